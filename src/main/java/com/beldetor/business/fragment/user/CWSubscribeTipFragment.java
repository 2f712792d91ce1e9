/*
 * Shows a dialog about a subscription or an update and hands the user's two choices back to the
 * host through Callback. newInstance puts the type, the text and a preference key into the
 * arguments. initData copies them into fields, and initView uses them to fill the text and pick
 * the label of the second button. The preference key is not read here; it is only passed on to
 * onOneMonthNotRemind.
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

public class CWSubscribeTipFragment extends CWBaseDialogFragment implements View.OnClickListener {
    /**
     * Chooses the label of tvSubmitB: 6 gives the subscribe label, and any other value gives the
     * update label.
     */
    private int type;
    /**
     * 内容
     */
    private String content;
    /**
     * Passed unchanged to Callback.onOneMonthNotRemind, so the host decides what to store under
     * this key.
     */
    private String spSubscribeKey;

    private Callback mCallback;

    //布局
    private RelativeLayout rlContent;
    private ImageView ivClose;
    private TextView tvIntro;
    private TextView tvSubmitA;
    private TextView tvSubmitB;

    public CWSubscribeTipFragment() {

    }

    /**************************接口******************************/
    public interface Callback {

        /**
         * 一个月内不提醒
         */
        void onOneMonthNotRemind(String spSubscribeKey);

        /**
         * 去订阅/去更新
         */
        void onToSubscribe();
    }

    public static CWSubscribeTipFragment newInstance(int type, String content, String spSubscribeKey) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("content", content);
        args.putString("spSubscribeKey", spSubscribeKey);

        CWSubscribeTipFragment fragment = new CWSubscribeTipFragment();

        fragment.setArguments(args);
        return fragment;
    }

    /**************************事件********************************/
    public void setCallback(Callback callback) {
        // The callback is optional; without one, both action buttons do nothing.
        mCallback = callback;
    }

    /*********************初始化方法*****************************/
    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_subscribe_tip;
    }

    @Override
    protected void initData() {
        // A missing key leaves its field at the default: type 0, which gives the update label, and
        // null content.
        Bundle bundle = getArguments();

        if (bundle != null) {
            if (bundle.containsKey("type")) {
                type = bundle.getInt("type");
            }

            if (bundle.containsKey("content")) {
                content = bundle.getString("content");
            }

            if (bundle.containsKey("spSubscribeKey")) {
                spSubscribeKey = bundle.getString("spSubscribeKey");
            }
        }
    }

    @Override
    protected void bindView() {
        initView();
    }

    /**
     * Reads type and content, so initData must already have filled them from the arguments.
     */
    private void initView() {
        rlContent = (RelativeLayout) findViewById(R.id.rlContent);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvIntro = (TextView) findViewById(R.id.tvIntro);
        tvSubmitA = (TextView) findViewById(R.id.tvSubmitA);
        tvSubmitB = (TextView) findViewById(R.id.tvSubmitB);

        tvIntro.setText(Utils.toString(content));
        tvSubmitA.setText("一个月内不提醒");
        tvSubmitB.setText(type == 6 ? "去订阅" : "去更新");

        // onClick takes no action for rlContent; its listener only makes that area clickable.
        rlContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvSubmitA.setOnClickListener(this);
        tvSubmitB.setOnClickListener(this);
    }

    /**
     * Only the close icon dismisses the dialog. The two action buttons just call the callback and
     * leave the dialog open, so the host must close it if needed.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        if (v == ivClose) {
            dismiss();
        } else if (v == tvSubmitA) {
            if (mCallback != null) {
                mCallback.onOneMonthNotRemind(spSubscribeKey);
            }
        } else if (v == tvSubmitB) {
            if (mCallback != null) {
                mCallback.onToSubscribe();
            }
        }
    }
}
