/*
 * Lets a logged-in candidate change their password. The Reset button checks the three fields
 * locally, then posts the saved candidate ID with the old and new passwords. A progress dialog
 * covers the screen until a reply or an error arrives. A reply containing the success phrase
 * clears the fields and logs the user out: every saved preference is wiped, the member-only drawer
 * entries are hidden and the tab screen is swapped in. Any other reply is reported as a wrong old
 * password.
 */
package zenvelio.ncrjobs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class ChangePass extends Fragment {
    EditText editOld, editNew, editRepeat;
    /**
     * Copied from the fields on each click and read again when the request builds its POST
     * parameters.
     */
    String oldPass, newPass, repeatPass;
    SharedPreferences sp;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    Button reset;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.changepassword,container,false);
        getActivity().setTitle("Change password");
        sp = getContext().getSharedPreferences("NCR", Context.MODE_PRIVATE);
            editOld = v.findViewById(R.id.editTextOld);
            editNew = v.findViewById(R.id.editTextNEW);
            editRepeat = v.findViewById(R.id.editTextRepeat);
            reset = v.findViewById(R.id.buttonReset);

            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oldPass = editOld.getText().toString();
                    newPass = editNew.getText().toString();
                    repeatPass = editRepeat.getText().toString();

                    // Checks run in order and stop at the first failure, so each click shows only
                    // one error. For example, with all three fields empty only the
                    // current-password field is marked. Whitespace-only text counts as filled.
                    if (oldPass.isEmpty()) {
                        editOld.setError("Enter current password");
                    } else if (newPass.isEmpty()) {
                        editNew.setError("Enter New Password");
                    } else if (repeatPass.isEmpty()) {
                        editRepeat.setError("Please repeat password");
                    } else if (!newPass.equals(repeatPass)) {
                        Toast.makeText(getContext(), "Password Mismatch", Toast.LENGTH_SHORT).show();

                    } else {
                        // The dialog cannot be cancelled by back or an outside touch, so it stays
                        // up until one of the two callbacks dismisses it.
                        final ProgressDialog pd = ProgressDialog.show(getContext(), "Changing Password", "Please Wait", false, false);
                        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                                "https://jobportal.example/webservice/candidatepassword.php",
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        // Skips all UI work if the fragment is no longer attached
                                        // when the reply arrives.
                                        if (getContext() == null) return;
                                        pd.dismiss();
                                        // Success is recognised only by this substring in the raw
                                        // reply. Every other body falls through to the
                                        // old-password message.
                                        if (response.contains("New Password is Update")) {
                                            Toast.makeText(getContext(), "Password Changed Successfully", Toast.LENGTH_SHORT).show();
                                            editOld.setText("");
                                            editNew.setText("");
                                            editRepeat.setText("");
                                            logoutUser();
                                        }
                                        else {
                                            Toast.makeText(getContext(), "Old Password does not matched", Toast.LENGTH_SHORT).show();

                                        }
                                    }

                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (getContext() == null) return;
                                pd.dismiss();
                                Log.e("error", "" + error);
                                Toast.makeText(getContext(), "Network error,Please Try Again", Toast.LENGTH_SHORT).show();
                            }
                        }) {

                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> map = new HashMap<String, String>();
                                // Sends an empty ID when none is saved in preferences.
                                map.put("cadidateid", sp.getString("ID", ""));
                                map.put("newpassword", newPass);
                                map.put("oldpassword", oldPass);
                                return map;
                            }
                        };
                        // A new queue is made for each submit and stopped by the finished listener
                        // once this single request completes, so its worker threads do not keep
                        // running.
                        final RequestQueue requestQueue = Volley.newRequestQueue(getContext());
                        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                            @Override
                            public void onRequestFinished(Request<String> request) {
                                requestQueue.stop();
                            }
                        });
                        // A 20 second timeout with zero retries: a slow server gives the
                        // network-error toast after one attempt, and the request is not sent
                        // again.
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        requestQueue.add(stringRequest);

                    }
                }
            });

        return v;
    }
    private void logoutUser()
    {
        // Clears every key in the NCR preferences, not only the login keys. commit writes
        // synchronously, so the logged-out state is saved before the screen changes.
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();

        // Needs the hosting activity to have a nav_view drawer with these items. It hides the six
        // entries shown only to logged-in users.
        NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
        Menu menuItem = navigationView.getMenu();
        menuItem.findItem(R.id.logout_user).setVisible(false);
        menuItem.findItem(R.id.profile).setVisible(false);
        menuItem.findItem(R.id.jobexperience).setVisible(false);
        menuItem.findItem(R.id.resume).setVisible(false);
        menuItem.findItem(R.id.nav_appliedjobs).setVisible(false);
        menuItem.findItem(R.id.changepass).setVisible(false);
        fragmentManager = getFragmentManager();
        Bundle bundle = new Bundle();
        // The tab screen that replaces this one receives Register set to false.
        bundle.putBoolean("Register",false);
        TabFragment tabFragment = new TabFragment();
        tabFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.containerView, tabFragment).commit();
    }

}
