/*
 * Carries an upload payload held as a String, a target folder and a session id. The folder
 * defaults to "Car" unless the three-argument constructor or setFolder replaces it.
 */
package com.beldetor.business.dto;

/**
 * 文件上传
 */
public class FileUploadRequest {
    private String folder;
    private String bytes;
    private String sessionId;

    /**
     * This form sets only the folder, so bytes and sessionId stay null until their setters run.
     */
    public FileUploadRequest() {
        this.folder = "Car";
    }

    public FileUploadRequest(String bytes, String sessionId) {
        this.folder = "Car";
        this.bytes = bytes;
        this.sessionId = sessionId;
    }

    /**
     * Takes folder second, between bytes and sessionId. It may store a null folder, which replaces
     * the "Car" default.
     */
    public FileUploadRequest(String bytes, String folder, String sessionId) {
        this.bytes = bytes;
        this.folder = folder;
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getBytes() {
        return bytes;
    }

    public void setBytes(String bytes) {
        this.bytes = bytes;
    }
}
