/*
 * Request body for product search and for a live room's product list, and it also inherits the
 * list-row fields of CWListType. productItemID marks where the previous results ended, liveID and
 * liveRoomID select the room, and loginUserID names the caller.
 */
package com.aliyun.auiappserver.model;

/**
 * 描述：搜索 输入参数 , 也是直播间商品列表 参数
 * - KeyWords:搜索词
 * - ProductItemID:搜索结束的最后一个productItemID
 * - LiveID、LiveRoomID	直播间id	非搜索参数，获取直播间商品
 */
public class CWProductItemRequest extends CWListType {


    private Integer productItemID;

    private Integer liveRoomID;

    public Integer getLiveRoomID() {
        return liveRoomID;
    }

    public void setLiveRoomID(Integer liveRoomID) {
        this.liveRoomID = liveRoomID;
    }

    public String getLiveID() {
        return liveID;
    }

    public void setLiveID(String liveID) {
        this.liveID = liveID;
    }

    private String liveID;
    /**
     * keyWords stays null when not searching; nothing here trims or checks it.
     */
    private String keyWords;


    public String getLoginUserID() {
        return loginUserID;
    }

    public void setLoginUserID(String loginUserID) {
        this.loginUserID = loginUserID;
    }

    private String loginUserID;

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public Integer getProductItemID() {
        return productItemID;
    }

    public void setProductItemID(Integer productItemID) {
        this.productItemID = productItemID;
    }
}
