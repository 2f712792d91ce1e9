package com.beldetor.business.entity.user;

public class CWDealerAgreeGoBoChe {

    public CWDealerAgreeGoBoChe() {
    }
}
