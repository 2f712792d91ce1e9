package com.beldetor.library.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.library.view.xui.dialog.LoadingDialog;

import java.io.Closeable;
import java.io.File;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具方法
 */
public class Utils {
    /**
     * 服务端图片规格参数(由公共配置下发)
     */
    public static boolean serverImageTypeUsed = false;
    public static String serverImageTypePCParams;
    public static String serverImageTypeMobileParams;

    /**
     * 两次点击的最短间隔
     */
    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime;
    private static int lastClickViewId;

    public interface AlertCallback {
        void afterAlert();
    }

    public interface AlertFullCallback {
        void okAlert();

        default void cancelAlert() {
        }
    }

    // ---------------- 字符串/数值 ----------------

    public static String toString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    public static String toString(Object obj, boolean trim) {
        String str = toString(obj);
        return trim ? str.trim() : str;
    }

    /**
     * 为空时返回默认值
     */
    public static String toString(Object obj, String defaultValue, boolean trim) {
        String str = toString(obj, trim);
        return stringIsValid(str) ? str : defaultValue;
    }

    public static boolean stringIsValid(String str) {
        return str != null && str.trim().length() > 0 && !"null".equalsIgnoreCase(str.trim());
    }

    public static boolean stringIsNullOrEmpty(String str) {
        return !stringIsValid(str);
    }

    /** 空值显示为空串, 否则原样显示 */
    public static String isNull(Object obj) {
        return obj == null || !stringIsValid(obj.toString()) ? "" : obj.toString();
    }

    /** 空数值显示为 0, 否则去掉小数末尾的 0 */
    public static String floatIsNull(Object value) {
        return value == null || !stringIsValid(value.toString()) ? "0" : FloatUtils.removeEndZeroOfDecimals(value);
    }

    public static boolean listIsValid(Collection<?> list) {
        return list != null && list.size() > 0;
    }

    public static boolean arrayIsValid(Object[] array) {
        return array != null && array.length > 0;
    }

    public static boolean isNumeric(String str) {
        return str != null && Pattern.compile("^-?[0-9]+(\\.[0-9]+)?$").matcher(str.trim()).matches();
    }

    /**
     * 转换为整数，无法转换时返回0
     */
    public static int toNumeric(Object obj) {
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        String str = obj.toString().trim();
        try {
            return Integer.parseInt(str);
        } catch (Exception ex) {
            try {
                return new BigDecimal(str).intValue();
            } catch (Exception ex2) {
                return 0;
            }
        }
    }

    public static Integer toInteger(Object obj) {
        return toNumeric(obj);
    }

    public static Float toFloat(Object obj) {
        if (obj == null) {
            return 0f;
        }
        if (obj instanceof Number) {
            return ((Number) obj).floatValue();
        }
        try {
            return Float.parseFloat(obj.toString().trim());
        } catch (Exception ex) {
            return 0f;
        }
    }

    /**
     * 区间值"start-end"拆分
     */
    public static String[] getVal(String value) {
        if (!stringIsValid(value)) {
            return new String[0];
        }
        return value.split("-");
    }

    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(toString(str).getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02X", b & 0xff));
            }
            return builder.toString();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * 接口data为简单值时取出其字符串
     */
    public static String getDataByResponse(Object result) {
        if (result == null) {
            return "";
        }
        String str = result.toString();
        try {
            Object parsed = JSON.parse(str);
            if (parsed instanceof JSONObject && ((JSONObject) parsed).containsKey("data")) {
                return toString(((JSONObject) parsed).get("data"));
            }
        } catch (Exception ex) {
        }
        return str;
    }

    /**
     * 是否为支持的图片格式
     */
    public static boolean stringIsFormat(String path) {
        if (!stringIsValid(path)) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".bmp") || lower.endsWith(".webp");
    }

    // ---------------- 日期 ----------------

    private static Date parseDate(String date) {
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd", "yyyy/MM/dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
            } catch (Exception ex) {
            }
        }
        return null;
    }

    /**
     * 转换为 yyyy-MM-dd
     */
    public static String toFormatDate(String date) {
        Date d = parseDate(toString(date));
        return d == null ? toString(date) : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
    }

    /**
     * 转换为 yyyy-MM-dd HH:mm
     */
    public static String formatSeriousDateString2(String date) {
        Date d = parseDate(toString(date));
        return d == null ? toString(date) : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(d);
    }

    /**
     * 取出文本中的年份(如"2019款"得2019)，没有年份时为0
     */
    public static int formatCarYear(String text) {
        java.util.regex.Matcher matcher = Pattern.compile("(19|20)\\d{2}").matcher(toString(text));
        return matcher.find() ? Integer.parseInt(matcher.group()) : 0;
    }

    // ---------------- 图片 ----------------

    /**
     * 图片地址；type 1 为PC规格，2 为移动端规格，其它为原图
     */
    public static String getValidImagePath(Context context, String path) {
        return getValidImagePath(context, path, 0);
    }

    public static String getValidImagePath(Context context, String path, int type) {
        if (!stringIsValid(path)) {
            return "";
        }
        if (!path.startsWith("http") || !serverImageTypeUsed) {
            return path;
        }
        String params = type == 1 ? serverImageTypePCParams : type == 2 ? serverImageTypeMobileParams : null;
        if (!stringIsValid(params) || path.contains(params)) {
            return path;
        }
        return path + params;
    }

    // ---------------- 界面 ----------------

    public static void toast(Context context, String msg) {
        if (context == null || !stringIsValid(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static int dip2px(Context context, float dpValue) {
        return DisplayUtil.dip2px(context, dpValue);
    }

    public static boolean isFastDoubleClick(View view) {
        long time = System.currentTimeMillis();
        int id = view != null ? view.getId() : 0;
        if (id == lastClickViewId && time - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        lastClickViewId = id;
        return false;
    }

    public static void hideSoftKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static LoadingDialog createProgressDialog(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context, message);
        dialog.setCancelable(true);
        return dialog;
    }

    public static LoadingDialog createProgressDialog2(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context, message);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static LoadingDialog createNotCanceledDialog(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context, message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private static boolean canShow(Context context) {
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    public static Dialog alert(Context context, String message) {
        return alert(context, message, null);
    }

    public static Dialog alert(Context context, String message, final AlertCallback callback) {
        return showAlert(context, "提示", message, true, callback);
    }

    /**
     * 不可取消的提示框
     */
    public static Dialog forceAlert(Context context, String message) {
        return forceAlert(context, "提示", message, null);
    }

    public static Dialog forceAlert(Context context, String message, AlertCallback callback) {
        return forceAlert(context, "提示", message, callback);
    }

    public static Dialog forceAlert(Context context, String title, String message, AlertCallback callback) {
        return showAlert(context, title, message, false, callback);
    }

    public static Dialog forceAlert(Context context, String title, String cancelText, String okText, String message, AlertFullCallback callback) {
        return showFullAlert(context, title, message, okText, cancelText, false, callback);
    }

    public static android.app.AlertDialog fullAlert(Context context, String message, AlertFullCallback callback) {
        return showFullAlert(context, "提示", message, "确定", "取消", true, callback);
    }

    public static android.app.AlertDialog fullAlert(Context context, String title, String message, String okText, String cancelText, AlertFullCallback callback) {
        return showFullAlert(context, title, message, okText, cancelText, true, callback);
    }

    /**
     * 推送消息的提示框(查看/忽略)
     */
    public static Dialog fullJPushMsgAlert(Context context, String message, AlertFullCallback callback) {
        return showFullAlert(context, "消息", message, "查看", "忽略", false, callback);
    }

    private static Dialog showAlert(Context context, String title, String message, boolean cancelable, final AlertCallback callback) {
        if (context == null || !canShow(context)) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(toString(message))
                .setCancelable(cancelable)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (callback != null) {
                            callback.afterAlert();
                        }
                    }
                }).create();
        dialog.show();
        return dialog;
    }

    private static android.app.AlertDialog showFullAlert(Context context, String title, String message, String okText, String cancelText, boolean cancelable, final AlertFullCallback callback) {
        if (context == null || !canShow(context)) {
            return null;
        }
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(toString(message))
                .setCancelable(cancelable)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (callback != null) {
                            callback.okAlert();
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (callback != null) {
                            callback.cancelAlert();
                        }
                    }
                }).create();
        dialog.show();
        return dialog;
    }

    // ---------------- 跳转 ----------------

    public static void startIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startIntent(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            startIntent(context, intent);
        }
    }

    public static void startActivity(Context context, Class<?> cls) {
        if (context != null) {
            startIntent(context, new Intent(context, cls));
        }
    }

    /**
     * 拨打电话(打开拨号界面)
     */
    public static void call(Context context, String phone) {
        if (!stringIsValid(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        startIntent(context, intent);
    }

    // ---------------- 应用/系统 ----------------

    /**
     * 是否为UAT(测试)包：包名或应用名包含uat
     */
    public static boolean isUatApp(Context context) {
        if (context == null) {
            return false;
        }
        return toString(context.getPackageName()).toLowerCase(Locale.ROOT).contains(".uat");
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 应用是否在前台
     */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * activity是否在任务栈顶
     */
    public static boolean activityIsTopOfTrack(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            if (tasks != null && tasks.size() > 0 && tasks.get(0).getTaskInfo().topActivity != null) {
                return tasks.get(0).getTaskInfo().topActivity.getClassName().equals(activity.getClass().getName());
            }
        } catch (Exception ex) {
        }
        return !activity.isFinishing();
    }

    /**
     * 清除任务栈中(当前之外)的界面
     */
    public static void clearTrack2(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            for (int i = 1; i < tasks.size(); i++) {
                tasks.get(i).finishAndRemoveTask();
            }
        } catch (Exception ex) {
        }
    }

    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ex) {
            }
        }
    }

    // ---------------- 缓存 ----------------

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static boolean clearAllCache(Context context) {
        boolean cleared = deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cleared = deleteDir(context.getExternalCacheDir()) && cleared;
        }
        return cleared;
    }

    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    deleteDir(new File(dir, child));
                }
            }
        }
        return dir.delete();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        double kb = size / 1024d;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
