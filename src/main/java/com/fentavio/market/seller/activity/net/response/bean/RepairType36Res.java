/*
 * Wraps a list of RepairType36ResSingle entries with respCode, respMsg and int total and ver. The
 * single five-argument constructor sets every field, so an instance cannot be created without
 * values. The getters and setters only read or replace the public fields.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.RepairType36ResSingle;

import java.util.List;

public class RepairType36Res {

    public List<RepairType36ResSingle> list;
    public String respCode;
    public String respMsg;
    public int total;
    public int ver;

    /**
     * The caller's list reference is kept as it is. The total passed in is stored separately and
     * is not checked against list.size().
     */
    public RepairType36Res(List<RepairType36ResSingle> list, String respCode, String respMsg, int total, int ver) {
        this.list = list;
        this.respCode = respCode;
        this.respMsg = respMsg;
        this.total = total;
        this.ver = ver;
    }

    public List<RepairType36ResSingle> getList() {
        return list;
    }

    public void setList(List<RepairType36ResSingle> list) {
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    /**
     * The class name is left out, so this output can be told apart from the other list wrappers
     * only by the text of the list elements.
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
