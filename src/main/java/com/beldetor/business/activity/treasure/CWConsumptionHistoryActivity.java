/*
 * Shows the account's product order history: a total amount, an unpaid order count and a list of
 * products, fetched in one request of up to 100 rows. The base class calls getContentView and
 * bindView. bindView runs initView, which attaches the adapter and starts getHistoryData.
 * onRestart clears the rows and fetches again, so returning to the screen shows fresh data.
 * Tapping a row opens a screen chosen by its product number or its service order URL.
 */
package com.beldetor.business.activity.treasure;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.home.CWToolServiceActivity;
import com.beldetor.business.activity.tool.anjiwuliu.CWLogisticsActivity;
import com.beldetor.business.activity.tool.weibao.CWWeibaoHistoryActivity;
import com.beldetor.business.adapter.treasure.ConsumptionHistoryAdapter;
import com.beldetor.business.dto.treasure.MyHistoryRequest;
import com.beldetor.business.entity.treasure.MyHistoryData;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.common.PersonalService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录
 */
public class CWConsumptionHistoryActivity extends CWCommonBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private List<MyHistoryData.ProductList> list = new ArrayList<>();
    private ConsumptionHistoryAdapter adapter;

    private ListView lvList;
    private PersonalService service;
    private TextView tvTotalAmount, tvOrderNum;
    private MyHistoryRequest request;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_consumption_history;
    }

    @Override
    protected void bindView() {
        initView();

        new CWActivityHeaderHelper(this).initHeader("消费历史记录", true);
    }

    /**
     * Left empty; loading starts from initView instead.
     */
    @Override
    protected void initData() {

    }

    private void initView() {
        lvList = (ListView) findViewById(R.id.lvList);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        tvOrderNum = (TextView) findViewById(R.id.tvOrderNum);

        service = ServiceUtils.getService(this, PersonalService.class);

        adapter = new ConsumptionHistoryAdapter(this, R.layout.item_consumption_history, list);
        lvList.setAdapter(adapter);

        // The fetch starts only after the adapter is attached, so onSuccess always has an adapter
        // to add rows to.
        getHistoryData();

        lvList.setOnItemClickListener(this);
    }

    private void getHistoryData() {
        // progressDialog is inherited; it is created on the first call only and reused by every
        // reload from onRestart.
        if (progressDialog == null) progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        progressDialog.show();

        // Built once with page 1 and size 100; reloads reuse it unchanged, so at most the first
        // 100 entries are ever requested.
        if (request == null) {
            request = new MyHistoryRequest();
            request.setMemberShipID(String.valueOf(account.getBeldetorPersonMerchantID()));
            request.setPageSize(100);
            request.setPageNo(1);
        }

        service.getProductOrderHistoryList(request, new BussinessCallBack<MyHistoryData>() {
            @Override
            public void onBussinessException(int errorNo, String errorMessage) {
                // An error only shows a toast; the rows stay as they were and onFinish still
                // closes the dialog.
                Utils.toast(context, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<MyHistoryData> responseInfo) {
                MyHistoryData result = responseInfo.result;
                if (result != null) {
                    setTextVal(result);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissing here closes the dialog after both success and error.
                progressDialog.dismiss();
            }
        });
    }

    private void setTextVal(MyHistoryData result) {
        tvTotalAmount.setText(Utils.floatIsNull(result.getTotalAmount()));
        tvOrderNum.setText(Utils.floatIsNull(result.getTotalNotPayOrderNum()));
        // The image URL is set before the rows are added and notifyDataSetChanged runs, so it is
        // in place when the rows render.
        adapter.setImgUrl(Utils.isNull(result.getImgUrl()));
        if (result.getProductList() != null) {
            // addRows appends, so a reload would repeat rows unless onRestart clears the adapter
            // first.
            adapter.addRows(result.getProductList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing comes before the refetch because setTextVal only appends.
        adapter.clear();
        getHistoryData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Product number "2" opens one history screen and "3" opens the logistics screen. Any
        // other row opens CWToolServiceActivity with its service order URL as the "url" extra, but
        // only when that URL passes stringIsValid. A row that matches none of these does nothing.
        if ("2".equals(Utils.isNull(adapter.getItem(position).getProductNo()))) {
            Utils.startActivity(this, CWWeibaoHistoryActivity.class);
        } else if ("3".equals(Utils.isNull(adapter.getItem(position).getProductNo()))) {
            Utils.startActivity(this, CWLogisticsActivity.class);
        } else if (Utils.stringIsValid(adapter.getItem(position).getServicesOrderUrl())) {
            Intent intent = new Intent(this, CWToolServiceActivity.class);
            intent.putExtra("url", adapter.getItem(position).getServicesOrderUrl());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
    }
}
