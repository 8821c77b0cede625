/*
 * Base class for the app tests. Each test starts WebServiceStub, launches MainActivity under
 * Robolectric, and uses the helpers to type, click, open drawer items and find views in the
 * current activity. The main looper runs only when idled, so each action that posts work is
 * followed by idle(), and network answers are awaited with waitFor polling a condition.
 * Preferences are read through the application context, which gives the same files the app writes.
 */
package zenvelio.ncrjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import webservice.WebServiceStub;

/**
 * Runs the app as its launcher starts it, against the web-service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Drawer items the tests expect to be visible only while a member is logged in.
     */
    static final int[] MEMBER_ITEMS = {R.id.profile, R.id.jobexperience, R.id.resume, R.id.nav_appliedjobs, R.id.changepass, R.id.logout_user};

    /**
     * Kept so that rotate() can recreate the same activity; activity is replaced by the new
     * instance each time.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startWebService() throws Exception {
        WebServiceStub.start();
    }

    void launch() {
        // setup() takes the activity through create, start, resume and visible, so the first
        // screen exists when idle() runs its posted work.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** Turns the device: the activity and its screens are made anew, as Android does. */
    void rotate() {
        activity = controller.recreate().get();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    void idle() {
        // Runs the tasks due within the next 100 ms on the paused main looper, such as fragment
        // transactions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles the main looper, where Volley answers, until done or about ten seconds have passed. */
    void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of a 20 ms sleep plus an idle give the roughly ten seconds; the final assert
        // fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Clicks, then waits for the toast that follows and returns its text. */
    String clickForToast(int id) throws InterruptedException {
        // Counting toasts before the click means an older toast with the same text is not taken
        // for the answer.
        final int before = ShadowToast.shownToastCount();
        click(id);
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the job list on screen has its rows. */
    ListView jobList() throws InterruptedException {
        final ListView list = view(R.id.job_list);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Fills the login tab and waits until it shows the search screen. */
    void logIn(String name, String email, String password) throws Exception {
        type(R.id.register_name1, name);
        type(R.id.regiter_mail1, email);
        type(R.id.regiter_mobile, "9123456780");
        type(R.id.regiter_pass1, password);
        type(R.id.regiter_con_pass1, password);
        assertEquals("Login successful", clickForToast(R.id.create_btn));
        assertTrue(screen() instanceof SearchFragment);
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    CharSequence error(int id) {
        return ((TextView) view(id)).getError();
    }

    void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    Menu drawer() {
        return ((NavigationView) view(R.id.nav_view)).getMenu();
    }

    void navigate(int item) {
        // Fires the drawer item as if it were tapped, which calls
        // MainActivity.onNavigationItemSelected.
        drawer().performIdentifierAction(item, 0);
        idle();
    }

    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }
}
