/*
 * Shows a bottom-sheet dialog listing the product items of one live room, fetched from the app
 * server, and lets the user either open an item or toggle its exposure flag. The live ID, room ID
 * and click type travel in the fragment arguments and are read in onViewCreated, which builds the
 * views and starts the first load. Each load goes through loadData, whose callback always ends in
 * onFinishProcess, so the swipe spinner, the load-more footer and the empty view are settled after
 * both success and failure. Opening and closing run slide animations, and the isAnimation flag
 * keeps a second close from starting while one is running.
 */
package com.aliyun.aliinteraction.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.aliyun.auiappserver.bus.SDKCWAccount;
import com.aliyun.auiappserver.bus.SDKCWUserUtils;
import com.aliyun.auiappserver.model.CWExposureProductRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.aliyun.auiappserver.model.CWProductItem;
import com.aliyun.auiappserver.model.CWProductItemRequest;
import com.aliyun.auiappserver.model.ResponseData;
import com.beldetor.library.base.CWBaseDialogFragment;
import com.beldetor.library.constant.EnumConst.FreshActionType;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class LiveGoodsFragment extends CWBaseDialogFragment implements View.OnClickListener {

    /**
     * Key under which the no-data layout is registered with dynamicBox in initAdapter and looked
     * up again in onFinishProcess, so both places must use this same value.
     */
    private String TAG_LIST_NO_DATA = "listNoData";
    /**
     * Request envelope reused by every loadData call; its page fields are rewritten before each
     * call and subRequest is attached as its parameter.
     */
    private CWParamsPageRequest<CWProductItemRequest> request = new CWParamsPageRequest(); // 请求外部参数
    private CWProductItemRequest subRequest = new CWProductItemRequest(); // 请求内部参数

    private View mRootView = null; // 根部控件
    private TextView tvTitle = null; // 标题
    private ImageView ivClose = null; // 关闭按钮
    private SwipeRefreshLayout swipeRefreshLayout = null; // 下拉控件
    private RecyclerView recyclerView = null; // 分页控件
    private DynamicBox dynamicBox = null; // 智能显示控件
    private BaseQuickAdapter<CWProductItem, BaseViewHolder> adapter = null; // 适配器
    /**
     * Receives item callbacks; nothing in this class assigns it, so while it stays null the click
     * handlers do nothing beyond closing the sheet.
     */
    private OnClickListener mOnClickListener = null; // 点击接口

    private String liveID = null; // 直播ID
    private Integer liveRoomID = null; // 直播房间ID
    private String clickType = null; // clickType
    /**
     * Starts true and nothing in this class changes it; it picks the title, and in each row it
     * shows the exposure button instead of the see-vehicle button.
     */
    private boolean isAnchor = true; // 主播

    /**
     * Set by the error path and cleared by the success path, then read by onFinishProcess to pick
     * the footer and refresh state for the response just handled.
     */
    private boolean hasBussinessException = false; // 是否有业务错误
    private boolean noMoreData = false; // 是否没有更多数据了
    /**
     * Guards dismiss so that repeated close taps during the slide-down do not start a second
     * animation or call the real dismiss twice.
     */
    private boolean isAnimation = false; // 处于动画中

    /**
     * Puts the values into the arguments bundle rather than fields, so they are restored with the
     * fragment and read back in onViewCreated.
     */
    public static LiveGoodsFragment newInstance(String liveID, int liveRoomID, String clickType) {
        Bundle args = new Bundle();
        args.putString("liveID", liveID);
        args.putInt("liveRoomID", liveRoomID);
        args.putString("clickType", clickType);

        LiveGoodsFragment fragment = new LiveGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window changes are applied here rather than in onCreateView because the dialog window
        // has its final layout by onStart.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The window fills the whole screen and is transparent, so the area around the content
        // panel belongs to the decor view and can catch outside taps.
        window.setAttributes(params);
        //透明背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //addTouchListener
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            // Only touches that no child consumed reach the decor view; llContent is given a click
            // listener in initLayout, so taps on the panel stop there and only taps outside it
            // close the sheet.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //decorView touch统一交给Bottom Dialog处理
                dismiss();
                // Returning true consumes the touch so the same gesture does not fall through to
                // anything behind.
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the content view exists, which is why it sits ahead of the inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.cw_live_fragment_goods, container, false);
        // Starts the opening slide; dismiss plays the matching slide-down before the dialog is
        // really removed.
        AnimationUtils.slideToUp(mRootView);

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each key is checked first so a missing value leaves the field at its default; liveRoomID
        // stays null when it was never supplied.
        Bundle args = getArguments();
        if(args != null) {
            if(args.containsKey("liveID")) {
                this.liveID = args.getString("liveID");
            }
            if(args.containsKey("liveRoomID")) {
                this.liveRoomID = args.getInt("liveRoomID");
            }
            if(args.containsKey("clickType")) {
                this.clickType = args.getString("clickType");
            }
        }

        // The layout and adapter must exist before loadData, which calls into adapter, dynamicBox
        // and swipeRefreshLayout.
        initLayout(view);
        loadData(FreshActionType.NONE);
    }

    @Override
    public void onClick(View v) {
        // llContent also routes here but does nothing; it only needs a listener so its taps are
        // consumed and do not reach the decor view.
        if (v == ivClose) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // While a close animation is running, further calls are ignored.
        if(isAnimation) return;//处于动画中

        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;

                // Calls the parent dismiss directly because calling dismiss() here would re-enter
                // this override.
                LiveGoodsFragment.super.dismiss();
            }
        });
    }

    private void initLayout(View view) {
        LinearLayout llContent = (LinearLayout) mRootView.findViewById(R.id.llContent);
        ivClose = (ImageView) mRootView.findViewById(R.id.ivClose);
        tvTitle = (TextView) mRootView.findViewById(R.id.tvTitle);
        swipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);

        //获取屏幕尺寸
        Point realSize = new Point();
        // getRealSize includes the system bars, so the panel height is based on the full physical
        // screen height.
        getActivity().getWindowManager().getDefaultDisplay().getRealSize(realSize);
        // 设置中间布局高度参数
        int height = (int)(realSize.y / 1.21f);
        // If the height comes out as zero, the layout's own height is kept.
        if(height > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llContent.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = height;
            llContent.setLayoutParams(params);
        }

        tvTitle.setText(isAnchor ? "拍品列表" : "主播推荐");

        initAdapter();

        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    private void initAdapter() {
        // The retry listener here and the one on the empty-title text both show the loading layout
        // and reload page one with REFRESH.
        dynamicBox = new DynamicBox(getContext(), mRootView.findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData(FreshActionType.REFRESH);
            }
        });
        View layoutListNoData = getLayoutInflater().inflate(R.layout.cw_layout_list_nodata, null);
        TextView tvEmptyTitle = (TextView) layoutListNoData.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setText("抱歉，暂无推荐");
        tvEmptyTitle.setTextSize(12);
        tvEmptyTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_bg, 0, 0);
        tvEmptyTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(getContext(), 18));//图片文字间距
        tvEmptyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData(FreshActionType.REFRESH);
            }
        });

        // The no-data layout is registered once here; onFinishProcess shows it whenever the
        // adapter holds no items.
        dynamicBox.addCustomView(layoutListNoData, TAG_LIST_NO_DATA);

        adapter = new BaseQuickAdapter<CWProductItem, BaseViewHolder>(R.layout.item_live_goods, new ArrayList<CWProductItem>()) {
            @Override
            protected void convert(BaseViewHolder helper, CWProductItem item) {
                SimpleDraweeView sdvVehicleImg = (SimpleDraweeView) helper.getView(R.id.sdvVehicleImg);
                TextView tvLevel = (TextView) helper.getView(R.id.tvLevel);
                TextView tvPlate = (TextView) helper.getView(R.id.tvPlate);
                TextView tvVehicleName = (TextView) helper.getView(R.id.tvVehicleName);
                TextView tvVehicleInfo = (TextView) helper.getView(R.id.tvVehicleInfo);
                TextView tvVehicleNo = (TextView) helper.getView(R.id.tvVehicleNo);
                TextView tvVehiclePrice = (TextView) helper.getView(R.id.tvVehiclePrice);
                TextView tvVehicleSee = (TextView) helper.getView(R.id.tvVehicleSee);
                TextView tvActionBaoGuang = (TextView) helper.getView(R.id.tvActionBaoGuang);

                //拍品图片
                sdvVehicleImg.setImageURI(Utils.getValidImagePath(mContext, item.getPrimaryImgPath(), 2));
                //level
                tvLevel.setVisibility(Utils.stringIsValid(item.getCarLevel()) ? View.VISIBLE : View.GONE);
                tvLevel.setText(Utils.toString(item.getCarLevel()));
                //plate
                tvPlate.setVisibility(Utils.stringIsValid(item.getPlateTitle()) ? View.VISIBLE : View.GONE);
                tvPlate.setText(Utils.toString(item.getPlateTitle()));
                //车型
                tvVehicleName.setText(Utils.toString(item.getCarName()));
                //车辆信息
                String dotText = Utils.stringIsValid(item.getPlateFirstDateTitle()) && Utils.stringIsValid(item.getKmTitle()) ? "|" : "";
                tvVehicleInfo.setText(String.format("%s %s %s", Utils.toString(item.getPlateFirstDateTitle()), dotText, Utils.toString(item.getKmTitle())));
                //拍品编号
                tvVehicleNo.setText(String.format("编号：%s",  Utils.toString(item.getAuctionCarNo())));

                //竞拍价格
                String format1 = Utils.toNumeric(item.getAuctionType()) == 7 ? "车价：" : "起拍价：";
                String priceText = String.format("%s%s", format1, Utils.toString(item.getMinPriceTitle(), "-", true));
                Spannable spannable = new SpannableString(priceText);
                // The label and the value get different colours, split at the label length; with
                // the four-character starting-price label, characters 0 to 4 get title_nav and the
                // rest of the text gets pri_color.
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.title_nav)), 0, format1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pri_color)), format1.length(), priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvVehiclePrice.setText(spannable);

                //查看车辆
                tvVehicleSee.setVisibility(isAnchor?View.GONE:View.VISIBLE);
                tvVehicleSee.setText("查看车辆");
                // Registers the button so taps go to the item-child listener below instead of the
                // row listener.
                helper.addOnClickListener(R.id.tvVehicleSee);

                //主播曝光
                tvActionBaoGuang.setVisibility(isAnchor ? View.VISIBLE: View.GONE);
                if(isAnchor) {
                    // An isTop of 1 means the item is exposed: the button then reads
                    // cancel-exposure with white text on the gradient, otherwise it reads expose
                    // with orange text on a white background.
                    boolean isActionBaoGuang = Utils.toNumeric(item.getIsTop()) == 1;
                    tvActionBaoGuang.setText(isActionBaoGuang ? "取消曝光" : "曝光");
                    tvActionBaoGuang.setTextColor(ContextCompat.getColor(getContext(), isActionBaoGuang ? R.color.pure_white : R.color.pri_color));
                    tvActionBaoGuang.setBackgroundResource(isActionBaoGuang ? R.drawable.cw_bg_gradient_ff6600_fe7f19_border_none_c15 : R.drawable.cw_bg_white_border_orange_c15);
                    helper.addOnClickListener(R.id.tvActionBaoGuang);
                }
            }
        };
        adapter.setEnableLoadMore(true);
        // Load-more fires when the user scrolls within three items of the end of the list.
        adapter.setPreLoadNumber(3);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(FreshActionType.LOAD_MORE);
            }
        }, recyclerView);

        //列表项点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    //查看车辆
                    if(!isAnchor && adapter != null && Utils.listIsValid(adapter.getData())
                            && position >= 0 && position < adapter.getData().size()) {

                        CWProductItem item = (CWProductItem) adapter.getItem(position);

                        handleSeeVehicleClick(item);
                    }

                    // Any row tap closes the sheet, even when no item was opened.
                    dismissAllowingStateLoss();
                } catch (Exception ex) { }
            }
        });
        //列表项中子控件点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Exceptions in the click handling are caught and dropped, so a failed tap leaves
                // the sheet as it was.
                try {
                    if (view.getId() == R.id.tvVehicleSee) {
                        if (adapter != null && Utils.listIsValid(adapter.getData())
                                && position >= 0 && position < adapter.getData().size()) {
                            CWProductItem item = (CWProductItem) adapter.getItem(position);

                            handleSeeVehicleClick(item);
                        }

                        // Seeing a vehicle closes the sheet; toggling exposure keeps it open so
                        // the new state shows in the list.
                        dismissAllowingStateLoss();
                    } else if (view.getId() == R.id.tvActionBaoGuang) {
                        if (adapter != null && Utils.listIsValid(adapter.getData())
                                && position >= 0 && position < adapter.getData().size()) {
                            CWProductItem item = (CWProductItem) adapter.getItem(position);

                            actionBaoGuang(item);
                        }
                    }
                } catch (Exception ex) { }
            }
        });

        //列表项间距
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                try {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int viewPosition = params.getViewLayoutPosition();

                    // The first row gets 10 dp above it and every row gets 10 dp below it, so the
                    // gap between rows is 10 dp, not 20.
                    int spaceV = DisplayUtil.dip2px(getContext(), 10);
                    outRect.top = viewPosition == 0 ? spaceV : 0;
                    outRect.bottom = spaceV;
                } catch (Exception ex) { }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh reloads from the first page and swaps out the whole list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(FreshActionType.REFRESH);
            }
        });
    }

    /**
     * 数据加载
     *
     * @param action
     */
    private void loadData(final FreshActionType action) {
        // For a first load or refresh, load-more is turned off until onFinishProcess turns it back
        // on, so a scroll cannot start a second request while this one is in flight.
        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);

            if(action == FreshActionType.NONE) {
                // The first load uses the full-panel loading layout; a refresh uses only the swipe
                // spinner.
                dynamicBox.showLoadingLayout();
            } else if(action == FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        //计算分页
        if (action != FreshActionType.NONE && action != FreshActionType.REFRESH) {
            // Estimates the next page from how many items are loaded; with 20 items and a page
            // size of 10 it gives 2, and with a null page size it divides by 11.
            int pageNo = Utils.listIsValid(adapter.getData()) ? adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 11) : 1;
            request.setPageNo(pageNo);
        } else {
            request.setPageNo(1);
        }

        //获取当前用户信息
        final SDKCWAccount user = SDKCWUserUtils.getCurrUser(getContext());
        request.setParam(subRequest);
        // The page number worked out above is replaced here: each request asks for page 1 with up
        // to 10000 items.
        request.setPageNo(1); // 当前页
        request.setPageSize(10000); // 每页显示条数
        subRequest.setLiveID(this.liveID);
        subRequest.setLiveRoomID(this.liveRoomID);
        subRequest.setLoginUserID(Utils.toString(user.getUserID()));

        AppServerApi.instance().getProductItemListToAide(request).invoke(new Callback<ResponseData<List<CWProductItem>>>() {
            @Override
            public void onSuccess(ResponseData<List<CWProductItem>> data) {
                // A negative code, or a null response, leaves the list as it was and is handled as
                // a business error; onFinishProcess still runs so the spinner and load-more state are reset.
                if(data != null && data.getCode() >= 0) {
                    onSuccessProcess(data.getData(), action);
                } else {
                    // A null response is reported with code -1; either way the user sees the same
                    // load-failed toast.
                    onBussinessExceptionProcess(data != null ? data.getCode() : -1, "加载失败，请稍后重试");
                }
                onFinishProcess(action);
            }

            @Override
            public void onError(Error error) {
                // A transport error takes the same path as a negative code: toast, then the usual
                // finish handling.
                onBussinessExceptionProcess(-1, "加载失败，请稍后重试");
                onFinishProcess(action);
            }
        });
    }

    /**
     * 业务错误处理
     *
     * @param code
     * @param msg
     */
    private void onBussinessExceptionProcess(int code, String msg) {
        hasBussinessException = true;
        // Marking no more data here keeps the footer from asking for another page right after a
        // failure.
        noMoreData = true;

        Utils.toast(getContext(), msg);
    }

    /**
     * 数据加载成功处理
     *
     * @param data
     * @param action
     */
    private void onSuccessProcess(List<CWProductItem> data, FreshActionType action) {
        hasBussinessException = false;
        // Starts as true so an empty or null result ends paging; a non-empty result resets it
        // below.
        noMoreData = true;

        List<CWProductItem> items = new ArrayList<>();

        // Null or empty data still reaches the refresh branch below, where it clears the list.
        if (data != null && Utils.listIsValid(data)) {

            for (CWProductItem item : data) {
                // Every item is tagged with the product item type before it reaches the adapter.
                item.setItemType(CWProductItem.ITEM_PRODUCT);
            }
            items.addAll(data);

            int pageSize = request != null ? request.getPageSize() : 10;
            // The list counts as complete when fewer items came back than were asked for; with the
            // page size of 10000 set in loadData, a result of 25 items sets it to true.
            noMoreData = data.size() < pageSize;
        }

        // A first load or refresh replaces the list; load-more appends to it.
        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            adapter.setNewData(items);
        } else {
            adapter.addData(items);
        }
    }

    /**
     * 数据加载完成处理
     *
     * @param action
     */
    private void onFinishProcess(FreshActionType action) {
        // For load-more only the footer changes: a failure shows the retry footer, an end shows
        // the end footer, and otherwise the footer waits for the next scroll.
        if (action == FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter.loadMoreFail();
            } else if (noMoreData) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            if (hasBussinessException) {
                // On failure load-more is turned back on and the spinner stops, but the footer is
                // not changed.
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            } else {
                if (noMoreData) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
                // Load-more is turned back on only after the footer state is set, undoing the
                // disable in loadData.
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        // Runs after every load, so an empty list always ends on the no-data view and a non-empty
        // one on the list.
        if(!Utils.listIsValid(adapter.getData())) {
            dynamicBox.showCustomView(TAG_LIST_NO_DATA);
        } else {
            dynamicBox.show(adapter.getData().size(), false, false);
        }
    }

    /**
     * 曝光
     *
     * @param item
     */
    private void actionBaoGuang(final CWProductItem item) {
        // A null item is ignored before the progress dialog appears, so no dialog is left open.
        if(item == null) return;

        showProgressDialog();

        final CWExposureProductRequest subRequest = new CWExposureProductRequest(); // 请求内部参数
        CWParamsPageRequest<CWExposureProductRequest> request = new CWParamsPageRequest<>(); // 请求外部参数

        request.setParam(subRequest);
        subRequest.setProductItemID(item.getProductItemID()); // 拍品ID
        // Asks the server for the opposite of the item's current state: 1 when it is not 1,
        // otherwise 0.
        subRequest.setIsTop(item.getIsTop() != 1 ? 1 : 0); // 是否曝光项

        AppServerApi.instance().exposureProduct(request).invoke(new Callback<ResponseData<Integer>>() {
            @Override
            public void onSuccess(ResponseData<Integer> data) {
                if(data != null && data.getCode() >= 0) {
                    if(Utils.listIsValid(adapter.getData())) {
                        // On success every loaded item is cleared first and then the tapped one
                        // gets the requested value, so at most one row shows as exposed at a time.
                        for (CWProductItem obj : adapter.getData()) {
                            obj.setIsTop(0);
                        }
                        item.setIsTop(subRequest.getIsTop());
                    }
                    // Redraws all rows because clearing the flags may have changed rows other than
                    // the tapped one.
                    adapter.notifyDataSetChanged();
                }

                // The progress dialog is closed on success, on a negative code and on error alike.
                dismissProgressDialog();
            }

            @Override
            public void onError(Error error) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 查看车辆点击事件
     *
     * @param item
     */
    private void handleSeeVehicleClick(CWProductItem item) {
        if(mOnClickListener != null) {
            // Always passes false as the last argument.
            mOnClickListener.onSeeVehicleClick(getContext(), item, false);
        }
    }

    /**
     * 曝光点击事件
     *
     * @param item
     */
    private void handleBaoGuangClick(CWProductItem item) {
        if(mOnClickListener != null) {
            mOnClickListener.onBaoGuangClick(getContext(), item, false);
        }
    }

    /**
     * Callbacks for the two row actions; the context passed in is this fragment's context when the
     * event fires.
     */
    interface OnClickListener {
        //查看车辆点击事件
        void onSeeVehicleClick(Context context, CWProductItem productItem, Boolean seeVehicle);

        //曝光点击事件
        void onBaoGuangClick(Context context, CWProductItem productItem, Boolean seeVehicle);
    }

}
