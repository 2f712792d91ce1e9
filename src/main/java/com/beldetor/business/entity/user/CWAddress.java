package com.beldetor.business.entity.user;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * Address entry with an int code and a name, exposed to the picker library through IPickerViewData
 * so choice lists can render it.
 */
public class CWAddress implements IPickerViewData {
    /**
     * The code never reaches the picker, so two entries with equal names look identical there.
     */
    private int code;
    private String name;

    public CWAddress() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The address choice wheels show the name. */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
