/*
 * LinearLayoutManager subclass that adds nothing: its one constructor passes orientation and
 * reverse layout straight to the parent.
 */
package com.beldetor.business.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 详情页列表的 LinearLayoutManager
 */
public class CusLinearLayoutManager extends LinearLayoutManager {

    public CusLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
