/*
 * Drives CWShareUtils.share from a running CWHelpSellRecordActivity against a local BackendServer
 * whose replies are files in a temporary folder. setUp writes those replies, starts the server
 * with a request log and saves an account with a user id and session id; tearDown stops the
 * server. The test waits for the share board fragment to appear, then reads the request log to
 * check the parameters of the share request.
 */
package com.beldetor.business.util.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.activity.helpsell.CWHelpSellRecordActivity;
import com.beldetor.business.util.CWShareUtils;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import server.BackendServer;

/**
 * Sharing a session: the public config and then the share content of that session are asked of
 * the stand-in, and the share board opens on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CWShareUtilsTest {

    /**
     * Gives each test a fresh folder for the replies and the request log, removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        // Each reply file sits under data at its request path plus .json. The public config reply
        // carries isOpenCcbj 0.
        write(data, "api/WebConfig/PublicConfig.json", "{\"isOpenCcbj\":0}");
        write(data, "api/AuctionDealer/AuctionCarShare.json", "{\"shareTitle\":\"周末专场\",\"shareUrl\":\"http://127.0.0.1:8080/s/5\",\"shareContent\":\"30台车\"}");
        server = new BackendServer(data, new File(folder.getRoot(), "requests.log")).start();
        CWAccount account = new CWAccount();
        account.setUserID(7);
        account.setSessionID("session-7");
        UserUtils.saveUser(ApplicationProvider.getApplicationContext(), account);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void asksForTheShareAndShowsTheBoard() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        CWHelpSellRecordActivity host = Robolectric.buildActivity(CWHelpSellRecordActivity.class,
                new Intent(context, CWHelpSellRecordActivity.class)).setup().visible().get();
        // The arguments 1 and 5 reappear in the request as shareType and shareObjID, which are
        // checked below.
        new CWShareUtils(host).share(1, 5, false);
        // Polls for up to 200 rounds, stopping as soon as a fragment tagged dialog exists. Each
        // round advances the main looper 50 ms and sleeps 20 ms so the reply from the network
        // thread can arrive.
        for (int i = 0; i < 200 && host.getSupportFragmentManager().findFragmentByTag("dialog") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        Fragment board = host.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(board instanceof CWTopShareBoardFragment);

        JSONObject sent = null;
        // Each log line is a JSON record holding the path and the raw body. The last
        // AuctionCarShare request wins, and its arguments sit under param in the body.
        for (String line : server.requests()) {
            JSONObject request = JSON.parseObject(line);
            if (request.getString("path").endsWith("/AuctionCarShare")) sent = JSON.parseObject(request.getString("body")).getJSONObject("param");
        }
        assertNotNull(sent);
        assertEquals(1, sent.getIntValue("shareType"));
        assertEquals(5, sent.getIntValue("shareObjID"));
    }

    /**
     * Creates any missing parent folders so nested request paths can be written.
     */
    private static void write(File dir, String path, String content) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}
