package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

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

import server.BackendServer;

/**
 * D1: the vehicle detail, opened with auctionItemID as the lists open it, loads api/AuctionDealer/AIGetDetail
 * from the stand-in's sample data and shows the car with its bidding state and countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class CWAuctionVehicleDetailActivityTest {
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

    @Test
    public void showsCarStateAndCountdown() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CWAuctionVehicleDetailActivity.class)
                .putExtra("auctionItemID", 1001).putExtra("auctionSessionID", 501);
        CWAuctionVehicleDetailActivity activity = Robolectric.buildActivity(CWAuctionVehicleDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 200 && findText(root, "朗逸") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertNotNull("car name shown", findText(root, "大众 朗逸"));
        assertNotNull("bidding state shown", findText(root, "竞价"));
        TextView timer = activity.getTvIntro();
        assertTrue("countdown shown: " + timer.getText(), timer.getText().toString().matches(".*\\d+.*"));
    }
}
