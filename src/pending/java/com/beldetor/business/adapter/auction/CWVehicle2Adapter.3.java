package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.util.auction.CWASStateTransition;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.view.randnumber.TickerView;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * 拍车/车辆adapter
 */
public class CWVehicle2Adapter extends BaseMultiItemQuickAdapter<CWASCarGetPageListComplete, BaseViewHolder> implements
        StickyRecyclerHeadersAdapter<BaseViewHolder> {
    private Context mContext;
    /**
     * Only the value 21 is tested here. It hides both the lead/behind badge and the owner's
     * own-bid line.
     */
    private int pageSource; // 页面来源
    /**
     * Defaults to false, so the lead/behind badge stays hidden unless this is turned on.
     */
    private boolean showBriceStatusOfVehicleItem = false;//显示领先落后

    /**
     * Non-static so its methods can read the adapter's mContext, pageSource and
     * showBriceStatusOfVehicleItem.
     */
    public class TViewHolder {
        /*左侧的布局*/
        public TickerView tvStartPrice; /*起拍价*/
        public TextView tvStartPriceType; /*起拍价类型*/

        public TextView tvPriceUnit; /* 单位*/
        public TextView tvBriceStatus;/* 领先/落后*/

        public TextView tvOwnerPriceIntro; /*拍主自己的叫价简介*/
        public TextView tvOwnerPrice; /*拍主自己的叫价值*/
        private TextView tvDealStatusName; /*成交状态*/

        public TextView tvTimer; /*右侧顶端倒计时*/
        public TextView tvTimerBelow; /*右侧中间垂直倒计时*/
        /*蒙版*/
        public RelativeLayout rlMask;
        public TextView tvMask;

        //设置数据
        public void update(TViewHolder holder, double price, boolean animate, int showPriceType, int aucitonTimeStatus, int isWbpj) {
            String amountString = CWAuctionPriceUtils.convertAmount(price);
            String amountUnit = CWAuctionPriceUtils.convertAmountUnit(price);
            // Final with one assignment per branch, so a new branch must pick a drawable or it
            // will not compile. Only the plain-price branch can show the no-reserve icon, and only
            // when isWbpj is 1.
            final int rightDrawableResId;
            /*仅认证会员可见 showPriceType = 1*/
            if (showPriceType == 1) {
                rightDrawableResId = 0;
                holder.tvPriceUnit.setTextSize(15);
                holder.tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                holder.tvPriceUnit.setText("仅认证会员可见");

                holder.tvStartPrice.setVisibility(View.GONE);
            }
            /*保证金不足 showPriceType = 2*/
            else if (showPriceType == 2) {
                rightDrawableResId = 0;
                holder.tvPriceUnit.setTextSize(15);
                holder.tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                holder.tvPriceUnit.setText("保证金不足");

                holder.tvStartPrice.setVisibility(View.GONE);
            } else if (CustomizedConfigHelp.isDaChangHangCustomization(mContext, 0)
                    && aucitonTimeStatus == 6) {
                rightDrawableResId = 0;
                holder.tvPriceUnit.setTextSize(15);
                holder.tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                holder.tvPriceUnit.setText("***");

                holder.tvStartPrice.setVisibility(View.GONE);
            } else {
                rightDrawableResId = (isWbpj == 1 ? R.mipmap.icon_vehiclelist_wubaoliujia : 0);

                holder.tvPriceUnit.setTextSize(18);
                holder.tvPriceUnit.setText(amountUnit);
                holder.tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                holder.tvStartPrice.setVisibility(View.VISIBLE);
                // The ticker animates only when animate is true. updatePriceInfo passes true only
                // when a bid raised the price and priceAnimateCount is exactly 1.
                holder.tvStartPrice.setText(amountString, animate);
            }

            //右侧是否显示"无保留价"
            tvPriceUnit.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawableResId, 0);
        }

        //设置倒计时、蒙版
        public void updateTimer(TViewHolder holder, CWASCarGetPageListComplete item) {
            // On a null or empty name only the mask and the lower timer are hidden, so tvTimer
            // keeps what it showed before.
            if (Utils.stringIsNullOrEmpty(item.getLocalSecondsName())) {
                //不显示
                holder.rlMask.setVisibility(View.GONE);
                holder.tvTimerBelow.setVisibility(View.GONE);
                return;
            }

            // A name containing "-" gets the smaller 10sp timer text instead of 11sp.
            boolean isRest = Utils.toString(item.getLocalSecondsName()).contains("-");
            String remainSecond = Utils.toString(item.getLocalSecondsName());
            if (isRest) {
                holder.tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                holder.tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                holder.tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                holder.tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }
            holder.tvTimer.setTextColor(mContext.getResources().getColor(R.color.pure_white));
            // This text is replaced at the end of the method by the result of the second switch.
            holder.tvTimer.setText(item.getLocalSecondsName());

            //根据localStatus、localSeconds设置蒙版和倒计时样式
            switch (item.getLocalStatus()) {
                // Statuses 1 and 3 show a dark mask with the status name and the top timer on
                // gray.
                case 1:
                case 3:
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);
                    holder.tvTimerBelow.setVisibility(View.GONE);
                    holder.tvTimer.setVisibility(View.VISIBLE);
                    holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvMask.setText(item.getLocalStatusName());
                    break;
                case 2:
                case 4:
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.GONE);
                    holder.tvTimer.setVisibility(View.VISIBLE);
                    // More than 30 seconds left gives a green timer, and 30 or fewer turns it
                    // orange. The mask is transparent either way, so the row is not dimmed.
                    if (item.getLocalSeconds() > 30) {
                        holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                    } else {
                        holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    }
                    break;
                // Statuses 5 to 8 move the timer below the mask text. Status 5 gets orange, 6 to 8
                // get gray.
                case 5:
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);
                    holder.tvTimer.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    holder.tvMask.setText(item.getLocalStatusName());
                    break;
                case 6:
                case 7:
                case 8:
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);
                    holder.tvTimer.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    holder.tvMask.setText(item.getLocalStatusName());
                    break;
                // Unknown statuses keep the mask layout visible but transparent and hide every
                // view inside it.
                default:
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                    holder.tvMask.setVisibility(View.GONE);
                    holder.tvTimer.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.GONE);
                    break;
            }
            // Statuses 1 to 4 compute a live timer, 5 to 8 freeze at "00:00:00", and any other
            // status clears both timer views.
            String remainTimeString;
            switch (item.getLocalStatus()) {
                case 1:
                case 2:
                case 3:
                case 4:
                    remainTimeString = CWASStateTransition.timerOfVehicle(false, isRest, remainSecond, item.getAuctionType(), item.getLocalStatus(), item.getApStartTime(), item.getApEndTime(), item.getMpStartTime(), item.getMpEndTime()).getTimer();
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    remainTimeString = "00:00:00";
                    break;
                default:
                    remainTimeString = "";
                    break;
            }

            holder.tvTimer.setText(Utils.toString(remainTimeString));
            holder.tvTimerBelow.setText(Utils.toString(remainTimeString));

        }

        //设置PriceInfo
        public void updatePriceInfo(TViewHolder holder, CWASCarGetPageListComplete item) {
            boolean isLogin = UserUtils.isLogin(mContext);
            double price = 0;
            int showPriceType;
            int timeStatus;
            String priceTypeString = "";
            int isWbpj;
            // Stays false unless a bid has raised the price, so no other case animates.
            boolean priceAniShouldStart = false;

            switch (item.getAucitonTimeStatus()) {
                //起拍价
                case 1:
                case 2:
                    price = item.getMinPrice();
                    showPriceType = item.getShowPriceType();
                    timeStatus = item.getAucitonTimeStatus();
                    isWbpj = item.getIsWbpj();
                    priceTypeString = "起拍价";
                    break;
                //有人出价时显示"当前价"，否则"起拍价"
                case 3:
                case 4:
                case 5:
                case 8:
                    // A bid counts only when the highest price is strictly above the starting
                    // price. Equal values still show "起拍价".
                    if (item.getMaxPrice() > item.getMinPrice()) {
                        priceAniShouldStart = item.getPriceAnimateCount() == 1;
                        price = item.getMaxPrice(); //最高价
                        showPriceType = item.getShowPriceType();
                        timeStatus = item.getAucitonTimeStatus();
                        isWbpj = item.getIsWbpj();
                        priceTypeString = "当前价";
                    } else {
                        price = item.getMinPrice();
                        showPriceType = item.getShowPriceType();
                        timeStatus = item.getAucitonTimeStatus();
                        isWbpj = item.getIsWbpj();
                        priceTypeString = "起拍价";
                    }
                    break;
                //成交价
                default:
                    price = item.getCurPrice();
                    showPriceType = item.getShowPriceType();
                    timeStatus = item.getAucitonTimeStatus();
                    isWbpj = item.getIsWbpj();
                    priceTypeString = "成交价";
                    break;
            }
            update(holder, price, priceAniShouldStart, showPriceType, timeStatus, isWbpj); //设置起拍价、右侧是否显示无保留价标志

            holder.tvStartPriceType.setText(priceTypeString);

            final int priceStatus;
            //领先、落后
            if (showBriceStatusOfVehicleItem && item.getMyBidPrice() > 0) {
                // 21 hides the badge whatever the bid state.
                if (pageSource == 21) {
                    priceStatus = 0;
                } else if (CustomizedConfigHelp.isGuangHuiCustomization(mContext)
                        && (item.getAuctionType() == 1
                        || item.getAuctionType() == 4)
                        && item.getMyBidPrice() > 0) {
                    if (item.getMyBidPrice() == item.getMaxPrice()) { //领先
                        priceStatus = 1;
                    } else { //落后
                        priceStatus = 2;
                    }
                } else if (showBriceStatusOfVehicleItem) {
                    // Otherwise the item's own status is used as given: 1 is lead, 2 is behind,
                    // and anything else hides the badge.
                    priceStatus = item.getBriceStatus();
                } else {
                    priceStatus = 0;
                }
            } else {
                priceStatus = 0;
            }

            //领先、落后
            switch (priceStatus) {
                case 1:
                    holder.tvBriceStatus.setText("领先");
                    holder.tvBriceStatus.setTextColor(mContext.getResources().getColor(R.color.red_ff3030));
                    holder.tvBriceStatus.setBackgroundResource(R.drawable.cw_bg_white_border_red);
                    holder.tvBriceStatus.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.tvBriceStatus.setText("落后");
                    holder.tvBriceStatus.setTextColor(mContext.getResources().getColor(R.color.blue_5991EF));
                    holder.tvBriceStatus.setBackgroundResource(R.drawable.cw_bg_white_border_blue2);
                    holder.tvBriceStatus.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.tvBriceStatus.setVisibility(View.GONE);
                    break;
            }

            //pageSource为21时，不显示拍主"我的出价、我未出价"状态
            if (pageSource == 21) {
                holder.tvOwnerPriceIntro.setVisibility(View.GONE);
                holder.tvOwnerPrice.setVisibility(View.GONE);
            }
            //未登录
            else if (!isLogin) {
                holder.tvOwnerPriceIntro.setText("我未出价");
                holder.tvOwnerPrice.setVisibility(View.GONE);
            }
            //有效出价：我的叫价>0"我的出价",否则"我未出价"
            else if (item.getMyBidPrice() > 0) {
                holder.tvOwnerPriceIntro.setText("我的出价");
                holder.tvOwnerPrice.setText(CWAuctionPriceUtils.amountWithUnit(item.getMyBidPrice()));
                holder.tvOwnerPrice.setVisibility(View.VISIBLE);
            }
            //我未出价
            else {
                holder.tvOwnerPriceIntro.setText("我未出价");
                holder.tvOwnerPrice.setVisibility(View.GONE);
            }

            //成交状态
            holder.tvDealStatusName.setVisibility(Utils.stringIsValid(item.getDealStatusName()) ? View.VISIBLE : View.GONE);
            carStatusName(holder.tvDealStatusName, item.getDealStatusName());

        }

    }
}
