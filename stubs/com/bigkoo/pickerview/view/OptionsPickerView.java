// Stand-in for Android-PickerView's OptionsPickerView (not served by any registry): a dialog with
// one wheel over the options; submit gives the listener the chosen position.
package com.bigkoo.pickerview.view;

import android.util.TypedValue;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Unlike the library, which can link up to three wheels, this stub shows a single wheel.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OptionsPickerBuilder builder;
    private final WheelView wheel;
    private int selected;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context);
        this.builder = builder;
        applyBar(builder.titleText, 0, null, 0, null, 0, true);
        wheel = new WheelView(context);
        wheel.setCyclic(false);
        if (builder.contentTextSize > 0) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                    context.getResources().getDisplayMetrics()));
        }
        addWheel(wheel, builder.label1);
    }

    public void setPicker(List<T> optionsItems) {
        wheel.setAdapter(new ArrayWheelAdapter<>(optionsItems));
        wheel.setCurrentItem(selected);
    }

    public void setSelectOptions(int option1) {
        selected = option1;
        wheel.setCurrentItem(option1);
    }

    @Override
    protected void onSubmit() {
        if (builder.optionsSelectListener != null) {
            // The second and third options are always 0 here, and the view is null, where the
            // library passes the clicked submit view.
            builder.optionsSelectListener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, null);
        }
    }
}
