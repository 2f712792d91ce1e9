/*
 * Holds a consumption summary: a total amount and an unpaid-order count as strings, an image base
 * URL, and a list of per-product entries. The nested ProductList holds each product's number,
 * name, icon path, amount, order count and order URL, all as strings. The list getter and setter
 * pass the caller's list reference through unchanged.
 */
package com.beldetor.business.entity.treasure;

import java.util.List;

public class MyHistoryData {
    /**
     * Set on its own; nothing here adds up the product entries' orderAmount values into this
     * total, so the two are stored independently.
     */
    private String totalAmount;
    private String totalNotPayOrderNum;
    private String imgUrl;
    /**
     * Null until setProductList runs, so iterating it on a fresh instance throws
     * NullPointerException.
     */
    private List<ProductList> productList;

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

    public List<ProductList> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductList> productList) {
        this.productList = productList;
    }

    /**
     * 按产品汇总的消费记录
     */
    public static class ProductList {
        private String productNo;      //产品编号 2：维保查询 3：安吉物流
        private String productName;
        private String productImg;     //产品图标(相对 imgUrl)
        private String orderAmount;    //消费金额
        private String orderNum;       //订单数
        /**
         * Stored exactly as given; nothing in this class joins it with imgUrl or any other base.
         */
        private String servicesOrderUrl;

        public ProductList() {
        }

        public String getProductNo() {
            return productNo;
        }

        public void setProductNo(String productNo) {
            this.productNo = productNo;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductImg() {
            return productImg;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getServicesOrderUrl() {
            return servicesOrderUrl;
        }

        public void setServicesOrderUrl(String servicesOrderUrl) {
            this.servicesOrderUrl = servicesOrderUrl;
        }
    }
}
