/*
 * Wraps one sourceType int, which reads 0 when unset and is not range-checked.
 */
package com.beldetor.business.dto.common;

public class CWAiSearchRedDemoGetListRequest {
    private int sourceType;

    public CWAiSearchRedDemoGetListRequest() {
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
