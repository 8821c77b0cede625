/*
 * Backs the job list view: each Job_Item in the list given to the constructor becomes one job_item
 * row showing its name, company, city and date. Row count, item lookup and binding all index into
 * that same list by position.
 */
package zenvelio.ncrjobs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class CustomAdapter extends BaseAdapter {

    Context context;

    List<Job_Item> job_items;

    SharedPreferences sp;



    /**
     * Stores the caller's list reference, so later edits to it appear after the list view is told
     * the data changed.
     */
    CustomAdapter(Context context, List<Job_Item> job_items) {
        this.context = context;
        this.job_items = job_items;
    }

    @Override
    public int getCount() {
        return job_items.size();
    }

    @Override
    public Object getItem(int i) {
        return job_items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the first index whose element equals the one at i, so duplicated equal items
        // share the lower index as their id.
        return job_items.indexOf(getItem(i));
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Inflates only when no recycled row is handed in. Reused rows get all four texts set
        // again below, so no previous job's values remain.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.job_item, null);
        }
        sp = context.getSharedPreferences("NCR", Context.MODE_PRIVATE);
        TextView name_job, company_job, city_job, date_job;
        Button apply_job;
        name_job = view.findViewById(R.id.job_name);
        company_job = view.findViewById(R.id.job_company);
        city_job = view.findViewById(R.id.job_city);
       date_job = view.findViewById(R.id.job_date);
       apply_job = view.findViewById(R.id.applybtn);

        final Job_Item rowItem = job_items.get(i);
        name_job.setText(rowItem.getJob_name());
        company_job.setText(rowItem.getJob_company());
        city_job.setText(rowItem.getJob_city());
        date_job.setText(rowItem.getJob_date());
        return view;
    }
}
