package com.beldetor.library.view.permission;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beldetor.library.util.DisplayUtil;

/**
 * 权限说明弹窗: tells why a permission is needed; the listener decides what cancel and OK do
 * (the dialog does not close itself). A dialog restored after its activity was recreated has no
 * listener, and then either button just closes it.
 */
public class ReqPermissionFragment extends DialogFragment {

    public interface OnListener {
        void onCancel();

        void onOk();
    }

    private OnListener listener;

    public static ReqPermissionFragment newInstance(String message) {
        ReqPermissionFragment fragment = new ReqPermissionFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String message = getArguments() != null ? getArguments().getString("message") : null;
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return createView(requireContext(), "权限申请", message, "取消", "去开启", v -> {
            if (listener != null) {
                listener.onCancel();
            } else {
                dismiss();
            }
        }, v -> {
            if (listener != null) {
                listener.onOk();
            } else {
                dismiss();
            }
        });
    }

    /**
     * 标题、说明、取消与确定按钮 (shared with the calendar permission dialog).
     */
    public static View createView(Context context, String title, String message, String cancelText, String okText,
                                  View.OnClickListener onCancel, View.OnClickListener onOk) {
        int padding = DisplayUtil.dip2px(context, 16);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setMinimumWidth(DisplayUtil.dip2px(context, 280));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DisplayUtil.dip2px(context, 8));
        card.setBackground(background);

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(padding, padding, padding, 0);
        card.addView(tvTitle);

        TextView tvMessage = new TextView(context);
        tvMessage.setText(message);
        tvMessage.setTextSize(15);
        tvMessage.setTextColor(Color.parseColor("#666666"));
        tvMessage.setPadding(padding, padding, padding, padding);
        card.addView(tvMessage);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        card.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(context, 48)));
        TextView tvCancel = new TextView(context);
        tvCancel.setText(cancelText);
        tvCancel.setTextColor(Color.parseColor("#666666"));
        tvCancel.setGravity(Gravity.CENTER);
        tvCancel.setOnClickListener(onCancel);
        buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView tvOk = new TextView(context);
        tvOk.setText(okText);
        tvOk.setTextColor(Color.parseColor("#FF6600"));
        tvOk.setGravity(Gravity.CENTER);
        tvOk.setOnClickListener(onOk);
        buttons.addView(tvOk, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return card;
    }
}
