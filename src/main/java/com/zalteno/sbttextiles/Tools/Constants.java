/*
 * Gathers shared string values in three groups. The first holds preference and response key names.
 * The second holds master-data names starting with master_ or order_field_status. The third holds
 * names ending in Json that match the second group by subject, e.g. INIT_MST_CITY "master_city"
 * and MST_CITY_DATA "cityJson". Only the second and third groups are final.
 */
package com.zalteno.sbttextiles.Tools;

public class Constants {

  /**
   * These are static but not final, so any code can reassign them. SUCCESS and ERROR are the
   * strings "true" and "false", not booleans, so matching them needs equals, e.g.
   * "true".equals(value).
   */
  public static String INITAILIZE_APP_PREF = "initializeApp", FIRSTTIMEAPP = "firstTimeApp",
    INITAILIZE_LOGIN_PREF = "initializeLogin",
    LOGINTIMEAPP = "loginTimeApp",

    LOGIN_ID = "user_id",
    LOGIN_USERNAME = "username",
    LOGIN_CONTACT = "contact",
    LOGIN_EMAIL = "email",
    LOGIN_PASSWORD = "password",
    LOGIN_ROLE = "type",
    LOGIN_RESION = "region_id",

    OTP = "otp",
    STATUS = "status",
    MESSAGE = "message",
    SUCCESS = "true",
    ERROR = "false",
    PRODUCTS = "products",
    PRODUCTS_COLOR = "product_color",
    PRODUCTS_TYPE = "product_type",
    CUSTOMERS = "customers",
    PAYMENTS = "payments",
    QUERY = "query",
    COMPLAINTS = "complaints";

  /**
   * Being final, each of these is a compile-time constant that can serve as a switch case label;
   * the PATH-suffixed names hold the same kind of master_ string as the rest.
   */
  public static final String INIT_MST_PRODUCT = "master_product",
    INIT_MST_PRODUCT_COLOR = "master_product_color",
    INIT_MST_PRODUCT_TYPE = "master_product_type",
    INIT_MST_CITY = "master_city",
    INIT_MST_FIRM_TYPE = "master_firm_type",
    INIT_MST_FOLLOWUP = "master_followup_type",
    INIT_MST_PAYMENT_TYPE = "master_payment_type",
    INIT_MST_STATE = "master_state",
    INIT_MST_TRANSPORT_TYPE = "master_transport_type",
    INIT_MST_UNIT = "master_unit",

    INIT_MST_GROUP_PATH = "master_group_user",
    INIT_MST_TERRITORY_PATH = "master_territory",
    INIT_MST_REGION_PATH = "master_region",

    INIT_ORDER_FIELD_STATUS = "order_field_status";


  /**
   * Each entry matches the INIT_MST entry of the same subject above, e.g. MST_UNIT_DATA "unitJson"
   * with INIT_MST_UNIT "master_unit", and ORDER_FIELD_STATUS_DATA with INIT_ORDER_FIELD_STATUS.
   */
  public static final String MST_PRODUCT_DATA = "productJson",
    MST_PRODUCT_COLOR_DATA = "product_colorJson",
    MST_PRODUCT_TYPE_DATA = "product_typeJson",
    MST_CITY_DATA = "cityJson",
    MST_FIRM_TYPE_DATA = "firmtypeJson",
    MST_FOLLOWUP_DATA = "followupJson",
    MST_PAYMENT_TYPE_DATA = "paymentTypeJson",
    MST_STATE_DATA = "stateJson",
    MST_TRANSPORT_TYPE_DATA = "transport_typeJson",
    MST_UNIT_DATA = "unitJson",

    MST_GROUP_DATA = "groupJson",
    MST_TERRITORY_DATA = "territoryJson",
    MST_REGION_DATA = "regionJson",

    ORDER_FIELD_STATUS_DATA = "fieldStatusJson";

}
