/*
 * Starts the system video capture screen with a fresh file in the cache's video folder as its
 * output, then passes that file's path back to its own caller. The file is held in a field and in
 * the saved instance state, so the path survives the activity being recreated while the camera app
 * runs. A recreated activity does not launch the camera again. Any failure while setting up ends
 * the activity with RESULT_CANCELED.
 */
package com.beldetor.library.capture.edit.record;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.beldetor.library.util.FileProviderUtils;

import java.io.File;

/**
 * 视频录制: records a video with the phone's camera into the app's cache and answers RESULT_OK
 * with its path in the "videoPath" extra; nothing recorded answers RESULT_CANCELED.
 */
public class CEVideoRecordActivity extends AppCompatActivity {

    private static final int REQUEST_RECORD = 1;
    private File videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restore means the capture was already started; launching again would begin a second
        // recording, so only the path is taken back.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("videoPath");
            videoFile = path != null ? new File(path) : null;
            return;
        }
        try {
            File dir = new File(getCacheDir(), "video");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IllegalStateException("no video folder");
            }
            // The millisecond time keeps file names apart between separate launches.
            videoFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
            Uri output = FileProviderUtils.getUriForFile(this, videoFile);
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_RECORD);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoFile != null) {
            outState.putString("videoPath", videoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_RECORD) {
            return;
        }
        // A zero-length file counts as nothing recorded, even when the camera app reports OK.
        if (resultCode == RESULT_OK && videoFile != null && videoFile.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra("videoPath", videoFile.getAbsolutePath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
