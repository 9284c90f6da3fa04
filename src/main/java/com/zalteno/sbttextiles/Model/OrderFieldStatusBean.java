/*
 * Describes one product's option values with a plain getter and setter for each: a row id, the
 * product's id and ten String attributes such as type, GSM, width and slits. The static strings
 * name these same twelve fields. The getters and setters use camelCase names, while the fields and
 * key texts use underscores.
 */
package com.zalteno.sbttextiles.Model;

public class OrderFieldStatusBean {

    public static String ID = "id";
    public static String PRODUCT_ID = "product_id";
    /**
     * Texts here are singular, such as "product_type", while CustomerBean's are plural, such as
     * "product_types". The two classes' keys are therefore not interchangeable.
     */
    public static String PRODUCT_TYPE = "product_type";
    public static String PRODUCT_GSM = "product_gsm";
    public static String PRODUCT_WIDTH = "product_width";
    public static String PRODUCT_COLOR = "product_color";
    /**
     * From SLITS onward the texts exactly match CustomerBean's PRODUCT_SLIT, PRODUCT_QUALITY,
     * PRODUCT_ROLL, PRODUCT_STAMPING, PRODUCT_BAG and PRODUCT_LENGTH.
     */
    public static String SLITS = "slits";
    public static String QUALITY = "quality";
    public static String ROLLS = "rolls";
    public static String STAMPING = "stamping";
    public static String BAG = "bag";
    public static String LENGTH = "length";

    /**
     * id and product_id are ints and read 0 until set; every other field is a String and reads
     * null.
     */
    private int id;
    private int product_id;
    private String product_type;
    private String product_gsm;
    private String product_width;
    private String product_color;
    private String slits;
    private String quality;
    private String rolls;
    private String bag;
    private String length;
    private String stamping;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public int getProductId() {
        return product_id;
    }

    public void setProductId(int product_id) {
        this.product_id = product_id;
    }

    public String getProductType() {
        return product_type;
    }

    public void setProductType(String product_type) {
        this.product_type = product_type;
    }

    public String getProductGsm() {
        return product_gsm;
    }

    public void setProductGsm(String product_gsm) {
        this.product_gsm = product_gsm;
    }

    public String getProductWidth() {
        return product_width;
    }

    public void setProductWidth(String product_width) {
        this.product_width = product_width;
    }

    public String getProductColor() {
        return product_color;
    }

    public void setProductColor(String product_color) {
        this.product_color = product_color;
    }

    public String getSlits() {
        return slits;
    }

    public void setSlits(String slits) {
        this.slits = slits;
    }

    public String getRolls() {
        return rolls;
    }

    public void setRolls(String rolls) {
        this.rolls = rolls;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getBag() {
        return bag;
    }

    public void setBag(String bag) {
        this.bag = bag;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getStamping() {
        return stamping;
    }

    public void setStamping(String stamping) {
        this.stamping = stamping;
    }
}
