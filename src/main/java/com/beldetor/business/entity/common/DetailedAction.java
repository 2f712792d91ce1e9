/*
 * Plain bean pairing an action name with an int drawableId; both start at their defaults, null and
 * 0, until their setters are called, and there is no other behaviour.
 */
package com.beldetor.business.entity.common;

public class DetailedAction {
    private String name;
    private int drawableId;

    public DetailedAction() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }
}
