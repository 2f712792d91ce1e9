/*
 * Sets up a search page header inside the given activity. It looks up the back button and the
 * search box by id, sets the back button's visibility and a listener that finishes the activity,
 * and hands the hint and listeners to the SearchEditText. A view that is absent, or a search box
 * of another type, is skipped without error.
 */
package com.beldetor.business.view;

import android.app.Activity;
import android.view.View;

import com.beldetor.business.R;

/**
 * 搜索页头部：返回键、搜索框（etSeach）的提示文字、搜索与右侧图标的回调
 */
public class ActivitySearchHeaderHelper {

    private final Activity activity;

    public ActivitySearchHeaderHelper(Activity activity) {
        this.activity = activity;
    }

    public void initHeader(boolean showBack, boolean showRightImg,
                           SearchEditText.OnSearchClickListener searchClickListener,
                           SearchEditText.OnRightImgClickListener rightImgClickListener) {
        // Passes a null hint, so the hint from the layout stays.
        initHeader(showBack, showRightImg, null, searchClickListener, rightImgClickListener);
    }

    /**
     * @param showBack     显示返回键（ivTitleBack），点击关闭页面
     * @param showRightImg 搜索框右侧图标可点（回调 rightImgClickListener）
     * @param hint         搜索框提示文字，null 时保留布局中的提示
     */
    public void initHeader(boolean showBack, boolean showRightImg, String hint,
                           SearchEditText.OnSearchClickListener searchClickListener,
                           SearchEditText.OnRightImgClickListener rightImgClickListener) {
        View back = activity.findViewById(R.id.ivTitleBack);
        if (back != null) {
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            // The listener is set even when the button is hidden, so it works if the view is shown
            // later.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
        View view = activity.findViewById(R.id.etSeach);
        if (view instanceof SearchEditText) {
            SearchEditText etSeach = (SearchEditText) view;
            if (hint != null) {
                etSeach.setHint(hint);
            }
            etSeach.setOnSearchClickListener(searchClickListener);
            // With showRightImg false, null is passed, which replaces whatever listener the right
            // image had.
            etSeach.setOnRightImgClickListener(showRightImg ? rightImgClickListener : null);
        }
    }
}
