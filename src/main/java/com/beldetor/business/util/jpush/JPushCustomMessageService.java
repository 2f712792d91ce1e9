/*
 * Receives JPush SDK callbacks, and most of them only log. When a notification is opened,
 * CWMainActivity is launched with the notification's title, content and extras. When one arrives,
 * the unread counter in shared preferences and the launcher badge are raised; then, if the app is
 * in the foreground and the extras' "fb" is not 1, the same fields are rebroadcast in-process.
 * Tag, alias and mobile-number results are passed to the TagAliasOperatorHelper singleton before
 * the superclass handles them.
 */
package com.beldetor.business.util.jpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.Utils;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

/**
 * 自定义JPUSH接收服务
 *
 */
public class JPushCustomMessageService extends JPushMessageService {
    private static final String TAG = "PushMessageService";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageOpened] " + notificationMessage);
        try {
            // The extra keys must match exactly what CWMainActivity reads, including the
            // "NOTIFIACATION" spelling.
            Intent intent = new Intent(context, CWMainActivity.class);
            //打开自定义的Activity
            intent.putExtra("isJPushMessage", true);
            intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", notificationMessage.notificationTitle);
            intent.putExtra("cn.jpush.android.ALERT", notificationMessage.notificationContent);
            intent.putExtra("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA", notificationMessage.notificationExtras);

            // NEW_TASK is required when starting an activity from a non-activity context;
            // CLEAR_TOP reuses an existing CWMainActivity and removes anything above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Any failure to launch is swallowed without logging.
            context.startActivity(intent);
        } catch (Throwable throwable) {
        }


    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
        // When notifications are disabled for the app, neither the badge nor the in-app broadcast
        // is updated.
        if (!Utils.isNotificationEnabled(context)) {
            return;
        }
        try {
            //红点数量加1
            int currentCount = CWSharedPreferencesUtils.getInt(context, "noReadMessageCount");
            CWSharedPreferencesUtils.putInt(context, "noReadMessageCount", ++currentCount);
            ShortcutBadger.applyCount(context, currentCount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays -1 when the extras are absent, are not JSON or lack "fb" (JSONObject.get throws
        // for a missing key), so those messages are still broadcast.
        int fb = -1;
        try {
            JSONObject jsonObject = new JSONObject(notificationMessage.notificationExtras);
            fb = Utils.toNumeric(jsonObject.get("fb").toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // fb == 1 suppresses the in-app broadcast. LocalBroadcastManager reaches only
            // receivers registered in this process, and only while the app is marked foreground.
            if (SysApplication.getInstance().isForeground && fb != 1) {
                Intent intent = new Intent("com.beldetor.push.MESSAGE_RECEIVED_ACTION");
                intent.putExtra("isJPushMessage", true);
                intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", notificationMessage.notificationTitle);
                intent.putExtra("cn.jpush.android.ALERT", notificationMessage.notificationContent);
                intent.putExtra("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA", notificationMessage.notificationExtras);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onRegister(Context context, String s) {
        Log.e(TAG, "[onRegister] " + s);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        Log.e(TAG, "[onConnected] " + b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The helper sees each result before the superclass default handling.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);

    }
}
