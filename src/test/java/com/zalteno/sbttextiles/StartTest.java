/*
 * Covers sign-in, logout and idle sign-out, checking the shared preferences and the master lists
 * that signing in leaves behind. After a sign-in, a new login screen goes straight to home, while
 * a refused sign-in stores nothing. The idle timer on the home screen is driven by moving the main
 * looper's clock forward.
 */
package com.zalteno.sbttextiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalteno.sbttextiles.Activity.Home.MainActivity;
import com.zalteno.sbttextiles.Activity.LoginActivity;
import com.zalteno.sbttextiles.Model.CityBean;
import com.zalteno.sbttextiles.Tools.Constants;
import com.zalteno.sbttextiles.Tools.DataHandler;
import com.zalteno.sbttextiles.Tools.EncodeDecodeAES;
import com.zalteno.sbttextiles.Tools.SharedPreference;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    @Test
    public void signInStoresTheUserAndMasterListsThenAShortcutOnNextLaunch() throws Exception {
        signIn();
        SharedPreference sp = new SharedPreference(RuntimeEnvironment.getApplication());
        // The login flag, the user id and the getLoginRESION value are all stored after sign-in.
        assertTrue(sp.getLogin());
        assertEquals("1", sp.getLoginID());
        assertEquals("1", sp.getLoginRESION());
        // The stored password must differ from the AES encryption of "agent123" under
        // EncodeDecodeAES.seedWith16Chars.
        assertNotEquals("the password is not kept reversibly", EncodeDecodeAES.encrypt(EncodeDecodeAES.seedWith16Chars, "agent123"),
                RuntimeEnvironment.getApplication().getSharedPreferences(Constants.INITAILIZE_LOGIN_PREF, 0).getString(Constants.LOGIN_PASSWORD, ""));
        // The city list and the user-group list are each stored with more than one entry.
        ArrayList<CityBean> cities = new DataHandler(RuntimeEnvironment.getApplication()).getCity();
        assertTrue("seeded cities stored", cities.size() > 1);
        assertTrue(new DataHandler(RuntimeEnvironment.getApplication()).getUserGroup().size() > 1);

        LoginActivity again = start(LoginActivity.class, new Intent());
        // With a login stored, the login screen finishes at once and starts home.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheRefusal() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.etxt_username, "agent@example.com");
        type(login, R.id.etxt_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        // The refusal starts no screen and leaves no login stored.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(new SharedPreference(login).getLogin());
    }

    @Test
    public void homeShowsItsEntriesAndLogoutReturnsToTheForm() {
        signIn();
        MainActivity home = start(MainActivity.class, new Intent());
        assertTrue(((AppCompatActivity) home).getSupportActionBar().isShowing());
        LinearLayout menu = home.findViewById(R.id.menu_layout);
        // Logout is the last menu entry.
        Button logout = (Button) menu.getChildAt(menu.getChildCount() - 1);
        assertEquals("Logout", logout.getText().toString());
        logout.performClick();
        assertFalse(new SharedPreference(home).getLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twentyIdleMinutesSignTheUserOut() {
        signIn();
        MainActivity home = start(MainActivity.class, new Intent());
        // Nineteen idle minutes are still within the limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19));
        assertTrue(new SharedPreference(home).getLogin());
        // Touching the screen restarts the timer, so after 19 more minutes, 38 in all, the user is
        // still signed in.
        home.onUserInteraction();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19));
        assertTrue(new SharedPreference(home).getLogin());
        // Two more minutes make 21 since the last interaction, past the 20-minute limit, so the
        // login flag is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertFalse(new SharedPreference(home).getLogin());
    }
}
