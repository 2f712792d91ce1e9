/*
 * Holds the details of one store as plain fields: its ID, name, phone, photo and introduction; its
 * city code and name; and a service charge ratio and compensation standards. It also has two
 * parallel groups, one for filing and one for transfer, each with a fee, a fee note, other notes,
 * a precondition and a procedure. The getters and setters only copy values in and out. No method
 * derives a fee from the ratio or checks any value, and unlike several other models in this
 * package the class does not implement Serializable.
 */
package com.beldetor.business.entity.user;

// 门店详情接口字段
public class StoreDetail {

  /**
   * This is an int, so it reads 0 when never set.
   */
  private int storeId; // 到店门店编号
  /**
   * Fees are stored as doubles, so a value set as 0.1 is kept as the nearest binary double rather
   * than exactly. Nothing here rounds them for display.
   */
  private double filingFee; // 备案产生费用
  private String filingFeeDesc; // 备案费用说明
  /**
   * The transfer fee and its note are separate fields, so the note is not generated from the
   * number.
   */
  private double transferFee; // 过户产生费用
  private String transferFeeDesc; // 过户费用说明
  private String phone; // 联系电话
  private String storePhotoUrl; // 门店图片
  private String compensationStandards; // 补偿标准
  private String storeIntroduction; // 门店介绍
  private String storeName; // 门店名称
  private String filingOtherDesc; // 备案其他说明
  private String transferOtherDesc; // 过户其他说明
  private String filingCertificatePrecondition; // 备案证明前置条件
  private String transferCertificatePrecondition; // 过户证明前置条件
  private String filingCertificatePreparation; // 备案证明办理流程
  private String transferCertificatePreparation; // 过户证明办理流程
  /**
   * The ratio is stored as given and the class applies it to no fee. Its scale, whether a fraction
   * or a percentage, is fixed by whoever sets it.
   */
  private double serviceChargeRatio; // 上牌服务费用比率

  /**
   * cityCode is a String while storeId is an int, and neither is checked against cityName.
   */
  private String cityCode;
  private String cityName;

  public String getCityCode() {
    return cityCode;
  }

  public void setCityCode(String cityCode) {
    this.cityCode = cityCode;
  }

  public String getCityName() {
    return cityName;
  }

  public void setCityName(String cityName) {
    this.cityName = cityName;
  }

  public String getCompensationStandards() {
    return compensationStandards;
  }

  public void setCompensationStandards(String compensationStandards) {
    this.compensationStandards = compensationStandards;
  }

  public String getFilingCertificatePrecondition() {
    return filingCertificatePrecondition;
  }

  public void setFilingCertificatePrecondition(String filingCertificatePrecondition) {
    this.filingCertificatePrecondition = filingCertificatePrecondition;
  }

  public String getFilingCertificatePreparation() {
    return filingCertificatePreparation;
  }

  public void setFilingCertificatePreparation(String filingCertificatePreparation) {
    this.filingCertificatePreparation = filingCertificatePreparation;
  }

  public double getFilingFee() {
    return filingFee;
  }

  public void setFilingFee(double filingFee) {
    this.filingFee = filingFee;
  }

  public String getFilingFeeDesc() {
    return filingFeeDesc;
  }

  public void setFilingFeeDesc(String filingFeeDesc) {
    this.filingFeeDesc = filingFeeDesc;
  }

  public String getFilingOtherDesc() {
    return filingOtherDesc;
  }

  public void setFilingOtherDesc(String filingOtherDesc) {
    this.filingOtherDesc = filingOtherDesc;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public double getServiceChargeRatio() {
    return serviceChargeRatio;
  }

  public void setServiceChargeRatio(double serviceChargeRatio) {
    this.serviceChargeRatio = serviceChargeRatio;
  }

  public int getStoreId() {
    return storeId;
  }

  public void setStoreId(int storeId) {
    this.storeId = storeId;
  }

  public String getStoreIntroduction() {
    return storeIntroduction;
  }

  public void setStoreIntroduction(String storeIntroduction) {
    this.storeIntroduction = storeIntroduction;
  }

  public String getStoreName() {
    return storeName;
  }

  public void setStoreName(String storeName) {
    this.storeName = storeName;
  }

  public String getStorePhotoUrl() {
    return storePhotoUrl;
  }

  public void setStorePhotoUrl(String storePhotoUrl) {
    this.storePhotoUrl = storePhotoUrl;
  }

  public String getTransferCertificatePrecondition() {
    return transferCertificatePrecondition;
  }

  public void setTransferCertificatePrecondition(String transferCertificatePrecondition) {
    this.transferCertificatePrecondition = transferCertificatePrecondition;
  }

  public String getTransferCertificatePreparation() {
    return transferCertificatePreparation;
  }

  public void setTransferCertificatePreparation(String transferCertificatePreparation) {
    this.transferCertificatePreparation = transferCertificatePreparation;
  }

  public double getTransferFee() {
    return transferFee;
  }

  public void setTransferFee(double transferFee) {
    this.transferFee = transferFee;
  }

  public String getTransferFeeDesc() {
    return transferFeeDesc;
  }

  public void setTransferFeeDesc(String transferFeeDesc) {
    this.transferFeeDesc = transferFeeDesc;
  }

  public String getTransferOtherDesc() {
    return transferOtherDesc;
  }

  public void setTransferOtherDesc(String transferOtherDesc) {
    this.transferOtherDesc = transferOtherDesc;
  }

}
