/*
 * xUtils entity for the public_config table holding platform settings. These are contact phone
 * numbers, image host addresses, a socket server address, watermark parameters, live and messaging
 * identifiers, an app store address, a deposit amount and two int switches. Each @Column names its
 * column explicitly, so renaming a Java field keeps the column. Changing a name string stops rows
 * stored under the old name from mapping to that field. The class holds values only and interprets
 * none of them.
 */
package com.beldetor.business.entity.common;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "public_config")
public class PublicConfig {

    /**
     * autoGen has the database assign the key on insert; an unsaved instance reads 0.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;//id为主键并自增长
    
    @Column(name = "siteTel")
    private String siteTel;//平台咨询热线
    
    @Column(name = "vipTel")
    private String vipTel;//会员专线
    
    @Column(name = "ip")
    private String ip;//平台测试需要的Ip

    /**
     * Int columns such as this read 0 when never set, so 0 cannot be told apart from a missing
     * value.
     */
    @Column(name = "liveDefaultNum")
    private int liveDefaultNum;//直播默认车辆数

    /**
     * Stored as a float, so decimal amounts such as 0.1 are held only approximately; keep that in
     * mind when comparing or formatting.
     */
    @Column(name = "beldetorDepositVip")
    private float beldetorDepositVip;//平台vip保证金

    
    @Column(name = "imgPC")
    private String imgPC;//平台图片服务器域名地址

    @Column(name = "redImg")
    private String redImg;//获取系统红包

    /**
     * Kept as a String even though it is an ID, so its exact text, including any leading zeros, is
     * kept unchanged.
     */
    @Column(name = "beldetorGroupID")
    private String beldetorGroupID;//租户ID

    @Column(name="imgMobile")
    private String imgMobile;//手机端图片访问url
    
    @Column(name="webSocketServerUrl")
    private String webSocketServerUrl;//webSocketServer服务器地址

    /**
     * Held as one raw string, and this class does not parse it.
     */
    @Column(name="appWatermarkParam")
    private String appWatermarkParam;//手机客户端车辆详情图水印配置参数

    @Column(name="kfUrl")
    private String kfUrl;//客服链接，为配置表字段名

    @Column(name="wxLiveAppID")
    private String wxLiveAppID;//微信直播ID

    /**
     * wxLiveEdition and wxKmcEdition are plain ints, and no range is enforced on them here.
     */
    @Column(name = "wxLiveEdition")
    private int wxLiveEdition;// 微信直播版本
    
    @Column(name = "appStoreUrl")
    private String appStoreUrl;// AppStore地址
    
    @Column(name = "wxKmcUserName")
    private String wxKmcUserName;// 官方微信号

    @Column(name = "wxKmcEdition")
    private int wxKmcEdition;// 微信版本


    /**
     * Stored as an int, not a boolean. The class does not limit it to 0 or 1, so readers decide
     * how other values are treated.
     */
    @Column(name = "isYgc")
    private int isYgc;// 0不 显示拍卖单   1 显示拍卖单

    /**
     * Same as isYgc: an int switch whose range the class does not check.
     */
    @Column(name = "isOpenCcbj")
    private int isOpenCcbj;// 0不 打开车仓比价   1 打开车仓比价
    public int getLiveDefaultNum() {
        return liveDefaultNum;
    }

    public void setLiveDefaultNum(int liveDefaultNum) {
        this.liveDefaultNum = liveDefaultNum;
    }

    public String getBeldetorGroupID() {
        return beldetorGroupID;
    }

    public void setBeldetorGroupID(String beldetorGroupID) {
        this.beldetorGroupID = beldetorGroupID;
    }

    public String getRedImg() {
        return redImg;
    }

    public void setRedImg(String redImg) {
        this.redImg = redImg;
    }

    public String getAppStoreUrl() {
        return appStoreUrl;
    }

    public void setAppStoreUrl(String appStoreUrl) {
        this.appStoreUrl = appStoreUrl;
    }

    public int getWxKmcEdition() {
        return wxKmcEdition;
    }

    public void setWxKmcEdition(int wxKmcEdition) {
        this.wxKmcEdition = wxKmcEdition;
    }

    public String getWxKmcUserName() {
        return wxKmcUserName;
    }

    public void setWxKmcUserName(String wxKmcUserName) {
        this.wxKmcUserName = wxKmcUserName;
    }

    public String getKfUrl() {
        return kfUrl;
    }

    public void setKfUrl(String kfUrl) {
        this.kfUrl = kfUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWebSocketServerUrl() {
        return webSocketServerUrl;
    }

    public void setWebSocketServerUrl(String webSocketServerUrl) {
        this.webSocketServerUrl = webSocketServerUrl;
    }

    public float getBeldetorDepositVip() {
        return beldetorDepositVip;
    }

    public void setBeldetorDepositVip(float beldetorDepositVip) {
        this.beldetorDepositVip = beldetorDepositVip;
    }

    public String getSiteTel() {
        return siteTel;
    }

    public void setSiteTel(String siteTel) {
        this.siteTel = siteTel;
    }

    public String getVipTel() {
        return vipTel;
    }

    public void setVipTel(String vipTel) {
        this.vipTel = vipTel;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getImgPC() {
        return imgPC;
    }

    public void setImgPC(String imgPC) {
        this.imgPC = imgPC;
    }

    public String getImgMobile() {
        return imgMobile;
    }

    public void setImgMobile(String imgMobile) {
        this.imgMobile = imgMobile;
    }

    public String getAppWatermarkParam() {
        return appWatermarkParam;
    }

    public void setAppWatermarkParam(String appWatermarkParam) {
        this.appWatermarkParam = appWatermarkParam;
    }

    public String getWxLiveAppID() {
        return wxLiveAppID;
    }

    public void setWxLiveAppID(String wxLiveAppID) {
        this.wxLiveAppID = wxLiveAppID;
    }

    public int getWxLiveEdition() {
        return wxLiveEdition;
    }

    public void setWxLiveEdition(int wxLiveEdition) {
        this.wxLiveEdition = wxLiveEdition;
    }

    public int getIsYgc() {
        return isYgc;
    }

    public void setIsYgc(int isYgc) {
        this.isYgc = isYgc;
    }

    public int getIsOpenCcbj() {
        return isOpenCcbj;
    }

    public void setIsOpenCcbj(int isOpenCcbj) {
        this.isOpenCcbj = isOpenCcbj;
    }
}
