/*
 * Builds a confirm dialog entirely in code: a white 280dp card with rounded corners holding an
 * optional title, the content, a divider line and a 48dp row of negative and positive buttons,
 * with a hidden close mark laid over the card's top-right corner. Every tap goes through close,
 * which dismisses first and then tells the listener whether the positive button was hit. The
 * setters change these views directly and return this.
 */
package com.beldetor.library.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用确认弹窗: title, content and a negative and a positive button. A button tap closes the
 * dialog and tells the listener which one it was (confirm = the positive button). The setters
 * chain, so a dialog is set up in one statement and then shown.
 */
public class CWCommomDialog {

    /**
     * Called once per tap after the dialog is dismissed; confirm is true only for the positive
     * button.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * Protected so subclasses can reach the underlying Dialog.
     */
    protected final Dialog dialog;
    private final OnCloseListener listener;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvNegative;
    private final TextView tvPositive;
    private final View vButtonDivider;
    private final TextView tvClose;

    public CWCommomDialog(Context context, OnCloseListener listener) {
        this.listener = listener;
        dialog = new Dialog(context);
        // Must come before setContentView, which the constructor calls last.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = DisplayUtil.dip2px(context, 16);
        FrameLayout root = new FrameLayout(context);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DisplayUtil.dip2px(context, 8));
        card.setBackground(background);
        // The card keeps a fixed 280dp width and wraps its height to the content.
        root.addView(card, new FrameLayout.LayoutParams(DisplayUtil.dip2px(context, 280),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(17);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(padding, padding, padding, 0);
        // The title stays hidden until setTitle receives a non-empty string.
        tvTitle.setVisibility(View.GONE);
        card.addView(tvTitle);

        tvContent = new TextView(context);
        tvContent.setTextColor(Color.parseColor("#666666"));
        tvContent.setTextSize(15);
        tvContent.setPadding(padding, padding, padding, padding);
        card.addView(tvContent);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // A 1px line separates the content from the buttons.
        card.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        card.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(context, 48)));
        tvNegative = button(context, "取消", Color.parseColor("#666666"));
        // Weight 1 on both buttons splits the row evenly; when the negative button is gone the
        // positive one takes the whole row.
        buttons.addView(tvNegative, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        vButtonDivider = new View(context);
        vButtonDivider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The 1px divider between the buttons is hidden and shown together with the negative
        // button.
        buttons.addView(vButtonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        tvPositive = button(context, "确定", Color.parseColor("#FF6600"));
        buttons.addView(tvPositive, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // 右上角关闭, shown by setCanClose(true): closes like the negative button
        tvClose = new TextView(context);
        tvClose.setText("×");
        tvClose.setTextSize(20);
        tvClose.setTextColor(Color.parseColor("#999999"));
        tvClose.setPadding(padding / 2, 0, padding / 2, 0);
        tvClose.setVisibility(View.GONE);
        root.addView(tvClose, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        // The negative button and the close mark both report confirm as false.
        tvNegative.setOnClickListener(v -> close(false));
        tvPositive.setOnClickListener(v -> close(true));
        tvClose.setOnClickListener(v -> close(false));

        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the card's rounded corners show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private void close(boolean confirm) {
        // Dismissing before the callback means the listener sees a closed dialog and may show
        // another.
        dismiss();
        if (listener != null) {
            listener.onClick(dialog, confirm);
        }
    }

    /**
     * 布局样式: 0 text buttons (default), 1 the positive button filled with the theme colour, for
     * white positive button text.
     */
    public CWCommomDialog setLayoutModel(int layoutModel) {
        if (layoutModel == 1) {
            float radius = DisplayUtil.dip2px(tvPositive.getContext(), 8);
            GradientDrawable fill = new GradientDrawable();
            fill.setColor(Color.parseColor("#FF6600"));
            // the card's bottom-right corner
            fill.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, 0, 0});
            tvPositive.setBackground(fill);
        } else {
            // Any other value removes the fill, leaving a plain text button.
            tvPositive.setBackground(null);
        }
        return this;
    }

    public CWCommomDialog setTitle(String title) {
        tvTitle.setText(title);
        // Null or empty hides the title row so no empty padding remains.
        tvTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public CWCommomDialog setContent(CharSequence content) {
        tvContent.setText(content);
        // Only Spanned content switches on link taps; a later plain-text call keeps the movement
        // method set.
        if (content instanceof android.text.Spanned) {
            // clickable spans (agreement links) in the content
            tvContent.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        }
        return this;
    }

    public CWCommomDialog setContent(CharSequence content, int color) {
        tvContent.setTextColor(color);
        return setContent(content);
    }

    public CWCommomDialog setContent(CharSequence content, int color, int gravity) {
        // Each overload sets its extra attribute and passes on to the shorter one, ending in
        // setContent(content).
        tvContent.setGravity(gravity);
        return setContent(content, color);
    }

    public CWCommomDialog setNegativeButton(String text) {
        tvNegative.setText(text);
        // Showing the negative button also brings back the divider, undoing
        // setOnlyShowPositiveButton.
        tvNegative.setVisibility(View.VISIBLE);
        vButtonDivider.setVisibility(View.VISIBLE);
        return this;
    }

    public CWCommomDialog setNegativeButton(String text, int color) {
        tvNegative.setTextColor(color);
        return setNegativeButton(text);
    }

    public CWCommomDialog setPositiveButton(String text) {
        tvPositive.setText(text);
        return this;
    }

    public CWCommomDialog setPositiveButton(String text, int color) {
        tvPositive.setTextColor(color);
        return setPositiveButton(text);
    }

    /**
     * 只显示确定按钮
     */
    public CWCommomDialog setOnlyShowPositiveButton(String text) {
        tvNegative.setVisibility(View.GONE);
        vButtonDivider.setVisibility(View.GONE);
        return setPositiveButton(text);
    }

    /**
     * 是否显示右上角关闭
     */
    public CWCommomDialog setCanClose(boolean canClose) {
        tvClose.setVisibility(canClose ? View.VISIBLE : View.GONE);
        return this;
    }

    public CWCommomDialog setCancelable(boolean cancelable) {
        // Controls whether the back key can close the dialog; a close that way does not reach the
        // listener.
        dialog.setCancelable(cancelable);
        return this;
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        dialog.setOnKeyListener(onKeyListener);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        // Guarded so dismissing an already closed dialog does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
