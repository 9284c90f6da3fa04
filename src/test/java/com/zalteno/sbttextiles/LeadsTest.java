package com.zalteno.sbttextiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalteno.sbttextiles.Activity.Home.FollowUpActivity;
import com.zalteno.sbttextiles.Activity.Home.LeadActivity;
import com.zalteno.sbttextiles.Activity.Home.LeadListActivity;
import com.zalteno.sbttextiles.Activity.Home.LogActivity;
import com.zalteno.sbttextiles.Activity.Home.MainActivity;
import com.zalteno.sbttextiles.Model.CustomerBean;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Leads and follow-ups: browse, add, follow up, convert, log (from the home screen). */
public class LeadsTest extends AppTest {

    /** Signs in, opens the home screen and taps its entry; returns the screen it opened. */
    static <T extends Activity> T open(String entry, Class<T> screen) {
        signIn();
        MainActivity home = start(MainActivity.class, new Intent());
        LinearLayout menu = home.findViewById(R.id.menu_layout);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((Button) menu.getChildAt(i)).getText().toString().equals(entry)) {
                menu.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /** The screen a list row's button opened (rows start screens from the application context). */
    static <T extends Activity> T next(Class<T> screen) {
        Intent next = started();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /**
     * The next screen started, passing over permission requests and the home screen that a save
     * task reopens a few seconds later.
     */
    static Intent started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next.getComponent() == null ? "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())
                : MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Like waitFor, but runs at most a few hundred due tasks per look: a list adapter rebinds its
     * bound last row on every pass (it reposts a change of that row), which idle() never ends.
     * With advance, the clock moves on too (for Snackbar animations).
     */
    static void await(String what, int advance, BooleanSupplier condition) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(advance));
            for (int i = 0; i < 300 && !main.isIdle(); i++) {
                main.runOneTask();
            }
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Lays the whole screen out (spinners report their selection) and runs what that posted. */
    static void layout(Activity a) {
        for (int i = 0; i < 2; i++) {
            layout(a.getWindow().getDecorView());
            await("layout", 0, () -> true);
        }
    }

    static RecyclerView list(Activity a, int rows) {
        RecyclerView rv = a.findViewById(R.id.ListView);
        await(rows + " rows", 0, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        layout(rv);
        return rv;
    }

    /**
     * Scrolls row i into view (binding the last row asks for the next page) and returns it; then
     * scrolls back to the top, so that the last row is no longer bound.
     */
    static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        layout(rv);
        View row = rv.findViewHolderForAdapterPosition(i).itemView;
        rv.scrollToPosition(0);
        layout(rv);
        return row;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Types into the screen's action-bar search box. */
    static void search(AppCompatActivity a, String query) {
        MenuBuilder menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        ((SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search))).setQuery(query, false);
    }

    /**
     * Searches and returns the list once the reply has replaced it (a later page may still be
     * appended to a short result: the scroll listener pages on from its last row).
     */
    static RecyclerView searched(AppCompatActivity a, String query) {
        RecyclerView rv = a.findViewById(R.id.ListView);
        RecyclerView.Adapter<?> before = rv.getAdapter();
        search(a, query);
        await("search " + query, 0, () -> rv.getAdapter() != before);
        return rv;
    }

    static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
    }

    /** Waits for a Snackbar with this text on the screen. */
    static void snackbar(Activity a, String message) {
        // the clock moves on so that an earlier Snackbar can animate out
        await("snackbar " + message, 50, () -> has(a.getWindow().getDecorView(), message));
    }

    private static boolean has(View v, String message) {
        if (v.getId() == android.support.design.R.id.snackbar_text) {
            return ((TextView) v).getText().toString().equals(message);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (has(((ViewGroup) v).getChildAt(i), message)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void toast(String message) {
        await("toast " + message, 0, () -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Map<String, Object> one(String sql, Object... args) throws Exception {
        List<Map<String, Object>> rows = portal.query(sql, args);
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void browseLeadsPageByPageAndSearch() {
        LeadListActivity leads = open("Leads", LeadListActivity.class);
        RecyclerView rv = list(leads, 10);
        assertEquals("Yash Vakil", text(row(rv, 0), R.id.Name));
        row(rv, 9);
        rv = list(leads, 12);
        assertEquals("Hitesh Kothari", text(row(rv, 11), R.id.Name));
        assertEquals("Ritesh Qureshi", text(row(searched(leads, "qureshi"), 0), R.id.Name));
        assertEquals(0, searched(leads, "Amit").getAdapter().getItemCount());
    }

    @Test
    public void addLeadWithProductFollowUpAndPhoto() throws Exception {
        LeadListActivity leads = open("Leads", LeadListActivity.class);
        list(leads, 10);
        leads.findViewById(R.id.fab).performClick();
        LeadActivity lead = start(LeadActivity.class, shadowOf(leads).getNextStartedActivity());
        layout(lead);
        lead.findViewById(R.id.btn_next).performClick();
        snackbar(lead, "Please enter customer name");
        lead.findViewById(R.id.add_mProduct).performClick();
        snackbar(lead, "Please enter gsm");

        type(lead, R.id.etxt_name, "Kunal Shroff");
        type(lead, R.id.etxt_contact, "9898012345");
        type(lead, R.id.etxt_firm_name, "Shroff Sacks");
        type(lead, R.id.etxt_address, "5, Ring Road");
        select(lead, R.id.spn_state, 1);
        select(lead, R.id.spn_territory, 1);
        layout(lead);
        lead.findViewById(R.id.btn_next).performClick();
        snackbar(lead, "Select Group");
        select(lead, R.id.spn_group, 2);
        select(lead, R.id.spn_city, 1);
        select(lead, R.id.spn_product, 2);
        for (int[] f : new int[][] {{R.id.etxt_gsm, 70}, {R.id.etxt_width, 18}, {R.id.etxt_size, 30},
                {R.id.etxt_rate, 13}, {R.id.etxt_discount, 2}, {R.id.etxt_qty, 500}}) {
            type(lead, f[0], String.valueOf(f[1]));
        }
        type(lead, R.id.etxt_remark1, "printed");
        lead.findViewById(R.id.add_mProduct).performClick();
        assertEquals(1, ((RecyclerView) lead.findViewById(R.id.productListView)).getAdapter().getItemCount());
        type(lead, R.id.etxt_followup_subject, "Sample sacks");
        type(lead, R.id.etxt_followup_remark, "Send samples");
        type(lead, R.id.etxt_followup_date, "  2031-03-04");

        lead.findViewById(R.id.image).performClick();
        Intent camera = shadowOf(lead).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(lead).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        layout(lead);
        lead.findViewById(R.id.btn_next).performClick();
        toast("Successfully Added");

        Map<String, Object> row = one("SELECT c.customer_id, c.is_customer, c.group_id, c.state_id, c.city_id,"
                + " c.photo, c.followup_date, i.products, i.qtys, i.product_prices FROM customers c"
                + " JOIN inquiries i ON i.customer_id = c.customer_id WHERE c.contact1 = '9898012345'");
        assertEquals("0", row.get("is_customer"));
        assertEquals("2", row.get("group_id"));
        assertEquals("1", row.get("state_id"));
        assertEquals("2031-03-04", row.get("followup_date"));
        assertEquals("3,", row.get("products"));
        assertEquals("500,", row.get("qtys"));
        assertEquals("13.0,", row.get("product_prices"));
        String photo = (String) row.get("photo");
        assertTrue(Files.size(portal.uploadDir().resolve("images/inquiry/" + photo)) > 0);
        HttpURLConnection served = (HttpURLConnection) new URL(portal.baseUrl() + "images/inquiry/" + photo).openConnection();
        assertEquals(200, served.getResponseCode());
        one("SELECT id FROM followups WHERE customer_id = ? AND followup_subject = 'Sample sacks'", row.get("customer_id"));

        LeadListActivity again = start(LeadListActivity.class, new Intent());
        assertEquals("Kunal Shroff", text(row(list(again, 10), 0), R.id.Name));
    }

    @Test
    public void followUpThenConvertFromLeadRows() throws Exception {
        portal.update("UPDATE customers SET photo = 'lead37.jpg' WHERE customer_id = 37");
        LeadListActivity leads = open("Leads", LeadListActivity.class);
        RecyclerView rv = list(leads, 10);
        row(rv, 0).findViewById(R.id.btn_add_followup).performClick();
        LeadActivity followUp = next(LeadActivity.class);
        assertEquals("Add Followup", followUp.getSupportActionBar().getTitle());
        assertEquals("Yash Vakil", ((TextView) followUp.findViewById(R.id.etxt_name)).getText().toString());
        assertFalse(followUp.findViewById(R.id.etxt_name).isEnabled());
        assertEquals(View.GONE, followUp.findViewById(R.id.image).getVisibility());
        type(followUp, R.id.etxt_followup_subject, "Rate revision");
        type(followUp, R.id.etxt_followup_remark, "Asked for 5% off");
        type(followUp, R.id.etxt_followup_date, "  2031-05-06");
        layout(followUp);
        followUp.findViewById(R.id.btn_next).performClick();
        snackbar(followUp, "Successfully updated");
        await("follow-up logged", 0, () -> count("SELECT id FROM followups WHERE customer_id = 37") == 2);
        Map<String, Object> lead = one("SELECT is_customer, followup_subject, followup_date, group_id, city_id"
                + " FROM customers WHERE customer_id = 37");
        assertEquals("0", lead.get("is_customer"));
        assertEquals("Rate revision", lead.get("followup_subject"));
        assertEquals("2031-05-06", lead.get("followup_date"));
        assertEquals("2", lead.get("group_id"));
        assertEquals("3", lead.get("city_id"));

        row(rv, 1).findViewById(R.id.btn_add_customer).performClick();
        LeadActivity convert = next(LeadActivity.class);
        assertEquals("Add Customer", convert.getSupportActionBar().getTitle());
        type(convert, R.id.etxt_gst, "24AABVE0036F1Z6");
        select(convert, R.id.spn_transport_type, 2);
        type(convert, R.id.etxt_transport_name, "Om Transport");
        layout(convert);
        convert.findViewById(R.id.btn_next).performClick();
        await("lead converted", 0, () -> count("SELECT customer_id FROM customers WHERE customer_id = 36"
                + " AND is_customer = 1 AND gst_no = '24AABVE0036F1Z6' AND transport_type = 'Rail'") == 1);
    }

    static int count(String sql) {
        try {
            return portal.query(sql).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aLeadRowOpensItsFollowUpLog() {
        LeadListActivity leads = open("Leads", LeadListActivity.class);
        row(list(leads, 10), 9);
        row(list(leads, 12), 11).findViewById(R.id.linear_lay_lead).performClick();
        LogActivity log = next(LogActivity.class);
        RecyclerView rows = list(log, 3);
        View latest = row(rows, 0);
        assertEquals("Hitesh Kothari", text(latest, R.id.Name));
        assertEquals("Contact: 9825000182", text(latest, R.id.contact1));
        assertEquals("Message: Waiting for reply", text(latest, R.id.remark));
        assertEquals("Message: Spoke on phone", text(row(rows, 2), R.id.remark));
    }

    @Test
    public void browseFollowUpsAllAndTodayThenSearch() {
        FollowUpActivity followUps = open("Follow Ups", FollowUpActivity.class);
        RecyclerView rv = list(followUps, 10);
        row(rv, 9);
        list(followUps, 12);
        followUps.findViewById(R.id.block_a).performClick();
        rv = list(followUps, 3);
        assertEquals("Hitesh Kothari", text(row(rv, 0), R.id.Name));
        row(rv, 1).findViewById(R.id.btn_add_followup).performClick();
        Intent form = started();
        assertEquals("10", form.getStringExtra(CustomerBean.STATUS));
        assertNotEquals(0, form.getIntExtra(CustomerBean.GROUP_ID, 0));
        assertEquals(1, form.getIntExtra(CustomerBean.STATE_ID, 0));
        assertEquals("Tejas Sanghvi", text(row(searched(followUps, "sanghvi"), 0), R.id.Name));
    }
}
