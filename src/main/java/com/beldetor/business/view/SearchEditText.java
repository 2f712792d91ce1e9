/*
 * Extends EditText with a right-side icon, an Enter-to-search callback and a tap callback for that
 * icon. init installs the icon, taking an existing right compound drawable or falling back to
 * selector_voice, and registers the view as its own focus and key listener. onKey reacts to a
 * released Enter key by hiding the soft keyboard and calling the search listener. onTouchEvent
 * reports taps that land on the icon's horizontal band. A static helper builds a horizontal shake
 * animation.
 */
package com.beldetor.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.beldetor.business.R;

public class SearchEditText extends EditText implements View.OnFocusChangeListener,
		View.OnKeyListener, TextWatcher {

	private static final String TAG = "SearchEditText";
	private Drawable mRightIconDrawable;
	private boolean isLeft = false;
	private boolean pressSearch = false;
	private boolean hasFoucs;
	
	private OnSearchClickListener listener;
	private OnRightImgClickListener rightImgClickListener;

	public SearchEditText(Context context, AttributeSet attrs) {
		// The three-argument constructor already runs init, so init runs a second time here and
		// then picks up the icon installed by the first run.
		this(context, attrs, android.R.attr.editTextStyle);
		init( );
	}

	public SearchEditText(Context context) {
		super(context);
		init( );
	}

	public void setOnSearchClickListener(OnSearchClickListener listener) {
		this.listener = listener;
	}
	
	public void setOnRightImgClickListener(OnRightImgClickListener rightImgClickListener) {
		this.rightImgClickListener = rightImgClickListener;
	}

	public SearchEditText(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init( );
	}

	private void init( ) {
		// Index 2 of getCompoundDrawables is the right drawable, in left, top, right, bottom
		// order.
		mRightIconDrawable = getCompoundDrawables()[2];
		if (mRightIconDrawable == null) {
			mRightIconDrawable = getResources().getDrawable(R.drawable.selector_voice);
		}
		// Bounds must be set to getIntrinsicWidth()
		mRightIconDrawable.setBounds(0, 0, mRightIconDrawable.getIntrinsicWidth(),
				mRightIconDrawable.getIntrinsicHeight());

		setRightIconVisible(true);
		this.setOnFocusChangeListener(this);
		this.setOnKeyListener(this);
	}
	@Override
	protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Set on every key, so it stays true only while the most recent key was Enter;
		// onFocusChange checks it.
		pressSearch = keyCode == KeyEvent.KEYCODE_ENTER;
		if (pressSearch) {//Enter
			// Acting only on ACTION_UP makes one Enter press trigger one search instead of one for
			// each key-down and key-up.
			if (event.getAction() == KeyEvent.ACTION_UP) {
	            if(listener!=null){

	            	InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	                if(imm.isActive()){
	                	imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
	                }
	                listener.onSearchClick(v);
	              }
			}
		}
		// Returning false leaves the key event to the normal EditText handling.
		return false;
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {

                // The band runs from the drawable's left edge to the inner padding edge. With
                // width 300, paddingRight 10 and a 40 px icon with no drawable padding,
                // totalPaddingRight is 50, so only 250 < x < 290 counts.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable && rightImgClickListener != null) {
                    rightImgClickListener.onRightImgClick(this);
                }
            }
        }
        // The superclass always gets the event, so cursor placement and focus still happen when
        // the icon is tapped.
        return super.onTouchEvent(event);
    }


	@Override
	public void onFocusChange(View v, boolean hasFoucs) {
		this.hasFoucs = hasFoucs;
		// isLeft follows focus only while the field is empty and the last key was not Enter.
		if(!pressSearch && TextUtils.isEmpty(this.getText().toString()))
			isLeft = hasFoucs;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	protected void setRightIconVisible(boolean visible) {
		Drawable right = visible ? mRightIconDrawable : null;
		// The other three compound drawables are passed back unchanged so only the right one
		// changes.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}
	
	/**
	 * 设置晃动动画
	 */
	public void setShakeAnimation(){
		// setAnimation starts the shake on the next drawn frame.
		this.setAnimation(shakeAnimation(5));
	}
	
	
	/**
	 * 晃动动画
	 * @param counts 1秒钟晃动多少下
	 */
	public static Animation shakeAnimation(int counts){
	    // The view moves from 0 to 10 px on x. CycleInterpolator(counts) repeats that swing counts
	    // times over the 1000 ms duration, so 5 gives five shakes in one second.
	    Animation translateAnimation=new TranslateAnimation(0, 10, 0, 0);
	    translateAnimation.setInterpolator(new CycleInterpolator(counts));
	    translateAnimation.setDuration(1000);
	    return translateAnimation;
	 }
	
	public interface OnSearchClickListener{
		public void onSearchClick(View view);
	}

	public interface OnRightImgClickListener{
		public void onRightImgClick(View view);
	}

}
