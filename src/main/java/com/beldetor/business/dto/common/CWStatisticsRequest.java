/*
 * Pairs an int statistics type with the ID of the counted object; objID here is a String, unlike
 * the int objID of the event-tracking request.
 */
package com.beldetor.business.dto.common;

public class CWStatisticsRequest {
    private int statisticsType;
    private String objID;

    public CWStatisticsRequest() {
    }

    public int getStatisticsType() {
        return statisticsType;
    }

    public void setStatisticsType(int statisticsType) {
        this.statisticsType = statisticsType;
    }

    public String getObjID() {
        return objID;
    }

    public void setObjID(String objID) {
        this.objID = objID;
    }
}
