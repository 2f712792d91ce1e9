/*
 * Shows a pull-to-refresh list of logistics records for the current account's merchant ID, fetched
 * in pages of 10 from the weibao service with an optional status filter. onCreateView wires the
 * list, adapter, refresh view and a DynamicBox overlay, then reads newStatus and isOpen from the
 * arguments. Header pulls, overlay taps, onResume and a false-to-true change of isOpen all call
 * loadData with a non-append action, which restarts at page 1. Footer pulls append the next page.
 * One request object is built on first use and reused, so its member ID stays fixed while page,
 * size and status are set again on every call.
 */
package com.beldetor.business.fragment.weibao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.beldetor.business.R;
import com.beldetor.business.adapter.weibao.LogisticsAdapter;
import com.beldetor.business.dto.weibao.LogisticsRequest;
import com.beldetor.business.entity.weibao.LogisticsData;
import com.beldetor.business.webapi.common.weibao.WeibaoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.PullToRefreshView.FreshActionType;
import com.beldetor.library.view.PullToRefreshView.OnFooterRefreshListener;
import com.beldetor.library.view.PullToRefreshView.OnHeaderRefreshListener;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class LogisticsFragment extends Fragment implements OnFooterRefreshListener, OnHeaderRefreshListener, OnItemClickListener {

	private WeibaoService service;
	private CWAccount userNameInfo;

	private LogisticsRequest request;
	/**
	 * Backing list handed to the adapter; onResume clears it together with the adapter.
	 */
	private List<LogisticsData> list = new ArrayList<LogisticsData>();
	private LogisticsAdapter adapter;

	private ListView lvList;
	private PullToRefreshView refreshView;

	private boolean isOpen = false; // 是否选中
	private String newStatus;
	private DynamicBox box;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_logistics, container, false);

		lvList = (ListView) view.findViewById(R.id.lvList);
		refreshView = (PullToRefreshView) view.findViewById(R.id.refreshView);

		service = ServiceUtils.getService(getActivity(), WeibaoService.class);
		userNameInfo = UserUtils.getCurrUser(getActivity());

		adapter = new LogisticsAdapter(getActivity(), R.layout.item_logistics, list);
		lvList.setAdapter(adapter);

		// Tapping the overlay behaves like a header pull, so it reloads page 1.
		box = new DynamicBox(getActivity(), refreshView, new OnClickListener() {
			@Override
			public void onClick(View v) {
				onHeaderRefresh(refreshView);
			}
		});

		lvList.setOnItemClickListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);

		// Arguments are read last so that setIsOpen can call loadData after the adapter, box and
		// listeners exist.
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("newStatus")) {
				newStatus = args.getString("newStatus");
			}
			if (args.containsKey("isOpen")) {
				setIsOpen(args.getBoolean("isOpen"));
			}
		}
		return view;
	}

	public boolean isOpen() {
		return isOpen;
	}

	/**
	 * With no activity yet, nothing can load, so the flag is only stored in the arguments (when
	 * absent) for onCreateView to replay. Once attached, only a change from false to true starts a
	 * load.
	 */
	public void setIsOpen(boolean isOpen) {
		if (getActivity() == null) {
			Bundle args = getArguments();
			if (!args.containsKey("isOpen")) {
				args.putBoolean("isOpen", true);
				setArguments(args);
			}
			return;
		}
		if (!this.isOpen && isOpen) {// 从无（NO）到有（YES）的刷新
			loadData(FreshActionType.NONE);
		}
		this.isOpen = isOpen;
	}

	public void loadData(final FreshActionType action) {
		loadData(action, 10);
	}

	/**
	 * The page number comes from the rows already shown, in steps of 10. With 20 rows a footer
	 * pull asks for page 3. With 25 rows the remainder of 5 means the last page came back short,
	 * so it shows a toast and resets the footer without sending a request.
	 */
	protected void loadData(final FreshActionType action, int pageSize) {
		// The first call builds the request on page 1 whatever the action is.
		if(request == null){
			request = new LogisticsRequest();
			request.setMemberShipID(String.valueOf(userNameInfo.getBeldetorPersonMerchantID()));
			request.setPageNo(1);
		}
		else{
			if(action == FreshActionType.LOAD_MORE){
				if(adapter.getCount() % 10 == 0){
					request.setPageNo(adapter.getCount() / 10 + 1);
				}
				else{
					Utils.toast(getActivity(), "没有更多......");
					refreshView.revert(FreshActionType.NONE);
					return;
				}
			}
			else if (action != FreshActionType.LOAD_MORE){
				request.setPageNo(1);
			}
		}
		request.setPageSize(pageSize);
		request.setStatus(newStatus);
		
		// The overlay is updated with the current row count before the call (second flag true) and
		// again after success (false) or a business error (third flag true).
		box.show(adapter.getCount(), true, false);
		service.getProductOrderAJWLHistoryList(request, new BussinessCallBack<List<LogisticsData>>() {
			
			@Override
			public void onSuccess(ResponseInfo<List<LogisticsData>> responseInfo)
			{
				if (responseInfo.result != null) {
					// Only LOAD_MORE appends. Every other action replaces the rows, so a refresh
					// does not duplicate pages already loaded. A null result leaves the rows as
					// they were.
					if (action == FreshActionType.LOAD_MORE) {
						adapter.addRows(responseInfo.result);
					} else {
						adapter.clear();
						adapter.addRows(responseInfo.result);
					}

					adapter.notifyDataSetChanged();
				}
				box.show(adapter.getCount(), false, false);
			}
			
			@Override
			public void onBussinessException(int code, String message) {
				Utils.toast(getActivity(), message);
				box.show(adapter.getCount(), false, true);
			}
			
			@Override
			public void onFinish()
			{
				super.onFinish();
				// Returns the pull view to its idle state once the request completes, so the
				// spinner does not stay visible.
				refreshView.revert(FreshActionType.NONE);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadData(FreshActionType.LOAD_MORE);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadData(FreshActionType.REFRESH);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume throws away the shown rows and reloads page 1, so coming back to the screen
		// always fetches fresh data.
		list.clear();
		adapter.clear();
		loadData(FreshActionType.REFRESH);
	}

}
