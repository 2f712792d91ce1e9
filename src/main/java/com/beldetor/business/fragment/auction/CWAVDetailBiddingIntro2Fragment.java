package com.beldetor.business.fragment.auction;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.CWColligateAuctionExplain;
import com.beldetor.business.entity.auction.CWColligateAuctionExplainContent;
import com.beldetor.library.adapter.StateFragmentAdapter;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with one tab per explain content. tvReader steps through unread tabs and reports
 * clickReader only when none is left unread.
 */
public class CWAVDetailBiddingIntro2Fragment extends DialogFragment implements View.OnClickListener {

    private View mRootView;
    private boolean showTimer;
    private CWASDetailComplete car;
    private List<String> tabTitleList = new ArrayList<>();
    private List<Fragment> tabFragmentList = new ArrayList<>();
    private CWColligateAuctionExplain auctionExplainList;
    private TabLayout tabLayout;
    private ViewPager tabViewPager;
    private TextView tvReader;
    private boolean isAnimation = false;

    public static CWAVDetailBiddingIntro2Fragment newInstance(boolean showTimer, CWASDetailComplete car, CWColligateAuctionExplain auctionExplainList) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("showTimer", showTimer);
        bundle.putSerializable("car", car);
        bundle.putSerializable("auctionExplainList", auctionExplainList);
        CWAVDetailBiddingIntro2Fragment fragment = new CWAVDetailBiddingIntro2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        int height;
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // The dialog takes 80% of the screen height, for example 2000px gives 1600px. If the
            // display can't be read, it falls back to 600dp.
            height = (int) (size.y * 0.8);
        } catch (Exception ex) {
            height = DisplayUtil.dip2px(getActivity(), 600);
        }

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches that reach the decor view unhandled are consumed here and go no further.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back closes the whole host activity, not just the dialog. Returning true keeps the
        // dialog from handling the key itself.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        getActivity().finish();
                    } catch (Exception ex) {
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        mRootView = inflater.inflate(R.layout.cw_fragment_av_detail_bidding_intro2, container, false);
        // The slide-up entry pairs with the slideToDown in dismiss.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initLayout(view);
    }

    private void initData() {
        showTimer = getArguments().getBoolean("showTimer");
        car = (CWASDetailComplete) getArguments().getSerializable("car");
        auctionExplainList = (CWColligateAuctionExplain) getArguments().getSerializable("auctionExplainList");
    }

    private void initLayout(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        tabViewPager = (ViewPager) view.findViewById(R.id.tabViewPager);
        tvReader = (TextView) view.findViewById(R.id.tvReader);

        initTabLayout();
        updateReaderActionLayout();

        Utils.isFastDoubleClick(tvReader);
        tvReader.setOnClickListener(this);
    }

    private void initTabLayout() {
        tabTitleList.clear();
        tabFragmentList.clear();
        // This becomes the index of the first content with isRead 0, or stays -1 when every
        // content is read or the list is empty.
        int selectedTabPosition = -1;
        if (auctionExplainList != null && Utils.listIsValid(auctionExplainList.getContentList())) {
            int tabPosition = 0;
            for (CWColligateAuctionExplainContent explainContent : auctionExplainList.getContentList()) {
                if(selectedTabPosition < 0) {
                    if (explainContent.getIsRead() == 0) {
                        selectedTabPosition = tabPosition;
                    }
                }

                tabTitleList.add(Utils.toString(explainContent.getName()));
                CWAVDetailBiddingIntro2ChildFragment auctionExplainFragment = CWAVDetailBiddingIntro2ChildFragment.newInstance(Utils.toString(explainContent.getName()),
                        showTimer,
                        car,
                        explainContent);
                auctionExplainFragment.setListener(new CWAVDetailBiddingIntro2ChildFragment.OnClickListener() {
                    @Override
                    public void clickReader(boolean isReader, CWASDetailComplete car, CWColligateAuctionExplainContent explainContent) {
                        if (auctionExplainList != null && Utils.listIsValid(auctionExplainList.getContentList())) {
                            for (CWColligateAuctionExplainContent explainContentItem : auctionExplainList.getContentList()) {
                                // Contents are matched by reference, not by equality or name.
                                if (explainContentItem == explainContent) {
                                    explainContentItem.setIsRead(1);
                                }
                            }
                        }
                        updateLayout();
                        updateReaderActionLayout();
                    }
                });
                tabFragmentList.add(auctionExplainFragment);

                tabPosition++;
            }
        }

        for (String tab : tabTitleList) {
            TabLayout.Tab newTab = tabLayout.newTab();
            View view = View.inflate(getActivity(), R.layout.layout_tab_bidding_intro_item_text, null);

            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(Utils.toString(tab));
            textView.setTextSize(14);

            newTab.setCustomView(view);
            tabLayout.addTab(newTab);
        }

        tabViewPager.clearOnPageChangeListeners();
        // The limit equals the tab count so every page stays alive. With 3 tabs the limit is 3.
        tabViewPager.setOffscreenPageLimit(tabFragmentList.size());

        StateFragmentAdapter tabFragmentAdapter = new StateFragmentAdapter(getChildFragmentManager(), tabFragmentList);
        tabViewPager.setAdapter(tabFragmentAdapter);
        tabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {

                    // This keeps the tab strip in step with swipes on the pager.
                    if (tabLayout != null && position < tabLayout.getTabCount()) {
                        tabLayout.getTabAt(position).select();
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Tabs past the adapter's page count are ignored.
                    if (tabViewPager == null || tabViewPager.getAdapter() == null || tab == null || (tab.getPosition() >= tabViewPager.getAdapter().getCount())) {
                        return;
                    }
                    tabViewPager.setCurrentItem(tab.getPosition());
                    changeTab(tab, true);
                } catch (Exception ex) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if(tab == null || tab.getCustomView() == null) {
                continue;
            }

            // The listener sits on the tab's parent view, with the tab index as its tag. Tapping
            // the tab that is already selected reloads its page, and tapping any other tab selects
            // it.
            View tabView = (View) tab.getCustomView().getParent();
            tabView.setTag(i);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int tag = (int) v.getTag();
                        int selectedTabPosition = tabLayout.getSelectedTabPosition();
                        if(tag == selectedTabPosition) {
                            CWAVDetailBiddingIntro2ChildFragment auctionExplainFragment = (CWAVDetailBiddingIntro2ChildFragment) tabFragmentList.get(selectedTabPosition);
                            auctionExplainFragment.refresh();
                        } else {
                            TabLayout.Tab tab = tabLayout.getTabAt(tag);
                            if(tab != null) {
                                tab.select();
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            });
        }

        try {
            updateLayout();
        } catch (Exception ex) {
        }

        try {
            // Only an index above 0 moves the pager. Otherwise the first tab is kept. addTab
            // selected it before the listener was attached, so its selected style is applied here
            // directly.
            if(selectedTabPosition > 0 && selectedTabPosition < tabLayout.getTabCount()) {
                tabViewPager.setCurrentItem(selectedTabPosition);
            } else {
                changeTab(tabLayout.getTabAt(0), true);
            }
        } catch(Exception ex) {
        }
    }

    /**
     * A selected tab is 16sp and bold, an unselected one 14sp and regular. The color is the same
     * in both states.
     */
    private void changeTab(TabLayout.Tab tab, boolean isSelected) {
        try {
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.textView);

            if (isSelected) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.getPaint().setFakeBoldText(true);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.title_nav));
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.getPaint().setFakeBoldText(false);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.title_nav));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Each tab is matched to its content by title text, and only the first match counts. The
     * unread dot is hidden with INVISIBLE, so it keeps its space.
     */
    private void updateLayout() {
        try {
            for(int i=0; i< tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View view = tab.getCustomView();
                TextView textView = (TextView) view.findViewById(R.id.textView);
                ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

                if (auctionExplainList != null && Utils.listIsValid(auctionExplainList.getContentList())) {
                    for(CWColligateAuctionExplainContent content : auctionExplainList.getContentList()) {
                        if(Utils.toString(content.getName()).equals(textView.getText())) {
                            imageView.setVisibility(content.getIsRead() == 1 ? View.INVISIBLE : View.VISIBLE);
                            break;
                        }
                    }
                }

            }
        } catch(Exception ex) {
        }
    }

    /**
     * When showTimer is false the button always reads as done. When it is true, it reads done only
     * if no content has isRead 0. A missing or empty list reads as not done.
     */
    private void updateReaderActionLayout() {
        try {
            boolean isTextDone = true;
            if (showTimer) {
                if (auctionExplainList != null && Utils.listIsValid(auctionExplainList.getContentList())) {
                    // Despite its name, this counts entries whose isRead is 0.
                    int isReadCount = 0;
                    for (CWColligateAuctionExplainContent content : auctionExplainList.getContentList()) {
                        if (content.getIsRead() != 0) {
                            continue;
                        }

                        isReadCount++;
                    }

                    isTextDone = isReadCount == 0;
                } else {
                    isTextDone = false;
                }
            }
            tvReader.setText(isTextDone ? "我已阅读并同意" : "阅读下一项");
            tvReader.setBackgroundResource(R.drawable.cw_bg_ff6600_border_ff6600_c20);
            tvReader.setTextSize(16);
            tvReader.setTextColor(ContextCompat.getColor(getContext(), R.color.pure_white));
            tvReader.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
        }
    }

    private CWAVDetailBiddingIntro2Fragment.OnClickListener mListener;

    public interface OnClickListener {
        void clickReader(boolean isReader, CWASDetailComplete car, CWColligateAuctionExplain auctionExplainList);
    }

    public void setListener(CWAVDetailBiddingIntro2Fragment.OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvReader) {
            // This looks for the first unread tab after the current one, and if there is none, the
            // first unread tab before it. For example, with unread tabs 0 and 3: from 1 it goes to
            // 3, and from 4 it goes to 0.
            int currentReadIndex = tabLayout.getSelectedTabPosition();

            boolean haunread = false;
            int nextUnreadIndex = -1;
            int lastUnreadIndex = -1;
            int index = 0;
            if (auctionExplainList != null && Utils.listIsValid(auctionExplainList.getContentList())) {
                for (CWColligateAuctionExplainContent explainContent : auctionExplainList.getContentList()) {
                    if (explainContent.getIsRead() == 0) {
                        if (index > currentReadIndex) {
                            nextUnreadIndex = index;
                            haunread = true;
                            break;
                        }
                        // Only the earliest unread index before the current tab is kept.
                        if (index < currentReadIndex && lastUnreadIndex == -1) {
                            lastUnreadIndex = index;
                        }

                        // If the only unread content is the current tab, this is true while both
                        // indexes stay -1. The click then does nothing.
                        haunread = true;
                    }
                    index++;
                }
            }

            try {
                if (haunread) {
                    if (nextUnreadIndex > -1) {
                        tabViewPager.setCurrentItem(nextUnreadIndex);
                    } else if (lastUnreadIndex > -1) {
                        tabViewPager.setCurrentItem(lastUnreadIndex);
                    }
                } else {
                    // The listener is reached only when no content has isRead 0, whatever the
                    // button text says.
                    if (mListener != null) {
                        mListener.clickReader(true, car, auctionExplainList);
                    }
                    dismiss();
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void dismiss() {
        // While the slide-down runs, repeat calls are ignored. The real dismiss happens only when
        // the animation finishes.
        if (isAnimation) {
            return;
        }
        isAnimation = true;

        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {

            @Override
            public void onFinish() {
                isAnimation = false;
                CWAVDetailBiddingIntro2Fragment.super.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // This is called directly so each child's onDestroy runs its web view's destroy when
            // the dialog goes away.
            for(int i=0; i< tabFragmentList.size(); i++) {
                tabFragmentList.get(i).onDestroy();
            }
        } catch(Exception ex) {
        }
    }

}
