/*
 * Extends CWListType with one brand choice: a name, a group name, an id, an image URL, an int type
 * and a list of CWCarSeriesChoice entries. The two-argument constructor fills only groupName and
 * type, leaving id at 0 and name and imgUrl null. The five-argument one fills every field except
 * the series list.
 */
package com.beldetor.business.entity.common;

import com.aliyun.auiappserver.model.CWListType;
import java.util.ArrayList;

public class CWCarBrandChoice extends CWListType {
    private String name;
    private String groupName;
    /**
     * The field is declared as ArrayList rather than List, so setSeriesChoiceList accepts only an
     * ArrayList; no constructor sets it, so it stays null until setSeriesChoiceList is called.
     */
    private ArrayList<CWCarSeriesChoice> seriesChoiceList;
    private int id;
    private String imgUrl;
    /**
     * type is a bare int with no defined values in this class; it is set through the constructors
     * or setType.
     */
    private int type;

    public CWCarBrandChoice() {
    }

    public CWCarBrandChoice(String groupName, int type) {
        this.groupName = groupName;
        this.type = type;
    }

    public CWCarBrandChoice(int id, String name, String imgUrl, String groupName, int type) {
        this.id = id;
        this.name = name;
        this.imgUrl = imgUrl;
        this.groupName = groupName;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<CWCarSeriesChoice> getSeriesChoiceList() {
        return seriesChoiceList;
    }

    public void setSeriesChoiceList(ArrayList<CWCarSeriesChoice> seriesChoiceList) {
        this.seriesChoiceList = seriesChoiceList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
