// Stand-in for Android-PickerView's TimePickerView (not served by any registry): a dialog with a
// wheel for each chosen field (year, month, day, hour, minute, second), starting at now; submit
// gives the listener the date.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Unlike the library, this picker always opens at the current time and takes no date range.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final TimePickerBuilder builder;
    private final WheelView[] wheels = new WheelView[FIELDS.length];
    private final Calendar calendar = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context);
        this.builder = builder;
        applyBar(builder.titleText, builder.titleColor, builder.submitText, builder.submitColor,
                builder.cancelText, builder.cancelColor, builder.outSideCancelable);
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type == null || i >= builder.type.length || !builder.type[i]) {
                continue;
            }
            final int field = i;
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(false);
            wheels[i] = wheel;
            fill(i);
            wheel.setOnItemSelectedListener(index -> {
                readWheels();
                if (field <= 1 && wheels[2] != null) {
                    fill(2);
                }
            });
            addWheel(wheel, LABELS[i]);
        }
    }

    // The wheel's items are the field's values; its index is value minus the field's minimum.
    private void fill(int i) {
        int min = min(i);
        int max = i == 0 ? MAX_YEAR : calendar.getActualMaximum(FIELDS[i]);
        List<String> values = new ArrayList<>();
        for (int v = min; v <= max; v++) {
            values.add(String.valueOf(i == 1 ? v + 1 : v));
        }
        int current = Math.min(calendar.get(FIELDS[i]), max);
        wheels[i].setAdapter(new ArrayWheelAdapter<>(values));
        wheels[i].setCurrentItem(current - min);
    }

    private int min(int i) {
        if (i == 0) return MIN_YEAR;
        return i == 2 ? 1 : 0;
    }

    private void readWheels() {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && i != 2) {
                calendar.set(FIELDS[i], wheels[i].getCurrentItem() + min(i));
            }
        }
        if (wheels[2] != null) {
            int day = wheels[2].getCurrentItem() + 1;
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }

    @Override
    protected void onSubmit() {
        readWheels();
        if (builder.timeSelectListener != null) {
            // The view is null here, where the library passes the clicked submit view.
            builder.timeSelectListener.onTimeSelect(calendar.getTime(), null);
        }
    }
}
