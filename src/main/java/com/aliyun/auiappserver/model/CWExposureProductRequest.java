/*
 * Request body naming a product item to push into a live room, whether to pin it and which
 * logged-in user acts. isTop is an Integer, and in CWProductItem a value of 1 marks a pinned item.
 */
package com.aliyun.auiappserver.model;

/**
 * 描述：直播间商品推送
 * <p>
 * - ProductItemID:推送的商品id
 * - IsTop:是否置顶
 * - LoginUserID:操作人的登录用户id
 */
public class CWExposureProductRequest {


    private Integer productItemID;

    private Integer isTop;

    private String loginUserID;


    public Integer getProductItemID() {
        return productItemID;
    }

    public void setProductItemID(Integer productItemID) {
        this.productItemID = productItemID;
    }

    public Integer getIsTop() {
        return isTop;
    }

    public void setIsTop(Integer isTop) {
        this.isTop = isTop;
    }

    public String getLoginUserID() {
        return loginUserID;
    }

    public void setLoginUserID(String loginUserID) {
        this.loginUserID = loginUserID;
    }
}
