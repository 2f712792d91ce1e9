/*
 * GridView that grows to the full height of all its rows instead of scrolling, so a scrolling
 * parent can contain it.
 */
package com.beldetor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView: measures to the height of all its rows, for use inside a scrolling parent.
 */
public class CWNoScrollGridView extends GridView {

    public CWNoScrollGridView(Context context) {
        super(context);
    }

    public CWNoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CWNoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large bound lets GridView measure every row. Integer.MAX_VALUE >> 2
        // fits in a MeasureSpec's 30 size bits, so it does not spill into the mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
