/*
 * Keeps a list adapter of auction vehicles current, and sends the user to the right detail screen
 * when a row is tapped. Pages of rows first pass through processVehicleList, which prepares each
 * model and adds its auction item ID to vehicleList. Repeated processTask calls send that list
 * through WSHelp and recompute each row's status and countdown text. Pushed bid and time messages
 * enter through updateNotify and change the matching rows in place. All redraws go through the
 * main-looper handler. Static helpers build car-name text with a leading tag icon, and play a
 * shared new-price sound.
 */
package com.beldetor.business.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionVehicleDetailActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.activity.user.CWUserInfoActivity;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.CWASDetailMoreCar;
import com.beldetor.business.entity.auction.CWAuctionReceiveAPTimeOfCJP;
import com.beldetor.business.entity.auction.CWAuctionReceiveAPTimeOfCJPItem;
import com.beldetor.business.entity.auction.CWAuctionReceivePrice;
import com.beldetor.business.entity.auction.CWAuctionReceiveVehicle;
import com.beldetor.business.entity.auction.CWDealerDealGetDetail;
import com.beldetor.business.entity.auction.CWDealerDealGetDetailDbpCarListModel;
import com.beldetor.business.entity.auction.CWDealerDealGetListComplete;
import com.beldetor.business.entity.auction.CWHistoryDealDetail;
import com.beldetor.business.entity.auction.XxpSessionCarDetailCarItemModel;
import com.beldetor.business.entity.user.CWBrowsingHistoryCar;
import com.beldetor.business.entity.user.CWFocusHistoryCar;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.auction.CWASStateTransition;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.view.CustomImageSpan;
import com.beldetor.business.view.windowmanager.WindowController;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each instance is bound to one context and one adapter, and caches the current user's account and
 * ID. goVehicleDetail casts the context to Activity, so list screens must pass an Activity.
 */
public class CWAuctionVehicleUtils {

    /**
     * Marker annotation kept only in source. It declares no allowed values, so it does not limit
     * which int reaches setPageSource.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageSource {
    }

    /**
     * Marker annotation kept only in source, with no allowed values of its own, and not applied
     * anywhere in this class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageSourceGoBid {
    }

    /**
     * Page source codes. The values are not contiguous and not in order (200, 201 and 928 sit
     * apart from the 0–40 range), so new codes must be checked against every existing one for
     * clashes rather than taken as the next number.
     */
    public static final int PAGE_NONE = 0;
    public static final int PAGE_AUCTION_SESSION = 1;
    public static final int PAGE_HOME_RECOMMENDED = 2;
    public static final int PAGE_VIP = 3;
    public static final int PAGE_VIP_RECOMMENDED = 4;
    public static final int PAGE_SEARCH = 5;
    public static final int PAGE_PRIVATE_CUSTOM = 6;
    public static final int PAGE_MESSAGE = 7;
    public static final int PAGE_H5 = 8;
    public static final int PAGE_FOCUS = 9;
    public static final int PAGE_PC = 10;
    public static final int PAGE_MY_ORDER = 11;
    public static final int PAGE_MY_BROWSING_HISTORY = 12;
    public static final int PAGE_SIMILAR = 13;
    public static final int PAGE_SESSION_FILTER = 14;
    public static final int PAGE_SESSION_AREA = 15;
    public static final int PAGE_SESSION_HOT_CAR = 16;
    public static final int PAGE_DETAIL_CJP_NEXT_CAR = 17;
    public static final int PAGE_HOME_CARD_TICKET = 18;
    public static final int PAGE_DETAIL_RETURN_VEHICLE_LIST = 19;
    public static final int PAGE_VEHICLE_DETAIL = 20;
    public static final int PAGE_SESSION_ALL_VEHICLE = 21;
    public static final int PAGE_GUESS_LIKE = 22;
    public static final int PAGE_GOBID_VEHICLE_DETAIL_ROBOT = 200;
    public static final int PAGE_WINDOWCONTROLLER = 201;
    public static final int PAGE_BID_ANNOUNCEMENT = 31;
    public static final int PAGE_HISTORY_DEAL_VEHICLE = 36;
    public static final int PAGE_FOCUS_RECOMMEND = 37;
    public static final int PAGE_TODAY_RECOMMEND = 35;
    public static final int PAGE_928 = 928;
    public static final int PAGE_AUCTION_THREE_PARTY_VEHICLE = 40;
    public static final int PAGE_YC = 38;
    public static final int PAGE_INSTITUTION = 24;
    public static final int PAGE_LIVE = 25;
    public static final int PAGE_INSTITUTION_SEARCH = 26;
    public static final int PAGE_YECHANG_YIKOUJIA = 27;
    public static final int PAGE_YECHANG_FACTORYCAR = 28;
    public static final int PAGE_ZHIYING_SESSION = 29;
    public static final int PAGE_MY = 30;

    /**
     * Called only when the handler receives message 3, which this class never sends itself;
     * callers that want a reload post that message.
     */
    public interface OnRefreshVehicleList {
        void onRefresh();
    }

    /**
     * Invoked by the item click listener after goVehicleDetail returns, including when it stopped
     * early at the login check or showed the certification dialog.
     */
    public interface OnGoVehicleDetail {
        void onGo();
    }

    /**
     * Used to read the current user, build intents and dialogs, and as the Activity that starts
     * detail screens.
     */
    private Context context;
    /**
     * Refreshed in onResume and loaded lazily in setPushInfo. It may be null when nobody is signed
     * in.
     */
    private CWAccount account;
    /**
     * 0 when there is no account. Push messages compare their bidder ID against this value.
     */
    private int userId;
    /**
     * Holds the live row models. processTask, the push handlers and processVehicleList all read or
     * modify them directly.
     */
    private CWVehicle2Adapter adapter;
    /**
     * Sent as the "pageSource" extra on every detail intent built in goVehicleDetail.
     */
    private int pageSource;//此变量用作由哪个页面跳转详情
    /**
     * Only forwarded to CWAuctionVehicleDetailActivity; the two package-auction routes do not
     * receive it.
     */
    private boolean canAutoJumpNextOfCJP = false;//是否自动跳转下一辆车【场内拍卖中】
    /**
     * Auction item IDs greater than 0, each kept once. processTask sends this list through WSHelp;
     * onResume rebuilds it from the adapter.
     */
    private List<Integer> vehicleList;//竞拍车辆列表
    private OnRefreshVehicleList mOnRefreshVehicleList;//刷新列表
    private OnGoVehicleDetail mOnGoVehicleDetail;//跳转详情页

    public int getPageSource() {
        return pageSource;
    }

    /**
     * The annotation does not restrict values, so any int, including one outside the PAGE_
     * constants, is stored as given.
     */
    public void setPageSource(@PageSource int pageSource) {
        this.pageSource = pageSource;
    }

    public boolean getCanAutoJumpNextOfCJP() {
        return canAutoJumpNextOfCJP;
    }

    public void setCanAutoJumpNextOfCJP(boolean canAutoJumpNextOfCJP) {
        this.canAutoJumpNextOfCJP = canAutoJumpNextOfCJP;
    }

    public void setOnRefreshVehicleList(OnRefreshVehicleList onRefreshVehicleList) {
        this.mOnRefreshVehicleList = onRefreshVehicleList;
    }

    /**
     * 构造函数
     *
     * @param context
     * @param adapter
     */
    public CWAuctionVehicleUtils(Context context, CWVehicle2Adapter adapter) {
        // Same as passing bindItemClick true, so taps on rows open vehicle details automatically.
        init(context, adapter, true);
    }

    /**
     * Pass false when the screen handles row clicks itself. goVehicleDetail then has to be called
     * by that screen.
     */
    public CWAuctionVehicleUtils(Context context, CWVehicle2Adapter adapter, boolean bindItemClick) {
        init(context, adapter, bindItemClick);
    }

    /**
     * With bindItemClick true, adapter must be non-null, because the listener is set on it
     * directly. The user is read once here; later sign-in changes are picked up by onResume.
     */
    private void init(Context context, CWVehicle2Adapter adapter, boolean bindItemClick) {
        this.context = context;
        this.adapter = adapter;
        account = UserUtils.getCurrUser(context);
        userId = account != null ? account.getUserID() : 0;
        vehicleList = new ArrayList<>();
        if (bindItemClick) {
            this.adapter.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * Snapshot of only the fields that choose the icon placed before a car name. Every from
     * overload copies the same six fields from a different entity type. A null source yields an
     * instance with a null name and all flags 0, which selects no icon.
     */
    public static class CarNameTagInfo {
        /**
         * 车辆名称
         */
        private String carName;
        /**
         * 是否三方(1代表是)
         */
        private int isDsf;
        /**
         * 车况等级
         */
        private int sgLevel;
        /**
         * 是否直营(1代表是)
         */
        private int isZhiYing;
        /**
         * 是否车质检（1代表是）
         */
        private int isCarZhiJian;
        /**
         * 是否认证车（1代表是）
         */
        private int isAuthentication;

        /**
         * Each overload below repeats this field copy for its own source type. A new source type
         * needs its own overload that copies all six fields, or the icon choice will miss flags.
         */
        public static CarNameTagInfo from(CWASCarGetPageListComplete info) {
            CarNameTagInfo carInfo = new CarNameTagInfo();
            if (info != null) {
                carInfo.carName = info.getCarName();
                carInfo.isDsf = info.getIsDsf();
                carInfo.sgLevel = info.getSgLevel();
                carInfo.isZhiYing = info.getIsZhiYing();
                carInfo.isCarZhiJian = info.getIsCarZhiJian();
                carInfo.isAuthentication = info.getIsAuthentication();
            }
            return carInfo;
        }

        public static CarNameTagInfo from(CWDealerDealGetDetail info) {
            CarNameTagInfo carInfo = new CarNameTagInfo();
            if (info != null) {
                carInfo.carName = info.getCarName();
                carInfo.isDsf = info.getIsDsf();
                carInfo.sgLevel = info.getSgLevel();
                carInfo.isZhiYing = info.getIsZhiYing();
                carInfo.isCarZhiJian = info.getIsCarZhiJian();
                carInfo.isAuthentication = info.getIsAuthentication();
            }
            return carInfo;
        }

        public static CarNameTagInfo from(CWDealerDealGetListComplete info) {
            CarNameTagInfo carInfo = new CarNameTagInfo();
            if (info != null) {
                carInfo.carName = info.getCarName();
                carInfo.isDsf = info.getIsDsf();
                carInfo.sgLevel = info.getSgLevel();
                carInfo.isZhiYing = info.getIsZhiYing();
                carInfo.isCarZhiJian = info.getIsCarZhiJian();
                carInfo.isAuthentication = info.getIsAuthentication();
            }
            return carInfo;
        }

        public static CarNameTagInfo from(CWASDetailMoreCar info) {
            CarNameTagInfo carInfo = new CarNameTagInfo();
            if (info != null) {
                carInfo.carName = info.getCarName();
                carInfo.isDsf = info.getIsDsf();
                carInfo.sgLevel = info.getSgLevel();
                carInfo.isZhiYing = info.getIsZhiYing();
                carInfo.isCarZhiJian = info.getIsCarZhiJian();
                carInfo.isAuthentication = info.getIsAuthentication();
            }
            return carInfo;
        }

        public static CarNameTagInfo from(CWASDetailComplete info) {
            CarNameTagInfo carInfo = new CarNameTagInfo();
            if (info != null) {
                carInfo.carName = info.getCarName();
                carInfo.isDsf = info.getIsDsf();
                carInfo.sgLevel = info.getSgLevel();
                carInfo.isZhiYing = info.getIsZhiYing();
                carInfo.isCarZhiJian = info.getIsCarZhiJian();
                carInfo.isAuthentication = info.getIsAuthentication();
            }
            return carInfo;
        }

        public static CarNameTagInfo from(CWHistoryDealDetail info) {
            CarNameTagInfo carInfo = new CarNameTagInfo();
            if (info != null) {
                carInfo.carName = info.getCarName();
                carInfo.isDsf = info.getIsDsf();
                carInfo.sgLevel = info.getSgLevel();
                carInfo.isZhiYing = info.getIsZhiYing();
                carInfo.isCarZhiJian = info.getIsCarZhiJian();
                carInfo.isAuthentication = info.getIsAuthentication();
            }
            return carInfo;
        }

        public static CarNameTagInfo from(CWDealerDealGetDetailDbpCarListModel info) {
            CarNameTagInfo carInfo = new CarNameTagInfo();
            if (info != null) {
                carInfo.carName = info.getCarName();
                carInfo.isDsf = info.getIsDsf();
                carInfo.sgLevel = info.getSgLevel();
                carInfo.isZhiYing = info.getIsZhiYing();
                carInfo.isCarZhiJian = info.getIsCarZhiJian();
                carInfo.isAuthentication = info.getIsAuthentication();
            }
            return carInfo;
        }

        public static CarNameTagInfo from(CWBrowsingHistoryCar info) {
            CarNameTagInfo carInfo = new CarNameTagInfo();
            if (info != null) {
                carInfo.carName = info.getCarName();
                carInfo.isDsf = info.getIsDsf();
                carInfo.sgLevel = info.getSgLevel();
                carInfo.isZhiYing = info.getIsZhiYing();
                carInfo.isCarZhiJian = info.getIsCarZhiJian();
                carInfo.isAuthentication = info.getIsAuthentication();
            }
            return carInfo;
        }

        public static CarNameTagInfo from(CWFocusHistoryCar info) {
            CarNameTagInfo carInfo = new CarNameTagInfo();
            if (info != null) {
                carInfo.carName = info.getCarName();
                carInfo.isDsf = info.getIsDsf();
                carInfo.sgLevel = info.getSgLevel();
                carInfo.isZhiYing = info.getIsZhiYing();
                carInfo.isCarZhiJian = info.getIsCarZhiJian();
                carInfo.isAuthentication = info.getIsAuthentication();
            }
            return carInfo;
        }

        public static CarNameTagInfo from(XxpSessionCarDetailCarItemModel info) {
            CarNameTagInfo carInfo = new CarNameTagInfo();
            if (info != null) {
                carInfo.carName = info.getCarName();
                carInfo.isDsf = info.getIsDsf();
                carInfo.sgLevel = info.getSgLevel();
                carInfo.isZhiYing = info.getIsZhiYing();
                carInfo.isCarZhiJian = info.getIsCarZhiJian();
                carInfo.isAuthentication = info.getIsAuthentication();
            }
            return carInfo;
        }
    }

    /**
     * 获取车名图标资源
     *
     * @param carInfo
     * @return
     */
    public static int getCarNameResId(CarNameTagInfo carInfo) {
        // 0 means no icon; applyCarName then sets plain text.
        if (carInfo == null) {
            return 0;
        }
        return getCarNameResId(carInfo.isDsf, carInfo.sgLevel, carInfo.isZhiYing, carInfo.isCarZhiJian, carInfo.isAuthentication);
    }

    /**
     * Flags are checked in priority order and the first match wins: three-party, then condition
     * level, then direct-operated, inspected and certified. Any sgLevel above 0 enters the level
     * branch, so a level outside 1–5 returns 0 without checking the later flags. For example,
     * isDsf 0, sgLevel 7 and isZhiYing 1 gives 0.
     */
    private static int getCarNameResId(int isDsf, int sgLevel, int isZhiYing, int isCarZhiJian, int isAuthentication) {
        int resId = 0;
        if (isDsf == 1) { //三方
            resId = R.mipmap.icon_three_party_car_list;
        } else if (sgLevel > 0) {// 有车况等级数据
            switch (sgLevel) {
                case 1:
                    resId = R.mipmap.icon_sglevel_low_list;
                    break;

                case 2:
                    resId = R.mipmap.icon_sglevel_average_list;
                    break;

                case 3:
                    resId = R.mipmap.icon_sglevel_medium_list;
                    break;

                case 4:
                    resId = R.mipmap.icon_sglevel_high_list;
                    break;

                case 5:
                    resId = R.mipmap.icon_sglevel_highrisk_list;
                    break;
            }
        } else if (isZhiYing == 1) { //直营
            resId = R.mipmap.icon_zhiying_list;
        } else if (isCarZhiJian == 1) { //车质检
            resId = R.mipmap.icon_chezhijian_list;
        } else if (isAuthentication == 1) { //认证车
            resId = R.mipmap.icon_renzhengche_list;
        }
        return resId;
    }

    /**
     * List-row variant: the icon can come from the condition level, and textSize is applied when
     * it is above 0. A null carInfo produces empty text with no icon.
     */
    public static void setCarName(Context context, TextView tvCarName, CarNameTagInfo carInfo, float textSize) {
        applyCarName(context, tvCarName, carInfo == null ? "" : carInfo.carName, getCarNameResId(carInfo), textSize);
    }

    /**
     * Detail-page variant: it uses getDetailCarNameResId, which ignores sgLevel. It passes
     * textSize 0, so the view keeps its current text size.
     */
    public static void setDetailCarName(Context context, TextView tvCarName, CarNameTagInfo carInfo) {
        int resId = carInfo != null ? getDetailCarNameResId(carInfo.isDsf, carInfo.isZhiYing, carInfo.isCarZhiJian, carInfo.isAuthentication) : 0;
        applyCarName(context, tvCarName, carInfo == null ? "" : carInfo.carName, resId, 0);
    }

    /**
     * Same priority as the list version, minus the condition-level step: three-party first, then
     * direct-operated, inspected and certified. Returns 0 when no flag equals 1.
     */
    public static int getDetailCarNameResId(int isDsf, int isZhiYing, int isCarZhiJian, int isAuthentication) {
        int resId = 0;
        if (isDsf == 1) { //三方
            resId = R.mipmap.icon_three_party_car_detail;
        } else if (isZhiYing == 1) { //直营
            resId = R.mipmap.icon_zhiying_detail;
        } else if (isCarZhiJian == 1) { //车质检
            resId = R.mipmap.icon_chezhijian_detail;
        } else if (isAuthentication == 1) { //认证车
            resId = R.mipmap.icon_renzhengche_detail;
        }
        return resId;
    }

    /**
     * Does nothing for a null view. With an icon and a context, the text becomes the placeholder
     * "[smile]", a space and then the name. The image span covers exactly the 7 placeholder
     * characters, so they are drawn as the icon. For example, name "A" gives "[smile] A", with the
     * span over indices 0 to 7. Without an icon or a context, only the name is set.
     */
    private static void applyCarName(Context context, TextView tvCarName, String carName, int resId, float textSize) {
        if (tvCarName == null) {
            return;
        }
        if (resId > 0 && context != null) {
            String text = String.format(" %s", Utils.toString(carName));
            SpannableString ss = new SpannableString("[smile]" + text);
            CustomImageSpan span = new CustomImageSpan(context, resId, 2);
            ss.setSpan(span, 0, "[smile]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvCarName.setText(ss);
        } else {
            tvCarName.setText(Utils.toString(carName));
        }
        if (textSize > 0) {
            tvCarName.setTextSize(textSize);
        }
    }

    /**
     * 接收推送，更新数据。
     *
     * @param msgType 推送消息类型
     * @param data    消息类型所对应的实体类
     */
    public void updateNotify(int msgType, Object data) {
        // Only types 3 and 15 are handled, and others are ignored. data must be the entity class
        // cast for that type, or the cast throws.
        switch (msgType) {
            case 3:
                setPushInfo((CWAuctionReceiveVehicle) data);
                break;
            case 15:
                setPushInfo((CWAuctionReceiveAPTimeOfCJP) data);
                break;
        }
    }

    /**
     * Meant to be called repeatedly. It reads the server time once, so every row in a pass uses
     * the same instant. It writes status, name, seconds and label back onto each model and then
     * posts message 1 for a full redraw. If anything in the pass throws, the remaining rows are
     * skipped, message 1 is not posted, and the exception is dropped.
     */
    public void processTask() {
        long now = WSHelp.getInstance().getServerNowTime();
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            // Sent only when the adapter holds rows. It sends the user ID, type 1 and the current
            // vehicleList.
            WSHelp.getInstance().sendMessage(this.userId, 1, vehicleList);
        }

        try {
            for (int i = 0; i < adapter.getData().size(); i++) {
                CWASCarGetPageListComplete model = adapter.getData().get(i);
                if (model != null && model.getAuctionItemID() > 0) {
                    int auctionStatus;
                    int auctionStatusLocal;
                    String auctionStatusNameLocal;
                    long surplusTimeLocal;
                    String surplusTimeNameLocal;
                    // Auction types 3 and 4 with time status 3 are not recomputed. They keep their
                    // stored status and name, get a fixed 10 seconds, and show the formatted
                    // mpStartTime as their label.
                    if ((model.getAuctionType() == 3 || model.getAuctionType() == 4) && model.getAucitonTimeStatus() == 3) {
                        auctionStatus = model.getAucitonTimeStatus();
                        auctionStatusLocal = model.getAucitonTimeStatus();
                        auctionStatusNameLocal = model.getAucitonTimeStatusName();
                        surplusTimeLocal = 10;
                        surplusTimeNameLocal = DateUtil.format(model.getMpStartTime(), DateUtil.FORMAT_MDHMS);
                    } else {
                        // The result array is read by position: [0] status, [1] status name, [2]
                        // remaining seconds and [3] a date string. A non-numeric [0] or [2] throws
                        // and ends the pass.
                        String[] status = CWASStateTransition.getVehicleTimeStatus(model, now, userId);
                        auctionStatus = Integer.parseInt(status[0]);
                        //用于生成界面的参数
                        auctionStatusLocal = Integer.parseInt(status[0]);
                        auctionStatusNameLocal = Utils.toString(status[1]);
                        surplusTimeLocal = Long.parseLong(status[2]);
                        // The countdown text reads the remaining seconds computed on this pass.
                        // For example, 3725 remaining seconds give 3,725,000 ms, which is 1 h,
                        // 2 min and 5 s, shown as "01:02:05".
                        long usedTimeLocal = surplusTimeLocal * 1000;
                        long dayTimeLocal = usedTimeLocal / (24 * 60 * 60 * 1000);
                        // At 86,400 remaining seconds or more (one full day), the label switches
                        // from a countdown to the date in status[3].
                        if (dayTimeLocal >= 1) {//超过1天显示时间日期
                            surplusTimeNameLocal = DateUtil.format(status[3], DateUtil.FORMAT_MDHMS);
                        } else {
                            // dayTimeLocal is 0 in this branch, so this subtraction changes
                            // nothing; the hours, minutes and seconds follow from the remaining
                            // milliseconds.
                            usedTimeLocal -= dayTimeLocal * (24 * 60 * 60 * 1000);
                            long hourTimeLocal = usedTimeLocal / (60 * 60 * 1000);
                            usedTimeLocal -= hourTimeLocal * (60 * 60 * 1000);
                            long minuteTimeLocal = usedTimeLocal / (60 * 1000);
                            usedTimeLocal -= minuteTimeLocal * (60 * 1000);
                            long secondTimeLocal = usedTimeLocal / 1000;
                            // Each part gets a leading "0" unless its decimal text is exactly two
                            // characters long. For example, 0 hours, 7 minutes and 30 seconds give
                            // "00:07:30".
                            surplusTimeNameLocal = (("" + hourTimeLocal).length() == 2 ? "" : "0") + hourTimeLocal + ":"
                                    + (("" + minuteTimeLocal).length() == 2 ? "" : "0") + minuteTimeLocal + ":"
                                    + (("" + secondTimeLocal).length() == 2 ? "" : "0") + secondTimeLocal;
                        }
                    }
                    // The models are the adapter's own objects, so these writes take effect at the
                    // next redraw, with no new list.
                    model.setAucitonTimeStatus(auctionStatus);
                    //用于生成界面的参数
                    model.setLocalStatus(auctionStatusLocal);
                    model.setLocalStatusName(auctionStatusNameLocal);
                    model.setLocalSeconds(surplusTimeLocal);
                    model.setLocalSecondsName(surplusTimeNameLocal);
                    // The counter only starts once setPushInfo sets it to 1 for a new top price.
                    // After that it grows by 1 on each pass, and nothing in this class resets it.
                    if (model.getPriceAnimateCount() > 0) {//如果存在抖动
                        model.setPriceAnimateCount(model.getPriceAnimateCount() + 1);
                    }
                }
            }
            // The handler runs on the main looper, so the redraw happens on the UI thread
            // whichever thread calls processTask.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
        }
    }

    /**
     * Re-reads the user, since sign-in may have changed while the screen was away. It rebuilds
     * vehicleList from the adapter's current rows. When the adapter is empty, the previous list is
     * left as it was, not cleared.
     */
    public void onResume() {
        account = UserUtils.getCurrUser(context);
        userId = account != null ? account.getUserID() : 0;
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            if (vehicleList == null) {
                vehicleList = new ArrayList<>();
            } else {
                vehicleList.clear();
            }
            for (int i = 0; i < adapter.getData().size(); i++) {
                int auctionItemID = adapter.getData().get(i).getAuctionItemID();
                if (auctionItemID > 0 && !vehicleList.contains(auctionItemID)) {
                    vehicleList.add(auctionItemID);
                }
            }
        }
    }

    /**
     * Shorthand with item type 1 and no duplicate filtering.
     */
    public List<CWASCarGetPageListComplete> processVehicleList(List<CWASCarGetPageListComplete> data, EnumConst.FreshActionType action, boolean isCurrentAuciton) {
        return processVehicleList(data, action, 1, isCurrentAuciton, false);
    }

    /**
     * Prepares a page of rows in place and returns the rows to add. The result is always a new
     * list, and empty when data is null or empty. IDs enter vehicleList even for rows that are
     * dropped later as duplicates. The first row's nowTime resets WSHelp's server clock.
     */
    public List<CWASCarGetPageListComplete> processVehicleList(List<CWASCarGetPageListComplete> data, EnumConst.FreshActionType action, int itemType, boolean isCurrentAuciton, boolean filterRepeat) {
        List<CWASCarGetPageListComplete> newList = new ArrayList<>();
        if (Utils.listIsValid(data)) {
            for (int i = 0; i < data.size(); i++) {
                CWASCarGetPageListComplete model = data.get(i);
                if (i == 0) {
                    WSHelp.getInstance().setServerDateNow(model.getNowTime());
                }

                //维护订阅列表
                if (model.getAuctionItemID() > 0 && !vehicleList.contains(model.getAuctionItemID())) {
                    vehicleList.add(data.get(i).getAuctionItemID());
                }

                //车辆类型
                model.setItemType(itemType);
                // Rows with no auction item ID get only their item type set; price, tag and
                // split-line preparation is skipped.
                if (model.getAuctionItemID() > 0) {
                    //分割线
                    model.setHiddenVehicleSplitLine(isCurrentAuciton && i == data.size() - 1);
                    //出价默认取当前最高价
                    model.setBidPrice(model.getMaxPrice());

                    //价格类型
                    if (model.getAucitonTimeStatus() == 1 || model.getAucitonTimeStatus() == 2) {
                        model.setBidPriceType(2);
                    } else if (model.getAucitonTimeStatus() == 3 || model.getAucitonTimeStatus() == 4) {
                        model.setBidPriceType(1);
                    }

                    //余报次数
                    model.setSurplusCount(model.getApBidPriceSurplusCount());

                    //标签列表
                    if (model.getTagList() == null) {
                        model.setTagList(new ArrayList<>());
                    }
                    //是否免费报告
                    if (model.getIsMfwb() == 1) {
                        // Tags are inserted at the front, so when both flags are set the scrap tag
                        // ends up before the free-report tag. For example, ["A"] with both flags
                        // becomes ["强制报废", "免费报告", "A"].
                        model.getTagList().add(0, "免费报告");
                    }
                    //是否强制报废
                    if (model.getIsQzBaofei() == 1) {
                        model.getTagList().add(0, "强制报废");
                    }
                }
            }
            // Filtering happens only for a load-more with filterRepeat. A row is dropped when any
            // row already in the adapter has the same auction item ID. Duplicates inside the new
            // page itself are kept.
            if (filterRepeat && action == EnumConst.FreshActionType.LOAD_MORE) {
                for (int i = 0; i < data.size(); i++) {
                    boolean isRepeat = false;
                    for (int j = 0; j < adapter.getData().size(); j++) {
                        if (adapter.getData().get(j).getAuctionItemID() == data.get(i).getAuctionItemID()) {
                            isRepeat = true;
                            break;
                        }
                    }
                    if (!isRepeat) {
                        newList.add(data.get(i));
                    }
                }
            } else {
                newList.addAll(data);
            }
        }
        return newList;
    }

    /**
     * 设置车辆最新的推送消息。
     *
     * @param receiverResult
     */
    private void setPushInfo(CWAuctionReceiveVehicle receiverResult) {
        // Pushes without a positive auction item ID are ignored.
        if (receiverResult.getAid() <= 0) {
            return;
        }

        try {
            //当前用户对出价浮窗中的车辆出价后，关闭浮窗
            CWAuctionReceivePrice model = WindowController.getInstance().getAuctionReceivePrice();
            if (account == null) {
                account = UserUtils.getCurrUser(context);
            }
            if (model != null && account != null && model.getAid() == receiverResult.getAid() && account.getUserID() == receiverResult.getDid()) {
                WindowController.getInstance().destroy(true);
            }
        } catch (Exception e) {
        }

        CWASCarGetPageListComplete info = null;
        int position = -1;
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            // Only the first row with a matching ID is updated. Its position is shifted by the
            // header count because notifyItemChanged uses adapter positions, which include
            // headers.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getAuctionItemID() == receiverResult.getAid()) {
                    info = adapter.getData().get(i);
                    position = i + adapter.getHeaderLayoutCount();
                    break;
                }
            }
        }

        // Only bid price types 1 and 2 change a row; other pushes for a listed vehicle change
        // nothing.
        if (info != null && info.getAuctionItemID() > 0 && (receiverResult.getBpt() == 1 || receiverResult.getBpt() == 2)) {
            //刷新竞拍结束时间
            if (receiverResult.getIst() == 1) {
                // When ist is 1, the row's end time becomes mt, so the next processTask countdown
                // uses the new end.
                info.setMpEndTime(receiverResult.getMt());
            }
            //设置价格、余报次数
            if (userId == receiverResult.getDid()) {//我报过价
                info.setMyBidPrice(receiverResult.getBp());//我的最新出价
                info.setSurplusCount(receiverResult.getAc());//剩余报价次数
                info.setApBidPriceSurplusCount(receiverResult.getAc());//剩余报价次数
                info.setIsCollect(1);//已收藏
            }
            // Only type 1 replaces the top price and starts the shake counter that processTask
            // advances.
            if (receiverResult.getBpt() == 1) {
                info.setMaxPrice(receiverResult.getBp());//当前最高价
                info.setPriceAnimateCount(1);//最高价做抖动
            }
            info.setBidPriceType(receiverResult.getBpt());//竞价类型
            //逐条-出价状态
            if (info.getAuctionType() == 1 || info.getAuctionType() == 4) {
                if (userId == receiverResult.getDid()) {
                    info.setBriceStatus(1);//1、我出的价
                } else {
                    info.setBriceStatus(2);//2、他人出价
                }
            }

            //刷新相关
            Message message = handler.obtainMessage(2);
            message.arg1 = position;
            message.sendToTarget();
        }
    }

    /**
     * 竞拍 - 设置车辆的最新时间。
     *
     * @param receiverResult
     */
    private void setPushInfo(CWAuctionReceiveAPTimeOfCJP receiverResult) {
        // Applies new auction times from a push. Each row is compared with every pushed item, and
        // every match posts its own redraw message.
        if (receiverResult == null || !Utils.listIsValid(receiverResult.getCet())) {
            return;
        }

        CWASCarGetPageListComplete info = null;
        int position = -1;
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                for (CWAuctionReceiveAPTimeOfCJPItem model : receiverResult.getCet()) {
                    if (adapter.getData().get(i).getAuctionItemID() == model.getAid()) {
                        info = adapter.getData().get(i);
                        position = i + adapter.getHeaderLayoutCount();

                        //刷新相关
                        if (info != null && info.getAuctionItemID() > 0) {
                            // Seconds are turned into milliseconds through BigInteger and then
                            // narrowed with longValue. With aet 1000 and cts 30, the start is
                            // 1,000,000 ms and the end is 1,030,000 ms, so the end is cts seconds
                            // after the start.
                            BigInteger ms = new BigInteger(String.valueOf(model.getAet())).multiply(new BigInteger("1000"));
                            long mp = ms.add(new BigInteger(String.valueOf(receiverResult.getCts())).multiply(new BigInteger("1000"))).longValue();
                            // SimpleDateFormat uses the device's default time zone, so the stored
                            // strings are local times with milliseconds after a colon.
                            final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                            String startTime = formatter.format(new Date(ms.longValue()));
                            String endTime = formatter.format(new Date(mp));

                            // apEndTime and mpStartTime both get the start value; only mpEndTime
                            // gets the later value.
                            info.setApEndTime(startTime);//临时设置
                            info.setMpStartTime(startTime);//刷新竞拍开始时间
                            info.setMpEndTime(endTime);//刷新竞拍结束时间
                            Message message = handler.obtainMessage(2);
                            message.arg1 = position;
                            message.sendToTarget();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the live list itself, so any change a caller makes also changes what processTask
     * sends.
     */
    public List<Integer> getVehicleList() {
        return vehicleList;
    }

    /**
     * Message codes: 1 redraws everything, 2 redraws the row at arg1, 3 calls the refresh
     * callback, and 4 redraws row 0 or the whole list. This class itself posts only 1 and 2. The
     * handler is public so callers can post 3 or 4.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.notifyData();
                    break;
                case 2:
                    adapter.notifyItemChanged(msg.arg1);
                    break;
                case 3:
                    if (mOnRefreshVehicleList != null) {
                        mOnRefreshVehicleList.onRefresh();
                    }
                    break;
                case 4:
                    // With rows present only position 0 is redrawn; an empty list gets a full
                    // data-set change instead.
                    if (Utils.listIsValid(adapter.getData())) {
                        adapter.notifyItemChanged(0);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Only item types 1, 9, 16, 20, 21 and 22 open a detail screen, and any other type does
     * nothing. If doLoginProcess returns false, nothing else runs. Every route is started for
     * result with VEHICLE_DETAIL, so the calling Activity receives the result.
     */
    public void goVehicleDetail(CWASCarGetPageListComplete model) {
        if (model != null && (model.getItemType() == 1
                || model.getItemType() == 9
                || model.getItemType() == 16
                || model.getItemType() == 20
                || model.getItemType() == 22
                || model.getItemType() == 21
        )) {
            //如果跳转登录，这里需要做个登录检测
            if (!UserUtils.doLoginProcess((Activity) context, CWLoginActivity.class)) {
                return;
            }
            if (model != null && model.getAuctionItemID() > 0) {
                //getShowPriceType == 1 时提示会员认证升级
                if (model.getShowPriceType() != 1) {
                    if (model.getDaBaoPaiType() == 1) {//打包拍
                        // A package-auction row flagged as a single vehicle opens the package
                        // vehicle detail with the bottom bar shown; any other package row opens
                        // the package overview.
                        if (model.getLocalToPackageVehicle() == 1) {
                            //跳转打包拍车辆详情
                            Intent intent = new Intent(context, CWPackageAuctionVehicleDetailActivity.class);
                            intent.putExtra("auctionItemID", model.getAuctionItemID());
                            intent.putExtra("auctionSessionID", model.getAuctionSessionID());
                            intent.putExtra("showBottom", true);
                            intent.putExtra("pageSource", pageSource);
                            ((Activity) context).startActivityForResult(intent, ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL);
                        } else {
                            //跳转打包拍详情
                            Intent intent = new Intent(context, CWPackageAuctionDetailActivity.class);
                            intent.putExtra("auctionItemID", model.getAuctionItemID());
                            intent.putExtra("auctionSessionID", model.getAuctionSessionID());
                            intent.putExtra("pageSource", pageSource);
                            ((Activity) context).startActivityForResult(intent, ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL);
                        }
                    } else {
                        Intent intent = new Intent(context, CWAuctionVehicleDetailActivity.class);
                        intent.putExtra("auctionItemID", model.getAuctionItemID());
                        intent.putExtra("auctionSessionID", model.getAuctionSessionID());
                        intent.putExtra("pageSource", pageSource);
                        intent.putExtra("canAutoJumpNextOfCJP", canAutoJumpNextOfCJP);
                        ((Activity) context).startActivityForResult(intent, ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL);
                    }
                } else {
                    // The dialog opens the user info screen only when its callback reports the
                    // left button. setCancelable(false) means it can only be closed with a button.
                    CWCommomDialog commomDialog = new CWCommomDialog(context, (dialog, isLeft) -> {
                        if (isLeft) {
                            context.startActivity(new Intent(context, CWUserInfoActivity.class));
                        }
                    });
                    commomDialog.setTitle("会员认证升级").setContent("        未完成会员认证的用户，将不能参与竞价购车，请您及时完成会员认证升级，以免错过竞价时机！")
                            .setNegativeButton("关闭").setPositiveButton("去认证").setCancelable(false);
                    commomDialog.show();
                }
            }
        }
    }

    /**
     * 设置跳转车辆详情的回调。
     */
    public void setOnGoVehicleDetail(OnGoVehicleDetail onGoVehicleDetail) {
        this.mOnGoVehicleDetail = onGoVehicleDetail;
    }

    /**
     * Row models are read from the adapter's data list at the given position. Positions outside
     * that list are ignored, so nothing is opened and onGo is not called.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (adapter != null && adapter.getData() != null && position >= 0 && position < adapter.getData().size()) {
                CWASCarGetPageListComplete model = (CWASCarGetPageListComplete) adapter.getData().get(position);
                goVehicleDetail(model);
                if (mOnGoVehicleDetail != null) {
                    mOnGoVehicleDetail.onGo();
                }
            }
        }
    };

    /**
     * 竞拍_竞拍场出价Item-被压价声音提示。
     */
    private static MediaPlayer mMediaPlayer;

    /**
     * Synchronized so concurrent callers share one player, which is built lazily from the
     * application context. If create returns null, the call is silent. Each call rewinds and
     * starts, so a repeat call restarts the sound from the beginning, and the completion listener
     * rewinds it after each play.
     */
    public static synchronized void playVoiceOfNewPrice() {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = MediaPlayer.create(SysApplication.getInstance(), R.raw.newprice);
                if (mMediaPlayer == null) return;
                mMediaPlayer.setOnCompletionListener(mediaPlayer -> {
                    try {
                        mediaPlayer.seekTo(0);
                    } catch (Exception e) {
                    }
                });
            }
            try {
                mMediaPlayer.seekTo(0);
                mMediaPlayer.start();
            } catch (Exception e) {
                // A failed start drops the player; the recursive call then builds a fresh one and
                // tries again.
                release();//释放后，进入这里重播
                playVoiceOfNewPrice();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 释放 - 播放车辆报价信息。
     */
    public static void release() {
        // After this, the next playVoiceOfNewPrice call creates a new player. Errors during
        // release are dropped.
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;//一定要进行这步，否则会重复进行开启播放的步骤。
            }
        } catch (Exception e) {
        }
    }
}
