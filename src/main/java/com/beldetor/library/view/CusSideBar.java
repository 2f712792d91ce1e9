/*
 * Vertical letter index bar. initSource loads the letters and text style, onDraw spaces them
 * evenly down the view, and dispatchTouchEvent maps the touch height to a letter. Each change of
 * letter is reported to the listener and mirrored in an optional TextView. The selection is reset
 * to none when the finger lifts or the gesture is cancelled.
 */
package com.beldetor.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldetor.library.R;

import java.util.List;

public class CusSideBar extends View {
    public  String[] letters = new String[0];
    /**
     * Index of the last reported letter, -1 when nothing is touched; used only to fire the
     * listener once per change.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView mTextDialog;
    private int textSize ;
    private int textColor;

    /**
     * 为SideBar设置显示字母的TextView
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public CusSideBar(Context context) {
        super(context);
    }

    public CusSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initSource(List<String> letterList){
        textSize = getContext().getResources().getDimensionPixelSize(R.dimen.letter_side_bar_size);
        textColor = ContextCompat.getColor(getContext(), R.color.title_nav);
        // A null or empty list keeps the current letters, which start as an empty array, so
        // drawing and touch then do nothing.
        if (letterList != null && letterList.size() > 0) {
            letters = letterList.toArray(new String[letterList.size()]);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth();// 获取对应宽度
        // Step between baselines: the height minus half a slot, divided by the count. Example:
        // height 1000 and 20 letters give (1000 - 25) / 20 = 48.75, so baselines run from 48.75 to
        // 975.
        float baseHeight = (height * 1.0f - ((height * 1.0f / letters.length) / 2f)) / letters.length;// 获取每一个字母的高度
        for (int i = 0; i < letters.length; i++) {
            paint.setTypeface(Typeface.DEFAULT);// 设置字体
            paint.setAntiAlias(true);// 设置抗锯齿
            paint.setTextSize(textSize);// 设置字体大小
            paint.setColor(textColor);// 设置画笔的颜色
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = i * baseHeight + baseHeight; // y轴 baseline
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Reset clears every paint setting, which is why each one is reapplied at the top of
            // each iteration.
            paint.reset();// 重置画笔
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Truncating toward zero maps y to a slot. Example: y 530 on a 1000 px bar with 20 letters
        // gives 10.6, so index 10. Touches below the bar give indexes past the end, and the range
        // check drops them.
        final int c = (int) (y / getHeight() * letters.length);// 点击y坐标所占总高度的比例*letters数组的长度,就等于在letters中的位置
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            // Down, move and any other action tint the background, but the listener is told only
            // when the index changes and lies within the array.
            default:
                setBackgroundDrawable(new ColorDrawable(0x13161316));
                if (oldChoose != c) {
                    if (c >= 0 && c < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[c]);
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(letters[c]);
                            mTextDialog.setVisibility(View.VISIBLE);
                        }
                        choose = c;
                        invalidate();
                    }
                }
                break;
        }
        // Consuming every event keeps the whole gesture, including up and cancel, coming to this
        // view.
        return true;
    }

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String param);
    }

}
