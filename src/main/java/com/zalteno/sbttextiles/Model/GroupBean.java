/*
 * A group with an id and a name. The name is held in group_name and read through getGroupName,
 * under the GROUP_NAME key "group_name".
 */
package com.zalteno.sbttextiles.Model;

public class GroupBean {
    private int id;
    private String group_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupName() {
        return group_name;
    }

    public void setGroupName(String group_name) {
        this.group_name = group_name;
    }

    public static String ID         = "id";
    public static String GROUP_NAME = "group_name";
}
