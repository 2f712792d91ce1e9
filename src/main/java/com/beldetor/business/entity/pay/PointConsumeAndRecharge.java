/*
 * Holds one point-ledger entry: a remark, a point value and a creation date kept as text.
 */
package com.beldetor.business.entity.pay;

public class PointConsumeAndRecharge {
    private String remark;
    /**
     * A double defaulting to 0.0; nothing here limits its sign, so one field can hold either
     * consumed or recharged points.
     */
    private double point;
    private String createDate;

    public PointConsumeAndRecharge() {
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getPoint() {
        return point;
    }

    public void setPoint(double point) {
        this.point = point;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
