/*
 * Wraps a list of ProducListSingle entries together with respCode, respMsg, total and ver. The one
 * five-argument constructor sets all of them at once, and no no-argument constructor is declared,
 * so code that builds an instance must supply every value. The getters and setters read or replace
 * the public fields with no checks. toString starts with a bare brace instead of the class name.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.ProducListSingle;

import java.util.List;

public class ProducList41Res {

    public List<ProducListSingle> list;
    public String respCode;
    public String respMsg;
    public int total;
    public int ver;

    /**
     * The given list reference is stored as it is, so later changes to that list show through
     * getList. total is kept apart from the list and is not checked against list.size().
     */
    public ProducList41Res(List<ProducListSingle> list, String respCode, String respMsg, int total, int ver) {
        this.list = list;
        this.respCode = respCode;
        this.respMsg = respMsg;
        this.total = total;
        this.ver = ver;
    }

    public List<ProducListSingle> getList() {
        return list;
    }

    public void setList(List<ProducListSingle> list) {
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
