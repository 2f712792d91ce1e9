/*
 * Before each test, saves a logged-in dealer and starts a local BackendServer. Each test then
 * drives one tool screen under Robolectric and inspects both the intent or dialog it produces and
 * the request lines the server logged. The VIN test talks to the server directly, while the
 * payment test also calls setJvmProxy; tearDown clears the proxy properties after the server shuts
 * down. The local waitFor allows 600 rounds, since the payment flow passes through a confirm
 * dialog, a pay-parameter request and the Alipay SDK before its result dialog appears.
 */
package com.beldetor.business.activity.tool.chexingwuyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.R;
import com.beldetor.business.activity.tool.weibao.CWPaymentConfirmationActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Car model lookup: the VIN typed (spaces dropped) goes to the stand-in with the user's name, and
 * the model id it answers opens the standard configuration page. Report payment: the unpaid report
 * order goes to the stand-in for its Alipay order, which the Alipay SDK leaves unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class CWCarWorryFreeActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Serves answers from stubs/server/data and logs each request to requests.log for
        // server.requests().
        server = new BackendServer(new File("stubs/server/data"), folder.newFile("requests.log")).start();
        CWAccount account = new CWAccount();
        account.setUserID(7);
        // The login name "dealer7" is the queryUserName the VIN request must carry.
        account.setUserLoginName("dealer7");
        account.setSessionID("session-7");
        account.setBeldetorPersonMerchantID("501");
        UserUtils.saveUser(ApplicationProvider.getApplicationContext(), account);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Runs after every test, including the VIN test, which never set the proxy; clearing an
        // absent property does nothing.
        for (String key : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(key);
        }
    }

    @Test
    public void vinQueryOpensTheModelConfiguration() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Opened with the tag extra set to "车型无忧".
        CWCarWorryFreeActivity activity = Robolectric.buildActivity(CWCarWorryFreeActivity.class,
                new Intent(context, CWCarWorryFreeActivity.class).putExtra("tag", "车型无忧")).setup().visible().get();
        ((EditText) activity.findViewById(R.id.etVin)).setText(" LSVAU2A3 7N2183 620 ");
        // The VIN typed above has spaces at both ends and inside, and " LSVAU2A3 7N2183 620 " must
        // reach the server as the 17 characters "LSVAU2A37N2183620". Tapping tvParsing sends the
        // query, and the next screen starts only after the answer.
        activity.findViewById(R.id.tvParsing).performClick();

        // peekNextStartedActivity leaves the intent queued, so the get that follows still returns
        // it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CWCarConfigurationActivity.class.getName(), next.getComponent().getClassName());
        // "5012" is the model id in the server's stored answer for this VIN.
        assertEquals("5012", next.getStringExtra("carModelNowWorryId"));

        JSONObject sent = null;
        for (String line : server.requests()) {
            JSONObject request = JSON.parseObject(line);
            // vin and queryUserName are read from the top level of the request body, and the last
            // GetResolveVIN request wins.
            if (request.getString("path").endsWith("/GetResolveVIN")) sent = JSON.parseObject(request.getString("body"));
        }
        assertTrue(sent != null);
        assertEquals("LSVAU2A37N2183620", sent.getString("vin"));
        assertEquals("dealer7", sent.getString("queryUserName"));
    }

    @Test
    public void reportPaymentSendsTheOrderToAlipayAndShowsItUnpaid() throws Exception {
        // Only this test calls setJvmProxy; the trust store path lies in the temporary folder
        // root.
        BackendServer.setJvmProxy(server, new File(folder.getRoot(), "trust.p12"));
        Context context = ApplicationProvider.getApplicationContext();
        // As the maintenance query history opens it for an order waiting for payment.
        CWPaymentConfirmationActivity activity = Robolectric.buildActivity(CWPaymentConfirmationActivity.class,
                new Intent(context, CWPaymentConfirmationActivity.class).putExtra("brandId", 0).putExtra("brandName", "大众")
                        .putExtra("vin", "LSVAU2A37N2183620").putExtra("orderNo", "WB20261216001").putExtra("servicePrice", 30))
                .setup().visible().get();
        // The Alipay box becomes checked once the screen has loaded, so waitFor polls isChecked.
        CheckBox alipay = activity.findViewById(R.id.checkboxAlipay);
        waitFor(alipay::isChecked);
        // The points line joins "10积分" and "余额不足" with a tab, exactly as asserted.
        assertEquals("10积分\t余额不足", ((TextView) activity.findViewById(R.id.tvPoints)).getText().toString());

        // Commit opens a confirm AlertDialog, and its positive button starts the payment.
        activity.findViewById(R.id.btnPaymentCommit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The Alipay SDK finds no Alipay here and answers unpaid.
        waitFor(() -> {
            // Each round reads the latest dialog's message view, which is null for a dialog
            // without one, until it equals the failure text.
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return message != null && "亲，支付宝支付失败".equals(message.getText().toString());
        });
        // The order number must appear in the same logged request line as the pay-parameter path.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/saaswebapi/api/Pay/GetAliPayparmsByOrderNo") && r.contains("WB20261216001")));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 600 rounds of 50 ms looper time and 20 ms sleep gives 30 s of looper time and
        // about 12 s of real waiting before "timed out".
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
