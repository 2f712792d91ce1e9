/*
 * Runs one payment screen whose job depends on the payType extra: topping up a deposit, paying a
 * VIP deposit, a storage fee, a platform service fee, a penalty, a transfer deposit or a combined
 * bill. initData reads the intent extras. bindView finds the views and calls setLayoutOfPaying,
 * which shows or hides fee rows, picks the allowed pay platforms through setPayTypeLayout, and
 * starts a server fetch that fills in the amount. The pay button routes on paymentPlatformType and
 * payType to one order request. Alipay results come back through handler and WeChat results
 * through the wxReceiver broadcast; both move to the result layout through setMainLayout, which
 * also sets paySuccess. Callbacks share and change payType, ascAmount, selCardTicketItem,
 * serviceCharge and combinedPayDetail, so the amount shown depends on which of them last ran.
 */
package com.beldetor.business.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.adapter.user.CWQuickRechargeAmountAdapter;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.auction.CWCombinedPayRequest;
import com.beldetor.business.dto.auction.CWDealerDepositGetPayRequest;
import com.beldetor.business.dto.auction.CWDealerDepositPayRequest;
import com.beldetor.business.dto.auction.CWDealerServiceChargeRequest;
import com.beldetor.business.dto.auction.CWDealerTransferDepositRequest;
import com.beldetor.business.dto.auction.CWGetCombinedPayDetailRequest;
import com.beldetor.business.dto.auction.CWGetCombinedPayDetailSubRequest;
import com.beldetor.business.dto.auction.CWPenaltyPayRequest;
import com.beldetor.business.dto.auction.CWTemporaryDepositPayRequest;
import com.beldetor.business.dto.common.CWDataDicGroupRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWGetDealerCardTicketListByAppPayRequest;
import com.beldetor.business.entity.auction.CWASDealerDepositAlipay;
import com.beldetor.business.entity.auction.CWASDealerDepositGetPayAlipay;
import com.beldetor.business.entity.auction.CWASTemporaryDepositAlipay;
import com.beldetor.business.entity.auction.CWASTransferDepositAlipay;
import com.beldetor.business.entity.auction.CWAuctionItemServiceCharge;
import com.beldetor.business.entity.auction.CWGetCombinedPayDetail;
import com.beldetor.business.entity.common.CWDataDic;
import com.beldetor.business.entity.pay.CWCombinedPayAlipay;
import com.beldetor.business.entity.pay.WXUnifiedOrderResult;
import com.beldetor.business.entity.user.CWDealerCardTicketList;
import com.beldetor.business.entity.user.CWDealerCardTicketListItem;
import com.beldetor.business.fragment.user.CWCardTicketDialogFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.common.pay.PayService;
import com.beldetor.business.webapi.user.CWCardTicketService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.alipay.AliPayHelper;
import com.beldetor.library.util.alipay.entity.AliPayResult;
import com.beldetor.library.util.weixinpay.WeiXinPayHelper;
import com.beldetor.library.util.weixinpay.dto.WeiXinPayReq;
import com.lidroid.xutils.http.ResponseInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 保证金充值/支付
 */
public class CWCashDepositActivity extends CWCommonBaseActivity implements View.OnClickListener {
    /**
     * 支付类型：2–暂存费,3–保证金,4–平台服务费,5–VIP保证金,6–违约金
     * 7–过户保证金,8–合并支付,其它为保证金充值中心
     */
    private int payType = 0;
    /**
     * Receives the launch type together with payType in initData. getCombinedPayDetail may later
     * rewrite payType to 4 or 7, and this field keeps the value the screen was opened with.
     */
    private int originalPayType = 0;
    /**
     * 支付平台,微信支付,支付宝支付
     * 支付平台类型：0-微信支付，1-支付宝支付
     */
    private int paymentPlatformType = 0;
    /**
     * 支付渠道类型：
     * 1–微信/支付宝都支持,2–只支持微信支付
     */
    public static final  int PAY_TYPE_BOTH = 1;
    /**
     * setPayTypeLayout compares its argument with the literals 1 and 2, so these constants must
     * keep those values. Any other value passed there hides every pay option and sets
     * paymentPlatformType to -1.
     */
    public static final  int PAY_TYPE_WX = 2;
    /**
     * 获取保证金信息时提交的保证金类型
     */
    private int depositType;
    /**
     * 提交支付时的保证金类型：1–正常保证金，3-VIP保证金
     */
    private int submitDepositType;
    /**
     * 标题
     */
    private TextView tvTitle;
    /**
     * 充值成功布局
     */
    private RelativeLayout rlPayResult;

    //支付成功布局
    /**
     * 支付成功描述
     */
    private TextView tvPaySuccessIntro;
    /**
     * 支付成功
     */
    private TextView tvPaySuccess;
    /**
     * 提车码按钮
     */
    private TextView tvPaySuccessTiCHeMa;
    /**
     * 合并支付 - 是否有提车码
     */
    private boolean hasTiCheMa = false;
    /**
     * 标识支付是否成功:
     */
    private boolean paySuccess = false;

    //待支付布局
    /**
     * 待支付布局
     */
    private RelativeLayout rlPay;
    /**
     * 服务费信息布局
     */
    private LinearLayout llServicePrice;
    /**
     * 服务费
     */
    private TextView tvServicePrice;
    /**
     * 过户费信息布局
     */
    private LinearLayout llTransferFeeOfService;
    /**
     * 过户费
     */
    private TextView tvTransferFee;
    /**
     * 售后服务费布局
     */
    private LinearLayout llAfterSalesServiceFee;
    /**
     * 售后服务费
     */
    private TextView tvAfterSalesServiceFee;
    /**
     * 暂存费抵扣布局
     */
    private LinearLayout llTempDepositDeductionAmount;
    /**
     * 暂存费抵扣金额
     */
    private TextView tvTempDepositDeductionAmount;

    /**
     * 价格填写框
     */
    private EditText etPrice;
    /**
     * 保证金支付布局
     */
    private LinearLayout llDeposit;
    /**
     * 保证金描述
     */
    private TextView tvDepositMin;
    /**
     * 保证金余额
     */
    private TextView tvDepositBalance;
    /**
     * 快速充值金额布局
     */
    private LinearLayout llAmounts;
    /**
     * Grid of fixed recharge amounts. It is configured with three columns and 15dp vertical
     * spacing the first time getQuickRechargeAmounts runs, and it stays hidden unless a branch of
     * setLayoutOfPaying makes llAmounts visible.
     */
    private GridView gvAmounts;
    /**
     * Created lazily in getQuickRechargeAmounts. The null check there means the grid click
     * listener and the amount text watcher are attached once per activity, however many times the
     * amounts are fetched.
     */
    private CWQuickRechargeAmountAdapter amountAdapter;
    /**
     * Built in bindView before setLayoutOfPaying runs, because that method can call
     * getQuickRechargeAmounts straight away, and that method uses this helper for the
     * data-dictionary request.
     */
    private CommonInfoHelper commonInfoHelper;

    /**
     * 车票码
     */
    private LinearLayout llMyCarTicket;
    /**
     * Its hint shows how many usable tickets getCanUsedCountByMyCardTicket found. Its text shows
     * the discount of the ticket picked in the dialog, or is cleared when the pick is removed.
     */
    private TextView tvMyCardTicket;
    /**
     * Ticket picked in the dialog; null means none. The two calculate methods and the default
     * branch of the dialog listener read it to lower the total. The service-charge and combined
     * orders send its ticket number, or null when it is absent.
     */
    private CWDealerCardTicketListItem selCardTicketItem;
    /**
     * Created on the first showMyCarTicketList call and reused after that. Later opens only change
     * the defCheckedCardTicketNo argument, so the listener set at creation stays in force for the
     * life of the activity.
     */
    private CWCardTicketDialogFragment cardTicketDialogFragment;
    /**
     * 过户保证金布局
     */
    private LinearLayout llTransferDepositFee;
    /**
     * 过户保证金
     */
    private TextView tvTransferDepositFee;

    /**
     * 减免过户保证金布局
     */
    private LinearLayout llJianTransferDepositFee;
    /**
     * 减免过户保证金描述
     */
    private TextView tvJianTransferDepositIntro;
    /**
     * 减免过户保证金
     */
    private TextView tvJianTransferDepositFee;
    /**
     * 合计文字描述
     */
    private TextView tvPayTotalIntro;
    /**
     * 合计
     */
    private TextView tvPayTotal;
    /**
     * 微信布局
     */
    private LinearLayout llWeChat;
    /**
     * 选择微信图标
     */
    private ImageView ivWeChat;
    /**
     * 其它支付方式
     */
    private TextView tvOtherPayType;
    /**
     * 支付宝布局
     */
    private LinearLayout llAlipay;
    /**
     * 选择付宝图标
     */
    private ImageView ivAlipay;

    /**
     * Must be assigned in bindView before setLayoutOfPaying, because several layout branches start
     * a fee or deposit request on it at once. Every order request in this class also goes through
     * it.
     */
    private PayService payService;

    /**
     * 服务费
     */
    private CWAuctionItemServiceCharge serviceCharge;
    /**
     * 合并支付
     */
    private CWGetCombinedPayDetail combinedPayDetail;
    /**
     * 支付金额
     */
    private double ascAmount;
    /**
     * 场次编号
     */
    private int auctionSessionID = 0;
    /**
     * 拍卖车辆编号
     */
    private int auctionItemID = 0;
    /**
     * 是否可以编辑支付金额
     */
    private boolean canEditAmount = true;
    /**
     * 支付平台服务费 - 使用车票码
     */
    private final String CARDTICKET_TYPE_PLATE_SERVICE_PRICE = "CT00001";
    /**
     * 车票码
     */
    private CWCardTicketService cardTicketService;
    /**
     * One request object reused across calls. getCanUsedCountByMyCardTicket resets page, size,
     * ticket type and session on it before each send, so values from earlier calls do not leak
     * into later ones.
     */
    private CWGetDealerCardTicketListByAppPayRequest cardTicketListByAppPayRequest;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_my_integarl;
    }

    /**
     * Copies each extra into its field only when the intent carries it; otherwise the field keeps
     * its initializer. Missing extras therefore give payType 0, IDs 0, ascAmount 0 and
     * canEditAmount true.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("payType")) {
                // A payType of 0, or any value outside 2–8, lands in the default recharge-center
                // branch of both setLayoutOfPaying and the pay dispatch in onClick.
                payType = originalPayType = intent.getIntExtra("payType", 0);
            }

            if (intent.hasExtra("auctionItemID")) {
                auctionItemID = intent.getIntExtra("auctionItemID", 0);
            }
            if (intent.hasExtra("auctionSessionID")) {
                auctionSessionID = intent.getIntExtra("auctionSessionID", 0);
            }

            if (intent.hasExtra("ascAmount")) {
                // Preset amount from the caller. setLayoutOfPaying shows it directly for payTypes
                // 4, 6 and 7. The dialog listener's default branch also uses it as the base for a
                // ticket discount.
                ascAmount = intent.getDoubleExtra("ascAmount", 0);
            }

            if (intent.hasExtra("canEditAmount")) {
                canEditAmount = intent.getBooleanExtra("canEditAmount", true);
            }
        }
    }

    @Override
    protected void bindView() {
        // tvTitle is set again on success by the result paths, and separately from the header
        // title that initHeader sets later in this method.
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        //待支付
        rlPay = (RelativeLayout) findViewById(R.id.rlPay);
        llServicePrice = (LinearLayout) findViewById(R.id.llServicePrice);
        tvServicePrice = (TextView) findViewById(R.id.tvServicePrice);
        llTransferFeeOfService = (LinearLayout) findViewById(R.id.llTransferFeeOfService);
        tvTransferFee = (TextView) findViewById(R.id.tvTransferFee);
        llAfterSalesServiceFee = (LinearLayout) findViewById(R.id.llAfterSalesServiceFee);
        tvAfterSalesServiceFee = (TextView) findViewById(R.id.tvAfterSalesServiceFee);
        llTempDepositDeductionAmount = (LinearLayout) findViewById(R.id.llTempDepositDeductionAmount);
        tvTempDepositDeductionAmount = (TextView) findViewById(R.id.tvTempDepositDeductionAmount);
        etPrice = (EditText) findViewById(R.id.etPrice);
        llDeposit = (LinearLayout) findViewById(R.id.llDeposit);
        tvDepositMin = (TextView) findViewById(R.id.tvDepositMin);
        tvDepositBalance = (TextView) findViewById(R.id.tvDepositBalance);
        llAmounts = (LinearLayout) findViewById(R.id.llAmounts);
        gvAmounts = (GridView) findViewById(R.id.gvAmounts);
        llMyCarTicket = (LinearLayout) findViewById(R.id.llMyCarTicket);
        tvMyCardTicket = (TextView) findViewById(R.id.tvMyCardTicket);
        llTransferDepositFee = (LinearLayout) findViewById(R.id.llTransferDepositFee);
        tvTransferDepositFee = (TextView) findViewById(R.id.tvTransferDepositFee);
        llJianTransferDepositFee = (LinearLayout) findViewById(R.id.llJianTransferDepositFee);
        tvJianTransferDepositIntro = (TextView) findViewById(R.id.tvJianTransferDepositIntro);
        tvJianTransferDepositFee = (TextView) findViewById(R.id.tvJianTransferDepositFee);
        tvPayTotalIntro = (TextView) findViewById(R.id.tvPayTotalIntro);
        tvPayTotal = (TextView) findViewById(R.id.tvPayTotal);
        llWeChat = (LinearLayout) findViewById(R.id.llWeChat);
        ivWeChat = (ImageView) findViewById(R.id.ivWeChat);
        tvOtherPayType = (TextView) findViewById(R.id.tvOtherPayType);
        llAlipay = (LinearLayout) findViewById(R.id.llAlipay);
        ivAlipay = (ImageView) findViewById(R.id.ivAlipay);
        //支付结果
        rlPayResult = (RelativeLayout) findViewById(R.id.rlPayResult);
        tvPaySuccessIntro = (TextView) findViewById(R.id.tvPaySuccessIntro);
        tvPaySuccess = (TextView)findViewById(R.id.tvPaySuccess);
        tvPaySuccess = (TextView)findViewById(R.id.tvPaySuccess);
        tvPaySuccessTiCHeMa = (TextView) findViewById(R.id.tvPaySuccessTiCHeMa);

        //处理重复点击
        Utils.isFastDoubleClick(llMyCarTicket);

        //初始化布局
        this.setMainLayout(null);
        // Obtained before setLayoutOfPaying is called further down, since that method may
        // immediately call dealerDepositGetPay, dealerServiceGetPay or getCombinedPayDetail, all
        // of which use payService.
        payService = ServiceUtils.getService(this, PayService.class);
        // Needed before setLayoutOfPaying for the same reason: the deposit branches may call
        // getQuickRechargeAmounts on the spot.
        commonInfoHelper=new CommonInfoHelper(this);

        //选择支付宝
        onClick(llAlipay);
        //设置布局/标题
        String headerTitle = setLayoutOfPaying();
        //设置合计布局
        String defaultPayStyle = getResources().getString(R.string.use_cardticket);
        // The string resource acts as a switch. The value "1" shows the total label and amount.
        // Anything else hides them, although setPayTotal still writes into the hidden view.
        boolean useCardTicket = "1".equals(defaultPayStyle);
        tvPayTotalIntro.setVisibility(useCardTicket ? View.VISIBLE : View.GONE);
        tvPayTotal.setVisibility(useCardTicket ? View.VISIBLE : View.GONE);
        // Runs after setLayoutOfPaying because the title depends on the branch taken. When
        // getCombinedPayDetail later re-runs setLayoutOfPaying for combined types 2 and 3, the
        // returned title is dropped, so the header keeps this first title.
        new CWActivityHeaderHelper(this).initHeader(headerTitle, true);

        // Listeners are attached after the layout setup. The earlier direct onClick(llAlipay) call
        // and the calls inside setPayTypeLayout change the selection without going through a
        // listener.
        llWeChat.setOnClickListener(this);
        tvOtherPayType.setOnClickListener(this);
        llAlipay.setOnClickListener(this);
        findViewById(R.id.tvPay).setOnClickListener(this);
        findViewById(R.id.tvPaySuccess).setOnClickListener(this);
        // Opens the TiCheMa screen from the result layout. That button is visible only when
        // hasTiCheMa was set by the combined-pay detail.
        findViewById(R.id.tvPaySuccessTiCHeMa).setOnClickListener(this);
        //注册微信支付广播
        registerNewReceiver(wxReceiver, "code_wx_pay_callback");
    }

    @Override
    public void onClick(View view) {
        // Handles both real taps and direct calls from bindView and setPayTypeLayout. The first
        // three branches only switch the selected platform icon and paymentPlatformType (0 for
        // WeChat, 1 for Alipay). The pay button dispatches on that value and on payType.
        if (view.getId() == R.id.llWeChat) {
            ivAlipay.setVisibility(View.INVISIBLE);
            ivWeChat.setVisibility(View.VISIBLE);
            paymentPlatformType = 0;
        }else if(view.getId() == R.id.tvOtherPayType){
            // Reveals the Alipay row in place of the "other pay type" link but does not select it;
            // the user must still tap llAlipay to switch paymentPlatformType to 1.
            tvOtherPayType.setVisibility(View.GONE);
            llAlipay.setVisibility(View.VISIBLE);
        }else if(view.getId() == R.id.llAlipay){
            ivAlipay.setVisibility(View.VISIBLE);
            ivWeChat.setVisibility(View.INVISIBLE);
            paymentPlatformType = 1;
        }else if(view.getId() == R.id.tvPay){
            String price=etPrice.getText().toString();
            // Only emptiness is checked here. The deposit paths (payTypes 3, 5 and the default)
            // parse the text in enteredAmount. The other order requests do not send the typed
            // amount at all and identify the bill by auctionItemID.
            if(Utils.stringIsNullOrEmpty(price)){
                Utils.toast(this,"请输入充值金额");
                return;
            }
            //微信支付
            if (paymentPlatformType == 0) {
                switch (payType){
                    case 2:
                        weiXinPayTemporary();
                        break;
                    case 3:
                    // Ordinary and VIP deposits share one request. They differ only by
                    // submitDepositType, which setLayoutOfPaying set to 1 or 3.
                    case 5:
                        weiXinPay();
                        break;
                    case 4:
                        aiServiceChargeWXPay();
                        break;
                    case 6:
                        aiPenaltyWxpay();
                        break;
                    case 7:
                        transferDepositWxpay();
                        break;
                    case 8:
                        combinedPayWxpay();
                        break;
                    // The default covers payType 0, 1 and any unlisted value: a plain deposit
                    // recharge with submitDepositType 1.
                    default:
                        weiXinPay();
                        break;
                }

                //支付宝支付
            }else if(paymentPlatformType == 1){
                // Mirrors the WeChat switch case for case, so a new payType needs an entry in both
                // switches.
                switch (payType){
                    case 2:
                        aliPayTemporary();
                        break;
                    case 3:
                    case 5:
                        aliPay();
                        break;
                    case 4:
                        aiServiceChargeAlipay();
                        break;
                    case 6:
                        aiPenaltyAlipay();
                        break;
                    case 7:
                        transferDepositAlipay();
                        break;
                    case 8:
                        combinedPayAlipay();
                        break;
                    default:
                        aliPay();
                        break;
                }
            }
        }else if(view.getId() == R.id.tvPaySuccess){
            // Returns RESULT_OK before closing so the calling screen can refresh after a completed
            // payment.
            this.setResults();
            this.finish();
        }else if(view.getId() == R.id.tvPaySuccessTiCHeMa){
            // The request code is matched in onActivityResult, which closes this screen when the
            // TiCheMa screen reports success.
            startActivityForResult(new Intent(context, CWTiCheMaActivity.class).putExtra("auctionItemID", auctionItemID), ValueConst.ACTIVITY_CODES.TO_TI_CHE_MA);
        }

    }


    /**
     * Registered in bindView for the action code_wx_pay_callback and unregistered in onDestroy.
     * WeChat reports its outcome here rather than through handler, and the boolean extra decides
     * between the result layout and a failure alert.
     */
    private BroadcastReceiver wxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "code_wx_pay_callback".equals(intent.getAction())) {
                if (intent.hasExtra("key_wx_pay_result")) {
                    // When the extra is missing, paySuccess is left as it was. When it is present,
                    // false stores false and shows the alert without leaving the pay layout.
                    paySuccess = intent.getBooleanExtra("key_wx_pay_result", false);
                    if (paySuccess) {
                        // setMainLayout(false) also sets paySuccess to true, so the back button
                        // will return RESULT_OK from now on.
                        setMainLayout(false);
                        tvTitle.setText("支付完成");
                        tvPaySuccessIntro.setText("恭喜您，支付成功");
                        tvPaySuccess.setText("支付完成");
                    }else{
                        Utils.alert(CWCashDepositActivity.this, "亲，微信支付失败");
                    }
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // After a payment has succeeded, back sends RESULT_OK like the "done" button. Otherwise
        // the default back handling closes the screen without setting a result.
        if (paySuccess) {//支付成功时，返回需要刷新当前布局
            setResults();
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerNewReceiver in bindView so the broadcast receiver does not outlive
        // the activity.
        if(wxReceiver != null){
            unregisterReceiver(wxReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The TiCheMa screen must return RESULT_OK for this screen to close. The hasTiCheMa extra
        // then tells the caller whether the combined bill carried a pickup code.
        if (requestCode == ValueConst.ACTIVITY_CODES.TO_TI_CHE_MA && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("hasTiCheMa", hasTiCheMa));
            finish();
        }
    }

    @Override
    protected void prepareSetContentView(Bundle savedInstanceState) {

    }

    /**
     * 设置主布局显示
     *
     * @param show 主布局显示/否则支付结果布局显示
     */
    private void setMainLayout(Boolean show) {
        // Takes three states: null hides both layouts, true shows the pay layout, false shows the
        // result layout. paySuccess comes out true only for false, so every route to the result
        // layout, including combined type 4 with nothing to pay, makes back return RESULT_OK.
        paySuccess = show != null && !show;

        rlPay.setVisibility(show != null && show ? View.VISIBLE : View.GONE);
        rlPayResult.setVisibility(show != null && !show ? View.VISIBLE : View.GONE);
        // hasTiCheMa is set only by getCombinedPayDetail, so for other pay types this button stays
        // hidden.
        tvPaySuccessTiCHeMa.setVisibility(show != null && !show && hasTiCheMa ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置布局
     */
    private String setLayoutOfPaying() {
        // Returns the header title and, as a side effect, configures the whole pay form for the
        // current payType. It sets which rows show, the two deposit-type codes, whether etPrice is
        // editable and the platform choice, and it usually starts the request that fills in the
        // amount. getCombinedPayDetail calls it again after changing payType.
        String headerTitle = "保证金支付";
        switch (payType) {
            case 2:
                this.setMainLayout(true);
                // depositType goes into the dealerDepositGetPay lookup. The storage-fee order
                // requests do not carry submitDepositType, so its 0 here has no effect on them.
                depositType = 1;
                submitDepositType = 0;
                //服务费信息
                llServicePrice.setVisibility(View.GONE);
                llTransferFeeOfService.setVisibility(View.GONE);
                llAfterSalesServiceFee.setVisibility(View.GONE);
                llTempDepositDeductionAmount.setVisibility(View.GONE);
                //车票码
                llMyCarTicket.setVisibility(View.GONE);
                //保证金
                llDeposit.setVisibility(View.GONE);
                llAmounts.setVisibility(View.GONE);
                llTransferDepositFee.setVisibility(View.GONE);
                llJianTransferDepositFee.setVisibility(View.GONE);
                // Disabling and removing focus from etPrice makes it read-only.
                // dealerDepositGetPay then writes the server amount into it.
                etPrice.setEnabled(false);
                etPrice.setFocusable(false);
                etPrice.setFocusableInTouchMode(false);
                //设置支付平台布局
                setPayTypeLayout(PAY_TYPE_WX);
                //获取保证金信息
                dealerDepositGetPay();
                break;
            case 3:
                this.setMainLayout(true);
                // The lookup uses depositType 2, and aliPay and weiXinPay later submit
                // submitDepositType 1.
                depositType = 2;
                submitDepositType = 1;
                //服务费信息
                llServicePrice.setVisibility(View.GONE);
                llTransferFeeOfService.setVisibility(View.GONE);
                llAfterSalesServiceFee.setVisibility(View.GONE);
                llTempDepositDeductionAmount.setVisibility(View.GONE);
                //车票码
                llMyCarTicket.setVisibility(View.GONE);
                //保证金
                llDeposit.setVisibility(View.VISIBLE);
                llTransferDepositFee.setVisibility(View.GONE);
                llJianTransferDepositFee.setVisibility(View.GONE);
                //设置微信为默认支付
                setPayTypeLayout(PAY_TYPE_WX);
                // In the isSpecialAppOfEight variant both the quick-amount grid and the deposit
                // info are shown. The grid's own watcher from getQuickRechargeAmounts keeps the
                // total in sync, so no extra watcher is added on this path.
                if (CustomizedConfigHelp.isSpecialAppOfEight()) {
                    llAmounts.setVisibility(View.VISIBLE);
                    //获取保证金信息
                    dealerDepositGetPay();
                    getQuickRechargeAmounts();
                } else {
                    llAmounts.setVisibility(View.GONE);
                    // Keeps tvPayTotal equal to whatever is typed. For example, typing 500 shows
                    // "500元" and clearing the field shows "0元" through setPayTotal.
                    etPrice.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            setPayTotal(etPrice.getText().toString());
                        }
                    });
                    //获取保证金信息
                    dealerDepositGetPay();
                }

                break;
            case 4:
                headerTitle = "支付平台服务费";
                this.setMainLayout(true);
                depositType = 0;
                submitDepositType = 0;
                // In the isSpecialAppOfFive variant the amount comes straight from the intent's
                // ascAmount and both platforms are offered. No service charge fetch runs, so
                // serviceCharge stays null on this path.
                if (CustomizedConfigHelp.isSpecialAppOfFive()) {
                    //服务费信息
                    llServicePrice.setVisibility(View.GONE);
                    llTransferFeeOfService.setVisibility(View.GONE);
                    llAfterSalesServiceFee.setVisibility(View.GONE);
                    llTempDepositDeductionAmount.setVisibility(View.GONE);
                    //保证金
                    llDeposit.setVisibility(View.GONE);
                    llAmounts.setVisibility(View.GONE);
                    llTransferDepositFee.setVisibility(View.GONE);
                    llJianTransferDepositFee.setVisibility(View.GONE);
                    etPrice.setEnabled(false);
                    etPrice.setFocusable(false);
                    etPrice.setFocusableInTouchMode(false);
                    etPrice.setText(Utils.toString(ascAmount));
                    //设置支付方式布局
                    setPayTypeLayout(PAY_TYPE_BOTH);
                    //合计
                    setPayTotal(Utils.toString(ascAmount));
                    //车票码
                    String defaultPayStyle = getResources().getString(R.string.use_cardticket);
                    // The same "1" resource flag as in bindView shows the ticket row. The count
                    // request and the click listener are set up only when the row is shown.
                    llMyCarTicket.setVisibility("1".equals(defaultPayStyle) ? View.VISIBLE : View.GONE);
                    if ("1".equals(defaultPayStyle)) {
                        //获取可用车票码
                        getCanUsedCountByMyCardTicket();
                        llMyCarTicket.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //选择车票码
                                showMyCarTicketList();
                            }
                        });
                    }
                } else {
                    //服务费信息
                    llServicePrice.setVisibility(View.VISIBLE);
                    llTransferFeeOfService.setVisibility(View.GONE);
                    llAfterSalesServiceFee.setVisibility(View.GONE);
                    llTempDepositDeductionAmount.setVisibility(View.GONE);
                    //保证金
                    llDeposit.setVisibility(View.GONE);
                    llAmounts.setVisibility(View.GONE);
                    llTransferDepositFee.setVisibility(View.GONE);
                    llJianTransferDepositFee.setVisibility(View.GONE);
                    etPrice.setEnabled(false);
                    etPrice.setFocusable(false);
                    etPrice.setFocusableInTouchMode(false);
                    etPrice.setText(Utils.toString(ascAmount));
                    //设置微信为默认支付
                    setPayTypeLayout(PAY_TYPE_WX);
                    //获取服务费
                    dealerServiceGetPay();
                    //车票码
                    String defaultPayStyle = getResources().getString(R.string.use_cardticket);
                    llMyCarTicket.setVisibility("1".equals(defaultPayStyle) ? View.VISIBLE : View.GONE);
                    if ("1".equals(defaultPayStyle)) {
                        //获取可用车票码
                        getCanUsedCountByMyCardTicket();

                        llMyCarTicket.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //选择车票码
                                showMyCarTicketList();
                            }
                        });
                    }
                }
                break;
            case 5:
                headerTitle = "支付VIP保证金";
                this.setMainLayout(true);
                // VIP deposits use 3 both for the lookup and for the submitted deposit type.
                depositType = 3;
                submitDepositType = 3;
                //服务费信息
                llServicePrice.setVisibility(View.GONE);
                llTransferFeeOfService.setVisibility(View.GONE);
                llAfterSalesServiceFee.setVisibility(View.GONE);
                llTempDepositDeductionAmount.setVisibility(View.GONE);
                llAmounts.setVisibility(View.GONE);
                //车票码
                llMyCarTicket.setVisibility(View.GONE);
                llTransferDepositFee.setVisibility(View.GONE);
                llJianTransferDepositFee.setVisibility(View.GONE);
                //保证金
                llDeposit.setVisibility(View.VISIBLE);
                // The balance line is hidden and the minimum line is reused as a placeholder
                // showing "--". dealerDepositGetPay's case 5 replaces it with the actual VIP
                // balance.
                tvDepositBalance.setVisibility(View.GONE);
                tvDepositMin.setVisibility(View.VISIBLE);
                tvDepositMin.setText("您当前的VIP保证金：--元");
                LinearLayout.LayoutParams depositLayoutParams = (LinearLayout.LayoutParams) llDeposit.getLayoutParams();
                // setMargins takes raw pixels, so these 15s are not scaled by screen density.
                depositLayoutParams.setMargins(0, 15, 0, 15);
                llDeposit.setLayoutParams(depositLayoutParams);
                etPrice.setEnabled(false);
                etPrice.setFocusable(false);
                etPrice.setFocusableInTouchMode(false);
                //设置微信为默认支付
                setPayTypeLayout(PAY_TYPE_WX);
                //获取VIP保证金信息
                dealerDepositGetPay();
                break;
            case 6:
                headerTitle = "支付违约金";
                // The penalty amount is taken from the intent and shown read-only. No lookup runs,
                // and both platforms are offered.
                this.setMainLayout(true);
                depositType = 0;
                submitDepositType = 0;
                //服务费信息
                llServicePrice.setVisibility(View.GONE);
                llTransferFeeOfService.setVisibility(View.GONE);
                llAfterSalesServiceFee.setVisibility(View.GONE);
                llTempDepositDeductionAmount.setVisibility(View.GONE);
                //保证金
                llDeposit.setVisibility(View.GONE);
                llAmounts.setVisibility(View.GONE);
                //车票码
                llMyCarTicket.setVisibility(View.GONE);
                llTransferDepositFee.setVisibility(View.GONE);
                llJianTransferDepositFee.setVisibility(View.GONE);
                etPrice.setEnabled(false);
                etPrice.setFocusable(false);
                etPrice.setFocusableInTouchMode(false);
                etPrice.setText(Utils.toString(ascAmount));
                //设置支付方式布局
                setPayTypeLayout(PAY_TYPE_BOTH);
                //合计
                setPayTotal(Utils.toString(ascAmount));
                break;
            case 7:
                // The transfer deposit amount comes from the intent, or from
                // combinedPayDetail.getTransferDeposit() when getCombinedPayDetail redirects here
                // with payType 7.
                headerTitle = "支付过户保证金";
                this.setMainLayout(true);
                depositType = 0;
                submitDepositType = 0;
                //服务费信息
                llServicePrice.setVisibility(View.GONE);
                llTransferFeeOfService.setVisibility(View.GONE);
                llAfterSalesServiceFee.setVisibility(View.GONE);
                llTempDepositDeductionAmount.setVisibility(View.GONE);
                //保证金
                llDeposit.setVisibility(View.GONE);
                llAmounts.setVisibility(View.GONE);
                //车票码
                llMyCarTicket.setVisibility(View.GONE);
                llTransferDepositFee.setVisibility(View.GONE);
                llJianTransferDepositFee.setVisibility(View.GONE);
                etPrice.setEnabled(false);
                etPrice.setFocusable(false);
                etPrice.setFocusableInTouchMode(false);
                etPrice.setText(Utils.toString(ascAmount));
                //设置微信为默认支付
                setPayTypeLayout(PAY_TYPE_WX);
                //合计
                setPayTotal(Utils.toString(ascAmount));
                break;
            case 8:
                headerTitle = "支付平台服务费";
                // Both layouts stay hidden until getCombinedPayDetail decides, from
                // combinedPayType, which layout and which pay flow to use.
                this.setMainLayout(null);
                depositType = 0;
                submitDepositType = 0;
                //服务费信息
                llServicePrice.setVisibility(View.GONE);
                llTransferFeeOfService.setVisibility(View.GONE);
                llAfterSalesServiceFee.setVisibility(View.GONE);
                llTempDepositDeductionAmount.setVisibility(View.GONE);
                //保证金
                llDeposit.setVisibility(View.GONE);
                llAmounts.setVisibility(View.GONE);
                //车票码
                llMyCarTicket.setVisibility(View.GONE);
                llTransferDepositFee.setVisibility(View.GONE);
                llJianTransferDepositFee.setVisibility(View.GONE);
                etPrice.setEnabled(false);
                etPrice.setFocusable(false);
                etPrice.setFocusableInTouchMode(false);
                //设置微信为默认支付
                setPayTypeLayout(PAY_TYPE_WX);
                //获取合并支付
                getCombinedPayDetail();
                break;
            default:
                // Recharge center for payType 0, 1 and any unlisted value. Of these,
                // dealerDepositGetPay's switch fills in the form only for payType 1; other values
                // leave etPrice as the user types it.
                headerTitle = "保证金充值中心";
                this.setMainLayout(true);
                depositType = 2;
                submitDepositType = 1;
                //服务费信息
                llServicePrice.setVisibility(View.GONE);
                llTransferFeeOfService.setVisibility(View.GONE);
                llAfterSalesServiceFee.setVisibility(View.GONE);
                llTempDepositDeductionAmount.setVisibility(View.GONE);
                //车票码
                llMyCarTicket.setVisibility(View.GONE);
                llTransferDepositFee.setVisibility(View.GONE);
                llJianTransferDepositFee.setVisibility(View.GONE);
                //设置支付平台布局
                setPayTypeLayout(PAY_TYPE_WX);
                // The isSpecialAppOfEight variant shows only the quick-amount grid and fetches no
                // deposit info; the user picks or types the amount.
                if (CustomizedConfigHelp.isSpecialAppOfEight()) {
                    llDeposit.setVisibility(View.GONE);
                    llAmounts.setVisibility(View.VISIBLE);
                    getQuickRechargeAmounts();
                } else {
                    llDeposit.setVisibility(View.VISIBLE);
                    llAmounts.setVisibility(View.GONE);
                    etPrice.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            setPayTotal(etPrice.getText().toString());
                        }
                    });
                    //获取保证金信息
                    dealerDepositGetPay();
                }
                break;
        }

        return headerTitle;
    }

    /**
     * 设置支付平台
     *
     * @param type 1–微信/支付宝都支持,2–只支持微信支付
     */
    private void setPayTypeLayout(int type) {
        // supportWx is read on every call, so the choice follows the current app-client setting.
        // Both supported types fall back to Alipay alone when WeChat is unsupported.
        boolean supportWx = CustomizedConfigHelp.whetherSupportWXPayOfAPPClient(context);
        if (type == 1) {
            //是否支持微信支付
            if (supportWx) {
                llWeChat.setVisibility(View.VISIBLE);
                // Calling onClick directly selects WeChat so that paymentPlatformType and the
                // check icons agree with what is visible. Alipay stays reachable through the
                // tvOtherPayType link shown next to it.
                onClick(llWeChat);

                tvOtherPayType.setVisibility(View.VISIBLE);
                llAlipay.setVisibility(View.GONE);
            } else {
                llWeChat.setVisibility(View.GONE);
                tvOtherPayType.setVisibility(View.GONE);
                llAlipay.setVisibility(View.VISIBLE);
                onClick(llAlipay);
            }
        } else if (type == 2) {
            //是否支持微信支付
            if (supportWx) {
                llWeChat.setVisibility(View.VISIBLE);
                onClick(llWeChat);
                tvOtherPayType.setVisibility(View.GONE);
                llAlipay.setVisibility(View.GONE);
            } else {
                llWeChat.setVisibility(View.GONE);
                tvOtherPayType.setVisibility(View.GONE);
                llAlipay.setVisibility(View.VISIBLE);
                onClick(llAlipay);
            }
        } else {
            llWeChat.setVisibility(View.GONE);
            tvOtherPayType.setVisibility(View.GONE);
            llAlipay.setVisibility(View.GONE);
            // -1 matches neither platform branch in onClick, so the pay button does nothing until
            // a later setPayTypeLayout call picks a platform.
            paymentPlatformType = -1;
        }
    }

    /**
     * 计算最后的支付金额
     */
    private void calculateRealPayOfService() {
        //平台服务费用
        double scAmount = 0, transferFee = 0, depositAmount = 0, payAmount = 0;
        // Only payAmount feeds the total. The other three service charge figures are read into
        // locals but not used in the result. With serviceCharge null every figure stays 0 and the
        // total shows "0.0元".
        if (serviceCharge != null) {
            scAmount = serviceCharge.getScAmount();
        }
        if (serviceCharge != null) {
            transferFee = serviceCharge.getTransferFee();
        }
        if (serviceCharge != null) {
            depositAmount = serviceCharge.getDepositAmount();
        }
        if (serviceCharge != null) {
            payAmount = serviceCharge.getPayAmount();
        }

        //去除车票码 - 后减、先乘后减
        if (payAmount > 0 && payAmount > 0 && selCardTicketItem != null && selCardTicketItem.getCardTicketAmount() != null) {
            // Type 1 subtracts payAmount × ticket amount × 0.1, and type 2 subtracts the ticket
            // amount as is. With payAmount 200 and a type-1 amount of 2, money is 40 and 160
            // remains; with a type-2 amount of 50, 150 remains.
            if (selCardTicketItem.getDiscountType() == 1) {//discountType 1-折 2-抵
                // Each double passes through String.valueOf before becoming a BigDecimal, so its
                // short decimal text is used. For example 0.3 minus 0.1 yields 0.2 instead of a
                // long binary tail.
                double money = new BigDecimal(String.valueOf(payAmount)).multiply(new BigDecimal(String.valueOf(selCardTicketItem.getCardTicketAmount())))
                        .multiply(new BigDecimal(String.valueOf(0.1))).doubleValue();
                payAmount = new BigDecimal(String.valueOf(payAmount)).subtract(new BigDecimal(String.valueOf(money))).doubleValue();
            } else {//discountType 1-折 2-抵
                payAmount = new BigDecimal(String.valueOf(payAmount)).subtract(new BigDecimal(String.valueOf(selCardTicketItem.getCardTicketAmount()))).doubleValue();
            }
        }

        //设置最后支付价格
        payAmount = payAmount > 0 ? payAmount : 0;
        // String.valueOf keeps a trailing ".0", so 160 is displayed as "160.0元".
        setPayTotal(String.valueOf(payAmount));
    }

    /**
     * 计算最后的支付金额
     */
    private void calculateRealPayOfCombined() {
        // Returns early until getCombinedPayDetail has stored a response, which is why the ticket
        // dialog can call this before the detail has arrived.
        if (combinedPayDetail == null) {
            return;
        }
        //合并支付费用
        double scAmount = 0, transferFee = 0, depositAmount = 0, transferShAmount = 0, transferDeposit = 0, payAmount = 0;
        if (combinedPayDetail != null) {
            scAmount = combinedPayDetail.getScAmount();
        }
        if (combinedPayDetail != null) {
            transferFee = combinedPayDetail.getTransferFee();
        }
        if (combinedPayDetail != null) {
            depositAmount = combinedPayDetail.getDepositAmount();
        }
        if (combinedPayDetail != null) {
            transferShAmount = combinedPayDetail.getTransferShAmount();
        }
        if (combinedPayDetail != null) {
            transferDeposit = combinedPayDetail.getTransferDeposit();
        }
        if (combinedPayDetail != null) {
            payAmount = combinedPayDetail.getPayAmount();
        }

        //去除车票码 - 后减、先乘后减
        if (payAmount > 0 && selCardTicketItem != null && selCardTicketItem.getCardTicketAmount() != null) {
            if (selCardTicketItem.getDiscountType() == 1) {//discountType 1-折 2-抵
                double money = new BigDecimal(String.valueOf(payAmount)).multiply(new BigDecimal(String.valueOf(selCardTicketItem.getCardTicketAmount())))
                        .multiply(new BigDecimal(String.valueOf(0.1))).doubleValue();
                payAmount = new BigDecimal(String.valueOf(payAmount)).subtract(new BigDecimal(String.valueOf(money))).doubleValue();
            } else {//discountType 1-折 2-抵
                payAmount = new BigDecimal(String.valueOf(payAmount)).subtract(new BigDecimal(String.valueOf(selCardTicketItem.getCardTicketAmount()))).doubleValue();
            }
        }

        //总费用(保证金+服务费)
        payAmount = payAmount > 0 ? payAmount : 0;
        // For example, payAmount 300 with a flat 50 ticket gives 250, and adding transferDeposit
        // 1000 gives a displayed "1250.0元".
        double totalAmount = new BigDecimal(String.valueOf(payAmount)).add(new BigDecimal(String.valueOf(transferDeposit))).doubleValue();

        //设置最后支付价格
        totalAmount = totalAmount > 0 ? totalAmount : 0;
        setPayTotal(String.valueOf(totalAmount));
    }

    /**
     * 设置支付总金额
     *
     * @param payTotal 总金额
     */
    private void setPayTotal(String payTotal) {
        // A null or empty amount is shown as "0元". Other text is shown unchanged with "元"
        // appended.
        payTotal = Utils.stringIsNullOrEmpty(payTotal) ? "0" : payTotal;
        tvPayTotal.setText(payTotal + "元");
    }

    /**
     * 获取我的车票码列表(可用的车票码)
     */
    protected void getCanUsedCountByMyCardTicket() {
        // The service and the request object are created on first use and then reused. The query
        // asks for page 1, 10 items, the platform-service ticket type and the current
        // auctionSessionID.
        if (cardTicketService == null) {
            cardTicketService = ServiceUtils.getService(this, CWCardTicketService.class);
        }
        if (cardTicketListByAppPayRequest == null) {
            cardTicketListByAppPayRequest = new CWGetDealerCardTicketListByAppPayRequest();
        }
        cardTicketListByAppPayRequest.setPageSize(10);
        cardTicketListByAppPayRequest.setPageNo(1);
        cardTicketListByAppPayRequest.setCardTicketType(CARDTICKET_TYPE_PLATE_SERVICE_PRICE);
        // In the combined flow getCombinedPayDetail updates auctionSessionID before calling this,
        // so the query uses the session from the server response rather than the intent.
        cardTicketListByAppPayRequest.setAuctionSessionID(auctionSessionID);

        cardTicketService.getDealerCardTicketListByAppPay(cardTicketListByAppPayRequest, new BussinessCallBack<CWDealerCardTicketList>() {
            // Kept inside this callback object, so each request keeps its own count.
            private int canUsedCount = 0;

            @Override
            public void onSuccess(ResponseInfo<CWDealerCardTicketList> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    canUsedCount = responseInfo.result.getCanUsedCount();
                } else {
                    canUsedCount = 0;
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                canUsedCount = 0;
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish turns the count into the hint. For example 3 becomes 有3张可用 and 0
                // becomes 无可用抵用券.
                String myCardTicketText = canUsedCount > 0 ? "有" + canUsedCount + "张可用" : "无可用抵用券";
                tvMyCardTicket.setHint(myCardTicketText);
            }
        });
    }

    /**
     * 显示我的车票码对话框
     */
    private void showMyCarTicketList() {
        try {
            // The current pick becomes the dialog's default check; an empty string means nothing
            // is pre-selected.
            String defCheckedCardTicketNo = selCardTicketItem != null ? selCardTicketItem.getCardTicketNo() : "";
            if (cardTicketDialogFragment == null) {
                cardTicketDialogFragment = CWCardTicketDialogFragment.newInstance(CARDTICKET_TYPE_PLATE_SERVICE_PRICE, Utils.toString(auctionSessionID), 0, defCheckedCardTicketNo);
                // The listener is bound once, when the fragment is first created. It stores the
                // pick, updates the label, recalculates the total by payType and closes the
                // dialog.
                cardTicketDialogFragment.setListener(new CWCardTicketDialogFragment.OnListener() {
                    @Override
                    public void click(CWDealerCardTicketListItem cardTicketItem) {
                        selCardTicketItem = cardTicketItem;
                        // Java matches case labels regardless of their order, so case 8 is still
                        // reached even though it is written after default. The default branch ends
                        // with its own break.
                        switch (payType) {
                            case 4://平台服务费
                                if (selCardTicketItem == null) {
                                    tvMyCardTicket.setText("");
                                } else {//选择了车票码
                                    if (cardTicketItem.getDiscountType() == 1) {//discountType 1-折 2-抵
                                        // The label reads "- 2折" for a type-1 ticket of amount 2
                                        // and "- 50元" for a type-2 ticket of amount 50.
                                        tvMyCardTicket.setText("- " + FloatUtils.removeEndZeroOfDecimals(cardTicketItem.getCardTicketAmount()) + "折");
                                    } else {//discountType 1-折 2-抵
                                        tvMyCardTicket.setText("- " + FloatUtils.removeEndZeroOfDecimals(cardTicketItem.getCardTicketAmount()) + "元");
                                    }
                                }
                                //重新计算最后的支付金额
                                calculateRealPayOfService();
                                break;
                            default://其它支付类型
                                if (selCardTicketItem == null) {
                                    tvMyCardTicket.setText("");
                                    // Removing the pick restores the undiscounted ascAmount as the
                                    // total.
                                    setPayTotal(String.valueOf(ascAmount));
                                }else{
                                    if (cardTicketItem.getDiscountType() == 1) {//discountType 1-折 2-抵
                                        tvMyCardTicket.setText("- " + FloatUtils.removeEndZeroOfDecimals(cardTicketItem.getCardTicketAmount()) + "折");
                                    } else {//discountType 1-折 2-抵
                                        tvMyCardTicket.setText("- " + FloatUtils.removeEndZeroOfDecimals(cardTicketItem.getCardTicketAmount()) + "元");
                                    }
                                    // This branch works from ascAmount rather than from a fetched
                                    // fee. A ticket whose amount is null leaves price at
                                    // ascAmount.
                                    double price = 0;
                                    if (cardTicketItem == null || cardTicketItem.getCardTicketAmount() == null) {
                                        price = ascAmount;
                                    } else {//选择了车票码
                                        if (cardTicketItem.getDiscountType() == 1) {//discountType 1-折 2-抵
                                            // The product here is plain double arithmetic and only
                                            // the subtraction uses BigDecimal. With ascAmount 100
                                            // and ticket 5, money is 50 and price is 50.
                                            double money = ascAmount * cardTicketItem.getCardTicketAmount() * 0.1;
                                            price = new BigDecimal(String.valueOf(ascAmount)).subtract(new BigDecimal(String.valueOf(money))).doubleValue();
                                        } else {//discountType 1-折 2-抵
                                            price = new BigDecimal(String.valueOf(ascAmount)).subtract(new BigDecimal(String.valueOf(cardTicketItem.getCardTicketAmount()))).doubleValue();
                                        }
                                        // Clamped at zero. For example, ascAmount 30 with a flat
                                        // 50 ticket gives 0.
                                        price = price > 0 ? price : 0;
                                    }
                                    //设置最后支付价格
                                    setPayTotal(String.valueOf(price));
                                }
                                break;
                            case 8://合并支付
                                if (selCardTicketItem == null) {
                                    tvMyCardTicket.setText("");
                                } else {//选择了车票码
                                    if (selCardTicketItem.getDiscountType() == 1) {//discountType 1-折 2-抵
                                        tvMyCardTicket.setText("- " + FloatUtils.removeEndZeroOfDecimals(selCardTicketItem.getCardTicketAmount()) + "折");
                                    } else {//discountType 1-折 2-抵
                                        tvMyCardTicket.setText("- " + FloatUtils.removeEndZeroOfDecimals(selCardTicketItem.getCardTicketAmount()) + "元");
                                    }
                                }
                                //重新计算最后的支付金额
                                calculateRealPayOfCombined();
                                break;
                        }

                        //关闭
                        cardTicketDialogFragment.dismiss();
                    }
                });
            } else {
                // On reuse only the default-checked ticket number in the arguments bundle is
                // updated before the dialog is shown again.
                Bundle bundle = cardTicketDialogFragment.getArguments();
                bundle.putString("defCheckedCardTicketNo", defCheckedCardTicketNo);
                cardTicketDialogFragment.setArguments(bundle);
            }
            // showFragment adds the dialog the first time and shows it again on later calls.
            showFragment(cardTicketDialogFragment, "cardTicketDialogFragment");
        } catch (Exception e) {

        }
    }

    /**
     * 设置Fragment
     */
    private void showFragment(Fragment fragment, String tag) {
        // Adds the fragment when it is neither added nor found by tag, and otherwise shows it.
        // Nothing is committed while the activity is finishing.
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded() && getSupportFragmentManager().findFragmentByTag(Utils.toString(tag)) == null) {
                ft.add(fragment, tag);
            } else {
                ft.show(fragment);
            }
            if (!isFinishing()) {
                // commitAllowingStateLoss lets the transaction go through even after state has
                // been saved. executePendingTransactions applies it at once, so isAdded is already
                // true when the next open checks it.
                ft.commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取合并支付详情
     */
    private void getCombinedPayDetail() {
        // When doLoginProcess returns false, no request is sent and the layouts stay hidden from
        // setMainLayout(null).
        if (!UserUtils.doLoginProcess(CWCashDepositActivity.this, CWLoginActivity.class)) {
            return;
        }
        showProgressDialog();
        //子service
        CWGetCombinedPayDetailSubRequest subRequest = new CWGetCombinedPayDetailSubRequest();
        //request
        CWGetCombinedPayDetailRequest requestParam = new CWGetCombinedPayDetailRequest();
        // The auction item goes in the nested request and the institution ID from UserHelper goes
        // in the outer one.
        requestParam.setParam(subRequest);
        requestParam.setInstitutionID(UserHelper.getGroupID(this));
        subRequest.setAuctionItemID(auctionItemID);

        payService.getCombinedPayDetail(requestParam, new BussinessCallBack<CWGetCombinedPayDetail>() {
            @Override
            public void onSuccess(ResponseInfo<CWGetCombinedPayDetail> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                // Stored for calculateRealPayOfCombined, which the ticket dialog may call again
                // later.
                combinedPayDetail = responseInfo.result;
                // A pickup-code button is offered only for combinedPayType 1, 2 or 4 when
                // isTiCheCode equals 1; for combinedPayType 3 it is never offered.
                hasTiCheMa = (combinedPayDetail.getCombinedPayType() == 1 || combinedPayDetail.getCombinedPayType() == 2 || combinedPayDetail.getCombinedPayType() == 4) && combinedPayDetail.getIsTiCheCode() == 1;
                // Overwrites the intent value so that later ticket queries and the ticket dialog
                // use the session reported for this item.
                auctionSessionID = combinedPayDetail.getAuctionSessionID();
                // Unknown types only show the pay layout. Type 1 builds the full combined form.
                // Types 2 and 3 hand over to the single-fee flows. Type 4 goes straight to the
                // result layout.
                switch (combinedPayDetail.getCombinedPayType()) {
                    default:
                        setMainLayout(true);
                        break;
                    case 1://1-支付过户保证金和服务费
                        setMainLayout(true);
                        // The transfer deposit row shows the gross value, and the reduction row
                        // below subtracts the waived part. For example, getTransferDeposit 800
                        // with getJmTransferDeposit 200 shows 1000 and "-200".
                        double transferAmount = new BigDecimal(String.valueOf(combinedPayDetail.getTransferDeposit())).add(new BigDecimal(String.valueOf(combinedPayDetail.getJmTransferDeposit()))).doubleValue();
                        //服务费信息
                        llServicePrice.setVisibility(View.VISIBLE);
                        llTransferFeeOfService.setVisibility(combinedPayDetail.getTransferFee() > 0 ? View.VISIBLE : View.GONE);
                        llAfterSalesServiceFee.setVisibility(combinedPayDetail.getTransferShAmount() > 0 ? View.VISIBLE : View.GONE);
                        llTempDepositDeductionAmount.setVisibility(combinedPayDetail.getDepositAmount() > 0 ? View.VISIBLE : View.GONE);
                        //保证金
                        llDeposit.setVisibility(View.GONE);
                        llAmounts.setVisibility(View.GONE);
                        llTransferDepositFee.setVisibility(transferAmount > 0 ? View.VISIBLE : View.GONE);
                        llJianTransferDepositFee.setVisibility(combinedPayDetail.getJmTransferDeposit() > 0 ? View.VISIBLE : View.GONE);
                        //初始化数据
                        tvServicePrice.setText(FloatUtils.removeEndZeroOfDecimals(combinedPayDetail.getScAmount()));
                        tvTransferFee.setText(FloatUtils.removeEndZeroOfDecimals(combinedPayDetail.getTransferFee()));
                        tvAfterSalesServiceFee.setText(FloatUtils.removeEndZeroOfDecimals(combinedPayDetail.getTransferShAmount()));
                        tvTempDepositDeductionAmount.setText(FloatUtils.removeEndZeroOfDecimals(combinedPayDetail.getDepositAmount()));
                        etPrice.setText(FloatUtils.removeEndZeroOfDecimals(combinedPayDetail.getPayAmount()));
                        tvTransferDepositFee.setText(FloatUtils.removeEndZeroOfDecimals(transferAmount));
                        // isKjg equal to 1 selects the first waiver text; any other value selects
                        // the second.
                        tvJianTransferDepositIntro.setText(combinedPayDetail.getIsKjg() == 1 ? "平台VIP会员免过户保证金" : "机构VIP会员免过户保证金");
                        tvJianTransferDepositFee.setText("-" + FloatUtils.removeEndZeroOfDecimals(combinedPayDetail.getJmTransferDeposit()));
                        //设置支付平台布局
                        if (CustomizedConfigHelp.isShunChengCustomization(context)) {
                            setPayTypeLayout(PAY_TYPE_BOTH);
                        } else {
                            setPayTypeLayout(combinedPayDetail.getIsShowAliPay() != 0 ? PAY_TYPE_BOTH : PAY_TYPE_WX);
                        }
                        //计算最后支付
                        calculateRealPayOfCombined();
                        //车票码
                        String defaultPayStyle = getResources().getString(R.string.use_cardticket);
                        // The "1" resource flag controls the ticket row in the combined form just
                        // as in the service-fee layout.
                        llMyCarTicket.setVisibility("1".equals(defaultPayStyle) ? View.VISIBLE : View.GONE);
                        if ("1".equals(defaultPayStyle)) {
                            //获取可用车票码
                            getCanUsedCountByMyCardTicket();
                            llMyCarTicket.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //选择车票码
                                    showMyCarTicketList();
                                }
                            });
                        }
                        //获取可用车票码
                        getCanUsedCountByMyCardTicket();
                        break;
                    case 2://2-支付平台服务费
                        // Switching payType to 4 before re-running the layout makes both the form
                        // and the pay dispatch follow the platform-service-fee path, including its
                        // own fee lookup.
                        payType = 4;
                        setLayoutOfPaying();
                        break;
                    case 3://3-支付过户保证金
                        payType = 7;
                        // ascAmount must be set before setLayoutOfPaying, because the payType 7
                        // branch copies it into etPrice and the total.
                        ascAmount = combinedPayDetail.getTransferDeposit();
                        setLayoutOfPaying();
                        break;
                    case 4://4–不需要支付
                        // Nothing is owed. setMainLayout(false) shows the result with "提交成功" and
                        // marks paySuccess, so back or "完成" returns RESULT_OK.
                        setMainLayout(false);
                        tvTitle.setText("提交成功");
                        tvPaySuccessIntro.setText("提交成功");
                        tvPaySuccess.setText("完成");
                        break;
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The progress dialog opened before the request is closed here.
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取服务费信息
     */
    private void dealerServiceGetPay() {
        // Fetches the service charge breakdown for auctionItemID. Its result drives the payType 4
        // form and sets serviceCharge for calculateRealPayOfService.
        if (!UserUtils.doLoginProcess(CWCashDepositActivity.this, CWLoginActivity.class)) {
            return;
        }
        showProgressDialog();
        //request
        CWDealerServiceChargeRequest subRequest = new CWDealerServiceChargeRequest();
        CWParamsRequest<CWDealerServiceChargeRequest> requestParam = new CWParamsRequest<>();
        requestParam.setParam(subRequest);
        subRequest.setAuctionItemID(auctionItemID);

        payService.getAuctionItemServiceChargePayDetail(requestParam, new BussinessCallBack<CWAuctionItemServiceCharge>() {
            @Override
            public void onSuccess(ResponseInfo<CWAuctionItemServiceCharge> responseInfo) {
                if (responseInfo.result == null) {
                    return;
                }
                serviceCharge = responseInfo.result;
                // Acts only while payType is 4. A response arriving for another pay type is stored
                // in serviceCharge but changes nothing on screen.
                switch (payType) {
                    case 4://支付平台服务费
                        depositType = 0;
                        submitDepositType = 0;

                        double scAmount = serviceCharge.getScAmount();
                        double transferFee = serviceCharge.getTransferFee();
                        double depositAmount = serviceCharge.getDepositAmount();
                        double payAmount = serviceCharge.getPayAmount();
                        // Rows appear only for nonzero amounts. For example, transferFee 0 hides
                        // the transfer row and offers both platforms.
                        boolean showTransferFee = transferFee > 0;
                        boolean showDepositAmount = depositAmount > 0;
                        //服务费信息
                        llServicePrice.setVisibility(View.VISIBLE);
                        llTransferFeeOfService.setVisibility(showTransferFee ? View.VISIBLE : View.GONE);
                        llTempDepositDeductionAmount.setVisibility(showDepositAmount ? View.VISIBLE : View.GONE);
                        //保证金
                        llDeposit.setVisibility(View.GONE);
                        llAmounts.setVisibility(View.GONE);
                        //初始化数据
                        tvServicePrice.setText(Utils.toString(scAmount));
                        tvTransferFee.setText(Utils.toString(transferFee));
                        etPrice.setEnabled(false);
                        etPrice.setFocusable(false);
                        etPrice.setFocusableInTouchMode(false);
                        // etPrice shows the server payAmount before any ticket. The total row is
                        // then recomputed from it by calculateRealPayOfService.
                        etPrice.setText(Utils.toString(payAmount));
                        // The deduction is shown with a leading "- ", for example "- 300".
                        tvTempDepositDeductionAmount.setText("- " + Utils.toString(depositAmount));
                        //设置支付平台布局 - 有过户费时只支持微信支付
                        setPayTypeLayout(showTransferFee ? PAY_TYPE_WX : PAY_TYPE_BOTH);
                        //重新计算最后的支付金额
                        calculateRealPayOfService();
                        break;
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取保证金信息
     */
    private void dealerDepositGetPay() {
        // Looks up the deposit figures for the current dealer, item and depositType. How the
        // answer is shown depends on payType: 1 and 3 show editable amounts with minimum and
        // balance lines, 2 shows the storage fee, and 5 shows the VIP amount and balance.
        if (!UserUtils.doLoginProcess(CWCashDepositActivity.this, CWLoginActivity.class)) {
            return;
        }
        showProgressDialog();
        //request
        CWDealerDepositGetPayRequest subRequest = new CWDealerDepositGetPayRequest();
        CWParamsRequest<CWDealerDepositGetPayRequest> requestParam = new CWParamsRequest<>();
        requestParam.setParam(subRequest);
        subRequest.setDealerID(account.getUserID());
        subRequest.setAuctionItemID(auctionItemID);
        subRequest.setDepositType(depositType);

        payService.dealerDepositGetPay(requestParam, new BussinessCallBack<CWASDealerDepositGetPayAlipay>() {
            @Override
            public void onSuccess(ResponseInfo<CWASDealerDepositGetPayAlipay> responseInfo) {
                if (responseInfo.result == null) {
                    return;
                }
                switch (payType) {
                    case 1:
                    case 3:
                        String result = FloatUtils.removeEndZeroOfDecimals(responseInfo.result.getAmount());
                        etPrice.setText(result);
                        // Moves the cursor behind the inserted amount so further typing appends to
                        // it.
                        etPrice.setSelection(etPrice.getText().length());
                        setPayTotal(result);
                        //保证金信息
                        String minTip = "机构最低保证金：" + FloatUtils.removeEndZeroOfDecimals(responseInfo.result.getDealerDeposit()) + "元";
                        String balanceTip = "您的保证金金额：" + FloatUtils.removeEndZeroOfDecimals(responseInfo.result.getBalance()) + "元";

                        ForegroundColorSpan orangeColor = new ForegroundColorSpan(getResources().getColor(R.color.font_color_orange));//设置前景色为橙色
                        SpannableStringBuilder minStyle = new SpannableStringBuilder(minTip);
                        // Index 8 is the length of the fixed prefix, and length - 1 stops before
                        // the trailing "元". For "机构最低保证金：500元" (length 12), only "500" in
                        // positions 8 to 10 turns orange. Changing the prefix text requires
                        // changing the 8.
                        minStyle.setSpan(orangeColor, 8, minTip.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvDepositMin.setText(minStyle);
                        SpannableStringBuilder balanceStyle = new SpannableStringBuilder(balanceTip);
                        // The balance prefix "您的保证金金额：" is also 8 characters, so the same offsets
                        // colour just the number.
                        balanceStyle.setSpan(orangeColor, 8, balanceTip.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvDepositBalance.setText(balanceStyle);
                        llDeposit.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        // String.valueOf keeps the ".0", so 50 appears in etPrice as "50.0".
                        result = String.valueOf(responseInfo.result.getAmount());
                        etPrice.setText(result);
                        etPrice.setSelection(etPrice.getText().length());
                        setPayTotal(Utils.toString(responseInfo.result.getAmount()));
                        llDeposit.setVisibility(View.GONE);
                        llAmounts.setVisibility(View.GONE);
                        break;
                    case 5:
                        etPrice.setFocusable(false);
                        etPrice.setFocusableInTouchMode(false);
                        etPrice.setText(String.valueOf(responseInfo.result.getAmount()));
                        setPayTotal(Utils.toString(responseInfo.result.getAmount()));
                        // Replaces the "--" placeholder that the payType 5 layout put in
                        // tvDepositMin.
                        tvDepositMin.setText("您当前的VIP保证金：" + FloatUtils.formatAmount(responseInfo.result.getBalance()) + "元");
                        break;
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取快速充值金额
     */
    private void getQuickRechargeAmounts() {
        // The adapter, grid settings, item click handler and text watcher are set up only on the
        // first call. Each call still requests the PAYFIXED dictionary with institution "0" and
        // appends the returned entries.
        if (amountAdapter == null) {
            amountAdapter = new CWQuickRechargeAmountAdapter(this, new ArrayList<CWDataDic>());
            gvAmounts.setNumColumns(3);
            gvAmounts.setVerticalSpacing(DisplayUtil.dip2px(this, 15));
            gvAmounts.setAdapter(amountAdapter);
            gvAmounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // setCheckedPosition runs after setText because setText fires the watcher
                    // below, which resets the check to -1. In the reverse order the tapped amount
                    // would not stay highlighted.
                    etPrice.setText(amountAdapter.getData().get(position).getDataValue());
                    etPrice.setSelection(etPrice.getText().length());
                    setPayTotal(amountAdapter.getData().get(position).getDataValue());
                    amountAdapter.setCheckedPosition(position);
                    amountAdapter.notifyDataSetChanged();
                }
            });
            etPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any edit, whether typed, set by a grid tap or set by dealerDepositGetPay,
                    // updates the total and clears the highlighted amount.
                    setPayTotal(etPrice.getText().toString());
                    amountAdapter.setCheckedPosition(-1);
                    amountAdapter.notifyDataSetChanged();
                }
            });
        }
        //request
        CWDataDicGroupRequest req = new CWDataDicGroupRequest();
        req.setCategory(CWDataDic.CWDataDicType.PAYFIXED.getName());
        req.setInstitutionID("0");
        commonInfoHelper.getDataDic( req, new CommonInfoHelper.CommonCallback<List<CWDataDic>> () {
            @Override
            public void report(ResponseInfo<List<CWDataDic>> responseInfo) {
                // A null response or an empty or invalid list leaves the grid unchanged.
                if (responseInfo == null) {
                    return;
                }
                if (!Utils.listIsValid(responseInfo.result)) {
                    return;
                }
                // Entries are appended to the existing items, so a second fetch would list the
                // amounts twice.
                amountAdapter.getItems().addAll(responseInfo.result);
                amountAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The typed recharge amount, or null after a toast when it does not parse as a number.
     */
    private Double enteredAmount() {
        try {
            // Spaces around the text are removed first, so " 200 " yields 200.0, while "2o0"
            // triggers the toast and null, and the caller then returns without sending anything.
            return Double.parseDouble(etPrice.getText().toString().trim());
        } catch (NumberFormatException e) {
            Utils.toast(this, "请输入正确的充值金额");
            return null;
        }
    }

    /**
     * 支付宝支付
     */
    private void aliPay() {
        // Sends the typed amount with submitDepositType (1 for deposits, 3 for VIP) for the
        // current dealer. A non-empty order string from the server is handed to AliPayHelper with
        // handler, which later receives the result.
        if (!UserUtils.doLoginProcess(CWCashDepositActivity.this, CWLoginActivity.class)) {
            return;
        }
        // Parsing happens after the login check so that a logged-out user is sent to log in before
        // any amount message appears.
        Double amount = enteredAmount();
        if (amount == null) {
            return;
        }
        showProgressDialog();
        //request
        CWDealerDepositPayRequest subRequest = new CWDealerDepositPayRequest();
        CWParamsRequest<CWDealerDepositPayRequest> requestParam = new CWParamsRequest<>();
        requestParam.setParam(subRequest);
        subRequest.setDepositType(submitDepositType);
        subRequest.setAmount(amount);
        subRequest.setDealerID(account.getUserID());

        payService.dealerDepositValidate(requestParam, new BussinessCallBack<CWASDealerDepositAlipay>() {
            @Override
            public void onSuccess(ResponseInfo<CWASDealerDepositAlipay> responseInfo) {
                // A missing result and an empty order string both end in the same failure alert,
                // and no payment is started.
                if (responseInfo == null || responseInfo.result == null) {
                    Utils.alert(CWCashDepositActivity.this, "支付失败");
                } else {
                    if (Utils.stringIsValid(responseInfo.result.getOrderStr())) {
                        //支付宝支付
                        new AliPayHelper(CWCashDepositActivity.this).alipayReq(responseInfo.result.getOrderStr(), handler);
                    } else {
                        Utils.alert(CWCashDepositActivity.this, "支付失败");
                    }
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 支付宝支付 - 暂存费
     */
    private void aliPayTemporary() {
        // No amount is sent; the storage fee is identified by dealer and auctionItemID, and the
        // server answers with an Alipay order string.
        if (!UserUtils.doLoginProcess(CWCashDepositActivity.this, CWLoginActivity.class)) {
            return;
        }
        showProgressDialog();
        //request
        CWTemporaryDepositPayRequest subRequest = new CWTemporaryDepositPayRequest();
        CWParamsRequest<CWTemporaryDepositPayRequest> requestParam = new CWParamsRequest<CWTemporaryDepositPayRequest>();
        requestParam.setParam(subRequest);
        subRequest.setDealerID(account.getUserID());
        subRequest.setAuctionItemID(auctionItemID);

        payService.temporaryDepositAlipay(requestParam, new BussinessCallBack<CWASTemporaryDepositAlipay>() {
            @Override
            public void onSuccess(ResponseInfo<CWASTemporaryDepositAlipay> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    Utils.alert(CWCashDepositActivity.this, "支付失败");
                } else {
                    if (Utils.stringIsValid(responseInfo.result.getOrderStr())) {
                        //支付宝支付
                        new AliPayHelper(CWCashDepositActivity.this).alipayReq(responseInfo.result.getOrderStr(), handler);
                    } else {
                        Utils.alert(CWCashDepositActivity.this, "支付失败");
                    }
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 支付宝支付 - 平台服务费
     */
    private void aiServiceChargeAlipay() {
        // Reuses the storage-fee request type and adds the selected ticket number, or null when no
        // ticket is chosen. A success value of 2 goes straight to the result layout without
        // opening Alipay. Otherwise a non-empty order string starts the Alipay flow.
        if (!UserUtils.doLoginProcess(CWCashDepositActivity.this, CWLoginActivity.class)) {
            return;
        }
        showProgressDialog();
        //request
        CWTemporaryDepositPayRequest subRequest = new CWTemporaryDepositPayRequest();
        CWParamsRequest<CWTemporaryDepositPayRequest> requestParam = new CWParamsRequest<>();
        requestParam.setParam(subRequest);
        subRequest.setAuctionItemID(auctionItemID);
        subRequest.setCardTicketNo(selCardTicketItem != null ? selCardTicketItem.getCardTicketNo() : null);

        payService.aiServiceChargeAlipay(requestParam, new BussinessCallBack<CWASTemporaryDepositAlipay>() {
                    @Override
                    public void onSuccess(ResponseInfo<CWASTemporaryDepositAlipay> responseInfo) {
                        if (responseInfo == null || responseInfo.result == null) {
                            Utils.alert(CWCashDepositActivity.this, "支付失败");
                        } else {
                            if (responseInfo.result.getSuccess() == 2) {
                                setMainLayout(false);
                                tvTitle.setText("支付完成");
                                tvPaySuccessIntro.setText("恭喜您，支付成功");
                                tvPaySuccess.setText("支付完成");
                            } else if (Utils.stringIsValid(responseInfo.result.getOrderStr())) {
                                //支付宝支付
                                new AliPayHelper(CWCashDepositActivity.this).alipayReq(responseInfo.result.getOrderStr(), handler);
                            } else {
                                Utils.alert(CWCashDepositActivity.this, "支付失败");
                            }
                        }
                    }

                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        Utils.toast(CWCashDepositActivity.this, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 支付宝支付 - 支付违约金
     */
    private void aiPenaltyAlipay() {
        // Identified by auctionItemID alone. A success value of 2 completes the payment without
        // Alipay, as in the service-charge path.
        if (!UserUtils.doLoginProcess(CWCashDepositActivity.this, CWLoginActivity.class)) {
            return;
        }
        showProgressDialog();
        //request
        CWPenaltyPayRequest subRequest = new CWPenaltyPayRequest();
        CWParamsRequest<CWPenaltyPayRequest> requestParam = new CWParamsRequest<>();
        requestParam.setParam(subRequest);
        subRequest.setAuctionItemID(auctionItemID);

        payService.aiPenaltyAlipay(requestParam, new BussinessCallBack<CWASTemporaryDepositAlipay>() {
            @Override
            public void onSuccess(ResponseInfo<CWASTemporaryDepositAlipay> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    Utils.alert(CWCashDepositActivity.this, "支付失败");
                } else {
                    if (responseInfo.result.getSuccess() == 2) {
                        setMainLayout(false);
                        tvTitle.setText("支付完成");
                        tvPaySuccessIntro.setText("恭喜您，支付成功");
                        tvPaySuccess.setText("支付完成");
                    } else if (Utils.stringIsValid(responseInfo.result.getOrderStr())) {
                        //支付宝支付
                        new AliPayHelper(CWCashDepositActivity.this).alipayReq(responseInfo.result.getOrderStr(), handler);
                    } else {
                        Utils.alert(CWCashDepositActivity.this, "支付失败");
                    }
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 支付宝支付 - 支付过户保证金
     */
    private void transferDepositAlipay() {
        // Sends dealer and auctionItemID. Unlike the service-charge and penalty paths, only the
        // order string is checked here; there is no success value of 2 that completes directly.
        if (!UserUtils.doLoginProcess(CWCashDepositActivity.this, CWLoginActivity.class)) {
            return;
        }
        showProgressDialog();
        //request
        CWDealerTransferDepositRequest subRequest = new CWDealerTransferDepositRequest();
        CWParamsRequest<CWDealerTransferDepositRequest> requestParam = new CWParamsRequest<>();
        requestParam.setParam(subRequest);
        subRequest.setDealerID(account.getUserID());
        subRequest.setAuctionItemID(auctionItemID);

        payService.aiTransferDepositAlipay(requestParam, new BussinessCallBack<CWASTransferDepositAlipay>() {
            @Override
            public void onSuccess(ResponseInfo<CWASTransferDepositAlipay> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    Utils.alert(CWCashDepositActivity.this, "支付失败");
                } else {
                    if (Utils.stringIsValid(responseInfo.result.getOrderStr())) {
                        //支付宝支付
                        new AliPayHelper(CWCashDepositActivity.this).alipayReq(responseInfo.result.getOrderStr(), handler);
                    } else {
                        Utils.alert(CWCashDepositActivity.this, "支付失败");
                    }
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 支付宝支付 - 合并支付
     */
    private void combinedPayAlipay() {
        // Carries the selected ticket number so the server can apply the same discount that
        // calculateRealPayOfCombined showed. A success value of 2 completes directly, as in the
        // service-charge path.
        if (!UserUtils.doLoginProcess(CWCashDepositActivity.this, CWLoginActivity.class)) {
            return;
        }
        showProgressDialog();
        //request
        CWCombinedPayRequest subRequest = new CWCombinedPayRequest();
        CWParamsRequest<CWCombinedPayRequest> requestParam = new CWParamsRequest<>();
        requestParam.setParam(subRequest);
        subRequest.setAuctionItemID(auctionItemID);
        subRequest.setCardTicketNo(selCardTicketItem != null ? selCardTicketItem.getCardTicketNo() : null);

        payService.combinedPayAlipay(requestParam, new BussinessCallBack<CWCombinedPayAlipay>() {
            @Override
            public void onSuccess(ResponseInfo<CWCombinedPayAlipay> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    Utils.alert(CWCashDepositActivity.this, "支付失败");
                } else {
                    if (responseInfo.result.getSuccess() == 2) {
                        setMainLayout(false);
                        tvTitle.setText("支付完成");
                        tvPaySuccessIntro.setText("恭喜您，支付成功");
                        tvPaySuccess.setText("支付完成");
                    } else if (Utils.stringIsValid(responseInfo.result.getOrderStr())) {
                        //支付宝支付
                        new AliPayHelper(CWCashDepositActivity.this).alipayReq(responseInfo.result.getOrderStr(), handler);
                    } else {
                        Utils.alert(CWCashDepositActivity.this, "支付失败");
                    }
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 微信支付
     */
    private void weiXinPay() {
        // WeChat counterpart of aliPay. It adds the WeChat app id from resources, and
        // onSuccessOfPay decides what to do with the unified-order answer.
        if (!UserUtils.doLoginProcess(CWCashDepositActivity.this, CWLoginActivity.class)) {
            return;
        }
        Double amount = enteredAmount();
        if (amount == null) {
            return;
        }
        showProgressDialog();
        //request
        CWDealerDepositPayRequest subRequest = new CWDealerDepositPayRequest();
        CWParamsRequest<CWDealerDepositPayRequest> requestParam = new CWParamsRequest<>();
        requestParam.setParam(subRequest);
        subRequest.setDepositType(submitDepositType);
        subRequest.setAmount(amount);
        subRequest.setDealerID(account.getUserID());
        subRequest.setAppid(getResources().getString(R.string.weixin_app_id));

        payService.dealerDepositWxpay(requestParam, new BussinessCallBack<WXUnifiedOrderResult>() {

            @Override
            public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
                onSuccessOfPay(responseInfo);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 微信支付 - 暂存费
     */
    private void weiXinPayTemporary() {
        // Same request fields as aliPayTemporary plus the WeChat app id.
        if (!UserUtils.doLoginProcess(CWCashDepositActivity.this, CWLoginActivity.class)) {
            return;
        }
        showProgressDialog();
        //request
        CWTemporaryDepositPayRequest subRequest = new CWTemporaryDepositPayRequest();
        CWParamsRequest<CWTemporaryDepositPayRequest> requestParam = new CWParamsRequest<>();
        requestParam.setParam(subRequest);
        subRequest.setDealerID(account.getUserID());
        subRequest.setAuctionItemID(auctionItemID);
        subRequest.setAppid(getResources().getString(R.string.weixin_app_id));

        payService.temporaryDepositWxpay(requestParam, new BussinessCallBack<WXUnifiedOrderResult>() {

            @Override
            public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
                onSuccessOfPay(responseInfo);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 微信支付 - 平台服务费
     */
    private void aiServiceChargeWXPay() {
        // Same request fields as aiServiceChargeAlipay plus the WeChat app id, including the
        // optional ticket number.
        if (!UserUtils.doLoginProcess(CWCashDepositActivity.this, CWLoginActivity.class)) {
            return;
        }
        showProgressDialog();
        //request
        CWTemporaryDepositPayRequest subRequest = new CWTemporaryDepositPayRequest();
        CWParamsRequest<CWTemporaryDepositPayRequest> requestParam = new CWParamsRequest<>();
        requestParam.setParam(subRequest);
        subRequest.setAuctionItemID(auctionItemID);
        subRequest.setAppid(getResources().getString(R.string.weixin_app_id));
        subRequest.setCardTicketNo(selCardTicketItem != null ? selCardTicketItem.getCardTicketNo() : null);

        payService.aiServiceChargeWxpay(requestParam, new BussinessCallBack<WXUnifiedOrderResult>() {
            @Override
            public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
                onSuccessOfPay(responseInfo);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 微信支付 - 支付违约金
     */
    private void aiPenaltyWxpay() {
        // Same request fields as aiPenaltyAlipay plus the WeChat app id.
        if (!UserUtils.doLoginProcess(CWCashDepositActivity.this, CWLoginActivity.class)) {
            return;
        }
        showProgressDialog();
        //request
        CWPenaltyPayRequest subRequest = new CWPenaltyPayRequest();
        CWParamsRequest<CWPenaltyPayRequest> requestParam = new CWParamsRequest<>();
        requestParam.setParam(subRequest);
        subRequest.setAuctionItemID(auctionItemID);
        subRequest.setAppid(getResources().getString(R.string.weixin_app_id));

        payService.aiPenaltyWxpay(requestParam, new BussinessCallBack<WXUnifiedOrderResult>() {
            @Override
            public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
                onSuccessOfPay(responseInfo);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 微信支付 - 支付过户保证金
     */
    private void transferDepositWxpay() {
        // Same request fields as transferDepositAlipay plus the WeChat app id.
        if (!UserUtils.doLoginProcess(CWCashDepositActivity.this, CWLoginActivity.class)) {
            return;
        }
        showProgressDialog();
        //request
        CWDealerTransferDepositRequest subRequest = new CWDealerTransferDepositRequest();
        CWParamsRequest<CWDealerTransferDepositRequest> requestParam = new CWParamsRequest<>();
        requestParam.setParam(subRequest);
        subRequest.setDealerID(account.getUserID());
        subRequest.setAuctionItemID(auctionItemID);
        subRequest.setAppid(getResources().getString(R.string.weixin_app_id));

        payService.aiTransferDepositWxpay(requestParam, new BussinessCallBack<WXUnifiedOrderResult>() {
            @Override
            public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
                onSuccessOfPay(responseInfo);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 微信支付 - 合并支付
     */
    private void combinedPayWxpay() {
        // Same request fields as combinedPayAlipay plus the WeChat app id and the optional ticket
        // number.
        if (!UserUtils.doLoginProcess(CWCashDepositActivity.this, CWLoginActivity.class)) {
            return;
        }
        showProgressDialog();
        //request
        CWCombinedPayRequest subRequest = new CWCombinedPayRequest();
        CWParamsRequest<CWCombinedPayRequest> requestParam = new CWParamsRequest<>();
        requestParam.setParam(subRequest);
        subRequest.setAuctionItemID(auctionItemID);
        subRequest.setCardTicketNo(selCardTicketItem != null ? selCardTicketItem.getCardTicketNo() : null);
        subRequest.setAppid(getResources().getString(R.string.weixin_app_id));

        payService.combinedPayWxpay(requestParam, new BussinessCallBack<WXUnifiedOrderResult>() {
            @Override
            public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
                onSuccessOfPay(responseInfo);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 原生调用微信支付
     */
    private void callLocalWeiXinPay(WXUnifiedOrderResult unifiedOrder) {
        // Copies the server's signed unified-order fields into the SDK request unchanged. The
        // outcome arrives later through wxReceiver, not from this call.
        WeiXinPayReq req = new WeiXinPayReq();
        req.setAppId(unifiedOrder.getAppid());
        req.setNonceStr(unifiedOrder.getNonce_str());
        req.setPackageValue(unifiedOrder.getPackageParms());
        req.setPartnerId(unifiedOrder.getMch_id());
        req.setPrepayId(unifiedOrder.getPrepay_id());
        req.setSign(unifiedOrder.getSign());
        req.setTimeStamp(unifiedOrder.getTimestamp());

        WeiXinPayHelper weiXinPayHelper = new WeiXinPayHelper(this, getString(R.string.weixin_app_id));
        // A false return from payReq means the request could not be handed to the WeChat client,
        // and the user is asked to check the WeChat app.
        boolean support = weiXinPayHelper.payReq(req);
        if (!support) {
            Utils.alert(context, "微信支付失败，请检查您的微信是否正常。");
        }
    }

    /**
     * 微信支付下单回调
     */
    private void onSuccessOfPay(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
        // Shared by all six WeChat order paths. success 2 means already paid and shows the result
        // layout, 1 launches the WeChat client, 0 shows the server's error code and description,
        // and any other value shows a generic failure.
        if (responseInfo == null) {
            Utils.alert(this, "支付失败");
            return;
        }
        if (responseInfo.result == null) {
            Utils.alert(this, "支付失败");
            return;
        }
        WXUnifiedOrderResult unifiedOrderResult = responseInfo.result;
        if (unifiedOrderResult.getSuccess() == 2) {
            setMainLayout(false);
            tvTitle.setText("支付完成");
            tvPaySuccessIntro.setText("恭喜您，支付成功");
            tvPaySuccess.setText("支付完成");
        } else if (unifiedOrderResult.getSuccess() == 1) {
            //原生微信支付
            callLocalWeiXinPay(unifiedOrderResult);
        } else if (unifiedOrderResult.getSuccess() == 0) {
            // Code and description are joined by a tab in one alert.
            Utils.alert(this, unifiedOrderResult.getErr_code() + "\t" + unifiedOrderResult.getErr_code_des());
        } else {
            Utils.alert(this, "支付失败");
        }
    }


    /**
     * 设置完成支付后返回的结果，以便调用者页面更新数据
     */
    private void setResults() {
        // No data is attached; callers see only RESULT_OK and refresh from their own state.
        setResult(RESULT_OK);
    }

    private void setTotalFee() {
    }

    /**
     * 支付类型：2–暂存费,3–保证金,4–平台服务费,5–VIP保证金,6–违约金
     * 7–过户保证金,8–合并支付
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayType {

    }

    /**
     * Created together with the activity object, so it runs on the thread that constructed it.
     * Every Alipay path passes it to AliPayHelper.alipayReq to receive the payment result.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 支付宝支付结果
                case 2017:
                    // A null result counts as failure, just like an AliPayResult whose isHasPaid
                    // is false.
                    AliPayResult payResult = (AliPayResult) msg.obj;
                    paySuccess = payResult != null && payResult.isHasPaid();
                    if (paySuccess) {
                        // Sets paySuccess as well, so back and the done button both return
                        // RESULT_OK after an Alipay payment.
                        setMainLayout(false);
                        tvTitle.setText("支付完成");
                        tvPaySuccessIntro.setText("恭喜您，支付成功");
                        tvPaySuccess.setText("支付完成");
                    } else {
                        Utils.alert(CWCashDepositActivity.this, "亲，支付宝支付失败");
                    }
                    break;
            }
        }
    };
}
