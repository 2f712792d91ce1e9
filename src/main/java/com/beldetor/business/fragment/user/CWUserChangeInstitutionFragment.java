/*
 * Shows a bottom-anchored, full-screen dialog with an institution notice built from a
 * CWInstitutionTipsType passed through the arguments, offering a continue button and a convert
 * button. Setup runs from newInstance through onCreateView, which reads the argument and slides
 * the layout up, to onViewCreated, which fills the texts. The convert button calls the user-info
 * service, refreshes user info on success and reports an action code to the listener set with
 * setListener. The close paths in this code go through the overridden dismiss, which plays a
 * slide-down animation before the real dismissal.
 */
package com.beldetor.business.fragment.user;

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
import com.beldetor.business.entity.common.CWInstitutionTipsType;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 机构公告信息弹窗
 */
public class CWUserChangeInstitutionFragment extends DialogFragment implements View.OnClickListener {
	private View mRootView;
	private OnClickListener mListener;
	/**
	 * True while the slide-down animation runs; dismiss returns early while it is set, so repeated
	 * touches or callbacks start only one animation and one real dismissal.
	 */
	private boolean isAnimation = false;

	private TextView tvTitle, tvContent,tvContent2, tvClose, tvOk;
	private LinearLayout llBottom;

	private LoadingDialog progressDialog;

	/**
	 * Notice read from the arguments in onCreateView; stays null when no argument was given, and
	 * initLayout then shows empty texts.
	 */
	private CWInstitutionTipsType dataDetail;

	/**
	 * Action codes passed to click: 0 when the user chooses to continue, 1 after a successful
	 * conversion, 3 on error code -101 and 2 on any other service error; message carries the error
	 * text for 2 and 3 and is null otherwise.
	 */
	public interface OnClickListener {
		void click(int actionType, String message);
	}

	/**
	 * 初始化并返回当前实例
	 */
	public static CWUserChangeInstitutionFragment newInstance(CWInstitutionTipsType detail) {
		Bundle bundle = new Bundle();
		// The notice goes into the arguments bundle, so its type must be Serializable, and it is
		// read back in onCreateView.
		bundle.putSerializable("dataDetail", detail);

		CWUserChangeInstitutionFragment f = new CWUserChangeInstitutionFragment();
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Gravity BOTTOM with MATCH_PARENT on both sides plus a transparent background makes the
		// window cover the screen while the inflated layout decides what is drawn.
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Any touch that no child view consumes reaches the decor view and closes the dialog; the
		// content area is made clickable in initLayout so touches on it stay there.
		window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});
	}

	/**
	 * 创建布局
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title feature must be dropped before the dialog's content is set, which is why this
		// runs here rather than in onStart.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle bundle = getArguments();
		if (bundle != null){
			if (bundle.containsKey("dataDetail")) {
				dataDetail = (CWInstitutionTipsType) bundle.getSerializable("dataDetail");
			}
		}
		mRootView = inflater.inflate(R.layout.cw_fragment_user_change_institution, container, false);
		// The entry animation starts as soon as the view is inflated; dismiss plays the matching
		// slide-down on the same view.
		AnimationUtils.slideToUp(mRootView);
		return mRootView;
	}

	/**
	 * 初始化数据
	 */
	public void onViewCreated(View view, @Nullable Bundle bundle) {
		super.onViewCreated(view, bundle);
		initLayout(view);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Continue reports code 0 and closes at once; convert keeps the dialog open until the
		// service call and the user refresh finish.
		if (id == R.id.tvClose) {
			if (mListener != null) {
				mListener.click(0, null);
			}
			dismiss();

		} else if (id == R.id.tvOk) {
			commit();

		}
	}

	@Override
	public void dismiss() {
		if (isAnimation)
			return;
		isAnimation = true;
		AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {

			@Override
			public void onFinish() {
				isAnimation = false;
				// Calls DialogFragment.dismiss directly, since calling dismiss here would re-enter
				// this override and be blocked by the flag.
				CWUserChangeInstitutionFragment.super.dismiss();
			}
		});
	}

	private void initLayout(View view) {
		tvTitle = view.findViewById(R.id.tvTitle);
		tvContent = view.findViewById(R.id.tvContent);
		tvContent2 = view.findViewById(R.id.tvContent2);

		llBottom = view.findViewById(R.id.llBottom);
		tvClose = view.findViewById(R.id.tvClose);
		tvOk = view.findViewById(R.id.tvOk);


		llBottom.setVisibility(View.VISIBLE);
		tvTitle.setText("机构公告");

		// With a null notice the main text is empty and the secondary line is hidden; that line
		// shows only when getSubTipsMsg passes Utils.stringIsValid.
		tvContent.setText(dataDetail != null ? Utils.toString(dataDetail.getTipsMsg()) : "");
		tvContent2.setVisibility((dataDetail != null && Utils.stringIsValid(dataDetail.getSubTipsMsg())) ? View.VISIBLE : View.GONE);
		tvContent2.setText((dataDetail != null) ? Utils.toString(dataDetail.getSubTipsMsg()) : "");
		tvClose.setText("继续使用");
		tvOk.setText("转为车赢会员");

		// The click listener makes the content container clickable so it consumes touches; onClick
		// matches neither button id for it and does nothing.
		view.findViewById(R.id.llContent).setOnClickListener(this);
		tvClose.setOnClickListener(this);
		tvOk.setOnClickListener(this);
	}

	/**
	 * 点击确定提交
	 */
	private void commit() {
		// The loading dialog stays up until one of the callbacks below reports to the listener and
		// closes both dialogs.
		showProgressDialog();
		ServiceUtils.getService(getActivity(), CWUserInfoService.class)
				.closeInstitutionUntieDealer(new BussinessCallBack<Integer>() {
					@Override
					public void onBussinessException(int errorCode, String errorMessage) {
						if (mListener != null) {
							// The listener is told the code before the loading dialog and this
							// dialog are closed.
							if (errorCode == -101) {
								mListener.click(3, errorMessage);
							} else {
								mListener.click(2, errorMessage);
							}
						}
						dismissProgressDialog();
						dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<Integer> responseInfo) {
						// On success the user info is refreshed first, and only when that refresh
						// calls back is action 1 reported and the dialog closed.
						new CWGetUserInfoDealer(getActivity(), new CWGetUserInfoDealer.Callback() {
							@Override
							public void callback() {
								if (mListener != null) {
									mListener.click(1, null);
								}
								dismissProgressDialog();
								dismiss();
							}
						}).updateUserInfo();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	/**
	 * 显示loading
	 */
	protected void showProgressDialog() {
		showProgressDialog(null);
	}

	/**
	 * 显示loading
	 */
	protected void showProgressDialog(String msg) {
		try {
			// The loading dialog is created once with a default text and reused; a valid msg
			// replaces that text, and it is shown only while the host activity is alive and it is
			// not already showing. Exceptions are swallowed.
			if (progressDialog == null)
				progressDialog = Utils.createProgressDialog(getActivity(), "加载中...");
			if (Utils.stringIsValid(msg))
				progressDialog.setMessage(msg);
			if (getActivity() != null && !getActivity().isFinishing()&&!getActivity().isDestroyed() && progressDialog != null && !progressDialog.isShowing())
				progressDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * 关闭loading
	 */
	protected void dismissProgressDialog() {
		try {
			// It is hidden only while the host activity is not destroyed. Otherwise it is left as is.
			if (getActivity() != null && !getActivity().isDestroyed() && progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Exception e) {
		}
	}

	/**
	 * Must be set before a button is pressed for the codes to be delivered; with no listener the
	 * dialog still performs the call and closes.
	 */
	public void setListener(OnClickListener mListener) {
		this.mListener = mListener;
	}
}
