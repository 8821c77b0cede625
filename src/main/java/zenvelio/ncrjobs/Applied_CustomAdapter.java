/*
 * Feeds a list view with one row per applied job, binding each Job_Item's name, company, city and
 * date into the appliedjob_item layout. The list given to the constructor is read by position for
 * the row count, item lookup and row binding.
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

public class Applied_CustomAdapter extends BaseAdapter{

    Context context;

    List<Job_Item> job_items;
    SharedPreferences sp;

    /**
     * Keeps a reference to the caller's list, not a copy, so later changes to that list show up
     * once the list view is told the data changed.
     */
    Applied_CustomAdapter(Context context, List<Job_Item> job_items) {
        this.context = context;
        this.job_items = job_items;
    }

    @Override
    public int getCount() {
        return job_items.size();
    }

    @Override
    public Object getItem(int position) {
        return job_items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Gives the index of the first element equal to the one at position, so if equal items
        // appear twice, both rows report the lower index.
        return job_items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates a new row only when the list view has no recycled row to offer. A reused row
        // still gets all four texts rebound below, so no old job data stays visible.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.appliedjob_item, null);
        }
        sp = context.getSharedPreferences("NCR", Context.MODE_PRIVATE);
        TextView name_job, company_job, city_job, date_job;
        Button apply_job;
        name_job = view.findViewById(R.id.applied_job_name);
        company_job = view.findViewById(R.id.applied_job_company);
        city_job = view.findViewById(R.id.applied_job_city);
        date_job = view.findViewById(R.id.applied_job_date);
        apply_job = view.findViewById(R.id.applied);

        final Job_Item rowItem = job_items.get(position);
        name_job.setText(rowItem.getJob_name());
        company_job.setText(rowItem.getJob_company());
        city_job.setText(rowItem.getJob_city());
        date_job.setText(rowItem.getJob_date());
        return view;
    }
}
