/*
 * Wraps a list of RepairTrackSingle entries together with respCode, respMsg, total and ver. Its
 * only constructor sets all five, and getters and setters read or replace the public fields
 * without checks. Its shape matches ProducList41Res and RepairType36Res, except that total and ver
 * are shorts.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.RepairTrackSingle;

import java.util.List;

public class RepairTrack39Res {

    public List<RepairTrackSingle> list;
    public String respCode;
    public String respMsg;
    /**
     * A short holds only -32768 to 32767, so a larger count cannot be stored here.
     */
    public short total;
    public short ver;

    /**
     * Callers with int values must cast them to short. For example, (short) 40000 wraps to -25536.
     */
    public RepairTrack39Res(List<RepairTrackSingle> list, String respCode, String respMsg, short total, short ver) {
        this.list = list;
        this.respCode = respCode;
        this.respMsg = respMsg;
        this.total = total;
        this.ver = ver;
    }

    public List<RepairTrackSingle> getList() {
        return list;
    }

    public void setList(List<RepairTrackSingle> list) {
        this.list = list;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public short getTotal() {
        return total;
    }

    public void setTotal(short total) {
        this.total = total;
    }

    public short getVer() {
        return ver;
    }

    public void setVer(short ver) {
        this.ver = ver;
    }

    /**
     * Output starts with a bare brace rather than the class name, so it looks like the output of
     * the other list wrappers.
     */
    @Override
    public String toString() {
        return "{" +
                "list=" + list +
                ", respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", total=" + total +
                ", ver=" + ver +
                '}';
    }


}
