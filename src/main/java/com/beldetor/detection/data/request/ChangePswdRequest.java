/*
 * No state is held; the only member is a public no-argument constructor.
 */
package com.beldetor.detection.data.request;

public class ChangePswdRequest {

    public ChangePswdRequest() {
    }
}
