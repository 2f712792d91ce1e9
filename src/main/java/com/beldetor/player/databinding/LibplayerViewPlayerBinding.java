/*
 * Binds one inflated copy of the libplayer_view_player layout: a FrameLayout root holding a
 * small-mode container with its PlayerView, a tips text view and a gesture layer, plus a separate
 * container for floating playback. inflate creates the root and bind resolves the five children by
 * id in field order. bind stops at the first absent child and throws, so a returned binding always
 * has every field set.
 */
package com.beldetor.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldetor.player.R;

/**
 * LibplayerViewPlayerBinding：{@link ViewBinding} 视图绑定类，供布局 libplayer_view_player.xml 使用。
 */
public final class LibplayerViewPlayerBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view passed to bind, cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout floatingContainer;

    @NonNull
    public final FrameLayout smallContainer;

    /**
     * Typed as plain View, so any view class carrying this id satisfies the lookup.
     */
    @NonNull
    public final View smallGestureLayer;

    @NonNull
    public final TextView smallTips;

    @NonNull
    public final PlayerView smallVideoView;

    private LibplayerViewPlayerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout floatingContainer,
            @NonNull FrameLayout smallContainer, @NonNull View smallGestureLayer, @NonNull TextView smallTips,
            @NonNull PlayerView smallVideoView) {
        this.rootView = rootView;
        this.floatingContainer = floatingContainer;
        this.smallContainer = smallContainer;
        this.smallGestureLayer = smallGestureLayer;
        this.smallTips = smallTips;
        this.smallVideoView = smallVideoView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LibplayerViewPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached; the caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LibplayerViewPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params; attaching is done by
        // addView, which throws NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.libplayer_view_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LibplayerViewPlayerBinding bind(@NonNull View rootView) {
        // Records the id being looked up; after a break it names the missing view, so if smallTips
        // and smallVideoView are both absent the message names smallTips, which is checked first.
        int id;
        missingId: {
            id = R.id.floatingContainer;
            FrameLayout floatingContainer = ViewBindings.findChildViewById(rootView, id);
            if (floatingContainer == null) {
                break missingId;
            }

            id = R.id.smallContainer;
            FrameLayout smallContainer = ViewBindings.findChildViewById(rootView, id);
            if (smallContainer == null) {
                break missingId;
            }

            id = R.id.smallGestureLayer;
            View smallGestureLayer = ViewBindings.findChildViewById(rootView, id);
            if (smallGestureLayer == null) {
                break missingId;
            }

            id = R.id.smallTips;
            TextView smallTips = ViewBindings.findChildViewById(rootView, id);
            if (smallTips == null) {
                break missingId;
            }

            id = R.id.smallVideoView;
            // A view with this id that is not a media3 PlayerView throws ClassCastException at
            // this assignment rather than breaking out.
            PlayerView smallVideoView = ViewBindings.findChildViewById(rootView, id);
            if (smallVideoView == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException at this cast, after all
            // five lookups have already succeeded.
            return new LibplayerViewPlayerBinding((FrameLayout) rootView, floatingContainer, smallContainer,
                    smallGestureLayer, smallTips, smallVideoView);
        }
        // The message gets a name such as "com.beldetor.player:id/smallTips".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
