/*
 * Shows a share panel as a full-screen dialog that slides down from the top and slides back up
 * before closing, and reports which option was tapped to a registered listener. Arguments carrying
 * the business type, object ID, isOpenCcbj flag and a serialized CWCarShare are read in
 * onCreateView. onViewCreated darkens the status bar font and pushes the title below the status
 * bar, then bindLayout wires the buttons. isOpenCcbj controls the mini-program option, business
 * type 2 enables the feedback option, and a spacer view is shown or removed depending on how many
 * options appear. onStart makes the window transparent and full-screen so that a touch outside the
 * panel dismisses it.
 */
package com.beldetor.business.util.share;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.CWCarShare;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.DisplayUtil;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 新业务分享面板（效果：从上到下）
 */
public class CWTopShareBoardFragment extends DialogFragment implements android.view.View.OnClickListener {

    //region 1.Variables

    private int shareType;  //业务类型 1：卖车下单 2：车源发布 3：订单发布 4.C车管家 5.订单详情
    private int shareObjID;
    private boolean isOpenCcbj; //是否开启C车帮金
    private CWCarShare carShare;

    private View mRootView;
    private boolean isAnimation = false;

    private LinearLayout llCShareBoard;
    private ImageView ivClose;
    private TextView tvCShareBoardWXMiniProgram;
    private TextView tvCShareBoardWX;
    private TextView tvCShareBoardWXCircle;
    private TextView tvCShareBoardFeedback;
    private TextView tvCShareBoardNone;

    private CWTopShareBoardFragment.OnClickListener mListener;
    //endregion

    //region 2.Initializes

    public static CWTopShareBoardFragment newInstance(int shareType, int shareObjID, boolean isOpenCcbj, CWCarShare carShare) {
        Bundle args = new Bundle();
        args.putInt("shareType", shareType); //业务类型 1：卖车下单 2：车源发布 3：订单发布 4.C车管家 
        args.putInt("shareObjID", shareObjID);
        args.putBoolean("isOpenCcbj", isOpenCcbj); //是否开启C车帮金
        args.putSerializable("carShare", carShare); //分享数据

        CWTopShareBoardFragment fragment = new CWTopShareBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("shareType")) shareType = bundle.getInt("shareType", 0);
            if (bundle.containsKey("shareObjID")) shareObjID = bundle.getInt("shareObjID", 0);
            if (bundle.containsKey("isOpenCcbj")) isOpenCcbj = bundle.getBoolean("isOpenCcbj", false);
            if (bundle.containsKey("carShare")) carShare = (CWCarShare)bundle.getSerializable("carShare");
        }

        mRootView = inflater.inflate(R.layout.cw_fragment_top_share_board, container, false);
        AnimationUtils.slideToDownOfTopDialog(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //状态条（深色字体）
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarDarkFont(true,0.2f).fitsSystemWindows(false).init();

        //设置“标题栏”顶部边距为状态栏高度
        int statusHeight;
        // If the status bar height lookup throws, 20dp converted to pixels is used instead, so the
        // title row still gets a top offset.
        try {
            statusHeight = DisplayUtil.getStatusHeight(getActivity());
        } catch (Exception e) {
            statusHeight = DisplayUtil.dip2px(getActivity(), 20.0f);
        }
        LinearLayout llCShareBoardTitle = (LinearLayout) view.findViewById(R.id.llCShareBoardTitle);
        LinearLayout.LayoutParams paramsT = (LinearLayout.LayoutParams )llCShareBoardTitle.getLayoutParams();
        // Offsetting the title row by the status bar height, together with
        // fitsSystemWindows(false) above, leaves room for the status bar over the title.
        paramsT.topMargin = statusHeight;
        llCShareBoardTitle.setLayoutParams(paramsT);

        bindLayout(view);
    }

    @Override
    public void onClick(@NonNull android.view.View v) {
        // Views are matched by reference against the fields that bindLayout filled, so this relies
        // on bindLayout having run. Channel codes run from 1 to 4, and a tap on the panel
        // container falls through every branch.
        if(v == ivClose){
            //关闭
            dismiss();
        }
        else if(v == tvCShareBoardWXMiniProgram){
            //微信小程序分享
            if (mListener != null)
                mListener.onClick(1, shareType, shareObjID, isOpenCcbj);  //1：微信小程序 2：朋友 3：微信 4.我的反馈
        }
        else if(v == tvCShareBoardWXCircle){
            //朋友
            if (mListener != null)
                mListener.onClick(2, shareType, shareObjID, isOpenCcbj);  //1：微信小程序 2：朋友 3：微信
        }
        else if(v == tvCShareBoardWX){
            //微信
            if (mListener != null)
                mListener.onClick(3, shareType, shareObjID, isOpenCcbj);
        }
        else if(v == tvCShareBoardFeedback){
            //我的反馈
            if (mListener != null)
                mListener.onClick(4, shareType, shareObjID, isOpenCcbj);
        }
    }
    @Override
    public void dismiss() {
        if (isAnimation) {
            return;
        }
        isAnimation = true;
        // The exit slides the root back upward, the reverse of slideToDownOfTopDialog in
        // onCreateView. The real dismiss waits for the finish callback, and isAnimation blocks
        // re-entry until then.
        AnimationUtils.slideToUpOfTopDialog(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                CWTopShareBoardFragment.super.dismiss();
            }
        });
    }

    //endregion

    //region 3.Callbacks

    public interface OnClickListener {
        /**
         * shareChannel is 1 to 3 for the share buttons and 4 for the feedback option; the other
         * arguments are the values given to newInstance.
         */
        void onClick(int shareChannel, int shareType, int shareObjID, boolean isOpenCcbj);
    }

    //endregion

    //region 4.Layout

    private void bindLayout(@NonNull View rootView) {
        llCShareBoard = (LinearLayout) rootView.findViewById(R.id.llCShareBoard);
        ivClose = (ImageView) rootView.findViewById(R.id.ivClose);
        tvCShareBoardWXMiniProgram = (TextView) rootView.findViewById(R.id.tvCShareBoardWXMiniProgram);
        tvCShareBoardWX = (TextView) rootView.findViewById(R.id.tvCShareBoardWX);
        tvCShareBoardWXCircle = (TextView) rootView.findViewById(R.id.tvCShareBoardWXCircle);
        tvCShareBoardFeedback = (TextView) rootView.findViewById(R.id.tvCShareBoardFeedback);
        tvCShareBoardNone = (TextView) rootView.findViewById(R.id.tvCShareBoardNone);

        tvCShareBoardWXMiniProgram.setVisibility(isOpenCcbj ? View.VISIBLE : View.GONE);
        tvCShareBoardWXMiniProgram.setOnClickListener(isOpenCcbj ? this : null);

        boolean isHaveFeedbackDy = false;   //是否存在“我的反馈动态”
        //计算该分享面板可见模块个数
        int shareCount = isOpenCcbj ? 4 : 3;

        //只有车源发布列表的分享.才显示
        if (shareType == 2) {
            isHaveFeedbackDy = true;
        }
        // INVISIBLE rather than GONE keeps the space of the feedback view in the layout even when
        // that option isn't offered.
        tvCShareBoardFeedback.setVisibility(isHaveFeedbackDy ? View.VISIBLE : View.INVISIBLE); //我的反馈动态

        tvCShareBoardFeedback.setOnClickListener(isHaveFeedbackDy ? this : null);

        shareCount = isHaveFeedbackDy ? shareCount : (shareCount - 1);

        // The placeholder is removed only when the count is 4, and otherwise it holds an empty
        // slot. Examples: isOpenCcbj true with type 2 gives 4, so it is GONE; isOpenCcbj false
        // with type 2, or true with type 1, gives 3, so it is INVISIBLE; false with type 1 gives
        // 2, so it is also INVISIBLE.
        tvCShareBoardNone.setVisibility(shareCount != 4 ? View.INVISIBLE : View.GONE);

        ivClose.setOnClickListener(this);
        // The clickable panel container consumes touches inside it, so they don't reach the decor
        // view's dismissing touch listener.
        llCShareBoard.setOnClickListener(this);
        tvCShareBoardWXCircle.setOnClickListener(this);
        tvCShareBoardWX.setOnClickListener(this);
        tvCShareBoardFeedback.setOnClickListener(this);
    }

    /**
     * 注册按钮点击事件
     *
     * @param l 按钮点击事件
     */
    public void setListener(@NonNull CWTopShareBoardFragment.OnClickListener l) {
        mListener = l;
    }

    //endregion

    //region 5.Overrides

    @Override
    public void onStart() {
        super.onStart();

        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // The status bar is painted white just after this, which pairs with the dark status bar
        // font requested in onViewCreated.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //将状态条修改为白色
        dialogWindow.setStatusBarColor(Color.WHITE);

        dialogWindow.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that no child view consumes closes the panel; repeat calls from the same
                // gesture are ignored while isAnimation is set.
                dismiss();
                return true;
            }
        });
    }

    //endregion
}
