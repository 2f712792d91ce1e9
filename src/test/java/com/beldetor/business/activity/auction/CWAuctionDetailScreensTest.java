package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.R;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;

/**
 * The detail screens opened as the lists open them, against the stand-in's sample data
 * (stubs/server/data): D1 a vehicle with its state and countdown, D3 a package lot with its cars,
 * D4 an offline session with its car and the sign-up button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CWAuctionDetailScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/server/data"), new File(folder.getRoot(), "requests.log")).start();
        CWAccount account = new CWAccount();
        account.setUserID(7);
        UserUtils.saveUser(ApplicationProvider.getApplicationContext(), account);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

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

    private static <T extends Activity> T open(Class<T> cls, String waitFor, String key, int id) throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), cls).putExtra(key, id);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 200 && findText(root, waitFor) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        return activity;
    }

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
        CWAuctionVehicleDetailActivity activity = open(CWAuctionVehicleDetailActivity.class, "朗逸", "auctionItemID", 1001);
        View root = activity.getWindow().getDecorView();
        assertNotNull("car name", findText(root, "大众 朗逸"));
        assertNotNull("bidding state", findText(root, "竞价"));
        assertTrue("countdown: " + activity.getTvIntro().getText(), activity.getTvIntro().getText().toString().matches(".*\\d+.*"));
        assertEquals(1001, lastParam("api/AuctionDealer/AIGetDetail").getIntValue("auctionItemID"));
    }

    @Test
    public void packageLotShowsItsCars() throws Exception {
        Activity activity = open(CWPackageAuctionDetailActivity.class, "飞度", "auctionItemID", 3001);
        View root = activity.getWindow().getDecorView();
        assertNotNull("lot", findText(root, "打包专场"));
        assertNotNull("first car of the lot", findText(root, "本田 飞度"));
        assertEquals(3001, lastParam("api/AuctionDealer/DbpAIGetDetail").getIntValue("auctionItemID"));
    }

    @Test
    public void offlineSessionShowsCarAndSignUp() throws Exception {
        Activity activity = open(CWXXAuctionDetailActivity.class, "卡罗拉", "auctionSessionID", 601);
        View root = activity.getWindow().getDecorView();
        assertNotNull("session", findText(root, "苏州线下专场"));
        assertNotNull("car of the session", findText(root, "丰田 卡罗拉"));
        assertEquals("我要报名", ((TextView) activity.findViewById(R.id.tvBottomSignUpEnter)).getText().toString());
        assertEquals(601, lastParam("api/XxpManage/XxpSessionCarDetail").getIntValue("auctionSessionID"));
    }
}
