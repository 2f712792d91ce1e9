/*
 * Built on the hooks of CWBaseDialogFragment. getContentView names the layout, initData reads the
 * message argument into a field, and bindView fills the views and registers the clicks. bindView
 * reads that field, so if initData has not run first, message is null and the default text is
 * shown.
 */
package com.beldetor.business.fragment.auction;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.user.CWCashDepositActivity;
import com.beldetor.business.fragment.common.CWBaseDialogFragment;
import com.beldetor.library.util.Utils;

/**
 * 出价时保证金余额不足的提示：显示服务端返回的提示语，"去充值"打开保证金充值中心并关闭提示，"取消"仅关闭。
 */
public class CWDCHRechargeFragment extends CWBaseDialogFragment implements View.OnClickListener {

    private String message;

    /**
     * Kept as fields so that onClick can match the clicked view by identity.
     */
    private TextView tvCancel, tvRecharge;

    public static CWDCHRechargeFragment newInstance(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        CWDCHRechargeFragment fragment = new CWDCHRechargeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_dch_recharge;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            message = bundle.getString("message");
        }
    }

    @Override
    protected void bindView() {
        TextView tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvRecharge = (TextView) findViewById(R.id.tvRecharge);

        // When Utils.stringIsValid rejects the message, the default string resource is shown in
        // its place.
        if (Utils.stringIsValid(message)) {
            tvMessage.setText(message);
        } else {
            tvMessage.setText(R.string.money_dch_recharge_default);
        }

        tvCancel.setOnClickListener(this);
        Utils.isFastDoubleClick(tvRecharge);
        tvRecharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference to the ones stored in bindView, so a click only matches
        // after bindView has run.
        if (v == tvRecharge) {
            // 不带 payType：充值中心
            intentActivity(CWCashDepositActivity.class);
            // The prompt closes right after the recharge activity is started, so it is gone when
            // the user returns.
            dismiss();
        } else if (v == tvCancel) {
            dismiss();
        }
    }
}
