package com.aliyun.auiappserver;

/**
 * 描述：直播间按钮防重复点击
 */
public class ClickLookUtils {

    /**
     * 两次有效点击的最小间隔(毫秒)
     */
    private static final long MIN_CLICK_DELAY_TIME = 500;

    private static long lastClickTime;

    /**
     * 距上次有效点击已超过间隔时返回true(本次点击有效并记下时间)，间隔内的重复点击返回false
     */
    public static synchronized boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
