/*
 * Shows a share panel as a dialog that slides up from the bottom and slides back down before
 * closing, and reports which share button was tapped to a registered listener. newInstance packs
 * the business type, object ID and isOpenCcbj flag into arguments, and onCreateView reads them
 * back. onViewCreated binds the buttons, and onStart makes the window full-screen and transparent
 * so that a touch outside the panel dismisses it. isOpenCcbj decides whether the mini-program
 * button is shown, and the cancel button closes the panel rather than calling the listener.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.library.util.AnimationUtils;

public class CWShareBoardFragment extends DialogFragment implements View.OnClickListener {

    //region 1.Variables

    private View mRootView;
    /**
     * Set while the closing animation runs, so a second dismiss call during it returns without
     * starting another animation or closing twice.
     */
    private boolean isAnimation = false;
    private int shareType;  //业务类型 1：卖车下单 2：车源发布 3：订单发布
    private int shareObjID;
    private boolean isOpenCcbj; //是否开启C车帮金

    private LinearLayout llCShareBoard;
    private TextView tvCShareBoardCancel;
    private TextView tvCShareBoardTitle;
    private RelativeLayout rlCShareBoardWXMiniProgram;
    private TextView tvCShareBoardWXCircle;
    private TextView tvCShareBoardWX;

    private CWShareBoardFragment.OnClickListener mListener;

    //endregion

    //region 2.Initializes

    public static CWShareBoardFragment newInstance(int shareType, int shareObjID, boolean isOpenCcbj) {
        // The values go into the arguments bundle rather than straight into fields so that they
        // survive the framework recreating the fragment; onCreateView reads them back.
        Bundle args = new Bundle();
        args.putInt("shareType", shareType); //业务类型 1：卖车下单 2：车源发布 3：订单发布
        args.putInt("shareObjID", shareObjID);
        args.putBoolean("isOpenCcbj", isOpenCcbj); //是否开启C车帮金

        CWShareBoardFragment fragment = new CWShareBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title has to be removed here, before the fragment's view is set as the dialog's
        // content, because requestWindowFeature must come before the content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);   //去除标题栏

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key leaves the field at its default of 0 or false, so a fragment built
            // without newInstance hides the mini-program button.
            if (bundle.containsKey("shareType")) shareType = bundle.getInt("shareType", 0);
            if (bundle.containsKey("shareObjID")) shareObjID = bundle.getInt("shareObjID", 0);
            if (bundle.containsKey("isOpenCcbj")) isOpenCcbj = bundle.getBoolean("isOpenCcbj", false);
        }

        mRootView = inflater.inflate(R.layout.cw_fragment_share_board, container, false);
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindLayout(view);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Buttons are told apart by view ID, and a tap on the panel container matches no branch
        // and does nothing.
        if(vId == R.id.tvCShareBoardCancel){
            dismiss();
        }
        else if(vId == R.id.rlCShareBoardWXMiniProgram){
            // When isOpenCcbj is false, this button is GONE and has no click listener, so channel
            // 1 is reported only when the flag is true.
            if (mListener != null)
                mListener.onClick(1, shareType, shareObjID, isOpenCcbj);  //1：微信小程序 2：朋友 3：微信
        }
        else if(vId == R.id.tvCShareBoardWXCircle){
            if (mListener != null)
                mListener.onClick(2, shareType, shareObjID, isOpenCcbj);  //1：微信小程序 2：朋友 3：微信
        }
        else if(vId == R.id.tvCShareBoardWX){
            if (mListener != null)
                mListener.onClick(3, shareType, shareObjID, isOpenCcbj);
        }
    }

    @Override
    public void dismiss() {
        if (isAnimation) {
            return;
        }
        isAnimation = true;
        // super.dismiss runs only in the animation's finish callback, so the dialog stays on
        // screen until the slide-down completes.
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                CWShareBoardFragment.super.dismiss();
            }
        });
    }

    //endregion

    //region 3.Callbacks

    public interface OnClickListener {
        /**
         * shareChannel is 1, 2 or 3 depending on the button tapped, and the other three values are
         * the ones given to newInstance.
         */
        void onClick(int shareChannel, int shareType, int shareObjID, boolean isOpenCcbj);  //1：微信小程序 2：朋友 3：微信
    }

    //endregion

    //region 4.Layout

    private void bindLayout(@NonNull View rootView) {
        llCShareBoard = (LinearLayout) rootView.findViewById(R.id.llCShareBoard);
        tvCShareBoardCancel = (TextView)rootView.findViewById(R.id.tvCShareBoardCancel);
        tvCShareBoardTitle = (TextView)rootView.findViewById(R.id.tvCShareBoardTitle);
        rlCShareBoardWXMiniProgram = (RelativeLayout) rootView.findViewById(R.id.rlCShareBoardWXMiniProgram);
        tvCShareBoardWXCircle = (TextView)rootView.findViewById(R.id.tvCShareBoardWXCircle);
        tvCShareBoardWX = (TextView)rootView.findViewById(R.id.tvCShareBoardWX);

        rlCShareBoardWXMiniProgram.setVisibility(isOpenCcbj ? View.VISIBLE : View.GONE);

        rlCShareBoardWXMiniProgram.setOnClickListener(isOpenCcbj ? this : null);
        // Giving the panel container a click listener makes it consume touches, so taps inside the
        // panel don't fall through to the decor view's dismissing touch listener set in onStart.
        llCShareBoard.setOnClickListener(this);
        tvCShareBoardCancel.setOnClickListener(this);
        tvCShareBoardWXCircle.setOnClickListener(this);
        tvCShareBoardWX.setOnClickListener(this);
    }

    /**
     * 注册按钮点击事件
     *
     * @param l 按钮点击事件
     */
    public void setListener(CWShareBoardFragment.OnClickListener l) {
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
        // The window fills the screen with a transparent background, so the area around the panel
        // belongs to this dialog and touches there reach its decor view.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogWindow.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that no child view consumes closes the panel. Returning true claims the
                // rest of the gesture, and the later events call dismiss again but are ignored
                // while isAnimation is set.
                dismiss();
                return true;
            }
        });
    }

    //endregion

}
