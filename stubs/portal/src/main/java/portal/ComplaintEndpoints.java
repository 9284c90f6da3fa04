// Stand-in for the firm's portal: complaints (filing with a photo, the all/pending/resolved lists).
package portal;

final class ComplaintEndpoints {

    /** ComplainBean's keys; is_pending as the text the list rows show. */
    private static final String ROW = "SELECT c.complaint_id, k.name, k.contact1, k.firm_name, c.subject, c.description,"
            + " c.damage_photo, c.created_at, CASE WHEN c.is_pending = 1 THEN 'Pending' ELSE 'Resolved' END AS is_pending";

    /** The complaints of the user's customers (as CustomerEndpoints.OWN), of every state or of one (0/1). */
    private static final String OWN = " FROM complaints c JOIN customers k ON k.customer_id = c.customer_id"
            + " WHERE k.region_id = ? AND k.user_id = ?"
            + " AND " + CustomerEndpoints.inGroups("k.")
            + " AND (? IS NULL OR c.is_pending = ?)";

    private static final String MATCH = " AND (LOWER(k.name) LIKE ? OR LOWER(k.contact1) LIKE ?"
            + " OR LOWER(k.firm_name) LIKE ? OR LOWER(c.subject) LIKE ?)";

    private static final String ORDER = " ORDER BY c.created_at DESC, c.complaint_id DESC";

    private ComplaintEndpoints() {
    }

    static void register(PortalServer s) {
        s.register("WebServices/Market/insert_complain.php", "complaint", ComplaintEndpoints::insert);
        lists(s, "get_", null);
        lists(s, "pget_", 1);
        lists(s, "rget_", 0);
    }

    private static void lists(PortalServer s, String prefix, Integer pending) {
        String m = "WebServices/Market/" + prefix;
        s.register(m + "customer_complain_scroll_init.php", r -> page(r, pending, true));
        s.register(m + "customer_complaint_scroll.php", r -> page(r, pending, false));
        s.register(m + "customer_complain_search.php", r -> search(r, pending));
    }

    static String insert(PortalServer.Request r) throws Exception {
        String photo = r.file("damage_photo");
        long id = r.insert("INSERT INTO complaints (customer_id, user_id, subject, description, damage_photo)"
                + " VALUES (?, ?, ?, ?, ?)", r.param("customer_id"), r.param("user_id"), r.param("subject"),
                r.param("description", ""), photo == null ? "" : photo);
        return PortalServer.obj("status", "true", "message", "Complaint added", "complaint_id", id);
    }

    private static Object[] own(PortalServer.Request r, Integer pending, Object... more) {
        String groups = r.param("group_concat");
        Object[] args = {r.param("region_id"), r.param("user_id"), groups, groups, pending, pending};
        Object[] all = java.util.Arrays.copyOf(args, args.length + more.length);
        System.arraycopy(more, 0, all, args.length, more.length);
        return all;
    }

    /** One page from offset; the first page also carries the total as complaintCount. */
    static String page(PortalServer.Request r, Integer pending, boolean first) throws Exception {
        Object rows = r.query(ROW + OWN + ORDER + " LIMIT ?, ?", own(r, pending,
                Integer.parseInt(r.param("offset", "0")), Integer.parseInt(r.param("limit", "10"))));
        if (!first) {
            return PortalServer.obj("complaints", rows);
        }
        return PortalServer.obj("complaints", rows, "complaintCount",
                r.query("SELECT COUNT(*) AS \"complaintCount\"" + OWN, own(r, pending)));
    }

    /** Every complaint whose customer name, contact, firm or subject holds the query, whatever the case. */
    static String search(PortalServer.Request r, Integer pending) throws Exception {
        String like = "%" + r.param("query", "").toLowerCase() + "%";
        return PortalServer.obj("complaints", r.query(ROW + OWN + MATCH + ORDER, own(r, pending, like, like, like, like)));
    }
}
