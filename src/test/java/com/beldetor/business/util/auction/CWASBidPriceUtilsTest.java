/*
 * Tests CWASBidPriceUtils against a BackendServer with user 7 logged in. answer rewrites the
 * single AuctionBidPrice.json file, which controls the next reply. bids filters the request log
 * down to that endpoint and parses each body, and param unwraps a "param" object when one is
 * present. A plain answer of "1" produces one bid with isPersistInBid 0. An answer of -200 opens a
 * dialog, and the test swaps the answer before clicking 继续出价. The resent bid must then carry the
 * same price with isPersistInBid 1.
 */
package com.beldetor.business.util.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * The bid: CWASBidPriceUtils sends AuctionBidPrice with the amount the user chose; an abnormal-price
 * answer (-200) asks first, and "continue" resends the same bid marked to persist.
 */
@RunWith(RobolectricTestRunner.class)
public class CWASBidPriceUtilsTest {
    /**
     * Request paths are matched by this suffix, so a host or prefix added before it does not
     * matter.
     */
    private static final String PATH = "api/AuctionDealer/AuctionBidPrice";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private File api;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        api = new File(data, "api/AuctionDealer");
        api.mkdirs();
        server = new BackendServer(data, new File(folder.getRoot(), "requests.log")).start();
        // A bare FragmentActivity hosts the dialogs, and its context is used to save the account.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CWAccount account = new CWAccount();
        account.setUserID(7);
        UserUtils.saveUser(activity, account);
    }

    @After
    public void tearDown() throws Exception {
        UserUtils.logout(activity);
        server.shutdown();
    }

    private void answer(String json) throws Exception {
        // The same file is overwritten between requests. The second test relies on this to give
        // the resend a different reply from the first bid.
        Files.write(new File(api, "AuctionBidPrice.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private List<JSONObject> bids() throws Exception {
        // Re-reads the whole log on every call. The body is a JSON string and is parsed a second
        // time.
        List<JSONObject> out = new ArrayList<>();
        for (String line : server.requests()) {
            JSONObject request = JSONObject.parseObject(line);
            if (request.getString("path").endsWith(PATH)) {
                out.add(JSONObject.parseObject(request.getString("body")));
            }
        }
        return out;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static TextView findText(View view, String text) {
        // Exact text match through contentEquals, with no visibility check, searching depth-first
        // in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static JSONObject param(JSONObject body) {
        // Works with both wrapped and flat request bodies. It returns the body itself when there
        // is no "param" key.
        JSONObject param = body.getJSONObject("param");
        return param != null ? param : body;
    }

    @Test
    public void bidGoesOutWithChosenAmount() throws Exception {
        answer("1");
        // Only the item id 1001 and the price 12.5 are checked against the request. The other
        // arguments are not asserted.
        new CWASBidPriceUtils(activity).auctionBidPrice(1, 2, 1001, 1, 12.5);
        idleUntil(() -> {
            // bids throws checked exceptions, which BooleanSupplier cannot pass on, so any failure
            // counts as "not yet".
            try { return !bids().isEmpty(); } catch (Exception e) { return false; }
        });
        List<JSONObject> bids = bids();
        assertEquals(1, bids.size());
        JSONObject bid = param(bids.get(0));
        assertEquals(12.5, bid.getDoubleValue("bidPrice"), 0.0001);
        assertEquals(1001, bid.getIntValue("auctionItemID"));
        assertEquals(7, bid.getIntValue("dealerID"));
        assertEquals(0, bid.getIntValue("isPersistInBid"));
    }

    @Test
    public void abnormalPriceAsksThenResendsOnContinue() throws Exception {
        answer("{\"code\":-200,\"message\":\"价格异常\"}");
        new CWASBidPriceUtils(activity).auctionBidPrice(1, 2, 1002, 1, 30.0);
        // The dialog appearing is the only sign that the -200 answer has been handled.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The answer is swapped before the click, so the resend receives "1" instead of -200
        // again.
        answer("1");
        TextView resend = findText(dialog.getWindow().getDecorView(), "继续出价");
        assertNotNull(resend);
        resend.performClick();
        idleUntil(() -> {
            try { return bids().size() >= 2; } catch (Exception e) { return false; }
        });
        List<JSONObject> bids = bids();
        assertTrue(bids.size() >= 2);
        // Index 1 is the resend. It keeps the price of 30.0 and flips isPersistInBid from 0 to 1.
        assertEquals(30.0, param(bids.get(1)).getDoubleValue("bidPrice"), 0.0001);
        assertEquals(1, param(bids.get(1)).getIntValue("isPersistInBid"));
    }
}
