/*
 * Shows a bottom-anchored, full-screen dialog with a transparent background that lists fixed
 * A-to-E grade descriptions for exterior and interior condition. newInstance stores the type in
 * the arguments, onCreateView inflates the layout and starts its slide-up, onViewCreated binds
 * views and fills in texts, and onStart sizes the window. The close icon and touches that reach
 * the window's decor view both go through the overridden dismiss. That dismiss plays the
 * slide-down once and only then removes the dialog.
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.library.util.AnimationUtils;

public class CWAVDetail134FullIntroFragment extends DialogFragment implements View.OnClickListener{
    private OnClickListener mListener;

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnClickListener {
        void click();
    }

    private View mRootView;
    
    private int type = -1;
    
    /**
     * Keeping type in the arguments Bundle rather than only in a field lets it survive fragment
     * recreation, and onCreateView reads it back from getArguments().
     */
    public static CWAVDetail134FullIntroFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        CWAVDetail134FullIntroFragment instance = new CWAVDetail134FullIntroFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is set up in onStart because the dialog and its window exist by then. Filling
        // the screen with a transparent background leaves the inflated layout to decide what is
        // visible, while every part of the screen can still receive touches.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Any touch that no child view consumes lands here and starts a dismiss. One tap delivers
        // several events, such as down and then up, so dismiss may be called repeatedly, and the
        // isAnimation guard absorbs the extra calls.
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
        // This has to be requested before the content is attached to the dialog, or the title
        // feature can no longer be changed.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        type = getArguments().getInt("type");
        
        mRootView = inflater.inflate(R.layout.cw_fragment_av_134_full_intro, container, false);
        // The entry animation is started on the freshly inflated root before it is returned, so
        // the panel first appears by sliding up.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        bindLayout(view);

        // onClick ignores llContent, so this listener only makes the content consume taps; those
        // taps then never reach the decor view's dismiss-on-touch listener.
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
        // While the exit animation is running, later calls return at once, so overlapping touches
        // trigger only one slide-down.
        if(isAnimation) return;

        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // The DialogFragment is really dismissed only after the animation ends. The flag
                // is cleared first, so a dialog shown again from this instance can still be
                // dismissed.
                CWAVDetail134FullIntroFragment.super.dismiss();
            }
        });
    }

    private LinearLayout llContent; 
    private ImageView ivClose;
    private boolean isAnimation = false;
    /**
     * view is the same object as mRootView, because onCreateView returns mRootView, so lookups
     * through either one search the same tree.
     */
    private void bindLayout(View view) {

        llContent = (LinearLayout)view.findViewById(R.id.llContent);
        ivClose = (ImageView)view.findViewById(R.id.ivClose);

        LinearLayout llStarWG = (LinearLayout)mRootView.findViewById(R.id.llStarWG);
        TextView tvStarWGTitle = (TextView)mRootView.findViewById(R.id.tvStarWGTitle);
        TextView tvStarWGLevelA = (TextView)mRootView.findViewById(R.id.tvStarWGLevelA);
        TextView tvStarWGLevelB = (TextView)mRootView.findViewById(R.id.tvStarWGLevelB);
        TextView tvStarWGLevelC = (TextView)mRootView.findViewById(R.id.tvStarWGLevelC);
        TextView tvStarWGLevelD = (TextView)mRootView.findViewById(R.id.tvStarWGLevelD);
        TextView tvStarWGLevelE = (TextView)mRootView.findViewById(R.id.tvStarWGLevelE);
        
        LinearLayout llStarNS = (LinearLayout)mRootView.findViewById(R.id.llStarNS);
        TextView tvStarNSTitle = (TextView)mRootView.findViewById(R.id.tvStarNSTitle);
        TextView tvStarNSLevelA = (TextView)mRootView.findViewById(R.id.tvStarNSLevelA);
        TextView tvStarNSLevelB = (TextView)mRootView.findViewById(R.id.tvStarNSLevelB);
        TextView tvStarNSLevelC = (TextView)mRootView.findViewById(R.id.tvStarNSLevelC);
        TextView tvStarNSLevelD = (TextView)mRootView.findViewById(R.id.tvStarNSLevelD);
        TextView tvStarNSLevelE = (TextView)mRootView.findViewById(R.id.tvStarNSLevelE);
        
        
        // The exterior grade texts are the same in every configuration.
        tvStarWGLevelA.setText("没有明显的伤痕");
        tvStarWGLevelB.setText("有些小伤痕，但状态良好");
        tvStarWGLevelC.setText("多少有些划痕，作为二手车比较标准");
        tvStarWGLevelD.setText("有比较明显的伤痕");
        tvStarWGLevelE.setText("全车都有伤痕和凹陷");

        // The interior grades have two fixed text sets: the first is used when the
        // CustomizedConfigHelp check returns true, the second otherwise.
        if(CustomizedConfigHelp.isChangJiuCustomization(getContext())){
            tvStarNSLevelA.setText("干净整洁，有使用痕迹");
            tvStarNSLevelB.setText("正常使用磨损");
            tvStarNSLevelC.setText("内饰有损伤（划伤，破裂，部件缺失）");
            tvStarNSLevelD.setText("总成缺失，有水渍痕迹或者存水");
            tvStarNSLevelE.setText("内饰严重改装，泡水痕迹，火烧痕迹");
        }else{
            tvStarNSLevelA.setText("无划痕或擦伤，新车状态");
            tvStarNSLevelB.setText("有划痕但不显眼，状态良好");
            tvStarNSLevelC.setText("多少有些划痕，可以向不介意的客户推荐");
            tvStarNSLevelD.setText("有划痕和擦伤，需要装修");
            tvStarNSLevelE.setText("有些零部件需要更换");
        }

    }
}
