/*
 * Holds two kinds of data: public static strings naming request fields, and per-instance customer,
 * order and follow-up values reached through plain getters and setters. OrderUpdateNewDao uses the
 * static strings as the part names of its multipart form, so every caller that builds requests
 * from them shares one set of keys. The statics are not final, and setNAME and setCustomerId
 * reassign them for all code at once. Instance fields do no validation or conversion: unset String
 * fields read as null and unset int fields read as 0.
 */
package com.zalteno.sbttextiles.Model;

public class CustomerBean {

    /**
     * Part name for params[1] in OrderUpdateNewDao. setCustomerId can replace this value, and
     * every request built from it afterwards uses the new name.
     */
    public static String CUSTOMER_ID = "customer_id";
    /**
     * Besides CUSTOMER_ID, this is the only static key with its own static getter and setter.
     * setNAME rewrites it for every reader.
     */
    public static String NAME = "name";
    /**
     * The key text is "contact1" while the constant and the field are named contact; CONTACT2
     * pairs with the contact2 field.
     */
    public static String CONTACT = "contact1";
    public static String CONTACT2 = "contact2";
    public static String EMAIL = "email";
    public static String FIRM_TYPE_ID = "firm_type_id";
    public static String FIRM_NAME = "firm_name";
    public static String CITY_ID = "city_id";
    public static String REGION_ID = "region_id";
    public static String TERRITORY_ID = "territory_id";
    public static String GROUP_ID = "group_id";
    public static String STATE_ID = "state_id";
    /**
     * OrderUpdateNewDao adds this part first, from params[0]. PaymentBean declares its own USER_ID
     * with the same text.
     */
    public static String USER_ID = "user_id";
    public static String ADDRESS = "address";
    public static String REMARK = "remark";
    public static String GST_NO = "gst_no";
    public static String FOLLOWUP_DATE = "followup_date";
    public static String CREATE_DATE = "create_date";
    public static String IS_CUSTOMER = "is_customer";
    public static String IS_ACTIVE = "is_active";
    public static String LANDMARK = "landmark";
    public static String PINCODE = "pincode";
    public static String PHOTO = "photo";
    public static String FOLLOWUP_TYPE_ID = "followup_type_id";
    /**
     * PRODUCTS and QTYS are sent from params[3] and params[4]. Each is backed by a single String
     * field, products or qtys.
     */
    public static String PRODUCTS = "products";
    public static String QTYS = "qtys";
    public static String USER_TYPE_ID = "user_type_id";
    /**
     * Sent from params[2]. ORDER_IDS ("order_ids") is a different key with its own String field,
     * while order_id itself is an int.
     */
    public static String ORDER_ID = "order_id";
    public static String IS_TODAY = "is_today";
    public static String SIZES = "sizes";
    /**
     * REMARKS ("remarks") and REMARK ("remark") are distinct keys backed by the separate remarks
     * and remark fields. OrderUpdateNewDao sends only REMARKS, from params[6].
     */
    public static String REMARKS = "remarks";
    /**
     * The constant is IS_ATTECH but its text is "is_attach". No instance field in this class holds
     * this value.
     */
    public static String IS_ATTECH = "is_attach";
    public static String STATUS = "status";
    public static String ORDER_IDS = "order_ids";
    public static String IS_PAID= "is_paid";
    /**
     * Its text "is_aproved" matches the is_aproved field and getter rather than the constant's
     * spelling. A lookup by this constant and one by the field name therefore agree.
     */
    public static String IS_APPROVED= "is_aproved";
    public static String IS_COMPLETED= "is_completed";
    public static String EXPECTED_DELIVERY_DATE= "expected_delivery_date";
    public static String START_DATE= "start_date";
    public static String END_DATE= "end_date";
    public static String DISPATCH_NO= "dispatch_no";
    public static String TRANSPORT_TYPE= "transport_type";
    public static String TRANSPORT_NAME= "transport_name";
    public static String FOLLOWUP_STATUS= "followup_status";
    public static String FOLLOWUP_REMARK= "followup_remark";
    public static String FOLLOWUP_SUBJECT= "followup_subject";
    /**
     * The PRODUCT_ keys from here to PRODUCT_PRICE carry plural texts such as "product_types",
     * matching the instance fields below. OrderUpdateNewDao sends them from params[7] through
     * params[12].
     */
    public static String PRODUCT_TYPE= "product_types";
    public static String PRODUCT_GSM= "product_gsms";
    public static String PRODUCT_WIDTH= "product_widths";
    public static String PRODUCT_COLOR= "product_colors";
    public static String PRODUCT_DISCOUNT= "product_discounts";
    public static String PRODUCT_PRICE= "product_prices";
    /**
     * The next six keys drop the product_ prefix in their text. OrderUpdateNewDao sends them out
     * of declaration order: SLIT from params[13] and ROLL from params[14], then STAMPING, QUALITY,
     * BAG and LENGTH from params[15] to params[18]. No instance field here stores any of these
     * six.
     */
    public static String PRODUCT_ROLL= "rolls";
    public static String PRODUCT_SLIT= "slits";
    public static String PRODUCT_STAMPING= "stamping";
    public static String PRODUCT_QUALITY= "quality";
    public static String PRODUCT_BAG= "bag";
    public static String PRODUCT_LENGTH= "length";
    /**
     * PRODUCT_NAMES is backed by the product_names field. P_NAME and PRODUCT_NAME both hold
     * "product_name", so either constant yields the same part name.
     */
    public static String PRODUCT_NAMES= "product_names";
    public static String P_NAME= "product_name";
    public static String PRODUCT_NAME= "product_name";
    /**
     * The texts "lat" and "lang" match the lat and lang fields below.
     */
    public static String LATITUDE= "lat";
    public static String LONGITUDE= "lang";
    /**
     * Same text as ADDRESS, so both constants produce the same key. CITY_MAP has no instance field
     * here.
     */
    public static String ADDRESS_BY_LAT_LONG= "address";
    public static String CITY_MAP= "city";

    /**
     * sn and its accessors sit on single lines, and nothing else in this class reads or writes sn.
     */
    private int sn;
    public void setSN(int sn) { this.sn = sn; }
    public int getSN() { return sn; }
    /**
     * p_name is separate from product_name and product_names, even though P_NAME and PRODUCT_NAME
     * share a key. Which of the three fields a caller fills decides which getter sees the value.
     */
    private String p_name;
    private String remarks;
    private String sizes;
    /**
     * The int fields from here on start at 0 until set, so this class alone cannot tell a 0 apart
     * from an id that was never set.
     */
    private int user_id;
    private int customer_id;
    private int is_today;
    private String name;
    private String contact;
    private String pincode;
    private String landmark;
    private int state_id;
    private String email;
    private String address;
    private int firm_type_id;
    private String firm_name;
    private int city_id;
    private int is_active;
    private int region_id;
    private int group_id;
    private String gst_no;
    private String followup_date;
    private int followup_type_id;
    private String products;
    private String qtys;
    private String remark;
    private int order_id;
    private String contact2;
    private String photo;
    private int is_customer;
    private int territory_id;
    private String product_name;
    private String product_types;
    private String product_gsms;
    private String product_widths;
    private String product_colors;
    /**
     * These status flags are Strings, unlike is_today, is_active and is_customer, which are ints.
     * Callers must read each one with the matching type.
     */
    private String is_paid;
    private String is_aproved;
    private String is_completed;
    private String expected_delivery_date;
    private String start_date;
    private String end_date;
    private String dispatch_no;
    private String followup_remark;
    private String followup_subject;
    private String order_ids;
    private String followup_status;
    private String transport_type;
    private String transport_name;
    private String product_discounts;
    private String product_prices;
    private String product_names;
    private String create_date;
    /**
     * positionlast is stored and returned as set. This class gives it no meaning and no key
     * constant.
     */
    private int positionlast;
    private String lat;
    private String lang;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getPositionlast() {
        return positionlast;
    }

    public void setPositionlast(int positionlast) {
        this.positionlast = positionlast;
    }

    public String getTransport_type() {
        return transport_type;
    }

    public void setTransport_type(String transport_type) {
        this.transport_type = transport_type;
    }

    public String getTransport_name() {
        return transport_name;
    }

    public void setTransport_name(String transport_name) {
        this.transport_name = transport_name;
    }

    public String getProduct_discounts() {
        return product_discounts;
    }

    public void setProduct_discounts(String product_discounts) {
        this.product_discounts = product_discounts;
    }

    public String getProduct_prices() {
        return product_prices;
    }

    /**
     * The parameter is named product_price, but it fills product_prices, the field behind
     * PRODUCT_PRICE's key.
     */
    public void setProduct_prices(String product_price) {
        this.product_prices = product_price;
    }

    public String getProduct_names() {
        return product_names;
    }

    /**
     * getP_name reads p_name, which only setP_name fills. It is independent of product_names.
     */
    public String getP_name() {
        return p_name;
    }

    public void setProduct_names(String product_names) {
        this.product_names = product_names;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getProduct_types() {
        return product_types;
    }

    public void setProduct_types(String product_types) {
        this.product_types = product_types;
    }

    public String getProduct_gsms() {
        return product_gsms;
    }

    public void setProduct_gsms(String product_gsms) {
        this.product_gsms = product_gsms;
    }

    public String getProduct_widths() {
        return product_widths;
    }

    public void setProduct_widths(String product_widths) {
        this.product_widths = product_widths;
    }

    public String getProduct_colors() {
        return product_colors;
    }

    public void setProduct_colors(String product_colors) {
        this.product_colors = product_colors;
    }

    public String getFollowup_status() {
        return followup_status;
    }

    public void setFollowup_status(String followup_status) {
        this.followup_status = followup_status;
    }

    public String getFollowup_remark() {
        return followup_remark;
    }

    public void setFollowup_remark(String followup_remark) {
        this.followup_remark = followup_remark;
    }

    public String getFollowup_subject() {
        return followup_subject;
    }

    public void setFollowup_subject(String followup_subject) {
        this.followup_subject = followup_subject;
    }

    public String getOrder_ids() {
        return order_ids;
    }

    public void setOrder_ids(String order_ids) {
        this.order_ids = order_ids;
    }

    /**
     * Returns the static key NAME, not this instance's name; getName reads the field.
     */
    public static String getNAME() {
        return NAME;
    }

    /**
     * Writes the shared static, so the change reaches every instance and every caller that builds
     * keys from NAME.
     */
    public static void setNAME(String NAME) {
        CustomerBean.NAME = NAME;
    }

    public String getIs_paid() {
        return is_paid;
    }

    /**
     * Stores the given String as it is; no conversion to a number takes place despite the
     * parameter name.
     */
    public void setIs_paid(String is_paid_number) {
        this.is_paid = is_paid_number;
    }

    public String getIs_aproved() {
        return is_aproved;
    }

    public void setIs_aproved(String is_aproved) {
        this.is_aproved = is_aproved;
    }

    public String getIs_completed() {
        return is_completed;
    }

    public void setIs_completed(String is_completed) {
        this.is_completed = is_completed;
    }

    public String getExpected_delivery_date() {
        return expected_delivery_date;
    }

    public void setExpected_delivery_date(String expected_delivery_date) {
        this.expected_delivery_date = expected_delivery_date;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getDispatch_no() {
        return dispatch_no;
    }

    public void setDispatch_no(String dispatch_no) {
        this.dispatch_no = dispatch_no;
    }

    /**
     * Returns the key text held in CUSTOMER_ID, which starts as "customer_id". The customer's
     * numeric id comes from getCustomer_id instead.
     */
    public static String getCustomerId() {
        return CUSTOMER_ID;
    }

    /**
     * Reassigns the key for all code. For example, after setCustomerId("x"), OrderUpdateNewDao
     * would send params[1] under the part name "x".
     */
    public static void setCustomerId(String customerId) {
        CUSTOMER_ID = customerId;
    }

    /**
     * Reads remarks, which is separate from the remark field that getRemark returns.
     */
    public String getRemarks() {

        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSizes() {
        return sizes;
    }

    public void setSizes(String sizes) {
        this.sizes = sizes;
    }

    public int getIs_today() {
        return is_today;
    }

    public void setIs_today(int is_today) {
        this.is_today = is_today;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public String getQtys() {
        return qtys;
    }

    public void setQtys(String qtys) {
        this.qtys = qtys;
    }

    public int getFollowup_type_id() {
        return followup_type_id;
    }

    public void setFollowup_type_id(int followup_type_id) {
        this.followup_type_id = followup_type_id;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getContact2() {
        return contact2;
    }

    public void setContact2(String contact2) {
        this.contact2 = contact2;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public int getFirm_type_id() {
        return firm_type_id;
    }

    public void setFirm_type_id(int firm_type_id) {
        this.firm_type_id = firm_type_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public int getTerritory_id() {
        return territory_id;
    }

    public void setTerritory_id(int territory_id) {
        this.territory_id = territory_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) { this.group_id = group_id; }

    public void setState_id(int state_id) { this.state_id = state_id; }

    public int getState_id() {
        return state_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getIs_customer() {
        return is_customer;
    }

    public void setIs_customer(int is_customer) {
        this.is_customer = is_customer;
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirm_name() {
        return firm_name;
    }

    public void setFirm_name(String firm_name) {
        this.firm_name = firm_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGst_no() {
        return gst_no;
    }

    public void setGst_no(String gst_no) {
        this.gst_no = gst_no;
    }

    public String getFollowup_date() {
        return followup_date;
    }

    public void setFollowup_date(String followup_date) {
        this.followup_date = followup_date;
    }

    /**
     * Fills product_name, the field that getProductName returns; setP_name and setProduct_names
     * fill different fields.
     */
    public void setProductName(String product_name) { this.product_name = product_name; }

    public String getProductName() {
        return product_name;
    }

}
