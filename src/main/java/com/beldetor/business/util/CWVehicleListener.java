/*
 * Turns a click on one vehicle-order button into its action. The action may open a web, billing,
 * detail, upload or contract screen, show bid records or a popup of more actions, or post a
 * request to the user or auction service and then refresh the host list. Each listener is bound to
 * one action code (lisType) and one vehicle, whose values are copied at construction from one of
 * three source types. onClick dispatches on lisType, and the longer flows live in private methods
 * that share the progress dialog and service fields. Most branches cast the context to Activity,
 * so listeners are expected to be built with one.
 */
package com.beldetor.business.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.beldetor.business.activity.auction.CWAVActionAlert;
import com.beldetor.business.activity.auction.CWAVDetailPriceRecords2Activity;
import com.beldetor.business.activity.auction.CWArbitrationOfInstructionsActivity;
import com.beldetor.business.activity.auction.CWAuctionDetailMatchingActivity;
import com.beldetor.business.activity.auction.CWAuctionStatus2VehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionStatusVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionStatusVehicleDetailActivity;
import com.beldetor.business.activity.auction.CWAuctionStatusVehicleManagerActivity;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.activity.common.CWPDFWebViewActivity;
import com.beldetor.business.activity.user.CWAuctionBillActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.activity.user.CWOrderMultiPhotoActivity;
import com.beldetor.business.activity.user.CWPickCarEntrustActivity;
import com.beldetor.business.activity.user.CWTiCheMaActivity;
import com.beldetor.business.activity.user.CWUserInfoActivity;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.auction.CWDealConfirmHtGetDeatilRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWAuctionItemDealDelayedRequest;
import com.beldetor.business.dto.user.CWAuctionItemDealSucceedRequest;
import com.beldetor.business.dto.user.CWDealPenaltyGetRequest;
import com.beldetor.business.dto.user.DealJgArbitrateCreateRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWDealConfirmGetHtUrl;
import com.beldetor.business.entity.auction.CWDealerDealGetDetail;
import com.beldetor.business.entity.auction.CWDealerDealGetListComplete;
import com.beldetor.business.entity.user.DealPenaltyGetDetail;
import com.beldetor.business.fragment.auction.CWAVDetailPriceRecordsFragment;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

public class CWVehicleListener implements View.OnClickListener {

    /**
     * Host screen. It is cast to Activity in most branches and to FragmentActivity for bid
     * records, so a plain Context fails on those paths.
     */
    private Context mContext;
    private CWAccount account;
    /**
     * Action code chosen at construction from the LIS_* constants. It never changes afterwards, so
     * one listener always performs the same action.
     */
    private int lisType;
    private boolean isStatusOf830;  // 是否是830接口
    /**
     * At most one of carOfOld, carOf830 and carDetailOf830 is non-null, depending on which
     * constructor ran. The LIS_MORE branch passes whichever is set to CWAVActionAlert.initParams.
     */
    private CWASCarGetPageListComplete carOfOld; // 拍卖车源
    private CWDealerDealGetListComplete carOf830; // beidds车源
    private CWDealerDealGetDetail carDetailOf830;
    /**
     * One dialog shared by every request this listener sends. Each flow re-creates it when null,
     * shows it before its request and dismisses it in onFinish.
     */
    private LoadingDialog progressDialog;
    private CWUserInfoService userInfoService;
    /**
     * Created lazily in seeContract, the only method that uses it. userInfoService, by contrast,
     * is created in init and only re-created when found null.
     */
    private CWAuctionService auctionService;
    /**
     * Popup opened by the LIS_MORE branch. Before a new popup is created the previous one is
     * dismissed, so a listener holds at most one open popup.
     */
    private CWAVActionAlert actionAlert;

    /**
     * Action codes passed as lisType. onClick handles 1 to 22, and any other value falls to its
     * default branch, which does nothing but the trailing popup dismissal.
     */
    public static final int LIS_SUREYIJINGTICHE = 1;    // 确认已提车
    public static final int LIS_ASCAMOUNT = 2;   // 支付平台服务费
    public static final int LIS_PENALTY = 3; // 支付违约金
    public static final int LIS_PAYTRANSFERDEPOSIT = 4; // 支付过户押金
    public static final int LIS_APPLYTRANSFER = 5;   // 申请过户
    public static final int LIS_BIDS = 6; // 竞价记录
    public static final int LIS_ARBITRATIONLIST = 7;     // 线下仲裁
    public static final int LIS_GIVEUPDEAL = 8;  // 放弃成交
    public static final int LIS_MATCHING = 9;   // 撮合匹配
    public static final int LIS_ARBITRATION = 10;   // 仲裁
    public static final int LIS_CONFIRMTAKECAR = 11;    // 委托提车
    public static final int LIS_TRANSFERDATAUPLOAD = 12; // 过户资料上传
    public static final int LIS_CHONGXUANGUOHU = 13; // 重选过户
    public static final int LIS_MORE = 14;  // 更多
    public static final int LIS_VEHICLEDETAIL = 15; // 车辆详情
    public static final int LIS_TICHEMA = 16;   // 提车码
    public static final int LIS_UPLOADZILIAO = 17;  // 资料上传
    public static final int LIS_DEALCONFIRM = 18;   // 交易确认书
    public static final int LIS_SIGNCONTRACT = 19;  // 签署合同
    public static final int LIS_SEECONTRACT = 20;   // 查看合同
    public static final int LIS_SEEORDER = 21;      // 查看订单
    public static final int LIS_SERVICEEVALUATION = 22;      // 服务评价

    /**
     * Values copied from the source item when the listener is built. Later changes to that item,
     * such as a refreshed status, are not seen until a new listener is made.
     */
    private String carName;
    private String explainUrl, sczlUrl; // 仲裁 url  ,  素材资料
    private int daBaoPaiType;
    private int showPriceType;
    private int auctionItemID;
    private int auctionSessionID;
    private int aucitonTimeStatus;
    private int dealConfirmID;  //交易确认书ID
    private int dealConfirmStatus;  //交易确认书状态
    private int isOpenTransfer;
    /**
     * The three amounts are boxed Doubles. They are copied as-is into intents under the single key
     * "ascAmount", and ascAmount is compared with zero in sureYiJingTiChe.
     */
    private Double ascAmount;
    private Double penaltyAmount;
    private Double transferDeposit;
    private double penalty;
    private String evaluationUrl;
    private int itemType;

    /**
     * Must be called before the click for the value to reach the detail screen. Until then
     * pageSource keeps the int default of 0, and only LIS_VEHICLEDETAIL reads it.
     */
    public void setPageSource(int pageSource) {
        this.pageSource = pageSource;
    }

    private int pageSource;
    public static int clickAuctionItemID;
    public static int clickDealConfirmID;
    //action
    private int isBtnDealConfirm;
    /**
     * These isBtn* flags, together with isBtnDealConfirm above, are copied from the source item.
     * Their only use here is counting, in LIS_MORE, how many actions the popup will list, and only
     * a value of exactly 1 counts.
     */
    private int isBtnSczl;
    private int isBtnTcCode;
    private int isBtnSuc;
    private int isBtnAscAmount;
    private int isBtnPenalty;
    private int isBtnGhbzj;
    private int isBtnSignHT;
    private int isBtnSqgh;
    private int isBtnWyzc;
    private int isBtnZcd;
    private int isBtnFqcj;
    private int isBtnBidLog;
    private int isBtnCuohe;
    private int isBtnWttc;
    private int isBtnUpTrImg;
    private int isBtnCxgh;
    private int isBtnEvaluation;      // 服务评价

    /**
     * Builds a listener from an auction-list item. This source has no evaluation data, so
     * isBtnEvaluation is fixed at 0 and never adds to the LIS_MORE count.
     */
    public CWVehicleListener(Context mContext, int lisType, CWASCarGetPageListComplete carOfOld) {
        this.isStatusOf830 = false;
        this.carOfOld = carOfOld;
        this.carOf830 = null;
        this.carDetailOf830 = null;
        this.carName = carOfOld.getCarName();
        this.explainUrl = carOfOld.getExplainUrl();
        this.sczlUrl = carOfOld.getSczlUrl();
        this.daBaoPaiType = carOfOld.getDaBaoPaiType();
        this.showPriceType = carOfOld.getShowPriceType();
        this.auctionItemID = carOfOld.getAuctionItemID();
        this.auctionSessionID = carOfOld.getAuctionSessionID();
        this.aucitonTimeStatus = carOfOld.getAucitonTimeStatus();
        this.dealConfirmID = carOfOld.getDealConfirmID();
        this.dealConfirmStatus = carOfOld.getDealConfirmStatus();
        this.isOpenTransfer = carOfOld.getIsOpenTransfer();
        this.ascAmount = carOfOld.getAscAmount();
        this.penaltyAmount = carOfOld.getPenaltyAmount();
        this.transferDeposit = carOfOld.getTransferDeposit();
        this.penalty = carOfOld.getPenalty();
        this.evaluationUrl = "";
        this.itemType = carOfOld.getItemType();

        this.isBtnDealConfirm = carOfOld.getIsBtnDealConfirm();
        this.isBtnSczl = carOfOld.getIsBtnSczl();
        this.isBtnTcCode = carOfOld.getIsBtnTcCode();
        this.isBtnSuc = carOfOld.getIsBtnSuc();
        this.isBtnAscAmount = carOfOld.getIsBtnAscAmount();
        this.isBtnPenalty = carOfOld.getIsBtnPenalty();
        this.isBtnGhbzj = carOfOld.getIsBtnGhbzj();
        this.isBtnSignHT = carOfOld.getIsBtnSignHT();
        this.isBtnSqgh = carOfOld.getIsBtnSqgh();
        this.isBtnWyzc = carOfOld.getIsBtnWyzc();
        this.isBtnZcd = carOfOld.getIsBtnZcd();
        this.isBtnFqcj = carOfOld.getIsBtnFqcj();
        this.isBtnBidLog = carOfOld.getIsBtnBidLog();
        this.isBtnCuohe = carOfOld.getIsBtnCuohe();
        this.isBtnWttc = carOfOld.getIsBtnWttc();
        this.isBtnUpTrImg = carOfOld.getIsBtnUpTrImg();
        this.isBtnCxgh = carOfOld.getIsBtnCxgh();
        this.isBtnEvaluation = 0;

        init(mContext, lisType);
    }

    /**
     * Builds a listener from a dealer-deal list item. showPriceType and aucitonTimeStatus are
     * fixed at 3 and 5 instead of being read from the item. Because 3 is not 1, goVehicleDetail
     * only shows the certification dialog for these items when auctionItemID is 0 or less.
     */
    public CWVehicleListener(Context mContext, int lisType, CWDealerDealGetListComplete carOf830) {
        this.isStatusOf830 = true;
        this.carOfOld = null;
        this.carOf830 = carOf830;
        this.carDetailOf830 = null;
        this.carName = carOf830.getCarName();
        this.explainUrl = carOf830.getExplainUrl();
        this.sczlUrl = carOf830.getSczlUrl();
        this.daBaoPaiType = carOf830.getDaBaoPaiType();
        this.showPriceType = 3;
        this.auctionItemID = carOf830.getAuctionItemID();
        this.auctionSessionID = carOf830.getAuctionSessionID();
        this.aucitonTimeStatus = 5;
        this.dealConfirmID = carOf830.getDealConfirmID();
        this.dealConfirmStatus = carOf830.getDealConfirmStatus();
        this.isOpenTransfer = carOf830.getIsOpenTransfer();
        this.ascAmount = carOf830.getAscAmount();
        this.penaltyAmount = carOf830.getPenaltyAmount();
        this.transferDeposit = carOf830.getTransferDeposit();
        this.penalty =carOf830.getPenalty();
        this.evaluationUrl = carOf830.getEvaluationUrl();
        this.itemType = carOf830.getItemType();

        this.isBtnDealConfirm = carOf830.getIsBtnDealConfirm();
        this.isBtnSczl = carOf830.getIsBtnSczl();
        this.isBtnTcCode = carOf830.getIsBtnTcCode();
        this.isBtnSuc = carOf830.getIsBtnSuc();
        this.isBtnAscAmount = carOf830.getIsBtnAscAmount();
        this.isBtnPenalty = carOf830.getIsBtnPenalty();
        this.isBtnGhbzj = carOf830.getIsBtnGhbzj();
        this.isBtnSignHT = carOf830.getIsBtnSignHT();
        this.isBtnSqgh = carOf830.getIsBtnSqgh();
        this.isBtnWyzc = carOf830.getIsBtnWyzc();
        this.isBtnZcd = carOf830.getIsBtnZcd();
        this.isBtnFqcj = carOf830.getIsBtnFqcj();
        this.isBtnBidLog = carOf830.getIsBtnBidLog();
        this.isBtnCuohe = carOf830.getIsBtnCuohe();
        this.isBtnWttc = carOf830.getIsBtnWttc();
        this.isBtnUpTrImg = carOf830.getIsBtnUpTrImg();
        this.isBtnCxgh = carOf830.getIsBtnCxgh();
        this.isBtnEvaluation = carOf830.getIsBtnEvaluation();

        init(mContext, lisType);
    }

    /**
     * Builds a listener from a dealer-deal detail object. It mirrors the list-item constructor,
     * including the fixed showPriceType 3 and aucitonTimeStatus 5, and keeps only the detail
     * reference for the popup.
     */
    public CWVehicleListener(Context mContext, int lisType, CWDealerDealGetDetail carDetailOf830) {
        this.isStatusOf830 = true;
        this.carOfOld = null;
        this.carOf830 = null;
        this.carDetailOf830 = carDetailOf830;
        this.carName = carDetailOf830.getCarName();
        this.explainUrl = carDetailOf830.getExplainUrl();
        this.sczlUrl = carDetailOf830.getSczlUrl();
        this.daBaoPaiType = carDetailOf830.getDaBaoPaiType();
        this.showPriceType = 3;
        this.auctionItemID = carDetailOf830.getAuctionItemID();
        this.auctionSessionID = carDetailOf830.getAuctionSessionID();
        this.aucitonTimeStatus = 5;
        this.dealConfirmID = carDetailOf830.getDealConfirmID();
        this.dealConfirmStatus = carDetailOf830.getDealConfirmStatus();
        this.isOpenTransfer = carDetailOf830.getIsOpenTransfer();
        this.ascAmount = carDetailOf830.getAscAmount();
        this.penaltyAmount = carDetailOf830.getPenaltyAmount();
        this.transferDeposit = carDetailOf830.getTransferDeposit();
        this.penalty =carDetailOf830.getPenalty();
        this.evaluationUrl = carDetailOf830.getEvaluationUrl();
        this.itemType = carDetailOf830.getItemType();

        this.isBtnDealConfirm = carDetailOf830.getIsBtnDealConfirm();
        this.isBtnSczl = carDetailOf830.getIsBtnSczl();
        this.isBtnTcCode = carDetailOf830.getIsBtnTcCode();
        this.isBtnSuc = carDetailOf830.getIsBtnSuc();
        this.isBtnAscAmount = carDetailOf830.getIsBtnAscAmount();
        this.isBtnPenalty = carDetailOf830.getIsBtnPenalty();
        this.isBtnGhbzj = carDetailOf830.getIsBtnGhbzj();
        this.isBtnSignHT = carDetailOf830.getIsBtnSignHT();
        this.isBtnSqgh = carDetailOf830.getIsBtnSqgh();
        this.isBtnWyzc = carDetailOf830.getIsBtnWyzc();
        this.isBtnZcd = carDetailOf830.getIsBtnZcd();
        this.isBtnFqcj = carDetailOf830.getIsBtnFqcj();
        this.isBtnBidLog = carDetailOf830.getIsBtnBidLog();
        this.isBtnCuohe = carDetailOf830.getIsBtnCuohe();
        this.isBtnWttc = carDetailOf830.getIsBtnWttc();
        this.isBtnUpTrImg = carDetailOf830.getIsBtnUpTrImg();
        this.isBtnCxgh = carDetailOf830.getIsBtnCxgh();
        this.isBtnEvaluation = carDetailOf830.getIsBtnEvaluation();

        init(mContext, lisType);
    }

    /**
     * Shared tail of all three constructors. It runs after the vehicle fields are set, reads the
     * current account and creates the progress dialog and user service up front.
     */
    private void init(Context mContext, int lisType) {
        this.mContext = mContext;
        this.lisType = lisType;
        this.account = UserUtils.getCurrUser(this.mContext);
        this.progressDialog = Utils.createProgressDialog(this.mContext, "加载中...");
        this.userInfoService = ServiceUtils.getService(this.mContext, CWUserInfoService.class);
    }

    /**
     * Entry point for the button. It records the clicked IDs, runs the action chosen by lisType,
     * and then closes any popup this listener holds unless the action is LIS_MORE.
     */
    @Override
    public void onClick(final View v) {
        // Both IDs go into static fields on every click, before the action runs. Code that reads
        // them later sees the item of the most recent click on any listener, which need not be
        // this one.
        CWVehicleListener.clickAuctionItemID = auctionItemID;
        CWVehicleListener.clickDealConfirmID = dealConfirmID;
        switch (lisType) {
            case LIS_SUREYIJINGTICHE:   // 确认已提车

                // When transfer is open, the web transfer page (variant 1, request code 228)
                // replaces the whole confirmation flow, and the alert below is never shown.
                if (isOpenTransfer == 1) {
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, CWCommonWebActivity.class)
                                    .putExtra("url", new AuctionHtmlModel(mContext).getTransfer(auctionItemID, 1))
                                    .putExtra("auctionSessionID", auctionSessionID)
                                    .putExtra("auctionItemID", auctionItemID),
                            228);
                    break;
                }

                // The two texts differ only in the sentence about the platform service fee not
                // being refunded, which the isSpecialAppOfFive build leaves out.
                String message = CustomizedConfigHelp.isSpecialAppOfFive() ?
                        "确认提车后，车辆将正常成交，无法再使用仲裁。请确认是否继续操作？"
                        :
                        "确认提车后，车辆将正常成交，无法再使用仲裁。车辆支付平台服务费后不予退还。请确认是否继续操作？";

                // The request is sent only after the user accepts. Cancelling just records the
                // cancel event through CWAuctionRecordUtils, and its failure callback is empty, so
                // a failed record is silent.
                Utils.fullAlert(mContext, message, new Utils.AlertFullCallback() {

                    @Override
                    public void okAlert() {
                        sureYiJingTiChe();
                    }

                    @Override
                    public void cancelAlert() {
                        new CWAuctionRecordUtils(mContext).recordSession(Utils.toString(auctionItemID), CWAuctionRecordUtils.SURE_TICHE_CANCEL, null, false, true, new BussinessCallBack<Integer>() {
                            @Override
                            public void onBussinessException(int errorCode, String errorMsg) {

                            }
                        });
                    }
                });

                break;

            case LIS_ASCAMOUNT: // 支付平台服务费

                // Precedence for this button is: open transfer first (web page variant 2), then an
                // outstanding deal confirmation (status 1, request code 229), then the bill
                // screen. For example, isOpenTransfer 0 with dealConfirmStatus 1 opens the
                // confirmation page even though the button is the service-fee one.
                if (isOpenTransfer == 1) {
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, CWCommonWebActivity.class)
                                    .putExtra("url", new AuctionHtmlModel(mContext).getTransfer(auctionItemID, 2))
                                    .putExtra("auctionSessionID", auctionSessionID)
                                    .putExtra("auctionItemID", auctionItemID),
                            228);
                    break;
                }
                if (dealConfirmStatus == 1) {
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, CWCommonWebActivity.class)
                                    .putExtra("url", new AuctionHtmlModel(mContext).dealConfirmGetDetail(auctionItemID))
                                    .putExtra("isGoneTitle", false)
                                    .putExtra("auctionSessionID", auctionSessionID)
                                    .putExtra("auctionItemID", auctionItemID),
                            229);
                    break;
                }

                Intent intentPayAsc = new Intent(mContext,
                        CWAuctionBillActivity.class);
                // Pay type 4 under the isGuangHuiCustomization build and 8 otherwise. The same
                // choice appears again in sureYiJingTiChe.
                intentPayAsc.putExtra("payType", CustomizedConfigHelp.isGuangHuiCustomization(mContext) ? 4 : 8);
                intentPayAsc.putExtra("auctionItemID", auctionItemID);
                intentPayAsc.putExtra("auctionSessionID", auctionSessionID);
                intentPayAsc.putExtra("ascAmount", ascAmount);
                ((Activity) mContext).startActivityForResult(intentPayAsc, 211);
                break;

            case LIS_PENALTY:   // 支付违约金

                // The penalty bill carries no session ID. Its amount goes under the same
                // "ascAmount" key as the other bills, so the bill screen reads the amount from one
                // key whatever the payType.
                Intent intentPayWyj = new Intent(mContext,
                        CWAuctionBillActivity.class);
                intentPayWyj.putExtra("payType", 6);
                intentPayWyj.putExtra("auctionItemID", auctionItemID);
                intentPayWyj.putExtra("ascAmount", penaltyAmount);
                ((Activity) mContext).startActivityForResult(intentPayWyj, 211);

                break;

            case LIS_PAYTRANSFERDEPOSIT:   // 支付过户押金

                Intent intentPayTransferDeposit = new Intent(mContext,
                        CWAuctionBillActivity.class);
                // Pay type 7 with the transfer deposit as amount. Like the other bills it returns
                // through request code 211.
                intentPayTransferDeposit.putExtra("payType", 7);
                intentPayTransferDeposit.putExtra("auctionItemID", auctionItemID);
                intentPayTransferDeposit.putExtra("auctionSessionID", auctionSessionID);
                intentPayTransferDeposit.putExtra("ascAmount", transferDeposit);
                ((Activity) mContext).startActivityForResult(intentPayTransferDeposit, 211);

                break;

            // Opens the transfer web page, variant 3. Each transfer-page case passes its own
            // second argument to getTransfer (1 to 4) while sharing request code 228.
            case LIS_APPLYTRANSFER:   // 申请过户

                ((Activity) mContext).startActivityForResult(new Intent(mContext, CWCommonWebActivity.class)
                                .putExtra("url", new AuctionHtmlModel(mContext).getTransfer(auctionItemID, 3))
                                .putExtra("auctionSessionID", auctionSessionID)
                                .putExtra("auctionItemID", auctionItemID),
                        228);

                break;

            case LIS_BIDS: // 竞价记录

                // The isGuangHuiCustomization build gets a full activity that also receives
                // aucitonTimeStatus. Other builds get a fragment dialog, which requires the host
                // to be a FragmentActivity.
                if (CustomizedConfigHelp.isGuangHuiCustomization(mContext)) {
                    Intent intentPriceRecords2 = new Intent(mContext, CWAVDetailPriceRecords2Activity.class)
                            .putExtra("auctionItemID", auctionItemID)
                            .putExtra("auctionSessionID", auctionSessionID)
                            .putExtra("auctionItem", Utils.toString(carName))
                            .putExtra("aucitonTimeStatus", aucitonTimeStatus);
                    mContext.startActivity(intentPriceRecords2);
                } else {
                    CWAVDetailPriceRecordsFragment detailPriceRecordsFragment =
                            CWAVDetailPriceRecordsFragment.newInstance(auctionSessionID, auctionItemID, Utils.toString(carName));
                    detailPriceRecordsFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "CWAVDetailPriceRecordsFragment");
                }

                break;

            // Opens the offline-arbitration page with request code 210, the same code as the
            // LIS_ARBITRATION branch, so the host cannot tell the two results apart by code.
            case LIS_ARBITRATIONLIST:     // 线下仲裁
                ((Activity) mContext).startActivityForResult(new Intent(mContext, CWCommonWebActivity.class)
                                .putExtra("url", new AuctionHtmlModel(mContext).getArbitrationinfo2(auctionItemID))
                                .putExtra("auctionSessionID", auctionSessionID)
                                .putExtra("auctionItemID", auctionItemID),
                        210);
                break;

            // The cost is shown only after a penalty lookup, so the click itself sends a request
            // before anything is confirmed.
            case LIS_GIVEUPDEAL:  // 放弃成交

                giveUpDeal();

                break;

            // Only branch that checks the host type. A non-Activity context still opens the
            // matching screen, but no result comes back on request code 214.
            case LIS_MATCHING:   // 撮合匹配

                Intent intentMatching = new Intent(mContext, CWAuctionDetailMatchingActivity.class)
                        .putExtra("auctionItemID", auctionItemID)
                        .putExtra("auctionSessionID", auctionSessionID)
                        .putExtra("auctionItem", Utils.toString(carName));
                if (mContext instanceof Activity) {
                    ((Activity) mContext).startActivityForResult(intentMatching, 214);
                } else {
                    mContext.startActivity(intentMatching);
                }

                break;

            // The arbitration screen gets explainUrl from the source item, not a URL built by
            // AuctionHtmlModel like the other web pages.
            case LIS_ARBITRATION:   // 仲裁
                ((Activity) mContext).startActivityForResult(new Intent(mContext, CWArbitrationOfInstructionsActivity.class)
                                .putExtra("auctionItemID", auctionItemID)
                                .putExtra("url", explainUrl)
                                .putExtra("isGoneTitle", false),
                        210);
                break;

            // Request code 211 is shared with the bill screens, so the host handles this result
            // the same way as a payment.
            case LIS_CONFIRMTAKECAR:   // 委托提车

                ((Activity) mContext).startActivityForResult(new Intent(mContext, CWPickCarEntrustActivity.class)
                                .putExtra("auctionItemID", auctionItemID),
                        211);

                break;

            // Started without a result code, so the host is not told when the upload screen
            // closes.
            case LIS_TRANSFERDATAUPLOAD: // 多图上传

                mContext.startActivity(new Intent(mContext, CWOrderMultiPhotoActivity.class)
                        .putExtra("auctionItemID", auctionItemID));

                break;

            // Transfer page variant 4, again with request code 228.
            case LIS_CHONGXUANGUOHU:    // 重选过户

                ((Activity) mContext).startActivityForResult(new Intent(mContext, CWCommonWebActivity.class)
                                .putExtra("url", new AuctionHtmlModel(mContext).getTransfer(auctionItemID, 4))
                                .putExtra("auctionSessionID", auctionSessionID)
                                .putExtra("auctionItemID", auctionItemID),
                        228);
                break;

            // Sizes and places the popup of extra actions, then shows it anchored to the clicked
            // view.
            case LIS_MORE:  // 更多

                // Each ternary adds one when its flag is exactly 1, giving a count from 0 to 18.
                // For example, flags set for deal confirmation, bid log and arbitration give 3.
                int count = isBtnDealConfirm == 1 ? 1 : 0;
                count = isBtnSczl == 1 ? ++count : count;
                count = isBtnTcCode == 1 ? ++count : count;
                count = isBtnSuc == 1 ? ++count : count;
                count = isBtnAscAmount == 1 ? ++count : count;
                count = isBtnPenalty == 1 ? ++count : count;
                count = isBtnGhbzj == 1 ? ++count : count;
                count = isBtnSignHT == 1 ? ++count : count;
                count = isBtnSqgh == 1 ? ++count : count;
                count = isBtnWyzc == 1 ? ++count : count;
                count = isBtnZcd == 1 ? ++count : count;
                count = isBtnFqcj == 1 ? ++count : count;
                count = isBtnBidLog == 1 ? ++count : count;
                count = isBtnCuohe == 1 ? ++count : count;
                count = isBtnWttc == 1 ? ++count : count;
                count = isBtnUpTrImg == 1 ? ++count : count;
                count = isBtnCxgh == 1 ? ++count : count;
                count = isBtnEvaluation == 1 ? ++count : count;

                boolean isUp;
                // With more than three actions, estimate the popup height as 45dp for each action
                // beyond the third, but at least 100dp. For example, 4 actions give 45dp, raised
                // to 100dp, and 6 actions give 135dp.
                if (count > 3) {    //超过3个按钮时，按下方剩余空间是否足够判断是否向上弹出
                    int height = DisplayUtil.dip2px(mContext, 45) * (count - 3);
                    if (height < DisplayUtil.dip2px(mContext, 100)) {
                        height = DisplayUtil.dip2px(mContext, 100);
                    }

                    int[] location = new int[2];
                    v.getLocationOnScreen(location);

                    int positionY = location[1];
                    // Opens upward unless the space below the button, which is screen height minus
                    // the button's top y minus the navigation bar height, is strictly greater than
                    // the estimated height. For example, 300px of space against a 405px estimate
                    // opens upward.
                    isUp = (DisplayUtil.getScreenHeight(mContext) - positionY - DisplayUtil.getNavigationBarHeight((Activity) mContext)) > height ? false : true;
                } else {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);

                    // With three or fewer actions, the popup opens upward when the button's top is
                    // at or below the middle of the screen. For example, on a 2000px screen, y =
                    // 1200 gives 1000 > 1200 false, so isUp is true.
                    isUp = ((DisplayUtil.getScreenHeight(mContext)) / 2 > location[1]) ? false : true;
                }

                //查看更多
                if (isStatusOf830) {  //830新接口
                    // The 830-source path passes both dealer objects, one of which is null
                    // depending on the constructor used.
                    CWAVActionAlert.initParams(v, carOf830, carDetailOf830, isUp);
                } else {
                    CWAVActionAlert.initParams(v, carOfOld, isUp);
                }

                // Closes the previous popup before replacing it. The catch also covers the first
                // click, when no popup exists yet.
                try {
                    actionAlert.dismiss();
                } catch (Exception e) {
                }
                actionAlert = new CWAVActionAlert(mContext);
                actionAlert.setBackground(0);
                // Gravity is read from the static CWAVActionAlert.mIsUp after initParams has been
                // given isUp, not from the local isUp.
                if (CWAVActionAlert.mIsUp) {
                    actionAlert.setPopupGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                } else {
                    actionAlert.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                }
                actionAlert.showPopupWindow(v);
                break;

            // goVehicleDetail checks login before anything else, so a logged-out user may see no
            // detail screen at all.
            case LIS_VEHICLEDETAIL: // 车辆详情

                goVehicleDetail(pageSource);

                break;

            case LIS_TICHEMA:   // 提车码

                mContext.startActivity(new Intent(mContext, CWTiCheMaActivity.class)
                        .putExtra("auctionItemID", auctionItemID));

                break;

            // Opens sczlUrl from the source item directly, with isGoneTitle true where the other
            // web pages pass false, and request code 230.
            case LIS_UPLOADZILIAO:  // 资料上传
                ((Activity) mContext).startActivityForResult(new Intent(mContext, CWCommonWebActivity.class)
                                .putExtra("url", sczlUrl)
                                .putExtra("isGoneTitle", true)
                                .putExtra("auctionSessionID", auctionSessionID)
                                .putExtra("auctionItemID", auctionItemID),
                        230);
                break;

            // Same page and request code 229 that LIS_ASCAMOUNT and sureYiJingTiChe open when
            // dealConfirmStatus is 1.
            case LIS_DEALCONFIRM:   // 交易确认书
                ((Activity) mContext).startActivityForResult(new Intent(mContext, CWCommonWebActivity.class)
                                .putExtra("url", new AuctionHtmlModel(mContext).dealConfirmGetDetail(auctionItemID))
                                .putExtra("isGoneTitle", false)
                                .putExtra("auctionSessionID", auctionSessionID)
                                .putExtra("auctionItemID", auctionItemID),
                        229);
                break;

            // Sign and view both use dealConfirmID from this listener, not the static
            // clickDealConfirmID.
            case LIS_SIGNCONTRACT:  // 签署合同
                signContract();
                break;

            case LIS_SEECONTRACT:   // 查看合同
                seeContract();
                break;

            // Opens the order detail screen by auctionItemID only, with no result code.
            case LIS_SEEORDER:

                mContext.startActivity(new Intent(mContext, CWAuctionStatusVehicleDetailActivity.class)
                        .putExtra("auctionItemID", auctionItemID));
                break;

            // For listeners built from the auction-list item, isBtnEvaluation is 0 and
            // evaluationUrl was never read from the source.
            case LIS_SERVICEEVALUATION: //服务评价

                GoProtocolProcessUtils.processGoH5((Activity) mContext, evaluationUrl, true);
                break;

            default:
                break;
        }

        // Non-more actions close any popup this listener holds. The catch swallows any failure,
        // including the case where no popup was ever created.
        try {
            if (lisType != LIS_MORE) {
                actionAlert.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the vehicle or package detail screen after login, only for item types 1, 9 and 19. For
     * any other itemType it does nothing.
     */
    private void goVehicleDetail(int pageSource) {

        // If doLoginProcess returns false the click ends here, and nothing is opened.
        if (!UserUtils.doLoginProcess((Activity) mContext, CWLoginActivity.class)) {
            return;
        }

        if (itemType == 1 || itemType == 19 || itemType == 9) {

            // Both conditions must hold to open details. Otherwise a member-certification prompt
            // is shown. For example, itemType 19 with auctionItemID 0 gets the prompt, while
            // itemType 9, ID 42 and showPriceType 3 get a detail screen.
            if (auctionItemID > 0 && showPriceType != 1) {
                // daBaoPaiType 1 selects the package screen. Both screens use request code
                // ACTIVITY_CODES.VEHICLE_DETAIL and receive pageSource.
                if (daBaoPaiType == 1) {
                    Intent intent = new Intent(mContext, CWPackageAuctionDetailActivity.class)
                            .putExtra("auctionItemID", auctionItemID)
                            .putExtra("auctionSessionID", auctionSessionID)
                            .putExtra("pageSource", pageSource);
                    ((Activity) mContext).startActivityForResult(intent, ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL);
                } else {
                    Intent intent = new Intent(mContext, CWAuctionVehicleDetailActivity.class).putExtra("auctionItemID", auctionItemID)
                            .putExtra("auctionSessionID", auctionSessionID)
                            .putExtra("pageSource", pageSource);
                    ((Activity) mContext).startActivityForResult(intent, ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL);
                }
            } else {
                // The dialog cannot be dismissed by back or outside touch. Only the positive
                // button leads anywhere, by opening CWUserInfoActivity.
                CWCommomDialog dialog = new CWCommomDialog(mContext, new CWCommomDialog.OnCloseListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            mContext.startActivity(new Intent(mContext, CWUserInfoActivity.class));
                        }
                    }
                });
                dialog.setTitle("会员认证升级");
                dialog.setContent("        未完成会员认证的用户，将不能参与竞价购车，请您及时完成会员认证升级，以免错过竞价时机！");
                dialog.setNegativeButton("关闭");
                dialog.setPositiveButton("去认证");
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    /**
     * 放弃成交
     */
    private void giveUpDeal() {

        // Two-step flow: fetch the penalty amount, then ask the user to confirm, and only then
        // post the give-up request.
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(mContext, "加载中...");
        }
        progressDialog.show();
        // The lookup sends auctionItemID as the deal ID, and the create request below sends the
        // same value as auctionItemID.
        CWDealPenaltyGetRequest request = new CWDealPenaltyGetRequest();
        request.setAuctionItemDealID(auctionItemID);
        userInfoService.dealPenaltyGetDetail(request, new BussinessCallBack<DealPenaltyGetDetail>() {

            @Override
            public void onSuccess(ResponseInfo<DealPenaltyGetDetail> responseInfo) {
                super.onSuccess(responseInfo);
                final DealPenaltyGetDetail result = responseInfo.result;
                // The amount is formatted with FloatUtils.removeEndZeroOfDecimals before it goes
                // into the confirmation text.
                final String penalty = FloatUtils.removeEndZeroOfDecimals(result.getPenalty());

                CWCommomDialog dialog = new CWCommomDialog(mContext, new CWCommomDialog.OnCloseListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // The second request re-shows the shared progress dialog, because the
                            // outer request's onFinish may already have dismissed it.
                            if (progressDialog == null) {
                                progressDialog = Utils.createProgressDialog(mContext, "加载中...");
                            }
                            progressDialog.show();

                            if (userInfoService == null) {
                                userInfoService = ServiceUtils.getService(mContext, CWUserInfoService.class);
                            }

                            // operateType 1 is sent with the item ID inside a CWParamsRequest
                            // wrapper, unlike the flat request objects used elsewhere here.
                            CWParamsRequest<DealJgArbitrateCreateRequest> params = new CWParamsRequest<>();
                            DealJgArbitrateCreateRequest param = new DealJgArbitrateCreateRequest();
                            param.setOperateType(1);
                            param.setAuctionItemID(auctionItemID);
                            params.setParam(param);

                            userInfoService.auctionItemDealJgArbitrateCreate(params, new BussinessCallBack<Integer>() {

                                @Override
                                public void onBussinessException(int errorCode, String errorMsg) {

                                    Utils.alert(mContext, Utils.toString(errorMsg));
                                }

                                @Override
                                public void onSuccess(ResponseInfo<Integer> responseInfo) {

                                    // Success needs a non-null result greater than 0. A null
                                    // response, a null result or 0 all show the failure alert.
                                    if (responseInfo != null && responseInfo.result != null && responseInfo.result > 0) {
                                        Utils.alert(mContext, "操作成功！", new Utils.AlertCallback() {

                                            @Override
                                            public void afterAlert() {
                                                // Only these three host types are refreshed after
                                                // success. Any other host keeps showing stale state
                                                // until it reloads by itself.
                                                if (mContext instanceof CWAuctionStatusVehicleActivity) {
                                                    ((CWAuctionStatusVehicleActivity) mContext).refresh();
                                                } else if (mContext instanceof CWAuctionStatus2VehicleActivity) {
                                                    ((CWAuctionStatus2VehicleActivity) mContext).refresh();
                                                } else if (mContext instanceof CWAuctionStatusVehicleManagerActivity) {
                                                    ((CWAuctionStatusVehicleManagerActivity) mContext).refresh();
                                                }
                                            }
                                        });
                                    } else {
                                        Utils.alert(mContext, "操作失败！");
                                    }
                                }

                                // Dismissal is wrapped in try because the callback can arrive
                                // after the host window has gone.
                                @Override
                                public void onFinish() {
                                    super.onFinish();

                                    try {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });

                        }
                    }
                });

                // The text states the penalty from the lookup and asks whether to give up the
                // deal. The dialog cannot be cancelled, so the user must choose a button.
                dialog.setTitle("温馨提示");
                dialog.setContent("        此车辆放弃成交您需交纳违约金" + penalty + "元，您确定放弃成交吗？");
                dialog.setNegativeButton("取消");
                dialog.setPositiveButton("确定");
                dialog.setCancelable(false);
                try {
                    // The lookup answers asynchronously, so the dialog is shown only if the host
                    // is still a live Activity. Otherwise it is dropped, along with the whole
                    // give-up flow.
                    if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing() && !((Activity) mContext).isDestroyed()) {
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A business error from the lookup shows the raw message, and no dialog or second
            // request follows.
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {

                Utils.alert(mContext, errorMsg);
            }

            // Closes the progress dialog from the lookup. The inner request shows it again if the
            // user confirms.
            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }


        });
    }

    /**
     * 确认已提车
     */
    private void sureYiJingTiChe() {

        // Posts the pickup confirmation. The result value and the build flavour then decide
        // between a payment prompt, the deal-confirmation page, a direct bill screen or a plain
        // success message.
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(mContext, "加载中...");
        }
        progressDialog.show();

        if (userInfoService == null) {
            userInfoService = ServiceUtils.getService(mContext, CWUserInfoService.class);
        }

        // Built only after the user accepted the alert in onClick, so every request here follows
        // an explicit confirmation.
        CWAuctionItemDealSucceedRequest request = new CWAuctionItemDealSucceedRequest();
        request.setAuctionItemID(auctionItemID);
        userInfoService.auctionItemDealSucceed(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {

                Utils.alert(mContext, Utils.toString(errorMsg));
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // Any result greater than 0 counts as success, and the value 2 also selects a
                // branch further down.
                if (responseInfo != null && responseInfo.result != null && responseInfo.result > 0) {

                    // Under isGuangHuiCustomization the service result code is not examined
                    // further. Only ascAmount decides whether to offer payment, with pay type 4.
                    if (CustomizedConfigHelp.isGuangHuiCustomization(mContext)) {

                        // A positive fee asks whether to pay now. Accepting opens the bill, and
                        // declining refreshes the host list instead.
                        if (ascAmount > 0) {
                            Utils.fullAlert(mContext, "确认已提车成功，是否立即支付平台服务费" + ascAmount + "元？",
                                    new Utils.AlertFullCallback() {

                                        @Override
                                        public void okAlert() {
                                            Intent intentPayAsc = new Intent(mContext,
                                                    CWAuctionBillActivity.class);
                                            intentPayAsc.putExtra("payType", 4);
                                            intentPayAsc.putExtra("auctionItemID", auctionItemID);
                                            intentPayAsc.putExtra("auctionSessionID", auctionSessionID);
                                            intentPayAsc.putExtra("ascAmount", ascAmount);
                                            ((Activity) mContext).startActivityForResult(intentPayAsc, 211);
                                        }

                                        @Override
                                        public void cancelAlert() {
                                            if (mContext instanceof CWAuctionStatusVehicleActivity) {
                                                ((CWAuctionStatusVehicleActivity) mContext).refresh();
                                            } else if (mContext instanceof CWAuctionStatus2VehicleActivity) {
                                                ((CWAuctionStatus2VehicleActivity) mContext).refresh();
                                            } else if (mContext instanceof CWAuctionStatusVehicleManagerActivity) {
                                                ((CWAuctionStatusVehicleManagerActivity) mContext).refresh();
                                            }
                                        }
                                    });
                        } else {
                            Utils.alert(mContext, "确认已提车成功！", new Utils.AlertCallback() {

                                @Override
                                public void afterAlert() {
                                    if (mContext instanceof CWAuctionStatusVehicleActivity) {
                                        ((CWAuctionStatusVehicleActivity) mContext).refresh();
                                    } else if (mContext instanceof CWAuctionStatus2VehicleActivity) {
                                        ((CWAuctionStatus2VehicleActivity) mContext).refresh();
                                    } else if (mContext instanceof CWAuctionStatusVehicleManagerActivity) {
                                        ((CWAuctionStatusVehicleManagerActivity) mContext).refresh();
                                    }
                                }
                            });
                        }
                    } else {
                        // Uses the dealConfirmStatus captured at construction, not a fresh value.
                        // Status 1 opens the confirmation page and returns without a success
                        // message.
                        if (dealConfirmStatus == 1) {
                            ((Activity) mContext).startActivityForResult(new Intent(mContext, CWCommonWebActivity.class)
                                            .putExtra("url", new AuctionHtmlModel(mContext).dealConfirmGetDetail(auctionItemID))
                                            .putExtra("auctionItemID", auctionItemID)
                                            .putExtra("auctionSessionID", auctionSessionID)
                                            .putExtra("isGoneTitle", false),
                                    229);
                            return;
                        }

                        // Result 2 skips the success message and goes straight to the service-fee
                        // bill, with pay type 8. For example, result 2 with dealConfirmStatus 0
                        // opens the bill, while result 1 shows the success alert and then
                        // refreshes.
                        if (responseInfo.result == 2) {

                            Intent intentPayAsc = new Intent(mContext,
                                    CWAuctionBillActivity.class);
                            intentPayAsc.putExtra("payType", 8);
                            intentPayAsc.putExtra("auctionItemID", auctionItemID);
                            intentPayAsc.putExtra("auctionSessionID", auctionSessionID);
                            intentPayAsc.putExtra("ascAmount", ascAmount);
                            ((Activity) mContext).startActivityForResult(intentPayAsc, 211);

                        } else {


                            // After the alert is closed, the host list is refreshed for the same
                            // three activity types as the other flows.
                            Utils.alert(mContext, "确认已提车成功！", new Utils.AlertCallback() {

                                @Override
                                public void afterAlert() {
                                    if (mContext instanceof CWAuctionStatusVehicleActivity) {
                                        ((CWAuctionStatusVehicleActivity) mContext).refresh();
                                    } else if (mContext instanceof CWAuctionStatus2VehicleActivity) {
                                        ((CWAuctionStatus2VehicleActivity) mContext).refresh();
                                    } else if (mContext instanceof CWAuctionStatusVehicleManagerActivity) {
                                        ((CWAuctionStatusVehicleManagerActivity) mContext).refresh();
                                    }
                                }
                            });
                        }

                    }
                } else {
                    // Reached for a null response or a result of 0 or less. No refresh follows.
                    Utils.alert(mContext, "确认已提车失败！");
                }
            }

            // Closes the progress dialog on every outcome, success or error alike.
            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * The parameter shadows the field of the same name, so the caller decides which item is
     * delayed.
     */
    private void yanShiTiChe(int auctionItemID) {

        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(mContext, "加载中...");
        }
        progressDialog.show();

        if (userInfoService == null) {
            userInfoService = ServiceUtils.getService(mContext, CWUserInfoService.class);
        }

        // Posts the delayed-pickup request through the user service.
        CWAuctionItemDealDelayedRequest request = new CWAuctionItemDealDelayedRequest();
        request.setAuctionItemID(auctionItemID);
        userInfoService.auctionItemDealDelayedSucceed(request, new BussinessCallBack<Integer>() {

            @Override
            public void onBussinessException(int errorCode, String errorMsg) {

                // Business errors show as a toast here, where the other flows use an alert.
                Utils.toast(mContext, errorMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {

                // Success and failure both end in an alert followed by a host refresh. Only the
                // message text depends on a result greater than 0.
                String msg = (responseInfo != null && responseInfo.result != null && responseInfo.result > 0) ? "延时提车成功！" :
                        "延时提车失败！";
                Utils.alert(mContext, msg, new Utils.AlertCallback() {

                    @Override
                    public void afterAlert() {

                        if (mContext instanceof CWAuctionStatusVehicleActivity) {
                            ((CWAuctionStatusVehicleActivity) mContext).refresh();
                        } else if (mContext instanceof CWAuctionStatus2VehicleActivity) {
                            ((CWAuctionStatus2VehicleActivity) mContext).refresh();
                        } else if (mContext instanceof CWAuctionStatusVehicleManagerActivity) {
                            ((CWAuctionStatusVehicleManagerActivity) mContext).refresh();
                        }
                    }
                });

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 签署合同
     */
    private void signContract() {

        // Runs the real-name check first, with mode 3. Only a callback code of 2 continues to
        // signing, and any other code hands over the returned intent.
        GoProtocolProcessUtils.eqbAccountAuth((Activity) mContext, 3, new GoProtocolProcessUtils.RealNameAuthCallBack() {
            @Override
            public void onResult(int code, Intent intent) {
                if (code == 2) //已认证
                {
                    // Uses this listener's own fields, so the item signed is the one whose sign
                    // action was clicked.
                    GoProtocolProcessUtils.signContract((Activity) mContext, auctionItemID, dealConfirmID);
                } else { //未认证
                    // With no intent there is nothing to start, and the click ends silently.
                    if (intent != null) {
                        ((Activity) mContext).startActivityForResult(intent, ValueConst.ACTIVITY_CODES.TO_REAL_NAME_AUTH_FROM_ORDER_STATUS);
                    }
                }
            }
        });
    }

    /**
     * 查看合同
     */
    private void seeContract() {
        // Fetches the signed contract URL for this listener's dealConfirmID and opens it in the
        // PDF viewer.
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(mContext, "加载中...");
        }
        progressDialog.show();
        // The auction service is created on first use only, and later calls reuse it.
        if (auctionService == null) {
            auctionService = ServiceUtils.getService(mContext, CWAuctionService.class);
        }
        CWDealConfirmHtGetDeatilRequest dealConfirmHtGetDeatilRequest = new CWDealConfirmHtGetDeatilRequest();
        dealConfirmHtGetDeatilRequest.setDealConfirmID(dealConfirmID);
        auctionService.getDealConfirmGetHtUrl(dealConfirmHtGetDeatilRequest, new BussinessCallBack<CWDealConfirmGetHtUrl>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                // The dialog is closed before the error alert so that both are not on screen
                // together. onFinish re-checks isShowing, so a second dismissal is skipped.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Utils.alert(mContext, Utils.toString(errorMsg));
            }

            @Override
            public void onSuccess(ResponseInfo<CWDealConfirmGetHtUrl> responseInfo) {

                // A missing response, a missing result or a signUrl rejected by
                // Utils.stringIsValid opens nothing, and the user sees only the progress dialog
                // close.
                if (responseInfo != null && responseInfo.result != null && Utils.stringIsValid(responseInfo.result.getSignUrl())) {

                    Intent intent = new Intent(mContext, CWPDFWebViewActivity.class)
                            .putExtra("title", "查看合同")
                            .putExtra("pdfUrl", responseInfo.result.getSignUrl());
                    mContext.startActivity(intent);
                }
            }

            // Runs for both outcomes and dismisses the dialog only while it is still showing.
            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
