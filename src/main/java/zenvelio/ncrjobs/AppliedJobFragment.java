/*
 * Reuses the job-list screen for the logged-in candidate's applications: it posts the stored
 * candidate id to the applied-jobs service through the parent's fetchJobs and fills the list with
 * Applied_CustomAdapter rows instead of the parent's CustomAdapter.
 */
package zenvelio.ncrjobs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The jobs that the logged-in candidate applied for.
 */
public class AppliedJobFragment extends Job_List_Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Replaces the parent's onCreateView without calling it, so no row-click listener is set
        // and tapping a row here opens nothing.
        View v = inflater.inflate(R.layout.job_list, container, false);
        getActivity().setTitle("Applied Jobs");
        sp = getContext().getSharedPreferences("NCR", Context.MODE_PRIVATE);
        listView = v.findViewById(R.id.job_list);
        Map<String, String> map = new HashMap<>();
        map.put("cadidateid", sp.getString("ID", ""));
        fetchJobs("http://jobsite.example/webservice/appliedjobs.php", map);
        return v;
    }

    @Override
    BaseAdapter adapter(List<Job_Item> items) {
        return new Applied_CustomAdapter(getActivity(), items);
    }
}
