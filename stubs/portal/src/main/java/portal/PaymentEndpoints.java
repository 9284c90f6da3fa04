// Stand-in for the firm's portal (and its accounts server): payment collection list, payments, bill statement.
package portal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class PaymentEndpoints {

    /** The customer's orders as comma lists (order id order), one per order column, under the app's keys. */
    private static final String ORDERS = summary("id", "order_ids") + summary("is_paid", "is_paid")
            + summary("is_aproved", "is_aproved") + summary("is_completed", "is_completed")
            + summary("expected_delivery_date", "expected_delivery_date") + summary("start_date", "start_date")
            + summary("end_date", "end_date") + summary("dispatch_no", "dispatch_no");

    private static String summary(String column, String key) {
        return ", COALESCE((SELECT GROUP_CONCAT(o." + column + " ORDER BY o.id) FROM orders o"
                + " WHERE o.customer_id = c.customer_id), '') AS " + key;
    }

    private static final String MINE = " FROM customers c WHERE c.is_customer = 1 AND c.region_id = ? AND c.user_id = ?"
            + " AND " + CustomerEndpoints.inGroups("c.");

    private PaymentEndpoints() {
    }

    static void register(PortalServer s) {
        s.register("WebServices/Market/get_customer_payment_scroll_init.php", PaymentEndpoints::paymentScroll);
        s.register("WebServices/Market/insert_payment.php", PaymentEndpoints::insertPayment);
        s.register("/SBTTextilesWS/Statement_of_Accounts.php", PaymentEndpoints::statement);
    }

    /** region_id, user_id, offset, limit, group_concat: a page of the user's customers by name, and their count. */
    static String paymentScroll(PortalServer.Request r) throws Exception {
        String groups = r.param("group_concat");
        Object[] who = {r.param("region_id"), r.param("user_id"), groups, groups};
        List<Object> page = new ArrayList<>(Arrays.asList(who));
        page.add(Integer.parseInt(r.param("offset", "0")));
        page.add(Integer.parseInt(r.param("limit", "10")));
        return PortalServer.obj("customers", r.query("SELECT c.customer_id, c.firm_type_id, c.city_id, c.region_id,"
                        + " c.user_id, c.followup_type_id, c.is_customer, c.is_active, c.name, c.contact1, c.contact2,"
                        + " c.email, c.firm_name, c.address, c.remark, c.gst_no, c.followup_date, c.landmark, c.pincode,"
                        + " c.photo, c.lat, c.lang" + ORDERS + MINE + " ORDER BY c.name, c.customer_id LIMIT ?, ?",
                        page.toArray()),
                "customerCount", r.query("SELECT COUNT(*) AS \"customerCount\"" + MINE, who));
    }

    /** user_id, customer_id, amount, payment_type, check (the cheque text): stores the payment. */
    static String insertPayment(PortalServer.Request r) throws Exception {
        long id = r.insert("INSERT INTO payments (user_id, customer_id, amount, payment_type, cheque) VALUES (?, ?, ?, ?, ?)",
                r.param("user_id"), r.param("customer_id"), r.param("amount"), r.param("payment_type"),
                r.param("check", ""));
        return PortalServer.obj("status", "true", "message", "Payment " + id + " saved");
    }

    /**
     * The accounts package's outstanding bills of every party, as parallel lists: BILLFIXED (party,
     * date, reference), BILLCL (closing balance), BILLDUE (due date), BILLOVERDUE (days past due).
     */
    static String statement(PortalServer.Request r) throws Exception {
        List<Object> fixed = new ArrayList<>(), cl = new ArrayList<>(), due = new ArrayList<>(), over = new ArrayList<>();
        for (Map<String, Object> b : r.query("SELECT party, bill_ref, bill_date, amount, due_date,"
                + " GREATEST(DATEDIFF('DAY', due_date, CURRENT_DATE), 0) AS overdue FROM bills ORDER BY party, bill_date, id")) {
            fixed.add(PortalServer.map("BILLPARTY", b.get("party"), "BILLDATE", b.get("bill_date"), "BILLREF", b.get("bill_ref")));
            cl.add(b.get("amount"));
            due.add(b.get("due_date"));
            over.add(b.get("overdue"));
        }
        return PortalServer.obj("BILLFIXED", fixed, "BILLCL", cl, "BILLDUE", due, "BILLOVERDUE", over);
    }
}
