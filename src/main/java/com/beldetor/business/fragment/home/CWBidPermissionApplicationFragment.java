/*
 * Shows a title-less dialog with three buttons, and every tap on one of them closes it. The apply
 * button opens the user info screen, the look-car button passes the click on to a listener set
 * from outside, and the skip button only closes the dialog.
 */
package com.beldetor.business.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.activity.user.CWUserInfoActivity;

public class CWBidPermissionApplicationFragment extends DialogFragment implements View.OnClickListener {

    private View mRootView;

    /**
     * An optional callback, set through setOnClickListener, that is called only for the look-car
     * button.
     */
    private View.OnClickListener onClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.cw_fragment_bid_permission_application, container, false);
        //常规Dialog模式下 隐藏掉标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        mRootView.findViewById(R.id.tvBidPermissionApplication).setOnClickListener(this);

        mRootView.findViewById(R.id.tvLookCar).setOnClickListener(this);

        mRootView.findViewById(R.id.tvSkip).setOnClickListener(this);

        return mRootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvBidPermissionApplication) {
            getActivity().startActivity(new Intent(getActivity(), CWUserInfoActivity.class));
        } else if (v.getId() == R.id.tvLookCar) {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        } else if (v.getId() == R.id.tvSkip) {
        }
        // Runs for every click, whichever button was tapped.
        dismiss();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
