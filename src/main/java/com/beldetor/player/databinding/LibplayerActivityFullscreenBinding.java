/*
 * Binds one inflated copy of the libplayer_activity_fullscreen layout: a FrameLayout root holding
 * a media3 PlayerView, playback controls (play/pause, shrink, speed, seek bar, time text) and
 * subtitle controls built around a SwitchCompat. inflate inflates the layout and hands the root to
 * bind. bind resolves every child by id in field order, stopping at the first one that is absent.
 * The resulting object holds fixed references, so the fields stay valid for as long as this view
 * tree is used, and all callers share the same widget instances.
 */
package com.beldetor.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldetor.player.R;

/**
 * LibplayerActivityFullscreenBinding：{@link ViewBinding} 视图绑定类，供布局 libplayer_activity_fullscreen.xml
 * 使用。
 */
public final class LibplayerActivityFullscreenBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as fullscreenRoot, since both come from the view
     * given to bind.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final ImageView btnPlayPause;

    @NonNull
    public final ImageView btnShrink;

    @NonNull
    public final TextView btnSpeed;

    @NonNull
    public final SwitchCompat btnSubtitle;

    @NonNull
    public final LinearLayout controlsOverlay;

    /**
     * Not a separate child: bind assigns the root itself here, so it and getRoot() are
     * interchangeable.
     */
    @NonNull
    public final FrameLayout fullscreenRoot;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final LinearLayout subtitleControls;

    @NonNull
    public final TextView subtitleLabel;

    @NonNull
    public final TextView subtitleSwitchText;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTime;

    /**
     * The surface that shows video in this layout; attaching a player to it is left to the caller.
     */
    @NonNull
    public final PlayerView videoView;

    private LibplayerActivityFullscreenBinding(@NonNull FrameLayout rootView, @NonNull TextView btnBack,
            @NonNull ImageView btnPlayPause, @NonNull ImageView btnShrink, @NonNull TextView btnSpeed,
            @NonNull SwitchCompat btnSubtitle, @NonNull LinearLayout controlsOverlay,
            @NonNull FrameLayout fullscreenRoot, @NonNull SeekBar seekBar, @NonNull LinearLayout subtitleControls,
            @NonNull TextView subtitleLabel, @NonNull TextView subtitleSwitchText, @NonNull TextView tvSubtitle,
            @NonNull TextView tvTime, @NonNull PlayerView videoView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnPlayPause = btnPlayPause;
        this.btnShrink = btnShrink;
        this.btnSpeed = btnSpeed;
        this.btnSubtitle = btnSubtitle;
        this.controlsOverlay = controlsOverlay;
        this.fullscreenRoot = fullscreenRoot;
        this.seekBar = seekBar;
        this.subtitleControls = subtitleControls;
        this.subtitleLabel = subtitleLabel;
        this.subtitleSwitchText = subtitleSwitchText;
        this.tvSubtitle = tvSubtitle;
        this.tvTime = tvTime;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LibplayerActivityFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached with no parent layout params; the caller must add getRoot() to
        // a container or set it as content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LibplayerActivityFullscreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout params for the root;
        // attaching is done separately below. If attachToParent is true and parent is null,
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.libplayer_activity_fullscreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LibplayerActivityFullscreenBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; after a break out of the labelled block it
        // identifies the missing view for the exception message.
        int id;
        missingId: {
            id = R.id.btnBack;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnPlayPause;
            // The lookup returns the type of the variable it is assigned to, so a view with this
            // id but of another class throws ClassCastException here rather than returning null.
            ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayPause == null) {
                break missingId;
            }

            id = R.id.btnShrink;
            ImageView btnShrink = ViewBindings.findChildViewById(rootView, id);
            if (btnShrink == null) {
                break missingId;
            }

            id = R.id.btnSpeed;
            TextView btnSpeed = ViewBindings.findChildViewById(rootView, id);
            if (btnSpeed == null) {
                break missingId;
            }

            id = R.id.btnSubtitle;
            // A plain Switch or CheckBox with this id would fail the same cast, since the field is
            // typed as SwitchCompat.
            SwitchCompat btnSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (btnSubtitle == null) {
                break missingId;
            }

            id = R.id.controlsOverlay;
            LinearLayout controlsOverlay = ViewBindings.findChildViewById(rootView, id);
            if (controlsOverlay == null) {
                break missingId;
            }

            // No lookup and no null check here: the root is used directly, so id still holds
            // controlsOverlay's value, which is harmless because no break follows until seekBar
            // sets id again. A root that is not a FrameLayout throws ClassCastException at this
            // cast.
            FrameLayout fullscreenRoot = (FrameLayout) rootView;

            id = R.id.seekBar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.subtitleControls;
            LinearLayout subtitleControls = ViewBindings.findChildViewById(rootView, id);
            if (subtitleControls == null) {
                break missingId;
            }

            id = R.id.subtitleLabel;
            TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
            if (subtitleLabel == null) {
                break missingId;
            }

            id = R.id.subtitleSwitchText;
            TextView subtitleSwitchText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleSwitchText == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.videoView;
            PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; any single missing child skips
            // construction entirely.
            return new LibplayerActivityFullscreenBinding((FrameLayout) rootView, btnBack, btnPlayPause, btnShrink,
                    btnSpeed, btnSubtitle, controlsOverlay, fullscreenRoot, seekBar, subtitleControls, subtitleLabel,
                    subtitleSwitchText, tvSubtitle, tvTime, videoView);
        }
        // The message gets a name such as "com.beldetor.player:id/seekBar". The id is always one of
        // the R.id values above, so a name exists.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
