/*
 * Lists provinces with auction sessions from PriceService in a pull-to-refresh list and, on a tap,
 * opens the auction session screen for that province's cities and session date. initData gets the
 * service, creates the progress dialog and sets the header. bindView wires XRefreshView, the
 * adapter and DynamicBox, shows the dialog and makes the first load. Each successful, non-empty
 * load replaces the whole list, while pulling up for more only stops the footer.
 */
package com.beldetor.business.fragment.auction;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionSessionActivity;
import com.beldetor.business.adapter.auction.CWProvinceSelectAdapter;
import com.beldetor.business.entity.auction.CWAuctionSessionProvinceCar;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.view.CustomFooterView;
import com.beldetor.business.webapi.common.PriceService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.xrefreshview.XRefreshView;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CWProvinceSelectFragment extends CWCommontBaseFragment implements AdapterView.OnItemClickListener {

    private PriceService service;

    private DynamicBox box;

    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private CWProvinceSelectAdapter sessionListAdapter;
    /**
     * Shared with the adapter; loads clear and refill it through adapter.getDatas().
     */
    private List<CWAuctionSessionProvinceCar> auctionSessionProvinceCars = new ArrayList<>();


    @Override
    protected int getContentView() {
        return R.layout.cw_activity_session_list;
    }

    @Override
    protected void initData() {
        service = ServiceUtils.getService(context, PriceService.class);

        // Created here so bindView can show it and every load's onFinish can dismiss it.
        progressDialog = Utils.createProgressDialog(context, "加载中...");

        new CWActivityHeaderHelper(context).initHeader("省份选择", false);
    }

    @Override
    protected void bindView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        xRefreshView.setPinnedTime(800);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // Pull-up is allowed but never starts by itself; onLoadMore only stops it.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);

        sessionListAdapter = new CWProvinceSelectAdapter(context, auctionSessionProvinceCars);
        recyclerView.setAdapter(sessionListAdapter);
        sessionListAdapter.setOnItemClick(this);

        sessionListAdapter.setCustomLoadMoreView(new CustomFooterView(context));

        progressDialog.show();

        // The retry click shows the loading layout and reloads the whole list.
        box = new DynamicBox(context, xRefreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                loadData();
            }
        });

        loadData();
    }

    XRefreshView.SimpleXRefreshListener xRefreshViewListener = new XRefreshView.SimpleXRefreshListener() {
        @Override
        public void onRefresh(boolean b) {
            loadData();
        }

        @Override
        public void onLoadMore(boolean b) {
            // No paging: the footer is stopped right away.
            xRefreshView.stopLoadMore();
        }
    };

    private void loadData() {

        service.geAuctionSessionProvinceCarGetV2(new BussinessCallBack<List<CWAuctionSessionProvinceCar>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                Utils.toast(context, errorMsg);
                // Existing rows are kept and box is shown with their count.
                box.show(sessionListAdapter.getDatas().size(), false, true);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWAuctionSessionProvinceCar>> responseInfo) {
                // Only a non-empty result replaces the rows; a null or empty one leaves the old
                // rows in the adapter while box is shown with a count of 0.
                if (responseInfo.result != null && Utils.listIsValid(responseInfo.result)) {
                    sessionListAdapter.getDatas().clear();
                    sessionListAdapter.addAllData(responseInfo.result);
                    sessionListAdapter.notifyDataSetChanged();

                    box.show(responseInfo.result.size(), false, false);
                } else {
                    box.show(0, false, false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs whatever the outcome, ending both the pull-to-refresh and the progress
                // dialog.
                xRefreshView.stopRefresh();

                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {// 根据代码跳转

        List<CWCityALLByAuctionPlace> cities = new ArrayList<>();
        CWAuctionSessionProvinceCar car = sessionListAdapter.getDatas().get(position);
        // Cities are built only when the ID and name lists are both non-empty and the same size,
        // paired by index; IDs [1, 5] with names [A, B] give two selected cities. Otherwise the
        // list stays empty.
        if (Utils.listIsValid(car.getCityIDList()) && Utils.listIsValid(car.getCityNameList()) && car.getCityNameList().size() == car.getCityIDList().size()) {
            for (int i = 0; i < car.getCityIDList().size(); i++) {
                CWCityALLByAuctionPlace city = new CWCityALLByAuctionPlace();
                city.setCode(car.getCityIDList().get(i));
                city.setName(car.getCityNameList().get(i));
                city.setSelected(true);
                cities.add(city);
            }
        }
        Intent intent = new Intent(context, CWAuctionSessionActivity.class);
        // The raw ID list is sent even when no city objects could be built.
        intent.putIntegerArrayListExtra("cityList", car.getCityIDList());
        // The cast works because ArrayList implements Serializable.
        intent.putExtra("SelectedCities", (Serializable) cities);
        intent.putExtra("sessionDate", car.getSessionDate());
        startActivity(intent);
    }
}
