/*
 * Builds the home menu in code and keeps two pieces of session state. onCreate adds one button per
 * screen through addEntry, adds Logout, then calls storeLocation. The DestroySharedPreference
 * disconnect timer is reset at creation and on every user interaction, and stopped on logout and
 * in onDestroy. storeLocation asks for location permission when it is missing and runs again from
 * onRequestPermissionsResult once granted; it then saves the last known fix and, when geocoding
 * works, its address and city through SharedPreference.setLocation.
 */
package com.zalteno.sbttextiles.Activity.Home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalteno.sbttextiles.Activity.LoginActivity;
import com.zalteno.sbttextiles.Activity.ResetPasswordActivity;
import com.zalteno.sbttextiles.Activity.Updates.ComplainTablayout;
import com.zalteno.sbttextiles.R;
import com.zalteno.sbttextiles.Tools.Constants;
import com.zalteno.sbttextiles.Tools.SharedPreference;

import java.util.List;

/**
 * Home screen: one entry for each screen that nothing else starts, Change Password and Logout.
 * It keeps the device's last known location for check-ins and signs out after 20 idle minutes.
 */
public class MainActivity extends AppCompatActivity {
    private SharedPreference sp;
    private DestroySharedPreference destroySharedPreference;
    private LinearLayout menu_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setTitle(R.string.app_name);
        sp = new SharedPreference(this);
        destroySharedPreference = new DestroySharedPreference(this);
        destroySharedPreference.resetDisconnectTimer();
        menu_layout = (LinearLayout) findViewById(R.id.menu_layout);
        addEntry("Leads", LeadListActivity.class);
        addEntry("Follow Ups", FollowUpActivity.class);
        addEntry("Customers", CustomerActivity.class);
        addEntry("Orders", OrderActivity.class);
        addEntry("Order History", OrderHistoryActivity.class);
        addEntry("Payment Collection", PaymentListActivity.class);
        addEntry("Add Payment", PaymentActivity.class);
        addEntry("Complaints", ComplainListActivity.class);
        addEntry("Complaint Status", ComplainTablayout.class);
        // addEntry returns the very Intent the button starts, so these extras go with every tap;
        // the login id and e-mail are read once, when the menu is built.
        addEntry("Change Password", ResetPasswordActivity.class)
                .putExtra(Constants.LOGIN_ID, sp.getLoginID())
                .putExtra(Constants.LOGIN_EMAIL, sp.getLoginEMAIL());
        Button logout = new Button(this);
        logout.setText("Logout");
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The timer is stopped first so it cannot fire after the session is cleared.
                destroySharedPreference.stopDisconnectTimer();
                // Must come before starting LoginActivity, which goes straight back here while
                // sp.getLogin() is true.
                sp.clearLogin();
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                // Finishing keeps Back on the login screen from reopening this menu.
                finish();
            }
        });
        menu_layout.addView(logout);
        storeLocation();
    }

    private Intent addEntry(String title, Class<?> screen) {
        // Built once and captured by the listener, so each tap starts the same Intent.
        final Intent intent = new Intent(this, screen);
        Button button = new Button(this);
        button.setText(title);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(intent);
            }
        });
        menu_layout.addView(button);
        return intent;
    }

    private void storeLocation() {
        // Only fine location is checked, but both are requested, with request code 1; the method
        // returns and the store happens later from onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // GPS is preferred and the network provider is the fallback; with no fix from either,
        // nothing is written.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            return;
        }
        String address = "", city = "";
        try {
            // Asks for at most one address; an IOException when no geocoder service answers is
            // caught below and leaves address and city as "".
            List<Address> addresses = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                // String.valueOf turns a missing line or locality into the text "null".
                address = String.valueOf(addresses.get(0).getAddressLine(0));
                city = String.valueOf(addresses.get(0).getLocality());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Coordinates are stored even when geocoding failed, with empty address and city.
        sp.setLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), address, city);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults[0] is the fine-location answer, since it was requested first; a denial
        // stores nothing and does not ask again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            storeLocation();
        }
    }

    @Override
    public void onUserInteraction() {
        // Runs for each touch, key or trackball event the activity receives, so the idle countdown
        // restarts on any use.
        destroySharedPreference.resetDisconnectTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroySharedPreference.stopDisconnectTimer();
    }
}
