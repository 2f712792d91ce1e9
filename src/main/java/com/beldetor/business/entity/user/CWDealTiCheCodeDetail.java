/*
 * Holds six strings: fields named chkContacts, chkContactsTel and chkAddress, a car-source name, a
 * QR code value and a value named tiCheCode. Each accessor only reads or writes its own field, so
 * a fresh instance returns null for all six.
 */
package com.beldetor.business.entity.user;

public class CWDealTiCheCodeDetail {
    private String chkContactsTel;
    /**
     * Held only as a string; this class neither draws nor decodes a QR image, so the content comes
     * back exactly as set.
     */
    private String qrCode;
    /**
     * Stored separately from qrCode; nothing here derives one from the other, so both must be set.
     */
    private String tiCheCode;
    private String chkContacts;
    private String institutionCarSourceName;
    private String chkAddress;

    public CWDealTiCheCodeDetail() {
    }

    public String getChkContactsTel() {
        return chkContactsTel;
    }

    public void setChkContactsTel(String chkContactsTel) {
        this.chkContactsTel = chkContactsTel;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getTiCheCode() {
        return tiCheCode;
    }

    public void setTiCheCode(String tiCheCode) {
        this.tiCheCode = tiCheCode;
    }

    public String getChkContacts() {
        return chkContacts;
    }

    public void setChkContacts(String chkContacts) {
        this.chkContacts = chkContacts;
    }

    public String getInstitutionCarSourceName() {
        return institutionCarSourceName;
    }

    public void setInstitutionCarSourceName(String institutionCarSourceName) {
        this.institutionCarSourceName = institutionCarSourceName;
    }

    public String getChkAddress() {
        return chkAddress;
    }

    public void setChkAddress(String chkAddress) {
        this.chkAddress = chkAddress;
    }
}
