/*
 * Shows a paged, pull-to-refresh list of cars for one status taken from the fragment arguments,
 * and gives each row a live countdown. bindView gets the service, wires the views and loads the
 * first page; swipe refresh, load-more and the retry box each call loadData again with their own
 * action type. Each successful non-empty load resets count and restarts a one-second Timer. Its
 * task raises count on the timer thread and passes row updates to the main thread through
 * processTask and mHandler. The onFinish of every load settles the refresh spinner, the load-more
 * state, the status box and the progress dialog.
 */
package com.beldetor.business.fragment.helpsell;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.helpsell.CWHelpSellCarDetailActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.helpsell.CWBeldetorHelpSell2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.helpsell.CWYgcCarPageListRequest;
import com.beldetor.business.entity.helpsell.CWYgcCarPageList;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.webapi.helpsell.CWHelpSellService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 帮卖
 */
public class CWBeldetorHelpSellFragment extends CWCommontBaseFragment {
    /**
     * Set once in initData and copied into the request only when loadData first builds it, so the
     * status sent to the server never changes after the first load.
     */
    private int status;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CWBeldetorHelpSell2Adapter adapter;
    private DynamicBox box;

    //API
    private CWHelpSellService cwHelpSellService;
    private CWParamsPageRequest<CWYgcCarPageListRequest> request;
    private CWYgcCarPageListRequest ygcCarPageListRequest;
    /**
     * Both flags are written by the callback of the latest load and read in its onFinish to choose
     * the load-more state.
     */
    private boolean hasBussinessException, noMoreData;

    private Timer mTimer; // 计时器
    private TimerTask mTimerTask;
    /**
     * Seconds counted since the last successful non-empty load. The timer thread increments it,
     * and onSuccess resets it to 1 on the main thread.
     */
    private int count = 1;

    private ImageView ivToTop;
    //定时器任务处理
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.notifyDataSetChanged();
        }
    };

    public CWBeldetorHelpSellFragment() {
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_layout_beldetor_help_sell2;
    }

    @Override
    protected void initData() {
        // The fragment must be created with an arguments Bundle, or getArguments returns null
        // here; a Bundle without the "status" key gives 0.
        status = getArguments().getInt("status");

    }

    @Override
    protected void bindView() {
        //APIs
        cwHelpSellService = ServiceUtils.getService(context, CWHelpSellService.class);

        initView();
        // NONE shows the progress dialog and requests page 1.
        loadData(EnumConst.FreshActionType.NONE);
    }

    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        //动态盒子的加载
        box = new DynamicBox(context, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }

        });

        adapter = new CWBeldetorHelpSell2Adapter(context, new ArrayList<>());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);

        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more fires once the user scrolls to within 3 rows of the end of the list.
        adapter.setPreLoadNumber(3);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(onItemClickListener);
        recyclerView.addOnScrollListener(onScrollListener);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        // mutate gives this view its own drawable state, so setting alpha to 250 of 255 does not
        // change other views that share the same background.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.scrollToPosition(0);
                ivToTop.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Taps do nothing while doLoginProcess returns false. Rows without a positive car ID never
     * open the detail screen.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (!UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                return;
            }

            CWYgcCarPageList item = (CWYgcCarPageList) adapter.getData().get(position);
            if (item != null && item.getCarID() > 0) {
                Intent intent = new Intent(context, CWHelpSellCarDetailActivity.class);
                intent.putExtra("carId", item.getCarID());
                startActivity(intent);
            }
        }
    };
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Checked only when scrolling stops: the button shows once the first row has scrolled
            // off, meaning the first visible position is above 0.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {//未滚动
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };



    //初始化定时器
    public void initTimer() {
        // 实例化Timer类
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                count++;
                processTask();
            }
        };
        mTimer = new Timer();
    }

    /**
     * 开启计时器
     */
    public void startTimer() {
        // Cancelling first keeps at most one timer ticking, even though every successful non-empty
        // load calls startTimer.
        destroyTimer();
        // 初始化定时器
        initTimer();
        // 开启定时器
        mTimer.scheduleAtFixedRate(mTimerTask, 0, (1 * 1000));
    }

    /**
     * 处理任务事件
     */
    private void processTask() {
        // The timer thread calls this, so the rows are updated on the main thread, where loads
        // replace or grow the list. count is the seconds elapsed since the last load, e.g.
        // SurplusSeconds 60 with count 3 shows the text for 57.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    // The local String count shadows the field, hence the qualified field
                    // reference. Example: SurplusSeconds 125 with count 5 gives secToTime(120).
                    String count = DateUtil.secToTime(adapter.getData().get(i).getSurplusSeconds() - CWBeldetorHelpSellFragment.this.count);
                    adapter.getData().get(i).setSurplusSecondsName(count);
                    // One empty message is sent per row, and each message makes mHandler redraw
                    // the whole list.
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * 销毁计时器
     */
    public void destroyTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer thread, so it no longer posts row updates once the fragment is
        // destroyed.
        destroyTimer();
    }

    private void loadData(EnumConst.FreshActionType freshactionType) {
        if (freshactionType == EnumConst.FreshActionType.NONE
                || freshactionType == EnumConst.FreshActionType.REFRESH) {
            // Load-more stays off while page 1 loads; onFinish turns it back on.
            adapter.setEnableLoadMore(false); //初始化loading的时候，禁用加载更多功能

            if (freshactionType == EnumConst.FreshActionType.NONE) {
                if (progressDialog == null) {
                    progressDialog = Utils.createProgressDialog(context, "加载中...");
                }
                progressDialog.show();
            } else if (freshactionType == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        if (request == null) {
            request = new CWParamsPageRequest<>();
        }

        // Built only once, with an empty keyword and the fixed status, and reused for every page.
        if (ygcCarPageListRequest == null) {
            ygcCarPageListRequest = new CWYgcCarPageListRequest();
            ygcCarPageListRequest.setKeyWord("");
            ygcCarPageListRequest.setStatus(status);
        }
        request.setParam(ygcCarPageListRequest);

        if (freshactionType == EnumConst.FreshActionType.NONE
                || freshactionType == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else {
            // The next page comes from the rows already held. With page size 10, 20 rows give
            // 20/10+1 = 3; if no page size is set, 10 is used.
            int pageIndex = adapter.getData().size()
                    / (request.getPageSize() != null ? request.getPageSize() : 10)
                    + 1;
            request.setPageNo(pageIndex);
        }
        cwHelpSellService.ygcCarPageList(request, new BussinessCallBack<List<CWYgcCarPageList>>() {
            @Override
            public void onBussinessException(int errorCode, String errDesc) {
                // For a load-more, onFinish then calls loadMoreFail. For a first load or refresh,
                // it only turns load-more back on and stops the spinner.
                hasBussinessException = true;
                noMoreData = true;
                Utils.toast(context, errDesc);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWYgcCarPageList>> responseInfo) {
                hasBussinessException = false;
                noMoreData = true; //初始化该状态，表示数据加载完成

                if (freshactionType == EnumConst.FreshActionType.NONE
                        || freshactionType == EnumConst.FreshActionType.REFRESH) {
                    // First loads and refreshes clear the list before the result is checked, so a
                    // missing or empty result leaves the list empty.
                    adapter.setNewData(new ArrayList<CWYgcCarPageList>());
                }

                // Example with page size 10: 10 rows mean more may follow, while 7 rows mark the
                // last page, and onFinish then calls loadMoreEnd.
                noMoreData = responseInfo == null
                        || !Utils.listIsValid(responseInfo.result) //如果返回数据为空
                        //如果返回数据没有需要请求的数据多
                        || responseInfo.result.size() < request.getPageSize() ? true : false;
                if(responseInfo != null && Utils.listIsValid(responseInfo.result)){
                    // The countdown restarts from the server's remaining seconds. The first timer
                    // tick runs at once and makes count 2. Rows already shown (a load-more keeps
                    // them) first take the seconds counted so far off their own, so they go on
                    // from the time they showed.
                    for (CWYgcCarPageList row : adapter.getData()) row.setSurplusSeconds(row.getSurplusSeconds() - count + 1);
                    count = 1;
                    processTask();
                    startTimer();

                    if (freshactionType == EnumConst.FreshActionType.NONE
                            || freshactionType == EnumConst.FreshActionType.REFRESH) {
                        // First loads and refreshes replace the whole list.
                        adapter.setNewData(responseInfo.result);
                    } else {
                        // Load-more appends the page after the rows already shown.
                        adapter.addData(responseInfo.result);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (freshactionType == EnumConst.FreshActionType.LOAD_MORE) {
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

                //显示异常盒子
                box.show(adapter.getData().size(), false, false);
                // Only a NONE load creates the dialog; refresh and load-more never create or show
                // it.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });
    }


}
