package com.beldetor.business.adapter.auction;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils;
import com.beldetor.business.util.buryingpoint.CWClickType;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.http.ResponseInfo;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Multi-type list adapter for auction vehicles that also supplies sticky headers; rows bind
 * through the inner holder classes below.
 */
public class CWVehicle2Adapter extends BaseMultiItemQuickAdapter<CWASCarGetPageListComplete, BaseViewHolder> implements StickyRecyclerHeadersAdapter<BaseViewHolder> {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ListType {

    }

    /**
     * Binds the bottom "owner" block of a row: the current user's bid summary and an action
     * button.
     */
    public class T2ViewHolder {

        private void updateOwner(CWASCarGetPageListComplete item) {
            if (!showOwnerBlock) {
                llOwner.setVisibility(View.GONE);
                return;
            }
            // 是否登录
            boolean isLogin = UserUtils.isLogin(mContext);
            // 是否竞拍期间
            boolean isBidTime = item.getAucitonTimeStatus() == 1 || item.getAucitonTimeStatus() == 2;
            // 是否拍卖延时
            boolean isPostponeTime = item.getAucitonTimeStatus() == 3 || item.getAucitonTimeStatus() == 4;
            // showOwnerBlock is already true here because of the early return; the block also
            // needs a logged-in user and an auction type other than 7.
            boolean isOwnerVisible = showOwnerBlock && isLogin && item.getAuctionType() != 7;

            llOwner.setVisibility(isOwnerVisible ? View.VISIBLE : View.GONE);
            if (isOwnerVisible) {
                // 1、出价信息（价格、文字、单位）
                String ownerVehiclePriceIntro = null;
                String ownerVehiclePrice = null;
                String ownerVehiclePriceUnit = null;
                boolean ownerPriceVisible = false;
                boolean ownerPriceUnitVisible = false;

                int priceIntroColor = R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt;
                // Unpaid deposit: the intro text comes from the item's deposit button text and
                // keeps the auxiliary color, with no price or unit shown.
                if (item.getDepositStatus() != 0) {// 未缴纳保证金
                    ownerVehiclePriceIntro = Utils.toString(item.getDepositBtnText());
                } else {// 已经缴纳保证金
                    // 是否出过价
                    boolean hasBid = item.getMyBidPrice() > 0;

                    // Price and unit appear only when myBidPrice is above 0, so a zero or negative
                    // bid shows only "我未出价".
                    ownerVehiclePriceIntro = hasBid ? "我的出价：" : "我未出价";
                    priceIntroColor = R.color.title_nav;
                    ownerPriceVisible = hasBid;
                    ownerVehiclePrice = hasBid ? CWAuctionPriceUtils.convertAmount(item.getMyBidPrice()) : null;
                    ownerPriceUnitVisible = hasBid;
                    ownerVehiclePriceUnit = hasBid ? CWAuctionPriceUtils.convertAmountUnit(item.getMyBidPrice()) : null;
                }
                tvOwnerPriceIntro.setVisibility(View.VISIBLE);
                tvOwnerPriceIntro.setText(Utils.toString(ownerVehiclePriceIntro));
                tvOwnerPriceIntro.setTextColor(ContextCompat.getColor(mContext, priceIntroColor));

                tvOwnerPrice.setVisibility(ownerPriceVisible ? View.VISIBLE : View.GONE);
                if (ownerPriceVisible) {
                    tvOwnerPrice.setText(Utils.toString(ownerVehiclePrice));
                }
                tvOwnerPriceUnit.setVisibility(ownerPriceUnitVisible ? View.VISIBLE : View.GONE);
                if (ownerPriceUnitVisible) {
                    tvOwnerPriceUnit.setText(Utils.toString(ownerVehiclePriceUnit));
                }

                // 2、我要出价按钮
                String action = null;
                int actionTxtColorResId = 0;
                int actionBgRes = 0;
                boolean actionVisible = false;
                // The button can show only in status 1–4. With the deposit paid, only status 4 and
                // status 2 set it visible, so status 1 and 3 leave it hidden.
                if (isPostponeTime || isBidTime) {
                    if (item.getDepositStatus() != 0) {// 未缴纳保证金
                        actionTxtColorResId = R.color.pri_color;
                        actionBgRes = R.drawable.cw_bg_white_border_ff8c3f_c15;
                        actionVisible = true;
                        action = "缴费参拍";
                    } else {
                        if (item.getAucitonTimeStatus() == 4) {// 延时阶段
                            actionTxtColorResId = R.color.pri_color;
                            actionBgRes = R.drawable.cw_bg_white_border_ff8c3f_c15;
                            actionVisible = true;
                            action = "我要加价";
                        } else if (item.getAucitonTimeStatus() == 2) {//正常竞拍阶段
                            // In status 2 the button also needs a remaining bid count above 0.
                            actionVisible = item.getDepositStatus() == 0 && item.getApBidPriceSurplusCount() > 0;
                            action = String.format("我要加价", item.getApBidPriceSurplusCount());
                            actionTxtColorResId = actionVisible ? R.color.pri_color : R.color.pure_white;
                            actionBgRes = actionVisible ? R.drawable.cw_bg_white_border_ff8c3f_c15 : R.drawable.cw_bg_gray_border_gray79;
                        }
                    }
                }
                // The text, color and background apply only when visible, so a zero color or
                // background id never reaches the view.
                tvOwnerAction.setVisibility(actionVisible ? View.VISIBLE : View.GONE);
                if (actionVisible) {
                    tvOwnerAction.setText(Utils.toString(action));
                    tvOwnerAction.setTextColor(ContextCompat.getColor(mContext, actionTxtColorResId));
                    tvOwnerAction.setBackgroundResource(actionBgRes);
                    // The item is tagged on the view so the child-click handler registered next
                    // can get the row's vehicle.
                    tvOwnerAction.setTag(item);
                    holder.addOnClickListener(R.id.tvOwnerAction);
                }
            }
        }

        protected void followAction(CWASCarGetPageListComplete vehicle) {
            // Stops when the user is not logged in, before any tracking or request.
            if (!UserUtils.doLoginProcess((Activity) mContext, CWLoginActivity.class)) {
                return;
            }
            if (vehicle == null || vehicle.getAuctionItemID() <= 0) {
                return;
            }
            // The click is recorded before the bid check below, so it is logged even when
            // unfollowing is refused.
            boolean wasCollect = vehicle.getIsCollect() == 1;
            if (buryingPointLike) {
                CWClickType clickType;
                if (wasCollect) {
                    clickType = CWClickType.VEHICLE_LIST_FOLLOW_CLOSE;
                } else {
                    clickType = CWClickType.VEHICLE_LIST_FOLLOW_OPEN;
                }
                CWBuryingPointUtils.Companion.get().click(clickType, vehicle.getAuctionItemID(), null);
            }
            // A vehicle the user has bid on cannot be unfollowed, but following it is still
            // allowed.
            if (vehicle.getMyBidPrice() > 0 && vehicle.getIsCollect() == 1) {
                Utils.toast(mContext, "亲，出过价的车辆不能取消关注哦！");
                return;
            }

            CWDealerCollectionFollowRequest dealerCollectionCreateAndDelRequest = new CWDealerCollectionFollowRequest();
            CWParamsRequest<CWDealerCollectionFollowRequest> requestData = new CWParamsRequest<>();
            requestData.setParam(dealerCollectionCreateAndDelRequest);

            CWAccount account = UserUtils.getCurrUser(mContext);
            // With no current user the dealer ID is sent as 0.
            dealerCollectionCreateAndDelRequest.setDealerID(account != null ? account.getUserID() : 0);
            dealerCollectionCreateAndDelRequest.setAuctionItemID(vehicle.getAuctionItemID());
            // Sends 2 when the vehicle is currently followed and 1 otherwise.
            dealerCollectionCreateAndDelRequest.setRequestType(vehicle.getIsCollect() == 1 ? 2 : 1);
            dealerCollectionCreateAndDelRequest.setSourceType(pageSource);
            auctionService.dealerCollectionCreateAndDel(requestData, new BussinessCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        // Local follow state flips only after the server succeeds;
                        // notifyDataSetChanged then redraws every row.
                        if (vehicle.getIsCollect() == 1) {
                            vehicle.setIsCollect(0);
                        } else {
                            vehicle.setIsCollect(1);
                        }
                        notifyDataSetChanged();
                        // The store review dialog follows only a new follow, not an unfollow.
                        if (vehicle.getIsCollect() == 1) {
                            showStoreReviewDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBussinessException(int code, String msg) {
                    // This message means the server state already differs from the local flag, so
                    // the flag is flipped to match; any other message is just shown.
                    if ("已关注车辆，请不要重复提交！".equals(msg)) {
                        if (vehicle.getIsCollect() == 1) {
                            vehicle.setIsCollect(0);
                        } else {
                            vehicle.setIsCollect(1);
                        }
                        notifyDataSetChanged();
                    } else {
                        Utils.toast(mContext, msg);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }

        public BaseViewHolder holder;
        //底部所有人出价
        public LinearLayout llOwner;
        public TextView tvOwnerPriceIntro;
        public TextView tvOwnerPrice;
        public TextView tvOwnerPriceUnit;
        public TextView tvOwnerAction;
    }

    public class HomeHeaderTitleOfNormalHolder {
        public void headerBind(BaseViewHolder holder, CWASCarGetPageListComplete vehicle) {

        }
    }

    /**
     * Both default to false, so the owner block stays hidden and follow clicks go untracked unless
     * set.
     */
    private boolean showOwnerBlock = false;
    private boolean buryingPointLike = false;

    private CWAuctionService auctionService;

    /**
     * Sent as the request's source type on follow changes.
     */
    private int pageSource;
    private Context mContext;
}
