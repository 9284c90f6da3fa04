/*
 * Carries one follow-up log entry with a plain getter and setter for each value: its time, the
 * customer's name and mobile, and the follow-up type, date, remark, status and subject. The static
 * strings give key names for some of these fields.
 */
package com.zalteno.sbttextiles.Model;

public class LogBean {

    /**
     * These five texts equal CustomerBean's FOLLOWUP_ keys but are separate variables, so
     * reassigning one class's copy leaves the other unchanged.
     */
    public static String FOLLOWUP_TYPE_ID = "followup_type_id";
    public static String FOLLOWUP_DATE = "followup_date";
    public static String FOLLOWUP_REMARK = "followup_remark";
    public static String FOLLOWUP_STATUS = "followup_status";
    public static String FOLLOWUP_SUBJECT = "followup_subject";
    /**
     * DATETIME pairs with the datetime field and has no counterpart in CustomerBean.
     */
    public static String DATETIME = "datetime";

    private String datetime;
    /**
     * mobile and customer_name have no key constant here.
     */
    private String mobile;
    private String customer_name;
    /**
     * followup_type_id is the only int field and reads 0 until set; every other field starts as
     * null.
     */
    private int followup_type_id;
    private String followup_remark;
    private String followup_date;
    private String followup_status;
    private String followup_subject;

    public int getFollowup_type_id() {
        return followup_type_id;
    }

    public void setFollowup_type_id(int followup_type_id) {
        this.followup_type_id = followup_type_id;
    }

    public String getFollowup_date() {
        return followup_date;
    }

    public void setFollowup_date(String followup_date) {
        this.followup_date = followup_date;
    }

    public String getFollowup_remark() {
        return followup_remark;
    }

    public void setFollowup_remark(String followup_remark) {
        this.followup_remark = followup_remark;
    }

    public String getFollowup_status() {
        return followup_status;
    }

    public void setFollowup_status(String followup_status) {
        this.followup_status = followup_status;
    }

    public String getFollowup_subject() {
        return followup_subject;
    }

    public void setFollowup_subject(String followup_subject) {
        this.followup_subject = followup_subject;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
