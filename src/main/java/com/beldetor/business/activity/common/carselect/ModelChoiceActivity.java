/*
 * Shows the model years of one car series in a grid and, for the selected year, its remark and
 * photos in a list below. onCreate reads the brand and series from the Intent, sizes the photos
 * and calls loadData. The server callback in loadData fills the grid, appends an entry for typing
 * another model and selects position 0 through initListView. Confirm passes brand, series and year
 * on to ModelsModelChoiceActivity, and a result 100 from there is sent up as this activity's own
 * result 100. The CarOtherTypeDialog confirm sets that result here directly.
 */
package com.beldetor.business.activity.common.carselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWBaseActivity;
import com.beldetor.business.adapter.CarYearModelsAdapter;
import com.beldetor.business.adapter.ImageAdapter;
import com.beldetor.business.dto.models.YearModelListRequest;
import com.beldetor.business.entity.CarYearModels;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.entity.common.ImageInfo;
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

public class ModelChoiceActivity extends CWBaseActivity implements AdapterView.OnItemClickListener {
    private CWCarBrand selectedCarBrand;
    private CarSeries selectedCarSeries;
    private CarModel selectedResultCarModel;
    /**
     * Item currently picked in the grid, set by initListView and read by the confirm button; it is
     * null until the first load or click.
     */
    private CarYearModels selectedCarYearModel;

    private CWNoScrollGridView gridViewModel;
    private CarYearModelsAdapter carModelAdapter;

    private LinearLayout llIntro;
    private TextView tvIntro;
    private LinearLayout llListViewPhoto;
    private NoScrollListView listViewPhoto;

    private CarService service;
    private LoadingDialog progressDialog;
    private CarOtherTypeDialog carOtherTypeDialog;

    private ImageAdapter adapter;
    /**
     * Photo size in pixels, computed once in onCreate and handed to each new ImageAdapter.
     */
    private int imgWidth = 0;
    private int imgHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modelchoice);

        Intent intent = getIntent();
        if (intent != null) {
            // Both brand and series are needed: onCreate calls getName on each and loadData sends
            // the series id.
            if (intent.hasExtra("selectedCarBrand")) {
                selectedCarBrand = (CWCarBrand) intent.getSerializableExtra("selectedCarBrand");
            }
            if (intent.hasExtra("selectedCarSeries")) {
                selectedCarSeries = (CarSeries) intent.getSerializableExtra("selectedCarSeries");
            }

            if (selectedCarBrand != null && selectedCarSeries != null) {
                selectedResultCarModel = new CarModel(0, "", selectedCarSeries.getId(), selectedCarBrand.getName());
            }
        }

        gridViewModel = (CWNoScrollGridView) findViewById(R.id.gridViewModel);
        llIntro = (LinearLayout) findViewById(R.id.llIntro);
        tvIntro = (TextView) findViewById(R.id.tvIntro);
        llListViewPhoto = (LinearLayout) findViewById(R.id.llListViewPhoto);
        listViewPhoto = (NoScrollListView) findViewById(R.id.listViewPhoto);

        llIntro.setVisibility(View.GONE);
        llListViewPhoto.setVisibility(View.GONE);

        service = ServiceUtils.getService(this, CarService.class);

        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();//屏幕宽度
        // Example: a 1080 px wide screen gives a width of 1050 and a height of ceil(1050 / 1.33) =
        // ceil(789.47) = 790.
        imgWidth = screenWidth - 30;
        imgHeight = (int) Math.ceil(((double) imgWidth) / 1.33);

        new CWActivityHeaderHelper(this, true).initHeader("年款识别", true, "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until loadData's callback has run initListView, so a tap before the list
                // arrives only shows a toast.
                if (selectedCarYearModel == null) {
                    Utils.toast(ModelChoiceActivity.this, "请选择年款！");
                    return;
                }
                // The other-model entry is built with -1 markers, so picking it cannot be
                // confirmed here; the dialog handles that case instead.
                if (selectedCarYearModel.getYearCotyName() <= 0) {
                    Utils.toast(ModelChoiceActivity.this, "请选择一个有效年款！");
                    return;
                }
                Intent intent = new Intent(ModelChoiceActivity.this, ModelsModelChoiceActivity.class);
                intent.putExtra("selectedCarBrand", selectedCarBrand);
                intent.putExtra("selectedCarSeries", selectedCarSeries);
                intent.putExtra("selectedCarYearModel", selectedCarYearModel);
                // Request code 100 ties the reply to onActivityResult below.
                startActivityForResult(intent, 100);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Prefilled with the brand and series names, leaving year and model for the user;
        // initListView shows it when the other-model entry is picked.
        carOtherTypeDialog = new CarOtherTypeDialog(this, "请选择其他车型", selectedCarBrand.getName(), selectedCarSeries.getName(), null, null);

        loadData();
    }

    //加载年款列表
    private void loadData() {
        // The first call creates the adapter and registers this activity as the click listener;
        // later calls only empty the existing grid.
        if (carModelAdapter == null) {
            carModelAdapter = new CarYearModelsAdapter(this, R.layout.item_car_yearmodel, new ArrayList<CarYearModels>());
            gridViewModel.setAdapter(carModelAdapter);
            gridViewModel.setOnItemClickListener(this);
        } else {
            carModelAdapter.clear();
            carModelAdapter.notifyDataSetChanged();
        }

        // The loading dialog cannot be cancelled and stays up until onFinish dismisses it and
        // clears the field.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        progressDialog.show();
        YearModelListRequest request = new YearModelListRequest();
        request.setSeriesID(selectedCarSeries.getId());
        service.getCarYearModelListAPP(request, new BussinessCallBack<List<CarYearModels>>() {
                    @Override
                    public void onBussinessException(int code, String msg) {
                        Utils.alert(ModelChoiceActivity.this, msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<List<CarYearModels>> responseInfo) {
                        // Cleared again so the grid holds only this response plus the trailing
                        // entry.
                        carModelAdapter.clear();
                        if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                            carModelAdapter.addRows(responseInfo.result);
                            //默认选中第一项
                            carModelAdapter.setCheckedPos(0, false);
                        }
                        //末尾追加“其他车型”项
                        CarYearModels item = new CarYearModels(-1, -1, "", new String[0], selectedCarSeries.getId(), "");
                        // Added even when the response is empty, so the grid always ends with the
                        // entry that opens CarOtherTypeDialog.
                        carModelAdapter.addRow(item);
                        carModelAdapter.notifyDataSetChanged();
                        // Selects the first item; with an empty response that is the other-model
                        // entry, so the dialog opens at once.
                        initListView(0);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                }
        );
    }

    /**
     * Makes the item at position the selection and highlights it, then either fills the remark and
     * photo list or, for the entry whose id and year name are both -1, hides the detail area and
     * opens the dialog. When getItem gives null, the detail area is simply hidden.
     */
    private void initListView(int position) {
        selectedCarYearModel = carModelAdapter.getItem(position);
        if (selectedCarYearModel != null) {
            if (selectedCarYearModel.getYearCotyID() == -1 && selectedCarYearModel.getYearCotyName() == -1) {
                tvIntro.setText("");
                // The photo adapter is created by whichever branch runs first, then reused and
                // cleared on later calls.
                if (adapter == null) {
                    adapter = new ImageAdapter(this, R.layout.item_carimage_info, new ArrayList<ImageInfo>());
                    //设置默认车图
                    adapter.setDefAddPhoto(R.mipmap.icon_logo_photo);
                    adapter.setImgLayoutParams(imgWidth, imgHeight);
                    listViewPhoto.setAdapter(adapter);
                } else {
                    adapter.clear();
                }
                llIntro.setVisibility(View.GONE);
                llListViewPhoto.setVisibility(View.GONE);
                carModelAdapter.setCheckedPos(position);
                carModelAdapter.notifyDataSetChanged();
                adapter.setDefAddPhoto(R.mipmap.icon_logo_photo);
                adapter.notifyDataSetChanged();

                carOtherTypeDialog.show();
            } else {
                // The remark sits behind a fixed prefix, shown in llIntro only for real year
                // entries.
                tvIntro.setText("特点描述：" + Utils.toString(selectedCarYearModel.getRemark()));
                if (adapter == null) {
                    adapter = new ImageAdapter(this, R.layout.item_carimage_info, new ArrayList<ImageInfo>());
                    //设置默认车图
                    adapter.setDefAddPhoto(R.mipmap.icon_logo_photo);
                    adapter.setImgLayoutParams(imgWidth, imgHeight);
                    listViewPhoto.setAdapter(adapter);
                } else {
                    adapter.clear();
                }
                // Each image string becomes one ImageInfo row; a null array leaves the list empty
                // but still visible.
                if (selectedCarYearModel.getYearCotyImageList() != null) {
                    for (int i = 0; i < selectedCarYearModel.getYearCotyImageList().length; i++) {
                        ImageInfo item = new ImageInfo("", false, Utils.toString(selectedCarYearModel.getYearCotyImageList()[i]));
                        adapter.addRow(item);
                    }
                }
                llIntro.setVisibility(View.VISIBLE);
                llListViewPhoto.setVisibility(View.VISIBLE);
                carModelAdapter.setCheckedPos(position);
                carModelAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
        } else {
            llIntro.setVisibility(View.GONE);
            llListViewPhoto.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        initListView(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100. The brand, series, model and otherType extras are stored in the
        // fields of those names. The same Intent is then passed up unchanged as result 100, so
        // each earlier screen in the chain can do the same.
        if (requestCode == 100 && resultCode == 100) {
            if (data.hasExtra("carBrand")) {
                carBrand = (CWCarBrand) data.getSerializableExtra("carBrand");
            }
            if (data.hasExtra("carSeries")) {
                carSeries = (CarSeries) data.getSerializableExtra("carSeries");
            }
            if (data.hasExtra("carModel")) {
                carModel = (CarModel) data.getSerializableExtra("carModel");
            }
            if (data.hasExtra("otherType")) {
                otherType = data.getIntExtra("otherType", 0);
            }
            setResult(100, data);
            finish();
        }
    }
}
