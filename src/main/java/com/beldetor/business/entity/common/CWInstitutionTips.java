/*
 * Bundles the tips data for an institution: a ticket info object, a site notice, lists of
 * CWInstitutionTipsType and CWInstitutionTipsXieYi items, two image strings and a gray flag.
 * Nothing is filled in by default, so the objects and lists stay null until their setters run.
 * Unlike CWInstitutionTipsType, this class does not implement Serializable.
 */
package com.beldetor.business.entity.common;

import com.beldetor.business.entity.auction.CWSiteAppNotice;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV3Ticket;

import java.util.List;

public class CWInstitutionTips{
    private InstitutionMobileGetDetailV3Ticket ticketInfo;
    private CWSiteAppNotice siteAppNotice;
    /**
     * The getters return the stored list itself, so changes made through a returned list show up
     * in this object.
     */
    private List<CWInstitutionTipsType> tipsTypeList;
    private List<CWInstitutionTipsXieYi> xieYiList;
    private String jingjiadatingImg;//竞价大厅首页广告
    private String diquzhuanchangImg;//地区专场首页广告

    /**
     * Stored as an int rather than a boolean and not limited to 0 or 1; when unset it reads 0, the
     * not-gray value.
     */
    private int isGray;//是否变灰色 0：不变灰 1：变灰色

    public int getIsGray() {
        return isGray;
    }

    public void setIsGray(int isGray) {
        this.isGray = isGray;
    }

    public String getJingjiadatingImg() {
        return jingjiadatingImg;
    }

    public void setJingjiadatingImg(String jingjiadatingImg) {
        this.jingjiadatingImg = jingjiadatingImg;
    }

    public String getDiquzhuanchangImg() {
        return diquzhuanchangImg;
    }

    public void setDiquzhuanchangImg(String diquzhuanchangImg) {
        this.diquzhuanchangImg = diquzhuanchangImg;
    }

    public InstitutionMobileGetDetailV3Ticket getTicketInfo() {
        return ticketInfo;
    }

    public void setTicketInfo(InstitutionMobileGetDetailV3Ticket ticketInfo) {
        this.ticketInfo = ticketInfo;
    }

    public CWSiteAppNotice getSiteAppNotice() {
        return siteAppNotice;
    }

    public void setSiteAppNotice(CWSiteAppNotice siteAppNotice) {
        this.siteAppNotice = siteAppNotice;
    }

    public List<CWInstitutionTipsType> getTipsTypeList() {
        return tipsTypeList;
    }

    public void setTipsTypeList(List<CWInstitutionTipsType> tipsTypeList) {
        this.tipsTypeList = tipsTypeList;
    }

    public List<CWInstitutionTipsXieYi> getXieYiList() {
        return xieYiList;
    }

    public void setXieYiList(List<CWInstitutionTipsXieYi> xieYiList) {
        this.xieYiList = xieYiList;
    }
}
