/*
 * Plain bean pairing a colour name with a hex colour string. The two-argument constructor fills
 * both, while the no-argument one leaves both null for the setters to fill; the hex string is kept
 * as given, with no parsing or format check.
 */
package com.beldetor.business.entity.common;

public class CarHexColor {
    private String name;
    private String hexColor;

    public CarHexColor() {
    }

    public CarHexColor(String name, String hexColor) {
        this.name = name;
        this.hexColor = hexColor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHexColor() {
        return hexColor;
    }

    public void setHexColor(String hexColor) {
        this.hexColor = hexColor;
    }
}
