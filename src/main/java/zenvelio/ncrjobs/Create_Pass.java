/*
 * Collects a mobile number and a password for a user whose name and email are already held in
 * preferences, then posts all four to a login web service. The reply is parsed by ParseJson, and
 * its first user record is written back to preferences with LOGIN set to true. The search fragment
 * then replaces this screen. Only the mobile and password fields are checked; name and email are
 * sent as they stand.
 */
package zenvelio.ncrjobs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class Create_Pass extends Fragment {

    TextInputEditText user_name, user_email, user_mobile, user_pass, user_confirm_pass;

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    String input_name, input_email, input_mobile, input_pass, input_con_pass;
    Button create_btn;
    SharedPreferences sp;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.create_pass, container, false);

        sp = getContext().getSharedPreferences("NCR", Context.MODE_PRIVATE);
        user_name = v.findViewById(R.id.register_name1);
        user_email = v.findViewById(R.id.regiter_mail1);
        user_mobile = v.findViewById(R.id.regiter_mobile);
        user_pass = v.findViewById(R.id.regiter_pass1);
        user_confirm_pass = v.findViewById(R.id.regiter_con_pass1);
        // Prefilled from preferences, or empty when nothing is saved. Both stay editable and are
        // sent as typed.
        user_name.setText(sp.getString("NAME",""));
        user_email.setText(sp.getString("EMAIL",""));
        create_btn = v.findViewById(R.id.create_btn);

        create_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input_name = user_name.getText().toString();
                input_email = user_email.getText().toString();
                input_mobile = user_mobile.getText().toString();
                input_pass = user_pass.getText().toString();
                input_con_pass = user_confirm_pass.getText().toString();

               // Checks run mobile first, then password, confirmation and match, stopping at the
               // first failure so only one error shows.
               if(input_mobile.isEmpty()) {

                    user_mobile.setError("Enter Mobile Number");
                }
                else if(!input_mobile.matches("^[7-9][0-9]{9}$")){
                    user_mobile.setError("Enter valid number");
                }

                else if (input_pass.isEmpty()) {

                    user_pass.setError("Enter Password");
                } else if (input_con_pass.isEmpty()) {
                    user_confirm_pass.setError("Please repeat password");

                } else if (!input_pass.equals(input_con_pass)) {

                    Toast.makeText(getContext(), "Password Mismatch", Toast.LENGTH_SHORT).show();

                } else {
                    // The dialog cannot be cancelled and stays up until a callback dismisses it.
                    final ProgressDialog pd = ProgressDialog.show(getContext(), "Saving", "Please Wait...", false, false);
                    StringRequest stringRequest = new StringRequest(Request.Method.POST,
                            "https://jobportal.example/webservice/socialloginjson.php",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // Does nothing if the fragment is no longer attached when the
                                    // reply lands.
                                    if (getContext() == null) return;
                                    pd.dismiss();
                                    // Every successful HTTP reply goes straight to openHomePage
                                    // for parsing.
                                    openHomePage(response);


                                }


                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (getContext() == null) return;
                            pd.dismiss();
                            Toast.makeText(getContext(), "Network error,Please Try Again", Toast.LENGTH_SHORT).show();

                        }
                    }) {

                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("name", input_name);
                            map.put("password", input_pass);
                            map.put("useremail", input_email);
                            map.put("mobile", input_mobile);

                            return map;
                        }
                    };
                    // A queue is made for each click and stopped once this request finishes.
                    final RequestQueue requestQueue = Volley.newRequestQueue(getContext());
                    requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                        @Override
                        public void onRequestFinished(Request<String> request) {
                            requestQueue.stop();
                        }
                    });
                    // A 30 second timeout with zero retries, longer than the other forms, and
                    // still a single attempt.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(stringRequest);

                }
            }
        });
        return v;
    }
    /**
     * Builds a ParseJson from the reply and runs fetchLoginData before reading element 0 of its
     * static userid, username, useremail and mobile arrays, stored under ID, NAME, EMAIL and
     * MOBILE. ChangePass later sends ID, and Contact checks LOGIN equal to "true" to prefill its
     * form. commit writes synchronously, so these values are saved before navigation.
     */
    private void openHomePage(String response) {
        ParseJson parseJson= new ParseJson(response);
        parseJson.fetchLoginData();
        SharedPreferences.Editor se = sp.edit();
        se.putString("LOGIN", "true");
        se.putString("ID", ParseJson.userid[0]);
        se.putString("NAME", ParseJson.username[0]);
        se.putString("EMAIL", ParseJson.useremail[0]);
        se.putString("MOBILE", ParseJson.mobile[0]);
        se.commit();
        Toast.makeText(getActivity(),"Login successful",Toast.LENGTH_LONG).show();
        // Uses the activity's support fragment manager to replace the container's content with the
        // search screen.
        fragmentManager = getActivity().getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.containerView, new SearchFragment()).commit();
    }
}
