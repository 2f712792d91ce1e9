/*
 * Bottom-anchored, full-width dialog whose only action is a read-confirmation button. onCreateView
 * builds the view and turns off cancelling, and onStart then positions the window. A tap on the
 * button calls the listener given to setListener. Nothing here dismisses the dialog, so only that
 * listener or its caller can close it.
 */
package com.beldetor.business.fragment.auction;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;

/**
 * 场次列表的竞拍须知：阅读后点击确认
 */
public class CWAuctionBiddingIntroFragment extends DialogFragment implements View.OnClickListener {

    public interface OnClickListener {
        void click();
    }

    /**
     * Not stored in the arguments, so it is null again after the fragment is recreated and must be
     * set once more.
     */
    private OnClickListener mListener;

    public static CWAuctionBiddingIntroFragment newInstance() {
        return new CWAuctionBiddingIntroFragment();
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Precondition: the fragment is shown as a dialog, because getDialog() is used without a
        // null check. This runs in onStart, when the dialog window exists.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 须知未读完不能关闭
        setCancelable(false);
        View rootView = inflater.inflate(R.layout.cw_fragment_av_detail_bidding_intro, container, false);
        ((TextView) rootView.findViewById(R.id.tvMsg)).setText("竞拍须知");
        TextView tvReader = rootView.findViewById(R.id.tvReader);
        tvReader.setText("我已阅读");
        // The fragment itself handles the click, and onClick tells views apart by id.
        tvReader.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap does nothing, and because the dialog cannot be cancelled it
        // then stays open.
        if (v.getId() == R.id.tvReader && mListener != null) {
            mListener.click();
        }
    }
}
