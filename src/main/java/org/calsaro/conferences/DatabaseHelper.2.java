package org.calsaro.conferences;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {

    static final String SPIETotalCount = "total";
    static final String SPIETrackCount = "tracks";

    /**
     * Checks sqlite_master with the name bound as a parameter, so any table name can be passed
     * without quoting. Uses the static db set by getInstance. If getInstance has not run yet, the
     * call throws and the method returns false, as it does for any other error.
     */
    static boolean tableExists(String tex) {
        boolean tblexists=false;

        try{
            String fndtable = "SELECT * FROM sqlite_master WHERE type = 'table' AND name = ?";
            Cursor c=db.rawQuery(fndtable, new String[]{tex});
            if (c != null){
                if (c.getCount() > 0) tblexists=true;
                c.close();
            }
        }
        catch(Exception t){Log.d(TAG, t.getLocalizedMessage());}
        return tblexists;
    }

    /**
     * Locale.US keeps digits and separators fixed whatever the device locale is. This pattern
     * matches the text SQLite writes for CURRENT_TIMESTAMP, for example "2024-01-31 14:05:00",
     * though that value is in UTC.
     */
    static final SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * 12-hour time with no AM/PM marker: 13:05 formats as "1:05", the same as 01:05.
     */
    static final SimpleDateFormat sdfTime = new SimpleDateFormat("h:mm", Locale.US);

    // constants
    static final String TABLE_SYMPOSIUM = "Symposium";
    static final String TABLE_CONTACT = "Contact";
    static final String TABLE_USER_PROFILE = "UserProfile";
    static final String TABLE_STATUS = "Status";
    static final String TABLE_PARTICIPANT = "Participant";
    static final String TABLE_PARTICIPANT_EVENT = "ParticipantEvent";
    static final String TABLE_PARTICIPANT_BIO = "ParticipantBio";
    static final String TABLE_EVENT = "Event";
    static final String TABLE_EXHIBITOR = "Exhibitor";
    static final String TABLE_MY_SCHEDULE = "MySchedule";
    static final String TABLE_CONTENT_LINK = "ContentLink";
    static final String TABLE_SESSION_REPORT = "SessionReport";
    static final String TABLE_TASK = "Task";
    static final String TABLE_QUICKBLOX_USER = "QuickbloxUser";
    static final String TABLE_QUICKBLOX_DIALOG_USER = "QuickbloxUserDialog";
    static final String TABLE_QUICKBLOX_DIALOG = "QuickbloxDialog";
    static final String TABLE_QUICKBLOX_MESSAGE = "QuickbloxMessage";

    private static final String TABLE_ITEM_CATEGORY = "ItemCategory";
    private static final String TABLE_CATEGORY = "Category";
    private static final String TABLE_PRESENTATION_DESCRIPTIONS = "presentation_descriptions";
    private static final String TABLE_MORE_ITEM = "MoreItem";
    private static final String TABLE_MORE_ITEMS = "more_items";
    private static final String TABLE_CATEGORIES = "categories";
    static final String TABLE_NOTE = "Note";
    static final String TABLE_NEWS = "News";
    static final String TABLE_SPONSOR = "Sponsor";
    private static final String TABLE_COURSE_DESCRIPTIONS = "course_descriptions";
    private static final String TABLE_EXHIBITOR_DESCRIPTIONS = "exhibitor_descriptions";
    private static final String TABLE_EXHIBITORS = "exhibitors";
    private static final String TABLE_EXHIBITOR_BOOTH = "ExhibitorBooth";
    private static final String TABLE_EXHIBITOR_BOOTHS = "exhibitor_booths";
    static final String TABLE_TRACK = "Track";
    static final String TABLE_TAXONOMY = "Taxonomy";
    private static final String TABLE_CALENDAR_EVENT = "CalendarEvent";
    static final String TABLE_ZONE = "Zone";
    static final String TABLE_ZONE_DISTANCE = "ZoneDistance";
    static final String TABLE_TIMEZONE = "TimeZone";
    private static final String TABLE_PARTICIPANTS = "participants";
    private static final String TABLE_UPDATE_COMPLETED_DATES = "update_completed_dates";
    static final String TABLE_PRODUCT_DEMO = "ProductDemo";
    private static final String TABLE_EVENT_DESCRIPTIONS = "event_descriptions";
    private static final String TABLE_PARTICIPANT_ROLES = "participant_roles";
    static final String TABLE_VIRTUAL_EVENT_EVENTS = "VirtualEventEvents";
    private static final String TABLE_CACHE_LOG = "CacheLog";
    static final String TABLE_NOTIFICATION = "Notification";
    static final String TABLE_ACTION_LOG = "ActionLog";
    /**
     * Day and 5-minute slot columns for event queries; the query using this must alias the event
     * table as e. day is the start date as yyyymmdd text. startindex and endindex are hour*12 +
     * minute/5, where SQLite turns the strftime text into integers and divides as integers. For
     * example, a start of 09:37 gives 9*12 + 37/5 = 108 + 7 = 115. A day spans indexes 0 to 287.
     */
    private static final String dayIndexCols = " strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex ";

    private static DatabaseHelper sInstance;
    static SQLiteDatabase db;

    static final String TAG="[SPIE_DatabaseHelper]";

    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "spie_conf.db";

    /**
     * Single shared helper. It keeps the application context so no Activity is held past its
     * lifetime, and it opens the writable database once into the static db used by every other
     * static method.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
            db = sInstance.getWritableDatabase();
        }
        return sInstance;
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Rebuilds the schema in place. It first drops the lowercase legacy tables, then creates each
     * current table if missing and adds any newer columns to it. Returns false if any step throws;
     * tables after the failing step are not created on that run.
     */
    boolean setupDatabase(){
        try {
            // Drops run before the creates; each uses IF EXISTS, so a table that is already gone
            // causes no error.
            ExecSQLQuery("DROP TABLE IF EXISTS symposia;");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_UPDATE_COMPLETED_DATES+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_PARTICIPANTS+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_PARTICIPANT_ROLES+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_EXHIBITORS+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_EXHIBITOR_DESCRIPTIONS+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_EXHIBITOR_BOOTHS+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_CATEGORIES+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_PRESENTATION_DESCRIPTIONS+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_EVENT_DESCRIPTIONS+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_PRESENTATION_DESCRIPTIONS+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_COURSE_DESCRIPTIONS+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_MORE_ITEMS+";");
            CreateSymposiumTable();
            CreateStatusTable();
            CreateUserProfileTable();
            CreateParticipantTable();
            CreateParticipantEventTable();
            CreateParticipantBioTable();
            CreateEventTable();
            CreateEventBUTable();
            CreateExhibitorTable();
            CreateExhibitorBoothTable();
            CreateMyScheduleTable();
            CreateCategoryTable();
            CreateVirtualEventEventsTable();
            CreateItemCategoryTable();
            CreateTrackTable();
            CreateNoteTable();
            CreateMoreItemTable();
            CreateNotificationTable();
            CreateNewsTable();
            CreateSponsorTable();
            CreateTaxonomyTable();
            CreateTimeZoneTable();
            CreateProductDemoTable();
            CreateSessionReportTable();
            CreateContentLinkTable();
            CreateActionLogTable();
            CreateContactTable();
            CreateTaskTable();
            CreateQuickbloxUserTable();
            CreateQuickbloxUserMessages();
            CreateQuickbloxDialog();
            CreateQuickbloxDialogUser();
            CreateLoggingTable();
            // Full-text index across item kinds; type and parenttype tell which table a row came
            // from, and id is the row's id in that table.
            ExecSQLQuery("CREATE VIRTUAL TABLE IF NOT EXISTS ftsSearch USING FTS4 (id INTEGER, symposiumid INTEGER, parentid INTEGER, parenttype INTEGER, type INTEGER, name TEXT, description TEXT, other TEXT);");
            // The porter tokenizer stems words, so a search for "searching" also matches rows
            // indexed with "search".
            ExecSQLQuery("CREATE VIRTUAL TABLE IF NOT EXISTS ftsTermIndex USING FTS4 (term TEXT, weight INTEGER, tokenize=porter);");
            // CalendarEvent and CacheLog are created inline here rather than by a Create method,
            // and get no added columns.
            ExecSQLQuery("CREATE TABLE IF NOT EXISTS CalendarEvent (symposiumid INT, calendareventid INT, eventid TEXT);");
            ExecSQLQuery("CREATE TABLE IF NOT EXISTS CacheLog(updatedate TEXT, updateurl TEXT);");
        }
        catch (Exception e){
            Log.e(TAG,"Build tables "+e.toString());
            return false;
        }
        return true;
    }

    /**
     * Brings an existing Symposium table up to the current column set. ALTER TABLE ADD cannot be
     * made conditional, so on an up-to-date table each statement fails on its own column. The
     * caller's setup relies on those failures not stopping the remaining statements.
     */
    private static void alterSymposiumTable(){
        ExecSQLQuery("ALTER TABLE Symposium ADD status INT;");
        ExecSQLQuery("ALTER TABLE Symposium ADD timezone TEXT;");
        ExecSQLQuery("ALTER TABLE Symposium ADD published INT DEFAULT 0;");
        ExecSQLQuery("ALTER TABLE Symposium ADD regstatus INT DEFAULT 0;");
        ExecSQLQuery("ALTER TABLE Symposium ADD chaturl TEXT DEFAULT NULL;");
        ExecSQLQuery("ALTER TABLE Symposium ADD chattoken TEXT DEFAULT NULL;");
        ExecSQLQuery("ALTER TABLE Symposium ADD dfstartdate TEXT;");
        ExecSQLQuery("ALTER TABLE Symposium ADD dfenddate TEXT;");
        ExecSQLQuery("ALTER TABLE Symposium ADD longitude TEXT;");
        ExecSQLQuery("ALTER TABLE Symposium ADD latitude TEXT;");
        ExecSQLQuery("ALTER TABLE Symposium ADD badgeid TEXT DEFAULT NULL");
        ExecSQLQuery("ALTER TABLE Symposium ADD usesleadretrieval TEXT DEFAULT NULL;");
        ExecSQLQuery("ALTER TABLE Symposium ADD past_event INT DEFAULT 0;");
    }

    /**
     * Same pattern as alterSymposiumTable: adds newer Event columns, and each statement fails
     * harmlessly when the column already exists.
     */
    private static void alterEventTable(){
        ExecSQLQuery("ALTER TABLE Event ADD productid INT DEFAULT 0;");
        ExecSQLQuery("ALTER TABLE Event ADD evaluated INT DEFAULT 0;");
        ExecSQLQuery("ALTER TABLE Event ADD pubdate TEXT DEFAULT NULL;");
        ExecSQLQuery("ALTER TABLE Event ADD onlinemeetingid TEXT DEFAULT NULL; ");
        ExecSQLQuery("ALTER TABLE Event ADD onlinemeetingtype TEXT DEFAULT NULL;");
        ExecSQLQuery("ALTER TABLE Event ADD regaddendum TEXT DEFAULT NULL;");
        ExecSQLQuery("ALTER TABLE Event ADD nonregaddendum TEXT DEFAULT NULL;");
        ExecSQLQuery("ALTER TABLE Event ADD addaddendumdfonly INT DEFAULT 0;");
        ExecSQLQuery("ALTER TABLE Event ADD videoid TEXT DEFAULT NULL;");
        ExecSQLQuery("ALTER TABLE Event ADD chatchannelid TEXT DEFAULT NULL");
        ExecSQLQuery("ALTER TABLE Event ADD symposiumid INT DEFAULT 0;");
    }

    private static void alterExhibitorTable(){
        ExecSQLQuery("ALTER TABLE Exhibitor ADD type INT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD visited INT DEFAULT 0;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD logo TEXT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD bannerlink TEXT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD companyad TEXT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD primaryname TEXT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD primarytitle TEXT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD primaryemail TEXT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD secondaryname TEXT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD secondarytitle TEXT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD secondaryemail TEXT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD email TEXT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD isdigital TEXT");
    }

    private static void alterMyScheduleTable(){
        ExecSQLQuery("ALTER TABLE MySchedule ADD calendareventid TEXT;");
        ExecSQLQuery("ALTER TABLE MySchedule ADD updated INT DEFAULT 0");
    }

    private static void alterContentLinkTable(){
        ExecSQLQuery("ALTER TABLE ContentLink ADD symposiumid INTEGER");
    }

    private static void alterTaskTable(){
        ExecSQLQuery("ALTER TABLE Task ADD symposiumid INTEGER");
        ExecSQLQuery("ALTER TABLE Task ADD custom INTEGER");
        ExecSQLQuery("ALTER TABLE Task ADD location TEXT");
    }

    private static void alterUserProfileTable(){
        ExecSQLQuery("ALTER TABLE UserProfile ADD shareoptions INTEGER;");
        ExecSQLQuery("ALTER TABLE UserProfile ADD lastname TEXT;");
        ExecSQLQuery("ALTER TABLE UserProfile ADD webusername TEXT;");
        ExecSQLQuery("ALTER TABLE UserProfile ADD prefix TEXT;");
        ExecSQLQuery("ALTER TABLE UserProfile ADD phone TEXT");
    }

    private static void alterNewsTable(){
        ExecSQLQuery("ALTER TABLE News ADD newsid INT;");
        ExecSQLQuery("ALTER TABLE News ADD audience INT;");
        ExecSQLQuery("ALTER TABLE News ADD displayenddate TEXT;");
        ExecSQLQuery("ALTER TABLE News ADD priority INT DEFAULT 0");
        ExecSQLQuery("ALTER TABLE News ADD osversion TEXT DEFAULT NULL");
        ExecSQLQuery("ALTER TABLE News ADD appversion TEXT DEFAULT NULL");
        ExecSQLQuery("ALTER TABLE News ADD backgroundcolor TEXT DEFAULT NULL");
        ExecSQLQuery("ALTER TABLE News ADD image TEXT DEFAULT NULL");
        ExecSQLQuery("ALTER TABLE News ADD seen INT DEFAULT 0");
    }

    private static void alterSessionReportTable(){
        ExecSQLQuery("ALTER TABLE SessionReport ADD sent INT DEFAULT 0;");
        ExecSQLQuery("ALTER TABLE SessionReport ADD sessionid INT");
    }

    private static void alterParticipantTable(){
        ExecSQLQuery("ALTER TABLE Participant ADD regtype TEXT;");
        ExecSQLQuery("ALTER TABLE Participant ADD status INT DEFAULT 0;");
        ExecSQLQuery("ALTER TABLE Participant ADD exhibitorid INT DEFAULT 0;");
    }

    private static void alterContactTable(){
        ExecSQLQuery("ALTER TABLE Contact ADD synced INT DEFAULT 0;");
    }

    private static void CreateSymposiumTable(){
        ExecSQLQuery("CREATE TABLE IF NOT EXISTS " + TABLE_SYMPOSIUM+" (id INT, " +
                "supersymposiumid INT, " +
                "code TEXT, " +
                "title TEXT, " +
                "location TEXT, " +
                "venue TEXT, " +
                "subtitle TEXT, " +
                "startdate TEXT, " +
                "enddate TEXT, " +
                "description TEXT, " +
                "exhibitid INT, " +
                "exhibitstart TEXT, " +
                "exhibitend TEXT, " +
                "spieevent INT, " +
                "long INT, " +
                "lat INT, " +
                "branded INT, " +
                "status INT," +
                "published INT," +
                "regstatus INT DEFAULT 0," +
                "badgeid TEXT DEFAULT NULL," +
                "chaturl TEXT DEFAULT NULL," +
                "chattoken TEXT DEFAULT NULL," +
                "dfstartdate TEXT, " +
                "dfenddate TEXT," +
                "longitude TEXT," +
                "latitude TEXT," +
                "usesleadretrieval TEXT DEFAULT NULL" +
                ");");

        // Every column added here is already in the CREATE statement above. On a freshly created
        // table these ALTERs fail with a duplicate-column error in SQLite. They only add columns
        // to a Symposium table built from an older, shorter definition.
        alterSymposiumTable();
    }

    private static void CreateContactTable(){
        ExecSQLQuery("CREATE TABLE IF NOT EXISTS " + TABLE_CONTACT + " (" +
                "symposiumid INTEGER, " +
                "id INTEGER, " +
                "name TEXT, " +
                "lastname TEXT, " +
                "affiliation TEXT, " +
                "department TEXT, " +
                "jobtitle TEXT, " +
                "email TEXT, " +
                "web TEXT, " +
                "spieprofile TEXT, " +
                "phone TEXT, " +
                "address1 TEXT, " +
                "address2 TEXT, " +
                "city TEXT, " +
                "state TEXT, " +
                "country TEXT, " +
                "postalcode TEXT, " +
                "socialmedia1 TEXT, " +
                "socialmedia2 TEXT, " +
                "socialmedia3 TEXT, " +
                "socialmedia4 TEXT, " +
                "type INTEGER, " +
                "status INTEGER, " +
                "synced INTEGER, " +
                "modified TIMESTAMP DEFAULT CURRENT_TIMESTAMP" +
                ");");
        alterContactTable();
    }

    private static void CreateUserProfileTable(){
        ExecSQLQuery("CREATE TABLE IF NOT EXISTS " + TABLE_USER_PROFILE+
                " (spieid INT, " +
                "username TEXT, " +
                "webusername TEXT, "+
                "prefix TEXT, "+
                "name TEXT, " +
                "lastname TEXT, "+
                "organization TEXT, "+
                "department TEXT, "+
                "jobtitle TEXT, " +
                "email TEXT, "+
                "web TEXT, " +
                "phone TEXT, " +
                "spieprofile TEXT, " +
                "address1 TEXT, " +
                "address2 TEXT, "+
                "city TEXT, " +
                "state TEXT, " +
                "country TEXT, "+
                "postalcode TEXT, " +
                "socialmedia1 TEXT, "+
                "socialmedia2 TEXT, "+
                "socialmedia3 TEXT, "+
                "socialmedia4 TEXT, "+
                "profiletitle TEXT UNIQUE, "+
                "image TEXT, "+
                "type INT, "+
                "status INT, "+
                "shareoptions INT, "+
                "modified TIMESTAMP DEFAULT CURRENT_TIMESTAMP"+
                ");");
        alterUserProfileTable();
    }

    private static void CreateStatusTable(){
        ExecSQLQuery("CREATE TABLE IF NOT EXISTS " + TABLE_STATUS+" (symposiumid INT, " +
                "itemid INT, " +
                "itemtype INT, " +
                "type INT, " +
                "synced INT, " +
                "status INT, " +
                "modified TIMESTAMP);");

    }

    private static void CreateParticipantTable(){
        ExecSQLQuery("CREATE TABLE IF NOT EXISTS " + TABLE_PARTICIPANT +
                " (personid INT, " +
                "symposiumid INT, " +
                "name TEXT, " +
                "lastname TEXT, " +
                "lastinitial TEXT, " +
                "affiliation TEXT, " +
                "occupation TEXT, " +
                "profileid TEXT, " +
                "image TEXT, " +
                "phone TEXT, "+
                "email TEXT, "+
                "web TEXT, "+
                "regtype TEXT, "+
                "status INT DEFAULT 0, "+
                "exhibitorid INT DEFAULT 0, "+
                "id INT" +
                ");");
        // Indexes for the lookups by id, person, last-name initial and symposium; each is created
        // only if missing, so rerunning setup is harmless.
        ExecSQLQuery("CREATE INDEX IF NOT EXISTS Participantid ON " + TABLE_PARTICIPANT+"(id);");
        ExecSQLQuery("CREATE INDEX IF NOT EXISTS Participantpersonid ON " + TABLE_PARTICIPANT+"(personid);");
        ExecSQLQuery("CREATE INDEX IF NOT EXISTS Participantinitial ON " + TABLE_PARTICIPANT+"(lastinitial);");
        ExecSQLQuery("CREATE INDEX IF NOT EXISTS Participantsympid ON " + TABLE_PARTICIPANT+"(symposiumid);");
        alterParticipantTable();
    }

    private static void CreateParticipantEventTable(){
        ExecSQLQuery("CREATE TABLE IF NOT EXISTS " + TABLE_PARTICIPANT_EVENT+
                " (participantid INT, " +
                "symposiumid INT, " +
                "eventid INT, " +
                "role TEXT, " +
                "presenter INT, " +
                "sequence INT, " +
                "bioid INT);");
        ExecSQLQuery("CREATE INDEX IF NOT EXISTS ParticipantEventid ON " + TABLE_PARTICIPANT_EVENT+"(participantid);");
        ExecSQLQuery("CREATE INDEX IF NOT EXISTS ParticipantEventeventid ON " + TABLE_PARTICIPANT_EVENT+"(eventid);");
        ExecSQLQuery("CREATE INDEX IF NOT EXISTS ParticipantEventsympid ON " + TABLE_PARTICIPANT_EVENT+"(symposiumid);");
    }

    private static void CreateParticipantBioTable(){
        ExecSQLQuery("CREATE TABLE IF NOT EXISTS " + TABLE_PARTICIPANT_BIO+
                " (symposiumid INT," +
                "id INT," +
                "bio TEXT);");
    }

    private static void CreateSessionReportTable(){
        ExecSQLQuery("CREATE TABLE IF NOT EXISTS " + TABLE_SESSION_REPORT+
                " (eventid INT UNIQUE," +
                "sessionid INT," +
                "presented INT DEFAULT 0," +
                "recommendedjournals TEXT," +
                "presentationcomments TEXT," +
                "reportstatus INT DEFAULT 0," +
                "sent INT DEFAULT 0" +
                ");");
        alterSessionReportTable();
    }

    static final int SPIEVisitedItemType = 2;

    /**
     * Symposium kinds: in person, online, or both.
     */
    static final int SPIESymposiumTypeInPerson = 1;
    static final int SPIESymposiumTypeOnline = 2;
    static final int SPIESymposiumTypeHybrid = 3;

    /**
     * Sync state values, 1 while a sync is running and 2 once it has finished.
     */
    static final int SPIESyncing = 1;
    static final int SPIESynced = 2;

    static final int SPIEUserAffiliatedEventItemType = 4;
    static final int SPIEUserAffiliatedEventType = 20;

    static final int SPIESymposiumSort = 12;
    static final int SPIETrackSort = 14;
    static final int SPIETechnologySort = 15;
    static final int SPIETypeSort = 7;
    static final int SPIETitleSort = 6;
    static final int SPIEVisitedSort = 11;
    static final int SPIEVisitedStatus = 1;
    static final int SPIETrackEventType = 17;
    static final int SPIEVirtualConfEventType = 16;
    static final int SPIETechnologyCategoryType = 2;
    static final int SPIETrackCategoryType = 3;
    static final int SPIETIACategoryType = 4;

    static final int SPIEStatusUpcomingEvent = 2;
    static final int SPIEStatusOpenAccess =  0x0040;    // 64
    static final int SPIEStatusPaperPublished =  0x0020;  // 32
    static final int SPIEStatusVideoPublished =  0x0010;  // 16
    /**
     * 0x0010|0x0020 = 48. Each publication flag sits on its own bit, so several can be held in one
     * status value; an equality test against 48 matches only when both bits are set and no others.
     */
    static final int SPIEStatusVideoAndPaperPublished = 0x0010|0x0020;
    /**
     * Zero means no status bits are set, so it cannot be detected by a bitwise AND test.
     */
    static final int SPIEStatusPastEvent=0;
    /**
     * 0x0800 = 2048, 0x1000 = 4096, 0x2000 = 8192; these do not overlap the bits above.
     */
    static final int SPIEStatusPosterPublished = 0x0800;
    static final int SPIEStatusPaperRequested = 0x1000;
    static final int SPIEStatusPaperRequestRemoved = 0x2000;

    private static String includeSelect;

    //search string and tokens
    private static String partSearchFields ="", exhSearchFields="", eventSearchFields="";

    private static boolean searchPartsName,searchPartsAffiliation,searchExhName,
            searchExhDesc,searchEventTitle,searchEventDesc;

    public static String peopleFilterQuery="";
    private static int peopleFilters=0;

    private static ArrayList<HashMap<String,String>> ftsBuildSelects;

}
