/*
 * Shows a bottom-anchored, full-screen transparent dialog that reports a successful session
 * sign-up. newInstance packs sessionId, auctionType and the sign-up model into arguments, and
 * onCreateView reads them back before inflating the layout and sliding it up. bindLayout then
 * looks up the views, sets a fixed success message and shows the confirm button only for one
 * auction type. Close and cancel taps, and touches outside the content, dismiss with a slide-down
 * animation. The confirm tap passes action 1 and the model to the registered listener.
 */
package com.beldetor.business.fragment.auction;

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
import com.beldetor.business.entity.auction.XxpSessionSignUpModel;
import com.beldetor.business.webapi.common.pay.PayService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;

public class CWXXAVDetailSignUpResultFragment extends DialogFragment implements View.OnClickListener {

    private View mRootView;
    private LoadingDialog progressDialog;
    private PayService payService;//支付服务

    /**
     * These three fields are filled from the arguments in onCreateView, under the same keys that
     * newInstance writes.
     */
    private int sessionId;
    private int auctionType;
    private XxpSessionSignUpModel model;


    /**
     * True while the slide-down animation runs. Repeated dismiss calls, such as one per touch
     * event, then return early instead of starting a second animation or dismissing twice.
     */
    private boolean isAnimation = false;
    /**
     * May be null, and the confirm tap then does nothing.
     */
    private OnListener mListener;
    private CWAccount account;

    private LinearLayout llContent;
    private ImageView ivClose;
    private TextView tvMsg;
    private ImageView ivResult;
    private TextView tvResult;
    private TextView tvCancel;
    private TextView tvOk;


    /**
     * The values travel in the arguments Bundle so they survive fragment recreation. The model
     * must be Serializable because it goes through putSerializable.
     */
    public static CWXXAVDetailSignUpResultFragment newInstance(int sessionId, int auctionType, XxpSessionSignUpModel model) {
        CWXXAVDetailSignUpResultFragment fragment = new CWXXAVDetailSignUpResultFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("sessionId", sessionId);
        bundle.putInt("auctionType", auctionType);
        bundle.putSerializable("model", model);
        fragment.setArguments(bundle);


        return fragment;
    }

    public void setListener(OnListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置宽度为屏宽、位置为底部
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch reaches this listener only when no child view consumes it. Returning true
        // consumes it, and every event of the gesture calls dismiss, which isAnimation turns into
        // one dismissal.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CWXXAVDetailSignUpResultFragment.this.dismiss();
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Removes the dialog's title bar before the view returned below becomes the dialog
        // content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // getArguments() is null unless the fragment was built through newInstance, and these
        // reads then throw.
        sessionId = getArguments().getInt("sessionId");
        auctionType = getArguments().getInt("auctionType");
        model = (XxpSessionSignUpModel) getArguments().getSerializable("model");
        progressDialog = Utils.createNotCanceledDialog(getActivity(), "加载中...");

        mRootView = inflater.inflate(R.layout.cw_fragment_xx_av_detail_signup_result, container, false);
        // Plays the entry animation; dismiss plays the matching slideToDown before actually
        // closing.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindLayout(view);
     }


    /**
     * llContent has no branch here, so tapping it does nothing except keep the touch from
     * dismissing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose || id == R.id.tvCancel) {
            dismiss();
        } else if (id == R.id.tvOk) {
            if (mListener != null) {
                // Action id 1 is the only id this dialog sends.
                mListener.onActionClick(1, model);
            }
        }
    }


    /**
     * The real dismissal is deferred to the animation's onFinish, which clears the flag and then
     * calls the DialogFragment dismiss.
     */
    @Override
    public void dismiss() {
        if(isAnimation){
            return ;
        }
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                CWXXAVDetailSignUpResultFragment.super.dismiss();
            }
        });
    }

    private void bindLayout(View view) {
        payService = ServiceUtils.getService(getActivity(), PayService.class);
        account = UserUtils.getCurrUser(getActivity());

        llContent = (LinearLayout) view.findViewById(R.id.llContent);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        ivResult = (ImageView) view.findViewById(R.id.ivResult);
        tvResult = (TextView) view.findViewById(R.id.tvResult);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvOk = (TextView) view.findViewById(R.id.tvOk);

        // With auctionType 6 the confirm button shows; any other value sets GONE, so it takes no
        // space.
        tvOk.setVisibility(auctionType==6? View.VISIBLE:View.GONE);


        tvCancel.setVisibility(View.VISIBLE);

        // The message is cleared, and the image and text are always the success state, whatever
        // the model holds.
        tvMsg.setText("");
        ivResult.setImageResource(R.mipmap.xx_av_detail_signup_result_success);
        tvResult.setText("恭喜您报名成功");

        // Making the content panel clickable makes it consume taps, so they never reach the
        // decor-view touch listener that dismisses.
        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);



    }


    /**
     * Receives the confirm action; actionId is 1 when it comes from tvOk.
     */
    public interface OnListener {
        void onActionClick(int actionId, XxpSessionSignUpModel model);
    }


}
