/*
 * Shows the order-detail screen for one auction item, identified by the auctionItemID intent
 * extra. It fetches a CWDealerDealGetDetail from CWAuctionService, keeps it in dataDetail, and
 * updateViewByData redraws every card from that one object. Loading starts in bindView and runs
 * again on pull-to-refresh and after each returning activity result. Each finished request,
 * successful or not, redraws from whatever dataDetail then holds. updateAction shows at most three
 * action buttons in a fixed priority order and sends their clicks, with the item data, to
 * CWVehicleListener, while onClick handles the info rows on the page itself. The logistics query
 * and the three-party ZP offer first load user or dealer data and then open dialogs, web pages or
 * activities; those dialogs are kept in fields so each is dismissed before it is replaced and all
 * are released in onDestroy.
 */
package com.beldetor.business.activity.auction;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.activity.common.CommonX5WebActivity;
import com.beldetor.business.activity.tool.CWMiddleServiceActivity;
import com.beldetor.business.activity.user.CWUserInfoActivity;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.CWCarDrivinLicenseGetDetailRequest;
import com.beldetor.business.dto.auction.CWDealerDealGetDetailRequest;
import com.beldetor.business.entity.auction.CWDealerConsignOneKeyZpSubmit;
import com.beldetor.business.entity.auction.CWDealerDealGetDetail;
import com.beldetor.business.entity.auction.CWDealerDealGetDetailArbitrateItem;
import com.beldetor.business.entity.auction.CWDealerDealGetDetailCkWYItem;
import com.beldetor.business.entity.auction.CWDealerDealGetDetailKeyValue;
import com.beldetor.business.entity.auction.CWDealerDealGetDetailOrderItem;
import com.beldetor.business.entity.auction.CWDriverServiceGetCarDetail;
import com.beldetor.business.fragment.auction.CWBidTip2Fragment;
import com.beldetor.business.fragment.auction.CWBidTipFragment;
import com.beldetor.business.fragment.auction.CWUserThreePartyCarZPAdFragment;
import com.beldetor.business.fragment.common.CWMapChoiceFragment;
import com.beldetor.business.fragment.user.CWUserThreePartyCarZPFragment;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.CWVehicleListener;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.MapUtils;
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils;
import com.beldetor.business.util.buryingpoint.CWClickType;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.business.util.serviceprice.CWAVDetailServicePriceIntroUtils;
import com.beldetor.business.view.countdownview.CountdownView;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.common.pay.PayService;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionUtils;
import com.beldetor.library.view.NoScrollListView;
import com.beldetor.library.view.xrefreshview.XRefreshView;
import com.beldetor.library.view.xrefreshview.XScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

/**
 * 拍卖状态车辆详情
 */
public class CWAuctionStatusVehicleDetailActivity extends CWCommonBaseActivity implements View.OnClickListener {
    /**
     * Banner row, visible only when getIsBtnOneKeyZp() is 1; a click on tvTopThreePartyCarZP
     * starts the same ZP flow that the ad dialog's go action starts.
     */
    private LinearLayout llTopThreePartyCarZP;
    private TextView tvTopThreePartyCarZP;
    private TextView tvStatusTips;
    private LinearLayout llCarInfoBlock;
    private TextView tvInstitutionName;
    /**
     * Only one certification dialog exists at a time: showCertificationDialog dismisses and nulls
     * this field before it builds a new one, and onDestroy releases it.
     */
    private CWCommomDialog certificationDialog;
    private TextView tvPlate;
    private AppCompatTextView tvCarName;
    private TextView tvCarInfo;
    private TextView tvNo;
    private LinearLayout llCarContentOfDBP;
    private SimpleDraweeView sdvPicOfDBP;
    private TextView tvCarNameOfDBP;
    private TextView tvCarInfoOfDBP;
    private TextView tvSeeAllOfDBP;
    /**
     * Logistics row and its divider line are shown or hidden together, only when getIsDaiJia() is
     * 1; a click on the row runs onChangTuDaiJiaQuery.
     */
    public LinearLayout llLogisticsService;
    public View viewLogisticsServiceTopLine;
    public TextView tvLogisticsServiceSearch;
    public TextView tvLogisticsServiceInfo;
    /**
     * Price rows are filled on every redraw; the two title views also act as click targets that
     * open a price explanation for this auction item.
     */
    private TextView tvChengJiaoPrice;
    private TextView tvYongJinPriceTitle;
    private TextView tvYongJinPrice;
    private TextView tvPingTaiFuWuPriceTitle;
    private TextView tvPingTaiFuWuPrice;
    private LinearLayout llZHJFFuWuPrice;
    private TextView tvZHJFFuWuPriceTitle;
    private TextView tvZHJFFuWuPrice;
    private TextView tvHeShouPrice;
    private LinearLayout llContactUserInfo;
    private TextView tvContactUserInfo;
    private TextView tvCallPhone;
    private LinearLayout llContactUserAddress;
    private TextView tvContactAddress;
    private TextView tvMap;
    /**
     * Transfer card, shown only when the transfer card exists and its isShow flag is 1; its
     * key/value list has its own wrapper so an empty list hides just that part.
     */
    private LinearLayout llTransferContent;
    private TextView tvTransferTips;
    private LinearLayout llListViewTransfer;
    private NoScrollListView listViewTransfer;
    /**
     * Arbitration card, gated by the arbitrate card's isShow flag; its action row depends
     * separately on getIsBtnZcd().
     */
    private LinearLayout llArbitrateContent;
    private TextView tvArbitrateTitle;
    private TextView tvArbitrateTips;
    private LinearLayout llArbitrateIntro;
    private TextView tvArbitrateIntro;
    private NoScrollListView listViewArbitrate;
    private LinearLayout llArbitrationAction;
    private TextView tvArbitrationList;
    /**
     * Card shown whenever getCkwyxCard() is non-null; its call and report buttons appear only when
     * the matching tel or report URL is a valid string.
     */
    private RelativeLayout rlCKWY;
    private TextView tvCKWYDate;
    private TextView tvCKWYFee;
    private TextView tvCKWYCallPhone;
    private TextView tvCKWYSee;
    private TextView tvCKWYStatus;
    /**
     * Order key/value list; a trailing separator entry is dropped before it is bound.
     */
    private LinearLayout llOrderContent;
    private NoScrollListView listViewOrder;
    /**
     * Bottom action bar, visible only when updateAction finds at least one flagged button; tvMore
     * appears only when more than three are flagged.
     */
    private LinearLayout llAction;
    private TextView tvMore;
    private TextView tvBids;
    private TextView tvServiceEvaluation;
    private TextView tvMatchingDeal;
    private TextView tvGiveUpDeal;
    private TextView tvArbitration;
    private TextView tvConfirmTakeCar;
    private TextView tvTiCheMa;
    private TextView tvArbitrationList2;
    private TextView tvApplyTransfer;
    private TextView tvSeeContract;
    private TextView tvSignContract;
    private TextView tvTransferDataUpload;
    private TextView tvUploadZiLiao;
    private TextView tvReTransfer;
    private TextView tvDealConfirm;
    private TextView tvPayTransferDeposit;
    private TextView tvPenalty;
    private TextView tvAscAmount;
    private TextView tvConfirmTiChe;

    /**
     * Item id read from the intent, 0 when the extra is absent. It is sent with every detail
     * request and passed to the ZP dialog, the price intro and the package page.
     */
    private int auctionItemID;
    private CWAuctionService service;
    private PermissionUtils permissionUtils;
    private MapUtils mapUtils;
    /**
     * Last loaded detail. onSuccess sets it, to null when responseInfo is null, and a failed
     * request leaves it as it was, so onFinish then redraws the previous data.
     */
    private CWDealerDealGetDetail dataDetail;
    /**
     * Address map picker; any previous instance is dismissed before a new one is shown, and
     * onDestroy releases it.
     */
    private CWMapChoiceFragment mapChoiceFragment;

    /**
     * Bid-success tip. It holds a CWBidTip2Fragment or a CWBidTipFragment depending on
     * CustomizedConfigHelp.isDaChangHangCustomization.
     */
    private DialogFragment bidTipDialog;

    private XRefreshView xRefreshView;
    private LinearLayout llCarContent;
    private SimpleDraweeView sdvPic;
    private TextView tvLevel;
    /**
     * Countdown on the arbitration card, shown only while the arbitrate card status is 2.
     */
    private CountdownView countdownOfArbitrateTips;

    /**
     * Preference key under which true is saved once the user chooses not to be reminded;
     * isNotRemindAgain reads it before the ZP ad dialog is offered.
     */
    public static final String SP_PRE_BID_REMINDER_NOT_AGAIN = "SP_THREE_PARTY_CAR_ZP_AD";
    /**
     * The ZP form dialog and the ZP ad dialog are held so that each can be dismissed before a
     * replacement is shown and again in onDestroy.
     */
    private CWUserThreePartyCarZPFragment zpFragment;
    private CWUserThreePartyCarZPAdFragment zpAdFragment;

    @Override
    protected void onInsetsChanged(View view, Insets insets) {
        // The top inset is not applied as padding because initView sizes the viewOfStatusBar
        // placeholder to the status bar height instead; the side and bottom insets still pad the
        // view.
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_status_car_detail;
    }

    @Override
    protected void initData() {
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true);
        // Missing extra yields 0, which is then sent as the item id in the detail request.
        auctionItemID = getIntent().getIntExtra("auctionItemID", 0);
    }

    @Override
    protected void bindView() {
        // userId falls back to 0 when no account is available.
        this.userId = account != null ? account.getUserID() : 0;

        mapUtils = new MapUtils(context);
        permissionUtils = new PermissionUtils(context);
        service = ServiceUtils.getService(context, CWAuctionService.class);
        // payService is used only by the logistics query in onChangTuDaiJiaQuery.
        payService = ServiceUtils.getService(this, PayService.class);
        setTitle();
        initView();

        // First load: NONE shows the blocking progress dialog, and false lets the bid-success tip
        // appear if the server flags it.
        getDataDetail(EnumConst.FreshActionType.NONE, false);
    }

    private TextView tvTitle;

    private void setTitle() {
        // The header starts with a fixed title; updateViewByData later replaces the text with the
        // order's status name.
        new CWActivityHeaderHelper(context).initHeader("订单详情", true);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // The page starts scrolled to the top, so the header takes the top style until onScroll
        // switches it.
        setTitleLayout(true);
    }

    /**
     * first=true gives the top style: primary-colour background, white title and white back icon,
     * no bottom divider. false gives a white background with dark title, dark icon and a visible
     * divider.
     */
    private void setTitleLayout(boolean first) {
        tvTitle.setTextColor(getResources().getColor(first ? R.color.pure_white : R.color.title_nav));
        findViewById(R.id.layoutTitle).setBackgroundColor(getResources().getColor(first ? R.color.pri_color : R.color.pure_white));
        ImageView ivBack = (ImageView) findViewById(R.id.ivTitleBack);
        ivBack.setBackgroundColor(getResources().getColor(R.color.transparent));
        ivBack.setImageResource(first ? R.mipmap.icon_back : R.mipmap.icon_back_black);
        findViewById(R.id.tvTitleBottomLine).setVisibility(first ? GONE : VISIBLE);
    }

    private void initView() {
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        tvStatusTips = (TextView) findViewById(R.id.tvStatusTips);
        llTopThreePartyCarZP = (LinearLayout) findViewById(R.id.llTopThreePartyCarZP);
        tvTopThreePartyCarZP = (TextView) findViewById(R.id.tvTopThreePartyCarZP);
        llCarInfoBlock = (LinearLayout) findViewById(R.id.llCarInfoBlock);
        tvInstitutionName = (TextView) findViewById(R.id.tvInstitutionName);

        llCarContent = (LinearLayout) findViewById(R.id.llCarContent);
        sdvPic = (SimpleDraweeView) findViewById(R.id.sdvPic);
        tvLevel = (TextView) findViewById(R.id.tvLevel);
        tvPlate = (TextView) findViewById(R.id.tvPlate);
        tvCarName = (AppCompatTextView) findViewById(R.id.tvCarName);
        tvCarInfo = (TextView) findViewById(R.id.tvCarInfo);
        tvNo = (TextView) findViewById(R.id.tvNo);

        llCarContentOfDBP = (LinearLayout) findViewById(R.id.llCarContentOfDBP);
        sdvPicOfDBP = (SimpleDraweeView) findViewById(R.id.sdvPicOfDBP);
        tvCarNameOfDBP = (TextView) findViewById(R.id.tvCarNameOfDBP);
        tvCarInfoOfDBP = (TextView) findViewById(R.id.tvCarInfoOfDBP);
        tvSeeAllOfDBP = (TextView) findViewById(R.id.tvSeeAllOfDBP);

        tvChengJiaoPrice = (TextView) findViewById(R.id.tvChengJiaoPrice);
        tvYongJinPriceTitle = (TextView) findViewById(R.id.tvYongJinPriceTitle);
        tvYongJinPrice = (TextView) findViewById(R.id.tvYongJinPrice);
        tvPingTaiFuWuPriceTitle = (TextView) findViewById(R.id.tvPingTaiFuWuPriceTitle);
        tvPingTaiFuWuPrice = (TextView) findViewById(R.id.tvPingTaiFuWuPrice);
        llZHJFFuWuPrice = (LinearLayout) findViewById(R.id.llZHJFFuWuPrice);
        tvZHJFFuWuPriceTitle = (TextView) findViewById(R.id.tvZHJFFuWuPriceTitle);
        tvZHJFFuWuPrice = (TextView) findViewById(R.id.tvZHJFFuWuPrice);
        tvHeShouPrice = (TextView) findViewById(R.id.tvHeShouPrice);

        llContactUserInfo = (LinearLayout) findViewById(R.id.llContactUserInfo);
        tvContactUserInfo = (TextView) findViewById(R.id.tvContactUserInfo);
        tvCallPhone = (TextView) findViewById(R.id.tvCallPhone);

        llContactUserAddress = (LinearLayout) findViewById(R.id.llContactUserAddress);
        tvContactAddress = (TextView) findViewById(R.id.tvContactAddress);
        tvMap = (TextView) findViewById(R.id.tvMap);

        llLogisticsService = (LinearLayout) findViewById(R.id.llLogisticsService);
        viewLogisticsServiceTopLine = findViewById(R.id.viewLogisticsServiceTopLine);
        tvLogisticsServiceSearch = findViewById(R.id.tvLogisticsServiceSearch);
        tvLogisticsServiceInfo = findViewById(R.id.tvLogisticsServiceInfo);

        llTransferContent = (LinearLayout) findViewById(R.id.llTransferContent);
        tvTransferTips = (TextView) findViewById(R.id.tvTransferTips);
        llListViewTransfer = (LinearLayout) findViewById(R.id.llListViewTransfer);
        listViewTransfer = (NoScrollListView) findViewById(R.id.listViewTransfer);

        llArbitrateContent = (LinearLayout) findViewById(R.id.llArbitrateContent);
        tvArbitrateTitle = (TextView) findViewById(R.id.tvArbitrateTitle);
        tvArbitrateTips = (TextView) findViewById(R.id.tvArbitrateTips);
        countdownOfArbitrateTips = (CountdownView) findViewById(R.id.countdownOfArbitrateTips);
        llArbitrateIntro = (LinearLayout) findViewById(R.id.llArbitrateIntro);
        tvArbitrateIntro = (TextView) findViewById(R.id.tvArbitrateIntro);
        listViewArbitrate = (NoScrollListView) findViewById(R.id.listViewArbitrate);
        llArbitrationAction = (LinearLayout) findViewById(R.id.llArbitrationAction);
        tvArbitrationList = (TextView) findViewById(R.id.tvArbitrationList);

        rlCKWY = (RelativeLayout) findViewById(R.id.rlCKWY);
        tvCKWYDate = (TextView) findViewById(R.id.tvCKWYDate);
        tvCKWYFee = (TextView) findViewById(R.id.tvCKWYFee);
        tvCKWYCallPhone = (TextView) findViewById(R.id.tvCKWYCallPhone);
        tvCKWYSee = (TextView) findViewById(R.id.tvCKWYSee);
        tvCKWYStatus = (TextView) findViewById(R.id.tvCKWYStatus);

        llOrderContent = (LinearLayout) findViewById(R.id.llOrderContent);
        listViewOrder = (NoScrollListView) findViewById(R.id.listViewOrder);

        llAction = (LinearLayout) findViewById(R.id.llAction);
        tvMore = (TextView) findViewById(R.id.tvMore);
        tvBids = (TextView) findViewById(R.id.tvBids);
        tvServiceEvaluation = (TextView) findViewById(R.id.tvServiceEvaluation);
        tvMatchingDeal = (TextView) findViewById(R.id.tvMatchingDeal);
        tvGiveUpDeal = (TextView) findViewById(R.id.tvGiveUpDeal);
        tvArbitration = (TextView) findViewById(R.id.tvArbitration);
        tvConfirmTakeCar = (TextView) findViewById(R.id.tvConfirmTakeCar);
        tvTiCheMa = (TextView) findViewById(R.id.tvTiCheMa);
        tvArbitrationList2 = (TextView) findViewById(R.id.tvArbitrationList2);
        tvSeeContract = (TextView) findViewById(R.id.tvSeeContract);
        tvSignContract = (TextView) findViewById(R.id.tvSignContract);
        tvTransferDataUpload = (TextView) findViewById(R.id.tvTransferDataUpload);
        tvUploadZiLiao = (TextView) findViewById(R.id.tvUploadZiLiao);
        tvReTransfer = (TextView) findViewById(R.id.tvReTransfer);
        tvApplyTransfer = (TextView) findViewById(R.id.tvApplyTransfer);
        tvDealConfirm = (TextView) findViewById(R.id.tvDealConfirm);
        tvPayTransferDeposit = (TextView) findViewById(R.id.tvPayTransferDeposit);
        tvPenalty = (TextView) findViewById(R.id.tvPenalty);
        tvAscAmount = (TextView) findViewById(R.id.tvAscAmount);
        tvConfirmTiChe = (TextView) findViewById(R.id.tvConfirmTiChe);

        //设置状态栏占位高度
        int statusBarHeight;
        try {
            // Status bar height used for the placeholder view; if the lookup throws, 40dp
            // converted to pixels is used instead.
            statusBarHeight = DisplayUtil.getStatusHeight(this);
        } catch (Exception e) {
            statusBarHeight = DisplayUtil.dip2px(this, 40);
        }
        // The placeholder height is changed through its LayoutParams and then set back so the
        // layout picks up the new height.
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.viewOfStatusBar).getLayoutParams();
        layoutParams.height = statusBarHeight;
        findViewById(R.id.viewOfStatusBar).setLayoutParams(layoutParams);

        //初始化XRefreshView
        xRefreshView.setAutoRefresh(false);
        // Only pull-down refresh is active; loading more and auto refresh are off, and the empty
        // onLoadMore never fires.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPinnedTime(800);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down reload passes false, so the bid-success tip can show again if the
                // server still sets its isShow flag.
                getDataDetail(EnumConst.FreshActionType.REFRESH, false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });

        XScrollView sv = (XScrollView) this.findViewById(R.id.sv);
        sv.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollView scrollView, int i, boolean b) {

            }

            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // t is the vertical scroll offset. Past 110dp the header takes the white style; at
                // exactly 110dp it keeps the top style because the comparison is strict.
                setTitleLayout(!(t > 0 && t > DisplayUtil.dip2px(context, 110)));
                // The area around the title switches colour at the same 110dp point so it matches
                // the header.
                findViewById(R.id.llTopPart).setBackgroundColor(getResources().getColor(!(t > 0 && t > DisplayUtil.dip2px(context, 110)) ? R.color.pri_color : R.color.pure_white));
            }
        });

        // These views route to this activity's onClick; the bottom action buttons get their
        // listeners in updateAction instead.
        tvTopThreePartyCarZP.setOnClickListener(this);
        tvYongJinPriceTitle.setOnClickListener(this);
        tvPingTaiFuWuPriceTitle.setOnClickListener(this);
        tvCallPhone.setOnClickListener(this);
        tvMap.setOnClickListener(this);
        llCarContent.setOnClickListener(this);
        llCarContentOfDBP.setOnClickListener(this);
        tvCKWYCallPhone.setOnClickListener(this);
        tvCKWYSee.setOnClickListener(this);
        llLogisticsService.setOnClickListener(this);
    }

    /**
     * 获取详情
     *
     * @param actionType 刷新类型
     */
    private void getDataDetail(EnumConst.FreshActionType actionType, boolean onActivityResult) {
        // Only the NONE case shows the blocking progress dialog; a REFRESH adds nothing here.
        if (actionType == EnumConst.FreshActionType.NONE) {
            showProgressDialog();
        } else if (actionType == EnumConst.FreshActionType.REFRESH) {
        }

        CWDealerDealGetDetailRequest request = new CWDealerDealGetDetailRequest();
        request.setAuctionItemID(auctionItemID);
        service.getDealerDealGetDetail(request, new BussinessCallBack<CWDealerDealGetDetail>() {
            @Override
            public void onBussinessException(int errCode, String errMsg) {
                // On a business error the message is toasted and dataDetail keeps its earlier
                // value.
                Utils.toast(context, errMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<CWDealerDealGetDetail> responseInfo) {
                dataDetail = responseInfo != null ? responseInfo.result : null;
            }

            @Override
            public void onFinish() {
                // onFinish runs after both success and failure, so the redraw, the end of the
                // refresh and the dialog dismissal happen in every case.
                super.onFinish();
                // The redraw is wrapped so that an exception while filling views still lets the
                // refresh header stop and the progress dialog close below.
                try {
                    updateViewByData(onActivityResult);
                } catch (Exception e) {
                }
                try {
                    xRefreshView.stopRefresh();
                } catch (Exception e) {
                }
                dismissProgressDialog();
                // The ZP ad is offered only when the item flags the one-key ZP button, the user
                // has not opted out, the activity is still alive, and the fragment manager has not
                // saved state (showing a DialogFragment after that throws IllegalStateException).
                if (dataDetail != null && dataDetail.getIsBtnOneKeyZp() == 1 && !isNotRemindAgain()
                        && context != null && !context.isFinishing() && !context.isDestroyed() && !getSupportFragmentManager().isStateSaved()) {
                    showThreePartyCarZPAdDialog();
                }
            }
        });
    }

    /**
     * 数据填充到视图显示
     */
    private void updateViewByData(boolean onActivityResult) {
        // With no data nothing is redrawn; for example, a failed first load leaves the layout in
        // its initial state.
        if (dataDetail == null) return;

        //竞拍成功提示
        if (!onActivityResult && dataDetail.getZbMsg() != null && dataDetail.getZbMsg().getIsShow() == 1) {
            try {
                // Any earlier tip is dismissed first. On the first call the field is still null;
                // the resulting exception is caught and this step is skipped.
                bidTipDialog.dismiss();
            } catch (Exception e) {
            }
            bidTipDialog = CustomizedConfigHelp.isDaChangHangCustomization(context) ? CWBidTip2Fragment.newInstance(dataDetail.getZbMsg()) : CWBidTipFragment.newInstance(dataDetail.getZbMsg());
            // The dialog is built in every case but shown only while the activity is neither
            // finishing nor destroyed.
            if (context != null && !context.isFinishing() && !context.isDestroyed())
                bidTipDialog.show(getSupportFragmentManager(), "bidTipDialog");
        }

        //操作事件初始化
        tvArbitrationList.setOnClickListener(new CWVehicleListener(context, CWVehicleListener.LIS_ARBITRATIONLIST, dataDetail));

        // The title changes from the fixed initial text to the order status name.
        tvTitle.setText(Utils.toString(dataDetail.getStatusName()));
        llTopThreePartyCarZP.setVisibility(dataDetail.getIsBtnOneKeyZp() == 1 ? VISIBLE : GONE);

        //状态趋势描述
        boolean isHaveStatusTips = Utils.stringIsValid(dataDetail.getStatusCue());
        tvStatusTips.setVisibility(isHaveStatusTips ? VISIBLE : GONE);
        if (isHaveStatusTips) {
            // Square brackets in the status cue mark emphasis. For example "pay [500] now" becomes
            // "pay <b><font>500</font></b> now", and Html.fromHtml renders 500 in bold.
            tvStatusTips.setText(Html.fromHtml(Utils.toString(dataDetail.getStatusCue()).replace("[", "<b><font>").replace("]", "</font></b>")));
        }

        //转让状态
        boolean isHaveContent = dataDetail.getTransferCard() != null && dataDetail.getTransferCard().getIsShow() == 1;
        llTransferContent.setVisibility(isHaveContent ? VISIBLE : GONE);
        if (isHaveContent) {
            tvTransferTips.setText(Utils.toString(dataDetail.getTransferCard().getTransferStatusName()));

            List<CWDealerDealGetDetailKeyValue> list = dataDetail.getTransferCard().getInfoList();
            boolean isHaveContent2 = Utils.listIsValid(list);
            llListViewTransfer.setVisibility(isHaveContent2 ? VISIBLE : GONE);
            if (isHaveContent2) {
                // A new adapter is set on each redraw. Rows share the transfer item layout; the
                // separator part is always hidden and the key is drawn in the lighter colour.
                listViewTransfer.setAdapter(new AbstractBaseAdapter<CWDealerDealGetDetailKeyValue>(context, R.layout.cw_item_status_car_detail_transfer, list) {
                    @Override
                    protected void fillInView(int position, View view, CWDealerDealGetDetailKeyValue item) {
                        LinearLayout llLine = view.findViewById(R.id.llLine);
                        LinearLayout llContent = view.findViewById(R.id.llContent);
                        TextView tvKey = view.findViewById(R.id.tvKey);
                        TextView tvValue = view.findViewById(R.id.tvValue);

                        llLine.setVisibility(GONE);
                        llContent.setVisibility(VISIBLE);
                        tvKey.setTextColor(getContext().getResources().getColor(R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
                        tvKey.setText(Utils.toString(item.getKey()));
                        tvValue.setTextColor(getContext().getResources().getColor(R.color.title_nav));
                        tvValue.setText(Utils.toString(item.getValue()));
                    }
                });
            }
        }

        //仲裁信息
        boolean isHaveContent3 = dataDetail.getArbitrateCard() != null && dataDetail.getArbitrateCard().getIsShow() == 1;
        llArbitrateContent.setVisibility(isHaveContent3 ? VISIBLE : GONE);
        if (isHaveContent3) {
            CWDealerDealGetDetailArbitrateItem arbitrateItem = dataDetail.getArbitrateCard();

            // Arbitrate type 1 and type 2 each get their own title label; any other type leaves
            // the title empty.
            tvArbitrateTitle.setText(Utils.toString(arbitrateItem.getArbitrateType() == 1 ? "初审仲裁" : arbitrateItem.getArbitrateType() == 2 ? "终审仲裁" : ""));

            // Card status 1 shows a fixed in-progress label in the primary colour, status 2 shows
            // a countdown prompt plus the timer, and any other status clears the label and hides
            // the timer.
            if (arbitrateItem.getArbitrateCardStatus() == 1) {
                tvArbitrateTips.setText("仲裁中");
                tvArbitrateTips.setTextColor(getResources().getColor(R.color.pri_color));
                countdownOfArbitrateTips.setVisibility(GONE);
            } else if (arbitrateItem.getArbitrateCardStatus() == 2) {
                tvArbitrateTips.setText("确认倒计时：");
                tvArbitrateTips.setTextColor(getResources().getColor(R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
                //设置仲裁倒计时
                countdownOfArbitrateTips.setCountdownTime(arbitrateItem.getSurplusTimeSeconds(), Utils.toString(Integer.valueOf(dataDetail.getAuctionItemID())));
                countdownOfArbitrateTips.setVisibility(VISIBLE);
            } else {
                tvArbitrateTips.setText("");
                countdownOfArbitrateTips.setVisibility(GONE);
            }

            tvArbitrateIntro.setText(Utils.toString(arbitrateItem.getArbitrateCause()));

            // Same row layout as the transfer list, except the keys are dark and the values are
            // drawn in fake bold.
            List<CWDealerDealGetDetailKeyValue> list = arbitrateItem.getInfoList();
            boolean isHaveContent4 = Utils.listIsValid(list);
            listViewArbitrate.setVisibility(isHaveContent4 ? VISIBLE : GONE);
            if (isHaveContent4) {
                listViewArbitrate.setAdapter(new AbstractBaseAdapter<CWDealerDealGetDetailKeyValue>(context, R.layout.cw_item_status_car_detail_transfer, list) {
                    @Override
                    protected void fillInView(int position, View view, CWDealerDealGetDetailKeyValue item) {
                        LinearLayout llLine = view.findViewById(R.id.llLine);
                        LinearLayout llContent = view.findViewById(R.id.llContent);
                        TextView tvKey = view.findViewById(R.id.tvKey);
                        TextView tvValue = view.findViewById(R.id.tvValue);

                        llLine.setVisibility(GONE);
                        llContent.setVisibility(VISIBLE);
                        tvKey.setTextColor(getContext().getResources().getColor(R.color.title_nav));
                        tvKey.setText(Utils.toString(item.getKey()));
                        tvValue.setTextColor(getContext().getResources().getColor(R.color.title_nav));
                        tvValue.getPaint().setFakeBoldText(true);
                        tvValue.setText(Utils.toString(item.getValue()));
                    }
                });
            }

            //仲裁操作
            boolean isHaveAction = dataDetail.getIsBtnZcd() == 1;
            llArbitrationAction.setVisibility(isHaveAction ? VISIBLE : GONE);
            tvArbitrationList.setVisibility(isHaveAction ? VISIBLE : GONE);

            // The in-card list button always gets the dark text and the bordered white background,
            // whatever the bottom bar does.
            tvArbitrationList.setTextColor(getResources().getColor(R.color.title_nav));
            tvArbitrationList.setBackgroundResource(R.drawable.cw_bg_white_border_e9e9e9_c17_5);
        }

        //畅看无忧
        boolean isHaveContent5 = dataDetail.getCkwyxCard() != null;
        rlCKWY.setVisibility(isHaveContent5 ? VISIBLE : GONE);
        if (isHaveContent5) {
            CWDealerDealGetDetailCkWYItem ckWYItem = dataDetail.getCkwyxCard();

            String startTime = DateUtil.format(ckWYItem.getStartTime(), "yyyy-MM-dd");
            String endTime = DateUtil.format(ckWYItem.getExpiryTime(), "yyyy-MM-dd");
            // The text is the label, then start至end, where each date is formatted as yyyy-MM-dd
            // and a missing date becomes "-".
            String content = String.format("%s%s", "服务周期：", String.format("%s至%s", Utils.toString(startTime, "-", true), Utils.toString(endTime, "-", true)));
            SpannableString styledText = new SpannableString(content);
            // The label "服务周期：" is exactly 5 characters, so span 0..5 colours it grey and span
            // 5..end colours both dates dark.
            styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.title_nav)), 5, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCKWYDate.setText(styledText);

            // The amount is shown after ￥ with its trailing decimal zeros removed by
            // FloatUtils.removeEndZeroOfDecimals.
            tvCKWYFee.setText(String.format("￥%s", FloatUtils.removeEndZeroOfDecimals(ckWYItem.getAmount())));

            tvCKWYCallPhone.setVisibility(Utils.stringIsValid(ckWYItem.getTel()) ? VISIBLE : GONE);
            tvCKWYSee.setVisibility(Utils.stringIsValid(ckWYItem.getReportUrl()) ? VISIBLE : GONE);

            String statusName = "";
            // Status 2 and status 1 each map to a label; any other status leaves statusName empty,
            // which hides the status view.
            if (ckWYItem.getStatus() == 2) {
                statusName = "已失效";
            } else if (ckWYItem.getStatus() == 1) {
                statusName = "生效中";
            }
            tvCKWYStatus.setVisibility(Utils.stringIsValid(statusName) ? VISIBLE : GONE);
            tvCKWYStatus.setText(Utils.toString(statusName));

        }

        tvInstitutionName.setText(Utils.toString(dataDetail.getInstitutionName()));

        // Type 1 shows the package card with a car count; any other type shows the single-car card
        // with plate, name, registration and mileage.
        if (dataDetail.getDaBaoPaiType() == 1) {
            llCarContent.setVisibility(GONE);
            llCarContentOfDBP.setVisibility(VISIBLE);

            sdvPicOfDBP.setImageURI(Utils.getValidImagePath(context, dataDetail.getPrimaryImgPath(), 5));
            tvCarNameOfDBP.setText(Utils.toString(dataDetail.getCarName()));
            // With a count of 3 the text reads 打包拍, tabs, |, tabs, 3辆车.
            tvCarInfoOfDBP.setText(String.format("打包拍\t\t%s\t\t%s辆车", "|", dataDetail.getDbpCarCount()));
        } else {
            llCarContentOfDBP.setVisibility(GONE);
            llCarContent.setVisibility(VISIBLE);

            // The level badge is always hidden on this screen.
            tvLevel.setVisibility(GONE);

            // The plate view is shown only when the plate is a valid string.
            boolean isPlateValid = dataDetail.getDaBaoPaiType() != 1 && Utils.stringIsValid(dataDetail.getPlate());
            tvPlate.setVisibility(isPlateValid ? VISIBLE : GONE);
            if (isPlateValid) {
                tvPlate.setText(Utils.toString(dataDetail.getPlate()));
            }
            sdvPic.setImageURI(Utils.getValidImagePath(context, dataDetail.getPrimaryImgPath(), 2));
            CWAuctionVehicleUtils.setCarName(context, tvCarName, CWAuctionVehicleUtils.CarNameTagInfo.from(dataDetail), 0);
            // The first registration date is formatted year-month and followed by 上牌; mileage is
            // formatted with its unit, and the two are joined with " | ".
            String carFirstRegister = String.format("%s上牌", DateUtil.format(dataDetail.getPlateFirstDate(), DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT));
            // If the formatted registration text comes out null or empty, "-" is shown in its
            // place.
            String carFirstRegisterStr = Utils.stringIsNullOrEmpty(carFirstRegister) ? "-" : carFirstRegister;
            String mileStr = FloatUtils.formatKMWithUnit(String.valueOf(dataDetail.getKm()));
            tvCarInfo.setText(carFirstRegisterStr + " | " + mileStr);
            tvNo.setText(String.format("编号：%s", Utils.toString(dataDetail.getNo())));
        }

        //价格明细
        tvChengJiaoPrice.setText(String.format("￥%s", FloatUtils.formatDouble(dataDetail.getCurPrice(), 1)));
        tvYongJinPrice.setText(String.format("￥%s", FloatUtils.formatDouble(dataDetail.getCommission(), 1)));
        tvPingTaiFuWuPrice.setText(String.format("￥%s", FloatUtils.formatDouble(dataDetail.getPtScAmount(), 1)));
        // The synth amount row is shown only for amounts above 0; its text is still set when the
        // row is hidden.
        boolean isSynthAmountVisible = dataDetail.getSynthAmount() > 0;
        llZHJFFuWuPrice.setVisibility(isSynthAmountVisible ? VISIBLE : GONE);
        tvZHJFFuWuPrice.setText(String.format("￥%s", FloatUtils.formatDouble(dataDetail.getSynthAmount(), 1)));
        String heShouPriceStr = String.format("%s￥%s", "合手价：", FloatUtils.formatDouble(dataDetail.getCurTotalAmount(), 1));
        SpannableString heShouPriceSpan = new SpannableString(heShouPriceStr);
        // "合手价：" is 4 characters, so span 0..4 colours the label dark and span 4..end colours ￥
        // and the amount in the primary colour.
        heShouPriceSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_nav)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        heShouPriceSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pri_color)), 4, heShouPriceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHeShouPrice.setText(heShouPriceSpan);

        //联系人信息
        if (dataDetail.getDaBaoPaiType() == 1) {
            llContactUserInfo.setVisibility(VISIBLE);
            tvContactUserInfo.setText("请查看车辆详情或竞价公告获取看车信息");
            tvCallPhone.setVisibility(GONE);

            llContactUserAddress.setVisibility(GONE);
        } else {
            // A single item without a contact phone falls back to the same hint, with no call
            // button and no address row.
            if (Utils.stringIsNullOrEmpty(dataDetail.getChkContactsTel())) {
                llContactUserInfo.setVisibility(VISIBLE);
                tvContactUserInfo.setText("请查看车辆详情或竞价公告获取看车信息");
                tvCallPhone.setVisibility(GONE);

                llContactUserAddress.setVisibility(GONE);
            } else {
                // Missing name or phone parts become "-", and the address row shows the origin
                // address with the same fallback.
                String chkContacts = Utils.toString(dataDetail.getChkContacts(), "-", true);
                String chkContactsTel = Utils.toString(dataDetail.getChkContactsTel(), "-", true);
                llContactUserInfo.setVisibility(VISIBLE);
                tvContactUserInfo.setText(String.format("%s\t\t%s", Utils.toString(chkContacts), Utils.toString(chkContactsTel)));
                tvCallPhone.setVisibility(VISIBLE);

                llContactUserAddress.setVisibility(VISIBLE);
                tvContactAddress.setText(String.format("地址：%s", Utils.toString(dataDetail.getCfdAddress(), "-", true)));
            }
        }

        //物流服务
        boolean isDaiJia = dataDetail.getIsDaiJia() == 1;
        viewLogisticsServiceTopLine.setVisibility(isDaiJia ? VISIBLE : GONE);
        llLogisticsService.setVisibility(isDaiJia ? VISIBLE : GONE);
        if (isDaiJia) {
            // The text is built in nested steps so each prefix length can mark a span edge.
            // "车辆物流运输至" is 7 characters: 0..7 is dark, 7 up to the prefix end (the city) is
            // primary, then the cost label is dark, the amount is primary, and the closing "。" is
            // dark.
            String toCityName = String.format("%s%s", "车辆物流运输至", Utils.toString(dataDetail.getDjDesCityName()));
            String toCityName2 = String.format("%s，%s", toCityName, "预计费用");
            String amount = String.format("%s%s", toCityName2, Utils.toString(dataDetail.getDjAmount()));
            String text = String.format("%s。", amount);
            Spannable spannable = new SpannableString(text);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.title_nav)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.pri_color)), 7, toCityName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.title_nav)), toCityName.length(), toCityName2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.pri_color)), toCityName2.length(), amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.title_nav)), amount.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvLogisticsServiceInfo.setText(spannable);
        }

        //切换paddingBottom
        llCarInfoBlock.setPadding(0, DisplayUtil.dip2px(context, 20), 0, DisplayUtil.dip2px(context, !isDaiJia ? 18 : 0));

        // The order card appears only when the list is non-null and valid.
        boolean isHaveContent2 = dataDetail.getOrderInfoList() != null && Utils.listIsValid(dataDetail.getOrderInfoList());
        llOrderContent.setVisibility(isHaveContent2 ? VISIBLE : GONE);
        if (isHaveContent2) {
            List<CWDealerDealGetDetailOrderItem> list = dataDetail.getOrderInfoList();
            if (list != null) {
                try {
                    // Only the last entry is checked. If it is a separator (isOneLineApart 1) it
                    // is removed from dataDetail's own list, so the card does not end with a
                    // divider; separators earlier in the list stay.
                    CWDealerDealGetDetailOrderItem item = list.get(list.size() - 1);
                    boolean isOneLineApart = item.getIsOneLineApart() == 1;
                    if (isOneLineApart)
                        list.remove(item);
                } catch (Exception e) {
                }
            }

            // Separator entries show only the line part; other entries show key and value, with
            // the value in fake bold.
            listViewOrder.setAdapter(new AbstractBaseAdapter<CWDealerDealGetDetailOrderItem>(context, R.layout.cw_item_status_car_detail_transfer, list) {
                @Override
                protected void fillInView(int position, View view, CWDealerDealGetDetailOrderItem item) {
                    LinearLayout llLine = view.findViewById(R.id.llLine);
                    LinearLayout llContent = view.findViewById(R.id.llContent);
                    TextView tvKey = view.findViewById(R.id.tvKey);
                    TextView tvValue = view.findViewById(R.id.tvValue);

                    boolean isOneLineApart = item.getIsOneLineApart() == 1;
                    llLine.setVisibility(isOneLineApart ? VISIBLE : GONE);
                    llContent.setVisibility(isOneLineApart ? GONE : VISIBLE);
                    if (!isOneLineApart) {
                        tvKey.setTextColor(getContext().getResources().getColor(R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
                        tvKey.setText(Utils.toString(item.getKey()));
                        tvValue.setTextColor(getContext().getResources().getColor(R.color.title_nav));
                        tvValue.getPaint().setFakeBoldText(true);
                        tvValue.setText(Utils.toString(item.getValue()));
                    }
                }
            });
        }

        // Buttons are set last, from the same data, after every card has been drawn.
        updateAction(dataDetail);
    }


    /**
     * 处理可执行操作
     */
    public void updateAction(CWDealerDealGetDetail item) {
        // count carries the number of flagged buttons through the calls. The call order sets
        // priority: the first three flagged buttons in this sequence are shown and the rest are
        // hidden.
        int count = 0;
        // The numeric type passed with each button is the action code that CWVehicleListener
        // receives for that button's click.
        count = setActionLayout(tvConfirmTiChe, true, item.getIsBtnSuc(), 1, count, 3, item);
        count = setActionLayout(tvAscAmount, true, item.getIsBtnAscAmount(), 2, count, 3, item);
        count = setActionLayout(tvPenalty, true, item.getIsBtnPenalty(), 3, count, 3, item);
        count = setActionLayout(tvPayTransferDeposit, true, item.getIsBtnGhbzj(), 4, count, 3, item);
        count = setActionLayout(tvDealConfirm, true, item.getIsBtnDealConfirm(), 18, count, 3, item);
        count = setActionLayout(tvApplyTransfer, true, item.getIsBtnSqgh(), 5, count, 3, item);
        count = setActionLayout(tvSignContract, true, item.getIsBtnSignHT(), 19, count, 3, item);
        count = setActionLayout(tvReTransfer, false, item.getIsBtnCxgh(), 13, count, 3, item);
        count = setActionLayout(tvUploadZiLiao, true, item.getIsBtnSczl(), 17, count, 3, item);
        count = setActionLayout(tvTransferDataUpload, true, item.getIsBtnUpTrImg(), 12, count, 3, item);
        count = setActionLayout(tvSeeContract, false, item.getIsBtnViewHT(), 20, count, 3, item);
        count = setActionLayout(tvArbitrationList2, false, item.getIsBtnZcd(), 7, count, 3, item);
        count = setActionLayout(tvTiCheMa, false, item.getIsBtnTcCode(), 16, count, 3, item);
        count = setActionLayout(tvConfirmTakeCar, false, item.getIsBtnWttc(), 11, count, 3, item);
        count = setActionLayout(tvArbitration, false, item.getIsBtnWyzc(), 10, count, 3, item);
        count = setActionLayout(tvGiveUpDeal, false, item.getIsBtnFqcj(), 8, count, 3, item);
        count = setActionLayout(tvMatchingDeal, false, item.getIsBtnCuohe(), 9, count, 3, item);
        count = setActionLayout(tvServiceEvaluation, false, item.getIsBtnEvaluation(), 22, count, 3, item);
        count = setActionLayout(tvBids, false, item.getIsBtnBidLog(), 6, count, 3, item);

        // For example, five flagged buttons give count 5: the first three in call order are shown,
        // the other two are hidden, and tvMore becomes visible.
        boolean isMoreVisible = count > 3;
        tvMore.setVisibility(isMoreVisible ? VISIBLE : GONE);
        // tvMore passes the whole item to CWVehicleListener with LIS_MORE; when hidden, its
        // listener is cleared.
        tvMore.setOnClickListener(isMoreVisible ? new CWVehicleListener(context, CWVehicleListener.LIS_MORE, item) : null);

        boolean isAnyActionVisible = count > 0;
        // If no button is flagged, count stays 0 and the whole action bar is hidden.
        this.llAction.setVisibility(isAnyActionVisible ? VISIBLE : GONE);
    }

    /**
     * 设置可见的的操作按钮(最多显示3个按钮)
     *
     * @param textView     TextView
     * @param isPrimary    是否是主要，true-主要；false-次要
     * @param isShow       是否显示, 1-显示；0-不显示
     * @param type         操作类型（与值有映射关系）
     * @param count        当前已显示数量
     * @param max          最大显示数量
     * @param dataDetail   数据源（传递到listener中的）
     * @return 当前已显示数量
     */
    private int setActionLayout(TextView textView, boolean isPrimary, int isShow, int type, int count, int max, CWDealerDealGetDetail dataDetail) {
        // Because of short-circuit evaluation, count goes up only for flagged buttons, and it goes
        // up even when the button then stays hidden. For example, entering with count 3 and isShow
        // 1 makes count 4, hides the button, and returns 4.
        boolean isShowTemp = isShow == 1 && ++count <= max;
        if (isShowTemp) {
            // Primary buttons get white text on the gradient background; secondary buttons get
            // dark text on the white bordered background.
            textView.setTextColor(context.getResources().getColor(isPrimary ? R.color.pure_white : R.color.title_nav));
            textView.setBackgroundResource(isPrimary ? R.drawable.cw_bg_gradient_ff6600_fe7f19_border_none_c17 : R.drawable.cw_bg_white_border_e9e9e9_c17);
        }
        textView.setVisibility(isShowTemp ? VISIBLE : GONE);
        // Hidden buttons have their click listener cleared, so a stale action from a previous
        // redraw cannot fire.
        textView.setOnClickListener(isShowTemp ? new CWVehicleListener(context, type, dataDetail) : null);
        return count;
    }

    private PayService payService;

    /**
     * Opens the logistics page for the item, but only for a user whose real name and ID number are
     * both on record.
     */
    private void onChangTuDaiJiaQuery(CWDealerDealGetDetail item) {
        int itemID = item == null ? 0 : item.getAuctionItemID();
        // The click is recorded with the item id, or 0 when no item is given.
        CWBuryingPointUtils.Companion.get().click(CWClickType.ORDER_DETAIL_WU_LIU, itemID, null);

        // The current user is reloaded here so a verification finished elsewhere is seen without
        // restarting the screen.
        account = UserUtils.getCurrUser(context, true);
        String userTrueName = account != null && account.getUserInfo() != null ? account.getUserInfo().getUserTrueName() : "";
        String idNum = account != null && account.getUserInfo() != null ? account.getUserInfo().getIdNum() : "";
        // Both the real name and the ID number must be valid strings; if either is missing the
        // user gets the certification prompt instead.
        boolean hasTrueNameAuth = Utils.stringIsValid(userTrueName) && Utils.stringIsValid(idNum);
        if (hasTrueNameAuth) {
            showProgressDialog();
            CWCarDrivinLicenseGetDetailRequest request = new CWCarDrivinLicenseGetDetailRequest();
            request.setAuctionItemID(itemID);
            payService.driverServiceGetCarDetail(request, new BussinessCallBack<CWDriverServiceGetCarDetail>() {
                @Override
                public void onBussinessException(int errCode, String errMsg) {
                    Utils.toast(context, errMsg);
                }

                @Override
                public void onSuccess(ResponseInfo<CWDriverServiceGetCarDetail> responseInfo) {
                    // A page is opened only when the response carries a valid URL; otherwise the
                    // request ends silently after the progress dialog closes.
                    if (responseInfo != null && responseInfo.result != null && Utils.stringIsValid(responseInfo.result.getUrl())) {
                        CWMiddleServiceActivity.toUrl(context, responseInfo.result.getUrl(), true);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissProgressDialog();
                }
            });
        } else {
            // Without real-name data the user is asked to verify, and the confirm button leads to
            // the user info screen.
            showCertificationDialog("会员认证升级", "使用此功能需要完成实名认证", "去认证", "取消");
        }
    }

    /**
     * Any earlier dialog is dismissed and the field cleared in finally, so a failing dismiss still
     * leaves room for the new dialog.
     */
    private void showCertificationDialog(String title, String msg, String okBtnWord, String cancelBtnWord) {
        try {
            if (certificationDialog != null)
                certificationDialog.dismiss();
        } catch (Exception e) {
        } finally {
            certificationDialog = null;
        }

        try {
            certificationDialog = new CWCommomDialog(context, new CWCommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // Only a confirm press opens CWUserInfoActivity; this listener does nothing
                    // for any other press.
                    if (confirm) {
                        startActivity(new Intent(context, CWUserInfoActivity.class));
                    }
                }
            });
            certificationDialog.setTitle(title).setContent(msg, getResources().getColor(R.color.title_nav), Gravity.CENTER)
                    .setNegativeButton(cancelBtnWord).setPositiveButton(okBtnWord).setCancelable(false);
            certificationDialog.show();
        } catch (Exception e) {
        }
    }

    /* *************************************************************************************************** */
    /* *********************** 三方车置换-Start ************************** */
    /* *************************************************************************************************** */
    private boolean isNotRemindAgain() {
        // Reads the opt-out flag that setNotRemindAgain writes as true.
        return CWSharedPreferencesUtils.getBoolean(context, SP_PRE_BID_REMINDER_NOT_AGAIN);
    }

    private void setNotRemindAgain() {
        CWSharedPreferencesUtils.putBoolean(context, SP_PRE_BID_REMINDER_NOT_AGAIN, true);
    }

    /**
     * Any ad dialog already shown is released first, so at most one exists; its image comes from
     * getConsignAdvImg(), or null when there is no data.
     */
    private void showThreePartyCarZPAdDialog() {
        releaseThreePartyCarZPAdDialog();
        zpAdFragment = CWUserThreePartyCarZPAdFragment.newInstance(dataDetail != null ? dataDetail.getConsignAdvImg() : null);
        zpAdFragment.setOnActionListener(new CWUserThreePartyCarZPAdFragment.OnActionListener() {
            @Override
            public void onNotRemindAgain() {
                // The opt-out is saved before the dialog closes, so later loads skip the ad
                // through isNotRemindAgain.
                setNotRemindAgain();
                releaseThreePartyCarZPAdDialog();
            }

            @Override
            public void onGoZP() {
                // The ad is closed before the ZP flow starts, so its dialog does not stay behind
                // the next screen.
                releaseThreePartyCarZPAdDialog();
                CWAuctionStatusVehicleDetailActivity.this.onThreePartyCarZP();
            }
        });
        zpAdFragment.show(getSupportFragmentManager(), "CWUserThreePartyCarZPAdFragment");
    }

    /**
     * The field is cleared in finally, so it ends up null even if dismiss throws.
     */
    private void releaseThreePartyCarZPAdDialog() {
        try {
            if (zpAdFragment != null)
                zpAdFragment.dismiss();
        } catch (Exception e) {
        } finally {
            zpAdFragment = null;
        }
    }

    /**
     * 三方车置换
     */
    private void onThreePartyCarZP() {
        // The dealer information is refreshed first, so the signing status checked below is
        // current.
        try {
            showProgressDialog();
            CWGetUserInfoDealer instance = new CWGetUserInfoDealer(context, new CWGetUserInfoDealer.Callback() {
                @Override
                public void callback() {
                    // The progress dialog closes as soon as the user info callback returns; if the
                    // account or dealer is still missing, nothing else happens.
                    dismissProgressDialog();
                    account = UserUtils.getCurrUser(context, true);
                    if (account != null && account.getDealer() != null) {
                        // Consign status 1, 2 or 3 opens the ZP form for this item; any other
                        // status opens the signing web page.
                        if (account.getDealer().getConsignStatus() == 1 || account.getDealer().getConsignStatus() == 2 || account.getDealer().getConsignStatus() == 3) {//已签约
                            showZPDialog(auctionItemID);
                        } else {//未签约
                            // Request code 244 brings control back to onActivityResult, which
                            // reloads the detail with onActivityResult true.
                            startActivityForResult(new Intent(context, CWCommonWebActivity.class).putExtra("url", new AuctionHtmlModel(context).threePartyCarSign()).putExtra("isGoneTitle", false), 244);
                        }
                    }
                }
            });
            instance.updateUserInfo();
        } catch (Exception e) {
        }
    }

    /**
     * The previous ZP form is dismissed and cleared before a new one is created for the given
     * item.
     */
    private void showZPDialog(int auctionItemID) {
        try {
            if (zpFragment != null)
                zpFragment.dismiss();
        } catch (Exception e) {
        } finally {
            zpFragment = null;
        }
        try {
            zpFragment = CWUserThreePartyCarZPFragment.newInstance(auctionItemID);
            zpFragment.setOnActionListener(new CWUserThreePartyCarZPFragment.OnActionListener() {
                @Override
                public void onZPSuccess(CWDealerConsignOneKeyZpSubmit item) {
                    // After a successful submit, a valid input URL is opened as an H5 page before
                    // the form closes.
                    if (Utils.stringIsValid(item.getInputUrl()))
                        GoProtocolProcessUtils.processGoH5(context, item.getInputUrl(), true);
                    // dismissAllowingStateLoss closes the form even when the activity state has
                    // already been saved.
                    zpFragment.dismissAllowingStateLoss();
                }
            });
            zpFragment.show(getSupportFragmentManager(), "CWUserThreePartyCarZPFragment");
        } catch (Exception e) {
        }
    }
    /* *************************************************************************************************** */
    /* *********************** 三方车置换-End ************************** */
    /* *************************************************************************************************** */

    @Override
    public void onClick(View view) {
        // Clicks compare view identity against the fields wired in initView.
        if (view == null) return;

        if (view == tvTopThreePartyCarZP) {
            onThreePartyCarZP();
        } else if (view == tvYongJinPriceTitle) {
            // Codes 1 and 2 select which price explanation CWAVDetailServicePriceIntroUtils.start
            // shows for this auction item.
            new CWAVDetailServicePriceIntroUtils(this).start(1, auctionItemID);
        } else if (view == tvPingTaiFuWuPriceTitle) {
            new CWAVDetailServicePriceIntroUtils(this).start(2, auctionItemID);
        } else if (view == tvCallPhone) {
            // Dials the contact phone as a tel: URI; with no data the URI has an empty number.
            permissionUtils.callPhone(String.format("tel:%s", dataDetail != null ? Utils.toString(dataDetail.getChkContactsTel()) : ""));
        } else if (view == tvMap) {
            // The picker is offered only when AMap or Baidu Maps is installed; otherwise a toast
            // asks the user to install one.
            if (mapUtils == null || (!mapUtils.hasAMap() && !mapUtils.hasBaiDuMap())) {
                Utils.toast(context, "没有安装其他地图应用，请安装后再试。");
                return;
            }

            if (mapChoiceFragment != null)
                mapChoiceFragment.dismiss();
            // The picker gets the origin address of the vehicle.
            mapChoiceFragment = CWMapChoiceFragment.newInstance(Utils.toString(dataDetail.getCfdAddress()));
            mapChoiceFragment.show(getSupportFragmentManager(), "CWMapChoiceFragment");
        } else if (view == llCarContent) {
            if (dataDetail != null) {
                // The vehicle detail page receives the ids from the loaded data, pageSource 0, and
                // canAutoJumpNextOfCJP false.
                startActivity(new Intent(context, CWAuctionVehicleDetailActivity.class).putExtra("auctionItemID", dataDetail.getAuctionItemID())
                        .putExtra("auctionSessionID", dataDetail.getAuctionSessionID()).putExtra("pageSource", 0).putExtra("canAutoJumpNextOfCJP", false));
            }
        } else if (view == llCarContentOfDBP) {
            // The package vehicle list uses the id from the intent, so this works even before the
            // detail has loaded.
            startActivity(new Intent(context, CWAuctionStatusPackageVehicleActivity.class).putExtra("auctionItemID", auctionItemID));
        } else if (view == tvCKWYCallPhone) {
            // Uses the card's phone number, or an empty number when the data or the card is
            // missing.
            String phoneNum = String.format("tel:%s", dataDetail == null || dataDetail.getCkwyxCard() == null ? "" : Utils.toString(dataDetail.getCkwyxCard().getTel()));
            permissionUtils.callPhone(phoneNum);
        } else if (view == tvCKWYSee) {
            if (dataDetail != null && dataDetail.getCkwyxCard() != null) {
                // Opens the report URL in CommonX5WebActivity with the page title hidden.
                startActivity(new Intent(context, CommonX5WebActivity.class).putExtra("url", dataDetail.getCkwyxCard().getReportUrl()).putExtra("isGoneTitle", true));
            }
        } else if (view == llLogisticsService) {
            onChangTuDaiJiaQuery(dataDetail);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 237 and 244 are handled apart; 244 falls through to default, so every other code also
        // reloads.
        switch (requestCode) {
            case 237:
                // A successful 237 result continues contract signing with the auction item and
                // deal-confirm ids held in CWVehicleListener's static fields; this case does not
                // reload the page.
                if (resultCode == RESULT_OK)
                    GoProtocolProcessUtils.signContract(this, CWVehicleListener.clickAuctionItemID, CWVehicleListener.clickDealConfirmID);
                break;
            case 244:
            default:
                // Reloads without the blocking dialog, passing true so the bid-success tip is not
                // shown again.
                getDataDetail(EnumConst.FreshActionType.REFRESH, true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Each dialog is dismissed in its own try block, so one failure does not stop the rest
        // from being released.
        try {
            mapChoiceFragment.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mapChoiceFragment = null;

        try {
            bidTipDialog.dismiss();
        } catch (Exception e) {
        }
        bidTipDialog = null;

        try {
            if (certificationDialog != null)
                certificationDialog.dismiss();
        } catch (Exception e) {
        }
        certificationDialog = null;

        try {
            if (zpFragment != null)
                zpFragment.dismiss();
        } catch (Exception e) {
        } finally {
            zpFragment = null;
        }
        // The ZP ad dialog goes through its normal release method, which also clears its field.
        releaseThreePartyCarZPAdDialog();

        // The superclass teardown runs last, after all dialogs held here have been dismissed.
        super.onDestroy();
    }
}
