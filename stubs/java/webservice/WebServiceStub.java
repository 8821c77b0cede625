/*
 * Stand-in for the app's PHP web service, which can't be had here: an HTTP server on 127.0.0.1
 * that keeps candidates, jobs, applications and messages in memory, seeded from
 * stubs/webservice.json, and the setting (a URL stream handler factory) that sends the app's
 * requests for jobportal.example, jobsite.example and careers.example to it.
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WebServiceStub {

    static final String PORT = "webservice.stub.port";
    static final List<String> HOSTS = Arrays.asList("jobportal.example", "jobsite.example", "careers.example");

    static final List<JSONObject> jobs = new ArrayList<>();
    static final List<JSONObject> candidates = new ArrayList<>();
    /** candidate id, job id */
    static final List<String[]> applications = new ArrayList<>();
    /** The messages sent through contactus.php, as posted. */
    public static final List<Map<String, String>> messages = new ArrayList<>();

    private WebServiceStub() {
    }

    /**
     * Starts the server and points the app's hosts at it, once a JVM; returns its port.
     */
    public static synchronized int start() throws IOException, JSONException {
        String port = System.getProperty(PORT);
        if (port != null) {
            return Integer.parseInt(port);
        }
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/webservice.json")), StandardCharsets.UTF_8));
        for (String list : new String[]{"jobs", "candidates"}) {
            JSONArray array = seed.getJSONArray(list);
            for (int i = 0; i < array.length(); i++) {
                (list.equals("jobs") ? jobs : candidates).add(array.getJSONObject(i));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/webservice/", WebServiceStub::handle);
        server.start();
        System.setProperty(PORT, String.valueOf(server.getAddress().getPort()));
        // URLs made before the factory keep the JDK's own handlers, to which every other URL goes.
        final URL http = new URL("http://127.0.0.1/");
        final URL https = new URL("https://127.0.0.1/");
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("http") && !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (HOSTS.contains(u.getHost())) {
                    return new URL(http, "http://127.0.0.1:" + System.getProperty(PORT) + u.getFile()).openConnection();
                }
                return new URL(u.getProtocol().equals("https") ? https : http, u.toString()).openConnection();
            }
        });
        return server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            Map<String, String> fields = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            String path = exchange.getRequestURI().getPath();
            synchronized (WebServiceStub.class) {
                answer = answer(path.substring(path.lastIndexOf('/') + 1), fields);
            }
        } catch (JSONException e) {
            answer = null;
        }
        byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String answer(String endpoint, Map<String, String> f) throws JSONException {
        JSONObject candidate = find(candidates, "CandidateID", f.get("cadidateid"));
        switch (endpoint) {
            case "registration.php":
                if (find(candidates, "Email", f.get("useremail")) != null) {
                    return "This Email Id is already registered";
                }
                add(f.get("name"), f.get("useremail"), "", f.get("password"));
                return "Check Your Email Id for Confirmation Link";
            case "socialloginjson.php":
                candidate = find(candidates, "Email", f.get("useremail"));
                if (candidate == null) {
                    candidate = add(f.get("name"), f.get("useremail"), f.get("mobile"), f.get("password"));
                } else {
                    candidate.put("Name", f.get("name")).put("Mobile", f.get("mobile")).put("Password", f.get("password"));
                }
                return new JSONObject().put("Login", new JSONArray().put(new JSONObject()
                        .put("userid", candidate.getString("CandidateID")).put("name", candidate.getString("Name"))
                        .put("emailaddress", candidate.getString("Email")).put("mobile", candidate.getString("Mobile")))).toString();
            case "candidatepassword.php":
                if (candidate == null || !candidate.getString("Password").equals(f.get("oldpassword"))) {
                    return "Old Password does not match";
                }
                candidate.put("Password", f.get("newpassword"));
                return "New Password is Update";
            case "contactus.php":
                messages.add(f);
                return "Thank you for contacting us, " + f.get("name");
            case "jobdesc.php":
                JSONArray desc = new JSONArray();
                JSONObject job = find(jobs, "jobid", f.get("jobid"));
                return new JSONObject().put("Jobdesc", job == null ? desc : desc.put(job)).toString();
            case "applyjob.php":
                if (candidate == null) {
                    return "Please login to apply for this job";
                }
                if (find(jobs, "jobid", f.get("jobid")) == null) {
                    return "No such job";
                }
                for (String[] application : applications) {
                    if (application[0].equals(f.get("cadidateid")) && application[1].equals(f.get("jobid"))) {
                        return "You have already applied for this job";
                    }
                }
                applications.add(new String[]{f.get("cadidateid"), f.get("jobid")});
                return "You have applied for this job";
            case "joblist.php":
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject each : jobs) {
                    if (matches(each.getString("job_title"), f.get("title")) && matches(each.getString("job_location"), f.get("city"))) {
                        found.add(each);
                    }
                }
                return jobList(found);
            case "appliedjobs.php":
                List<JSONObject> applied = new ArrayList<>();
                for (String[] application : applications) {
                    if (application[0].equals(f.get("cadidateid"))) {
                        applied.add(find(jobs, "jobid", application[1]));
                    }
                }
                return jobList(applied);
            case "candidateprofile.php":
                JSONArray info = new JSONArray();
                if (candidate != null) {
                    // Every field that any candidate has; one added by log-in has them empty.
                    Set<String> keys = new LinkedHashSet<>();
                    for (JSONObject each : candidates) {
                        for (Iterator<String> it = each.keys(); it.hasNext(); ) {
                            keys.add(it.next());
                        }
                    }
                    keys.remove("Password");
                    JSONObject profile = new JSONObject();
                    for (String key : keys) {
                        profile.put(key, candidate.optString(key));
                    }
                    info.put(profile);
                }
                return new JSONObject().put("CandidateInfo", info).toString();
            default:
                return null;
        }
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) throws JSONException {
        for (JSONObject each : list) {
            if (each.getString(key).equalsIgnoreCase(String.valueOf(value))) {
                return each;
            }
        }
        return null;
    }

    private static JSONObject add(String name, String email, String mobile, String password) throws JSONException {
        JSONObject candidate = new JSONObject().put("CandidateID", String.valueOf(candidates.size() + 1))
                .put("Name", name).put("Email", email).put("Mobile", mobile).put("Password", password);
        candidates.add(candidate);
        return candidate;
    }

    private static boolean matches(String value, String term) {
        return term == null || value.toLowerCase().contains(term.trim().toLowerCase());
    }

    private static String jobList(List<JSONObject> list) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject job : list) {
            JSONObject row = new JSONObject();
            for (String key : new String[]{"jobid", "job_title", "job_location", "job_company_name", "job_date"}) {
                row.put(key, job.getString(key));
            }
            rows.put(row);
        }
        return new JSONObject().put("Jobslist", rows).toString();
    }
}
