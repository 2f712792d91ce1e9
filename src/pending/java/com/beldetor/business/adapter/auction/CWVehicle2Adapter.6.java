package com.beldetor.business.adapter.auction;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.CWVehicleListener;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * Multi-item list adapter that also serves sticky headers. The nested holders bind one auction
 * vehicle row each and read the adapter's flags, context and service.
 */
public class CWVehicle2Adapter extends BaseMultiItemQuickAdapter<CWASCarGetPageListComplete, BaseViewHolder> implements StickyRecyclerHeadersAdapter<BaseViewHolder> {


    /**
     * Off by default, so the lead/behind badge stays hidden unless a caller turns it on.
     */
    private boolean showBriceStatusOfVehicleItem = false;//是否展示车辆信息-出价状态，领先or落后
    /**
     * Off by default. While false, both updateOwner methods hide the owner price row and the owner
     * action row.
     */
    private boolean showOwnerBlock = false;
    private Context mContext;
    private CWAuctionService auctionService;
    private int pageSource;

    public class TStatusJieBiaoZhongViewHolder {

        public LinearLayout llOwnerPrice;
        public TextView tvOwnerPrice;
        public TextView tvBriceStatus;
        public LinearLayout llOwnerAction;
        public TextView tvOwnerCuoHe;
        public TextView tvOwnerBidRecord;

        /**
         * Shows the user's own bid and per-row buttons. The block is hidden when logged out or
         * when the auction type is 7.
         */
        private void updateOwner(CWASCarGetPageListComplete item) {
            if (!showOwnerBlock) {
                llOwnerPrice.setVisibility(View.GONE);
                llOwnerAction.setVisibility(View.GONE);
                return;
            }
            boolean isLogin = UserUtils.isLogin(mContext);
            boolean isShow = showOwnerBlock && isLogin && item.getAuctionType() != 7;
            llOwnerPrice.setVisibility(isShow ? View.VISIBLE : View.GONE);
            llOwnerAction.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (!isShow) return;
            // A price only when the user has bid (above 0), shown as amount plus unit; otherwise a
            // "no bid yet" label.
            String ownerPrice = item.getMyBidPrice() > 0 ? CWAuctionPriceUtils.convertAmount(item.getMyBidPrice()) + CWAuctionPriceUtils.convertAmountUnit(item.getMyBidPrice()) : "暂未出价";
            tvOwnerPrice.setText(Utils.toString(ownerPrice));
            tvOwnerPrice.setTextColor(ContextCompat.getColor(mContext, R.color.title_nav));
            // The badge needs both the flag and an existing bid. Status 1 is leading and 2 is
            // behind; any other value hides the badge.
            if (showBriceStatusOfVehicleItem && item.getMyBidPrice() > 0) {
                int briceStatus = showBriceStatusOfVehicleItem ? item.getBriceStatus() : 0;
                if (briceStatus == 1 || briceStatus == 2) {
                    boolean isLeading = briceStatus == 1;
                    tvBriceStatus.setText(isLeading ? "领先" : "落后");
                    tvBriceStatus.setTextSize(10);
                    tvBriceStatus.setTextColor(isLeading ? ContextCompat.getColor(mContext, R.color.pri_color) : Color.parseColor("#34C759"));
                    tvBriceStatus.setMinHeight(14);
                    tvBriceStatus.setPadding(DisplayUtil.dip2px(mContext, 4), 0, DisplayUtil.dip2px(mContext, 4), 0);
                    tvBriceStatus.setBackgroundResource(isLeading ? R.drawable.cw_bg_1aff6600_border_ff6600_c2 : R.drawable.cw_bg_1a34c759_border_34c759_c2);
                    tvBriceStatus.setVisibility(View.VISIBLE);
                } else {
                    tvBriceStatus.setVisibility(View.GONE);
                }
            } else {
                tvBriceStatus.setVisibility(View.GONE);
            }
            // Every view gets an explicit visibility on each bind because rows are recycled. A
            // listener is attached only when the button is shown, so a stale listener sits only on
            // a GONE view.
            boolean isShowOwnerCuoHe = item.getIsBtnCuohe() == 1;
            tvOwnerCuoHe.setVisibility(isShowOwnerCuoHe ? View.VISIBLE : View.GONE);
            if (isShowOwnerCuoHe) {
                tvOwnerCuoHe.setOnClickListener(new CWVehicleListener(mContext, 9, item));
            }
            boolean isShowBidRecord = item.getIsBtnBidLog() == 1;
            tvOwnerBidRecord.setVisibility(isShowBidRecord ? View.VISIBLE : View.GONE);
            if (isShowBidRecord) {
                tvOwnerBidRecord.setOnClickListener(new CWVehicleListener(mContext, 6, item));
            }
        }


        /**
         * Toggles follow state for the row. The login check runs first and may open the login
         * screen, and it requires mContext to be an Activity. Rows with no item or an ID of 0 or
         * below are ignored.
         */
        protected void followAction(CWASCarGetPageListComplete item) {
            if (!UserUtils.doLoginProcess((Activity) mContext, CWLoginActivity.class)) return;
            if (item == null) return;
            if (item.getAuctionItemID() <= 0) return;
            // A followed vehicle the user has already bid on cannot be unfollowed. Following it is
            // still allowed.
            if (item.getMyBidPrice() > 0 && item.getIsCollect() == 1) {
                Utils.toast(mContext, "亲，出过价的车辆不能取消关注哦！");
                return;
            }
            CWDealerCollectionFollowRequest request = new CWDealerCollectionFollowRequest();
            CWParamsRequest<CWDealerCollectionFollowRequest> paramsRequest = new CWParamsRequest<>();
            paramsRequest.setParam(request);
            CWAccount user = UserUtils.getCurrUser(mContext);
            // Sends dealer ID 0 when no current user is stored.
            request.setDealerID(user != null ? user.getUserID() : 0);
            request.setAuctionItemID(item.getAuctionItemID());
            request.setRequestType(item.getIsCollect() == 1 ? 2 : 1); //是否关注   1关注  2取消关注
            request.setSourceType(pageSource);
            auctionService.dealerCollectionCreateAndDel(paramsRequest, new BussinessCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    try {
                        // The local flag flips only after the server accepts, and then the whole
                        // list is redrawn.
                        if (item.getIsCollect() == 1) {
                            item.setIsCollect(0);
                        } else {
                            item.setIsCollect(1);
                        }
                        notifyDataSetChanged();
                        // The review dialog follows a new follow only, never an unfollow.
                        if (item.getIsCollect() == 1) {//添加为关注时才弹出商城评价弹框
                            showStoreReviewDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBussinessException(int errorNo, String strMessage) {

                    // This exact server message is handled like a success: the flag flips and the
                    // list redraws. Any other message, including different wording, is only
                    // toasted.
                    if ("已关注车辆，请不要重复提交！".equals(strMessage)) {
                        if (item.getIsCollect() == 1) {
                            item.setIsCollect(0);
                        } else {
                            item.setIsCollect(1);
                        }
                        notifyDataSetChanged();
                    } else {
                        Utils.toast(mContext, strMessage);
                    }

                }

                @Override
                public void onFinish() {
                    super.onFinish();

                }
            });
        }


    }



    /**
     * Holder for history-status rows. It looks up all child views once in the constructor so bind
     * does no lookups.
     */
    public class TStatusHistoryViewHolder {

        public BaseViewHolder holder;

        public SimpleDraweeView sdvPic;
        public TextView tvLevel;
        public TextView tvPlate;
        public ImageView ivVideo;
        public TextView tvStatusTimer;
        public AppCompatTextView tvCarName;
        public ImageView ivLike;
        public TextView tvCarInfo;
        public TextView tvCarNo;
        public TextView tvSeeCount;
        public LinearLayout llOwnerPrice;
        public TextView tvOwnerPrice;
        public TextView tvBriceStatus;
        public LinearLayout llOwnerAction;
        public TextView tvOwnerBidRecord;
        public TextView tvOwnerSee;
        public View viewSplit;

        public TStatusHistoryViewHolder(BaseViewHolder holder) {
            this.holder = holder;
            sdvPic = holder.getView(R.id.sdvPic);
            tvLevel = holder.getView(R.id.tvLevel);
            tvPlate = holder.getView(R.id.tvPlate);
            ivVideo = holder.getView(R.id.ivVideo);
            tvStatusTimer = holder.getView(R.id.tvStatusTimer);
            tvCarName = holder.getView(R.id.tvCarName);
            ivLike = holder.getView(R.id.ivLike);
            tvCarInfo = holder.getView(R.id.tvCarInfo);
            tvCarNo = holder.getView(R.id.tvCarNo);
            tvSeeCount = holder.getView(R.id.tvSeeCount);
            llOwnerPrice = holder.getView(R.id.llOwnerPrice);
            tvOwnerPrice = holder.getView(R.id.tvOwnerPrice);
            tvBriceStatus = holder.getView(R.id.tvBriceStatus);
            llOwnerAction = holder.getView(R.id.llOwnerAction);
            tvOwnerBidRecord = holder.getView(R.id.tvOwnerBidRecord);
            tvOwnerSee = holder.getView(R.id.tvOwnerSee);
            viewSplit = holder.getView(R.id.viewSplit);
        }


        public void bind(CWASCarGetPageListComplete item) {
            sdvPic.setImageURI(com.beldetor.library.util.Utils.getValidImagePath(mContext, item.getPrimaryImgPathPC(), 2));
            // Level and plate are upper-cased and hidden when empty.
            String level = com.beldetor.library.util.Utils.toString(item.getCarLevel()).toUpperCase();
            tvLevel.setVisibility(com.beldetor.library.util.Utils.stringIsValid(level) ? View.VISIBLE : View.GONE);
            tvLevel.setText(level);
            String plate = Utils.toString(item.getPlate()).toUpperCase();
            tvPlate.setVisibility(Utils.stringIsValid(plate) ? View.VISIBLE : View.GONE);
            tvPlate.setText(plate);
            boolean isShowVideo = Utils.stringIsValid(item.getVideoId());
            ivVideo.setVisibility(isShowVideo ? View.VISIBLE : View.GONE);
            tvStatusTimer.setText(com.beldetor.library.util.Utils.toString(item.getAucitonTimeStatusName()));
            tvStatusTimer.setBackgroundResource(R.drawable.cw_bg_cc666666_border_c_lb_rb8);
            CWAuctionVehicleUtils.setCarName(mContext, tvCarName, CWAuctionVehicleUtils.CarNameTagInfo.from(item), 14);
            // The like icon is never shown in this row type.
            ivLike.setVisibility(View.GONE);
            // 打包拍 items show the car count instead of plate date and mileage
            boolean isDabao = item.getDaBaoPaiType() == 1;
            // Requires the parent to be a LinearLayout. The margin is set in both branches so a
            // recycled row does not keep the other type's spacing.
            LinearLayout.LayoutParams infoParams = (LinearLayout.LayoutParams) tvCarInfo.getLayoutParams();
            if (isDabao) {
                infoParams.bottomMargin = DisplayUtil.dip2px(mContext, 12);
                tvCarInfo.setLayoutParams(infoParams);
                // For example, a car count of 3 shows "3辆车". The package icon is drawn beside the
                // number only in this branch.
                tvCarInfo.setText(String.format("%s辆车", item.getDbpCarCount()));
                tvCarNo.setVisibility(View.VISIBLE);
                tvCarNo.setText(Utils.toString(item.getNo()));
                tvCarNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_vehiclelist_dabaopai, 0);
            } else {
                infoParams.bottomMargin = 0;
                tvCarInfo.setLayoutParams(infoParams);
                String ym = DateUtil.format(item.getPlateFirstDate(), DateUtil.FORMAT_YM_2, 202);
                ym = ym + "上牌";
                if (Utils.stringIsNullOrEmpty(ym)) ym = "-";
                // The km value is turned into a string, then formatted with its unit.
                String km = String.valueOf(item.getKm());
                km = FloatUtils.formatKMWithUnit(km);
                tvCarInfo.setText(String.format("%s | %s", ym, km));

                tvCarNo.setVisibility(View.VISIBLE);
                tvCarNo.setText(Utils.toString(item.getNo()));
                // Clears any package icon left from a recycled 打包拍 row.
                tvCarNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // 打包拍 rows hide the view count. Its text is still set either way.
            tvSeeCount.setVisibility(isDabao ? View.GONE : View.VISIBLE);
            tvSeeCount.setText(String.format("%s次围观", item.getHitsCount()));
            updateOwner(item);
        }

        /**
         * Differs from the other holder's version: there is no auction-type exclusion, the price
         * uses pri_color, and the second button is the one driven by isBtnOrder instead of
         * isBtnCuohe.
         */
        private void updateOwner(CWASCarGetPageListComplete item) {
            if (!showOwnerBlock) {
                llOwnerPrice.setVisibility(View.GONE);
                llOwnerAction.setVisibility(View.GONE);
                return;
            }
            boolean isLogin = UserUtils.isLogin(mContext);
            boolean isShow = showOwnerBlock && isLogin;
            llOwnerPrice.setVisibility(isShow ? View.VISIBLE : View.GONE);
            llOwnerAction.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (!isShow) return;
            String ownerPrice = item.getMyBidPrice() > 0 ? CWAuctionPriceUtils.convertAmount(item.getMyBidPrice()) + CWAuctionPriceUtils.convertAmountUnit(item.getMyBidPrice()) : "暂未出价";
            tvOwnerPrice.setText(Utils.toString(ownerPrice));
            tvOwnerPrice.setTextColor(ContextCompat.getColor(mContext, R.color.pri_color));
            if (showBriceStatusOfVehicleItem && item.getMyBidPrice() > 0) {
                int briceStatus = showBriceStatusOfVehicleItem ? item.getBriceStatus() : 0;
                if (briceStatus == 1 || briceStatus == 2) {
                    boolean isLeading = briceStatus == 1;
                    tvBriceStatus.setText(isLeading ? "领先" : "落后");
                    tvBriceStatus.setTextSize(10);
                    tvBriceStatus.setTextColor(isLeading ? ContextCompat.getColor(mContext, R.color.pri_color) : Color.parseColor("#34C759"));
                    tvBriceStatus.setMinHeight(14);
                    tvBriceStatus.setPadding(DisplayUtil.dip2px(mContext, 4), 0, DisplayUtil.dip2px(mContext, 4), 0);
                    tvBriceStatus.setBackgroundResource(isLeading ? R.drawable.cw_bg_1aff6600_border_ff6600_c2 : R.drawable.cw_bg_1a34c759_border_34c759_c2);
                    tvBriceStatus.setVisibility(View.VISIBLE);
                } else {
                    tvBriceStatus.setVisibility(View.GONE);
                }
            } else {
                tvBriceStatus.setVisibility(View.GONE);
            }
            boolean isShowBidRecord = item.getIsBtnBidLog() == 1;
            tvOwnerBidRecord.setVisibility(isShowBidRecord ? View.VISIBLE : View.GONE);
            if (isShowBidRecord) {
                tvOwnerBidRecord.setOnClickListener(new CWVehicleListener(mContext, 6, item));
            }
            boolean isShowSee = item.getIsBtnOrder() == 1;
            tvOwnerSee.setVisibility(isShowSee ? View.VISIBLE : View.GONE);
            if (isShowSee) {
                tvOwnerSee.setOnClickListener(new CWVehicleListener(mContext, 21, item));
            }
        }


    }


}
