/*
 * Shows a bottom-sheet feedback panel for a live session and posts the typed text to the app
 * server as a user feedback entry. The panel slides up when its view is created and slides down
 * before any dismissal, whether from the close icon, a tap outside the content, or the end of a
 * submit. Submitting validates the text, shows a shared loading dialog, fills one reused request
 * object and sends it. The server callback, on success or error, hides the loading dialog and
 * closes the panel. The live ID and click type come in through the fragment arguments set by the
 * factory method.
 */
package com.aliyun.aliinteraction.uikit.component;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.aliyun.aliinteraction.base.Callback;
import com.aliyun.aliinteraction.uikit.R;
import com.beldetor.library.util.AnimationUtils;
import com.aliyun.auiappserver.AppServerApi;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.aliyun.auiappserver.model.CWUserFeedbackCreateRequest;
import com.aliyun.auiappserver.model.ResponseData;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;

public class LiveFeedbackFragment extends DialogFragment implements View.OnClickListener {
    /**
     * One request wrapper and its payload are kept for the fragment's lifetime, so every submit
     * overwrites the same fields rather than building new objects.
     */
    private CWParamsRequest<CWUserFeedbackCreateRequest> submitRequest = new CWParamsRequest<>();
    private CWUserFeedbackCreateRequest submitSubRequest = new CWUserFeedbackCreateRequest();

    private View mRootView = null;
    private ImageView ivClose = null;
    private EditText etContent = null;
    private TextView tvSubmit = null;

    private LoadingDialog progressDialog = null;

    private String liveID = null;
    private String clickType = null;
    /**
     * True while the slide-down animation runs; it stops repeated dismiss calls from starting a
     * second animation.
     */
    private boolean isAnimation = false;

    /**
     * Passes the values through the arguments Bundle so they are restored with the fragment, and
     * onViewCreated reads them back under the same keys.
     */
    public static LiveFeedbackFragment newInstance(String liveID, String clickType) {
        Bundle args = new Bundle();
        args.putString("liveID", liveID);
        args.putString("clickType", clickType);
        LiveFeedbackFragment fragment = new LiveFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The window fills the screen and has a transparent background, so the area around the
        // panel stays see-through but still receives touches.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The decor view only gets touches that no child consumed, so this fires for taps on the
        // transparent area outside the content and closes the panel.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.cw_live_feedback_fragment, container, false);
        // The slide-up starts as soon as the view is inflated, matching the slide-down that
        // dismiss plays before the dialog actually closes.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Each value is read only when its key is present, so a missing key leaves the field
            // null.
            if (arguments.containsKey("liveID")) {
                liveID = arguments.getString("liveID");
            }
            if (arguments.containsKey("clickType")) {
                clickType = arguments.getString("clickType");
            }
        }
        initLayout(view);
    }

    @Override
    public void onClick(View v) {
        if (v == ivClose) {
            /* 关闭面板 */
            dismiss();
        } else if (v == tvSubmit) {
            /* 提交反馈 */
            submit();
        }
    }

    @Override
    public void dismiss() {
        // A second call during the animation returns at once; the real dialog dismissal happens
        // only in the animation's finish callback, which also clears the flag.
        if (isAnimation) {
            return;
        }
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                LiveFeedbackFragment.super.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Closes the loading dialog so it is not left showing once the fragment is destroyed, for
        // example when the request is still running.
        dismissProgressDialog();
        super.onDestroy();
    }

    /*************************************************************************************************
     * 私有方法
     ************************************************************************************************/

    private void initLayout(View rootView) {
        LinearLayout llContent = mRootView.findViewById(R.id.llContent);
        ivClose = mRootView.findViewById(R.id.ivClose);
        etContent = mRootView.findViewById(R.id.etContent);
        tvSubmit = mRootView.findViewById(R.id.tvSubmit);

        // Caps the feedback text at 200 characters.
        etContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(200)});

        // Giving the content container a click listener makes it consume taps, so taps inside the
        // panel never fall through to the decor view's dismiss listener; onClick ignores this
        // view.
        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        Utils.isFastDoubleClick(tvSubmit);
        tvSubmit.setOnClickListener(this);
    }

    private void submit() {
        // Leading and trailing spaces are removed first, so input made only of spaces counts as
        // empty and stops with a toast before any request is sent.
        String content = Utils.toString(etContent.getText()).trim();
        if (Utils.stringIsNullOrEmpty(content)) {
            Utils.toast(getContext(), "请输入反馈内容！");
            return;
        }

        showProgressDialog();
        CWAccount account = UserUtils.getCurrUser(getContext(), true);
        // The payload is attached to the wrapper each time; the object ID is fixed to 0 and the
        // type to 1, and only the user ID and content change between calls.
        submitRequest.setParam(submitSubRequest);
        submitSubRequest.setUserID(Utils.toNumeric(account.getUserID()));
        submitSubRequest.setFeedbackObjectID(0);
        submitSubRequest.setFeedbackType(1);
        submitSubRequest.setFeedbackContent(content);
        AppServerApi.instance().postUserFeedbackCreate(submitRequest).invoke(new Callback<ResponseData<Integer>>() {
            @Override
            public void onSuccess(ResponseData<Integer> data) {
                // The success toast appears only for a non-null response with a code of 0 or more,
                // but the loading dialog and panel are closed for every response.
                if (data != null && data.getCode() >= 0) {
                    Utils.toast(getContext(), "已反馈");
                }
                dismissProgressDialog();
                dismiss();
            }

            @Override
            public void onError(com.aliyun.aliinteraction.base.Error e) {
                // On error no message is shown; the panel just closes the same way as on success.
                dismissProgressDialog();
                dismiss();
            }
        });
    }

    private void showProgressDialog() {
        showProgressDialog(null);
    }

    /**
     * The dialog is created once with a default text and reused; a non-empty message replaces that
     * text before showing.
     */
    private void showProgressDialog(String message) {
        try {
            if (progressDialog == null) {
                progressDialog = Utils.createProgressDialog(getContext(), "加载中...");
            }
            if (Utils.stringIsValid(message)) {
                progressDialog.setMessage(message);
            }
            // Showing is skipped while the host activity is missing, finishing or destroyed, and
            // the isShowing check keeps repeated calls from showing it twice.
            if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    private void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
