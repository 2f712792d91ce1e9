/*
 * Carries a tag's name, an int tag id and an int check flag, each stored and returned unchanged
 * with no validation.
 */
package com.beldetor.business.entity.auction;

public class CWSessionHallTagFilterModel {
    private String tagName;
    /**
     * isCheck is an int rather than a boolean, so any value can be stored; it reads 0 until set.
     */
    private int isCheck;
    private int tagID;

    public CWSessionHallTagFilterModel() {
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getTagID() {
        return tagID;
    }

    public void setTagID(int tagID) {
        this.tagID = tagID;
    }
}
