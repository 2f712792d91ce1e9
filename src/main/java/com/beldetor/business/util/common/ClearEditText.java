/*
 * EditText that shows a clear icon as its right compound drawable while it holds text, and empties
 * the field when a touch is released over that icon. init() takes the right drawable from XML or
 * falls back to a default, then sizes it; onTextChanged toggles the icon on every edit.
 */
package com.beldetor.business.util.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.beldetor.business.R;

public class ClearEditText extends EditText {

    private Drawable mRightIconDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mRightIconDrawable = getCompoundDrawables()[2];  //getCompoundDrawables()：获取TextView的drawable，0 1 2 3 对应左、上、右、下四个位置
        if (mRightIconDrawable == null) {
            // Used only when the layout supplies no right drawable.
            mRightIconDrawable = getResources().getDrawable(R.mipmap.btn_login_delete);
        }
        mRightIconDrawable.setBounds(0, 0, mRightIconDrawable.getIntrinsicWidth(), mRightIconDrawable.getIntrinsicHeight());  //getIntrinsicWidth：控件的最小宽度：对于对应不同的控件，图片有自己的默认大小
        setRightIconVisible(length() > 0);
    }

    //右边是否显示清空按钮
    private void setRightIconVisible(boolean b) {
        Drawable rightIconDrawable = b ? mRightIconDrawable : null;
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightIconDrawable, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The icon's strip lies between the total right padding (padding plus drawable and
                // gap) and the plain right padding, measured back from the view's width.
                if (event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
                    // Clearing fires onTextChanged, which then hides the icon.
                    setText("");
                }
            }
        }
        // The event is still passed on, so normal cursor and focus handling runs after a clear.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (mRightIconDrawable != null) {  // 父类构造期间尚未初始化，由 init() 处理
            setRightIconVisible(text.length() > 0);  //不管有没有焦点均显示
        }

    }
}
