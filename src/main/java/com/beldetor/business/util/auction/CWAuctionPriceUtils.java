/*
 * Formats auction amounts for display by checking whether an amount's plain decimal string has a
 * non-zero fraction. Such an amount is shown as its plain string with one unit; any other amount
 * goes through FloatUtils.formatDouble with two places and gets the other unit. The number and
 * unit decisions all call useYuanAmount(String), so they agree for the same amount.
 */
package com.beldetor.business.util.auction;

import com.beldetor.library.util.ArithUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;

import java.math.BigDecimal;

public class CWAuctionPriceUtils {

    /**
     * Description 判断出价字符串是否为元（double）
     * @param priceStr

     */
    public static boolean useYuanAmount(double priceStr){
        // The plain form of a whole double has no fraction above zero, for example 12.0 or
        // 12000000, so a whole double is never treated as yuan here.
        return useYuanAmount(new BigDecimal(Double.toString(priceStr)).toPlainString());
    }

    /**
     * Description 判断出价字符串是否为元（String）
     * @param priceStr

     */
    public static boolean useYuanAmount(String priceStr){
        boolean isYuan = false;
        if(Utils.stringIsValid(priceStr)){
            if(priceStr.contains(".")){
                // The part from the first dot on gets a leading 0 and is parsed. So "12.50" gives
                // 0.50 and counts, while "12.00" gives 0.0 and does not. Input with a second dot
                // makes parseDouble throw NumberFormatException.
                String number = priceStr.substring(priceStr.indexOf("."));
                String decimal = "0" + number;
                if(Double.parseDouble(decimal) > 0) isYuan = true;
            }
        }
        return isYuan;
    }

    /**
     * Description 价格转换：小数部分大于0时按原值显示，否则保留两位小数
     * <br>
     * @param priceStr

     */
    public static String convertAmount(double priceStr){
        String priceString = "";
        // Using Double.toString keeps the shortest decimal form, so 0.1 stays 0.1 rather than the
        // long binary expansion new BigDecimal(0.1) would hold.
        BigDecimal b = new BigDecimal(Double.toString(priceStr));
        double priceBigF = b.doubleValue();
        boolean isYuan = useYuanAmount(b.toPlainString());
        // A fractional amount keeps its plain string, so 12.5 stays "12.5". Only whole amounts are
        // passed to formatDouble.
        priceString = isYuan ? b.toPlainString() : FloatUtils.formatDouble(priceBigF, 2);
        return priceString;
    }

    /**
     * Description 判断数字是否显示为元单位
     * 逻辑处理：小数部分大于0时显示为元，否则显示为万
     * <br>
     * @param priceStr

     */
    public static String convertAmountUnit(double priceStr){
        String unitString = "";
        BigDecimal b = new BigDecimal(Double.toString(priceStr));
        boolean isYuan = useYuanAmount(b.toPlainString());
        unitString = isYuan ? "\u5143" : "\u4e07";
        return unitString;
    }

    /**
     * Description 获取数字+单位
     * @param priceString

     */
    public static String amountWithUnit(double priceString){
        return amountWithUnit(priceString, 0, 0);
    }

    /**
     * Description 获取数字+单位
     * @param priceString1
     * @param priceString2

     */
    public static String amountWithUnit(double priceString1, double priceString2){
        return amountWithUnit(priceString1, priceString2, 0);
    }

    /**
     * Description 获取数字+单位
     * @param priceString1
     * @param priceString2
     * @param priceString3

     */
    public static String amountWithUnit(double priceString1, double priceString2, double priceString3){
        // The shorter overloads pass 0 for the unused amounts, so one or two amounts go through
        // the same sum and test.
        BigDecimal b = ArithUtils.add(priceString1, priceString2, priceString3);
        boolean isYuan = useYuanAmount(b.toPlainString());
        String priceStr = isYuan ? b.toPlainString() : FloatUtils.formatDouble(b.doubleValue(), 2);
        String unitString = isYuan ? "\u5143" : "\u4e07";
        return String.format("%s%s", priceStr, unitString);
    }

    /**
     * Description 获取数字+单位，（差价处理使用，最低为零）
     * @param priceString1
     * @param priceString2

     */
    public static String amountSubWithUnit(double priceString1, double priceString2){
        BigDecimal subBigFloat = ArithUtils.sub(priceString1, priceString2);
        BigDecimal minBigFloat = new BigDecimal("0");
        // A difference of zero or below becomes 0, which has no dot and so takes the
        // non-fractional form and unit. For example, 5.0 minus 7.5 shows as zero, not negative.
        if(subBigFloat.compareTo(minBigFloat) <= 0){
            subBigFloat = minBigFloat;
        }
        boolean isYuan = useYuanAmount(subBigFloat.toPlainString());
        String priceStr = isYuan ? subBigFloat.toPlainString() : FloatUtils.formatDouble(subBigFloat.doubleValue(), 2);
        String unitString = isYuan ? "\u5143" : "\u4e07";
        return String.format("%s%s", priceStr, unitString);
    }

}
