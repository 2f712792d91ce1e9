package com.beldetor.business.dto;

import android.content.Intent;

public class CWUtilityToolDTO {
    private String tag;
    private Intent intent;

    public CWUtilityToolDTO() {
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
