/*
 * A Serializable pair of a title and a list of condition strings; the setter stores the list
 * reference, so later changes to the caller's list show through getWhereList.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;
import java.util.List;

/**
 * 私人定制：标题与定制条件（列表里以标签显示）
 */
public class DPTGetPageListV2 implements Serializable {
    private String title;
    /**
     * Serialization succeeds only if the list implementation is itself serializable.
     */
    private List<String> whereList;

    public DPTGetPageListV2() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getWhereList() {
        return whereList;
    }

    public void setWhereList(List<String> whereList) {
        this.whereList = whereList;
    }
}
