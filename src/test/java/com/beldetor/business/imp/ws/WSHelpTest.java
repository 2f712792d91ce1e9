/*
 * Robolectric tests of the live websocket layer. setUp serves GetWebSocketServerUrl with a local
 * ws URL from the same BackendServer and saves user 7. The first test gets that URL through both
 * forms of the helper, adds a watcher, and starts WSHelp. It then waits for the register frame in
 * the request log, checks the clock offset, and pushes a type-13 frame through the server. The
 * second test uses a MockWebServer that never answers, to see a second attempt. WSHelp and
 * WSConcreteWatched are reached through getInstance, so the cleanup in tearDown and in the finally
 * blocks keeps one test's socket or watcher from leaking into the next.
 */
package com.beldetor.business.imp.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.beldetor.business.entity.auction.CWAuctionReceivePrice;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.impl.WSConcreteWatched;
import com.beldetor.business.util.help.CWWebSocketServerUrlHelper;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import server.BackendServer;

/**
 * The live bidding channel: the URL from the server, WSHelp connecting over WsManager, registering
 * the dealer, taking the server time, and a price push (type 13) reaching a watcher; a server that
 * never answers the connection is given up within seconds and tried again.
 */
@RunWith(RobolectricTestRunner.class)
public class WSHelpTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        File data = folder.newFolder("data");
        // The first test relies on the BackendServer also accepting the websocket at this address,
        // because the register frame shows up in its request log.
        File api = new File(data, "api/WebConfig");
        api.mkdirs();
        Files.write(new File(api, "GetWebSocketServerUrl.json").toPath(),
                "{\"url\":\"ws://127.0.0.1:8080/ws\"}".getBytes(StandardCharsets.UTF_8));
        server = new BackendServer(data, new File(folder.getRoot(), "requests.log")).start();
        CWAccount account = new CWAccount();
        account.setUserID(7);
        UserUtils.saveUser(context, account);
    }

    @After
    public void tearDown() throws Exception {
        // WSHelp is reached through getInstance, so any socket opened by a test is closed here
        // before the next test runs.
        WSHelp.getInstance().disconnect();
        UserUtils.logout(context);
        server.shutdown();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // idle runs only what is already queued. The 25 ms sleeps give socket and HTTP threads
        // time to post, for about 5 seconds in all.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void pricePushReachesWatcher() throws Exception {
        final AtomicReference<String> url = new AtomicReference<>();
        // The callback form fills url asynchronously. The no-argument call on the next line must
        // return the same value.
        new CWWebSocketServerUrlHelper(context).getWebSocketServerUrl(new CWWebSocketServerUrlHelper.WebSocketServerUrlCallback() {
            @Override
            public void callback(String data) {
                url.set(data);
            }
        });
        idleUntil(() -> url.get() != null);
        assertEquals("ws://127.0.0.1:8080/ws", url.get());
        assertEquals(url.get(), new CWWebSocketServerUrlHelper(context).getWebSocketServerUrl());

        final AtomicReference<Object> pushed = new AtomicReference<>();
        WSWatcher watcher = new WSWatcher() {
            @Override
            public void updateNotify(int messageType, Object data) {
                // Only price pushes of type 13 are captured. Every other message type reaching the
                // watcher is ignored.
                if (messageType == 13) {
                    pushed.set(data);
                }
            }
        };
        // The watcher is added before init and removed in finally, so it never stays on the shared
        // WSHelp after the test.
        WSHelp.getInstance().add(watcher);
        try {
            WSHelp.getInstance().init(context, url.get());
            // the dealer registers with a type-12 message once the socket is open
            idleUntil(() -> requestsContain("\\\"MessageType\\\":12"));
            // The complete register frame is {"MessageType":12,"Data":{"Did":7}}, and Did equals
            // the saved user id.
            assertTrue(requestsContain("{\\\"MessageType\\\":12,\\\"Data\\\":{\\\"Did\\\":7}}"));
            // the server time (type 5, sent first by the server) moved the clock offset
            assertTrue(Math.abs(WSHelp.getInstance().getServerNowTime() - System.currentTimeMillis()) < 60_000);

            // aid is sent as the string "321" and read back as the int 321, while bp stays the
            // string "56000".
            server.push("{\"MessageType\":13,\"Data\":{\"aid\":\"321\",\"bp\":\"56000\"}}");
            idleUntil(() -> pushed.get() != null);
            CWAuctionReceivePrice price = (CWAuctionReceivePrice) pushed.get();
            assertEquals(321, price.getAid());
            assertEquals("56000", price.getBp());
        } finally {
            WSHelp.getInstance().remove(watcher);
        }
    }

    @Test
    public void stalledServerFailsWithinSecondsAndIsRetried() throws Exception {
        // a server that takes the upgrade request and never answers it
        MockWebServer stalled = new MockWebServer();
        // Every request, including the websocket upgrade, gets NO_RESPONSE, so the handshake hangs
        // until the client gives up.
        stalled.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE);
            }
        });
        stalled.start();
        try {
            WSConcreteWatched.getInstance().init(stalled.url("/ws").toString());
            // Waits up to 400 rounds of 25 ms, about 10 seconds, for the request count to reach 2.
            for (int i = 0; i < 400 && stalled.getRequestCount() < 2; i++) {
                Thread.sleep(25);
            }
            // the first attempt timed out and the failure handling opened a second one
            assertTrue(stalled.getRequestCount() >= 2);
        } finally {
            shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            stalled.shutdown();
            // Both calls act on the shared WSConcreteWatched and run in finally, so they happen
            // even when the assertion fails.
            WSConcreteWatched.getInstance().disconnect();
            WSConcreteWatched.getInstance().destroy();
        }
    }

    private boolean requestsContain(String text) {
        // Any error while reading or scanning the log counts as "not yet", so idleUntil keeps
        // polling instead of failing.
        try {
            for (String line : server.requests()) {
                if (line.contains(text)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
