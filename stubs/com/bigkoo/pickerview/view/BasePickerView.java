// Stand-in for Android-PickerView (not served by any registry): the bottom dialog shared by the
// option and time pickers: a bar with cancel, title and submit over a row of wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library, whose picker by default is laid over the activity's decor view, this stub
 * always shows it in a Dialog at the bottom of the window. A cancel tap here only dismisses it and
 * calls no cancel listener.
 */
public abstract class BasePickerView {

    protected final Context context;
    protected final LinearLayout wheelsLayout;
    private final Dialog dialog;
    private final TextView tvTitle;
    private final TextView tvCancel;
    private final TextView tvSubmit;

    protected BasePickerView(Context context) {
        this.context = context;
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        tvCancel = new TextView(context);
        tvCancel.setText("取消");
        tvCancel.setPadding(pad, pad, pad, pad);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvSubmit = new TextView(context);
        tvSubmit.setText("确定");
        tvSubmit.setPadding(pad, pad, pad, pad);
        bar.addView(tvCancel);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(tvSubmit);
        root.addView(bar);

        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setGravity(Gravity.CENTER);
        root.addView(wheelsLayout);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        tvCancel.setOnClickListener(v -> dismiss());
        tvSubmit.setOnClickListener(v -> {
            onSubmit();
            dismiss();
        });
    }

    /** Hands the chosen value to the caller's listener. */
    protected abstract void onSubmit();

    void applyBar(String title, int titleColor, String submit, int submitColor, String cancel, int cancelColor,
                  boolean outSideCancelable) {
        if (title != null) tvTitle.setText(title);
        if (titleColor != 0) tvTitle.setTextColor(titleColor);
        if (submit != null) tvSubmit.setText(submit);
        if (submitColor != 0) tvSubmit.setTextColor(submitColor);
        if (cancel != null) tvCancel.setText(cancel);
        if (cancelColor != 0) tvCancel.setTextColor(cancelColor);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
    }

    protected void addWheel(View wheel, String label) {
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (label != null && !label.isEmpty()) {
            TextView tvLabel = new TextView(context);
            tvLabel.setText(label);
            wheelsLayout.addView(tvLabel);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
