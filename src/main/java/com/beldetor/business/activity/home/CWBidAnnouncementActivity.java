/*
 * Shows the bid announcement screen: a horizontal row of date chips above a list of auction
 * sessions for the user's chosen cities and date, both loaded in one PriceService call. bindView
 * creates the service, header, views and adapters, then loads. Every reload (pull-to-refresh,
 * retry, a date tap, a city pick or a result for request 204) goes through loadData. loadData
 * sends the city IDs from UserHelper and the current sessionDate. The response decides which chip
 * is checked and resets sessionDate to match. Tapping a session opens one of three detail screens,
 * chosen by its session and auction type.
 */
package com.beldetor.business.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehicleActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.activity.auction.CWXXAuctionDetailActivity;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.home.CWSessionHallShortGetListRequest;
import com.beldetor.business.entity.home.CWSessionHallShort;
import com.beldetor.business.entity.home.CWSessionHallShortSession;
import com.beldetor.business.entity.home.CWSessionHallShortTimeFilter;
import com.beldetor.business.fragment.auction.CWProvinceCityFragment;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.common.PriceService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

//竞价公告
public class CWBidAnnouncementActivity extends CWCommonBaseActivity {

    private RecyclerView rvFilterDate;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DynamicBox dynamicBox;

    private BaseQuickAdapter<CWSessionHallShortTimeFilter, BaseViewHolder> rvFilterDateAdapter;
    private BaseQuickAdapter<CWSessionHallShortSession, BaseViewHolder> adapter;

    private PriceService priceService;
    private CWActivityHeaderHelper headerHelper;
    private CWProvinceCityFragment provinceCityFragment;

    /**
     * Starts null; set by a chip tap and then reset from the chip the server marks checked, or set
     * back to null when no chip is checked.
     */
    public String sessionDate;

    /**
     * Key that links the custom empty view registered in initAdapter to the showCustomView call in
     * onFinish.
     */
    private final String TAG_LIST_NO_DATA = "listNoData";

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_bid_announcement;
    }

    @Override
    protected void onInsetsChanged(View view, Insets insets) {
        // The top inset is not applied here; status bar spacing goes on vRootBox in initData
        // through updateStatusBarPadding.
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    @Override
    protected void initData() {
        //更改状态栏
        View vRootBox = findViewById(R.id.vRootBox);
        updateStatusBarPadding(vRootBox);

        //设置导航栏
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true);
    }


    @Override
    protected void bindView() {
        // The service must exist before loadData runs at the end of this method. setTitle must
        // also run before setCityName, because it creates headerHelper.
        priceService = ServiceUtils.getService(context, PriceService.class);

        //设置标题
        setTitle();
        //初始化
        initView();
        //显示城市名
        setCityName();
        //加载数据
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful result for request 204, the list is reloaded and the header city text
        // refreshed from UserHelper.
        if (requestCode == 204 && resultCode == Activity.RESULT_OK) {
            loadData();
            setCityName();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a picker that may still be showing can throw while the activity is being
        // destroyed; the exception is printed and the reference dropped.
        try {
            if (provinceCityFragment != null) {
                provinceCityFragment.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        provinceCityFragment = null;
    }

    /***
     * 初始化View
     */
    private void initView() {
        rvFilterDate = findViewById(R.id.rvFilterDate);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        //初始化适配器
        initAdapter();
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        headerHelper = new CWActivityHeaderHelper(this);
        //非丰田定制时右侧显示默认城市
        if (CustomizedConfigHelp.isFengtianCustomization(context)) {
            headerHelper.initHeader("竞价公告", true);
        } else {
            headerHelper.initHeader("竞价公告", true, "上海", null);
        }

        //配置标题
        View layoutTitle = findViewById(R.id.layoutTitle);
        layoutTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        View vTitleBack = findViewById(R.id.ivTitleBack);
        vTitleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        TextView tvRightTitle = headerHelper.getRightTextView();
        tvRightTitle.setTextColor(ContextCompat.getColor(context, R.color.subtitle_button_icontxt));
        tvRightTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 5));
        tvRightTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.cw_icon_select_bottom, 0);
        // Each tap dismisses any picker already open and shows a new one. On selection it closes
        // the picker, reloads and updates the city label; both reload steps read the cities from
        // UserHelper, not from the list passed to the listener.
        tvRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (provinceCityFragment != null) {
                        provinceCityFragment.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                provinceCityFragment = null;
                provinceCityFragment = CWProvinceCityFragment.newInstance();
                provinceCityFragment.setListener(list -> {
                    try {
                        if (provinceCityFragment != null) {
                            provinceCityFragment.dismiss();
                        }
                    } catch (Exception ignore) {
                    }
                    provinceCityFragment = null;
                    loadData();
                    setCityName();
                });
                provinceCityFragment.show(getSupportFragmentManager(), "CWProvinceCityFragment");
            }
        });

        View tvTitleBottomLine = findViewById(R.id.tvTitleBottomLine);
        tvTitleBottomLine.setVisibility(View.GONE);
    }

    //初始化适配器
    private void initAdapter() {

        // 创建一个 LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        // 设置 RecyclerView 的布局管理器
        rvFilterDate.setLayoutManager(layoutManager);
        // 设置等间距
        rvFilterDate.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //每个格子都设一个右边的间距
                outRect.right = DisplayUtil.dip2px(context, 15);
            }
        });
        rvFilterDateAdapter = new BaseQuickAdapter<CWSessionHallShortTimeFilter, BaseViewHolder>(R.layout.cw_item_bid_announcement_date_filter, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, CWSessionHallShortTimeFilter item) {
                //标题
                TextView tvTitle = helper.getView(R.id.tvTitle);
                tvTitle.setText(Utils.toString(item.getSessionDateName()));
                // A chip with isCheck == 1 is drawn as selected, with the primary colour, bold
                // text and the highlighted border; any other value uses the plain style.
                tvTitle.setTextColor(ContextCompat.getColor(context, item.getIsCheck() == 1 ? R.color.pri_color : R.color.subtitle_button_icontxt));
                tvTitle.getPaint().setFakeBoldText(item.getIsCheck() == 1);
                //容器
                tvTitle.setBackgroundResource(item.getIsCheck() == 1 ? R.drawable.cw_bg_fff7f1_border_ff6600_c15 : R.drawable.cw_bg_white_border_e9e9e9_c15);
            }
        };
        rvFilterDateAdapter
                .setOnItemClickListener((adapter, view, position) -> {
                    // The position is checked against the current data so a stale click cannot
                    // index outside the list.
                    if (rvFilterDateAdapter != null && Utils.listIsValid(rvFilterDateAdapter.getData()) && position >= 0 && position < rvFilterDateAdapter.getData().size()) {
                        List<CWSessionHallShortTimeFilter> listTemp = rvFilterDateAdapter.getData();
                        CWSessionHallShortTimeFilter itemTemp = listTemp.get(position);
                        // Keeps a single selection: every chip is cleared, then only the tapped
                        // one is marked and the row is redrawn.
                        for (CWSessionHallShortTimeFilter item : listTemp) {
                            item.setIsCheck(0);
                        }
                        itemTemp.setIsCheck(1);
                        rvFilterDateAdapter.notifyDataSetChanged();

                        // Scrolls the row so the tapped chip ends up centred (see
                        // CenterSmoothScroller).
                        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(context);
                        centerSmoothScroller.setTargetPosition(position);
                        ((LinearLayoutManager) rvFilterDate.getLayoutManager()).startSmoothScroll(centerSmoothScroller);

                        // The tapped chip's date becomes the filter for the next request; the
                        // response can then move sessionDate again through its own checked flag.
                        sessionDate = itemTemp.getSessionDate();
                        loadData();
                    }
                });
        rvFilterDate.setAdapter(rvFilterDateAdapter);


        // Covers flContent with loading, retry and empty states; the retry click shows the loading
        // layout and reloads.
        dynamicBox = new DynamicBox(context, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData();
            }
        });
        //没有更多数据提示界面
        View listNoDataView = getLayoutInflater().inflate(R.layout.cw_layout_nodata_list, null);
        TextView tvEmptyTitle = listNoDataView.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setText("抱歉，暂无更多内容");
        tvEmptyTitle.setTextSize(12);
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_bg, 0, 0);
        tvEmptyTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 18));
        // Tapping the empty-state message reloads the same way as the retry button.
        tvEmptyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData();
            }
        });
        dynamicBox.addCustomView(listNoDataView, TAG_LIST_NO_DATA);

        adapter = new BaseQuickAdapter<CWSessionHallShortSession, BaseViewHolder>(R.layout.cw_item_bid_announcement, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, CWSessionHallShortSession item) {
                helper.setText(R.id.tvTag, Utils.toString(item.getStartTimeValue()));
                helper.setText(R.id.tvName, Utils.toString(item.getSessionName()));
                helper.setText(R.id.tvIntro, String.format("%s辆车", Utils.toString(item.getCarCount())));
            }
        };
        // Load-more is off because each load replaces the whole session list; there is no paging.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The same bounds check as the date chips; a null item is ignored.
            if (this.adapter != null && Utils.listIsValid(this.adapter.getData()) && position >= 0 && position < this.adapter.getData().size()) {
                CWSessionHallShortSession itemTemp = this.adapter.getItem(position);
                if (itemTemp != null) {
                    gotoVehicle(itemTemp);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        //顶部刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    private void loadData() {
        // Each call builds a new request from the current cities and sessionDate, so nothing is
        // carried over between loads except sessionDate.
        showProgressDialog();
        CWParamsRequest<CWSessionHallShortGetListRequest> request = new CWParamsRequest<>();
        CWSessionHallShortGetListRequest subRequest = new CWSessionHallShortGetListRequest();
        request.setParam(subRequest);

        subRequest.setCityIDList(UserHelper.getCitiesID(this));
        subRequest.setSessionDate(sessionDate);

        priceService.getSessionHallShortGetList(request, new BussinessCallBack<CWSessionHallShort>() {
            @Override
            public void onBussinessException(int errorCode, String message) {
                Utils.toast(context, message);
            }

            @Override
            public void onSuccess(ResponseInfo<CWSessionHallShort> info) {
                CWSessionHallShort result = info != null ? info.result : null;
                if (result != null && Utils.listIsValid(result.getTimeFilterList())) {
                    boolean bIsCheck = false;
                    // If more than one chip comes back checked, the last one in the list wins. For
                    // example, A(0), B(1), C(1) leaves sessionDate as C's date; if none are
                    // checked, it becomes null.
                    for (CWSessionHallShortTimeFilter item : result.getTimeFilterList()) {
                        if (item.getIsCheck() == 1) {
                            sessionDate = item.getSessionDate();
                            bIsCheck = true;
                        }
                    }
                    if (!bIsCheck) {
                        sessionDate = null;
                    }

                    rvFilterDateAdapter.setNewData(result.getTimeFilterList());
                } else {
                    // With no date filters in the response, the chip row is emptied and the date
                    // filter cleared.
                    sessionDate = null;
                    rvFilterDateAdapter.setNewData(new ArrayList<>());
                }

                // A missing result or an empty session list gives the adapter an empty list, so
                // onFinish shows the custom empty view.
                List<CWSessionHallShortSession> listTemp = (result != null && Utils.listIsValid(result.getSessionList())) ? result.getSessionList() : new ArrayList<>();
                adapter.setNewData(listTemp);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
                // Runs after both success and failure, so the dialog and the pull-down spinner are
                // always stopped.
                swipeRefreshLayout.setRefreshing(false);
                //空提示
                if (Utils.listIsValid(adapter.getData())) {
                    dynamicBox.show(adapter.getData().size(), false, false);
                } else {
                    dynamicBox.showCustomView(TAG_LIST_NO_DATA);
                }
            }
        });
    }

    //去看车
    private void gotoVehicle(CWSessionHallShortSession item) {
        //进入详情页
        if (item != null && item.getAuctionSessionID() > 0 && item.getSessionType() == 2) {//打包页面
            //进行登录拦截
            if (!UserHelper.doLoginProcess(context, CWLoginActivity.class)) {
                return;
            }

            Intent intent = new Intent(context, CWPackageAuctionDetailActivity.class);
            // The package page receives getDbpAuctionItemID under "auctionItemID", plus the
            // session ID and the page-source marker.
            intent.putExtra("auctionItemID", item.getDbpAuctionItemID());
            intent.putExtra("auctionSessionID", item.getAuctionSessionID());
            intent.putExtra("pageSource", CWAuctionVehicleUtils.PAGE_BID_ANNOUNCEMENT);//页面来源
            startActivity(intent);
        } else if (item != null && item.getAuctionSessionID() > 0 && (item.getAuctionType() == 5 || item.getAuctionType() == 6)) {
            //进行登录拦截
            if (!UserHelper.doLoginProcess(context, CWLoginActivity.class)) {
                return;
            }

            // auctionType 5 or 6 goes to CWXXAuctionDetailActivity with only the session ID.
            Intent intent = new Intent(context, CWXXAuctionDetailActivity.class);
            intent.putExtra("auctionSessionID", item.getAuctionSessionID());
            startActivity(intent);
        } else if (item != null && item.getAuctionSessionID() > 0) {//专场
            // Any other session with a positive ID opens the vehicle list under the "sessionId"
            // extra, without the login check.
            Intent intent = new Intent(context, CWAuctionVehicleActivity.class);
            intent.putExtra("sessionId", item.getAuctionSessionID());
            intent.putExtra("pageSource", CWAuctionVehicleUtils.PAGE_BID_ANNOUNCEMENT);//页面来源
            startActivity(intent);
        }
    }

    private void setCityName() {
        // The header text and its colour both come from UserHelper; the colour is chosen from the
        // city-name string itself.
        String location = UserHelper.getCitiesName(this);
        headerHelper.setRightText(location);
        headerHelper.getRightTextView().setTextColor(ContextCompat.getColor(context, UserHelper.getCitiesNameTextColorResId(location)));
    }

    private class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context contextTemp) {
            super(contextTemp);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the distance from the chip's centre to the row's centre. For example, a row
            // spanning 0–1000 (centre 500) and a chip at 800–900 (centre 850) give -350, moving
            // the chip 350 px left to the middle.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
