/*
 * Closes the held CustomerPhotoActivity whenever Utils calls afterAlert on this callback, so that
 * an alert can end the photo screen.
 */
package com.beldetor.detection.common.view.img.camera;

import com.beldetor.business.activity.common.photo.CustomerPhotoActivity;
import com.beldetor.library.util.Utils;

class FinishPhotoActivityCallback implements Utils.AlertCallback {
    final CustomerPhotoActivity activity;

    FinishPhotoActivityCallback(final CustomerPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * 提示后继续执行动作
     */
    @Override
    public void afterAlert() {
        activity.finish();
    }
}
