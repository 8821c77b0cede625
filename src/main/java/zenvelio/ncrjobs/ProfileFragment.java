/*
 * Loads the candidate's profile in one POST request that sends the stored candidate id.
 * ParseProfile parses the answer into its static arrays, and setData then joins a fixed list of
 * labels with the first entry of each array into one text block. A progress dialog covers the
 * screen until the answer or an error arrives; on error a toast is shown and the text stays empty.
 * Each onCreateView makes a new request.
 */
package zenvelio.ncrjobs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in candidate's profile, job experience and resume: every field ParseProfile reads,
 * one labelled line each.
 */
public class ProfileFragment extends Fragment {

    TextView profile;
    SharedPreferences sp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.profile_fragment, container, false);
        getActivity().setTitle("Profile");
        sp = getContext().getSharedPreferences("NCR", Context.MODE_PRIVATE);
        profile = v.findViewById(R.id.profile_text);
        final ProgressDialog pd = ProgressDialog.show(getActivity(), "Loading Data", "Please wait", false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://jobportal.example/webservice/candidateprofile.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Skips everything when the fragment is no longer attached, as happens
                        // when the answer comes after the activity is gone.
                        if (getActivity() == null) return;
                        pd.dismiss();
                        new ParseProfile(response).parse();
                        setData();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                pd.dismiss();
                Toast.makeText(getActivity(), "Network problem please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The map is built when Volley asks for the request body, so it carries the ID
                // stored at that moment, or an empty string when none is stored.
                Map<String, String> map = new HashMap<>();
                map.put("cadidateid", sp.getString("ID", ""));
                return map;
            }
        };
        // A queue of its own for this single request, stopped by the finished listener once the
        // request ends.
        final RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
            }
        });
        queue.add(stringRequest);
        return v;
    }

    /**
     * Builds one line per field in the form "Label: value"; for example, if ParseProfile.city[0]
     * is "Noida", that line reads "City: Noida".
     */
    private void setData() {
        String[] labels = {"Candidate ID", "Name", "Email", "Mobile", "Profile image",
                "Post-graduation", "PG specialization", "PG university", "PG percentage",
                "Graduation", "Graduation specialization", "Graduation university", "Graduation percentage",
                "12th", "12th specialization", "12th board", "12th percentage",
                "10th", "10th specialization", "10th board", "10th percentage",
                "Address", "State", "City", "Experience", "Key skills",
                "Previous company", "Previous company experience", "Current company",
                "Job category", "Specialization", "Resume title", "Resume file"};
        // Must keep the same length and order as labels, because values[i] is printed after
        // labels[i]; both hold 33 entries.
        String[][] values = {ParseProfile.id, ParseProfile.name, ParseProfile.email, ParseProfile.mobile, ParseProfile.image,
                ParseProfile.postQuali, ParseProfile.postSpec, ParseProfile.postuni, ParseProfile.postpercentage,
                ParseProfile.underqual, ParseProfile.underspec, ParseProfile.underuniv, ParseProfile.underpercentage,
                ParseProfile.tweledu, ParseProfile.twelspec, ParseProfile.twelboard, ParseProfile.twelpercentage,
                ParseProfile.tenthedu, ParseProfile.tenspec, ParseProfile.tenboard, ParseProfile.tenpercentage,
                ParseProfile.address, ParseProfile.state, ParseProfile.city, ParseProfile.experience, ParseProfile.keyskill,
                ParseProfile.previousCompanyName, ParseProfile.previousCompanyExperience, ParseProfile.currentCompanyName,
                ParseProfile.category, ParseProfile.specialization, ParseProfile.resumetitle, ParseProfile.resumefile};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < labels.length; i++) {
            // Only element 0 of each array is shown, so each array must hold at least one entry; a
            // null element prints as "null".
            text.append(labels[i]).append(": ").append(values[i][0]).append('\n');
        }
        profile.setText(text);
    }
}
