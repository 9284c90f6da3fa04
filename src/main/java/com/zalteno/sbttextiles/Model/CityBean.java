/*
 * A city with its id, its name and the id of its state, set through setters; the static strings
 * name the key for each value.
 */
package com.zalteno.sbttextiles.Model;

public class CityBean {
    private int id;
    private String name;
    private int state_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns state_id, the value stored under the STATE_ID key "state_id".
     */
    public int getCityStateId() {
        return state_id;
    }

    public void setCityStateId(int state_id) {
        this.state_id = state_id;
    }

    public static String ID       = "id";
    public static String NAME     = "name";
    public static String STATE_ID = "state_id";
}
