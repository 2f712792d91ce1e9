/*
 * Shows one status page of the dealer's card tickets as a paged, pull-to-refresh list, and sends
 * the row button to the screen that uses that ticket. newInstance stores the status code in the
 * arguments, initData reads it into type, and bindView builds the views, adapter and empty view
 * before the first load. loadData sends that code as usedStatus and pages ten rows at a time; its
 * onFinish pushes the unused count to the host CWCardTicketManageActivity and settles the
 * adapter's load-more state. The row binder maps each ticket type code to colours, a price text
 * and a button label, and goUseCardTicket maps the same codes to destinations.
 */
package com.beldetor.business.fragment.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionSessionZhiYingActivity;
import com.beldetor.business.activity.auction.CWAuctionVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionWithdrawBidActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.tool.CWMiddleServiceActivity;
import com.beldetor.business.activity.user.CWCardTicketManageActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.activity.user.CWUserInfoActivity;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.user.CWDealerCardTicketListRequest;
import com.beldetor.business.entity.user.CWDealerCardTicketList;
import com.beldetor.business.entity.user.CWDealerCardTicketListItem;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.webapi.user.CWCardTicketService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

public class CWCardTicketListFragment extends CWCommontBaseFragment {
    /**
     * Status code read from the arguments, 0 when none were set. It is sent as usedStatus and
     * picks the date label: 0 and 2 show the end time, 1 the used time, and any other value leaves
     * the date blank. Only 0 shows the row button and the expiring suffix on the name.
     */
    private int type;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private DynamicBox box;
    /**
     * Key under which the empty-list view is registered with the box.
     */
    private final String TAG_LIST_NO_DATA = "listNoData";

    private BaseQuickAdapter<CWDealerCardTicketListItem, BaseViewHolder> adapter;
    /**
     * Real-name prompt built for CT00005 tickets. It is kept in a field so a second tap can
     * dismiss the earlier one and onDestroy can close it.
     */
    private CWCommomDialog certificationDialog2;

    private CWCardTicketService service;
    /**
     * Created on the first load and reused afterwards; page number, page size and status are
     * written again before every request.
     */
    private CWDealerCardTicketListRequest request;
    /**
     * Response of the current request only. It is cleared before each call, so onFinish reports a
     * count of 0 when the request fails or returns no result.
     */
    private CWDealerCardTicketList myAllCardTicket;

    private CWUserCardTicketMsgFragment cardTicketMsgFragment;

    public CWCardTicketListFragment() {
    }

    /**
     * The status is passed through the arguments Bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static CWCardTicketListFragment newInstance(int type) {
        CWCardTicketListFragment fragment = new CWCardTicketListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_cardticket_list;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    protected void bindView() {
        initLayout();
    }

    @Override
    public void onDestroy() {
        // The field is null until a sheet has been shown, so dismiss can throw
        // NullPointerException here. The empty catch absorbs that, and finally drops the reference
        // in every case.
        try {
            cardTicketMsgFragment.dismiss();
        } catch (Exception e) {
        } finally {
            cardTicketMsgFragment = null;
        }
        try {
            // Same pattern as above for the real-name dialog, which exists only after a CT00005
            // button tap.
            certificationDialog2.dismiss();
        } catch (Exception e) {
        } finally {
            certificationDialog2 = null;
        }

        super.onDestroy();
    }

    private void initLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initAdapter();
        // The first load uses NONE, so it shows the progress dialog instead of the swipe spinner
        // and asks for page 1.
        loadData(EnumConst.FreshActionType.NONE);
    }

    private void initAdapter() {
        // The box wraps llContent. Its retry click shows the loading layout and repeats the
        // first-load path.
        box = new DynamicBox(context, findViewById(R.id.llContent), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });
        View emptyView = getLayoutInflater().inflate(R.layout.cw_layout_nodata_list, null);
        TextView tvEmptyTitle = emptyView.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setText("抱歉，暂无更多内容");
        tvEmptyTitle.setTextSize(12.0F);
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_bg, 0, 0);
        tvEmptyTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 18));
        tvEmptyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
        box.addCustomView(emptyView, TAG_LIST_NO_DATA);

        // Starts with an empty list; loadData later replaces it with setNewData or extends it with
        // addData.
        adapter = new BaseQuickAdapter<CWDealerCardTicketListItem, BaseViewHolder>(R.layout.cw_item_cardticket_list, new ArrayList<CWDealerCardTicketListItem>()) {
            @Override
            protected void convert(BaseViewHolder helper, CWDealerCardTicketListItem item) {
                // discountType 1 removes the currency prefix and puts 折 after the amount. Any
                // other value puts ￥ before the amount and no unit after it.
                int discountType = Utils.toNumeric(item.getDiscountType());
                String priceUnit = "折";
                String pricePrefix = "￥";
                String priceStr = "";
                String btnText = "去拍车";

                // The ids stay 0 in the default case, and setBackgroundResource(0) removes the
                // background.
                int iconBgResId = 0, btnBgResId = 0;
                String iconTextColorStr = "#FFFFFF", priceColorStr = "", btnTextColor = "";

                String cardTicketType = item.getCardTicketType();
                // A switch on a String throws NullPointerException when the value is null, so
                // every item needs a type code.
                switch (cardTicketType) {
                    case "CT00001":
                        iconBgResId = R.drawable.cw_bg_ff6600_border_c_lt_rb4;
                        btnBgResId = R.drawable.cw_bg_trans_border_ff6600_c21;
                        pricePrefix = discountType == 1 ? "" : "￥";
                        priceStr = FloatUtils.removeEndZeroOfDecimals(item.getCardTicketAmount());
                        priceUnit = discountType == 1 ? "折" : "";

                        priceColorStr = "#FF6600";
                        btnTextColor = priceColorStr;
                        break;
                    case "CT00002":
                    case "CT00003":
                    case "CT00004":
                    case "CT00005":
                    case "CT00006":
                    case "CT00007":
                        iconBgResId = R.drawable.cw_bg_fea502_border_c_lt_rb4;
                        btnBgResId = R.drawable.cw_bg_trans_border_fea502_c21;
                        pricePrefix = discountType == 1 ? "" : "￥";
                        priceStr = FloatUtils.removeEndZeroOfDecimals(item.getCardTicketAmount());
                        priceUnit = discountType == 1 ? "折" : "";

                        priceColorStr = "#FEA502";
                        btnText = "去下单";
                        btnTextColor = priceColorStr;
                        break;
                    case "CT00008":
                    case "CT00009":
                    case "CT00010":
                        iconBgResId = R.drawable.cw_bg_1c1517_border_c_lt_rb4;
                        btnBgResId = R.drawable.cw_bg_trans_border_ff6600_c21;
                        // These three codes ignore the amount and always display 1 with the unit
                        // 次.
                        pricePrefix = "";
                        priceStr = "1";
                        priceUnit = "次";

                        // Inside this group only CT00008 gets the 去使用 label; CT00009 and CT00010
                        // keep 去拍车.
                        btnText = Utils.toString(item.getCardTicketType()).equals("CT00008") ? "去使用" : "去拍车";
                        iconTextColorStr = "#FFE8C9";
                        priceColorStr = "#FF6600";
                        btnTextColor = priceColorStr;
                        break;
                    default:
                        // Unknown codes get a null prefix, turned into text below, and a null
                        // button label. The visibility test below decides whether that label hides
                        // the button.
                        pricePrefix = null;
                        priceUnit = "";
                        priceStr = "";
                        btnText = null;
                        priceColorStr = "#FF6600";
                        btnTextColor = priceColorStr;
                        break;
                }

                //type
                TextView tvTag = helper.getView(R.id.tvTag);
                // Tag text comes from the item, while its text colour and background come from the
                // switch above.
                tvTag.setText(Utils.toString(item.getCardTicketTypeShortName()));
                tvTag.setTextColor(Color.parseColor(iconTextColorStr));
                tvTag.setBackgroundResource(iconBgResId);
                //price
                pricePrefix = Utils.toString(pricePrefix);
                // Example: prefix ￥, digits 50 and no unit give ￥50. The 14sp span covers index 0
                // to 1, the 26sp span covers 1 to 3, and the unit span is the empty range 3 to 3.
                String priceStrAll = pricePrefix + priceStr + priceUnit;
                SpannableString spannableString = new SpannableString(priceStrAll);
                // The three size spans split the text at the prefix length and at
                // prefix-plus-amount length, so only the number is drawn large. With a discount
                // prefix of "" the first span is empty.
                spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getActivity(), 14)), 0, pricePrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getActivity(), 26)), pricePrefix.length(), (pricePrefix + priceStr).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getActivity(), 14)), (pricePrefix + priceStr).length(), priceStrAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 整体加粗
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, priceStrAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 设置颜色
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(priceColorStr)), 0, priceStrAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView tvCarTicketPrice = helper.getView(R.id.tvCarTicketPrice);
                tvCarTicketPrice.setText(spannableString);
                //name
                String cardTicketName = Utils.toString(item.getCardTicketName());
                // The suffix is added only on status 0 and only when getIsJQAbate returns 1. It is
                // then drawn at 11sp in font_color_red2, separate from the 14sp title_nav name.
                String cardTicketNameAll = cardTicketName + (type == 0 && item.getIsJQAbate() == 1 ? " 即将到期" : "");
                SpannableString cardTicketNameSpannableString = new SpannableString(cardTicketNameAll);
                cardTicketNameSpannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getActivity(), 14)), 0, cardTicketName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                cardTicketNameSpannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getActivity(), 11)), cardTicketName.length(), cardTicketNameAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                cardTicketNameSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.title_nav)), 0, cardTicketName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                cardTicketNameSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.font_color_red2)), cardTicketName.length(), cardTicketNameAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView tvCarTicketName = helper.getView(R.id.tvCarTicketName);
                tvCarTicketName.setText(cardTicketNameSpannableString);
                //icon
                TextView tvQuestion = helper.getView(R.id.tvQuestion);
                // The item is stored on the view, so the click reads whichever ticket is bound to
                // this reused row at click time.
                tvQuestion.setTag(item);
                tvQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (view != null && view.getTag() != null && view.getTag() instanceof CWDealerCardTicketListItem) {
                                CWDealerCardTicketListItem tmpItem = (CWDealerCardTicketListItem) view.getTag();
                                if (tmpItem != null) {
                                    showUserCardTicketMsgFragment(tmpItem.getCardTicketNo(), tmpItem.getCardTicketRemark());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                //time
                String expiration = null;
                // Both dates go through DateUtil.format with the pattern yyyy.MM.dd. An unlisted
                // status leaves expiration null, and Utils.toString turns it into text below.
                if (type == 0) {
                    expiration = String.format("有效期至 %s", DateUtil.format(Utils.toString(item.getEndTime()), "yyyy.MM.dd"));
                } else if (type == 1) {
                    expiration = String.format("核销时间 %s", DateUtil.format(Utils.toString(item.getUsedTime()), "yyyy.MM.dd"));
                } else if (type == 2) {
                    expiration = String.format("有效期至 %s", DateUtil.format(Utils.toString(item.getEndTime()), "yyyy.MM.dd"));
                }
                TextView tvCarTicketExpiration = helper.getView(R.id.tvCarTicketExpiration);
                tvCarTicketExpiration.setText(Utils.toString(expiration));
                //button
                TextView tvCarTicketGo = helper.getView(R.id.tvCarTicketGo);
                // INVISIBLE rather than GONE keeps the button's space in the layout on status 1
                // and 2 rows.
                tvCarTicketGo.setVisibility(type == 0 && Utils.stringIsValid(btnText) ? View.VISIBLE : View.INVISIBLE);
                tvCarTicketGo.setText(Utils.toString(btnText));
                tvCarTicketGo.setTextColor(Color.parseColor(btnTextColor));
                tvCarTicketGo.setBackgroundResource(btnBgResId);
                // Sends clicks on this button to the item-child listener below, which passes the
                // adapter position to goUseCardTicket.
                helper.addOnClickListener(R.id.tvCarTicketGo);
            }
        };
        // The listener is bound to recyclerView, so the adapter asks for the next page as the user
        // scrolls near the end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The load-more request fires when three rows remain below the visible ones.
        adapter.setPreLoadNumber(3);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tvCarTicketGo) {
                    goUseCardTicket(position);
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh always restarts from page 1 through the REFRESH path.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
    }


    /**
     * NONE and REFRESH replace the list from page 1; LOAD_MORE appends the next page. Every
     * outcome ends in onFinish, which restores the spinner, the load-more state, the box and the
     * tab count.
     */
    protected void loadData(final EnumConst.FreshActionType action) {
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            // Load-more is turned off during a full reload, so a scroll cannot request a later
            // page while page 1 is pending. onFinish turns it back on.
            adapter.setEnableLoadMore(false);

            if (action == EnumConst.FreshActionType.NONE) {
                showProgressDialog();
            } else if (action == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        // Created lazily on the first load and reused for every later request.
        if (service == null) {
            service = ServiceUtils.getService(context, CWCardTicketService.class);
        }

        if (request == null) {
            request = new CWDealerCardTicketListRequest();
        }
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
            // Integer division gives the next page from the rows already held. With 20 rows and
            // size 10 this is 20/10+1 = 3. If duplicates were skipped and only 19 rows remain, it
            // gives 2 again, and the duplicate check below drops the repeated rows.
            int curPage = (adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10)) + 1;
            request.setPageNo(curPage);
        }
        // Set after the page number is worked out, so that step falls back to 10 only when the
        // request has no size yet.
        request.setPageSize(10);
        request.setUsedStatus(type);

        // Cleared before the call, so the count in onFinish can never come from an earlier
        // response.
        myAllCardTicket = null;
        service.getDealerCardTicketListByApp(request, new BussinessCallBack<CWDealerCardTicketList>() {

            // These flags live in this callback object, so each request tracks its own outcome.
            boolean hasBussinessException = false, noMoreData = false;

            @Override
            public void onSuccess(ResponseInfo<CWDealerCardTicketList> responseInfo) {
                hasBussinessException = false;
                // Assumes the end of the list until the check at the end of this method has
                // measured the page.
                noMoreData = true;

                if (responseInfo != null && responseInfo.result != null) {
                    myAllCardTicket = responseInfo.result;
                }

                boolean hasData = responseInfo != null && responseInfo.result != null && Utils.listIsValid(responseInfo.result.getListDealerCardTicket());
                if (hasData) {
                    for (int i = 0; i < responseInfo.result.getListDealerCardTicket().size(); i++) {
                        // Every returned row is marked usable before it reaches the adapter.
                        responseInfo.result.getListDealerCardTicket().get(i).setIsCanUsed(1);
                    }
                }
                if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                    // A full reload with no rows installs an empty list, so the rows from the
                    // previous status are cleared.
                    adapter.setNewData(hasData ? responseInfo.result.getListDealerCardTicket() : new ArrayList<CWDealerCardTicketListItem>());
                } else {
                    if (hasData) {
                        // skip items already in the list
                        for (int i = 0; i < responseInfo.result.getListDealerCardTicket().size(); i++) {
                            boolean hasFound = false;
                            for (int j = 0; j < adapter.getData().size(); j++) {
                                if (Utils.toString(adapter.getData().get(j).getCardTicketNo()).equals(responseInfo.result.getListDealerCardTicket().get(i).getCardTicketNo())) {
                                    hasFound = true;
                                    break;
                                }
                            }
                            if (!hasFound) {
                                adapter.addData(responseInfo.result.getListDealerCardTicket().get(i));
                            }
                        }
                    }
                }
                // A page shorter than the page size marks the end. Example: 7 rows against size 10
                // sets noMoreData, and onFinish calls loadMoreEnd.
                noMoreData = !hasData || (hasData && responseInfo.result.getListDealerCardTicket().size() < request.getPageSize());
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                hasBussinessException = true;
                noMoreData = true;
                // Business errors only show a toast; the list keeps whatever rows it already had.
                Utils.toast(context, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // The cast requires the host to be CWCardTicketManageActivity; any other host
                // throws ClassCastException here.
                int count = myAllCardTicket == null ? 0 : myAllCardTicket.getNoUsedCount();
                ((CWCardTicketManageActivity) context).setFirstTabTxt(count);

                // A failed next-page request calls loadMoreFail, which lets the adapter offer a
                // retry at the list footer.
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
                    // After a failed full reload, load-more and the spinner are reset without
                    // marking the end of the list.
                    if (hasBussinessException) {
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        if (noMoreData) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                // The box receives the number of rows now held, after all adapter changes above
                // have been applied.
                box.show(adapter.getData().size(), false, false);

                // Called on every path, including REFRESH and LOAD_MORE, which never opened the
                // dialog.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Does nothing unless UserUtils.doLoginProcess returns true. The selected row must have a
     * ticket number and usedStatus 0, and its type code chooses the destination.
     */
    private void goUseCardTicket(int position) {
        if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
            //login for normal
            CWAccount userInfo = UserUtils.getCurrUser(context, true);
            // Each profile value falls back to an empty string or 0 when the account, its dealer
            // or its user info is missing.
            String loginName = userInfo != null ? Utils.toString(userInfo.getUserLoginName()) : "";
            String merchantID = Utils.toString(userInfo != null ? userInfo.getBeldetorPersonMerchantID() : "");
            String institutionID = userInfo != null && userInfo.getDealer() != null ? Utils.toString(userInfo.getDealer().getInstitutionID()) : "";
            int dealerType = userInfo != null && userInfo.getDealer() != null ? userInfo.getDealer().getDealerType() : 0;
            String userTrueName = userInfo != null && userInfo.getUserInfo() != null ? userInfo.getUserInfo().getUserTrueName() : "";
            String idNum = userInfo != null && userInfo.getUserInfo() != null ? userInfo.getUserInfo().getIdNum() : "";

            // The position comes from the child click, so it indexes the adapter's current list.
            CWDealerCardTicketListItem data = adapter.getData().get(position);
            if (data != null && Utils.stringIsValid(data.getCardTicketNo()) && data.getUsedStatus() == 0) {
                String cardTicketType = data.getCardTicketType();
                switch (cardTicketType) {
                    case "CT00001": {
                        // A CT00001 ticket opens the vehicle list for its session only when the
                        // use type is 1 and the session ID is positive. Otherwise it opens
                        // CWMainActivity on tab 1, sub-tab 1 and closes the host activity.
                        if (data.getCardTicketUseType() != null && data.getCardTicketUseType() == 1 && Utils.toNumeric(data.getAuctionSessionID()) > 0) {
                            startActivity(new Intent(context, CWAuctionVehicleActivity.class).putExtra("sessionId", Utils.toNumeric(data.getAuctionSessionID())));
                        } else {
                            startActivity(new Intent(context, CWMainActivity.class).putExtra("currentId", 1).putExtra("currentSubId", 1));
                            context.finish();
                        }
                        break;
                    }
                    case "CT00009":
                    case "CT00010": {
                        startActivity(new Intent(context, CWAuctionSessionZhiYingActivity.class));
                        break;
                    }
                    case "CT00008": {
                        // CT00008 passes the ticket's numeric ID to CWAuctionWithdrawBidActivity.
                        startActivity(new Intent(context, CWAuctionWithdrawBidActivity.class).putExtra("dealerCardTicketID", Utils.toNumeric(data.getDealerCardTicketID())));
                        break;
                    }
                    case "CT00002": {
                        // CT00002 to CT00007 each open a CWMiddleServiceActivity query with the
                        // merchant ID and true as the last argument.
                        CWMiddleServiceActivity.toWeiBaoQuery(context, merchantID, null, null, true);
                        break;
                    }
                    case "CT00003": {
                        CWMiddleServiceActivity.toChangTuDaiJiaQuery(context, merchantID, true);
                        break;
                    }
                    case "CT00004": {
                        CWMiddleServiceActivity.toBanZhengGuoHuQuery(context, merchantID, true);
                        break;
                    }
                    case "CT00005": {
                        // CT00005 needs both the real name and the ID number. If either is
                        // missing, the prompt below is shown instead.
                        if (Utils.stringIsValid(userTrueName) && Utils.stringIsValid(idNum)) {
                            CWMiddleServiceActivity.toChuXianQuery(context, merchantID, null, null, true);
                        } else {
                            // Any earlier prompt is dismissed first, so only one prompt is open;
                            // while the field is still null the exception is printed.
                            try {
                                certificationDialog2.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                certificationDialog2 = null;
                            }
                            // Confirming the prompt opens CWUserInfoActivity; cancelling only
                            // closes the dialog.
                            certificationDialog2 = new CWCommomDialog(context, new CWCommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        startActivity(new Intent(context, CWUserInfoActivity.class));
                                    }
                                }
                            });
                            certificationDialog2
                                    .setTitle("会员认证升级")
                                    .setContent("使用此功能需要完成实名认证", ContextCompat.getColor(context, R.color.title_nav), Gravity.CENTER)
                                    .setNegativeButton("取消")
                                    .setPositiveButton("去认证")
                                    .setCancelable(false);
                            certificationDialog2.show();
                        }
                        break;
                    }
                    case "CT00006": {
                        CWMiddleServiceActivity.toShiGuQuery(context, merchantID, true);
                        break;
                    }
                    case "CT00007": {
                        CWMiddleServiceActivity.toMultipleQuery(context, merchantID, null, null, true);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Dismisses any open sheet, then shows a new one with the formatted ticket number and the
     * usage remark.
     */
    private void showUserCardTicketMsgFragment(String code_of_voucher, String instructions_of_use) {
        try {
            cardTicketMsgFragment.dismiss();
        } catch (Exception e) {
        } finally {
            cardTicketMsgFragment = null;
        }
        // The sheet is created through the Kotlin companion's newInstance, with the ticket number
        // inserted into the label.
        cardTicketMsgFragment = CWUserCardTicketMsgFragment.Companion.newInstance(String.format("券编号：%s", code_of_voucher), instructions_of_use);
        try {
            // The sheet is shown with the child fragment manager, so it belongs to this fragment.
            // Any exception thrown while showing it is ignored.
            cardTicketMsgFragment.show(getChildFragmentManager(), "CWUserCardTicketMsgFragment");
        } catch (Exception e) {
        }
    }
}
