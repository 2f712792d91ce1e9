/*
 * Renders rows of a list of subscription entries. Each row shows a title, a subtitle whose commas
 * become " | " separators, and then either a strip of up to three car thumbnails with styled
 * prices or an empty-state block. The adapter registers one item type with its layout, and the
 * list framework calls convert for each row it binds, passing the entry and a reused holder. Each
 * bind sets the visibility of both blocks, and when cars exist, of each car slot, so a reused row
 * does not keep the layout of the entry it showed before. Taps on the edit and more-cars views are
 * registered as child clicks for the adapter's owner to handle.
 */
package com.beldetor.business.adapter.home;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.DPTGetPageListV3;
import com.beldetor.business.entity.auction.DPTGetPageListV3Car;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Multi-type adapter with a single registered type; an entry's reported item type must equal
 * ITEM_PRIVATE_CUSTOM to be matched to the layout registered in the constructor.
 */
public class CWPrivateCustomAdapter extends BaseMultiItemQuickAdapter<DPTGetPageListV3, BaseViewHolder> {
    /**
     * The only view type key registered; it pairs entries with the cw_item_private_custom layout.
     */
    public final static int ITEM_PRIVATE_CUSTOM = 1;

    public CWPrivateCustomAdapter(List<DPTGetPageListV3> data) {
        super(data);
        // The layout must be registered here, before any row is created, because the base adapter
        // looks up the layout for each row by its type.
        addItemType(ITEM_PRIVATE_CUSTOM, R.layout.cw_item_private_custom);
    }

    /**
     * Called by the base adapter for every row it binds. It rewrites text, visibility, sizes and
     * images from the entry each time, because the holder may have been used for another position.
     */
    @Override
    protected void convert(BaseViewHolder helper, DPTGetPageListV3 item) {
        //标题
        helper.setText(R.id.tvTitle, Utils.toString(item.getTitle()));
        //详情
        helper.setText(R.id.tvTitleInfo, Utils.toString(item.getSubTitle()).replace(",", " | "));
        //是否有车源
        boolean hasCar = item.getCarCount() > 0;
        // setGone shows the view when its flag is true and removes it from layout otherwise, so
        // only one of the two blocks is visible. The choice rests on carCount alone: a count of 0
        // or less picks the empty block even if carList has entries.
        helper.setGone(R.id.llCarList, hasCar);
        helper.setGone(R.id.llNoCarList, !hasCar);
        if (hasCar) {
            SimpleDraweeView sdvCarPic1 = helper.getView(R.id.sdvCarPic1);
            SimpleDraweeView sdvCarPic2 = helper.getView(R.id.sdvCarPic2);
            SimpleDraweeView sdvCarPic3 = helper.getView(R.id.sdvCarPic3);
            // Three equal thumbnails share the screen width minus 60dp. Example: a 1080px-wide
            // screen at density 3 gives (1080 - 180) / 3 = 300px each.
            int mWidth = (mContext.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(mContext, 60)) / 3;
            // Gives a 4:3 ratio. Dividing by 4 first truncates, so a 301px width also yields 75 *
            // 3 = 225px, and the height is always a multiple of 3.
            int mHeight = mWidth / 4 * 3;
            // Sizes are applied on every bind, before any image is set, and all three slots get
            // identical dimensions.
            ViewGroup.LayoutParams params1 = sdvCarPic1.getLayoutParams();
            params1.width = mWidth;
            params1.height = mHeight;
            sdvCarPic1.setLayoutParams(params1);
            ViewGroup.LayoutParams params2 = sdvCarPic2.getLayoutParams();
            params2.width = mWidth;
            params2.height = mHeight;
            sdvCarPic2.setLayoutParams(params2);
            ViewGroup.LayoutParams params3 = sdvCarPic3.getLayoutParams();
            params3.width = mWidth;
            params3.height = mHeight;
            sdvCarPic3.setLayoutParams(params3);
            //订阅车源 - 最多显示3辆
            DPTGetPageListV3Car car1 = null, car2 = null, car3 = null;
            //车源1
            if(Utils.listIsValid(item.getCarList()) && item.getCarList().size() > 0){
                // The first car fills slot 1. The list size checks keep each get() in range for
                // lists shorter than three.
                car1 = item.getCarList().get(0);
            }
            // A slot is shown only for a car with a positive auction item id. A null car or an id
            // of 0 leaves the slot GONE, even though carCount was positive.
            boolean showCar1 = car1 != null && car1.getAuctionItemID() > 0;
            helper.setGone(R.id.llCarPic1, showCar1);
            if(showCar1){
                sdvCarPic1.setImageURI(Utils.getValidImagePath(mContext, car1.getPrimaryImgPath(), 2));
                //价格
                String tvCarPic1 = FloatUtils.floatPrice(car1.getMinPrice()) + "万";
                // The price text is the formatted minimum price, then 万, then 起. Example: if
                // floatPrice returns "12.5", tvCarPic1 is "12.5万" (length 5) and tvCarPic2 is
                // "12.5万起" (length 6).
                String tvCarPic2 = tvCarPic1 + "起";
                Spannable textSpan =new SpannableString(tvCarPic2);
                // Covers the number only, characters [0, 4) in the example, at 16sp. Ending at
                // length - 1 leaves out the unit character.
                textSpan.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 16)), 0, tvCarPic1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Covers the unit and the suffix, [4, 6) in the example, at 12sp, so the two size
                // spans cover the whole string without overlap.
                textSpan.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 12)), tvCarPic1.length() - 1, tvCarPic2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Colors split at a different point than sizes: the number plus the unit, [0, 5),
                // take pri_color.
                textSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pri_color)), 0, tvCarPic1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Only the suffix, [5, 6), takes title_nav.
                textSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.title_nav)), tvCarPic1.length(), tvCarPic2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Bold covers the same range as the 16sp span, the digits alone.
                textSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, tvCarPic1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tvCarPic1, textSpan);
            }
            //车源2
            if(Utils.listIsValid(item.getCarList()) && item.getCarList().size() > 1){
                // Slot 2 repeats slot 1's logic with index 1. Any change to the price styling has
                // to be made in all three copies.
                car2 = item.getCarList().get(1);
            }
            boolean showCar2 = car2 != null && car2.getAuctionItemID() > 0;
            helper.setGone(R.id.llCarPic2, showCar2);
            if(showCar2){
                sdvCarPic2.setImageURI(Utils.getValidImagePath(mContext, car2.getPrimaryImgPath(), 2));
                //价格
                String tvCarPic1 = FloatUtils.floatPrice(car2.getMinPrice()) + "万";
                String tvCarPic2 = tvCarPic1 + "起";
                Spannable textSpan =new SpannableString(tvCarPic2);
                textSpan.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 16)), 0, tvCarPic1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textSpan.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 12)), tvCarPic1.length() - 1, tvCarPic2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pri_color)), 0, tvCarPic1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.title_nav)), tvCarPic1.length(), tvCarPic2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, tvCarPic1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tvCarPic2, textSpan);
            }
            //车源3
            if(Utils.listIsValid(item.getCarList()) && item.getCarList().size() > 2){
                // Slot 3 uses index 2, the last one shown; cars beyond the third appear only in
                // the count text below.
                car3 = item.getCarList().get(2);
            }
            boolean showCar3 = car3 != null && car3.getAuctionItemID() > 0;
            helper.setGone(R.id.llCarPic3, showCar3);
            if(showCar3){
                sdvCarPic3.setImageURI(Utils.getValidImagePath(mContext, car3.getPrimaryImgPath(), 2));
                //价格
                String tvCarPic1 = FloatUtils.floatPrice(car3.getMinPrice()) + "万";
                String tvCarPic2 = tvCarPic1 + "起";
                Spannable textSpan =new SpannableString(tvCarPic2);
                textSpan.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 16)), 0, tvCarPic1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textSpan.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 12)), tvCarPic1.length() - 1, tvCarPic2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pri_color)), 0, tvCarPic1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.title_nav)), tvCarPic1.length(), tvCarPic2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, tvCarPic1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tvCarPic3, textSpan);
            }
            //更多车源
            helper.setText(R.id.tvMoreCarList, String.format("共%s辆车符合订阅", Utils.toString(item.getCarCount())));
        }
        //监听
        helper.addOnClickListener(R.id.tvEdit);
        // Registers these views with the base adapter's child-click callback, so the hosting
        // screen can tell edit taps from more-cars taps by view id.
        helper.addOnClickListener(R.id.tvMoreCarList);
    }
}
