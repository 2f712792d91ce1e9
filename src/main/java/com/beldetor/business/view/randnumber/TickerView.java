/*
 * A text view that moves the whole new text up into place from below, using a view property
 * animation. Only text made entirely of characters from characterList moves. Unchanged text, other
 * text, or a duration of 0 is just set.
 */
package com.beldetor.business.view.randnumber;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 价格滚动显示控件：数值变化时新文字从下方滚入。
 */
public class TickerView extends AppCompatTextView {

    private char[] characterList = TickerUtils.getDefaultListForUSCurrency();
    private long animationDuration = 350L;

    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCharacterList(char[] characterList) {
        this.characterList = characterList;
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    /**
     * 设置文字，animate为true且文字有变化时滚动显示
     */
    public void setText(String text, boolean animate) {
        CharSequence old = getText();
        setText(text);
        // The old text is read before setText so the comparison sees the previous value; an empty
        // old text still counts as a change.
        if (animate && animationDuration > 0 && old != null && !old.toString().equals(text) && isAnimatable(text)) {
            // Starts one view height below, or one text size below before the view is laid out and
            // its height is still 0.
            setTranslationY(getHeight() > 0 ? getHeight() : getTextSize());
            animate().translationY(0).setDuration(animationDuration).start();
        }
    }

    // only texts made of the character list scroll, others are just set
    private boolean isAnimatable(String text) {
        if (text == null || characterList == null) return false;
        for (char c : text.toCharArray()) {
            // With the default list, "1,234.50" animates but "$12" does not, since '$' is not in
            // the list.
            if (new String(characterList).indexOf(c) < 0) return false;
        }
        return true;
    }
}
