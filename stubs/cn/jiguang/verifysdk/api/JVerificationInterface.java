// Stand-in for the JVerification one-click login SDK (not served by any registry; it needs the
// carrier and its servers): it answers as a phone on which
// one-click login is not available (no carrier data connection to verify the number), so the app
// falls back to its own login. Only a test may make it hand out a login token, through
// setTestLoginToken.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    public static final int CODE_INIT_SUCCESS = 8000;
    public static final int CODE_LOGIN_SUCCESS = 6000;
    public static final int CODE_LOGIN_UNAVAILABLE = 2016;
    public static final int CODE_DISMISS_SUCCESS = 0;

    private static boolean initSuccess;
    private static JVerifyUIConfig uiConfig;
    private static String testLoginToken;

    /** Test hook: with a token, one-click login is available and loginAuth hands it out; null turns it off. */
    public static void setTestLoginToken(String token) {
        testLoginToken = token;
    }

    public static void init(Context context, RequestCallback<String> callback) {
        initSuccess = true;
        if (callback != null) {
            callback.onResult(CODE_INIT_SUCCESS, "init success");
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /** False: this phone cannot verify its number with the carrier. */
    public static boolean checkVerifyEnable(Context context) {
        return testLoginToken != null;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener, AuthPageEventListener eventListener) {
        String token = testLoginToken;
        if (token == null) {
            if (listener != null) {
                listener.onResult(CODE_LOGIN_UNAVAILABLE, "one-click login is not available on this phone", null, null);
            }
            return;
        }
        if (eventListener != null) {
            eventListener.onEvent(2, "auth page started");
        }
        if (listener != null) {
            listener.onResult(CODE_LOGIN_SUCCESS, token, "CM", null);
        }
    }

    /** Closes the login page; there is none open in the stand-in, so it always succeeds. */
    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        if (callback != null) {
            callback.onResult(CODE_DISMISS_SUCCESS, "dismiss success");
        }
    }
}
