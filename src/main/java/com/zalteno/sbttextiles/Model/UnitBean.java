/*
 * A unit's id and name. Both can be set, but with no getters they are never read back through this
 * class.
 */
package com.zalteno.sbttextiles.Model;

public class UnitBean {
    private int id;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static String ID   = "id";
    public static String NAME = "name";
}
