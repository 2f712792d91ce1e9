/*
 * Holds the inputs of a dealer authentication update: a dealer ID, a name and ID number, three
 * image strings, an int flag, a free-form param string, and a security key and code pair. Every
 * field is plain mutable state with a getter and a setter and no validation, so any checks on
 * these values must happen in the code that reads them.
 */
package com.beldetor.business.dto.user;

public class CWDealerAuthenticationUpdateRequest {
    /**
     * This is a primitive int, so an unset dealer ID reads as 0 rather than null.
     */
    private int dealerID;
    private String name;
    private String idNum;
    private String idImgZ;
    private String idImgF;
    private String idImgP;
    /**
     * This also defaults to 0 when not set, and this class attaches no meaning to any of its
     * values.
     */
    private int updateWtr;
    private String param;
    /**
     * securityKey and securityCode are separate strings, and nothing here checks that both are
     * present together.
     */
    private String securityKey;
    private String securityCode;

    public CWDealerAuthenticationUpdateRequest() {
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getIdImgZ() {
        return idImgZ;
    }

    public void setIdImgZ(String idImgZ) {
        this.idImgZ = idImgZ;
    }

    public String getIdImgF() {
        return idImgF;
    }

    public void setIdImgF(String idImgF) {
        this.idImgF = idImgF;
    }

    public String getIdImgP() {
        return idImgP;
    }

    public void setIdImgP(String idImgP) {
        this.idImgP = idImgP;
    }

    public int getUpdateWtr() {
        return updateWtr;
    }

    public void setUpdateWtr(int updateWtr) {
        this.updateWtr = updateWtr;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }
}
