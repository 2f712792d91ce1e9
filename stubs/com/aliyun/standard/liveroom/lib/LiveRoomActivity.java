// Stand-in for the Aliyun standard live-room SDK (a live-room service that can't run here): the
// live-room page. It builds the LiveContext from its extras (the live, its anchor, the viewer) and
// shows the app's room views and components. There is no room server to enter the room with, so the
// room counts as entered at once with an empty detail (room id, viewer count and live status are the
// server's and stay unknown). The in-process broadcast "CWLiveLeaveRoom" closes the page.
package com.aliyun.standard.liveroom.lib;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.dingpaas.room.RoomDetail;
import com.aliyun.roompaas.biz.RoomChannel;
import com.aliyun.standard.liveroom.lib.component.IComponent;
import com.beldetor.business.util.live.CWCustomGoodsView;
import com.beldetor.business.util.live.CWCustomLiveInfoView;
import com.beldetor.business.util.live.CWCustomLiveStatusView;
import com.beldetor.business.util.live.ClickHandleComponent;

import java.util.Arrays;
import java.util.List;

public class LiveRoomActivity extends AppCompatActivity {

    public static final String EXTRA_LIVE_ID = "liveId";
    public static final String EXTRA_ANCHOR_ID = "anchorId";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_USER_NICK = "userNick";

    private final BroadcastReceiver leaveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    public static void open(Context context, String liveId, String anchorId, String userId, String userNick) {
        Intent intent = new Intent(context, LiveRoomActivity.class)
                .putExtra(EXTRA_LIVE_ID, liveId)
                .putExtra(EXTRA_ANCHOR_ID, anchorId)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_USER_NICK, userNick);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String anchorId = getIntent().getStringExtra(EXTRA_ANCHOR_ID);
        LiveContext liveContext = new LiveContext(this,
                new RoomChannel(null, getIntent().getStringExtra(EXTRA_LIVE_ID)),
                anchorId != null && anchorId.equals(getIntent().getStringExtra(EXTRA_USER_ID)), null);

        CWCustomLiveInfoView info = new CWCustomLiveInfoView(this, null);
        CWCustomGoodsView goods = new CWCustomGoodsView(this, null);
        CWCustomLiveStatusView status = new CWCustomLiveStatusView(this);
        FrameLayout page = new FrameLayout(this);
        page.addView(info, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        page.addView(goods, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        page.addView(status, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(page);

        List<IComponent> components = Arrays.asList(info.getComponent(), goods.getComponent(),
                status.getComponent(), new ClickHandleComponent());
        for (IComponent component : components) {
            component.onInit(liveContext);
        }
        RoomDetail roomDetail = new RoomDetail();
        for (IComponent component : components) {
            component.onEnterRoomSuccess(roomDetail);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(leaveReceiver,
                new IntentFilter("CWLiveLeaveRoom"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(leaveReceiver);
        super.onDestroy();
    }
}
