/*
 * Runs JPush alias and tag operations through a single shared instance and remembers each request
 * under its sequence number until JPush reports the result. handleAction caches the bean and makes
 * the matching JPushInterface call. The result methods all lead into onResult, which removes the
 * entry. For timeout or busy errors, onResult issues the same bean again a minute later under a
 * new sequence. The cache is touched only inside blocks synchronized on itself. JPushMessage in
 * this file is the JPush library class, because its single-type import hides the same-named class
 * in this package.
 */
package com.beldetor.business.util.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * JPush别名/标签操作：按sequence记录操作，结果回调后移除，超时类错误延时重试
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "TagAliasOperatorHelper";

    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;

    //请求超时、服务器繁忙时的错误码，稍后重试
    private static final int ERROR_TIMEOUT = 6002;
    private static final int ERROR_BUSY = 6014;
    /**
     * The delay is 60,000 ms. Each retry that fails again with one of these two codes is scheduled
     * again, so retries repeat once a minute for as long as those errors return.
     */
    private static final long RETRY_DELAY = 60 * 1000;

    /**
     * 每次操作前自增，作为操作的sequence
     */
    public static int sequence = 1;

    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    /**
     * Maps a sequence number to its pending request; an entry lives from handleAction until a
     * result for that sequence arrives.
     */
    private final SparseArray<TagAliasBean> actionCache = new SparseArray<>();
    /**
     * Retries are posted to the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the context from the latest handleAction call; retries reuse it because onResult has
     * no caller context.
     */
    private Context context;

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (context == null || tagAliasBean == null) {
            return;
        }
        // The application context is preferred, so this long-lived instance does not keep an
        // Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (actionCache) {
            // The bean is stored before the JPush call, so a result for this sequence finds it.
            // Reusing a sequence overwrites the earlier entry.
            actionCache.put(sequence, tagAliasBean);
        }
        // Alias add and set both call setAlias. Tag actions handle only add and set, and any other
        // action is just logged.
        if (tagAliasBean.isAliasAction) {
            switch (tagAliasBean.action) {
                case ACTION_ADD:
                case ACTION_SET:
                    JPushInterface.setAlias(this.context, sequence, tagAliasBean.alias);
                    break;
                case ACTION_DELETE:
                    JPushInterface.deleteAlias(this.context, sequence);
                    break;
                default:
                    Log.w(TAG, "unsupported alias action " + tagAliasBean.action);
            }
        } else {
            switch (tagAliasBean.action) {
                case ACTION_ADD:
                    JPushInterface.addTags(this.context, sequence, tagAliasBean.tags);
                    break;
                case ACTION_SET:
                    JPushInterface.setTags(this.context, sequence, tagAliasBean.tags);
                    break;
                default:
                    Log.w(TAG, "unsupported tag action " + tagAliasBean.action);
            }
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        onResult(jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        onResult(jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        onResult(jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        onResult(jPushMessage);
    }

    private void onResult(JPushMessage jPushMessage) {
        if (jPushMessage == null) {
            return;
        }
        final int seq = jPushMessage.getSequence();
        final TagAliasBean bean;
        // Get and remove happen under one lock, so each result is consumed once, and a later
        // result with the same sequence finds nothing.
        synchronized (actionCache) {
            bean = actionCache.get(seq);
            actionCache.remove(seq);
        }
        // Ends here on success, or when the sequence has no cached bean.
        if (bean == null || jPushMessage.getErrorCode() == 0) {
            return;
        }
        Log.w(TAG, "sequence " + seq + " failed: " + jPushMessage.getErrorCode());
        if (jPushMessage.getErrorCode() == ERROR_TIMEOUT || jPushMessage.getErrorCode() == ERROR_BUSY) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The retry takes the next value of the shared counter. For example, if
                    // sequence is 5, the retry runs as 6 and the bean is cached under 6.
                    sequence++;
                    handleAction(context, sequence, bean);
                }
            }, RETRY_DELAY);
        }
    }

    /**
     * One operation: action is one of the ACTION constants, isAliasAction chooses alias over tags,
     * and only the matching alias or tags field is read.
     */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;
    }
}
