package org.calsaro.conferences;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Interface to the SPIE database for Participants
 */
public class SPIEParticipant {
    /**
     * Read-only view of a participant or contact, merged from Participant, Contact, MySchedule,
     * Note and QuickbloxUser. In the participant query, contact values win over participant values
     * where both exist.
     */
    final String TAG = "[SPIE_SPIEPart]";

    private Context context;

    private long rowId;
    private int participantId;
    private int personId;
    private String name;
    private String affiliation;
    private String jobTitle;
    private String profileId;
    private String profileImage;
    private String email;
    private String address;
    private int symposiumId;
    private String phone;
    private String web;
    private int exhibitorId;
    private String registrationType;
    private String registrationTypeUserReadable;
    private boolean isInMySchedule;
    private int leadType;
    private int quickbloxUserId;

    private SQLiteDatabase db;

    /**
     * Constructor for a participant
     * @param context The context
     * @param personId The person ID
     */
    SPIEParticipant(Context context,int personId) {

        // rowId stays 0 when no row matches, so 0 means nothing was found.
        this.rowId = 0;

        this.db = DatabaseHelper.getInstance(context).getWritableDatabase();

        // The LEFT JOIN on ParticipantEvent can return one row per event, and only the first row
        // is read. When the contact has a last name, the contact's name is used; otherwise the
        // participant's.
        String sql = "SELECT p.ROWID AS _id,p.symposiumid,IFNULL(m.itemid,0) AS itemid,p.personid,p.id,CASE WHEN c.lastname IS NULL THEN p.name||' '||p.lastname ELSE c.name||' '||c.lastname END AS name,IFNULL(c.affiliation,p.affiliation) AS affiliation,IFNULL(c.jobtitle,p.occupation) AS jobtitle,IFNULL(c.spieprofile,p.profileid) AS profileid,IFNULL(c.phone,p.phone) AS phone,IFNULL(c.email,p.email) AS email,IFNULL(c.web,p.web) AS web,p.image,'' AS role, IFNULL(n.itemid,0) as noteid,0 AS saved,c.department,c.address1,c.address2,c.city,c.state,c.country,c.postalcode, exhibitorid, '' AS leadtype, (CASE WHEN p.regtype IS NULL THEN '' ELSE 'Attendee' END) as registrationtypeuserreadable, p.regtype as regtype , quickbloxid FROM Participant p " +
                " LEFT OUTER JOIN ParticipantEvent pe on p.id = pe.participantid " +
                " LEFT OUTER JOIN MySchedule m ON m.itemid=p.personid AND m.type=2 AND m.status=0 " +
                " LEFT OUTER JOIN Note n ON n.itemid=p.id AND n.type=2 " +
                " LEFT OUTER JOIN Contact c ON c.id=p.personid " +
                " LEFT OUTER JOIN QuickbloxUser q on q.personid = p.personid AND q.symposiumid = p.symposiumid " +
                " WHERE p.personId = " + personId;

        buildParticipant(context,sql);

    }

    /**
     * Constructor for a participant or contact
     * @param context The context
     * @param rowId ROWID of the participant or contact
     * @param byContact If true, lookup will be based on contact; if false participant
     */
    SPIEParticipant(Context context,long rowId,boolean byContact) {

        this.rowId = 0;

        this.db = DatabaseHelper.getInstance(context).getWritableDatabase();

        String sql;
        // byContact selects by Contact ROWID; otherwise the lookup is by Participant ROWID.
        if (byContact) {
            // The CASE keeps the first name alone when lastname is NULL, because || with a NULL
            // operand yields NULL in SQLite. Contact values are used as they are here, with no
            // fallback to Participant columns.
            sql = "SELECT c.ROWID AS _id,c.symposiumid,IFNULL(m.itemid,0) AS itemid,p.id,c.id AS personid," +
                    "CASE WHEN c.lastname IS NULL THEN c.name ELSE c.name||' '||c.lastname END AS name," +
                    "c.affiliation,c.jobtitle,IFNULL(c.spieprofile,'') AS profileid," +
                    "c.phone,c.email," +
                    "c.web,c.department,c.address1," +
                    "c.address2,c.city,c.state,c.country,c.postalcode,'' AS image,'' AS role,IFNULL(n.itemid,0) as noteid, exhibitorid, " +
                    "c.type AS leadtype, (CASE WHEN p.regtype IS NULL THEN '' ELSE 'Attendee' END) as registrationtypeuserreadable, p.regtype as regtype , quickbloxid " +
                    "FROM Contact c " +
                    " LEFT OUTER JOIN Participant p ON p.personid=c.id" +
                    " LEFT OUTER JOIN ParticipantEvent pe on p.id = pe.participantid " +
                    " LEFT OUTER JOIN MySchedule m ON m.itemid=c.id AND m.type=2 AND m.status=0" +
                    " LEFT OUTER JOIN Note n ON n.itemid=c.id AND n.type=2" +
                    " LEFT OUTER JOIN QuickbloxUser q on q.personid = p.personid AND q.symposiumid = p.symposiumid " +
                    " WHERE c.ROWID = " + rowId;
        } else {
            // leadtype is selected as '' so that the column exists for buildParticipant.
            sql = "SELECT p.ROWID AS _id,p.symposiumid,IFNULL(m.itemid,0) AS itemid,p.personid,p.id,CASE WHEN c.lastname IS NULL THEN p.name||' '||p.lastname ELSE c.name||' '||c.lastname END AS name,IFNULL(c.affiliation,p.affiliation) AS affiliation,IFNULL(c.jobtitle,p.occupation) AS jobtitle,IFNULL(c.spieprofile,p.profileid) AS profileid,IFNULL(c.phone,p.phone) AS phone,IFNULL(c.email,p.email) AS email,IFNULL(c.web,p.web) AS web,p.image,'' AS role, IFNULL(n.itemid,0) as noteid,0 AS saved,c.department,c.address1,c.address2,c.city,c.state,c.country,c.postalcode, exhibitorid, '' AS leadtype, (CASE WHEN p.regtype IS NULL THEN '' ELSE 'Attendee' END) as registrationtypeuserreadable, p.regtype as regtype , quickbloxid " +
                    "FROM Participant p " +
                    "LEFT OUTER JOIN ParticipantEvent pe on p.id = pe.participantid " +
                    "LEFT OUTER JOIN MySchedule m ON " +
                    "m.itemid=p.personid AND m.type=2 AND m.status=0 " +
                    "LEFT OUTER JOIN Note n ON n.itemid=p.id AND n.type=2 " +
                    "LEFT OUTER JOIN Contact c ON c.id=p.personid " +
                    "LEFT OUTER JOIN QuickbloxUser q on q.personid = p.personid AND q.symposiumid = p.symposiumid " +
                    "WHERE p.ROWID = " + rowId;
        }

        buildParticipant(context,sql);
    }

    /**
     * Fills the fields from the first row of sql. getColumnIndexOrThrow throws for a missing
     * alias, and the catch then leaves that field and every later one at its default, so each
     * query must supply every column read here.
     */
    private void buildParticipant(Context context, String sql) {
        try {
            Cursor cursor = this.db.rawQuery(sql, null);

            if (cursor.moveToFirst()) {
                this.rowId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                // itemid is the MySchedule item, coalesced to 0 when the person is not scheduled,
                // so any positive value means scheduled.
                this.isInMySchedule = cursor.getInt(cursor.getColumnIndexOrThrow("itemid")) > 0;
                this.participantId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                this.personId = cursor.getInt(cursor.getColumnIndexOrThrow("personid"));
                this.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                this.affiliation = cursor.getString(cursor.getColumnIndexOrThrow("affiliation"));
                this.jobTitle = cursor.getString(cursor.getColumnIndexOrThrow("jobtitle"));
                this.email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
                this.phone = cursor.getString(cursor.getColumnIndexOrThrow("phone"));
                this.web = cursor.getString(cursor.getColumnIndexOrThrow("web"));
                // formatAddress reads the address columns from the current row, so it must run
                // before the cursor is closed.
                this.address = DatabaseHelper.formatAddress(cursor);
                this.profileId = cursor.getString(cursor.getColumnIndexOrThrow("profileid"));
                this.profileImage = cursor.getString(cursor.getColumnIndexOrThrow("image"));
                this.symposiumId = cursor.getInt(cursor.getColumnIndexOrThrow("symposiumid"));
                this.exhibitorId = cursor.getInt(cursor.getColumnIndexOrThrow("exhibitorid"));
                // This is "Attendee" whenever regtype is present and "" otherwise.
                this.registrationTypeUserReadable = cursor.getString(cursor.getColumnIndexOrThrow("registrationtypeuserreadable"));
                this.registrationType = cursor.getString(cursor.getColumnIndexOrThrow("regtype"));
                this.leadType = cursor.getInt(cursor.getColumnIndexOrThrow("leadtype"));
                this.quickbloxUserId = cursor.getInt(cursor.getColumnIndex("quickbloxid"));
                // context is set only when a row was found, so the methods that use it need a
                // loaded participant.
                this.context = context;
            }

            cursor.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Get the ROWID
     * @return The ROWID
     */
    public long getRowId() { return this.rowId; }

    /**
     * Get the participant ID
     * @return The participant ID
     */
    public int getParticipantId() { return participantId; }

    /**
     * Get the person ID
     * @return The person ID
     */
    public int getPersonId() { return personId; }

    /**
     * Get the name
     * @return The name
     */
    public String getName() { return name; }

    /**
     * Get the affiliation
     * @return The affiliation
     */
    public String getAffiliation() { return affiliation; }

    /**
     * Get the job title
     * @return The job title
     */
    public String getJobTitle() { return jobTitle; }

    /**
     * Get full name
     * @return The full name
     */
    public String getFullName() { return this.name; }

    /**
     * Get profile ID
     * @return The profile ID
     */
    public String getProfileId() { return profileId; }

    /**
     * Get the participant's photo
     * @return The photo
     */
    public String getProfileImage() { return profileImage; }

    /**
     * Get the email address
     * @return The email address
     */
    public String getEmail() { return email; }

    /**
     * Get the phone number
     * @return The phone number
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Get the web address
     * @return The web address
     */
    public String getWeb() { return web; }

    /**
     * Get the address string
     * @return The address string
     */
    public String getAddress() { return address; }

    /**
     * Get the exhibitor ID
     * @return The exhibitor ID
     */
    public int getExhibitorId() {
        return exhibitorId;
    }

    /**
     * Get the QuickBlox user ID
     * @return The QuickBlox user ID
     */
    public int getQuickbloxUserId() { return quickbloxUserId; }

    /**
     * Get the user note for this participant
     * @return The note object
     */
    public SPIENote getUserNote() {
        // Participant notes are keyed by personId with type 2, the same key hasNote checks.
        return new SPIENote(context,symposiumId,personId,2,name);
    }

    /**
     * Does this participant have a note
     * @return True if so; false if not
     */
    public boolean hasNote() {
        return SPIENote.itemHasNote(context,personId,2);
    }

    /**
     * Is this participant in My Schedule
     * @return True if so; false if not
     */
    public boolean isInMySchedule() {
        return this.isInMySchedule;
    }

    /**
     * Get the cursor to the events for this participant
     * @return The cursor
     */
    Cursor getEvents() {
        // startindex and endindex count 5-minute slots from midnight. 14:37 gives 14 * 12 + 37 / 5
        // = 168 + 7 = 175, and integer division drops the remainder.
        String sql = "SELECT DISTINCT e.ROWID AS _id,itemid,e.locationkey,e.id,e.code,e.title,p.role||' \u2022 '||e.note AS note,'' AS section,e.type,e.location,e.startdatetime,e.enddatetime,e.status AS status, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex ";
        // MySchedule is joined with type 0, so itemid is non-null only for events the user has
        // scheduled.
        sql += " FROM Event e INNER JOIN ParticipantEvent p ON p.participantid=" + participantId + " AND p.eventid=e.id LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 ";
        sql += "WHERE p.symposiumid IN (" + DatabaseHelper.symposiumIdList(this.context) + ") ";
        // GROUP BY e.id keeps one row per event when the participant has several roles in it, so
        // the role shown comes from just one of those rows.
        sql += "GROUP BY e.id ";
        sql += "ORDER BY e.title";

        return DatabaseHelper.cursorForQuery(sql);
    }

    public String getRegistrationTypeUserReadable() {
        return registrationTypeUserReadable;
    }

    public String getRegistrationType() { return registrationType; }

    public int getLeadType() {
        return leadType;
    }
}
