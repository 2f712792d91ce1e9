package com.beldetor.business.entity.auction;

public class CWASDetailCarInfo {
    private String jiChu;
    private String shouXu;
    private String xzPeiZhi;
    private String gzPeiZhi;

    public CWASDetailCarInfo() {
    }

    public String getJiChu() {
        return jiChu;
    }

    public void setJiChu(String jiChu) {
        this.jiChu = jiChu;
    }

    public String getShouXu() {
        return shouXu;
    }

    public void setShouXu(String shouXu) {
        this.shouXu = shouXu;
    }

    public String getXzPeiZhi() {
        return xzPeiZhi;
    }

    public void setXzPeiZhi(String xzPeiZhi) {
        this.xzPeiZhi = xzPeiZhi;
    }

    public String getGzPeiZhi() {
        return gzPeiZhi;
    }

    public void setGzPeiZhi(String gzPeiZhi) {
        this.gzPeiZhi = gzPeiZhi;
    }
}
