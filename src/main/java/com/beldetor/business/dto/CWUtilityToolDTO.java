/*
 * Describes one tool entry: its name tag, its icon resource, the Intent it opens and a badge icon.
 * The four-argument constructor takes the icon before the Intent, which is not the order the
 * fields are declared in.
 */
package com.beldetor.business.dto;

import android.content.Intent;

public class CWUtilityToolDTO {
    private String tag;
    /**
     * Kept as given, so getIntent returns the same object that was passed in.
     */
    private Intent intent;
    private int iconResId;
    private int hotIconResId;

    /**
     * Leaves the tag and intent null and both icon ids at 0, so a tool built this way has no
     * badge.
     */
    public CWUtilityToolDTO() {
    }

    /**
     * @param tag         工具名称
     * @param iconResId   工具图标
     * @param intent      点击打开的界面
     * @param hotIconResId 角标图标, 0 表示无角标
     */
    public CWUtilityToolDTO(String tag, int iconResId, Intent intent, int hotIconResId) {
        this.tag = tag;
        this.iconResId = iconResId;
        this.intent = intent;
        this.hotIconResId = hotIconResId;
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

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getHotIconResId() {
        return hotIconResId;
    }

    public void setHotIconResId(int hotIconResId) {
        this.hotIconResId = hotIconResId;
    }
}
