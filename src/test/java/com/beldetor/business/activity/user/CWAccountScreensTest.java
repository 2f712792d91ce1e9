/*
 * Runs under SysApplication. Before each test it saves user 10001 with a session and key and
 * starts a local BackendServer on the sample data, and after each test it logs the user out and
 * stops the server. waitFor(path) ties each flow together: a test acts on a screen, waits until
 * the server log shows the request, then lets the answer reach the main thread before checking
 * views, intents or the logged request text. laidOut measures and lays out a RecyclerView at a
 * fixed size before its rows are read. The photo tests use Robolectric shadows for content streams
 * and started intents instead of the server.
 */
package com.beldetor.business.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.beldetor.business.R;
import com.beldetor.business.activity.user.auth.CWBidIdentityApplyResultActivity;
import com.beldetor.business.activity.user.auth.CWRealNameAuthActivity;
import com.beldetor.business.activity.user.notification.CWNotificationActivity;
import com.beldetor.business.activity.user.notification.CWNotificationDetailActivity;
import com.beldetor.business.activity.user.setting.CWSettingActivity;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.fragment.user.CWUserDealerInfoFillFragment;
import com.beldetor.business.util.ImageUtils;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import server.BackendServer;

/**
 * Profile, real-name form, logout from settings and notifications, each opened
 * the way the My tab opens it, for a logged-in dealer, against the sample data of the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SysApplication.class)
public class CWAccountScreensTest {

    /**
     * Holds the request log and is deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendServer server;

    private Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    @Before
    public void setUp() throws Exception {
        // Answers come from stubs/server/data, and every request is logged for server.requests().
        server = new BackendServer(new File("stubs/server/data"), tmp.newFile("requests.log")).start();
        CWAccount account = new CWAccount();
        account.setUserID(10001);
        account.setSessionID("s1");
        // The session key is set along with the session id before the account is saved.
        account.setSessionKey("k1");
        UserUtils.saveUser(context(), account);
    }

    @After
    public void tearDown() throws Exception {
        // Logging out clears the saved user, so the next test starts only from its own setUp
        // account.
        UserUtils.logout(context());
        server.shutdown();
    }

    /** Idles the main looper until the stand-in has answered the path (bounded). */
    private void waitFor(String path) throws Exception {
        // Each round idles the main looper once. As soon as a logged request contains the path, it
        // sleeps 150 ms for the answer to come back and idles again so callbacks posted to the
        // main thread run. After 200 rounds, about 5 s of sleep, it throws with the path in the
        // message.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (server.requests().stream().anyMatch(r -> r.contains(path))) {
                Thread.sleep(150);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no request to " + path);
    }

    /**
     * Casts to TextView, so an id belonging to another view type throws ClassCastException.
     */
    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private RecyclerView laidOut(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measures at exactly 720 by 1280 and lays out at that size, so the RecyclerView has bound
        // child rows when getChildAt is called right after the answer arrives.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    @Test
    public void theProfileShowsTheDealersData() throws Exception {
        CWUserInfoActivity activity = Robolectric.buildActivity(CWUserInfoActivity.class).setup().get();
        // Waits for the personal-info request before reading the fields its answer fills.
        waitFor("api/DealerBusiness/DealerPersonalInfo");

        assertEquals("张三", text(activity, R.id.tvUserName));
        // Phone and city are joined by "丨" in one text view.
        assertEquals("13800000001丨北京", text(activity, R.id.tvUserInfo));
        assertEquals("华北拍卖中心会员", text(activity, R.id.tvUserInstitution));
        // The account number is shown masked, in groups of four separated by spaces.
        assertEquals("6222 **** **** 1234", text(activity, R.id.tvAccountNumber));
        // The auth action stays GONE for this dealer's stored data.
        assertEquals(View.GONE, activity.findViewById(R.id.tvActionAuth).getVisibility());
    }

    @Test
    public void theRealNameFormSendsTheNameAndIdNumber() throws Exception {
        // Opened with layoutType 2 and busType 4 as extras before the form is filled.
        CWRealNameAuthActivity activity = Robolectric.buildActivity(CWRealNameAuthActivity.class,
                new Intent(context(), CWRealNameAuthActivity.class).putExtra("layoutType", 2).putExtra("busType", 4)).setup().get();
        ((EditText) activity.findViewById(R.id.etAuthFormName)).setText("张三");
        ((EditText) activity.findViewById(R.id.etAuthFormIDNumber)).setText("11010519491231002X");
        activity.findViewById(R.id.tvAuthFormSubmit).performClick();
        waitFor("api/DealerBusiness/DealerAuthenticationUpdateV2");

        // The name and the id number must appear in the same logged request line as the update
        // path.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("DealerAuthenticationUpdateV2")
                && r.contains("张三") && r.contains("11010519491231002X")));
    }

    @Test
    public void registrationSendsWhatTheUserEntered() throws Exception {
        CWRegisteredActivity activity = Robolectric.buildActivity(CWRegisteredActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etPhone)).setText("13800000009");
        ((EditText) activity.findViewById(R.id.etVCode)).setText("654321");
        ((EditText) activity.findViewById(R.id.etPSWD)).setText("secret99");
        ((TextView) activity.findViewById(R.id.tvCity)).setText("北京");
        // The agreement box is clicked before register is tapped.
        activity.findViewById(R.id.chAgree).performClick();
        activity.findViewById(R.id.tvRegister).performClick();
        waitFor("api/User/UserDealerRegister");

        // Phone, code and password must all appear in one UserDealerRegister request line.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("UserDealerRegister")
                && r.contains("13800000009") && r.contains("654321") && r.contains("secret99")));
    }

    @Test
    public void thePasswordChangeSendsTheCodeAndTheNewPassword() throws Exception {
        CWUpdatePasswordActivity activity = Robolectric.buildActivity(CWUpdatePasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etVCode)).setText("123456");
        ((EditText) activity.findViewById(R.id.etPSWD)).setText("newpass88");
        ((EditText) activity.findViewById(R.id.etPSWD2)).setText("newpass88");
        // The new password is entered twice with the same value before submitting.
        activity.findViewById(R.id.tvSubmit).performClick();
        waitFor("api/DealerBusiness/DealerChangePassword");

        assertTrue(server.requests().stream().anyMatch(r -> r.contains("DealerChangePassword")
                && r.contains("123456") && r.contains("newpass88")));
        // The screen finishes itself after the change request is answered.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutClearsTheUserAndClosesSettings() throws Exception {
        CWSettingActivity activity = Robolectric.buildActivity(CWSettingActivity.class).setup().get();
        activity.findViewById(R.id.tvLogout).performClick();
        // The logout click shows a confirm AlertDialog, and its positive button performs the
        // logout.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Advances the main looper by 2 s so delayed work posted by the logout runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // No current user remains after logout.
        assertNull(UserUtils.getCurrUser(context(), true));
        // Settings returns RESULT_OK to its caller and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** Both personal-settings screens (user. and user.setting.) cast the one switch of their shared layout. */
    @Test
    public void bothPersonalSettingsScreensShowTheirSwitch() {
        // Two classes share the simple name CWSettingPersonalActivity: the imported one in user,
        // and the other named in full in user.setting.
        assertTrue(Robolectric.buildActivity(CWSettingPersonalActivity.class).setup().get()
                .findViewById(R.id.switchTuiJianOnOff).isShown());
        assertTrue(Robolectric.buildActivity(com.beldetor.business.activity.user.setting.CWSettingPersonalActivity.class).setup().get()
                .findViewById(R.id.switchTuiJianOnOff).isShown());
    }

    @Test
    public void thePersonalShopPhotoSlotOpensThePicker() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // newInstance builds the form fragment with no arguments.
        CWUserDealerInfoFillFragment fill = CWUserDealerInfoFillFragment.newInstance();
        // Added hidden and then shown, as the certification screen does; showing it lays out the form.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fill).hide(fill).commitNow();
        // commitNow applies the show at once, and the looper idle after it runs posted work before
        // the photo slot is clicked.
        host.getSupportFragmentManager().beginTransaction().show(fill).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the personal shop photo slot must leave an AlertDialog showing.
        fill.getView().findViewById(R.id.ivShopOfPerson).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aPickedPhotoThatIsNotFourByThreeGoesToTheCropperThroughTheFileProvider() throws Exception {
        CWBidIdentityApplyResultActivity activity = Robolectric.buildActivity(CWBidIdentityApplyResultActivity.class).setup().get();
        // A 100 by 100 image is 1:1, not 4:3, so it takes the cropping path.
        Bitmap square = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        square.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        // The content resolver returns the PNG bytes for the picked URI.
        shadowOf(context().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the pick as the activity result for REQUEST_CODE_SELECT_PHOTO with RESULT_OK.
        shadowOf(activity).callOnActivityResult(ImageUtils.REQUEST_CODE_SELECT_PHOTO, Activity.RESULT_OK, new Intent().setData(picked));

        // Intents started for a result are popped in order until the crop action, and any earlier
        // ones are skipped.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        while (!"com.android.camera.action.CROP".equals(crop.getAction())) crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop input is a content URI, the scheme a file provider hands out.
        assertEquals("content", crop.getData().getScheme());
    }

    @Test
    public void theNotificationListOpensADetailWhereARowIsMarkedRead() throws Exception {
        CWNotificationActivity list = Robolectric.buildActivity(CWNotificationActivity.class).setup().get();
        waitFor("api/PushMessageManage/PushMessageTypeGetListV2");
        // laidOut binds the rows, and the first one is the "竞拍消息" type.
        View first = laidOut(list).getChildAt(0);
        assertEquals("竞拍消息", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        first.performClick();

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CWNotificationDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail starts with pushMessageTypeID 3; 0 is only the default returned if the extra
        // were absent.
        assertEquals(3, next.getIntExtra("pushMessageTypeID", 0));

        CWNotificationDetailActivity detail = Robolectric.buildActivity(CWNotificationDetailActivity.class, next).setup().get();
        waitFor("api/PushMessageManage/PushMessageGetPageListV2");
        View row = laidOut(detail).getChildAt(0);
        // The first message's content includes the plate text "京A·12345".
        assertTrue(((TextView) row.findViewById(R.id.tvContent)).getText().toString().contains("京A·12345"));
        row.performClick();
        waitFor("api/PushMessageManage/PushMessageUpdateReaded");
        // The mark-read request line must contain "501".
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("PushMessageUpdateReaded") && r.contains("501")));
    }
}
