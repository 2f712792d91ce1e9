/*
 * Agreement dialog for an auction session: the user must tick a checkbox accepting the region's
 * trading rules before OK goes through. The rules link opens CWCommonWebActivity with the
 * bidding-instructions URL and agreement extras, and the dialog stays open. Cancel and a confirmed
 * OK pass the session and the choice to the optional listener, then dismiss. OK without the tick
 * only shows a toast.
 */
package com.beldetor.business.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.entity.auction.CWASHallGetPageListComplete;
import com.beldetor.business.util.html.local.impl.HtmlModel;
import com.beldetor.library.util.Utils;

public class CWBidInstructionsOfSessionDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Context mContext;
    private OnCloseListener listener;

    private CWASHallGetPageListComplete session;

    private TextView tvTitle;
    private TextView tvContent;
    private CheckBox cbAgree;
    private TextView tvAgreeIntro;
    private TextView tvAgreeAgreement;
    private TextView tvCancel;
    private TextView tvOk;

    public CWBidInstructionsOfSessionDialog(Context context, CWASHallGetPageListComplete session, OnCloseListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.listener = listener;
        this.session = session;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_bid_instructionsof_session_dialog);
        // Outside taps do nothing, but the back key can still cancel the dialog without reaching
        // the listener.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        cbAgree = (CheckBox) findViewById(R.id.cbAgree);
        tvAgreeIntro = (TextView) findViewById(R.id.tvAgreeIntro);
        tvAgreeAgreement = (TextView) findViewById(R.id.tvAgreeAgreement);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvOk = (TextView) findViewById(R.id.tvOk);

        tvTitle.setText("提示");
        tvContent.setText("\t\t\t\t参与该区域拍卖，请先阅读该区域的交易规则并同意；否则不能参拍！");

        // The box starts unchecked, so the user has to tick it in this dialog before OK proceeds.
        cbAgree.setChecked(false);

        tvAgreeIntro.setText("已阅读并同意该区域的");
        tvAgreeAgreement.setText("《交易规则》");

        tvCancel.setText("取消");
        tvOk.setText("同意");

        tvAgreeAgreement.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvAgreeAgreement) {
			// The URL comes from HtmlModel.biddingInstructions for this context. The dialog is not
			// dismissed, so the user can return and tick the box.
			String url = new HtmlModel(context).biddingInstructions();
			// businessId is the session ID passed through Utils.toString, or an empty string when
			// session is null. isAgree carries the checkbox state at the moment the link is
			// tapped.
			context.startActivity(new Intent(context, CWCommonWebActivity.class).putExtra("url", url)
					.putExtra("isGoneTitle", false)
                    .putExtra("isAgreementRecord",true)
					.putExtra("businessId",session!=null?Utils.toString(session.getAuctionSessionID()):"")
					.putExtra("agreementType",3)
					.putExtra("versionNo", "")
					.putExtra("isAgree", cbAgree.isChecked()));
        } else if (id == R.id.tvCancel) {
            // Cancel needs no agreement and reports false.
            if (listener != null) {
                listener.onClick(this, session, false);
            }
            dismiss();
        } else if (id == R.id.tvOk) {
			// When the box is unchecked, the dialog stays open and the listener is not called.
			if(cbAgree.isChecked()){
				if (listener != null) {
					listener.onClick(this,session, true);
				}
				dismiss();
			}else{
				Utils.toast(context, "亲，请先阅读并同意该区域的交易规则！");
			}
        }
    }

    public interface OnCloseListener {
        public abstract void onClick(Dialog dialog, CWASHallGetPageListComplete session, boolean confirm);
    }
}
