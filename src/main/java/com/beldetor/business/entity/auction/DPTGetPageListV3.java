/*
 * Extends CWListType with one custom-listing entry: its id, a title, a subtitle, a car count and a
 * list of DPTGetPageListV3Car items. carCount is a separate int that is set on its own, so nothing
 * here keeps it equal to carList.size(); setting a null or empty list leaves the count unchanged.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;
import java.util.List;

public class DPTGetPageListV3 extends CWListType {
    private int dealerPersonalTailorID;
    private String title;
    private String subTitle;
    private int carCount;
    /**
     * setCarList stores the reference as passed, and the list stays null until it is set.
     */
    private List<DPTGetPageListV3Car> carList;

    public DPTGetPageListV3() {
    }

    public int getDealerPersonalTailorID() {
        return dealerPersonalTailorID;
    }

    public void setDealerPersonalTailorID(int dealerPersonalTailorID) {
        this.dealerPersonalTailorID = dealerPersonalTailorID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public List<DPTGetPageListV3Car> getCarList() {
        return carList;
    }

    public void setCarList(List<DPTGetPageListV3Car> carList) {
        this.carList = carList;
    }
}
