package com.beldetor.business.fragment.auction;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.activity.user.CWCashDepositActivity;
import com.beldetor.library.util.Utils;

//保证金不足，去充值
public class CWDCHRechargeFragment extends DialogFragment {

    public static CWDCHRechargeFragment newInstance(String message) {
        Bundle args = new Bundle();
        args.putString("message", message);
        CWDCHRechargeFragment fragment = new CWDCHRechargeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.cw_fragment_dch_recharge, container, false);
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        tvMsg.setText(Utils.toString(getArguments() != null ? getArguments().getString("message") : null));
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.tvRecharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保证金充值
                startActivity(new Intent(getActivity(), CWCashDepositActivity.class));
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
