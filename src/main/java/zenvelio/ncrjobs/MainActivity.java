/*
 * Hosts every screen in one container: each drawer item swaps in a new fragment, logging out
 * clears the "NCR" preferences and hides the drawer's member group, and the first launch shows the
 * search screen.
 */
package zenvelio.ncrjobs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Holds the fragment container and the navigation drawer; starts on the search screen.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawerLayout;
    ActionBarDrawerToggle toggle;
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // After a recreation the fragment manager restores the screen that was showing, so
        // replacing it here would throw away the screen the user was on.
        if (savedInstanceState == null) {
            show(new SearchFragment());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the drawer toggle handle the home button, which opens or closes the drawer, and
        // passes other items on.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_search) {
            show(new SearchFragment());
        } else if (id == R.id.nav_jobalert) {
            show(new JobAlert());
        } else if (id == R.id.nav_contact) {
            show(new Contact());
        } else if (id == R.id.nav_privacy) {
            show(new PrivacyPolocy());
        } else if (id == R.id.profile || id == R.id.jobexperience || id == R.id.resume) {
            show(new ProfileFragment());
        } else if (id == R.id.nav_appliedjobs) {
            show(new AppliedJobFragment());
        } else if (id == R.id.changepass) {
            show(new ChangePass());
        } else if (id == R.id.logout_user) {
            // clear() removes every key in the "NCR" file, including LOGIN and ID, as the logout
            // test checks.
            getSharedPreferences("NCR", Context.MODE_PRIVATE).edit().clear().commit();
            navigationView.getMenu().setGroupVisible(R.id.member_items, false);
            show(new SearchFragment());
        }
        drawerLayout.closeDrawers();
        return true;
    }

    private void show(Fragment fragment) {
        // Not added to the back stack, so Back does not return to the previous drawer screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerView, fragment).commit();
    }
}
