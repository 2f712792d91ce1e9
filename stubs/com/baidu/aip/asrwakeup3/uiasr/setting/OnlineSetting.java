// Stand-in for the Baidu speech recognition SDK (not served by any registry; recognition runs on
// Baidu servers): the settings screen of online
// recognition; the stand-in has no settings, so it shows an empty screen. Nothing starts it.
package com.baidu.aip.asrwakeup3.uiasr.setting;

import android.app.Activity;

public class OnlineSetting extends Activity {
}
