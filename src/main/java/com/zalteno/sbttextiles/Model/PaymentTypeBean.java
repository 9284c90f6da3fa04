package com.zalteno.sbttextiles.Model;

/**
 * ID and NAME must equal FirmTypeBean.ID and NAME: PaymentActivity builds its payment type rows
 * with FirmTypeBean keys and reads them back with PaymentTypeBean keys.
 */
public class PaymentTypeBean {
    private int id;
    private String name;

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

    public static String ID   = "id";
    public static String NAME = "name";
}
