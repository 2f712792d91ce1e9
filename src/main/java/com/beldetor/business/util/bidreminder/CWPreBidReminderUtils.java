/*
 * Shows a pre-bid reminder dialog at most once per session and auction item, and not at all while
 * a global opt-out flag is true. show() first reads two SharedPreferences flags: the global
 * opt-out and a per-item viewed flag keyed by sessionId and auctionItemId. If either is set, it
 * calls onClose at once. Otherwise it replaces any earlier dialog, forwards the dialog's callbacks
 * to the caller's OnListener, and shows the dialog only while the host Activity is alive. Closing
 * the dialog writes both flags before onClose runs, so a later show() for the same item returns
 * straight away.
 */
package com.beldetor.business.util.bidreminder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.beldetor.business.util.CWPreBidReminderDialog;
import com.beldetor.library.util.CWSharedPreferencesUtils;

/**
 * 出价提醒
 */
public class CWPreBidReminderUtils {
    /**
     * Pattern for the per-item viewed key; the two %s slots take sessionId then auctionItemId, so
     * a different sessionId gives a fresh key for the same item.
     */
    public final static String SHAREDPREFERENCES_PRE_BID_REMINDER = "SHAREDPREFERENCES_PRE_BID_REMINDER_%s_%s";
    /**
     * One key shared by every item and session; while it reads true, show() skips the dialog
     * everywhere.
     */
    public final static String SHAREDPREFERENCES_PRE_BID_REMINDER_NOT_AGAIN = "SHAREDPREFERENCES_PRE_BID_REMINDER_NOT_AGAIN";

    private Context mContext;
    private String sessionId;
    private String auctionItemId;
    private String carSkeletonUrl;

    private CWPreBidReminderDialog preBidReminderDialog;
    private OnListener listener;

    /**
     * The dialog is only shown when mContext is an Activity that is neither finishing nor
     * destroyed.
     */
    public CWPreBidReminderUtils(Context mContext, String sessionId, String auctionItemId, String carSkeletonUrl, OnListener listener) {
        this.mContext = mContext;
        this.sessionId = sessionId;
        this.auctionItemId = auctionItemId;
        this.carSkeletonUrl = carSkeletonUrl;
        this.listener = listener;
    }

    public void show(){
        // The opt-out is checked first; both early returns still call onClose so the caller
        // carries on as if the dialog had been closed.
        if(isNotRemindAgain()){
            if(listener != null)
                listener.onClose();
            return;
        }
        if(hasViewed()){
            if(listener != null)
                listener.onClose();
            return;
        }
        // Closes a dialog left by an earlier call; on the first call the field is null and the
        // exception is swallowed.
        try{
            preBidReminderDialog.dismiss();
            preBidReminderDialog = null;
        }catch (Exception e){}

        preBidReminderDialog = new CWPreBidReminderDialog(mContext, new CWPreBidReminderDialog.OnListener() {
            @Override
            public void clickGoDetectionReport() {
                if(listener != null)
                    listener.goDetectionReport();
            }

            @Override
            public void clickClose(Dialog dialog, boolean hasChecked) {
                // hasChecked overwrites the global flag, so closing with the box unticked stores
                // false; the item is marked viewed either way.
                setNotRemindAgain(hasChecked);
                setHasViewed();
                if(listener != null)
                    listener.onClose();
            }
        });

        preBidReminderDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed and finishes the hosting Activity itself, not only the dialog.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    ((Activity)mContext).finish();
                    return true;
                }
                return false;
            }
        });

        try{
            // When the Activity is finishing or destroyed nothing is shown and no listener
            // callback fires.
            if(mContext != null && mContext instanceof Activity
                    && !((Activity)mContext).isFinishing() && !((Activity)mContext).isDestroyed())
                preBidReminderDialog.show();
        }
        catch (Exception e){e.printStackTrace();}
    }

    /**
     * Any exception is swallowed, including the case where show() never created a dialog.
     */
    public void dismiss(){
        try{preBidReminderDialog.dismiss();
        }catch (Exception e){}
    }

    /**
     * Example: sessionId "s1" and auctionItemId "42" give
     * SHAREDPREFERENCES_PRE_BID_REMINDER_s1_42.
     */
    private String getAuctionItemKey(){
        return String.format(SHAREDPREFERENCES_PRE_BID_REMINDER, sessionId, auctionItemId);
    }

    private boolean hasViewed(){
        return CWSharedPreferencesUtils.getBoolean(mContext, getAuctionItemKey());
    }
    private void setHasViewed(){
        CWSharedPreferencesUtils.putBoolean(mContext, getAuctionItemKey(), true);
    }

    private boolean isNotRemindAgain(){
        return CWSharedPreferencesUtils.getBoolean(mContext, SHAREDPREFERENCES_PRE_BID_REMINDER_NOT_AGAIN);
    }
    private void setNotRemindAgain(boolean isNotRemindAgain){
        CWSharedPreferencesUtils.putBoolean(mContext, SHAREDPREFERENCES_PRE_BID_REMINDER_NOT_AGAIN, isNotRemindAgain);
    }


    /**
     * goDetectionReport forwards the dialog's report button; onClose fires after the dialog closes
     * or when show() decides not to display it.
     */
    public interface OnListener{
        void goDetectionReport();
        void onClose();
    }
}
