/*
 * Shows a settlement summary for a completed auction deal, filled from the one CWASDetailComplete
 * given at construction. onCreate sets the layout and then initView fills every row, so the detail
 * object must be non-null before the dialog is shown. Prices go through FloatUtils.formatDouble
 * with a 万元 suffix, while commission and platform fee are inserted as returned with a 元 suffix.
 * Each value is wrapped in a colored font tag and rendered with Html.fromHtml. Tapping the close
 * text reports confirm=false to the OnCloseListener and dismisses, and tapping the phone number
 * dials it.
 */
package com.beldetor.business.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;

/**
 *  详情
 */
public class CWBidTipDialog2 extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnCloseListener listener;
    private String title;

    private TextView tvTitle;
    private TextView tvFirstRowLeft, tvFirstRowRight;
    private TextView tvSecondRowLeft, tvSecondRowRight;
    private TextView tvThirdRowLeft, tvThirdRowRight;
    private TextView tvFourthRowLeft, tvFourthRowRight;
    private TextView tvClose;

    private String positiveName;
    private String negativeName;
    private String content;
    /**
     * Set only by the four-argument constructor; the three-argument one leaves it at 0.
     */
    private int auctionType;
    private CWASDetailComplete detailComplete;

    private Context context;

    /**
     * Keeps the detail object by reference; nothing is read from it until onCreate runs initView.
     */
    public CWBidTipDialog2(Context context, CWASDetailComplete detailComplete, OnCloseListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.listener = listener;
        this.detailComplete = detailComplete;

        this.context = context;
    }

    public CWBidTipDialog2(Context context, CWASDetailComplete detailComplete, int auctionType, OnCloseListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.listener = listener;
        this.auctionType = auctionType;
        this.detailComplete = detailComplete;

        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches this content view.
        setContentView(R.layout.cw_bid_tip_dialog2);
        // Touches outside are ignored, but a back press can still cancel the dialog, which
        // dismisses it without calling the listener.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvFirstRowLeft = (TextView) findViewById(R.id.tvFirstRowLeft);
        tvFirstRowRight = (TextView) findViewById(R.id.tvFirstRowRight);
        tvSecondRowLeft = (TextView) findViewById(R.id.tvSecondRowLeft);
        tvSecondRowRight = (TextView) findViewById(R.id.tvSecondRowRight);
        // The commission row's views are kept as locals because no other method uses them.
        TextView tvThirdBRowLeft = (TextView) findViewById(R.id.tvThirdBRowLeft);
        TextView tvThirdBRowRight = (TextView) findViewById(R.id.tvThirdBRowRight);
        tvThirdRowLeft = (TextView) findViewById(R.id.tvThirdRowLeft);
        tvThirdRowRight = (TextView) findViewById(R.id.tvThirdRowRight);
        tvFourthRowLeft = (TextView) findViewById(R.id.tvFourthRowLeft);
        tvFourthRowRight = (TextView) findViewById(R.id.tvFourthRowRight);
        tvClose = (TextView) findViewById(R.id.tvClose);


        // The buy price is converted with Double.valueOf and handed to FloatUtils.formatDouble
        // with 2 as the second argument. The deal price below is handled the same way.
        String dealPrice = String.format("<font color='#ff7901'>%s万元</font>", FloatUtils.formatDouble(Double.valueOf(detailComplete.getMyBuyPrice()), 2));
        tvFirstRowLeft.setText("成交车辆合手价：");
        // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
        // one-argument form; every row repeats this check.
        tvFirstRowRight.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(dealPrice, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(dealPrice));

        String buyPrice = String.format("<font color='#ff7901'>%s万元</font>", FloatUtils.formatDouble(Double.valueOf(detailComplete.getCurPrice()), 2));
        tvSecondRowLeft.setText("车辆成交价：");
        tvSecondRowRight.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(buyPrice, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(buyPrice));

        // Commission and fee are inserted with %s exactly as returned, without the formatDouble
        // step used for the prices.
        String commission = String.format("<font color='#ff7901'>%s元</font>", detailComplete.getMyCommission());
        tvThirdBRowLeft.setText("佣金：");
        tvThirdBRowRight.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(commission, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(commission));

        // The note after the fee sits outside the font tag, so it keeps the view's default text
        // color.
        String poundage = String.format("<font color='#ff7901'>%s元</font>（从竞价保证金中扣除）", detailComplete.getMyPoundage());
        tvThirdRowLeft.setText("平台服务费：");
        tvThirdRowRight.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(poundage, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(poundage));

        // Utils.toString wraps the institution name and phone before they are displayed.
        tvFourthRowLeft.setText(Utils.toString(detailComplete.getiName()) + "客服电话：");
        tvFourthRowRight.setText(Utils.toString(detailComplete.getiTel()));
        tvFourthRowRight.setOnClickListener(this);

        tvClose.setOnClickListener(this);

        // Only a non-empty title replaces the title text that comes from the layout.
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
    }

    @Override
    public void onClick(View view) {
        // The two clickable views both register this listener in initView, so they are told apart
        // by resource id.
        int vId = view.getId();
        if (vId == R.id.tvClose) {
            if (listener != null)
                listener.onClick(this, false);
            dismiss();
        } else if (vId == R.id.tvFourthRowRight) {
            // Dialing is skipped when Utils.stringIsValid rejects the phone. Otherwise dashes and
            // spaces are stripped first, so "12-34 56" is dialed as "123456".
            if (Utils.stringIsValid(detailComplete.getiTel()))
                Utils.call(context, detailComplete.getiTel().replace("-", "").replace(" ", ""));
        }
    }

    /**
     * Close callback; this dialog passes confirm=false in every call it makes.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
