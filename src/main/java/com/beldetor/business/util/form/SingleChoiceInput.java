/*
 * Form item picked from a list of labels, which can be paired by position with values. When values
 * exist, SelectorHelper.singleChoiceDialog receives both arrays and the result is read from the
 * control's tag. When there are no values, the trimmed text is the result. The list comes from a
 * preset SingleActionType, from caller arrays, or from items alone with values generated by
 * SelectorHelper.singleValues.
 */
package com.beldetor.business.util.form;

import android.content.Context;

import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.util.help.SelectorHelper;
import com.beldetor.library.util.Utils;

import java.util.Arrays;

/**
 * 单选控件，并提供取值范围
 */
public class SingleChoiceInput extends CommonInputItem {
    private String[] items;
    private Object[] values;

    private SingleActionType type;
    private boolean valuesNullable = true;

    public SingleChoiceInput(String name, boolean necessary, SingleActionType type) {
        super(name, necessary);

        this.type = type;
        // Each preset fills items and values, which line up by index. An initListener call made
        // after this uses both.
        switch (type) {
            case INCOMING_TYPE_PICKER: {
                setItems(ValueConst.INCOMING_TYPES);
                // INCOMING_TYPE_PICKER uses the fixed codes "1" to "3" rather than generated ones.
                setValues(new String[]{"1", "2", "3"});
                break;
            }
            case NETWORK_INCOMING_TYPES: {
                setItems(ValueConst.NETWORK_INCOMING_TYPES);
                setValues(SelectorHelper.defaultStringValues(ValueConst.NETWORK_INCOMING_TYPES));
                break;
            }
            case PURPOSE_LEVELS_PICKER: {
                setItems(ValueConst.PURPOSE_LEVELS);
                setValues(ValueConst.PURPOSE_LEVELS_DAYS);
                break;
            }
        }
    }


    public SingleChoiceInput(String name, boolean necessary, String[] items, Object[] values) {
        super(name, necessary);

        this.items = items;
        this.values = values;
    }

    /**
     * values是否允许为空；不允许时根据items生成values
     */
    public SingleChoiceInput(String name, boolean necessary, String[] items, boolean valuesNullable) {
        super(name, necessary);

        this.valuesNullable = valuesNullable;
        this.items = items;
        // values has not been assigned at this point, so when valuesNullable is false the values
        // are always generated from items. When valuesNullable is true, values stay null and the
        // item works in text mode.
        if (!valuesNullable && (values == null || values.length == 0)) {
            this.values = SelectorHelper.singleValues(items);
        }
    }

    public String[] getItems() {
        return items;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public Object[] getValues() {
        return values;
    }

    /**
     * Accepts only String arrays, even though the field and the four-argument constructor allow
     * any Object values.
     */
    public void setValues(String[] values) {
        this.values = values;
    }

    @Override
    public String toString() {
        // Arrays.toString prints a null array as "null".
        return "SingleChoiceInput{" +
                "items=" + Arrays.toString(items) +
                ", values=" + Arrays.toString(values) +
                '}';
    }

    public InputResult getValue(Context context) {
        super.setText(getCtrlView().getText().toString().trim());
        Object tag = super.getCtrlView().getTag();

        // The presence of values chooses the mode. With none, the displayed text is the result.
        // With some, the tag is the result, and text without a tag counts as empty.
        if (values == null || values.length == 0) {
            if (Utils.stringIsValid(getText())) {
                return new InputResult(EnumConst.ResultType.NORMAL, getText());
            } else {
                if (isNecessary()) {
                    Utils.toast(context, "亲，" + super.getName() + "不能为空哦~ ");
                    return new InputResult(EnumConst.ResultType.ERROR);
                } else {
                    return new InputResult(EnumConst.ResultType.DEFAULT);
                }
            }
        } else {
            if (tag != null) {
                // The tag is returned as an Object here, whereas computerValue returns it as a
                // String.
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
    }

    public Object computerValue(Context context) {
        super.setText(super.getCtrlView().getText().toString().trim());
        if (values == null || values.length == 0) {
            if (isNecessary() && !Utils.stringIsValid(super.getText())) {
                Utils.toast(context, "亲，" + super.getName() + "不能为空哦~ ");
                return null;
            } else {
                return super.getText();
            }
        } else {
            Object tag = super.getCtrlView().getTag();
            if (tag == null) {
                if (isNecessary()) {
                    Utils.toast(context, "亲，" + super.getName() + "不能为空哦~ ");
                    return null;
                } else {
                    // tag is null here, so an empty optional field returns null.
                    return tag;
                }
            } else {
                // Requires the tag to be a String, as the preset values are; any other type makes
                // this cast throw ClassCastException.
                return (String) tag;
            }
        }
    }

    public void initListener(Context context) {
        // Passes the arrays held at this moment. A later setItems or setValues replaces the fields
        // but not the arrays already passed to the dialog.
        SelectorHelper.singleChoiceDialog(context, items, values, super.getCtrlView());
    }

    public enum SingleActionType {
        INCOMING_TYPE_PICKER,
        NETWORK_INCOMING_TYPES,
        PURPOSE_LEVELS_PICKER;

        SingleActionType() {

        }
    }

}
