// Stand-in for the capture screen of the outside ID-card and liveness SDK that the loan page
// (CWBeldetorLoanActivity) opens with the extra "side" (front, back or live); the SDK is not served
// by any registry and needs the camera and its vendor's server. No capture can run here, so the
// screen closes at once as cancelled, with no data, as when the user backs out of the capture.
package com.beldetor.business.activity.home;

import android.app.Activity;
import android.os.Bundle;

public class XMLoadingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
