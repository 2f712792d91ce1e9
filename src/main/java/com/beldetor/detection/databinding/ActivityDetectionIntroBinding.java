/*
 * Declares the data-binding view holder for the activity_detection_intro layout: one final field
 * per view that has an id, plus static factories that produce an instance. Every inflate overload
 * passes R.layout.activity_detection_intro to ViewDataBinding.inflateInternal. Both bind overloads
 * pass it to the inherited bind lookup. Each result is cast to this type. Overloads without a
 * component argument use DataBindingUtil.getDefaultComponent().
 */
package com.beldetor.detection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.detection.R;

public abstract class ActivityDetectionIntroBinding extends ViewDataBinding {
    @NonNull
    public final EditText etLog;
    @NonNull
    public final View layoutAction;
    @NonNull
    public final LinearLayout llShuiPaoBlock;
    @NonNull
    public final RadioButton rbShuiPaoNo;
    @NonNull
    public final RadioButton rbShuiPaoYes;
    @NonNull
    public final RadioGroup rgShuiPao;
    @NonNull
    public final RecyclerView rvQuestion;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView tvClearContent;
    @NonNull
    public final TextView tvCreateIntro;
    @NonNull
    public final TextView tvLogIntro;
    @NonNull
    public final TextView tvShuiPaoRemark;
    @NonNull
    public final View vCreateIntroBottomLine;

    /**
     * Only stores the views that a subclass has already located. localFieldCount goes to
     * ViewDataBinding unchanged; the subclass shown passes 0.
     */
    protected ActivityDetectionIntroBinding(Object bindingComponent, View root, int localFieldCount, EditText etLog, View layoutAction,
                                            LinearLayout llShuiPaoBlock, RadioButton rbShuiPaoNo, RadioButton rbShuiPaoYes, RadioGroup rgShuiPao,
                                            RecyclerView rvQuestion, NestedScrollView scrollView, TextView tvClearContent, TextView tvCreateIntro,
                                            TextView tvLogIntro, TextView tvShuiPaoRemark, View vCreateIntroBottomLine) {
        super(bindingComponent, root, localFieldCount);
        this.etLog = etLog;
        this.layoutAction = layoutAction;
        this.llShuiPaoBlock = llShuiPaoBlock;
        this.rbShuiPaoNo = rbShuiPaoNo;
        this.rbShuiPaoYes = rbShuiPaoYes;
        this.rgShuiPao = rgShuiPao;
        this.rvQuestion = rvQuestion;
        this.scrollView = scrollView;
        this.tvClearContent = tvClearContent;
        this.tvCreateIntro = tvCreateIntro;
        this.tvLogIntro = tvLogIntro;
        this.tvShuiPaoRemark = tvShuiPaoRemark;
        this.vCreateIntroBottomLine = vCreateIntroBottomLine;
    }

    @NonNull
    public static ActivityDetectionIntroBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching, by delegating to the component overload
        // below.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDetectionIntroBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                        @Nullable Object component) {
        // Parent is null and attachToParent is false, so the root comes back unattached and the
        // caller must place it, for example with setContentView.
        return (ActivityDetectionIntroBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.activity_detection_intro, null, false, component);
    }

    @NonNull
    public static ActivityDetectionIntroBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                        @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // When attachToParent is true, the inflated root is added to viewGroup during inflation.
        // When it is false, viewGroup only supplies layout params for the root.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDetectionIntroBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                        @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // Same layout id as the other overloads. Only the parent and attach arguments differ, so
        // every inflate path yields the same view tree.
        return (ActivityDetectionIntroBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.activity_detection_intro, viewGroup, attachToParent, component);
    }

    /**
     * Wraps a view that was already inflated from this layout instead of inflating a new one.
     */
    public static ActivityDetectionIntroBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDetectionIntroBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed here tells the inherited lookup which binding to build. The result
        // is cast to this type.
        return (ActivityDetectionIntroBinding) bind(component, view, R.layout.activity_detection_intro);
    }
}
