/*
 * Shows a paged list of auction sessions, grouped by date, with city and time filter menus, a bar
 * of selected-filter chips, live countdowns and socket push updates. loadData builds each request
 * from the chips in selectedAdapter, or from the cityList argument before the chips exist, and
 * merges the results into auctionSessionAdapter with a split row before each new date group. The
 * filter tabs open child fragments inside flFilterMenus. Their callbacks replace the chips and
 * reload the first page. processTask recomputes each row's status and countdown from the server
 * time and posts to handler, and updateNotify does the same for one session when a type-4 push
 * arrives. startTimer runs when rows exist, and the timer is destroyed on pause, stop and hide.
 */
package com.beldetor.business.fragment.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.OnScrollListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehicleActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.activity.auction.CWXXAuctionDetailActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWAuctionSessionAdapter;
import com.beldetor.business.adapter.auction.CWFilterSelectedAdapter;
import com.beldetor.business.constant.EnumConst.FreshActionType;
import com.beldetor.business.dto.auction.CWAuctionSessionPageRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.entity.auction.CWASGetfilterDateListComplete;
import com.beldetor.business.entity.auction.CWASGhInstitution;
import com.beldetor.business.entity.auction.CWASHallGetPageListComplete;
import com.beldetor.business.entity.auction.CWAuctionReceiveSession;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.auction.SessionCardTicket;
import com.beldetor.business.fragment.auction.CWAuctionBiddingIntroFragment;
import com.beldetor.business.fragment.auction.CWAVAreaFilterFragment;
import com.beldetor.business.fragment.auction.CWAVProvinceCityFilterFragment;
import com.beldetor.business.fragment.auction.CWAVTimesFilterFragment;
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionRecordUtils;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.auction.CWASStateTransition;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.view.CWBidInstructionsOfSessionDialog;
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lidroid.xutils.http.ResponseInfo;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered with WSHelp from bindView until onDestroy, so socket pushes reach updateNotify. The
 * fragment is also the click listener for the follow button, the mask and the reset text.
 */
public class CWAuctionSessionFragment extends CWCommonAuctionBaseFragment implements OnClickListener, WSWatcher {
    /**
     * Name of the normal hall. setTitle falls back to the same text when no title argument is
     * given.
     */
    public static final String AUCTION_SESSION = "竞价大厅";
    /**
     * When title equals this, loadData asks for sessionType 1 and the empty view shows the
     * clearance message. Any other title asks for sessionType 0.
     */
    public static final String CLEARANCE_STORES = "清仓卖场";

    private DragFloatingActionButton ivMyFollow;
    private AppBarLayout appbar;
    private LinearLayout llHeaderBox;
    private ImageView ivTitleBack;
    private RelativeLayout rlSelectedFilter;
    private RecyclerView rvSelectedFilter;
    private LinearLayout llFilterBox;
    private RecyclerView recyclerView;
    private View viewMask;
    private FrameLayout flFilterMenus;
    private TextView tvSelectedFilterReset;
    private TextView tvSelectedFilterLine;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DynamicBox dynamicBox;
    private ImageView ivToTop;

    private CWAuctionService service;
    private CWAuctionSessionAdapter auctionSessionAdapter;
    private CWAuctionRecordUtils auctionRecordUtils;
    /**
     * Read from the clearanceStores argument. setTitle replaces an empty value with the default
     * hall name and derives sessionType from it.
     */
    private String title;
    //竞价大厅  0   清仓卖场  1
    private int sessionType;
    /**
     * Date passed in the arguments. While it is non-empty, loadData adds it to every request on
     * top of the chip dates. Reset and a confirmed times menu set it to null.
     */
    private String sessionDate;
    /**
     * When true, setTitle shows the title back arrow and wires it to the activity's back press.
     */
    private boolean back;
    /**
     * Paging wrapper reused for every load. Its param is subRequest, so filter lists written into
     * subRequest go out with each request.
     */
    private CWParamsPageRequest<CWAuctionSessionPageRequest> request;
    private CWAuctionSessionPageRequest subRequest;
    /**
     * Sent with every socket message in processTask. It is 0 when there is no account, and
     * onResume reads it again.
     */
    private int userId;
    /**
     * Distinct ids of the sessions shown. processTask sends them over the socket on each run.
     * First-page loads clear it, and onStart rebuilds it from the rows.
     */
    private List<Integer> sessionList;
    /**
     * Chip bar of the selected filters. Its items mix cities, dates and institutions, and loadData
     * sorts them by class into the request filters.
     */
    private CWFilterSelectedAdapter selectedAdapter;
    private List<CWCityALLByAuctionPlace> selectedCities;
    private List<CWCityALLByAuctionPlace> cityALLByAuctionPlaceList;
    private List<CWASGetfilterDateListComplete> selectedTimes;

    private int textUnselectedColor = 0xFF111111;
    private int textSelectedColor = 0xFF111111;
    private int dividerColor = 0xFFCCCCCC;
    /**
     * Child index inside llFilterBox of the open tab, not the tab number, or -1 when no menu is
     * open. Tabs sit at children 0 and 2 because a divider sits at 1.
     */
    private int current_tab_position = -1;
    private int menuUnselectedIcon = R.mipmap.drop_down_unselected_icon_gray;
    private int menuSelectedIcon = R.mipmap.drop_down_selected_icon;
    private CWAVTimesFilterFragment timesFragment;
    private CWAVProvinceCityFilterFragment cityFragment;
    /**
     * Tab labels, replaced in initView according to the customization. Tab 0 opens the city menu
     * and tab 1 the times menu.
     */
    private String[] headers = {"城市", "时间"};
    //城市id
    private List<Integer> selectedCitiesss;
    /**
     * Set by the request callbacks and read in onFinish to choose the adapter's load-more state.
     */
    private boolean hasBussinessException = false;
    private boolean noMoreData = false;
    private CWBidInstructionsOfSessionDialog tipDialog;
    private CWAuctionBiddingIntroFragment biddingIntroFragment;
    /**
     * Last list confirmed in the institution menu callback.
     */
    private List<CWASGhInstitution> selectedAreas;

    /**
     * Only type 4 is handled. Its payload is cast to CWAuctionReceiveSession and applied to the
     * matching rows, and every other type is ignored.
     */
    @Override
    public void updateNotify(int type, Object obj) {
        switch (type) {
            case 4:
                setPushInfo((CWAuctionReceiveSession) obj);
                break;
        }
    }

    /**
     * Each run first sends the subscribed session ids over the socket, then recomputes every real
     * session row from the server time, then asks handler to redraw all rows. Split rows, whose
     * session id is not above 0, are skipped. The parses expect getSessionTimeStatus to return
     * status code, status name, seconds left and target time in that order. Any exception,
     * including a bad number, ends the pass before the redraw is posted.
     */
    @Override
    protected void processTask() {
        long nowTime = WSHelp.getInstance().getServerNowTime();
        WSHelp.getInstance().sendMessage(userId, 2, sessionList);
		try {
	        for (int i = 0; i < auctionSessionAdapter.getData().size(); i++) {
	            CWASHallGetPageListComplete d = auctionSessionAdapter.getData().get(i);
	            if (d != null && d.getAuctionSessionID() > 0) {
	                String[] datas = CWASStateTransition.getSessionTimeStatus(d, nowTime);
	                d.setSessionStatus(Integer.parseInt(datas[0]));
	                d.setLocalStatus(Integer.parseInt(datas[0]));
	                d.setLocalStatusName(Utils.toString(datas[1]));
	                d.setLocalSeconds(Long.parseLong(datas[2]));
	                // Example: 3725 seconds left gives 3,725,000 ms and days 0, so the text takes
	                // the hh:mm:ss branch below.
	                long milliSecond = d.getLocalSeconds() * 1000L;
	                // days is whole days left. With one day or more, the row shows the target time
	                // from datas[3] as month-day-time. With less, it shows a running hh:mm:ss
	                // countdown.
	                long days = milliSecond / 86400000L;
	                if (days >= 1) {
	                    d.setLocalSecondsName(DateUtil.format(datas[3], DateUtil.FORMAT_MDHMS));
	                } else {
	                    // In this branch days is 0, so remainMilliSecond equals milliSecond.
	                    long remainMilliSecond = milliSecond - days * 86400000L;
	                    // Trace for 3,725,000 ms: hour = 1, min = 125,000 / 60,000 = 2, s = 5,000
	                    // / 1,000 = 5.
	                    long hour = remainMilliSecond / 3600000L;
	                    long min = (remainMilliSecond - hour * 3600000L) / 60000L;
	                    long s = (remainMilliSecond - hour * 3600000L - min * 60000L)
	                            / 1000L;
	                    // Each part gets a leading zero unless it already has two digits, so the
	                    // trace above reads 01:02:05 and a zero hour reads 00.
	                    d.setLocalSecondsName((("" + hour).length() == 2 ? "" : "0") + hour + ":"
	                            + (("" + min).length() == 2 ? "" : "0") + min + ":"
	                            + (("" + s).length() == 2 ? "" : "0") + s);
	                }
	            }
	        }
	        // The redraw is handed to the main-looper handler, so the adapter notification runs on
	        // the UI thread and not on the thread that ran this loop.
	        handler.sendEmptyMessage(1);
		} catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentView() {
        // Every view id looked up in initView and setTitle must exist in this layout.
        return R.layout.cw_activity_auction_vehicle;
    }

    /**
     * Registers with WSHelp, removing this instance first, then builds the screen. For the
     * JiuYuHui customization only, it also shows the bidding intro until the user has confirmed it
     * once.
     */
    @Override
    protected void bindView() {
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);
        initView();

        if (CustomizedConfigHelp.isJiuYuHuiCustomization(getActivity())) {
            // The flag is written only in the intro's click callback. Until that click, each
            // bindView shows the intro again.
            boolean jyhBiddingintroHasRead = CWSharedPreferencesUtils.getBoolean(context, "JYH_BIDDINGINTRO_HAS_READ");
            //show
            if (!jyhBiddingintroHasRead) {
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
    }

    /**
     * Bound to the main looper so timer and socket work can hand row updates to the UI thread.
     * what 1 redraws all rows, what 2 redraws row arg1, and what 3 reloads the first page.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:
                    int count = Utils.listIsValid(auctionSessionAdapter.getData()) ? auctionSessionAdapter.getData().size() : 0;
                    // Passing 10000 as a payload makes RecyclerView deliver a partial bind instead
                    // of a full rebind. The count is 0 when the list is empty.
                    auctionSessionAdapter.notifyItemRangeChanged(0, count, 10000);
                    break;
                case 2:
                    auctionSessionAdapter.notifyItemChanged(msg.arg1, 10000);
                    break;
                case 3:
                    // REFRESH shows the pull indicator instead of the blocking dialog.
                    loadData(FreshActionType.REFRESH);
                default:
                    break;
            }

            super.handleMessage(msg);
        }

        ;
    };

    /**
     * Reopens the socket by calling initWS with true.
     */
    public void reconnectionWS() {
        initWS(true);
    }

    @Override
    public void onClick(View paramView) {
        int id = paramView.getId();
        // Reset unticks every city, hands the unticked list to the city menu, drops all chips and
        // both date filters, hides the chip bar and reloads page 1. Because selectedAdapter exists
        // by now, loadData ignores selectedCitiesss, so the reload carries no city filter.
        if (id == R.id.tvSelectedFilterReset) {
            if (Utils.listIsValid(selectedCities))
                for (int i = 0; i < selectedCities.size(); i++)
                    selectedCities.get(i).setSelected(false);

            if (cityFragment != null)
                cityFragment.setSelectedItems2(selectedCities);

            selectedAdapter.getData().clear();
            selectedAdapter.notifyDataSetChanged();
            selectedTimes.clear();
            sessionDate = null;
            displayFilterSelectedMenu(false);

            loadData(FreshActionType.REFRESH);
        } else if (id == R.id.viewMask) {
            closeMenu();
        } else if (id == R.id.ivMyFollow) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                Intent intent = new Intent(context, CWMainActivity.class).putExtra("currentId", 2);
                Utils.startIntent(context, intent);
            }
            UmengUtils.onClickEvent(context, "2021_main_auction_myattention");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (auctionSessionAdapter != null && Utils.listIsValid(auctionSessionAdapter.getData())) {
            startTimer();
            if (this.sessionList == null) this.sessionList = new ArrayList<>();
            else this.sessionList.clear();
            for (int i = 0; i < auctionSessionAdapter.getData().size(); i++) {
                if (auctionSessionAdapter.getData().get(i).getAuctionSessionID() > 0
                        && !this.sessionList.contains(auctionSessionAdapter.getData().get(i).getAuctionSessionID()))
                    this.sessionList.add(auctionSessionAdapter.getData().get(i).getAuctionSessionID());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again here so a login or logout made on another screen changes the id sent over the
        // socket.
        userId = account != null ? account.getUserID() : 0;
        // onPause stops the timer, so it is started again here when the list has rows.
        if (auctionSessionAdapter != null && Utils.listIsValid(auctionSessionAdapter.getData()))
            startTimer();
    }

    /**
     * When the fragment is shown again, the title layout is reapplied and page 1 reloads quietly:
     * NONE with showProgress false shows neither the dialog nor the pull indicator. When it is
     * hidden, the timer is destroyed.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setTitle();
            loadData(FreshActionType.NONE, false);
        } else {
            destroyTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is destroyed in onPause, onStop and on hide, so countdowns stop updating while
        // the fragment is not in front.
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
        // Unregisters from WSHelp so later pushes do not reach a destroyed fragment.
        WSHelp.getInstance().remove(this);
    }

    @SuppressWarnings("unchecked")
    private void initView() {
        service = ServiceUtils.getService(context, CWAuctionService.class);
        auctionRecordUtils = new CWAuctionRecordUtils(context);
        userId = account != null ? account.getUserID() : 0;

        // The GuangHui customization uses its own tab labels. addTab below builds one tab per
        // label.
        headers = CustomizedConfigHelp.isGuangHuiCustomization(context) ? new String[]{"全部城市", "拍卖时间"}
                : new String[]{"城市", "时间"};


        Bundle settings = getArguments();
        if (settings != null) {
            selectedCitiesss = settings.getIntegerArrayList("cityList");
            sessionDate = settings.getString("sessionDate");
            title = settings.getString("clearanceStores");
            back = settings.getBoolean("back");
            cityALLByAuctionPlaceList = (List<CWCityALLByAuctionPlace>) getArguments().getSerializable("SelectedCities");
        }

        // The saved user cities become the initial city chips at the end of this method, through
        // updateSelectedCities, which also reloads the list.
        cityALLByAuctionPlaceList = UserHelper.getCities(context);

        setTitle();
        // Created only when missing, so a repeated initView keeps the same request objects.
        // loadData empties or replaces all three lists before every request.
        if (subRequest == null)
            subRequest = new CWAuctionSessionPageRequest(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        if (request == null) {
            request = new CWParamsPageRequest<CWAuctionSessionPageRequest>();
            request.setParam(subRequest);
        }

        if (selectedCities == null) selectedCities = new ArrayList<>();
        if (selectedTimes == null)
            selectedTimes = new ArrayList<>();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        llHeaderBox = (LinearLayout) findViewById(R.id.llHeaderBox);
        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        rlSelectedFilter = (RelativeLayout) findViewById(R.id.rlSelectedFilter);
        rvSelectedFilter = (RecyclerView) findViewById(R.id.rvSelectedFilter);
        llFilterBox = (LinearLayout) findViewById(R.id.llFilterBox);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        viewMask = findViewById(R.id.viewMask);
        flFilterMenus = (FrameLayout) findViewById(R.id.flFilterMenus);
        tvSelectedFilterReset = (TextView) findViewById(R.id.tvSelectedFilterReset);
        tvSelectedFilterLine = (TextView) findViewById(R.id.tvSelectedFilterLine);
        // The Fengtian customization hides the filter tabs, the chip bar and its divider line.
        if (CustomizedConfigHelp.isFengtianCustomization(context)) {
            llFilterBox.setVisibility(View.GONE);
            displayFilterSelectedMenu(false);
            tvSelectedFilterLine.setVisibility(View.GONE);
        }

        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        // mutate() gives this background its own state, so the alpha change does not reach other
        // views that share the drawable.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Expands the app bar and jumps to row 0, then hides the button until the scroll
                // listener shows it again.
                appbar.setExpanded(true, true);
                recyclerView.scrollToPosition(0);
                ivToTop.setVisibility(View.INVISIBLE);
            }
        });

        findViewById(R.id.ivMyCustomerService).setVisibility(View.GONE);

        ivMyFollow = (DragFloatingActionButton) findViewById(R.id.ivMyFollow);
        ivMyFollow.getBackground().mutate().setAlpha(210);
        ivMyFollow.setVisibility(View.VISIBLE);
        ivMyFollow.setOnClickListener(this);

        // The app bar loses its outline, and with it the elevation shadow. The collapsing layout
        // keeps a bounds outline.
        appbar.setOutlineProvider(null);
        findViewById(R.id.collapsing).setOutlineProvider(ViewOutlineProvider.BOUNDS);

        auctionSessionAdapter = new CWAuctionSessionAdapter(context, new ArrayList<CWASHallGetPageListComplete>());
        // Load-more calls LOAD_MORE. setPreLoadNumber(3) makes it fire while three rows are still
        // below the visible area.
        auctionSessionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        auctionSessionAdapter.setPreLoadNumber(3);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(auctionSessionAdapter);
        // Sessions with isGhs == 1 need the institution's agreement to be on record. If it is not,
        // a dialog asks for it, and navigation happens only when the dialog reports a record.
        // Other rows navigate at once. Exceptions, such as a stale position, are caught and
        // logged.
        auctionSessionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    final CWASHallGetPageListComplete item = auctionSessionAdapter.getData().get(position);
                    boolean isAgreed = true;
                    if (item.getAuctionSessionID() > 0 && item.getIsGhs() == 1) {
                        isAgreed = auctionRecordUtils.readedSessionOfGH(Utils.toString(item.getInstitutionID()));
                        if (!isAgreed) {
                            auctionRecordUtils.dialogSessionOfGH(item, new CWAuctionRecordUtils.OnAgreementRecord() {
                                @Override
                                public void onSuccess(boolean isRecorded) {
                                    if (isRecorded) {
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
                    if (isAgreed) {
                        gotoVehicle(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recyclerView.addOnScrollListener(onScrollListener);

        // Add the sticky headers decoration
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(auctionSessionAdapter);
        recyclerView.addItemDecoration(headersDecor);

        // Add touch listeners
        StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(recyclerView, headersDecor);
        touchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View header, int position, long headerId) {

            }
        });
        recyclerView.addOnItemTouchListener(touchListener);

        // Only onChanged is overridden. Range and item notifications, such as the countdown
        // redraws, leave the cached headers in place, while full data changes rebuild them.
        auctionSessionAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });


        // Pull-to-refresh is enabled only while the app bar is fully expanded at offset 0. Any
        // collapse gives a negative offset and disables it.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                swipeRefreshLayout.setEnabled(verticalOffset >= 0);
            }
        });

        // Listener to refresh list when user pulls down
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(FreshActionType.REFRESH);
            }
        });

        // First load, made before selectedAdapter exists.
        loadData(FreshActionType.NONE);

        displayFilterSelectedMenu(false);
        viewMask.setVisibility(View.GONE);
        flFilterMenus.setVisibility(View.GONE);

        // With two labels this adds tab, divider, tab, which is the layout switchMenu and
        // closeMenu rely on.
        List<String> headerList = Arrays.asList(headers);

        for (int i = 0; i < headerList.size(); i++) {
            addTab(headerList, i);
        }

        // A date from the arguments is pre-ticked in the times menu. It is not added as a chip, so
        // requests get it through sessionDate instead.
        if (Utils.stringIsValid(sessionDate)) {
            CWASGetfilterDateListComplete time = new CWASGetfilterDateListComplete();
            time.setSessionDate(sessionDate);
            time.setSessionDateName("");
            time.setSelected(true);
            selectedTimes.add(time);
        }

        // Both menus are added to the hidden flFilterMenus in one transaction. switchMenu later
        // shows one and hides the other.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (cityFragment == null) {
            cityFragment = CWAVProvinceCityFilterFragment.newInstance(selectedCities, false, 0, sessionType);
            cityFragment.setmListener2(onCityClick);
            transaction.add(R.id.flFilterMenus, cityFragment, "city");
        }

        if (timesFragment == null) {
            timesFragment = CWAVTimesFilterFragment.newInstance(selectedTimes, selectedCitiesss, sessionDate, sessionType);
            timesFragment.setListener(onTimesClick);
            transaction.add(R.id.flFilterMenus, timesFragment, "times");
        }
        transaction.commit();


        // Clicking the box's retry view shows the loading layout and reloads page 1.
        dynamicBox = new DynamicBox(context, findViewById(R.id.flContent), new OnClickListener() {
            @Override
            public void onClick(View view) {
                dynamicBox.showLoadingLayout();
                loadData(FreshActionType.REFRESH);
            }
        });
        dynamicBox.setNoDataImageView(R.mipmap.cw_no_data_tip);
        if (CLEARANCE_STORES.equals(title)) {
            dynamicBox.setNoDataMessage("暂无清仓车辆，请耐心等待哦~");
        } else {
            dynamicBox.setNoDataMessage("暂无竞价，请耐心等待哦~");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSelectedFilter.setLayoutManager(layoutManager);
        // 20 is raw pixels here, not dp.
        rvSelectedFilter.addItemDecoration(new SpaceItemDecoration(20));
        selectedAdapter = new CWFilterSelectedAdapter(context,
                new ArrayList<>());
        rvSelectedFilter.setAdapter(selectedAdapter);
        selectedAdapter.setOnItemDeClickListener(new CWFilterSelectedAdapter.OnItemDeClickListener() {
            // Removes one chip when the position is in range, hides the bar once no chips are
            // left, then reloads. loadData rebuilds the filters from the chips that remain, so the
            // removed item stops filtering without any change to subRequest here.
            @Override
            public void onDelClick(View view, int position) {
                if (Utils.listIsValid(selectedAdapter.getData())
                        && position >= 0 && position < selectedAdapter.getData().size()) {
                    selectedAdapter.getData().remove(position);
                }

                selectedAdapter.notifyDataSetChanged();
                if (!Utils.listIsValid(selectedAdapter.getData())) {
                    displayFilterSelectedMenu(false);
                }

                loadData(FreshActionType.REFRESH);
            }
        });

        // Adding the saved cities and calling updateSelectedCities turns them into chips and
        // starts a REFRESH right after the first load.
        if (Utils.listIsValid(cityALLByAuctionPlaceList)) {
            selectedCities.addAll(cityALLByAuctionPlaceList);
            updateSelectedCities(selectedCities);
        }

        viewMask.setOnClickListener(this);
        tvSelectedFilterReset.setOnClickListener(this);
    }

    /**
     * The title bar is shown only for the special-five app and never for GuangHui. The filter box
     * sits 90dp down when the title shows and 40dp otherwise. sessionType is 0 when title was
     * empty, in which case title gets the default hall name, and 1 otherwise. Failures in the
     * first block are swallowed.
     */
    private void setTitle() {
        //广汇不显示标题
        try {
            boolean isShowTitle = CustomizedConfigHelp.isGuangHuiCustomization(context) ? false
                    : CustomizedConfigHelp.isSpecialAppOfFive() ? true
                    : false;
            findViewById(R.id.layoutTitle).setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
            int margin = CustomizedConfigHelp.isGuangHuiCustomization(context) ? DisplayUtil.dip2px(context, 40f)
                    : CustomizedConfigHelp.isSpecialAppOfFive() ? DisplayUtil.dip2px(context, 90f) : DisplayUtil.dip2px(context, 40f);
            FrameLayout flFilterBox = (FrameLayout) findViewById(R.id.flFilterBox);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) flFilterBox.getLayoutParams();
            params.topMargin = margin;
            flFilterBox.setLayoutParams(params);

            if (Utils.stringIsNullOrEmpty(title)) {
                title = "竞价大厅";
                sessionType = 0;
            } else sessionType = 1;
            ((ImageView) findViewById(R.id.ivTitleBack)).setVisibility(back ? View.VISIBLE : View.GONE);
            if (back) {
                ((ImageView) findViewById(R.id.ivTitleBack)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.onBackPressed();
                    }
                });
            } else {
                ((ImageView) findViewById(R.id.ivTitleBack)).setOnClickListener(null);
            }
            ((TextView) findViewById(R.id.tvTitle)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvTitle)).setText(title);
            ((ImageView) findViewById(R.id.ivLeft)).setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.ivAdd)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tvTitleRight)).setVisibility(View.GONE);
        } catch (Exception e) {
        }

        try {
            // Scroll flags 0 keep the collapsing layout from scrolling away with the list. The
            // special-eight app skips this and keeps the flags from the layout.
            if (CustomizedConfigHelp.isSpecialAppOfEight()) return;
            CollapsingToolbarLayout collapsingLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing);
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingLayout.getLayoutParams();
            layoutParams.setScrollFlags(0);
            collapsingLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each row whose session id equals the pushed sid gets the new max end time when one is given,
     * and a what-2 message redraws that row on the main thread. Rows with an id of 0 or below
     * never match.
     */
    private void setPushInfo(CWAuctionReceiveSession pushInfo) {
        for (int i = 0; i < auctionSessionAdapter.getData().size(); i++) {
            CWASHallGetPageListComplete d = auctionSessionAdapter.getData().get(i);
            if (d != null && d.getAuctionSessionID() > 0 && d.getAuctionSessionID() == pushInfo.getSid()) {
                if (Utils.stringIsValid(pushInfo.getSmt())) {
                    d.setMaxEndTime(pushInfo.getSmt());
                }
                Message message = handler.obtainMessage(2);
                message.arg1 = i;
                message.sendToTarget();
            }
        }
    }

    /**
     * Default overload: a NONE load shows the blocking dialog.
     */
    private void loadData(final FreshActionType action) {
        loadData(action, true);
    }

    /**
     * Shows the right loading indicator, picks the page, rebuilds every filter list from scratch,
     * then sends the request. NONE and REFRESH restart at page 1 and turn load-more off until
     * onFinish. NONE shows the dialog unless showProgress is false, and REFRESH shows the pull
     * indicator.
     */
    private void loadData(final FreshActionType action, boolean showProgress) {
        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            auctionSessionAdapter.setEnableLoadMore(false);

            if (action == FreshActionType.NONE && showProgress) {
                if (progressDialog == null)
                    progressDialog = Utils.createProgressDialog(context, "加载中...");

                progressDialog.show();
            } else if (action == FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else if (action == FreshActionType.LOAD_MORE) {
            // The next page number comes from the sessions already shown, leaving out date split
            // rows. With 40 sessions and a page size of 20 this asks for page 3. Every load sets
            // the page size to 20 below, so the fallback of 10 applies only if none has run.
            int sessionCount = 0;
            for (CWASHallGetPageListComplete item : auctionSessionAdapter.getData())
                if (item != null && item.getAuctionSessionID() > 0) sessionCount++;
            int pageIndex = sessionCount / (request.getPageSize() != null ? request.getPageSize() : 10) + 1;
            request.setPageNo(pageIndex);
        }

        // Set after the page number is worked out, so LOAD_MORE divides by the size used for the
        // previous request.
        request.setPageSize(20);
        // All three filter lists are emptied on every call. Only the chips, selectedCitiesss while
        // there are no chips yet, and sessionDate fill them for this request.
        if (subRequest.getCityIDList() != null)
            subRequest.getCityIDList().clear();
        else subRequest.setCityIDList(new ArrayList<Integer>());
        if (subRequest.getSessionDate() != null)
            subRequest.getSessionDate().clear();
        else subRequest.setSessionDate(new ArrayList<String>());

        if (subRequest.getInstitutionIDList() != null)
            subRequest.getInstitutionIDList().clear();
        else subRequest.setInstitutionIDList(new ArrayList<Integer>());
        // Chips are sorted into filters by class: dates, city codes and institution ids.
        if (selectedAdapter != null)
            for (int i = 0; i < selectedAdapter.getData().size(); i++) {
                if (selectedAdapter.getData().get(i) instanceof CWASGetfilterDateListComplete) {
                    CWASGetfilterDateListComplete time = (CWASGetfilterDateListComplete) selectedAdapter.getData().get(i);
                    subRequest.getSessionDate().add(time.getSessionDate());
                } else if (selectedAdapter.getData().get(i) instanceof CWCityALLByAuctionPlace) {
                    CWCityALLByAuctionPlace city = (CWCityALLByAuctionPlace) selectedAdapter.getData().get(i);
                    subRequest.getCityIDList().add(city.getCode());
                } else if (selectedAdapter.getData().get(i) instanceof CWASGhInstitution) {
                    CWASGhInstitution area = (CWASGhInstitution) selectedAdapter.getData().get(i);
                    subRequest.getInstitutionIDList().add(area.getInstitutionID());
                }
            }
        else {
            if (Utils.listIsValid(selectedCitiesss)) subRequest.getCityIDList().addAll(selectedCitiesss);
        }

        // Added even when date chips exist, so both the argument date and the chip dates are sent.
        if (Utils.stringIsValid(sessionDate))
            subRequest.getSessionDate().add(sessionDate);

        // With no city and no date filter the chip bar is hidden. Institution chips alone do not
        // keep it visible.
        if (!Utils.listIsValid(subRequest.getCityIDList())
                && !Utils.listIsValid(subRequest.getSessionDate())) {
            displayFilterSelectedMenu(false);
        }

        //清仓卖场为1    否则为 0
        if (CLEARANCE_STORES.equals(title)) {
            subRequest.setSessionType(1);
        } else {
            subRequest.setSessionType(0);
        }

        // The callback below merges the response for all three action types. onFinish reads the
        // flags set in onSuccess or onBussinessException.
        service.getAuctionSessionList(request, new BussinessCallBack<List<CWASHallGetPageListComplete>>() {

            @Override
            public void onSuccess(ResponseInfo<List<CWASHallGetPageListComplete>> responseInfo) {
                hasBussinessException = false;
                // noMoreData starts true so an empty or null result ends paging. It is recomputed
                // only when rows arrive.
                noMoreData = true;

                // First-page loads empty the list before merging, so grouping and duplicate checks
                // below see only rows from this response.
                if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
                    auctionSessionAdapter.setNewData(new ArrayList<CWASHallGetPageListComplete>());
                }

                if (sessionList == null) sessionList = new ArrayList<>();
                else if (action == FreshActionType.NONE || action == FreshActionType.REFRESH)
                    sessionList.clear();

                // An empty first page leaves the list empty and does not start the timer.
                if (responseInfo == null || !Utils.listIsValid(responseInfo.result)) {
                    return;
                }

                if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
                    startTimer();
                }
                List<CWASHallGetPageListComplete> list = new ArrayList<>();
                for (int i = 0; i < responseInfo.result.size(); i++) {
                    CWASHallGetPageListComplete d = responseInfo.result.get(i);
                    // The first row's nowTime is handed to WSHelp as the server's current time.
                    if (i == 0) WSHelp.getInstance().setServerDateNow(d.getNowTime());
                    if (!sessionList.contains(d.getAuctionSessionID())) {
                        sessionList.add(d.getAuctionSessionID());
                    }
                    // Looks for a row with the same sessionDate, first among rows already shown
                    // and then among rows added from this response. A split row has no date to
                    // match.
                    int groupIndex = -1;
                    for (int j = 0; j < auctionSessionAdapter.getData().size(); j++) {

                        if (d.getSessionDate().equals(auctionSessionAdapter.getData().get(j).getSessionDate())) {
                            groupIndex = j;
                            break;
                        }
                    }
                    if (groupIndex == -1)
                        for (int j = 0; j < list.size(); j++) {
                            if (d.getSessionDate().equals(list.get(j).getSessionDate())) {
                                groupIndex = j;
                                break;
                            }
                        }
                    // a new date group gets a split item in front of it
                    if (groupIndex == -1 && (auctionSessionAdapter.getData().size() > 0 || list.size() > 0)) {
                        // Example on a refresh with dates A, A, B. The first A has nothing before
                        // it, so it gets no split. The second A finds the first. B finds no match
                        // while the list is not empty, giving A, A, split, B. The first group of a
                        // list never gets a split.
                        CWASHallGetPageListComplete d0 = new CWASHallGetPageListComplete();
                        d0.setItemType(2);
                        list.add(d0);
                    }

                    // A session already shown is not added again, so overlapping pages do not
                    // duplicate it. Its id was still added to sessionList above.
                    boolean contains = false;
                    for (CWASHallGetPageListComplete did : auctionSessionAdapter.getData()) {
                        if (did.getAuctionSessionID() == d.getAuctionSessionID()) {
                            contains = true;
                            break;
                        }
                    }
                    if (!contains) {
                        // itemType 1 marks a session row and 2 a split row. group and groupTitle
                        // carry the date name and that day's session count.
                        d.setItemType(1);
                        d.setGroup(d.getSessionDateName());
                        d.setGroupTitle(new CWASDetailCarKeyValue(d.getSessionDateName(), Utils.toString(d.getDaysSessionCount())));
                        list.add(d);
                    }
                }

                if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
                    auctionSessionAdapter.setNewData(list);
                } else {
                    auctionSessionAdapter.addData(list);
                }

                // A page shorter than the size asked for, 20, marks the end. A full page leaves
                // load-more open.
                noMoreData = responseInfo.result.size() < request.getPageSize();
            }

            @Override
            public void onBussinessException(int key, String message) {
                // A business error also ends paging for this attempt and shows the server message
                // as a toast.
                hasBussinessException = true;
                noMoreData = true;
                Utils.toast(context, message);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                if (action == FreshActionType.LOAD_MORE) {
                    if (hasBussinessException) {
                        auctionSessionAdapter.loadMoreFail();
                    } else if (noMoreData) {
                        auctionSessionAdapter.loadMoreEnd(false);
                    } else {
                        auctionSessionAdapter.loadMoreComplete();
                    }
                } else {
                    if (hasBussinessException) {
                        auctionSessionAdapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        if (noMoreData) {
                            auctionSessionAdapter.loadMoreEnd(false);
                        } else {
                            auctionSessionAdapter.loadMoreComplete();
                        }
                        auctionSessionAdapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                // Called with the row count after every load, whether it succeeded or not.
                dynamicBox.show(auctionSessionAdapter.getData().size(), false, false);

                // The dialog is dismissed only while the hosting activity is not destroyed, since
                // dismissing after its window is gone throws.
                if (context != null && !context.isDestroyed() && progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Picks a screen by session kind, checked in this order: sessionType 2 opens the package
     * detail, auctionType 5 or 6 opens CWXXAuctionDetailActivity, and any other session opens the
     * vehicle list. The first two need a passing login check, while the vehicle list opens without
     * one. A null session, or one with an id of 0 or below, opens nothing.
     */
    private void gotoVehicle(CWASHallGetPageListComplete session) {
        if (session != null && session.getAuctionSessionID() > 0 && session.getSessionType() == 2) {
            if (UserHelper.doLoginProcess(context, CWLoginActivity.class))
                startActivity(new Intent(context, CWPackageAuctionDetailActivity.class)
                        .putExtra("auctionItemID", session.getDbpAuctionItemID())
                        .putExtra("auctionSessionID", session.getAuctionSessionID())
                        .putExtra("pageSource", 1));
        } else if (session != null && session.getAuctionSessionID() > 0 &&
                (session.getAuctionType() == 5 || session.getAuctionType() == 6)) {
            if (UserHelper.doLoginProcess(context, CWLoginActivity.class))
                startActivity(new Intent(context, CWXXAuctionDetailActivity.class)
                        .putExtra("auctionSessionID", session.getAuctionSessionID()));
        } else if (session != null && session.getAuctionSessionID() > 0) {
            // The current city chips go into the intent under SelectedCities, the same key
            // initView reads from its arguments. The cast requires the returned list to be
            // Serializable.
            selectedCities = selectedAdapter.getCityItems();
            // Activity and card-ticket fields of the session are copied into a ticket for the
            // vehicle list.
            SessionCardTicket sessionCardTicket=new SessionCardTicket();

            sessionCardTicket.setSid(session.getAuctionSessionID());
            sessionCardTicket.setIsActivity(session.getIsActivity());
            sessionCardTicket.setCardTicketTemplateID(session.getCardTicketTemplateID());
            sessionCardTicket.setCardTicketAmount(session.getCardTicketAmount());
            sessionCardTicket.setDiscountType(session.getDiscountType());
            sessionCardTicket.setCardTicketRemark(session.getCardTicketRemark());
            sessionCardTicket.setSessionExplain(session.getSessionExplain());
            startActivity(new Intent(context, CWAuctionVehicleActivity.class)
                    .putExtra("sessionId", session.getAuctionSessionID())
                    .putExtra("SelectedCities", (Serializable) selectedCities)
                    .putExtra("sessionCardTicket", sessionCardTicket));
        }
    }

    public void updateSelectedCities(List<CWCityALLByAuctionPlace> cities) {
        // Default overload: reloads page 1 after updating the chips.
        updateSelectedCities(cities, true);
    }

    /**
     * Replaces the city chips with cities, leaving date and institution chips in place, shows the
     * chip bar, updates the times menu and, when asked, reloads page 1. cities is stored by
     * reference. loadData rebuilds the city ids written here from the chips. timesFragment must
     * already exist; initView creates it before calling this.
     */
    public void updateSelectedCities(List<CWCityALLByAuctionPlace> cities, boolean reloadListViewData) {
        this.selectedCities = cities;
        if (subRequest.getCityIDList() != null)
            subRequest.getCityIDList().clear();
        else subRequest.setCityIDList(new ArrayList<Integer>());
        selectedAdapter.clearAllCity();
        if (Utils.listIsValid(selectedCities))
            for (int i = 0; i < selectedCities.size(); i++) {
                subRequest.getCityIDList().add(selectedCities.get(i).getCode());
                selectedAdapter.getData().add(selectedCities.get(i));
            }
        selectedAdapter.notifyDataSetChanged();
        displayFilterSelectedMenu(true);

        timesFragment.setSelectedItems(selectedTimes, selectedCitiesss);

        if (reloadListViewData)
            loadData(FreshActionType.REFRESH);
    }

    /**
     * Runs when the city menu confirms. It closes the menu, swaps the city chips for the chosen
     * list and reloads page 1. cities must not be null, since its size is read without a check.
     */
    CWAVProvinceCityFilterFragment.OnClickListener2 onCityClick = new CWAVProvinceCityFilterFragment.OnClickListener2() {
        @Override
        public void click(List<CWCityALLByAuctionPlace> cities) {
            selectedCities = cities;

            selectedAdapter.clearAllCity();
            closeMenu();

            if (subRequest.getCityIDList() != null)
                subRequest.getCityIDList().clear();
            else subRequest.setCityIDList(new ArrayList<Integer>());
            selectedAdapter.clearItems(SelectHelper.SelectorType.CITY);
            for (int i = 0; i < selectedCities.size(); i++) {
                subRequest.getCityIDList().add(cities.get(i).getCode());
                selectedAdapter.getData().add(selectedCities.get(i));
            }
            selectedAdapter.notifyDataSetChanged();
            displayFilterSelectedMenu(true);

            loadData(FreshActionType.REFRESH);
        }
    };

    /**
     * The selected times become chips, which carry the dates from now on, so sessionDate is cleared.
     */
    CWAVTimesFilterFragment.OnClickListener onTimesClick = new CWAVTimesFilterFragment.OnClickListener() {
        @Override
        public void click(List<CWASGetfilterDateListComplete> times) {
            closeMenu();
            selectedTimes = times;
            if (subRequest.getSessionDate() != null)
                subRequest.getSessionDate().clear();
            else subRequest.setSessionDate(new ArrayList<String>());
            selectedAdapter.clearAllTimes();
            sessionDate = null;

            // A null or empty list simply removes every date chip.
            if (Utils.listIsValid(times)) {
                for (int i = 0; i < selectedTimes.size(); i++) {
                    subRequest.getSessionDate().add(selectedTimes.get(i).getSessionDate());
                    selectedAdapter.getData().add(selectedTimes.get(i));
                }
            }
            selectedAdapter.notifyDataSetChanged();
            displayFilterSelectedMenu(true);
            loadData(FreshActionType.REFRESH);
        }
    };

    /**
     * Same flow for institutions: it closes the menu, replaces the institution chips and reloads
     * page 1. A null or empty list removes them all.
     */
    CWAVAreaFilterFragment.OnClickListener onAreaClick = new CWAVAreaFilterFragment.OnClickListener() {
        @Override
        public void click(List<CWASGhInstitution> areas) {
            closeMenu();
            selectedAreas=areas;
            if (subRequest.getInstitutionIDList() != null)
                subRequest.getInstitutionIDList().clear();
            else subRequest.setInstitutionIDList(new ArrayList<Integer>());
            selectedAdapter.clearAllAreas();

            if (Utils.listIsValid(areas)) {
                for (int i = 0; i < selectedAreas.size(); i++) {
                    subRequest.getInstitutionIDList().add(selectedAreas.get(i).getInstitutionID());
                    selectedAdapter.getData().add(selectedAreas.get(i));
                }
            }
            selectedAdapter.notifyDataSetChanged();
            displayFilterSelectedMenu(true);
            loadData(FreshActionType.REFRESH);
        }
    };

    /**
     * The bar shows only when display is true and at least one chip exists. Any other case hides
     * it.
     */
    private void displayFilterSelectedMenu(boolean display) {
        if (display && Utils.listIsValid(selectedAdapter.getData()))
            rlSelectedFilter.setVisibility(View.VISIBLE);
        else rlSelectedFilter.setVisibility(View.GONE);
    }

    /**
     * Builds one equal-width tab (weight 1) with a label, a drop-down arrow and a click that
     * toggles its menu. Every tab but the last is followed by a 1px divider, which is why tabs
     * land on even child indexes.
     */
    private void addTab(List<String> headerList, int i) {
        final LinearLayout llTab = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        llTab.setGravity(Gravity.CENTER);
        llTab.setLayoutParams(layoutParams);


        int paddingOutHorizontal = DisplayUtil
                .dip2px(context, 5);
        int paddingOutVertical = DisplayUtil
                .dip2px(context, 12);

        TextView textView = new TextView(context);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LinearLayout.LayoutParams tylayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(tylayoutParams);
        textView.setTextColor(textUnselectedColor);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(menuUnselectedIcon), null);
        textView.setCompoundDrawablePadding(paddingOutHorizontal);
        textView.setText(headerList.get(i));
        textView.setPadding(paddingOutHorizontal, paddingOutVertical,
                paddingOutHorizontal, paddingOutVertical);
        llTab.addView(textView);

        llTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(llTab);
            }
        });
        llFilterBox.addView(llTab);

        if (i < headerList.size() - 1) {

            int divierMargin = DisplayUtil.dip2px(
                    context, 8);

            View view = new View(context);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            lp1.setMargins(0, divierMargin, 0, divierMargin);
            view.setLayoutParams(lp1);
            view.setBackgroundColor(dividerColor);
            llFilterBox.addView(view);
        }
    }

    @SuppressWarnings("unchecked")
    private void switchMenu(View target) {
        try {
            TextView tabTitle = null;

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            // Either menu fragment is created here if initView did not create it, so the show and
            // hide calls below have a target.
            if (cityFragment == null) {
                cityFragment = CWAVProvinceCityFilterFragment.newInstance(selectedCities, false, 0, sessionType);
                cityFragment.setmListener2(onCityClick);
                transaction.add(R.id.flFilterMenus, cityFragment, "city");
            }
            if (timesFragment == null) {
                timesFragment = CWAVTimesFilterFragment.newInstance(selectedTimes, selectedCitiesss, sessionType);
                timesFragment.setListener(onTimesClick);
                transaction.add(R.id.flFilterMenus, timesFragment, "times");
            }
            // tabs sit at even indexes, dividers in between
            for (int i = 0; i < llFilterBox.getChildCount(); i = i + 2) {
                LinearLayout ll = (LinearLayout) llFilterBox.getChildAt(i);
                tabTitle = (TextView) ll.getChildAt(0);
                if (target == llFilterBox.getChildAt(i)) {
                    if (current_tab_position == i) {
                        closeMenu();
                    } else {
                        displayFilterSelectedMenu(false);

                        if (current_tab_position == -1) {
                            flFilterMenus.setVisibility(View.VISIBLE);
                            flFilterMenus.setAnimation(AnimationUtils.loadAnimation(
                                    context, com.beldetor.library.R.anim.dd_menu_in));
                            viewMask.setVisibility(View.VISIBLE);
                            viewMask.setAnimation(AnimationUtils.loadAnimation(
                                    context, com.beldetor.library.R.anim.dd_mask_in));
                        } else {
                            flFilterMenus.setVisibility(View.VISIBLE);
                        }
                        // Turns the child index into a tab number: children 0 and 2 become tabs 0
                        // and 1.
                        int index = (i / 2);
                        if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                            switch (index) {
                                case 0:
                                    // The city menu is reseeded from the current city chips, which
                                    // also become selectedCities. Chips deleted from the bar are
                                    // therefore missing from the menu's selection.
                                    List<CWCityALLByAuctionPlace> lists0 = selectedCities = selectedAdapter.getCityItems();
                                    cityFragment.setSelectedItems2(lists0);
                                    cityFragment.updataProvinceDate();
                                    transaction.show(cityFragment);
                                    ivMyFollow.setVisibility(View.GONE);
                                    UmengUtils.onClickEvent(context, "2021_main_auction_session_filter_city");
                                    break;
                                case 1:
                                    timesFragment.setSelectedItems(selectedTimes, selectedCitiesss);
                                    transaction.show(timesFragment);
                                    ivMyFollow.setVisibility(View.GONE);
                                    UmengUtils.onClickEvent(context, "2021_main_auction_session_filter_time");
                                    break;
                            }
                        } else {
                            switch (index) {
                                case 0:
                                    List<CWCityALLByAuctionPlace> lists0 = selectedCities = selectedAdapter.getCityItems();
                                    cityFragment.setSelectedItems2(lists0);
                                    cityFragment.updataProvinceDate();
                                    transaction.show(cityFragment);
                                    ivMyFollow.setVisibility(View.GONE);
                                    UmengUtils.onClickEvent(context, "2021_main_auction_session_filter_city");
                                    break;
                                case 1:
                                    timesFragment.setSelectedItems(selectedTimes, selectedCitiesss);
                                    transaction.show(timesFragment);
                                    ivMyFollow.setVisibility(View.GONE);
                                    UmengUtils.onClickEvent(context, "2021_main_auction_session_filter_time");
                                    break;
                            }
                        }

                        // Stored as a child index. closeMenu uses it to find and restyle this tab.
                        current_tab_position = i;

                        if (index >= 0 && index <= 2) {
                            flFilterMenus.setVisibility(View.VISIBLE);
                            viewMask.setVisibility(View.VISIBLE);
                            tabTitle.setTextColor(textSelectedColor);
                            tabTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                    getResources().getDrawable(menuSelectedIcon), null);
                        }
                    }
                } else {
                    tabTitle.setTextColor(textUnselectedColor);
                    tabTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                            .getDrawable(menuUnselectedIcon), null);
                    if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                        int index = (i / 2);
                        switch (index) {
                            case 0:
                                transaction.hide(cityFragment);
                                break;
                            case 1:
                                timesFragment.setSelectedItems(selectedTimes, selectedCitiesss);
                                transaction.hide(timesFragment);
                                break;
                        }
                    } else {
                        int index = (i / 2);
                        switch (index) {
                            case 0:
                                transaction.hide(cityFragment);
                                break;
                            case 1:
                                timesFragment.setSelectedItems(selectedTimes, selectedCitiesss);
                                transaction.hide(timesFragment);
                                break;
                        }
                    }
                }
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Brings back the follow button, restyles the open tab, hides the panel and mask without
     * animation, then shows the chip bar again if it has chips. With no menu open, only the button
     * and the chip bar are touched.
     */
    private void closeMenu() {
        ivMyFollow.setVisibility(View.VISIBLE);
        if (current_tab_position != -1) {
            if (llFilterBox != null && llFilterBox.getChildAt(current_tab_position) != null) {
                TextView tabTitle = (TextView) ((ViewGroup) llFilterBox.getChildAt(current_tab_position)).getChildAt(0);
                tabTitle.setTextColor(textUnselectedColor);
                tabTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(menuUnselectedIcon), null);
            }
            close(false);
        }

        displayFilterSelectedMenu(true);
    }

    /**
     * Animations run only when requested and a menu is open. current_tab_position is reset only
     * after both checks, so moving that line up would turn the animations off.
     */
    private void close(final boolean animation) {
        flFilterMenus.setVisibility(View.GONE);
        if (animation && isShowing()) {
            flFilterMenus.setAnimation(AnimationUtils.loadAnimation(context, com.beldetor.library.R.anim.dd_menu_out));
        }
        viewMask.setVisibility(View.GONE);
        if (animation && isShowing()) {
            viewMask.setAnimation(AnimationUtils.loadAnimation(context, com.beldetor.library.R.anim.dd_mask_out));
        }
        current_tab_position = -1;
    }

    private boolean isShowing() {
        return current_tab_position != -1;
    }

    /**
     * Checked only once scrolling stops. The to-top button shows whenever the first visible row is
     * past position 0.
     */
    OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItem > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * Puts space pixels to the left of every chip except the first, so gaps appear only between
     * chips.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) != 0)
                outRect.left = space;
        }
    }
}
