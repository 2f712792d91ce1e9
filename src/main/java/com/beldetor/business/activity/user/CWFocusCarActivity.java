/*
 * Shows a paged list of auction vehicles in one of two modes chosen by the "type" extra: followed
 * cars (0) or the cars matched by a personal-customization subscription (3). initData reads the
 * extras, bindView registers the activity for socket notifications and calls initView, and
 * loadData then sends the request for the current mode. Each response is handled by
 * onSuccessProcess or onBussinessExceptionProcess, which set the shared flags
 * hasBussinessException and noMoreData; onFinishProcess reads those flags, so it relies on running
 * after them. Socket notifications and timer ticks are passed on to auctionVehicleUtils, which
 * shares the adapter.
 */
package com.beldetor.business.activity.user;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.user.CWAuctionItemCollectionRequest;
import com.beldetor.business.entity.user.DPTCarListRequest;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.CWDepositRechargeViewUtils;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DragFloatingActionButton;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注车 activity
 * 
 */

public class CWFocusCarActivity extends CWCommontAuctionBaseActivity implements WSWatcher {
	/**
	 * Only 0 and 3 have a request branch in loadData; any other value loads nothing and leaves the
	 * title empty.
	 */
	private int type; // 页面类型: 0 关注的车; 3 我的订阅
	/**
	 * Sent as DealerPersonalTailorID in type 3 requests; it stays 0 when the extra is absent.
	 */
	private int objId;// 个人定制编号
	private CWAuctionService auctionService;
	private CWUserInfoService userInfoService;
	private SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView recyclerView;//设置RecyclerView
	private AppBarLayout appbar;
	private ImageView ivToTop;
	private DragFloatingActionButton ivMyFollow;
	private View viewBoxNoData;
	private DynamicBox box;
	private ImageView ivEmpty;//空视图图片
	private TextView tvEmptyTitle;//空视图提示
	private TextView tvEmptySubTitle;//空视图提示
	private TextView tvEmptyAction;//空视图按钮
	private CWVehicle2Adapter adapter;
	/**
	 * Created once and reused for every page; only the dealer ID and page number are rewritten
	 * before each call.
	 */
	private CWParamsPageRequest<CWAuctionItemCollectionRequest> request;//收藏车列表请求参数
	private CWAuctionItemCollectionRequest subRequest;
	private CWParamsPageRequest<DPTCarListRequest> dptCarListRequest;//个人定制车列表请求参数
	private DPTCarListRequest subDPTCarListRequest;
	private CWDepositRechargeViewUtils depositRechargeViewUtils;
	private final String TAG_LIST_NODATA = "listNoData";
	/**
	 * Set by the result handlers and read by onFinishProcess to pick the adapter's load-more
	 * state.
	 */
	private boolean hasBussinessException = false;//没网或者业务异常
	private boolean noMoreData = false;//无更多数据
	/**
	 * Captured once in bindView and set to 0 without an account; getPrivateCustom reads the
	 * account again instead of using this field.
	 */
	private int userId;
	private CWAuctionVehicleUtils auctionVehicleUtils;
	
	/**
	 * The activity is registered as a watcher before initView creates auctionVehicleUtils, so a
	 * notification can arrive while it is still null.
	 */
	@Override
	public void updateNotify(int code, Object obj) {
		if(auctionVehicleUtils != null){
			auctionVehicleUtils.updateNotify(code, obj);
		}
	}

	@Override
	protected void processTask() {
		if(auctionVehicleUtils != null){
			auctionVehicleUtils.processTask();
		}
	}
	
	@Override
	protected int getContentView() {
		return R.layout.cw_activity_focus_car;
	}

	@Override
	protected void initData() {
		// Without the extra, type keeps its default of 0, the followed-cars mode.
		if (getIntent().hasExtra("type")) {
			type = getIntent().getIntExtra("type", 0);
		}
		if (getIntent().hasExtra("objId")) {
			objId = getIntent().getIntExtra("objId", 0);
		}
	}

	@Override
	protected void bindView() {
		// Removing before adding keeps a single registration if bindView runs more than once.
		WSHelp.getInstance().remove(this);
		WSHelp.getInstance().add(this);
		userInfoService = ServiceUtils.getService(context,
				CWUserInfoService.class);
		auctionService = ServiceUtils.getService(this,
				CWAuctionService.class);
		
		userId = account != null ? account.getUserID() : 0;
		
		initView();

		// The first load uses NONE, which shows the progress dialog rather than the swipe spinner.
		loadData(EnumConst.FreshActionType.NONE);
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		//调用刷新数据并启动定时
		if(adapter != null && Utils.listIsValid(adapter.getData())){
			startTimer();
			if(auctionVehicleUtils != null) {
				auctionVehicleUtils.onResume();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		//销毁定时
		destroyTimer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops socket notifications from reaching a destroyed activity.
		WSHelp.getInstance().remove(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 211: 刷新列表; 216: 隐藏保证金充值提示
		if (211 == requestCode
				&& resultCode == RESULT_OK) {
			loadData(EnumConst.FreshActionType.REFRESH);
		} else if (ValueConst.ACTIVITY_CODES.TO_PAY_LINSHI_DEPOSIT == requestCode
				&& resultCode == RESULT_OK) {
			if (depositRechargeViewUtils != null) {
				depositRechargeViewUtils.fadeOut(true);
			}
		}
	}

	private void initView() {
		appbar = findViewById(R.id.appbar);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		// The retry action of the status box reloads from page 1 with the progress dialog.
		box = new DynamicBox(this, findViewById(R.id.flContent), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });
		
		//空数据布局
		viewBoxNoData = getLayoutInflater().inflate(R.layout.cw_layout_focus_car_nodata, null, false);
		ivEmpty = viewBoxNoData.findViewById(R.id.ivEmpty);
		tvEmptyTitle = viewBoxNoData.findViewById(R.id.tvEmptyTitle);
		tvEmptySubTitle = viewBoxNoData.findViewById(R.id.tvEmptySubTitle);
		tvEmptyAction = viewBoxNoData.findViewById(R.id.tvEmptyAction);
		tvEmptyAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the user to the main screen with currentId 1 and closes this one; for
				// types outside 0 to 4 the click does nothing.
				if(type == 0 ||type == 1 ||type == 2 ||type == 3 ||type == 4){
					Intent intent = new Intent(CWFocusCarActivity.this, CWMainActivity.class);
					intent.putExtra("currentId", 1);
					Utils.startIntent(CWFocusCarActivity.this, intent);
					finish();
				}
			}
		});
		// Registers the empty layout under the tag that onFinishProcess shows when the adapter has
		// no data.
		box.addCustomView(viewBoxNoData, TAG_LIST_NODATA);

        appbar.setOutlineProvider(null);
        findViewById(R.id.collapsing).setOutlineProvider(ViewOutlineProvider.BOUNDS);
		// 列表页面来源
		int pageType = 0;
		switch (type) {
		case 0:
			pageType = CWAuctionVehicleUtils.PAGE_FOCUS;
			break;
		case 3:
			pageType = CWAuctionVehicleUtils.PAGE_PRIVATE_CUSTOM;
			break;

		default:
			break;
		}
		adapter = new CWVehicle2Adapter(this, new ArrayList<CWASCarGetPageListComplete>(), pageType);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				loadData(EnumConst.FreshActionType.LOAD_MORE);
			}
		}, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more is requested once the user scrolls within 3 items of the end of the list.
        adapter.setPreLoadNumber(3);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Only the item at adapter position 0 gets a 6dp top gap; any exception while
				// computing it is ignored and the item keeps the default offsets.
				try {
					if (parent.getChildAdapterPosition(view) == 0) {
						outRect.top = DisplayUtil.dip2px(context, 6.0F);
					}
				} catch (Exception e) {
					
                }
			}
		});
		recyclerView.setAdapter(adapter);

		// auctionVehicleUtils receives the same adapter, and its refresh callback reloads page 1
		// through loadData.
		auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
		auctionVehicleUtils.setPageSource(pageType);
		auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
			@Override
			public void onRefresh() {
				loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
		
		recyclerView.addOnScrollListener(onScrollListener);
		
		//AppBarLayout展开状态监听
		appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
				// The offset is 0 when the app bar is fully expanded and negative while it
				// collapses, so pull-to-refresh is enabled only at full expansion.
				swipeRefreshLayout.setEnabled(i >= 0);
            }
        });
		
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				loadData(EnumConst.FreshActionType.REFRESH);
			}
		});
		
		ivToTop = findViewById(R.id.ivToTop);
		// mutate() gives this view its own drawable, so the alpha change does not reach other
		// views that share the background.
		ivToTop.getBackground().mutate().setAlpha(250);
		ivToTop.setVisibility(View.INVISIBLE);
		ivToTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appbar.setExpanded(true, true);
				recyclerView.scrollToPosition(0);
				ivToTop.setVisibility(View.INVISIBLE);
            }
        });
		
		//我的关注跳转按钮
		ivMyFollow = (DragFloatingActionButton) findViewById(R.id.ivMyFollow);
		// The follow button is shown only in subscription mode; it checks login, then opens this
		// activity again in followed-cars mode.
		boolean flag = type == 3;
		ivMyFollow.setVisibility(flag ? View.VISIBLE : View.GONE);
		if(flag){
			ivMyFollow.getBackground().mutate().setAlpha(210);
			ivMyFollow.setVisibility(View.VISIBLE);
			ivMyFollow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
		                return;
		            }
					Intent myFollowIntent = new Intent(context, CWFocusCarActivity.class)
							.putExtra("type", 0);
					Utils.startIntent(context, myFollowIntent);
				}
			});
		}
		
		String title = "";
		switch (type) {
		case 0:
			title = "关注的车";
			tvEmptySubTitle.setVisibility(View.VISIBLE);
			ivEmpty.setImageResource(R.mipmap.cw_no_follow_car);
			tvEmptyTitle.setText("您还没有关注的车辆");
			tvEmptySubTitle.setText("看中的车辆找不到了？添加关注查看更方便哦~");
			tvEmptyAction.setText("去看车");
			break;
		case 3:
			title = "我的订阅";
			break;
		default:
			break;
		}
		
		// The deposit-recharge tip and its helper exist only in subscription mode, so
		// depositRechargeViewUtils stays null otherwise.
		findViewById(R.id.llDepositRechargeTip).setVisibility(type == 3 ? View.VISIBLE : View.GONE);
		if(type == 3){
			depositRechargeViewUtils = new CWDepositRechargeViewUtils(context, null, recyclerView, findViewById(R.id.llDepositRechargeTip), 0);
		}
		
		
		// Only followed-cars mode gets the header action that opens the follow-history screen.
		if(type == 0){
			new CWActivityHeaderHelper(this).initHeader(title, true,
					"历史关注",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(CWFocusCarActivity.this,
									CWFocusHistoryCarActivity.class);

							startActivity(intent);
						}
					});
		} else {
			new CWActivityHeaderHelper(this).initHeader(title, true);
		}
	}

	private void loadData(final EnumConst.FreshActionType action) {
		// Load-more is disabled while page 1 reloads, so a load-more request cannot append to a
		// list that is about to be replaced; onFinishProcess enables it again.
		if(action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH){
			adapter.setEnableLoadMore(false);
			if(action == EnumConst.FreshActionType.NONE){
				if (progressDialog == null) {
					progressDialog = Utils.createProgressDialog(context,
							"加载中...");
				}
				progressDialog.show();
			}else if(action == EnumConst.FreshActionType.REFRESH){
				swipeRefreshLayout.setRefreshing(true);
			}
		}

		switch (type) {
        case 0:
        	getUserDealerDepositGetPageList(action);
            break;
        case 3:
        	getPrivateCustom(action);
            break;
        default:
            break;
        }
	}
	
	
	/**
	 * 获取关注的车列表
	 * 
	 * @param action
	 */
	private void getUserDealerDepositGetPageList(final EnumConst.FreshActionType action) {
		if(request == null) {
			request = new CWParamsPageRequest<CWAuctionItemCollectionRequest>();
		}
		
		if(subRequest == null) {
			subRequest = new CWAuctionItemCollectionRequest();
		}
		subRequest.setDealerID(userId);
		request.setParam(subRequest);
		if(action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
			request.setPageNo(1);
		} else {
			// The next page is derived from the count already shown, e.g. 20 cars with page size
			// 10 gives 20/10+1 = 3; a null page size falls back to 10.
			request.setPageNo(adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10) + 1);
		}
		
		userInfoService.getAuctionItemCollectionGetPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
			@Override
			public void onBussinessException(int errorCode, String message) {
				onBussinessExceptionProcess(errorCode, message);
			}

			@Override
			public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> result) {
				onSuccessProcess(result, action);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				onFinishProcess(action);
			}
		});
	}

	/**
	 * 获取个人定制且已有订阅记录的车列表
	 * 
	 * @param action
	 */
	private void getPrivateCustom(final EnumConst.FreshActionType action) {
		// progressDialog is created in loadData, so this method depends on being reached through
		// loadData when action is NONE.
		if (action == EnumConst.FreshActionType.NONE) {
			progressDialog.show();
		}

		if(subDPTCarListRequest == null){
			subDPTCarListRequest = new DPTCarListRequest();
		}
		if(dptCarListRequest == null){
			dptCarListRequest = new CWParamsPageRequest<DPTCarListRequest>();
		}
		subDPTCarListRequest.setDealerID(account != null ? account.getUserID() : 0);
		subDPTCarListRequest.setDealerPersonalTailorID(objId);
		dptCarListRequest.setParam(subDPTCarListRequest);
		if(action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
			dptCarListRequest.setPageNo(1);
		} else {
			// Same page arithmetic as the followed-cars request, e.g. 30 cars with page size 10
			// requests page 4.
			dptCarListRequest.setPageNo(adapter.getData().size() / (dptCarListRequest.getPageSize() != null ? dptCarListRequest.getPageSize() : 10) + 1);
		}
		
		userInfoService.getDPTCarListGetPageList(dptCarListRequest, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {

			@Override
			public void onBussinessException(int errorCode, String message) {
				onBussinessExceptionProcess(errorCode, message);
			}

			@Override
			public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> result) {
				onSuccessProcess(result, action);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				onFinishProcess(action);
			}
		});
	}
	
	/**
	 * Setting noMoreData along with the error flag means the failure branch of onFinishProcess
	 * decides the adapter state; the server message is shown as a toast.
	 */
	private void onBussinessExceptionProcess(int errorCode, String message){
		hasBussinessException = true;
		noMoreData = true;
		Utils.toast(context, message);
	}
	
	private void onSuccessProcess(ResponseInfo<List<CWASCarGetPageListComplete>> result, EnumConst.FreshActionType action){
		hasBussinessException = false;
		noMoreData = true;//默认无更多数据，即返回的数据集合长度小于pageSize, 则无更多数据
		List<CWASCarGetPageListComplete> carList = null;
		// A null or empty result skips this block, so noMoreData stays true and an empty list is
		// used below.
		if(result != null && Utils.listIsValid(result.result)){
			if(auctionVehicleUtils != null){
				// Cars pass through auctionVehicleUtils before display; if it is null, carList
				// stays null and becomes an empty list below.
				carList = auctionVehicleUtils.processVehicleList(result.result, action, 16,
						false, true);
			}
			// request is checked first; it is only built in followed-cars mode, so subscription
			// mode takes dptCarListRequest's page size.
			int pageSize = request != null ? request.getPageSize() : (dptCarListRequest != null ? dptCarListRequest.getPageSize() : 10);
			// A short page ends paging, e.g. 7 cars with page size 10 sets noMoreData; exactly 10
			// leaves it false and allows another request.
			noMoreData = result.result.size() < pageSize ? true : false;
		}
		
		if(carList == null){
			carList = new ArrayList<CWASCarGetPageListComplete>();
		}
		// A first load or refresh replaces the list and restarts the timer; load-more appends the
		// new page.
		if(action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH){
			startTimer();
			adapter.setNewData(carList);
		} else {
			adapter.addData(carList);
		}
	}
	
	private void onFinishProcess(EnumConst.FreshActionType action){
		// For load-more, an error lets the adapter offer a retry, a short page ends paging, and
		// otherwise the adapter waits for the next scroll.
		if(action == EnumConst.FreshActionType.LOAD_MORE){
			if(hasBussinessException){
				adapter.loadMoreFail();
			}
			else{
				if(noMoreData){
					adapter.loadMoreEnd(false);
				} else {
					adapter.loadMoreComplete();
				}
			}
		} else {
			// After a first load or refresh the swipe spinner is stopped and load-more re-enabled
			// in both cases; on success the end-of-list state is also set from noMoreData.
			if(hasBussinessException) {
				adapter.setEnableLoadMore(true);
				swipeRefreshLayout.setRefreshing(false);
			} else{
				if(noMoreData){
					adapter.loadMoreEnd(false);
				} else {
					adapter.loadMoreComplete();
				}
				adapter.setEnableLoadMore(true);
				swipeRefreshLayout.setRefreshing(false);
			}
		}
		
		// The empty layout replaces the list when the adapter holds no cars; otherwise the status
		// box shows the list content.
		if(!Utils.listIsValid(adapter.getData())) {
			box.showCustomView(TAG_LIST_NODATA);
		} else {
			box.show(adapter.getData().size(), false, false);
		}
		
		// The dialog is dismissed only while the activity is still alive.
		if (context == null || context.isFinishing() || context.isDestroyed()) {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
	}
	
	private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			//DRAGGING：开始滑动
			//IDLE: 滑动停止
			//SETTLING：正在滑到最终位置
			//当界面停止滑动的时候，看下第一个可见的条目index，如果这个位置大于0，就显示回到顶部的按钮
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				// The cast holds because initView sets a LinearLayoutManager on this RecyclerView.
				int firstItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
				// Any first visible position past 0 means the list is scrolled down, so the
				// back-to-top button appears.
				if (firstItem > 0) {
					ivToTop.setVisibility(View.VISIBLE);
				} else {
					ivToTop.setVisibility(View.INVISIBLE);
				}
			}
		}
	};
}
