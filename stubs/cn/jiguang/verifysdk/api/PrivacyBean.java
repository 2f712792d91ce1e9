// Stand-in for the JVerification one-click login SDK (not served by any registry; it needs the
// carrier and its servers): one agreement link shown on
// the login page.
package cn.jiguang.verifysdk.api;

import java.io.Serializable;

public class PrivacyBean implements Serializable {
    private String name;
    private String url;
    private String separator;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getSeparator() {
        return separator;
    }
}
