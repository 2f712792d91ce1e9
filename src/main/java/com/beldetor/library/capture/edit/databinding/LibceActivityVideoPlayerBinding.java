/*
 * Holds typed references to the views of the video player layout so callers skip repeated id
 * lookups. inflate builds the layout from a LayoutInflater and hands its root to bind. bind finds
 * each of the twelve child views by id and passes them, with the root cast to FrameLayout, to the
 * private constructor. bind stops at the first id it can't find and throws a NullPointerException
 * naming that resource, so a binding object exists only when every view is present. getRoot
 * returns the root, for example for use as an activity's content view.
 */
package com.beldetor.library.capture.edit.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldetor.library.capture.edit.R;
import com.beldetor.library.capture.edit.player.CEAspectRatioVideoView;

/**
 * Instances come only from bind, since the constructor is private; every field is final and set
 * once.
 */
public final class LibceActivityVideoPlayerBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to FrameLayout, and the view getRoot returns.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout libceFlPlayerContainer;

  @NonNull
  public final ImageView libceIvBack;

  @NonNull
  public final ImageView libceIvLastFrame;

  @NonNull
  public final ImageView libceIvPlayState;

  @NonNull
  public final LinearLayout libcePlayerControls;

  @NonNull
  public final SeekBar libceSbProgress;

  @NonNull
  public final TextView libceTvCurrent;

  @NonNull
  public final TextView libceTvDuration;

  /**
   * Declared as an ImageView, so callers must treat it as an image and not as text.
   */
  @NonNull
  public final ImageView libceTvRotate;

  @NonNull
  public final TextView libceTvStatus;

  @NonNull
  public final TextView libceTvSubtitles;

  @NonNull
  public final CEAspectRatioVideoView libceVvPlayer;

  /**
   * Stores views that are already located; bind calls it only after every lookup returned
   * non-null.
   */
  private LibceActivityVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout libceFlPlayerContainer, @NonNull ImageView libceIvBack,
      @NonNull ImageView libceIvLastFrame, @NonNull ImageView libceIvPlayState,
      @NonNull LinearLayout libcePlayerControls, @NonNull SeekBar libceSbProgress,
      @NonNull TextView libceTvCurrent, @NonNull TextView libceTvDuration,
      @NonNull ImageView libceTvRotate, @NonNull TextView libceTvStatus,
      @NonNull TextView libceTvSubtitles, @NonNull CEAspectRatioVideoView libceVvPlayer) {
    this.rootView = rootView;
    this.libceFlPlayerContainer = libceFlPlayerContainer;
    this.libceIvBack = libceIvBack;
    this.libceIvLastFrame = libceIvLastFrame;
    this.libceIvPlayState = libceIvPlayState;
    this.libcePlayerControls = libcePlayerControls;
    this.libceSbProgress = libceSbProgress;
    this.libceTvCurrent = libceTvCurrent;
    this.libceTvDuration = libceTvDuration;
    this.libceTvRotate = libceTvRotate;
    this.libceTvStatus = libceTvStatus;
    this.libceTvSubtitles = libceTvSubtitles;
    this.libceVvPlayer = libceVvPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibceActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and doesn't attach, so the root's layout_ attributes have no parent
    // to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibceActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach and adds the view by hand below, because inflating with
    // attach set returns the parent, while bind needs the layout's own root to search from.
    View root = inflater.inflate(R.layout.libce_activity_video_player, parent, false);
    // When attachToParent is true, parent must be non-null; the view is added after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be this layout's root and a FrameLayout, or the cast on the
   * success path throws ClassCastException.
   */
  @NonNull
  public static LibceActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id kept for the error message.
    int id;
    // Each step sets id before its lookup, so after a break id still holds the failing one; for
    // example, if libce_iv_back is absent, the exception names it and the ids after it are never
    // checked.
    missingId: {
      id = R.id.libce_fl_player_container;
      // findChildViewById searches the descendants of rootView; null means no descendant carries
      // this id.
      FrameLayout libceFlPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (libceFlPlayerContainer == null) {
        break missingId;
      }

      id = R.id.libce_iv_back;
      ImageView libceIvBack = ViewBindings.findChildViewById(rootView, id);
      if (libceIvBack == null) {
        break missingId;
      }

      id = R.id.libce_iv_last_frame;
      ImageView libceIvLastFrame = ViewBindings.findChildViewById(rootView, id);
      if (libceIvLastFrame == null) {
        break missingId;
      }

      id = R.id.libce_iv_play_state;
      ImageView libceIvPlayState = ViewBindings.findChildViewById(rootView, id);
      if (libceIvPlayState == null) {
        break missingId;
      }

      id = R.id.libce_player_controls;
      LinearLayout libcePlayerControls = ViewBindings.findChildViewById(rootView, id);
      if (libcePlayerControls == null) {
        break missingId;
      }

      id = R.id.libce_sb_progress;
      SeekBar libceSbProgress = ViewBindings.findChildViewById(rootView, id);
      if (libceSbProgress == null) {
        break missingId;
      }

      id = R.id.libce_tv_current;
      TextView libceTvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (libceTvCurrent == null) {
        break missingId;
      }

      id = R.id.libce_tv_duration;
      TextView libceTvDuration = ViewBindings.findChildViewById(rootView, id);
      if (libceTvDuration == null) {
        break missingId;
      }

      id = R.id.libce_tv_rotate;
      ImageView libceTvRotate = ViewBindings.findChildViewById(rootView, id);
      if (libceTvRotate == null) {
        break missingId;
      }

      id = R.id.libce_tv_status;
      TextView libceTvStatus = ViewBindings.findChildViewById(rootView, id);
      if (libceTvStatus == null) {
        break missingId;
      }

      id = R.id.libce_tv_subtitles;
      TextView libceTvSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (libceTvSubtitles == null) {
        break missingId;
      }

      id = R.id.libce_vv_player;
      CEAspectRatioVideoView libceVvPlayer = ViewBindings.findChildViewById(rootView, id);
      if (libceVvPlayer == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new LibceActivityVideoPlayerBinding((FrameLayout) rootView, libceFlPlayerContainer,
          libceIvBack, libceIvLastFrame, libceIvPlayState, libcePlayerControls, libceSbProgress,
          libceTvCurrent, libceTvDuration, libceTvRotate, libceTvStatus, libceTvSubtitles,
          libceVvPlayer);
    }
    // getResourceName turns the integer id into its package:type/name form for the message; it
    // throws Resources.NotFoundException if the id isn't a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException reports a layout that doesn't match the binding, not a null
    // argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
