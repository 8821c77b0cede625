/*
 * Parses a candidate-profile JSON response into static parallel arrays, one per profile field. The
 * constructor only stores the string. parse() reads the "CandidateInfo" array, sizes every field
 * array to its length, then copies each element's fields into slot i. Callers read the public
 * static arrays after parse() returns. Because they are static, each parse replaces the results
 * for every instance. Any JSONException is printed and swallowed, so missing or malformed data
 * shows up only as null entries or arrays left by the failed call.
 */
package zenvelio.ncrjobs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseProfile {

    /**
     * Raw JSON text given to the constructor; parse() reads it but never changes it.
     */
    String json;
    public ParseProfile(String json){
        this.json = json;
    }

    /**
     * JSON keys for each profile field. Several constants are named differently from their key:
     * TwelEdu holds "12thEdu" and TenthBoard holds "10thBoard".
     */
    public static String CANDIDATE_ARRAY = "CandidateInfo";
    public static String CandidateID = "CandidateID";
    public static String Name = "Name";
    public static String Email = "Email";
    public static String Mobile = "Mobile";
    public static String ProfileImage = "ProfileImage";
    public static String PostQualification = "PostQualification";
    public static String PostSpecialization = "PostSpecialization";
    public static String PostUniversity = "PostUniversity";
    public static String PostPercentage = "PostPercentage";
    public static String UnderQualification = "UnderQualification";
    public static String UnderSpecialization = "UnderSpecialization";
    public static String UnderUniversity = "UnderUniversity";
    public static String UnderPercentage = "UnderPercentage";
    public static String TwelEdu = "12thEdu";
    public static String TwelSpecialization = "12thSpecialization";
    public static String TwelBoard = "12thBoard";
    public static String TwelPercentage = "12thPercentage";
    public static String TenthEdu = "10thEdu";
    public static String TenthSpecialization = "10thSpecialization";
    public static String TenthBoard = "10thBoard";
    public static String TenthPercentage = "10thPercentage";
    public static String Address = "Address";
    public static String State = "State";
    public static String City = "City";
    public static String Experience = "Experience";
    public static String KeySkill = "KeySkill";
    public static String PreviousCompanyName = "PreviousCompanyName";
    public static String PreviousCompanyExperience = "PreviousCompanyExperience";
    public static String CurrentCompanyName = "CurrentCompanyName";
    public static String JobCategory = "JobCategory";
    public static String Specialization = "Specialization";
    public static String ResumeTitle = "ResumeTitle";
    public static String ResumeFile = "ResumeFile";

    /**
     * One array per field. Entry i of each array comes from the same candidate object, so id[i],
     * name[i] and resumefile[i] describe one person. Some array names differ from their key
     * constants: category is filled from JobCategory and tenspec from TenthSpecialization.
     */
    public static String[] id;
    public static String[] name;
    public static String[] email;
    public static String[] mobile;
    public static String[] image;
    public static String[] postQuali;
    public static String[] postSpec;
    public static String[] postuni;
    public static String[] postpercentage;
    public static String[] underqual;
    public static String[] underspec;
    public static String[] underuniv;
    public static String[] underpercentage;
    public static String[] tweledu;
    public static String[] twelspec;
    public static String[] twelboard;
    public static String[] twelpercentage;
    public static String[] tenthedu;
    public static String[] tenspec;
    public static String[] tenboard;
    public static String[] tenpercentage;
    public static String[] address;
    public static String[] state;
    public static String[] city;
    public static String[] experience;
    public static String[] keyskill;
    public static String[] previousCompanyName;
    public static String[] previousCompanyExperience;
    public static String[] currentCompanyName;
    public static String[] category;
    public static String[] specialization;
    public static String[] resumetitle;
    public static String[] resumefile;

    /**
     * The parsed "CandidateInfo" array. It stays null until parse() reaches getJSONArray, and it
     * is kept on the instance afterwards.
     */
    JSONArray users = null;

    /**
     * Call only after construction; nothing is filled until this runs. The steps are: parse the
     * whole string, take the candidate array, allocate 33 arrays of equal length, then fill them
     * in one pass.
     */
    protected void parse(){
        try {
            // Throws JSONException if the string is not a JSON object. Control then jumps to the
            // catch, and the static arrays keep whatever an earlier call left.
            JSONObject jsonObject = new JSONObject(json);
            // If the "CandidateInfo" key is missing, this throws before any array is replaced.
            users = jsonObject.getJSONArray(CANDIDATE_ARRAY);

            // Every array is sized from users.length(), which keeps index i valid in all of them.
            // An empty candidate array produces 33 zero-length arrays.
            id = new String[users.length()];
            name = new String[users.length()];
            email = new String[users.length()];
            mobile = new String[users.length()];
            image = new String[users.length()];
            postQuali = new String[users.length()];
            postSpec = new String[users.length()];
            postuni = new String[users.length()];
            postpercentage = new String[users.length()];
            underqual = new String[users.length()];
            underspec = new String[users.length()];
            underuniv = new String[users.length()];
            underpercentage = new String[users.length()];
            tweledu = new String[users.length()];
            twelspec = new String[users.length()];
            twelboard = new String[users.length()];
            twelpercentage = new String[users.length()];
            tenthedu = new String[users.length()];
            tenspec = new String[users.length()];
            tenboard = new String[users.length()];
            tenpercentage = new String[users.length()];
            address = new String[users.length()];
            state = new String[users.length()];
            city = new String[users.length()];
            experience = new String[users.length()];
            keyskill = new String[users.length()];
            previousCompanyName = new String[users.length()];
            previousCompanyExperience = new String[users.length()];
            currentCompanyName = new String[users.length()];
            category = new String[users.length()];
            specialization = new String[users.length()];
            resumetitle = new String[users.length()];
            resumefile = new String[users.length()];

            // Each iteration writes slot i of every field array from the i-th candidate object, in
            // the order the keys are listed above.
            for (int i=0; i < users.length(); i++){
                JSONObject fetchData = users.getJSONObject(i);

                // getString throws when a key is absent. That stops the loop and leaves this slot
                // and all later ones null.
                id[i] = fetchData.getString(CandidateID);
                name[i] = fetchData.getString(Name);
                email[i] = fetchData.getString(Email);
                mobile[i] = fetchData.getString(Mobile);
                image[i] = fetchData.getString(ProfileImage);
                postQuali[i] = fetchData.getString(PostQualification);
                postSpec[i] = fetchData.getString(PostSpecialization);
                postuni[i] = fetchData.getString(PostUniversity);
                postpercentage[i] = fetchData.getString(PostPercentage);
                underqual[i] = fetchData.getString(UnderQualification);
                underspec[i] = fetchData.getString(UnderSpecialization);
                underuniv[i] = fetchData.getString(UnderUniversity);
                underpercentage[i] = fetchData.getString(UnderPercentage);
                // The digit-prefixed keys such as "12thEdu" must match the server's spelling
                // exactly, or the lookup throws.
                tweledu[i] = fetchData.getString(TwelEdu);
                twelspec[i] = fetchData.getString(TwelSpecialization);
                twelboard[i] = fetchData.getString(TwelBoard);
                twelpercentage[i] = fetchData.getString(TwelPercentage);
                tenthedu[i] = fetchData.getString(TenthEdu);
                tenspec[i] = fetchData.getString(TenthSpecialization);
                tenboard[i] = fetchData.getString(TenthBoard);
                tenpercentage[i] = fetchData.getString(TenthPercentage);
                address[i] = fetchData.getString(Address);
                state[i] = fetchData.getString(State);
                city[i] = fetchData.getString(City);
                experience[i] = fetchData.getString(Experience);
                keyskill[i] = fetchData.getString(KeySkill);
                previousCompanyName[i] = fetchData.getString(PreviousCompanyName);
                previousCompanyExperience[i] = fetchData.getString(PreviousCompanyExperience);
                currentCompanyName[i] = fetchData.getString(CurrentCompanyName);
                // The value under "JobCategory" is stored in category, not in an array named after
                // the key.
                category[i] = fetchData.getString(JobCategory);
                specialization[i] = fetchData.getString(Specialization);
                resumetitle[i] = fetchData.getString(ResumeTitle);
                resumefile[i] = fetchData.getString(ResumeFile);
            }
        } catch (JSONException e) {
            // The error is only printed. A caller cannot tell a failed parse from a successful one
            // except by checking for nulls.
            e.printStackTrace();
        }
    }
}
