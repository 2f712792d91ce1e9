package com.beldetor.business.fragment.auction;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.fragment.common.CWBaseDialogFragment;
import com.beldetor.library.util.Utils;

/**
 * SVIP 权益说明：msgType 1 平台车源竞拍台次，2 本机构车源竞拍台次
 */
public class CWSVIPLegalRightMsgFragment extends CWBaseDialogFragment implements View.OnClickListener {
    private String msg;
    private int msgType;

    //控件
    private RelativeLayout rlContent;
    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvIntro;
    private TextView tvSubmit;

    public static CWSVIPLegalRightMsgFragment newInstance(String msg, int msgType) {
        Bundle args = new Bundle();
        args.putString("msg", msg);
        args.putInt("msgType", msgType);

        CWSVIPLegalRightMsgFragment fragment = new CWSVIPLegalRightMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_svip_legal_right_msg;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            msg = args.getString("msg");
            msgType = args.getInt("msgType");
        }
    }

    @Override
    protected void bindView() {
        rlContent = view.findViewById(R.id.rlContent);
        ivClose = view.findViewById(R.id.ivClose);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvIntro = view.findViewById(R.id.tvIntro);
        tvSubmit = view.findViewById(R.id.tvSubmit);

        tvTitle.setText(msgType == 2 ? "本机构车源竞拍台次" : "平台车源竞拍台次");
        tvIntro.setText(Utils.toString(msg));
        tvSubmit.setText("我知道了");

        rlContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ivClose || v == tvSubmit) {
            dismiss();
        }
    }
}
