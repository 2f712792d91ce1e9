package com.beldetor.business.activity.tool.chexingwuyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import java.time.Duration;

import server.BackendServer;

/**
 * Car model lookup: the VIN typed (spaces dropped) goes to the stand-in with the user's name, and
 * the model id it answers opens the standard configuration page.
 */
@RunWith(RobolectricTestRunner.class)
public class CWCarWorryFreeActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/server/data"), folder.newFile("requests.log")).start();
        CWAccount account = new CWAccount();
        account.setUserID(7);
        account.setUserLoginName("dealer7");
        account.setSessionID("session-7");
        UserUtils.saveUser(ApplicationProvider.getApplicationContext(), account);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void vinQueryOpensTheModelConfiguration() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        CWCarWorryFreeActivity activity = Robolectric.buildActivity(CWCarWorryFreeActivity.class,
                new Intent(context, CWCarWorryFreeActivity.class).putExtra("tag", "车型无忧")).setup().visible().get();
        ((EditText) activity.findViewById(R.id.etVin)).setText(" LSVAU2A3 7N2183 620 ");
        activity.findViewById(R.id.tvParsing).performClick();

        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CWCarConfigurationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5012", next.getStringExtra("carModelNowWorryId"));

        JSONObject sent = null;
        for (String line : server.requests()) {
            JSONObject request = JSON.parseObject(line);
            if (request.getString("path").endsWith("/GetResolveVIN")) sent = JSON.parseObject(request.getString("body"));
        }
        assertTrue(sent != null);
        assertEquals("LSVAU2A37N2183620", sent.getString("vin"));
        assertEquals("dealer7", sent.getString("queryUserName"));
    }
}
