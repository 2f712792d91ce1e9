package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.auction.CWAuctionSessionAdapter;
import com.beldetor.business.adapter.auction.CWAuctionVIPVehicleAdapter;
import com.beldetor.business.entity.auction.CWASHallGetPageListComplete;
import com.beldetor.business.entity.auction.CWASVIPCarListItem;
import com.beldetor.business.entity.auction.HotCarKeyword;
import com.beldetor.business.entity.common.Address;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.fragment.auction.CWProvinceSelectFragment;
import com.beldetor.business.view.AddressChoicesDialog;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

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
 * Auction browsing against the back-end stand-in and its sample data: the Auction tab's sessions,
 * a session's cars, the night-session list, search and the brand filter.
 */
@RunWith(RobolectricTestRunner.class)
public class CWAuctionBrowsingTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        server = new BackendServer(new File("stubs/server/data"), new File(folder.getRoot(), "requests.log")).start();
    }

    @After
    public void tearDown() throws Exception {
        for (String key : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(key);
        }
        server.shutdown();
    }

    /** The Auction tab lists the hall's sessions with state and countdown; a tap opens the session's cars. */
    @Test
    public void auctionTabListsSessionsAndOpensOne() throws Exception {
        Activity main = auctionTab();
        // Server time 09:00: the synchronous session opens at 10:00, the sealed-bid one closes at 11:00.
        String preview = "(?s).*周三同步拍专场.*预展中\n 00:\\d\\d:\\d\\d 开拍.*";
        idleUntil(() -> texts(main).matches(preview));
        assertTrue(texts(main), texts(main).matches(preview));
        assertTrue(texts(main).contains("周三暗拍+竞价专场\n1辆车 | 暗拍+竞价\n投标中\n 05月01日 11:00明拍"));
        row(main, "周三暗拍+竞价专场").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CWAuctionVehicleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra("sessionId", 0));
    }

    /** The tab's all-cars page lists the stand-in's cars with their state; a tap opens the car's detail. */
    @Test
    public void allCarsPageListsCarsAndOpensDetail() throws Exception {
        CWMainActivity main = (CWMainActivity) auctionTab();
        idle();
        View auction = main.auctionSessionManagerFragment.getView();
        ((TabLayout) auction.findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
        String car = "本田 思域 2020款 1.5T 自动劲动版";
        // Server time 09:00: the car's bidding starts at 20:00, so it waits with an 11-hour countdown.
        String waiting = "(?s).*浙A\n1[01]:\\d\\d:\\d\\d\n" + car + "\n.*";
        idleUntil(() -> texts(main).matches(waiting));
        assertTrue(texts(main), texts(main).matches(waiting));
        row(main, car).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CWAuctionVehicleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6001, next.getIntExtra("auctionItemID", 0));
        assertEquals(21, next.getIntExtra("pageSource", 0));
    }

    /** A session's vehicle list asks for that session and shows its cars. */
    @Test
    public void sessionShowsItsCars() throws Exception {
        Activity activity = Robolectric.buildActivity(CWAuctionVehicleActivity.class,
                new Intent(context, CWAuctionVehicleActivity.class).putExtra("sessionId", 101)).setup().get();
        idleUntil(() -> texts(activity).contains("丰田 卡罗拉 2018款 1.2T 自动GL"));
        assertTrue(texts(activity).contains("大众 朗逸 2019款 1.5L 自动舒适版"));
        assertTrue(lastBody("api/AuctionDealer/ASCarGetPageList").contains("\"auctionSessionID\":101"));
    }

    /** The night-session list shows the cars of the AI list. */
    @Test
    public void nightSessionListsCars() throws Exception {
        Activity activity = Robolectric.buildActivity(CWAuctionYCVehicleActivity.class).setup().get();
        idleUntil(() -> texts(activity).contains("本田 思域 2020款 1.5T 自动劲动版"));
        assertTrue(requested("api/AuctionDealer/AIGetPageList"));
    }

    /** The night fixed-price list takes its answer (its request's page size, never set there, is 10). */
    @Test
    public void nightFixedPriceListsCars() throws Exception {
        Activity activity = Robolectric.buildActivity(CWAuctionYKJActivity.class).setup().get();
        idleUntil(() -> texts(activity).contains("本田 思域 2020款 1.5T 自动劲动版"));
        assertTrue(texts(activity).contains("本田 思域 2020款 1.5T 自动劲动版"));
    }

    /** A typed search sends its keyword, lists the answer and keeps the keyword in history. */
    @Test
    public void searchSendsKeywordAndKeepsHistory() throws Exception {
        Activity activity = Robolectric.buildActivity(CWAuctionSearchActivity.class).setup().get();
        idle();
        EditText input = activity.findViewById(R.id.etTitleNormalSearch);
        input.setText("思域");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> texts(activity).contains("本田 思域 2020款 1.5T 自动劲动版"));
        assertTrue(lastBody("api/AuctionDealer/AIGetPageList").contains("\"keyWord\":\"思域\""));
        List<HotCarKeyword> history = Databases.create(context).findAll(HotCarKeyword.class);
        assertEquals("思域", history.get(history.size() - 1).getKeywordName());
    }

    /** A brand picked in the brand picker goes into the next car request. */
    @Test
    public void brandChoiceFiltersCars() throws Exception {
        CWAuctionVehicleActivity activity = Robolectric.buildActivity(CWAuctionVehicleActivity.class,
                new Intent(context, CWAuctionVehicleActivity.class).putExtra("sessionId", 101)).setup().get();
        // the first page is shown (its request no longer in flight) before the brand choice comes back
        idleUntil(() -> texts(activity).contains("丰田 卡罗拉 2018款 1.2T 自动GL"));
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("brandChoiceList", brands("大众")));
        idleUntil(() -> lastBody("api/AuctionDealer/ASCarGetPageList").contains("大众"));
        assertTrue(lastBody("api/AuctionDealer/ASCarGetPageList").contains("\"brandNameList\":[\"大众\"]"));
    }

    /** A brand taken with its preselected 不限车系 in the list's brand/series picker goes into the next car request. */
    @Test
    public void brandWithAnySeriesFiltersCars() throws Exception {
        // the picker's brands and series come from the car-data host, reached through the stand-in
        BackendServer.setJvmProxy(server, folder.newFile("trust.p12"));
        CWAuctionVehicleActivity activity = Robolectric.buildActivity(CWAuctionVehicleActivity.class,
                new Intent(context, CWAuctionVehicleActivity.class).putExtra("sessionId", 101)).setup().get();
        idleUntil(() -> texts(activity).contains("丰田 卡罗拉 2018款 1.2T 自动GL"));
        tap(activity.getWindow().getDecorView(), "品牌");
        idle();
        View picker = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("CWBrandSeriesChoiceFragment")).getDialog().getWindow().getDecorView();
        idleUntil(() -> !found(picker, "奥迪").isEmpty());
        tap(picker, "奥迪");
        idleUntil(() -> !found(picker, "不限车系").isEmpty());
        picker.findViewById(R.id.tvSeriesOk).performClick();
        picker.findViewById(R.id.tvOk).performClick();
        idleUntil(() -> !lastBody("api/AuctionDealer/ASCarGetPageList").contains("\"brandNameList\":[]"));
        String body = lastBody("api/AuctionDealer/ASCarGetPageList");
        assertTrue(body, body.contains("\"brandNameList\":[\"奥迪\"]"));
    }

    /** Recent deals of a keyword list the cars of the year tab; a row opens the deal detail. */
    @Test
    public void recentDealsOpenDetail() throws Exception {
        Activity activity = Robolectric.buildActivity(CWHistoryDealVehicleActivity.class,
                new Intent(context, CWHistoryDealVehicleActivity.class).putExtra("searchKey", "朗逸")).setup().get();
        String car = "大众 朗逸 2019款 1.5L 自动舒适版";
        idleUntil(() -> texts(activity).contains(car));
        row(activity, car).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CWHistoryDealVehicleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7001, next.getIntExtra("auctionItemID", 0));
    }

    /** Where member certification shows the true deal prices, the banner and its button ask for it. */
    @Test
    public void recentDealsAskForCertificationWhenThatShowsThePrices() throws Exception {
        Path from = Paths.get("stubs/server/data"), to = folder.newFolder("data").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Files.createDirectories(to.resolve(from.relativize(f)).getParent());
                Files.copy(f, to.resolve(from.relativize(f)));
            }
        }
        Path years = to.resolve("api/AuctionDealerV2/LatestDealCarGetCarYearList.json");
        Files.write(years, new String(Files.readAllBytes(years), StandardCharsets.UTF_8)
                .replace("\"showPriceType\": 0", "\"showPriceType\": 1").getBytes(StandardCharsets.UTF_8));
        server.shutdown();
        server = new BackendServer(to.toFile(), new File(folder.getRoot(), "requests2.log")).start();
        Activity activity = Robolectric.buildActivity(CWHistoryDealVehicleActivity.class,
                new Intent(context, CWHistoryDealVehicleActivity.class).putExtra("searchKey", "朗逸")).setup().get();
        idleUntil(() -> texts(activity).contains("去认证") || texts(activity).contains("去缴纳"));
        assertTrue(texts(activity), texts(activity).contains("完成会员认证看真实成交价!"));
        assertTrue(texts(activity), texts(activity).contains("去认证"));
    }

    /** A session row that showed a finished session's dark mask drops it when reused for a session in preview. */
    @Test
    public void sessionRowReusedForAPreviewDropsTheDarkMask() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CWASHallGetPageListComplete> sessions = new ArrayList<>();
        sessions.add(session(5));
        CWAuctionSessionAdapter adapter = new CWAuctionSessionAdapter(activity, sessions);
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(activity), 1);
        adapter.bindViewHolder(row, 0);
        sessions.set(0, session(1));
        adapter.bindViewHolder(row, 0);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) row.getView(R.id.rlMask).getBackground()).getColor());
    }

    /** A VIP car whose auction has finished shows its highest price as the deal price. */
    @Test
    public void finishedVipCarShowsItsDealPrice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CWASVIPCarListItem car = new CWASVIPCarListItem();
        car.setItemType(1);
        car.setAucitonTimeStatus(7);
        car.setMinPrice(8);
        car.setMaxPrice(12.5);
        List<CWASVIPCarListItem> cars = new ArrayList<>();
        cars.add(car);
        CWAuctionVIPVehicleAdapter adapter = new CWAuctionVIPVehicleAdapter(activity, cars);
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(activity), 1);
        adapter.bindViewHolder(row, 0);
        assertEquals("成交价", ((TextView) row.getView(R.id.tvStartPriceType)).getText().toString());
        assertEquals("12.5", ((TextView) row.getView(R.id.tvStartPrice)).getText().toString());
    }

    private static CWASHallGetPageListComplete session(int localStatus) {
        CWASHallGetPageListComplete session = new CWASHallGetPageListComplete();
        session.setItemType(1);
        session.setLocalStatus(localStatus);
        return session;
    }

    /** A province list that fails to load offers a retry, and offers it again when the retry fails. */
    @Test
    public void provinceListThatFailsOffersRetry() throws Exception {
        server.shutdown();
        server = new BackendServer(folder.newFolder("none"), new File(folder.getRoot(), "requests2.log")).start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CWProvinceSelectFragment()).commitNow();
        idleUntil(() -> texts(host).contains("加载失败，点击重试"));
        assertTrue(texts(host), texts(host).contains("加载失败，点击重试"));
        tap(host.getWindow().getDecorView(), "加载失败，点击重试");
        idleUntil(() -> texts(host).contains("加载失败，点击重试"));
        assertTrue(texts(host), texts(host).contains("加载失败，点击重试"));
    }

    /** The address picker opened on an address offers that province's cities and that city's areas. */
    @Test
    public void addressPickerOpenedOnAnAddressOffersItsCitiesAndAreas() throws Exception {
        Databases.create(context).save(Arrays.asList(address(44, -1, "province", "广东"),
                address(4401, 44, "city", "广州"), address(440106, 4401, "area", "天河")));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddressChoicesDialog dialog = new AddressChoicesDialog(host, "地址", "广东$广州$天河$体育西路1号", null);
        dialog.show();
        idle();
        for (String name : new String[]{"广州", "天河"}) {
            tap(dialog.getWindow().getDecorView(), name);
            NumberPicker choices = ShadowDialog.getLatestDialog().findViewById(R.id.numberPicker);
            assertEquals(name, choices == null ? null : choices.getDisplayedValues()[0]);
        }
    }

    private static Address address(int id, int parentId, String type, String name) {
        Address address = new Address();
        address.setId(id);
        address.setParentId(parentId);
        address.setType(type);
        address.setName(name);
        return address;
    }

    /** The main screen of a logged-in dealer, switched to the Auction tab once the home tab's lists have come. */
    private Activity auctionTab() throws InterruptedException {
        CWAccount account = new CWAccount();
        account.setUserID(10001);
        account.setSessionID("s1");
        UserUtils.saveUser(context, account);
        Activity main = Robolectric.buildActivity(CWMainActivity.class).setup().get();
        // The websocket sends the real clock on connect; the lists' own server time follows it.
        idleUntil(() -> server.push("{\"MessageType\":5,\"Data\":\"2030-05-01 09:00:00\"}") > 0);
        idle();
        main.findViewById(R.id.layoutTabAuction).performClick();
        return main;
    }

    /** The list row (child of a RecyclerView) that shows the text. */
    private static View row(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the view showing exactly the text, or its nearest clickable parent, as a finger would. */
    private static void tap(View root, String text) {
        View view = found(root, text).get(0);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static List<View> found(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !text.contentEquals(((TextView) v).getText()));
        return found;
    }

    private static ArrayList<CWCarBrandChoice> brands(String name) {
        CWCarBrandChoice brand = new CWCarBrandChoice();
        brand.setId(1);
        brand.setName(name);
        brand.setSelected(true);
        ArrayList<CWCarBrandChoice> list = new ArrayList<>();
        list.add(brand);
        return list;
    }

    private boolean requested(String path) {
        try {
            for (String line : server.requests()) {
                if (line.contains("\"path\":\"/" + path)) {
                    return true;
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return false;
    }

    /** The body of the last request to the path, or "" when none came. */
    private String lastBody(String path) {
        String body = "";
        try {
            for (String line : server.requests()) {
                if (line.contains("\"path\":\"/" + path)) {
                    body = com.alibaba.fastjson.JSON.parseObject(line).getString("body");
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return body;
    }

    private static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void idle() throws InterruptedException {
        idleUntil(() -> false, 20);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        idleUntil(done, 200);
    }

    private static void idleUntil(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }
}
