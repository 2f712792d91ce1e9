/*
 * Lets the user pick a province from a four-column grid and saves it as their dealer province on
 * the server. bindView reads an optional current province name from the Intent, builds the views,
 * loads the province list and sets the header. The load shortens each province name by removing
 * administrative suffixes, then preselects the entry that matches the passed name. The switch
 * button sends the checked province's code. On a positive reply it stores that province as JSON in
 * shared preferences, sets RESULT_OK and closes.
 */
package com.beldetor.business.activity.auction;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.adapter.auction.CWAuctionProvinceAdapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.PublicProvinceGetByIdRequest;
import com.beldetor.business.dto.auction.ZcProvinceIDSubRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.user.CWAddress;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWAuctionProvinceActivity extends CWCommonBaseActivity {

    private RecyclerView recyclerView;
    private CWAuctionProvinceAdapter adapter;

    private TextView tvOk;
    private TextView tvRest;

    private DynamicBox box;

    private CWAuctionService service;
    private CWUserInfoService userInfoService;
    private String provinceName;

    /**
     * Created on the first switch and reused for later attempts.
     */
    private CWParamsRequest<ZcProvinceIDSubRequest> zcProvinceIdRequest;
    private ZcProvinceIDSubRequest zcProvinceIdSubRequest;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_province;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindView() {
        Intent intent = getIntent();
        // Without this extra provinceName stays null, and no grid item is preselected.
        if (intent != null && intent.hasExtra("provinceName")) {
            provinceName = intent.getStringExtra("provinceName");
        }

        //初始化view
        initView();

        //加载数据
        loadData(EnumConst.FreshActionType.NONE);

        //设置页面header
        CWActivityHeaderHelper header = new CWActivityHeaderHelper(this);
        header.initHeader("省份切换", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userId = account != null ? account.getUserID() : 0;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //region 初始化view
    private void initView() {
        //初始化Service
        service = ServiceUtils.getService(this, CWAuctionService.class);
        userInfoService = ServiceUtils.getService(this, CWUserInfoService.class);
        //用户id
        userId = account != null ? account.getUserID() : 0;
        //初始化加载框
        progressDialog = Utils.createProgressDialog(context, "加载中...");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvOk = (TextView) findViewById(R.id.tvOk);
        tvRest = (TextView) findViewById(R.id.tvRest);

        tvRest.setText("取消");
        tvRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvOk.setText("切换");
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getChecked supplies the selected province. updateProvince treats null as
                // "nothing selected" and shows an alert.
                updateProvince(adapter.getChecked());

            }
        });

        //初始化盒子
        box = new DynamicBox(this, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                // A retry from the box uses NONE, so the loading dialog appears again.
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        //初始化recyclerView
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new CWAuctionProvinceAdapter(new ArrayList<CWAddress>(), context);
        recyclerView.setAdapter(adapter);
        //点击事件处理
        adapter.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside the current data are ignored, so a stale click cannot select a
                // missing row.
                if (position >= 0 && position < adapter.getDatas().size()) {
                    adapter.setChecked(position);
                }
            }
        });
    }
    //endregion

    //region 加载数据
    private void loadData(EnumConst.FreshActionType freshActionType) {

        if (freshActionType == EnumConst.FreshActionType.NONE || freshActionType == EnumConst.FreshActionType.REFRESH) {

            if (freshActionType == EnumConst.FreshActionType.NONE) {
                //初始化加载，显示加载框
                if (progressDialog == null)
                    progressDialog = Utils.createProgressDialog(context, "加载中...");

                if (!progressDialog.isShowing())
                    progressDialog.show();

            } else if (freshActionType == EnumConst.FreshActionType.REFRESH) {
            }
        }


        //排除全国
        PublicProvinceGetByIdRequest request = new PublicProvinceGetByIdRequest();
        request.setIsPaiChuQuanGuo(1);
        userInfoService.getProvince(request, new BussinessCallBack<List<CWAddress>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWAddress>> responseInfo) {

                // Clearing first makes a reload replace the list. An empty or failed response
                // leaves the grid empty.
                adapter.getDatas().clear();

                int checkIndex = -1;
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    int index = 0;
                    for (CWAddress item : responseInfo.result) {
                        String name = Utils.toString(item.getName());
                        // Longer suffixes are removed before the bare "自治区". For example,
                        // "广西壮族自治区" becomes "广西"; if "自治区" went first, "广西壮族" would remain.
                        name = name.replace("壮族自治区", "");
                        name = name.replace("回族自治区", "");
                        name = name.replace("维吾尔自治区", "");
                        name = name.replace("特别行政区", "");
                        name = name.replace("自治区", "");
                        item.setName(name);


                        // The match uses the shortened name and a contains test. Each hit
                        // overwrites checkIndex, so the last matching province is the one
                        // selected.
                        if (Utils.stringIsValid(provinceName) && Utils.toString(item.getName()).contains(provinceName))
                            checkIndex = index;
                        index++;
                    }

                    adapter.getDatas().addAll(responseInfo.result);
                }
                adapter.notifyDataSetChanged();



                // The selection is applied after notifyDataSetChanged, so it refers to the rows
                // just loaded.
                if (checkIndex >= 0)
                    adapter.setChecked(checkIndex);
            }

            @Override
            public void onBussinessException(int code, String error) {
                Utils.toast(CWAuctionProvinceActivity.this, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // 完成请求
                box.show(adapter.getDatas().size(), false, false);

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });


    }
    //endregion

    protected void updateProvince(CWAddress item) {
        if (item == null) {
            Utils.alert(CWAuctionProvinceActivity.this, "亲，请先选择切换的省份！");
            return;
        }

        // The loading dialog is reused for the switch, with its message changed.
        progressDialog.setMessage("切换中...");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        if (zcProvinceIdSubRequest == null)
            zcProvinceIdSubRequest = new ZcProvinceIDSubRequest();

        if (zcProvinceIdRequest == null)
            zcProvinceIdRequest = new CWParamsRequest<>();

        zcProvinceIdRequest.setParam(zcProvinceIdSubRequest);
        // The param is set again each time because the same request objects are reused. The
        // province code is sent as the ID.
        zcProvinceIdSubRequest.setZcProvinceID(item.getCode());
        service.userDealerZcProvinceIDUpdate(zcProvinceIdRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // Only a positive integer counts as success. A null result or one of 0 or less
                // shows the failure alert, and the screen stays open.
                if (responseInfo != null && responseInfo.result != null && responseInfo.result > 0) {//修改成功
                    // The whole selected CWAddress is saved as JSON under "Province_Change" before
                    // returning RESULT_OK to the caller.
                    CWSharedPreferencesUtils.putValue(CWAuctionProvinceActivity.this, "Province_Change", JSON.toJSONString(item));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Utils.alert(CWAuctionProvinceActivity.this, "亲，切换省份失败！");
                }
            }

            @Override
            public void onBussinessException(int code, String error) {
                Utils.alert(CWAuctionProvinceActivity.this, Utils.toString(error));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }
}
