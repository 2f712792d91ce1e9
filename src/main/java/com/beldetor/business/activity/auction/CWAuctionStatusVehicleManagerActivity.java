/*
 * Shows auction vehicles grouped by trade status: four tabs, each backed by a CWAVStatus2Fragment
 * inside a ViewPager, under a header with a back button and a search box. initData reads the
 * starting tab index from the Intent. bindView then builds the header and the tabs. The header
 * commits its text into searchKey, which getSearchKey exposes, and then calls search(). search()
 * and refresh() each forward to the fragment on the current page. Tab selection and page changes
 * keep each other in step, and changeTab restyles tabs. onActivityResult either signs a contract,
 * returns to the main screen, or refreshes the current page.
 */
package com.beldetor.business.activity.auction;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.fragment.auction.CWAVStatus2Fragment;
import com.beldetor.business.util.CWVehicleListener;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.library.adapter.StateFragmentAdapter;
import com.beldetor.library.util.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CWAuctionStatusVehicleManagerActivity extends CWCommonBaseActivity {
    private ImageView ivTitleBack;
    private EditText etSearch;
    private ImageView ivClearSearch;

    //车辆状态
    private String tabFirstTitle = "全部订单";
    private String tabSecondTitle = "交易中";
    private String tabThirdTitle = "交易完成";
    private String tabFourthTitle = "交易取消";
    /**
     * Kept parallel with tabFragmentList: the title at index i belongs to the fragment at index i,
     * because initTabLayout fills both lists in the same order.
     */
    private List<String> tabTitleList = new ArrayList<>();//tab list
    private List<Fragment> tabFragmentList = new ArrayList<>();//fragment list
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Clamped in initTabLayout, so any out-of-range value falls back to the first tab.
     */
    private int position;//指定打开第几个tab(不传默认0，即第一个)

    /**
     * Starts empty and changes only through the clear button, a click on the field, or the
     * keyboard search action. Typing alone does not update it.
     */
    private String searchKey = "";

    public String getSearchKey() {
        return searchKey;
    }

    @Override
    protected void onInsetsChanged(View target, Insets insets) {
        // The top inset is dropped here, while the left, right and bottom insets become padding.
        target.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_status_car_manager;
    }

    @Override
    protected void initData() {
        updateStatusBarPadding(findViewById(R.id.vRootBox));
        updateNavigationBar(ContextCompat.getColor(this.context, R.color.bg2_color), true);

        // Without this extra, position keeps its default of 0.
        if (getIntent().hasExtra("position")) {
            position = getIntent().getIntExtra("position", 0);
        }
    }

    @Override
    protected void bindView() {
        // Falls back to 0 when no account is present.
        userId = account != null ? account.getUserID() : 0;

        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any exception from the branches below is printed and swallowed.
        try {
            switch (requestCode) {
                // 在线签署合同
                case 237:
                    if (resultCode == RESULT_OK) {
                        // The auction item and deal IDs come from static fields on
                        // CWVehicleListener, not from the result Intent.
                        GoProtocolProcessUtils.signContract(this, CWVehicleListener.clickAuctionItemID, CWVehicleListener.clickDealConfirmID);
                    }
                    break;
                default:
                    // Any other request code: on success, reopen the main activity with currentId
                    // 3 and close this one; otherwise reload the current page.
                    if (resultCode == RESULT_OK) {
                        startActivity(new Intent(context, CWMainActivity.class).putExtra("currentId", 3));
                        finish();
                    } else {
                        refresh();
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        initHeaderBox();
        initTabLayout();
    }

    private void initHeaderBox() {
        ivTitleBack = findViewById(R.id.ivTitleBack);
        ivClearSearch = findViewById(R.id.ivClearSearch);
        etSearch = findViewById(R.id.etSearch);

        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        etSearch.setHint("搜索品牌车系");
        // With searchKey still at its initial empty value this is skipped. When a key exists, the
        // text is restored and the cursor is moved to its end.
        if (Utils.toString(searchKey).length() > 0) {
            etSearch.setText(searchKey);
            etSearch.setSelection(etSearch.getText().length());
        }
        // INVISIBLE, not GONE, so the clear icon keeps its space in the layout.
        ivClearSearch.setVisibility(etSearch.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        ivClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivClearSearch.setVisibility(View.INVISIBLE);
                // Clears both the key and the field, then runs search() with the empty key.
                searchKey = "";
                etSearch.setText(searchKey);
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                Utils.hideSoftKeyboard(etSearch, context);
                search();
            }
        });
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the field also commits its current text as the key and searches.
                searchKey = etSearch.getText().toString();
                ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                search();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only toggles the clear icon. searchKey stays unchanged until a click or the
                // search action.
                ivClearSearch.setVisibility(Utils.stringIsValid(etSearch.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
            }
        });
        //设置键盘弹出中间的搜索按钮
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only the search action. Other actions return false so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideSoftKeyboard(etSearch, context);

                    searchKey = etSearch.getText().toString();
                    ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化Tab
     */
    private void initTabLayout() {
        // Clearing both lists first means a repeat call rebuilds the tabs instead of duplicating
        // them.
        tabTitleList.clear();
        tabFragmentList.clear();

        tabTitleList.add(tabFirstTitle);
        // The second argument is 1 for every tab. The third differs per tab: 0, 11, 12 and 13.
        tabFragmentList.add(CWAVStatus2Fragment.newInstance(tabFirstTitle, 1, 0));

        tabTitleList.add(tabSecondTitle);
        tabFragmentList.add(CWAVStatus2Fragment.newInstance(tabSecondTitle, 1, 11));

        tabTitleList.add(tabThirdTitle);
        tabFragmentList.add(CWAVStatus2Fragment.newInstance(tabThirdTitle, 1, 12));

        tabTitleList.add(tabFourthTitle);
        tabFragmentList.add(CWAVStatus2Fragment.newInstance(tabFourthTitle, 1, 13));

        tabLayout.setVisibility(View.VISIBLE);
        // Each tab gets a custom view from the item layout, and its indicator starts hidden.
        tabLayout.removeAllTabs();
        for (String str : tabTitleList) {
            TabLayout.Tab tab = tabLayout.newTab();
            View view = View.inflate(context, R.layout.layout_status_header_tab_item_text, null);
            TextView tvTabTitle = (TextView) view.findViewById(R.id.textView);
            ImageView ivIndicator = (ImageView) view.findViewById(R.id.imageView);
            tvTabTitle.setText(Utils.toString(str));
            ivIndicator.setImageResource(R.mipmap.tab_indicator_orange);
            ivIndicator.setVisibility(View.INVISIBLE);
            tab.setCustomView(view);

            tabLayout.addTab(tab);

            // Every tab starts with the unselected style. The selected style is applied after the
            // listeners are attached.
            changeTab(tab, false);
        }

        viewPager.removeAllViews();
        viewPager.clearOnPageChangeListeners();
        viewPager.setAdapter(new StateFragmentAdapter(getSupportFragmentManager(), tabFragmentList));
        // A page change selects the matching tab, and a tab selection moves the pager and restyles
        // the tab. The bounds checks keep each index within both counts.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    if (tabLayout != null && position < tabLayout.getTabCount()) {
                        tabLayout.getTabAt(position).select();
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    if (viewPager != null && viewPager.getAdapter() != null && tab != null
                            && tab.getPosition() < viewPager.getAdapter().getCount()) {
                        viewPager.setCurrentItem(tab.getPosition());
                        changeTab(tab, true);
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The previously selected tab falls back to the unselected style.
                changeTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        try {
            // For example, 2 stays 2, while 5 or -1 becomes 0.
            position = position >= 0 && position < tabTitleList.size() ? position : 0;
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            // The listeners were attached after the tabs were added, so the start tab is styled
            // here. For position 0 the pager is already on page 0, so no page change fires, and
            // this call is the only styling it gets. For position 2, setCurrentItem fires
            // onPageSelected, which selects tab 2.
            changeTab(tab, true);

            viewPager.setCurrentItem(position, true);
        } catch (Exception ex) {
        }
    }

    /**
     * Selected tabs get 16sp bold text in the primary color and a visible indicator. Unselected
     * tabs get 14sp regular text in the auxiliary color and a hidden indicator. Failures such as a
     * missing custom view are ignored.
     */
    private void changeTab(TabLayout.Tab tab, boolean selected) {
        try {
            View view = tab.getCustomView();
            TextView tvTabTitle = (TextView) view.findViewById(R.id.textView);
            ImageView ivIndicator = (ImageView) view.findViewById(R.id.imageView);
            if (selected) {
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvTabTitle.getPaint().setFakeBoldText(true);
                tvTabTitle.setTextColor(ContextCompat.getColor(context, R.color.pri_color));
            } else {
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvTabTitle.getPaint().setFakeBoldText(false);
                tvTabTitle.setTextColor(ContextCompat.getColor(this.context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
            }
            ivIndicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception ex) {
        }
    }

    /**
     * 查询
     */
    private void search() {
        // instantiateItem is used to fetch the fragment on the current page. The cast relies on
        // initTabLayout filling every page with a CWAVStatus2Fragment. Unlike refresh(), no
        // exception is caught here.
        if (viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() < viewPager.getAdapter().getCount()) {
            CWAVStatus2Fragment fragment = (CWAVStatus2Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
            fragment.search();
        }
    }

    /**
     * 刷新交易中
     */
    public void updateTabTitle(String confirmCount) {
        try {
            // Acts only while exactly four tabs exist. Index 1 is the 交易中 tab: with confirmCount
            // "3" the title becomes 交易中(3).
            if (tabLayout != null && tabLayout.getTabCount() == 4) {
                TextView tvTabTitle = (TextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.textView);
                tvTabTitle.setText(String.format("%s(%s)", tabSecondTitle, Utils.toString(confirmCount)));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        try {
            // Same lookup as search(), but every failure is swallowed silently.
            if (viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() < viewPager.getAdapter().getCount()) {
                CWAVStatus2Fragment fragment = (CWAVStatus2Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                fragment.refresh();
            }
        } catch (Exception ex) {
        }
    }

}
