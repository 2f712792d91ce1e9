/*
 * Sends signed HTTP POST requests through OkHttp and turns the server's JSON envelope into
 * business callbacks on the main thread. Each send or upload path merges device and session
 * parameters into the body, signs the final JSON text, resolves the address with processUrl, and
 * enqueues the call with an InnerCallback. InnerCallback reads the body, unwraps "data", checks
 * "code", maps negative codes to errors or a kick-off broadcast, converts the data to the
 * callback's generic type with fastjson, and posts success or exception followed by finish. All
 * calls share one static client, except the timeout overload of send, which builds its own.
 */
package com.beldetor.library.network;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.beldetor.library.R;
import com.beldetor.library.constant.ErrorCode;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.entity.CommonNetworksInfo;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络层封装(网络框架: okhttp)； <br>
 * 包含普通异步网络请求，文件上传等（该文件相当于重量级文件）；
 */
public class Networks {
    /**
     * 连接超时时间
     */
    public static final int HTTP_TIME_OUT = 30000;
    /**
     * Shared by send and every uploadFile overload: 30 seconds each for the connect, write and
     * read phases, and it retries when a connection fails.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient.Builder().retryOnConnectionFailure(true)
            .connectTimeout(HTTP_TIME_OUT, TimeUnit.MILLISECONDS)
            .writeTimeout(HTTP_TIME_OUT, TimeUnit.MILLISECONDS)
            .readTimeout(HTTP_TIME_OUT, TimeUnit.MILLISECONDS)
            .build();
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Default media type for file parts when an upload caller passes a null mediaType.
     */
    public static final MediaType multipartFormDataMediaType = MediaType.parse("multipart/form-data; charset=utf-8");
    public static final MediaType multipartImgMediaType = MediaType.parse("image/jpeg");

    /**
     * Returns the lowercase MD5 of the body text joined to the current user's session key, or null
     * when there is no current user or any step throws; a null result later goes into the Sign
     * header through Utils.toString.
     */
    private static String getSign(Context context, String jsonBody) {
        String sign = null;
        try {
            CWAccount user = UserUtils.getCurrUser(context);
            if (user != null) {
                sign = Utils.md5(jsonBody + user.getSessionKey()).toLowerCase();
            }
        } catch (Exception ex) {
        }
        return sign;
    }

    /**
     * 以json的形式发送post请求(默认30秒超时)
     *
     * @param context
     * @param tag      标签(未使用)
     * @param url      请求接口网址
     * @param jsonBody 请求参数
     * @param callBack 请求成功或失败的回调
     */
    public static <E, T> void send(Context context, final String tag, final String url, E jsonBody, final BussinessCallBack<T> callBack) {
        // A String body passes through as given, so caller-built JSON text is not serialized
        // again; any other object is serialized with fastjson.
        String jsonStr;
        if (jsonBody instanceof String) {
            jsonStr = (String) jsonBody;
        } else {
            jsonStr = JSON.toJSONString(jsonBody);
        }

        //添加公共参数
        try {
            // When Utils.stringIsValid rejects the text, merging starts from an empty object; if
            // the text is not valid JSON the constructor throws, and the catch leaves jsonStr
            // exactly as the caller gave it, without the common parameters.
            JSONObject jsonObject = Utils.stringIsValid(jsonStr) ? new JSONObject(jsonStr) : new JSONObject();
            jsonObject = addCommonParamsBody(context, url, jsonObject);
            jsonStr = jsonObject.toString();
        } catch (Exception ex) {
        }
        // Must run after the merge, because the signature covers the exact text placed in the body
        // below; signing earlier would not match what the server receives.
        String sign = getSign(context, jsonStr);

        //处理请求地址
        String urlNew = processUrl(context, url);

        // The callback keeps the unresolved url, not urlNew.
        InnerCallback<T> responseCallback = new InnerCallback<>(context, url, callBack);
        RequestBody body = RequestBody.create(jsonMediaType, jsonStr);
        Request request = new Request.Builder()
                .addHeader("AppVersion", DeviceUtils.getCurrVersionName(context))
                .addHeader("Sign", Utils.toString(sign))
                .url(urlNew)
                .post(body)
                .build();

        // Asynchronous: OkHttp calls InnerCallback on its own thread, and InnerCallback reposts
        // every outcome to the main looper.
        okHttpClient.newCall(request).enqueue(responseCallback);
    }

    /**
     * 以json的形式发送post请求（并可以设置超时时间）
     *
     * @param context
     * @param tag           标签(未使用)
     * @param url           请求接口网址
     * @param jsonBody      请求参数
     * @param timeoutMillis 超时时间
     * @param callBack      请求成功或失败的回调
     */
    public static <E, T> void send(Context context, final String tag, final String url, E jsonBody, long timeoutMillis, final BussinessCallBack<T> callBack) {
        // Same build, sign and resolve steps as the 30-second overload; only the client used to
        // run the call differs.
        String jsonStr;
        if (jsonBody instanceof String) {
            jsonStr = (String) jsonBody;
        } else {
            jsonStr = JSON.toJSONString(jsonBody);
        }

        //添加公共参数
        try {
            JSONObject jsonObject = Utils.stringIsValid(jsonStr) ? new JSONObject(jsonStr) : new JSONObject();
            jsonObject = addCommonParamsBody(context, url, jsonObject);
            jsonStr = jsonObject.toString();
        } catch (Exception ex) {
        }
        String sign = getSign(context, jsonStr);

        //处理请求地址
        String urlNew = processUrl(context, url);

        InnerCallback<T> responseCallback = new InnerCallback<>(context, url, callBack);
        RequestBody body = RequestBody.create(jsonMediaType, jsonStr);
        Request request = new Request.Builder()
                .addHeader("AppVersion", DeviceUtils.getCurrVersionName(context))
                .addHeader("Sign", Utils.toString(sign))
                .url(urlNew)
                .post(body)
                .build();

        // A new client is built for each call, with the caller's timeout applied to all three
        // phases; it does not use the shared okHttpClient.
        OkHttpClient okHttpClientTemp = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
        okHttpClientTemp.newCall(request).enqueue(responseCallback);
    }

    /**
     * 上传文件(文件类型 'multipart/form-data')
     *
     * @param context  上下文
     * @param file     文件对象
     * @param folder   文件夹
     * @param callBack 网络请求回调
     */
    public static void uploadFile(Context context, File file, String folder, final BussinessCallBack<String> callBack) {
        // A null mediaType makes every file part default to multipart/form-data further down.
        uploadFile(context, file, folder, null, callBack);
    }

    /**
     * 上传文件
     *
     * @param context       上下文
     * @param file          文件对象
     * @param folder        文件夹
     * @param mediaType     文件类型(默认'multipart/form-data')
     * @param bussinessBack 网络请求回调
     */
    public static void uploadFile(Context context, File file, String folder, MediaType mediaType, final BussinessCallBack<String> bussinessBack) {
        // A relative path, so processUrl prefixes it with the host resource that suits this build.
        String urlOld = "api/File/PostFormData";
        String urlNew = processUrl(context, urlOld);

        uploadFile(context, urlNew, file, folder, mediaType, bussinessBack);
    }

    /**
     * 上传文件
     *
     * @param context
     * @param url           自定义url
     * @param file          文件对象
     * @param folder        文件夹
     * @param mediaType     文件类型(默认'multipart/form-data')
     * @param bussinessBack
     */
    public static void uploadFile(Context context, String url, File file, String folder, MediaType mediaType, final BussinessCallBack<String> bussinessBack) {
        // The File under "apifiles" becomes a file part and "Folder" becomes a text part in the
        // multipart form.
        Map<String, Object> paramMap = new ArrayMap<>();
        paramMap.put("apifiles", file);
        paramMap.put("Folder", folder);

        uploadFile(context, url, paramMap, mediaType, bussinessBack);

    }

    /**
     * 上传多个文件
     *
     * @param context
     * @param url           自定义url
     * @param paramMap      文件对象
     * @param mediaType     文件类型(默认'multipart/form-data')
     * @param bussinessBack
     */
    public static void uploadFile(Context context, String url, Map<String, Object> paramMap, MediaType mediaType, final BussinessCallBack<String> bussinessBack) {
        // A null or empty url falls back to the default upload endpoint, so callers can pass null
        // to get it.
        if (Utils.stringIsNullOrEmpty(url)) {
            String urlOld = "api/File/PostFormData";
            url = processUrl(context, urlOld);
        }

        // This JSON is built only to compute the signature; the request body itself is multipart.
        // If building fails, jsonStr stays null and getSign signs the text "null" joined to the
        // session key.
        String jsonStr = null;
        ArrayMap<String, String> commonParamMap = getCommonParams(context);
        try {
            JSONObject jsonObject = new JSONObject();
            if (commonParamMap != null && commonParamMap.size() > 0) {
                Iterator<String> iterator = commonParamMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = commonParamMap.get(key);
                    jsonObject.put(key, value);
                }
            }

            // The inner try keeps the common parameters in the signed text even if copying a
            // caller entry throws.
            try {
                if (paramMap != null && paramMap.size() > 0) {
                    Iterator<Map.Entry<String, Object>> iterator = paramMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Exception ex) {
            }
            jsonStr = jsonObject.toString();
        } catch (Exception ex) {
        }

        // Signed over the common parameters plus the caller's entries, matching the fields sent as
        // form parts.
        String sign = getSign(context, jsonStr);

        InnerCallback<String> responseCallback = new InnerCallback<>(context, url, bussinessBack);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Common parameters go in first as text parts, and null values are skipped. A key that is
        // in both maps is sent as two parts.
        if (commonParamMap != null && commonParamMap.size() > 0) {
            Iterator<String> iterator = commonParamMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    if (commonParamMap.get(key) != null) {
                        builder.addFormDataPart(key, Utils.toString(commonParamMap.get(key)));
                    }
                } catch (Exception ex) {
                }
            }
        }

        if (paramMap != null && paramMap.size() > 0) {
            Iterator<Map.Entry<String, Object>> iterator = paramMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();

                try {
                    // File values become file parts named by the file's own name, with the
                    // caller's media type or the default. Every other value is sent as text
                    // through Utils.toString. Each entry has its own try, so a part that fails to
                    // build is dropped and the rest are still sent.
                    if (entry.getValue() instanceof File) {
                        File fileTemp = (File) entry.getValue();
                        MediaType mediaTypeTemp = mediaType == null ? multipartFormDataMediaType : mediaType;
                        builder.addFormDataPart(entry.getKey(), fileTemp.getName(), RequestBody.create(mediaTypeTemp, fileTemp));
                    } else {
                        builder.addFormDataPart(entry.getKey(), Utils.toString(entry.getValue()));
                    }
                } catch (Exception ex) {
                }
            }
        }

        RequestBody body = builder.build();
        Request request = new Request.Builder()
                .addHeader("Content-Type", "application/json")
                .addHeader("AppVersion", DeviceUtils.getCurrVersionName(context))
                .addHeader("Sign", Utils.toString(sign))
                .url(url)
                .post(body)
                .build();

        // Runs on the shared 30-second client, so large uploads must finish within that read and
        // write timeout.
        okHttpClient.newCall(request).enqueue(responseCallback);
    }

    /**
     * 网络请求的回调
     *
     */
    private static class InnerCallback<T> implements Callback {
        /**
         * A weak reference, so a pending call does not keep an Activity alive. Once it is cleared,
         * failures fall back to the exception text and the kick-off broadcast is skipped.
         */
        private final WeakReference<Context> ctxReference;
        private final BussinessCallBack<T> target;
        private String uri;

        public InnerCallback(Context context, String uri, BussinessCallBack<T> target) {
            this.ctxReference = new WeakReference<Context>(context);
            this.uri = uri;
            this.target = target;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            logException(e);

            // Transport failures are reported with code -10000, using the localized network_error
            // string while the context is alive and the exception message otherwise, and then
            // finish is posted.
            if (e instanceof ConnectException || e instanceof SocketTimeoutException
                    || e instanceof UnknownHostException || e instanceof IOException) {
                String errMessage = ctxReference != null && ctxReference.get() != null ? ctxReference.get().getString(R.string.network_error) : e.getMessage();
                onBusException(-10000, errMessage);
                onBusFinish();
            } else {
                onBusException(-10000, ErrorCode.CWNetErrorCodeServerException.getMessage());
                onBusFinish();
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            // The body can be read only once; if reading throws, content stays null and is
            // reported below as empty data.
            String content = null;
            try {
                content = response.body().string();
            } catch (Exception ex) {
            }

            // The code treats result as the raw body text. A null result ends the call with
            // UNKNOWN and an empty-data message.
            ResponseInfo responseInfo = new ResponseInfo<>(null, content, false);
            if (responseInfo.result == null) {
                onBusException(ErrorCode.UNKNOWN.getCode(), "返回数据为空");
                onBusFinish();
                return;
            }

            // A result that is not a String skips envelope parsing and goes straight to success.
            if (!(responseInfo.result instanceof String)) {
                onBusSuccess((ResponseInfo<T>) responseInfo);
                onBusFinish();
                return;
            }

            JSONObject jsonObject = null;
            String dataStr = null;
            try {
                dataStr = (String) responseInfo.result;
                if (dataStr == null || "".equals(dataStr)) {
                    onBusException(ErrorCode.UNKNOWN.getCode(), "返回数据为空");
                    onBusFinish();
                    return;
                }

                // Parses the envelope. If "data" is present, dataStr becomes its string form, e.g.
                // {"code":0,"data":{"id":1}} gives {"id":1}; otherwise the whole text is kept for
                // conversion. Text that is not JSON ends with the generic UNKNOWN error.
                jsonObject = new JSONObject(dataStr);
                if (jsonObject.has("data")) {
                    dataStr = jsonObject.getString("data");
                }
            } catch (Exception ex) {
                onBusException(ErrorCode.UNKNOWN.getCode(), "程序开小差了");
                onBusFinish();
                return;
            }

            // Defaults when a field is absent: totalCount -1, isShowDealer 0, keyWordList null.
            // "code" is required, and getInt throws into the generic error when it is missing or
            // not a number.
            int responseCode = ErrorCode.UNKNOWN.getCode();
            String responseMessage = "";
            int totalCount = -1;
            int isShowDealer = 0;
            List<String> keyWordList = null;
            try {
                responseCode = jsonObject.getInt("code");
                if (jsonObject.has("message")) {
                    responseMessage = jsonObject.getString("message");
                }
                if (jsonObject.has("totalCount")) {
                    totalCount = jsonObject.getInt("totalCount");
                }
                if (jsonObject.has("isShowDealer")) {
                    isShowDealer = jsonObject.getInt("isShowDealer");
                }

                // 关键字列表解析失败时不影响其余结果
                try {
                    if (jsonObject.has("keyWordList")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("keyWordList");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            keyWordList = new ArrayList<>();
                            try {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element is turned into a string through Utils.toString;
                                    // if one throws, the elements already added are kept.
                                    keyWordList.add(Utils.toString(jsonArray.get(i)));
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            } catch (Exception ex) {
                onBusException(ErrorCode.UNKNOWN.getCode(), "程序开小差了");
                onBusFinish();
                return;
            }

            // A negative code is a server-side error; zero or any positive code continues to
            // conversion and success.
            if (responseCode < 0) {
                // The code handles a null return for codes the enum does not map.
                ErrorCode errorCode = ErrorCode.valueOf(responseCode);
                if (errorCode == ErrorCode.CWNetErrorCodeSignatureFailure || errorCode == ErrorCode.CWNetErrorCodeSessionExpired) {//签名失败  会话失效
                    // With a live context, a signature failure or expired session sends the
                    // kick-off action through LocalBroadcastManager, and the caller gets only
                    // onFinish with no error callback. Only when the context is gone is the error
                    // delivered.
                    if (ctxReference.get() != null) {
                        Intent intent = new Intent();
                        intent.setAction("com.beldetor.business.Intent_ACTION_KICK_OFF");
                        LocalBroadcastManager.getInstance(ctxReference.get()).sendBroadcast(intent);
                    } else {
                        onBusException(errorCode.getCode(), errorCode.getMessage());
                    }

                    onBusFinish();
                    return;
                } else if (errorCode == ErrorCode.CWNetErrorCodeDataCheckException) {//数据检查异常
                    // For data-check errors the server's own message is preferred, and the enum's
                    // message is used when the server's message is not valid.
                    onBusException(errorCode.getCode(), !Utils.stringIsValid(responseMessage) ? errorCode.getMessage() : responseMessage);
                    onBusFinish();
                } else {
                    // Known codes report the enum's code and message; unknown ones pass through
                    // the server's values, e.g. an unmapped -5 with message "x" reaches
                    // onBussinessException(-5, "x").
                    if (errorCode != null) {
                        onBusException(errorCode.getCode(), errorCode.getMessage());
                    } else {
                        onBusException(responseCode, responseMessage);
                    }
                    onBusFinish();
                    return;
                }

                return;
            }

            // Conversion is driven by the type returned by target.getGenericType(): when its first
            // type argument is not String, dataStr is parsed by fastjson into that type and
            // replaces result. String targets receive dataStr's source text unchanged.
            if (this.target != null) {
                Type type = this.target.getGenericType();
                if (type instanceof ParameterizedType) {
                    ParameterizedType parameterizedType = (ParameterizedType) type;
                    Type[] formalTypeArgs = parameterizedType.getActualTypeArguments();
                    int itemCount = formalTypeArgs.length;
                    if (itemCount > 0) {
                        Type typeArg = formalTypeArgs[0];
                        if (typeArg != String.class) {//目标数据不是字符串时，需要进行转换
                            try {
                                // dataStr here is the "data" field when present, otherwise the
                                // whole envelope text.
                                responseInfo.result = JSON.parseObject(dataStr, typeArg);
                            } catch (Exception ex) {
                                logException(ex);
                                Log.d("Networks InnerCallback", "转型失败: 原始内容 " + responseInfo.result + "， 目标类型 " + typeArg);

                                // A model that does not match the data ends the call with an error
                                // instead of a partly filled result.
                                onBusException(ErrorCode.UNKNOWN.getCode(), "转换失败,请检查数据模型是否正确");
                                onBusFinish();
                                return;
                            }
                        }
                    }
                }
            }

            if (this.target != null) {
                // setUserTag runs on this thread before the success is posted, so the paging and
                // keyword metadata is already set when onSuccess runs.
                TotalCountData countData = new TotalCountData(totalCount, responseCode, responseMessage, isShowDealer, keyWordList);
                this.target.setUserTag(countData);
            }
            onBusSuccess((ResponseInfo<T>) responseInfo);
            onBusFinish();
        }

        /**
         * Each helper posts its own Runnable to the main looper; posts from one thread run in
         * order, so onFinish always comes after the exception or success posted just before it.
         * Nothing is posted to a null target.
         */
        private void onBusException(final int errorCode, final String errorMessage) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.onBussinessException(errorCode, Utils.toString(errorMessage));
                    }
                }
            });
        }

        private void onBusSuccess(final ResponseInfo<T> result) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.onSuccess(result);
                    }
                }
            });
        }

        private void onBusFinish() {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.onFinish();
                    }
                }
            });
        }
    }

    /**
     * 添加公共请求参数(jsonObject格式)
     *
     * @param context        上下文
     * @param commonJsonBody json请求体
     * @return
     */
    private static JSONObject addCommonParamsBody(Context context, String path, JSONObject commonJsonBody) {
        // Mutates and returns the same object. Common keys overwrite any caller field with the
        // same name. If a put throws, the outer catch stops the loop, and keys already written
        // stay in the body.
        ArrayMap<String, String> params = getCommonParams(context);
        try {
            if (params != null && params.size() > 0) {
                Iterator<String> iterator = params.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // endDeviceNumber gets special handling: on the dealer-login path, when the
                    // body's "mobile" equals the account_app_store string resource, the device
                    // number is sent empty instead of the stored one.
                    if (Utils.toString(key).equalsIgnoreCase("endDeviceNumber")) {
                        boolean useNull = false;
                        String endDeviceNumber = null;
                        try {
                            if (isLMPLoginApi(path) && commonJsonBody != null && commonJsonBody.has("mobile")) {
                                if (Utils.toString(commonJsonBody.getString("mobile")).equals(context.getString(R.string.account_app_store))) {
                                    useNull = true;
                                    endDeviceNumber = "";
                                }
                            }
                        } catch (Exception ex) {
                        }

                        // Empty string when the login-account check above matched, otherwise the
                        // common device number.
                        endDeviceNumber = useNull ? "" : params.get(key);
                        commonJsonBody.put(key, endDeviceNumber);

                    } else {
                        commonJsonBody.put(key, params.get(key));
                    }
                }
            }
        } catch (Exception ex) {
        }

        return commonJsonBody;
    }

    private static boolean isLMPLoginApi(String path) {
        boolean result = false;
        try {
            result = Utils.toString(path).toLowerCase().contains("api/User/DealerLogin".toLowerCase());
        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * 获取公共参数(bodyParams方式)
     *
     * @param context 上下文
     * @return 公共参数Map
     */
    private static ArrayMap<String, String> getCommonParams(Context context) {
        // Collects the common parameters from CommonNetworksHelper without a null check on its
        // result, then adds device details and the client version.
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        CommonNetworksInfo commonInfo = CommonNetworksHelper.getCommonNetworksInfo(context);
        params.put("sessionId", commonInfo.getSessionId());
        params.put("requestGroupID", commonInfo.getRequestGroupID());
        params.put("requestSource", commonInfo.getRequestSource());
        params.put("clientInstitutionID", commonInfo.getClientInstitutionID());
        params.put("loginUserID", commonInfo.getLoginUserID());
        params.put("clientIP", commonInfo.getClientIP());
        params.put("endDeviceNumber", commonInfo.getEndDeviceNumber());
        params.put("cityName", commonInfo.getAddress());
        params.put("bundleID", commonInfo.getBundleID());

        try {
            // Reports "4G" whenever Wi-Fi is not enabled, without checking the actual connection
            // type.
            String deviceNetwork = DeviceUtils.isWifiEnabled(context) ? "Wifi" : "4G";
            params.put("deviceNetwork", deviceNetwork);
            String deviceModel = Build.BRAND + " " + Build.MODEL;
            params.put("deviceModel", deviceModel);
            // Produces text like "Android13_33" from the release name and SDK level. The try keeps
            // the earlier entries if reading device details throws.
            String systemVersion = "Android" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
            params.put("systemVersion", systemVersion);
        } catch (Exception ex) {
        }

        String clientVersion = UserUtils.getClientVersion(context);
        // Uses the key "ClientVersion" with a capital C, unlike the other keys; the server
        // receives it as written.
        params.put("ClientVersion", clientVersion);
        return params;
    }

    /**
     * 根据url判断是否需要切换对应接口地址
     *
     * @param context
     * @param urlOld
     * @return
     */
    private static String processUrl(Context context, String urlOld) {
        // Absolute URLs are checked against the prefixes below in order, and the first match wins.
        // Most test and staging prefixes are rewritten to production hosts unless this is a UAT
        // build, while the auction-production prefix is rewritten to host_uat only in a UAT build.
        // Unmatched absolute URLs are returned unchanged.
        String urlNew = urlOld;
        if (urlOld.startsWith("http")) {
            if (urlOld.startsWith("http://saas.v5.webservice.dealer-test.example/saaswebapi/") && !Utils.isUatApp(context)) {
                urlNew = urlOld.replace("http://saas.v5.webservice.dealer-test.example/saaswebapi/", "https://webservice.dealer-prod.example/saaswebapi/");
            } else if (urlOld.startsWith("http://operation.webservice.dealer-test.example") && !Utils.isUatApp(context)) {
                urlNew = urlOld.replace("http://operation.webservice.dealer-test.example", "http://operation.webservice.dealer-prod.example");
            } else if (urlOld.startsWith("http://vod-api.dealer-test.example/") && !Utils.isUatApp(context)) {
                urlNew = urlOld.replace("http://vod-api.dealer-test.example/", "https://video-api.dealer-prod.example/");
            } else if (urlOld.startsWith("http://api2.auction-prod.example/")) {
                if (Utils.isUatApp(context)) {
                    // Outside a UAT build, this prefix is left as it is.
                    urlNew = urlOld.replace("http://api2.auction-prod.example/", context.getString(R.string.host_uat));
                }
            } else if (urlOld.startsWith("http://p-api.uat.dealer-stage.example/") && !Utils.isUatApp(context)) {
                urlNew = urlOld.replace("http://p-api.uat.dealer-stage.example/", context.getString(R.string.host));
            } else if (urlOld.startsWith("http://bz-api.dealer-test.example/") && !Utils.isUatApp(context)) {
                urlNew = urlOld.replace("http://bz-api.dealer-test.example/", "http://bz.api.dealer-prod.example/");
            } else if (urlOld.startsWith("http://live-api.uat.dealer-stage.example") && !Utils.isUatApp(context)) {
                urlNew = urlOld.replace("http://live-api.uat.dealer-stage.example", "https://live.api.auction-prod.example");
            }

        } else {
            // Relative paths are joined directly to the host resource, e.g.
            // "api/File/PostFormData" becomes host_uat or host followed by that path, so the
            // resource string supplies any separator.
            if (Utils.isUatApp(context)){
                urlNew = context.getString(R.string.host_uat) + urlOld;
            }else{
                urlNew = context.getString(R.string.host) + urlOld;
            }
        }
        return urlNew;
    }

    private static void logException(Exception ex) {
    }
}
