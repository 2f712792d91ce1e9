/*
 * The three states a WebSocket connection can report: connecting, connected or failed.
 */
package com.beldetor.business.constant;

/**
 * WebSocket连接状态
 */
public enum WSStatus {
    CONNECTING,
    CONNECT_SUCCESS,
    CONNECT_FAIL
}
