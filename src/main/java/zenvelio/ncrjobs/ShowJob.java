/*
 * Shows one job's details and lets the user apply for it. When the view is created, it binds the
 * views and POSTs the job id stored under "APPLYID" in the "NCR" preferences to the description
 * endpoint. The response goes to Parse_desc, whose static arrays setData then reads at index 0
 * into the views. The apply button POSTs the same job id plus the "ID" candidate id and toasts
 * whatever the server returns. Each request builds its own Volley queue, which stops itself once
 * that request finishes.
 */
package zenvelio.ncrjobs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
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

public class ShowJob extends Fragment {
    WebView webview;
    TextView txtExp;
    TextView reqExp;
    TextView txtLocation;
    TextView education;
    TextView role;
    TextView status;
    TextView jobTitle;
    TextView url;
    TextView cmpnylocation;
    TextView compnyAddress;
    TextView name;
    Button apply;
    /**
     * Private preferences file "NCR". It supplies the job id ("APPLYID") for both requests and the
     * candidate id ("ID") for applying.
     */
    SharedPreferences sp;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("Job Profile");
        View v =inflater.inflate(R.layout.fragment_show_job, container, false);
        sp=getContext().getSharedPreferences("NCR",Context.MODE_PRIVATE);
        webview = v.findViewById(R.id.webdesc);
        txtExp = v.findViewById(R.id.exp);
        txtLocation=v.findViewById(R.id.textlocation);
        education=v.findViewById(R.id.education);
        role=v.findViewById(R.id.role);
        reqExp=v.findViewById(R.id.reqExp);
        jobTitle=v.findViewById(R.id.jobtitle);
        cmpnylocation=v.findViewById(R.id.cmpnylocation);
        compnyAddress=v.findViewById(R.id.cmpanyaddress);
        name=v.findViewById(R.id.cmpanyname);
        url=v.findViewById(R.id.cmpnyurl);
        status=v.findViewById(R.id.status);
        apply=v.findViewById(R.id.applyjob);
        // The description request starts before the click listener is attached. The text views
        // keep their layout defaults until the response arrives and setData runs.
        getDesc();
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyJob();
            }
        });

        return v;
    }
    private void applyJob(){
        // Progress dialog shown for the duration of the request. Both the success and error
        // callbacks dismiss it.
        final ProgressDialog pd = ProgressDialog.show(getActivity(), "Loading Data", "Please wait", false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://jobsite.example/webservice/applyjob.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The fragment may be detached by the time the response arrives.
                        // getActivity() then returns null and there is no context for the Toast,
                        // so the callback returns early.
                        if (getActivity() == null) return;
                        pd.dismiss();
                        Toast.makeText(getActivity(), ""+response, Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                pd.dismiss();
                Toast.makeText(getActivity(), "Network problem please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the form-encoded body. A preference that
                // is missing is sent as an empty string rather than left out, and the keys go to
                // the server exactly as written.
                Map<String, String> map = new HashMap<>();
                map.put("jobid",sp.getString("APPLYID", ""));
                map.put("cadidateid",sp.getString("ID", ""));
                Log.e("map",""+map);

                return map;
            }
        };
        // A new queue is created for this single request. The finished listener stops it after
        // success or error, so its dispatcher threads end with the request.
        final RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
            }
        });

        // The timeout is 20 seconds with zero retries. A timed-out application is therefore
        // reported through the error callback and never resubmitted.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }
    private void getDesc(){
        final ProgressDialog pd = ProgressDialog.show(getActivity(), "Loading Data", "Please wait", false);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://jobsite.example/webservice/jobdesc.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) return;
                        pd.dismiss();
                        // The parser must run before setData, because setData reads Parse_desc's
                        // static arrays, which are assumed to hold this response's values.
                        Parse_desc parseDesc = new Parse_desc(response);
                        parseDesc.parsedesc();
                        setData();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                pd.dismiss();
                Toast.makeText(getActivity(), "Network problem please try again", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("jobid",sp.getString("APPLYID", ""));

                return map;
            }
        };
        // This queue is also stopped after its one request. Unlike applyJob, getDesc keeps
        // Volley's default retry policy.
        final RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
            }
        });
        queue.add(stringRequest);
    }
    private void setData(){
       // fromHtml(...).toString() decodes entities and drops markup. For example,
       // "&lt;b&gt;Java&lt;/b&gt;" becomes "<b>Java</b>", which the WebView then renders as bold
       // HTML.
       String data = Html.fromHtml(Parse_desc.desc[0]).toString();
        webview.loadData(data, "text/html; charset=UTF-8", "utf-8");
        // Only element 0 of each array is used. The same experience value fills both experience
        // fields, and the same location fills both location fields.
        txtExp.setText(Parse_desc.exp[0]);
        reqExp.setText(Parse_desc.exp[0]);

        txtLocation.setText(Parse_desc.location[0]);
        cmpnylocation.setText(Parse_desc.location[0]);
        education.setText(Parse_desc.education[0]);
        role.setText(Parse_desc.role[0]);
        jobTitle.setText(Parse_desc.title[0]);
        compnyAddress.setText(Parse_desc.address[0]);
        name.setText(Parse_desc.cmpnyname[0]);
        url.setText(Parse_desc.url[0]);
        status.setText(Parse_desc.status[0]);
    }

}
