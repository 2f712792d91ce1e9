/*
 * Plain bean pairing an int icon with a display name for a selector entry. The two-argument
 * constructor sets both, and the no-argument one leaves icon at 0 and name null.
 */
package com.beldetor.business.entity.common;

public class CarSelectorModel {
    private int icon;
    private String name;

    public CarSelectorModel() {
    }

    public CarSelectorModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
