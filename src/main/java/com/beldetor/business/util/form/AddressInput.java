/*
 * Reads an address from the control's tag and turns it into an InputResult in one of several
 * formats, after initListener has attached a SelectorHelper address dialog to the control. minType
 * picks which dialog is attached and resultType picks how getValue formats the tag. The defaults
 * are STREET and DOLLAR_DIVIDER.
 */
package com.beldetor.business.util.form;

import android.content.Context;

import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.util.help.SelectorHelper;
import com.beldetor.library.util.Utils;

/**
 * 地址输入框
 */
public class AddressInput extends CommonInputItem {
    private EnumConst.AddressType minType = EnumConst.AddressType.STREET;
    private AddressResultType resultType = AddressResultType.DOLLAR_DIVIDER;

    public AddressInput(String name, boolean necessary) {
        super(name, necessary);
    }

    public AddressInput(String name, boolean necessary, EnumConst.AddressType minType, AddressResultType resultType) {
        super(name, necessary);
        this.minType = minType;
        this.resultType = resultType;
    }

    public InputResult getValue(Context context) {
        // The trimmed display text is saved first because the SPACE_TAB case returns it instead of
        // the tag.
        super.setText(getCtrlView().getText().toString().trim());
        Object tag = super.getCtrlView().getTag();
        if (tag != null) {
            // The tag must be a String whose parts are separated by tabs. For example,
            // A<tab>B<tab>C gives "A$B$C" under DOLLAR_DIVIDER, gives "ABC" under TEXT, and stays
            // unchanged under ADDRESS_ID.
            String resultStr = (String) tag;
            switch (resultType) {
                case DOLLAR_DIVIDER:
                    return new InputResult(EnumConst.ResultType.NORMAL, resultStr.replace("\t", "$"));
                case SPACE_TAB:
                    return new InputResult(EnumConst.ResultType.NORMAL, getText());
                case ADDRESS_ID:
                    return new InputResult(EnumConst.ResultType.NORMAL, resultStr);
                case TEXT:
                    return new InputResult(EnumConst.ResultType.NORMAL, resultStr.replace("\t", ""));
                default:
                    return new InputResult(EnumConst.ResultType.NORMAL, resultStr.replace("\t", "$"));
            }
        } else {
            // Emptiness is judged by the tag alone, so text in the control without a tag still
            // counts as empty.
            if (isNecessary()) {
                Utils.toast(context, "亲，" + super.getName() + "不能为空哦~ ");
                return new InputResult(EnumConst.ResultType.ERROR);
            } else {
                return new InputResult(EnumConst.ResultType.DEFAULT);
            }
        }
    }

    @Override
    public void initListener(Context context) {
        // Only STREET uses the dialog that takes the item name. Any other minType goes to the
        // picker dialog, which is given that level.
        if (minType == EnumConst.AddressType.STREET) {
            SelectorHelper.addressChoiceDialog(context, super.getName(), super.getCtrlView());
        } else {
            SelectorHelper.addressPickerChioceDialog(context, minType, super.getCtrlView());
        }
    }

    /**
     * Always returns null; this item's value comes only from getValue.
     */
    public Object computerValue(Context context) {
        return null;
    }


    public enum AddressResultType {
        DOLLAR_DIVIDER,
        SPACE_TAB,
        TEXT,
        ADDRESS_ID;

        AddressResultType() {
        }
    }
}
