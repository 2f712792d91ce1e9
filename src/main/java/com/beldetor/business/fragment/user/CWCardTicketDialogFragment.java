/*
 * Shows a bottom-anchored dialog that lists card tickets, fetched ten at a time from
 * CWCardTicketService, and lets the user pick one. The arguments are read in onCreateView, and
 * onViewCreated then builds the adapter and starts the first load. loadData reuses one service and
 * one request object across page loads. Its callback replaces the list or appends to it, re-checks
 * the default ticket number, and settles the load-more and refresh state in onFinish. Taps on rows
 * go through goUseCardTicket, which toggles the checked row and reports the chosen item, or null,
 * to OnListener. dismiss is overridden so that the dialog closes only after a slide-down
 * animation.
 */
package com.beldetor.business.fragment.user;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.user.CWCardTicketListAdapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.user.CWGetDealerCardTicketListByAppPayRequest;
import com.beldetor.business.entity.user.CWDealerCardTicketList;
import com.beldetor.business.entity.user.CWDealerCardTicketListItem;
import com.beldetor.business.webapi.user.CWCardTicketService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

public class CWCardTicketDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * This flag is true while the slide-down runs, so repeated dismiss calls in that window start
     * no second animation.
     */
    private boolean isAnimation = false;
    private String cardTicketType;
    /**
     * This stays null when the argument string is missing or invalid, and it is sent in the
     * request as it stands.
     */
    private Integer auctionSessionID;
    private int useStatus;
    private OnListener mListener;

    /**
     * This is the ticket number that each successful load tries to mark as checked.
     */
    private String defCheckedCardTicketNo;

    /**
     * onCreateView overwrites this field from the arguments, which newInstance always sets, so a
     * value set earlier is replaced. A value set later takes effect on the next load.
     */
    public void setDefCheckedCardTicketNo(String defCheckedCardTicketNo) {
        this.defCheckedCardTicketNo = defCheckedCardTicketNo;
    }

    public static CWCardTicketDialogFragment newInstance(String cardTicketType, String auctionSessionID, int useStatus, String defCheckedCardTicketNo) {
        Bundle args = new Bundle();
        args.putString("cardTicketType", cardTicketType);
        args.putString("auctionSessionID", auctionSessionID);
        args.putInt("useStatus", useStatus);
        args.putString("defCheckedCardTicketNo", defCheckedCardTicketNo);
        CWCardTicketDialogFragment fragment = new CWCardTicketDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private View mRootView;

    @Override
    public void onStart() {
        super.onStart();
        // The window is placed at the bottom at full width. A touch that no child view consumes
        // reaches the decor listener, which closes the dialog through the animated dismiss.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;   //可设置dialog的位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
        // The title bar is removed before the inflated view is returned as the dialog's content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getArguments() != null) {
            cardTicketType = getArguments().getString("cardTicketType");
            String auctionSessionIDString = getArguments().getString("auctionSessionID");
            // The ID is parsed only when the string is valid; otherwise the field keeps its prior
            // value.
            if (Utils.stringIsValid(auctionSessionIDString)) {
                auctionSessionID = Utils.toNumeric(auctionSessionIDString);
            }
            useStatus = getArguments().getInt("useStatus");
            defCheckedCardTicketNo = getArguments().getString("defCheckedCardTicketNo");
        }
        mRootView = inflater.inflate(R.layout.cw_fragment_dialog_cardticket_list, container, false);
        // The slide-in starts on the root view, and dismiss later slides this same view out.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ivClose) {
            dismiss();
        } else if (i == R.id.llCustomPrice) {
        }
    }

    @Override
    public void dismiss() {
        // A call made during the animation returns at once. The real dismissal and the reset of
        // the flag both happen only in the animation's onFinish.
        if (isAnimation) {
            return;
        }
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // Calling DialogFragment's dismiss directly skips this override, which would
                // otherwise start the animation again without end.
                CWCardTicketDialogFragment.super.dismiss();
            }
        });
    }

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private DynamicBox box;
    private CWCardTicketListAdapter adapter;
    private CWCardTicketService service;
    private CWGetDealerCardTicketListByAppPayRequest request;

    private void initLayout() {
        swipeRefreshLayout = mRootView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = mRootView.findViewById(R.id.recyclerView);

        // The retry action of DynamicBox shows its loading layout and reloads the first page.
        box = new DynamicBox(getContext(), mRootView.findViewById(R.id.llContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        // initAdapter must come before loadData, because loadData reads and changes the adapter.
        initAdapter();
        loadData(EnumConst.FreshActionType.NONE);

        mRootView.findViewById(R.id.ivClose).setOnClickListener(this);
    }

    private void initAdapter() {
        adapter = new CWCardTicketListAdapter(getActivity(), new ArrayList<CWDealerCardTicketListItem>(), 2, useStatus);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setPreLoadNumber(3);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(onItemClickListener);
        // Tapping a whole row and tapping its ivSelCarTicketGoUse child both lead to
        // goUseCardTicket.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ivSelCarTicketGoUse) {
                    goUseCardTicket(position);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        // The spinner shows before the first request, and onFinish turns it off for non-load-more
        // calls.
        swipeRefreshLayout.setRefreshing(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * The service and the request are created once and reused. The request is one shared object,
     * so every call sets its page number, size, type and session ID again before sending.
     */
    protected void loadData(final EnumConst.FreshActionType action) {
        if (service == null) {
            service = ServiceUtils.getService(getActivity(), CWCardTicketService.class);
        }
        if (request == null) {
            request = new CWGetDealerCardTicketListByAppPayRequest();
        }

        // A first load or a refresh goes back to page 1 and turns load-more off until onFinish.
        // This keeps a scroll from asking for the next page while page 1 is loading.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);
            request.setPageNo(1);
        } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
            // The next page comes from the count of loaded items. For example, 20 items with size
            // 10 gives 20/10+1 = 3, and 25 items also gives page 3. The fallback of 10 applies
            // only if the size was never set.
            int pageNo = adapter.getData().size() / (request.getPageSize() == null ? 10 : request.getPageSize()) + 1;
            request.setPageNo(pageNo);
        }
        // The size is fixed at 10 on every call. The noMoreData test in the callback compares
        // against this same value.
        request.setPageSize(10);
        request.setCardTicketType(cardTicketType);
        request.setAuctionSessionID(auctionSessionID);

        service.getDealerCardTicketListByAppPay(request, new BussinessCallBack<CWDealerCardTicketList>() {
            // Each request gets its own callback object, so these flags record only that request's
            // outcome.
            boolean hasBussinessException = false;
            boolean noMoreData = false;

            @Override
            public void onSuccess(ResponseInfo<CWDealerCardTicketList> t) {
                hasBussinessException = false;
                noMoreData = true;

                boolean hashasValidData = t != null && t.result != null && Utils.listIsValid(t.result.getListDealerCardTicket());
                if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                    // A first page or refresh replaces the whole list, and an empty or missing
                    // result clears it.
                    adapter.setNewData(hashasValidData ? t.result.getListDealerCardTicket() : new ArrayList<CWDealerCardTicketListItem>());
                } else {
                    if (hashasValidData) {

                        // 只追加列表中还没有的卡券
                        for (int i = 0; i < t.result.getListDealerCardTicket().size(); i++) {
                            boolean isContains = false;

                            for (int j = 0; j < adapter.getData().size(); j++) {
                                String listDealerFreightNo = Utils.toString(adapter.getData().get(j).getCardTicketNo());
                                String dealerFreightNo = Utils.toString(t.result.getListDealerCardTicket().get(i).getCardTicketNo());
                                if (listDealerFreightNo.equals(dealerFreightNo)) {
                                    isContains = true;
                                    break;
                                }
                            }

                            // The inner loop checks the adapter's current data, which already
                            // holds the items added earlier in this loop. So a ticket number that
                            // repeats within one page is also added only once.
                            if (!isContains) {
                                adapter.addData(t.result.getListDealerCardTicket().get(i));
                            }
                        }
                    }
                }

                // Load more ends when the page is empty or has fewer than pageSize rows. A
                // full page of 10 keeps it open.
                noMoreData = !hashasValidData || t.result.getListDealerCardTicket().size() < request.getPageSize();

                // On every success, the first row whose ticket number equals
                // defCheckedCardTicketNo is checked, and the search stops there.
                if (Utils.listIsValid(adapter.getData()) && Utils.stringIsValid(defCheckedCardTicketNo)) {
                    for (int position=0; position<adapter.getData().size(); position++) {
                        if (Utils.toString(adapter.getData().get(position).getCardTicketNo()).equals(defCheckedCardTicketNo)) {
                            adapter.setCheckedIndexAndNotify(position, true);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onBussinessException(int code, String msg) {
                // A business error shows the server message as a toast and marks the load as
                // failed for onFinish.
                hasBussinessException = true;
                noMoreData = true;
                Utils.toast(getActivity(), msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // A load-more call only reports its outcome. A first load or refresh also turns
                // load-more back on and stops the spinner. For example, a first page of 7 tickets
                // sets noMoreData, so loadMoreEnd(true) runs.
                if (action == EnumConst.FreshActionType.LOAD_MORE) {
                    if (hasBussinessException) {
                        adapter.loadMoreFail();
                    } else if (noMoreData) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else if (hasBussinessException) {
                    adapter.setEnableLoadMore(true);
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    if (noMoreData) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreComplete();
                    }
                    adapter.setEnableLoadMore(true);
                    swipeRefreshLayout.setRefreshing(false);
                }

                // The item count is passed to DynamicBox, whether or not the request failed.
                box.show(adapter.getData().size(), false, false);
            }
        });
    }

    //定义下拉刷新的响应事件
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadData(EnumConst.FreshActionType.REFRESH);
        }
    };

    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            goUseCardTicket(position);
        }
    };


    /**
     * This goes on only when UserUtils.doLoginProcess returns true, the position is in range, the
     * ticket number is valid and getIsCanUsed is 1. isUsed is read before setCheckedIndexAndNotify
     * changes the index. For example, with row 2 checked, tapping row 2 sends null and tapping row
     * 4 sends item 4.
     */
    private void goUseCardTicket(int position) {
        if (UserUtils.doLoginProcess(getActivity(), CWLoginActivity.class)) {
            if (position < 0 || position >= adapter.getData().size()) {
                return;
            }
            CWDealerCardTicketListItem dealerCardTicketListItem = adapter.getData().get(position);
            if (!Utils.stringIsValid(dealerCardTicketListItem.getCardTicketNo())) {
                return;
            }
            if (dealerCardTicketListItem.getIsCanUsed() == 1) {
                // 再次点击已选中的卡券即取消选择
                boolean isUsed = position != adapter.getCheckedIndex();
                adapter.setCheckedIndexAndNotify(position, false);
                if (mListener != null) {
                    mListener.click(isUsed ? dealerCardTicketListItem : null);
                }
            }
        }
    }

    /**
     * The listener is optional; with none set, a selection only updates the list.
     */
    public void setListener(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * click receives the chosen ticket, or null when the user taps the checked ticket again.
     */
    public interface OnListener {
        void click(CWDealerCardTicketListItem dealerCardTicket);
    }
}
