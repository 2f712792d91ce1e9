package com.beldetor.business.adapter.auction;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.beldetor.business.R;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.fragment.user.CWStoreReviewFragment;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.CWVehicleListener;
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils;
import com.beldetor.business.util.buryingpoint.CWClickType;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.view.countdownview.CountdownView;
import com.beldetor.business.view.randnumber.TickerUtils;
import com.beldetor.business.view.randnumber.TickerView;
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

public class CWVehicle2Adapter extends BaseMultiItemQuickAdapter<CWASCarGetPageListComplete, BaseViewHolder> implements StickyRecyclerHeadersAdapter<BaseViewHolder> {
    /**
     * One shared character list for every price ticker. It is read once when the class loads, and
     * every holder's ticker scrolls through the same characters.
     */
    private static final char[] CURRENCY_LIST = TickerUtils.getDefaultListForUSCurrency();

    private Context mContext;
    private CWAuctionService auctionService;
    private boolean hiddenLikeOfMandatory = false;

    private boolean buryingPointLike = false;

    private boolean showStoreReview = false; // 是否展示关注后门店评价弹窗
    private CWStoreReviewFragment storeReviewFragment;

    /**
     * Toggles the follow state of one car on the server and mirrors the result into the list item.
     * The position must still point at this car when the callback runs, or the wrong row is
     * refreshed.
     */
    public void followAction(final int position, int sourceType, final CWASCarGetPageListComplete car) {
        // mContext is cast to Activity here and to FragmentActivity in showStoreReviewDialog, so
        // the adapter must be given a FragmentActivity. Nothing happens unless the login check
        // passes, and cars with no positive auction item ID are ignored.
        if (UserUtils.doLoginProcess((Activity) mContext, CWLoginActivity.class)) {
            if (car == null || car.getAuctionItemID() <= 0)
                return;

            // The flag is read before anything changes, so the logged click type names the action
            // being taken. An already collected car logs CLOSE, and an uncollected one logs OPEN.
            boolean collected = car.getIsCollect() == 1;
            if (buryingPointLike){
                CWClickType type = collected ? CWClickType.VEHICLE_LIST_FOLLOW_CLOSE: CWClickType.VEHICLE_LIST_FOLLOW_OPEN;
                CWBuryingPointUtils.Companion.get().click(type, car.getAuctionItemID(), null);
            }

            // This check runs after the click has been logged, so a refused unfollow is still
            // recorded. A car the user has bid on can be followed but never unfollowed from here.
            if (car.getMyBidPrice() > 0d && car.getIsCollect() == 1) {
                Utils.toast(mContext, "亲，出过价的车辆不能取消关注哦！");
                return;
            }


            CWDealerCollectionFollowRequest request = new CWDealerCollectionFollowRequest();
            CWParamsRequest<CWDealerCollectionFollowRequest> param = new CWParamsRequest<>();
            param.setParam(request);

            CWAccount account = UserUtils.getCurrUser(mContext);
            // With no stored account the request is still sent, with dealer ID 0.
            request.setDealerID(account != null ? account.getUserID() : 0);
            request.setAuctionItemID(car.getAuctionItemID());
            // The request type comes from the current state: 2 when the car is already collected,
            // so it unfollows, and 1 otherwise, so it follows.
            request.setRequestType(car.getIsCollect() == 1 ? 2 : 1);
            request.setSourceType(sourceType);
            auctionService.dealerCollectionCreateAndDel(param, new BussinessCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        // The local follow flag changes only after the server accepts the request.
                        // A failed call therefore leaves the item showing its previous state.
                        if (car.getIsCollect() == 1) {
                            car.setIsCollect(0);
                        } else {
                            car.setIsCollect(1);
                        }
                        // The non-null payload asks RecyclerView for a partial rebind of this one
                        // item, not a full rebind. The same payload is used in the error branch
                        // below.
                        notifyItemChanged(position, 10000);

                        // The review dialog follows only a successful follow, never an unfollow.
                        if (car.getIsCollect() == 1) {
                            showStoreReviewDialog();
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onBussinessException(int errorCode, String reason) {
                    try {
                        // The server rejecting a duplicate follow means the local flag was stale,
                        // so it is flipped to match the server and no toast is shown. This flips
                        // in either direction, because the same branch runs whatever the current
                        // value is.
                        if ("已关注车辆，请不要重复提交！".equals(reason)) {
                            if (car.getIsCollect() == 1) {
                                car.setIsCollect(0);
                            } else {
                                car.setIsCollect(1);
                            }
                            notifyItemChanged(position, 10000);
                        } else {
                            Utils.toast(CWVehicle2Adapter.this.mContext, reason);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    // 弹出门店评价弹框
    private void showStoreReviewDialog() {
        // The dialog appears only when showStoreReview is set.
        if (!showStoreReview) return;

        try {
            // Any earlier dialog is dismissed first so repeated follows never stack instances. A
            // failure to dismiss is ignored so the new dialog can still be shown.
            if (this.storeReviewFragment != null) {
                this.storeReviewFragment.dismiss();
            }
        }catch (Exception ex) {}

        storeReviewFragment = null;

        storeReviewFragment = CWStoreReviewFragment.newInstance();
        if(storeReviewFragment != null)
            storeReviewFragment.show(((FragmentActivity)mContext).getSupportFragmentManager(), "CWStoreReviewFragment");
    }

    /**
     * Caches the views of one list item. There are two parallel sets of action views, plain and
     * "OfNormal", each with its own countdown and buttons.
     */
    public class TViewHolder {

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

        public TextView tvStartPriceType;

        public TickerView tvStartPrice;
        public TextView tvOwnerPriceIntro;
        public TextView tvOwnerPrice;

        private TextView tvDealStatusName;
        public TextView tvPriceUnit;
        public TextView tvBriceStatus;

        private LinearLayout llAction;
        private LinearLayout llPeriodValidity;
        private CountdownView countdownView;
        private TextView tvSurplusTimeName;
        public TextView tvConfirmTakeCar;
        public TextView tvSureYiJingTiChe;
        public TextView tvPayTransferDeposit;
        public TextView tvAscAmount;
        private TextView tvArbitration;
        private TextView tvGiveUpDeal;
        private TextView tvArbitrationList;
        private TextView tvTransferDataUpload;
        private TextView tvPenalty;
        private TextView tvMatching;
        private TextView tvApplyTransfer;
        private TextView tvBids;

        private LinearLayout llActionOfNormal;
        private LinearLayout llPeriodValidityOfNormal;
        private LinearLayout llActionBtnOfNormal;
        private CountdownView countdownViewOfNormal;
        private TextView tvSurplusTimeNameOfNormal;
        public TextView tvConfirmTakeCarOfNormal;
        public TextView tvSureYiJingTiCheOfNormal;
        public TextView tvPayTransferDepositOfNormal;
        public TextView tvAscAmountOfNormal;
        private TextView tvArbitrationOfNormal;
        private TextView tvGiveUpDealOfNormal;
        private TextView tvArbitrationListOfNormal;
        private TextView tvTransferDataUploadOfNormal;
        private TextView tvPenaltyOfNormal;
        private TextView tvMatchingOfNormal;
        private TextView tvApplyTransferOfNormal;
        private TextView tvBidsOfNormal;

        private TextView tvCXGHOfNormal;
        public TextView tvTiCheMaOfNormal;
        public TextView tvUploadZiLiaoOfNormal;
        public TextView tvDealConfirmOfNormal;
        public TextView tvSignContractOfNormal;
        private TextView tvMoreOfNormal;



        public TViewHolder(BaseViewHolder holder) {
            this.viewSplit = holder.getView(R.id.viewSplit);
            this.llRoot = holder.getView(R.id.llRoot);
            this.llCarInfoBlock = holder.getView(R.id.llCarInfoBlock);
            this.tvLevel = holder.getView(R.id.tvLevel);
            this.tvPlate = holder.getView(R.id.tvPlate);

            this.sdvPic = holder.getView(R.id.sdvPic);
            this.rlMask = holder.getView(R.id.rlMask);
            this.tvMask = holder.getView(R.id.tvMask);
            this.tvTimer = holder.getView(R.id.tvTimer);
            this.tvTimerBelow = holder.getView(R.id.tvTimerBelow);
            this.ivVideo = holder.getView(R.id.ivVideo);

            this.tvCarName = holder.getView(R.id.tvCarName);
            this.llLike = holder.getView(R.id.llLike);
            this.tvLike = holder.getView(R.id.tvLike);

            this.tvTimePlaceAType = holder.getView(R.id.tvTimePlaceAType);
            this.tvNo = holder.getView(R.id.tvNo);
            this.tvAuctionCount = holder.getView(R.id.tvAuctionCount);
            this.tvSeeCount = holder.getView(R.id.tvSeeCount);

            this.tvStartPriceType = holder.getView(R.id.tvStartPriceType);
            this.tvStartPrice = holder.getView(R.id.tvStartPrice);
            this.tvOwnerPriceIntro = holder.getView(R.id.tvOwnerPriceIntro);
            this.tvOwnerPrice = holder.getView(R.id.tvOwnerPrice);
            this.tvDealStatusName = holder.getView(R.id.tvDealStatusName);
            this.tvPriceUnit = holder.getView(R.id.tvPriceUnit);
            this.tvBriceStatus = holder.getView(R.id.tvBriceStatus);

            this.llAction = holder.getView(R.id.llAction);
            this.llPeriodValidity = holder.getView(R.id.llPeriodValidity);
            this.countdownView = holder.getView(R.id.countdownView);
            this.tvSurplusTimeName = holder.getView(R.id.tvSurplusTimeName);
            this.tvConfirmTakeCar = holder.getView(R.id.tvConfirmTakeCar);
            this.tvSureYiJingTiChe = holder.getView(R.id.tvSureYiJingTiChe);
            this.tvPayTransferDeposit = holder.getView(R.id.tvPayTransferDeposit);
            this.tvAscAmount = holder.getView(R.id.tvAscAmount);
            this.tvArbitration = holder.getView(R.id.tvArbitration);
            this.tvGiveUpDeal = holder.getView(R.id.tvGiveUpDeal);
            this.tvArbitrationList = holder.getView(R.id.tvArbitrationList);
            this.tvTransferDataUpload = holder.getView(R.id.tvTransferDataUpload);
            this.tvPenalty = holder.getView(R.id.tvPenalty);
            this.tvMatching = holder.getView(R.id.tvMatching);
            this.tvApplyTransfer = holder.getView(R.id.tvApplyTransfer);
            this.tvBids = holder.getView(R.id.tvBids);


            this.llActionOfNormal = holder.getView(R.id.llActionOfNormal);
            this.llPeriodValidityOfNormal = holder.getView(R.id.llPeriodValidityOfNormal);
            this.llActionBtnOfNormal = holder.getView(R.id.llActionBtnOfNormal);
            this.countdownViewOfNormal = holder.getView(R.id.countdownViewOfNormal);
            this.tvSurplusTimeNameOfNormal = holder.getView(R.id.tvSurplusTimeNameOfNormal);
            this.tvConfirmTakeCarOfNormal = holder.getView(R.id.tvConfirmTakeCarOfNormal);
            this.tvSureYiJingTiCheOfNormal = holder.getView(R.id.tvSureYiJingTiCheOfNormal);
            this.tvPayTransferDepositOfNormal = holder.getView(R.id.tvPayTransferDepositOfNormal);
            this.tvAscAmountOfNormal = holder.getView(R.id.tvAscAmountOfNormal);
            this.tvArbitrationOfNormal = holder.getView(R.id.tvArbitrationOfNormal);
            this.tvGiveUpDealOfNormal = holder.getView(R.id.tvGiveUpDealOfNormal);
            this.tvArbitrationListOfNormal = holder.getView(R.id.tvArbitrationListOfNormal);
            this.tvTransferDataUploadOfNormal = holder.getView(R.id.tvTransferDataUploadOfNormal);
            this.tvPenaltyOfNormal = holder.getView(R.id.tvPenaltyOfNormal);
            this.tvMatchingOfNormal = holder.getView(R.id.tvMatchingOfNormal);
            this.tvApplyTransferOfNormal = holder.getView(R.id.tvApplyTransferOfNormal);
            this.tvBidsOfNormal = holder.getView(R.id.tvBidsOfNormal);

            this.tvCXGHOfNormal = holder.getView(R.id.tvCXGHOfNormal);
            this.tvTiCheMaOfNormal = holder.getView(R.id.tvTiCheMaOfNormal);
            this.tvUploadZiLiaoOfNormal = holder.getView(R.id.tvUploadZiLiaoOfNormal);
            this.tvDealConfirmOfNormal = holder.getView(R.id.tvDealConfirmOfNormal);
            this.tvSignContractOfNormal = holder.getView(R.id.tvSignContractOfNormal);
            this.tvMoreOfNormal = holder.getView(R.id.tvMoreOfNormal);
            // Not every item layout has the price ticker, so it is configured only when present.
            if (tvStartPrice != null)
            {
                tvStartPrice.setCharacterList(CURRENCY_LIST);
                // Each price change animates for 500 ms.
                tvStartPrice.setAnimationDuration(500L);
            }
        }

        /**
         * Binds every field of the car into the given holder. Recycled views keep their last
         * state, so each branch below sets visibility, colours and padding in both directions.
         */
        public void bind(final TViewHolder tHolder, final CWASCarGetPageListComplete car) {
            // Only the single letters A to G get a level badge after upper-casing. Any other
            // value, including empty or multi-letter, hides it.
            String level = Utils.toString(car.getCarLevel()).toUpperCase();
            switch (level)
            {
                case "A":
                case "B":
                case "C":
                case "D":
                case "E":
                case "F":
                case "G":{
                    tHolder.tvLevel.setVisibility(View.VISIBLE);
                    tHolder.tvLevel.setText(level);
                    break;
                }
                default: {
                    tHolder.tvLevel.setVisibility(View.GONE);
                    break;
                }
            }
            tHolder.sdvPic.setImageURI(Utils.getValidImagePath(mContext, car.getPrimaryImgPathPC(), 2));

            CWAuctionVehicleUtils.setCarName(mContext, tHolder.tvCarName, CWAuctionVehicleUtils.CarNameTagInfo.from(car), 13.0F);

            // The follow button is hidden entirely when hiddenLikeOfMandatory is set, and its
            // click listener and label are then left untouched.
            tHolder.llLike.setVisibility(hiddenLikeOfMandatory?View.GONE:View.VISIBLE);
            if (!hiddenLikeOfMandatory) {
                tHolder.llLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        followAction(car);
                    }
                });
                // Only an IsCollect value of exactly 1 counts as followed. Every other value shows
                // the add-follow style.
                if (car.getIsCollect() == 1)
                {
                    tHolder.tvLike.setText("已关注");
                    tHolder.tvLike.setBackgroundResource(R.drawable.cw_like_shape_bg_ff7b04);
                    tHolder.tvLike.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                else
                {
                    tHolder.tvLike.setText("加关注");
                    tHolder.tvLike.setBackgroundResource(R.drawable.cw_like_shape_bg_ff7b04_while);
                    tHolder.tvLike.setTextColor(mContext.getResources().getColor(R.color.c_ff7b04));
                }
            }

            tHolder.llCarInfoBlock.setOnClickListener(new CWVehicleListener(mContext, 15, car));

            //打包拍
            if (car.getDaBaoPaiType() == 1)
            {
                tHolder.tvTimePlaceAType.setText("打包拍");
                tHolder.tvTimePlaceAType.setBackgroundResource(R.drawable.cw_bg_white_border_blue);
                tHolder.tvTimePlaceAType.setTextColor(mContext.getResources().getColor(R.color.font_color_blue_0393ff));
                // Padding is set explicitly here and reset to 0 in the other branch, because a
                // recycled view keeps the padding of its last car.
                tHolder.tvTimePlaceAType.setPadding(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 1));
                tHolder.tvPlate.setVisibility(View.INVISIBLE);


                tHolder.tvSeeCount.setVisibility(View.INVISIBLE);
                tHolder.tvAuctionCount.setVisibility(View.GONE);
            }
            else
            {
                // The registration date and mileage share one line, separated by " | ".
                String d = DateUtil.format(car.getPlateFirstDate(), DateUtil.FORMAT_YM_2, 202) + "上牌";
                if (Utils.stringIsNullOrEmpty(d)) d = "-";
                String km = FloatUtils.formatKMWithUnit(String.valueOf(car.getKm()));
                tHolder.tvTimePlaceAType.setText(d + " | " + km);
                tHolder.tvTimePlaceAType.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                tHolder.tvTimePlaceAType.setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                tHolder.tvTimePlaceAType.setPadding(0, 0, 0, 0);

                // The view count is made visible again here because a bundle auction item may have
                // hidden it on a recycled view.
                tHolder.tvSeeCount.setVisibility(View.VISIBLE);
                tHolder.tvSeeCount.setText(car.getHitsCount() + "次围观");
                tHolder.tvAuctionCount.setVisibility(View.GONE);
                tHolder.tvAuctionCount.setText(car.getMpBidCount() + "次竞价");
                tHolder.tvPlate.setVisibility(View.VISIBLE);
            }

            tHolder.tvNo.setText("编号：" + Utils.toString(car.getNo()));
            tHolder.tvPlate.setText(Utils.toString(car.getPlate()));

            //录像ID为空，则不显示录像
            tHolder.ivVideo.setVisibility(Utils.stringIsValid(car.getVideoId())?View.VISIBLE:View.GONE);


            updateAction(tHolder, car);

            updateTimer(tHolder, car);

            updatePriceInfo(tHolder, car);
        }
    }
}
