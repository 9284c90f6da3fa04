package com.zalteno.sbttextiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalteno.sbttextiles.Activity.Home.MainActivity;
import com.zalteno.sbttextiles.Activity.LoginActivity;

import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** Runs the app's screens under Robolectric against the portal stand-in, reset to its seed for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static PortalServer portal;

    @Before
    public void startPortal() throws Exception {
        if (portal == null) {
            portal = new PortalServer(Integer.getInteger("portal.port", 18080)).start();
        }
        portal.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Lets the main looper run, its clock moving on 50 ms a turn for the screens' delayed posts, until
     * the condition holds (replies arrive on other threads).
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for " + what, false);
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        return controller.setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the Snackbar the activity shows, or null. */
    protected static String snackbarText(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The texts of all the Snackbars the activity shows. */
    protected static List<String> snackbarTexts(Activity activity) {
        return snackbarTexts(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    private static List<String> snackbarTexts(View v, List<String> out) {
        if (v.getId() == android.support.design.R.id.snackbar_text) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                snackbarTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Waits for a Snackbar with this text (the clock moves on, so an earlier Snackbar can animate out). */
    protected static void waitForSnackbar(Activity activity, String message) {
        waitFor("snackbar " + message, () -> snackbarTexts(activity).contains(message));
    }

    /** Waits until the latest toast shows this text. */
    protected static void waitForToast(String message) {
        waitFor("toast " + message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs the seeded agent in through the launcher and waits for the home screen to be opened. */
    protected static void signIn() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.etxt_username, "agent@example.com");
        type(login, R.id.etxt_password, "agent123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("sign-in", () -> {
            Intent next = shadowOf(login).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        shadowOf(login).getNextStartedActivity();
    }

    /** Signs in, taps the home screen's entry with that title and starts the screen it opens. */
    protected static <T extends Activity> T openFromHome(String entry, Class<T> screen) {
        signIn();
        MainActivity home = start(MainActivity.class, new Intent());
        LinearLayout menu = home.findViewById(R.id.menu_layout);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (entry.equals(((Button) menu.getChildAt(i)).getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
        return startNext(screen);
    }

    /**
     * The next screen started (list rows start theirs from the application context), passing over
     * permission requests and the home screen that a save task reopens a few seconds later.
     */
    protected static Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next.getComponent() == null ? "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())
                : MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** Starts the next screen started, which must be this one. */
    protected static <T extends Activity> T startNext(Class<T> screen) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /** Measures and lays the view out on a 1080 x 1920 screen. */
    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Lays the whole screen out (spinners report their selection) and runs what that posted. */
    protected static void layout(Activity activity) {
        for (int i = 0; i < 2; i++) {
            layout(activity.getWindow().getDecorView());
            waitFor("layout", () -> true);
        }
    }

    /** The screen's list (R.id.ListView), laid out. */
    protected static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.ListView);
        layout(list);
        return list;
    }

    /** The list's row count, or -1 before it has an adapter. */
    protected static int rowCount(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Waits until the screen's list (R.id.ListView) holds that many rows, then lays it out. */
    protected static RecyclerView waitForRows(Activity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.ListView);
        waitFor(rows + " rows", () -> rowCount(list) == rows);
        layout(list);
        return list;
    }

    /** Scrolls the row into view (binding a list's last row asks for its next page) and returns it. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Types into the screen's action-bar search view. */
    protected static void search(Activity activity, String query) {
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.search).getActionView()).setQuery(query, false);
    }

    /**
     * Searches and returns the list (R.id.ListView) once the reply has replaced its adapter (a later
     * page may still be appended to a short result: the scroll listener pages on from its last row).
     */
    protected static RecyclerView searchAndWait(Activity activity, String query) {
        RecyclerView list = activity.findViewById(R.id.ListView);
        RecyclerView.Adapter<?> before = list.getAdapter();
        search(activity, query);
        waitFor("search " + query, () -> list.getAdapter() != before);
        return list;
    }

    /** Selects a spinner's item (it reports the selection on the next layout of the screen). */
    protected static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
    }

    /** The live Volley network threads: each request queue starts four and keeps them until it is stopped. */
    protected static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof com.android.volley.NetworkDispatcher && t.isAlive()).count();
    }

    /** Stops the stand-in, as a lost connection would; the next test starts a fresh one. */
    protected static void portalDown() {
        portal.stop();
        portal = null;
    }

    /**
     * Gives customers 1, 23 and 24 a photo, opens the home screen's customer list, shows its photo
     * in the first row, pages on and scrolls to the end: no row reused there shows a photo.
     */
    protected static void scrolledRowsWithoutPhotoShowNone(String entry, Class<? extends Activity> screen) throws Exception {
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png",
                portal.uploadDir().resolve("images/inquiry/shop.png").toFile());
        portal.update("UPDATE customers SET photo = 'shop.png' WHERE customer_id IN (1, 23, 24)");
        RecyclerView customers = waitForRows(openFromHome(entry, screen), 10);
        waitFor("the first row's photo", () -> ((ImageView) row(customers, 0).findViewById(R.id.imageView)).getDrawable() != null);
        row(customers, 9);
        waitFor("second page", () -> rowCount(customers) == 20);
        customers.scrollBy(0, 100000);
        assertTrue(customers.getChildAdapterPosition(customers.getChildAt(0)) > 2);
        for (int i = 0; i < customers.getChildCount(); i++) {
            assertNull(((ImageView) customers.getChildAt(i).findViewById(R.id.imageView)).getDrawable());
        }
    }

    /** The number of rows the stand-in's query answers. */
    protected static int queryCount(String sql) {
        try {
            return portal.query(sql).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
