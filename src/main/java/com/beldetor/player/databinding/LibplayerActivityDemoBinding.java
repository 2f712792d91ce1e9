/*
 * Binds one inflated copy of the libplayer_activity_demo layout and keeps direct references to its
 * ScrollView root and its four named children. Both inflate overloads end in bind, which looks up
 * each child by id once. Callers then read the public fields instead of searching the tree again,
 * and any absent child makes bind throw before an object is built.
 */
package com.beldetor.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldetor.player.LibPlayerView;
import com.beldetor.player.R;

/**
 * LibplayerActivityDemoBinding：{@link ViewBinding} 视图绑定类，供布局 libplayer_activity_demo.xml 使用。
 */
public final class LibplayerActivityDemoBinding implements ViewBinding {
    /**
     * Returned by getRoot; this is the view passed to bind, cast to ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final TextView btnReload;

    @NonNull
    public final LibPlayerView playerView;

    @NonNull
    public final TextView tvVideoUrl;

    private LibplayerActivityDemoBinding(@NonNull ScrollView rootView, @NonNull TextView btnBack,
            @NonNull TextView btnReload, @NonNull LibPlayerView playerView, @NonNull TextView tvVideoUrl) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnReload = btnReload;
        this.playerView = playerView;
        this.tvVideoUrl = tvVideoUrl;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LibplayerActivityDemoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root stays detached, and the caller adds getRoot() wherever it needs
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LibplayerActivityDemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when attaching, so the parent only supplies layout params and
        // addView below does the attaching. If attachToParent is true, parent must be non-null or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.libplayer_activity_demo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LibplayerActivityDemoBinding bind(@NonNull View rootView) {
        // Each lookup stores its id here first, so after a break it names the view not found; with
        // btnBack and btnReload both absent, the message names btnBack because it is checked
        // first.
        int id;
        missingId: {
            id = R.id.btnBack;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnReload;
            TextView btnReload = ViewBindings.findChildViewById(rootView, id);
            if (btnReload == null) {
                break missingId;
            }

            id = R.id.playerView;
            LibPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.tvVideoUrl;
            TextView tvVideoUrl = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoUrl == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ScrollView.
            return new LibplayerActivityDemoBinding((ScrollView) rootView, btnBack, btnReload, playerView,
                    tvVideoUrl);
        }
        // The message gets a name such as "com.beldetor.player:id/btnReload".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
