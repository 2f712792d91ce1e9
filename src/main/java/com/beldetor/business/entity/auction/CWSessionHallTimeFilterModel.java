/*
 * Holds one date option of a session time filter: the raw date, its display label, how many
 * sessions it has and whether it is the selected option.
 */
package com.beldetor.business.entity.auction;

public class CWSessionHallTimeFilterModel {
    private String sessionDate;
    private String sessionDateName;
    /**
     * A count supplied from outside. Nothing here counts sessions.
     */
    private int sessionCount;
    private int isCheck;//标识是当前筛选项 1是0否

    /**
     * Since isCheck defaults to 0, every option reads as unselected until it is explicitly set to
     * 1.
     */
    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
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

    public int getSessionCount() {
        return sessionCount;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }
}
