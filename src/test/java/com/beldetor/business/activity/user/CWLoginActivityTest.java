/*
 * Drives the login screen against a local BackendServer through password login, a refused code,
 * the extra SMS step, leaving mid-lookup, the back key over the one-key overlay and one-click
 * login. Each test calls startServer itself, either with the shared sample folder or with a fresh
 * folder that holds one DealerLogin answer. It then acts on the screen and waits, through waitFor,
 * until the server's request log shows the call. Only after that does it inspect the saved
 * account, dialogs or the next started activity. tearDown clears the injected carrier token and
 * stops any server that was started.
 */
package com.beldetor.business.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import server.BackendServer;

/**
 * Login against the back-end stand-in: password login, a refused SMS code, the second SMS step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SysApplication.class)
public class CWLoginActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendServer server;

    @After
    public void tearDown() throws Exception {
        // The token is static and would otherwise carry into later tests, where it could start the
        // one-click flow unasked.
        JVerificationInterface.setTestLoginToken(null);
        // server is null when a test fails before startServer runs.
        if (server != null) server.shutdown();
    }

    private Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /** The sample data folder, with api/User/DealerLogin answered by the given envelope when one is given. */
    private void startServer(String dealerLogin) throws Exception {
        // A relative path, so tests must run with the module folder as working directory.
        File data = new File("stubs/server/data");
        if (dealerLogin != null) {
            // The temp folder holds only DealerLogin.json, so every other path goes unanswered
            // here rather than falling back to the sample data.
            data = tmp.newFolder("data");
            File file = new File(data, "api/User/DealerLogin.json");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), dealerLogin.getBytes(StandardCharsets.UTF_8));
        }
        server = new BackendServer(data, tmp.newFile("requests.log")).start();
    }

    /** Idles the main looper until the stand-in has answered the path (bounded). */
    private void waitFor(String path) throws Exception {
        // Polls at most 200 times with 25 ms sleeps, about 5 s in all. It checks only that a
        // request whose log entry contains the path was made. The extra 150 ms sleep and second
        // idle let the answer come back and its callback run on the main looper before the caller
        // asserts. If no match is found it fails with the missing path.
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
     * Builds and resumes the screen, fills the phone and the secret, ticks the agreement box and
     * taps login, without waiting. Callers must follow with waitFor before they assert anything.
     */
    private CWLoginActivity login(int type, boolean password, String phone, String secret) {
        CWLoginActivity activity = Robolectric.buildActivity(CWLoginActivity.class,
                new Intent(context(), CWLoginActivity.class).putExtra("TYPE", type)).setup().get();
        // The password field is used only after the switch to password login, so the click must
        // precede filling etPSWD.
        if (password) activity.findViewById(R.id.tvChangePSWDLogin).performClick();
        ((EditText) activity.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) activity.findViewById(password ? R.id.etPSWD : R.id.etVCode)).setText(secret);
        ((CheckBox) activity.findViewById(R.id.chAgree)).setChecked(true);
        activity.findViewById(R.id.tvLogin).performClick();
        return activity;
    }

    @Test
    public void passwordLoginSavesTheAccountAndOpensTheMainScreen() throws Exception {
        startServer(null);
        CWLoginActivity activity = login(1, true, "13800000001", "secret123");
        waitFor("api/User/DealerLogin");
        // Login alone is not enough: the user info request comes after it, and the main screen
        // opens only once that request is answered.
        waitFor("api/User/UserInfoDealerV2");

        assertTrue(server.requests().stream().anyMatch(r -> r.contains("api/User/DealerLogin") && r.contains("13800000001")));
        CWAccount account = UserUtils.getCurrUser(context(), true);
        assertNotNull(account);
        // 10001 is the user ID in the sample data's answers.
        assertEquals(10001, account.getUserID());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CWMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        // With this envelope the login is refused, and its message must reach the dialog
        // unchanged.
        startServer("{\"code\":-3021,\"message\":\"验证码不正确，请重新输入\"}");
        CWLoginActivity activity = login(1, false, "13800000001", "000000");
        waitFor("api/User/DealerLogin");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("验证码不正确，请重新输入", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Neither an account nor a next screen may exist after the refusal.
        assertNull(UserUtils.getCurrUser(context(), true));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anAccountThatNeedsAnSmsCheckGoesToTheSecondStep() throws Exception {
        // Code -10 is the answer that routes to the SMS verification screen instead of the main
        // one.
        startServer("{\"code\":-10,\"message\":\"请验证短信\"}");
        CWLoginActivity activity = login(1, true, "13800000001", "secret123");
        waitFor("api/User/DealerLogin");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CWLoginAuthVCodeActivity.class.getName(), next.getComponent().getClassName());
        // The phone typed on the first screen is passed on under the "mobile" extra.
        assertEquals("13800000001", next.getStringExtra("mobile"));
    }

    @Test
    public void leavingBeforeTheInstitutionLookupAnswersDoesNotCrash() throws Exception {
        startServer(null);
        // needOneKeyLogin=false keeps the one-click flow from starting on setup and sending its
        // own requests.
        ActivityController<CWLoginActivity> controller = Robolectric.buildActivity(CWLoginActivity.class,
                new Intent(context(), CWLoginActivity.class).putExtra("TYPE", 1).putExtra("needOneKeyLogin", false)).setup();
        // the institution picker was opened and closed once
        controller.get().findViewById(R.id.tvInstitutionChoice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("InstitutionChoiceFragment")).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) controller.get().findViewById(R.id.etPhone)).setText("13800000001");
        // The activity is fully destroyed before the lookup request has been seen.
        controller.pause().stop().destroy();
        // the lookup's answer comes after the picker was released
        waitFor("api/User/JudgeUserAccountWhetherRepeat");
    }

    @Test
    public void backWhileTheOneKeyOverlayShowsOnlyHidesIt() throws Exception {
        startServer(null);
        CWLoginActivity activity = Robolectric.buildActivity(CWLoginActivity.class,
                new Intent(context(), CWLoginActivity.class).putExtra("TYPE", 1).putExtra("needOneKeyLogin", false)).setup().get();
        // The overlay is made visible directly, so the back key is tested without the one-click
        // flow running.
        activity.findViewById(R.id.flOneKeyLoginBg).setVisibility(View.VISIBLE);
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.flOneKeyLoginBg).getVisibility());
        // Back must only hide the overlay and must not close the screen.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void oneClickLoginSendsTheCarriersTokenAndOpensTheMainScreen() throws Exception {
        startServer(null);
        // Set before the activity is built, since the one-click flow starts during setup when
        // needOneKeyLogin is not turned off.
        BackendServer.setJvmProxy(server, new File(tmp.getRoot(), "truststore.p12"));
        // The login token the one-click flow receives, which must appear in the OneKeyDealerLogin
        // request.
        JVerificationInterface.setTestLoginToken("carrier-token-1");
        CWLoginActivity activity = Robolectric.buildActivity(CWLoginActivity.class,
                new Intent(context(), CWLoginActivity.class).putExtra("TYPE", 1)).setup().get();
        waitFor("api/User/OneKeyDealerLogin");
        waitFor("api/User/UserInfoDealerV2");

        assertTrue(server.requests().stream().anyMatch(r -> r.contains("OneKeyDealerLogin") && r.contains("carrier-token-1")));
        Intent next = null;
        // Polls up to 200 times, about 5 s, and leaves next null if nothing starts, so the final
        // assert then fails with a null pointer.
        for (int i = 0; i < 200 && next == null; i++) { // the user info answer may still be on its way
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(10001, UserUtils.getCurrUser(context(), true).getUserID());
        assertEquals(CWMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
