/*
 * Runs the app's screens one after another in Robolectric against a local BackendServer and
 * records each one. startServer clears target/start and starts the server once for the class.
 * start then seeds shared preferences from system properties, builds the first intent and loops.
 * Each round builds an activity, lets settle() run the looper until the app starts another
 * activity or time runs out, and has write() save a screenshot and a dump of the view tree. Any
 * requested clicks run on the last screen, each followed by settle and write; note() records
 * problems in notes.txt.
 */
package com.beldetor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * The README's start command: the host's part of starting the app under Robolectric, as a phone
 * would. Robolectric creates the manifest's application; this opens the manifest's launcher (or the
 * activity that -Dstart.activity names, with -Dstart.extras=k=v,...), follows each activity that the
 * app starts, idles the main looper until network answers arrive, and writes a PNG screenshot and
 * a text dump of the visible views of each screen to target/start/. The back-end stand-in answers
 * from -Dstart.data (default stubs/server/data). -Dstart.user=file.json is the account saved by an
 * earlier login on the phone; -Dstart.firstRun=true starts as on a new phone (the welcome's
 * guide pages instead of its splash); -Dstart.clicks=id,... taps those views of the last screen, one
 * screenshot after each. Excluded from the default test run; run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * The path is relative to the JVM's working directory.
     */
    private static final File OUT = new File("target/start");
    /**
     * Caps the chain of followed activities, so screens that keep starting one another still let
     * the test end.
     */
    private static final int MAX_SCREENS = 8;
    private static BackendServer server;

    /**
     * Counts the screenshots written by this instance and prefixes each file name, so 01-, 02-,
     * ... sort in the order the screens were written.
     */
    private int shot = 0;

    @BeforeClass
    public static void startServer() throws Exception {
        // Only plain files are deleted and subfolders are kept, so the folder shows this run's
        // output without leftovers from an earlier run.
        OUT.mkdirs();
        for (File f : OUT.listFiles()) {
            if (f.isFile()) {
                f.delete();
            }
        }
        File data = new File(System.getProperty("start.data", "stubs/server/data"));
        server = new BackendServer(data, new File(OUT, "requests.log")).start();
        // This runs once per class, before start() builds any activity.
        BackendServer.setJvmProxy(server, new File(OUT, "truststore.p12"));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // The server is null if startServer failed before assigning it.
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            // The file is read as UTF-8, trimmed and stored under account_info. commit() writes
            // synchronously, so the value is in place before the first activity reads it.
            String json = new String(Files.readAllBytes(new File(user).toPath()), StandardCharsets.UTF_8).trim();
            app.getSharedPreferences("cw_share_preferences", 0).edit().putString("account_info", json).commit();
        }
        // Boolean.getBoolean is true only when the property equals "true", ignoring case. Without
        // the property, APP_HAS_OPEN is set.
        if (!Boolean.getBoolean("start.firstRun")) {
            // the app has been opened on this phone before (DeviceUtils.appHasOpen): no guide pages
            app.getSharedPreferences("cw_share_preferences", 0).edit().putBoolean("APP_HAS_OPEN", true).commit();
        }

        Intent intent;
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            // When the manifest declares several launcher activities, the first one the package
            // manager returns is used.
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
            if (launchers.isEmpty()) {
                throw new IllegalStateException("the manifest has no launcher activity");
            }
            name = launchers.get(0).activityInfo.name;
        } else {
            intent = new Intent();
            // A name with a leading dot is relative to the package: ".ui.Foo" becomes the package
            // name followed by ".ui.Foo".
            if (name.startsWith(".")) {
                name = app.getPackageName() + name;
            }
        }
        intent.setClassName(app, name);
        // An empty property splits to one empty string, which has no '=' and is skipped. A pair
        // with no key, such as "=x", is skipped as well. "id=42,vip=true" adds int 42 and boolean
        // true.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                putExtra(intent, pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }

        Activity last = null;
        // Each round builds the activity the intent names. settle() returns the next started
        // activity, or null, which ends the chain. Earlier activities are not finished.
        for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
            Class<? extends Activity> cls;
            try {
                // A class that exists but is not an Activity makes asSubclass throw
                // ClassCastException, which fails the test.
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                note("next screen " + intent.getComponent().getClassName() + " is not in the build");
                break;
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            // Settling comes before writing, so answers that arrive while waiting are drawn in the
            // screenshot.
            intent = settle();
            write(activity);
            last = activity;
        }
        if (last != null) {
            // The clicks apply only to the last screen. An activity started by a click is consumed
            // by settle() but not built; the shot after each click is of the same screen.
            for (String id : System.getProperty("start.clicks", "").split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                // getIdentifier returns 0 for a name that has no id resource, which is noted and
                // skipped.
                int resId = last.getResources().getIdentifier(id.trim(), "id", last.getPackageName());
                View view = resId == 0 ? null : last.findViewById(resId);
                if (view == null) {
                    note("no view " + id + " on " + last.getClass().getSimpleName());
                    continue;
                }
                view.performClick();
                settle();
                write(last);
            }
        }
        System.out.println("START screens written to " + OUT.getAbsolutePath());
    }

    /**
     * Idles the main looper, moving its clock on, until the app starts another activity or about
     * -Dstart.wait seconds (default 8) pass; OkHttp answers come back on their own threads.
     */
    private Intent settle() throws InterruptedException {
        // A wall-clock deadline: -Dstart.wait=3 gives 3000 ms. Integer.getInteger falls back to 8
        // when the property is absent or not a number.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.wait", 8);
        while (System.currentTimeMillis() < end) {
            // Moves the looper's clock on by 200 ms and runs everything posted for that span,
            // including delayed callbacks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // getNextStartedActivity removes the intent it returns. An intent with no component is
            // taken off the queue and then ignored.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // Lets the current screen finish its posted work before it is written.
                shadowOf(Looper.getMainLooper()).idle();
                return next;
            }
            // The real sleep gives OkHttp's threads time to deliver answers to the main looper.
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Only lowercase "true" and "false" become booleans. One to nine digits with an optional minus
     * sign become an int, since nine digits always fit. "1234567890" stays a String, as does any
     * other value.
     */
    private static void putExtra(Intent intent, String key, String value) {
        if (value.equals("true") || value.equals("false")) {
            intent.putExtra(key, Boolean.parseBoolean(value));
        } else if (value.matches("-?\\d{1,9}")) {
            intent.putExtra(key, Integer.parseInt(value));
        } else {
            intent.putExtra(key, value);
        }
    }

    /**
     * Writes NN-SimpleName.png and .txt, plus NN-SimpleName-dialog.png when a dialog is showing.
     * For example, the third screen gives the prefix 03- followed by the class's simple name.
     */
    private void write(Activity activity) throws Exception {
        String base = String.format("%02d-%s", ++shot, activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        shoot(root, new File(OUT, base + ".png"));
        try (PrintWriter out = new PrintWriter(new File(OUT, base + ".txt"), "UTF-8")) {
            out.println(activity.getClass().getName());
            dump(root, 0, out);
            // Only the most recently created dialog is checked, and it is dumped one level
            // indented under its own heading.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                View dialogRoot = dialog.getWindow().getDecorView();
                out.println("dialog " + dialog.getClass().getName());
                dump(dialogRoot, 1, out);
                shoot(dialogRoot, new File(OUT, base + "-dialog.png"));
            }
        }
    }

    private static void shoot(View root, File file) throws Exception {
        int w = root.getWidth() > 0 ? root.getWidth() : 720;
        int h = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Areas the views leave undrawn come out white instead of transparent in the PNG.
        bmp.eraseColor(Color.WHITE);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Writes one line per visible view, indented two spaces per level, with its class, id name and
     * text. Views that are not VISIBLE are skipped along with their whole subtree.
     */
    private static void dump(View view, int depth, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws for ids with no resource entry, such as those from
            // View.generateViewId, so the raw number is written instead.
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                // Newlines are escaped so that each view stays on a single line.
                line.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            }
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /**
     * Prints the text and appends it to notes.txt, creating the file if needed. startServer
     * deletes the old file, so notes.txt holds only this run's notes.
     */
    private void note(String text) throws Exception {
        System.out.println("START " + text);
        Files.write(new File(OUT, "notes.txt").toPath(), (text + "\n").getBytes(StandardCharsets.UTF_8),
                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
    }
}
