/*
 * Shows a string-array resource as a list in a popup placed under an anchor view. It slides down
 * from above on show and back up on dismiss, each over 250 ms. Row clicks go straight to the
 * caller's listener, so the popup does not close itself on a click. The protected constructor lets
 * a subclass use a different string array and keep the layout, placement and animations.
 */
package com.beldetor.business.view.pupup;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beldetor.business.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 保证金明细的筛选弹窗：从标题栏下方向下滑出，行号即筛选值（0 全部，1 仅收入，2 仅支出），
 * 点击交给页面的 OnItemClickListener 处理（页面负责关闭弹窗）。
 */
public class DepositFromTopPopup extends BasePopupWindow {

    public DepositFromTopPopup(Context context, AdapterView.OnItemClickListener listener) {
        this(context, listener, R.array.money_deposit_amount_types);
    }

    protected DepositFromTopPopup(Context context, AdapterView.OnItemClickListener listener, int itemsRes) {
        super(context);
        setContentView(R.layout.cw_popup_deposit_from_top);
        ListView lvPopup = findViewById(R.id.lvPopup);
        // Each array entry becomes one row, shown in the row layout's tvName view. The position
        // the listener receives is the entry's index in the array.
        lvPopup.setAdapter(new ArrayAdapter<>(context, R.layout.cw_item_popup_deposit_from_top, R.id.tvName,
                context.getResources().getStringArray(itemsRes)));
        lvPopup.setOnItemClickListener(listener);
        // 显示在锚点（标题栏）下方，遮罩也从锚点下方开始
        setPopupGravity(Gravity.BOTTOM);
        setAlignBackground(true);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return slide(-1f, 0f);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return slide(0f, -1f);
    }

    private static Animation slide(float fromY, float toY) {
        // The values are relative to the popup's own height, so -1 is one full height above its
        // resting place.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(250);
        return animation;
    }
}
