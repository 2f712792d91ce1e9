/*
 * Two-tab screen: a top-up detail fragment and a consumption fragment in a ViewPager, with two
 * title radio buttons as tab selectors. A swipe reaches onPageSelected and a tap reaches onClick;
 * both end in changeFragment. changeFragment moves the pager, marks the shown fragment open and
 * checks the matching radio button. Both fragments are created with an "isOpen" argument of true.
 */
package com.beldetor.business.activity.treasure;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWBaseActivity;
import com.beldetor.business.fragment.CWConsumptionFragment;
import com.beldetor.business.fragment.CWTopUpDetailFragment;
import com.beldetor.library.adapter.HomeFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细
 */
public class CWIntegralDetailActivity extends CWBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * The order of this list sets the page indices, page 0 top-up and page 1 consumption, which
     * onClick relies on.
     */
    private List<Fragment> list = new ArrayList<>();
    private HomeFragmentAdapter homeFragmentAdapter;
    private CWTopUpDetailFragment cwTopUpDetailFragment;
    private CWConsumptionFragment cwConsumptionFragment;

    private ViewPager viewpager;

    private ImageView ivTitleBack, ivTitleRight;
    private RadioButton rbTitle;
    private RadioButton rbTitleRight;

    private void initLayout() {
        rbTitle = (RadioButton) findViewById(R.id.rbTitle);
        rbTitleRight = (RadioButton) findViewById(R.id.rbTitleRight);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        ivTitleRight = (ImageView) findViewById(R.id.ivTitleRight);

        ivTitleRight.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_integral_detail);
        initLayout();

        cwTopUpDetailFragment = new CWTopUpDetailFragment();
        Bundle bundle = new Bundle();
        // Each fragment gets its own Bundle, so changing one fragment's arguments does not affect
        // the other.
        bundle.putBoolean("isOpen", true);
        cwTopUpDetailFragment.setArguments(bundle);
        list.add(cwTopUpDetailFragment);

        cwConsumptionFragment = new CWConsumptionFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("isOpen", true);
        cwConsumptionFragment.setArguments(bundle1);
        list.add(cwConsumptionFragment);

        homeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), list);
        viewpager.setAdapter(homeFragmentAdapter);
        viewpager.setOnPageChangeListener(this);

        rbTitle.setOnClickListener(this);
        rbTitleRight.setOnClickListener(this);
        ivTitleBack.setOnClickListener(this);

        // Selecting page 0 at startup checks the left radio button; the pager is already on 0, so
        // no page event fires.
        changeFragment(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Fragment fragment = homeFragmentAdapter.getItem(position);
        if (fragment instanceof CWTopUpDetailFragment) {
            ((CWTopUpDetailFragment) homeFragmentAdapter.getItem(position)).setIsOpen(true);
        } else if (fragment instanceof CWConsumptionFragment) {
            ((CWConsumptionFragment) homeFragmentAdapter.getItem(position)).setIsOpen(true);
        }
        // Keeps the title radio buttons in step with swipes, not just with taps.
        changeFragment(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rbTitle) {
            changeFragment(0);
        } else if (view.getId() == R.id.rbTitleRight) {
            changeFragment(1);
        }else if (view.getId() == R.id.ivTitleBack) {
            onBackPressed();
        }
    }

    /**
     * 切换fragment
     *
     * @param position 选中哪个fragment的id
     */
    private void changeFragment(int position) {
        // When the target differs from the current page, this fires onPageSelected, which calls
        // changeFragment again. That second setCurrentItem targets the page already shown, so no
        // further event fires and the recursion stops after one round.
        viewpager.setCurrentItem(position, true);
        Fragment fragment = homeFragmentAdapter.getItem(position);
        if (fragment instanceof CWTopUpDetailFragment) {
            ((CWTopUpDetailFragment) homeFragmentAdapter.getItem(position)).setIsOpen(true);
            // Checking the button that matches the shown fragment keeps the title highlight in
            // step with the page.
            rbTitle.setChecked(true);
        } else if (fragment instanceof CWConsumptionFragment) {
            ((CWConsumptionFragment) homeFragmentAdapter.getItem(position)).setIsOpen(true);
            rbTitleRight.setChecked(true);
        }
    }
}
