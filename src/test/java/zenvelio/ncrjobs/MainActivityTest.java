/*
 * Checks the first screen for a guest and for a logged-in member: which screen shows, the first
 * title and city suggestions, which buttons are visible and which drawer items a member gets.
 */
package zenvelio.ncrjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;

import org.junit.Test;

/**
 * The start screen; `mvn test -Dtest=MainActivityTest` also starts the app in its host.
 */
public class MainActivityTest extends AppTest {

    @Test
    public void startsOnSearchScreenWithGuestButtonsAndMemberItemsHidden() {
        launch();
        assertTrue(screen() instanceof SearchFragment);
        AutoCompleteTextView title = view(R.id.job_title);
        AutoCompleteTextView city = view(R.id.job_location);
        // The first suggestion of each search field is read at position 0.
        assertEquals("Android Developer", title.getAdapter().getItem(0));
        assertEquals("Delhi", city.getAdapter().getItem(0));
        assertEquals(View.VISIBLE, view(R.id.login_btn).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.register_btn).getVisibility());
        // The four public drawer items stay visible for guests.
        for (int item : new int[]{R.id.nav_search, R.id.nav_jobalert, R.id.nav_contact, R.id.nav_privacy}) {
            assertTrue(drawer().findItem(item).isVisible());
        }
        for (int item : MEMBER_ITEMS) {
            assertFalse(drawer().findItem(item).isVisible());
        }
    }

    @Test
    public void loggedInStartHidesGuestButtonsAndShowsMemberItems() {
        // LOGIN set to "true" is enough on its own for the start screen to treat the user as a
        // member.
        prefs("NCR").edit().putString("LOGIN", "true").commit();
        launch();
        assertEquals(View.GONE, view(R.id.login_btn).getVisibility());
        assertEquals(View.GONE, view(R.id.register_btn).getVisibility());
        for (int item : MEMBER_ITEMS) {
            assertTrue(drawer().findItem(item).isVisible());
        }
    }
}
