/*
 * Turns auction session and vehicle timing data into display state: a numeric status code, its
 * Chinese label, the seconds left and the time text to show. getSessionTimeStatus and the two
 * vehicle methods parse the stored time strings with convertToDate and compare the millisecond
 * values with a caller-supplied now. They pick a status for each auction type and pack the result
 * into a four-element String array, using getSessionStatus or vehicleTimeStatus for the label and
 * getSurplusSeconds for the countdown. The timerOf methods work on already formatted time text
 * instead, rewriting it as today, tomorrow, month-day or countdown phrases. All methods are static
 * and share no state, and every SimpleDateFormat is created inside the call that uses it.
 */
package com.beldetor.business.util.auction;

import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.CWASHallGetPageListComplete;
import com.beldetor.business.entity.auction.VehicleStatusTimer;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.library.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Session codes from getSessionTimeStatus and vehicle codes from the vehicle methods are separate
 * numberings that overlap in value. A code must therefore be labelled by its own lookup: 3 is
 * bidding in the session table but waiting for bidding in the vehicle table.
 */
public class CWASStateTransition
{
    //用于获取界面上场次的状态
    public static String[] getSessionTimeStatus(CWASHallGetPageListComplete session, long now)
    {
        // Unpacks the session's type, status count and three time strings and delegates to the
        // overload below, so both entry points share one rule set.
        return getSessionTimeStatus(session.getAuctionType(),session.getAuctionStatusCount(),session.getStartTime(),session.getEndTime(),session.getMaxEndTime(),now);
    }

    /**
     * Returns {status, label, seconds left, time text}. now must be epoch milliseconds, because it
     * is compared with Date.getTime() values. An auctionType outside 1–7 matches no case and gives
     * {"0", "", "0", ""}.
     */
    public static String[] getSessionTimeStatus(int auctionType, int auctionStatusCount, String startTime, String endTime, String maxEndTime, long now)
    {
        long surplusTime = 0;
        String displayTime = "";

        int status = 0;
        String statusName = "";

        // All three times are parsed up front for every type, although type 2 never compares
        // against maxEndTime, type 4 never compares against startTime, and types 1, 5, 6 and 7
        // never compare against endTime.
        Date ks = convertToDate(startTime);
        Date js = convertToDate(endTime);
        Date zj = convertToDate(maxEndTime);

        long ksS = ks.getTime();
        long zjS = zj.getTime();
        long jsS = js.getTime();

        // Each case splits the timeline at the boundaries its type uses. Every window is
        // half-open, start inclusive and end exclusive, so when now equals the start exactly the
        // session has already left preview.
        switch (auctionType)
        {
            case 2:
            {
                // Preview counts down to the start. For example, a startTime 120,000 ms after now
                // gives status 1 with "120" seconds and startTime as the text.
                if (ksS > now)
                {
                    status = 1;

                    surplusTime = getSurplusSeconds(ksS, now);
                    displayTime = startTime;

                }
                else if ( ksS <= now && jsS > now)
                {
                    // During tendering the countdown and the shown time both switch to endTime.
                    status = 2;

                    surplusTime = getSurplusSeconds(jsS, now);
                    displayTime = endTime;
                }
                else
                {
                    // Type 2 has no status 3: once endTime passes it goes straight to 4 or 5, and
                    // the seconds stay at their initial 0. A positive auctionStatusCount gives 4;
                    // zero or a negative count gives 5.
                    if (auctionStatusCount > 0)
                    {
                        status = 4;
                        displayTime = maxEndTime;
                    }
                    else
                    {
                        status = 5;
                        displayTime = maxEndTime;
                    }
                }
            }
            break;
            // Type 3 runs start, then end, then maxEnd. Example: now 30 s after endTime with
            // maxEndTime 90 s ahead fails the first two tests, matches the maxEnd window and
            // yields status 3 with "90" seconds and maxEndTime as the text.
            case 3:
            {
                if (ksS > now)
                {
                    status = 1;

                    surplusTime = getSurplusSeconds(ksS, now);
                    displayTime = startTime;
                }
                else if (ksS <= now && jsS > now)
                {
                    status = 2;

                    surplusTime = getSurplusSeconds(jsS, now);
                    displayTime = endTime;
                }
                else
                {
                    // Reaching this point already implies jsS <= now, so only zjS decides between
                    // bidding and the two finished states.
                    if (jsS <= now && zjS > now)
                    {
                        status = 3;

                        surplusTime = getSurplusSeconds(zjS, now);
                        displayTime = maxEndTime;
                    }
                    else
                    {
                        if (auctionStatusCount > 0)
                        {
                            status = 4;
                            displayTime = maxEndTime;
                        }
                        else
                        {
                            status = 5;
                            displayTime = maxEndTime;
                        }
                    }
                }
            }
            break;
            case 4:
            {
                // Type 4 ignores startTime. Anything before endTime counts as preview with a
                // countdown to endTime; the span from endTime to maxEndTime is status 3.
                if (jsS > now)
                {
                    status = 1;

                    surplusTime = getSurplusSeconds(jsS, now);
                    displayTime = endTime;
                }
                else
                {
                    if (jsS <= now && zjS > now)
                    {
                        status = 3;

                        surplusTime = getSurplusSeconds(zjS, now);
                        displayTime = maxEndTime;
                    }
                    else
                    {
                        if (auctionStatusCount > 0)
                        {
                            status = 4;
                            displayTime = maxEndTime;
                        }
                        else
                        {
                            status = 5;
                            displayTime = maxEndTime;
                        }
                    }
                }
            }
            break;
            case 5:
            case 6:
            {
                // Types 5 and 6 go straight from preview to status 3 at startTime. After
                // maxEndTime they always end at 5, whatever auctionStatusCount holds.
                if (ksS > now)
                {
                    status = 1;

                    surplusTime = getSurplusSeconds(ksS, now);
                    displayTime = startTime;
                }
                else if (ksS <= now && zjS > now)
                {
                    status = 3;

                    // The status 3 countdown runs from startTime directly to maxEndTime; endTime
                    // plays no part for these types.
                    surplusTime = getSurplusSeconds(zjS, now);
                    displayTime = maxEndTime;
                }
                else
                {
                    {
                        status = 5;
                        displayTime = maxEndTime;
                    }
                }
            }
            break;
            case 1:
            case 7:
            {
                // Types 1 and 7 follow the 5/6 timeline, but once maxEndTime has passed they use
                // auctionStatusCount to choose between 4 and 5.
                if (ksS > now)
                {
                    status = 1;

                    surplusTime = getSurplusSeconds(ksS, now);
                    displayTime = startTime;
                }
                else if (ksS <= now && zjS > now)
                {
                    status = 3;

                    surplusTime = getSurplusSeconds(zjS, now);
                    displayTime = maxEndTime;
                }
                else
                {
                    if (auctionStatusCount > 0)
                    {
                        status = 4;
                        displayTime = maxEndTime;
                    }
                    else
                    {
                        status = 5;
                        displayTime = maxEndTime;
                    }
                }
            }
            break;
        }

        // The label comes from the session table, not vehicleTimeStatus, because these codes
        // follow the session numbering.
        statusName = getSessionStatus(status);
        String[] str = new String[4];
        // Status and seconds are stored as decimal text, so callers must parse indexes 0 and 2
        // back before doing arithmetic with them.
        str[0] = status + "";
        str[1] = statusName;
        str[2] = surplusTime + "";
        str[3] = displayTime;
        return str;
    }

    /**
     * Maps session codes 1–5 to their labels: preview, tendering, bidding, closing and ended. Any
     * other code, including the 0 from an unknown type, yields an empty string.
     */
    public static String getSessionStatus(int status)
    {
        String statusName = "";
        switch (status)
        {
            case 1:
                statusName = "预展中";
                break;
            case 2:
                statusName = "投标中";
                break;
            case 3:
                statusName = "竞价中";
                break;
            case 4:
                statusName = "结标中";
                break;
            case 5:
                statusName = "已结束";
                break;
        }
        return statusName;
    }

    /**
     * 根据当前时间计算车辆的状态、剩余秒数和显示时间
     */
    public static String[] getVehicleTimeStatus(CWASCarGetPageListComplete vehicle, long now, int currentDealerID)
    {
        // Returns {status, label, seconds left, time text} in vehicle codes. auctionStatus 0 picks
        // a time-based code 1–5 by auction type, 1 picks 6 or 7 by dealer, and 2 gives 8. Any
        // other auctionStatus leaves {"0", "", "0", ""}.
        int auctionType = vehicle.getAuctionType();
        int vehicleAuctionStatus = vehicle.getAuctionStatus();
        int vehicleCurDealerID = vehicle.getCurDealerID();
        // All four Ap and Mp times are parsed before any branch, whether or not the vehicle's type
        // uses them.
        Date apKS = convertToDate(vehicle.getApStartTime());
        Date apJS = convertToDate(vehicle.getApEndTime());
        Date mpKS = convertToDate(vehicle.getMpStartTime());
        Date mpJS = convertToDate(vehicle.getMpEndTime());

        long apKSTime = apKS.getTime();
        long apJSTime = apJS.getTime();
        long mpKSTime = mpKS.getTime();
        long mpJSTime = mpJS.getTime();


        long surplusTime = 0;
        String displayTime = "";

        int status = 0;
        String statusName = "";

        // auctionStatus 0 is the only value whose status depends on now. The status of 4 set first
        // inside this branch is only a placeholder: every type branch reassigns it, and an unknown
        // type resets it to 0.
        if (vehicleAuctionStatus == 0)
        {
            //正在竞价
            status = 4;

            // Types 5 and 6 use only the Mp window. Before the Mp start the status is 3, inside
            // the window it is 4, and at or after the Mp end it is 5, with 0 seconds and the Mp
            // end time as the text.
            if ((auctionType == 5)
                    || (auctionType == 6))
            {
                if (mpKSTime > now)
                {
                    //等待竞价
                    status = 3;

                    surplusTime = getSurplusSeconds(mpKSTime, now);
                    displayTime = vehicle.getMpStartTime();
                }
                else if ((mpKSTime <= now) && (mpJSTime > now))
                {
                    //正在竞价
                    status = 4;

                    surplusTime = getSurplusSeconds(mpJSTime, now);
                    displayTime = vehicle.getMpEndTime();
                }
                else {
                    //结标中
                    status = 5;

                    surplusTime = 0;
                    displayTime = vehicle.getMpEndTime();
                }
            }
            else {

                // Type 2 uses only the Ap window, so its closing state shows the Ap end time
                // rather than the Mp end time.
                if (auctionType == 2)
                {
                    if (apKSTime <= now) {
                        // The repeated apKSTime <= now test is already satisfied here, so only
                        // apJSTime decides between tendering and closing.
                        if ((apKSTime <= now) && (apJSTime > now))
                        {
                            //正在投标
                            status = 2;

                            surplusTime = getSurplusSeconds(apJSTime, now);
                            displayTime = vehicle.getApEndTime();
                        }
                        else {
                            //结标中
                            status = 5;

                            surplusTime = 0;
                            displayTime = vehicle.getApEndTime();
                        }
                    }
                    else {
                        //等待投标
                        status = 1;

                        // Before the Ap start the countdown targets the Ap start itself.
                        surplusTime = getSurplusSeconds(apKSTime, now);
                        displayTime = vehicle.getApStartTime();
                    }
                }
                else if (auctionType == 4)
                {
                    // Type 4 reaches the same outcomes as the 5/6 branch, tested in a different
                    // order: the started check comes first and the not-yet-started case falls to
                    // the else.
                    if (mpKSTime <= now)//已开始竞价
                    {
                        if ((mpKSTime <= now) && (mpJSTime > now))
                        {
                            //正在竞价
                            status = 4;

                            surplusTime = getSurplusSeconds(mpJSTime, now);
                            displayTime = vehicle.getMpEndTime();

                        }
                        else {
                            //结标中
                            status = 5;

                            surplusTime = 0;
                            displayTime = vehicle.getMpEndTime();
                        }
                    }
                    else {
                        //等待竞价
                        status = 3;

                        surplusTime = getSurplusSeconds(mpKSTime, now);
                        displayTime = vehicle.getMpStartTime();
                    }
                }
                else if (auctionType == 3)
                {
                    // Type 3 is checked in order: Ap window gives 2, Mp window gives 4, past the
                    // Mp end gives 5. The remaining case is the gap before bidding and gives 3
                    // with a countdown to the Mp start. Example: Ap ended 10 s ago and Mp starts
                    // in 50 s gives status 3 with "50". If the windows overlapped, the Ap test
                    // would win because it runs first.
                    if (apKSTime <= now) {
                        if ((apKSTime <= now) && (apJSTime > now))
                        {
                            //正在投标
                            status = 2;

                            surplusTime = getSurplusSeconds(apJSTime, now);
                            displayTime = vehicle.getApEndTime();
                        }
                        else if ((mpKSTime <= now) && (mpJSTime > now))
                        {
                            //正在竞价
                            status = 4;

                            // Bidding counts down to the Mp end, and the Mp end becomes the shown
                            // time.
                            surplusTime = getSurplusSeconds(mpJSTime, now);
                            displayTime = vehicle.getMpEndTime();
                        }
                        else if (mpJSTime <= now)
                        {
                            //结标中
                            status = 5;

                            surplusTime = 0;
                            displayTime = vehicle.getMpEndTime();
                        }
                        else {
                            //等待竞价
                            status = 3;

                            surplusTime = getSurplusSeconds(mpKSTime, now);
                            displayTime = vehicle.getMpStartTime();
                        }
                    }
                    else {
                        //等待投标
                        status = 1;

                        surplusTime = getSurplusSeconds(apKSTime, now);
                        displayTime = vehicle.getApStartTime();
                    }
                }
                else  if ((auctionType == 1)
                        || (auctionType == 7)
                        )
                {
                    // Types 1 and 7 follow the same Mp-only timeline as types 5 and 6.
                    if (mpKSTime > now)
                    {
                        //等待竞价
                        status = 3;

                        surplusTime = getSurplusSeconds(mpKSTime, now);
                        displayTime = vehicle.getMpStartTime();
                    }
                    else if ((mpKSTime <= now) && (mpJSTime > now))
                    {
                        //正在竞价
                        status = 4;

                        surplusTime = getSurplusSeconds(mpJSTime, now);
                        displayTime = vehicle.getMpEndTime();
                    }
                    else {
                        //结标中
                        status = 5;

                        surplusTime = 0;
                        displayTime = vehicle.getMpEndTime();
                    }
                }
                else
                {
                    // An auction type outside 1–7 gets status 0, which vehicleTimeStatus labels as
                    // an empty string, and keeps 0 seconds.
                    status = 0;
                    displayTime = "";
                }
            }

        }
        else if (vehicleAuctionStatus == 1)
        {
            // Equal IDs are not enough on their own: currentDealerID must also be positive, so a
            // zero or negative ID on both sides never counts as a win. Both outcomes show 0
            // seconds and the Mp end time.
            if (currentDealerID == vehicleCurDealerID && currentDealerID > 0)
            {
                //中标
                status = 7;

                surplusTime = 0;
                displayTime = vehicle.getMpEndTime();
            }
            else {
                //未中标
                status = 6;

                surplusTime = 0;
                displayTime = vehicle.getMpEndTime();
            }
        }
        else if (vehicleAuctionStatus == 2)
        {
            //已流拍
            status = 8;

            // All three settled outcomes (6, 7 and 8) show the Mp end time for every auction type,
            // including type 2, whose running states use only Ap times.
            surplusTime = 0;
            displayTime = vehicle.getMpEndTime();
        }

        // The label comes from the vehicle table, where 3 and 4 mean waiting for bidding and
        // bidding.
        statusName = vehicleTimeStatus(status);

        String[] str = new String[4];
        str[0] = status + "";
        str[1] = statusName;
        str[2] = surplusTime + "";
        str[3] = displayTime;
        return str;
    }

    /**
     * 根据当前时间计算车辆详情的状态、剩余秒数和显示时间
     */
    public static String[] getVehicleDetailAucitonTimeStatus(CWASDetailComplete vehicle, long now, int currentDealerID)
    {
        // Applies the same rules as getVehicleTimeStatus to a CWASDetailComplete, reading the same
        // getters. A change to the status logic in one method has to be repeated in the other, or
        // the two will report different statuses for the same data.
        int auctionType = vehicle.getAuctionType();
        int vehicleAuctionStatus = vehicle.getAuctionStatus();
        int vehicleCurDealerID = vehicle.getCurDealerID();
        Date apKS = convertToDate(vehicle.getApStartTime());
        Date apJS = convertToDate(vehicle.getApEndTime());
        Date mpKS = convertToDate(vehicle.getMpStartTime());
        Date mpJS = convertToDate(vehicle.getMpEndTime());

        long apKSTime = apKS.getTime();
        long apJSTime = apJS.getTime();
        long mpKSTime = mpKS.getTime();
        long mpJSTime = mpJS.getTime();


        long surplusTime = 0;
        String displayTime = "";

        int status = 0;
        String statusName = "";

        // As in the list method, only auctionStatus 0 consults the clock; 1 and 2 are settled
        // outcomes that ignore the times.
        if (vehicleAuctionStatus == 0)
        {
            //正在竞价
            status = 4;

            if ((auctionType == 5)
                    || (auctionType == 6))
            {
                if (mpKSTime > now)
                {
                    //等待竞价
                    status = 3;

                    surplusTime = getSurplusSeconds(mpKSTime, now);
                    displayTime = vehicle.getMpStartTime();
                }
                else if ((mpKSTime <= now) && (mpJSTime > now))
                {
                    //正在竞价
                    status = 4;

                    surplusTime = getSurplusSeconds(mpJSTime, now);
                    displayTime = vehicle.getMpEndTime();
                }
                else {
                    //结标中
                    status = 5;

                    surplusTime = 0;
                    displayTime = vehicle.getMpEndTime();
                }
            }
            else {

                if (auctionType == 2)
                {
                    if (apKSTime <= now) {
                        if ((apKSTime <= now) && (apJSTime > now))
                        {
                            //正在投标
                            status = 2;

                            surplusTime = getSurplusSeconds(apJSTime, now);
                            displayTime = vehicle.getApEndTime();
                        }
                        else {
                            //结标中
                            status = 5;

                            surplusTime = 0;
                            displayTime = vehicle.getApEndTime();
                        }
                    }
                    else {
                        //等待投标
                        status = 1;

                        surplusTime = getSurplusSeconds(apKSTime, now);
                        displayTime = vehicle.getApStartTime();
                    }
                }
                else if (auctionType == 4)
                {
                    if (mpKSTime <= now)//已开始竞价
                    {
                        if ((mpKSTime <= now) && (mpJSTime > now))
                        {
                            //正在竞价
                            status = 4;

                            surplusTime = getSurplusSeconds(mpJSTime, now);
                            displayTime = vehicle.getMpEndTime();

                        }
                        else {
                            //结标中
                            status = 5;

                            surplusTime = 0;
                            displayTime = vehicle.getMpEndTime();
                        }
                    }
                    else {
                        //等待竞价
                        status = 3;

                        surplusTime = getSurplusSeconds(mpKSTime, now);
                        displayTime = vehicle.getMpStartTime();
                    }
                }
                else if (auctionType == 3)
                {
                    // Same four-way split as the list method's type 3 branch. The Ap window is
                    // tested before the Mp window, so if the two overlapped, tendering would win.
                    if (apKSTime <= now) {
                        if ((apKSTime <= now) && (apJSTime > now))
                        {
                            //正在投标
                            status = 2;

                            surplusTime = getSurplusSeconds(apJSTime, now);
                            displayTime = vehicle.getApEndTime();
                        }
                        else if ((mpKSTime <= now) && (mpJSTime > now))
                        {
                            //正在竞价
                            status = 4;

                            surplusTime = getSurplusSeconds(mpJSTime, now);
                            displayTime = vehicle.getMpEndTime();
                        }
                        else if (mpJSTime <= now)
                        {
                            //结标中
                            status = 5;

                            surplusTime = 0;
                            displayTime = vehicle.getMpEndTime();
                        }
                        else {
                            //等待竞价
                            status = 3;

                            surplusTime = getSurplusSeconds(mpKSTime, now);
                            displayTime = vehicle.getMpStartTime();
                        }
                    }
                    else {
                        //等待投标
                        status = 1;

                        surplusTime = getSurplusSeconds(apKSTime, now);
                        displayTime = vehicle.getApStartTime();
                    }
                }
                else  if ((auctionType == 1)
                        || (auctionType == 7)
                        )
                {
                    if (mpKSTime > now)
                    {
                        //等待竞价
                        status = 3;

                        surplusTime = getSurplusSeconds(mpKSTime, now);
                        displayTime = vehicle.getMpStartTime();
                    }
                    else if ((mpKSTime <= now) && (mpJSTime > now))
                    {
                        //正在竞价
                        status = 4;

                        surplusTime = getSurplusSeconds(mpJSTime, now);
                        displayTime = vehicle.getMpEndTime();

                    }
                    else {
                        //结标中
                        status = 5;

                        surplusTime = 0;
                        displayTime = vehicle.getMpEndTime();
                    }
                }
                else
                {
                    status = 0;
                    displayTime = "";
                }
            }

        }
        else if (vehicleAuctionStatus == 1)
        {
            // Same dealer rule as the list method: a match counts only when currentDealerID is
            // above zero.
            if (currentDealerID == vehicleCurDealerID && currentDealerID > 0)
            {
                //中标
                status = 7;

                surplusTime = 0;
                displayTime = vehicle.getMpEndTime();
            }
            else {
                //未中标
                status = 6;

                surplusTime = 0;
                displayTime = vehicle.getMpEndTime();
            }
        }
        else if (vehicleAuctionStatus == 2)
        {
            //已流拍
            status = 8;

            surplusTime = 0;
            displayTime = vehicle.getMpEndTime();
        }

        statusName = vehicleTimeStatus(status);

        String[] str = new String[4];
        str[0] = status + "";
        str[1] = statusName;
        str[2] = surplusTime + "";
        str[3] = displayTime;
        return str;
    }


    /**
     * Maps vehicle codes 1–8 to their labels. 0 or any unlisted code gives an empty string.
     */
    public static String vehicleTimeStatus(int status)
    {
        String statusName = "";
        switch (status) {
            case 1:
                statusName = "等待投标";
                break;
            case 2:
                statusName = "正在投标";
                break;
            case 3:
                statusName = "等待竞价";
                break;
            case 4:
                statusName = "正在竞价";
                break;
            case 5:
                statusName = "结标中";
                break;
            case 6:
                statusName = "未中标";
                break;
            case 7:
                statusName = "中标";
                break;
            case 8:
                statusName = "已流拍";
                break;
        }
        return statusName;
    }


    //剩余秒数，已过期时为0
    public static long getSurplusSeconds(long endTime, long now)
    {
        // Integer division truncates toward zero: an end 10,500 ms after now gives 10, and any gap
        // under 1,000 ms gives 0. An end at or before now returns 0, so the result is never
        // negative.
        long surplusTime = 0;
        if (endTime <= now)
        {
            surplusTime = 0;
        }
        else {
            surplusTime = (endTime - now) / 1000;
        }

        return surplusTime;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss text in the default time zone. A new SimpleDateFormat is built on
     * each call, so concurrent callers share no formatter state.
     */
    public static Date convertToDate(String time)
    {
        // Null or empty text, as judged by Utils.stringIsNullOrEmpty, yields the moment of the
        // call. In the status methods a missing time therefore compares as roughly now.
        if (Utils.stringIsNullOrEmpty(time))
        {
            return new Date();
        }

        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Unparseable text is caught, its stack trace is printed, and the method returns null.
        try {
            date = sdf.parse(time);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Builds a session's start phrase, and the result always begins with one space. With isSync,
     * startTime is month/day clock text that becomes a today, tomorrow or MM-dd form. Without it,
     * startTime is either date-like, in which case the shown clock comes from nowTime, or a
     * countdown that gets 后 appended for types 1 and 2.
     */
    public static  String timerOfSessionYuZhanZhong(boolean isSync, String startTime, int auctionType, String nowTime)
    {
        String displayTime = "";
        try
        {
            // Dashes become slashes so the text can be matched against today and tomorrow, which
            // are formatted as MM/dd. Utils.toString is applied to the raw parameter first.
            startTime = Utils.toString(startTime).replace("-","/");
            if(isSync)
            {
                // Dropping the last three characters turns a trailing HH:mm:ss into HH:mm. Text
                // shorter than three characters makes substring throw, and the empty catch leaves
                // it unchanged.
                try {
                    startTime = startTime.substring(0, startTime.length() - 3);
                }
                catch (Exception e)
                {

                }
            }


            // today and tomorrow come from the device Calendar in the default time zone, not from
            // nowTime. Adding one DATE rolls over month and year ends.
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("MM"+"/"+"dd");
            String today = sdf.format(cal.getTime());//当前时间

            cal.add(Calendar.DATE,1);
            String tomorrow = sdf.format(cal.getTime());//明天


            if(isSync)
            {
                // The fixed offsets assume the text begins MM/dd followed by one separator:
                // characters 0–2 are the month, 3–5 the day, and everything from index 6 the time.
                // Shorter text throws and is handled by the outer catch.
                String month = startTime.substring(0,2);
                String day = startTime.substring(3,5);
                String datetime = startTime.substring(6);
                if(startTime.startsWith(today))
                {
                    displayTime = String.format("今天 %s 开拍", datetime);
                }
                else if(startTime.startsWith(tomorrow))
                {
                    displayTime = String.format("明天 %s 开拍", datetime);
                }else
                {
                    // Dates other than today and tomorrow are shown with a dash between month and
                    // day, although the text was converted to slashes above.
                    displayTime = String.format("%s-%s %s 开拍", month, day, datetime);
                }
            }
            else
            {
                // The first two characters decide the branch. If Utils.toNumeric reads them as
                // above zero, the text is treated as a date; otherwise it is treated as a
                // countdown.
                if (Utils.toNumeric(startTime.substring(0,2)) > 0)
                {
                    // nowTime must be yyyy-MM-dd HH:mm:ss, and a parse failure jumps to the outer
                    // catch. Only nowTime is formatted here; startTime serves only to choose this
                    // branch.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    //将字符串转换成Date类

                    Date tsp = sdf1.parse(nowTime);
                    sdf1 = new SimpleDateFormat("MM/dd HH:mm");
                    String creationDate1 = sdf1.format(tsp);

                    sdf1 = new SimpleDateFormat( "HH:mm");
                    String creationDate2 = sdf1.format(tsp);
                    if(creationDate1.startsWith(today))
                    {
                        displayTime = String.format("今天 %s 开拍", creationDate2);
                    }
                    else if(creationDate1.startsWith(tomorrow))
                    {
                        displayTime = String.format("明天 %s 开拍", creationDate2);
                    }
                    else
                    {
                        // Beyond tomorrow the format switches to MM月dd日 HH:mm, unlike the sync
                        // branch's MM-dd form.
                        sdf1 = new SimpleDateFormat( "MM月dd日 HH:mm");
                        String creationDate = sdf1.format(tsp);
                        displayTime = String.format("%s 开拍", creationDate);
                    }
                }
                else
                {
                    // Types 1 and 2 get 后 after the countdown text; every other type gets nothing
                    // before 开拍.
                    displayTime = String.format("%s %s开拍", startTime, auctionType==1?"后":(auctionType==2?"后":""));
                }
            }
        }
        catch (Exception e)
        {
            //解析失败时显示原始时间
            displayTime = startTime;
        }

        // Both the normal and the fallback results get the leading space here. The fallback text
        // is startTime after the dash replacement and any trimming, not the raw argument.
        return String.format(" %s", displayTime);
    }

    /**
     * Builds a session's end phrase for tendering or bidding. Date handling matches
     * timerOfSessionYuZhanZhong, but the branches add no 开拍. The suffix is chosen afterwards from
     * auctionType, subAuctionType and whether the text was a countdown.
     */
    public static  String timerOfSessionTBJJZhong(boolean isSync, String startTime, int auctionType, int subAuctionType, String nowTime)
    {
        String displayTime = "";
        try
        {
            startTime = Utils.toString(startTime).replace("-","/");
            if(isSync)
            {
                try {
                    startTime = startTime.substring(0, startTime.length() - 3);
                }
                catch (Exception e)
                {
                }
            }


            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("MM"+"/"+"dd");
            String today = sdf.format(cal.getTime());//当前时间

            cal.add(Calendar.DATE,1);
            String tomorrow = sdf.format(cal.getTime());//明天

            //是否为倒计时显示
            boolean isCountdown = false;

            // isCountdown stays false on the sync path, so synced text always gets the
            // non-countdown suffix.
            if(isSync)
            {
                String month = startTime.substring(0,2);
                String day = startTime.substring(3,5);
                String datetime = startTime.substring(6);
                if(startTime.startsWith(today))
                {
                    displayTime = String.format("今天 %s", datetime);
                }
                else if(startTime.startsWith(tomorrow))
                {
                    displayTime = String.format("明天 %s", datetime);
                }else
                {
                    displayTime = String.format("%s-%s %s", month, day, datetime);
                }
            }
            else
            {
                // As in the start phrase, a date-like prefix routes to nowTime, whose clock is
                // what gets shown.
                if (Utils.toNumeric(startTime.substring(0,2)) > 0)
                {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    //将字符串转换成Date类

                    Date tsp = sdf1.parse(nowTime);
                    sdf1 = new SimpleDateFormat("MM/dd HH:mm");
                    String creationDate1 = sdf1.format(tsp);

                    sdf1 = new SimpleDateFormat( "HH:mm");
                    String creationDate2 = sdf1.format(tsp);
                    if(creationDate1.startsWith(today))
                    {
                        displayTime = String.format("今天 %s", creationDate2);
                    }
                    else if(creationDate1.startsWith(tomorrow))
                    {
                        displayTime = String.format("明天 %s", creationDate2);
                    }
                    else
                    {
                        sdf1 = new SimpleDateFormat( "MM月dd日 HH:mm");
                        String creationDate = sdf1.format(tsp);
                        displayTime = String.format("%s", creationDate);
                    }
                }
                else
                {
                    // Countdown text is kept unchanged and only flagged, so the suffix step below
                    // can insert 后.
                    displayTime = startTime;
                    isCountdown = true;
                }
            }

            // Type 3 with subAuctionType 2 gets 明拍 with no space before it, and every other case
            // gets 结束 after a space. Example: countdown text with type 3 and sub-type 2 becomes
            // that text followed by 后明拍.
            if(auctionType == 3 && subAuctionType == 2)
            {
                if(isCountdown)
                {
                    displayTime += "后明拍";
                }
                else
                {
                    displayTime += "明拍";
                }
            }
            else
            {
                if(isCountdown)
                {
                    displayTime += " 后结束";
                }
                else
                {
                    displayTime += " 结束";
                }
            }
        }
        catch (Exception e)
        {
            //解析失败时显示原始时间
            displayTime = startTime;
        }

        // An exception anywhere, including in the suffix step, replaces the whole result with the
        // modified startTime, so the fallback carries no suffix.
        return String.format(" %s", displayTime);
    }

    /**
     * Returns a VehicleStatusTimer holding a status label and timer text for one vehicle.
     * auctionType and statusCode choose the branch, and on the non-sync path that branch also
     * decides whether _apStart, _apEnd, _mpStart or _mpEnd supplies the reference time.
     * Combinations not matched below set no status name and leave the timer as the converted
     * startTime.
     */
    public static  VehicleStatusTimer timerOfVehicle(boolean displaySeconds, boolean isSyncTime, String startTime, int auctionType, int statusCode, String _mpStart, String _mpEnd, String _apStart, String _apEnd)
    {
        VehicleStatusTimer vehicleStatusTimer = new VehicleStatusTimer();
        // Dashes become slashes before anything else, so every fallback keeps that form.
        String displayTime = Utils.toString(startTime).replace("-","/");
        // The last three characters are trimmed only when seconds are hidden and the time is
        // synced; otherwise the full text goes on to the slicing below.
        if(!displaySeconds)
        {
            if(isSyncTime)
            {
                try {
                    displayTime = displayTime.substring(0, displayTime.length() - 3);
                }
                catch (Exception e)
                {

                }
            }
        }

        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("MM"+"/"+"dd");
            String today = sdf.format(cal.getTime());//当前时间

            cal.add(Calendar.DATE,1);
            String tomorrow = sdf.format(cal.getTime());//明天

            // Types 1, 2, 5, 6 and 7 share one layout. Status 1 or 3 is shown as preview with a
            // start phrase; status 2 or 4 is shown as tendering or bidding with an end phrase.
            if(auctionType == 1 || auctionType == 2 || auctionType == 5 || auctionType == 6 || auctionType == 7)
            {
                if(statusCode == 1 || statusCode == 3)
                {
                    vehicleStatusTimer.setStatusName("预展中");
                    if(isSyncTime)
                    {
                        // Same MM/dd slicing as the session methods: month at 0–2, day at 3–5, the
                        // time from index 6.
                        String month = displayTime.substring(0,2);
                        String day = displayTime.substring(3,5);
                        String datetime = displayTime.substring(6);
                        if(displayTime.startsWith(today))
                        {
                            displayTime = String.format("今天 %s 开拍", datetime);
                        }
                        else if(displayTime.startsWith(tomorrow))
                        {
                            displayTime = String.format("明天 %s 开拍", datetime);
                        }
                        else
                        {
                            displayTime = String.format("%s-%s %s 开拍", month, day, datetime);
                        }
                    }
                    else
                    {
                        // Only type 1 takes its begin time from the Ap start; types 2, 5, 6 and 7
                        // use the Mp start.
                        String beginTime = auctionType == 1 ? _apStart : _mpStart;
                        if(Utils.toNumeric(displayTime.substring(0,2)) > 0) {
                            // The begin time must be yyyy-MM-dd HH:mm:ss. If it falls neither
                            // today nor tomorrow, no branch matches and the timer keeps the
                            // converted startTime text.
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            //将字符串转换成Date类
                            Date tsp = sdf1.parse(beginTime);
                            sdf1 = new SimpleDateFormat("MM/dd HH:mm");
                            String creationDate1 = sdf1.format(tsp);

                            // The clock includes seconds only when displaySeconds is true.
                            sdf1 = new SimpleDateFormat( displaySeconds?"HH:mm:ss":"HH:mm");
                            String creationDate2 = sdf1.format(tsp);
                            if(creationDate1.startsWith(today)) {
                                displayTime = String.format("今天 %s 开拍", creationDate2);
                            }
                            else if(creationDate1.startsWith(tomorrow)) {
                                displayTime = String.format("明天 %s 开拍", creationDate2);
                            }
                        }
                        else {
                            // Text that does not look like a date is treated as a countdown and
                            // gets 后开拍, whether or not seconds are shown.
                            displayTime = String.format("%s 后开拍", displayTime);
                        }
                    }
                }
                else if(statusCode == 2 || statusCode == 4) {
                    // Status 2 is labelled tendering and status 4 bidding; both build an end
                    // phrase from here on.
                    vehicleStatusTimer.setStatusName(statusCode == 2 ? "投标中" : "竞价中");
                    if(isSyncTime) {
                        String month = displayTime.substring(0,2);
                        String day = displayTime.substring(3,5);
                        String datetime = displayTime.substring(6);
                        // With seconds hidden, the today form drops the word for today, and the
                        // tomorrow form drops the time entirely, leaving the fixed text 明天结束.
                        if(displayTime.startsWith(today)) {
                            if(displaySeconds) {
                                displayTime = String.format("今天 %s 结束", datetime);
                            }
                            else
                            {
                                displayTime = String.format("%s结束", datetime);
                            }
                        }
                        else if(displayTime.startsWith(tomorrow)) {
                            if(displaySeconds) {
                                displayTime = String.format("明天 %s 结束", datetime);
                            }
                            else
                            {
                                displayTime = "明天结束";
                            }
                        }
                        else if(displaySeconds) {
                            displayTime = String.format("%s-%s %s 结束", month, day, datetime);
                        }
                        else
                        {
                            // With seconds hidden, dates other than today and tomorrow show only
                            // month and day.
                            displayTime = String.format("%s-%s结束", month, day);
                        }
                    }
                    else{
                        // The end reference mirrors the begin reference: Ap end for type 1, Mp end
                        // for the other types.
                        String finishTime = auctionType == 1 ? _apEnd : _mpEnd;
                        if(Utils.toNumeric(displayTime.substring(0,2)) > 0) {
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            //将字符串转换成Date类
                            Date tsp = sdf1.parse(finishTime);
                            sdf1 = new SimpleDateFormat("MM/dd HH:mm");
                            String creationDate1 = sdf1.format(tsp);
                            creationDate1.substring(0,2);
                            creationDate1.substring(3,5);

                            sdf1 = new SimpleDateFormat( displaySeconds ? "HH:mm:ss":"HH:mm");
                            String creationDate2 = sdf1.format(tsp);
                            if(creationDate1.startsWith(today)) {

                                if(displaySeconds) {
                                    displayTime = String.format("今天 %s 结束", creationDate2);
                                }
                                else
                                {
                                    displayTime = String.format("%s结束", creationDate2);
                                }
                            }
                            else if(creationDate1.startsWith(tomorrow)) {
                                if(displaySeconds) {
                                    displayTime = String.format("明天 %s 结束", creationDate2);
                                }
                                else
                                {
                                    displayTime = "明天结束";
                                }
                            }
                        }
                        else {
                            // A countdown gets 后结束 only when seconds are shown; otherwise the bare
                            // countdown text is kept.
                            if(displaySeconds) {
                                displayTime = String.format("%s 后结束", displayTime);
                            }
                        }
                    }
                }
            }
            else if(auctionType == 3)
            {
                // Type 3 gives each status its own reference. Status 1 uses the Mp start, 2 uses
                // the Mp end with 明拍, 3 uses the Ap start, and 4 shows only a countdown.
                if(statusCode == 1)
                {
                    vehicleStatusTimer.setStatusName("预展中");
                    if(isSyncTime)
                    {
                        String month = displayTime.substring(0,2);
                        String day = displayTime.substring(3,5);
                        String datetime = displayTime.substring(6);
                        if(displayTime.startsWith(today))
                        {
                            displayTime = String.format("今天 %s 开拍", datetime);
                        }
                        else if(displayTime.startsWith(tomorrow))
                        {
                            displayTime = String.format("明天 %s 开拍", datetime);
                        }
                        else
                        {
                            displayTime = String.format("%s-%s %s 开拍", month, day, datetime);
                        }
                    }
                    else if(Utils.toNumeric(displayTime.substring(0,2)) > 0)
                    {
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        //将字符串转换成Date类
                        Date tsp = sdf1.parse(_mpStart);
                        sdf1 = new SimpleDateFormat("MM/dd HH:mm");
                        String creationDate1 = sdf1.format(tsp);

                        sdf1 = new SimpleDateFormat( displaySeconds?"HH:mm:ss":"HH:mm");
                        String creationDate2 = sdf1.format(tsp);
                        if(creationDate1.startsWith(today))
                        {
                            displayTime = String.format("今天 %s 开拍", creationDate2);
                        }
                        else if(creationDate1.startsWith(tomorrow))
                        {
                            displayTime = String.format("明天 %s 开拍", creationDate2);
                        }
                    }
                    else
                    {
                        displayTime = String.format("%s 后开拍", displayTime);
                    }
                }
                else if(statusCode == 2)
                {
                    vehicleStatusTimer.setStatusName("投标中");
                    if(isSyncTime)
                    {
                        String month = displayTime.substring(0,2);
                        String day = displayTime.substring(3,5);
                        String datetime = displayTime.substring(6);
                        // Same today, tomorrow and other-date split as above, but the suffix is
                        // 明拍. Hiding seconds removes the day word, or for tomorrow the time.
                        if(displayTime.startsWith(today))
                        {
                            displayTime = displaySeconds ? String.format("今天 %s 明拍", datetime)
                                    : String.format("%s明拍", datetime);
                        }
                        else if(displayTime.startsWith(tomorrow))
                        {
                            displayTime = displaySeconds ? String.format("明天 %s 明拍", datetime)
                                    : "明天明拍";
                        }
                        else
                        {
                            displayTime = displaySeconds ? String.format("%s-%s %s 明拍", month, day, datetime)
                                    : String.format("%s-%s明拍", month, day);
                        }
                    }
                    else if(Utils.toNumeric(displayTime.substring(0,2)) > 0)
                    {
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        //将字符串转换成Date类
                        Date tsp = sdf1.parse(_mpEnd);
                        sdf1 = new SimpleDateFormat("MM/dd HH:mm");
                        String creationDate1 = sdf1.format(tsp);
                        creationDate1.substring(0,2);
                        creationDate1.substring(3,5);

                        sdf1 = new SimpleDateFormat( displaySeconds?"HH:mm:ss":"HH:mm");
                        String creationDate2 = sdf1.format(tsp);
                        if(creationDate1.startsWith(today))
                        {
                            displayTime = displaySeconds ? String.format("今天 %s 明拍", creationDate2)
                                    : String.format("%s明拍", creationDate2);
                        }
                        else if(creationDate1.startsWith(tomorrow))
                        {
                            if(displaySeconds)
                            {
                                displayTime = String.format("明天 %s 明拍", creationDate2);
                            }
                            else
                            {
                                displayTime = "明天明拍";
                            }
                        }
                    }
                    else if(displaySeconds)
                    {
                        // As with 结束, a countdown gets 后明拍 only when seconds are shown.
                        displayTime = String.format("%s 后明拍", displayTime);
                    }
                }
                else if(statusCode == 3)
                {
                    vehicleStatusTimer.setStatusName("等待竞价");
                    if(isSyncTime)
                    {
                        String month = displayTime.substring(0,2);
                        String day = displayTime.substring(3,5);
                        String datetime = displayTime.substring(6);
                        if(displayTime.startsWith(today))
                        {
                            displayTime = String.format("今天 %s 开拍", datetime);
                        }
                        else if(displayTime.startsWith(tomorrow))
                        {
                            displayTime = String.format("明天 %s 开拍", datetime);
                        }
                        else
                        {
                            displayTime = String.format("%s-%s %s 开拍", month, day, datetime);
                        }
                    }
                    else
                    {
                        // This branch parses _apStart without first checking whether the text
                        // looks like a date. Countdown-style text therefore takes this path as
                        // well, and the timer changes only when _apStart falls today or tomorrow.
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        //将字符串转换成Date类

                        Date tsp = sdf1.parse(_apStart);
                        sdf1 = new SimpleDateFormat("MM/dd HH:mm");
                        String creationDate1 = sdf1.format(tsp);

                        sdf1 = new SimpleDateFormat( displaySeconds?"HH:mm:ss":"HH:mm");
                        String creationDate2 = sdf1.format(tsp);
                        if(creationDate1.startsWith(today))
                        {
                            displayTime = String.format("今天 %s 开拍", creationDate2);
                        }
                        else if(creationDate1.startsWith(tomorrow))
                        {
                            displayTime = String.format("明天 %s 开拍", creationDate2);
                        }
                    }
                }
                else if(statusCode == 4)
                {
                    vehicleStatusTimer.setStatusName("竞价中");
                    // Status 4 decorates a countdown only when seconds are shown; with seconds
                    // hidden the text is left as converted.
                    if(displaySeconds) {
                        displayTime = String.format("%s 后结束", displayTime);
                    }
                }
            }
            else if(auctionType == 4)
            {
                // For type 4, status 3 picks preview or waiting for bidding by comparing _mpEnd
                // with WSHelp's server time, while today and tomorrow still come from the device
                // calendar.
                if(statusCode == 3)
                {
                    //判断是否为预展中
                    if(isYuZhanZhongOfTongBuPai(auctionType, _mpEnd, WSHelp.getInstance().getServerNowTime()))
                    {
                        vehicleStatusTimer.setStatusName("预展中");
                    }
                    else
                    {
                        vehicleStatusTimer.setStatusName("等待竞价");
                    }

                    if(isSyncTime)
                    {
                        String month = displayTime.substring(0,2);
                        String day = displayTime.substring(3,5);
                        String datetime = displayTime.substring(6);
                        if(displayTime.startsWith(today))
                        {
                            displayTime = String.format("今天 %s 开拍", datetime);
                        }
                        else if(displayTime.startsWith(tomorrow))
                        {
                            displayTime = String.format("明天 %s 开拍", datetime);
                        }
                        else
                        {
                            displayTime = String.format("%s-%s %s 开拍", month, day, datetime);
                        }
                    }
                    else
                    {
                        // As with type 3 status 3, the reference is _apStart, with no date-shape
                        // check.
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        //将字符串转换成Date类

                        Date tsp = sdf1.parse(_apStart);
                        sdf1 = new SimpleDateFormat("MM/dd HH:mm");
                        String creationDate1 = sdf1.format(tsp);

                        sdf1 = new SimpleDateFormat( displaySeconds?"HH:mm:ss":"HH:mm");
                        String creationDate2 = sdf1.format(tsp);
                        if(creationDate1.startsWith(today))
                        {
                            displayTime = String.format("今天 %s 开拍", creationDate2);
                        }
                        else if(creationDate1.startsWith(tomorrow))
                        {
                            displayTime = String.format("明天 %s 开拍", creationDate2);
                        }
                    }
                }
                else if(statusCode == 4)
                {
                    vehicleStatusTimer.setStatusName("竞价中");
                    if(displaySeconds) {
                        displayTime = String.format("%s 后结束", displayTime);
                    }
                }
            }
        }
        catch (Exception e)
        {
            //解析失败时保留原始时间
        }

        // After an exception, any status name already set remains, and the timer keeps its last
        // assigned value, usually the converted input. Utils.toString is applied to whatever text
        // was reached.
        vehicleStatusTimer.setTimer(Utils.toString(displayTime));
        return vehicleStatusTimer;
    }

    //判断 是否是同步拍的预展中
    public static boolean isYuZhanZhongOfTongBuPai(int auctionType, String progressMPEnd, long nowTime)
    {
        // True only for type 4 when the parsed progressMPEnd is strictly after nowTime, which must
        // be epoch milliseconds. Through convertToDate, a blank progressMPEnd becomes the moment
        // of the call, and that moment is compared with nowTime.
        Date _mpStartTime = convertToDate(progressMPEnd);
        long _mpStart = _mpStartTime.getTime();

        return auctionType == 4 && (_mpStart > nowTime);
    }
}
