/*
 * One transport order, with every field a string. It holds a local order number, a status and
 * status name, start and close cities, the car and its model, a creation date and an amount.
 */
package com.beldetor.business.entity.weibao;

public class LogisticsData {
    private String localOrderNo;
    private String orderStatusName;
    /**
     * The two city fields are strings with no id beside them, unlike the int province and city ids
     * used in the request beans.
     */
    private String shipperStartCity;
    private String shipperCloseCity;
    private String shipperCar;
    private String shipperCarModel;
    private String createDate;
    /**
     * orderAmount and createDate are text. A string comparison puts "100" before "20", so parse
     * them before sorting or summing.
     */
    private String orderAmount;
    /**
     * orderStatus and orderStatusName are separate fields, so updating one does not change the
     * other.
     */
    private String orderStatus;

    public LogisticsData() {
    }

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getShipperStartCity() {
        return shipperStartCity;
    }

    public void setShipperStartCity(String shipperStartCity) {
        this.shipperStartCity = shipperStartCity;
    }

    public String getShipperCloseCity() {
        return shipperCloseCity;
    }

    public void setShipperCloseCity(String shipperCloseCity) {
        this.shipperCloseCity = shipperCloseCity;
    }

    public String getShipperCar() {
        return shipperCar;
    }

    public void setShipperCar(String shipperCar) {
        this.shipperCar = shipperCar;
    }

    public String getShipperCarModel() {
        return shipperCarModel;
    }

    public void setShipperCarModel(String shipperCarModel) {
        this.shipperCarModel = shipperCarModel;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
