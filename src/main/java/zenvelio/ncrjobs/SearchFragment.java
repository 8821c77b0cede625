/*
 * Home search screen. Visitors enter a job title and city with autocomplete and then open the job
 * list; when the stored login flag is set, the screen hides the login and register buttons and
 * shows member menu entries. onCreateView inflates the layout and opens the "NCR" preferences.
 * onActivityCreated then finds views through the activity, applies the login state and attaches
 * listeners. Search writes the title and city to a separate "searchData" preferences file and
 * replaces the container with the job list. Login and register both open the same tab fragment and
 * differ only in the "Register" argument.
 */
package zenvelio.ncrjobs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

public class SearchFragment extends Fragment {

    AutoCompleteTextView job_by_title, job_by_city;
    Button lgn, rgst, srch;
    String title_job, city_job;
    /**
     * Preferences file "NCR", opened in onCreateView and read in onActivityCreated, which runs
     * after it.
     */
    SharedPreferences sp;
    /**
     * Name of the preferences file the search terms are written to; it is separate from the "NCR"
     * file that holds the login flag.
     */
    String PREF = "searchData";
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    NavigationView navigationView;
    Menu menuItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_fragment, container, false);

        getActivity().setTitle("NCRJobs");
        sp = getContext().getSharedPreferences("NCR", Context.MODE_PRIVATE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up through the activity, not the fragment's own view. By this point the
        // fragment's view is attached, so its ids can be found this way.
        job_by_title = getActivity().findViewById(R.id.job_title);
        job_by_city = getActivity().findViewById(R.id.job_location);
        lgn = getActivity().findViewById(R.id.login_btn);
        rgst = getActivity().findViewById(R.id.register_btn);
        srch = getActivity().findViewById(R.id.search_job);

        // Only the exact string "true" counts as logged in. A missing key falls back to "", so a
        // fresh install shows the login and register buttons.
        if (sp.getString("LOGIN", "").equals("true")) {
            lgn.setVisibility(View.GONE);
            rgst.setVisibility(View.GONE);
            navigationView = getActivity().findViewById(R.id.nav_view);
            menuItem = navigationView.getMenu();
            // Login only makes these menu items visible; nothing on this screen hides them again.
            menuItem.findItem(R.id.profile).setVisible(true);
            menuItem.findItem(R.id.jobexperience).setVisible(true);
            menuItem.findItem(R.id.resume).setVisible(true);
            menuItem.findItem(R.id.nav_appliedjobs).setVisible(true);
            menuItem.findItem(R.id.logout_user).setVisible(true);
            menuItem.findItem(R.id.changepass).setVisible(true);
        }

        String[] job_list_item = getResources().getStringArray(R.array.job_title_list);
        String[] job_list_city = getResources().getStringArray(R.array.job_city);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, job_list_item);
        ArrayAdapter<String> city = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, job_list_city);

        // With a threshold of 1, suggestions appear after the first character is typed.
        job_by_title.setThreshold(1);
        job_by_city.setThreshold(1);
        job_by_title.setAdapter(adapter);
        job_by_city.setAdapter(city);

        srch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title_job = job_by_title.getText().toString();
                city_job = job_by_city.getText().toString();

                // Terms are saved even when empty, so the job list may receive blank title and
                // city values.
                SharedPreferences preferences = getActivity().getSharedPreferences(PREF, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();

                editor.putString("Job_Title", title_job);
                editor.putString("Job_City", city_job);
                // commit() writes synchronously, so the values are stored before the fragment
                // transaction below is queued.
                editor.commit();

                Fragment myListFragment = new Job_List_Fragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // addToBackStack lets Back return to this search screen instead of leaving the
                // activity.
                fragmentManager.beginTransaction().replace(R.id.containerView, myListFragment).addToBackStack(null).commit();
            }
        });

        lgn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentManager = getActivity().getSupportFragmentManager();
                Bundle regis = new Bundle();
                // false here and true in the register handler are the only difference between the
                // two buttons. TabFragment receives this flag as the "Register" argument.
                regis.putBoolean("Register", false);
                TabFragment tab = new TabFragment();
                tab.setArguments(regis);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.containerView, tab).addToBackStack(null).commit();
            }
        });

        rgst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentManager = getActivity().getSupportFragmentManager();
                Bundle regis = new Bundle();
                regis.putBoolean("Register", true);
                TabFragment tab = new TabFragment();
                tab.setArguments(regis);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.containerView, tab).addToBackStack(null).commit();
            }
        });
    }
}
