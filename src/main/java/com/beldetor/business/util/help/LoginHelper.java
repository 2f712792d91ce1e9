/*
 * Listens on the local broadcast bus for the "action_login" action and, when it arrives, logs the
 * user out, shows the session-expired alert, then opens the login screen and finishes the given
 * activity. registerReceiver and unregisterReceiver share the receiver and localBroadcastManager
 * fields: registering again before unregistering does nothing, and unregistering has an effect
 * only after a register. Pair the two calls with the activity's lifecycle so the receiver does not
 * outlive it.
 */
package com.beldetor.business.util.help;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.library.constant.ErrorCode;
import com.beldetor.library.util.Utils;

/**
 * 登录Helper类
 */
public class LoginHelper {
    public BroadcastReceiver receiver = null;
    public LocalBroadcastManager localBroadcastManager = null;

    public void registerReceiver(final Activity activity) {
        if(receiver == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(activity);
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_login");
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, Intent intent) {
                    // Reacts only when Utils.activityIsTopOfTrack accepts this activity, so other
                    // registered activities ignore the same broadcast.
                    if(activity == null || !Utils.activityIsTopOfTrack(activity)) {
                        return;
                    }
                    Log.i("LoginHelper", "打开登录界面");

                    // Logout runs before the alert is shown, so it happens whether or not the
                    // alert callback ever runs.
                    UserHelper.logout(context);
                    Utils.alert(activity, ErrorCode.CWNetErrorCodeSessionExpired.getMessage(), new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            //页面跳转
                            Intent intent = new Intent(context, CWLoginActivity.class);
                            // The receiver's context is not an Activity, and starting an activity
                            // from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                            if(activity != null) {
                                activity.finish();
                            }
                        }
                    });
                }
            };
            localBroadcastManager.registerReceiver(receiver, filter);
        }
    }

    public void unregisterReceiver(final Context context) {
        if(receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
            // Clearing the field lets a later registerReceiver build and register a fresh
            // receiver.
            receiver = null;
        }
    }
}
