/*
 * Lays out a header bar, a content child and a footer bar vertically, and moves all three by
 * changing only the header's top margin. That margin rests at -barHeight, hiding the header above
 * the view; it rises toward 0 when pulling down and falls toward -2*barHeight when pulling up,
 * which scrolls the footer into view. onInterceptTouchEvent takes over a vertical drag only when
 * the content is at the matching edge and that side has a listener. onTouchEvent then moves the
 * margin at half the finger's speed, and a release past the threshold calls the listener; touches
 * are swallowed until revert.
 */
package com.beldetor.library.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldetor.library.util.DisplayUtil;

/**
 * 下拉刷新、上拉加载: a vertical layout around one list or scroll view. Pulling the content down
 * from its top shows the header, and releasing it past the header's height asks the header
 * listener to refresh; pulling up from the bottom does the same with the footer. The owner calls
 * {@link #revert(FreshActionType)} when the load is done.
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * What a list load does: reload, append, or load without a pull.
     */
    public enum FreshActionType {
        //统一刷新
        REFRESH,
        //获取更多
        LOAD_MORE,
        //不执行
        NONE
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    /**
     * State values shared by both bars: PULL_TO_REFRESH while idle or short of the threshold,
     * RELEASE_TO_REFRESH once past it, REFRESHING from release until revert.
     */
    private static final int PULL_TO_REFRESH = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;

    /**
     * 50dp converted to pixels; it is the height of each bar and the unit of every margin
     * threshold below.
     */
    private final int barHeight;
    private TextView headerView;
    private TextView footerView;
    /**
     * The first added child that is neither bar; with none, both edge checks return false, so no
     * pull ever starts.
     */
    private View contentView;
    private int headerState = PULL_TO_REFRESH;
    private int footerState = PULL_TO_REFRESH;
    /**
     * Which bar the current drag moves; set when a drag is taken over, and again whenever the
     * header is back at its rest margin.
     */
    private boolean pullingDown;
    /**
     * Raw screen Y of an earlier event; the intercept measures from the down point, while
     * onTouchEvent measures from the previous move.
     */
    private float lastY;
    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterRefreshListener onFooterRefreshListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        barHeight = DisplayUtil.dip2px(context, 50);
        headerView = createBar(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        // A negative margin equal to the bar height places the header just above the visible area;
        // this margin is the only scroll position the class keeps.
        params.topMargin = -barHeight;
        // headerView is assigned before this call, so onViewAdded does not take it as the content
        // view.
        addView(headerView, 0, params);
        setHeaderState(PULL_TO_REFRESH);
    }

    private TextView createBar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.parseColor("#999999"));
        bar.setTextSize(14);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children have been added, so the footer comes after the content;
        // addFooter returns early if the footer already exists.
        addFooter();
    }

    private void addFooter() {
        if (footerView != null) {
            return;
        }
        footerView = createBar(getContext());
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        setFooterState(PULL_TO_REFRESH);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != headerView && child != footerView && contentView == null) {
            contentView = child;
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.onHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        this.onFooterRefreshListener = listener;
        // Also creates the footer for views built in code, where onFinishInflate is not called.
        addFooter();
    }

    /**
     * 恢复: hides the header and footer after a load. REFRESH resets the header, LOAD_MORE the
     * footer, NONE both.
     */
    public void revert(FreshActionType type) {
        // Both bars are positioned through the single header margin, so the margin reset at the
        // end runs for every type.
        if (type != FreshActionType.LOAD_MORE) {
            setHeaderState(PULL_TO_REFRESH);
        }
        if (type != FreshActionType.REFRESH) {
            setFooterState(PULL_TO_REFRESH);
        }
        setHeaderTopMargin(-barHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                // A move of 8 pixels from the down point is needed before a drag is claimed, and
                // no drag is claimed while either bar is refreshing.
                if (isRefreshing() || Math.abs(deltaY) < 8) {
                    return false;
                }
                // Returning true sends the rest of the gesture to onTouchEvent; lastY still holds
                // the down point, so the first delta there includes the distance already moved.
                if (deltaY > 0 && onHeaderRefreshListener != null && contentAtTop()) {
                    pullingDown = true;
                    return true;
                }
                if (deltaY < 0 && onFooterRefreshListener != null && contentAtBottom()) {
                    pullingDown = false;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // While refreshing, every event is consumed and ignored, so the bars stay put until
        // revert.
        if (isRefreshing()) {
            return true;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                // At the rest margin the direction is decided again from this move; if that side
                // has no listener or the content is not at that edge, the event is consumed
                // without moving anything.
                if (getHeaderTopMargin() == -barHeight) {
                    pullingDown = deltaY > 0;
                    if (pullingDown ? onHeaderRefreshListener == null || !contentAtTop() : onFooterRefreshListener == null || !contentAtBottom()) {
                        return true;
                    }
                }
                // 阻尼: the bars move half as far as the finger
                int topMargin = getHeaderTopMargin() + (int) (deltaY / 2);
                // Example with a 150 px bar: a 40 px finger move adds 20 to the margin, so the
                // header reaches 0 after about 300 px of finger travel.
                if (pullingDown) {
                    // Clamping at -barHeight stops a downward pull from going past rest into the
                    // footer range; the header switches to release once the margin reaches 0.
                    topMargin = Math.max(topMargin, -barHeight);
                    setHeaderTopMargin(topMargin);
                    setHeaderState(topMargin >= 0 ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
                } else {
                    // Upward pulls keep the margin at or below -barHeight; the footer is fully
                    // shown at -2*barHeight, e.g. -300 with a 150 px bar, and only then switches
                    // to release.
                    topMargin = Math.min(topMargin, -barHeight);
                    setHeaderTopMargin(topMargin);
                    setFooterState(-topMargin >= 2 * barHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL is treated like a release, so a cancelled drag that passed the
                // threshold still starts a load.
                if (pullingDown && headerState == RELEASE_TO_REFRESH) {
                    headerRefreshing();
                } else if (!pullingDown && footerState == RELEASE_TO_REFRESH) {
                    footerRefreshing();
                } else {
                    // Any release short of the threshold snaps the bars back to rest.
                    setHeaderTopMargin(-barHeight);
                }
                return true;
        }
        // Actions not listed above, such as a second pointer, get the default handling.
        return super.onTouchEvent(e);
    }

    private void headerRefreshing() {
        setHeaderState(REFRESHING);
        // Margin 0 keeps the whole header visible while loading; footerRefreshing uses
        // -2*barHeight to keep the footer visible in the same way.
        setHeaderTopMargin(0);
        if (onHeaderRefreshListener != null) {
            onHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        setFooterState(REFRESHING);
        setHeaderTopMargin(-2 * barHeight);
        if (onFooterRefreshListener != null) {
            onFooterRefreshListener.onFooterRefresh(this);
        }
    }

    private boolean isRefreshing() {
        return headerState == REFRESHING || footerState == REFRESHING;
    }

    private boolean contentAtTop() {
        if (contentView instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) contentView;
            View first = list.getChildAt(0);
            // A list with no child views counts as being at the top; otherwise the first item must
            // be position 0 and not scrolled above the top padding.
            return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
        }
        if (contentView instanceof ScrollView) {
            // A ScrollView is judged by its scroll offset; any other view falls back to
            // canScrollVertically, where -1 means upward.
            return contentView.getScrollY() <= 0;
        }
        return contentView != null && !contentView.canScrollVertically(-1);
    }

    private boolean contentAtBottom() {
        if (contentView instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) contentView;
            View last = list.getChildAt(list.getChildCount() - 1);
            // Mirrors contentAtTop: the last adapter item must be visible with its bottom inside
            // the bottom padding, and a list with no children counts as being at the bottom.
            return last == null || (list.getLastVisiblePosition() == list.getCount() - 1
                    && last.getBottom() <= list.getHeight() - list.getPaddingBottom());
        }
        return contentView != null && !contentView.canScrollVertically(1);
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        // Setting the params again requests a new layout, which is what visibly moves the bars and
        // the content.
        headerView.setLayoutParams(params);
    }

    private void setHeaderState(int state) {
        headerState = state;
        headerView.setText(state == REFRESHING ? "正在刷新..." : state == RELEASE_TO_REFRESH ? "松开后刷新" : "下拉刷新");
    }

    private void setFooterState(int state) {
        footerState = state;
        // The footer exists only after inflation or after a footer listener is set; the state is
        // still recorded before then.
        if (footerView != null) {
            footerView.setText(state == REFRESHING ? "加载中..." : state == RELEASE_TO_REFRESH ? "松开后加载" : "上拉加载更多");
        }
    }
}
