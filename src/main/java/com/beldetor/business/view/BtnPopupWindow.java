/*
 * Builds a full-width bottom popup with four buttons that share one click listener, so the caller
 * tells them apart by view id. The constructor only inflates and configures the popup; showing it
 * is left to the caller. A touch listener on the inflated root dismisses the popup when a tap ends
 * above the menu panel.
 */
package com.beldetor.business.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.beldetor.business.R;

public class BtnPopupWindow extends PopupWindow {

    private Button btnDistributed;//分摊
    private Button btnAudit;//审核
    private Button btnEdit;//编辑
    private Button btnDelete;//删除
    private View mMenuView;

    public BtnPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.btn_bottom_alert, null);
        btnDistributed = mMenuView.findViewById(R.id.btnDistributed);
        btnAudit = mMenuView.findViewById(R.id.btnAudit);
        btnEdit = mMenuView.findViewById(R.id.btnEdit);
        btnDelete = mMenuView.findViewById(R.id.btnDelete);

        btnDistributed.setOnClickListener(itemsOnClick);
        btnAudit.setOnClickListener(itemsOnClick);
        btnEdit.setOnClickListener(itemsOnClick);
        btnDelete.setOnClickListener(itemsOnClick);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setFocusable(true);
        // Opaque white background for the popup window.
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top edge of pop_layout and event.getY() are both in mMenuView's coordinates,
                // because the listener is attached to mMenuView. A release at y 40 with a panel
                // top of 300 is above the panel, so the popup dismisses.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true for every touch, so the root consumes all events, including those
                // that do not dismiss.
                return true;
            }
        });
    }
}
