package com.beldetor.business.activity.tool.weibao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** H3: the maintenance history offers 查看报告 on a paid order whose report is made (status 0902, code 1). */
@RunWith(RobolectricTestRunner.class)
public class CWWeibaoHistoryActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void paidOrderOffersItsReport() throws Exception {
        BackendServer server = new BackendServer(new File("stubs/server/data"), folder.newFile("requests.log")).start();
        try {
            CWAccount account = new CWAccount();
            account.setUserID(7);
            account.setSessionID("session-7");
            UserUtils.saveUser(ApplicationProvider.getApplicationContext(), account);
            CWWeibaoHistoryActivity activity = Robolectric.buildActivity(CWWeibaoHistoryActivity.class).setup().visible().get();
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < 200 && !texts.contains("查看报告"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
                texts.clear();
                shownTexts(activity.getWindow().getDecorView(), texts);
            }
            assertTrue(texts.toString(), texts.contains("查看报告"));
        } finally {
            server.shutdown();
        }
    }

    private static void shownTexts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
