/*
 * Shows each similar-car record as a row in a BaseQuickAdapter list, using one row layout for
 * every item. For each row, convert wraps the holder in a new TViewHolder, which finds the row's
 * views, and then bind fills them from the record: picture, grade and plate badges, video marker,
 * name, registration month with mileage, car number and a price area. bind hides the views this
 * list leaves unused, such as owner actions, like icon, status timer, view count and tag, and
 * passes the price to update. update picks one of three presentations by the record's price
 * display type. The price icon is chosen after update from that same type.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASDetailMoreCar;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CWSimilarCarAdapter extends BaseQuickAdapter<CWASDetailMoreCar, BaseViewHolder> {

    private Context mContext;

    public CWSimilarCarAdapter(Context mContext, List<CWASDetailMoreCar> data) {
        // Every row inflates this one layout, so views this list doesn't need are hidden in bind
        // rather than left out of the layout.
        super(R.layout.cw_item_browsinghistory_and_similar_car, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, CWASDetailMoreCar similarCarInfo) {
        // A fresh TViewHolder is built on every bind, so view lookups repeat each time and nothing
        // carries over from an earlier record.
        new TViewHolder(holder).bind(similarCarInfo);
    }

    /**
     * Plain wrapper rather than a RecyclerView holder; it caches views found through the
     * BaseViewHolder and is an inner class so bind can use mContext.
     */
    public class TViewHolder {
        public BaseViewHolder holder;
        public SimpleDraweeView sdvPic;
        public TextView tvCarInfo;
        public ImageView ivVideo;
        public TextView tvStatusTimer;
        public AppCompatTextView tvCarName;
        public ImageView ivLike;
        public TextView tvPlate;
        public TextView tvCarNo;
        public TextView tvCurrPriceIntro;
        public TextView tvCurrPrice;
        public TextView tvSeeCount;
        public ImageView ivTag;
        public TextView tvOwnerSimilar;
        public LinearLayout llOwnerAction;
        public TextView tvLevel;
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

        /**
         * Every view's visibility is set on each call because the row may be recycled from another
         * record; dropping a setVisibility would leave that record's state showing.
         */
        public void bind(CWASDetailMoreCar sCar) {
            //户主操作
            llOwnerAction.setVisibility(View.GONE);
            sdvPic.setImageURI(Utils.getValidImagePath(mContext, sCar.getPrimaryImgPath(), 2));
            //等级
            String level = Utils.toString(sCar.getCarLevel()).toUpperCase();
            tvLevel.setVisibility(Utils.stringIsValid(level) ? View.VISIBLE : View.GONE);
            tvLevel.setText(level);
            //车牌
            String plate = Utils.toString(sCar.getPlate()).toUpperCase();
            tvPlate.setVisibility(Utils.stringIsValid(plate) ? View.VISIBLE : View.GONE);
            tvPlate.setText(plate);
            //视频
            boolean isVideo = Utils.stringIsValid(sCar.getVideoId());
            ivVideo.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            //状态
            tvStatusTimer.setVisibility(View.GONE);

            //车名-车系
            CWAuctionVehicleUtils.setCarName(mContext, tvCarName, CWAuctionVehicleUtils.CarNameTagInfo.from(sCar), 14.0f);

            //心
            ivLike.setVisibility(View.GONE);
            //上牌年月
            String carTypeYear = "";
            carTypeYear = DateUtil.format(sCar.getPlateFirstDate(), DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT) + "上牌";
            if (Utils.stringIsNullOrEmpty(carTypeYear)) {
                carTypeYear = "-";
            }
            //上牌年月 + 公里数
            tvCarInfo.setText(carTypeYear + " | " + FloatUtils.formatKMWithUnit(String.valueOf(sCar.getKm())));
            //车号
            tvCarNo.setVisibility(View.VISIBLE);
            tvCarNo.setText(Utils.toString(sCar.getNo()));
            // Zero for all four sides clears any compound drawable left on the car number by a
            // recycled row.
            tvCarNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            //浏览次数
            tvSeeCount.setVisibility(View.GONE);
            //当前价格
            boolean isFixedPrice = sCar.getAuctionType() == 7;
            //价格说明: 一口价 | 起拍价
            tvCurrPriceIntro.setText(isFixedPrice ? "一口价" : "起拍价");
            //一口价/起拍价
            update(isFixedPrice ? sCar.getFixedTotalAmount().doubleValue() : sCar.getMinPrice(), false, sCar.getShowPriceType());
            //无保留价或一口价图标
            int imgResource = 0;
            // When getIsWbpj is 1, an icon appears only if showPriceType is 3 and the
            // customization check returns false. Otherwise the fixed-price icon appears for
            // auction type 7. For example, isWbpj 1, auction type 7, showPriceType 3 and no
            // customization gives the first icon, not the fixed-price one. A resource of 0 clears
            // the drawable, so a recycled row never keeps an old icon.
            if (sCar.getIsWbpj() == 1) {
                boolean isCus = CustomizedConfigHelp.isDaChangHangCustomization(mContext, 0);
                if (sCar.getShowPriceType() == 3 && !isCus) {
                    imgResource = R.mipmap.icon_vehiclelist_wubaoliujia;
                }
            } else {
                imgResource = isFixedPrice ? R.mipmap.icon_vehiclelist_yikoujia : 0;
            }
            tvCurrPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgResource, 0);

            //标签
            ivTag.setVisibility(View.GONE);
        }

        //只更新当前价
        public void update(double currentPrice, boolean hasJp, int showPriceType) {
            if (showPriceType == 1) {
                tvCurrPrice.setVisibility(View.VISIBLE);
                tvCurrPrice.setTextSize(12.0f);
                tvCurrPrice.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tvCurrPrice.setText("\u4ec5\u8ba4\u8bc1\u4f1a\u5458\u53ef\u89c1");
            } else if (showPriceType == 2) {
                tvCurrPrice.setVisibility(View.VISIBLE);
                tvCurrPrice.setTextSize(14.0f);
                tvCurrPrice.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tvCurrPrice.setText("\u4fdd\u8bc1\u91d1\u4e0d\u8db3");
            } else {
                tvCurrPrice.setVisibility(View.VISIBLE);
                // Both helpers get the same raw value, so the number and its unit are derived
                // together.
                tvCurrPrice.setText(CWAuctionPriceUtils.convertAmount(currentPrice) + CWAuctionPriceUtils.convertAmountUnit(currentPrice));
                tvCurrPrice.setTextSize(14.0f);
                tvCurrPrice.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            }
        }


    }

}
