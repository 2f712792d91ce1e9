/*
 * Binds a mixed RecyclerView list of auction vehicle cards, home-page headers, empty states and
 * sticky group headers, picking a layout from the item-type table registered in the constructor.
 * convert dispatches each row by view type to an inner holder class that looks up its views and
 * fills picture, timer, price, owner bid and action buttons from one CWASCarGetPageListComplete.
 * Vehicle rows are remembered in mViewHolders so notifyData can later redraw only their countdown
 * and price parts. Follow toggles go through auctionService, flip isCollect locally, then refresh
 * one row through the NOTIFY_FOLLOW payload or the whole list. The host forwards onStart, onPause,
 * onStop and onDestroy so banners and the review dialog are started and released.
 */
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
import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.CWVehicleListener;
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils;
import com.beldetor.business.util.buryingpoint.CWClickType;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.view.countdownview.CountdownView;
import com.beldetor.business.view.randnumber.TickerView;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.FloatUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import com.beldetor.business.util.auction.CWASStateTransition;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import com.beldetor.library.util.exposure.ExposureLayout;
import com.beldetor.library.util.exposure.IExposureCallback;
import com.beldetor.library.util.exposure.entity.ExposureConst;
import com.beldetor.library.util.exposure.entity.ExposureData;
import android.util.Log;
import com.beldetor.business.view.NoTouchRecyclerView;
import com.beldetor.library.util.exposure.entity.PrivateExposureData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import android.net.Uri;
import android.text.style.AbsoluteSizeSpan;
import android.widget.AdapterView;
import com.beldetor.business.activity.auction.CWHistoryDealVehicleActivity;
import com.beldetor.business.activity.home.CWToolServiceActivity;
import com.beldetor.business.activity.user.CWBrowsingHistoryCarActivity;
import com.beldetor.business.entity.common.CWIndexShortcutModel;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV3;
import com.beldetor.business.entity.home.SessionFilterModel;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.html.local.impl.WorkHtmlModel;
import com.beldetor.business.util.ui.CWUpDownTextView;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.view.CWNoScrollGridView;
import com.beldetor.business.entity.home.BannerListEntity;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV5;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.view.convenientbanner.holder.CBViewHolderCreator;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;


/**
 * Multi-type adapter whose row type comes from each entity's getItemType and must match one of the
 * codes registered in the constructor. It also acts as the sticky-header adapter: getHeaderId
 * groups rows, and onCreateHeaderViewHolder and onBindHeaderViewHolder draw one shared header
 * layout per group. Inner holder classes are plain view caches rebuilt on every bind, so all state
 * that survives between binds lives in the adapter fields or in the entity itself.
 */
public class CWVehicle2Adapter extends BaseMultiItemQuickAdapter<CWASCarGetPageListComplete, BaseViewHolder> implements StickyRecyclerHeadersAdapter<BaseViewHolder> {
    /**
     * Values for listType. Only T4ViewHolder reads listType: with LIST_TYPE_JING_JIA_ZHONG it
     * hides both the subscription notice and the view count, while LIST_TYPE_NONE or any other
     * value shows them as the item allows.
     */
    public static final int LIST_TYPE_NONE = 0;// 无特殊情况（普通）
    public static final int LIST_TYPE_JING_JIA_ZHONG = 1;// 竞价中

    /**
     * Character list given to every TickerView price in TViewHolder, so a price change rolls
     * through these characters; built once and shared by all rows.
     */
    private static final char[] CURRENCY_LIST = TickerUtils.getDefaultListForUSCurrency();

    public static final String wxFollowHiddenKey = "WX_GONGZHONGHAO_FOLLOW_HIDDEN_";// 微信公众号加关注的关闭key
    /**
     * Payload passed to notifyItemChanged after a follow toggle; onBindViewHolder recognises it
     * and swaps only the like icon instead of rebinding the whole row.
     */
    public static final int NOTIFY_FOLLOW = 10000;

    /**
     * Recycled holders of the vehicle types 1, 16, 19, 20 and 9, each added once in convert.
     * Because RecyclerView reuses holders, the list grows only with the number of holder objects
     * created, and each entry's current position is recomputed in notifyData instead of being
     * stored. This class only adds to it.
     */
    public List<Object> mViewHolders = new ArrayList<>();
    /**
     * Read only by T4ViewHolder.bind; see the LIST_TYPE constants for the effect of each value.
     */
    private int listType;
    /**
     * Enables the lead and trail badge on vehicle rows; every holder also requires the user's own
     * bid to be above zero before showing it.
     */
    private boolean showBriceStatusOfVehicleItem = false;// 显示车源item状态布局
    private boolean hiddenLikeOfMandatory = false;// 隐藏收藏按钮
    private boolean hiddenSeeCountOfMandatory = false;// 隐藏浏览次数
    /**
     * Gates the owner price and action block in the T2, T4, history and tender-status rows; when
     * false those blocks are hidden before any login check is made.
     */
    private boolean showOwnerBlock = false;
    /**
     * When true, the adapter-level followAction and T2ViewHolder.followAction record an open or
     * close click event before any other check.
     */
    private boolean buryingPointLike = false;// 列表喜欢按钮埋点
    private boolean showStoreReview = false;// 显示店务点评
    private boolean showUnReadLayout = false;// 显示未读取布局
    /**
     * When true, grid and T4 rows tag the like icon with the entity and register it as a child
     * click, so the host's item-child listener handles following instead of followAction.
     */
    private boolean useCustomLikeFun = false;// 使用自定义Like埋点
    /**
     * Both exposure settings are copied into a new ExposureLayout setup each time a grid or T2
     * wrapper is created in convert or notifyData, so a change applies from the next bind of each
     * row.
     */
    private boolean buryingPointExposure = false;// 列表曝光埋点（主要是车源）
    private int exposureSourceType = 0;// 列表曝光埋点类型

    /**
     * bannerOfDCH is assigned by HomeHeaderOfDCHHolder when its header binds; the lifecycle
     * methods below start or stop whichever banner fields are non-null.
     */
    private ConvenientBanner bannerOfSessionFilter;
    private ConvenientBanner bannerOfDCH;
    private Context mContext;
    /**
     * Holds at most one review dialog: showStoreReviewDialog dismisses the previous before showing
     * another, and onDestroy dismisses and clears it.
     */
    private CWStoreReviewFragment storeReviewFragment;

    private LoadingDialog progressDialog;
    private CWAuctionService auctionService;
    private CWUserInfoService userInfoService;
    private CWAuctionRecordUtils recordUtils;
    /**
     * Sent as the source type in every follow request made by the holders; the value 21 also hides
     * the lead and trail badge and the owner price line in TViewHolder.
     */
    private int pageSource;

    /**
     * Registers one layout per item-type code; the vehicle codes 1, 16, 19, 20 and 9 map to the
     * five card styles and the rest to headers, footers, empty states and status rows. It also
     * obtains the auction and user services, a loading dialog and a record helper bound to the
     * given context.
     */
    public CWVehicle2Adapter(Context context, List<CWASCarGetPageListComplete> carListCompletes, int pageSource) {
        super(carListCompletes);
        addItemType(1, R.layout.cw_item_vehicle2);
        addItemType(16, R.layout.cw_item_vehicle3);
        addItemType(19, R.layout.cw_item_vehicle4);
        addItemType(20, R.layout.cw_item_vehicle5);
        addItemType(9, R.layout.cw_item_vehicle_grid);

        // Non-vehicle rows: private custom header and footer, group header, two home headers,
        // normal title and footer, empty states, the two auction-status rows and the two focus
        // headers.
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

        // mContext is later cast to Activity for login, window metrics and banner navigation, and
        // to FragmentActivity for the review dialog, so the context given here needs to be such an
        // activity.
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
     * Redraws only the time-dependent parts of vehicle rows without a full rebind. For each
     * remembered holder it maps the layout position back to a data index, skips holders that are
     * stale, out of range or bound to items without a real auction ID, and re-runs the timer and
     * price updates for types 1, 9, 16 and 20; type 19 rows are not refreshed here. Each holder is
     * handled inside its own try, so one failure does not stop the others.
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
                // Layout position counts header views added to the base adapter, so subtracting
                // getHeaderLayoutCount gives the index into getData. Example: with one header
                // view, layout position 3 is data index 2; a negative result means the holder is a
                // header and is skipped.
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
                // Items whose auction ID is zero or negative, such as the -100 placeholder used
                // for the grid subscribe card, have no live timer or price and are skipped.
                if (item.getAuctionItemID() <= 0) {
                    continue;
                }
                if (item.getItemType() == 1) {
                    // A new wrapper is built around the recycled holder each time; wrappers only
                    // keep view references, so rebuilding them is the way to reach the current
                    // item's views.
                    TViewHolder viewHolder = new TViewHolder((BaseViewHolder) mViewHolders.get(j));
                    viewHolder.updateTimer(viewHolder, item);
                    viewHolder.updatePriceInfo(viewHolder, item);
                } else if (item.getItemType() == 9) {
                    // The grid and T2 wrappers also reset the exposure tag and callback in their
                    // constructors, so a timer refresh re-tags the row with the item it currently
                    // shows.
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

    /**
     * An empty payload list means a full bind through the base adapter, which ends in convert. A
     * non-empty list is a partial refresh: only the first payload is read and cast to int, and
     * NOTIFY_FOLLOW swaps just the like icon for the item's current isCollect. Any exception,
     * including a payload that is not an Integer, is swallowed and the row keeps its previous
     * look.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        try {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {//进行局部刷新
                if (Utils.listIsValid(payloads)) {
                    int index = (int) payloads.get(0);
                    switch (index) {
                        case NOTIFY_FOLLOW:
                            // getAdapterPosition includes header views, so the header count is
                            // subtracted to reach the data index; this matches the position handed
                            // to notifyItemChanged by the adapter-level followAction.
                            CWASCarGetPageListComplete carInfo = getData().get(holder.getAdapterPosition() - getHeaderLayoutCount());
                            ImageView ivLike = holder.getView(R.id.ivLike);
                            // Uses the grid card's unselected icon; in this class only the grid
                            // card calls the adapter-level followAction that sends this payload.
                            ivLike.setImageResource(carInfo.getIsCollect() == 1 ? R.mipmap.like_selected : R.mipmap.like_unselected_grid);
                            break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dispatches on the row's view type. Vehicle rows are first registered in mViewHolders so
     * notifyData can refresh them, then wrapped in their holder class and bound; headers and empty
     * states are filled inline or by small holder classes. Clicks registered with
     * addOnClickListener are delivered to the host's item-child listener, not handled here.
     */
    @Override
    protected void convert(BaseViewHolder holder, final CWASCarGetPageListComplete item) {
        switch (holder.getItemViewType()) {
            case 24://关注的车header
                FocusOfHolder focusOfHolder = new FocusOfHolder();
                focusOfHolder.headerBind(holder, item);

                break;
            case 25:
                break;
            case 1://车源1
                // The contains check stops duplicate entries, since one recycled holder passes
                // through here for every item it shows.
                if (!mViewHolders.contains(holder)) {
                    mViewHolders.add(holder);
                }
                TViewHolder itemHolder = new TViewHolder(holder);
                itemHolder.bind(itemHolder, item);
                // Divider visibility is applied after bind, so an item's hide flag wins over
                // whatever the holder left on the view.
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

                // Between groups the divider is 10dp tall, otherwise 1px. The next item is looked
                // up by layout position plus one, and groups are compared as strings, so a null
                // group equals an empty one. Example: rows in groups A, A, B get 1px, 10dp, then
                // 1px for the last row, where no next item exists. Any failure keeps the existing
                // height.
                try {
                    ViewGroup.LayoutParams layoutParams = itemHolder3.viewSplit.getLayoutParams();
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
                // Empty search-result row. The recommendation label shows only when recommended
                // cars follow. When isJiuYuHuiCustomization is true the subtitle is hidden and the
                // button reads 去看车 (go see cars) and opens main tab 1; otherwise it reads 去订阅 (go
                // subscribe) and opens tab 2. The condition is rechecked at click time.
                tvTuiJian.setVisibility(item.isHasRecommendedCars() ? View.VISIBLE : View.GONE);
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
                // Private custom header: top and bottom dividers follow the item's flags, and the
                // filter conditions are laid out as flowing tags; a null condition list becomes an
                // empty adapter so nothing is drawn. Edit and delete clicks go to the host.
                holder.setVisible(R.id.viewTopLine, !item.isHiddenHeaderTopSplitLine());
                holder.getView(R.id.viewBootomLine).setVisibility(item.isHiddenFooterSplitLine() ? View.GONE : View.VISIBLE);
                holder.setText(R.id.tvName, Utils.toString(item.getPrivateCustom().getTitle()));
                RecyclerView rvTags = (RecyclerView) holder.getView(R.id.rvTags);
                rvTags.setLayoutManager(new FlowLayoutManager(mContext, false));
                rvTags.setAdapter(new CWPrivateCustomyHeaderAdapter(item.getPrivateCustom().getWhereList() == null ? new ArrayList<>() : item.getPrivateCustom().getWhereList(), mContext));
                holder.addOnClickListener(R.id.tvEdit);
                holder.addOnClickListener(R.id.ivDel);
                break;
            case 4:
                // Shows "view all N cars" from the footer's car count; for example a count of 12
                // gives 查看全部12辆.
                holder.setText(R.id.tvMore, "查看全部" + item.getPrivateFooter().getCarCount() + "辆");
                holder.addOnClickListener(R.id.tvMore);
                break;
            case 17:
                TextView tvTitle = holder.getView(R.id.tvTitle);
                ExpandableTextView etvZHIntroContent = holder.getView(R.id.etvZHIntroContent);
                TextView tvZHIntroMoreOfAdapterHeader = holder.getView(R.id.tvMore);
                ImageButton expand_collapse = holder.getView(R.id.expand_collapse);
                // The group title's Item1 is the heading and Item2 the intro; a missing group
                // title leaves both blank. Commas in the intro become " | " separators, so "A,B"
                // shows "A | B". The expand listener keeps the More label in step: 收缩 (collapse)
                // while expanded, 展开 (expand) while collapsed.
                CWASDetailCarKeyValue headerInfo = item.getGroupTitle();
                String title = headerInfo != null ? headerInfo.getItem1() : null;
                String intro = headerInfo != null ? headerInfo.getItem2() : null;
                tvTitle.setText(Utils.toString(title));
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
                // Home empty state: same customization rule as type 2 for the subtitle and button
                // text, but the button click is passed to the host instead of being handled here.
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
     * Rows that return the same ID share one sticky header; a negative ID means no header in the
     * sticky-header decoration. Items with no group title or group get -1. A dispose-time name is
     * parsed as yyyy-MM-dd and its epoch milliseconds used, so all rows of one day share a header;
     * otherwise the absolute hash of the other time name is used. Parse failures leave -1.
     */
    @Override
    public long getHeaderId(int position) {
        CWListType data = getItem(position);
        long headerId = -1;
        if (data == null) {
            return headerId;
        }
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

    /**
     * Every sticky header uses the same layout; its content is filled per position in
     * onBindHeaderViewHolder.
     */
    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recipe_view, parent, false);
        return new HeaderHolder(view);
    }

    /**
     * The position is used directly as a data index; empty data or an out-of-range position
     * returns early and leaves the header view as it was.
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
        // Auto-scroll restarts only for a banner with more than one page, at a 5-second interval,
        // so a single page stays still. Each banner is guarded separately so a failure in one does
        // not block the other.
        try {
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
     * Pauses both banners' auto-scroll; nothing else is released, so onStart can resume them.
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

    /**
     * Same as onPause: stops auto-scroll on both banners, each inside its own try.
     */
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
     * Stops both banners and dismisses the review dialog; the field is cleared afterwards even if
     * dismiss throws, so a later showStoreReviewDialog starts fresh.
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
     * Overload that uses the adapter's pageSource as the request source type.
     */
    public void followAction(int position, CWASCarGetPageListComplete carInfo) {
        followAction(position, pageSource, carInfo);
    }

    /**
     * Binding for the normal title header (type 12) does nothing; the inflated layout is shown as
     * it is.
     */
    public class HomeHeaderTitleOfNormalHolder {
        public void headerBind(BaseViewHolder holder, CWASCarGetPageListComplete item) {
        }
    }

    /**
     * Toggles the follow state of one car on the server. It goes on only when doLoginProcess
     * returns true and the car has a positive auction ID. An optional click event is recorded
     * first, then a car the user has bid on may not be unfollowed. Request type 2 removes the
     * follow and 1 adds it, chosen from the current isCollect.
     */
    public void followAction(final int position, int sourceType, final CWASCarGetPageListComplete car) {
        if (UserUtils.doLoginProcess((Activity) mContext, CWLoginActivity.class)) {
            if (car == null || car.getAuctionItemID() <= 0)
                return;

            // Captured before the request, so the click event names the action the user asked for,
            // not the state after the server replies.
            boolean collected = car.getIsCollect() == 1;
            if (buryingPointLike){
                CWClickType type = collected ? CWClickType.VEHICLE_LIST_FOLLOW_CLOSE: CWClickType.VEHICLE_LIST_FOLLOW_OPEN;
                CWBuryingPointUtils.Companion.get().click(type, car.getAuctionItemID(), null);
            }

            // Runs after the click event, so the event is recorded even when the unfollow is
            // refused here. Example: myBidPrice 30000 with isCollect 1 shows the toast and sends
            // nothing; the same car with isCollect 0 may still be followed.
            if (car.getMyBidPrice() > 0d && car.getIsCollect() == 1) {
                Utils.toast(mContext, "亲，出过价的车辆不能取消关注哦！");
                return;
            }


            CWDealerCollectionFollowRequest request = new CWDealerCollectionFollowRequest();
            CWParamsRequest<CWDealerCollectionFollowRequest> param = new CWParamsRequest<>();
            param.setParam(request);

            CWAccount account = UserUtils.getCurrUser(mContext);
            // A missing account sends dealer ID 0.
            request.setDealerID(account != null ? account.getUserID() : 0);
            request.setAuctionItemID(car.getAuctionItemID());
            request.setRequestType(car.getIsCollect() == 1 ? 2 : 1);
            request.setSourceType(sourceType);
            auctionService.dealerCollectionCreateAndDel(param, new BussinessCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // isCollect is flipped only after the server accepts, then only this row is
                    // refreshed through the NOTIFY_FOLLOW payload. The review dialog follows only
                    // when the car became followed, not after an unfollow.
                    try {
                        if (car.getIsCollect() == 1) {
                            car.setIsCollect(0);
                        } else {
                            car.setIsCollect(1);
                        }
                        notifyItemChanged(position, NOTIFY_FOLLOW);

                        if (car.getIsCollect() == 1) {
                            showStoreReviewDialog();
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onBussinessException(int errorCode, String reason) {
                    try {
                        // This server message means the car is already followed; the local flag is
                        // flipped as on success so the icon matches the server. Any other error is
                        // shown as a toast and isCollect stays unchanged.
                        if ("已关注车辆，请不要重复提交！".equals(reason)) {
                            if (car.getIsCollect() == 1) {
                                car.setIsCollect(0);
                            } else {
                                car.setIsCollect(1);
                            }
                            notifyItemChanged(position, NOTIFY_FOLLOW);
                        } else {
                            Utils.toast(CWVehicle2Adapter.this.mContext, reason);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    // 弹出门店评价弹框
    private void showStoreReviewDialog() {
        // Does nothing unless setShowStoreReview(true) was called. An open dialog is dismissed and
        // dropped before a new one is shown, so two never stack, and mContext has to be a
        // FragmentActivity for its fragment manager.
        if (!showStoreReview) return;

        try {
            if (this.storeReviewFragment != null) {
                this.storeReviewFragment.dismiss();
            }
        }catch (Exception ex) {}

        storeReviewFragment = null;

        storeReviewFragment = CWStoreReviewFragment.newInstance();
        if(storeReviewFragment != null)
            storeReviewFragment.show(((FragmentActivity)mContext).getSupportFragmentManager(), "CWStoreReviewFragment");
    }

    /**
     * View cache for type 1 rows. It carries two action-button layouts: an OfNormal set capped at
     * three visible buttons plus More, and a plain set that shows every enabled button;
     * updateAction picks one and hides the other container. bind fills static info, then actions,
     * timer and price, and notifyData later repeats only updateTimer and updatePriceInfo.
     */
    public class TViewHolder {

        public View viewSplit;

        public LinearLayout llRoot;
        public LinearLayout llCarInfoBlock;
        public TextView tvLevel;
        public TextView tvPlate;

        public SimpleDraweeView sdvPic;
        public RelativeLayout rlMask;
        public TextView tvMask;
        public TextView tvTimer;
        public TextView tvTimerBelow;
        public ImageView ivVideo;

        public AppCompatTextView tvCarName;
        public LinearLayout llLike;
        public TextView tvLike;

        public TextView tvTimePlaceAType;
        public TextView tvNo;
        public TextView tvAuctionCount;
        public TextView tvSeeCount;

        public TextView tvStartPriceType;

        public TickerView tvStartPrice;
        public TextView tvOwnerPriceIntro;
        public TextView tvOwnerPrice;

        private TextView tvDealStatusName;
        public TextView tvPriceUnit;
        public TextView tvBriceStatus;

        private LinearLayout llAction;
        private LinearLayout llPeriodValidity;
        private CountdownView countdownView;
        private TextView tvSurplusTimeName;
        public TextView tvConfirmTakeCar;
        public TextView tvSureYiJingTiChe;
        public TextView tvPayTransferDeposit;
        public TextView tvAscAmount;
        private TextView tvArbitration;
        private TextView tvGiveUpDeal;
        private TextView tvArbitrationList;
        private TextView tvTransferDataUpload;
        private TextView tvPenalty;
        private TextView tvMatching;
        private TextView tvApplyTransfer;
        private TextView tvBids;

        private LinearLayout llActionOfNormal;
        private LinearLayout llPeriodValidityOfNormal;
        private LinearLayout llActionBtnOfNormal;
        private CountdownView countdownViewOfNormal;
        private TextView tvSurplusTimeNameOfNormal;
        public TextView tvConfirmTakeCarOfNormal;
        public TextView tvSureYiJingTiCheOfNormal;
        public TextView tvPayTransferDepositOfNormal;
        public TextView tvAscAmountOfNormal;
        private TextView tvArbitrationOfNormal;
        private TextView tvGiveUpDealOfNormal;
        private TextView tvArbitrationListOfNormal;
        private TextView tvTransferDataUploadOfNormal;
        private TextView tvPenaltyOfNormal;
        private TextView tvMatchingOfNormal;
        private TextView tvApplyTransferOfNormal;
        private TextView tvBidsOfNormal;

        private TextView tvCXGHOfNormal;
        public TextView tvTiCheMaOfNormal;
        public TextView tvUploadZiLiaoOfNormal;
        public TextView tvDealConfirmOfNormal;
        public TextView tvSignContractOfNormal;
        private TextView tvMoreOfNormal;



        /**
         * Looks up every view once. The TickerView price gets the shared character list and a 500
         * ms roll, so later setText calls with animate true roll the digits.
         */
        public TViewHolder(BaseViewHolder holder) {
            this.viewSplit = holder.getView(R.id.viewSplit);
            this.llRoot = holder.getView(R.id.llRoot);
            this.llCarInfoBlock = holder.getView(R.id.llCarInfoBlock);
            this.tvLevel = holder.getView(R.id.tvLevel);
            this.tvPlate = holder.getView(R.id.tvPlate);

            this.sdvPic = holder.getView(R.id.sdvPic);
            this.rlMask = holder.getView(R.id.rlMask);
            this.tvMask = holder.getView(R.id.tvMask);
            this.tvTimer = holder.getView(R.id.tvTimer);
            this.tvTimerBelow = holder.getView(R.id.tvTimerBelow);
            this.ivVideo = holder.getView(R.id.ivVideo);

            this.tvCarName = holder.getView(R.id.tvCarName);
            this.llLike = holder.getView(R.id.llLike);
            this.tvLike = holder.getView(R.id.tvLike);

            this.tvTimePlaceAType = holder.getView(R.id.tvTimePlaceAType);
            this.tvNo = holder.getView(R.id.tvNo);
            this.tvAuctionCount = holder.getView(R.id.tvAuctionCount);
            this.tvSeeCount = holder.getView(R.id.tvSeeCount);

            this.tvStartPriceType = holder.getView(R.id.tvStartPriceType);
            this.tvStartPrice = holder.getView(R.id.tvStartPrice);
            this.tvOwnerPriceIntro = holder.getView(R.id.tvOwnerPriceIntro);
            this.tvOwnerPrice = holder.getView(R.id.tvOwnerPrice);
            this.tvDealStatusName = holder.getView(R.id.tvDealStatusName);
            this.tvPriceUnit = holder.getView(R.id.tvPriceUnit);
            this.tvBriceStatus = holder.getView(R.id.tvBriceStatus);

            this.llAction = holder.getView(R.id.llAction);
            this.llPeriodValidity = holder.getView(R.id.llPeriodValidity);
            this.countdownView = holder.getView(R.id.countdownView);
            this.tvSurplusTimeName = holder.getView(R.id.tvSurplusTimeName);
            this.tvConfirmTakeCar = holder.getView(R.id.tvConfirmTakeCar);
            this.tvSureYiJingTiChe = holder.getView(R.id.tvSureYiJingTiChe);
            this.tvPayTransferDeposit = holder.getView(R.id.tvPayTransferDeposit);
            this.tvAscAmount = holder.getView(R.id.tvAscAmount);
            this.tvArbitration = holder.getView(R.id.tvArbitration);
            this.tvGiveUpDeal = holder.getView(R.id.tvGiveUpDeal);
            this.tvArbitrationList = holder.getView(R.id.tvArbitrationList);
            this.tvTransferDataUpload = holder.getView(R.id.tvTransferDataUpload);
            this.tvPenalty = holder.getView(R.id.tvPenalty);
            this.tvMatching = holder.getView(R.id.tvMatching);
            this.tvApplyTransfer = holder.getView(R.id.tvApplyTransfer);
            this.tvBids = holder.getView(R.id.tvBids);


            this.llActionOfNormal = holder.getView(R.id.llActionOfNormal);
            this.llPeriodValidityOfNormal = holder.getView(R.id.llPeriodValidityOfNormal);
            this.llActionBtnOfNormal = holder.getView(R.id.llActionBtnOfNormal);
            this.countdownViewOfNormal = holder.getView(R.id.countdownViewOfNormal);
            this.tvSurplusTimeNameOfNormal = holder.getView(R.id.tvSurplusTimeNameOfNormal);
            this.tvConfirmTakeCarOfNormal = holder.getView(R.id.tvConfirmTakeCarOfNormal);
            this.tvSureYiJingTiCheOfNormal = holder.getView(R.id.tvSureYiJingTiCheOfNormal);
            this.tvPayTransferDepositOfNormal = holder.getView(R.id.tvPayTransferDepositOfNormal);
            this.tvAscAmountOfNormal = holder.getView(R.id.tvAscAmountOfNormal);
            this.tvArbitrationOfNormal = holder.getView(R.id.tvArbitrationOfNormal);
            this.tvGiveUpDealOfNormal = holder.getView(R.id.tvGiveUpDealOfNormal);
            this.tvArbitrationListOfNormal = holder.getView(R.id.tvArbitrationListOfNormal);
            this.tvTransferDataUploadOfNormal = holder.getView(R.id.tvTransferDataUploadOfNormal);
            this.tvPenaltyOfNormal = holder.getView(R.id.tvPenaltyOfNormal);
            this.tvMatchingOfNormal = holder.getView(R.id.tvMatchingOfNormal);
            this.tvApplyTransferOfNormal = holder.getView(R.id.tvApplyTransferOfNormal);
            this.tvBidsOfNormal = holder.getView(R.id.tvBidsOfNormal);

            this.tvCXGHOfNormal = holder.getView(R.id.tvCXGHOfNormal);
            this.tvTiCheMaOfNormal = holder.getView(R.id.tvTiCheMaOfNormal);
            this.tvUploadZiLiaoOfNormal = holder.getView(R.id.tvUploadZiLiaoOfNormal);
            this.tvDealConfirmOfNormal = holder.getView(R.id.tvDealConfirmOfNormal);
            this.tvSignContractOfNormal = holder.getView(R.id.tvSignContractOfNormal);
            this.tvMoreOfNormal = holder.getView(R.id.tvMoreOfNormal);
            if (tvStartPrice != null)
            {
                tvStartPrice.setCharacterList(CURRENCY_LIST);
                tvStartPrice.setAnimationDuration(500L);
            }
        }

        /**
         * Fills one type 1 row. Static parts (level badge, picture, name, like area, info line,
         * number, plate, video icon) come first, then the three update steps in a fixed order.
         */
        public void bind(final TViewHolder tHolder, final CWASCarGetPageListComplete car) {
            // Only single letters A to G show the level badge, compared after upper-casing: "b"
            // shows B, while "H", an empty value or a longer string hides it.
            String level = Utils.toString(car.getCarLevel()).toUpperCase();
            switch (level)
            {
                case "A":
                case "B":
                case "C":
                case "D":
                case "E":
                case "F":
                case "G":{
                    tHolder.tvLevel.setVisibility(View.VISIBLE);
                    tHolder.tvLevel.setText(level);
                    break;
                }
                default: {
                    tHolder.tvLevel.setVisibility(View.GONE);
                    break;
                }
            }
            tHolder.sdvPic.setImageURI(Utils.getValidImagePath(mContext, car.getPrimaryImgPathPC(), 2));

            CWAuctionVehicleUtils.setCarName(mContext, tHolder.tvCarName, CWAuctionVehicleUtils.CarNameTagInfo.from(car), 13.0F);

            // The like area is hidden when forced off; otherwise its text and style reflect
            // isCollect, orange filled for 已关注 (followed) and outlined for 加关注 (follow), and a tap
            // calls this holder's followAction.
            tHolder.llLike.setVisibility(hiddenLikeOfMandatory?View.GONE:View.VISIBLE);
            if (!hiddenLikeOfMandatory) {
                tHolder.llLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        followAction(car);
                    }
                });
                if (car.getIsCollect() == 1)
                {
                    tHolder.tvLike.setText("已关注");
                    tHolder.tvLike.setBackgroundResource(R.drawable.cw_like_shape_bg_ff7b04);
                    tHolder.tvLike.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                else
                {
                    tHolder.tvLike.setText("加关注");
                    tHolder.tvLike.setBackgroundResource(R.drawable.cw_like_shape_bg_ff7b04_while);
                    tHolder.tvLike.setTextColor(mContext.getResources().getColor(R.color.c_ff7b04));
                }
            }

            // A tap on the info block opens the vehicle detail through CWVehicleListener with
            // LIS_VEHICLEDETAIL.
            tHolder.llCarInfoBlock.setOnClickListener(new CWVehicleListener(mContext, CWVehicleListener.LIS_VEHICLEDETAIL, car));

            //打包拍
            if (car.getDaBaoPaiType() == 1)
            {
                // Package-auction rows (DaBaoPai type 1) show a blue bordered tag instead of the
                // date and mileage line, hide the plate with INVISIBLE so its space stays, and
                // hide the view count. Padding, background and color are set in both branches
                // because the recycled view may carry the other style.
                tHolder.tvTimePlaceAType.setText("打包拍");
                tHolder.tvTimePlaceAType.setBackgroundResource(R.drawable.cw_bg_white_border_blue);
                tHolder.tvTimePlaceAType.setTextColor(mContext.getResources().getColor(R.color.font_color_blue_0393ff));
                tHolder.tvTimePlaceAType.setPadding(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 1));
                tHolder.tvPlate.setVisibility(View.INVISIBLE);


                tHolder.tvSeeCount.setVisibility(View.INVISIBLE);
                tHolder.tvAuctionCount.setVisibility(View.GONE);
            }
            else
            {
                // Builds the first-registration year-month with the 上牌 suffix and the mileage with
                // its unit, joined by " | ", on a plain white background with no padding.
                String d = DateUtil.format(car.getPlateFirstDate(), DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT) + "上牌";
                if (Utils.stringIsNullOrEmpty(d)) d = "-";
                String km = FloatUtils.formatKMWithUnit(String.valueOf(car.getKm()));
                tHolder.tvTimePlaceAType.setText(d + " | " + km);
                tHolder.tvTimePlaceAType.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                tHolder.tvTimePlaceAType.setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                tHolder.tvTimePlaceAType.setPadding(0, 0, 0, 0);

                tHolder.tvSeeCount.setVisibility(View.VISIBLE);
                tHolder.tvSeeCount.setText(car.getHitsCount() + "次围观");
                // The bid count text is filled, but the view stays GONE in both branches.
                tHolder.tvAuctionCount.setVisibility(View.GONE);
                tHolder.tvAuctionCount.setText(car.getMpBidCount() + "次竞价");
                tHolder.tvPlate.setVisibility(View.VISIBLE);
            }

            // Number and plate are set for both kinds of row; for package auctions the plate text
            // is written but stays invisible.
            tHolder.tvNo.setText("编号：" + Utils.toString(car.getNo()));
            tHolder.tvPlate.setText(Utils.toString(car.getPlate()));

            //录像ID为空，则不显示录像
            tHolder.ivVideo.setVisibility(Utils.stringIsValid(car.getVideoId())?View.VISIBLE:View.GONE);


            // Order: action buttons, then the timer mask, then price; the last two are the same
            // steps notifyData repeats on refresh.
            updateAction(tHolder, car);

            updateTimer(tHolder, car);

            updatePriceInfo(tHolder, car);
        }

        //设置数据
        public void update(TViewHolder holder, double price, boolean animate, int showPriceType, int aucitonTimeStatus, int isWbpj) {
            // Chooses between a text notice and the rolling number. showPriceType 1 shows 仅认证会员可见
            // (verified members only), 2 shows 保证金不足 (deposit insufficient), and auction time
            // status 6 with isDaChangHangCustomization true shows ***; each hides the number.
            // Otherwise the unit goes into tvPriceUnit and the number rolls only when animate is
            // true. This object's own tvPriceUnit receives the icon; every shown caller passes
            // this same object as holder.
            String amountString = CWAuctionPriceUtils.convertAmount(price);
            String amountUnit = CWAuctionPriceUtils.convertAmountUnit(price);
            // final and assigned in each branch, so every path decides the icon; only the numeric
            // branch can show the no-reserve icon, when isWbpj is 1.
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
                holder.tvStartPrice.setText(amountString, animate);
            }

            //右侧是否显示"无保留价"
            tvPriceUnit.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawableResId, 0);
        }

        //设置倒计时、蒙版
        public void updateTimer(TViewHolder holder, CWASCarGetPageListComplete item) {
            // An empty time label hides the mask and the lower timer and returns, leaving the
            // upper timer as it was. A label containing '-' is taken as date-form text and drawn
            // at 10sp instead of 11sp.
            if (Utils.stringIsNullOrEmpty(item.getLocalSecondsName())) {
                //不显示
                holder.rlMask.setVisibility(View.GONE);
                holder.tvTimerBelow.setVisibility(View.GONE);
                return;
            }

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
            holder.tvTimer.setText(item.getLocalSecondsName());

            //根据localStatus、localSeconds设置蒙版和倒计时样式
            switch (item.getLocalStatus()) {
                // Statuses 1 and 3 dim the picture with a mask and the status name on a gray
                // timer; 2 and 4 show only the timer, green while more than 30 seconds remain and
                // orange from 30 down; 5 shows an orange lower timer under the mask; 6 to 8 a gray
                // lower timer; any other status clears the mask and both timers.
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
                    // Example: 31 remaining seconds keeps the green background, 30 switches to
                    // orange.
                    if (item.getLocalSeconds() > 30) {
                        holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                    } else {
                        holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    }
                    break;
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
                default:
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                    holder.tvMask.setVisibility(View.GONE);
                    holder.tvTimer.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.GONE);
                    break;
            }
            String remainTimeString;
            // The visible time text is computed separately and overwrites the raw label set above:
            // statuses 1 to 4 ask CWASStateTransition for a timer built from the auction type and
            // the preview and main-session start and end times, finished statuses 5 to 8 show
            // 00:00:00, and any other status shows nothing.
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
            // Picks which price to show from aucitonTimeStatus, renders it through update, then
            // decides the lead and trail badge, the user's own bid line and the deal-status tag.
            boolean isLogin = UserUtils.isLogin(mContext);
            double price = 0;
            int showPriceType;
            int timeStatus;
            String priceTypeString = "";
            int isWbpj;
            boolean priceAniShouldStart = false;

            // Statuses 1 and 2 show the starting price 起拍价; 3, 4, 5 and 8 show the current price
            // 当前价 when someone has bid; every other status shows the deal price 成交价 from curPrice.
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
                    // A maximum above the minimum means someone has bid: minimum 50000 with
                    // maximum 52000 shows 52000 as current price, while a maximum of 50000 falls
                    // back to the starting price. The roll animation runs only when
                    // priceAnimateCount is exactly 1.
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

            // No badge unless it is enabled and the user has bid. pageSource 21 also suppresses
            // it. With isGuangHuiCustomization true and auction type 1 or 4 it is computed
            // locally, leading when the user's bid equals the current maximum: 52000 vs 52000
            // leads, 51000 vs 52000 trails. Otherwise the server's briceStatus is used, 1 leading
            // and 2 trailing, anything else hidden.
            final int priceStatus;
            //领先、落后
            if (showBriceStatusOfVehicleItem && item.getMyBidPrice() > 0) {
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
                // A logged-out user always sees 我未出价 (no bid), even if a bid value is present on
                // the item.
                holder.tvOwnerPriceIntro.setText("我未出价");
                holder.tvOwnerPrice.setVisibility(View.GONE);
            }
            //有效出价：我的叫价>0"我的出价",否则"我未出价"
            else if (item.getMyBidPrice() > 0) {
                // The user's bid shows with its unit through amountWithUnit only while logged in
                // and above zero.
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
            // The tag is visible only for a non-empty status name; carStatusName then picks its
            // colors.
            carStatusName(holder.tvDealStatusName, item.getDealStatusName());

        }

		/**
		 * 车辆操作的按钮文本设置及点击事件设置
		 */
		public void updateAction(TViewHolder holder, CWASCarGetPageListComplete item) {
			// The capped layout is used when isDaChangHangCustomization is true or
			// isSpecialAppOfEight is false; otherwise the plain layout shows every enabled button.
			// In both, a positive surplus time starts a countdown keyed by the auction item ID.
			if (CustomizedConfigHelp.isDaChangHangCustomization(mContext) || !CustomizedConfigHelp.isSpecialAppOfEight()) {
				boolean showPeriodValidity = item.getSurplusTimeSeconds() > 0;
				holder.llPeriodValidityOfNormal.setVisibility(showPeriodValidity ? View.VISIBLE : View.GONE);
				if (showPeriodValidity) {
					holder.countdownViewOfNormal.setCountdownTime(item.getSurplusTimeSeconds(), item.getAuctionItemID() + "");
					holder.tvSurplusTimeNameOfNormal.setText(Utils.toString(item.getSurplusTimeName()));
				}
				// Counts enabled buttons in fixed priority order. Deal confirm always counts and
				// is never capped; each later flag equal to 1 increments the count and shows only
				// while it is at most 3, and because && short-circuits, disabled buttons do not
				// count. Example: deal confirm, upload and pickup code enabled reach 3 and all
				// show; an enabled picked-up confirmation makes 4, stays hidden, and More appears.
				int btnCount = 0;
				// 成交确认（CWVehicleListener 的第二个参数为按钮的操作类型）
				boolean showDealConfirm = item.getIsBtnDealConfirm() == 1;
				if (showDealConfirm) btnCount++;
				if (showDealConfirm) {
					holder.tvDealConfirmOfNormal.setTextColor(mContext.getResources().getColor(
							R.color.font_color_orange));
					holder.tvDealConfirmOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
				}

				holder.tvDealConfirmOfNormal.setVisibility(showDealConfirm ? View.VISIBLE : View.GONE);
				// A hidden button gets a null listener, clearing one left by the previous item
				// this recycled view showed.
				holder.tvDealConfirmOfNormal
						.setOnClickListener(showDealConfirm ? new CWVehicleListener(mContext,
								CWVehicleListener.LIS_DEALCONFIRM, item) : null);

				// 上传资料
				boolean showUploadData = item.getIsBtnSczl() == 1 && ++btnCount <= 3;
				if (showUploadData) {
					holder.tvUploadZiLiaoOfNormal.setTextColor(mContext.getResources().getColor(
							R.color.font_color_orange));
					holder.tvUploadZiLiaoOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
				}

				holder.tvUploadZiLiaoOfNormal.setVisibility(showUploadData ? View.VISIBLE : View.GONE);
				holder.tvUploadZiLiaoOfNormal
						.setOnClickListener(showUploadData ? new CWVehicleListener(mContext,
								CWVehicleListener.LIS_UPLOADZILIAO, item) : null);

				// 提车码
				boolean showTiCheMa = item.getIsBtnTcCode() == 1 && ++btnCount <= 3;
				if (showTiCheMa) {
					holder.tvTiCheMaOfNormal.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
					holder.tvTiCheMaOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
				}
				holder.tvTiCheMaOfNormal.setVisibility(showTiCheMa ? View.VISIBLE : View.GONE);
				holder.tvTiCheMaOfNormal.setOnClickListener(showTiCheMa ? new CWVehicleListener(mContext,
						CWVehicleListener.LIS_TICHEMA, item) : null);

				// 确认已经提车
				boolean showSureYiJingTiChe = item.getIsBtnSuc() == 1 && ++btnCount <= 3;
				if (showSureYiJingTiChe) {
					holder.tvSureYiJingTiCheOfNormal.setTextColor(mContext.getResources().getColor(
							R.color.font_color_orange));
					holder.tvSureYiJingTiCheOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
				}
				holder.tvSureYiJingTiCheOfNormal.setVisibility(showSureYiJingTiChe ? View.VISIBLE : View.GONE);
				holder.tvSureYiJingTiCheOfNormal.setOnClickListener(showSureYiJingTiChe ? new CWVehicleListener(
						mContext, CWVehicleListener.LIS_SUREYIJINGTICHE, item) : null);
				// 是否显示加价(如果显示的按钮超过3个，后续按钮都不显示)
				boolean showAscAmount = 1 == item.getIsBtnAscAmount() && ++btnCount <= 3;
				if (showAscAmount) {
					holder.tvAscAmountOfNormal.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
					holder.tvAscAmountOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
				}
				holder.tvAscAmountOfNormal.setVisibility(showAscAmount ? View.VISIBLE : View.GONE);
				holder.tvAscAmountOfNormal.setOnClickListener(showAscAmount ? new CWVehicleListener(mContext,
						CWVehicleListener.LIS_ASCAMOUNT, item) : null);
				// 是否显示罚信(如果显示的按钮超过3个，后续按钮都不显示)
				boolean showPenalty = item.getIsBtnPenalty() == 1 && ++btnCount <= 3;
				if (showPenalty) {
					holder.tvPenaltyOfNormal.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
					holder.tvPenaltyOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
				}
				holder.tvPenaltyOfNormal.setVisibility(showPenalty ? View.VISIBLE : View.GONE);
				holder.tvPenaltyOfNormal.setOnClickListener(showPenalty ? new CWVehicleListener(mContext,
						CWVehicleListener.LIS_PENALTY, item) : null);
				// 是否显示过户保证金(如果显示的按钮超过3个，后续按钮都不显示)
				boolean showTransferDeposit = 1 == item.getIsBtnGhbzj() && ++btnCount <= 3;
				if (showTransferDeposit) {
					holder.tvPayTransferDepositOfNormal.setTextColor(mContext.getResources().getColor(
							R.color.font_color_orange));
					holder.tvPayTransferDepositOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
				}
				holder.tvPayTransferDepositOfNormal.setVisibility(showTransferDeposit ? View.VISIBLE : View.GONE);
				holder.tvPayTransferDepositOfNormal
						.setOnClickListener(showTransferDeposit ? new CWVehicleListener(mContext,
								CWVehicleListener.LIS_PAYTRANSFERDEPOSIT, item) : null);
				// 电子合同（签订电子合同）
				boolean showSingContract = item.getIsBtnSignHT() == 1 && ++btnCount <= 3;
				if (showSingContract) {
					holder.tvSignContractOfNormal.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
					holder.tvSignContractOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
				}

				holder.tvSignContractOfNormal.setVisibility(showSingContract ? View.VISIBLE : View.GONE);
				holder.tvSignContractOfNormal.setOnClickListener(showSingContract ? new CWVehicleListener(mContext,
						CWVehicleListener.LIS_SIGNCONTRACT, item) : null);
				// 申请过户
				boolean showApplyTransfer = item.getIsBtnSqgh() == 1 && ++btnCount <= 3;
				if (showApplyTransfer) {
					holder.tvApplyTransferOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
					holder.tvApplyTransferOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
				}
				holder.tvApplyTransferOfNormal.setVisibility(showApplyTransfer ? View.VISIBLE : View.GONE);
				holder.tvApplyTransferOfNormal.setOnClickListener(showApplyTransfer ? new CWVehicleListener(mContext,
						CWVehicleListener.LIS_APPLYTRANSFER, item) : null);
				// 仲裁
				boolean showArbitration = item.getIsBtnWyzc() == 1 && ++btnCount <= 3;
				if (showArbitration) {
					holder.tvArbitrationOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
					holder.tvArbitrationOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
				}
				holder.tvArbitrationOfNormal.setVisibility(showArbitration ? View.VISIBLE : View.GONE);
				holder.tvArbitrationOfNormal
						.setOnClickListener(showArbitration ? new CWVehicleListener(mContext,
								CWVehicleListener.LIS_ARBITRATION, item) : null);
				// 仲裁单
				boolean showArbitrationList = item.getIsBtnZcd() == 1 && ++btnCount <= 3;
				if (showArbitrationList) {
					holder.tvArbitrationListOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
					holder.tvArbitrationListOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
				}
				holder.tvArbitrationListOfNormal.setVisibility(showArbitrationList ? View.VISIBLE : View.GONE);
				holder.tvArbitrationListOfNormal.setOnClickListener(showArbitrationList ? new CWVehicleListener(
						mContext, CWVehicleListener.LIS_ARBITRATIONLIST, item) : null);
				// 放弃成交
				boolean showGiveUpDeal = item.getIsBtnFqcj() == 1 && ++btnCount <= 3;
				if (showGiveUpDeal) {
					holder.tvGiveUpDealOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
					holder.tvGiveUpDealOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
				}
				holder.tvGiveUpDealOfNormal.setVisibility(showGiveUpDeal ? View.VISIBLE : View.GONE);
				holder.tvGiveUpDealOfNormal.setOnClickListener(showGiveUpDeal ? new CWVehicleListener(mContext,
						CWVehicleListener.LIS_GIVEUPDEAL, item) : null);
				// 出价记录
				boolean showBids = item.getIsBtnBidLog() == 1 && ++btnCount <= 3;
				if (showBids) {
					holder.tvBidsOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
					holder.tvBidsOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
				}
				holder.tvBidsOfNormal.setVisibility(showBids ? View.VISIBLE : View.GONE);
				holder.tvBidsOfNormal.setOnClickListener(showBids ? new CWVehicleListener(mContext,
						CWVehicleListener.LIS_BIDS, item) : null);
				// 撮合
				boolean showMatching = item.getIsBtnCuohe() == 1 && ++btnCount <= 3;
				if (showMatching) {
					holder.tvMatchingOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
					holder.tvMatchingOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
				}
				holder.tvMatchingOfNormal.setVisibility(showMatching ? View.VISIBLE : View.GONE);
				holder.tvMatchingOfNormal.setOnClickListener(showMatching ? new CWVehicleListener(mContext,
						CWVehicleListener.LIS_MATCHING, item) : null);
				// 是否显示确定提车(如果显示的按钮超过3个，后续按钮都不显示)
				boolean showConfirmTakeCar = 1 == item.getIsBtnWttc() && ++btnCount <= 3;
				if (showConfirmTakeCar) {
					holder.tvConfirmTakeCarOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
					holder.tvConfirmTakeCarOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
				}
				holder.tvConfirmTakeCarOfNormal.setVisibility(showConfirmTakeCar ? View.VISIBLE : View.GONE);
				holder.tvConfirmTakeCarOfNormal
						.setOnClickListener(showConfirmTakeCar ? new CWVehicleListener(mContext,
								CWVehicleListener.LIS_CONFIRMTAKECAR, item) : null);
				// 过户资料上传
				boolean showTransferDataUpload = item.getIsBtnUpTrImg() == 1 && ++btnCount <= 3;
				if (showTransferDataUpload) {
					holder.tvTransferDataUploadOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
					holder.tvTransferDataUploadOfNormal
							.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
				}
				holder.tvTransferDataUploadOfNormal.setVisibility(showTransferDataUpload ? View.VISIBLE : View.GONE);
				holder.tvTransferDataUploadOfNormal.setOnClickListener(new CWVehicleListener(mContext,
						CWVehicleListener.LIS_TRANSFERDATAUPLOAD, item));
				boolean showCXGH = item.getIsBtnCxgh() == 1 && ++btnCount <= 3;
				if (showCXGH) {
					holder.tvCXGHOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
					holder.tvCXGHOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
				}
				holder.tvCXGHOfNormal.setVisibility(showCXGH ? View.VISIBLE : View.GONE);
				holder.tvCXGHOfNormal.setOnClickListener(showCXGH ? new CWVehicleListener(mContext,
						CWVehicleListener.LIS_CHONGXUANGUOHU, item) : null);
				// 更多
				boolean showMore = btnCount > 3;
				// More appears only when more than three buttons were enabled, and its tap is
				// handled by CWVehicleListener with LIS_MORE.
				tvMoreOfNormal.setVisibility(showMore ? View.VISIBLE : View.GONE);
				holder.tvMoreOfNormal.setOnClickListener(showMore ? new CWVehicleListener(mContext,
						CWVehicleListener.LIS_MORE, item) : null);
				// The countdown or any button is enough to show the normal action area; the plain
				// container llAction is always hidden in this branch.
				boolean showActionBtn = btnCount > 0;// 是否显示动态生成的按钮所在的容器控件
				llActionBtnOfNormal.setVisibility(showActionBtn ? View.VISIBLE : View.GONE);
				boolean showAction = showPeriodValidity || showActionBtn;
				llAction.setVisibility(View.GONE);
				llActionOfNormal.setVisibility(showAction ? View.VISIBLE : View.GONE);
			} else {
				// Plain layout: every enabled button is shown with no cap, and a listener is
				// attached only to visible buttons. llAction appears when the countdown or any
				// button is present, and the capped container is hidden.
				boolean showPeriodValidity = item.getSurplusTimeSeconds() > 0;
				holder.llPeriodValidity.setVisibility(showPeriodValidity ? View.VISIBLE : View.GONE);
				if (showPeriodValidity) {
					holder.countdownView.setCountdownTime(item.getSurplusTimeSeconds(), item.getAuctionItemID() + "");
					holder.tvSurplusTimeName.setText(Utils.toString(item.getSurplusTimeName()));
				}
				// Each button here is driven by one server flag equal to 1, with no ordering or
				// counting.
				boolean showSureYiJingTiChe = item.getIsBtnSuc() == 1;
				holder.tvSureYiJingTiChe.setVisibility(showSureYiJingTiChe ? View.VISIBLE : View.GONE);
				if (showSureYiJingTiChe)
					holder.tvSureYiJingTiChe.setOnClickListener(new CWVehicleListener(mContext,
							CWVehicleListener.LIS_SUREYIJINGTICHE, item));
				boolean showTransferDeposit = 1 == item.getIsBtnGhbzj();
				holder.tvPayTransferDeposit.setVisibility(showTransferDeposit ? View.VISIBLE : View.GONE);
				if (showTransferDeposit)
					holder.tvPayTransferDeposit.setOnClickListener(new CWVehicleListener(mContext,
							CWVehicleListener.LIS_PAYTRANSFERDEPOSIT, item));
				boolean showAscAmount = 1 == item.getIsBtnAscAmount();
				holder.tvAscAmount.setVisibility(showAscAmount ? View.VISIBLE : View.GONE);
				if (showAscAmount)
					holder.tvAscAmount.setOnClickListener(new CWVehicleListener(mContext,
							CWVehicleListener.LIS_ASCAMOUNT, item));
				boolean showConfirmTakeCar = 1 == item.getIsBtnWttc();
				holder.tvConfirmTakeCar.setVisibility(showConfirmTakeCar ? View.VISIBLE : View.GONE);
				if (showConfirmTakeCar)
					holder.tvConfirmTakeCar.setOnClickListener(new CWVehicleListener(mContext,
							CWVehicleListener.LIS_CONFIRMTAKECAR, item));
				boolean showArbitration = item.getIsBtnWyzc() == 1;
				holder.tvArbitration.setVisibility(showArbitration ? View.VISIBLE : View.GONE);
				if (showArbitration)
					holder.tvArbitration.setOnClickListener(new CWVehicleListener(mContext,
							CWVehicleListener.LIS_ARBITRATION, item));
				boolean showGiveUpDeal = item.getIsBtnFqcj() == 1;
				holder.tvGiveUpDeal.setVisibility(showGiveUpDeal ? View.VISIBLE : View.GONE);
				if (showGiveUpDeal)
					holder.tvGiveUpDeal.setOnClickListener(new CWVehicleListener(mContext,
							CWVehicleListener.LIS_GIVEUPDEAL, item));
				boolean showArbitrationList = item.getIsBtnZcd() == 1;
				holder.tvArbitrationList.setVisibility(showArbitrationList ? View.VISIBLE : View.GONE);
				if (showArbitrationList)
					holder.tvArbitrationList.setOnClickListener(new CWVehicleListener(mContext,
							CWVehicleListener.LIS_ARBITRATIONLIST, item));
				boolean showTransferDataUpload = item.getIsBtnUpTrImg() == 1;
				holder.tvTransferDataUpload.setVisibility(showTransferDataUpload ? View.VISIBLE : View.GONE);
				if (showTransferDataUpload)
					holder.tvTransferDataUpload.setOnClickListener(new CWVehicleListener(mContext,
							CWVehicleListener.LIS_TRANSFERDATAUPLOAD, item));
				boolean showPenalty = item.getIsBtnPenalty() == 1;
				holder.tvPenalty.setVisibility(showPenalty ? View.VISIBLE : View.GONE);
				if (showPenalty)
					holder.tvPenalty.setOnClickListener(new CWVehicleListener(mContext,
							CWVehicleListener.LIS_PENALTY, item));
				boolean showMatching = item.getIsBtnCuohe() == 1;
				holder.tvMatching.setVisibility(showMatching ? View.VISIBLE : View.GONE);
				if (showMatching)
					holder.tvMatching.setOnClickListener(new CWVehicleListener(mContext, CWVehicleListener.LIS_MATCHING,
							item));
				boolean showApplyTransfer = item.getIsBtnSqgh() == 1;
				holder.tvApplyTransfer.setVisibility(showApplyTransfer ? View.VISIBLE : View.GONE);
				if (showApplyTransfer)
					holder.tvApplyTransfer.setOnClickListener(new CWVehicleListener(mContext,
							CWVehicleListener.LIS_APPLYTRANSFER, item));
				boolean showBids = item.getIsBtnBidLog() == 1;
				holder.tvBids.setVisibility(showBids ? View.VISIBLE : View.GONE);
				if (showBids)
					holder.tvBids.setOnClickListener(new CWVehicleListener(mContext, CWVehicleListener.LIS_BIDS, item));
				// Any one visible element is enough to show the container; with none, the whole
				// action area is GONE.
				boolean showAction = showPeriodValidity || showSureYiJingTiChe || showAscAmount
						|| showTransferDeposit || showConfirmTakeCar || showArbitration || showGiveUpDeal
						|| showArbitrationList || showTransferDataUpload || showPenalty || showMatching
						|| showApplyTransfer || showBids;
				llAction.setVisibility(showAction ? View.VISIBLE : View.GONE);
				llActionOfNormal.setVisibility(View.GONE);
			}
		}
        /**
         * Same follow toggle as the adapter-level method, but it always uses pageSource, records
         * no click event, and refreshes the whole list with notifyDataSetChanged instead of a
         * payload, so the like text and style are redrawn by a full bind.
         */
        protected void followAction(CWASCarGetPageListComplete car) {
            if (!UserUtils.doLoginProcess((Activity) mContext, CWLoginActivity.class))
                return;
            if (car == null || car.getAuctionItemID() <= 0)
                return;
            // Followed cars with a bid above zero cannot be unfollowed; following a car is still
            // allowed after bidding.
            if (car.getMyBidPrice() > 0 && car.getIsCollect() == 1) {
                Utils.toast(mContext, "亲，出过价的车辆不能取消关注哦！");
                return;
            }
            CWDealerCollectionFollowRequest request = new CWDealerCollectionFollowRequest();
            CWParamsRequest<CWDealerCollectionFollowRequest> requestParams = new CWParamsRequest<>();
            requestParams.setParam(request);
            CWAccount currUser = UserUtils.getCurrUser(mContext);
            request.setDealerID(currUser != null ? currUser.getUserID() : 0);
            request.setAuctionItemID(car.getAuctionItemID());
            request.setRequestType(car.getIsCollect() == 1 ? 2 : 1);//1 添加 2取消
            request.setSourceType(pageSource);

            auctionService.dealerCollectionCreateAndDel(requestParams, new BussinessCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    try {
                        if (car.getIsCollect() == 1)
                            car.setIsCollect(0);
                        else
                            car.setIsCollect(1);

                        // A full rebind is needed because this row's like area shows text and a
                        // style, which the NOTIFY_FOLLOW partial path does not update.
                        notifyDataSetChanged();
                        if (car.getIsCollect() == 1) {
                            showStoreReviewDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBussinessException(int errCode, String errMsg) {
                    // The already-followed message resyncs the local flag just as success does;
                    // other messages are toasted and change nothing.
                    if ("已关注车辆，请不要重复提交！".equals(errMsg)) {
                        if (car.getIsCollect() == 1)
                            car.setIsCollect(0);
                        else
                            car.setIsCollect(1);

                        notifyDataSetChanged();
                    } else
                        Utils.toast(mContext, errMsg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }

        /**
         * Colors the deal-status tag by its text: institution or member default in red, negotiated
         * or normal deal in green, anything else, including an empty name, in orange. The caller
         * decides visibility.
         */
        private void carStatusName(TextView tvCarStatus, String statusName) {
            String status = Utils.toString(statusName);
            tvCarStatus.setText(status);
            switch (status) {
                case "机构违约":
                case "会员违约":
                    tvCarStatus.setTextColor(mContext.getResources().getColor(R.color.font_color_red2));
                    tvCarStatus.setBackgroundResource(R.drawable.cw_bg_red_border_red_fff0f0);
                    break;
                case "议价成交":
                case "正常成交":
                    tvCarStatus.setTextColor(mContext.getResources().getColor(R.color.green2));
                    tvCarStatus.setBackgroundResource(R.drawable.cw_bg_green_border_green_ebff5);
                    break;
                default:
                    tvCarStatus.setTextColor(mContext.getResources().getColor(R.color.font_color_orange2));
                    tvCarStatus.setBackgroundResource(R.drawable.cw_bg_orange_border_orange_fff1e6);
                    break;
            }
        }
    }

    /**
     * Holder for type 22 rows. bind fills picture, badges, name, like icon and info line, then the
     * status timer and price; updatePriceInfo also fills the owner block. notifyData does not
     * refresh this type.
     */
    public class TStatusJieBiaoZhongViewHolder {
        public BaseViewHolder holder;

        public SimpleDraweeView sdvPic;
        public TextView tvLevel;
        public TextView tvPlate;
        public ImageView ivVideo;
        public TextView tvStatusTimer;
        public AppCompatTextView tvCarName;
        public ImageView ivLike;
        public TextView tvCarInfo;
        public TextView tvCarNo;
        public TextView tvSeeCount;

        public TextView tvCurrPriceIntro;//当前拍卖状态价
        public TextView tvCurrPrice;//当前拍卖状态
        public TextView tvBriceStatus;
        public TextView tvOwnerPrice;
        public LinearLayout llOwnerPrice;

        public LinearLayout llOwnerAction;
        public TextView tvOwnerCuoHe;
        public TextView tvOwnerBidRecord;

        public View viewSplit;

        /**
         * Looks up the views of the type 22 layout once per wrapper; the wrapper is rebuilt on
         * every bind.
         */
        public TStatusJieBiaoZhongViewHolder(BaseViewHolder holder) {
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
            llOwnerPrice = holder.getView(R.id.llOwnerPrice);
            tvOwnerPrice = holder.getView(R.id.tvOwnerPrice);
            tvBriceStatus = holder.getView(R.id.tvBriceStatus);

            llOwnerAction = holder.getView(R.id.llOwnerAction);
            tvOwnerCuoHe = holder.getView(R.id.tvOwnerCuoHe);
            tvOwnerBidRecord = holder.getView(R.id.tvOwnerBidRecord);

            viewSplit = holder.getView(R.id.viewSplit);
        }

        /**
         * Fills one type 22 row; the timer and price steps run in the middle, and the price icon
         * is set last so it reflects the final price view.
         */
        public void bind(CWASCarGetPageListComplete car) {
            //		图片
            sdvPic.setImageURI(Utils.getValidImagePath(mContext, car.getPrimaryImgPathPC(), 2));

            //		等级
            String carLever = Utils.toString(car.getCarLevel()).toUpperCase();
            // Here any non-empty level shows, upper-cased, unlike TViewHolder, which shows only A
            // to G.
            tvLevel.setVisibility(Utils.stringIsValid(carLever) ? View.VISIBLE : View.GONE);
            tvLevel.setText(carLever);
            //		牌照
            String plate = Utils.toString(car.getPlate()).toUpperCase();
            tvPlate.setVisibility(Utils.stringIsValid(plate) ? View.VISIBLE : View.GONE);
            tvPlate.setText(plate);
            //		视频
            ivVideo.setVisibility(Utils.stringIsValid(car.getVideoId()) ? View.VISIBLE : View.GONE);
            //		竞价状态倒计时
            updateAuctionStatusTimer(car);
            //		车名
            CWAuctionVehicleUtils.setCarName(mContext, tvCarName, CWAuctionVehicleUtils.CarNameTagInfo.from(car), 14);
            //		关注
            ivLike.setVisibility(hiddenLikeOfMandatory ? View.GONE : View.VISIBLE);
            // The like icon toggles through this holder's own followAction, which reloads the
            // whole list on success.
            if (!hiddenLikeOfMandatory) {
                ivLike.setImageResource(car.getIsCollect() == 1 ? R.mipmap.like_selected : R.mipmap.like_unselected);
                ivLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        followAction(car);
                    }
                });
            }
            //		拍卖信息
            boolean isDaBaoPai = car.getDaBaoPaiType() == 1;
            // The info text's bottom margin is 12dp for package auctions, whose info is just a car
            // count, and is reset to 0 otherwise, because the recycled view may have shown the
            // other kind. The number gets a package icon only for package auctions.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvCarInfo.getLayoutParams();
            if (isDaBaoPai) {
                layoutParams.bottomMargin = DisplayUtil.dip2px(mContext, 12);
                tvCarInfo.setLayoutParams(layoutParams);

                tvCarInfo.setText(String.format("%s辆车", car.getDbpCarCount()));
                tvCarNo.setVisibility(View.VISIBLE);
                tvCarNo.setText(Utils.toString(car.getNo()));
                tvCarNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_vehiclelist_dabaopai, 0);

            } else {
                layoutParams.bottomMargin = 0;
                tvCarInfo.setLayoutParams(layoutParams);

                String buyCar = DateUtil.format(car.getPlateFirstDate(), DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT) + "上牌";
                buyCar = Utils.stringIsNullOrEmpty(buyCar) ? "-" : buyCar;
                String kmsStr = FloatUtils.formatKMWithUnit(String.valueOf(car.getKm()));
                tvCarInfo.setText(buyCar + " | " + kmsStr);
                tvCarNo.setVisibility(View.VISIBLE);
                tvCarNo.setText(Utils.toString(car.getNo()));
                tvCarNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            tvSeeCount.setVisibility(!isDaBaoPai ? View.VISIBLE : View.GONE);
            tvSeeCount.setText(String.format("%s次围观", car.getHitsCount()));

            //		拍卖状态和价格
            updatePriceInfo(car);

            //				议价/无保留价标志
            int imgID = 0;
            // Icon beside the price: for isWbpj 1 it is the no-reserve icon only when
            // showPriceType is 3 and isDaChangHangCustomization is false; for other items it is
            // the fixed-price icon when auction type is 7; otherwise none. Passing 0 removes an
            // icon left by a previous item.
            if (car.getIsWbpj() == 1) {//议价
                boolean isTakeLookTaleOrGuess = CustomizedConfigHelp.isDaChangHangCustomization(mContext, 0);
                if (car.getShowPriceType() == 3 && !isTakeLookTaleOrGuess)//无保留价
                    imgID = R.mipmap.icon_vehiclelist_wubaoliujia;
            } else {//一口价
                if (car.getAuctionType() == 7)
                    imgID = R.mipmap.icon_vehiclelist_yikoujia;
            }
            tvCurrPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgID, 0);
        }

        /**
         * Builds one label made of a status prefix and a timer on a colored background. An empty
         * time label hides it and returns before any status is read.
         */
        public void updateAuctionStatusTimer(CWASCarGetPageListComplete car) {
            if (Utils.stringIsNullOrEmpty(car.getLocalSecondsName())) {
                tvStatusTimer.setVisibility(View.GONE);
                return;
            }
            boolean containsDash = Utils.toString(car.getLocalSecondsName()).contains("-");
            String localSecondsName = Utils.toString(car.getLocalSecondsName());
            if (containsDash) {
                try {
                    // the date part is computed but not used; the full name is passed on below
                    String[] times = localSecondsName.replace("-", "/").split(" ");
                    if (times != null && times.length == 2) {
                        Utils.toString(times[0]);
                    }
                } catch (Exception e) {

                }
            }

            boolean show = false;
            String status = "";
            String timer = "";
            int statusBg = 0;
            // Statuses 1 and 3 have no prefix on gray; 2 says 投标中 (tendering) and 4 says 竞价中
            // (bidding), blue while more than 30 seconds remain and orange otherwise; 5 to 8 show
            // the status name on gray. Any other status leaves show false and hides the label.
            switch (car.getLocalStatus()) {
                case 1://待预展
                case 3://竞价前五分钟
                    show = true;
                    status = "";
                    statusBg = R.drawable.cw_bg_cc666666_border_c_lb_rb8;
                    break;
                case 2://竞价中
                    show = true;
                    status = "投标中";
                    statusBg = (car.getLocalSeconds() > 30) ? R.drawable.cw_bg_cc01b5cf_border_c_lb_rb8 : R.drawable.cw_bg_ccff6600_border_c_lb_rb8;
                    break;
                case 4://流拍后自由竞价
                    show = true;
                    status = "竞价中";
                    statusBg = (car.getLocalSeconds() > 30) ? R.drawable.cw_bg_cc01b5cf_border_c_lb_rb8 : R.drawable.cw_bg_ccff6600_border_c_lb_rb8;
                    break;
                case 5://成交
                case 6://流拍
                case 7://综合处理
                case 8://停拍
                    show = true;
                    status = Utils.toString(car.getLocalStatusName());
                    statusBg = R.drawable.cw_bg_cc666666_border_c_lb_rb8;
                    break;
            }


            // Only statuses 1 to 4 get a computed timer; finished statuses show the prefix alone.
            switch (car.getLocalStatus()) {
                case 1://待预展
                case 2://竞价中
                case 3://竞价前五分钟
                case 4://流拍后自由竞价
                    timer = CWASStateTransition.timerOfVehicle(false, containsDash, localSecondsName, car.getAuctionType(), car.getLocalStatus(),
                            car.getApStartTime(), car.getApEndTime(), car.getMpStartTime(), car.getMpEndTime()).getTimer();
                    break;
                case 5://成交
                case 6://流拍
                case 7://综合处理
                case 8://停拍
                    timer = "";
                    break;
            }

            // The space between prefix and timer is added only for a non-empty prefix: prefix
            // empty and timer T gives "T", prefix 竞价中 gives "竞价中 T".
            tvStatusTimer.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                tvStatusTimer.setText(String.format("%s%s%s", Utils.toString(status), !Utils.stringIsValid(status) ? "" : " ", Utils.toString(timer)));
                tvStatusTimer.setBackgroundResource(statusBg);
            }
        }

        /**
         * Fixed-price items (auction type 7) show the fixed total labelled 一口价 whatever the time
         * status. Others follow the TViewHolder rules: statuses 1 and 2 the starting price, 3, 4,
         * 5 and 8 the current price when above the starting price, anything else the deal price.
         */
        public void updatePriceInfo(CWASCarGetPageListComplete car) {
            String statusPriceIntro = "";
            double priceShow = 0;
            boolean isSuccess = false;
            if (car.getAuctionType() == 7) {//一口价
                priceShow = car.getFixedTotalAmount();
                statusPriceIntro = "一口价";
            } else {//其它
                if (car.getAucitonTimeStatus() == 1 || car.getAucitonTimeStatus() == 2) {//1 预展中
                    priceShow = car.getMinPrice();
                    statusPriceIntro = "起拍价";
                } else if (car.getAucitonTimeStatus() == 3
                        || car.getAucitonTimeStatus() == 4
                        || car.getAucitonTimeStatus() == 5
                        || car.getAucitonTimeStatus() == 8) {//竞价中/流拍中/轮询中/流拍后自由竞价
                    if (car.getMaxPrice() > car.getMinPrice()) {//有人出价
                        priceShow = car.getMaxPrice();
                        isSuccess = car.getPriceAnimateCount() == 1;
                        statusPriceIntro = "当前价";
                    } else {//无人出价
                        priceShow = car.getMinPrice();
                        statusPriceIntro = "起拍价";
                    }

                } else {//成交
                    statusPriceIntro = "成交价";
                    priceShow = car.getCurPrice();
                }
            }

            tvCurrPriceIntro.setText(Utils.toString(statusPriceIntro));

            updatePrice(priceShow, isSuccess, car.getShowPriceType(), car.getAucitonTimeStatus(), car.getIsWbpj());

            //			我的卖家出价/拍卖记录
            updateOwner(car);
        }

        /**
         * Notice texts replace the number for showPriceType 1 and 2 and for status 6 with
         * isDaChangHangCustomization true; otherwise amount and unit are joined in the one price
         * view in bold at 14sp.
         */
        private void updatePrice(double priceShow, boolean isSuccess, int showPriceType, int status, int isWbpj) {
            if (showPriceType == 1) {
                tvCurrPrice.setVisibility(View.VISIBLE);
                tvCurrPrice.setTextSize(12);
                tvCurrPrice.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tvCurrPrice.setText("仅认证会员可见");
            } else if (showPriceType == 2) {
                tvCurrPrice.setVisibility(View.VISIBLE);
                tvCurrPrice.setTextSize(14);
                tvCurrPrice.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tvCurrPrice.setText("保证金不足");
            } else {
                if (CustomizedConfigHelp.isDaChangHangCustomization(mContext, 0) && (status == 6)) {
                    tvCurrPrice.setVisibility(View.VISIBLE);
                    tvCurrPrice.setTextSize(14);
                    tvCurrPrice.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                    tvCurrPrice.setText("***");
                } else {
                    tvCurrPrice.setVisibility(View.VISIBLE);
                    tvCurrPrice.setText(CWAuctionPriceUtils.convertAmount(priceShow) + CWAuctionPriceUtils.convertAmountUnit(priceShow));
                    tvCurrPrice.setTextSize(14);
                    tvCurrPrice.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                }
            }
        }

        /**
         * The owner block shows only when showOwnerBlock, login and a non-fixed-price auction all
         * hold. The user's bid appears as amount plus unit, or 暂未出价 (no bid yet) when zero. The
         * badge uses only the server's briceStatus here: 1 leading in the primary color, 2
         * trailing in green. Matching and bid-record buttons follow their flags.
         */
        private void updateOwner(CWASCarGetPageListComplete item) {
            if (!showOwnerBlock) {
                llOwnerPrice.setVisibility(View.GONE);
                llOwnerAction.setVisibility(View.GONE);
                return;
            }
            // The early return above already covers showOwnerBlock false, so here it is login and
            // the auction type that decide.
            boolean isLogin = UserUtils.isLogin(mContext);
            boolean isShow = showOwnerBlock && isLogin && item.getAuctionType() != 7;
            llOwnerPrice.setVisibility(isShow ? View.VISIBLE : View.GONE);
            llOwnerAction.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (!isShow) return;
            String ownerPrice = item.getMyBidPrice() > 0 ? CWAuctionPriceUtils.convertAmount(item.getMyBidPrice()) + CWAuctionPriceUtils.convertAmountUnit(item.getMyBidPrice()) : "暂未出价";
            tvOwnerPrice.setText(Utils.toString(ownerPrice));
            tvOwnerPrice.setTextColor(ContextCompat.getColor(mContext, R.color.title_nav));
            // The badge is styled fully each time, size, padding and minimum height included,
            // because the recycled view may have been styled by another bind.
            if (showBriceStatusOfVehicleItem && item.getMyBidPrice() > 0) {
                int briceStatus = showBriceStatusOfVehicleItem ? item.getBriceStatus() : 0;
                if (briceStatus == 1 || briceStatus == 2) {
                    boolean isLeading = briceStatus == 1;
                    tvBriceStatus.setText(isLeading ? "领先" : "落后");
                    tvBriceStatus.setTextSize(10);
                    tvBriceStatus.setTextColor(isLeading ? ContextCompat.getColor(mContext, R.color.pri_color) : Color.parseColor("#34C759"));
                    tvBriceStatus.setMinHeight(14);
                    tvBriceStatus.setPadding(DisplayUtil.dip2px(mContext, 4), 0, DisplayUtil.dip2px(mContext, 4), 0);
                    tvBriceStatus.setBackgroundResource(isLeading ? R.drawable.cw_bg_1aff6600_border_ff6600_c2 : R.drawable.cw_bg_1a34c759_border_34c759_c2);
                    tvBriceStatus.setVisibility(View.VISIBLE);
                } else {
                    tvBriceStatus.setVisibility(View.GONE);
                }
            } else {
                tvBriceStatus.setVisibility(View.GONE);
            }
            // Listeners are attached only when the buttons are shown; hidden buttons keep whatever
            // listener they had.
            boolean isShowOwnerCuoHe = item.getIsBtnCuohe() == 1;
            tvOwnerCuoHe.setVisibility(isShowOwnerCuoHe ? View.VISIBLE : View.GONE);
            if (isShowOwnerCuoHe) {
                tvOwnerCuoHe.setOnClickListener(new CWVehicleListener(mContext, CWVehicleListener.LIS_MATCHING, item));
            }
            boolean isShowBidRecord = item.getIsBtnBidLog() == 1;
            tvOwnerBidRecord.setVisibility(isShowBidRecord ? View.VISIBLE : View.GONE);
            if (isShowBidRecord) {
                tvOwnerBidRecord.setOnClickListener(new CWVehicleListener(mContext, CWVehicleListener.LIS_BIDS, item));
            }
        }


        /**
         * Follow toggle for this row: login and a positive auction ID are required, a bid blocks
         * unfollowing, and success or the already-followed message flips isCollect and rebinds the
         * whole list.
         */
        protected void followAction(CWASCarGetPageListComplete item) {
            if (!UserUtils.doLoginProcess((Activity) mContext, CWLoginActivity.class)) return;
            if (item == null) return;
            if (item.getAuctionItemID() <= 0) return;
            if (item.getMyBidPrice() > 0 && item.getIsCollect() == 1) {
                Utils.toast(mContext, "亲，出过价的车辆不能取消关注哦！");
                return;
            }
            CWDealerCollectionFollowRequest request = new CWDealerCollectionFollowRequest();
            CWParamsRequest<CWDealerCollectionFollowRequest> paramsRequest = new CWParamsRequest<>();
            paramsRequest.setParam(request);
            CWAccount user = UserUtils.getCurrUser(mContext);
            request.setDealerID(user != null ? user.getUserID() : 0);
            request.setAuctionItemID(item.getAuctionItemID());
            request.setRequestType(item.getIsCollect() == 1 ? 2 : 1); //是否关注   1关注  2取消关注
            request.setSourceType(pageSource);
            auctionService.dealerCollectionCreateAndDel(paramsRequest, new BussinessCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    try {
                        if (item.getIsCollect() == 1) {
                            item.setIsCollect(0);
                        } else {
                            item.setIsCollect(1);
                        }
                        notifyDataSetChanged();
                        if (item.getIsCollect() == 1) {//添加为关注时才弹出商城评价弹框
                            showStoreReviewDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBussinessException(int errorNo, String strMessage) {

                    if ("已关注车辆，请不要重复提交！".equals(strMessage)) {
                        if (item.getIsCollect() == 1) {
                            item.setIsCollect(0);
                        } else {
                            item.setIsCollect(1);
                        }
                        notifyDataSetChanged();
                    } else {
                        Utils.toast(mContext, strMessage);
                    }

                }

                @Override
                public void onFinish() {
                    super.onFinish();

                }
            });
        }
    }



    /**
     * Type 21 rows for finished auctions: the status label is the server's time-status name on a
     * fixed gray background with no countdown, and the like icon is always hidden, so this row
     * offers no follow. The owner block adds a view-order button next to bid records.
     */
    public class TStatusHistoryViewHolder {

        public BaseViewHolder holder;

        public SimpleDraweeView sdvPic;
        public TextView tvLevel;
        public TextView tvPlate;
        public ImageView ivVideo;
        public TextView tvStatusTimer;
        public AppCompatTextView tvCarName;
        public ImageView ivLike;
        public TextView tvCarInfo;
        public TextView tvCarNo;
        public TextView tvSeeCount;
        public LinearLayout llOwnerPrice;
        public TextView tvOwnerPrice;
        public TextView tvBriceStatus;
        public LinearLayout llOwnerAction;
        public TextView tvOwnerBidRecord;
        public TextView tvOwnerSee;
        public View viewSplit;

        /**
         * Looks up the type 21 views once per wrapper; nothing else is prepared here.
         */
        public TStatusHistoryViewHolder(BaseViewHolder holder) {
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
            llOwnerPrice = holder.getView(R.id.llOwnerPrice);
            tvOwnerPrice = holder.getView(R.id.tvOwnerPrice);
            tvBriceStatus = holder.getView(R.id.tvBriceStatus);
            llOwnerAction = holder.getView(R.id.llOwnerAction);
            tvOwnerBidRecord = holder.getView(R.id.tvOwnerBidRecord);
            tvOwnerSee = holder.getView(R.id.tvOwnerSee);
            viewSplit = holder.getView(R.id.viewSplit);
        }


        /**
         * Fills the row in one pass; no separate timer or price update exists for this type, and
         * notifyData does not refresh it.
         */
        public void bind(CWASCarGetPageListComplete item) {
            sdvPic.setImageURI(com.beldetor.library.util.Utils.getValidImagePath(mContext, item.getPrimaryImgPathPC(), 2));
            String level = com.beldetor.library.util.Utils.toString(item.getCarLevel()).toUpperCase();
            tvLevel.setVisibility(com.beldetor.library.util.Utils.stringIsValid(level) ? View.VISIBLE : View.GONE);
            tvLevel.setText(level);
            String plate = Utils.toString(item.getPlate()).toUpperCase();
            tvPlate.setVisibility(Utils.stringIsValid(plate) ? View.VISIBLE : View.GONE);
            tvPlate.setText(plate);
            boolean isShowVideo = Utils.stringIsValid(item.getVideoId());
            ivVideo.setVisibility(isShowVideo ? View.VISIBLE : View.GONE);
            // The status text comes straight from the server's time-status name; an empty name
            // leaves the label empty on gray.
            tvStatusTimer.setText(com.beldetor.library.util.Utils.toString(item.getAucitonTimeStatusName()));
            tvStatusTimer.setBackgroundResource(R.drawable.cw_bg_cc666666_border_c_lb_rb8);
            CWAuctionVehicleUtils.setCarName(mContext, tvCarName, CWAuctionVehicleUtils.CarNameTagInfo.from(item), 14);
            ivLike.setVisibility(View.GONE);
            // 打包拍 items show the car count instead of plate date and mileage
            boolean isDabao = item.getDaBaoPaiType() == 1;
            LinearLayout.LayoutParams infoParams = (LinearLayout.LayoutParams) tvCarInfo.getLayoutParams();
            if (isDabao) {
                infoParams.bottomMargin = DisplayUtil.dip2px(mContext, 12);
                tvCarInfo.setLayoutParams(infoParams);
                tvCarInfo.setText(String.format("%s辆车", item.getDbpCarCount()));
                tvCarNo.setVisibility(View.VISIBLE);
                tvCarNo.setText(Utils.toString(item.getNo()));
                tvCarNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_vehiclelist_dabaopai, 0);
            } else {
                infoParams.bottomMargin = 0;
                tvCarInfo.setLayoutParams(infoParams);
                String ym = DateUtil.format(item.getPlateFirstDate(), DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT);
                ym = ym + "上牌";
                if (Utils.stringIsNullOrEmpty(ym)) ym = "-";
                String km = String.valueOf(item.getKm());
                km = FloatUtils.formatKMWithUnit(km);
                tvCarInfo.setText(String.format("%s | %s", ym, km));

                tvCarNo.setVisibility(View.VISIBLE);
                tvCarNo.setText(Utils.toString(item.getNo()));
                tvCarNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            tvSeeCount.setVisibility(isDabao ? View.GONE : View.VISIBLE);
            tvSeeCount.setText(String.format("%s次围观", item.getHitsCount()));
            updateOwner(item);
        }

        /**
         * Like the tender row, but the owner block also shows for fixed-price items, the bid
         * amount uses the primary color, and a view-order button replaces matching.
         */
        private void updateOwner(CWASCarGetPageListComplete item) {
            if (!showOwnerBlock) {
                llOwnerPrice.setVisibility(View.GONE);
                llOwnerAction.setVisibility(View.GONE);
                return;
            }
            boolean isLogin = UserUtils.isLogin(mContext);
            // showOwnerBlock is already true past the return above, so login alone decides here.
            boolean isShow = showOwnerBlock && isLogin;
            llOwnerPrice.setVisibility(isShow ? View.VISIBLE : View.GONE);
            llOwnerAction.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (!isShow) return;
            String ownerPrice = item.getMyBidPrice() > 0 ? CWAuctionPriceUtils.convertAmount(item.getMyBidPrice()) + CWAuctionPriceUtils.convertAmountUnit(item.getMyBidPrice()) : "暂未出价";
            tvOwnerPrice.setText(Utils.toString(ownerPrice));
            tvOwnerPrice.setTextColor(ContextCompat.getColor(mContext, R.color.pri_color));
            if (showBriceStatusOfVehicleItem && item.getMyBidPrice() > 0) {
                int briceStatus = showBriceStatusOfVehicleItem ? item.getBriceStatus() : 0;
                if (briceStatus == 1 || briceStatus == 2) {
                    boolean isLeading = briceStatus == 1;
                    tvBriceStatus.setText(isLeading ? "领先" : "落后");
                    tvBriceStatus.setTextSize(10);
                    tvBriceStatus.setTextColor(isLeading ? ContextCompat.getColor(mContext, R.color.pri_color) : Color.parseColor("#34C759"));
                    tvBriceStatus.setMinHeight(14);
                    tvBriceStatus.setPadding(DisplayUtil.dip2px(mContext, 4), 0, DisplayUtil.dip2px(mContext, 4), 0);
                    tvBriceStatus.setBackgroundResource(isLeading ? R.drawable.cw_bg_1aff6600_border_ff6600_c2 : R.drawable.cw_bg_1a34c759_border_34c759_c2);
                    tvBriceStatus.setVisibility(View.VISIBLE);
                } else {
                    tvBriceStatus.setVisibility(View.GONE);
                }
            } else {
                tvBriceStatus.setVisibility(View.GONE);
            }
            boolean isShowBidRecord = item.getIsBtnBidLog() == 1;
            tvOwnerBidRecord.setVisibility(isShowBidRecord ? View.VISIBLE : View.GONE);
            if (isShowBidRecord) {
                tvOwnerBidRecord.setOnClickListener(new CWVehicleListener(mContext, CWVehicleListener.LIS_BIDS, item));
            }
            // The view-order button is driven by isBtnOrder and handled by CWVehicleListener with
            // LIS_SEEORDER.
            boolean isShowSee = item.getIsBtnOrder() == 1;
            tvOwnerSee.setVisibility(isShowSee ? View.VISIBLE : View.GONE);
            if (isShowSee) {
                tvOwnerSee.setOnClickListener(new CWVehicleListener(mContext, CWVehicleListener.LIS_SEEORDER, item));
            }
        }
    } //埋点采集来源

    /**
     * Type 9 two-column card. A card whose auction item ID is -100 is a placeholder whose
     * subscribe panel replaces the car panel. The constructor sizes the picture and attaches
     * exposure tracking; bind fills one of the two panels; notifyData reuses
     * updateAuctionStatusTimer and updatePriceInfo.
     */
    public class TGridViewHolder {
        public BaseViewHolder holder;
        /**
         * Captured when the wrapper is built in convert, that is, the position at bind time; the
         * like click passes it to followAction for the NOTIFY_FOLLOW refresh.
         */
        public int adapterPosition;
        /**
         * Wraps the card and reports exposure through the callback set in the constructor.
         */
        public ExposureLayout exposureLayout;

        public LinearLayout llCar;
        //车辆信息布局
        public RelativeLayout rlPic;
        public SimpleDraweeView sdvPic;
        public TextView tvCityPlate;
        public ImageView ivLike;
        public TextView tvStatusTimer;
        public TextView tvLevel;
        public ImageView ivVideo;
        public AppCompatTextView tvCarName;
        public TextView tvCarInfo;
        public TextView tvPrice; public TextView tvPriceUnit;
        public TextView tvSeeCount;

        //订阅提醒布局
        public RelativeLayout rlSubscribe;
        public View vSubscribeImg;
        public TextView tvSubscribeCarName;
        public TextView tvSubscribeCarInfo;
        public TextView tvSubscribePrice; public TextView tvSubscribePriceUnit;
        public TextView tvSubscribeSeeCount;
        public TextView tvSubscribeGo;

        /**
         * The entity is needed here as well as in bind, because placeholder sizing and the
         * exposure tag both depend on it.
         */
        public TGridViewHolder(BaseViewHolder holder, CWASCarGetPageListComplete entity) {
            this.holder = holder;
            this.adapterPosition = holder.getAdapterPosition();

            //埋点数据存放布局
            exposureLayout = holder.getView(R.id.exposureLayout);

            llCar = holder.getView(R.id.llCar);
            //车辆信息布局
            rlPic = holder.getView(R.id.rlPic);
            sdvPic = holder.getView(R.id.sdvPic);
            tvCityPlate = holder.getView(R.id.tvCityPlate);
            ivLike = holder.getView(R.id.ivLike);
            tvStatusTimer = holder.getView(R.id.tvStatusTimer);
            tvLevel = holder.getView(R.id.tvLevel);
            ivVideo = holder.getView(R.id.ivVideo);
            tvCarName = holder.getView(R.id.tvCarName);
            tvCarInfo = holder.getView(R.id.tvCarInfo);
            tvPrice = holder.getView(R.id.tvPrice); tvPriceUnit = holder.getView(R.id.tvPriceUnit);
            tvSeeCount = holder.getView(R.id.tvSeeCount);

            //订阅提醒布局
            rlSubscribe = holder.getView(R.id.rlSubscribe);
            vSubscribeImg = holder.getView(R.id.vSubscribeImg);
            tvSubscribeCarName = holder.getView(R.id.tvSubscribeCarName);
            tvSubscribeCarInfo = holder.getView(R.id.tvSubscribeCarInfo);
            tvSubscribePrice = holder.getView(R.id.tvSubscribePrice);  tvSubscribePriceUnit = holder.getView(R.id.tvSubscribePriceUnit);
            tvSubscribeSeeCount = holder.getView(R.id.tvSubscribeSeeCount);
            tvSubscribeGo = holder.getView(R.id.tvSubscribeGo);

            // Each column is half the screen width after 13dp margins on both sides, and the
            // picture is three quarters of that. Example at 1080px and density 3: (1080 - 78) / 2
            // = 501, then 501 / 4 = 125 by integer division, times 3 gives 375px.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

            int iRealWidth = dm.widthPixels ;
            iRealWidth = (iRealWidth - DisplayUtil.dip2px(mContext, 13 * 2)) / 2;
            int iPicH = iRealWidth / 4 * 3;
            ViewGroup.LayoutParams lp = rlPic.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = iPicH;
            rlPic.setLayoutParams(lp);

            // Only placeholder cards size the subscribe image, giving it the same height as a car
            // picture.
            if (entity.getAuctionItemID() == -100) {
                ViewGroup.LayoutParams lp2 = vSubscribeImg.getLayoutParams();
                lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp2.height = iPicH;
                vSubscribeImg.setLayoutParams(lp2);
            }

            // The row's exposure data (item ID, current dealer or 0, exposureSourceType) is stored
            // as the layout's tag. ExposureLayout reports through the callback using the shared
            // show ratio and time limit, and the callback reads the tag back from the view it
            // receives, so it reports whatever data the view carries at that moment.
            CWAccount user = UserUtils.getCurrUser(mContext);
            ExposureData exposureData = new ExposureData();
            exposureData.setAuctionItemID(entity != null ? entity.getAuctionItemID() : 0);
            exposureData.setDealerID(user != null ? user.getUserID() : 0);
            exposureData.setSourceType(exposureSourceType);
            exposureLayout.setBuryingPointExposure(buryingPointExposure);
            exposureLayout.setTag(exposureData);
            exposureLayout.setShowRatio(ExposureConst.showRatio);
            exposureLayout.setTimeLimit(ExposureConst.timeLimit);

            // Only an ExposureData tag is reported; any error in reporting is printed and dropped.
            exposureLayout.setExposureCallback(new IExposureCallback() {
                @Override
                public void onShow(View view, long startTime, long endTime) {
                    try {
                        Object tag = (view != null) ? view.getTag() : null;
                        if (tag != null && tag instanceof ExposureData) {
                            CWBuryingPointUtils.Companion.get().carExposure((ExposureData) tag, startTime, endTime);
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                }
            });
        }

        /**
         * Shows either the car panel or the subscribe panel from the -100 placeholder check, so a
         * recycled card never shows both.
         */
        public void bind(TGridViewHolder viewHolder, final CWASCarGetPageListComplete entity) {
            boolean bFake = entity.getAuctionItemID() == -100;

            llCar.setVisibility(bFake ? View.GONE : View.VISIBLE);
            rlSubscribe.setVisibility(bFake ? View.VISIBLE : View.GONE);

            // Placeholder texts are literal 占位 (placeholder) strings. The Go button, after
            // doLoginProcess returns true, opens the main screen with currentId 2 and currentSubId
            // 1. The method returns before any car field is read.
            if (entity.getAuctionItemID() == -100) {
                viewHolder.tvSubscribeCarName.setText("占位");
                viewHolder.tvSubscribeCarInfo.setText("占位");
                viewHolder.tvSubscribePrice.setText("占位"); viewHolder.tvSubscribePriceUnit.setText("占位");
                viewHolder.tvSubscribeSeeCount.setText("占位");
                viewHolder.tvSubscribeGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (UserUtils.doLoginProcess((Activity) mContext, CWLoginActivity.class)) {
                                Utils.startIntent(mContext, new Intent(mContext, CWMainActivity.class)
                                        .putExtra("currentId", 2)
                                        .putExtra("currentSubId", 1));
                            }
                        } catch (Exception e) { }
                    }
                });
                return;
            }

            //图片
            sdvPic.setImageURI(Utils.getValidImagePath(mContext, entity.getPrimaryImgPath(), 2));
            //城市车牌
            boolean existCityPlate = Utils.stringIsValid(entity.getCityPlate());
            // The city plate label shows only for a non-empty value; its text is not cleared when
            // hidden.
            tvCityPlate.setVisibility(existCityPlate ? View.VISIBLE : View.GONE);
            if (existCityPlate) tvCityPlate.setText(Utils.toString(entity.getCityPlate()));
            //收藏功能
            ivLike.setVisibility(hiddenLikeOfMandatory ? View.GONE : View.VISIBLE); //强制隐藏
            // With useCustomLikeFun the icon is tagged with the entity and the click goes to the
            // host; otherwise the adapter-level followAction runs with this card's captured
            // position.
            if (!hiddenLikeOfMandatory) {
                ivLike.setImageResource(entity.getIsCollect() == 1 ? R.mipmap.like_selected : R.mipmap.like_unselected_grid);
                if (useCustomLikeFun) {
                    ivLike.setTag(entity);
                    this.holder.addOnClickListener(R.id.ivLike);
                } else {
                    ivLike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) { followAction(adapterPosition, entity); }
                    });
                }
            }
            //车况
            boolean existCarLevel = Utils.stringIsValid(entity.getCarLevel());
            // The condition label reads 车况 plus the upper-cased level, shown only for a non-empty
            // level.
            tvLevel.setVisibility(existCarLevel ? View.VISIBLE : View.GONE);
            if (existCarLevel) tvLevel.setText(String.format("车况%s", Utils.toString(entity.getCarLevel()).toUpperCase()));
            //视频
            ivVideo.setVisibility(Utils.stringIsValid(entity.getVideoId()) ? View.VISIBLE : View.GONE);

            //状态提示器
            updateAuctionStatusTimer(entity);

            //价格处理
            updatePriceInfo(entity);

            //车辆名称处理
            CWAuctionVehicleUtils.setCarName(mContext, viewHolder.tvCarName, CWAuctionVehicleUtils.CarNameTagInfo.from(entity), 0.0F);

            //车辆信息处理
            String vehicleInfo1 = Utils.stringIsNullOrEmpty(entity.getPlateFirstDate())? "-" : entity.getPlateFirstDate();
            String vehicleInfo2 = FloatUtils.formatKMWithUnit(String.valueOf(entity.getKm()));
            String vehicleInfo = String.format("%s | ", vehicleInfo1) + String.format("%s", vehicleInfo2);
            Spannable spannable = new SpannableString(vehicleInfo);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)),
                    0, vehicleInfo1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_e9e9e9)),
                    vehicleInfo1.length(), (String.format("%s | ", vehicleInfo1)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)),
                    (String.format("%s | ", vehicleInfo1)).length(), vehicleInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCarInfo.setText(spannable);

            //浏览数
            tvSeeCount.setText(Utils.toString(entity.getHitsCount()));
        }

        /**
         * 更新拍卖状态时间器的显示
         */
        public void updateAuctionStatusTimer(CWASCarGetPageListComplete entity) {
            // Same status scheme as the other holders, but the background is a hex color string
            // applied with Color.parseColor instead of a drawable; a parse failure leaves the
            // previous background.
            boolean stopped = Utils.stringIsNullOrEmpty(entity.getLocalSecondsName());
            if (stopped) {
                tvStatusTimer.setVisibility(View.GONE);
                return;
            }

            // The date portion is split off into strLocalDate, but the label below is built only
            // from the status title and timer content.
            boolean dateTimeStyle = Utils.toString(entity.getLocalSecondsName()).contains("-");
            String localSecondsName = Utils.toString(entity.getLocalSecondsName());
            String strLocalSecondsName = localSecondsName.replace("-", "/");

            //提取日期
            String strLocalDate = " ";
            if (dateTimeStyle) {
                try {
                    String[] arr = strLocalSecondsName.split(" ");
                    if (arr != null && arr.length == 2) strLocalDate = Utils.toString(arr[0]);
                } catch (Exception e) { }
            }

            boolean timerShowed = false;
            String timerContent = "", timerTitle = "", timerTitleColor = "";
            // Statuses 1 and 3 show only the timer on gray; 2 and 4 add 投标中 or 竞价中 and switch
            // color at 30 remaining seconds; 5 to 8 show the status name alone. Unknown statuses
            // hide the label.
            switch (entity.getLocalStatus()) {
                case 1:
                    timerShowed = true;
                    timerTitle = ""; timerTitleColor = "#CC666666";
                    break;
                case 2: // 投标中
                    timerShowed = true;
                    timerTitle = "投标中"; timerTitleColor =  entity.getLocalSeconds() > 30 ? "#CC01B5CF" : "#CCFF6600";
                    break;
                case 3:
                    timerShowed = true;
                    timerTitle = ""; timerTitleColor = "#CC666666";
                    break;
                case 4: // 竞价中
                    timerShowed = true;
                    timerTitle = "竞价中"; timerTitleColor =  entity.getLocalSeconds() > 30 ? "#CC01B5CF" : "#CCFF6600";
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    timerShowed = true;
                    timerTitle = Utils.toString(entity.getLocalStatusName()); timerTitleColor = "#CC666666";
                    break;
            }

            //日期时间的显示处理
            switch (entity.getLocalStatus()) {
                // Only statuses 1 to 4 ask CWASStateTransition for timer text; 5 to 8 leave it
                // empty.
                case 1:
                case 3:
                case 2:
                case 4:
                    timerContent = CWASStateTransition.timerOfVehicle(false, dateTimeStyle,
                            localSecondsName, entity.getAuctionType(), entity.getLocalStatus(), entity.getApStartTime(), entity.getApEndTime(),
                            entity.getMpStartTime(), entity.getMpEndTime()).getTimer();
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    break;
            }

            // The separator space appears only when a title exists, as in the other holders.
            tvStatusTimer.setVisibility(timerShowed ? View.VISIBLE : View.GONE);
            if (timerShowed) {
                tvStatusTimer.setText(String.format("%s%s%s", Utils.toString(timerTitle), !Utils.stringIsValid(timerTitle) ? "" : " ", Utils.toString(timerContent)));
                try { tvStatusTimer.setBackgroundColor(Color.parseColor(timerTitleColor)); } catch (Exception e) { }
            }
        }

        /**
         * The grid card passes getMaxPrice for every status and never animates.
         */
        public void  updatePriceInfo(CWASCarGetPageListComplete entity) {
            updatePrice(entity.getMaxPrice(), false, entity.getShowPriceType(), entity.getAucitonTimeStatus(), entity.getIsWbpj());
        }

        /**
         * 竞拍价处理
         */
        private void updatePrice(double dPrice, boolean bOverRemindFixPrice, int isShowBzkjNotice, int aucitonTimeStatus, int isWbpj) {
            // The notice rules match the other holders, keyed by showPriceType received as
            // isShowBzkjNotice; the notice text goes into the unit view while the number view is
            // hidden. The first branch also turns off fake bold, which another setting may have
            // left on the paint.
            if (isShowBzkjNotice == 1) { //仅认证会员可见
                tvPrice.setVisibility(View.GONE);
                tvPriceUnit.setVisibility(View.VISIBLE);
                tvPriceUnit.setTextSize(12); tvPriceUnit.getPaint().setFakeBoldText(false);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tvPriceUnit.setText("仅认证会员可见");
            } else if (isShowBzkjNotice == 2) { //保证金不足
                tvPrice.setVisibility(View.GONE);
                tvPriceUnit.setVisibility(View.VISIBLE);
                tvPriceUnit.setTextSize(14); tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("保证金不足");
            } else if (CustomizedConfigHelp.isDaChangHangCustomization(mContext, 0)
                    && aucitonTimeStatus == 6) {
                tvPrice.setVisibility(View.GONE);
                tvPriceUnit.setVisibility(View.VISIBLE);
                tvPriceUnit.setTextSize(14); tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("***");
            } else {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(CWAuctionPriceUtils.convertAmount(dPrice));
                tvPriceUnit.setTextSize(12);
                tvPriceUnit.setText(CWAuctionPriceUtils.convertAmountUnit(dPrice));
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
        }
    }

    /**
     * Type 20 row. bind fills static info, timer, price and the owner block, whose action button
     * hands clicks to the host with the car as tag; notifyData repeats updateAuctionStatusTimer
     * and updatePriceInfo.
     */
    public class T4ViewHolder {
        public BaseViewHolder holder;

        public SimpleDraweeView sdvPic;
        public TextView tvLevel;
        public TextView tvPlate;
        public ImageView ivVideo;
        public TextView tvStatusTimer;
        public AppCompatTextView tvCarName;
        public ImageView ivLike;
        public TextView tvCarInfo;
        public TextView tvCarNo;
        public TextView tvPhoneRemind;
        public TextView tvSeeCount;
        public TextView tvCurrPriceIntro;
        public TextView tvCurrPrice;
        public LinearLayout llOwnerPrice;
        public TextView tvOwnerPrice;
        public TextView tvBriceStatus;
        public LinearLayout llOwnerAction;
        public TextView tvOwnerAction;
        public View viewSplit;

        /**
         * Looks up the type 20 views once per wrapper; notifyData builds a new one for every
         * refresh.
         */
        public T4ViewHolder(BaseViewHolder holder) {
            this.holder = holder;

            //车辆信息布局
            sdvPic = holder.getView(R.id.sdvPic);
            tvLevel = holder.getView(R.id.tvLevel);
            tvPlate = holder.getView(R.id.tvPlate);
            ivVideo = holder.getView(R.id.ivVideo);
            tvStatusTimer = holder.getView(R.id.tvStatusTimer);
            tvCarName = holder.getView(R.id.tvCarName);
            ivLike = holder.getView(R.id.ivLike);
            tvCarInfo = holder.getView(R.id.tvCarInfo);
            tvCarNo = holder.getView(R.id.tvCarNo);
            tvPhoneRemind = holder.getView(R.id.tvPhoneRemind);
            tvSeeCount = holder.getView(R.id.tvSeeCount);
            tvCurrPriceIntro = holder.getView(R.id.tvCurrPriceIntro); tvCurrPrice = holder.getView(R.id.tvCurrPrice);
            llOwnerPrice = holder.getView(R.id.llOwnerPrice); tvOwnerPrice = holder.getView(R.id.tvOwnerPrice);tvBriceStatus = holder.getView(R.id.tvBriceStatus);
            llOwnerAction = holder.getView(R.id.llOwnerAction); tvOwnerAction = holder.getView(R.id.tvOwnerAction);
            viewSplit = holder.getView(R.id.viewSplit);
        }

        /**
         * Fills one type 20 row; listType decides the notice and view count, and the price icon is
         * set after updatePriceInfo.
         */
        public void bind(CWASCarGetPageListComplete car) {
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
            // With useCustomLikeFun the like icon's click goes to the host with the car as tag;
            // otherwise this holder's followAction runs.
            ivLike.setVisibility(hiddenLikeOfMandatory ? View.GONE : View.VISIBLE);
            if (!hiddenLikeOfMandatory) {
                ivLike.setImageResource(car.getIsCollect() == 1 ? R.mipmap.like_selected : R.mipmap.like_unselected);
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

            // In the bidding list type the subscription notice and view count are hidden;
            // elsewhere the notice needs isSubscribe 1 and the view count always shows.
            boolean showNotice = listType != LIST_TYPE_JING_JIA_ZHONG && car.getIsSubscribe() == 1;
            boolean showSeeCount = listType != LIST_TYPE_JING_JIA_ZHONG;
            // Package auctions show a car count with a 12dp bottom margin and a package icon on
            // the number; other rows show date and mileage with no margin. Both branches set every
            // property, since the view may be recycled from the other kind.
            boolean isDaBaoPai = car.getDaBaoPaiType() == 1;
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
                String date = DateUtil.format(car.getPlateFirstDate(), DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT) + "上牌";
                if (Utils.stringIsNullOrEmpty(date)) date = "-";
                String mileage = FloatUtils.formatKMWithUnit(String.valueOf(car.getKm()));
                tvCarInfo.setText(date + " | " + mileage);

                tvCarNo.setVisibility(View.VISIBLE);
                tvCarNo.setText(Utils.toString(car.getNo()));
                tvCarNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvPhoneRemind.setVisibility(showNotice ? View.VISIBLE : View.GONE);
                tvSeeCount.setVisibility(showSeeCount ? View.VISIBLE : View.GONE);
            }

            updatePriceInfo(car);

            // No-reserve icon for isWbpj 1 only when showPriceType is 3 and
            // isDaChangHangCustomization is false; the fixed-price icon for other items of auction
            // type 7; 0 clears an old icon.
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
            tvCurrPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, wubaolujiaConditionRes, 0);
        }

        /**
         * 更新拍卖状态及时间
         *
         * @param car
         */
        public void updateAuctionStatusTimer(CWASCarGetPageListComplete car) {
            // Same label scheme as the tender row: prefix plus timer on a drawable background,
            // hidden when the time label is empty.
            if (Utils.stringIsNullOrEmpty(car.getLocalSecondsName())) {
                tvStatusTimer.setVisibility(View.GONE);
                return;
            }
            // The date split below is computed and discarded; the raw label goes to the timer
            // call.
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
            // Statuses 1 and 3 have no prefix on gray; 2 is 投标中 and 4 is 竞价中, blue above 30
            // remaining seconds and orange at 30 or below; 5 to 8 use the status name on gray;
            // unknown statuses hide the label.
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

            // The default branch repeats the reset so that an unknown status hides the label
            // whichever switch is read.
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

            // The separator space is added only after a non-empty prefix.
            tvStatusTimer.setVisibility(isShowTimer ? View.VISIBLE : View.GONE);
            if (isShowTimer) {
                String spliter = !Utils.stringIsValid(prefix) ? "" : " ";
                tvStatusTimer.setText(String.format("%s%s%s", Utils.toString(prefix), spliter, Utils.toString(timer)));
                tvStatusTimer.setBackgroundResource(bg);
            }
        }

        /**
         * Picks the price and its label 一口价, 起拍价, 当前价 or 成交价 by the same rules as the tender row,
         * then renders the price and the owner block.
         */
        public void updatePriceInfo(CWASCarGetPageListComplete car) {
            String statusDesc = "";
            double price = 0;
            boolean isPriceBlinking = false;

            // Fixed-price items take precedence over any time status.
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
            // Notice texts replace the price for showPriceType 1 and 2 and for status 6 with
            // isDaChangHangCustomization true; otherwise amount and unit are joined in bold at
            // 14sp. isPriceBlinking is received but has no effect in this method.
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
            // The owner block is shown only for a logged-in user when showOwnerBlock is set and
            // the auction is not fixed-price. It holds the user's bid or 暂未出价, an optional badge
            // from the server's briceStatus, and one action button.
            if (!showOwnerBlock) {
                llOwnerPrice.setVisibility(View.GONE);
                llOwnerAction.setVisibility(View.GONE);
                return;
            }
            // Statuses 1 and 2 count as open and 3 and 4 as bidding; the action button is
            // considered only in these four statuses.
            boolean isLogin = UserUtils.isLogin(mContext);
            boolean isOpenStatus = car.getAucitonTimeStatus() == 1 || car.getAucitonTimeStatus() == 2;
            boolean isBidStatus = car.getAucitonTimeStatus() == 3 || car.getAucitonTimeStatus() == 4;
            boolean showOwner = showOwnerBlock && isLogin && car.getAuctionType() != 7;
            llOwnerPrice.setVisibility(showOwner ? View.VISIBLE : View.GONE);
            llOwnerAction.setVisibility(showOwner ? View.VISIBLE : View.GONE);
            if (showOwner) {
                String priceStr = car.getMyBidPrice() > 0 ? (CWAuctionPriceUtils.convertAmount(car.getMyBidPrice()) + CWAuctionPriceUtils.convertAmountUnit(car.getMyBidPrice())) : "暂未出价";
                tvOwnerPrice.setText(Utils.toString(priceStr));
                tvOwnerPrice.setTextColor(ContextCompat.getColor(mContext, R.color.title_nav));
                // The badge is styled fully on each bind and shown only for briceStatus 1
                // (leading, primary color) or 2 (trailing, green).
                boolean showBrice = false;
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
                // The action also needs isBidBtn 1. Unpaid deposit comes first and shows 缴费参拍 (pay
                // to join); with the deposit paid, status 4 shows 我要加价 (raise bid), and status 2
                // shows the same text, active only while preview bids remain
                // (apBidPriceSurplusCount above 0) and gray otherwise; statuses 1 and 3 with the
                // deposit paid hide it. The click reaches the host as a child click with the car
                // as tag.
                boolean showAction = (isBidStatus || isOpenStatus) && car.getIsBidBtn() == 1;
                if (showAction) {
                    int colorRes = 0, bgRes = 0;
                    // depositStatus 0 means paid here; any other value counts as unpaid.
                    if (car.getDepositStatus() != 0) {
                        action = "缴费参拍";
                        colorRes = R.color.pri_color;
                        bgRes = R.drawable.cw_bg_white_border_ff8c3f_c15;
                    } else if (car.getAucitonTimeStatus() == 4) {
                        action = "我要加价";
                        colorRes = R.color.pri_color;
                        bgRes = R.drawable.cw_bg_white_border_ff8c3f_c15;
                    } else if (car.getAucitonTimeStatus() == 2) {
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
                        tvOwnerAction.setTag(car);
                        holder.addOnClickListener(R.id.tvOwnerAction);
                    }

                } else {
                    tvOwnerAction.setVisibility(View.GONE);
                }


            }
        }
        /**
         * 关注流程
         */
        protected void followAction(final CWASCarGetPageListComplete car) {
            // Follow toggle for this row: login and a positive auction ID are required, a bid
            // blocks unfollowing, and success or the already-followed message flips isCollect and
            // rebinds the whole list; a new follow may open the review dialog.
            if (!UserUtils.doLoginProcess((Activity) mContext, CWLoginActivity.class)) {
                return;
            }
            if (car == null || car.getAuctionItemID() <= 0) {
                return;
            }

            //判断如果用户已对该款车源出价，则不能取消关注
            if (car.getMyBidPrice() > 0 && car.getIsCollect() == 1) {
                Utils.toast(mContext, "亲，出过价的车辆不能取消关注哦！");
                return;
            }


            CWDealerCollectionFollowRequest request = new CWDealerCollectionFollowRequest();
            CWParamsRequest<CWDealerCollectionFollowRequest> params = new CWParamsRequest<>();
            params.setParam(request);
            int userId = 0;
            CWAccount currUser = UserUtils.getCurrUser(mContext);
            if (currUser != null) {
                userId = currUser.getUserID();
            }
            request.setDealerID(userId);
            request.setAuctionItemID(car.getAuctionItemID());
            request.setRequestType(car.getIsCollect() == 1 ? 2 : 1);
            request.setSourceType(pageSource);//来源

            // The request type is taken from isCollect before sending: 2 removes the follow, 1
            // adds it.
            auctionService.dealerCollectionCreateAndDel(params, new BussinessCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        if (car.getIsCollect() == 1) {
                            car.setIsCollect(0);
                        } else {
                            car.setIsCollect(1);
                        }
                        notifyDataSetChanged();

                        if (car.getIsCollect() == 1) {
                            showStoreReviewDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBussinessException(int errorNo, String errorMessage) {
                    if ("已关注车辆，请不要重复提交！".equals(errorMessage)) {
                        if (car.getIsCollect() == 1) {
                            car.setIsCollect(0);
                        } else {
                            car.setIsCollect(1);
                        }
                        notifyDataSetChanged();
                    } else {
                        Utils.toast(mContext, errorMessage);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

            });
        }
    }

    /**
     * Type 19 rows: the like area is always hidden, the timer views end up hidden after
     * updateTimer, and only three owner buttons (bid record, matching, view order) are offered.
     * notifyData does not refresh this type.
     */
    public class T3ViewHolder {

        public View viewSplit;

        public LinearLayout llRoot;

        public LinearLayout llCarInfoBlock;
        public TextView tvLevel;
        public TextView tvPlate;
        public SimpleDraweeView sdvPic;

        public RelativeLayout rlMask;
        public TextView tvMask;

        public TextView tvTimer;
        public TextView tvTimerBelow;
        public ImageView ivVideo;
        public AppCompatTextView tvCarName;
        public LinearLayout llLike;
        public TextView tvLike;
        public TextView tvTimePlaceAType;
        public TextView tvNo;
        public TextView tvAuctionCount;
        public TextView tvSeeCount;

        public TextView tvOwnerPriceIntro;
        public TextView tvOwnerPrice;
        private TextView tvMatchingOfNormal;
        private TextView tvBidsOfNormal;
        private TextView tvSeeOrderOfNormal;

        /**
         * Looks up the type 19 views once per wrapper; unlike the other holders it does not keep
         * the BaseViewHolder.
         */
        public T3ViewHolder(BaseViewHolder baseViewHolder) {
            viewSplit = baseViewHolder.getView(R.id.viewSplit);
            llRoot = baseViewHolder.getView(R.id.llRoot);
            llCarInfoBlock = baseViewHolder.getView(R.id.llCarInfoBlock);
            tvLevel = baseViewHolder.getView(R.id.tvLevel);
            tvPlate = baseViewHolder.getView(R.id.tvPlate);
            sdvPic = baseViewHolder.getView(R.id.sdvPic);
            rlMask = baseViewHolder.getView(R.id.rlMask);
            tvMask = baseViewHolder.getView(R.id.tvMask);
            tvTimer = baseViewHolder.getView(R.id.tvTimer);
            tvTimerBelow = baseViewHolder.getView(R.id.tvTimerBelow);
            ivVideo = baseViewHolder.getView(R.id.ivVideo);
            tvCarName = baseViewHolder.getView(R.id.tvCarName);
            llLike = baseViewHolder.getView(R.id.llLike);
            tvLike = baseViewHolder.getView(R.id.tvLike);
            tvTimePlaceAType = baseViewHolder.getView(R.id.tvTimePlaceAType);
            tvNo = baseViewHolder.getView(R.id.tvNo);
            tvAuctionCount = baseViewHolder.getView(R.id.tvAuctionCount);
            tvSeeCount = baseViewHolder.getView(R.id.tvSeeCount);


            tvOwnerPriceIntro = baseViewHolder.getView(R.id.tvOwnerPriceIntro);
            tvOwnerPrice = baseViewHolder.getView(R.id.tvOwnerPrice);

            tvMatchingOfNormal = baseViewHolder.getView(R.id.tvMatchingOfNormal);
            tvBidsOfNormal = baseViewHolder.getView(R.id.tvBidsOfNormal);
            tvSeeOrderOfNormal = baseViewHolder.getView(R.id.tvSeeOrderOfNormal);

        }

        /**
         * Fills the row, then runs actions, timer and price in that order; convert afterwards
         * sizes the divider by group.
         */
        public void bind(T3ViewHolder holder, CWASCarGetPageListComplete car) {

            String tempLevel = Utils.toString(car.getCarLevel()).toUpperCase();

            switch (tempLevel) {
                case "A":
                case "B":
                case "C":
                case "D":
                case "E":
                case "F":
                case "G":
                    holder.tvLevel.setVisibility(View.VISIBLE);
                    holder.tvLevel.setText(tempLevel);
                    break;
                default:
                    holder.tvLevel.setVisibility(View.GONE);
                    break;
            }

            holder.sdvPic.setImageURI(Utils.getValidImagePath(mContext, car.getPrimaryImgPathPC(), 2));


            CWAuctionVehicleUtils.setCarName(mContext, holder.tvCarName, CWAuctionVehicleUtils.CarNameTagInfo.from(car), 13);
            // The like area is hidden unconditionally for this row type, so no follow is possible
            // here.
            holder.llLike.setVisibility(View.GONE);

            holder.llCarInfoBlock.setOnClickListener(new CWVehicleListener(mContext, CWVehicleListener.LIS_VEHICLEDETAIL, car));

            // Package auctions get the blue tag and hide the plate and view count, keeping the
            // plate's space with INVISIBLE; others show date and mileage with the view count.
            if (car.getDaBaoPaiType() == 1) {
                holder.tvTimePlaceAType.setText("打包拍");
                holder.tvTimePlaceAType.setBackgroundResource(R.drawable.cw_bg_white_border_blue);

                holder.tvTimePlaceAType.setTextColor(mContext.getResources().getColor(R.color.font_color_blue_0393ff));
                holder.tvTimePlaceAType.setPadding(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 1),
                        DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 1));

                holder.tvPlate.setVisibility(View.INVISIBLE);

                holder.tvSeeCount.setVisibility(View.INVISIBLE);
                holder.tvAuctionCount.setVisibility(View.GONE);
            } else {
                String plateFirstDate = DateUtil.format(car.getPlateFirstDate(), DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT) + "上牌";
                if (Utils.stringIsNullOrEmpty(plateFirstDate)) {
                    plateFirstDate = "-";
                }
                String km = FloatUtils.formatKMWithUnit(String.valueOf(car.getKm()));
                holder.tvTimePlaceAType.setText(plateFirstDate + " | " + km);
                holder.tvTimePlaceAType.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.tvTimePlaceAType.setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                holder.tvTimePlaceAType.setPadding(0, 0, 0, 0);

                holder.tvSeeCount.setVisibility(View.VISIBLE);
                holder.tvSeeCount.setText(car.getHitsCount() + "次围观");
                holder.tvAuctionCount.setVisibility(View.GONE);
                holder.tvAuctionCount.setText(car.getMpBidCount() + "次竞价");
                holder.tvPlate.setVisibility(View.VISIBLE);
            }

            holder.tvNo.setText("编号：" + Utils.toString(car.getNo()));
            holder.tvPlate.setText(Utils.toString(car.getPlate()));
            holder.ivVideo.setVisibility(Utils.stringIsValid(car.getVideoId()) ? View.VISIBLE : View.GONE);


            // Action buttons come before the timer and price, following the same order as
            // TViewHolder.bind.
            updateAction(holder, car);
            updateTimer(holder, car);
            updatePriceInfo(holder, car);


        }

        /**
         * Sets up the mask for each status much as TViewHolder does, with status 3 for auction
         * types 3 and 4 showing the main-session start time followed by 开始 (starts). The two lines
         * after the switch hide both timer views, so only the mask and status name stay visible on
         * these rows.
         */
        public void updateTimer(T3ViewHolder holder, CWASCarGetPageListComplete car) {
            if (Utils.stringIsNullOrEmpty(car.getLocalSecondsName())) {
                holder.rlMask.setVisibility(View.GONE);
                holder.tvTimerBelow.setVisibility(View.GONE);
                return;
            } else {
                if (car.getLocalSecondsName().contains("-")) {
                    holder.tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    holder.tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                } else {
                    holder.tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    holder.tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                }
            }

            holder.tvTimer.setTextColor(mContext.getResources().getColor(R.color.pure_white));
            holder.tvTimer.setText(car.getLocalSecondsName());

            // Statuses 5 to 8 write 00:00:00 into the lower timer directly instead of computing a
            // remaining time.
            switch (car.getLocalStatus()) {
                case 1: {
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);

                    holder.tvTimerBelow.setVisibility(View.GONE);
                    holder.tvTimer.setVisibility(View.VISIBLE);
                    holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvMask.setText(car.getLocalStatusName());
                    break;
                }
                case 2: {
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.GONE);

                    holder.tvTimerBelow.setVisibility(View.GONE);
                    holder.tvTimer.setVisibility(View.VISIBLE);
                    if (car.getLocalSeconds() > 30) {
                        holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                    } else {
                        holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    }
                    break;
                }
                case 3: {
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);
                    holder.tvTimerBelow.setVisibility(View.GONE);
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvMask.setText(car.getLocalStatusName());
                    // For auction types 3 and 4 the timer reads month, day, hour and minute from
                    // the main-session start time; other types keep the raw label set above.
                    if (car.getAuctionType() == 3 || car.getAuctionType() == 4) {
                        //like:mm-dd HH:mm开始
                        holder.tvTimer.setVisibility(View.VISIBLE);
                        holder.tvTimer.setText(DateUtil.format(car.getMpStartTime(), DateUtil.FORMAT_MDHM) + "开始");
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    } else {
                        holder.tvTimer.setVisibility(View.VISIBLE);
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    }
                    break;
                }
                case 4: {
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.GONE);


                    holder.tvTimerBelow.setVisibility(View.GONE);
                    holder.tvTimer.setVisibility(View.VISIBLE);
                    if (car.getLocalSeconds() > 30) {
                        holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                    } else {
                        holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    }
                    break;
                }
                case 5: {
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);
                    holder.tvTimer.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    holder.tvMask.setText(car.getLocalStatusName());
                    holder.tvTimerBelow.setText("00:00:00");
                    break;
                }
                case 6: {
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);

                    holder.tvTimer.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    holder.tvMask.setText(car.getLocalStatusName());
                    holder.tvTimerBelow.setText("00:00:00");
                    break;
                }
                case 7: {
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);

                    holder.tvTimer.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    holder.tvMask.setText(car.getLocalStatusName());
                    holder.tvTimerBelow.setText("00:00:00");
                    break;
                }
                case 8: {
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);

                    holder.tvTimer.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    holder.tvMask.setText(car.getLocalStatusName());
                    holder.tvTimerBelow.setText("00:00:00");
                    break;
                }
                default:
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(Color.TRANSPARENT);

                    holder.tvMask.setVisibility(View.GONE);
                    holder.tvTimer.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.GONE);
                    break;
            }


            // Runs after every status branch and the default, so both timers end hidden for this
            // row type.
            holder.tvTimerBelow.setVisibility(View.GONE);
            holder.tvTimer.setVisibility(View.GONE);
        }

        /**
         * The user's bid with its unit shows only when logged in and above zero; otherwise the
         * text reads 我未出价 and the amount is hidden.
         */
        public void updatePriceInfo(T3ViewHolder holder, CWASCarGetPageListComplete car) {
            if (UserUtils.isLogin(mContext) && car.getMyBidPrice() > 0) {
                holder.tvOwnerPriceIntro.setText("我的出价");
                holder.tvOwnerPrice.setText(CWAuctionPriceUtils.amountWithUnit(car.getMyBidPrice()));
                holder.tvOwnerPrice.setVisibility(View.VISIBLE);
            } else {
                holder.tvOwnerPriceIntro.setText("我未出价");
                holder.tvOwnerPrice.setVisibility(View.GONE);
            }
        }

        public void updateAction(T3ViewHolder holder, CWASCarGetPageListComplete car) {

            // Each of the three buttons follows one server flag equal to 1, is styled gray when
            // shown, and gets a null listener when hidden so a recycled view cannot fire an old
            // action.
            boolean hasBids = car.getIsBtnBidLog() == 1;
            boolean hasMatching = car.getIsBtnCuohe() == 1;
            boolean hasSeeOrder = car.getIsBtnOrder() == 1;


            if (hasBids) {
                holder.tvBidsOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
                holder.tvBidsOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
            }
            holder.tvBidsOfNormal.setVisibility(hasBids ? View.VISIBLE : View.GONE);
            holder.tvBidsOfNormal.setOnClickListener(hasBids ? new CWVehicleListener(mContext, CWVehicleListener.LIS_BIDS, car) : null);


            if (hasMatching) {
                holder.tvMatchingOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
                holder.tvMatchingOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
            }
            holder.tvMatchingOfNormal.setVisibility(hasMatching ? View.VISIBLE : View.GONE);
            holder.tvMatchingOfNormal.setOnClickListener(hasMatching ? new CWVehicleListener(mContext, CWVehicleListener.LIS_MATCHING, car) : null);


            if (hasSeeOrder) {
                holder.tvSeeOrderOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
                holder.tvSeeOrderOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
            }
            holder.tvSeeOrderOfNormal.setVisibility(hasSeeOrder ? View.VISIBLE : View.GONE);
            holder.tvSeeOrderOfNormal.setOnClickListener(hasSeeOrder ? new CWVehicleListener(mContext, CWVehicleListener.LIS_SEEORDER, car) : null);


        }
    }

    /**
     * Type 16 row with tags, an unread marker, price, owner block and phone-remind flag. Exposure
     * is tracked as in the grid card; when showUnReadLayout is on it also reports a
     * private-exposure record stamped with the current time.
     */
    public class T2ViewHolder {
        public BaseViewHolder holder;
        public ExposureLayout exposureLayout;
        public RelativeLayout rlRoot;
        public SimpleDraweeView sdvPic;
        public TextView tvLevel;
        public TextView tvPlate;
        public ImageView ivVideo;
        public TextView tvStatusTimer;
        public AppCompatTextView tvCarName;
        public ImageView ivLike;
        public TextView tvCarInfo;
        public NoTouchRecyclerView rvTags;
        public LinearLayout llPriceInfo;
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
        public TextView tvUnRead;
        public View viewSplit;

        /**
         * Besides looking up views, the constructor tags the exposure layout with this car's ID,
         * the current dealer (0 when logged out) and exposureSourceType.
         */
        public T2ViewHolder(BaseViewHolder holder, CWASCarGetPageListComplete car) {
            this.holder = holder;
            exposureLayout = holder.getView(R.id.exposureLayout);
            rlRoot = holder.getView(R.id.rlRoot);
            sdvPic = holder.getView(R.id.sdvPic);
            tvLevel = holder.getView(R.id.tvLevel);
            tvPlate = holder.getView(R.id.tvPlate);
            ivVideo = holder.getView(R.id.ivVideo);
            tvStatusTimer = holder.getView(R.id.tvStatusTimer);
            tvCarName = holder.getView(R.id.tvCarName);
            ivLike = holder.getView(R.id.ivLike);
            tvCarInfo = holder.getView(R.id.tvCarInfo);
            rvTags = holder.getView(R.id.rvTags);

            llPriceInfo = holder.getView(R.id.llPriceInfo);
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

            tvUnRead = holder.getView(R.id.tvUnRead);
            viewSplit = holder.getView(R.id.viewSplit);

            CWAccount currUser = UserUtils.getCurrUser(mContext);

            ExposureData exposureData = new ExposureData();
            exposureData.setAuctionItemID(car != null ? car.getAuctionItemID() : 0);
            exposureData.setDealerID(currUser != null ? currUser.getUserID() : 0);
            exposureData.setSourceType(exposureSourceType);

            exposureLayout.setBuryingPointExposure(buryingPointExposure);
            exposureLayout.setTag(exposureData);
            exposureLayout.setShowRatio(ExposureConst.showRatio);
            exposureLayout.setTimeLimit(ExposureConst.timeLimit);
            // Every exposure is reported as a car exposure; the private record is added only for
            // the unread layout, using the same ID and dealer from the tag.
            exposureLayout.setExposureCallback(new IExposureCallback() {
                @Override
                public void onShow(View view, long startTime, long endTime) {
                    try {
                        Object tag = view != null ? view.getTag() : null;
                        if (tag != null && tag instanceof ExposureData) {
                            ExposureData data = (ExposureData) tag;

                            CWBuryingPointUtils.Companion.get().carExposure(data, startTime, endTime);

                            if(showUnReadLayout){
                                PrivateExposureData privateExposureData = new PrivateExposureData();
                                privateExposureData.setAuctionItemID(data.getAuctionItemID());
                                privateExposureData.setDealerID(data.getDealerID());
                                privateExposureData.setCreateTime(System.currentTimeMillis());
                                CWBuryingPointUtils.Companion.get().focusCarExposure(privateExposureData, startTime, endTime);

                                Log.i("CCCCCC", "ExposureCallback AuctionItemID=" + data.getAuctionItemID());
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            });
        }

        /**
         * Fills one type 16 row: read state, picture and badges, timer, name, like icon, info
         * line, tags, price with its icon, and the phone-remind flag.
         */
        public void bind(final CWASCarGetPageListComplete car) {
            // With the unread layout off every row counts as read; otherwise localHasReadPrivate 1
            // means read. Unread rows get an orange-bordered background and the unread marker.
            final boolean hasRead = showUnReadLayout ? car.getLocalHasReadPrivate() == 1 : true;
            rlRoot.setBackgroundResource(hasRead ? R.drawable.cw_bg_white_border_white_c8 : R.drawable.cw_bg_white_border_ff6600_c8);
            tvUnRead.setVisibility(hasRead ? View.GONE : View.VISIBLE);

            sdvPic.setImageURI(Utils.getValidImagePath(mContext, car.getPrimaryImgPathPC(), 2));
            String levelStr = Utils.toString(car.getCarLevel()).toUpperCase();
            tvLevel.setVisibility(Utils.stringIsValid(levelStr) ? View.VISIBLE : View.GONE);
            tvLevel.setText(levelStr);
            String plateStr = Utils.toString(car.getPlate()).toUpperCase();
            tvPlate.setVisibility(Utils.stringIsValid(plateStr) ? View.VISIBLE : View.GONE);
            tvPlate.setText(plateStr);
            ivVideo.setVisibility(Utils.stringIsValid(car.getVideoId()) ? View.VISIBLE : View.GONE);
            //更新状态提示+时间
            updateAuctionStatusTimer(car);

            CWAuctionVehicleUtils.CarNameTagInfo carNameTagInfo = CWAuctionVehicleUtils.CarNameTagInfo.from(car);
            CWAuctionVehicleUtils.setCarName(mContext, tvCarName, carNameTagInfo, 14);

            // The like icon toggles through this holder's followAction, which may record a click
            // event and then rebinds the whole list.
            ivLike.setVisibility(hiddenLikeOfMandatory ? View.GONE : View.VISIBLE);
            if (!hiddenLikeOfMandatory) {
                ivLike.setImageResource(car.getIsCollect() == 1 ? R.mipmap.like_selected : R.mipmap.like_unselected);
                ivLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        followAction(car);
                    }
                });
            }

            // Package auctions show a car count with a 16dp bottom margin and hide both counts;
            // other rows show date and mileage, keep the bid count hidden, and show the view count
            // unless hiddenSeeCountOfMandatory is set.
            boolean isDaBaoPai = car.getDaBaoPaiType() == 1;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvCarInfo.getLayoutParams();
            if (isDaBaoPai) {
                layoutParams.bottomMargin = DisplayUtil.dip2px(mContext, 16);
                tvCarInfo.setLayoutParams(layoutParams);

                tvCarInfo.setText(String.format("%s辆车", car.getDbpCarCount()));

                tvAuctionCount.setVisibility(View.GONE);
                tvSeeCount.setVisibility(View.GONE);
            } else {
                layoutParams.bottomMargin = 0;
                tvCarInfo.setLayoutParams(layoutParams);

                String plateFirstDate = DateUtil.format(car.getPlateFirstDate(), DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT);
                plateFirstDate += "上牌";
                if (Utils.stringIsNullOrEmpty(plateFirstDate)) {
                    plateFirstDate = "-";
                }

                String kmStr = FloatUtils.formatKMWithUnit(String.valueOf(car.getKm()));
                String carInfo = plateFirstDate + " | " + kmStr + "";
                tvCarInfo.setText(carInfo);

                tvAuctionCount.setVisibility(View.GONE);
                tvAuctionCount.setText(String.format("%s次竞价", car.getMpBidCount()));
                tvSeeCount.setVisibility(hiddenSeeCountOfMandatory ? View.GONE : View.VISIBLE);
                tvSeeCount.setText(String.format("%s次围观", car.getHitsCount()));
            }

            // Rows with tags get a new tag adapter and flow layout manager on every bind; rows
            // without tags hide the list.
            boolean hasTags = Utils.listIsValid(car.getTagList());
            rvTags.setVisibility(hasTags ? View.VISIBLE : View.GONE);
            if (hasTags) {
                BaseQuickAdapter<String, BaseViewHolder> carPointAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.cw_item_auction_session2_tag, car.getTagList()) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        helper.setText(R.id.tvTag, Utils.toString(item));
                    }
                };
                rvTags.setLayoutManager(new FlowLayoutManager(mContext, false));
                rvTags.setAdapter(carPointAdapter);
            }

            updatePriceInfo(car);

            // Icon beside the unit: no-reserve for isWbpj 1 with showPriceType 3 and
            // isDaChangHangCustomization false; otherwise fixed-price for auction type 7 or the
            // package icon for package auctions; 0 clears it.
            int priceRes = 0;
            if (car.getIsWbpj() == 1) {
                boolean isDaChangHangCustomization = CustomizedConfigHelp.isDaChangHangCustomization(mContext, 0);
                boolean isWuBaoLiu = car.getShowPriceType() == 3 && !isDaChangHangCustomization;
                priceRes = isWuBaoLiu ? R.mipmap.icon_vehiclelist_wubaoliujia : 0;
            } else {
                if (car.getAuctionType() == 7) {
                    priceRes = R.mipmap.icon_vehiclelist_yikoujia;
                } else {
                    boolean isDaBaoPai1 = car.getDaBaoPaiType() == 1;
                    priceRes = isDaBaoPai1 ? R.mipmap.icon_vehiclelist_dabaopai : 0;
                }
            }
            tvPriceUnit.setCompoundDrawablesWithIntrinsicBounds(0, 0, priceRes, 0);

            // Without tags the price block gets 5dp top padding; with tags it has none.
            llPriceInfo.setPadding(0, hasTags ? 0 : DisplayUtil.dip2px(mContext, 5), 0, 0);

            llPhoneRemind.setVisibility(car.getIsSubscribe() == 1 ? View.VISIBLE : View.GONE);
        }

        /**
         * Same label scheme as the other list rows: a prefix and a timer on a drawable background,
         * hidden for an empty time label or an unknown status.
         */
        public void updateAuctionStatusTimer(CWASCarGetPageListComplete car) {
            if (Utils.stringIsNullOrEmpty(car.getLocalSecondsName())) {
                tvStatusTimer.setVisibility(View.GONE);
                return;
            }

            boolean hasTimer = Utils.toString(car.getLocalSecondsName()).contains("-");
            String dateTimeStr = Utils.toString(car.getLocalSecondsName());
            String slashDateTimeStr = dateTimeStr.replace("-", "/");

            if (hasTimer) {
                try {
                    String[] arr = slashDateTimeStr.split(" ");
                    if (arr != null && arr.length == 2) {
                        String tvYearText = Utils.toString(arr[0]);
                    }
                } catch (Exception ex) {

                }
            }

            // Statuses 1 and 3 have no prefix on gray; 2 is 投标中 and 4 is 竞价中, blue above 30
            // remaining seconds and orange otherwise; 5 to 8 use the status name on gray.
            boolean nShow;
            String nStatusStr;
            int nBGResId;
            switch (car.getLocalStatus()) {
                case 1:
                case 3:
                    nShow = true;
                    nStatusStr = "";
                    nBGResId = R.drawable.cw_bg_cc666666_border_c_lb_rb8;
                    break;
                case 2:
                    nShow = true;
                    nStatusStr = "投标中";
                    nBGResId = car.getLocalSeconds() > 30 ? R.drawable.cw_bg_cc01b5cf_border_c_lb_rb8 : R.drawable.cw_bg_ccff6600_border_c_lb_rb8;
                    break;
                case 4:
                    nShow = true;
                    nStatusStr = "竞价中";
                    nBGResId = car.getLocalSeconds() > 30 ? R.drawable.cw_bg_cc01b5cf_border_c_lb_rb8 : R.drawable.cw_bg_ccff6600_border_c_lb_rb8;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    nShow = true;
                    nStatusStr = Utils.toString(car.getLocalStatusName());
                    nBGResId = R.drawable.cw_bg_cc666666_border_c_lb_rb8;
                    break;
                default:
                    nShow = false;
                    nStatusStr = "";
                    nBGResId = 0;
                    break;
            }
            String nTimerStr;
            // Only statuses 1 to 4 get a computed timer; the default branch resets every value so
            // an unknown status stays hidden.
            switch (car.getLocalStatus()) {
                case 1:
                case 2:
                case 3:
                case 4:
                    nTimerStr = CWASStateTransition.timerOfVehicle(false, hasTimer, dateTimeStr, car.getAuctionType(), car.getLocalStatus(),
                            car.getApStartTime(), car.getApEndTime(), car.getMpStartTime(), car.getMpEndTime()).getTimer();
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    nTimerStr = "";
                    break;
                default:
                    nShow = false;
                    nStatusStr = "";
                    nBGResId = 0;
                    nTimerStr = "";
                    break;
            }
            // The prefix gets a trailing space only when non-empty; for example prefix 竞价中 and
            // timer T give "竞价中 T", while an empty prefix gives "T".
            tvStatusTimer.setVisibility(nShow ? View.VISIBLE : View.GONE);
            if (nShow) {
                nStatusStr = Utils.stringIsValid(nStatusStr) ? nStatusStr + " " : "";
                nTimerStr = Utils.toString(nTimerStr);
                String statusTimerStr = String.format("%s%s", nStatusStr, nTimerStr);
                tvStatusTimer.setText(statusTimerStr);
                tvStatusTimer.setBackgroundResource(nBGResId);
            }
        }

        /**
         * Chooses the price by the same rules as the other rows (fixed total, starting, current or
         * deal price) but shows no label; the animation flag is true only for a current price with
         * priceAnimateCount 1.
         */
        public void updatePriceInfo(CWASCarGetPageListComplete car) {
            double priceStr = 0;
            boolean isAnimate = false;

            if (car.getAuctionType() == 7) {
                priceStr = car.getFixedTotalAmount();
            } else {
                switch (car.getAucitonTimeStatus()) {
                    case 1:
                    case 2:
                        priceStr = car.getMinPrice();
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 8:
                        if (car.getMaxPrice() > car.getMinPrice()) {
                            priceStr = car.getMaxPrice();
                            isAnimate = car.getPriceAnimateCount() == 1;
                        } else {
                            priceStr = car.getMinPrice();
                        }
                        break;
                    default:
                        priceStr = car.getCurPrice();
                        break;
                }
            }
            updatePrice(priceStr, isAnimate, car.getShowPriceType(), car.getAucitonTimeStatus(), car.getIsWbpj());
            updateOwner(car);
        }

        /**
         * The notice texts replace the number for showPriceType 1 and 2 and for status 6 with
         * isDaChangHangCustomization true; otherwise number and unit go into separate views.
         * isAnimate and isWbpj are received but have no effect here.
         */
        private void updatePrice(double priceStr, boolean isAnimate, int showPriceType, int timeStatus, int isWbpj) {
            if (showPriceType == 1) {
                tvPrice.setVisibility(View.GONE);

                tvPriceUnit.setVisibility(View.VISIBLE);
                tvPriceUnit.setTextSize(12);
                tvPriceUnit.getPaint().setFakeBoldText(false);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tvPriceUnit.setText("仅认证会员可见");
            } else if (showPriceType == 2) {
                tvPrice.setVisibility(View.GONE);

                tvPriceUnit.setVisibility(View.VISIBLE);
                tvPriceUnit.setTextSize(14);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("保证金不足");
            } else if (CustomizedConfigHelp.isDaChangHangCustomization(mContext, 0) && timeStatus == 6) {
                tvPrice.setVisibility(View.GONE);

                tvPriceUnit.setVisibility(View.VISIBLE);
                tvPriceUnit.setTextSize(14);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("***");
            } else {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(CWAuctionPriceUtils.convertAmount(priceStr));

                tvPriceUnit.setTextSize(14);
                tvPriceUnit.setText(CWAuctionPriceUtils.convertAmountUnit(priceStr));
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
        }

        /**
         * Combines the user's bid text and an action button, shown only when showOwnerBlock, login
         * and a non-fixed-price auction all hold.
         */
        private void updateOwner(CWASCarGetPageListComplete item) {
            if (!showOwnerBlock) {
                llOwner.setVisibility(View.GONE);
                return;
            }
            // 是否登录
            boolean isLogin = UserUtils.isLogin(mContext);
            // 是否竞拍期间
            boolean isBidTime = item.getAucitonTimeStatus() == 1 || item.getAucitonTimeStatus() == 2;
            // 是否拍卖延时
            boolean isPostponeTime = item.getAucitonTimeStatus() == 3 || item.getAucitonTimeStatus() == 4;
            // showOwnerBlock is already true past the early return, so login and the auction type
            // decide.
            boolean isOwnerVisible = showOwnerBlock && isLogin && item.getAuctionType() != 7;

            llOwner.setVisibility(isOwnerVisible ? View.VISIBLE : View.GONE);
            if (isOwnerVisible) {
                // 1、出价信息（价格、文字、单位）
                String ownerVehiclePriceIntro = null;
                String ownerVehiclePrice = null;
                String ownerVehiclePriceUnit = null;
                boolean ownerPriceVisible = false;
                boolean ownerPriceUnitVisible = false;

                int priceIntroColor = R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt;
                // An unpaid deposit (depositStatus not 0) shows the server's depositBtnText in the
                // auxiliary color with no amount; a paid deposit shows 我的出价： with amount and unit,
                // or 我未出价 with neither.
                if (item.getDepositStatus() != 0) {// 未缴纳保证金
                    ownerVehiclePriceIntro = Utils.toString(item.getDepositBtnText());
                } else {// 已经缴纳保证金
                    // 是否出过价
                    boolean hasBid = item.getMyBidPrice() > 0;

                    ownerVehiclePriceIntro = hasBid ? "我的出价：" : "我未出价";
                    priceIntroColor = R.color.title_nav;
                    ownerPriceVisible = hasBid;
                    ownerVehiclePrice = hasBid ? CWAuctionPriceUtils.convertAmount(item.getMyBidPrice()) : null;
                    ownerPriceUnitVisible = hasBid;
                    ownerVehiclePriceUnit = hasBid ? CWAuctionPriceUtils.convertAmountUnit(item.getMyBidPrice()) : null;
                }
                tvOwnerPriceIntro.setVisibility(View.VISIBLE);
                tvOwnerPriceIntro.setText(Utils.toString(ownerVehiclePriceIntro));
                tvOwnerPriceIntro.setTextColor(ContextCompat.getColor(mContext, priceIntroColor));

                tvOwnerPrice.setVisibility(ownerPriceVisible ? View.VISIBLE : View.GONE);
                if (ownerPriceVisible) {
                    tvOwnerPrice.setText(Utils.toString(ownerVehiclePrice));
                }
                tvOwnerPriceUnit.setVisibility(ownerPriceUnitVisible ? View.VISIBLE : View.GONE);
                if (ownerPriceUnitVisible) {
                    tvOwnerPriceUnit.setText(Utils.toString(ownerVehiclePriceUnit));
                }

                // 2、我要出价按钮
                String action = null;
                int actionTxtColorResId = 0;
                int actionBgRes = 0;
                boolean actionVisible = false;
                // The button follows the T4 rules but without checking isBidBtn: unpaid deposit
                // shows 缴费参拍; status 4 shows 我要加价; status 2 is visible only while preview bids
                // remain; other cases hide it.
                if (isPostponeTime || isBidTime) {
                    if (item.getDepositStatus() != 0) {// 未缴纳保证金
                        actionTxtColorResId = R.color.pri_color;
                        actionBgRes = R.drawable.cw_bg_white_border_ff8c3f_c15;
                        actionVisible = true;
                        action = "缴费参拍";
                    } else {
                        if (item.getAucitonTimeStatus() == 4) {// 延时阶段
                            actionTxtColorResId = R.color.pri_color;
                            actionBgRes = R.drawable.cw_bg_white_border_ff8c3f_c15;
                            actionVisible = true;
                            action = "我要加价";
                        } else if (item.getAucitonTimeStatus() == 2) {//正常竞拍阶段
                            actionVisible = item.getDepositStatus() == 0 && item.getApBidPriceSurplusCount() > 0;
                            action = String.format("我要加价", item.getApBidPriceSurplusCount());
                            actionTxtColorResId = actionVisible ? R.color.pri_color : R.color.pure_white;
                            actionBgRes = actionVisible ? R.drawable.cw_bg_white_border_ff8c3f_c15 : R.drawable.cw_bg_gray_border_gray79;
                        }
                    }
                }
                // The click is delivered to the host as a child click with the item as the view
                // tag.
                tvOwnerAction.setVisibility(actionVisible ? View.VISIBLE : View.GONE);
                if (actionVisible) {
                    tvOwnerAction.setText(Utils.toString(action));
                    tvOwnerAction.setTextColor(ContextCompat.getColor(mContext, actionTxtColorResId));
                    tvOwnerAction.setBackgroundResource(actionBgRes);
                    tvOwnerAction.setTag(item);
                    holder.addOnClickListener(R.id.tvOwnerAction);
                }
            }
        }

        /**
         * Follow toggle for this row: login and a positive auction ID are required, an optional
         * click event is recorded, a bid blocks unfollowing, and success or the already-followed
         * message flips isCollect and rebinds the whole list.
         */
        protected void followAction(CWASCarGetPageListComplete vehicle) {
            if (!UserUtils.doLoginProcess((Activity) mContext, CWLoginActivity.class)) {
                return;
            }
            if (vehicle == null || vehicle.getAuctionItemID() <= 0) {
                return;
            }
            // Read before the request so the click event names the action requested.
            boolean wasCollect = vehicle.getIsCollect() == 1;
            if (buryingPointLike) {
                CWClickType clickType;
                if (wasCollect) {
                    clickType = CWClickType.VEHICLE_LIST_FOLLOW_CLOSE;
                } else {
                    clickType = CWClickType.VEHICLE_LIST_FOLLOW_OPEN;
                }
                CWBuryingPointUtils.Companion.get().click(clickType, vehicle.getAuctionItemID(), null);
            }
            if (vehicle.getMyBidPrice() > 0 && vehicle.getIsCollect() == 1) {
                Utils.toast(mContext, "亲，出过价的车辆不能取消关注哦！");
                return;
            }

            CWDealerCollectionFollowRequest dealerCollectionCreateAndDelRequest = new CWDealerCollectionFollowRequest();
            CWParamsRequest<CWDealerCollectionFollowRequest> requestData = new CWParamsRequest<>();
            requestData.setParam(dealerCollectionCreateAndDelRequest);

            CWAccount account = UserUtils.getCurrUser(mContext);
            dealerCollectionCreateAndDelRequest.setDealerID(account != null ? account.getUserID() : 0);
            dealerCollectionCreateAndDelRequest.setAuctionItemID(vehicle.getAuctionItemID());
            dealerCollectionCreateAndDelRequest.setRequestType(vehicle.getIsCollect() == 1 ? 2 : 1);
            dealerCollectionCreateAndDelRequest.setSourceType(pageSource);
            auctionService.dealerCollectionCreateAndDel(requestData, new BussinessCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        if (vehicle.getIsCollect() == 1) {
                            vehicle.setIsCollect(0);
                        } else {
                            vehicle.setIsCollect(1);
                        }
                        notifyDataSetChanged();
                        if (vehicle.getIsCollect() == 1) {
                            showStoreReviewDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBussinessException(int code, String msg) {
                    if ("已关注车辆，请不要重复提交！".equals(msg)) {
                        if (vehicle.getIsCollect() == 1) {
                            vehicle.setIsCollect(0);
                        } else {
                            vehicle.setIsCollect(1);
                        }
                        notifyDataSetChanged();
                    } else {
                        Utils.toast(mContext, msg);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    /**
     * Source-retention annotation with no members, so the compiler drops it and it has no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ListType {

    }

    /**
     * Home header for type 14: a shortcut grid, two large tiles (bidding hall count and the first
     * session filter) and a scrolling notice bar, all read from the item's normal home-header
     * data; any part falls back to a default when that data is null.
     */
    public class HomeHeaderOfPengLongHolder {
        public void headerBind(BaseViewHolder helper, final CWASCarGetPageListComplete model) {
            final CWNoScrollGridView gvOfPengLong = helper.getView(R.id.gvOfPengLong);
            RelativeLayout layoutFirstLeft = helper.getView(R.id.rlFirstLeftOfPengLong);
            SimpleDraweeView sdvFirstLeftPic = helper.getView(R.id.sdvFirstLeftPicOfPengLong);
            TextView tvFirstLeftIntro = helper.getView(R.id.tvFirstLeftIntroOfPengLong);
            RelativeLayout layoutFirstRight = helper.getView(R.id.rlFirstRightOfPengLong);
            SimpleDraweeView sdvFirstRightPic = helper.getView(R.id.sdvFirstRightPicOfPengLong);
            TextView tvFirstRightIntro = helper.getView(R.id.tvFirstRightIntroOfPengLong);
            LinearLayout layoutPubNotice = helper.getView(R.id.llPubNoticeOfPengLong);
            ImageView ivPubNotice = helper.getView(R.id.ivPubNoticeOfPengLong);
            CWUpDownTextView tvPubNotice = helper.getView(R.id.tvPubNoticeOfPengLong);

            // May be null; each section below checks it and falls back to a default.
            InstitutionMobileGetDetailV3 home_header_of_normal = model.getHomeHeaderOfNormal();

            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Starts as an empty list so the visibility and adapter checks below work when the
            // header data is missing.
            List<CWIndexShortcutModel> shortcuts = new ArrayList<>();
            if (home_header_of_normal != null && Utils.listIsValid(home_header_of_normal.getShortcutList())) {
                shortcuts = home_header_of_normal.getShortcutList();
            }
            gvOfPengLong.setVisibility(Utils.listIsValid(shortcuts) ? View.VISIBLE : View.GONE);
            //设置GridView控件属性
            if (Utils.listIsValid(shortcuts)) {
                // Up to five columns: three shortcuts give 3 columns, seven give 5 columns over
                // two rows.
                gvOfPengLong.setNumColumns(shortcuts.size() < 5 ? shortcuts.size() : 5);
                gvOfPengLong.setHorizontalSpacing(DisplayUtil.dip2px(mContext, 10)); //水平方向间距
                gvOfPengLong.setVerticalSpacing(DisplayUtil.dip2px(mContext, 10));   //垂直方向间距

                gvOfPengLong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // The position is checked against the adapter before the item is read.
                            // Type 1 opens main tab 2 after login; 2 opens tab 1 when
                            // isJiuYuHuiCustomization is true and tab 2 otherwise, with no login;
                            // 3 opens browsing history and 4 history deals, each after login; 5
                            // opens a maintenance page built from the user's merchant and
                            // institution IDs; 6 follows the shortcut's URL. Types 1 to 5 log
                            // their analytics event whether or not login succeeded.
                            if (gvOfPengLong != null && gvOfPengLong.getAdapter() != null && position >= 0 && position < gvOfPengLong.getAdapter().getCount()) {
                                CWIndexShortcutModel item = (CWIndexShortcutModel) gvOfPengLong.getAdapter().getItem(position);
                                Activity context = (Activity) mContext;
                                switch (item.getShortcutType()) {
                                    case 1://我的关注
                                        if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                                            Utils.startIntent(context, new Intent(context, CWMainActivity.class).putExtra("currentId", 2));
                                        }
                                        UmengUtils.onClickEvent(mContext, "2021_main_home_myattention");
                                        break;

                                    case 2://我的订阅
                                        if (CustomizedConfigHelp.isJiuYuHuiCustomization(mContext)) {
                                            Utils.startIntent(mContext, new Intent(mContext, CWMainActivity.class).putExtra("currentId", 1));
                                        } else {
                                            Utils.startIntent(mContext, new Intent(mContext, CWMainActivity.class).putExtra("currentId", 2));
                                        }
                                        UmengUtils.onClickEvent(mContext, "2021_main_home_subscription");
                                        break;

                                    case 3://浏览历史
                                        if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                                            Utils.startIntent(context, new Intent(context, CWBrowsingHistoryCarActivity.class));
                                        }
                                        UmengUtils.onClickEvent(mContext, "2021_main_home_browsinghistory");
                                        break;

                                    case 4://历史成交

                                        if (UserHelper.doLoginProcess(context, CWLoginActivity.class)) {
                                            Utils.startIntent(context, new Intent(context, CWHistoryDealVehicleActivity.class));
                                        }
                                        UmengUtils.onClickEvent(mContext, "2021_main_home_historydeal");
                                        break;

                                    case 5://维保跳转
                                        if (UserHelper.doLoginProcess(context, CWLoginActivity.class)) {
                                            CWAccount currUser = UserUtils.getCurrUser(mContext);
                                            String beldetorPersonMerchantID = currUser != null ? Utils.toString(currUser.getBeldetorPersonMerchantID()) : "";
                                            String institutionID = currUser != null && currUser.getDealer() != null ? Utils.toString(currUser.getDealer().getInstitutionID()) : "";
                                            Utils.startIntent(context, new Intent(mContext, CWToolServiceActivity.class).putExtra("url",
                                                            new WorkHtmlModel(mContext).getWeiBaoUrl(beldetorPersonMerchantID, institutionID, "", "0")));
                                        }
                                        UmengUtils.onClickEvent(mContext, "2021_main_home_weibao");
                                        break;
                                    case 6:
                                        GoProtocolProcessUtils.processGo(context, item.getShortcuUrl(), true);
                                        break;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });

                gvOfPengLong.setAdapter(
                        new AbstractBaseAdapter<CWIndexShortcutModel>(
                                mContext,
                                R.layout.cw_item_home_header_shortcut_of_normal,
                                shortcuts
                        ) {
                            @Override
                            protected void fillInView(int position, View view, CWIndexShortcutModel vm) {
                                SimpleDraweeView sdvMyShortcutImgOfSessionFilter = view.findViewById(R.id.sdvMyShortcutOfSessionFilter);
                                ImageView ivMyShortcutJbOfSessionFilter = view.findViewById(R.id.ivMyShortcutOfSessionFilter);
                                TextView tvMyShortcutNameOfSessionFilter = view.findViewById(R.id.tvMyShortcutOfSessionFilter);

                                sdvMyShortcutImgOfSessionFilter.setImageURI(vm.getShortcuImg());

                                // jbType 0 hides the corner badge; 1 shows the hot icon and 2 the
                                // new icon.
                                boolean hasJbType = vm.getJbType() != 0;
                                ivMyShortcutJbOfSessionFilter.setVisibility(hasJbType ? View.VISIBLE : View.GONE);
                                if (hasJbType) {
                                    if (vm.getJbType() == 1) {
                                        ivMyShortcutJbOfSessionFilter.setImageResource(R.mipmap.cw_icon_home_shortcut_hot);
                                    } else if (vm.getJbType() == 2) {
                                        ivMyShortcutJbOfSessionFilter.setImageResource(R.mipmap.cw_icon_home_shortcut_xin);
                                    }
                                }

                                tvMyShortcutNameOfSessionFilter.setText(Utils.toString(vm.getShortcutName()));
                            }
                        }
                );
            }

            //设置左右两个子项图片的尺寸
            int mBarViewWidth = (int) Math.ceil((dm.widthPixels - 20) / 2);
            // Tile width is half the screen width less 20px, truncated by integer division before
            // ceil is applied, and height is width divided by 1.63 rounded up. Example at 1080px:
            // (1080 - 20) / 2 = 530 and 530 / 1.63 = 325.15, giving 326.
            int mBarViewHeight = (int) Math.ceil(mBarViewWidth / 1.63);//高度按宽度除以1.63来算

            ViewGroup.LayoutParams sdvFirstLeftPicLp = sdvFirstLeftPic.getLayoutParams();
            sdvFirstLeftPicLp.width = mBarViewWidth;
            sdvFirstLeftPicLp.height = mBarViewHeight;
            sdvFirstLeftPic.setLayoutParams(sdvFirstLeftPicLp);

            ViewGroup.LayoutParams sdvFirstRightPicLp = sdvFirstRightPic.getLayoutParams();
            sdvFirstRightPicLp.width = mBarViewWidth;
            sdvFirstRightPicLp.height = mBarViewHeight;
            sdvFirstRightPic.setLayoutParams(sdvFirstRightPicLp);

            //绑定第一个子项的图片和文字
            String amount = home_header_of_normal != null ? Utils.toString(home_header_of_normal.getInstitutionAuctionCount()) : "--";
            String amountBid = home_header_of_normal != null ? Utils.toString(home_header_of_normal.getLmpSucCount()) : "";
            // 创建一个字符串作为最终显示文本
            String tvFirstLeftIntro1 = "竞价大厅\n当前竞价车辆 " + Utils.toString(amount) + " ";
            // The left tile text is title, line break, label, count and unit with four size and
            // color spans. Example with count "12": "竞价大厅\n" covers 0 to 5 at 14sp black, "当前竞价车辆"
            // 5 to 11 at 11sp orange, " 12 " 11 to 15 at 12sp red, and "辆" 15 to 16 at 11sp
            // orange.
            String tvFirstLeftIntro2 = tvFirstLeftIntro1 + "辆";

            // 将字符串转化成SpannableString对象
            SpannableString spannableString = new SpannableString(tvFirstLeftIntro2);

            // 分别为每个部分设置不同的字号
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext,14)), 0, "竞价大厅\n".length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext,11)), "竞价大厅\n".length(), "竞价大厅\n当前竞价车辆".length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext,12)), "竞价大厅\n当前竞价车辆".length(), tvFirstLeftIntro1.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext,11)), tvFirstLeftIntro1.length(), tvFirstLeftIntro2.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 分别为每个部分设置不同的颜色
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_blank)), 0, "竞价大厅\n".length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), "竞价大厅\n".length(), "竞价大厅\n当前竞价车辆".length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_red)), "竞价大厅\n当前竞价车辆".length(), tvFirstLeftIntro1.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), tvFirstLeftIntro1.length(), tvFirstLeftIntro2.length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvFirstLeftIntro.setText(spannableString);

            // A res-scheme URI with the resource ID as path loads a bundled drawable into the
            // image view.
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.cw_home_car_session_big_bg))
                    .build();
            sdvFirstLeftPic.setImageURI(uri);

            helper.addOnClickListener(R.id.rlFirstLeftOfPengLong);

            //绑定第二个子项的图片和文字
            List<SessionFilterModel> sessionFilterList = new ArrayList<>();

            // Copied into a new list so the header data's own list is not modified.
            if (home_header_of_normal != null && Utils.listIsValid(home_header_of_normal.getSessionFilterList())) {
                sessionFilterList.addAll(home_header_of_normal.getSessionFilterList());
            }

            // Only the first session filter is shown; canScroll is true for any non-empty list.
            // Its title is drawn at 14sp black and its subtitle at 11sp orange, and the filter is
            // stored as the tile's tag for the host's click handler.
            if (Utils.listIsValid(sessionFilterList)) {
                int circleSize = sessionFilterList.size();
                int margin = DisplayUtil.dip2px(mContext, 10);
                int space = DisplayUtil.dip2px(mContext, 2);
                boolean canScroll = (circleSize >= 1);

                layoutFirstRight.setVisibility(canScroll ? View.VISIBLE : View.GONE);
                layoutFirstRight.setTag(null);
                layoutFirstRight.setOnClickListener(null);
                if (canScroll) {
                    SessionFilterModel vm = sessionFilterList.get(0);
                    String tvFirstRightIntroStr1 = Utils.toString(vm.getTitle());
                    String tvFirstRightIntroStr2 = tvFirstRightIntroStr1 + "\n" + Utils.toString(vm.getSubTitle());
                    SpannableString spannableStringRight = new SpannableString(tvFirstRightIntroStr2);

                    // 分别为每个部分设置不同的字号
                    spannableStringRight.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext,14)), 0, tvFirstRightIntroStr1.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringRight.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext,11)), tvFirstRightIntroStr1.length(), tvFirstRightIntroStr2.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 分别为每个部分设置不同的颜色
                    spannableStringRight.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_blank)), 0, tvFirstRightIntroStr1.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringRight.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), tvFirstRightIntroStr1.length(), tvFirstRightIntroStr2.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tvFirstRightIntro.setText(spannableStringRight);
                    sdvFirstRightPic.setImageURI(new Uri.Builder()
                            .scheme("res")
                            .path(String.valueOf(R.mipmap.cw_home_session_penglong_big_bg))
                            .build());

                    layoutFirstRight.setTag(vm);
                    helper.addOnClickListener(R.id.rlFirstRightOfPengLong);
                }
            } else {
                // With no session filters the tile is INVISIBLE, not GONE, so it keeps its space
                // beside the left tile; tag and listener are cleared.
                layoutFirstRight.setTag(null);
                layoutFirstRight.setOnClickListener(null);
                layoutFirstRight.setVisibility(View.INVISIBLE);
            }

            //绑定系统公告
            boolean hideNotice = CustomizedConfigHelp.isJiuYuHuiCustomization(mContext);//该定制版不显示系统公告
            // The notice bar is hidden when isJiuYuHuiCustomization is true; otherwise it scrolls
            // through the header's notices, or the single text 暂无公告 (no notices) when there are
            // none.
            layoutPubNotice.setVisibility(!hideNotice ? View.VISIBLE : View.GONE);

            if (!hideNotice) {
                List<String> noticeList = new ArrayList<>();
                if (home_header_of_normal != null && Utils.listIsValid(home_header_of_normal.getNoticeList())) {
                    noticeList.addAll(home_header_of_normal.getNoticeList());
                } else {
                    noticeList.add("暂无公告");
                }
                tvPubNotice.setTextList(noticeList);
                tvPubNotice.setTextColor(mContext.getResources().getColor(R.color.font_color_blank));
                tvPubNotice.setTextSize(12);
                tvPubNotice.startAutoScroll();

                helper.addOnClickListener(R.id.llPubNoticeOfPengLong);
            }

        }
    }

    /**
     * Sticky header
     *
     */
    public class HeaderHolder extends BaseViewHolder {
        /**
         * Views of the shared sticky-header layout; only the title and background change per
         * group.
         */
        private LinearLayout llContent;
        private TextView tvVLine;
        private TextView tvTitle;
        private TextView tvSessionIntro;
        private TextView tvSessionCount;
        private ImageView mArrowExpandImageView;

        public HeaderHolder(View view) {
            super(view);
            llContent = view.findViewById(R.id.llContent);
            tvVLine = view.findViewById(R.id.tvVLine);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSessionIntro = view.findViewById(R.id.tvSessionIntro);
            tvSessionCount = view.findViewById(R.id.tvSessionCount);
            mArrowExpandImageView = view.findViewById(R.id.arrow_expand_imageview);
        }

        /**
         * Title text and colors come from the group title, where ItemColor and ItemBgColor are
         * resource IDs passed to ContextCompat.getColor. Without a group title the header is blank
         * on white with the nav title color. The line, intro, count and arrow are always hidden.
         */
        public void bind(CWASCarGetPageListComplete cwasCarGetPageListComplete, int position) {
            int tvTitleColor = R.color.title_nav;
            int tvTitleBgColor = R.color.pure_white;

            String itemTitle = "";
            if (cwasCarGetPageListComplete != null && cwasCarGetPageListComplete.getGroupTitle() != null && !Utils.stringIsNullOrEmpty(cwasCarGetPageListComplete.getGroup())) {
                CWASDetailCarKeyValue title = cwasCarGetPageListComplete.getGroupTitle();

                itemTitle = Utils.toString(title.getItem1());

                Utils.toString(title.getItem2());
                tvTitleColor = title.getItemColor();
                tvTitleBgColor = title.getItemBgColor();
            }

            // The background is set before the title so every header redraws both, since sticky
            // headers are reused between groups.
            llContent.setBackgroundColor(ContextCompat.getColor(mContext, tvTitleBgColor));

            tvVLine.setVisibility(View.GONE);
            tvTitle.setText(itemTitle);
            tvTitle.setTextSize(14);
            tvTitle.setTextColor(ContextCompat.getColor(mContext, tvTitleColor));
            tvTitle.getPaint().setFakeBoldText(true);

            tvSessionIntro.setVisibility(View.GONE);
            tvSessionCount.setVisibility(View.GONE);
            mArrowExpandImageView.setVisibility(View.GONE);
        }
    }

    /**
     * HomeHeaderOfDCHHolder
     *
     */
    public class HomeHeaderOfDCHHolder {
        /**
         * Fields filled on each headerBind; bannerList is read later by the banner's click
         * listener.
         */
        private Activity act;
        private List<BannerListEntity> bannerList;
        private InstitutionMobileGetDetailV5 institutionMobileGetDetail;

        /**
         * Home header for type 18. It assigns the adapter's bannerOfDCH so the lifecycle methods
         * can control auto-scroll, then fills the banner, the bidding-hall and inquiry tiles, the
         * subscription tile and the notice bar from the item's second home-header data, using
         * defaults when that data is null.
         */
        public void headerBind(final BaseViewHolder helper, CWASCarGetPageListComplete complete) {
            // 初始化View
            bannerOfDCH = helper.getView(R.id.bannerOfDCH);
            LinearLayout llWeiBaoRecord = helper.getView(R.id.llWeiBaoRecordOfDCH);
            LinearLayout llHistoryRecord = helper.getView(R.id.llHistoryRecordOfDCH);
            LinearLayout llSession = helper.getView(R.id.llSessionOfDCH);
            TextView tvSession = helper.getView(R.id.tvSessionOfDCH);

            LinearLayout llCurrentChengJiao = helper.getView(R.id.llCurrentChengJiaoOfDCH);
            TextView tvCarNumber = helper.getView(R.id.tvCarNumberOfDCH);
            LinearLayout llLeiJiChengJiao = helper.getView(R.id.llLeiJiChengJiaoOfDCH);
            TextView tvPmhCarCount = helper.getView(R.id.tvPmhCarCountOfDCH);

            RelativeLayout rlYGC = helper.getView(R.id.rlYGCOfDCH);
            TextView tvFirstRowLeft = helper.getView(R.id.tvFirstRowLeftOfDCH);
            TextView tvSecondRowLeft = helper.getView(R.id.tvSecondRowLeftOfDCH);
            TextView tvThirdRowLeft = helper.getView(R.id.tvThirdRowLeftOfDCH);

            LinearLayout llMyDingYue = helper.getView(R.id.llMyDingYueOfDCH);
            TextView tvMyDingYueOrCars = helper.getView(R.id.tvMyDingYueOrCarsOfDCH);
            TextView tvMyDingYueOrCarsIntro = helper.getView(R.id.tvMyDingYueOrCarsIntroOfDCH);

            LinearLayout llPubNotice = helper.getView(R.id.llPubNoticeOfDCH);
            TextView tvPubNoticeIntro = helper.getView(R.id.tvPubNoticeIntroOfDCH);
            CWUpDownTextView tvPubNotice = helper.getView(R.id.tvPubNoticeOfDCH);

            // Banner   轮播图
            act = (Activity) mContext;
            institutionMobileGetDetail = complete.getHomeHeaderOfNormal2();
            bannerList = institutionMobileGetDetail != null ? institutionMobileGetDetail.getBannerList() : null;
            DisplayMetrics dm = new DisplayMetrics();
            act.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Banner height is the screen width less 10dp on each side, divided by 4.277 and
            // truncated. Example at 1080px and density 3: (1080 - 60) / 4.277 = 238.48, giving
            // 238px.
            double tempSize = (dm.widthPixels - DisplayUtil.dip2px(mContext, 10 * 2)) / 4.277;
            int itemHeight = (int) tempSize;
            android.view.ViewGroup.LayoutParams layoutParams = bannerOfDCH.getLayoutParams();
            layoutParams.height = itemHeight;
            bannerOfDCH.setLayoutParams(layoutParams);
            // With no banners a single local image entry is used, pointing at the session list, so
            // the banner area is never empty.
            if (!Utils.listIsValid(bannerList)) {
                bannerList = new ArrayList<>();
                BannerListEntity item = new BannerListEntity();
                item.setLocalPath(Utils.toString(R.mipmap.banner1));
                item.setToHref("beldetor://gopage?page=sessionlist&currentId=1");
                item.setBannerID("");
                bannerList.add(item);
            }
            // Pages use ImageHolderView and a two-state indicator. Auto-scroll starts at 5 seconds
            // only for more than one page and is stopped otherwise.
            if (Utils.listIsValid(bannerList)) {
                bannerOfDCH.setPages(new CBViewHolderCreator<ImageHolderView>() {

                    @Override
                    public ImageHolderView createHolder() {
                        return new ImageHolderView();
                    }
                }, bannerList).setPageIndicator(new int[]{R.mipmap.home_banner_normal, R.mipmap.home_banner_selected}).setOnItemClickListener(new com.beldetor.library.view.convenientbanner.listener.OnItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        // 进行banner跳转
                        try {
                            // The clicked position indexes bannerList, the same list given to
                            // setPages.
                            String toHref = Utils.toString(bannerList.get(position).getToHref());

                            if (Utils.stringIsValid(toHref)) {
                                // 是否需要登录
                                try {
                                    // When the link requires login and the user is not logged in,
                                    // login starts and the click goes no further; an error in this
                                    // check is ignored and navigation continues.
                                    boolean isNeedLogin = GoProtocolProcessUtils.mustLogin(toHref);
                                    if (isNeedLogin ? !UserUtils.isLogin(mContext) : false) {
                                        // 去登录
                                        UserHelper.doLoginProcess((Activity) mContext, CWLoginActivity.class);

                                        return;
                                    }
                                } catch (Exception e) {
                                }

                                // 普通H5跳转
                                if (toHref.toLowerCase().startsWith("http")) {
                                    // Links starting with http open as web pages, the app's native
                                    // page scheme opens a screen and sends a statistics call with
                                    // the link's sourceType, and the component scheme opens a
                                    // component. Matching is case-insensitive on the prefix.
                                    GoProtocolProcessUtils.processGoH5(act, toHref, Utils.toString(toHref).contains("common.beldetor"), true);
                                }
                                // 原生页面跳转
                                else if (toHref.toLowerCase().startsWith("beldetor://gopage")) {
                                    // 统计
                                    Uri uri = Uri.parse(toHref.replace("#", "&"));
                                    // '#' is replaced by '&' so values after a fragment marker
                                    // parse as query parameters; a missing sourceType is passed to
                                    // toNumeric like any other value.
                                    Utils.toNumeric(uri.getQueryParameter("bannerId"));
                                    int sourceType = Utils.toNumeric(uri.getQueryParameter("sourceType"));
                                    //跳转相应页面
                                    GoProtocolProcessUtils.processGo(act, toHref, true);
                                    new CommonInfoHelper(mContext).statisticsServe(1, Utils.toString(sourceType));
                                }
                                // 原生组件跳转
                                else if (toHref.toLowerCase().startsWith("beldetor://component?")) {
                                    GoProtocolProcessUtils.processGoComponent(act, toHref);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
            // 自动轮播启动
            if (Utils.listIsValid(bannerList) && bannerList.size() > 1) {
                bannerOfDCH.startTurning(5000L);
            } else
                // 停止轮播
                bannerOfDCH.stopTurning();

            helper.addOnClickListener(R.id.llWeiBaoRecordOfDCH);
            helper.addOnClickListener(R.id.llHistoryRecordOfDCH);

            tvSession.setText("竞价大厅");

            llCurrentChengJiao.setVisibility(View.VISIBLE);
            llLeiJiChengJiao.setVisibility(View.GONE);
            tvCarNumber.setText(Utils.toString(institutionMobileGetDetail != null ? Utils.toString(institutionMobileGetDetail.getInstitutionAuctionCount()) : "--"));

            helper.addOnClickListener(R.id.llSessionOfDCH);

            // Missing header data shows 0 cars under inquiry, while counts elsewhere fall back to
            // "--".
            int inquiryCarCount = institutionMobileGetDetail != null ? institutionMobileGetDetail.getInquiryCarCount() : 0;
            rlYGC.setVisibility(View.VISIBLE);
            rlYGC.setBackgroundResource(R.mipmap.cw_icon_home_yinggeche);
            tvFirstRowLeft.setVisibility(View.VISIBLE);
            tvFirstRowLeft.setText("赢个车");
            tvSecondRowLeft.setVisibility(View.VISIBLE);
            tvSecondRowLeft.setText("当前有" + inquiryCarCount + "辆车正在询价");
            tvThirdRowLeft.setVisibility(View.GONE);
            helper.addOnClickListener(R.id.rlYGCOfDCH);

            // The subscription count shows inside full-width brackets, "--" when the data is
            // missing.
            tvMyDingYueOrCars.setText("我的订阅（" + Utils.toString(institutionMobileGetDetail != null ? Utils.toString(institutionMobileGetDetail.getDingYueCount()) : "--") + "）");
            tvMyDingYueOrCarsIntro.setText("个性化车源订制");
            helper.addOnClickListener(R.id.llMyDingYueOfDCH);

            llPubNotice.setVisibility(View.VISIBLE);
            // Falls back to 暂无公告 (no notices) when the header has none, so the scrolling bar
            // always has a line to show.
            List<String> datas = new ArrayList<>();
            if (institutionMobileGetDetail != null && Utils.listIsValid(institutionMobileGetDetail.getNoticeList())) {
                datas.addAll(institutionMobileGetDetail.getNoticeList());
            } else {
                datas.add("暂无公告");
            }
            tvPubNotice.setTextList(datas);
            tvPubNotice.setTextColor(mContext.getResources().getColor(R.color.font_color_blank));
            tvPubNotice.setTextSize(12);
            tvPubNotice.startAutoScroll();
            helper.addOnClickListener(R.id.llPubNoticeOfDCH);
        }

        //banner加载网络图片
        public class ImageHolderView implements com.beldetor.library.view.convenientbanner.holder.Holder<BannerListEntity> {
            /**
             * Banner page view: inflated once per page in createView and refilled in UpdateUI.
             */
            private SimpleDraweeView imageView;
            private LayoutInflater inflater;

            @Override
            public View createView(Context context) {
                // The inflater is cached on first use and reused for later pages created by this
                // holder.
                if (inflater == null) inflater = LayoutInflater.from(context);
                imageView = (SimpleDraweeView) inflater.inflate(R.layout.layout_simpledrawee_view, null, false);
                // setRoundingParams is called twice on the builder; the second call replaces the
                // first, so images get 8dp rounded corners instead of a circle.
                RoundingParams roundingParams = new RoundingParams();
                // 剪圆
                roundingParams.setRoundAsCircle(true);

                GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder
                        .newInstance(context.getResources())
                        .setRoundingParams(roundingParams)
                        .setRoundingParams(RoundingParams.fromCornersRadius(DisplayUtil.dip2px(context, 8.0F)))
                        .build();
                imageView.setHierarchy(hierarchy);
                return imageView;
            }

            @Override
            public void UpdateUI(Context context, int position, BannerListEntity item) {
                // A path starting with http loads as a network URL; any other non-empty path is
                // taken as a resource ID under the res scheme, which is how the fallback banner's
                // local image loads. An empty path loads an empty URI.
                String imgUrl = item.getLocalPath();
                if (Utils.stringIsValid(imgUrl)) {
                    if (imgUrl.toLowerCase().startsWith("http")) {
                        imageView.setImageURI(imgUrl);
                    } else {
                        Uri uri = new Uri.Builder().scheme("res").path(imgUrl).build();
                        imageView.setImageURI(uri);
                    }
                } else {
                    imageView.setImageURI("");
                }
            }
        }
    }

    /**
     * FocusOfHolder
     *
     */
    public class FocusOfHolder {
        //空白
        private ImageView ivEmpty;
        private TextView tvEmptyTitle;
        private TextView tvEmptySubTitle;
        private TextView tvEmptyAction;
        private ImageView ivEmptyCNXHTitle;

        /**
         * Empty state for followed cars (type 24): fixed image and texts, and a button that opens
         * main tab 1.
         */
        public void headerBind(final BaseViewHolder helper, CWASCarGetPageListComplete complete) {
            // 初始化View
            ivEmpty = helper.getView(R.id.ivEmpty);
            tvEmptyTitle = helper.getView(R.id.tvEmptyTitle);
            tvEmptySubTitle = helper.getView(R.id.tvEmptySubTitle);
            tvEmptyAction = helper.getView(R.id.tvEmptyAction);

            ivEmptyCNXHTitle = helper.getView(R.id.ivEmptyCNXHTitle);

            // Views are looked up on every bind and filled with fixed text; only the
            // recommendation title depends on the item.
            ivEmpty.setImageResource(R.mipmap.list_nodata_car_bg);
            tvEmptyTitle.setText("您还没有关注的车辆");
            tvEmptySubTitle.setVisibility(View.VISIBLE);
            tvEmptySubTitle.setText("看中的车找不到？添加关注查看更方便哦~");

            tvEmptyAction.setText("去看车");
            // Opens the main screen directly with startActivity, not through Utils.startIntent as
            // other buttons here do.
            tvEmptyAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CWMainActivity.class)
                            .putExtra("currentId", 1);
                    mContext.startActivity(intent);
                }
            });

            // 底部猜你喜欢的标题
            boolean ishasRecommendedCars = complete.isHasRecommendedCars();
            // The "you may like" title shows only when recommended cars follow this header.
            ivEmptyCNXHTitle.setVisibility(ishasRecommendedCars ? View.VISIBLE : View.GONE);
        }
    }
}
