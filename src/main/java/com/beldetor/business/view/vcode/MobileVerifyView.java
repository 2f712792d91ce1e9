/*
 * Builds a row of four grey digit boxes in code and lays a transparent, cursorless numeric
 * EditText over them at full size, so a tap on the boxes focuses the hidden field. Each edit of
 * that field is copied character by character into the boxes. The whole text is then passed to the
 * listener set through setTextWatcher. The field accepts at most CODE_LENGTH characters, so every
 * character has a box.
 */
package com.beldetor.business.view.vcode;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 短信验证码输入框：4 位数字逐格显示，输入变化时回调 MobileTextWatcher
 */
public class MobileVerifyView extends FrameLayout {

    /**
     * Sets both the number of boxes and the input length limit, so changing it changes both.
     */
    private static final int CODE_LENGTH = 4;

    public interface MobileTextWatcher {
        void onTextChanged(String s);
    }

    private final EditText etCode;
    private final TextView[] tvCodes = new TextView[CODE_LENGTH];
    /**
     * Null until setTextWatcher is called; edits before then only update the boxes.
     */
    private MobileTextWatcher textWatcher;

    public MobileVerifyView(Context context) {
        this(context, null);
    }

    public MobileVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout llCodes = new LinearLayout(context);
        llCodes.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tv.setTextColor(Color.BLACK);
            tv.setBackgroundColor(0xFFF5F5F5);
            // Sizes are given in dp and turned into pixels: at density 3, each box is 144 px
            // square with 18 px of margin on each side.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density));
            lp.setMargins((int) (6 * density), 0, (int) (6 * density), 0);
            llCodes.addView(tv, lp);
            tvCodes[i] = tv;
        }
        addView(llCodes, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // 透明输入框盖在格子上，接收键盘输入
        etCode = new EditText(context);
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        etCode.setTextColor(Color.TRANSPARENT);
        etCode.setBackgroundColor(Color.TRANSPARENT);
        etCode.setCursorVisible(false);
        // Added after the box row, so it is drawn on top and gets the touches, while its
        // transparent text leaves only the boxes showing digits.
        addView(etCode, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Boxes past the typed length are cleared, so going from "123" to "12" empties
                    // the third box.
                    tvCodes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                if (textWatcher != null) {
                    // Receives the whole code on every change, including partial and empty ones;
                    // the caller decides when all four digits are there.
                    textWatcher.onTextChanged(code);
                }
            }
        });
    }

    public void setTextWatcher(MobileTextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }
}
