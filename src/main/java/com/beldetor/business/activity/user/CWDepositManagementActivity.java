/*
 * Loads a dealer's deposit figures and shows them in up to three sections (the deposit, the
 * platform deposit and the temporary transfer deposit), with taps leading to recharge, record,
 * freeze and refund screens. bindView sets up the title bar, the service and the views, then calls
 * loadData; onRestart and pull-to-refresh call loadData again. loadData fetches a
 * CWUserDealerDepositV3 through CWUserInfoService and keeps it in dataDetail, and its onFinish
 * calls updateViewByData to fill the texts and show or hide each section. onClick also reads
 * dataDetail, so most buttons do nothing until a fetch has succeeded.
 */
package com.beldetor.business.activity.user;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.entity.user.CWUserDealerDepositV3;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * @类描述：保证金管理
 */
public class CWDepositManagementActivity extends CWCommonBaseActivity implements View.OnClickListener {
    /**
     * Set in bindView before the first loadData, which needs it to issue the request.
     */
    private CWUserInfoService userService;
    /**
     * Replaced on every success whose ResponseInfo is non-null, even when its result is null; left
     * as it was when the request fails.
     */
    private CWUserDealerDepositV3 dataDetail;

    //views
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Shows getDepositTotal, whether or not any of the three sections is visible.
     */
    private TextView tvTotalAmount;
    /**
     * Views of the first section, shown only when getIsShowDepositBuy returns 1.
     */
    private LinearLayout llDeposit;
    private TextView tvDepositAmount;
    private TextView tvDepositRecharge;
    private TextView tvDepositIntro;
    private TextView tvDepositIntro2;
    private TextView tvDepositLiuShui;
    private TextView tvDepositDongJie;
    private TextView tvDepositApplyRefund;

    /**
     * Views of the platform section, shown only when getIsShowPtDeposit returns 1.
     */
    private LinearLayout llPTDeposit;
    private TextView tvPTDepositAmount;
    private TextView tvPTDepositIntro;
    private TextView tvPTDepositLiuShui;
    private TextView tvPTDepositDongJie;
    private TextView tvPTDepositApplyRefund;
    private TextView tvPTDepositIntro2;

    /**
     * The temporary transfer section has just an amount and a record link, shown only when
     * getIsShowLsGhDeposit returns 1.
     */
    private LinearLayout llTempTransferDeposit;
    private TextView tvTempTransferDepositAmount;
    private TextView tvTempTransferDepositLiuShui;

    @Override
    protected void onInsetsChanged(View view, Insets insets) {
        // The top inset is left at zero; setTitle instead moves the back button down by the status
        // bar height.
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_security_management;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading here refreshes the figures after the user comes back from a screen this
        // activity started. Passing false means the progress dialog is shown.
        loadData(false);
    }

    @Override
    protected void initData() {
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true);
    }

    @Override
    protected void bindView() {
        // setTitle and initView run before loadData, because onFinish writes to the views found in
        // initView.
        setTitle();

        //initServices
        userService = ServiceUtils.getService(context, CWUserInfoService.class);

        initView();
        loadData(false);

    }

    @Override
    public void onClick(View v) {
        if (v == tvDepositRecharge) {//保证金充值
            if (dataDetail != null) {
                // Needs loaded data. When getIsOnLinePayDeposit returns 1, it opens
                // CWCashInsDepositActivity with payType 3. Any other value opens
                // CWInApplicationActivity and passes the whole dataDetail.
                startActivity(dataDetail.getIsOnLinePayDeposit() == 1 ? new Intent(context, CWCashInsDepositActivity.class).putExtra("payType", 3) : new Intent(context, CWInApplicationActivity.class).putExtra("dataDetail", dataDetail));
            }
        } else if (v == tvDepositLiuShui) {//保证金流水
            if (dataDetail != null) {
                // The record screen gets depositType 10 for this section, with selPosition 0 here
                // and 1 for the freeze tap below.
                startActivity(new Intent(context, CWDepositRecordManagementActivity.class).putExtra("depositType", 10).putExtra("selPosition", 0));
            }
        } else if (v == tvDepositDongJie) {//保证金冻结
            if (dataDetail != null) {
                startActivity(new Intent(context, CWDepositRecordManagementActivity.class).putExtra("depositType", 10).putExtra("selPosition", 1));
            }
        } else if (v == tvDepositApplyRefund) {//申请退款
            // Works without loaded data: refundCue is then an empty string. Refunds use
            // depositType 1 here and 5 for the platform section, while the record screens use 10
            // and 20.
            startActivity(new Intent(this, CWDepositRefundActivity.class).putExtra("depositType", 1).putExtra("refundCue", Utils.toString(dataDetail != null ? dataDetail.getRefundCue() : "")));
        }else if (v == tvPTDepositLiuShui) {//平台保证金流水
            if (dataDetail != null) {
                // Same screen as the first section's record tap, but with depositType 20.
                startActivity(new Intent(context, CWDepositRecordManagementActivity.class).putExtra("depositType", 20).putExtra("selPosition", 0));
            }
        } else if (v == tvPTDepositDongJie) {//平台保证金冻结
            if (dataDetail != null) {
                startActivity(new Intent(context, CWDepositRecordManagementActivity.class).putExtra("depositType", 20).putExtra("selPosition", 1));
            }
        } else if (v == tvPTDepositApplyRefund) {//平台保证金申请退款
            startActivity(new Intent(this, CWDepositRefundActivity.class).putExtra("depositType", 5).putExtra("refundCue", Utils.toString(dataDetail != null ? dataDetail.getRefundCue() : "")));
        } else if (v == tvTempTransferDepositLiuShui) {//临时转单保证金流水
            // Unlike the other record taps, this one needs no loaded data and passes no extras.
            startActivity(new Intent(context, CWDepositTempTransferRecordManageActivity.class));
        }
    }

    private void setTitle() {
        View ivTitleBack = findViewById(R.id.ivTitleBack);
        int statusHeight = 0;
        // If the status height lookup throws, 24dp converted to pixels is used instead.
        try {
            statusHeight = DisplayUtil.getStatusHeight(CWDepositManagementActivity.this);
        } catch (Exception ex) {
            statusHeight = DisplayUtil.dip2px(CWDepositManagementActivity.this, 24f);
        }
        // The cast only works while ivTitleBack sits directly inside a RelativeLayout in the
        // layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTitleBack.getLayoutParams();
        layoutParams.topMargin = statusHeight;
        ivTitleBack.setLayoutParams(layoutParams);
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        tvTotalAmount = findViewById(R.id.tvTotalAmount);

        llDeposit = findViewById(R.id.llDeposit);
        tvDepositAmount = findViewById(R.id.tvDepositAmount);
        tvDepositRecharge = findViewById(R.id.tvDepositRecharge);
        tvDepositIntro = findViewById(R.id.tvDepositIntro);
        tvDepositIntro2 = findViewById(R.id.tvDepositIntro2);
        tvDepositLiuShui = findViewById(R.id.tvDepositLiuShui);
        tvDepositDongJie = findViewById(R.id.tvDepositDongJie);
        tvDepositApplyRefund = findViewById(R.id.tvDepositApplyRefund);

        llPTDeposit = findViewById(R.id.llPTDeposit);
        tvPTDepositAmount = findViewById(R.id.tvPTDepositAmount);
        tvPTDepositIntro = findViewById(R.id.tvPTDepositIntro);
        tvPTDepositLiuShui = findViewById(R.id.tvPTDepositLiuShui);
        tvPTDepositDongJie = findViewById(R.id.tvPTDepositDongJie);
        tvPTDepositApplyRefund = findViewById(R.id.tvPTDepositApplyRefund);
        tvPTDepositIntro2 = findViewById(R.id.tvPTDepositIntro2);

        llTempTransferDeposit = findViewById(R.id.llTempTransferDeposit);
        tvTempTransferDepositAmount = findViewById(R.id.tvTempTransferDepositAmount);
        tvTempTransferDepositLiuShui = findViewById(R.id.tvTempTransferDepositLiuShui);


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true skips the progress dialog, since the swipe spinner already shows progress;
                // onFinish stops the spinner.
                loadData(true);
            }
        });

        tvDepositRecharge.setOnClickListener(this);
        tvDepositLiuShui.setOnClickListener(this);
        tvDepositDongJie.setOnClickListener(this);
        tvDepositApplyRefund.setOnClickListener(this);
        tvPTDepositLiuShui.setOnClickListener(this);
        tvPTDepositDongJie.setOnClickListener(this);
        tvPTDepositApplyRefund.setOnClickListener(this);
        tvTempTransferDepositLiuShui.setOnClickListener(this);
    }

    private void loadData(final boolean isRefresh) {
        if (!isRefresh) showProgressDialog();
        userService.getUserDealerDepositV3(new BussinessCallBack<CWUserDealerDepositV3>() {
            @Override
            public void onBussinessException(int errCode, String errMsg) {
                // The error only shows a toast. dataDetail keeps the earlier data, so the screen
                // shows the last good figures.
                Utils.toast(context, errMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<CWUserDealerDepositV3> result) {
                if (result != null) {
                    dataDetail = result.result;
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Updating the views, dismissing the dialog and stopping the spinner share one
                // try, so an exception stops the steps after it and is not rethrown.
                try {
                    updateViewByData();
                    dismissProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                }
            }
        });
    }

    private void updateViewByData() {
        // With no data, every view keeps whatever it last showed.
        if (dataDetail == null) return;
        tvTotalAmount.setText(FloatUtils.formatDouble(dataDetail.getDepositTotal(), 1));

        // Each section appears only for a flag value of exactly 1; any other value hides it.
        boolean showDeposit = dataDetail.getIsShowDepositBuy() == 1;
        llDeposit.setVisibility(showDeposit ? View.VISIBLE : View.GONE);
        if (showDeposit) {
            String amount = FloatUtils.formatDouble(dataDetail.getDepositBuy(), 1);
            String newAmount = amount + "元";
            SpannableString striker = new SpannableString(newAmount);
            // The number gets 20sp and the trailing 元 gets 14sp. For example, amount "500.0" gives
            // newAmount "500.0元", so indices 0–4 are 20sp and index 5 is 14sp.
            striker.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(CWDepositManagementActivity.this, 20)), 0, amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            striker.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(CWDepositManagementActivity.this, 14)), amount.length(), newAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDepositAmount.setText(striker);

            String text = String.format("可用%s元", FloatUtils.formatDouble(dataDetail.getDepositBuyBalance(), 1));
            // The frozen part is added only for a positive freeze. At zero or below, the line
            // shows just the available amount.
            if (dataDetail.getDepositBuyFreeze() > 0) {
                text += String.format("；已冻结%s元", FloatUtils.formatDouble(dataDetail.getDepositBuyFreeze(), 1));
            }
            tvDepositIntro.setText(text);

            // The pending recharge line appears only while getDepositBuyApplyFor is positive.
            boolean isShowTV2 = dataDetail.getDepositBuyApplyFor() > 0;
            tvDepositIntro2.setVisibility(isShowTV2 ? View.VISIBLE : View.GONE);
            if (isShowTV2) {
                String text21 = String.format("申请充值%s元正在 ", FloatUtils.formatDouble(dataDetail.getDepositBuyApplyFor(), 1));
                String resultText2 = text21 + "审核中";
                SpannableString striker2 = new SpannableString(resultText2);
                // text21 ends with a space. It is coloured title_nav, and the trailing 审核中 alone
                // gets pri_color.
                striker2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.title_nav)), 0, text21.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                striker2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.pri_color)), text21.length(), resultText2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDepositIntro2.setText(striker2);
            }

            // The button follows its own flag. While it is hidden, the recharge branch in onClick
            // cannot be reached.
            tvDepositRecharge.setVisibility(dataDetail.isBtnDepositBuyPay() == 1 ? View.VISIBLE : View.GONE);//保证金充值
        }

        boolean ShowPTDeposit = dataDetail.getIsShowPtDeposit() == 1;
        llPTDeposit.setVisibility(ShowPTDeposit ? View.VISIBLE : View.GONE);
        if (ShowPTDeposit) {
            String amount = FloatUtils.formatDouble(dataDetail.getPtDeposit(), 1);
            String newAmount = amount + "元";
            SpannableString striker = new SpannableString(newAmount);
            striker.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(CWDepositManagementActivity.this, 20)), 0, amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            striker.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(CWDepositManagementActivity.this, 14)), amount.length(), newAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPTDepositAmount.setText(striker);

            String text = String.format("可用%s元", FloatUtils.formatDouble(dataDetail.getPtDepositBalance(), 1));
            if (dataDetail.getPtDepositFreeze() > 0) {
                text += String.format("；已冻结%s元", FloatUtils.formatDouble(dataDetail.getPtDepositFreeze(), 1));
            }
            tvPTDepositIntro.setText(text);

            // Utils.toString produces the text, and the view shows only when Utils.stringIsValid
            // accepts it. The text is set in either case.
            String tvPTDepositIntro2Text = Utils.toString(dataDetail.getPtDepositExplain());
            boolean isShow = Utils.stringIsValid(tvPTDepositIntro2Text);
            tvPTDepositIntro2.setVisibility(isShow ? View.VISIBLE : View.GONE);
            tvPTDepositIntro2.setText(tvPTDepositIntro2Text);
        }

        boolean ShowTempTransferDeposit = dataDetail.getIsShowLsGhDeposit() == 1;
        llTempTransferDeposit.setVisibility(ShowTempTransferDeposit ? View.VISIBLE : View.GONE);
        if (ShowTempTransferDeposit) {
            // Same two-size amount formatting as the other sections, with nothing else to fill
            // here.
            String amount = FloatUtils.formatDouble(dataDetail.getLsGhDeposit(), 1);
            String newAmount = amount + "元";
            SpannableString striker = new SpannableString(newAmount);
            striker.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(CWDepositManagementActivity.this, 20)), 0, amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            striker.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(CWDepositManagementActivity.this, 14)), amount.length(), newAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTempTransferDepositAmount.setText(striker);
        }
    }

}
