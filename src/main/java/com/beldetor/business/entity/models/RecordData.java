/*
 * Holds one history record: a record ID, a VIN, a model name and a creation date, all kept as
 * strings. Nothing is parsed, so the ID and the date stay in whatever text form the setter
 * received, and any ordering by createDate compares text.
 */
package com.beldetor.business.entity.models;

public class RecordData {
    private String carModelNotWorryHistoryID;
    private String vin;
    private String modelName;
    private String createDate;

    public RecordData() {
    }

    public String getCarModelNotWorryHistoryID() {
        return carModelNotWorryHistoryID;
    }

    public void setCarModelNotWorryHistoryID(String carModelNotWorryHistoryID) {
        this.carModelNotWorryHistoryID = carModelNotWorryHistoryID;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
