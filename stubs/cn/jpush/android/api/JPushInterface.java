// Stand-in for the JPush SDK (not served by any registry; push needs its servers): set-up,
// notification style, alias and tags. There is no push server here, so the device never registers
// (the registration id stays empty) and nothing is reported; alias and tags are kept in memory and
// each operation's result is handed, on the main thread, to the app's JPushMessageService declared
// in the manifest.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.android.service.JPushMessageService;

public class JPushInterface {

    private static boolean debugMode;
    private static boolean initialized;
    private static String alias;
    private static final Set<String> tags = new HashSet<>();
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    /** Empty: the device registers with the push server, and there is none here. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void onResume(Context context) {
        // Page statistics go to the push server; there is none here.
    }

    public static void onPause(Context context) {
        // Page statistics go to the push server; there is none here.
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSdk) {
        // The open report goes to the push server; there is none here.
    }

    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
        builders.put(builderId, builder);
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        JPushMessage message = result(sequence);
        deliver(context, service -> service.onAliasOperatorResult(context, message));
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        JPushMessage message = result(sequence);
        deliver(context, service -> service.onAliasOperatorResult(context, message));
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        addTags(context, sequence, newTags);
    }

    public static void addTags(Context context, int sequence, Set<String> newTags) {
        if (newTags != null) {
            tags.addAll(newTags);
        }
        JPushMessage message = result(sequence);
        deliver(context, service -> service.onTagOperatorResult(context, message));
    }

    private static JPushMessage result(int sequence) {
        JPushMessage message = new JPushMessage();
        message.setSequence(sequence);
        message.setErrorCode(0);
        message.setAlias(alias);
        message.setTags(new HashSet<>(tags));
        return message;
    }

    private interface Delivery {
        void to(JPushMessageService service);
    }

    private static void deliver(final Context context, final Delivery delivery) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent intent = new Intent(JPushMessageService.ACTION).setPackage(context.getPackageName());
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
            for (ResolveInfo info : services) {
                try {
                    Object service = Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
                    if (service instanceof JPushMessageService) {
                        delivery.to((JPushMessageService) service);
                    }
                } catch (ReflectiveOperationException ignored) {
                }
            }
        });
    }
}
