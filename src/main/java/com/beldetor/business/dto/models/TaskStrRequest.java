/*
 * Wraps one taskStr string; the one-argument constructor sets it directly instead of a no-argument
 * build followed by setTaskStr.
 */
package com.beldetor.business.dto.models;

public class TaskStrRequest {
    private String taskStr;

    public TaskStrRequest() {
    }

    public TaskStrRequest(String taskStr) {
        this.taskStr = taskStr;
    }

    public String getTaskStr() {
        return taskStr;
    }

    public void setTaskStr(String taskStr) {
        this.taskStr = taskStr;
    }
}
