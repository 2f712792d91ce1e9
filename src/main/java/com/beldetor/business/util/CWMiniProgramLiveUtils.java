/*
 * start does two independent things for one auction session. It rebuilds the live entry in the
 * container from the given model, and it requests the session's marketing detail by the id set
 * earlier through setAuctionSessionID. The entry is a single 56 dp logo centered in the container,
 * and tapping it hands the model's wx URL to GoProtocolProcessUtils. The marketing result goes to
 * the listener, which can receive null.
 */
package com.beldetor.business.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.beldetor.business.dto.auction.GetSessionMarketingDetailRequest;
import com.beldetor.business.entity.auction.CaCheSessionModel;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 微信直播小程序入口：场次有直播间时在容器中显示机构logo，点击进入直播；
 * 同时查询场次的营销（卡券）信息回调给页面。
 */
public class CWMiniProgramLiveUtils {

    public interface OnListener {
        void getSessionMarketingDetailCallback(CaCheSessionModel caCheSessionModel);
    }

    private final Context context;
    private final FrameLayout container;
    private int auctionSessionID;
    private OnListener onListener;

    public CWMiniProgramLiveUtils(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
    }

    /**
     * Must be set before start; while it is 0 or negative, start skips the marketing request and
     * the listener is not called.
     */
    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    /**
     * 显示直播入口，并查询场次营销信息
     */
    public void start(CaCheSessionModel model) {
        showLiveEntry(model);
        getSessionMarketingDetail();
    }

    private void showLiveEntry(final CaCheSessionModel model) {
        if (container == null) return;
        // Old views are removed on every call, so repeated start calls never stack logos.
        container.removeAllViews();
        // The entry shows only with a positive room id and a valid wx URL. For example, a room id
        // that is null or 0, or an invalid URL, hides the container and adds nothing.
        boolean hasLive = model != null && model.getRoomID() != null && model.getRoomID() > 0 && Utils.stringIsValid(model.getWxUrl());
        container.setVisibility(hasLive ? View.VISIBLE : View.GONE);
        if (!hasLive) return;

        int size = DisplayUtil.dip2px(context, 56);
        SimpleDraweeView sdvLogo = new SimpleDraweeView(context);
        // Without a valid logo URL the view is still added and stays clickable, just with no image
        // set.
        if (Utils.stringIsValid(model.getJgLogo())) sdvLogo.setImageURI(model.getJgLogo());
        container.addView(sdvLogo, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        sdvLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing when the context is not an Activity, such as an application
                // context.
                if (context instanceof Activity) {
                    GoProtocolProcessUtils.processGo((Activity) context, model.getWxUrl(), true);
                }
            }
        });
    }

    private void getSessionMarketingDetail() {
        if (auctionSessionID <= 0) return;
        GetSessionMarketingDetailRequest request = new GetSessionMarketingDetailRequest();
        request.setAuctionSessionID(auctionSessionID);
        ServiceUtils.getService(context, CWAuctionService.class).getSessionMarketingDetail(request, new BussinessCallBack<CaCheSessionModel>() {
            @Override
            public void onSuccess(ResponseInfo<CaCheSessionModel> responseInfo) {
                // The listener gets the result object as returned, or null when the response
                // itself is null.
                if (onListener != null) {
                    onListener.getSessionMarketingDetailCallback(responseInfo != null ? responseInfo.result : null);
                }
            }
        });
    }
}
