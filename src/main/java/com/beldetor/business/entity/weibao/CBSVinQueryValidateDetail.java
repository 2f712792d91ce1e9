/*
 * Holds the details of one VIN query validation as private fields, each read and written by a
 * matching getter and setter that return or store the value as given, with no checks or
 * conversion.
 */
package com.beldetor.business.entity.weibao;

public class CBSVinQueryValidateDetail {

    /**
     *  服务费单据号
     */
    private String servicePriceNo;

    /**
     *  保养套餐总价(默认为该套余下保养次数中未保养次数中低套餐单价的总金额,各个地区的服务可根据自己的实际情况修改)
     */
    private Double servicePrice;

    /**
     *  品牌名称
     */
    private String brandName;

    /**
     *  中间商ID(中介商的会员ID或版集团ID)
     */
    private String middleagentId;

    /**
     *  是否开通4s-1,普通维修-2 0表示没有开通4s服务和普通维修服务
     */
    private int isOpenOtherWays;

    /**
     *  查询码
     */
    private String serviceNoKey;

    /**
     *  vin的验证状态(0未验证--1验证通过--99验证不通过)
     */
    private int queryStatus;

    /**
     *  <p>Description: 服务费单据号</p>
     */
    public String getServicePriceNo() {
        // Null until set, as with every String field here.
        return servicePriceNo;
    }

    /**
     * <p>Description: 服务费单据号</p>
     */
    public void setServicePriceNo(String servicePriceNo) {

        this.servicePriceNo = servicePriceNo;
    }

    /**
     *  <p>Description: 保养套餐总价(默认为该套余下保养次数中未保养次数中低套餐单价的总金额,各个地区... </p>
     */
    public Double getServicePrice() {
        // The price is a boxed Double, so it reads null until set and callers that unbox it must
        // allow for that.
        return servicePrice;
    }

    /**
     * <p>Description: 保养套餐总价(默认为该套余下保养次数中未保养次数中低套餐单价的总金额,各个地区... </p>
     */
    public void setServicePrice(Double servicePrice) {

        // Null and negative amounts are stored as given.
        this.servicePrice = servicePrice;
    }

    /**
     *  <p>Description: 中间商ID(中介商的会员ID或版集团ID) </p>
     */
    public String getMiddleagentId() {
        return middleagentId;
    }

    /**
     * <p>Description: 中间商ID(中介商的会员ID或版集团ID) </p>
     */
    public void setMiddleagentId(String middleagentId) {

        this.middleagentId = middleagentId;
    }

    /**
     *  <p>Description: 品牌名称 </p>
     */
    public String getBrandName() {
        return brandName;
    }

    /**
     * <p>Description: 品牌名称 </p>
     */
    public void setBrandName(String brandName) {

        this.brandName = brandName;
    }

    /**
     *  <p>Description: 是否开通4s-1,普通维修-2 0表示没有开通4s服务和普通维修服务 </p>
     */
    public int getIsOpenOtherWays() {
        // As a primitive int this reads 0 until set, which the field's comment gives as neither
        // service opened.
        return isOpenOtherWays;
    }

    /**
     * <p>Description: 是否开通4s-1,普通维修-2 0表示没有开通4s服务和普通维修服务 </p>
     */
    public void setIsOpenOtherWays(int isOpenOtherWays) {

        // Any int is kept; nothing limits it to 0, 1 or 2.
        this.isOpenOtherWays = isOpenOtherWays;
    }

    /**
     *  <p>Description: 查询码 </p>
     */
    public String getServiceNoKey() {
        return serviceNoKey;
    }

    /**
     * <p>Description: 查询码 </p>
     */
    public void setServiceNoKey(String serviceNoKey) {

        this.serviceNoKey = serviceNoKey;
    }

    /**
     *  <p>Description: vin的验证状态(0未验证--1验证通过--99验证不通过) </p>
     */
    public int getQueryStatus() {
        // Reads 0, the unverified state, until a caller sets it.
        return queryStatus;
    }

    /**
     * <p>Description: vin的验证状态(0未验证--1验证通过--99验证不通过) </p>
     */
    public void setQueryStatus(int queryStatus) {

        // Values outside 0, 1 and 99 are stored without rejection.
        this.queryStatus = queryStatus;
    }
}
