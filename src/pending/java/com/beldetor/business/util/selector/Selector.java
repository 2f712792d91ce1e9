package com.beldetor.business.util.selector;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个筛选条件：名称、是否可输入范围、选项列表、当前选中值
 */
public class Selector {

    private String name;
    private boolean canEdited;
    private String code;
    private SelectHelper.SelectorType type;
    private List contents;
    private String value;
    private int checkedPosition = -1;
    private String unit = "";
    private Object[] ranges;

    public Selector(String name, boolean canEdited, String code) {
        this.name = name;
        this.canEdited = canEdited;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public boolean isCanEdited() {
        return canEdited;
    }

    public String getCode() {
        return code;
    }

    public SelectHelper.SelectorType getType() {
        return type;
    }

    public void setType(SelectHelper.SelectorType type) {
        this.type = type;
    }

    public List getContents() {
        return contents;
    }

    public void setContents(List contents) {
        this.contents = contents;
    }

    /**
     * 追加一个选项
     */
    @SuppressWarnings("unchecked")
    public void add(Object content) {
        if (contents == null) contents = new ArrayList();
        contents.add(content);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Object[] getRanges() {
        return ranges;
    }

    public void setRanges(Object[] ranges) {
        this.ranges = ranges;
    }
}
