/*
 * Runs a logged-in member through search, job details and applying. It also checks that answers
 * arriving after the screen was rotated neither crash the app nor lose an application that was
 * sent.
 */
package zenvelio.ncrjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/**
 * Search, open a job, apply for it.
 */
public class JobSearchTest extends AppTest {

    @Test
    public void searchOpenAndApplyForAJob() throws Exception {
        prefs("NCR").edit().putString("LOGIN", "true").putString("ID", "1").commit();
        launch();
        type(R.id.job_title, "Developer");
        type(R.id.job_location, "Noida");
        click(R.id.search_job);
        ListView list = jobList();
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("Android Developer", ((Job_Item) rows.getItem(0)).getJob_name());
        assertEquals("Codehouse", ((TextView) rows.getView(1, null, list).findViewById(R.id.job_company)).getText().toString());

        // Tapping position 1 stores that row's id, 102, and opens ShowJob, which loads the details
        // for it.
        list.performItemClick(null, 1, 1);
        idle();
        assertEquals("102", prefs("NCR").getString("APPLYID", ""));
        waitFor(() -> screen() instanceof ShowJob && !text(R.id.jobtitle).isEmpty());
        assertEquals("Java Developer", text(R.id.jobtitle));
        assertEquals("Codehouse", text(R.id.cmpanyname));
        assertEquals("Noida", text(R.id.cmpnylocation));
        assertTrue(shadowOf((WebView) view(R.id.webdesc)).getLastLoadData().data.contains("Server code in Java."));

        assertEquals("You have applied for this job", clickForToast(R.id.applyjob));
        // The second apply for the same job is refused by the server.
        assertEquals("You have already applied for this job", clickForToast(R.id.applyjob));
    }

    @Test
    public void answersThatComeAfterTheScreenIsTurnedDoNotCrash() throws Exception {
        prefs("NCR").edit().putString("LOGIN", "true").putString("ID", "1").commit();
        launch();
        type(R.id.job_title, "Developer");
        click(R.id.search_job);
        ListView list = jobList();
        String port = System.getProperty("webservice.stub.port");
        // Binds a free port and closes it at once, so nothing listens there while the property
        // points to it, and the job request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("webservice.stub.port", String.valueOf(closed.getLocalPort()));
        }
        try {
            list.performItemClick(null, 0, 0);
            // Runs the ShowJob transaction now, so its request is in flight when the activity is
            // rotated.
            activity.getSupportFragmentManager().executePendingTransactions();
            rotate();
            waitFor(() -> "Network problem please try again".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally so that later requests reach WebServiceStub again.
            System.setProperty("webservice.stub.port", port);
        }
        rotate();
        waitFor(() -> screen() instanceof ShowJob && !text(R.id.jobtitle).isEmpty());
        // Clicks apply and rotates at once, so the apply answer lands after the recreation; the
        // final refusal shows the application still reached the server.
        view(R.id.applyjob).performClick();
        rotate();
        waitFor(() -> screen() instanceof ShowJob && !text(R.id.jobtitle).isEmpty());
        assertEquals("You have already applied for this job", clickForToast(R.id.applyjob));
    }
}
