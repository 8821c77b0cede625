/*
 * Feeds the three parsers small JSON bodies, written with single quotes, and reads back the static
 * arrays the parsers fill. One test shows that keys missing from a record come back as null, while
 * the values that are present are still read. The other test shows that a body without the
 * expected array, or text that is not JSON, leaves the earlier results in place.
 */
package zenvelio.ncrjobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * What the parsers leave behind when a body lacks a key or its array.
 */
public class ParsersTest {

    /**
     * One job-list record with five keys, spliced into bodies wherever a full record is needed.
     */
    static final String JOB = "{'jobid':'7','job_title':'Clerk','job_location':'Delhi','job_company_name':'Acme','job_date':'2026-12-01'}";
    static final String DESC = "{'jobid':'7','job_title':'Clerk','job_desc':'d','job_role':'r','job_exp':'1','job_education':'e',"
            + "'job_location':'Delhi','job_address':'a','job_company_name':'Acme','job_company_url':'u','job_status':'Open'}";

    @Test
    public void missingKeyLeavesTheRestOfThatRecordNull() {
        // Record 8 has only jobid and job_title, so its location stays null while record 7 is read
        // in full. Each array gets one slot per record, two here.
        new ParseJson("{'Jobslist':[" + JOB + ",{'jobid':'8','job_title':'Cook'}]}").parseJobList();
        assertArrayEquals(new String[]{"7", "8"}, ParseJson.id_job);
        assertArrayEquals(new String[]{"Clerk", "Cook"}, ParseJson.title_job);
        assertArrayEquals(new String[]{"Delhi", null}, ParseJson.location_job);

        new Parse_desc("{'Jobdesc':[{'jobid':'7','job_title':'Clerk'}]}").parsedesc();
        assertEquals("Clerk", Parse_desc.title[0]);
        assertNull(Parse_desc.desc[0]);
        assertNull(Parse_desc.status[0]);

        new ParseProfile("{'CandidateInfo':[{'CandidateID':'3','Name':'Ravi','Email':'r@mail.example'}]}").parse();
        assertArrayEquals(new String[]{"Ravi"}, ParseProfile.name);
        assertEquals("r@mail.example", ParseProfile.email[0]);
        assertNull(ParseProfile.mobile[0]);
        assertNull(ParseProfile.resumefile[0]);
    }

    @Test
    public void bodyWithoutTheArrayKeepsThePreviousResults() {
        new ParseJson("{'Jobslist':[" + JOB + "]}").parseJobList();
        // Neither the body holding only a Login array nor the text that is not JSON replaces
        // title_job. It still holds Clerk from the first call.
        new ParseJson("{'Login':[]}").parseJobList();
        new ParseJson("not json").parseJobList();
        assertArrayEquals(new String[]{"Clerk"}, ParseJson.title_job);

        new Parse_desc("{'Jobdesc':[" + DESC + "]}").parsedesc();
        // A Jobslist body given to the description parser has no Jobdesc array, so status keeps
        // Open from the call above.
        new Parse_desc("{'Jobslist':[" + JOB + "]}").parsedesc();
        assertEquals("Open", Parse_desc.status[0]);
    }
}
