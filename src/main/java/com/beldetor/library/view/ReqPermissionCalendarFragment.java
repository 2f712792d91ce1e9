/*
 * A dialog fragment that cannot be cancelled by back or outside taps and builds its content with
 * ReqPermissionFragment.createView. It passes a title, a message naming the app from its app_name
 * string, and two button labels with a click handler for each. Each handler calls the matching
 * listener method when a listener is set, or otherwise dismisses the dialog.
 */
package com.beldetor.library.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beldetor.library.R;
import com.beldetor.library.view.permission.ReqPermissionFragment;

/**
 * 日历权限说明弹窗 (for the auction reminders written to the calendar); the listener decides
 * what cancel and OK do. Restored after its activity was recreated it has no listener, and then
 * either button just closes it.
 */
public class ReqPermissionCalendarFragment extends DialogFragment {

    public interface OnListener {
        void onCancel(DialogFragment dialog);

        void onOk(DialogFragment dialog);
    }

    private OnListener listener;

    public static ReqPermissionCalendarFragment newInstance() {
        return new ReqPermissionCalendarFragment();
    }

    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancel disabled, the dialog closes only through its buttons or an explicit dismiss.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Replaces the default dialog window background with a transparent one, so only the
            // view returned by createView shows.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        String message = String.format("为保障开拍提醒功能正常使用，请在设置-应用-%s-权限中开启日历权限。", getString(R.string.app_name));
        // The listener methods receive this fragment and must dismiss it themselves; neither
        // handler dismisses the dialog while a listener is set.
        return ReqPermissionFragment.createView(requireContext(), "权限申请", message, "取消", "去开启", v -> {
            if (listener != null) {
                listener.onCancel(this);
            } else {
                dismiss();
            }
        }, v -> {
            if (listener != null) {
                listener.onOk(this);
            } else {
                dismiss();
            }
        });
    }
}
