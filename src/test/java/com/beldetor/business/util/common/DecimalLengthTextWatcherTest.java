/*
 * Checks that a DecimalLengthTextWatcher set to two decimals rewrites its EditText's text. Extra
 * decimals are cut, not rounded (12.345 becomes 12.34). A lone point gains a leading zero, and a
 * zero followed by a digit is reduced to 0.
 */
package com.beldetor.business.util.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.beldetor.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecimalLengthTextWatcherTest {

    @Test
    public void cutsDigitsAndNormalisesZeros() {
        Context context = ApplicationProvider.getApplicationContext();
        // Confirms the application label resolves to R.string.app_name before the watcher is used.
        assertEquals(context.getString(R.string.app_name), context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        EditText editText = new EditText(context);
        editText.addTextChangedListener(new DecimalLengthTextWatcher(editText).setDigits(2));
        editText.setText("12.345");
        assertEquals("12.34", editText.getText().toString());
        editText.setText(".");
        assertEquals("0.", editText.getText().toString());
        editText.setText("05");
        assertEquals("0", editText.getText().toString());
    }
}
