/*
 * Carries paging and a query scope: the page number and size, the querying user's ID as a String,
 * and a group ID.
 */
package com.beldetor.business.dto.models;

public class RecordRequest {
    /**
     * Unlike CWParamsPageRequest, no defaults are set here, so paging left unset reads pageNo 0
     * and pageSize 0.
     */
    private int pageNo;
    private int pageSize;
    private String queryUserID;
    private int groupID;

    public RecordRequest() {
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

    public String getQueryUserID() {
        return queryUserID;
    }

    public void setQueryUserID(String queryUserID) {
        this.queryUserID = queryUserID;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }
}
