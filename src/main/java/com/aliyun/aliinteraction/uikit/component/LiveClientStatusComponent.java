/*
 * Shows a viewer-only overlay over a live room. It has a "not started" panel and a "finished"
 * panel, both drawn over a blurred copy of the room cover. The constructor binds every view, reads
 * the current room from SDKCWUserUtils and fills both panels up front. After that, only visibility
 * changes. The inner Component gets the LiveContext in onInit and later start/stop messages, and
 * passes each status to updateMainLayout to pick which panel shows. For the room owner the overlay
 * is set GONE and no message listener is registered. The share and goods dialogs are held by
 * Component, so at most one of each stays referenced.
 */
package com.aliyun.aliinteraction.uikit.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.aliyun.aliinteraction.common.biz.exposable.enums.LiveStatus;
import com.aliyun.aliinteraction.model.Message;
import com.aliyun.aliinteraction.roompaas.message.listener.SimpleOnMessageListener;
import com.aliyun.aliinteraction.roompaas.message.model.StartLiveModel;
import com.aliyun.aliinteraction.roompaas.message.model.StopLiveModel;
import com.aliyun.aliinteraction.uikit.R;
import com.aliyun.aliinteraction.uikit.core.BaseComponent;
import com.aliyun.aliinteraction.uikit.core.ComponentHolder;
import com.aliyun.aliinteraction.uikit.core.IComponent;
import com.aliyun.aliinteraction.uikit.uibase.util.AnimUtil;
import com.aliyun.aliinteraction.uikit.uibase.util.ViewUtil;
import com.beldetor.library.util.RenderScriptGaussianBlur;
import com.aliyun.auiappserver.ClickLookUtils;
import com.aliyun.auiappserver.bus.SDKCWUserUtils;
import com.aliyun.auiappserver.model.CWLiveRoom;
import com.aliyun.auiappserver.model.CWProductItem;
import com.aliyun.auipusher.LiveContext;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 直播间视图组件
 */
public class LiveClientStatusComponent extends FrameLayout implements ComponentHolder {
    /**
     * Handed out by getComponent. Click handlers go through it to post events, finish the activity
     * and open dialogs.
     */
    private final Component component = new Component();

    /**
     * Filled later by the Glide callback in the constructor. Stays empty if loading or blurring
     * throws.
     */
    private ImageView ivBlur;

    /**
     * Shown only while neither status panel is visible; updateMainLayout toggles it. Its click
     * listener does nothing.
     */
    private ImageView ivClose;

    /**
     * Views of the not-started panel. The first session block is for room type 1; the second block
     * is for room type 2 with a positive car count.
     */
    private View rlContentOfNotStarted;
    private ImageView ivCloseOfNotStarted;
    private ImageView ivShareOfNotStarted;
    private TextView tvRoomNameOfNotStarted;
    private TextView tvRoomTimeOfNotStarted;
    private RelativeLayout rlSessionBlockOfNotStarted;
    private SimpleDraweeView sdvSessionImgOfNotStarted;
    private TextView tvSessionNameOfNotStarted;
    private TextView tvSessionInfoOfNotStarted;
    private TextView tvSessionTimeOfNotStarted;
    private TextView tvSessionMoreOfNotStarted;
    private RelativeLayout rlSessionBlockOfNotStarted2;
    private TextView tvSessionNameOfNotStarted2;
    private TextView tvSessionMoreOfNotStarted2;

    /**
     * Views of the finished panel: cover image, room name and a close button that finishes the
     * activity.
     */
    private View rlContentOfFinished;
    private ImageView ivCloseOfFinished;
    private SimpleDraweeView sdvImgOfFinished;
    private TextView tvRoomNameOfFinished;


    public LiveClientStatusComponent(Context context) {
        this(context, null);
    }

    public LiveClientStatusComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The views must be bound before updateMainLayout and the two init methods run, because those
     * dereference the fields directly.
     */
    public LiveClientStatusComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.ilr_view_live_status, this);
        // An empty listener makes the overlay consume taps, so touches on its background don't
        // reach views beneath it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 屏蔽背景点击事件
            }
        });

        ivBlur = findViewById(R.id.ivBlur);

        ivClose = findViewById(R.id.ivClose);
        ivClose.setVisibility(VISIBLE);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        rlContentOfNotStarted = findViewById(R.id.rlContentOfNotStarted);
        ivCloseOfNotStarted = findViewById(R.id.ivCloseOfNotStarted);
        ivShareOfNotStarted = findViewById(R.id.ivShareOfNotStarted);
        tvRoomNameOfNotStarted = findViewById(R.id.tvRoomNameOfNotStarted);
        tvRoomTimeOfNotStarted = findViewById(R.id.tvRoomTimeOfNotStarted);
        rlSessionBlockOfNotStarted = findViewById(R.id.rlSessionBlockOfNotStarted);
        sdvSessionImgOfNotStarted = findViewById(R.id.sdvSessionImgOfNotStarted);
        tvSessionNameOfNotStarted = findViewById(R.id.tvSessionNameOfNotStarted);
        tvSessionInfoOfNotStarted = findViewById(R.id.tvSessionInfoOfNotStarted);
        tvSessionTimeOfNotStarted = findViewById(R.id.tvSessionTimeOfNotStarted);
        tvSessionMoreOfNotStarted = findViewById(R.id.tvSessionMoreOfNotStarted);
        rlSessionBlockOfNotStarted2 = findViewById(R.id.rlSessionBlockOfNotStarted2);
        tvSessionNameOfNotStarted2 = findViewById(R.id.tvSessionNameOfNotStarted2);
        tvSessionMoreOfNotStarted2 = findViewById(R.id.tvSessionMoreOfNotStarted2);

        rlContentOfFinished = findViewById(R.id.rlContentOfFinished);
        ivCloseOfFinished = findViewById(R.id.ivCloseOfFinished);
        sdvImgOfFinished = findViewById(R.id.sdvImgOfFinished);
        tvRoomNameOfFinished = findViewById(R.id.tvRoomNameOfFinished);

        // The same room object supplies the blur source and the content of both panels.
        final CWLiveRoom liveRoom = SDKCWUserUtils.getCurrentLiveRoom(getContext());

        // 用封面图的高斯模糊作为背景
        try {
            // Everything from creating the blur helper to starting the load sits inside the try.
            // Any exception is swallowed, leaving the background unblurred.
            final RenderScriptGaussianBlur blur = new RenderScriptGaussianBlur(getContext());
            Glide.with(getContext())
                    .asBitmap()
                    .load(Utils.getValidImagePath(context, liveRoom.getCoverImg(), 4))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                try {
                                    // The blurred bitmap replaces the image. A failure inside the
                                    // callback is dropped separately, because the outer try has
                                    // already returned by then.
                                    ivBlur.setImageBitmap(blur.gaussianBlur(25, resource));
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
        } catch (Exception e) {
        }

        // Passing null hides both panels and leaves ivClose visible until onInit supplies a real
        // status.
        updateMainLayout(null);

        initNotStartedLayout(liveRoom);

        initFinishedLayout(liveRoom);
    }

    /**
     * Room type 1 gets the session card, and room type 2 with a car count above zero gets the
     * recommendation row. Any other type shows neither block, but the close and share buttons are
     * always wired.
     */
    private void initNotStartedLayout(final CWLiveRoom liveRoom) {
        tvRoomNameOfNotStarted.setText(Utils.toString(liveRoom.getLiveRoomName()));
        tvRoomTimeOfNotStarted.setText(String.format("直播预告：%s", Utils.toString(liveRoom.getTimeTitle2())));
        // These visibility conditions match the if/else-if below, so only the visible block has
        // its text and listeners set.
        rlSessionBlockOfNotStarted.setVisibility(liveRoom.getRoomType() == 1 ? VISIBLE : GONE);
        rlSessionBlockOfNotStarted2.setVisibility(liveRoom.getRoomType() == 2 && Utils.toNumeric(liveRoom.getCarNum()) > 0 ? VISIBLE : GONE);
        if (liveRoom.getRoomType() == 1) {
            sdvSessionImgOfNotStarted.setImageURI(Utils.getValidImagePath(getContext(), liveRoom.getCoverImg(), 5));
            tvSessionNameOfNotStarted.setText(Utils.toString(liveRoom.getSessionName()));
            boolean isCarPackage = liveRoom.getSessionType() == 2;
            // Example: car count 8, auction type X, sessionType 2. Part A is "8辆车 | X |" and the
            // full text is "8辆车 | X | 打包拍". Part A takes the subtitle color and the rest takes the
            // primary color. When the session is not a package, B is empty and the second span
            // covers only trailing spaces.
            String tvSessionInfoOfNotStartedA = String.format("%s辆车 | %s %s", Utils.toNumeric(liveRoom.getCarNum()),
                    Utils.toString(liveRoom.getAuctionTypeName()), isCarPackage ? "|" : "");
            String tvSessionInfoOfNotStartedB = isCarPackage ? "打包拍" : "";
            String tvSessionInfoOfNotStarted = String.format("%s %s", tvSessionInfoOfNotStartedA, tvSessionInfoOfNotStartedB);
            SpannableString tvSessionInfoOfNotStartedSpanstr = new SpannableString(tvSessionInfoOfNotStarted);
            tvSessionInfoOfNotStartedSpanstr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                    R.color.subtitle_button_icontxt)), 0, tvSessionInfoOfNotStartedA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSessionInfoOfNotStartedSpanstr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                    R.color.pri_color)), tvSessionInfoOfNotStartedA.length(), tvSessionInfoOfNotStarted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.tvSessionInfoOfNotStarted.setText(tvSessionInfoOfNotStartedSpanstr);
            tvSessionTimeOfNotStarted.setText(Utils.toString(liveRoom.getSessionTimeTitle()));
            tvSessionMoreOfNotStarted.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the room to whichever component handles ShowFloatWindowToSession.
                    component.postEvent("ShowFloatWindowToSession", liveRoom);
                }
            });
        } else if (liveRoom.getRoomType() == 2 && Utils.toNumeric(liveRoom.getCarNum()) > 0) {
            // Example: a car count of "3" gives "主播推荐3台车".
            tvSessionNameOfNotStarted2.setText(String.format("主播推荐%s台车", Utils.toString(liveRoom.getCarNum())));
            tvSessionMoreOfNotStarted2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    component.handleGoodsClick();
                }
            });
        }

        ivCloseOfNotStarted.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                component.finishActivity();
            }
        });

        ivShareOfNotStarted.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                component.handleFenXiangClick();
            }
        });
    }

    /**
     * Fills only static content. Visibility is left to updateMainLayout.
     */
    private void initFinishedLayout(final CWLiveRoom liveRoom) {
        sdvImgOfFinished.setImageURI(Utils.getValidImagePath(getContext(), liveRoom.getCoverImg(), 5));
        tvRoomNameOfFinished.setText(Utils.toString(liveRoom.getLiveRoomName()));

        ivCloseOfFinished.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                component.finishActivity();
            }
        });
    }

    /**
     * Does nothing for the owner. If updateMainLayout shows a panel and the overlay is hidden, the
     * overlay is made visible and clickable, then animated in. If already visible, it just swaps
     * panels without animating. A status with no panel, such as a running live, hides the overlay.
     */
    private void showLiveStatusView(LiveStatus status) {
        if (!component.isOwner()) {
            if (updateMainLayout(status)) {
                if (ViewUtil.isNotVisible(LiveClientStatusComponent.this)) {
                    ViewUtil.setVisible(LiveClientStatusComponent.this);
                    ViewUtil.clickableView(LiveClientStatusComponent.this);
                    AnimUtil.animIn(LiveClientStatusComponent.this);
                }
            } else {
                hideLiveStatusView();
            }
        }
    }

    /**
     * Acts only when visible. Clicks are disabled at once while the out-animation runs, and the
     * view becomes GONE only in the animation's completion callback.
     */
    private void hideLiveStatusView() {
        if (ViewUtil.isVisible(LiveClientStatusComponent.this)) {
            AnimUtil.animOut(LiveClientStatusComponent.this, new Runnable() {
                @Override
                public void run() {
                    ViewUtil.setGone(LiveClientStatusComponent.this);
                }
            });
            ViewUtil.notClickableView(LiveClientStatusComponent.this);
        }
    }

    /**
     * NOT_START shows the not-started panel and END shows the finished panel. Any other value,
     * including null, shows neither. Returns whether a panel is showing, and shows ivClose exactly
     * when it returns false.
     */
    public boolean updateMainLayout(LiveStatus status) {
        rlContentOfNotStarted.setVisibility(status != null && status == LiveStatus.NOT_START ? VISIBLE : GONE);
        rlContentOfFinished.setVisibility(status != null && status == LiveStatus.END ? VISIBLE : GONE);
        boolean result = rlContentOfNotStarted.getVisibility() == VISIBLE || rlContentOfFinished.getVisibility() == VISIBLE;
        ivClose.setVisibility(result ? GONE : VISIBLE);
        return result;
    }

    @Override
    public IComponent getComponent() {
        return component;
    }

    /**
     * Connects the overlay to the room lifecycle and messages. It holds the share and goods dialog
     * fragments so they can be dismissed before reopening and on destroy.
     */
    private class Component extends BaseComponent {
        private LiveShareFragment liveShareFragment;
        private LiveClientGoodsFragment liveClientGoodsFragment;

        @Override
        public void onInit(LiveContext context) {
            super.onInit(context);

            // This visibility is set before the status check, so the owner's overlay stays GONE
            // for the room's whole life.
            LiveClientStatusComponent.this.setVisibility(!isOwner() ? View.VISIBLE : View.GONE);

            if (!isOwner()) {
                // The initial status comes from the LiveContext. Only NOT_START and END bring up a
                // panel; every other status hides the overlay.
                if (context.getLiveStatus() == LiveStatus.NOT_START || context.getLiveStatus() == LiveStatus.END) {
                    showLiveStatusView(context.getLiveStatus());
                } else {
                    hideLiveStatusView();
                }
            }

            if (!isOwner()) {
                // Stop messages and raw type 12001 both show the finished panel. A start message
                // hides it, and raw type 13000 posts LeaveLinkMic. Any exception while handling a
                // raw message is swallowed.
                getMessageService().addMessageListener(new SimpleOnMessageListener() {

                    @Override
                    public void onStartLive(Message<StartLiveModel> message) {
                        // 主播开播了
                        hideLiveStatusView();
                    }

                    @Override
                    public void onStopLive(Message<StopLiveModel> message) {
                        // 主播已结束直播
                        showLiveStatusView(LiveStatus.END);
                    }

                    @Override
                    public void onRawMessageReceived(Message<String> message) {
                        try {
                            if (message.type == 12001) {
                                showLiveStatusView(LiveStatus.END);
                            } else if (message.type == 13000) {
                                LiveClientStatusComponent.this.component.postEvent("LeaveLinkMic");
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }

        @Override
        public void onActivityDestroy() {
            // The fragment is null if it was never opened. The resulting exception is swallowed,
            // like any error from dismiss, and the field is cleared either way.
            try {
                liveShareFragment.dismiss();
            } catch (Exception e) {

            }
            liveShareFragment = null;
            try {
                liveClientGoodsFragment.dismiss();
            } catch (Exception e) {

            }
            liveClientGoodsFragment = null;
        }

        /**
         * 关闭页面
         */
        public void finishActivity() {
            // Uses the activity field inherited from BaseComponent.
            activity.finish();
        }

        /**
         * 处理分享点击
         */
        private void handleFenXiangClick() {
            // The click continues only when ClickLookUtils.isFastClick returns true; otherwise it
            // is dropped.
            if (!ClickLookUtils.isFastClick()) {
                return;
            }
            try {
                // Any earlier share dialog is dismissed first, so only one instance stays
                // referenced.
                liveShareFragment.dismiss();
            } catch (Exception e) {

            }
            liveShareFragment = null;

            liveShareFragment = LiveShareFragment.newInstance();
            // Assumes the host activity is a FragmentActivity; otherwise the cast throws.
            liveShareFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "LiveShareFragment");
        }

        /**
         * 处理商品点击事件
         */
        private void handleGoodsClick() {
            // Unlike share, this has no click guard. A previous goods dialog is dismissed before a
            // new one opens.
            try {
                liveClientGoodsFragment.dismiss();
            } catch (Exception e) {

            }
            liveClientGoodsFragment = null;

            // The room is read again at click time, and the dialog opens only when it is non-null.
            CWLiveRoom liveRoom = SDKCWUserUtils.getCurrentLiveRoom(LiveClientStatusComponent.this.getContext());
            if (liveRoom != null) {
                // Passes the live ID, room ID, null and the room's anchor flag.
                liveClientGoodsFragment = LiveClientGoodsFragment.newInstance(liveRoom.getLiveID(), liveRoom.getLiveRoomID(), null, liveRoom.isAnchor());
                liveClientGoodsFragment.setOnListener(new LiveClientGoodsFragment.OnListener() {
                    @Override
                    public void clickItem(CWProductItem item) {
                        // 在悬浮窗跳转到车详情
                        LiveClientStatusComponent.this.component.postEvent("ShowFloatWindowToVehicleDetail", item);
                    }
                });
                liveClientGoodsFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "LiveClientGoodsFragment");
            }
        }
    }

}
