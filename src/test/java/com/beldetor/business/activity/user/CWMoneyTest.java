/*
 * Drives money screens against a local BackendServer: deposit overview and trade list, coupon list
 * and its order button, a coupon of an unlisted type, WeChat recharge, the in-application with
 * proof files, wallet cash-out, the auction bill and its failure paths. setUp starts the server on
 * the shared sample folder and saves the account from a test resource file. Each test opens a
 * screen through open. It then waits with waitFor until the request log holds the wanted call, and
 * only then reads views. Lists are read by laying out their RecyclerView with laidOut, since rows
 * exist only after layout. Tests that need other answers stop the server and restart it on their
 * own folder.
 */
package com.beldetor.business.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.R;
import com.beldetor.business.activity.tool.CWMiddleServiceActivity;
import com.beldetor.business.activity.user.wallet.CWWalletCashOutActivity;
import com.beldetor.business.fragment.user.CWCardTicketListFragment;
import com.beldetor.business.zongbu.wxapi.WXPayEntryActivity;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.mm.opensdk.modelpay.PayResp;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import server.BackendServer;

/**
 * Money against the back-end stand-in with its sample data folder (stubs/server/data):
 * the deposit overview, a WeChat recharge that the pay stand-in leaves unpaid, an in-application with its
 * attached proof, the coupon list and a wallet cash-out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CWMoneyTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The app's Application starts Fresco; the test's plain Application does not.
        Fresco.initialize(ApplicationProvider.getApplicationContext());
        server = new BackendServer(new File("stubs/server/data"), tmp.newFile("requests.log")).start();
        // The account is read from a test resource and saved, so every screen sees a logged-in
        // user whose details match the sample data.
        String json = new String(Files.readAllBytes(new File("src/test/resources/start/account.json").toPath()),
                StandardCharsets.UTF_8);
        UserUtils.saveUser(ApplicationProvider.getApplicationContext(), JSON.parseObject(json, CWAccount.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void waitFor(String path) throws Exception {
        waitFor(path, 1);
    }

    /** Idles the main looper until the stand-in has answered the path n times (bounded). */
    private void waitFor(String path, long n) throws Exception {
        // Counts log entries containing the path and returns once there are at least n. For
        // example, n=2 waits for the second CombinedPayDetailV2 request of the bill screen. It
        // polls at most 200 times, about 5 s. The closing 100 ms sleep and idle let the last
        // answer's callback run before the caller asserts.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (server.requests().stream().filter(r -> r.contains(path)).count() >= n) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no request to " + path);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so views exist and the
     * first requests have been sent.
     */
    private <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(ApplicationProvider.getApplicationContext(), cls));
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lays the list out tall enough for all its rows. */
    /** The list of the shown fragment of that type. */
    private static RecyclerView listOf(FragmentActivity activity, Class<? extends Fragment> type) {
        // Scans all fragments; when several of the type have a view, the last one's list wins.
        // Returns null when none matches, which callers either assert against or hit as a null
        // pointer.
        RecyclerView list = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) list = f.getView().findViewById(R.id.recyclerView);
        }
        return list;
    }

    /**
     * A 720 by 4000 pixel exact layout is tall enough for the sample rows. Without it the
     * RecyclerView has created no row views, so getChildAt(0) and findViewById would return null.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    @Test
    public void depositOverviewShowsTheBalances() throws Exception {
        Activity activity = open(CWDepositManagementActivity.class);
        waitFor("api/DealerBusiness/UserDealerDepositV3");
        // The expected figures are those of the sample deposit answer.
        assertEquals("6000", ((TextView) activity.findViewById(R.id.tvTotalAmount)).getText().toString());
        assertEquals("可用4800元；已冻结200元", ((TextView) activity.findViewById(R.id.tvDepositIntro)).getText().toString());
        assertEquals("可用1000元", ((TextView) activity.findViewById(R.id.tvPTDepositIntro)).getText().toString());
    }

    @Test
    public void depositFlowListsTheTradesWithTheirTypeName() throws Exception {
        // Opens the trade list on its first tab with deposit type 10.
        FragmentActivity activity = open(CWDepositRecordManagementActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                CWDepositRecordManagementActivity.class).putExtra("depositType", 10).putExtra("selPosition", 0));
        waitFor("api/User/UserDealerDepositGetPageList");
        View row = laidOut(listOf(activity, com.beldetor.business.fragment.user.CWDepositLiuShuiFragment.class)).getChildAt(0);
        // The row's status text is the trade's type name.
        assertEquals("保证金充值", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void couponListShowsTheTickets() throws Exception {
        FragmentActivity activity = open(CWCardTicketManageActivity.class);
        waitFor("api/CardTicket/GetDealerCardTicketListByApp");
        RecyclerView list = listOf(activity, CWCardTicketListFragment.class);
        assertTrue(list != null);
        // The sample coupon answer holds at least two tickets.
        assertTrue(list.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void couponGoToOrderOpensItsService() throws Exception {
        FragmentActivity activity = open(CWCardTicketManageActivity.class);
        waitFor("api/CardTicket/GetDealerCardTicketListByApp");
        // findViewById returns the button of the first laid-out row that has one.
        laidOut(listOf(activity, CWCardTicketListFragment.class)).findViewById(R.id.tvCarTicketGo).performClick(); // 去下单
        assertEquals(CWMiddleServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void couponOfAnUnlistedTypeStillShowsItsRow() throws Exception {
        // Restarted on a folder with only the coupon list, so this test sees just the one ticket
        // of a type code that is not listed.
        server.shutdown();
        File data = tmp.newFolder("unlisted");
        File list = new File(data, "api/CardTicket/GetDealerCardTicketListByApp.json");
        list.getParentFile().mkdirs();
        Files.write(list.toPath(), ("{\"listDealerCardTicket\": [{\"dealerCardTicketID\": 509, \"cardTicketType\": \"CT00099\", "
                + "\"cardTicketNo\": \"CT20240601009\", \"cardTicketName\": \"新类型券\", \"cardTicketTypeShortName\": \"新\", "
                + "\"cardTicketAmount\": 50, \"endTime\": \"2099-12-31 23:59:59\"}]}").getBytes(StandardCharsets.UTF_8));
        server = new BackendServer(data, tmp.newFile("unlisted.log")).start();
        FragmentActivity activity = open(CWCardTicketManageActivity.class);
        waitFor("api/CardTicket/GetDealerCardTicketListByApp");
        View row = laidOut(listOf(activity, CWCardTicketListFragment.class)).getChildAt(0);
        // The row still binds its name even though the ticket's type is not known.
        assertEquals("新类型券", ((TextView) row.findViewById(R.id.tvCarTicketName)).getText().toString());
    }

    @Test
    public void rechargeCreatesTheWeChatOrderAndShowsItUnpaid() throws Exception {
        Activity activity = open(CWCashInsDepositActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CWCashInsDepositActivity.class).putExtra("payType", 3));
        waitFor("api/DealerBusiness/DealerPayDepositGetDetail");
        activity.findViewById(R.id.tvPay).performClick();
        waitFor("api/Pay/AIDealerDepositWxpay");
        String sent = server.requests().stream().filter(r -> r.contains("AIDealerDepositWxpay")).findFirst().get();
        // 5000 is the amount the screen sends for the order, taken from the detail answer; the log
        // entry is the assert's message when it fails.
        assertTrue(sent, sent.contains("5000"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("微信支付失败，请检查您的微信是否正常。", message.getText().toString());
    }

    @Test
    public void inApplicationShowsTheAttachedProofAndSendsIt() throws Exception {
        CWInApplicationActivity activity = open(CWInApplicationActivity.class);
        waitFor("api/DealerBusiness/UserDealerDepositV3");
        // report feeds the screen an uploaded file's address as if an upload had finished.
        activity.report("http://127.0.0.1:8080/proof.jpg", null);
        // The proof's cell, then the add cell.
        RecyclerView files = laidOut(activity.findViewById(R.id.rv));
        assertEquals(2, files.getChildCount());
        assertTrue(files.getChildAt(0).findViewById(R.id.ivImage).isShown());
        ((EditText) activity.findViewById(R.id.etPayAmount)).setText("3000");
        pickFirstPayType(activity);
        activity.findViewById(R.id.btnSubmit).performClick();
        waitFor("api/Deposit/DealerDepositApplyCreate");
        String sent = server.requests().stream().filter(r -> r.contains("DealerDepositApplyCreate")).findFirst().get();
        // Both the proof address and the typed amount must be in the create request.
        assertTrue(sent, sent.contains("proof.jpg") && sent.contains("3000"));
    }

    @Test
    public void inApplicationAsksForThePayTypeBeforeSending() throws Exception {
        CWInApplicationActivity activity = open(CWInApplicationActivity.class);
        waitFor("api/DealerBusiness/UserDealerDepositV3");
        activity.report("http://127.0.0.1:8080/proof.jpg", null);
        ((EditText) activity.findViewById(R.id.etPayAmount)).setText("3000");
        activity.findViewById(R.id.btnSubmit).performClick();
        // The toast is read straight after the click with no waiting, so the pay type check
        // happens before any request is sent.
        assertEquals("请选择充值方式！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inApplicationRefusesAProofPastTheLimitAndKeepsTheOthers() throws Exception {
        CWInApplicationActivity activity = open(CWInApplicationActivity.class);
        waitFor("api/DealerBusiness/UserDealerDepositV3");
        // The proof view holds at most three files.
        for (int i = 1; i <= 4; i++) activity.report("http://127.0.0.1:8080/proof" + i + ".jpg", null);
        assertEquals("超过最多图片张数！", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.etPayAmount)).setText("3000");
        pickFirstPayType(activity);
        activity.findViewById(R.id.btnSubmit).performClick();
        waitFor("api/Deposit/DealerDepositApplyCreate");
        String sent = server.requests().stream().filter(r -> r.contains("DealerDepositApplyCreate")).findFirst().get();
        // proof3 being sent shows the first three stayed after the refusal.
        assertTrue(sent, sent.contains("proof3.jpg") && !sent.contains("proof4.jpg"));
    }

    /** Opens the pay type picker and confirms its first option (支付宝转账). */
    private static void pickFirstPayType(Activity activity) {
        // Opens the picker dialog, then clicks the first view in its window that carries the
        // confirm text. The chosen option must then be shown on tvPayType.
        activity.findViewById(R.id.tvPayType).performClick();
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals("支付宝转账", ((TextView) activity.findViewById(R.id.tvPayType)).getText().toString());
    }

    @Test
    public void cashOutSendsTheAmountToTheLookedUpBank() throws Exception {
        Activity activity = open(CWWalletCashOutActivity.class);
        waitFor("api/DealerWallet/AppDealerWalletGetDetail");
        ((EditText) activity.findViewById(R.id.etCashOutAmount)).setText("500");
        ((EditText) activity.findViewById(R.id.etKHNo)).setText("6225880000001234");
        // The bank lookup request follows the typed card number and must be answered before
        // submit. Its answer gives the bank code CMB that the withdraw request must carry.
        waitFor("api/Statistics/BandNoIdenBankConfig");
        activity.findViewById(R.id.tvSubmit).performClick();
        waitFor("api/DealerWallet/DealerWalletWithdrawCreate");
        String sent = server.requests().stream().filter(r -> r.contains("DealerWalletWithdrawCreate")).findFirst().get();
        assertTrue(sent, sent.contains("CMB") && sent.contains("6225880000001234") && sent.contains("500"));
    }

    @Test
    public void cashOutAboveTheBalanceSendsNothing() throws Exception {
        Activity activity = open(CWWalletCashOutActivity.class);
        waitFor("api/DealerWallet/AppDealerWalletGetDetail");
        // The wallet holds 800.
        ((EditText) activity.findViewById(R.id.etCashOutAmount)).setText("900");
        ((EditText) activity.findViewById(R.id.etKHNo)).setText("6225880000001234");
        waitFor("api/Statistics/BandNoIdenBankConfig");
        activity.findViewById(R.id.tvSubmit).performClick();
        // About 1 s of idling and sleeping, long enough for a withdraw request to be logged had
        // one been sent.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("DealerWalletWithdrawCreate")));
    }

    @Test
    public void billSendsTheCouponWithTheWalletCarChargeAndShowsWeChatUnpaid() throws Exception {
        // payType 8 with session 201 and item 3001 opens the bill whose sample answers give the
        // amounts below.
        FragmentActivity activity = open(CWAuctionBillActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                CWAuctionBillActivity.class).putExtra("payType", 8).putExtra("auctionSessionID", 201).putExtra("auctionItemID", 3001));
        // The screen requests the detail twice, so waiting for the first request would read views
        // too early.
        waitFor("api/Pay/CombinedPayDetailV2", 2);
        laidOut(activity.findViewById(R.id.recyclerView)).findViewById(R.id.tvCardTicket).performClick();
        waitFor("api/CardTicket/GetDealerCardTicketListByAppPay", 2);
        Fragment coupons = activity.getSupportFragmentManager().findFragmentByTag("cardTicketDialogFragment");
        // Picking the first row of the coupon dialog applies that coupon to the bill.
        laidOut(coupons.getView().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // 700 of service fee after the 100 coupon, 2000 transfer deposit, 51000 car charge from the wallet.
        assertEquals("￥53700.00", ((TextView) activity.findViewById(R.id.tvPayTotal)).getText().toString());
        activity.findViewById(R.id.tvPay).performClick();
        waitFor("api/Pay/CombinedPaySubmit");
        // Each log entry is JSON; only its body field is taken, so the quoted key and value pairs
        // below are matched against the request body alone.
        String sent = JSON.parseObject(server.requests().stream().filter(r -> r.contains("CombinedPaySubmit")).findFirst().get()).getString("body");
        // The body must carry the chosen coupon's number, carChargePayType 2 and paymentType 3.
        assertTrue(sent, sent.contains("\"cardTicketNo\":\"CT20240601003\"") && sent.contains("\"carChargePayType\":2")
                && sent.contains("\"paymentType\":3"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("微信支付失败，请检查您的微信是否正常。", message.getText().toString());
    }

    @Test
    public void billShowsTheAlertWhenWeChatPayFails() throws Exception {
        FragmentActivity activity = open(CWAuctionBillActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                CWAuctionBillActivity.class).putExtra("payType", 8).putExtra("auctionSessionID", 201).putExtra("auctionItemID", 3001));
        waitFor("api/Pay/CombinedPayDetailV2", 2);
        // WeChat hands the cancelled payment to its result screen, which broadcasts it.
        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        // Only create() runs on the result screen, which is enough to call onResp. The following
        // idle delivers its broadcast to the bill screen.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(cancelled);
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("亲，微信支付失败", message.getText().toString());
        // The failure leaves the bill open so the user can pay again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void depositPayAsksAgainForALoneDecimalPoint() throws Exception {
        // The screen's CommonInfoHelper opens the xUtils database, which the app's Application sets up.
        org.xutils.x.Ext.init(ApplicationProvider.getApplicationContext());
        Activity activity = open(CWCashDepositActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CWCashDepositActivity.class).putExtra("payType", 3));
        waitFor("api/AuctionDealer/AIDealerDepositGetPay");
        ((EditText) activity.findViewById(R.id.etPrice)).setText(".");
        activity.findViewById(R.id.tvPay).performClick();
        assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void billThatFailsToLoadShowsNoPaidResult() throws Exception {
        server.shutdown();
        // The empty folder leaves every path unanswered, so the bill detail fails to load.
        server = new BackendServer(tmp.newFolder("empty"), tmp.newFile("failed.log")).start();
        FragmentActivity activity = open(CWAuctionBillActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                CWAuctionBillActivity.class).putExtra("payType", 8).putExtra("auctionSessionID", 201).putExtra("auctionItemID", 3001));
        waitFor("api/Pay/CombinedPayDetailV2", 2);
        // The paid result box must stay hidden after the failed load.
        assertEquals(View.GONE, activity.findViewById(R.id.rlPayResultBox).getVisibility());
        activity.onBackPressed();
        // Going back from a bill that never loaded reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
