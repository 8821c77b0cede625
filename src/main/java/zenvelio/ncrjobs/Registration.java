/*
 * Registration form fragment. It checks the name, email, password and confirmation fields on the
 * client, then POSTs them to the registration service with Volley. The click handler copies the
 * field text into instance fields, and getParams reads those fields when the request body is
 * built. A blocking progress dialog covers the request. The reply text is shown in a toast, and
 * the register button is disabled only when the reply matches one exact confirmation message.
 */
package zenvelio.ncrjobs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class Registration extends Fragment {

    /**
     * The first entry is a prompt rather than an access type.
     */
    String[] register_data = {"Select Access Type", "Recruiter", "Candidate"};

    TextInputEditText user_name, user_email, user_pass, user_confirm_pass;
    Button reg_btn;
    Spinner user_type;
    /**
     * Set in the click handler before registerUser() runs, then read by getParams when the request
     * is sent.
     */
    String input_name, input_email, input_pass, input_con_pass, input_type;
    String REGISTER_URL = "https://careers.example/webservice/registration.php";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register_fragment, null);

        getActivity().setTitle("NCRJobs");

        user_name = view.findViewById(R.id.register_name);
        user_email = view.findViewById(R.id.regiter_mail);
        user_pass = view.findViewById(R.id.regiter_pass);
        user_confirm_pass = view.findViewById(R.id.regiter_con_pass);
        reg_btn = view.findViewById(R.id.regiter_btn);

        ArrayAdapter<String> register_adapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_item,register_data);

        register_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Checks run in order and stop at the first failure. An empty name is flagged before an
        // empty email, and the password match is checked only once all four fields are non-empty.
        reg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input_name = user_name.getText().toString();
                input_email = user_email.getText().toString();
                input_pass = user_pass.getText().toString();
                input_con_pass = user_confirm_pass.getText().toString();
                if (input_name.isEmpty()) {
                    user_name.setError("Please enter username");
                } else if (input_email.isEmpty()) {
                    user_email.setError("Please enter email address");
                } else if (input_pass.isEmpty()) {
                    user_pass.setError("Please enter password");
                } else if (input_con_pass.isEmpty()) {
                    user_confirm_pass.setError("Please enter confirm password");
                } else if (!input_pass.equals(input_con_pass)) {
                    // A mismatch shows a toast instead of a field error, so no field is marked.
                    Toast.makeText(getActivity(), "Password and confirm password did not match", Toast.LENGTH_LONG).show();
                } else {
                    registerUser();
                }
            }

        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void registerUser() {

        // Not cancelable, so the user cannot resubmit while a request is pending; both the success
        // and error listeners dismiss it. An answer that comes after the screen has gone is dropped,
        // as the dialog went with the screen's activity.
        final ProgressDialog pd = ProgressDialog.show(getActivity(), "Registration", "Please wait", false, false);

        // The listeners run on the main thread once the request completes. The whole response body
        // is treated as a message.
        StringRequest registerRequest = new StringRequest(Request.Method.POST, REGISTER_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;
                pd.dismiss();
                // Success is recognised only by an exact match on the whole body. Any other text,
                // including other server messages, is just shown in a toast and leaves the button
                // enabled.
                if(response.equals("Check Your Email Id for Confirmation Link")){
                    Toast.makeText(getActivity(), ""+response, Toast.LENGTH_SHORT).show();
                    // Disabling the button stops a second registration from this screen after
                    // success.
                    reg_btn.setEnabled(false);
                }
                else {
                    Toast.makeText(getActivity(), ""+response, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                pd.dismiss();
                // Network and HTTP failures show the VolleyError's text; the button stays enabled
                // so the user can retry.
                Toast.makeText(getActivity(), ""+error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("name",input_name);
                // Sends the confirmation field as the password. The click handler has already
                // checked that it equals the password field.
                map.put("password",input_con_pass);
                map.put("useremail",input_email);
                return map;
            }
        };
        // A fresh queue is built on each submission and stopped once its request has finished.
        final RequestQueue queue = Volley.newRequestQueue(getActivity());
        // The listener fires for failed requests as well as successful ones, so the queue is
        // stopped either way.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
            }
        });
        queue.add(registerRequest);
    }
}
