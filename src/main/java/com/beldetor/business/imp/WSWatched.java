/*
 * Subject side of the WebSocket push: holds watchers and hands them messages.
 */
package com.beldetor.business.imp;

/**
 * WebSocket消息被观察者：管理观察者并分发消息
 */
public interface WSWatched {

    void add(WSWatcher watcher);

    void remove(WSWatcher watcher);

    void notifyWatcher(Object o);
}
