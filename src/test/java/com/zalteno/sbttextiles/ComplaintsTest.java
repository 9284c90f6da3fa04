/*
 * Drives the complaint screens end to end. Each test signs in through the home screen, works the
 * views under Robolectric and waits for the portal server's replies. It then checks both what the
 * screens show and what the portal's complaints table holds. The counts assume the seed that
 * AppTest restores before every test: fifteen complaints in the table, fourteen in the agent's
 * list, eleven of them pending and three resolved.
 */
package com.zalteno.sbttextiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalteno.sbttextiles.Activity.Home.ComplainActivity;
import com.zalteno.sbttextiles.Activity.Home.ComplainListActivity;
import com.zalteno.sbttextiles.Activity.Home.ViewComplain;
import com.zalteno.sbttextiles.Activity.Updates.ComplainPending;
import com.zalteno.sbttextiles.Activity.Updates.ComplainResolved;
import com.zalteno.sbttextiles.Activity.Updates.ComplainTablayout;
import com.zalteno.sbttextiles.Tools.HttpUrl;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/** Complaints: file one (with and without a photo), browse and search, the pending/resolved tabs, view one. */
public class ComplaintsTest extends AppTest {

    /** Picks a suggestion as a tap in the customer drop-down does. */
    private static void pickCustomer(ComplainActivity form, String name) {
        AutoCompleteTextView ac = form.findViewById(R.id.ac_customer);
        // Without this wait getAdapter() could still be null, and the loop below would fail.
        waitFor("customer suggestions", () -> ac.getAdapter() != null);
        // A throwaway ListView serves as the AdapterView parent that onItemClick expects, holding
        // the same adapter the item comes from.
        ListView dropDown = new ListView(form);
        dropDown.setAdapter(ac.getAdapter());
        for (int i = 0; i < ac.getAdapter().getCount(); i++) {
            // Each suggestion is a map. A match on its "name" entry fires the listener with the
            // index as both position and id, so every suggestion of that name gets clicked.
            if (name.equals(((Map<?, ?>) ac.getAdapter().getItem(i)).get("name"))) {
                ac.getOnItemClickListener().onItemClick(dropDown, null, i, i);
            }
        }
        // The listener must write the chosen name into the field; an unmatched name leaves the
        // field as it was, and the test fails here.
        assertEquals(name, ac.getText().toString());
    }

    /**
     * The most recently inserted complaint, found by the highest complaint_id, with only the
     * columns the tests check. Values come back as strings, for example customer_id "1".
     */
    private static List<Map<String, Object>> newest() throws Exception {
        return portal.query("SELECT customer_id, user_id, subject, description, damage_photo, is_pending"
                + " FROM complaints ORDER BY complaint_id DESC LIMIT 1");
    }

    /**
     * Files a complaint with a camera photo from the list's add button and checks the stored row
     * and the uploaded file. It then reopens the list, expects the complaint first and views it
     * with its photo.
     */
    @Test
    public void aComplaintWithAPhotoIsStoredThenListedFirstAndViewedWithItsPhoto() throws Exception {
        Activity list = openFromHome("Complaints", ComplainListActivity.class);
        list.findViewById(R.id.fab).performClick();
        ComplainActivity form = startNext(ComplainActivity.class);
        pickCustomer(form, "Amit Shah");
        type(form, R.id.etxt_subject, "Torn sacks");
        type(form, R.id.etxt_desc, "Ten sacks torn at the seam.");
        form.findViewById(R.id.image).performClick();
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture result is fed back with a 40 x 30 bitmap under the "data" extra, where an
        // image capture returns its thumbnail.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        form.findViewById(R.id.btn_submit).performClick();
        // Waits for the Snackbar, then for the form to finish, and only then reads the toast and
        // the stored row.
        waitForSnackbar(form, "Complaint Added");
        waitFor("the reply", form::isFinishing);
        assertEquals("Complaint added", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = newest().get(0);
        // The picked Amit Shah is customer 1 and the acting agent is user 1; a new complaint is
        // stored pending as "1".
        assertEquals("1", stored.get("customer_id"));
        assertEquals("1", stored.get("user_id"));
        assertEquals("Torn sacks", stored.get("subject"));
        assertEquals("1", stored.get("is_pending"));
        String photo = (String) stored.get("damage_photo");
        // The upload is renamed to sbt_, then digits, then .jpg (for example sbt_1234.jpg), and
        // the file must exist and be non-empty under images/complaint.
        assertTrue(photo, photo.matches("sbt_\\d+\\.jpg"));
        assertTrue(Files.size(portal.uploadDir().resolve("images/complaint/" + photo)) > 0);

        // A fresh list activity, so the new complaint must arrive with a new first-page request;
        // it is expected at row 0, newest first.
        Activity again = start(ComplainListActivity.class, new Intent());
        waitFor("rows", () -> rowCount(list(again)) > 0);
        assertEquals("Amit Shah", text(row(list(again), 0), R.id.txt_name));
        assertEquals("Pending", text(row(list(again), 0), R.id.txt_is_pending));
        row(list(again), 0).performClick();
        ViewComplain shown = startNext(ViewComplain.class);
        assertEquals("Amit Shah", shown.getSupportActionBar().getTitle());
        assertEquals("Torn sacks", ((TextView) shown.findViewById(R.id.sub)).getText().toString());
        assertEquals("Ten sacks torn at the seam.", ((TextView) shown.findViewById(R.id.desc)).getText().toString());
        // Confirms that the photo base is the server root plus images/complaint/, the folder the
        // file was found in above.
        assertEquals(HttpUrl.IP + "images/complaint/", HttpUrl.COMPLAIN);
        ImageView image = shown.findViewById(R.id.image);
        waitFor("the photo from " + HttpUrl.COMPLAIN + photo, () -> image.getDrawable() != null);
    }

    /**
     * Enters through the Pending tab's add button. A missing subject is refused with one Snackbar
     * and nothing is stored; once the subject is typed, the complaint is stored without a photo.
     */
    @Test
    public void anEmptySubjectIsRefusedThenAComplaintWithoutPhotoIsStored() throws Exception {
        ComplainTablayout tabs = openFromHome("Complaint Status", ComplainTablayout.class);
        // Tab content is held as an intent in the TabHost, so the tab's activity is started
        // directly from its spec's intent.
        Activity pending = start(ComplainPending.class, tab(shadowOf(tabs.getTabHost()), "Pending").getContentAsIntent());
        pending.findViewById(R.id.fab1).performClick();
        ComplainActivity form = startNext(ComplainActivity.class);
        pickCustomer(form, "Bhavesh Patel");
        type(form, R.id.etxt_desc, "Cones are wet.");
        form.findViewById(R.id.btn_submit).performClick();
        // Exactly one Snackbar may show, carrying the subject message, and the table must still
        // hold only its fifteen seeded rows.
        waitFor("the refusal", () -> !snackbarTexts(form).isEmpty());
        assertEquals("[Please enter subject]", snackbarTexts(form).toString());
        assertEquals(15, portal.query("SELECT * FROM complaints").size());

        type(form, R.id.etxt_subject, "Wet cones");
        form.findViewById(R.id.btn_submit).performClick();
        waitFor("the reply", form::isFinishing);
        Map<String, Object> stored = newest().get(0);
        assertEquals("2", stored.get("customer_id"));
        assertEquals("Wet cones", stored.get("subject"));
        assertEquals("Cones are wet.", stored.get("description"));
        // With no photo taken, damage_photo is stored empty rather than null.
        assertEquals("", stored.get("damage_photo"));
    }

    /**
     * The list shows ten rows, then pages on to fourteen. A search for "shah" narrows it to two
     * rows, and a name with no match narrows it to none.
     */
    @Test
    public void theListPagesToAllTheAgentsComplaintsSearchesAndViewsOneWithoutPhoto() {
        Activity list = openFromHome("Complaints", ComplainListActivity.class);
        // rowCount is -1 until an adapter is set, so ">= 0" waits for the first reply; the next
        // line then requires a full page of ten.
        waitFor("first page", () -> rowCount(list(list)) >= 0);
        assertEquals(10, rowCount(list(list)));
        assertEquals("Deepak Desai", text(row(list(list), 0), R.id.txt_name));
        assertEquals("Pending", text(row(list(list), 0), R.id.txt_is_pending));
        // Each list(list) lays the list out again, which can bind the last row and so ask for the
        // next page; fourteen rows means the four remaining arrived.
        waitFor("second page", () -> rowCount(list(list)) == 14);
        assertEquals("Resolved", text(row(list(list), 13), R.id.txt_is_pending));

        search(list, "shah");
        waitFor("search", () -> rowCount(list(list)) == 2);
        // The thread count after the first search. Each new request queue would add four network
        // threads, so the later search must not raise this.
        long threads = volleyThreads();
        assertEquals("Pending", text(row(list(list), 0), R.id.txt_is_pending));
        assertEquals("Resolved", text(row(list(list), 1), R.id.txt_is_pending));
        // The second "shah" result is the resolved Wrong GSM complaint, stored without a photo, so
        // the view shows no image.
        row(list(list), 1).performClick();
        ViewComplain shown = startNext(ViewComplain.class);
        assertEquals("Wrong GSM", ((TextView) shown.findViewById(R.id.sub)).getText().toString());
        assertNull(((ImageView) shown.findViewById(R.id.image)).getDrawable());

        search(list, "no such customer");
        waitFor("empty search", () -> rowCount(list(list)) == 0);
        assertTrue("one request queue for all searches", volleyThreads() <= threads);
    }

    /**
     * A two-row search result must not page on, even once its last row is bound: the load-more
     * footer ends hidden and the count stays at two.
     */
    @Test
    public void aSearchResultIsNotPagedOn() {
        Activity list = openFromHome("Complaints", ComplainListActivity.class);
        RecyclerView rv = list.findViewById(R.id.ListView);
        waitFor("first page", () -> rowCount(rv) == 10);
        // Binding row 1, the result's last row, is what would otherwise ask for a next page.
        row(searchAndWait(list, "shah"), 1);
        waitFor("no next page", () -> list.findViewById(R.id.loadItemsLayout_recyclerView).getVisibility() == View.GONE);
        assertEquals(2, rowCount(rv));
    }

    /**
     * The tab screen opens on Pending. Each tab's activity lists only its own status, eleven
     * pending over two pages and three resolved, and searches only within that list.
     */
    @Test
    public void theTabsHoldPendingAndResolvedComplaints() {
        ComplainTablayout tabs = openFromHome("Complaint Status", ComplainTablayout.class);
        ShadowTabHost host = shadowOf(tabs.getTabHost());
        assertEquals("Pending", tabs.getTabHost().getCurrentTabTag());
        assertEquals("Resolved", tab(host, "Resolved").getIndicatorLabel());

        ComplainPending pending = start(ComplainPending.class, tab(host, "Pending").getContentAsIntent());
        waitFor("pending", () -> rowCount(list(pending)) > 0);
        assertEquals(10, rowCount(list(pending)));
        // Pending pages once, from ten rows to eleven, and every one of the eleven must show
        // Pending.
        waitFor("pending second page", () -> rowCount(list(pending)) == 11);
        for (int i = 0; i < 11; i++) {
            assertEquals("Pending", text(row(list(pending), i), R.id.txt_is_pending));
        }

        ComplainResolved resolved = start(ComplainResolved.class, tab(host, "Resolved").getContentAsIntent());
        waitFor("resolved", () -> rowCount(list(resolved)) > 0);
        assertEquals(3, rowCount(list(resolved)));
        // Row 0 of the resolved list must be the newest resolved complaint.
        assertEquals("Printing smudge", newestSubjectShown(resolved));
        search(resolved, "gsm");
        waitFor("resolved search", () -> rowCount(list(resolved)) == 1);
        // The "gsm" search within Resolved must leave a single row, Amit Shah's.
        assertEquals("Amit Shah", text(row(list(resolved), 0), R.id.txt_name));
    }

    /**
     * Searching on both tabs and then clearing both searches must leave the Volley thread count
     * unchanged, so the tabs reuse their request queues instead of creating new ones.
     */
    @Test
    public void eachTabsSearchesShareOneRequestQueue() {
        ComplainTablayout tabs = openFromHome("Complaint Status", ComplainTablayout.class);
        ComplainPending pending = start(ComplainPending.class, tab(shadowOf(tabs.getTabHost()), "Pending").getContentAsIntent());
        ComplainResolved resolved = start(ComplainResolved.class, tab(shadowOf(tabs.getTabHost()), "Resolved").getContentAsIntent());
        waitFor("both lists", () -> rowCount(list(pending)) == 11 && rowCount(list(resolved)) == 3);
        search(pending, "shah");
        search(resolved, "gsm");
        waitFor("the searches", () -> rowCount(list(pending)) == 1 && rowCount(list(resolved)) == 1);
        long threads = volleyThreads();
        // An empty query brings back the full lists, eleven pending and three resolved.
        search(pending, "");
        search(resolved, "");
        waitFor("the searches again", () -> rowCount(list(pending)) == 11 && rowCount(list(resolved)) == 3);
        assertEquals(threads, volleyThreads());
    }

    /**
     * Shadow.extract yields the TabSpec's shadow, which exposes the tab's content intent and
     * indicator label.
     */
    private static ShadowTabHost.ShadowTabSpec tab(ShadowTabHost host, String tag) {
        return Shadow.extract(host.getSpecByTag(tag));
    }

    /**
     * Opens row 0 in ViewComplain and returns the subject it shows.
     */
    private static String newestSubjectShown(Activity a) {
        row(list(a), 0).performClick();
        ViewComplain shown = startNext(ViewComplain.class);
        return ((TextView) shown.findViewById(R.id.sub)).getText().toString();
    }
}
