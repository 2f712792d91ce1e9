/*
 * Lists the series of one car brand, grouped under header rows, and sends a picked series on to
 * ModelChoiceActivity. onCreate reads the brand and an optional earlier series, builds the dialog
 * for typing another series and adds a footer that opens it; loadData then asks CommonInfoHelper
 * for the groups. A result 100 from ModelChoiceActivity is stored and passed up as this activity's
 * result 100. The dialog's own confirm sets result 100 here directly and finishes this activity.
 */
package com.beldetor.business.activity.common.carselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWBaseActivity;
import com.beldetor.business.adapter.CarSeriesAdapter;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.entity.common.CarSeriesGroup;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class SeriesChoiceActivity extends CWBaseActivity implements AdapterView.OnItemClickListener {
    private CWCarBrand selectedCarBrand;
    /**
     * A series with only the brand filled in, which nothing else in this class reads.
     */
    private CarSeries selectedResultCarSeries;
    /**
     * Series picked on an earlier visit; used only to preselect and scroll to its row.
     */
    private CarSeries selectedCarSeries;

    private ListView listView;
    private CarSeriesAdapter carSeriesAdapter;

    private LinearLayout layoutOtherSeries;
    private TextView tvOtherSeries;

    private CarOtherTypeDialog carOtherTypeDialog;

    private CommonInfoHelper commonInfoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serieschoice);

        Intent intent = getIntent();
        if (intent != null) {

            if (intent.hasExtra("selectedCarBrand")) {
                selectedCarBrand = (CWCarBrand) intent.getSerializableExtra("selectedCarBrand");
            }
            if (intent.hasExtra("selectedCarSeries")) {
                selectedCarSeries = (CarSeries) intent.getSerializableExtra("selectedCarSeries");
            }

            if (selectedCarBrand != null) {
                selectedResultCarSeries = new CarSeries(0, "", selectedCarBrand.getId(), selectedCarBrand.getName());
            }
        }

        commonInfoHelper = new CommonInfoHelper(this);

        listView = (ListView) findViewById(R.id.listView);
        new CWActivityHeaderHelper(this, true).initHeader("车系", true, "", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only the brand is prefilled; series, year and model are left for the user to type.
        carOtherTypeDialog = new CarOtherTypeDialog(this, "请选择其他车系", selectedCarBrand.getName(), null, null, null);

        //其他车系
        layoutOtherSeries = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_sub_title, null);
        tvOtherSeries = (TextView) layoutOtherSeries.findViewById(R.id.tvInfoName);
        tvOtherSeries.setText("其他车系");
        // Clicks on the footer reach the dialog through this text listener rather than through
        // onItemClick.
        tvOtherSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carOtherTypeDialog.show();
            }
        });
        // As a footer, its position lies past the adapter's items, so the range check in
        // onItemClick skips it.
        listView.addFooterView(layoutOtherSeries);//添加底部布局

        loadData();
    }

    //加载车系列表
    private void loadData() {
        // The first call creates the adapter and registers the click listener; later calls only
        // empty the existing list.
        if (carSeriesAdapter == null) {
            carSeriesAdapter = new CarSeriesAdapter(this, R.layout.item_car_series, new ArrayList<CarSeries>());
            listView.setAdapter(carSeriesAdapter);
            listView.setOnItemClickListener(this);
        } else {
            carSeriesAdapter.clear();
            carSeriesAdapter.notifyDataSetChanged();
        }

        commonInfoHelper.getCarSeries(selectedCarBrand.getId(), selectedCarBrand.getName(),
                new CommonInfoHelper.CommonCallback<List<CarSeriesGroup>>() {
                    @Override
                    public void report(ResponseInfo<List<CarSeriesGroup>> responseInfo) {
                        if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                            for (CarSeriesGroup carSeriesGroup : responseInfo.result) {
                                // Group header row with id 0 and the group name; onItemClick
                                // ignores it because only ids above 0 are opened.
                                carSeriesAdapter.addRow(new CarSeries(0, null, carSeriesGroup.getBrandId(), carSeriesGroup.getGroupName()));//车系组
                                List<CarSeries> carSeriesList = carSeriesGroup.getValues();
                                if (Utils.listIsValid(carSeriesList)) {
                                    for (CarSeries series : carSeriesList) {
                                        carSeriesAdapter.addRow(series);
                                        // Ids of 0 or less never match. Example: with the header
                                        // at row 0 and the matching series added as row 3,
                                        // getCount() - 1 = 3 is checked and scrolled to.
                                        if (selectedCarSeries != null && selectedCarSeries.getId() > 0 && selectedCarSeries.getId() == series.getId()) {
                                            carSeriesAdapter.setCheckedPos(carSeriesAdapter.getCount() - 1, false);
                                            listView.smoothScrollToPosition(carSeriesAdapter.getCheckedPos());
                                        }
                                    }
                                }
                            }
                            // Refreshes the list only when groups arrived; an empty or null
                            // response leaves it empty with just the footer.
                            carSeriesAdapter.notifyDataSetChanged();
                        }
                    }
                }
        );
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (position < carSeriesAdapter.getCount()) {
            CarSeries carSeries = carSeriesAdapter.getItem(position);
            // Skips group header rows, which carry id 0.
            if (carSeries.getId() > 0) {
                carSeriesAdapter.setCheckedPos(position);

                Intent intent = new Intent(this, ModelChoiceActivity.class);
                intent.putExtra("selectedCarBrand", selectedCarBrand);
                intent.putExtra("selectedCarSeries", carSeries);
                // Request code 100 ties the reply to onActivityResult below.
                startActivityForResult(intent, 100);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100. The brand, series, model and otherType extras are copied into
        // the fields of those names. The Intent is then forwarded unchanged as this screen's
        // result 100 before it finishes.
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
