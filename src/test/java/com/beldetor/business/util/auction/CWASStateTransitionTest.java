/*
 * Checks how CWASStateTransition and CWASVIPStateTransition turn an auction type, a status and the
 * current time into a result array. The session checks fix the start, end and max end at T1, T2
 * and T3, then vary the type, statusCount and clock. The vehicle checks put the tender window at
 * T1–T2 and the bid window at T3–T4 on a CWASCarGetPageListComplete, then vary the type,
 * auctionStatus, dealer ids and clock. Every moment is an offset from these times, so each
 * expected count of seconds is a plain difference.
 */
package com.beldetor.business.util.auction;

import static org.junit.Assert.assertArrayEquals;

import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWASVIPCarListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

/**
 * The session and vehicle state rules for each auction type: {code, name, seconds left, shown time}.
 */
@RunWith(RobolectricTestRunner.class)
public class CWASStateTransitionTest {

    /**
     * Four instants one hour apart. The session checks use the first three and the vehicle checks
     * use all four.
     */
    private static final String T1 = "2024-05-01 10:00:00";
    private static final String T2 = "2024-05-01 11:00:00";
    private static final String T3 = "2024-05-01 12:00:00";
    private static final String T4 = "2024-05-01 13:00:00";

    /**
     * Parses in the JVM's default time zone to epoch milliseconds. Only differences between such
     * values matter, e.g. at(T2) - at(T1) = 3,600,000.
     */
    private static long at(String time) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
    }

    /**
     * statusCount only affects the result after the session's end. There, a nonzero count gives
     * code 4 for types 2, 3, 1 and 7, while a zero count gives type 2 code 5.
     */
    private static String[] session(int type, int statusCount, long now) {
        // start T1, end T2, max end T3
        return CWASStateTransition.getSessionTimeStatus(type, statusCount, T1, T2, T3, now);
    }

    @Test
    public void sessionStatesFollowEachAuctionType() throws Exception {
        // The moments are 90 s before start; 60 s after start (3600 - 60 = 3540 s to T2); 30 s
        // after end (3600 - 30 = 3570 s to T3); and 1 ms past max end, where every count is 0.
        long before = at(T1) - 90_000, inTender = at(T1) + 60_000, inBid = at(T2) + 30_000, after = at(T3) + 1;

        // type 2: preview, tendering until end, then closing (items left) or finished
        assertArrayEquals(new String[]{"1", "预展中", "90", T1}, session(2, 0, before));
        // While tendering, the count runs to the end T2. Only once bidding starts does it run to
        // the max end T3.
        assertArrayEquals(new String[]{"2", "投标中", "3540", T2}, session(2, 0, inTender));
        // After the end, type 2 gives code 4 when statusCount is 3 and code 5 when it is 0. Both
        // show T3 with no seconds left, even though T3 is still 3570 s away.
        assertArrayEquals(new String[]{"4", "结标中", "0", T3}, session(2, 3, inBid));
        assertArrayEquals(new String[]{"5", "已结束", "0", T3}, session(2, 0, inBid));

        // type 3: tendering until end, bidding until max end
        assertArrayEquals(new String[]{"2", "投标中", "3540", T2}, session(3, 0, inTender));
        assertArrayEquals(new String[]{"3", "竞价中", "3570", T3}, session(3, 0, inBid));
        assertArrayEquals(new String[]{"4", "结标中", "0", T3}, session(3, 1, after));

        // type 4: no tendering, preview lasts until end
        assertArrayEquals(new String[]{"1", "预展中", "3540", T2}, session(4, 0, inTender));
        assertArrayEquals(new String[]{"3", "竞价中", "3570", T3}, session(4, 0, inBid));

        // types 5 and 6 bid from start and always finish after max end; 1 and 7 may close
        for (int type : new int[]{5, 6, 1, 7}) {
            // Before the start, these types count down to the start: 90 s.
            assertArrayEquals(new String[]{"1", "预展中", "90", T1}, session(type, 0, before));
            // From the start they count straight to max end T3: 7200 - 60 = 7140 s.
            assertArrayEquals(new String[]{"3", "竞价中", "7140", T3}, session(type, 0, inTender));
        }
        // With the same nonzero count after max end, types 5 and 6 give code 5, while types 1 and
        // 7 give code 4.
        assertArrayEquals(new String[]{"5", "已结束", "0", T3}, session(5, 2, after));
        assertArrayEquals(new String[]{"5", "已结束", "0", T3}, session(6, 2, after));
        assertArrayEquals(new String[]{"4", "结标中", "0", T3}, session(1, 2, after));
        assertArrayEquals(new String[]{"4", "结标中", "0", T3}, session(7, 2, after));

        // an unknown type has no state
        assertArrayEquals(new String[]{"0", "", "0", ""}, session(9, 0, inTender));
    }

    /**
     * An auctionStatus of 0 leaves the result to the clock. Statuses 1 and 2 give the dealt and
     * passed-in codes checked at the end of the next test.
     */
    private static String[] vehicle(int type, int auctionStatus, int curDealer, long now, int me) {
        // tender window T1-T2, bid window T3-T4
        CWASCarGetPageListComplete car = new CWASCarGetPageListComplete();
        car.setAuctionType(type);
        car.setAuctionStatus(auctionStatus);
        car.setCurDealerID(curDealer);
        car.setApStartTime(T1);
        car.setApEndTime(T2);
        car.setMpStartTime(T3);
        car.setMpEndTime(T4);
        return CWASStateTransition.getVehicleTimeStatus(car, now, me);
    }

    @Test
    public void vehicleStatesFollowEachAuctionType() throws Exception {
        // The moments are 10 s before T1; 1 s into the tender window (3599 s to T2); 1 s after T2
        // (3599 s to T3); 5 s into the bid window (3595 s to T4); and 1 s after T4.
        long beforeAp = at(T1) - 10_000, inAp = at(T1) + 1_000, gap = at(T2) + 1_000, inMp = at(T3) + 5_000, after = at(T4) + 1_000;

        // type 2 uses only the tender window
        assertArrayEquals(new String[]{"1", "等待投标", "10", T1}, vehicle(2, 0, 0, beforeAp, 8));
        assertArrayEquals(new String[]{"2", "正在投标", "3599", T2}, vehicle(2, 0, 0, inAp, 8));
        // In the gap after T2, type 2 closes at once (code 5, showing T2) instead of waiting for
        // the bid window.
        assertArrayEquals(new String[]{"5", "结标中", "0", T2}, vehicle(2, 0, 0, gap, 8));

        // type 3 runs the tender window, waits, then the bid window
        assertArrayEquals(new String[]{"1", "等待投标", "10", T1}, vehicle(3, 0, 0, beforeAp, 8));
        assertArrayEquals(new String[]{"2", "正在投标", "3599", T2}, vehicle(3, 0, 0, inAp, 8));
        // Between the windows, type 3 waits for bidding and counts to T3.
        assertArrayEquals(new String[]{"3", "等待竞价", "3599", T3}, vehicle(3, 0, 0, gap, 8));
        assertArrayEquals(new String[]{"4", "正在竞价", "3595", T4}, vehicle(3, 0, 0, inMp, 8));
        assertArrayEquals(new String[]{"5", "结标中", "0", T4}, vehicle(3, 0, 0, after, 8));

        // types 4, 5, 6, 1, 7 use only the bid window
        for (int type : new int[]{4, 5, 6, 1, 7}) {
            // These types are checked only from the gap on. As for type 3, code 3 counts to T3 and
            // code 4 counts to T4.
            assertArrayEquals(new String[]{"3", "等待竞价", "3599", T3}, vehicle(type, 0, 0, gap, 8));
            assertArrayEquals(new String[]{"4", "正在竞价", "3595", T4}, vehicle(type, 0, 0, inMp, 8));
            assertArrayEquals(new String[]{"5", "结标中", "0", T4}, vehicle(type, 0, 0, after, 8));
        }
        assertArrayEquals(new String[]{"0", "", "0", ""}, vehicle(9, 0, 0, inMp, 8));

        // dealt: won only by the current dealer, a dealer id of 0 never wins; passed in
        assertArrayEquals(new String[]{"7", "中标", "0", T4}, vehicle(3, 1, 8, after, 8));
        assertArrayEquals(new String[]{"6", "未中标", "0", T4}, vehicle(3, 1, 5, after, 8));
        assertArrayEquals(new String[]{"6", "未中标", "0", T4}, vehicle(3, 1, 0, after, 0));
        assertArrayEquals(new String[]{"8", "已流拍", "0", T4}, vehicle(3, 2, 0, after, 8));
    }

    @Test
    public void typeThreeVehicleAtTheExactBidEndIsClosing() throws Exception {
        // At exactly T4 the lot already counts as closing: code 5 with 0 seconds.
        assertArrayEquals(new String[]{"5", "结标中", "0", T4}, vehicle(3, 0, 0, at(T4), 8));
    }

    @Test
    public void vipVehicleDealtToTheCallersDealerIsWon() throws Exception {
        // The VIP list item gives the same code 7 for a matching dealer with only type, status,
        // dealer and bid end set.
        CWASVIPCarListItem car = new CWASVIPCarListItem();
        car.setAuctionType(3);
        car.setAuctionStatus(1);
        car.setCurDealerID(8);
        car.setMpEndTime(T4);
        assertArrayEquals(new String[]{"7", "中标", "0", T4}, CWASVIPStateTransition.getVehicleTimeStatus(car, at(T4) + 1_000, 8));
    }
}
