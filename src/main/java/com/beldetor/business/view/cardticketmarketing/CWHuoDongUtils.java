/*
 * Offers a card ticket for one auction session through a CWHuodongDialog and records the result
 * per user in shared preferences. showOfHome and showOfVehicleList open the dialog with or without
 * a close button. Tapping its OK button calls receiveCardTicket, which posts the request; on
 * success it marks the ticket received and notifies the Callback. Whatever the outcome, the
 * request's onFinish closes both the dialog and the progress indicator. Flags are keyed by prefix,
 * current user ID and session ID, so each user keeps separate state for the same session.
 */
package com.beldetor.business.view.cardticketmarketing;

import android.app.Dialog;
import android.content.Context;

import com.beldetor.business.dto.auction.ReceiveCardTicketRequest;
import com.beldetor.business.entity.auction.SessionCardTicket;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

public class CWHuoDongUtils {

    private CWAuctionService service;
    private Context mContext;
    private SessionCardTicket mSessionCardTicket;
    private LoadingDialog progressDialog;
    private Callback mCallback;
    private CWAccount mAccount;
    private CWHuodongDialog dialog;
    /**
     * SharedPreferences Key 前缀
     */
    public static String SHAREDPREFERENCES_CARDTICKET_MARKETING_PREFIX = "HUODONG_SESSION_";
    /**
     * Prefix for the flag that records the home-page offer was shown; for example, user 42 and
     * session 7 give "HUODONG_SESSION_HOME_42_7".
     */
    public static String SHAREDPREFERENCES_CARDTICKET_MARKETING_HOME_PREFIX = "HUODONG_SESSION_HOME_";
    public static String SHAREDPREFERENCES_CARDTICKET_MARKETING_LIST_PREFIX = "HUODONG_SESSION_LIST_";

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public CWHuoDongUtils(Context context, SessionCardTicket sessionCardTicket) {
        this.mContext = context;
        this.mSessionCardTicket = sessionCardTicket;
        mAccount = UserUtils.getCurrUser(mContext);
        service = ServiceUtils.getService(mContext, CWAuctionService.class);
    }

    public void showOfHome() {
        showDialog(true);
    }

    public void showOfVehicleList() {
        showDialog(false);
    }

    /**
     * Any previous dialog is closed first, so each instance has at most one open; an exception
     * from that dismiss is printed and ignored.
     */
    private void showDialog(boolean mShowCloseBtn) {
        try {
            if (dialog != null)
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = null;
        dialog = new CWHuodongDialog(mContext, mShowCloseBtn, mSessionCardTicket, new CWHuodongDialog.Callback() {
            @Override
            public void onReceive(Dialog dialog, SessionCardTicket sessionCardTicket) {
                receiveCardTicket();
            }
        });
        // With the close button (home), Back can also cancel the dialog; without it (vehicle
        // list), it closes only through this class, for example when a receive request finishes.
        dialog.setCancelable(mShowCloseBtn);
        dialog.show();
    }

    public void receiveCardTicket() {

        // With no session ticket there is nothing to request, so no progress indicator is shown
        // either.
        if (mSessionCardTicket == null) return;

        // One progress dialog is created on first use and reused on later attempts.
        if (progressDialog == null) progressDialog = Utils.createProgressDialog(mContext, "领取中...");
        progressDialog.show();

        ReceiveCardTicketRequest request = new ReceiveCardTicketRequest();
        request.setAuctionSessionID(Utils.toString(mSessionCardTicket.getSid()));
        request.setCardTicketTemplateID(Utils.toString(mSessionCardTicket.getCardTicketTemplateID()));
        service.receiveCardTicket(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String msg) {
                // Error code -10120 is handled exactly like success: the flag is stored and the
                // callback fires. Other errors show the server message, or a generic retry text
                // when that message is not valid.
                if (errorCode == -10120) {
                    setReceived();
                    if (mCallback != null) mCallback.onReceived(mSessionCardTicket);
                } else {
                    Utils.alert(mContext, Utils.stringIsValid(msg) ? msg : "错误，请重试！");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> result) {
                setReceived();
                if (mCallback != null) mCallback.onReceived(mSessionCardTicket);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the offer dialog closes even when an
                // error alert is shown.
                release();
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 把"已领取"状态存到本地文件里
     */
    private void setReceived() {
        // The current user is read again on every call, so a user switch changes the key; if there
        // is no current user, nothing is stored.
        mAccount = UserUtils.getCurrUser(mContext);
        if (mAccount != null) {
            // For example, user 42 and session 7 give the key "HUODONG_SESSION_42_7".
            String SHAREDPREFERENCES_CARDTICKET_MARKETING_KEY = SHAREDPREFERENCES_CARDTICKET_MARKETING_PREFIX + mAccount.getUserID() + "_" + mSessionCardTicket.getSid();
            CWSharedPreferencesUtils.putBoolean(mContext, SHAREDPREFERENCES_CARDTICKET_MARKETING_KEY, true);
        }
    }

    /**
     * 判断"已领取"状态是否存到本地文件里
     */
    public boolean hasReceived() {
        // Returns false when there is no current user; unlike receiveCardTicket, this needs a
        // non-null session ticket.
        mAccount = UserUtils.getCurrUser(mContext);
        if (mAccount != null) {
            String SHAREDPREFERENCES_CARDTICKET_MARKETING_KEY = SHAREDPREFERENCES_CARDTICKET_MARKETING_PREFIX + mAccount.getUserID() + "_" + mSessionCardTicket.getSid();
            return CWSharedPreferencesUtils.getBoolean(mContext, SHAREDPREFERENCES_CARDTICKET_MARKETING_KEY);
        }
        return false;
    }

    /**
     * 把"首页活动已展示"状态存到本地文件里
     */
    public void setHomeShowed() {
        mAccount = UserUtils.getCurrUser(mContext);
        if (mAccount != null) {
            // Uses the home prefix, so this flag is independent of the received flag for the same
            // user and session.
            String SHAREDPREFERENCES_CARDTICKET_MARKETING_KEY = SHAREDPREFERENCES_CARDTICKET_MARKETING_HOME_PREFIX + mAccount.getUserID() + "_" + mSessionCardTicket.getSid();
            CWSharedPreferencesUtils.putBoolean(mContext, SHAREDPREFERENCES_CARDTICKET_MARKETING_KEY, true);
        }
    }

    /**
     * 判断"首页活动已展示"状态是否存到本地文件里
     */
    public boolean hasHomeShowed() {
        mAccount = UserUtils.getCurrUser(mContext);
        if (mAccount != null) {
            String SHAREDPREFERENCES_CARDTICKET_MARKETING_KEY = SHAREDPREFERENCES_CARDTICKET_MARKETING_HOME_PREFIX + mAccount.getUserID() + "_" + mSessionCardTicket.getSid();
            return CWSharedPreferencesUtils.getBoolean(mContext, SHAREDPREFERENCES_CARDTICKET_MARKETING_KEY);
        }
        return false;
    }

    /**
     * Receives the session ticket after its received flag has been stored.
     */
    public interface Callback {
        void onReceived(SessionCardTicket sessionCardTicket);
    }

    public void release() {
        try {
            if (dialog != null)
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the field makes a second call do nothing.
        dialog = null;
    }
}
