/*
 * Built on CWBaseDialogFragment, tells the user their account has a wallet (named walletName) that
 * must be closed before the bid identity can change. It offers two choices: keep things as they
 * are, or close the wallet now. Closing calls dealerWalletLogOff behind a progress dialog. On
 * success it notifies the caller's Callback and then dismisses. It relies on the base class
 * running initData before bindView, since the message text needs walletName.
 */
package com.beldetor.business.fragment.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.fragment.common.CWBaseDialogFragment;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 竞拍身份变更
 */
public class CWBidIdentityChangeFragment extends CWBaseDialogFragment implements View.OnClickListener {
    /**
     * Read from the arguments in initData. It stays null when the key is absent, and is then
     * passed through Utils.toString before going into the message.
     */
    private String walletName;
    private CWUserInfoService userInfoService;

    //控件
    private RelativeLayout rlContent;
    private ImageView ivClose;
    private TextView tvIntro;//铺底文本
    private TextView tvSubmitA;//底部按钮，暂不变更
    private TextView tvSubmitB;//底部按钮，注销钱包

    /**
     * Optional; when it is null a successful log-off just dismisses the dialog.
     */
    private Callback callback;

    /**
     * Stores the name under the key "walletName", the same key initData reads back.
     */
    public static CWBidIdentityChangeFragment newInstance(String walletName) {
        Bundle args = new Bundle();
        args.putString("walletName", walletName);

        CWBidIdentityChangeFragment fragment = new CWBidIdentityChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //设置回调
    public void setCallback(CWBidIdentityChangeFragment.Callback callback) {
        this.callback = callback;
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_bid_identity_change;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("walletName"))
                walletName = args.getString("walletName");
        }
    }

    @Override
    protected void bindView() {
        userInfoService = ServiceUtils.getService(context, CWUserInfoService.class);

        bindLayout(view);
    }

    @Override
    public void onClick(View v) {
        // rlContent is registered as a listener but matches no branch, so a click on it does
        // nothing here.
        if (v == null) return;
        if (v == ivClose) {
            dismiss();
        } else if (v == tvSubmitA) {//暂不变更
            dismiss();
        } else if (v == tvSubmitB) {//注销
            dealerWalletLogOff();
        }
    }

    private void bindLayout(View view) {
        rlContent = view.findViewById(R.id.rlContent);
        ivClose = view.findViewById(R.id.ivClose);
        tvIntro = view.findViewById(R.id.tvIntro);

        tvSubmitA = view.findViewById(R.id.tvSubmitA);
        tvSubmitB = view.findViewById(R.id.tvSubmitB);

        // The wallet name fills the single %s in the message.
        tvIntro.setText(String.format("系统监测到您的账号目前已开通钱包服务，钱包备案名为「%s」,为满足业务合规性要求，请先注销钱包后再进行竞拍身份变更，竞拍身份变更后可再次开通钱包服务。",
                Utils.toString(walletName)));
        tvSubmitA.setText("暂不变更");
        tvSubmitB.setText("注销钱包");

        rlContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        Utils.isFastDoubleClick(tvSubmitA);
        tvSubmitA.setOnClickListener(this);
        Utils.isFastDoubleClick(tvSubmitB);
        tvSubmitB.setOnClickListener(this);
    }

    /**
     * Progress is shown before the request, and onFinish hides it. An error shows the server
     * message and leaves the dialog open so the user can retry. A success notifies the callback
     * and then closes; the returned Integer is not examined.
     */
    private void dealerWalletLogOff() {
        showProgressDialog();
        userInfoService.dealerWalletLogOff(new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int i, String s) {
                Utils.alert(context, s);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                super.onSuccess(responseInfo);
                try {
                    if (callback != null) {
                        callback.onWalletLogOffSuccess();
                    }
                    dismiss();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Implemented by the host to react once the wallet has been closed, for example to continue
     * the identity change.
     */
    public interface Callback {
        void onWalletLogOffSuccess();
    }
}
