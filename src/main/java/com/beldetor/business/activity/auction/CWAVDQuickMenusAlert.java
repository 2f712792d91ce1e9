/*
 * A popup window that shows quick-menu entries in a list which does not scroll; tapping an entry
 * makes it the only checked one, redraws the rows and passes that entry's own index to the
 * registered listener. The constructor casts the given RecyclerView's layout manager to
 * LinearLayoutManager. The two scroll helpers use that layout manager to compare a target position
 * with the visible range and then jump, scroll or animate the RecyclerView. show() asks
 * PopupWindowUtil for a position next to the anchor, picks the background from its up/down
 * decision and places the window 15dp further left.
 */
package com.beldetor.business.activity.auction;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.util.PopupWindowUtil;
import com.beldetor.business.view.pupup.entity.QuickMenusBean;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.view.NoScrollListView;

import java.util.List;

/**
 * 竖向快速菜单alert
 */
public class CWAVDQuickMenusAlert extends PopupWindow {
    private Context mContext;
    private List<QuickMenusBean> quickMenusBeanList;
    private AbstractBaseAdapter abstractBaseAdapter;
    private View parentView;
    private NoScrollListView lvMenus;
    private OnItemClickListener mOnItemClickListener;
    private RecyclerView recyclerView;
    public LinearLayoutManager rvLayoutManager;
    private PopupWindowUtil popupWindowUtil;

    /**
     * The RecyclerView must be non-null and use a LinearLayoutManager, or the cast below throws.
     * Views are built before setPop() so the content view exists when the window settings are
     * applied.
     */
    public CWAVDQuickMenusAlert(Context context, List<QuickMenusBean> quickMenusBeanList, RecyclerView recyclerView) {
        super(context);
        this.mContext = context;
        this.quickMenusBeanList = quickMenusBeanList;
        this.recyclerView = recyclerView;
        rvLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        initView(context);
        setPop();
    }

    /**
     * On first call it inflates the layout, sets it as content and wires the adapter and click
     * handler. If the view already exists it only refreshes the adapter.
     */
    private void initView(final Context context) {
        if (parentView == null) {
            parentView = View.inflate(context, R.layout.cw_layout_vehicledetail_quickmenu, null);
            setContentView(parentView);
            parentView.setBackgroundResource(R.mipmap.cw_bg_follow_below);

            lvMenus = (NoScrollListView) parentView.findViewById(R.id.lvMenus);
            // The adapter is built over the list given to the constructor, so the check flags set
            // in the click handler are what fillInView reads when rows redraw.
            abstractBaseAdapter = new AbstractBaseAdapter<QuickMenusBean>(context,
                    R.layout.cw_item_quick_menu, this.quickMenusBeanList) {

                @Override
                protected void fillInView(int position, View convertView, QuickMenusBean item) {
                    TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
                    tvName.setTextColor(context.getResources().getColor(R.color.pure_white));

                    if (item.isCheck()) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_bit_orange);
                        // Bounds must be set by hand because setCompoundDrawables draws nothing
                        // without them. Checked rows get the orange icon at the left; unchecked
                        // rows have it cleared, because recycled row views would otherwise keep an
                        // old icon.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        tvName.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        tvName.setCompoundDrawables(null, null, null, null);
                    }

                    tvName.setText(item.getName());
                }
            };

            lvMenus.setAdapter(abstractBaseAdapter);
            lvMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Any exception is printed and swallowed, so the listener is not called if an
                    // earlier step fails.
                    try {
                        // Only the tapped position keeps check = true. For example, a tap on row 2
                        // of 4 sets rows 0, 1 and 3 to false and row 2 to true.
                        for (int j = 0; j < abstractBaseAdapter.getCount(); j++) {
                            QuickMenusBean item = (QuickMenusBean) abstractBaseAdapter.getItem(j);
                            item.setCheck(i == j);
                        }
                        abstractBaseAdapter.notifyDataSetChanged();

                        QuickMenusBean item = (QuickMenusBean) abstractBaseAdapter.getItem(i);
                        // The listener gets the bean's own index, not the list position i. A row
                        // at position 1 may carry index 5.
                        int n = item.getIndex();

                        Log.d("scrollToPosition", "" + n);
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(n);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } else {
            try {
                abstractBaseAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Set to true by both scroll helpers when the target lies past the last visible row.
     */
    private boolean move = false;

    /**
     * 滑动到指定位置
     *
     * @param n
     */
    private void smoothMoveToPosition(final int n, final boolean isScroll) {
        // Three cases. A target at or above the first visible row jumps straight to it. A visible
        // target is scrolled so its top sits 150px below the list top. A target below the visible
        // range is jumped to and marks move.
        int firstItem = rvLayoutManager.findFirstVisibleItemPosition();
        int lastItem = rvLayoutManager.findLastVisibleItemPosition();
        Log.d("smoothMoveToPosition", "firstItem" + firstItem + " lastItem" + lastItem + " n" + n);
        if (n <= firstItem) {
            recyclerView.scrollToPosition(n);
            Log.d("smoothMoveToPosition", "first" + n);
        } else if (n <= lastItem) {
            // getChildAt indexes attached children from the first visible row. For example, with
            // first = 3, n = 5 and child 2 top = 600, the list scrolls by 450 and the item's top
            // lands at 150.
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            final int y = top - 150;
            recyclerView.scrollBy(0, y);
            Log.d("smoothMoveToPosition", "middle" + y + ":" + n);
        } else {
            recyclerView.scrollToPosition(n);
            Log.d("smoothMoveToPosition", "end" + n);
            move = true;
        }
        // After 100 ms the list is pulled back by 90dp (converted by DisplayUtil.dip2px), so
        // content above the target shows again.
        if (isScroll) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollBy(0, -DisplayUtil.dip2px(mContext, 90));
                    Log.d("smoothMoveToPosition", "isScroll" + -DisplayUtil.dip2px(mContext, 90));
                }
            }, 100);
        }
    }

    /**
     * Same cases as smoothMoveToPosition, but animated. A visible target is scrolled by its full
     * top offset so it ends at the list's top edge.
     */
    private void smoothMoveToPosition2(final int n) {
        int firstItem = rvLayoutManager.findFirstVisibleItemPosition();
        int lastItem = rvLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            recyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            recyclerView.smoothScrollToPosition(n);
            move = true;
        }
    }

    /**
     * 设置窗口的相关属性
     */
    private void setPop() {
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focusable and outside-touchable set, a background drawable (here transparent) lets
        // a touch outside the window dismiss it.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
        this.setOutsideTouchable(true);
    }

    /**
     * 展示
     *
     * @param anchor
     */
    public void show(View anchor) {
        // The helper is created once, on the first show, and reused after that.
        if (popupWindowUtil == null) {
            popupWindowUtil = new PopupWindowUtil();
        }
        int size = DisplayUtil.dip2px(mContext, 15);
        int[] ints = popupWindowUtil.calculatePopWindowPos(anchor, parentView);
        // When isNeedShowUp() is true the "below" background is used; otherwise the "up" one.
        if (popupWindowUtil.isNeedShowUp()) {
            parentView.setBackgroundResource(com.beldetor.library.R.mipmap.cw_bg_follow_below);
        } else {
            parentView.setBackgroundResource(com.beldetor.library.R.mipmap.cw_bg_follow_up);
        }
        // ints holds the x and y from calculatePopWindowPos. The x is moved left by 15dp before
        // the window is placed at the top-start of the screen.
        this.showAtLocation(anchor, Gravity.START | Gravity.TOP, ints[0] - size, ints[1]);
    }

    /**
     * 监听快速菜单item选中
     */
    public interface OnItemClickListener {
        /**
         * n is the selected bean's getIndex() value.
         */
        void onItemClick(int n);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
