/*
 * Holds the resultStatus, result and memo strings from an Alipay payment reply map and derives a
 * paid flag from the status.
 */
package com.beldetor.library.util.alipay.entity;

import android.text.TextUtils;

import java.util.Map;

public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;
    private boolean hasPaid;

    public AliPayResult(Map<String, String> rawResult) {
        // A null map leaves all three strings null and hasPaid false.
        if (rawResult == null) {
            return;
        }
        //遍历支付宝结果
        for (String key : rawResult.keySet()) {
            // Keys other than the three known ones are ignored.
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }

        // Only a status of exactly "9000" counts as paid; a null or any other status sets hasPaid
        // false.
        if (TextUtils.equals(resultStatus, "9000")) {
            //确认支付成功
            hasPaid = true;
        } else {
            hasPaid = false;
        }
    }

    @Override
    public String toString() {
        // Example output: resultStatus={9000};memo={};result={...}, with fields that were never
        // set printed as null.
        return "resultStatus={" + resultStatus + "};memo={"
                + memo + "};result={" + result + "}";
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }

    public boolean isHasPaid() {
        return hasPaid;
    }
}
