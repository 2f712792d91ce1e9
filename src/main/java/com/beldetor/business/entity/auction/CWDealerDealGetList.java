/*
 * Wraps one page of deal rows together with two column counts, extending CWListType and adding
 * only the fields below.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;

import java.io.Serializable;
import java.util.List;

/**
 * 交易管理（交易中心）
 */
public class CWDealerDealGetList extends CWListType implements Serializable {

    private int columnCount5;

    public int getColumnCount5() {
        return columnCount5;
    }

    public void setColumnCount5(int columnCount5) {
        this.columnCount5 = columnCount5;
    }

    private int columnCount11;

    public int getColumnCount11() {
        return columnCount11;
    }

    public void setColumnCount11(int columnCount11) {
        this.columnCount11 = columnCount11;
    }

    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show through getPageList; the field stays null until it is set.
     */
    private List<CWDealerDealGetListComplete> pageList;

    public List<CWDealerDealGetListComplete> getPageList() {
        return pageList;
    }

    public void setPageList(List<CWDealerDealGetListComplete> pageList) {
        this.pageList = pageList;
    }

}
