/*
 * Runs a web page on top of CommonX5WebActivity and reacts to the in-page URI actions it receives.
 * actionCallback branches on the action path to open nested web pages, the bill screen, the
 * deal-confirm flow, a yearly report or a signing dialog. It stores auctionItemID from the URI,
 * and the later intents read that value together with auctionSessionID. onActivityResult maps each
 * request code back, passing RESULT_OK up to the caller and closing. dealConfirmCreate sends the
 * create request, then either starts contract signing or opens the bill screen.
 */
package com.beldetor.business.activity.common;

import android.content.Intent;
import android.net.Uri;

import com.beldetor.business.activity.user.CWAuctionBillActivity;
import com.beldetor.business.dto.auction.CWDealConfirmCreateRequest;
import com.beldetor.business.entity.auction.CWDealConfirmV2Model;
import com.beldetor.business.fragment.user.CWUserThreePartyCarSignFragment;
import com.beldetor.business.util.CWAuctionRecordUtils;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.YearlyReportUtils;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebView;

public class CWCommonWebActivity extends CommonX5WebActivity {

    private boolean isAgreementRecord;
    private String businessId;
    private int agreementType;
    private String versionNo;
    private boolean isAgree;

    private CWAuctionRecordUtils recordUtils;
    private CWAuctionService auctionService;

    /**
     * 初始化参数
     */
    @Override
    protected void setDefaultPararm() {
        // Extras are read once here. recordUtils and auctionService are also built here, and the
        // page and result callbacks use them afterwards.
        super.setDefaultPararm();
        isAgreementRecord = getIntent().getBooleanExtra("isAgreementRecord", false);
        businessId = getIntent().getStringExtra("businessId");
        agreementType = getIntent().getIntExtra("agreementType", 0);
        versionNo = getIntent().getStringExtra("versionNo");
        isAgree = getIntent().getBooleanExtra("isAgree", false);

        recordUtils = new CWAuctionRecordUtils(this);
        auctionService = ServiceUtils.getService(this, CWAuctionService.class);
    }

    /**
     * uri 解析回调
     */
    @Override
    public void actionCallback(String path, Uri uri) {
        super.actionCallback(path, uri);
        if ("groupdetailspage".equals(path)) {
            try {
                // Everything after the marker is taken as the nested page address: for
                // "scheme:groupdetailspage&url=page.html", args[1] is "page.html". Any failure
                // while parsing is swallowed.
                String[] args = uri.toString().split("groupdetailspage&url=");
                if (args != null && args.length > 1) {
                    startActivity(new Intent(CWCommonWebActivity.this, CWCommonWebActivity.class)
                            .putExtra("url", args[1]).putExtra("isGoneTitle", false)
                            .putExtra("auctionSessionID", auctionSessionID).putExtra("auctionItemID", auctionItemID));
                }
            } catch (Exception ex) {

            }
        } else if ("orderpay".equals(path)) {
            // The "from" value is trimmed and lower-cased, so " Transfer" also matches. Only
            // "transfer" opens the bill screen with payType 8 under request 220.
            String from = Utils.toString(uri.getQueryParameter("from")).trim().toLowerCase();
            auctionItemID = Utils.toNumeric(uri.getQueryParameter("auctionItemID"));
            Utils.toNumeric(uri.getQueryParameter("sourceType"));
            if ("transfer".equals(from)) {
                Intent intent = new Intent(CWCommonWebActivity.this, CWAuctionBillActivity.class)
                        .putExtra("payType", 8)
                        .putExtra("auctionSessionID", auctionSessionID)
                        .putExtra("auctionItemID", auctionItemID);
                Utils.startIntent(CWCommonWebActivity.this, intent, 220);
            }

        } else if ("userauthapply".equals(path)) {
            // These two actions just report RESULT_OK to the caller and close.
            setResult(RESULT_OK);
            finish();
        } else if ("usercontractsign".equals(path)) {
            setResult(RESULT_OK);
            finish();
        } else if ("dealconfirmdetail".equals(path)) {
            // Opens the deal-confirm detail page for the item under request 225, which
            // onActivityResult handles.
            auctionItemID = Utils.toNumeric(uri.getQueryParameter("auctionItemID"));
            Intent intent = new Intent(CWCommonWebActivity.this, CWCommonWebActivity.class)
                    .putExtra("url", new AuctionHtmlModel(this).dealConfirmGetDetail(auctionItemID))
                    .putExtra("isGoneTitle", false)
                    .putExtra("auctionSessionID", auctionSessionID)
                    .putExtra("auctionItemID", auctionItemID);
            startActivityForResult(intent, 225);
        } else if ("dealconfirmcreate".equals(path)) {
            auctionItemID = Utils.toNumeric(uri.getQueryParameter("auctionItemID"));
            // sign == 1 requires real-name authorisation first. A resultFlag of 2 proceeds
            // straight away; otherwise the returned screen is opened under request 236, whose OK
            // result resumes creation. Nothing happens without a current account that has a
            // dealer.
            int sign = Utils.toNumeric(uri.getQueryParameter("sign"));
            CWAccount account = UserUtils.getCurrUser(CWCommonWebActivity.this);
            if (account != null && account.getDealer() != null) {
                if (sign == 1) {
                    GoProtocolProcessUtils.eqbAccountAuth(CWCommonWebActivity.this, 2, new GoProtocolProcessUtils.RealNameAuthCallBack() {

                        @Override
                        public void onResult(int resultFlag, Intent activityIntent) {
                            if (resultFlag == 2) {
                                dealConfirmCreate();
                            } else {
                                if (activityIntent != null) {
                                    startActivityForResult(activityIntent, 236);
                                }
                            }
                        }
                    });
                } else {
                    dealConfirmCreate();
                }
            }

        } else if ("annualstatem2021".equals(path)) {
            // The progress dialog stays up until the report utility calls back.
            showProgressDialog();
            new YearlyReportUtils(this).setCallback(new YearlyReportUtils.Callback() {
                @Override
                public void onResult() {
                    dismissProgressDialog();
                }
            }).start();
        } else if ("servicesign".equals(path)) {
            CWUserThreePartyCarSignFragment.Companion.newInstance().show(getSupportFragmentManager(),
                    "CWUserThreePartyCarSignFragment");
        }
    }

    /**
     * 加载新页面回调
     */
    @Override
    public void newPageCallback(WebView view, String url) {
        super.newPageCallback(view, url);
        // When launched as an agreement record, each page load sends a record; errors from that
        // call are ignored.
        if (isAgreementRecord) {
            recordUtils.recordSession(businessId, agreementType, versionNo, isAgree, true, new BussinessCallBack<Integer>() {

                @Override
                public void onBussinessException(int code, String message) {
                }
            });
        }
    }

    /**
     * activity回调处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results without data are dropped.
        if (data == null && resultCode != RESULT_OK) {
            return;
        }
        // Request 220: OK is passed up; any other result opens the transfer page for the item and
        // closes this one.
        if (requestCode == 220) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else {
                startActivity(new Intent(CWCommonWebActivity.this, CWCommonWebActivity.class)
                        .putExtra("url", new AuctionHtmlModel(this).getTransfer(auctionItemID, 4))
                        .putExtra("auctionSessionID", auctionSessionID)
                        .putExtra("auctionItemID", auctionItemID));
                finish();
            }
        } else if (requestCode == 225) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else {
                Intent intent = new Intent(CWCommonWebActivity.this, CWCommonWebActivity.class)
                        .putExtra("url", new AuctionHtmlModel(this).getTransfer(auctionItemID, 4))
                        .putExtra("auctionSessionID", auctionSessionID)
                        .putExtra("auctionItemID", auctionItemID);
                startActivityForResult(intent, 228);

                finish();
            }
        } else if (requestCode == 227) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }
        } else if (requestCode == 226) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }
        } else if (requestCode == 236 && resultCode == RESULT_OK) {
            dealConfirmCreate();
        }
    }

    /**
     * Uses the auctionItemID last stored by actionCallback. The progress dialog is dismissed on
     * both the success path and the business-error path.
     */
    private void dealConfirmCreate() {
        showProgressDialog();
        CWDealConfirmCreateRequest confirmCreateRequest = new CWDealConfirmCreateRequest();
        confirmCreateRequest.setAuctionItemID(auctionItemID);
        auctionService.dealConfirmCreate(confirmCreateRequest, new BussinessCallBack<CWDealConfirmV2Model>() {

            @Override
            public void onSuccess(ResponseInfo<CWDealConfirmV2Model> responseInfo) {
                dismissProgressDialog();
                CWDealConfirmV2Model result;
                try {
                    if (responseInfo != null && responseInfo.result != null && (result = responseInfo.result) != null) {
                        // A flag of 1 sends the user to contract signing with the returned confirm
                        // id. Otherwise the bill screen opens under request 227, and
                        // onActivityResult closes this screen when it returns.
                        if (result.getIsDealConfirmHTSign() == 1) {
                            GoProtocolProcessUtils.signContract(CWCommonWebActivity.this, auctionItemID, result.getDealConfirmId());
                        } else {
                            Intent intent_gotoDeposit = new Intent(CWCommonWebActivity.this, CWAuctionBillActivity.class)
                                    .putExtra("payType", 8)
                                    .putExtra("auctionSessionID", auctionSessionID)
                                    .putExtra("auctionItemID", auctionItemID);
                            startActivityForResult(intent_gotoDeposit, 227);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBussinessException(int code, String message) {
                dismissProgressDialog();
                // Business errors are shown to the user as an alert with the returned message.
                Utils.alert(CWCommonWebActivity.this, Utils.toString(message));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }

}
