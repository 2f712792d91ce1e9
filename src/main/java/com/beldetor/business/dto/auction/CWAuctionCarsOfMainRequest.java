package com.beldetor.business.dto.auction;

public class CWAuctionCarsOfMainRequest<T> {
    private int pageNo;
    private int pageSize;
    private int clientInstitutionID;
    private T param;

    public CWAuctionCarsOfMainRequest() {
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getClientInstitutionID() {
        return clientInstitutionID;
    }

    public void setClientInstitutionID(int clientInstitutionID) {
        this.clientInstitutionID = clientInstitutionID;
    }

    public T getParam() {
        return param;
    }

    public void setParam(T param) {
        this.param = param;
    }
}
