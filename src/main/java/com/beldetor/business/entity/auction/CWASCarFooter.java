package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 私人定制列表的底部(列表行 CWASCarGetPageListComplete.privateFooter)
 */
public class CWASCarFooter implements Serializable {

    public CWASCarFooter() {
    }
}
