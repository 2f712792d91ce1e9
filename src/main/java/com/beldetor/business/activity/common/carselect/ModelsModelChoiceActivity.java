/*
 * Lets the user narrow one car series' model-year lineup with six spec filters, pick one model,
 * and return brand, series and the picked model to the caller. onCreate reads the brand, series
 * and year model from the launching intent, wires six filter grids and a result list, sets every
 * filter to 全部 (all) and calls loadData. loadData sends the year, the series and the filter values
 * to CarService. Its success callback refills each grid through initGridView and the list through
 * initListView, and every grid tap changes one filter field and calls loadData again. The header's
 * confirm button validates the selection and finishes with result code 100, and a result that
 * comes back with request and result code 100 is passed straight on to this activity's caller.
 */
package com.beldetor.business.activity.common.carselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWBaseActivity;
import com.beldetor.business.adapter.CarModelsModelAdapter;
import com.beldetor.business.adapter.CarModelsModelResultAdapter;
import com.beldetor.business.dto.models.CarModelsGetModelsListRequest;
import com.beldetor.business.entity.CarModelsModel;
import com.beldetor.business.entity.CarYearModels;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.common.models.CarService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.CWNoScrollGridView;
import com.beldetor.library.view.NoScrollListView;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 模型款式选择
 */
public class ModelsModelChoiceActivity extends CWBaseActivity {
	
	/**
	 * Brand, series and year model come only from the launching intent in onCreate and may stay
	 * null; a missing series or year model blocks loading, and any of the three missing blocks
	 * confirming.
	 */
	private CWCarBrand selectedCarBrand;
	private CarSeries selectedCarSeries;
	private CarYearModels selectedCarYearModel;
	/**
	 * Placeholder model built in onCreate with id 0 and an empty name, carrying the series id, the
	 * brand group name and, when known, the year id.
	 */
	private CarModel selectedResultCarModel;
	/**
	 * Last row the user tapped in the result list; initListView uses it to re-check the same model
	 * after a reload, and opening the other-models dialog clears it.
	 */
	private CarModelsModel.CarModelsList selectedCarModelsList;
	
	/**
	 * Current value of each filter, one per grid A to F in the same order: 全部 (all) at start, the
	 * tapped item's text once chosen, and null after the user taps the checked item again.
	 */
	private String selectedPlConfig = "";
	private String selectedBsxConfig = "";
	private String selectedDoorConfig = "";
	private String selectedSeatConfig = "";
	private String selectedStructureConfig = "";
	private String selectedDrivingModeConfig = "";

    private TextView tvCarModelsCount;
    private LinearLayout llCarModelsFilterAction;
    private ImageView ivCarModelsFilterAction;
    private LinearLayout llCarModelsFilter;
    /**
     * Six section views built from one shared layout; each has its own tvTitle and gridView child,
     * so the lookups below go through the section view rather than the activity.
     */
    private View layoutA;
    private View layoutB;
    private View layoutC;
    private View layoutD;
    private View layoutE;
    private View layoutF;
    private LinearLayout layoutOtherModels;
    private TextView tvOtherModels;
    private CWNoScrollGridView gridViewA;
    private CWNoScrollGridView gridViewB;
    private CWNoScrollGridView gridViewC;
    private CWNoScrollGridView gridViewD;
    private CWNoScrollGridView gridViewE;
    private CWNoScrollGridView gridViewF;
    private NoScrollListView listView;
    /**
     * Adapters A to F feed the filter grids and G feeds the result list; all are created by the
     * first successful load, so they are null until then.
     */
    private CarModelsModelAdapter adapterA;
    private CarModelsModelAdapter adapterB;
    private CarModelsModelAdapter adapterC;
    private CarModelsModelAdapter adapterD;
    private CarModelsModelAdapter adapterE;
    private CarModelsModelAdapter adapterF;
    private CarModelsModelResultAdapter adapterG;
    private CarOtherTypeDialog carOtherTypeDialog;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_modelsmodelchoice);
		
		// Each extra is read only if present, so a missing one leaves its field null instead of
		// failing.
		Intent intent = this.getIntent();
		if(intent != null){
			if(intent.hasExtra("selectedCarBrand")){
				selectedCarBrand = (CWCarBrand) intent.getSerializableExtra("selectedCarBrand");
			}
			if(intent.hasExtra("selectedCarSeries")){
				selectedCarSeries = (CarSeries) intent.getSerializableExtra("selectedCarSeries");
			}
			if(intent.hasExtra("selectedCarYearModel")){
				selectedCarYearModel = (CarYearModels) intent.getSerializableExtra("selectedCarYearModel");
			}
			if(selectedCarBrand != null && selectedCarSeries != null){
				// Needs both brand and series; the year id is added only when a year model was
				// passed.
				selectedResultCarModel = new CarModel(0, "", selectedCarSeries.getId(), selectedCarBrand.getGroupName());
				if(selectedCarYearModel != null) selectedResultCarModel.setYear(selectedCarYearModel.getYearCotyID());
			}
		}

        tvCarModelsCount = (TextView) findViewById(R.id.tvCarModelsCount);
        llCarModelsFilterAction = (LinearLayout) findViewById(R.id.llCarModelsFilterAction);
        ivCarModelsFilterAction = (ImageView) findViewById(R.id.ivCarModelsFilterAction);
        llCarModelsFilter = (LinearLayout) findViewById(R.id.llCarModelsFilter);

        layoutA = findViewById(R.id.layoutA);
        layoutB = findViewById(R.id.layoutB);
        layoutC = findViewById(R.id.layoutC);
        layoutD = findViewById(R.id.layoutD);
        layoutE = findViewById(R.id.layoutE);
        layoutF = findViewById(R.id.layoutF);
        ((TextView) layoutA.findViewById(R.id.tvTitle)).setText("排量");
        ((TextView) layoutB.findViewById(R.id.tvTitle)).setText("变速箱");
        ((TextView) layoutC.findViewById(R.id.tvTitle)).setText("车门数");
        ((TextView) layoutD.findViewById(R.id.tvTitle)).setText("座位数");
        ((TextView) layoutE.findViewById(R.id.tvTitle)).setText("车身结构");
        ((TextView) layoutF.findViewById(R.id.tvTitle)).setText("驱动方式");

		gridViewA = (CWNoScrollGridView) layoutA.findViewById(R.id.gridView);
        // Displacement, door and seat grids get a fixed column width of 200, while the gearbox,
        // body and drive-mode grids keep the width the layout gives them.
        gridViewA.setColumnWidth(200);
        gridViewB = (CWNoScrollGridView) layoutB.findViewById(R.id.gridView);
        gridViewC = (CWNoScrollGridView) layoutC.findViewById(R.id.gridView);
        gridViewC.setColumnWidth(200);
        gridViewD = (CWNoScrollGridView) layoutD.findViewById(R.id.gridView);
        gridViewD.setColumnWidth(200);
		gridViewE = (CWNoScrollGridView) layoutE.findViewById(R.id.gridView);
        gridViewF = (CWNoScrollGridView) layoutF.findViewById(R.id.gridView);
		listView = (NoScrollListView) findViewById(R.id.listView);

		// The service must exist before loadData runs at the end of onCreate, because loadData
		// calls it directly.
		service = ServiceUtils.getService(this, CarService.class);
		
		/**
		 * 车型选择回传其他车型车款：年份
		 */
		String year = "";
		// The year text for the other-models dialog is filled only for a positive year name; a
		// missing year model or a name of 0 leaves it empty.
		if(selectedCarYearModel != null && selectedCarYearModel.getYearCotyName() > 0) year = Utils.toString(selectedCarYearModel.getYearCotyName());


        // The filter panel starts open, and the header row toggles it.
        llCarModelsFilter.setVisibility(View.VISIBLE);
        llCarModelsFilterAction.setClickable(true);
        llCarModelsFilterAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is chosen before the visibility flips, so both lines read the same old
                // state: an open panel gets down_unselected_icon and then closes, and a closed one
                // gets down_selected_icon and opens. Swapping the two lines would invert the icon.
                ivCarModelsFilterAction.setImageResource(llCarModelsFilter.getVisibility() == View.VISIBLE ? R.mipmap.down_unselected_icon : R.mipmap.down_selected_icon);
                llCarModelsFilter.setVisibility(llCarModelsFilter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        //其他车型
        carOtherTypeDialog = new CarOtherTypeDialog(ModelsModelChoiceActivity.this, "请选择其他车型", selectedCarBrand != null ? selectedCarBrand.getName() : "", selectedCarSeries != null ? selectedCarSeries.getName() : "", year, null);
        // The other-models entry is a footer row of the result list, inflated without a parent;
        // its secondary title is hidden and only the name text reacts to taps.
        layoutOtherModels = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_sub_title, null);
        ((TextView) layoutOtherModels.findViewById(R.id.tvOtherTitle)).setVisibility(View.GONE);
        tvOtherModels = (TextView) layoutOtherModels.findViewById(R.id.tvInfoName);
        tvOtherModels.setText("其他车型");
        tvOtherModels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                carOtherTypeDialog.show();
                // Opening the dialog drops any chosen model and unchecks the list, so a later
                // confirm cannot return a row picked before the user switched to another model.
                selectedCarModelsList = null;
                if(adapterG != null) adapterG.setCheckedPos(-1);
            }
        });
        // As a footer this row sits at the position just after the last data row, which is why
        // list clicks and confirm compare positions with the data size. It is added here, before
        // loadData can attach the adapter.
        listView.addFooterView(layoutOtherModels);

		// Each filter starts at 全部 (all); loadData strips that word, so the first request carries
		// empty filter values and asks for the whole year lineup.
		this.selectedPlConfig = "全部";
		this.selectedBsxConfig = "全部";
		this.selectedDoorConfig = "全部";
		this.selectedSeatConfig = "全部";
		this.selectedStructureConfig = "全部";
		this.selectedDrivingModeConfig = "全部";
		loadData();

		
		// Header titled 车型识别, with a 确认 (confirm) button whose listener validates and returns the
		// selection, and a back listener.
		new CWActivityHeaderHelper(this, true).initHeader("车型识别", true, "确认", new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Passes when no list exists yet or the checked position is below the row count;
				// -1 (nothing checked) also passes and is rejected further down.
				if(adapterG == null || adapterG.getCheckedPos() < adapterG.getData().size()) {

					// Checks run in the order brand, series, year model, year value, list row, and
					// the first failure shows a toast and leaves the activity open.
					if (selectedCarBrand == null || selectedCarBrand.getId() <= 0) {
						Utils.toast(ModelsModelChoiceActivity.this, "你没有选择品牌");
						return;
					}

					if (selectedCarSeries == null || selectedCarSeries.getId() <= 0) {
						Utils.toast(ModelsModelChoiceActivity.this, "你没有选择车系");
						return;
					}

					if (selectedCarYearModel == null) {
						Utils.toast(ModelsModelChoiceActivity.this, "请选择年款！");
						return;
					}

					if (selectedCarYearModel.getYearCotyName() <= 0) {
						Utils.toast(ModelsModelChoiceActivity.this, "请选择一个有效年款！");
						return;
					}

					// With adapterG null the position becomes -1, so the getItem call below is
					// reached only when the adapter exists.
					int position = adapterG != null ? adapterG.getCheckedPos() : -1;
					if (position < 0) {
						Utils.toast(ModelsModelChoiceActivity.this, "你没有选择车型");
						return;
					}

					CarModelsModel.CarModelsList data = adapterG.getItem(position);
					if(data == null || data.getModelID() <= 0){
						Utils.toast(ModelsModelChoiceActivity.this, "你没有选择车型");
						return;
					}
					
					// The returned model takes its id and name from the chosen row and the year
					// name as its third argument; for a year name of 2018 the group name becomes
					// "2018款".
					CarModel carModel = new CarModel(data.getModelID(), data
							.getModelName(), selectedCarYearModel.getYearCotyName());
					carModel.setSeriesId(selectedCarSeries.getId());
					carModel.setGroupName(selectedCarYearModel.getYearCotyName()+"款");

					// otherType 0 marks a model picked from this list; the caller receives brand,
					// series, model and this flag under result code 100.
					otherType = 0;
					Intent intent = new Intent();
					intent.putExtra("carBrand", selectedCarBrand);
					intent.putExtra("carSeries", selectedCarSeries);
					intent.putExtra("carModel", carModel);
					intent.putExtra("otherType", otherType);
					setResult(100, intent);
					finish();
				}
			}
		}, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back closes the screen without setting a result here.
				finish();
			}
		});
	}
	
	/**
	 * Loading dialog for the request in flight; onFinish dismisses it and sets the field back to
	 * null.
	 */
	private 
	LoadingDialog progressDialog; 
	private CarService service;
	
	private void loadData(){
		// Without a year model or series no request is sent and the grids and list are never
		// built, so adapters A to G stay null.
		if(selectedCarYearModel == null || selectedCarSeries == null) return;
		CarModelsGetModelsListRequest request = new CarModelsGetModelsListRequest();
		// The request carries the year name and the series id, not the year's id.
		request.setYear(selectedCarYearModel.getYearCotyName());
		request.setCarSeries(selectedCarSeries.getId());

		// ModelsQuery is an inner class, so it needs an enclosing request instance; a separate one
		// is created for that, and the query is then attached to request.
		CarModelsGetModelsListRequest.ModelsQuery modelsQuery = new CarModelsGetModelsListRequest().new ModelsQuery();
		// Each filter value has 全部 removed before sending, so the all choice reaches the server as
		// an empty value while a real pick, such as a gearbox name, is sent as it is.
		modelsQuery.setPl(Utils.toString(selectedPlConfig).replace("全部", ""));
		modelsQuery.setBsx(Utils.toString(selectedBsxConfig).replace("全部", ""));
		modelsQuery.setDoor(Utils.toString(selectedDoorConfig).replace("全部", ""));
		modelsQuery.setSeat(Utils.toString(selectedSeatConfig).replace("全部", ""));
		modelsQuery.setStructure(Utils.toString(selectedStructureConfig).replace("全部", ""));
		modelsQuery.setDrivingMode(Utils.toString(selectedDrivingModeConfig).replace("全部", ""));
		request.setModelsQuery(modelsQuery);

		// A dialog that cannot be cancelled covers the screen until onFinish runs.
		progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		progressDialog.show();
		service.getCarYearModelListAPP(request, new BussinessCallBack<CarModelsModel>() {

			@Override
			public void onBussinessException(int errCode, String errInfo) {
				// Server-side errors are shown in an alert, and the grids and list keep their
				// previous contents.
				Utils.alert(ModelsModelChoiceActivity.this, errInfo);
			}
			
			@Override
			public void onSuccess(ResponseInfo<CarModelsModel> responseInfo) {

				// Only the response wrapper is null-checked; the result and each config list are
				// read directly.
				if(responseInfo != null){

                    // Shows the matching count, for example 有12款车型符合要求 for 12 models.
                    tvCarModelsCount.setText("有"+responseInfo.result.getCarModelsCount() + "款车型符合要求");

					// Each config list is reduced to its names and passed with the tag of its
					// grid, in order A to F, so tag letter, grid, adapter and filter field must
					// stay aligned.
					List<String> plConfig = new ArrayList<>();
					for (int i = 0; i < responseInfo.result.getPlConfig().size(); i++) {
						plConfig.add(responseInfo.result.getPlConfig().get(i).getName());
					}
					initGridView(plConfig, "A");
					List<String> bsxConfig = new ArrayList<>();
					for (int i = 0; i < responseInfo.result.getBsxConfig().size(); i++) {
						bsxConfig.add(responseInfo.result.getBsxConfig().get(i).getName());
					}
					initGridView(bsxConfig, "B");
					List<String> doorConfig = new ArrayList<>();
					for (int i = 0; i < responseInfo.result.getDoorConfig().size(); i++) {
						doorConfig.add(responseInfo.result.getDoorConfig().get(i).getName());
					}
					initGridView(doorConfig, "C");
					List<String> seatConfig = new ArrayList<>();
					for (int i = 0; i < responseInfo.result.getSeatConfig().size(); i++) {
						seatConfig.add(responseInfo.result.getSeatConfig().get(i).getName());
					}
					initGridView(seatConfig, "D");
					List<String> structureConfig = new ArrayList<>();
					for (int i = 0; i < responseInfo.result.getStructureConfig().size(); i++) {
						structureConfig.add(responseInfo.result.getStructureConfig().get(i).getName());
					}
					initGridView(structureConfig, "E");
					List<String> drivingModeConfig = new ArrayList<>();
					for (int i = 0; i < responseInfo.result.getDrivingModeConfig().size(); i++) {
						drivingModeConfig.add(responseInfo.result.getDrivingModeConfig().get(i).getName());
					}
					initGridView(drivingModeConfig, "F");
					
					// The result list is filled last, after all six filter grids.
					initListView(responseInfo.result.getCarModelsList());
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// The null check guards against the field having been cleared already.
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});
	}

	private 
	void initGridView(List<String> list, String tag){
		// A null list is treated as empty, which later hides the grid.
		if(list == null){
			list = new ArrayList<String>();
		}

		// Tags A to F select one of six copies of the same logic, which differ only in grid,
		// adapter and filter field.
		switch (tag) {
			case "A":
				// The first call builds the adapter and its click listener; later calls keep the
				// adapter and swap its rows, so the listener is attached once.
				if(adapterA == null){
					adapterA = new CarModelsModelAdapter(ModelsModelChoiceActivity.this, R.layout.item_car_yearmodel, list);
					gridViewA.setAdapter(adapterA);
					gridViewA.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
							// Tapping the checked item clears the filter (field null, position
							// -1), and tapping another item selects it. Either way loadData runs
							// again with the new filter set and refills every grid and the list.
							if(adapterA.getCheckedPos() >= 0 && adapterA.getCheckedPos() == position){
								selectedPlConfig = null;
								adapterA.setCheckedPos(-1);
							}else{
								selectedPlConfig = adapterA.getItem(position);
								adapterA.setCheckedPos(position);
							}

							loadData();
						}
					});
				}else{
					adapterA.clear();
					adapterA.addRows(list);
					adapterA.notifyDataSetChanged();
				}
				
				// After new rows arrive, the chosen value is checked again by exact text match on
				// its first occurrence; if it no longer appears, this loop checks no row. With 全部
				// as the value, it checks a row only if the server lists that exact text.
				if(list.size() > 0 && com.beldetor.library.util.Utils.stringIsValid(selectedPlConfig)){
					for (int i = 0; i < list.size(); i++) {
						if(selectedPlConfig.equals(list.get(i))){
							adapterA.setCheckedPos(i);
							break;
						}
					}
				}

				// An empty option list hides only the grid; the section title stays visible.
				gridViewA.setVisibility(adapterA.getData().size() > 0 ? View.VISIBLE : View.GONE);
				break;
			case "B":
				if(adapterB == null){
					adapterB = new CarModelsModelAdapter(ModelsModelChoiceActivity.this, R.layout.item_car_yearmodel, list);
					gridViewB.setAdapter(adapterB);
					gridViewB.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
							// Same toggle as grid A, applied to the gearbox filter.
							if(adapterB.getCheckedPos() >= 0 && adapterB.getCheckedPos() == position){
								selectedBsxConfig = null;
								adapterB.setCheckedPos(-1);
							}else{
								selectedBsxConfig = adapterB.getItem(position);
								adapterB.setCheckedPos(position);
							}

							loadData();
						}
					});
				}else{
					adapterB.clear();
					adapterB.addRows(list);
					adapterB.notifyDataSetChanged();
				}
				
				// Same re-check as grid A, against the gearbox value.
				if(list.size() > 0 && com.beldetor.library.util.Utils.stringIsValid(selectedBsxConfig)){
					for (int i = 0; i < list.size(); i++) {
						if(selectedBsxConfig.equals(list.get(i))){
							adapterB.setCheckedPos(i);
							break;
						}
					}
				}
				
				gridViewB.setVisibility(adapterB.getData().size() > 0 ? View.VISIBLE : View.GONE);
				break;
			case "C":
				if(adapterC == null){
					adapterC = new CarModelsModelAdapter(ModelsModelChoiceActivity.this, R.layout.item_car_yearmodel, list);
					gridViewC.setAdapter(adapterC);
					gridViewC.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
							// Same toggle, applied to the door-count filter.
							if(adapterC.getCheckedPos() >= 0 && adapterC.getCheckedPos() == position){
								selectedDoorConfig = null;
								adapterC.setCheckedPos(-1);
							}else{
								selectedDoorConfig = adapterC.getItem(position);
								adapterC.setCheckedPos(position);
							}

							loadData();
						}
					});
				}else{
					adapterC.clear();
					adapterC.addRows(list);
					adapterC.notifyDataSetChanged();
				}

				if(list.size() > 0 && com.beldetor.library.util.Utils.stringIsValid(selectedDoorConfig)){
					for (int i = 0; i < list.size(); i++) {
						if(selectedDoorConfig.equals(list.get(i))){
							adapterC.setCheckedPos(i);
							break;
						}
					}
				}

				gridViewC.setVisibility(adapterC.getData().size() > 0 ? View.VISIBLE : View.GONE);
				break;
			case "D":
				if(adapterD == null){
					adapterD = new CarModelsModelAdapter(ModelsModelChoiceActivity.this, R.layout.item_car_yearmodel, list);
					gridViewD.setAdapter(adapterD);
					gridViewD.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
							// Same toggle, applied to the seat-count filter.
							if(adapterD.getCheckedPos() >= 0 && adapterD.getCheckedPos() == position){
								selectedSeatConfig = null;
								adapterD.setCheckedPos(-1);
							}else{
								selectedSeatConfig = adapterD.getItem(position);
								adapterD.setCheckedPos(position);
							}

							loadData();
						}
					});
				}else{
					adapterD.clear();
					adapterD.addRows(list);
					adapterD.notifyDataSetChanged();
				}

				if(list.size() > 0 && com.beldetor.library.util.Utils.stringIsValid(selectedSeatConfig)){
					for (int i = 0; i < list.size(); i++) {
						if(selectedSeatConfig.equals(list.get(i))){
							adapterD.setCheckedPos(i);
							break;
						}
					}
				}

				gridViewD.setVisibility(adapterD.getData().size() > 0 ? View.VISIBLE : View.GONE);
				break;
			case "E":
				if(adapterE == null){
					adapterE = new CarModelsModelAdapter(ModelsModelChoiceActivity.this, R.layout.item_car_yearmodel, list);
					gridViewE.setAdapter(adapterE);
					gridViewE.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
							// Same toggle, applied to the body-structure filter.
							if(adapterE.getCheckedPos() >= 0 && adapterE.getCheckedPos() == position){
								selectedStructureConfig = null;
								adapterE.setCheckedPos(-1);
							}else{
								selectedStructureConfig = adapterE.getItem(position);
								adapterE.setCheckedPos(position);
							}

							loadData();
						}
					});
				}else{
					adapterE.clear();
					adapterE.addRows(list);
					adapterE.notifyDataSetChanged();
				}

				if(list.size() > 0 && com.beldetor.library.util.Utils.stringIsValid(selectedStructureConfig)){
					for (int i = 0; i < list.size(); i++) {
						if(selectedStructureConfig.equals(list.get(i))){
							adapterE.setCheckedPos(i);
							break;
						}
					}
				}

				gridViewE.setVisibility(adapterE.getData().size() > 0 ? View.VISIBLE : View.GONE);
				break;
			case "F":
				if(adapterF == null){
					adapterF = new CarModelsModelAdapter(ModelsModelChoiceActivity.this, R.layout.item_car_yearmodel, list);
					gridViewF.setAdapter(adapterF);
					gridViewF.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
							// Same toggle, applied to the drive-mode filter; with F this is the
							// last of the six grids, so the list is filled right after.
							if(adapterF.getCheckedPos() >= 0 && adapterF.getCheckedPos() == position){
								selectedDrivingModeConfig = null;
								adapterF.setCheckedPos(-1);
							}else{
								selectedDrivingModeConfig = adapterF.getItem(position);
								adapterF.setCheckedPos(position);
							}

							loadData();
						}
					});
				}else{
					adapterF.clear();
					adapterF.addRows(list);
					adapterF.notifyDataSetChanged();
				}

				if(list.size() > 0 && com.beldetor.library.util.Utils.stringIsValid(selectedDrivingModeConfig)){
					for (int i = 0; i < list.size(); i++) {
						if(selectedDrivingModeConfig.equals(list.get(i))){
							adapterF.setCheckedPos(i);
							break;
						}
					}
				}

				gridViewF.setVisibility(adapterF.getData().size() > 0 ? View.VISIBLE : View.GONE);
				break;
		}
	}

	private
	void initListView(List<CarModelsModel.CarModelsList> list){
		// The list adapter and its click handler are created on the first load; later loads
		// replace the rows in place.
		if(adapterG == null){
			adapterG = new CarModelsModelResultAdapter(ModelsModelChoiceActivity.this, R.layout.item_car_modelsmodel, list);
			listView.setAdapter(adapterG);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
					// Positions at or past the row count belong to the other-models footer, whose
					// own text view handles taps, so they are ignored here.
					if(position < adapterG.getData().size()){
						selectedCarModelsList = adapterG.getItem(position);
						adapterG.setCheckedPos(position);
					}
				}
			});
		}else{
			adapterG.clear();
			adapterG.addRows(list);
			adapterG.notifyDataSetChanged();
		}

		// A saved choice is matched again after a reload by equal model id, equal key
		// configuration text, and a new name that ends with the saved name. For example, saved
		// name "1.5T" matches a new row named "2018 1.5T" with the same id and configuration. The
		// first match is checked.
		if(list.size() > 0 && selectedCarModelsList != null){
			for (int i = 0; i < list.size(); i++) {
				if(list.get(i).getModelID() == selectedCarModelsList.getModelID()
                        && Utils.toString(list.get(i).getKeyConfiguration()).equals(Utils.toString(selectedCarModelsList.getKeyConfiguration()))
						&& Utils.toString(list.get(i).getModelName()).endsWith(Utils.toString(selectedCarModelsList.getModelName()))){
					adapterG.setCheckedPos(i);
					break;
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 100 combined with result code 100 is handled; any other result is
		// ignored.
		if (requestCode == 100 && resultCode == 100) {

			// Brand, series, model and otherType are copied into fields only when their extras are
			// present.
			if(data.hasExtra("carBrand")){
				carBrand = (CWCarBrand) data.getSerializableExtra("carBrand");
			}
			if(data.hasExtra("carSeries")){
				carSeries = (CarSeries) data.getSerializableExtra("carSeries");
			}
			if(data.hasExtra("carModel")){
				carModel = (CarModel) data.getSerializableExtra("carModel");
			}
			if(data.hasExtra("otherType")){
				otherType = data.getIntExtra("otherType", 0);
			}
            // The same intent is passed on to this activity's caller under result code 100 and
            // this screen closes, so the caller receives the other-model result as it came back.
            setResult(100, data);
			finish();
		}
	}
}
