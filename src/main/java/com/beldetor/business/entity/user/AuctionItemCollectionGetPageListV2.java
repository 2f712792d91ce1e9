/*
 * Holds one row of a paged list as a mutable bean: it extends CWListType and adds money, time,
 * car, session and card-list fields, each reached only through its own getter and setter. No
 * method reads another field or checks its input, so each value is exactly what the last setter
 * call stored. Before any call, the number fields hold 0 and the text and list fields hold null.
 */
package com.beldetor.business.entity.user;

import com.aliyun.auiappserver.model.CWListType;

import java.util.List;

/**
 * Adds its fields on top of those inherited from CWListType; nothing in this class calls into the
 * parent.
 */
public class AuctionItemCollectionGetPageListV2 extends CWListType {
        /**
         * 特殊设置金额类型
         */
        private int localSubType;
        //金额
        private double amount;
        //拍卖时间
        private String completeTime;
        //退回时间
        private String returnTime;
        //车牌号
        private String auctionCarNo;
        //车名称
        private String carName;
        //车次名称
        private String sessionName;
        //卖家无过金额
        private double wgAmount;
        //真实违章及拖车-手续费
        private double realPoundageAmount;
        //实际退回金额
        private double returnedAmount;

        /**
         * 商家购买的卡券列表
         */
        private List<String> cardInfoList;


        /**
         * Any int is accepted and returned unchanged; nothing ties it to a fixed set of values.
         */
        public int getLocalSubType() { return localSubType; }

        public void setLocalSubType(int localSubType) { this.localSubType = localSubType; }

        /**
         * The money fields are double, which keeps about 15 to 16 significant digits, so a value
         * such as 1234567.89 prints back unchanged, unlike the float prices in
         * CWAuctionHistroyVehicle.
         */
        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        public String getReturnTime() {
            return returnTime;
        }

        public void setReturnTime(String returnTime) {
            this.returnTime = returnTime;
        }

        public String getAuctionCarNo() {
            return auctionCarNo;
        }

        public void setAuctionCarNo(String auctionCarNo) {
            this.auctionCarNo = auctionCarNo;
        }

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public String getSessionName() {
            return sessionName;
        }

        public void setSessionName(String sessionName) {
            this.sessionName = sessionName;
        }

        public double getWgAmount() {
            return wgAmount;
        }

        public void setWgAmount(double wgAmount) {
            this.wgAmount = wgAmount;
        }

        public double getRealPoundageAmount() {
            return realPoundageAmount;
        }

        public void setRealPoundageAmount(double realPoundageAmount) {
            this.realPoundageAmount = realPoundageAmount;
        }

        public double getReturnedAmount() {
            return returnedAmount;
        }

        public void setReturnedAmount(double returnedAmount) {
            this.returnedAmount = returnedAmount;
        }

        /**
         * Returns the stored list object itself, not a copy, so a caller's changes to it show in
         * this bean; it is null until set.
         */
        public List<String> getCardInfoList() {
            return cardInfoList;
        }

        /**
         * Keeps the caller's reference as given; null and empty lists are both accepted.
         */
        public void setCardInfoList(List<String> cardInfoList) {
            this.cardInfoList = cardInfoList;
        }
}
