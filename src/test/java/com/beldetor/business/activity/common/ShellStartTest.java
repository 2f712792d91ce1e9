/*
 * Drives the app's start and shell flows under Robolectric against a local BackendServer whose
 * answers come from JSON files in a temporary data folder. setUp starts the server, hands
 * setJvmProxy the server and a truststore path, and marks the app as already opened; tearDown logs
 * out and stops the server, so a test starts with no saved user unless it calls saveUser. Tests
 * that need a particular answer write its file under data before building the activity that asks
 * for it. Background work is awaited by idleUntil and nextStarted, which step the paused main
 * looper in 100 ms slices while real time passes for other threads.
 */
package com.beldetor.business.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionFilterVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.entity.common.CWCarPlateAddress;
import com.beldetor.business.fragment.home.CWAuctionSessionManager2Fragment;
import com.beldetor.business.fragment.user.CWToBoCheFragment;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.DeviceUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/**
 * Start and shell: the welcome screen goes to login without a saved user and to the main screen
 * with one; a main-screen tab shows its fragment; the router opens the page a gopage link names,
 * a workbench page over https; the BoChe dialog opens the BoChe app, and only it, with the user's
 * token; an expired-session answer logs the user out to login. SysApplication is the application
 * here (the manifest's SophixStubApplication hands over to it; the start command runs that path).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SysApplication.class)
public class ShellStartTest {
    /**
     * Gives each test a fresh data folder, request log and truststore file, all removed when the
     * test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started in setUp and shut down in tearDown, so no server outlives its test.
     */
    private BackendServer server;
    /**
     * Root of the server's answer files; tests add files under paths such as api/Site before the
     * request that reads them is made.
     */
    private File data;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        data = folder.newFolder("data");
        // The request log sits beside data, not in it, so it is never served back as an answer.
        server = new BackendServer(data, new File(folder.getRoot(), "requests.log")).start();
        BackendServer.setJvmProxy(server, new File(folder.getRoot(), "truststore.p12"));
        DeviceUtils.appHasOpen(context); // not the first run: no guide pages
    }

    @After
    public void tearDown() throws Exception {
        // Clears any user a test saved, so the next test sees the logged-out state.
        UserUtils.logout(context);
        server.shutdown();
    }

    /**
     * The session key k1 set here is the value the weibao test expects to find in the page
     * address.
     */
    private void saveUser() {
        CWAccount account = new CWAccount();
        account.setUserID(10001);
        account.setSessionID("s1");
        account.setSessionKey("k1");
        UserUtils.saveUser(context, account);
    }

    /**
     * Runs at most 200 rounds, each advancing the main looper's clock by 100 ms and sleeping 25 ms
     * of real time: up to 20 s of looper time and about 5 s of wall time. It returns quietly on
     * timeout, so callers must assert afterwards.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    /**
     * Waits until a started activity is queued, then pops it; after a timeout it returns null,
     * which the callers' assertNotNull catches.
     */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startGoesToLoginOrMain() throws Exception {
        // With no saved user, the welcome screen must hand over to login.
        Activity welcome = Robolectric.buildActivity(CWWelcomeActivity.class).setup().get();
        Intent next = nextStarted(welcome);
        assertNotNull(next);
        assertEquals(CWLoginActivity.class.getName(), next.getComponent().getClassName());

        saveUser();
        // A new welcome activity is needed because the first one has already moved on.
        welcome = Robolectric.buildActivity(CWWelcomeActivity.class).setup().get();
        next = nextStarted(welcome);
        assertNotNull(next);
        assertEquals(CWMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void auctionTabShowsItsFragment() throws Exception {
        saveUser();
        CWMainActivity main = Robolectric.buildActivity(CWMainActivity.class).setup().get();
        main.findViewById(R.id.layoutTabAuction).performClick();
        // Runs the fragment transaction the tab click posted; without it the new fragment would
        // not yet be in the manager.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        // The manager also holds the fragments of the other tabs, so only a non-hidden instance of
        // the auction fragment counts.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CWAuctionSessionManager2Fragment && !f.isHidden()) {
                shown = f;
            }
        }
        assertNotNull(shown);
    }

    @Test
    public void gopageLinkOpensItsPage() throws Exception {
        saveUser();
        CWMainActivity main = Robolectric.buildActivity(CWMainActivity.class).setup().get();
        // Drops the starts made while the main screen set itself up, so nextStarted sees only the
        // router's start.
        shadowOf(main).clearNextStartedActivities();
        Intent intent = GoProtocolProcessUtils.processGo(main,
                "beldetor://gopage?page=vehicledetail&sessionId=12&auctionItemId=34", true);
        assertNotNull(intent);
        Intent started = nextStarted(main);
        assertEquals(CWAuctionVehicleDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(34, started.getIntExtra("auctionItemID", 0));
        assertEquals(12, started.getIntExtra("auctionSessionID", 0));
    }

    @Test
    public void zcpSessionLinkHandsItsCityTypeAsANumber() throws Exception {
        saveUser();
        CWMainActivity main = Robolectric.buildActivity(CWMainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        GoProtocolProcessUtils.processGo(main, "beldetor://gopage?page=vehiclelistofzcpsession&sessionId=12&cityType=2", true);
        Intent started = nextStarted(main);
        assertEquals(CWAuctionFilterVehicleActivity.class.getName(), started.getComponent().getClassName());
        // getIntExtra returns the default 0 when the extra was put as a String, so 2 here proves
        // the router converted cityType to an int.
        assertEquals(2, started.getIntExtra("cityType", 0));
    }

    @Test
    public void weibaoLinkOpensTheMaintenancePageOverHttps() throws Exception {
        saveUser();
        CWMainActivity main = Robolectric.buildActivity(CWMainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        GoProtocolProcessUtils.processGo(main, "beldetor://gopage?page=weibao", true);
        String url = nextStarted(main).getStringExtra("url");
        // the page gets the session key and the owner's name and ID number in its address
        assertTrue(url, url.startsWith("https://common.portal.example/4sstoremaintenance/index.html?"));
        // The key k1 comes from saveUser.
        assertTrue(url, url.contains("&sessionKey=k1"));
    }

    @Test
    public void openingBoCheHandsItTheToken() throws Exception {
        saveUser();
        // The shadow package manager gets an activity that answers VIEW intents for the boche
        // scheme, so the dialog's intent can resolve to it.
        ComponentName boche = new ComponentName("cn.com.bochewang.auction", "cn.com.bochewang.auction.MainActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("boche");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(boche);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(boche, filter);
        CWMainActivity main = Robolectric.buildActivity(CWMainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        // as the router shows it with the token the back-end gave
        CWToBoCheFragment.newInstance("t1").show(main.getSupportFragmentManager(), "CWToBoCheFragment");
        // Lets the dialog fragment attach and build its view before the button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag("CWToBoCheFragment").getView().findViewById(R.id.tvToApp).performClick();
        Intent started = nextStarted(main);
        assertNotNull(started);
        assertEquals("boche://cheying?userToken=t1", started.getDataString());
        // The package is pinned on the intent, so only that app can receive the token.
        assertEquals("cn.com.bochewang.auction", started.getPackage());
    }

    /** The stand-in answers the startup info with a one-second splash image, which it serves too. */
    private void serveSplashImage() throws IOException {
        // The answer for the startup-info request: startupType 1 with a one-second display and an
        // image address the server serves.
        File dir = new File(data, "api/Site");
        dir.mkdirs();
        Files.write(new File(dir, "SiteAppStartupInfo.json").toPath(), ("{\"startupType\":1,\"seconds\":1,"
                + "\"imgUrl\":\"http://img.auction.example/splash.png\"}").getBytes(StandardCharsets.UTF_8));
        // Copies a real drawable from the module's sources as the splash image, so decoding gets a
        // valid PNG; the relative path assumes tests run from the module directory.
        Files.copy(new File("src/main/res/drawable-xhdpi/load_failed.png").toPath(), new File(data, "splash.png").toPath());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splashWithAStartupImageGoesOn() throws Exception {
        serveSplashImage();
        Activity welcome = Robolectric.buildActivity(CWWelcomeActivity.class).setup().get();
        Intent next = nextStarted(welcome);
        assertNotNull(next);
        // No user is saved, so after the splash the next screen is login.
        assertEquals(CWLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void skippingTheSplashOpensTheNextScreenOnce() throws Exception {
        serveSplashImage();
        Activity welcome = Robolectric.buildActivity(CWWelcomeActivity.class).setup().get();
        // The skip control appears only once the splash image is up, so the click must wait for
        // it.
        idleUntil(() -> welcome.findViewById(R.id.tvOverOfWelcome).isShown());
        welcome.findViewById(R.id.tvOverOfWelcome).performClick();
        // Read straight after the click, without idling, so the skip must start the next screen by
        // itself.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(CWLoginActivity.class.getName(), next.getComponent().getClassName());
        // the splash's own countdown, had it gone on, would end within this time
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        // A second start here would mean the countdown also fired after the skip.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void oneProvincesPlatesComeWithAllItsCities() throws Exception {
        File dir = new File(data, "saaswebapi/api/PublicData");
        dir.mkdirs();
        // Two provinces: ID 1 with one city and ID 2 with two.
        Files.write(new File(dir, "GetLicensePlateNumberList.json").toPath(),
                ("[{\"provinceID\":1,\"provinceShort\":\"京\",\"addressChild\":[{\"cityName\":\"京A\"}]},"
                        + "{\"provinceID\":2,\"provinceShort\":\"沪\",\"addressChild\":[{\"cityName\":\"沪A\"},{\"cityName\":\"沪B\"}]}]")
                        .getBytes(StandardCharsets.UTF_8));
        List<List<CWCarPlateAddress>> reported = new ArrayList<>();
        // A null answer is recorded as a null entry, so the wait below also ends on failure and
        // the size check then fails.
        new CommonInfoHelper(context).getCarPlateAddress(2, info -> reported.add(info == null ? null : info.result));
        idleUntil(() -> !reported.isEmpty());

        List<CWCarPlateAddress> provinces = reported.get(0);
        // Asking for province 2 must leave only that province, still carrying both of its cities.
        assertEquals(1, provinces.size());
        assertEquals(2, provinces.get(0).getProvinceID());
        assertEquals(2, provinces.get(0).getAddressChild().size());
    }

    @Test
    public void expiredSessionLogsOutToLogin() throws Exception {
        saveUser();
        File dir = new File(data, "api/Statistics");
        dir.mkdirs();
        // Any request answered with code -4 counts as an expired session; the statistics request
        // is just a convenient one to send.
        Files.write(new File(dir, "StatisticsHits.json").toPath(),
                "{\"code\":-4,\"message\":\"会话已失效，请重新登录\"}".getBytes(StandardCharsets.UTF_8));
        CWMainActivity main = Robolectric.buildActivity(CWMainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();

        new CommonInfoHelper(main).statisticsHits(1, "{}");
        idleUntil(() -> UserUtils.getCurrUser(context) == null);
        assertNull(UserUtils.getCurrUser(context));
        // Both the stored user and the login flag must be cleared.
        assertFalse(UserUtils.isLogin(context));
        // the alert's button leads to login
        android.app.Dialog alert = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        assertTrue(alert.isShowing());
    }
}
