/*
 * Fills each row of an auction-history vehicle list. The adapter hands every item to its row
 * holder's bind, which sets the grade badge, image, name, plate date and mileage, counters and
 * plate. It then calls updateTimer to style the status mask and timer, and updatePriceInfo to
 * choose which price and label to show. updatePriceInfo renders the price through update. The
 * holder is an inner class, so every step shares the adapter's mContext for resources, dp
 * conversion, the login check and the customization flags. Row views are recycled, so most steps
 * set visibility, colors and text outright rather than relying on earlier state.
 */
package com.beldetor.business.adapter.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.user.CWAuctionHistroyVehicle;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.view.CustomImageSpan;
import com.beldetor.business.view.randnumber.TickerUtils;
import com.beldetor.business.view.randnumber.TickerView;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CWAuctionHistoryVehicleAdapter extends BaseQuickAdapter<CWAuctionHistroyVehicle, CWAuctionHistoryVehicleAdapter.TViewHolder> {
    /**
     * One character list shared by every row's price ticker, created once for the class. Each
     * holder hands it to its TickerView so the ticker has the characters it rolls through when a
     * price changes with animation.
     */
    private static final char[] CURRENCY_LIST = TickerUtils.getDefaultListForUSCurrency();
    /**
     * Context kept for the inner holder. It is used for color and drawable lookups, dp-to-px
     * conversion, the login check and the customization checks.
     */
    private Context mContext;

    /**
     * The layout given to super is inflated for each row and wrapped in a TViewHolder, whose
     * constructor looks up and caches the child views.
     */
    public CWAuctionHistoryVehicleAdapter(Context context, List<CWAuctionHistroyVehicle> datas) {
        super(R.layout.cw_item_auction_vehicle, datas);
        this.mContext = context;
    }

    /**
     * Runs for each item as its row is bound or rebound while scrolling; all field-by-field work
     * is delegated to the holder.
     */
    @Override
    protected void convert(TViewHolder viewHolder, CWAuctionHistroyVehicle auctionVehicle) {
        viewHolder.bind(viewHolder, auctionVehicle);
    }

    /**
     * Inner, not static, so its methods can read mContext and CURRENCY_LIST directly. The views
     * are looked up once per row view, and later binds reuse these references.
     */
    public class TViewHolder extends BaseViewHolder {

        public View viewSplit;
        public LinearLayout llRoot; // 根布局
        public TextView tvLevel; // 评级
        public TextView tvPlate; // 车牌
        public SimpleDraweeView sdvPic; // 车图片
        public RelativeLayout rlMask; // 蒙层
        public TextView tvMask; // 蒙层文本
        public TextView tvTimer; // 倒计时View
        public TextView tvTimerBelow; // 倒计时下方View
        public TextView tvCarName; // 车辆名称
        public LinearLayout llLike; // 喜欢
        public TextView tvLike; // 喜欢
        public TextView tvTimePlaceAType; // 上牌时间、里程
        public TextView tvNo; // 编号
        public TextView tvAuctionCount; // 被竞拍次数
        public TextView tvSeeCount; // 被查看次数
        public TextView tvStartPriceType; // 价格类型
        public TickerView tvStartPrice; // 起拍价格、竞拍价格等
        public TextView tvOwnerPriceIntro; // 我的出价描述
        public TextView tvOwnerPrice; // 我的出价
        public TextView tvPriceUnit; // 价格单位
        public TextView tvBriceStatus; // 出价状态
        public LinearLayout llOwnerAction; // 拍卖人的操作

        public TViewHolder(View itemView) {
            super(itemView);
            viewSplit = itemView.findViewById(R.id.viewSplit);
            llRoot = itemView.findViewById(R.id.llRoot);
            tvLevel = itemView.findViewById(R.id.tvLevel);
            tvPlate = itemView.findViewById(R.id.tvPlate);
            sdvPic = itemView.findViewById(R.id.sdvPic);
            rlMask = itemView.findViewById(R.id.rlMask);
            tvMask = itemView.findViewById(R.id.tvMask);
            tvTimer = itemView.findViewById(R.id.tvTimer);
            tvTimerBelow = itemView.findViewById(R.id.tvTimerBelow);
            tvCarName = itemView.findViewById(R.id.tvCarName);
            llLike = itemView.findViewById(R.id.llLike);
            tvLike = itemView.findViewById(R.id.tvLike);
            tvTimePlaceAType = itemView.findViewById(R.id.tvTimePlaceAType);
            tvNo = itemView.findViewById(R.id.tvNo);
            tvAuctionCount = itemView.findViewById(R.id.tvAuctionCount);
            tvSeeCount = itemView.findViewById(R.id.tvSeeCount);
            tvStartPriceType = itemView.findViewById(R.id.tvStartPriceType);
            tvStartPrice = itemView.findViewById(R.id.tvStartPrice);
            tvOwnerPriceIntro = itemView.findViewById(R.id.tvOwnerPriceIntro);
            tvOwnerPrice = itemView.findViewById(R.id.tvOwnerPrice);
            tvPriceUnit = itemView.findViewById(R.id.tvPriceUnit);
            tvBriceStatus = itemView.findViewById(R.id.tvBriceStatus);
            llOwnerAction = itemView.findViewById(R.id.llOwnerAction);

            // Only the ticker is null-checked; every other cached view is used later without a
            // check, so the layout must contain all of them. The 500 ms duration applies only when
            // setText is called with animate true.
            if (tvStartPrice != null) {
                tvStartPrice.setCharacterList(CURRENCY_LIST);
                tvStartPrice.setAnimationDuration(500L);
            }
        }

        /**
         * Shows a price either as a bold 15-size notice in the unit view with the ticker hidden,
         * or as ticker digits plus a unit at 18 normal. priceType is tested before the status, so
         * types 1 and 2 win even in status 6. Every branch sets size, typeface, text and ticker
         * visibility, so a recycled row never keeps the previous branch's look. Example: priceType
         * 0, the DaChangHang check true, status 6 gives "***".
         */
        public void update(double amount, boolean animate, int priceType, int aucitonTimeStatus) {
            if (priceType == 1) {
                tvPriceUnit.setTextSize(15);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("仅认证会员可见");
                tvStartPrice.setVisibility(View.GONE);
            } else if (priceType == 2) {
                tvPriceUnit.setTextSize(15);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("保证金不足");
                tvStartPrice.setVisibility(View.GONE);
            } else if (CustomizedConfigHelp.isDaChangHangCustomization(mContext, 0) && aucitonTimeStatus == 6) {
                // 定制版本在状态6时价格显示为***
                tvPriceUnit.setTextSize(15);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("***");
                tvStartPrice.setVisibility(View.GONE);
            } else {
                // Normal case: convertAmountUnit supplies the unit text and convertAmount the
                // digit string. The ticker animates only when the caller passes animate true.
                tvPriceUnit.setTextSize(18);
                tvPriceUnit.setText(CWAuctionPriceUtils.convertAmountUnit(amount));
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tvStartPrice.setVisibility(View.VISIBLE);
                String newText = CWAuctionPriceUtils.convertAmount(amount);
                tvStartPrice.setText(newText, animate);
            }
        }

        public void bind(TViewHolder viewHolder, CWAuctionHistroyVehicle vehicle) {

            // The grade is upper-cased before matching, so a lower-case "b" still shows "B". Any
            // value outside A to G, including an empty string, hides the badge.
            switch (Utils.toString(vehicle.getCarLevel()).toUpperCase()) {
                case "A":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("A");
                    break;
                case "B":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("B");
                    break;
                case "C":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("C");
                    break;
                case "D":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("D");
                    break;
                case "E":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("E");
                    break;
                case "F":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("F");
                    break;
                case "G":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("G");
                    break;
                default:
                    tvLevel.setVisibility(View.GONE);
                    break;
            }

            // The image path goes through getValidImagePath with mode 2 before it reaches the
            // drawee view.
            sdvPic.setImageURI(Utils.getValidImagePath(mContext, vehicle.getPrimaryImgPathPC(), 2));

            // 车智检或认证车辆在名称前加图标
            if (vehicle.getIsCarZhiJian() == 1 || vehicle.getIsAuthentication() == 1) {
                // Two tab characters keep a gap between the icon and the car name.
                String emojString = String.format("\t\t%s", Utils.toString(vehicle.getCarName()));
                // The seven-character "[smile]" prefix is a placeholder that the image span
                // covers, so only the icon is drawn in its place. When both flags are 1, the
                // CarZhiJian icon is chosen.
                SpannableString spannableString = new SpannableString("[smile]" + emojString);
                CustomImageSpan span = new CustomImageSpan(mContext, vehicle.getIsCarZhiJian() == 1 ? R.mipmap.icon_chezhijian_list : R.mipmap.icon_renzhengche_list, DynamicDrawableSpan.ALIGN_CENTER);
                // The span covers offsets 0 to 7, exactly the placeholder. It is inclusive at the
                // start and exclusive at the end, so text added after the placeholder is not drawn
                // as the icon.
                spannableString.setSpan(span, 0, "[smile]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                tvCarName.setText(spannableString);
            } else {
                tvCarName.setText(Utils.toString(vehicle.getCarName()));
            }

            // These resets restore the like area and the name size on every bind, because a
            // recycled row may carry settings from another use of the same layout.
            tvCarName.setTextSize(13);
            tvLike.setVisibility(View.GONE);
            tvLike.setText("");
            tvLike.setBackgroundColor(Color.TRANSPARENT);
            tvLike.setPadding(0, DisplayUtil.dip2px(mContext,2 ), 0, DisplayUtil.dip2px(mContext,2));
            llLike.setVisibility(View.VISIBLE);
            llLike.setPadding(0, DisplayUtil.dip2px(mContext,5 ), 0, DisplayUtil.dip2px(mContext,5));

            // An empty formatted date becomes "-". Otherwise "上牌" is appended. Example: with no
            // first-plate date the line reads "- | <km>万公里", where the km part comes from floatKM.
            String time = DateUtil.format(vehicle.getPlateFirstDate(), DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT);
            if (Utils.stringIsNullOrEmpty(time)) {
                time = "-";
            } else {
                time += "上牌";
            }

            String places = FloatUtils.floatKM(String.valueOf(vehicle.getKm())) + "万公里";

            String timePlace = String.format("%s | %s", time, places);

            tvTimePlaceAType.setText(timePlace);
            // Background, text color and padding are set on every bind, so a reused row always
            // gets this style.
            tvTimePlaceAType.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvTimePlaceAType.setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
            tvTimePlaceAType.setPadding(0, 0, 0, 0);
            // getHitsCount is concatenated straight into the text, so whatever it returns is shown
            // before "次围观".
            tvSeeCount.setText(vehicle.getHitsCount() + "次围观");
            tvSeeCount.setVisibility(View.VISIBLE);
            tvPlate.setVisibility(View.VISIBLE);

            tvNo.setText(String.format("编号：%s", Utils.toString(vehicle.getNo())));
            // The bid counter is shown only in the GuangHui customization and only for auction
            // types 1 and 4. The same test gates the leading/behind badge in updatePriceInfo. The
            // text below is set either way, so a hidden counter still holds the current count.
            if (CustomizedConfigHelp.isGuangHuiCustomization(mContext) && (vehicle.getAuctionType() == 1 || vehicle.getAuctionType() == 4)) {
                tvAuctionCount.setVisibility(View.VISIBLE);
            } else {
                tvAuctionCount.setVisibility(View.GONE);
            }
            tvAuctionCount.setText(String.format("%s次竞价", vehicle.getMpBidCount()));

            tvPlate.setText(Utils.toString(vehicle.getPlate()));

            // The mask and the price are styled separately, each from the vehicle alone, so they
            // can run in either order. Both read getAucitonTimeStatus and map it to their own
            // views.
            updateTimer(this, vehicle);
            updatePriceInfo(this, vehicle);

            // 车主操作按钮
            llOwnerAction.setVisibility(View.GONE);
        }

        /***
         * 刷新蒙层（即中间阴影部分）
         * @param vehicle
         */
        public void updateTimer(TViewHolder viewHolder, CWAuctionHistroyVehicle vehicle) {
            // An empty status name hides the mask and the lower timer and returns before any text
            // or color is set. tvTimer and tvMask therefore keep whatever an earlier bind left in
            // them.
            if (Utils.stringIsNullOrEmpty(vehicle.getAucitonTimeStatusName())) {
                rlMask.setVisibility(View.GONE);
                tvTimerBelow.setVisibility(View.GONE);
                return;
            }

            // Any status name containing a hyphen is drawn at 10sp in both timer views, and every
            // other name at 12sp.
            if (vehicle.getAucitonTimeStatusName().contains("-")) {
                tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            } else {
                tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            }

            tvTimer.setTextColor(mContext.getResources().getColor(R.color.pure_white));

            // The status name is the default timer text. Status 3 with auction type 3 or 4
            // replaces it, and statuses 5 to 8 hide tvTimer and use tvTimerBelow instead.
            tvTimer.setText(vehicle.getAucitonTimeStatusName());

            // Status 1 and 3 show a dark mask with the name and a gray timer. Status 2 and 4 leave
            // the mask transparent and color the timer by remaining seconds. Status 5 shows an
            // orange "00:00:00" below, and statuses 6 to 8 show a gray one. Any other status keeps
            // the mask visible but transparent, with every text hidden.
            switch (vehicle.getAucitonTimeStatus()) {
                case 1:
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimerBelow.setVisibility(View.GONE);
                    tvTimer.setVisibility(View.VISIBLE);
                    tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvMask.setText(vehicle.getAucitonTimeStatusName());
                    break;
                case 2:
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.GONE);
                    tvTimer.setVisibility(View.VISIBLE);

                    // The test is strict: 31 remaining seconds give the green timer, and 30 or
                    // fewer give orange.
                    if (vehicle.getSurplusSeconds() > 30) {
                        rlMask.setBackgroundColor(Color.TRANSPARENT);
                        tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                    } else {
                        rlMask.setBackgroundColor(Color.TRANSPARENT);
                        tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    }
                    break;
                case 3:
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimerBelow.setVisibility(View.GONE);
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvMask.setText(vehicle.getAucitonTimeStatusName());
                    // For auction types 3 and 4 the timer shows the expected start as "预计" plus
                    // the start time formatted with FORMAT_HMS plus "开始". Other types keep the
                    // status name in the timer.
                    if (vehicle.getAuctionType() == 3 || vehicle.getAuctionType() == 4) {
                        tvTimer.setVisibility(View.VISIBLE);
                        tvTimer.setText("预计" + DateUtil.format(vehicle.getMpStartTime(), DateUtil.FORMAT_HMS) + "开始");
                        tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    } else {
                        tvTimer.setVisibility(View.VISIBLE);
                        tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    }
                    break;
                case 4:
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.GONE);
                    tvTimer.setVisibility(View.VISIBLE);

                    if (vehicle.getSurplusSeconds() > 30) {
                        rlMask.setBackgroundColor(Color.TRANSPARENT);
                        tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                    } else {
                        rlMask.setBackgroundColor(Color.TRANSPARENT);
                        tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    }
                    break;
                case 5:
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    tvMask.setText(vehicle.getAucitonTimeStatusName());
                    // A finished state always shows a zero countdown, whatever getSurplusSeconds
                    // returns.
                    tvTimerBelow.setText("00:00:00");
                    break;
                case 6:
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    tvMask.setText(vehicle.getAucitonTimeStatusName());
                    tvTimerBelow.setText("00:00:00");
                    break;
                case 7:
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    tvMask.setText(vehicle.getAucitonTimeStatusName());
                    tvTimerBelow.setText("00:00:00");
                    break;
                case 8:
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    tvMask.setText(vehicle.getAucitonTimeStatusName());
                    tvTimerBelow.setText("00:00:00");
                    break;
                default:
                    // The mask stays visible but transparent, so it takes up its space without
                    // dimming the image.
                    rlMask.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(Color.TRANSPARENT);
                    tvMask.setVisibility(View.GONE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.GONE);
                    break;
            }
        }

        /***
         * 价格信息
         */
        public void updatePriceInfo(TViewHolder viewHolder, CWAuctionHistroyVehicle vehicle) {
            // 我是否已登录
            boolean isLogin = UserUtils.isLogin(mContext);
            // Picks the amount and label by status. Statuses 1 and 2 show the minimum as "起拍价".
            // Statuses 3, 4, 5 and 8 show the maximum as "当前价" only when it is above the minimum,
            // and animate only when getPriceAnimateCount is 1. Every other status, 6 and 7
            // included, shows getCurPrice as "成交价". Example: status 4, min 5, max 8 shows 8 "当前价";
            // with max 5 it shows 5 "起拍价".
            String priceTypeText = "起拍价";
            if (vehicle.getAucitonTimeStatus() == 1 || vehicle.getAucitonTimeStatus() == 2) {
                update(vehicle.getMinPrice(), false, vehicle.getShowPriceType(), vehicle.getAucitonTimeStatus());
            } else if (vehicle.getAucitonTimeStatus() == 3 || vehicle.getAucitonTimeStatus() == 4 || vehicle.getAucitonTimeStatus() == 5 || vehicle.getAucitonTimeStatus() == 8) {
                if (vehicle.getMaxPrice() > vehicle.getMinPrice()) {
                    // The animate flag reaches the ticker's setText, so only this branch can roll
                    // the digits.
                    update(vehicle.getMaxPrice(), vehicle.getPriceAnimateCount() == 1, vehicle.getShowPriceType(), vehicle.getAucitonTimeStatus());
                    priceTypeText = "当前价";
                } else {
                    update(vehicle.getMinPrice(), false, vehicle.getShowPriceType(), vehicle.getAucitonTimeStatus());
                }
            } else {
                // Status 6 takes this branch. Under the DaChangHang customization, update then
                // shows "***" with the "成交价" label.
                update(vehicle.getCurPrice(), false, vehicle.getShowPriceType(), vehicle.getAucitonTimeStatus());
                priceTypeText = "成交价";
            }
            tvStartPriceType.setText(priceTypeText);

            // 出价状态（是否领先、被超过等）
            int bidStatus = 0;
            // The bid badge needs the same customization and auction-type test as the bid counter,
            // plus a positive own bid. Equality with the maximum means leading (1), and anything
            // else means behind (2). Example: own 8 and max 8 gives "领先"; own 7 and max 8 gives
            // "落后". The doubles are compared exactly, so the two values must match to the last
            // digit.
            if (CustomizedConfigHelp.isGuangHuiCustomization(mContext) && (vehicle.getAuctionType() == 1 || vehicle.getAuctionType() == 4)) {
                if (vehicle.getMyBidPrice() > 0) {
                    if (vehicle.getMyBidPrice() == vehicle.getMaxPrice()) {
                        bidStatus = 1;
                    } else {
                        bidStatus = 2;
                    }
                }
            }
            switch (bidStatus) {
                case 1:
                    tvBriceStatus.setText("领先");
                    tvBriceStatus.setTextColor(mContext.getResources().getColor(R.color.red_ff3030));
                    tvBriceStatus.setBackgroundResource(R.drawable.cw_bg_white_border_red);
                    tvBriceStatus.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvBriceStatus.setText("落后");
                    tvBriceStatus.setTextColor(mContext.getResources().getColor(R.color.blue_5991EF));
                    tvBriceStatus.setBackgroundResource(R.drawable.cw_bg_white_border_blue2);
                    tvBriceStatus.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Status 0 covers other customizations, other auction types and no own bid,
                    // and it hides the badge.
                    tvBriceStatus.setVisibility(View.GONE);
                    break;
            }

            // The own bid is shown only when logged in and above zero. A logged-out user sees
            // "我未出价" even if getMyBidPrice is positive, while the bid badge above does not check
            // login.
            if (isLogin && vehicle.getMyBidPrice() > 0) {
                tvOwnerPriceIntro.setText("我的出价");
                tvOwnerPrice.setText(CWAuctionPriceUtils.amountWithUnit(vehicle.getMyBidPrice()));
                tvOwnerPrice.setVisibility(View.VISIBLE);
            } else {
                tvOwnerPriceIntro.setText("我未出价");
                tvOwnerPrice.setVisibility(View.GONE);
            }
        }
    }
}
