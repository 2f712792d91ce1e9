package com.beldetor.business.adapter.auction;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.FlowLayoutManager;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.auction.CWASStateTransition;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.view.NoTouchRecyclerView;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.exposure.ExposureLayout;
import com.beldetor.library.util.exposure.IExposureCallback;
import com.beldetor.library.util.exposure.entity.ExposureConst;
import com.beldetor.library.util.exposure.entity.ExposureData;
import com.beldetor.library.util.exposure.entity.PrivateExposureData;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * This is a multi-type vehicle list with sticky headers. Each row's views and bind logic live in
 * T2ViewHolder.
 */
public class CWVehicle2Adapter extends BaseMultiItemQuickAdapter<CWASCarGetPageListComplete, BaseViewHolder> implements StickyRecyclerHeadersAdapter<BaseViewHolder> {

    private Context mContext;
    /**
     * 隐藏关注
     */
    private boolean hiddenLikeOfMandatory = false;
    /**
     * 隐藏围观次数
     */
    private boolean hiddenSeeCountOfMandatory = false;

    /**
     * When on, this shows read and unread styling and sends the extra private exposure event.
     */
    private boolean showUnReadLayout = false;

    /**
     * 曝光埋点
     */
    private boolean buryingPointExposure = false;

    /**
     * 曝光埋点使用，数据源类型
     */
    private int exposureSourceType = 0;

    public class T2ViewHolder {
        public BaseViewHolder holder;
        public ExposureLayout exposureLayout;
        public RelativeLayout rlRoot;
        public SimpleDraweeView sdvPic;
        public TextView tvLevel;
        public TextView tvPlate;
        public ImageView ivVideo;
        public TextView tvStatusTimer;
        public AppCompatTextView tvCarName;
        public ImageView ivLike;
        public TextView tvCarInfo;
        public NoTouchRecyclerView rvTags;
        public LinearLayout llPriceInfo;
        public TextView tvPrice;
        public TextView tvPriceUnit;
        public TextView tvAuctionCount;
        public TextView tvSeeCount;
        public LinearLayout llOwner;
        public TextView tvOwnerPriceIntro;
        public TextView tvOwnerPrice;
        public TextView tvOwnerPriceUnit;
        public TextView tvOwnerAction;
        public LinearLayout llPhoneRemind;
        public TextView tvPhoneRemind;
        public TextView tvUnRead;
        public View viewSplit;

        /**
         * The exposure tag is built once here from the car passed in, and bind never replaces it,
         * so it keeps that car's item ID for the life of the holder. A null car gives item ID 0,
         * and no logged-in user gives dealer ID 0.
         */
        public T2ViewHolder(BaseViewHolder holder, CWASCarGetPageListComplete car) {
            this.holder = holder;
            exposureLayout = holder.getView(R.id.exposureLayout);
            rlRoot = holder.getView(R.id.rlRoot);
            sdvPic = holder.getView(R.id.sdvPic);
            tvLevel = holder.getView(R.id.tvLevel);
            tvPlate = holder.getView(R.id.tvPlate);
            ivVideo = holder.getView(R.id.ivVideo);
            tvStatusTimer = holder.getView(R.id.tvStatusTimer);
            tvCarName = holder.getView(R.id.tvCarName);
            ivLike = holder.getView(R.id.ivLike);
            tvCarInfo = holder.getView(R.id.tvCarInfo);
            rvTags = holder.getView(R.id.rvTags);

            llPriceInfo = holder.getView(R.id.llPriceInfo);
            tvPrice = holder.getView(R.id.tvPrice);
            tvPriceUnit = holder.getView(R.id.tvPriceUnit);
            tvAuctionCount = holder.getView(R.id.tvAuctionCount);
            tvSeeCount = holder.getView(R.id.tvSeeCount);
            llOwner = holder.getView(R.id.llOwner);
            tvOwnerPriceIntro = holder.getView(R.id.tvOwnerPriceIntro);
            tvOwnerPrice = holder.getView(R.id.tvOwnerPrice);
            tvOwnerPriceUnit = holder.getView(R.id.tvOwnerPriceUnit);
            tvOwnerAction = holder.getView(R.id.tvOwnerAction);
            llPhoneRemind = holder.getView(R.id.llPhoneRemind);
            tvPhoneRemind = holder.getView(R.id.tvPhoneRemind);

            tvUnRead = holder.getView(R.id.tvUnRead);
            viewSplit = holder.getView(R.id.viewSplit);

            CWAccount currUser = UserUtils.getCurrUser(mContext);

            ExposureData exposureData = new ExposureData();
            exposureData.setAuctionItemID(car != null ? car.getAuctionItemID() : 0);
            exposureData.setDealerID(currUser != null ? currUser.getUserID() : 0);
            exposureData.setSourceType(exposureSourceType);

            // buryingPointExposure and exposureSourceType are read only when the holder is built,
            // so changing them later does not affect holders that already exist.
            exposureLayout.setBuryingPointExposure(buryingPointExposure);
            exposureLayout.setTag(exposureData);
            exposureLayout.setShowRatio(ExposureConst.showRatio);
            exposureLayout.setTimeLimit(ExposureConst.timeLimit);
            exposureLayout.setExposureCallback(new IExposureCallback() {
                @Override
                public void onShow(View view, long startTime, long endTime) {
                    try {
                        Object tag = view != null ? view.getTag() : null;
                        if (tag != null && tag instanceof ExposureData) {
                            ExposureData data = (ExposureData) tag;

                            CWBuryingPointUtils.Companion.get().carExposure(data, startTime, endTime);

                            // showUnReadLayout is read when the callback fires, not when the
                            // holder is built. While it is on, each exposure also sends a second
                            // event that carries the same item and dealer IDs.
                            if(showUnReadLayout){
                                PrivateExposureData privateExposureData = new PrivateExposureData();
                                privateExposureData.setAuctionItemID(data.getAuctionItemID());
                                privateExposureData.setDealerID(data.getDealerID());
                                privateExposureData.setCreateTime(System.currentTimeMillis());
                                CWBuryingPointUtils.Companion.get().focusCarExposure(privateExposureData, startTime, endTime);

                                Log.i("CCCCCC", "ExposureCallback AuctionItemID=" + data.getAuctionItemID());
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            });
        }

        public void bind(final CWASCarGetPageListComplete car) {
            // With the unread layout off, every car counts as read, so the plain white border is
            // used and the badge stays hidden whatever the local read flag says.
            final boolean hasRead = showUnReadLayout ? car.getLocalHasReadPrivate() == 1 : true;
            rlRoot.setBackgroundResource(hasRead ? R.drawable.cw_bg_white_border_white_c8 : R.drawable.cw_bg_white_border_ff6600_c8);
            tvUnRead.setVisibility(hasRead ? View.GONE : View.VISIBLE);

            sdvPic.setImageURI(Utils.getValidImagePath(mContext, car.getPrimaryImgPathPC(), 2));
            // Level and plate are upper-cased before checking, and an empty result hides the view.
            String levelStr = Utils.toString(car.getCarLevel()).toUpperCase();
            tvLevel.setVisibility(Utils.stringIsValid(levelStr) ? View.VISIBLE : View.GONE);
            tvLevel.setText(levelStr);
            String plateStr = Utils.toString(car.getPlate()).toUpperCase();
            tvPlate.setVisibility(Utils.stringIsValid(plateStr) ? View.VISIBLE : View.GONE);
            tvPlate.setText(plateStr);
            ivVideo.setVisibility(Utils.stringIsValid(car.getVideoId()) ? View.VISIBLE : View.GONE);
            //更新状态提示+时间
            updateAuctionStatusTimer(car);

            CWAuctionVehicleUtils.CarNameTagInfo carNameTagInfo = CWAuctionVehicleUtils.CarNameTagInfo.from(car);
            CWAuctionVehicleUtils.setCarName(mContext, tvCarName, carNameTagInfo, 14);

            // The click listener is set only while the heart is visible. A hidden heart can keep a
            // listener from an earlier bind, but it cannot be tapped.
            boolean hiddenLike = hiddenLikeOfMandatory;
            ivLike.setVisibility(hiddenLike ? View.GONE : View.VISIBLE);
            if (!hiddenLike) {
                ivLike.setImageResource(car.getIsCollect() == 1 ? R.mipmap.like_selected : R.mipmap.like_unselected);
                ivLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        followAction(car);
                    }
                });
            }

            boolean isDaBaoPai = car.getDaBaoPaiType() == 1;
            // The cast requires tvCarInfo to sit in a LinearLayout. The margin is set in both
            // branches so a recycled row does not keep the 16dp set for a package-sale car.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvCarInfo.getLayoutParams();
            if (isDaBaoPai) {
                layoutParams.bottomMargin = DisplayUtil.dip2px(mContext, 16);
                tvCarInfo.setLayoutParams(layoutParams);

                tvCarInfo.setText(String.format("%s辆车", car.getDbpCarCount()));

                tvAuctionCount.setVisibility(View.GONE);
                tvSeeCount.setVisibility(View.GONE);
            } else {
                layoutParams.bottomMargin = 0;
                tvCarInfo.setLayoutParams(layoutParams);

                String plateFirstDate = DateUtil.format(car.getPlateFirstDate(), DateUtil.FORMAT_YM_2, 202);
                plateFirstDate += "上牌";
                if (Utils.stringIsNullOrEmpty(plateFirstDate)) {
                    plateFirstDate = "-";
                }

                // The kilometre value is turned into a string before it is formatted with its
                // unit.
                String kmStr = FloatUtils.formatKMWithUnit(String.valueOf(car.getKm()));
                String carInfo = plateFirstDate + " | " + kmStr + "";
                tvCarInfo.setText(carInfo);

                tvAuctionCount.setVisibility(View.GONE);
                tvAuctionCount.setText(String.format("%s次竞价", car.getMpBidCount()));
                tvSeeCount.setVisibility(hiddenSeeCountOfMandatory ? View.GONE : View.VISIBLE);
                tvSeeCount.setText(String.format("%s次围观", car.getHitsCount()));
            }

            boolean hasTags = Utils.listIsValid(car.getTagList());
            rvTags.setVisibility(hasTags ? View.VISIBLE : View.GONE);
            if (hasTags) {
                // A new tag adapter and layout manager are made on each bind that has tags. Rows
                // without tags only hide the list.
                BaseQuickAdapter<String, BaseViewHolder> carPointAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.cw_item_auction_session2_tag, car.getTagList()) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        helper.setText(R.id.tvTag, Utils.toString(item));
                    }
                };
                rvTags.setLayoutManager(new FlowLayoutManager(mContext, false));
                rvTags.setAdapter(carPointAdapter);
            }

            updatePriceInfo(car);

            // The icon is chosen in this order: the isWbpj flag first, then auction type 7, then
            // the package-sale flag. Passing 0 removes any icon left over from a recycled row.
            int priceRes = 0;
            if (car.getIsWbpj() == 1) {
                boolean isDaChangHangCustomization = CustomizedConfigHelp.isDaChangHangCustomization(mContext, 0);
                // The 无保留价 icon needs price type 3 and must not be the customized build.
                boolean isWuBaoLiu = car.getShowPriceType() == 3 && !isDaChangHangCustomization;
                priceRes = isWuBaoLiu ? R.mipmap.icon_vehiclelist_wubaoliujia : 0;
            } else {
                if (car.getAuctionType() == 7) {
                    priceRes = R.mipmap.icon_vehiclelist_yikoujia;
                } else {
                    boolean isDaBaoPai1 = car.getDaBaoPaiType() == 1;
                    priceRes = isDaBaoPai1 ? R.mipmap.icon_vehiclelist_dabaopai : 0;
                }
            }
            tvPriceUnit.setCompoundDrawablesWithIntrinsicBounds(0, 0, priceRes, 0);

            // The 5dp top padding makes up for the hidden tag list, and rows with tags get none.
            llPriceInfo.setPadding(0, hasTags ? 0 : DisplayUtil.dip2px(mContext, 5), 0, 0);

            // The phone reminder shows only when the subscribe flag is exactly 1.
            llPhoneRemind.setVisibility(car.getIsSubscribe() == 1 ? View.VISIBLE : View.GONE);
        }

        public void updateAuctionStatusTimer(CWASCarGetPageListComplete car) {
            // An empty name hides the badge before the status is checked, so statuses 5 to 8 are
            // hidden here too.
            if (Utils.stringIsNullOrEmpty(car.getLocalSecondsName())) {
                tvStatusTimer.setVisibility(View.GONE);
                return;
            }

            // A dash in the name marks a date-time value. The dashed string, not the slash form,
            // is what gets passed to timerOfVehicle.
            boolean hasTimer = Utils.toString(car.getLocalSecondsName()).contains("-");
            String dateTimeStr = Utils.toString(car.getLocalSecondsName());
            String slashDateTimeStr = dateTimeStr.replace("-", "/");

            if (hasTimer) {
                try {
                    String[] arr = slashDateTimeStr.split(" ");
                    if (arr != null && arr.length == 2) {
                        String tvYearText = Utils.toString(arr[0]);
                    }
                } catch (Exception ex) {

                }
            }

            boolean nShow;
            String nStatusStr;
            int nBGResId;
            // Statuses 1 and 3 show only a timer on grey. Statuses 2 and 4 add a label, and their
            // colour flips when 30 seconds or fewer remain (exactly 30 already uses the second
            // drawable). Statuses 5 to 8 show the status name with no timer, and any other status
            // hides the view.
            switch (car.getLocalStatus()) {
                case 1:
                case 3:
                    nShow = true;
                    nStatusStr = "";
                    nBGResId = R.drawable.cw_bg_cc666666_border_c_lb_rb8;
                    break;
                case 2:
                    nShow = true;
                    nStatusStr = "投标中";
                    nBGResId = car.getLocalSeconds() > 30 ? R.drawable.cw_bg_cc01b5cf_border_c_lb_rb8 : R.drawable.cw_bg_ccff6600_border_c_lb_rb8;
                    break;
                case 4:
                    nShow = true;
                    nStatusStr = "竞价中";
                    nBGResId = car.getLocalSeconds() > 30 ? R.drawable.cw_bg_cc01b5cf_border_c_lb_rb8 : R.drawable.cw_bg_ccff6600_border_c_lb_rb8;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    nShow = true;
                    nStatusStr = Utils.toString(car.getLocalStatusName());
                    nBGResId = R.drawable.cw_bg_cc666666_border_c_lb_rb8;
                    break;
                default:
                    nShow = false;
                    nStatusStr = "";
                    nBGResId = 0;
                    break;
            }
            String nTimerStr;
            // The timer is worked out only for statuses 1 to 4. Statuses 5 to 8 leave it empty.
            switch (car.getLocalStatus()) {
                case 1:
                case 2:
                case 3:
                case 4:
                    nTimerStr = CWASStateTransition.timerOfVehicle(false, hasTimer, dateTimeStr, car.getAuctionType(), car.getLocalStatus(),
                            car.getApStartTime(), car.getApEndTime(), car.getMpStartTime(), car.getMpEndTime()).getTimer();
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    nTimerStr = "";
                    break;
                default:
                    nShow = false;
                    nStatusStr = "";
                    nBGResId = 0;
                    nTimerStr = "";
                    break;
            }
            tvStatusTimer.setVisibility(nShow ? View.VISIBLE : View.GONE);
            if (nShow) {
                // The space is added only when there is a label, so for example "竞价中" plus a timer
                // becomes "竞价中 " followed by the timer, and a timer alone has no leading space.
                nStatusStr = Utils.stringIsValid(nStatusStr) ? nStatusStr + " " : "";
                nTimerStr = Utils.toString(nTimerStr);
                String statusTimerStr = String.format("%s%s", nStatusStr, nTimerStr);
                tvStatusTimer.setText(statusTimerStr);
                tvStatusTimer.setBackgroundResource(nBGResId);
            }
        }

        public void updatePriceInfo(CWASCarGetPageListComplete car) {
            double priceStr = 0;
            boolean isAnimate = false;

            // Auction type 7 always shows the fixed total, whatever the time status.
            if (car.getAuctionType() == 7) {
                priceStr = car.getFixedTotalAmount();
            } else {
                switch (car.getAucitonTimeStatus()) {
                    case 1:
                    case 2:
                        priceStr = car.getMinPrice();
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 8:
                        // The maximum is used only when it is strictly above the minimum, and only
                        // then can the animate flag be set. A tie falls back to the minimum.
                        if (car.getMaxPrice() > car.getMinPrice()) {
                            priceStr = car.getMaxPrice();
                            isAnimate = car.getPriceAnimateCount() == 1;
                        } else {
                            priceStr = car.getMinPrice();
                        }
                        break;
                    default:
                        priceStr = car.getCurPrice();
                        break;
                }
            }
            updatePrice(priceStr, isAnimate, car.getShowPriceType(), car.getAucitonTimeStatus(), car.getIsWbpj());
            updateOwner(car);
        }

        /**
         * The checks run in order: type 1, then type 2, then the customization with time status 6,
         * and only after that is a number shown. Type 1 uses 12sp text and the others use 14sp.
         */
        private void updatePrice(double priceStr, boolean isAnimate, int showPriceType, int timeStatus, int isWbpj) {
            if (showPriceType == 1) {
                tvPrice.setVisibility(View.GONE);

                tvPriceUnit.setVisibility(View.VISIBLE);
                tvPriceUnit.setTextSize(12);
                tvPriceUnit.getPaint().setFakeBoldText(false);
                tvPriceUnit.setText("仅认证会员可见");
            } else if (showPriceType == 2) {
                tvPrice.setVisibility(View.GONE);

                tvPriceUnit.setVisibility(View.VISIBLE);
                tvPriceUnit.setTextSize(14);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("保证金不足");
            } else if (CustomizedConfigHelp.isDaChangHangCustomization(mContext, 0) && timeStatus == 6) {
                tvPrice.setVisibility(View.GONE);

                tvPriceUnit.setVisibility(View.VISIBLE);
                tvPriceUnit.setTextSize(14);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("***");
            } else {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(CWAuctionPriceUtils.convertAmount(priceStr));

                tvPriceUnit.setTextSize(14);
                tvPriceUnit.setText(CWAuctionPriceUtils.convertAmountUnit(priceStr));
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
        }
    }

}
