package com.beldetor.business.entity.user;

import java.util.List;

/**
 * Holds a ticket list result: counts named canUsedCount and noUsedCount, a result string and a
 * list of ticket items.
 */
public class CWDealerCardTicketList {
    /**
     * The counts are set independently of the list, so nothing here keeps them equal to any tally
     * of its items. A fresh instance has counts of 0 and a null list.
     */
    private int canUsedCount;
    private List<CWDealerCardTicketListItem> listDealerCardTicket;
    private int noUsedCount;
    private String result;

    public CWDealerCardTicketList() {
    }

    public int getNoUsedCount() {
        return noUsedCount;
    }

    public void setNoUsedCount(int noUsedCount) {
        this.noUsedCount = noUsedCount;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getCanUsedCount() {
        return canUsedCount;
    }

    public void setCanUsedCount(int canUsedCount) {
        this.canUsedCount = canUsedCount;
    }

    public List<CWDealerCardTicketListItem> getListDealerCardTicket() {
        return listDealerCardTicket;
    }

    public void setListDealerCardTicket(List<CWDealerCardTicketListItem> listDealerCardTicket) {
        this.listDealerCardTicket = listDealerCardTicket;
    }
}
