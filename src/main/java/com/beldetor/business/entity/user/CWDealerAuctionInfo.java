/*
 * Two int status codes with plain getters and setters; both start at 0, which is outside the 1 to
 * 4 range listed for isRenZheng.
 */
package com.beldetor.business.entity.user;

/**
 * 获取用户的认证、保证金信息
 */
public class CWDealerAuctionInfo {
    private int isDeposit;
    //返回车商认证状态，1未认证;2已认证（已通过）;3认证审核中;4认证被拒绝;
    private int isRenZheng;

    public int getIsRenZheng() {
        return isRenZheng;
    }

    public void setIsRenZheng(int isRenZheng) {
        this.isRenZheng = isRenZheng;
    }

    public int getIsDeposit() {
        return isDeposit;
    }

    public void setIsDeposit(int isDeposit) {
        this.isDeposit = isDeposit;
    }
}
