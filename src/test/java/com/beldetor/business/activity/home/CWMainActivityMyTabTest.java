package com.beldetor.business.activity.home;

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
 * The main screen opened on its My tab against the back-end stand-in, with a saved user.
 */
@RunWith(RobolectricTestRunner.class)
public class CWMainActivityMyTabTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        File data = folder.newFolder("data");
        write(data, "api/User/UserInfoDealerV2.json",
                "{\"userID\":7,\"userLoginName\":\"13800000007\",\"mobile\":\"13800000007\",\"sessionID\":\"session-7\",\"sessionKey\":\"key-7\","
                        + "\"dealer\":{\"dealerName\":\"李四车行\",\"telephone\":\"13800000007\",\"applyStatus\":2}}");
        server = new BackendServer(data, new File(folder.getRoot(), "requests.log")).start();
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
    public void myTabShowsTheUsersData() throws Exception {
        Intent intent = new Intent(context, CWMainActivity.class).putExtra("currentId", CWMainActivity.tabMyOfMain);
        CWMainActivity activity = Robolectric.buildActivity(CWMainActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        idleUntil(root, "李四车行");
        assertTrue(shows(root, "李四车行"));
    }

    private static void write(File data, String path, String json) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void idleUntil(View root, String text) throws InterruptedException {
        for (int i = 0; i < 200 && !shows(root, text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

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
