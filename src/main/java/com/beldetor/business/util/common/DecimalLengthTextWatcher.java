/*
 * Limits an EditText's input to at most digits decimal places, 2 by default, and tidies leading
 * zeros. It does this by rewriting the text from onTextChanged, and each setText call runs
 * onTextChanged again on the new value.
 */
package com.beldetor.business.util.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class DecimalLengthTextWatcher implements TextWatcher {

    private EditText editText;
    private int digits = 2;

    public DecimalLengthTextWatcher(EditText editText) {
        this.editText = editText;
    }

    /**
     * Returns this so it can be chained when the watcher is added.
     */
    public DecimalLengthTextWatcher setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CharSequence temp = s;
        if (temp.toString().contains(".")) {
            // Example with digits 2: "1.234" has three characters after the dot, so it is cut at
            // the dot index + 3, giving "1.23".
            if (temp.length() - 1 - temp.toString().indexOf(".") > digits) {
                temp = temp.toString().subSequence(0, temp.toString().indexOf(".") + digits + 1);
                editText.setText(temp);
                editText.setSelection(temp.length());
            }
        }
        // A lone "." becomes "0." with the cursor after it.
        if (temp.toString().trim().substring(0).equals(".")) {
            temp = "0" + temp;
            editText.setText(temp);
            editText.setSelection(2);
        }
        // A leading zero not followed by a dot is cut back to "0", e.g. "05" becomes "0".
        if (temp.toString().startsWith("0")) {
            if (temp.toString().trim().length() > 1) {
                if (!temp.toString().substring(1, 2).equals(".")) {
                    editText.setText(temp.subSequence(0, 1));
                    editText.setSelection(1);
                    return;
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
