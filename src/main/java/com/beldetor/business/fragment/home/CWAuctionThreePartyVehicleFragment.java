/*
 * Shows a paged, filterable list of auction vehicles in a tab that can be shown or hidden, and
 * keeps the rows live through a socket watcher and a timer. bindView builds one reusable request,
 * the views, the filter bar and the adapter, then lazyLoad or setUserVisibleHint starts the first
 * load. Every load goes through loadData, which rebuilds the sub-request from the selected cities
 * and the FilterView selection and calls getAIGetPageList. Its callback replaces or appends rows,
 * settles the load-more and refresh state, and shows either the empty view or a count tip. The
 * brand and multi-filter dialogs write their results back into FilterView, and FilterView's change
 * listener triggers a refresh.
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

/**
 * 第三方
 */
public class CWAuctionThreePartyVehicleFragment extends CWCommonAuctionBaseFragment implements WSWatcher {

	/**
	 * Holds the tab bar and the current selection. loadData and both dialogs read
	 * getFilterSelectedList from it, so it must be built before any load runs.
	 */
	private FilterView filterView;
	private SwipeRefreshLayout swipeRefreshLayout;
	private CWVehicle2Adapter adapter;
	private DynamicBox dynamicBox;
	/**
	 * Key under which the custom no-data layout is registered with dynamicBox; onFinish shows that
	 * layout under this key when the adapter ends up empty.
	 */
	private final String TAG_LIST_NO_DATA = "listNoData";
	private ImageView ivToTop;
	private DragFloatingActionButton ivMyFollow;

	private RecyclerView recyclerView;
	private TextView tvTipCount;
	private CWAiAssistantUtils aiAssistantUtils;
	private CircularCardView cvAIPic;
	private SimpleDraweeView sdvAIPic;
	private CWAuctionService service;
	/**
	 * Cities set from outside this fragment. Their codes are sent with every request, alongside
	 * any city chosen in the filter bar.
	 */
	private List<CWCityALLByAuctionPlace> selectedCities;
	/**
	 * Created once in bindView and reused afterwards, so each load overwrites its page number and
	 * filters in place instead of building a new request.
	 */
	private CWAuctionCarsOfMainRequest<CWAuctionCarsOfMainSubRequest> request;
	private CWAuctionCarsOfMainSubRequest subRequest;
	/**
	 * Receives socket notifications and task calls, and post-processes each page of results before
	 * the adapter gets it.
	 */
	private CWAuctionVehicleUtils auctionVehicleUtils;
	/**
	 * Kept so that an open brand dialog can be dismissed before a new one is shown, and again on
	 * destroy.
	 */
	private CWBrandSeriesChoiceFragment brandSeriesChoiceFragment = null;
	/**
	 * Same role as brandSeriesChoiceFragment, but for the multi-filter dialog.
	 */
	private CWMultipleFilterFragment multipleFilterFragment = null;
	private boolean needReLoadOfVisible = false;//是否需要重新加载竞价车源
	private boolean isViewCreated = false; // 界面是否已创建完成
	private boolean isUIVisible = false; // 是否对用户可见
	private boolean isAnimationing = false; //提醒数是否正在动画

	@Override
    public void updateNotify(int tag, Object data) {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.updateNotify(tag, data);
        }
    }

    @Override
    protected void processTask() {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.processTask();
        }
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The flag is set before the super call, so any check made during that call already sees
		// the view as created.
		isViewCreated = true; // 标记界面已创建
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// isViewCreated is cleared when any load finishes. While it is still true, becoming
		// visible does a first load with a progress dialog. After that, becoming visible only
		// reloads when setNeedReLoadOfVisible has asked for it and the list view exists.
		if (isVisibleToUser) {
			isUIVisible = true; // 标记界面对用户可见

			if (isViewCreated) {
				loadData(EnumConst.FreshActionType.NONE); // 首次加载逻辑
			} else if (needReLoadOfVisible && recyclerView != null) {
				needReLoadOfVisible = false;
				// 避免在界面未创建完全前刷新，通过判断recyclerView的创建情况简单处理
				loadData(EnumConst.FreshActionType.REFRESH); // 后续根据请求决定刷新逻辑
			}
			// The AI assistant layout is set up again each time the tab becomes visible.
			// Exceptions are swallowed so a visibility change never throws.
			try {
				if (aiAssistantUtils != null) {
					aiAssistantUtils.initLayout(context, cvAIPic, sdvAIPic, getChildFragmentManager());
				}
			} catch (Exception e) {
			}
		} else {
			isUIVisible = false; // 标记界面不可见

			// On hide, any expanded filter tab is cleared so it is not still open when the user
			// comes back.
			if (filterView != null) {
				filterView.clearSelectedTab();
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

	@Override
	protected void bindView() {
		// Removing before adding keeps the fragment registered only once, even if bindView runs
		// again.
		WSHelp.getInstance().remove(this);
		WSHelp.getInstance().add(this);
		selectedCities = UserHelper.getCities(context);

		service = ServiceUtils.getService(context, CWAuctionService.class);

		// The request objects are created only when absent, so a repeated bindView keeps the same
		// objects and their state.
		if (subRequest == null) {
			subRequest = new CWAuctionCarsOfMainSubRequest(true);
		}
		if (request == null) {
			request = new CWAuctionCarsOfMainRequest<>();
			request.setParam(subRequest);
		}

		// lazyLoad comes last because loadData needs service, request, subRequest, filterView and
		// adapter, and all of them are set above.
		initView();
		lazyLoad();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == ValueConst.ACTIVITY_CODES.CHOOSE_CAR_MODEL
				&& resultCode == Activity.RESULT_OK) {
			// Result of the car-model chooser. If any returned brand has a name containing 不限, the
			// whole list is replaced with null before it reaches the filter bar, so a mixed pick
			// collapses to no brand list.
			if (data.hasExtra("brandChoiceList")) {
				List<CWCarBrandChoice> brandChoiceList = (List<CWCarBrandChoice>) data.getSerializableExtra("brandChoiceList");
				if (Utils.listIsValid(brandChoiceList)) {
					for (CWCarBrandChoice item : brandChoiceList) {
						if (Utils.toString(item.getName()).contains("不限")) {
							brandChoiceList = null;
							break;
						}
					}
				}
				try {
					filterView.notifyFilterSelectedOfCarBrand(brandChoiceList);
				} catch (Exception ex) {
				}
			}
		} else if (requestCode == ValueConst.ACTIVITY_CODES.FILTER_TYPE
				&& resultCode == Activity.RESULT_OK && data != null) {
			if (data.hasExtra("filterSelected")) {
				List<CWCommonFilter> filterFragmentSelected = (List<CWCommonFilter>) data.getSerializableExtra("filterSelected");
				// These are the selector types handled by the more-filter dialog. onClickOk builds
				// the same set, so a result from either path is applied against the same kinds of
				// filter.
				ArrayList<SelectHelper.SelectorType> selectHelperTypes = new ArrayList<>();
				selectHelperTypes.add(SelectHelper.SelectorType.PAIFANG);
				selectHelperTypes.add(SelectHelper.SelectorType.CAR_MODEL);
				selectHelperTypes.add(SelectHelper.SelectorType.CAR_PLATE);
				selectHelperTypes.add(SelectHelper.SelectorType.CAR_LEVEL);
				selectHelperTypes.add(SelectHelper.SelectorType.CAR_YEAR);
				selectHelperTypes.add(SelectHelper.SelectorType.CAR_FUEL_TYPE);
				selectHelperTypes.add(SelectHelper.SelectorType.OTHER);
				try {
					filterView.notifyFilterSelectedOfMore(selectHelperTypes, filterFragmentSelected);
				} catch (Exception ex) {
				}
			}
		} else if (requestCode == ValueConst.ACTIVITY_CODES.RECHARGE
				&& resultCode == Activity.RESULT_OK) {
			// Returning from a successful recharge reloads from page 1 without the progress
			// dialog.
			loadData(EnumConst.FreshActionType.REFRESH);
		}
		// Runs after every result, whatever the request code, and closes the filter panel.
		try {
			filterView.close(null, false);
		} catch (Exception ex) {

		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// The current user is read again on every start.
		account = UserUtils.getCurrUser(context);

		// The timer and the helper resume only when the list already has rows. An empty list waits
		// for its first successful load, which starts the timer itself.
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
		// onPause stops the timer, so it is started again here when the list has rows.
		if (adapter != null && Utils.listIsValid(adapter.getData()))
			startTimer();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Stopped here and also in onStop. onResume and onStart restart it when rows exist.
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

		// Unregistering stops socket messages from reaching a destroyed fragment.
		WSHelp.getInstance().remove(this);

		try {
			if (aiAssistantUtils != null) {
				aiAssistantUtils.release();
			}
		} catch (Exception e) {
		}
		// Setting the field to null makes the scroll listener and setUserVisibleHint skip the
		// assistant from now on.
		aiAssistantUtils = null;

		try {
			if (brandSeriesChoiceFragment != null) {
				brandSeriesChoiceFragment.dismiss();
			}
		} catch (Exception ex) {
		}
		// Each dialog is dismissed inside its own try block, so a failure in one still lets the
		// other be cleaned up.
		brandSeriesChoiceFragment = null;

		try {
			if (multipleFilterFragment != null) {
				multipleFilterFragment.dismiss();
			}
		} catch (Exception ex) {
		}
		multipleFilterFragment = null;
	}

	public void reconnectionWS() {
		// Delegates to the base initWS with true.
		initWS(true);
	}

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
		// Created and laid out here. setUserVisibleHint lays it out again on each show.
		aiAssistantUtils = new CWAiAssistantUtils();
		aiAssistantUtils.initLayout(context, cvAIPic, sdvAIPic, getChildFragmentManager());

		initFilter();
		initAdapter();
	}

	private void initFilter() {
		// Builds four tabs in display order: brand, price, mileage, then the more-filter tab. The
		// click handler matches on these titles.
		List<Tab> tabs = new ArrayList<>();
		Tab tab = new Tab();
		tab.setTitle("品牌");
		tab.setType(0);
		tab.setTypeView(null);
		tab.setSelTxtColorId(R.color.title_nav);
		tab.setUnSelTxtColorId(R.color.title_nav);
		tab.setSelIcon(R.mipmap.filter_solid_up_sanjiao_black);
		tab.setUnSelIcon(R.mipmap.filter_solid_down_sanjiao_black);
		tab.setSelTxtColorIdOfHasContent(R.color.pri_color);
		tab.setUnSelTxtColorIdOfHasContent(R.color.pri_color);
		tab.setSelIconOfHasContent(R.mipmap.filter_solid_up_sanjiao_orange);
		tab.setUnSelIconOfHasContent(R.mipmap.filter_solid_down_sanjiao_orange);
		tabs.add(tab);
		Tab tab2 = new Tab();
		tab2.setTitle("车价");
		tab2.setType(2);
		tab2.setTypeView(null);
		tab2.setSelTxtColorId(R.color.title_nav);
		tab2.setUnSelTxtColorId(R.color.title_nav);
		tab2.setSelIcon(R.mipmap.filter_solid_up_sanjiao_black);
		tab2.setUnSelIcon(R.mipmap.filter_solid_down_sanjiao_black);
		tab2.setSelTxtColorIdOfHasContent(R.color.pri_color);
		tab2.setUnSelTxtColorIdOfHasContent(R.color.pri_color);
		tab2.setSelIconOfHasContent(R.mipmap.filter_solid_up_sanjiao_orange);
		tab2.setUnSelIconOfHasContent(R.mipmap.filter_solid_down_sanjiao_orange);
		tabs.add(tab2);
		Tab tab3 = new Tab();
		tab3.setTitle("里程");
		tab3.setType(1);
		tab3.setTypeView(null);
		tab3.setSelTxtColorId(R.color.title_nav);
		tab3.setUnSelTxtColorId(R.color.title_nav);
		tab3.setSelIcon(R.mipmap.filter_solid_up_sanjiao_black);
		tab3.setUnSelIcon(R.mipmap.filter_solid_down_sanjiao_black);
		tab3.setSelTxtColorIdOfHasContent(R.color.pri_color);
		tab3.setUnSelTxtColorIdOfHasContent(R.color.pri_color);
		tab3.setSelIconOfHasContent(R.mipmap.filter_solid_up_sanjiao_orange);
		tab3.setUnSelIconOfHasContent(R.mipmap.filter_solid_down_sanjiao_orange);
		tabs.add(tab3);
		Tab tab4 = new Tab();
		tab4.setTitle("筛选");
		tab4.setType(0);
		tab4.setTypeView(null);
		tab4.setSelTxtColorId(R.color.title_nav);
		tab4.setUnSelTxtColorId(R.color.title_nav);
		tab4.setSelIcon(R.mipmap.filter_more_black);
		tab4.setUnSelIcon(R.mipmap.filter_more_black);
		tab4.setSelTxtColorIdOfHasContent(R.color.pri_color);
		tab4.setUnSelTxtColorIdOfHasContent(R.color.pri_color);
		tab4.setSelIconOfHasContent(R.mipmap.filter_more_orange);
		tab4.setUnSelIconOfHasContent(R.mipmap.filter_more_orange);
		tabs.add(tab4);

		filterView = new FilterView((FragmentActivity) context)
				.setFilterTabBox((ViewGroup) findViewById(R.id.flFilterTabBox2))
				.setFilterSelectedBox((ViewGroup) findViewById(R.id.flFilterSelectedBox2))
				.setFilterBodyBox((ViewGroup) findViewById(R.id.flFilterBodyBox2))
				.setHeader(tabs)
				.setTabClick(view -> {
					try {
						// The handler dispatches on the tab title, so 品牌 and 筛选 must match the
						// titles set above. The price and mileage tabs do nothing in this handler.
						String tag = Utils.toString(((Tab) view.getTag()).getTitle());
						if ("品牌".equals(tag)) {
							List<CWCarBrandChoice> brandChoiceList = new ArrayList<>();
							// Rebuilds brand choices from the selected series. Series that share
							// both brand id and brand name are grouped under one brand; for
							// example, two series of brand 7 give one brand with two series. A
							// series with brand id 0 or less is skipped.
							for (Object filterObj : filterView.getFilterSelectedList()) {
								if (filterObj instanceof CWCarSeriesChoice) {
									CWCarSeriesChoice seriesChoice = (CWCarSeriesChoice) filterObj;
									//筛选已选品牌
									if (seriesChoice.getBrandId() > 0) {
										CWCarBrandChoice value = null;
										//查找该车系品牌是否已经在品牌列表存在
										for (CWCarBrandChoice item : brandChoiceList) {
											if (item.getId() == seriesChoice.getBrandId()
													&& Utils.toString(item.getName()).equals(Utils.toString(seriesChoice.getBranName()))) {
												value = item;
												break;
											}
										}
										if (value == null) {
											value = new CWCarBrandChoice();
											value.setId(seriesChoice.getBrandId());
											value.setName(seriesChoice.getBranName());
											value.setGroupName(seriesChoice.getGroupName());
											value.setSelected(true);
											value.setSeriesChoiceList(new ArrayList<>());
											value.getSeriesChoiceList().add(seriesChoice);
											brandChoiceList.add(value);
										} else {
											// Brands created in this loop always start with a
											// list, so this guard only matters if some other path
											// leaves the list null.
											if (value.getSeriesChoiceList() == null) {
												value.setSeriesChoiceList(new ArrayList<>());
											}
											value.getSeriesChoiceList().add(seriesChoice);
										}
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
								public void click(List<CWCarBrandChoice> brandChoiceList) {
									try {
										filterView.notifyFilterSelectedOfCarBrand(brandChoiceList);
									} catch (Exception ex) {
									}

									if (brandSeriesChoiceFragment != null) {
										brandSeriesChoiceFragment.dismiss();
									}
									brandSeriesChoiceFragment = null;
								}

								@Override
								public void onDismiss() {
									filterView.close(null, true);
								}
							});
							brandSeriesChoiceFragment.show(getChildFragmentManager(), "CWBrandSeriesChoiceFragment");
						} else if ("筛选".equals(tag)) {
							List<CWCommonFilterType> filterTypes = new ArrayList<>();
							// The emission-standard filter is offered only under this
							// customization. The other six types are always listed.
							if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
								filterTypes.add(new CWCommonFilterType(CWCommonFilterType.PAIFANG, false, false, true));
							}
							filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_MODEL, false, false, true));
							filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_PLATE, false, false, false));
							filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_LEVEL, false, false, true));
							filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false, true, false));
							filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_FUEL_TYPE, false, false, true));
							filterTypes.add(new CWCommonFilterType(CWCommonFilterType.OTHER, false, false, true));

							List<CWCommonFilter> selectedList = new ArrayList<>();
							// Converts each current selection into a CWCommonFilter with viewType
							// 10 so the dialog can show it as preselected. Cities carry their code
							// as value1, and a series becomes a one-series brand titled with the
							// brand name followed by the series name.
							if (Utils.listIsValid(filterView.getFilterSelectedList())) {
								for (Object filterObj : filterView.getFilterSelectedList()) {
									if (filterObj instanceof CWCommonFilter) {
										selectedList.add((CWCommonFilter) filterObj);
									} else if (filterObj instanceof CWCityALLByAuctionPlace) {
										CWCityALLByAuctionPlace city = (CWCityALLByAuctionPlace) filterObj;
										CWCommonFilter commonFilter = new CWCommonFilter();
										commonFilter.setSelected(true);
										commonFilter.setTitle(city.getName());
										commonFilter.setValue1(String.valueOf(city.getCode()));
										commonFilter.setViewType(10);
										commonFilter.setSelectorType(SelectHelper.SelectorType.CITY);
										commonFilter.setSelectedValue1Obj(city);
										selectedList.add(commonFilter);
									} else if (filterObj instanceof CWCarSeriesChoice) {
										CWCarSeriesChoice carSeries = (CWCarSeriesChoice) filterObj;
										CWCarBrandChoice carBrand = new CWCarBrandChoice();
										carBrand.setSeriesChoiceList(new ArrayList<>());
										carBrand.getSeriesChoiceList().add(carSeries);

										CWCommonFilter commonFilter = new CWCommonFilter();
										commonFilter.setTitle(Utils.toString(carSeries.getBranName()) + Utils.toString(carSeries.getName()));
										commonFilter.setViewType(10);
										commonFilter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND);
										commonFilter.setSelectedValue1Obj(carBrand);
										selectedList.add(commonFilter);
									} else if (filterObj instanceof CWCarBrandChoice) {
										CWCarBrandChoice carBrand = (CWCarBrandChoice) filterObj;
										CWCommonFilter commonFilter = new CWCommonFilter();
										commonFilter.setTitle(carBrand.getName());
										commonFilter.setViewType(10);
										commonFilter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND);
										commonFilter.setSelectedValue1Obj(carBrand);
										selectedList.add(commonFilter);
									}
								}
							}

							try {
								if (multipleFilterFragment != null) {
									multipleFilterFragment.dismiss();
								}
							} catch (Exception ex) {
							}
							multipleFilterFragment = null;
							// The dialog is built from the type list and the converted selection
							// above.
							multipleFilterFragment = CWMultipleFilterFragment.newInstance(filterTypes, selectedList);
							multipleFilterFragment.setListener(new CWMultipleFilterFragment.OnClickListener() {
								@Override
								public void onClickOk(List<CWCommonFilter> selectedList) {
									ArrayList<SelectHelper.SelectorType> selectHelperTypes = new ArrayList<>();
									selectHelperTypes.add(SelectHelper.SelectorType.PAIFANG);
									selectHelperTypes.add(SelectHelper.SelectorType.CAR_MODEL);
									selectHelperTypes.add(SelectHelper.SelectorType.CAR_PLATE);
									selectHelperTypes.add(SelectHelper.SelectorType.CAR_LEVEL);
									selectHelperTypes.add(SelectHelper.SelectorType.CAR_YEAR);
									selectHelperTypes.add(SelectHelper.SelectorType.CAR_FUEL_TYPE);
									selectHelperTypes.add(SelectHelper.SelectorType.OTHER);
									try {
										filterView.notifyFilterSelectedOfMore(selectHelperTypes, selectedList);
									} catch (Exception ex) {
									}

									try {
										if (multipleFilterFragment != null) {
											multipleFilterFragment.dismiss();
										}
									} catch (Exception ex) {
									}
									multipleFilterFragment = null;
								}

								@Override
								public void onDismiss() {
									// As with the brand dialog, closing this one closes the filter
									// panel.
									filterView.close(null, true);
								}
							});
							multipleFilterFragment.show(getChildFragmentManager(), "CWMultipleFilterFragment");
						}
					} catch (Exception ex) {

					}
				})
				.setOnSelectedFilterChangeListener(new FilterView.OnSelectedFilterChangeListener() {

					@Override
					public void onChange(List<?> filterDatas) {
						// Any change to the filter bar's selection reloads from page 1.
						loadData(EnumConst.FreshActionType.REFRESH);
					}
				})
				.build();
	}

	private void initAdapter() {
		// Tapping the retry area shows the loading layout and reloads from page 1.
		dynamicBox = new DynamicBox(context, findViewById(R.id.flContent), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dynamicBox.showLoadingLayout();
				loadData(EnumConst.FreshActionType.REFRESH);
			}
		});
		//无搜索结果提示
		View layout = getLayoutInflater().inflate(R.layout.cw_layout_nodata_list, null);
		TextView tvEmpty = (TextView) layout.findViewById(R.id.tvEmptyTitle);
		tvEmpty.setText("抱歉，暂无竞价车源");
		tvEmpty.setTextSize(12);
		tvEmpty.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
		tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_car_bg, 0, 0);
		tvEmpty.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 18));
		// The empty-list message also works as a retry button.
		tvEmpty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dynamicBox.showLoadingLayout();
				loadData(EnumConst.FreshActionType.REFRESH);
			}
		});
		// Registered under TAG_LIST_NO_DATA so onFinish can show it by that key.
		dynamicBox.addCustomView(layout, TAG_LIST_NO_DATA);

		adapter = new CWVehicle2Adapter(context, new ArrayList<>(), 40);
		adapter.setShowBriceStatusOfVehicleItem(false);
		adapter.setHiddenLikeOfMandatory(true);
		adapter.setBuryingPointExposure(true);
		adapter.setExposureSourceType(40);
		// Asks for the next page when scrolling nears the end; with setPreLoadNumber(3), the
		// request fires three rows before the last.
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				loadData(EnumConst.FreshActionType.LOAD_MORE);
			}
		}, recyclerView);
		adapter.setPreLoadNumber(3);

		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.getItemAnimator().setAddDuration(0);
		recyclerView.getItemAnimator().setChangeDuration(0);
		recyclerView.getItemAnimator().setMoveDuration(0);
		recyclerView.getItemAnimator().setRemoveDuration(0);
		((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		// Removing the animator after those settings means rows are inserted and updated with no
		// animation.
		recyclerView.setItemAnimator(null);
		recyclerView.setAdapter(adapter);

		// The helper shares this adapter, so it can change rows in place. Its refresh callback
		// reloads page 1.
		auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
		auctionVehicleUtils.setPageSource(40);
		auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
			@Override
			public void onRefresh() {
				loadData(EnumConst.FreshActionType.REFRESH);
			}
		});

		// Hides or shows the AI assistant as the list scrolls.
		recyclerView.addOnScrollListener(onScrollListener);

		// A pull-to-refresh reloads page 1; onFinish stops the spinner.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(EnumConst.FreshActionType.REFRESH);
			}
		});
	}

	// 延迟加载数据
	private void lazyLoad() {
		// Loads only when both flags are set. Since onFinish clears them, this does nothing after
		// the first load completes.
		if (isViewCreated && isUIVisible) {
			loadData(EnumConst.FreshActionType.NONE);
		}
	}

	private void loadData(EnumConst.FreshActionType actionType) {
		loadData(actionType, false);
	}

	protected void loadData(EnumConst.FreshActionType actionType, boolean clearCache) {
		// NONE and REFRESH reload page 1, so load-more is disabled until onFinish turns it back
		// on. Only NONE shows the progress dialog.
		if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
			adapter.setEnableLoadMore(false);
			if (actionType == EnumConst.FreshActionType.NONE) {
				showProgressDialog();
			}
		}
		if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
			request.setPageNo(1);
		} else if (actionType == EnumConst.FreshActionType.LOAD_MORE) {
			// The next page comes from the rows already loaded. With pageSize unset the size is
			// 10, so 20 rows give page 20/10+1 = 3, and 25 rows also give page 3 because of
			// integer division.
			int pageNo = adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10) + 1;
			request.setPageNo(pageNo);
		}

		request.setClientInstitutionID(UserUtils.getGroupID(context));
		subRequest.setSourceType(8);
		// Every list is replaced with a fresh empty one on each call, so only the cities and
		// filters selected now are sent and nothing from the previous request carries over.
		subRequest.setCityIDList(new ArrayList<>());
		subRequest.setBrandNameList(new ArrayList<>());
		subRequest.setSeriesNameList(new ArrayList<>());
		subRequest.setPlateList(new ArrayList<>());
		subRequest.setBetweenPriceList(new ArrayList<>());
		subRequest.setBetweenCarYearList(new ArrayList<>());
		subRequest.setReviewGradeList(new ArrayList<>());
		subRequest.setBetweenKmList(new ArrayList<>());
		subRequest.setCarTypeNameList(new ArrayList<>());
		subRequest.setEmissionStdNameList(new ArrayList<>());
		subRequest.setFuelTypeList(new ArrayList<>());
		subRequest.setOtherStatus(new ArrayList<>());

		// Cities set from outside come first. Cities picked in the filter bar are appended below,
		// so a city in both places is listed twice.
		if (Utils.listIsValid(selectedCities)) {
			for (CWCityALLByAuctionPlace item : selectedCities) {
				subRequest.getCityIDList().add(item.getCode());
			}
		}
		if (Utils.listIsValid(filterView.getFilterSelectedList())) {
			for (Object filterObj : filterView.getFilterSelectedList()) {
				if (filterObj instanceof CWCarSeriesChoice) {
					CWCarSeriesChoice carSeriesChoice = (CWCarSeriesChoice) filterObj;
					// The brand name is added once per series, so a brand repeats when several of
					// its series are picked. A series whose name contains 不限 adds only its brand,
					// so the query filters by brand alone.
					subRequest.getBrandNameList().add(carSeriesChoice.getBranName());
					if (!carSeriesChoice.getName().contains("不限")) {
						subRequest.getSeriesNameList().add(carSeriesChoice.getName());
					}
				} else if (filterObj instanceof CWCityALLByAuctionPlace) {
					CWCityALLByAuctionPlace city = (CWCityALLByAuctionPlace) filterObj;
					subRequest.getCityIDList().add(city.getCode());
				} else if (filterObj instanceof CWCommonFilter) {
					CWCommonFilter filter = (CWCommonFilter) filterObj;
					if (filter.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE
							|| filter.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR
							|| filter.getSelectorType() == SelectHelper.SelectorType.LI_CHENG) {
						// Ranges arrive as "start-end" in value1. "5-10" gives start 5.0 and end
						// 10.0. A bare "10", or "5-" (Java's split drops the trailing empty part),
						// gives one part, and the range is skipped.
						String[] betweenParams = Utils.toString(filter.getValue1()).split("-");
						if (betweenParams.length == 2) {
							CWBetweenFloatRequest betweenWrapper = new CWBetweenFloatRequest();
							betweenWrapper.setStart(FloatUtils.convertDouble(betweenParams[0]));
							betweenWrapper.setEnd(FloatUtils.convertDouble(betweenParams[1]));
							if (filter.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE) {
								subRequest.getBetweenPriceList().add(betweenWrapper);
							} else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR) {
								subRequest.getBetweenCarYearList().add(betweenWrapper);
							} else if (filter.getSelectorType() == SelectHelper.SelectorType.LI_CHENG) {
								subRequest.getBetweenKmList().add(betweenWrapper);
							}
						}
					} else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_MODEL) {
						// Car model, level and emission standard send value1 as text. Plate sends
						// the title instead of value1.
						subRequest.getCarTypeNameList().add(Utils.toString(filter.getValue1()));
					} else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_LEVEL) {
						subRequest.getReviewGradeList().add(Utils.toString(filter.getValue1()));
					} else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_PLATE) {
						subRequest.getPlateList().add(Utils.toString(filter.getTitle()));
					} else if (filter.getSelectorType() == SelectHelper.SelectorType.PAIFANG) {
						subRequest.getEmissionStdNameList().add(Utils.toString(filter.getValue1()));
					} else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_FUEL_TYPE) {
						// Fuel type and the other-status options are sent as numbers converted
						// from value1.
						subRequest.getFuelTypeList().add(Utils.toNumeric(filter.getValue1()));
					} else if (filter.getSelectorType() == SelectHelper.SelectorType.OTHER) {
						subRequest.getOtherStatus().add(Utils.toNumeric(filter.getValue1()));
					}
				}
			}
		}

		// Callback order matters: onSuccess or onBussinessException sets the two flags, and
		// onFinish reads them to settle the list state.
		service.getAIGetPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
			boolean hasBussinessException = false;
			boolean noMoreData = false;

			@Override
			public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {
				hasBussinessException = false;
				// noMoreData starts true, so a null or empty result ends paging.
				noMoreData = true;
				List<CWASCarGetPageListComplete> dataList = null;
				// A short page ends paging. With pageSize unset the limit is 10, so 7 rows set
				// noMoreData, while exactly 10 rows leave paging open and the next request may
				// return zero rows.
				if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
					if (auctionVehicleUtils != null) {
						dataList = auctionVehicleUtils.processVehicleList(responseInfo.result, actionType, 16, false, false);
					}
					//判断是否没有更多数据的逻辑，尽量不使totalCount字段
					noMoreData = responseInfo.result.size() < (request.getPageSize() != null ? request.getPageSize() : 10);
				}
				// If the helper is missing or the result is empty, an empty list is used, so a
				// page-1 load then clears the adapter.
				if (dataList == null) {
					dataList = new ArrayList<>();
				}

				// Page-1 loads restart the timer and replace the rows. Load-more appends to them.
				if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
					startTimer();

					adapter.setNewData(dataList);
				} else {
					adapter.addData(dataList);
				}
			}

			@Override
			public void onBussinessException(int errorCode, String msg) {
				// A business error is shown as a toast and marks the load as failed, so load-more
				// is not left waiting.
				hasBussinessException = true;
				noMoreData = true;
				Utils.toast(context, msg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Both flags are cleared after every load, including load-more. After that,
				// setUserVisibleHint skips the first-load branch and lazyLoad does nothing.
				isViewCreated = false;
				isUIVisible = false; // 标记界面不可见

				// Load-more ends in one of three states: failed (the user can retry), ended (no
				// footer), or complete (more pages may follow).
				if (actionType == EnumConst.FreshActionType.LOAD_MORE) {
					if (hasBussinessException) {
						adapter.loadMoreFail();
					} else {
						if (noMoreData) {
							adapter.loadMoreEnd(false);
						} else {
							adapter.loadMoreComplete();
						}
					}
				} else {
					// After a failed page-1 load, load-more is re-enabled and the spinner stops,
					// but the end state is left as it was.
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
				// The empty layout and the list swap according to the adapter's contents after the
				// load, not the size of this page.
				if (!Utils.listIsValid(adapter.getData())) {
					dynamicBox.showCustomView(TAG_LIST_NO_DATA);
				} else {
					dynamicBox.show(adapter.getData().size(), false, false);
				}
				dismissProgressDialog();

				try {
					// The count tip appears only after a page-1 load while the fragment is
					// visible, and only when the callback's user tag holds a TotalCountData.
					if (isVisible() && (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH)
							&& getUserTag() != null && getUserTag() instanceof TotalCountData) {
						TotalCountData totalCountData = (TotalCountData) getUserTag();
						toDownOfTipCount(totalCountData.getTotalCount());
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	public void setNeedReLoadOfVisible(List<CWCityALLByAuctionPlace> selectedCities) {
		// The reload is deferred until the tab next becomes visible, where setUserVisibleHint
		// consumes the flag.
		needReLoadOfVisible = true;
		this.selectedCities = selectedCities;
	}

	public void updateSelectedCities(List<CWCityALLByAuctionPlace> selectedCities, boolean useCache, boolean needReLoadOfVisible) {
		// The cities are replaced. When a reload is asked for, it runs at once and clears any
		// pending deferred reload; useCache is passed on as loadData's clearCache argument.
		this.selectedCities = selectedCities;
		if (needReLoadOfVisible) {
			this.needReLoadOfVisible = false;
			loadData(EnumConst.FreshActionType.REFRESH, useCache);
		}
	}

	private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);

			// The assistant stays hidden while the list is dragged or flinging, and reappears once
			// scrolling stops.
			if (aiAssistantUtils != null) {
				switch (newState) {
					case RecyclerView.SCROLL_STATE_IDLE://停止滑动（idle，空闲的）

						aiAssistantUtils.show();
						break;
					case RecyclerView.SCROLL_STATE_DRAGGING://拖动（Dragging）
					case RecyclerView.SCROLL_STATE_SETTLING://惯性滑动（Settling）
						aiAssistantUtils.hide();
						break;
				}
			}
		}
	};

	/**
	 * 从上往下动画显示车源数提醒
	 */
	private void toDownOfTipCount(int followCount) {
		// A count of zero or less shows nothing.
		if (followCount <= 0) {
			return;
		}
		// The text is updated even while an earlier tip is animating, so the newest count appears
		// without restarting the animation.
		tvTipCount.setText("为您找到" + followCount + "辆车源");
		if (!isAnimationing) {
			isAnimationing = true;
			// Timeline: slide in from the top over 500 ms, stay visible for 2000 ms, fade out over
			// 200 ms, then hide. The flag is cleared only at the very end, about 2.7 seconds
			// later.
			ViewUtils.slideIn(tvTipCount, 500, new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					tvTipCount.setVisibility(View.VISIBLE);
					// The handler is created inside the animation callback, so it uses that
					// thread's looper, which is the one that runs the view animations.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							ViewUtils.fadeOut(tvTipCount, 200, new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {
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
}
