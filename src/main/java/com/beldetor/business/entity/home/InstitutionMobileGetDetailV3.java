/*
 * Aggregates the data for one institution detail view. It holds a ticket record; banner, notice,
 * session-filter, hot-price, hot-brand and shortcut lists; two counts; two phone strings; an apply
 * status; and area-session display fields. It is a passive container with paired getters and
 * setters: nothing is computed or validated, and lists are stored and returned by reference. Int
 * fields read as 0 and object fields as null until set, so a zero count cannot be told apart from
 * one that was never filled.
 */
package com.beldetor.business.entity.home;

import com.beldetor.business.entity.common.CWIndexShortcutModel;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes every referenced object and list element, so each
 * non-null one must itself be serializable or writing fails.
 */
public class InstitutionMobileGetDetailV3 implements Serializable {

    /**
     * Single nested ticket record; it is null when none was set, so readers must check it before
     * use.
     */
    private InstitutionMobileGetDetailV3Ticket ticketInfo;

    public InstitutionMobileGetDetailV3Ticket getTicketInfo() {
        return ticketInfo;
    }

    public void setTicketInfo(InstitutionMobileGetDetailV3Ticket ticketInfo) {
        this.ticketInfo = ticketInfo;
    }

    public List<BannerListEntity> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public List<String> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<String> noticeList) {
        this.noticeList = noticeList;
    }

    public List<SessionFilterModel> getSessionFilterList() {
        return sessionFilterList;
    }

    public void setSessionFilterList(List<SessionFilterModel> sessionFilterList) {
        this.sessionFilterList = sessionFilterList;
    }

    public int getInstitutionAuctionCount() {
        return institutionAuctionCount;
    }

    public void setInstitutionAuctionCount(int institutionAuctionCount) {
        this.institutionAuctionCount = institutionAuctionCount;
    }

    public int getLmpSucCount() {
        return lmpSucCount;
    }

    public void setLmpSucCount(int lmpSucCount) {
        this.lmpSucCount = lmpSucCount;
    }

    public String getInstitutionTel() {
        return institutionTel;
    }

    public void setInstitutionTel(String institutionTel) {
        this.institutionTel = institutionTel;
    }

    public String getSiteTel() {
        return siteTel;
    }

    public void setSiteTel(String siteTel) {
        this.siteTel = siteTel;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    /**
     * An int rather than a boolean; the stored value is returned unchanged, with no check against
     * allowed values.
     */
    public int getIsShowAreaSession() {
        return isShowAreaSession;
    }

    public void setIsShowAreaSession(int isShowAreaSession) {
        this.isShowAreaSession = isShowAreaSession;
    }

    /**
     * The two area titles are independent strings; neither setter touches isShowAreaSession.
     */
    public String getAreaSessionTitle() {
        return areaSessionTitle;
    }

    public void setAreaSessionTitle(String areaSessionTitle) {
        this.areaSessionTitle = areaSessionTitle;
    }

    public String getAreaSubSessionTitle() {
        return areaSubSessionTitle;
    }

    public void setAreaSubSessionTitle(String areaSubSessionTitle) {
        this.areaSubSessionTitle = areaSubSessionTitle;
    }

    private int institutionAuctionCount;
    private int lmpSucCount;
    private String institutionTel;
    private String siteTel;
    private int applyStatus;
    private int isShowAreaSession;
    private String areaSessionTitle;
    private String areaSubSessionTitle;

    /**
     * The hot-price and hot-brand lists exist in this class but have no counterpart in
     * InstitutionMobileGetDetailV5.
     */
    public List<InstitutionMobileGetDetailV3HotPrice> getHotPriceList() {
        return hotPriceList;
    }

    public void setHotPriceList(List<InstitutionMobileGetDetailV3HotPrice> hotPriceList) {
        this.hotPriceList = hotPriceList;
    }

    public List<InstitutionMobileGetDetailV3HotBrand> getHotBrandList() {
        return hotBrandList;
    }

    public void setHotBrandList(List<InstitutionMobileGetDetailV3HotBrand> hotBrandList) {
        this.hotBrandList = hotBrandList;
    }

    public List<CWIndexShortcutModel> getShortcutList() {
        return shortcutList;
    }

    public void setShortcutList(List<CWIndexShortcutModel> shortcutList) {
        this.shortcutList = shortcutList;
    }

    private List<BannerListEntity> bannerList;
    private List<String> noticeList;
    /**
     * Same element type as sessionFilterList in InstitutionMobileGetDetailV5, but the two classes
     * share no base type, so each keeps its own field.
     */
    private List<SessionFilterModel>sessionFilterList;

    private List<InstitutionMobileGetDetailV3HotPrice> hotPriceList;
    private List<InstitutionMobileGetDetailV3HotBrand> hotBrandList;
    private List<CWIndexShortcutModel> shortcutList;
}
