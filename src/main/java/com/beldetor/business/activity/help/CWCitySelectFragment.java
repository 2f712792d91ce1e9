/*
 * Lets the user pick cities from a hot-city grid and from a province list, where each province has
 * its own city grid, and returns the checked cities through a callback. Preselected cities arrive
 * as an argument or through setSelectedItems. They are turned into checked models and applied by
 * code when the city tree finishes loading asynchronously. Hot entries and province children are
 * linked by matching city code. Each province keeps a select count that drives its badge and the
 * "全部" button. Loading starts in bindView, so the three adapters exist only after the load
 * callback has run.
 */
package com.beldetor.business.activity.help;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.CityAllForFirstChar;
import com.beldetor.business.entity.CityAllList;
import com.beldetor.business.entity.CitySelectModel;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CWCitySelectFragment extends CWCommontBaseFragment implements View.OnClickListener {

	private LinearLayout llBootom;
	private GridView slvCity, nsvHot;
	private ListView slvProvince;
	private TextView tvProvinceAll;
	/**
	 * Holds the incoming preselection, and after confirm holds the newly built result list.
	 */
	private List<CWCityALLByAuctionPlace> selectedCities;
	private CommonInfoHelper cominfoHelper;
	/**
	 * Stays null until a load succeeds, which is why every handler checks it before walking the
	 * hot and all-city lists.
	 */
	private CityAllForFirstChar cityAllForFirstChar;
	private AbstractBaseAdapter<CitySelectModel> cityAdapter;
	private AbstractBaseAdapter<CitySelectModel> hotCityAdapter;
	private AbstractBaseAdapter<CityAllList> provinceAdapter;
	private Callback callback;
	/**
	 * Holds checked copies of the preselected cities, used only to mark matching codes when data
	 * arrives.
	 */
	private List<CitySelectModel> selectCityList = new ArrayList<CitySelectModel>();
	/**
	 * Index into the all-city list of the province whose cities fill slvCity. It starts at 0, so
	 * the first province is shown after loading.
	 */
	private int selectProvincePosition = 0;

	//=========================生命周期方法 start=========================

	public static CWCitySelectFragment newInstance(List<CWCityALLByAuctionPlace> selectedCities) {
		CWCitySelectFragment fragment = new CWCitySelectFragment();
		Bundle args = new Bundle();
		// The list is stored as a Serializable, so the list passed in must be a serializable
		// implementation such as ArrayList or the cast throws.
		args.putSerializable("selectedCities", (Serializable) selectedCities);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getContentView() {
		return R.layout.cw_fragment_select_helep;
	}

	@Override
	protected void initData() {
		// When no argument is present, selectedCities keeps whatever setSelectedItems stored, and
		// convertSelectedCities still rebuilds selectCityList from it.
		if (getArguments() != null && getArguments().containsKey("selectedCities")) {
			this.selectedCities = (List<CWCityALLByAuctionPlace>) getArguments().getSerializable("selectedCities");
		}

		convertSelectedCities();
	}

	@Override
	protected void bindView() {
		llBootom = (LinearLayout) findViewById(R.id.llBootom);
		slvCity = (GridView) findViewById(R.id.slvCity);
		nsvHot = (GridView) findViewById(R.id.nsvHot);
		slvProvince = (ListView) findViewById(R.id.slvProvince);
		tvProvinceAll = (TextView) findViewById(R.id.tvProvinceAll);
		tvProvinceAll.setText("全部");
		tvProvinceAll.setTextColor(Color.parseColor("#797979"));
		tvProvinceAll.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
		tvProvinceAll.setOnClickListener(this);
		findViewById(R.id.tvOk1).setOnClickListener(this);
		findViewById(R.id.tvRest1).setOnClickListener(this);

		// The helper must be created before loadData, because loadData uses it to start the
		// request.
		cominfoHelper = new CommonInfoHelper(context);

		loadData();
	}

    @Override
    public void onClick(View v) {
		if (v.getId() == R.id.tvProvinceAll) {//全部
			if (cityAllForFirstChar == null) return;
			if (!Utils.listIsValid(cityAllForFirstChar.getAllCityList())) return;

            // Counts the children of the shown province, or uses 0 when it has no child list.
            int cityCount = Utils.listIsValid(
                    cityAllForFirstChar.getAllCityList().get(selectProvincePosition).getChildCityList()) ?
                    cityAllForFirstChar.getAllCityList().get(selectProvincePosition).getChildCityList().size() : 0;

			boolean selectAll = false;
            CityAllList cityAllList = cityAllForFirstChar.getAllCityList().get(selectProvincePosition);
			// Toggles the whole province. With 5 cities and 3 selected, all 5 are checked and the
			// count becomes 5. With all 5 selected, everything is cleared and the count becomes 0.
			// An empty province gives 0 == 0, so it always takes the clearing branch.
			if (cityCount == cityAllList.getSelectCount()) {//已全选则取消全选，否则全选
				selectAll = false;
				cityAllList.setSelectCount(0);
			} else {
                selectAll = true;
                cityAllList.setSelectCount(cityCount);
			}

			for (int i = 0; i < cityCount; i++) {
                CitySelectModel citySelectModel = cityAllList.getChildCityList().get(i);
                citySelectModel.setCheck(selectAll);
				// Each hot entry with the same code is first set to the opposite of selectAll.
				// setHotCityDataProcess flips that flag for any index other than 0, so the hot
				// entry ends equal to selectAll.
				if (Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
					for (int ii = 0; ii < cityAllForFirstChar.getHotCityList().size(); ii++) {
						if (citySelectModel.getCode() == cityAllForFirstChar.getHotCityList().get(ii).getCode()) {
							cityAllForFirstChar.getHotCityList().get(ii).setCheck(!selectAll);
							setHotCityDataProcess(ii);
						}
					}
				}
			}

			setAllButState(selectProvincePosition);

			provinceAdapter.notifyDataSetChanged();
			cityAdapter.notifyDataSetChanged();
			if (Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
                // Any province-wide change unchecks hot entry 0, so it and specific cities are not
                // shown checked together.
                cityAllForFirstChar.getHotCityList().get(0).setCheck(false);
				hotCityAdapter.notifyDataSetChanged();
			}
		} else if (v.getId() == R.id.tvRest1) {//重置
			// Reset clears every hot flag, every child flag and every province count.
			if (cityAllForFirstChar != null && Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
				for (int i = 0; i < cityAllForFirstChar.getHotCityList().size(); i++) {
                    cityAllForFirstChar.getHotCityList().get(i).setCheck(false);
				}
			}
			if (cityAllForFirstChar != null && Utils.listIsValid(cityAllForFirstChar.getAllCityList())) {
				for (int i = 0; i < cityAllForFirstChar.getAllCityList().size(); i++) {
                    CityAllList cityAllList = cityAllForFirstChar.getAllCityList().get(i);
                    cityAllList.setSelectCount(0);
					if (Utils.listIsValid(cityAllList.getChildCityList())) {
						for (int ii = 0; ii < cityAllList.getChildCityList().size(); ii++) {
                            CitySelectModel citySelectModel = cityAllList.getChildCityList().get(ii);
                            citySelectModel.setCheck(false);
						}
					}
				}
			}
			// Adapters exist only once data has loaded, so the refresh is skipped before the first
			// successful load.
			if (provinceAdapter != null) {
				setAllButState(selectProvincePosition);
				provinceAdapter.notifyDataSetChanged();
				cityAdapter.notifyDataSetChanged();
				hotCityAdapter.notifyDataSetChanged();
			}
		} else if (v.getId() == R.id.tvOk1) {//确定
			// Builds a fresh list rather than editing the preselection, so the list given to the
			// callback is separate from the one passed in.
			selectedCities = new ArrayList<CWCityALLByAuctionPlace>();

			if (cityAllForFirstChar != null && Utils.listIsValid(cityAllForFirstChar.getAllCityList())) {
				for (int i = 0; i < cityAllForFirstChar.getAllCityList().size(); i++) {
					CityAllList cityAllList = cityAllForFirstChar.getAllCityList().get(i);
					if (Utils.listIsValid(cityAllList.getChildCityList())) {
						for (int ii = 0; ii < cityAllList.getChildCityList().size(); ii++) {
                            CitySelectModel citySelectModel = cityAllList.getChildCityList().get(ii);
							// Only province children are read, and a code must be positive.
							// Hot-list flags and code-0 entries never reach the result, and an
							// empty selection yields an empty list.
							if (citySelectModel.isCheck()
									&& citySelectModel.getCode() > 0) {
								CWCityALLByAuctionPlace cityall = new CWCityALLByAuctionPlace();
								cityall.setCode(citySelectModel.getCode());
								cityall.setName(citySelectModel.getName());
								cityall.setReferred(citySelectModel.getReferred());
								selectedCities.add(cityall);
							}
						}
					}
				}
			}

			// Without a callback, confirm only rebuilds selectedCities.
			if (callback != null) {
				callback.callback(selectedCities);
			}
		}
    }

	/**
	 * Receives the cities checked in the province lists when the confirm button is pressed.
	 */
	public interface Callback {
		void callback(List<CWCityALLByAuctionPlace> cityList);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	//=========================生命周期方法 end=========================

	//=========================内部实现方法 start=========================
	// 设置已选择的城市列表
	public void setSelectedItems(List<CWCityALLByAuctionPlace> selectedCities) {
		// A null or empty list becomes a new empty list. Only selectCityList is rebuilt here, and
		// it is applied to the grids when loadData next runs.
		if (Utils.listIsValid(selectedCities))
			this.selectedCities = selectedCities;
		else this.selectedCities = new ArrayList<CWCityALLByAuctionPlace>();
		convertSelectedCities();
	}

	/**
	 * Reloads the tree. The new response replaces cityAllForFirstChar and all adapters and
	 * reapplies selectCityList.
	 */
	public void updateProvinceDate() {
		loadData();
	}

	/**
	 * Turns the incoming cities into checked models used to mark matches when data arrives. An
	 * empty or null list leaves selectCityList empty.
	 */
	private void convertSelectedCities() {
		// Cleared first so that repeated calls do not pile up earlier selections.
		selectCityList.clear();
		if (Utils.listIsValid(selectedCities)) {
			for (int i = 0; i < selectedCities.size(); i++) {
                CitySelectModel citySelectModel = new CitySelectModel();
                citySelectModel.setCheck(true);
                citySelectModel.setCode(selectedCities.get(i).getCode());
                citySelectModel.setName(selectedCities.get(i).getName());
				selectCityList.add(citySelectModel);
			}
		}
	}

	private void loadData() {
		progressDialog.show();
		cominfoHelper.getCityAllForFirstChar(new CommonInfoHelper.CommonCallback<CityAllForFirstChar>() {

			@Override
			public void report(ResponseInfo<CityAllForFirstChar> responseInfo) {
                // Stops before touching any view if the host activity is gone.
                if (context == null || context.isFinishing() || context.isDestroyed()) return;

				if (progressDialog != null) {
					progressDialog.dismiss();
				}

				// With no result, the earlier data and adapters stay as they were.
				if (responseInfo == null || responseInfo.result == null)
					return;

				cityAllForFirstChar = responseInfo.result;

				// Marks every hot entry and child city whose code is in selectCityList. It also
				// sets each province's count to the number of matches. For children 101, 102 and
				// 103 with 101 and 103 preselected, the count is 2. Each matching entry adds one,
				// so a code listed twice is counted twice.
				if (Utils.listIsValid(selectCityList)) {//有预选城市
					if (Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {//热门城市
						for (int i = 0; i < cityAllForFirstChar.getHotCityList().size(); i++) {
                            CitySelectModel citySelectModel = cityAllForFirstChar.getHotCityList().get(i);
							for (int ii = 0; ii < selectCityList.size(); ii++) {
								if (citySelectModel.getCode() == selectCityList.get(ii).getCode()) {
                                    citySelectModel.setCheck(true);
									cityAllForFirstChar.getHotCityList().set(i, citySelectModel);
								}
							}
						}
					}
					if (Utils.listIsValid(cityAllForFirstChar.getAllCityList())) {//全部城市
						for (int i = 0; i < cityAllForFirstChar.getAllCityList().size(); i++) {
							int selectCount = 0;
							if (Utils.listIsValid(cityAllForFirstChar.getAllCityList().get(i).getChildCityList())) {
								for (int ii = 0; ii < cityAllForFirstChar.getAllCityList().get(i).getChildCityList().size(); ii++) {
                                    CitySelectModel citySelectModel = cityAllForFirstChar.getAllCityList().get(i).getChildCityList().get(ii);
									for (int iii = 0; iii < selectCityList.size(); iii++) {
										if (citySelectModel.getCode() == selectCityList.get(iii).getCode()) {
                                            citySelectModel.setCheck(true);
                                            selectCount++;
                                            cityAllForFirstChar.getAllCityList().get(i).getChildCityList().set(ii, citySelectModel);
										}
									}
								}
							}

                            cityAllForFirstChar.getAllCityList().get(i).setSelectCount(selectCount);
						}
					}
				} else {//无预选城市
					// With nothing preselected, only the first hot entry with code 0 is checked,
					// and the loop stops there.
					if (Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {//热门城市
						//默认取全国
						for (int i = 0; i < cityAllForFirstChar.getHotCityList().size(); i++) {
                            CitySelectModel citySelectModel = cityAllForFirstChar.getHotCityList().get(i);
							if (citySelectModel.getCode() == 0) {
                                citySelectModel.setCheck(true);
								cityAllForFirstChar.getHotCityList().set(i, citySelectModel);
								break;
							}
						}
					}
				}

				// The hot and province adapters are built before the city grid. Click handlers in
				// the city grid notify both of them, and setCityGridView needs the data to be
				// loaded.
				setHotCity();
				setProvince();
				setCityGridView(selectProvincePosition);
			}

			// The shown province gets orange text on white and the others gray. The badge shows
			// the province's select count only when it is above 0, otherwise a blank space.
			private void setProvince() {
                List<CityAllList> cityAllLists = cityAllForFirstChar == null || cityAllForFirstChar.getAllCityList() == null ?
                        new ArrayList<CityAllList>() : cityAllForFirstChar.getAllCityList();
				slvProvince.setAdapter(provinceAdapter = new AbstractBaseAdapter<CityAllList>(context, R.layout.cw_item_common_province, cityAllLists) {

					@Override
					protected void fillInView(final int position, View view, CityAllList cityAllList) {
						TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
						TextView tvNumber = (TextView) view.findViewById(R.id.tvCount);
						tvTag.setText(cityAllList.getProvinceName() + "");
						if (position == selectProvincePosition) {
							tvTag.setTextColor(context.getResources().getColor(R.color.font_color_orange));
							view.setBackgroundColor(Color.WHITE);
						} else {
							tvTag.setTextColor(context.getResources().getColor(R.color.font_color_tab_select));
							view.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
						}

                        if (cityAllList.getSelectCount() > 0) {
                            tvNumber.setText(String.valueOf(cityAllList.getSelectCount()));
                        } else {
                            tvNumber.setText(" ");
                        }

						tvTag.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Switching province rebuilds the city grid for that index. The
								// province list is then refreshed so the highlight moves.
								selectProvincePosition = position;
								setCityGridView(selectProvincePosition);
								provinceAdapter.notifyDataSetChanged();
							}
						});
					}
				});
			}

			// Hot entries are orange when checked and gray otherwise, using the same colours as
			// the city grid.
			private void setHotCity() {
                List<CitySelectModel> citySelectModels = cityAllForFirstChar == null || cityAllForFirstChar.getHotCityList() == null ?
                        new ArrayList<CitySelectModel>() : cityAllForFirstChar.getHotCityList();
				nsvHot.setAdapter(hotCityAdapter = new AbstractBaseAdapter<CitySelectModel>(context, R.layout.cw_item_common_city, citySelectModels) {

					@Override
					protected void fillInView(final int position, View view, final CitySelectModel citySelectModel) {
						TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
						tvTag.setText(citySelectModel.getName());
						if (citySelectModel.isCheck()) {
							tvTag.setTextColor(Color.parseColor("#ff7901"));
							tvTag.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
						} else {
							tvTag.setTextColor(Color.parseColor("#797979"));
							tvTag.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
						}

						tvTag.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The hot logic runs first, then every province child with the
								// clicked entry's code is toggled. The break leaves only the inner
								// loop, so the same code in several provinces is toggled in each
								// one.
								setHotCityDataProcess(position);
								if (cityAllForFirstChar != null && Utils.listIsValid(cityAllForFirstChar.getAllCityList())) {
									for (int i = 0; i < cityAllForFirstChar.getAllCityList().size(); i++) {
										if (Utils.listIsValid(cityAllForFirstChar.getAllCityList().get(i).getChildCityList())) {
											for (int ii = 0; ii < cityAllForFirstChar.getAllCityList().get(i).getChildCityList().size(); ii++) {
												if (citySelectModel.getCode() == cityAllForFirstChar.getAllCityList().get(i).getChildCityList().get(ii).getCode()) {
													//联动全部城市列表
													setCityDataProcess(i, ii);
													break;
												}
											}
										}
									}
								}
							}
						});
					}
				});
			}
		});
	}

	/**
	 * 热门数据处理
	 *
	 * @param position 选中位置
	 */
	private void setHotCityDataProcess(int position) {
		// Index 0 clears every hot flag, child flag and province count. It then sets entry 0 to
		// the opposite of its own, now false, flag, so entry 0 always ends checked.
		if (position == 0) {//全国 处理
			if (cityAllForFirstChar != null && Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
				for (int i = 0; i < cityAllForFirstChar.getHotCityList().size(); i++) {
                    cityAllForFirstChar.getHotCityList().get(i).setCheck(false);
				}
			}

			if (cityAllForFirstChar != null && Utils.listIsValid(cityAllForFirstChar.getAllCityList())) {
				for (int i = 0; i < cityAllForFirstChar.getAllCityList().size(); i++) {
                    cityAllForFirstChar.getAllCityList().get(i).setSelectCount(0);
					if (Utils.listIsValid(cityAllForFirstChar.getAllCityList().get(i).getChildCityList())) {
						for (int ii = 0; ii < cityAllForFirstChar.getAllCityList().get(i).getChildCityList().size(); ii++) {
                            cityAllForFirstChar.getAllCityList().get(i).getChildCityList().get(ii).setCheck(false);
						}
					}
				}
			}

			// These adapters are non-null only after loading, which holds whenever this is reached
			// from a grid click.
			provinceAdapter.notifyDataSetChanged();
			cityAdapter.notifyDataSetChanged();
			if (cityAllForFirstChar != null && Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
                cityAllForFirstChar.getHotCityList().get(0).setCheck(!cityAllForFirstChar.getHotCityList().get(position).isCheck());
			}
			setAllButState(selectProvincePosition);
		} else {//具体城市
			// For any other index, entry 0 is unchecked and the chosen entry is flipped, so
			// checking a specific city drops the code-0 default.
			if (cityAllForFirstChar != null && Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
                cityAllForFirstChar.getHotCityList().get(0).setCheck(false);
                cityAllForFirstChar.getHotCityList().get(position).setCheck(!cityAllForFirstChar.getHotCityList().get(position).isCheck());
			}
		}

		hotCityAdapter.notifyDataSetChanged();
	}

	private void setCityGridView(final int provincePosition) {
		setAllButState(provincePosition);

		// Falls back to an empty grid when there is no data or the province has no children.
		// provincePosition must be within the all-city list.
		List<CitySelectModel> citySelectModels = cityAllForFirstChar != null && Utils.listIsValid(cityAllForFirstChar.getAllCityList()) && Utils.listIsValid(cityAllForFirstChar.getAllCityList().get(provincePosition).getChildCityList()) ?
                cityAllForFirstChar.getAllCityList().get(provincePosition).getChildCityList() : new ArrayList<CitySelectModel>();
		slvCity.setAdapter(cityAdapter = new AbstractBaseAdapter<CitySelectModel>(context, R.layout.cw_item_common_city, citySelectModels) {

			@Override
			protected void fillInView(final int position, View view, final CitySelectModel citySelectModel) {
				TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
				tvTag.setText(citySelectModel.getName());
				if (citySelectModel.isCheck()) {
					tvTag.setTextColor(Color.parseColor("#ff7901"));
					tvTag.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
				} else {
					tvTag.setTextColor(Color.parseColor("#797979"));
					tvTag.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
				}

				tvTag.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// After toggling the child, the hot entry with the same code, if any, is
						// flipped too. If that entry is at index 0, every selection is cleared
						// instead.
						setCityDataProcess(provincePosition, position);
						if (cityAllForFirstChar != null && Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
							for (int i = 0; i < cityAllForFirstChar.getHotCityList().size(); i++) {
								if (cityAllForFirstChar.getHotCityList().get(i).getCode() == citySelectModel.getCode()) {
									//联动热门城市列表 热门城市数据处理
									setHotCityDataProcess(i);
									break;
								}
							}
						}
					}
				});
			}
		});
	}

	/**
	 * 全部数据处理
	 *
	 * @param provincePosition 省份选中位置
	 * @param cityPosition     城市选中位置
	 */
	private void setCityDataProcess(int provincePosition, int cityPosition) {
		// Flips the child's flag and moves the province count by one in the same direction. The
		// count stays right only while it matches the number of checked children. For example,
		// checking a third city in a province counted at 2 makes it 3.
		if (cityAllForFirstChar != null) {
			if (Utils.listIsValid(cityAllForFirstChar.getAllCityList())) {
                CitySelectModel citySelectModel = cityAllForFirstChar.getAllCityList().get(provincePosition).getChildCityList().get(cityPosition);
                int selectCount = cityAllForFirstChar.getAllCityList().get(provincePosition).getSelectCount();
				if (citySelectModel.isCheck()) {//取消选择
					cityAllForFirstChar.getAllCityList().get(provincePosition).setSelectCount(selectCount - 1);
					citySelectModel.setCheck(false);
				} else {
					citySelectModel.setCheck(true);
					cityAllForFirstChar.getAllCityList().get(provincePosition).setSelectCount(selectCount + 1);
				}

				cityAllForFirstChar.getAllCityList().get(provincePosition).getChildCityList().set(cityPosition, citySelectModel);
			}

			if (Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
				// Selecting or clearing any specific city unchecks hot entry 0.
				cityAllForFirstChar.getHotCityList().get(0).setCheck(false);
				hotCityAdapter.notifyDataSetChanged();
			}
		}

		// The button reflects the province shown in the grid, not provincePosition. A hot click
		// that changes another province leaves the button based on the visible one.
		setAllButState(selectProvincePosition);

		cityAdapter.notifyDataSetChanged();
		provinceAdapter.notifyDataSetChanged();
	}

    /**
     * 全选按钮处理
     *
     * @param provincePosition 省份位置
     */
    private void setAllButState(int provincePosition) {
		// The "全部" button is highlighted only when every child of the province is counted as
		// selected. With 5 cities, a count of 5 gives orange and 4 gives gray. Without loaded
		// data nothing changes, and a province without a child list counts as having no cities.
		if (null == cityAllForFirstChar || !Utils.listIsValid(cityAllForFirstChar.getAllCityList())) {
			return;
		}
		List<CitySelectModel> childList = cityAllForFirstChar.getAllCityList().get(provincePosition).getChildCityList();
		int cityCount = Utils.listIsValid(childList) ? childList.size() : 0;
		if (cityCount == cityAllForFirstChar.getAllCityList().get(provincePosition).getSelectCount()) {
			tvProvinceAll.setTextColor(Color.parseColor("#ff7901"));
			tvProvinceAll.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
		} else {
			tvProvinceAll.setTextColor(Color.parseColor("#797979"));
			tvProvinceAll.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
		}
	}

    //=========================内部实现方法 end=========================
}
