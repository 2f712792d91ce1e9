/*
 * Holds three penalty amounts as doubles. penalty is stored as given and not computed from
 * jgPenalty and ptPenalty, so nothing here makes it match the other two.
 */
package com.beldetor.business.entity.user;

/**
 * 描述：买车违约金
 */
public class DealPenaltyGetDetail {
    /**
     * 机构的
     */
    private double jgPenalty;
    /**
     * 平台的
     */
    private double ptPenalty;
    /**
     * 总的违约金额度，对应字段penalty
     */
    private double penalty;

    public double getJgPenalty() {
        return jgPenalty;
    }

    public void setJgPenalty(double jgPenalty) {
        this.jgPenalty = jgPenalty;
    }

    public double getPtPenalty() {
        return ptPenalty;
    }

    public void setPtPenalty(double ptPenalty) {
        this.ptPenalty = ptPenalty;
    }

    public double getPenalty() {
        return penalty;
    }

    public void setPenalty(double penalty) {
        this.penalty = penalty;
    }
}
