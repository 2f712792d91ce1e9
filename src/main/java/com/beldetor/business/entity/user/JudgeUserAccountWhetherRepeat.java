package com.beldetor.business.entity.user;

public class JudgeUserAccountWhetherRepeat {

    public JudgeUserAccountWhetherRepeat() {
    }
}
