/*
 * Holds a list of TransferImageItem pictures and an auction item ID, and is nested as the param
 * field of TransferImageRequest.
 */
package com.beldetor.business.dto.user;

import com.beldetor.business.entity.user.TransferImageItem;
import java.util.ArrayList;

public class TransferImageSubRequest {
    private ArrayList<TransferImageItem> pictures;
    private int auctionItemID;

    public TransferImageSubRequest() {
    }

    public ArrayList<TransferImageItem> getPictures() {
        return pictures;
    }

    /**
     * Stores the given list reference without copying it, so later changes made through either
     * reference are seen by both.
     */
    public void setPictures(ArrayList<TransferImageItem> pictures) {
        this.pictures = pictures;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
