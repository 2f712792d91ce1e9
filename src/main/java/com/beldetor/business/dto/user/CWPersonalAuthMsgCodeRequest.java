package com.beldetor.business.dto.user;

public class CWPersonalAuthMsgCodeRequest {
    private int flowId;
    private String authcode;

    public CWPersonalAuthMsgCodeRequest() {
    }

    public int getFlowId() {
        return flowId;
    }

    public void setFlowId(int flowId) {
        this.flowId = flowId;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }
}
