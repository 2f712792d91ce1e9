/*
 * Shows a paged list of push messages for one message type, chosen by the pushMessageTypeID and
 * pushMessageTypeName intent extras. bindView gets the user service, builds the header and list,
 * then loads the first page. Initial load, pull-to-refresh and load-more all go through loadData,
 * which reuses one request object. Its success or exception callback sets hasBussinessException
 * and noMoreData, and onFinishProcess then reads those flags to settle the load-more footer, the
 * refresh spinner and the empty view. Tapping a row marks it read and follows its goUrl, and the
 * header icon marks the whole type read.
 */
package com.beldetor.business.activity.user.notification;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionVehicleDetailActivity;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.PushMessageUpdateReadedRequest;
import com.beldetor.business.entity.user.AuctionDbpTypeID;
import com.beldetor.business.entity.user.CWPushMessageGetPageListV2Request;
import com.beldetor.business.entity.user.PushMessageGetPageListV2;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils;
import com.beldetor.business.util.buryingpoint.CWClickType;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the adapter's item-click listener so that row taps from the list arrive in
 * onItemClick.
 */
public class CWNotificationDetailActivity extends CWCommonBaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout llOpenNotificationContent;
    private DynamicBox dynamicBox; //多种状态控制
    private BaseMultiItemQuickAdapter<PushMessageGetPageListV2, BaseViewHolder> adapter;
    /**
     * Tag under which the custom empty view is registered in dynamicBox and later shown when the
     * list holds no items.
     */
    private final String TAG_LIST_NO_DATA = "listNoData";

    private CWUserInfoService cwUserInfoService;

    /**
     * Sent as the type filter on every page request and as the object ID for the header's bulk
     * mark-read.
     */
    private int pushMessageTypeID; //消息中心类型id
    private String pushMessageTypeName; //消息中心类型名称

    /**
     * One request and one parameter object are reused for every page load; loadData only changes
     * the page number, type ID and user ID before each call.
     */
    private CWParamsPageRequest<CWPushMessageGetPageListV2Request> request = new CWParamsPageRequest<>();
    private CWPushMessageGetPageListV2Request subRequest = new CWPushMessageGetPageListV2Request();
    /**
     * Both flags are written by the success or exception callback of a page load and read
     * afterwards by onFinishProcess.
     */
    private boolean hasBussinessException = false; //存在业务异常
    private boolean noMoreData = false; //数据已经加载完毕，没有更多数据

    /**
     * Created lazily on the first mark-read and reused for later ones.
     */
    private CWParamsRequest<PushMessageUpdateReadedRequest> updateReadRequest;
    private PushMessageUpdateReadedRequest subUpdateReadRequest;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_notification_center;
    }

    @Override
    protected void initData() {
        // Falls back to type 0 when the extra is missing.
        pushMessageTypeID = getIntent().getIntExtra("pushMessageTypeID", 0);
        pushMessageTypeName = getIntent().getStringExtra("pushMessageTypeName");
    }

    @Override
    protected void bindView() {

        cwUserInfoService = ServiceUtils.getService(context, CWUserInfoService.class);

        // Order matters: initView builds the adapter, and loadData uses the adapter, so loading
        // must come last.
        setTitle();
        initView();
        // NONE marks the first load, which shows a progress dialog instead of the pull-to-refresh
        // spinner.
        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // Drops taps whose position no longer falls inside the adapter's current data.
        if (adapter == null || adapter.getData() == null || position < 0 || position >= adapter.getData().size())
            return;
        final PushMessageGetPageListV2 entity = adapter.getData().get(position);
        // Only unread rows (isReaded 0) send a mark-read request. Navigation below starts right
        // away and does not wait for that request.
        if (entity.getIsReaded() == 0) {
            // 1：按单条消息标记已读
            setPushMessageUpdateRead(1, entity.getPushMessageID(), position);
        }

        String goUrl = entity.getGoUrl();
        // Rows without a goUrl stop here, so the click-tracking event below is recorded only for
        // rows that have a link.
        if (Utils.stringIsNullOrEmpty(goUrl)) return;
        // The async branch resolves the target screen through a service call; a null intent opens
        // nothing.
        if (GoProtocolProcessUtils.isAsyncProcessGoPage(goUrl)) {
            GoProtocolProcessUtils.asyncProcessGoPage(context, goUrl, new GoProtocolProcessUtils.CallBack() {
                //接口方式异步获取跳转页面（多用于需要从接口获取信息才能跳转到特定页面的操作）
                @Override
                public void onResult(Intent intent) {
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            });
        } else {
            //本地方式进行页面跳转（直接根据url跳转到特定页面）
            GoProtocolProcessUtils.processGo(context, goUrl, true);
        }

        CWBuryingPointUtils.Companion.get().click(CWClickType.NOTIFICATION_DETAIL, entity.getPushMessageID(), Utils.toString(entity.getTypeTitle()));
    }

    private void initView() {
        // The views must be found before setAdapter, which attaches the adapter to recyclerView
        // and the refresh listener to swipeRefreshLayout.
        llOpenNotificationContent = (LinearLayout) findViewById(R.id.llOpenNotificationContent);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        setAdapter();
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        // The title falls back to Utils.toString of the type name. The right-hand clean icon sends
        // a mark-read with object type 2 and the type ID, which marks every message of this type.
        new CWActivityHeaderHelper(this)
                .initHeaderPic(Utils.toString(pushMessageTypeName), true, false, true,
                        R.mipmap.notification_clean, null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 2：按消息类型批量标记已读
                                setPushMessageUpdateRead(2, pushMessageTypeID, 0);
                            }
                        });
    }


    private void setAdapter() {
        //多种状态控制
        dynamicBox = new DynamicBox(this, findViewById(R.id.flContent), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        // The empty-state view is inflated without a parent and handed to dynamicBox. Tapping its
        // text retries the same way as the DynamicBox retry.
        View emptyView = getLayoutInflater().inflate(R.layout.cw_layout_nodata_list, null);
        TextView tvEmptyTitle = (TextView) emptyView.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setText("抱歉，暂无更多内容");
        tvEmptyTitle.setTextSize(12);
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_bg, 0, 0);
        // Padding of 18 dp between the icon and the text, converted to pixels for this screen.
        tvEmptyTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 18));
        tvEmptyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
        dynamicBox.addCustomView(emptyView, TAG_LIST_NO_DATA);

        // Only view type 1 gets the notification row layout, and onSuccessProcess assigns type 1
        // to every loaded entity. Any other type falls back to the base adapter's default holder
        // and is not bound in convert.
        adapter = new BaseMultiItemQuickAdapter<PushMessageGetPageListV2, BaseViewHolder>(new ArrayList<PushMessageGetPageListV2>()) {
            @Override
            protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                switch (viewType) {
                    case 1:
                        final int inflateLayout = R.layout.cw_item_notification_1;
                        return new BaseViewHolder(getItemView(inflateLayout, parent));
                    default:
                        return super.onCreateDefViewHolder(parent, viewType);
                }
            }

            @Override
            protected void convert(BaseViewHolder helper, PushMessageGetPageListV2 entity) {
                switch (entity.getItemType()) {
                    case 1:
                        helper.setText(R.id.tvDate, Utils.toString(entity.getPushTime()));
                        // The new-message dot is visible only while the message is unread.
                        helper.setGone(R.id.viewNewMsg, entity.getIsReaded() == 0);
                        helper.setText(R.id.tvTitle, Utils.toString(entity.getTypeTitle()));
                        // The intro line is visible only when the message has a non-empty goUrl to
                        // open.
                        helper.setGone(R.id.tvTitleIntro, Utils.stringIsValid(entity.getGoUrl()));
                        helper.setText(R.id.tvContent, Utils.toString(entity.getLongMessage()));
                        break;
                    default:
                        break;
                }
            }
        };
        adapter.setEnableLoadMore(true);
        // Load-more is requested once scrolling comes within 3 items of the end of the list.
        adapter.setPreLoadNumber(3);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh reloads page 1; onFinishProcess stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
    }

    private void loadData(final EnumConst.FreshActionType action) {
        // During a first load or refresh, load-more is turned off so a page append cannot run
        // while page 1 is being replaced. onFinishProcess turns it back on.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);
            if (action == EnumConst.FreshActionType.NONE)
                showProgressDialog();
            else if (action == EnumConst.FreshActionType.REFRESH)
                ;
        }

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH)
            request.setPageNo(1);
        else if (action == EnumConst.FreshActionType.LOAD_MORE) {
            // The next page number comes from the item count already held. Example: 45 items with
            // page size 20 gives 45 / 20 = 2, plus 1 = page 3. When the page size is unset, 20 is
            // used.
            int pageNo = (adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 20)) + 1;
            request.setPageNo(pageNo);
        }

        request.setParam(subRequest);
        subRequest.setNewPushMessageTypeID(pushMessageTypeID);
        // Sends user ID 0 when there is no signed-in account.
        subRequest.setUserID(account != null ? account.getUserID() : 0);
        cwUserInfoService.getPushMessageGetPageListV2(request, new BussinessCallBack<List<PushMessageGetPageListV2>>() {
            @Override
            public void onBussinessException(int errCode, String errMsg) {
                onBussinessExceptionProcess(errCode, errMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<List<PushMessageGetPageListV2>> responseInfo) {
                onSuccessProcess(responseInfo, action);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishProcess(action);
            }
        });
    }

    /**
     * Clears the error flag from any earlier load.
     */
    private void onSuccessProcess(ResponseInfo<List<PushMessageGetPageListV2>> responseInfo, EnumConst.FreshActionType action) {
        hasBussinessException = false;
        // noMoreData starts as true, so a null or empty response ends paging. With results it is
        // true only for a short page: 7 items at page size 20 gives true, while 20 items gives
        // false.
        noMoreData = true;
        List<PushMessageGetPageListV2> entities = null;
        if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
            entities = responseInfo.result;
            for (PushMessageGetPageListV2 entity : entities) {
                entity.setItemType(1);
            }
            noMoreData = entities.size() < request.getPageSize();
        }
        // An empty list is used in place of null, so a refresh that returns nothing still clears
        // the rows through setNewData.
        if (entities == null) entities = new ArrayList<>();
        // First loads and refreshes replace the whole list; load-more appends the new page.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH)
            adapter.setNewData(entities);
        else {
            adapter.addData(entities);
        }
    }

    private void onBussinessExceptionProcess(int errCode, String errMsg) {
        hasBussinessException = true;
        // After a business error, noMoreData is also set to true, but onFinishProcess checks the
        // error flag first.
        noMoreData = true;
        Utils.toast(this, errMsg);
    }

    private void onFinishProcess(EnumConst.FreshActionType action) {
        // For load-more, an error shows the adapter's failed footer, a short page ends paging, and
        // a full page leaves load-more ready for the next page.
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
            // For first loads and refreshes, an error only re-enables load-more and stops the
            // spinner, leaving the footer state as it was.
            if (hasBussinessException) {
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            } else {
                if (noMoreData) {
                    adapter.loadMoreEnd(false);
                }
                else {
                    adapter.loadMoreComplete();
                }
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        // Runs after every load, failed ones included. The empty view appears whenever the adapter
        // ends up with no items.
        if (Utils.listIsValid(adapter.getData())) {
            dynamicBox.show(adapter.getData().size(), false, false);
        } else {
            dynamicBox.showCustomView(TAG_LIST_NO_DATA);
        }
        // Dismisses the dialog shown by the NONE path. It is called for every action.
        dismissProgressDialog();
    }

    /**
     * actionType 1 marks the single message whose push message ID is objID; actionType 2 marks
     * every message of the type whose ID is objID.
     */
    private void setPushMessageUpdateRead(final int actionType, final int objID, final int itemPos) {
        if (updateReadRequest == null)
            updateReadRequest = new CWParamsRequest<>();
        if (subUpdateReadRequest == null)
            subUpdateReadRequest = new PushMessageUpdateReadedRequest();
        // The dealer ID field carries the account's user ID, or 0 when there is no account.
        subUpdateReadRequest.setDealerID(account != null ? account.getUserID() : 0);
        subUpdateReadRequest.setObjType(actionType);
        subUpdateReadRequest.setObjID(objID);

        updateReadRequest.setParam(subUpdateReadRequest);
        cwUserInfoService.getPushMessageUpdateReaded(updateReadRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errCode, String errMsg) {
                Utils.toast(context, errMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                try {
                    // The local rows change only when the server returns a result; any exception
                    // during the update is swallowed.
                    if (responseInfo == null || responseInfo.result == null) return;
                    int i = 0;
                    // In single mode, i counts the rows before the match, and the break skips the
                    // increment, so i ends at the matched row's index. Example: a match at the
                    // third row leaves i = 2. In bulk mode, every loaded row is set to read.
                    for (Iterator<PushMessageGetPageListV2> iterator = adapter.getData().iterator(); iterator.hasNext(); ) {
                        PushMessageGetPageListV2 adapterEntity = iterator.next();
                        if (actionType == 2) { //如果是通过TypeId进行的批量更新菜单下的数据，则不作具体index的判断
                            adapterEntity.setIsReaded(1);
                        } else {
                            if (adapterEntity.getPushMessageID() == objID) {
                                adapterEntity.setIsReaded(1);
                                break;
                            }
                        }
                        i++;
                    }

                    // A bulk update redraws every row, while a single update redraws only row i.
                    if (actionType == 2)
                        adapter.notifyDataSetChanged();
                    else
                        adapter.notifyItemChanged(i);
                } catch (Exception ex) {

                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Asks the service which package-auction type an auction item belongs to, then opens the
     * matching detail screen. The progress dialog shown here is dismissed in onFinish.
     */
    private void getAuctionDbpTypeID(int auctionItemID) {
        showProgressDialog();
        CWAuctionVehicleDetailRequest request = new CWAuctionVehicleDetailRequest();
        request.setAuctionItemID(auctionItemID);
        cwUserInfoService.getAuctionDbpTypeID(request, new BussinessCallBack<AuctionDbpTypeID>() {
            @Override
            public void onBussinessException(int errCode, String errMsg) {
                Utils.toast(context, errMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<AuctionDbpTypeID> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    // Type 1 opens the package auction detail, type 2 opens the package auction
                    // vehicle detail, and any other value opens the single vehicle detail. Each
                    // intent carries the item and session IDs from the response, and pageSource 7.
                    switch (responseInfo.result.getDaBaoPaiType()) {
                        case 1:
                            Intent intent1 = new Intent(context, CWPackageAuctionDetailActivity.class)
                                    .putExtra("auctionItemID", responseInfo.result.getAuctionItemID())
                                    .putExtra("auctionSessionID", responseInfo.result.getAuctionSessionID())
                                    .putExtra("pageSource", 7);
                            Utils.startIntent(context, intent1);
                            break;
                        case 2:
                            Intent intent2 = new Intent(context, CWPackageAuctionVehicleDetailActivity.class)
                                    .putExtra("auctionItemID", responseInfo.result.getAuctionItemID())
                                    .putExtra("auctionSessionID", responseInfo.result.getAuctionSessionID())
                                    .putExtra("pageSource", 7);
                            Utils.startIntent(context, intent2);
                            break;
                        default:
                            Intent intent = new Intent(context, CWAuctionVehicleDetailActivity.class)
                                    .putExtra("auctionItemID", responseInfo.result.getAuctionItemID())
                                    .putExtra("auctionSessionID", responseInfo.result.getAuctionSessionID())
                                    .putExtra("pageSource", 7);
                            Utils.startIntent(context, intent);
                            break;
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }
}
