/*
 * Base class for one form field, holding its name, required flag, last read text, container view
 * and input control. A screen sets layoutView and then calls initCtrlView, which builds the
 * control once and calls the subclass's initListener. getValue and computerValue later read from
 * that control.
 */
package com.beldetor.business.util.form;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.view.View;

/**
 * 表单项：名称、是否必填、当前文本和承载输入的控件。
 * initCtrlView 在 layoutView 中放入名称和控件（EditInput 用编辑框，其余用文本框），再由子类 initListener 绑定选择或输入方式。
 */
public abstract class CommonInputItem {
    private String name;
    private boolean necessary;
    private String text;
    private View layoutView;
    private TextView ctrlView;

    public CommonInputItem(String name, boolean necessary) {
        this.name = name;
        this.necessary = necessary;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNecessary() {
        return necessary;
    }

    public void setNecessary(boolean necessary) {
        this.necessary = necessary;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public View getLayoutView() {
        return layoutView;
    }

    public void setLayoutView(View layoutView) {
        this.layoutView = layoutView;
    }

    public TextView getCtrlView() {
        return ctrlView;
    }

    public void setCtrlView(TextView ctrlView) {
        this.ctrlView = ctrlView;
    }

    /**
     * 在 layoutView 中生成名称和输入控件，并绑定监听
     */
    public void initCtrlView(Context context) {
        // The control is created only once, so repeated calls add no duplicate views, but
        // initListener runs again on every call. A control supplied through setCtrlView skips
        // creation and placement entirely.
        if (ctrlView == null) {
            ctrlView = this instanceof EditInput ? new EditText(context) : new TextView(context);
            ctrlView.setHint((necessary ? "请输入" : "选填") + name);
            // The label and control are added only when layoutView is a ViewGroup; otherwise the
            // control exists but never appears on screen. Required items get a trailing * on the
            // label, and the control spans the full width with its height wrapped.
            if (layoutView instanceof ViewGroup) {
                TextView tvName = new TextView(context);
                tvName.setText(necessary ? name + "*" : name);
                ((ViewGroup) layoutView).addView(tvName);
                ((ViewGroup) layoutView).addView(ctrlView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        initListener(context);
    }

    public abstract InputResult getValue(Context context);

    public abstract Object computerValue(Context context);

    public abstract void initListener(Context context);
}
