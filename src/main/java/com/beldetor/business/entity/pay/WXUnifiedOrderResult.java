/*
 * Holds the reply to a payment order request. It has string fields named appid, nonce_str,
 * packageParms, mch_id, prepay_id, sign and timestamp, plus an int success code, err_code,
 * err_code_des and a result text. The snake_case names carry straight into the accessors, such as
 * getNonce_str and setErr_code_des.
 */
package com.beldetor.business.entity.pay;

public class WXUnifiedOrderResult {
    private String appid;
    private String nonce_str;
    private String packageParms;
    private String mch_id;
    private String prepay_id;
    private String sign;
    /**
     * Kept as a string, not a number, so it is returned exactly as received, with no parsing or
     * unit conversion.
     */
    private String timestamp;
    /**
     * This int code is independent of err_code, err_code_des and result; this class derives none
     * of them from the others, so each must be set on its own.
     */
    private int success;
    private String err_code;
    private String err_code_des;
    private String result;

    public WXUnifiedOrderResult() {
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getPackageParms() {
        return packageParms;
    }

    public void setPackageParms(String packageParms) {
        this.packageParms = packageParms;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getErr_code() {
        return err_code;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public String getErr_code_des() {
        return err_code_des;
    }

    public void setErr_code_des(String err_code_des) {
        this.err_code_des = err_code_des;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
