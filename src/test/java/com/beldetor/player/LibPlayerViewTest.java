/*
 * Drives LibPlayerView under Robolectric, with a WAV file generated in a temporary folder as its
 * media. Both tests wait by idling the main looper in 50 ms steps with short real sleeps, because
 * the player works on its own threads. Taps are sent as touch events through the decor view, so
 * the views' own touch handling decides what a tap does. The speed test keeps its own reference to
 * the Player so it can still read the speed after the player view has been closed.
 */
package com.beldetor.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.util.auction.CWASDetailBannerUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * A vehicle with a video gets the player as the first page of the detail banner, prepared paused
 * on the video's file; a tap on the player's play control plays it, then the small view's tap
 * opens fullscreen in landscape, leaving it brings the video back to the small view in portrait,
 * and it pauses.
 */
@RunWith(RobolectricTestRunner.class)
public class LibPlayerViewTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards; silentWav writes its files
     * there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A finger's tap at the middle of the view, through the window as the screen hands it on. */
    private static void tap(ComponentActivity activity, View view) {
        // getLocationInWindow gives the view's top-left corner within the window, and half the
        // size is added to reach the centre: a 100x60 view at (20, 300) is tapped at (70, 330).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time, and the UP comes 50 ms later, well under the
        // long-press timeout, so the view treats the pair as a click.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // View.onTouchEvent posts performClick rather than calling it directly, so the looper must
        // run before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerPlaysTheVideoAndTogglesFullscreen() throws Exception {
        File video = silentWav("car.wav");

        // setup() takes the activity through create, start and resume, so the banner views set
        // below are attached to a window and can be laid out and touched.
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        CWASDetailComplete car = new CWASDetailComplete();
        car.setVideoId(Uri.fromFile(video).toString());
        CWASDetailBannerUtils banner = new CWASDetailBannerUtils(activity);
        CWASDetailBannerUtils.AuctionBannerViewHolder holder = banner.builder(new FrameLayout(activity));
        banner.setCarOfAdapter(car);
        holder.setBanner();
        activity.setContentView(banner.getView());
        // The car has no photos, only the video, so the banner has a single page and its indicator
        // reads 1/1.
        assertEquals("1/1", ((TextView) banner.getView().findViewById(R.id.tvBannerIndicator)).getText().toString());

        LibPlayerView player = banner.getBannerLibPlayerView();
        PlayerView small = player.findViewById(R.id.smallVideoView);
        assertEquals(Uri.fromFile(video), small.getPlayer().getCurrentMediaItem().localConfiguration.uri);
        // The player is prepared on the file but not started: playWhenReady is false until the
        // play control is tapped.
        assertFalse(small.getPlayer().getPlayWhenReady());
        // Robolectric's audio track takes the clip as fast as it is fed, so it could end (and rewind
        // paused) before the tap below; looping keeps it playing until then.
        small.getPlayer().setRepeatMode(Player.REPEAT_MODE_ONE);

        View play = small.findViewById(androidx.media3.ui.R.id.exo_play_pause);
        // Waits up to 200 rounds (10 s of looper time, at least 2 s of real sleep) until the
        // controller's play button is shown and has a width. A tap on a zero-size view would land
        // on its parent. The loop does not fail when it times out; the assertions after it do.
        for (int i = 0; i < 200 && !(play.isShown() && play.getWidth() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        tap(activity, play);
        // A position past 0 shows that playback has really moved, not just that play was
        // requested.
        for (int i = 0; i < 200 && !(player.isPlaying() && small.getPlayer().getCurrentPosition() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(player.isPlaying());

        // A tap on the small view itself, not on its controls, opens fullscreen.
        tap(activity, small);
        assertTrue(player.isFullscreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The one player is moved into the fullscreen dialog, so the small view no longer holds
        // it.
        assertNull(small.getPlayer());

        player.exitFullscreen();
        assertFalse(player.isFullscreen());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(player.isShown());
        // After leaving fullscreen, the same media item is back on the small view.
        assertEquals(Uri.fromFile(video), small.getPlayer().getCurrentMediaItem().localConfiguration.uri);

        player.pausePlayer();
        assertFalse(player.isPlaying());
    }

    /** A speed picked in fullscreen does not outlive closing the player: it plays at 1x again. */
    @Test
    public void closingThePlayerResetsTheSpeedItPlaysAt() throws Exception {
        File video = silentWav("clip.wav");

        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        LibPlayerView player = new LibPlayerView(activity);
        activity.setContentView(player);
        // With true, playback starts without a tap; the wait below relies on isPlaying becoming
        // true by itself.
        player.setVideoPath(Uri.fromFile(video).toString(), true);
        PlayerView small = player.findViewById(R.id.smallVideoView);
        // The reference is taken before closing, so the speed can still be read after closePlayer.
        Player exo = small.getPlayer();
        exo.setRepeatMode(Player.REPEAT_MODE_ONE);
        for (int i = 0; i < 200 && !(player.isPlaying() && exo.getCurrentPosition() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        tap(activity, small);
        assertTrue(player.isFullscreen());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSpeed).performClick();
        // A single tap on the speed button takes playback from 1x to exactly 1.25x (delta 0).
        assertEquals(1.25f, exo.getPlaybackParameters().speed, 0f);

        player.exitFullscreen();
        player.closePlayer();
        // Lets any work that closePlayer posted run before the speed is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, exo.getPlaybackParameters().speed, 0f);
    }

    /** 30 s of 8 kHz 8-bit mono silence. */
    private File silentWav(String name) throws Exception {
        // 8000 samples per second for 30 s gives 240000 one-byte samples. The file is a 44-byte
        // header followed by the data, 240044 bytes in all.
        File video = folder.newFile(name);
        int samples = 8000 * 30;
        // RIFF fields are little-endian. The sample bytes are never written, so they keep the
        // zeros that allocate gives them.
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is 36 + data, which is the file length minus 8. The fmt chunk is 16 bytes:
        // PCM format 1, 1 channel, 8000 Hz, a byte rate of 8000 (8000 x 1 channel x 1 byte), a
        // block align of 1 and 8 bits per sample.
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        Files.write(video.toPath(), wav.array());
        return video;
    }
}
