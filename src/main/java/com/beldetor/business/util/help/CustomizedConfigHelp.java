/*
 * Decides build-specific behaviour by searching the running app's package name, taken from
 * SysApplication.getInstance() rather than the passed Context, for marker substrings. Each check
 * is a plain contains test, so a marker matches anywhere in the name, including as the start of a
 * longer segment. Other switches come from a string resource and from Utils.isUatApp, and the two
 * redirect getters build callback URIs whose scheme is the package name. Nothing is cached, so
 * each call reads the package name again.
 */
package com.beldetor.business.util.help;

import android.content.Context;

import com.beldetor.business.R;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;

/***
 * 客户定制化配置帮助类
 */
public class CustomizedConfigHelp {

    /**
     * True when the package name contains ".zongbu"; each single-marker check below follows the
     * same pattern with its own marker.
     */
    public static boolean isZongBuCustomization(Context context) {
        String packageName = DeviceUtils.getPackageName(SysApplication.getInstance());
        return packageName.contains(".zongbu");
    }

    public static boolean isGuangHuiCustomization(Context context) {
        String packageName = DeviceUtils.getPackageName(SysApplication.getInstance());
        return packageName.contains(".guanghui");
    }

    public static boolean isDaChangHang2Customization(Context context) {
        String packageName = DeviceUtils.getPackageName(SysApplication.getInstance());
        // Matching is by substring, so a package segment such as ".dchx" also passes.
        return packageName.contains(".dch");
    }

    public static boolean isZhiXinCustomization(Context context) {
        String packageName = DeviceUtils.getPackageName(SysApplication.getInstance());
        return packageName.contains(".zhixin");
    }

    public static boolean isJiuYuHuiCustomization(Context context) {
        String packageName = DeviceUtils.getPackageName(SysApplication.getInstance());
        return packageName.contains(".jiuyuhui");
    }

    public static boolean isRenFuCustomization(Context context) {
        String packageName = DeviceUtils.getPackageName(SysApplication.getInstance());
        return packageName.contains(".renfu");
    }

    public static boolean isNanLingCustomization(Context context) {
        String packageName = DeviceUtils.getPackageName(SysApplication.getInstance());
        return packageName.contains(".nanling");
    }

    public static boolean isShiFuCustomization(Context context) {
        String packageName = DeviceUtils.getPackageName(SysApplication.getInstance());
        return packageName.contains(".shifu");
    }

    public static boolean isChangJiuCustomization(Context context) {
        String packageName = DeviceUtils.getPackageName(SysApplication.getInstance());
        return packageName.contains(".changjiu");
    }

    public static boolean isPangDaCustomization(Context context) {
        String packageName = DeviceUtils.getPackageName(SysApplication.getInstance());
        return packageName.contains(".pangda");
    }

    public static boolean isFengtianCustomization(Context context) {
        String packageName = DeviceUtils.getPackageName(SysApplication.getInstance());
        return packageName.contains(".fengtian");
    }

    public static boolean isPengLongCustomization(Context context) {
        String packageName = DeviceUtils.getPackageName(SysApplication.getInstance());
        return packageName.contains(".penglong");
    }

    public static boolean isShunChengCustomization(Context context) {
        String packageName = DeviceUtils.getPackageName(SysApplication.getInstance());
        return packageName.contains(".shuncheng");
    }

    /**
     * True if any one of the listed markers appears; these four markers are also the first four in
     * isSpecialAppOfEight, so any package passing here passes there too.
     */
    public static boolean isSpecialAppOfFive() {
        String packageName = DeviceUtils.getPackageName(SysApplication.getInstance());
        return packageName.contains(".guanghui") ||
                packageName.contains(".zhixin") ||
                packageName.contains(".jiuyuhui") ||
                packageName.contains(".shifu");
    }

    /**
     * Wider set: adds ".fengtian", ".baoaijie" and ".renfu" to the markers checked by
     * isSpecialAppOfFive.
     */
    public static boolean isSpecialAppOfEight() {
        String packageName = DeviceUtils.getPackageName(SysApplication.getInstance());
        return packageName.contains(".guanghui") ||
                packageName.contains(".zhixin") ||
                packageName.contains(".jiuyuhui") ||
                packageName.contains(".shifu") ||
                packageName.contains(".fengtian") ||
                packageName.contains(".baoaijie") ||
                packageName.contains(".renfu");
    }

    /**
     * Returns false whatever the arguments, as does the overload taking a flag.
     */
    public static boolean isDaChangHangCustomization(Context context) {
        return false;
    }

    public static boolean isDaChangHangCustomization(Context context, int flag) {
        return false;
    }

    /**
     * Only the exact resource value "1" enables this; any other value, such as "0" or "true",
     * gives false.
     */
    public static boolean useNoLoginBrowsing(Context context) {
        return context.getString(R.string.use_nologin_browsing).equals("1");
    }

    /**
     * Support is the default: it is denied when the package name contains any listed marker, or
     * when Utils.isUatApp returns true, and both conditions must be false for a true result.
     */
    public static boolean whetherSupportWXPayOfAPPClient(Context context) {
        String packageName = DeviceUtils.getPackageName(SysApplication.getInstance());
        boolean unSupportFlag = packageName.contains(".xinyi") ||
                packageName.contains(".yixin") ||
                packageName.contains(".fengtian") ||
                packageName.contains(".jiaokong") ||
                packageName.contains(".ruihua") ||
                packageName.contains(".liji") ||
                packageName.contains(".zhihecheng") ||
                packageName.contains(".xinwuling") ||
                packageName.contains(".liang") ||
                packageName.contains(".dongfang") ||
                packageName.contains(".taotao") ||
                packageName.contains(".langda") ||
                packageName.contains(".meiliche");

        boolean unSupportFlag2 = Utils.isUatApp(context);

        return !unSupportFlag2 && !unSupportFlag;
    }

    public static boolean isHongYueCustomization(Context context) {
        String packageName = DeviceUtils.getPackageName(SysApplication.getInstance());
        return packageName.contains(".hongyue");
    }

    //查询签章平台三方签章回调地址
    public static String getThreePartySignRedirect() {
        return String.format("%s://threePartyCarSign/esign/signBack", SysApplication.getInstance().getPackageName());
    }

    //查询签章平台照片确认回调地址
    public static String getDealConfirmSignRedirect() {
        // Same scheme rule as above, with dealConfirmSign as the host.
        return String.format("%s://dealConfirmSign/esign/signBack", SysApplication.getInstance().getPackageName());
    }
}
