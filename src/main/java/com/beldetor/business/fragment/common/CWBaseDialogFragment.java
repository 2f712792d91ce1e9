/*
 * Base for dialog fragments shown as a transparent full-screen window anchored at the bottom, with
 * animated show and dismiss. onCreateView inflates the subclass layout from getContentView and
 * slides it up. onViewCreated creates the progress dialog, then calls initData and bindView in
 * that order. dismiss plays a slide-down animation and closes only when it ends. Helpers look up
 * views in the inflated layout and start activities, optionally with extras or a request code.
 */
package com.beldetor.business.fragment.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;

public abstract class CWBaseDialogFragment extends com.beldetor.library.base.CWBaseDialogFragment {

    protected Activity context;
    protected View view;

    /**
     * True while the dismiss animation runs; further dismiss calls are ignored until it finishes.
     */
    private boolean isAnimation = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity; any other Context makes this cast throw.
        this.context = (Activity) context;
    }



    @Override
    public void onStart() {
        super.onStart();
        //设置宽度为屏宽、位置为底部
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch not consumed by a child view, such as one on the transparent area,
                // dismisses the dialog; subclass layouts must consume taps on their content.
                CWBaseDialogFragment.this.dismiss();
                return true;
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        view = inflater.inflate(getContentView(), container, false);
        AnimationUtils.slideToUp(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // progressDialog is declared in the library base class; it is built here, before initData
        // and bindView, so both can use it.
        progressDialog = Utils.createNotCanceledDialog(context, "加载中...");

        // Data is prepared before bindView so views can be filled from it.
        initData();

        bindView();
    }


    @Override
    public void dismiss() {
        if(isAnimation){
            return ;
        }
        isAnimation = true;
        AnimationUtils.slideToDown(view, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // Calls the library base dismiss only after the animation ends.
                CWBaseDialogFragment.super.dismiss();
            }
        });
    }

    /**
     * Searches only the inflated layout, so it returns null until onCreateView has run.
     */
    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * 封装Intent
     */
    protected void intentActivity(Class cls) {
        intentActivity(cls, -1 , null);
    }

    protected void intentActivity(Class cls, int requestCode) {
        intentActivity(cls, requestCode, null);
    }

    protected void intentActivity(Class cls, Bundle bundle) {
        intentActivity(cls, -1, bundle);
    }

    /**
     * requestCode greater than 0 starts for a result on this fragment, so the result comes back to
     * its onActivityResult. The overloads pass -1, which starts a plain activity; for example
     * intentActivity(cls, bundle) uses startActivity with the bundle as extras.
     */
    protected void intentActivity(Class cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode > 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    protected abstract int getContentView();
    protected abstract void initData();
    protected abstract void bindView();
}
