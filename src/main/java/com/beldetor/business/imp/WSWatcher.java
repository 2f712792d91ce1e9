package com.beldetor.business.imp;

/**
 * WebSocket消息观察者：收到推送时按消息类型回调
 */
public interface WSWatcher {

    /**
     * @param messageType 消息类型(3、4、13、15、201、202...)
     * @param data        按类型解析后的消息内容
     */
    void updateNotify(int messageType, Object data);
}
