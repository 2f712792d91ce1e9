// Stand-in for the Baidu speech recognition SDK (not served by any registry; recognition runs on
// Baidu servers): parameters of online
// recognition.
package com.baidu.aip.asrwakeup3.uiasr.params;

public class OnlineRecogParams extends CommonRecogParams {
}
