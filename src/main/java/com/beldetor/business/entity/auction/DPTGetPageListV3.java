package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;
import java.util.List;

public class DPTGetPageListV3 extends CWListType {
    private int dealerPersonalTailorID;
    private String title;
    private String subTitle;
    private String carCount;
    private List<Object> carList;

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

    public String getCarCount() {
        return carCount;
    }

    public void setCarCount(String carCount) {
        this.carCount = carCount;
    }

    public List<Object> getCarList() {
        return carList;
    }

    public void setCarList(List<Object> carList) {
        this.carList = carList;
    }
}
