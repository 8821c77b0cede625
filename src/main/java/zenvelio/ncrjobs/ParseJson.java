/*
 * Parses a JSON string from a web service into static string arrays for the login and job-list
 * screens. The string is stored by the constructor and parsed again on each call of either method.
 * Each method reads one named top-level array and fills one static array per field, so index i in
 * every array describes the i-th JSON element. The arrays are static, so every instance shares
 * them and each call replaces what the last call left. On a JSONException the stack trace is
 * printed and the caller gets no signal.
 */
package zenvelio.ncrjobs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJson {

    /**
     * Raw response text, kept unparsed until a fetch method runs.
     */
    String json;
    public static String LOGIN_ARRAY = "Login";
    JSONArray loginArray;
    public static String USERID = "userid";
    public static String UNAME = "name";
    public static String EMAIL = "emailaddress";
    public static String MOBILE = "mobile";

    /**
     * Parallel arrays filled by fetchLoginData: userid[i], username[i], useremail[i] and mobile[i]
     * all come from element i of the "Login" array.
     */
    public static String[] userid;
    public static String[] username;
    public static String[] useremail;
    public static String[] mobile;


    public static String JOB_LIST_ARRAY = "Jobslist";
    public static String JOB_ID = "jobid";
    public static String JOB_TITLE = "job_title";
    public static String JOB_LOCATION= "job_location";
    public static String JOB_COMPANY = "job_company_name";
    public static String JOB_DATE = "job_date";

    public static String[] id_job;
    public static String[] title_job;
    public static String[] location_job;
    public static String[] company_job;
    public static String[] date_job;

    JSONArray jobArray;

    ParseJson(String json){
        this.json = json;
    }

    protected void fetchLoginData(){
        try {
            JSONObject loginObject = new JSONObject(json);
            loginArray = loginObject.getJSONArray(LOGIN_ARRAY);

            // All four arrays take the same length, so their indexes line up; a "Login" array of 3
            // objects gives four arrays of length 3.
            userid = new String[loginArray.length()];
            username = new String[loginArray.length()];
            useremail = new String[loginArray.length()];
            mobile = new String[loginArray.length()];

            for (int i = 0; i < loginArray.length(); i++){
                JSONObject fetchData = loginArray.getJSONObject(i);
                // getString throws JSONException when a key is absent, which ends the loop early
                // and leaves the remaining slots null.
                userid[i] = fetchData.getString(USERID);
                username[i] = fetchData.getString(UNAME);
                useremail[i] = fetchData.getString(EMAIL);
                mobile[i] = fetchData.getString(MOBILE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void parseJobList(){
        try {
            JSONObject object = new JSONObject(json);
            jobArray = object.getJSONArray(JOB_LIST_ARRAY);
            // The arrays are allocated before the loop, so a failure partway through still
            // replaces the previous results with partly filled arrays.
            id_job = new String[jobArray.length()];
            title_job = new String[jobArray.length()];
            location_job = new String[jobArray.length()];
            company_job = new String[jobArray.length()];
            date_job = new String[jobArray.length()];
            for (int i=0; i<jobArray.length(); i++){
                JSONObject fetch = jobArray.getJSONObject(i);
                id_job[i] = fetch.getString(JOB_ID);
                title_job[i] = fetch.getString(JOB_TITLE);
                location_job[i] = fetch.getString(JOB_LOCATION);
                company_job[i] = fetch.getString(JOB_COMPANY);
                date_job[i] = fetch.getString(JOB_DATE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
