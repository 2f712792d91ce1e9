/*
 * Serializable result of a sign-up call: a tel string, a message with an int message type, two
 * Float deposit amounts and a result string.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

public class XxpSessionSignUpModel implements Serializable {
    private String tel;
    private String message;
    /**
     * messageType is a bare int and reads 0 until set.
     */
    private int messageType;
    /**
     * The deposits are boxed Float values, so they stay null until set, and unboxing an unset one
     * to float throws a NullPointerException; a value like 0.1 is also stored only approximately
     * as a float.
     */
    private Float benDeposit;
    private Float kuaDeposit;
    private String result;

    public XxpSessionSignUpModel() {
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public Float getBenDeposit() {
        return benDeposit;
    }

    public void setBenDeposit(Float benDeposit) {
        this.benDeposit = benDeposit;
    }

    public Float getKuaDeposit() {
        return kuaDeposit;
    }

    public void setKuaDeposit(Float kuaDeposit) {
        this.kuaDeposit = kuaDeposit;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
