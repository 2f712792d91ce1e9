/*
 * A full-width dialog anchored to the screen bottom that shows DetailedAction items in a grid and
 * hands clicks to the caller's listener. showBottomLayout builds, sizes and shows the dialog and
 * keeps it in a static field. That field is cleared on detach only while it still holds that same
 * instance.
 */
package com.beldetor.business.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.DetailedAction;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * 公共底部弹出框组件
 */
public class BottomActionDialog extends Dialog {

    private Context context;
    private List<DetailedAction> actions;
    private AdapterView.OnItemClickListener onItemClickListener;

    private GridView gridViewBottom;
    private View contentView;
    private DetailedBottomAdapter adapter;

    //----------------------外部调用----------------------
    public void clear() {
        // Empties the adapter and refreshes the grid; the dialog stays open.
        this.adapter.clear();
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Holds only the most recently shown dialog while its window is attached; each showBottomLayout call replaces it.
     */
    public static BottomActionDialog bottomActionDialog;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Compared by identity, so detaching an older dialog does not clear the field after a
        // newer one has replaced it.
        if (bottomActionDialog == this) {
            bottomActionDialog = null;
        }
    }

    public static void showBottomLayout(Context context, List<DetailedAction> actions, AdapterView.OnItemClickListener onItemClickListener) {
        bottomActionDialog = new BottomActionDialog(context, actions, onItemClickListener);
        Window win = bottomActionDialog.getWindow();
        // The window attributes are edited before show: full width, content height and bottom
        // gravity.
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setGravity(Gravity.BOTTOM);
        bottomActionDialog.show();
    }

    /**
     * The content view is built in the constructor. The context is kept for inflating the layout
     * and the item views.
     */
    public BottomActionDialog(Context context, List<DetailedAction> actions, AdapterView.OnItemClickListener onItemClickListener) {
        super(context, R.style.bottom_dialog_style);
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.actions = actions;
        initContainerView();
    }

    public void initContainerView() {
        // 获取自定义布局
        contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_bottom, null);

        gridViewBottom = (GridView) contentView.findViewById(R.id.gridViewBottom);
        adapter = new DetailedBottomAdapter(context, R.layout.popupwindow_bottom_item, actions);
        gridViewBottom.setAdapter(adapter);

        // The caller's listener receives the grid position, which matches the index in the actions
        // list given to the adapter.
        gridViewBottom.setOnItemClickListener(onItemClickListener);

        setContentView(contentView);

        // Touching outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
    }

    public class DetailedBottomAdapter extends AbstractBaseAdapter<DetailedAction> {

        public DetailedBottomAdapter(Context context, int resourceId, List<DetailedAction> data) {
            super(context, resourceId, data);
        }

        @Override
        protected void fillInView(int position, View view, DetailedAction item) {
            TextView tvBottom = (TextView)view.findViewById(R.id.tvBottom);
            tvBottom.setText(item.getName());
            ImageView ivActionImage =(ImageView)view.findViewById(R.id.ivActionImage);
            ivActionImage.setImageResource(item.getDrawableId());
        }
    }
}
