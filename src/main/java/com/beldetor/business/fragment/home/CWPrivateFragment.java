/*
 * Shows the user's private subscriptions as one tab and one list page each, plus an extra "add"
 * tab while fewer than maxPrivateCount exist. loadData fetches the list through CWAuctionService,
 * and its onFinish callback rebuilds the tabs, the pager pages and the empty view from dataList.
 * TabLayout and ViewPager are kept in step by listeners that are reset on every rebuild. Adding or
 * editing goes through goCommonFilter, which opens CWSubscribeFilterActivity. onActivityResult
 * then refreshes the list and, after a save that is not a delete, shows a CWStoreReviewFragment
 * dialog.
 */
package com.beldetor.business.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.subscribe.CWSubscribeFilterActivity;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.entity.auction.CWDPTGetPageListV4;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.fragment.user.CWStoreReviewFragment;
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils;
import com.beldetor.business.util.buryingpoint.CWClickType;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.adapter.StateFragmentAdapter;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.google.android.material.tabs.TabLayout;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CWPrivateFragment extends CWCommontBaseFragment {
    public static final String TAG = "CWPrivateCustomFragment";

    /**
     * The arguments bundle is empty, so the fragment carries no per-instance configuration.
     */
    public static CWPrivateFragment newInstance() {
        Bundle bundle = new Bundle();
        CWPrivateFragment fragment = new CWPrivateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_private;
    }

    private TabLayout tabLayout;
    private ViewPager tabViewPager;

    private final List<String> tabTitleList = new ArrayList<>();
    private final List<Fragment> tabFragmentList = new ArrayList<>();

    /**
     * initView must run before loadData, because loadData calls service directly and service is
     * only assigned in initView. The empty view starts hidden until the first response decides
     * whether to show it.
     */
    @Override
    protected void bindView() {
        Log.i(TAG, "bindView");
        initView();
        displayEmptyView(false);

        loadData(EnumConst.FreshActionType.NONE);
    }

    /**
     * Prevents a second load on the first resume, since bindView has already started one. Every
     * later resume reloads the list.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        if (!isFirstLoad) {
            loadData(EnumConst.FreshActionType.NONE);
        }
        isFirstLoad = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from dismissing the dialog is swallowed, so the reference is still cleared
        // and destruction carries on.
        try {
            if (storeReviewFragment != null) {
                storeReviewFragment.dismiss();
            }
        } catch (Exception ignored) {
        }
        storeReviewFragment = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ValueConst.ACTIVITY_CODES.RECHARGE && resultCode == Activity.RESULT_OK) {
            loadData(EnumConst.FreshActionType.REFRESH);
        } else if (requestCode == ValueConst.ACTIVITY_CODES.FILTER_TYPE && resultCode == Activity.RESULT_OK) {
            // A null intent yields an empty action, which counts as a save rather than a delete.
            // The match ignores case, so "DEL" also counts as a delete.
            String action = data != null ? Utils.toString(data.getStringExtra("action")) : "";
            boolean isDelete = action.equalsIgnoreCase("del");
            loadData(EnumConst.FreshActionType.REFRESH);
            // After a save, any review dialog already open is dismissed and replaced by a new one,
            // so only one is tracked at a time.
            if (!isDelete) {
                try {
                    if (storeReviewFragment != null) {
                        storeReviewFragment.dismiss();
                    }
                } catch (Exception ignored) {
                }
                storeReviewFragment = null;
                storeReviewFragment = CWStoreReviewFragment.newInstance();
                if (storeReviewFragment != null) {
                    storeReviewFragment.show(getChildFragmentManager(), "CWStoreReviewFragment");
                }
            }
        } else if (requestCode == 224) {
            loadData(EnumConst.FreshActionType.REFRESH);
        }
    }

    private CWAuctionService service;
    private View layoutEmpty;

    @Override
    protected void initData() {

    }

    private void initView() {
        // Until this runs, service is null, and refresh() does nothing.
        service = ServiceUtils.getService(context, CWAuctionService.class);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabViewPager = (ViewPager) findViewById(R.id.tabViewPager);
    }

    /**
     * On the first call this looks up layoutEmpty and wires its action button to
     * goCommonFilter(0), which starts a new subscription. Later calls only toggle visibility.
     * Exceptions are swallowed, so a missing view never crashes the caller.
     */
    private void displayEmptyView(boolean isEmpty) {
        try {
            if (layoutEmpty == null) {
                layoutEmpty = findViewById(R.id.layoutEmpty);
                TextView tvEmptyAction = layoutEmpty.findViewById(R.id.tvEmptyAction);
                tvEmptyAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            goCommonFilter(0);
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
            layoutEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Safe to call from outside only after bindView; before that, the service check turns it into
     * a no-op.
     */
    public void refresh() {
        if (service != null) {
            loadData(EnumConst.FreshActionType.REFRESH);
        }
    }

    /**
     * Holds the last list returned by the service. A business error or a null response leaves the
     * previous list in place, and the tabs are rebuilt from it.
     */
    private List<CWDPTGetPageListV4> dataList;

    /**
     * onFinish runs after both success and business errors, so the tabs and empty view are rebuilt
     * either way. actionTyp only decides whether an empty result is reported to CWMainActivity.
     */
    private void loadData(EnumConst.FreshActionType actionTyp) {
        service.dptGetPageListV4(new BussinessCallBack<List<CWDPTGetPageListV4>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWDPTGetPageListV4>> responseInfo) {
                if (responseInfo != null) {
                    // A response whose result is null sets dataList to null, which onFinish treats
                    // as empty.
                    dataList = responseInfo.result;
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(context, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                setTabLayout();
                boolean isEmpty = (dataList == null || dataList.isEmpty());
                displayEmptyView(isEmpty);

                if (isEmpty) {
                    try {
                        // Both NONE and REFRESH trigger the update; any other action type leaves
                        // the main activity's tab untouched.
                        if (actionTyp == EnumConst.FreshActionType.NONE || actionTyp == EnumConst.FreshActionType.REFRESH) {
                            if (context instanceof CWMainActivity) {
                                ((CWMainActivity) context).updatePrivateTab();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                dismissProgressDialog();
            }
        });
    }

    /**
     * Rebuilds tabTitleList and tabFragmentList from scratch on each call. With an empty or null
     * dataList, both stay empty: every tab is removed, the pager gets an adapter with no pages,
     * and the empty view offers the add action instead.
     */
    private void setTabLayout() {
        if (tabLayout == null) {
            return;
        }

        tabTitleList.clear();
        tabFragmentList.clear();

        if (Utils.listIsValid(dataList)) {
            int index = 0;
            for (CWDPTGetPageListV4 obj : dataList) {
                String titleLenTxt = Utils.toString(obj.getTitle());
                // Only the tab label is shortened. For example, a seven-character title with
                // carCount 12 becomes its first five characters followed by "(12)".
                if (titleLenTxt.length() > 5) {
                    titleLenTxt = titleLenTxt.substring(0, 5);
                }
                // The list page receives the full title with "##index=N" appended, such as
                // "Title##index=2", plus the subscription's ID.
                CWPrivateListFragment fragment = CWPrivateListFragment.newInstance(String.format("%s##index=%s", obj.getTitle(), index), obj.getDealerPersonalTailorID());
                tabTitleList.add(String.format("%s(%s)", titleLenTxt, obj.getCarCount()));
                tabFragmentList.add(fragment);

                index++;
            }

            // With 4 subscriptions, a fifth tab for adding is appended. With 5, none is added. The
            // add page is built with tabAddTag as its title and ID 0.
            if (dataList.size() < maxPrivateCount) {
                CWPrivateListFragment fragment = CWPrivateListFragment.newInstance(tabAddTag, 0);
                tabTitleList.add(tabAddTag);
                tabFragmentList.add(fragment);
            }
        }

        tabLayout.removeAllTabs();

        int tabIndex = 0;
        for (String tabTitle : tabTitleList) {
            TabLayout.Tab tabItem = tabLayout.newTab();
            View tabLayoutView = View.inflate(context, R.layout.layout_private_header_tab_item_text, null);
            tabLayoutView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView textView = tabLayoutView.findViewById(R.id.textView);
            TextView textViewAdd = tabLayoutView.findViewById(R.id.textViewAdd);
            // Ordinary labels always end in "(count)", so only the add entry can equal the marker
            // string.
            boolean isAddTab = Utils.toString(tabTitle).equals(tabAddTag);

            // Tags take the form "index#flag", for example "3#0" for a subscription tab or "5#1"
            // for the add tab. Both the click handler and changeTab parse this format.
            textView.setTag(String.format("%s#%s", (tabIndex), (isAddTab ? 1 : 0)));
            textView.setText(isAddTab ? "+ 添加" : Utils.toString(tabTitle));

            //textview初始样式
            textView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            textView.setTextColor(ContextCompat.getColor(context, R.color.title_nav));
            textView.setBackgroundResource(R.drawable.cw_bg_white_border_white_c17);
            //textview点击事件
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String tag = Utils.toString(v.getTag());
                        String[] tagArray = tag.split("#");
                        int index = Utils.toNumeric(tagArray[0]);
                        // Tapping the add tab opens the filter for a new subscription, and
                        // goCommonFilter enforces the limit. Any other tap moves the pager, and
                        // onPageSelected then selects the matching tab.
                        boolean isAddTab = Utils.toNumeric(tagArray[1]) == 1;
                        if (isAddTab) {
                            goCommonFilter(0);
                        } else {
                            tabViewPager.setCurrentItem(index);
                        }
                    } catch (Exception ignored) {
                    }
                }
            });

            // The secondary add label is hidden on every tab; only textView carries the label.
            textViewAdd.setVisibility(View.GONE);

            tabItem.setCustomView(tabLayoutView);
            tabLayout.addTab(tabItem);
            tabIndex++;
        }

        //绑定viewpager
        tabViewPager.removeAllViews();
        // Old listeners are cleared before new ones are added, so repeated loads don't stack
        // page-change handlers.
        tabViewPager.clearOnPageChangeListeners();
        tabViewPager.setAdapter(new StateFragmentAdapter(getChildFragmentManager(), tabFragmentList));
        //viewpager滑动监听
        tabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    if (tabLayout != null) {
                        // Guards against a pager position with no matching tab.
                        if (position < tabLayout.getTabCount()) {
                            tabLayout.getTabAt(position).select();
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //tabLayout点击事件监听
        tabLayout.clearOnTabSelectedListeners();
        // Old tab listeners are cleared first for the same reason as the pager listeners.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    if (tabViewPager != null) {
                        if (tabViewPager.getAdapter() != null) {
                            if (tab != null) {
                                // Positions beyond the adapter's page count are ignored, so no
                                // pager jump or styling happens for them.
                                if (tab.getPosition() < tabViewPager.getAdapter().getCount()) {
                                    tabViewPager.setCurrentItem(tab.getPosition());
                                    changeTab(tab, true);
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab unSelectedTab) {
                // Restores the unselected styling on the tab that just lost selection.
                changeTab(unSelectedTab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        try {
            // The selected tab was chosen while its tab was being added, before this listener
            // existed, so it is styled here. If nothing is selected, getTabAt returns null and the
            // resulting exception is swallowed.
            changeTab(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
        } catch (Exception ignored) {
        }
    }

    /**
     * 修改tab
     */
    private void changeTab(TabLayout.Tab tab, boolean isSelected) {
        try {
            LinearLayout tabView = (LinearLayout) tab.getCustomView();
            TextView textView = tabView.findViewById(R.id.textView);
            int selectedColor = R.color.pri_color;
            int unSelectedColor = R.color.title_nav;
            int tab_bg_selected = R.drawable.cw_bg_fff9f5_border_ffe0cc_c17;
            int tab_bg_unselected = R.drawable.cw_bg_white_border_white_c17;
            String tabTag = "";
            boolean isAddTab = false;
            try {
                tabTag = Utils.toString(textView.getTag());
                String[] tagArray = tabTag.split("#");
                int index = Utils.toNumeric(tagArray[0]);
                isAddTab = Utils.toNumeric(tagArray[1]) == 1;
            } catch (Exception ignored) {
            }

            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTypeface(Typeface.create(Typeface.DEFAULT, isSelected && !isAddTab ? Typeface.BOLD : Typeface.NORMAL));
            textView.setTextColor(ContextCompat.getColor(context, isSelected && !isAddTab ? selectedColor : unSelectedColor));
            textView.setBackgroundResource(isSelected && !isAddTab ? tab_bg_selected : tab_bg_unselected);
        } catch (Exception ignored) {
        }
    }

    /**
     * An ID of 0 starts a new subscription, and the limit check applies only to that case. For
     * example, with 5 subscriptions already loaded, the user sees a toast and no activity opens.
     */
    public void goCommonFilter(int dealerPersonalTailorID) {
        if (dealerPersonalTailorID == 0) {
            if (Utils.listIsValid(dataList) && dataList.size() >= maxPrivateCount) {
                Utils.toast(context, "亲，超过订阅最大数量限制，请先删除订阅！");
                return;
            }
        }

        {
            // Any positive ID is logged as an edit; 0 or a negative ID is logged as an add.
            CWClickType clickType = dealerPersonalTailorID > 0 ? CWClickType.FOCUS_PRIVATE_PRIVATE_EDIT : CWClickType.FOCUS_PRIVATE_PRIVATE_ADD;
            CWBuryingPointUtils.Companion.get().click(clickType, dealerPersonalTailorID, null);
        }

        List<CWCommonFilterType> filterTypeList = new ArrayList<>();
        filterTypeList.add(new CWCommonFilterType(CWCommonFilterType.INSTITUTION_BEN, false, false, false));
        // Under this customization, the full brand list is replaced by a brand-range filter.
        if (CustomizedConfigHelp.isFengtianCustomization(context)) {
            filterTypeList.add(new CWCommonFilterType(CWCommonFilterType.CAR_BRAND_RANGE, false, false, true));
        } else {
            filterTypeList.add(new CWCommonFilterType(CWCommonFilterType.CAR_BRAND_ALL, false, false, false));
        }
        filterTypeList.add(new CWCommonFilterType(CWCommonFilterType.CITY_ALL, false, false, false));
        filterTypeList.add(new CWCommonFilterType(CWCommonFilterType.CAR_PLATE, false, false, false));
        filterTypeList.add(new CWCommonFilterType(CWCommonFilterType.CAR_LEVEL, false, false, true));
        filterTypeList.add(new CWCommonFilterType(CWCommonFilterType.SALE_PRICE, false, true, false));
        filterTypeList.add(new CWCommonFilterType(CWCommonFilterType.LI_CHENG, false, true, false));
        filterTypeList.add(new CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false, true, false));
        filterTypeList.add(new CWCommonFilterType(CWCommonFilterType.PAIFANG, false, false, true));
        // The country filter is left out for either customization, so the list has one entry fewer
        // in those builds.
        if (!CustomizedConfigHelp.isSpecialAppOfFive() && !CustomizedConfigHelp.isFengtianCustomization(context)) {
            filterTypeList.add(new CWCommonFilterType(CWCommonFilterType.COUNTRY, false, false, true));
        }
        filterTypeList.add(new CWCommonFilterType(CWCommonFilterType.CAR_FUEL_TYPE, false, false, true));


        // dealerPersonalTailorID 0 means a new subscription; the result comes back as request
        // FILTER_TYPE in onActivityResult.
        Intent intent = new Intent(context, CWSubscribeFilterActivity.class).putExtra("filterType", (Serializable) filterTypeList).putExtra("isPrivate", true).putExtra("dealerPersonalTailorID", dealerPersonalTailorID);
        startActivityForResult(intent, ValueConst.ACTIVITY_CODES.FILTER_TYPE);
    }


    /**
     * Holds the review dialog shown after a save. It is dismissed and cleared both when it is
     * replaced and in onDestroy.
     */
    private CWStoreReviewFragment storeReviewFragment;
    /**
     * A marker title that tells the add tab apart from subscription tabs; it is never shown,
     * because the add tab displays "+ 添加" instead.
     */
    public static final String tabAddTag = "$$添加$$";
    /**
     * The cap on subscriptions, checked both when building the add tab and in goCommonFilter.
     */
    public static final int maxPrivateCount = 5;
}
