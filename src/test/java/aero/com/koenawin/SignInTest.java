/*
 * Checks the sign-in path: the phone button on SignIn opens PhoneAuthActivity, and that screen's
 * get-SMS button logs the verification result under the tag "Verification :". With the stubbed
 * PhoneAuthProvider, only a number in international form succeeds.
 */
package aero.com.koenawin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import aero.com.koenawin.Authentication.PhoneAuthActivity;
import aero.com.koenawin.Authentication.SignIn;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInOpensPhoneAuthentication() {
        SignIn signIn = Robolectric.buildActivity(SignIn.class).setup().get();
        signIn.findViewById(R.id.phone_signin_but).performClick();
        Intent next = shadowOf(signIn).getNextStartedActivity();
        assertEquals(PhoneAuthActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void getSmsLogsSuccessOnlyForAnInternationalNumber() {
        assertEquals("Success", verify("+959421234567"));
        assertEquals("Failed", verify("09421234567"));
        assertEquals("Failed", verify(""));
    }

    /**
     * Each call builds a fresh activity and clears the log before the click, so entry 0 is the
     * result of this click; a click that logs nothing makes get(0) throw.
     */
    private static String verify(String number) {
        PhoneAuthActivity auth = Robolectric.buildActivity(PhoneAuthActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.phoen_number_ed)).setText(number);
        ShadowLog.clear();
        auth.findViewById(R.id.getSms_but).performClick();
        return ShadowLog.getLogsForTag("Verification :").get(0).msg;
    }
}
