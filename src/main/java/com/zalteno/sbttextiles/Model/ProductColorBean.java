/*
 * A colour of a product, with an id and a name that can be set and read. The owning product's id
 * can be set but has no getter here; PRODUCT_ID names its key.
 */
package com.zalteno.sbttextiles.Model;

public class ProductColorBean {
    private int id;
    private String name;
    private int product_id;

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

    public void setProductId(int product_id) {
        this.product_id = product_id;
    }

    public static String ID         = "id";
    public static String NAME       = "name";
    public static String PRODUCT_ID = "product_id";
}
