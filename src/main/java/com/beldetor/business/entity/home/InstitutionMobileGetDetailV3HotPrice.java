package com.beldetor.business.entity.home;

public class InstitutionMobileGetDetailV3HotPrice {
    private String start;
    private String end;

    public InstitutionMobileGetDetailV3HotPrice() {
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
