// Stand-in for the JVerification one-click login SDK (not served by any registry; it needs the
// carrier and its servers): events of the login page
// (2: opened, 1: closed by its back button).
package cn.jiguang.verifysdk.api;

public interface AuthPageEventListener {
    void onEvent(int cmd, String msg);
}
