// Stand-in for the JVerification one-click login SDK (not served by any registry; it needs the
// carrier and its servers): a tap on a view the app added
// to the login page.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
