// Stand-in for the firm's portal: orders (customers to order for, a customer's orders, an order's
// lines, placing an order, line remarks, check-ins) and the order history.
package portal;

import java.util.Map;

final class OrderEndpoints {

    /**
     * The user's customers (is_customer 1) with their latest order's state; order_ids lists all
     * their orders. lat/lang stay null until a check-in.
     */
    private static final String CUSTOMERS = "SELECT c.customer_id, c.firm_type_id, c.city_id, c.region_id, c.user_id,"
            + " c.followup_type_id, c.is_customer, c.is_active, c.name, c.contact1, c.contact2, c.email, c.firm_name,"
            + " c.address, c.remark, c.gst_no, c.followup_date, c.landmark, c.pincode, c.photo, c.lat, c.lang,"
            + " COALESCE((SELECT GROUP_CONCAT(id ORDER BY id SEPARATOR ',') FROM orders WHERE customer_id = c.customer_id), '') AS order_ids,"
            + " COALESCE(CAST(o.is_paid AS VARCHAR), '') AS is_paid, COALESCE(CAST(o.is_aproved AS VARCHAR), '') AS is_aproved,"
            + " COALESCE(CAST(o.is_completed AS VARCHAR), '') AS is_completed,"
            + " COALESCE(o.expected_delivery_date, '') AS expected_delivery_date,"
            + " COALESCE(CAST(o.start_date AS VARCHAR), '') AS start_date, COALESCE(o.end_date, '') AS end_date,"
            + " COALESCE(o.dispatch_no, '') AS dispatch_no"
            + " FROM customers c LEFT JOIN orders o ON o.id = (SELECT MAX(id) FROM orders WHERE customer_id = c.customer_id)"
            + " WHERE c.is_customer = 1 AND c.region_id = ? AND c.user_id = ?"
            + " AND " + CustomerEndpoints.inGroups("c.");
    private static final String BY_NAME = " ORDER BY c.name, c.customer_id";

    /** The period filters of the history spinner, on o.start_date. */
    private static final String PERIOD = " AND (? = 'Till Date' OR (? = 'Today' AND o2.start_date = CURRENT_DATE)"
            + " OR (? = 'This Week' AND o2.start_date >= DATEADD(DAY, 1 - ISO_DAY_OF_WEEK(CURRENT_DATE), CURRENT_DATE))"
            + " OR (? = 'This Month' AND YEAR(o2.start_date) = YEAR(CURRENT_DATE) AND MONTH(o2.start_date) = MONTH(CURRENT_DATE)))";

    /**
     * One history row per customer of the user with an order in the period: the latest such order's
     * date and its products, newest first.
     */
    private static final String HISTORY = "SELECT c.customer_id, c.name, CAST(o.start_date AS VARCHAR) AS start_date,"
            + " COALESCE((SELECT GROUP_CONCAT(p.name ORDER BY i.id SEPARATOR ', ') FROM order_items i"
            + " JOIN products p ON p.id = i.product_id WHERE i.order_id = o.id), '') AS product_name"
            + " FROM customers c JOIN orders o ON o.id = (SELECT o2.id FROM orders o2 WHERE o2.customer_id = c.customer_id"
            + PERIOD + " ORDER BY o2.start_date DESC, o2.id DESC LIMIT 1)"
            + " WHERE c.region_id = ? AND c.user_id = ?"
            + " AND " + CustomerEndpoints.inGroups("c.");

    private static final String NEWEST = " ORDER BY o.start_date DESC, o.id DESC";

    /** The spinner's answer is the first page of the period, the screen's page size. */
    private static final int HISTORY_PAGE = 15;

    private OrderEndpoints() {
    }

    static void register(PortalServer s) {
        s.register("WebServices/Market/get_customer_order_scroll_init.php", r -> customers(r, true));
        s.register("WebServices/Market/get_customer_order_scroll.php", r -> customers(r, false));
        s.register("WebServices/Market/get_customer_order_search.php", OrderEndpoints::search);
        s.register("WebServices/Market/get_customer_order_new.php", OrderEndpoints::orders);
        s.register("WebServices/Market/get_productsE.php", OrderEndpoints::lines);
        s.register("WebServices/Market/get_color_and_type_product_wise.php", OrderEndpoints::colorsAndTypes);
        s.register("WebServices/Market/order_mgt.php", OrderEndpoints::placeOrder);
        s.register("WebServices/Market/add_remark_order.php", OrderEndpoints::addRemark);
        s.register("WebServices/Market/insert_customer_lat_long.php", OrderEndpoints::checkIn);
        s.register("WebServices/Market/get_customer_order_spinner_select_item.php", OrderEndpoints::historyPeriod);
        s.register("WebServices/Market/get_customer_order_spinner_search.php", r -> history(r, true));
        s.register("WebServices/Market/get_customer_order_spinner_search_scroll.php", r -> history(r, false));
    }

    /** A page (offset, limit) of the order customers; the first page also carries the total. */
    static String customers(PortalServer.Request r, boolean first) throws Exception {
        String groups = r.param("group_concat");
        Object[] own = {r.param("region_id"), r.param("user_id"), groups, groups};
        Map<String, Object> out = PortalServer.map("customers", r.query(CUSTOMERS + BY_NAME + " LIMIT ?, ?",
                own[0], own[1], own[2], own[3], Integer.parseInt(r.param("offset", "0")), Integer.parseInt(r.param("limit", "10"))));
        if (first) {
            out.put("customerCount", r.query("SELECT COUNT(*) AS \"customerCount\" FROM (" + CUSTOMERS + ") t", own));
        }
        return PortalServer.json(out);
    }

    /** The order customers whose name, contact or firm contains the query (all for ""). */
    static String search(PortalServer.Request r) throws Exception {
        String groups = r.param("group_concat");
        String like = "%" + r.param("query", "").toLowerCase() + "%";
        return PortalServer.obj("customers", r.query(CUSTOMERS
                + " AND (LOWER(c.name) LIKE ? OR LOWER(c.contact1) LIKE ? OR LOWER(c.firm_name) LIKE ?)" + BY_NAME,
                r.param("region_id"), r.param("user_id"), groups, groups, like, like, like));
    }

    /** A customer's orders in the user's region, newest first. */
    static String orders(PortalServer.Request r) throws Exception {
        return PortalServer.obj("customers", r.query("SELECT o.id, o.is_paid, o.is_aproved, o.is_completed,"
                + " o.expected_delivery_date, CAST(o.start_date AS VARCHAR) AS start_date, o.end_date, o.dispatch_no"
                + " FROM orders o JOIN customers c ON c.customer_id = o.customer_id"
                + " WHERE o.customer_id = ? AND c.region_id = ? ORDER BY o.id DESC",
                r.param("customer_id"), r.param("region_id")));
    }

    /**
     * The lines of an order. A placed order's lines carry opening_qty "0"; the remark shows the
     * line's remark followed by any remark added later.
     */
    static String lines(PortalServer.Request r) throws Exception {
        return PortalServer.obj("products", r.query("SELECT i.id, i.order_id, i.product_id, p.unit_id, p.category_id,"
                + " p.is_active, p.name AS product_name, '0' AS opening_qty, p.product_photo,"
                + " CAST(p.created_at AS VARCHAR) AS created_at, u.name AS unit, i.size, i.qty,"
                + " CASE WHEN i.add_remark = '' THEN i.remark WHEN i.remark = '' THEN i.add_remark"
                + " ELSE CONCAT(i.remark, ' / ', i.add_remark) END AS remark,"
                + " i.type_id AS product_type, COALESCE(t.name, '') AS type_name, i.color_id AS product_color,"
                + " COALESCE(cl.name, '') AS color_name, i.product_gsm, i.product_width, i.discount_per, i.price,"
                + " i.balanceqty, i.lr_no, i.transport_name, i.rolls, i.slits, i.stamping, i.quality, i.bag, i.length"
                + " FROM order_items i JOIN products p ON p.id = i.product_id JOIN units u ON u.id = p.unit_id"
                + " LEFT JOIN product_types t ON t.id = i.type_id LEFT JOIN product_colors cl ON cl.id = i.color_id"
                + " WHERE i.order_id = ? ORDER BY i.id", r.param("order_id")));
    }

    /** The colours and types offered for one product. */
    static String colorsAndTypes(PortalServer.Request r) throws Exception {
        String product = r.param("product_id");
        return PortalServer.obj(
                "product_color", r.query("SELECT product_id, id AS color_id, name AS color_name FROM product_colors"
                        + " WHERE product_id = ? ORDER BY id", product),
                "product_type", r.query("SELECT product_id, id AS type_id, name AS type_name FROM product_types"
                        + " WHERE product_id = ? ORDER BY id", product));
    }

    /**
     * Stores an order (order_id 0: a new one dated today, pending and unpaid) with one line per
     * entry of the CSV fields; for an existing order the lines are replaced.
     */
    static String placeOrder(PortalServer.Request r) throws Exception {
        String[] products = csv(r, "products");
        if (products.length == 0 || products[0].isEmpty()) {
            return PortalServer.obj("status", "false", "message", "No products");
        }
        long orderId = Long.parseLong(r.param("order_id", "0"));
        if (orderId == 0) {
            orderId = r.insert("INSERT INTO orders (customer_id, user_id) VALUES (?, ?)",
                    Integer.parseInt(r.param("customer_id")), Integer.parseInt(r.param("user_id")));
        } else if (r.update("DELETE FROM order_items WHERE order_id = ?", orderId) == 0
                && r.query("SELECT id FROM orders WHERE id = ?", orderId).isEmpty()) {
            return PortalServer.obj("status", "false", "message", "No such order");
        }
        String[] qtys = csv(r, "qtys"), sizes = csv(r, "sizes"), remarks = csv(r, "remarks"),
                types = csv(r, "product_types"), gsms = csv(r, "product_gsms"), widths = csv(r, "product_widths"),
                colors = csv(r, "product_colors"), discounts = csv(r, "product_discounts"),
                prices = csv(r, "product_prices"), slits = csv(r, "slits"), rolls = csv(r, "rolls"),
                stamping = csv(r, "stamping"), quality = csv(r, "quality"), bags = csv(r, "bag"), lengths = csv(r, "length");
        for (int i = 0; i < products.length && !products[i].isEmpty(); i++) {
            r.insert("INSERT INTO order_items (order_id, product_id, qty, size, remark, type_id, color_id, product_gsm,"
                    + " product_width, discount_per, price, slits, rolls, stamping, quality, bag, length, balanceqty)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    orderId, Integer.parseInt(products[i]), Integer.parseInt(qtys[i]), at(sizes, i), at(remarks, i),
                    Integer.parseInt(types[i]), Integer.parseInt(colors[i]), at(gsms, i), at(widths, i),
                    Double.parseDouble(discounts[i]), Double.parseDouble(prices[i]), at(slits, i), at(rolls, i),
                    at(stamping, i), at(quality, i), at(bags, i), at(lengths, i), qtys[i]);
        }
        return PortalServer.obj("status", "true", "message", "Order " + orderId + " placed");
    }

    /** A CSV field as the app sends it: each value followed by a comma, so the last item is "". */
    private static String[] csv(PortalServer.Request r, String key) {
        return r.param(key, "").split(",", -1);
    }

    private static String at(String[] values, int i) {
        return i < values.length ? values[i] : "";
    }

    /** Stores the remark added to one line of an order. */
    static String addRemark(PortalServer.Request r) throws Exception {
        int n = r.update("UPDATE order_items SET add_remark = ? WHERE id = ? AND order_id = ?",
                r.param("add_remark", ""), r.param("id"), r.param("order_id"));
        return n == 0 ? PortalServer.obj("status", "false", "message", "No such order line")
                : PortalServer.obj("status", "true", "message", "Remark Added");
    }

    /** Stores a check-in and keeps it as the customer's location. */
    static String checkIn(PortalServer.Request r) throws Exception {
        r.insert("INSERT INTO customer_checkins (user_id, customer_id, lat, lang, address, is_customer)"
                + " VALUES (?, ?, ?, ?, ?, ?)", r.param("user_id"), r.param("customer_id"), r.param("lat", ""),
                r.param("lang", ""), r.param("address", ""), r.param("is_customer", "0"));
        r.update("UPDATE customers SET lat = ?, lang = ? WHERE customer_id = ?",
                r.param("lat"), r.param("lang"), r.param("customer_id"));
        return PortalServer.obj("status", "true", "message", "Checked in");
    }

    /** The first page of the history for the spinner's period (spn). */
    static String historyPeriod(PortalServer.Request r) throws Exception {
        String spn = r.param("spn", "Till Date"), groups = r.param("group_concat");
        return PortalServer.obj("customers", r.query(HISTORY + NEWEST + " LIMIT ?", spn, spn, spn, spn,
                r.param("region_id"), r.param("user_id"), groups, groups, HISTORY_PAGE));
    }

    /** A page (offset, limit) of the whole history; the first page also carries the total. */
    static String history(PortalServer.Request r, boolean first) throws Exception {
        String all = "Till Date", groups = r.param("group_concat");
        Object[] args = {all, all, all, all, r.param("region_id"), r.param("user_id"), groups, groups};
        Map<String, Object> out = PortalServer.map("customers", r.query(HISTORY + NEWEST + " LIMIT ?, ?",
                args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7],
                Integer.parseInt(r.param("offset", "0")), Integer.parseInt(r.param("limit", "15"))));
        if (first) {
            out.put("customerCount", r.query("SELECT COUNT(*) AS \"customerCount\" FROM (" + HISTORY + ") t", args));
        }
        return PortalServer.json(out);
    }
}
