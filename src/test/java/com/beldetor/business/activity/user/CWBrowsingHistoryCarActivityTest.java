/*
 * Opens the browsing history screen against a local BackendServer whose data folder holds only a
 * car footmark list of two cars, and checks that both car names become visible. setUp writes that
 * file, starts the server and saves a logged-in account. The test then drives the main looper
 * until the second car shows. The recursive shows helper finds a text anywhere in the visible view
 * tree. tearDown logs the account out and stops the server, so later tests start with no current
 * user and no running server.
 */
package com.beldetor.business.activity.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * The browsing history lists the cars that the back-end stand-in gives, under their day headers.
 */
@RunWith(RobolectricTestRunner.class)
public class CWBrowsingHistoryCarActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        // The server maps a request path to a JSON file under its data folder, so this file
        // answers requests to api/AuctionDealer/CarFootmarkList.
        File api = new File(folder.newFolder("data"), "api/AuctionDealer");
        api.mkdirs();
        Files.write(new File(api, "CarFootmarkList.json").toPath(), ("["
                + "{\"auctionItemID\":90001,\"auctionSessionID\":501,\"carName\":\"大众 朗逸 2019款\",\"updateTimeName\":\"今天\",\"auctionType\":1,\"minPrice\":7.2},"
                + "{\"auctionItemID\":90002,\"auctionSessionID\":501,\"carName\":\"丰田 卡罗拉 2020款\",\"updateTimeName\":\"昨天\",\"auctionType\":1,\"minPrice\":8.6}]")
                .getBytes(StandardCharsets.UTF_8));
        // The request log sits beside the data folder, not inside it, so it can never be served as
        // an answer.
        server = new BackendServer(new File(folder.getRoot(), "data"), new File(folder.getRoot(), "requests.log")).start();
        CWAccount account = new CWAccount();
        account.setUserID(7);
        account.setSessionID("session-7");
        account.setSessionKey("key-7");
        UserUtils.saveUser(context, account);
    }

    @After
    public void tearDown() throws Exception {
        UserUtils.logout(context);
        server.shutdown();
    }

    @Test
    public void historyListsItsCars() throws Exception {
        CWBrowsingHistoryCarActivity activity = Robolectric.buildActivity(CWBrowsingHistoryCarActivity.class,
                new Intent(context, CWBrowsingHistoryCarActivity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        // Each round moves the looper clock by 100 ms and sleeps 25 ms of real time so the server
        // and network threads can answer. The loop stops early once the second car appears and
        // gives up after 200 rounds (about 5 s of real time). The asserts that follow then fail if
        // the list never arrived.
        for (int i = 0; i < 200 && !shows(root, "丰田 卡罗拉 2020款"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(shows(root, "大众 朗逸 2019款"));
        assertTrue(shows(root, "丰田 卡罗拉 2020款"));
    }

    /**
     * Depth-first search that returns true at the first TextView whose text contains the given
     * string. Any view that is not shown prunes its whole subtree, so rows in a hidden container
     * never count.
     */
    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
