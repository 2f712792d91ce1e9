/*
 * Static helpers that turn date strings and second counts into display text. The format overloads
 * parse input as yyyy-MM-dd HH:mm:ss and re-render it, using a pattern picked by an int code or
 * passed in directly. On a parse failure they return an empty string; the three-argument form
 * instead returns a placeholder chosen by a DATE_TIP code through getDateType. secToTime,
 * getLocalSecondsName and convertToTimeSeconds build HH:mm:ss countdown text, padding each part to
 * two digits. Each call creates its own SimpleDateFormat objects, so no formatter is shared
 * between calls.
 */
package com.beldetor.business.util.common;

import android.text.TextUtils;

import com.beldetor.library.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static int FORMAT_DEFAULT;
    /**
     * Codes for the format overloads; each one selects a single pattern in their if chains.
     */
    public static int FORMAT_MDHM = 120;
    public static int FORMAT_YM = 121;
    public static int FORMAT_YMD = 122;
    public static int FORMAT_MDHMS = 123;
    public static int FORMAT_HMS = 124;
    public static int FORMAT_YM_2 = 125;
    public static int FORMAT_MD_WEEK = 126;
    public static int FORMAT_MDHM_2 = 127;
    public static int FORMAT_YMDHM = 128;
    public static int FORMAT_YMDHM_2 = 129;

    //未上牌
    public static final int DATE_TIP_WITHOUT_REGISTRATION = 200;
    //-
    public static final int DATE_TIP_LINE = 201;
    //未
    public static final int DATE_TIP_WITHOUT = 202;
    //无
    public static final int DATE_TIP_NOT = 203;
    //获取tag值为空
    public static final int DATE_TIP_DEFAULT = 204;

    public static String format(String time, int type) {
        // Null or empty input returns "" before any parsing.
        if (Utils.stringIsNullOrEmpty(time)) {
            return "";
        }
        // Input must match this exact pattern, or the catch returns "".
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateTime = null;
        try {
            dateTime = formatter.parse(time);
        } catch (Exception e1) {
            return "";
        }
        // 将日期时间格式化为想要的格式
        DateFormat formatHM = null;
        if (type == FORMAT_MDHM) {
            formatHM = new SimpleDateFormat("MM-dd HH:mm");
        } else if (type == FORMAT_YM) {
            formatHM = new SimpleDateFormat("yyyy-MM");
        } else if (type == FORMAT_YMD) {
            formatHM = new SimpleDateFormat("yyyy-MM-dd");
        } else if (type == FORMAT_MDHMS) {
            formatHM = new SimpleDateFormat("MM-dd HH:mm:ss");
        } else if (type == FORMAT_HMS) {
            formatHM = new SimpleDateFormat("HH:mm:ss");
        } else if (type == FORMAT_YM_2) {
            formatHM = new SimpleDateFormat("yyyy年MM月");
        } else if (type == FORMAT_MD_WEEK) {
            formatHM = new SimpleDateFormat("MM月dd日");
        } else if (type == FORMAT_MDHM_2) {
            formatHM = new SimpleDateFormat("MM月dd日 HH:mm");
        } else if (type == FORMAT_YMDHM) {
            formatHM = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        } else if (type == FORMAT_YMDHM_2) {
            formatHM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        String datetimeStr = formatHM.format(dateTime);// 将给定的 Date 格式化为日期/时间字符串
        // Only FORMAT_MD_WEEK appends the weekday, in full-width parentheses, after the month-day
        // text.
        if (type == FORMAT_MD_WEEK) {
            datetimeStr = datetimeStr + "  （" + dateToWeek(dateTime) + "）";
        }
        return datetimeStr;
    }

    /**
     * Accepts any SimpleDateFormat pattern; an unparsable time returns "", while an invalid
     * pattern returns null.
     */
    public static String format(String time, String type) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateTime = null;
        try {
            dateTime = formatter.parse(time);
        } catch (Exception e1) {
            return "";
        }
        // 将日期时间格式化为想要的格式
        DateFormat formatHM = null;

        try {
            formatHM = new SimpleDateFormat(type);
            return formatHM.format(dateTime);// 将给定的 Date 格式化为日期/时间字符串
        } catch (Exception e) {
        }
        return null;
    }

    public static String dateToWeek(Date datetime) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        cal.setTime(datetime);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weekDays
        // directly.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    /**
     * Covers fewer codes than format(String, int); empty input and parse failures both fall
     * through to the tipType placeholder.
     */
    public static String format(String time, int type, int tipType) {
        if (Utils.stringIsNullOrEmpty(time)) {
            return getDateType(tipType, time);
        }
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateTime = null;
        try {
            dateTime = formatter.parse(time);
        } catch (Exception e1) {

            // Passing "" forces getDateType to return the placeholder instead of the unparsable
            // text.
            return getDateType(tipType, "");
        }
        // 将日期时间格式化为想要的格式
        DateFormat formatHM = null;
        if (type == FORMAT_MDHM) {
            formatHM = new SimpleDateFormat("MM-dd HH:mm");
        } else if (type == FORMAT_YM) {
            formatHM = new SimpleDateFormat("yyyy-MM");
        } else if (type == FORMAT_YMD) {
            formatHM = new SimpleDateFormat("yyyy-MM-dd");
        } else if (type == FORMAT_MDHMS) {
            formatHM = new SimpleDateFormat("MM-dd HH:mm:ss");
        } else if (type == FORMAT_HMS) {
            formatHM = new SimpleDateFormat("HH:mm:ss");
        } else if (type == FORMAT_YM_2) {
            formatHM = new SimpleDateFormat("yyyy年MM月");
        }
        return formatHM.format(dateTime);// 将给定的 Date 格式化为日期/时间字符串
    }

    public static String getDateType(int tipType, String time) {
        // Non-empty time is returned unchanged; otherwise the tip code picks a placeholder, and
        // DATE_TIP_DEFAULT and unknown codes give "".
        if (!TextUtils.isEmpty(time)) {
            return time;
        }
        String str;
        switch (tipType) {
            case DATE_TIP_LINE:
                str = "--";
                break;
            case DATE_TIP_WITHOUT:
                str = "未";
                break;
            case DATE_TIP_WITHOUT_REGISTRATION:
                str = "未上牌";
                break;
            case DATE_TIP_NOT:
                str = "无";
                break;
            case DATE_TIP_DEFAULT:
            default:
                str = "";
                break;
        }
        return str;
    }

    public static long getNowTime() {
        return System.currentTimeMillis();
    }

    /**
     * 获取当前时间（时 短: 11:11:11）
     */
    public static String getNowhourMinuteSecond() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * Example: 3725 gives minute 62, which is 60 or more, so hour 1, minute 2, second
     * 3725-3600-120 = 5, giving "01:02:05".
     */
    public static String secToTime(long time) {
        String timeStr = null;
        long hour = 0;
        long minute = 0;
        long second = 0;
        if (time <= 0) {
            return "00:00:00";
        } else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                //小时最多显示99
                if (hour > 99) {
                    return "99:59:59";
                }
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    public static String unitFormat(long i) {
        String retStr = null;
        // Only 0 to 9 are padded; negative values and values of 10 or more are printed unchanged.
        if (i >= 0 && i < 10)
            retStr = "0" + Long.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * Takes seconds; a day or more returns endTime as MM-dd HH:mm:ss, otherwise a countdown, e.g.
     * 3661 becomes 3661000 ms and gives "01:01:01".
     */
    public static String getLocalSecondsName(long LocalSecond, String endTime) {
        long seconds = 0, minutes = 0, hours = 0, days = 0;
        String str = "0";
        LocalSecond = LocalSecond * 1000;
        days = LocalSecond / (1000 * 60 * 60 * 24);

        if (days >= 1) {
            str = format(endTime, DateUtil.FORMAT_MDHMS);
        } else {
            // days is 0 on this branch, so this subtraction changes nothing.
            LocalSecond = LocalSecond - days * (1000 * 60 * 60 * 24);
            hours = LocalSecond / (1000 * 60 * 60);
            LocalSecond = LocalSecond - hours * (1000 * 60 * 60);
            minutes = LocalSecond / (1000 * 60);
            seconds = (LocalSecond - minutes * (1000 * 60)) / 1000;
            String hoursStr = "";
            hoursStr = hours + "";
            // A zero is prefixed to any part whose text is not exactly two characters, so 5
            // becomes "05".
            if (hoursStr.length() == 2) {
                hoursStr = "";
            } else {
                hoursStr = "0";
            }
            String minutesStr = minutes + "";
            if (minutesStr.length() == 2) {
                minutesStr = "";
            } else {
                minutesStr = "0";
            }
            String secondsStr = seconds + "";
            if (secondsStr.length() == 2) {
                secondsStr = "";
            } else {
                secondsStr = "0";
            }

            str = hoursStr + hours + ":" +
                    minutesStr + minutes + ":" +
                    secondsStr + seconds + "";
        }
        return str;
    }

    /**
     * Takes milliseconds rather than seconds and removes the given whole days first; e.g. 90061000
     * ms with days 1 leaves 3661000 ms, giving "01:01:01".
     */
    public static String convertToTimeSeconds(long LocalSecond, long days) {

        long seconds = 0, minutes = 0, hours = 0;
        String str = "0";
        LocalSecond = LocalSecond - days * (1000 * 60 * 60 * 24);
        hours = LocalSecond / (1000 * 60 * 60);
        LocalSecond = LocalSecond - hours * (1000 * 60 * 60);
        minutes = LocalSecond / (1000 * 60);
        seconds = (LocalSecond - minutes * (1000 * 60)) / 1000;
        String hoursStr = "";
        hoursStr = hours + "";
        if (hoursStr.length() == 2) {
            hoursStr = "";
        } else {
            hoursStr = "0";
        }
        String minutesStr = minutes + "";
        if (minutesStr.length() == 2) {
            minutesStr = "";
        } else {
            minutesStr = "0";
        }
        String secondsStr = seconds + "";
        if (secondsStr.length() == 2) {
            secondsStr = "";
        } else {
            secondsStr = "0";
        }

        str = hoursStr + hours + ":" + minutesStr + minutes + ":" + secondsStr + seconds + "";

        return str;
    }
}
