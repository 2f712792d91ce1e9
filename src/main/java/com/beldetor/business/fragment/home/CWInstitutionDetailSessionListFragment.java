/*
 * Shows the auction sessions of one institution as a refreshable list and opens the matching
 * detail screen when a row is tapped. loadData sends the institution ID to CWAuctionService, and
 * processSuccess stores the server clock in WSHelp, rebuilds sessionList and fills the adapter.
 * Each processTask run sends sessionList through WSHelp and recomputes every row's status and
 * countdown from that server clock, then posts handler message 1 so the rows rebind. Pushes from
 * WSHelp arrive in updateNotify and change a row's max end time. startTimer and destroyTimer are
 * paired with the lifecycle callbacks, and lazy loading waits for both the view and visibility
 * flags.
 */
package com.beldetor.business.fragment.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehicleActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.activity.auction.CWXXAuctionDetailActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWAuctionSession2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.CWSessionHallGetListParamRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASHallGetPageListComplete;
import com.beldetor.business.entity.auction.CWAuctionReceiveSession;
import com.beldetor.business.entity.auction.CWSessionHallGetListModel;
import com.beldetor.business.entity.auction.CWSessionHallSessionModel;
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionRecordUtils;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.auction.CWASStateTransition;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.view.CWBidInstructionsOfSessionDialog;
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

/**
 * 拍场列表
 * */
public class CWInstitutionDetailSessionListFragment extends CWCommonAuctionBaseFragment implements WSWatcher {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private DynamicBox dynamicBox;
    /**
     * Key under which the empty-list view is registered with dynamicBox in initAdapter and shown
     * again by loadData's onFinish.
     */
    private final String TAG_LIST_NO_DATA = "listNoData";
    private ImageView ivToTop;

    private CWAuctionService service;
    private CWAuctionSession2Adapter adapter;
    private CWBidInstructionsOfSessionDialog tipDialog;

    /**
     * One request object is reused for every load, and loadData refills the institution list each
     * time so it holds exactly this fragment's institution ID.
     */
    private CWParamsRequest<CWSessionHallGetListParamRequest> request = new CWParamsRequest<>();
    private CWSessionHallGetListParamRequest subRequest = new CWSessionHallGetListParamRequest();
    private int institutionID = 0;
    private int pageSource = 1;

    /**
     * Sent to the server as stype: 928 when the fragment was opened with pageSource 928, otherwise
     * 1.
     */
    private int requestSourceType = 1;
    private CWAuctionRecordUtils auctionRecordUtils;
    /**
     * pageSource extra passed to the detail activities in gotoVehicle; initData sets it to 928, 26
     * or 24.
     */
    private int vehicleDetailPageSource = 24;

    /**
     * The arguments stored here are read back in initData; pageSource is turned into the two
     * derived source values there.
     */
    public static CWInstitutionDetailSessionListFragment newInstance(int institutionID, int pageSource){
        CWInstitutionDetailSessionListFragment fragment = new CWInstitutionDetailSessionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("institutionID", institutionID);
        bundle.putInt("pageSource", pageSource);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void updateNotify(int what, Object model) {
        // Only message code 4 is handled; the model is then cast to a session push and matched
        // against the rows by setPushInfo.
        if (what == 4) {
            CWAuctionReceiveSession push = (CWAuctionReceiveSession)model;
            setPushInfo(push);
        }
    }

    /**
     * IDs of the sessions currently listed, with no duplicates; it is rebuilt in onStart and
     * processSuccess and sent to WSHelp on each processTask run.
     */
    private List<Integer> sessionList = new ArrayList<>();
    @Override protected void processTask() {
        // The server clock that processSuccess sets through setServerDateNow, so countdowns follow
        // server time rather than the device clock.
        long nowTime =  WSHelp.getInstance().getServerNowTime();

        // A logged-out user is sent as user ID 0.
        int userID = 0;
        if(account != null){
            userID = account.getUserID();
        }
        WSHelp.getInstance().sendMessage(userID, 2, sessionList);

        try {
            for (int i = 0; i < adapter.getData().size(); i++) {
                CWSessionHallSessionModel model = adapter.getData().get(i);
                if(model == null || model.getAuctionSessionID() <= 0){
                    continue;
                }
                // The returned array holds the status code at index 0, its name at 1, the
                // remaining seconds at 2 and a time string at 3; a parse failure jumps to the
                // catch, which skips the remaining rows and the refresh message.
                String[] sessionTimeStatus = CWASStateTransition.getSessionTimeStatus(model.getAuctionType(),
                        model.getAuctionStatusCount(), model.getStartTime(), model.getEndTime(), model.getMaxEndTime(), nowTime);
                model.setSessionStatus(Integer.parseInt(sessionTimeStatus[0]));
                model.setLocalStatus(Integer.parseInt(sessionTimeStatus[0]));
                model.setLocalStatusName(Utils.toString(sessionTimeStatus[1]));
                model.setLocalSeconds(Long.parseLong(sessionTimeStatus[2]));
                long diffMilliSeconds = model.getLocalSeconds() * 1000;

                // With a day or more left, the row shows the formatted time from index 3;
                // otherwise it shows a zero-padded countdown. For example 3725 seconds gives
                // 3725000 ms, hour 1, minute 2, second 5, so the text is "01:02:05".
                long day = diffMilliSeconds / (24 * 60 * 60 * 1000);
                if(day >= 1){
                    model.setLocalSecondsName(DateUtil.format(sessionTimeStatus[3], DateUtil.FORMAT_MDHMS));
                }else {
                    diffMilliSeconds -= day * (24 * 60 * 60 * 1000);
                    long hour = diffMilliSeconds / (60 * 60 * 1000);
                    diffMilliSeconds -= hour * (60 * 60 * 1000);
                    long minute = diffMilliSeconds / (60 * 1000);
                    diffMilliSeconds -= minute * (60 * 1000);
                    long second = diffMilliSeconds / 1000;
                    model.setLocalSecondsName("" + (("" + hour).length() == 2 ? "" : "0") + hour + ":" + (("" + minute).length() == 2 ? "" : "0") + minute + ":" + (("" + second).length() == 2 ? "" : "0") + second);
                }
            }
            // Message 1 makes the handler notify every row, so the new countdown text is drawn on
            // the main thread.
            handler.sendEmptyMessage(1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * lazyLoad needs both flags to be true; loadData's onFinish clears both, so isViewCreated
     * stays false until onViewCreated runs again and later loads then come from swipe refresh, the
     * retry views or handler message 3.
     */
    private boolean isViewCreated = false;
    private boolean isUIVisible = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before calling super, so any loading reached during the super call already sees the
        // view as created.
        isViewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser) {
            isUIVisible = true;
            // Only becoming visible triggers a load, and only if the view has already been
            // created.
            lazyLoad(EnumConst.FreshActionType.NONE);
        } else {
            isUIVisible = false;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_institution_detail_session_list;
    }

    @Override
    protected void initData() {
        super.initData();

        if(getArguments() != null){
            if(getArguments().containsKey("institutionID")) {
                institutionID = getArguments().getInt("institutionID", 0);
            }
            if(getArguments().containsKey("pageSource")) {
                pageSource = getArguments().getInt("pageSource", 1);
            }
        }

        // Both derived values are computed from the raw argument before pageSource is normalized
        // below; for example a pageSource of 26 keeps vehicleDetailPageSource at 26 while
        // pageSource itself becomes 1.
        if(pageSource == 928){
            vehicleDetailPageSource = 928;
        }else if(pageSource == 26){
            vehicleDetailPageSource = 26;
        }else {
            vehicleDetailPageSource = 24;
        }

        if(pageSource == 928){
            requestSourceType = 928;
        }else {
            requestSourceType = 1;
        }

        this.pageSource = pageSource;
        // After this step pageSource holds only 928 or 1.
        if(pageSource == 928){
            this.pageSource = 928;
        }else {
            this.pageSource = 1;
        }
    }

    @Override
    protected void bindView() {
        // Removing before adding keeps this watcher paired with the single remove in onDestroy
        // when bindView runs again.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        service = ServiceUtils.getService(this.context, CWAuctionService.class);
        auctionRecordUtils = new CWAuctionRecordUtils(this.context);
        initView();

        // This load only happens if onViewCreated and a visible hint have already set both flags.
        lazyLoad(EnumConst.FreshActionType.NONE);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Restarts the timer and rebuilds sessionList from the rows already in the adapter, so
        // returning to the screen resumes countdowns without reloading; an empty list does
        // neither.
        if(adapter != null && Utils.listIsValid(adapter.getData())){
            startTimer();

            if(sessionList == null) {
                sessionList = new ArrayList<>();
            }else {
                sessionList.clear();
            }
            for (CWSessionHallSessionModel sessionModel : adapter.getData()){
                if(sessionModel.getAuctionSessionID() > 0 && !sessionList.contains(sessionModel.getAuctionSessionID())) {
                    sessionList.add(sessionModel.getAuctionSessionID());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause stops the timer, so it is started again here when the list has rows.
        if (adapter != null && Utils.listIsValid(adapter.getData()))
            startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is stopped in both onPause and onStop, so countdowns do not run while the
        // fragment is off screen.
        destroyTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        destroyTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        WSHelp.getInstance().remove(this);
    }

    private void initView(){
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        // mutate gives this view its own drawable, so the alpha of 250 out of 255 does not change
        // other views that share the same background.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);

                ivToTop.setVisibility(View.INVISIBLE);
            }
        });

        initAdapter();
    }

    private void initAdapter(){
        // Wraps the flContent area; its retry click shows the loading layout and reloads with
        // REFRESH.
        dynamicBox = new DynamicBox(context, findViewById(R.id.flContent),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dynamicBox.showLoadingLayout();
                        loadData(EnumConst.FreshActionType.REFRESH);
                    }
                });

        // Custom empty view with its own text and icon; tapping the title retries the same way as
        // the dynamicBox click.
        View customView = getLayoutInflater().inflate(R.layout.cw_layout_nodata_list, null);
        TextView tvEmptyTitle = (TextView) customView.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setText("抱歉，暂无竞价车源");
        tvEmptyTitle.setTextSize(12);
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_bg, 0, 0);
        tvEmptyTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 18));
        tvEmptyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
        dynamicBox.addCustomView(customView, TAG_LIST_NO_DATA);

        adapter = new CWAuctionSession2Adapter(this.context, new ArrayList<CWSessionHallSessionModel>());
        adapter.setEnableLoadMore(false);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Reads the fragment's adapter field through the outer reference, because the
                    // listener parameter named adapter hides it.
                    CWSessionHallSessionModel model = CWInstitutionDetailSessionListFragment.this.adapter.getData().get(position);

                    boolean canContinue = true;
                    // For a session with isGhs equal to 1, navigation waits until the
                    // institution's record is read; if it is not, a dialog is shown and
                    // gotoVehicle runs only when the dialog reports true.
                    if(model.getAuctionSessionID() > 0 && model.getIsGhs() == 1){
                        canContinue = auctionRecordUtils.readedSessionOfGH(Utils.toString(model.getInstitutionID()));
                        if(!canContinue) {
                            CWASHallGetPageListComplete sessionModel = new CWASHallGetPageListComplete();
                            sessionModel.setAuctionSessionID(model.getAuctionSessionID());
                            sessionModel.setInstitutionID(model.getInstitutionID());
                            auctionRecordUtils.dialogSessionOfGH(sessionModel, new CWAuctionRecordUtils.OnAgreementRecord() {
                                @Override
                                public void onSuccess(boolean status) {
                                    if(status){
                                        gotoVehicle(model);
                                    }
                                }

                                @Override
                                public void onFail(String msg) {
                                    Utils.alert(context, Utils.toString(msg));
                                }
                            });
                        }
                    }

                    // canContinue stays false while the dialog is pending, so a row with an unread
                    // record does not open twice.
                    if(canContinue) {
                        gotoVehicle(model);
                    }

                    /**友盟统计*/
                    UmengUtils.onClickEvent(context, "2021_main_home_institution_detail_session");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Adds 10dp above the first row only and 10dp below every row, so adjacent rows
                // are 10dp apart.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DisplayUtil.dip2px(context, 10);
                }
                outRect.bottom = DisplayUtil.dip2px(context, 10);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(onScrollListener);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
    }

    /**
     * Created on the thread that builds the fragment. Message 1 notifies every row and message 2
     * notifies the row in arg1, both with payload 10000 so the adapter receives a non-empty
     * payload; message 3 reloads the list.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    int length = Utils.listIsValid(adapter.getData()) ? adapter.getData().size() : 0;
                    adapter.notifyItemRangeChanged(0, length, 10000);
                    break;
                }
                case 2:
                    adapter.notifyItemChanged(msg.arg1, 10000);
                    break;
                case 3:{
                    loadData(EnumConst.FreshActionType.REFRESH);
                    break;
                }
                default:
            break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Every listed row whose session ID equals the push's sid takes the pushed max end time when
     * that string is valid, and message 2 is posted with that row's index; rows with null models
     * or non-positive IDs are skipped.
     */
    private void setPushInfo(CWAuctionReceiveSession push) {
        boolean isChanged = false;
        for (int i = 0; i < adapter.getData().size(); i++) {
            CWSessionHallSessionModel model = adapter.getData().get(i);
            if(model == null || model.getAuctionSessionID() <= 0){
                continue;
            }

            if(model.getAuctionSessionID() == push.getSid()){
                isChanged = true;
                if(Utils.stringIsValid(push.getSmt())){
                    model.setMaxEndTime(push.getSmt());
                }
                if(isChanged){
                    Message msg = handler.obtainMessage(2);
                    msg.arg1 = i;
                    msg.sendToTarget();
                }
            }
        }
    }

    /**
     * Checked only when scrolling stops: the back-to-top button appears when the first visible row
     * is past position 0 and hides at the top.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager manager = (LinearLayoutManager)recyclerView.getLayoutManager();
                int firstItemPosition = manager.findFirstVisibleItemPosition();

                if(firstItemPosition > 0){
                    ivToTop.setVisibility(View.VISIBLE);
                }else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    private void lazyLoad(EnumConst.FreshActionType action){
        if (isViewCreated && isUIVisible) {
            this.loadData(action);
            return;
        }
    }

    /**
     * NONE and REFRESH show the refresh spinner before the request. A business error only shows a
     * toast, so the rows already shown stay on screen.
     */
    private void loadData(EnumConst.FreshActionType action) {
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);
            swipeRefreshLayout.setRefreshing(true);
        }

        request.setParam(subRequest);
        if(subRequest.getInstitutionIDList() == null){
            subRequest.setInstitutionIDList(new ArrayList<Integer>());
        }else {
            subRequest.getInstitutionIDList().clear();
        }
        subRequest.getInstitutionIDList().add(institutionID);
        subRequest.setStype(requestSourceType);
        service.getSessionHallGetList(request, new BussinessCallBack<CWSessionHallGetListModel>() {
            @Override
            public void onSuccess(ResponseInfo<CWSessionHallGetListModel> responseInfo) {
                processSuccess(action, responseInfo != null ? responseInfo.result : null);
            }

            @Override
            public void onBussinessException(int errCode, String errMsg) {
                Utils.toast(context, errMsg);
            }

            // Runs after success or failure: it clears both lazy-load flags, stops the spinner and
            // shows either the empty view or the content according to the adapter's rows.
            @Override
            public void onFinish() {
                super.onFinish();
                isViewCreated = false;
                isUIVisible = false;

                swipeRefreshLayout.setRefreshing(false);
                if(!Utils.listIsValid(adapter.getData())){
                    dynamicBox.showCustomView(TAG_LIST_NO_DATA);
                }else {
                    dynamicBox.show(adapter.getData().size(), false, false);
                }
            }
        });
    }

    /**
     * Builds the new rows from the response, marking each with item type 1 and isRed 0. NONE and
     * REFRESH replace the adapter data, restart the timer and reset sessionList; any other action
     * appends.
     */
    private void processSuccess(EnumConst.FreshActionType action, CWSessionHallGetListModel data) {
        List<CWSessionHallSessionModel> result = new ArrayList<>();

        if(action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            startTimer();
        }

        // Saving the response's now-time here gives processTask the clock it reads from WSHelp.
        if (data != null) {
            if (Utils.stringIsValid(data.getNowTime())) {
                WSHelp.getInstance().setServerDateNow(data.getNowTime());
            }
        }

        if(action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            sessionList.clear();
        }

        if(data != null && Utils.listIsValid(data.getSessionList())){
            for (CWSessionHallSessionModel sessionModel : data.getSessionList()){
                // A session ID already in sessionList is not added again, but its row is still
                // added to the list.
                if(!sessionList.contains(sessionModel.getAuctionSessionID())) {
                    sessionList.add(sessionModel.getAuctionSessionID());
                }

                sessionModel.setItemType(1);
                sessionModel.setIsRed(0);
                result.add(sessionModel);
            }
        }

        if(action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setNewData(result);
        } else {
            adapter.addData(result);
        }
    }

    /**
     * Chooses the screen in order: session type 2 opens the package detail and auction type 5 or 6
     * opens CWXXAuctionDetailActivity, each only when doLoginProcess returns true; any other row
     * with a positive session ID opens the vehicle list with no login check. A null model or
     * non-positive ID does nothing.
     */
    private void gotoVehicle(CWSessionHallSessionModel sessionModel){
        if(sessionModel != null && sessionModel.getAuctionSessionID() > 0 && sessionModel.getSessionType() == 2) {
            if(UserHelper.doLoginProcess(this.context, CWLoginActivity.class)) {
                Intent intent = new Intent(this.context, CWPackageAuctionDetailActivity.class);
                intent.putExtra("auctionItemID", sessionModel.getDbpAuctionItemID());
                intent.putExtra("auctionSessionID", sessionModel.getAuctionSessionID());
                intent.putExtra("pageSource", vehicleDetailPageSource);
                this.startActivity(intent);
            }
        }else if(sessionModel != null && sessionModel.getAuctionSessionID() > 0 && (sessionModel.getAuctionType() == 5 || sessionModel.getAuctionType() == 6)) {
            if(UserHelper.doLoginProcess(this.context, CWLoginActivity.class)){
                Intent intent = new Intent(this.context, CWXXAuctionDetailActivity.class);
                intent.putExtra("auctionSessionID", sessionModel.getAuctionSessionID());
                this.startActivity(intent);
            }
        }else if(sessionModel != null && sessionModel.getAuctionSessionID() > 0) {
            Intent intent = new Intent(this.context, CWAuctionVehicleActivity.class);
            intent.putExtra("sessionId", sessionModel.getAuctionSessionID());
            intent.putExtra("pageSource", vehicleDetailPageSource);
            intent.putExtra("canAutoJumpNextOfCJP", true);
            startActivity(intent);
        }
    }
}
