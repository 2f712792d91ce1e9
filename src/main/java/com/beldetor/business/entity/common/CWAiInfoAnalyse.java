/*
 * Mutable record of an int log ID, an int type code, a string ID and a string message, with
 * getters and setters and no logic.
 */
package com.beldetor.business.entity.common;

public class CWAiInfoAnalyse {
    /**
     * Unset int fields read 0, so 0 cannot be told apart from a value that was never set; the
     * string fields stay null instead.
     */
    private int userAiLogID;
    private int aiInfoType;
    private String aiInfoID;
    private String aiInfoMsg;

    public int getUserAiLogID() {
        return userAiLogID;
    }

    public void setUserAiLogID(int userAiLogID) {
        this.userAiLogID = userAiLogID;
    }

    public int getAiInfoType() {
        return aiInfoType;
    }

    public void setAiInfoType(int aiInfoType) {
        this.aiInfoType = aiInfoType;
    }

    public String getAiInfoID() {
        return aiInfoID;
    }

    public void setAiInfoID(String aiInfoID) {
        this.aiInfoID = aiInfoID;
    }

    public String getAiInfoMsg() {
        return aiInfoMsg;
    }

    public void setAiInfoMsg(String aiInfoMsg) {
        this.aiInfoMsg = aiInfoMsg;
    }
}
