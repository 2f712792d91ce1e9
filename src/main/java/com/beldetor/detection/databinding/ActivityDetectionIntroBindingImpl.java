package com.beldetor.detection.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.detection.R;

public class ActivityDetectionIntroBindingImpl extends ActivityDetectionIntroBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    static {
        // Maps each view id to its slot in the views array. Slots 0 and 1 are the two unnamed
        // LinearLayouts.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.layoutAction, 2);
        sparseIntArray.put(R.id.scrollView, 3);
        sparseIntArray.put(R.id.rvQuestion, 4);
        sparseIntArray.put(R.id.tvCreateIntro, 5);
        sparseIntArray.put(R.id.vCreateIntroBottomLine, 6);
        sparseIntArray.put(R.id.tvClearContent, 7);
        sparseIntArray.put(R.id.etLog, 8);
        sparseIntArray.put(R.id.tvLogIntro, 9);
        sparseIntArray.put(R.id.llShuiPaoBlock, 10);
        sparseIntArray.put(R.id.rgShuiPao, 11);
        sparseIntArray.put(R.id.rbShuiPaoNo, 12);
        sparseIntArray.put(R.id.rbShuiPaoYes, 13);
        sparseIntArray.put(R.id.tvShuiPaoRemark, 14);
    }

    public ActivityDetectionIntroBindingImpl(@Nullable DataBindingComponent dataBindingComponent,
                                             @NonNull View view) {
        // 15 is the size of the views array, slots 0 to 14, one more than the highest index used
        // below.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    private ActivityDetectionIntroBindingImpl(DataBindingComponent dataBindingComponent, View view,
                                              Object[] views) {
        super(dataBindingComponent, view, 0, (EditText) views[8], (View) views[2],
                (LinearLayout) views[10], (RadioButton) views[12], (RadioButton) views[13],
                (RadioGroup) views[11], (RecyclerView) views[4], (NestedScrollView) views[3],
                (TextView) views[7], (TextView) views[5], (TextView) views[9],
                (TextView) views[14], (View) views[6]);
        // Marks every flag dirty until invalidateAll() narrows it to the single flag bit.
        this.mDirtyFlags = -1;
        LinearLayout linearLayout = (LinearLayout) views[0];
        this.mboundView0 = linearLayout;
        // The tags are only needed to locate bound views during mapping, so they are cleared
        // afterwards.
        linearLayout.setTag(null);
        LinearLayout linearLayout2 = (LinearLayout) views[1];
        this.mboundView1 = linearLayout2;
        linearLayout2.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock covers mDirtyFlags, which can be written from any thread and read during
        // rebind.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind. Clearing the flags makes hasPendingBindings() return
            // false.
            this.mDirtyFlags = 0;
        }
    }
}
