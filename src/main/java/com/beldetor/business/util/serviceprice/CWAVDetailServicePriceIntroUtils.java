/*
 * Loads a commission rule or a service charge rule for one auction item and, on a non-null result,
 * shows it in CWAVDetailServicePriceIntroFragment. start routes by type to one of two fetch
 * methods that share a single lazily built request and sub-request. Each call overwrites that
 * pair's item ID and dealer ID before sending. A progress dialog is shown before each request and
 * dismissed in the callback's onFinish; business errors are shown as an alert.
 */
package com.beldetor.business.util.serviceprice;

import androidx.fragment.app.FragmentActivity;

import com.beldetor.business.dto.auction.CWAuctionCommissionRuleRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWAuctionCommissionRule;
import com.beldetor.business.entity.auction.CWAuctionServiceChargeRule;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

public class CWAVDetailServicePriceIntroUtils {

    private FragmentActivity activity;
    private CWAuctionService service;
    private CWAccount account;
    /**
     * Built once on first use and reused by both fetch methods, so a call rewrites the same
     * objects that any earlier call sent.
     */
    private CWParamsRequest<CWAuctionCommissionRuleRequest> request;
    private CWAuctionCommissionRuleRequest subRequest;
    private LoadingDialog progressDialog;

    public CWAVDetailServicePriceIntroUtils(FragmentActivity activity) {
        this.activity = activity;
        service = ServiceUtils.getService(this.activity, CWAuctionService.class);
        // Read once at construction. When no user is returned, the dealer ID is sent as null.
        account = UserUtils.getCurrUser(this.activity);
    }

    /**
     * @param type 1:竞价佣金 2：服务费
     * @param auctionItemId
     */
    public void start(final int type, int auctionItemId) {
        // Type 1 fetches the commission rule and type 2 the service charge rule. Any other type
        // sends no request.
        if (type == 1) {
            getAuctionCommissionRule(type, auctionItemId);
        } else if (type == 2) {
            getAuctionServiceChargeRule(type, auctionItemId);
        }
    }

    /**
     * 获取佣金规则
     *
     * @param type
     * @param auctionItemId
     */
    private void getAuctionCommissionRule(final int type, int auctionItemId) {
        if (subRequest == null)
            subRequest = new CWAuctionCommissionRuleRequest();
        if (request == null) {
            request = new CWParamsRequest<>();
            request.setParam(subRequest);
        }
        subRequest.setAuctionItemID(auctionItemId);
        subRequest.setDealerID(account != null ? account.getUserID() : null);

        showProgressDialog("获取中...");
        service.auctionCommissionRule(request, new BussinessCallBack<CWAuctionCommissionRule>() {

            @Override
            public void onBussinessException(int code, String msg) {
                Utils.alert(activity, msg);
            }

            @Override
            public void onSuccess(ResponseInfo<CWAuctionCommissionRule> responseInfo) {
                try {
                    // A null result shows nothing. An exception while showing the fragment is
                    // swallowed, so the user sees no dialog and no error.
                    if (responseInfo.result != null) {
                        CWAVDetailServicePriceIntroFragment fragment = CWAVDetailServicePriceIntroFragment.newInstance(type, responseInfo.result);
                        fragment.show(activity.getSupportFragmentManager(), "dialog");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the progress dialog opened before the request.
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取服务费规则
     *
     * @param type
     * @param auctionItemId
     */
    private void getAuctionServiceChargeRule(final int type, int auctionItemId) {
        if (subRequest == null)
            subRequest = new CWAuctionCommissionRuleRequest();
        if (request == null) {
            request = new CWParamsRequest<>();
            request.setParam(subRequest);
        }
        subRequest.setAuctionItemID(auctionItemId);
        subRequest.setDealerID(account != null ? account.getUserID() : null);

        showProgressDialog("获取中...");
        service.auctionServiceChargeRule(request, new BussinessCallBack<CWAuctionServiceChargeRule>() {

            @Override
            public void onBussinessException(int code, String msg) {
                Utils.alert(activity, msg);
            }

            @Override
            public void onSuccess(ResponseInfo<CWAuctionServiceChargeRule> responseInfo) {
                try {
                    if (responseInfo.result != null) {
                        CWAVDetailServicePriceIntroFragment fragment = new CWAVDetailServicePriceIntroFragment();
                        // newInstance is static, so calling it through an instance uses only its
                        // arguments. The fragment it returns replaces the one created on the line
                        // above.
                        fragment = fragment.newInstance(type, responseInfo.result);
                        fragment.show(activity.getSupportFragmentManager(), "dialog");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    protected void showProgressDialog() {
        showProgressDialog(null);
    }

    protected void showProgressDialog(String message) {
        try {
            if (progressDialog == null)
                progressDialog = Utils.createProgressDialog(activity, "加载中...");
            if (Utils.stringIsValid(message))
                progressDialog.setMessage(message);
            // Shows the dialog only while the activity is neither finishing nor destroyed and the
            // dialog is not already showing. Any exception is swallowed.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses only while the activity is not destroyed, and only while the dialog is showing.
     */
    protected void dismissProgressDialog() {
        try {
            if (activity != null && !activity.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
