/*
 * Serializable tag holding a display name and an int tag type; the type defaults to 0, and its
 * meaning is left to the code that reads it.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

public class CWASDetailCompleteTag implements Serializable {
    private String name;
    private int tagType;

    public CWASDetailCompleteTag() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }
}
