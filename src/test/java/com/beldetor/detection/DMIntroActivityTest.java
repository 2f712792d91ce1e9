/*
 * Runs the SDK detection flow through real activities and a local BackendServer whose replies are
 * files in a temporary folder. The first test starts from the service page's JavaScript bridge and
 * builds each next activity from the Intent the previous one started. It then picks answers,
 * builds the description and submits; the request log shows what was sent, and the last Intent
 * shows where the report opens. The second test starts the module directly and checks that
 * replacing an answer hides the whole chain of follow-up questions it brought in. Both tests poll
 * with waitFor because replies arrive on other threads.
 */
package com.beldetor.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.activity.tool.CWMiddleServiceActivity;
import com.beldetor.detection.ui.dm.DetectionModuleActivity;
import com.beldetor.detection.ui.dmintro.DMIntroActivity;
import com.beldetor.detection.ui.dmresult.DMResultActivity;
import com.beldetor.library.web.jsbridge.JsApi;

import org.junit.After;
import org.junit.Before;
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
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * SDK detection from the service page: the page's call opens the module, which creates the
 * vehicle's detection task and opens the description; picking answers brings in their follow-up
 * question and builds the description text; "next" sends the description, the water-damage answer and the chosen answers, and opens
 * the report.
 */
@RunWith(RobolectricTestRunner.class)
public class DMIntroActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        File data = folder.newFolder("data");
        // The create call replies with the bare id car-9, which reaches the intro screen as its
        // carId extra.
        write(data, "Vehicle/Vehicle/CreateErpSDKDetection.json", "\"car-9\"");
        // a1 links to q2 through relation_question_id, and q2 has is_relation_show 1, so q2 stays
        // hidden until a1 is picked; a2 brings nothing in. remarkList supplies the water-damage
        // remark shown on the intro screen.
        write(data, "Vehicle/Vehicle/GetDetectionRemark.json", "{\"detectionRemark\":\"\",\"remarkList\":[\"泡水车：座椅滑轨锈蚀\"],"
                + "\"questionList\":["
                + "{\"id\":\"q1\",\"question_code\":\"WG\",\"question_value\":\"外观\",\"question_type\":1,\"answer_type\":1,\"is_relation_show\":0,"
                + "\"answerlist\":[{\"id\":\"a1\",\"question_id\":\"q1\",\"answer_code\":\"A1\",\"answer_value\":\"左前门划痕\",\"relation_question_id\":\"q2\"},"
                + "{\"id\":\"a2\",\"question_id\":\"q1\",\"answer_code\":\"A2\",\"answer_value\":\"外观良好\"}]},"
                + "{\"id\":\"q2\",\"question_code\":\"NS\",\"question_value\":\"内饰\",\"question_type\":2,\"answer_type\":1,\"is_relation_show\":1,"
                + "\"answerlist\":[{\"id\":\"b1\",\"question_id\":\"q2\",\"answer_code\":\"B1\",\"answer_value\":\"座椅磨损\"}]}]}");
        write(data, "Vehicle/Vehicle/SaveDetectionRemark.json", "\"report/preview.html?carId=car-9\"");
        server = new BackendServer(data, new File(folder.getRoot(), "requests.log")).start();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void introSubmitsItsAnswers() throws Exception {
        CWMiddleServiceActivity service = Robolectric.buildActivity(CWMiddleServiceActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CWMiddleServiceActivity.class)
                        .putExtra("url", "http://127.0.0.1:8080/service/index.html")).setup().get();
        // The bridge object the activity registered on its WebView under jsApi, called here
        // directly as the page script would call it.
        JsApi page = (JsApi) shadowOf((WebView) service.findViewById(R.id.webview)).getJavascriptInterface("jsApi");
        page.toSDKDetection20("{\"userId\":\"u1\",\"vin\":\"LVSHCAMB1CE012345\",\"businessId\":\"b-7\","
                + "\"showShuiPaoBlock\":\"1\",\"showSaveAnswerBlock\":\"1\"}");
        // Runs the work the bridge posted, so that the module's start Intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(service).getNextStartedActivity();
        assertEquals(DetectionModuleActivity.class.getName(), start.getComponent().getClassName());
        DetectionModuleActivity module = Robolectric.buildActivity(DetectionModuleActivity.class, start).setup().get();
        // peek leaves the Intent queued so getNextStartedActivity can take it afterwards. The
        // module starts the intro only after the create reply arrives.
        waitFor(() -> shadowOf(module).peekNextStartedActivity() != null);
        Intent introIntent = shadowOf(module).getNextStartedActivity();
        assertEquals(DMIntroActivity.class.getName(), introIntent.getComponent().getClassName());
        assertEquals("car-9", introIntent.getStringExtra("carId"));

        DMIntroActivity intro = Robolectric.buildActivity(DMIntroActivity.class, introIntent).setup().visible().get();
        TextView createIntro = intro.findViewById(R.id.tvCreateIntro);
        ViewGroup questions = intro.findViewById(R.id.rvQuestion);
        waitFor(() -> find(questions, "左前门划痕") != null);
        assertEquals("泡水车：座椅滑轨锈蚀", ((TextView) intro.findViewById(R.id.tvShuiPaoRemark)).getText().toString().trim());
        // The describe button starts disabled, and it stays disabled after a1 while the follow-up
        // q2 is shown but unanswered.
        assertFalse(createIntro.isEnabled());

        find(questions, "左前门划痕").performClick();
        waitFor(() -> find(questions, "座椅磨损") != null);
        assertFalse(createIntro.isEnabled());
        find(questions, "座椅磨损").performClick();
        assertTrue(createIntro.isEnabled());
        // Builds one line per answered question, in question order: question_value, a full-width
        // colon, then answer_value.
        createIntro.performClick();
        EditText log = intro.findViewById(R.id.etLog);
        assertEquals("外观：左前门划痕\n内饰：座椅磨损\n", log.getText().toString());

        ((RadioButton) intro.findViewById(R.id.rbShuiPaoNo)).setChecked(true);
        intro.findViewById(R.id.tvBottom).performClick();
        waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);

        JSONObject sent = null;
        // Keeps the body of the last SaveDetectionRemark request. Here the fields sit at the top
        // of the body, with no param wrapper.
        for (String line : server.requests()) {
            JSONObject request = JSON.parseObject(line);
            if (request.getString("path").endsWith("/SaveDetectionRemark")) sent = JSON.parseObject(request.getString("body"));
        }
        assertNotNull(sent);
        assertEquals("car-9", sent.getString("carId"));
        assertEquals("0", sent.getString("iscarwaterin"));
        assertEquals("外观：左前门划痕\n内饰：座椅磨损\n", sent.getString("remark"));
        // One entry per answered question, q1 then q2, each listing its chosen answer ids under
        // answer_list.
        JSONArray answers = sent.getJSONArray("answerlist");
        assertEquals(2, answers.size());
        assertEquals("q1", answers.getJSONObject(0).getString("question_id"));
        assertEquals("a1", answers.getJSONObject(0).getJSONArray("answer_list").getJSONObject(0).getString("answer_id"));
        assertEquals("b1", answers.getJSONObject(1).getJSONArray("answer_list").getJSONObject(0).getString("answer_id"));

        Intent report = shadowOf(intro).getNextStartedActivity();
        assertEquals(DMResultActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/report/preview.html?carId=car-9", report.getStringExtra("reportUrl"));
    }

    @Test
    public void changingAnAnswerAlsoRemovesTheFollowUpsOfItsFollowUp() throws Exception {
        // Overwrites the remark reply before the module is built, so the request made in this test
        // gets the new reply. Here b1 of q2 links on to q3, giving the chain a1 to q2, then b1 to
        // q3.
        write(new File(folder.getRoot(), "data"), "Vehicle/Vehicle/GetDetectionRemark.json", "{\"detectionRemark\":\"\",\"remarkList\":[],"
                + "\"questionList\":["
                + "{\"id\":\"q1\",\"question_code\":\"WG\",\"question_value\":\"外观\",\"question_type\":1,\"answer_type\":1,\"is_relation_show\":0,"
                + "\"answerlist\":[{\"id\":\"a1\",\"question_id\":\"q1\",\"answer_code\":\"A1\",\"answer_value\":\"左前门划痕\",\"relation_question_id\":\"q2\"},"
                + "{\"id\":\"a2\",\"question_id\":\"q1\",\"answer_code\":\"A2\",\"answer_value\":\"外观良好\"}]},"
                + "{\"id\":\"q2\",\"question_code\":\"NS\",\"question_value\":\"内饰\",\"question_type\":2,\"answer_type\":1,\"is_relation_show\":1,"
                + "\"answerlist\":[{\"id\":\"b1\",\"question_id\":\"q2\",\"answer_code\":\"B1\",\"answer_value\":\"座椅磨损\",\"relation_question_id\":\"q3\"}]},"
                + "{\"id\":\"q3\",\"question_code\":\"ZY\",\"question_value\":\"座椅\",\"question_type\":2,\"answer_type\":1,\"is_relation_show\":1,"
                + "\"answerlist\":[{\"id\":\"c1\",\"question_id\":\"q3\",\"answer_code\":\"C1\",\"answer_value\":\"座椅破损\"}]}]}");
        // Starts the module with plain extras instead of going through the bridge.
        // showShuiPaoBlock is not set here.
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), DetectionModuleActivity.class)
                .putExtra("userId", "u1").putExtra("vin", "LVSHCAMB1CE012345").putExtra("showSaveAnswerBlock", true);
        DetectionModuleActivity module = Robolectric.buildActivity(DetectionModuleActivity.class, start).setup().get();
        waitFor(() -> shadowOf(module).peekNextStartedActivity() != null);
        DMIntroActivity intro = Robolectric.buildActivity(DMIntroActivity.class, shadowOf(module).getNextStartedActivity()).setup().visible().get();
        ViewGroup questions = intro.findViewById(R.id.rvQuestion);
        waitFor(() -> find(questions, "左前门划痕") != null);

        find(questions, "左前门划痕").performClick();
        waitFor(() -> find(questions, "座椅磨损") != null);
        find(questions, "座椅磨损").performClick();
        waitFor(() -> find(questions, "座椅破损") != null);
        find(questions, "座椅破损").performClick();
        // Picking a2 replaces a1 in q1, and both the follow-up q2 and its own follow-up q3 leave
        // the list.
        find(questions, "外观良好").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // find skips views that are not shown, so null means neither row is visible.
        assertEquals(null, find(questions, "座椅磨损"));
        assertEquals(null, find(questions, "座椅破损"));
        intro.findViewById(R.id.tvCreateIntro).performClick();
        // Only q1's line remains, because the dropped answers are no longer counted.
        assertEquals("外观：外观良好\n", ((EditText) intro.findViewById(R.id.etLog)).getText().toString());
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly and that isShown,
     * meaning it and all its ancestors are visible and attached.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Polls for up to 10 s of wall time, advancing the main looper 50 ms and sleeping 20 ms each
     * round so network threads can deliver. Fails with "timed out" if the condition is still false
     * at the end.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void write(File dir, String path, String content) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}
