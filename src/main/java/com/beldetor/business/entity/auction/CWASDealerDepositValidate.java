/*
 * Bundles a deposit validation reply: a result string, an int message type, a message text, a
 * phone number and a nested CWASLSDepositXxPayInfo object.
 */
package com.beldetor.business.entity.auction;

public class CWASDealerDepositValidate {
    private String result;
    /**
     * Defaults to 0 when never set.
     */
    private int messageType;
    private String message;
    private String tel;
    /**
     * Stays null unless setLsDepositXxPayInfo is called, so code that reads it must check for null
     * first.
     */
    private CWASLSDepositXxPayInfo lsDepositXxPayInfo;

    public CWASDealerDepositValidate() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public CWASLSDepositXxPayInfo getLsDepositXxPayInfo() {
        return lsDepositXxPayInfo;
    }

    public void setLsDepositXxPayInfo(CWASLSDepositXxPayInfo lsDepositXxPayInfo) {
        this.lsDepositXxPayInfo = lsDepositXxPayInfo;
    }
}
