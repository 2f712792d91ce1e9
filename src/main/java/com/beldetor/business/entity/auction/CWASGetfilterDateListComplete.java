/*
 * Serializable date filter entry with a raw session date string, its display name, a selected flag
 * and a session count. The flag is mutable state that a screen can flip with setSelected; it
 * starts false, and the count starts at 0.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

public class CWASGetfilterDateListComplete implements Serializable {
    private String sessionDate;
    private String sessionDateName;
    /**
     * Nothing here keeps only one entry selected, so callers that want a single selection must
     * clear the other entries themselves.
     */
    private boolean selected;
    private int sessionCount;

    public CWASGetfilterDateListComplete() {
    }

    public String getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(String sessionDate) {
        this.sessionDate = sessionDate;
    }

    public String getSessionDateName() {
        return sessionDateName;
    }

    public void setSessionDateName(String sessionDateName) {
        this.sessionDateName = sessionDateName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }
}
