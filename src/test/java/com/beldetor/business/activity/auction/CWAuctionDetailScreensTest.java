/*
 * Drives the auction detail screens under Robolectric against a local BackendServer, started fresh
 * for each test on the sample data folder, with an account of user ID 7 saved before each test.
 * Each test opens an activity with one int extra and polls the main looper until some expected
 * text is shown. It then checks what the screen displays and what it sent, reading the server's
 * request log back through lastParam. The bid tests click through each screen's dialogs and wait
 * for the AuctionBidPrice request. One test rewrites a copy of the data folder and restarts the
 * server on it, and another connects WSHelp and pushes a price message.
 */
package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWAuctionServiceChargeRule;
import com.beldetor.business.entity.auction.CWAuctionServiceChargeRuleChild;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.serviceprice.CWAVDetailServicePriceIntroFragment;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;

/**
 * The detail screens opened as the lists open them, against the stand-in's sample data
 * (stubs/server/data): a vehicle with its state and countdown, a package lot with its cars,
 * an offline session with its car and the sign-up button; the bid as each screen places it
 * (the detail through the deposit check and its dialogs, a package lot's quick increase, the offline
 * hall's price buttons) reaching AuctionBidPrice, and a websocket price push on the detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CWAuctionDetailScreensTest {
    /**
     * Holds the request logs and, in one test, a copied data folder; JUnit deletes it after each
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set in setUp and replaced in one test, so tearDown shuts down whichever instance the field
     * holds at the end.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each request is logged to a file under the temporary folder, and server.requests() reads
        // them back as JSON lines with path and body fields.
        server = new BackendServer(new File("stubs/server/data"), new File(folder.getRoot(), "requests.log")).start();
        // User ID 7 is what the detail bid test expects back as dealerID in the sent bid.
        CWAccount account = new CWAccount();
        account.setUserID(7);
        UserUtils.saveUser(ApplicationProvider.getApplicationContext(), account);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Searches the view tree depth-first for the first shown TextView whose text contains part.
     * The isShown check keeps text in hidden layouts from satisfying a wait. Null means no match
     * yet.
     */
    private static TextView findText(View view, String part) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), part);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Builds the activity with the int extra under key, and setup() runs it through create, start
     * and resume. It then polls until waitFor appears, which is how tests know the detail answer
     * has been bound. If the text never shows, it returns after the bounded wait and the test's
     * own assertions fail.
     */
    private static <T extends Activity> T open(Class<T> cls, String waitFor, String key, int id) throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), cls).putExtra(key, id);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        idleUntil(() -> findText(root, waitFor) != null);
        return activity;
    }

    /**
     * Runs at most 200 rounds. Each round advances the paused main looper by 100 ms of fake time,
     * then sleeps 25 ms of real time so the server and HTTP threads can deliver. The worst case is
     * about 5 s real and 20 s of looper time, and a timeout returns without failing.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    /**
     * Waits for a fragment with that tag and returns its view. If it never appears, the lookup is
     * null and getView throws NullPointerException.
     */
    private static View dialog(FragmentActivity activity, String tag) throws InterruptedException {
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /**
     * Waits until the log holds an AuctionBidPrice request and returns its parameters. An
     * exception while reading the log counts as not yet.
     */
    private JSONObject bidSent() throws Exception {
        idleUntil(() -> {
            try { return lastParam("api/AuctionDealer/AuctionBidPrice") != null; } catch (Exception e) { return false; }
        });
        return lastParam("api/AuctionDealer/AuctionBidPrice");
    }

    /**
     * Counts logged requests whose path ends with XxpSessionCarDetailBidHall; a rise in the count
     * shows a reload reached the server.
     */
    private int halls() throws Exception {
        int count = 0;
        for (String line : server.requests()) {
            count += JSONObject.parseObject(line).getString("path").endsWith("XxpSessionCarDetailBidHall") ? 1 : 0;
        }
        return count;
    }

    /**
     * Scans the whole log and keeps the last match, so a repeated request yields its latest body.
     * The body is stored as text and parsed again. When it wraps its fields in a param object,
     * that object is returned, otherwise the body itself. Null means no request to that path.
     */
    private JSONObject lastParam(String path) throws Exception {
        JSONObject found = null;
        for (String line : server.requests()) {
            JSONObject request = JSONObject.parseObject(line);
            if (request.getString("path").endsWith(path)) {
                JSONObject body = JSONObject.parseObject(request.getString("body"));
                found = body.containsKey("param") ? body.getJSONObject("param") : body;
            }
        }
        return found;
    }

    @Test
    public void vehicleDetailShowsCarStateAndCountdown() throws Exception {
        // The detail answer has been shown once the car name text appears.
        CWAuctionVehicleDetailActivity activity = open(CWAuctionVehicleDetailActivity.class, "朗逸", "auctionItemID", 1001);
        View root = activity.getWindow().getDecorView();
        assertNotNull("car name", findText(root, "大众 朗逸"));
        assertNotNull("bidding state", findText(root, "竞价"));
        // The countdown only has to contain a digit, so the check holds for any remaining time.
        assertTrue("countdown: " + activity.getTvIntro().getText(), activity.getTvIntro().getText().toString().matches(".*\\d+.*"));
        // The extra must have become the auctionItemID of the AIGetDetail request.
        assertEquals(1001, lastParam("api/AuctionDealer/AIGetDetail").getIntValue("auctionItemID"));
    }

    @Test
    public void vehicleDetailWithPicturesTagsAndBidsKeepsItsHeaderCopy() throws Exception {
        // The header is a serialized copy of the car (CloneUtil.clone), so every listed class must serialize.
        Path from = Paths.get("stubs/server/data"), to = folder.newFolder("data").toPath();
        // Copies each regular file of the sample data into the temporary folder, keeping relative
        // paths, so the changes below leave the shared data untouched.
        try (Stream<Path> files = Files.walk(from)) {
            // The stream is iterated through an Iterable cast of its iterator so Files.copy's
            // checked IOException can propagate, which a forEach lambda could not do.
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Parent directories are created first because Files.copy does not create them.
                Files.createDirectories(to.resolve(from.relativize(f)).getParent());
                Files.copy(f, to.resolve(from.relativize(f)));
            }
        }
        // Picture, tag, bid history, parameter and certificate picture lists are added to the
        // copied detail answer, so each of those entity lists goes through the header copy.
        Path detail = to.resolve("api/AuctionDealer/AIGetDetail.json");
        JSONObject car = JSONObject.parseObject(new String(Files.readAllBytes(detail), StandardCharsets.UTF_8));
        car.put("imgList", JSON.parse("[{\"imgUrl\":\"a.jpg\",\"imgName\":\"左前\"}]"));
        car.put("tagList", JSON.parse("[{\"name\":\"准新车\",\"tagType\":1}]"));
        car.put("bidPriceList", JSON.parse("[{\"bidTimeName\":\"10:00\",\"dealerName\":\"张三\",\"dealerID\":9,\"bidPriceName\":\"5.2万\"}]"));
        car.put("pbInfo", JSON.parse("[{\"key\":\"排量\",\"value\":\"1.5L\"}]"));
        car.put("sxImgList", JSON.parse("[{\"imgUrl\":\"b.jpg\",\"imgName\":\"登记证\"}]"));
        car.put("sxImgSum", 1);
        // Writes the changed JSON back over the copy only.
        Files.write(detail, car.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The server is restarted on the copy with its own log file; tearDown then shuts down this
        // new instance.
        server.shutdown();
        server = new BackendServer(to.toFile(), new File(folder.getRoot(), "requests2.log")).start();

        CWAuctionVehicleDetailActivity activity = open(CWAuctionVehicleDetailActivity.class, "朗逸", "auctionItemID", 1001);
        assertTrue("countdown: " + activity.getTvIntro().getText(), activity.getTvIntro().getText().toString().matches(".*\\d+.*"));
        // The certificate pictures show without the picture manager opening on its own.
        idleUntil(() -> activity.findViewById(R.id.convenientBanner) != null);
        assertNotNull("certificate pictures", activity.findViewById(R.id.convenientBanner));
        // Drains every activity start Robolectric recorded and fails if any of them is the picture
        // manager.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(CWAuctionVehiclePictureManageActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void packageLotShowsItsCars() throws Exception {
        // The package lot detail takes the lot's item ID, 3001, and is loaded once a car of the
        // lot is shown.
        Activity activity = open(CWPackageAuctionDetailActivity.class, "飞度", "auctionItemID", 3001);
        View root = activity.getWindow().getDecorView();
        assertNotNull("lot", findText(root, "打包专场"));
        assertNotNull("first car of the lot", findText(root, "本田 飞度"));
        assertEquals(3001, lastParam("api/AuctionDealer/DbpAIGetDetail").getIntValue("auctionItemID"));
    }

    @Test
    public void offlineSessionShowsCarAndSignUp() throws Exception {
        // The offline session screen takes the session ID under auctionSessionID.
        Activity activity = open(CWXXAuctionDetailActivity.class, "卡罗拉", "auctionSessionID", 601);
        View root = activity.getWindow().getDecorView();
        assertNotNull("session", findText(root, "苏州线下专场"));
        assertNotNull("car of the session", findText(root, "丰田 卡罗拉"));
        // Reads the sign-up button by ID, since the text must belong to that exact button and not
        // just appear somewhere.
        assertEquals("我要报名", ((TextView) activity.findViewById(R.id.tvBottomSignUpEnter)).getText().toString());
        assertEquals(601, lastParam("api/XxpManage/XxpSessionCarDetail").getIntValue("auctionSessionID"));
    }

    @Test
    public void bidFromDetailSendsTheEnteredAmount() throws Exception {
        CWAuctionVehicleDetailActivity activity = open(CWAuctionVehicleDetailActivity.class, "朗逸", "auctionItemID", 1001);
        // The third bottom button leads to the custom price dialog awaited next.
        activity.findViewById(R.id.tvBottomThird).performClick();
        View custom = dialog(activity, "CWAVDetailCustomFragment");
        ((EditText) custom.findViewById(R.id.etPrice)).setText("600");
        // Submitting 600 leads to the deposit check and price computation requests asserted below,
        // and to the confirmation dialog confirmed next.
        custom.findViewById(R.id.tvActionPrice).performClick();
        dialog(activity, "CWAVDetailAutomaticOfNormalFragment").findViewById(R.id.tvOk).performClick();
        // The sent bid must carry the entered 600 unchanged, the item ID from the extra, and user
        // ID 7 from setUp as dealerID.
        JSONObject bid = bidSent();
        assertEquals(1001, lastParam("api/AuctionDealer/AIDealerDepositValidate").getIntValue("auctionItemID"));
        assertEquals(600, lastParam("api/AuctionDealer/AuctionComputeAct").getDoubleValue("bidPrice"), 0.001);
        assertEquals(600, bid.getDoubleValue("bidPrice"), 0.001);
        assertEquals(1001, bid.getIntValue("auctionItemID"));
        assertEquals(7, bid.getIntValue("dealerID"));
    }

    @Test
    public void packageLotBidSendsTheChosenIncrease() throws Exception {
        CWPackageAuctionDetailActivity activity = open(CWPackageAuctionDetailActivity.class, "飞度", "auctionItemID", 3001);
        // The expand action comes first so the quick-increase grid can be used; grid position 1 is
        // the second option.
        activity.findViewById(R.id.tvShrinkAction).performClick();
        ((GridView) activity.findViewById(R.id.gvExpandQuickBid)).performItemClick(null, 1, 0);
        dialog(activity, "CWAVDetailAutomaticOfNormalFragment").findViewById(R.id.tvOk).performClick();
        JSONObject bid = bidSent();
        // 15.2 follows from lot 3001's sample data and the second increase option.
        assertEquals(15.2, bid.getDoubleValue("bidPrice"), 0.001);
        assertEquals(3001, bid.getIntValue("auctionItemID"));
    }

    @Test
    public void offlineHallBidSendsTheChosenPrice() throws Exception {
        // This screen takes the session under sessionId, not auctionSessionID, and needs
        // cbBottomShrink checked before its price buttons are used.
        CWXXAuctionDetailSessionActivity activity = open(CWXXAuctionDetailSessionActivity.class, "卡罗拉", "sessionId", 601);
        ((CompoundButton) activity.findViewById(R.id.cbBottomShrink)).setChecked(true);
        activity.findViewById(R.id.rbBottomMiddleChuJiaA).performClick();
        TextView ok = activity.findViewById(R.id.tvBottomFooterChuJiaOk);
        // The confirm button's tag is set once a price has been picked, so the click waits for it
        // instead of racing the choice.
        idleUntil(() -> ok.getTag() != null);
        ok.performClick();
        JSONObject bid = bidSent();
        assertEquals(6.5, bid.getDoubleValue("bidPrice"), 0.001);
        // The bid goes out for car 2001 of the session, not for session ID 601.
        assertEquals(2001, bid.getIntValue("auctionItemID"));
    }

    @Test
    public void offlineHallFeeNoteOpensWhileAPullDownReloads() throws Exception {
        CWXXAuctionDetailSessionActivity activity = open(CWXXAuctionDetailSessionActivity.class, "卡罗拉", "sessionId", 601);
        ((CompoundButton) activity.findViewById(R.id.cbBottomShrink)).setChecked(true);
        // Records the hall loads so far, so the loop below can tell when the pull-down reload has
        // been sent.
        int loads = halls();
        View refresh = activity.findViewById(R.id.main_refresh_layout);
        long t = SystemClock.uptimeMillis();
        // A down at y 10, a move to y 900 and an up there are fed straight to the refresh layout
        // as an 890-pixel pull-down.
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 900, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 900, 0));
        // the reload has reached the server; its answer has not been taken when the fee note is tapped
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs the looper one task at a time, sleeping only while it is idle, and stops once a new
        // hall request is logged, or after 400 rounds. Unlike idle(), this does not drain the
        // answer's callbacks before the tap.
        for (int i = 0; i < 400 && halls() == loads; i++) {
            if (looper.isIdle()) Thread.sleep(5); else looper.runOneTask();
        }
        // Tapping the fee note in this state must still open its dialog fragment.
        activity.findViewById(R.id.tvBottomMiddleChuJiaFeiYongIntro).performClick();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("CWXXAVDetailFeeIntroFragment") != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("CWXXAVDetailFeeIntroFragment"));
    }

    @Test
    public void serviceFeeRulesKeepTheirNumbersWhenTheScreenTurns() throws Exception {
        // Built through a controller rather than open, so the activity can be recreated later.
        ActivityController<CWAuctionVehicleDetailActivity> controller = Robolectric.buildActivity(CWAuctionVehicleDetailActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CWAuctionVehicleDetailActivity.class).putExtra("auctionItemID", 1001)).setup();
        idleUntil(() -> findText(controller.get().getWindow().getDecorView(), "朗逸") != null);
        // A rule with a single type 1 charge; the dialog numbers its entries from 1.
        CWAuctionServiceChargeRuleChild fee = new CWAuctionServiceChargeRuleChild();
        fee.setType(1);
        fee.setName("平台服务费");
        CWAuctionServiceChargeRule rule = new CWAuctionServiceChargeRule();
        rule.setServiceChargeList(Collections.singletonList(fee));
        // Shows the dialog under the tag dialog so it can be found again after recreation.
        CWAVDetailServicePriceIntroFragment.newInstance(2, rule).show(controller.get().getSupportFragmentManager(), "dialog");
        assertNotNull(findText(dialog(controller.get(), "dialog"), "1、平台服务费"));

        // recreate() destroys the activity and builds a new one from saved state, restoring the
        // dialog fragment, whose entry numbering must survive.
        controller.recreate();
        // controller.get() now returns the new activity, and the restored dialog is looked up by
        // the same tag.
        View turned = dialog(controller.get(), "dialog");
        idleUntil(() -> findText(turned, "平台服务费") != null);
        assertEquals("1、平台服务费", findText(turned, "平台服务费").getText().toString());
    }

    @Test
    public void pricePushUpdatesTheShownPrice() throws Exception {
        CWAuctionVehicleDetailActivity activity = open(CWAuctionVehicleDetailActivity.class, "朗逸", "auctionItemID", 1001);
        // The sample data shows a price starting with 5 before any push.
        assertTrue(activity.getTvMinPrice().getText().toString().startsWith("5"));
        try {
            // Connects the shared websocket helper to the local server.
            WSHelp.getInstance().init(activity, "ws://127.0.0.1:8080/ws");
            // Pushes the message each round until push returns more than zero and the shown price
            // starts with 8. The message names item 1001, the open car, with bp 8.
            idleUntil(() -> server.push("{\"MessageType\":3,\"Data\":{\"aid\":1001,\"bp\":8,\"bpt\":1,\"did\":9}}") > 0
                    && activity.getTvMinPrice().getText().toString().startsWith("8"));
            assertTrue(activity.getTvMinPrice().getText().toString(), activity.getTvMinPrice().getText().toString().startsWith("8"));
        } finally {
            // Disconnects in finally because WSHelp is a shared instance that would otherwise stay
            // connected after a failed assertion.
            WSHelp.getInstance().disconnect();
        }
    }
}
