/*
 * Mutable bean holding a start index, an end index, a URL string and an integer color id. Each
 * field keeps its Java default, 0 or null, until its setter is called.
 */
package com.beldetor.business.entity.user;

public class CWInstitutionSubClickPublicConfig {
    /**
     * The two indexes are plain ints, and nothing here orders them or bounds them to any text
     * length.
     */
    private int startIndex;
    private int endIndex;
    private String url;
    private int colorId;

    public CWInstitutionSubClickPublicConfig() {
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }
}
