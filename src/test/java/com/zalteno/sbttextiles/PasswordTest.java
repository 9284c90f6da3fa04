/*
 * Drives the password flows through Robolectric screens and checks each result against user 1's
 * row in the portal's users table. The forgotten-password test goes from login to the e-mail form,
 * the OTP screen and its reset form, then signs in again. The change test goes from the home menu
 * to the reset screen. The last test cuts the portal before the reset is sent. Each step clicks a
 * view, waits on a condition, then asserts on the screen and on the stored data.
 */
package com.zalteno.sbttextiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalteno.sbttextiles.Activity.Forget_PasswordActivity;
import com.zalteno.sbttextiles.Activity.Home.MainActivity;
import com.zalteno.sbttextiles.Activity.LoginActivity;
import com.zalteno.sbttextiles.Activity.OTPActivity;
import com.zalteno.sbttextiles.Activity.ResetPasswordActivity;
import com.zalteno.sbttextiles.Tools.Constants;

import org.junit.Test;

public class PasswordTest extends AppTest {

    /**
     * Reads user 1's stored password as a string from the first row of the query, so assertions
     * check what the portal holds rather than what the screen shows.
     */
    private static String password() throws Exception {
        return String.valueOf(portal.query("SELECT password FROM users WHERE user_id = 1").get(0).get("password"));
    }

    @Test
    public void forgotPasswordByOtpSetsTheNewPassword() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.txt_forget_password).performClick();
        Forget_PasswordActivity forget = startNext(Forget_PasswordActivity.class);

        forget.findViewById(R.id.btn_forget).performClick();
        // An empty e-mail field is refused with a snackbar, and the wait ends as soon as any
        // snackbar text appears.
        waitFor("empty e-mail message", () -> snackbarText(forget) != null);
        assertEquals("Please enter email address", snackbarText(forget));

        type(forget, R.id.etxt_email, "agent@example.com");
        forget.findViewById(R.id.btn_forget).performClick();
        waitFor("OTP screen", () -> shadowOf(forget).peekNextStartedActivity() != null);
        Intent otpIntent = nextStarted();
        // The OTP screen gets the code in its start intent, and the code must equal the otp column
        // the portal stored for user 1.
        String otp = otpIntent.getStringExtra(Constants.OTP);
        assertEquals(String.valueOf(portal.query("SELECT otp FROM users WHERE user_id = 1").get(0).get("otp")), otp);

        OTPActivity otpScreen = start(OTPActivity.class, otpIntent);
        LinearLayout resetLayout = otpScreen.findViewById(R.id.reset_password_layout);
        // Types a code that always differs from the real one: a real "0000" gets "1111", and
        // anything else gets "0000", so the refusal path is hit.
        type(otpScreen, R.id.etxt_otp, otp.equals("0000") ? "1111" : "0000");
        otpScreen.findViewById(R.id.otp_submit).performClick();
        waitForToast("Enter Correct OTP");
        assertEquals(View.GONE, resetLayout.getVisibility());

        type(otpScreen, R.id.etxt_otp, otp);
        otpScreen.findViewById(R.id.otp_submit).performClick();
        waitFor("new-password form", () -> resetLayout.getVisibility() == View.VISIBLE);

        type(otpScreen, R.id.etxt_new_password, "fresh123");
        type(otpScreen, R.id.etxt_confirm_password, "fresh124");
        otpScreen.findViewById(R.id.reset_button).performClick();
        waitFor("passwords differ", () -> snackbarText(otpScreen) != null);
        assertEquals("Enter Same Password in Both fields ", snackbarText(otpScreen));
        // A mismatched pair leaves the seeded password "agent123" unchanged in the portal.
        assertEquals("agent123", password());

        type(otpScreen, R.id.etxt_confirm_password, "fresh123");
        otpScreen.findViewById(R.id.reset_button).performClick();
        waitFor("back to the sign-in form", () -> shadowOf(otpScreen).peekNextStartedActivity() != null);
        // A matching pair goes back to the login screen, and the portal then holds the new
        // password.
        assertEquals(LoginActivity.class.getName(), shadowOf(otpScreen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("fresh123", password());

        // Signs in again to show that the old password is now refused and the new one opens the
        // next screen.
        LoginActivity again = start(LoginActivity.class, new Intent());
        type(again, R.id.etxt_username, "agent@example.com");
        type(again, R.id.etxt_password, "agent123");
        again.findViewById(R.id.btn_login).performClick();
        waitForToast("Invalid email or password");
        type(again, R.id.etxt_password, "fresh123");
        again.findViewById(R.id.btn_login).performClick();
        waitFor("new password signs in", () -> shadowOf(again).peekNextStartedActivity() != null);
    }

    @Test
    public void changePasswordFromTheHomeScreen() throws Exception {
        signIn();
        MainActivity home = start(MainActivity.class, new Intent());
        LinearLayout menu = home.findViewById(R.id.menu_layout);
        // Change Password is the second-to-last menu entry, just above Logout, which is the last.
        Button change = (Button) menu.getChildAt(menu.getChildCount() - 2);
        assertEquals("Change Password", change.getText().toString());
        change.performClick();
        Intent intent = nextStarted();
        // The reset screen gets the user's id and e-mail through the intent extras.
        assertEquals("1", intent.getStringExtra(Constants.LOGIN_ID));
        assertEquals("agent@example.com", intent.getStringExtra(Constants.LOGIN_EMAIL));

        ResetPasswordActivity reset = start(ResetPasswordActivity.class, intent);
        type(reset, R.id.etxt_new_password, "other123");
        type(reset, R.id.etxt_confirm_password, "other12");
        reset.findViewById(R.id.reset_button).performClick();
        waitFor("passwords differ", () -> snackbarText(reset) != null);
        assertEquals("WRONG pass", snackbarText(reset));
        // A mismatch must not leave the reset screen.
        assertNull(shadowOf(reset).peekNextStartedActivity());

        type(reset, R.id.etxt_confirm_password, "other123");
        reset.findViewById(R.id.reset_button).performClick();
        waitFor("home screen", () -> shadowOf(reset).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        assertEquals("other123", password());
    }

    @Test
    public void aResetThePortalCannotTakeSaysSoAndStaysOnTheForm() throws Exception {
        // Starts the OTP screen directly, with the extras the forgot flow passes and the code
        // "1234".
        OTPActivity otpScreen = start(OTPActivity.class, new Intent().putExtra(Constants.LOGIN_ID, "1")
                .putExtra(Constants.LOGIN_EMAIL, "agent@example.com").putExtra(Constants.OTP, "1234"));
        type(otpScreen, R.id.etxt_otp, "1234");
        otpScreen.findViewById(R.id.otp_submit).performClick();
        waitFor("new-password form", () -> otpScreen.findViewById(R.id.reset_password_layout).getVisibility() == View.VISIBLE);
        type(otpScreen, R.id.etxt_new_password, "fresh123");
        type(otpScreen, R.id.etxt_confirm_password, "fresh123");
        // The portal goes down only after both fields are filled, so only the reset request fails.
        portalDown();
        otpScreen.findViewById(R.id.reset_button).performClick();
        waitForToast("CHECK YOUR CONNECTION");
        // Gives any delayed screen change time to be started before checking that none was.
        Thread.sleep(3500);
        assertNull(shadowOf(otpScreen).peekNextStartedActivity());
    }
}
