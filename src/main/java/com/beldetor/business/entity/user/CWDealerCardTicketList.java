package com.beldetor.business.entity.user;

public class CWDealerCardTicketList {
    private int noUsedCount;
    private String result;

    public CWDealerCardTicketList() {
    }

    public int getNoUsedCount() {
        return noUsedCount;
    }

    public void setNoUsedCount(int noUsedCount) {
        this.noUsedCount = noUsedCount;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
