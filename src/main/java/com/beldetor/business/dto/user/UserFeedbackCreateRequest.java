/*
 * Carries a feedback entry: the user ID, the ID of the object the feedback is about, a feedback
 * type and the text content.
 */
package com.beldetor.business.dto.user;

public class UserFeedbackCreateRequest {
    private int userID;
    /**
     * feedbackObjectID and feedbackType are ints that read 0 when unset, and nothing here checks
     * them.
     */
    private int feedbackObjectID;
    private int feedbackType;
    /**
     * The content is free text stored as given, with no length limit in this class.
     */
    private String feedbackContent;

    public UserFeedbackCreateRequest() {
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getFeedbackObjectID() {
        return feedbackObjectID;
    }

    public void setFeedbackObjectID(int feedbackObjectID) {
        this.feedbackObjectID = feedbackObjectID;
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }
}
