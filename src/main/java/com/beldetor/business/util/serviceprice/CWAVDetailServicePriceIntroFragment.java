/*
 * Shows an auction rule in a bottom dialog that fills the screen on a transparent window. Type 1
 * shows a commission rule and type 2 shows a service charge rule; each is turned into RecyclerView
 * items whose itemType picks the row layout. The static factories put the type and the rule into
 * the arguments, onCreateView reads them back, and onViewCreated binds the views and fills the
 * adapter. The root view slides up on creation. Every dismissal path goes through the overridden
 * dismiss, which slides the view down first and closes the dialog only when the animation ends.
 */
package com.beldetor.business.util.serviceprice;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.adapter.auction.CWAVDetailServicePriceIntroAdapter;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.CWAuctionCommissionRule;
import com.beldetor.business.entity.auction.CWAuctionServiceChargeRule;
import com.beldetor.business.entity.auction.CWAuctionServiceChargeRuleChild;
import com.beldetor.business.util.CloneUtil;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;

public class CWAVDetailServicePriceIntroFragment extends DialogFragment implements View.OnClickListener {
    private OnClickListener mListener;

    private View mRootView;
    /**
     * Stays -1 until onCreateView reads it from the arguments. Any value other than 1 or 2 shows
     * an empty list with a blank message.
     */
    private int type = -1;
    private CWAuctionServiceChargeRule serviceChargeRule;
    private CWAuctionCommissionRule commissionRule;
    private LinearLayout llContent;
    private ImageView ivClose;
    private RecyclerView recyclerView;
    private TextView tvMsg, tvOk;
    private CWAVDetailServicePriceIntroAdapter adapter;
    /**
     * True while the slide-down animation runs, so repeated dismiss calls during it are ignored.
     */
    private boolean isAnimation = false;

    public static CWAVDetailServicePriceIntroFragment newInstance(int type, CWAuctionCommissionRule commissionRule) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("commissionRule", commissionRule);
        CWAVDetailServicePriceIntroFragment fragment = new CWAVDetailServicePriceIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static CWAVDetailServicePriceIntroFragment newInstance(int type, CWAuctionServiceChargeRule serviceChargeRule) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("serviceChargeRule", serviceChargeRule);
        CWAVDetailServicePriceIntroFragment fragment = new CWAVDetailServicePriceIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置背景透明
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Bottom gravity with full width and height plus a transparent background lets the layout
        // itself decide where the panel appears over the screen.
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch that reaches the decor view itself, meaning one that no clickable child
        // consumed, closes the dialog. Returning true consumes it.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called in onCreateView, before the dialog's content is set, since a window feature must
        // be requested before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        if (bundle.containsKey("commissionRule")) {
            commissionRule = (CWAuctionCommissionRule) bundle.getSerializable("commissionRule");
        }
        if (bundle.containsKey("serviceChargeRule")) {
            serviceChargeRule = CloneUtil.clone((CWAuctionServiceChargeRule) bundle.getSerializable("serviceChargeRule"));
        }

        mRootView = inflater.inflate(R.layout.cw_fragment_av_service_price_intro, container, false);
        // The root view slides up as soon as it is inflated; dismiss reverses this with a
        // slide-down.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindLayout(view);
        if (type == 1) {
            updateCommissionRuleLayout();
            tvMsg.setText("查看佣金规则");
        } else if (type == 2) {
            // The message is cleared before the update, because updateServiceChargeRuleLayout may
            // replace it with the rule's own message. Reversing the order would erase that
            // message.
            tvMsg.setText("");
            updateServiceChargeRuleLayout();
        } else {
            tvMsg.setText("");
        }
        tvMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The close icon and the OK button both dismiss. A click on llContent matches neither
        // branch, so it does nothing.
        if (v == ivClose) {
            dismiss();
        } else if (v == tvOk) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (isAnimation) {
            return;
        }
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // Calls DialogFragment's own dismiss; calling this override again would only start
                // another animation.
                CWAVDetailServicePriceIntroFragment.super.dismiss();
            }
        });
    }

    public interface OnClickListener {
        void click(CWASDetailComplete currentAuctionItem);
    }

    private void bindLayout(View parent) {
        llContent = parent.findViewById(R.id.llContent);
        ivClose = parent.findViewById(R.id.ivClose);
        recyclerView = parent.findViewById(R.id.recyclerView);
        tvMsg = parent.findViewById(R.id.tvMsg);
        tvOk = parent.findViewById(R.id.tvOk);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
//为纵向滚动
        manager.setOrientation(RecyclerView.VERTICAL);
        adapter = new CWAVDetailServicePriceIntroAdapter(getActivity(), new ArrayList<Object>());
        recyclerView.setLayoutManager(manager);
        // Zero durations make list changes appear at once, without item animations.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
//设置适配器
        recyclerView.setAdapter(adapter);
        // Giving llContent a click listener makes it clickable, so taps inside the panel are
        // consumed there and never reach the decor view's dismissing touch listener.
        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    private void updateCommissionRuleLayout() {
        if (commissionRule != null) {
            // Maps commissionType to the adapter's row type: 1 becomes 3, 2 becomes 1, 3 becomes
            // 2. Any other commissionType keeps its current itemType. The list is then replaced
            // with this single item.
            switch (commissionRule.getCommissionType()) {
                case 1: {
                    commissionRule.setItemType(3);
                    break;
                }
                case 2: {
                    commissionRule.setItemType(1);
                    break;
                }
                case 3: {
                    commissionRule.setItemType(2);
                    break;
                }
            }
            adapter.getItems().clear();
            adapter.getItems().add(commissionRule);
            adapter.notifyDataSetChanged();
        }
    }

    private void updateServiceChargeRuleLayout() {
        if (serviceChargeRule != null) {
            if (Utils.stringIsValid(serviceChargeRule.getServiceChargeMsg())) {
                tvMsg.setText(Utils.toString(serviceChargeRule.getServiceChargeMsg()));
            }
            adapter.getItems().clear();
            if (Utils.listIsValid(serviceChargeRule.getServiceChargeList())) {
                // Only items of type 1, 2 or 3 are numbered and get a row type (1 to 6, 2 to 4, 3
                // to 5). Items of other types are still added, unnumbered. For types [1, 7, 2]
                // with names A, B, C the names become "1、A", "B", "2、C".
                int i = 0;
                for (CWAuctionServiceChargeRuleChild item : serviceChargeRule.getServiceChargeList()) {
                    switch (item.getType()) {
                        case 1: {
                            item.setName(++i + "、" + Utils.toString(item.getName()));
                            item.setItemType(6);
                            break;
                        }
                        case 2: {
                            item.setName(++i + "、" + Utils.toString(item.getName()));
                            item.setItemType(4);
                            break;
                        }
                        case 3: {
                            item.setName(++i + "、" + Utils.toString(item.getName()));
                            item.setItemType(5);
                            break;
                        }
                    }
                    adapter.getItems().add(item);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
