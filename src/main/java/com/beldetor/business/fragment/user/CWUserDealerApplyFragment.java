/*
 * Shows a bottom-anchored, full-screen confirmation dialog listing a dealer applicant's name and
 * ID number from a DealerCertificationApplySubmitRequest argument, plus the mobile number of the
 * current account. Back and next report to the listener set with setListener, next handing over
 * the same request object, and both then close through the animated dismiss. A touch outside the
 * content area closes the dialog without calling the listener.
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
import com.beldetor.business.dto.user.DealerCertificationApplySubmitRequest;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;

/**
 * 经销商认证
 */
public class CWUserDealerApplyFragment extends DialogFragment implements View.OnClickListener {
	private View mRootView;
	private boolean isAnimation = false;

	private TextView tvName, tvIDNumber, tvPhone, tvBack, tvNext;

	/**
	 * Request read from the arguments in onViewCreated; null when absent, which leaves name and ID
	 * empty and makes toNext receive null.
	 */
	private DealerCertificationApplySubmitRequest data;

	private OnClickListener mListener;

	/**
	 * Each callback is followed by the animated close; neither is called when the dialog is closed
	 * by an outside touch.
	 */
	public interface OnClickListener {
		void goBack();

		void toNext(DealerCertificationApplySubmitRequest data);
	}

	/**
	 * 初始化并返回当前实例
	 */
	public static CWUserDealerApplyFragment newInstance(DealerCertificationApplySubmitRequest data) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("data",data);

		CWUserDealerApplyFragment f = new CWUserDealerApplyFragment();
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The window is stretched over the whole screen with a transparent background, and any
		// touch not consumed by a child closes the dialog.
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
		// The title feature must be dropped before content is set; the entry slide-up starts right
		// after inflation.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		mRootView = inflater.inflate(R.layout.cw_fragment_user_dealer_apply, container, false);
		AnimationUtils.slideToUp(mRootView);
		return mRootView;
	}

	/**
	 * 初始化数据
	 */
	public void onViewCreated(View view, @Nullable Bundle bundle) {
		super.onViewCreated(view, bundle);

		// The argument is read before initLayout because the layout fills its texts from data.
		Bundle arguments = getArguments();
		if (arguments != null) {
			if (arguments.containsKey("data")) {
				data = (DealerCertificationApplySubmitRequest) arguments.getSerializable("data");
			}
		}

		initLayout(view);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The listener is called before the close animation starts, so it runs while the dialog is
		// still visible.
		if (id == R.id.tvBack) {
			if (mListener != null) {
				mListener.goBack();
			}
			dismiss();

		} else if (id == R.id.tvNext) {
			if (mListener != null) {
				mListener.toNext(data);
			}
			dismiss();

		}
	}

	@Override
	public void dismiss() {
		// A second call during the slide-down is ignored; the real DialogFragment.dismiss runs
		// once, when the animation finishes.
		if (isAnimation)
			return;
		isAnimation = true;
		AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {

			@Override
			public void onFinish() {
				isAnimation = false;
				CWUserDealerApplyFragment.super.dismiss();
			}
		});
	}

	private void initLayout(View view) {
		tvName = view.findViewById(R.id.tvName);
		tvIDNumber = view.findViewById(R.id.tvIDNumber);
		tvPhone = view.findViewById(R.id.tvPhone);
		tvBack = view.findViewById(R.id.tvBack);
		tvNext = view.findViewById(R.id.tvNext);

		// The phone comes from the stored current account rather than the request; a null account
		// leaves it empty.
		CWAccount currUser = UserUtils.getCurrUser(getContext());

		tvName.setText(data != null ? Utils.toString(data.getUserTrueName()) : "");
		tvIDNumber.setText(data != null ? Utils.toString(data.getIdNum()) : "");
		tvPhone.setText(currUser != null ? Utils.toString(currUser.getMobile()) : "");

		// The clickable container absorbs its own touches so they do not reach the decor view's
		// closing listener; onClick ignores its id.
		view.findViewById(R.id.llContent).setOnClickListener(this);
		tvBack.setOnClickListener(this);
		tvNext.setOnClickListener(this);
	}

	public void setListener(OnClickListener mListener) {
		this.mListener = mListener;
	}
}
