/*
 * Shows the dialogs in which the logged-in user reads and answers auction agreements, and records
 * those answers on the server. Each dialog method builds a Dialog or DialogFragment from an
 * auction item. When the user answers, it calls recordSession or recordSession3, which send the
 * answer through CWAuctionService. The callback may then store a per-user "read" flag in shared
 * preferences and reports the outcome to the caller's OnAgreementRecord. One instance holds the
 * context, the account, the service and a single loading dialog built in the constructor, plus the
 * dialog currently shown for each kind; each method dismisses its old dialog before replacing it,
 * and release dismisses whatever is still open.
 */
package com.beldetor.business.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beldetor.business.dto.auction.CWColligateAuctionExplainReadRequest;
import com.beldetor.business.dto.auction.CWColligateAuctionExplainReadSubRequest;
import com.beldetor.business.dto.auction.CWColligateAuctionExplainRequest;
import com.beldetor.business.dto.auction.SaveRecordRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.CWASHallGetPageListComplete;
import com.beldetor.business.entity.auction.CWColligateAuctionExplain;
import com.beldetor.business.entity.auction.CWColligateAuctionExplainContent;
import com.beldetor.business.fragment.auction.CWAVDetailBiddingIntro2Fragment;
import com.beldetor.business.fragment.auction.CWAVDetailBiddingIntroFragment;
import com.beldetor.business.fragment.auction.CWAVDetailBiddingModeFragment;
import com.beldetor.business.view.CWBidInstructionsDialog;
import com.beldetor.business.view.CWBidInstructionsOfSessionDialog;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.xutils.ex.HttpException;

/**
 * 拍卖会记录用户协议阅读情况
 */
public class CWAuctionRecordUtils {

    //<!--拍卖会类型（1：拍卖会报名协议；2：拍卖会竞买协议；3：拍卖会公会章程）-->

    /**
     * 协议类型
     * <p>
     * 1：拍卖会报名协议；
     */
    public static final int AGREEMENTTYPE_REGIEST = 1;
    /**
     * 协议类型
     * <p>
     * 2：拍卖会竞买协议
     */
    public static final int AGREEMENTTYPE_AUCTION = 2;
    /**
     * 协议类型
     * <p>
     * 3：拍卖会公会章程
     */
    public static final int AGREEMENTTYPE_GH_SESSION = 3;

    public static final int SURE_TICHE_CANCEL = 4;

    /**
     * Marker annotation with no members; with SOURCE retention it is dropped at compile time, so
     * it carries nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AgreementType {
    }


    /**
     * Context passed to the constructor and used for preferences and dialogs; the show paths
     * display anything only when it is an Activity or FragmentActivity that is not finishing.
     */
    private Context mContext;
    /**
     * Read once in the constructor. If it is null or its user ID is 0 or less, every preference
     * key is null, so nothing counts as read and no flag is ever stored.
     */
    private CWAccount mAccount;
    /**
     * Service used for all three server calls: saving a record, fetching the combined explanation,
     * and reporting that explanation as read.
     */
    private CWAuctionService mService;
    /**
     * The one non-cancelable loading dialog shared by every request; it is shown when the user
     * answers and hidden in onFinish. After release sets it to null, the null checks skip it.
     */
    private LoadingDialog progressDialog;
    /**
     * Shared by dialogSessionOfGH and dialogAuctionDetail, so opening either one dismisses and
     * replaces a dialog left open by the other.
     */
    private Dialog tipDialog;
    /**
     * Fragment from dialogAuctionDetail2; it is kept so that a second call can dismiss the first
     * before showing a new one.
     */
    private CWAVDetailBiddingIntroFragment tipFragmentOfDetail;
    /**
     * Fragment from dialogAuctionDetail3; it is replaced when a new fetch succeeds and cleared
     * after each answer.
     */
    private CWAVDetailBiddingIntro2Fragment tip3FragmentOfDetail;
    /**
     * Fragment from dialogBiddingMode; it is cleared when its button is pressed or when release
     * runs.
     */
    private CWAVDetailBiddingModeFragment biddingModeFragment;

    //region 公会章程


    private final String GH_BIDINSTRUCTIONS_SESSION = "GH_BIDINSTRUCTIONS_SESSION_";

    /**
     * Key is prefix + user ID + "_" + ID; for example, user 42 and ID "7" give
     * GH_BIDINSTRUCTIONS_SESSION_42_7. Returns null for an empty ID or when no user is logged in.
     */
    private String keyOfGHSession(String sessionID) {
        if (Utils.stringIsNullOrEmpty(sessionID)) {
            return null;
        }
        if (mAccount != null && mAccount.getUserID() > 0) {
            return GH_BIDINSTRUCTIONS_SESSION + mAccount.getUserID() + "_" + Utils.toString(sessionID);
        } else {
            return null;
        }
    }

    /**
     * True only when a key can be built and its stored flag is true; the flag is written only
     * after the server accepts an agreeing answer in dialogSessionOfGH.
     */
    public boolean readedSessionOfGH(String sessionID) {
        String key = keyOfGHSession(sessionID);
        if (Utils.stringIsNullOrEmpty(key)) {
            return false;
        } else {
            return CWSharedPreferencesUtils.getBoolean(mContext, key);
        }
    }

    /**
     * onSuccess is called only after the server returns a non-null result and receives the user's
     * choice. Every error path calls onFail with the server message, or with a default text when
     * that message is empty.
     */
    public interface OnAgreementRecord {
        void onFail(String msg);

        void onSuccess(boolean isAgree);
    }

    /**
     * Does nothing if the flag keyed by the item's getInstitutionID value is already set.
     * Otherwise it shows the session instruction dialog and records the answer as type 3 against
     * the getAuctionSessionID value, with no version and isRead false. Because the local flag uses
     * the institution value, one accepted answer hides the dialog for every item that shares that
     * value.
     */
    public void dialogSessionOfGH(CWASHallGetPageListComplete item, OnAgreementRecord onAgreementRecord) {
        final String sessionID = Utils.toString(item.getAuctionSessionID()); //拍卖场ID
        final String versionNo = Utils.toString(item.getInstitutionID()); //拍卖行ID
        final String key = keyOfGHSession(versionNo);
        if (!readedSessionOfGH(versionNo)) {
            // Dismisses the old dialog first, so at most one dialog tracked by tipDialog stays
            // open.
            if (tipDialog != null) {
                tipDialog.dismiss();
                tipDialog = null;
            }
            // The listener runs for both answers. A refusal is still sent to the server, but only
            // an agreement stores the local flag.
            tipDialog = new CWBidInstructionsOfSessionDialog(mContext, item, new CWBidInstructionsOfSessionDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, CWASHallGetPageListComplete item, boolean isAgree) {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                    recordSession(sessionID, AGREEMENTTYPE_GH_SESSION, null, isAgree, false, new BussinessCallBack<Integer>() {
                        @Override
                        public void onBussinessException(int errorCode, String errorMsg) {
                            if (onAgreementRecord != null) {
                                onAgreementRecord.onFail(Utils.stringIsValid(errorMsg) ? errorMsg : "失败！");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<Integer> resTData) {
                            // A response without a result counts as a failure, and no flag is
                            // written.
                            if (resTData != null && resTData.result != null) {
                                if (isAgree) {
                                    if (Utils.stringIsValid(key)) {
                                        CWSharedPreferencesUtils.putBoolean(mContext, key, true);
                                    }
                                }
                                if (onAgreementRecord != null) {
                                    onAgreementRecord.onSuccess(isAgree);
                                }
                            } else {
                                if (onAgreementRecord != null) {
                                    onAgreementRecord.onFail("失败！");
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String errorMsg) {
                            if (onAgreementRecord != null) {
                                onAgreementRecord.onFail(Utils.stringIsValid(errorMsg) ? errorMsg : "失败！");
                            }
                        }

                        // Runs after success and failure alike, so the loader is always hidden;
                        // unlike dialogAuctionDetail, this method does not dismiss tipDialog here.
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    });
                }
            });
            // The dialog is built even when the context is not a live Activity, but it is shown
            // only when it is; otherwise tipDialog keeps a dialog that was never shown.
            if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                tipDialog.show();
            }
        }
    }


    //endregion

    //region 竞拍须知（车辆详情页）

    private final String BID_INSTRUCTIONS_ = "BID_INSTRUCTIONS_";

    /**
     * Same rule as keyOfGHSession but keyed by explanation version; for example, user 42 and
     * version "3" give BID_INSTRUCTIONS_42_3. A new version yields a new key, so a user who agreed
     * to the old version is asked again.
     */
    public String keyOfAuctionDetail(String versionNo) {
        if (Utils.stringIsNullOrEmpty(versionNo)) {
            return null;
        }
        if (mAccount != null && mAccount.getUserID() > 0) {
            return BID_INSTRUCTIONS_ + mAccount.getUserID() + "_" + Utils.toString(versionNo);
        } else {
            return null;
        }
    }

    /**
     * False when no key can be built, such as with no user or an empty version; otherwise returns
     * the stored flag.
     */
    public boolean readedAuctionDetail(String versionNo) {
        String key = keyOfAuctionDetail(versionNo);
        if (Utils.stringIsNullOrEmpty(key)) {
            return false;
        } else {
            return CWSharedPreferencesUtils.getBoolean(mContext, key);
        }
    }

    /**
     * Shows CWBidInstructionsDialog only when this user has not agreed to the item's current
     * explanation version. The answer is recorded as type 2 with the item ID, the version and
     * isRead false.
     */
    public void dialogAuctionDetail(CWASDetailComplete item, OnAgreementRecord onAgreementRecord) {
        final String auctionItemID = Utils.toString(item.getAuctionItemID());
        final String versionNo = Utils.toString(item.getAuctionExplainVersionNo());
        final String key = keyOfAuctionDetail(versionNo);
        if (!readedAuctionDetail(versionNo)) {
            // The old dialog is dismissed only while the Activity is live; otherwise its reference
            // is simply overwritten below.
            if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                    tipDialog = null;
                }
            }
            tipDialog = new CWBidInstructionsDialog(mContext, item, new CWBidInstructionsDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, CWASDetailComplete item, boolean isAgree) {
                    // Showing a window can throw once its Activity is gone; the error is ignored
                    // so the record request still goes out.
                    try {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    } catch (Exception e) {
                    }
                    // The version is sent with the record, so the server entry and the local key
                    // refer to the same version.
                    recordSession(auctionItemID, AGREEMENTTYPE_AUCTION, versionNo, isAgree, false, new BussinessCallBack<Integer>() {
                        @Override
                        public void onBussinessException(int errorCode, String errorMsg) {
                            if (onAgreementRecord != null) {
                                onAgreementRecord.onFail(Utils.stringIsValid(errorMsg) ? errorMsg : "失败！");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<Integer> resTData) {
                            if (resTData != null && resTData.result != null) {
                                if (isAgree) {
                                    if (Utils.stringIsValid(key)) {
                                        CWSharedPreferencesUtils.putBoolean(mContext, key, true);
                                    }
                                }
                                if (onAgreementRecord != null) {
                                    onAgreementRecord.onSuccess(isAgree);
                                }
                            } else {
                                if (onAgreementRecord != null) {
                                    onAgreementRecord.onFail("失败！");
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String errorMsg) {
                            if (onAgreementRecord != null) {
                                onAgreementRecord.onFail(Utils.stringIsValid(errorMsg) ? errorMsg : "失败！");
                            }
                        }

                        // On top of hiding the loader, this closes tipDialog after each answer,
                        // whether the request succeeded or failed.
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            try {
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                                    if (tipDialog != null) {
                                        tipDialog.dismiss();
                                        tipDialog = null;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            });
            if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                tipDialog.show();
            }
        }
    }

    /**
     * Fragment-based form of dialogAuctionDetail. With isBrowse true the fragment is shown even
     * after the user agreed; with isBrowse false and the flag already set, nothing happens.
     */
    public void dialogAuctionDetail2(boolean isBrowse, CWASDetailComplete item, OnAgreementRecord onAgreementRecord) {
        final String auctionItemID = Utils.toString(item.getAuctionItemID());
        final String versionNo = Utils.toString(item.getAuctionExplainVersionNo());
        final String key = keyOfAuctionDetail(versionNo);
        // Read before the fragment is built, so an agreement stored later does not affect this
        // call.
        boolean aReadedAuctionDetail = readedAuctionDetail(versionNo);
        if (isBrowse || !aReadedAuctionDetail) {
            if (mContext != null && mContext instanceof FragmentActivity && !((FragmentActivity) mContext).isFinishing()) {
                if (tipFragmentOfDetail != null) {
                    try {
                        tipFragmentOfDetail.dismiss();
                    } catch (Exception e) {
                    }
                    tipFragmentOfDetail = null;
                }
            }
            // The fragment receives !isBrowse and the item; it reports the user's choice back
            // through clickReader.
            tipFragmentOfDetail = CWAVDetailBiddingIntroFragment.newInstance(!isBrowse, item);
            tipFragmentOfDetail.setListener(new CWAVDetailBiddingIntroFragment.OnClickListener() {
                @Override
                public void clickReader(boolean isAgree, CWASDetailComplete item) {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                    // isRead is sent as true here, while the other recordSession calls send false.
                    recordSession(auctionItemID, AGREEMENTTYPE_AUCTION, versionNo, isAgree, true, new BussinessCallBack<Integer>() {
                        @Override
                        public void onBussinessException(int errorCode, String errorMsg) {
                            if (onAgreementRecord != null) {
                                onAgreementRecord.onFail(Utils.stringIsValid(errorMsg) ? errorMsg : "失败！");
                            }
                        }

                        // As in the other paths, the flag is stored only when the answer was an
                        // agreement and the server returned a result.
                        @Override
                        public void onSuccess(ResponseInfo<Integer> resTData) {
                            if (resTData != null && resTData.result != null) {
                                if (isAgree) {
                                    if (Utils.stringIsValid(key)) {
                                        CWSharedPreferencesUtils.putBoolean(mContext, key, true);
                                    }
                                }
                                if (onAgreementRecord != null) {
                                    onAgreementRecord.onSuccess(isAgree);
                                }
                            } else {
                                if (onAgreementRecord != null) {
                                    onAgreementRecord.onFail("失败！");
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String errorMsg) {
                            if (onAgreementRecord != null) {
                                onAgreementRecord.onFail(Utils.stringIsValid(errorMsg) ? errorMsg : "失败！");
                            }
                        }

                        // Only the loader is hidden here; the fragment itself is not dismissed by
                        // this callback.
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    });
                }
            });
            // show throws an IllegalStateException after the Activity has saved its state;
            // showAllowingStateLoss then adds the same fragment under its own tag.
            if (mContext != null && mContext instanceof FragmentActivity && !((FragmentActivity) mContext).isFinishing()) {
                //show失败时改用允许状态丢失的方式显示
                try {
                    tipFragmentOfDetail.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
                } catch (Exception e) {
                    showAllowingStateLoss(((FragmentActivity) mContext).getSupportFragmentManager(), tipFragmentOfDetail, "tipFragmentOfDetail");
                }
            }
        }
    }

    /**
     * 弹出竞买协议的弹框
     *
     * @param isBrowse 浏览时也弹框（否则仅在必读时弹框）
     */
    public void dialogAuctionDetail3(boolean isBrowse, CWASDetailComplete item, OnAgreementRecord onAgreementRecord) {
        // A null item does nothing. Otherwise the dialog opens only when isBrowse is set or the
        // item's getIsMustRead value is 1, and no local flag is consulted.
        if (item != null) {
            if (isBrowse || item.getIsMustRead() == 1) {
                // The explanation content is fetched first, using the item's session, item and
                // institution IDs, and the fragment is built only from that response.
                CWColligateAuctionExplainRequest param = new CWColligateAuctionExplainRequest();
                CWParamsRequest<CWColligateAuctionExplainRequest> requestParam = new CWParamsRequest<>();
                requestParam.setParam(param);
                param.setAuctionSessionID(item.getAuctionSessionID());
                param.setAuctionItemID(item.getAuctionItemID());
                param.setInstitutionID(item.getInstitutionID());
                mService.colligateAuctionExplain(requestParam, new BussinessCallBack<CWColligateAuctionExplain>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMsg) {
                        // Business errors are shown as an alert. This callback defines no
                        // onFailure, and neither error path reaches onAgreementRecord.
                        Utils.alert(mContext, Utils.toString(errorMsg));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<CWColligateAuctionExplain> resTData) {
                        // A response without a result shows nothing and notifies no one.
                        if (resTData != null && resTData.result != null) {
                            if (mContext != null && mContext instanceof FragmentActivity && !((FragmentActivity) mContext).isFinishing()) {
                                if (tip3FragmentOfDetail != null) {
                                    try {
                                        tip3FragmentOfDetail.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    tip3FragmentOfDetail = null;
                                }
                            }
                            // The fetched explanation goes into the fragment, which returns it in
                            // clickReader so that recordSession3 can list its entries.
                            tip3FragmentOfDetail = CWAVDetailBiddingIntro2Fragment.newInstance(!isBrowse, item, resTData.result);
                            tip3FragmentOfDetail.setListener(new CWAVDetailBiddingIntro2Fragment.OnClickListener() {
                                @Override
                                public void clickReader(boolean isAgree, CWASDetailComplete item, CWColligateAuctionExplain colligateAuctionExplain) {
                                    try {
                                        if (progressDialog != null) {
                                            progressDialog.show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Sends one read entry per content item. No preference flag is
                                    // written on success; whether to ask again depends only on
                                    // getIsMustRead.
                                    recordSession3(AGREEMENTTYPE_AUCTION, colligateAuctionExplain, new BussinessCallBack<Integer>() {
                                        @Override
                                        public void onBussinessException(int errorCode, String errorMsg) {
                                            if (onAgreementRecord != null) {
                                                onAgreementRecord.onFail(Utils.stringIsValid(errorMsg) ? errorMsg : "失败！");
                                            }
                                        }

                                        @Override
                                        public void onSuccess(ResponseInfo<Integer> resTData) {
                                            if (resTData != null && resTData.result != null) {
                                                if (onAgreementRecord != null) {
                                                    onAgreementRecord.onSuccess(isAgree);
                                                }
                                            } else {
                                                if (onAgreementRecord != null) {
                                                    onAgreementRecord.onFail("失败！");
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(HttpException e, String errorMsg) {
                                            if (onAgreementRecord != null) {
                                                onAgreementRecord.onFail(Utils.stringIsValid(errorMsg) ? errorMsg : "失败！");
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            super.onFinish();
                                            try {
                                                if (progressDialog != null) {
                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Closes the fragment after each answer, whether the
                                            // request succeeded or failed.
                                            try {
                                                if (mContext != null && mContext instanceof FragmentActivity && !((FragmentActivity) mContext).isFinishing()) {
                                                    if (tip3FragmentOfDetail != null) {
                                                        try {
                                                            tip3FragmentOfDetail.dismiss();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        tip3FragmentOfDetail = null;
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            });
                            if (mContext != null && mContext instanceof FragmentActivity && !((FragmentActivity) mContext).isFinishing()) {
                                //show失败时改用允许状态丢失的方式显示
                                try {
                                    tip3FragmentOfDetail.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
                                } catch (Exception e) {
                                    showAllowingStateLoss(((FragmentActivity) mContext).getSupportFragmentManager(), tip3FragmentOfDetail, "tip3FragmentOfDetail");
                                }
                            }
                        }
                    }

                    // No loader is shown during the fetch, so nothing needs to be hidden here.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            }
        }
    }


    /**
     * 竞买模式
     */
    public void dialogBiddingMode(CWASDetailComplete item) {
        // Dismisses any previous mode fragment while the Activity is live, so repeated taps do not
        // stack fragments.
        if (mContext != null && mContext instanceof FragmentActivity && !((FragmentActivity) mContext).isFinishing()) {
            if (biddingModeFragment != null) {
                try {
                    biddingModeFragment.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                biddingModeFragment = null;
            }
        }
        // Built from the item's getAuctionType with an empty first argument. This fragment sends
        // no request.
        biddingModeFragment = CWAVDetailBiddingModeFragment.newInstance("", item.getAuctionType());
        biddingModeFragment.setListener(new CWAVDetailBiddingModeFragment.OnClickListener() {
            @Override
            public void clickReader(boolean isAgree) {
                try {
                    if (mContext != null && mContext instanceof FragmentActivity && !((FragmentActivity) mContext).isFinishing()) {
                        if (biddingModeFragment != null) {
                            try {
                                biddingModeFragment.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            biddingModeFragment = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The fragment is shown only for a live FragmentActivity, using the same state-loss
        // fallback as the other fragment dialogs.
        if (mContext != null && mContext instanceof FragmentActivity && !((FragmentActivity) mContext).isFinishing()) {
            //show失败时改用允许状态丢失的方式显示
            try {
                biddingModeFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
            } catch (Exception e) {
                showAllowingStateLoss(((FragmentActivity) mContext).getSupportFragmentManager(), biddingModeFragment, "biddingModeFragmentOfDetail");
            }
        }
    }

    //endregion

    /**
     * 调用该方法显示FragmentDialog，可在onPause()中调用该方法后系统不会抛异常
     */
    private void showAllowingStateLoss(FragmentManager manager, Fragment dialogFragment, String tag) {
        // DialogFragment.show sets mDismissed to false and mShownByMe to true before committing.
        // These fields are set here by reflection so a later dismiss() treats the fragment as
        // shown. The fragment is then added with commitAllowingStateLoss, which does not throw
        // after the state was saved.
        try {
            try {
                // Each field is set in its own try, so a missing or inaccessible private field
                // only prints a trace and the add still happens.
                Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
                dismissed.setAccessible(true);
                dismissed.set(dialogFragment, false);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            try {
                Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
                shown.setAccessible(true);
                shown.set(dialogFragment, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Added without a container view; a DialogFragment draws its content in its own
            // window.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(dialogFragment, tag);
            // Any failure, including one from the commit, is caught by the outer try and only
            // printed, so the caller is never interrupted.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the fragment when it is neither attached nor present under the tag; otherwise it runs
     * show() on it. The commit happens only while the Activity is not finishing, and
     * executePendingTransactions applies it at once. All errors are printed and swallowed.
     */
    private void showFragment(Fragment fragment, String tag) {
        try {
            if (mContext != null && mContext instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) mContext;
                FragmentTransaction trasection = activity.getSupportFragmentManager().beginTransaction();
                // The tag is passed through Utils.toString for the lookup, while the raw tag is
                // used for add.
                if (!fragment.isAdded() && activity.getSupportFragmentManager().findFragmentByTag(Utils.toString(tag)) == null) {
                    trasection.add(fragment, tag);
                } else {
                    trasection.show(fragment);
                }
                if (!activity.isFinishing()) {
                    trasection.commitAllowingStateLoss();
                    activity.getSupportFragmentManager().executePendingTransactions();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The account is read once here, so a login change after construction is not seen. The loading
     * dialog is created up front and reused by every request.
     */
    public CWAuctionRecordUtils(Context context) {
        mContext = context;
        mAccount = UserUtils.getCurrUser(mContext);
        mService = ServiceUtils.getService(mContext, CWAuctionService.class);
        progressDialog = Utils.createNotCanceledDialog(mContext, "加载中...");
    }

    /**
     * 记录用户同意阅读的信息
     *
     * @param agreementType <!--拍卖会类型（1：拍卖会报名协议；2：拍卖会竞买协议；3：拍卖会公会章程）-->
     * @param isRead        阅读（但不点击确认） 0:否  1：是
     * @param isAgree       同意  0:否  1：是
     */
    public void recordSession(String businessID, int agreementType, String versionNo, boolean isAgree, boolean isRead, BussinessCallBack<Integer> callBack) {
        // Booleans map to 1 or 0; for example, isAgree true and isRead false send isAgree=1 and
        // isRead=0. versionNo may be null, as in dialogSessionOfGH. The request goes to the
        // service as is, without the CWParamsRequest wrapper the other two calls use.
        SaveRecordRequest param = new SaveRecordRequest();
        param.setAgreementType(agreementType);
        param.setBusinessID(businessID);
        param.setVersionNo(versionNo);
        param.setIsAgree(isAgree ? 1 : 0);
        param.setIsRead(isRead ? 1 : 0);
        mService.saveAgreementRecord(param, callBack);
    }

    /**
     * 记录用户阅读的综合竞买协议信息
     *
     * @param agreementType <!--拍卖会类型（1：拍卖会报名协议；2：拍卖会竞买协议；3：拍卖会公会章程）-->
     */
    public void recordSession3(int agreementType, CWColligateAuctionExplain colligateAuctionExplain, BussinessCallBack<Integer> callBack) {
        CWColligateAuctionExplainReadRequest param = new CWColligateAuctionExplainReadRequest();
        CWParamsRequest<CWColligateAuctionExplainReadRequest> requestParam = new CWParamsRequest<>();
        requestParam.setParam(param);
        // Starts with an empty list, so the validity check below always has a list to test.
        param.setReadList(new ArrayList<CWColligateAuctionExplainReadSubRequest>());
        if (colligateAuctionExplain != null && Utils.listIsValid(colligateAuctionExplain.getContentList())) {
            for (CWColligateAuctionExplainContent content : colligateAuctionExplain.getContentList()) {
                CWColligateAuctionExplainReadSubRequest sub = new CWColligateAuctionExplainReadSubRequest();
                // Each entry takes its type and version from the content item; the agreementType
                // argument is not put into the request.
                sub.setAgreementType(content.getAgreementType());
                sub.setVersionNo(content.getVersionNo());
                param.getReadList().add(sub);
            }
        }
        // With no content entries the method returns without calling the service, after reporting
        // a failure to callBack and finishing it.
        if (!Utils.listIsValid(param.getReadList())) {
            // onFailure receives a null exception and message, so the callers shown here fall back
            // to their default failure text. If callBack is null, the method just returns.
            if (callBack != null) {
                callBack.onFailure(null, null);
                callBack.onFinish();
            }
            return;
        }
        // Only reached when at least one entry was built.
        mService.colligateAuctionExplainRead(requestParam, callBack);
    }

    /**
     * Meant to be called when the owner goes away, so that no dialog or fragment outlives it.
     */
    public void release() {
        try {
            // Each dismissal has its own try. A field that is already null throws, is skipped, and
            // the others still run. A field is cleared only when its dismiss returns normally.
            progressDialog.dismiss();
            progressDialog = null;
        } catch (Exception e) {
        }
        try {
            tipDialog.dismiss();
            tipDialog = null;
        } catch (Exception e) {
        }
        try {
            tipFragmentOfDetail.dismiss();
            tipFragmentOfDetail = null;
        } catch (Exception e) {
        }
        try {
            tip3FragmentOfDetail.dismiss();
            tip3FragmentOfDetail = null;
        } catch (Exception e) {
        }
        try {
            biddingModeFragment.dismiss();
            biddingModeFragment = null;
        } catch (Exception e) {
        }
    }
}
