/*
 * Dialog fragment that shows one message and a single OK button. newInstance stores the message in
 * the arguments Bundle, and onCreateView reads it back from there, so the text survives the
 * fragment being recreated by the system.
 */
package com.beldetor.business.fragment.auction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.library.util.Utils;

//出价失败提示
public class CWAVAutomaticPriceFailFragment extends DialogFragment {

    public static CWAVAutomaticPriceFailFragment newInstance(String message) {
        Bundle args = new Bundle();
        args.putString("message", message);
        CWAVAutomaticPriceFailFragment fragment = new CWAVAutomaticPriceFailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is added as a plain fragment rather than shown as
        // a dialog. In that case the title-bar removal is skipped.
        if (getDialog() != null) getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.cw_fragment_av_automatic_price_fail, container, false);
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        tvMsg.setText(Utils.toString(getArguments() != null ? getArguments().getString("message") : null));
        view.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss does not throw IllegalStateException when OK is tapped
                // after the host has saved its state.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
