package com.beldetor.business.entity.user;

/**
 * An empty type: no fields, no methods, only a do-nothing constructor.
 */
public class CWDealerFileOCRIdCarDrivingModel {

    public CWDealerFileOCRIdCarDrivingModel() {
    }
}
