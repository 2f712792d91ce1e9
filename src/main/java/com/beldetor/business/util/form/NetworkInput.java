/*
 * Form item whose value is an object read back from the control's tag, not from its text, after
 * initListener has attached a SelectorHelper picker to the control. The NetworkInputType given at
 * construction decides which picker is attached, and computerValue switches on it again. It must
 * therefore not be null, because switching on a null enum throws NullPointerException. getValue
 * returns the tag wrapped in an InputResult, while computerValue returns it bare, or returns null
 * after a toast when a necessary field is empty.
 */
package com.beldetor.business.util.form;

import android.content.Context;

import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.util.help.SelectorHelper;
import com.beldetor.library.util.Utils;

/**
 * 返回id类型的对象
 */
public class NetworkInput extends CommonInputItem {
    private NetworkInputType type;

    public NetworkInput(String name, boolean necessary, NetworkInputType type) {
        super(name, necessary);
        this.type = type;
    }

    public void initListener(Context context) {
        switch (type) {
            // Each case hands the control to its matching picker dialog.
            case REGION_PICKER:
                SelectorHelper.regionChoiceDialog(context, super.getCtrlView());
                break;
            case BRAND_UNIT_PICKER:
                SelectorHelper.brandUnitChioceDialog(context, super.getCtrlView());
                break;
            case DEPARTMENT_PICKER:
                SelectorHelper.departmentChioceDialog(context, super.getCtrlView());
                break;
            case COLOR_PICKER:
                SelectorHelper.carColorChioceDialog(context, super.getCtrlView());
                break;
            // ADDRESS_PICKER attaches no dialog to the control.
            case ADDRESS_PICKER:
                break;
            case PURPOSE_CLASS_PICKER: {
                SelectorHelper.purposeClassChioceDialog(context, super.getCtrlView());
                break;
            }
            case CAR_TYPE_PICKER: {
                SelectorHelper.carTypeChioceDialog(context, super.getCtrlView());
                break;
            }
        }
    }

    public InputResult getValue(Context context) {
        // The trimmed text is stored for getText callers, but only the tag becomes the result.
        super.setText(getCtrlView().getText().toString().trim());
        Object tag = super.getCtrlView().getTag();
        if (tag != null) {
            // The tag is passed on as-is, whatever its type.
            return new InputResult(EnumConst.ResultType.NORMAL, tag);
        } else {
            if (isNecessary()) {
                Utils.toast(context, "亲，" + super.getName() + "不能为空哦~ ");
                return new InputResult(EnumConst.ResultType.ERROR);
            } else {
                return new InputResult(EnumConst.ResultType.DEFAULT);
            }
        }
    }

    public Object computerValue(Context context) {
        super.setText(getCtrlView().getText().toString().trim());
        switch (type) {
            // Every picker case below applies the same rule. A null tag on a necessary field shows
            // a toast and returns null; otherwise the tag is returned, which is also null for an
            // empty optional field. A null return alone therefore does not tell these two cases
            // apart.
            case REGION_PICKER: {
                Object tag = super.getCtrlView().getTag();
                if (tag == null && isNecessary()) {
                    Utils.toast(context, "亲，" + super.getName() + "不能为空哦~ ");
                    return null;
                } else {
                    return tag;
                }
            }
            case BRAND_UNIT_PICKER: {
                Object tag = super.getCtrlView().getTag();
                if (tag == null && isNecessary()) {
                    Utils.toast(context, "亲，" + super.getName() + "不能为空哦~ ");
                    return null;
                } else {
                    return tag;
                }
            }
            case DEPARTMENT_PICKER: {
                Object tag = super.getCtrlView().getTag();
                if (tag == null && isNecessary()) {
                    Utils.toast(context, "亲，" + super.getName() + "不能为空哦~ ");
                    return null;
                } else {
                    return tag;
                }
            }
            case COLOR_PICKER: {
                Object tag = super.getCtrlView().getTag();
                if (tag == null && isNecessary()) {
                    Utils.toast(context, "亲，" + super.getName() + "不能为空哦~ ");
                    return null;
                } else {
                    return tag;
                }
            }
            case PURPOSE_CLASS_PICKER: {
                Object tag = super.getCtrlView().getTag();
                if (tag == null && isNecessary()) {
                    Utils.toast(context, "亲，" + super.getName() + "不能为空哦~ ");
                    return null;
                } else {
                    return tag;
                }
            }
            case CAR_TYPE_PICKER: {
                Object tag = super.getCtrlView().getTag();
                if (tag == null && isNecessary()) {
                    Utils.toast(context, "亲，" + super.getName() + "不能为空哦~ ");
                    return null;
                } else {
                    return tag;
                }
            }
            // ADDRESS_PICKER lands here and returns null without reading the tag or showing a
            // toast, even when the field is necessary.
            default:
                return null;
        }
    }

    /**
     * Selects the picker attached in initListener. ADDRESS_PICKER has no picker and always yields
     * null from computerValue.
     */
    public enum NetworkInputType {
        REGION_PICKER, BRAND_UNIT_PICKER, DEPARTMENT_PICKER, COLOR_PICKER, ADDRESS_PICKER, PURPOSE_CLASS_PICKER, CAR_TYPE_PICKER
    }
}
