/*
 * Each method gives the styleable attribute index for one text-color setting: the plain, pressed,
 * selected, checked, focused and disabled colors, the start, center and end colors and orientation
 * of a gradient, and the stroke color and size.
 */
package com.beldetor.business.view.shape.styleable;

import androidx.annotation.StyleableRes;

/**
 * 文字颜色集合特性配置
 */
public interface ITextColorStyleable {
    @StyleableRes
    int getTextColorStyleable();

    @StyleableRes
    int getTextCenterColorStyleable();

    @StyleableRes
    int getTextStartColorStyleable();

    @StyleableRes
    int getTextEndColorStyleable();

    @StyleableRes
    int getTextGradientOrientationStyleable();

    @StyleableRes
    int getTextPressedColorStyleable();

    @StyleableRes
    int getTextSelectedColorStyleable();

    /**
     * Unlike the other methods this one defaults to 0, so implementers without a checked-color
     * attribute need not override it.
     */
    @StyleableRes
    default int getTextCheckedColorStyleable() {
        return 0;
    }

    @StyleableRes
    int getTextFocusedColorStyleable();

    @StyleableRes
    int getTextDisabledColorStyleable();

    @StyleableRes
    int getTextStrokeColorStyleable();

    @StyleableRes
    int getTextStrokeSizeStyleable();
}
