// Stand-in for the JVerification one-click login SDK (not served by any registry; it needs the
// carrier and its servers): the look of the login page.
// The stand-in never shows that page, so the settings are only kept (by name) with the custom
// views and their click callbacks.
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each Builder setter only records its value in a map under a fixed name, and custom views are
 * only listed with their click callbacks. Nothing here lays out or draws a login page, unlike the
 * JVerification SDK, which applies these settings to its one-click login page. getSetting returns
 * null for a setting that was never set.
 */
public class JVerifyUIConfig {

    private final Map<String, Object> settings;
    private final List<CustomView> customViews;

    private JVerifyUIConfig(Builder builder) {
        settings = new HashMap<>(builder.settings);
        customViews = new ArrayList<>(builder.customViews);
    }

    public Object getSetting(String name) {
        return settings.get(name);
    }

    public List<CustomView> getCustomViews() {
        return customViews;
    }

    public static class CustomView {
        public final View view;
        public final boolean floating;
        public final JVerifyUIClickCallback callback;

        CustomView(View view, boolean floating, JVerifyUIClickCallback callback) {
            this.view = view;
            this.floating = floating;
            this.callback = callback;
        }
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();
        private final List<CustomView> customViews = new ArrayList<>();

        private Builder put(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setAuthBGImgPath(String path) { return put("authBGImgPath", path); }
        public Builder setStatusBarHidden(boolean hidden) { return put("statusBarHidden", hidden); }
        public Builder setStatusBarTransparent(boolean transparent) { return put("statusBarTransparent", transparent); }
        public Builder setStatusBarDarkMode(boolean darkMode) { return put("statusBarDarkMode", darkMode); }
        public Builder setNavTransparent(boolean transparent) { return put("navTransparent", transparent); }
        public Builder setLogoHidden(boolean hidden) { return put("logoHidden", hidden); }
        public Builder setNumberColor(int color) { return put("numberColor", color); }
        public Builder setNumberSize(int size) { return put("numberSize", size); }
        public Builder setNumberTextBold(boolean bold) { return put("numberTextBold", bold); }
        public Builder setNumFieldOffsetX(int offset) { return put("numFieldOffsetX", offset); }
        public Builder setNumFieldOffsetY(int offset) { return put("numFieldOffsetY", offset); }
        public Builder setSloganTextColor(int color) { return put("sloganTextColor", color); }
        public Builder setSloganTextSize(int size) { return put("sloganTextSize", size); }
        public Builder setSloganOffsetY(int offset) { return put("sloganOffsetY", offset); }
        public Builder setLogBtnWidth(int width) { return put("logBtnWidth", width); }
        public Builder setLogBtnHeight(int height) { return put("logBtnHeight", height); }
        public Builder setLogBtnImgPath(String path) { return put("logBtnImgPath", path); }
        public Builder setLogBtnTextColor(int color) { return put("logBtnTextColor", color); }
        public Builder setLogBtnTextSize(int size) { return put("logBtnTextSize", size); }
        public Builder setLogBtnTextBold(boolean bold) { return put("logBtnTextBold", bold); }
        public Builder setLogBtnText(String text) { return put("logBtnText", text); }
        public Builder setLogBtnOffsetY(int offset) { return put("logBtnOffsetY", offset); }
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> list) { return put("privacyNameAndUrlBeanList", list); }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return put("appPrivacyColor", new int[]{baseColor, linkColor}); }
        public Builder setPrivacyTextSize(int size) { return put("privacyTextSize", size); }
        public Builder setPrivacyText(String before, String after) { return put("privacyText", new String[]{before, after}); }
        public Builder setPrivacyWithBookTitleMark(boolean mark) { return put("privacyWithBookTitleMark", mark); }
        public Builder setPrivacyCheckboxHidden(boolean hidden) { return put("privacyCheckboxHidden", hidden); }
        public Builder setPrivacyCheckboxInCenter(boolean inCenter) { return put("privacyCheckboxInCenter", inCenter); }
        public Builder setUncheckedImgPath(String path) { return put("uncheckedImgPath", path); }
        public Builder setCheckedImgPath(String path) { return put("checkedImgPath", path); }
        public Builder setPrivacyCheckboxSize(int size) { return put("privacyCheckboxSize", size); }
        public Builder setPrivacyState(boolean checked) { return put("privacyState", checked); }
        public Builder setPrivacyOffsetX(int offset) { return put("privacyOffsetX", offset); }
        public Builder setPrivacyTopOffsetY(int offset) { return put("privacyTopOffsetY", offset); }
        public Builder setPrivacyNavColor(int color) { return put("privacyNavColor", color); }
        public Builder setPrivacyNavTitleTextColor(int color) { return put("privacyNavTitleTextColor", color); }
        public Builder setPrivacyNavReturnBtn(View view) { return put("privacyNavReturnBtn", view); }
        public Builder setNeedCloseAnim(boolean need) { return put("needCloseAnim", need); }
        public Builder setNeedStartAnim(boolean need) { return put("needStartAnim", need); }
        public Builder overridePendingTransition(int enterAnim, int exitAnim) { return put("pendingTransition", new int[]{enterAnim, exitAnim}); }

        public Builder addCustomView(View view, boolean floating, JVerifyUIClickCallback callback) {
            customViews.add(new CustomView(view, floating, callback));
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
