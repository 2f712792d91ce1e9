/*
 * Shows a list of auction sessions. It asks CWAuctionService for sessions filtered by the selected
 * cities, a session date and a tag, and processSuccess rebuilds the date strip, the tag strip and
 * the grouped session rows from each response. processTask recomputes every session's status and
 * countdown text from the server time held by WSHelp. Socket pushes reaching updateNotify adjust
 * session end times. Both of these change only the session objects in sessionList and then post
 * message 1 to the main-looper handler, which repaints the rows; sessionList and the adapter hold
 * the same objects, so these edits show up in the rows. sessionIDList is rebuilt on loads and in
 * onStart, and processTask sends it to the socket; expandableList records which groups the user
 * has opened.
 */
package com.beldetor.business.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionYCVehicleActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.activity.auction.CWXXAuctionDetailActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWAuctionSession2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.CWSessionHallGetListParamRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASHallGetPageListComplete;
import com.beldetor.business.entity.auction.CWAuctionReceiveSession;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.auction.CWSessionHallGetListModel;
import com.beldetor.business.entity.auction.CWSessionHallSessionModel;
import com.beldetor.business.entity.auction.CWSessionHallTagFilterModel;
import com.beldetor.business.entity.auction.CWSessionHallTimeFilterModel;
import com.beldetor.business.fragment.auction.CWAuctionBiddingIntroFragment;
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionRecordUtils;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.auction.CWASStateTransition;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.view.shape.ShapeTextView;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DragFloatingActionButton;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements WSWatcher so that WSHelp can hand pushes to updateNotify. bindView registers this
 * fragment and onDestroy removes it.
 */
public class CWAuctionSession2Fragment extends CWCommonAuctionBaseFragment implements WSWatcher {
	/**
	 * Date sent with each request. It starts from the "sessionDate" argument and changes when a
	 * date is tapped. processSuccess then overwrites it with the checked entry of the server's
	 * time filter list, or sets it to null when no entry is checked.
	 */
	public String sessionDate;
    /**
     * Tag id sent with each request, and 0 when no tag is checked. Tapping a date resets it to 0,
     * so a tag picked for one date is not sent with another.
     */
    public int sessionDateTagID;
    /**
     * Key under which the custom no-data view is registered with dynamicBox.
     */
    private final String TAG_LIST_NO_DATA = "listNoData";
    private ImageView ivToTop;
    private DragFloatingActionButton ivMyFollow;
    private CardView cvYCContent;
    private ShapeTextView stvYCTitle, stvYCIntro;
    private TextView tvYCMore;
    private RecyclerView rvYCImages;
    private View vYCImages;
	private RecyclerView rvFilterDate, rvFilterDateTag;
    private BaseQuickAdapter rvFilterDateAdapter, rvFilterDateTagAdapter;
	private SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView recyclerView;
    private DynamicBox dynamicBox;
	private BaseQuickAdapter rvYCImagesAdapter;
	private CWAuctionSession2Adapter auctionSessionAdapter;
	private CWAuctionBiddingIntroFragment biddingIntroFragment;
	private CWAuctionService service;
    private CWAuctionRecordUtils auctionRecordUtils;
	private List<CWCityALLByAuctionPlace> selectedCities;
	/**
	 * The same request and subRequest pair is reused by every load. Their city and institution
	 * lists are therefore cleared and refilled each time rather than replaced.
	 */
	private CWParamsRequest<CWSessionHallGetListParamRequest> request = new CWParamsRequest<>();
	private CWSessionHallGetListParamRequest subRequest = new CWSessionHallGetListParamRequest();
    /**
     * Flat copy of every session in the last response, including children nested under a parent
     * row. processTask and setPushInfo walk this list, not the adapter data, so nested children
     * get updated too.
     */
    private List<CWSessionHallSessionModel> sessionList = new ArrayList<>();
    /**
     * Distinct session ids that processTask sends to the socket. It is cleared on NONE and REFRESH
     * loads and rebuilt from sessionList in onStart.
     */
    private List<Integer> sessionIDList = new ArrayList<>();
    /**
     * Local group ids that the user has expanded through the adapter callback. On the next build,
     * children of these groups become top-level rows. A swipe refresh clears the list, so every
     * group starts collapsed again.
     */
    private List<Integer> expandableList = new ArrayList<>();
    /**
     * Set by setNeedReLoadOfVisible so that the next visible hint reloads with the new cities,
     * provided the view flag is already false.
     */
    private boolean needReLoadOfVisible = false;
    private boolean isViewCreated = false;   //该Fragment的view是否已创建
    private boolean isUIVisible = false;   //该Fragment是否用户可见
	
	/**
	 * Only code 4 is handled, and its data must be a CWAuctionReceiveSession. Any other code is
	 * ignored.
	 */
	@Override
    public void updateNotify(int code, Object data) {
        switch (code) {
            case 4:
                setPushInfo((CWAuctionReceiveSession) data);
                break;
        }
    }
    /**
     * Copies the pushed max end time onto each sessionList entry whose positive id equals the
     * pushed sid, but only when that time string is valid. The new time feeds getSessionTimeStatus
     * on the next tick.
     */
    private void setPushInfo(final CWAuctionReceiveSession pushModel) {
        for (int i = 0; i < sessionList.size(); i++) {
            final CWSessionHallSessionModel itemModel = sessionList.get(i);
            if (itemModel != null && itemModel.getAuctionSessionID() > 0 && itemModel.getAuctionSessionID() == pushModel.getSid() && Utils.stringIsValid(pushModel.getSmt())) {
                itemModel.setMaxEndTime(pushModel.getSmt());
            }
        }
        // Posts a repaint even when no entry matched. Going through the main-looper handler keeps
        // the adapter update on the main thread, whichever thread delivered the push.
        handler.sendEmptyMessage(1);
    }
    /**
     * Runs on the main looper. Message 1 refreshes the whole header-plus-data range, message 2
     * refreshes the single adapter position given in arg1, and message 3 starts a REFRESH load.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 通知内容已被修改，更新整个可见区域
                    final int headerItemCount = auctionSessionAdapter.getHeaderLayoutCount();   // 头部布局数量
                    // Example: with one header and eight session rows, the range is positions 0 to
                    // 8, which is nine items. The payload is passed along to the adapter's payload
                    // bind.
                    final int dataItemCount = Utils.listIsValid(auctionSessionAdapter.getData()) ? auctionSessionAdapter.getData().size() : 0;    // 数据数量
                    auctionSessionAdapter.notifyItemRangeChanged(0, headerItemCount + dataItemCount, 10000);
                    break;
                case 2:
                    auctionSessionAdapter.notifyItemChanged(msg.arg1, 10000);
                    break;
                case 3:
                    loadData(EnumConst.FreshActionType.REFRESH);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Reads the server time once, so every row counts down from the same instant. It then sends
     * sessionIDList with the user id, or 0 when there is no account. getSessionTimeStatus returns
     * strings: index 0 is the status code, 1 the status name, 2 the seconds until the next change,
     * and 3 a time string used when the gap is a day or more.
     */
    @Override
    protected void processTask() {
        long nowSeconds = WSHelp.getInstance().getServerNowTime();
        WSHelp.getInstance().sendMessage(account != null ? account.getUserID() : 0, 2, sessionIDList);
        try {
            for (int i = 0; i < sessionList.size(); i++) {
                CWSessionHallSessionModel item = sessionList.get(i);
                if (item != null && item.getAuctionSessionID() > 0) {
                    String[] statusNameAndSeconds = CWASStateTransition.getSessionTimeStatus(item.getAuctionType(), item.getAuctionStatusCount(), item.getStartTime(), item.getEndTime(), item.getMaxEndTime(), nowSeconds);
                    // The same parsed code is stored as both sessionStatus and localStatus.
                    item.setSessionStatus(Integer.parseInt(statusNameAndSeconds[0]));
                    item.setLocalStatus(Integer.parseInt(statusNameAndSeconds[0]));
                    item.setLocalStatusName(Utils.toString(statusNameAndSeconds[1]));                //当前状态名称
                    item.setLocalSeconds(Long.parseLong(statusNameAndSeconds[2]));                //距离下次状态改变的秒数
                    // Example: 3725 seconds becomes 3,725,000 ms. That gives 0 days, 1 hour, 2
                    // minutes and 5 seconds, shown as "01:02:05". At 90,000 seconds, days is 1, so
                    // the index-3 string is formatted as month, day and time instead.
                    long millisecondsTemp = item.getLocalSeconds() * 1000;
                    final long days = millisecondsTemp / (1000 * 60 * 60 * 24);
                    if (days >= 1) {
                        item.setLocalSecondsName(DateUtil.format(statusNameAndSeconds[3], DateUtil.FORMAT_MDHMS));
                    } else {
                        final long hours = (millisecondsTemp - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                        final long minutes = (millisecondsTemp - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                        final long seconds = (millisecondsTemp - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / (1000);
                        // Adds a "0" in front of any part whose text is not two characters long.
                        // Below one day, hours stay under 24 and minutes and seconds under 60, so
                        // each part ends up with two digits.
                        item.setLocalSecondsName(((("" + hours).length() == 2) ? "" : "0") + hours + ":" + ((("" + minutes).length() == 2) ? "" : "0") + minutes + ":" + ((("" + seconds).length() == 2) ? "" : "0") + seconds);
                    }
                }
            }
            // A single repaint covers all rows. A parse failure on any row jumps to the catch,
            // which skips this repaint for that tick.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	

    /**
     * Sets the flag before calling super. If the base class runs bindView during
     * super.onViewCreated, lazyLoad already sees the view as created.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        isViewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * When the fragment becomes visible and the view flag is still set, it runs a NONE load with
     * the progress dialog. Otherwise a pending city change runs a REFRESH load. Because onFinish
     * clears the view flag after every load, later visibility changes reload only when
     * needReLoadOfVisible was set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            if (isViewCreated) {
                loadData(EnumConst.FreshActionType.NONE);
            } else if (needReLoadOfVisible && recyclerView != null) {
                needReLoadOfVisible = false;
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        } else {
            isUIVisible = false;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_session2;
    }

	/**
	 * A missing argument bundle leaves sessionDate as it was.
	 */
	@Override
    protected void initData() {
        super.initData();
        Bundle args = getArguments();
        if (args != null) {
            sessionDate = args.getString("sessionDate");
        }
    }

	/**
	 * Calls remove before add, so running bindView again re-registers this fragment instead of
	 * adding it next to an earlier registration. Cities are read before initView and lazyLoad
	 * because loadData copies their codes into the request.
	 */
	@Override
    protected void bindView() {
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);
		
		selectedCities = UserHelper.getCities(context);
        service = ServiceUtils.getService(context, CWAuctionService.class);
        auctionRecordUtils = new CWAuctionRecordUtils(context);
        initView();
        lazyLoad();

        // The intro dialog appears only under that customization, and only until its click stores
        // the preference flag. After that, later bindView calls skip it. The dialog is dismissed
        // only through that click.
        if (CustomizedConfigHelp.isJiuYuHuiCustomization(getActivity()) && !CWSharedPreferencesUtils.getBoolean(context, "JYH_BIDDINGINTRO_HAS_READ")) {
            biddingIntroFragment = CWAuctionBiddingIntroFragment.newInstance();
            biddingIntroFragment.setListener(new CWAuctionBiddingIntroFragment.OnClickListener() {
                @Override
                public void click() {
                    CWSharedPreferencesUtils.putBoolean(context, "JYH_BIDDINGINTRO_HAS_READ", true);
                    biddingIntroFragment.dismiss();
                }
            });
            biddingIntroFragment.show(getActivity().getSupportFragmentManager(), "BiddingIntro");
        }
    }
	/**
	 * Restarts the timer and rebuilds the socket id list only when the adapter exists and there
	 * are sessions. Ids of 0 or less and duplicates are left out.
	 */
	@Override
    public void onStart() {
        super.onStart();

        if (auctionSessionAdapter != null && Utils.listIsValid(sessionList)) {
            startTimer();

            if (sessionIDList == null) {
                sessionIDList = new ArrayList<>();
            } else {
                sessionIDList.clear();
            }
            for (CWSessionHallSessionModel item : sessionList) {
                if (item.getAuctionSessionID() > 0 && !sessionIDList.contains(item.getAuctionSessionID())) {
                    sessionIDList.add(item.getAuctionSessionID());
                }
            }
        }
    }
	@Override
    public void onResume() {
        super.onResume();
        // onPause stops the timer, so it is started again here when the list has rows.
        if (auctionSessionAdapter != null && Utils.listIsValid(sessionList))
            startTimer();
    }
	/**
	 * onPause and onStop both stop the timer. onResume and onStart restart it only when sessions
	 * are loaded, so an empty list never ticks.
	 */
	@Override
    public void onPause() {
        super.onPause();

        destroyTimer();
    }
	@Override
    public void onStop() {
        super.onStop();
        destroyTimer();
    }
	/**
	 * Unregisters from WSHelp so that no more pushes reach a destroyed fragment.
	 */
	@Override
    public void onDestroy() {
        super.onDestroy();
        WSHelp.getInstance().remove(this);
    }

    /**
     * Public entry that calls initWS with true.
     */
    public void reconnectionWS() {
        initWS(true);
    }
	
    
	/**
	 * Looks up the views, then wires the special-session card, the floating buttons and the date
	 * strip before building the list in initAdapter. The card stays hidden until a response asks
	 * for it. Both the card and the image overlay open CWAuctionYCVehicleActivity.
	 */
	private void initView() {
		cvYCContent = (CardView) findViewById(R.id.cvYCContent);
        stvYCTitle = (ShapeTextView) findViewById(R.id.stvYCTitle);
        stvYCIntro = (ShapeTextView) findViewById(R.id.stvYCIntro);
        tvYCMore = (TextView) findViewById(R.id.tvYCMore);
        rvYCImages = (RecyclerView) findViewById(R.id.rvYCImages);
        vYCImages = (View) findViewById(R.id.vYCImages);
		rvFilterDate = (RecyclerView) findViewById(R.id.rvFilterDate);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

		cvYCContent.setVisibility(View.GONE);
        cvYCContent.setOnClickListener(v -> {
            Intent intent = new Intent(context, CWAuctionYCVehicleActivity.class);
            startActivity(intent);
        });
        vYCImages.setOnClickListener(v -> {
            Intent intent = new Intent(context, CWAuctionYCVehicleActivity.class);
            startActivity(intent);
        });
        // Image thumbnails for the special-session card are laid out in a four-column grid with a
        // 10dp gap on the right of each cell.
        rvYCImagesAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.cw_item_as_yc_image, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                SimpleDraweeView sdvPic = helper.getView(R.id.sdvPic);
                String picUrl = Utils.toString(item);
                sdvPic.setImageURI(picUrl);
            }
        };
        rvYCImages.setLayoutManager(new GridLayoutManager(context, 4));
        rvYCImages.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DisplayUtil.dip2px(context, 10);
            }
        });
        rvYCImages.setAdapter(rvYCImagesAdapter);
        rvYCImages.setVisibility(View.GONE);

        // 回顶部
        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        ivToTop.getBackground().mutate().setAlpha(250);  // 0~255透明度值
        ivToTop.setVisibility(View.INVISIBLE);
        // Jumps to the top without animation and hides the button at once. The scroll listener
        // shows it again after the next idle with the first visible position above 0.
        ivToTop.setOnClickListener(v -> {
            recyclerView.scrollToPosition(0);
            ivToTop.setVisibility(View.INVISIBLE);
        });

        // 我的关注
        ivMyFollow = (DragFloatingActionButton) findViewById(R.id.ivMyFollow);
        ivMyFollow.getBackground().mutate().setAlpha(210);  // 0~255透明度值
        ivMyFollow.setVisibility(View.VISIBLE);
        // Opens the main activity with currentId 2 only when doLoginProcess returns true. The
        // click event is logged either way.
        ivMyFollow.setOnClickListener(v -> {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                Intent intent = new Intent(context, CWMainActivity.class);
                intent.putExtra("currentId", 2);
                Utils.startIntent(context, intent);
            }
            // 统计点击事件
            UmengUtils.onClickEvent(context, "2021_main_auction_myattention");
        });

        // The date strip scrolls horizontally, with 20dp after each entry.
        rvFilterDate.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvFilterDate.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DisplayUtil.dip2px(context, 20);
            }
        });
		rvFilterDateAdapter = new BaseQuickAdapter<CWSessionHallTimeFilterModel, BaseViewHolder>(R.layout.cw_item_auction_session_date_filter, new ArrayList<>()) {
			@Override
			protected void convert(BaseViewHolder helper, CWSessionHallTimeFilterModel item) {
				TextView tvTitle = helper.getView(R.id.tvTitle);
				String title = Utils.toString(item.getSessionDateName());
				tvTitle.setText(title);
				tvTitle.setTextColor(ContextCompat.getColor(context, item.getIsCheck() == 1 ? R.color.pri_color : R.color.title_nav));
                tvTitle.getPaint().setFakeBoldText(item.getIsCheck() == 1);

				helper.setGone(R.id.ivChecked, item.getIsCheck() == 1);
			}
		};
		// The bounds check ignores positions outside the current data. The tap makes one entry
		// checked by clearing all of them first, then centres it and reloads with the new date and
		// tag 0. The next processSuccess replaces the strip with the server's own check state.
		rvFilterDateAdapter.setOnItemClickListener((adapter, view, position) -> {
			if (rvFilterDateAdapter == null || !Utils.listIsValid(rvFilterDateAdapter.getData()) || position < 0 || position >= rvFilterDateAdapter.getData().size()) {
				return;
			}
            List<CWSessionHallTimeFilterModel> dataList = rvFilterDateAdapter.getData();
            CWSessionHallTimeFilterModel item = dataList.get(position);
            for (CWSessionHallTimeFilterModel model : dataList) {
                model.setIsCheck(0);
            }
            item.setIsCheck(1);
            rvFilterDateAdapter.notifyDataSetChanged();

            LinearSmoothScroller smoothScroller = new CenterSmoothScroller(context);
            smoothScroller.setTargetPosition(position);
            ((LinearLayoutManager) rvFilterDate.getLayoutManager()).startSmoothScroll(smoothScroller);

            sessionDate = item.getSessionDate();
            sessionDateTagID = 0;
            loadData(EnumConst.FreshActionType.REFRESH);
		});
		rvFilterDate.setAdapter(rvFilterDateAdapter);

		initAdapter();
	}
	/**
	 * The DynamicBox wraps flContent. Its retry action shows the loading layout and then starts a
	 * REFRESH load.
	 */
	private void initAdapter() {
        dynamicBox = new DynamicBox(context, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
        // 创建无数据布局
        View viewListNoData = getLayoutInflater().inflate(R.layout.cw_layout_nodata_list, null);
        TextView tvEmptyTitle = (TextView) viewListNoData.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setText("抱歉，暂无更多内容");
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
        dynamicBox.addCustomView(viewListNoData, TAG_LIST_NO_DATA);

		// Load-more is off because each load replaces the whole list.
		auctionSessionAdapter = new CWAuctionSession2Adapter(context, new ArrayList<>());
		auctionSessionAdapter.setEnableLoadMore(false);
		// The row is looked up in the adapter's data by the clicked position. Any exception, such
		// as a position outside the data, is caught and printed, and no navigation happens.
		auctionSessionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    final CWSessionHallSessionModel item = auctionSessionAdapter.getData().get(position);
					
					boolean isMain = true;
                    // For a session with isGhs 1 whose institution agreement has not been read,
                    // isMain becomes false and a dialog is shown. Navigation then happens only
                    // from onSuccess with isReaded true. Every other row navigates straight away.
                    if (item.getAuctionSessionID() > 0 && item.getIsGhs() == 1) {
                        isMain = auctionRecordUtils.readedSessionOfGH(Utils.toString(item.getInstitutionID()));
                        if (!isMain) {
                            // 未读过协议时先弹窗确认
                            CWASHallGetPageListComplete complete = new CWASHallGetPageListComplete();
                            complete.setAuctionSessionID(item.getAuctionSessionID());
                            complete.setInstitutionID(item.getInstitutionID());
                            auctionRecordUtils.dialogSessionOfGH(complete, new CWAuctionRecordUtils.OnAgreementRecord() {
                                @Override
                                public void onSuccess(boolean isReaded) {
                                    if (isReaded) {
                                        gotoVehicle(item);
                                    }
                                }

                                @Override
                                public void onFail(String message) {
                                    Utils.alert(context, Utils.toString(message));
                                }
                            });
                        }
                    }

                    if(isMain){
						gotoVehicle(item);
					}
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Records the group id of the expanded parent row. Because parent rows use their own
        // session id as their local group, the next build in processSuccess spreads that group's
        // children into top-level rows. Exceptions are swallowed.
        auctionSessionAdapter.setExpandableCallback(new CWAuctionSession2Adapter.ExpandableCallback() {
            @Override
            public void onExpandable(CWSessionHallSessionModel topModel) {
                try {
                    if (topModel != null && topModel.getAuctionSessionID() > 0 && !expandableList.contains(topModel.getAuctionSessionID())) {
                        expandableList.add(topModel.getAuctionSessionID());
                    }
                } catch (Exception e) {

                }
            }
        });

        // The header is inflated against the list's parent without attaching, so it gets proper
        // layout params. It is added as the adapter header, which makes it position 0 and scrolls
        // it with the list.
        View headerFilterDateTag = getLayoutInflater().inflate(R.layout.cw_item_auction_session2_header, (ViewGroup) recyclerView.getParent(), false);
        rvFilterDateTag = (RecyclerView) headerFilterDateTag.findViewById(R.id.rvFilterDateTag);
        rvFilterDateTag.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvFilterDateTag.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DisplayUtil.dip2px(context, 10);
            }
        });
		rvFilterDateTagAdapter = new BaseQuickAdapter<CWSessionHallTagFilterModel, BaseViewHolder>(R.layout.cw_item_auction_session_date_tag_filter, new ArrayList<>()) {
			@Override
			protected void convert(BaseViewHolder helper, CWSessionHallTagFilterModel item) {
				TextView tvTitle = helper.getView(R.id.tvTitle);
				String title = Utils.toString(item.getTagName());
				tvTitle.setText(title);
				tvTitle.setTextColor(ContextCompat.getColor(context, item.getIsCheck() == 1 ? R.color.pri_color : R.color.subtitle_button_icontxt));
                tvTitle.getPaint().setFakeBoldText(item.getIsCheck() == 1);
                tvTitle.setBackgroundResource(item.getIsCheck() == 1 ? R.drawable.cw_bg_fff7f1_border_ff6600_c15 : R.drawable.cw_bg_white_border_e9e9e9_c15);
			}
		};
        // Works like a date tap, except that sessionDate is kept and only the tag id changes
        // before the REFRESH load.
        rvFilterDateTagAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (rvFilterDateTagAdapter == null || !Utils.listIsValid(rvFilterDateTagAdapter.getData()) || position < 0 || position >= rvFilterDateTagAdapter.getData().size()) {
                return;
            }
            List<CWSessionHallTagFilterModel> dataList = rvFilterDateTagAdapter.getData();
            CWSessionHallTagFilterModel item = dataList.get(position);
            for (CWSessionHallTagFilterModel model : dataList) {
                model.setIsCheck(0);
            }
            item.setIsCheck(1);
            rvFilterDateTagAdapter.notifyDataSetChanged();

            LinearSmoothScroller smoothScroller = new CenterSmoothScroller(context);
            smoothScroller.setTargetPosition(position);
            ((LinearLayoutManager) rvFilterDateTag.getLayoutManager()).startSmoothScroll(smoothScroller);

            sessionDateTagID = item.getTagID();
            loadData(EnumConst.FreshActionType.REFRESH);
        });
        rvFilterDateTag.setAdapter(rvFilterDateTagAdapter);

        auctionSessionAdapter.addHeaderView(headerFilterDateTag);

        // Position 0 is the header, so every session row gets a 10dp bottom gap. The header gets a
        // 10dp top gap only when the tag strip is empty.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) > 0) { // 非第一个列表项
                    outRect.bottom = DisplayUtil.dip2px(context, 10);
                } else if (!Utils.listIsValid(rvFilterDateTagAdapter.getData())) {
                    outRect.top = DisplayUtil.dip2px(context, 10);
                }
            }
        });
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(auctionSessionAdapter);
        // Sends the new width to the adapter only when it is positive and has changed. Posting
        // makes it read getWidth after the current layout pass.
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int newWidth = right - left;
                int oldWidth = oldRight - oldLeft;
                if (newWidth > 0 && newWidth != oldWidth) {
                    recyclerView.post(() -> auctionSessionAdapter.setContainerWidth(recyclerView.getWidth()));
                }
            }
        });
        recyclerView.addOnScrollListener(onScrollListener);

		// Clears the expanded groups before reloading, so the refreshed list starts fully
		// collapsed.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                expandableList.clear();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
	}
    /**
     * On idle, the to-top button is shown once the first visible position is past 0, which means
     * the header has scrolled away. The cast matches the LinearLayoutManager set in initAdapter.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //处于停止状态，而不是在滑动
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                final int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();    // 第一个可见列表项下标
                //移动到最顶部
                if (firstVisiblePos > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };
	
	/**
     * 惰性加载（view已创建且用户可见时才会触发）
     */
    private void lazyLoad() {
        // Called from bindView. It loads only if setUserVisibleHint(true) arrived before binding;
        // otherwise the visibility callback starts the first load.
        if (isViewCreated && isUIVisible) {
            loadData(EnumConst.FreshActionType.NONE);
        }
    }
	/**
	 * Shorthand that passes false as the second argument.
	 */
	private void loadData(EnumConst.FreshActionType action) {
		loadData(action, false);
	}
	/**
	 * Does nothing until the context and the list adapter exist. Only NONE shows the progress
	 * dialog; a REFRESH from a swipe relies on the swipe spinner, and other REFRESH triggers show
	 * no dialog. The request always goes out with an empty institution list, stype 0, the current
	 * date and the current tag.
	 */
	private void loadData(final EnumConst.FreshActionType action, boolean isClearSilence) {
		if (context == null || auctionSessionAdapter == null) {
            return;
        }

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            auctionSessionAdapter.setEnableLoadMore(false);

            if (action == EnumConst.FreshActionType.NONE) {
                showProgressDialog();
            }
        }
		
		request.setParam(subRequest);
		if (subRequest.getCityIDList() == null) {
            subRequest.setCityIDList(new ArrayList<>());
        } else {
            subRequest.getCityIDList().clear();
        }
        if (Utils.listIsValid(selectedCities)) {
            for (CWCityALLByAuctionPlace item : selectedCities) {
                // Each city code is parsed with Integer.valueOf. For example, codes "12" and "34"
                // become [12, 34]. A non-numeric code throws out of loadData before any request is
                // sent.
                subRequest.getCityIDList().add(Integer.valueOf(item.getCode()));
            }
        }
		if (subRequest.getInstitutionIDList() == null) {
            subRequest.setInstitutionIDList(new ArrayList<>());
        } else {
            subRequest.getInstitutionIDList().clear();
        }
        subRequest.setSessionDate(Utils.toString(sessionDate));
        subRequest.setTagID(sessionDateTagID);
        subRequest.setStype(0);
		service.getSessionHallGetList(request, new BussinessCallBack<CWSessionHallGetListModel>() {
				@Override
				public void onSuccess(ResponseInfo<CWSessionHallGetListModel> info) {
					// A null response is passed on as a null model, which processSuccess treats as
					// an empty result.
					processSuccess(action, info != null ? info.result : null);
				}
				@Override
				public void onBussinessException(int codes, String exception) {
					Utils.toast(context, Utils.toString(exception));
				}
				@Override
				public void onFinish() {
					super.onFinish();
					// Clears both flags after every load. From then on, visibility changes trigger
					// a reload only through needReLoadOfVisible.
					isViewCreated = false;
					isUIVisible = false;
                    swipeRefreshLayout.setRefreshing(false);

                    dynamicBox.show(1, false, false);
					dismissProgressDialog();
                    
					// This runs in onFinish, so a business error that leaves the list empty also
					// triggers the nationwide switch. The cast requires the fragment to be hosted
					// by CWMainActivity.
					if (Utils.listIsValid(subRequest.getCityIDList()) && !Utils.listIsValid(auctionSessionAdapter.getData())) {
						//当前城市列表没拿到数据，并且是选择了城市，才会到全国
						((CWMainActivity) context).auctionSessionManagerFragment.updateSelectedCitiesToQuanGuo2();
					}
				}
			});
	}
	/**
	 * A null model is allowed. It hides the card, empties both strips, sets sessionDate to null
	 * and the tag to 0, and leaves the list empty.
	 */
	private void processSuccess(final EnumConst.FreshActionType action, final CWSessionHallGetListModel model) {
        boolean isShowYCContent = model != null && model.getIsShowYey() == 1;
        cvYCContent.setVisibility(isShowYCContent ? View.VISIBLE : View.GONE);
        if (isShowYCContent) {
            stvYCTitle.setText(Utils.toString(model.getYeyTitle()));
            stvYCIntro.setText(Utils.toString(model.getYeyTime()));
            // Example: a car count of 12 gives "共(12) 辆参与专场".
            tvYCMore.setText(String.format("共(%s) 辆参与专场", model.getYeyCarNum()));
            List<String> imagePaths = new ArrayList<>();
            if (Utils.listIsValid(model.getYeyCarImgList())) {
                for (String item : model.getYeyCarImgList()) {
                    if (Utils.stringIsValid(item)) {
                        // Blank paths are skipped, and the rest pass through getValidImagePath
                        // with 3. The grid is hidden when no path remains, while the card itself
                        // stays visible.
                        imagePaths.add(Utils.getValidImagePath(context, item, 3));
                    }
                }
            }
            boolean isShowYCImages = Utils.listIsValid(imagePaths);
            rvYCImagesAdapter.setNewData(imagePaths);
            rvYCImages.setVisibility(isShowYCImages ? View.VISIBLE : View.GONE);
        }
		
		// The timer is started on full loads before any rows are built. Ticks read sessionList,
		// which is refilled further down in this method.
		if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            startTimer();
        }
        
		//保存当前服务器系统时间
        if (model != null && Utils.stringIsValid(model.getNowTime())) {
            WSHelp.getInstance().setServerDateNow(model.getNowTime());
        }
		
		// Ids are cleared only on full loads, so an appending load adds to the existing set.
		if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            sessionIDList.clear();
        }

        CWSessionHallSessionModel topModel = null;
        // The last checked entry wins if several are checked. Without a checked entry, sessionDate
        // becomes null, and the next request is built from that.
        if (model != null && Utils.listIsValid(model.getTimeFilterList())) {
            boolean isCheck = false;
            for (CWSessionHallTimeFilterModel item : model.getTimeFilterList()) {
                if (item.getIsCheck() == 1) {
                    sessionDate = item.getSessionDate();
                    isCheck = true;
                }
            }
            if (!isCheck) {
                sessionDate = null;
            }

            rvFilterDateAdapter.setNewData(model.getTimeFilterList());
        } else {
            sessionDate = null;
            rvFilterDateAdapter.setNewData(new ArrayList<>());
        }
        if (model != null && Utils.listIsValid(model.getTagFilterList())) {
            boolean isCheck = false;
            for (CWSessionHallTagFilterModel item : model.getTagFilterList()) {
                if (item.getIsCheck() == 1) {
                    sessionDateTagID = item.getTagID();
                    isCheck = true;
                }
            }
            if (!isCheck) {
                sessionDateTagID = 0;
            }

            rvFilterDateTagAdapter.setNewData(model.getTagFilterList());
        } else {
            sessionDateTagID = 0;
            rvFilterDateTagAdapter.setNewData(new ArrayList<>());
        }

        // 列表内容
        List<CWSessionHallSessionModel> datalist = new ArrayList<>();
        // Rows are built only when both the time filter list and the session list are non-empty.
        // Otherwise the list shows nothing, while sessionList below still gets every session for
        // the ticker.
        if (model != null && Utils.listIsValid(model.getTimeFilterList()) && Utils.listIsValid(model.getSessionList())) {
            // Example: ids 10 (type 1), 11 (type 2), 12 (type 2) and 20 (type 1) get groups 10,
            // 10, 10 and 20. A type-2 row before any parent has no group yet, so it starts its own
            // group.
            int localGroup = 0; // 当前的子项分组
            for (CWSessionHallSessionModel item : model.getSessionList()) {
                if (localGroup > 0 && item.getDisplayType() == 2) {
                    // 子项
                    item.setLocalGroup(localGroup);
                } else {
                    // 父项
                    localGroup = item.getAuctionSessionID();
                    item.setLocalGroup(localGroup);
                }
            }
            // A type-2 row in a collapsed group gets level 1 and is nested under the latest
            // parent. If no parent exists yet, it gets level 0 and display type 0 but goes into
            // neither the rows nor a parent, so it appears only in sessionList. Rows in an
            // expanded group are added as top-level rows with display type 0.
            for (CWSessionHallSessionModel item : model.getSessionList()) {
                if (!sessionIDList.contains(item.getAuctionSessionID())) {
                    sessionIDList.add(item.getAuctionSessionID());
                }

                // Every row uses item type 1, including nested children.
                item.setItemType(1);
                if (item.getDisplayType() == 2 && !expandableList.contains(item.getLocalGroup())) {
                    // 子项
                    int level = topModel != null ? 1 : 0;
                    item.setLevel(level);
                    item.setDisplayType(level != 0 ? item.getDisplayType() : 0);
                    // 添加到当前父项
                    if (level != 0) {
                        topModel.addSubItem(item);
                    }
                } else {
                    // 父项
                    item.setLevel(0);   //一级项目
                    item.setDisplayType(expandableList.contains(item.getLocalGroup()) ? 0 : item.getDisplayType());
                    datalist.add(item);
                    topModel = item;
                }
            }
        }
		// Refilled with every session, nested ones included, so ticks and pushes reach rows that
		// are only visible inside an expanded parent.
		sessionList.clear();
		if (model != null && Utils.listIsValid(model.getSessionList())) {
			sessionList.addAll(model.getSessionList());
		}
		// NONE and REFRESH replace the rows; any other action appends them.
		if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            auctionSessionAdapter.setNewData(datalist);
        } else {
            auctionSessionAdapter.addData(datalist);
        }
	}
	
    /**
     * Stores the cities and defers the reload until the fragment next becomes visible.
     */
    public void setNeedReLoadOfVisible(List<CWCityALLByAuctionPlace> selectedCities) {
        this.needReLoadOfVisible = true;
        this.selectedCities = selectedCities;
    }
    /**
     * Always stores the cities. Only when reLoadOfVisible is true does it clear the pending flag
     * and run a REFRESH load at once.
     */
    public void updateSelectedCities(List<CWCityALLByAuctionPlace> selectedCities, boolean isClearSilence, boolean reLoadOfVisible) {
        // 切换城市进行当前页面刷新
        this.selectedCities = selectedCities;

        if (reLoadOfVisible) {
            needReLoadOfVisible = false;
            loadData(EnumConst.FreshActionType.REFRESH, isClearSilence);
        }
    }
	
	/**
	 * Checked in order: a sessionType of 2 opens the package detail, an auctionType of 5 or 6
	 * opens the XX detail, and anything else opens the vehicle list with the selected cities. Only
	 * the first two go through the login process. A null item or an id of 0 or less does nothing.
	 * The cities are passed as Serializable, so the stored list must be serializable.
	 */
	private void gotoVehicle(CWSessionHallSessionModel item) {
		if (item != null && item.getAuctionSessionID() > 0 && item.getSessionType() == 2) {
            if (UserHelper.doLoginProcess(context, CWLoginActivity.class)) {
                Intent intent = new Intent(context, CWPackageAuctionDetailActivity.class);
                intent.putExtra("auctionItemID", item.getDbpAuctionItemID());
                intent.putExtra("auctionSessionID", item.getAuctionSessionID());
                intent.putExtra("fromMainActivity", true);
                intent.putExtra("pageSource", 1);
                startActivity(intent);
            }
        } else if (item != null && item.getAuctionSessionID() > 0 && (item.getAuctionType() == 5 || item.getAuctionType() == 6)) {
            if (UserHelper.doLoginProcess(context, CWLoginActivity.class)) {
                Intent intent = new Intent(context, CWXXAuctionDetailActivity.class);
                intent.putExtra("auctionSessionID", item.getAuctionSessionID());
                intent.putExtra("fromMainActivity", true);
                startActivity(intent);
            }
        } else if (item != null && item.getAuctionSessionID() > 0) {
            Intent intent = new Intent(context, CWAuctionVehicleActivity.class);
            intent.putExtra("sessionId", item.getAuctionSessionID());
            intent.putExtra("SelectedCities", (Serializable) selectedCities);
            intent.putExtra("fromMainActivity", true);
            startActivity(intent);
        }
	}

	/**
	 * Scroller used by both filter strips to centre the tapped entry.
	 */
	private class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the offset between the box centre and the view centre. Example: a box from 0
            // to 1000 has its centre at 500, and a view from 700 to 900 has its centre at 800,
            // giving -300, so the view moves 300px left to sit centred. Integer division rounds
            // odd halves down.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
