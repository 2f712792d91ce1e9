/*
 * Extends CWListType with a nesting level and a lazily created list of child items, so one type
 * can describe both parent rows and their sub items.
 */
package com.beldetor.business.entity.common;

import com.aliyun.auiappserver.model.CWListType;

import java.util.ArrayList;
import java.util.List;

/**
 * Note: recycle 可展开的多样类型
 * <p>
 * - level: 0 一级项目, 1 子项
 * - subItems: 子项, 由 addSubItem 加入
 */
public class CWExpandableListType<T> extends CWListType {

    private int level;

    private List<T> subItems;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<T> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<T> subItems) {
        this.subItems = subItems;
    }

    public void addSubItem(T subItem) {
        // The list is created on the first add, so getSubItems returns null until addSubItem or
        // setSubItems is called; a list passed to setSubItems is appended to directly.
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }
}
