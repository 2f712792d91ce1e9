/*
 * Generic paging envelope that holds a page number, a page size, a client institution ID and a
 * payload of caller-chosen type T.
 */
package com.beldetor.business.dto.auction;

public class CWAuctionCarsOfMainRequest<T> {
    private Integer pageNo;
    /**
     * Boxed Integer that starts at 10, while pageNo starts null; a caller that unboxes either into
     * an int after null is stored gets a NullPointerException.
     */
    private Integer pageSize = 10;
    private int clientInstitutionID;
    private T param;

    public CWAuctionCarsOfMainRequest() {
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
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
