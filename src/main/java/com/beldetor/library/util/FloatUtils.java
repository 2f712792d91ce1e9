package com.beldetor.library.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数值格式化(价格、里程、金额)
 */
public class FloatUtils {

    /**
     * 转为double，无法转换时为0
     */
    public static double convertDouble(Object value) {
        if (value == null) {
            return 0d;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (Exception ex) {
            return 0d;
        }
    }

    public static double toDouble(Object value) {
        return convertDouble(value);
    }

    /**
     * 保留scale位小数(四舍五入)，并去掉末尾的0
     */
    public static String formatDouble(Object value, int scale) {
        BigDecimal decimal = BigDecimal.valueOf(convertDouble(value)).setScale(scale, RoundingMode.HALF_UP);
        return removeEndZeroOfDecimals(decimal);
    }

    /**
     * 保留scale位小数并加单位；没有值时显示emptyText(如 "--")
     */
    public static String formatDouble(Object value, String emptyText, String unit, int scale) {
        if (value == null || value.toString().trim().isEmpty()) {
            return emptyText;
        }
        return formatDouble(value, scale) + unit;
    }

    /**
     * 去掉小数末尾的0(如 1.50 -> 1.5，2.00 -> 2)
     */
    public static String removeEndZeroOfDecimals(Object value) {
        BigDecimal decimal = new BigDecimal(Double.toString(convertDouble(value))).stripTrailingZeros();
        return decimal.compareTo(BigDecimal.ZERO) == 0 ? "0" : decimal.toPlainString();
    }

    /**
     * 去掉小数末尾的0；grouping为true时整数部分按千位分隔(如 12345.60 -> 12,345.6)
     */
    public static String removeEndZeroOfDecimals(Object value, boolean grouping) {
        String plain = removeEndZeroOfDecimals(value);
        if (!grouping) {
            return plain;
        }
        BigDecimal decimal = new BigDecimal(plain);
        java.text.DecimalFormat format = new java.text.DecimalFormat("#,##0");
        format.setMaximumFractionDigits(Math.max(decimal.scale(), 0));
        return format.format(decimal);
    }

    /**
     * 里程(公里)带单位：不足1万显示公里，否则显示万公里
     */
    public static String formatKMWithUnit(String km) {
        double value = convertDouble(km);
        if (value < 10000) {
            return removeEndZeroOfDecimals(value) + "公里";
        }
        return floatKM(km) + "万公里";
    }

    /**
     * 里程换算为万公里(保留2位小数)
     */
    public static String floatKM(String km) {
        return formatDouble(convertDouble(km) / 10000d, 2);
    }

    /**
     * 价格(万元)保留2位小数
     */
    public static String floatPrice(Object price) {
        return formatDouble(price, 2);
    }

    /**
     * 金额，保留2位小数
     */
    public static String formatFloatPrice(Object amount) {
        return new DecimalFormat("0.00").format(convertDouble(amount));
    }

    /**
     * 金额，千分位并保留2位小数
     */
    public static String formatAmount(Object amount) {
        return new DecimalFormat("#,##0.00").format(convertDouble(amount));
    }
}
