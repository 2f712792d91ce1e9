package com.beldetor.business.view.filter.entity;

public class FilterItem {
    private String title;
    private boolean selected;
    private String value1;
    private String selectedValue1Obj;
    private String unit;
    private String group;

    public FilterItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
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

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
