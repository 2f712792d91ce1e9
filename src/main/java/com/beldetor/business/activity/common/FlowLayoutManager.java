package com.beldetor.business.activity.common;

import android.content.Context;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

/**
 * 流式布局：标签从左到右排列，一行放不下时换行
 */
public class FlowLayoutManager extends FlexboxLayoutManager {

    private final boolean canScrollVertically;

    /**
     * @param canScrollVertically 是否可以垂直滚动（嵌在列表条目中时为false）
     */
    public FlowLayoutManager(Context context, boolean canScrollVertically) {
        super(context, FlexDirection.ROW, FlexWrap.WRAP);
        setJustifyContent(JustifyContent.FLEX_START);
        this.canScrollVertically = canScrollVertically;
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertically && super.canScrollVertically();
    }
}
