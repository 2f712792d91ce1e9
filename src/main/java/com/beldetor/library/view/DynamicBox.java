/*
 * Puts a new FrameLayout in the target view's place in its parent, at the same index and with the
 * same layout params. The target and each state view are full-size children of that frame.
 * Loading, failed and no-data views are built lazily on first use and added hidden. showState
 * hides every state, makes the target INVISIBLE and brings the chosen state to the front, while
 * hideAll brings the target back. When the target has no ViewGroup parent, container stays null,
 * and every show call just leaves the target visible.
 */
package com.beldetor.library.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldetor.library.util.DisplayUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 列表状态盒子: takes the place of the target view in its parent and shows either the target or
 * one state over it (loading, load failed, no data, or a custom view added under a tag).
 * A tap on the failed or no-data state calls the retry listener.
 */
public class DynamicBox {

    private final Context context;
    private final View targetView;
    private final View.OnClickListener retryListener;
    private FrameLayout container;

    private View loadingView;
    private View exceptionView;
    private View noDataView;
    private ImageView ivNoData;
    private TextView tvNoData;
    private final Map<String, View> customViews = new LinkedHashMap<>();

    public DynamicBox(Context context, View targetView, View.OnClickListener retryListener) {
        this.context = context;
        this.targetView = targetView;
        this.retryListener = retryListener;
        wrapTarget();
    }

    private void wrapTarget() {
        // With a null target or a parent that isn't a ViewGroup, nothing is wrapped.
        if (targetView == null || !(targetView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) targetView.getParent();
        int index = parent.indexOfChild(targetView);
        // The params are read before removal and given to the frame, so the frame takes over the
        // target's place in the parent's layout. Inside the frame, the target fills it.
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        parent.removeView(targetView);

        container = new FrameLayout(context);
        container.addView(targetView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (params != null) {
            parent.addView(container, index, params);
        } else {
            parent.addView(container, index);
        }
    }

    /**
     * 添加自定义状态视图, shown later by {@link #showCustomView(String)}.
     */
    public void addCustomView(View view, String tag) {
        if (view == null || tag == null) {
            return;
        }
        // Adding under a tag already in use replaces the old view and removes it from the frame,
        // so each tag maps to one attached view.
        View old = customViews.put(tag, view);
        if (old != null && container != null) {
            container.removeView(old);
        }
        addState(view);
    }

    public void showCustomView(String tag) {
        View view = customViews.get(tag);
        if (view != null) {
            showState(view);
        }
    }

    public void showLoadingLayout() {
        showState(getLoadingView());
    }

    public void showExceptionLayout() {
        showState(getExceptionView());
    }

    public void showNoDataLayout() {
        showState(getNoDataView());
    }

    /**
     * 隐藏所有状态, the target shows again.
     */
    public void hideAll() {
        if (targetView != null) {
            targetView.setVisibility(View.VISIBLE);
        }
        if (container == null) {
            return;
        }
        // Covers every frame child except the target, including views added through addCustomView.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child != targetView) {
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the state from the rows held after a load: any row shows the list; with none, loading,
     * failed or no data as the flags say.
     */
    public void show(int count, boolean isLoading, boolean isException) {
        // Row count wins over both flags: show(3, true, true) shows the list, while show(0, false,
        // true) shows the failed state. Loading is checked before failure.
        if (count > 0) {
            hideAll();
        } else if (isLoading) {
            showLoadingLayout();
        } else if (isException) {
            showExceptionLayout();
        } else {
            showNoDataLayout();
        }
    }

    public void setNoDataMessage(String message) {
        // Called for its side effect, because ivNoData and tvNoData are null until the no-data
        // view is built.
        getNoDataView();
        tvNoData.setText(message);
    }

    public void setNoDataImageView(int resId) {
        getNoDataView();
        ivNoData.setImageResource(resId);
        // The image is built GONE, so the no-data state shows only text until an image is set.
        ivNoData.setVisibility(View.VISIBLE);
    }

    private void showState(View state) {
        hideAll();
        if (container == null || state == null) {
            return;
        }
        if (targetView != null) {
            // INVISIBLE rather than GONE keeps the target's layout space, so the frame does not
            // collapse while a state covers it.
            targetView.setVisibility(View.INVISIBLE);
        }
        state.setVisibility(View.VISIBLE);
        // Moves the state to the top of the frame's child order, so it draws over the other
        // children.
        state.bringToFront();
    }

    private void addState(View state) {
        state.setVisibility(View.GONE);
        if (container == null) {
            return;
        }
        // A view that already has a parent is detached first, since addView refuses a child that
        // has a parent.
        if (state.getParent() instanceof ViewGroup) {
            ((ViewGroup) state.getParent()).removeView(state);
        }
        container.addView(state, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private View getLoadingView() {
        if (loadingView == null) {
            FrameLayout layout = new FrameLayout(context);
            layout.setBackgroundColor(Color.WHITE);
            // The clickable loading layer takes taps, so they don't reach the target beneath it.
            layout.setClickable(true);
            layout.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingView = layout;
            addState(loadingView);
        }
        return loadingView;
    }

    private View getExceptionView() {
        if (exceptionView == null) {
            LinearLayout layout = stateLayout();
            TextView tvMessage = stateText("加载失败，点击重试");
            layout.addView(tvMessage);
            exceptionView = layout;
            addState(exceptionView);
        }
        return exceptionView;
    }

    private View getNoDataView() {
        if (noDataView == null) {
            LinearLayout layout = stateLayout();
            ivNoData = new ImageView(context);
            ivNoData.setVisibility(View.GONE);
            layout.addView(ivNoData);
            tvNoData = stateText("暂无数据");
            layout.addView(tvNoData);
            noDataView = layout;
            addState(noDataView);
        }
        return noDataView;
    }

    private LinearLayout stateLayout() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        // Setting a click listener makes the failed and no-data layers clickable, so they take
        // taps even when retryListener is null. With a listener, the tapped state view is passed
        // to it.
        layout.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onClick(v);
            }
        });
        return layout;
    }

    private TextView stateText(String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dip2px(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }
}
