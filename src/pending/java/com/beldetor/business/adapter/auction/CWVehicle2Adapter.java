package com.beldetor.business.adapter.auction;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.FlowLayoutManager;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.aliyun.auiappserver.model.CWListType;
import com.beldetor.business.fragment.user.CWStoreReviewFragment;
import com.beldetor.business.util.CWAuctionRecordUtils;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.view.randnumber.TickerUtils;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.ExpandableTextView;
import com.beldetor.library.view.convenientbanner.ConvenientBanner;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CWVehicle2Adapter extends BaseMultiItemQuickAdapter<CWASCarGetPageListComplete, BaseViewHolder> implements StickyRecyclerHeadersAdapter<BaseViewHolder> {
    public static final int LIST_TYPE_NONE = 0;// 无特殊情况（普通）
    public static final int LIST_TYPE_JING_JIA_ZHONG = 1;// 竞价中

    private static final char[] CURRENCY_LIST = TickerUtils.getDefaultListForUSCurrency();

    public static final String wxFollowHiddenKey = "WX_GONGZHONGHAO_FOLLOW_HIDDEN_";// 微信公众号加关注的关闭key
    /**
     * Payload code passed with a partial item refresh to update only the like icon; see
     * onBindViewHolder.
     */
    public static final int NOTIFY_FOLLOW = 10000;

    /**
     * Holds every vehicle-row holder bound so far, for notifyData. Entries of other types are
     * skipped there.
     */
    public List<Object> mViewHolders = new ArrayList<>();
    private int listType;
    private boolean showBriceStatusOfVehicleItem = false;// 显示车源item状态布局
    private boolean hiddenLikeOfMandatory = false;// 隐藏收藏按钮
    private boolean hiddenSeeCountOfMandatory = false;// 隐藏浏览次数
    private boolean showOwnerBlock = false;
    private boolean buryingPointLike = false;// 列表喜欢按钮埋点
    private boolean showStoreReview = false;// 显示店务点评
    private boolean showUnReadLayout = false;// 显示未读取布局
    private boolean useCustomLikeFun = false;// 使用自定义Like埋点
    private boolean buryingPointExposure = false;// 列表曝光埋点（主要是车源）
    private int exposureSourceType = 0;// 列表曝光埋点类型

    private ConvenientBanner bannerOfSessionFilter;
    private ConvenientBanner bannerOfDCH;
    private Context mContext;
    private CWStoreReviewFragment storeReviewFragment;

    private LoadingDialog progressDialog;
    private CWAuctionService auctionService;
    private CWUserInfoService userInfoService;
    private CWAuctionRecordUtils recordUtils;
    private int pageSource;

    public CWVehicle2Adapter(Context context, List<CWASCarGetPageListComplete> carListCompletes, int pageSource) {
        super(carListCompletes);
        // Each number links an item's getItemType() to a layout. convert and notifyData switch on
        // the same numbers, so changing one here means changing them there too.
        addItemType(1, R.layout.cw_item_vehicle2);
        addItemType(16, R.layout.cw_item_vehicle3);
        addItemType(19, R.layout.cw_item_vehicle4);
        addItemType(20, R.layout.cw_item_vehicle5);
        addItemType(9, R.layout.cw_item_vehicle_grid);

        addItemType(3, R.layout.cw_item_private_custom_header);
        addItemType(4, R.layout.cw_item_private_custom_footer);
        addItemType(17, R.layout.cw_layout_private_custom_car_header);
        addItemType(18, R.layout.cw_item_home_header_of_dch);
        addItemType(14, R.layout.cw_item_home_header_of_penglong);
        addItemType(12, R.layout.cw_item_home_header_title_of_normal);// 普通首页title
        addItemType(10, R.layout.cw_item_home_footer_of_normal);
        addItemType(7, R.layout.cw_item_home_vehicle_none);
        addItemType(2, R.layout.cw_item_auction_search_dingyue);
        addItemType(21, R.layout.cw_item_vehicle_auction_status_history);
        addItemType(22, R.layout.cw_item_vehicle_auction_status_jiebiaozhong);

        addItemType(24, R.layout.cw_item_focus_header);
        addItemType(25, R.layout.cw_item_focus_cnxh_header);

        this.mContext = context;
        auctionService = ServiceUtils.getService(this.mContext, CWAuctionService.class);
        progressDialog = Utils.createProgressDialog(this.mContext, "加载中...");

        userInfoService = ServiceUtils.getService(context, CWUserInfoService.class);
        recordUtils = new CWAuctionRecordUtils(this.mContext);
        this.pageSource = pageSource;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * 设置是否显示状态布局
     */
    public void setShowBriceStatusOfVehicleItem(boolean showBriceStatusOfVehicleItem) {
        this.showBriceStatusOfVehicleItem = showBriceStatusOfVehicleItem;
    }

    /**
     * 隐藏喜欢按钮
     */
    public void setHiddenLikeOfMandatory(boolean hiddenLikeOfMandatory) {
        this.hiddenLikeOfMandatory = hiddenLikeOfMandatory;
    }

    public void setShowOwnerBlock(boolean showOwnerBlock) {
        this.showOwnerBlock = showOwnerBlock;
    }

    /**
     * 设置列表喜欢按钮埋点
     */
    public void setBuryingPointLike(boolean buryingPointLike) {
        this.buryingPointLike = buryingPointLike;
    }

    /**
     * 设置显示店务点评
     */
    public void setShowStoreReview(boolean showStoreReview) {
        this.showStoreReview = showStoreReview;
    }

    /**
     * 设置列表曝光埋点（主要是车源）
     */
    public void setBuryingPointExposure(boolean buryingPointExposure) {
        this.buryingPointExposure = buryingPointExposure;
    }

    /**
     * 设置列表曝光埋点类型
     */
    public void setExposureSourceType(int exposureSourceType) {
        this.exposureSourceType = exposureSourceType;
    }

    /**
     * 设置隐藏浏览次数
     */
    public void setHiddenSeeCountOfMandatory(boolean hiddenSeeCountOfMandatory) {
        this.hiddenSeeCountOfMandatory = hiddenSeeCountOfMandatory;
    }

    /**
     * 设置显示未读取布局
     */
    public void setShowUnReadLayout(boolean showUnReadLayout) {
        this.showUnReadLayout = showUnReadLayout;
    }

    /**
     * 设置使用自定义Like埋点
     */
    public void setUseCustomLikeFun(boolean useCustomLikeFun) {
        this.useCustomLikeFun = useCustomLikeFun;
    }

    /**
     * Refreshes countdowns and prices in place on every holder seen so far, without rebinding the
     * whole list. A holder is skipped if it is not a BaseViewHolder, if its position falls outside
     * the data once headers are subtracted, or if its item has no positive auction ID.
     */
    public void notifyData() {
        for (int j = 0; j < mViewHolders.size(); j++) {
            try {
                if (mViewHolders.get(j) == null) {
                    continue;
                }
                if (!(mViewHolders.get(j) instanceof BaseViewHolder)) {
                    continue;
                }
                BaseViewHolder holder = (BaseViewHolder) mViewHolders.get(j);
                // The layout position counts header views, so the header count is removed to get
                // the data index; a negative result means the holder is showing a header.
                final int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                if (position < 0) {
                    continue;
                }
                if (position >= getData().size()) {
                    continue;
                }
                final CWASCarGetPageListComplete item = getItem(position);
                if (item == null) {
                    continue;
                }
                if (item.getAuctionItemID() <= 0) {
                    continue;
                }
                // Only types 1, 9, 16 and 20 are refreshed here. Type 19 holders are collected in
                // convert but get no timer or price update.
                if (item.getItemType() == 1) {
                    TViewHolder viewHolder = new TViewHolder((BaseViewHolder) mViewHolders.get(j));
                    viewHolder.updateTimer(viewHolder, item);
                    viewHolder.updatePriceInfo(viewHolder, item);
                } else if (item.getItemType() == 9) {
                    TGridViewHolder viewHolder = new TGridViewHolder((BaseViewHolder) mViewHolders.get(j), item);
                    viewHolder.updateAuctionStatusTimer(item);
                    viewHolder.updatePriceInfo(item);
                } else if (item.getItemType() == 16) {
                    T2ViewHolder viewHolder = new T2ViewHolder((BaseViewHolder) mViewHolders.get(j), item);
                    viewHolder.updateAuctionStatusTimer(item);
                    viewHolder.updatePriceInfo(item);
                } else if (item.getItemType() == 20) {
                    T4ViewHolder viewHolder = new T4ViewHolder((BaseViewHolder) mViewHolders.get(j));
                    viewHolder.updateAuctionStatusTimer(item);
                    viewHolder.updatePriceInfo(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        try {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {//进行局部刷新
                if (Utils.listIsValid(payloads)) {
                    // A payload that is not an Integer throws here; the outer catch swallows it
                    // and the row is left as it was.
                    int index = (int) payloads.get(0);
                    switch (index) {
                        case NOTIFY_FOLLOW:
                            // The data index is the adapter position minus the header count. If
                            // the holder is detached or out of range, the exception is swallowed.
                            CWASCarGetPageListComplete carInfo = getData().get(holder.getAdapterPosition() - getHeaderLayoutCount());
                            ImageView ivLike = holder.getView(R.id.ivLike);
                            ivLike.setImageResource(carInfo.getIsCollect() == 1 ? R.mipmap.like_selected : R.mipmap.like_unselected_grid);
                            break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, final CWASCarGetPageListComplete item) {
        switch (holder.getItemViewType()) {
            case 24://关注的车header
                FocusOfHolder focusOfHolder = new FocusOfHolder();
                focusOfHolder.headerBind(holder, item);

                break;
            // The liked-cars header (25) only shows its layout and binds no data.
            case 25:
                break;
            case 1://车源1
                // Recycled holders get bound to many items, so the contains check keeps each
                // holder in mViewHolders once. The list grows only with the number of distinct
                // holders created.
                if (!mViewHolders.contains(holder)) {
                    mViewHolders.add(holder);
                }
                TViewHolder itemHolder = new TViewHolder(holder);
                itemHolder.bind(itemHolder, item);
                itemHolder.viewSplit.setVisibility(item.isHiddenVehicleSplitLine() ? View.GONE : View.VISIBLE);
                break;
            case 16://车源2
                if (!mViewHolders.contains(holder)) {
                    mViewHolders.add(holder);
                }
                T2ViewHolder itemHolder2 = new T2ViewHolder(holder, item);
                itemHolder2.bind(item);
                itemHolder2.viewSplit.setVisibility(item.isHiddenVehicleSplitLine() ? View.GONE : View.VISIBLE);
                break;
            case 19://车源3
                if (!mViewHolders.contains(holder)) {
                    mViewHolders.add(holder);
                }
                T3ViewHolder itemHolder3 = new T3ViewHolder(holder);
                itemHolder3.bind(itemHolder3, item);

                try {
                    ViewGroup.LayoutParams layoutParams = itemHolder3.viewSplit.getLayoutParams();
                    // The next row's item is looked up to decide the divider. If its group
                    // differs, a 10dp gap separates the groups; otherwise, or when there is no
                    // next item, a 1px line is used.
                    CWASCarGetPageListComplete nextCars = getItem(holder.getLayoutPosition() + 1);
                    if (nextCars != null && !Utils.toString(item.getGroup()).equals(Utils.toString(nextCars.getGroup()))) {
                        layoutParams.height = DisplayUtil.dip2px(mContext, 10f);
                    } else {
                        layoutParams.height = 1;
                    }
                    itemHolder3.viewSplit.setLayoutParams(layoutParams);
                } catch (Exception e) {
                }

                itemHolder3.viewSplit.setVisibility(item.isHiddenVehicleSplitLine() ? View.GONE : View.VISIBLE);
                break;
            case 20://车源4
                if (!mViewHolders.contains(holder)) {
                    mViewHolders.add(holder);
                }
                T4ViewHolder itemHolder4 = new T4ViewHolder(holder);
                itemHolder4.bind(item);
                itemHolder4.viewSplit.setVisibility(item.isHiddenVehicleSplitLine() ? View.GONE : View.VISIBLE);
                break;
            case 9://车源5
                if (!mViewHolders.contains(holder)) {
                    mViewHolders.add(holder);
                }
                TGridViewHolder itemHolder5 = new TGridViewHolder(holder, item);
                itemHolder5.bind(itemHolder5, item);

                break;
            case 2:
                TextView tvEmptySubTitle = holder.getView(R.id.tvEmptySubTitle);
                TextView tvDingYue = holder.getView(R.id.tvDingYue);
                TextView tvTuiJian = holder.getView(R.id.tvTuiJian);
                tvTuiJian.setVisibility(item.isHasRecommendedCars() ? View.VISIBLE : View.GONE);
                // Under the JiuYuHui customization the subtitle is hidden and the button leads to
                // tab 1 for browsing cars. Otherwise it leads to tab 2 for subscribing.
                tvEmptySubTitle.setVisibility(CustomizedConfigHelp.isJiuYuHuiCustomization(mContext) ? View.GONE : View.VISIBLE);
                tvDingYue.setText(CustomizedConfigHelp.isJiuYuHuiCustomization(mContext) ? "去看车" : "去订阅");
                tvDingYue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CustomizedConfigHelp.isJiuYuHuiCustomization(mContext)) {
                            Utils.startIntent(mContext, new Intent(mContext, CWMainActivity.class).putExtra("currentId", 1));
                        } else {
                            Utils.startIntent(mContext, new Intent(mContext, CWMainActivity.class).putExtra("currentId", 2));
                        }
                    }
                });

                break;
            case 3:
                holder.setVisible(R.id.viewTopLine, !item.isHiddenHeaderTopSplitLine());
                holder.getView(R.id.viewBootomLine).setVisibility(item.isHiddenFooterSplitLine() ? View.GONE : View.VISIBLE);
                holder.setText(R.id.tvName, Utils.toString(item.getPrivateCustom().getTitle()));
                RecyclerView rvTags = (RecyclerView) holder.getView(R.id.rvTags);
                rvTags.setLayoutManager(new FlowLayoutManager(mContext, false));
                // A null condition list is replaced with an empty one so the tag adapter always
                // gets a list.
                rvTags.setAdapter(new CWPrivateCustomyHeaderAdapter(item.getPrivateCustom().getWhereList() == null ? new ArrayList<>() : item.getPrivateCustom().getWhereList(), mContext));
                holder.addOnClickListener(R.id.tvEdit);
                holder.addOnClickListener(R.id.ivDel);
                break;
            case 4:
                holder.setText(R.id.tvMore, "查看全部" + item.getPrivateFooter().getCarCount() + "辆");
                holder.addOnClickListener(R.id.tvMore);
                break;
            case 17:
                TextView tvTitle = holder.getView(R.id.tvTitle);
                ExpandableTextView etvZHIntroContent = holder.getView(R.id.etvZHIntroContent);
                TextView tvZHIntroMoreOfAdapterHeader = holder.getView(R.id.tvMore);
                ImageButton expand_collapse = holder.getView(R.id.expand_collapse);
                CWASDetailCarKeyValue headerInfo = item.getGroupTitle();
                String title = headerInfo != null ? headerInfo.getItem1() : null;
                String intro = headerInfo != null ? headerInfo.getItem2() : null;
                tvTitle.setText(Utils.toString(title));
                // Commas in the introduction are shown as " | " separators.
                etvZHIntroContent.setText(Utils.toString(intro).replace(",", " | "));
                etvZHIntroContent.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                    @Override
                    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                        tvZHIntroMoreOfAdapterHeader.setText(isExpanded ? "收缩" : "展开");
                    }
                });
                holder.addOnClickListener(R.id.tvEdit);
                break;
            case 18:
                HomeHeaderOfDCHHolder headerHolder = new HomeHeaderOfDCHHolder();
                headerHolder.headerBind(holder, item);
                break;
            case 14:
                HomeHeaderOfPengLongHolder homeHeaderOfPengLongHolder = new HomeHeaderOfPengLongHolder();
                homeHeaderOfPengLongHolder.headerBind(holder, item);
                break;
            case 12:
                HomeHeaderTitleOfNormalHolder headerTitleHolder = new HomeHeaderTitleOfNormalHolder();
                headerTitleHolder.headerBind(holder, item);
                break;
            case 10:
                holder.addOnClickListener(R.id.tvMoreCars2OfSessionFilter);
                break;
            case 7:
                // Uses the same JiuYuHui condition as type 2 for the subtitle and the button text.
                holder.setGone(R.id.tvEmptySubTitle, CustomizedConfigHelp.isJiuYuHuiCustomization(mContext) ? false : true);
                holder.setText(R.id.tvHomeNoneCarGoDingYue, CustomizedConfigHelp.isJiuYuHuiCustomization(mContext) ? "去看车" : "去订阅");
                holder.addOnClickListener(R.id.tvHomeNoneCarGoDingYue);
                break;
            case 21://竞拍状态（竞拍历史）
                TStatusHistoryViewHolder statusHistoryHolder = new TStatusHistoryViewHolder(holder);
                statusHistoryHolder.bind(item);
                statusHistoryHolder.viewSplit.setVisibility(item.isHiddenVehicleSplitLine() ? View.GONE : View.VISIBLE);
                break;
            case 22://竞拍状态（接表中）
                TStatusJieBiaoZhongViewHolder statusJieBiaoZhongHolder = new TStatusJieBiaoZhongViewHolder(holder);
                statusJieBiaoZhongHolder.bind(item);
                statusJieBiaoZhongHolder.viewSplit.setVisibility(item.isHiddenVehicleSplitLine() ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * Rows with equal IDs share one sticky header, and -1 means no header. A disposal time parsed
     * as yyyy-MM-dd gives the epoch milliseconds of local midnight, so every row on the same day
     * gets the same ID. Without it, the hash of the other time name groups rows whose names are
     * equal.
     */
    @Override
    public long getHeaderId(int position) {
        CWListType data = getItem(position);
        long headerId = -1;
        if (data == null) {
            return headerId;
        }
        // The group title and group are checked before the type check, so any CWListType without
        // them gets no header.
        if (data.getGroupTitle() == null || Utils.stringIsNullOrEmpty(data.getGroup())) {
            return headerId;
        }
        if (!(data instanceof CWASCarGetPageListComplete)) {
            return headerId;
        }
        try {
            CWASCarGetPageListComplete car = (CWASCarGetPageListComplete) data;
            String disposeTimeName = car.getDisposeTimeName();
            String yeyTimeName = car.getYeyTimeName();
            if (Utils.stringIsValid(disposeTimeName)) {
                headerId = new SimpleDateFormat("yyyy-MM-dd").parse(disposeTimeName).getTime();
            } else if (Utils.stringIsValid(yeyTimeName)) {
                headerId = Math.abs(yeyTimeName.hashCode());
            }
        } catch (Exception e) {
        }
        return headerId;
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recipe_view, parent, false);
        return new HeaderHolder(view);
    }

    /**
     * Here position is a data index with no header offset; out-of-range or empty data leaves the
     * header view as it was.
     */
    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        if (!Utils.listIsValid(getData())) {
            return;
        }
        if (position >= getData().size()) {
            return;
        }
        if (position < 0) {
            return;
        }
        CWASCarGetPageListComplete item = getData().get(position);
        HeaderHolder headerHolder = new HeaderHolder(holder.itemView);
        headerHolder.bind(item, position);
    }

    /**
     * Fragment的onStart，onPause，onStop
     */
    public void onStart() {
        try {
            // A banner only auto-scrolls when it has more than one page, advancing every 5000 ms;
            // a single page stays still.
            if (bannerOfSessionFilter != null && Utils.listIsValid(bannerOfSessionFilter.getDataSource()) && bannerOfSessionFilter.getDataSource().size() > 1) {
                bannerOfSessionFilter.startTurning(5000L);
            }
        } catch (Exception e) {
        }

        try {
            if (bannerOfDCH != null && Utils.listIsValid(bannerOfDCH.getDataSource()) && bannerOfDCH.getDataSource().size() > 1) {
                bannerOfDCH.startTurning(5000L);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stopping is unconditional, so it is harmless to call when the banner never started.
     */
    public void onPause() {
        try {
            if (bannerOfSessionFilter != null) {
                bannerOfSessionFilter.stopTurning();
            }
        } catch (Exception e) {
        }

        try {
            if (bannerOfDCH != null) {
                bannerOfDCH.stopTurning();
            }
        } catch (Exception e) {
        }
    }

    public void onStop() {
        try {
            if (bannerOfSessionFilter != null) {
                bannerOfSessionFilter.stopTurning();
            }
        } catch (Exception e) {
        }

        try {
            if (bannerOfDCH != null) {
                bannerOfDCH.stopTurning();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stops both banners, then dismisses and drops the review dialog so the adapter no longer
     * holds it after teardown.
     */
    public void onDestroy() {
        try {
            if (bannerOfSessionFilter != null) {
                bannerOfSessionFilter.stopTurning();
            }
        } catch (Exception e) {
        }

        try {
            if (bannerOfDCH != null) {
                bannerOfDCH.stopTurning();
            }
        } catch (Exception e) {
        }

        try {
            if (storeReviewFragment != null) {
                storeReviewFragment.dismiss();
            }
        } catch (Exception e) {
        }
        storeReviewFragment = null;
    }

    /**
     * Uses the page source given to the constructor.
     */
    public void followAction(int position, CWASCarGetPageListComplete carInfo) {
        followAction(position, pageSource, carInfo);
    }

    public class HomeHeaderTitleOfNormalHolder {
        public void headerBind(BaseViewHolder holder, CWASCarGetPageListComplete item) {
        }
    }
}
