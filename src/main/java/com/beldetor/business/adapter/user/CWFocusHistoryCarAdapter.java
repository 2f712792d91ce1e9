/*
 * Feeds a RecyclerView list of followed cars whose rows are either vehicle cards (view type 1) or
 * separators (type 2), with sticky headers that group rows by day. For each vehicle row, convert
 * wraps the holder in a fresh T2ViewHolder, which fills the card and then runs updatePriceInfo and
 * updatePrice to choose the price shown and how. For headers, getHeaderId turns each item's day
 * string into midnight milliseconds, so rows from the same day share one id and one header.
 * onBindHeaderViewHolder then wraps the header view in HeaderHolder to show the group title. Both
 * holder types read colours, image paths and customization flags through the shared mContext.
 */
package com.beldetor.business.adapter.user;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.aliyun.auiappserver.model.CWListType;
import com.beldetor.business.entity.user.CWFocusHistoryCar;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 关注车辆列表：Adapter
 */
public class CWFocusHistoryCarAdapter extends BaseMultiItemQuickAdapter<CWFocusHistoryCar, BaseViewHolder> implements StickyRecyclerHeadersAdapter<BaseViewHolder> {
    /**
     * Context kept for the inner holders, which use it for colours, image paths, dp conversion and
     * the customization check.
     */
    private Context mContext;

    /**
     * Each item's getItemType must return 1 or 2 so the multi-type adapter can pick
     * cw_item_vehicle3 or the separator layout.
     */
    public CWFocusHistoryCarAdapter(Context context, List<CWFocusHistoryCar> data) {
        super(data);
        addItemType(1, R.layout.cw_item_vehicle3);
        addItemType(2, R.layout.cw_item_common_filter_separator);

        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CWFocusHistoryCar item) {
        // Only vehicle rows have data bound. Separator rows (type 2) keep their inflated layout
        // unchanged. A new T2ViewHolder is built on every bind and looks up its views again
        // through the holder.
        switch (holder.getItemViewType()) {
            case 1: {
                //车辆信息
                T2ViewHolder vh = new T2ViewHolder(holder);
                vh.bind(item);
                break;
            }
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Returns -1 to mark rows that get no header: a null item, an item without a group title
        // or group, an item of another list type, or a day string that cannot be parsed.
        CWListType item = getItem(position);
        if (item == null || item.getGroupTitle() == null || Utils.stringIsNullOrEmpty(item.getGroup()))
            return -1;
        if (!(item instanceof CWFocusHistoryCar))
            return -1;

        //按日分组
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String createTimeName = ((CWFocusHistoryCar) item).getCreateTimeName();
        try {
            Date date = format.parse(createTimeName);
            if (date != null) {
                return date.getTime();
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The parent is passed with attachToRoot false, so the header gets the parent's layout
        // params without being added to it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recipe_view, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        // On an empty list or an out-of-range position nothing is bound, and the header keeps
        // whatever a previous bind left in it.
        if (!Utils.listIsValid(getData()))
            return;
        if (position >= getData().size() || position < 0)
            return;

        CWFocusHistoryCar item = getData().get(position);
        // Wraps the supplied holder's itemView again, so the findViewById lookups in the
        // HeaderHolder constructor run on every header bind.
        HeaderHolder vh = new HeaderHolder(holder.itemView);
        vh.bind(item, position);
    }

    /**
     * Header built on the shared recipe_view layout. For this list it shows only a bold title and
     * hides that layout's other parts.
     */
    public class HeaderHolder extends BaseViewHolder {
        private LinearLayout llContent;
        private TextView tvVLine;
        private TextView tvTitle;
        private TextView tvSessionIntro;
        private TextView tvSessionCount;
        private ImageView mArrowExpandImageView;

        public HeaderHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.llContent);
            tvVLine = itemView.findViewById(R.id.tvVLine);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSessionIntro = itemView.findViewById(R.id.tvSessionIntro);
            tvSessionCount = itemView.findViewById(R.id.tvSessionCount);
            mArrowExpandImageView = itemView.findViewById(R.id.arrow_expand_imageview);
        }

        /**
         * The title comes from groupTitle.getItem1(). It falls back to an empty string when the
         * item lacks a group title or group, so a reused header never shows stale text. The
         * background, hidden views and 16sp faux-bold title are applied on every bind.
         */
        public void bind(CWFocusHistoryCar item, int position) {
            String newGroupValue = "";
            if (item != null && item.getGroupTitle() != null && !Utils.stringIsNullOrEmpty(item.getGroup())) {
                CWASDetailCarKeyValue groupTitle = item.getGroupTitle();
                newGroupValue = Utils.toString(groupTitle.getItem1());
                Utils.toString(groupTitle.getItem2());
            }

            llContent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg2_color));
            tvVLine.setVisibility(View.GONE);
            tvTitle.setText(newGroupValue);
            tvTitle.setTextSize(16);
            tvTitle.getPaint().setFakeBoldText(true);
            tvSessionIntro.setVisibility(View.GONE);
            tvSessionCount.setVisibility(View.GONE);
            mArrowExpandImageView.setVisibility(View.GONE);
        }

    }

    /**
     * Plain wrapper, not a ViewHolder, that collects the views of one cw_item_vehicle3 row so bind
     * can fill them.
     */
    public class T2ViewHolder {
        public BaseViewHolder holder;
        public SimpleDraweeView sdvPic;
        public TextView tvLevel;
        public TextView tvPlate;
        public ImageView ivVideo;
        public TextView tvStatusTimer;
        public AppCompatTextView tvCarName;
        public ImageView ivLike;
        public TextView tvCarInfo;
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
        public View viewSplit;

        public T2ViewHolder(BaseViewHolder holder) {
            this.holder = holder;
            sdvPic = holder.getView(R.id.sdvPic);
            tvLevel = holder.getView(R.id.tvLevel);
            tvPlate = holder.getView(R.id.tvPlate);
            ivVideo = holder.getView(R.id.ivVideo);
            tvStatusTimer = holder.getView(R.id.tvStatusTimer);
            tvCarName = holder.getView(R.id.tvCarName);
            ivLike = holder.getView(R.id.ivLike);
            tvCarInfo = holder.getView(R.id.tvCarInfo);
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
            viewSplit = holder.getView(R.id.viewSplit);
        }

        /**
         * Rows are recycled, so each view's visibility, text and drawable is set on every bind.
         * Level and plate are upper-cased and hidden when empty. The video icon, like icon, owner
         * block and phone reminder are always hidden here.
         */
        public void bind(CWFocusHistoryCar item) {
            sdvPic.setImageURI(Utils.getValidImagePath(mContext, item.getPrimaryImgPathPC(), 0));

            String carLevel = Utils.toString(item.getCarLevel()).toUpperCase();
            tvLevel.setVisibility(Utils.stringIsValid(carLevel) ? View.VISIBLE : View.GONE);
            tvLevel.setText(carLevel);
            String plate = Utils.toString(item.getPlate()).toUpperCase();
            tvPlate.setVisibility(Utils.stringIsValid(plate) ? View.VISIBLE : View.GONE);
            tvPlate.setText(plate);
            ivVideo.setVisibility(View.GONE);

            tvStatusTimer.setText(Utils.toString(item.getAucitonTimeStatusName()));
            tvStatusTimer.setBackgroundResource(R.drawable.cw_bg_cc666666_border_c_lb_rb8);
            tvStatusTimer.setVisibility(View.VISIBLE);

            // Runs before the badge below is attached, because both steps style tvPriceUnit: the
            // price step sets its text, and the badge step sets its right-hand drawable.
            updatePriceInfo(item);

            // Badge chosen as follows. isWbpj 1 with showPriceType 3 and no customization gives
            // the no-reserve icon, and other isWbpj 1 cases get none. Otherwise auctionType 7
            // gives the fixed-price icon, and any other type with daBaoPaiType 1 gives the bundle
            // icon. A drawableId of 0 removes the icon, which clears one left by a previously
            // bound row.
            int drawableId = 0;
            if (item.getIsWbpj() == 1) {
                //无保留价
                boolean daChangHangCustomization = CustomizedConfigHelp.isDaChangHangCustomization(mContext, 0);
                if (item.getShowPriceType() == 3 && !daChangHangCustomization) {
                    //无保留价
                    drawableId = R.mipmap.icon_vehiclelist_wubaoliujia;
                }
            } else {
                if (item.getAuctionType() == 7) {
                    //一口价
                    drawableId = R.mipmap.icon_vehiclelist_yikoujia;
                } else {
                    //大宝牌：非一口价，且为大宝牌
                    if (item.getDaBaoPaiType() == 1) {
                        drawableId = R.mipmap.icon_vehiclelist_dabaopai;
                    }
                }
            }
            tvPriceUnit.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);

            llOwner.setVisibility(View.GONE);
            llPhoneRemind.setVisibility(View.GONE);

            CWAuctionVehicleUtils.CarNameTagInfo tagInfo = CWAuctionVehicleUtils.CarNameTagInfo.from(item);
            CWAuctionVehicleUtils.setCarName(mContext, tvCarName, tagInfo, 14);
            ivLike.setVisibility(View.GONE);

            // The cast assumes tvCarInfo sits directly in a LinearLayout. A different parent in
            // cw_item_vehicle3 would throw ClassCastException here.
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tvCarInfo.getLayoutParams();
            // Bundle lots replace the first-registration date and mileage with a car count, for
            // example 3 gives "3辆车", add a 16dp bottom margin and hide both counters. The other
            // branch resets that margin to 0.
            if (item.getDaBaoPaiType() == 1) {
                //大宝牌不显示上牌年限与公里数，显示“xx辆车”
                int item_margin_md = DisplayUtil.dip2px(mContext, 16);
                layoutParams2.bottomMargin = item_margin_md;
                tvCarInfo.setLayoutParams(layoutParams2);

                tvCarInfo.setText(String.format("%s辆车", item.getDbpCarCount()));

                tvAuctionCount.setVisibility(View.GONE);
                tvSeeCount.setVisibility(View.GONE);
            } else {
                layoutParams2.bottomMargin = 0;
                tvCarInfo.setLayoutParams(layoutParams2);

                // Builds text such as "<year-month>上牌 | <km with unit>", with the date formatted
                // by DateUtil and the mileage formatted by FloatUtils.
                String plateFirstDate = DateUtil.format(item.getPlateFirstDate(), DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT) + "上牌";
                if (Utils.stringIsNullOrEmpty(plateFirstDate)) {
                    plateFirstDate = "-";
                }
                String km = FloatUtils.formatKMWithUnit(String.valueOf(item.getKm()));
                tvCarInfo.setText(plateFirstDate + " | " + km);
                // Background, text colour, size and padding are set explicitly on each normal row.
                tvCarInfo.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                tvCarInfo.setTextColor(mContext.getResources().getColor(R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
                tvCarInfo.setTextSize(12);
                tvCarInfo.setPadding(0, 0, 0, 0);

                tvAuctionCount.setVisibility(View.GONE);
                tvAuctionCount.setText(String.format("%s次竞价", item.getMpBidCount()));

                tvSeeCount.setVisibility(View.VISIBLE);
                tvSeeCount.setText(String.format("%s次围观", item.getHitsCount()));
            }
        }

        /**
         * Chooses the price to display. Fixed-price lots (auctionType 7) use the fixed total.
         * Status 1 or 2 uses the minimum price. Status 3, 4, 5 or 8 uses the larger of the max and
         * min prices: max 0 with min 5 gives 5, and max 8 with min 5 gives 8. Any other status
         * uses the current price.
         */
        public void updatePriceInfo(CWFocusHistoryCar item) {
            boolean silent = false;
            double price;
            if (item.getAuctionType() == 7)
                price = item.getFixedTotalAmount();
            else {
                int status = item.getAucitonTimeStatus();
                if (status == 1 || status == 2) {
                    price = item.getMinPrice();
                } else if (status == 3 || status == 4 || status == 5 || status == 8) {
                    //取最高价与起拍价中的较大者
                    price = (item.getMaxPrice() <= item.getMinPrice()) ? item.getMinPrice() : item.getMaxPrice();
                } else {
                    price = item.getCurPrice();
                }
            }

            updatePrice(price, silent, item.getShowPriceType(), item.getAucitonTimeStatus(), item.getIsWbpj());
        }

        /**
         * 根据状态更新价格布局
         */
        private void updatePrice(double price, boolean isInitiative, int showPriceType, int AucitonTimeStatus, int isWbpj) {
            // Branches are checked in order, so showPriceType 1 or 2 wins over the customization
            // check. Each branch sets the size and typeface of tvPriceUnit again because the view
            // may have been styled by another row. Only the last branch shows tvPrice, with the
            // amount and unit both derived from the same price value.
            if (showPriceType == 1) {
                //仅认证会员可见
                tvPrice.setVisibility(View.GONE);
                tvPriceUnit.setVisibility(View.VISIBLE);
                tvPriceUnit.setTextSize(12);
                tvPriceUnit.getPaint().setFakeBoldText(false);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tvPriceUnit.setText("仅认证会员可见");
            } else if (showPriceType == 2) {
                //保证金不足
                tvPrice.setVisibility(View.GONE);
                tvPriceUnit.setVisibility(View.VISIBLE);
                tvPriceUnit.setTextSize(14);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("保证金不足");
            } else if (CustomizedConfigHelp.isDaChangHangCustomization(mContext, 0) && AucitonTimeStatus == 6) {
                //隐藏价格
                tvPrice.setVisibility(View.GONE);
                tvPriceUnit.setVisibility(View.VISIBLE);
                tvPriceUnit.setTextSize(14);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("***");
            } else {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(CWAuctionPriceUtils.convertAmount(price));
                tvPriceUnit.setTextSize(14);
                tvPriceUnit.setText(CWAuctionPriceUtils.convertAmountUnit(price));
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
        }
    }

}
