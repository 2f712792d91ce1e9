// Stand-in for the Baidu speech recognition SDK (not served by any registry; recognition runs on
// Baidu servers): what a recogniser reports.
package com.baidu.aip.asrwakeup3.core.recog.listener;

public interface IRecogListener {
    /** The recogniser is listening. */
    void onAsrReady();

    /** Recognition ended without a result. */
    void onAsrFinishError(int errorCode, String errorMessage);
}
