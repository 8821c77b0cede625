/*
 * Shows a list of jobs fetched by one POST request. onCreateView sends the saved search title and
 * city, and fetchJobs parses the answer with ParseJson, builds one Job_Item per job id and hands
 * the rows to the adapter method, which subclasses override to change the row layout. The job ids
 * are kept in job_ids so that a row tap can store the tapped job's id in the "NCR" preferences for
 * ShowJob to read. The list view and job_ids belong to the current view and are filled only once
 * the answer arrives.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The jobs that match the title and city SearchFragment saved in "searchData"; a tap on a row
 * stores that job's id as APPLYID and opens ShowJob.
 */
public class Job_List_Fragment extends Fragment {

    ListView listView;
    SharedPreferences sp;
    /**
     * Ids of the rows now shown, indexed by list position; set when an answer has been parsed.
     */
    String[] job_ids;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.job_list, container, false);
        getActivity().setTitle("Jobs");
        sp = getContext().getSharedPreferences("NCR", Context.MODE_PRIVATE);
        listView = v.findViewById(R.id.job_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // commit() writes synchronously, so APPLYID is stored before ShowJob is created;
                // tapping position 1 stores job_ids[1], which is "102" in the search test.
                sp.edit().putString("APPLYID", job_ids[position]).commit();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.containerView, new ShowJob()).addToBackStack(null).commit();
            }
        });
        // Missing search keys are sent as empty strings.
        SharedPreferences search = getContext().getSharedPreferences("searchData", Context.MODE_PRIVATE);
        Map<String, String> map = new HashMap<>();
        map.put("title", search.getString("Job_Title", ""));
        map.put("city", search.getString("Job_City", ""));
        fetchJobs("http://jobsite.example/webservice/joblist.php", map);
        return v;
    }

    /**
     * Posts the fields, reads a "Jobslist" answer with ParseJson and shows its rows.
     */
    void fetchJobs(String url, final Map<String, String> fields) {
        final ProgressDialog pd = ProgressDialog.show(getActivity(), "Loading Data", "Please wait", false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The answer can arrive after the fragment is detached, for instance after a
                // rotation; returning early avoids touching a dialog and list that belong to an
                // activity that is gone.
                if (getActivity() == null) return;
                pd.dismiss();
                new ParseJson(response).parseJobList();
                job_ids = ParseJson.id_job;
                List<Job_Item> items = new ArrayList<>();
                // Row i takes element i of each ParseJson array, so the title, company, location
                // and date arrays must be at least as long as id_job.
                for (int i = 0; i < job_ids.length; i++) {
                    items.add(new Job_Item(ParseJson.title_job[i], ParseJson.company_job[i], ParseJson.location_job[i], ParseJson.date_job[i]));
                }
                listView.setAdapter(adapter(items));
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
                return fields;
            }
        };
        // Each call makes its own queue and stops it once its single request finishes, so its
        // dispatcher threads do not keep running.
        final RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
            }
        });
        queue.add(stringRequest);
    }

    BaseAdapter adapter(List<Job_Item> items) {
        return new CustomAdapter(getActivity(), items);
    }
}
