package com.zalteno.sbttextiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalteno.sbttextiles.Activity.Home.MainActivity;
import com.zalteno.sbttextiles.Activity.Home.OrderActivity;
import com.zalteno.sbttextiles.Activity.Home.OrderHistoryActivity;
import com.zalteno.sbttextiles.Activity.Home.OrderUpdateNewActivity;
import com.zalteno.sbttextiles.Activity.Home.OrderViewList;
import com.zalteno.sbttextiles.Model.CustomerBean;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderTest extends AppTest {

    /** Signs in and opens a home screen entry, returning the screen it starts. */
    private static <T extends Activity> T fromHome(String entry, Class<T> screen) {
        signIn();
        MainActivity home = start(MainActivity.class, new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ViewGroup menu = home.findViewById(R.id.menu_layout);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (entry.equals(((Button) menu.getChildAt(i)).getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
        return next(home, screen);
    }

    /** Starts the screen the activity (or the application, for NEW_TASK launches from adapters) opened last. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Lays the list out (showing the given position) and returns it. */
    private static RecyclerView list(Activity a, int id, int position) {
        RecyclerView rv = a.findViewById(id);
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static int rows(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static View row(Activity a, int id, int position) {
        return list(a, id, position).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean snackbar(View v, String text) {
        if (v instanceof TextView && v.getId() == android.support.design.R.id.snackbar_text) {
            return text.equals(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (snackbar(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitForSnackbar(Activity a, String text) {
        waitFor(text, () -> snackbar(a.getWindow().getDecorView(), text));
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    private static String spinnerNames(Spinner spinner) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) {
            b.append(((Map<?, ?>) spinner.getItemAtPosition(i)).get("name")).append(';');
        }
        return b.toString();
    }

    @Test
    public void browseCustomersPagesSearchesAndCalls() throws Exception {
        OrderActivity orders = fromHome("Orders", OrderActivity.class);
        waitFor("first page", () -> rows(orders, R.id.ListView) == 10);
        View last = row(orders, R.id.ListView, 9);
        waitFor("the marked last row rebound", () -> true);
        String name = text(last, R.id.Name);
        Object remark = portal.query("SELECT remark FROM customers WHERE name = ?", name).get(0).get("remark");
        assertEquals("the last row keeps its own remark", remark, text(row(orders, R.id.ListView, 9), R.id.remark));

        list(orders, R.id.ListView, 9);
        waitFor("second page", () -> rows(orders, R.id.ListView) == 20);
        assertEquals("Imran Modi", text(row(orders, R.id.ListView, 10), R.id.Name));

        MenuBuilder menu = new MenuBuilder(orders);
        orders.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.search).getActionView()).setQuery("traders", false);
        waitFor("search", () -> rows(orders, R.id.ListView) == 2);
        View found = row(orders, R.id.ListView, 1);
        assertEquals("Vora Traders", text(found, R.id.firm_name));

        found.findViewById(R.id.btn_add_lst).performClick();
        confirm();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9825000070", dial.getDataString());
    }

    @Test
    public void checkInSendsTheLocationTheHomeScreenStored() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.1702);
        here.setLongitude(72.8311);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        OrderActivity orders = fromHome("Orders", OrderActivity.class);
        waitFor("first page", () -> rows(orders, R.id.ListView) == 10);
        row(orders, R.id.ListView, 0).findViewById(R.id.btn_map).performClick();
        confirm();
        assertTrue(orders.isFinishing());
        waitFor("check-in reply", () -> "Checked in".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> in = portal.query("SELECT user_id, customer_id, lat, lang, is_customer FROM customer_checkins");
        assertEquals(1, in.size());
        assertEquals("{user_id=1, customer_id=1, lat=21.1702, lang=72.8311, is_customer=1}", in.get(0).toString());
        assertEquals("21.1702", portal.query("SELECT lat FROM customers WHERE customer_id = 1").get(0).get("lat"));
    }

    @Test
    public void placeAnOrderOfTwoProductsWithTheirOwnColoursAndTypes() throws Exception {
        OrderActivity orders = fromHome("Orders", OrderActivity.class);
        waitFor("first page", () -> rows(orders, R.id.ListView) == 10);
        row(orders, R.id.ListView, 0).findViewById(R.id.btn_add).performClick();
        OrderUpdateNewActivity add = next(orders, OrderUpdateNewActivity.class);
        assertEquals("Add Order", add.getSupportActionBar().getTitle());
        Spinner product = add.findViewById(R.id.spn_product_name);
        Spinner color = add.findViewById(R.id.spn_color);
        Spinner type = add.findViewById(R.id.spn_type);
        select(product, 0);
        waitFor("colours of the first product", () -> "White;Blue;".equals(spinnerNames(color)));
        Button addLine = add.findViewById(R.id.btn_order_add);

        addLine.performClick();
        waitForSnackbar(add, "Price is Empty!");
        type(add, R.id.Price, "120");
        addLine.performClick();
        waitForSnackbar(add, "Quantity is Empty!");
        type(add, R.id.Qty, "50");
        type(add, R.id.Size, "44 in");
        color.setSelection(1);
        addLine.performClick();
        waitForSnackbar(add, "Order Added");

        select(product, 1);
        waitFor("colours of the second product only", () -> "Raw White;Black;".equals(spinnerNames(color)));
        assertEquals("Filament;Spun;", spinnerNames(type));
        type.setSelection(1);
        type(add, R.id.Price, "180.5");
        type(add, R.id.Qty, "30");
        type(add, R.id.discount, "2");
        addLine.performClick();
        assertEquals(2, rows(add, R.id.productListView));

        add.findViewById(R.id.btn_order_add_final).performClick();
        waitFor("order stored", () -> {
            try {
                return portal.query("SELECT id FROM orders WHERE customer_id = 1").size() == 3;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("[{product_id=1, qty=50, size=44 in, type_id=1, color_id=2, price=120.0, discount_per=0.0, balanceqty=50},"
                + " {product_id=2, qty=30, size=, type_id=4, color_id=3, price=180.5, discount_per=2.0, balanceqty=30}]",
                portal.query("SELECT product_id, qty, size, type_id, color_id, price, discount_per, balanceqty FROM order_items"
                        + " WHERE order_id = (SELECT MAX(id) FROM orders) ORDER BY id").toString());
        assertEquals("[{is_aproved=0, is_paid=0}]", portal.query("SELECT is_aproved, is_paid FROM orders"
                + " WHERE id = (SELECT MAX(id) FROM orders)").toString());
    }

    @Test
    public void anOrderWithoutLinesIsNotSent() throws Exception {
        Intent intent = new Intent().putExtra(CustomerBean.STATUS, "4").putExtra(CustomerBean.CUSTOMER_ID, 1)
                .putExtra(CustomerBean.ORDER_ID, 0);
        signIn();
        OrderUpdateNewActivity add = start(OrderUpdateNewActivity.class, intent.setClass(RuntimeEnvironment.getApplication(),
                OrderUpdateNewActivity.class));
        add.findViewById(R.id.btn_order_add_final).performClick();
        waitForSnackbar(add, "Kindly Add Some products");
        assertEquals(8 + 15, portal.query("SELECT id FROM orders").size());
    }

    /** Opens a customer's orders from the order list, then the order with the given id. */
    private static OrderUpdateNewActivity openOrder(String customer, String orderId) {
        OrderActivity orders = fromHome("Orders", OrderActivity.class);
        waitFor("first page", () -> rows(orders, R.id.ListView) == 10);
        int at = 0;
        while (!customer.equals(text(row(orders, R.id.ListView, at), R.id.Name))) {
            at++;
        }
        row(orders, R.id.ListView, at).findViewById(R.id.ll).performClick();
        OrderViewList list = next(orders, OrderViewList.class);
        assertEquals(customer + "'s Order", list.getSupportActionBar().getTitle());
        waitFor("orders", () -> rows(list, R.id.ListView) > 0);
        int n = 0;
        while (!("OrderId: " + orderId).equals(text(row(list, R.id.ListView, n), R.id.order_id))) {
            n++;
        }
        row(list, R.id.ListView, n).findViewById(R.id.linear_lay).performClick();
        OrderUpdateNewActivity view = next(list, OrderUpdateNewActivity.class);
        assertEquals("OrderId: " + orderId, view.getSupportActionBar().getTitle());
        return view;
    }

    @Test
    public void aCustomersOrdersAndAnOrdersLinesWithStatusBalanceAndTransport() {
        OrderUpdateNewActivity view = openOrder("Chetan Mehta", "5");
        assertEquals(View.GONE, view.findViewById(R.id.btn_order_add_final).getVisibility());
        waitFor("lines", () -> rows(view, R.id.productListView) == 1);
        View line = row(view, R.id.productListView, 0);
        assertEquals("Cotton Fabric", text(line, R.id.spn_name));
        assertEquals("Dispatch", text(line, R.id.order_track));
        assertEquals("Unpaid", text(line, R.id.order_payment));
        assertEquals("200", text(line, R.id.qty_bal_txt));
        assertEquals("LR-5522", text(line, R.id.lr_txt));
        assertEquals("Om Transport", text(line, R.id.transport_name_txt));
        assertEquals(View.GONE, line.findViewById(R.id.add_remark).getVisibility());
    }

    @Test
    public void aRemarkAddedToALineShowsWhenTheOrderIsOpenedAgain() {
        OrderUpdateNewActivity view = openOrder("Bhavesh Patel", "3");
        waitFor("lines", () -> rows(view, R.id.productListView) == 2);
        View line = row(view, R.id.productListView, 1);
        assertEquals("Pending", text(line, R.id.order_track));
        line.findViewById(R.id.add_remark).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.manage_email_template_button)).setText("Pack in cartons");
        dialog.findViewById(R.id.manage_sms_template_button).performClick();
        waitFor("remark reply", () -> "Remark Added".equals(ShadowToast.getTextOfLatestToast()));

        OrderUpdateNewActivity again = start(OrderUpdateNewActivity.class, view.getIntent());
        waitFor("lines", () -> rows(again, R.id.productListView) == 2);
        assertEquals("Sample first / Pack in cartons", text(row(again, R.id.productListView, 1), R.id.remark_txt));
        assertEquals("", text(row(again, R.id.productListView, 0), R.id.remark_txt));
    }

    @Test
    public void orderHistoryByPeriodPagesAndOpensTheCustomersOrders() throws Exception {
        OrderHistoryActivity history = fromHome("Order History", OrderHistoryActivity.class);
        java.lang.reflect.Field total = OrderHistoryActivity.class.getDeclaredField("customerCount");
        total.setAccessible(true);
        waitFor("period list and first page", () -> rows(history, R.id.ListView) == 15 && !ShadowDialog.getLatestDialog().isShowing()
                && getInt(total, history) == 20);
        assertEquals("Farhan Joshi", text(row(history, R.id.ListView, 0), R.id.uname));
        assertEquals("1", text(row(history, R.id.ListView, 0), R.id.Sr_No));

        list(history, R.id.ListView, 14);
        waitFor("second page", () -> rows(history, R.id.ListView) == 20);
        View sixteenth = row(history, R.id.ListView, 15);
        assertEquals("16", text(sixteenth, R.id.Sr_No));
        assertEquals("17", text(row(history, R.id.ListView, 16), R.id.Sr_No));

        Spinner period = history.findViewById(R.id.spinner);
        select(period, 1);
        waitFor("today's orders", () -> rows(history, R.id.ListView) == 2);
        View today = row(history, R.id.ListView, 1);
        assertEquals("Bhavesh Patel", text(today, R.id.uname));
        assertEquals("Non-Woven Roll, Cotton Fabric", text(today, R.id.p_name));
        today.findViewById(R.id.ll).performClick();
        OrderViewList list = next(history, OrderViewList.class);
        waitFor("orders", () -> rows(list, R.id.ListView) == 2);
        assertEquals("OrderId: 4", text(row(list, R.id.ListView, 0), R.id.order_id));
        assertEquals("Declined", text(row(list, R.id.ListView, 0), R.id.order_track));
    }

    private static int getInt(java.lang.reflect.Field f, Object o) {
        try {
            return f.getInt(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
