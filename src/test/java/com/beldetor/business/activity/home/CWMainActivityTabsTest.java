/*
 * Checks the main screen's Home tab list and the paging of the private-tab list under Robolectric
 * against a local BackendServer. setUp writes the Home list and user-info answers into a temporary
 * data folder, starts the server and saves user 7; tearDown logs out and stops it. One test reads
 * the rendered cars from the Home tab; the other hosts the private-list fragment on its own,
 * forces a load-more and a pull to refresh to overlap, and reads the order of requested pages from
 * server.requests().
 */
package com.beldetor.business.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.beldetor.business.R;
import com.beldetor.business.fragment.home.CWPrivateListFragment;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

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
 * The main screen's Home and My tabs, and a list of its private tab, against the back-end stand-in,
 * with a saved user.
 */
@RunWith(RobolectricTestRunner.class)
public class CWMainActivityTabsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        File data = folder.newFolder("data");
        // Two cars in the same session, whose names the Home tab test looks for.
        write(data, "api/AuctionDealer/IndexRedGetCarListV2.json",
                "[{\"auctionItemID\":80001,\"auctionSessionID\":401,\"carName\":\"本田 思域 2021款\",\"auctionStatus\":1,\"curPrice\":9.8,\"carPrice\":9.8},"
                        + "{\"auctionItemID\":80002,\"auctionSessionID\":401,\"carName\":\"别克 英朗 2020款\",\"auctionStatus\":1,\"curPrice\":6.5,\"carPrice\":6.5}]");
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
    public void homeTabListsTheStandInCars() throws Exception {
        // No currentId extra, so the activity opens on its default tab, where these cars must
        // appear.
        CWMainActivity activity = Robolectric.buildActivity(CWMainActivity.class, new Intent(context, CWMainActivity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits for the second car, then checks that both are shown.
        idleUntil(root, "别克 英朗 2020款");
        assertTrue(shows(root, "本田 思域 2021款"));
        assertTrue(shows(root, "别克 英朗 2020款"));
    }

    /** A pull on the private list while a next page loads is run once that page is in, and its spinner stops. */
    @Test
    public void privateListPullDuringLoadMoreRefreshes() throws Exception {
        StringBuilder page = new StringBuilder("[");
        // Ten rows make a full page, so reaching the end asks for another; the file has no page
        // handling, so every page returns the same ten rows.
        for (int i = 1; i <= 10; i++) {
            page.append(i > 1 ? "," : "").append("{\"auctionItemID\":").append(90000 + i).append(",\"auctionSessionID\":601,\"auctionType\":1,\"carName\":\"车").append(i)
                    .append("\",\"mpStartTime\":\"2030-05-01 10:00:00\",\"mpEndTime\":\"2030-05-01 10:30:00\"}");
        }
        // Goes into the same data folder setUp created, under the private list's request path.
        write(new File(folder.getRoot(), "data"), "api/DealerPersonalTailorManage/DPTCarListGetPageList.json", page.append("]").toString());
        // A bare FragmentActivity hosts the list, so no other tab's requests mix into the log.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        CWPrivateListFragment list = CWPrivateListFragment.newInstance("t", 0);
        list.setUserVisibleHint(true);
        // commitNow attaches the fragment at once, so its views exist before the wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        View root = host.getWindow().getDecorView();
        idleUntil(root, "车1");
        RecyclerView rows = root.findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipeRefreshLayout);
        // Reaching the list's end asks for page 2; a pull (spinner on, page 1 asked for) comes right after.
        rows.scrollToPosition(10);
        // After the scroll the list is measured and laid out again at its current size, so the
        // last rows are bound and the load-more request goes out.
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        // Posted, so the pull runs on the looper right after the page-2 request, while that page
        // is still loading.
        rows.post(() -> {
            swipe.setRefreshing(true);
            list.refresh();
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Up to 100 rounds of looper time; the loop ends as soon as the spinner stops.
        for (int i = 0; i < 100 && swipe.isRefreshing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertFalse(swipe.isRefreshing());
        List<String> pages = server.requests().stream().filter(r -> r.contains("DPTCarListGetPageList"))
                .map(r -> r.replaceAll(".*pageNo\\\\\":(\\d+).*", "$1")).collect(Collectors.toList());
        // 1 is the first load, 2 the page asked for at the end and the last 1 the pull, run only
        // after page 2 arrived; any later requests are ignored.
        assertEquals(pages.toString(), Arrays.asList("1", "2", "1"), pages.subList(0, 3));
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

    /**
     * Search only views that are shown and match by substring, so rows on hidden tabs do not
     * count.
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
