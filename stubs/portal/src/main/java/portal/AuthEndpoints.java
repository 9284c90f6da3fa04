// Stand-in for the firm's portal: sign-in, start-up master data, and the forgotten-password flow.
package portal;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

final class AuthEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private static final String USER = "SELECT user_id, username, contact, email, password, type, region_id FROM users ";

    private static final String FIELD_STATUS = "SELECT id, product_id, product_type, product_width, product_color,"
            + " product_gsm, slits, rolls, quality, stamping, bag, length FROM order_field_status ORDER BY id";

    private AuthEndpoints() {
    }

    static void register(PortalServer s) {
        s.register("WebServices/login.php", AuthEndpoints::login);
        s.register("WebServices/login_new.php", AuthEndpoints::login);
        s.register("WebServices/init_data.php", AuthEndpoints::initData);
        s.register("WebServices/init_territory_user.php", AuthEndpoints::initTerritoryUser);
        s.register("WebServices/Market/forget_password.php", AuthEndpoints::forgetPassword);
        s.register("WebServices/Market/password_reset.php", AuthEndpoints::passwordReset);
    }

    /** email + password: the user's fields, or status "false". Email matches without case, as MySQL does. */
    static String login(PortalServer.Request r) throws Exception {
        List<Map<String, Object>> users = r.query(USER + "WHERE LOWER(email) = LOWER(?) AND password = ?",
                r.param("email"), r.param("password"));
        if (users.isEmpty()) {
            return PortalServer.obj("status", "false", "message", "Invalid email or password");
        }
        Map<String, Object> out = PortalServer.map("status", "true", "message", "Login successful");
        out.putAll(users.get(0));
        return PortalServer.json(out);
    }

    /** Every master list, keyed as the app stores them (Constants.INIT_MST_*). */
    static String initData(PortalServer.Request r) throws Exception {
        return PortalServer.obj(
                "master_product", r.query("SELECT id, name FROM products WHERE is_active = 1 ORDER BY id"),
                "master_product_color", r.query("SELECT id, name, product_id FROM product_colors ORDER BY id"),
                "master_product_type", r.query("SELECT id, name, product_id FROM product_types ORDER BY id"),
                "master_city", r.query("SELECT id, name, state_id FROM cities ORDER BY id"),
                "master_firm_type", r.query("SELECT id, name FROM firm_types ORDER BY id"),
                "master_followup_type", r.query("SELECT id, name FROM followup_types ORDER BY id"),
                "master_payment_type", r.query("SELECT id, name FROM payment_types ORDER BY id"),
                "master_state", r.query("SELECT id, name FROM states ORDER BY id"),
                "master_transport_type", r.query("SELECT id, name FROM transport_types ORDER BY id"),
                "master_unit", r.query("SELECT id, name FROM units ORDER BY id"),
                "master_region", r.query("SELECT id, name FROM regions ORDER BY id"),
                "order_field_status", r.query(FIELD_STATUS));
    }

    /** user_id: that user's territories and groups, and the same field status as init_data. */
    static String initTerritoryUser(PortalServer.Request r) throws Exception {
        String userId = r.param("user_id");
        return PortalServer.obj(
                "master_territory", r.query("SELECT t.territory_id, t.territory_name, t.territory_desc FROM territories t"
                        + " JOIN user_territories u ON u.territory_id = t.territory_id WHERE u.user_id = ?"
                        + " ORDER BY t.territory_id", userId),
                "master_group_user", r.query("SELECT g.id, g.group_name FROM groups g"
                        + " JOIN user_groups u ON u.group_id = g.id WHERE u.user_id = ? ORDER BY g.id", userId),
                "order_field_status", r.query(FIELD_STATUS));
    }

    /** email: a fresh 4-digit OTP is stored for the user and returned in clear (the app checks it). */
    static String forgetPassword(PortalServer.Request r) throws Exception {
        List<Map<String, Object>> users = r.query("SELECT user_id FROM users WHERE LOWER(email) = LOWER(?)",
                r.param("email"));
        if (users.isEmpty()) {
            return PortalServer.obj("status", "false", "message", "Email address is not registered");
        }
        Object userId = users.get(0).get("user_id");
        r.update("UPDATE users SET otp = ? WHERE user_id = ?", String.format("%04d", RANDOM.nextInt(10000)), userId);
        Map<String, Object> out = PortalServer.map("status", "true", "message", "OTP sent to your email address");
        out.putAll(r.query("SELECT user_id, username, contact, email, password, otp FROM users WHERE user_id = ?",
                userId).get(0));
        return PortalServer.json(out);
    }

    /** user_id + password: stores the new password (the OTP is spent) and returns the user's fields. */
    static String passwordReset(PortalServer.Request r) throws Exception {
        String userId = r.param("user_id");
        if (r.update("UPDATE users SET password = ?, otp = '' WHERE user_id = ?", r.param("password"), userId) == 0) {
            return PortalServer.obj("status", "false", "message", "Unknown user");
        }
        Map<String, Object> out = PortalServer.map("status", "true", "message", "Password changed successfully");
        out.putAll(r.query(USER + "WHERE user_id = ?", userId).get(0));
        return PortalServer.json(out);
    }
}
