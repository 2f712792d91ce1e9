/*
 * Request body for creating user feedback. It holds the user, the object the feedback concerns, a
 * type code, the text and a list of image strings.
 */
package com.aliyun.auiappserver.model;

import java.util.List;

public class CWUserFeedbackCreateRequest {
    /**
     * The int fields default to 0 when never set.
     */
    private int userID;
    private int feedbackObjectID;//反馈对象id
    private int feedbackType;
    private String feedbackContent;
    private List<String> imgList;

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setFeedbackObjectID(int feedbackObjectID) {
        this.feedbackObjectID = feedbackObjectID;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public void setImgList(List<String> imgList) {
        // Stores the caller's list reference, so later changes to that list show up here; a null
        // list stays null.
        this.imgList = imgList;
    }

    public int getUserID() {
        return userID;
    }

    public int getFeedbackObjectID() {
        return feedbackObjectID;
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public List<String> getImgList() {
        return imgList;
    }
}
