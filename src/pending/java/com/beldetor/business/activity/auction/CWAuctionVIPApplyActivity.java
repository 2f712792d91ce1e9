/*
 * Screen for applying for VIP auction membership. It loads the public config, shows the VIP
 * deposit amount and the service phone, and keeps the apply button disabled until that load
 * succeeds. The isAgreeVip value from the launching intent decides what the apply button does:
 * zero opens a dialog that dials the service phone, and any other value opens the deposit payment
 * screen. A successful payment opens a VIP filter screen under request code 215. A successful
 * result from that screen opens the VIP vehicle screen and closes this one.
 */
package com.beldetor.business.activity.auction;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.user.subscribe.CWSubscribeFilterActivity;
import com.beldetor.business.activity.user.CWCashDepositActivity;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VIP申请开通
 */
public class CWAuctionVIPApplyActivity extends CWCommonBaseActivity implements View.OnClickListener {

    /**
     * Request code for the deposit payment screen; onActivityResult matches it to move on to the
     * VIP filter screen.
     */
    public final int TO_PAY_DEPOSIT_VIP = 100;//充值VIP保证金

    private TextView tvDepositVipAmount;
    private TextView tvPhone;
    private Button btnApply;


    private PublicConfig publicConfig;
    private CWCommomDialog dialogOfOpenVip;
    /**
     * Set once in initData. Zero, which is also the value when the extra is absent, selects phone
     * activation; any other value selects direct deposit payment.
     */
    private int isAgreeVip;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_vip_apply;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("isAgreeVip")) {
            isAgreeVip = intent.getIntExtra("isAgreeVip", 0);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void bindView() {
        initView();
        new CWActivityHeaderHelper(this).initHeader("VIP申请开通", true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnApply) {
            // Holds only the label of the chosen path, for the analytics event sent after either
            // branch.
            Map<String, String> map = new HashMap<>();
            if (isAgreeVip == 0){
                map.put("value","电话开通");

                // The dialog is built once and then reused. Its message keeps the phone number
                // read at that moment, while the confirm handler reads publicConfig again on each
                // press.
                if (dialogOfOpenVip == null) {
                    String phone = publicConfig != null ? Utils.toString(publicConfig.getVipTel()) : "";
                    dialogOfOpenVip = new CWCommomDialog(context, new CWCommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // Falls back to an empty string when the config is still missing,
                                // so Utils.call is never handed a null.
                                String phoneString = publicConfig != null ? Utils.toString(publicConfig.getVipTel()) : "";
                                Utils.call(CWAuctionVIPApplyActivity.this, phoneString);
                            }
                        }
                    });
                    dialogOfOpenVip.setTitle("VIP会员服务")
                            .setContent("        尊敬的会员，开通VIP会员服务请直接拔打客服电话" + phone + "！")
                            .setNegativeButton("关闭")
                            .setPositiveButton("立即拨打")
                            .setCancelable(false);
                }
                dialogOfOpenVip.show();

            }else {
                map.put("value","直接充值");

                // The button is enabled only after the config loads, but this guard still stops
                // the payment flow and shows an alert if the config is null.
                if (publicConfig == null) {
                    Utils.alert(this, "亲，获取VIP保证金失败，请重试！");
                    return;
                }

                // A RESULT_OK returned under TO_PAY_DEPOSIT_VIP is what advances the flow in
                // onActivityResult.
                startActivityForResult(new Intent(this, CWCashDepositActivity.class).putExtra("payType", 5), TO_PAY_DEPOSIT_VIP);
            }

            // Wrapped so that an analytics failure only prints a trace; the dialog or payment
            // screen has already been started by this point.
            try{
                UmengUtils.onClickEvent(context,"home_VIP_Open_Click",map);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tvPhone) {
            // Tapping the phone text dials the same configured number, or an empty string before
            // the config loads.
            String phone = publicConfig != null ? Utils.toString(publicConfig.getVipTel()) : "";

            Utils.call(CWAuctionVIPApplyActivity.this, phone);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK advances the flow, so a cancelled payment leaves the user on this screen.
        if (requestCode == TO_PAY_DEPOSIT_VIP && resultCode == RESULT_OK) {//VIP保证金充值返回
            goVIPActivity();
        } else if (requestCode == 215 && resultCode == RESULT_OK) {
            startActivity(new Intent(this, CWAuctionVIPVehicleActivity.class));
            // Finishing here means Back from the vehicle screen does not return to the apply
            // screen.
            finish();
        }
    }

    //进入VIP拍卖界面
    private void goVIPActivity() {
        // Seven filter entries. Brand and city pass false as the last flag, and the other five
        // pass true.
        List<CWCommonFilterType> cwCommonFilterTypes = new ArrayList<>();
        cwCommonFilterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_BRAND_ALL, false, false, false));
        cwCommonFilterTypes.add(new CWCommonFilterType(CWCommonFilterType.CITY_ALL, false, false, false));
        cwCommonFilterTypes.add(new CWCommonFilterType(CWCommonFilterType.SALE_PRICE, false, false, true));
        cwCommonFilterTypes.add(new CWCommonFilterType(CWCommonFilterType.LI_CHENG, false, false, true));//里程
        cwCommonFilterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false, false, true));
        cwCommonFilterTypes.add(new CWCommonFilterType(CWCommonFilterType.PAIFANG, false, false, true));//排放
        cwCommonFilterTypes.add(new CWCommonFilterType(CWCommonFilterType.INSTITUTION, false, false, true));//机构
        Intent intent = new Intent(this, CWSubscribeFilterActivity.class);
        intent.putExtra("filterType", (Serializable) cwCommonFilterTypes);
        intent.putExtra("isVip", true);
        // The result of this screen arrives in onActivityResult under 215.
        startActivityForResult(intent, 215);
    }


    private void initView() {
        // Shown here and dismissed in the config callback, whether the load succeeds or fails.
        progressDialog.show();
        tvDepositVipAmount = (TextView) findViewById(R.id.tvDepositVipAmount);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        btnApply = (Button) findViewById(R.id.btnApply);
        // Stays disabled until the config arrives, so apply cannot run without a deposit amount or
        // phone.
        btnApply.setEnabled(false);

        btnApply.setOnClickListener(this);
        tvPhone.setOnClickListener(this);

        new CommonInfoHelper(this).getPublicConfig(false, new CommonInfoHelper.CommonCallback<PublicConfig>() {
            @Override
            public void report(ResponseInfo<PublicConfig> responseInfo) {
                progressDialog.dismiss();
                // A null response or a null result counts as failure: the fields show "--", the
                // button stays disabled, and an alert asks the user to retry.
                if (responseInfo != null && responseInfo.result != null) {
                    btnApply.setEnabled(true);
                    publicConfig = responseInfo.result;
                    // The deposit amount from the config is formatted by FloatUtils into the
                    // instructional sentence.
                    tvDepositVipAmount.setText("经平台审核后在线缴纳" + FloatUtils.formatAmount(publicConfig.getBeldetorDepositVip()) + "元VIP会员保证金，随充随退");
                    tvPhone.setText(Utils.toString(publicConfig.getVipTel()));
                } else {
                    btnApply.setEnabled(false);
                    tvDepositVipAmount.setText( "--");
                    tvPhone.setText("--");
                    Utils.alert(CWAuctionVIPApplyActivity.this, "亲，数据请求异常，请重试！");
                }
            }
        });
    }
}
