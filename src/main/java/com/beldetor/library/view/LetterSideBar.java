/*
 * Subclasses CusSideBar only to hand its initSource a fixed list of 27 entries, the letters A to Z
 * followed by "#", from each of the three constructors.
 */
package com.beldetor.library.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * 字母索引条: the index bar with the fixed letters A to Z and "#".
 */
public class LetterSideBar extends CusSideBar {

    /**
     * Declares no methods of its own; it makes the parent's listener type available under this
     * class's name.
     */
    public interface OnTouchingLetterChangedListener extends CusSideBar.OnTouchingLetterChangedListener {
    }

    /**
     * The array order is the order passed to initSource; Arrays.asList wraps this array, so the
     * list is fixed-size.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public LetterSideBar(Context context) {
        super(context);
        initSource(Arrays.asList(LETTERS));
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSource(Arrays.asList(LETTERS));
    }

    public LetterSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSource(Arrays.asList(LETTERS));
    }
}
