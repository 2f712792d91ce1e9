/*
 * Receives hook calls from the beauty engine around init, render and settings changes, and turns
 * render result codes into Android log lines. afterInit stores the context's resources, its
 * package name and a weak engine reference. afterRender and afterRenderTexture pass each result to
 * handleResultCode, which sends the code to the debug handler when debug logging is on, sends -9
 * to the license handler and sends other non-zero codes to the failure table. Message text comes
 * from string resources, and the license and debug handlers also read the engine's runtime info
 * map. EngineObserverManager holds the shared instance, and most other hooks have empty bodies.
 */
package com.aliyun.android.libqueen.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;

import com.aliyun.allinone.R;
import com.aliyun.android.libqueen.QueenConfig;
import com.aliyun.android.libqueen.QueenEngine;
import com.aliyun.android.libqueen.Texture2D;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class DefaultEngineObserver {

    /**
     * Weak, so the observer does not keep the engine alive; the debug and license handlers return
     * false when it is unset or already collected.
     */
    WeakReference<QueenEngine> mEngineWeakReference;
    /**
     * Set only in afterInit; all message text is looked up through it.
     */
    private Resources mCurContextResources;
    /**
     * Package name used to look up license message strings by resource name.
     */
    private String mCurAppPkgName;
    /**
     * Turned on by afterEnableDebugLog and never turned off here.
     */
    private boolean mEnableDebug = false;
    private int mSkipFramCnt = 0;

    /**
     * Process-wide holder of the observer the engine reports to, created on the first getInstance
     * call through the lazy holder class.
     */
    public static class EngineObserverManager {
        private DefaultEngineObserver mEngineObserver = new DefaultEngineObserver();

        private EngineObserverManager() {
        }

        public static EngineObserverManager getInstance() {
            return LAZY_HOLDER.sInstance;
        }

        public DefaultEngineObserver getEngineObserver() {
            return mEngineObserver;
        }

        public void setEngineObserver(DefaultEngineObserver engineObserver) {
            // A null argument installs a fresh default observer, so getEngineObserver never
            // returns null.
            mEngineObserver = engineObserver != null ? engineObserver : new DefaultEngineObserver();
        }

        /**
         * The JVM initializes this class on first access, which gives lazy, thread-safe creation
         * of the single manager.
         */
        private static class LAZY_HOLDER {
            private static EngineObserverManager sInstance = new EngineObserverManager();
        }
    }

    /**
     * Maps known failure codes to message strings and logs them at error level. Returns true only
     * for a code in the table; an unknown code such as -1 leaves errMsg null, so nothing is logged
     * and false is returned.
     */
    protected boolean handelFailedResultCode(int resultCode) {
        boolean parseResultCode = true;
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(-3, R.string.queen_log_result_invalid_params);
        map.put(-4, R.string.queen_log_result_timeout);
        map.put(-5, R.string.queen_log_result_file_error);
        map.put(-6, R.string.queen_log_result_file_not_exist);
        map.put(-7, R.string.queen_log_result_file_unzip_error);
        map.put(-8, R.string.queen_log_result_net_error);
        map.put(-2, R.string.queen_log_result_invalid_handle);

        String errMsg = null;
        if (map.containsKey(resultCode)) {
            int resId = map.get(resultCode);
            errMsg = mCurContextResources.getString(resId);
        } else {
            parseResultCode = false;
        }
        printErrorMesaage(errMsg);

        return parseResultCode;
    }

    /**
     * Logs at info level for two codes only. Code 0 gives the detected face count from the
     * face_num entry, the no-face message, or an empty string when the entry is absent; code -10
     * gives the code with the no-effect message. Always returns false, including when the engine
     * is gone.
     */
    protected boolean handleDebugResultCode(int resultCode) {
        QueenEngine engine = null;
        if (mEngineWeakReference != null) engine = mEngineWeakReference.get();
        if (engine == null) return false;
        HashMap<String, Object> map = engine.getEngineRuntimeInfo();
        Object faceNumObj = map.get("face_num");
        long faceNum = 0;
        String faceNumMsg = "";

        if (faceNumObj != null) {
            faceNum = (Long) faceNumObj;

            if (faceNum > 0) {
                faceNumMsg = mCurContextResources.getString(R.string.queen_log_result_detect_face_num) + faceNum + " ";
            } else {
                faceNumMsg = mCurContextResources.getString(R.string.queen_log_result_detect_face_none) + " ";
            }
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("[code=").append(resultCode)
                .append(", ")
                .append(mCurContextResources.getString(R.string.queen_log_result_no_effect))
                .append("]");
        String combineStr = null;
        HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
        hashMap.put(0, faceNumMsg);
        hashMap.put(-10, buffer.toString());
        if (hashMap.containsKey(resultCode)) {
            combineStr = hashMap.get(resultCode);
        }
        printInfoMesaage(combineStr);

        return false;
    }

    /**
     * Builds one error-level line from the expiration_time, license_code and license_feature_code
     * entries. Returns false without logging if the engine or resources are missing; otherwise it
     * logs and returns true, even when the line is empty.
     */
    protected boolean handleLicenseResultCode() {
        boolean parseResultCode = true;
        QueenEngine engine = null;
        if (mEngineWeakReference != null) engine = mEngineWeakReference.get();
        if (engine == null) return false;

        StringBuffer expireStringBuffer = new StringBuffer();
        HashMap<String, Object> map = engine.getEngineRuntimeInfo();
        Object expireTime = map.get("expiration_time");
        if (expireTime != null) {
            // The value is treated as epoch milliseconds and formatted in the default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String expireTimeStr = formatter.format(new Date((long) expireTime));
            expireStringBuffer.append("expire time=").append(expireTimeStr).append(" ");
        }

        if (mCurContextResources == null) return false;
        Object verifyCodeObj = map.get("license_code");
        if (verifyCodeObj != null) {
            // The entry is a boxed Long narrowed to int.
            int verifyCode = (int) (long) (long) verifyCodeObj;

            // The message id is found by adding the code to the id of the _0 string, and only
            // codes below the id distance to the _max string are used. Example: if the _max id is
            // the _0 id plus 6, code 3 reads the id at _0 plus 3, and code 6 is skipped.
            int baseResId = mCurContextResources.getIdentifier("queen_log_license_verify_msg_0", "string", mCurAppPkgName);
            int maxResId = mCurContextResources.getIdentifier("queen_log_license_verify_msg_max", "string", mCurAppPkgName);

            if (verifyCode < (maxResId - baseResId)) {
                expireStringBuffer.append("[verifyCode=").append(verifyCode)
                        .append(", ");
                expireStringBuffer.append(mCurContextResources.getString(baseResId + verifyCode));
                expireStringBuffer.append("] ");
            }
        }

        Object verifyFeatureCodeObj = map.get("license_feature_code");
        if (verifyFeatureCodeObj != null) {
            int verifyFeatordCode = (int) (long) (long) verifyFeatureCodeObj;

            // Uses the same id-offset scheme as the license code, over the feature message range.
            int baseResId = mCurContextResources.getIdentifier("queen_log_license_verify_feature_msg_0", "string", mCurAppPkgName);
            int maxResId = mCurContextResources.getIdentifier("queen_log_license_verify_feature_msg_max", "string", mCurAppPkgName);

            if (verifyFeatordCode < (maxResId - baseResId)) {
                expireStringBuffer.append("[verifyFeatureCode=").append(verifyFeatordCode)
                        .append(", ");

                expireStringBuffer.append(mCurContextResources.getString(baseResId + verifyFeatordCode));
                expireStringBuffer.append("]");
            }
        }

        printErrorMesaage(expireStringBuffer.toString());

        return parseResultCode;
    }

    /**
     * Debug output comes first so that success code 0 is still reported when debug is on. After
     * that, 0 stops, -9 goes to the license handler and any other code goes to the failure table.
     */
    public void handleResultCode(int resultCode) {
        if (mEnableDebug) {
            handleDebugResultCode(resultCode);
        }

        if (resultCode == 0) {
            return;
        }

        // -9: license verification failed
        if (resultCode == -9) {
            handleLicenseResultCode();
        } else {
            handelFailedResultCode(resultCode);
        }
    }

    private void printDebugMesaage(String message) {
        if (message != null) {
            Log.d("QUEEN_TAG_DEBUG", message);
        }
    }

    /**
     * Null messages are dropped; this is how the handlers skip codes that have nothing to log.
     */
    private void printInfoMesaage(String message) {
        if (message != null) {
            Log.i("QUEEN_TAG_DEBUG", message);
        }
    }

    private void printErrorMesaage(String message) {
        if (message != null) {
            Log.e("QUEEN_TAG_ERROR", message);
        }
    }

    /**
     * 引擎初始化前
     *
     * @param context
     * @param config
     */
    public void beforeInit(Context context, QueenConfig config) {

    }

    /**
     * 引擎初始化后
     *
     * @param context
     * @param config
     * @param engine
     */
    public void afterInit(Context context, QueenConfig config, QueenEngine engine) {
        // Must run before any results are handled, since the handlers read these three fields.
        mCurContextResources = context.getResources();
        mCurAppPkgName = context.getPackageName();
        mEngineWeakReference = new WeakReference<QueenEngine>(engine);
    }

    public void afterEnableDebugLog() {
        mEnableDebug = true;
    }

    public void beforeRender() {

    }

    /**
     * Each render result passes through handleResultCode, so a repeating failure code is logged on
     * every call.
     */
    public void afterRender(int result) {
        handleResultCode(result);
    }

    public void beforeRenderTexture(float[] transform) {

    }

    public void afterRenderTexture(float[] transform, int result) {
        handleResultCode(result);
    }

    public void afterRelease() {

    }

    /**
     * Like most hooks from here down, this one has an empty body; a subclass passed to
     * EngineObserverManager.setEngineObserver can override any of them.
     */
    public void afterAllocateNativeBuffer(byte[] jbyteArray, long milliseconds) {

    }

    public void afterReleaseNativeBuffer(long buffer) {

    }

    public void afterSetRenderAndFaceFlip(int renderFlip, int originalFlip) {

    }

    public void afterEnableBeautyType(int beautyType, boolean enable, boolean touchUpFlag, int thinFaceSelect) {

    }

    public void afterSetSegmentPerformanceMode(int mode) {

    }

    public void afterSetSegmentBackgroundProcessType(int type) {

    }

    public void afterSetSegmentInfoFlipY(boolean isSet) {

    }

    public void afterUpdateFaceShape(int type, float value) {

    }

    public void afterSetPowerSaving(boolean isPowerSaving) {

    }

    public void afterUpdateBodyShape(int type, float alpha) {

    }

    public void afterSetAISegmentForegroundPadding(int padding) {

    }

    public void afterCreateTexture2D(Texture2D texture) {

    }

    public void afterUpdateOutTexture(int texture, int width, int height, boolean keepInputDirection) {

    }

    public void afterSetInputTexture(int texture, int width, int height, boolean isOES) {

    }

    public void afterUpdateInputTexture(int texture) {

    }

    public void afterSetOutputRect(int x, int y, int width, int height) {

    }

    public void afterEnableDetectPointDebug(int type, boolean isEnable) {

    }

    public void afterEnableFacePointDebug(boolean isEnable) {

    }

    public void afterSetInputFlip(int flip) {

    }

    public void afterUpdateInputMatrix(float[] matrix) {

    }

    public void afterSetBeautyParam(int type, float value) {

    }

    public void afterSetScreenViewport(int x, int y, int width, int height) {

    }

    public void afterSetInputBitmap(Bitmap bitmap, int flip) {

    }

    public void afterSetAlgInputMode(int inputMode) {

    }

    public void afterSetAlgAsych(int type, boolean isAsync) {

    }

    public void afterResetAllGLState() {

    }

    public void afterUpdateInputDataAndRunAlg(byte[] data, int format, int pixelStride, int width, int height, int rowPadding, int oritentation, int flip, boolean forceFlush, boolean toWait) {

    }

    public void afterUpdateInputNativeBufferAndRunAlg(long nativeBuffer, int format, int pixelStride, int width, int height, int rowPadding, int oritentation, int flip) {

    }

    public void afterUpdateInputDataAndRunAlg(Bitmap bitmap) {

    }

    public void afterUpdateInputTextureBufferAndRunAlg(int texture, int width, int height, boolean toWait) {

    }

    public void afterAddMaterial(String path, boolean isSync) {

    }

    public void afterSetArWriting(boolean isRight, int faceId) {

    }

    public void afterSetGreenScreen(String imagePath, boolean isTransparent, float similarity, boolean isMultiColor) {

    }

    public void afterRemoveMaterial(String path, boolean isSync) {

    }

    public void afterAutoGenOutTexture(boolean isAutoGen, Texture2D texture) {

    }

    public void afterSetMakeupImage(int type, String[] path, int faceIndex, int makeupType) {

    }

    public void afterSetMakeupAlpha(int type, float alphaForMask, float alphaForBackground) {

    }

    public void afterSetFilter(String lutPath, boolean isLerp) {

    }

    public void afterCopyNativeBuffer(long dstBuffer, long srcBuffer, long len) {

    }
}
