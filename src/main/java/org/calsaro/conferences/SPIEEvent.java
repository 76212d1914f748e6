/*
 * Loads one event row from the local SQLite schedule database into fields. It turns raw columns
 * into display values (type label, button titles, an HTML or plain description, date pairs) and
 * offers queries for the event's children, participants, related events and related exhibitors.
 * The id-taking constructors borrow the database from the SPIESymposium singleton and then call
 * buildEvent, which most accessors depend on. Ratings and request flags live as bits in status and
 * are written to the Status table through updateStatus. addToCalendar and deleteFromCalendar keep
 * device calendar entries and the CalendarEvent mapping table in step.
 */
package org.calsaro.conferences;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Fields stay at their Java defaults until buildEvent fills them, and most getters return those
 * fields directly without touching the database.
 */
class SPIEEvent
{
    final String TAG = "[SPIE_SPIEEvent]";
    // Regarding the status field of SPIEEvent: Not all of the status comes from the server event table.
    // Part of it is from the Status table, which indicates local user status on the event.

    public static final int SPIEPaperEventSubType = 0;
    public static final int SPIEPosterEventSubType = 1;
    public static final int SPIEOtherEventSubType = 2;
    public static final int SPIEInvitedEventSubType = 4;
    /**
     * Handle used by buildEvent, the status writes and most queries below. The no-argument
     * constructor takes it from the symposium singleton, while the context-only constructor opens
     * DatabaseHelper's writable database instead. Methods that call DatabaseHelper.cursorForQuery
     * or ExecSQLQuery do not go through this field.
     */
    protected SQLiteDatabase db;
    /**
     * Kept for getUserNote, hasNote and getEventParticipants; buildEvent and the calendar methods
     * use the context passed to them instead.
     */
    protected Context context;

    /**
     * SQLite ROWID of the Event row (the _id column). It is distinct from eventId, the server id
     * that the joins, Status rows and calendar mappings use.
     */
    protected int rowId;
    protected int eventId;
    protected int symposiumId;
    /**
     * Event type code as stored, except that buildEvent replaces it with 22 when a product demo
     * company is joined. The shown branches treat 0 as a conference, 1 as a course, 7 as a
     * session, 2 and 6 as special events and 15 as a non-technical event, and send most other
     * codes down the presentation path.
     */
    protected int type;
    protected int subType;
    protected int parentId;
    /**
     * Device calendar id from the CalendarEvent join. It reads as 0 when no mapping row exists,
     * because Cursor.getInt returns 0 for SQL NULL.
     */
    protected int calendarEventId;
    /**
     * Derived from the stored type before any product-demo override, so it and eventType keep the
     * original code even when type becomes 22.
     */
    protected SPIEAnalytics.SPIEAnalyticsEventType analyticsType;
    protected String title;
    protected String typeStr;
    protected String url;
    protected String code;
    /**
     * Overwritten for product demos in buildEvent; getCode returns this value upper-cased rather
     * than the code field.
     */
    protected String note;
    protected String location;
    protected String locationKey;
    public SPIEContentLinkCollection contentLinkCollection;
    /**
     * Bit field. In the non-conference query it is Event.status ORed with the local Status row, so
     * local request and rating bits appear next to server bits; conference rows carry only
     * Event.status. Bits read in this class include 0x40 open access, 0x200 live online, 0x800
     * poster displayed, 0xc rating, 0x1000 to 0x4000 request state, 0x8000 registration-gated
     * access and 0x40000 on-demand handling.
     */
    protected int status;
    /**
     * Count of all ParticipantEvent rows for eventId, taken without the presenter or symposium
     * filters that the detail query applies; it chooses between the singular and plural button
     * labels.
     */
    protected int participantCount;
    /**
     * Number of Event rows whose parentid is this event, counted after the detail row loads; stays
     * 0 when there are none.
     */
    protected int childCount;
    /**
     * Labels for the detail view's participant, description and related buttons. partButtonTitle
     * starts as "Not available" and the type branches in buildEvent replace it where they have a
     * better label.
     */
    protected String partButtonTitle;
    protected String descButtonTitle;
    protected String relatedButtonTitle;
    protected boolean evaluated;
    protected String presenter;
    protected String presenterbio;
    protected String affiliation;
    protected String occupation;
    protected String description;
    protected String videoId;
    /**
     * True for type codes 2, 5, 6, 15, 16 and 18, computed from the stored type before the
     * product-demo override.
     */
    protected boolean hasNoParticipants;
    /**
     * Set from the MySchedule join during buildEvent and refreshed by updateIsInMySchedule. A
     * missing MySchedule row gives itemid NULL, which reads as 0 and therefore false.
     */
    protected boolean isInMySchedule;
    protected boolean isLiveOnline;
    protected boolean isOpenAccess;
    /**
     * Boxed Boolean defaulting to false. buildEvent sets it true only when bit 0x800 is set and a
     * non-empty pubdate exists.
     */
    protected Boolean hasPublishedPoster = false;
    protected int productId;
    protected String productDemoCompany;
    /**
     * The MySchedule join already requires m.status=0, so this reads 0 both when a matching row
     * exists and when none does (NULL read as 0).
     */
    protected int myScheduleStatus;
    /**
     * Online meeting, chat and addendum values are copied from the row unchanged and only handed
     * out by their getters.
     */
    private String onlineMeetingId;
    private String onlineMeetingType;
    private String chatChannelId;
    private String regAddendum;
    private String nonRegAddendum;
    private int addAddendumDFOnly;
    /**
     * Set true only when the description contains an img tag. It tells callers to render
     * getDescription as a full HTML page rather than through fromHtml.
     */
    private boolean useWebView;
    /**
     * ROWID of the Track joined through ItemCategory. It is filled only for conference rows (type
     * 0) and otherwise stays 0.
     */
    private long trackId;
    /**
     * For conference rows the query supplies the literal 'Track' here and the track description as
     * parentTitle; for other rows both come from the parent Event's note and title.
     */
    private String parentNote;
    private String parentTitle;

    SPIESymposium symposium;

    protected DatabaseHelper.SPIEEventType eventType;

    protected SPIENote userNote;

    /**
     * categoryIds and categoryTitles are parallel, so index i of one matches index i of the other.
     * Both are null until loadCategories runs, so hasCategories and the index-based getters need
     * it first.
     */
    private int[] categoryIds; // populated by loadCategories
    private String[] categoryTitles; // populated by loadCategories

    /**
     * Keyed by taxon. Each value holds this event's raw score at index 0 and that score's share of
     * the event's total at index 1. It is rebuilt on each getRelatedEvents call.
     */
    HashMap<String, ArrayList<Float>> taxonomy;

    /**
     * Start day as the digits YYYYMMDD parsed as an int, produced by the strftime column in
     * dayIndexCols.
     */
    protected int day;

    // Counting from 0, this is the start index
    // 3:15 PM would be 15 x 12 + 3 = 183
    // index is only as accurate as 5-minute intervals
    protected int startIndex;

    // Same for end index
    protected int endIndex;

    // start/end pairs of date strings in format: YYYY-MM-DD HH:MM:SS
    protected ArrayList<ArrayList<String>> dates;

    protected ArrayList<SPIEImage> floorPlans;

    /**
     * Copied from MySchedule.updated through IFNULL, so an event missing from MySchedule reads 0
     * and isUpdated returns false.
     */
    protected int updated; // 1 = has been updated

    /**
     * SQL fragment spliced into the detail and list queries so each row carries day, startindex
     * and endindex. Integer division drops the leftover minutes: a start of 09:47 gives 9 * 12 +
     * 47 / 5 = 108 + 9 = 117, the same index as 09:45. Callers place it after a column list that
     * ends with a comma.
     */
    static final String dayIndexCols = " strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex," +
                    "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex ";

    /**
     * Last sort code passed to one of the child-list queries. getSort reports it so cursor
     * consumers know which section layout the columns follow.
     */
    private int sort;
    private int rating;

    /**
     * Course-only values. They start as empty strings, but buildEvent overwrites them from
     * textfld1, textfld2, memberprice and nonmemberprice for type 1, where they may become null.
     */
    private String level = "";
    private String courseLength  = "";
    private String memberPrice  = "";
    private String nonMemberPrice  = "";

    /**
     * Shares the symposium singleton's database and context. The id-based constructors call this
     * first so buildEvent has a database to query.
     */
    SPIEEvent()
    {
        symposium = SPIESymposium.getInstance();
        db = symposium.db;
        context = symposium.context;
    }

    /**
     * Opens the database through DatabaseHelper for the given context and loads no row. dates
     * therefore stays null, and accessors that read dates need a later buildEvent call.
     */
    SPIEEvent(Context pcontext)
    {
        symposium = SPIESymposium.getInstance();

        context = pcontext;

        db = DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Filters on ROWID, while the int overloads filter on the server id. The argument's static
     * type picks the lookup: an int argument resolves to the id overload, and only a long reaches
     * this one.
     */
    SPIEEvent(Context pcontext,long id)
    {
        this();
        buildEvent(pcontext, " WHERE e.ROWID = " + id);
    }

    SPIEEvent(Context pcontext,int pid)
    {
        this();
        buildEvent(pcontext, " WHERE e.id=" + pid);
    }

    /**
     * Passes the context field that this() copied from the symposium singleton, since no context
     * is supplied.
     */
    SPIEEvent(int pid)
    {
        this();
        buildEvent( context, " WHERE e.id=" + pid);
    }

    /**
     * Loads the event chosen by pwhere, a clause starting with " WHERE" over alias e. It works in
     * two passes: first the type alone, then a type-specific detail query. Any exception is logged
     * and swallowed, so fields set before the failure keep their values and the rest stay at their
     * defaults.
     */
    void buildEvent( Context pcontext,String pwhere)
    {
        try
        {
            this.symposiumId = symposium.getSymposiumId();

            String tmpstr;
            Cursor tmpcursor;

            // Retrieve type first
            tmpstr = "SELECT e.type FROM Event e" + pwhere;

            tmpcursor = db.rawQuery(tmpstr, null);

            // If the type query finds no row, type keeps its current value, which is 0 for a new
            // object.
            if (tmpcursor.moveToFirst())
                this.type = tmpcursor.getInt(tmpcursor.getColumnIndex("type"));
            tmpcursor.close();

            // Conference query: MIN and MAX collapse all matching rows into one row spanning the
            // earliest start and latest end. Here e2 are child events (e2.parentid=e.id) used as
            // the location fallback, and Track comes in through ItemCategory. Status comes from
            // Event alone, without the local Status join used in the other shape.
            if (this.type == 0)
                tmpstr = "SELECT e.ROWID AS _id," +
                        "m.itemid," +
                        "m.status AS myschedulestatus, " +
                        "CASE WHEN e.locationkey='' OR e.locationkey IS NULL THEN e2.locationkey ELSE e.locationkey END AS locationkey," +
                        "e.id,e.code,e.title,e.note,e.type,e.subtype," +
                        "CASE WHEN e.location='' OR e.location IS NULL THEN IFNULL(e2.location,'') ELSE e.location END AS location," +
                        "MIN(e.startdatetime) AS startdatetime," +
                        "MAX(e.enddatetime) AS enddatetime," +
                        "e.status," +
                        "e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice,e.description,n.modified,c.calendareventid," +
                        "IFNULL(m.updated,0) AS updated," +
                        "b.bio,e.evaluated," +
                        "p.name||' '||p.lastname AS presenter," +
                        "p.occupation,p.affiliation,e.parentid,e.productid,e.onlinemeetingid,e.onlinemeetingtype,e.chatchannelid," +
                        "e.regaddendum,e.nonregaddendum,e.addaddendumdfonly,e.videoid,ex.company,e.pubdate," +
                        dayIndexCols +
                        ",'Track' as parentnote,t.description as parenttitle,t.ROWID as taskRowId" +
                        " FROM Event e " +
                        "LEFT OUTER JOIN ItemCategory i ON i.itemid=e.id " +
                        "LEFT OUTER JOIN Track t ON t.id=i.categoryid " +
                        "LEFT OUTER JOIN Event e2 ON e2.parentid=e.id " +
                        "LEFT OUTER JOIN MySchedule m on m.itemid=e.id AND m.status=0 AND m.type=0 " +
                        "LEFT OUTER JOIN CalendarEvent c on c.eventid=e.id " +
                        "LEFT OUTER JOIN Note n on n.itemid=e.id AND n.type=0 " +
                        "LEFT OUTER JOIN ParticipantEvent pe ON pe.eventid=e.id AND pe.presenter=1 AND pe.symposiumid IN (" + DatabaseHelper.symposiumIdList(pcontext) + ") " +
                        "LEFT OUTER JOIN Participant p ON p.id=pe.participantid AND p.symposiumid IN (" + DatabaseHelper.symposiumIdList(pcontext) + ") " +
                        "LEFT OUTER JOIN ParticipantBio b ON b.id=pe.bioid " +
                        "LEFT OUTER JOIN ProductDemo pd on e.id=pd.eventid " +
                        "LEFT OUTER JOIN Exhibitor ex on pd.exhibitorid=ex.id" +
                        pwhere;
            else
                tmpstr = "SELECT e.ROWID AS _id," +
                        "m.itemid," +
                        "m.status AS myschedulestatus, " +
                        "CASE WHEN e.locationkey='' OR e.locationkey IS NULL THEN e2.locationkey ELSE e.locationkey END AS locationkey," +
                        "e.id,e.code,e.title,e.note,e.type,e.subtype," +
                        "CASE WHEN e.location='' OR e.location IS NULL THEN IFNULL(e2.location,'') ELSE e.location END AS location," +
                        "e.startdatetime," +
                        "e.enddatetime," +
                        "e.status | IFNULL(s.status,0) AS status," +
                        "e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice,e.description,n.modified,c.calendareventid," +
                        "IFNULL(m.updated,0) AS updated," +
                        "b.bio,e.evaluated," +
                        "p.name||' '||p.lastname AS presenter," +
                        "p.occupation,p.affiliation,e.parentid,e.productid,e.onlinemeetingid,e.onlinemeetingtype,e.chatchannelid," +
                        "e.regaddendum,e.nonregaddendum,e.addaddendumdfonly,e.videoid,ex.company,e.pubdate," +
                        dayIndexCols +
                        ",e2.note as parentnote,e2.title as parenttitle" +
                        " FROM Event e " +
                        "LEFT OUTER JOIN Event e2 ON e2.id=e.parentid " +
                        "LEFT OUTER JOIN MySchedule m on m.itemid=e.id AND m.status=0 AND m.type=0 " +
                        "LEFT OUTER JOIN CalendarEvent c on c.eventid=e.id " +
                        "LEFT OUTER JOIN Note n on n.itemid=e.id AND n.type=0 " +
                        "LEFT OUTER JOIN ParticipantEvent pe ON pe.eventid=e.id AND pe.presenter=1 AND pe.symposiumid IN (" + DatabaseHelper.symposiumIdList(pcontext) + ") " +
                        "LEFT OUTER JOIN Participant p ON p.id=pe.participantid AND p.symposiumid IN (" + DatabaseHelper.symposiumIdList(pcontext) + ") " +
                        "LEFT OUTER JOIN ParticipantBio b ON b.id=pe.bioid " +
                        "LEFT OUTER JOIN Status s ON s.itemid=e.id " +
                        "LEFT OUTER JOIN ProductDemo pd on e.id=pd.eventid " +
                        "LEFT OUTER JOIN Exhibitor ex on pd.exhibitorid=ex.id" +
                        pwhere;

            // In the other shape e2 is the parent event (e2.id=e.parentid). It supplies location
            // and locationkey when the event's own are empty, plus parentnote and parenttitle.
            // Start and end are per row, so each returned row adds a date pair below.
            tmpcursor = db.rawQuery(tmpstr, null);

            // Replaced on every call, so calling buildEvent again does not append to earlier date
            // pairs.
            this.dates = new ArrayList<ArrayList<String>>();

            useWebView = false;

            // When the detail query returns no row, the method only logs, and the fields read
            // below keep their previous values.
            if (tmpcursor.moveToFirst())
            {
                this.rowId = tmpcursor.getInt(tmpcursor.getColumnIndex("_id"));
                this.title = tmpcursor.getString(tmpcursor.getColumnIndex("title"));
                this.code = tmpcursor.getString(tmpcursor.getColumnIndex("code"));
                this.note = tmpcursor.getString(tmpcursor.getColumnIndex("note"));
                this.eventId = tmpcursor.getInt(tmpcursor.getColumnIndex("id"));
                this.calendarEventId = tmpcursor.getInt(tmpcursor.getColumnIndex("calendareventid"));
                this.type = tmpcursor.getInt(tmpcursor.getColumnIndex("type"));
                this.subType = tmpcursor.getInt(tmpcursor.getColumnIndex("subtype"));
                // m.itemid is NULL when the event is not in MySchedule with status 0 and type 0;
                // getInt reads NULL as 0, which gives false.
                this.isInMySchedule = (tmpcursor.getInt(tmpcursor.getColumnIndex("itemid")) != 0);
                this.day = tmpcursor.getInt(tmpcursor.getColumnIndex("day"));
                this.startIndex = tmpcursor.getInt(tmpcursor.getColumnIndex("startindex"));
                this.endIndex = tmpcursor.getInt(tmpcursor.getColumnIndex("endindex"));
                this.updated = tmpcursor.getInt(tmpcursor.getColumnIndex("updated"));
                this.presenter = tmpcursor.getString(tmpcursor.getColumnIndex("presenter"));
                this.presenterbio = tmpcursor.getString(tmpcursor.getColumnIndex("bio"));
                this.affiliation = tmpcursor.getString(tmpcursor.getColumnIndex("affiliation"));
                this.occupation = tmpcursor.getString(tmpcursor.getColumnIndex("occupation"));
                this.evaluated = tmpcursor.getInt(tmpcursor.getColumnIndex("evaluated")) != 0;
                this.parentId = tmpcursor.getInt(tmpcursor.getColumnIndex("parentid"));
                this.hasNoParticipants = this.type == 2 || this.type == 6 || this.type == 15 || this.type == 18 || this.type == 16 || this.type == 5;
                this.status = tmpcursor.getInt(tmpcursor.getColumnIndex("status"));
                this.productId = tmpcursor.getInt(tmpcursor.getColumnIndex("productid"));
                this.myScheduleStatus = tmpcursor.getInt(tmpcursor.getColumnIndex("myschedulestatus"));
                this.onlineMeetingId = tmpcursor.getString(tmpcursor.getColumnIndex("onlinemeetingid"));
                this.onlineMeetingType = tmpcursor.getString(tmpcursor.getColumnIndex("onlinemeetingtype"));
                this.chatChannelId = tmpcursor.getString(tmpcursor.getColumnIndex("chatchannelid"));
                this.regAddendum = tmpcursor.getString(tmpcursor.getColumnIndex("regaddendum"));
                this.nonRegAddendum = tmpcursor.getString(tmpcursor.getColumnIndex("nonregaddendum"));
                this.addAddendumDFOnly = tmpcursor.getInt(tmpcursor.getColumnIndex("addaddendumdfonly"));

                this.videoId = tmpcursor.getString(tmpcursor.getColumnIndex("videoid"));
                this.productDemoCompany = tmpcursor.getString(tmpcursor.getColumnIndex("company"));

                // Both valueOf calls are static lookups by the stored code, made before the
                // product-demo check below can change type.
                this.eventType = DatabaseHelper.SPIEEventType.valueOf(this.type);
                this.analyticsType = SPIEAnalytics.SPIEAnalyticsEventType.valueOf(this.type);

                this.parentNote = tmpcursor.getString(tmpcursor.getColumnIndex("parentnote"));
                this.parentTitle = tmpcursor.getString(tmpcursor.getColumnIndex("parenttitle"));

                // taskRowId exists only in the conference query. For other query shapes
                // getColumnIndex would return -1 and getInt would throw, so the read is guarded by
                // type.
                if (this.type == 0)
                    this.trackId = tmpcursor.getInt(tmpcursor.getColumnIndex("taskRowId"));

                // Counted separately because the detail row's joins cannot give this number; an
                // event with no participants counts 0.
                String tmpstr2 = "SELECT COUNT(*) FROM ParticipantEvent WHERE eventid=" + this.eventId;
                Cursor tmpcursorPartCount = db.rawQuery(tmpstr2, null);
                tmpcursorPartCount.moveToFirst();
                this.participantCount = tmpcursorPartCount.getInt(0);
                tmpcursorPartCount.close();

                // An event joined to an exhibitor through ProductDemo is relabeled. Type becomes
                // 22, so the later branches send it down the presentation path (its code gains the
                // presentation prefix) and getChildEvents routes it to getProductDemoEvents. Note
                // becomes the fixed label that getCode upper-cases.
                if (this.productDemoCompany != null && !this.productDemoCompany.equals(""))
                {
                    this.type = 22;
                    this.note = "Product Demonstration";
                }

                // Kept for the special-event and non-tech branches (types 2, 6 and 15), which do
                // not set their own participant label.
                this.partButtonTitle = "Not available";
                this.descButtonTitle = symposium.localizeString(R.string.label_description, null);
                this.relatedButtonTitle = symposium.localizeString(R.string.label_related, null);

                // 0x200 marks live online and 0x40 open access; both are read from the merged
                // status.
                this.isLiveOnline = (this.status & 0x200) > 0;
                this.isOpenAccess = (this.status & 0x40) > 0 ;

                // poster has been published if poster displayed bit flag and a published date string exists
                this.hasPublishedPoster = (this.status & 0x800) > 0 &&
                        tmpcursor.getString(tmpcursor.getColumnIndex("pubdate")) != null && !tmpcursor.getString(tmpcursor.getColumnIndex("pubdate")).equals("");

                // For courses, location is then replaced by fixed text, and level, length and
                // prices are taken from the textfld and price columns. Their code also gains a
                // course prefix.
                this.location = tmpcursor.getString(tmpcursor.getColumnIndex("location"));
                if (this.type == 1)
                {
                    this.typeStr = symposium.localizeString(R.string.label_course, null);
                    this.location = "Check in at Course Materials Desk";

                    this.level = tmpcursor.getString(tmpcursor.getColumnIndex("textfld1"));
                    this.courseLength = tmpcursor.getString(tmpcursor.getColumnIndex("textfld2"));
                    this.memberPrice = tmpcursor.getString(tmpcursor.getColumnIndex("memberprice"));
                    this.nonMemberPrice = tmpcursor.getString(tmpcursor.getColumnIndex("nonmemberprice"));

                    this.code = "Course " + this.code;

                    // Zero participants shows a fixed text; one picks the singular instructor
                    // label, and more pick the plural.
                    if (this.participantCount == 0)
                        this.partButtonTitle = "Instructor not listed";
                    else
                        this.partButtonTitle = symposium.localizeString(this.participantCount == 1 ? R.string.label_instructor : R.string.label_instructor_plural, null);

                    this.descButtonTitle = symposium.localizeString(R.string.label_description, null);

                }

                this.locationKey = tmpcursor.getString(tmpcursor.getColumnIndex("locationkey"));

                // Descriptions of 10 characters or fewer count as missing. For example, a
                // 7-character "<p></p>" becomes null and falls through to the default handling
                // below.
                this.description = tmpcursor.getString(tmpcursor.getColumnIndex("description"));

                if(description != null)
                    if(description.length() <= 10)
                        description = null;

                if(description != null)
                {
                    // Descriptions with images go to a WebView. Backslash-escaped quotes are
                    // unescaped, site-relative /images/ paths gain the site's absolute host, clear
                    // attributes are dropped and border attributes are turned into an alt
                    // attribute, and the whole is wrapped in a minimal HTML document.
                    if (this.description.contains("<img "))
                    {
                        useWebView = true;

                        this.description = this.description.replace("\\\"", "\"");
                        this.description = this.description.replace("\\'", "'");

                        this.description = this.description.replace("/images/", "https://calsaro.org/images/");
                        this.description = this.description.replace("clear=\"all\"", "");
                        this.description = this.description.replace("border=\"0\"", "alt=\"headshot\"");

                        // Split limit 2 cuts at the first img tag only, and array[1] exists
                        // because contains just matched. A line break is placed before that image
                        // and another is appended at the end.
                        String array[] = this.description.split("<img ", 2);
                        this.description = array[0] + "<br/><img " + array[1] + "<br/>";

                        this.description = "<!DOCTYPE html><html><head><title></title></head><body>" + this.description + "</body></html>";
                    }
                    else
                    {
                        // Example: "<b>x</b> &lt;y&gt;" ends up as "<b>x</b> <y>". Tags whose name
                        // starts with one of the listed letters are turned into -#|...|#- markers
                        // first and turned back into tags after the entity decoding.
                        this.description = this.description.replaceAll("<( */?[adbilopsu][^>]*)>", "-#|$1|#-");
                        this.description = this.description.replaceAll("&lt;", "<");
                        this.description = this.description.replaceAll("&gt;", ">");
                        this.description = this.description.replaceAll("-#\\|", "<");
                        this.description = this.description.replaceAll("\\|#-", ">");

                        // Only bare lowercase <li> tags become a bullet entity; closing tags and
                        // li tags with attributes come out of the marker pass unchanged.
                        this.description = this.description.replaceAll("<li>", " &#8226 ");
                    }
                }
                else if (this.type != 7 && this.type != 0)
                    this.description = "No description is available for this event.";

                // Courses (1) received typeStr above, hence the empty statement. Any code not
                // matched here, such as 3 or the product-demo 22, takes the final presentation
                // branch.
                if (this.type == 2 || this.type == 6)
                    this.typeStr = symposium.localizeString(R.string.label_special_event, null);
                else if(this.type == 15)
                    this.typeStr = "Non-tech Event";
                else if (this.type == 1)
                    ;
                else if (this.type == 7)
                {
                    this.typeStr = symposium.localizeString(R.string.label_session, null);

                    // Exactly one participant gives the singular chair label; zero or several give
                    // the plural.
                    this.partButtonTitle = symposium.localizeString(this.participantCount == 1 ? R.string.label_chair : R.string.label_chair_plural, null);
                    this.descButtonTitle = symposium.localizeString(R.string.label_presentation_plural, null);
                }
                else if (this.type == 0)
                {
                    this.typeStr = symposium.localizeString(R.string.label_conference, null);

                    this.partButtonTitle = symposium.localizeString(R.string.label_chair_prog_comm, null);
                    this.descButtonTitle = symposium.localizeString(R.string.label_presentation_plural, null);
                }
                else
                {
                    this.typeStr = "Presentation";
                    this.code = "Pres. " + code;

                    // A processed description shorter than 10 characters (entity decoding can
                    // shorten it) is replaced by a fixed abstract-missing sentence before the
                    // presenter block is appended.
                    if(this.description.length() < 10)
                        this.description = "No abstract is available for this presentation.";

                    // presenter is NULL when no presenter row is joined, because SQL || with NULL
                    // yields NULL; in that case only the bio is appended, if there is one. When a
                    // bio exists, affiliation and occupation are left out.
                    if (this.presenter != null)
                    {
                        if (this.presenterbio != null)
                            this.description = this.description + "<br/><br/>" + "<b>PRESENTER<br/>" + this.presenter + "</b><br/>" + this.presenterbio;
                        else
                        {
                            this.description = this.description + "<br/><br/>" + "<b>PRESENTER<br/>" + this.presenter+ "</b>";
                            if (this.affiliation != null)
                                this.description = this.description + "<br/>" + this.affiliation;
                            if (this.occupation != null)
                                this.description = this.description + "<br/>" + this.occupation;
                        }
                    }
                    else
                        if (this.presenterbio != null)
                            this.description = this.description + "<br/><br/>" + "<b>PRESENTER</b><br/>" + this.presenterbio;

                    // Zero gives a fixed text; more than one picks the plural author label, and
                    // exactly one the singular.
                    if (this.participantCount == 0)
                        this.partButtonTitle = "Author not listed";
                    else
                        this.partButtonTitle = symposium.localizeString(this.participantCount > 1 ? R.string.label_author_plural : R.string.label_author, null);

                    this.descButtonTitle = "Abstract";
                }

                // The first row's start and end form the first date pair. Each extra row the
                // detail query returns appends another pair, in row order.
                String startdateinfo = tmpcursor.getString(tmpcursor.getColumnIndex("startdatetime"));
                String enddateinfo = tmpcursor.getString(tmpcursor.getColumnIndex("enddatetime"));

                addDate(startdateinfo, enddateinfo);

                while (tmpcursor.moveToNext())
                {
                    // Additional dates (from further result rows)
                    startdateinfo = tmpcursor.getString(tmpcursor.getColumnIndex("startdatetime"));
                    enddateinfo = tmpcursor.getString(tmpcursor.getColumnIndex("enddatetime"));

                    addDate(startdateinfo, enddateinfo);
                }
                tmpcursor.close();

                // Item type 0 here matches the n.type=0 Note join in the detail query.
                userNote = new SPIENote( pcontext, this.symposiumId, this.eventId, 0, this.title);
                userNote.setTitle(this.title);

                // Add count of child events
                String strcount = "SELECT COUNT(e2.id) FROM Event e INNER JOIN Event e2 ON e2.parentid=e.id " + pwhere;
                tmpcursor = db.rawQuery(strcount, null);
                if (tmpcursor.moveToFirst())
                {
                    childCount = tmpcursor.getInt(0);
                }
                tmpcursor.close();

                // Built last, once eventId is known.
                contentLinkCollection = new SPIEContentLinkCollection( pcontext, this.eventId);
            }
            else
            {
                Log.e(TAG, "No detail record returned.");
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Stores the strings as given, nulls included, without parsing; addToCalendar and the date
     * getters convert them later.
     */
    void addDate( String start, String end)
    {
        ArrayList<String> tmpdate = new ArrayList<String>();

        tmpdate.add(start);
        tmpdate.add(end);
        this.dates.add(tmpdate);
    }

    public int getRowId()
    {
        return rowId;
    }

    public int getEventId()
    {
        return eventId;
    }


    /**
     * Courses (type 1) resolve to the ROWID of their Track through ItemCategory, and other events
     * to the ROWID of their parent Event. Returns 0 when nothing matches or the query fails.
     */
    public long getParentRowId()
    {
        String tmpstr;

        if (this.type == 1)
            tmpstr = "SELECT ROWID FROM Track WHERE id IN (SELECT categoryid FROM ItemCategory WHERE itemid=" + this.eventId +")";
        else
            tmpstr = "SELECT ROWID FROM Event WHERE id IN (SELECT parentid FROM Event WHERE id=" + this.eventId +")";

        long id = 0;

        try
        {
            Cursor tmpcursor = db.rawQuery(tmpstr, null);

            if (tmpcursor.moveToFirst())
            {
                id = tmpcursor.getLong(0);
            }
            tmpcursor.close();
        }
        catch (Exception e)
        {
            Log.e(TAG, e.toString());
        }

        return id;

    }


    public int getSymposiumId()
    {
        return symposiumId;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Goes through fromHtml, so a null title renders as the fallback sentence.
     */
    public Spanned getHTMLTitle()
    {
        return fromHtml(title);
    }

    public String getTypeStr()
    {
        return typeStr;
    }

    public String getUrl()
    {
        return url;
    }

    /**
     * Returns the upper-cased note, not the code field. A product demo, whose note buildEvent set
     * to "Product Demonstration", yields "PRODUCT DEMONSTRATION". A null note gives an empty
     * string.
     */
    public String getCode()
    {
        if (note != null)
            return note.toUpperCase();
        else
            return "";
    }

    // Dates and location; used for detail
    public Spanned getNote()
    {
        String retval = SPIEUtilities.formatDates(getStartDateTime(), getEndDateTime(), true);

        // Courses list level, length and both prices, and online-only symposia drop the dates and
        // location entirely. Type 17 shows dates without a location; other types add the location,
        // on a new line when dates were formatted.
        if (this.type == 1)
        {
            if(symposium.isOnlineOnly)
                retval = "<b>Level</b>: " + getLevel() + " \u2022 <b>Length</b>: " + getCourseLength() + " hrs." + "<br><b>Member</b>: $" + getMemberPrice() + " \u2022 <b>Non-member</b>: $" + getNonMemberPrice();
            else
                retval = retval + "<br>" + getLocation() +  "<br><br>" + "<b>Level</b>: " + getLevel() + " \u2022 <b>Length</b>: " + getCourseLength() + " hrs." + "<br><b>Member</b>: $" + getMemberPrice() + " \u2022 <b>Non-member</b>: $" + getNonMemberPrice();
        }
        else
        {
            if (this.getType() != 17)
            {
                if (!retval.equals(""))
                    retval = retval + "<br>" + getLocation();
                else
                    retval = retval + getLocation();
            }
        }

        // Bit 0x40000 overrides everything built above. If any of 0x800, 0x20 or 0x10 is also set
        // (mask 0x830), the text is "On Demand"; otherwise it is "Not Yet Published". For example,
        // status 0x40800 gives "On Demand" and 0x40000 alone gives "Not Yet Published".
        if ((status & 0x40000) > 0 )
        {
            if ((status & 0x830) > 0)
                retval = "On Demand" ;

            else
                retval = "Not Yet Published";
        }


        return fromHtml(retval);
    }


    public String getLocation()
    {
        return location;
    }

    public  String getLocationKey()
    {
        return locationKey;
    }


    /**
     * Returns null before any date pair exists; dates itself is null when the object was built
     * without buildEvent.
     */
    String getStartDateTime()
    {
        if (this.dates.size() > 0)
            return this.dates.get(0).get(0);
        return null;
    }

    String getEndDateTime()
    {
        if (this.dates.size() > 0)
            return this.dates.get(this.dates.size()-1).get(1);
        return null;
    }

    /**
     * Fills the arrays in the cursor's order (description, ignoring case) with the categories of
     * type pType linked to this event through ItemCategory.parenteventid.
     */
    void loadCategories(int pType)
    {
        Cursor tmpcursor = getCategoriesForEventId(this.eventId, pType);
        categoryIds = new int[tmpcursor.getCount()];
        categoryTitles = new String[tmpcursor.getCount()];

        int i = 0;
        while (tmpcursor.moveToNext())
        {
            categoryIds[i] = tmpcursor.getInt(tmpcursor.getColumnIndex("id"));
            categoryTitles[i] = tmpcursor.getString(tmpcursor.getColumnIndex("description"));

            i++;
        }
    }

    boolean hasCategories()
    {
       return this.categoryIds.length > 0;
    }

    String getCategoryTitle(int pIndex)
    {
        return this.categoryTitles[pIndex];
    }

    String[] getCategoryTitles()
    {
        return this.categoryTitles;
    }

    int getCategoryId(int pIndex)
    {
        return this.categoryIds[pIndex];
    }

    /**
     * Linear search for pid. A missing id returns 0, the same as a match at index 0, so callers
     * cannot tell the two apart.
     */
    int getCategoryIndex(int pid)
    {
        for (int i = 0; i < this.categoryIds.length; i++)
        {
            if (this.categoryIds[i] != pid)
                continue;

            return i;
        }

        return 0;
    }

    public int getStatus()
    {
        return this.status;
    }

    public int getProductId()
    {
        return productId;
    }

    boolean isPast()
    {
        return (status & 0) > 0;
    }

    public boolean isCurrent()
    {
        return (status & 2) > 0;
    }

    public boolean isUpcoming()
    {
        return (status & 1) > 0;
    }

    public boolean isSaved()
    {
        return (status & 0) > 0;
    }

    public boolean isDeleted()
    {
        return (status & 2) > 0;
    }

    /**
     * Returns the two rating bits in place, not shifted, so the possible values are 0, 4, 8 and
     * 12.
     */
    int getRating()
    {
        return (status & 0xc);
    }

    boolean isRated()
    {
        return (status & 0xc) > 0;
    }

    /**
     * Writes status back with both rating bits cleared.
     */
    void clearRating()
    {
        setRating(0);
    }

    /**
     * prating must already be in the 0xc position, because it is ORed in unshifted. For status
     * 0x1004, setRating(8) first clears to 0x1000 and then gives 0x1008, which updateStatus
     * writes. Any bits of prating outside 0xc are ORed in as well.
     */
    void setRating( int prating)
    {
        status &= ~0xc;
        status |= prating;
        updateStatus();
    }


    /**
     * Reads the sent flag of this event's session report; a missing row gives false.
     */
    boolean getSessionReportSent()
    {
        String querystr = "SELECT sent FROM SessionReport WHERE sessionid=" + this.eventId;
        Cursor tmpcursor = db.rawQuery(querystr, null);
        int tmpint = 0;

        if (tmpcursor.moveToFirst())
        {
            tmpint = tmpcursor.getInt(0);
        }
        tmpcursor.close();

        return tmpint != 0;
    }

    /**
     * Goes through DatabaseHelper.ExecSQLQuery rather than db and marks every SessionReport row
     * with this session id.
     */
    void setSessionReportSent()
    {
        String querystr = "UPDATE SessionReport SET sent=1 WHERE sessionid=" + this.eventId;
        DatabaseHelper.ExecSQLQuery(querystr);
    }

    /**
     * Bit 0x1000 marks an item as requested.
     */
    boolean isRequested()
    {
        return (status & 0x1000) > 0;
    }

    // Returns the ids of requested items and of items no longer requested
    @SuppressWarnings("unchecked")
    ArrayList<String>[] setRequested(boolean requested)
    {
        // requested=true sets 0x4000 and leaves 0x1000 and 0x2000 alone. requested=false clears
        // 0x4000 and swaps the other two: status 0x1000 becomes 0x2000, and status 0x2000 or 0
        // becomes 0x1000.
        if (requested)
        {
            status |= 0x4000;
        }
        else
        {
            status &= ~0x4000;

            // toggle between requested and unrequested
            if ((status & 0x1000) > 0)
                status = (status & ~0x1000) | 0x2000;
            else
                status = (status & ~0x2000) | 0x1000;
        }

        // updateStatus writes this event's row with synced=0. The UPDATE below then moves every
        // row still at synced=0 that carries any of 4096 (0x1000), 8192 (0x2000) or 16384 (0x4000)
        // to synced=1.
        updateStatus();

        SQLiteStatement update = db.compileStatement("UPDATE Status SET synced=? WHERE synced=? AND ((status & (?|?|?))>0)");
        update.bindLong(1, 1);
        update.bindLong(2, 0);
        update.bindLong(3, 4096);
        update.bindLong(4, 8192);
        update.bindLong(5, 16384);
        update.toString();
        update.execute();

        // Rows with 0x1000 or 0x4000 (mask 0x5000) go to the requested list, and rows with only
        // 0x2000 go to the other. Index 0 of the returned array holds requested ids and index 1
        // unrequested ids, both as text.
        Cursor tmpcursor = db.rawQuery("SELECT status,itemid FROM Status WHERE synced=1 AND ((status & (4096|8192|16384))>0)", null);

        ArrayList<String> requestedIds = new ArrayList<>();
        ArrayList<String> unrequestedIds = new ArrayList<>();

        if (tmpcursor != null)
        {
            while (tmpcursor.moveToNext())
            {
                int itemStatus = tmpcursor.getInt(0);
                String itemId = tmpcursor.getString(1);

                if ((itemStatus & 0x5000) > 0)
                    requestedIds.add(itemId);
                else
                    unrequestedIds.add(itemId);
            }
            tmpcursor.close();
        }

        return new ArrayList[]{requestedIds, unrequestedIds};
    }

    // Applies the comma-separated list of requested item ids to the Status table
    void updateRequested(String requestedIds)
    {
        // Step one drops 0x2000 from this symposium's rows at synced=1, the state setRequested
        // leaves them in.
        SQLiteStatement clear = db.compileStatement("UPDATE Status SET status=status & ~? WHERE synced=? AND symposiumid=?");
        clear.bindLong(1, 8192);
        clear.bindLong(2, 1);
        clear.bindLong(3, this.symposiumId);
        clear.execute();

        // Item ids of type 0 that already have a Status row in this symposium; the insert loop
        // skips them.
        ArrayList<String> existingIds = new ArrayList<>();
        Cursor tmpcursor = db.rawQuery("SELECT itemid FROM status WHERE itemtype=? AND symposiumid=?",
                new String[]{String.valueOf(0), String.valueOf(this.symposiumId)});

        while (tmpcursor.moveToNext())
        {
            existingIds.add(tmpcursor.getString(0));
        }
        tmpcursor.close();

        // A null or empty list skips the inserts and bit resets, so only the first clear and the
        // final sync transition run.
        if (requestedIds != null && requestedIds.length() > 0)
        {
            // Ids are trimmed before parsing, so "12,34" yields 12 and 34. A non-numeric entry
            // throws NumberFormatException out of this method. New rows start with 0x1000 and
            // synced=2.
            List<String> idList = Arrays.asList(requestedIds.split(","));
            ArrayList<String> ids = new ArrayList<>(idList);

            SQLiteStatement insert = db.compileStatement("INSERT INTO Status (symposiumid,itemid,itemtype,status,synced) VALUES (?,?,0,4096,2)");

            for (String id : ids)
            {
                if (!existingIds.contains(id))
                {
                    insert.clearBindings();
                    insert.bindLong(1, this.symposiumId);
                    insert.bindLong(2, Long.parseLong(id.trim()));
                    insert.execute();
                }
            }

            // Clears 0x1000 and 0x2000 on every Status row, with no symposium or sync filter, so
            // after the loop below 0x1000 remains only on the listed ids.
            db.compileStatement("UPDATE Status SET status=status&~(4096|8192)").execute();

            SQLiteStatement update = db.compileStatement("UPDATE Status SET status=status|? WHERE itemid=?");

            for (String id : ids)
            {
                update.clearBindings();
                update.bindLong(1, 4096);
                update.bindLong(2, Long.parseLong(id.trim()));
                update.execute();
            }
        }

        // Finally, every row still at synced=1 moves to synced=2.
        SQLiteStatement synced = db.compileStatement("UPDATE Status SET synced=? WHERE synced=?");
        synced.bindLong(1, 2);
        synced.bindLong(2, 1);
        synced.execute();
    }

    /**
     * Deletes every Status row with this item id, whatever its itemtype or symposium, then inserts
     * one row with the current status and synced=0, which setRequested relies on to pick the row
     * up.
     */
    void updateStatus()
    {
        String strdelete = "DELETE FROM Status WHERE itemid=" + this.eventId;
        db.execSQL(strdelete);

        SQLiteStatement insert = db.compileStatement("INSERT INTO Status (symposiumid,itemid,itemtype,status,synced) VALUES (?,?,?,?,?)");
        insert.bindLong(1, this.symposiumId);
        insert.bindLong(2, this.eventId);
        insert.bindLong(3, 0);           // Itemtype 0 is for events
        insert.bindLong(4, status);
        insert.bindLong(5, 0);
        insert.execute();
    }

    public boolean isUpdated()
    {
        return (updated == 1);
    }

    public int getType()
    {
        return type;
    }

    public DatabaseHelper.SPIEEventType getEventType()
    {
        return eventType;
    }
    public void setEventType(DatabaseHelper.SPIEEventType eventType)
    {
        this.eventType = eventType;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * A null description renders as the fallback sentence from fromHtml.
     */
    Spanned getSpannedDescription()
    {
        return fromHtml(getDescription());
    }

    public int getDay()
    {
        return day;
    }

    int getStartIndex()
    {
        return startIndex;
    }

    int getEndIndex()
    {
        return endIndex;
    }

    String getLevel()
    {
        return  level;
    }

    String getCourseLength()
    {
        return  courseLength;
    }

    String getMemberPrice()
    {
        return  memberPrice;
    }

    String getNonMemberPrice()
    {
        return  nonMemberPrice;
    }

    public long getTrackId()
    {
        return this.trackId;
    }

    public String getParentNote()
    {
        return parentNote;
    }

    public String getParentTitle()
    {
        return parentTitle;
    }



    public boolean isInMySchedule()
    {
        return isInMySchedule;
    }

    /**
     * Recomputes the flag from MySchedule rows with status 0 and type 0; a null cursor counts as
     * not scheduled. Only the field changes.
     */
    public void updateIsInMySchedule()
    {
        String tmpstr = "SELECT itemid From MySchedule WHERE itemid=" + getEventId() + " AND status=0 AND type=0";

        Cursor tmpcursor = DatabaseHelper.cursorForQuery(tmpstr);

        isInMySchedule = tmpcursor != null && tmpcursor.getCount() > 0;
    }


    boolean shouldUseWebView()
    {
        return this.useWebView;
    }


    // Create an event in the device calendar
    void addToCalendar(Context pcontext, String timeZone)
    {
        try
        {
            // 0 is PackageManager.PERMISSION_GRANTED. Without both calendar permissions the method
            // returns without doing anything.
            boolean canWrite = ActivityCompat.checkSelfPermission(pcontext, "android.permission.WRITE_CALENDAR") == 0;
            boolean canRead = ActivityCompat.checkSelfPermission(pcontext, "android.permission.READ_CALENDAR") == 0;

            if (!(canWrite && canRead))
                return;

            // One calendar event is created per date pair. A pair whose start or end string does
            // not convert is skipped.
            for (ArrayList<String> currentdate : this.dates)
            {
                ContentResolver cr = pcontext.getContentResolver();
                ContentValues values = new ContentValues();

                Calendar startTime = DatabaseHelper.ConvertDateStringToCalendar(currentdate.get(0));

                if (startTime == null)
                    continue;


                values.put(CalendarContract.Events.DTSTART, startTime.getTimeInMillis());

                Calendar endTime = DatabaseHelper.ConvertDateStringToCalendar(currentdate.get(1));

                if (endTime == null)
                    continue;

                values.put(CalendarContract.Events.DTEND, endTime.getTimeInMillis());
                values.put(CalendarContract.Events.TITLE, this.title);
                // The description may be the WebView HTML document built in buildEvent or
                // HTML-tagged text, and it is stored as is.
                values.put(CalendarContract.Events.DESCRIPTION, this.description);
                values.put(CalendarContract.Events.EVENT_LOCATION, this.location);
                values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone);
                // calendarId returns -1 when no visible primary calendar is found.
                values.put(CalendarContract.Events.CALENDAR_ID, calendarId(pcontext));

                // Only sets the alarm flag; no reminder rows are inserted here.
                values.put(CalendarContract.Events.HAS_ALARM, 1);

                Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

                if (uri != null)
                {
                    // The last path segment of the returned content URI is the new calendar row's
                    // id.
                    String eventId = uri.getLastPathSegment();

                    // Now save this ID to database with reference to SPIE event id

                    //remove any previous CalendarEvent for this event
                    db.execSQL("DELETE FROM CalendarEvent WHERE eventid=?", new String[]{String.valueOf(this.eventId)});

                    // Paired with the delete just above, so with several date pairs only the last
                    // inserted calendar event id stays mapped to this event.
                    db.execSQL("INSERT INTO CalendarEvent (calendareventid,eventid,symposiumid) VALUES (?,?,?)", new String[]{eventId, String.valueOf(this.eventId), String.valueOf(this.symposiumId)});
                }
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Id of the first visible primary calendar, or -1 when the query finds none or returns null.
     */
    private long calendarId(Context pcontext)
    {
        String[] projection = new String[] {
                CalendarContract.Calendars._ID,
        };

        long calendarId = -1;

        Cursor tmpcursor = pcontext.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection, "visible= 1 AND isPrimary = 1", null, null);

        if (tmpcursor != null && tmpcursor.moveToFirst())
        {
            calendarId = tmpcursor.getLong(0);
            tmpcursor.close();
        }

        return calendarId;
    }


    // Remove from calendar (if entry exists); used for MySchedule
    void deleteFromCalendar(Context pcontext)
    {
        // Only read permission is checked before deleting.
        boolean canRead = ActivityCompat.checkSelfPermission(pcontext, "android.permission.READ_CALENDAR") == 0;
        if (!canRead)
            return;

        ContentResolver cr = pcontext.getContentResolver();

        String strquery = "SELECT calendareventid FROM CalendarEvent WHERE eventid=?";

        Cursor tmpcursor = db.rawQuery(strquery, new String[] {String.valueOf(this.eventId)});

        if (tmpcursor != null)
        {
            // Each mapped calendar id is deleted from the provider. A failed delete is only
            // logged, and the mapping rows for this event are still removed.
            while (tmpcursor.moveToNext())
            {
                String osevtid = tmpcursor.getString(tmpcursor
                        .getColumnIndex("calendareventid"));

                try
                {
                    //delete an event from the calendar and then from the mapping
                    cr.delete(CalendarContract.Events.CONTENT_URI, "_id=?", new String[]{osevtid});
                }
                catch (Exception e)
                {
                    Log.e(TAG, "Couldn't remove event: " + e.toString());
                }

                tmpcursor.close();

                // remove from CalendarEvent table
                db.execSQL("DELETE FROM CalendarEvent WHERE eventid=?", new String[] {String.valueOf(this.eventId)});
            }
        }
    }

    /**
     * Keys are YYYYMMDD strings, so the TreeMap orders the days chronologically; values are
     * weekday names. Duplicate days collapse into one key.
     */
    public TreeMap<String, String> getDaysForEvent()
    {
        TreeMap<String, String> retval = new TreeMap<>();
        String strquery = "";

        // Type 17 gathers the days of events of types 0, 1 and 16 linked to it through
        // ItemCategory rows of type 3. Other types use the distinct start days of their direct
        // children.
        if (this.type == 17)
            strquery = "SELECT strftime('%Y%m%d',e.startdatetime) FROM Event e INNER JOIN ItemCategory i ON i.itemid=e.id AND i.type=3 AND i.categoryid=" + this.eventId + " WHERE e.type IN (0,1,16) ORDER BY e.startdatetime";
        else
            strquery = "SELECT DISTINCT strftime('%Y%m%d',e.startdatetime) FROM Event e WHERE e.parentid=" + this.eventId + " AND strftime('%Y%m%d',e.startdatetime) IS NOT NULL ORDER BY e.startdatetime";

        try
        {
            Calendar tmpcal = Calendar.getInstance();
            // The day parser uses Locale.US, while the weekday formatter has no explicit locale,
            // so names follow the device's default locale.
            SimpleDateFormat tmpformatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
            SimpleDateFormat tmpformatter2 = new SimpleDateFormat("EEEE");

            Cursor tmpcursor = db.rawQuery(strquery, null);

            while (tmpcursor.moveToNext())
            {
                String tmpstr = tmpcursor.getString(0);

                // A value that fails to parse throws and ends the loop; the days collected so far
                // are still returned.
                tmpcal.setTime(tmpformatter.parse(tmpcursor.getString(0)));
                retval.put(tmpstr, tmpformatter2.format(tmpcal.getTime()));

            }

            tmpcursor.close();
        }
        catch (Exception e)
        {
            Log.e(TAG, e.toString());
        }

        return retval;
    }

    /**
     * Null input becomes a fixed fallback sentence. Android N and later use the legacy mode flag,
     * and older versions the single-argument form.
     */
    private static Spanned fromHtml(String text)
    {
        Spanned tmpspanned;

        if (text == null)
            text ="There is no description for this event.";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tmpspanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            tmpspanned = Html.fromHtml(text);
        }

        return tmpspanned;
    }

    /**
     * Categories linked through ItemCategory.parenteventid, one row per Category ROWID thanks to
     * DISTINCT, ordered by description ignoring case.
     */
    private Cursor getCategoriesForEventId(int pEventId, int pType)
    {
        String querystr = "SELECT DISTINCT c.ROWID AS _id,id,description,c.type AS type FROM Category c " +
                "INNER JOIN ItemCategory i ON i.categoryid=c.id AND parenteventid=" + pEventId +
                " WHERE c.type=" + pType + " ORDER BY description COLLATE NOCASE";

        return DatabaseHelper.cursorForQuery(querystr);
    }

    /**
     * Builds a fresh note on each call and replaces the one created in buildEvent; unlike
     * buildEvent, it does not call setTitle.
     */
    SPIENote getUserNote()
    {
        userNote = new SPIENote(context, this.symposiumId, this.eventId, 0, this.title);
        return userNote;
    }

    public boolean hasNote()
    {
        return SPIENote.itemHasNote(context, this.eventId, 0);
    }

    // Events sharing the most taxonomy terms with this event
    public Cursor getRelatedEvents()
    {
        Cursor retval = null;

        // Runs only above API level 19; older devices get null.
        if (Build.VERSION.SDK_INT > 19)
        {
            // The correlated subquery repeats the event's total score on every row, so each share
            // can be computed in the same pass.
            String tmpstr = "SELECT score,taxon,(SELECT SUM(score) FROM Taxonomy WHERE eventid=" + this.eventId + ") AS total FROM Taxonomy WHERE eventid=" + this.eventId;
            Cursor tmpcursor = null;

            try
            {
                taxonomy = new HashMap<>();
                tmpcursor = db.rawQuery(tmpstr, null);

                while (tmpcursor.moveToNext())
                {
                    float score = tmpcursor.getFloat(tmpcursor.getColumnIndex("score"));
                    float total = tmpcursor.getFloat(tmpcursor.getColumnIndex("total"));

                    // absolute score and share of this event's total score
                    ArrayList<Float> weights = new ArrayList<>();
                    weights.add(score);
                    weights.add(score / total);
                    taxonomy.put(tmpcursor.getString(tmpcursor.getColumnIndex("taxon")), weights);
                }
                tmpcursor.close();
                tmpcursor = null;

                // No taxonomy terms for this event means no related events, and null is returned.
                if (taxonomy.size() == 0)
                    return retval;

                // Ordered by eventid so that rows for one event arrive together; the loop relies
                // on this to accumulate per event.
                tmpstr = "SELECT eventid,taxon,score FROM Taxonomy WHERE taxon IN ('" + TextUtils.join("','", taxonomy.keySet()) + "') AND eventid<>" + this.eventId + " ORDER BY eventid";
                tmpcursor = db.rawQuery(tmpstr, null);

                HashMap<Integer, Float> scores = new HashMap<>();
                float eventScore = 0.0f;
                // currentId ends as the last row's id, which the flush after the loop uses.
                int currentId = 0;
                int previousId = 0;

                while (tmpcursor.moveToNext())
                {
                    currentId = tmpcursor.getInt(0);
                    String taxon = tmpcursor.getString(1);
                    int taxonScore = tmpcursor.getInt(2);

                    // When the id changes, the finished sum of the previous event is stored and
                    // the sum restarts; previousId 0 marks the first row.
                    if (currentId != previousId)
                    {
                        if (previousId != 0)
                        {
                            scores.put(previousId, eventScore);
                            eventScore = 0.0f;
                        }
                        previousId = currentId;
                    }

                    ArrayList<Float> weights = taxonomy.get(taxon);

                    float ownScore = weights == null ? 0.0f : weights.get(0);

                    // twice the smaller of both scores, weighted by the share of the term
                    float increment = weights == null ? 0.0f : (ownScore + taxonScore - Math.abs(ownScore - taxonScore)) * weights.get(1);

                    // Worked example: own score 6 of total 20 gives a share of 0.3, and another
                    // event's score of 4 adds (6 + 4 - 2) * 0.3 = 2.4, which is twice min(6, 4)
                    // times the share. taxonScore is read as an int, so fractional scores are
                    // truncated first.
                    eventScore += increment;
                }
                tmpcursor.close();

                // The last event is stored only if its sum is non-zero, while earlier events are
                // stored even with a zero sum.
                if (eventScore != 0.0f)
                    scores.put(currentId, eventScore);

                SortedSet<Map.Entry<Integer, Float>> sorted = entriesSortedByValues(scores);
                // At most 10 ids are kept, each paired with its rank 0 to limit-1 as a VALUES
                // tuple.
                int limit = sorted.size() <= 10 ? sorted.size() : 10;

                ArrayList<String> sortArray = new ArrayList<>();
                Iterator<Map.Entry<Integer, Float>> iterator = sorted.iterator();
                int i = 0;

                while (iterator.hasNext())
                {
                    String id = String.valueOf(iterator.next().getKey());

                    sortArray.add("(" + id + "," + i + ")");

                    if (i + 1 == limit)
                        break;

                    i++;
                }

                if (sortArray.isEmpty())
                    return retval;

                // The CTE maps id to rank. Only events whose session's conference has this
                // symposium as parent (c.parentid) survive, GROUP BY title keeps one row per
                // title, and rows come back in rank order.
                tmpstr = "WITH SortCTE(id,sort) AS (SELECT * FROM (VALUES" + TextUtils.join(",", sortArray) + ")) " +
                        "SELECT e.ROWID AS _id,m.itemid,e.locationkey,e.id,e.code,e.title,e.note AS note,'' AS section,e.type,e.location,e.startdatetime,e.enddatetime,e.status," +
                        dayIndexCols +
                        " FROM Event e " +
                        "INNER JOIN Event s ON e.parentid=s.id " +
                        "INNER JOIN Event c on s.parentid=c.id " +
                        "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                        "WHERE e.id IN (SELECT id FROM SortCTE) AND c.parentid = " + this.symposiumId +
                        " GROUP BY e.title ORDER BY (SELECT sort FROM SortCTE WHERE id=e.id)";

                return db.rawQuery(tmpstr, null);
            }
            catch (Exception e)
            {
                Log.e(TAG, e.toString());
                Log.e(TAG, e.getMessage());
                retval = tmpcursor;
            }
        }

        return retval;
    }

    /**
     * Sort a map by values, descending order
     */
    private static <K, V extends Comparable<? super V>> SortedSet<Map.Entry<K, V>> entriesSortedByValues(Map<K, V> map)
    {
        // Orders by value, highest first. Ties return 1 instead of 0 so equal scores stay as
        // separate entries, since a TreeSet drops elements that compare as equal; their relative
        // order then follows the HashMap's iteration order.
        SortedSet<Map.Entry<K,V>> sortedEntries = new TreeSet<>(new Comparator<Map.Entry<K,V>>()
        {
            @Override
            public int compare(Map.Entry<K,V> e1, Map.Entry<K,V> e2)
            {
                // returning 0 would merge keys
                int compare = e2.getValue().compareTo(e1.getValue());
                return compare == 0 ? 1 : compare;
            }
        });

        sortedEntries.addAll(map.entrySet());
        return sortedEntries;
    }

    /**
     * Picks one of three query shapes by sort code: 6 lists by title with an empty section, 22 or
     * 23 group by availability, and any other code groups by start day with on-demand rows last.
     * Each shape lists type-3 children of parentEventId, joining the parent (e2) and grandparent
     * (e3) for the location fallback.
     */
    Cursor getSessionReportChildEvents( int parentEventId, int sort)
    {
        String strquery;

        if (sort == 6)
        {
            strquery = "SELECT e.ROWID AS _id," +
                    "itemid," +
                    "CASE WHEN e2.locationkey='' OR e2.locationkey IS NULL THEN e3.locationkey ELSE e2.locationkey END AS locationkey," +
                    "e.id,e.code,e.title,e.note," +
                    "s.presented,s.recommendedjournals,s.presentationcomments,s.reportstatus," +
                    "'' AS section," +
                    "e.type," +
                    "CASE WHEN e2.location='' OR e2.location IS NULL THEN e3.location ELSE e2.location END AS location," +
                    "e.startdatetime,e.enddatetime,e.status," +
                    "e.players AS players," +
                    "p.name||' '||p.lastname AS presenter," +
                    "p.affiliation," +
                    dayIndexCols +
                    " FROM Event e INNER JOIN Event e2 on e2.id=" + parentEventId +
                    " INNER JOIN Event e3 on e3.id=e2.parentid " +
                    "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "LEFT OUTER JOIN SessionReport s ON s.eventid = e.id " +
                    "LEFT OUTER JOIN ParticipantEvent pe ON pe.eventid=e.id AND pe.presenter=1 " +
                    "LEFT OUTER JOIN Participant p ON p.id=pe.participantid " +
                    "WHERE e.parentid=" + parentEventId + " AND e.type=3 AND e.type IS NOT 24" + symposium.safeDateRange("e") +
                    " GROUP BY e.id ORDER BY e.title,e.startdatetime COLLATE NOCASE";
        }
        else if (sort != 22 && sort != 23)
        {
            // Section is the start day at midnight, or "On Demand" when the start is empty or bit
            // 262144 (0x40000, the bit getNote checks) is set. The sort column is 1 for those rows
            // so they follow dated ones, and eventstart is the start converted to epoch seconds
            // with SQLite's utc modifier.
            strquery = "SELECT e.ROWID AS _id," +
                    "itemid," +
                    "CASE WHEN e2.locationkey='' OR e2.locationkey IS NULL THEN e3.locationkey ELSE e2.locationkey END AS locationkey," +
                    "e.id,e.code,e.title,e.note," +
                    "p.name||' '||p.lastname AS presenter," +
                    "p.affiliation," +
                    "s.presented,s.recommendedjournals,s.presentationcomments,s.reportstatus," +
                    "CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE strftime('%Y-%m-%d 00:00:00',e.startdatetime) END AS section," +
                    "CASE WHEN e.status&128>0 THEN 'Cancelled' WHEN e.location='' AND e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE e.location END AS location," +
                    "strftime('%s', e.startdatetime,'utc') AS eventstart," +
                    "CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 1 ELSE 0 END AS sort," +
                    "e.type," +
                    "CASE WHEN e2.location='' OR e2.location IS NULL THEN e3.location ELSE e2.location END AS location," +
                    "e.startdatetime,e.enddatetime,e.status," +
                    dayIndexCols +
                    " FROM Event e INNER JOIN Event e2 on e2.id=" + parentEventId +
                    " INNER JOIN Event e3 on e3.id=e2.parentid " +
                    "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "LEFT OUTER JOIN SessionReport s ON s.eventid = e.id " +
                    "LEFT OUTER JOIN ParticipantEvent pe ON pe.eventid=e.id AND pe.presenter=1 " +
                    "LEFT OUTER JOIN Participant p ON p.id=pe.participantid " +
                    "WHERE e.parentid=" + parentEventId + " AND e.type=3 AND e.type IS NOT 24" + symposium.safeDateRange("e") +
                    " GROUP BY e.id ORDER BY sort,eventstart,e.code COLLATE NOCASE";
        }
        else
        {
            // Availability sections: bit 512 (0x200, live online) wins, then mask 2096 (0x830)
            // gives the library section, and anything else is abstracts only. startdatetime
            // becomes epoch seconds only for live rows and '0' for the rest. Descending section
            // order puts Live Online first, then the library section, then Abstracts Only.
            strquery = "SELECT e.ROWID AS _id," +
                    "itemid," +
                    "CASE WHEN e2.locationkey='' OR e2.locationkey IS NULL THEN e3.locationkey ELSE e2.locationkey END AS locationkey," +
                    "e.id,e.code,e.title AS title,e.note," +
                    "CASE WHEN (e.status & 512)>0 THEN 'Live Online' WHEN (e.status & 2096)>0 THEN 'Available On the SPIE Digital Library' ELSE 'Abstracts Only' END AS section," +
                    "e.type," +
                    "CASE WHEN e2.location='' OR e2.location IS NULL THEN e3.location ELSE e2.location END AS location," +
                    "CASE WHEN (e.status & 512)!=0 THEN strftime('%s', e.startdatetime,'utc') ELSE '0' END AS startdatetime," +
                    "e.enddatetime,e.status," +
                    "e.players AS players," +
                    dayIndexCols +
                    " FROM Event e INNER JOIN Event e2 on e2.id=" + parentEventId +
                    " INNER JOIN Event e3 on e3.id=e2.parentid " +
                    "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "WHERE e.parentid=" + parentEventId + " AND e.type=3 AND e.type IS NOT 24" + symposium.safeDateRange("e") +
                    " GROUP BY e.id ORDER BY section DESC,startdatetime,title COLLATE NOCASE";
        }

        // Recorded so getSort can tell cursor consumers which column layout is in use.
        this.sort = sort;

        return DatabaseHelper.cursorForQuery(strquery);
    }

    /**
     * Routes by type: conferences, sessions, virtual events and product demos (22, set in
     * buildEvent) get their own child queries. Any other type lists symposium-wide events of the
     * same type rather than children of this event.
     */
    Cursor getChildEvents(int sort)
    {
        switch (this.type)
        {
            case 0:
                return getPresentationsForConference(this.eventId, sort);
            case 7:
                return getPresentationsForSession(this.eventId, sort);
            case 16:
                return getEventsForVirtualEvent(this.eventId, sort);
            case 22:
                return getProductDemoEvents(sort);
            default:
                return getEventsOfType(this.type, sort);
        }
    }

    Cursor getEventParticipants()
    {
        String querystr;
        // Participants of this event within the symposium id list, ordered by
        // ParticipantEvent.sequence. itemid is non-null when the person is saved in MySchedule
        // with type 2, and registrationtypeuserreadable reads 'Attendee' whenever regtype is not
        // NULL.
        querystr = "SELECT DISTINCT p.ROWID AS _id," +
                "itemid, " +
                "p.id," +
                "p.personid," +
                "p.name," +
                "p.lastname," +
                "e.role," +
                "p.affiliation," +
                "'' AS section," +
                "p.email," +
                "p.phone," +
                "p.web," +
                "p.profileid," +
                "p.image," +
                "e.presenter," +
            "(CASE WHEN p.regtype IS NULL THEN '' ELSE 'Attendee' END) as registrationtypeuserreadable, p.regtype as regtype " +
            " FROM ParticipantEvent e INNER JOIN Participant p ON p.id=e.participantid AND p.symposiumid IN (" + DatabaseHelper.symposiumIdList(this.context) + ") " +
                "LEFT OUTER JOIN MySchedule m ON m.itemid=p.personid AND m.type=2 AND m.status=0 " +
                "WHERE e.eventid=" + this.eventId + " ORDER BY e.sequence";

        Cursor tmpcursor = DatabaseHelper.cursorForQuery(querystr);

        return tmpcursor;
    }

    /**
     * Members come from the VirtualEventEvents link table for this symposium rather than from
     * parentid; the three sort shapes match the other child queries.
     */
    private Cursor getEventsForVirtualEvent(int parentEventId, int sort)
    {
        String tmpstr;

        if (sort == 6)
            tmpstr = "SELECT DISTINCT e.ROWID AS _id," +
                    "itemid," +
                    "e.locationkey," +
                    "e.id," +
                    "e.code," +
                    "e.title," +
                    "e.note AS note," +
                    "'' AS section," +
                    "e.type," +
                    "e.location," +
                    "e.startdatetime," +
                    "e.enddatetime," +
                    dayIndexCols +
                    " FROM Event e " +
                    "INNER JOIN VirtualEventEvents v ON v.parentid=" + parentEventId + " AND v.eventid=e.id " +
                    "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "WHERE v.symposiumid=" + symposiumId + symposium.safeDateRange("e") +
                    " GROUP BY e.id ORDER BY e.title";
        else if (sort != 22 && sort != 23)
            tmpstr = "SELECT DISTINCT e.ROWID AS _id," +
                    "itemid," +
                    "e.locationkey," +
                    "e.id," +
                    "e.code," +
                    "e.title," +
                    "e.note AS note," +
                    "strftime('%Y-%m-%d 00:00:00',e.startdatetime) AS section," +
                    "e.type," +
                    "e.location," +
                    "e.startdatetime," +
                    "e.enddatetime," +
                    dayIndexCols +
                    " FROM Event e " +
                    "INNER JOIN VirtualEventEvents v ON v.parentid=" + parentEventId + " AND v.eventid=e.id " +
                    "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "WHERE v.symposiumid=" + symposiumId + symposium.safeDateRange("e") +
                    " GROUP BY e.id ORDER BY e.startdatetime,e.title";
        else
            tmpstr = "SELECT DISTINCT e.ROWID AS _id," +
                    "itemid," +
                    "e.locationkey," +
                    "e.id," +
                    "e.code," +
                    "e.title AS title," +
                    "e.note AS note," +
                    "CASE WHEN (e.status & 512)>0 THEN 'Live Online' WHEN (e.status & 2096)>0 THEN 'Available On the SPIE Digital Library' ELSE 'Abstracts Only' END AS section," +
                    "e.type," +
                    "e.location," +
                    "CASE WHEN (e.status & 512)!=0 THEN strftime('%s', e.startdatetime,'utc') ELSE '0' END AS startdatetime," +
                    "e.enddatetime," +
                    dayIndexCols +
                    " FROM Event e " +
                    "INNER JOIN VirtualEventEvents v ON v.parentid=" + parentEventId + " AND v.eventid=e.id " +
                    "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "WHERE v.symposiumid=" + symposiumId + symposium.safeDateRange("e") +
                    " GROUP BY e.id ORDER BY section DESC,startdatetime,title";

        this.sort = sort;

        return DatabaseHelper.cursorForQuery(tmpstr);
    }

    /**
     * Events of the given type whose parent is the symposium's own event id, with the same three
     * sort shapes as getSessionReportChildEvents.
     */
    private Cursor getEventsOfType(int eventType, int sort)
    {
        String tmpstr;

        if (sort == 6)
            tmpstr = "SELECT DISTINCT e.ROWID AS _id," +
                    "itemid," +
                    "e.locationkey," +
                    "e.id," +
                    "e.code," +
                    "e.title," +
                    "e.note AS note," +
                    "'' AS section," +
                    "e.type," +
                    "e.location," +
                    "e.status," +
                    "e.startdatetime," +
                    "e.enddatetime," +
                    dayIndexCols +
                    " FROM Event e " +
                    "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "WHERE e.type=" + eventType + " AND e.parentid=" + symposium.eventId + symposium.safeDateRange("e") +
                    " GROUP BY e.id ORDER BY e.title";
        else if (sort != 22 && sort != 23)
            tmpstr = "SELECT DISTINCT e.ROWID AS _id," +
                    "itemid," +
                    "e.locationkey," +
                    "e.id," +
                    "e.code," +
                    "e.title," +
                    "e.note AS note," +
                    "CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE strftime('%Y-%m-%d 00:00:00',e.startdatetime) END AS section," +
                    "CASE WHEN e.status&128>0 THEN 'Cancelled' WHEN e.location='' AND e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE e.location END AS location," +
                    "strftime('%s', e.startdatetime,'utc') AS eventstart," +
                    "CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 1 ELSE 0 END AS sort," +
                    "e.type," +
                    "e.location," +
                    "e.status," +
                    "e.startdatetime," +
                    "e.enddatetime," +
                    dayIndexCols +
                    " FROM Event e " +
                    "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "WHERE e.type=" + eventType + " AND e.parentid=" + symposium.eventId + symposium.safeDateRange("e") +
                    " GROUP BY e.id ORDER BY sort,eventstart,e.title";
        else
            tmpstr = "SELECT DISTINCT e.ROWID AS _id," +
                    "itemid," +
                    "e.locationkey," +
                    "e.id," +
                    "e.code," +
                    "e.title AS title," +
                    "e.note AS note," +
                    "CASE WHEN (e.status & 512)>0 THEN 'Live Online' WHEN (e.status & 2096)>0 THEN 'Available On the SPIE Digital Library' ELSE 'Abstracts Only' END AS section," +
                    "e.type," +
                    "e.location," +
                    "e.status," +
                    "CASE WHEN (e.status & 512)!=0 THEN strftime('%s', e.startdatetime,'utc') ELSE '0' END AS startdatetime," +
                    "e.enddatetime," +
                    dayIndexCols +
                    " FROM Event e " +
                    "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "WHERE e.type=" + eventType + " AND e.parentid=" + symposium.eventId + symposium.safeDateRange("e") +
                    " GROUP BY e.id ORDER BY section DESC,startdatetime,title";

        this.sort = sort;

        return DatabaseHelper.cursorForQuery(tmpstr);
    }

    /**
     * Product demos are the events that exhibitors link to through ContentLink.contentsource
     * within this symposium. Every row reports type 22, matching the code buildEvent gives a demo
     * event. Sort 6 orders by title and any other code by start.
     */
    private Cursor getProductDemoEvents(int sort)
    {
        // Retrieve all products
        String tmpstr;

        Calendar.getInstance();

        if (sort == 6)
        {
            tmpstr = "SELECT DISTINCT e.ROWID AS _id," +
                    "itemid," +
                    "e.locationkey," +
                    "e.id," +
                    "e.code," +
                    "e.title," +
                    "e.note AS note," +
                    "'' AS section," +
                    "22 AS type," +
                    "e.videoid," +
                    "e.location," +
                    "e.status," +
                    "e.startdatetime," +
                    "e.enddatetime," +
                    "ex.company," +
                    dayIndexCols + " FROM Event e " +
                    "LEFT OUTER JOIN ContentLink cl on e.id=cl.contentsource " +
                    "LEFT OUTER JOIN Exhibitor ex on cl.ownerid=ex.id " +
                    "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "WHERE cl.symposiumid=" + symposium.eventId + symposium.safeDateRange("e") +
                    " GROUP BY e.id " + "ORDER BY e.title";
        }
        else
            tmpstr = "SELECT DISTINCT e.ROWID AS _id," +
                    "itemid," +
                    "e.locationkey," +
                    "e.id," +
                    "e.code," +
                    "e.title," +
                    "e.note AS note," +
                    "strftime('%Y-%m-%d 00:00:00',e.startdatetime) AS section," +
                    "22 AS type," +
                    "e.videoid," +
                    "e.location," +
                    "e.status," +
                    "e.startdatetime," +
                    "e.enddatetime," +
                    "ex.company," +
                    dayIndexCols + " FROM Event e " +
                    "LEFT OUTER JOIN ContentLink cl on e.id=cl.contentsource " +
                    "LEFT OUTER JOIN Exhibitor ex on cl.ownerid=ex.id " +
                    "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "WHERE cl.symposiumid=" + symposium.eventId + symposium.safeDateRange("e") +
                    " GROUP BY e.id ORDER BY e.startdatetime,e.title";

        this.sort = sort;

        return DatabaseHelper.cursorForQuery(tmpstr);
    }

    /**
     * The default sort also includes type-24 children, while sort 6 and sorts 22 and 23 list only
     * type 3.
     */
    private Cursor getPresentationsForSession(int sessionId, int sort)
    {
        String tmpstr;

        if (sort == 6)
            tmpstr = "SELECT e.ROWID AS _id," +
                    "itemid," +
                    "CASE WHEN e2.locationkey='' OR e2.locationkey IS NULL THEN e3.locationkey ELSE e2.locationkey END AS locationkey," +
                    "e.id,e.code,e.title,e.note," +
                    "s.presented,s.recommendedjournals,s.presentationcomments,s.reportstatus," +
                    "'' AS section," +
                    "e.type," +
                    "CASE WHEN e2.location='' OR e2.location IS NULL THEN e3.location ELSE e2.location END AS location," +
                    "e.startdatetime,e.enddatetime,e.status," +
                    "e.players AS players," +
                    "p.name||' '||p.lastname AS presenter," +
                    "p.affiliation," +
                    dayIndexCols +
                    " FROM Event e INNER JOIN Event e2 on e2.id=" + sessionId +
                    " INNER JOIN Event e3 on e3.id=e2.parentid " +
                    "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "LEFT OUTER JOIN SessionReport s ON s.eventid = e.id " +
                    "LEFT OUTER JOIN ParticipantEvent pe ON pe.eventid=e.id AND pe.presenter=1 " +
                    "LEFT OUTER JOIN Participant p ON p.id=pe.participantid " +
                    "WHERE e.parentid=" + sessionId + " AND e.type=3" + symposium.safeDateRange("e") +
                    " GROUP BY e.id ORDER BY e.title,e.startdatetime COLLATE NOCASE";
        else if (sort != 22 && sort != 23)
            tmpstr = "SELECT e.ROWID AS _id," +
                    "itemid," +
                    "CASE WHEN e2.locationkey='' OR e2.locationkey IS NULL THEN e3.locationkey ELSE e2.locationkey END AS locationkey," +
                    "e.id,e.code,e.title,e.note," +
                    "p.name||' '||p.lastname AS presenter," +
                    "p.affiliation," +
                    "s.presented,s.recommendedjournals,s.presentationcomments,s.reportstatus," +
                    "CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE strftime('%Y-%m-%d 00:00:00',e.startdatetime) END AS section," +
                    "CASE WHEN e.status&128>0 THEN 'Cancelled' WHEN e.location='' AND e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE e.location END AS location," +
                    "strftime('%s', e.startdatetime,'utc') AS eventstart," +
                    "CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 1 ELSE 0 END AS sort," +
                    "e.type," +
                    "CASE WHEN e2.location='' OR e2.location IS NULL THEN e3.location ELSE e2.location END AS location," +
                    "e.startdatetime,e.enddatetime,e.status," +
                    dayIndexCols +
                    " FROM Event e INNER JOIN Event e2 on e2.id=" + sessionId +
                    " INNER JOIN Event e3 on e3.id=e2.parentid " +
                    "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "LEFT OUTER JOIN SessionReport s ON s.eventid = e.id " +
                    "LEFT OUTER JOIN ParticipantEvent pe ON pe.eventid=e.id AND pe.presenter=1 " +
                    "LEFT OUTER JOIN Participant p ON p.id=pe.participantid " +
                    "WHERE e.parentid=" + sessionId + " AND (e.type=3 OR e.type=24)" + symposium.safeDateRange("e") +
                    " GROUP BY e.id ORDER BY sort,eventstart,e.code COLLATE NOCASE";
        else
            tmpstr = "SELECT e.ROWID AS _id," +
                    "itemid," +
                    "CASE WHEN e2.locationkey='' OR e2.locationkey IS NULL THEN e3.locationkey ELSE e2.locationkey END AS locationkey," +
                    "e.id,e.code,e.title AS title,e.note," +
                    "CASE WHEN (e.status & 512)>0 THEN 'Live Online' WHEN (e.status & 2096)>0 THEN 'Available On the SPIE Digital Library' ELSE 'Abstracts Only' END AS section," +
                    "e.type," +
                    "CASE WHEN e2.location='' OR e2.location IS NULL THEN e3.location ELSE e2.location END AS location," +
                    "CASE WHEN (e.status & 512)!=0 THEN strftime('%s', e.startdatetime,'utc') ELSE '0' END AS startdatetime," +
                    "e.enddatetime,e.status," +
                    "e.players AS players," +
                    dayIndexCols +
                    " FROM Event e INNER JOIN Event e2 on e2.id=" + sessionId +
                    " INNER JOIN Event e3 on e3.id=e2.parentid " +
                    "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "WHERE e.parentid=" + sessionId + " AND e.type=3" + symposium.safeDateRange("e") +
                    " GROUP BY e.id ORDER BY section DESC,startdatetime,title COLLATE NOCASE";

        this.sort = sort;

        return DatabaseHelper.cursorForQuery(tmpstr);
    }

    // Presentations of the conference's sessions plus the conference's own non-session children
    private Cursor getPresentationsForConference(int conferenceId, int sort)
    {
        // Every shape is a UNION of two parts: presentations two levels below the conference (e,
        // its session e1, the conference e2) and the conference's own subtype-2 children. GROUP BY
        // id keeps one row per event id across both parts. Sort 6 orders by title, 22 or 23 by
        // availability section, and other codes by day with on-demand rows last.
        String tmpstr;

        // Sort 9 groups presentations under their session title. It orders sessions without a
        // start last, then by session start, then puts undated presentations after dated ones.
        // Direct children from the second part act as their own section, with type 2 unless they
        // are 24.
        if (sort == 9)
            tmpstr = "SELECT DISTINCT e.ROWID AS _id,m.itemid AS itemid,e.locationkey AS locationkey,e.id AS id,e.code AS code,e.title AS title,e.note AS note," +
                    "e1.title AS section," +
                    "CASE WHEN e.type=24 THEN 24 ELSE 3 END AS type," +
                    "e.location AS location," +
                    "e1.startdatetime AS sessionstart," +
                    "CASE WHEN e1.startdatetime='' THEN 1 ELSE 0 END AS sortEmptyStartDate," +
                    "CASE WHEN e.startdatetime='' THEN 1 ELSE 0 END AS presort," +
                    "e.startdatetime AS startdatetime,e.enddatetime AS enddatetime,e.status AS status,e.players AS players," +
                    dayIndexCols +
                    " FROM Event e INNER JOIN Event e1 ON (e1.id=e.parentid AND e1.parentid=e2.id) INNER JOIN Event e2 ON e2.id=" + conferenceId +
                    " LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "WHERE (e.type=3 OR e.type=24) " +
                    "UNION SELECT DISTINCT e.ROWID AS _id,m.itemid AS itemid,e.locationkey AS locationkey,e.id AS id,e.code AS code,e.title AS title,e.note AS note," +
                    "e.title AS section," +
                    "CASE WHEN e.type=24 THEN 24 ELSE 2 END AS type," +
                    "e.location AS location," +
                    "e.startdatetime AS sessionstart," +
                    "CASE WHEN e.startdatetime='' THEN 1 ELSE 0 END AS sortEmptyStartDate," +
                    "CASE WHEN e.startdatetime='' THEN 1 ELSE 0 END AS presort," +
                    "e.startdatetime AS startdatetime,e.enddatetime AS enddatetime,e.status AS status,e.players AS players," +
                    dayIndexCols +
                    " FROM Event e LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "WHERE (e.parentid=" + conferenceId + " AND e.subtype=2)" + symposium.safeDateRange("e") +
                    " GROUP BY id ORDER BY sortEmptyStartDate,sessionstart,presort,startdatetime,section,title COLLATE NOCASE";
        else if (sort == 6)
            tmpstr = "SELECT DISTINCT e.ROWID AS _id,m.itemid AS itemid,e.locationkey AS locationkey,e.id AS id,e.code AS code,e.title AS title,e.note AS note," +
                    "'' AS section," +
                    "3 AS type," +
                    "e.location AS location," +
                    "e.startdatetime AS startdatetime,e.enddatetime AS enddatetime,e.status AS status,e.players AS players," +
                    dayIndexCols +
                    " FROM Event e INNER JOIN Event e1 ON (e1.id=e.parentid AND e1.parentid=e2.id) INNER JOIN Event e2 ON e2.id=" + conferenceId +
                    " LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "WHERE (e.type=3) " +
                    "UNION SELECT DISTINCT  e.ROWID AS _id,m.itemid AS itemid,e.locationkey AS locationkey,e.id AS id,e.code AS code,e.title AS title,e.note AS note," +
                    "'' AS section," +
                    "2 AS type," +
                    "e.location AS location," +
                    "e.startdatetime AS startdatetime,e.enddatetime AS enddatetime,e.status AS status,e.players AS players," +
                    dayIndexCols +
                    " FROM Event e LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "WHERE (e.parentid=" + conferenceId + " AND e.subtype=2)" + symposium.safeDateRange("e") +
                    " GROUP BY id ORDER BY title,startdatetime,section COLLATE NOCASE";
        else if (sort != 22 && sort != 23)
            tmpstr = "SELECT DISTINCT e.ROWID AS _id,m.itemid AS itemid,e.locationkey AS locationkey,e.id AS id,e.code AS code,e.title AS title,e.note AS note," +
                    "CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE strftime('%Y-%m-%d 00:00:00',e.startdatetime) END AS section," +
                    "CASE WHEN e.status&128>0 THEN 'Cancelled' WHEN e.location='' AND e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE e.location END AS location," +
                    "strftime('%s', e.startdatetime,'utc') AS eventstart," +
                    "CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 1 ELSE 0 END AS sort," +
                    "CASE WHEN e.type=24 THEN 24 ELSE 3 END AS type," +
                    "e.location AS location," +
                    "e.startdatetime AS startdatetime,e.enddatetime AS enddatetime,e.status AS status,e.players AS players," +
                    dayIndexCols +
                    " FROM Event e INNER JOIN Event e1 ON (e1.id=e.parentid AND e1.parentid=e2.id) INNER JOIN Event e2 ON e2.id=" + conferenceId +
                    " LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "WHERE (e.type=3 OR e.type=24) " +
                    "UNION SELECT DISTINCT e.ROWID AS _id,m.itemid AS itemid,e.locationkey AS locationkey,e.id AS id,e.code AS code,e.title AS title,e.note AS note," +
                    "CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE strftime('%Y-%m-%d 00:00:00',e.startdatetime) END AS section," +
                    "CASE WHEN e.status&128>0 THEN 'Cancelled' WHEN e.location='' AND e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE e.location END AS location," +
                    "strftime('%s', e.startdatetime,'utc') AS eventstart," +
                    "CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 1 ELSE 0 END AS sort," +
                    "CASE WHEN e.type=24 THEN 24 ELSE 2 END AS type," +
                    "e.location AS location," +
                    "e.startdatetime AS startdatetime,e.enddatetime AS enddatetime,e.status AS status,e.players AS players," +
                    dayIndexCols +
                    " FROM Event e LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "WHERE (e.parentid=" + conferenceId + " AND (e.subtype=2 OR e.type=24))" + symposium.safeDateRange("e") +
                    " GROUP BY id ORDER BY sort,eventstart,title COLLATE NOCASE";
        else
            tmpstr = "SELECT DISTINCT e.ROWID AS _id,m.itemid AS itemid,e.locationkey AS locationkey,e.id AS id,e.code AS code,e.title AS title,e.note AS note," +
                    "CASE WHEN (e.status & 512)>0 THEN 'Live Online' WHEN (e.status & 2096)>0 THEN 'Available On the SPIE Digital Library' ELSE 'Abstracts Only' END AS section," +
                    "3 AS type," +
                    "e.location AS location," +
                    "CASE WHEN (e.status & 512)!=0 THEN strftime('%s', e.startdatetime,'utc') ELSE '0' END AS startdatetime," +
                    "e.enddatetime AS enddatetime,e.status AS status,e.players AS players," +
                    dayIndexCols +
                    " FROM Event e INNER JOIN Event e1 ON (e1.id=e.parentid AND e1.parentid=e2.id) INNER JOIN Event e2 ON e2.id=" + conferenceId +
                    " LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "WHERE (e.type=3) " +
                    "UNION SELECT DISTINCT  e.ROWID AS _id,m.itemid AS itemid,e.locationkey AS locationkey,e.id AS id,e.code AS code,e.title AS title,e.note AS note," +
                    "CASE WHEN (e.status & 512)>0 THEN 'Live Online' WHEN (e.status & 2096)>0 THEN 'Available On the SPIE Digital Library' ELSE 'Abstracts Only' END AS section," +
                    "2 AS type," +
                    "e.location AS location," +
                    "e.startdatetime AS startdatetime,e.enddatetime AS enddatetime,e.status AS status,e.players AS players," +
                    dayIndexCols +
                    " FROM Event e LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 " +
                    "WHERE (e.parentid=" + conferenceId + " AND e.subtype=2)" + symposium.safeDateRange("e") +
                    " GROUP BY id ORDER BY section DESC,startdatetime,title COLLATE NOCASE";

        // Recorded for getSort, as in the other child queries.
        this.sort = sort;

        return DatabaseHelper.cursorForQuery(tmpstr);
    }


    int getSort()
    {
        return this.sort;
    }

    /**
     * Clears the updated flag on every MySchedule row for this item id, of any type; the in-memory
     * updated field keeps its old value until buildEvent runs again.
     */
    void resetMyScheduleUpdateStatus()
    {
        String strquery = "UPDATE MySchedule SET updated=0 WHERE itemid=" + this.eventId;
        db.execSQL(strquery);
    }


    /**
     * Reads the first date pair's start, so at least one pair must exist. A null or unparseable
     * start leaves the calendar at the current time. Worked example: a start of 09:30:00 with a
     * zero symposium offset and offset 0 formats as "9:30 AM, <day> <month>" plus the zone name.
     */
    String getLocalStartDateTimeStringWithOffset(int offset)
    {
        // Locale.US keeps the stored digit format parseable whatever the device language.
        SimpleDateFormat tmpformatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Calendar tmpcalendar = Calendar.getInstance();

        String tmpstr = this.dates.get(0).get(0);

        if (tmpstr != null)
        {
            try
            {
                tmpcalendar.setTime(tmpformatter.parse(tmpstr));

                // Time offset at the symposium (in milliseconds)
                tmpcalendar.add(Calendar.MILLISECOND, symposium.timeZoneOffset);

                // Add server offset for estimated correct time
                tmpcalendar.add(Calendar.SECOND, offset);

            } catch (Exception e)
            {

            }
        }

        // Custom formatter for our dates; format example below:
        // H:mm a, d MMM - time and date: 13:36 PM, 28 Sep
        SimpleDateFormat dateformatter = new SimpleDateFormat("H:mm a, d MMM", Locale.US);

        Date dateDate = tmpcalendar.getTime();

        // The suffix uses the device's default zone at that instant, in short form. Names
        // containing "GMT+" are shown as "Local", while "GMT-" names are kept as they are.
        TimeZone tz = TimeZone.getDefault();
        boolean isDaylightTime = tz.inDaylightTime(dateDate);
        String tzString = tz.getDisplayName(isDaylightTime, TimeZone.SHORT);

        if (tzString.contains("GMT+")) {
            tzString = "Local";
        }

        return dateformatter.format(dateDate) + " (" + tzString + ")";
    }

    String getOnlineMeetingId()
    {
        return onlineMeetingId;
    }

    String getOnlineMeetingType()
    {
        return onlineMeetingType;
    }

    String getChatChannelId()
    {
        return chatChannelId;
    }

    String getRegAddendum()
    {
        return regAddendum;
    }

    String getNonRegAddendum()
    {
        return nonRegAddendum;
    }

    int getAddAddendumDFOnly()
    {
        return addAddendumDFOnly;
    }

    // returns a list of related exhibitors like the related papers query
    public Cursor relatedExhibitors()
    {
        // Rebuilds two scratch FTS tables on each call: eventcontent holds this event's title and
        // description, and event_terms exposes its term statistics through fts4aux.
        Cursor cursor = null;

        db.execSQL("DROP TABLE IF EXISTS eventcontent;");
        db.execSQL("DROP TABLE IF EXISTS event_terms;");

        String createFTStable = "CREATE VIRTUAL TABLE eventcontent USING fts4(content TEXT);";

        db.execSQL(createFTStable);

        // If the description is NULL, the concatenation is NULL and the terms query yields no
        // string, so the method returns null.
        String insertTerms = "INSERT INTO eventcontent (content) SELECT title || ' ' || description FROM Event WHERE id=" + this.eventId;
        db.execSQL(insertTerms);

        String createTermsTable = "CREATE VIRTUAL TABLE event_terms USING fts4aux(eventcontent);";

        db.execSQL(createTermsTable);

        // terms of the event text, excluding stop words, most frequent first
        String query = "SELECT DISTINCT GROUP_CONCAT(term,' OR ') FROM event_terms WHERE col IN (0) AND term NOT IN ('a','able','about','above','abst','accordance','according','accordingly','across','act','actually','added','adj','affected','affecting','affects','after','afterwards','again','against','ah','all','almost','alone','along','already','also','although','always','am','among','amongst','an','and','announce','another','any','anybody','anyhow','anymore','anyone','anything','anyway','anyways','anywhere','apparently','approximately','are','aren','arent','arise','around','as','aside','ask','asking','at','auth','available','away','awfully','b','back','be','became','because','become','becomes','becoming','been','before','beforehand','begin','beginning','beginnings','begins','behind','being','believe','below','beside','besides','between','beyond','biol','both','brief','briefly','but','by','c','ca','came','can','cannot','can''t','cause','causes','certain','certainly','co','com','come','comes','contain','containing','contains','could','couldnt','d','date','did','didn''t','different','do','does','doesn''t','doing','done','don''t','down','downwards','due','during','e','each','ed','edu','effect','eg','eight','eighty','either','else','elsewhere','end','ending','enough','especially','et','et-al','etc','even','ever','every','everybody','everyone','everything','everywhere','ex','except','f','far','few','ff','fifth','first','five','fix','followed','following','follows','for','former','formerly','forth','found','four','from','further','furthermore','g','gave','get','gets','getting','give','given','gives','giving','go','goes','gone','got','gotten','h','had','happens','hardly','has','hasn''t','have','haven''t','having','he','hed','hence','her','here','hereafter','hereby','herein','heres','hereupon','hers','herself','hes','hi','hid','him','himself','his','hither','home','how','howbeit','however','hundred','i','id','ie','if','i''ll','im','immediate','immediately','importance','important','in','inc','indeed','index','information','instead','into','invention','inward','is','isn''t','it','itd','it''ll','its','itself','i''ve','j','just','k','keep','keeps','kept','kg','km','know','known','knows','l','largely','last','lately','later','latter','latterly','least','less','lest','let','lets','like','liked','likely','line','little','''ll','look','looking','looks','ltd','m','made','mainly','make','makes','many','may','maybe','me','mean','means','meantime','meanwhile','merely','mg','might','million','miss','ml','more','moreover','most','mostly','mr','mrs','much','mug','must','my','myself','n','na','name','namely','nay','nd','near','nearly','necessarily','necessary','need','needs','neither','never','nevertheless','new','next','nine','ninety','no','nobody','non','none','nonetheless','noone','nor','normally','nos','not','noted','nothing','now','nowhere','o','obtain','obtained','obviously','of','off','often','oh','ok','okay','old','omitted','on','once','one','ones','only','onto','or','ord','other','others','otherwise','ought','our','ours','ourselves','out','outside','over','overall','owing','own','p','page','pages','part','particular','particularly','past','per','perhaps','placed','please','plus','poorly','possible','possibly','potentially','pp','predominantly','present','previously','primarily','probably','promptly','proud','provides','put','q','que','quickly','quite','qv','r','ran','rather','rd','re','readily','really','recent','recently','ref','refs','regarding','regardless','regards','related','relatively','research','respectively','resulted','resulting','results','right','run','s','said','same','saw','say','saying','says','sec','section','see','seeing','seem','seemed','seeming','seems','seen','self','selves','sent','seven','several','shall','she','shed','she''ll','shes','should','shouldn''t','show','showed','shown','showns','shows','significant','significantly','similar','similarly','since','six','slightly','so','some','somebody','somehow','someone','somethan','something','sometime','sometimes','somewhat','somewhere','soon','sorry','specifically','specified','specify','specifying','still','stop','strongly','sub','substantially','successfully','such','sufficiently','suggest','sup','sure','t','take','taken','taking','tell','tends','th','than','thank','thanks','thanx','that','that''ll','thats','that''ve','the','their','theirs','them','themselves','then','thence','there','thereafter','thereby','thered','therefore','therein','there''ll','thereof','therere','theres','thereto','thereupon','there''ve','these','they','theyd','they''ll','theyre','they''ve','think','this','those','thou','though','thoughh','thousand','throug','through','throughout','thru','thus','til','tip','to','together','too','took','toward','towards','tried','tries','truly','try','trying','ts','twice','two','u','un','under','unfortunately','unless','unlike','unlikely','until','unto','up','upon','ups','us','use','used','useful','usefully','usefulness','uses','using','usually','v','value','various','''ve','very','via','viz','vol','vols','vs','w','want','wants','was','wasnt','way','we','wed','welcome','we''ll','went','were','werent','we''ve','what','whatever','what''ll','whats','when','whence','whenever','where','whereafter','whereas','whereby','wherein','wheres','whereupon','wherever','whether','which','while','whim','whither','who','whod','whoever','whole','who''ll','whom','whomever','whos','whose','why','widely','willing','wish','with','within','without','wont','words','world','would','wouldnt','www','x','y','yes','yet','you','youd','you''ll','your','youre','yours','yourself','yourselves','you''ve','z','zero') order by occurrences desc;";
        // col 0 restricts the terms to the per-column rows of the single content column.
        // GROUP_CONCAT joins the remaining terms with OR into one MATCH expression.
        Cursor termsCursor = db.rawQuery(query, null);
        String queryString = null;

        if (termsCursor.moveToNext())
        {
            queryString = termsCursor.getString(0);
        }

        termsCursor.close();

        if (queryString == null)
        {
            return cursor;
        }

        // Matches that expression against ftsSearch rows of parent type 1 under the symposium's
        // exhibit ids. matchinfo with 'y' returns the number of hits per phrase and column as
        // 32-bit integers.
        query = "SELECT DISTINCT id,matchinfo(ftsSearch,'y') FROM ftsSearch WHERE parentid IN (" + symposium.getExhibitIdList() + ") AND parenttype=1 AND ftsSearch MATCH ?";
        termsCursor = db.rawQuery(query, new String[] {queryString});

        HashMap<Integer, Integer> scores = new HashMap<>();

        while (termsCursor.moveToNext())
        {
            Integer id = termsCursor.getInt(0);
            ByteBuffer byteBuffer = ByteBuffer.wrap(termsCursor.getBlob(1));
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            Integer score = scores.get(id);

            if (score == null)
            {
                score = 0;
            }

            // sum of the per-column hit counts in the matchinfo blob
            while (byteBuffer.remaining() > 3)
            {
                // Reads four bytes at a time while at least four remain; for a blob holding 2, 0
                // and 3, the id scores 5. An id whose counts are all zero is never put in scores.
                int tmpint = byteBuffer.getInt();

                if (tmpint > 0)
                {
                    score += tmpint;
                    scores.put(id, score);
                }
            }
        }

        SortedSet<Map.Entry<Integer, Integer>> sorted = entriesSortedByValues(scores);

        Iterator<Map.Entry<Integer, Integer>> iterator = sorted.iterator();

        int i = -1;
        // At most 6 exhibitors are kept. i starts at -1 and is incremented before use, so ranks
        // run from 0 to limit-1.
        int limit = Math.min(sorted.size(), 6);
        ArrayList<String> sortArray = new ArrayList<>();

        while (iterator.hasNext())
        {
            String id = String.valueOf(iterator.next().getKey());
            i++;

            sortArray.add("(" + id + "," + i + ")");

            if (i + 1 == limit)
            {
                break;
            }
        }

        termsCursor.close();

        // Returns null when no exhibitor matched.
        if (sorted.size() == 0)
        {
            return null;
        }

        String sortVals = "WITH SortCTE(id,sort) AS (SELECT * FROM (VALUES" + TextUtils.join(",", sortArray) + ")) ";
        // The INNER JOIN on Event keeps only exhibitors whose exhibit has at least one event.
        // GROUP BY e.id collapses rows duplicated by several booths or sponsor rows, and the order
        // follows SortCTE's rank.
        String subquery = "SELECT DISTINCT b.booth,1,0,e.id,e.company,e.boothstring||IFNULL(' ('||b.venue||')',''),e.country,'' AS section,?,e.logo,'' AS empty2,'' AS empty3,e.status,CASE WHEN s.exhibitorid IS NULL THEN 0 ELSE 1 END AS zone";
        subquery += " FROM Exhibitor e";
        subquery += " LEFT OUTER JOIN Sponsor s ON s.exhibitorid=e.id";
        subquery += " LEFT OUTER JOIN ExhibitorBooth b ON b.exhibitorid=e.id";
        subquery += " INNER JOIN Event v ON v.parentid=e.exhibitid";
        subquery += " WHERE e.id IN (SELECT id FROM SortCTE) GROUP BY e.id ORDER BY (SELECT sort FROM SortCTE WHERE id=e.id)";
        cursor = db.rawQuery(sortVals + subquery, null);

        return cursor;
    }

    /**
     * Bit 0x8000 gates the event on registration; without it, access depends on technical-attendee
     * status. Both checks are answered by SPIESymposium.
     */
    public boolean userHasEventAccess()
    {
        if ((this.status & 0x8000) > 0)
            return symposium.isRegistered();

        return symposium.isTechnicalAttendee();
    }
}
