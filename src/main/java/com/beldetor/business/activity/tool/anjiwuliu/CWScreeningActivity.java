/*
 * Shows a paged, pull-to-refresh list of logistics history records for the current user, filtered
 * by a keyword and a status taken from the launching intent. onCreate reads those extras,
 * initLayout binds the list, adapter and DynamicBox and starts the first load, and later reloads
 * come from the search header, both pull gestures and the box's click handler, all of which call
 * loadData. loadData keeps one LogisticsRequest across calls and works out the page number from
 * how many rows the adapter already holds. The service callback either appends or replaces rows,
 * then updates the box and resets the refresh view.
 */
package com.beldetor.business.activity.tool.anjiwuliu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWBaseActivity;
import com.beldetor.business.adapter.weibao.LogisticsAdapter;
import com.beldetor.business.dto.weibao.LogisticsRequest;
import com.beldetor.business.entity.weibao.LogisticsData;
import com.beldetor.business.view.ActivitySearchHeaderHelper;
import com.beldetor.business.view.SearchEditText;
import com.beldetor.business.webapi.common.weibao.WeibaoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选页面
 */
public class CWScreeningActivity extends CWBaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener{

	private ListView lvList;
	private LogisticsAdapter adapter;
	private WeibaoService service;
	private CWAccount userNameInfo;
	private LogisticsRequest request;
	private DynamicBox box;
	private PullToRefreshView refreshView;
	private SearchEditText etSeach;
	private boolean isOpen = false;
	/**
	 * Status filter from the "newStatus" extra, empty when absent; loadData writes it into the
	 * request on each load it sends.
	 */
	private String newStatus = "";
	/**
	 * Keyword from the intent, replaced by the search box text on each search; loadData sends it
	 * as the request keyword.
	 */
	private String keyword = "";
	private List<LogisticsData> list = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cw_activity_screening);

		Intent intent = getIntent();
		if(intent != null){
			if(intent.hasExtra("keyword")){
				keyword = intent.getStringExtra("keyword");
			}
			if(intent.hasExtra("newStatus")){
				newStatus = intent.getStringExtra("newStatus");
			}
		}
		initLayout();

		// Pre-fills the search box only when a keyword arrived; initLayout has to run first so
		// etSeach is bound.
		if(!"".equals(keyword)){
			etSeach.setText(keyword);
		}

		ActivitySearchHeaderHelper helper = new ActivitySearchHeaderHelper(CWScreeningActivity.this);
		helper.initHeader(true, false, new SearchEditText.OnSearchClickListener() {
			@Override
			public void onSearchClick(View v) {
				// The typed text becomes the keyword, and REFRESH restarts the list at page one.
				keyword = etSeach.getText().toString();
				if(request != null){
					request.setStatus(keyword);
				}
				loadData(PullToRefreshView.FreshActionType.REFRESH);
			}
		}, null);
	}

	/**
	 * 初始化控件
	 */
	private void initLayout(){
		lvList = (ListView)findViewById(R.id.lvList);
		refreshView = (PullToRefreshView)findViewById(R.id.refreshView);
		etSeach = (SearchEditText)findViewById(R.id.etSeach);

		service = ServiceUtils.getService(this, WeibaoService.class);
		userNameInfo = UserUtils.getCurrUser(this);

		adapter = new LogisticsAdapter(this, R.layout.item_logistics, list);
		lvList.setAdapter(adapter);
		box = new DynamicBox(this,refreshView, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onHeaderRefresh(refreshView);
			}
		});
		// The first load passes NONE; because request is still null it builds the request at page
		// 1, and this happens before the listeners are attached.
		loadData(PullToRefreshView.FreshActionType.NONE);

		lvList.setOnItemClickListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
	}

	/**
	 * Overload with a page size of 10, the same size that loadData's paging arithmetic divides by.
	 */
	public void loadData(PullToRefreshView.FreshActionType action){
		loadData(action, 10);
	}

	protected void loadData(final PullToRefreshView.FreshActionType action, int pageSize){
		// The first call creates the request with the current user's ID, so userNameInfo must
		// already be set by initLayout.
		if(request == null){
			request = new LogisticsRequest();
			request.setMemberShipID(String.valueOf(userNameInfo.getUserID()));
			request.setPageNo(1);
		}else if(action == PullToRefreshView.FreshActionType.LOAD_MORE){
			// A row count that is not a multiple of 10 means the last page came back short, so
			// there is nothing more to fetch. For example, 25 rows stops here, while 20 rows goes
			// on to ask for page 20 / 10 + 1 = 3.
			if(adapter.getCount() % 10 != 0){
				Utils.toast(this, "没有更多......");
				// No request is sent on this path, so the footer has to be reset here rather than
				// in onFinish.
				refreshView.revert(PullToRefreshView.FreshActionType.NONE);
				return;
			}
			request.setPageNo(adapter.getCount() / 10 + 1);
		}else if(action == PullToRefreshView.FreshActionType.REFRESH){
			request.setPageNo(1);
		}
		request.setPageSize(pageSize);
		request.setStatus(newStatus);
		request.setKeyWord(keyword);

		// The box is shown with the current row count before the request; the success path calls
		// it again with the second flag cleared, and the error path also sets the third.
		box.show(adapter.getCount(), true, false);
		service.getProductOrderAJWLHistoryList(request, new BussinessCallBack<List<LogisticsData>>() {
			@Override
			public void onSuccess(ResponseInfo<List<LogisticsData>> responseInfo) {
				// A null result leaves the rows unchanged; the box still leaves its loading state.
				if(responseInfo.result != null){
					// LOAD_MORE appends the next page; any other action replaces the rows.
					if(action == PullToRefreshView.FreshActionType.LOAD_MORE){
						adapter.addRows(responseInfo.result);
					}else{
						adapter.clear();
						adapter.addRows(responseInfo.result);
					}

					adapter.notifyDataSetChanged();
				}
				box.show(adapter.getCount(), false, false);
			}

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(CWScreeningActivity.this, errorMessage);
				box.show(adapter.getCount(), false, true);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Resets the header or footer spinner once the request completes, whichever
				// started it.
				refreshView.revert(PullToRefreshView.FreshActionType.NONE);
			}
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadData(PullToRefreshView.FreshActionType.REFRESH);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
