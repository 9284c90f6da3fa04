/*
 * Holds the web service addresses the app calls, as static strings built by joining text. The base
 * comes from the portal.url system property, with a built-in default when it is unset. SERVER adds
 * the web services folder and Market adds one more folder under SERVER, so most endpoints are a
 * script name appended to one of these. Image folders sit directly under the base. The statement
 * of accounts addresses use a separate host.
 */
package com.zalteno.sbttextiles.Tools;

public class HttpUrl {

	/**
	 * Read once when the class initializes; the value ends with a slash in its default, which the
	 * paths joined below rely on, as most of them start without one.
	 */
	public static String IP=System.getProperty("portal.url", "https://portal.example/portal/");

	/**
	 * Neither IP nor SERVER is final, but every final constant below is computed from their values
	 * at class initialization, so reassigning either later changes none of those constants.
	 */
	public static String SERVER = IP + "WebServices/";
	public static final String INIT_DATA = SERVER + "init_data.php";
	/**
	 * Ends with a slash so script names can be appended directly; endpoints built on Market sit
	 * one folder deeper than those built on SERVER.
	 */
	public static final String Market = SERVER + "Market/";
	public static final String GET_LOGIN = SERVER + "login.php";
	public static final String FORGET_PASSWORD = Market + "forget_password.php";
	public static final String PASSWORD_RESET = Market + "password_reset.php";
	public static final String GET_LOGIN_NEW = SERVER + "login_new.php";

	public static final String PRODUCT = IP + "/images/products/";

	/**
	 * Image folders are built on IP rather than SERVER, so they lie outside the web services
	 * folder.
	 */
	public static final String COMPLAIN = IP+"images/complaint/";
	public static final String ENQUERY = IP+ "images/inquiry/";
	public static final String GET_PRODUCTS_CUSTOMERS=Market+"get_products_customers.php";
	public static final String GET_PRODUCTS_E=Market+"get_productsE.php";

	public static final String GET_FOLLOWUP=Market + "get_followup.php";
	public static final String GET_FOLLOWUP_LOG = Market + "get_log_followup.php";
	public static final String GET_CUSTOMERS=Market + "get_customer.php";
	public static final String INSERT_CUSTOMER=Market + "insert_customer.php";
	public static final String INSERT_COMPLAIN=Market + "insert_complain.php";
	public static final String INSERT_PAYMENT=Market + "insert_payment.php";

	public static final String ORDER_MGT=Market + "order_mgt.php";
	public static final String INSERT_ORDER=Market + "insert_order.php";
	public static final String UPDATE_CUSTOMER=Market + "update_customer.php";
	public static final String GET_CUSTOMERS_ORDER=Market + "get_customer_order.php";
	public static final String GET_COMPLAIN=Market + "get_complain.php";

	public static final String GET_CUSTOMER_ORDER_NEW=Market + "get_customer_order_new.php";

	public static final String GET_DUE_PAYMENT=Market + "get_due_payment.php";

	/**
	 * Can be overridden through the accounts.url system property and, unlike most constants here,
	 * does not depend on IP.
	 */
	public static final String STATEMENT_OF_ACCOUNTS = System.getProperty("accounts.url", "http://203.0.113.10:81/SBTTextilesWS/Statement_of_Accounts.php");

	/**
	 * Fixed in the source with no property override, so changing portal.url or accounts.url leaves
	 * it unchanged.
	 */
	public static final String Get_Tally_Data = "http://203.0.113.10:81/AccountsWS/Statement_of_Accounts.php";

	/**
	 * Built on SERVER, so it follows portal.url rather than the host used by the two constants
	 * above.
	 */
	public static final String Get_Tally_Data_CHECK = SERVER + "check_json.php";

	public static final String INIT_DATA_TERRITORY = SERVER + "init_territory_user.php";
	public static final String INSERT_CUSTOMER_LAT_LONG = Market + "insert_customer_lat_long.php";

	public static final String GET_CUSTOMERS_SCROLL_INIT = Market + "get_customer_scroll_init.php";
	public static final String GET_CUSTOMERS_SCROLL = Market + "get_customer_scroll.php";
	public static final String GET_CUSTOMERS_SEARCH = Market + "get_customer_search.php";
	public static final String GET_CUSTOMERS_ORDER_SCROLL_INIT = Market + "get_customer_order_scroll_init.php";
	public static final String GET_CUSTOMERS_ORDER_SCROLL = Market + "get_customer_order_scroll.php";
	public static final String GET_CUSTOMERS_ORDER_SEARCH = Market + "get_customer_order_search.php";
	public static final String GET_CUSTOMERS_COMPLAIN_SCROLL_INIT = Market + "get_customer_complain_scroll_init.php";
	public static final String GET_CUSTOMERS_COMPLAINT_SCROLL = Market + "get_customer_complaint_scroll.php";
	public static final String GET_CUSTOMERS_PAYMENT_SCROLL_INIT = Market + "get_customer_payment_scroll_init.php";

	public static final String GET_LEAD_SCROLL_INIT = Market + "get_lead_scroll_init.php";
	public static final String GET_LEAD_SEARCH = Market + "get_lead_search.php";

	public static final String INSERT_MARKETING_AGENT_LAT_LONG = Market + "insert_marketing_agent_lat_long.php";

	public static final String GET_CUSTOMERS_COMPLAIN_SEARCH = Market + "get_customer_complain_search.php";

	public static final String GET_COLOR_TYPE_PRODUCT_WISE = Market + "get_color_and_type_product_wise.php";
	public static final String ADD_REMARK_ORDER = Market + "add_remark_order.php";

	public static final String GET_CUSTOMERS_ORDER_SPINNER_SEARCH = Market + "get_customer_order_spinner_search.php";
	public static final String GET_CUSTOMERS_ORDER_SPINNER_SEARCH_SCROLL = Market + "get_customer_order_spinner_search_scroll.php";
	public static final String GET_CUSTOMERS_ORDER_SPINNER_SELECT_ITEM = Market + "get_customer_order_spinner_select_item.php";

	/**
	 * The P and R prefixed names form two parallel sets of complaint endpoints beside the
	 * unprefixed ones, each a distinct script under Market.
	 */
	public static final String PGET_COMPLAIN=Market + "pget_complain.php";
	public static final String PGET_CUSTOMERS_COMPLAIN_SEARCH = Market + "pget_customer_complain_search.php";
	public static final String PGET_CUSTOMERS_COMPLAIN_SCROLL_INIT = Market + "pget_customer_complain_scroll_init.php";
	public static final String PGET_CUSTOMERS_COMPLAINT_SCROLL = Market + "pget_customer_complaint_scroll.php";
	public static final String RGET_COMPLAIN=Market + "rget_complain.php";
	public static final String RGET_CUSTOMERS_COMPLAIN_SEARCH = Market + "rget_customer_complain_search.php";
	public static final String RGET_CUSTOMERS_COMPLAIN_SCROLL_INIT = Market + "rget_customer_complain_scroll_init.php";
	public static final String RGET_CUSTOMERS_COMPLAINT_SCROLL = Market + "rget_customer_complaint_scroll.php";

	public static final String GET_CUSTOMER_ORDER_HISTORY_SEARCH=Market + "get_customer_order_history_search.php";




}
