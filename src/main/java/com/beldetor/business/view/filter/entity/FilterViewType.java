/*
 * View-type keys for filter rows, plus the upper bound that marks an open-ended slider range.
 */
package com.beldetor.business.view.filter.entity;

public class FilterViewType {

    // -----------------------------------
    //          view type
    // -----------------------------------
    public static final int FLAG_CHECKGRID = 6; //拍卖城市筛选
    public static final int FLAG_SEEKBAR = 12; //价格区间

    public static final int FLAG_SILDER_MAX_VALUE = 10000;
}
