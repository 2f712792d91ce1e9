/*
 * Makes a form item whose control, when clicked, launches a caller-supplied Intent for a result,
 * using callBackCode as the request code. Either an Activity or a Fragment does the launching, and
 * the fragment is chosen when one is set. The item produces no value through getValue or
 * computerValue.
 */
package com.beldetor.business.util.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

public class ActivityInput extends CommonInputItem {
    private Intent intent;
    private int callBackCode;
    private Activity activity;
    private Fragment fragment;
    private boolean hasCallBack = true;

    public ActivityInput(Activity activity, String name, boolean necessary, Intent intent, int callBackCode) {
        super(name, necessary);
        this.intent = intent;
        this.callBackCode = callBackCode;
        this.activity = activity;
    }

    /**
     * The activity is read from the fragment at construction time, so it is null if the fragment
     * is not yet attached to an activity.
     */
    public ActivityInput(Fragment fragment, String name, boolean necessary, Intent intent, int callBackCode) {
        super(name, necessary);
        this.intent = intent;
        this.callBackCode = callBackCode;
        this.fragment = fragment;
        this.activity = this.fragment.getActivity();
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getCallBackCode() {
        return callBackCode;
    }

    public void setCallBackCode(int callBackCode) {
        this.callBackCode = callBackCode;
    }


    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean isHasCallBack() {
        return hasCallBack;
    }

    public void setHasCallBack(boolean hasCallBack) {
        this.hasCallBack = hasCallBack;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Always returns null, as computerValue does too, because the item carries no form value of
     * its own.
     */
    public InputResult getValue(Context context) {
        return null;
    }


    public Object computerValue(Context context) {
        return null;
    }

    @Override
    public void initListener(Context context) {
        // The intent and request code are read through the getters at click time, so values set
        // with setIntent or setCallBackCode after initListener still take effect on the next
        // click.
        getCtrlView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launching from the fragment when one is set makes the result come back to that
                // fragment's onActivityResult. With no fragment, activity must be non-null.
                if (fragment == null) {
                    activity.startActivityForResult(getIntent(), getCallBackCode());
                } else {
                    fragment.startActivityForResult(getIntent(), getCallBackCode());
                }
            }
        });
    }
}
