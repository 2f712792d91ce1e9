/*
 * Base fragment that inflates its layout only once and calls onDataLoad on its first onResume.
 * Subclasses supply the layout and fill in the view in initView.
 */
package com.beldetor.business.fragment.common;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyViewPager2Fragment extends CWCommontBaseFragment implements View.OnClickListener {
    public static final String TAG = "LazyFragment";
    private boolean isFirstLoad = true;

    View rootView;

    protected abstract void initView(View rootView);

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        // rootView is kept after the first inflate and returned again when the view is rebuilt,
        // but initView still runs on every onCreateView call.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        initView(rootView);
        return rootView;
    }

    public void onDataLoad() {
        Log.i(TAG, "onDataLoad");
    }

    public void onDataLoadStop() {
        Log.i(TAG, "onDataLoadStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // isFirstLoad turns false after the first resume, so later resumes do not load again.
        if (isFirstLoad) {
            onDataLoad();  //首次显示时加载数据
            isFirstLoad = false;
        }
    }
}
