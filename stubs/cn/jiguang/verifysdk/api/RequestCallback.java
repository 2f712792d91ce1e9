// Stand-in for the JVerification one-click login SDK (not served by any registry; it needs the
// carrier and its servers): the answer of an init or
// close request.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
