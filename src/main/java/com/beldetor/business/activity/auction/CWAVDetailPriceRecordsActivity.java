/*
 * Shows a paged, pull-to-refresh list of bid records for one auction item, loaded from the auction
 * service and merged with single bids built from pushed vehicle data. initData reads the item and
 * session IDs from the intent. bindView subscribes this screen as a WS watcher and calls initView,
 * which builds the request once, wires the list and starts the first load. loadData fetches pages
 * and appends them, while setPushInfo turns a push into one record and posts it to the handler,
 * which puts it at the top. toRepeat guards both paths by skipping records whose price, time and
 * dealer name already appear in the adapter.
 */
package com.beldetor.business.activity.auction;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.adapter.auction.CWAVDetailPriceRecordsAdapter;
import com.beldetor.business.dto.auction.CWAVBidPriceLogRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.entity.auction.CWASDetailBidPriceLog;
import com.beldetor.business.entity.auction.CWAuctionReceiveVehicle;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.xrefreshview.XRefreshView;
import com.beldetor.library.view.xrefreshview.XRefreshViewFooter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞拍记录
 */
public class CWAVDetailPriceRecordsActivity extends CWCommonBaseActivity implements WSWatcher {
    /**
     * Stays 0 when the intent has no session extra; it is sent to the service together with the
     * item ID.
     */
    private int auctionSessionID = 0; // 场次ID
    private int auctionItemID; // 拍品ID
    private String auctionItem; // 拍品名称
    private CWAuctionService service; //接口服务
    /**
     * Built once in initView from the IDs, so initData must have filled them before bindView runs.
     */
    private CWAVBidPriceLogRequest subRequest;
    /**
     * Holds the page number and size for every load; loadData changes it in place, so its page
     * number tracks how far the list has been paged.
     */
    private CWParamsPageRequest<CWAVBidPriceLogRequest> request;

    private TextView tvName;
    private TextView tvRank;
    private TextView tvDate;
    private TextView tvPrice;

    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private CWAVDetailPriceRecordsAdapter adapter;
    // 推送接口使用
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what of 1 carries a list of records built by setPushInfo; they are put at the top
            // so the newest bid shows first.
            if (msg.what == 1) {
                @SuppressWarnings("unchecked")
                List<CWASDetailBidPriceLog> bidPriceLogs = (List<CWASDetailBidPriceLog>) msg.obj;
                toRepeat(bidPriceLogs, true);
                adapter.notifyDataSetChanged();

            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_av_detail_price_records;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null){
            return;
        }
        // Each extra is read only when present, so the ID fields otherwise keep their defaults and
        // the name stays null.
        if (intent.hasExtra("auctionItemID")) {
            this.auctionItemID = intent.getIntExtra("auctionItemID", 0);
        }
        if (intent.hasExtra("auctionItem")) {
            this.auctionItem = intent.getStringExtra("auctionItem");
        }
        if (intent.hasExtra("auctionSessionID")) {
            this.auctionSessionID = intent.getIntExtra("auctionSessionID", 0);
        }
    }

    @Override
    protected void bindView() {
        //注册订阅
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        // Runs before the header setup and relies on auctionItemID and auctionSessionID from
        // initData.
        initView();

        // A missing or empty item name falls back to a generic title.
        auctionItem = Utils.stringIsNullOrEmpty(auctionItem) ? "出价记录" : auctionItem;
        CWActivityHeaderHelper helper = new CWActivityHeaderHelper(this);
        helper.initHeader(auctionItem, true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册
        WSHelp.getInstance().remove(this);
    }

    private void initView() {
        service = ServiceUtils.getService(this, CWAuctionService.class);
        // The null checks keep an existing request and its page number if initView is called
        // again.
        if (subRequest == null) {
            subRequest = new CWAVBidPriceLogRequest(auctionItemID, auctionSessionID);
        }

        if (request == null) {
            request = new CWParamsPageRequest<>();
            request.setParam(subRequest);
        }

        tvRank = (TextView) findViewById(R.id.tvRank);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvName = (TextView) findViewById(R.id.tvName);

        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The rank column is not used on this screen.
        tvRank.setVisibility(View.GONE);
        adapter = new CWAVDetailPriceRecordsAdapter(this, new ArrayList<CWASDetailBidPriceLog>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 2 px gap below every row.
        recyclerView.addItemDecoration(new BottomSpaceItemDecoration(2));
        xRefreshView.setPinnedTime(800);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // With auto load turned off, the next page is requested only when the user releases a
        // pull-up (enabled below).
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);

        recyclerView.setAdapter(adapter);

        xRefreshView.setXRefreshViewListener(xRefreshListener);

        // The first load uses NONE, which loadData treats like a refresh: page 1, size 50.
        loadData(PullToRefreshView.FreshActionType.NONE);
    }

    // 接受推送消息
    private void setPushInfo(CWAuctionReceiveVehicle vehicle) {
        // Pushes for other auction items are ignored.
        if (vehicle.getAid() != auctionItemID) {
            return;
        }
        Message msg = new Message();
        msg.what = 1;
        List<CWASDetailBidPriceLog> bidPriceLogs = new ArrayList<>();
        CWASDetailBidPriceLog bidPriceLog = new CWASDetailBidPriceLog();

        // The bid price is parsed as a double, formatted to two decimals and given the 万 suffix;
        // the bid time is the device's current time on receipt, not a value from the push.
        bidPriceLog.setBidPriceName(FloatUtils.formatDouble(Double.valueOf(vehicle.getBp()), 2) + "万");
        bidPriceLog.setBidTimeName(DateUtil.getNowhourMinuteSecond());
        bidPriceLog.setDealerName(vehicle.getDn());
        bidPriceLog.setDealerID(vehicle.getDid());
        bidPriceLogs.add(bidPriceLog);
        msg.obj = bidPriceLogs;
        handler.sendMessage(msg);
    }

    protected void loadData(final PullToRefreshView.FreshActionType action) {
        // First load and refresh restart at page 1 with 50 rows; load more only increments the
        // page number and keeps the size.
        if (action == PullToRefreshView.FreshActionType.NONE || action == PullToRefreshView.FreshActionType.REFRESH) {
            request.setPageNo(1);
            request.setPageSize(50);
        } else if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            request.setPageNo(request.getPageNo() + 1);
        }

        service.getBidPriceLogPageList(request, new BussinessCallBack<List<CWASDetailBidPriceLog>>() {
            private boolean isShowDealer;

            @Override
            public void onBussinessException(int code, String message) {
                // A business error marks the list complete so the footer stops asking for more
                // pages.
                noMoreData = true;
                Utils.toast(CWAVDetailPriceRecordsActivity.this, message);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWASDetailBidPriceLog>> responseInfo) {
                // Starts true; only the total-count tag below can set it back to false.
                noMoreData = true;

                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {

                    // The callback's user tag carries the total row count and the flag that
                    // decides whether dealer names are shown.
                    if (getUserTag() instanceof TotalCountData) {
                        TotalCountData totalCountData = (TotalCountData) getUserTag();
                        isShowDealer = totalCountData != null && totalCountData.getIsShowDealer() == 1;

                        int totalCount = totalCountData.getTotalCount();
                        // Rounds the page count up, for example 120 rows at 50 per page gives 120
                        // / 50 = 2 with remainder 20, so 3 pages; pages 1 and 2 leave noMoreData
                        // false and page 3 sets it true.
                        int pageCount = (totalCount % request.getPageSize()) > 0 ? (totalCount / request.getPageSize()) + 1 : totalCount / request.getPageSize();
                        noMoreData = request.getPageNo() < pageCount ? false : true;
                    }

                    setNameLayout(isShowDealer);

                    // A refresh clears the list first, so the new page replaces old rows rather
                    // than being merged with them.
                    if (action == PullToRefreshView.FreshActionType.NONE || action == PullToRefreshView.FreshActionType.REFRESH) {
                        adapter.getItems().clear();
                    }
                    toRepeat(responseInfo.result, false);
                    adapter.setShowDealer(isShowDealer);
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Both branches wait 500 ms before changing the view; a refresh stops the header
                // and sets the footer from noMoreData, while load more either marks the list
                // complete or just ends the footer animation.
                if (action == PullToRefreshView.FreshActionType.NONE || action == PullToRefreshView.FreshActionType.REFRESH) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            xRefreshView.stopRefresh();
                            xRefreshView.setLoadComplete(noMoreData);
                        }

                    }, 500);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (noMoreData) {
                                xRefreshView.setLoadComplete(true);
                            } else {
                                xRefreshView.stopLoadMore();
                            }
                        }

                    }, 500);

                }
            }
        });
    }

    /**
     * Shared between the service callback and the delayed runnables in onFinish, which read it
     * after the response has set it.
     */
    private boolean noMoreData;
    XRefreshView.SimpleXRefreshListener xRefreshListener = new XRefreshView.SimpleXRefreshListener() {

        @Override
        public void onRefresh(boolean isPullDown) {
            loadData(PullToRefreshView.FreshActionType.REFRESH);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
        }
    };

    /**
     * Compares each incoming record with every adapter row, skipping it if price, time and dealer
     * name strings all match; with isTopAdd each kept record goes to index 0, so a batch of
     * several would end up in reverse order.
     */
    private void toRepeat(List<CWASDetailBidPriceLog> bidPriceLogs, boolean isTopAdd) {
        if (!Utils.listIsValid(bidPriceLogs)) {
            return;
        }
        for (int i = 0; i < bidPriceLogs.size(); i++) {
            boolean isRepeat = false;
            CWASDetailBidPriceLog item = bidPriceLogs.get(i);
            for (int j = 0; j < adapter.getAdapterItemCount(); j++) {
                CWASDetailBidPriceLog Item = adapter.getItems().get(j);

                if (Utils.toString(Item.getBidPriceName()).equals(Utils.toString(item.getBidPriceName()))
                        && Utils.toString(Item.getBidTimeName()).equals(Utils.toString(item.getBidTimeName()))
                        && Utils.toString(Item.getDealerName()).equals(Utils.toString(item.getDealerName())))
                    isRepeat = true;
            }

            if (!isRepeat) {
                if (isTopAdd) {
                    adapter.getItems().add(0, bidPriceLogs.get(i));
                } else {
                    adapter.getItems().add(bidPriceLogs.get(i));
                }
            }
        }
    }

    /**
     * Shows the dealer name column only when the server flag isShowDealer equals 1.
     */
    private void setNameLayout(boolean visible) {
        tvName.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public class BottomSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int bottomSpace;

        public BottomSpaceItemDecoration(int bottomSpace) {
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set, so rows get no extra space on the other sides.
            outRect.bottom = bottomSpace;
        }
    }

    @Override
    public void updateNotify(int differentiator, Object param) {
    }
}
