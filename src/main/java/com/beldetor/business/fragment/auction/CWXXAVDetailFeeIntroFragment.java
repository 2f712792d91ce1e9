/*
 * Shows a bottom-anchored dialog listing the commission and service-charge rules for one auction
 * item. The data comes from two requests run in a chain. getAuctionCommissionRule runs first and,
 * when it returns a result, stores it and calls getAuctionServiceChargeRule. That second call's
 * success handler turns both rules into one flat list of rows, each tagged with an item type, and
 * replaces the adapter's contents. Both calls share the same request and subRequest objects and
 * the same non-cancellable progress dialog. onViewCreated has to set up the views, service and
 * current account before the chain starts.
 */
package com.beldetor.business.fragment.auction;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.adapter.auction.CWAVDetailServicePriceIntroAdapter;
import com.beldetor.business.dto.auction.CWAuctionCommissionRuleRequest;
import com.beldetor.business.dto.auction.CWAuctionComputeActRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.CWAuctionCommissionRule;
import com.beldetor.business.entity.auction.CWAuctionServiceChargeRule;
import com.beldetor.business.entity.auction.CWAuctionServiceChargeRuleChild;
import com.aliyun.auiappserver.model.CWListType;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWXXAVDetailFeeIntroFragment extends DialogFragment implements View.OnClickListener {
    private View mRootView;
    private OnClickListener mListener;

    private int auctionItemID = 0; //拍卖单元
    private boolean isAnimation = false;//是否执行关闭动画

    private CWAVDetailServicePriceIntroAdapter adapter;
    private LoadingDialog progressDialog;
    private CWAuctionService service;
    /**
     * Shared by both rule requests: request wraps subRequest, so setting fields on subRequest
     * changes what either call sends.
     */
    private CWParamsRequest<CWAuctionCommissionRuleRequest> request;
    private CWAuctionCommissionRuleRequest subRequest;
    private CWAuctionCommissionRule commissionRule;
    private CWAuctionServiceChargeRule serviceChargeRule;
    private CWAccount account;

    //findViewById
    private LinearLayout llContent;
    private ImageView ivClose;
    private RecyclerView recyclerView;
    private TextView tvMsg;

    //查询参数
    private CWAuctionComputeActRequest auctionBidPriceRequest;
    private CWParamsRequest<CWAuctionCommissionRuleRequest> commissionRequest;

    /**
     * The item ID travels in the arguments bundle and is read back in onCreateView.
     */
    public static CWXXAVDetailFeeIntroFragment newInstance(int auctionItemID) {
        Bundle args = new Bundle();
        args.putInt("auctionItemID", auctionItemID);
        CWXXAVDetailFeeIntroFragment fragment = new CWXXAVDetailFeeIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Stretches the dialog window over the whole screen, anchored at the bottom, with a
        // transparent background so only the inflated layout shows.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Only touches that no child consumed reach the decor view, so tapping outside the panel
        // dismisses; returning true marks the touch as handled.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                dismiss();
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Bundle arguments = getArguments();
        // Expects the fragment to have been built with newInstance; a fragment without arguments
        // throws here.
        auctionItemID = arguments.getInt("auctionItemID");

        // Created once per view creation and reused by both requests; because it cannot be
        // cancelled, the user waits until an onFinish dismisses it.
        progressDialog = Utils.createNotCanceledDialog(getActivity(), "加载中...");

        mRootView = inflater.inflate(R.layout.cw_fragment_xx_av_detail_fee_intro, container, false);
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindLayout(view);

        // Both fields are read by getAuctionCommissionRule, so they must be set before that call
        // below.
        service = ServiceUtils.getService(getActivity(), CWAuctionService.class);
        account = UserUtils.getCurrUser(getActivity());

        // The panel's listener has no branch in onClick, but it makes the panel consume touches so
        // taps inside it do not reach the dismissing decor-view listener.
        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        getAuctionCommissionRule();

        tvMsg.setText("收费说明");
        tvMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Matches on the view ID, so only the close icon reacts.
        if (view.getId() == R.id.ivClose) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Blocks repeated dismiss requests while the slide-down plays; the flag clears only when
        // the animation ends.
        if (isAnimation) return;
        isAnimation = true;

        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // Calls the base dismiss directly, because calling the override would start
                // another animation instead of closing.
                CWXXAVDetailFeeIntroFragment.super.dismiss();
            }
        });
    }

    //findViewById
    private void bindLayout(View view) {
        llContent = view.findViewById(R.id.llContent);
        ivClose = view.findViewById(R.id.ivClose);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvMsg = view.findViewById(R.id.tvMsg);

        //Recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new CWAVDetailServicePriceIntroAdapter(getActivity(), new ArrayList<>());
        recyclerView.setLayoutManager(layoutManager);
        // Zero durations make list changes appear at once instead of animating.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        recyclerView.setAdapter(adapter);
    }

    //获取拍卖手续费规则
    private void getAuctionCommissionRule() {
        // Lazily builds the shared request pair and links them once; the ID fields are refreshed
        // on every call anyway.
        if (subRequest == null) {
            subRequest = new CWAuctionCommissionRuleRequest();
        }
        if (request == null) {
            request = new CWParamsRequest<>();
            request.setParam(subRequest);
        }
        subRequest.setAuctionItemID(auctionItemID);
        // The dealer ID comes from the current user, so a logged-in account is required.
        subRequest.setDealerID(account.getUserID());

        progressDialog.setMessage("获取中...");
        progressDialog.show();

        service.auctionCommissionRule(request, new BussinessCallBack<CWAuctionCommissionRule>() {
            public void onSuccess(ResponseInfo<CWAuctionCommissionRule> responseInfo) {
                // The service-charge request starts only after a non-null commission result, so a
                // failed or empty commission response leaves the list empty.
                if (responseInfo.result != null) {
                    commissionRule = responseInfo.result;
                    getAuctionServiceChargeRule();
                }
            }

            // Dismisses the shared progress dialog when this request completes.
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }

            // Server-side errors are shown as a toast with the returned message.
            @Override
            public void onBussinessException(int code, String message) {
                Utils.toast(getActivity(), message);
            }
        });
    }

    //获取拍卖服务费规则
    private void getAuctionServiceChargeRule() {
        if (subRequest == null) {
            subRequest = new CWAuctionCommissionRuleRequest();
        }
        if (request == null) {
            request = new CWParamsRequest<>();
            request.setParam(subRequest);
        }
        subRequest.setAuctionItemID(auctionItemID);
        subRequest.setDealerID(account.getUserID());

        progressDialog.setMessage("获取中...");
        progressDialog.show();

        service.auctionServiceChargeRule(request, new BussinessCallBack<CWAuctionServiceChargeRule>() {
            public void onSuccess(ResponseInfo<CWAuctionServiceChargeRule> responseInfo) {
                // With a null result the adapter is left unchanged.
                if (responseInfo.result != null) {
                    serviceChargeRule = responseInfo.result;

                    // Rows are added in order: the commission header (item type 8) and the
                    // commission rule, then the service-charge header, then the numbered
                    // service-charge items.
                    List<Object> resultList = new ArrayList<>();

                    //添加佣金列表数据
                    if (commissionRule != null) {
                        CWListType title = new CWListType();
                        title.setItemType(8);
                        title.setGroup("佣金");
                        resultList.add(title);

                        // Maps the commission type to an adapter view type: 1→3, 2→1, 3→2. Any
                        // other value leaves the rule's item type as it came, but the rule is
                        // still added.
                        switch (commissionRule.getCommissionType()) {
                            case 1:
                                commissionRule.setItemType(3);
                                break;
                            case 2:
                                commissionRule.setItemType(1);
                                break;
                            case 3:
                                commissionRule.setItemType(2);
                                break;
                            default:
                                break;
                        }
                        resultList.add(commissionRule);
                    }

                    //服务费
                    if (Utils.stringIsValid(serviceChargeRule.getServiceChargeMsg()) || Utils.listIsValid(serviceChargeRule.getServiceChargeList())) {
                        CWListType title = new CWListType();
                        title.setItemType(8);
                        title.setGroup(Utils.stringIsValid(serviceChargeRule.getServiceChargeMsg()) ? serviceChargeRule.getServiceChargeMsg() : "服务费");
                        resultList.add(title);
                    }

                    //添加服务费列表数据
                    boolean isAdd = false;
                    int index = 0;
                    if (Utils.listIsValid(serviceChargeRule.getServiceChargeList())) {
                        for (CWAuctionServiceChargeRuleChild item : serviceChargeRule.getServiceChargeList()) {
                            isAdd = false;
                            // Child type 1 maps to view type 6, 2 to 4 and 3 to 5, and each of
                            // these gets a numbered name. Any other type is dropped from the list.
                            switch (item.getType()) {
                                case 1:
                                    isAdd = true;
                                    index++;
                                    // Rewrites the name on the response object itself, adding the
                                    // running number and a trailing full-width colon.
                                    item.setName(index + "、" + Utils.toString(item.getName()) + "：");
                                    item.setItemType(6);
                                    break;
                                case 2:
                                    isAdd = true;
                                    index++;
                                    item.setName(index + "、" + Utils.toString(item.getName()) + "：");
                                    item.setItemType(4);
                                    break;
                                case 3:
                                    isAdd = true;
                                    index++;
                                    item.setName(index + "、" + Utils.toString(item.getName()) + "：");
                                    item.setItemType(5);
                                    break;
                                default:
                                    break;
                            }
                            if (isAdd)
                                resultList.add(item);
                        }
                    }

                    // Replaces the adapter's whole list in place and redraws; this works because
                    // the adapter was created with a mutable ArrayList.
                    adapter.getItems().clear();
                    adapter.getItems().addAll(resultList);
                    adapter.notifyDataSetChanged();
                }
            }

            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }

            @Override
            public void onBussinessException(int code, String message) {
                Utils.toast(getActivity(), message);
            }
        });
    }


    public interface OnClickListener {
        void click(CWASDetailComplete itemView);
    }
}
