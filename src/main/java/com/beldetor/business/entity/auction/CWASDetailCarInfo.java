/*
 * Groups car detail data into four lists, two of CWASDetailCarKeyValue pairs (jiChu and shouXu)
 * and two of plain strings (xzPeiZhi and gzPeiZhi). Each list is null after the no-argument
 * constructor. Each getter returns the stored list itself, so a caller's edits change this object.
 */
package com.beldetor.business.entity.auction;

import java.util.List;

public class CWASDetailCarInfo {
    private List<CWASDetailCarKeyValue> jiChu;
    private List<CWASDetailCarKeyValue> shouXu;
    private List<String> xzPeiZhi;
    private List<String> gzPeiZhi;

    public CWASDetailCarInfo() {
    }

    public List<CWASDetailCarKeyValue> getJiChu() {
        return jiChu;
    }

    public void setJiChu(List<CWASDetailCarKeyValue> jiChu) {
        this.jiChu = jiChu;
    }

    public List<CWASDetailCarKeyValue> getShouXu() {
        return shouXu;
    }

    public void setShouXu(List<CWASDetailCarKeyValue> shouXu) {
        this.shouXu = shouXu;
    }

    public List<String> getXzPeiZhi() {
        return xzPeiZhi;
    }

    public void setXzPeiZhi(List<String> xzPeiZhi) {
        this.xzPeiZhi = xzPeiZhi;
    }

    public List<String> getGzPeiZhi() {
        return gzPeiZhi;
    }

    public void setGzPeiZhi(List<String> gzPeiZhi) {
        this.gzPeiZhi = gzPeiZhi;
    }
}
