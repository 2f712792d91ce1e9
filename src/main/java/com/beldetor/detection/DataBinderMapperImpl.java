/*
 * Maps the detection module's layout ids and root tags to binding classes for the data binding
 * runtime; activity_detection_intro is the only layout known here. The single-view lookup checks
 * the root's tag before it builds the binding. The multi-root lookup returns no binding for any
 * layout.
 */
package com.beldetor.detection;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beldetor.detection.databinding.ActivityDetectionIntroBindingImpl;

/**
 * The detection module's data binding layouts (the class the data binding compiler writes): a
 * bound layout's root carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_detection_intro) {
            if ("layout/activity_detection_intro_0".equals(view.getTag())) {
                return new ActivityDetectionIntroBindingImpl(component, view);
            }
            // A matching layout id whose root has any other tag is an error rather than a miss, so
            // a mismatched layout fails at once.
            throw new IllegalArgumentException("The tag for activity_detection_intro is invalid. Received: " + view.getTag());
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Any unknown tag gives 0, meaning no layout.
        return "layout/activity_detection_intro_0".equals(tag) ? R.layout.activity_detection_intro : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only binding id 0 has a name here.
        return id == 0 ? "_all" : null;
    }
}
