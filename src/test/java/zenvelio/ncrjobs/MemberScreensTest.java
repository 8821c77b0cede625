/*
 * Drives the app as a logged-in member through two screens. One test applies for two jobs from the
 * search results and then checks that the applied-jobs list holds both, in order. The other test
 * opens the profile screen and checks that it shows lines of the candidate's details.
 */
package zenvelio.ncrjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/**
 * The jobs a member applied for, and the member's profile.
 */
public class MemberScreensTest extends AppTest {

    /**
     * Clicks the given row of the job list and waits until the job title is filled in. It then
     * taps apply and requires this exact toast, so any other reply, such as the one for a job
     * already applied for, fails the test.
     */
    void applyFromRow(int row) throws Exception {
        jobList().performItemClick(null, row, row);
        idle();
        waitFor(() -> !text(R.id.jobtitle).isEmpty());
        assertEquals("You have applied for this job", clickForToast(R.id.applyjob));
    }

    @Test
    public void appliedJobsListsBothApplications() throws Exception {
        launch();
        click(R.id.login_btn);
        logIn("Lena", "lena@mail.example", "lena1");
        click(R.id.search_job);
        applyFromRow(0);
        // Pops the back stack to return to the search results, so jobList() finds the list again
        // before row 3 is clicked.
        activity.getSupportFragmentManager().popBackStackImmediate();
        applyFromRow(3);

        navigate(R.id.nav_appliedjobs);
        ListView list = jobList();
        // Two rows are expected, one for row 0 and one for row 3 of the search, in that order. The
        // second row is read through the adapter's own view, so the applied_job_name binding is
        // checked as well as the data.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Android Developer", ((Job_Item) list.getAdapter().getItem(0)).getJob_name());
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.applied_job_name);
        assertEquals("Accountant", name.getText().toString());
    }

    @Test
    public void profileShowsTheSeededCandidate() throws Exception {
        launch();
        click(R.id.login_btn);
        logIn("Asha Verma", "asha@mail.example", "asha123");
        navigate(R.id.jobexperience);
        final TextView profile = view(R.id.profile_text);
        waitFor(() -> profile.getText().length() > 0);
        String text = profile.getText().toString();
        // Each expected line ends in a newline, so contains() checks both the label and that the
        // value fills the rest of that line.
        assertTrue(text.contains("Email: asha@mail.example\n"));
        assertTrue(text.contains("Key skills: Java, Android\n"));
        assertTrue(text.contains("12th board: CBSE\n"));
        assertTrue(text.contains("Resume file: asha.pdf\n"));
    }
}
