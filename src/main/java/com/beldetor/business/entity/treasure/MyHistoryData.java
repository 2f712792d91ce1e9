package com.beldetor.business.entity.treasure;

import java.util.List;

public class MyHistoryData {
    private String totalAmount;
    private String totalNotPayOrderNum;
    private String imgUrl;
    private List<Object> productList;

    public MyHistoryData() {
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalNotPayOrderNum() {
        return totalNotPayOrderNum;
    }

    public void setTotalNotPayOrderNum(String totalNotPayOrderNum) {
        this.totalNotPayOrderNum = totalNotPayOrderNum;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<Object> getProductList() {
        return productList;
    }

    public void setProductList(List<Object> productList) {
        this.productList = productList;
    }
}
