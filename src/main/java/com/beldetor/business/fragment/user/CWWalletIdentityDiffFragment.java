/*
 * Shows a dialog telling the user that their bidding identity and the name registered for their
 * wallet differ. It also shows the wallet balance and offers withdraw and close-wallet actions
 * through a Callback. newInstance stores the balance, dealerName and name in the arguments,
 * initData copies them into fields, and bindView builds the texts in initView from those fields.
 * The closing paragraph with the site phone number is filled in only when CommonInfoHelper returns
 * the public config, so it stays blank until then. The dialog performs neither action itself; it
 * only forwards the taps to the Callback.
 */
package com.beldetor.business.fragment.user;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.fragment.common.CWBaseDialogFragment;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

public class CWWalletIdentityDiffFragment extends CWBaseDialogFragment implements View.OnClickListener {
    private RelativeLayout rlContent;
    private ImageView ivClose;
    private TextView tvIntroA, tvIntroB, tvIntroC, tvIntroD;
    private RelativeLayout rlTiXian;
    private TextView tvTiXianAmountTitle, tvTiXianAmount, tvTiXian;
    private TextView tvLogOff;

    /**
     * Stays null until setCallback is called; while it is null, withdraw and close-wallet taps do
     * nothing.
     */
    private Callback mCallback;

    public interface Callback{
        void onTiXian();
        void onLogOff();
    }

    /**
     * The names parameter is stored under the key "name", which is the key initData reads back.
     */
    public static CWWalletIdentityDiffFragment newInstance(double balanceAmount, String dealerName, String names) {
        Bundle bundle = new Bundle();
        bundle.putDouble("balanceAmount", balanceAmount);
        bundle.putString("dealerName", dealerName);
        bundle.putString("name", names);
        CWWalletIdentityDiffFragment fragment = new CWWalletIdentityDiffFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCallback(Callback callback){
        this.mCallback = callback;
    }

    //数据
    private double balanceAmount;
    private String dealerName;
    private String name;

    /**
     * Set only when the config returns a valid site phone. Otherwise it stays null and is passed
     * through Utils.toString when the text is formatted.
     */
    private String siteTel = null;

    /** btn事件 */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        if (v == ivClose) {//关闭
            dismiss();
        } else if (v == tvTiXian) {//提现
            // The tap is forwarded only when a callback exists and Utils.isFastDoubleClick returns
            // false for this view; the balance is not checked here.
            if(mCallback != null && !Utils.isFastDoubleClick(tvTiXian)) {
                mCallback.onTiXian();
            }
        } else if (v == tvLogOff) {//注销
            if(mCallback != null && !Utils.isFastDoubleClick(tvLogOff)) {
                mCallback.onLogOff();
            }
        }
    }

    /*
     *  ********************************    Override method    ********************************
     */
    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_wallet_identity_diff;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Each value is read only if its key is present, so a missing balance leaves balanceAmount
        // at 0.0 and missing names leave the strings null.
        if (bundle != null) {
            if (bundle.containsKey("balanceAmount")) {
                balanceAmount = bundle.getDouble("balanceAmount");
            }
            if (bundle.containsKey("dealerName")) {
                dealerName = bundle.getString("dealerName");
            }
            if (bundle.containsKey("name")) {
                name = bundle.getString("name");
            }
        }
    }

    @Override
    protected void bindView() {
        this.initView();
    }

    /*
     *  ********************************    UI    ********************************
     */
    private void initView() {
        rlContent = (RelativeLayout) findViewById(R.id.rlContent);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvIntroA = (TextView) findViewById(R.id.tvIntroA);
        tvIntroB = (TextView) findViewById(R.id.tvIntroB);
        tvIntroC = (TextView) findViewById(R.id.tvIntroC);
        tvIntroD = (TextView) findViewById(R.id.tvIntroD);
        rlTiXian = (RelativeLayout) findViewById(R.id.rlTiXian);
        tvTiXianAmountTitle = (TextView) findViewById(R.id.tvTiXianAmountTitle);
        tvTiXianAmount = (TextView) findViewById(R.id.tvTiXianAmount);
        tvTiXian = (TextView) findViewById(R.id.tvTiXian);
        tvLogOff = (TextView) findViewById(R.id.tvLogOff);

        //拍卖身份
        String strA = String.format("%s%s", "竞拍身份：", Utils.toString(dealerName));
        SpannableString ssA = new SpannableString(strA);
        // The label "竞拍身份：" is 5 characters, so span 0..5 colours the label and span 5..end
        // colours the dealer name.
        ssA.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.title_nav)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssA.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pri_color)), 5, strA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvIntroA.setText(ssA);

        //钱包备案名
        String strB = String.format("%s%s", "钱包备案名：", Utils.toString(name));
        SpannableString ssB = new SpannableString(strB);
        // The label "钱包备案名：" is 6 characters, so the colour split falls at index 6.
        ssB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.title_nav)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pri_color)), 6, strB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvIntroB.setText(ssB);

        //身份不一致提醒
        String strC0 = String.format("%s%s", "系统检测到您当前账号的", "竞拍身份与钱包备案名不一致");
        StringBuilder builderC = new StringBuilder();
        builderC.append(strC0).append("，").append("为满足业务合规要求，系统已冻结钱包支付功能，但不影响您进行余额提现。");

        SpannableString ssC = new SpannableString(builderC.toString());
        // There are three colour runs. Span 0..11 covers the 11-character lead-in "系统检测到您当前账号的",
        // span 11..strC0.length() highlights the mismatch phrase, and the rest, from the comma on,
        // goes back to the title colour.
        ssC.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.title_nav)), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssC.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pri_color)), 11, strC0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssC.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.title_nav)), strC0.length(), builderC.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvIntroC.setText(ssC);

        //提现提醒
        tvIntroD.setText("");
        // tvIntroD was blanked just before this, so no layout text shows before the config
        // arrives; the callback then overwrites it. The callback may run after initView has
        // returned.
        CommonInfoHelper helper = new CommonInfoHelper(getContext());
        helper.getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {
            @Override
            public void report(ResponseInfo<PublicConfig> responseInfo) {
                // Any exception while reading the config or setting the text is caught and
                // dropped, which leaves tvIntroD as it was.
                try {
                    if (responseInfo != null && responseInfo.result != null) {
                        if(Utils.stringIsValid(responseInfo.result.getSiteTel())) {
                            siteTel = Utils.toString(responseInfo.result.getSiteTel());
                        }
                    }

                    String strD = String.format("为保证您后续订单款项的顺利支付，请您将当前钱包余额提现后进行注销。注销完成后可随时以新的竞拍身份重新开通钱包。如需帮助请致电%s。", Utils.toString(siteTel));
                    tvIntroD.setText(strD);

                } catch (Exception e) {
                }
            }
        });

        tvTiXianAmountTitle.setText("钱包余额");
        // The balance is formatted by FloatUtils.removeEndZeroOfDecimals and followed by 元.
        tvTiXianAmount.setText(String.format("%s元", FloatUtils.removeEndZeroOfDecimals(balanceAmount)));

        tvTiXian.setText("余额提现");
        // Only the button's background depends on the balance: one drawable for a positive amount,
        // the other for zero or below. The button stays clickable either way.
        tvTiXian.setBackgroundResource((balanceAmount > 0.0)? R.drawable.cw_bg_ff6600_border_none_c21:R.drawable.cw_bg_c0c0c0_border_none_c21);
        tvLogOff.setText("注销钱包");

        //视图控制与交互
        rlContent.setOnClickListener(this);

        ivClose.setOnClickListener(this);

        tvTiXian.setOnClickListener(this);

        tvLogOff.setOnClickListener(this);
    }
}
