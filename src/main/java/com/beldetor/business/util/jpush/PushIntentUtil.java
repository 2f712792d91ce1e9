/*
 * Turns push extras into an Intent handed to a CallBack, either immediately or after an
 * asynchronous step. The String overload parses JSON into a map and delegates to the Map overload,
 * which needs a context and an "fb" key. From there, fb 99 opens the "go" value in the web
 * activity whether or not a user is logged in; otherwise a logged-out user is sent to the login
 * screen, and a logged-in user gets GoProtocolProcessUtils' special JPush handling, its
 * asynchronous page lookup or its synchronous processGo. getAuctionDbpTypeID looks up an auction
 * item's packaging type and picks one of three detail screens.
 */
package com.beldetor.business.util.jpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionVehicleDetailActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest;
import com.beldetor.business.entity.user.AuctionDbpTypeID;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.ex.HttpException;

public class PushIntentUtil {

    /**
     * A null intent means there is no target to open.
     */
    public interface CallBack {
        void onResult(Intent intent);
    }

    /**
     * 透传消息
     *
     * @param context
     * @param extra
     * @param back
     */
    public static void initUPushMessage(Context context, String extra, final CallBack back) {
        // A null context or empty extras report null instead of throwing.
        if (context == null) {
            back.onResult(null);
            return;
        }
        if (Utils.stringIsNullOrEmpty(extra)) {
            back.onResult(null);
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (Utils.stringIsValid(extra)) {
            try {
                JSONObject json = new JSONObject(extra);
                if (json != null && json.keys() != null) {
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String name = it.next();
                        // A parse failure keeps whatever entries were read before it; the Map
                        // overload then judges the result.
                        map.put(name, json.getString(name));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initUPushMessage(context, map, back);
    }

    /**
     * 透传消息
     *
     * @param context
     * @param map
     * @param back
     */
    public static void initUPushMessage(final Context context, final Map<String, String> map, final CallBack back) {
        if (context == null) {
            back.onResult(null);
            return;
        }
        if (map == null) {
            back.onResult(null);
            return;
        }
        if (map == null && map.size() <= 0) {
            back.onResult(null);
            return;
        }
        // "fb" selects the routing; without it nothing opens.
        if (map.containsKey("fb") == false) {
            back.onResult(null);
            return;
        }
        // For example {"fb":"99","go":"<url>"} yields a CWCommonWebActivity intent whose "url"
        // extra is that go value.
        int fb = Utils.toNumeric(map.get("fb").trim());
        String go = Utils.toString(map.get("go")).trim();


        if (fb == 99) {
            Intent intent = new Intent(context, CWCommonWebActivity.class).putExtra("url", go);
            back.onResult(intent);
            return;
        }
        //判断是否已经登录
        if (UserHelper.isLogin(context)) {
            if (GoProtocolProcessUtils.isSpecialOfJPush(go)) {
                // The Activity casts here and below require the context to be an Activity when a
                // user is logged in, or a ClassCastException follows.
                GoProtocolProcessUtils.specialOfJPush((Activity) context, go, new GoProtocolProcessUtils.CallBack() {
                    @Override
                    public void onResult(Intent intent) {
                        back.onResult(intent);
                    }
                });
                return;
            }
            if (GoProtocolProcessUtils.isAsyncProcessGoPage(go)) {
                GoProtocolProcessUtils.asyncProcessGoPage((Activity) context, go, new GoProtocolProcessUtils.CallBack() {
                    @Override
                    public void onResult(Intent intent) {
                        back.onResult(intent);
                    }
                });
                return;
            }
            // Synchronous path: the resolved intent, or null, goes straight to the callback.
            Intent intent = GoProtocolProcessUtils.processGo((Activity) context, go, false);
            back.onResult(intent);
        } else {
            // Logged out: the go target is dropped and only the login screen is returned.
            Intent intent = new Intent(context, CWLoginActivity.class);
            back.onResult(intent);
            return;
        }
    }

    /**
     * 查询拍卖类型
     *
     * @param context
     * @param auctionItemID
     * @param back
     */
    private static void getAuctionDbpTypeID(final Context context, int auctionItemID, final CallBack back) {
        // A finishing Activity returns without ever invoking the callback; non-Activity contexts
        // skip this check.
        if (context instanceof Activity) {
            if (context == null) {
                return;
            }
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        CWAuctionVehicleDetailRequest params = new CWAuctionVehicleDetailRequest();
        params.setAuctionItemID(auctionItemID);

        BussinessCallBack<AuctionDbpTypeID> callback = new BussinessCallBack<AuctionDbpTypeID>() {
            @Override
            public void onSuccess(ResponseInfo<AuctionDbpTypeID> responseInfo) {
                Intent intent = null;
                if (responseInfo != null && responseInfo.result != null) {
                    // Type 1 opens the package auction detail, type 2 the package auction vehicle
                    // detail, and type 0 or any unknown value the single-vehicle detail. Each
                    // intent carries the same item, session and PAGE_MESSAGE extras.
                    switch (responseInfo.result.getDaBaoPaiType()) {
                        case 0:
                        default:
                            intent = new Intent(context, CWAuctionVehicleDetailActivity.class)
                                    .putExtra("auctionItemID", responseInfo.result.getAuctionItemID())
                                    .putExtra("auctionSessionID", responseInfo.result.getAuctionSessionID())
                                    .putExtra("pageSource", CWAuctionVehicleUtils.PAGE_MESSAGE);
                            break;
                        case 1:
                            intent = new Intent(context, CWPackageAuctionDetailActivity.class)
                                    .putExtra("auctionItemID", responseInfo.result.getAuctionItemID())
                                    .putExtra("auctionSessionID", responseInfo.result.getAuctionSessionID())
                                    .putExtra("pageSource", CWAuctionVehicleUtils.PAGE_MESSAGE);
                            break;
                        case 2:
                            intent = new Intent(context, CWPackageAuctionVehicleDetailActivity.class)
                                    .putExtra("auctionItemID", responseInfo.result.getAuctionItemID())
                                    .putExtra("auctionSessionID", responseInfo.result.getAuctionSessionID())
                                    .putExtra("pageSource", CWAuctionVehicleUtils.PAGE_MESSAGE);
                            break;
                    }
                }
                // A missing response or result yields a null intent.
                back.onResult(intent);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network and business failures both report null, so the caller simply opens no
                // target.
                back.onResult(null);
            }

            @Override
            public void onBussinessException(int code, String msg) {
                back.onResult(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };
        // The request runs asynchronously; the outcome reaches the caller only through the
        // callback above.
        ServiceUtils.getService(context, CWUserInfoService.class).getAuctionDbpTypeID(params, callback);
    }
}
