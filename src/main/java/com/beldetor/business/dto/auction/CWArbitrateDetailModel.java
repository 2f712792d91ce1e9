/*
 * One detail entry holding a category name, text content and a list of image URL strings; the
 * one-argument constructor fills only the category, leaving content and the list null.
 */
package com.beldetor.business.dto.auction;

import java.util.List;

public class CWArbitrateDetailModel {
    private String categoryName;
    private String content;
    private List<String> imgUrlList;

    public CWArbitrateDetailModel() {
    }

    public CWArbitrateDetailModel(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getImgUrlList.
     */
    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }
}
