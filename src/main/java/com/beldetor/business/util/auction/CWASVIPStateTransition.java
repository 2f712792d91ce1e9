/*
 * Turns an auction session's or vehicle's schedule strings and a supplied current time into a
 * four-element String array: a status code, its display text, the whole seconds left until the
 * next boundary, and the schedule string that boundary came from. Each status method parses its
 * times with convertToDate and compares the millis against networkTime in a branch picked by the
 * auction type. It then looks up the text with getSessionStatus or vehicleTimeStatus and takes the
 * countdown from getSurplusSeconds. No state is kept between calls, so the methods can be called
 * in any order.
 */
package com.beldetor.business.util.auction;

import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.CWASHallGetPageListComplete;
import com.beldetor.business.entity.auction.CWASVIPCarListItem;
import com.beldetor.library.util.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts auction session and vehicle times into display states.
 */
public class CWASVIPStateTransition {

    /**
     * Gets the time state of an auction session.
     * @param session session info
     * @param networkTime current (server) time in millis
     * @return [0] status code, [1] status text, [2] remaining seconds, [3] time to display
     */
    public static String[] getSessionTimeStatus(CWASHallGetPageListComplete session, long networkTime) {
        String status = "";
        long surplusTime = 0L;
        // Stays 0 when the auction type is not 1 to 4, because the switch has no default. The
        // result is then code 0, empty text, zero seconds and an empty display time.
        int sessionStatus = 0;
        String displayEndTime = "";

        int auctionSessionType = session.getAuctionType();
        int auctionCmt = session.getAuctionStatusCount();
        // A null or empty time string becomes the device clock at this moment (see convertToDate),
        // not networkTime.
        Date startDate = convertToDate(session.getStartTime());
        Date endDate = convertToDate(session.getEndTime());
        Date maxEndDate = convertToDate(session.getMaxEndTime());
        // All three times are epoch milliseconds, so networkTime has to be on the same basis as
        // Date.getTime().
        long startTimeMillis = startDate.getTime();
        long maxEndTimeMillis = maxEndDate.getTime();
        long endTimeMillis = endDate.getTime();

        // Codes by type: type 1 goes from code 1 before start straight to code 3 until maxEnd.
        // Types 2 and 3 use code 2 from start until end, and only type 3 then adds a code 3 window
        // until maxEnd. Type 4 shows code 1 until end, then code 3 until maxEnd. A start or end
        // equal to networkTime already counts as reached.
        switch (auctionSessionType) {
            case 1:
                if (startTimeMillis <= networkTime) {
                    // This repeats the enclosing start check, so only the maxEnd test decides
                    // here; the else branches run once maxEnd is at or before networkTime.
                    if (startTimeMillis <= networkTime && maxEndTimeMillis > networkTime) {
                        sessionStatus = 3;
                        // The countdown runs to maxEnd, and maxEnd's own string is shown as the
                        // display time.
                        surplusTime = getSurplusSeconds(maxEndTimeMillis, networkTime);
                        displayEndTime = session.getMaxEndTime();
                    } else if (auctionCmt > 0) {
                        // Once every window has passed, a positive status count gives code 4 and
                        // zero or less gives code 5. Neither branch sets surplusTime, so it stays
                        // 0.
                        sessionStatus = 4;
                        displayEndTime = session.getMaxEndTime();
                    } else {
                        sessionStatus = 5;
                        displayEndTime = session.getMaxEndTime();
                    }
                } else {
                    // Before start, type 1 counts down to start and shows the start string.
                    sessionStatus = 1;
                    surplusTime = getSurplusSeconds(startTimeMillis, networkTime);
                    displayEndTime = session.getStartTime();
                }
                break;

            case 3:
                if (startTimeMillis > networkTime) {
                    sessionStatus = 1;
                    surplusTime = getSurplusSeconds(startTimeMillis, networkTime);
                    displayEndTime = session.getStartTime();
                } else if (startTimeMillis <= networkTime && endTimeMillis > networkTime) {
                    // For types 2 and 3, code 2 lasts from start up to but not including end.
                    sessionStatus = 2;
                    surplusTime = getSurplusSeconds(endTimeMillis, networkTime);
                    displayEndTime = session.getEndTime();
                } else {
                    // Example: start 10:00:00, end 10:30:00, maxEnd 10:40:00, networkTime
                    // 10:35:00. End has passed and maxEnd has not, so the code is 3 with 300
                    // seconds left and the maxEnd string displayed.
                    if (endTimeMillis <= networkTime && maxEndTimeMillis > networkTime) {
                        sessionStatus = 3;
                        surplusTime = getSurplusSeconds(maxEndTimeMillis, networkTime);
                        displayEndTime = session.getMaxEndTime();
                    } else if (auctionCmt > 0) {
                        sessionStatus = 4;
                        displayEndTime = session.getMaxEndTime();
                    } else {
                        sessionStatus = 5;
                        displayEndTime = session.getMaxEndTime();
                    }
                }
                break;

            case 2:
                if (startTimeMillis > networkTime) {
                    sessionStatus = 1;
                    surplusTime = getSurplusSeconds(startTimeMillis, networkTime);
                    displayEndTime = session.getStartTime();
                } else if (startTimeMillis <= networkTime && endTimeMillis > networkTime) {
                    sessionStatus = 2;
                    surplusTime = getSurplusSeconds(endTimeMillis, networkTime);
                    displayEndTime = session.getEndTime();
                } else {
                    // Type 2 has no code 3 window, so maxEnd serves only as the display time once
                    // end has passed.
                    if (auctionCmt > 0) {
                        sessionStatus = 4;
                        displayEndTime = session.getMaxEndTime();
                    } else {
                        sessionStatus = 5;
                        displayEndTime = session.getMaxEndTime();
                    }
                }
                break;

            case 4:
                // Code 1 holds while end is in the future, and its countdown targets end.
                if (endTimeMillis > networkTime) {
                    sessionStatus = 1;
                    surplusTime = getSurplusSeconds(endTimeMillis, networkTime);
                    displayEndTime = session.getEndTime();
                } else if (endTimeMillis <= networkTime && maxEndTimeMillis > networkTime) {
                    // Reached when end is at or before networkTime, so type 4 switches its
                    // countdown from end to maxEnd with no gap between them.
                    sessionStatus = 3;
                    surplusTime = getSurplusSeconds(maxEndTimeMillis, networkTime);
                    displayEndTime = session.getMaxEndTime();
                } else {
                    if (auctionCmt > 0) {
                        sessionStatus = 4;
                        displayEndTime = session.getMaxEndTime();
                    } else {
                        sessionStatus = 5;
                        displayEndTime = session.getMaxEndTime();
                    }
                }
                break;
        }

        // Maps the final code to text; code 0 gives an empty string.
        status = getSessionStatus(sessionStatus);
        // Code and seconds go out as decimal strings, so [0] and [2] have to be parsed back before
        // numeric use.
        return new String[]{sessionStatus + "", status, surplusTime + "", displayEndTime};
    }

    /**
     * Maps session codes 1 to 5 to fixed text; any other code, including 0, gives an empty string.
     */
    public static String getSessionStatus(int sessionStatus) {
        String sessionStatusName = "";
        switch (sessionStatus) {
            case 1:
                sessionStatusName = "\u9884\u5c55\u4e2d";
                break;
            case 2:
                sessionStatusName = "\u6295\u6807\u4e2d";
                break;
            case 3:
                sessionStatusName = "\u7ade\u4ef7\u4e2d";
                break;
            case 4:
                sessionStatusName = "\u7ed3\u6807\u4e2d";
                break;
            case 5:
                sessionStatusName = "\u5df2\u7ed3\u675f";
                break;
        }
        return sessionStatusName;
    }

    /**
     * Gets the time state of an auction vehicle in a list.
     * @param vehicle vehicle info
     * @param networkTime current (server) time in millis
     * @return [0] status code, [1] status text, [2] remaining seconds, [3] time to display
     */
    public static String[] getVehicleTimeStatus(CWASVIPCarListItem vehicle, long networkTime, int maxDealerId) {
        String statusStr = "";
        long surplusTime = 0L;
        int status = 0;
        String displayEndTime = "";

        // The ap times bound codes 1 and 2, and the mp times bound codes 3 and 4; which pair is
        // used depends on the auction type.
        int session_type = vehicle.getAuctionType();
        int api_status = vehicle.getAuctionStatus();
        Date apStartDate = convertToDate(vehicle.getApStartTime());
        Date apEndDate = convertToDate(vehicle.getApEndTime());
        Date mpStartDate = convertToDate(vehicle.getMpStartTime());
        Date mpEndDate = convertToDate(vehicle.getMpEndTime());
        long apSTimeMillis = apStartDate.getTime();
        long apETimeMillis = apEndDate.getTime();
        long mpSTimeMillis = mpStartDate.getTime();
        long mpETimeMillis = mpEndDate.getTime();

        // The time windows decide the code only while the auction status is 0. Other statuses take
        // the result branch below, where surplusTime stays 0.
        if (api_status == 0) {
            switch (session_type){
                // Type 3 runs the ap window, then the mp window. It gives code 1 before apStart, 2
                // until apEnd, then 4 inside the mp window and 5 once mpEnd is reached. If the
                // time falls in a gap between apEnd and mpStart, it gives code 3 and counts down
                // to mpStart.
                case 3:
                    if (apSTimeMillis <= networkTime) {
                        // The apStart check repeats the enclosing one; only apEnd decides between
                        // code 2 and the mp checks.
                        if (apSTimeMillis <= networkTime && apETimeMillis > networkTime) {
                            status = 2;
                            surplusTime = getSurplusSeconds(apETimeMillis, networkTime);
                            displayEndTime = vehicle.getApEndTime();
                        } else if (mpSTimeMillis <= networkTime && mpETimeMillis > networkTime) {
                            status = 4;
                            surplusTime = getSurplusSeconds(mpETimeMillis, networkTime);
                            displayEndTime = vehicle.getMpEndTime();
                        } else{
                            // The mp end counts as over when it equals networkTime, as in the
                            // detail method.
                            if(mpETimeMillis <= networkTime) {
                                // bidding time is over, waiting for settlement
                                displayEndTime = vehicle.getMpEndTime();
                                status = 5;
                            }else{
                                // Example of the gap case: apEnd 10:00:00, mpStart 10:05:00,
                                // networkTime 10:02:00. The ap window is over and mp has not
                                // begun, so the code is 3 with 180 seconds to mpStart.
                                surplusTime = getSurplusSeconds(mpSTimeMillis, networkTime);
                                status = 3;
                                displayEndTime = vehicle.getMpStartTime();
                            }
                        }
                    } else {
                        status = 1;
                        surplusTime = getSurplusSeconds(apSTimeMillis, networkTime);
                        displayEndTime = vehicle.getApStartTime();
                    }
                    break;
                // Type 1 ignores the ap times: code 3 until mpStart, 4 until mpEnd, then 5 with
                // the mpEnd string.
                case 1:
                    if (mpSTimeMillis > networkTime) {
                        status = 3;
                        surplusTime = getSurplusSeconds(mpSTimeMillis, networkTime);
                        displayEndTime = vehicle.getMpStartTime();
                    } else if (mpSTimeMillis <= networkTime && mpETimeMillis > networkTime) {
                        status = 4;
                        surplusTime = getSurplusSeconds(mpETimeMillis, networkTime);
                        displayEndTime = vehicle.getMpEndTime();
                    } else {
                        // bidding time is over, waiting for settlement
                        status = 5;
                        displayEndTime = vehicle.getMpEndTime();
                    }
                    break;
                // Type 4 nests its checks the other way but gives the same codes and countdowns as
                // type 1 for every time.
                case 4:
                    if (mpSTimeMillis <= networkTime) {
                        if (mpSTimeMillis <= networkTime && mpETimeMillis > networkTime) {
                            status = 4;
                            surplusTime = getSurplusSeconds(mpETimeMillis, networkTime);
                            displayEndTime = vehicle.getMpEndTime();
                        } else{
                            // bidding time is over, waiting for settlement
                            displayEndTime = vehicle.getMpEndTime();
                            status = 5;
                        }
                    } else {
                        status = 3;
                        surplusTime = getSurplusSeconds(mpSTimeMillis, networkTime);
                        displayEndTime = vehicle.getMpStartTime();
                    }
                    break;
                // Type 2 uses only the ap window and ends at code 5 with apEnd as the display
                // time, so the mp strings are never read for it.
                case 2:
                    if (apSTimeMillis <= networkTime) {
                        if (apSTimeMillis <= networkTime && apETimeMillis > networkTime) {
                            status = 2;
                            surplusTime = getSurplusSeconds(apETimeMillis, networkTime);
                            displayEndTime = vehicle.getApEndTime();
                        } else {
                            // tender time is over, waiting for settlement
                            status = 5;
                            displayEndTime = vehicle.getApEndTime();
                        }
                    } else {
                        status = 1;
                        surplusTime = getSurplusSeconds(apSTimeMillis, networkTime);
                        displayEndTime = vehicle.getApStartTime();
                    }
                    break;
            }
        } else {
            // An auction status of 1 gives code 7 when maxDealerId is positive and equals the
            // vehicle's current dealer ID, otherwise code 6. The positive test stops a maxDealerId
            // of 0 or less from ever giving code 7, even when the dealer ID matches it.
            if (api_status == 1) {
                if (maxDealerId == vehicle.getCurDealerID() && maxDealerId > 0) {
                    status = 7;
                    displayEndTime = vehicle.getMpEndTime();
                } else {
                    status = 6;
                    displayEndTime = vehicle.getMpEndTime();
                }
            } else if (api_status == 2) {
                // Status 2 gives code 8. Any other non-zero status leaves code 0, which gives
                // empty text and an empty display time.
                status = 8;
                displayEndTime = vehicle.getMpEndTime();
            }
        }

        // Text comes from vehicleTimeStatus, not getSessionStatus, because vehicle codes run to 8
        // and mean different states.
        statusStr = vehicleTimeStatus(status);
        return new String[]{"" + status, statusStr, surplusTime + "",displayEndTime};
    }

    /**
     * Gets the time state of an auction vehicle in the detail page.
     * @param vehicleInfo vehicle detail
     * @param networkTime current (server) time in millis
     * @return [0] status code, [1] status text, [2] remaining seconds, [3] time to display
     */
    public static String[] getVehicleDetailAucitonTimeStatus(CWASDetailComplete vehicleInfo, long networkTime, int maxDealerId) {
        // Same rules as getVehicleTimeStatus, read from the detail's fields.
        String statusStr = "";
        long surplusTime = 0L;
        int status = 0;
        String displayEndTime = "";

        int session_type = vehicleInfo.getAuctionType();
        int api_status = vehicleInfo.getAuctionStatus();
        // The current dealer ID is read up front, but only the status 1 branch uses it.
        int curDealerID = vehicleInfo.getCurDealerID();
        Date apStartDate = convertToDate(vehicleInfo.getApStartTime());
        Date apEndDate = convertToDate(vehicleInfo.getApEndTime());
        Date mpStartDate = convertToDate(vehicleInfo.getMpStartTime());
        Date mpEndDate = convertToDate(vehicleInfo.getMpEndTime());
        long apSTimeMillis = apStartDate.getTime();
        long apETimeMillis = apEndDate.getTime();
        long mpSTimeMillis = mpStartDate.getTime();
        long mpETimeMillis = mpEndDate.getTime();

        if (api_status == 0) {
            switch (session_type){
                case 3:
                    if (apSTimeMillis <= networkTime) {
                        if (apSTimeMillis <= networkTime && apETimeMillis > networkTime) {
                            status = 2;
                            surplusTime = getSurplusSeconds(apETimeMillis, networkTime);
                            displayEndTime = vehicleInfo.getApEndTime();
                        } else if (mpSTimeMillis <= networkTime && mpETimeMillis > networkTime) {
                            status = 4;
                            surplusTime = getSurplusSeconds(mpETimeMillis, networkTime);
                            displayEndTime = vehicleInfo.getMpEndTime();
                        } else if (mpETimeMillis <= networkTime) {
                            // Reached after both the ap and mp windows fail. If mpEnd is at or
                            // before now, the code is 5; otherwise the mp window is still ahead
                            // and the next branch gives code 3.
                            status = 5;
                            displayEndTime = vehicleInfo.getMpEndTime();
                        } else {
                            status = 3;
                            surplusTime = getSurplusSeconds(mpSTimeMillis, networkTime);
                            displayEndTime = vehicleInfo.getMpStartTime();
                        }
                    } else {
                        status = 1;
                        surplusTime = getSurplusSeconds(apSTimeMillis, networkTime);
                        displayEndTime = vehicleInfo.getApStartTime();
                    }
                    break;
                case 1:
                    if (mpSTimeMillis > networkTime) {
                        status = 3;
                        surplusTime = getSurplusSeconds(mpSTimeMillis, networkTime);
                        displayEndTime = vehicleInfo.getMpStartTime();
                    } else if (mpSTimeMillis <= networkTime && mpETimeMillis > networkTime) {
                        status = 4;
                        surplusTime = getSurplusSeconds(mpETimeMillis, networkTime);
                        displayEndTime = vehicleInfo.getMpEndTime();
                    } else {
                        // bidding time is over, waiting for settlement
                        status = 5;
                        displayEndTime = vehicleInfo.getMpEndTime();
                    }
                    break;
                case 4:
                    if (mpSTimeMillis <= networkTime) {
                        if (mpSTimeMillis <= networkTime && mpETimeMillis > networkTime) {
                            status = 4;
                            surplusTime = getSurplusSeconds(mpETimeMillis, networkTime);
                            displayEndTime = vehicleInfo.getMpEndTime();
                        } else{
                            // bidding time is over, waiting for settlement
                            displayEndTime = vehicleInfo.getMpEndTime();
                            status = 5;
                        }
                    } else {
                        status = 3;
                        surplusTime = getSurplusSeconds(mpSTimeMillis, networkTime);
                        displayEndTime = vehicleInfo.getMpStartTime();
                    }
                    break;
                case 2:
                    if (apSTimeMillis <= networkTime) {
                        if (apSTimeMillis <= networkTime && apETimeMillis > networkTime) {
                            status = 2;
                            surplusTime = getSurplusSeconds(apETimeMillis, networkTime);
                            displayEndTime = vehicleInfo.getApEndTime();
                        } else {
                            // tender time is over, waiting for settlement
                            status = 5;
                            displayEndTime = vehicleInfo.getApEndTime();
                        }
                    } else {
                        status = 1;
                        surplusTime = getSurplusSeconds(apSTimeMillis, networkTime);
                        displayEndTime = vehicleInfo.getApStartTime();
                    }
                    break;
            }
        } else {
            if (api_status == 1) {
                // As in the list method, a maxDealerId of 0 or less never gives code 7.
                if (maxDealerId == curDealerID && maxDealerId > 0) {
                    status = 7;
                    displayEndTime = vehicleInfo.getMpEndTime();
                } else {
                    status = 6;
                    displayEndTime = vehicleInfo.getMpEndTime();
                }
            } else if (api_status == 2) {
                status = 8;
                displayEndTime = vehicleInfo.getMpEndTime();
            }
        }

        statusStr = vehicleTimeStatus(status);
        return new String[]{"" + status, statusStr, surplusTime + "",displayEndTime};
    }

    /**
     * Gets the text for a vehicle time status code.
     * @param timeStatus status code
     * @return result
     */
    public static String vehicleTimeStatus(int timeStatus) {
        // Codes 1 to 8 map to fixed text, and code 5 uses the same escaped string as session code
        // 4. Any other code, including 0, falls to the default and gives an empty string.
        String status;
        switch (timeStatus) {
            case 1:
                status = "\u7b49\u5f85\u6295\u6807";
                break;
            case 2:
                status = "\u6b63\u5728\u6295\u6807";
                break;
            case 3:
                status = "\u7b49\u5f85\u7ade\u4ef7";
                break;
            case 4:
                status = "\u6b63\u5728\u7ade\u4ef7";
                break;
            case 5:
                status = "\u7ed3\u6807\u4e2d";
                break;
            case 6:
                status = "\u672a\u4e2d\u6807";
                break;
            case 7:
                status = "\u4e2d\u6807";
                break;
            case 8:
                status = "\u5df2\u6d41\u62cd";
                break;
            default:
                status = "";
                break;
        }
        return status;
    }

    /**
     * Gets the remaining time in seconds.
     * @param endTime target time in millis
     * @param systemNowTime current (server) time in millis
     * @return result
     */
    public static long getSurplusSeconds(long endTime, long systemNowTime) {
        // Gives whole seconds, truncated: an end 10,500 ms after now gives 10. An end at or before
        // now gives 0, so a countdown never goes negative.
        return endTime <= systemNowTime ? 0 : (endTime - systemNowTime) / 1000;
    }

    /**
     * Parses a time string into a Date; an empty string gives the current date.
     * @param date time string
     * @return parsed Date, or null if it cannot be parsed
     */
    public static Date convertToDate(String date) {
        // Null or empty input gives the device clock, not the server time a caller may compare it
        // with.
        if (Utils.stringIsNullOrEmpty(date))
            return new Date();
        // A new formatter is built on each call, so callers never share one. Input without the
        // seconds field fails to parse.
        DateFormat ss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        try {
            // The text is read in the device's default time zone. Text after the seconds is
            // ignored, because parse only needs a leading match.
            d = ss.parse(date);
        }catch (ParseException e){
            // On failure, the trace is printed and null is returned to the caller.
            e.printStackTrace();
        }

        return d;
    }

}
