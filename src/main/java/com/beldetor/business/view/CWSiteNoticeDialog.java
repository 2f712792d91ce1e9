/*
 * Builds the notice dialog from its layout. onCreate shows either the picture, loaded with Glide,
 * or the message text, and makes only the shown one clickable. onClick sends the close button to
 * listener.close and any other click to listener.go, then dismisses the dialog whether or not a
 * listener was given.
 */
package com.beldetor.business.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWSiteAppNotice;
import com.beldetor.library.util.Utils;
import com.bumptech.glide.Glide;

/**
 * Site notice pop-up: the notice's picture, or its message when it has none; tapping the notice
 * goes to it, the close button closes it.
 */
public class CWSiteNoticeDialog extends Dialog implements View.OnClickListener {
    private final Context mContext;
    private final CWSiteAppNotice notice;
    /**
     * May be null; clicks then only dismiss the dialog.
     */
    private final OnListener listener;

    public CWSiteNoticeDialog(Context context, CWSiteAppNotice notice, OnListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.notice = notice;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_site_notice_dialog);
        // Touching outside does not close it, so it closes only through onClick or other cancel
        // paths the dialog keeps.
        setCanceledOnTouchOutside(false);

        ImageView ivSiteNoticeImg = (ImageView) findViewById(R.id.ivSiteNoticeImg);
        TextView tvSiteNoticeMessage = (TextView) findViewById(R.id.tvSiteNoticeMessage);
        ImageButton ibSiteNoticeClose = (ImageButton) findViewById(R.id.ibSiteNoticeClose);

        // The picture is used when the notice has a valid image URL. Otherwise the image view is
        // hidden and the message is shown, or an empty string for a null notice.
        if (notice != null && Utils.stringIsValid(notice.getImgUrl())) {
            tvSiteNoticeMessage.setVisibility(View.GONE);
            Glide.with(mContext).load(notice.getImgUrl()).into(ivSiteNoticeImg);
            ivSiteNoticeImg.setOnClickListener(this);
        } else {
            ivSiteNoticeImg.setVisibility(View.GONE);
            tvSiteNoticeMessage.setText(notice != null ? Utils.toString(notice.getMessage()) : "");
            tvSiteNoticeMessage.setOnClickListener(this);
        }
        ibSiteNoticeClose.setOnClickListener(this);
    }

    public interface OnListener {
        void go(Dialog dialog);

        void close(Dialog dialog);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            if (view.getId() == R.id.ibSiteNoticeClose) {
                // The close button calls close; the picture or message calls go.
                listener.close(this);
            } else {
                listener.go(this);
            }
        }
        // Runs after the listener, for every click.
        dismiss();
    }
}
