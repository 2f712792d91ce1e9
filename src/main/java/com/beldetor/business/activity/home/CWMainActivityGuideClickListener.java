/*
 * Click handler for the main activity's guide overlay: it first runs the callback's onFinish and
 * then hides the activity's flGuide view with GONE.
 */
package com.beldetor.business.activity.home;

import android.view.View;

class CWMainActivityGuideClickListener implements View.OnClickListener {
    final CWMainActivity activity;
    final CWMainActivity.GuideCallback callback;

    CWMainActivityGuideClickListener(final CWMainActivity activity, final CWMainActivity.GuideCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(final View v) {
        callback.onFinish();
        activity.flGuide.setVisibility(View.GONE);
    }
}
