/*
 * Holds process-wide static values: paging sizes, validation regular expressions, date formats,
 * label arrays, and shared objects such as the image cache, display metrics, database manager and
 * live-room state. commonInfoHelper, dbUtils and liveRoom start null and are never set in this
 * class, so reads see null until something assigns them. It extends LibValueConst and exposes
 * instances of ActivityCallbackCode, CWCommonFilterViewType and BroadcastCodes, so their codes can
 * be reached through ValueConst.
 */
package com.beldetor.business.constant;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.beldetor.business.entity.live.CWLiveRoom;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.constant.LibValueConst;
import com.beldetor.library.img.SoftReferenceCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.xutils.DbManager;

public class ValueConst extends LibValueConst {

    /**
     * Starts empty and is a mutable shared static; SparseArray maps int keys to values without
     * boxing the key.
     */
    public static SparseArray<Integer> BID_VEHICLE = new SparseArray<Integer>();

    public static final String SEPARATOR = ",";

    /**
     * Ends with a slash, so an image path can be appended directly.
     */
    public static final String GROUP_IMG_HOST = "http://v4.api.vendor.example/images/car/mobile/";

    public static final int PAGE_SIZE = 10;

    public static final int PAGE_SIZE_LIST = 20;

    public static final int DEFAULT_ID = 0;

    public static SoftReferenceCache<String> SDImageCache = new SoftReferenceCache<String>();

    public static CWCommonFilterViewType commonFilterType = new CWCommonFilterViewType();

    /**
     * ActivityCallbackCode's fields are instance members, so codes are read through this object;
     * for example, ValueConst.ACTIVITY_CODES.CHOOSE_CAR_MODEL yields 100.
     */
    public static ActivityCallbackCode ACTIVITY_CODES = new ActivityCallbackCode();

    public static BroadcastCodes BR_CODES = new BroadcastCodes();

    /**
     * Its fields stay zero until something fills it from a display.
     */
    public static DisplayMetrics metrics = new DisplayMetrics();

    public static CommonInfoHelper commonInfoHelper;

    public static String currClientIp = "";

    public static DbManager dbUtils;

    public static final String detailsPhonePattern = "/d{7,8}/";

    public static final String partPhonePattern = "/^\\d+$/";

    public static final String areaCodePattern = "/(0[1-9]{2,3})/";

    public static final String emailPattern = "/^(\\w-*\\.*)+@(\\w-?)+(\\.\\w{2,})+$/";

    /**
     * Anchored, so it matches only strings of exactly 16 or 19 digits; a 17-digit string fails.
     */
    public static final Pattern bankCodePattern = Pattern.compile("^(\\d{16}|\\d{19})$");

    public static final Pattern fldPlatePattern = Pattern.compile("^[\\u4e00-\\u9fa5]{1}[a-zA-Z]{1}[a-zA-Z_0-9]{4}[a-zA-Z_0-9_\\u4e00-\\u9fa5]{1}$|^[\\u4e00-\\u9fa5]{1}[a-zA-Z]{1}[a-zA-Z_0-9]{4}[a-zA-Z_0-9_\\u4e00-\\u9fa5]$\n");

    /**
     * Accepts 15 digits, 18 digits, or 17 digits followed by a digit, X or x.
     */
    public static final Pattern cardNoPattern = Pattern.compile("^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$");

    /**
     * Eleven digits: a 1, then one of 3 to 9, then nine more; 12345678901 fails on its second
     * digit.
     */
    public static final Pattern mobilePattern = Pattern.compile("^[1][3456789]\\d{9}$");

    public static final Pattern phonePattern = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");

    /**
     * Seventeen characters; after the first one, I, O and Q are excluded from the allowed range.
     */
    public static final Pattern vincodePattern = Pattern.compile("^[1-69ABCDEFGHLNPUMJKLRSTVWYZ][0-9A-HJ-NPR-Z]{16}$");

    public static final String[] INCOMING_TYPES = {"来电", "到店", "网络"};

    public static final String[] NETWORK_INCOMING_TYPES = {"微信", "搜狐", "华夏二手车", "第一车网", "51车网", "百姓网", "易车二手车", "赶集网", "58同城", "二手车之家", "其他"};

    /**
     * SimpleDateFormat is not synchronized, so these shared, reassignable formatters need outside
     * locking if they are used from several threads.
     */
    public static SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static SimpleDateFormat anotherDateFormat = new SimpleDateFormat("yyyy/MM/dd");

    public static final int CAR_LIST = 1;

    //商机管理意向等级
    public static String[] PURPOSE_LEVELS = {"H", "C", "A", "B"};

    //商机管理意向等级
    public static String[] PURPOSE_LEVELS_DAYS = {"3", "30", "7", "5"};

    /**
     * 是否使用新的提醒弹窗组件
     */
    public static boolean USE_CWASREMINDPOPUPUTILS = false;

    /**
     * 实名绑定的提示弹窗
     */
    public static boolean SHOW_CERTIFICATION_DIALOG = false;


    /**
     * 从首页跳转缴纳保证金不适用的弹窗
     */
    public static boolean DEPOSIT_RECHARGE_CLOSED_HOME=false;

    /**
     * 从私有客户跳转缴纳保证金不适用的弹窗
     */
    public static boolean DEPOSIT_RECHARGE_CLOSED_PRIVATE_CUSTOM=false;

    /**
     * 从搜索结果页活动缴纳保证金金不适用的弹窗
     */
    public static boolean DEPOSIT_RECHARGE_CLOSED_SEARCH_RESULT=false;

    /**
     * 当前进入的直播间(CWLiveUtils进入直播间时赋值)
     */
    public static CWLiveRoom liveRoom;

    /**
     * 打开过的直播间页面
     */
    public static List<Activity> liveActivityList = new ArrayList<>();
}
