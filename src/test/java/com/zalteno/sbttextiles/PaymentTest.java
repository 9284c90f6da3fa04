/*
 * Exercises the payment screens opened from the home menu: the paged collection list with its
 * search, call button and dues link, the per-customer dues statement, and the add-payment form.
 * Expected values come straight from the portal's customers and payments tables, so the tests
 * compare the screens with the stored data. The helper duesFor reaches a customer's statement,
 * pickCustomer chooses a customer in the form the way a tap would, and payments reads back what a
 * submission stored.
 */
package com.zalteno.sbttextiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.zalteno.sbttextiles.Activity.Home.PaymentActivity;
import com.zalteno.sbttextiles.Activity.Home.PaymentDueListActivity;
import com.zalteno.sbttextiles.Activity.Home.PaymentListActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends AppTest {

    @Test
    public void collectionListPagesByNameKeepsTheLastRemarkAndCallsARow() throws Exception {
        Activity list = openFromHome("Payment Collection", PaymentListActivity.class);
        assertTrue(list instanceof PaymentListActivity);
        RecyclerView rv = list.findViewById(R.id.ListView);
        // The first page holds exactly 10 rows.
        waitFor("first page", () -> rowCount(rv) == 10);
        // Lists user 1's customers in groups 1 and 2 in the order the screen is expected to use,
        // by name and then by customer id, so index i of this list matches row i.
        List<Map<String, Object>> mine = portal.query("SELECT name, remark, contact1 FROM customers"
                + " WHERE user_id = 1 AND is_customer = 1 AND group_id IN (1, 2) ORDER BY name, customer_id");
        assertEquals(mine.get(0).get("name"), text(row(rv, 0), R.id.Name));
        assertEquals("West", text(row(rv, 0), R.id.txtregion));

        // The row's add-payment button starts a dial intent for the customer's first number:
        // "tel:" followed by contact1.
        row(rv, 0).findViewById(R.id.btn_add_payment).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + mine.get(0).get("contact1"), dial.getData().toString());

        // Showing the last row marks it for paging; the scroll asks for the next page at offset 10.
        row(rv, 9);
        waitFor("second page", () -> rowCount(rv) >= 20);
        // After the second page arrives, row 9 still shows its own remark, and row 10 is the 11th
        // customer by name.
        assertEquals(mine.get(9).get("remark"), text(row(rv, 9), R.id.remark));
        assertEquals(mine.get(10).get("name"), text(row(rv, 10), R.id.Name));
    }

    @Test
    public void collectionListSearchShowsTheMatchingCustomersOrNone() {
        Activity list = openFromHome("Payment Collection", PaymentListActivity.class);
        RecyclerView rv = waitForRows(list, 10);
        searchAndWait(list, "traders");
        // Records the count after the first search, so the no-match search can be shown not to
        // change it.
        long threads = volleyThreads();
        assertEquals(2, rowCount(rv));
        assertEquals("Bhavesh Patel", text(row(rv, 0), R.id.Name));
        assertEquals("Kiran Vora", text(row(rv, 1), R.id.Name));
        // With only two matches, the load-more layout stays hidden.
        assertEquals("no page asked for after the matches", View.GONE,
                list.findViewById(R.id.loadItemsLayout_recyclerView).getVisibility());
        assertEquals(0, rowCount(searchAndWait(list, "no such customer")));
        assertEquals(threads, volleyThreads());
    }

    @Test
    public void theFirstPagesEndAsksForTheNextPageOnce() {
        Activity list = openFromHome("Payment Collection", PaymentListActivity.class);
        RecyclerView rv = waitForRows(list, 10);
        AtomicInteger tasks = new AtomicInteger();
        // Counts every AsyncTask started from here on while still running it on the shared pool,
        // so that page requests can be counted.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            tasks.incrementAndGet();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        });
        // Shows the last row, scrolls back to the top and shows the last row again, and the second
        // showing must not ask for another page.
        row(rv, 9);
        row(rv, 0);
        row(rv, 9);
        waitFor("second page", () -> rowCount(rv) == 20);
        // Exactly one page request, which takes the list from 10 rows to 20.
        assertEquals(1, tasks.get());
    }

    /** Opens the dues of the named customer from the collection list's row. */
    private static PaymentDueListActivity duesFor(String name) {
        Activity list = openFromHome("Payment Collection", PaymentListActivity.class);
        RecyclerView rv = list.findViewById(R.id.ListView);
        waitFor("first page", () -> rowCount(rv) == 10);
        // Opens the dues of the first row on the first page whose name matches, and the break
        // stops any further clicks.
        for (int i = 0; i < rowCount(rv); i++) {
            if (name.equals(text(row(rv, i), R.id.Name))) {
                row(rv, i).findViewById(R.id.btn_due_payment).performClick();
                break;
            }
        }
        PaymentDueListActivity dues = startNext(PaymentDueListActivity.class);
        Button total = dues.findViewById(R.id.btn_gtotal);
        // The statement counts as loaded once the total button shows its "Total Pending" text.
        waitFor("statement", () -> rowCount(dues.findViewById(R.id.ListView)) >= 0
                && total.getText().toString().startsWith("Total Pending"));
        return dues;
    }

    @Test
    public void duesListTheNamedCustomersBillsAndTotal() {
        PaymentDueListActivity dues = duesFor("Amit Shah");
        RecyclerView bills = list(dues);
        assertEquals(2, rowCount(bills));
        assertEquals("INV/1001", text(row(bills, 0), R.id.bill_reff));
        // Bill amounts show two decimals and " Rs", while the total uses one decimal and "Rs" with
        // no space, as in 84150.0Rs.
        assertEquals("-31500.00 Rs", text(row(bills, 0), R.id.due_amt));
        assertEquals("INV/1017", text(row(bills, 1), R.id.bill_reff));
        assertEquals("Total Pending Payment = 84150.0Rs", ((Button) dues.findViewById(R.id.btn_gtotal)).getText().toString());
        // The product header shows only when there are bills. With none it is gone and the total
        // reads 0.0.
        assertEquals(View.VISIBLE, dues.findViewById(R.id.LinearLayout_product).getVisibility());
    }

    @Test
    public void aCustomerWithoutBillsShowsNoDues() {
        PaymentDueListActivity dues = duesFor("Chetan Mehta");
        assertEquals(0, rowCount(dues.findViewById(R.id.ListView)));
        assertEquals("Total Pending Payment = 0.0Rs", ((Button) dues.findViewById(R.id.btn_gtotal)).getText().toString());
        assertEquals(View.GONE, dues.findViewById(R.id.LinearLayout_product).getVisibility());
    }

    /** Picks the suggestion with that name, as a tap on it does. */
    private static void pickCustomer(Activity pay, String name) {
        AutoCompleteTextView ac = pay.findViewById(R.id.ac_customer);
        waitFor("suggestions", () -> ac.getAdapter() != null);
        // The click listener takes an AdapterView parent, so a throwaway ListView over the same
        // adapter stands in for the popup.
        ListView shown = new ListView(pay);
        shown.setAdapter(ac.getAdapter());
        for (int i = 0; i < ac.getAdapter().getCount(); i++) {
            // Each suggestion is a map keyed by "name". Every match is clicked, with its index
            // passed as both position and id.
            if (((Map<?, ?>) ac.getAdapter().getItem(i)).get("name").equals(name)) {
                ac.getOnItemClickListener().onItemClick(shown, null, i, i);
            }
        }
        assertEquals(name, ac.getText().toString());
    }

    private static List<Map<String, Object>> payments(int customer) throws Exception {
        // Returns the customer's payments in id order, with values read back as strings such as
        // "1500.00".
        return portal.query("SELECT user_id, amount, payment_type, cheque FROM payments WHERE customer_id = ?"
                + " ORDER BY id", customer);
    }

    @Test
    public void aCashPaymentIsStored() throws Exception {
        Activity pay = openFromHome("Add Payment", PaymentActivity.class);
        assertTrue(pay instanceof PaymentActivity);
        pickCustomer(pay, "Chetan Mehta");
        ((Spinner) pay.findViewById(R.id.spn_payment_type)).setSelection(1);
        type(pay, R.id.etxt_amount, "1500");
        pay.findViewById(R.id.btn_submit).performClick();
        // The form closes itself once the payment is saved.
        waitFor("saved", pay::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("saved"));
        // Customer 3 is the one picked above as Chetan Mehta.
        List<Map<String, Object>> rows = payments(3);
        assertEquals(1, rows.size());
        assertEquals("1", rows.get(0).get("user_id"));
        assertEquals("1500.00", rows.get(0).get("amount"));
        assertEquals("1", rows.get(0).get("payment_type"));
    }

    @Test
    public void aChequePaymentNeedsTheChequeText() throws Exception {
        Activity pay = openFromHome("Add Payment", PaymentActivity.class);
        pickCustomer(pay, "Chetan Mehta");
        ((Spinner) pay.findViewById(R.id.spn_payment_type)).setSelection(2);
        type(pay, R.id.etxt_amount, "2400.50");
        // Choosing the cheque type shows the cheque field, which is then required.
        waitFor("cheque field", () -> pay.findViewById(R.id.etxt_check).getVisibility() == View.VISIBLE);
        pay.findViewById(R.id.btn_submit).performClick();
        waitFor("snackbar", () -> snackbarText(pay) != null);
        assertEquals("Please enter cheque", snackbarText(pay));
        // A refused submission stores nothing.
        assertTrue(payments(3).isEmpty());

        type(pay, R.id.etxt_check, "CHQ 778899");
        pay.findViewById(R.id.btn_submit).performClick();
        waitFor("saved", pay::isFinishing);
        List<Map<String, Object>> rows = payments(3);
        assertEquals(1, rows.size());
        assertEquals("2400.50", rows.get(0).get("amount"));
        assertEquals("2", rows.get(0).get("payment_type"));
        assertEquals("CHQ 778899", rows.get(0).get("cheque"));
    }

    @Test
    public void aNameTypedOverThePickedCustomerIsRefused() throws Exception {
        Activity pay = openFromHome("Add Payment", PaymentActivity.class);
        pickCustomer(pay, "Chetan Mehta");
        // Typing over the picked suggestion drops the pick, so the form asks for a customer again.
        type(pay, R.id.ac_customer, "Amit Shah");
        ((Spinner) pay.findViewById(R.id.spn_payment_type)).setSelection(1);
        type(pay, R.id.etxt_amount, "1500");
        pay.findViewById(R.id.btn_submit).performClick();
        waitFor("snackbar", () -> snackbarText(pay) != null);
        assertEquals("Please enter customer", snackbarText(pay));
        assertTrue(payments(3).isEmpty());
    }

    @Test
    public void anEmptyAmountIsRefused() throws Exception {
        Activity pay = openFromHome("Add Payment", PaymentActivity.class);
        pickCustomer(pay, "Chetan Mehta");
        ((Spinner) pay.findViewById(R.id.spn_payment_type)).setSelection(1);
        pay.findViewById(R.id.btn_submit).performClick();
        waitFor("snackbar", () -> snackbarText(pay) != null);
        assertEquals("Please enter amount", snackbarText(pay));
        assertTrue(payments(3).isEmpty());
    }

    @Test
    public void aScrolledRowOfACustomerWithoutPhotoShowsNoPhoto() throws Exception {
        scrolledRowsWithoutPhotoShowNone("Payment Collection", PaymentListActivity.class);
    }
}
