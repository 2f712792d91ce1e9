/*
 * Shows the result of an institution conversion as a dialog whose picture, texts and buttons
 * depend on an action code and an optional error message passed through newInstance. The base
 * dialog class calls getContentView, initData and bindView; initData reads both arguments so
 * initLayout can pick the labels. The two buttons then branch on the same code: code 2 offers
 * calling the service phone or opening the user info screen, code 3 offers logging out and going
 * to the login screen, and other codes only close.
 */
package com.beldetor.business.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.activity.user.CWUserInfoActivity;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.fragment.common.CWBaseDialogFragment;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionUtils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 弹窗
 */
public class CWUserChangeInstitutionResultFragment extends CWBaseDialogFragment implements View.OnClickListener {
	private ImageView ivTitle;
	private TextView tvContent, tvContent2, tvClose, tvOk;

	/**
	 * actionType : 1-操作成功；2-操作失败；3-请登录
	 */
	private int actionType;
	/**
	 * Shown as a second text line only when Utils.stringIsValid accepts it.
	 */
	private String errorMessage;

	/**
	 * 初始化并返回当前实例
	 */
	public static CWUserChangeInstitutionResultFragment newInstance(int actionType, String errorMessage) {
		Bundle bundle = new Bundle();
		bundle.putInt("actionType", actionType);
		bundle.putString("errorMessage", errorMessage);

		CWUserChangeInstitutionResultFragment f = new CWUserChangeInstitutionResultFragment();
		f.setArguments(bundle);
		return f;
	}

	@Override
	protected int getContentView() {
		return R.layout.cw_fragment_user_change_institution_result;
	}

	@Override
	protected void initData() {
		// Missing keys leave actionType at 0 and errorMessage null, which the layout shows as a
		// failure with only a close button.
		Bundle bundle = getArguments();
		if (bundle != null){
			if (bundle.containsKey("actionType")) {
				actionType = bundle.getInt("actionType");
			}
			if (bundle.containsKey("errorMessage")) {
				errorMessage = bundle.getString("errorMessage");
			}
		}
	}

	@Override
	protected void bindView() {
		// view is the root held by CWBaseDialogFragment; it is passed on so initLayout can look up
		// the child views.
		initLayout(view);
	}

	@Override
	public void onClick(View v) {
		if (v == null) return;
		if (v == tvClose) {
			// For code 2 the close button fetches the public config and dials its site phone
			// number; the dialog closes only inside that callback, after the dial attempt, and not
			// when the fetch throws.
			if (actionType == 2) {
				try {
					new CommonInfoHelper(getActivity()).getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {
						@Override
						public void report(ResponseInfo<PublicConfig> responses) {
							try {
								if (responses != null && responses.result != null) {
									new PermissionUtils(getActivity()).callPhone("tel:" + Utils.toString(responses.result.getSiteTel()));
								}
								dismiss();
							} catch (Exception e) {
							}
						}
					});
				} catch (Exception e) {
				}
			} else {
				dismiss();
			}
		} else if (v == tvOk) {
			// For code 3 the user is logged out; on success, after a one-second delay, the login
			// screen opens with TYPE 1, the host activity finishes and the dialog closes. A failed
			// logout only hides the loading dialog.
			if (actionType == 3) {
				showProgressDialog();
				if (UserHelper.logout(getActivity())) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							try {
								startActivity(new Intent(getActivity(), CWLoginActivity.class).putExtra("TYPE", 1));
								getActivity().finish();
								dismiss();
							} catch (Exception e) {
							}
						}
					}, 1000);

				} else {
					dismissProgressDialog();
				}

			} else if (actionType == 2) {
				// Code 2 opens the user info screen; code 1 and any other code only close.
				startActivity(new Intent(getContext(), CWUserInfoActivity.class));
				dismiss();

			} else {
				dismiss();

			}

		}
	}

	private void initLayout(View view) {
		ivTitle = view.findViewById(R.id.ivTitle);
		tvContent = view.findViewById(R.id.tvContent);
		tvContent2 = view.findViewById(R.id.tvContent2);
		tvClose = view.findViewById(R.id.tvClose);
		tvOk = view.findViewById(R.id.tvOk);

		// Only code 1 gets the success picture and text; the close text is chosen for codes 3, 2
		// and the rest, and the second button shows only for codes 3 and 2, because its text is
		// empty otherwise and fails Utils.stringIsValid.
		ivTitle.setImageResource(actionType == 1 ? R.mipmap.user_change_institution_success : R.mipmap.user_change_institution_fail);
		tvContent.setVisibility(View.VISIBLE);
		tvContent.setText(actionType == 1 ? "转换成功" : "转换失败");
		tvContent2.setVisibility(Utils.stringIsValid(errorMessage) ? View.VISIBLE : View.GONE);
		tvContent2.setText(Utils.toString(errorMessage));
		String confirmText = actionType == 3 ? "继续使用" : actionType == 2 ? "联系客服" : "我知道了";
		tvClose.setVisibility(View.VISIBLE);
		tvClose.setText(Utils.toString(confirmText));
		String cancelText = actionType == 3 ? "去登录" : actionType == 2 ? "去处理" : "";
		tvOk.setVisibility(Utils.stringIsValid(cancelText) ? View.VISIBLE : View.GONE);
		tvOk.setText(Utils.toString(cancelText));

		// Making the content container clickable keeps its touches from falling through; onClick
		// ignores it, as it matches neither button.
		view.findViewById(R.id.llContent).setOnClickListener(this);
		tvClose.setOnClickListener(this);
		tvOk.setOnClickListener(this);
	}

}
