/*
 * Binds one inflated copy of the libplayer_view_floating layout: a FrameLayout root with a close
 * text view, a progress bar and a media3 PlayerView. inflate produces the root and bind resolves
 * the three children by id, throwing on the first one absent. The root doubles as the floatingRoot
 * field, so that field and getRoot() return the same view.
 */
package com.beldetor.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldetor.player.R;

/**
 * LibplayerViewFloatingBinding：{@link ViewBinding} 视图绑定类，供布局 libplayer_view_floating.xml 使用。
 */
public final class LibplayerViewFloatingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView floatingClose;

    @NonNull
    public final ProgressBar floatingProgress;

    /**
     * Same object as rootView; bind assigns the root itself rather than looking up a child.
     */
    @NonNull
    public final FrameLayout floatingRoot;

    @NonNull
    public final PlayerView floatingVideoView;

    private LibplayerViewFloatingBinding(@NonNull FrameLayout rootView, @NonNull TextView floatingClose,
            @NonNull ProgressBar floatingProgress, @NonNull FrameLayout floatingRoot,
            @NonNull PlayerView floatingVideoView) {
        this.rootView = rootView;
        this.floatingClose = floatingClose;
        this.floatingProgress = floatingProgress;
        this.floatingRoot = floatingRoot;
        this.floatingVideoView = floatingVideoView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LibplayerViewFloatingBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached, so the caller must add getRoot() to a window or container
        // before it is shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LibplayerViewFloatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, supplies layout params only; attaching happens through addView,
        // which throws NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.libplayer_view_floating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LibplayerViewFloatingBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it names the first missing view in the
        // order floatingClose, floatingProgress, floatingVideoView.
        int id;
        missingId: {
            id = R.id.floatingClose;
            TextView floatingClose = ViewBindings.findChildViewById(rootView, id);
            if (floatingClose == null) {
                break missingId;
            }

            id = R.id.floatingProgress;
            ProgressBar floatingProgress = ViewBindings.findChildViewById(rootView, id);
            if (floatingProgress == null) {
                break missingId;
            }

            // No id lookup here, so this step cannot break; a root that is not a FrameLayout
            // throws ClassCastException instead.
            FrameLayout floatingRoot = (FrameLayout) rootView;

            id = R.id.floatingVideoView;
            PlayerView floatingVideoView = ViewBindings.findChildViewById(rootView, id);
            if (floatingVideoView == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the root is cast again for the
            // rootView field.
            return new LibplayerViewFloatingBinding((FrameLayout) rootView, floatingClose, floatingProgress,
                    floatingRoot, floatingVideoView);
        }
        // The message gets a name such as "com.beldetor.player:id/floatingClose".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
