/*
 * Binds a mixed list of auction items to list rows, either vehicle cards or group-title rows,
 * through a BaseMultiItemQuickAdapter. For each row, convert checks the view type; title rows get
 * padding and the group text, and vehicle rows go through TViewHolder.bind. bind fills the static
 * card fields, then calls updateTimer for the countdown and mask overlay, then updatePriceInfo for
 * the price block. Every price shown on the ticker passes through update, which splits one value
 * into an animated amount and a separate unit label. Views are looked up again on every bind, so
 * each setter must cover every branch a reused row could have shown before.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASVIPCarListItem;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.view.CustomImageSpan;
import com.beldetor.business.view.randnumber.TickerUtils;
import com.beldetor.business.view.randnumber.TickerView;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CWAuctionVIPVehicleAdapter extends BaseMultiItemQuickAdapter<CWASVIPCarListItem, BaseViewHolder> {

    private Context mContext;

    private LayoutInflater mInflater;
    private CWAuctionService service;

    /**
     * One character set shared by every row's TickerView, so each ticker can roll between the
     * digits and symbols the price strings use.
     */
    final private static char[] CURRENCY_LIST = TickerUtils.getDefaultListForUSCurrency();

    /**
     * Stored only through setCarType and read through getCarType; the host sets it.
     */
    private int carType;

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    /**
     * The layout for each item type is registered before any binding happens; an item whose type
     * matches neither registration has no layout here.
     */
    public CWAuctionVIPVehicleAdapter(Context context, List<CWASVIPCarListItem> data) {
        super(data);
        // 1 = vehicle item, 2 = group title
        addItemType(1, R.layout.cw_item_auction_vip_vehicle);
        addItemType(2, R.layout.cw_item_auction_vip_banner);
        this.mContext = context;
        // The auction service is obtained once per adapter from the given context.
        service = ServiceUtils.getService(context, CWAuctionService.class);
        mInflater = LayoutInflater.from(context);
        // The loading dialog is created up front with the context and a loading text, and is kept
        // in the progressDialog field at the end of the class.
        progressDialog = Utils.createProgressDialog(mContext, "加载中...");
    }

    @Override
    protected void convert(BaseViewHolder holder, CWASVIPCarListItem item) {
        // The view type comes from the item's own type through the multi-item adapter, so it
        // matches the values registered in the constructor; any other value falls through the
        // switch and the row is left as it was.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 1:
                // A new wrapper is built for each bind and looks up all its child views again; no
                // state is carried from one bind to the next.
                TViewHolder tViewHolder = new TViewHolder(holder);
                tViewHolder.bind(item);
                break;
            case 2:
                BViewHolder bViewHolder = new BViewHolder(holder);

                int space = DisplayUtil.dip2px(mContext, 15);
                // The first intro item gets 15 dp on every side. Later title rows keep 15 dp on
                // the left, right and bottom but only 5 dp on top, which tightens the gap between
                // consecutive groups.
                if (item.isFirstItemIntroOfData()) {
                    bViewHolder.llRoot.setPadding(space, space, space, space);
                } else {
                    int vspace = DisplayUtil.dip2px(mContext, 5);
                    bViewHolder.llRoot.setPadding(space, vspace, space, space);
                }

                bViewHolder.tvTitle.setText(Utils.toString(item.getGroup()));
                break;
        }
    }

    /**
     * Wrapper for the group-title row: just the root layout, whose padding is changed per item,
     * and the title text.
     */
    public class BViewHolder {

        public LinearLayout llRoot;
        public TextView tvTitle;

        public BViewHolder(BaseViewHolder helper) {
            llRoot = helper.getView(R.id.llRoot);
            tvTitle = helper.getView(R.id.tvTitle);
        }
    }

    /**
     * Wrapper for a vehicle card. The constructor looks up the views once per bind, and bind,
     * updateTimer and updatePriceInfo then write to them. Several views are shown or hidden per
     * state, so every state branch below sets visibility explicitly.
     */
    public class TViewHolder {
        public View viewSplit;
        public LinearLayout llRoot;

        public TextView tvLevel;
        public TextView tvPlate;
        public SimpleDraweeView sdvPic;
        public RelativeLayout rlMask;
        public TextView tvMask;
        public TextView tvTimer;
        public TextView tvTimerBelow;

        public TextView tvCarName;
        public TextView tvCarInfo;
        public TextView tvNo;
        public TextView tvAuctionCount;
        public TextView tvSeeCount;
        public TextView tvAuctionStatus;

        public TextView tvStartPriceType;
        public TickerView tvStartPrice;
        public TextView tvPriceUnit;

        public TextView tvBriceStatus;
        public TextView tvOwnerPriceIntro;
        public TextView tvOwnerPrice;
        public TextView tvWarningLamp;


        public LinearLayout llLiuBiao;
        public TextView tvLiuBiaoPrice;

        public TViewHolder(BaseViewHolder helper) {
            viewSplit = helper.getView(R.id.viewSplit);
            llRoot = helper.getView(R.id.llRoot);

            tvLevel = helper.getView(R.id.tvLevel);
            tvPlate = helper.getView(R.id.tvPlate);
            sdvPic = helper.getView(R.id.sdvPic);
            rlMask = helper.getView(R.id.rlMask);
            tvMask = helper.getView(R.id.tvMask);
            tvTimer = helper.getView(R.id.tvTimer);
            tvTimerBelow = helper.getView(R.id.tvTimerBelow);

            tvCarName = helper.getView(R.id.tvCarName);
            tvCarInfo = helper.getView(R.id.tvCarInfo);
            tvNo = helper.getView(R.id.tvNo);
            tvAuctionCount = helper.getView(R.id.tvAuctionCount);
            tvSeeCount = helper.getView(R.id.tvSeeCount);
            tvAuctionStatus = helper.getView(R.id.tvAuctionStatus);

            tvStartPriceType = helper.getView(R.id.tvStartPriceType);
            tvStartPrice = helper.getView(R.id.tvStartPrice);
            tvPriceUnit = helper.getView(R.id.tvPriceUnit);

            tvBriceStatus = helper.getView(R.id.tvBriceStatus);
            tvOwnerPriceIntro = helper.getView(R.id.tvOwnerPriceIntro);
            tvOwnerPrice = helper.getView(R.id.tvOwnerPrice);
            tvWarningLamp = helper.getView(R.id.tvWarningLamp);
            llLiuBiao = helper.getView(R.id.llLiuBiao);
            tvLiuBiaoPrice = helper.getView(R.id.tvLiuBiaoPrice);
            // The ticker is set up only when the layout contains it. update itself does not check
            // for null, so a layout without tvStartPrice would fail there.
            if (tvStartPrice != null) {
                tvStartPrice.setCharacterList(CURRENCY_LIST);
                // Each change of the ticker's value rolls over 500 milliseconds when animation is
                // requested.
                tvStartPrice.setAnimationDuration(500L);
            }
        }

        /**
         * The unit label and the ticker's amount are derived separately from the same price by
         * CWAuctionPriceUtils, so they always describe one value. The size, typeface and
         * visibility are reset on every call so that a reused row does not keep an earlier style.
         * When withAnimation is false the ticker jumps straight to the new text.
         */
        public void update(double price, boolean withAnimation) {

            // The single-argument setTextSize is in sp, so this equals 15 sp.
            tvPriceUnit.setTextSize(15);
            tvPriceUnit.setText(CWAuctionPriceUtils.convertAmountUnit(price));
            tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            tvStartPrice.setVisibility(View.VISIBLE);
            tvStartPrice.setText(CWAuctionPriceUtils.convertAmount(price), withAnimation);
        }

        public void bind(CWASVIPCarListItem model) {

            // The level is upper-cased first, so a lowercase "b" still shows the "B" badge. Only
            // the seven letters A to G show a badge; any other value, including an empty string,
            // hides it.
            switch (Utils.toString(model.getCarLevel()).toUpperCase()) {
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

            // The 2 passed here is an argument of Utils.getValidImagePath and is kept as it
            // stands.
            String path = Utils.getValidImagePath(mContext, model.getPrimaryImgPathPC(), 2);
            sdvPic.setImageURI(path);
            // For a certified car, a placeholder tag is appended to the name and covered by an
            // image span. For example, with the name "Golf" the index is 4, so the span runs from
            // 4 to 11 over the seven placeholder characters and the icon appears right after the
            // name.
            if (model.getIsAuthentication() == 1) {
                int index = Utils.toString(model.getCarName()).length();
                String orignText = Utils.toString(model.getCarName()) + "[smile]";
                SpannableString sp = new SpannableString(orignText);
                CustomImageSpan imageSpan = new CustomImageSpan(mContext, R.mipmap.icon_renzhengche_list, 2);
                sp.setSpan(imageSpan, index, index + "[smile]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvCarName.setText(sp);
            } else {
                // Uncertified cars get the plain name with no span, which also clears any span a
                // reused row showed before.
                tvCarName.setText(Utils.toString(model.getCarName()));
            }
            String plate = Utils.toString(model.getPlate());
            // The formatted first-registration month, with a suffix, becomes the middle part of
            // the info line.
            String firstDate = DateUtil.format(model.getPlateFirstDate(), DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT) + "上牌";
            if (Utils.stringIsNullOrEmpty(firstDate)) {
                firstDate = "-";
            }
            String mileage = FloatUtils.formatKMWithUnit(String.valueOf(model.getKm()));
            // The info line joins plate, registration date and mileage with " | ", for example
            // "plate | date | mileage".
            String carInfo = plate + " | " + firstDate + " | " + mileage;
            tvCarInfo.setText(carInfo);
            tvPlate.setText(model.getPlate());
            tvNo.setText("编号：" + Utils.toString(model.getNo()));
            tvSeeCount.setText(model.getHitsCount() + "次围观");
            // The timer is updated before the price block, but the two read different fields: the
            // timer uses the local status and the price uses the auction time status.
            updateTimer(this, model);
            updatePriceInfo(this, model);
        }

        /**
         * The holder argument is not read; all writes go to this wrapper's own fields.
         */
        public void updateTimer(TViewHolder holder, CWASVIPCarListItem model) {
            // With no countdown text the mask and the lower timer are hidden, while tvTimer and
            // tvMask are left as they were.
            if (Utils.stringIsNullOrEmpty(model.getLocalSecondsName())) {
                rlMask.setVisibility(View.GONE);
                tvTimerBelow.setVisibility(View.GONE);
            } else {
                // A countdown text containing "-" gets 10 sp in both timer views, and any other
                // text gets 12 sp.
                if (model.getLocalSecondsName().contains("-")) {
                    tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                } else {
                    tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
                tvTimer.setTextColor(mContext.getResources().getColor(R.color.pure_white));
                tvTimer.setText(model.getLocalSecondsName());
                // Local status chooses the overlay. In statuses 1 and 3 the dark mask shows the
                // status name over the top timer. In 2 and 4 the mask is transparent and only the
                // timer shows. In 5 to 8 the dark mask shows the status name and the lower timer
                // reads "00:00:00".
                switch (model.getLocalStatus()) {
                    case 1:
                        rlMask.setVisibility(View.VISIBLE);
                        tvMask.setVisibility(View.VISIBLE);
                        tvTimerBelow.setVisibility(View.GONE);
                        tvTimer.setVisibility(View.VISIBLE);

                        tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                        rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));//黑透明背景
                        tvMask.setText(model.getLocalStatusName());
                        break;

                    case 2:
                        rlMask.setVisibility(View.VISIBLE);
                        tvMask.setVisibility(View.GONE);
                        tvTimerBelow.setVisibility(View.GONE);
                        tvTimer.setVisibility(View.VISIBLE);

                        // The 30-second threshold is strict: 31 seconds left gives the green
                        // background, and exactly 30 gives orange.
                        if (model.getLocalSeconds() > 30l) {
                            rlMask.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                            tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                        } else {
                            rlMask.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                            tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                        }
                        break;

                    case 3:
                        rlMask.setVisibility(View.VISIBLE);
                        tvMask.setVisibility(View.VISIBLE);
                        tvTimerBelow.setVisibility(View.GONE);

                        rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));//黑透明背景
                        tvMask.setText(model.getLocalStatusName());
                        // For auction types 3 and 4, the countdown text set above is replaced with
                        // an expected start time built from getMpStartTime in hour-minute-second
                        // form. Other types keep the countdown text. Both branches use the gray
                        // background.
                        if (model.getAuctionType() != 3 && model.getAuctionType() != 4) {
                            tvTimer.setVisibility(View.VISIBLE);
                            tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                        } else {
                            tvTimer.setVisibility(View.VISIBLE);
                            tvTimer.setText("预计" + DateUtil.format(model.getMpStartTime(), DateUtil.FORMAT_HMS) + "开始");
                            tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                        }
                        break;

                    case 4:
                        rlMask.setVisibility(View.VISIBLE);
                        tvMask.setVisibility(View.GONE);
                        tvTimerBelow.setVisibility(View.GONE);
                        tvTimer.setVisibility(View.VISIBLE);
                        // Same threshold as status 2: more than 30 seconds left is green,
                        // otherwise orange.
                        if (model.getLocalSeconds() > 30l) {
                            rlMask.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                            tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                        } else {
                            rlMask.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                            tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                        }
                        break;

                    case 5:
                        rlMask.setVisibility(View.VISIBLE);
                        tvMask.setVisibility(View.VISIBLE);
                        tvTimer.setVisibility(View.GONE);
                        tvTimerBelow.setVisibility(View.VISIBLE);

                        rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));//黑透明背景
                        // Status 5 is the only one of the lower-timer states with an orange
                        // background; 6, 7 and 8 use gray.
                        tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                        tvMask.setText(model.getLocalStatusName());
                        tvTimerBelow.setText("00:00:00");
                        break;

                    case 6:
                        rlMask.setVisibility(View.VISIBLE);
                        tvMask.setVisibility(View.VISIBLE);
                        tvTimer.setVisibility(View.GONE);
                        tvTimerBelow.setVisibility(View.VISIBLE);

                        rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));//黑透明背景
                        tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                        tvMask.setText(model.getLocalStatusName());
                        tvTimerBelow.setText("00:00:00");
                        break;

                    case 7:
                        rlMask.setVisibility(View.VISIBLE);
                        tvMask.setVisibility(View.VISIBLE);
                        tvTimer.setVisibility(View.GONE);
                        tvTimerBelow.setVisibility(View.VISIBLE);

                        rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));//黑透明背景
                        tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                        tvMask.setText(model.getLocalStatusName());
                        tvTimerBelow.setText("00:00:00");
                        break;

                    case 8:
                        rlMask.setVisibility(View.VISIBLE);
                        tvMask.setVisibility(View.VISIBLE);
                        tvTimer.setVisibility(View.GONE);
                        tvTimerBelow.setVisibility(View.VISIBLE);

                        rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));//黑透明背景
                        tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                        tvMask.setText(model.getLocalStatusName());
                        tvTimerBelow.setText("00:00:00");

                        break;

                    // An unlisted status keeps the mask visible but transparent, and hides the
                    // status text and both timers.
                    default:
                        rlMask.setVisibility(View.VISIBLE);
                        rlMask.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                        tvMask.setVisibility(View.GONE);
                        tvTimer.setVisibility(View.GONE);
                        tvTimerBelow.setVisibility(View.GONE);
                        break;
                }
            }
        }

        /**
         * Chooses which price the ticker shows, then sets the bid status badge, the user's own
         * bid, the reserve warning and the previous price. Each block handles its hidden case so a
         * reused row is reset.
         */
        public void updatePriceInfo(TViewHolder holder, CWASVIPCarListItem model) {
            boolean isLogined = UserUtils.isLogin(mContext);

            boolean loicalTimeStopped = false;
            boolean localTimeIsRunning = false;

            // Time statuses 1 and 2 count as running, and 6 and 7 as stopped. Other values are
            // neither, so the choice falls to the auction type and the price comparison.
            if (model.getAucitonTimeStatus() == 1 || model.getAucitonTimeStatus() == 2) {
                localTimeIsRunning = true;
            }
            if (model.getAucitonTimeStatus() == 6 || model.getAucitonTimeStatus() == 7) {
                loicalTimeStopped = true;
            }

            // The stopped check comes first, so a stopped item shows the deal price from
            // getMaxPrice even when its auction type is 2.
            if (loicalTimeStopped) {
                tvStartPriceType.setText("成交价");
                update(model.getMaxPrice(), false);
            } else {
                // Auction type 2, or a running time status, always shows the starting price
                // without animation, whatever the current price is.
                if (model.getAuctionType() == 2 || localTimeIsRunning) {
                    tvStartPriceType.setText("起拍价");
                    update(model.getMinPrice(), false);
                } else {
                    //竞价对象中MinPrice为起拍价，MaxPrice为当前价；若当前价高于起拍价，则展示当前价，有动画效果；若起拍价高于当前价，则展示起拍价，取起拍价的金额单位。
                    if (model.getMaxPrice() > model.getMinPrice()) {
                        tvStartPriceType.setText("当前价");
                        update(model.getMaxPrice(), model.getPriceAnimateCount() == 1);

                    } else {
                        tvStartPriceType.setText("起拍价");
                        update(model.getMinPrice(), false);
                    }
                }
            }

            // Any status other than 1 or 2 hides the badge.
            switch (model.getBriceStatus()) {
                case 1://1=领先 2=落后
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
                    tvBriceStatus.setVisibility(View.GONE);
                    break;
            }

            // The user's bid is shown only when logged in and the bid is positive. Otherwise the
            // intro text switches to the "no bid" wording and the amount is hidden, so a bid from
            // another row never lingers.
            if (isLogined && model.getMyBidPrice() > 0) {
                tvOwnerPriceIntro.setText("我的出价");
                tvOwnerPrice.setText(CWAuctionPriceUtils.amountWithUnit(model.getMyBidPrice()));
                tvOwnerPrice.setVisibility(View.VISIBLE);
            } else {
                tvOwnerPriceIntro.setText("我未出价");
                tvOwnerPrice.setVisibility(View.GONE);
            }

            // Each shown warning has its own text and color; any value outside 1 to 3 hides the
            // label.
            switch (model.getWarningLamp()) {
                case 1: //1：低于保留价，2：接近保留价，3：超过保留价
                    tvWarningLamp.setText("(低于保留价)");
                    tvWarningLamp.setTextColor(mContext.getResources().getColor(R.color.dark_red));
                    tvWarningLamp.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvWarningLamp.setText("(接近保留价)");
                    tvWarningLamp.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
                    tvWarningLamp.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tvWarningLamp.setText("(超过保留价)");
                    tvWarningLamp.setTextColor(mContext.getResources().getColor(R.color.green));
                    tvWarningLamp.setVisibility(View.VISIBLE);
                    break;
                default:
                    tvWarningLamp.setVisibility(View.GONE);
                    break;
            }

            // A positive previous price shows the row with the value formatted by
            // FloatUtils.formatDouble with argument 2 and the "万" suffix. Zero or a negative value
            // hides the row and resets the text to "--".
            if (model.getLastLpPrice() > 0) {
                llLiuBiao.setVisibility(View.VISIBLE);
                tvLiuBiaoPrice.setText(FloatUtils.formatDouble(model.getLastLpPrice(), 2) + "万");
            } else {
                llLiuBiao.setVisibility(View.GONE);
                tvLiuBiaoPrice.setText("--");
            }
        }
    }

    /**
     * Filled by the host through setOnPriceClickLitener; a later call replaces the earlier
     * listener.
     */
    private OnPriceClickLitener mOnPriceClickLitener;

    public interface OnPriceClickLitener {
        /**
         * The callback receives the clicked view, its adapter position and a car type value.
         */
        void OnClick(View view, int position, int carType);
    }

    public void setOnPriceClickLitener(OnPriceClickLitener onPriceClickLitener) {
        this.mOnPriceClickLitener = onPriceClickLitener;
    }

    /**
     * Filled by the host through setOnFollowClickLitener; a later call replaces the earlier
     * listener.
     */
    private OnFollowClickLitener mOnFollowClickLitener;

    public interface OnFollowClickLitener {
        void OnClick(View view, int position);
    }

    public void setOnFollowClickLitener(OnFollowClickLitener onFollowClickLitener) {
        this.mOnFollowClickLitener = onFollowClickLitener;
    }

    /**
     * Assigned in the constructor from Utils.createProgressDialog.
     */
    private LoadingDialog progressDialog;

}
