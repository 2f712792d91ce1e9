package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.auction.CWASStateTransition;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * Multi-type list adapter with sticky headers. The boolean flags and listType are read on every
 * bind, so changing them affects rows bound afterwards.
 */
public class CWVehicle2Adapter extends BaseMultiItemQuickAdapter<CWASCarGetPageListComplete, BaseViewHolder>
        implements StickyRecyclerHeadersAdapter<BaseViewHolder> {
    private boolean showBriceStatusOfVehicleItem = false; //是否显示领先/落后状态标识
    private boolean hiddenLikeOfMandatory = false;//强制不显示关注
    private boolean showOwnerBlock = false;//是否显示我的出价和操作按钮
    private boolean useCustomLikeFun = false; //是否自定义关注点击事件
    private int listType;//列表类型

    private Context mContext;

    /**
     * One instance per row. It is an inner class so it can read the adapter's flags and context.
     * Every view is set on every bind because rows are recycled.
     */
    public class T4ViewHolder {
        public BaseViewHolder holder;
        public SimpleDraweeView sdvPic;
        public TextView tvLevel, tvPlate, tvStatusTimer, tvCarInfo, tvCarNo, tvPhoneRemind, tvSeeCount, tvCurrPrice, tvCurrPriceIntro, tvOwnerPrice, tvBriceStatus;
        public AppCompatTextView tvCarName;
        public TextView tvOwnerAction;
        public ImageView ivVideo, ivLike;
        public LinearLayout llOwnerPrice, llOwnerAction;

        public void bind(CWASCarGetPageListComplete item) {
            CWASCarGetPageListComplete car = item;
            sdvPic.setImageURI(Utils.getValidImagePath(mContext, car.getPrimaryImgPathPC(), 2));
            String level = Utils.toString(car.getCarLevel()).toUpperCase();
            tvLevel.setVisibility(Utils.stringIsValid(level) ? View.VISIBLE : View.GONE);
            tvLevel.setText(level);
            String plate = Utils.toString(car.getPlate()).toUpperCase();
            tvPlate.setVisibility(Utils.stringIsValid(plate) ? View.VISIBLE : View.GONE);
            tvPlate.setText(plate);
            ivVideo.setVisibility(Utils.stringIsValid(car.getVideoId()) ? View.VISIBLE : View.GONE);
            updateAuctionStatusTimer(car);
            CWAuctionVehicleUtils.setCarName(mContext, tvCarName, CWAuctionVehicleUtils.CarNameTagInfo.from(car), 14.0F);
            // When forced off, the like icon is hidden and no listener is set.
            ivLike.setVisibility(hiddenLikeOfMandatory ? View.GONE : View.VISIBLE);
            if (!hiddenLikeOfMandatory) {
                ivLike.setImageResource(car.getIsCollect() == 1 ? R.mipmap.like_selected : R.mipmap.like_unselected);
                // The custom mode tags the car and routes the click through the holder's
                // child-click listener. Otherwise a new listener that captures this bind's car is
                // set on every bind, so a recycled row never acts on an older car.
                if(useCustomLikeFun){
                    ivLike.setTag(car);
                    holder.addOnClickListener(R.id.ivLike);
                }else {
                    ivLike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            followAction(car);
                        }
                    });
                }
            }

            // Subscription notice and see count are hidden when listType is 1.
            boolean showNotice = listType != 1 && car.getIsSubscribe() == 1;
            boolean showSeeCount = listType != 1;
            boolean isDaBaoPai = car.getDaBaoPaiType() == 1;
            // The bottom margin is set in both branches because rows are recycled; without the
            // reset, a row that last showed a package vehicle would keep the 12dp margin.
            LinearLayout.LayoutParams tvCarInfoLayoutParams = (LinearLayout.LayoutParams) tvCarInfo.getLayoutParams();
            if(isDaBaoPai){//大包拍车辆
                tvCarInfoLayoutParams.bottomMargin = DisplayUtil.dip2px(mContext, 12.0F);
                tvCarInfo.setLayoutParams(tvCarInfoLayoutParams);
                tvCarInfo.setText(String.format("%s辆车", car.getDbpCarCount()));
                tvCarNo.setVisibility(View.VISIBLE);
                tvCarNo.setText(Utils.toString(car.getNo()));
                tvCarNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_vehiclelist_dabaopai, 0);
                tvPhoneRemind.setVisibility(showNotice ? View.VISIBLE : View.GONE);
                tvSeeCount.setVisibility(showSeeCount ? View.VISIBLE : View.GONE);

            }else {
                tvCarInfoLayoutParams.bottomMargin = 0;
                tvCarInfo.setLayoutParams(tvCarInfoLayoutParams);
                //首次上牌 & 行驶公里
                String date = DateUtil.format(car.getPlateFirstDate(), DateUtil.FORMAT_YM_2, 202) + "上牌";
                if (Utils.stringIsNullOrEmpty(date)) date = "-";
                String mileage = FloatUtils.formatKMWithUnit(String.valueOf(car.getKm()));
                tvCarInfo.setText(date + " | " + mileage);

                tvCarNo.setVisibility(View.VISIBLE);
                tvCarNo.setText(Utils.toString(car.getNo()));
                // The right drawable is cleared for the same reason, so a recycled row does not
                // keep the package icon.
                tvCarNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvPhoneRemind.setVisibility(showNotice ? View.VISIBLE : View.GONE);
                tvSeeCount.setVisibility(showSeeCount ? View.VISIBLE : View.GONE);
            }

            updatePriceInfo(car);

            // The icon for isWbpj 1 appears only when showPriceType is 3 and the customization is
            // off. Auction type 7 gets its own icon only when isWbpj is not 1.
            int wubaolujiaConditionRes = 0;
            if (car.getIsWbpj() == 1) {
/*无保流价*/
                boolean isDaChangHangCustomization = CustomizedConfigHelp.isDaChangHangCustomization(mContext, 0);
                //大昌行定制化时不显示
                wubaolujiaConditionRes = car.getShowPriceType() == 3 && !isDaChangHangCustomization ? R.mipmap.icon_vehiclelist_wubaoliujia : 0;
            } else if (car.getAuctionType() == 7) {
/*一口价*/
                wubaolujiaConditionRes = R.mipmap.icon_vehiclelist_yikoujia;
            }
            // A resource of 0 clears any icon left from an earlier bind of this row.
            tvCurrPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, wubaolujiaConditionRes, 0);
        }

        /**
         * 更新拍卖状态及时间
         *
         * @param car
         */
        public void updateAuctionStatusTimer(CWASCarGetPageListComplete car) {
            // With no seconds name the timer view is hidden and nothing else is updated, including
            // the background.
            if (Utils.stringIsNullOrEmpty(car.getLocalSecondsName())) {
                tvStatusTimer.setVisibility(View.GONE);
                return;
            }
            boolean isDatePrefix = Utils.toString(car.getLocalSecondsName()).contains("-");
            String date = Utils.toString(car.getLocalSecondsName());
            String replacedDate = date.replace("-", "/");
            String prefix = "", timer = "";
            int bg = 0;
            boolean isShowTimer = false;

            if (isDatePrefix) {
                try {
                    String[] dates = replacedDate.split(" ");
                    if (dates != null && dates.length == 2) {
                        Utils.toString(dates[0]);
                    }
                } catch (Exception e) {
                }
            }
            int localStatus = car.getLocalStatus();
            String statusName = Utils.toString(car.getLocalStatusName());
            // The first switch picks the background and prefix. Statuses 5 to 8 use the server
            // status name as the prefix.
            switch (localStatus) {
                case 1:
                case 3:
                    bg = R.drawable.cw_bg_cc666666_border_c_lb_rb8;
                    prefix = "";
                    isShowTimer = true;
                    break;
                case 2://投标
                    long seconds1 = car.getLocalSeconds();
                    prefix = "投标中";
                    // Below 31 remaining seconds the background switches, so 31 uses the first
                    // drawable and 30 uses the second. Status 4 below follows the same rule.
                    bg = seconds1 > 30 ? R.drawable.cw_bg_cc01b5cf_border_c_lb_rb8 : R.drawable.cw_bg_ccff6600_border_c_lb_rb8;
                    isShowTimer = true;
                    break;
                case 4://竞价
                    long seconds2 = car.getLocalSeconds();
                    prefix = "竞价中";
                    bg = seconds2 > 30 ? R.drawable.cw_bg_cc01b5cf_border_c_lb_rb8 : R.drawable.cw_bg_ccff6600_border_c_lb_rb8;
                    isShowTimer = true;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    prefix = statusName;
                    bg = R.drawable.cw_bg_cc666666_border_c_lb_rb8;
                    isShowTimer = true;
                    break;
                default:
                    bg = 0;
                    prefix = "";
                    isShowTimer = false;
                    break;
            }

            // The second switch fills the timer text only for statuses 1 to 4. Statuses 5 to 8
            // show the status name alone, and any other status hides the view.
            switch (localStatus) {
                case 1:
                case 2://投标
                case 3:
                case 4://竞价
                    timer = CWASStateTransition.timerOfVehicle(false, isDatePrefix, date, car.getAuctionType(), localStatus, car.getApStartTime(), car.getApEndTime(), car.getMpStartTime(), car.getMpEndTime()).getTimer();
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    timer = "";
                    break;
                default:
                    bg = 0;
                    isShowTimer = false;
                    prefix = "";
                    timer = "";
                    break;
            }

            tvStatusTimer.setVisibility(isShowTimer ? View.VISIBLE : View.GONE);
            if (isShowTimer) {
                // The space is added only when there is a prefix. With prefix "竞价中" and timer T
                // the text is "竞价中 T". Statuses 1 and 3 show T alone.
                String spliter = !Utils.stringIsValid(prefix) ? "" : " ";
                tvStatusTimer.setText(String.format("%s%s%s", Utils.toString(prefix), spliter, Utils.toString(timer)));
                tvStatusTimer.setBackgroundResource(bg);
            }
        }

        /**
         * Chooses the price and its label. Auction type 7 wins over any time status. Time statuses
         * 1 and 2 show the min price, and 3, 4, 5 and 8 show max or min. Every other status shows
         * the current price as "成交价".
         */
        public void updatePriceInfo(CWASCarGetPageListComplete car) {
            String statusDesc = "";
            double price = 0;
            boolean isPriceBlinking = false;

            if (car.getAuctionType() == 7) {
                //一口价
                price = car.getFixedTotalAmount();
                statusDesc = "一口价";
                isPriceBlinking = false;
            } else if (car.getAucitonTimeStatus() == 1 || car.getAucitonTimeStatus() == 2) {
                price = car.getMinPrice();
                statusDesc = "起拍价";
                isPriceBlinking = false;
            } else if (car.getAucitonTimeStatus() == 3
                    || car.getAucitonTimeStatus() == 4
                    || car.getAucitonTimeStatus() == 5
                    || car.getAucitonTimeStatus() == 8) {
                // The max price must be strictly above the min price. With min 10000 and max 10000
                // the row still shows the min price under "起拍价" and does not blink.
                if (car.getMaxPrice() > car.getMinPrice()) {
                    price = car.getMaxPrice();
                    isPriceBlinking = car.getPriceAnimateCount() == 1;
                    statusDesc = "当前价";
                } else {
                    price = car.getMinPrice();
                    isPriceBlinking = false;
                    statusDesc = "起拍价";

                }
            } else {
                price = car.getCurPrice();
                statusDesc = "成交价";
                isPriceBlinking = false;
            }

            tvCurrPriceIntro.setText(Utils.toString(statusDesc));

            // The owner block is refreshed from here, so it always follows the price update.
            updatePrice(price, isPriceBlinking, car.getShowPriceType(), car.getAucitonTimeStatus(), car.getIsWbpj());
            updateOwner(car);
        }

        /**
         * 更新当前价
         *
         * @param price
         * @param isPriceBlinking
         */
        private void updatePrice(double price, boolean isPriceBlinking, int showPriceType, int auctionTimeStatus, int isWbpj) {
            // Price types 1 and 2 replace the price with a message and are checked before the
            // customization mask. Size and typeface are set in every branch because the view is
            // reused across rows.
            if (showPriceType == 1) {
                /*认证会员才可见*/
                tvCurrPrice.setVisibility(View.VISIBLE);
                tvCurrPrice.setTextSize(12);
                tvCurrPrice.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tvCurrPrice.setText("仅认证会员可见");
            } else if (showPriceType == 2) {
                /*保证金不足*/
                tvCurrPrice.setVisibility(View.VISIBLE);
                tvCurrPrice.setTextSize(14);
                tvCurrPrice.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tvCurrPrice.setText("保证金不足");
            } else if (CustomizedConfigHelp.isDaChangHangCustomization(mContext, 0) && auctionTimeStatus == 6) {
                //大昌行定制化时屏蔽价格
                tvCurrPrice.setVisibility(View.VISIBLE);
                tvCurrPrice.setTextSize(14);
                tvCurrPrice.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvCurrPrice.setText("***");
            } else {
                tvCurrPrice.setVisibility(View.VISIBLE);
                tvCurrPrice.setText(CWAuctionPriceUtils.convertAmount(price) + CWAuctionPriceUtils.convertAmountUnit(price));
                tvCurrPrice.setTextSize(14);
                tvCurrPrice.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            }
        }

        /**
         * 更新我的出价/操作
         *
         * @param car
         */
        private void updateOwner(CWASCarGetPageListComplete car) {
            // With the flag off, both owner blocks are hidden and no further checks run.
            if (!showOwnerBlock) {
                llOwnerPrice.setVisibility(View.GONE);
                llOwnerAction.setVisibility(View.GONE);
                return;
            }
            boolean isLogin = UserUtils.isLogin(mContext);
            boolean isOpenStatus = car.getAucitonTimeStatus() == 1 || car.getAucitonTimeStatus() == 2;
            boolean isBidStatus = car.getAucitonTimeStatus() == 3 || car.getAucitonTimeStatus() == 4;
            // Shown only to a logged-in user and never for auction type 7.
            boolean showOwner = showOwnerBlock && isLogin && car.getAuctionType() != 7;
            llOwnerPrice.setVisibility(showOwner ? View.VISIBLE : View.GONE);
            llOwnerAction.setVisibility(showOwner ? View.VISIBLE : View.GONE);
            if (showOwner) {
                // A bid of 0 or less shows "暂未出价".
                String priceStr = car.getMyBidPrice() > 0 ? (CWAuctionPriceUtils.convertAmount(car.getMyBidPrice()) + CWAuctionPriceUtils.convertAmountUnit(car.getMyBidPrice())) : "暂未出价";
                tvOwnerPrice.setText(Utils.toString(priceStr));
                tvOwnerPrice.setTextColor(ContextCompat.getColor(mContext, R.color.title_nav));
                boolean showBrice = false;
                // The lead/behind tag needs the flag on and a bid above 0. Status 1 is leading and
                // 2 is behind. Any other status hides the tag.
                if (showBriceStatusOfVehicleItem && car.getMyBidPrice() > 0) {
                    int briceStatus = showBriceStatusOfVehicleItem ? car.getBriceStatus() : 0;
                    showBrice = briceStatus == 1 || briceStatus == 2;
                    boolean isleading = briceStatus == 1;
                    tvBriceStatus.setVisibility(!showBrice ? View.GONE : View.VISIBLE);
                    if (briceStatus == 1 || briceStatus == 2) {
                        tvBriceStatus.setText(briceStatus == 1 ? "领先" : "落后");
                        tvBriceStatus.setTextSize(10);
                        tvBriceStatus.setTextColor(isleading ? ContextCompat.getColor(mContext, R.color.pri_color) : Color.parseColor("#34C759"));
                        tvBriceStatus.setMinHeight(14);
                        tvBriceStatus.setPadding(DisplayUtil.dip2px(mContext, 4), 0, DisplayUtil.dip2px(mContext, 4), 0);
                        tvBriceStatus.setBackgroundResource(isleading ? R.drawable.cw_bg_1aff6600_border_ff6600_c2 : R.drawable.cw_bg_1a34c759_border_34c759_c2);
                        tvBriceStatus.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvBriceStatus.setVisibility(View.GONE);
                }


                String action = null;
                // The action only appears in time statuses 1 to 4 with isBidBtn equal to 1. A
                // nonzero deposit status takes precedence. Statuses 1 and 3 fall through to the
                // last else and hide the button.
                boolean showAction = (isBidStatus || isOpenStatus) && car.getIsBidBtn() == 1;
                if (showAction) {
                    int colorRes = 0, bgRes = 0;
                    if (car.getDepositStatus() != 0) {
                        action = "缴费参拍";
                        colorRes = R.color.pri_color;
                        bgRes = R.drawable.cw_bg_white_border_ff8c3f_c15;
                    } else if (car.getAucitonTimeStatus() == 4) {
                        action = "我要加价";
                        colorRes = R.color.pri_color;
                        bgRes = R.drawable.cw_bg_white_border_ff8c3f_c15;
                    } else if (car.getAucitonTimeStatus() == 2) {
                        // The deposit status is already 0 here, so canBid depends only on the
                        // remaining bid count being above 0.
                        boolean canBid = car.getDepositStatus() == 0 && car.getApBidPriceSurplusCount() > 0;
                        action = canBid ? String.format("我要加价") : String.format("我要加价");
                        colorRes = canBid ? R.color.pri_color : R.color.pure_white;
                        bgRes = canBid ? R.drawable.cw_bg_white_border_ff8c3f_c15 : R.drawable.cw_bg_gray_border_gray79;
                    } else showAction = false;
                    tvOwnerAction.setVisibility(!showAction ? View.GONE : View.VISIBLE);
                    if (showAction) {
                        tvOwnerAction.setText(Utils.toString(action));
                        tvOwnerAction.setTextColor(ContextCompat.getColor(mContext, colorRes));
                        tvOwnerAction.setBackgroundResource(bgRes);
                        // The car is carried in the tag and the click goes to the adapter's
                        // child-click listener, which has no other way to know the row's car.
                        tvOwnerAction.setTag(car);
                        holder.addOnClickListener(R.id.tvOwnerAction);
                    }

                } else {
                    tvOwnerAction.setVisibility(View.GONE);
                }


            }
        }

    }
}
