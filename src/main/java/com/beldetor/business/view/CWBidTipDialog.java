/*
 * Fee summary dialog for a vehicle auction, built from a CWASDetailComplete. initView fills in the
 * contact numbers and institution name, writes an HTML fee line with the total of price and
 * commission, and shows a platform service fee block only when that fee is positive. For a price
 * of 12.5 万 and a commission of 2000 元, the total is 12.5 + 2000 / 10000.0 = 12.7 万. Two phone
 * rows dial their numbers on tap, and one of them is hidden for two customizations. Only the
 * cancel button reaches the listener, always with false, and then the dialog dismisses.
 */
package com.beldetor.business.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.library.util.ArithUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;

public class CWBidTipDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private OnCloseListener listener;
    private String content;
    private TextView contentTxt;
    private TextView cancelTxt;
    private TextView titleTxt;
    private String title;
    private Context mContext;
    private String positiveName;
    private String negativeName;

    private CWASDetailComplete detailComplete;

    private int auctionType;
    private LinearLayout llTel;

    public CWBidTipDialog(Context context, CWASDetailComplete detailComplete, OnCloseListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.listener = listener;
        this.detailComplete = detailComplete;
        this.context = context;
    }

    public CWBidTipDialog(Context context, CWASDetailComplete detailComplete, int carauctionType, OnCloseListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.listener = listener;
        this.auctionType = carauctionType;
        this.detailComplete = detailComplete;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_bid_tip_dialog);
        setCanceledOnTouchOutside(false);

        initView();
    }

    private void initView() {
        llTel = (LinearLayout) findViewById(R.id.llTel);
        contentTxt = (TextView) findViewById(R.id.tvContent);
        titleTxt = (TextView) findViewById(R.id.title);
        cancelTxt = (TextView) findViewById(R.id.cancel);

        TextView tvTel = (TextView) findViewById(R.id.tvTel);
        TextView tvITel = (TextView) findViewById(R.id.tvITel);
        TextView tvIName = (TextView) findViewById(R.id.tvIName);
        TextView tvTip = (TextView) findViewById(R.id.tvTip);
        TextView tvPoundage = (TextView) findViewById(R.id.tvPoundage);

        // This visibility is overwritten below by the poundage check, so only the text chosen here
        // survives. With the GuangHui customization and a positive poundage, the tip is visible
        // but empty.
        tvTip.setVisibility(CustomizedConfigHelp.isGuangHuiCustomization(context) ? View.GONE : View.VISIBLE);
        tvTip.setText(CustomizedConfigHelp.isGuangHuiCustomization(context) ? "" : "车辆成交后，请前往“我的-我的订单-待付款”在线支付平台服务费。");


        tvTel.setText(Utils.toString(detailComplete.getCyTel()));
        tvITel.setText(Utils.toString(detailComplete.getiTel()));

        // The label reads the institution name followed by the customer-service phone caption.
        tvIName.setText(Utils.toString(detailComplete.getiName()) + "客服电话：");


        // The total is ArithUtils.add of current price and commission (converted to ten-thousands),
        // rounded to two decimals.
        // The price is also rounded, but the commission is printed as is. pdMsg is appended in red
        // only when it is valid.
        String contentTemp = "机构费用合计：<font color='#ff7901'>" + FloatUtils.formatDouble(ArithUtils.add(detailComplete.getCurPrice(), detailComplete.getMyCommission() / 10000.0), 2) + "万</font>"
                + "（成交价<font color='#ff7901'>" + FloatUtils.formatDouble(detailComplete.getCurPrice(), 2) + "万</font>+佣金<font color='#ff7901'>" + detailComplete.getMyCommission() + "元</font>)"
                + "交纳给" + Utils.toString(detailComplete.getiName())
                + (Utils.stringIsValid(detailComplete.getPdMsg()) ? "<font color='#d32f2f'>" + detailComplete.getPdMsg() + "</font>" : "");

        // Zero or negative poundage hides both the fee line and the payment tip. A positive one
        // shows them and adds the offline share only when XxPmscAmount is also positive, for
        // example 500 元 with 200 元 collected offline.
        if (detailComplete.getMyPoundage() > 0) {
            String strTip = "平台服务费：<font color='#ff7901'>" + detailComplete.getMyPoundage() + "元</font>";
            if (detailComplete.getXxPmscAmount() > 0) {
                strTip += "(其中<font color='#ff7901'>" + detailComplete.getXxPmscAmount() + "元</font>为机构线下收取)";
            }
            // Html.fromHtml with FROM_HTML_MODE_LEGACY is used from Android N, where the
            // one-argument form is deprecated; older versions only have that form.
            tvPoundage.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(strTip, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(strTip));
            tvPoundage.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvPoundage.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
        }

        cancelTxt.setOnClickListener(this);

        // The institution phone row is clickable in every customization.
        findViewById(R.id.llITel).setOnClickListener(this);

        // For these two customizations the other phone row is hidden and gets no click listener.
        if (CustomizedConfigHelp.isDaChangHangCustomization(context) || CustomizedConfigHelp.isNanLingCustomization(context)) {
            llTel.setVisibility(View.GONE);
        } else {
            llTel.setVisibility(View.VISIBLE);
            llTel.setOnClickListener(this);
        }

        // The font tags set the amount colours, and Html.fromHtml turns them into spans.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentTxt.setText(Html.fromHtml(contentTemp, Html.FROM_HTML_MODE_LEGACY));
        } else {
            contentTxt.setText(Html.fromHtml(contentTemp));
        }

        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            dismiss();
        } else if (id == R.id.llITel) {
            if (Utils.stringIsValid(detailComplete.getiTel())) {
                // Dashes and spaces are stripped before dialing, and nothing happens when
                // Utils.stringIsValid rejects the number.
                Utils.call(context, detailComplete.getiTel().replace("-", "").replace(" ", ""));
            }
        } else if (id == R.id.llTel) {
            // The same dialing rule applies to the other stored number, which is reachable only
            // when llTel is visible.
            if (Utils.stringIsValid(detailComplete.getCyTel())) {
                Utils.call(context, detailComplete.getCyTel().replace("-", "").replace(" ", ""));
            }
        }
    }

    public interface OnCloseListener {
        public abstract void onClick(Dialog dialog, boolean confirm);
    }
}
