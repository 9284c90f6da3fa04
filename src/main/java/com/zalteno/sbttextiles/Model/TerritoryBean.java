/*
 * Holds one territory as a mutable bean with an id, a name and a description, each with a plain
 * getter and setter, plus static key strings for the same three values.
 */
package com.zalteno.sbttextiles.Model;

public class TerritoryBean {
    private int id;
    private String territory_name;
    private String territory_desc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTerritoryName() {
        return territory_name;
    }

    public void setTerritoryName(String territory_name) {
        this.territory_name = territory_name;
    }

    public String getTerritoryDesc() {
        return territory_desc;
    }

    public void setTerritoryDesc(String territory_desc) {
        this.territory_desc = territory_desc;
    }

    /**
     * The id key is "territory_id" rather than "id", unlike ProductBean.ID.
     */
    public static String ID                    = "territory_id";
    public static String TERRITORY_NAME        = "territory_name";
    public static String TERRITORY_DESC        = "territory_desc";

}
