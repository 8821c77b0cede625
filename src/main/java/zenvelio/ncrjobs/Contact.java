/*
 * Contact form fragment. It prefills name and email for a logged-in user from saved preferences,
 * checks the four fields in order when Send is pressed, and posts them to the contact web service.
 * The server's reply text is shown as it is, and a network failure shows a retry hint. A progress
 * dialog covers the form while the single request is in flight.
 */
package zenvelio.ncrjobs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.util.Log;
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

public class Contact extends Fragment {
    TextInputEditText contact_name, contact_email, contact_phone, contact_message;
    Button submit_btn;
    String name_contact, email_contact, phone_contact, message_contact;
    SharedPreferences sp;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        getActivity().setTitle("Contact us");
        sp = getContext().getSharedPreferences("NCR", Context.MODE_PRIVATE);
        contact_name = view.findViewById(R.id.c_name);
        contact_email = view.findViewById(R.id.c_mail);
        contact_phone = view.findViewById(R.id.c_phone);
        contact_message = view.findViewById(R.id.c_message);
        // Prefill happens only when LOGIN is stored as the string "true", which is how Create_Pass
        // saves it. Otherwise both fields start empty.
        if(sp.getString("LOGIN", "").equals("true"))
        {
            contact_name.setText(sp.getString("NAME", ""));
            contact_email.setText(sp.getString("EMAIL", ""));

        }
        submit_btn = view.findViewById(R.id.send_btn);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name_contact = contact_name.getText().toString();
                email_contact = contact_email.getText().toString();
                phone_contact = contact_phone.getText().toString();
                message_contact = contact_message.getText().toString();
                // Checks stop at the first failing field, so each click marks one error. Text is
                // taken as typed, so whitespace alone counts as filled.
                if (name_contact.isEmpty()) {
                    contact_name.setError("Enter your name");
                } else if (email_contact.isEmpty()) {
                    contact_email.setError("Enter email address");
                } else if (phone_contact.isEmpty()) {
                    contact_phone.setError("Enter phone number");
                } else if (!phone_contact.matches("^[7-9][0-9]{9}$")) {
                    contact_phone.setError("Enter valid number");
                } else if (message_contact.isEmpty()) {
                    contact_message.setError("Enter message here");
                } else {
                    // The dialog cannot be cancelled, so it stays until a callback dismisses it.
                    final ProgressDialog pd = ProgressDialog.show(getContext(),"Loading","Please Wait",false,false);
                    StringRequest str = new StringRequest(Request.Method.POST, "http://jobportal.example/webservice/contactus.php", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Skips the UI if the fragment has been detached before the reply
                            // comes back.
                            if (getContext() == null) return;
                            pd.dismiss();
                            // Shows whatever body the server returns, so the success or failure
                            // wording comes from the service.
                            Toast.makeText(getContext(), ""+response, Toast.LENGTH_SHORT).show();

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (getContext() == null) return;
                            pd.dismiss();
                            Log.e("error",""+error);
                            Toast.makeText(getContext(), "Network error,Please Try Again", Toast.LENGTH_SHORT).show();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("name", name_contact);
                            map.put("email", email_contact);
                            map.put("phone", phone_contact);
                            // The message text is sent under the key comment.
                            map.put("comment", message_contact);
                            return map;

                        }
                    };
                    // A queue is made for each submit and stopped once its single request
                    // finishes, so its threads do not linger.
                    final RequestQueue rq = Volley.newRequestQueue(getContext());
                    rq.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                        @Override
                        public void onRequestFinished(Request<String> request) {
                            rq.stop();
                        }
                    });
                    // A 20 second timeout and zero retries mean one attempt, then the error toast.
                    str.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    rq.add(str);

                }
            }
        });
        return view;
    }

}
