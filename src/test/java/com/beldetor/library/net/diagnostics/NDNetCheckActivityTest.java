/*
 * Runs NDNetCheckActivity's network check against a MockWebServer with one queued reply. The
 * ConnectivityManager shadow is given an active Wi-Fi network with internet access, INTERNET is
 * granted, and Intent extras supply a user name, the domain localhost and the server's check page.
 * After the tap, the test samples the step label while advancing the main looper. It then checks
 * the order of the steps, the result panel and its rows, and the single GET request the check
 * made.
 */
package com.beldetor.library.net.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.beldetor.library.net.diagnostics.activity.NDNetCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The settings screen's network check: a tap runs its five steps in order (permission, connection,
 * server lookup, domain time, request time) and ends on the result panel, which reports a normal
 * network when the check page answers 200.
 */
@RunWith(RobolectricTestRunner.class)
public class NDNetCheckActivityTest {

    @Test
    public void checkRunsItsStepsAndReportsTheResult() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The body of the check page; a MockResponse defaults to status 200.
            server.enqueue(new MockResponse().setBody("<html>ok</html>"));
            server.start();
            // The phone is on Wi-Fi with internet access; INTERNET is granted at install.
            shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.INTERNET);
            ConnectivityManager manager = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
            NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            // The capabilities go on whichever network the manager reports as active, so the
            // connection step sees Wi-Fi with NET_CAPABILITY_INTERNET.
            shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), wifi);
            // The extras give the user name shown with the result, a domain of localhost, and the
            // check page's URL on this server. The request made to that URL is checked at the end.
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NDNetCheckActivity.class)
                    .putExtra("testNetCheckUserName", "测试车商")
                    .putExtra("testNetCheckDomain", "localhost")
                    .putExtra("testNetCheckStaticPage", server.url("/checknetwork.html").toString());
            ActivityController<NDNetCheckActivity> controller = Robolectric.buildActivity(NDNetCheckActivity.class, intent).setup();
            NDNetCheckActivity activity = controller.get();
            TextView step = activity.findViewById(R.id.tvCheckStep);
            View result = activity.findViewById(R.id.rlResult);
            // Before the tap, the label shows the idle title.
            assertEquals("网络检测", step.getText().toString());

            activity.findViewById(R.id.tvStartCheck).performClick();
            List<String> steps = new ArrayList<>();
            long deadline = System.currentTimeMillis() + 15_000;
            // Samples the label once per round and adds it only when it differs from the last
            // entry, so each step is recorded once. Each round advances the looper 100 ms and
            // sleeps 20 ms, for at most 15 s of wall time.
            while (result.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline) {
                String text = step.getText().toString();
                if (steps.isEmpty() || !steps.get(steps.size() - 1).equals(text)) steps.add(text);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }

            assertEquals(List.of("正在检测（1/5）", "正在检测（2/5）", "正在检测（3/5）", "正在检测（4/5）", "正在检测（5/5）"), steps);
            assertEquals(View.VISIBLE, result.getVisibility());
            // The five row texts are joined only to serve as the failure message if the overall
            // result is not the normal one.
            String rows = text(activity, R.id.tvResultPermission) + text(activity, R.id.tvResultConnected)
                    + text(activity, R.id.tvResultServerConnected) + text(activity, R.id.tvResultParseDomainTime) + text(activity, R.id.tvResultHttpRequestTime);
            assertEquals(rows, "网络状况正常", text(activity, R.id.tvResult));
            assertEquals("正常", ((TextView) activity.findViewById(R.id.tvResultServerConnected)).getText().toString());
            assertTrue(((TextView) activity.findViewById(R.id.tvUserName)).getText().toString().endsWith("测试车商"));
            RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
            // getRequestLine returns e.g. GET /checknetwork.html HTTP/1.1, so the protocol suffix
            // is dropped before comparing.
            assertEquals("GET /checknetwork.html", request.getRequestLine().replace(" HTTP/1.1", ""));
            // Destroys the activity while the server is still open, before try-with-resources
            // closes it.
            controller.destroy();
        }
    }

    private static String text(NDNetCheckActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
