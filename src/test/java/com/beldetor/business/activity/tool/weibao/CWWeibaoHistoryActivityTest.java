/*
 * Each test starts its own BackendServer, saves dealer 7 and builds a maintenance screen. It then
 * either waits for a text to be shown or drives the list adapter directly. textsOnceShown polls
 * the whole window by walking the decor view with shownTexts, which collects only TextViews that
 * are shown. The adapter test replaces the server's rows with two HistoryData orders built by
 * order, then checks row reuse by passing a convertView to getView.
 */
package com.beldetor.business.activity.tool.weibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.beldetor.business.R;
import com.beldetor.business.adapter.weibao.WeibaoHistoryAdapter;
import com.beldetor.business.entity.weibao.HistoryData;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;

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
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** The maintenance history offers 查看报告 on a paid order whose report is made (status 0902, code 1). */
@RunWith(RobolectricTestRunner.class)
public class CWWeibaoHistoryActivityTest {

    /**
     * Holds the request logs and the data folder written by the empty-records test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opens the screen as the logged-in dealer 7. */
    private static <T extends Activity> T openAsDealer(Class<T> screen) {
        // Only the user id and session are set; the account is saved before the screen is built,
        // so the screen starts with a logged-in user.
        CWAccount account = new CWAccount();
        account.setUserID(7);
        account.setSessionID("session-7");
        UserUtils.saveUser(ApplicationProvider.getApplicationContext(), account);
        return Robolectric.buildActivity(screen).setup().visible().get();
    }

    /** The texts the screen shows once text is among them, or after 200 tries. */
    private static List<String> textsOnceShown(Activity activity, String text) throws InterruptedException {
        // The list is cleared and refilled every round, so it holds only the texts shown in the
        // last round. If the text never appears within 200 rounds, that last snapshot is returned
        // and the caller's assertion prints it.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && !texts.contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            texts.clear();
            shownTexts(activity.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    @Test
    public void paidOrderOffersItsReport() throws Exception {
        // Started inside the test and shut down in finally, so a failed assertion still stops it.
        BackendServer server = new BackendServer(new File("stubs/server/data"), folder.newFile("requests.log")).start();
        try {
            CWWeibaoHistoryActivity activity = openAsDealer(CWWeibaoHistoryActivity.class);
            List<String> texts = textsOnceShown(activity, "查看报告");
            assertTrue(texts.toString(), texts.contains("查看报告"));
        } finally {
            server.shutdown();
        }
    }

    /** A row view last used for an unpaid order, reused for a paid order with another status code, no longer offers 去支付. */
    @Test
    public void reusedRowOfUnpaidOrderDropsItsPayButton() throws Exception {
        BackendServer server = new BackendServer(new File("stubs/server/data"), folder.newFile("requests.log")).start();
        try {
            CWWeibaoHistoryActivity activity = openAsDealer(CWWeibaoHistoryActivity.class);
            ListView lvList = activity.findViewById(R.id.lvList);
            // The list's adapter is cast to WeibaoHistoryAdapter so its rows can be replaced
            // without the server.
            WeibaoHistoryAdapter adapter = (WeibaoHistoryAdapter) lvList.getAdapter();
            // Clearing first leaves exactly two rows: WB1, unpaid, with status 0901 and code 0,
            // and WB2 with status 0902 and code 1103.
            adapter.clear();
            adapter.addRow(order("WB1", "0901", "0"));
            adapter.addRow(order("WB2", "0902", "1103"));

            // A null convertView makes the adapter inflate a fresh row for WB1, which shows "去支付".
            View row = adapter.getView(0, null, lvList);
            TextView tvStatus = row.findViewById(R.id.tvStatus);
            assertEquals("去支付", tvStatus.getText().toString());
            assertEquals(View.VISIBLE, tvStatus.getVisibility());

            // Passing the WB1 row back as convertView for WB2 makes the adapter rebind a used
            // view, and its tvStatus must end up GONE.
            row = adapter.getView(1, row, lvList);
            assertEquals(View.GONE, row.findViewById(R.id.tvStatus).getVisibility());
        } finally {
            server.shutdown();
        }
    }

    /** The query records list, answered without a list (a dealer with no records), leaves its loading state. */
    @Test
    public void recordsAnswerWithoutAListLeavesTheLoadingState() throws Exception {
        // A fresh data folder holds a single answer file, under the records request's path, with
        // code 1 and data null.
        File data = folder.newFolder("data");
        File file = new File(data, "saaswebapi/api/Pay/GetPayMentOrderPageListAPP.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":1,\"message\":\"ok\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
        BackendServer server = new BackendServer(data, folder.newFile("requests.log")).start();
        try {
            // The trust store path lies in the temporary root, and the proxy is set after the
            // server has started.
            BackendServer.setJvmProxy(server, new File(folder.getRoot(), "trust.p12"));
            CWWeibaoQueryRecordsActivity activity = openAsDealer(CWWeibaoQueryRecordsActivity.class);
            // The records screen must reach its "暂无数据" state rather than stay loading.
            List<String> texts = textsOnceShown(activity, "暂无数据");
            assertTrue(texts.toString(), texts.contains("暂无数据"));
        } finally {
            server.shutdown();
        }
    }

    /**
     * Only the order number, status and status code differ between orders; the status name and
     * code name are the same fixed texts for every order built here.
     */
    private static HistoryData order(String orderNo, String status, String statusCode) {
        HistoryData order = new HistoryData();
        order.setLocalOrderNo(orderNo);
        order.setOrderStatus(status);
        order.setOrderStatusName("待支付");
        order.setOrderStatusCode(statusCode);
        order.setOrderStatusCodeName("查询中");
        return order;
    }

    private static void shownTexts(View view, List<String> out) {
        // isShown requires the view and all its ancestors to be visible, so hidden buttons are
        // left out; children are visited depth-first in order.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
