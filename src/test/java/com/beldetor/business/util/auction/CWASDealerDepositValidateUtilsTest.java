/*
 * Tests CWASDealerDepositValidateUtils against a BackendServer whose AIDealerDepositValidate
 * answer is rewritten for each case. check logs in if asked, writes the answer with the given
 * messageType, and calls dealerDepositValidate for item 1001. It then polls until the callback has
 * stored an id in toBid or a dialog has appeared. The tests cover four cases: the go-ahead answer,
 * two recharge answers, a login that happens after the utils are built, and no login at all. setUp
 * starts without a logged-in user, so each test sets the login state it needs.
 */
package com.beldetor.business.util.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.activity.user.CWCashDepositActivity;
import com.beldetor.business.activity.user.CWCashInsDepositActivity;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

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
 * The deposit check before a bid (api/AuctionDealer/AIDealerDepositValidate): messageType 0 goes
 * straight on to the bid; the recharge answers ask first and then open the recharge screen the
 * code names for them; without a login nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CWASDealerDepositValidateUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private File answer;
    private FragmentActivity activity;
    /**
     * Zero means the bid callback has not run. This works because the item id used, 1001, is never
     * 0.
     */
    private final AtomicInteger toBid = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer = new File(data, "api/AuctionDealer/AIDealerDepositValidate.json");
        answer.getParentFile().mkdirs();
        server = new BackendServer(data, new File(folder.getRoot(), "requests.log")).start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void check(int messageType, boolean login) throws Exception {
        if (login) {
            CWAccount account = new CWAccount();
            account.setUserID(7);
            UserUtils.saveUser(activity, account);
        }
        // Only messageType changes between cases. The message text stays the same.
        Files.write(answer.toPath(), ("{\"messageType\":" + messageType + ",\"message\":\"保证金不足\"}").getBytes(StandardCharsets.UTF_8));
        new CWASDealerDepositValidateUtils(activity).dealerDepositValidate(1001, id -> toBid.set(id));
        // Stops on whichever comes first, the callback or any dialog, with a limit of about 5
        // seconds.
        for (int i = 0; i < 200 && toBid.get() == 0 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void enoughDepositGoesOnToTheBid() throws Exception {
        check(0, true);
        assertEquals(1001, toBid.get());
        // get(0) is the first logged request. Only the validate call is expected to reach the
        // server here.
        JSONObject body = JSONObject.parseObject(JSONObject.parseObject(server.requests().get(0)).getString("body"));
        JSONObject param = body.containsKey("param") ? body.getJSONObject("param") : body;
        assertEquals(1001, param.getIntValue("auctionItemID"));
        assertEquals(7, param.getIntValue("dealerID"));
    }

    @Test
    public void rechargeAnswersOpenTheirRechargeScreens() throws Exception {
        // Each row holds the messageType, the recharge activity the positive button must open, and
        // the expected payType: 2 leads to CWCashInsDepositActivity with payType 3, and 4 leads to
        // CWCashDepositActivity with payType 2.
        Object[][] cases = {{2, CWCashInsDepositActivity.class, 3}, {4, CWCashDepositActivity.class, 2}};
        for (Object[] c : cases) {
            // Without the reset, the second row would see the first row's dialog and stop polling
            // early.
            ShadowDialog.reset();
            check((Integer) c[0], true);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotNull("dialog for type " + c[0], dialog);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) c[1]).getName(), next.getComponent().getClassName());
            // The expected Integer and the boxed int from getIntExtra are compared as objects,
            // with 0 as the default when the extra is missing.
            assertEquals(c[2], next.getIntExtra("payType", 0));
        }
        // Neither recharge answer may call the bid callback.
        assertEquals(0, toBid.get());
    }

    @Test
    public void userWhoLogsInAfterTheUtilsAreBuiltIsSentAsDealer() throws Exception {
        // The utils are built while logged out and used after login. The dealerID sent must
        // therefore be read at call time, not when the utils are constructed.
        UserUtils.logout(activity);
        CWASDealerDepositValidateUtils utils = new CWASDealerDepositValidateUtils(activity);
        CWAccount account = new CWAccount();
        account.setUserID(7);
        UserUtils.saveUser(activity, account);
        Files.write(answer.toPath(), "{\"messageType\":0}".getBytes(StandardCharsets.UTF_8));
        utils.dealerDepositValidate(1001, id -> toBid.set(id));
        // Waits only on the callback, because a messageType of 0 should open no dialog.
        for (int i = 0; i < 200 && toBid.get() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        JSONObject body = JSONObject.parseObject(JSONObject.parseObject(server.requests().get(0)).getString("body"));
        JSONObject param = body.containsKey("param") ? body.getJSONObject("param") : body;
        assertEquals(7, param.getIntValue("dealerID"));
    }

    @Test
    public void withoutLoginNothingIsSent() throws Exception {
        UserUtils.logout(activity);
        // Without a login, check ends on the dialog check because the callback never runs.
        check(0, false);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, toBid.get());
        // No line in the log mentions the endpoint, which proves the check stopped before any
        // request was made.
        assertTrue(server.requests().stream().noneMatch(line -> line.contains("AIDealerDepositValidate")));
    }
}
