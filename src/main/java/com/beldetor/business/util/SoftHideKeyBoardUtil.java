/*
 * assistActivity attaches a global-layout listener to the first child of the Activity's content
 * frame. On each layout pass, the listener reads the visible window frame. When the visible bottom
 * has moved and falls more than a quarter of the root height short, the child's height is set to
 * that bottom; otherwise the original layout height is restored.
 */
package com.beldetor.business.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时内容不被遮挡：全屏/沉浸式页面的adjustResize不起作用，
 * 监听布局变化，把内容区的高度改为键盘以上的可见高度，键盘收起后恢复
 */
public class SoftHideKeyBoardUtil {

    private final View childOfContent;
    private final ViewGroup.LayoutParams layoutParams;
    private final int originalHeight;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        // The instance is kept alive only by the listener it registers. Call this after
        // setContentView, so the content frame already has a child.
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        layoutParams = childOfContent.getLayoutParams();
        originalHeight = layoutParams.height;
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int screenHeight = childOfContent.getRootView().getHeight();
        // 可见区比整屏少四分之一以上时认为键盘弹出
        if (screenHeight - usableHeightNow > screenHeight / 4) {
            layoutParams.height = usableHeightNow;
        } else {
            layoutParams.height = originalHeight;
        }
        childOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }
}
