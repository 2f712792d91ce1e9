package com.beldetor.business.entity.auction;

public class CWDealerConsignGetMyGarageStatusModel {
    private String count;
    private String label;

    public CWDealerConsignGetMyGarageStatusModel() {
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
