/*
 * Shows the list of directly operated auction sessions, requested with stype 2, and keeps each
 * row's status and countdown current. loadData sends the request, and processSuccess stores the
 * server time, rebuilds sessionList from the session IDs and fills the adapter. processTask,
 * overridden from the base class and bracketed by startTimer and destroyTimer, sends sessionList
 * through WSHelp. It then recomputes each row's status and countdown against server time and posts
 * message 1 to the main-looper handler to redraw. As a WSWatcher, web socket pushes with method 4
 * update one session's max end time through setPushInfo; onRestart restarts the timer and rebuilds
 * sessionList from the rows shown.
 */
package com.beldetor.business.activity.auction;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWAuctionSession2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.CWSessionHallGetListParamRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASHallGetPageListComplete;
import com.beldetor.business.entity.auction.CWAuctionReceiveSession;
import com.beldetor.business.entity.auction.CWSessionHallGetListModel;
import com.beldetor.business.entity.auction.CWSessionHallSessionModel;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionRecordUtils;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.auction.CWASStateTransition;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWAuctionSessionZhiYingActivity extends CWCommontAuctionBaseActivity implements WSWatcher {
    /**
     * Key of the empty-list view registered with dynamicBox and shown by onFinish when the adapter
     * has no rows.
     */
    private final String TAG_LIST_NO_DATA = "listNoData";

    private CWAuctionService service;

    private DynamicBox dynamicBox;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CWAuctionSession2Adapter adapter;

    /**
     * The same request and subRequest objects are reused for every load, and loadData sets the
     * parameter again each time.
     */
    private CWParamsRequest<CWSessionHallGetListParamRequest> request = new CWParamsRequest<>();

    private CWAuctionRecordUtils auctionRecordUtils;

    private CWSessionHallGetListParamRequest subRequest = new CWSessionHallGetListParamRequest();

    /**
     * Session IDs with no duplicates, sent over the web socket in processTask. It is cleared on
     * NONE or REFRESH loads and refilled from each response, or from the adapter rows in
     * onRestart.
     */
    private List<Integer> sessionList = new ArrayList<>();

    /**
     * Sent as stype with every list request.
     */
    private final int requestSourceType = 2;
    /**
     * Passed as the pageSource extra to the detail screens opened by gotoVehicle.
     */
    private int vehicleDetailPageSource = 29;
    
    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_session_zhiying;
    }

    @Override
    protected void onInsetsChanged(View v, Insets insets) {
        // Only the left, right and bottom insets become padding; the top is left at 0.
        v.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    @Override
    protected void initData() {
        View rootView = findViewById(R.id.vRootBox);

        updateStatusBarPadding(rootView);

        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true);
    }

    @Override
    protected void bindView() {
        // The watcher is removed and then added so only the newest registration is kept; onDestroy
        // removes it again.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        service = ServiceUtils.getService(context, CWAuctionService.class);

        auctionRecordUtils = new CWAuctionRecordUtils(context);

        setTitle();
        initView();

        // The first load uses NONE, which shows the spinner, replaces the list and starts the
        // timer once it succeeds.
        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Runs only when rows exist. It restarts the timer stopped in onStop and rebuilds
        // sessionList from the current rows, skipping IDs of 0 or less and duplicates.
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();

            if (sessionList == null) {
                sessionList = new ArrayList<>();
            } else {
                sessionList.clear();
            }
            for (CWSessionHallSessionModel sessionModel : adapter.getData()) {
                if (sessionModel.getAuctionSessionID() > 0) {
                    if (!sessionList.contains(sessionModel.getAuctionSessionID()))
                        sessionList.add(sessionModel.getAuctionSessionID());
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        destroyTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WSHelp.getInstance().remove(this);
    }

    private void setTitle() {
        (new CWActivityHeaderHelper(context)).initHeader("直营车源", true);

        findViewById(R.id.tvTitleBottomLine).setVisibility(View.GONE);
        findViewById(R.id.layoutTitle).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        findViewById(R.id.ivTitleBack).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
    }

    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        initAdapter();
    }

    private void initAdapter() {
        // The retry click on dynamicBox shows the loading layout and reloads as a refresh.
        dynamicBox = new DynamicBox(context, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();

                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        View noDataView = getLayoutInflater().inflate(R.layout.cw_layout_nodata_list, null);
        TextView tvEmptyTitle = (TextView) noDataView.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setText("抱歉，暂无竞价车源");
        tvEmptyTitle.setTextSize(12);
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_bg, 0, 0);
        tvEmptyTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 18f));
        // Tapping the empty-list text retries the same way as the dynamicBox retry click.
        tvEmptyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();

                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
        dynamicBox.addCustomView(noDataView, TAG_LIST_NO_DATA);

        adapter = new CWAuctionSession2Adapter(context, new ArrayList<CWSessionHallSessionModel>());
        // Paging is off: every load in this class uses NONE or REFRESH, so the list is replaced
        // each time.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Reads the activity's adapter field, which the callback's own adapter
                    // parameter shadows here.
                    final CWSessionHallSessionModel model = CWAuctionSessionZhiYingActivity.this.adapter.getData().get(position);
                    
                    boolean allowJump = true;
                    // Only rows with a positive session ID and isGhs == 1 go through the agreement
                    // check. If the institution's agreement is already read, the jump below
                    // happens at once. Otherwise a dialog opens, and the screen opens only when
                    // onSuccess reports true, because allowJump is false and blocks the direct
                    // jump.
                    if (model.getAuctionSessionID() > 0) {
                        if (model.getIsGhs() == 1) {
                            allowJump = auctionRecordUtils.readedSessionOfGH(Utils.toString(model.getInstitutionID()));
                            if (!allowJump) {
                                CWASHallGetPageListComplete hall = new CWASHallGetPageListComplete();
                                hall.setAuctionSessionID(model.getAuctionSessionID());
                                hall.setInstitutionID(model.getInstitutionID());

                                auctionRecordUtils.dialogSessionOfGH(hall, new CWAuctionRecordUtils.OnAgreementRecord() {
                                    @Override
                                    public void onSuccess(boolean allowJump) {
                                        if (allowJump) {
                                            gotoVehicle(model);
                                        }
                                    }

                                    @Override
                                    public void onFail(String message) {
                                        Utils.alert(context, Utils.toString(message));
                                    }
                                });
                            }
                        }
                    }

                    if (allowJump) {
                        gotoVehicle(model);
                    }

                    // The click event is logged on every tap, even when the jump waits on the
                    // agreement dialog.
                    UmengUtils.onClickEvent(context, "2021_main_home_institution_detail_session");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                //第一个item
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DisplayUtil.dip2px(context, 10f);
                }

                outRect.bottom = DisplayUtil.dip2px(context, 10f);

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
    }

    /**
     * Every row whose ID matches the pushed sid gets the new max end time when smt is non-empty,
     * and then a message 2 for its adapter position. Header rows shift that position: with one
     * header, data index 3 becomes position 4.
     */
    private void setPushInfo(CWAuctionReceiveSession info) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            CWSessionHallSessionModel model = adapter.getData().get(i);
            if (model != null && model.getAuctionSessionID() > 0 && model.getAuctionSessionID() == info.getSid()) {

                if (Utils.stringIsValid(info.getSmt()))
                    model.setMaxEndTime(info.getSmt());

                Message messageList = handler.obtainMessage(2);
                messageList.arg1 = adapter.getHeaderLayoutCount() + i;
                messageList.sendToTarget();
            }
        }
    }

    private void loadData(EnumConst.FreshActionType action) {
        // NONE and REFRESH both show the refresh spinner.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);

            swipeRefreshLayout.setRefreshing(true);
        }
        request.setParam(subRequest);
        subRequest.setStype(requestSourceType);

        service.getSessionHallGetList(request, new BussinessCallBack<CWSessionHallGetListModel>(){

            @Override
            public void onSuccess(ResponseInfo<CWSessionHallGetListModel> info) {
                // A null response gives a null model, which processSuccess handles as an empty
                // list.
                CWSessionHallGetListModel model = info != null ? info.result : null;

                processSuccess(action, model);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // Errors only raise a toast; onFinish still stops the spinner and picks between
                // the empty view and the list.
                Utils.toast(context, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                swipeRefreshLayout.setRefreshing(false);

                // With no rows the custom no-data view is shown; otherwise dynamicBox shows the
                // content with the row count.
                if (!Utils.listIsValid(adapter.getData())) {
                    dynamicBox.showCustomView(TAG_LIST_NO_DATA);
                } else {
                    dynamicBox.show(adapter.getData().size(), false, false);
                }
            }
        });
    }

    private void processSuccess(EnumConst.FreshActionType action, CWSessionHallGetListModel model) {

        // The timer starts only after a successful first load or refresh, so processTask never
        // runs before data exists.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            startTimer();
        }

        // The server clock is stored in WSHelp so processTask counts down against server time
        // rather than the device clock.
        if (model != null && Utils.stringIsValid(model.getNowTime()))
            WSHelp.getInstance().setServerDateNow(model.getNowTime());

        // Clearing first keeps IDs from an earlier load out of the web socket message.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            sessionList.clear();
        }

        List<CWSessionHallSessionModel> curData = new ArrayList<>();
        if (model != null && Utils.listIsValid(model.getSessionList())) {
            for (CWSessionHallSessionModel item : model.getSessionList()) {
                if (!sessionList.contains(item.getAuctionSessionID()))
                    sessionList.add(item.getAuctionSessionID());

                // Every row is forced to item type 1 and isRed 0 before display.
                item.setItemType(1);
                item.setIsRed(0);

                curData.add(item);
            }
        }

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setNewData(curData);
        } else {
            adapter.addData(curData);
        }
    }

    private void gotoVehicle(CWSessionHallSessionModel model) {
        // Routing order matters. sessionType 2 opens package detail, then auctionType 5 or 6 opens
        // CWXXAuctionDetailActivity; both need doLoginProcess to return true. Any other positive
        // ID opens the vehicle list with no login check. A null model or an ID of 0 or less does
        // nothing.
        if ((model != null && model.getAuctionSessionID() > 0 && model.getSessionType() == 2)) {
            if (UserHelper.doLoginProcess(context, CWLoginActivity.class))
                startActivity(new Intent(context, CWPackageAuctionDetailActivity.class)
                        .putExtra("auctionItemID", model.getDbpAuctionItemID())
                        .putExtra("auctionSessionID", model.getAuctionSessionID())
                        .putExtra("pageSource", vehicleDetailPageSource));
        } else if ((model != null && model.getAuctionSessionID() > 0 && (model.getAuctionType() == 5 || model.getAuctionType() == 6))) {
            if (UserHelper.doLoginProcess(context, CWLoginActivity.class))
                startActivity(new Intent(context, CWXXAuctionDetailActivity.class)
                        .putExtra("auctionSessionID", model.getAuctionSessionID()));
        } else if (model != null && model.getAuctionSessionID() > 0) {
            startActivity(new Intent(context, CWAuctionVehicleActivity.class)
                    .putExtra("sessionId", model.getAuctionSessionID())
                    .putExtra("pageSource", vehicleDetailPageSource)
                    .putExtra("canAutoJumpNextOfCJP", true));
        }
    }

    @Override
    protected void processTask() {
        // This is the server time last stored through setServerDateNow.
        long serverDateNow = WSHelp.getInstance().getServerNowTime();

        int userId = 0;
        if (account != null)
            userId = account.getUserID();

        // A guest with no account sends user ID 0.
        WSHelp.getInstance().sendMessage(userId, 2, sessionList);

        CWSessionHallSessionModel info;
        try {
            for (int i = 0; i < adapter.getData().size(); i++) {
                info = adapter.getData().get(i);
                if (info != null && info.getAuctionSessionID() > 0) {
                    // The array holds the status code at index 0, the status name at 1, the
                    // remaining seconds at 2 and a date string at 3. A parse failure leaves the
                    // loop through the catch, so message 1 is not sent on that run.
                    String[] sessionTimeStatus = CWASStateTransition.getSessionTimeStatus(info.getAuctionType(), info.getAuctionStatusCount(),
                            info.getStartTime(), info.getEndTime(), info.getMaxEndTime(), serverDateNow);
                    info.setSessionStatus(Integer.parseInt(sessionTimeStatus[0]));
                    info.setLocalStatus(Integer.parseInt(sessionTimeStatus[0]));
                    info.setLocalStatusName(Utils.toString(sessionTimeStatus[1]));
                    info.setLocalSeconds(Long.parseLong(sessionTimeStatus[2]));

                    // 1 day or more shows the formatted date from index 3 instead of a clock. For
                    // example, 3725 seconds becomes 3,725,000 ms, giving days 0, so the countdown
                    // path below is taken.
                    long milliSeconds = info.getLocalSeconds() * 1000;
                    long days = milliSeconds / (1000 * 60 * 60 * 24);
                    if (days >= 1) {
                        info.setLocalSecondsName(DateUtil.format(sessionTimeStatus[3], DateUtil.FORMAT_MDHMS));
                        continue;
                    }
                    // Continuing 3725 seconds: hours = 3,725,000 / 3,600,000 = 1, minutes =
                    // 125,000 / 60,000 = 2, second = 5,000 / 1000 = 5.
                    long hours = (milliSeconds - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    long minutes = (milliSeconds - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60))
                            / (1000 * 60);
                    long second = (milliSeconds - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes
                            * (1000 * 60)) / (1000);
                    // A "0" is prefixed when a value's text is not two characters long, so 1, 2
                    // and 5 render as "01:02:05". Hours stay below 24 here, so each value has one
                    // or two digits.
                    info.setLocalSecondsName(((hours + "").length() == 2 ? "" : "0") + hours
                            + ":"
                            + (((minutes + "").length() == 2 ? "" : "0") + minutes)
                            + ":"
                            + (((second + "").length() == 2 ? "" : "0") + second));
                }
            }
            // The redraw is posted to the main-looper handler so adapter notifications run on the
            // UI thread.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            //更新UI
            switch (msg.what) {
                case 1://列表要显示的数据
                    // The count includes header rows, so the whole adapter range is redrawn with
                    // payload 10000, the same payload that case 2 uses for single rows.
                    int count = 0;
                    if (Utils.listIsValid(adapter.getData()))
                        count = adapter.getData().size();
                    count += adapter.getHeaderLayoutCount();
                    adapter.notifyItemRangeChanged(0, count, 10000);
                    break;
                case 2://通知要改变的数据
                    adapter.notifyItemChanged(msg.arg1, 10000);
                    break;
                // Message 3 reloads the list as a refresh.
                case 3://通知数据改变
                    loadData(EnumConst.FreshActionType.REFRESH);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void updateNotify(int method, Object data) {
        // Only method 4 is handled; its data is cast to CWAuctionReceiveSession, and other methods
        // are ignored.
        if (method == 4) {
            CWAuctionReceiveSession info = (CWAuctionReceiveSession) data;
            setPushInfo(info);
        }
    }
}
