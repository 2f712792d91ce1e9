/*
 * Dialog-styled screen that shows the "message" extra from the intent that started it and closes
 * when cancel is tapped; a missing extra leaves the text empty.
 */
package com.beldetor.business.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;

public class CWCommonDialogActivity extends Activity implements View.OnClickListener {
    TextView tvDialogMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cw_activity_dialog_common);

        tvDialogMessage = (TextView) findViewById(R.id.tvDialogMessage);

        String message = getIntent().getStringExtra("message");
        tvDialogMessage.setText(message);

         findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

}
