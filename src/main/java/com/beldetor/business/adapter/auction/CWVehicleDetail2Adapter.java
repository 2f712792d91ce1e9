/*
 * Builds the rows of a vehicle detail page as one RecyclerView list whose rows come in seventeen
 * view types, each mapped to its own layout and holder. onCreateDefViewHolder creates the holder
 * subclass that matches the view type, and convert then casts both the holder and the generic item
 * to the concrete entity class that type expects. Simple sections are bound inline in convert.
 * Richer sections hand the work to a bind method on their holder. User actions either go out
 * through the optional OnListener callbacks or start an activity directly from the shared context.
 * Car-card rows also feed an exposure-tracking layout that reports through CWBuryingPointUtils.
 */
package com.beldetor.business.adapter.auction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehiclePictureManageActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.activity.common.CWPDFWebViewActivity;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.entity.auction.CWASDetailCarPicture;
import com.beldetor.business.entity.auction.CWASDetailCertificationRequirementValue;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.CWASDetailFreeWeiBaoValue;
import com.beldetor.business.entity.auction.CWASDetailJiChuShouXuKeyValue;
import com.beldetor.business.entity.auction.CWASDetailLevel;
import com.beldetor.business.entity.auction.CWASDetailMoreCar;
import com.beldetor.business.entity.auction.CWASDetailSXImgKeyValue;
import com.beldetor.business.entity.auction.CWASDetailSeeCarInfoKeyValue;
import com.beldetor.business.entity.auction.CWAVDetailKeyValue;
import com.aliyun.auiappserver.model.CWListType;
import com.beldetor.business.entity.home.BannerListEntity;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.view.CustomImageSpan;
import com.beldetor.business.view.randnumber.TickerUtils;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.exposure.ExposureLayout;
import com.beldetor.library.util.exposure.IExposureCallback;
import com.beldetor.library.util.exposure.entity.ExposureConst;
import com.beldetor.library.util.exposure.entity.ExposureData;
import com.beldetor.library.view.convenientbanner.ConvenientBanner;
import com.beldetor.library.view.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 车辆详情
 * <p/>
 * 1.title 标题
 * 2.line 分割线
 * 3.intro 文字介绍
 * 4.charging_standard 充电标准
 * 5.level 一体化
 * 6.level235 普通
 * 7.free_weibao 上一次免费微保情况
 * 8.certification_requirements 强制报废认证要求
 * 9.jichu_shouxu 基础手续
 * 10.car_config 车辆配置
 * 11.see_car_info 看车信息
 * 12.more_car 更多车辆推荐
 */
public class CWVehicleDetail2Adapter<T extends CWListType> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    /**
     * 标题
     */
    public static final int FLAG_ITEM_TITLE = 1;
    /**
     * 分割线
     */
    public static final int FLAG_ITEM_LINE = 2;
    /**
     * 文字介绍
     */
    public static final int FLAG_ITEM_INTRO = 3;
    /**
     * 充电标准
     */
    public static final int FLAG_ITEM_CHARGING_STANDARD = 4;
    /**
     * 一体化等级
     */
    public static final int FLAG_ITEM_LEVEL = 5;
    /**
     * 普通等级
     */
    public static final int FLAG_ITEM_LEVEL_235 = 6;
    /**
     * 免费微保
     */
    public static final int FLAG_ITEM_FREE_WEIBAO = 7;
    /**
     * 强制报废认证要求
     */
    public static final int FLAG_ITEM_CERTIFICATION_REQUIREMENTS = 8;
    /**
     * 基础手续
     */
    public static final int FLAG_ITEM_JICHU_SHOUXU = 9;
    /**
     * 车辆配置
     */
    public static final int FLAG_ITEM_CAR_CONFIG = 10;
    /**
     * 看车信息
     */
    public static final int FLAG_ITEM_SEE_CAR_INFO = 11;
    /**
     * 更多车辆推荐
     */
    public static final int FLAG_ITEM_MORE_CAR = 12;
    /**
     * 打包车辆
     */
    public static final int FLAG_ITEM_PACKAGE_CAR = 13;
    /**
     * 维保服务
     */
    public static final int FLAG_ITEM_WEIBAO_SERVICE = 14;
    /**
     * 证件照片（图片轮播）
     */
    public static final int FLAG_ITEM_CERTIFICATE_IMGS = 15;
    /**
     * 新能源信息
     */
    public static final int FLAG_ITEM_XIN_NENG_YUAN = 16;
    /**
     * 动力电池
     */
    public static final int FLAG_ITEM_BATTERY_CONFIG = 17;

    /**
     * Shared by the outer adapter and every inner holder to resolve colors, convert dp and sp to
     * pixels, read the current user and call startActivity, so it must stay valid while rows are
     * bound.
     */
    private Context mContext;
    /**
     * May be null; every click handler that forwards to it checks for null first, so a null
     * listener simply turns those taps into no-ops.
     */
    private OnListener mOnListener;

    private static final char[] CURRENCY_LIST = TickerUtils.getDefaultListForUSCurrency();

    /**
     * Registers a layout for each view type before any row is created; the base adapter uses these
     * mappings, and onCreateDefViewHolder below must keep the same type-to-layout pairs so that
     * the holder subclass finds the view ids it looks up.
     */
    public CWVehicleDetail2Adapter(List<T> data, Context context, OnListener onListener) {
        super(data);

        // Each item's view type picks the layout here; an item whose type has no mapping gets no
        // registered layout for its row, so every FLAG_ITEM constant needs a line in this list.
        addItemType(FLAG_ITEM_TITLE, R.layout.cw_item_avd_title);
        addItemType(FLAG_ITEM_LINE, R.layout.cw_item_avd_line);
        addItemType(FLAG_ITEM_INTRO, R.layout.cw_item_avd_intro);
        addItemType(FLAG_ITEM_CHARGING_STANDARD, R.layout.cw_item_avd_charging_standard);
        addItemType(FLAG_ITEM_LEVEL, R.layout.cw_item_avd_level);
        addItemType(FLAG_ITEM_LEVEL_235, R.layout.cw_item_avd_level_235);
        addItemType(FLAG_ITEM_FREE_WEIBAO, R.layout.cw_item_avd_free_weibao);
        addItemType(FLAG_ITEM_CERTIFICATION_REQUIREMENTS, R.layout.cw_item_avd_certification_requirements);
        addItemType(FLAG_ITEM_JICHU_SHOUXU, R.layout.cw_item_avd_jichu_shouxu);
        addItemType(FLAG_ITEM_CAR_CONFIG, R.layout.cw_item_avd_car_config);
        addItemType(FLAG_ITEM_SEE_CAR_INFO, R.layout.cw_item_avd_see_car_info);
        addItemType(FLAG_ITEM_MORE_CAR, R.layout.cw_item_avd_more_car);
        addItemType(FLAG_ITEM_PACKAGE_CAR, R.layout.cw_item_avd_package_car);
        addItemType(FLAG_ITEM_WEIBAO_SERVICE, R.layout.cw_item_avd_weibo_service);
        addItemType(FLAG_ITEM_CERTIFICATE_IMGS, R.layout.cw_item_avd_certificate_imgs);
        addItemType(FLAG_ITEM_XIN_NENG_YUAN, R.layout.cw_item_xin_neng_yuan);
        addItemType(FLAG_ITEM_BATTERY_CONFIG, R.layout.cw_item_avd_battery_config);

        // Stored after super(data) because the inner holder constructors, such as the certificate
        // banner's height calculation, read mContext and only run later when rows are created.
        mContext = context;
        mOnListener = onListener;
    }

    /**
     * Asks FullSpanUtil to give FLAG_ITEM_TITLE rows the full span when the list is laid out as a
     * grid, so section titles are not squeezed into one column.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, FLAG_ITEM_TITLE);
    }

    /**
     * Paired with onAttachedToRecyclerView; this per-holder hook applies the same full-span
     * treatment to title rows as each one is attached.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, FLAG_ITEM_TITLE);
    }

    /**
     * Returns a typed holder per view type so that convert can cast the holder safely; a mismatch
     * between this switch and the constructor's addItemType list would lead to a
     * ClassCastException or missing views in convert.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case FLAG_ITEM_TITLE:
                return new ItemTitleViewHolder(getItemView(R.layout.cw_item_avd_title, parent));
            case FLAG_ITEM_LINE:
                return new ItemLineViewHolder(getItemView(R.layout.cw_item_avd_line, parent));
            case FLAG_ITEM_INTRO:
                return new ItemIntroViewHolder(getItemView(R.layout.cw_item_avd_intro, parent));
            case FLAG_ITEM_CHARGING_STANDARD:
                return new ItemChargingStandardViewHolder(getItemView(R.layout.cw_item_avd_charging_standard, parent));
            case FLAG_ITEM_LEVEL:
                return new ItemLevelViewHolder(getItemView(R.layout.cw_item_avd_level, parent));
            case FLAG_ITEM_LEVEL_235:
                return new ItemLevel235ViewHolder(getItemView(R.layout.cw_item_avd_level_235, parent));
            case FLAG_ITEM_FREE_WEIBAO:
                return new ItemFreeWeiBaoViewHolder(getItemView(R.layout.cw_item_avd_free_weibao, parent));
            case FLAG_ITEM_CERTIFICATION_REQUIREMENTS:
                return new ItemCertificationRequirementsViewHolder(getItemView(R.layout.cw_item_avd_certification_requirements, parent));
            case FLAG_ITEM_JICHU_SHOUXU:
                return new ItemJiChuShouXuViewHolder(getItemView(R.layout.cw_item_avd_jichu_shouxu, parent));
            case FLAG_ITEM_CAR_CONFIG:
                return new ItemCarConfigViewHolder(getItemView(R.layout.cw_item_avd_car_config, parent));
            case FLAG_ITEM_SEE_CAR_INFO:
                return new ItemSeeCarInfoViewHolder(getItemView(R.layout.cw_item_avd_see_car_info, parent));
            case FLAG_ITEM_MORE_CAR:
                return new ItemMoreCarViewHolder(getItemView(R.layout.cw_item_avd_more_car, parent));
            case FLAG_ITEM_PACKAGE_CAR:
                return new ItemPackageCarViewHolder(getItemView(R.layout.cw_item_avd_package_car, parent));
            case FLAG_ITEM_WEIBAO_SERVICE:
                return new ItemWeiBaoServiceViewHolder(getItemView(R.layout.cw_item_avd_weibo_service, parent));
            case FLAG_ITEM_CERTIFICATE_IMGS:
                return new ItemCertificateImgsViewHolder(getItemView(R.layout.cw_item_avd_certificate_imgs, parent));
            case FLAG_ITEM_XIN_NENG_YUAN:
                return new ItemXinNengYuanViewHolder(getItemView(R.layout.cw_item_xin_neng_yuan, parent));
            case FLAG_ITEM_BATTERY_CONFIG:
                return new ItemBatteryConfigViewHolder(getItemView(R.layout.cw_item_avd_battery_config, parent));
        }

        // Types not listed above fall back to the base adapter's default holder, which convert's
        // switch then ignores because no case matches.
        return super.onCreateDefViewHolder(parent, viewType);
    }

    /**
     * Called for every row bind; it dispatches on the holder's view type and assumes the item is
     * of the matching entity class, such as CWASDetailCarKeyValue for titles, lines, intros,
     * charging standard and car config, or CWASDetailLevel for both level types.
     */
    @Override
    protected void convert(final BaseViewHolder holder, T item) {
        List<T> list = getItems();
        // Nothing is bound when the adapter's data list is empty or invalid, so rows keep whatever
        // a recycled holder last showed.
        if (!Utils.listIsValid(list)) return;

        // The view type comes from the holder rather than the item, which is why the item casts
        // below rely on the item and its holder having been created for the same type.
        int index = holder.getItemViewType();
        switch (index) {
            case FLAG_ITEM_TITLE:
                ItemTitleViewHolder itemTitleViewHolder = (ItemTitleViewHolder) holder;
                CWASDetailCarKeyValue titleKeyValue = (CWASDetailCarKeyValue) item;

                // getItemBgColor must return a color resource id, because ContextCompat.getColor
                // throws on an unknown id and this call sits outside any try; it runs before the
                // empty check, so hidden titles still get their background set.
                itemTitleViewHolder.llContent.setBackgroundColor(ContextCompat.getColor(mContext, titleKeyValue.getItemBgColor()));

                // Holders are recycled, so an empty first text hides all four parts explicitly and
                // returns early; the right text and click setup below are skipped for such rows.
                if (Utils.stringIsNullOrEmpty(titleKeyValue.getItem1())) {
                    itemTitleViewHolder.viewTopLine.setVisibility(View.GONE);
                    itemTitleViewHolder.llContent.setVisibility(View.GONE);
                    itemTitleViewHolder.viewBottomBorder.setVisibility(View.GONE);
                    itemTitleViewHolder.viewBottomLine.setVisibility(View.GONE);
                    return;
                }

                // The top divider depends only on the item's flag, while the content block is
                // forced visible again in case a recycled holder had hidden it.
                itemTitleViewHolder.viewTopLine.setVisibility(titleKeyValue.isShowTopSplit() ? View.VISIBLE : View.GONE);
                itemTitleViewHolder.llContent.setVisibility(View.VISIBLE);

                // Type 10 shows the title with a question icon on the right, 5dp from the text,
                // and makes the title clickable.
                if (titleKeyValue.getType() == 10) {
                    itemTitleViewHolder.tvTitle.setText(Utils.toString(titleKeyValue.getItem1()));
                    itemTitleViewHolder.tvTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(mContext, 5));
                    itemTitleViewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_question, 0);
                    itemTitleViewHolder.tvTitle.setClickable(true);

                    // Routes taps on tvTitle to the adapter's child-click listener, where the
                    // caller can tell which row was tapped by its position.
                    holder.addOnClickListener(R.id.tvTitle);
                } else if (titleKeyValue.getType() == 11) {
                    String tvTitle1 = Utils.toString(titleKeyValue.getItem1());
                    String tvTitle2 = Utils.toString(titleKeyValue.getItem2());
                    String formatTitle2 = String.format("%s%s", tvTitle1, tvTitle2);
                    Spannable spannable = new SpannableString(formatTitle2);
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.title_nav)), 0, tvTitle1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)), tvTitle1.length(), formatTitle2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 16)), 0, tvTitle1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 13)), tvTitle1.length(), formatTitle2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    itemTitleViewHolder.tvTitle.setText(spannable);
                    itemTitleViewHolder.tvTitle.setClickable(false);
                    itemTitleViewHolder.tvTitle.setCompoundDrawablePadding(0);
                    itemTitleViewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    itemTitleViewHolder.tvTitle.setText(Utils.toString(titleKeyValue.getItem1()));
                    itemTitleViewHolder.tvTitle.setClickable(false);
                    itemTitleViewHolder.tvTitle.setCompoundDrawablePadding(0);
                    itemTitleViewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // The right-hand text shows only when item2 is valid and the type is not 11,
                // because type 11 has already folded item2 into the title itself.
                boolean isValidTvRight = (titleKeyValue.getType() != 11 && Utils.stringIsValid(titleKeyValue.getItem2()));
                itemTitleViewHolder.tvRight.setVisibility(isValidTvRight ? View.VISIBLE : View.GONE);
                if (isValidTvRight) {
                    itemTitleViewHolder.tvRight.setText(Utils.toString(titleKeyValue.getItem2()));
                    // An invalid color resource id makes ContextCompat.getColor throw; the
                    // exception is swallowed, so the right text keeps whatever color it had
                    // before.
                    try {
                        itemTitleViewHolder.tvRight.setTextColor(ContextCompat.getColor(mContext, titleKeyValue.getItem2Color()));
                    } catch (Exception e) {
                    }
                }

                // The bottom border is always hidden for titles; only the thinner bottom line
                // follows the item's showBottomLine flag.
                itemTitleViewHolder.viewBottomBorder.setVisibility(View.GONE);
                itemTitleViewHolder.viewBottomLine.setVisibility(titleKeyValue.isShowBottomLine() ? View.VISIBLE : View.GONE);

                break;
            case FLAG_ITEM_LINE:
                ItemLineViewHolder itemLineViewHolder = (ItemLineViewHolder) holder;
                CWASDetailCarKeyValue lineKeyValue = (CWASDetailCarKeyValue) item;

                // A divider row carries no data beyond whether its bottom line shows.
                itemLineViewHolder.viewBottomLine.setVisibility(lineKeyValue.isShowBottomLine() ? View.VISIBLE : View.GONE);

                break;
            case FLAG_ITEM_INTRO:
                ItemIntroViewHolder itemIntroViewHolder = (ItemIntroViewHolder) holder;
                CWASDetailCarKeyValue introKeyValue = (CWASDetailCarKeyValue) item;

                // The intro text is item1 alone; Utils.toString turns a missing value into text so
                // setText never receives null from here.
                itemIntroViewHolder.tvIntro.setText(Utils.toString(introKeyValue.getItem1()));

                itemIntroViewHolder.viewBottomLine.setVisibility(introKeyValue.isShowBottomLine() ? View.VISIBLE : View.GONE);

                break;
            case FLAG_ITEM_CHARGING_STANDARD:
                ItemChargingStandardViewHolder itemChargingStandardViewHolder = (ItemChargingStandardViewHolder) holder;
                CWASDetailCarKeyValue chargingStandardKeyValue = (CWASDetailCarKeyValue) item;

                // Visibility, padding, colors and sizes are all set on every bind, so a recycled
                // holder cannot carry over styling; setTextSize with a plain float is taken in sp.
                itemChargingStandardViewHolder.tvName.setVisibility(View.VISIBLE);
                itemChargingStandardViewHolder.tvName.setPadding(DisplayUtil.dip2px(mContext, 20), DisplayUtil.dip2px(mContext, 5),
                        DisplayUtil.dip2px(mContext, 20), DisplayUtil.dip2px(mContext, 5));
                itemChargingStandardViewHolder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.title_nav));
                itemChargingStandardViewHolder.tvName.setTextSize(14);
                itemChargingStandardViewHolder.tvName.setText(Utils.toString(chargingStandardKeyValue.getItem1()));

                itemChargingStandardViewHolder.tvFirst.setVisibility(View.VISIBLE);
                itemChargingStandardViewHolder.tvFirst.setLineSpacing(5, 1.0f);
                // Only the last child of the charging-standard group gets 20dp of bottom padding,
                // which closes off the block; the other rows sit flush.
                itemChargingStandardViewHolder.tvFirst.setPadding(DisplayUtil.dip2px(mContext, 20), 0, DisplayUtil.dip2px(mContext, 20),
                        chargingStandardKeyValue.isLastChild() ? DisplayUtil.dip2px(mContext, 20) : 0);
                // The value text uses a different color resource from the name above it, read
                // through the Resources API rather than ContextCompat.
                itemChargingStandardViewHolder.tvFirst.setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                itemChargingStandardViewHolder.tvFirst.setTextSize(14);
                itemChargingStandardViewHolder.tvFirst.setText(Utils.toString(chargingStandardKeyValue.getItem2()));

                itemChargingStandardViewHolder.viewBottomLine.setVisibility(chargingStandardKeyValue.isShowBottomLine() ? View.VISIBLE : View.GONE);

                break;
            case FLAG_ITEM_LEVEL:
                ItemLevelViewHolder itemLevelViewHolder = (ItemLevelViewHolder) holder;
                CWASDetailLevel levelKeyValue = (CWASDetailLevel) item;

                // Becomes true only if at least one star row (WG or NS) is shown, and it decides
                // the separator and the content block below.
                boolean layoutLevelIsValid = false;
                // Star rows appear only for items where isBeldetorCheck is 1. Star i is selected
                // when the level is at least i, so level 3 shows three selected and two normal,
                // level 0 shows none, and anything above 5 shows all five.
                if (levelKeyValue.getIsBeldetorCheck() == 1) {
                    // The bubble tag shows only when bubbleType is 2 and a name is present; the
                    // text is set even when the tag is hidden, which is harmless because the view
                    // is gone.
                    boolean isPaoShuiChe = (levelKeyValue.getBubbleType() == 2 && Utils.stringIsValid(levelKeyValue.getBubbleTypeName()));
                    itemLevelViewHolder.tvPaoShuiChe.setVisibility(isPaoShuiChe ? View.VISIBLE : View.GONE);
                    itemLevelViewHolder.tvPaoShuiChe.setText(Utils.toString(levelKeyValue.getBubbleTypeName()));

                    // The WG star row follows getIsSWG; when the row is hidden, its stars are left
                    // as they were because they cannot be seen.
                    itemLevelViewHolder.llWG.setVisibility(levelKeyValue.getIsSWG() == 1 ? View.VISIBLE : View.GONE);
                    if (levelKeyValue.getIsSWG() == 1) {
                        itemLevelViewHolder.ivWGStar1.setImageResource(levelKeyValue.getWgCarLevel() >= 1 ? R.mipmap.cw_car_level_134_star_selected : R.mipmap.cw_car_level_134_star_normal);
                        itemLevelViewHolder.ivWGStar2.setImageResource(levelKeyValue.getWgCarLevel() >= 2 ? R.mipmap.cw_car_level_134_star_selected : R.mipmap.cw_car_level_134_star_normal);
                        itemLevelViewHolder.ivWGStar3.setImageResource(levelKeyValue.getWgCarLevel() >= 3 ? R.mipmap.cw_car_level_134_star_selected : R.mipmap.cw_car_level_134_star_normal);
                        itemLevelViewHolder.ivWGStar4.setImageResource(levelKeyValue.getWgCarLevel() >= 4 ? R.mipmap.cw_car_level_134_star_selected : R.mipmap.cw_car_level_134_star_normal);
                        itemLevelViewHolder.ivWGStar5.setImageResource(levelKeyValue.getWgCarLevel() >= 5 ? R.mipmap.cw_car_level_134_star_selected : R.mipmap.cw_car_level_134_star_normal);

                        layoutLevelIsValid = true;
                    }

                    // The NS row works like the WG row but reads getIsSNS and getNsCarLevel.
                    itemLevelViewHolder.llNS.setVisibility(levelKeyValue.getIsSNS() == 1 ? View.VISIBLE : View.GONE);
                    if (levelKeyValue.getIsSNS() == 1) {
                        itemLevelViewHolder.ivNSStar1.setImageResource(levelKeyValue.getNsCarLevel() >= 1 ? R.mipmap.cw_car_level_134_star_selected : R.mipmap.cw_car_level_134_star_normal);
                        itemLevelViewHolder.ivNSStar2.setImageResource(levelKeyValue.getNsCarLevel() >= 2 ? R.mipmap.cw_car_level_134_star_selected : R.mipmap.cw_car_level_134_star_normal);
                        itemLevelViewHolder.ivNSStar3.setImageResource(levelKeyValue.getNsCarLevel() >= 3 ? R.mipmap.cw_car_level_134_star_selected : R.mipmap.cw_car_level_134_star_normal);
                        itemLevelViewHolder.ivNSStar4.setImageResource(levelKeyValue.getNsCarLevel() >= 4 ? R.mipmap.cw_car_level_134_star_selected : R.mipmap.cw_car_level_134_star_normal);
                        itemLevelViewHolder.ivNSStar5.setImageResource(levelKeyValue.getNsCarLevel() >= 5 ? R.mipmap.cw_car_level_134_star_selected : R.mipmap.cw_car_level_134_star_normal);

                        layoutLevelIsValid = true;
                    }
                } else {
                    // For items without the check, all three star-related views are hidden so that
                    // a recycled holder from a checked item cannot leak its rows.
                    itemLevelViewHolder.tvPaoShuiChe.setVisibility(View.GONE);
                    itemLevelViewHolder.llWG.setVisibility(View.GONE);
                    itemLevelViewHolder.llNS.setVisibility(View.GONE);
                }

                // The ZH description is independent of the check flag, so an unchecked item can
                // still show only its description.
                boolean zhIntroIsValid = Utils.stringIsValid(levelKeyValue.getZhCarLevelDescribe());
                itemLevelViewHolder.tvZHIntroContent.setVisibility(zhIntroIsValid ? View.VISIBLE : View.GONE);
                if (zhIntroIsValid) {
                    itemLevelViewHolder.tvZHIntroContent.setText(Utils.toString(levelKeyValue.getZhCarLevelDescribe()));
                }

                // The separator between the stars and the description appears only when both are
                // visible; with just one of them it would dangle.
                itemLevelViewHolder.viewLevelInstructionsSplit.setVisibility((layoutLevelIsValid && zhIntroIsValid) ? View.VISIBLE : View.GONE);
                // The whole content block hides when neither stars nor description are visible,
                // for example an unchecked item with no description.
                itemLevelViewHolder.llContent.setVisibility((layoutLevelIsValid || zhIntroIsValid) ? View.VISIBLE : View.GONE);

                // The image area is shown when tcImgList has entries, but the picture itself comes
                // from tcLocalPath; with no local path a bundled default image is shown instead.
                boolean layoutLevelImgIsValid = Utils.listIsValid(levelKeyValue.getTcImgList());
                itemLevelViewHolder.layoutLevelImg.setVisibility(layoutLevelImgIsValid ? View.VISIBLE : View.GONE);
                if (layoutLevelImgIsValid) {
                    if (Utils.stringIsValid(levelKeyValue.getTcLocalPath())) {
                        String imgUrl = Utils.getValidImagePath(mContext, levelKeyValue.getTcLocalPath(), 0);
                        itemLevelViewHolder.sdvLevelPic.setImageURI(Uri.parse(imgUrl));
                    } else {
                        itemLevelViewHolder.sdvLevelPic.setImageResource(R.mipmap.cw_av_detail_level_img_def);
                    }
                }

                itemLevelViewHolder.viewBottomLine.setVisibility(levelKeyValue.isShowBottomLine() ? View.VISIBLE : View.GONE);

                // Both the image frame and the picture are registered for child clicks on every
                // bind, whether or not they are visible, so the caller's click handler sees either
                // id.
                holder.addOnClickListener(R.id.layoutLevelImg);
                holder.addOnClickListener(R.id.sdvLevelPic);

                break;
            case FLAG_ITEM_LEVEL_235:
                ItemLevel235ViewHolder itemLevel235ViewHolder = (ItemLevel235ViewHolder) holder;
                CWASDetailLevel level235KeyValue = (CWASDetailLevel) item;

                // Same bubble rule as the FLAG_ITEM_LEVEL row, but here the result also counts
                // toward showing the content block.
                boolean isPaoShuiChe = (level235KeyValue.getBubbleType() == 2 && Utils.stringIsValid(level235KeyValue.getBubbleTypeName()));
                itemLevel235ViewHolder.tvPaoShuiChe.setVisibility(isPaoShuiChe ? View.VISIBLE : View.GONE);
                itemLevel235ViewHolder.tvPaoShuiChe.setText(Utils.toString(level235KeyValue.getBubbleTypeName()));

                // Each grade is a string that is shown as given; a grade's row appears only when
                // its string is valid, with no numeric parsing.
                boolean isWG = Utils.stringIsValid(level235KeyValue.getWgGrade());
                itemLevel235ViewHolder.llWG.setVisibility(isWG ? View.VISIBLE : View.GONE);
                itemLevel235ViewHolder.tvWGScore.setText(Utils.toString(level235KeyValue.getWgGrade()));

                boolean isGJ = Utils.stringIsValid(level235KeyValue.getGjGrade());
                itemLevel235ViewHolder.llGJ.setVisibility(isGJ ? View.VISIBLE : View.GONE);
                itemLevel235ViewHolder.tvGJLevel.setText(Utils.toString(level235KeyValue.getGjGrade()));

                boolean isNS = Utils.stringIsValid(level235KeyValue.getNsGrade());
                itemLevel235ViewHolder.llNS.setVisibility(isNS ? View.VISIBLE : View.GONE);
                itemLevel235ViewHolder.tvNSScore.setText(Utils.toString(level235KeyValue.getNsGrade()));

                // The grade strip hides when none of the three grades is present.
                boolean llLevelIsValid = (isWG || isGJ || isNS);
                itemLevel235ViewHolder.llLevel.setVisibility(llLevelIsValid ? View.VISIBLE : View.GONE);

                boolean tvInstructionsIsValid = Utils.stringIsValid(level235KeyValue.getZhCarLevelDescribe());
                itemLevel235ViewHolder.tvInstructions.setVisibility(tvInstructionsIsValid ? View.VISIBLE : View.GONE);
                itemLevel235ViewHolder.tvInstructions.setText(Utils.toString(level235KeyValue.getZhCarLevelDescribe()));

                // The separator needs both a grade row and a description, matching the rule used
                // in the other level layout.
                itemLevel235ViewHolder.viewLevelInstructionsSplit.setVisibility((llLevelIsValid && tvInstructionsIsValid) ? View.VISIBLE : View.GONE);

                // Unlike the FLAG_ITEM_LEVEL row, the bubble tag alone is enough to keep the
                // content block visible here.
                itemLevel235ViewHolder.llContent.setVisibility((isPaoShuiChe || isWG || isGJ || isNS || tvInstructionsIsValid) ? View.VISIBLE : View.GONE);

                // Same image rule as the other level layout: the list decides visibility and
                // tcLocalPath decides the picture.
                boolean layoutLevelImgIsValid2 = Utils.listIsValid(level235KeyValue.getTcImgList());
                itemLevel235ViewHolder.layoutLevelImg.setVisibility(layoutLevelImgIsValid2 ? View.VISIBLE : View.GONE);
                if (layoutLevelImgIsValid2) {
                    if (Utils.stringIsValid(level235KeyValue.getTcLocalPath())) {
                        String imgUrl = Utils.getValidImagePath(mContext, level235KeyValue.getTcLocalPath(), 0);
                        itemLevel235ViewHolder.sdvLevelPic.setImageURI(Uri.parse(imgUrl));
                    } else {
                        itemLevel235ViewHolder.sdvLevelPic.setImageResource(R.mipmap.cw_av_detail_level_img_def);
                    }
                }

                itemLevel235ViewHolder.viewBottomLine.setVisibility(level235KeyValue.isShowBottomLine() ? View.VISIBLE : View.GONE);

                // The three question areas next to the grades and the image are all exposed to the
                // caller as child clicks; the caller tells them apart by view id.
                holder.addOnClickListener(R.id.rlWGQuestion235);
                holder.addOnClickListener(R.id.rlGJQuestion235);
                holder.addOnClickListener(R.id.rlNSQuestion235);
                holder.addOnClickListener(R.id.layoutLevelImg);
                holder.addOnClickListener(R.id.sdvLevelPic);

                break;
            case FLAG_ITEM_FREE_WEIBAO:
                ItemFreeWeiBaoViewHolder itemFreeWeiBaoViewHolder = (ItemFreeWeiBaoViewHolder) holder;
                CWASDetailFreeWeiBaoValue freeWeiBaoKeyValue = (CWASDetailFreeWeiBaoValue) item;

                // Last visit date and mileage are shown as the entity supplies them, with no date
                // or number formatting.
                itemFreeWeiBaoViewHolder.tvWeiBaoLastJinDianDate.setText(Utils.toString(freeWeiBaoKeyValue.getLastJinDianDate()));
                itemFreeWeiBaoViewHolder.tvWeiBaoLastLiCheng.setText(Utils.toString(freeWeiBaoKeyValue.getLastLiCheng()));

                itemFreeWeiBaoViewHolder.viewBottomLine.setVisibility(freeWeiBaoKeyValue.isShowBottomLine() ? View.VISIBLE : View.GONE);

                break;
            case FLAG_ITEM_CERTIFICATION_REQUIREMENTS:
                ItemCertificationRequirementsViewHolder itemCertificationRequirementsViewHolder = (ItemCertificationRequirementsViewHolder) holder;
                CWASDetailCertificationRequirementValue certificationRequirementKeyValue = (CWASDetailCertificationRequirementValue) item;

                // Two independent texts; each one's visibility follows its own validity, and the
                // line between them needs both.
                boolean tvQZBaoFeiIntroIsValid = Utils.stringIsValid(certificationRequirementKeyValue.getBfcStatusName());
                boolean tvIntroIsValid = Utils.stringIsValid(certificationRequirementKeyValue.getCertificationRequirement());
                itemCertificationRequirementsViewHolder.tvQZBaoFeiIntro.setVisibility(tvQZBaoFeiIntroIsValid ? View.VISIBLE : View.GONE);
                itemCertificationRequirementsViewHolder.tvQZBaoFeiIntro.setText(Utils.toString(certificationRequirementKeyValue.getBfcStatusName()));

                // Example: a status name with no requirement text shows only tvQZBaoFeiIntro, with
                // no line under it.
                itemCertificationRequirementsViewHolder.viewIntroTopLine.setVisibility((tvQZBaoFeiIntroIsValid && tvIntroIsValid) ? View.VISIBLE : View.GONE);

                itemCertificationRequirementsViewHolder.tvIntro.setVisibility(tvIntroIsValid ? View.VISIBLE : View.GONE);
                itemCertificationRequirementsViewHolder.tvIntro.setText(Utils.toString(certificationRequirementKeyValue.getCertificationRequirement()));

                // The transfer block is driven by a boolean flag rather than by its texts, so it
                // can show even with empty title and content.
                boolean showTransfer = certificationRequirementKeyValue.isShowTransfer();

                // The line above the transfer block appears only when something is shown above it
                // and the transfer block itself is visible.
                itemCertificationRequirementsViewHolder.viewTransferTopLine.setVisibility((tvQZBaoFeiIntroIsValid || tvIntroIsValid) && showTransfer ? View.VISIBLE : View.GONE);

                itemCertificationRequirementsViewHolder.tvTransferTitle.setVisibility(showTransfer ? View.VISIBLE : View.GONE);
                itemCertificationRequirementsViewHolder.tvTransferContent.setVisibility(showTransfer ? View.VISIBLE : View.GONE);
                if (showTransfer) {
                    itemCertificationRequirementsViewHolder.tvTransferTitle.setText(Utils.toString(certificationRequirementKeyValue.getTransferTitle()));
                    itemCertificationRequirementsViewHolder.tvTransferContent.setText(Utils.toString(certificationRequirementKeyValue.getTransferContent()));
                }

                // Each section decides its own bottom line from the item, which lets the list
                // builder control dividers between sections.
                itemCertificationRequirementsViewHolder.viewBottomLine.setVisibility(certificationRequirementKeyValue.isShowBottomLine() ? View.VISIBLE : View.GONE);

                break;
            case FLAG_ITEM_JICHU_SHOUXU:
                ItemJiChuShouXuViewHolder itemJiChuShouXuViewHolder = (ItemJiChuShouXuViewHolder) holder;
                CWASDetailJiChuShouXuKeyValue jiChuShouXuKeyValue = (CWASDetailJiChuShouXuKeyValue) item;

                // Sides get 16dp and the top 5dp. The bottom is 20dp for the group's last child
                // and 10dp for the others, which spaces the rows and closes the block.
                int padding = DisplayUtil.dip2px(mContext, 16);
                itemJiChuShouXuViewHolder.llContent.setPadding(padding, DisplayUtil.dip2px(mContext, 5), padding, jiChuShouXuKeyValue.isLastChild() ? DisplayUtil.dip2px(mContext, 20) : DisplayUtil.dip2px(mContext, 10));

                // Three fixed title and intro pairs A, B and C are always filled; each title's
                // color comes from a resource id on the item, so those ids must be valid or
                // getColor throws.
                String tvAIntro = Utils.toString(jiChuShouXuKeyValue.getItemA2());
                itemJiChuShouXuViewHolder.tvATitle.setText(Utils.toString(jiChuShouXuKeyValue.getItemA1()));
                itemJiChuShouXuViewHolder.tvATitle.setTextColor(ContextCompat.getColor(mContext, jiChuShouXuKeyValue.getItemA1ColorId()));
                itemJiChuShouXuViewHolder.tvAIntro.setText(tvAIntro);

                String tvBIntro = Utils.toString(jiChuShouXuKeyValue.getItemB2());
                itemJiChuShouXuViewHolder.tvBTitle.setText(Utils.toString(jiChuShouXuKeyValue.getItemB1()));
                itemJiChuShouXuViewHolder.tvBTitle.setTextColor(ContextCompat.getColor(mContext, jiChuShouXuKeyValue.getItemB1ColorId()));
                itemJiChuShouXuViewHolder.tvBIntro.setText(tvBIntro);

                String tvCIntro = Utils.toString(jiChuShouXuKeyValue.getItemC2());
                itemJiChuShouXuViewHolder.tvCTitle.setText(Utils.toString(jiChuShouXuKeyValue.getItemC1()));
                itemJiChuShouXuViewHolder.tvCTitle.setTextColor(ContextCompat.getColor(mContext, jiChuShouXuKeyValue.getItemC1ColorId()));
                itemJiChuShouXuViewHolder.tvCIntro.setText(tvCIntro);

                itemJiChuShouXuViewHolder.viewBottomLine.setVisibility(jiChuShouXuKeyValue.isShowBottomLine() ? View.VISIBLE : View.GONE);

                break;
            case FLAG_ITEM_CAR_CONFIG:
                ItemCarConfigViewHolder itemCarConfigViewHolder = (ItemCarConfigViewHolder) holder;
                CWASDetailCarKeyValue carConfigKeyValue = (CWASDetailCarKeyValue) item;

                // item1 feeds the GaiZhuang block and item2 the XuanZhuang block; each block shows
                // only when its text is valid.
                boolean tvGaiZhuangConfigIsValid = Utils.stringIsValid(carConfigKeyValue.getItem1());
                boolean tvXuanZhuangConfigIsValid = Utils.stringIsValid(carConfigKeyValue.getItem2());
                itemCarConfigViewHolder.llGaiZhuangConfig.setVisibility(tvGaiZhuangConfigIsValid ? View.VISIBLE : View.GONE);
                if (tvGaiZhuangConfigIsValid) {
                    itemCarConfigViewHolder.tvGaiZhuangConfig.setText(Utils.toString(carConfigKeyValue.getItem1()));
                }

                // The divider under the first block shows only when the second block follows it.
                itemCarConfigViewHolder.viewGaiZhuangConfigBottomLine.setVisibility((tvGaiZhuangConfigIsValid && tvXuanZhuangConfigIsValid) ? View.VISIBLE : View.GONE);

                itemCarConfigViewHolder.llXuanZhuangConfig.setVisibility(tvXuanZhuangConfigIsValid ? View.VISIBLE : View.GONE);
                if (tvXuanZhuangConfigIsValid) {
                    itemCarConfigViewHolder.tvXuanZhuangConfig.setText(Utils.toString(carConfigKeyValue.getItem2()));
                }

                itemCarConfigViewHolder.viewBottomLine.setVisibility(carConfigKeyValue.isShowBottomLine() ? View.VISIBLE : View.GONE);

                break;
            case FLAG_ITEM_SEE_CAR_INFO:
                ItemSeeCarInfoViewHolder itemSeeCarInfoViewHolder = (ItemSeeCarInfoViewHolder) holder;
                CWASDetailSeeCarInfoKeyValue seeCarInfo = (CWASDetailSeeCarInfoKeyValue) item;

                //联系方式
                boolean tvContactAddressIsValid = Utils.stringIsValid(seeCarInfo.getContactAddress());
                // The contact block is needed when either an address or a phone number is valid.
                boolean tvContactMobileIsValid = Utils.stringIsValid(seeCarInfo.getContactTel());
                boolean llContactIsValid = (tvContactAddressIsValid || tvContactMobileIsValid);

                // With contact info the content gets 5dp top and bottom padding, otherwise 20dp;
                // the later setPadding on llContent in this case replaces these values.
                int llContentLeft = DisplayUtil.dip2px(mContext, 16);
                int llContentRight = DisplayUtil.dip2px(mContext, 16);
                int llContentTop = llContactIsValid ? DisplayUtil.dip2px(mContext, 5) : DisplayUtil.dip2px(mContext, 20);
                int llContentBottom = llContactIsValid ? DisplayUtil.dip2px(mContext, 5) : DisplayUtil.dip2px(mContext, 20);
                //llContent
                itemSeeCarInfoViewHolder.llContent.setPadding(llContentLeft, llContentTop, llContentRight, llContentBottom);

                itemSeeCarInfoViewHolder.llContact.setVisibility(llContactIsValid ? View.VISIBLE : View.GONE);

                // The contact-user line is always hidden in this layout.
                itemSeeCarInfoViewHolder.tvContactUser.setVisibility(View.GONE);

                if (llContactIsValid) {
                    // With only a phone number, the address line shows a fixed placeholder text in
                    // the auxiliary color instead of the address.
                    itemSeeCarInfoViewHolder.tvContactAddress.setText(tvContactAddressIsValid ? Utils.toString(seeCarInfo.getContactAddress()) : "暂无详细地址");
                    itemSeeCarInfoViewHolder.tvContactAddress.setTextColor(ContextCompat.getColor(mContext, tvContactAddressIsValid ? R.color.title_nav : R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));

                    // Navigation needs a real address, so it hides when only the phone number is
                    // present; its child click is still registered.
                    itemSeeCarInfoViewHolder.tvContactNavigation.setVisibility(tvContactAddressIsValid ? View.VISIBLE : View.GONE);
                    holder.addOnClickListener(R.id.tvContactNavigation);

                    // The phone action hides when there is no phone number; the caller receives
                    // taps through the child-click id tvContactMobile.
                    itemSeeCarInfoViewHolder.tvContactMobile.setVisibility(tvContactMobileIsValid ? View.VISIBLE : View.GONE);
                    holder.addOnClickListener(R.id.tvContactMobile);

                    // The small split between navigation and phone shows only when both actions
                    // are visible.
                    itemSeeCarInfoViewHolder.viewNavigationMobileSplit.setVisibility((tvContactAddressIsValid && tvContactMobileIsValid) ? View.VISIBLE : View.GONE);
                }

                // The logistics block is driven by a flag on the item, not by whether a city or
                // fee is present.
                boolean llLogisticsServiceIsValid = seeCarInfo.isShowLogisticsService();

                itemSeeCarInfoViewHolder.viewLogisticsServiceTopLine.setVisibility((llContactIsValid && llLogisticsServiceIsValid) ? View.VISIBLE : View.GONE);

                itemSeeCarInfoViewHolder.llLogisticsService.setVisibility(llLogisticsServiceIsValid ? View.VISIBLE : View.GONE);
                if (llLogisticsServiceIsValid) {
                    // The text is built in four growing steps so that their lengths mark the span
                    // edges. For city "Hefei" and fee "500": info1 is the 7-character prefix plus
                    // "Hefei" (length 12), info2 adds a 5-character phrase (17), info3 adds the
                    // fee (20) and info4 adds the closing mark (21).
                    String tvLogisticsServiceInfo1 = String.format("%s%s", "车辆物流运输至", Utils.toString(seeCarInfo.getLogisticsServiceDestinationCity()));
                    String tvLogisticsServiceInfo2 = String.format("%s，预计费用", tvLogisticsServiceInfo1);
                    String tvLogisticsServiceInfo3 = String.format("%s%s", tvLogisticsServiceInfo2, Utils.toString(seeCarInfo.getLogisticsServiceFee()));
                    String tvLogisticsServiceInfo4 = String.format("%s。", tvLogisticsServiceInfo3);
                    Spannable spannable = new SpannableString(tvLogisticsServiceInfo4);
                    // Following the example above, chars 0 to 7 (the fixed prefix) and 12 to 17
                    // use the title color, 7 to 12 (city) and 17 to 20 (fee) use the primary
                    // color, and 20 to 21 (the closing mark) uses the title color again.
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.title_nav)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.pri_color)), 7, tvLogisticsServiceInfo1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.title_nav)), tvLogisticsServiceInfo1.length(), tvLogisticsServiceInfo2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.pri_color)), tvLogisticsServiceInfo2.length(), tvLogisticsServiceInfo3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.title_nav)), tvLogisticsServiceInfo3.length(), tvLogisticsServiceInfo4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    itemSeeCarInfoViewHolder.tvLogisticsServiceInfo.setText(spannable);

                    // A new listener is set on each bind; it forwards the tap to onWuLiu when a
                    // listener exists.
                    itemSeeCarInfoViewHolder.llLogisticsService.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnListener != null) {
                                mOnListener.onWuLiu(v);
                            }
                        }
                    });
                }

                // This second setPadding replaces the earlier one, so the row ends with no side
                // padding, 5dp top, and a 15dp bottom only when the logistics block is hidden.
                int llContentLeft2 = 0;
                int llContentRight2 = 0;
                int llContentTop2 = DisplayUtil.dip2px(mContext, 5);
                int llContentBottom2 = llLogisticsServiceIsValid ? 0 : DisplayUtil.dip2px(mContext, 15);
                //llContent
                itemSeeCarInfoViewHolder.llContent.setPadding(llContentLeft2, llContentTop2, llContentRight2, llContentBottom2);

                // The bottom line follows the item's flag as in the other sections.
                itemSeeCarInfoViewHolder.viewBottomLine.setVisibility(seeCarInfo.isShowBottomLine() ? View.VISIBLE : View.GONE);

                break;
            case FLAG_ITEM_MORE_CAR:
                ItemMoreCarViewHolder itemMoreCarViewHolder = (ItemMoreCarViewHolder) holder;
                CWASDetailMoreCar moreCar = (CWASDetailMoreCar) item;
                // The car-card row binds itself; the item must be a CWASDetailMoreCar.
                itemMoreCarViewHolder.bind(moreCar);
                break;
            case FLAG_ITEM_PACKAGE_CAR:
                ItemPackageCarViewHolder itemPackageCarViewHolder = (ItemPackageCarViewHolder) holder;
                CWASCarGetPageListComplete packageCar = (CWASCarGetPageListComplete) item;
                // Package-car rows expect a CWASCarGetPageListComplete item, a list-page entity
                // rather than a detail key/value item.
                itemPackageCarViewHolder.bind(packageCar);
                break;
            case FLAG_ITEM_WEIBAO_SERVICE:
                ItemWeiBaoServiceViewHolder itemWeiBaoServiceViewHolder = (ItemWeiBaoServiceViewHolder) holder;
                CWASDetailComplete detailComplete = (CWASDetailComplete) item;

                // The maintenance-service, new-energy and battery sections all bind from the same
                // CWASDetailComplete entity, each reading different fields.
                itemWeiBaoServiceViewHolder.bind(detailComplete);
                break;
            case FLAG_ITEM_CERTIFICATE_IMGS:
                ItemCertificateImgsViewHolder itemCertificateImgsViewHolder = (ItemCertificateImgsViewHolder) holder;
                CWASDetailSXImgKeyValue value = (CWASDetailSXImgKeyValue) item;

                // The certificate picture row expects a CWASDetailSXImgKeyValue holding the image
                // list, its total count and the site URL prefix.
                itemCertificateImgsViewHolder.bind(value);
                break;
            case FLAG_ITEM_XIN_NENG_YUAN:
                ItemXinNengYuanViewHolder itemXinNengYuanViewHolder = (ItemXinNengYuanViewHolder) holder;
                CWASDetailComplete item1 = (CWASDetailComplete) item;
                // Binds the new-energy section from the complete detail entity.
                itemXinNengYuanViewHolder.bind(item1);
                break;
            case FLAG_ITEM_BATTERY_CONFIG:
                ItemBatteryConfigViewHolder itemBatteryConfigViewHolder = (ItemBatteryConfigViewHolder) holder;
                CWASDetailComplete item2 = (CWASDetailComplete) item;
                // Binds the battery configuration grid from the same detail entity.
                itemBatteryConfigViewHolder.bind(item2);
                break;
        }
    }

    /**
     * 获得当前items
     *
     * @return items
     */
    public List<T> getItems() {
        // Returns the base adapter's live data list rather than a copy, so changes made through it
        // affect what the adapter shows.
        return getData();
    }

    //region viewholders

    class ItemTitleViewHolder extends BaseViewHolder {
        public View viewTopLine;
        public LinearLayout llContent;
        public TextView tvTitle;
        public TextView tvRight;
        public View viewBottomBorder;
        public View viewBottomLine;

        /**
         * Caches the title row's views once, so convert does not repeat findViewById on every
         * bind.
         */
        public ItemTitleViewHolder(View itemView) {
            super(itemView);

            viewTopLine = itemView.findViewById(R.id.viewTopLine);
            llContent = itemView.findViewById(R.id.llContent);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvRight = itemView.findViewById(R.id.tvRight);
            viewBottomBorder = itemView.findViewById(R.id.viewBottomBorder);
            viewBottomLine = itemView.findViewById(R.id.viewBottomLine);
        }
    }

    class ItemLineViewHolder extends BaseViewHolder {
        public View viewBottomLine;

        /**
         * The divider row only needs its bottom line view.
         */
        public ItemLineViewHolder(View itemView) {
            super(itemView);

            viewBottomLine = itemView.findViewById(R.id.viewBottomLine);
        }
    }

    class ItemIntroViewHolder extends BaseViewHolder {
        public LinearLayout llContent;
        public TextView tvIntro;
        public View viewBottomLine;

        /**
         * llContent is looked up but convert only touches the text and the bottom line.
         */
        public ItemIntroViewHolder(View itemView) {
            super(itemView);

            llContent = itemView.findViewById(R.id.llContent);
            tvIntro = itemView.findViewById(R.id.tvIntro);
            viewBottomLine = itemView.findViewById(R.id.viewBottomLine);
        }
    }

    class ItemChargingStandardViewHolder extends BaseViewHolder {
        public TextView tvName;
        public TextView tvFirst;
        public View viewBottomLine;

        /**
         * Holds the name and value texts that convert restyles on every bind.
         */
        public ItemChargingStandardViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            tvFirst = itemView.findViewById(R.id.tvFirst);
            viewBottomLine = itemView.findViewById(R.id.viewBottomLine);
        }
    }

    class ItemLevelViewHolder extends BaseViewHolder {
        private LinearLayout llContent;
        public TextView tvPaoShuiChe;
        public LinearLayout llWG;
        public ImageView ivWGStar1;
        public ImageView ivWGStar2;
        public ImageView ivWGStar3;
        public ImageView ivWGStar4;
        public ImageView ivWGStar5;
        public LinearLayout llNS;
        public ImageView ivNSStar1;
        public ImageView ivNSStar2;
        public ImageView ivNSStar3;
        public ImageView ivNSStar4;
        public ImageView ivNSStar5;
        public View viewLevelInstructionsSplit;
        public TextView tvZHIntroContent;

        public View layoutLevelImg;
        public SimpleDraweeView sdvLevelPic;

        public View viewBottomLine;

        /**
         * Star ImageViews are kept one field per star, and convert sets each one's image by
         * comparing the level against its index from 1 to 5.
         */
        public ItemLevelViewHolder(View itemView) {
            super(itemView);

            llContent = itemView.findViewById(R.id.llContent);
            tvPaoShuiChe = itemView.findViewById(R.id.tvPaoShuiChe);
            llWG = itemView.findViewById(R.id.llWG);
            ivWGStar1 = itemView.findViewById(R.id.ivWGStar1);
            ivWGStar2 = itemView.findViewById(R.id.ivWGStar2);
            ivWGStar3 = itemView.findViewById(R.id.ivWGStar3);
            ivWGStar4 = itemView.findViewById(R.id.ivWGStar4);
            ivWGStar5 = itemView.findViewById(R.id.ivWGStar5);
            llNS = itemView.findViewById(R.id.llNS);
            ivNSStar1 = itemView.findViewById(R.id.ivNSStar1);
            ivNSStar2 = itemView.findViewById(R.id.ivNSStar2);
            ivNSStar3 = itemView.findViewById(R.id.ivNSStar3);
            ivNSStar4 = itemView.findViewById(R.id.ivNSStar4);
            ivNSStar5 = itemView.findViewById(R.id.ivNSStar5);
            viewLevelInstructionsSplit = itemView.findViewById(R.id.viewLevelInstructionsSplit);
            tvZHIntroContent = itemView.findViewById(R.id.tvZHIntroContent);

            layoutLevelImg = itemView.findViewById(R.id.layoutLevelImg);
            // The picture is looked up inside layoutLevelImg rather than the whole row, so the
            // layout must nest sdvLevelPic under that container.
            sdvLevelPic = layoutLevelImg.findViewById(R.id.sdvLevelPic);

            viewBottomLine = itemView.findViewById(R.id.viewBottomLine);
        }
    }

    class ItemLevel235ViewHolder extends BaseViewHolder {
        public LinearLayout llContent;
        public TextView tvPaoShuiChe;
        public LinearLayout llLevel;
        public LinearLayout llWG;
        public TextView tvWGScore;
        public LinearLayout llGJ;
        public TextView tvGJLevel;
        public LinearLayout llNS;
        public TextView tvNSScore;
        public View viewLevelInstructionsSplit;
        public TextView tvInstructions;

        public View layoutLevelImg;
        public SimpleDraweeView sdvLevelPic;

        public View viewBottomLine;

        /**
         * Holds the three grade rows (WG, GJ, NS) with their text values, plus the description and
         * image views.
         */
        public ItemLevel235ViewHolder(View itemView) {
            super(itemView);

            llContent = itemView.findViewById(R.id.llContent);
            tvPaoShuiChe = itemView.findViewById(R.id.tvPaoShuiChe);
            llLevel = itemView.findViewById(R.id.llLevel);
            llWG = itemView.findViewById(R.id.llWG);
            tvWGScore = itemView.findViewById(R.id.tvWGScore);
            llGJ = itemView.findViewById(R.id.llGJ);
            tvGJLevel = itemView.findViewById(R.id.tvGJLevel);
            llNS = itemView.findViewById(R.id.llNS);
            tvNSScore = itemView.findViewById(R.id.tvNSScore);
            viewLevelInstructionsSplit = itemView.findViewById(R.id.viewLevelInstructionsSplit);
            tvInstructions = itemView.findViewById(R.id.tvInstructions);

            layoutLevelImg = itemView.findViewById(R.id.layoutLevelImg);
            // Same nesting rule as the other level holder: sdvLevelPic must sit inside
            // layoutLevelImg.
            sdvLevelPic = layoutLevelImg.findViewById(R.id.sdvLevelPic);

            viewBottomLine = itemView.findViewById(R.id.viewBottomLine);
        }
    }

    class ItemFreeWeiBaoViewHolder extends BaseViewHolder {
        public LinearLayout llContent;
        public TextView tvWeiBaoLastJinDianDate;
        public TextView tvWeiBaoLastLiCheng;
        public View viewBottomLine;

        /**
         * Holds the two text fields for the last visit date and mileage.
         */
        public ItemFreeWeiBaoViewHolder(View itemView) {
            super(itemView);

            llContent = itemView.findViewById(R.id.llContent);
            tvWeiBaoLastJinDianDate = itemView.findViewById(R.id.tvWeiBaoLastJinDianDate);
            tvWeiBaoLastLiCheng = itemView.findViewById(R.id.tvWeiBaoLastLiCheng);

            viewBottomLine = itemView.findViewById(R.id.viewBottomLine);
        }
    }

    class ItemCertificationRequirementsViewHolder extends BaseViewHolder {
        public TextView tvQZBaoFeiIntro;
        public View viewIntroTopLine;
        public TextView tvIntro;
        public View viewTransferTopLine;
        public TextView tvTransferTitle;
        public TextView tvTransferContent;
        public View viewBottomLine;

        /**
         * Holds the status and requirement texts plus the transfer block and the two lines that
         * convert toggles.
         */
        public ItemCertificationRequirementsViewHolder(View itemView) {
            super(itemView);

            tvQZBaoFeiIntro = itemView.findViewById(R.id.tvQZBaoFeiIntro);
            viewIntroTopLine = itemView.findViewById(R.id.viewIntroTopLine);
            tvIntro = itemView.findViewById(R.id.tvIntro);

            viewTransferTopLine = itemView.findViewById(R.id.viewTransferTopLine);
            tvTransferTitle = itemView.findViewById(R.id.tvTransferTitle);
            tvTransferContent = itemView.findViewById(R.id.tvTransferContent);

            viewBottomLine = itemView.findViewById(R.id.viewBottomLine);
        }
    }

    class ItemJiChuShouXuViewHolder extends BaseViewHolder {
        public LinearLayout llContent;
        public TextView tvATitle;
        public TextView tvAIntro;
        public TextView tvBTitle;
        public TextView tvBIntro;
        public TextView tvCTitle;
        public TextView tvCIntro;
        public View viewBottomLine;

        /**
         * The A, B and C title and intro pairs map one-to-one to the ItemA, ItemB and ItemC
         * getters on the entity.
         */
        public ItemJiChuShouXuViewHolder(View itemView) {
            super(itemView);

            llContent = itemView.findViewById(R.id.llContent);

            tvATitle = itemView.findViewById(R.id.tvATitle);
            tvAIntro = itemView.findViewById(R.id.tvAIntro);

            tvBTitle = itemView.findViewById(R.id.tvBTitle);
            tvBIntro = itemView.findViewById(R.id.tvBIntro);

            tvCTitle = itemView.findViewById(R.id.tvCTitle);
            tvCIntro = itemView.findViewById(R.id.tvCIntro);

            viewBottomLine = itemView.findViewById(R.id.viewBottomLine);
        }
    }

    class ItemCarConfigViewHolder extends BaseViewHolder {
        public LinearLayout llGaiZhuangConfig;
        public TextView tvGaiZhuangConfig;
        public View viewGaiZhuangConfigBottomLine;

        public LinearLayout llXuanZhuangConfig;
        public TextView tvXuanZhuangConfig;
        public View viewBottomLine;

        /**
         * The GaiZhuang and XuanZhuang blocks with the divider between them.
         */
        public ItemCarConfigViewHolder(View itemView) {
            super(itemView);

            llGaiZhuangConfig = itemView.findViewById(R.id.llGaiZhuangConfig);
            tvGaiZhuangConfig = itemView.findViewById(R.id.tvGaiZhuangConfig);
            viewGaiZhuangConfigBottomLine = itemView.findViewById(R.id.viewGaiZhuangConfigBottomLine);

            llXuanZhuangConfig = itemView.findViewById(R.id.llXuanZhuangConfig);
            tvXuanZhuangConfig = itemView.findViewById(R.id.tvXuanZhuangConfig);
            viewBottomLine = itemView.findViewById(R.id.viewBottomLine);
        }
    }

    class ItemSeeCarInfoViewHolder extends BaseViewHolder {
        public LinearLayout llContent;

        public LinearLayout llContact;
        public TextView tvContactUser;
        public TextView tvContactAddress;
        public TextView tvContactNavigation;
        public View viewNavigationMobileSplit;
        public TextView tvContactMobile;

        public View viewLogisticsServiceTopLine;
        public LinearLayout llLogisticsService;
        public TextView tvLogisticsServiceSearch;
        public TextView tvLogisticsServiceInfo;
        public View viewBottomLine;

        /**
         * Views for the contact and logistics blocks; tvLogisticsServiceSearch is looked up here
         * but not set by convert.
         */
        public ItemSeeCarInfoViewHolder(View itemView) {
            super(itemView);

            llContent = itemView.findViewById(R.id.llContent);

            llContact = itemView.findViewById(R.id.llContact);
            tvContactUser = itemView.findViewById(R.id.tvContactUser);
            tvContactAddress = itemView.findViewById(R.id.tvContactAddress);
            tvContactNavigation = itemView.findViewById(R.id.tvContactNavigation);
            viewNavigationMobileSplit = itemView.findViewById(R.id.viewNavigationMobileSplit);
            tvContactMobile = itemView.findViewById(R.id.tvContactMobile);

            viewLogisticsServiceTopLine = itemView.findViewById(R.id.viewLogisticsServiceTopLine);
            llLogisticsService = itemView.findViewById(R.id.llLogisticsService);
            tvLogisticsServiceSearch = itemView.findViewById(R.id.tvLogisticsServiceSearch);
            tvLogisticsServiceInfo = itemView.findViewById(R.id.tvLogisticsServiceInfo);

            viewBottomLine = itemView.findViewById(R.id.viewBottomLine);
        }
    }

    class ItemMoreCarViewHolder extends BaseViewHolder {
        /**
         * Wraps the card so that visibility time can be measured; bind configures it with the tag
         * data and thresholds.
         */
        public ExposureLayout exposureLayout;
        private View viewSplit;
        private LinearLayout llRoot;
        private TextView tvLevel;
        private TextView tvPlate;
        private SimpleDraweeView sdvPic;
        private ImageView ivVideo;
        private TextView tvStatusTimer;
        private AppCompatTextView tvCarName;
        private ImageView ivLike;
        private TextView tvCarInfo;
        private TextView tvPrice;
        private TextView tvPriceUnit;
        private ImageView ivTag;
        private TextView tvAuctionCount;
        private TextView tvSeeCount;
        private View viewBottomLine;

        /**
         * Caches all card views once; bind fills them on each use.
         */
        public ItemMoreCarViewHolder(View convertView) {
            super(convertView);

            exposureLayout = convertView.findViewById(R.id.exposureLayout);

            viewSplit = convertView.findViewById(R.id.viewSplit);

            llRoot = convertView.findViewById(R.id.llRoot);
            tvLevel = convertView.findViewById(R.id.tvLevel);
            tvPlate = convertView.findViewById(R.id.tvPlate);

            sdvPic = convertView.findViewById(R.id.sdvPic);
            ivVideo = convertView.findViewById(R.id.ivVideo);
            tvStatusTimer = convertView.findViewById(R.id.tvStatusTimer);

            tvCarName = convertView.findViewById(R.id.tvCarName);
            ivLike = convertView.findViewById(R.id.ivLike);
            tvCarInfo = convertView.findViewById(R.id.tvCarInfo);

            tvPrice = convertView.findViewById(R.id.tvPrice);
            tvPriceUnit = convertView.findViewById(R.id.tvPriceUnit);
            ivTag = convertView.findViewById(R.id.ivTag);
            tvAuctionCount = convertView.findViewById(R.id.tvAuctionCount);
            tvSeeCount = convertView.findViewById(R.id.tvSeeCount);

            viewBottomLine = convertView.findViewById(R.id.viewBottomLine);
        }

        /**
         * @param car 车辆信息
         */
        public void bind(CWASDetailMoreCar car) {
            // Sets up exposure reporting first and then fills the card. The current user may be
            // absent, in which case the dealer id falls back to 0, as the auction item id does for
            // a null car.
            CWAccount currAccount = UserUtils.getCurrUser(mContext);
            ExposureData exposureData = new ExposureData();
            exposureData.setAuctionItemID(car != null ? car.getAuctionItemID() : 0);
            exposureData.setDealerID(currAccount != null ? currAccount.getUserID() : 0);
            // Source type 10 marks exposures coming from this recommendation card, while package
            // cars use 16, so the reporting side can tell the two apart.
            exposureData.setSourceType(10);
            // The shared ExposureConst ratio and time limit decide how much of the card must be
            // visible, and for how long, before onShow fires.
            exposureLayout.setBuryingPointExposure(true);
            exposureLayout.setTag(exposureData);
            exposureLayout.setShowRatio(ExposureConst.showRatio);
            exposureLayout.setTimeLimit(ExposureConst.timeLimit);
            // The callback is replaced on each bind. It reads the data back from the view's tag
            // instead of capturing it, so a recycled card reports the data from its latest bind.
            exposureLayout.setExposureCallback(new IExposureCallback() {
                @Override
                public void onShow(View view, long beginExposureTime, long endExposureTime) {
                    try {
                        // The tag is checked for type before the cast, and any failure in
                        // reporting is printed and swallowed so that it cannot break scrolling.
                        Object tag = view != null ? view.getTag() : null;
                        if (tag != null && tag instanceof ExposureData) {
                            ExposureData exposureData = (ExposureData) tag;
                            CWBuryingPointUtils.Companion.get().carExposure(exposureData, beginExposureTime, endExposureTime);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //left title
            //等级
            String carLevel = Utils.toString(car.getCarLevel()).toUpperCase();
            //region 等级图标
            switch (carLevel) {
                // Because the level was uppercased, "b" shows as "B"; only A to G show the badge,
                // and any other value, including empty, hides it.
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
            //endregion
            tvPlate.setVisibility(View.VISIBLE);
            // The plate is forced visible on every bind, so a recycled card always shows this
            // line.
            tvPlate.setText(Utils.toString(car.getPlate()));

            //pic
            sdvPic.setImageURI(Utils.getValidImagePath(mContext, car.getPrimaryImgPath(), 2));

            //是否有视频
            ivVideo.setVisibility(Utils.stringIsValid(car.getVideoId()) ? View.VISIBLE : View.GONE);


            //tittle left
            tvStatusTimer.setVisibility(View.GONE);

            //center
            //carName
            CWAuctionVehicleUtils.setCarName(mContext, tvCarName, CWAuctionVehicleUtils.CarNameTagInfo.from(car), 14f);

            //carInfo
            String plateFirstDate = DateUtil.format(car.getPlateFirstDate(), DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT);
            // The first registration date, formatted as year and month, gets a fixed suffix and is
            // joined with the formatted mileage by " | " into one line.
            String tvPlateDate = plateFirstDate + "上牌";
            String tvKM = FloatUtils.formatKMWithUnit(String.valueOf(car.getKm()));
            tvPlateDate = Utils.stringIsNullOrEmpty(tvPlateDate) ? "-" : tvPlateDate;
            tvCarInfo.setText(tvPlateDate + " | " + tvKM);

            //price
            update(car.getAuctionType() == 7 ? car.getFixedTotalAmount().doubleValue() : car.getMinPrice(), false, car.getShowPriceType());
            // The icon to the right of the price unit: when isWbpj is 1 this branch wins even for
            // auctionType 7, and it shows an icon only for showPriceType 3 outside the DaChangHang
            // customization; otherwise auctionType 7 gets its own icon, and everything else gets
            // none.
            int priceUnitRightID = 0;
            if (car.getIsWbpj() == 1) {
                boolean isDCH = CustomizedConfigHelp.isDaChangHangCustomization(mContext, 0);
                priceUnitRightID = car.getShowPriceType() == 3 && !isDCH ? R.mipmap.icon_vehiclelist_wubaoliujia : 0;
            } else if (car.getAuctionType() == 7) {
                priceUnitRightID = R.mipmap.icon_vehiclelist_yikoujia;
            }
            // Passing 0 for the right drawable clears any icon left from a previous bind.
            tvPriceUnit.setCompoundDrawablesWithIntrinsicBounds(0, 0, priceUnitRightID, 0);

            // The free-maintenance tag shows only when getIsMfwb is 1; the image is set only when
            // the tag is shown.
            boolean ivTagIsValid = car.getIsMfwb() == 1;
            ivTag.setVisibility(ivTagIsValid ? View.VISIBLE : View.GONE);
            if (ivTagIsValid) {
                ivTag.setImageResource(R.mipmap.icon_vehiclelist_freeweibao);
            }

            //bottom
            viewBottomLine.setVisibility(car.isShowBottomLine() ? View.VISIBLE : View.GONE);
        }

        /**
         * Shows either a price or a status message. priceStatus 1 and 2 hide the number and reuse
         * the unit view for a fixed message; any other value shows the amount split into number
         * and unit by CWAuctionPriceUtils.
         */
        public void update(double amount, boolean isAnimation, int priceStatus) {
            // Status 1 shows a 12sp, non-bold message. The fake-bold flag is cleared here because
            // this same view may have been styled bold by status 2 earlier.
            if (priceStatus == 1) {//1.仅认证会员可见
                tvPrice.setVisibility(View.GONE);
                tvPriceUnit.setVisibility(View.VISIBLE);
                tvPriceUnit.setTextSize(12);
                tvPriceUnit.getPaint().setFakeBoldText(false);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tvPriceUnit.setText("仅认证会员可见");
                return;
            }
            // Status 2 shows a 14sp bold message in the unit view and returns before the price is
            // restored.
            if (priceStatus == 2) {//2.保证金不足
                tvPrice.setVisibility(View.GONE);
                tvPriceUnit.setVisibility(View.VISIBLE);
                tvPriceUnit.setTextSize(14);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("保证金不足");
                return;
            }

            // The price view must be made visible again because a recycled holder may have hidden
            // it for status 1 or 2; the unit goes back to 14sp normal weight.
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(CWAuctionPriceUtils.convertAmount(amount));
            tvPriceUnit.setTextSize(14);
            tvPriceUnit.setText(CWAuctionPriceUtils.convertAmountUnit(amount));
            tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }
    }

    class ItemPackageCarViewHolder extends BaseViewHolder {
        /**
         * The exposure wrapper for the package-car card, configured in bind like the
         * recommendation card but with source type 16.
         */
        public ExposureLayout exposureLayout;

        public LinearLayout llContent;
        public TextView tvLevel;
        public TextView tvPlate;
        public SimpleDraweeView sdvPic;
        public TextView tvStatusTimer;
        public TextView tvCarName;
        public ImageView ivLike;
        public TextView tvCarInfo;
        public TextView tvPrice;
        public TextView tvPriceUnit;
        public TextView tvAuctionCount;
        public TextView tvSeeCount;

        private View viewBottomLine;

        /**
         * Caches the package-car card views; ivLike is hidden in bind and the price views are
         * reused for the lot number.
         */
        public ItemPackageCarViewHolder(View itemView) {
            super(itemView);

            exposureLayout = itemView.findViewById(R.id.exposureLayout);

            llContent = itemView.findViewById(R.id.llContent);
            tvLevel = itemView.findViewById(R.id.tvLevel);
            tvPlate = itemView.findViewById(R.id.tvPlate);
            sdvPic = itemView.findViewById(R.id.sdvPic);
            tvStatusTimer = itemView.findViewById(R.id.tvStatusTimer);

            tvCarName = itemView.findViewById(R.id.tvCarName);
            ivLike = itemView.findViewById(R.id.ivLike);
            tvCarInfo = itemView.findViewById(R.id.tvCarInfo);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvPriceUnit = itemView.findViewById(R.id.tvPriceUnit);

            tvAuctionCount = itemView.findViewById(R.id.tvAuctionCount);
            tvSeeCount = itemView.findViewById(R.id.tvSeeCount);

            viewBottomLine = itemView.findViewById(R.id.viewBottomLine);
        }

        /**
         * Mirrors ItemMoreCarViewHolder.bind for exposure tracking, then fills the card with a
         * name badge, the lot number in place of the price, and bid and view counts.
         */
        public void bind(CWASCarGetPageListComplete complete) {
            CWAccount currAccount = UserUtils.getCurrUser(mContext);
            ExposureData exposureData = new ExposureData();
            exposureData.setAuctionItemID(complete != null ? complete.getAuctionItemID() : 0);
            exposureData.setDealerID(currAccount != null ? currAccount.getUserID() : 0);
            // 16 identifies package-car exposures, as distinct from the 10 used by recommendation
            // cards.
            exposureData.setSourceType(16);
            exposureLayout.setBuryingPointExposure(true);
            exposureLayout.setTag(exposureData);
            exposureLayout.setShowRatio(ExposureConst.showRatio);
            exposureLayout.setTimeLimit(ExposureConst.timeLimit);
            exposureLayout.setExposureCallback(new IExposureCallback() {
                @Override
                public void onShow(View view, long beginExposureTime, long endExposureTime) {
                    try {
                        Object tag = view != null ? view.getTag() : null;
                        if (tag != null && tag instanceof ExposureData) {
                            ExposureData exposureData = (ExposureData) tag;
                            CWBuryingPointUtils.Companion.get().carExposure(exposureData, beginExposureTime, endExposureTime);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //region 等级图标
            String carLevel = Utils.toString(complete.getCarLevel()).toUpperCase();
            // Same badge rule as the other car card: after uppercasing, only A to G show.
            switch (carLevel) {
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
            //endregion

            tvPlate.setText(Utils.toString(complete.getPlate()));

            //pic
            sdvPic.setImageURI(Utils.getValidImagePath(mContext, complete.getPrimaryImgPath(), 1));

            //tittle left
            tvStatusTimer.setVisibility(View.GONE);

            //center

            //carName
            if (complete.getSgLevel() <= 0 && complete.getIsZhiYing() != 1 && complete.getIsCarZhiJian() != 1 && complete.getIsAuthentication() != 1) {
                // With no accident level and none of the three flags set, the name is plain text
                // with no leading icon.
                tvCarName.setText(Utils.toString(complete.getCarName()));
            } else {
                // When an accident level is present it decides the icon: levels 1 to 5 each map to
                // their own icon, and a level above 5 leaves resourceId at 0.
                int resourceId = 0;
                if (complete.getSgLevel() > 0) {
                    switch (complete.getSgLevel()) {
                        case 1:
                            resourceId = R.mipmap.icon_sglevel_low_list;
                            break;
                        case 2:
                            resourceId = R.mipmap.icon_sglevel_average_list;
                            break;
                        case 3:
                            resourceId = R.mipmap.icon_sglevel_medium_list;
                            break;
                        case 4:
                            resourceId = R.mipmap.icon_sglevel_high_list;
                            break;
                        case 5:
                            resourceId = R.mipmap.icon_sglevel_highrisk_list;
                            break;
                        default:
                            break;
                    }
                } else {
                    // Without an accident level the flags are checked in order: ZhiYing first,
                    // then CarZhiJian, and otherwise the authentication icon, which is the only
                    // way left into this branch.
                    if (complete.getIsZhiYing() == 1) {
                        resourceId = R.mipmap.icon_zhiying_list;
                    } else if (complete.getIsCarZhiJian() == 1) {
                        resourceId = R.mipmap.icon_chezhijian_list;
                    } else {
                        resourceId = R.mipmap.icon_renzhengche_list;
                    }
                }

                // "[smile]" is exactly 7 characters, so the image span over 0 to 7 replaces it
                // with the icon; the two tabs put a gap between the icon and the name.
                String carName = String.format("\t\t%s", Utils.toString(complete.getCarName()));
                SpannableString spannableString = new SpannableString("[smile]" + carName);
                CustomImageSpan imageSpan = new CustomImageSpan(mContext, resourceId, 2);
                int start = 0;
                int end = 7;
                spannableString.setSpan(imageSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvCarName.setText(spannableString);
            }

            //loveBtn
            ivLike.setVisibility(View.GONE);

            //carInfo
            String plateFirstDate = DateUtil.format(complete.getPlateFirstDate(), DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT);
            String tvPlateDate = plateFirstDate + "上牌";
            String tvKM = FloatUtils.formatKMWithUnit(String.valueOf(complete.getKm()));
            tvPlateDate = Utils.stringIsNullOrEmpty(tvPlateDate) ? "-" : tvPlateDate;
            tvCarInfo.setText(tvPlateDate + " | " + tvKM);

            //price
            String no = Utils.toString(complete.getNo());
            // The price slot is reused for the lot number in 12sp grey, and the unit view is
            // hidden because a number has no unit here.
            tvPrice.setText(no);
            tvPrice.setTextSize(12);
            tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
            tvPriceUnit.setVisibility(View.GONE);

            //count
            tvAuctionCount.setText(complete.getBidPriceCount() + "次出价");
            // Bid and view counts are the raw numbers followed by fixed suffixes; no formatting is
            // applied.
            tvSeeCount.setText(complete.getHitsCount() + "次围观");
        }

    }

    /**
     * 维保服务
     */
    class ItemWeiBaoServiceViewHolder extends BaseViewHolder {
        /**
         * Three mutually exclusive presentations share this holder: a record row, a multi-row list
         * of up to three query actions (A, B, C), and a single-row action. bind resets all of them
         * and then shows one.
         */
        public LinearLayout llZhongHeReport;
        public LinearLayout llWBRecord;
        public TextView tvWBRecordSee;
        public TextView tvWBRecordLastJinDianDate;
        public TextView tvWBRecordLastLiCheng;
        public View vWBRecordBottomLine;

        public LinearLayout llOneRows;
        public LinearLayout llOneRowsA;
        public TextView tvOneRowsATitle;
        public TextView tvOneRowsAIntro;
        public View vOneRowsABSplit;
        public LinearLayout llOneRowsB;
        public TextView tvOneRowsBTitle;
        public TextView tvOneRowsBIntro;
        public View vOneRowsBCSplit;
        public LinearLayout llOneRowsC;
        public TextView tvOneRowsCTitle;
        public TextView tvOneRowsCIntro;
        public LinearLayout llOneTitle;
        public TextView tvOneTitle;
        public TextView tvOneTitleIntro;

        public LinearLayout llAdIntro;
        public TextView tvAdIntro;
        public View viewBottomLine;

        /**
         * Looks up the report, record, multi-row, single-row and advertisement views once for
         * bind.
         */
        public ItemWeiBaoServiceViewHolder(View itemView) {
            super(itemView);

            //综合报告
            llZhongHeReport = itemView.findViewById(R.id.llZhongHeReport);

            //微保记录
            llWBRecord = itemView.findViewById(R.id.llWBRecord);
            tvWBRecordSee = itemView.findViewById(R.id.tvWBRecordSee);
            tvWBRecordLastJinDianDate = itemView.findViewById(R.id.tvWBRecordLastJinDianDate);
            tvWBRecordLastLiCheng = itemView.findViewById(R.id.tvWBRecordLastLiCheng);
            vWBRecordBottomLine = itemView.findViewById(R.id.vWBRecordBottomLine);

            //多行模式
            llOneRows = itemView.findViewById(R.id.llOneRows);
            llOneRowsA = itemView.findViewById(R.id.llOneRowsA);
            tvOneRowsATitle = itemView.findViewById(R.id.tvOneRowsATitle);
            tvOneRowsAIntro = itemView.findViewById(R.id.tvOneRowsAIntro);
            vOneRowsABSplit = itemView.findViewById(R.id.vOneRowsABSplit);
            llOneRowsB = itemView.findViewById(R.id.llOneRowsB);
            tvOneRowsBTitle = itemView.findViewById(R.id.tvOneRowsBTitle);
            tvOneRowsBIntro = itemView.findViewById(R.id.tvOneRowsBIntro);
            vOneRowsBCSplit = itemView.findViewById(R.id.vOneRowsBCSplit);
            llOneRowsC = itemView.findViewById(R.id.llOneRowsC);
            tvOneRowsCTitle = itemView.findViewById(R.id.tvOneRowsCTitle);
            tvOneRowsCIntro = itemView.findViewById(R.id.tvOneRowsCIntro);

            //单行模式
            llOneTitle = itemView.findViewById(R.id.llOneTitle);
            tvOneTitle = itemView.findViewById(R.id.tvOneTitle);
            tvOneTitleIntro = itemView.findViewById(R.id.tvOneTitleIntro);

            llAdIntro = itemView.findViewById(R.id.llAdIntro);
            tvAdIntro = itemView.findViewById(R.id.tvAdIntro);
            viewBottomLine = itemView.findViewById(R.id.viewBottomLine);

        }

        /**
         * Decides which of the three query actions are available, labels them, and picks the
         * layout from how many there are: two or three use the multi-row list, one uses the single
         * row, and none leaves only the possible record row.
         */
        public void bind(CWASDetailComplete complete) {
            //综合报告
            llZhongHeReport.setVisibility(Utils.stringIsValid(complete.getWbSgCxZhUrl()) ? View.VISIBLE : View.GONE);
            // The URL is kept on the view's tag, and the click reads it back from there, so the
            // lambda does not hold the entity of an earlier bind.
            llZhongHeReport.setTag(Utils.toString(complete.getWbSgCxZhUrl()));
            // The web page opens only for a non-empty URL, with the title bar hidden through the
            // isGoneTitle extra.
            llZhongHeReport.setOnClickListener(v -> {
                String url = Utils.toString(v.getTag());
                if (Utils.stringIsValid(url)) {
                    Intent intent = new Intent(mContext, CWCommonWebActivity.class)
                            .putExtra("url", url)
                            .putExtra("isGoneTitle", true);
                    mContext.startActivity(intent);
                }
            });

            // Starts false and becomes true only in the branch that shows the record row; the
            // zero-action case reads it to decide the record's bottom line.
            boolean isShowWbRecord = false;//微保记录

            //微保记录
            llWBRecord.setVisibility(isShowWbRecord ? View.VISIBLE : View.GONE);
            // Every presentation starts hidden so that a recycled holder cannot keep a layout
            // chosen for a different entity.
            vWBRecordBottomLine.setVisibility(View.GONE);

            //多行模式
            llOneRows.setVisibility(View.GONE);

            //单行模式
            llOneTitle.setVisibility(View.GONE);

            // Fixed labels for the three actions; in the code below wbTxt3 labels the ShiGu action
            // and wbTxt2 labels the CheXin action.
            String wbTxt1 = "查维保";
            String wbTxt2 = "查出险";
            String wbTxt3 = "查事故";

            // The button text comes from the entity, with the literal passed as the default
            // argument to Utils.toString.
            String wbZhMsg = Utils.toString(complete.getWbBtnText(), "立即查询", true);
            boolean wbVisa = true;//维保
            // The maintenance action is available when its button flag is 1 or it has a URL;
            // otherwise the record row may take its place.
            if (complete.getIsWbBtn() == 1 || Utils.stringIsValid(complete.getWbUrl())) {
                wbVisa = true;
            } else {
                wbVisa = false;
                //开通微保记录
                if (Utils.stringIsValid(complete.getWbOrderUrl())) {
                    // The record row appears only when the action itself is unavailable but an
                    // order URL exists; its button reuses the button text and forwards taps to
                    // onWeiBaoClick.
                    isShowWbRecord = true;
                    llWBRecord.setVisibility(View.VISIBLE);
                    tvWBRecordSee.setText(wbZhMsg);

                    // A valid time is formatted and every "-" becomes "/", while a missing time
                    // shows a single dash.
                    String lastJinDianDate = Utils.stringIsValid(complete.getWbZhTime()) ? Utils.toFormatDate(complete.getWbZhTime()).replaceAll("-", "/") : "-";
                    tvWBRecordLastJinDianDate.setText(lastJinDianDate);

                    // Mileage shows with its unit only when it parses to more than 0; zero or an
                    // unparsable value shows a dash.
                    String lastLiCheng = Utils.toNumeric(complete.getWbZhKm()) > 0 ? FloatUtils.formatKMWithUnit(complete.getWbZhKm().toString()) : "-";
                    tvWBRecordLastLiCheng.setText(lastLiCheng);

                    tvWBRecordSee.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnListener != null) {
                                mOnListener.onWeiBaoClick(v);
                            }
                        }
                    });
                } else {
                    isShowWbRecord = false;//开通微保
                }
            }
            //多行维保
            boolean wbIsDiscount = Utils.toString(wbZhMsg).contains("特惠");
            // A discount keyword in the button text is removed from the displayed text and shown
            // as an icon instead; wbIsDiscount remembers that it was there.
            wbZhMsg = wbIsDiscount ? wbZhMsg.replace("特惠", "") : wbZhMsg;
            // The primary color marks an action that has a discount or a URL, and the grey
            // auxiliary color is used otherwise; the left discount icon appears only for
            // discounts.
            int wbRightIcon = 0, wbTextColor;
            if (wbIsDiscount || Utils.stringIsValid(complete.getWbUrl())) {
                wbTextColor = R.color.pri_color;
                wbRightIcon = wbIsDiscount ? R.mipmap.icon_discount : 0;
            } else {
                wbTextColor = R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt;
            }

            // The ShiGu action uses the same text, availability and styling rules as maintenance,
            // based on isCxBtn and sgUrl.
            String sgZhMsg = Utils.toString(complete.getSgBtnText(), "立即查询", true);
            boolean sgVisa = true;//事故
            // Available when isCxBtn is 1 or the ShiGu URL is valid.
            if (complete.getIsCxBtn() == 1 || Utils.stringIsValid(complete.getSgUrl())) {
                sgVisa = true;
            } else {
                sgVisa = false;
            }
            //多行事故
            boolean sgIsDiscount = Utils.toString(sgZhMsg).contains("特惠");
            // Same keyword stripping as for maintenance.
            sgZhMsg = sgIsDiscount ? sgZhMsg.replace("特惠", "") : sgZhMsg;
            int sgRightIcon = 0, sgTextColor;
            if (sgIsDiscount || Utils.stringIsValid(complete.getSgUrl())) {
                sgTextColor = R.color.pri_color;
                sgRightIcon = sgIsDiscount ? R.mipmap.icon_discount : 0;
            } else {
                sgTextColor = R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt;
            }

            // The CheXin action follows the same pattern, based on isCXinBtn and cXinUrl.
            String cxZhMsg = Utils.toString(complete.getcXinBtnText(), "立即查询", true);
            boolean cxVisa = true;//出险
            // Available when isCXinBtn is 1 or its URL is valid.
            if (complete.getIsCXinBtn() == 1 || Utils.stringIsValid(complete.getcXinUrl())) {
                cxVisa = true;
            } else {
                cxVisa = false;
            }
            //多行出险
            boolean cxIsDiscount = Utils.toString(cxZhMsg).contains("特惠");
            cxZhMsg = cxIsDiscount ? cxZhMsg.replace("特惠", "") : cxZhMsg;
            int cxRightIcon = 0, cxTextColor;
            if (cxIsDiscount || Utils.stringIsValid(complete.getcXinUrl())) {
                cxTextColor = R.color.pri_color;
                cxRightIcon = cxIsDiscount ? R.mipmap.icon_discount : 0;
            } else {
                cxTextColor = R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt;
            }

            // Counts the available actions from 0 to 3; the count alone picks the layout below.
            int count = 0;
            count = wbVisa ? count + 1 : count;
            count = sgVisa ? count + 1 : count;
            count = cxVisa ? count + 1 : count;
            // Two or three actions use the multi-row list, filled from slot A downward in the
            // fixed order maintenance, ShiGu, CheXin.
            if (count >= 2) {
                //region 多行
                llOneRows.setVisibility(View.VISIBLE);
                // All three slots start hidden, and only the slots that receive an action are
                // shown again, so with two actions slot C stays hidden.
                llOneRowsA.setVisibility(View.GONE);
                llOneRowsB.setVisibility(View.GONE);
                llOneRowsC.setVisibility(View.GONE);
                // The A–B split is always shown since at least two slots are filled; the B–C split
                // needs the third.
                vOneRowsABSplit.setVisibility(View.VISIBLE);
                vOneRowsBCSplit.setVisibility(count > 2 ? View.VISIBLE : View.GONE);

                //查维保
                if (wbVisa) {
                    // Maintenance always takes slot A when available. Its right arrow turns orange
                    // for a discount, and the left drawable is the discount icon or none.
                    llOneRowsA.setVisibility(View.VISIBLE);
                    tvOneRowsATitle.setText(wbTxt1);
                    tvOneRowsAIntro.setText(wbZhMsg);
                    tvOneRowsAIntro.setTextColor(ContextCompat.getColor(mContext, wbTextColor));
                    tvOneRowsAIntro.setCompoundDrawablePadding(DisplayUtil.dip2px(mContext, 5));
                    tvOneRowsAIntro.setCompoundDrawablesWithIntrinsicBounds(wbRightIcon, 0, wbIsDiscount ? R.mipmap.icon_arrow_right_orange : R.mipmap.icon_right_arrow2, 0);
                    llOneRowsA.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnListener != null) {
                                mOnListener.onWeiBaoClick(v);
                            }
                        }
                    });
                }
                //查事故
                if (sgVisa) {
                    // ShiGu moves up to slot A when maintenance is unavailable, so the visible
                    // slots stay contiguous.
                    LinearLayout llOneRowsBW = wbVisa ? llOneRowsB : llOneRowsA;
                    TextView tvOneRowsBWTitle = wbVisa ? tvOneRowsBTitle : tvOneRowsATitle;
                    TextView tvOneRowsBWIntro = wbVisa ? tvOneRowsBIntro : tvOneRowsAIntro;

                    llOneRowsBW.setVisibility(View.VISIBLE);
                    tvOneRowsBWTitle.setText(wbTxt3);
                    tvOneRowsBWIntro.setText(sgZhMsg);
                    tvOneRowsBWIntro.setTextColor(ContextCompat.getColor(mContext, sgTextColor));
                    tvOneRowsBWIntro.setCompoundDrawablePadding(DisplayUtil.dip2px(mContext, 5));
                    tvOneRowsBWIntro.setCompoundDrawablesWithIntrinsicBounds(sgRightIcon, 0, sgIsDiscount ? R.mipmap.icon_arrow_right_orange : R.mipmap.icon_right_arrow2, 0);
                    llOneRowsBW.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnListener != null) {
                                mOnListener.onShiGuClick(v);
                            }
                        }
                    });
                }
                //查出险
                if (cxVisa) {
                    // CheXin goes to slot C after both others, to slot B after one of them, or
                    // else to slot A. Example: maintenance unavailable, ShiGu and CheXin available
                    // gives count 2, ShiGu in A, CheXin in B, and the B–C split hidden.
                    LinearLayout llOneRowsCW = wbVisa && sgVisa ? llOneRowsC : (wbVisa || sgVisa ? llOneRowsB : llOneRowsA);
                    TextView tvOneRowsCWTitle = wbVisa && sgVisa ? tvOneRowsCTitle : (wbVisa || sgVisa ? tvOneRowsBTitle : tvOneRowsATitle);
                    TextView tvOneRowsCWIntro = wbVisa && sgVisa ? tvOneRowsCIntro : (wbVisa || sgVisa ? tvOneRowsBIntro : tvOneRowsAIntro);

                    llOneRowsCW.setVisibility(View.VISIBLE);
                    // Each slot's listener is set when the slot is filled, so a slot reused for a
                    // different action gets the matching callback.
                    tvOneRowsCWTitle.setText(wbTxt2);
                    tvOneRowsCWIntro.setText(cxZhMsg);
                    tvOneRowsCWIntro.setTextColor(ContextCompat.getColor(mContext, cxTextColor));
                    tvOneRowsCWIntro.setCompoundDrawablePadding(DisplayUtil.dip2px(mContext, 5));
                    tvOneRowsCWIntro.setCompoundDrawablesWithIntrinsicBounds(cxRightIcon, 0, cxIsDiscount ? R.mipmap.icon_arrow_right_orange : R.mipmap.icon_right_arrow2, 0);
                    llOneRowsCW.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnListener != null) {
                                mOnListener.onCheXin(v);
                            }
                        }
                    });
                }
                //endregion
            } else if (count == 1) {
                //region 单行
                llOneTitle.setVisibility(View.VISIBLE);

                //查维保
                if (wbVisa) {
                    // With one action the single row is used, checked in the order maintenance,
                    // ShiGu, CheXin; count 1 means exactly one of these branches applies.
                    tvOneTitle.setText(wbTxt1);
                    tvOneTitleIntro.setText(wbZhMsg);
                    tvOneTitleIntro.setTextColor(ContextCompat.getColor(mContext, wbTextColor));
                    tvOneTitleIntro.setCompoundDrawablePadding(DisplayUtil.dip2px(mContext, 5));
                    tvOneTitleIntro.setCompoundDrawablesWithIntrinsicBounds(wbRightIcon, 0, wbIsDiscount ? R.mipmap.icon_arrow_right_orange : R.mipmap.icon_right_arrow2, 0);
                    llOneTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnListener != null) {
                                mOnListener.onWeiBaoClick(v);
                            }
                        }
                    });
                } else if (sgVisa) {
                    // Reached only when maintenance is unavailable and ShiGu is the one available
                    // action.
                    tvOneTitle.setText(wbTxt3);
                    tvOneTitleIntro.setText(sgZhMsg);
                    tvOneTitleIntro.setTextColor(ContextCompat.getColor(mContext, sgTextColor));
                    tvOneTitleIntro.setCompoundDrawablePadding(DisplayUtil.dip2px(mContext, 5));
                    tvOneTitleIntro.setCompoundDrawablesWithIntrinsicBounds(sgRightIcon, 0, sgIsDiscount ? R.mipmap.icon_arrow_right_orange : R.mipmap.icon_right_arrow2, 0);
                    llOneTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnListener != null) {
                                mOnListener.onShiGuClick(v);
                            }
                        }
                    });
                } else {
                    // The final else covers the case where CheXin is the only available action.
                    tvOneTitle.setText(wbTxt2);
                    tvOneTitleIntro.setText(cxZhMsg);
                    tvOneTitleIntro.setTextColor(ContextCompat.getColor(mContext, cxTextColor));
                    tvOneTitleIntro.setCompoundDrawablePadding(DisplayUtil.dip2px(mContext, 5));
                    tvOneTitleIntro.setCompoundDrawablesWithIntrinsicBounds(cxRightIcon, 0, cxIsDiscount ? R.mipmap.icon_arrow_right_orange : R.mipmap.icon_right_arrow2, 0);
                    llOneTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnListener != null) {
                                mOnListener.onCheXin(v);
                            }
                        }
                    });
                }
                //endregion
            } else {
                // With no actions, the record row's bottom line shows only if the record row
                // itself was shown above.
                vWBRecordBottomLine.setVisibility(isShowWbRecord ? View.VISIBLE : View.GONE);
            }

            //banner
            String bannerTxt = Utils.toString(complete.getWbSgCxYhMsg());
            // The advertisement line shows only when its message is non-empty.
            boolean isShowBanner = Utils.stringIsValid(bannerTxt);
            llAdIntro.setVisibility(isShowBanner ? View.VISIBLE : View.GONE);
            if (isShowBanner) {
                // Square brackets mark highlighted parts: "Save [20%] now" becomes "Save <font
                // color='#FF6600'>20%</font> now", which Html.fromHtml renders with "20%" in
                // orange.
                tvAdIntro.setText(Html.fromHtml(bannerTxt.replaceAll("\\[", "<font color='#FF6600'>").replaceAll("]", "</font>")));
                // Taps on the advertisement line go to onAdIntro when a listener exists.
                llAdIntro.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnListener != null) {
                            mOnListener.onAdIntro(v);
                        }
                    }
                });
            }

            //bottomLine
            viewBottomLine.setVisibility(complete.isShowBottomLine() ? View.VISIBLE : View.GONE);
        }
    }

    class ItemCertificateImgsViewHolder extends BaseViewHolder {
        /**
         * The banner pages through certificate pictures; the arrows move between pages, and the
         * two tags show the current picture's name and its position out of the total.
         */
        public ConvenientBanner convenientBanner;
        public ImageView ivBannerLeftArrow;
        public ImageView ivBannerRightArrow;
        public TextView tvBannerLeftTag;
        public TextView tvBannerRightTag;
        public View viewBottomLine;

        /**
         * Looks up the banner views and fixes the banner height once, from the screen width, when
         * the holder is created.
         */
        public ItemCertificateImgsViewHolder(View itemView) {
            super(itemView);

            convenientBanner = (ConvenientBanner) itemView.findViewById(R.id.convenientBanner);
            ivBannerLeftArrow = (ImageView) itemView.findViewById(R.id.ivBannerLeftArrow);
            ivBannerRightArrow = (ImageView) itemView.findViewById(R.id.ivBannerRightArrow);
            tvBannerLeftTag = (TextView) itemView.findViewById(R.id.tvBannerLeftTag);
            tvBannerRightTag = (TextView) itemView.findViewById(R.id.tvBannerRightTag);
            viewBottomLine = itemView.findViewById(R.id.viewBottomLine);

            // Height is the screen width minus 32dp, divided by 1.33. On a 1080px screen at
            // density 3, 32dp is 96px, so the height is 984 / 1.33, truncated to 739px, while the
            // width matches the parent.
            double screenWidth = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 32);
            screenWidth = screenWidth / 1.33;

            int w = ViewGroup.LayoutParams.MATCH_PARENT;
            int h = (int) screenWidth;

            // The banner's existing layout params are changed and set back, so the layout file
            // must give it params of some kind.
            ViewGroup.LayoutParams params = convenientBanner.getLayoutParams();
            params.width = w;
            params.height = h;
            convenientBanner.setLayoutParams(params);
        }

        /**
         * Builds one banner page per picture plus a trailing placeholder page, then wires clicks
         * and arrows so that reaching or tapping past the pictures opens the picture management
         * screen.
         */
        public void bind(CWASDetailSXImgKeyValue certificatePictureKeyValue) {

            List<BannerListEntity> bannerList = new ArrayList<BannerListEntity>();

            // The total comes from getSxImgSum rather than the list size, so the counter can show
            // a total larger than the number of pages loaded here.
            int totalSize = certificatePictureKeyValue.getSxImgSum();

            CWASDetailCarPicture pictureFirst = null;

            // With no pictures the list stays empty, with no placeholder either, and the initial
            // labels below are skipped because pictureFirst stays null.
            if (Utils.listIsValid(certificatePictureKeyValue.getSxImgList())) {
                pictureFirst = certificatePictureKeyValue.getSxImgList().get(0);
                for (CWASDetailCarPicture tempPicture : certificatePictureKeyValue.getSxImgList()) {
                    // Each path is the site URL, then "car/pc/", then the image URL, passed
                    // through getValidImagePath with mode 1.
                    String carPicPath = Utils.toString(certificatePictureKeyValue.getImageSiteUrl()) + "car/pc/" + Utils.toString(tempPicture.getImgUrl());
                    String carPicLocalPath = Utils.getValidImagePath(mContext, carPicPath, 1);

                    BannerListEntity entity = new BannerListEntity();
                    entity.setLocalPath(carPicLocalPath);
                    entity.setObject(tempPicture);
                    // The total count is carried in each entity's banner id so that onPageSelected
                    // can read it back per page.
                    entity.setBannerID(Utils.toString(totalSize));
                    bannerList.add(entity);
                }

                //添加【更多图片】占位的图片
                BannerListEntity entity = new BannerListEntity();
                // The placeholder page is marked by this literal path and a null object; the
                // holder view and onPageSelected recognise it by the path and by its last
                // position.
                entity.setLocalPath("toMorePic");
                entity.setObject(null);
                entity.setBannerID(Utils.toString(totalSize));
                bannerList.add(entity);
            }

            // Click and page handlers read the entity back from the banner's tag, so they always
            // see the entity from the latest bind.
            convenientBanner.setTag(certificatePictureKeyValue);
            // The pager's dots are hidden because the right tag already shows the "n/total"
            // position.
            convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, bannerList).setPointViewVisible(false)
                    .setOnItemClickListener(new com.beldetor.library.view.convenientbanner.listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Tapping any page, pictures or placeholder alike, opens the
                            // management screen on tab 2 with the picture JSON URL, the site URL
                            // and the check flag.
                            if (convenientBanner.getTag() != null && convenientBanner.getTag() instanceof CWASDetailSXImgKeyValue) {
                                CWASDetailSXImgKeyValue certificatePictureKeyValue = (CWASDetailSXImgKeyValue) convenientBanner.getTag();
                                //跳转到图片管理页面
                                Intent intent = new Intent(mContext, CWAuctionVehiclePictureManageActivity.class)
                                        .putExtra("photosUrl", certificatePictureKeyValue.getCarImgJsonUrl())
                                        .putExtra("imageSiteUrl", certificatePictureKeyValue.getImageSiteUrl())
                                        .putExtra("isBeldetorCheck", certificatePictureKeyValue.getIsBeldetorCheck())
                                        .putExtra("tabPosition", 2);
                                mContext.startActivity(intent);
                            }
                        }
                    }).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        // The left arrow hides on the first page, because there is nothing before
                        // it.
                        ivBannerLeftArrow.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

                        String tagName = null;
                        int tagTotalSize = 0;
                        // The name and total are read back from the entity at this position; the
                        // try means that a page whose object is not a picture leaves the labels
                        // unchanged.
                        if (convenientBanner.getDataSource().get(position) instanceof BannerListEntity) {
                            BannerListEntity entity = (BannerListEntity) convenientBanner.getDataSource().get(position);
                            tagName = ((CWASDetailCarPicture) entity.getObject()).getImgName();
                            tagTotalSize = Utils.toNumeric(entity.getBannerID());
                        }
                        tvBannerLeftTag.setText(Utils.toString(tagName));
                        // The counter is 1-based, so page index 2 with a total of 9 shows "3/9".
                        tvBannerRightTag.setText(String.format("%s/%s", position + 1, tagTotalSize));
                    } catch (Exception e) {
                    }

                    //如果已选择【更多图片】占位图，则显示更多
                    int count1 = Utils.listIsValid(convenientBanner.getDataSource()) ? convenientBanner.getDataSource().size() : 0;
                    // Selecting the last page, the placeholder, opens the management screen and
                    // then steps back one page. With three pictures there are four pages, so
                    // selecting index 3 jumps back to index 2; the "> 0" test sends index 1 to 0
                    // as well.
                    if ((count1 - 1) == position) {
                        if (convenientBanner.getTag() != null && convenientBanner.getTag() instanceof CWASDetailSXImgKeyValue) {
                            CWASDetailSXImgKeyValue certificatePictureKeyValue = (CWASDetailSXImgKeyValue) convenientBanner.getTag();
                            //跳转到图片管理页面
                            Intent intent = new Intent(mContext, CWAuctionVehiclePictureManageActivity.class)
                                    .putExtra("photosUrl", certificatePictureKeyValue.getCarImgJsonUrl())
                                    .putExtra("imageSiteUrl", certificatePictureKeyValue.getImageSiteUrl())
                                    .putExtra("isBeldetorCheck", certificatePictureKeyValue.getIsBeldetorCheck())
                                    .putExtra("tabPosition", 2);
                            mContext.startActivity(intent);
                        }
                        // Stepping back keeps the user on a real picture after returning from the
                        // management screen.
                        convenientBanner.setcurrentitem(position - 1 > 0 ? position - 1 : 0);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });

            //不循环翻页
            convenientBanner.setCanLoop(false);
            //停止自动翻页
            convenientBanner.stopTurning();

            // Looping is off and auto-turning is stopped just before this, so the banner starts on
            // the first picture and cannot wrap around to the placeholder.
            convenientBanner.setcurrentitem(0);

            // The first picture's labels are set here directly rather than waiting for a page
            // change, so a fresh bind shows "1/total".
            if (pictureFirst != null) {
                ivBannerLeftArrow.setVisibility(View.GONE);
                tvBannerLeftTag.setText(Utils.toString(pictureFirst.getImgName()));
                tvBannerRightTag.setText(String.format("%s/%s", 1, totalSize));
            }

            // Steps back one page; it does nothing on the first page.
            ivBannerLeftArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = convenientBanner.getCurrentItem();
                    if (pos > 0) {
                        convenientBanner.setcurrentitem(pos - 1);
                    }
                }
            });

            ivBannerRightArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = convenientBanner.getCurrentItem();
                    int count1 = Utils.listIsValid(convenientBanner.getDataSource()) ? convenientBanner.getDataSource().size() : 0;
                    // Advances only while a real picture lies ahead. With four pages (three
                    // pictures and the placeholder), positions 0 and 1 advance, while position 2,
                    // the last picture, opens the management screen instead of moving onto the
                    // placeholder.
                    if (pos >= 0 && pos < count1 - 2) {
                        convenientBanner.setcurrentitem(pos + 1);
                    } else {
                        if (convenientBanner.getTag() != null && convenientBanner.getTag() instanceof CWASDetailSXImgKeyValue) {
                            CWASDetailSXImgKeyValue certificatePictureKeyValue = (CWASDetailSXImgKeyValue) convenientBanner.getTag();
                            //跳转到图片管理页面
                            Intent intent = new Intent(mContext, CWAuctionVehiclePictureManageActivity.class)
                                    .putExtra("photosUrl", certificatePictureKeyValue.getCarImgJsonUrl())
                                    .putExtra("imageSiteUrl", certificatePictureKeyValue.getImageSiteUrl())
                                    .putExtra("isBeldetorCheck", certificatePictureKeyValue.getIsBeldetorCheck())
                                    .putExtra("tabPosition", 2);
                            mContext.startActivity(intent);
                        }
                    }
                }
            });

            // The bottom line is set last, from the item's flag.
            viewBottomLine.setVisibility(certificatePictureKeyValue.isShowBottomLine() ? View.VISIBLE : View.GONE);
        }

        /**
         * 图片Holder
         */
        class NetworkImageHolderView implements com.beldetor.library.view.convenientbanner.holder.Holder<BannerListEntity> {
            /**
             * The inflater is created on the first createView and reused for later pages built by
             * the same holder.
             */
            private LayoutInflater inflater = null;

            /**
             * The page layout also contains video controls, but UpdateUI keeps them hidden so that
             * each page shows a still picture or the "more" label.
             */
            private View rootView = null;
            private FrameLayout flVideoContainer = null;
            private SimpleDraweeView sdvPic = null;
            private AppCompatSeekBar sbVideoContainerProgress = null;
            private ImageView center_start = null;
            private ImageView alivc_iv_pause = null;
            private TextView tvMorePics = null;

            @Override
            public View createView(Context context) {
                // LayoutInflater.from is called only once, with the context of the first page.
                if (inflater == null) {
                    inflater = LayoutInflater.from(context);
                }

                // Inflated without a parent; the banner attaches the returned view itself.
                rootView = inflater.inflate(R.layout.layout_video_view, null, false);
                flVideoContainer = rootView.findViewById(R.id.flVideoContainer);
                sdvPic = rootView.findViewById(R.id.sdvPic);
                sbVideoContainerProgress = rootView.findViewById(R.id.sbVideoContainerProgress);
                center_start = rootView.findViewById(R.id.center_start);
                alivc_iv_pause = rootView.findViewById(R.id.alivc_iv_pause);
                tvMorePics = rootView.findViewById(R.id.tvMorePics);

                //设置圆角
                RoundingParams params = new RoundingParams();
                // The builder ends with 8dp corner rounding on the picture.
                params.setRoundAsCircle(true);
                GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources()).setRoundingParams(params).setRoundingParams(RoundingParams.fromCornersRadius(DisplayUtil.dip2px(context, 8))).build();
                sdvPic.setHierarchy(hierarchy);

                return rootView;
            }

            @Override
            public void UpdateUI(final Context context, final int position, BannerListEntity bannerListEntity) {
                // Called for each page with its entity; a null local path becomes text through
                // Utils.toString before the prefix check.
                String pic = Utils.toString(bannerListEntity.getLocalPath());


                //设置图片
                boolean isToMorePic = pic.startsWith("toMorePic");

                // Video controls are hidden and the picture is shown on every update, because
                // pages are reused across positions.
                flVideoContainer.setVisibility(View.GONE);
                sdvPic.setVisibility(View.VISIBLE);
                center_start.setVisibility(View.GONE);
                alivc_iv_pause.setVisibility(View.GONE);
                // The placeholder page shows only the "more pictures" label, and no image is
                // loaded for it.
                tvMorePics.setVisibility(isToMorePic ? View.VISIBLE : View.GONE);

                // Real pictures load from the validated path that bind stored as the local path.
                if (!isToMorePic) {
                    sdvPic.setImageURI(Utils.toString(pic));
                }
            }
        }
    }

    /**
     * 新能源信息
     */
    class ItemXinNengYuanViewHolder extends BaseViewHolder {
        /**
         * Text views for battery health, range, charge cycles, voltages, type, brand and the
         * report link.
         */
        public TextView tvBatteryHealthPCT;
        public TextView tvBatteryHealthIntro;
        public TextView tvBatteryKM;
        public TextView tvBatteryCount;
        public TextView tvBatteryIntro;
        public TextView tvBatteryStatus;
        public TextView tvBatteryCategory;
        public TextView tvBatteryBrand;
        public TextView tvBatteryReport;
        public View viewBottomLine;

        /**
         * Looks up the new-energy views once; bind fills them from the detail entity.
         */
        public ItemXinNengYuanViewHolder(View itemView) {
            super(itemView);

            tvBatteryHealthPCT = (TextView) itemView.findViewById(R.id.tvBatteryHealthPCT);
            tvBatteryHealthIntro = (TextView) itemView.findViewById(R.id.tvBatteryHealthIntro);
            tvBatteryKM = (TextView) itemView.findViewById(R.id.tvBatteryKM);
            tvBatteryCount = (TextView) itemView.findViewById(R.id.tvBatteryCount);
            tvBatteryIntro = (TextView) itemView.findViewById(R.id.tvBatteryIntro);
            tvBatteryStatus = (TextView) itemView.findViewById(R.id.tvBatteryStatus);
            tvBatteryCategory = (TextView) itemView.findViewById(R.id.tvBatteryCategory);
            tvBatteryBrand = (TextView) itemView.findViewById(R.id.tvBatteryBrand);
            tvBatteryReport = (TextView) itemView.findViewById(R.id.tvBatteryReport);

            viewBottomLine = itemView.findViewById(R.id.viewBottomLine);
        }

        /**
         * Fills the battery summary from numeric detail fields. The voltage fields must convert to
         * valid decimal text, because the BigDecimal constructor throws on anything else and bind
         * does not catch it.
         */
        public void bind(CWASDetailComplete newEnergySource) {
            // Health is formatted with FloatUtils.formatDouble to one decimal, and then a literal
            // percent sign is added.
            tvBatteryHealthPCT.setText(String.format("%s%%", FloatUtils.formatDouble(newEnergySource.getBatteryHealth(), 1)));

            // The label part uses 11sp in the auxiliary color and the value part 14sp in the title
            // color; the label's length marks where the two spans meet.
            String leftTxt1 = "预估满电续航：";
            String rightTxt1 = String.format("%s%skm", leftTxt1, FloatUtils.formatDouble(newEnergySource.getBatteryRange(), 1));
            Spannable spannable1 = new SpannableString(rightTxt1);
            spannable1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)), 0, leftTxt1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.title_nav)), leftTxt1.length(), rightTxt1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable1.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 11)), 0, leftTxt1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable1.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), leftTxt1.length(), rightTxt1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvBatteryKM.setText(spannable1);

            // Cycle count follows the same two-span layout, with trailing decimal zeros removed so
            // that a whole number shows without a fraction.
            String leftTxt2 = "循环充电次数：";
            String rightTxt2 = String.format("%s%s次", leftTxt2, FloatUtils.removeEndZeroOfDecimals(newEnergySource.getBatteryCycle()));
            Spannable spannable2 = new SpannableString(rightTxt2);
            spannable2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)), 0, leftTxt2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.title_nav)), leftTxt2.length(), rightTxt2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable2.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 11)), 0, leftTxt2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable2.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), leftTxt2.length(), rightTxt2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvBatteryCount.setText(spannable2);

            //计算压差：最大电压-最小电压
            BigDecimal bigDecimal1 = new BigDecimal(Utils.toString(newEnergySource.getBatteryMaxVoltage()));
            // The difference is computed with BigDecimal so that it stays exact: max "4.12" minus
            // min "4.10" gives 0.02, shown with a V suffix, instead of a binary rounding artefact.
            BigDecimal bigDecimal2 = new BigDecimal(Utils.toString(newEnergySource.getBatteryMinVoltage()));
            BigDecimal bigDecimal = bigDecimal1.subtract(bigDecimal2);
            // compareTo ignores scale, so "4.1" against "4.10" counts as no difference and shows
            // the no-difference text. stripTrailingZeros turns 0.50 into "0.5".
            String voltage = bigDecimal.compareTo(BigDecimal.ZERO) == 0 ? "无压差" : String.format("压差%sV", bigDecimal.stripTrailingZeros().toPlainString());

            // The range line shows min and max rounded to one decimal, while the difference above
            // keeps full precision.
            tvBatteryIntro.setText(String.format("静态单体电压：最低%sV ~ 最高%sV", FloatUtils.formatDouble(newEnergySource.getBatteryMinVoltage(), 1), FloatUtils.formatDouble(newEnergySource.getBatteryMaxVoltage(), 1)));

            tvBatteryStatus.setText(voltage);
            tvBatteryCategory.setText(Utils.toString(newEnergySource.getBatteryType()));
            tvBatteryBrand.setText(Utils.toString(newEnergySource.getBatteryBrand()));

            // The link text is fixed; the report URL is kept on the view's tag and read back at
            // click time.
            tvBatteryReport.setText("查看完整版报告");
            // A null URL leaves the tag null, and the click handler then does nothing.
            tvBatteryReport.setTag(newEnergySource.getBatteryReportUrl());
            tvBatteryReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The try swallows any failure while building or starting the intent, so a
                        // bad URL does nothing instead of crashing.
                        if (v != null && v.getTag() != null) {
                            String url = Utils.toString(v.getTag());

                            String titleStr = "新能源电池信息";
                            // A URL containing ".pdf", in any letter case, opens the PDF viewer;
                            // any other URL opens the general web page. Both get the same title.
                            Intent intent = Utils.toString(url).toLowerCase().contains(".pdf") ? new Intent(mContext, CWPDFWebViewActivity.class).putExtra("pdfUrl", url).putExtra("title", titleStr) : new Intent(mContext, CWCommonWebActivity.class).putExtra("url", url).putExtra("title", titleStr);
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * 动力电池
     */
    class ItemBatteryConfigViewHolder extends BaseViewHolder {
        /**
         * A two-column nested grid of battery key/value pairs, plus a fixed remark under it.
         */
        public RecyclerView rvContent;
        public TextView tvRemark;
        public View viewBottomLine;

        public ItemBatteryConfigViewHolder(View itemView) {
            super(itemView);

            rvContent = (RecyclerView) itemView.findViewById(R.id.rvContent);
            // Nested scrolling is disabled so that the inner grid scrolls with the outer list
            // instead of capturing scroll gestures.
            rvContent.setNestedScrollingEnabled(false);
            tvRemark = (TextView) itemView.findViewById(R.id.tvRemark);
            viewBottomLine = itemView.findViewById(R.id.viewBottomLine);
        }

        /**
         * Rebuilds the grid on every bind. A null model gives an empty grid and no bottom line.
         */
        public void bind(CWASDetailComplete model) {
            List<CWAVDetailKeyValue> pbInfoLists = model == null ? null : model.getPbInfo();

            List<CWAVDetailKeyValue> allPbInfoLists = new ArrayList<>();
            // Null entries and entries without a valid value are dropped before layout, so the
            // odd/even count below reflects only the rows that are shown.
            if (Utils.listIsValid(pbInfoLists)) {
                for (CWAVDetailKeyValue item : pbInfoLists) {
                    if (item != null && Utils.stringIsValid(getPbInfoValue(item))) {
                        allPbInfoLists.add(item);
                    }
                }
            }

            // 奇数个时首项占满一行
            boolean isOdd = (allPbInfoLists.size() % 2) == 1;

            // A new layout manager is created per bind, because the span rule depends on this
            // bind's item count.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With an odd count the first item spans both columns, so the rest pair up.
                    // Example: five items give one full-width row and then two rows of two; four
                    // items give two rows of two.
                    return isOdd && (position == 0) ? 2 : 1;
                }
            });
            // The layout manager must be set before the adapter, so that the grid uses this bind's
            // span lookup.
            rvContent.setLayoutManager(gridLayoutManager);

            // A new adapter wraps the filtered list on each bind.
            rvContent.setAdapter(new CWAVDetailBatteryConfigAdapter(mContext, allPbInfoLists));

            tvRemark.setText("*车辆配置来源于第三方仅供参考，车辆实际配置以实车为准。");
            // Checks for null before reading the flag, since bind accepts a null model.
            viewBottomLine.setVisibility(model != null && model.isShowBottomLine() ? View.VISIBLE : View.GONE);
        }

        /**
         * Turns the entry's value into text through Utils.toString; the filter above uses it to
         * test validity.
         */
        private String getPbInfoValue(CWAVDetailKeyValue pbInfoKeyValue) {
            return Utils.toString(pbInfoKeyValue.getValue());
        }
    }

    //endregion

    public interface OnListener {
        /**
         * Callbacks that the host implements for section actions: the CheXin query action in the
         * maintenance-service section.
         */
        void onCheXin(View view);

        /**
         * Fired by the maintenance query action, in single or multi-row form, and by the record
         * row's button.
         */
        void onWeiBaoClick(View view);

        /**
         * Fired by the ShiGu query action in either layout.
         */
        void onShiGuClick(View view);

        /**
         * Fired by a tap on the advertisement line under the query actions.
         */
        void onAdIntro(View view);

        /**
         * Fired by a tap on the logistics block of the car-viewing section.
         */
        void onWuLiu(View view);
    }

    /**
     * True only when the context is an Activity that is neither finishing nor destroyed; a null or
     * non-Activity context gives false, and any exception during the checks also yields false.
     */
    private boolean contextIsActive() {
        boolean isActive = false;

        try {
            isActive = mContext != null
                    && mContext instanceof Activity
                    && !((Activity) mContext).isFinishing()
                    && !((Activity) mContext).isDestroyed();
        } catch (Exception e) {
        }

        return isActive;
    }
}
