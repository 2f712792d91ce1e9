/*
 * Shows the live room header (title, host avatar, viewer count and like count) and keeps it
 * current. The inner Component, returned by getComponent, feeds these views from three sources:
 * the room model on entering, IM join and like messages registered in onInit, and the
 * GetGroupStatisticsSuccess event. Every count passes through setViewCount or setLikeCount, which
 * shorten large numbers and show "--" for null.
 */
package com.aliyun.aliinteraction.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.dingpaas.interaction.ImGetGroupStatisticsRsp;
import com.aliyun.aliinteraction.model.JoinGroupModel;
import com.aliyun.aliinteraction.model.LikeModel;
import com.aliyun.aliinteraction.model.Message;
import com.aliyun.aliinteraction.roompaas.message.listener.SimpleOnMessageListener;
import com.aliyun.aliinteraction.uikit.R;
import com.aliyun.aliinteraction.uikit.core.BaseComponent;
import com.aliyun.aliinteraction.uikit.core.ComponentHolder;
import com.aliyun.aliinteraction.uikit.core.IComponent;
import com.aliyun.aliinteraction.uikit.uibase.util.AppUtil;
import com.aliyun.auiappserver.bus.SDKCWUserUtils;
import com.aliyun.auiappserver.model.LiveModel;
import com.aliyun.auipusher.LiveContext;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 直播间基础信息组件
 *
 */
public class LiveInfoComponent extends RelativeLayout implements ComponentHolder {

    private final TextView title;
    private final TextView viewCount;
    private final TextView likeCount;
    private final SimpleDraweeView avatarImage;

    /**
     * One component per view. Its callbacks write straight into this view's widgets, so it holds
     * no state of its own.
     */
    private final Component component = new Component();

    public LiveInfoComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(AppUtil.dp(44));
        setBackgroundResource(R.drawable.ilr_bg_anchor_profile);

        // Inflates the layout into this RelativeLayout itself, and must run before the
        // findViewById calls below or they would return null.
        inflate(context, R.layout.ilr_view_live_info, this);

        title = findViewById(R.id.view_title);
        viewCount = findViewById(R.id.view_view_count);
        likeCount = findViewById(R.id.view_like_count);
        avatarImage = findViewById(R.id.avatar_image);
    }

    /**
     * 设置直播标题
     */
    public void setTitle(String title) {
        this.title.setText(title);
    }

    /**
     * 设置观看人数
     */
    public void setViewCount(Integer count) {
        String countText;
        if (count != null) {
            // The viewer count shown is the reported count plus
            // SDKCWUserUtils.getLiveDefaultNum(). The like count gets no such offset.
            int displayCount = count + SDKCWUserUtils.getLiveDefaultNum();
            // Only counts strictly above 10000 are shortened, so 10000 shows as "10000". A sum of
            // 12345 becomes 1.2345 and is shown as "1.2w", with the decimal mark depending on the
            // default locale.
            countText = displayCount > 10000
                    ? String.format(Locale.getDefault(), "%.1fw", Float.valueOf(displayCount) / 10000)
                    : String.valueOf(displayCount);
        } else {
            // A null count skips the offset entirely, so the label reads "--人已观看".
            countText = "--";
        }
        viewCount.setText(String.format("%s人已观看", countText));
    }

    /**
     * 设置点赞数量
     */
    public void setLikeCount(Integer count) {
        // Same rule as setViewCount but without the default offset: 25000 gives "2.5w", 800 gives
        // "800", and null gives "--".
        String countText = count != null
                ? (count > 10000 ? String.format(Locale.getDefault(), "%.1fw", Float.valueOf(count) / 10000) : count.toString())
                : "--";
        likeCount.setText(countText);
    }

    /**
     * 设置用户头像
     */
    public void setAvatarImage(String imageUrl) {
        avatarImage.setImageURI(imageUrl);
    }

    @Override
    public IComponent getComponent() {
        return component;
    }

    private class Component extends BaseComponent {

        @Override
        public void onInit(LiveContext liveContext) {
            super.onInit(liveContext);

            // 监听IM消息，响应点赞、加群事件
            getMessageService().addMessageListener(new SimpleOnMessageListener() {

                @Override
                public void onJoinGroup(Message<JoinGroupModel> message) {
                    // A null message, data or statistics object resolves to null here, so the
                    // label falls back to "--" rather than throwing.
                    setViewCount(message != null && message.data != null && message.data.statistics != null
                            ? message.data.statistics.uv
                            : null);
                }

                @Override
                public void onLikeReceived(Message<LikeModel> data) {
                    // Takes the total like count carried in the message. A missing message or
                    // payload shows "--".
                    setLikeCount(data != null && data.data != null ? data.data.likeCount : null);
                }

            });
        }

        @Override
        public void onEnterRoomSuccess(LiveModel liveModel) {
            // Each field is read with a null check, so a null model still sets the title and
            // counts (as null and "--").
            LiveInfoComponent.this.setTitle(liveModel != null ? liveModel.title : null);
            LiveInfoComponent.this.setViewCount(liveModel != null && liveModel.metrics != null ? liveModel.metrics.uv : null);
            LiveInfoComponent.this.setLikeCount(liveModel != null && liveModel.metrics != null ? liveModel.metrics.likeCount : null);

            try {
                // extendsInfo is parsed as JSON, and optString yields an empty string when
                // liveLogo is absent. A null model or unparsable text throws here and is only
                // printed, leaving the avatar unchanged.
                JSONObject exJSONObject = new JSONObject(liveModel.extendsInfo);
                LiveInfoComponent.this.setAvatarImage(exJSONObject.optString("liveLogo"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onEvent(String key, Object... args) {
            try {
                // Reacts only to the statistics event whose first argument is an
                // ImGetGroupStatisticsRsp. Any exception while updating is swallowed.
                if ("GetGroupStatisticsSuccess".equals(key) && args.length > 0 && args[0] instanceof ImGetGroupStatisticsRsp) {

                    ImGetGroupStatisticsRsp imGetGroupStatisticsRsp = (ImGetGroupStatisticsRsp) args[0];
                    LiveInfoComponent.this.setViewCount(imGetGroupStatisticsRsp != null ? imGetGroupStatisticsRsp.uv : null);
                    LiveInfoComponent.this.setLikeCount(imGetGroupStatisticsRsp != null ? imGetGroupStatisticsRsp.likeCount : null);
                }
            } catch (Exception ignored) {

            }
        }
    }

}
