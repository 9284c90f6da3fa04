/*
 * Drives the customer list opened from the home screen through paging, search, a read-only detail,
 * a confirmed call and the add-customer form. Each result is checked against what the screen shows
 * and what the portal database holds. Rows load asynchronously, so each test waits for a row count
 * before touching rows, and reaching the last row of a page is what brings in the next page.
 */
package com.zalteno.sbttextiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalteno.sbttextiles.Activity.Home.CustomerActivity;
import com.zalteno.sbttextiles.Activity.Home.LeadActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Customers: browse, search, detail, add, call (from the home screen). */
public class CustomersTest extends AppTest {

    /** Pages through the user's 25 customers of region 1 and groups 1 and 2. */
    private static RecyclerView allPages(CustomerActivity customers) {
        // Reaching row 9 of the first 10-row page asks for the next page, and reaching row 19 asks
        // for the one after. The 25 customers therefore arrive as pages of 10, 10 and 5.
        row(waitForRows(customers, 10), 9);
        row(waitForRows(customers, 20), 19);
        // Waiting for exactly 25 rows also shows that no extra page adds rows past the user's
        // customers.
        RecyclerView rv = waitForRows(customers, 25);
        row(rv, 24);
        return rv;
    }

    @Test
    public void browseCustomersPageByPageAndSearch() {
        CustomerActivity customers = openFromHome("Customers", CustomerActivity.class);
        RecyclerView rv = allPages(customers);
        assertEquals("Amit Shah", text(row(rv, 0), R.id.Name));
        assertEquals("Zubin Sheth", text(row(rv, 24), R.id.Name));
        // Every one of the 25 loaded rows is checked, so a group-3 customer must not appear
        // anywhere in the list, not only on the first page.
        for (int i = 0; i < 25; i++) {
            assertFalse("group 3 is not the user's", text(row(rv, i), R.id.Name).equals("Dhaval Kansara"));
        }
        rv = searchAndWait(customers, "textiles");
        // The thread count is taken after the first search. The next search must not raise it,
        // which holds only if searches keep reusing one request queue.
        long threads = volleyThreads();
        assertEquals("Imran Modi", text(row(rv, 0), R.id.Name));
        assertEquals("Rakesh Rana", text(row(rv, 1), R.id.Name));
        // A search with no match must empty the adapter rather than leave the previous result on
        // screen.
        assertEquals(0, searchAndWait(customers, "Kansara").getAdapter().getItemCount());
        assertTrue("one request queue for all searches", volleyThreads() <= threads);
    }

    @Test
    public void aListOfOnlyOnePageAsksOnceForMore() throws Exception {
        // Moving customers 11..25 to user 2 leaves this user one full page of 10, so the request
        // for a second page comes back empty.
        portal.update("UPDATE customers SET user_id = 2 WHERE customer_id BETWEEN 11 AND 25");
        CustomerActivity customers = openFromHome("Customers", CustomerActivity.class);
        View footer = customers.findViewById(R.id.loadItemsLayout_recyclerView);
        RecyclerView rv = waitForRows(customers, 10);
        row(rv, 9);
        // The footer hides once the empty page answers. Scrolling back to row 0 and down to row 9
        // again must not show it, so the list remembers it has reached the end.
        waitFor("the empty next page", () -> footer.getVisibility() == View.GONE);
        row(rv, 0);
        row(rv, 9);
        assertEquals("no second request", View.GONE, footer.getVisibility());
    }

    @Test
    public void aCustomerRowOpensItsDetailReadOnly() {
        CustomerActivity customers = openFromHome("Customers", CustomerActivity.class);
        // The view button of the fourth row opens the lead form in its customer-detail mode.
        row(waitForRows(customers, 10), 3).findViewById(R.id.btn_view).performClick();
        LeadActivity detail = startNext(LeadActivity.class);
        assertEquals("Customer Detail", detail.getSupportActionBar().getTitle());
        assertEquals("Bhavesh Patel", ((TextView) detail.findViewById(R.id.etxt_name)).getText().toString());
        assertEquals("24AABEE0002F1Z2", ((TextView) detail.findViewById(R.id.etxt_gst)).getText().toString());
        // Disabled fields and spinner plus hidden submit buttons mean the detail can be neither
        // edited nor saved.
        assertFalse(detail.findViewById(R.id.etxt_name).isEnabled());
        assertFalse(detail.findViewById(R.id.spn_transport_type).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_next).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_add_customer).getVisibility());
    }

    @Test
    public void callACustomerAfterConfirming() {
        CustomerActivity customers = openFromHome("Customers", CustomerActivity.class);
        row(waitForRows(customers, 10), 5).findViewById(R.id.btn_check_in).performClick();
        // This list's check-in button asks before doing anything, and the question carries the
        // number that will be dialled.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure You want to Call 9825000028",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait gives the dialog's click its turn to run before the started intent is read.
        waitFor("the dialog's click", () -> true);
        Intent dial = nextStarted();
        // ACTION_DIAL only opens the dialler with the number filled in; it does not place the
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9825000028", dial.getData().toString());
    }

    @Test
    public void addACustomerFromTheListButton() {
        CustomerActivity customers = openFromHome("Customers", CustomerActivity.class);
        // The add button is checked only after all three pages have loaded.
        allPages(customers);
        View fab = customers.findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        LeadActivity add = startNext(LeadActivity.class);
        assertEquals("Add Customer", add.getSupportActionBar().getTitle());
        layout(add);
        add.findViewById(R.id.btn_add_customer).performClick();
        // An empty form fails on its first check, the customer name.
        waitForSnackbar(add, "Please enter customer name");

        type(add, R.id.etxt_name, "Mahesh Kotak");
        type(add, R.id.etxt_contact, "9825000007");
        type(add, R.id.etxt_firm_name, "Kotak Polymers");
        type(add, R.id.etxt_address, "9, Udhna Road");
        type(add, R.id.etxt_gst, "24AABKE0099F1Z9");
        type(add, R.id.etxt_transport_name, "Shree Logistics");
        select(add, R.id.spn_state, 1);
        select(add, R.id.spn_territory, 2);
        select(add, R.id.spn_group, 1);
        layout(add);
        add.findViewById(R.id.btn_add_customer).performClick();
        // With every typed field and three spinners set, the only gap left is the transport type,
        // so validation reports one missing field at a time.
        waitForSnackbar(add, "Select transport type");
        select(add, R.id.spn_transport_type, 1);
        add.findViewById(R.id.btn_add_customer).performClick();
        // The contact 9825000007 already exists, so the save is refused and no row with this name
        // is written.
        waitForToast("Mobile or Email Already Exist");
        assertEquals(0, queryCount("SELECT customer_id FROM customers WHERE name = 'Mahesh Kotak'"));

        type(add, R.id.etxt_contact, "9825099999");
        add.findViewById(R.id.btn_add_customer).performClick();
        waitForToast("Successfully Added");
        // The stored row must be a customer of the signed-in user's region. Territory 2 and group
        // 1 are as selected, and transport position 1 is stored as 'Road'.
        assertEquals(1, queryCount("SELECT customer_id FROM customers WHERE name = 'Mahesh Kotak' AND is_customer = 1"
                + " AND region_id = 1 AND user_id = 1 AND territory_id = 2 AND group_id = 1 AND city_id = 1"
                + " AND transport_type = 'Road' AND gst_no = '24AABKE0099F1Z9'"));

        CustomerActivity again = start(CustomerActivity.class, new Intent());
        // the first page only (a laid-out last row would page on into the search result)
        waitFor("first page", () -> ((RecyclerView) again.findViewById(R.id.ListView)).getAdapter() != null);
        // A lower-case query finds the capitalised new name.
        assertEquals("Mahesh Kotak", text(row(searchAndWait(again, "kotak"), 0), R.id.Name));
        // Once the search result is shown, no further page may load, so the list holds only the
        // one match.
        waitFor("no next page", () -> again.findViewById(R.id.loadItemsLayout_recyclerView).getVisibility() == View.GONE);
        assertEquals(1, rowCount(list(again)));
    }
}
