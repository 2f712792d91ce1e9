/*
 * Carries the contact and logistics-service values for one car-detail list entry, plus two layout
 * flags, through plain getters and setters with no validation or derived state. Every setter
 * stores its argument as given, so each field reads back exactly what was last written, or its
 * Java default if never set.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;

import java.io.Serializable;

public class CWASDetailSeeCarInfoKeyValue extends CWListType implements Serializable {

    /**
     * Held as an int rather than a boolean, so any value passed to the setter is kept; it reads
     * back as 0 until set.
     */
    private int isHideContact;
    private boolean showLogisticsService;
    private String contactAddress;
    private String contactUser;
    private String contactTel;
    private String logisticsServiceDepartureCity;
    private String logisticsServiceDestinationCity;
    /**
     * Kept as text, so the fee is stored in whatever form the caller supplies and no arithmetic is
     * done on it here.
     */
    private String logisticsServiceFee;
    private String logisticsServiceTel;


    /**
     * Starts true, so an entry shows the split unless a caller turns it off; isLastChild, by
     * contrast, starts false.
     */
    private boolean showTopSplit = true;//是否显示顶部分隔线
    private boolean isLastChild;//是否最后一项Item

    public int getIsHideContact() {
        return isHideContact;
    }

    public void setIsHideContact(int isHideContact) {
        this.isHideContact = isHideContact;
    }

    public boolean isShowLogisticsService() {
        return showLogisticsService;
    }

    public void setShowLogisticsService(boolean showLogisticsService) {
        this.showLogisticsService = showLogisticsService;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getContactUser() {
        return contactUser;
    }

    public void setContactUser(String contactUser) {
        this.contactUser = contactUser;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getLogisticsServiceDepartureCity() {
        return logisticsServiceDepartureCity;
    }

    public void setLogisticsServiceDepartureCity(String logisticsServiceDepartureCity) {
        this.logisticsServiceDepartureCity = logisticsServiceDepartureCity;
    }

    public String getLogisticsServiceDestinationCity() {
        return logisticsServiceDestinationCity;
    }

    public void setLogisticsServiceDestinationCity(String logisticsServiceDestinationCity) {
        this.logisticsServiceDestinationCity = logisticsServiceDestinationCity;
    }

    public String getLogisticsServiceFee() {
        return logisticsServiceFee;
    }

    public void setLogisticsServiceFee(String logisticsServiceFee) {
        this.logisticsServiceFee = logisticsServiceFee;
    }

    public boolean isShowTopSplit() {
        return showTopSplit;
    }

    public void setShowTopSplit(boolean showTopSplit) {
        this.showTopSplit = showTopSplit;
    }

    /**
     * Under JavaBeans naming this isX/setX pair exposes the property as lastChild, not
     * isLastChild.
     */
    public boolean isLastChild() {
        return isLastChild;
    }

    public void setLastChild(boolean lastChild) {
        isLastChild = lastChild;
    }

    public String getLogisticsServiceTel() {
        return logisticsServiceTel;
    }

    public void setLogisticsServiceTel(String logisticsServiceTel) {
        this.logisticsServiceTel = logisticsServiceTel;
    }
}
