/*
 * A form item for one level of an address, whose control is filled through a selector dialog.
 * initListener hands the control, addressType and parentId to SelectorHelper. getValue then counts
 * the entry as present only when the control shows text and also carries a tag, and it returns
 * that tag as the value.
 */
package com.beldetor.business.util.form;

import android.content.Context;

import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.util.help.SelectorHelper;
import com.beldetor.library.util.Utils;

/**
 * 地址单项（省、市、区、街道）：选项由 addressType 和上级 parentId 决定，选中项的 id 存在控件的 tag 中
 */
public class AddressItemInput extends CommonInputItem {
    private EnumConst.AddressType addressType;
    private int parentId;

    public AddressItemInput(String name, boolean necessary, EnumConst.AddressType addressType, int parentId) {
        super(name, necessary);
        this.addressType = addressType;
        this.parentId = parentId;
    }

    public InputResult getValue(Context context) {
        super.setText(getCtrlView().getText().toString().trim());
        Object tag = getCtrlView().getTag();
        if (Utils.stringIsValid(getText()) && tag != null) {
            return new InputResult(EnumConst.ResultType.NORMAL, tag);
        }
        // A required item missing its text or tag shows a toast and returns ERROR; an optional one
        // returns DEFAULT.
        if (isNecessary()) {
            Utils.toast(context, "亲，" + getName() + "不能为空哦~ ");
            return new InputResult(EnumConst.ResultType.ERROR);
        }
        return new InputResult(EnumConst.ResultType.DEFAULT);
    }

    public Object computerValue(Context context) {
        // Returns the tag as is, without any check, so the result may be null.
        return getCtrlView().getTag();
    }

    @Override
    public void initListener(Context context) {
        SelectorHelper.addressItemChioceDialog(context, getCtrlView(), addressType, parentId);
    }
}
