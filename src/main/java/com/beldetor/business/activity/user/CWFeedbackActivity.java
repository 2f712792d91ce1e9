/*
 * Collects feedback text and posts it to the feedback-create API. The intent's type (default 1)
 * and objId (default 0) go into the request unchanged, together with the current user's ID and the
 * trimmed content. Success shows a toast and closes the screen; an error shows a toast and keeps
 * the input. setSelectedImageCount is public so the image adapter can update the counter label;
 * the count is only displayed, not sent.
 */
package com.beldetor.business.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.UserFeedbackCreateRequest;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 意见反馈(api/Feedback/UserFeedbackCreate)
 * type：1 意见反馈(设置、我的)，2 车辆反馈(车辆详情分享面板，objId 为车辆ID)
 */
public class CWFeedbackActivity extends CWCommonBaseActivity implements View.OnClickListener {

    private CWUserInfoService userInfoService;
    private EditText etContent;
    private TextView tvImageCount, tvSubmit;

    /**
     * 1 is general feedback and 2 is vehicle feedback, where objId carries the car ID; for general
     * feedback objId stays 0.
     */
    private int type;
    private int objId;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_feedback;
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 1);
        objId = getIntent().getIntExtra("objId", 0);
        userInfoService = ServiceUtils.getService(this, CWUserInfoService.class);
    }

    @Override
    protected void bindView() {
        new CWActivityHeaderHelper(this).initHeader("意见反馈", true, null, null, null);
        etContent = findViewById(R.id.etContent);
        tvImageCount = findViewById(R.id.tvImageCount);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tvSubmit) {
            submit();
        }
    }

    /**
     * 已上传图片数(图片适配器上传后回调)
     */
    public void setSelectedImageCount(int count) {
        // The null check makes calls that arrive before bindView has found the view do nothing.
        if (tvImageCount != null) {
            // For example, a count of 3 shows "已选3张图片"; zero or a negative count clears the label.
            tvImageCount.setText(count > 0 ? String.format("已选%d张图片", count) : "");
        }
    }

    private void submit() {
        // Trimming means whitespace-only input counts as empty and is rejected.
        String content = Utils.toString(etContent.getText()).trim();
        if (Utils.stringIsNullOrEmpty(content)) {
            Utils.toast(context, "请输入反馈内容！");
            return;
        }

        CWAccount user = UserUtils.getCurrUser(context, true);
        UserFeedbackCreateRequest feedbackRequest = new UserFeedbackCreateRequest();
        // When no current user is found, the request goes out with user ID 0.
        feedbackRequest.setUserID(user != null ? user.getUserID() : 0);
        feedbackRequest.setFeedbackObjectID(objId);
        feedbackRequest.setFeedbackType(type);
        feedbackRequest.setFeedbackContent(content);
        CWParamsRequest<UserFeedbackCreateRequest> request = new CWParamsRequest<>();
        request.setParam(feedbackRequest);

        // The dialog is shown only after validation passes, so the early returns never leave it
        // open.
        showProgressDialog();
        userInfoService.postUserFeedbackCreate(request, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                Utils.toast(context, "已反馈");
                finish();
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // An error keeps the screen and its text, so the user can submit again.
                Utils.toast(context, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }
}
