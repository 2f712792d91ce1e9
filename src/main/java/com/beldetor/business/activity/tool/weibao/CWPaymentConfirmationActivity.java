/*
 * Confirms and pays for a query order named by the "vin" and "orderNo" extras. Payment can be made
 * with points, WeiXin or Alipay, optionally with a discount card ticket. onCreate reads the source
 * type and price, initLayout wires the views and loads the ticket count, and
 * getMemberShipByMemberShipID fetches the member's points to decide which channel starts checked.
 * The commit button takes the checked channel, asks for confirmation, then requests an order from
 * PayService through the endpoint matching sourceType. Successful paths end in an alert that sets
 * RESULT_OK and finishes. WeiXin results come back as a broadcast to wxReceiver and Alipay results
 * as a message to handler.
 */
package com.beldetor.business.activity.tool.weibao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWBaseActivity;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.common.AuctionItemWbCreateRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.pay.MemberShipRequest;
import com.beldetor.business.dto.pay.OrderResultByOrderNoRequest;
import com.beldetor.business.dto.pay.WXUnionOrderStrByOrderNoRequest;
import com.beldetor.business.dto.user.CWGetDealerCardTicketListByAppPayRequest;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.pay.CBSQueryByAliPay;
import com.beldetor.business.entity.pay.MemberShip;
import com.beldetor.business.entity.pay.WXUnifiedOrderResult;
import com.beldetor.business.entity.user.CWDealerCardTicketList;
import com.beldetor.business.entity.user.CWDealerCardTicketListItem;
import com.beldetor.business.fragment.user.CWCardTicketDialogFragment;
import com.beldetor.business.webapi.common.pay.PayService;
import com.beldetor.business.webapi.user.CWCardTicketService;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.PreferenceHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.alipay.AliPayHelper;
import com.beldetor.library.util.alipay.entity.AliPayResult;
import com.beldetor.library.util.weixinpay.CheckWXDisplay;
import com.beldetor.library.util.weixinpay.WeiXinPayHelper;
import com.beldetor.library.util.weixinpay.dto.WeiXinPayReq;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

import java.math.BigDecimal;

import org.xutils.DbManager;

/**
 * Serves as the click listener for the commit and back buttons and as the checked-change listener
 * for the three channel checkboxes, so both callbacks below dispatch on the view id.
 */
public class CWPaymentConfirmationActivity extends CWBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Values of the "sourceType" extra. Each value selects which price and brand extras onCreate
     * reads, which PayService endpoints are called and which card ticket type is offered.
     */
    public final static int SOURCE_TYPE_WEIBAO = 1;
    public final static int SOURCE_TYPE_CHEPU = 2;

    public final static int SOURCE_TYPE_CHEXIN = 3;
    private TextView tvPoints;

    /**
     * progressDialog covers the points lookup and payProgressDialog covers the three order
     * requests. Both are created not cancelable in onCreate and dismissed in the callbacks'
     * onFinish.
     */
    private LoadingDialog progressDialog;
    private LoadingDialog payProgressDialog;

    private TextView tvTitle;

    private ImageView ivTitleBack;

    private LinearLayout layoutBalancePayChannel;
    private LinearLayout layoutWeixinPayChannel;
    private LinearLayout layoutAlipayPayChannel;

    private CheckBox checkboxBalancePay;
    private CheckBox checkboxWeixin;
    private CheckBox checkboxAlipay;

    private TextView tvServicePrice;
    private TextView tvVinCode;
    private LinearLayout layoutBrand;
    private SimpleDraweeView ivBrandImg;
    private TextView tvBrandName;
    private TextView tvPayTotalIntro;
    private TextView tvPayTotal;
    private Button btnPaymentCommit;

    private LinearLayout llMyCarTicket;
    private TextView tvMyCardTicket;

    private DbManager dbUtils;
    private View viewWeiXinLine;

    /**
     * Channel resolved at the last commit tap. okAlert reads this field after the confirm dialog
     * closes, so it must stay set between the tap and the confirmation.
     */
    private EnumConst.PayChannel payChannel;

    private PayService payService;
    private boolean isVinForm;
    /**
     * When true, closing through the back key or the title arrow opens CWWeibaoHistoryActivity
     * before finishing.
     */
    private boolean isFromWBQuery;
    /**
     * Preferences file "beldetor_wx_pay". Its "source" key is how wxReceiver tells whether a
     * WeiXin pay result is meant for this screen.
     */
    private PreferenceHelper helper;
    private int sourceType;

    private CWAccount userNameInfo;
    /**
     * Latest member record from the points lookup. An empty response keeps the previous value, and
     * every order request reads getMemberID from it, so onClick refuses to pay while it is null.
     */
    private MemberShip memberShip;
    private String vin;
    private String orderNo;
    /**
     * Price as a string: read as a string extra for SOURCE_TYPE_WEIBAO and converted from an int
     * extra for the other two sources. It fills both the points and cash totals and is the base
     * for every ticket discount.
     */
    private String servicePrice;
    /**
     * Sent only on SOURCE_TYPE_CHEPU order requests.
     */
    private String servicePriceNO;

    //<start 卡券数据对象
    private CWCardTicketService cardTicketService;
    private CWGetDealerCardTicketListByAppPayRequest cardTicketListByAppPayRequest;

    private CWCardTicketDialogFragment cardTicketDialogFragment;
    /**
     * Ticket picked in the dialog, or null. Its number goes into every order request, and while it
     * is set the points channel is refused.
     */
    private CWDealerCardTicketListItem selCardTicketItem;
    /**
     * Ticket type codes passed to the ticket list request and to the dialog; initLayout picks one
     * of them from sourceType.
     */
    private final String CARD_TICKET_TYPE_WEIBAO = "CT00002";
    private final String CARD_TICKET_TYPE_CHEXIN = "CT00005";
    private final String CARD_TICKET_TYPE_SHIGU = "CT00006";
    private String choiceCardTicketType; //抵用券的类型
    //end>

    private boolean callbackShowResult;
    /**
     * True only when WeiXin pay is allowed for this flow and the app is installed. It decides
     * whether an insufficient balance falls back to the WeiXin checkbox or the Alipay checkbox.
     */
    private boolean showWeiXinPay = false;

    /**
     * Read only for SOURCE_TYPE_CHEPU and SOURCE_TYPE_CHEXIN, and sent only by
     * auctionItemWbCreate.
     */
    private int auctionItemID = 0;

    /**
     * Receives the WeiXin pay result after callLocalWeiXinPay hands the order to the WeiXin app;
     * that result never returns through wxPayBussinessCallBack.
     */
    private BroadcastReceiver wxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onCreate registers this receiver before it creates helper. The null check covers a
            // broadcast that arrives in between.
            if (helper == null){
                helper = new PreferenceHelper(CWPaymentConfirmationActivity.this, "beldetor_wx_pay");
            }
            String source = helper.getPrefString("source", "");
            // Returns early unless "source" still holds "weibao", the value onCreate writes. Any
            // other value in that key means the broadcast is dropped here.
            if(!"weibao".equals(source)){
                return;
            }

            // Handles only an intent with the callback action and a result extra. On success it
            // alerts, then sets RESULT_OK and finishes after the alert. On failure it only alerts,
            // which leaves the screen open for another try.
            if (intent != null && "code_wx_pay_callback".equals(intent.getAction()) && intent.hasExtra("key_wx_pay_result")) {
                boolean result = intent.getBooleanExtra("key_wx_pay_result", false);
                if(result){
                    Utils.alert(CWPaymentConfirmationActivity.this, "亲，微信支付成功", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            CWPaymentConfirmationActivity.this.setResult(RESULT_OK);
                            finish();
                        }
                    });
                }else {
                    Utils.alert(CWPaymentConfirmationActivity.this, "亲，微信支付失败");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cw_payment_confirmation);

        // Registered before any request starts, so a WeiXin result is caught however soon it
        // arrives; onDestroy unregisters it.
        registerNewReceiver(wxReceiver, "code_wx_pay_callback");

        if (helper == null){
            helper = new PreferenceHelper(CWPaymentConfirmationActivity.this, "beldetor_wx_pay");
        }
        // Claims the shared "source" key so that wxReceiver accepts later WeiXin results.
        helper.setPrefString("source", "weibao");

        String brandImg = null;
        String brandName = null;
        int brandId = 0;

        Intent intent = getIntent();
        // A missing extra means SOURCE_TYPE_WEIBAO. A value outside the three constants reads no
        // price or brand, so both totals show "--".
        sourceType = intent.getIntExtra("sourceType", SOURCE_TYPE_WEIBAO);
        if(sourceType == SOURCE_TYPE_WEIBAO){
            isVinForm = intent.getBooleanExtra("isVinForm", false);
            isFromWBQuery = intent.getBooleanExtra("isFromWBQuery", false);

            servicePrice = intent.getStringExtra("servicePrice");

            brandId = intent.getIntExtra("brandId", 0);
            brandImg = intent.getStringExtra("brandImg");
            brandName = intent.getStringExtra("brandName");

        }else if(sourceType == SOURCE_TYPE_CHEPU){
            brandImg = getIntent().getStringExtra("brandImg");
            brandName = getIntent().getStringExtra("brandName");
            brandId = intent.getIntExtra("brandId", 0);

            auctionItemID = getIntent().getIntExtra("auctionItemID", 0);
            // For this source the price arrives as an int extra and is turned into a string, and
            // servicePriceNO is also read.
            servicePrice = Utils.toString(getIntent().getIntExtra("servicePrice", 0));
            servicePriceNO = getIntent().getStringExtra("servicePriceNO");
        }else if(sourceType == SOURCE_TYPE_CHEXIN){
            brandImg = getIntent().getStringExtra("brandImg");
            brandName = getIntent().getStringExtra("brandName");
            brandId = intent.getIntExtra("brandId", 0);

            auctionItemID = getIntent().getIntExtra("auctionItemID", 0);
            servicePrice = Utils.toString(getIntent().getIntExtra("servicePrice", 0));
            servicePriceNO = getIntent().getStringExtra("servicePriceNO");
        }

        progressDialog = Utils.createNotCanceledDialog(this, "查询余额中...");
        payProgressDialog = Utils.createNotCanceledDialog(this, "支付中");

        dbUtils = Databases.create(this);
        payService = ServiceUtils.getService(this, PayService.class);
        userNameInfo = UserUtils.getCurrUser(this);

        // initLayout must run after sourceType is read, because it derives the ticket type from
        // it. It must also run before the brand and price views are used below.
        initLayout();

        // The brand row starts hidden. A valid brandName from the intent is shown as given.
        // Otherwise a positive brandId triggers a local database lookup of CWCarBrand by id to
        // fill in a missing image or name. A lookup error is only printed.
        layoutBrand.setVisibility(View.GONE);
        ivBrandImg.setVisibility(View.GONE);
        if(Utils.stringIsValid(brandName)){
            layoutBrand.setVisibility(View.VISIBLE);

            ivBrandImg.setVisibility(!Utils.stringIsValid(brandImg) ? View.GONE : View.VISIBLE);
            ivBrandImg.setImageURI(Utils.toString(brandImg));
            tvBrandName.setText(Utils.toString(brandName));
        }else if(brandId > 0){

            if(Utils.stringIsNullOrEmpty(brandImg) || Utils.stringIsNullOrEmpty(brandName)){
                try{
                    CWCarBrand brand = dbUtils.selector(CWCarBrand.class).where("id", "=", Utils.toString(brandId)).findFirst();

                    if(brand != null){
                        layoutBrand.setVisibility(View.VISIBLE);

                        brandImg = brand.getImgUrl();
                        brandName = brand.getName();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // The row stays visible if either the image or the name is known. The image view alone
            // hides when no image URL is available.
            layoutBrand.setVisibility(!Utils.stringIsValid(brandImg) && !Utils.stringIsValid(brandName) ? View.GONE : View.VISIBLE);

            ivBrandImg.setVisibility(!Utils.stringIsValid(brandImg) ? View.GONE : View.VISIBLE);
            ivBrandImg.setImageURI(Utils.toString(brandImg));
            tvBrandName.setText(Utils.toString(brandName));
        }

        // Both vin and orderNo are required. Without them the user is told the query conditions
        // are insufficient, and the screen closes after the alert without looking up points.
        if (!intent.hasExtra("vin") || !intent.hasExtra("orderNo")) {
            Utils.alert(CWPaymentConfirmationActivity.this, "亲，查询条件不足，请返回~", new Utils.AlertCallback() {
                @Override
                public void afterAlert() {
                    finish();
                }
            });
        } else {
            vin = intent.getStringExtra("vin");
            orderNo = intent.getStringExtra("orderNo");
            tvVinCode.setText("本次查询VIN码：" + vin);

            // Only SOURCE_TYPE_CHEPU reports the link between the order and the auction item, and
            // it does so before the points lookup without waiting for a reply.
            if(sourceType == SOURCE_TYPE_CHEPU){
                auctionItemWbCreate();
            }

            getMemberShipByMemberShipID();
        }

        // The same price string is labelled as points in one view and as currency in the total. A
        // null or empty price shows "--" in both.
        tvServicePrice.setText((Utils.stringIsNullOrEmpty(servicePrice) ? "--" : servicePrice) + "积分");
        tvPayTotal.setText((Utils.stringIsNullOrEmpty(servicePrice) ? "--" : servicePrice) + "元");
    }

    /**
     * For SOURCE_TYPE_WEIBAO, back goes through closeActivity, which may open the history screen;
     * other sources use the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (sourceType == SOURCE_TYPE_WEIBAO){
            closeActivity();
        }else{
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        // Resolves the channel from whichever checkbox is checked, testing in the order points,
        // WeiXin, Alipay.
        if (v.getId() == R.id.btnPaymentCommit) {
            payChannel = null;
            if (checkboxBalancePay.isChecked()) {
                payChannel = EnumConst.PayChannel.BALANCE_PAY;
            }else if(checkboxWeixin.isChecked()){
                payChannel = EnumConst.PayChannel.WEIXIN_PAY;
            }else if(checkboxAlipay.isChecked()){
                payChannel = EnumConst.PayChannel.ALIPAY;
            }

            if (payChannel == null){
                Utils.toast(this, "请选择支付方式");
                return;
            }

            // A selected ticket cannot be combined with points. The tap stops here until the user
            // switches channel or clears the ticket.
            if(selCardTicketItem != null && payChannel == EnumConst.PayChannel.BALANCE_PAY){
                Utils.toast(this, "亲，抵用券暂不支持积分支付，请选择微信或支付宝支付。");
                return;
            }

            // Without a member record there is no member id for the order request, so this alerts
            // and starts a fresh lookup instead of paying.
            if (memberShip == null) {
                Utils.alert(CWPaymentConfirmationActivity.this, "商户信息为空");
                getMemberShipByMemberShipID();
                return;
            }

            // Payment starts only after the user confirms. Cancelling does nothing and keeps the
            // chosen channel.
            Utils.fullAlert(CWPaymentConfirmationActivity.this, "亲，你确认支付吗？", new Utils.AlertFullCallback() {
                @Override
                public void okAlert() {
                    if (payChannel == EnumConst.PayChannel.BALANCE_PAY) {
                        checkToBalancePay();
                    }else if(payChannel == EnumConst.PayChannel.WEIXIN_PAY){
                        checkToWeixinPay();
                    }else if(payChannel == EnumConst.PayChannel.ALIPAY){
                        checkToAliPay();
                    }
                }

                @Override
                public void cancelAlert() {

                }
            });
        } else if (v.getId() == R.id.ivTitleBack) {
            closeActivity();
        }
    }

    /**
     * Keeps the three checkboxes mutually exclusive: checking one unchecks the other two. Those
     * unchecks re-enter this method with isChecked false and only refresh the button. Unchecking
     * the only checked box leaves none checked, which setPayLayout turns into a disabled gray
     * button.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (buttonView.getId() == R.id.checkboxBalancePay) {
                checkboxWeixin.setChecked(!isChecked);
                checkboxAlipay.setChecked(!isChecked);
            }else if(buttonView.getId() == R.id.checkboxWeixin){
                checkboxAlipay.setChecked(!isChecked);
                checkboxBalancePay.setChecked(!isChecked);
            }else if(buttonView.getId() == R.id.checkboxAlipay){
                checkboxWeixin.setChecked(!isChecked);
                checkboxBalancePay.setChecked(!isChecked);
            }
        }
        setPayLayout();
    }

    /**
     * Reloads the points whenever the screen comes back to the foreground, for example after the
     * user returns from a payment app. This keeps the balance line and the preselected channel
     * current.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getMemberShipByMemberShipID();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate so it stops handling pay results once
        // the screen is gone.
        super.onDestroy();

        if(wxReceiver != null) {
            unregisterReceiver(wxReceiver);
        }
    }

    /**
     * Finds the views and wires the listeners. The commit button is found before the WeiXin
     * checkbox is set, because setChecked fires onCheckedChanged, which calls setPayLayout on that
     * button.
     */
    private void initLayout() {
        layoutBalancePayChannel = (LinearLayout) findViewById(R.id.layoutBalancePayChannel);
        viewWeiXinLine = findViewById(R.id.viewWeiXinLine);
        layoutWeixinPayChannel = (LinearLayout) findViewById(R.id.layoutWeixinPayChannel);
        layoutAlipayPayChannel = (LinearLayout) findViewById(R.id.layoutAlipayPayChannel);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("支付确认");
        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        ivTitleBack.setOnClickListener(this);

        checkboxBalancePay = (CheckBox) findViewById(R.id.checkboxBalancePay);
        checkboxBalancePay.setOnCheckedChangeListener(this);

        checkboxWeixin = (CheckBox) findViewById(R.id.checkboxWeixin);
        checkboxWeixin.setOnCheckedChangeListener(this);

        checkboxAlipay = (CheckBox) findViewById(R.id.checkboxAlipay);
        checkboxAlipay.setOnCheckedChangeListener(this);

        tvPoints = (TextView) findViewById(R.id.tvPoints);
        tvServicePrice = (TextView) findViewById(R.id.tvServicePrice);
        tvVinCode = (TextView) findViewById(R.id.tvVinCode);

        layoutBrand = (LinearLayout) findViewById(R.id.layoutBrand);
        ivBrandImg = (SimpleDraweeView) findViewById(R.id.ivBrandImg);
        tvBrandName = (TextView) findViewById(R.id.tvBrandName);

        tvPayTotalIntro = (TextView) findViewById(R.id.tvPayTotalIntro);
        tvPayTotal = (TextView) findViewById(R.id.tvPayTotal);

        btnPaymentCommit = (Button) findViewById(R.id.btnPaymentCommit);
        btnPaymentCommit.setOnClickListener(this);

        //<start 卡券
        llMyCarTicket = (LinearLayout) findViewById(R.id.llMyCarTicket);
        tvMyCardTicket = (TextView) findViewById(R.id.tvMyCardTicket);

        // CHEXIN and CHEPU each get their own ticket code, and every other source gets the WEIBAO
        // code.
        if(sourceType == SOURCE_TYPE_CHEXIN){
            choiceCardTicketType = CARD_TICKET_TYPE_CHEXIN;
        }else if(sourceType == SOURCE_TYPE_CHEPU){
            choiceCardTicketType = CARD_TICKET_TYPE_SHIGU;
        }else{
            choiceCardTicketType = CARD_TICKET_TYPE_WEIBAO;
        }

        llMyCarTicket.setVisibility(View.VISIBLE);
        // The usable ticket count loads in the background and only changes the hint of the ticket
        // row.
        getCanUsedCountByMyCardTicket();
        Utils.isFastDoubleClick(llMyCarTicket);
        llMyCarTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMyCarTicketList();
            }
        });
        //end>

        if(CheckWXDisplay.isSupportWXPayOfWeiBao(CWPaymentConfirmationActivity.this) && new WeiXinPayHelper(CWPaymentConfirmationActivity.this, getString(R.string.weixin_app_id)).getMsgApi().isWXAppInstalled()){
            showWeiXinPay = true;

            checkboxWeixin.setChecked(true);
        }else {
            showWeiXinPay = false;
            viewWeiXinLine.setVisibility(View.GONE);
            layoutWeixinPayChannel.setVisibility(View.GONE);

            checkboxWeixin.setChecked(false);
        }

        // Tapping a whole channel row clicks its checkbox, so the row and the box go through the
        // same onCheckedChanged path.
        layoutBalancePayChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkboxBalancePay.performClick();
            }
        });
        layoutWeixinPayChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkboxWeixin.performClick();
            }
        });
        layoutAlipayPayChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkboxAlipay.performClick();
            }
        });
    }

    //上报本次订单与拍品的关联记录
    private void auctionItemWbCreate(){
        // Wraps the param in a CWParamsRequest with wbType 1, and uses a dealer id of 0 when no
        // user is logged in. Success, error and finish are all left empty, so the outcome never
        // affects payment.
        CWParamsRequest<AuctionItemWbCreateRequest> request = new CWParamsRequest<AuctionItemWbCreateRequest>();

        AuctionItemWbCreateRequest param = new AuctionItemWbCreateRequest();
        param.setAuctionItemID(auctionItemID);
        param.setWbOrderNo(orderNo);
        param.setWbType(1);
        param.setVin(Utils.toString(vin));
        param.setDealerID(userNameInfo != null ? userNameInfo.getUserID() : 0);
        request.setParam(param);

        payService.auctionItemWbCreate(request, new BussinessCallBack<Integer>() {

            @Override
            public void onSuccess(ResponseInfo<Integer> response) {

            }

            @Override
            public void onBussinessException(int errorCode, String errorMsg) {

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    private void getMemberShipByMemberShipID() {
        // Without a user or a merchant id this only shows a toast and memberShip stays null, which
        // later makes onClick refuse to pay.
        if (userNameInfo == null) {
            Utils.toast(CWPaymentConfirmationActivity.this, "用户为空");
            return;
        }
        if(userNameInfo.getBeldetorPersonMerchantID() == null){
            Utils.toast(CWPaymentConfirmationActivity.this, "商户id为空");
            return;
        }
        progressDialog.show();

        // The points box is unchecked and disabled until the reply arrives, so points cannot be
        // chosen against a stale balance.
        checkboxBalancePay.setChecked(false);
        checkboxBalancePay.setEnabled(false);

        MemberShipRequest param = new MemberShipRequest(Utils.toString(userNameInfo.getBeldetorPersonMerchantID()));

        // WEIBAO and CHEXIN use one endpoint and CHEPU uses another. Both report to
        // memberShipBussinessCallBack.
        if(sourceType == SOURCE_TYPE_WEIBAO || sourceType == SOURCE_TYPE_CHEXIN){
            payService.getMemberShipByMemberShipID(param, memberShipBussinessCallBack);
        }else if(sourceType == SOURCE_TYPE_CHEPU){
            payService.getGPJMemberShipByMemberShipID(param, memberShipBussinessCallBack);
        }
    }

    /**
     * Decides whether points cover the price and preselects a channel. Example: 50 points against
     * a price of "30" is enough, so the points box is checked. 20 points against "30" shows the
     * shortfall and checks WeiXin if it is shown, else Alipay.
     */
    private BussinessCallBack memberShipBussinessCallBack = new BussinessCallBack<MemberShip>() {
        @Override
        public void onSuccess(ResponseInfo<MemberShip> responseInfo) {
            // An empty reply keeps the previous memberShip, so an earlier balance can still be
            // compared.
            if (responseInfo != null && responseInfo.result != null) {
                memberShip = responseInfo.result;
            }

            boolean isBalanceEnough = false;
            if(memberShip != null){

                if(sourceType == SOURCE_TYPE_WEIBAO){
                    // For SOURCE_TYPE_WEIBAO with no price extra, the member record's own service
                    // price is the comparison value instead.
                    if(servicePrice != null){
                        isBalanceEnough = Utils.toNumeric(memberShip.getCurrentPoint()) >= Utils.toNumeric(servicePrice);
                    }else {
                        isBalanceEnough = Utils.toNumeric(memberShip.getCurrentPoint()) >= Utils.toNumeric(memberShip.getServicePrice());
                    }
                }else{
                    isBalanceEnough = Utils.toNumeric(memberShip.getCurrentPoint()) >= Utils.toNumeric(servicePrice);
                }

                // The points line shows the numeric balance, with a tab and a shortfall note
                // appended when the balance does not cover the price.
                tvPoints.setText(Utils.toNumeric(memberShip.getCurrentPoint()) + "积分" + (isBalanceEnough ? "" : "\t余额不足"));
            }else{
                // With no member record at all, the line shows only the shortfall note and the
                // fallback channel is selected below.
                tvPoints.setText("余额不足");
            }

            if (!isBalanceEnough) {
                if(showWeiXinPay){
                    checkboxWeixin.setChecked(true);
                }else{
                    checkboxAlipay.setChecked(true);
                }
            }else{
                checkboxBalancePay.setChecked(true);
            }

            setPayLayout();
        }

        @Override
        public void onFinish() {
            // onFinish runs after success or error, so the dialog always closes and the points box
            // is enabled again even when the balance is too low.
            super.onFinish();

            progressDialog.dismiss();
            checkboxBalancePay.setEnabled(true);
        }

        @Override
        public void onBussinessException(int errorCode, String errorMsg) {
            Utils.toast(CWPaymentConfirmationActivity.this, Utils.toString(errorMsg));
        }
    };

    /**
     * The commit button is orange and enabled while any channel is checked, and gray and disabled
     * when none is.
     */
    private void setPayLayout() {

        if (checkboxWeixin.isChecked() || checkboxAlipay.isChecked() || checkboxBalancePay.isChecked()) {
            btnPaymentCommit.setBackgroundColor(getResources().getColor(R.color.bg_orange));
            btnPaymentCommit.setEnabled(true);
        }else {
            btnPaymentCommit.setBackgroundColor(getResources().getColor(R.color.gray));
            btnPaymentCommit.setEnabled(false);
        }
    }

    private void closeActivity(){
        if (isFromWBQuery){
            Intent intent = new Intent(CWPaymentConfirmationActivity.this, CWWeibaoHistoryActivity.class);
            startActivity(intent);
        }

        finish();
    }

    //使用积分支付
    private void checkToBalancePay() {
        // Shows the pay dialog and disables commit while the request runs, so a second tap cannot
        // start another order; the callback's onFinish undoes both.
        payProgressDialog.show();
        btnPaymentCommit.setEnabled(false);

        // Points payment uses the same order request as WeiXin but with pay type 1205, plus the
        // selected ticket number or null.
        WXUnionOrderStrByOrderNoRequest param = new WXUnionOrderStrByOrderNoRequest();
        param.setMemberShipID(Utils.toString(memberShip.getMemberID()));
        param.setOrderNo(orderNo);
        param.setOrderSorce(Utils.toString(UserUtils.getUserGroupID(CWPaymentConfirmationActivity.this)));
        // Sends the literal "APPID" only for a UAT build whose app id resource is empty; otherwise
        // it sends the resource value.
        param.setAppid(Utils.isUatApp(CWPaymentConfirmationActivity.this) && Utils.stringIsNullOrEmpty(getString(R.string.weixin_app_id)) ? "APPID" : getString(R.string.weixin_app_id));
        param.setPayType("1205");
        param.setCardTicketNo(selCardTicketItem != null ? selCardTicketItem.getCardTicketNo() : null);

        // The endpoint follows sourceType, and only CHEPU adds servicePriceNO to the request.
        if(sourceType == SOURCE_TYPE_WEIBAO){
            payService.getUnionOrderStrByOrderNo(param, balancePayBussinessCallBack);
        }else if(sourceType == SOURCE_TYPE_CHEPU){
            param.setServicePriceNO(servicePriceNO);
            payService.getGPJCarHistoryUnionOrderStrByOrderNo(param, balancePayBussinessCallBack);
        }else if(sourceType == SOURCE_TYPE_CHEXIN){
            payService.getCheXinReportUnionOrderStrByOrderNo(param, balancePayBussinessCallBack);
        }
    }

    /**
     * A success of 2 or 1 alerts, sets RESULT_OK and finishes after the alert. A success of 0
     * shows the returned error code and description. Any other value, or an empty reply, shows pay
     * failed and leaves the screen open.
     */
    private BussinessCallBack balancePayBussinessCallBack = new BussinessCallBack<WXUnifiedOrderResult>() {
        @Override
        public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
            if (responseInfo != null && responseInfo.result != null) {
                WXUnifiedOrderResult result = responseInfo.result;
                if (result.getSuccess() == 2){
                    Utils.alert(CWPaymentConfirmationActivity.this, "亲，支付完成", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
                else if (result.getSuccess() == 1){
                    Utils.alert(CWPaymentConfirmationActivity.this, "支付成功", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }else if (result.getSuccess() == 0){
                    Utils.alert(CWPaymentConfirmationActivity.this, result.getErr_code() + "\t" + result.getErr_code_des());
                }else{
                    Utils.alert(CWPaymentConfirmationActivity.this, "支付失败");
                }
            } else {
                Utils.alert(CWPaymentConfirmationActivity.this, "支付失败");
            }
        }

        // Runs after success or error, so the dialog closes and commit is enabled again even when
        // the request fails.
        @Override
        public void onFinish() {
            super.onFinish();
            payProgressDialog.dismiss();
            btnPaymentCommit.setEnabled(true);
        }

        @Override
        public void onBussinessException(int errorCode, String errorMsg) {
            Utils.toast(CWPaymentConfirmationActivity.this, Utils.toString(errorMsg));
        }
    };

    //微信支付下单
    private void checkToWeixinPay(){
        // Same order request as the points path but with pay type 1202. The reply decides whether
        // the WeiXin app has to be launched.
        payProgressDialog.show();
        btnPaymentCommit.setEnabled(false);

        WXUnionOrderStrByOrderNoRequest param = new WXUnionOrderStrByOrderNoRequest();
        param.setMemberShipID(Utils.toString(memberShip.getMemberID()));
        param.setOrderNo(orderNo);
        param.setOrderSorce(Utils.toString(UserUtils.getUserGroupID(CWPaymentConfirmationActivity.this)));
        param.setAppid(Utils.isUatApp(CWPaymentConfirmationActivity.this) && Utils.stringIsNullOrEmpty(getString(R.string.weixin_app_id)) ? "APPID" : getString(R.string.weixin_app_id));
        param.setPayType("1202");
        param.setCardTicketNo(selCardTicketItem != null ? selCardTicketItem.getCardTicketNo() : null);

        if(sourceType == SOURCE_TYPE_WEIBAO){
            payService.getUnionOrderStrByOrderNo(param, wxPayBussinessCallBack);
        }else if(sourceType == SOURCE_TYPE_CHEPU){
            param.setServicePriceNO(servicePriceNO);
            payService.getGPJCarHistoryUnionOrderStrByOrderNo(param, wxPayBussinessCallBack);
        }else if(sourceType == SOURCE_TYPE_CHEXIN){
            payService.getCheXinReportUnionOrderStrByOrderNo(param, wxPayBussinessCallBack);
        }
    }

    /**
     * A success of 2 closes the screen at once. A success of 1 carries the prepay fields, which
     * are handed to callLocalWeiXinPay. The final outcome of that app payment reaches wxReceiver
     * rather than this callback.
     */
    private BussinessCallBack wxPayBussinessCallBack = new BussinessCallBack<WXUnifiedOrderResult>() {
        @Override
        public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
            if (responseInfo != null && responseInfo.result != null) {
                WXUnifiedOrderResult result = responseInfo.result;
                if (result.getSuccess() == 2){
                    Utils.alert(CWPaymentConfirmationActivity.this, "亲，支付完成", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
                else if (result.getSuccess() == 1){
                    callLocalWeiXinPay(result);
                }else if (result.getSuccess() == 0){
                    Utils.alert(CWPaymentConfirmationActivity.this, result.getErr_code() + "\t" + result.getErr_code_des());
                }else{
                    Utils.alert(CWPaymentConfirmationActivity.this, "支付失败");
                }
            } else {
                Utils.alert(CWPaymentConfirmationActivity.this, "支付失败");
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            payProgressDialog.dismiss();
            btnPaymentCommit.setEnabled(true);
        }

        @Override
        public void onBussinessException(int errorCode, String errorMsg) {
            Utils.toast(CWPaymentConfirmationActivity.this, Utils.toString(errorMsg));
        }
    };

    //请求微信app支付
    private void callLocalWeiXinPay(WXUnifiedOrderResult result) {
        // Installation is checked again at launch time. Without the app only a toast is shown and
        // no payment is started.
        if(!new WeiXinPayHelper(CWPaymentConfirmationActivity.this, getString(R.string.weixin_app_id)).getMsgApi().isWXAppInstalled()) {
            Utils.toast(CWPaymentConfirmationActivity.this, "亲，未检测到您安装微信客户端，请换其他支付方式！");
            return;
        }

        // Copies the server's prepay fields one to one into the pay request. A false result from
        // payReq only shows a retry toast.
        WeiXinPayReq request = new WeiXinPayReq();
        request.setAppId(result.getAppid());
        request.setNonceStr(result.getNonce_str());
        request.setPackageValue(result.getPackageParms());
        request.setPartnerId(result.getMch_id());
        request.setPrepayId(result.getPrepay_id());
        request.setSign(result.getSign());
        request.setTimeStamp(result.getTimestamp());
        boolean success = new WeiXinPayHelper(CWPaymentConfirmationActivity.this, getString(R.string.weixin_app_id)).payReq(request);
        if(!success) {
            Utils.toast(CWPaymentConfirmationActivity.this, "亲，调用微信支付失败~请重试");
        }
    }

    //支付宝支付
    private void checkToAliPay() {
        // Alipay asks for an order string by local order number and ticket; CHEPU also sends
        // servicePriceNO.
        payProgressDialog.show();
        btnPaymentCommit.setEnabled(false);

        OrderResultByOrderNoRequest request = new OrderResultByOrderNoRequest();
        request.setLocalOrderNo(orderNo);
        request.setCardTicketNo(selCardTicketItem != null ? selCardTicketItem.getCardTicketNo() : null);

        if(sourceType == SOURCE_TYPE_WEIBAO){
            payService.getAliPayparmsByOrderNo(request, aliPayBussinessCallBack);
        }else if(sourceType == SOURCE_TYPE_CHEPU){
            request.setServicePriceNO(servicePriceNO);
            payService.getGPJCarHistoryAliPayparmsByOrderNo(request, aliPayBussinessCallBack);
        }else if(sourceType == SOURCE_TYPE_CHEXIN){
            payService.getCheXinReportAliPayparmsByOrderNo(request, aliPayBussinessCallBack);
        }
    }

    /**
     * A success of 2 finishes at once. Otherwise a reply that is not an error passes its order
     * string and handler to AliPayHelper, and an error reply shows its message.
     */
    private BussinessCallBack aliPayBussinessCallBack = new BussinessCallBack<CBSQueryByAliPay>() {
        @Override
        public void onSuccess(ResponseInfo<CBSQueryByAliPay> responseInfo) {
            if (responseInfo != null && responseInfo.result != null) {
                CBSQueryByAliPay result = responseInfo.result;
                if (result.getSuccess() == 2){
                    Utils.alert(CWPaymentConfirmationActivity.this, "亲，支付完成", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }else if (!result.isError()){
                    new AliPayHelper(CWPaymentConfirmationActivity.this).alipayReq(result.getOrderStr(), handler);
                }else if (result.isError()){
                    Utils.alert(CWPaymentConfirmationActivity.this, result.getMessage());
                }else{
                    Utils.alert(CWPaymentConfirmationActivity.this, "支付失败");
                }
            } else {
                Utils.alert(CWPaymentConfirmationActivity.this, "支付失败");
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            payProgressDialog.dismiss();
            btnPaymentCommit.setEnabled(true);
        }

        @Override
        public void onBussinessException(int errorCode, String errorMsg) {
            Utils.toast(CWPaymentConfirmationActivity.this, Utils.toString(errorMsg));
        }
    };

    //支付宝支付结果回调
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages whose what is 2017 are handled. A null or unpaid AliPayResult is shown
            // as a failure and the screen stays open for another try.
            if (msg.what == 2017) {
                AliPayResult result = (AliPayResult) msg.obj;
                if (result != null && result.isHasPaid()) {
                    Utils.alert(CWPaymentConfirmationActivity.this, "亲，支付宝支付成功", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } else {
                    Utils.alert(CWPaymentConfirmationActivity.this, "亲，支付宝支付失败");
                }
            }
        }
    };

    //<start 卡券数据加载
    protected void getCanUsedCountByMyCardTicket() {
        // The service and the request are created once and reused. The request always asks for
        // page 1 with 10 items of the current ticket type, but only the usable count from the
        // reply is read.
        if(cardTicketService == null){
            cardTicketService = ServiceUtils.getService(CWPaymentConfirmationActivity.this, CWCardTicketService.class);
        }
        if(cardTicketListByAppPayRequest == null){
            cardTicketListByAppPayRequest = new CWGetDealerCardTicketListByAppPayRequest();
        }

        cardTicketListByAppPayRequest.setPageSize(10);
        cardTicketListByAppPayRequest.setPageNo(1);
        cardTicketListByAppPayRequest.setCardTicketType(choiceCardTicketType);
        cardTicketListByAppPayRequest.setAuctionSessionID(null);

        cardTicketService.getDealerCardTicketListByAppPay(cardTicketListByAppPayRequest, new BussinessCallBack<CWDealerCardTicketList>() {
            // The count lives in the anonymous callback so that onFinish, which runs after success
            // or error, can build the hint from it. Example: 3 gives a hint that three tickets are
            // usable, while 0 asks the user to choose a ticket.
            private int canUsedCount = 0;

            @Override
            public void onSuccess(ResponseInfo<CWDealerCardTicketList> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    canUsedCount = responseInfo.result.getCanUsedCount();
                }else {
                    canUsedCount = 0;
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                canUsedCount = 0;
                Utils.toast(CWPaymentConfirmationActivity.this, errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                String displayStr = canUsedCount > 0 ? "有" + canUsedCount + "张可用" : "请选择抵用券";
                tvMyCardTicket.setHint(displayStr);
            }
        });
    }

    private void showMyCarTicketList() {
        try {
            // The dialog fragment is created once with the ticket type and the selected ticket
            // number, or an empty string when none is selected.
            String defaultCardTicketNo = selCardTicketItem != null ? selCardTicketItem.getCardTicketNo() : "";
            if (cardTicketDialogFragment == null) {
                cardTicketDialogFragment = CWCardTicketDialogFragment.newInstance(choiceCardTicketType, null, 0, defaultCardTicketNo);

                cardTicketDialogFragment.setListener(new CWCardTicketDialogFragment.OnListener() {
                    @Override
                    public void click(CWDealerCardTicketListItem cardTicketItem) {
                        // The listener receives null when the user clears the ticket, which
                        // restores the full price.
                        selCardTicketItem = cardTicketItem;

                        // The total is always recomputed from servicePrice rather than from the
                        // shown total, so switching tickets never stacks discounts.
                        Float price = Utils.toFloat(servicePrice);

                        float endPrice = price; //最终价钱
                        if (selCardTicketItem == null){
                            tvMyCardTicket.setText("");

                            endPrice = price;
                            tvPayTotal.setText(Utils.toString(endPrice) + "元");
                        }else{
                            // Discount type 1 is labelled with the fold suffix; any other type is
                            // labelled as a currency amount.
                            if(selCardTicketItem.getDiscountType() == 1){
                                tvMyCardTicket.setText("- " + FloatUtils.removeEndZeroOfDecimals(selCardTicketItem.getCardTicketAmount()) + "折");
                            }else{
                                tvMyCardTicket.setText("- " + FloatUtils.removeEndZeroOfDecimals(selCardTicketItem.getCardTicketAmount()) + "元");
                            }
                            // Without an amount the label is still set, but the price stays
                            // undiscounted.
                            if (selCardTicketItem.getCardTicketAmount() != null){

                                // Type 1 multiplies by the amount times 0.1, so 100 with amount 8
                                // gives 80. Other types subtract, so 100 minus 30 gives 70.
                                // BigDecimal values are built from decimal strings so float binary
                                // error does not enter the arithmetic.
                                if(selCardTicketItem.getDiscountType() == 1) {
                                    endPrice = new BigDecimal(String.valueOf(endPrice)).multiply(new BigDecimal(selCardTicketItem.getCardTicketAmount().toString())).multiply(new BigDecimal("0.1")).floatValue();
                                }else{
                                    endPrice = new BigDecimal(String.valueOf(endPrice)).subtract(new BigDecimal(String.valueOf(selCardTicketItem.getCardTicketAmount()))).floatValue();
                                }

                                // A ticket larger than the price, such as 30 off 20, would give a
                                // negative total, so the result is clamped to 0.
                                if(endPrice <= 0){
                                    endPrice = 0;
                                }

                            }
                            tvPayTotal.setText(FloatUtils.formatFloatPrice(endPrice) + "元");
                        }

                        // Closes the dialog after every pick, with or without a ticket.
                        cardTicketDialogFragment.dismiss();
                    }
                });
            }else {
                // Later opens reuse the fragment and only update the "defCheckedCardTicketNo"
                // argument, so the last choice appears checked when the dialog is shown again.
                Bundle bundle = cardTicketDialogFragment.getArguments();
                bundle.putString("defCheckedCardTicketNo", defaultCardTicketNo);
                cardTicketDialogFragment.setArguments(bundle);
            }

            cardTicketDialogFragment.show(getSupportFragmentManager(), "dialog");
        } catch (Exception e){

        }
    }
    //end>
}
