/*
 * Bottom-sheet dialog that offers to open an address in the installed map apps. newInstance puts
 * the address in the arguments and onCreateView reads it, inflates the panel and slides it up.
 * bindLayout hides the options whose app MapUtils does not find and wires the clicks. Picking a
 * map hands the address to MapUtils and closes the dialog. Every close goes through the overridden
 * dismiss, which plays the slide-down animation before the real dismiss.
 */
package com.beldetor.business.fragment.common;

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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.util.MapUtils;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;

//使用第三方地图软件
public class CWMapChoiceFragment extends DialogFragment implements View.OnClickListener {
    private View mRootView;
    private MapUtils mapUtils;

    private LinearLayout llContent;
    private TextView tvAMap;//高德地图
    private TextView tvBaiDuMap;//百度地图
    private TextView tvCancel;
    private String address;
    private LoadingDialog progressDialog;

    public static CWMapChoiceFragment newInstance(String address) {
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        CWMapChoiceFragment fragment = new CWMapChoiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private OnListener mListener;

    public void setListener(OnListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window covers the whole screen with a transparent background, so the panel sits at
        // the bottom and the area above it is see-through.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches that no child view consumes reach the decor view's listener, and any of them
        // closes the dialog.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 点击任意区域都关闭Dialog
                dismiss();
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog sets its content view, which DialogFragment does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Arguments exist only when the fragment is built through newInstance; otherwise this call
        // throws.
        address = getArguments().getString("address");

        progressDialog = Utils.createNotCanceledDialog(getActivity(), "加载中...");
        mRootView = inflater.inflate(R.layout.cw_fragment_map_choice, container, false);
        AnimationUtils.slideToUp(mRootView); //打开动画，下到上
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindLayout(view); //绑定布局
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tvCancel) {
            dismiss();
        } else if (viewId == R.id.tvAMap) {  //调用 goAMap 方法，关闭fragment方法。
            // mapUtils is set in bindLayout, so a click that arrives earlier does nothing, not
            // even dismiss.
            if (mapUtils != null) {
                mapUtils.goAMap(address);
                dismiss();
            }
        } else if (viewId == R.id.tvBaiDuMap) {
            if (mapUtils != null) {
                mapUtils.goBaiDuMap(address);
                dismiss();
            }
        }
    }

    /**
     * Set while the slide-down runs, so repeated taps or touches start only one close animation.
     */
    private boolean isAnimation = false;   //是否在执行上到下的动画

    @Override
    public void dismiss() {
        if (isAnimation) {  //如果isAnimation为true，那么直接返回，防止重复执行动画
            return;
        }
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {  //注销的同时，设置 isAnimation=false。并执行dialogFragment本身的dismiss方法
                isAnimation = false;
                // Calls the DialogFragment version directly; calling the overridden dismiss again
                // would return early or start another animation.
                CWMapChoiceFragment.super.dismiss();
            }
        });
    }

    private void bindLayout(View view) {
        mapUtils = new MapUtils(getActivity());

        llContent = (LinearLayout) view.findViewById(R.id.llContent);
        tvAMap = (TextView) view.findViewById(R.id.tvAMap);
        tvBaiDuMap = (TextView) view.findViewById(R.id.tvBaiDuMap);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);

        // Options for map apps that are not installed are removed from the layout.
        tvAMap.setVisibility(mapUtils.hasAMap() ? View.VISIBLE : View.GONE);
        tvBaiDuMap.setVisibility(mapUtils.hasBaiDuMap() ? View.VISIBLE : View.GONE);

        // Being clickable, llContent takes the touches inside the panel, so they never reach the
        // decor view's dismissing listener; its click matches no branch in onClick.
        llContent.setOnClickListener(this);
        tvAMap.setOnClickListener(this);
        tvBaiDuMap.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    public interface OnListener {
        void onResult(int type, String message);
    }
}
