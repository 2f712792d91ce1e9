/*
 * Picks and shows at most one reminder popup on the host activity, driven by a server list of tip
 * types. popupWindowToRemind requests institution tips, stores a few home display values in
 * SharedPreferences, then walks the tip types in order and calls the matching init method. The
 * first init method that reports it displayed something ends the walk; if none did, a
 * notification-permission prompt may appear instead. Each init method builds or reuses a dialog or
 * fragment held in a field, checks isFinishOfActivity before touching the activity, and swallows
 * exceptions so a failed popup simply returns false. SharedPreferences keys, most of them per user
 * ID, limit how often popups repeat, and release dismisses the popups this object still holds.
 */
package com.beldetor.business.util.auction;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionStatus2VehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionVehicleActivity;
import com.beldetor.business.activity.auction.CWMyGarageActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWUserInfoActivity;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.auction.CWDealerRedCarGetTopListRequest;
import com.beldetor.business.dto.common.CWInstitutionTipsRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWDealerRedCarGetTopList;
import com.beldetor.business.entity.auction.CWSiteAppNotice;
import com.beldetor.business.entity.auction.SessionCardTicket;
import com.beldetor.business.entity.common.CWInstitutionTips;
import com.beldetor.business.entity.common.CWInstitutionTipsType;
import com.beldetor.business.entity.common.CWInstitutionTipsXieYi;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV3Ticket;
import com.beldetor.business.entity.user.CWInstitutionSubClickPublicConfig;
import com.beldetor.business.fragment.auction.CWCNXHCarsFragment;
import com.beldetor.business.fragment.user.CWSubscribeTipFragment;
import com.beldetor.business.fragment.user.CWUserChangeInstitutionFragment;
import com.beldetor.business.fragment.user.CWUserChangeInstitutionResultFragment;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.view.CWOpenNotificationDialog;
import com.beldetor.business.view.CWSiteNoticeDialog;
import com.beldetor.business.view.cardticketmarketing.CWHuoDongUtils;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.common.CYP2Service;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 提醒弹窗
 */
public class CWASRemindPopupUtils {

    /**
     * Host activity for every dialog, fragment and intent; isFinishOfActivity checks it before
     * each UI step, including inside callbacks that fire later.
     */
    private FragmentActivity act;

    /**
     * Preference key holding the time of the last notification prompt, stored as an integer in
     * yyyyMMddHH form.
     */
    private final String SHARED_PREFERENCES_KEY_OF_OPEN_NOTIFICATION = "MAIN_OPEN_NOTIFICATION";
    /**
     * Minimum gap between notification prompts, in hours: 30 * 24 = 720, so the prompt repeats
     * only after more than 720 hours.
     */
    private final int OPEN_NOTIFICATION_MAX_HOUR = 30 * 24;
    private CWOpenNotificationDialog openNotificationDialog;

    private CWAccount account;
    private CWAuctionService auctionService;
    private CYP2Service cyp2Service;

    /**
     * Latest server response; it is set in the tips callback, and every init method returns false
     * while it is still null.
     */
    private CWInstitutionTips dataSourceOfTips;
    private CWCNXHCarsFragment cnxhCarsFragment;
    private CWSubscribeTipFragment subscribeTipFragment;
    private CWUserChangeInstitutionFragment changeInstitutionFragment;
    private CWUserChangeInstitutionResultFragment changeInstitutionResultFragment;
    private CWCommomDialog dialogOfXieYi;
    private CWSiteNoticeDialog dialogOfSiteNoticeOfImg;
    private CWCommomDialog dialogOfSiteNoticeOfTxt;
    private CWHuoDongUtils huoDongUtils;
    private CWCommomDialog dialogOfUserAuthentication;
    private CWCommomDialog dialogOfThirdPartyResult;
    /**
     * These three fields hold per-call values for listeners that are created only once. The text
     * notice dialog and the third-party dialog are reused, so their listeners read these fields
     * when clicked instead of capturing locals.
     */
    private String siteNoticeTxtKey;
    private CWSiteAppNotice siteNoticeTxtNotice;
    private String thirdPartyResultLabel;

    /**
     * Reads the current account once, so per-user preference keys use this user ID for the
     * object's whole life, or 0 when there is no account.
     */
    public CWASRemindPopupUtils(FragmentActivity act) {
        this.act = act;
        this.account = UserUtils.getCurrUser(act);
        this.auctionService = ServiceUtils.getService(act, CWAuctionService.class);
        this.cyp2Service = ServiceUtils.getService(act, CYP2Service.class);
    }

    /**
     * Sets the global flag in ValueConst to false, then dismisses each held popup and releases the
     * activity helper. Each call has its own try block, so a field that is still null, or a
     * dismiss that fails, does not stop the rest. The notification dialog and the guess-you-like
     * fragment are not touched here.
     */
    public void release() {
        ValueConst.USE_CWASREMINDPOPUPUTILS = false;
        try {
            changeInstitutionFragment.dismiss();
        } catch (Exception e) {
        }
        try {
            changeInstitutionResultFragment.dismiss();
        } catch (Exception e) {
        }
        try {
            dialogOfXieYi.dismiss();
        } catch (Exception e) {
        }
        try {
            dialogOfSiteNoticeOfImg.dismiss();
        } catch (Exception e) {
        }
        try {
            dialogOfSiteNoticeOfTxt.dismiss();
        } catch (Exception e) {
        }
        try {
            dialogOfUserAuthentication.dismiss();
        } catch (Exception e) {
        }
        try {
            subscribeTipFragment.dismiss();
        } catch (Exception e) {
        }
        try {
            huoDongUtils.release();
        } catch (Exception e) {
        }
        try {
            dialogOfThirdPartyResult.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * 提示提醒弹框
     */
    public void popupWindowToRemind() {
        // A finishing or destroyed activity gets no request at all, so no callback can later try
        // to show a dialog on it.
        if (isFinishOfActivity()) return;

        // When the use_app_store resource is "1", nothing is shown before the app_store_date time;
        // at or after that time, or when the flag is not "1", the method goes on. If the date
        // string fails to parse, the exception is swallowed and the method also goes on.
        try { // 提审情况处理，避免上架时间内弹出其它提醒弹窗
            boolean useAppStore = SysApplication.getInstance().getString(R.string.use_app_store).equals("1");
            long currentTime = System.currentTimeMillis();
            String appStoreTime = SysApplication.getInstance().getString(R.string.app_store_date);
            long appStoreDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(appStoreTime).getTime();
            if (useAppStore && currentTime >= appStoreDate) {
            } else if (useAppStore) {
                return;
            }
        } catch (Exception e) {
        }

        CWInstitutionTipsRequest InstitutionTipsRequest = new CWInstitutionTipsRequest();
        InstitutionTipsRequest.setInstitutionID(UserUtils.getGroupID(act));
        // Reports the current notification permission to the server: 1 if notifications are
        // enabled for the app, 2 if not.
        InstitutionTipsRequest.setPushAuthority(Utils.isNotificationEnabled(SysApplication.getInstance()) ? 1 : 2);
        CWParamsRequest<CWInstitutionTipsRequest> paramRequest = new CWParamsRequest<>();
        paramRequest.setParam(InstitutionTipsRequest);
        cyp2Service.getInstitutionTips(paramRequest, new BussinessCallBack<CWInstitutionTips>() {
            @Override
            public void onBussinessException(int errCode, String errMessage) {
            }

            @Override
            public void onSuccess(ResponseInfo<CWInstitutionTips> responseInfo) {
                // A null response or null result ends the callback here, so no popup and no
                // notification prompt appear.
                dataSourceOfTips = responseInfo != null ? responseInfo.result : null;
                if (dataSourceOfTips == null) return;

                // The gray-mode flag and the two home image values are saved before the tip list
                // is checked, so they update even when the server sends no tips.
                CWSharedPreferencesUtils.putBoolean(act, "HOME_IS_GRAY", dataSourceOfTips.getIsGray() == 1);
                CWSharedPreferencesUtils.putValue(act, "HOME_JING_JIA_DA_TING_IMG", dataSourceOfTips.getJingjiadatingImg());
                CWSharedPreferencesUtils.putValue(act, "HOME_DI_QU_ZHUAN_CHANG_IMG", dataSourceOfTips.getDiquzhuanchangImg());
                if (!Utils.listIsValid(dataSourceOfTips.getTipsTypeList())) return;

                boolean showed = false;
                // Tips are tried in server order. As an example, with types [4, 9], a shown
                // certification dialog returns at once, while a failed one falls through to the
                // guess-you-like check. Unknown types leave showed unchanged; it can only be false
                // at that point, because any true value returned earlier.
                for (CWInstitutionTipsType tipsType : dataSourceOfTips.getTipsTypeList()) {
                    switch (tipsType.getTipsType()) { // 弹窗类型
                        case 1:
                            showed = initXieYiLayout(tipsType);
                            break;
                        case 2:
                            showed = initSiteAppNoticeLayout();
                            break;
                        case 3:
                            showed = initCardTicketLayout();
                            break;
                        case 4:
                            showed = initUserCertificationLayout(tipsType);
                            break;
                        case 5:
                            showed = initUserServiceFeeLayout(tipsType);
                            break;
                        case 6: // 去添加订阅
                        case 8: // 去修改订阅
                            showed = initUserSubscribeLayout(tipsType);
                            break;
                        case 7: // 变更公司弹出提示，点击确定，弹出变更公司弹窗
                            showed = initUserChangeInstitutionLayout(tipsType);
                            break;
                        case 9: //猜你喜欢车源，每七天弹窗一次
                            showed = initCaiNiXiHuanLayout();
                            break;
                        case 10: //第三方提醒：发拍失败，去处理->我的车库
                        case 11: //第三方提醒：待结标，去结标->我的车库
                            showed = initThirdPartyResultLayout(tipsType);
                            break;
                    }
                    if (showed) return;
                }
                // Reached only when the list was walked to the end and nothing was shown. A tip
                // list that is empty or invalid returns earlier and never reaches the notification
                // prompt.
                if (!showed) initOpenNotificationLayout();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 变更公司
     */
    private boolean initUserChangeInstitutionLayout(CWInstitutionTipsType tipsType) {
        // Any earlier result and change dialogs are dismissed before a new change dialog is built,
        // so only one pair is held at a time.
        if (isFinishOfActivity() || dataSourceOfTips == null) return false;

        try {
            if (changeInstitutionResultFragment != null) {
                changeInstitutionResultFragment.dismiss();
            }
            if (changeInstitutionFragment != null) {
                changeInstitutionFragment.dismiss();
            }
            changeInstitutionFragment = CWUserChangeInstitutionFragment.newInstance(tipsType);
            changeInstitutionFragment.setListener(new CWUserChangeInstitutionFragment.OnClickListener() {
                @Override
                public void click(int stepCode, String errorMessage) {
                    // Step codes 1 to 3 open a result dialog with the given error message; other
                    // codes are ignored here. The result fragment replaces the field each time, so
                    // release dismisses only the newest one.
                    if (stepCode == 1 || stepCode == 2 || stepCode == 3) { // 弹出对应提示弹窗
                        try {
                            changeInstitutionResultFragment = CWUserChangeInstitutionResultFragment.newInstance(stepCode, errorMessage);
                            if (!isFinishOfActivity()) {
                                changeInstitutionResultFragment.show(act.getSupportFragmentManager(), "CWUserChangeInstitutionResultFragment");
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });

            if (!isFinishOfActivity()) {
                changeInstitutionFragment.show(act.getSupportFragmentManager(), "CWUserChangeInstitutionFragment");
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 协议弹窗
     */
    private boolean initXieYiLayout(CWInstitutionTipsType tipsType) {
        // Returns false, so the next tip can be tried, when there is no agreement list to link.
        if (isFinishOfActivity() || dataSourceOfTips == null || tipsType == null) return false;
        if (!Utils.listIsValid(dataSourceOfTips.getXieYiList())) return false;

        try {
            List<CWInstitutionSubClickPublicConfig> spanList = new ArrayList<>();
            List<CWInstitutionTipsXieYi> xieYiList = dataSourceOfTips.getXieYiList();
            // The message is assembled piece by piece, and each piece's start and end offsets in
            // msg are recorded, so colors and click handlers can be placed on the exact range
            // later.
            StringBuffer msg = new StringBuffer();
            int index;

            index = msg.length();
            msg.append(Utils.toString(tipsType.getTipsMsg()));
            msg.append("\n\n");
            msg.append("如您同意");
            CWInstitutionSubClickPublicConfig subConfig = new CWInstitutionSubClickPublicConfig();
            subConfig.setStartIndex(index);
            subConfig.setEndIndex(msg.length());
            subConfig.setColorId(R.color.c_454545);
            subConfig.setUrl(null);
            spanList.add(subConfig);

            // Agreement names are joined with spaces, and the last one is preceded by a separate
            // gray connector span when there are two or more. For example, with tipsMsg "ABC", the
            // lead-in part covers 0 to 9: 3 characters, 2 newlines and 4 connector characters.
            // Then with names A, B, C the middle reads 《A》 《B》 connector 《C》. A single name gets
            // no separator at all.
            int n = 0;
            for (CWInstitutionTipsXieYi item : xieYiList) {
                if (n == xieYiList.size() - 1 && xieYiList.size() > 1) {
                    index = msg.length();
                    msg.append("和");
                    subConfig = new CWInstitutionSubClickPublicConfig();
                    subConfig.setStartIndex(index);
                    subConfig.setEndIndex(msg.length());
                    subConfig.setColorId(R.color.c_454545);
                    subConfig.setUrl(null);
                    spanList.add(subConfig);
                } else {
                    if (n > 0) {
                        msg.append(" ");
                    }
                }

                index = msg.length();
                msg.append("《").append(Utils.toString(item.getName())).append("》");
                subConfig = new CWInstitutionSubClickPublicConfig();
                subConfig.setStartIndex(index);
                subConfig.setEndIndex(msg.length());
                subConfig.setColorId(R.color.font_color_orange);
                // Only the agreement name spans carry a URL; the gray spans get null, so their
                // click handler returns without doing anything.
                subConfig.setUrl(item.getUrl());
                spanList.add(subConfig);

                n++;
            }

            index = msg.length();
            msg.append("的全部内容，请点击“同意”开始使用我们的产品和服务");
            subConfig = new CWInstitutionSubClickPublicConfig();
            subConfig.setStartIndex(index);
            subConfig.setEndIndex(msg.length());
            subConfig.setColorId(R.color.c_454545);
            subConfig.setUrl(null);
            spanList.add(subConfig);

            Spannable spannable = new SpannableString(msg.toString());
            // One 15sp size span covers the whole text; the color and click spans are then added
            // per recorded range.
            spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(act, 15)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            for (CWInstitutionSubClickPublicConfig config : spanList) {
                int start = config.getStartIndex();
                int end = config.getEndIndex();
                int colorId = config.getColorId();
                String url = config.getUrl();
                spannable.setSpan(new ForegroundColorSpan(colorId), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A clickable span is attached even to gray text so that updateDrawState sets its
                // color from the resource ID and removes the underline.
                CusClickableSpan clickableSpan = new CusClickableSpan(colorId, url);
                spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The dialog and its listener are created once. Later calls only reset title, content
            // and buttons, which is safe because the listener captures no per-call data.
            if (dialogOfXieYi == null) {
                dialogOfXieYi = new CWCommomDialog(act, new CWCommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (isFinishOfActivity()) return;

                        try {
                            if (confirm) {
                                saveUserDealerXieYi();
                            } else {
                                // Declining reports the app as in background, then after 300 ms
                                // clears the tracked activities via Utils.clearTrack2 and finishes
                                // this activity. The delay lets the report call start before the
                                // screen closes.
                                CommonNetworksHelper.addAppDeviceInfo(SysApplication.getInstance(), CommonNetworksHelper.AppStatus.BACKSTAGE);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Utils.clearTrack2(act);
                                        try {
                                            act.finish();
                                        } catch (Exception e) {
                                        }
                                    }
                                }, 300);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }

            // setCancelable(false) forces the user to press one of the two buttons; back or an
            // outside tap cannot dismiss it.
            dialogOfXieYi.setTitle("温馨提示").setContent(spannable).setNegativeButton("不同意并退出").setPositiveButton("同意").setCancelable(false);
            if (!isFinishOfActivity()) {
                dialogOfXieYi.show();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 显示公告弹窗
     */
    private boolean initSiteAppNoticeLayout() {
        if (isFinishOfActivity() || dataSourceOfTips == null) return false;

        try {
            CWSiteAppNotice siteAppNotice = dataSourceOfTips.getSiteAppNotice();
            if (siteAppNotice == null) return false;
            // Only notice types 1, 2 and 3 with a message or an image URL are shown. Anything else
            // falls to the final return false, so the next tip is tried.
            if ((siteAppNotice.getNoticeType() == 1 || siteAppNotice.getNoticeType() == 2 || siteAppNotice.getNoticeType() == 3) && (Utils.stringIsValid(siteAppNotice.getMessage()) || Utils.stringIsValid(siteAppNotice.getImgUrl()))) {
                // Key is "MAIN_NOTICE_<userId>_<noticeCode>", with userId 0 when there is no
                // account. Each notice code is therefore tracked per user.
                final String sharedPreferencesKey = "MAIN_NOTICE_" + (account != null ? account.getUserID() : 0) + "_" + siteAppNotice.getNoticeCode();
                String message = Utils.toString(siteAppNotice.getMessage());
                final boolean showAlways = siteAppNotice.getNoticeType() == 3;

                // Type 1 is skipped once its key is true. Types 2 and 3 ignore the key, even
                // though closing or confirming still writes it.
                if (siteAppNotice.getNoticeType() == 1) { //只弹窗一次
                    if (CWSharedPreferencesUtils.getBoolean(act, sharedPreferencesKey)) return false;
                } else if (siteAppNotice.getNoticeType() == 2 || siteAppNotice.getNoticeType() == 3) {
                    //每次都弹窗
                } else {
                    return false;
                }

                // An image URL takes priority: such a notice always uses the image dialog, even if
                // a message is also present.
                if (Utils.stringIsValid(siteAppNotice.getImgUrl())) {//图片弹窗
                    // The image dialog is rebuilt on each call, so its listener keeps the key and
                    // notice of the current call.
                    if (dialogOfSiteNoticeOfImg != null) {
                        try {
                            dialogOfSiteNoticeOfImg.dismiss();
                        } catch (Exception e) {
                        }
                        dialogOfSiteNoticeOfImg = null;
                    }
                    if (dialogOfSiteNoticeOfImg == null) {
                        dialogOfSiteNoticeOfImg = new CWSiteNoticeDialog(act, siteAppNotice, new CWSiteNoticeDialog.OnListener() {
                            @Override
                            public void go(Dialog dialogTmp) {
                                if (isFinishOfActivity()) return;

                                onGoDialogOfSiteNotice(sharedPreferencesKey, true, siteAppNotice);
                            }

                            @Override
                            public void close(Dialog dialogTmp) {
                                if (isFinishOfActivity()) return;

                                try {
                                    CWSharedPreferencesUtils.putBoolean(act, sharedPreferencesKey, true);
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                    if (!isFinishOfActivity()) {
                        dialogOfSiteNoticeOfImg.show();
                        return true;
                    }
                } else { //文字弹窗
                    // The reused text dialog's listener reads these two fields, so they must be
                    // assigned before show for the click to act on this notice.
                    siteNoticeTxtKey = sharedPreferencesKey;
                    siteNoticeTxtNotice = siteAppNotice;
                    if (dialogOfSiteNoticeOfTxt == null) {
                        dialogOfSiteNoticeOfTxt = new CWCommomDialog(act, new CWCommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialogTmp, boolean confirm) {
                                if (isFinishOfActivity()) return;

                                onGoDialogOfSiteNotice(siteNoticeTxtKey, confirm, siteNoticeTxtNotice);
                            }
                        });
                    }

                    dialogOfSiteNoticeOfTxt.setTitle("提醒").setContent(message).setCancelable(false);
                    // Type 3 hides the close option and offers only the confirm button, so the
                    // user cannot dismiss it without taking the notice action. Types 1 and 2 offer
                    // both buttons.
                    if (showAlways) {
                        dialogOfSiteNoticeOfTxt.setCanClose(false);
                        dialogOfSiteNoticeOfTxt.setOnlyShowPositiveButton("确定");
                    } else {
                        dialogOfSiteNoticeOfTxt.setCanClose(true);
                        dialogOfSiteNoticeOfTxt.setNegativeButton("关闭").setPositiveButton("确定");
                    }
                    if (!isFinishOfActivity()) {
                        dialogOfSiteNoticeOfTxt.show();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 活动弹窗
     */
    private boolean initCardTicketLayout() {
        if (isFinishOfActivity() || dataSourceOfTips == null) return false;

        try {
            InstitutionMobileGetDetailV3Ticket cardTicketInfo = dataSourceOfTips.getTicketInfo();
            if (cardTicketInfo == null) return false;
            // Card-ticket popups run only when the use_cardticket_marketing resource is "1" and
            // the template ID is positive. Because of that check, setIsActivity below always
            // receives 1.
            if (!"1".equals(act.getString(R.string.use_cardticket_marketing)) || cardTicketInfo.getCardTicketTemplateID() <= 0)
                return false;

            {
                SessionCardTicket cardTicket = new SessionCardTicket();
                cardTicket.setIsActivity(cardTicketInfo.getCardTicketTemplateID() > 0 ? 1 : 0);
                cardTicket.setCardTicketTemplateID(cardTicketInfo.getCardTicketTemplateID());
                cardTicket.setCardTicketAmount(cardTicketInfo.getCardTicketAmount());
                cardTicket.setDiscountType(cardTicketInfo.getDiscountType());
                cardTicket.setCardTicketRemark(cardTicketInfo.getCardTicketRemark());
                cardTicket.setSid(cardTicketInfo.getAuctionSessionID());
                cardTicket.setSessionName(cardTicketInfo.getSessionName());
                // The helper is created once with the ticket from the first call. Later calls
                // build a new SessionCardTicket, but it is never passed to the existing helper.
                if (huoDongUtils == null) {
                    huoDongUtils = new CWHuoDongUtils(act, cardTicket);
                    huoDongUtils.setCallback(new CWHuoDongUtils.Callback() {
                        @Override
                        public void onReceived(SessionCardTicket cardTicket) {
                            // After the ticket is claimed, the session's vehicle list opens, with
                            // the session ID parsed from the ticket and the home card-ticket page
                            // source.
                            if (isFinishOfActivity()) return;

                            try {
                                Utils.toast(act, "领取成功");
                                Intent intent = new Intent(act, CWAuctionVehicleActivity.class).putExtra("sessionId", Utils.toNumeric(cardTicket.getSid())).putExtra("pageSource", CWAuctionVehicleUtils.PAGE_HOME_CARD_TICKET);
                                Utils.startIntent(act, intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                // hasHomeShowed and setHomeShowed make this popup appear only once per helper.
                // When it has already shown, the method falls through to false and the next tip is
                // tried.
                if (!huoDongUtils.hasHomeShowed()) {
                    huoDongUtils.showOfHome();
                    huoDongUtils.setHomeShowed();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 用户认证弹窗
     */
    private boolean initUserCertificationLayout(CWInstitutionTipsType tipsType) {
        if (isFinishOfActivity() || dataSourceOfTips == null || tipsType == null) return false;

        try {
            if (dialogOfUserAuthentication == null) {
                dialogOfUserAuthentication = new CWCommomDialog(act, new CWCommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (isFinishOfActivity()) return;

                        if (confirm) {
                            try {
                                act.startActivity(new Intent(act, CWUserInfoActivity.class));
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
            // The leading spaces indent the first line of the server message. Confirming opens the
            // user info screen, and closing does nothing.
            dialogOfUserAuthentication
                    .setTitle("会员认证升级")
                    .setContent("        " + Utils.toString(tipsType.getTipsMsg()))
                    .setNegativeButton("关闭").setPositiveButton("去认证").setCancelable(false);
            if (!isFinishOfActivity()) {
                dialogOfUserAuthentication.show();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 用户服务费弹窗
     */
    private boolean initUserServiceFeeLayout(CWInstitutionTipsType tipsType) {
        if (isFinishOfActivity() || dataSourceOfTips == null || tipsType == null) return false;

        // Returns true right after requesting the alert, without checking that fullAlert displayed
        // it, so later tips are never tried once this type is reached. Choosing the action opens
        // the status list with sourceType 1 and sourceSubType 2.
        Utils.fullAlert(act, "提示", Utils.toString(tipsType.getTipsMsg()), "去处理", "取消", new Utils.AlertFullCallback() {
            @Override
            public void okAlert() {
                if (isFinishOfActivity()) return;

                try {
                    act.startActivity(new Intent(act, CWAuctionStatus2VehicleActivity.class)
                            .putExtra("sourceType", 1)
                            .putExtra("sourceSubType", 2));
                } catch (Exception e) {
                }
            }

            @Override
            public void cancelAlert() {
            }
        });
        return true;
    }

    /**
     * 订阅失效弹窗
     */
    private boolean initUserSubscribeLayout(CWInstitutionTipsType tipsType) {
        if (isFinishOfActivity() || dataSourceOfTips == null) return false;

        try {
            // Users for whom CustomizedConfigHelp.isJiuYuHuiCustomization returns true never see
            // subscription tips; the method returns false so the next tip is tried.
            if (CustomizedConfigHelp.isJiuYuHuiCustomization(act)) return false;

            final int type = tipsType.getTipsType();
            String key = null;
            // Types 6 and 8 keep separate per-user keys, so silencing the add-subscription tip
            // does not silence the update tip. Only these two types are routed here, so key is
            // always set.
            if (type == 6) {
                key = String.format("SP_NEED_ADD_SUBSCRIBE_%s", account != null ? account.getUserID() : 0);
            } else if (type == 8) {
                key = String.format("SP_NEED_UPDATE_SUBSCRIBE_%s", account != null ? account.getUserID() : 0);
            }
            // The stored value is the time in milliseconds when the user chose to skip this tip
            // for a month.
            String SP_DATE_NOT_SHOW_ONE_MONTH = CWSharedPreferencesUtils.getValue(act, key);
            try {
                if (Utils.stringIsValid(SP_DATE_NOT_SHOW_ONE_MONTH)) {
                    //比较与当前时间差值
                    long startTime = Long.parseLong(SP_DATE_NOT_SHOW_ONE_MONTH);
                    long endTime = System.currentTimeMillis(), days = 0;
                    long day = 1000 * 60 * 60 * 24;
                    // The gap is counted in whole days. A stored time 31.5 days ago gives 31,
                    // which is more than 30, so the tip shows; 30.9 days gives 30, so it stays
                    // hidden. A stored time in the future leaves days at 0 and hides it. An
                    // unparsable value is swallowed and the tip shows.
                    if (endTime > startTime) {
                        days = (endTime - startTime) / (day);
                    }
                    if (days <= 30) return false;
                }
            } catch (Exception e) {
            }

            // The fragment is rebuilt on each call, so its type, message and key come from the
            // current call.
            if (subscribeTipFragment != null) {
                try {
                    subscribeTipFragment.dismiss();
                } catch (Exception e) {
                }
                subscribeTipFragment = null;
            }
            if (subscribeTipFragment == null) {
                subscribeTipFragment = CWSubscribeTipFragment.newInstance(type, Utils.toString(tipsType.getTipsMsg()), key);
                subscribeTipFragment.setCallback(new CWSubscribeTipFragment.Callback() {
                    @Override
                    public void onOneMonthNotRemind(String key) {
                        try {
                            if (Utils.stringIsValid(key)) {
                                // Writes the current time under the key handed back by the
                                // fragment, which starts the 30-day silence checked above.
                                CWSharedPreferencesUtils.putValue(act, Utils.toString(key), String.valueOf(System.currentTimeMillis()));
                            }
                        } catch (Exception e) {
                        }

                        try {
                            subscribeTipFragment.dismiss();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onToSubscribe() {
                        try {
                            subscribeTipFragment.dismiss();
                        } catch (Exception e) {
                        }
                        if (isFinishOfActivity()) return;

                        try {
                            // Opens the main screen on tab 2 and sub-tab 1 after dismissing this
                            // popup; the dismiss runs first, even when the activity is finishing.
                            Intent intent = new Intent(act, CWMainActivity.class).putExtra("currentId", 2).putExtra("currentSubId", 1);
                            Utils.startIntent(act, intent);
                        } catch (Exception e) {
                        }
                    }
                });
            }
            if (!isFinishOfActivity()) {
                subscribeTipFragment.show(act.getSupportFragmentManager(), "CWSubscribeTipFragment");
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 开启消息推送提醒（开启间隔30天）
     */
    private boolean initOpenNotificationLayout() {
        if (isFinishOfActivity()) return false;

        try {
            // The prompt is considered only when notifications are disabled for the app.
            if (!Utils.isNotificationEnabled(SysApplication.getInstance())) {
                //获取缓存时间
                int storeIntTime = CWSharedPreferencesUtils.getInt(act, SHARED_PREFERENCES_KEY_OF_OPEN_NOTIFICATION);
                //获取当前时间
                int currentIntTime = Utils.toNumeric(new SimpleDateFormat("yyyyMMddHH").format(Calendar.getInstance().getTime()));
                // Both stamps are integers of the form yyyyMMddHH, parsed as dates and compared in
                // hours against OPEN_NOTIFICATION_MAX_HOUR.
                long hour = OPEN_NOTIFICATION_MAX_HOUR + 1;
                try {
                    SimpleDateFormat hourFormat = new SimpleDateFormat("yyyyMMddHH");
                    // The hour gap is the difference of the two parsed stamps. For example, a
                    // stamp exactly 30 days old gives 720, which is not more than 720, so no
                    // prompt; one hour later it gives 721 and the prompt shows. If either stamp
                    // fails to parse, hour stays 721 and the prompt shows.
                    hour = (hourFormat.parse(String.valueOf(currentIntTime)).getTime() - hourFormat.parse(String.valueOf(storeIntTime)).getTime()) / (60L * 60 * 1000);
                } catch (Exception e) {
                }
                if (hour > OPEN_NOTIFICATION_MAX_HOUR) {
                    // The stamp is refreshed before the dialog is shown, so the next prompt waits
                    // another full interval whatever the user does.
                    int newStoreIntTime = Utils.toNumeric(new SimpleDateFormat("yyyyMMddHH").format(Calendar.getInstance().getTime()));
                    CWSharedPreferencesUtils.putInt(act, SHARED_PREFERENCES_KEY_OF_OPEN_NOTIFICATION, newStoreIntTime);

                    if (openNotificationDialog == null) {
                        openNotificationDialog = new CWOpenNotificationDialog(act, new CWOpenNotificationDialog.OnListener() {

                            @Override
                            public void go(Dialog dialogTmp) {
                                if (isFinishOfActivity()) return;

                                try {
                                    // Tries the app notification settings screen first, putting
                                    // the package name and UID under the platform extras and also
                                    // under the plain app_package and app_uid keys. If anything
                                    // throws, the app details settings page opens instead.
                                    ApplicationInfo applicationInfo = SysApplication.getInstance().getPackageManager().getApplicationInfo(SysApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, SysApplication.getInstance().getPackageName());
                                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, applicationInfo.uid);
                                    intent.putExtra("app_package", SysApplication.getInstance().getPackageName());
                                    intent.putExtra("app_uid", applicationInfo.uid);
                                    act.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", SysApplication.getInstance().getPackageName(), null));
                                    act.startActivity(intent);
                                }
                            }

                            @Override
                            public void close(Dialog dialogTmp) {
                                if (isFinishOfActivity()) return;
                            }
                        });
                    }
                    openNotificationDialog.show();
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 猜你会喜欢车源弹窗
     */
    private boolean initCaiNiXiHuanLayout() {
        if (isFinishOfActivity() || dataSourceOfTips == null) return false;

        try {
            // Per-user key holding the time, in milliseconds, when the guess-you-like popup was
            // last shown.
            String key = String.format("SP_Cai_Ni_Xi_Huan_%s", account != null ? account.getUserID() : 0);
            String SP_DATE_NOT_SHOW_ONE_MONTH = CWSharedPreferencesUtils.getValue(act, key);
            try {
                if (Utils.stringIsValid(SP_DATE_NOT_SHOW_ONE_MONTH)) {
                    //比较与当前时间差值
                    long startTime = Long.parseLong(SP_DATE_NOT_SHOW_ONE_MONTH);
                    long endTime = System.currentTimeMillis(), days = 0;
                    long day = 1000 * 60 * 60 * 24;
                    // Same whole-day count as the subscription check, but the limit is 7. A record
                    // 7.9 days old gives 7 and stays hidden; one 8 days old shows again.
                    if (endTime > startTime) {
                        days = (endTime - startTime) / (day);
                    }
                    if (days <= 7) return false;
                }
            } catch (Exception e) {
            }

            CWDealerRedCarGetTopListRequest dealerRedCarGetTopListRequest = new CWDealerRedCarGetTopListRequest();
            CWParamsRequest<CWDealerRedCarGetTopListRequest> paramsRequest = new CWParamsRequest<>();
            paramsRequest.setParam(dealerRedCarGetTopListRequest);
            // The popup appears only after the list request returns, so this method cannot know in
            // advance whether anything will show.
            auctionService.dealerRedCarGetTopList(paramsRequest, new BussinessCallBack<List<CWDealerRedCarGetTopList>>() {
                @Override
                public void onBussinessException(int errCode, String errMessage) {
                }

                @Override
                public void onSuccess(ResponseInfo<List<CWDealerRedCarGetTopList>> responseInfo) {
                    if (responseInfo == null || !Utils.listIsValid(responseInfo.result))
                        return;

                    // The fragment is built once, from the first non-empty result; later
                    // successful responses reuse it, with its original cars.
                    if (cnxhCarsFragment == null) {
                        cnxhCarsFragment = CWCNXHCarsFragment.newInstance(responseInfo.result);
                    }
                    if (!isFinishOfActivity()) {
                        cnxhCarsFragment.show(act.getSupportFragmentManager(), "CWCNXHCarsFragment");
                        try {
                            // The timestamp is written only after the fragment is shown, so an
                            // empty result or a finishing activity does not start the 7-day wait.
                            if (Utils.stringIsValid(key)) {
                                CWSharedPreferencesUtils.putValue(act, Utils.toString(key), String.valueOf(System.currentTimeMillis()));
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
            // True is returned as soon as the request is sent. The tip walk therefore stops here,
            // and the notification prompt is skipped, even if the response turns out empty or
            // fails.
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 第三方结标、发拍失败结果提醒
     */
    private boolean initThirdPartyResultLayout(CWInstitutionTipsType tipsType) {
        if (isFinishOfActivity() || dataSourceOfTips == null || tipsType == null)
            return false;

        try {
            String title, content, cancelButton, label = "";
            // Type 11 links to the pending-settlement list and type 10 to the failed list; each
            // sets a garage label and positive button text. Any other type gets a generic title
            // and an empty label.
            if (tipsType.getTipsType() == 11) {
                title = "发拍待结标提醒";
                label = "待处理";
                content = Utils.toString(tipsType.getTipsMsg());
                cancelButton = "去结标";
            } else if (tipsType.getTipsType() == 10) {
                title = "发拍失败提醒";
                label = "发拍失败";
                content = Utils.toString(tipsType.getTipsMsg());
                cancelButton = "去处理";
            } else {
                title = "提醒";
                content = Utils.toString(tipsType.getTipsMsg());
                cancelButton = "确认";
            }

            // The listener is made once and reads the garage label of the latest call. Title,
            // content and button text are reset every call.
            thirdPartyResultLabel = label;
            if (dialogOfThirdPartyResult == null) {
                dialogOfThirdPartyResult = new CWCommomDialog(act, new CWCommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only the positive button opens the garage, passing the label saved for
                        // the latest call; closing does nothing.
                        if (confirm) {
                            if (isFinishOfActivity()) return;
                            Intent intent = new Intent(act, CWMyGarageActivity.class).putExtra("label", thirdPartyResultLabel);
                            act.startActivity(intent);
                        }
                    }
                });
            }
            dialogOfThirdPartyResult.setTitle(title).setContent(content).setCancelable(false);
            dialogOfThirdPartyResult.setCanClose(true);
            dialogOfThirdPartyResult.setNegativeButton("关闭").setPositiveButton(cancelButton);
            if (!isFinishOfActivity()) {
                dialogOfThirdPartyResult.show();
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 确定提交, 执行过程中用户退出此页面不管
     */
    private void saveUserDealerXieYi() {
        // Submits the user's agreement without reading the result. Errors and success are both
        // ignored, and nothing is done if the user leaves the screen meanwhile.
        auctionService.saveUserDealerXieYi(new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errCode, String errMessage) {

            }

            @Override
            public void onSuccess(ResponseInfo<Integer> response) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Used by both notice dialogs. It marks the notice as seen in every case, which is what stops
     * a type 1 notice from returning, and navigates only when confirm is true.
     */
    private void onGoDialogOfSiteNotice(String sharedPreferencesKey, boolean confirm, CWSiteAppNotice siteAppNotice) {
        try {
            CWSharedPreferencesUtils.putBoolean(act, sharedPreferencesKey, true);//弹窗一次

            if (!confirm) return;
            int type = siteAppNotice.getUrlType();
            String url = siteAppNotice.getNoticeUrl();
            // URLs that GoProtocolProcessUtils says need async handling are resolved first, and
            // the resulting intent, if any, is started. Otherwise urlType picks the route: 2 opens
            // an in-app web page, 3 an external browser, and 1 a gopage URL, matched without
            // regard to case. Any other combination does nothing.
            if (GoProtocolProcessUtils.isAsyncProcessGoPage(url)) {
                GoProtocolProcessUtils.asyncProcessGoPage(act, url, intent -> {
                    if (intent != null) {
                        try {
                            act.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                if (type == 2) {//内嵌H5
                    GoProtocolProcessUtils.processGoH5(act, url, true);
                } else if (type == 3) {//外部H5
                    GoProtocolProcessUtils.processGoOutSideH5(act, url, true);
                } else if (type == 1 && url.toLowerCase().startsWith("beldetor://gopage")) {
                    GoProtocolProcessUtils.processGoPage(act, url, true);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Every UI step and callback checks this first, because responses and clicks can arrive after
     * the activity has started finishing or been destroyed.
     */
    private boolean isFinishOfActivity() {
        return act == null || act.isFinishing() || act.isDestroyed();
    }

    /**
     * Click and draw behavior for one range of the agreement text: it opens the web screen for its
     * URL and draws in its color without an underline.
     */
    private class CusClickableSpan extends ClickableSpan {

        private int mColorId;
        private String mUrl;

        /**
         * colorId is a color resource ID, resolved to a color in updateDrawState; url may be null
         * for plain text ranges.
         */
        public CusClickableSpan(int colorId, String url) {
            mColorId = colorId;
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            if (isFinishOfActivity()) return;
            // Spans without a URL, which means the gray connector text, do nothing when tapped.
            if (Utils.stringIsNullOrEmpty(mUrl)) return;

            Intent intent = new Intent(act, CWCommonWebActivity.class).putExtra("url", mUrl);
            Utils.startIntent(act, intent);
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            if (isFinishOfActivity()) return;
            // Overrides the default link color and underline, so names and connector text keep
            // their assigned colors; the paint is left untouched once the activity is finishing.
            tp.setColor(act.getResources().getColor(mColorId));
            tp.setUnderlineText(false); //去除下划线
        }
    }
}
