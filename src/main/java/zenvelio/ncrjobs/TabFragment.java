/*
 * Builds a two-page pager with login at position 0 and registration at position 1, titles its tabs
 * from getPageTitle, and selects the page named by the "Register" argument each time the view is
 * made.
 */
package zenvelio.ncrjobs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two tabs, login (Create_Pass) and register (Registration); the "Register" argument picks the one
 * that opens.
 */
public class TabFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_fragment, container, false);
        ViewPager viewPager = v.findViewById(R.id.viewpager);
        TabLayout tabLayout = v.findViewById(R.id.tabs);
        // Uses the child fragment manager because the pages live inside this fragment rather than
        // in the activity container.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new Create_Pass() : new Registration();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Login" : "Register";
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // No arguments, or Register set to false, opens the login page; Register set to true opens
        // page 1.
        boolean register = getArguments() != null && getArguments().getBoolean("Register");
        viewPager.setCurrentItem(register ? 1 : 0);
        return v;
    }
}
