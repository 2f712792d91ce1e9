/*
 * Shows payment instructions for a completed deal from one CWASDetailComplete. These are the
 * institution total, an optional platform fee, the bank name, account and holder, and the
 * institution's service phone. initView runs from onCreate after the layout is set and builds each
 * line as an HTML string with colored font tags, rendered through Html.fromHtml. Tapping the
 * account line copies the account number to the system clipboard and shows a toast. Tapping the
 * phone row dials, and the cancel text reports confirm=false to the listener and dismisses.
 */
package com.beldetor.business.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.library.util.ArithUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;

public class CWBidTipDialog3 extends Dialog implements View.OnClickListener {

    private Context context;
    private Context mContext;
    private OnCloseListener listener;


    private TextView titleTxt;
    private TextView cancelTxt;
    private TextView contentTxt;

    private CWASDetailComplete detailComplete;

    public CWBidTipDialog3(Context context, CWASDetailComplete detailComplete, OnCloseListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.listener = listener;
        this.detailComplete = detailComplete;

        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_bid_tip_dialog3);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        titleTxt = findViewById(R.id.title);
        cancelTxt = findViewById(R.id.cancel);
        contentTxt = findViewById(R.id.tvContent);
        TextView tvPoundage = findViewById(R.id.tvPoundage);
        TextView tvBankName = findViewById(R.id.tvBankName);
        TextView tvBankAccount = findViewById(R.id.tvBankAccount);
        TextView tvBankUser = findViewById(R.id.tvBankUser);
        TextView tvIName = findViewById(R.id.tvIName);
        TextView tvITel = findViewById(R.id.tvITel);

        cancelTxt.setOnClickListener(this);

        // Every value opens with this tag, and each concatenation closes it with </font>. For
        // example, a deal price of 12 and a commission of 3000 make a total of 12 + 0.3 = 12.3,
        // while the commission itself still reads 3000元.
        String colorPrice = "<font color='#ff7901'>";
        // The total is ArithUtils.add of the deal price and the commission converted from 元 to 万. The deal price is
        // shown with the 万 unit, and the commission is shown as returned with 元.
        String content = "机构费用合计：" + colorPrice + FloatUtils.formatDouble(Double.valueOf(ArithUtils.add(detailComplete.getCurPrice(), detailComplete.getMyCommission() / 10000.0)), 2) + "万</font>（成交价" + colorPrice + FloatUtils.formatDouble(Double.valueOf(detailComplete.getCurPrice()), 2) + "万</font>+佣金" + colorPrice + detailComplete.getMyCommission() + "元</font>)交纳给" + detailComplete.getiName();
        // The two-argument fromHtml needs API 24 (N); older versions fall back to the one-argument
        // overload, and each line below repeats this split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentTxt.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            contentTxt.setText(Html.fromHtml(content));
        }
        // The fee line appears only when the fee is above 0; zero or less hides it with GONE, so
        // it takes no space. Because the value is a double, a fee of 50 reads as 50.0.
        double poundage = detailComplete.getMyPoundage();
        if (poundage > 0) {
            content = "平台服务费：" + colorPrice + poundage + "元</font>";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvPoundage.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvPoundage.setText(Html.fromHtml(content));
            }
            tvPoundage.setVisibility(View.VISIBLE);
        } else {
            tvPoundage.setVisibility(View.GONE);
        }

        // Bank fields pass through Utils.toString before concatenation, as the name and phone do.
        content = "开户银行名称：" + colorPrice + Utils.toString(detailComplete.getBankName()) + "</font>";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvBankName.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvBankName.setText(Html.fromHtml(content));
        }

        // The copy hint is a second span in another color inside the same TextView, so tapping
        // anywhere on the line copies, not only the hint.
        content = "开户行帐号：" + colorPrice + Utils.toString(detailComplete.getBankNo()) + "</font> <font color='#469FFF'>点击复制</font>";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvBankAccount.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvBankAccount.setText(Html.fromHtml(content));
        }
        // Only the account number from getBankNo goes to the clipboard, not the label or the hint
        // text.
        tvBankAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("text", Utils.toString(detailComplete.getBankNo()));
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);

                // The toast confirms the copy once setPrimaryClip has returned.
                Utils.toast(context, "复制成功！");
            }
        });
        content = "开户姓名：" + colorPrice + Utils.toString(detailComplete.getBankKhName()) + "</font>";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvBankUser.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvBankUser.setText(Html.fromHtml(content));
        }
        tvIName.setText(Utils.toString(detailComplete.getiName()) + "客服电话：");
        tvITel.setText(Utils.toString(detailComplete.getiTel()));
        // The dial target is the llITel container, and onClick matches that id rather than
        // tvITel's.
        findViewById(R.id.llITel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Cancel and the phone row share this handler; the account line has its own anonymous
        // listener.
        int vId = view.getId();
        if (vId == R.id.cancel) {
            if (listener != null)
                listener.onClick(this, false);
            dismiss();
        } else if (vId == R.id.llITel) {
            // An invalid phone does nothing. Otherwise dashes and spaces are removed before
            // Utils.call.
            if (Utils.stringIsValid(detailComplete.getiTel()))
                Utils.call(context, detailComplete.getiTel().replace("-", "").replace(" ", ""));
        }
    }

    /**
     * Close callback; confirm is false in the only call this dialog makes.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
