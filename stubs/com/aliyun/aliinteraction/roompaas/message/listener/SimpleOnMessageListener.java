// Stand-in for the Aliyun interaction SDK (the live-room IM and room service, which can't run
// here): a room message listener whose handlers do nothing until a component overrides the ones it
// wants.
package com.aliyun.aliinteraction.roompaas.message.listener;

import com.aliyun.aliinteraction.model.JoinGroupModel;
import com.aliyun.aliinteraction.model.LikeModel;
import com.aliyun.aliinteraction.model.Message;
import com.aliyun.aliinteraction.roompaas.message.model.GoodsCardModel;
import com.aliyun.aliinteraction.roompaas.message.model.StartLiveModel;
import com.aliyun.aliinteraction.roompaas.message.model.StopLiveModel;

public class SimpleOnMessageListener {

    public void onJoinGroup(Message<JoinGroupModel> message) {
    }

    public void onLikeReceived(Message<LikeModel> message) {
    }

    public void onExposureGoods(Message<GoodsCardModel> message) {
    }

    public void onStartLive(Message<StartLiveModel> message) {
    }

    public void onStopLive(Message<StopLiveModel> message) {
    }

    public void onRawMessageReceived(Message<String> message) {
    }
}
