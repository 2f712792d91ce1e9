/*
 * Aggregates the data for one institution detail view. It holds banner, notice, session-filter,
 * shortcut, bottom-icon, live-room and OutstandingInstitution lists; an AppSiteNotice; several int
 * counts; phone strings; an apply status; and area-session display fields. It repeats many fields
 * of InstitutionMobileGetDetailV3 without extending it, and leaves out that class's ticket,
 * hot-price and hot-brand members. Every method is a plain getter or setter: references are stored
 * and returned as given, and ints default to 0 and objects to null until set.
 */
package com.beldetor.business.entity.home;

import com.beldetor.business.entity.common.CWIndexShortcutModel;
import com.beldetor.business.entity.live.CWLiveRoom;
import com.beldetor.library.util.upgrade.entity.AppSiteNotice;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so Java serialization of an instance also writes appSiteNotice and every list
 * element; each non-null one must be serializable or writing fails.
 */
public class InstitutionMobileGetDetailV5 implements Serializable{

    /**
     * dsfCount, zyCount, zjcCount, yeyCount, inquiryCarCount and dingYueCount are separate ints.
     * No total or cross-check is computed here, and negative values are accepted.
     */
    private int dsfCount;
    /**
     * Single notice object, null until setAppSiteNotice is called.
     */
    private AppSiteNotice appSiteNotice;
    private int zyCount;
    private int zjcCount;

    public List<BottomSideIco> getBsiList() {
        return bsiList;
    }

    public void setBsiList(List<BottomSideIco> bsiList) {
        this.bsiList = bsiList;
    }

    public int getYeyCount() {
        return yeyCount;
    }

    public void setYeyCount(int yeyCount) {
        this.yeyCount = yeyCount;
    }

    /**
     * This class only holds the BottomSideIco list; it does not order or deduplicate the entries.
     */
    private List<BottomSideIco> bsiList;
    private int yeyCount;

    public List<CWLiveRoom> getLiveRoomList() {
        return liveRoomList;
    }

    public void setLiveRoomList(List<CWLiveRoom> liveRoomList) {
        this.liveRoomList = liveRoomList;
    }

    /**
     * CWLiveRoom references are returned by reference, so edits made through getLiveRoomList
     * change this object.
     */
    private List<CWLiveRoom> liveRoomList;
    private int inquiryCarCount;

    public int getInquiryCarCount() {
        return inquiryCarCount;
    }

    public void setInquiryCarCount(int inquiryCarCount) {
        this.inquiryCarCount = inquiryCarCount;
    }

    public int getDingYueCount() {
        return dingYueCount;
    }

    public void setDingYueCount(int dingYueCount) {
        this.dingYueCount = dingYueCount;
    }

    private int dingYueCount;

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

    public int getIsShowAreaSession() {
        return isShowAreaSession;
    }

    public void setIsShowAreaSession(int isShowAreaSession) {
        this.isShowAreaSession = isShowAreaSession;
    }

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

    /**
     * Same names and types as the matching fields in InstitutionMobileGetDetailV3, but the two
     * classes are independent, so a change to one class's fields is not reflected in the other.
     */
    private int institutionAuctionCount;
    private int lmpSucCount;
    private String institutionTel;
    private String siteTel;
    private int applyStatus;
    private int isShowAreaSession;
    private String areaSessionTitle;
    private String areaSubSessionTitle;

    public List<CWIndexShortcutModel> getShortcutList() {
        return shortcutList;
    }

    public void setShortcutList(List<CWIndexShortcutModel> shortcutList) {
        this.shortcutList = shortcutList;
    }

    private List<BannerListEntity> bannerList;
    private List<String> noticeList;
    private List<SessionFilterModel>sessionFilterList;

    private List<CWIndexShortcutModel> shortcutList;

    public List<OutstandingInstitution> getOiList() {
        return oiList;
    }

    public void setOiList(List<OutstandingInstitution> oiList) {
        this.oiList = oiList;
    }

    /**
     * List of OutstandingInstitution entries, null until setOiList is called.
     */
    private List<OutstandingInstitution> oiList;

    public int getDsfCount() {
        return dsfCount;
    }

    public void setDsfCount(int dsfCount) {
        this.dsfCount = dsfCount;
    }

    public AppSiteNotice getAppSiteNotice() {
        return appSiteNotice;
    }

    public void setAppSiteNotice(AppSiteNotice appSiteNotice) {
        this.appSiteNotice = appSiteNotice;
    }

    public int getZyCount() {
        return zyCount;
    }

    public void setZyCount(int zyCount) {
        this.zyCount = zyCount;
    }

    public int getZjcCount() {
        return zjcCount;
    }

    public void setZjcCount(int zjcCount) {
        this.zjcCount = zjcCount;
    }

}
