/*
 * Validates free text typed into the control against the necessary flag and an optional set of
 * regular expressions, and configures the control's input type and length limit. initListener
 * applies inputType and maxTextLength to the view. getValue wraps the outcome in an InputResult
 * and shows a toast on failure, while computerValue returns the bare string or null. The two
 * readers differ: getValue upper-cases the text before matching and checks patterns on optional
 * fields too, while computerValue matches the text as typed and skips all checks when the field is
 * optional.
 */
package com.beldetor.business.util.form;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.beldetor.business.constant.EnumConst;
import com.beldetor.library.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑框
 */
public class EditInput extends CommonInputItem {
    private int inputType = InputType.TYPE_CLASS_TEXT;
    /**
     * Applied only as an input filter in initListener; it is not checked again when the value is
     * read.
     */
    private int maxTextLength = 100;
    /**
     * Text is accepted if any one pattern matches the whole string. When this is null or empty,
     * any non-empty text is accepted.
     */
    private Pattern[] pattern;

    public EditInput(String name, boolean necessary) {
        super(name, necessary);
    }

    public EditInput(String name, boolean necessary, int maxTextLength) {
        super(name, necessary);
        this.maxTextLength = maxTextLength;
    }

    public EditInput(String name, boolean necessary, int maxTextLength, Pattern... pattern) {
        super(name, necessary);
        this.maxTextLength = maxTextLength;
        this.pattern = pattern;
    }

    public EditInput(String name, boolean necessary, int maxTextLength, int inputType) {
        super(name, necessary);
        this.inputType = inputType;
        this.maxTextLength = maxTextLength;
    }

    public EditInput(String name, boolean necessary, int maxTextLength, int inputType, Pattern... pattern) {
        super(name, necessary);
        this.inputType = inputType;
        this.maxTextLength = maxTextLength;
        this.pattern = pattern;
    }

    public int getInputType() {
        return inputType;
    }

    /**
     * Changes to inputType or maxTextLength reach the view only when initListener runs again.
     */
    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getMaxTextLength() {
        return maxTextLength;
    }

    public void setMaxTextLength(int maxTextLength) {
        this.maxTextLength = maxTextLength;
    }

    public Pattern[] getPattern() {
        return pattern;
    }

    public void setPattern(Pattern[] pattern) {
        this.pattern = pattern;
    }

    public InputResult getValue(Context context) {
        super.setText(getCtrlView().getText().toString().trim());
        if (Utils.stringIsValid(getText())) {
            if (pattern != null && pattern != null && pattern.length > 0) {
                for (Pattern patternTemp : pattern) {
                    // Matching runs on the upper-cased text but the original text is returned. For
                    // example, the pattern [A-Z]{2}\d+ accepts "ab12" here, and the result is
                    // "ab12".
                    Matcher matcher = patternTemp.matcher(super.getText().toUpperCase());
                    if (matcher.matches()) {
                        return new InputResult(EnumConst.ResultType.NORMAL, getText());
                    }
                }
                // Reached only when no pattern matched. This is an ERROR even for a field that is
                // not necessary.
                Utils.toast(context, "亲，" + super.getName() + "格式不对哦~ ");
                return new InputResult(EnumConst.ResultType.ERROR);
            } else {
                return new InputResult(EnumConst.ResultType.NORMAL, getText());
            }
        } else {
            // Blank text on an optional field gives DEFAULT with a null result rather than an
            // empty string.
            if (isNecessary()) {
                Utils.toast(context, "亲，" + super.getName() + "不能为空哦~ ");
                return new InputResult(EnumConst.ResultType.ERROR);
            } else {
                return new InputResult(EnumConst.ResultType.DEFAULT);
            }
        }
    }

    public Object computerValue(Context context) {
        super.setText(super.getCtrlView().getText().toString().trim());
        if (isNecessary()) {
            if (Utils.stringIsValid(super.getText())) {
                if (pattern != null && pattern != null && pattern.length > 0) {
                    for (Pattern patternTemp : pattern) {
                        // There is no upper-casing here, so the "ab12" example above fails this
                        // check and yields null.
                        Matcher matcher = patternTemp.matcher(super.getText());
                        if (matcher.matches()) {
                            return super.getText();
                        }
                    }
                    Utils.toast(context, "亲，" + super.getName() + "格式不对哦~ ");
                    return null;
                } else {
                    return super.getText();
                }
            } else {
                Utils.toast(context, "亲，" + super.getName() + "不能为空哦~ ");
                return null;
            }
        } else {
            // Optional fields return the text unchecked; it may be empty and may not match any
            // pattern.
            return super.getText();
        }
    }

    public void initListener(Context context) {
        // Views that are not EditText are left untouched.
        if (super.getCtrlView() instanceof EditText) {
            EditText ctrlView = ((EditText) super.getCtrlView());
            ctrlView.setInputType(getInputType());

            InputFilter[] filters = {new InputFilter.LengthFilter(getMaxTextLength())};
            // setFilters replaces any filters already on the view with this single length filter.
            ctrlView.setFilters(filters);
        }
    }
}
