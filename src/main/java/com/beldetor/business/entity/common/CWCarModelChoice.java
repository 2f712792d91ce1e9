/*
 * Holds one model choice: an id, a name, a group name, a series id, a year and a selected flag.
 */
package com.beldetor.business.entity.common;

public class CWCarModelChoice {
    private int id;
    /**
     * No constructor sets selected, so every new instance starts unselected and only setSelected
     * changes it.
     */
    private boolean selected;
    private String groupName;
    private int seriesId;
    private String name;
    /**
     * year is an int with no range check, and it reads 0 when unset.
     */
    private int year;

    public CWCarModelChoice() {
    }

    /**
     * Fills only groupName and seriesId; id and year read 0 and name reads null.
     */
    public CWCarModelChoice(String groupName, int seriesId) {
        this.groupName = groupName;
        this.seriesId = seriesId;
    }

    /**
     * Sets every field except selected, which stays false.
     */
    public CWCarModelChoice(int id, String name, String groupName, int seriesId, int year) {
        this.id = id;
        this.name = name;
        this.groupName = groupName;
        this.seriesId = seriesId;
        this.year = year;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
