/*
 * Opens the deal and order screens under Robolectric against a local BackendServer on the sample
 * data folder, after starting Fresco and saving an account read from a JSON resource. Each test
 * starts an activity and waits through waitFor until the server has logged the expected request
 * and the looper has handled its answer. It then checks list sizes, shown texts or the raw logged
 * request. serveOnly restarts the server on a folder holding one answer or none, for failed loads
 * and sparse answers. confirmLatestDialog presses the positive button of the last dialog in the
 * give-up and match flows.
 */
package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.aliyun.auiappserver.model.CWListType;
import com.beldetor.business.R;
import com.beldetor.business.activity.user.CWOrderMultiPhotoActivity;
import com.beldetor.business.adapter.common.DynamicImageAdapter;
import com.beldetor.business.adapter.auction.CWAVStatus2Adapter;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.adapter.auction.CWVehicleDetailMatchingAdapter;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.view.multiphotoselector.MultiPhotoSelectorActivity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import server.BackendServer;

/**
 * My deals against the back-end stand-in with its sample data folder (stubs/server/data):
 * my bids, the order list by status, an order detail, the match detail, withdrawable bids and the garage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CWDealsTest {

    /**
     * Holds the request logs and serveOnly's data folder; removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The app's Application starts Fresco; the test's plain Application does not.
        Fresco.initialize(ApplicationProvider.getApplicationContext());
        // The log is a file created in the temporary folder, and server.requests() reads it back
        // line by line.
        server = new BackendServer(new File("stubs/server/data"), tmp.newFile("requests.log")).start();
        // The saved account is read from a JSON resource, so the screens find a signed-in dealer.
        String json = new String(Files.readAllBytes(new File("src/test/resources/start/account.json").toPath()),
                StandardCharsets.UTF_8);
        UserUtils.saveUser(ApplicationProvider.getApplicationContext(), JSON.parseObject(json, CWAccount.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Idles the main looper until the stand-in has answered the path (bounded). */
    private void waitFor(String path) throws Exception {
        // Each of at most 200 rounds runs the due main-looper tasks, then checks whether any
        // logged line contains path as a substring. After a hit it sleeps 100 ms and idles again,
        // so the answer delivered on another thread is handled before returning. A path never
        // requested fails the test after about 5 s of sleeps.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (server.requests().stream().anyMatch(r -> r.contains(path))) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no request to " + path);
    }

    /**
     * setup() runs create, start and resume, so each screen's first request is already issued when
     * this returns.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private Intent intent(Class<?> cls) {
        return new Intent(ApplicationProvider.getApplicationContext(), cls);
    }

    @Test
    public void myBidsAsksForTheBiddingStatusAndListsTheCars() throws Exception {
        // These two extras are what must lead the list request to carry status 1, checked below.
        Activity activity = open(CWAuctionStatusVehicleActivity.class, intent(CWAuctionStatusVehicleActivity.class)
                .putExtra("sourceType", 1).putExtra("sourceSubType", 1));
        waitFor("api/AuctionDealer/DealerCarGetPageList");
        String sent = server.requests().stream().filter(r -> r.contains("DealerCarGetPageList")).findFirst().get();
        // The body sits in the log line as an escaped string, so the key has backslashed quotes.
        // Spaces are removed so formatting does not matter.
        assertTrue(sent, sent.replace(" ", "").contains("\\\"status\\\":1"));
        // The sample answer lists one car.
        assertEquals(1, ((CWVehicle2Adapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter()).getData().size());
    }

    @Test
    public void orderListLoadsTheFirstStatusTab() throws Exception {
        Activity activity = open(CWAuctionStatusVehicleManagerActivity.class, intent(CWAuctionStatusVehicleManagerActivity.class));
        waitFor("api/Deal/DealerDealGetPageList");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The sample answer for the first status tab holds two orders.
        assertEquals(2, ((CWAVStatus2Adapter) list.getAdapter()).getData().size());
    }

    @Test
    public void orderDetailShowsTheCar() throws Exception {
        Activity activity = open(CWAuctionStatusVehicleDetailActivity.class,
                intent(CWAuctionStatusVehicleDetailActivity.class).putExtra("auctionItemID", 300101));
        waitFor("api/Deal/DealerDealGetDetail");
        TextView tvCarName = activity.findViewById(R.id.tvCarName);
        assertTrue(tvCarName.getText().toString().contains("帕萨特"));
    }

    @Test
    public void givingUpADealShowsThePenaltyAndSendsTheRequest() throws Exception {
        Activity activity = open(CWAuctionStatusVehicleDetailActivity.class,
                intent(CWAuctionStatusVehicleDetailActivity.class).putExtra("auctionItemID", 300101));
        waitFor("api/Deal/DealerDealGetDetail");
        // Giving up first fetches the penalty, and its dialog must be confirmed before the
        // arbitration request goes out.
        activity.findViewById(R.id.tvGiveUpDeal).performClick();
        waitFor("api/Deal/DealPenaltyGetDetail");
        confirmLatestDialog();
        waitFor("api/Auction/AuctionItemDealJgArbitrateCreate");
        String sent = server.requests().stream().filter(r -> r.contains("AuctionItemDealJgArbitrateCreate")).findFirst().get();
        // The request must name item 300101 and carry operateType 1.
        assertTrue(sent, sent.contains("300101") && sent.replace(" ", "").contains("\\\"operateType\\\":1"));
    }

    @Test
    public void acceptingAMatchSendsTheAgreement() throws Exception {
        Activity activity = open(CWAuctionDetailMatchingActivity.class,
                intent(CWAuctionDetailMatchingActivity.class).putExtra("auctionItemID", 300103));
        waitFor("api/Auction/AppCuoheOrderDetailV2");
        // The second action shows a confirmation dialog; confirming it must send the dispose
        // request with status 1 for item 300103.
        activity.findViewById(R.id.tvActionSecond).performClick();
        confirmLatestDialog();
        waitFor("api/AuctionCar/AuctionItemDealCuoheDispose");
        String sent = server.requests().stream().filter(r -> r.contains("AuctionItemDealCuoheDispose")).findFirst().get();
        assertTrue(sent, sent.contains("300103") && sent.replace(" ", "").contains("\\\"status\\\":1"));
    }

    /** Clicks the positive button ("确定", the last view with that text) of the dialog shown last. */
    private void confirmLatestDialog() {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case, so
        // several views may match. The last one is clicked, and an empty result throws
        // IndexOutOfBoundsException.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
    }

    @Test
    public void matchDetailLoadsForTheCar() throws Exception {
        Activity activity = open(CWAuctionDetailMatchingActivity.class,
                intent(CWAuctionDetailMatchingActivity.class).putExtra("auctionItemID", 300103));
        waitFor("api/Auction/AppCuoheOrderDetailV2");
        // Some logged request must carry both the path and the car's ID.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("AppCuoheOrderDetailV2") && r.contains("300103")));
        assertTrue(((TextView) activity.findViewById(R.id.tvAuctionNo)).getText().toString().contains("WR24060003"));
    }

    @Test
    public void matchListShowsATitleRow() throws Exception {
        // A plain activity only supplies the context the adapter needs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CWASDetailCarKeyValue title = new CWASDetailCarKeyValue();
        // A single row of the title type; the adapter picks the row layout by item type.
        title.setItemType(CWVehicleDetailMatchingAdapter.FLAG_CHECK_TITLE);
        title.setItem1("拍卖结果");
        ArrayList<CWListType> rows = new ArrayList<>();
        rows.add(title);
        CWVehicleDetailMatchingAdapter<CWListType> adapter = new CWVehicleDetailMatchingAdapter<>(rows, activity);
        // The holder is created and bound directly, without a RecyclerView, and its title view
        // must show item1.
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(activity), CWVehicleDetailMatchingAdapter.FLAG_CHECK_TITLE);
        adapter.bindViewHolder(row, 0);
        assertEquals("拍卖结果", ((TextView) row.getView(R.id.tvTitle)).getText().toString());
    }

    /** Restarts the stand-in on a data folder holding only the given path's file (other paths answer an error). */
    private void serveOnly(String path, String json) throws Exception {
        // Shuts down the running server before a fresh one starts on the new folder with its own
        // log.
        server.shutdown();
        File data = tmp.newFolder("data");
        // With a null path the folder stays empty, so no request has an answer file.
        if (path != null) {
            // A request path maps to the file at that relative path plus .json under the folder.
            File file = new File(data, path + ".json");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        }
        server = new BackendServer(data, tmp.newFile("requests-only.log")).start();
    }

    @Test
    public void pendingMatchWithoutEndTimeShowsTheDetail() throws Exception {
        // The answer has status 0 and no end time, so the countdown must fall back to all zeros
        // instead of failing.
        serveOnly("api/Auction/AppCuoheOrderDetailV2", "{\"auctionItemID\": 300103, \"no\": \"WR24060003\", "
                + "\"carName\": \"本田 雅阁\", \"km\": 78000, \"status\": 0, \"statusName\": \"撮合中\"}");
        Activity activity = open(CWAuctionDetailMatchingActivity.class,
                intent(CWAuctionDetailMatchingActivity.class).putExtra("auctionItemID", 300103));
        waitFor("api/Auction/AppCuoheOrderDetailV2");
        assertEquals("剩余00:00:00，超时将自动拒绝", ((TextView) activity.findViewById(R.id.tvCuoHeStatus)).getText().toString());
    }

    @Test
    public void orderDetailThatFailedToLoadIgnoresATapOnTheCar() throws Exception {
        serveOnly(null, null);
        Activity activity = open(CWAuctionStatusVehicleDetailActivity.class,
                intent(CWAuctionStatusVehicleDetailActivity.class).putExtra("auctionItemID", 300101));
        waitFor("api/Deal/DealerDealGetDetail");
        // With no detail loaded, a tap on the car area must start no activity.
        activity.findViewById(R.id.llCarContent).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withdrawListShowsTheBids() throws Exception {
        Activity activity = open(CWAuctionWithdrawBidActivity.class, intent(CWAuctionWithdrawBidActivity.class));
        waitFor("api/AuctionDealerV2/CancelBidGetCarList");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Only requires at least one row.
        assertTrue(list.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void garageListsTheStatusCounts() throws Exception {
        Activity activity = open(CWMyGarageActivity.class, intent(CWMyGarageActivity.class));
        waitFor("api/DealerBusiness/DealerConsignGetMyGarage");
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tvDealerName)).getText().toString());
        // The sample garage answer has two status entries.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvAuction)).getAdapter().getItemCount());
    }

    @Test
    public void transferPhotosShowTheSavedTilesAndTheAddTile() throws Exception {
        Activity activity = open(CWOrderMultiPhotoActivity.class, intent(CWOrderMultiPhotoActivity.class).putExtra("auctionItemID", 3001));
        waitFor("api/Auction/GetTransferImage");
        GridView grid = activity.findViewById(R.id.gridView);
        // The two saved tiles from the sample answer plus the add tile make three grid children.
        assertEquals(3, grid.getChildCount());
        assertEquals("行驶证", ((TextView) grid.getChildAt(0).findViewById(R.id.tvImageName)).getText().toString());
        assertEquals("其他1", ((TextView) grid.getChildAt(1).findViewById(R.id.tvImageName)).getText().toString());
    }

    @Test
    public void transferPhotosAddPickedPhotosInTheOrderPicked() throws Exception {
        CWOrderMultiPhotoActivity activity = open(CWOrderMultiPhotoActivity.class, intent(CWOrderMultiPhotoActivity.class).putExtra("auctionItemID", 3001));
        waitFor("api/Auction/GetTransferImage");
        File first = tmp.newFile("first.jpg");
        File second = tmp.newFile("second.jpg");
        ArrayList<String> picked = new ArrayList<>();
        picked.add(first.getPath());
        picked.add(second.getPath());
        // Calls onActivityResult directly with two picked paths under imagePaths, in the form the
        // selector returns them.
        activity.onActivityResult(MultiPhotoSelectorActivity.REQUEST_CODE_MULTI_PHOTO_SELECTOR, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("imagePaths", picked));
        // Idles so the grid's adapter update is processed.
        shadowOf(Looper.getMainLooper()).idle();
        // The two saved tiles, then the picks in the order picked, then the add tile.
        DynamicImageAdapter adapter = (DynamicImageAdapter) ((GridView) activity.findViewById(R.id.gridView)).getAdapter();
        // Compares by file path, so swapping the two picks would fail.
        assertEquals(first.getPath(), adapter.getItem(2).getSdPath());
        assertEquals(second.getPath(), adapter.getItem(3).getSdPath());
        assertEquals("+", adapter.getItem(4).getName());
    }
}
