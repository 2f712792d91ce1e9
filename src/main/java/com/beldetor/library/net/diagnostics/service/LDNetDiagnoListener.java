package com.beldetor.library.net.diagnostics.service;

/**
 * 网络诊断的回调(主线程)
 */
public interface LDNetDiagnoListener {

    /**
     * 诊断结束
     *
     * @param log 完整的诊断日志
     */
    void OnNetDiagnoFinished(String log);

    /**
     * 诊断过程中新增的日志
     *
     * @param log 新增的一段日志
     */
    void OnNetDiagnoUpdated(String log);
}
