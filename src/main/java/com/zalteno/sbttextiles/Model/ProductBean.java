/*
 * Holds one product row as a mutable bean. Each private field has a plain getter and setter with
 * no checks or conversions, and a block of static strings at the end gives key names that mostly
 * match the field names. Unset int and double fields read as 0 and unset String fields as null.
 * Several quantities such as opening_qty and balance_qty are kept as String while qty is an int,
 * so callers convert them themselves. A few accessors are named differently from their field, such
 * as getProduct_color_id for color_id.
 */
package com.zalteno.sbttextiles.Model;

public class ProductBean {

  /**
   * Selection flag kept as an int rather than a boolean; no key constant below names it, and
   * nothing in this class limits it to 0 or 1.
   */
  private int is_select;
  private int id;
  private int order_id;
  private int product_id;
  private int unit_id;
  private int type_id;
  private int color_id;
  private int category_id;
  private int is_active;
  private int qty;
  /**
   * Price and product_discount are double, so sums over several items can carry binary rounding
   * error, e.g. 0.1 + 0.2 gives 0.30000000000000004.
   */
  private double price;
  private double product_discount;
  private String product_name;
  private String remark;
  private String unit;
  private String product_type;
  private String product_gsm;
  private String product_width;
  private String product_color;
  private String size;
  /**
   * These six fields have no private modifier, so code in the same package can read and write them
   * without the accessors, and none of them has a key constant below.
   */
  String length;
  String rolls;
  String slits;
  String stamping;
  String quality;
  String bags;
  private String opening_qty;
  private String product_photo;
  private String created_at;
  private String discount_per;
  private String lr;
  private String transport_name;
  private String is_paid;
  private String is_approved;
  private String is_completed;
  /**
   * Balance quantity is held as text; its key BALANCE_QUANTITY is "balanceqty", which differs from
   * the field name.
   */
  private String balance_qty;

  public String getBalanceQuantity() {
    return balance_qty;
  }

  public void setBalanceQuantity(String balance_qty) {
    this.balance_qty = balance_qty;
  }

  /**
   * This accessor pair uses the short name LR for the lr field, and the matching key LR is
   * "lr_no".
   */
  public String getLR() {
    return lr;
  }

  public void setLR(String lr) {
    this.lr = lr;
  }

  /**
   * No key constant exists for transport_name.
   */
  public String getTransportName() {
    return transport_name;
  }

  public void setTransportName(String transport_name) {
    this.transport_name = transport_name;
  }

  public String getIs_paid() {
    return is_paid;
  }

  public void setIs_paid(String is_paid) {
    this.is_paid = is_paid;
  }

  public String getIs_approved() {
    return is_approved;
  }

  public void setIs_approved(String is_approved) {
    this.is_approved = is_approved;
  }

  public String getIs_completed() {
    return is_completed;
  }

  public void setIs_completed(String is_completed) {
    this.is_completed = is_completed;
  }

  /**
   * The discount is a double here while discount_per is a String, so the two cannot be assigned to
   * each other without a parse or format.
   */
  public double getProduct_discount() {
    return product_discount;
  }

  public void setProduct_discount(double product_discount) {
    this.product_discount = product_discount;
  }

  public String getDiscount_per() {
    return discount_per;
  }

  public void setDiscount_per(String discount_per) {
    this.discount_per = discount_per;
  }

  public String getProduct_type() {
    return product_type;
  }

  public void setProduct_type(String product_type) {
    this.product_type = product_type;
  }

  public String getProduct_gsm() {
    return product_gsm;
  }

  public void setProduct_gsm(String product_gsm) {
    this.product_gsm = product_gsm;
  }

  public String getProduct_width() {
    return product_width;
  }

  public void setProduct_width(String product_width) {
    this.product_width = product_width;
  }

  public String getProduct_color() {
    return product_color;
  }

  public void setProduct_color(String product_color) {
    this.product_color = product_color;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public String getSize() {
    return size;
  }

  public void setSize(String size) {
    this.size = size;
  }

  /**
   * Returns the raw int with no conversion, so a bean whose flag was never set reads 0 just like
   * one set to 0 explicitly.
   */
  public int getIs_select() {
    return is_select;
  }

  public void setIs_select(int is_select) {
    this.is_select = is_select;
  }

  public int getQty() {
    return qty;
  }

  public void setQty(int qty) {
    this.qty = qty;
  }


  /**
   * In this group each setter comes before its getter; every setter stores the string as given,
   * including null.
   */
  public void setSlits(String slits) {
    this.slits = slits;
  }

  public String getSlits() {
    return slits;
  }

  public void setRolls(String rolls) {
    this.rolls = rolls;
  }

  public String getRolls() {
    return rolls;
  }

  public void setStamping(String stamping) {
    this.stamping = stamping;
  }

  public String getStamping() {
    return stamping;
  }

  public void setQuality(String quality) {
    this.quality = quality;
  }

  public String getQuality() {
    return quality;
  }

  public void setBags(String bags) {
    this.bags = bags;
  }

  public String getBags() {
    return bags;
  }

  public void setLength(String length) {
    this.length = length;
  }

  public String getLength() {
    return length;
  }

  public String getUnit() {
    return unit;
  }

  public void setUnit(String unit) {
    this.unit = unit;
  }

  public int getProduct_id() {
    return product_id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  public void setProduct_id(int product_id) {
    this.product_id = product_id;
  }

  public int getOrder_id() {
    return order_id;
  }

  public void setOrder_id(int order_id) {
    this.order_id = order_id;
  }

  /**
   * Returns color_id; the accessor names carry a product_ prefix the field lacks, and the matching
   * key PRODUCT_COLOR_ID is "color_id".
   */
  public int getProduct_color_id() {
    return color_id;
  }

  public void setProduct_color_id(int color_id) {
    this.color_id = color_id;
  }

  /**
   * Returns type_id under a product_ prefixed name; its key PRODUCT_TYPE_ID is "type_id".
   */
  public int getProduct_type_id() {
    return type_id;
  }

  public void setProduct_type_id(int type_id) {
    this.type_id = type_id;
  }

  public int getUnit_id() {
    return unit_id;
  }

  public void setUnit_id(int unit_id) {
    this.unit_id = unit_id;
  }

  public int getCategory_id() {
    return category_id;
  }

  public void setCategory_id(int category_id) {
    this.category_id = category_id;
  }

  public int getIs_active() {
    return is_active;
  }

  public void setIs_active(int is_active) {
    this.is_active = is_active;
  }

  public String getProduct_name() {
    return product_name;
  }

  public void setProduct_name(String product_name) {
    this.product_name = product_name;
  }

  /**
   * Opening quantity is text, so comparing it with the int qty needs a parse by the caller, e.g.
   * Integer.parseInt("12") gives 12 while a non-numeric string throws NumberFormatException.
   */
  public String getOpening_qty() {
    return opening_qty;
  }

  public void setOpening_qty(String opening_qty) {
    this.opening_qty = opening_qty;
  }

  public double getPrice() {
    return price;
  }

  public void setPrice(double price) {
    this.price = price;
  }

  public String getProduct_photo() {
    return product_photo;
  }

  public void setProduct_photo(String product_photo) {
    this.product_photo = product_photo;
  }

  public String getCreated_at() {
    return created_at;
  }

  public void setCreated_at(String created_at) {
    this.created_at = created_at;
  }

  /**
   * Key strings are public static but not final, so they are not compile-time constants: they
   * cannot be switch case labels, and any code can reassign them for every user of the class.
   */
  public static String ID = "id",
    ORDER_ID = "order_id",
    PRODUCT_ID = "product_id",
    UNIT_ID = "unit_id",
    CATEGORY_ID = "category_id",
    IS_ACTIVE = "is_active",
    PRODUCT_NAME = "product_name",
    OPENING_QTY = "opening_qty",
    PRICE = "price",
    PRODUCT_PHOTO = "product_photo",
    CREATED_AT = "created_at",
    UNIT = "unit",
    SIZE = "size",
    REMARK = "remark",
    QTY = "qty",
    BALANCE_QUANTITY = "balanceqty",
    LR = "lr_no",
    PRODUCT_TYPE = "product_type",
    PRODUCT_GSM = "product_gsm",
    PRODUCT_WIDTH = "product_width",
    PRODUCT_COLOR = "product_color",
    DISCOUNT_PER = "discount_per",
    PRODUCT_DISCOUNT = "discount_per",

    PRODUCT_TYPE_ID = "type_id",
    PRODUCT_COLOR_ID = "color_id",
    PRODUCT_COLOR_NAME = "color_name",
    PRODUCT_TYPE_NAME = "type_name",

    IS_PAID = "is_paid",
    IS_COMPLETED = "is_completed",
    IS_APPROVED = "i_approved",

    ADD_REMARK = "add_remark";

}
