package com.beldetor.business.entity.auction;

public class CWASDetailFreeWeiBaoValue {
    private String lastJinDianDate;
    private String lastLiCheng;
    private boolean showBottomLine;

    public CWASDetailFreeWeiBaoValue() {
    }

    public String getLastJinDianDate() {
        return lastJinDianDate;
    }

    public void setLastJinDianDate(String lastJinDianDate) {
        this.lastJinDianDate = lastJinDianDate;
    }

    public String getLastLiCheng() {
        return lastLiCheng;
    }

    public void setLastLiCheng(String lastLiCheng) {
        this.lastLiCheng = lastLiCheng;
    }

    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }
}
