/*
 * Holds one complaint for the list as plain fields with getters and setters. No setter checks its
 * input, so any value, null included, is stored as given. The static strings are the keys each
 * field is read under.
 */
package com.zalteno.sbttextiles.Model;

/**
 * A complaint row. The photo is read from the DAMAGE_PHOTO key. positionlast is 1 on the copy
 * the list adapter puts in place of the last bound row, which triggers loading the next page.
 */
public class ComplainBean {
    /**
     * Read under COMPLAIN_ID, whose string is the field's own name, even though the constant's
     * name differs.
     */
    private int complaint_id;
    private String name;
    private String contact1;
    private String firm_name;
    private String subject;
    private String description;
    /**
     * Filled from the DAMAGE_PHOTO key, so this field and its key do not share a name.
     */
    private String photo;
    private String created_at;
    /**
     * Kept as a string exactly as it is read; no mapping to a shown status is made in this class.
     */
    private String is_pending;
    /**
     * Starts at 0 on every new bean. It has no key constant because it is set by the list adapter
     * and not read from a reply, so any bean that is not marked keeps 0.
     */
    private int positionlast;

    public int getComplaint_id() {
        return complaint_id;
    }

    public void setComplaint_id(int complaint_id) {
        this.complaint_id = complaint_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact1() {
        return contact1;
    }

    public void setContact1(String contact1) {
        this.contact1 = contact1;
    }

    public String getFirm_name() {
        return firm_name;
    }

    public void setFirm_name(String firm_name) {
        this.firm_name = firm_name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getIs_pending() {
        return is_pending;
    }

    public void setIs_pending(String is_pending) {
        this.is_pending = is_pending;
    }

    public int getPositionlast() {
        return positionlast;
    }

    public void setPositionlast(int positionlast) {
        this.positionlast = positionlast;
    }

    public static String COMPLAIN_ID  = "complaint_id";
    public static String NAME         = "name";
    public static String CONTACT1     = "contact1";
    public static String FIRM_NAME    = "firm_name";
    public static String SUBJECT      = "subject";
    public static String DESCRIPTION  = "description";
    public static String DAMAGE_PHOTO = "damage_photo";
    public static String CREATED_AT   = "created_at";
    public static String IS_PENDING   = "is_pending";
}
