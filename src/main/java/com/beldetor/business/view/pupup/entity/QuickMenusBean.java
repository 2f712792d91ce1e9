/*
 * One quick-menu entry: a checked flag, a display name and an index. The no-argument constructor
 * leaves the name null, the index 0 and the flag false. The two-argument one also starts
 * unchecked.
 */
package com.beldetor.business.view.pupup.entity;

public class QuickMenusBean {
    private boolean check;
    private String name;
    private int index;

    public QuickMenusBean() {
    }

    public QuickMenusBean(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
