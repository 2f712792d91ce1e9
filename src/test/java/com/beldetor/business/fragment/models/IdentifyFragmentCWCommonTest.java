/*
 * Robolectric tests of the licence scan on CWCarWorryFreeActivity, run with native graphics so
 * that Bitmap encoding and decoding produce real JPEG bytes and real sizes. The first test moves
 * through each step of the chain by hand: choose the album, receive the picked file, open the
 * editor, and return the editor's result. It then checks the VIN field, the one upload's format,
 * dimensions and size, and the taskStr sent to recognition. The second test denies the permission
 * request and checks that the prompt fragment outlives a recreation and that its button removes
 * it. waitFor is the shared polling helper.
 */
package com.beldetor.business.fragment.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.R;
import com.beldetor.business.activity.common.photo.EditPictureActivity;
import com.beldetor.business.activity.tool.chexingwuyou.CWCarWorryFreeActivity;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.view.permission.ReqPermissionFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Driving-licence photo: the picked 1600x1200 photo is compressed (Luban, then the editor's JPEG),
 * uploaded as a file part, and the URL the stand-in answers goes to the licence recognition, whose
 * VIN fills the field. A denied album request shows the permission prompt, which still closes after
 * the activity is recreated.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentifyFragmentCWCommonTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedPhotoIsCompressedUploadedAndRecognised() throws Exception {
        // The answers come from checked-in files under stubs/server/data, a path relative to the
        // working directory. The finally block shuts the server down even when an assertion fails.
        BackendServer server = new BackendServer(new File("stubs/server/data"), folder.newFile("requests.log")).start();
        try {
            Application app = ApplicationProvider.getApplicationContext();
            CWAccount account = new CWAccount();
            account.setUserID(7);
            account.setSessionID("session-7");
            UserUtils.saveUser(app, account);
            // Granting the media permissions lets the album choice go straight to the picker. The
            // second test grants nothing and gets a permission request instead.
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
            // Random opaque pixels with the fixed seed 7 are the same on every run and compress
            // poorly. The quality-100 source is therefore large, which gives the under-half size
            // check below something to measure.
            int[] pixels = new int[1600 * 1200];
            Random random = new Random(7);
            for (int i = 0; i < pixels.length; i++) pixels[i] = 0xff000000 | random.nextInt();
            File photo = folder.newFile("licence.jpg");
            try (OutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(pixels, 1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
            }

            CWCarWorryFreeActivity activity = Robolectric.buildActivity(CWCarWorryFreeActivity.class,
                    new Intent(app, CWCarWorryFreeActivity.class).putExtra("tag", "车型无忧")).setup().visible().get();
            activity.findViewById(R.id.ivScanning).performClick();
            // Item 1 of the chooser is the album entry, as the ACTION_PICK_IMAGES assertion that
            // follows confirms.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.getAction());
            // The picked photo is returned as a file Uri pointing at the temporary JPEG.
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

            // Compression runs off the main thread, so the test polls until the editor launch
            // appears.
            waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
            EditPictureActivity editor = Robolectric.buildActivity(EditPictureActivity.class, edit).setup().get();
            // Reaches the editor's button bar by child position: the content view's first child,
            // then that view's second child. The third item in the bar is clicked, so this depends
            // on the editor's layout order.
            ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            bar.getChildAt(2).performClick();
            // The editor's result is handed back under the same intent, which completes the
            // request the activity made.
            shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

            EditText etVin = activity.findViewById(R.id.etVin);
            waitFor(() -> etVin.getText().length() > 0);
            assertEquals("LFV2A21K8G4051937", etVin.getText().toString());
            assertEquals(1, server.uploads().size());
            byte[] sent = server.uploads().get(0);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(sent, 0, sent.length, bounds);
            assertEquals("image/jpeg", bounds.outMimeType);
            // The 1600x1200 source should arrive as 800x600, which halves each side and keeps the
            // 4:3 ratio.
            assertEquals(800, bounds.outWidth);
            assertEquals(600, bounds.outHeight);
            assertTrue(sent.length < photo.length() / 2);
            String taskStr = null;
            for (String line : server.requests()) {
                JSONObject request = JSON.parseObject(line);
                // If recognition was called more than once, the last matching request wins.
                if (request.getString("path").endsWith("/GetAssessDrivingLicenseInfo")) {
                    taskStr = JSON.parseObject(request.getString("body")).getString("taskStr");
                }
            }
            // taskStr must start with the URL the server returned for the upload. Passing taskStr
            // as the message shows the actual value on failure.
            assertTrue(taskStr, taskStr.startsWith("http://127.0.0.1:8080/upload/Car/20261216/licence-7.jpg"));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void deniedAlbumPromptClosesAfterTheActivityIsRecreated() {
        // This account has no session, and no permissions are granted, so the album choice has to
        // ask for permission.
        Application app = ApplicationProvider.getApplicationContext();
        CWAccount account = new CWAccount();
        account.setUserID(7);
        UserUtils.saveUser(app, account);
        ActivityController<CWCarWorryFreeActivity> controller = Robolectric.buildActivity(CWCarWorryFreeActivity.class,
                new Intent(app, CWCarWorryFreeActivity.class).putExtra("tag", "车型无忧")).setup().visible();
        CWCarWorryFreeActivity activity = controller.get();
        activity.findViewById(R.id.ivScanning).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every requested permission is denied, matching the length of the request.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        // The denial leaves a ReqPermissionFragment under the tag "RequestPermissionFragment".
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment") instanceof ReqPermissionFragment);

        // Recreation builds a new activity instance. The prompt is looked up in the new fragment
        // manager, so it must have been restored rather than recreated by hand.
        FragmentManager manager = controller.recreate().get().getSupportFragmentManager();
        ReqPermissionFragment prompt = (ReqPermissionFragment) manager.findFragmentByTag("RequestPermissionFragment");
        ((ViewGroup) ((ViewGroup) prompt.requireView()).getChildAt(2)).getChildAt(0).performClick();
        // Idling lets the removal transaction commit before the test checks that the tag is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.findFragmentByTag("RequestPermissionFragment"));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 rounds of 50 ms of looper time plus 20 ms of sleep, about 4 seconds of
        // real time. It returns quietly on timeout and leaves the failure to the caller's
        // assertion.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
