/*
 * Concrete binding for the intro layout: it locates every listed view once and hands the views to
 * the parent constructor. A static table maps view ids to slots in the 15-element array filled by
 * mapBindings. Slots 0 and 1 are the two LinearLayouts kept privately here. There are no variables
 * or observed fields, so the dirty-flag cycle only sets and clears one flag, and executeBindings
 * updates no view.
 */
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
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change flags guarded by synchronized(this). Any nonzero value means a binding pass
     * is still due.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    static {
        // Maps each view id to its array slot. For example, R.id.etLog goes to slot 8, which the
        // constructor casts to EditText and passes as etLog.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutAction, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.rvQuestion, 4);
        sViewsWithIds.put(R.id.tvCreateIntro, 5);
        sViewsWithIds.put(R.id.vCreateIntroBottomLine, 6);
        sViewsWithIds.put(R.id.tvClearContent, 7);
        sViewsWithIds.put(R.id.etLog, 8);
        sViewsWithIds.put(R.id.tvLogIntro, 9);
        sViewsWithIds.put(R.id.llShuiPaoBlock, 10);
        sViewsWithIds.put(R.id.rgShuiPao, 11);
        sViewsWithIds.put(R.id.rbShuiPaoNo, 12);
        sViewsWithIds.put(R.id.rbShuiPaoYes, 13);
        sViewsWithIds.put(R.id.tvShuiPaoRemark, 14);
    }

    public ActivityDetectionIntroBindingImpl(@Nullable DataBindingComponent dataBindingComponent,
                                             @NonNull View view) {
        // 15 covers slots 0 to 14: the two LinearLayouts in slots 0 and 1 plus the 13 ids in
        // sViewsWithIds.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    private ActivityDetectionIntroBindingImpl(DataBindingComponent dataBindingComponent, View view,
                                              Object[] views) {
        // Slot order must match the parent's parameter order. localFieldCount is 0 because nothing
        // is observed, which matches onFieldChange always returning false.
        super(dataBindingComponent, view, 0, (EditText) views[8], (View) views[2],
                (LinearLayout) views[10], (RadioButton) views[12], (RadioButton) views[13],
                (RadioGroup) views[11], (RecyclerView) views[4], (NestedScrollView) views[3],
                (TextView) views[7], (TextView) views[5], (TextView) views[9],
                (TextView) views[14], (View) views[6]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) views[0];
        // Slots 0 and 1 are absent from the id table. Their tags are reset to null once they are
        // captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) views[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so that it can later be retrieved from that view.
        setRootTag(view);
        // Overrides the -1 set above with 1 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Runs outside the lock so that the rebind request never holds this monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until the next executeBindings clears the flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a field change never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The whole binding pass only resets the flags; no view is written here.
            this.mDirtyFlags = 0;
        }
    }
}
