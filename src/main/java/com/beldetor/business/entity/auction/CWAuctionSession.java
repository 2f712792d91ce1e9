/*
 * Adds a session date and a title, both plain strings, to BaseCommonMultipleView; no date parsing
 * or formatting is done here, so the date text is kept exactly as set.
 */
package com.beldetor.business.entity.auction;

import com.beldetor.business.entity.common.BaseCommonMultipleView;

public class CWAuctionSession extends BaseCommonMultipleView {
    private String sessionDate;
    private String title;

    public CWAuctionSession() {
    }

    public String getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(String sessionDate) {
        this.sessionDate = sessionDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
