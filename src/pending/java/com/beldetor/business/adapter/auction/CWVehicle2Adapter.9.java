package com.beldetor.business.adapter.auction;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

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
 * Adapter for the auction vehicle list; rows come from the multi-item base class, and sticky
 * section headers come from the StickyRecyclerHeadersAdapter contract.
 */
public class CWVehicle2Adapter extends BaseMultiItemQuickAdapter<CWASCarGetPageListComplete, BaseViewHolder> implements
        StickyRecyclerHeadersAdapter<BaseViewHolder> {

    private Context mContext;
    private int pageSource;
    private CWAuctionService auctionService;



    public class T4ViewHolder {
        /**
         * 关注流程
         */
        protected void followAction(final CWASCarGetPageListComplete car) {
            // mContext must be an Activity here, or the cast throws ClassCastException. Nothing
            // else runs unless the login check returns true.
            if (!UserUtils.doLoginProcess((Activity) mContext, CWLoginActivity.class)) {
                return;
            }
            // A missing car or a non-positive auction item ID sends no request.
            if (car == null || car.getAuctionItemID() <= 0) {
                return;
            }

            //判断如果用户已对该款车源出价，则不能取消关注
            if (car.getMyBidPrice() > 0 && car.getIsCollect() == 1) {
                Utils.toast(mContext, "亲，出过价的车辆不能取消关注哦！");
                return;
            }


            CWDealerCollectionFollowRequest request = new CWDealerCollectionFollowRequest();
            CWParamsRequest<CWDealerCollectionFollowRequest> params = new CWParamsRequest<>();
            params.setParam(request);
            // Stays 0 when there is no current user, and 0 is then sent as the dealer ID.
            int userId = 0;
            CWAccount currUser = UserUtils.getCurrUser(mContext);
            if (currUser != null) {
                userId = currUser.getUserID();
            }
            request.setDealerID(userId);
            request.setAuctionItemID(car.getAuctionItemID());
            // Request type 2 when the car is currently followed (unfollow), 1 otherwise (follow).
            request.setRequestType(car.getIsCollect() == 1 ? 2 : 1);
            request.setSourceType(pageSource);//来源

            auctionService.dealerCollectionCreateAndDel(params, new BussinessCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        // Toggles the flag as it reads now, not as it read when the request was
                        // built, so isCollect must not change while the call is in flight.
                        if (car.getIsCollect() == 1) {
                            car.setIsCollect(0);
                        } else {
                            car.setIsCollect(1);
                        }
                        // Refreshes every row, not just this car's.
                        notifyDataSetChanged();

                        // The review dialog is shown only when the car has just become followed,
                        // never after an unfollow.
                        if (car.getIsCollect() == 1) {
                            showStoreReviewDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBussinessException(int errorNo, String errorMessage) {
                    // Exact match on the server's message text; if that wording changes, this
                    // branch stops firing and the message is toasted instead. On a match, the
                    // local flag is toggled as on success, so a row still showing unfollowed flips
                    // to followed.
                    if ("已关注车辆，请不要重复提交！".equals(errorMessage)) {
                        if (car.getIsCollect() == 1) {
                            car.setIsCollect(0);
                        } else {
                            car.setIsCollect(1);
                        }
                        notifyDataSetChanged();
                    } else {
                        Utils.toast(mContext, errorMessage);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

            });
        }
    }

    public class T3ViewHolder {

        public View viewSplit;

        public LinearLayout llRoot;

        public LinearLayout llCarInfoBlock;
        public TextView tvLevel;
        public TextView tvPlate;
        public SimpleDraweeView sdvPic;

        public RelativeLayout rlMask;
        public TextView tvMask;

        public TextView tvTimer;
        public TextView tvTimerBelow;
        public ImageView ivVideo;
        public AppCompatTextView tvCarName;
        public LinearLayout llLike;
        public TextView tvLike;
        public TextView tvTimePlaceAType;
        public TextView tvNo;
        public TextView tvAuctionCount;
        public TextView tvSeeCount;

        public TextView tvOwnerPriceIntro;
        public TextView tvOwnerPrice;
        private TextView tvMatchingOfNormal;
        private TextView tvBidsOfNormal;
        private TextView tvSeeOrderOfNormal;

        /**
         * Looks up every child view once per holder; each of these IDs has to exist in the row
         * layout that is inflated.
         */
        public T3ViewHolder(BaseViewHolder baseViewHolder) {
            viewSplit = baseViewHolder.getView(R.id.viewSplit);
            llRoot = baseViewHolder.getView(R.id.llRoot);
            llCarInfoBlock = baseViewHolder.getView(R.id.llCarInfoBlock);
            tvLevel = baseViewHolder.getView(R.id.tvLevel);
            tvPlate = baseViewHolder.getView(R.id.tvPlate);
            sdvPic = baseViewHolder.getView(R.id.sdvPic);
            rlMask = baseViewHolder.getView(R.id.rlMask);
            tvMask = baseViewHolder.getView(R.id.tvMask);
            tvTimer = baseViewHolder.getView(R.id.tvTimer);
            tvTimerBelow = baseViewHolder.getView(R.id.tvTimerBelow);
            ivVideo = baseViewHolder.getView(R.id.ivVideo);
            tvCarName = baseViewHolder.getView(R.id.tvCarName);
            llLike = baseViewHolder.getView(R.id.llLike);
            tvLike = baseViewHolder.getView(R.id.tvLike);
            tvTimePlaceAType = baseViewHolder.getView(R.id.tvTimePlaceAType);
            tvNo = baseViewHolder.getView(R.id.tvNo);
            tvAuctionCount = baseViewHolder.getView(R.id.tvAuctionCount);
            tvSeeCount = baseViewHolder.getView(R.id.tvSeeCount);


            tvOwnerPriceIntro = baseViewHolder.getView(R.id.tvOwnerPriceIntro);
            tvOwnerPrice = baseViewHolder.getView(R.id.tvOwnerPrice);

            tvMatchingOfNormal = baseViewHolder.getView(R.id.tvMatchingOfNormal);
            tvBidsOfNormal = baseViewHolder.getView(R.id.tvBidsOfNormal);
            tvSeeOrderOfNormal = baseViewHolder.getView(R.id.tvSeeOrderOfNormal);

        }

        /**
         * Works on the holder passed in, not on this instance. Every visual property set in one
         * branch below is set again in the other branch, because recycled rows keep whatever the
         * previous car left.
         */
        public void bind(T3ViewHolder holder, CWASCarGetPageListComplete car) {

            // Upper-cased before matching, so "b" shows as "B". Anything outside A–G, including an
            // empty level, hides the badge.
            String tempLevel = Utils.toString(car.getCarLevel()).toUpperCase();

            switch (tempLevel) {
                case "A":
                case "B":
                case "C":
                case "D":
                case "E":
                case "F":
                case "G":
                    holder.tvLevel.setVisibility(View.VISIBLE);
                    holder.tvLevel.setText(tempLevel);
                    break;
                default:
                    holder.tvLevel.setVisibility(View.GONE);
                    break;
            }

            holder.sdvPic.setImageURI(Utils.getValidImagePath(mContext, car.getPrimaryImgPathPC(), 2));


            CWAuctionVehicleUtils.setCarName(mContext, holder.tvCarName, CWAuctionVehicleUtils.CarNameTagInfo.from(car), 13);
            // The like block is always hidden in this row type.
            holder.llLike.setVisibility(View.GONE);

            holder.llCarInfoBlock.setOnClickListener(new CWVehicleListener(mContext, 15, car));

            // Package auctions show the label instead of the date and mileage. INVISIBLE keeps the
            // space of the plate and the view count, so the layout does not shift.
            if (car.getDaBaoPaiType() == 1) {
                holder.tvTimePlaceAType.setText("打包拍");
                holder.tvTimePlaceAType.setBackgroundResource(R.drawable.cw_bg_white_border_blue);

                holder.tvTimePlaceAType.setTextColor(mContext.getResources().getColor(R.color.font_color_blue_0393ff));
                // 8dp left and right, 1dp top and bottom around the label; the other branch resets
                // the padding to 0.
                holder.tvTimePlaceAType.setPadding(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 1),
                        DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 1));

                holder.tvPlate.setVisibility(View.INVISIBLE);

                holder.tvSeeCount.setVisibility(View.INVISIBLE);
                holder.tvAuctionCount.setVisibility(View.GONE);
            } else {
                String plateFirstDate = DateUtil.format(car.getPlateFirstDate(), DateUtil.FORMAT_YM_2, 202) + "上牌";
                if (Utils.stringIsNullOrEmpty(plateFirstDate)) {
                    plateFirstDate = "-";
                }
                String km = FloatUtils.formatKMWithUnit(String.valueOf(car.getKm()));
                // For example "<date>上牌 | <km with unit>", with the km formatted by FloatUtils.
                holder.tvTimePlaceAType.setText(plateFirstDate + " | " + km);
                holder.tvTimePlaceAType.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.tvTimePlaceAType.setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                holder.tvTimePlaceAType.setPadding(0, 0, 0, 0);

                holder.tvSeeCount.setVisibility(View.VISIBLE);
                holder.tvSeeCount.setText(car.getHitsCount() + "次围观");
                // The bid count is hidden in both branches, but its text is still kept up to date.
                holder.tvAuctionCount.setVisibility(View.GONE);
                holder.tvAuctionCount.setText(car.getMpBidCount() + "次竞价");
                holder.tvPlate.setVisibility(View.VISIBLE);
            }

            holder.tvNo.setText("编号：" + Utils.toString(car.getNo()));
            holder.tvPlate.setText(Utils.toString(car.getPlate()));
            // The video icon shows only when the video ID passes Utils.stringIsValid.
            holder.ivVideo.setVisibility(Utils.stringIsValid(car.getVideoId()) ? View.VISIBLE : View.GONE);


            // Order matters: the action buttons, then the timer/mask, then the price.
            updateAction(holder, car);
            updateTimer(holder, car);
            updatePriceInfo(holder, car);


        }

        public void updateTimer(T3ViewHolder holder, CWASCarGetPageListComplete car) {
            // An empty countdown name hides the mask and the lower timer, then returns before the
            // status switch runs.
            if (Utils.stringIsNullOrEmpty(car.getLocalSecondsName())) {
                holder.rlMask.setVisibility(View.GONE);
                holder.tvTimerBelow.setVisibility(View.GONE);
                return;
            } else {
                // A name containing "-" uses 10sp for both timer views; any other name uses 11sp.
                if (car.getLocalSecondsName().contains("-")) {
                    holder.tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    holder.tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                } else {
                    holder.tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    holder.tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                }
            }

            holder.tvTimer.setTextColor(mContext.getResources().getColor(R.color.pure_white));
            holder.tvTimer.setText(car.getLocalSecondsName());

            // Statuses 1, 3 and 5–8 draw the dark mask with the status name. Statuses 2 and 4
            // leave the mask transparent and color the timer by time left. Any other status hides
            // the mask text and both timers.
            switch (car.getLocalStatus()) {
                case 1: {
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);

                    holder.tvTimerBelow.setVisibility(View.GONE);
                    holder.tvTimer.setVisibility(View.VISIBLE);
                    holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvMask.setText(car.getLocalStatusName());
                    break;
                }
                case 2: {
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.GONE);

                    holder.tvTimerBelow.setVisibility(View.GONE);
                    holder.tvTimer.setVisibility(View.VISIBLE);
                    // For example, 31 seconds left gives green and exactly 30 gives orange.
                    if (car.getLocalSeconds() > 30) {
                        holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                    } else {
                        holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    }
                    break;
                }
                case 3: {
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);
                    holder.tvTimerBelow.setVisibility(View.GONE);
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvMask.setText(car.getLocalStatusName());
                    // Only auction types 3 and 4 replace the timer text with the start time.
                    if (car.getAuctionType() == 3 || car.getAuctionType() == 4) {
                        //like:mm-dd HH:mm开始
                        holder.tvTimer.setVisibility(View.VISIBLE);
                        holder.tvTimer.setText(DateUtil.format(car.getMpStartTime(), DateUtil.FORMAT_MDHM) + "开始");
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    } else {
                        holder.tvTimer.setVisibility(View.VISIBLE);
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    }
                    break;
                }
                case 4: {
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.GONE);


                    holder.tvTimerBelow.setVisibility(View.GONE);
                    holder.tvTimer.setVisibility(View.VISIBLE);
                    if (car.getLocalSeconds() > 30) {
                        holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                    } else {
                        holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    }
                    break;
                }
                case 5: {
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);
                    holder.tvTimer.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    holder.tvMask.setText(car.getLocalStatusName());
                    holder.tvTimerBelow.setText("00:00:00");
                    break;
                }
                case 6: {
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);

                    holder.tvTimer.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    holder.tvMask.setText(car.getLocalStatusName());
                    holder.tvTimerBelow.setText("00:00:00");
                    break;
                }
                case 7: {
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);

                    holder.tvTimer.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    holder.tvMask.setText(car.getLocalStatusName());
                    holder.tvTimerBelow.setText("00:00:00");
                    break;
                }
                case 8: {
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);

                    holder.tvTimer.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    holder.tvMask.setText(car.getLocalStatusName());
                    holder.tvTimerBelow.setText("00:00:00");
                    break;
                }
                default:
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(Color.TRANSPARENT);

                    holder.tvMask.setVisibility(View.GONE);
                    holder.tvTimer.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.GONE);
                    break;
            }


            // Runs after every case, so whenever a countdown name is present both timer views end
            // up hidden. The switch then only decides the mask, the texts and the colors.
            holder.tvTimerBelow.setVisibility(View.GONE);
            holder.tvTimer.setVisibility(View.GONE);
        }

        public void updatePriceInfo(T3ViewHolder holder, CWASCarGetPageListComplete car) {
            // The bid amount shows only when the user is logged in and the bid is positive;
            // otherwise the "not bid" intro is shown and the amount is hidden.
            if (UserUtils.isLogin(mContext) && car.getMyBidPrice() > 0) {
                holder.tvOwnerPriceIntro.setText("我的出价");
                holder.tvOwnerPrice.setText(CWAuctionPriceUtils.amountWithUnit(car.getMyBidPrice()));
                holder.tvOwnerPrice.setVisibility(View.VISIBLE);
            } else {
                holder.tvOwnerPriceIntro.setText("我未出价");
                holder.tvOwnerPrice.setVisibility(View.GONE);
            }
        }

        public void updateAction(T3ViewHolder holder, CWASCarGetPageListComplete car) {

            // Each button is shown only when its flag is exactly 1; any other value hides it.
            boolean hasBids = car.getIsBtnBidLog() == 1;
            boolean hasMatching = car.getIsBtnCuohe() == 1;
            boolean hasSeeOrder = car.getIsBtnOrder() == 1;


            // The style is applied only to buttons being shown; a hidden button keeps its previous
            // colors, which do not matter while it is GONE.
            if (hasBids) {
                holder.tvBidsOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
                holder.tvBidsOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
            }
            holder.tvBidsOfNormal.setVisibility(hasBids ? View.VISIBLE : View.GONE);
            // The listener is cleared when the button is hidden, so a recycled row cannot open the
            // previous car. The action codes 6, 9 and 21 go to CWVehicleListener unchanged.
            holder.tvBidsOfNormal.setOnClickListener(hasBids ? new CWVehicleListener(mContext, 6, car) : null);


            if (hasMatching) {
                holder.tvMatchingOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
                holder.tvMatchingOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
            }
            holder.tvMatchingOfNormal.setVisibility(hasMatching ? View.VISIBLE : View.GONE);
            holder.tvMatchingOfNormal.setOnClickListener(hasMatching ? new CWVehicleListener(mContext, 9, car) : null);


            if (hasSeeOrder) {
                holder.tvSeeOrderOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
                holder.tvSeeOrderOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
            }
            holder.tvSeeOrderOfNormal.setVisibility(hasSeeOrder ? View.VISIBLE : View.GONE);
            holder.tvSeeOrderOfNormal.setOnClickListener(hasSeeOrder ? new CWVehicleListener(mContext, 21, car) : null);


        }

    }


}
