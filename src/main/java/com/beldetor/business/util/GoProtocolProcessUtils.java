/*
 * Turns link strings into Android navigation. processGo picks a path by prefix: http links go to
 * the in-app web view through processGoH5, custom-scheme page links go to processGoPage, and
 * component links go to processGoComponent, which launches WeChat mini programs, an external
 * browser or the bocheapp hand-off. Every routing method first runs replace to fill in the
 * {loginuserid} placeholder. Page routes build an Intent, usually behind a login check, and start
 * it only when start is true. Pages that need a server round trip are flagged by
 * isAsyncProcessGoPage and resolved by asyncProcessGoPage, which returns its Intent through
 * CallBack instead of starting it.
 */
package com.beldetor.business.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.beldetor.business.activity.auction.CWAuctionDetailMatchingActivity;
import com.beldetor.business.activity.auction.CWAuctionFilterVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionGuessLikeActivity;
import com.beldetor.business.activity.auction.CWAuctionStatus2VehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionStatusHistoryVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionStatusVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionStatusVehicleDetailActivity;
import com.beldetor.business.activity.auction.CWAuctionStatusVehicleManagerActivity;
import com.beldetor.business.activity.auction.CWAuctionTodayRecommendActivity;
import com.beldetor.business.activity.auction.CWAuctionVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.auction.CWAuctionYCVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionYKJActivity;
import com.beldetor.business.activity.auction.CWFactoryCarListActivity;
import com.beldetor.business.activity.auction.CWInstitutionDetailManageActivity;
import com.beldetor.business.activity.auction.CWInstitutionListActivity;
import com.beldetor.business.activity.auction.CWMyGarageActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionVehicleDetailActivity;
import com.beldetor.business.activity.auction.CWXXAuctionDetailActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.activity.common.CommonX5WebActivity;
import com.beldetor.business.activity.helpsell.CWHelpSellCarDetailActivity;
import com.beldetor.business.activity.home.CWBidAnnouncementActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.home.CWToolServiceActivity;
import com.beldetor.business.activity.live.CWLiveRoomListActivity;
import com.beldetor.business.activity.tool.CWMiddleServiceActivity;
import com.beldetor.business.activity.tool.chexingwuyou.CWCarWorryFreeActivity;
import com.beldetor.business.activity.user.CWBrowsingHistoryCarActivity;
import com.beldetor.business.activity.user.CWCardTicketManageActivity;
import com.beldetor.business.activity.user.CWDepositManagementActivity;
import com.beldetor.business.activity.user.CWFocusHistoryCarActivity;
import com.beldetor.business.activity.user.CWInvoicePreviewActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.activity.user.CWUserInfoActivity;
import com.beldetor.business.activity.user.auth.CWBidIdentityApplyResultActivity;
import com.beldetor.business.activity.user.auth.CWRealNameAuthActivity;
import com.beldetor.business.activity.user.econtract.CWH5ContractActivity;
import com.beldetor.business.activity.user.notification.CWNotificationActivity;
import com.beldetor.business.activity.user.notification.CWNotificationDetailActivity;
import com.beldetor.business.activity.user.wallet.CWWalletCompanyAuditActivity;
import com.beldetor.business.activity.user.wallet.CWWalletManagerActivity;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest;
import com.beldetor.business.dto.auction.CWCreateSignContractRequest;
import com.beldetor.business.dto.common.CWEventTrackingCreateRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWAuctionIdentityGetDetailRequest;
import com.beldetor.business.dto.user.CWBoCheDealerAgreeRequest;
import com.beldetor.business.entity.auction.CWCreateSignContract;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.entity.user.AuctionDbpTypeID;
import com.beldetor.business.entity.user.CWDealerAgreeGoBoChe;
import com.beldetor.business.entity.user.CWDealerAuthenticationGetDetail;
import com.beldetor.business.entity.user.CWDealerConsignSignContractGetDetail;
import com.beldetor.business.fragment.user.CWBoCheUserAgreementFragment;
import com.beldetor.business.fragment.user.CWToBoCheFragment;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.business.util.html.local.impl.HtmlModel;
import com.beldetor.business.util.html.local.impl.OtherHtmlModel;
import com.beldetor.business.util.html.local.impl.WorkHtmlModel;
import com.beldetor.business.util.live.CWLiveUtils;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.R;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.web.utils.ProgressDialogUtil;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.entity.CWDealer;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.web.utils.ProgressDialogUtil;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.regex.Pattern;

import org.xutils.ex.HttpException;

/**
 * protocol跳转
 */
public class GoProtocolProcessUtils {
    /**
     * Prefix of the SharedPreferences key that records, per user, that the bocheapp agreement
     * dialog was accepted. The user id is appended, so for user 42 the key is this prefix followed
     * by 42, and each account is asked separately.
     */
    private static String USER_READ_BOCHE_XIEYI = "USER_READ_BOCHE_XIEYI_";

    /**
     * 跳转处理
     *
     * @param activity
     * @param url
     */
    public static Intent processGo(Activity activity, String url, boolean start) {
        // Dispatches on a lower-cased copy so prefixes match in any letter case, while the
        // original url, with its case intact, is passed on. Component links are handled in place
        // and never yield an Intent. For them, and for a url matching none of the three prefixes,
        // the result is null.
        Intent intent = null;

        String lcUrl = Utils.toString(url).toLowerCase();

        // startsWith("http") also covers https links.
        if (lcUrl.startsWith("http")) {
            intent = processGoH5(activity, url, start);
        } else if (lcUrl.startsWith("beldetor://gopage") || lcUrl.startsWith("beldetor://go?page=")) {
            intent = processGoPage(activity, url, start);
        } else if (lcUrl.startsWith("beldetor://component?")) {
            processGoComponent(activity, url);
        }

        return intent;
    }

    /**
     * Derives the title flag from nativetitle before delegating. nativetitle=1 keeps the native
     * title bar, any other nativetitle value hides it, and a url without nativetitle keeps it; for
     * example ...?nativetitle=0 gives isGoneTitle true. This check is case-sensitive, but the
     * four-argument overload repeats it on a lower-cased copy after placeholder substitution, and
     * that result wins whenever nativetitle appears.
     */
    public static Intent processGoH5(Activity activity, String url, boolean start) {
        boolean isGoneTitle = false;
        try {
            if (Utils.stringIsValid(url)) {
                // The value computed here means "show the title"; the next line inverts it into
                // the hide flag the web activity expects.
                isGoneTitle = url.contains("nativetitle") ? url.contains("nativetitle=1") : true;
                isGoneTitle = !isGoneTitle;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processGoH5(activity, url, isGoneTitle, start);
    }

    /**
     * Prepares an http url for the in-app web view and returns its Intent, or null when a login
     * must happen first. The steps run in a fixed order: placeholder substitution, title flag,
     * public parameters, login check, then choice of target. Each later step tests the url as
     * changed by the earlier ones, so the login and middle-desk checks see the url with public
     * parameters already appended.
     */
    public static Intent processGoH5(Activity activity, String url, boolean isGoneTitle, boolean start) {
        Intent intent = null;

        try {
            url = replace(activity, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // An explicit nativetitle in the url overrides the caller's isGoneTitle; without one,
            // the caller's value stands.
            if (Utils.stringIsValid(url) && url.toLowerCase().contains("nativetitle")) {
                isGoneTitle = !url.toLowerCase().contains("nativetitle=1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // When sysparam is present, only sysparam=1 appends the public parameters; sysparam=0
            // or any other value suppresses them.
            if (Utils.toString(url).toLowerCase().contains("sysparam")) {//是否带通用参数
                if (url.toLowerCase().contains("sysparam=1")) {
                    HtmlModel htmlModel = new HtmlModel(activity);
                    String paramsStr = htmlModel.getPublicParams(url);
                    if (Utils.stringIsValid(paramsStr)) {
                        url += (url.contains("?") ? "&" : "?") + paramsStr;
                    }
                }
            } else if (!isMiddleDeskService(url)) {//未包含sysparam参数时，非中台服务默认追加通用参数
                HtmlModel htmlModel = new HtmlModel(activity);
                String paramsStr = htmlModel.getPublicParams(url);
                if (Utils.stringIsValid(paramsStr)) {
                    url += (url.contains("?") ? "&" : "?") + paramsStr;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean needLogin = false;
        try {
            // Login is demanded only when mustLogin says so and no user is logged in. An exception
            // during the check leaves needLogin false, so the page opens.
            boolean isMustLogin = mustLogin(url);
            if (isMustLogin) {
                needLogin = !UserUtils.isLogin(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (needLogin) {
            // The login flow is started and null is returned, so nothing opens now and the caller
            // has no Intent to start.
            UserHelper.doLoginProcess(activity, CWLoginActivity.class);
            return intent;
        }

        if (isMiddleDeskService(url)) {
            // Middle-desk urls go to their own activity, which receives the fully prepared url
            // together with the start flag.
            intent = CWMiddleServiceActivity.toUrl(activity, url, start);
        } else {
            // The chexinreport page with an img parameter always hides the native title, whatever
            // nativetitle said.
            if (url.toLowerCase().contains("allianceauction/#/chexinreport?img=".toLowerCase())) {
                isGoneTitle = true;
            }
            // The Intent is built even when start is false, so callers can start it later or add
            // flags first.
            intent = new Intent(activity, CWCommonWebActivity.class)
                    .putExtra("url", url)
                    .putExtra("isGoneTitle", isGoneTitle);
            if (start) {
                Utils.startIntent(activity, intent);
            }
        }

        return intent;
    }

    /**
     * Opens the url outside the app through ACTION_VIEW after placeholder substitution, so a
     * browser or another app that handles the scheme receives it. Public parameters, the title
     * flag and the login check are not applied on this path.
     */
    public static Intent processGoOutSideH5(Activity activity, String url, boolean start) {
        Intent intent = null;

        try {
            url = replace(activity, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        if (start) {
            Utils.startIntent(activity, intent);
        }

        return intent;
    }

    /**
     * Maps a custom-scheme page link to a screen. The page name and all other values come from
     * query parameters. Because page is lower-cased, literals compared with equals must be
     * lower-case, while mixed-case ones use equalsIgnoreCase. A matched branch builds an Intent
     * and starts it only when start is true; an unknown page returns null.
     */
    public static Intent processGoPage(Activity activity, String url, boolean start) {
        Intent intent = null;

        try {
            url = replace(activity, url);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Replacing # with & turns parameters written after a fragment mark into ordinary query
        // parameters. For example, a gopage link ...?page=vehicledetail#auctionItemId=5 reads as
        // page=vehicledetail and auctionItemId=5. A literal # inside a value is split the same
        // way.
        Uri uri = Uri.parse(url.replace("#", "&"));

        String page = Utils.toString(uri.getQueryParameter("page")).toLowerCase();
        // The link's sourceType is passed on as the pageSource extra by many of the branches
        // below.
        int pageSource = Utils.toNumeric(uri.getQueryParameter("sourceType"));

        // A signed-out user gets a blank account with a blank dealer, so the user values read
        // below come from that placeholder instead of failing. Branches that skip the login check,
        // such as gotochexinsample, build their urls from these blank values.
        CWAccount loginUser = UserUtils.getCurrUser(activity);
        if (loginUser == null) {
            loginUser = new CWAccount();
            CWDealer dealer = new CWDealer();
            loginUser.setDealer(dealer);
        }
        String userLoginName = loginUser != null ? Utils.toString(loginUser.getUserLoginName()) : "";
        String userBeldeTorMerchantId = loginUser != null ? Utils.toString(loginUser.getBeldetorPersonMerchantID()) : "";
        String institutionId = loginUser != null && loginUser.getDealer() != null ? Utils.toString(loginUser.getDealer().getInstitutionID()) : "";
        int dealerType = loginUser != null && loginUser.getDealer() != null ? loginUser.getDealer().getDealerType() : 0;
        // Opens the main screen on the tab given by currentId, defaulting to "1" when the
        // parameter is missing or empty. No login is required.
        if ("sessionlist".equals(page)) {//首页场次标签
            String currentId = uri.getQueryParameter("currentId");
            if (Utils.stringIsNullOrEmpty(currentId))
                currentId = "1";
            intent = new Intent(activity, CWMainActivity.class)
                    .putExtra("currentId", Utils.toNumeric(currentId))
                    .putExtra("pageSource", pageSource);
            if (start) {
                Utils.startIntent(activity, intent);
            }
        } else if ("service".equalsIgnoreCase(page)) {//通用工具跳转协议
            // module and params are passed unparsed to the main screen together with currentId 4.
            String module = uri.getQueryParameter("module");
            String params = uri.getQueryParameter("params");

            intent = new Intent(activity, CWMainActivity.class)
                    .putExtra("currentId", Utils.toNumeric(4))
                    .putExtra("moduleProtocolOfService", module)
                    .putExtra("paramsProtocolOfService", params);
            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("vehiclelistofsession".equals(page)) {//车辆列表页面
            String sessionId = uri.getQueryParameter("sessionId");
            intent = new Intent(activity, CWAuctionVehicleActivity.class)
                    .putExtra("sessionId", Utils.toNumeric(sessionId))
                    .putExtra("pageSource", pageSource);
            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("vehiclelistofzcpsession".equals(page)) {//场次筛选车辆列表页面
            String sessionId = uri.getQueryParameter("sessionId");
            String sessionType = uri.getQueryParameter("sessionType");
            String title = uri.getQueryParameter("title");
            String cityType = uri.getQueryParameter("cityType");
            intent = new Intent(activity, CWAuctionFilterVehicleActivity.class)
                    .putExtra("sessionId", Utils.toNumeric(sessionId))
                    .putExtra("sessionType", Utils.toNumeric(sessionType))
                    .putExtra("title", Utils.toString(title))
                    .putExtra("cityType", Utils.toNumeric(cityType))
                    .putExtra("pageSource", pageSource);
            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("vehicledetail".equals(page)) {
            // When doLoginProcess returns false the route is abandoned and null is returned. The
            // same guard opens most of the branches below.
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            String sessionId = uri.getQueryParameter("sessionId");
            String auctionItemId = uri.getQueryParameter("auctionItemId");
            intent = new Intent(activity, CWAuctionVehicleDetailActivity.class)
                    .putExtra("auctionItemID", Utils.toNumeric(auctionItemId))
                    .putExtra("auctionSessionID", Utils.toNumeric(sessionId))
                    .putExtra("pageSource", pageSource);

            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("dbpvehicledetail".equals(page)) {
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            String sessionId = uri.getQueryParameter("sessionId");
            String auctionItemId = uri.getQueryParameter("auctionItemId");
            intent = new Intent(activity, CWPackageAuctionDetailActivity.class)
                    .putExtra("auctionItemID", Utils.toNumeric(auctionItemId))
                    .putExtra("auctionSessionID", Utils.toNumeric(sessionId))
                    .putExtra("pageSource", pageSource);
            if (start) {
                Utils.startIntent(activity, intent);
            }

        }
        else if ("chuxian".equals(page)) {//出险查询
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWToolServiceActivity.class)
                    .putExtra("url",
                            new WorkHtmlModel(activity).getWeiBaoUrl(userBeldeTorMerchantId, institutionId, "", "1"));

            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("weibao".equals(page)) {//微保查询
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWToolServiceActivity.class)
                    .putExtra("url",
                            new WorkHtmlModel(activity).getWeiBaoUrl(userBeldeTorMerchantId, institutionId, "", "0"));

            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("chexingwuyou".equals(page)) {//车行无忧
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWCarWorryFreeActivity.class);

            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("xianqian".equals(page)) {//查限迁
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWToolServiceActivity.class)
                    .putExtra("url", new WorkHtmlModel(activity).getXianQian())
                    .putExtra("tag", "限迁查询");

            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("weizhang".equals(page)) {//违章查询
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWToolServiceActivity.class)
                    .putExtra("url", new WorkHtmlModel(activity).getWorkBenchViolationQuery())
                    .putExtra("tag", "违章查询");

            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("wuliu".equals(page)) {//物流查询
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWToolServiceActivity.class)
                    .putExtra("url",
                            new WorkHtmlModel(activity).getWeiBaoUrl(userBeldeTorMerchantId, institutionId, "", "2"));

            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("chewutong".equals(page)) {//车务通
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            // Passes the dealer type as a string, together with the merchant id and login name
            // read from the current account.
            intent = new Intent(activity, CWToolServiceActivity.class)
                    .putExtra("url",
                            new WorkHtmlModel(activity).getCheWuTong(userBeldeTorMerchantId, Utils.toString(dealerType), userLoginName, userBeldeTorMerchantId))
                    .putExtra("tag", "车务通");

            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("chejia".equals(page)) {//车价查询
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWToolServiceActivity.class)
                    .putExtra("url", new OtherHtmlModel(activity).getCarPriceUrl())
                    .putExtra("tag", "车价查询");

            if (start) {
                Utils.startIntent(activity, intent);
            }
        } else if ("discountlist".equals(page)) {//优惠卡券
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWCardTicketManageActivity.class);
            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("institutionlist".equals(page)) {//机构列表
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWInstitutionListActivity.class);
            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("institutiondetail".equals(page)) {//所属机构详情
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            // Opens the institution named in the link, not the one on the current account, along
            // with the list position from the link.
            int insId = Utils.toNumeric(uri.getQueryParameter("institutionId"));
            int position = Utils.toNumeric(uri.getQueryParameter("position"));
            intent = new Intent(activity, CWInstitutionDetailManageActivity.class)
                    .putExtra("institutionID", insId)
                    .putExtra("position", position)
                    .putExtra("pageSource", pageSource);
            if (start) {
                Utils.startIntent(activity, intent);
            }
        } else if ("waittransfer".equals(page)) {//待过户
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            // waittiche, waitpay, waittransfer and waitarbitration share one list screen. They
            // differ only in sourceSubType (1, 2, 3 and 4), always with sourceType 1.
            intent = new Intent(activity, CWAuctionStatus2VehicleActivity.class)
                    .putExtra("sourceType", 1)
                    .putExtra("sourceSubType", 3);
            if (start) {
                Utils.startIntent(activity, intent);
            }
        }
        else if ("orderdetail".equals(page)) {//订单详情
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            String auctionItemId = uri.getQueryParameter("auctionItemId");
            intent = new Intent(activity, CWAuctionStatusVehicleDetailActivity.class)
                    .putExtra("auctionItemID", Utils.toNumeric(auctionItemId));
            if (start) {
                Utils.startIntent(activity, intent);
            }
        } else if ("depositmanagement".equals(page)) {//保证金管理
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWDepositManagementActivity.class);
            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("authentication".equals(page) || "userauthentication".equals(page)) {//用户信息认证
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWUserInfoActivity.class);

            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("subscriptionlist".equals(page)) {//关注
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            // Opens main-screen tab 2 with sub-tab 1, unlike followlist, which opens tab 2 without
            // a sub-tab or pageSource.
            intent = new Intent(activity, CWMainActivity.class)
                    .putExtra("currentId", 2)
                    .putExtra("currentSubId", 1)
                    .putExtra("pageSource", pageSource);
            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("ygcvehicledetail".equals(page)) {//代卖车辆详情
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            String carId = uri.getQueryParameter("carId");
            intent = new Intent(activity, CWHelpSellCarDetailActivity.class)
                    .putExtra("carId", Utils.toNumeric(carId));
            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("me".equals(page)) {//我的
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            // me and home change only the main screen's currentId (3 and 0). homepage, below, adds
            // a sub-tab and needs no login.
            intent = new Intent(activity, CWMainActivity.class)
                    .putExtra("currentId", Utils.toNumeric("3"))
                    .putExtra("pageSource", pageSource);

            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("home".equals(page)) {//首页
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWMainActivity.class)
                    .putExtra("currentId", Utils.toNumeric("0"))
                    .putExtra("pageSource", pageSource);

            if (start) {
                Utils.startIntent(activity, intent);
            }
        }else if ("homepage".equals(page)) {//首页二级tab
            // A negative tabIndex is clamped to 0, so tabIndex=-2 opens sub-tab 0. A tabIndex
            // larger than the number of sub-tabs is passed on unchanged, and tabName goes with it
            // as given.
            int tabIndex = Utils.toNumeric(uri.getQueryParameter("tabIndex"));
            String tabName = uri.getQueryParameter("tabName");

            if(tabIndex < 0){
                tabIndex = 0;
            }

            intent = new Intent(activity, CWMainActivity.class)
                    .putExtra("currentId", Utils.toNumeric("0"))
                    .putExtra("currentSubId", Utils.toNumeric(Utils.toString(tabIndex)))
                    .putExtra("tabName", Utils.toString(tabName))
                    .putExtra("pageSource", pageSource);

            if (start) {
                Utils.startIntent(activity, intent);
            }
        } else if ("allvehiclesources".equals(page)) {//全部车源
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            // Opens main-screen tab 1 with its tabPosition set to 1.
            intent = new Intent(activity, CWMainActivity.class)
                    .putExtra("currentId", Utils.toNumeric("1"))
                    .putExtra("tabPosition", Utils.toNumeric("1"))
                    .putExtra("pageSource", pageSource);
            if (start) {
                Utils.startIntent(activity, intent);
            }


        }  else if ("dbpvehiclecardetail".equals(page)) {
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            String sessionId = uri.getQueryParameter("sessionId");
            String auctionItemId = uri.getQueryParameter("auctionItemId");
            intent = new Intent(activity, CWPackageAuctionVehicleDetailActivity.class)
                    .putExtra("auctionItemID", Utils.toNumeric(auctionItemId))
                    .putExtra("auctionSessionID", Utils.toNumeric(sessionId))
                    .putExtra("pageSource", pageSource);

            if (start) {
                Utils.startIntent(activity, intent);
            }
        } else if ("marrieddeal".equals(page)) {
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            // This screen receives the item id under the key auctionItemId, spelled differently
            // from the auctionItemID used by the detail screens above.
            String auctionItemId = uri.getQueryParameter("auctionItemId");
            intent = new Intent(activity, CWAuctionDetailMatchingActivity.class)
                    .putExtra("auctionItemId", Utils.toNumeric(auctionItemId));
            if (start) {
                Utils.startIntent(activity, intent);
            }
        } else if ("notification".equals(page)) {
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWNotificationActivity.class);
            if (start) {
                Utils.startIntent(activity, intent);
            }
        } else if ("notificationdetail".equals(page)) {
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            // Both the message type id and its name come from the link. The id is converted to a
            // number, and the name goes through Utils.toString.
            String pushMessageTypeId = uri.getQueryParameter("pushMessageTypeId");
            String pushMessageTypeName = uri.getQueryParameter("pushMessageTypeName");
            intent = new Intent(activity, CWNotificationDetailActivity.class)
                    .putExtra("pushMessageTypeID", Utils.toNumeric(pushMessageTypeId))
                    .putExtra("pushMessageTypeName", Utils.toString(pushMessageTypeName));
            if (start) {
                Utils.startIntent(activity, intent);
            }
        } else if ("waittiche".equals(page)) {//待提车
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWAuctionStatus2VehicleActivity.class)
                    .putExtra("sourceType", 1)
                    .putExtra("sourceSubType", 1);
            if (start) {
                Utils.startIntent(activity, intent);
            }
        } else if ("waitpay".equals(page)) {
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWAuctionStatus2VehicleActivity.class)
                    .putExtra("sourceType", 1)
                    .putExtra("sourceSubType", 2);
            if (start) {
                Utils.startIntent(activity, intent);
            }
        } else if ("waittransfer".equals(page)) {//待过户
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWAuctionStatus2VehicleActivity.class)
                    .putExtra("sourceType", 1)
                    .putExtra("sourceSubType", 3);
            if (start) {
                Utils.startIntent(activity, intent);
            }
        } else if ("waitarbitration".equals(page)) {//待仲裁
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWAuctionStatus2VehicleActivity.class)
                    .putExtra("sourceType", 1)
                    .putExtra("sourceSubType", 4);
            if (start) {
                Utils.startIntent(activity, intent);
            }
        } else if ("waitarbitration".equals(page)) {
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            String position = uri.getQueryParameter("position");
            intent = new Intent(activity, CWAuctionStatusVehicleManagerActivity.class)
                    .putExtra("position", Utils.toNumeric(position));
            if (start) {
                Utils.startIntent(activity, intent);
            }
        } else if ("jingjiazhong".equals(page)) {//竞价中
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            // jingjiazhong and jiebiaozhong share one status screen with sourceType 1 and
            // sourceSubType 1 or 2.
            intent = new Intent(activity, CWAuctionStatusVehicleActivity.class)
                    .putExtra("sourceType", 1)
                    .putExtra("sourceSubType", 1);
            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("jiebiaozhong".equals(page)) {//揭标中
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWAuctionStatusVehicleActivity.class)
                    .putExtra("sourceType", 1)
                    .putExtra("sourceSubType", 2);
            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("jiebiaozhong".equals(page)) {//揭标中
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWAuctionStatusHistoryVehicleActivity.class)
                    .putExtra("sourceType", 1)
                    .putExtra("sourceSubType", 31);
            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("followlist".equals(page)) {//关注列表
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWMainActivity.class)
                    .putExtra("currentId", 2);
            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("browselist".equals(page)) {//浏览历史
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWBrowsingHistoryCarActivity.class);
            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("noticelist".equals(page)) {//竞价公告列表
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWBidAnnouncementActivity.class);
            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("shiguquery".equals(page)) {//事故查询
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWToolServiceActivity.class)
                    .putExtra("url",
                            new WorkHtmlModel(activity).getWeiBaoUrl(userBeldeTorMerchantId, institutionId, "", "1"));

            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("chexinquery".equals(page)||"gotochexinquery".equals(page)) {//车信查询
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWToolServiceActivity.class)
                    .putExtra("url", new WorkHtmlModel(activity).getWeiBaoUrl(userBeldeTorMerchantId, institutionId, "", "3"));

            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("gotochexinsample".equals(page)) {//车信报告样例
            // The sample report needs no login and calls the three-argument getWeiBaoUrl with a
            // page name instead of a numeric type.
            intent = new Intent(activity, CWToolServiceActivity.class)
                    .putExtra("url",
                            new WorkHtmlModel(activity).getWeiBaoUrl(userBeldeTorMerchantId, institutionId, "cheXinReportSample"));

            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("wbqueryrecord".equals(page)) {//微保记录
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            // index is passed to getWeiBaoRecordUrl and defaults to "0" when it is missing or
            // empty. queryrecord and chexinqueryrecord do the same and differ only in the page
            // name they pass.
            String index = uri.getQueryParameter("index");
            if (Utils.stringIsNullOrEmpty(index))
                index = "0";
            intent = new Intent(activity, CWToolServiceActivity.class)
                    .putExtra("url",
                            new WorkHtmlModel(activity).getWeiBaoRecordUrl("wbqueryrecord", index));

            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("queryrecord".equals(page)) {//查询记录
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }
            String index = uri.getQueryParameter("index");
            if (Utils.stringIsNullOrEmpty(index))
                index = "0";
            intent = new Intent(activity, CWToolServiceActivity.class)
                    .putExtra("url",
                            new WorkHtmlModel(activity).getWeiBaoRecordUrl("queryrecord", index));

            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("chexinqueryrecord".equals(page)) {//车信查询记录
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            String index = uri.getQueryParameter("index");
            if (Utils.stringIsNullOrEmpty(index))
                index = "0";
            intent = new Intent(activity, CWToolServiceActivity.class)
                    .putExtra("url",
                            new WorkHtmlModel(activity).getWeiBaoRecordUrl("cheXinQueryRecord", index));

            if (start) {
                Utils.startIntent(activity, intent);
            }

        } else if ("liveroomlist".equals(page)) {
            // The live room list needs no login.
            intent = new Intent(activity, CWLiveRoomListActivity.class);
            if (start) {
                Utils.startIntent(activity, intent);
            }
        } else if ("liveroom".equals(page)) {
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }
            String liveId = uri.getQueryParameter("liveId");
            // liveroom enters the room directly through CWLiveUtils and leaves intent null, so
            // start has no effect and the caller receives null. specialOfJPush handles the same
            // page differently by returning a room-list Intent.
            CWLiveUtils.INSTANCE.enterRoom(activity, liveId);

        } else if ("mywallet".equals(page)) {
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }
            if(loginUser == null || loginUser.getDealer() == null){
                intent = null;
            } else if(loginUser.getDealer().getShowDealerWalletStatus() == 2){
                intent = new Intent(activity, CWWalletManagerActivity.class);
            } else{
                intent = new Intent(activity, CommonX5WebActivity.class)
                        .putExtra("url", new AuctionHtmlModel(activity).myWallet())
                        .putExtra("isGoneTitle", true);
            }

            if (start) {
                Utils.startIntent(activity, intent);
            }
        } else if ("serviceWeiBaoRecord".equalsIgnoreCase(page)) {
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            // The three service record pages hand the merchant id and the start flag to
            // CWMiddleServiceActivity, which builds the Intent and starts it itself when asked.
            intent = CWMiddleServiceActivity.toWeiBaoOrderList(activity, userBeldeTorMerchantId, "0", start);

        } else if ("serviceChuXianRecord".equalsIgnoreCase(page)) {
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = CWMiddleServiceActivity.toChuXianOrderList(activity, userBeldeTorMerchantId, "0", start);

        } else if ("serviceShiGuRecord".equalsIgnoreCase(page)) {
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = CWMiddleServiceActivity.toShiGuOrderList(activity, userBeldeTorMerchantId, "0", start);

        }
        else if ("yeChangYiKouJia".equalsIgnoreCase(page)) {//夜场一口价列表
            // No login is required for this list or for yeChangAnPai.
            intent = new Intent(activity, CWAuctionYKJActivity.class);
            if (start) {
                Utils.startIntent(activity, intent);
            }
        }
        else if ("facialRecognition".equalsIgnoreCase(page)) {//人脸识别结果回传
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            String sourceType = uri.getQueryParameter("sourceType");
            String faceID = uri.getQueryParameter("faceID");
            // Returns sourceType and faceID as raw strings to the activity that started this one,
            // then finishes it. No new screen opens and null is returned.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("sourceType", sourceType).putExtra("faceID", faceID));
            activity.finish();
        }
        else if ("invoicePreview".equalsIgnoreCase(page)) {//发票预览pdf
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            String invoiceId = uri.getQueryParameter("invoiceId");
            // invoiceId and pdfurl are passed as raw strings; the link parameter is pdfurl, while
            // the extra key is pdfUrl.
            String pdfUrl = uri.getQueryParameter("pdfurl");

            intent = new Intent(activity, CWInvoicePreviewActivity.class)
                    .putExtra("invoiceId", invoiceId)
                    .putExtra("pdfUrl", pdfUrl);

            if (start) {
                Utils.startIntent(activity, intent);
            }
        }
        else if ("offlinelistofsession".equalsIgnoreCase(page)) {
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            String sessionId = uri.getQueryParameter("sessionId");
            // Only the session id is passed, under auctionSessionID, with the link's pageSource.
            intent = new Intent(activity, CWXXAuctionDetailActivity.class)
                    .putExtra("auctionSessionID", Utils.toNumeric(sessionId))
                    .putExtra("pageSource", pageSource);
            if (start) {
                Utils.startIntent(activity, intent);
            }

        }
        else if ("guesslike".equalsIgnoreCase(page)) {
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            // A missing pushAccurateDealerID goes through Utils.toString before it is put in the
            // extra.
            String pushAccurateDealerID = Utils.toString(uri.getQueryParameter("pushAccurateDealerID"));
            intent = new Intent(activity, CWAuctionGuessLikeActivity.class)
                    .putExtra("pushAccurateDealerID", pushAccurateDealerID);
            if (start) {
                Utils.startIntent(activity, intent);
            }
        }
        else if ("companyopenwalletapply".equalsIgnoreCase(page)) {
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            // The two company-wallet pages open the same audit screen: layoutType 0 for
            // companyopenwalletapply and 1 for companyopenwalletresult. eqbAccountAuth also uses
            // layoutType 0 when the wallet opening reports status 2.
            intent = new Intent(activity, CWWalletCompanyAuditActivity.class)
                    .putExtra("layoutType", 0);
            if (start) {
                Utils.startIntent(activity, intent);
            }
        }
        else if ("companyopenwalletresult".equalsIgnoreCase(page)) {
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWWalletCompanyAuditActivity.class)
                    .putExtra("layoutType", 1);
            if (start) {
                Utils.startIntent(activity, intent);
            }
        }
        else if ("todayrecommend".equalsIgnoreCase(page)) {
            // No login is required; only pageSource is passed.
            intent = new Intent(activity, CWAuctionTodayRecommendActivity.class)
                    .putExtra("pageSource", pageSource);
            if (start) {
                Utils.startIntent(activity, intent);
            }

        }
        else if ("bididentityresult".equalsIgnoreCase(page)) {
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }

            intent = new Intent(activity, CWBidIdentityApplyResultActivity.class);
            if (start) {
                Utils.startIntent(activity, intent);
            }
        }
        else if ("yeChangAnPai".equalsIgnoreCase(page)) {//夜场安排列表
            intent = new Intent(activity, CWAuctionYCVehicleActivity.class);
            if (start) {
                Utils.startIntent(activity, intent);
            }
        }
        else if ("lishiguanzhu".equalsIgnoreCase(page)) {//历史关注
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }
            intent = new Intent(activity, CWFocusHistoryCarActivity.class);
            if (start) {
                Utils.startIntent(activity, intent);
            }
        }
        else if ("automotiveoem".equalsIgnoreCase(page)) {//主机厂车辆列表
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return intent;
            }
            intent = new Intent(activity, CWFactoryCarListActivity.class);
            if (start) {
                Utils.startIntent(activity, intent);
            }
        }
        // Reached by every branch that did not return early. For an unmatched page, and for
        // liveroom and facialRecognition, intent is still null here.
        return intent;
    }

    /**
     * Receives the Intent that an asynchronous route resolved, or null when it could not be
     * resolved; the receiver decides whether to start it.
     */
    public interface CallBack {
        void onResult(Intent intent);
    }

    /**
     * Receives eqbAccountAuth's result code together with the Intent to open next, which may be
     * null.
     */
    public interface RealNameAuthCallBack {
        void onResult(int resultCode, Intent intent);
    }

    /**
     * 组件跳转
     *
     * @param activity
     * @param url
     */
    public static void processGoComponent(Activity activity, String url) {

        // Handles component links by side effect only. The lower-cased component parameter picks
        // the action, and a link without one does nothing.
        Uri uri = Uri.parse(replace(activity, url));
        if (uri == null) {
            return;
        }

        String component = uri.getQueryParameter("component");
        if (Utils.stringIsNullOrEmpty(component)) {
            return;
        }
        component = Utils.toString(component).toLowerCase();
        // wxprogram and wxprogramcommon both launch a WeChat mini program and differ only in
        // parameter names: gid and minitype for the first, userName and miniprogramType for the
        // second. The mini program id, its type and the app id must all be non-empty, otherwise
        // nothing happens. path may be empty.
        if ("wxprogram".equals(component)/*微信小程序跳转*/ || "wxprogramcommon".equals(component)) {
            String gid = Utils.toString(uri.getQueryParameter("wxprogram".equals(component) ? "gid" : "userName"));
            String path = Utils.toString(uri.getQueryParameter("path"));
            String minitype = Utils.toString(uri.getQueryParameter("wxprogram".equals(component) ? "minitype" : "miniprogramType"));//小程序版本：0-正式版 1-测试版 2-体验版
            String appId = activity.getResources().getString(R.string.weixin_app_id);
            if (Utils.stringIsNullOrEmpty(gid) || Utils.stringIsNullOrEmpty(minitype) || Utils.stringIsNullOrEmpty(appId)) {
                return;
            }

            // Exceptions from the SDK are printed and swallowed, so a failed launch shows nothing
            // to the user.
            try {
                // 通过WXAPIFactory工厂，获取IWXAPI的实例
                IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, appId);

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = gid; // 填小程序gid

                req.path = path; //填小程序路径(小程序启动首页，或者详情页)。

                // The type arrives as text and is converted with Utils.toNumeric.
                req.miniprogramType = Utils.toNumeric(minitype);// 小程序版本：0-正式版 1-测试版 2-体验版
                msgApi.sendReq(req);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else if ("wxlive".equals(component)/*微信直播*/) {
            // wxlive takes only path from the link. The mini program id and edition come from the
            // public config, which is fetched asynchronously, so the launch happens later in
            // report; a missing config shows an alert instead.
            String path = Utils.toString(uri.getQueryParameter("path"));
            new CommonInfoHelper(activity).getPublicConfig(false, new CommonInfoHelper.CommonCallback<PublicConfig>() {
                @Override
                public void report(ResponseInfo<PublicConfig> response) {
                    if (response == null || response.result == null) {
                        Utils.alert(activity, "亲，数据异常，请关闭APP重试！");
                        return;
                    }

                    String appId = activity.getResources().getString(com.beldetor.business.R.string.weixin_app_id);
                    // 通过WXAPIFactory工厂，获取IWXAPI的实例
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, appId);

                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = response.result.getWxLiveAppID(); // 填小程序gid

                    req.path = path; //填小程序路径(小程序启动首页，或者详情页)。

                    req.miniprogramType = response.result.getWxLiveEdition();// 小程序版本：0-正式版 1-测试版 2-体验版
                    msgApi.sendReq(req);
                }
            });

        } else if ("mobileweb".equals(component)) {
            // getQueryParameter already decodes the value, and Uri.decode decodes it once more, so
            // a url percent-encoded twice in the link arrives fully decoded. The result opens
            // outside the app.
            String weburl = Uri.decode(Utils.toString(uri.getQueryParameter("url")));
            processGoOutSideH5(activity, weburl, true);
        } else if("bocheapp".equalsIgnoreCase(component)){//跳转到博车app
            // bocheapp needs a login. The per-user flag under USER_READ_BOCHE_XIEYI decides
            // whether the agreement dialog comes first. Showing the dialog casts activity to
            // FragmentActivity, so this component must be opened from one.
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return;
            }
            CWAccount loginUser = UserUtils.getCurrUser(activity);
            String key = USER_READ_BOCHE_XIEYI + loginUser.getUserID();
            boolean isRead = CWSharedPreferencesUtils.getBoolean(activity, key);
            if (isRead){
                // The agreement was accepted earlier, so the flow goes straight on and reports
                // hasAuth false.
                toBoCheApp(activity, false);
            }else{
                CWBoCheUserAgreementFragment mFragment = CWBoCheUserAgreementFragment.newInstance();
                mFragment.setListener(new CWBoCheUserAgreementFragment.OnClickListener() {
                    @Override
                    public void clickReader(boolean goToRead) {
                        // The flag is stored before the hand-off, so this user never sees the
                        // dialog again, even if the following request fails.
                        CWSharedPreferencesUtils.putBoolean(activity, key, true);
                        toBoCheApp(activity, true);
                    }
                });
                mFragment.show(((FragmentActivity)activity).getSupportFragmentManager(), "CWBoCheUserAgreementFragment");
            }
        }
    }

    /**
     * 需要异步处理的协议
     *
     * @param url
     * @return
     */
    public static boolean isAsyncProcessGoPage(String url) {
        // Parses only the page name, without placeholder substitution, so callers know to use
        // asyncProcessGoPage instead of processGoPage. Returns true for httpvehicledetail,
        // openmywallet and mygarage, in any letter case. A null url throws on the replace call.
        Uri uri = Uri.parse(url.replace("#", "&"));

        String page = Utils.toString(uri.getQueryParameter("page")).toLowerCase();
        if ("httpvehicledetail".equals(page)) {
            return true;
        }else if("openmywallet".equalsIgnoreCase(page)){
            return true;
        }else if("myGarage".equalsIgnoreCase(page)){
            return true;
        }
        return false;
    }

    /**
     * 处理异步跳转
     *
     * @param activity
     * @param url
     * @param callBack
     */
    public static void asyncProcessGoPage(final Activity activity, String url, final CallBack callBack) {
        // Resolves pages whose target depends on server data and hands the Intent to callBack
        // instead of starting it. A finishing activity returns at once without any callback. So
        // does a failed login check in the httpvehicledetail and myGarage branches, and so does an
        // unknown page.
        if (activity instanceof Activity) {
            if (activity == null) return;
            if (activity.isFinishing()) return;
        }

        try {
            url = replace(activity, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri uri = Uri.parse(url.replace("#", "&"));

        // page is lower-cased, which is why the mixed-case names below are matched with
        // equalsIgnoreCase.
        String page = Utils.toString(uri.getQueryParameter("page")).toLowerCase();
        int pageSource = Utils.toNumeric(uri.getQueryParameter("sourceType"));

        if ("httpvehicledetail".equals(page)) {//http协议的车辆详情,内传一条AuctionItemId
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return;
            }

            // Only the item id comes from the link. The server reply supplies the session id and
            // the getDaBaoPaiType value that picks the screen.
            final String auctionItemId = uri.getQueryParameter("auctionItemId");
            CWAuctionVehicleDetailRequest request = new CWAuctionVehicleDetailRequest();
            request.setAuctionItemID(Utils.toNumeric(auctionItemId));

            CWUserInfoService service = ServiceUtils.getService(activity, CWUserInfoService.class);
            service.getAuctionDbpTypeID(request, new BussinessCallBack<AuctionDbpTypeID>() {


                @Override
                public void onSuccess(ResponseInfo<AuctionDbpTypeID> responseInfo) {
                    try {
                        Intent intent = null;
                        if (responseInfo != null && responseInfo.result != null) {
                            // Type 1 opens the package auction detail and type 2 the package
                            // vehicle detail. Types 0 and 3, and any other value, open the
                            // ordinary vehicle detail. All three get pageSource 7, not the link's
                            // sourceType.
                            switch (responseInfo.result.getDaBaoPaiType()) {
                                case 0:
                                case 3:
                                default:
                                    intent = new Intent(activity, CWAuctionVehicleDetailActivity.class)
                                            .putExtra("auctionItemID", responseInfo.result.getAuctionItemID())
                                            .putExtra("auctionSessionID", responseInfo.result.getAuctionSessionID())
                                            .putExtra("pageSource", 7);
                                    break;
                                case 1:
                                    intent = new Intent(activity, CWPackageAuctionDetailActivity.class)
                                            .putExtra("auctionItemID", responseInfo.result.getAuctionItemID())
                                            .putExtra("auctionSessionID", responseInfo.result.getAuctionSessionID())
                                            .putExtra("pageSource", 7);
                                    break;
                                case 2:
                                    intent = new Intent(activity, CWPackageAuctionVehicleDetailActivity.class)
                                            .putExtra("auctionItemID", responseInfo.result.getAuctionItemID())
                                            .putExtra("auctionSessionID", responseInfo.result.getAuctionSessionID())
                                            .putExtra("pageSource", 7);
                                    break;
                            }
                        }
                        // A reply without a body reaches this call with intent still null.
                        callBack.onResult(intent);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Network and business failures also report null, so the caller must handle a
                    // null Intent.
                    callBack.onResult(null);
                }

                @Override
                public void onBussinessException(int code, String msg) {
                    callBack.onResult(null);
                }

                public void onFinish() {
                    super.onFinish();
                }
            });
        } else if("openmywallet".equalsIgnoreCase(page)){
           // Calls eqbAccountAuth with busType 1 and forwards only its Intent; the result code is
           // dropped, so null stands for errors and for outcomes with nothing to open alike. If
           // the login check there fails, callBack is never called.
           eqbAccountAuth(activity, 1, new RealNameAuthCallBack() {
               @Override
               public void onResult(int resultCode, Intent intent) {
                   callBack.onResult(intent);
               }
           });
        }
        else if("myGarage".equalsIgnoreCase(page)){//我的车库
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return;
            }
            String label = Utils.toString(uri.getQueryParameter("label"));

            // Consign status 1, 2 or 3 opens the garage at once. Any other status first asks the
            // server for the sign-contract detail.
            CWAccount loginUser = UserUtils.getCurrUser(activity, true);
            if (loginUser == null || loginUser.getDealer() == null) {
                return;
            }
            int businessStatus = loginUser.getDealer().getConsignStatus();
            if(businessStatus == 1 || businessStatus == 2 | businessStatus == 3){
                Intent intent = new Intent(activity, CWMyGarageActivity.class)
                        .putExtra("label", label);
                callBack.onResult(intent);
            }else{
                ProgressDialogUtil.showProgressDialog(activity);
                CWUserInfoService userInfoService = ServiceUtils.getService(activity, CWUserInfoService.class);
                userInfoService.dealerConsignSignContractGetDetail(new BussinessCallBack<CWDealerConsignSignContractGetDetail>() {

                    // Held in the anonymous callback so that onSuccess can set it and onFinish can
                    // deliver it.
                    Intent intent = null;
                    @Override
                    public void onSuccess(ResponseInfo<CWDealerConsignSignContractGetDetail> responseInfo) {
                        super.onSuccess(responseInfo);
                        if(responseInfo != null && responseInfo.result != null){
                            // btnStatus 0 opens the garage with the link's label. Any other value
                            // opens the three-party sign page with the native title shown.
                            if(responseInfo.result.getBtnStatus() == 0){
                                intent = new Intent(activity, CWMyGarageActivity.class)
                                        .putExtra("label", label);
                            }else{
                                intent = new Intent(activity, CWCommonWebActivity.class)
                                        .putExtra("url", new AuctionHtmlModel(activity).threePartyCarSign())
                                        .putExtra("isGoneTitle", false);
                            }
                        }
                    }

                    @Override
                    public void onBussinessException(int code, String msg) {
                        Utils.toast(activity, msg);
                    }

                    // callBack is answered here rather than in onSuccess. A failure or an empty
                    // reply sets nothing, so those outcomes report null after the dialog is
                    // dismissed.
                    public void onFinish() {
                        super.onFinish();
                        ProgressDialogUtil.dismiss();
                        callBack.onResult(intent);
                    }

                });
            }
        }
    }

    /**
     * Returns true only for the liveroom page, in any letter case. Like isAsyncProcessGoPage, it
     * skips placeholder substitution.
     */
    public static boolean isSpecialOfJPush(String url) {
        Uri uri = Uri.parse(url.replace("#", "&"));

        String page = Utils.toString(uri.getQueryParameter("page")).toLowerCase();
        if ("liveroom".equals(page)) {//直播间
            return true;
        } else {
            return false;
        }
    }

    /**
     * 极光推送直接进入直播间
     *
     * @param activity
     * @param url
     * @param callBack
     */
    public static void specialOfJPush(Activity activity, String url, final CallBack callBack) {
        // For liveroom, returns through callBack a room-list Intent carrying needEnterRoom and
        // liveId, instead of entering the room directly as processGoPage does. A finishing
        // activity, a failed login or any other page gets no callback.
        if (activity instanceof Activity) {
            if (activity == null) return;
            if (activity.isFinishing()) return;
        }

        try {
            url = replace(activity, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri uri = Uri.parse(url.replace("#", "&"));

        String page = Utils.toString(uri.getQueryParameter("page")).toLowerCase();
        int pageSource = Utils.toNumeric(uri.getQueryParameter("sourceType"));

        if ("liveroom".equals(page)) {
            if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                return;
            }

            final String liveId = uri.getQueryParameter("liveId");
            Intent intent = new Intent(activity, CWLiveRoomListActivity.class)
                    .putExtra("needEnterRoom", true)
                    .putExtra("liveId", liveId);
            callBack.onResult(intent);
        }
    }

    /**
     * 必须要登录的
     *
     * @param url
     * @return
     */
    public static boolean mustLogin(String url) {
        // && binds tighter than ||, so a url needs login when it contains mustlogin anywhere, or
        // when it is a middle-desk url other than push.html. For example,
        // .../middledeskservice/index.html needs login, while .../middledeskservice/push.html
        // needs it only if mustlogin also appears. Matching is case-insensitive.
        url = Utils.toString(url).toLowerCase();
        return url.contains("mustlogin".toLowerCase()) || url.contains("/middledeskservice/".toLowerCase()) && !url.contains("/middledeskservice/push.html".toLowerCase()) ? true : false;
    }

    /**
     * 返回是否middledesk
     *
     * @param url
     * @return
     */
    public static boolean isMiddleDeskService(String url) {
        url = Utils.toString(url).toLowerCase();
        // True when the lower-cased url contains the /middledeskservice/ path and is not the
        // push.html page under it. The same test forms the second half of mustLogin.
        return url.contains("/middledeskservice/".toLowerCase()) && !url.contains("/middledeskservice/push.html".toLowerCase()) ? true : false;
    }

    /**
     * 实名认证校验，钱包开通时继续开通钱包
     *
     * @param activity
     * @param busType  业务类型，1 钱包开通
     * @param callBack resultCode 0 未实名认证，2 已实名，3 跳转企业钱包审核，－1出错
     */
    public static void eqbAccountAuth(final Activity activity, final int busType, final RealNameAuthCallBack callBack) {

        // A failed login check returns without any callback. A missing user or dealer reports -1.
        // For wallet opening, a dealer whose wallet status is already 2 gets code 2 and the wallet
        // manager at once, with no request.
        if (!UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
            return;
        }
        CWAccount loginUser = UserUtils.getCurrUser(activity);
        if (loginUser == null || loginUser.getDealer() == null) {
            callBack.onResult(-1, null);
            return;
        }
        if(busType == CWRealNameAuthActivity.BUS_TYPE_WALLET){
            int walletStatus = loginUser.getDealer().getShowDealerWalletStatus();
            if(walletStatus == 2){
                callBack.onResult(2, new Intent(activity, CWWalletManagerActivity.class));
                return;
            }
        }

        // The progress dialog shown here is released in each reply handler below before the
        // callback runs.
        ProgressDialogUtil.release();
        ProgressDialogUtil.showProgressDialog(activity, "加载中");

        final CWUserInfoService userInfoService = ServiceUtils.getService(SysApplication.getInstance(), CWUserInfoService.class);

        //获取身份信息
        CWAuctionIdentityGetDetailRequest identityGetDetailRequest = new CWAuctionIdentityGetDetailRequest();
        CWParamsRequest<CWAuctionIdentityGetDetailRequest> eqbGetPersonRequest = new CWParamsRequest<>();
        eqbGetPersonRequest.setParam(identityGetDetailRequest);
        // The dealer id sent is the account's user id.
        identityGetDetailRequest.setDealerID(loginUser.getUserID());
        userInfoService.dealerAuthenticationGetDetail(eqbGetPersonRequest, new BussinessCallBack<CWDealerAuthenticationGetDetail>() {

            @Override
            public void onSuccess(ResponseInfo<CWDealerAuthenticationGetDetail> responseInfo) {
                ProgressDialogUtil.release();
                try {
                    if (responseInfo != null && responseInfo.result != null) {
                        // isSuccess 1 means real-name authentication is done. Otherwise the caller
                        // gets code 0 with the authentication screen, which carries busType along.
                        if (responseInfo.result.isSuccess() == 1) {
                            if (busType == CWRealNameAuthActivity.BUS_TYPE_WALLET) {//开通钱包
                                // For wallet opening a second request follows. A reply of 2 gives
                                // code 3 with the company audit screen at layoutType 0; any other
                                // reply gives code 2 with the wallet manager.
                                userInfoService.dealerWalletOpen(new BussinessCallBack<Integer>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<Integer> responseInfo) {
                                        ProgressDialogUtil.release();
                                        try {

                                            // The boxed Integer reply is converted with
                                            // Utils.toNumeric before it is compared.
                                            int walletOpenStatus = Utils.toNumeric(responseInfo.result);
                                            int resultCode = 2;
                                            Intent intent = null;
                                            if (walletOpenStatus == 2) {
                                                resultCode = 3;
                                                intent = new Intent(activity, CWWalletCompanyAuditActivity.class)
                                                        .putExtra("layoutType", 0);
                                            } else {
                                                intent = new Intent(activity, CWWalletManagerActivity.class);
                                            }
                                            callBack.onResult(resultCode, intent);
                                        } catch (Exception e) {

                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException error, String msg) {
                                        ProgressDialogUtil.release();
                                        callBack.onResult(-1, null);
                                    }

                                    @Override
                                    public void onBussinessException(int code, String msg) {
                                        ProgressDialogUtil.release();
                                        Utils.toast(activity, msg);
                                        callBack.onResult(-1, null);
                                    }

                                });
                            } else if (busType == CWRealNameAuthActivity.BUS_TYPE_DEALCONFIRMCREATE || busType == CWRealNameAuthActivity.BUS_TYPE_EQBACCOUNTAUTH) {
                                // The two other listed business types need only the confirmation:
                                // code 2 with no Intent. A successful check for any other busType
                                // reports nothing.
                                callBack.onResult(2, null);
                            }
                        } else {
                            Intent intent = new Intent(activity, CWRealNameAuthActivity.class)
                                    .putExtra("busType", busType);
                            callBack.onResult(0, intent);
                        }
                    } else {
                        // An empty reply reports -1 with no Intent.
                        callBack.onResult(-1, null);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ProgressDialogUtil.release();
                callBack.onResult(-1, null);
            }

            @Override
            public void onBussinessException(int code, String msg) {
                ProgressDialogUtil.release();
                Utils.toast(activity, msg);
                callBack.onResult(-1, null);
            }

        });
    }

    /**
     * 生成合同签署
     *
     * @param activity
     * @param auctionItemID
     * @param dealConfirmID
     */
    public static void signContract(final Activity activity, int auctionItemID, int dealConfirmID) {
        // Needs a stored user with a positive id. Otherwise an alert is shown and no request is
        // made.
        CWAccount loginUser = UserUtils.getCurrUser(activity);
        if(loginUser == null || loginUser.getUserID() <= 0){
            Utils.alert(activity, "用户信息已过期，请重新登陆！");
            return;
        }

        ProgressDialogUtil.release();
        ProgressDialogUtil.showProgressDialog(activity, "加载中");

        CWAuctionService auctionService = ServiceUtils.getService(SysApplication.getInstance(), CWAuctionService.class);
        CWCreateSignContractRequest createSignContractRequest = new CWCreateSignContractRequest();
        CWParamsRequest<CWCreateSignContractRequest> createSignContractParamsRequest = new CWParamsRequest<>();
        createSignContractParamsRequest.setParam(createSignContractRequest);
        createSignContractRequest.setAuctionItemID(auctionItemID);
        createSignContractRequest.setUserID(loginUser.getUserID());
        // The redirect url comes from CustomizedConfigHelp and is sent with the item id and
        // deal-confirm id the caller passed.
        createSignContractRequest.setRedirectUrl(CustomizedConfigHelp.getDealConfirmSignRedirect());
        createSignContractRequest.setDealConfirmID(dealConfirmID);
        auctionService.createSignContract(createSignContractParamsRequest, new BussinessCallBack<CWCreateSignContract>() {

            @Override
            public void onSuccess(ResponseInfo<CWCreateSignContract> responseInfo) {
                try {
                    if(responseInfo != null && responseInfo.result != null
                            && Utils.stringIsValid(responseInfo.result.getShortContractUrl())){
                        CWCreateSignContract createSignContract = responseInfo.result;
                        Intent intent = new Intent(activity, CWH5ContractActivity.class)
                                .putExtra("contract", createSignContract);
                        // Started for a result with TO_E_CONTRACT, so the calling activity's
                        // onActivityResult receives the signing outcome under that request code.
                        activity.startActivityForResult(intent, ValueConst.ACTIVITY_CODES.TO_E_CONTRACT);
                    } else{
                        Utils.alert(activity, "糟糕，合同签署出错！");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onBussinessException(int code, String msg) {
                Utils.alert(activity, Utils.toString(msg));
            }

            // The dialog is released in onFinish rather than in onSuccess, so it also closes after
            // business errors.
            public void onFinish() {
                super.onFinish();
                ProgressDialogUtil.release();
            }

        });
    }

    private static String replace(Activity activity, String url) {
        try {
            // The contains check on a lower-cased copy skips the user lookup and the regex when
            // there is no placeholder. The (?i) flag lets the regex match the same mixed-case
            // forms.
            if (url.toLowerCase().contains("{loginuserid}")) {
                CWAccount loginUser = UserUtils.getCurrUser(activity);
                int loginUserId = loginUser != null ? loginUser.getUserID() : 0;
                url = Pattern.compile("(?i)\\{loginuserid\\}")
                        .matcher(url)
                        .replaceAll(Utils.toString(loginUserId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * Logs a tracking event, then asks the server for a hand-off token and shows it in
     * CWToBoCheFragment. hasAuth is sent as isReadXy 1 or 0. It is true only when the agreement
     * was accepted in the dialog just shown, and false on the already-accepted path.
     */
    private static void toBoCheApp(Activity activity, boolean hasAuth){
        ProgressDialogUtil.release();
        ProgressDialogUtil.showProgressDialog(activity);
        CWEventTrackingCreateRequest request = new CWEventTrackingCreateRequest();
        request.setEventType("BannerToBoCheAppClick");//点击Banner打开博车用户协议弹框
        request.setEventTypeName("点击Banner打开博车用户协议弹框");
        request.setObjID(0);
        // The tracking request is sent with no callback, so its outcome does not affect the
        // hand-off.
        new CommonInfoHelper(SysApplication.getInstance())
                .eventTrackingCreate(request, null);

        CWBoCheDealerAgreeRequest request1 = new CWBoCheDealerAgreeRequest();
        CWParamsRequest<CWBoCheDealerAgreeRequest> param = new CWParamsRequest<>();
        param.setParam(request1);
        request1.setIsReadXy(hasAuth ? 1 : 0);//是否已阅读博车用户协议：0 未阅读，1 已阅读
        ServiceUtils.getService(SysApplication.getInstance(), CWUserInfoService.class)
                .dealerAgreeGoBoChe(param, new BussinessCallBack<CWDealerAgreeGoBoChe>() {
                    @Override
                    public void onSuccess(ResponseInfo<CWDealerAgreeGoBoChe> responseInfo) {
                        try {
                            if(responseInfo != null && responseInfo.result != null){
                                // activity must be a FragmentActivity for the dialog to show; an
                                // empty reply shows nothing.
                                CWToBoCheFragment mFragment = CWToBoCheFragment.newInstance(Utils.toString(responseInfo.result.getToken()));
                                mFragment.show(((FragmentActivity)activity).getSupportFragmentManager(), "CWToBoCheFragment");
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onBussinessException(int code, String msg) {
                        // An empty business message falls back to a generic notice.
                        Utils.toast(activity, !Utils.stringIsValid(msg) ? "功能异常请稍后再试" : msg);
                    }

                    public void onFinish() {
                        super.onFinish();
                        // Dismisses the progress dialog whatever the outcome, including an empty
                        // reply.
                        ProgressDialogUtil.dismiss();
                    }
                });
    }
}
