/*
 * Shows every vehicle of one auction item in a swipe-to-refresh list. initData reads the item ID
 * from the launching Intent, then bindView builds the header, list and adapter and makes the first
 * load. loadData sends one request with that ID through CWAuctionService. Its callbacks set the
 * shared flags hasBussinessException and noMoreData, which onFinishProcess reads to settle the
 * refresh and load-more state and to choose between the list and an empty view. Each success
 * replaces the whole list, so no real paging takes place, and tapping a row opens the detail
 * screen for that row's auction item.
 */
package com.beldetor.business.activity.auction;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.CWDealerDealGetDetailDbpCarListRequest;
import com.beldetor.business.entity.auction.CWDealerDealGetDetailDbpCarListModel;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWAuctionStatusPackageVehicleActivity extends CWCommonBaseActivity {
    /**
     * Fetched in bindView, so it is only usable after bindView has run; loadData depends on it.
     */
    private CWAuctionService service;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<CWDealerDealGetDetailDbpCarListModel, BaseViewHolder> adapter;
    private DynamicBox dynamicBox;
    /**
     * Key under which the empty view is registered with dynamicBox, and which onFinishProcess
     * later passes to showCustomView.
     */
    private final String TAG_LIST_NO_DATA = "listNoData";

    // 拍品ID
    private int auctionItemID;

    // 标识服务器反馈出异常
    private boolean hasBussinessException = false;

    // 判断是否有更多数据
    private boolean noMoreData = false;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_status_package_vehicle;
    }

    @Override
    protected void initData() {
        // Without the extra, auctionItemID keeps its default of 0 and the request is still sent
        // with 0.
        if (getIntent().hasExtra("auctionItemID")) {
            this.auctionItemID = getIntent().getIntExtra("auctionItemID", 0);
        }
    }

    @Override
    protected void bindView() {
        // Falls back to 0 when no account is signed in.
        this.userId = account != null ? account.getUserID() : 0;

        service = ServiceUtils.getService(context,
                CWAuctionService.class);

        setTitle();

        // Must come before loadData, which uses adapter, swipeRefreshLayout and dynamicBox, all of
        // which are created here.
        initView();

        // NONE marks the first load, which shows a progress dialog instead of the swipe spinner.
        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setTitle() {
        CWActivityHeaderHelper helper = new CWActivityHeaderHelper(this);
        String title = "全部车辆";
        helper.initHeader(title, true);
    }

    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        initAdapter();
    }

    private void initAdapter() {
        // Wraps the flContent area; its retry click first shows the loading layout and then
        // reloads as REFRESH.
        dynamicBox = new DynamicBox(context, findViewById(R.id.flContent),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dynamicBox.showLoadingLayout();
                        loadData(EnumConst.FreshActionType.REFRESH);
                    }
                });

        // Inflated with no parent and handed to dynamicBox; tapping its text reloads as REFRESH,
        // the same as the retry above.
        View emptyView = getLayoutInflater().inflate(
                R.layout.cw_layout_nodata_list, null);
        TextView tvEmptyTitle = (TextView) emptyView
                .findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setText("抱歉，暂无更多内容");
        tvEmptyTitle.setTextSize(12);
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0,
                R.mipmap.list_nodata_bg, 0, 0);
        tvEmptyTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 18));
        tvEmptyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        dynamicBox.addCustomView(emptyView, TAG_LIST_NO_DATA);

        adapter = new BaseQuickAdapter<CWDealerDealGetDetailDbpCarListModel, BaseViewHolder>(R.layout.cw_item_auction_status_package_vehicle, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, CWDealerDealGetDetailDbpCarListModel item) {
                SimpleDraweeView sdvPic = helper.getView(R.id.sdvPic);
                TextView tvCarName = helper.getView(R.id.tvCarName);

                // The second argument of setGone means visible, so the top divider shows only on
                // the row at position 0.
                helper.setGone(R.id.viewTopSplit, helper.getLayoutPosition() != 0);

                // The level tag is hidden for every row, and the plate only shows when the model
                // has a valid plate string.
                helper.setGone(R.id.tvLevel, false);
                helper.setGone(R.id.tvPlate, Utils.stringIsValid(item.getPlate()));
                helper.setText(R.id.tvPlate, Utils.toString(item.getPlate()));
                sdvPic.setImageURI(Utils.getValidImagePath(mContext, item.getPrimaryImgPath(), 2));
                CWAuctionVehicleUtils.setDetailCarName(mContext, tvCarName, CWAuctionVehicleUtils.CarNameTagInfo.from(item));

                String plateDateStr = DateUtil.format(item.getPlateFirstDate(), DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT);
                plateDateStr = String.format("%s上牌", plateDateStr);

                if (Utils.stringIsNullOrEmpty(plateDateStr)) {
                    plateDateStr = "-";
                }

                // The raw km number is turned into a string first, then FloatUtils adds the unit
                // for display.
                String km = String.valueOf(item.getKm());
                km = FloatUtils.formatKMWithUnit(km);

                helper.setText(R.id.tvCarInfoA, plateDateStr + " | " + km);
                helper.setText(R.id.tvCarInfoB, String.format("编号：%s", Utils.toString(item.getNo())));
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    CWDealerDealGetDetailDbpCarListModel vehicleVinInfoItem = CWAuctionStatusPackageVehicleActivity.this.adapter.getItem(position);
                    // Each row passes its own auctionItemID to the detail screen, with pageSource
                    // set to 0.
                    Intent intent = new Intent(context, CWPackageAuctionVehicleDetailActivity.class)
                            .putExtra("auctionItemID", vehicleVinInfoItem.getAuctionItemID())
                            .putExtra("pageSource", 0);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        // Load-more stays off during the first load; onFinishProcess turns it back on when the
        // request ends.
        adapter.setEnableLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
    }

    private void loadData(final EnumConst.FreshActionType action) {
        // Only NONE and REFRESH disable load-more and show an indicator; a LOAD_MORE call skips
        // straight to the request.
        if (action == EnumConst.FreshActionType.NONE
                || action == EnumConst.FreshActionType.REFRESH) {

            adapter.setEnableLoadMore(false);

            if (action == EnumConst.FreshActionType.NONE) {
                showProgressDialog("加载中...");
            } else if (action == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        CWDealerDealGetDetailDbpCarListRequest request = new CWDealerDealGetDetailDbpCarListRequest();
        request.setAuctionItemID(auctionItemID);

        // onFinishProcess reads the flags that onSuccessProcess or onBussinessExceptionProcess
        // have just set, and it receives the same action this call started with.
        service.getDealerDealGetDetailDbpCarList(request, new BussinessCallBack<List<CWDealerDealGetDetailDbpCarListModel>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWDealerDealGetDetailDbpCarListModel>> responseInfo) {
                onSuccessProcess(responseInfo, action);
            }

            @Override
            public void onBussinessException(int bussinessCode, String bussinessMsg) {
                onBussinessExceptionProcess(bussinessCode, bussinessMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                onFinishProcess(action);
            }
        });
    }

    private void onSuccessProcess(ResponseInfo<List<CWDealerDealGetDetailDbpCarListModel>> responseInfo, EnumConst.FreshActionType currentAction) {
        hasBussinessException = false;
        // Every success counts as the last page, because the whole vehicle list arrives in one
        // response.
        noMoreData = true;

        // A null response or an empty list clears the list instead of keeping the old rows.
        if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
            adapter.setNewData(responseInfo.result);
        } else {
            adapter.setNewData(new ArrayList<>());
        }
    }

    private void onBussinessExceptionProcess(int bussinessCode, String bussinessMsg) {
        hasBussinessException = true;
        // The current rows are kept; the user only sees the server message as a toast.
        noMoreData = true;

        Utils.toast(context, bussinessMsg);
    }

    private void onFinishProcess(final EnumConst.FreshActionType action) {
        // LOAD_MORE reports fail, end or complete to the adapter; because noMoreData is true after
        // every success, it ends up at loadMoreEnd.
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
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
            // After a first load or refresh, the spinner always stops and load-more is enabled
            // again; only the no-error path also sets the load-more footer state.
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

        // The outcome depends on the rows now in the adapter, not on this response. For example,
        // three vehicles give show(3, false, false), which shows the list. A failed refresh that
        // keeps two earlier rows still shows the list, while no rows switches to the empty view.
        if (Utils.listIsValid(adapter.getData())) {
            dynamicBox.show(adapter.getData().size(), false, false);
        } else {
            dynamicBox.showCustomView(TAG_LIST_NO_DATA);
        }

        // Runs for every action, which closes the dialog opened by the NONE load.
        dismissProgressDialog();
    }
}
