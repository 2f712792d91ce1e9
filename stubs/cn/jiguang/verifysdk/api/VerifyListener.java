// Stand-in for the JVerification one-click login SDK (not served by any registry; it needs the
// carrier and its servers): the result of a login
// request: code 6000 with the login token as content, any other code when there is none.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
