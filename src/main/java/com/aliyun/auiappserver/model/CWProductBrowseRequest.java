/*
 * Request body pairing the logged-in user ID, a string here, with the Integer product item ID.
 * These are the same two IDs CWExposureProductRequest sends.
 */
package com.aliyun.auiappserver.model;

/**
 * 描述：主播台 讲解商品  c端商品详情
 */
public class CWProductBrowseRequest {

    private String loginUserID;
    private Integer productItemID;

    public String getLoginUserID() {
        return loginUserID;
    }

    public void setLoginUserID(String loginUserID) {
        this.loginUserID = loginUserID;
    }

    public Integer getProductItemID() {
        return productItemID;
    }

    public void setProductItemID(Integer productItemID) {
        this.productItemID = productItemID;
    }

}
