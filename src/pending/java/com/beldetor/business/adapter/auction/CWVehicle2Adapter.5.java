package com.beldetor.business.adapter.auction;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.auction.CWASStateTransition;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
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

public class CWVehicle2Adapter extends BaseMultiItemQuickAdapter<CWASCarGetPageListComplete, BaseViewHolder>
        implements StickyRecyclerHeadersAdapter<BaseViewHolder> {
    private Context mContext;

    private CWAuctionService auctionService;

    private int pageSource;

    //是否隐藏强制关注
    private boolean hiddenLikeOfMandatory = false;

    public class TViewHolder {
        protected void followAction(CWASCarGetPageListComplete car) {
            // doLoginProcess gets mContext cast to Activity, so the adapter must be built with an
            // Activity context. Nothing is sent when the call returns false.
            if (!UserUtils.doLoginProcess((Activity) mContext, CWLoginActivity.class))
                return;
            if (car == null || car.getAuctionItemID() <= 0)
                return;
            // A car the dealer has bid on cannot be unfollowed. Following it again is still
            // allowed.
            if (car.getMyBidPrice() > 0 && car.getIsCollect() == 1) {
                Utils.toast(mContext, "亲，出过价的车辆不能取消关注哦！");
                return;
            }
            CWDealerCollectionFollowRequest request = new CWDealerCollectionFollowRequest();
            CWParamsRequest<CWDealerCollectionFollowRequest> requestParams = new CWParamsRequest<>();
            requestParams.setParam(request);
            CWAccount currUser = UserUtils.getCurrUser(mContext);
            // With no current user the request goes out with dealer ID 0.
            request.setDealerID(currUser != null ? currUser.getUserID() : 0);
            request.setAuctionItemID(car.getAuctionItemID());
            // The request type comes from the current flag: a followed car (1) sends 2, any other
            // value sends 1.
            request.setRequestType(car.getIsCollect() == 1 ? 2 : 1);//1 添加 2取消
            request.setSourceType(pageSource);

            // The local flag changes only in the callbacks below, never before the request, so a
            // failed call leaves the heart as it was.
            auctionService.dealerCollectionCreateAndDel(requestParams, new BussinessCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    // The same car object the row is bound to is changed in place.
                    // notifyDataSetChanged then redraws every row, not just this one.
                    try {
                        if (car.getIsCollect() == 1)
                            car.setIsCollect(0);
                        else
                            car.setIsCollect(1);

                        notifyDataSetChanged();
                        // The review dialog follows only a new follow, never an unfollow.
                        if (car.getIsCollect() == 1) {
                            showStoreReviewDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBussinessException(int errCode, String errMsg) {
                    // This server text says the car is already followed. It is taken to mean the
                    // local flag was stale, so the flag is flipped to match and no toast is shown.
                    // Any other error message is only shown as a toast.
                    if ("已关注车辆，请不要重复提交！".equals(errMsg)) {
                        if (car.getIsCollect() == 1)
                            car.setIsCollect(0);
                        else
                            car.setIsCollect(1);

                        notifyDataSetChanged();
                    } else
                        Utils.toast(mContext, errMsg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }

        private void carStatusName(TextView tvCarStatus, String statusName) {
            String status = Utils.toString(statusName);
            tvCarStatus.setText(status);
            // Statuses are matched by exact text. The two default statuses are red, the two deal
            // statuses are green, and any other text, including empty, is orange.
            switch (status) {
                case "机构违约":
                case "会员违约":
                    tvCarStatus.setTextColor(mContext.getResources().getColor(R.color.font_color_red2));
                    tvCarStatus.setBackgroundResource(R.drawable.cw_bg_red_border_red_fff0f0);
                    break;
                case "议价成交":
                case "正常成交":
                    tvCarStatus.setTextColor(mContext.getResources().getColor(R.color.green2));
                    tvCarStatus.setBackgroundResource(R.drawable.cw_bg_green_border_green_ebff5);
                    break;
                default:
                    tvCarStatus.setTextColor(mContext.getResources().getColor(R.color.font_color_orange2));
                    tvCarStatus.setBackgroundResource(R.drawable.cw_bg_orange_border_orange_fff1e6);
                    break;
            }
        }
    }

    public class TStatusJieBiaoZhongViewHolder {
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

        public TextView tvCurrPriceIntro;//当前拍卖状态价
        public TextView tvCurrPrice;//当前拍卖状态
        public TextView tvBriceStatus;
        public TextView tvOwnerPrice;
        public LinearLayout llOwnerPrice;

        public LinearLayout llOwnerAction;
        public TextView tvOwnerCuoHe;
        public TextView tvOwnerBidRecord;

        public View viewSplit;

        public TStatusJieBiaoZhongViewHolder(BaseViewHolder holder) {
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

            tvCurrPriceIntro = holder.getView(R.id.tvCurrPriceIntro);
            tvCurrPrice = holder.getView(R.id.tvCurrPrice);
            llOwnerPrice = holder.getView(R.id.llOwnerPrice);
            tvOwnerPrice = holder.getView(R.id.tvOwnerPrice);
            tvBriceStatus = holder.getView(R.id.tvBriceStatus);

            llOwnerAction = holder.getView(R.id.llOwnerAction);
            tvOwnerCuoHe = holder.getView(R.id.tvOwnerCuoHe);
            tvOwnerBidRecord = holder.getView(R.id.tvOwnerBidRecord);

            viewSplit = holder.getView(R.id.viewSplit);
        }

        /**
         * Rows are recycled, so every view that one car can change must be set again here for
         * every car.
         */
        public void bind(CWASCarGetPageListComplete car) {
            //		图片
            sdvPic.setImageURI(Utils.getValidImagePath(mContext, car.getPrimaryImgPathPC(), 2));

            //		等级
            String carLever = Utils.toString(car.getCarLevel()).toUpperCase();
            tvLevel.setVisibility(Utils.stringIsValid(carLever) ? View.VISIBLE : View.GONE);
            tvLevel.setText(carLever);
            //		牌照
            String plate = Utils.toString(car.getPlate()).toUpperCase();
            tvPlate.setVisibility(Utils.stringIsValid(plate) ? View.VISIBLE : View.GONE);
            tvPlate.setText(plate);
            //		视频
            ivVideo.setVisibility(Utils.stringIsValid(car.getVideoId()) ? View.VISIBLE : View.GONE);
            //		竞价状态倒计时
            updateAuctionStatusTimer(car);
            //		车名
            CWAuctionVehicleUtils.setCarName(mContext, tvCarName, CWAuctionVehicleUtils.CarNameTagInfo.from(car), 14);
            //		关注
            ivLike.setVisibility(hiddenLikeOfMandatory ? View.GONE : View.VISIBLE);
            // When the heart is hidden, the listener is not replaced, but the view is GONE and
            // cannot be tapped.
            if (!hiddenLikeOfMandatory) {
                ivLike.setImageResource(car.getIsCollect() == 1 ? R.mipmap.like_selected : R.mipmap.like_unselected);
                ivLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        followAction(car);
                    }
                });
            }
            //		拍卖信息
            boolean isDaBaoPai = car.getDaBaoPaiType() == 1;
            // The cast needs tvCarInfo's parent to be a LinearLayout. Both branches set
            // bottomMargin so a recycled row never keeps the 12dp from a DaBaoPai car.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvCarInfo.getLayoutParams();
            if (isDaBaoPai) {
                layoutParams.bottomMargin = DisplayUtil.dip2px(mContext, 12);
                tvCarInfo.setLayoutParams(layoutParams);

                // A DaBaoPai row shows the car count instead of date and mileage, and puts its
                // icon to the right of the number.
                tvCarInfo.setText(String.format("%s辆车", car.getDbpCarCount()));
                tvCarNo.setVisibility(View.VISIBLE);
                tvCarNo.setText(Utils.toString(car.getNo()));
                tvCarNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_vehiclelist_dabaopai, 0);

            } else {
                layoutParams.bottomMargin = 0;
                tvCarInfo.setLayoutParams(layoutParams);

                String buyCar = DateUtil.format(car.getPlateFirstDate(), DateUtil.FORMAT_YM_2, 202) + "上牌";
                buyCar = Utils.stringIsNullOrEmpty(buyCar) ? "-" : buyCar;
                String kmsStr = FloatUtils.formatKMWithUnit(String.valueOf(car.getKm()));
                tvCarInfo.setText(buyCar + " | " + kmsStr);
                tvCarNo.setVisibility(View.VISIBLE);
                tvCarNo.setText(Utils.toString(car.getNo()));
                // The icon is cleared so it does not carry over from a recycled DaBaoPai row.
                tvCarNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // The view count text is set even when hidden, so it is correct when a recycled row
            // shows it again.
            tvSeeCount.setVisibility(!isDaBaoPai ? View.VISIBLE : View.GONE);
            tvSeeCount.setText(String.format("%s次围观", car.getHitsCount()));

            //		拍卖状态和价格
            updatePriceInfo(car);

            //				议价/无保留价标志
            int imgID = 0;
            // Only one tag is shown. For isWbpj 1 it is the no-reserve icon, only with
            // showPriceType 3 and without the customization. Otherwise it is the fixed-price icon
            // for auctionType 7. imgID 0 clears any icon left from a recycled row.
            if (car.getIsWbpj() == 1) {//议价
                boolean isTakeLookTaleOrGuess = CustomizedConfigHelp.isDaChangHangCustomization(mContext, 0);
                if (car.getShowPriceType() == 3 && !isTakeLookTaleOrGuess)//无保留价
                    imgID = R.mipmap.icon_vehiclelist_wubaoliujia;
            } else {//一口价
                if (car.getAuctionType() == 7)
                    imgID = R.mipmap.icon_vehiclelist_yikoujia;
            }
            tvCurrPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgID, 0);
        }

        public void updateAuctionStatusTimer(CWASCarGetPageListComplete car) {
            // With no seconds name there is nothing to count down, so the whole label is hidden.
            if (Utils.stringIsNullOrEmpty(car.getLocalSecondsName())) {
                tvStatusTimer.setVisibility(View.GONE);
                return;
            }
            // containsDash goes to timerOfVehicle as one of its inputs.
            boolean containsDash = Utils.toString(car.getLocalSecondsName()).contains("-");
            String localSecondsName = Utils.toString(car.getLocalSecondsName());
            if (containsDash) {
                try {
                    // the date part is computed but not used; the full name is passed on below
                    String[] times = localSecondsName.replace("-", "/").split(" ");
                    if (times != null && times.length == 2) {
                        Utils.toString(times[0]);
                    }
                } catch (Exception e) {

                }
            }

            boolean show = false;
            String status = "";
            String timer = "";
            int statusBg = 0;
            // A status outside 1–8 leaves show false and hides the label. Statuses 1 and 3 show
            // the timer with no prefix. For 2 and 4 the background turns orange at 30 seconds or
            // less.
            switch (car.getLocalStatus()) {
                case 1://待预展
                case 3://竞价前五分钟
                    show = true;
                    status = "";
                    statusBg = R.drawable.cw_bg_cc666666_border_c_lb_rb8;
                    break;
                case 2://竞价中
                    show = true;
                    status = "投标中";
                    statusBg = (car.getLocalSeconds() > 30) ? R.drawable.cw_bg_cc01b5cf_border_c_lb_rb8 : R.drawable.cw_bg_ccff6600_border_c_lb_rb8;
                    break;
                case 4://流拍后自由竞价
                    show = true;
                    status = "竞价中";
                    statusBg = (car.getLocalSeconds() > 30) ? R.drawable.cw_bg_cc01b5cf_border_c_lb_rb8 : R.drawable.cw_bg_ccff6600_border_c_lb_rb8;
                    break;
                case 5://成交
                case 6://流拍
                case 7://综合处理
                case 8://停拍
                    show = true;
                    status = Utils.toString(car.getLocalStatusName());
                    statusBg = R.drawable.cw_bg_cc666666_border_c_lb_rb8;
                    break;
            }


            // A countdown is built only for statuses 1–4. Finished statuses show only their status
            // name.
            switch (car.getLocalStatus()) {
                case 1://待预展
                case 2://竞价中
                case 3://竞价前五分钟
                case 4://流拍后自由竞价
                    timer = CWASStateTransition.timerOfVehicle(false, containsDash, localSecondsName, car.getAuctionType(), car.getLocalStatus(),
                            car.getApStartTime(), car.getApEndTime(), car.getMpStartTime(), car.getMpEndTime()).getTimer();
                    break;
                case 5://成交
                case 6://流拍
                case 7://综合处理
                case 8://停拍
                    timer = "";
                    break;
            }

            tvStatusTimer.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                // The space is added only when there is a status text. For example, status 2 gives
                // "投标中 " followed by the timer, while status 1 gives the timer alone.
                tvStatusTimer.setText(String.format("%s%s%s", Utils.toString(status), !Utils.stringIsValid(status) ? "" : " ", Utils.toString(timer)));
                tvStatusTimer.setBackgroundResource(statusBg);
            }
        }

        /**
         * Price choice: auctionType 7 shows the fixed total. Otherwise time status 1–2 shows the
         * start price. 3, 4, 5 and 8 show the highest bid once it is above the start price, else
         * the start price. Every other status shows curPrice as the deal price.
         */
        public void updatePriceInfo(CWASCarGetPageListComplete car) {
            String statusPriceIntro = "";
            double priceShow = 0;
            boolean isSuccess = false;
            if (car.getAuctionType() == 7) {//一口价
                priceShow = car.getFixedTotalAmount();
                statusPriceIntro = "一口价";
            } else {//其它
                if (car.getAucitonTimeStatus() == 1 || car.getAucitonTimeStatus() == 2) {//1 预展中
                    priceShow = car.getMinPrice();
                    statusPriceIntro = "起拍价";
                } else if (car.getAucitonTimeStatus() == 3
                        || car.getAucitonTimeStatus() == 4
                        || car.getAucitonTimeStatus() == 5
                        || car.getAucitonTimeStatus() == 8) {//竞价中/流拍中/轮询中/流拍后自由竞价
                    if (car.getMaxPrice() > car.getMinPrice()) {//有人出价
                        priceShow = car.getMaxPrice();
                        // isSuccess is true only when priceAnimateCount is exactly 1.
                        isSuccess = car.getPriceAnimateCount() == 1;
                        statusPriceIntro = "当前价";
                    } else {//无人出价
                        priceShow = car.getMinPrice();
                        statusPriceIntro = "起拍价";
                    }

                } else {//成交
                    statusPriceIntro = "成交价";
                    priceShow = car.getCurPrice();
                }
            }

            tvCurrPriceIntro.setText(Utils.toString(statusPriceIntro));

            updatePrice(priceShow, isSuccess, car.getShowPriceType(), car.getAucitonTimeStatus(), car.getIsWbpj());

            //			我的卖家出价/拍卖记录
            updateOwner(car);
        }

        /**
         * showPriceType 1 and 2 replace the price with a message. Every branch sets visibility,
         * size and typeface so no style is carried over from a recycled row.
         */
        private void updatePrice(double priceShow, boolean isSuccess, int showPriceType, int status, int isWbpj) {
            if (showPriceType == 1) {
                tvCurrPrice.setVisibility(View.VISIBLE);
                tvCurrPrice.setTextSize(12);
                tvCurrPrice.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tvCurrPrice.setText("仅认证会员可见");
            } else if (showPriceType == 2) {
                tvCurrPrice.setVisibility(View.VISIBLE);
                tvCurrPrice.setTextSize(14);
                tvCurrPrice.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tvCurrPrice.setText("保证金不足");
            } else {
                // Under the customization, time status 6 hides the amount behind "***".
                if (CustomizedConfigHelp.isDaChangHangCustomization(mContext, 0) && (status == 6)) {
                    tvCurrPrice.setVisibility(View.VISIBLE);
                    tvCurrPrice.setTextSize(14);
                    tvCurrPrice.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                    tvCurrPrice.setText("***");
                } else {
                    tvCurrPrice.setVisibility(View.VISIBLE);
                    tvCurrPrice.setText(CWAuctionPriceUtils.convertAmount(priceShow) + CWAuctionPriceUtils.convertAmountUnit(priceShow));
                    tvCurrPrice.setTextSize(14);
                    tvCurrPrice.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                }
            }
        }
    }

}
