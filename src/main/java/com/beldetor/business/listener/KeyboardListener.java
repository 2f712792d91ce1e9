/*
 * Detects the soft keyboard appearing or disappearing by watching how the height of the window's
 * visible area changes on each global layout pass of the activity's decor view. The constructor
 * registers the layout listener at once, setListener attaches the callback at any time, and
 * release unregisters it. The only state shared between passes is the last accepted visible
 * height, which each new pass is compared against.
 */
package com.beldetor.business.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardListener {
    private View rootView;
    private OnKeyBoardChangeListener mOnKeyBoardChangeListener;
    /**
     * Last accepted visible height in pixels. A value of 0 means there is no baseline yet, so the
     * first layout pass only records the height and reports nothing.
     */
    int rootViewVisibleHeight;

    public KeyboardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Errors during removal are printed and swallowed, so a second call does not crash the caller.
     */
    public void release() {
        try {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOnSoftKeyBoardChangeListener(OnKeyBoardChangeListener mOnKeyBoardChangeListener) {
        this.mOnKeyBoardChangeListener = mOnKeyBoardChangeListener;
    }

    /**
     * Passing null stops callbacks, but layout passes still run and keep updating the baseline.
     */
    public void setListener(OnKeyBoardChangeListener mOnKeyBoardChangeListener) {
        setOnSoftKeyBoardChangeListener(mOnKeyBoardChangeListener);
    }

    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //判断窗口可见区域大小
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            //两次可见区域高度差大于200时视为软键盘显示或隐藏
            int windowVisibleVisibleHeight = r.height();
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = windowVisibleVisibleHeight;
                return;
            }
            //如果两次高度一致，不处理
            if (rootViewVisibleHeight == windowVisibleVisibleHeight) {
                return;
            }

            //如果两次高度不一致
            //软键盘可见性改变了
            if (rootViewVisibleHeight - windowVisibleVisibleHeight > 200) {
                //监听接口不为空
                if (mOnKeyBoardChangeListener != null)
                    mOnKeyBoardChangeListener.onKeyBoardShow(rootViewVisibleHeight - windowVisibleVisibleHeight);
                rootViewVisibleHeight = windowVisibleVisibleHeight;
            } else if (windowVisibleVisibleHeight - rootViewVisibleHeight > 200) {
                if (mOnKeyBoardChangeListener != null)
                    mOnKeyBoardChangeListener.onKeyBoardHide(windowVisibleVisibleHeight - rootViewVisibleHeight);
                rootViewVisibleHeight = windowVisibleVisibleHeight;
            }
        }
    };

    public interface OnKeyBoardChangeListener {
        void onKeyBoardShow(int height);
        void onKeyBoardHide(int height);
    }
}
