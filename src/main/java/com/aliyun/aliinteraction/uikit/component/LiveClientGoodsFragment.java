/*
 * Shows a full-screen dialog with a sliding bottom panel that lists the products of one live
 * session, loaded from the app server in a single request. newInstance packs the session IDs,
 * click type and anchor flag into arguments that onViewCreated reads before initLayout builds the
 * views and loadData starts the first fetch. loadData's callback runs onSuccessProcess or
 * onBussinessExceptionProcess first, then onFinishProcess, which reads the flags those set to
 * settle the adapter, refresh spinner and empty view. Viewers see a view-vehicle action forwarded
 * to OnListener. Anchors see an exposure action that toggles an item's top flag on the server, and
 * each row records a one-time exposure entry in a local database.
 */
package com.aliyun.aliinteraction.uikit.component;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aliyun.aliinteraction.base.Callback;
import com.aliyun.aliinteraction.base.Error;
import com.aliyun.aliinteraction.uikit.R;
import com.beldetor.library.util.AnimationUtils;
import com.aliyun.auiappserver.AppServerApi;
import com.aliyun.auiappserver.model.CWExposureProductRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.aliyun.auiappserver.model.CWProductItem;
import com.aliyun.auiappserver.model.CWProductItemRequest;
import com.aliyun.auiappserver.model.ResponseData;
import com.beldetor.library.base.CWBaseDialogFragment;
import com.beldetor.library.constant.EnumConst;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.exposure.ExposureLayout;
import com.beldetor.library.util.exposure.IExposureCallback;
import com.beldetor.library.util.exposure.entity.ExposureConst;
import com.beldetor.library.util.exposure.entity.ExposureData;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.DbManager;

public class LiveClientGoodsFragment extends CWBaseDialogFragment implements View.OnClickListener {
    /**
     * Tag under which the no-data view is registered in dynamicBox and later shown by
     * onFinishProcess.
     */
    private String TAG_LIST_NO_DATA = "listNoData";

    /**
     * Outer paging request and its parameter object, kept in fields and refilled by every loadData
     * call rather than rebuilt.
     */
    private CWParamsPageRequest<CWProductItemRequest> request = new CWParamsPageRequest<>();
    private CWProductItemRequest subRequest = new CWProductItemRequest();

    private View mRootView = null;

    private TextView tvTitle = null;
    private ImageView ivClose = null;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    private RecyclerView recyclerView = null;
    private DynamicBox dynamicBox = null;
    private BaseQuickAdapter<CWProductItem, BaseViewHolder> adapter = null;

    private String liveID = null;
    /**
     * Boxed so it stays null when the arguments lack the key; newInstance always puts a primitive
     * int.
     */
    private Integer liveRoomID = null;
    private String clickType = null;
    private OnListener mOnListener;
    private boolean isAnchor = false;
    /**
     * Local store for exposure records; stays null if Databases.create throws in onViewCreated.
     */
    private DbManager dbUtils;

    /**
     * Result flags written by onSuccessProcess or onBussinessExceptionProcess and read by
     * onFinishProcess right after, in that order, within one callback.
     */
    private boolean hasBussinessException = false;
    private boolean noMoreData = false;

    /**
     * Set while the slide-down animation runs so repeated dismiss calls do not start it again.
     */
    private boolean isAnimation = false;


    /**
     * Arguments go into a Bundle rather than fields so they are read back in onViewCreated, after
     * the fragment is attached.
     */
    public static LiveClientGoodsFragment newInstance(String liveID, int liveRoomID, String clickType, boolean isAnchor) {

        Bundle args = new Bundle();
        args.putString("liveID", liveID);
        args.putInt("liveRoomID", liveRoomID);
        args.putString("clickType", clickType);
        args.putBoolean("isAnchor", isAnchor);
        LiveClientGoodsFragment fragment = new LiveClientGoodsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public void setOnListener(OnListener onListener){
        this.mOnListener = onListener;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Makes the dialog window cover the whole screen with a transparent background; the
        // visible panel is llContent inside it, sized in initLayout.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设申置对话框位置为屏幕下方
        params.gravity = Gravity.BOTTOM;
        //设置宽度为屏幕宽度
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置高度为屏幕高度
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The decor view gets this touch only when no child consumed it, and llContent is
        // clickable, so only touches on the transparent area outside the panel dismiss the dialog.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the view is attached so the dialog shows no title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.cw_live_fragment_goods, container, false);
        // The panel slides up on creation; dismiss plays the matching slide-down.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("liveID")) {
                liveID = args.getString("liveID");
            }

            if (args.containsKey("liveRoomID")) {
                liveRoomID = args.getInt("liveRoomID");
            }

            if (args.containsKey("clickType")) {
                clickType = args.getString("clickType");
            }

            if (args.containsKey("isAnchor")) {
                isAnchor = args.getBoolean("isAnchor");
            }
        }

        // A failure here is only printed; the exposure callback's own try block then absorbs the
        // failed database calls.
        try {
            dbUtils = Databases.create(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Views and the adapter must exist before loadData, which uses adapter, dynamicBox and
        // swipeRefreshLayout at once.
        initLayout(view);
        // NONE shows the full loading layout instead of the pull-to-refresh spinner.
        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    public void onClick(View v) {
        // llContent also routes its clicks here; it matches no branch, so its only effect is to
        // consume touches inside the panel.
        if (v == ivClose){
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Drops the call while a slide-down is already running, so the real dismiss happens once,
        // when the animation finishes.
        if (isAnimation) return;
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
                @Override
                public void onFinish() {
                    isAnimation = false;
                    // Calls the parent dismiss directly, since calling dismiss here would re-enter
                    // this override.
                    LiveClientGoodsFragment.super.dismiss();
                }
            });
    }

    private void initLayout(View view) {
        LinearLayout llContent = mRootView.findViewById(R.id.llContent);
        ivClose = mRootView.findViewById(R.id.ivClose);
        tvTitle = mRootView.findViewById(R.id.tvTitle);
        swipeRefreshLayout = mRootView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = mRootView.findViewById(R.id.recyclerView);

        //重新计算高度
        Point p = new Point();
        // Uses the real display size, system bars included, to size the panel: a 2420 px tall
        // screen gives 2420 / 1.21 = 2000 px.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getRealSize(p);
        int contentHeight = (int)(p.y / 1.21f);
        // Skips resizing when the computed height is zero, leaving the layout's own height.
        if (contentHeight > 0){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)llContent.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = contentHeight;
            llContent.setLayoutParams(layoutParams);
        }

        // Anchors and viewers get different titles from the same list.
        tvTitle.setText(isAnchor ? "拍品列表" : "主播推荐");

        initAdapter();

        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    private void initAdapter() {
        // Wraps flContent so it can switch between loading, content and the custom empty view; its
        // retry click shows loading and reloads as a REFRESH.
        dynamicBox = new DynamicBox(getContext(), mRootView.findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        View emptyView = getLayoutInflater().inflate(R.layout.cw_layout_list_nodata, null);
        TextView tvEmptyTitle = emptyView.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setText("抱歉，暂无推荐");
        tvEmptyTitle.setTextSize(12f);
        tvEmptyTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_bg, 0, 0);
        tvEmptyTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(getContext(), 18f));
        // Tapping the empty message retries the load the same way as the retry click.
        tvEmptyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
        dynamicBox.addCustomView(emptyView, TAG_LIST_NO_DATA);

        adapter = new BaseQuickAdapter<CWProductItem, BaseViewHolder>(R.layout.item_live_goods, new ArrayList<CWProductItem>()) {
            @Override
            protected void convert(BaseViewHolder helper, CWProductItem item) {
                ExposureLayout exposureLayout = helper.getView(R.id.exposureLayout);
                SimpleDraweeView sdvVehicleImg = helper.getView(R.id.sdvVehicleImg);
                TextView tvLevel = helper.getView(R.id.tvLevel);
                TextView tvPlate = helper.getView(R.id.tvPlate);
                TextView tvVehicleName = helper.getView(R.id.tvVehicleName);
                TextView tvVehicleInfo = helper.getView(R.id.tvVehicleInfo);
                TextView tvVehicleNo = helper.getView(R.id.tvVehicleNo);
                TextView tvVehiclePrice = helper.getView(R.id.tvVehiclePrice);
                TextView tvVehicleSee = helper.getView(R.id.tvVehicleSee);
                TextView tvActionBaoGuang = helper.getView(R.id.tvActionBaoGuang);

                // Builds the exposure record each time a row is bound: the item's auction ID, the
                // current user's ID, or 0 when either is missing, and a fixed source type of 6.
                CWAccount account = UserUtils.getCurrUser(mContext);
                ExposureData exposureData = new ExposureData();
                exposureData.setAuctionItemID(item != null ? item.getAuctionItemID() : 0);
                exposureData.setDealerID(account != null ? account.getUserID() : 0);
                exposureData.setSourceType(6);
                exposureLayout.setBuryingPointExposure(true);
                exposureLayout.setTag(exposureData);
                exposureLayout.setShowRatio(ExposureConst.showRatio);
                exposureLayout.setTimeLimit(ExposureConst.timeLimit);
                // Fires when the exposure layout decides the row was shown long enough, based on
                // the show ratio and time limit set just above.
                exposureLayout.setExposureCallback(new IExposureCallback() {

                    @Override
                    public void onShow(View view, long timeStamp, long exposureTimeDiff) {
                        try {
                            Object object = view.getTag();
                            if (object != null && object instanceof ExposureData) {
                                ExposureData exposureData = (ExposureData)object;
                                // Records with no positive auction item ID are never stored.
                                if (exposureData == null || exposureData.getAuctionItemID() <= 0)
                                    return;

                                // 已记录过的曝光不再重复保存
                                ExposureData localData = dbUtils.selector(ExposureData.class)
                                        .where("auctionItemID", "=", exposureData.getAuctionItemID())
                                        .and("dealerID", "=", exposureData.getDealerID())
                                        .findFirst();
                                // One record per item and dealer pair: if the local store already
                                // has a match, this showing is not saved again.
                                if (localData != null && localData.getAuctionItemID() > 0)
                                    return;

                                // The display timestamp is formatted with the default locale and
                                // time zone before saving, together with the exposure duration.
                                exposureData.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeStamp)));
                                exposureData.setDuration(exposureTimeDiff);

                                dbUtils.save(exposureData);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                sdvVehicleImg.setImageURI(Utils.getValidImagePath(mContext, item.getPrimaryImgPath(), 2));
                tvLevel.setVisibility(Utils.stringIsValid(item.getCarLevel()) ? View.VISIBLE : View.GONE);
                tvLevel.setText(Utils.toString(item.getCarLevel()));
                tvPlate.setVisibility(Utils.stringIsValid(item.getPlateTitle()) ? View.VISIBLE : View.GONE);
                tvPlate.setText(Utils.toString(item.getPlateTitle()));
                tvVehicleName.setText(Utils.toString(item.getCarName()));

                // The separator appears only when both the first-plate date and mileage are
                // present; otherwise the text keeps the format's spaces around an empty middle.
                String splitStr = Utils.stringIsValid(item.getPlateFirstDateTitle()) && Utils.stringIsValid(item.getKmTitle()) ? "|" : "";
                tvVehicleInfo.setText(String.format("%s %s %s", Utils.toString(item.getPlateFirstDateTitle()), splitStr, Utils.toString(item.getKmTitle())));

                tvVehicleNo.setText(String.format("编号：%s", Utils.toString(item.getAuctionCarNo())));

                // Auction type 7 gets a different price label; the label is colored title_nav and
                // the rest of the string pri_color, so with a 3-character label the split falls at
                // index 3.
                String hint = Utils.toNumeric(item.getAuctionType()) == 7 ? "车价：" : "起拍价：";
                // The price text falls back to "-" through Utils.toString, so the second span is
                // never empty.
                String priceStr = String.format("%s%s", hint, Utils.toString(item.getMinPriceTitle(), "-", true));
                Spannable spannable = new SpannableString(priceStr);
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.title_nav)), 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pri_color)), hint.length(), priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvVehiclePrice.setText(spannable);

                // The view-vehicle button shows only for viewers and the exposure button only for
                // anchors, so each role can trigger only its own child click.
                tvVehicleSee.setVisibility(isAnchor ? View.GONE : View.VISIBLE);
                tvVehicleSee.setText("查看车辆");
                helper.addOnClickListener(R.id.tvVehicleSee);

                tvActionBaoGuang.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
                tvActionBaoGuang.setText("曝光");
                helper.addOnClickListener(R.id.tvActionBaoGuang);
            }
        };
        // Load-more fires when three or fewer items remain below the visible area and runs
        // loadData as LOAD_MORE.
        adapter.setEnableLoadMore(true);
        adapter.setPreLoadNumber(3);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // A row tap forwards the item to the listener only for viewers with a valid
                    // position, but it closes the dialog in both roles; any exception is
                    // swallowed.
                    if (!isAnchor && adapter != null && Utils.listIsValid(adapter.getData()) && position >= 0 && position < adapter.getData().size()){
                        CWProductItem item = (CWProductItem)adapter.getItem(position);
                        gotoVehicle(item);
                    }
                    dismissAllowingStateLoss();
                }catch (Exception ex){
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // View-vehicle forwards the item and closes the dialog; the exposure action
                    // keeps the dialog open and only calls the server.
                    if (view.getId() == R.id.tvVehicleSee){
                        if (adapter != null && Utils.listIsValid(adapter.getData()) && position >= 0 && position < adapter.getData().size()) {
                            CWProductItem item = (CWProductItem)adapter.getItem(position);
                            gotoVehicle(item);
                        }
                        dismissAllowingStateLoss();
                    }else if (view.getId() == R.id.tvActionBaoGuang){
                        if (adapter != null && Utils.listIsValid(adapter.getData()) && position >= 0 && position < adapter.getData().size()) {
                            CWProductItem item = (CWProductItem)adapter.getItem(position);
                            actionBaoGuang(item);
                        }
                    }
                }catch (Exception ex){
                }
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                try {
                    // Every row gets 10 dp below it and only the first row also 10 dp above, so
                    // gaps between rows stay 10 dp and not 20.
                    int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

                    int padding = DisplayUtil.dip2px(getContext(), 10f);
                    outRect.top = position == 0 ? padding : 0;
                    outRect.bottom = padding;
                } catch (Exception ex) {
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
    }

    /**
     * For NONE and REFRESH, load-more is turned off until onFinishProcess turns it back on, so a
     * load-more cannot run during the reload.
     */
    private void loadData(final EnumConst.FreshActionType action) {
        if (action == EnumConst.FreshActionType.NONE
                || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);

            if (action == EnumConst.FreshActionType.NONE) {
                dynamicBox.showLoadingLayout();
            } else if (action == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        // The page number comes from how many items are loaded, with 11 as the page size while the
        // request has none; a LOAD_MORE with 22 items and no size yet gives 22 / 11 = 2.
        int pageNo = 1;
        if (action == EnumConst.FreshActionType.NONE
                || action == EnumConst.FreshActionType.REFRESH) {
            pageNo = 1;
        } else {
            if (Utils.listIsValid(adapter.getData()))
                pageNo = adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 11);
        }

        request.setPageNo(pageNo);

        CWAccount user = UserUtils.getCurrUser(getContext());
        request.setParam(subRequest);

        // Set after the computed value, so every request goes out as page 1 with size 10000 and
        // the whole list arrives in one response.
        request.setPageNo(1);
        request.setPageSize(10000);

        subRequest.setLiveID(liveID);
        subRequest.setLiveRoomID(liveRoomID);
        // The login ID comes from the current user's dealer, read without a null check.
        subRequest.setLoginUserID(Utils.toString(user.getDealer().getUserLiveID()));

        AppServerApi.instance().getAuctionSessionList(request).invoke(new Callback<ResponseData<List<CWProductItem>>>() {
            @Override
            public void onSuccess(ResponseData<List<CWProductItem>> data) {
                // A non-negative code counts as success, even if the data list is null; a null
                // response or negative code goes to the exception path with code -1 or the server
                // code.
                if (data != null && data.getCode() >= 0) {
                    onSuccessProcess(data.getData(), action);
                } else {
                    onBussinessExceptionProcess(data != null ? data.getCode() : -1, "加载失败，请稍后重试");
                }

                // Runs after either branch has set the flags that onFinishProcess needs.
                onFinishProcess(action);
            }

            @Override
            public void onError(Error e) {
                onBussinessExceptionProcess(-1, "加载失败，请稍后重试");
                onFinishProcess(action);
            }
        });
    }

    /**
     * Setting noMoreData as well means a later finish cannot report that more pages remain.
     */
    private void onBussinessExceptionProcess(int errorCode, String errorMessage){
        hasBussinessException = true;
        noMoreData = true;

        Utils.toast(getContext(), errorMessage);
    }

    private void onSuccessProcess(List<CWProductItem> result, EnumConst.FreshActionType action) {
        hasBussinessException = false;
        // Starts as true so an empty or null result ends paging; a non-empty one resets it below.
        noMoreData = true;
        List<CWProductItem> specials = new ArrayList<>();
        if (result != null && Utils.listIsValid(result)) {
            for(CWProductItem item : result){
                item.setItemType(CWProductItem.ITEM_PRODUCT);
            }
            specials.addAll(result);

            int pageSize = request != null ? request.getPageSize() : 10;
            // With page size 10000, a 25-item result gives 25 < 10000, so noMoreData is true and
            // paging ends.
            noMoreData = result.size() < pageSize;
        }
        // First loads and refreshes replace the list; LOAD_MORE appends to it.
        if (action == EnumConst.FreshActionType.NONE
                || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setNewData(specials);
        } else {
            adapter.addData(specials);
        }
    }

    private void onFinishProcess(EnumConst.FreshActionType action) {
        // A load-more result is reported to the adapter as failure, end of data or ready for the
        // next page.
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException){
                adapter.loadMoreFail();
            }else if (noMoreData) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        }else {
            // After a first load or refresh, the adapter gets the same end-or-complete state,
            // load-more is re-enabled and the spinner stops; on failure the list state is left
            // unchanged.
            if (hasBussinessException) {
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            }else {
                if (noMoreData) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }

                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        // Whatever the outcome, an empty adapter shows the no-data view and a non-empty one shows
        // the list.
        if (!Utils.listIsValid(adapter.getData())) {
            dynamicBox.showCustomView(TAG_LIST_NO_DATA);
        } else {
            dynamicBox.show(adapter.getData().size(), false, false);
        }
    }

    private void actionBaoGuang(final CWProductItem item) {
        if (item == null)
            return;

        showProgressDialog();

        final CWExposureProductRequest subRequest = new CWExposureProductRequest();

        final CWParamsPageRequest<CWExposureProductRequest> request = new CWParamsPageRequest<>();
        request.setParam(subRequest);
        subRequest.setProductItemID(item.getProductItemID());
        // Sends the opposite of the item's current top flag: 1 becomes 0, anything else becomes 1.
        subRequest.setIsTop(item.getIsTop() == 1 ? 0 : 1);

        AppServerApi.instance().exposureProduct(request).invoke(new Callback<ResponseData<Integer>>() {
            @Override
            public void onSuccess(ResponseData<Integer> data) {
                // On success every loaded item's flag is cleared and only this item gets the sent
                // value, so locally at most one item is top.
                if (data != null && data.getCode() >= 0 && Utils.listIsValid(adapter.getData())){

                    for(CWProductItem product : adapter.getData()){
                        product.setIsTop(0);
                    }
                    item.setIsTop(subRequest.getIsTop());
                }
                // The list is redrawn and the progress dialog closed on any response, whether the
                // change went through or not.
                adapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onError(Error e) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Does nothing when no listener was set.
     */
    private void gotoVehicle(CWProductItem currentVehicle) {
        if (mOnListener != null)
            mOnListener.clickItem(currentVehicle);
    }

    /**
     * Receives the product a viewer chose by tapping a row or its view-vehicle button.
     */
    public interface OnListener{
        void clickItem(CWProductItem data);
    }

}
