/*
 * Thin wrappers that report analytics events through MobclickAgent, with or without string
 * attributes.
 */
package com.beldetor.business.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计事件
 */
public class UmengUtils {

    /**
     * 点击事件
     */
    public static void onClickEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 带属性的点击事件
     */
    public static void onClickEvent(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * 车辆详情停留时长(秒)
     */
    public static void carDetailStayTime(Context context, int seconds) {
        Map<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf(seconds));
        // The stay time is sent twice: as a string attribute named duration and as the numeric
        // value passed to onEventValue.
        MobclickAgent.onEventValue(context, "car_detail_stay_time", map, seconds);
    }
}
