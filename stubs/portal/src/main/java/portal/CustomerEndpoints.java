// Stand-in for the firm's portal: lists of the user's customers shared by several screens.
package portal;

final class CustomerEndpoints {

    /** The rows of the user's region, limited to the posted groups when group_concat ("1,2,") is sent. */
    static final String OWN = " FROM customers WHERE region_id = ? AND user_id = ?"
            + " AND " + inGroups("");

    /**
     * Limits rows to the posted groups when group_concat ("1,2,") is sent; binds group_concat twice.
     * The alias prefixes group_id ("c." or "").
     */
    static String inGroups(String alias) {
        return "(? IS NULL OR CONCAT(',', ?, ',') LIKE CONCAT('%,', " + alias + "group_id, ',%'))";
    }

    private CustomerEndpoints() {
    }

    static void register(PortalServer s) {
        s.register("WebServices/Market/get_products_customers.php", CustomerEndpoints::productsCustomers);
        // The customer list: pages in name order (the first with customerCount) and the search.
        s.register("WebServices/Market/get_customer_scroll_init.php", r -> LeadEndpoints.page(r, 1, "c.name, c.customer_id"));
        s.register("WebServices/Market/get_customer_scroll.php", r -> LeadEndpoints.page(r, 1, "c.name, c.customer_id"));
        s.register("WebServices/Market/get_customer_search.php",
                r -> LeadEndpoints.search(r, 1, r.param("group_concat")));
    }

    /** The customer suggestions of the payment and complaint forms. */
    static String productsCustomers(PortalServer.Request r) throws Exception {
        String groups = r.param("group_concat");
        return PortalServer.obj("customers", r.query("SELECT customer_id, is_customer, region_id, is_active, name, address"
                + OWN + " ORDER BY name, customer_id", r.param("region_id"), r.param("user_id"), groups, groups));
    }
}
