/*
 * Fragment base that inflates the subclass's layout and, once the view exists, runs initData
 * before bindView. In onAttach it keeps the host activity and a LocalBroadcastManager, so
 * registerNewReceiver only works after attach. Receivers registered through it are tracked in a
 * list; unregisterReceiver drops them from that list, and onDestroy unregisters every one still in
 * it.
 */
package com.beldetor.library.web.jsbridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment base of the web module: inflates getContentView(), then runs initData() and
 * bindView(); in-app broadcast receivers registered here are removed when it is destroyed.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity context;
    private View view;
    private LocalBroadcastManager localBroadcastManager;
    private final List<BroadcastReceiver> broadcastReceiverList = new ArrayList<>();

    protected abstract int getContentView();

    protected abstract void initData();

    protected abstract void bindView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast means the host must be an Activity; any other Context throws
        // ClassCastException.
        this.context = (Activity) context;
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(getContentView(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before bindView each time a view is created, so bindView can use whatever
        // initData sets up.
        initData();
        bindView();
    }

    /**
     * Only after onCreateView.
     */
    public View findViewById(int resId) {
        // Before inflation this returns null rather than throwing.
        return view != null ? view.findViewById(resId) : null;
    }

    /**
     * 注册App内广播
     */
    public void registerNewReceiver(BroadcastReceiver receiver, String[] actions) {
        // A null receiver, an empty action list or a call before onAttach registers nothing and
        // gives no error.
        if (receiver == null || actions == null || actions.length == 0 || localBroadcastManager == null) {
            return;
        }
        // The list holds each receiver once, but a repeat call still registers it again with the
        // manager under the new filter. One unregister removes all of its filters together.
        if (!broadcastReceiverList.contains(receiver)) {
            broadcastReceiverList.add(receiver);
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (receiver != null && localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
            broadcastReceiverList.remove(receiver);
        }
    }

    @Override
    public void onDestroy() {
        // The loop runs over a copy because unregisterReceiver removes entries from the list;
        // removing from the list being iterated would throw ConcurrentModificationException.
        for (BroadcastReceiver receiver : new ArrayList<>(broadcastReceiverList)) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
