/*
 * Presents a two-pane picker: a left list of provinces and a three-column grid of cities on the
 * right, loaded once from CommonInfoHelper.getCityAllForFirstChar when the view is bound. initData
 * turns the starting selection into name-only models, and loadData later matches them against the
 * loaded grid. Taps on the grid apply separate rules for 全国, 全部, 热门城市 and plain cities, then
 * refresh the dot markers in the left list. Scrolling the grid moves the left highlight, and
 * tapping a province scrolls the grid; fromClickAdapterProvince and moveToTopAdapterCity keep
 * these two directions from fighting each other. Tapping OK converts the selected cells into
 * CWCityALLByAuctionPlace objects, saves and broadcasts them when isPrivste is false, and hands
 * them to the registered listener.
 */
package com.beldetor.business.fragment.auction;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.beldetor.business.R;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.entity.CityAllForFirstChar;
import com.beldetor.business.entity.CityAllList;
import com.beldetor.business.entity.CitySelectModel;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.fragment.common.CWBaseDialogFragment;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选-省市
 */
public class CWProvinceCityFragment extends CWBaseDialogFragment implements View.OnClickListener {
    /**
     * When true, the starting selection comes from the "selectedCities" argument, and OK neither
     * saves to UserHelper nor broadcasts. When false, both the starting selection and the result
     * go through UserHelper.
     */
    private boolean isPrivste;
    private int sourceFrom = 0;

    private ImageView ivClose;

    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;

    private LinearLayout llContent;
    private TextView tvGroup;
    private TextView tvReset;
    private TextView tvOk;

    private OnClickListener mListener;
    /**
     * Receives the list built on OK. An empty list results both when 全国 is chosen and when no cell
     * is selected.
     */
    public interface OnClickListener {
        void onClickOk(List<CWCityALLByAuctionPlace> cityList);
    }
    public void setListener(OnClickListener listener){
        this.mListener = listener;
    }

    private CommonInfoHelper commonInfoHelper;
    /**
     * Starting selection built by initData, holding only code and name. loadData selects grid
     * cells whose name equals one of these; when this list is empty it selects 全国 instead.
     */
    private List<CitySelectModel> selectCityList = new ArrayList<>();

    /**
     * Only an empty bundle is passed, so isPrivste stays false and the starting selection is read
     * from UserHelper.
     */
    public static CWProvinceCityFragment newInstance() {
        CWProvinceCityFragment fragment = new CWProvinceCityFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }
    public static CWProvinceCityFragment newInstance(int sourceFrom) {
        CWProvinceCityFragment fragment = new CWProvinceCityFragment();

        Bundle args = new Bundle();
        args.putInt("sourceFrom", sourceFrom);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The cast to Serializable throws ClassCastException if the list implementation is not
     * Serializable; an ArrayList passes. The list only takes effect when isPrivste is true,
     * because initData replaces it with UserHelper's cities otherwise.
     */
    public static CWProvinceCityFragment newInstance(boolean isPrivste,List<CWCityALLByAuctionPlace> selectedCityList) {
        CWProvinceCityFragment fragment = new CWProvinceCityFragment();

        Bundle args = new Bundle();
        args.putBoolean("isPrivste", isPrivste);
        args.putSerializable("selectedCities", (Serializable) selectedCityList);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_province_city;
    }

    @Override
    protected void initData() {
        List<CWCityALLByAuctionPlace> selectedCityList = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            if(bundle.containsKey("isPrivste")) {
                isPrivste = bundle.getBoolean("isPrivste", false);
            }
            if(bundle.containsKey("selectedCities")) {
                selectedCityList = (List<CWCityALLByAuctionPlace>)bundle.getSerializable("selectedCities");
            }
            if(bundle.containsKey("sourceFrom")) {
                sourceFrom = bundle.getInt("sourceFrom", 0);
            }
        }

        // Outside isPrivste mode, any argument list is discarded in favour of the cities stored
        // through UserHelper.
        if (!isPrivste) {
            List<CWCityALLByAuctionPlace> cityList = UserHelper.getCities(context);
            selectedCityList = cityList;
        }
        // Each entry becomes a selected model carrying code and name but no province, so restoring
        // in loadData can only match by name.
        if (Utils.listIsValid(selectedCityList)) {
            for (CWCityALLByAuctionPlace selItem : selectedCityList) {
                CitySelectModel citySelectModel = new CitySelectModel();
                citySelectModel.setCheck(true);
                citySelectModel.setSelected(true);

                citySelectModel.setCode(selItem.getCode());
                citySelectModel.setName(selItem.getName());

                selectCityList.add(citySelectModel);
            }
        }
    }

    @Override
    protected void bindView() {
        commonInfoHelper = new CommonInfoHelper(context);

        llContent = (LinearLayout) findViewById(R.id.llContent);

        // Content height is the real display height divided by 1.21, e.g. 2400 px gives 1983 px.
        // The cast below assumes llContent sits inside a RelativeLayout.
        Point outPoint = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getRealSize(outPoint);
        int surplusHeight = (int)(outPoint.y / 1.21f);
        if (surplusHeight > 0) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) llContent.getLayoutParams();
            rlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rlp.height = surplusHeight;
            llContent.setLayoutParams(rlp);
        }

        // initView must run before loadData, because the load callback writes into the adapters
        // that initAdapter creates.
        initView();

        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    public void onClick(View view) {
        if (view == ivClose) {
            dismiss();
        } else if (view == tvReset) {
            // Reset clears every dot and deselects every city cell, 全国 included. Nothing is saved
            // until OK is tapped.
            if (adapterProvince != null && Utils.listIsValid(adapterProvince.getData())) {
                for (CityAllList item : adapterProvince.getData()) {
                    item.setSelectCount(0);
                }
                adapterProvince.notifyDataSetChanged();
            }
            if (adapterCity != null && Utils.listIsValid(adapterCity.getData())) {
                for (CitySelectModel item : adapterCity.getData()) {
                    if (item.getItemType() == 4) {
                        item.setSelected(false);
                    }
                }
                adapterCity.notifyDataSetChanged();
            }
        } else if (view == tvOk) {
            // The first pass collects selected plain cities by code and records the provinces
            // whose 全部 is selected; the second pass expands those provinces. citySelIds holds
            // codes as strings, so a city selected both under 热门城市 and in its province, or also
            // reached through 全部, is emitted once.
            List<CWCityALLByAuctionPlace> citySelectList = new ArrayList<>();
            if (adapterCity != null && Utils.listIsValid(adapterCity.getData())) {
                List<String> citySelIds = new ArrayList<>();
                List<String> proSelNames = new ArrayList<>();
                for (CitySelectModel item : adapterCity.getData()) {
                    if (item.getItemType() == 4) {
                        if (item.isSelected()) {
                            // A selected 全国 empties what was gathered and stops the scan. Choosing
                            // 全国 by tapping deselects every other cell, so in that case the list
                            // sent is empty.
                            if (Utils.toString(item.getName()).equals("全国")) {
                                citySelectList.clear();
                                break;
                            } else if (Utils.toString(item.getName()).equals("全部")) {
                                if (!proSelNames.contains(item.getProvinceName())) {
                                    proSelNames.add(item.getProvinceName());
                                }
                            } else {
                                // Only cells with a positive code are emitted.
                                if (item.getCode() > 0 && !citySelIds.contains(Utils.toString(item.getCode()))) {
                                    citySelIds.add(Utils.toString(item.getCode()));

                                    CWCityALLByAuctionPlace selectModel = new CWCityALLByAuctionPlace();
                                    selectModel.setCode(item.getCode());
                                    selectModel.setName(item.getName());
                                    selectModel.setReferred(item.getReferred());
                                    citySelectList.add(selectModel);
                                }
                            }
                        }
                    }
                }

                // Each recorded province name is matched against every cell's group, and all coded
                // cells of that group are added. For example, a 全部 in a province whose cities have
                // codes 11 and 12 contributes both, unless they were already collected.
                if (Utils.listIsValid(proSelNames)) {
                    for (String proItem : proSelNames) {
                        for (CitySelectModel item : adapterCity.getData()) {
                            if (item.getItemType() == 4) {
                                if (item.getCode() > 0 && Utils.toString(proItem).equals(Utils.toString(item.getGroup()))) {
                                    if (!citySelIds.contains(Utils.toString(item.getCode()))) {
                                        citySelIds.add(Utils.toString(item.getCode()));

                                        CWCityALLByAuctionPlace selectModel = new CWCityALLByAuctionPlace();
                                        selectModel.setCode(item.getCode());
                                        selectModel.setName(item.getName());
                                        selectModel.setReferred(item.getReferred());
                                        citySelectList.add(selectModel);
                                    }
                                }
                            }
                        }
                    }
                }
            }


            // The list replaces the stored cities, and a local broadcast for that action goes out
            // before the listener runs.
            if (!isPrivste) {
                UserHelper.saveCities(context, citySelectList);

                LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(new Intent("com.beldetor.business.Intent_ACTION_USER_CITY"));
            }
            // Nothing here dismisses the dialog after OK.
            if(mListener != null) mListener.onClickOk(citySelectList);
        }
    }

    /**
     * Left rows; only the province name and selectCount (used as a dot flag, 0 or 1) are read.
     */
    private BaseQuickAdapter<CityAllList, BaseViewHolder> adapterProvince;
    /**
     * Index of the highlighted left row. It starts at 0 and keeps its value across setNewData.
     */
    private int selProvincePosition;
    /**
     * Mixed grid list: itemType 5 entries are group headers and itemType 4 entries are selectable
     * cells.
     */
    private BaseMultiItemQuickAdapter<CitySelectModel, BaseViewHolder> adapterCity;
    /**
     * Number of grid columns, also used as the header span and for row classification in
     * getViewTypeOfAdapterCity.
     */
    private final int spanCountCity = 3;
    private void initView() {
        ivClose = (ImageView) findViewById(R.id.ivClose);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
        tvGroup = (TextView) findViewById(R.id.tvGroup);
        tvReset = (TextView) findViewById(R.id.tvReset);
        tvOk = (TextView) findViewById(R.id.tvOk);

        initAdapter();

        // Registering the listener makes llContent clickable, so taps inside the content are
        // consumed; onClick has no branch for it, so they do nothing.
        findViewById(R.id.llContent).setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    private void initAdapter() {
        //左栏
        (adapterProvince = new BaseQuickAdapter<CityAllList, BaseViewHolder>(R.layout.cw_item_content_province,new ArrayList<>()){
            @Override
            protected void convert(BaseViewHolder helper, CityAllList item) {
                // The highlight is decided at bind time from selProvincePosition, which is why
                // each change to that field is followed by notifyDataSetChanged.
                int index = helper.getAdapterPosition();
                boolean select = index == selProvincePosition;

                TextView textView = helper.getView(R.id.tvTag);
                View vTip = helper.getView(R.id.vTip);

                helper.itemView.setBackgroundColor(Color.parseColor(select ? "#FFFFFF" : "#F5F7F9"));

                textView.setText(Utils.toString(item.getProvinceName()));
                textView.setTextColor(ContextCompat.getColor(context, R.color.title_nav));
                textView.getPaint().setFakeBoldText(select);

                // The dot shows whenever selectCount is above zero; the code only ever stores 0 or
                // 1.
                vTip.setVisibility(item.getSelectCount() > 0 ? View.VISIBLE : View.GONE);
            }
        }).setEnableLoadMore(false);
        adapterProvince.setOnItemClickListener((adapter, view, position) -> {
            //右侧城市列表滚动时不响应点击
            if (recyclerView2.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return;

            // The flag makes setToPositionAdapterProvince return early, so the scroll started
            // below cannot pull the highlight back to whatever group is at the top. The next touch
            // on the grid clears it.
            fromClickAdapterProvince = true;
            selProvincePosition = position;
            adapter.notifyDataSetChanged();

            // The first grid entry whose group equals the province name is that province's header,
            // because loadData adds each header before its cells.
            String provinceName = adapterProvince.getItem(position).getProvinceName();
            for (int i = 0 ; i < adapterCity.getData().size(); i++) {
                CitySelectModel cityItem = adapterCity.getItem(i);
                if (TextUtils.equals(provinceName ,cityItem.getGroup())) {
                    indexAdapterCity = i;
                    moveToPositionAdapterCity(i);
                    break;
                }
            }
        });

        //关闭条目动画
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // With the animator set to null, item animations are removed entirely, so the full rebinds
        // from notifyDataSetChanged happen without animation.
        recyclerView.setItemAnimator(null);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapterProvince);

        //右城市
        (adapterCity = new BaseMultiItemQuickAdapter<CitySelectModel, BaseViewHolder>(new ArrayList<>()) {
            @Override
            protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                // View types mirror itemType: 4 inflates a selectable city cell, and 5 inflates a
                // group header.
                switch (viewType) {
                    case 4:
                        return new BaseViewHolder(getItemView(R.layout.cw_item_content_city, parent));
                    case 5:
                        return new BaseViewHolder(getItemView(R.layout.cw_item_content_city_group, parent));
                }
                return super.onCreateDefViewHolder(parent, viewType);
            }

            @Override
            protected void convert(BaseViewHolder helper, CitySelectModel item) {
                switch (item.getItemType()) {
                    case 5:
                        helper.setText(R.id.tvGroup, Utils.toString(item.getGroup()));
                        break;
                    case 4:
                        TextView textView = helper.getView(R.id.tvContent);
                        textView.setText(Utils.toString(item.getName()));
                        // Selected cells use the primary colour and highlighted background;
                        // unselected cells use the plain white style.
                        textView.setTextColor(ContextCompat.getColor(context, item.isSelected() ? R.color.pri_color : R.color.title_nav));
                        textView.setBackgroundResource(item.isSelected() ? R.drawable.cw_bg_fff7f2_border_ff6600_c17 : R.drawable.cw_bg_white_border_e9e9e9_c17);
                        break;
                }
            }
        }).setEnableLoadMore(false);
        adapterCity.setOnItemClickListener((adapter, view, position) -> {
            if (adapterCity != null && Utils.listIsValid(adapterCity.getData())) {
                CitySelectModel citySelectModel = adapterCity.getItem(position);
                // Headers ignore taps; only itemType 4 cells change the selection.
                if (citySelectModel != null && citySelectModel.getItemType() == 4) {
                    // Deselecting clears every item with that name (a 全部 item only in its own
                    // province), since a hot city appears both in 热门城市 and in its own province.
                    if (citySelectModel.isSelected()) {
                        for (CitySelectModel itemSel : adapterCity.getData()) {
                            if (itemSel.getItemType() == 4) {
                                if (Utils.toString(itemSel.getName()).equals(Utils.toString(citySelectModel.getName()))
                                        && (!Utils.toString(citySelectModel.getName()).equals("全部")
                                        || Utils.toString(itemSel.getProvinceName()).equals(Utils.toString(citySelectModel.getProvinceName())))) {
                                    itemSel.setSelected(false);
                                }
                            }
                        }
                        adapterCity.notifyDataSetChanged();

                        // Dots are rebuilt from whatever remains selected.
                        setAdapterProvinceTip();
                    } else {
                        // proSelNames is filled only in the 全国 branch, where it drives the dots
                        // directly.
                        List<String> proSelNames = new ArrayList<>();
                        // Choosing 全国 makes every cell named 全国 the only selected cells. The
                        // provinces holding such a cell are remembered for the dots.
                        if (Utils.toString(citySelectModel.getName()).equals("全国")) {
                            for (CitySelectModel itemSel : adapterCity.getData()) {
                                if (itemSel.getItemType() == 4) {
                                    itemSel.setSelected(Utils.toString(itemSel.getName()).equals(citySelectModel.getName()));
                                    if (itemSel.isSelected() && !proSelNames.contains(itemSel.getProvinceName())) {
                                        proSelNames.add(itemSel.getProvinceName());
                                    }
                                }
                            }
                        } else if (Utils.toString(citySelectModel.getGroup()).equals("热门城市")) {
                            // A hot city is selected everywhere its name appears, including its
                            // own province, and 全国 is cleared. The province's 全部 is left
                            // unchanged.
                            for (CitySelectModel itemSel : adapterCity.getData()) {
                                if (itemSel.getItemType() == 4) {
                                    if (Utils.toString(itemSel.getName()).equals("全国")) {
                                        itemSel.setSelected(false);
                                    } else {
                                        if (Utils.toString(itemSel.getName()).equals(Utils.toString(citySelectModel.getName()))) {
                                            itemSel.setSelected(true);
                                        }
                                    }
                                }
                            }
                        } else if (Utils.toString(citySelectModel.getName()).equals("全部")) {
                            //置空其他选项
                            List<String> citySelIds = new ArrayList<>();
                            // First, collect every cell name in the tapped 全部's province, 全部
                            // itself included.
                            for (CitySelectModel itemCity : adapterCity.getData()) {
                                if (itemCity.getItemType() == 4) {
                                    if (Utils.toString(itemCity.getProvinceName()).equals(Utils.toString(citySelectModel.getProvinceName()))
                                            && !citySelIds.contains(itemCity.getName())) {
                                        citySelIds.add(itemCity.getName());
                                    }
                                }
                            }

                            // Then clear 全国, clear the hot-group copies of those names, and leave
                            // only 全部 selected within the province. For example, in a province
                            // with 全部, X and Y where X is also hot, X is cleared in both places, Y
                            // is cleared and 全部 is selected.
                            for (CitySelectModel item : adapterCity.getData()) {
                                if (item.getItemType() == 4) {
                                    if (Utils.toString(item.getName()).equals("全国")) {
                                        item.setSelected(false);
                                    } else if (Utils.toString(item.getProvinceName()).equals("热门城市")) {
                                        for (String cityName : citySelIds) {
                                            if (Utils.toString(item.getName()).equals(Utils.toString(cityName))) {
                                                item.setSelected(false);
                                                break;
                                            }
                                        }
                                    } else if (Utils.toString(item.getProvinceName()).equals(Utils.toString(citySelectModel.getProvinceName()))) {
                                        item.setSelected(Utils.toString(item.getName()).equals("全部"));
                                    }
                                }
                            }
                        } else {
                            // A plain city clears 全国 and the 全部 of its own province. It then
                            // selects every cell with the same name in any group, so its hot-group
                            // copy follows.
                            for (CitySelectModel itemSel : adapterCity.getData()) {
                                if (itemSel.getItemType() == 4) {
                                    if (Utils.toString(itemSel.getName()).equals("全国")) {
                                        itemSel.setSelected(false);
                                    } else if (!(Utils.toString(itemSel.getProvinceName()).equals(Utils.toString(citySelectModel.getProvinceName()))
                                            && Utils.toString(itemSel.getName()).equals("全部"))) {
                                        if (Utils.toString(itemSel.getName()).equals(Utils.toString(citySelectModel.getName()))) {
                                            itemSel.setSelected(true);
                                        }
                                    } else {
                                        itemSel.setSelected(false);
                                    }
                                }
                            }
                        }
                        // One full rebind covers all the flags changed above, since the branches
                        // touch cells across every group.
                        adapterCity.notifyDataSetChanged();

                        // For 全国, only provinces holding a 全国 cell get a dot, and the dots are
                        // left untouched if none was found. Otherwise the dots are rebuilt from
                        // the current selection.
                        if (Utils.toString(citySelectModel.getName()).equals("全国")) {
                            if (Utils.listIsValid(proSelNames)) {
                                for (CityAllList items : adapterProvince.getData()) {
                                    boolean isTipSel = false;
                                    for (String proItem : proSelNames) {
                                        if (Utils.toString(proItem).equals(Utils.toString(items.getProvinceName()))) {
                                            isTipSel = true;
                                            break;
                                        }
                                    }
                                    items.setSelectCount(isTipSel ? 1 : 0);
                                }
                                adapterProvince.notifyDataSetChanged();
                            }
                        } else {
                            setAdapterProvinceTip();
                        }
                    }
                }
            }
        });
        // Headers take all three columns, so each group starts on a new row; cells take one
        // column.
        adapterCity.setSpanSizeLookup((gridLayoutManager, i) -> {
            int spanSize = 1;
            if (adapterCity != null && Utils.listIsValid(adapterCity.getData())
                    && adapterCity.getItem(i) != null
                    && adapterCity.getItem(i).getItemType() == 5) {
                spanSize = spanCountCity;
            }
            return spanSize;
        });

        //关闭条目动画
        recyclerView2.getItemAnimator().setAddDuration(0);
        recyclerView2.getItemAnimator().setChangeDuration(0);
        recyclerView2.getItemAnimator().setMoveDuration(0);
        recyclerView2.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView2.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView2.setItemAnimator(null);

        recyclerView2.setLayoutManager(new GridLayoutManager(context, spanCountCity));
        recyclerView2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                //获取条目位置
                int position = parent.getChildLayoutPosition(view);
                if (position == RecyclerView.NO_POSITION) return;

                if (adapterCity != null && Utils.listIsValid(adapterCity.getData())
                        && adapterCity.getItem(position) != null) {
                    CitySelectModel item = adapterCity.getItem(position);
                    if (item != null && item.getItemType() == 4) {
                        // Vertical gaps depend on the row role set by getViewTypeOfAdapterCity. A
                        // role-3 group fits in one row and gets 12 dp above and 22 below. Role 1
                        // is a first row with 12 above and 10 below, role 2 a last row with 22
                        // below, and role 0 a middle row with 10 below.
                        if (item.getViewType() == 3) {
                            outRect.top = DisplayUtil.dip2px(context, 12);
                            outRect.bottom = DisplayUtil.dip2px(context, 22);
                        } else if (item.getViewType() == 1) {
                            outRect.top = DisplayUtil.dip2px(context, 12);
                            outRect.bottom = DisplayUtil.dip2px(context, 10);
                        } else if (item.getViewType() == 2) {
                            outRect.bottom = DisplayUtil.dip2px(context, 22);
                        } else {
                            outRect.bottom = DisplayUtil.dip2px(context, 10);
                        }
                    }

                    // The right inset applies to headers as well as cells.
                    outRect.right = DisplayUtil.dip2px(context, 9);
                }
            }
        });
        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);

                try {
                    // GridLayoutManager extends LinearLayoutManager, so this cast holds for the
                    // grid.
                    LinearLayoutManager mManager = (LinearLayoutManager) recyclerView2.getLayoutManager();
                    // After moveToPositionAdapterCity scrolled to a target below the visible
                    // range, this first callback aligns the target's top with the top edge. The
                    // flag is cleared first, so the callbacks from that smooth scroll fall through
                    // to the sync branch.
                    if (moveToTopAdapterCity) {
                        moveToTopAdapterCity = false;

                        int firstItem = mManager.findFirstVisibleItemPosition();
                        int n = indexAdapterCity - firstItem;
                        // n is the target's index among the attached children. Any exception from
                        // this lookup is swallowed by the catch.
                        if ( 0 <= n && n <= mManager.getChildCount()) {
                            int top = mManager.getChildAt(n).getTop();
                            recyclerView2.smoothScrollBy(0, top);
                        }
                    } else {
                        // Otherwise tvGroup shows the group of the first visible item, and the
                        // left highlight follows it.
                        int position = mManager.findFirstVisibleItemPosition();

                        tvGroup.setText(adapterCity.getItem(position).getGroup());
                        setToPositionAdapterProvince(adapterCity.getItem(position).getGroup());
                    }
                } catch (Exception ignored) {}
            }
        });
        recyclerView2.setOnTouchListener((view, motionEvent) -> {
            // Any touch means the user is scrolling, so syncing the left list from grid scrolls
            // resumes.
            fromClickAdapterProvince = false;
            return false;//返回false,则不会截断滚动事件。
        });
        recyclerView2.setAdapter(adapterCity);
    }

    /**
     * Grid position of the last province tap, read by the scroll listener when
     * moveToTopAdapterCity is set.
     */
    private int indexAdapterCity;
    /**
     * Set only when the target was below the visible range, so the alignment must wait until the
     * scroll has laid it out.
     */
    private boolean moveToTopAdapterCity = false;
    private void moveToPositionAdapterCity(int position) {
        try {
            LinearLayoutManager mManager = (LinearLayoutManager) recyclerView2.getLayoutManager();

            int firstItem = mManager.findFirstVisibleItemPosition();
            int lastItem = mManager.findLastVisibleItemPosition();

            // At or above the first visible row, scrollToPosition brings the target to the top.
            if (position <= firstItem) {
                mManager.scrollToPosition(position);
            } else if (position <= lastItem) {
                // Already visible: scroll by the target's top offset. For example, with the first
                // visible position at 10 and a target of 15, child index 5 is used.
                int n = position - firstItem;
                if ( 0 <= n && n <= mManager.getChildCount()) {
                    int top = mManager.getChildAt(n).getTop();
                    recyclerView2.smoothScrollBy(0, top);
                }
            } else {
                // Below the visible range, scrollToPosition only brings the target to the bottom
                // edge, so the scroll listener finishes the alignment.
                moveToTopAdapterCity = true;
                mManager.scrollToPosition(position);
            }
        } catch (Exception ignored) {}
    }

    //点击了左栏条目，则不移动
    public boolean fromClickAdapterProvince;
    /**
     * Called from the grid's scroll listener with the first visible group. It returns early during
     * a province-tap scroll, when that province is already highlighted, or when the name is empty;
     * any exception is swallowed.
     */
    public void setToPositionAdapterProvince(String provinceName) {
        try {
            if (fromClickAdapterProvince) return;
            if (TextUtils.equals(provinceName , adapterProvince.getItem(selProvincePosition).getProvinceName())) return;
            if (TextUtils.isEmpty(provinceName)) return;
            for (int i = 0 ; i < adapterProvince.getData().size(); i++) {
                CityAllList mData = adapterProvince.getItem(i);
                if (TextUtils.equals(mData.getProvinceName() ,provinceName)) {
                    selProvincePosition = i;
                    adapterProvince.notifyDataSetChanged();

                    moveToPositionAdapterProvince(i);
                    break;
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Scrolls the left list only when the row is at or beyond either visible edge, including
     * exactly the last visible row. A row strictly inside the visible range stays put.
     */
    private void moveToPositionAdapterProvince(int position) {
        try {
            LinearLayoutManager mManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            int firstItem = mManager.findFirstVisibleItemPosition();
            int lastItem = mManager.findLastVisibleItemPosition();

            if (position <= firstItem) {
                mManager.scrollToPosition(position);
            } else if (position >= lastItem) {
                mManager.scrollToPosition(position);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Only the first load (NONE) shows the progress dialog. The callback replaces both adapters'
     * data in full.
     */
    private void loadData(EnumConst.FreshActionType actionType) {
        if (actionType ==  EnumConst.FreshActionType.NONE
                || actionType ==  EnumConst.FreshActionType.REFRESH) {
            if (actionType ==  EnumConst.FreshActionType.NONE) {
                showProgressDialog();
            }
        }

        commonInfoHelper.getCityAllForFirstChar((info) -> {
            List<CityAllList> proList = new ArrayList<>();
            List<CitySelectModel> cityList = new ArrayList<>();
            // A null response or result leaves both lists empty, which clears both panes.
            if(info != null && info.result != null) {
                CityAllForFirstChar data = info.result;

                //热门城市
                if(Utils.listIsValid(data.getHotCityList())) {
                    // The hot group gets a header, a left row and cells whose provinceName and
                    // group are both 热门城市; this lets the dot logic treat it like a province.
                    CitySelectModel tHot = new CitySelectModel();
                    tHot.setGroup("热门城市");
                    tHot.setProvinceName("热门城市");
                    tHot.setItemType(5);
                    cityList.add(tHot);

                    CityAllList proHot = new CityAllList();
                    proHot.setProvinceName("热门城市");
                    proList.add(proHot);

                    // Hot cities are classified by their index within the hot group alone.
                    int size = data.getHotCityList().size();
                    int i = 0;
                    // The received models are modified in place and placed directly in the grid.
                    for(CitySelectModel mData : data.getHotCityList())
                    {
                        mData.setProvinceName("热门城市");
                        mData.setGroup("热门城市");
                        mData.setItemType(4);
                        mData.setViewType(getViewTypeOfAdapterCity(size, i));
                        cityList.add(mData);
                        i++;
                    }
                }

                if(Utils.listIsValid(data.getAllCityList())) {
                    for(CityAllList pro : data.getAllCityList())
                    {
                        // A province without child cities gets neither a header nor a left row.
                        if(Utils.listIsValid(pro.getChildCityList())) {
                            CitySelectModel tGroup = new CitySelectModel();
                            tGroup.setGroup(pro.getProvinceName());
                            tGroup.setItemType(5);
                            cityList.add(tGroup);

                            CityAllList proModel = new CityAllList();
                            proModel.setProvinceName(pro.getProvinceName());
                            proList.add(proModel);

                            // 省内城市数加上“全部”项
                            int size = pro.getChildCityList().size() + 1;
                            int i = 0;

                            //全部
                            CitySelectModel tAll = new CitySelectModel();
                            tAll.setProvinceName(pro.getProvinceName());
                            tAll.setName("全部");
                            tAll.setGroup(pro.getProvinceName());
                            tAll.setItemType(4);
                            // 全部 takes index 0. A province with 5 cities therefore forms a group
                            // of 6, where indices 0–2 are the first row and 3–5 the last.
                            tAll.setViewType(getViewTypeOfAdapterCity(size, i++));
                            cityList.add(tAll);

                            for(CitySelectModel mData : pro.getChildCityList())
                            {
                                mData.setProvinceName(pro.getProvinceName());
                                mData.setGroup(pro.getProvinceName());
                                mData.setItemType(4);
                                mData.setViewType(getViewTypeOfAdapterCity(size, i++));
                                cityList.add(mData);
                            }
                        }
                    }
                }
            }

            // The left highlight keeps its previous index after the data is replaced.
            adapterProvince.setNewData(proList);
            adapterCity.setNewData(cityList);

            //根据已勾选列表，设置城市列表项选中状态
            if (Utils.listIsValid(cityList)) {
                List<String> proSelNames = new ArrayList<>();

                // With a stored selection, every cell whose name matches is selected, so a hot
                // city comes back selected in both its groups. A province saved through 全部 comes
                // back as its individual cities, because OK emitted them one by one.
                if (Utils.listIsValid(selectCityList)) {
                    for (CitySelectModel item : cityList) {
                        if (item.getItemType() == 4) {
                            for (CitySelectModel itemInfo : selectCityList) {
                                if (Utils.toString(itemInfo.getName()).equals(Utils.toString(item.getName()))) {
                                    if (Utils.stringIsValid(item.getProvinceName()) && !proSelNames.contains(Utils.toString(item.getProvinceName()))) {
                                        proSelNames.add(item.getProvinceName());
                                    }
                                    item.setSelected(true);
                                }
                            }
                        }
                    }
                } else {
                    // Without a stored selection, 全国 is selected by default.
                    for (CitySelectModel item : cityList) {
                        if (item.getItemType() == 4) {
                            if (Utils.toString(item.getName()).equals("全国")) {
                                if (!proSelNames.contains(Utils.toString(item.getProvinceName()))) {
                                    proSelNames.add(item.getProvinceName());
                                }
                                item.setSelected(true);
                            }
                        }
                    }
                }

                // Dots are set on the left-row models for each province that had a cell selected
                // above.
                if (Utils.listIsValid(proSelNames)) {
                    for (CityAllList items : adapterProvince.getData()) {
                        boolean isTipSel = false;
                        for (String proItem : proSelNames) {
                            if (Utils.toString(items.getProvinceName()).equals(Utils.toString(proItem))) {
                                isTipSel = true;
                                break;
                            }
                        }
                        items.setSelectCount(isTipSel ? 1 : 0);
                    }
                }
            }

            // The progress dialog is dismissed whether or not data arrived.
            dismissProgressDialog();
        });
    }

    /**
     * Classifies a cell's row within a group of total cells laid out spanCountCity per row. For
     * total 8, indices 0–2 give 1; (8 − 1) / 3 * 3 = 6, so indices 6–7 give 2; and indices 3–5
     * give 0. A total of 3 or fewer always gives 3.
     */
    private int getViewTypeOfAdapterCity(int total,int position) {
        if (total <= spanCountCity) return 3;
        if (position < spanCountCity) {
            return 1;
        } else if (position >= (total - 1) / spanCountCity * spanCountCity) {
            return 2;
        }
        return 0;
    }

    /**
     * Recomputes every left-row dot from the selected cells, keyed by provinceName. Hot cells
     * carry 热门城市 as their provinceName, so the hot row's dot reflects them too. With nothing
     * selected, every dot is cleared.
     */
    private void setAdapterProvinceTip() {
        if (adapterCity != null && Utils.listIsValid(adapterCity.getData())) {
            List<String> proSelNames = new ArrayList<>();
            for (CitySelectModel item : adapterCity.getData()) {
                if (item.getItemType() == 4) {
                    if (item.isSelected()) {
                        if (Utils.stringIsValid(item.getProvinceName()) && !proSelNames.contains(Utils.toString(item.getProvinceName()))) {
                            proSelNames.add(item.getProvinceName());
                        }
                    }
                }
            }

            boolean isTipListValid = Utils.listIsValid(proSelNames);
            for (CityAllList items : adapterProvince.getData()) {
                boolean isTipSel = false;

                if (isTipListValid) {
                    for (String proItem : proSelNames) {
                        if (Utils.toString(items.getProvinceName()).equals(Utils.toString(proItem))) {
                            isTipSel = true;
                            break;
                        }
                    }
                }
                items.setSelectCount(isTipSel ? 1 : 0);
            }
            adapterProvince.notifyDataSetChanged();
        }
    }
    
}
