/*
 * Shows a browsing-history list of cars with sticky day headers on top of BRVAH's multi-type
 * adapter. View type 1 is a car row, filled through a fresh TViewHolder wrapper on every convert
 * call. View type 2 is a separator layout that gets no binding here. For the
 * StickyRecyclerHeadersAdapter contract, getHeaderId groups rows by the calendar day parsed from
 * each car's updateTime. onBindHeaderViewHolder then writes that row's group title into the header
 * through HeaderHolder. Rows without group data or with an unreadable time get -1, which the
 * sticky-headers library treats as having no header.
 */
package com.beldetor.business.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWSimilarCarActivity;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.aliyun.auiappserver.model.CWListType;
import com.beldetor.business.entity.user.CWBrowsingHistoryCar;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.view.randnumber.TickerUtils;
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
 * Items must report type 1 or 2 through their own item type, because BaseMultiItemQuickAdapter
 * picks the layout from the item, not from the position.
 */
public class CWBrowsingHistoryCarAdapter extends BaseMultiItemQuickAdapter<CWBrowsingHistoryCar, BaseViewHolder> implements StickyRecyclerHeadersAdapter<BaseViewHolder> {

    /**
     * Used for resources, image paths, customization checks and starting CWSimilarCarActivity from
     * a row's click.
     */
    private Context mContext;

    private static final char[] CURRENCY_LIST = TickerUtils.getDefaultListForUSCurrency();

    /**
     * Registers the layout for each view type. An item whose type is neither 1 nor 2 has no layout
     * registered here.
     */
    public CWBrowsingHistoryCarAdapter(Context context, List<CWBrowsingHistoryCar> data) {
        super(data);
        addItemType(1, R.layout.cw_item_browsinghistory_and_similar_car);
        addItemType(2, R.layout.cw_item_common_filter_separator);

        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CWBrowsingHistoryCar data) {
        // Only car rows need data bound. Separator rows keep whatever the separator layout shows.
        switch (holder.getItemViewType()) {
            case 1:
                // The wrapper only caches view lookups for this one bind. It keeps no state
                // between calls apart from the click listener it installs.
                TViewHolder tViewHolder = new TViewHolder(holder);
                tViewHolder.bind(data);
                break;
        }
    }

    /**
     * Rows on the same day must return the same id so the library draws one header for all of
     * them. parse() reads only the leading yyyy-MM-dd part and ignores any trailing time text. So
     * two entries on one day at 09:00 and 18:30 both map to that day's midnight in the default
     * time zone, and they share a header.
     */
    @Override
    public long getHeaderId(int i) {
        CWListType item = getItem(i);
        // Returns -1 when the item is missing, has no group title, or has an empty group name, so
        // ungrouped rows show no header.
        if (item == null || item.getGroupTitle() == null || Utils.stringIsNullOrEmpty(item.getGroup())){
            return -1;
        } else {
            if (!(item instanceof CWBrowsingHistoryCar)){
                return -1;
            }
            // A new formatter is built on each call, so no formatter instance is shared between
            // calls.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String time = ((CWBrowsingHistoryCar)item).getUpdateTime();
            Date date;
            try {
                date = simpleDateFormat.parse(time);
            } catch (Exception e){
                e.printStackTrace();
                return -1;
            }
            if (date == null){
                return -1;
            }
            return date.getTime();
        }
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Header views use the shared recipe_view layout. HeaderHolder looks up its child views by
        // id inside that layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipe_view, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder viewholder, int position) {
        // Guards against a header bind for a position outside the current data, for example right
        // after the list shrinks.
        if (Utils.listIsValid(getData()) && position < getData().size() && position >= 0) {
            CWBrowsingHistoryCar data = getData().get(position);

            // The incoming holder is typed as BaseViewHolder, so a new HeaderHolder is wrapped
            // around the same itemView to reach the header's child views.
            HeaderHolder headViewHolder = new HeaderHolder(viewholder.itemView);
            headViewHolder.bind(data, position);
        }
    }

    public class TViewHolder {
        public BaseViewHolder holder;

        public SimpleDraweeView sdvPic;//封面

        public TextView tvLevel;//车辆等级
        public TextView tvPlate;//车牌
        public ImageView ivVideo;//车辆视频图标
        public TextView tvStatusTimer;//预展时间显示

        public AppCompatTextView tvCarName;//车辆名称

        public ImageView ivLike;//关注图标

        public TextView tvCarInfo;//车源信息
        public TextView tvCarNo;//车辆编码
        public TextView tvSeeCount;//围观人数

        public TextView tvCurrPriceIntro;//价格说明
        public TextView tvCurrPrice;//当前价

        public ImageView ivTag;//标签图标

        public LinearLayout llOwnerAction;//所有者操作
        public TextView tvOwnerSimilar;//查同款

        public View viewSplit;

        public TViewHolder(BaseViewHolder holder) {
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

            ivTag = holder.getView(R.id.ivTag);

            llOwnerAction = holder.getView(R.id.llOwnerAction);
            tvOwnerSimilar = holder.getView(R.id.tvOwnerSimilar);

            viewSplit = holder.getView(R.id.viewSplit);
        }

        public void bind(final CWBrowsingHistoryCar data) {
            //展示图片
            sdvPic.setImageURI(Utils.getValidImagePath(mContext, data.getPrimaryImgPath(), 2));

            //车辆等级
            String level = Utils.toString(data.getCarLevel()).toUpperCase();
            // Visibility and text are both set on every bind, because a recycled row may still
            // show the previous car's level.
            tvLevel.setVisibility(Utils.stringIsValid(level) ? View.VISIBLE : View.GONE);
            tvLevel.setText(level);

            //车牌
            String plate = Utils.toString(data.getPlate()).toUpperCase();
            tvPlate.setVisibility(Utils.stringIsValid(plate) ? View.VISIBLE : View.GONE);
            tvPlate.setText(plate);

            //车辆视频
            ivVideo.setVisibility(!Utils.stringIsValid(data.getVideoId()) ? View.GONE : View.VISIBLE);

            //预展时间
            tvStatusTimer.setVisibility(View.GONE);

            //车辆标题
            {
                CWAuctionVehicleUtils.CarNameTagInfo nameTagInfo = CWAuctionVehicleUtils.CarNameTagInfo.from(data);
                CWAuctionVehicleUtils.setCarName(mContext, tvCarName, nameTagInfo, 14);
            }

            //关注
            ivLike.setVisibility(View.GONE);

            //车源信息
            String firstPlateDate = DateUtil.format(data.getPlateFirstDate(), DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT) + "上牌";
            if (Utils.stringIsNullOrEmpty(firstPlateDate)) {
                firstPlateDate = "-";
            }
            String kilometer = FloatUtils.formatKMWithUnit(String.valueOf(data.getKm()));
            String carInfo = firstPlateDate + " | " + kilometer;
            tvCarInfo.setText(carInfo);

            //车辆编码
            tvCarNo.setVisibility(View.VISIBLE);
            tvCarNo.setText(Utils.toString(data.getNo()));
            // Clears any compound drawable that a recycled view may still carry on the car number.
            tvCarNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            tvSeeCount.setVisibility(View.GONE);

            //当前价（拍卖类型7为一口价）
            boolean isOneAuction = data.getAuctionType() == 7;
            tvCurrPriceIntro.setText(isOneAuction ? "一口价" : "起拍价");
            // Auction type 7 is the fixed-price case. It shows the fixed total amount labelled as
            // a fixed price. Every other type shows the minimum (starting) price. showPriceType
            // can still replace the number with a text message inside update().
            update(isOneAuction ? data.getFixedTotalAmount() : data.getMinPrice(), false, data.getShowPriceType());

            //当前价-Icon
            @DrawableRes
            int priceIconResId = 0;
            // Cars with isWbpj == 1 get an icon only when showPriceType is 3 and the DaChangHang
            // customization is off. Other cars get the fixed-price icon only for auction type 7.
            // In all remaining cases priceIconResId stays 0, which removes the previous icon.
            if (data.getIsWbpj() == 1) {
                boolean isDaChangHang =  CustomizedConfigHelp.isDaChangHangCustomization(mContext, 0);
                if (data.getShowPriceType() == 3 && !isDaChangHang)
                    priceIconResId = R.mipmap.icon_vehiclelist_wubaoliujia;
            } else {
                if (data.getAuctionType() == 7) {
                    priceIconResId = R.mipmap.icon_vehiclelist_yikoujia;
                }
            }
            tvCurrPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, priceIconResId, 0);

            //标签图标
            ivTag.setVisibility(View.GONE);

            //查同款
            tvOwnerSimilar.setVisibility(CustomizedConfigHelp.isFengtianCustomization(mContext) ? View.GONE : View.VISIBLE);
            // The listener is replaced on each bind and captures this bind's data, so a recycled
            // row opens the similar-car page for its current auctionItemID.
            tvOwnerSimilar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CWSimilarCarActivity.class)
                            .putExtra("auctionItemID", data.getAuctionItemID());
                    mContext.startActivity(intent);
                }
            });
        }

        /**
         * Price display: showPriceType 1 shows a members-only notice at 12sp. showPriceType 2
         * shows an insufficient-deposit notice at 14sp. Any other value formats price as an amount
         * plus unit, in bold at 14sp. Each branch sets size and typeface again, because a recycled
         * view may still hold another branch's style.
         */
        public void update(double price, boolean isHammered, int showPriceType) {
            if (showPriceType == 1) {
                tvCurrPrice.setVisibility(View.VISIBLE);
                tvCurrPrice.setTextSize(12);
                tvCurrPrice.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tvCurrPrice.setText("仅认证会员可见");
                return;
            }
            if (showPriceType == 2) {
                tvCurrPrice.setVisibility(View.VISIBLE);
                tvCurrPrice.setTextSize(14);
                tvCurrPrice.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tvCurrPrice.setText("保证金不足");
                return;
            }

            tvCurrPrice.setVisibility(View.VISIBLE);
            tvCurrPrice.setText(CWAuctionPriceUtils.convertAmount(price) + CWAuctionPriceUtils.convertAmountUnit(price));
            tvCurrPrice.setTextSize(14);
            tvCurrPrice.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        }
    }

    /**
     * Header views are located once in the constructor. Both onCreateHeaderViewHolder and
     * onBindHeaderViewHolder build one around the header's itemView.
     */
    public class HeaderHolder extends BaseViewHolder {
        private LinearLayout llContent;
        private TextView tvVLine;
        private TextView tvTitle;
        private TextView tvSessionIntro;
        private TextView tvSessionCount;
        private ImageView mArrowExpandImageView;

        public HeaderHolder(View firstView) {
            super(firstView);
            llContent = firstView.findViewById(R.id.llContent);
            tvVLine = firstView.findViewById(R.id.tvVLine);
            tvTitle = firstView.findViewById(R.id.tvTitle);
            tvSessionIntro = firstView.findViewById(R.id.tvSessionIntro);
            tvSessionCount = firstView.findViewById(R.id.tvSessionCount);
            mArrowExpandImageView = firstView.findViewById(R.id.arrow_expand_imageview);
        }

        /**
         * The title is item1 of the group title pair. It stays empty when data, its group title or
         * its group name is missing, which matches the cases where getHeaderId returns -1.
         */
        public void bind(final CWBrowsingHistoryCar data, final int index) {
            String groupTitle = "";
            if (data != null && data.getGroupTitle() != null && !Utils.stringIsNullOrEmpty(data.getGroup())) {
                CWASDetailCarKeyValue keyValue = data.getGroupTitle();
                groupTitle = Utils.toString(keyValue.getItem1());
                Utils.toString(keyValue.getItem2());
            }

            // Every header gets the same fixed styling on each bind, with the extra line, session
            // texts and expand arrow all hidden.
            llContent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg2_color));
            tvVLine.setVisibility(View.GONE);
            tvTitle.setText(groupTitle);
            tvTitle.setTextSize(14);
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.title_nav));
            tvTitle.getPaint().setFakeBoldText(true);//使用FakeBold近似加粗字体
            tvSessionIntro.setVisibility(View.GONE);
            tvSessionCount.setVisibility(View.GONE);
            mArrowExpandImageView.setVisibility(View.GONE);
        }
    }
}
