/*
 * Robolectric tests for the subscription filter screen, plus two small checks of SelectHelper
 * price input and BaseExpandableAdapter child rows. The screen tests run against a local
 * BackendServer that answers from JSON files in a temporary folder and records each request in
 * requests.log. setUp writes the answers and saves a logged-in account with user 7, and tearDown
 * undoes both, so every test starts from the same state. The tests cannot simply wait, because
 * responses arrive off the main thread. They poll instead, idling the main looper and sleeping
 * briefly, then check the view tree with shows or text, or check the request log through waitFor.
 */
package com.beldetor.business.activity.user.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.R;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.entity.common.Citys;
import com.beldetor.business.util.selector.BaseExpandableAdapter;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * The subscription editor in VIP mode loads the saved subscription and, on 完成, sends it back.
 */
@RunWith(RobolectricTestRunner.class)
public class CWSubscribeFilterActivityTest {
    /**
     * Each test gets a fresh root. The server serves from its "data" subfolder and writes
     * requests.log beside it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        // Answers are laid out by API path under data/api, with one JSON file named after each
        // endpoint.
        File api = new File(folder.newFolder("data"), "api/AuctionDealer");
        api.mkdirs();
        // The saved subscription holds one brand with id 5. The test later expects that brand to
        // be shown as a row and id 5 to be sent back.
        Files.write(new File(api, "DealerVIPCustomGetByID.json").toPath(),
                "{\"brandIDList\":[{\"id\":5,\"name\":\"本田\"}]}".getBytes(StandardCharsets.UTF_8));
        // The edit endpoint answers "1". The test then expects the screen to finish.
        Files.write(new File(api, "DealerVIPCustomEdit.json").toPath(), "1".getBytes(StandardCharsets.UTF_8));
        server = new BackendServer(new File(folder.getRoot(), "data"), new File(folder.getRoot(), "requests.log")).start();
        // The user id 7 set here is the value the VIP test later expects as dealerVIPCustomID.
        CWAccount account = new CWAccount();
        account.setUserID(7);
        account.setSessionID("session-7");
        account.setSessionKey("key-7");
        UserUtils.saveUser(context, account);
    }

    @After
    public void tearDown() throws Exception {
        // Logging out keeps the saved user from carrying over into the next test.
        UserUtils.logout(context);
        server.shutdown();
    }

    @Test
    public void vipSubscriptionSendsItsFilter() throws Exception {
        ArrayList<CWCommonFilterType> types = new ArrayList<>();
        types.add(new CWCommonFilterType(CWCommonFilterType.CAR_BRAND_ALL, true));
        // With isVip true, loading and saving go through the DealerVIPCustom endpoints written in
        // setUp.
        Intent intent = new Intent(context, CWSubscribeFilterActivity.class)
                .putExtra("isVip", true)
                .putExtra("filterType", (Serializable) types);
        CWSubscribeFilterActivity activity = Robolectric.buildActivity(CWSubscribeFilterActivity.class, intent).setup().get();
        // the saved brand comes back as a selected row
        View root = activity.getWindow().getDecorView();
        // Polls at most 200 rounds, each advancing the looper by 100 ms and sleeping 25 ms of real
        // time. That gives the background load about 5 seconds before the assertion fails.
        for (int i = 0; i < 200 && !shows(root, "本田"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(shows(root, "本田"));

        // Clicking tvOk triggers the DealerVIPCustomEdit request that waitFor picks out of the
        // log.
        activity.findViewById(R.id.tvOk).performClick();
        JSONObject sent = waitFor("DealerVIPCustomEdit");
        assertNotNull(sent);
        // The logged body is a JSON string, so it is parsed a second time to reach param.
        JSONObject param = JSON.parseObject(sent.getString("body")).getJSONObject("param");
        assertEquals(7, param.getIntValue("dealerVIPCustomID"));
        assertEquals(5, param.getJSONArray("brandIDList").getJSONObject(0).getIntValue("id"));
        // The activity finishes only after the edit answer has been posted back to the main
        // thread, so the test polls again.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedPlatesAreCheckedInThePlatePicker() throws Exception {
        // This answer file is written after the server has started. The test relies on the server
        // reading answer files when a request arrives.
        File api = new File(folder.getRoot(), "data/api/DealerPersonalTailorManage");
        api.mkdirs();
        Files.write(new File(api, "DealerPersonalTailorGetByGetID.json").toPath(),
                "{\"plateList\":[\"京A\"]}".getBytes(StandardCharsets.UTF_8));
        ArrayList<CWCommonFilterType> types = new ArrayList<>();
        types.add(new CWCommonFilterType(CWCommonFilterType.CAR_PLATE, false));
        Intent intent = new Intent(context, CWSubscribeFilterActivity.class)
                .putExtra("isPrivate", true)
                .putExtra("dealerPersonalTailorID", 9)
                .putExtra("filterType", (Serializable) types);
        CWSubscribeFilterActivity activity = Robolectric.buildActivity(CWSubscribeFilterActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 200 && !shows(root, "京A"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(shows(root, "京A"));

        // 车牌's add row opens the plate picker with the saved plate checked.
        View row = text(root, "车牌");
        // The label found by text has no click listener itself, so the loop climbs parents until
        // it reaches the clickable row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Exactly one entry in plateAddressList shows that the saved plate 京A was carried into the
        // picker.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, ((List<?>) picker.getSerializableExtra("plateAddressList")).size());
    }

    @Test
    public void loneDecimalPointInAPriceRangeLeavesTheFilterAsItWas() {
        // A bare Activity hosts the helper, which is set up with only the SALE_PRICE selector.
        // That is why index 0 below is that selector.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectHelper helper = new SelectHelper(activity, activity.getWindow().getDecorView(), null)
                .add(SelectHelper.SelectorType.SALE_PRICE).init();
        ((EditText) helper.window.contentView.findViewById(R.id.etFrom)).setText(".");
        EditText to = helper.window.contentView.findViewById(R.id.etTo);
        to.setText("5");
        to.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(helper.getSelectors().get(0).getValue());
    }

    @Test
    public void expandableAdapterFillsEachChildRowWithItsOwnPosition() {
        // The group list has one entry, and the children map has two keys. The assertion expects
        // group 0 to report two child rows.
        Map<String, List<Citys>> children = new HashMap<>();
        children.put("A", new ArrayList<>());
        children.put("B", new ArrayList<>());
        List<Integer> filled = new ArrayList<>();
        BaseExpandableAdapter<String> adapter = new BaseExpandableAdapter<String>(context,
                android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList("广东")), children) {
            @Override
            protected void fillInView(int position, View view, String viewRow) {
            }

            @Override
            protected void fillInView(int position, int childPosition, View view, String viewRow, Map<String, List<Citys>> childList) {
                filled.add(childPosition);
            }
        };
        // Each child view is requested with a null convertView. fillInView should then receive
        // child indexes 0 and 1, in that order.
        for (int child = 0; child < adapter.getChildrenCount(0); child++) {
            adapter.getChildView(0, child, false, null, new FrameLayout(context));
        }
        assertEquals(Arrays.asList(0, 1), filled);
    }

    /** The shown TextView whose text is exactly that, or null. */
    private static View text(View view, String text) {
        // Depth-first search in child order that returns the first exact match. Unlike shows, it
        // compares the whole text.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // Any hidden view stops the search for its whole subtree. Text is matched as a substring,
        // so a row that contains the brand among other text still counts.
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

    /** Idles the main looper until the stand-in has logged a request to that API, then returns it. */
    private JSONObject waitFor(String api) throws Exception {
        // Every round re-reads the whole log and returns the first line whose path contains the
        // name. The extra idle lets the response callbacks that are already queued run before the
        // caller checks the result. It returns null after about 5 seconds of real time.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (String line : server.requests()) {
                JSONObject request = JSON.parseObject(line);
                if (request.getString("path").contains(api)) {
                    shadowOf(Looper.getMainLooper()).idle();
                    return request;
                }
            }
            Thread.sleep(25);
        }
        return null;
    }
}
