/*
 * Opens the address picker dialog in one of two ways: at once through the four-argument
 * constructor, or through a builder path (construct with a FragmentActivity, set options, call
 * build, then show). build keeps a fragment that is still visible and otherwise makes a new one
 * from the current settings, so settings changed after build only take effect on the next build.
 * destroy closes the fragment and drops it.
 */
package com.beldetor.business.util.login;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.beldetor.business.entity.user.CWAddress;

public class AddressUtils {
    private boolean canCanceledDialog = true;
    private boolean showArea = false;
    private FragmentActivity act;
    private OnWheelViewClick mOnWheelViewClick;
    private AddressChoiceFragment choiceFragment;

    /**
     * mContext must be a FragmentActivity or the cast throws. act stays null here, so calling
     * show() on this instance returns at once.
     */
    public AddressUtils(Context mContext, boolean canCanceledDialog, boolean showArea, OnWheelViewClick mOnWheelViewClick) {
        choiceFragment = AddressChoiceFragment.newInstance(canCanceledDialog, showArea);
        choiceFragment.setOnWheelViewClick(mOnWheelViewClick);
        choiceFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "AddressChoiceFragment");
    }

    public AddressUtils(FragmentActivity act) {
        this.act = act;
    }

    public AddressUtils setOnWheelViewClick(OnWheelViewClick mOnWheelViewClick) {
        this.mOnWheelViewClick = mOnWheelViewClick;
        return this;
    }

    public AddressUtils setCanCanceledDialog(boolean canCanceledDialog) {
        this.canCanceledDialog = canCanceledDialog;
        return this;
    }

    public AddressUtils setShowArea(boolean showArea) {
        this.showArea = showArea;
        return this;
    }

    public AddressUtils build() {
        if(choiceFragment==null || !choiceFragment.isVisible()) {
            choiceFragment = AddressChoiceFragment.newInstance(canCanceledDialog, showArea);
            choiceFragment.setOnWheelViewClick(mOnWheelViewClick);
        }
        return this;
    }

    public void show() {
        try {
            if (act == null || act.isFinishing() || act.isDestroyed()) return;
            // A fragment that is already visible is not shown again.
            if(choiceFragment!=null && !choiceFragment.isVisible()) {
                choiceFragment.show(act.getSupportFragmentManager(), "AddressChoiceFragment");
            }
        } catch (Exception ignored) {
        }
    }

    public void destroy() {
        try {
            // If choiceFragment is already null, the exception is caught and nothing happens.
            choiceFragment.dismissAllowingStateLoss();
            choiceFragment = null;
        } catch (Exception ignored) {
        }
    }

    public interface OnWheelViewClick {
        /**
         * 回调方法
         */
        void onClick(View view, CWAddress provinceInfo, CWAddress cityInfo, CWAddress areaInfo);
    }
}
