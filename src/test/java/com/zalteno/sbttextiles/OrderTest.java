/*
 * Drives the order screens: OrderActivity's customer list with paging, search, call and check-in,
 * and the OrderUpdateNewActivity form in add and view modes with its product, colour and type
 * spinners and editable lines. It also covers the per-customer OrderViewList and
 * OrderHistoryActivity. Tests either open a screen from home or start the form for customer 1, act
 * on rows and dialogs, and then compare what the portal stored in orders, order_items and
 * customer_checkins. The comparison is often made against the toString of the query rows. Spinner
 * selections are pushed to their listeners by hand so that dependent spinners load, and those
 * loads are awaited by polling spinner contents.
 */
package com.zalteno.sbttextiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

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

public class OrderTest extends AppTest {

    /**
     * Presses the positive button of the most recent dialog. It then idles the main looper so work
     * posted by the click runs before the test goes on.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in and opens the add-order form for customer 1, with any further extras given. */
    private static OrderUpdateNewActivity addOrderForm(Intent extras) {
        signIn();
        // setClass points the intent at the form even when the caller passes an empty one. Status
        // '4' and customer 1 are added on top of the caller's extras.
        return start(OrderUpdateNewActivity.class, extras.setClass(RuntimeEnvironment.getApplication(), OrderUpdateNewActivity.class)
                .putExtra(CustomerBean.STATUS, "4").putExtra(CustomerBean.CUSTOMER_ID, 1));
    }

    private static void selectAndNotify(Spinner spinner, int position) {
        // The listener is called directly with the same position as both position and row id, so
        // the selection's effects, such as loading colours, start now.
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    /**
     * Joins each item's 'name' with a trailing ';', for example 'White;Blue;'. An empty spinner
     * gives an empty string. Every item must be a map.
     */
    private static String spinnerNames(Spinner spinner) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) {
            b.append(((Map<?, ?>) spinner.getItemAtPosition(i)).get("name")).append(';');
        }
        return b.toString();
    }

    @Test
    public void browseCustomersPagesSearchesAndCalls() throws Exception {
        OrderActivity orders = openFromHome("Orders", OrderActivity.class);
        RecyclerView customers = orders.findViewById(R.id.ListView);
        waitFor("first page", () -> rowCount(customers) == 10);
        // Reaching row 9 marks it as the last row and rebinds it, after which it must still show
        // its own customer's remark from the database.
        View last = row(customers, 9);
        waitFor("the marked last row rebound", () -> true);
        String name = text(last, R.id.Name);
        Object remark = portal.query("SELECT remark FROM customers WHERE name = ?", name).get(0).get("remark");
        assertEquals("the last row keeps its own remark", remark, text(row(customers, 9), R.id.remark));

        // Reaching row 9 again asks for the second page, giving 20 rows.
        row(customers, 9);
        waitFor("second page", () -> rowCount(customers) == 20);
        assertEquals("Imran Modi", text(row(customers, 10), R.id.Name));

        // Unlike searchAndWait, search does not wait here, so the test polls for the 2 results
        // itself.
        search(orders, "traders");
        waitFor("search", () -> rowCount(customers) == 2);
        View found = row(customers, 1);
        assertEquals("Vora Traders", text(found, R.id.firm_name));

        // On this list btn_add_lst is the call button. After confirming, it starts a dial intent
        // for the customer's number.
        found.findViewById(R.id.btn_add_lst).performClick();
        confirm();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9825000070", dial.getDataString());
    }

    @Test
    public void aScrolledRowOfACustomerWithoutPhotoShowsNoPhoto() throws Exception {
        scrolledRowsWithoutPhotoShowNone("Orders", OrderActivity.class);
    }

    @Test
    public void checkInSendsTheLocationTheHomeScreenStored() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Grants fine location and sets a GPS last-known fix. The home screen stores this fix
        // before the order list opens, and check-in sends those coordinates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.1702);
        here.setLongitude(72.8311);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        OrderActivity orders = openFromHome("Orders", OrderActivity.class);
        waitFor("first page", () -> rowCount(orders.findViewById(R.id.ListView)) == 10);
        row(orders.findViewById(R.id.ListView), 0).findViewById(R.id.btn_map).performClick();
        confirm();
        // Confirming the check-in finishes the order list.
        assertTrue(orders.isFinishing());
        waitForToast("Checked in");
        List<Map<String, Object>> in = portal.query("SELECT user_id, customer_id, lat, lang, is_customer FROM customer_checkins");
        assertEquals(1, in.size());
        // Exactly one check-in row holds the user, the customer and the coordinates. The
        // customer's own lat is updated as well.
        assertEquals("{user_id=1, customer_id=1, lat=21.1702, lang=72.8311, is_customer=1}", in.get(0).toString());
        assertEquals("21.1702", portal.query("SELECT lat FROM customers WHERE customer_id = 1").get(0).get("lat"));
    }

    @Test
    public void placeAnOrderOfTwoProductsWithTheirOwnColoursAndTypes() throws Exception {
        OrderActivity orders = openFromHome("Orders", OrderActivity.class);
        waitFor("first page", () -> rowCount(orders.findViewById(R.id.ListView)) == 10);
        row(orders.findViewById(R.id.ListView), 0).findViewById(R.id.btn_add).performClick();
        OrderUpdateNewActivity add = startNext(OrderUpdateNewActivity.class);
        assertEquals("Add Order", add.getSupportActionBar().getTitle());
        Spinner product = add.findViewById(R.id.spn_product_name);
        Spinner color = add.findViewById(R.id.spn_color);
        Spinner type = add.findViewById(R.id.spn_type);
        // Selecting product 0 loads its colours, White and Blue.
        selectAndNotify(product, 0);
        waitFor("colours of the first product", () -> "White;Blue;".equals(spinnerNames(color)));
        Button addLine = add.findViewById(R.id.btn_order_add);

        // Adding a line checks the price first and the quantity second.
        addLine.performClick();
        waitForSnackbar(add, "Price is Empty!");
        type(add, R.id.Price, "120");
        addLine.performClick();
        waitForSnackbar(add, "Quantity is Empty!");
        type(add, R.id.Qty, "50");
        type(add, R.id.Size, "44 in");
        // Colour position 1, Blue, is stored below as color_id 2.
        color.setSelection(1);
        addLine.performClick();
        waitForSnackbar(add, "Order Added");

        // Changing the product replaces the colours rather than appending to them, and loads that
        // product's types.
        selectAndNotify(product, 1);
        waitFor("colours of the second product only", () -> "Raw White;Black;".equals(spinnerNames(color)));
        assertEquals("Filament;Spun;", spinnerNames(type));
        // Type position 1, Spun, is stored as type_id 4. The first line had no discount and stores
        // 0.0, and the empty size stays empty.
        type.setSelection(1);
        type(add, R.id.Price, "180.5");
        type(add, R.id.Qty, "30");
        type(add, R.id.discount, "2");
        addLine.performClick();
        assertEquals(2, rowCount(add.findViewById(R.id.productListView)));

        add.findViewById(R.id.btn_order_add_final).performClick();
        // The save is asynchronous, so the test polls until the new order brings customer 1 to
        // three orders.
        waitFor("order stored", () -> queryCount("SELECT id FROM orders WHERE customer_id = 1") == 3);
        // Each line's balanceqty starts equal to its qty.
        assertEquals("[{product_id=1, qty=50, size=44 in, type_id=1, color_id=2, price=120.0, discount_per=0.0, balanceqty=50},"
                + " {product_id=2, qty=30, size=, type_id=4, color_id=3, price=180.5, discount_per=2.0, balanceqty=30}]",
                portal.query("SELECT product_id, qty, size, type_id, color_id, price, discount_per, balanceqty FROM order_items"
                        + " WHERE order_id = (SELECT MAX(id) FROM orders) ORDER BY id").toString());
        // A new order is stored neither approved nor paid.
        assertEquals("[{is_aproved=0, is_paid=0}]", portal.query("SELECT is_aproved, is_paid FROM orders"
                + " WHERE id = (SELECT MAX(id) FROM orders)").toString());
    }

    @Test
    public void editsToAnAddedLineAreSentInTheirOwnFields() throws Exception {
        // An order id of 0 opens the form as a new order.
        OrderUpdateNewActivity add = addOrderForm(new Intent().putExtra(CustomerBean.ORDER_ID, 0));
        Spinner color = add.findViewById(R.id.spn_color);
        selectAndNotify(add.findViewById(R.id.spn_product_name), 0);
        waitFor("colours of the first product", () -> "White;Blue;".equals(spinnerNames(color)));
        type(add, R.id.Price, "120");
        type(add, R.id.Qty, "50");
        add.findViewById(R.id.btn_order_add).performClick();
        View line = row(add.findViewById(R.id.productListView), 0);
        // Each edit is typed into the line's own field and then committed by a focus-lost call.
        // The empty discount is stored as 0.0, and ' 40 ' as 40.
        for (Object[] edit : new Object[][] {{R.id.price_txt, "125.5"}, {R.id.discount_txt, ""}, {R.id.qty_txt, " 40 "},
                {R.id.roll_txt, "20"}, {R.id.slit_txt, "2"}, {R.id.stamp_txt, "Logo"}, {R.id.quality_txt, "A"},
                {R.id.bag_txt, "Valve"}}) {
            TextView field = line.findViewById((int) edit[0]);
            field.setText((String) edit[1]);
            field.getOnFocusChangeListener().onFocusChange(field, false);
        }
        add.findViewById(R.id.btn_order_add_final).performClick();
        waitFor("order stored", () -> queryCount("SELECT id FROM orders WHERE customer_id = 1") == 3);
        // Each edited value must land in its own column.
        assertEquals("[{qty=40, price=125.5, discount_per=0.0, rolls=20, slits=2, stamping=Logo, quality=A, bag=Valve}]",
                portal.query("SELECT qty, price, discount_per, rolls, slits, stamping, quality, bag FROM order_items"
                        + " WHERE order_id = (SELECT MAX(id) FROM orders)").toString());
    }

    @Test
    public void anOrderWithoutLinesIsNotSent() throws Exception {
        OrderUpdateNewActivity add = addOrderForm(new Intent().putExtra(CustomerBean.ORDER_ID, 0));
        add.findViewById(R.id.btn_order_add_final).performClick();
        waitForSnackbar(add, "Kindly Add Some products");
        // Refusing an order without lines leaves the number of orders unchanged.
        assertEquals(8 + 15, portal.query("SELECT id FROM orders").size());
    }

    /** Opens a customer's orders from the order list, then the order with the given id. */
    private static OrderUpdateNewActivity openOrder(String customer, String orderId) {
        // Finds the customer by name among the first page's rows and opens their orders through
        // the row layout. It then finds 'OrderId: <id>' among those orders and opens that one.
        OrderActivity orders = openFromHome("Orders", OrderActivity.class);
        RecyclerView customers = orders.findViewById(R.id.ListView);
        waitFor("first page", () -> rowCount(customers) == 10);
        int at = 0;
        while (!customer.equals(text(row(customers, at), R.id.Name))) {
            at++;
        }
        row(customers, at).findViewById(R.id.ll).performClick();
        OrderViewList list = startNext(OrderViewList.class);
        assertEquals(customer + "'s Order", list.getSupportActionBar().getTitle());
        RecyclerView orderList = list.findViewById(R.id.ListView);
        waitFor("orders", () -> rowCount(orderList) > 0);
        int n = 0;
        while (!("OrderId: " + orderId).equals(text(row(orderList, n), R.id.order_id))) {
            n++;
        }
        row(orderList, n).findViewById(R.id.linear_lay).performClick();
        OrderUpdateNewActivity view = startNext(OrderUpdateNewActivity.class);
        // In view mode the title is the order id.
        assertEquals("OrderId: " + orderId, view.getSupportActionBar().getTitle());
        return view;
    }

    @Test
    public void aCustomersOrdersAndAnOrdersLinesWithStatusBalanceAndTransport() {
        OrderUpdateNewActivity view = openOrder("Chetan Mehta", "5");
        // An opened order cannot be resubmitted: the final add button is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.btn_order_add_final).getVisibility());
        waitFor("lines", () -> rowCount(view.findViewById(R.id.productListView)) == 1);
        View line = row(view.findViewById(R.id.productListView), 0);
        assertEquals("Cotton Fabric", text(line, R.id.spn_name));
        // The line shows its status, payment, balance, LR number and transport. The add-remark
        // button is hidden for this line.
        assertEquals("Dispatch", text(line, R.id.order_track));
        assertEquals("Unpaid", text(line, R.id.order_payment));
        assertEquals("200", text(line, R.id.qty_bal_txt));
        assertEquals("LR-5522", text(line, R.id.lr_txt));
        assertEquals("Om Transport", text(line, R.id.transport_name_txt));
        assertEquals(View.GONE, line.findViewById(R.id.add_remark).getVisibility());
    }

    @Test
    public void aLongOrderListShowsNoDatesOrDispatchOfAnotherOrder() throws Exception {
        // Adds one approved, paid order for customer 2 per customers row with an id up to 30, each
        // with an end date, a delivery date and a dispatch number. Bhavesh Patel's list grows to
        // 32.
        portal.update("INSERT INTO orders (customer_id, user_id, start_date, expected_delivery_date, end_date, dispatch_no,"
                + " is_paid, is_aproved, is_completed) SELECT 2, 1, CURRENT_DATE, '2031-01-20', '2031-01-25',"
                + " CONCAT('DSP-', customer_id), 1, 1, 4 FROM customers WHERE customer_id <= 30");
        OrderActivity orders = openFromHome("Orders", OrderActivity.class);
        RecyclerView customers = orders.findViewById(R.id.ListView);
        waitFor("first page", () -> rowCount(customers) == 10);
        int at = 0;
        while (!"Bhavesh Patel".equals(text(row(customers, at), R.id.Name))) {
            at++;
        }
        row(customers, at).findViewById(R.id.ll).performClick();
        RecyclerView list = waitForRows(startNext(OrderViewList.class), 32);
        // Scrolling to the end rebinds recycled views. The oldest order, 3, must show none of the
        // values of the orders bound before it.
        list.scrollBy(0, 100000);
        View oldest = list.findViewHolderForAdapterPosition(31).itemView;
        assertEquals("OrderId: 3", text(oldest, R.id.order_id));
        // Joining the three texts checks at once that all of them are empty.
        assertEquals("", text(oldest, R.id.end) + text(oldest, R.id.dispatch_no) + text(oldest, R.id.delivery_date));
    }

    @Test
    public void aRemarkAddedToALineShowsWhenTheOrderIsOpenedAgain() {
        OrderUpdateNewActivity view = openOrder("Bhavesh Patel", "3");
        waitFor("lines", () -> rowCount(view.findViewById(R.id.productListView)) == 2);
        View line = row(view.findViewById(R.id.productListView), 1);
        assertEquals("Pending", text(line, R.id.order_track));
        line.findViewById(R.id.add_remark).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.manage_email_template_button)).setText("Pack in cartons");
        dialog.findViewById(R.id.manage_sms_template_button).performClick();
        waitForToast("Remark Added");

        OrderUpdateNewActivity again = start(OrderUpdateNewActivity.class, view.getIntent());
        waitFor("lines", () -> rowCount(again.findViewById(R.id.productListView)) == 2);
        // The new remark follows the line's earlier one after ' / ', and the other line's remark
        // stays empty.
        assertEquals("Sample first / Pack in cartons", text(row(again.findViewById(R.id.productListView), 1), R.id.remark_txt));
        assertEquals("", text(row(again.findViewById(R.id.productListView), 0), R.id.remark_txt));
    }

    @Test
    public void orderHistoryByPeriodPagesAndOpensTheCustomersOrders() throws Exception {
        OrderHistoryActivity history = openFromHome("Order History", OrderHistoryActivity.class);
        RecyclerView customers = history.findViewById(R.id.ListView);
        // The private customerCount is read by reflection. The wait also needs 15 rows and the
        // latest dialog no longer showing.
        java.lang.reflect.Field total = OrderHistoryActivity.class.getDeclaredField("customerCount");
        total.setAccessible(true);
        waitFor("period list and first page", () -> rowCount(customers) == 15 && !ShadowDialog.getLatestDialog().isShowing()
                && getInt(total, history) == 20);
        assertEquals("Farhan Joshi", text(row(customers, 0), R.id.uname));
        // Sr_No counts rows from 1, and the second page continues at 16 and 17 instead of starting
        // again.
        assertEquals("1", text(row(customers, 0), R.id.Sr_No));

        row(customers, 14);
        waitFor("second page", () -> rowCount(customers) == 20);
        View sixteenth = row(customers, 15);
        assertEquals("16", text(sixteenth, R.id.Sr_No));
        assertEquals("17", text(row(customers, 16), R.id.Sr_No));

        Spinner period = history.findViewById(R.id.spinner);
        // Period position 1 narrows the list to 2 customers with orders today.
        selectAndNotify(period, 1);
        waitFor("today's orders", () -> rowCount(customers) == 2);
        View today = row(customers, 1);
        assertEquals("Bhavesh Patel", text(today, R.id.uname));
        // A customer's product names are joined with ', '.
        assertEquals("Non-Woven Roll, Cotton Fabric", text(today, R.id.p_name));
        today.findViewById(R.id.ll).performClick();
        OrderViewList list = startNext(OrderViewList.class);
        waitFor("orders", () -> rowCount(list.findViewById(R.id.ListView)) == 2);
        assertEquals("OrderId: 4", text(row(list.findViewById(R.id.ListView), 0), R.id.order_id));
        assertEquals("Declined", text(row(list.findViewById(R.id.ListView), 0), R.id.order_track));
    }

    @Test
    public void aProductWithoutTypesIsOrderedWithNoType() throws Exception {
        // With product 4's types deleted, the type spinner is empty and the line is stored with
        // type_id 0.
        portal.update("DELETE FROM product_types WHERE product_id = 4");
        OrderUpdateNewActivity add = addOrderForm(new Intent());
        // Position 3 selects product 4, whose first colour, White, is stored as color_id 7.
        selectAndNotify(add.findViewById(R.id.spn_product_name), 3);
        waitFor("colours of the fourth product", () -> "White;Red;".equals(spinnerNames(add.findViewById(R.id.spn_color))));
        assertEquals("", spinnerNames(add.findViewById(R.id.spn_type)));
        type(add, R.id.Price, "950");
        type(add, R.id.Qty, "4");
        add.findViewById(R.id.btn_order_add).performClick();
        add.findViewById(R.id.btn_order_add_final).performClick();
        waitFor("order stored", () -> queryCount("SELECT id FROM orders WHERE customer_id = 1") == 3);
        assertEquals("[{product_id=4, type_id=0, color_id=7}]", portal.query("SELECT product_id, type_id, color_id FROM order_items"
                + " WHERE order_id = (SELECT MAX(id) FROM orders)").toString());
    }

    @Test
    public void aSearchResultIsNotPagedOnAndSearchesShareOneQueue() {
        OrderActivity orders = openFromHome("Orders", OrderActivity.class);
        RecyclerView customers = orders.findViewById(R.id.ListView);
        waitFor("first page", () -> rowCount(customers) == 10);
        searchAndWait(orders, "traders");
        long threads = volleyThreads();
        assertEquals(2, rowCount(customers));
        row(customers, 1);
        assertEquals("no page asked for", View.GONE, orders.findViewById(R.id.loadItemsLayout_recyclerView).getVisibility());
        search(orders, "vora");
        waitFor("second search", () -> rowCount(customers) == 1);
        assertEquals(threads, volleyThreads());
    }

    private static int getInt(java.lang.reflect.Field f, Object o) {
        // Turns the checked exception into a test failure so it can be used inside the waitFor
        // lambda. The field was made accessible before this is called.
        try {
            return f.getInt(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anOrderThePortalCannotTakeShowsTheFailure() throws Exception {
        OrderUpdateNewActivity add = addOrderForm(new Intent());
        selectAndNotify(add.findViewById(R.id.spn_product_name), 0);
        waitFor("colours", () -> "White;Blue;".equals(spinnerNames(add.findViewById(R.id.spn_color))));
        type(add, R.id.Price, "120");
        type(add, R.id.Qty, "50");
        add.findViewById(R.id.btn_order_add).performClick();
        waitForSnackbar(add, "Order Added");
        // The portal goes down only after a line has been added, so the failure comes from
        // submitting the order.
        portalDown();
        add.findViewById(R.id.btn_order_add_final).performClick();
        waitForToast("internal problem");
    }
}
