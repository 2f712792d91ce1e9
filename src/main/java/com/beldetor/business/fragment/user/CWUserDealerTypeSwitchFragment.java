/*
 * Shows a bottom-anchored, full-screen dialog in which the user picks one of two dealer
 * certification types. A pick reports a type code to the listener set with setListener and closes
 * through the animated dismiss, while a touch outside the content area closes it without a pick.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.library.util.AnimationUtils;

/**
 * 经销商认证 - 选择用户类型
 */
public class CWUserDealerTypeSwitchFragment extends DialogFragment implements View.OnClickListener {
	private View mRootView;
	private boolean isAnimation = false;

	private TextView tvAuthPerson, tvAuthBusiness;

	private OnClickListener mListener;

	/**
	 * type is 1 from tvAuthPerson and 2 from tvAuthBusiness.
	 */
	public interface OnClickListener {
		void click(int type);
	}

	/**
	 * 初始化并返回当前实例
	 */
	public static CWUserDealerTypeSwitchFragment newInstance() {
		// Takes no arguments, so nothing is read back in onCreateView or onViewCreated.
		return new CWUserDealerTypeSwitchFragment();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The window is stretched over the whole screen with a transparent background; any touch
		// not consumed by a child closes the dialog.
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		mRootView = inflater.inflate(R.layout.cw_fragment_user_dealer_type_switch, container, false);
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
	public void onClick(View v) {
		int id = v.getId();
		// The listener receives the code before the close animation; with no listener the dialog
		// only closes.
		if (id == R.id.tvAuthPerson) {
			if (mListener != null) {
				mListener.click(1);
			}
			dismiss();

		} else if (id == R.id.tvAuthBusiness) {
			if (mListener != null) {
				mListener.click(2);
			}
			dismiss();

		}
	}

	@Override
	public void dismiss() {
		// Repeated calls during the slide-down are ignored, and the real dismissal happens once in
		// the animation callback.
		if (isAnimation)
			return;
		isAnimation = true;
		AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {

			@Override
			public void onFinish() {
				isAnimation = false;
				// Refers to DialogFragment.dismiss explicitly to avoid re-entering this override.
				CWUserDealerTypeSwitchFragment.super.dismiss();
			}
		});
	}

	private void initLayout(View view) {
		tvAuthPerson = view.findViewById(R.id.tvAuthPerson);
		tvAuthBusiness = view.findViewById(R.id.tvAuthBusiness);

		// The clickable container keeps its touches from reaching the decor view's closing
		// listener; onClick ignores its id.
		view.findViewById(R.id.llContent).setOnClickListener(this);
		tvAuthPerson.setOnClickListener(this);
		tvAuthBusiness.setOnClickListener(this);
	}

	public void setListener(OnClickListener mListener) {
		this.mListener = mListener;
	}
}
