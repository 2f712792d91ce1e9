/*
 * Mutable bean with four string fields and plain accessors; it adds no logic of its own beyond
 * what it inherits.
 */
package com.beldetor.business.view.filter.entity;

/**
 * 筛选项：选中状态与分组来自 ItemType
 */
public class FilterItem extends ItemType {
    private String title;
    private String value1;
    /**
     * Stored and returned as given; nothing here checks it against value1.
     */
    private String selectedValue1Obj;
    private String unit;

    public FilterItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getSelectedValue1Obj() {
        return selectedValue1Obj;
    }

    public void setSelectedValue1Obj(String selectedValue1Obj) {
        this.selectedValue1Obj = selectedValue1Obj;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
