/*
 * Parses a job-description JSON response into static parallel arrays, one per job field. The
 * constructor stores the string, and parsedesc() reads the "Jobdesc" array and fills index i of
 * every array from its i-th element. The arrays are public and static, so callers read them
 * directly after parsedesc() and each call replaces them. Parse errors are printed, not rethrown.
 */
package zenvelio.ncrjobs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parse_desc {
    public static final String JSON_ARRAY = "Jobdesc";
    public static final String JOBID = "jobid";
    public static final String JOB_TITLE = "job_title";
    public static final String JOB_DESC = "job_desc";
    public static final String JOB_ROLE = "job_role";
    public static final String JOB_EXP = "job_exp";
    public static final String JOB_EDU = "job_education";
    public static final String LOCATION = "job_location";
    public static final String ADDRESS = "job_address";
    public static final String COMPANYNAME = "job_company_name";
    public static final String JOB_URL = "job_company_url";
    public static final String STATUS = "job_status";
    /**
     * Set by parsedesc() and kept on the instance; null until the "Jobdesc" array has been read.
     */
    private JSONArray users = null;

    private String json;

    /**
     * Parallel results: jobid[i], title[i] and status[i] all come from the same job object.
     */
    public static String[] jobid;
    public static String[] title;
    public static String[] desc;
    public static String[] role;
    public static String[] exp;
    public static String[] education;
    public static String[] location;
    public static String[] address;
    public static String[] cmpnyname;
    public static String[] url;
    public static String[] status;

    public Parse_desc(String json) {
        this.json = json;
    }

    protected void parsedesc() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            users = jsonObject.getJSONArray(JSON_ARRAY);

            // The arrays are allocated from one length before the loop, so a failure inside the
            // loop still leaves them replaced and partly null.
            jobid = new String[users.length()];
            title = new String[users.length()];
            desc = new String[users.length()];
            role = new String[users.length()];
            exp = new String[users.length()];
            education = new String[users.length()];
            location = new String[users.length()];
            address = new String[users.length()];
            cmpnyname = new String[users.length()];
            url = new String[users.length()];
            status = new String[users.length()];

            // A missing key makes getString throw, which ends the loop at that element.
            for (int i = 0; i < users.length(); i++) {
                JSONObject jo = users.getJSONObject(i);

                jobid[i] = jo.getString(JOBID);
                title[i] = jo.getString(JOB_TITLE);
                desc[i] = jo.getString(JOB_DESC);
                role[i] = jo.getString(JOB_ROLE);
                exp[i] = jo.getString(JOB_EXP);
                education[i] = jo.getString(JOB_EDU);
                location[i] = jo.getString(LOCATION);
                address[i] = jo.getString(ADDRESS);
                cmpnyname[i] = jo.getString(COMPANYNAME);
                url[i] = jo.getString(JOB_URL);
                status[i] = jo.getString(STATUS);

            }
        } catch (JSONException e) {
            // Swallows the exception, so the caller gets no failure signal.
            e.printStackTrace();
        }
    }
}
