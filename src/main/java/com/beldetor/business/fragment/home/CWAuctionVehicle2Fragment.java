/*
 * Shows a paged list of auction vehicles under a four-tab filter bar, and keeps the list in step
 * with filter choices, selected cities, fragment visibility and socket pushes. Every load goes
 * through loadData. It resets the shared request's page number, rebuilds each criterion list of
 * the sub-request from the selected cities and the FilterView selections, and then calls the
 * service. The callback replaces or appends adapter data and sets the load-more, pull-to-refresh,
 * empty-view and progress states. Filter changes, pull-to-refresh, the retry views, the helper's
 * refresh callback and a successful recharge result all lead to a first-page refresh. bindView
 * must run before any load, because it creates the request objects and, through initView, the
 * filter view and adapter that loadData reads.
 */
package com.beldetor.business.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainRequest;
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainSubRequest;
import com.beldetor.business.dto.common.CWBetweenFloatRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.fragment.auction.CWMultipleFilterFragment;
import com.beldetor.business.fragment.common.CWBrandSeriesChoiceFragment;
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAiAssistantUtils;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.view.CircularCardView;
import com.beldetor.business.view.filter.FilterView;
import com.beldetor.business.view.filter.entity.Tab;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DragFloatingActionButton;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.xui.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWAuctionVehicle2Fragment extends CWCommonAuctionBaseFragment implements WSWatcher {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvTipCount;
    private DynamicBox dynamicBox;
    /**
     * Tag under which the empty-list layout is registered with the DynamicBox; loadData's callback
     * shows it whenever a load leaves the adapter with no rows.
     */
    private final String TAG_LIST_NO_DATA = "listNoData";
    private ImageView ivToTop;
    private DragFloatingActionButton ivMyFollow;
    private SimpleDraweeView sdvAIPic;
    private CircularCardView cvAIPic;
    private FilterView filterView;

    private CWAuctionService service;
    /**
     * One request object is reused by every load. loadData overwrites its page number and
     * institution id and replaces every sub-request list each time, so no criteria from an earlier
     * filter set carry over.
     */
    private CWAuctionCarsOfMainRequest<CWAuctionCarsOfMainSubRequest> request;
    private CWAuctionCarsOfMainSubRequest subRequest;
    /**
     * Cities from the user's stored choice, or from the parent through setNeedReLoadOfVisible and
     * updateSelectedCities; loadData sends each city's code in the city id list.
     */
    private List<CWCityALLByAuctionPlace> selectedCities;
    /**
     * Created in initAdapter around the same adapter instance; it post-processes each fetched page
     * and receives the forwarded socket notifications and tasks.
     */
    private CWAuctionVehicleUtils auctionVehicleUtils;
    private CWVehicle2Adapter adapter;
    /**
     * True from the moment the total-count tip starts sliding in until its fade-out ends; while it
     * is set, a new count only updates the tip's text.
     */
    private boolean isAnimationing;
    private CWAiAssistantUtils aiAssistantUtils;


    @Override
    public void updateNotify(int type, Object updateNotifyData) {
        // The helper is null until initAdapter has run, so notifications that arrive before the
        // view is bound are dropped.
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.updateNotify(type, updateNotifyData);
        }
    }

    @Override
    protected void processTask() {
        // Forwards the base class's periodic task to the vehicle helper, and skips it if bindView
        // has not yet built the helper.
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.processTask();
        }
    }

    /**
     * These three flags decide whether a load runs at once or waits: created view, visible page,
     * and a city change still waiting to be applied.
     */
    private boolean isViewCreated = false;
    private boolean isUIVisible = false;
    private boolean needReLoadOfVisible = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The flag is set before calling super, so anything the base class runs from this callback
        // already sees the view as created.
        isViewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, a first load runs while isViewCreated is still set. Each load's
        // onFinish clears that flag, so later visits take the second branch instead. That branch
        // refreshes only when a city change is pending and the list view exists.
        if (isVisibleToUser) {
            isUIVisible = true;
            if (isViewCreated) {

                loadData(EnumConst.FreshActionType.NONE);
            } else if (needReLoadOfVisible) {//selectedCities有变化时，等到可见时再执行刷新
                if (recyclerView != null) {
                    needReLoadOfVisible = false;
                    loadData(EnumConst.FreshActionType.REFRESH);
                }
            }
            try {
                // The assistant layout is rebuilt on every show. The helper is null before
                // bindView, so the call is skipped then, and any failure here is swallowed so
                // visibility handling goes on.
                if (aiAssistantUtils != null) {
                    aiAssistantUtils.initLayout(CWAuctionVehicle2Fragment.this.context, cvAIPic, sdvAIPic, getChildFragmentManager());
                }
            } catch (Exception ignored) {
            }
        } else {
            isUIVisible = false;
            if (filterView != null) {
                // On leaving the page, any open filter tab is deselected, so it is not still shown
                // as active when the page returns.
                filterView.clearSelectedTab();//fragment切换时，清除可能选中的tab
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_auction_vehicle2;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public CWAuctionVehicle2Fragment() {
    }


    @Override
    protected void bindView() {
        // Removing before adding keeps a repeated bindView from registering this watcher twice
        // with the socket helper.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        selectedCities = UserHelper.getCities(context);
        service = ServiceUtils.getService(context, CWAuctionService.class);
        // An existing request and sub-request survive a rebind, so the page size and any fields
        // outside the lists rebuilt by loadData are kept.
        if (subRequest == null) {
            subRequest = new CWAuctionCarsOfMainSubRequest(true);
        }
        if (request == null) {
            request = new CWAuctionCarsOfMainRequest<>();
            request.setParam(subRequest);
        }
        initView();

        // Loads right away only if the view is created and the page is already visible; otherwise
        // setUserVisibleHint starts the first load.
        lazyLoad();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ValueConst.ACTIVITY_CODES.CHOOSE_CAR_MODEL && resultCode == Activity.RESULT_OK) {
            // A brand-picker result: if any chosen brand's name contains 不限, null is passed
            // instead of the list, so that pick is not treated as specific brands.
            if (data.hasExtra("brandChoiceList")) {
                List<CWCarBrandChoice> choicedList = (List<CWCarBrandChoice>) data.getSerializableExtra("brandChoiceList");
                if (Utils.listIsValid(choicedList)) {
                    for (CWCarBrandChoice car : choicedList) {
                        if (Utils.toString(car.getName()).contains("不限")) {
                            choicedList = null;
                            break;
                        }
                    }
                }
                try {
                    filterView.notifyFilterSelectedOfCarBrand(choicedList);
                } catch (Exception ignored) {
                }
            }
        } else if (requestCode == ValueConst.ACTIVITY_CODES.FILTER_TYPE && resultCode == Activity.RESULT_OK) {//自定义筛选回调
            if (data != null) {
                if (data.hasExtra("filterSelected")) {
                    List<CWCommonFilter> selectedFilterList = (List<CWCommonFilter>) data.getSerializableExtra("filterSelected");

                    // Same selector types as the multiple-filter dialog's confirm handler. The
                    // result is applied to the filter view in the same way whether it comes from
                    // an activity or from the dialog.
                    ArrayList<SelectHelper.SelectorType> dataList = new ArrayList<>();
                    dataList.add(SelectHelper.SelectorType.PAIFANG);
                    dataList.add(SelectHelper.SelectorType.CAR_MODEL);
                    dataList.add(SelectHelper.SelectorType.CAR_PLATE);
                    dataList.add(SelectHelper.SelectorType.CAR_LEVEL);
                    dataList.add(SelectHelper.SelectorType.CAR_YEAR);
                    dataList.add(SelectHelper.SelectorType.CAR_FUEL_TYPE);
                    dataList.add(SelectHelper.SelectorType.OTHER);
                    try {
                        filterView.notifyFilterSelectedOfMore(dataList, selectedFilterList);
                    } catch (Exception ignored) {
                    }
                }
            }
        } else if (requestCode == ValueConst.ACTIVITY_CODES.RECHARGE && resultCode == Activity.RESULT_OK) {
            //对于成功的结果刷新数据
            loadData(EnumConst.FreshActionType.REFRESH);
        }


        // Runs for every result, including cancelled and unrelated ones, so the filter panel is
        // always closed after returning from another screen.
        try {
            filterView.close(null, false);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-reads the current user on each start, because it may have changed while the fragment
        // was stopped.
        account = UserUtils.getCurrUser(context);

        // The timer is restarted only when rows exist. An empty list gets its timer from the
        // first-page success in loadData instead.
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();
            if (auctionVehicleUtils != null) {
                auctionVehicleUtils.onResume();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The timer is stopped in both onPause and onStop. Either callback alone leaves it
        // stopped, and onStart or onResume start it again when rows are present.
        destroyTimer();
    }

    @Override
    public void onStop() {
        super.onStop();

        destroyTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from socket pushes. Then it releases the assistant and dismisses any open
        // picker dialog, each guarded so one failure does not skip the rest.
        WSHelp.getInstance().remove(this);

        try {
            if (aiAssistantUtils != null) {
                aiAssistantUtils.release();
            }
        } catch (Exception ignored) {
        }
        aiAssistantUtils = null;

        try {
            if (brandSeriesChoiceFragment != null) {
                brandSeriesChoiceFragment.dismiss();
            }
        } catch (Exception ignored) {
        }
        brandSeriesChoiceFragment = null;

        try {
            if (multipleFilterFragment != null) {
                multipleFilterFragment.dismiss();
            }
        } catch (Exception ignored) {
        }
        multipleFilterFragment = null;
    }

    public void reconnectionWS() {
        initWS(true);
    }


    /****************************************************************************************************/
    /******************************************* 基础方法 *************************************************/
    /****************************************************************************************************/

    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvTipCount = (TextView) findViewById(R.id.tvTipCount);
        tvTipCount.setVisibility(View.GONE);
        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        ivToTop.setVisibility(View.GONE);
        ivMyFollow = (DragFloatingActionButton) findViewById(R.id.ivMyFollow);
        ivMyFollow.setVisibility(View.GONE);

        cvAIPic = (CircularCardView) findViewById(R.id.cvAIPic);
        sdvAIPic = (SimpleDraweeView) findViewById(R.id.sdvAIPic);
        // The assistant helper is created before initAdapter, because the scroll listener added
        // there shows and hides it.
        aiAssistantUtils = new CWAiAssistantUtils();
        aiAssistantUtils.initLayout(CWAuctionVehicle2Fragment.this.context, cvAIPic, sdvAIPic, getChildFragmentManager());

        initFilter();
        initAdapter();
    }


    private void initFilter() {


        // Four tabs in display order: brand, price, mileage and the more-filters tab. All share
        // the same colours and use black icons when empty and orange ones when they hold a
        // selection; the more-filters tab swaps in a different icon pair.
        List<Tab> tabList = new ArrayList<>();

        Tab tabBrand = new Tab();
        tabBrand.setTitle("品牌");
        tabBrand.setType(0);
        tabBrand.setTypeView(null);
        tabBrand.setSelTxtColorId(R.color.title_nav);
        tabBrand.setUnSelTxtColorId(R.color.title_nav);
        tabBrand.setSelIcon(R.mipmap.filter_solid_up_sanjiao_black);
        tabBrand.setUnSelIcon(R.mipmap.filter_solid_down_sanjiao_black);
        tabBrand.setSelTxtColorIdOfHasContent(R.color.pri_color);
        tabBrand.setUnSelTxtColorIdOfHasContent(R.color.pri_color);
        tabBrand.setSelIconOfHasContent(R.mipmap.filter_solid_up_sanjiao_orange);
        tabBrand.setUnSelIconOfHasContent(R.mipmap.filter_solid_down_sanjiao_orange);
        tabList.add(tabBrand);


        Tab tabPrice = new Tab();
        tabPrice.setTitle("车价");
        tabPrice.setType(2);
        tabPrice.setTypeView(null);
        tabPrice.setSelTxtColorId(R.color.title_nav);
        tabPrice.setUnSelTxtColorId(R.color.title_nav);
        tabPrice.setSelIcon(R.mipmap.filter_solid_up_sanjiao_black);
        tabPrice.setUnSelIcon(R.mipmap.filter_solid_down_sanjiao_black);
        tabPrice.setSelTxtColorIdOfHasContent(R.color.pri_color);
        tabPrice.setUnSelTxtColorIdOfHasContent(R.color.pri_color);
        tabPrice.setSelIconOfHasContent(R.mipmap.filter_solid_up_sanjiao_orange);
        tabPrice.setUnSelIconOfHasContent(R.mipmap.filter_solid_down_sanjiao_orange);
        tabList.add(tabPrice);


        Tab tabKM = new Tab();
        tabKM.setTitle("里程");
        tabKM.setType(1);
        tabKM.setTypeView(null);
        tabKM.setSelTxtColorId(R.color.title_nav);
        tabKM.setUnSelTxtColorId(R.color.title_nav);
        tabKM.setSelIcon(R.mipmap.filter_solid_up_sanjiao_black);
        tabKM.setUnSelIcon(R.mipmap.filter_solid_down_sanjiao_black);
        tabKM.setSelTxtColorIdOfHasContent(R.color.pri_color);
        tabKM.setUnSelTxtColorIdOfHasContent(R.color.pri_color);
        tabKM.setSelIconOfHasContent(R.mipmap.filter_solid_up_sanjiao_orange);
        tabKM.setUnSelIconOfHasContent(R.mipmap.filter_solid_down_sanjiao_orange);
        tabList.add(tabKM);

        Tab tabCondition = new Tab();
        tabCondition.setTitle("筛选");
        tabCondition.setType(0);
        tabCondition.setTypeView(null);
        tabCondition.setSelTxtColorId(R.color.title_nav);
        tabCondition.setUnSelTxtColorId(R.color.title_nav);
        tabCondition.setSelIcon(R.mipmap.filter_more_black);
        tabCondition.setUnSelIcon(R.mipmap.filter_more_black);
        tabCondition.setSelTxtColorIdOfHasContent(R.color.pri_color);
        tabCondition.setUnSelTxtColorIdOfHasContent(R.color.pri_color);
        tabCondition.setSelIconOfHasContent(R.mipmap.filter_more_orange);
        tabCondition.setUnSelIconOfHasContent(R.mipmap.filter_more_orange);
        tabList.add(tabCondition);

        // The tab click handler uses the tab's title to decide what to do. Only the brand and
        // more-filters tabs open dialogs here, and any exception in the handler is swallowed.
        // Selection changes reach loadData through the change listener.
        filterView = new FilterView((FragmentActivity) context)
                .setFilterTabBox((ViewGroup) findViewById(R.id.flFilterTabBox2))
                .setFilterSelectedBox((ViewGroup) findViewById(R.id.flFilterSelectedBox2))
                .setFilterBodyBox((ViewGroup) findViewById(R.id.flFilterBodyBox2))
                .setHeader(tabList)
                .setTabClick((v) -> {
                    try {
                        Tab tab = (Tab) v.getTag();
                        String type = Utils.toString(tab.getTitle());
                        // Rebuilds brand choices from the selected series so the dialog opens
                        // pre-filled. For example, two selected series of one brand become a
                        // single brand entry holding both series.
                        if ("品牌".equals(type)) {//品牌
                            List<CWCarBrandChoice> brandChoiceList = new ArrayList<>();

                            List<?> selectedList = filterView.getFilterSelectedList();
                            for (Object obj : selectedList) {
                                if (obj instanceof CWCarSeriesChoice) {
                                    CWCarSeriesChoice carSeries = (CWCarSeriesChoice) obj;
                                    // Series without a positive brand id cannot be grouped under a
                                    // brand and are left out of the pre-filled choices.
                                    if (carSeries.getBrandId() <= 0) continue;
                                    CWCarBrandChoice brand = null;
                                    for (CWCarBrandChoice brandLocal : brandChoiceList) {
                                        // A brand matches only when both id and name agree. The
                                        // same id with a different name therefore creates a
                                        // separate entry.
                                        if (brandLocal.getId() == carSeries.getBrandId() && Utils.toString(brandLocal.getName()).equals(Utils.toString(carSeries.getBranName()))) {
                                            brand = brandLocal;
                                            break;
                                        }
                                    }
                                    if (brand == null) {
                                        brand = new CWCarBrandChoice();
                                        brand.setId(carSeries.getBrandId());
                                        brand.setName(carSeries.getBranName());
                                        brand.setGroupName(carSeries.getGroupName());
                                        brand.setSelected(true);
                                        brand.setSeriesChoiceList(new ArrayList<>());
                                        brand.getSeriesChoiceList().add(carSeries);

                                        brandChoiceList.add(brand);
                                    } else {
                                        if (brand.getSeriesChoiceList() == null) {
                                            brand.setSeriesChoiceList(new ArrayList<>());
                                        }
                                        brand.getSeriesChoiceList().add(carSeries);
                                    }
                                }
                            }

                            // Any earlier brand dialog is dismissed first, so only one is open at
                            // a time.
                            if (brandSeriesChoiceFragment != null) {
                                brandSeriesChoiceFragment.dismiss();
                            }
                            brandSeriesChoiceFragment = null;
                            brandSeriesChoiceFragment = CWBrandSeriesChoiceFragment.newInstance(brandChoiceList);
                            brandSeriesChoiceFragment.setListener(new CWBrandSeriesChoiceFragment.OnClickListener() {
                                @Override
                                public void click(List<CWCarBrandChoice> choicedList) {
                                    try {
                                        // Applying the choice to the filter view triggers its
                                        // change listener, and that reloads the list.
                                        filterView.notifyFilterSelectedOfCarBrand(choicedList);
                                    } catch (Exception ignored) {
                                    }
                                    if (brandSeriesChoiceFragment != null) {
                                        brandSeriesChoiceFragment.dismiss();
                                    }
                                    brandSeriesChoiceFragment = null;
                                }

                                @Override
                                public void onDismiss() {
                                    // Closing the dialog by any route also closes the filter panel
                                    // and clears its open state.
                                    filterView.close(null, true);
                                }
                            });
                            brandSeriesChoiceFragment.show(getChildFragmentManager(), CWBrandSeriesChoiceFragment.class.getSimpleName());
                        } else if ("筛选".equals(type)) {//筛选
                            List<CWCommonFilterType> dataList = new ArrayList<>();
                            // The emission-standard type is offered only when the customization
                            // check passes. The other six types are always shown in this fixed
                            // order.
                            if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {//广汇定制化，车型排放标准：显示（仅广汇）
                                dataList.add(new CWCommonFilterType(CWCommonFilterType.PAIFANG, false, false, true));
                            }
                            dataList.add(new CWCommonFilterType(CWCommonFilterType.CAR_MODEL, false, false, true));
                            dataList.add(new CWCommonFilterType(CWCommonFilterType.CAR_PLATE, false, false, false));
                            dataList.add(new CWCommonFilterType(CWCommonFilterType.CAR_LEVEL, false, false, true));
                            dataList.add(new CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false, true, false));
                            dataList.add(new CWCommonFilterType(CWCommonFilterType.CAR_FUEL_TYPE, false, false, true));
                            dataList.add(new CWCommonFilterType(CWCommonFilterType.OTHER, false, false, true));

                            // FilterView can hold mixed selection objects, and each one is
                            // converted to the CWCommonFilter shape the dialog expects. Items of
                            // other types are dropped from the pre-fill.
                            List<CWCommonFilter> selectedDataList = new ArrayList<>();
                            if (Utils.listIsValid(filterView.getFilterSelectedList())) {
                                for (Object obj : filterView.getFilterSelectedList()) {
                                    if (obj instanceof CWCommonFilter) {
                                        selectedDataList.add((CWCommonFilter) obj);
                                    } else if (obj instanceof CWCityALLByAuctionPlace) {
                                        CWCityALLByAuctionPlace item = (CWCityALLByAuctionPlace) obj;
                                        CWCommonFilter filter = new CWCommonFilter();
                                        filter.setSelected(true);
                                        filter.setTitle(item.getName());
                                        // Cities carry their code as value1 and the city object
                                        // itself, so the dialog can hand the original object back.
                                        filter.setValue1(String.valueOf(item.getCode()));
                                        filter.setViewType(10);
                                        filter.setSelectorType(SelectHelper.SelectorType.CITY);
                                        filter.setSelectedValue1Obj(item);
                                        selectedDataList.add(filter);
                                    } else if (obj instanceof CWCarSeriesChoice) {
                                        CWCarSeriesChoice item = (CWCarSeriesChoice) obj;
                                        // A single series is wrapped in a brand holding just that
                                        // series. Its title joins brand and series name, so a
                                        // brand of "A" and series "B" shows as "AB".
                                        CWCarBrandChoice brand = new CWCarBrandChoice();
                                        brand.setSeriesChoiceList(new ArrayList<>());
                                        brand.getSeriesChoiceList().add(item);

                                        CWCommonFilter filter = new CWCommonFilter();
                                        filter.setTitle(Utils.toString(item.getBranName()) + Utils.toString(item.getName()));
                                        filter.setViewType(10);
                                        filter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND);
                                        filter.setSelectedValue1Obj(brand);
                                        selectedDataList.add(filter);
                                    } else if (obj instanceof CWCarBrandChoice) {
                                        CWCarBrandChoice item = (CWCarBrandChoice) obj;
                                        CWCommonFilter filter = new CWCommonFilter();
                                        filter.setTitle(item.getName());
                                        filter.setViewType(10);
                                        filter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND);
                                        filter.setSelectedValue1Obj(item);
                                        selectedDataList.add(filter);
                                    }
                                }
                            }
                            try {
                                if (multipleFilterFragment != null) {
                                    multipleFilterFragment.dismiss();
                                }
                            } catch (Exception ignored) {
                            }
                            multipleFilterFragment = null;
                            // The previous dialog is discarded and a new one is built from the
                            // current selections, so it never shows stale state.
                            multipleFilterFragment = CWMultipleFilterFragment.newInstance(dataList, selectedDataList);
                            multipleFilterFragment.setListener(new CWMultipleFilterFragment.OnClickListener() {
                                @Override
                                public void onClickOk(List<CWCommonFilter> list) {

                                    ArrayList<SelectHelper.SelectorType> dataList = new ArrayList<>();
                                    dataList.add(SelectHelper.SelectorType.PAIFANG);
                                    dataList.add(SelectHelper.SelectorType.CAR_MODEL);
                                    dataList.add(SelectHelper.SelectorType.CAR_PLATE);
                                    dataList.add(SelectHelper.SelectorType.CAR_LEVEL);
                                    dataList.add(SelectHelper.SelectorType.CAR_YEAR);
                                    dataList.add(SelectHelper.SelectorType.CAR_FUEL_TYPE);
                                    dataList.add(SelectHelper.SelectorType.OTHER);
                                    try {
                                        // The confirmed list replaces the selections for these
                                        // selector types only; brand and city selections are not
                                        // in this list.
                                        filterView.notifyFilterSelectedOfMore(dataList, list);
                                    } catch (Exception ignored) {
                                    }

                                    try {
                                        if (multipleFilterFragment != null) {
                                            multipleFilterFragment.dismiss();
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    multipleFilterFragment = null;
                                }

                                @Override
                                public void onDismiss() {
                                    filterView.close(null, true);
                                }
                            });
                            multipleFilterFragment.show(getChildFragmentManager(), CWMultipleFilterFragment.class.getSimpleName());
                        }
                    } catch (Exception ignored) {
                    }
                })
                .setOnSelectedFilterChangeListener(new FilterView.OnSelectedFilterChangeListener() {
                    @Override
                    public void onChange(List<?> filterSelectedList) {
                        // Every selection change reloads page one with the new criteria.
                        loadData(EnumConst.FreshActionType.REFRESH);
                    }
                })
                .build();
    }


    private void initAdapter() {
        // The DynamicBox wraps the content area. Its retry click shows the loading layout and
        // reloads page one.
        dynamicBox = new DynamicBox(context, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();

                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
        View listNoDataView = getLayoutInflater().inflate(R.layout.cw_layout_nodata_list, null);
        TextView tvEmptyTitle = (TextView) listNoDataView.findViewById(R.id.tvEmptyTitle);
        // The empty view's title is also clickable and retries the same way as the DynamicBox.
        tvEmptyTitle.setText("抱歉，暂无竞价车源");
        tvEmptyTitle.setTextSize(12f);
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_car_bg, 0, 0);
        tvEmptyTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 18));
        tvEmptyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();

                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
        dynamicBox.addCustomView(listNoDataView, TAG_LIST_NO_DATA);

        adapter = new CWVehicle2Adapter(context, new ArrayList<>(), 21);
        adapter.setShowBriceStatusOfVehicleItem(false);
        adapter.setHiddenLikeOfMandatory(true);
        adapter.setBuryingPointExposure(true);
        adapter.setExposureSourceType(9);
        // 设置加载更多监听
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        // Load-more fires when the last three rows come into view, before the user reaches the
        // very end.
        adapter.setPreLoadNumber(3);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // With the animator removed, data changes redraw rows without any item animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);


        // The helper works on the same adapter. When it asks for a list refresh, page one is
        // reloaded.
        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(21);
        auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        // Scrolling hides the assistant button, and it shows again once scrolling stops.
        recyclerView.addOnScrollListener(onScrollListener);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

    }

    /**
     * 先判断UI是否可见--反过来则UI不可见时就加载了数据
     */
    private void lazyLoad() {
        // Both flags are needed: loading before the page is visible would fetch data the user may
        // never see.
        if (isViewCreated && isUIVisible) {
            loadData(EnumConst.FreshActionType.NONE);
        }
    }

    private void loadData(EnumConst.FreshActionType actionType) {
        // Convenience overload that passes false for the cache flag.
        loadData(actionType, false);
    }

    protected void loadData(final EnumConst.FreshActionType actionType, boolean cleanCache) {
        // For first loads and refreshes, load-more is turned off until the request finishes, so a
        // paging request cannot start while page one is being reset. Only the initial load (NONE)
        // shows the blocking progress dialog.
        if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);
            if (actionType == EnumConst.FreshActionType.NONE) {
                showProgressDialog();
            }
        }
        // Falls back to 10 when the request has no page size. The load-more page number and the
        // no-more-data test below both use this value.
        int pageSize = request.getPageSize() != null ? request.getPageSize() : 10;
        if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else if (actionType == EnumConst.FreshActionType.LOAD_MORE) {
            // The next page is the number of full pages loaded plus one. For example, 25 rows with
            // a page size of 10 gives 25 / 10 = 2, so page 3 is requested.
            int currPageNo = adapter.getData().size() / pageSize + 1;
            request.setPageNo(currPageNo);
        }

        request.setClientInstitutionID(UserUtils.getGroupID(context));

        // Every criterion list is replaced with a new empty one before it is refilled, so filters
        // removed since the last load are not sent again.
        subRequest.setCityIDList(new ArrayList<>());

        subRequest.setBrandNameList(new ArrayList<>());
        subRequest.setSeriesNameList(new ArrayList<>());
        subRequest.setPlateList(new ArrayList<>());//仅广汇提供搜索车牌
        subRequest.setBetweenPriceList(new ArrayList<>());
        subRequest.setBetweenCarYearList(new ArrayList<>());
        subRequest.setReviewGradeList(new ArrayList<>());//仅广汇提供车型级别
        subRequest.setBetweenKmList(new ArrayList<>());
        subRequest.setCarTypeNameList(new ArrayList<>());//仅广汇提供车型（七座）
        subRequest.setEmissionStdNameList(new ArrayList<>());//仅广汇提供车型排放
        subRequest.setFuelTypeList(new ArrayList<>());//仅广汇提供车型燃料类型
        subRequest.setOtherStatus(new ArrayList<>());//仅广汇提供其他条件

        // Stored cities are added first, and cities selected in the filter view are appended to
        // the same list below.
        if (Utils.listIsValid(selectedCities)) {
            for (CWCityALLByAuctionPlace city : selectedCities) {
                subRequest.getCityIDList().add(city.getCode());
            }
        }
        if (Utils.listIsValid(filterView.getFilterSelectedList())) {
            for (Object obj : filterView.getFilterSelectedList()) {
                // Each selected series adds its brand name. The series name is added only when it
                // does not contain 不限, so an all-series pick filters by brand alone.
                if (obj instanceof CWCarSeriesChoice) {
                    CWCarSeriesChoice carSeriesChoice = (CWCarSeriesChoice) obj;
                    subRequest.getBrandNameList().add(carSeriesChoice.getBranName());
                    if (!carSeriesChoice.getName().contains("不限")) {
                        subRequest.getSeriesNameList().add(carSeriesChoice.getName());
                    }
                } else if (obj instanceof CWCityALLByAuctionPlace) {
                    CWCityALLByAuctionPlace city = (CWCityALLByAuctionPlace) obj;
                    subRequest.getCityIDList().add(city.getCode());
                } else if (obj instanceof CWCommonFilter) {
                    CWCommonFilter condition = (CWCommonFilter) obj;
                    if (condition.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE
                            || condition.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR
                            || condition.getSelectorType() == SelectHelper.SelectorType.LI_CHENG) {
                        // Range values come as "start-end". For example, "5-10" gives a range from
                        // 5 to 10. A value such as "10-" splits into one part, because Java drops
                        // trailing empty strings, so no range is added.
                        String[] dataArr = Utils.toString(condition.getValue1()).split("-");
                        if (dataArr.length == 2) {
                            CWBetweenFloatRequest between = new CWBetweenFloatRequest();
                            between.setStart(FloatUtils.convertDouble(dataArr[0]));
                            between.setEnd(FloatUtils.convertDouble(dataArr[1]));
                            if (condition.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE) {
                                subRequest.getBetweenPriceList().add(between);
                            } else if (condition.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR) {
                                subRequest.getBetweenCarYearList().add(between);
                            } else if (condition.getSelectorType() == SelectHelper.SelectorType.LI_CHENG) {
                                subRequest.getBetweenKmList().add(between);
                            }
                        }
                    } else if (condition.getSelectorType() == SelectHelper.SelectorType.CAR_MODEL) {
                        subRequest.getCarTypeNameList().add(Utils.toString(condition.getValue1()));
                    } else if (condition.getSelectorType() == SelectHelper.SelectorType.CAR_LEVEL) {
                        subRequest.getReviewGradeList().add(Utils.toString(condition.getValue1()));
                    } else if (condition.getSelectorType() == SelectHelper.SelectorType.CAR_PLATE) {
                        subRequest.getPlateList().add(Utils.toString(condition.getTitle()));
                    } else if (condition.getSelectorType() == SelectHelper.SelectorType.PAIFANG) {
                        subRequest.getEmissionStdNameList().add(Utils.toString(condition.getValue1()));
                    } else if (condition.getSelectorType() == SelectHelper.SelectorType.CAR_FUEL_TYPE) {
                        // Fuel type and other-status codes are converted to numbers, while model,
                        // level and emission values are sent as text. The plate filter uses the
                        // title rather than value1.
                        subRequest.getFuelTypeList().add(Utils.toNumeric(condition.getValue1()));
                    } else if (condition.getSelectorType() == SelectHelper.SelectorType.OTHER) {
                        subRequest.getOtherStatus().add(Utils.toNumeric(condition.getValue1()));
                    }
                }
            }
        }

        // Each call gets its own callback, so the two flags below describe only this request;
        // onFinish reads them to pick the adapter's paging state.
        service.getAIGetPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {

            private boolean hasBussinessException = false;
            private boolean noMoreData = false;

            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {
                hasBussinessException = false;
                // noMoreData starts as true, so a null or empty result ends paging. Only a valid,
                // non-empty list can set it back to false.
                noMoreData = true;
                List<CWASCarGetPageListComplete> data = null;
                if (responseInfo != null) {
                    if (Utils.listIsValid(responseInfo.result)) {
                        if (auctionVehicleUtils != null) {
                            // Rows are processed by the helper before display. If the helper is
                            // null, data stays null and is shown as an empty page.
                            data = auctionVehicleUtils.processVehicleList(responseInfo.result, actionType, 16, false, false);
                        }

                        // A short page means the server has nothing further. For example, 7 rows
                        // against a page size of 10 ends paging, while exactly 10 leaves load-more
                        // on.
                        noMoreData = responseInfo.result.size() < pageSize;
                    }
                }
                if (data == null) {
                    data = new ArrayList<>();
                }
                // First loads and refreshes replace all rows and restart the timer. Load-more
                // appends to the rows already shown.
                if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
                    CWAuctionVehicle2Fragment.this.startTimer();
                    adapter.setNewData(data);
                } else {
                    adapter.addData(data);
                }
            }

            @Override
            public void onBussinessException(int errCode, String errMsg) {
                // A business error shows the server message. onFinish then marks a load-more as
                // failed or, for a refresh, keeps the rows already shown.
                hasBussinessException = true;
                noMoreData = true;
                Utils.toast(context, errMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clearing both flags stops later visibility changes from starting another initial
                // load. After this, setUserVisibleHint refreshes only when a city change is
                // pending.
                isViewCreated = false;
                isUIVisible = false;
                // For paging, the footer shows failure, end of data or ready for more, in that
                // order of priority.
                if (actionType == EnumConst.FreshActionType.LOAD_MORE) {
                    if (hasBussinessException) {
                        adapter.loadMoreFail();
                    } else if (noMoreData) {
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    // For first-page loads, load-more is turned back on and the swipe spinner
                    // stopped in both branches. Only a successful load also updates the
                    // end-of-data state first.
                    if (hasBussinessException) {
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        if (noMoreData) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }

                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
                // Runs after both success and failure. An empty adapter shows the custom empty
                // view; otherwise the content is shown.
                if (!Utils.listIsValid(adapter.getData())) {
                    dynamicBox.showCustomView(TAG_LIST_NO_DATA);
                } else {
                    dynamicBox.show(adapter.getData().size(), false, false);
                }
                dismissProgressDialog();

                try {
                    // The total-count tip appears only after a first-page load while the fragment
                    // is visible, and only if the user tag holds a TotalCountData.
                    if (isVisible() && (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH)) {
                        if (getUserTag() != null && getUserTag() instanceof TotalCountData) {
                            TotalCountData tag = (TotalCountData) getUserTag();
                            toDownOfTipCount(tag.getTotalCount());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setNeedReLoadOfVisible(List<CWCityALLByAuctionPlace> selectedCities) {
        // Applies the new cities without loading; the refresh waits for the next time
        // setUserVisibleHint reports the page as visible.
        needReLoadOfVisible = true;//selectedCities有变化，等到可见时再执行刷新
        this.selectedCities = selectedCities;
    }

    public void updateSelectedCities(List<CWCityALLByAuctionPlace> selectedCities, boolean isInit, boolean isUIVisible) {
        this.selectedCities = selectedCities;
        // Reloads at once only when the caller says the page is visible. Otherwise the cities are
        // stored for a later load, but no pending refresh is flagged.
        if (isUIVisible) {
            needReLoadOfVisible = false;
            loadData(EnumConst.FreshActionType.REFRESH, isInit);
        }
    }

    /****************************************************************************************************/
    /******************************************* 交互方法 *************************************************/
    /****************************************************************************************************/

    private CWBrandSeriesChoiceFragment brandSeriesChoiceFragment = null;
    /**
     * The open picker dialogs are kept so a new tab click, a confirm or onDestroy can dismiss
     * them; each field is set to null after dismissal.
     */
    private CWMultipleFilterFragment multipleFilterFragment = null;


    /****************************************************************************************************/
    /******************************************* 滚动监听 *************************************************/
    /****************************************************************************************************/

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The assistant may already have been released and nulled in onDestroy, so scroll
            // events after that are ignored.
            if (aiAssistantUtils == null) return;
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    aiAssistantUtils.show();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    aiAssistantUtils.hide();
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    aiAssistantUtils.hide();
                    break;
            }
        }
    };


    /****************************************************************************************************/
    /******************************************* 实用方法 *************************************************/
    /****************************************************************************************************/

    private void toDownOfTipCount(int totalCount) {

        // A zero or negative total shows no tip at all.
        if (totalCount <= 0) return;

        // The text is set before the animation guard, so a count that arrives mid-animation still
        // replaces the displayed number.
        tvTipCount.setText("为您找到" + totalCount + "辆车源");

        if (isAnimationing) {
            return;
        }
        isAnimationing = true;
        // The tip slides in over 500 ms, stays for 2000 ms, then fades out over 200 ms. When the
        // fade ends the view is hidden and the guard is cleared.
        ViewUtils.slideIn(tvTipCount, 500, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvTipCount.setVisibility(View.VISIBLE);

                // A no-argument Handler uses the current thread's looper, here the UI thread where
                // animation callbacks run, so the delayed fade touches the view on that thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtils.fadeOut(tvTipCount, 200, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Hiding the tip and clearing the guard together allows the next
                                // first-page load to show a new tip.
                                tvTipCount.setVisibility(View.GONE);
                                isAnimationing = false;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }, ViewUtils.Direction.TOP_TO_BOTTOM);
    }
}
