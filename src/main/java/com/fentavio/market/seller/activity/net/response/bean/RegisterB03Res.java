/*
 * Holds respCode, respMsg and personId. An instance can be built empty or with all three values at
 * once.
 */
package com.fentavio.market.seller.activity.net.response.bean;

public class RegisterB03Res {

    /**
     * personId : 用户ID
     */

    public String respCode;
    public String respMsg;
    public String personId;


    /**
     * This empty constructor leaves every field null. It has to be declared because writing the
     * three-argument constructor removes the implicit default one.
     */
    public RegisterB03Res() {

    }

    public RegisterB03Res(String respCode, String respMsg, String personId) {
        this.respCode = respCode;
        this.respMsg = respMsg;
        this.personId = personId;
    }


    @Override
    public String toString() {
        return "RegisterB03Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", personId='" + personId + '\'' +
                '}';
    }
}
