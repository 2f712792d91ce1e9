/*
 * Exercises the help-sell record list, car detail, bidding keypad and list countdowns under
 * Robolectric against a BackendServer reading the fixture folder stubs/server/data. setUp starts
 * the server with a request log in a temporary folder and saves user 7 with session session-7;
 * tearDown stops the server. Screens are driven through their real views, with find doing a
 * depth-first search for an exact text and waitFor stepping the main looper until a condition
 * holds or failing after 200 rounds. The bid test reads back server.requests() to check the exact
 * body the keypad's price produced.
 */
package com.beldetor.business.activity.helpsell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.beldetor.business.R;
import com.beldetor.business.entity.helpsell.CWYgcCarPageList;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Help-sell: the bid record lists the stand-in's cars; a row opens that car's detail, which shows
 * the car the stand-in describes. A bid typed on the detail's keypad goes to the stand-in with that price.
 */
@RunWith(RobolectricTestRunner.class)
public class CWHelpSellRecordActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Answers come from the fixture folder checked into the module; only the request log is
        // temporary.
        server = new BackendServer(new File("stubs/server/data"), folder.newFile("requests.log")).start();
        CWAccount account = new CWAccount();
        account.setUserID(7);
        account.setSessionID("session-7");
        // User ID 7 is the dealerID the bid request must carry.
        UserUtils.saveUser(ApplicationProvider.getApplicationContext(), account);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void recordListOpensTheCarDetail() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        CWHelpSellRecordActivity record = Robolectric.buildActivity(CWHelpSellRecordActivity.class,
                new Intent(context, CWHelpSellRecordActivity.class)).setup().visible().get();
        ViewGroup list = record.findViewById(R.id.recyclerView);
        // The first car's name marks a loaded list; the bid text of a row is checked only after
        // that.
        waitFor(() -> find(list, "丰田 凯美瑞 2018款 2.0G") != null);
        assertNotNull(find(list, "我的出价：8.5万"));

        View row = find(list, "大众 帕萨特 2019款 330TSI");
        while (row.getParent() != list) row = (View) row.getParent();
        row.performClick();
        Intent detailIntent = shadowOf(record).getNextStartedActivity();
        assertEquals(CWHelpSellCarDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // The fixture row for this car has ID 31, passed on as the carId extra.
        assertEquals(31, detailIntent.getIntExtra("carId", 0));

        // Building the detail from the captured intent gives it the same carId the list sent.
        CWHelpSellCarDetailActivity detail = Robolectric.buildActivity(CWHelpSellCarDetailActivity.class, detailIntent).setup().visible().get();
        TextView name = detail.findViewById(R.id.tvMinPriceIntro);
        waitFor(() -> "大众 帕萨特 2019款 330TSI".equals(name.getText().toString()));
    }

    /** The help-sell list's countdowns change on the main thread, where loads replace the rows, not on the timer's. */
    @Test
    public void helpSellCountdownsTickOnTheMainThread() throws Exception {
        CWHelpSellActivity sell = Robolectric.buildActivity(CWHelpSellActivity.class).setup().visible().get();
        RecyclerView list = sell.findViewById(R.id.recyclerView);
        waitFor(() -> find(list, "大众 帕萨特 2019款 330TSI") != null);
        // Holds the first row's data object, whose countdown text the list's timer rewrites in
        // place.
        CWYgcCarPageList first = (CWYgcCarPageList) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        String shown = first.getSurplusSecondsName();
        // The timer ticks twice while the main thread stands still.
        Thread.sleep(2500);
        // The timer's ticks are posted to the main looper, which is paused during the sleep, so
        // the text cannot have changed yet.
        assertEquals(shown, first.getSurplusSecondsName());
        // Running the looper delivers the queued ticks, and only then must the text change.
        waitFor(() -> !shown.equals(first.getSurplusSecondsName()));
    }

    /** A next page leaves the rows already shown counting on from where they were, not back at the server's time. */
    @Test
    public void helpSellLoadMoreKeepsTheShownCountdowns() throws Exception {
        CWHelpSellActivity sell = Robolectric.buildActivity(CWHelpSellActivity.class).setup().visible().get();
        RecyclerView list = sell.findViewById(R.id.recyclerView);
        waitFor(() -> find(list, "大众 帕萨特 2019款 330TSI") != null);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Same data object before and after the load, so its text shows whether the load reset it.
        CWYgcCarPageList first = (CWYgcCarPageList) adapter.getData().get(0);
        // The first row's 3600 seconds have run down by at least 4.
        waitFor(() -> first.getSurplusSecondsName() != null && first.getSurplusSecondsName().compareTo("00:59:56") <= 0);
        // As after a full page, the list asks for the next one, which brings 3 rows more.
        adapter.loadMoreComplete();
        // 3 shown rows plus 3 from the next page make 6; the wait also needs the new last row's
        // countdown filled in.
        waitFor(() -> adapter.getData().size() == 6 && ((CWYgcCarPageList) adapter.getData().get(5)).getSurplusSecondsName() != null);
        // HH:MM:SS strings of equal width compare like times, so at most 00:59:56 means the row
        // kept counting down instead of jumping back to 01:00:00.
        assertTrue(first.getSurplusSecondsName(), first.getSurplusSecondsName().compareTo("00:59:56") <= 0);
    }

    /**
     * Matches the whole text exactly and also searches views that are not shown, unlike the
     * substring search in the main-screen tests.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Each of up to 200 rounds advances the looper 50 ms and sleeps 20 ms, about 10 s of looper
     * time; unlike idleUntil it fails the test on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void keypadBidSendsThePrice() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        CWHelpSellCarDetailActivity detail = Robolectric.buildActivity(CWHelpSellCarDetailActivity.class,
                new Intent(context, CWHelpSellCarDetailActivity.class).putExtra("carId", 31)).setup().visible().get();
        TextView name = detail.findViewById(R.id.tvMinPriceIntro);
        waitFor(() -> "大众 帕萨特 2019款 330TSI".equals(name.getText().toString()));
        // This button opens the bid dialog, found below by its tag dialog.
        detail.findViewById(R.id.tvBottomThird).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        // Touching the price field brings up the app's keypad; 9 0 0 0 0 then Done (-4) are tapped on it.
        dialog.findViewById(R.id.etPrice).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        KeyboardView keypad = dialog.findViewById(R.id.keyboardView);
        // Keys are matched by their first code; the chars '9' and '0' are the ints 57 and 48.
        for (int code : new int[]{'9', '0', '0', '0', '0', -4}) {
            for (Keyboard.Key key : keypad.getKeyboard().getKeys()) {
                if (key.codes[0] != code) continue;
                // Key coordinates exclude the view's padding, so it is added to hit the centre of
                // each key.
                float x = key.x + key.width / 2f + keypad.getPaddingLeft(), y = key.y + key.height / 2f + keypad.getPaddingTop();
                keypad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                // A down and an up at the same point, at times 0 and 1, make one tap.
                keypad.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        waitFor(() -> "出价成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The body is logged as an escaped JSON string, hence the backslashed quotes; 90000 comes
        // from the five tapped digits, carID 31 from the extra and dealerID 7 from setUp.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/api/YgcCar/YgcCarBidPrice")
                && r.contains("\\\"bidPrice\\\":90000,\\\"carID\\\":31,\\\"dealerID\\\":7")));
    }
}
