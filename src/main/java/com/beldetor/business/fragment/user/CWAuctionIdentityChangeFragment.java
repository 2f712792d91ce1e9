/*
 * Confirmation dialog for switching the bidding identity to the named individual. newInstance puts
 * the name into the arguments, initData copies it into a field, and bindView builds the prompt
 * from it and wires four click targets to one handler. Close and cancel report false, confirm
 * reports true, and each report dismisses the dialog before the optional listener hears the
 * answer.
 */
package com.beldetor.business.fragment.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.fragment.common.CWBaseDialogFragment;
import com.beldetor.library.util.Utils;

/**
 * 竞拍身份转个人确认
 */
public class CWAuctionIdentityChangeFragment extends CWBaseDialogFragment implements View.OnClickListener {
    private String userName;

    //控件
    private RelativeLayout rlContent;
    private ImageView ivClose;
    private TextView tvIntro;
    private TextView tvSubmitA;//取消
    private TextView tvSubmitB;//确认转个人

    private OnClickListener onClickListener;

    /**
     * The name travels in the arguments bundle, so it is still there when the fragment is
     * recreated; without this factory userName stays null.
     */
    public static CWAuctionIdentityChangeFragment newInstance(String userName) {
        Bundle args = new Bundle();
        args.putString("userName", userName);

        CWAuctionIdentityChangeFragment fragment = new CWAuctionIdentityChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_auction_identity_change;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            userName = args.getString("userName");
        }
    }

    @Override
    protected void bindView() {
        rlContent = view.findViewById(R.id.rlContent);
        ivClose = view.findViewById(R.id.ivClose);
        tvIntro = view.findViewById(R.id.tvIntro);
        tvSubmitA = view.findViewById(R.id.tvSubmitA);
        tvSubmitB = view.findViewById(R.id.tvSubmitB);

        // The prompt shows the name inside corner brackets; the field is null when no arguments
        // were set.
        tvIntro.setText(String.format("确认将竞拍身份变更为个人「%s」吗？", Utils.toString(userName)));
        tvSubmitA.setText("取消");
        tvSubmitB.setText("确认变更");

        // The content area gets this handler too, but onClick matches no branch for it, so a tap
        // there does nothing.
        rlContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvSubmitA.setOnClickListener(this);
        tvSubmitB.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ivClose || v == tvSubmitA) {
            report(false);
        } else if (v == tvSubmitB) {
            report(true);
        }
    }

    /**
     * Dismisses first and then calls the listener, so the answer arrives after the dialog is
     * closed; with no listener set, the tap only closes it.
     */
    private void report(boolean result) {
        dismiss();
        if (onClickListener != null) {
            onClickListener.onClick(result);
        }
    }

    /**
     * true: 确认转个人；false: 取消
     */
    public interface OnClickListener {
        void onClick(boolean result);
    }
}
