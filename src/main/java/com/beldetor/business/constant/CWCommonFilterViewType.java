/*
 * Numbers the kinds of filter-condition rows from 1 to 15, each a distinct static int so rows of
 * different kinds can be told apart by value, and also holds a slider bound.
 */
package com.beldetor.business.constant;

public class CWCommonFilterViewType {

    //带编辑框和清除的条件
    public static final int FLAG_TAG = 1;
    //带有单选-和取消的条件
    public static final int FLAG_LIST = 2;
    //带有标题文字的条件
    public static final int FLAG_TITLE = 3;

    //带有分割线的条件
    public static final int FLAG_SEPARATOR = 4;

    //带有右边箭头按钮条件
    public static final int FLAG_SELECT = 5;

    //带有多选确定
    public static final int FLAG_CHECKGRID = 6;

    //带有滑块的普通布局
    public static final int FLAG_SILDER = 7;

    //带有右边栏的标题条
    public static final int FLAG_RIGHTICON = 8;

    //无边框，清除的条件   推广圈品牌筛选
    public static final int FLAG_TAG2 = 9;

    //无边框，无清除带图标的条件   推广圈车龄条件
    public static final int FLAG_TAG2_RIMG = 10;

    //标题筛选布局
    public static final int TITLECHOICEFLAG = 11;

    //带有固定单选and无编辑框和清除的条件
    public static final int FLAG_GRID = 12;
    //无adapter
    public static final int FLAG_NO_ADAPTER = 13;

    //选择框和内容
    public static final int FLAG_SELECT_AND_CONTENT = 14;

    /**
     * Not a row kind: an upper bound for slider values, kept in this class though it lies outside
     * the 1 to 15 kind numbers.
     */
    public static final int FLAG_SILDER_MAX_VALUE = 10000;

    /**
     * Kind 15 is declared after the slider bound; each number from 1 to 15 is used exactly once.
     */
    public static final int FLAG_SILDER_TITLE = 15;
}
