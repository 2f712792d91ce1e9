/*
 * Pairs a flow ID string with an auth code string; both start as null and are set independently,
 * with no checks.
 */
package com.beldetor.business.dto.user;

public class CWPersonalAuthMsgCodeRequest {
    private String flowId;
    private String authcode;

    public CWPersonalAuthMsgCodeRequest() {
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }
}
