/*
 * Fills in the title bar that an activity's layout provides (back icon, title text, right-hand
 * text, and in the icon variant two extra icons), looking each view up by id on the wrapped
 * activity at call time. The public initHeader overloads all pass through one private worker that
 * sets visibility, text and click handlers, while initHeaderPic is a separate path for icon
 * headers. The needAskingCancelling flag is read when the default back handler fires, not when it
 * is installed, so changing it after initHeader still takes effect. Call these only after the
 * activity's content view is set, since every view is found with findViewById.
 */
package com.beldetor.business.util.help;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.library.util.Utils;

/**
 * Activity头部Helper类
 */
public class CWActivityHeaderHelper {
    private Activity activity;

    /**
     * Read each time the default back handler runs: true shows a confirmation alert before going
     * back, false goes back at once.
     */
    private boolean needAskingCancelling = false;

    public CWActivityHeaderHelper(Activity activity) {
        this.activity = activity;
    }

    public CWActivityHeaderHelper(Activity activity, boolean needAskingCancelling) {
        this.activity = activity;
        this.needAskingCancelling = needAskingCancelling;
    }

    public boolean isNeedAskingCancelling() {
        return needAskingCancelling;
    }

    public void setNeedAskingCancelling(boolean needAskingCancelling) {
        this.needAskingCancelling = needAskingCancelling;
    }

    /**
     * Shorthand for the worker with fast-double-click protection turned off.
     */
    private void initHeader(String title, boolean showBack, boolean showRight, String rightText, OnClickListener rightListener, OnClickListener backListener) {
        initHeader(title, showBack, showRight, rightText, false, rightListener, backListener);
    }

    /**
     * A non-null backListener replaces the default back behaviour entirely, so the cancel
     * confirmation applies only when backListener is null. The right text view gets text and a
     * listener only when showRight is true; with showRight false it is hidden and its earlier text
     * and listener are left in place.
     */
    private void initHeader(String title, boolean showBack, boolean showRight, String rightText, boolean preventFastDoubleClick, OnClickListener rightListener, OnClickListener backListener) {
        ImageView backView = activity.findViewById(R.id.ivTitleBack);
        if (!showBack) {
            backView.setVisibility(View.GONE);
        } else {
            backView.setVisibility(View.VISIBLE);
        }

        if (backListener == null) {
            backView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (needAskingCancelling) {
                        // The message wraps the title in the prompt, so a title of X asks whether
                        // to cancel X; only the OK button goes back, and cancel leaves the screen
                        // as it is.
                        Utils.fullAlert(activity, "\n是否取消" + title + "\n", new Utils.AlertFullCallback() {
                            @Override
                            public void okAlert() {
                                activity.onBackPressed();
                            }

                            @Override
                            public void cancelAlert() {

                            }
                        });
                    } else {
                        activity.onBackPressed();
                    }
                }
            });
        } else {
            backView.setOnClickListener(backListener);
        }

        TextView tvTitle = activity.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        TextView tvTitleRight = activity.findViewById(R.id.tvTitleRight);
        if (!showRight) {
            tvTitleRight.setVisibility(View.GONE);
        } else {
            tvTitleRight.setVisibility(View.VISIBLE);
            // A null rightText also takes this branch and is passed straight to setText.
            if (!"".equals(rightText)) {
                tvTitleRight.setText(rightText);
            } else {
                tvTitleRight.setText("");
            }
            // With a null rightListener, any listener set on this view earlier stays attached.
            if (rightListener != null) {
                if (preventFastDoubleClick) {
                    tvTitleRight.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When Utils.isFastDoubleClick reports a repeat, the click is dropped
                            // before it reaches rightListener.
                            if (Utils.isFastDoubleClick(v)) {
                                return;
                            }
                            rightListener.onClick(v);
                        }
                    });
                } else {
                    tvTitleRight.setOnClickListener(rightListener);
                }
            }
        }
    }

    /**
     * These overloads always show the right text; the boolean only controls the back icon.
     */
    public void initHeader(String title, boolean showBack, String rightText, OnClickListener rightListener, OnClickListener backListener) {
        initHeader(title, showBack, true, rightText, rightListener, backListener);
    }

    public void initHeader(String title, boolean showBack, String rightText, boolean preventFastDoubleClick, OnClickListener rightListener, OnClickListener backListener) {
        initHeader(title, showBack, true, rightText, preventFastDoubleClick, rightListener, backListener);
    }

    public void initHeader(String title, boolean showBack, String rightText, OnClickListener rightListener) {
        initHeader(title, showBack, true, rightText, rightListener, null);
    }

    public void initHeader(String title, boolean showBack, String rightText, boolean preventFastDoubleClick, OnClickListener rightListener) {
        initHeader(title, showBack, true, rightText, preventFastDoubleClick, rightListener, null);
    }

    /**
     * Hides the right text and keeps the default back behaviour, including the optional
     * confirmation.
     */
    public void initHeader(String title, boolean showBack) {
        initHeader(title, showBack, false, null, null, null);
    }

    public void initHeader(String title, boolean showBack, OnClickListener backListener) {
        initHeader(title, showBack, false, null, null, backListener);
    }

    /**
     * Passes -1 as the background resource, which the positive-id check below treats as keeping
     * the current background.
     */
    public void initHeaderPic(String title, boolean showBack, boolean showLeft, boolean showAdd, OnClickListener leftListener, OnClickListener addListener) {
        initHeaderPic(title, showBack, showLeft, showAdd, -1, leftListener, addListener);
    }

    /**
     * Icon-style header: the right text is always hidden and the back icon always finishes the
     * activity directly, skipping onBackPressed and the needAskingCancelling prompt. False flags
     * only skip their view: the back icon is hidden but never made visible here, and the left and
     * add icons are made visible but never hidden.
     */
    public void initHeaderPic(String title, boolean showBack, boolean showLeft, boolean showAdd, int addBackgroundRes, OnClickListener leftListener, OnClickListener addListener) {
        ImageView backView = activity.findViewById(R.id.ivTitleBack);
        if (!showBack) {
            backView.setVisibility(View.GONE);
        }
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        TextView tvTitle = activity.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        TextView tvTitleRight = activity.findViewById(R.id.tvTitleRight);
        tvTitleRight.setVisibility(View.GONE);

        ImageView imgLeft = activity.findViewById(R.id.ivLeft);
        ImageView imgAdd = activity.findViewById(R.id.ivAdd);
        if (showLeft) {
            imgLeft.setVisibility(View.VISIBLE);
            imgLeft.setOnClickListener(leftListener);
        }
        if (showAdd) {
            imgAdd.setVisibility(View.VISIBLE);
            // Only positive ids are applied, so the -1 default and 0 leave the existing
            // background.
            if (addBackgroundRes > 0) {
                imgAdd.setBackgroundResource(addBackgroundRes);
            }
            imgAdd.setOnClickListener(addListener);
        }
    }

    public void initHeaderPic(String title, boolean showBack, boolean showAdd, OnClickListener addListener) {
        initHeaderPic(title, showBack, false, showAdd, null, addListener);
    }

    public void setTitle(String title) {
        TextView tvTitle = activity.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
    }

    /**
     * Looked up on each call, so callers get the same view the header methods configure.
     */
    public TextView getRightTextView() {
        return activity.findViewById(R.id.tvTitleRight);
    }

    public void setRightText(String text) {
        TextView tvTitleRight = activity.findViewById(R.id.tvTitleRight);
        tvTitleRight.setText(text);
    }
}
