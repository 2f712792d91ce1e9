/*
 * Exercises ServiceUtils.getService end to end. The CarService interface becomes a client whose
 * call posts to its @Api path on the host named by R.string.host, where a MockWebServer listens.
 * setUp saves an account whose session id, user id and session key the client puts into the body
 * and the signature; tearDown logs it out and stops the server. Each test queues one reply and
 * waits on an AtomicReference set from the callback. The tests cover a parsed success, a business
 * error code, a reply missing its code, and an expired session that sends a kick-off broadcast.
 */
package com.beldetor.library.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.library.R;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * ServiceUtils.getService against mockwebserver on the host that R.string.host names.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceUtilsTest {

    /**
     * The fields match the keys of each element of data in the reply, so one Car is filled per
     * element.
     */
    public static class Car {
        private int auctionItemID;
        private String carName;

        public int getAuctionItemID() {
            return auctionItemID;
        }

        public void setAuctionItemID(int auctionItemID) {
            this.auctionItemID = auctionItemID;
        }

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }
    }

    /**
     * Its auctionItemID is sent as a top-level key of the posted JSON body.
     */
    public static class CarRequest {
        private int auctionItemID;

        public int getAuctionItemID() {
            return auctionItemID;
        }

        public void setAuctionItemID(int auctionItemID) {
            this.auctionItemID = auctionItemID;
        }
    }

    public interface CarService {
        @Api("api/Auction/GetCarList")
        void getCarList(CarRequest request, BussinessCallBack<List<Car>> callBack);
    }

    private Context context;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        // The server binds to the host and port of R.string.host, so calls the client builds from
        // that setting reach it.
        URI host = URI.create(context.getString(R.string.host));
        server = new MockWebServer();
        // Activities left by other tests of this JVM answer a kick-off with UserHelper.logout, whose
        // device-status posts get their own answer here: queued, five of them would hold all of
        // the client's calls to this host and the call under test would wait behind them.
        server.setDispatcher(new QueueDispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                return "/api/Site/AddAppDeviceInfo".equals(request.getPath())
                        ? new MockResponse().setBody("{\"code\":1,\"message\":\"ok\"}") : super.dispatch(request);
            }
        });
        server.start(InetAddress.getByName(host.getHost()), host.getPort());

        // Session id session-7 and user id 7 are expected in the posted body, and key-7 signs it,
        // as the first test checks.
        CWAccount account = new CWAccount();
        account.setUserID(7);
        account.setSessionID("session-7");
        account.setSessionKey("key-7");
        UserUtils.saveUser(context, account);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the saved account so it does not carry into other tests in this JVM.
        UserUtils.logout(context);
        server.shutdown();
    }

    /**
     * Runs the main looper and sleeps 25 ms for up to 200 rounds, about 5 s. On timeout it returns
     * without failing, so the assertion after it reports the miss.
     */
    private static void idleUntil(AtomicReference<?> done) throws InterruptedException {
        for (int i = 0; i < 200 && done.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void typedCallPostsCommonParamsAndSignAndParsesData() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"code\":1,\"message\":\"ok\",\"totalCount\":2,\"data\":[{\"auctionItemID\":11,\"carName\":\"A4\"},{\"auctionItemID\":12,\"carName\":\"X1\"}]}"));
        final AtomicReference<List<Car>> result = new AtomicReference<>();
        final AtomicReference<Object> tag = new AtomicReference<>();
        CarRequest request = new CarRequest();
        request.setAuctionItemID(11);

        // getUserTag is read inside onSuccess, where it holds the reply's totalCount.
        ServiceUtils.getService(context, CarService.class).getCarList(request, new BussinessCallBack<List<Car>>() {
            @Override
            public void onSuccess(ResponseInfo<List<Car>> responseInfo) {
                tag.set(getUserTag());
                result.set(responseInfo.result);
            }
        });

        // A device-status post of an activity left by another test (see setUp) is not this call's.
        RecordedRequest recorded;
        // Takes requests until one is not a device-status post. takeRequest returns null after 10
        // s, which also ends the loop.
        do {
            recorded = server.takeRequest(10, TimeUnit.SECONDS);
        } while (recorded != null && "/api/Site/AddAppDeviceInfo".equals(recorded.getPath()));
        assertNotNull(recorded);
        assertEquals("/api/Auction/GetCarList", recorded.getPath());
        String body = recorded.getBody().readUtf8();
        JSONObject json = JSON.parseObject(body);
        assertEquals(11, json.getIntValue("auctionItemID"));
        // The client merges the request fields with the session id and login user id; the user id
        // is sent as the string "7".
        assertEquals("session-7", json.getString("sessionId"));
        assertEquals("7", json.getString("loginUserID"));
        // Sign is the lowercase MD5 of the exact body text followed by the session key.
        assertEquals(Utils.md5(body + "key-7").toLowerCase(), recorded.getHeader("Sign"));

        idleUntil(result);
        assertEquals(2, result.get().size());
        assertEquals("X1", result.get().get(1).getCarName());
        assertEquals(2, ((com.beldetor.library.entity.TotalCountData) tag.get()).getTotalCount());
    }

    @Test
    public void errorEnvelopeReachesBusinessException() throws Exception {
        // A negative code with a message goes to onBussinessException. onSuccess records "success"
        // so that reaching the wrong callback fails the assertion.
        server.enqueue(new MockResponse().setBody("{\"code\":-100,\"message\":\"保证金不足\",\"data\":null}"));
        final AtomicReference<String> error = new AtomicReference<>();

        ServiceUtils.getService(context, CarService.class).getCarList(new CarRequest(), new BussinessCallBack<List<Car>>() {
            @Override
            public void onSuccess(ResponseInfo<List<Car>> responseInfo) {
                error.set("success");
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                error.set(errorCode + ":" + errorMessage);
            }
        });

        idleUntil(error);
        assertEquals("-100:保证金不足", error.get());
    }

    @Test
    public void replyWithoutCodeReportsOneErrorAndFinishesOnce() throws Exception {
        // A reply with no code field is reported once as code -1 with the app's generic error
        // message.
        server.enqueue(new MockResponse().setBody("{\"message\":\"ok\",\"data\":[]}"));
        final List<String> calls = new CopyOnWriteArrayList<>();
        final AtomicReference<Object> finished = new AtomicReference<>();

        ServiceUtils.getService(context, CarService.class).getCarList(new CarRequest(), new BussinessCallBack<List<Car>>() {
            @Override
            public void onSuccess(ResponseInfo<List<Car>> responseInfo) {
                calls.add("success");
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                calls.add(errorCode + ":" + errorMessage);
            }

            @Override
            public void onFinish() {
                calls.add("finish");
                finished.set(this);
            }
        });

        idleUntil(finished);
        // Waits past the first onFinish and drains the looper again, so any second error or finish
        // would be recorded before the comparison.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("-1:程序开小差了", "finish"), calls);
    }

    @Test
    public void expiredSessionSendsKickOff() throws Exception {
        // Code -4 makes the client send a local broadcast with the kick-off action. The receiver
        // is registered before the call so it cannot miss it.
        server.enqueue(new MockResponse().setBody("{\"code\":-4,\"message\":\"expired\"}"));
        final AtomicReference<Intent> kicked = new AtomicReference<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                kicked.set(intent);
            }
        }, new IntentFilter("com.beldetor.business.Intent_ACTION_KICK_OFF"));

        ServiceUtils.getService(context, CarService.class).getCarList(new CarRequest(), new BussinessCallBack<List<Car>>() {
            @Override
            public void onSuccess(ResponseInfo<List<Car>> responseInfo) {
            }
        });

        idleUntil(kicked);
        assertTrue(kicked.get() != null);
    }
}
