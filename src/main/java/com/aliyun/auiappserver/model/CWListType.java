/*
 * Base row type for multi-type RecyclerView lists. getItemType returns the stored itemType so a
 * multi-item adapter can pick a layout. group, groupTitle and the selection and bottom-line flags
 * carry per-row display state.
 */
package com.aliyun.auiappserver.model;

import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Note: recycle  多样类型
 * <p>
 * - Selected: 是否选中
 */
public class CWListType implements MultiItemEntity, Serializable {

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Stays 0 until setItemType is called; subclasses such as CWProductItem define their own type
     * values.
     */
    private int itemType;
    private String group;


    private boolean selected;

    private boolean showBottomLine;

    private CWASDetailCarKeyValue groupTitle;//分组标题

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    /**
     * Second getter for the same showBottomLine field that isShowBottomLine reads.
     */
    public boolean getShowBottomLine() {
        return showBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }

    public CWASDetailCarKeyValue getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(CWASDetailCarKeyValue groupTitle) {
        this.groupTitle = groupTitle;
    }


}
