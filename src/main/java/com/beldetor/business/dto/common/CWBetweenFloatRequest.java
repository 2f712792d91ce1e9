/*
 * A start and end pair of doubles, both 0.0 until set; nothing here orders them, so start may
 * exceed end.
 */
package com.beldetor.business.dto.common;

public class CWBetweenFloatRequest {
    private double start;
    private double end;

    public CWBetweenFloatRequest() {
    }

    public double getStart() {
        return start;
    }

    public void setStart(double start) {
        this.start = start;
    }

    public double getEnd() {
        return end;
    }

    public void setEnd(double end) {
        this.end = end;
    }
}
