package com.zalteno.sbttextiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalteno.sbttextiles.Activity.Home.ComplainActivity;
import com.zalteno.sbttextiles.Activity.Home.ComplainListActivity;
import com.zalteno.sbttextiles.Activity.Home.MainActivity;
import com.zalteno.sbttextiles.Activity.Home.ViewComplain;
import com.zalteno.sbttextiles.Activity.Updates.ComplainPending;
import com.zalteno.sbttextiles.Activity.Updates.ComplainResolved;
import com.zalteno.sbttextiles.Activity.Updates.ComplainTablayout;
import com.zalteno.sbttextiles.Tools.HttpUrl;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/** Complaints: file one (with and without a photo), browse and search, the pending/resolved tabs, view one. */
public class ComplaintsTest extends AppTest {

    /** Signs in and opens a home-screen entry, returning the screen it starts. */
    private static Activity fromHome(String entry) {
        signIn();
        // The list adapter re-marks its last row on every bind and posts a refresh of it, so with
        // frames running at once the looper never idles: from here on a frame comes per until().
        ShadowChoreographer.setPaused(true);
        MainActivity home = start(MainActivity.class, new Intent());
        LinearLayout menu = home.findViewById(R.id.menu_layout);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (entry.equals(((Button) menu.getChildAt(i)).getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
        return next(home);
    }

    private static void until(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the list out (as the screen would) and returns its rows' count. */
    private static int rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.ListView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static String row(Activity a, int position, int id) {
        rows(a);
        View item = ((RecyclerView) a.findViewById(R.id.ListView)).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private static void search(Activity a, String query) {
        MenuBuilder menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.search).getActionView()).setQuery(query, false);
    }

    private static List<String> snackbars(View v, List<String> out) {
        if (v.getId() == R.id.snackbar_text) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                snackbars(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Picks a suggestion as a tap in the customer drop-down does. */
    private static void pickCustomer(ComplainActivity form, String name) {
        AutoCompleteTextView ac = form.findViewById(R.id.ac_customer);
        until("customer suggestions", () -> ac.getAdapter() != null);
        ListView dropDown = new ListView(form);
        dropDown.setAdapter(ac.getAdapter());
        for (int i = 0; i < ac.getAdapter().getCount(); i++) {
            if (name.equals(((Map<?, ?>) ac.getAdapter().getItem(i)).get("name"))) {
                ac.getOnItemClickListener().onItemClick(dropDown, null, i, i);
            }
        }
        assertEquals(name, ac.getText().toString());
    }

    private static List<Map<String, Object>> newest() throws Exception {
        return portal.query("SELECT customer_id, user_id, subject, description, damage_photo, is_pending"
                + " FROM complaints ORDER BY complaint_id DESC LIMIT 1");
    }

    @Test
    public void aComplaintWithAPhotoIsStoredThenListedFirstAndViewedWithItsPhoto() throws Exception {
        Activity list = fromHome("Complaints");
        list.findViewById(R.id.fab).performClick();
        ComplainActivity form = (ComplainActivity) next(list);
        pickCustomer(form, "Amit Shah");
        type(form, R.id.etxt_subject, "Torn sacks");
        type(form, R.id.etxt_desc, "Ten sacks torn at the seam.");
        form.findViewById(R.id.image).performClick();
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        form.findViewById(R.id.btn_submit).performClick();
        until("the snackbar", () -> snackbars(form.getWindow().getDecorView(), new ArrayList<>()).contains("Complaint Added"));
        until("the reply", form::isFinishing);
        assertEquals("Complaint added", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = newest().get(0);
        assertEquals("1", stored.get("customer_id"));
        assertEquals("1", stored.get("user_id"));
        assertEquals("Torn sacks", stored.get("subject"));
        assertEquals("1", stored.get("is_pending"));
        String photo = (String) stored.get("damage_photo");
        assertTrue(photo, photo.matches("sbt_\\d+\\.jpg"));
        assertTrue(Files.size(portal.uploadDir().resolve("images/complaint/" + photo)) > 0);

        Activity again = start(ComplainListActivity.class, new Intent());
        until("rows", () -> rows(again) > 0);
        assertEquals("Amit Shah", row(again, 0, R.id.txt_name));
        assertEquals("Pending", row(again, 0, R.id.txt_is_pending));
        ((RecyclerView) again.findViewById(R.id.ListView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = shadowOf(again.getApplication()).getNextStartedActivity();
        ViewComplain shown = start(ViewComplain.class, view);
        assertEquals("Amit Shah", shown.getSupportActionBar().getTitle());
        assertEquals("Torn sacks", ((TextView) shown.findViewById(R.id.sub)).getText().toString());
        assertEquals("Ten sacks torn at the seam.", ((TextView) shown.findViewById(R.id.desc)).getText().toString());
        assertEquals(HttpUrl.IP + "images/complaint/", HttpUrl.COMPLAIN);
        ImageView image = shown.findViewById(R.id.image);
        until("the photo from " + HttpUrl.COMPLAIN + photo, () -> image.getDrawable() != null);
    }

    @Test
    public void anEmptySubjectIsRefusedThenAComplaintWithoutPhotoIsStored() throws Exception {
        ComplainTablayout tabs = (ComplainTablayout) fromHome("Complaint Status");
        Activity pending = start(ComplainPending.class, tab(shadowOf(tabs.getTabHost()), "Pending").getContentAsIntent());
        pending.findViewById(R.id.fab1).performClick();
        ComplainActivity form = (ComplainActivity) next(pending);
        pickCustomer(form, "Bhavesh Patel");
        type(form, R.id.etxt_desc, "Cones are wet.");
        form.findViewById(R.id.btn_submit).performClick();
        until("the refusal", () -> !snackbars(form.getWindow().getDecorView(), new ArrayList<>()).isEmpty());
        assertEquals("[Please enter subject]", snackbars(form.getWindow().getDecorView(), new ArrayList<>()).toString());
        assertEquals(15, portal.query("SELECT * FROM complaints").size());

        type(form, R.id.etxt_subject, "Wet cones");
        form.findViewById(R.id.btn_submit).performClick();
        until("the reply", form::isFinishing);
        Map<String, Object> stored = newest().get(0);
        assertEquals("2", stored.get("customer_id"));
        assertEquals("Wet cones", stored.get("subject"));
        assertEquals("Cones are wet.", stored.get("description"));
        assertEquals("", stored.get("damage_photo"));
    }

    @Test
    public void theListPagesToAllTheAgentsComplaintsSearchesAndViewsOneWithoutPhoto() {
        Activity list = fromHome("Complaints");
        until("first page", () -> rows(list) >= 0);
        assertEquals(10, rows(list));
        assertEquals("Deepak Desai", row(list, 0, R.id.txt_name));
        assertEquals("Pending", row(list, 0, R.id.txt_is_pending));
        until("second page", () -> rows(list) == 14);
        assertEquals("Resolved", row(list, 13, R.id.txt_is_pending));

        search(list, "Shah");
        until("search", () -> rows(list) == 2);
        assertEquals("Pending", row(list, 0, R.id.txt_is_pending));
        assertEquals("Resolved", row(list, 1, R.id.txt_is_pending));
        ((RecyclerView) list.findViewById(R.id.ListView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        ViewComplain shown = start(ViewComplain.class, shadowOf(list.getApplication()).getNextStartedActivity());
        assertEquals("Wrong GSM", ((TextView) shown.findViewById(R.id.sub)).getText().toString());
        assertNull(((ImageView) shown.findViewById(R.id.image)).getDrawable());

        search(list, "no such customer");
        until("empty search", () -> rows(list) == 0);
    }

    @Test
    public void theTabsHoldPendingAndResolvedComplaints() {
        ComplainTablayout tabs = (ComplainTablayout) fromHome("Complaint Status");
        ShadowTabHost host = shadowOf(tabs.getTabHost());
        assertEquals("Pending", tabs.getTabHost().getCurrentTabTag());
        assertEquals("Resolved", tab(host, "Resolved").getIndicatorLabel());

        ComplainPending pending = start(ComplainPending.class, tab(host, "Pending").getContentAsIntent());
        until("pending", () -> rows(pending) > 0);
        assertEquals(10, rows(pending));
        until("pending second page", () -> rows(pending) == 11);
        for (int i = 0; i < 11; i++) {
            assertEquals("Pending", row(pending, i, R.id.txt_is_pending));
        }

        ComplainResolved resolved = start(ComplainResolved.class, tab(host, "Resolved").getContentAsIntent());
        until("resolved", () -> rows(resolved) > 0);
        assertEquals(3, rows(resolved));
        assertEquals("Printing smudge", newestSubjectShown(resolved));
        search(resolved, "GSM");
        until("resolved search", () -> rows(resolved) == 1);
        assertEquals("Amit Shah", row(resolved, 0, R.id.txt_name));
    }

    private static ShadowTabHost.ShadowTabSpec tab(ShadowTabHost host, String tag) {
        return Shadow.extract(host.getSpecByTag(tag));
    }

    private static String newestSubjectShown(Activity a) {
        rows(a);
        ((RecyclerView) a.findViewById(R.id.ListView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ViewComplain shown = start(ViewComplain.class, shadowOf(a.getApplication()).getNextStartedActivity());
        return ((TextView) shown.findViewById(R.id.sub)).getText().toString();
    }
}
