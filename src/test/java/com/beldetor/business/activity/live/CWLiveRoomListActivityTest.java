/*
 * Before each test, saves a logged-in dealer account, starts a local BackendServer and passes it
 * to BackendServer.setJvmProxy. Each test then drives real screens under Robolectric and checks
 * both what they show and what they sent. The server logs every request, and server.requests()
 * returns those lines as JSON with a path and a body, which the room test searches. All three
 * tests share two helpers: find locates a view by its exact text, and waitFor pumps the main
 * looper while background work answers.
 */
package com.beldetor.business.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.aliinteraction.uikit.component.LiveClientGoodsFragment;
import com.aliyun.aliinteraction.uikit.component.LiveMoreComponent;
import com.aliyun.auiappserver.bus.SDKCWUserUtils;
import com.aliyun.auipusher.LiveContext;
import com.aliyun.standard.liveroom.lib.LiveRoomActivity;
import com.beldetor.business.R;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.entity.CWDealer;
import com.beldetor.library.view.xui.dialog.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Live hall: the router's live-hall page code opens it; the rooms of the stand-in are listed;
 * tapping one registers the dealer's live user for that room on the live server, keeps the entered
 * room where the room components read it and opens the room's live page. In a room, the anchor's
 * lot sheet pins a lot on the live server, and the owner's more panel shows the toggles that the
 * room keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class CWLiveRoomListActivityTest {

    /**
     * Holds the request log and the trust store path; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Answers come from files under stubs/server/data, and each request the server receives is
        // appended to requests.log, which server.requests() reads back.
        server = new BackendServer(new File("stubs/server/data"), folder.newFile("requests.log")).start();
        // The trust.p12 path lies in the temporary folder; tearDown clears the proxy properties
        // again after each test.
        BackendServer.setJvmProxy(server, folder.newFile("trust.p12"));
        CWAccount account = new CWAccount();
        account.setUserID(7);
        account.setSessionID("session-7");
        CWDealer dealer = new CWDealer();
        // The live user id "live-7" and the user id 7 are what the CreateLiveUser request must
        // carry as liveUserID and sourceID.
        dealer.setUserLiveID("live-7");
        dealer.setUserLiveName("车商7");
        account.setDealer(dealer);
        // Saved before any screen is built, so every screen in these tests finds this dealer as
        // the current user.
        UserUtils.saveUser(ApplicationProvider.getApplicationContext(), account);
    }

    @After
    public void tearDown() throws Exception {
        // Clears all four proxy properties so a later test in the same JVM does not reach a server
        // that has been shut down.
        for (String key : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(key);
        }
        server.shutdown();
    }

    @Test
    public void listsRoomsAndEntersOne() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The router handles the liveroomlist page link from a plain activity; the intent it
        // returns is reused to build the hall.
        Intent open = GoProtocolProcessUtils.processGo(from, "beldetor://gopage?page=liveroomlist", true);
        // getNextStartedActivity on the plain activity yields the intent the router started,
        // checked here only for its target class.
        assertEquals(CWLiveRoomListActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        CWLiveRoomListActivity hall = Robolectric.buildActivity(CWLiveRoomListActivity.class, open).setup().visible().get();
        ViewGroup rooms = hall.findViewById(R.id.recyclerView);
        // Rows arrive after the server answers, so poll until the room title appears among the
        // list's views.
        waitFor(() -> find(rooms, "周末专场直播") != null);
        assertNotNull(find(rooms, "直播中"));

        // Climbs from the title TextView to the ancestor that is a direct child of the
        // RecyclerView, and clicks that row view rather than the text.
        View row = find(rooms, "周末专场直播");
        while (row.getParent() != rooms) row = (View) row.getParent();
        row.performClick();
        // Entering the room completes after a server round trip, so poll until a current room has
        // been stored.
        waitFor(() -> SDKCWUserUtils.getCurrentLiveRoom(context) != null);
        assertEquals("R1", SDKCWUserUtils.getCurrentLiveRoom(context).getRoomID());
        // getNextStartedActivity removes the intent from the queue, so it is read only once, here.
        Intent page = shadowOf(hall).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("L1", page.getStringExtra(LiveRoomActivity.EXTRA_LIVE_ID));
        // Building the room page from that intent checks only that setup completes without
        // throwing.
        Robolectric.buildActivity(LiveRoomActivity.class, page).setup();

        // Scans the whole log, and if several CreateLiveUser requests were sent, the last one
        // wins; the fields sit under the body's param object.
        JSONObject sent = null;
        for (String line : server.requests()) {
            JSONObject request = JSON.parseObject(line);
            if (request.getString("path").endsWith("/CreateLiveUser")) sent = JSON.parseObject(request.getString("body")).getJSONObject("param");
        }
        assertNotNull(sent);
        assertEquals("L1", sent.getString("liveID"));
        assertEquals("live-7", sent.getString("liveUserID"));
        assertEquals("7", sent.getString("sourceID"));
    }

    @Test
    public void anchorExposureHidesItsProgressDialog() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        // Opens the goods sheet for live L1 as a dialog fragment in an AppCompat host.
        LiveClientGoodsFragment goods = LiveClientGoodsFragment.newInstance("L1", 1, null, true);
        goods.show(host.getSupportFragmentManager(), "goods");
        // The sheet's view and its "曝光" button appear only after it loads, so poll for both.
        waitFor(() -> goods.getView() != null && find(goods.getView(), "曝光") != null);
        find(goods.getView(), "曝光").performClick();
        // The LoadingDialog must already be the latest dialog right after the click, before any
        // looper idling.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        // That same dialog then has to stop showing; if it stays up, waitFor fails on timeout.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void morePanelKeepsTheMuteStateWhenBuiltAgain() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        LiveMoreComponent more = new LiveMoreComponent(host);
        // Initializes the component with a LiveContext for live L1 and G1 before any click.
        more.getComponent().onInit(new LiveContext(host, "L1", "G1", true, null));
        FragmentManager panels = host.getSupportFragmentManager();
        // The first click opens the panel, and idling the main looper commits the fragment
        // transaction so it can be found by tag.
        more.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The panel is found by its tag, and the click below goes to the parent of the "静音" label,
        // the item that holds the toggle, not the label itself.
        Fragment first = panels.findFragmentByTag("LiveMoreFragment");
        ((View) find(first.getView(), "静音").getParent()).performClick();
        more.performClick();
        // The second click must replace the panel: exactly one fragment, and a different instance
        // from the first, so the state shown comes from a rebuild.
        waitFor(() -> panels.getFragments().size() == 1 && panels.getFragments().get(0) != first);
        assertNotNull(find(panels.getFragments().get(0).getView(), "已静音"));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly,
     * or null; visibility is not checked.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Each of up to 200 rounds advances the main looper clock by 50 ms and sleeps 20 ms of real
     * time so server threads can run. At most 10 s of looper time and about 4 s of sleep pass
     * before the final assertion fails with "timed out".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
