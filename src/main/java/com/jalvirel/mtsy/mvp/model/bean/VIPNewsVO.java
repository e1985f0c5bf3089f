/*
 * Plain holder for a news or calendar item: text fields with getters and setters, plus one helper
 * that cuts the clock part out of time.
 */
package com.jalvirel.mtsy.mvp.model.bean;

/**
 * 新闻、财经日历条目；time 为 yyyy-MM-dd HH:mm:ss
 */
public class VIPNewsVO {

    private String time;
    private String content;
    private String level;
    private String category;
    private String type;
    private String outlineType;
    /**
     * The previous, forecast and published figures are strings, so blanks or non-numeric text pass
     * through unchanged.
     */
    private String previous_value;
    private String forecast_value;
    private String publish_value;
    private String tag;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOutlineType() {
        return outlineType;
    }

    public void setOutlineType(String outlineType) {
        this.outlineType = outlineType;
    }

    public String getPrevious_value() {
        return previous_value;
    }

    public void setPrevious_value(String previous_value) {
        this.previous_value = previous_value;
    }

    public String getForecast_value() {
        return forecast_value;
    }

    public void setForecast_value(String forecast_value) {
        this.forecast_value = forecast_value;
    }

    public String getPublish_value() {
        return publish_value;
    }

    public void setPublish_value(String publish_value) {
        this.publish_value = publish_value;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 时间的 HH:mm 部分
     */
    public String getTimeHHMM2() {
        // Characters 11 to 15 of a yyyy-MM-dd HH:mm:ss value are HH:mm; a null or shorter string
        // is returned unchanged rather than cut.
        return time != null && time.length() >= 16 ? time.substring(11, 16) : time;
    }
}
