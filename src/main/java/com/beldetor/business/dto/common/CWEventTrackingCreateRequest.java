/*
 * Holds the three values of an event-tracking create request, each filled by its own setter after
 * the no-argument constructor; unset strings stay null.
 */
package com.beldetor.business.dto.common;

public class CWEventTrackingCreateRequest {
    private String eventType;
    private String eventTypeName;
    /**
     * An int, so an objID that is never set reads as 0 rather than null.
     */
    private int objID;

    public CWEventTrackingCreateRequest() {
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }

    public void setEventTypeName(String eventTypeName) {
        this.eventTypeName = eventTypeName;
    }

    public int getObjID() {
        return objID;
    }

    public void setObjID(int objID) {
        this.objID = objID;
    }
}
