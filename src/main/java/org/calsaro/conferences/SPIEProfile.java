package org.calsaro.conferences;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

/**
 * Interface to the SPIE database for user Profiles
 */
public class SPIEProfile {
    /**
     * The user profile, read from UserProfile alone or merged with Participant registration data.
     */
    final String TAG = "[SPIE_SPIEProfile]";

    // Variables
    private String spieId;
    private String username;
    private String name;
    private String lastname;
    private String organization;
    private String department;
    private String jobTitle;
    private String email;
    private String web;
    private String spieProfile;
    private String phone;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String country;
    private String postalCode;
    private String formattedAddress;
    private String socialMedia1;
    private String socialMedia2;
    private String socialMedia3;
    private String socialMedia4;
    private String profileTitle;
    private String image;
    private String type;
    private String status;
    private int shareOptions;

    /**
     * Constructor, which fetches the users profile
     * @param context The context
     */
    public SPIEProfile(Context context) {
        // Check for any participants
        int participantCount = 0;

        // Create the SQL statement
        String sql = "SELECT COUNT(*) FROM Participant WHERE regtype IS NOT NULL AND personid = " + MainProgramActivity.spieId + " AND symposiumid IN (" + DatabaseHelper.symposiumIdList(context) + ")";
        // Counts Participant rows that have a registration type for MainProgramActivity.spieId in
        // the current symposium list. The count decides which query runs below.
        SQLiteStatement stmt = DatabaseHelper.db.compileStatement(sql);
        try {
            participantCount = (int) stmt.simpleQueryForLong();
        } catch (Error e) {
            Log.e(TAG,"CountActionFailed: " + e.toString());
        } finally {
            // Close the statement
            stmt.close();
        }

        // Build the SQL statement
        if (participantCount > 1) {
            sql = "SELECT up.spieid, up.username, CASE WHEN pa.regtype IS NULL THEN up.name ELSE pa.name END AS name, " +
                    "CASE WHEN pa.regtype IS NULL THEN up.lastname ELSE pa.lastname END AS lastname, " +
                    "CASE WHEN pa.regtype IS NULL THEN up.organization ELSE pa.affiliation END AS organization, " +
                    "CASE WHEN pa.regtype IS NULL THEN up.department ELSE '' END AS department, " +
                    "CASE WHEN pa.regtype IS NULL THEN up.jobtitle ELSE '' END AS jobtitle, " +
                    "CASE WHEN pa.regtype IS NULL THEN up.email ELSE pa.email END AS email, " +
                    "up.web, up.spieprofile, up.phone, up.address1, up.address2, " +
                    "up.city, up.state, up.country, up.postalcode, up.socialmedia1, up.socialmedia2, " +
                    "up.socialmedia3, up.socialmedia4, up.profiletitle, up.image, up.type, up.status, up.shareoptions " +
                    "FROM Participant pa INNER JOIN UserProfile up ON pa.personid = up.spieid " +
                    "WHERE pa.symposiumid IN (" + DatabaseHelper.symposiumIdList(context) + ")";
        } else {
            // With zero or one registration, the stored profile is used as it is.
            sql = "SELECT * FROM UserProfile";
        }

        SQLiteDatabase db = ((SPIESymposium)SPIESymposium.getInstance()).db;

        try {
            Cursor cursor = db.rawQuery(sql,null);
            // Only the first row is read, whichever query ran.
            if (cursor.moveToFirst()) {
                spieId = cursor.getString(cursor.getColumnIndexOrThrow("spieid"));
                username = cursor.getString(cursor.getColumnIndexOrThrow("username"));
                name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                lastname = cursor.getString(cursor.getColumnIndexOrThrow("lastname"));
                organization = cursor.getString(cursor.getColumnIndexOrThrow("organization"));
                department = cursor.getString(cursor.getColumnIndexOrThrow("department"));
                jobTitle = cursor.getString(cursor.getColumnIndexOrThrow("jobtitle"));
                email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
                web = cursor.getString(cursor.getColumnIndexOrThrow("web"));
                spieProfile = cursor.getString(cursor.getColumnIndexOrThrow("spieprofile"));
                phone = cursor.getString(cursor.getColumnIndexOrThrow("phone"));
                address1 = cursor.getString(cursor.getColumnIndexOrThrow("address1"));
                address2 = cursor.getString(cursor.getColumnIndexOrThrow("address2"));
                city = cursor.getString(cursor.getColumnIndexOrThrow("city"));
                state = cursor.getString(cursor.getColumnIndexOrThrow("state"));
                country = cursor.getString(cursor.getColumnIndexOrThrow("country"));
                postalCode = cursor.getString(cursor.getColumnIndexOrThrow("postalcode"));
                // formatAddress reads from the current row, so it must run while the cursor is
                // still open.
                formattedAddress = DatabaseHelper.formatAddress(cursor);
                socialMedia1 = cursor.getString(cursor.getColumnIndexOrThrow("socialmedia1"));
                socialMedia2 = cursor.getString(cursor.getColumnIndexOrThrow("socialmedia2"));
                socialMedia3 = cursor.getString(cursor.getColumnIndexOrThrow("socialmedia3"));
                socialMedia4 = cursor.getString(cursor.getColumnIndexOrThrow("socialmedia4"));
                profileTitle = cursor.getString(cursor.getColumnIndexOrThrow("profiletitle"));
                image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
                type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
                shareOptions = cursor.getInt(cursor.getColumnIndexOrThrow("shareoptions"));
            }
            cursor.close();

        } catch (Exception e) {
            Log.e(TAG,e.toString());
        }

        // When the name holds a space and no last name is set, the first word becomes name and the
        // second becomes lastname. Later words are dropped, so "First Middle Last" gives name
        // "First" and lastname "Middle".
        if (this.name != null) {
            if (this.name.contains(" ")) {
                if (this.lastname == null || this.lastname.equals("")) {
                    String[] names = this.name.split(" ", -1);
                    this.name = names[0];
                    this.lastname = names[1];
                }
            }
        }
    }

    /**
     * Get SPIE ID
     * @return SPIE ID
     */
    public String getSpieId() {
        // A non-null BuildConfig.impersonateSpieId replaces the stored ID for every caller.
        return (BuildConfig.impersonateSpieId == null) ? this.spieId : BuildConfig.impersonateSpieId;
    }

    /**
     * Get username
     * @return Username
     */
    public String getUsername() { return this.username; }

    /**
     * Get name
     * @return Name
     */
    public String getName() { return this.name; }

    /**
     * Get last name
     * @return Last name
     */
    public String getLastname() { return this.lastname; }

    /**
     * Get full name
     * @return Full name
     */
    public String getFullName() { return this.name + " " + this.lastname; }

    /**
     * Get organization
     * @return Organization
     */
    public String getOrganization() { return this.organization; }

    /**
     * Get department
     * @return Department
     */
    public String getDepartment() { return this.department; }

    /**
     * Get job title
     * @return Job title
     */
    public String getJobTitle() { return this.jobTitle; }

    /**
     * Get email
     * @return Email
     */
    public String getEmail() { return this.email; }

    /**
     * Get website
     * @return Website
     */
    public String getWeb() { return this.web; }

    /**
     * Get SPIE profile
     * @return SPIE profile
     */
    public String getSpieProfile() { return this.spieProfile; }

    /**
     * Get phone
     * @return Phone
     */
    public String getPhone() { return this.phone; }

    /**
     * Get address line 1
     * @return Address line 1
     */
    public String getAddress1() { return this.address1; }

    /**
     * Get address line 2
     * @return Address line 2
     */
    public String getAddress2() { return this.address2; }

    /**
     * Get city
     * @return City
     */
    public String getCity() { return this.city; }

    /**
     * Get state
     * @return State
     */
    public String getState() { return this.state; }

    /**
     * Get country
     * @return Country
     */
    public String getCountry() { return this.country; }

    /**
     * Get postal code
     * @return Postal code
     */
    public String getPostalCode() { return this.postalCode; }

    /**
     * Get formatted address
     * @return Formatted address
     */
    public String getFormattedAddress() { return this.formattedAddress; }

    /**
     * Get social media 1
     * @return Social media1
     */
    public String getSocialMedia1() { return this.socialMedia1; }

    /**
     * Get social media 2
     * @return Social media 2
     */
    public String getSocialMedia2() { return this.socialMedia2; }

    /**
     * Get social media 3
     * @return Social media 3
     */
    public String getSocialMedia3() { return this.socialMedia3; }

    /**
     * Get social media 4
     * @return Social media 4
     */
    public String getSocialMedia4() { return this.socialMedia4; }

    /**
     * Get profile title
     * @return Profile title
     */
    public String getProfileTitle() { return this.profileTitle; }

    /**
     * Get image
     * @return Image
     */
    public String getImage() { return this.image; }

    /**
     * Get type
     * @return Type
     */
    public String getType() { return this.type; }

    /**
     * Get status
     * @return Status
     */
    public String getStatus() { return this.status; }

    /**
     * Check to see if option shared for the profile (based on shareoptions)
     * @param option The option to check for
     * @return True of false
     */
    public boolean checkShared(int option) {
        // shareOptions is a bit mask, and any shared bit makes this true. With shareOptions 5
        // (binary 101), option 4 gives true, option 2 gives false, and option 6 gives true because
        // bit 4 is set.
        return (option & this.shareOptions) > 0;
    }
}
