// Stand-in for the firm's portal: leads, their follow-ups and follow-up log, and the lead and
// customer form (insert_customer.php, update_customer.php).
package portal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class LeadEndpoints {

    /**
     * The columns of a lead or customer row as the list screens read them: the row, its latest
     * inquiry (order_id and the product lists) and is_today (0 when the follow-up is due today).
     */
    static final String ROW = "SELECT c.customer_id, c.name, c.contact1, c.contact2, c.email, c.firm_type_id,"
            + " c.firm_name, c.city_id, c.state_id, c.region_id, c.territory_id, c.group_id, c.user_id, c.address,"
            + " c.landmark, c.pincode, c.remark, c.gst_no, c.photo, c.transport_type, c.transport_name, c.lat, c.lang,"
            + " c.is_customer, c.is_active, c.create_date, c.followup_type_id, c.followup_date, c.followup_subject,"
            + " c.followup_status, c.followup_remark,"
            + " CASE WHEN c.followup_date = CAST(CURRENT_DATE AS VARCHAR) THEN 0 ELSE 1 END AS is_today,"
            + " COALESCE(i.id, 0) AS order_id, COALESCE(i.products, '') AS products, COALESCE(i.qtys, '') AS qtys,"
            + " COALESCE(i.sizes, '') AS sizes, COALESCE(i.remarks, '') AS remarks,"
            + " COALESCE(i.product_types, '') AS product_types, COALESCE(i.product_gsms, '') AS product_gsms,"
            + " COALESCE(i.product_widths, '') AS product_widths, COALESCE(i.product_colors, '') AS product_colors,"
            + " COALESCE(i.product_discounts, '') AS product_discounts, COALESCE(i.product_prices, '') AS product_prices,"
            + " COALESCE((SELECT GROUP_CONCAT(p.name ORDER BY p.id SEPARATOR ',') FROM products p"
            + "   WHERE CONCAT(',', i.products) LIKE CONCAT('%,', p.id, ',%')), '') AS product_names"
            + " FROM customers c LEFT JOIN inquiries i"
            + " ON i.id = (SELECT MAX(id) FROM inquiries WHERE customer_id = c.customer_id)"
            + " WHERE c.region_id = ? AND c.user_id = ?"
            + " AND " + CustomerEndpoints.inGroups("c.");

    /** A search on name, contact or firm name (the query is matched case-insensitively). */
    static final String MATCH = " AND (LOWER(c.name) LIKE ? OR c.contact1 LIKE ? OR LOWER(c.firm_name) LIKE ?)";

    /** The form fields stored on the customer row as they are posted (text columns). */
    private static final String[] TEXT = {"name", "contact1", "contact2", "email", "firm_name", "address",
        "landmark", "pincode", "remark", "gst_no", "transport_type", "transport_name"};
    /** The form's id fields on the customer row. */
    private static final String[] IDS = {"firm_type_id", "city_id", "state_id", "region_id", "territory_id",
        "group_id", "followup_type_id"};
    /** The product lists of an inquiry, CSV text as the app builds them. */
    private static final String[] INQUIRY = {"products", "qtys", "sizes", "remarks", "product_types", "product_gsms",
        "product_widths", "product_colors", "product_discounts", "product_prices"};

    private LeadEndpoints() {
    }

    static void register(PortalServer s) {
        s.register("WebServices/Market/get_lead_scroll_init.php", r -> page(r, 0, "c.customer_id DESC"));
        s.register("WebServices/Market/get_lead_search.php", r -> search(r, 0, null));
        s.register("WebServices/Market/get_followup.php", r -> page(r, 0, "c.followup_date, c.customer_id"));
        s.register("WebServices/Market/get_log_followup.php", LeadEndpoints::log);
        s.register("WebServices/Market/insert_customer.php", LeadEndpoints::insert);
        s.register("WebServices/Market/update_customer.php", LeadEndpoints::update);
    }

    /**
     * One page (offset, limit) of the user's leads (0) or customers (1) in the region, limited to
     * the posted groups when group_concat is sent; the first page (offset 0) also carries the
     * total under customerCount.
     */
    static String page(PortalServer.Request r, int isCustomer, String order) throws Exception {
        String groups = r.param("group_concat");
        Object[] own = {r.param("region_id"), r.param("user_id"), groups, groups, isCustomer};
        int offset = Integer.parseInt(r.param("offset", "0"));
        List<Object> args = new ArrayList<>(Arrays.asList(own));
        args.add(offset);
        args.add(Integer.parseInt(r.param("limit", "10")));
        List<Object> rows = new ArrayList<>(r.query(ROW + " AND c.is_customer = ? ORDER BY " + order + " LIMIT ?, ?",
                args.toArray()));
        if (offset > 0) {
            return PortalServer.obj("customers", rows);
        }
        return PortalServer.obj("customers", rows, "customerCount", r.query("SELECT COUNT(*) AS \"customerCount\""
                + " FROM customers c WHERE c.region_id = ? AND c.user_id = ?"
                + " AND " + CustomerEndpoints.inGroups("c.") + " AND c.is_customer = ?",
                own));
    }

    /** Every lead (0) or customer (1) of the user whose name, contact or firm name holds the query. */
    static String search(PortalServer.Request r, int isCustomer, String groups) throws Exception {
        String like = "%" + r.param("query", "").trim().toLowerCase() + "%";
        return PortalServer.obj("customers", r.query(ROW + " AND c.is_customer = ?" + MATCH
                + " ORDER BY c.name, c.customer_id", r.param("region_id"), r.param("user_id"), groups, groups,
                isCustomer, like, like, like));
    }

    /** One customer's follow-up log, newest first. */
    static String log(PortalServer.Request r) throws Exception {
        return PortalServer.obj("customers", r.query("SELECT followup_type_id, followup_date, followup_remark,"
                + " followup_status, followup_subject, datetime FROM followups WHERE customer_id = ?"
                + " ORDER BY datetime DESC, id DESC", r.param("customer_id")));
    }

    /**
     * Adds a lead (user_type_id 0) or customer (1) with its inquiry and first follow-up. A contact
     * or e-mail that another row already has is refused.
     */
    static String insert(PortalServer.Request r) throws Exception {
        String email = r.param("email", "").trim();
        if (!r.query("SELECT customer_id FROM customers WHERE contact1 = ? OR (? <> '' AND email = ?)",
                r.param("contact1", "").trim(), email, email).isEmpty()) {
            return PortalServer.obj("status", "false", "message", "Mobile or Email Already Exist");
        }
        StringBuilder cols = new StringBuilder("user_id, is_customer, photo, followup_date, followup_subject,"
                + " followup_status, followup_remark");
        List<Object> args = new ArrayList<>(Arrays.asList(r.param("user_id"), r.param("user_type_id", "0"),
                r.file("photo") == null ? "" : r.file("photo"), r.param("followup_date", "").trim(),
                r.param("followup_subject", "").trim(), r.param("followup_status", "1").trim(),
                r.param("followup_remark", "").trim()));
        for (String c : TEXT) {
            cols.append(", ").append(c);
            args.add(r.param(c, "").trim());
        }
        for (String c : IDS) {
            cols.append(", ").append(c);
            args.add(Integer.parseInt(r.param(c, "0").trim()));
        }
        long id = r.insert("INSERT INTO customers (" + cols + ") VALUES (?" + ", ?".repeat(args.size() - 1) + ")",
                args.toArray());
        inquiry(r, id, 0);
        followup(r, id);
        return PortalServer.obj("status", "true", "message", "Successfully Added");
    }

    /**
     * Updates a lead from the follow-up (user_type_id 0) or convert (1) form: the posted non-empty
     * fields, the inquiry's products when some were added, the photo when one was sent, and a
     * follow-up log entry when the follow-up part was filled.
     */
    static String update(PortalServer.Request r) throws Exception {
        int id = Integer.parseInt(r.param("customer_id", "0"));
        StringBuilder set = new StringBuilder("is_customer = ?");
        List<Object> args = new ArrayList<>(Arrays.asList(r.param("user_type_id", "0")));
        for (String c : TEXT) {
            String v = r.param(c, "").trim();
            if (!v.isEmpty()) {
                set.append(", ").append(c).append(" = ?");
                args.add(v);
            }
        }
        for (String c : IDS) {
            int v = Integer.parseInt(r.param(c, "0").trim());
            if (v != 0) {
                set.append(", ").append(c).append(" = ?");
                args.add(v);
            }
        }
        if (r.file("photo") != null) {
            set.append(", photo = ?");
            args.add(r.file("photo"));
        }
        args.add(id);
        if (r.update("UPDATE customers SET " + set + " WHERE customer_id = ?", args.toArray()) == 0) {
            return PortalServer.obj("status", "false", "message", "No such customer");
        }
        inquiry(r, id, Integer.parseInt(r.param("order_id", "0")));
        followup(r, id);
        return PortalServer.obj("status", "true", "message", "Successfully updated");
    }

    /** Stores the posted product lists on the inquiry orderId, or on a new one, when some were sent. */
    private static void inquiry(PortalServer.Request r, long customerId, int orderId) throws Exception {
        if (r.param("products", "").isEmpty()) {
            return;
        }
        List<Object> args = new ArrayList<>();
        for (String c : INQUIRY) {
            args.add(r.param(c, ""));
        }
        if (orderId == 0 || r.query("SELECT id FROM inquiries WHERE id = ?", orderId).isEmpty()) {
            args.add(customerId);
            args.add(r.param("user_id"));
            r.insert("INSERT INTO inquiries (" + String.join(", ", INQUIRY) + ", customer_id, user_id)"
                    + " VALUES (?" + ", ?".repeat(INQUIRY.length + 1) + ")", args.toArray());
        } else {
            args.add(orderId);
            r.update("UPDATE inquiries SET " + String.join(" = ?, ", INQUIRY) + " = ? WHERE id = ?", args.toArray());
        }
    }

    /** Logs the posted follow-up and keeps it as the row's latest when subject, date or message was filled. */
    private static void followup(PortalServer.Request r, long customerId) throws Exception {
        String date = r.param("followup_date", "").trim();
        String subject = r.param("followup_subject", "").trim();
        String remark = r.param("followup_remark", "").trim();
        if (date.isEmpty() && subject.isEmpty() && remark.isEmpty()) {
            return;
        }
        Object[] args = {Integer.parseInt(r.param("followup_type_id", "0").trim()), date, subject,
            r.param("followup_status", "1").trim(), remark, customerId};
        r.update("UPDATE customers SET followup_type_id = ?, followup_date = ?, followup_subject = ?,"
                + " followup_status = ?, followup_remark = ? WHERE customer_id = ?", args);
        r.insert("INSERT INTO followups (followup_type_id, followup_date, followup_subject, followup_status,"
                + " followup_remark, customer_id, user_id) VALUES (?, ?, ?, ?, ?, ?, ?)",
                args[0], date, subject, args[3], remark, customerId, r.param("user_id"));
    }
}
