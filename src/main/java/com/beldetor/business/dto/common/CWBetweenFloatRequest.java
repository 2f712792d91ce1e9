package com.beldetor.business.dto.common;

public class CWBetweenFloatRequest {
    private int start;
    private int end;

    public CWBetweenFloatRequest() {
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
