/*
 * Holds a count, a label and a path, all three as strings; the count is text rather than a number,
 * so sums or comparisons need parsing first.
 */
package com.beldetor.business.entity.auction;

public class CWDealerConsignGetMyGarageStatusModel {
    private String count;
    private String label;
    private String path;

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
