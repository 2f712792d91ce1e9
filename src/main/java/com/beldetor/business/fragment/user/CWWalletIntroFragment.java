/*
 * A dialog that shows the bank account to send wallet remittances to, with a copy button beside
 * each value. newInstance stores the opened flag and four strings in the arguments Bundle, and
 * initData reads them back into fields. initView uses those fields, so they must be loaded before
 * views are bound. initView shows either the account panel or the waiting panel, sizes each value
 * to its measured text width, and then fills the intro text asynchronously from the public config.
 * Taps on the copy buttons go through onClick to copyText, which puts the raw field value on the
 * clipboard.
 */
package com.beldetor.business.fragment.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.fragment.common.CWBaseDialogFragment;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 钱包汇款账户说明
 */
public class CWWalletIntroFragment extends CWBaseDialogFragment implements View.OnClickListener {
    //控件
    private RelativeLayout rlContent;
    private ImageView ivClose;

    private RelativeLayout rlBankNormal;
    private TextView tvKHNo, tvKHNoCopy, tvKHUser, tvKHUserCopy, tvKHBank, tvKHBankCopy;
    private TextView tvIntro;
    private LinearLayout llBankWait;

    private String bankCardNo;
    private String bankKhName;
    private String bankName;
    private String name;
    /**
     * Only the value 1 counts as opened. Any other value, including the default 0 when the
     * argument is absent, shows the waiting panel.
     */
    private int isOpenConfirm;
    /**
     * Set from the public config's site phone only when that value is valid, so an invalid
     * response keeps the earlier value.
     */
    private String siteTel = null;

    /**
     * The values travel in the arguments Bundle rather than in fields, because Android restores
     * arguments when it recreates a fragment.
     */
    public static CWWalletIntroFragment newInstance(int isOpenConfirm, String bankCardNo, String bankKhName, String bankName, String name) {

        Bundle bundle = new Bundle();
        bundle.putInt("isOpenConfirm", isOpenConfirm);
        bundle.putString("bankCardNo", bankCardNo);
        bundle.putString("bankKhName", bankKhName);
        bundle.putString("bankName", bankName);
        bundle.putString("name", name);
        CWWalletIntroFragment fragment = new CWWalletIntroFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Each view is matched by identity. rlContent is also registered but matches no branch, so
        // a tap on it only consumes the touch.
        if (v == ivClose) {
            dismiss();
        } else if (v == tvKHNoCopy) {
            // Copies the stored field itself, not the text shown in tvKHNo.
            copyText(Utils.toString(bankCardNo));
        } else if (v == tvKHUserCopy) {
            copyText(Utils.toString(bankKhName));
        } else if (v == tvKHBankCopy) {
            copyText(Utils.toString(bankName));
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_wallet_intro;
    }

    @Override
    protected void initData() {
        // Every key is checked with containsKey, so a missing key leaves its field at the default
        // (null for strings, 0 for the flag).
        Bundle data = getArguments();
        if (data != null) {
            if (data.containsKey("isOpenConfirm")) {
                isOpenConfirm = data.getInt("isOpenConfirm");
            }
            if (data.containsKey("bankCardNo")) {
                bankCardNo = data.getString("bankCardNo");
            }
            if (data.containsKey("bankKhName")) {
                bankKhName = data.getString("bankKhName");
            }
            if (data.containsKey("bankName")) {
                bankName = data.getString("bankName");
            }
            if (data.containsKey("name")) {
                name = data.getString("name");
            }
        }
    }

    @Override
    protected void bindView() {
        initView();
    }

    private void initView() {
        rlContent = (RelativeLayout) findViewById(R.id.rlContent);
        ivClose = (ImageView) findViewById(R.id.ivClose);

        rlBankNormal = (RelativeLayout) findViewById(R.id.rlBankNormal);
        llBankWait = (LinearLayout) findViewById(R.id.llBankWait);

        tvKHNo = (TextView) findViewById(R.id.tvKHNo);
        tvKHNoCopy = (TextView) findViewById(R.id.tvKHNoCopy);
        tvKHUser = (TextView) findViewById(R.id.tvKHUser);
        tvKHUserCopy = (TextView) findViewById(R.id.tvKHUserCopy);
        tvKHBank = (TextView) findViewById(R.id.tvKHBank);
        tvKHBankCopy = (TextView) findViewById(R.id.tvKHBankCopy);
        tvIntro = (TextView) findViewById(R.id.tvIntro);

        //已开户
        boolean havedOpened = isOpenConfirm == 1;
        rlBankNormal.setVisibility(havedOpened ? View.VISIBLE : View.GONE);
        llBankWait.setVisibility(!havedOpened ? View.VISIBLE : View.GONE);

        if (havedOpened) {
            // Example: on a 1080 px screen at density 3, 96 dp is 288 px, so maxWidth is 792 px.
            int maxWidth = DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 96);;
            boolean overwidth = false;

            Paint p = new Paint();
            // The text is measured at 18 sp, so the computed width matches the screen only if
            // tvKHNo draws at that same size.
            p.setTextSize(DisplayUtil.sp2px(context, 18));
            String bankCardNoText = Utils.toString(bankCardNo, "--", true);
            float width = p.measureText(bankCardNoText);
            // Text wider than maxWidth is capped at maxWidth and wraps onto more lines. Shorter
            // text keeps its exact width.
            overwidth = width > maxWidth;
            ViewGroup.LayoutParams layoutParams = tvKHNo.getLayoutParams();
            // Short text gets its exact measured width so the copy button sits right after it. The
            // fraction is rounded up, e.g. 412.7 becomes 413.
            layoutParams.width = overwidth ? maxWidth : (int) Math.ceil(width);
            tvKHNo.setLayoutParams(layoutParams);
            tvKHNo.setText(bankCardNoText);

            // The cast requires the copy button's parent to be a LinearLayout. When the number
            // wraps, the button aligns to the top of the block instead of its vertical centre.
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tvKHNoCopy.getLayoutParams();
            layoutParams2.gravity = overwidth ? Gravity.TOP : Gravity.CENTER_VERTICAL;
            tvKHNoCopy.setLayoutParams(layoutParams2);


            // The same measure-then-size steps are repeated for the holder name at 14 sp, reusing
            // the same Paint.
            p.setTextSize(DisplayUtil.sp2px(context, 14));
            String bankKhNameText = Utils.toString(bankKhName, "--", true);
            width = p.measureText(bankKhNameText);
            overwidth = width > maxWidth;
            ViewGroup.LayoutParams layoutParams3 = tvKHUser.getLayoutParams();
            layoutParams3.width = overwidth ? maxWidth : (int) Math.ceil(width);
            tvKHUser.setLayoutParams(layoutParams3);
            tvKHUser.setText(bankKhNameText);

            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) tvKHUserCopy.getLayoutParams();
            layoutParams4.gravity = overwidth ? Gravity.TOP : Gravity.CENTER_VERTICAL;
            tvKHUserCopy.setLayoutParams(layoutParams4);


            // The text size is set again even though it is already 14 sp, so this block does not
            // depend on the block before it.
            p.setTextSize(DisplayUtil.sp2px(context, 14));
            String bankNameText = Utils.toString(bankName, "--", true);
            width = p.measureText(bankNameText);
            overwidth = width > maxWidth;
            ViewGroup.LayoutParams layoutParams5 = tvKHBank.getLayoutParams();
            layoutParams5.width = overwidth ? maxWidth : (int) Math.ceil(width);
            tvKHBank.setLayoutParams(layoutParams5);
            tvKHBank.setText(bankNameText);

            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) tvKHBankCopy.getLayoutParams();
            layoutParams6.gravity = overwidth ? Gravity.TOP : Gravity.CENTER_VERTICAL;
            tvKHBankCopy.setLayoutParams(layoutParams6);
        }

        //获取提示语
        try {
            // The intro is cleared first, so nothing appears until the config callback has built
            // the styled text.
            tvIntro.setText("");
            new CommonInfoHelper(getContext()).getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {

                @Override
                public void report(ResponseInfo<PublicConfig> responseInfo) {
                    try {
                        // The result is checked step by step because the response or its result
                        // can be null.
                        if (responseInfo != null && responseInfo.result != null && Utils.stringIsValid(responseInfo.result.getSiteTel())) {
                            siteTel = Utils.toString(responseInfo.result.getSiteTel());
                        }

                        // The link movement method makes clickable spans respond to taps. The
                        // transparent highlight hides the press tint.
                        tvIntro.setMovementMethod(LinkMovementMethod.getInstance());
                        tvIntro.setHighlightColor(Color.TRANSPARENT);

                        // hintStr3 begins with hintStr1, so hintStr1.length() is where the colour
                        // changes. Example: if hintStr1 is 30 chars and hintStr3 is 70, title_nav
                        // covers [0,30) and pri_color covers [30,70).
                        String hintStr1 = String.format("%s为满足业务合规性要求，请", String.format("钱包备案名：%s\n\n", Utils.toString(name)));
                        String hintStr3 = String.format("%s使用【%s】开户的银行卡进行汇款。非本人账户汇款系统将在1-3个工作日内自动原路退回。", hintStr1, Utils.toString(name));
                        SpannableString styledText = new SpannableString(hintStr3);
                        styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.title_nav)), 0, hintStr1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pri_color)), hintStr1.length(), hintStr3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tvIntro.setText(styledText);

                    } catch (Exception e) {
                        // Any failure while building the text is printed and leaves the intro
                        // empty.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Listeners are attached last, after every view has been found and filled.
        rlContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvKHNoCopy.setOnClickListener(this);
        tvKHUserCopy.setOnClickListener(this);
        tvKHBankCopy.setOnClickListener(this);
    }


    /**
     * The clip is labelled "text". If the clipboard call throws, the exception is printed and no
     * toast is shown.
     */
    private void copyText(String text) {
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("text", text));
            Utils.toast(context, "已复制");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
