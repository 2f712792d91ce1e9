/*
 * Wraps the base user store's logout and login with the app's side effects, and keeps the user's
 * chosen auction cities in shared preferences. logout reports the device as logged out and reads
 * the current account before the base logout. Cookies, the analytics profile, the push alias, the
 * badge count and the floating window are cleared only when that base logout succeeds. login saves
 * the account, sets the push alias through loginPush, syncs live data and refreshes user info.
 * saveCities writes a short display name and a JSON list under two keys that the getters read
 * back.
 */
package com.beldetor.business.util.user;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.R;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.buryingpoint.CWAppType;
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.jpush.TagAliasOperatorHelper;
import com.beldetor.business.util.live.CWLiveUtils;
import com.beldetor.business.view.windowmanager.WindowController;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshview.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class UserHelper extends UserUtils {

    /**
     * Returns true only when UserUtils.logout succeeds. The device-info report and the background
     * event run either way, and a failure in the device report is only printed.
     */
    public static boolean logout(Context context) {
        try {
            CommonNetworksHelper.addAppDeviceInfo(context, CommonNetworksHelper.AppStatus.UN_LOGINED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read before the base logout runs, so the voip is at hand for the alias delete below.
        // With no account, the alias is null and the event reports user id 0.
        CWAccount account = UserUtils.getCurrUser(context, true);
        String originalVoip = account != null ? account.getVoip() : null;

        CWBuryingPointUtils.Companion.get().appEvent(CWAppType.BACKGROUND, account == null ? 0 : account.getUserID());

        //执行注销操作
        if (UserUtils.logout(context)) {
            //清除Cookie
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();

            //注销友盟账户
            try{MobclickAgent.onProfileSignOff();} catch(Exception e){e.printStackTrace();}

            //删除 JPush 别名
            TagAliasOperatorHelper.sequence++;
            // The shared sequence counter is bumped just above, so this handleAction call gets a
            // new number; loginPush does the same with ACTION_SET.
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
            tagAliasBean.alias = originalVoip;
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence, tagAliasBean);

            ValueConst.SHOW_CERTIFICATION_DIALOG = false;

            //角标提示归零
            CWSharedPreferencesUtils.putInt(context, "noReadMessageCount", 0);
            // A failed badge removal is only logged and does not change the true result.
            boolean isRemoveSuccess = ShortcutBadger.removeCount(context);
            if (!isRemoveSuccess)
                LogUtils.i("isRemoveSuccess==" + isRemoveSuccess);

            WindowController.getInstance().destroy();

            return true;
        }
        return false;
    }

    /**
     * account must not be null, since its user id is read on the first step. It is saved before
     * loginPush, whose fallback for an empty voip reads the current user.
     */
    public static void login(CWAccount account, CWGetUserInfoDealer.Callback callback) {
        //设置友盟账户
        MobclickAgent.onProfileSignIn(String.valueOf(account.getUserID()));

        //保存当前用户信息
        UserUtils.saveUser(SysApplication.getInstance(), account);

        //设置JPush
        loginPush(account.getVoip());

        //初始化直播app信息
        CWLiveUtils.INSTANCE.syncUserData(SysApplication.getInstance(), account);

        //上报埋点
        CWBuryingPointUtils.Companion.get().appEvent(CWAppType.FOREGROUND, account==null ? 0 : account.getUserID());

        //更新当前UserInfo
        new CWGetUserInfoDealer(SysApplication.getInstance(), callback).updateUserInfo();
    }

    /**
     * For a null or empty voip, falls back to the stored current user's voip. The alias is set
     * only when a valid voip results. dealerJPushRemove is called in every case, even with an
     * empty value, and any exception is only printed.
     */
    public static void loginPush(String voip) {
        try {
            if (Utils.stringIsNullOrEmpty(voip)) {
                CWAccount account = UserUtils.getCurrUser(SysApplication.getInstance(), true);
                if (account != null && Utils.stringIsValid(account.getVoip()))
                    voip = account.getVoip();
            }
            if(Utils.stringIsValid(voip)) {
                TagAliasOperatorHelper.sequence++;
                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
                tagAliasBean.alias = voip;
                tagAliasBean.isAliasAction = true;
                TagAliasOperatorHelper.getInstance().handleAction(SysApplication.getInstance(), TagAliasOperatorHelper.sequence, tagAliasBean);
            }

            new CommonInfoHelper(SysApplication.getInstance()).dealerJPushRemove(voip, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two older keys are removed so only the new pair holds the selection. An empty or null
     * list stores the default name.
     */
    public static void saveCities(Context context, List<CWCityALLByAuctionPlace> cities) {
        //区域名称
        String citiesName = getCitiesName(cities);

        CWSharedPreferencesUtils.removeData(context, "selectCitiesName");
        CWSharedPreferencesUtils.removeData(context, "selectCities");

        CWSharedPreferencesUtils.putValue(context, "UserSelectCitiesName", citiesName);
        CWSharedPreferencesUtils.putValue(context, "UserSelectCities", JSON.toJSONString(cities));
    }

    /**
     * Falls back to the same default name as the list overload when nothing valid is stored.
     */
    public static String getCitiesName(Context context) {
        String citiesName = CWSharedPreferencesUtils.getValue(context, "UserSelectCitiesName");
        return Utils.stringIsValid(citiesName) ? citiesName : "全国";
    }

    /**
     * One city keeps its name, cut to two characters when three or longer; for example "北京市"
     * becomes "北京", while a two-character name stays as is. Two or more cities give "多地", and a
     * null or empty list gives "全国".
     */
    public static String getCitiesName(List<CWCityALLByAuctionPlace> cities) {
        String citiesName = "全国";
        if(Utils.listIsValid(cities)) {
            if(cities.size()==1) {
                citiesName = Utils.toString(cities.get(0).getName());
                if(citiesName.length()>=3)
                    citiesName = citiesName.substring(0, 2);
            } else {
                citiesName = "多地";
            }
        }
        return citiesName;
    }

    public static int getCitiesNameTextColorResId(Context context) {
        String citiesName = getCitiesName(context);
        return getCitiesNameTextColorResId(citiesName);
    }

    public static int getCitiesNameTextColorResId(List<CWCityALLByAuctionPlace> areaID) {
        String citiesName = getCitiesName(areaID);
        return getCitiesNameTextColorResId(citiesName);
    }

    /**
     * The cast selects the list overload, so getCitiesName(null) yields the default name. That
     * default gets R.color.title_nav, and any other name gets R.color.pri_color.
     */
    public static int getCitiesNameTextColorResId(String citiesName) {
        return Utils.toString(citiesName).equals(getCitiesName((List<CWCityALLByAuctionPlace>) null)) ? R.color.title_nav : R.color.pri_color;
    }

    /**
     * Returns the codes in stored order with duplicates kept, unlike getCities. A missing or empty
     * stored list gives an empty result.
     */
    public static List<Integer> getCitiesID(Context context) {
        List<Integer> cityIds = new ArrayList<>();
        List<CWCityALLByAuctionPlace> citys = JSON.parseArray(CWSharedPreferencesUtils.getValue(context, "UserSelectCities"), CWCityALLByAuctionPlace.class);
        if(Utils.listIsValid(citys)) {
            for (int i = 0; i < citys.size(); i++) {
                CWCityALLByAuctionPlace city = citys.get(i);
                cityIds.add(city.getCode());
            }
        }
        return cityIds;
    }

    /**
     * Keeps the first city for each code, in stored order, by scanning the kept list for every
     * entry. For example, codes [5, 7, 5] give cities with codes [5, 7].
     */
    public static List<CWCityALLByAuctionPlace> getCities(Context context) {
        List<CWCityALLByAuctionPlace> citys = JSON.parseArray(CWSharedPreferencesUtils.getValue(context, "UserSelectCities"), CWCityALLByAuctionPlace.class);
        List<CWCityALLByAuctionPlace> distincedCitys = new ArrayList<>();
        if(Utils.listIsValid(citys)) {
            for (int i = 0; i < citys.size(); i++) {
                CWCityALLByAuctionPlace city = citys.get(i);
                boolean valid = true;
                for (int j = 0; j < distincedCitys.size(); j++) {
                    CWCityALLByAuctionPlace oldCity = distincedCitys.get(j);
                    if(oldCity.getCode() == city.getCode())
                        valid = false;
                }
                if(valid)
                    distincedCitys.add(city);
            }
        }
        return distincedCitys;
    }
}
