/*
 * Shows a full-width, bottom-anchored dialog whose grid lists the given action names and passes
 * item clicks to the caller's listener. showBottomLayout is the entry point. It keeps one dialog
 * in a static field and builds a new one only when none exists or the context differs; otherwise
 * it shows the cached one again. The constructor inflates the layout and sets up a BottomAdapter
 * before showBottomLayout configures the window and calls show().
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.Arrays;
import java.util.List;

public class BottomActionsDialog extends Dialog {
    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;
    private GridView gridViewBottom;
    private BottomAdapter adapter;
    private View contentView;
    /**
     * Shared by every caller; it holds the last dialog built and, through it, that dialog's
     * context, listener and names.
     */
    public static BottomActionsDialog bottomActionsDialog = null;
    private String[] actionNames;

    public static void showBottomLayout(Context context, String[] actionNames, AdapterView.OnItemClickListener onItemClickListener) {
        // Compares the context the dialog was built with to the caller's, so a new Activity always
        // gets a dialog attached to its own window.
        if (bottomActionsDialog == null || !bottomActionsDialog.context.equals(context)) {
            // A reused dialog keeps the names and listener it was built with, so those passed on a
            // later call with the same context are not applied.
            bottomActionsDialog = new BottomActionsDialog(context, actionNames, onItemClickListener);

            Window dialogWindow = bottomActionsDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 高度
            // Window size and gravity are set only on a newly built dialog, before its first
            // show().
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        bottomActionsDialog.show();
    }

    public BottomActionsDialog(Context context, String[] actionNames, AdapterView.OnItemClickListener onItemClickListener) {
        super(context, R.style.bottom_dialog_style);
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.actionNames = actionNames;
        initContainerView();
    }

    public void initContainerView() {
        // 绑定布局
        contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_bottom, null);
        gridViewBottom = contentView.findViewById(R.id.gridViewBottom);
        // Arrays.asList wraps actionNames as a fixed-size list backed by the array, so actionNames
        // must be non-null.
        adapter = new BottomAdapter(context, R.layout.popupwindow_bottom_item, Arrays.asList(actionNames));
        gridViewBottom.setAdapter(adapter);
        gridViewBottom.setOnItemClickListener(onItemClickListener);
        setContentView(contentView);
        // Tapping outside dismisses the dialog, but the instance stays in the static field and can
        // be shown again.
        setCanceledOnTouchOutside(true);
    }

    public class BottomAdapter extends AbstractBaseAdapter<String> {

        public BottomAdapter(Context context, int viewResourceId, List<String> items) {
            super(context, viewResourceId, items);
        }

        @Override
        protected void fillInView(int position, View view, String item) {
            // Looks up tvBottom in the item view built from popupwindow_bottom_item and shows the
            // action name for that position.
            TextView tvBottom = view.findViewById(R.id.tvBottom);
            tvBottom.setText(item);
        }
    }
}
