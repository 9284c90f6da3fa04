/*
 * Drives the lead list, the lead form in its add, follow-up and convert modes, the follow-up list
 * and the follow-up log. Screens are checked against the portal's customers, inquiries and
 * followups tables. A test opens a screen, waits for its asynchronous rows and acts on a row's
 * buttons. It then either reads the intent the click started or polls the database until the
 * portal has written the expected rows. A lead is a customers row with is_customer 0, and
 * converting one sets it to 1. Two tests take the portal down to check how a failed request is
 * shown.
 */
package com.zalteno.sbttextiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalteno.sbttextiles.Activity.Home.FollowUpActivity;
import com.zalteno.sbttextiles.Activity.Home.LeadActivity;
import com.zalteno.sbttextiles.Activity.Home.LeadListActivity;
import com.zalteno.sbttextiles.Activity.Home.LogActivity;
import com.zalteno.sbttextiles.Model.CustomerBean;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Leads and follow-ups: browse, add, follow up, convert, log (from the home screen). */
public class LeadsTest extends AppTest {

    /**
     * Fails the test unless the query matches exactly one row. Callers that ignore the result use
     * it as a check that such a row exists.
     */
    private static Map<String, Object> one(String sql, Object... args) throws Exception {
        List<Map<String, Object>> rows = portal.query(sql, args);
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void browseLeadsPageByPageAndSearch() {
        LeadListActivity leads = openFromHome("Leads", LeadListActivity.class);
        // The first page holds 10 leads; reaching row 9 brings the remaining 2, for 12 in all.
        RecyclerView rv = waitForRows(leads, 10);
        assertEquals("Yash Vakil", text(row(rv, 0), R.id.Name));
        row(rv, 9);
        rv = waitForRows(leads, 12);
        assertEquals("Hitesh Kothari", text(row(rv, 11), R.id.Name));
        assertEquals("Ritesh Qureshi", text(row(searchAndWait(leads, "qureshi"), 0), R.id.Name));
        long threads = volleyThreads();
        // Amit is a customer, not a lead, so the lead search returns nothing.
        assertEquals(0, searchAndWait(leads, "Amit").getAdapter().getItemCount());
        assertTrue("one request queue for all searches", volleyThreads() <= threads);
    }

    @Test
    public void aProductRowTakesADecimalRate() {
        // Signs in and starts a blank lead form directly, without going through the home screen.
        signIn();
        LeadActivity lead = start(LeadActivity.class, new Intent());
        layout(lead);
        select(lead, R.id.spn_product, 2);
        // Every other field the product row needs is set to 5, so the rate is the only value under
        // test.
        for (int id : new int[] {R.id.etxt_gsm, R.id.etxt_width, R.id.etxt_size, R.id.etxt_discount, R.id.etxt_qty,
                R.id.etxt_remark1}) {
            type(lead, id, "5");
        }
        // The rate has a leading space and a fraction. The row must show 12.5, so the input is
        // trimmed and kept as a decimal rather than cut to an integer.
        type(lead, R.id.etxt_rate, " 12.5");
        layout(lead);
        lead.findViewById(R.id.add_mProduct).performClick();
        assertEquals("12.5", text(row(lead.findViewById(R.id.productListView), 0), R.id.rate));
    }

    @Test
    public void addLeadWithProductFollowUpAndPhoto() throws Exception {
        LeadListActivity leads = openFromHome("Leads", LeadListActivity.class);
        waitForRows(leads, 10);
        leads.findViewById(R.id.fab).performClick();
        LeadActivity lead = start(LeadActivity.class, shadowOf(leads).getNextStartedActivity());
        layout(lead);
        // An empty lead fails on its name and an empty product row fails on gsm, so the product
        // part is validated on its own.
        lead.findViewById(R.id.btn_next).performClick();
        waitForSnackbar(lead, "Please enter customer name");
        lead.findViewById(R.id.add_mProduct).performClick();
        waitForSnackbar(lead, "Please enter gsm");

        typeLead(lead);
        layout(lead);
        lead.findViewById(R.id.btn_next).performClick();
        // With the lead's own fields typed, the next missing value is the group.
        waitForSnackbar(lead, "Select Group");
        select(lead, R.id.spn_group, 2);
        select(lead, R.id.spn_city, 1);
        select(lead, R.id.spn_product, 2);
        // Each pair is a field id and the number typed into it.
        for (int[] f : new int[][] {{R.id.etxt_gsm, 70}, {R.id.etxt_width, 18}, {R.id.etxt_size, 30},
                {R.id.etxt_rate, 13}, {R.id.etxt_discount, 2}, {R.id.etxt_qty, 500}}) {
            type(lead, f[0], String.valueOf(f[1]));
        }
        type(lead, R.id.etxt_remark1, "printed");
        lead.findViewById(R.id.add_mProduct).performClick();
        // One row in the product list shows the click added exactly one product.
        assertEquals(1, ((RecyclerView) lead.findViewById(R.id.productListView)).getAdapter().getItemCount());
        type(lead, R.id.etxt_followup_subject, "Sample sacks");
        type(lead, R.id.etxt_followup_remark, "Send samples");
        // The date has leading spaces and is stored below as 2031-03-04, so it is trimmed before
        // sending.
        type(lead, R.id.etxt_followup_date, "  2031-03-04");

        lead.findViewById(R.id.image).performClick();
        // The photo button starts the camera for a result. The test answers with an 8x8 bitmap in
        // the data extra.
        Intent camera = shadowOf(lead).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(lead).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        layout(lead);
        lead.findViewById(R.id.btn_next).performClick();
        waitForToast("Successfully Added");

        // The join on the typed contact finds the new lead and its inquiry together.
        Map<String, Object> row = one("SELECT c.customer_id, c.is_customer, c.group_id, c.state_id, c.city_id,"
                + " c.photo, c.followup_date, i.products, i.qtys, i.product_prices FROM customers c"
                + " JOIN inquiries i ON i.customer_id = c.customer_id WHERE c.contact1 = '9898012345'");
        // The portal's rows hold text values, so numbers are compared as strings.
        assertEquals("0", row.get("is_customer"));
        assertEquals("2", row.get("group_id"));
        assertEquals("1", row.get("state_id"));
        assertEquals("2031-03-04", row.get("followup_date"));
        // Products, quantities and prices are stored as comma-terminated lists. The rate typed as
        // 13 comes back as 13.0.
        assertEquals("3,", row.get("products"));
        assertEquals("500,", row.get("qtys"));
        assertEquals("13.0,", row.get("product_prices"));
        String photo = (String) row.get("photo");
        // The photo must be a non-empty file in the upload folder and be served over HTTP at the
        // same relative path.
        assertTrue(Files.size(portal.uploadDir().resolve("images/inquiry/" + photo)) > 0);
        HttpURLConnection served = (HttpURLConnection) new URL(portal.baseUrl() + "images/inquiry/" + photo).openConnection();
        assertEquals(200, served.getResponseCode());
        // A follow-up with the typed subject must exist for the new lead.
        one("SELECT id FROM followups WHERE customer_id = ? AND followup_subject = 'Sample sacks'", row.get("customer_id"));

        LeadListActivity again = start(LeadListActivity.class, new Intent());
        // The reopened list has the new lead at its head.
        assertEquals("Kunal Shroff", text(row(waitForRows(again, 10), 0), R.id.Name));
    }

    @Test
    public void followUpThenConvertFromLeadRows() throws Exception {
        // Lead 37 gets a photo, yet the follow-up form must still hide its image button.
        portal.update("UPDATE customers SET photo = 'lead37.jpg' WHERE customer_id = 37");
        LeadListActivity leads = openFromHome("Leads", LeadListActivity.class);
        RecyclerView rv = waitForRows(leads, 10);
        // Row 0, Yash Vakil, is lead 37, whose follow-up rows are counted below.
        row(rv, 0).findViewById(R.id.btn_add_followup).performClick();
        LeadActivity followUp = startNext(LeadActivity.class);
        assertEquals("Add Followup", followUp.getSupportActionBar().getTitle());
        assertEquals("Yash Vakil", ((TextView) followUp.findViewById(R.id.etxt_name)).getText().toString());
        // In follow-up mode the name is shown but cannot be edited.
        assertFalse(followUp.findViewById(R.id.etxt_name).isEnabled());
        assertEquals(View.GONE, followUp.findViewById(R.id.image).getVisibility());
        type(followUp, R.id.etxt_followup_subject, "Rate revision");
        type(followUp, R.id.etxt_followup_remark, "Asked for 5% off");
        type(followUp, R.id.etxt_followup_date, "  2031-05-06");
        layout(followUp);
        followUp.findViewById(R.id.btn_next).performClick();
        waitForSnackbar(followUp, "Successfully updated");
        // The write is asynchronous, so the test polls until lead 37 has two follow-up rows.
        waitFor("follow-up logged", () -> queryCount("SELECT id FROM followups WHERE customer_id = 37") == 2);
        Map<String, Object> lead = one("SELECT is_customer, followup_subject, followup_date, group_id, city_id"
                + " FROM customers WHERE customer_id = 37");
        // The follow-up updates the lead's subject and date, keeps it a lead, and leaves it in
        // group 2 and city 3.
        assertEquals("0", lead.get("is_customer"));
        assertEquals("Rate revision", lead.get("followup_subject"));
        assertEquals("2031-05-06", lead.get("followup_date"));
        assertEquals("2", lead.get("group_id"));
        assertEquals("3", lead.get("city_id"));

        // The second row's add-customer button opens the form in 'Add Customer' mode for lead 36.
        row(rv, 1).findViewById(R.id.btn_add_customer).performClick();
        LeadActivity convert = startNext(LeadActivity.class);
        assertEquals("Add Customer", convert.getSupportActionBar().getTitle());
        type(convert, R.id.etxt_gst, "24AABVE0036F1Z6");
        // Transport position 2 is stored as 'Rail'.
        select(convert, R.id.spn_transport_type, 2);
        type(convert, R.id.etxt_transport_name, "Om Transport");
        layout(convert);
        convert.findViewById(R.id.btn_next).performClick();
        // The same row, 36, becomes a customer carrying the typed GST number and transport type.
        waitFor("lead converted", () -> queryCount("SELECT customer_id FROM customers WHERE customer_id = 36"
                + " AND is_customer = 1 AND gst_no = '24AABVE0036F1Z6' AND transport_type = 'Rail'") == 1);
    }

    @Test
    public void aLeadRowOpensItsFollowUpLog() {
        LeadListActivity leads = openFromHome("Leads", LeadListActivity.class);
        // Row 11, the last lead, exists only after reaching row 9 has loaded the second page.
        // Clicking the row itself opens its follow-up log.
        row(waitForRows(leads, 10), 9);
        row(waitForRows(leads, 12), 11).findViewById(R.id.linear_lay_lead).performClick();
        LogActivity log = startNext(LogActivity.class);
        // The log holds three entries for this lead. Their text views add 'Contact: ' and
        // 'Message: ' in front of the values.
        RecyclerView rows = waitForRows(log, 3);
        View latest = row(rows, 0);
        assertEquals("Hitesh Kothari", text(latest, R.id.Name));
        assertEquals("Contact: 9825000182", text(latest, R.id.contact1));
        assertEquals("Message: Waiting for reply", text(latest, R.id.remark));
        assertEquals("Message: Spoke on phone", text(row(rows, 2), R.id.remark));
    }

    @Test
    public void browseFollowUpsAllAndTodayThenSearch() {
        FollowUpActivity followUps = openFromHome("Follow Ups", FollowUpActivity.class);
        // Follow-ups page like the lead list: 10 rows, then 12 after reaching row 9.
        RecyclerView rv = waitForRows(followUps, 10);
        row(rv, 9);
        waitForRows(followUps, 12);
        // Clicking block_a narrows the list to 3 rows, headed by Hitesh Kothari.
        followUps.findViewById(R.id.block_a).performClick();
        rv = waitForRows(followUps, 3);
        assertEquals("Hitesh Kothari", text(row(rv, 0), R.id.Name));
        row(rv, 1).findViewById(R.id.btn_add_followup).performClick();
        // The row's follow-up button passes status '10', a non-zero group and state 1 to the form
        // it starts.
        Intent form = nextStarted();
        assertEquals("10", form.getStringExtra(CustomerBean.STATUS));
        assertNotEquals(0, form.getIntExtra(CustomerBean.GROUP_ID, 0));
        assertEquals(1, form.getIntExtra(CustomerBean.STATE_ID, 0));
        assertEquals("Tejas Sanghvi", text(row(searchAndWait(followUps, "sanghvi"), 0), R.id.Name));
        // Taken after the first search, the thread count must not grow with the second one.
        long threads = volleyThreads();
        assertEquals("Yash Vakil", text(row(searchAndWait(followUps, "vakil"), 0), R.id.Name));
        assertTrue("one request queue for all searches", volleyThreads() <= threads);
    }

    @Test
    public void followUpsAskOnceForANextPageThatIsGone() throws Exception {
        FollowUpActivity followUps = openFromHome("Follow Ups", FollowUpActivity.class);
        View footer = followUps.findViewById(R.id.loadItemsLayout_recyclerView);
        RecyclerView rv = waitForRows(followUps, 10);
        // Moving leads 36 and 37 away after the first page leaves this user 10 follow-ups. The
        // page after those 10 therefore comes back empty.
        portal.update("UPDATE customers SET user_id = 2 WHERE customer_id IN (36, 37)");
        row(rv, 9);
        waitFor("the empty next page", () -> footer.getVisibility() == View.GONE);
        row(rv, 0);
        row(rv, 9);
        // Scrolling back to row 0 and down to row 9 again must not ask a second time.
        assertEquals("no second request", View.GONE, footer.getVisibility());
    }

    @Test
    public void followUpsWithoutConnectionShowNoResultAndTheirTabsStayUsable() {
        signIn();
        // With the portal down, the list shows its no-result layout. Both tabs still switch and
        // show no rows.
        portalDown();
        FollowUpActivity followUps = start(FollowUpActivity.class, new Intent());
        waitFor("no result", () -> followUps.findViewById(R.id.noResultLayout).getVisibility() == View.VISIBLE);
        followUps.findViewById(R.id.block_a).performClick();
        assertEquals(0, rowCount(list(followUps)));
        followUps.findViewById(R.id.block_t).performClick();
        assertEquals(0, rowCount(list(followUps)));
    }

    @Test
    public void aLeadThePortalCannotTakeShowsTheFailure() {
        signIn();
        LeadActivity lead = start(LeadActivity.class, new Intent());
        // The form is filled enough to pass validation, so the failure comes from the request.
        typeLead(lead);
        type(lead, R.id.etxt_followup_remark, "Send samples");
        type(lead, R.id.etxt_followup_date, "2031-03-04");
        layout(lead);
        select(lead, R.id.spn_group, 2);
        layout(lead);
        // The portal goes down only after the form is complete, just before submitting.
        portalDown();
        lead.findViewById(R.id.btn_next).performClick();
        waitForToast("internal problem");
    }

    @Test
    public void theLastLeadAndFollowUpRowsSendTheirProducts() {
        LeadListActivity leads = openFromHome("Leads", LeadListActivity.class);
        // The tenth lead and the tenth follow-up each start a form. The loop then reads the two
        // intents in the order they were started.
        row(waitForRows(leads, 10), 9).findViewById(R.id.btn_add_customer).performClick();
        FollowUpActivity followUps = start(FollowUpActivity.class, new Intent());
        row(waitForRows(followUps, 10), 9).findViewById(R.id.btn_add_followup).performClick();
        for (String lead : new String[] {"Viral Unadkat", "Ketan Majmudar"}) {
            Intent form = nextStarted();
            assertEquals(lead, form.getStringExtra(CustomerBean.NAME));
            // All the product extras except the names end in a comma, like the stored lists.
            // Joining the seven with spaces gives one comma after each value but the last.
            assertEquals("Laminated, 80, 40, Green, 5, 12.5, PP Woven Sack", String.join(" ",
                    form.getStringExtra(CustomerBean.PRODUCT_TYPE), form.getStringExtra(CustomerBean.PRODUCT_GSM),
                    form.getStringExtra(CustomerBean.PRODUCT_WIDTH), form.getStringExtra(CustomerBean.PRODUCT_COLOR),
                    form.getStringExtra(CustomerBean.PRODUCT_DISCOUNT), form.getStringExtra(CustomerBean.PRODUCT_PRICE),
                    form.getStringExtra(CustomerBean.PRODUCT_NAMES)));
        }
    }

    /** Fills the new lead's own fields (Kunal Shroff of Shroff Sacks) and its first state and territory. */
    private static void typeLead(LeadActivity lead) {
        type(lead, R.id.etxt_name, "Kunal Shroff");
        // The add test later finds the stored lead by this contact.
        type(lead, R.id.etxt_contact, "9898012345");
        type(lead, R.id.etxt_firm_name, "Shroff Sacks");
        type(lead, R.id.etxt_address, "5, Ring Road");
        select(lead, R.id.spn_state, 1);
        select(lead, R.id.spn_territory, 1);
    }
}
