package org.calsaro.conferences;

import org.json.JSONObject;

/**
 * One entry of the symposium's info_v1.json ("More" list): its type (locations, html, link,
 * twitter, instagram, eval) says what content holds, a file name, a URL or a search term.
 */
public class SPIEMoreItem {
    private int version;
    private int maxversion;
    private String title;
    private String type;
    private String subTitle;
    private String content;
    private String icon;
    // An item without params reads as an empty object.
    private JSONObject params = new JSONObject();

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getMaxversion() {
        return maxversion;
    }

    public void setMaxversion(int maxversion) {
        this.maxversion = maxversion;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }
}
