/*
 * Drives the account screens end to end against WebServiceStub. It covers registration answers for
 * a known and a new email, a login that stores the member's data and switches the drawer, and a
 * password change that logs the member out and makes the old password fail. It also covers logout
 * emptying the preferences and the form checks that stop a request before it is sent.
 */
package zenvelio.ncrjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Register, log in, change password, log out.
 */
public class AccountTest extends AppTest {

    @Test
    public void registerButtonOpensRegisterTabWhoseFormPosts() throws Exception {
        launch();
        click(R.id.register_btn);
        assertEquals(1, ((ViewPager) view(R.id.viewpager)).getCurrentItem());
        type(R.id.register_name, "Ravi");
        type(R.id.regiter_mail, "asha@mail.example");
        type(R.id.regiter_pass, "ravi1");
        type(R.id.regiter_con_pass, "ravi1");
        // WebServiceStub already knows this email, so the first attempt is refused and the button
        // stays usable for another try.
        assertEquals("This Email Id is already registered", clickForToast(R.id.regiter_btn));
        assertTrue(view(R.id.regiter_btn).isEnabled());
        type(R.id.regiter_mail, "ravi@mail.example");
        assertEquals("Check Your Email Id for Confirmation Link", clickForToast(R.id.regiter_btn));
        // After a successful registration the button is disabled, so the form cannot be sent
        // twice.
        assertFalse(view(R.id.regiter_btn).isEnabled());
    }

    @Test
    public void logInShowsSearchScreenForTheMember() throws Exception {
        launch();
        click(R.id.login_btn);
        assertEquals(0, ((ViewPager) view(R.id.viewpager)).getCurrentItem());
        logIn("Mira", "mira@mail.example", "mira1");
        // LOGIN is stored as the string "true"; MOBILE is the number that logIn types in.
        assertEquals("true", prefs("NCR").getString("LOGIN", ""));
        assertEquals("mira@mail.example", prefs("NCR").getString("EMAIL", ""));
        assertEquals("9123456780", prefs("NCR").getString("MOBILE", ""));
        assertFalse(prefs("NCR").getString("ID", "").isEmpty());
        assertEquals(View.GONE, view(R.id.login_btn).getVisibility());
        assertTrue(drawer().findItem(R.id.changepass).isVisible());
    }

    @Test
    public void changePasswordLogsOutThenLogInAgain() throws Exception {
        launch();
        click(R.id.login_btn);
        logIn("Omar", "omar@mail.example", "first1");
        navigate(R.id.changepass);
        type(R.id.editTextOld, "first1");
        type(R.id.editTextNEW, "second2");
        type(R.id.editTextRepeat, "second2");
        // A successful change ends the session: the login tab is shown, LOGIN is removed and the
        // member items are hidden.
        assertEquals("Password Changed Successfully", clickForToast(R.id.buttonReset));
        assertTrue(screen() instanceof TabFragment);
        assertEquals(0, ((ViewPager) view(R.id.viewpager)).getCurrentItem());
        assertFalse(prefs("NCR").contains("LOGIN"));
        assertFalse(drawer().findItem(R.id.changepass).isVisible());

        // Logging in with the new password shows the change reached the server; the old password
        // must now be refused while the session stays.
        logIn("Omar", "omar@mail.example", "second2");
        navigate(R.id.changepass);
        type(R.id.editTextOld, "first1");
        type(R.id.editTextNEW, "third3");
        type(R.id.editTextRepeat, "third3");
        assertEquals("Old Password does not matched", clickForToast(R.id.buttonReset));
        assertEquals("true", prefs("NCR").getString("LOGIN", ""));
    }

    @Test
    public void logOutClearsLoginAndShowsGuestSearch() {
        // Starts already logged in by writing the preferences directly, with no login request.
        prefs("NCR").edit().putString("LOGIN", "true").putString("ID", "1").commit();
        launch();
        navigate(R.id.logout_user);
        assertTrue(prefs("NCR").getAll().isEmpty());
        assertTrue(screen() instanceof SearchFragment);
        assertEquals(View.VISIBLE, view(R.id.login_btn).getVisibility());
        for (int item : MEMBER_ITEMS) {
            assertFalse(drawer().findItem(item).isVisible());
        }
    }

    @Test
    public void formChecksShowTheirErrorAndSendNothing() {
        prefs("NCR").edit().putString("LOGIN", "true").putString("ID", "1").commit();
        launch();
        navigate(R.id.changepass);
        click(R.id.buttonReset);
        assertEquals("Enter current password", error(R.id.editTextOld));
        type(R.id.editTextOld, "a");
        type(R.id.editTextNEW, "b");
        type(R.id.editTextRepeat, "c");
        click(R.id.buttonReset);
        assertEquals("Password Mismatch", ShadowToast.getTextOfLatestToast());

        // Logging out brings back the guest search screen, whose register button opens the tab
        // fragment for the next checks.
        navigate(R.id.logout_user);
        click(R.id.register_btn);
        click(R.id.regiter_btn);
        assertEquals("Please enter username", error(R.id.register_name));
        type(R.id.register_name, "Ravi");
        type(R.id.regiter_mail, "r@mail.example");
        type(R.id.regiter_pass, "x");
        type(R.id.regiter_con_pass, "y");
        click(R.id.regiter_btn);
        assertEquals("Password and confirm password did not match", ShadowToast.getTextOfLatestToast());

        // The login page sits beside the register page in the pager, so its fields and button
        // exist while the register tab is shown.
        click(R.id.create_btn);
        assertEquals("Enter Mobile Number", error(R.id.regiter_mobile));
        type(R.id.regiter_mobile, "5123456789");
        click(R.id.create_btn);
        // 5123456789 fails the number check and 9123456789 passes it, so the next click moves on
        // to the password match.
        assertEquals("Enter valid number", error(R.id.regiter_mobile));
        type(R.id.regiter_mobile, "9123456789");
        type(R.id.regiter_pass1, "x");
        type(R.id.regiter_con_pass1, "y");
        click(R.id.create_btn);
        assertEquals("Password Mismatch", ShadowToast.getTextOfLatestToast());
        // No dialog has been shown, which the test takes as the sign that none of these clicks
        // started a request.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
