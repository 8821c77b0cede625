/*
 * Job alert form. The position and city fields suggest entries from string-array resources as the
 * user types, and an email field completes the form. Pressing the button checks the three text
 * fields in order, and once all are filled it shows a short confirmation toast.
 */
package zenvelio.ncrjobs;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

public class JobAlert extends Fragment {

    AppCompatAutoCompleteTextView position_job, city_job;
    TextInputEditText email_job;
    CheckBox mail_checked;
    Button apply_btn;
    String user_job, user_mail, user_city;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_job_alert, container, false);
        getActivity().setTitle("Job Alert");

        position_job = view.findViewById(R.id.job_position);
        city_job = view.findViewById(R.id.job_city);
        email_job = view.findViewById(R.id.job_email);
        mail_checked = view.findViewById(R.id.email_notification);
        apply_btn = view.findViewById(R.id.alert_btn);
        // Suggestion lists come from the job_title_list and job_city array resources.
        String[] job_list_item = getResources().getStringArray(R.array.job_title_list);
        String[] job_list_city = getResources().getStringArray(R.array.job_city);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, job_list_item);
        ArrayAdapter<String> city = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, job_list_city);


        // A threshold of 1 makes suggestions appear after the first typed character. Values not in
        // the lists are still accepted.
        position_job.setThreshold(1);
        city_job.setThreshold(1);
        position_job.setAdapter(adapter);
        city_job.setAdapter(city);
          apply_btn.setOnClickListener(new View.OnClickListener()
          {
            @Override
             public void onClick (View view){
                  user_job = position_job.getText().toString();
                  user_mail = email_job.getText().toString();
                  user_city = city_job.getText().toString();
                  // Checks run position, then city, then email. The first empty field gets the
                  // error and the rest are not checked. Text is taken as typed, so whitespace
                  // alone counts as filled.
                  if (user_job.isEmpty()) {
                      position_job.setError("Enter a job position");

                  } else if (user_city.isEmpty()) {
                      city_job.setError("Enter a city name");

                  } else if (user_mail.isEmpty()) {
                      email_job.setError("Enter a email address");

                  } else {

                      // Reached only when all three fields are non-empty.
                      Toast.makeText(getActivity(), "Ok", Toast.LENGTH_SHORT).show();


                  }
             }
          });
        return view;
    }
}
