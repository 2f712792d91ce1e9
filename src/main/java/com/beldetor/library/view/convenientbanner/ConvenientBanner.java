/*
 * Wraps a CBLoopViewPager and an indicator row in a RelativeLayout. Looping comes from giving the
 * pager LOOP_ROUNDS copies of the data and starting in the middle round; each pager position is
 * folded back to a data index with modulo before it reaches holders, click listeners, page
 * listeners or the dots. A Runnable posted on this view moves one page per interval while turning
 * is set, and touches pause it. setPages rebuilds the dots if indicator images were already given,
 * so the two calls work in either order.
 */
package com.beldetor.library.view.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.view.convenientbanner.holder.CBViewHolderCreator;
import com.beldetor.library.view.convenientbanner.holder.Holder;
import com.beldetor.library.view.convenientbanner.listener.OnItemClickListener;
import com.beldetor.library.view.convenientbanner.view.CBLoopViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: pages made by a holder creator from a data list, turning by themselves every given
 * interval once started, looping from the last page back to the first unless told not to, with
 * a row of indicator dots. Positions given to and by the banner are positions in the data.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * With 300 rounds and 5 items the pager has 1500 positions, and setPages starts at 5 * 150 =
     * 750, about 750 pages from either end.
     */
    private static final int LOOP_ROUNDS = 300;

    private final CBLoopViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<ImageView> indicatorViews = new ArrayList<>();
    /**
     * Kept so setPages can rebuild the dots for a new data list.
     */
    private int[] indicatorIds;

    private List<T> dataSource = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    private OnItemClickListener onItemClickListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Looping is on by default, but it only takes effect with more than one item.
     */
    private boolean canLoop = true;
    private boolean turning;
    private long autoTurningTime;

    private final Runnable turningTask = new Runnable() {
        @Override
        public void run() {
            // The task posts itself again only while turning is set and there are at least two
            // items. Without looping and with 3 items, from page 2 the next index 3 is not below
            // the count 3, so it wraps to 0; with looping it wraps only after the last round.
            if (turning && getCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1 < adapter.getCount()
                        ? viewPager.getCurrentItem() + 1 : 0);
                postDelayed(this, autoTurningTime);
            }
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            int size = ConvenientBanner.this.getCount();
            return canLoop && size > 1 ? size * LOOP_ROUNDS : size;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each pager position gets a new holder and view; the data index is fixed when the
            // page is created and captured by the click handler.
            final int realPosition = toRealPosition(position);
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), realPosition, dataSource.get(realPosition));
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(realPosition);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so new data
            // from setPages replaces the pages already shown.
            return POSITION_NONE;
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = DisplayUtil.dip2px(context, 8);
        addView(indicatorLayout, params);

        // Pager positions become data indexes before they reach the outside listener and the dots;
        // the scroll-state callback carries no position and is passed on as is.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int realPosition = toRealPosition(position);
                updateIndicator(realPosition);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(realPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int getCount() {
        return dataSource == null ? 0 : dataSource.size();
    }

    private int toRealPosition(int position) {
        int size = getCount();
        // Example: with 5 items, pager position 752 gives 752 % 5 = 2; an empty list maps every
        // position to 0.
        return size == 0 ? 0 : position % size;
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        // The given list is stored as is, and getDataSource returns this same list.
        this.dataSource = datas != null ? datas : new ArrayList<T>();
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
        // Starting at a multiple of the item count puts the pager in the middle round, on data
        // item 0.
        int start = canLoop && getCount() > 1 ? getCount() * (LOOP_ROUNDS / 2) : 0;
        viewPager.setCurrentItem(start, false);
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    public List<T> getDataSource() {
        return dataSource;
    }

    /**
     * 指示器图片: ids[0] for the other pages, ids[1] for the current page.
     */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        this.indicatorIds = ids;
        indicatorLayout.removeAllViews();
        indicatorViews.clear();
        int margin = DisplayUtil.dip2px(getContext(), 3);
        // One ImageView per item in the current data; their images are set by updateIndicator.
        for (int i = 0; i < getCount(); i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            indicatorLayout.addView(point, params);
            indicatorViews.add(point);
        }
        updateIndicator(getCurrentItem());
        return this;
    }

    private void updateIndicator(int realPosition) {
        // With fewer than two ids the dots stay as empty image views.
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < indicatorViews.size(); i++) {
            indicatorViews.get(i).setImageResource(i == realPosition ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
        return this;
    }

    /**
     * 是否循环翻页
     */
    public void setCanLoop(boolean canLoop) {
        if (this.canLoop == canLoop) {
            return;
        }
        // The pager is given the adapter again so it reads the new page count, then moves to the
        // same data index in the new range. With looping, 5 items and index 3 that is 750 + 3 =
        // 753; without looping it is 3. Without a holder creator, setPages has not run and there
        // is nothing to move.
        int current = getCurrentItem();
        this.canLoop = canLoop;
        if (holderCreator != null) {
            viewPager.setAdapter(adapter);
            int start = canLoop && getCount() > 1 ? getCount() * (LOOP_ROUNDS / 2) : 0;
            viewPager.setCurrentItem(start + current, false);
        }
    }

    public CBLoopViewPager getViewPager() {
        return viewPager;
    }

    /**
     * @return the current page's position in the data
     */
    public int getCurrentItem() {
        return toRealPosition(viewPager.getCurrentItem());
    }

    public void setcurrentitem(int position) {
        int current = viewPager.getCurrentItem();
        // base is the first position of the current round, so the jump stays inside it; with 5
        // items at pager position 752, position 4 goes to 750 + 4 = 754.
        int base = current - toRealPosition(current);
        viewPager.setCurrentItem(base + position);
    }

    /**
     * 自动翻页
     *
     * @param autoTurningTime milliseconds between two pages
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        // Stopping first clears any posted task, so two chains never run at once; the first turn
        // comes one interval after this call.
        stopTurning();
        this.autoTurningTime = autoTurningTime;
        turning = true;
        postDelayed(turningTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turningTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停自动翻页, released it goes on
        if (autoTurningTime > 0) {
            // Acts only once startTurning has set an interval; after stopTurning, turning is false
            // and neither branch does anything.
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN && turning) {
                removeCallbacks(turningTask);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && turning) {
                removeCallbacks(turningTask);
                // The full interval restarts from the release, so a page does not turn the moment
                // the finger lifts.
                postDelayed(turningTask, autoTurningTime);
            }
        }
        // Events still reach the pager as usual; this method only watches them.
        return super.dispatchTouchEvent(ev);
    }
}
