/*
 * Shows one of three introduction layouts, chosen by the type in the fragment arguments, inside a
 * bottom-anchored, full-screen, transparent dialog. The type is stored by newInstance and read in
 * onCreateView, which inflates the matching layout and starts its slide-up. onViewCreated then
 * binds the close icon and the llCustomPrice area. Both the close icon and touches reaching the
 * decor view go through the overridden dismiss, which finishes the slide-down animation before the
 * dialog is actually removed.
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

public class CWAVDetail235IntroFragment extends DialogFragment implements View.OnClickListener{
    private OnClickListener mListener;

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnClickListener {
        void click();
    }

    private View mRootView;
    
    private int type = -1;
    
    public static CWAVDetail235IntroFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        CWAVDetail235IntroFragment instance = new CWAVDetail235IntroFragment();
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
        // Any touch that reaches the decor view without being consumed by a child triggers
        // dismiss; each tap delivers several events, so this can fire more than once per gesture.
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
        
        // The value stored by newInstance decides which layout is inflated below, for example
        // newInstance(2) inflates the frame layout.
        type = getArguments().getInt("type");
        
        // 1: exterior, 2: frame, 3: interior
        switch (type){
            case 1 :
                mRootView = inflater.inflate(R.layout.cw_fragment_av_235_wg_intro, container, false);
                break;
            case 2 :
                mRootView = inflater.inflate(R.layout.cw_fragment_av_235_gj_intro, container, false);
                break;
            case 3 :
                mRootView = inflater.inflate(R.layout.cw_fragment_av_235_ns_intro, container, false);
                break;
            default :
                mRootView = inflater.inflate(0, container, false);
                break;
        }
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        bindLayout(view);

        // llCustomPrice is matched by no branch in onClick, so this listener only makes that area
        // consume taps, which keeps them from reaching the decor view and closing the dialog.
        llCustomPrice.setOnClickListener(this);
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
        // The guard makes dismiss idempotent while the exit animation runs, so only the first of
        // several touch events starts the slide-down.
        if(isAnimation) return;

        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // The actual DialogFragment dismissal waits for the animation callback; the flag
                // is reset just before it so the instance can be dismissed again if it is shown
                // later.
                CWAVDetail235IntroFragment.super.dismiss();
            }
        });
    }

    private LinearLayout llCustomPrice; 
    private ImageView ivClose;
    private boolean isAnimation = false;
    private void bindLayout(View view) {

        // Each of the three layouts is looked up by the same ids here, because bindLayout runs
        // whichever one onCreateView inflated.
        llCustomPrice = (LinearLayout)view.findViewById(R.id.llCustomPrice);
        ivClose = (ImageView)view.findViewById(R.id.ivClose);

    }

}
