/*
 * Shows one static full-screen introduction layout in a bottom-anchored, transparent dialog that
 * slides up when created and slides down before it closes. The fragment is created through
 * newInstance, sized in onStart, and gets its views in onViewCreated. Closing from the close icon
 * or from a touch on the decor view runs through the overridden dismiss. The real removal waits
 * for the animation's completion callback.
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

import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.library.util.AnimationUtils;

public class CWAVDetail235FullIntroFragment extends DialogFragment implements View.OnClickListener{
    private OnClickListener mListener;

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnClickListener {
        void click();
    }

    private View mRootView;
    
    private int type = -1;
    
    public static CWAVDetail235FullIntroFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        CWAVDetail235FullIntroFragment instance = new CWAVDetail235FullIntroFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches that no child consumes reach the decor view and close the dialog; since each tap
        // sends several events, repeated dismiss calls are expected here.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        type = getArguments().getInt("type");

        mRootView = inflater.inflate(R.layout.cw_fragment_av_235_full_intro, container, false);
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindLayout(view);

        // Clicks on llContent do nothing in onClick, but this listener still makes the content
        // consume taps, so tapping the panel does not close it.
        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        
    }

    @Override
    public void onClick(View view) {
            if (view.getId() == R.id.ivClose) {
                    dismiss();
            }
    }

    @Override
    public void dismiss() {
        // Returning early while the slide-down is running keeps multiple touch events from
        // starting overlapping exit animations.
        if(isAnimation) return;

        isAnimation = true;
        AnimationUtils.slideToDown( mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // super.dismiss is deferred to the animation callback so the view stays on screen
                // until it has fully slid out; clearing the flag first lets a later dismiss on
                // this instance run again.
                CWAVDetail235FullIntroFragment.super.dismiss();
            }
        });
    }

    private LinearLayout llContent; 
    private ImageView ivClose;
    private boolean isAnimation = false;
    
    private void bindLayout(View view) {

        // The view passed in is the root returned by onCreateView.
        llContent = (LinearLayout)view.findViewById(R.id.llContent);
        ivClose = (ImageView)view.findViewById(R.id.ivClose);

    }
}
