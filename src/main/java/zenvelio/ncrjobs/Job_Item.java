/*
 * Holds the four strings of one job row (title, company, city and date), set once by the
 * constructor and read back through getters, as the tests do from adapter rows.
 */
package zenvelio.ncrjobs;

/**
 * One row of a job list, as the list adapters show it.
 */
public class Job_Item {

    private String job_name, job_company, job_city, job_date;

    Job_Item(String job_name, String job_company, String job_city, String job_date) {
        this.job_name = job_name;
        this.job_company = job_company;
        this.job_city = job_city;
        this.job_date = job_date;
    }

    public String getJob_name() {
        return job_name;
    }

    public String getJob_company() {
        return job_company;
    }

    public String getJob_city() {
        return job_city;
    }

    public String getJob_date() {
        return job_date;
    }
}
