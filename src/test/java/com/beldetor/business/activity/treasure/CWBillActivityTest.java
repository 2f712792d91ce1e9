/*
 * Before each test, saves dealer 7 and starts a local BackendServer. Each test builds the bill
 * screen and polls the main looper until rows or the empty text appear. The first test reads the
 * ListView's row views and the GetBillData request body from the server's log. The second swaps in
 * a server whose only answer holds no bills, replacing the field so that tearDown stops the new
 * one.
 */
package com.beldetor.business.activity.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.R;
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
 * Bills: the first page (page 1) is asked of the stand-in and each bill shows its title, amount and
 * date.
 */
@RunWith(RobolectricTestRunner.class)
public class CWBillActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Answers come from stubs/server/data, and each request is logged to requests.log for
        // server.requests().
        server = new BackendServer(new File("stubs/server/data"), folder.newFile("requests.log")).start();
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
    public void listsTheBills() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        CWBillActivity activity = Robolectric.buildActivity(CWBillActivity.class, new Intent(context, CWBillActivity.class)).setup().visible().get();
        ListView bills = activity.findViewById(R.id.lvBill);
        // Up to 200 rounds of 50 ms looper time and 20 ms sleep, until the ListView has at least
        // two child views; only rows laid out on screen count as children.
        for (int i = 0; i < 200 && bills.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Exactly two rows are expected from the stored answer.
        assertEquals(2, bills.getChildCount());
        assertEquals("竞拍服务费", ((TextView) bills.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("2024-05-02 15:30:00", ((TextView) bills.getChildAt(1).findViewById(R.id.tvTime)).getText().toString());
        // Only the suffix "元" is checked, so the amount's number format is left open.
        assertTrue(((TextView) bills.getChildAt(0).findViewById(R.id.tvAmount)).getText().toString().endsWith("元"));

        String sent = null;
        // The body of the last GetBillData request in the log is kept.
        for (String line : server.requests()) {
            if (JSON.parseObject(line).getString("path").endsWith("/GetBillData")) sent = JSON.parseObject(line).getString("body");
        }
        // The first page requested is numbered 1, not 0.
        assertEquals(1, JSON.parseObject(sent).getIntValue("pageNo"));
    }

    @Test
    public void anAnswerWithoutBillsLeavesTheLoadingState() throws Exception {
        // The setUp server is stopped first; the new one goes into the same field, so tearDown
        // shuts down this one.
        server.shutdown();
        File data = folder.newFolder("data");
        File file = new File(data, "api/Bill/GetBillData.json");
        file.getParentFile().mkdirs();
        // The answer has code 1 but data null.
        Files.write(file.toPath(), "{\"code\":1,\"message\":\"ok\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
        // Logs to empty.log because requests.log already exists in the folder, and
        // TemporaryFolder.newFile throws on an existing name.
        server = new BackendServer(data, folder.newFile("empty.log")).start();
        Context context = ApplicationProvider.getApplicationContext();
        CWBillActivity activity = Robolectric.buildActivity(CWBillActivity.class, new Intent(context, CWBillActivity.class)).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        // Polls until "暂无数据" is shown, bounded like the first test at 200 rounds.
        for (int i = 0; i < 200 && !shows(root, "暂无数据"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(shows(root, "暂无数据"));
    }

    private static boolean shows(View view, String text) {
        // Matches only a shown TextView, meaning it and its ancestors are visible, with exactly
        // the given text; the search stops at the first match.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
