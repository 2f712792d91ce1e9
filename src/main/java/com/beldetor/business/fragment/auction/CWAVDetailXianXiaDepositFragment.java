/*
 * Shows a bottom-sheet dialog with the bank account, payee, amount and payment remark for paying a
 * temporary deposit offline, and lets the user copy values, phone support or close it. The pay
 * info and phone number arrive through the fragment arguments from newInstance. In onViewCreated
 * they are read into fields first, then initLayout fills the views from them. Both close controls
 * go through the overridden dismiss, which slides the sheet down and only then dismisses the
 * dialog.
 */
package com.beldetor.business.fragment.auction;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASLSDepositXxPayInfo;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionUtils;

/**
 * 线下临时保证金支付信息弹层
 */
public class CWAVDetailXianXiaDepositFragment extends DialogFragment implements View.OnClickListener {

    private View mRootView;
    /**
     * True while the slide-down animation runs; dismiss uses it to ignore repeated close requests
     * until the animation finishes.
     */
    private boolean isAnimation = false;
    private CWASLSDepositXxPayInfo payInfo;
    private String tel;

    private TextView tvTitleIntro;


    private TextView tvTempDepositAmount;
    private TextView tvBankNo;
    private TextView tvCopyBankNo;
    private TextView tvUserName;
    private TextView tvBankName;
    private TextView tvPayRemark;
    private TextView tvCopyPayRemark;
    private TextView tvPayRemarkExplain;

    private TextView tvCallPhone;

    private TextView tvClose;

    /**
     * Keeps the inputs in the arguments Bundle so they are restored if the system recreates the
     * fragment; payInfo must therefore be Serializable.
     */
    public static CWAVDetailXianXiaDepositFragment newInstance(CWASLSDepositXxPayInfo payInfo, String tel) {
        CWAVDetailXianXiaDepositFragment f = new CWAVDetailXianXiaDepositFragment();
        Bundle args = new Bundle();
        args.putSerializable("payInfo", payInfo);
        args.putString("tel", tel);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied here rather than in onCreateView so they act on the dialog
        // window that exists by onStart.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;//显示在底部
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度
        window.setAttributes(lp);
        // A transparent window background removes the default dialog frame so only the inflated
        // layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The listener returns true for every event, so touches delivered to the decor view are
        // consumed and go no further.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 不要标题框
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The view slides up as soon as it is inflated, pairing with the slide-down in dismiss.
        mRootView = inflater.inflate(R.layout.cw_fragment_av_detail_xianxia_deposit, container, false);
        AnimationUtils.slideToUp(mRootView);

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first because initLayout reads payInfo to fill the text views.
        initData();
        initLayout(view);
    }

    @Override
    public void onClick(View v) {
        // Every branch is checked in turn; ids are distinct, so at most one branch acts per click.
        int viewId = v.getId();
        if (viewId == R.id.ivClose) {
            dismiss();
        }
        if (viewId == R.id.tvCopyBankNo) {
            if (payInfo != null) {
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the raw bank number from payInfo, not the displayed text, so the "-"
                // placeholder is never copied.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("text", Utils.toString(payInfo.getBankNo())));
                Utils.toast(getActivity(),"复制成功！");
            }
        }
        if (viewId == R.id.tvCopyPayRemark) {
            if (payInfo != null) {
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("text", Utils.toString(payInfo.getPayRemark())));
                Utils.toast(getActivity(),"复制成功！");
            }
        }
        if (viewId == R.id.tvCallPhone) {
            PermissionUtils permissionUtils = new PermissionUtils(getContext());
            // The stored number gets a "tel:" prefix to form a dial URI; a null number yields
            // whatever Utils.toString returns for null.
            permissionUtils.callPhone("tel:" + Utils.toString(tel));
        }
        if (viewId == R.id.tvClose) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // A second call during the animation returns at once, so super.dismiss runs once per
        // animation.
        if (isAnimation) return;
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // Calls the superclass dismiss explicitly; calling dismiss here would re-enter
                // this override and start another animation.
                CWAVDetailXianXiaDepositFragment.super.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // Runs without a null check on getArguments, so the fragment must be created through
        // newInstance.
        payInfo = (CWASLSDepositXxPayInfo) getArguments().getSerializable("payInfo");
        tel = getArguments().getString("tel");
    }

    private void initLayout(View view) {
        tvTitleIntro = view.findViewById(R.id.tvTitleIntro);
        tvTempDepositAmount = view.findViewById(R.id.tvTempDepositAmount);
        tvBankNo = view.findViewById(R.id.tvBankNo);
        tvCopyBankNo = view.findViewById(R.id.tvCopyBankNo);
        tvUserName = view.findViewById(R.id.tvUserName);
        tvBankName = view.findViewById(R.id.tvBankName);
        tvPayRemark = view.findViewById(R.id.tvPayRemark);
        tvCopyPayRemark = view.findViewById(R.id.tvCopyPayRemark);
        tvPayRemarkExplain = view.findViewById(R.id.tvPayRemarkExplain);
        tvCallPhone = view.findViewById(R.id.tvCallPhone);
        tvClose = view.findViewById(R.id.tvClose);

        // Without a context, colours cannot be resolved; returning here also skips every click
        // listener below.
        if (getContext() == null) return;

        SpannableString titleIntro = new SpannableString("请根据下方要求将临时保证金足额存入平台收款账户，平台确认收款后为您开通本场竞价权限；如有疑问请点击【电话客服】进行咨询。");
        // The first 42 characters use pri_color and the remainder up to the string's length uses
        // title_nav.
        titleIntro.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pri_color)), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleIntro.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.title_nav)), 42, "请根据下方要求将临时保证金足额存入平台收款账户，平台确认收款后为您开通本场竞价权限；如有疑问请点击【电话客服】进行咨询。".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitleIntro.setText(titleIntro);


        // The amount is parsed with Double.valueOf and formatted with one decimal argument; with
        // no payInfo a "-" placeholder is shown.
        String tempDepositAmount = payInfo != null ? FloatUtils.formatDouble(Double.valueOf(payInfo.getAmount()),1) : "-";
        SpannableString tempDepositAmountIntro = new SpannableString(tempDepositAmount + "元");
        // Sizes are in dp because the second argument is true; for a 5-character amount,
        // characters 0 to 5 get 20dp and the unit character from 5 to 6 gets 12dp.
        tempDepositAmountIntro.setSpan(new AbsoluteSizeSpan(20, true), 0, tempDepositAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tempDepositAmountIntro.setSpan(new AbsoluteSizeSpan(12, true), tempDepositAmount.length(), (tempDepositAmount + "元").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTempDepositAmount.setText(tempDepositAmountIntro);

        // Each bank field falls back to "-" when payInfo is absent, while the remark fields below
        // fall back to an empty string.
        String bankName = payInfo != null ? Utils.toString(payInfo.getBankName(), "-", true) : "-";
        String userName = payInfo != null ? Utils.toString(payInfo.getBankKhName(), "-", true) : "-";
        String bankNo = payInfo != null ? Utils.toString(payInfo.getBankNo(), "-", true) : "-";
        tvBankName.setText(Utils.toString(bankName));
        tvUserName.setText(Utils.toString(userName));
        tvBankNo.setText(Utils.toString(bankNo));

        String payRemark = payInfo != null ? Utils.toString(payInfo.getPayRemark()) : "";
        tvPayRemark.setText(Utils.toString(payRemark));
        String payRemarkExplain = payInfo != null ? Utils.toString(payInfo.getPayRemarkExplain()) : "";
        tvPayRemarkExplain.setText(Utils.toString(payRemarkExplain));

        // ivClose is looked up here only to attach the listener, since no field holds it.
        view.findViewById(R.id.ivClose).setOnClickListener(this);
        tvCopyBankNo.setOnClickListener(this);
        tvCopyPayRemark.setOnClickListener(this);
        tvCallPhone.setOnClickListener(this);
        tvClose.setOnClickListener(this);
    }
}
