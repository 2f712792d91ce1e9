/*
 * Lists the current account's service history orders in a pull-to-refresh view, loading pages of
 * 10 from the weibao service filtered by an optional status. onCreateView builds the adapter,
 * listeners and a DynamicBox overlay with its own no-data message, then replays newStatus and
 * isOpen from the arguments. Header pulls, overlay taps, onResume and a false-to-true change of
 * isOpen reload page 1; footer pulls append the next page. The request object is created once and
 * kept, and canLoadData tracks whether a request is in flight.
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
import com.beldetor.business.adapter.weibao.WeibaoHistoryAdapter;
import com.beldetor.business.dto.weibao.HistoryRequest;
import com.beldetor.business.entity.weibao.HistoryData;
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

public class WeibaoHistoryFragmeng extends Fragment implements OnHeaderRefreshListener, OnItemClickListener, OnFooterRefreshListener {
	private WeibaoService service;
	private CWAccount userNameInfo;

	private HistoryRequest request;
	private List<HistoryData> list = new ArrayList<HistoryData>();
	private WeibaoHistoryAdapter adapter;

	private ListView lvList;
	private PullToRefreshView refreshView;
	private DynamicBox box;

	/**
	 * canLoadData is set false when loadData sends a request and true again in onFinish.
	 */
	private boolean isOpen = false, canLoadData = true; // 是否选中
	private String newStatus;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_weibao_history, container, false);

		lvList = (ListView) view.findViewById(R.id.lvList);
		refreshView = (PullToRefreshView) view.findViewById(R.id.refreshView);

		// The service and account are looked up only while still null, so a recreated view on the
		// same fragment instance reuses them.
		if (service == null) {
			service = ServiceUtils.getService(getActivity(), WeibaoService.class);
		}

		if (userNameInfo == null) {
			userNameInfo = UserUtils.getCurrUser(getActivity());
		}

		adapter = new WeibaoHistoryAdapter(getActivity(), R.layout.item_weibao_history, list);
		lvList.setAdapter(adapter);

		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		lvList.setOnItemClickListener(this);

		box = new DynamicBox(getActivity(), refreshView, new OnClickListener() {
			@Override
			public void onClick(View v) {
				onHeaderRefresh(refreshView);
			}
		});
		// Gives the overlay a no-data message specific to this list.
		box.setNoDataMessage("暂无消费订单");
		
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("newStatus")) {
				newStatus = args.getString("newStatus");
			}
			// Handled after all views and listeners are ready, because setIsOpen may trigger
			// loadData immediately.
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
	 * Before attachment the flag is only written into the arguments (if missing) for onCreateView
	 * to pass back here. After attachment a load happens only on the change from false to true.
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

	protected void loadData(final FreshActionType action) {
		loadData(action, 10);
	}

	/**
	 * Paging assumes full pages of 10. With 10 rows a footer pull asks for page 2, and with 0 rows
	 * it asks for page 1. Any remainder, such as 13 rows, is treated as the end of the data: it
	 * shows a toast and resets the footer with no request.
	 */
	protected void loadData(final FreshActionType action, int pageSize) {
		// The member ID is written only here, so it stays fixed for the life of this fragment
		// instance.
		if (request == null) {
			request = new HistoryRequest();
			request.setPageNo(1);
			request.setMemberShipID(Utils.toString(userNameInfo.getBeldetorPersonMerchantID()));
		} else {
			if (action == FreshActionType.LOAD_MORE) {
				if (adapter.getCount() % 10 == 0) {
					request.setPageNo(adapter.getCount() / 10 + 1);
				} else {
					Utils.toast(getActivity(), "没有更多......");
					refreshView.revert(FreshActionType.NONE);
					return;
				}
			} else {
				request.setPageNo(1);
			}
		}
		// Status and page size are applied again on every call, so a changed newStatus takes
		// effect on the next load.
		request.setStatus(Utils.isNull(newStatus));
		request.setPageSize(pageSize);
		canLoadData = false;

		box.show(adapter.getCount(), true, false);
		service.getProductOrderCBSHistoryList(request, new BussinessCallBack<List<HistoryData>>() {
			
			public void onSuccess(ResponseInfo<List<HistoryData>> responseInfo) {
				if (responseInfo.result != null) {
					// LOAD_MORE adds to the current rows. REFRESH and NONE clear them first. A
					// null result leaves the list untouched.
					if (action == FreshActionType.LOAD_MORE) {
						adapter.addRows(responseInfo.result);
					} else {
						adapter.clear();
						adapter.addRows(responseInfo.result);
					}

					adapter.notifyDataSetChanged();
				}
				box.show(adapter.getCount(), false, false);
			};
			
			public void onBussinessException(int code, String message) {
				Utils.toast(getActivity(), message);
				box.show(adapter.getCount(), false, true);
			};
			
			// Clears the in-flight flag and resets the pull state once the request completes.
			public void onFinish() {
				super.onFinish();
				canLoadData = true;
				refreshView.revert(FreshActionType.NONE);
			};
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
		// Every resume empties the list and refetches page 1, so the orders shown are never stale
		// after returning to this screen.
		list.clear();
		adapter.clear();
		loadData(FreshActionType.REFRESH);
	}
}
