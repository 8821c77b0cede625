/*
 * Checks the contact, job alert and privacy screens. A logged-in member's contact form is
 * prefilled and its message reaches WebServiceStub, and the job alert fields suggest values and
 * accept a full form. The privacy page loads its string resource, and empty or bad fields show an
 * error without starting a request.
 */
package zenvelio.ncrjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.AutoCompleteTextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import webservice.WebServiceStub;

/**
 * Contact us, job alert, privacy policy.
 */
public class InfoScreensTest extends AppTest {

    @Test
    public void contactSendsTheMemberMessage() throws Exception {
        // NAME and EMAIL in the "NCR" preferences are what the contact form fills in for a
        // logged-in member.
        prefs("NCR").edit().putString("LOGIN", "true").putString("NAME", "Asha Verma").putString("EMAIL", "asha@mail.example").commit();
        launch();
        navigate(R.id.nav_contact);
        assertEquals("Asha Verma", text(R.id.c_name));
        assertEquals("asha@mail.example", text(R.id.c_mail));
        type(R.id.c_phone, "9876543210");
        type(R.id.c_message, "Is job 101 still open?");
        assertEquals("Thank you for contacting us, Asha Verma", clickForToast(R.id.send_btn));
        // WebServiceStub keeps each posted contact form in messages; the last entry is the one
        // this click sent.
        Map<String, String> kept = WebServiceStub.messages.get(WebServiceStub.messages.size() - 1);
        assertEquals("Is job 101 still open?", kept.get("comment"));
        assertEquals("9876543210", kept.get("phone"));
    }

    @Test
    public void jobAlertOffersSuggestionsAndTakesACompleteForm() throws Exception {
        launch();
        navigate(R.id.nav_jobalert);
        // The suggestion lists are checked by position: index 3 of the title list and index 1 of
        // the city list.
        assertEquals("Accountant", ((AutoCompleteTextView) view(R.id.job_position)).getAdapter().getItem(3));
        assertEquals("Noida", ((AutoCompleteTextView) view(R.id.job_city)).getAdapter().getItem(1));
        type(R.id.job_position, "Accountant");
        type(R.id.job_city, "Noida");
        type(R.id.job_email, "asha@mail.example");
        assertEquals("Ok", clickForToast(R.id.alert_btn));
    }

    @Test
    public void privacyPolicyShowsItsText() {
        launch();
        navigate(R.id.nav_privacy);
        assertEquals(activity.getString(R.string.hello1), shadowOf((WebView) view(R.id.privacy_page)).getLastLoadData().data);
    }

    @Test
    public void formChecksShowTheirErrorAndSendNothing() {
        launch();
        navigate(R.id.nav_contact);
        // The checks run in field order (name, phone, message), so each click shows only the first
        // failing field's error.
        click(R.id.send_btn);
        assertEquals("Enter your name", error(R.id.c_name));
        type(R.id.c_name, "Ravi");
        type(R.id.c_mail, "ravi@mail.example");
        // A five-digit phone is rejected; the ten-digit one below passes.
        type(R.id.c_phone, "98765");
        click(R.id.send_btn);
        assertEquals("Enter valid number", error(R.id.c_phone));
        type(R.id.c_phone, "9876543210");
        click(R.id.send_btn);
        assertEquals("Enter message here", error(R.id.c_message));
        // No dialog has been shown, so no request was started.
        assertNull(ShadowDialog.getLatestDialog());

        navigate(R.id.nav_jobalert);
        click(R.id.alert_btn);
        assertEquals("Enter a job position", error(R.id.job_position));
        type(R.id.job_position, "Accountant");
        click(R.id.alert_btn);
        assertEquals("Enter a city name", error(R.id.job_city));
        type(R.id.job_city, "Noida");
        click(R.id.alert_btn);
        assertEquals("Enter a email address", error(R.id.job_email));
    }
}
