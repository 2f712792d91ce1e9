// Stand-in for Android-PickerView's TimePickerBuilder (not served by any registry): collects the
// time picker's settings and builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * Unlike the library's builder, which also takes a start date, a date range and wheel labels, this
 * stub keeps only the wheel types, the bar's texts and colours, and outside-tap cancelling.
 */
public class TimePickerBuilder {

    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    /** Which of year, month, day, hour, minute, second get a wheel. */
    public boolean[] type = {true, true, true, false, false, false};
    public String titleText;
    public int titleColor;
    public String submitText;
    public int submitColor;
    public String cancelText;
    public int cancelColor;
    public boolean outSideCancelable = true;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public TimePickerBuilder setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public TimePickerBuilder setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public TimePickerBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
