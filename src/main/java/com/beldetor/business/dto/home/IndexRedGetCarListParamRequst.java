package com.beldetor.business.dto.home;

import java.util.ArrayList;

public class IndexRedGetCarListParamRequst {
    private int soureType;
    private ArrayList<Integer> cityIDList;

    public IndexRedGetCarListParamRequst() {
    }

    public int getSoureType() {
        return soureType;
    }

    public void setSoureType(int soureType) {
        this.soureType = soureType;
    }

    public ArrayList<Integer> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(ArrayList<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }
}
