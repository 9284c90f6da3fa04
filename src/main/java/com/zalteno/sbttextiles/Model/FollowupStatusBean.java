/*
 * A follow-up status whose id and name are fixed by the constructor, since it has no setters; ID
 * and NAME name their keys.
 */
package com.zalteno.sbttextiles.Model;

public class FollowupStatusBean {
    private int id;
    private String name;

    public FollowupStatusBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static String ID   = "id";
    public static String NAME = "name";
}
