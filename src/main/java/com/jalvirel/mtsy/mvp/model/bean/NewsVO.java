/*
 * Holds one news entry as plain strings and ints; getTime is the only member that derives a value,
 * building a short clock string out of datetime.
 */
package com.jalvirel.mtsy.mvp.model.bean;

public class NewsVO {
    /**
     * getTime expects this to hold at least twelve characters, with the hour at positions 8..9 and
     * the minute at 10..11.
     */
    private String datetime;
    private String title;
    private String previous_value;
    private String expert_value;
    private String impact_msg;
    private String impact_rate;
    private int impact_type;
    private int type;
    private int priority;
    private int value_type;

    /**
     * Joins characters 8..9 and 10..11 with a colon, so a twelve-character value ending in "0930"
     * yields "09:30". A null datetime returns an empty string, while a non-null value shorter than
     * twelve characters makes substring throw StringIndexOutOfBoundsException.
     */
    public String getTime() {
        if (datetime != null) {
            return datetime.substring(8, 10) + ":" + datetime.substring(10, 12);
        }
        return "";
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrevious_value() {
        return previous_value;
    }

    public void setPrevious_value(String previous_value) {
        this.previous_value = previous_value;
    }

    public String getExpert_value() {
        return expert_value;
    }

    public void setExpert_value(String expert_value) {
        this.expert_value = expert_value;
    }

    public String getImpact_msg() {
        return impact_msg;
    }

    public void setImpact_msg(String impact_msg) {
        this.impact_msg = impact_msg;
    }

    public String getImpact_rate() {
        return impact_rate;
    }

    public void setImpact_rate(String impact_rate) {
        this.impact_rate = impact_rate;
    }

    public int getImpact_type() {
        return impact_type;
    }

    public void setImpact_type(int impact_type) {
        this.impact_type = impact_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getValue_type() {
        return value_type;
    }

    public void setValue_type(int value_type) {
        this.value_type = value_type;
    }
}
