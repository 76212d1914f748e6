/*
 * Models one conference symposium and answers most of the app's data questions about it from the
 * local SQLite database. The constructor reads the Symposium row, works out the dates, status and
 * time-zone offset, and builds symposiumIdList (this id plus every child symposium). It then
 * publishes itself as the shared instance. open() must run next: it loads the My Schedule keys,
 * the exhibits, the feature flags, the JSON venue, locale and more-info data, and the custom
 * tasks. Most other methods splice symposiumIdList or exhibitIdList into SQL and return cursors
 * for list, grid and search screens. Event and exhibitor objects are kept in insertion-ordered
 * caches of 200 entries that schedule toggles evict from.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends SPIEEvent. Fields used but not declared here (code, title, dates, floorPlans, status,
 * db, context, eventId, symposiumId) therefore come from the base class, and the constructor fills
 * them.
 */
public class SPIESymposium extends SPIEEvent {
    /**
     * The 200-entry cap; addEventToCache and addExhibitorToCache compare against the same number
     * written as a literal.
     */
    private static final int MAX_CACHE_ITEMS = 200;
    /**
     * The most recently constructed symposium. It is assigned as the constructor's last step and
     * stays null until one has been built.
     */
    private static SPIESymposium instance;

    final String TAG = "[SPIE_SPIESymposium]";

    /**
     * From the published column; open() sets hasPublishedContent when this is above zero.
     */
    private int published;
    /**
     * Bit field from the regstatus column. The isTechnicalAttendee, isLimitedAttendee and
     * isExhibitRep helpers each mask one bit, so several can be true together. updateRegStatus
     * reloads it.
     */
    private int regStatus;
    private String timeZoneID;
    private String venue;
    /**
     * Comma-separated ids of this symposium and every symposium whose supersymposiumid is this id,
     * ready for SQL IN clauses. For example, id 100 with children 101 and 102 gives a string such
     * as "100,101,102".
     */
    private String symposiumIdList;
    /**
     * The code that customTasks was last built for; loadCustomTasks compares it with code.
     */
    private String currentSymposium;
    /**
     * Start and end strings of the DF period. They widen the window in safeDateRange, drive
     * beforeDF, afterDF and duringDF, and can override the status the constructor derives.
     */
    private String dfStartDate;
    private String dfEndDate;
    /**
     * Time from the CacheLog row whose updateurl equals this symposium id. It is null when there
     * is no row, the value is empty, or it fails to parse with DatabaseHelper.sdfDateTime.
     */
    private Date updatedDate;
    /**
     * The exhibit parent ids found by loadExhibits, kept both as one comma-joined string for SQL
     * and as an array. Both are empty until open() runs.
     */
    private String exhibitIdList;
    private String[] exhibitIds;
    /**
     * Exhibit objects keyed by exhibit id, in the order loadExhibits found them. loadJSONData
     * later replaces their booths and floor plans.
     */
    private LinkedHashMap<Integer, SPIEExhibit> exhibits;
    /**
     * Lazy cache for hasEventType(int). It is null until the first call, then holds one entry per
     * type row the union query returns.
     */
    private HashMap<Integer, Boolean> hasEventType;
    /**
     * Evaluation definitions keyed by event type, taken from more-info items whose type is "eval".
     * A later item for the same type replaces the earlier one.
     */
    private HashMap<Integer, SPIEEvaluation> evaluations;
    /**
     * Event objects keyed by code followed by the event id. Insertion order is kept, so the first
     * key is always the oldest entry; addEventToCache caps the map at 200.
     */
    private LinkedHashMap<String, SPIEEvent> eventCache;
    /**
     * Exhibitor objects keyed by exhibitor id, with the same insertion-ordered, 200-entry
     * behaviour as eventCache.
     */
    private LinkedHashMap<Integer, SPIEExhibitor> exhibitorCache;
    /**
     * Becomes true in loadExhibits once at least one exhibit id has been found.
     */
    boolean hasExhibit;

    /**
     * Set from the past_event column, where 1 means true.
     */
    boolean pastEvent;
    /**
     * Set in the constructor from the Symposium status column. Status 2 makes isOnlineOnly true.
     * Status 3 makes isHybrid true, with isOnlineOnly following duringDF(). Status 1 makes
     * isInPersonOnly true. Any other value leaves all three false.
     */
    boolean isOnlineOnly;
    boolean isHybrid;
    boolean isInPersonOnly;
    /**
     * When true, getConnectionContacts sorts contacts into 'Leads' (contact type 1) and 'Personal
     * Contacts' sections.
     */
    boolean usesLeadRetrieval;
    String chatURL;
    String chatToken;
    /**
     * Badge id string; hasBadgeId treats null and "0" the same as having no badge.
     */
    private String badgeId;

    /**
     * Feature flags, all false by default. open() sets hasJobFair, hasIndustryProgram,
     * hasExhibitorProductDemos, hasLiveOnlineContent and hasPublishedContent. The first
     * hasEventType call sets hasTracks, and loadJSONData sets hasNews.
     */
    boolean hasMoreInfo;
    boolean hasJobFair;
    boolean hasIndustryProgram;
    boolean hasTracks;
    boolean hasLiveOnlineContent;
    boolean hasPublishedContent;
    boolean hasNews;
    boolean hasExhibitorProductDemos;

    /**
     * Worked example: a device at UTC-5 and a symposium at UTC-8 give -18,000,000 - (-28,800,000)
     * = 10,800,000 ms, which is three hours. The value stays 0 when no TimeZone row matches the
     * code.
     */
    int timeZoneOffset; // device offset minus symposium offset, in ms

    /**
     * Room and booth locales parsed by CCWJson.getLocales from venues.json or locations.json.
     * getLocaleForRoom looks them up by room name.
     */
    private TreeMap<String, SPIELocale> locales;
    /**
     * Task items parsed from task.json by loadCustomTasks and searched by customTaskOfType. It is
     * null before the first load.
     */
    private ArrayList<SPIETaskListItem> customTasks;
    /**
     * Sections parsed from the venue or location JSON and from nearby.json. Each is null until
     * loaded, and again after empty or invalid JSON.
     */
    private ArrayList<SPIESection> venueLocations = null;
    private ArrayList<SPIESection> nearbyLocations = null;
    /**
     * More-info entries. Null means not loaded yet, which makes getMoreInfoItems query the
     * info_v1.json row.
     */
    private ArrayList<SPIEMoreItem> moreInfoItems = null;
    /**
     * Key-to-text map from localized.json. Null makes localizeString load it; reset() sets it back
     * to null to force a reload.
     */
    private HashMap<String, String> localizedStrings = null;
    /**
     * Keys in the form "itemId-type"; for example, event 4512 saved as type 0 is stored as
     * "4512-0". open() fills the list and itemIsInMySchedule tests membership against it.
     */
    private ArrayList<String> myScheduleItems;

    /**
     * Opaque per-screen state that getTagHashMap and setTagHashMap swap in and out under the names
     * "connect", "today" and "virtual".
     */
    private HashMap<String, Object> connectTagHashMap;
    private HashMap<String, Object> todayTagHashMap;
    private HashMap<String, Object> virtualTagHashMap;


    /**
     * Per-screen maps keyed by integer, exchanged through getTagHashMaps and setTagHashMaps under
     * "list", "detail", "schedule", "exhibitor" and "search". Only exhibitorTagHashMaps starts
     * non-null.
     */
    private HashMap<Integer, HashMap<String, Object>> eventListTagHashMaps;
    private HashMap<Integer, HashMap<String, Object>> eventDetailTagHashMap;
    private HashMap<Integer, HashMap<String, Object>> myScheduleTagHashMaps;
    private HashMap<Integer, HashMap<String, Object>> exhibitorTagHashMaps = new HashMap<>();
    private HashMap<Integer, HashMap<String, Object>> searchTagHashMaps;

    /**
     * Loads the symposium with the given ID from the database.
     *
     * @param context Current context.
     * @param id Current symposium ID.
     */
    SPIESymposium(Context context, int id) {
        super(context);

        // eventId and symposiumId both take the symposium id, so the inherited event fields
        // describe the symposium itself.
        eventId = id;
        symposiumId = id;
        this.context = context;

        // Null marks the type cache as unbuilt, so the first hasEventType(int) call runs its union
        // query.
        this.hasEventType = null;
        // retrieve all required members with single query from database

        String query = "SELECT s.*,c.updatedate, strftime('%Y%m%d',s.startdate) AS startday, CAST(strftime('%Y%m%d',s.enddate) AS int)+1 AS endday,past_event FROM Symposium s LEFT OUTER JOIN CacheLog c ON c.updateurl='" + id + "' WHERE s.id=" + id;

        try {
            // The query joins the CacheLog row whose updateurl is the id as text. It also computes
            // startday as yyyyMMdd and endday as the end date's yyyyMMdd cast to an integer plus
            // one. That addition is plain arithmetic, not calendar arithmetic, so a day number
            // ending in 31 becomes one ending in 32.
            Cursor cursor = db.rawQuery(query, null);
            // The collections are created after the query but before the row is read, so they
            // exist, empty, even when no Symposium row matches.
            dates = new ArrayList<>();
            exhibits = new LinkedHashMap<>();
            floorPlans = new ArrayList<>();
            evaluations = new HashMap<>();
            eventCache = new LinkedHashMap<>();
            exhibitorCache = new LinkedHashMap<>();
            hasExhibit = false;
            exhibitIdList = "";
            exhibitIds = new String[0];

            // With no matching row, every field below keeps its default and status is not assigned
            // here.
            if (cursor.moveToFirst()) {
                // addDate stores the start and end pair; the dates.get(0) lookups below depend on
                // this being the first pair added.
                addDate(cursor.getString(cursor.getColumnIndexOrThrow("startdate")), cursor.getString(cursor.getColumnIndexOrThrow("enddate")));
                code = cursor.getString(cursor.getColumnIndexOrThrow("code"));
                title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                typeStr = cursor.getString(cursor.getColumnIndexOrThrow("subtitle"));
                location = cursor.getString(cursor.getColumnIndexOrThrow("location"));
                venue = cursor.getString(cursor.getColumnIndexOrThrow("venue"));
                published = cursor.getInt(cursor.getColumnIndexOrThrow("published"));
                regStatus = cursor.getInt(cursor.getColumnIndexOrThrow("regstatus"));
                badgeId = cursor.getString(cursor.getColumnIndexOrThrow("badgeid"));
                chatURL = cursor.getString(cursor.getColumnIndexOrThrow("chaturl"));
                chatToken = cursor.getString(cursor.getColumnIndexOrThrow("chattoken"));
                dfStartDate = cursor.getString(cursor.getColumnIndexOrThrow("dfstartdate"));
                dfEndDate = cursor.getString(cursor.getColumnIndexOrThrow("dfenddate"));
                usesLeadRetrieval = cursor.getInt(cursor.getColumnIndexOrThrow("usesleadretrieval")) == 1;
                pastEvent = cursor.getInt(cursor.getColumnIndexOrThrow("past_event")) == 1;

                // Each symposium gets a directory named after its code under the app's files
                // directory. A failed mkdir is only logged and loading carries on.
                String symposiumDirPath = context.getFilesDir() + "/" + code;
                File symposiumDir = new File(symposiumDirPath);
                if (!symposiumDir.exists()) {
                    boolean success = symposiumDir.mkdir();
                    if (!success) {
                        Log.e(TAG, "Couldn't create symposium directory: " + symposiumDirPath);
                    }
                }

                // dates.get(0).get(0) and .get(1) are the start and end strings that addDate
                // stored above.
                Calendar sDate = DatabaseHelper.getCalendarForDateString(dates.get(0).get(0));
                Calendar eDate = DatabaseHelper.getCalendarForDateString(dates.get(0).get(1));
                // Without the extra 23 hours, a parsed end date at the start of its day would
                // already count as before now during most of the last conference day.
                eDate.add(Calendar.HOUR_OF_DAY,23);  // get back to 11pm on the end date

                // 0 = past, 2 = upcoming, 1 = in progress
                Calendar nDateCal = Calendar.getInstance();
                // && binds tighter than ||. The symposium is past (0) when both dates are before
                // now or the DF end has passed. It is upcoming (2) when both are after now or DF
                // has not started. Otherwise it is in progress (1). Example: start day 10, end day
                // 12 at 23:00, now day 11, no DF dates: neither test holds, so status is 1.
                if (sDate.before(nDateCal) && eDate.before(nDateCal) || afterDF(Calendar.getInstance())) {
                    status = 0;
                } else if (sDate.after(nDateCal) && eDate.after(nDateCal) || beforeDF(Calendar.getInstance())) {
                    status = 2;
                } else {
                    status = 1;
                }

                // Status 2 is online-only. Status 3 is hybrid, and then counts as online-only only
                // while duringDF() holds. Status 1 is in-person-only. Any other value leaves all
                // three flags false.
                isOnlineOnly = cursor.getInt(cursor.getColumnIndexOrThrow("status")) == 2;
                if (cursor.getInt(cursor.getColumnIndex("status")) == 3) {
                    isHybrid = true;
                    isOnlineOnly = duringDF(Calendar.getInstance());
                }
                else {
                    isHybrid = false;
                }
                isInPersonOnly = cursor.getInt(cursor.getColumnIndexOrThrow("status")) == 1;

                // A missing, empty or unparsable updatedate leaves updatedDate null.
                String updateDateStr = cursor.getString(cursor.getColumnIndexOrThrow("updatedate"));
                updatedDate = null;
                if (updateDateStr != null && updateDateStr.length() > 0) {
                    try {
                        updatedDate = DatabaseHelper.sdfDateTime.parse(updateDateStr);
                    } catch (ParseException e) {
                        updatedDate = null;
                    }
                }

                // get timezone offset for this symposium

                query = "SELECT regionid FROM TimeZone WHERE code = '" + code + "'";
                // Looks up the time-zone region id for this symposium's code. With no row the
                // offset stays 0 and timeZoneID stays null; an id TimeZone.getTimeZone does not
                // recognise resolves to GMT.
                Cursor tzCursor = db.rawQuery(query,null);
                if (tzCursor.moveToFirst()) {
                    timeZoneID = tzCursor.getString(0);
                    TimeZone phoneTZ = TimeZone.getDefault();
                    TimeZone symposiumTZ = TimeZone.getTimeZone(timeZoneID);
                    // Both offsets are taken at the current instant, so daylight saving on either
                    // side is included in the difference.
                    timeZoneOffset = phoneTZ.getOffset(System.currentTimeMillis()) - symposiumTZ.getOffset(System.currentTimeMillis());
                }
                tzCursor.close();
            }
            cursor.close();

        } catch (Exception e) {
            // Any failure is only logged. The object is still built, with whatever fields were
            // assigned before the exception.
            Log.e(TAG, e.toString());
        }

        // get symposium id list

        query = "SELECT DISTINCT id,exhibitid FROM Symposium WHERE (id=" + id + " OR supersymposiumid=" + id + ")";
        try {
            Cursor cursor = db.rawQuery(query, null);
            // The array is sized from the row count so each row fills exactly one slot.
            String[] symposiumIds = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                symposiumIds[i] = cursor.getString(0);
                cursor.getInt(1);
                i++;
            }
            cursor.close();
            // TextUtils.join yields an empty string when there are no rows, and that string is
            // what later IN clauses receive.
            symposiumIdList = TextUtils.join(",", symposiumIds);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // Assigned last, so getInstance returns this symposium only after construction has
        // finished, replacing any earlier instance.
        SPIESymposium.instance = this;
    }

    /**
     * Loads the per-session state the constructor leaves empty; call it after construction and
     * before My Schedule checks, exhibit lookups or the feature flags are used. An exception in
     * any unguarded step is logged and skips every later step, including the user update.
     */
    public void open () {

        try {
            // retrieve items chosen to display in MySchedule

            int symposiumId = this.symposiumId;
            // Only active rows (status 0) are kept. Each key concatenates item id and type, so
            // item 77 of type 1 becomes "77-1".
            String query = "SELECT m.itemid || '-' || m.type FROM MySchedule m WHERE m.symposiumid=" + symposiumId + " AND m.status=0";
            // A new list rather than a cleared one, so keys removed since the last open()
            // disappear.
            myScheduleItems = new ArrayList<>();

            try {
                Cursor cursor = db.rawQuery(query, null);
                while (cursor.moveToNext()) {
                    myScheduleItems.add(cursor.getString(0));
                }
                cursor.close();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

            // Adds a key ending in "-2" for each visited exhibitor that belongs to the exhibits
            // listed in exhibitIdList at this point.
            query = "SELECT e.id || '-' || 2 FROM Exhibitor e WHERE e.exhibitid IN (" + exhibitIdList + ") AND e.visited=1";

            try {
                Cursor cursor = db.rawQuery(query, null);
                while (cursor.moveToNext()) {
                    myScheduleItems.add(cursor.getString(0));
                }
                cursor.close();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

            // Fills exhibitIds, exhibitIdList and the exhibits map, which loadJSONData below
            // depends on.
            loadExhibits();

            // check for Job Fair events (type = 12)

            query = "SELECT id FROM Event WHERE type=12 AND code LIKE '" + code + "%'";
            // True when any type-12 event has a code beginning with this symposium's code, for
            // example code PW matching PW123.
            Cursor cursor = db.rawQuery(query,null);
            hasJobFair = cursor.moveToFirst();
            cursor.close();

            // check if industry program (type = 18) has more than 5 entries

            query = "SELECT id FROM Event WHERE type=18 AND parentid=" + symposiumId;
            // Uses the total row count, so six or more type-18 children set the flag and exactly
            // five do not.
            cursor = db.rawQuery(query,null);
            hasIndustryProgram = cursor.getCount() > 5;
            cursor.close();

            query = "SELECT * FROM ContentLink WHERE symposiumid = " + symposiumId + " AND contenttype = 10";
            // Any content link of type 10 for this symposium sets hasExhibitorProductDemos.
            cursor = DatabaseHelper.cursorForQuery(query);
            hasExhibitorProductDemos = cursor.getCount() > 0;
            cursor.close();

            // check if any events within symposium have live online content
            query = "SELECT * FROM Event e WHERE status&512 AND parentid = " + symposiumId + safeDateRange("e");
            // In SQLite a nonzero status&512 is true, so direct children with that bit set count.
            // safeDateRange adds the date window unless the symposium is online-only.
            cursor = DatabaseHelper.cursorForQuery(query);
            hasLiveOnlineContent = cursor.getCount() > 0;
            cursor.close();

            hasPublishedContent = published > 0;

            moreInfoItems = null; // force a reload of More Info items
            // The JSON load comes after loadExhibits because it attaches booths and floor plans to
            // entries already in the exhibits map.
            loadJSONData();
            loadCustomTasks();

            // Hands this fully loaded symposium to the user singleton once every step above has
            // succeeded.
            SPIEUser.getInstance(context).updateSymposium(this);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Null until a symposium has been constructed; after that, it returns the most recently
     * constructed one.
     */
    public static SPIESymposium getInstance() {
        return instance;
    }


    // getters
    /**
     * Retrieve the base path for the current symposium's information
     *
     * @return The base path for the current symposium
     */
    String getBaseURL() {
        // Builds a relative path under locations/<code>/ and adds internal/ when
        // MainProgramActivity.IS_INTERNAL is set. For code ABC that gives "locations/ABC/" or
        // "locations/ABC/internal/".
        String base = "locations/"+code+"/";

        if (MainProgramActivity.IS_INTERNAL) {
            return base + "internal/";
        } else {
            return base;
        }
    }

    int getPublished() { return published; }

    int getRegStatus() { return regStatus; }
    /**
     * Registered means regStatus differs from the NONE value. The three helpers below each test a
     * single bit, so more than one can be true at once.
     */
    public boolean isRegistered() { return getRegStatus() != SPIEUserTypes.RegType.NONE.getValue(); }
    boolean isTechnicalAttendee() { return (getRegStatus() & SPIEUserTypes.AttendeeType.TECHNICAL.getValue()) != 0; }
    boolean isLimitedAttendee() { return (getRegStatus() & SPIEUserTypes.AttendeeType.LIMITED.getValue()) != 0; }
    boolean isExhibitRep() { return (getRegStatus() & SPIEUserTypes.RoleType.EXHIBITOR.getValue()) != 0; }

    /**
     * Writes the badge id, or NULL, to this symposium's row, then reads the column back into the
     * field so the object matches the database. A null written comes back as null.
     */
    void saveBadgeId(String badgeId) {

        SQLiteStatement update = null;
        try {
            update = db.compileStatement("UPDATE Symposium SET badgeid = ? WHERE id = ?");
            // bindString rejects null, so a null id is bound with bindNull instead.
            if (badgeId == null) {
                update.bindNull(1);
            } else {
                update.bindString(1, badgeId);
            }
            update.bindLong(2, symposiumId);
            update.executeUpdateDelete();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            // The update statement is closed whether or not the update succeeded.
            if (update != null) {
                update.close();
            }
        }
        SQLiteStatement stmt = db.compileStatement("SELECT badgeid FROM Symposium WHERE id=?");

        try {
            stmt.bindLong(1, symposiumId);
            this.badgeId = stmt.simpleQueryForString();
        } catch(Error e) {
            Log.e(TAG,"UpdateBadgeIdFailed: " + e.toString());
        } finally {
            stmt.close();
        }
    }

    String getBadgeId() {
        return this.badgeId;
    }

    boolean hasBadgeId() {
        // The stored value "0" is treated the same as no badge at all.
        return this.badgeId != null && !this.badgeId.equals("0");
    }

    /**
     * Rereads regstatus from the database; a null cursor or a missing row resets the field to 0.
     */
    void updateRegStatus() {
        Cursor cursor = DatabaseHelper.cursorForQuery("SELECT regstatus FROM Symposium WHERE id=" + symposiumId);
        regStatus = cursor != null && cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndexOrThrow("regstatus")) : 0;
    }


    String getVenue() { return venue; }

    String getTimeZoneID() { return timeZoneID; }

    /**
     * Returns the list built by the constructor. Only when it is still null, because the
     * constructor's query failed, is it rebuilt with the same query.
     */
    String getSymposiumIdList() {
        if (symposiumIdList == null) {
            String query = "SELECT DISTINCT id FROM Symposium WHERE (id=" + symposiumId + " OR supersymposiumid=" + symposiumId + ")";
            try {
                Cursor cursor = db.rawQuery(query, null);
                String[] symposiumIds = new String[cursor.getCount()];
                int i = 0;
                while (cursor.moveToNext()) {
                    symposiumIds[i] = cursor.getString(0);
                    i++;
                }
                cursor.close();
                symposiumIdList = TextUtils.join(",", symposiumIds);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        return symposiumIdList;
    }

    String getExhibitIdList() { return exhibitIdList; }
    String[] getExhibitIds() { return exhibitIds; }

    /**
     * Flips visited: 0 or NULL becomes 1, and any other value becomes 0.
     */
    void toggleVisitedForExhibitor(int exhibitorId) {
        DatabaseHelper.ExecSQLQuery("UPDATE Exhibitor SET visited=CASE WHEN (visited=0 or visited is null) THEN 1 ELSE 0 END WHERE id=" + exhibitorId);
    }

    void toggleTaskCompleted(int taskId) {
        // Flips completed by rowid. NULL becomes 0, because NULL=0 is not true and the ELSE branch
        // applies.
        DatabaseHelper.ExecSQLQuery("UPDATE Task SET completed=CASE WHEN completed=0 THEN 1 ELSE 0 END WHERE ROWID=" + taskId);
    }


    Date getUpdatedDate() {
        return updatedDate;
    }

    /**
     * Retrieve a SPIEImage object from the file name of it, searching the symposium's
     * floor plans first and then those of each exhibit
     *
     * @param fileName The file name of the image.
     * @return The SPIEImage object describing the image, or null if none matches
     */
    SPIEImage getFloorPlanWithImageName(String fileName) {
        for (SPIEImage i : floorPlans) {
            // Returns the first match by exact, case-sensitive comparison, so a name present at
            // symposium level wins over any exhibit plan.
            if (i.fileName().equals(fileName)) {
                return i;
            }
        }
        for (Map.Entry<Integer, SPIEExhibit> exhibit : exhibits.entrySet()) {
            SPIEExhibit e = exhibit.getValue();

            for (SPIEImage i : e.floorPlans) {
                if (i.fileName().equals(fileName)) {
                    return i;
                }
            }
        }
        return null;
    }

    HashMap<Integer, SPIEExhibit> getExhibits() { return exhibits; }
    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric id string.
     */
    SPIEExhibit getExhibit(String id) { return exhibits.get(Integer.parseInt(id));}
    SPIEExhibit getExhibit(int id) { return exhibits.get(id);}

    ArrayList<String> getMyScheduleItems() { return myScheduleItems; }

    ArrayList<SPIESection> getVenueLocations() {
        return venueLocations;
    }
    /**
     * Replaces the venue sections with the parsed result, which is null for empty or invalid JSON.
     */
    void setVenueLocations(String json) {
        venueLocations = loadLocationSections(json);
    }
    ArrayList<SPIESection> getNearbyLocations() {
        return nearbyLocations;
    }
    void setNearbyLocations(String json) {
        nearbyLocations = loadLocationSections(json);
    }

    /**
     * Loads lazily from the info_v1.json row. With no such row the list stays null and the next
     * call queries again.
     */
    ArrayList<SPIEMoreItem> getMoreInfoItems() {
        if (moreInfoItems == null) {
            String query = "SELECT data FROM MoreItem WHERE filename ='info_v1.json' AND symposiumid=" + symposiumId;

            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                loadMoreInfoItems(cursor.getString(0));
            }
            cursor.close();
        }
        return moreInfoItems;
    }

    /**
     * Counts every News row of this symposium, regardless of type or display date.
     */
    private boolean hasNews() {
        String query = "SELECT COUNT(*) FROM News WHERE symposiumid=" + symposiumId;
        Cursor cursor = db.rawQuery(query, null);
        boolean hasNews = cursor.moveToFirst() && (cursor.getInt(0) > 0);
        cursor.close();
        return hasNews;
    }

    void setMoreInfoItems(String json) {
        loadMoreInfoItems(json);
    }

    /**
     * True only when the items have been loaded and the list is non-empty; calling it does not
     * trigger a load.
     */
    boolean getHasMoreInfo() {
        return moreInfoItems != null && moreInfoItems.size() != 0;
    }

    // private functions

    /**
     * Parse the sections of a location listing JSON.
     *
     * @param json JSON with a "listing" array of sections, each holding a "locations" array.
     * @return The parsed sections, or null if the JSON is empty or invalid
     */
    private static ArrayList<SPIESection> loadLocationSections(String json) {
        // Null and empty input return null, exactly as invalid JSON does, so callers cannot tell
        // these cases apart.
        if (json != null && json.length() != 0) {
            try {
                // The top level must hold a listing array. Each section needs section and
                // locations keys, and each location needs title and type; any missing key fails
                // the whole parse, which returns null.
                JSONArray listing = new JSONObject(json).getJSONArray("listing");
                ArrayList<SPIESection> sections = new ArrayList<>();
                for (int i = 0; i < listing.length(); i++) {
                    JSONObject sectionJson = listing.getJSONObject(i);
                    JSONArray locations = sectionJson.getJSONArray("locations");
                    SPIESection section = new SPIESection(sectionJson.getString("section"), "");
                    for (int j = 0; j < locations.length(); j++) {
                        JSONObject locationJson = locations.getJSONObject(j);
                        SPIELocation location = new SPIELocation();
                        location.setTitle(locationJson.getString("title"));
                        location.setType(locationJson.getString("type"));
                        // Optional keys are applied only when present. long and lat must be
                        // numeric, or the whole parse fails.
                        if (locationJson.has("description")) {
                            location.setDescription(locationJson.getString("description"));
                        }
                        if (locationJson.has("id")) {
                            location.setId(locationJson.getString("id"));
                        }
                        if (locationJson.has("category")) {
                            location.setCategory(locationJson.getString("category"));
                        }
                        if (locationJson.has("image")) {
                            location.setImage(locationJson.getString("image"));
                        }
                        if (locationJson.has("long")) {
                            location.setLongitude(locationJson.getDouble("long"));
                        }
                        if (locationJson.has("lat")) {
                            location.setLatitude(locationJson.getDouble("lat"));
                        }
                        section.setLocation(location);
                    }
                    sections.add(section);
                }
                return sections;
            } catch (JSONException e) {
                Log.e("[SPIE_CCWJson]", e.toString());
                return null;
            }
        }
        return null;
    }

    /**
     * The new map is created before the query, so a missing row or bad JSON still leaves a
     * non-null map, possibly empty or partly filled, and localizeString will not try to load it
     * again.
     */
    private void loadLocalized() {
        localizedStrings = new HashMap<>();
        try {
            // The symposium id is bound as a query argument instead of being concatenated.
            Cursor cursor = db.rawQuery("SELECT data FROM MoreItem WHERE filename = 'localized.json' AND symposiumid=?", new String[]{String.valueOf(symposiumId)});
            if (cursor.moveToFirst()) {
                String data = cursor.getString(0);
                JSONObject jon = new JSONObject(data);
                Iterator<?> keys = jon.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    localizedStrings.put(key, jon.getString(key));
                }
            }
            cursor.close();
        } catch (JSONException e) {
            Log.e("[SPIE_CCWJson]", e.toString());
        }
    }

    /**
     * The first call builds the whole type map with one UNION query, and later calls answer from
     * the map. Each row is (type, count, min), and a type is present when count exceeds min:
     * tracks (17) need more than 2, every other type at least 1. For example, 3 tracks give true
     * and 2 give false.
     */
    boolean hasEventType(int type) {
        if (hasEventType == null) {
            hasEventType = new HashMap<>();
            String query;
            // For online-only symposia, the type-2 row (covering types 2, 5, 6 and 12) counts only
            // events starting between the end of the last conference day and the DF end date.
            if (isOnlineOnly) {
                // The type-7 row counts grandchildren, meaning events whose parent is a child
                // event of a listed symposium. Every branch skips status 2.
                query = "SELECT 7 AS type,COUNT(*), 0 AS min FROM Event e WHERE e.type=7 AND e.parentid IN (SELECT e2.id FROM Event e2 WHERE e2.parentid IN (" + symposiumIdList + ")) AND e.status != 2 " +
                        "UNION SELECT 0 AS type,COUNT(*), 0 AS min from Event e WHERE type=0 AND e.parentid IN (" + symposiumIdList + ") AND e.status != 2 " +
                        "UNION SELECT 2 AS type,COUNT(*), 0 AS min FROM Event e INNER JOIN Symposium s ON s.id=e.parentid WHERE type IN (2,5,6,12) AND e.parentid IN (" + symposiumIdList + ") AND e.status != 2 AND e.startdatetime BETWEEN strftime('%Y-%m-%d 23:59:59', s.enddate) AND s.dfenddate " +
                        "UNION SELECT 1 AS type,COUNT(*), 0 AS min from Event e WHERE type=1 AND e.parentid IN (" + symposiumIdList + ") AND e.status != 2 " +
                        "UNION SELECT 15 AS type,COUNT(*), 0 AS min from Event e WHERE type=15 AND e.parentid IN (" + symposiumIdList + ") AND e.status != 2 " +
                        "UNION SELECT 17 AS type,COUNT(*), 2 AS min from Track t WHERE t.symposiumid IN (" + symposiumIdList + ") AND t.status != 2";
            }
            else
            {
                query = "SELECT 7 AS type,COUNT(*), 0 AS min FROM Event e WHERE e.type=7 AND e.parentid IN (SELECT e2.id FROM Event e2 WHERE e2.parentid IN (" + symposiumIdList + ")) AND e.status != 2 " +
                        "UNION SELECT 0 AS type,COUNT(*), 0 AS min from Event e WHERE type=0 AND e.parentid IN (" + symposiumIdList + ") AND e.status != 2 " +
                        "UNION SELECT 2 AS type,COUNT(*), 0 AS min FROM Event e WHERE type IN (2,5,6,12) AND e.parentid IN (" + symposiumIdList + ") AND e.status != 2 " +
                        "UNION SELECT 1 AS type,COUNT(*), 0 AS min from Event e WHERE type=1 AND e.parentid IN (" + symposiumIdList + ") AND e.status != 2 " +
                        "UNION SELECT 15 AS type,COUNT(*), 0 AS min from Event e WHERE type=15 AND e.parentid IN (" + symposiumIdList + ") AND e.status != 2 " +
                        "UNION SELECT 17 AS type,COUNT(*), 2 AS min from Track t WHERE t.symposiumid IN (" + symposiumIdList + ") AND t.status != 2";
            }
            try {
                Cursor cursor = db.rawQuery(query, null);
                while (cursor.moveToNext()) {
                    // Each distinct type constant produces its own row, so UNION never merges two
                    // types into one.
                    hasEventType.put(cursor.getInt(0), cursor.getInt(1) > cursor.getInt(2));
                }
                cursor.close();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

            // type 17 counts tracks
            Boolean hasT = hasEventType.get(17);
            // hasTracks is refreshed only when the map is built, so it reflects the data at the
            // first call.
            hasTracks = hasT != null && hasT;
        }

        // Types the query never produces, such as 12, always answer false.
        Boolean hasIt = hasEventType.get(type);
        return hasIt != null && hasIt;
    }


    /**
     * Sends the most recent local update date for this symposium to the update-check page under
     * LoadingActivity.EXTERNAL_SERVICE_URL. Returns true only when the trimmed response is exactly
     * "1"; a null response or any other text gives false.
     */
    boolean isUpdateAvailable() {
        String urlString;
        String result;

        String myDate = DatabaseHelper.getMostRecentUpdateDate(String.valueOf(symposiumId));
        try {
            // The date is URL-encoded so its spaces and colons survive in the query string.
            urlString =  LoadingActivity.EXTERNAL_SERVICE_URL + "checkforupdates.aspx?id=" + symposiumId + "&date=" +
                    URLEncoder.encode(myDate,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("[SPIE_SPIESymposium]", e.toString());
            return false;
        }

        result = CCWDownloadHelper.getHttpReturn(urlString);
        return (result != null && result.trim().equals("1")) ? true: false;
    }

    /**
     * Returns one row per distinct last-name initial across this symposium and its child symposia,
     * in sorted order. The caller owns the cursor.
     */
    Cursor getParticipantInitials() {
        return DatabaseHelper.cursorForQuery("SELECT lastinitial AS initial FROM Participant WHERE symposiumid IN " +
                "(SELECT id FROM Symposium where id=" + symposiumId + " OR supersymposiumid=" + symposiumId + ") " +
                "GROUP BY lastinitial ORDER BY lastinitial");
    }

    /**
     * The first letter of affiliation is upper-cased in SQL and grouped, so each letter appears
     * once.
     */
    Cursor getParticipantAffiliationInitials() {
        return DatabaseHelper.cursorForQuery("SELECT UPPER(SUBSTR(affiliation, 1, 1)) AS affinitial FROM Participant " +
                "WHERE symposiumid IN (SELECT id FROM Symposium where id=" + symposiumId +
                " OR supersymposiumid=" + symposiumId + ") GROUP BY affinitial ORDER BY affinitial");
    }

    /**
     * Mode 3 matches lastinitial and sorts by name; any other mode matches the first affiliation
     * letter and sorts by affiliation. The initial is bound as a query argument. GROUP BY personid
     * keeps one row per person when the presenter and My Schedule joins multiply rows. Returns
     * null if the query throws.
     */
    Cursor getParticipantsByInitialCursor(String initial, int symposiumMode) {
        String sql = "SELECT p.ROWID AS _id,itemid, " +
                "p.id,p.personid,p.name,p.lastname,'' AS role,p.affiliation,'' AS section,p.email,p.phone,p.web,p.profileid,p.image,pe.presenter AS presenter, " +
                "(CASE WHEN p.regtype IS NULL THEN '' ELSE 'Attendee' END) as registrationtypeuserreadable, " +
                "p.regtype as regtype " +
                " FROM Participant p " +
                "LEFT OUTER JOIN ParticipantEvent pe on p.id = pe.participantid AND pe.presenter = 1 AND pe.symposiumid IN (" + symposiumIdList + ") " +
                "LEFT OUTER JOIN MySchedule m ON m.itemid=p.personid AND m.type=2 AND m.status=0 AND m.symposiumid IN (" + symposiumIdList + ") ";

        if (symposiumMode == 3) {
            // DatabaseHelper.peopleFilterQuery is appended to the WHERE clause exactly as it is.
            sql += "WHERE p.lastinitial = ? AND p.symposiumid IN (" + symposiumIdList + ")" +
                    DatabaseHelper.peopleFilterQuery + " GROUP BY p.personid ORDER BY p.lastname, p.name COLLATE NOCASE";
        }
        else {
            sql += "WHERE SUBSTR(p.affiliation, 1, 1) = ? AND p.symposiumid IN (" + symposiumIdList + ")" +
                    DatabaseHelper.peopleFilterQuery + " GROUP BY p.personid ORDER BY p.affiliation, p.lastname COLLATE NOCASE";
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[] {initial});
        } catch(Exception e) {
            Log.e("[SPIE_SPIESymposium]", e.toString());
        }
        return cursor;
    }

    /**
     * Lists participants who have a chat dialog, with the latest non-null message body per dialog,
     * ordered by name. One row is kept per person.
     */
    Cursor getMessageParticipants() {

        String symposiumFilter = "";
        // The current user's own row is excluded only when a non-empty personId is known.
        if (SPIEUser.getInstance(context).personId != null && SPIEUser.getInstance(context).personId.length() > 0) {
            symposiumFilter= " AND q.personid != " + SPIEUser.getInstance(context).personId;
        }

        String sql = "SELECT p.ROWID AS _id,itemid, " +
                "p.id,p.personid,p.name,p.lastname,'' AS role,p.affiliation,'' AS section,p.email,p.phone,p.web,p.profileid,p.image,pe.presenter AS presenter, " +
                "(CASE WHEN p.regtype IS NULL THEN '' ELSE 'Attendee' END) as registrationtypeuserreadable, " +
                "p.regtype as regtype , " +
                "(SELECT body FROM QuickbloxMessage WHERE quickbloxdialogid = qd.quickbloxdialogid AND body IS NOT NULL ORDER BY updatedate DESC LIMIT 1) AS lastmessage, " +
                "qd.quickbloxdialogid AS  quickbloxdialogid " +
                "FROM Participant p  " +
                "LEFT OUTER JOIN ParticipantEvent pe on p.id = pe.participantid AND pe.presenter = 1 AND pe.symposiumid IN (" + symposiumIdList + ") " +
                "LEFT OUTER JOIN MySchedule m ON m.itemid=p.personid AND m.type=2 AND m.status=0 AND m.symposiumid IN (" + symposiumIdList + ") " +
                "LEFT OUTER JOIN QuickbloxUser q on p.personid = q.personid AND p.symposiumid IN (" + symposiumIdList + ") " +
                "LEFT OUTER JOIN QuickbloxUserDialog qd on q.quickbloxid = qd.quickbloxid " +
                "WHERE qd.quickbloxid is not null AND p.symposiumid IN (" + symposiumIdList + ")" + symposiumFilter +
                DatabaseHelper.peopleFilterQuery + " GROUP BY p.personid ORDER BY p.lastname, p.name COLLATE NOCASE";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[] {});
        } catch(Exception e) {
            Log.e("[SPIE_SPIESymposium]", e.toString());
        }
        return cursor;
    }

    /**
     * Contacts of this symposium are joined to participants by person id, so phone, email and web
     * fall back to the participant's values when the contact's are NULL. With lead retrieval on,
     * sorting by section puts 'Leads' before 'Personal Contacts'. Grouping by rowid keeps one row
     * per contact.
     */
    Cursor getConnectionContacts() {
        return DatabaseHelper.cursorForQuery("SELECT DISTINCT " +
                "c.ROWID AS _id, " +
                "2 AS parenttype," +
                "c.id AS itemid,c.id,c.name, c.lastname,'' AS role,c.affiliation, " +
                (usesLeadRetrieval ?
                        "CASE WHEN c.type = 1 THEN 'Leads' ELSE 'Personal Contacts' END" :
                        "''") +
                " AS section," +
                "IFNULL(c.phone,p.phone),IFNULL(c.email,p.email),IFNULL(c.web,p.web),2 AS type, " +
                "(CASE WHEN p.regtype IS NULL THEN '' ELSE 'Attendee' END) as registrationtypeuserreadable, " +
                "p.regtype as regtype " +
                "FROM Contact c " +
                "LEFT OUTER JOIN Participant p ON p.personid=c.id " +
                "LEFT OUTER JOIN ParticipantEvent pe ON pe.participantid=p.id " +
                "WHERE c.symposiumid IN (" + symposiumIdList + ") " +
                "GROUP BY c.ROWID ORDER BY section, UPPER(c.lastname)," +
                "UPPER(c.name)");
    }

    /**
     * Each field falls back to the matching participant's value, and notes are joined by item id.
     * No symposium condition is applied, so every Contact row is included.
     */
    Cursor getConnectionsToShare() {
        return DatabaseHelper.cursorForQuery("SELECT DISTINCT c.ROWID AS _id,c.id,IFNULL(c.name,p.name) AS name,IFNULL(c.lastname,p.lastname) AS lastname," +
                "IFNULL(c.affiliation,p.affiliation) AS affiliation,IFNULL(c.jobtitle,p.occupation) AS jobtitle," +
                "IFNULL(c.email,p.email) AS email,IFNULL(c.web,p.web) AS web,IFNULL(c.phone,p.phone) AS phone,2 AS type," +
                "c.address1,c.address2,c.city,c.state,c.country,c.postalcode,n.content FROM Contact c " +
                "LEFT OUTER JOIN Participant p ON p.personid=c.id " +
                "LEFT OUTER JOIN Note n ON n.itemid=c.id  ORDER BY UPPER(IFNULL(c.lastname,p.lastname))" +
                ",UPPER(IFNULL(c.name,p.name))");
    }

    /**
     * Type-8 news whose display time has already passed in local time, highest priority first and
     * newest first within each priority.
     */
    Cursor getNews() {
        return DatabaseHelper.cursorForQuery("SELECT ROWID _id,title,body,subtitle,displaydate,action,actionlabel,priority FROM News WHERE " +
                "type=8 AND displaydate<=datetime('now','localtime') AND symposiumid = " + symposiumId +
                " ORDER BY priority DESC,displaydate DESC");
    }

    /**
     * Same rule for type 10, but LIMIT 1 returns at most one banner row.
     */
    Cursor getNewsBanner() {
        return DatabaseHelper.cursorForQuery("SELECT ROWID _id,title,body,subtitle,displaydate,action,actionlabel FROM News WHERE " +
                "type=10 AND displaydate<=datetime('now','localtime') AND symposiumid = " + symposiumId + " ORDER BY priority DESC,displaydate DESC LIMIT 1" );
    }

    /**
     * Counts displayable news of every type except 9, then subtracts the count saved under
     * seenNewsCount plus the code. For example, 7 displayable and 5 seen gives 2. The result is
     * negative when fewer items are displayable than were recorded as seen.
     */
    int newNewsCount() {
        String sql = "SELECT COUNT(*) FROM News " +
                "WHERE displaydate<=datetime('now','localtime') AND symposiumid = " + symposiumId + " AND TYPE <> 9";

        int newsTotal = 0;
        try {
            Cursor cursor = db.rawQuery(sql, null);
            newsTotal = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            cursor.close();
        }
        catch(Exception e) {
            Log.e("[SPIE_SPIESymposium]", e.toString());
        }

        // The preference key joins the fixed prefix and the code, so symposium code PW uses the
        // key "seenNewsCountPW" in SPIE_CONF_PREFS.
        return newsTotal - context.getApplicationContext().getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE).getInt("seenNewsCount" + code,0);
    }

    /**
     * Returns null when no News row has that rowid.
     */
    String getNewsAction(long rowId) {
        Cursor cursor = DatabaseHelper.cursorForQuery("SELECT action FROM News WHERE ROWID = " + rowId);
        return cursor.moveToFirst() ?  cursor.getString(0) : null;
    }

    // MySchedule

    boolean hasVisitedExhibitor(int exhibitorId) {
        // True only when visited is exactly 1; 0 or NULL give false.
        Cursor cursor = DatabaseHelper.cursorForQuery("SELECT visited FROM Exhibitor WHERE id = " + exhibitorId);
        return cursor.moveToFirst() && cursor.getInt(0) == 1;
    }

    /**
     * These wrappers fix the key suffix: 0 here, 2 for personIsInMySchedule and 1 for
     * exhibitorIsInMySchedule.
     */
    boolean eventIsInMySchedule(int eventId) {
        return itemIsInMySchedule(eventId, 0);
    }

    boolean personIsInMySchedule(int id) {
        return itemIsInMySchedule(id, 2);
    }

    boolean exhibitorIsInMySchedule(int id) {
        return itemIsInMySchedule(id, 1);
    }

    /**
     * Matches against the "id-type" keys loaded by open(). Before open() the list is null, and the
     * resulting NullPointerException is caught and reported as false.
     */
    private boolean itemIsInMySchedule(int id, int type) {
        try {
            return myScheduleItems.contains(id + "-" + type);
        } catch (Exception e) {
            Log.e("[SPIE_SPIESymposium]", e.toString());
            return false;
        }
    }

    /**
     * Builds a three-part UNION over active saved items. Part one covers conference-level events
     * (types 0 and 7) with their children's earliest start and latest end. Part two covers other
     * single events. Part three covers saved tracks, expanded through their category events. Mode
     * 6 gives one flat list by title, mode 0 gives day sections, 22/23 availability sections, and
     * anything else groups by location.
     */
    Cursor getMyScheduleEvents(int symposiumMode) {
        String sectionFieldList = "e.location ";
        String sectionSub1 = "e.location ";
        String getByKeyword = " GROUP BY section,e.id";
        String sectionSub2 = "'' ";
        String sortOrder = " ORDER BY section,startdatetime,sortTitle";

        if (symposiumMode == 6) {
            sectionFieldList = "'' ";
            sectionSub1 = "'' ";
            getByKeyword = " GROUP BY e.id";
            sectionSub2 = "'' ";
            sortOrder = " ORDER BY sortTitle,startdatetime";
        }
        else if (symposiumMode == 0) {
            // Mode 0 adds a sort column (1 for 'On Demand' items, which have an empty start or
            // status bit 262144, otherwise 0) before section, so dated days come first. All three
            // parts produce it, which keeps the UNION columns aligned.
            sectionFieldList = "CASE WHEN e.status&262144>0 OR e2.startdatetime = '' THEN 1 ELSE 0 END AS sort," +
                    "CASE WHEN e.status&262144>0 OR e2.startdatetime IS NULL OR e2.startdatetime = '' THEN 'On Demand' ELSE " +
                    "strftime('%Y-%m-%d 00:00:00',e2.startdatetime) END ";
            sectionSub2 = "CASE WHEN e.status&262144>0 OR IFNULL(e2.startdatetime,e1.startdatetime) = '' THEN 1 ELSE 0 END AS sort," +
                    "CASE WHEN e.status&262144>0 OR strftime('%Y-%m-%d 00:00:00',IFNULL(e2.startdatetime,e1.startdatetime)) IS NULL OR strftime('%Y-%m-%d 00:00:00',IFNULL(e2.startdatetime,e1.startdatetime)) = '' THEN 'On Demand' ELSE " +
                    " strftime('%Y-%m-%d 00:00:00',IFNULL(e2.startdatetime,e1.startdatetime)) END ";
            getByKeyword = " GROUP BY sort,section,e.id";
            sectionSub1 = "CASE WHEN e.status&262144>0 OR e.startdatetime = '' THEN 1 ELSE 0 END AS sort," +
                    "CASE WHEN e.status&262144>0 OR e.startdatetime IS NULL OR e.startdatetime = '' THEN 'On Demand' ELSE " +
                    "strftime('%Y-%m-%d 00:00:00',e.startdatetime) END ";
            sortOrder = " ORDER BY sort,section,startdatetime,sortTitle";
        }
        else if (symposiumMode == 23 || symposiumMode == 22) {
            // Single events are labelled from status bits 512 and 2096, while the grouped parts
            // take the fixed 'Available On ...' label. Sorting section DESC puts 'Live Online'
            // first, then 'Available ...', then 'Abstracts Only'.
            sectionSub1 = "CASE WHEN (e.status & 512)>0 THEN 'Live Online' WHEN (e.status & 2096)>0 THEN 'Available On the SPIE Digital Library' ELSE 'Abstracts Only' END ";
            sectionFieldList = "'Available On the SPIE Digital Library' ";
            sectionSub2 = "'Available On the SPIE Digital Library' ";
            sortOrder = " ORDER BY section DESC,startdatetime,sortTitle";
        }

        // startindex and endindex turn a time into a 5-minute slot of the day, hour*12 + minute/5.
        // So 09:35 gives 108 + 7 = 115, and 23:55 gives 287, the last of 288 slots.
        return DatabaseHelper.cursorForQuery("SELECT e.ROWID AS _id,m.itemid AS itemid,e.locationkey AS locationkey,e.id AS id,e.title AS title,e.title AS sortTitle," +
                "e.note AS note,e.code AS code," + sectionFieldList + " AS section," +
                "e.type AS type,m.type AS mstype,e.location AS location," +
                "MIN(e2.startdatetime) AS startdatetime," +
                "MAX(e2.enddatetime) AS enddatetime,e.status AS status,strftime('%Y%m%d',e2.startdatetime) AS day, (strftime('%H',e2.startdatetime) * 12) + " +
                "(strftime('%M',e2.startdatetime) / 5) AS startindex,(strftime('%H',e2.enddatetime) * 12) + " +
                "(strftime('%M',e2.enddatetime) / 5) AS endindex,e.textfld1,e.textfld2 FROM Event e " +
                "INNER JOIN Event e2 ON e2.parentid=e.id " +
                "INNER JOIN MySchedule m ON m.itemid=e.id AND m.status=0 AND m.symposiumid=" + symposiumId + " " +
                "WHERE e.type IN (0,7)" + getByKeyword + " UNION " +
                "SELECT e.ROWID AS _id,m.itemid AS itemid,e.locationkey AS locationkey,e.id AS id,e.title AS title,e.title AS sortTitle,e.note AS note," +
                "e.code AS code," + sectionSub1 + " AS section," +
                "CASE WHEN e.code IN ('Remarks','Panel') THEN 2 ELSE e.type END AS type,m.type AS mstype,e.location AS location," +
                "e.startdatetime AS startdatetime,e.enddatetime AS enddatetime,e.status AS status, " +
                "strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + " +
                "(strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + " +
                "(strftime('%M',e.enddatetime) / 5) AS endindex ,e.textfld1,e.textfld2 FROM Event e " +
                "INNER JOIN MySchedule m ON m.itemid=e.id AND m.status=0 AND m.symposiumid=" + symposiumId + " " +
                "WHERE e.type NOT IN (0,7) " + getByKeyword + " UNION " +
                "SELECT e.ROWID AS _id,m.itemid AS itemid,'' AS locationkey,e.id AS id,e.description AS title," +
                "e.description AS sortTitle," +
                "CASE WHEN e.type = 5 THEN 'COURSE ONLY TRACK' ELSE 'TRACK' END AS note," +
                "'' AS code," + sectionSub2 + " AS section,17 AS type," +
                "m.type AS mstype,'' AS location,MIN(IFNULL(e2.startdatetime,e1.startdatetime)) AS startdatetime," +
                "MAX(IFNULL(e2.enddatetime,e1.enddatetime)) AS enddatetime,IFNULL(e2.status,e1.status) AS status, " +
                "strftime('%Y%m%d',e1.startdatetime) AS day, (strftime('%H',e1.startdatetime) * 12) + " +
                "(strftime('%M',e1.startdatetime) / 5) AS startindex,(strftime('%H',e1.enddatetime) * 12) + " +
                "(strftime('%M',e1.enddatetime) / 5) AS endindex,e1.textfld1,e1.textfld2 FROM Track e " +
                "INNER JOIN " +
                "ItemCategory i ON i.categoryid=e.id AND i.itemid=e1.id " +
                "INNER JOIN Event e1 ON e1.id=i.itemid AND e1.type IN (0,1,16) AND e1.parentid IN (" + symposiumIdList + ") " +
                "LEFT OUTER JOIN Event e2 ON e2.parentid=e1.id " +
                "INNER JOIN MySchedule m ON m.itemid=e.id AND m.status=0 AND m.symposiumid=" + symposiumId + " " +
                getByKeyword + sortOrder);
    }

    /**
     * Flips an item between active (0) and removed (2) and returns the new status. The row is
     * always deleted. It is reinserted only when the item becomes active or the old row had synced
     * 2, so removing an item whose synced was not 2 leaves no row at all. Events also get a
     * start-time notification scheduled or cancelled.
     */
    int toggleMyScheduleStatus(int itemId, int type) {
        int currentStatus = 0;
        String startDateTime = "";
        int synced = 0;

        Cursor cursor = null;
        // Events are looked up through the Event table so that their start time is available
        String sql = (type == 0) ?
                        "SELECT CASE WHEN m.itemid IS NULL THEN 2 ELSE m.status END AS status,m.synced,e.startdatetime " +
                        "FROM Event e " +
                        "LEFT OUTER JOIN MySchedule m on m.itemid=e.id AND m.type = " + type +
                        " WHERE e.id = " + itemId :
                    type == 17 ?
                        "SELECT status,synced " +
                        "FROM MySchedule WHERE itemid = " + itemId + " AND (type = " + type + " OR type = 0)" :
                        "SELECT status,synced " +
                        "FROM MySchedule WHERE itemid = " + itemId + " AND type = " + type;

        // Type 0 reads through Event so a saved event's start time comes back too. Type 17 reads
        // rows of type 17 or type 0 for the same id.
        cursor = db.rawQuery(sql, null);

        // With no row, currentStatus stays 0 and the first toggle adds the item. For events, a
        // missing My Schedule row reads as 2 through the CASE and also flips to 0.
        if (cursor.moveToFirst()) {
            // Get the status
            currentStatus = cursor.getInt(0);
            synced = cursor.getInt(1);

            if (type == 0) {
                startDateTime = cursor.getString(2);
            }

            // Flip between active (0) and removed (2)
            if (currentStatus == 0) {
                currentStatus = 2;
            }
            else {
                currentStatus = 0;
            }
        }

        cursor.close();

        String deleteSql = (type == 17) ?
                "DELETE FROM MySchedule WHERE itemid=" + itemId + " AND (type=" + type + " OR type = 0)" :
                "DELETE FROM MySchedule WHERE itemid=" + itemId + " AND type=" + type;

        // Runs on every toggle, so any earlier row for this item and type (type 0 as well for a
        // track) is gone before the insert.
        DatabaseHelper.ExecSQLQuery(deleteSql);


        // A row whose synced was 2 is reinserted even when removed, leaving a status-2 row behind.
        // The new row does not set synced, so it takes the column default.
        if (synced == 2 || currentStatus == 0) {

            // A single-row insert in its own transaction; the success log in finally runs even if
            // the insert failed.
            SQLiteStatement insertStmt = db.compileStatement(
                    "INSERT INTO MySchedule(symposiumid,itemid,type,status) VALUES (?, ?, ?, ?);");
            db.beginTransaction();
            try {
                insertStmt.clearBindings();
                insertStmt.bindLong(1, symposiumId);
                insertStmt.bindLong(2, itemId);
                insertStmt.bindLong(3, type);
                insertStmt.bindLong(4, currentStatus);
                insertStmt.execute();
                db.setTransactionSuccessful();

            } catch (Exception e) {
                Log.e("[SPIE_SPIESymposium]", e.toString());
            } finally {
                db.endTransaction();
                Log.d("[SPIE_SPIESymposium]", "Item saved to my schedule");
            }

            // Only events get notifications. Adding schedules one at the stored start time;
            // removing, or adding while the symposium is online-only, cancels it.
            if (type == 0) {
                if ((currentStatus == 0) && !isOnlineOnly) {
                    AlarmReceiver.scheduleNotificationForEvent(context, itemId, startDateTime);
                } else {
                    AlarmReceiver.cancelNotificationForEvent(context, itemId);
                }
            }
        }

        if (type == 0 || type == 17) {
            eventCache.remove(String.valueOf(itemId));
        } else if (type == 1) {
            exhibitorCache.remove(itemId);
        }

        return currentStatus;
    }

    /**
     * Replaces My Schedule rows for a batch of ids with new rows of one type and status, all
     * marked synced=2. An empty list returns immediately. The delete matches on itemid alone,
     * across every type and symposium, before the inserts run in one transaction.
     */
    void upsertMyScheduleItems(ArrayList<String> myScheduleItems, int type, int status) {
        if (myScheduleItems.size() == 0) return;

        // Delete conflicting records
        String placeholders = TextUtils.join(",", Collections.nCopies(myScheduleItems.size(), "?"));
        try {
            db.execSQL("DELETE FROM MySchedule WHERE itemid IN (" + placeholders + ")", myScheduleItems.toArray());
        } catch (Exception e) {
            Log.e("[SPIE_SPIESymposium]", e.toString());
        }

        // Insert the new items into MySchedule with synced = 2
        SQLiteStatement insertStmt = db.compileStatement(
                "INSERT INTO MySchedule (symposiumid,itemid,type,status,synced) VALUES (?, ?, ?, ?, 2);");
        db.beginTransaction();
        try {
            for (String itemId: myScheduleItems)
            {
                insertStmt.clearBindings();
                insertStmt.bindLong(1, symposiumId);
                insertStmt.bindString(2, itemId);
                insertStmt.bindLong(3, type);
                insertStmt.bindLong(4, status);
                insertStmt.execute();
            }

            db.setTransactionSuccessful();
        } finally {
            // The transaction ends even when an insert throws; with no catch, that exception
            // reaches the caller and the transaction is not marked successful.
            db.endTransaction();
            Log.d("[SPIE_SPIESymposium]", "Items saved to my schedule");
        }
    }

    /**
     * Returns active saved exhibitors with a sponsor flag from the Sponsor join. Mode 4 sorts by
     * booth sequence. Any mode other than 2 or 4 puts unvisited (0 or NULL) before visited, then
     * orders by company.
     */
    Cursor getMyScheduleExhibitors(int symposiumMode) {
        String fieldList;
        if (symposiumMode == 2) {
            // Mode 2 also gives the address and contacts that the My Schedule export writes.
            fieldList = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.id,e.company,e.country,e.city,e.boothstring,e.visited,e.address1,e.address2,e.state,e.zip,e.phone,e.email AS generalemail,e.web,CASE WHEN s.exhibitorid IS NULL THEN 0 ELSE 1 END AS sponsor FROM Exhibitor e " +
                    "INNER JOIN MySchedule m ON m.itemid=e.id AND m.type=1 AND m.status=0 " +
                    "LEFT OUTER JOIN Sponsor s ON s.exhibitorid=e.id " +
                    "WHERE m.symposiumid = " + symposiumId +
                    " ORDER BY e.company COLLATE NOCASE";
        }
        else if (symposiumMode == 4) {
            fieldList = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.id,e.company,e.country,e.city,e.boothstring,e.visited,CASE WHEN s.exhibitorid IS NULL THEN 0 ELSE 1 END AS sponsor FROM Exhibitor e " +
                    "INNER JOIN MySchedule m ON m.itemid=e.id AND m.type=1 AND m.status=0 " +
                    "LEFT OUTER JOIN Sponsor s ON s.exhibitorid=e.id " +
                    "LEFT OUTER JOIN ExhibitorBooth b ON b.exhibitorid=e.id " +
                    "WHERE m.symposiumid = " + symposiumId +
                    " ORDER BY b.sequence";
        }
        else {
            fieldList = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.id,e.company,e.country,e.city,e.boothstring,e.visited,CASE WHEN s.exhibitorid IS NULL THEN 0 ELSE 1 END AS sponsor FROM Exhibitor e " +
                    "INNER JOIN MySchedule m ON m.itemid=e.id AND m.type=1 AND m.status=0 " +
                    "LEFT OUTER JOIN Sponsor s ON s.exhibitorid=e.id " +
                    "LEFT OUTER JOIN ExhibitorBooth b ON b.exhibitorid=e.id " +
                    "WHERE m.symposiumid = " + symposiumId +
                    " ORDER BY e.visited, e.company COLLATE NOCASE";
        }
        return DatabaseHelper.cursorForQuery(fieldList);
    }

    /**
     * A saved person id can match several Participant rows, so the subquery picks the first by
     * last name, name and affiliation and each person appears once. Sort 3 orders by name;
     * anything else orders by affiliation.
     */
    Cursor getMySchedulePeople(int sort) {
        String q;
        if (sort == 3) {
            q = "SELECT p.ROWID AS _id,itemid," +
                    "p.*, '' AS role, (CASE WHEN p.regtype IS NULL THEN '' ELSE 'Attendee' END) as registrationtypeuserreadable, p.regtype as regtype " +
                    " FROM Participant p INNER JOIN MySchedule m " +
                    "ON m.type=2 AND m.status=0 " +
                    "AND m.symposiumid IN (" + this.symposiumIdList + ") " +
                    "WHERE p.symposiumid IN (" + this.symposiumIdList + ")" +
                    " AND " +
                    " (p.id = (SELECT id FROM Participant WHERE personid=m.itemid ORDER BY lastname,name,affiliation LIMIT 1)" +
                    " OR " +
                    " (p.personid = (SELECT personid from Participant WHERE personid=m.itemid ORDER BY lastname,name,affiliation LIMIT 1) AND id IS NULL) " +
                    ") " +
                    "ORDER BY p.lastname,p.name,p.affiliation COLLATE NOCASE";
        } else {
            q = "SELECT p.ROWID AS _id,itemid," +
                    "p.*, '' AS role, (CASE WHEN p.regtype IS NULL THEN '' ELSE 'Attendee' END) as registrationtypeuserreadable, p.regtype as regtype " +
                    " FROM Participant p INNER JOIN MySchedule m " +
                    "ON m.type=2 AND m.status=0 " +
                    "AND m.symposiumid IN (" + this.symposiumIdList + ") " +
                    "WHERE p.symposiumid IN (" + this.symposiumIdList + ")" +
                    " AND " +
                    " ( p.id = (SELECT id FROM Participant WHERE personid=m.itemid ORDER BY lastname,name,affiliation LIMIT 1)" +
                    " OR " +
                    " (p.personid = (SELECT personid from Participant WHERE personid=m.itemid ORDER BY lastname,name,affiliation LIMIT 1) AND id IS NULL)" +
                    ") " +
                    "ORDER BY p.affiliation,p.lastname,p.name COLLATE NOCASE";

        }
        return DatabaseHelper.cursorForQuery(q);
    }

    /**
     * Location keys of every active saved item that matches an Event row, whatever its My Schedule
     * type.
     */
    Cursor getMyScheduleRooms() {
        String q = "SELECT e.locationkey FROM MySchedule m INNER JOIN Event e ON e.id=m.itemid WHERE m.status=0 AND m.symposiumid=" + this.symposiumId;
        return DatabaseHelper.cursorForQuery(q);
    }
    /**
     * Distinct booths of the active saved exhibitors.
     */
    Cursor getMyScheduleBooths() {
        String q = "SELECT DISTINCT b.booth FROM ExhibitorBooth b INNER JOIN MySchedule m ON m.itemid=b.exhibitorid AND m.type=1 AND m.status=0 WHERE m.symposiumid = " + this.symposiumId;
        return DatabaseHelper.cursorForQuery(q);
    }

    /**
     * Dispatches on the key type: 0 events, 1 exhibitors, 2 people. Any other type returns null,
     * and sort is passed through as the mode.
     */
    Cursor getMyScheduleItemsOfType(int type, int sort) {
        switch (type) {
            case 0:
                return getMyScheduleEvents(sort);
            case 1:
                return getMyScheduleExhibitors(sort);
            case 2:
                return getMySchedulePeople(sort);
            default:
                return null;
        }
    }

    /**
     * Default modes: events 0 (day sections), exhibitors 2 (with address columns), people 3 (by
     * name).
     */
    Cursor getMyScheduleItemsOfTypeWithDefaultSort(int type) {
        switch (type) {
            case 0:
                return getMyScheduleEvents(0);
            case 1:
                return getMyScheduleExhibitors(2);
            case 2:
                return getMySchedulePeople(3);
            default:
                return null;
        }
    }

    boolean isParticipantInMySchedule(int id) {
        return isItemInMySchedule(id, 2);
    }
    /**
     * Unlike itemIsInMySchedule, this reads the database and ignores status, so a removed row
     * (status 2) still counts as present.
     */
    private boolean isItemInMySchedule(int id, int type) {
        String q = "SELECT itemid FROM MySchedule WHERE itemid=" + id + " AND symposiumid=" + this.symposiumId + " AND type=" + type;
        Cursor c = this.db.rawQuery(q, null);
        boolean result = false;
        if (c != null) {
            if (c.getCount() > 0) {
                result = true;
            }
            c.close();
        }
        return result;
    }
    /**
     * A saved event conflicts when it starts at or before the target's start and ends after it, or
     * when it starts inside [start, end). Example: for a 10:00-11:00 target, a saved 10:30-12:00
     * event matches the second test, and one ending exactly at 10:00 matches neither. Types 0 and
     * 5 and the target itself are excluded.
     */
    Cursor getMyScheduleConflictsForEvent(int id) {
        String eventCols = "e.ROWID AS _id,m.itemid,e.locationkey,e.id,e.code,e.title,e.note,'' AS section,e.type,e.location,e.startdatetime,e.enddatetime,e.status, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex";
        eventCols += ",(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex ";
        String sql = "SELECT " + eventCols +
                " FROM Event e " +
                "INNER JOIN MySchedule m ON m.itemid=e.id AND m.status=0 AND m.symposiumid=" + this.symposiumId + " AND m.type=0 " +
                "INNER JOIN Event e2 ON e2.id=" + id + " " +
                "WHERE ((e.startdatetime<=e2.startdatetime AND e.enddatetime>e2.startdatetime) OR (e.startdatetime>=e2.startdatetime AND e.startdatetime<e2.enddatetime)) AND e.id<>e2.id AND e.type NOT IN (0,5) GROUP BY e.id";
        return DatabaseHelper.cursorForQuery(sql);
    }

    /**
     * Counts distinct active saved ids per category, requiring each id to exist in the matching
     * table, and adds a 'total'. Events accept types 0, 4 and 17 and an id found in Event or
     * Track. COUNT without GROUP BY always returns a row, so a category with none gives 0; for
     * example, 3 events, 2 people and 0 exhibitors give a total of 5.
     */
    HashMap<String, Integer> getMyScheduleItemCounts() {
        String sql = "SELECT 'events' AS type,COUNT(DISTINCT m.itemid) FROM MySchedule m LEFT OUTER JOIN Event e ON e.id=m.itemid LEFT OUTER JOIN Track t ON t.id=m.itemid WHERE (e.id IS NOT NULL OR t.id IS NOT NULL) AND m.type IN (0,4,17) AND m.symposiumid=" + this.symposiumId + " AND m.status=0 ";
        sql += "UNION SELECT 'people' AS type,COUNT(DISTINCT m.itemid) FROM MySchedule m LEFT OUTER JOIN Participant p ON p.personid=m.itemid WHERE p.personid IS NOT NULL AND m.type=2 AND m.symposiumid=" + this.symposiumId + " AND m.status=0 ";
        sql += "UNION SELECT 'exhibitors' AS type,COUNT(DISTINCT m.itemid) FROM MySchedule m LEFT OUTER JOIN Exhibitor e ON e.id=m.itemid WHERE e.id IS NOT NULL AND m.type=1 AND m.symposiumid=" + this.symposiumId + " AND m.status=0";
        Cursor c = db.rawQuery(sql, null);
        HashMap<String, Integer> data = new HashMap<String, Integer>();
        int sum = 0;
        while (c.moveToNext()) {
            data.put(c.getString(0), c.getInt(1));
            sum += c.getInt(1);
        }
        data.put("total", sum);
        c.close();
        return data;
    }

    // counts My Schedule events whose local start date is today
    public int getMyScheduleTodayItemCount() {
        int count = 0;
        String sql = "SELECT COUNT(*) FROM MySchedule m INNER JOIN Event e on itemid = id WHERE m.type = 0 AND m.symposiumid=" + this.symposiumId + " AND strftime('%Y-%m-%d',e.startdatetime,'localtime')=date('now')";

        // try-with-resources closes the statement. Only Error is caught, and then the count stays
        // 0.
        try (SQLiteStatement s = db.compileStatement(sql)) {
            count = (int) s.simpleQueryForLong();
        } catch (Error e) {
            Log.e("[SPIE_SPIESymposium]", "CountLiveEventFailed: " + e);
        }
        return count;
    }

    /**
     * Collects unsynced rows (synced 0 or 1) that are type 1 or belong to events not of type 5.
     * They are split by status and type: active type 0 go to eids, other active types to xids,
     * removed type 0 to deids, and the rest to dxids. For example, active event 5 and removed
     * exhibitor 9 give "&eids=5&xids=&deids=&dxids=9".
     */
    String getMyScheduleSyncString() {
        String q = "SELECT itemid,type,status FROM MySchedule WHERE symposiumid=" + this.symposiumId;
        q += " AND (type=1 OR itemid IN (SELECT id FROM Event WHERE type!=5))";
        q += " AND (synced=0 OR synced=1)";
        Cursor c = db.rawQuery(q, null);
        ArrayList<String> deids = new ArrayList<String>();
        ArrayList<String> eids = new ArrayList<String>();
        ArrayList<String> dxids = new ArrayList<String>();
        ArrayList<String> xids = new ArrayList<String>();

        while (c.moveToNext()) {
            int status = c.getInt(c.getColumnIndex("status"));
            int type = c.getInt(c.getColumnIndex("type"));
            String itemid = c.getString(c.getColumnIndex("itemid"));
            if (status == 0) {
                if (type == 0) {
                    eids.add(itemid);
                } else {
                    xids.add(itemid);
                }
            } else {
                if (type == 0) {
                    deids.add(itemid);
                } else {
                    dxids.add(itemid);
                }
            }
        }
        c.close();
        String result = "&eids=" + TextUtils.join(",", eids);
        result += "&xids=" + TextUtils.join(",", xids);
        result += "&deids=" + TextUtils.join(",", deids);
        result += "&dxids=" + TextUtils.join(",", dxids);
        return result;
    }

    /**
     * Returns null when the Event table is absent or the query fails. Otherwise it lists active
     * saved events of every symposium whose start minus 15 minutes is after
     * DatabaseHelper.getTodaysDate(), compared as text.
     */
    Cursor getMyScheduleEventsForNotification() {
        Cursor c = null;

        Boolean exists = DatabaseHelper.tableExists("Event");
        if (exists) {
            String today = DatabaseHelper.getTodaysDate();
            String query = "SELECT e.ROWID AS _id,e.id, e.title, e.startdatetime,e.enddatetime, e.location FROM Event e INNER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 AND DATETIME(e.startdatetime, '-15 minute') > '" + today + "'";

            try {
                c = db.rawQuery(query, null);
            } catch (Exception e) {
                Log.e("[SPIE_SPIESymposium]", e.toString());
            }
        }
        return c;
    }

    @Override
    void resetMyScheduleUpdateStatus() {
        // Clears the updated flag on every My Schedule row of this symposium.
        String sql = "UPDATE MySchedule SET updated=0 WHERE symposiumid=" + this.symposiumId;
        db.execSQL(sql);
    }

    /**
     * Returns the stored data for one MoreItem file, or an empty string when the row is missing or
     * the query fails. A null name is bound as the text "null".
     */
    String getMoreInfoItem(String filename) {
        String q = "SELECT data FROM MoreItem WHERE filename=? AND symposiumid=" + this.symposiumId;
        Cursor cursor;
        String str = "";
        try {
            cursor = db.rawQuery(q, new String[]{String.valueOf(filename)});
            if (cursor.moveToFirst()) {
                str = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("[SPIE_SPIESymposium]", e.toString());
        }
        return str;
    }

    /**
     * Sort 0 orders by modified then title; any other value orders by title then modified. Each
     * preview is the first 300 characters of the content.
     */
    Cursor getNotes(int sort) {
        String q;
        if (sort == 0) {
            q = "SELECT ROWID AS _id,type,itemid,title,substr(content,1,300) AS preview,strftime('%Y-%m-%d %H:%M:%S', modified) AS modified,0  FROM Note WHERE symposiumid=" + this.symposiumId + " ORDER BY modified,title";
        } else {
            q = "SELECT ROWID AS _id,type,itemid,title,substr(content,1,300) AS preview,strftime('%Y-%m-%d %H:%M:%S', modified) AS modified,0  FROM Note WHERE symposiumid=" + this.symposiumId + " ORDER BY title,modified";
        }
        return DatabaseHelper.cursorForQuery(q);
    }

    /**
     * Joins each note to its item by note type: 0 to events, 1 to exhibitors (booth as the note
     * column) and 2 to participants (blank note and description). The result is ordered by type
     * ascending, then title descending.
     */
    Cursor getNotesForShare() {
        String q = "SELECT n.type,n.title,n.content,strftime('%Y-%m-%d %H:%M:%S', n.modified, 'localtime') AS modified,e.note,e.description FROM Note n INNER JOIN Event e ON e.id=itemid WHERE n.type=0 AND n.symposiumid=" + this.symposiumId;
        q += " UNION ";
        q += " SELECT n.type,n.title,n.content,strftime('%Y-%m-%d %H:%M:%S', n.modified, 'localtime') AS modified,ex.boothstring AS note,ex.description FROM Note n INNER JOIN Exhibitor ex ON ex.id=itemid WHERE n.type=1 AND n.symposiumid=" + this.symposiumId;
        q += " UNION ";
        q += " SELECT n.type,n.title,n.content,strftime('%Y-%m-%d %H:%M:%S', n.modified, 'localtime') AS modified,'' AS note,'' AS description FROM Note n INNER JOIN Participant p ON p.id=itemid WHERE n.type=2 AND n.symposiumid=" + this.symposiumId;
        q += " ORDER BY type,title DESC";
        return DatabaseHelper.cursorForQuery(q);
    }

    void deleteNote(long id) {
        String sql = "DELETE FROM Note WHERE ROWID=" + id;
        db.execSQL(sql);
    }

    /**
     * Reads the venue, location, nearby, more-info and localized rows in one query and dispatches
     * on the file name. Venue and location rows each rebuild locales, venueLocations, booths and
     * floor plans, so when both exist the later row read wins. After the loop, more-info items are
     * built from the last info row seen, and hasNews is refreshed.
     */
    void loadJSONData() {
        String query = "SELECT filename,data FROM MoreItem WHERE filename IN ('venues.json','locations.json','nearby.json','info_v1.json','localized.json') AND symposiumid=" + this.symposiumId;
        try {
            Cursor c = db.rawQuery(query, null);
            int nFilename = 0;
            int nData = 1;
            String moreInfoData = null;

            while (c.moveToNext()) {
                String filename = c.getString(nFilename);
                String data = c.getString(nData);

                // -1 sends any other file name, which in this query can only be info_v1.json, to
                // the default branch.
                int type = -1;
                switch (filename) {
                    case "venues.json":
                        type = 0;
                        break;
                    case "locations.json":
                        type = 1;
                        break;
                    case "nearby.json":
                        type = 2;
                        break;
                    case "localized.json":
                        type = 3;
                        break;
                }
                switch (type) {
                    case 0:
                    case 1:
                        locales = CCWJson.getLocales(data);
                        venueLocations = SPIESymposium.loadLocationSections(data);
                        // load exhibit info
                        for (int exhibit_id : exhibits.keySet()) {
                            SPIEExhibit o = exhibits.get(exhibit_id);
                            if (o != null) {
                                o.setBooths(CCWJson.getBooths(data, String.valueOf(exhibit_id)));
                                o.floorPlans = new ArrayList<SPIEImage>();
                                exhibits.put(exhibit_id, o);
                            }
                        }
                        // load floor plans
                        if (venueLocations != null) {
                            for (int i = 0; i < venueLocations.size(); i++) {
                                SPIESection section = venueLocations.get(i);
                                for (SPIELocation l : section.getLocations()) {
                                    // A plan is added only when its image exists under the code
                                    // directory; for example, image hall.png with code ABC checks
                                    // "ABC/hall.png".
                                    if (l.getImage() != null) {
                                        String filePath = this.code + "/" + l.getImage();
                                        if (CCWDownloadHelper.fileExists(context, filePath)) {
                                            // Locations typed "exhibit" attach to the exhibit
                                            // whose id is the location's id, which must parse as
                                            // an integer. Every other type joins the
                                            // symposium-level floorPlans, labelled by title.
                                            if (l.getType().equals("exhibit")) {
                                                int exhibit_id = Integer.parseInt(l.getId());
                                                SPIEExhibit o = exhibits.get(exhibit_id);
                                                SPIEImage image = new SPIEImage(context, filePath, l.getDescription());
                                                if (o != null) {
                                                    o.floorPlans.add(image);
                                                    exhibits.put(exhibit_id, o);
                                                }
                                            } else {
                                                SPIEImage image = new SPIEImage(context, filePath, l.getTitle());
                                                floorPlans.add(image);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                        break;
                    case 2:
                        nearbyLocations = SPIESymposium.loadLocationSections(data);
                        break;
                    case 3:
                        // localized.json is reread from the database by loadLocalized rather than
                        // parsed from data here.
                        loadLocalized();
                        break;
                    default:
                        // Remembers the text so the list can be rebuilt after the loop from the
                        // same data.
                        loadMoreInfoItems(data);
                        moreInfoData = data;
                        break;
                }
            }

            c.close();
            // With no info row, moreInfoData is null and loadMoreInfoItems still adds the default
            // policy items in non-branded builds.
            loadMoreInfoItems(moreInfoData);
            // The hasNews field takes the result of the private method of the same name.
            this.hasNews = hasNews();

        } catch (Exception e) {
            Log.e("[SPIE_SPIESymposium]", "loadJSONData: " + e.toString());
        }

    }

    /**
     * Builds customTasks from task.json. A task goes into customTasks when it is neither CUSTOM
     * nor EVENTADDON, or when its role bits miss every user role. A role-matching EVENTADDON task
     * is saved once per affiliated event of its itemType, and any other role-matching task is
     * saved. A task that fails is logged and skipped.
     */
    void loadCustomTasks() {
        // Returns early only when tasks already exist and the stored code differs from code. On
        // the first call customTasks is null, so loading always runs.
        if(this.customTasks != null && !this.currentSymposium.equals(this.code)) {
            return;
        }
        this.customTasks = new ArrayList<SPIETaskListItem>();
        // currentSymposium is recorded before parsing, so a later parse failure still leaves this
        // code stored.
        this.currentSymposium = this.code;
        String query = "SELECT data FROM MoreItem WHERE filename = 'task.json' AND symposiumid=" + this.symposiumId;

        try {
            Cursor c = db.rawQuery(query, null);

            int nData = 0;
            String data = null;

            if (c.moveToNext()) {
                data = c.getString(nData);
            }

            if (data != null) {
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(data);
                } catch (JSONException e) {
                    Log.e("[SPIE_SPIESymposium]", e.toString());
                    return;
                }

                ArrayList<String> affiliatedEventStrings = new ArrayList<String>();
                // Reads SPIEUser.instance directly and joins the affiliated event ids with commas
                // for the IN clause, so [12, 40] becomes "12,40".
                for (Integer affiliatedEvent : SPIEUser.instance.affiliatedEvents) {
                    affiliatedEventStrings.add(affiliatedEvent.toString());
                }
                String affiliatedEventString = String.join(",", affiliatedEventStrings);

                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SPIETaskListItem temp = new SPIETaskListItem(jsonObject);
                        // The & tests whether the task's role shares any bit with the user's
                        // roles; 0 means no overlap.
                        if((temp.type != SPIETaskListItem.SPIETaskType.CUSTOM && temp.type != SPIETaskListItem.SPIETaskType.EVENTADDON) || ((temp.role.getValue() & SPIEUser.instance.roles) == 0)) {
                            this.customTasks.add(temp);
                        } else if(temp.type == SPIETaskListItem.SPIETaskType.EVENTADDON) {
                            // The template text is saved and restored around each event so
                            // updateString always starts from the original. Two affiliated events
                            // therefore produce two saved tasks, each with its own itemId,
                            // dateTime and filled-in text.
                            String originalTitle = temp.title;
                            String originalDetail = temp.detail;
                            String eventQuery = "SELECT e.id,e.startdatetime FROM Event e WHERE e.type=" + temp.itemType + " AND e.id IN (" + affiliatedEventString + ")";
                            Cursor eventCursor = db.rawQuery(eventQuery, null);
                            while(eventCursor.moveToNext()) {
                                temp.itemId = eventCursor.getInt(0);
                                temp.dateTime = SPIEUtilities.calendarFromDateString(eventCursor.getString(1));
                                temp.title = temp.updateString(temp.title);
                                temp.detail = temp.updateString(temp.detail);
                                temp.save();
                                temp.title = originalTitle;
                                temp.detail = originalDetail;
                            }
                            eventCursor.close();
                        } else {
                            temp.save();
                        }
                    } catch (Exception e) {
                        Log.d("[SPIE_SPIESymposium]", e.toString());
                    }
                }
            }

            c.close();

        } catch (Exception e) {
            Log.d("[SPIE_SPIESymposium]", e.toString());
        }

    }

    /**
     * Returns the first task of that type whose role bits overlap the given role, or null.
     * loadCustomTasks must have run first, since customTasks starts null.
     */
    public SPIETaskListItem customTaskOfType(SPIETaskListItem.SPIETaskType type, SPIEUserTypes.RoleType role) {
        for( SPIETaskListItem task : customTasks ) {
            if( task.type == type && ( task.role.getValue() & role.getValue() ) != 0) {
                return task;
            }
        }
        return null;
    }

    /**
     * Always replaces moreInfoItems with a new list. Invalid top-level JSON returns at once with
     * the list empty and no defaults added. Items of type "eval" become evaluations and are kept
     * out of the list.
     */
    private void loadMoreInfoItems(String data) {
        moreInfoItems = new ArrayList<>();

        boolean gotPrivacy = false;
        boolean gotHarassment = false;
        boolean gotPolicies = false;

        if (data != null) {
            JSONArray jsonArray = null;

            try {
                jsonArray = new JSONArray(data);
            } catch (JSONException e) {
                Log.e("[SPIE_SPIESymposium]", e.toString());
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // An item is kept when its range covers 4. Without keys, version defaults to 0
                    // and maxversion to 4; for example, version 2 with maxversion 5 is kept, while
                    // version 5 or maxversion 3 is dropped.
                    int maxversion = 4;
                    int version = 0;

                    if (jsonObject.has("maxversion")) {
                        maxversion = jsonObject.getInt("maxversion");
                    }
                    if (jsonObject.has("version")) {
                        version = jsonObject.getInt("version");
                    }
                    // only items whose version range includes 4
                    if (maxversion >= 4 && version <= 4) {
                        SPIEMoreItem item = new SPIEMoreItem();
                        item.setMaxversion(maxversion);
                        item.setVersion(version);
                        item.setTitle(jsonObject.getString("title"));
                        item.setType(jsonObject.getString("type"));
                        // title, type, subTitle and content are required. A missing one throws
                        // JSONException, and only that item is skipped.
                        item.setSubTitle(jsonObject.getString("subTitle"));
                        String content = jsonObject.getString("content");
                        // Matching is case-insensitive; a policy file supplied by the data
                        // suppresses the built-in default for the same file further down.
                        if(content.equalsIgnoreCase("harassment.txt")){
                            gotHarassment = true;
                        } else if (content.equalsIgnoreCase("policies.txt")){
                            gotPolicies = true;
                        } else if (content.equalsIgnoreCase("privacy.txt")){
                            gotPrivacy = true;
                        }
                        item.setContent(content);
                        // typeStr, when present, overwrites the subTitle set above.
                        if (jsonObject.has("typeStr")) item.setSubTitle(jsonObject.getString("typeStr"));
                        if (jsonObject.has("icon")) item.setIcon(jsonObject.getString("icon"));
                        if (jsonObject.has("params")) item.setParams(jsonObject.getJSONObject("params"));
                        if (jsonObject.getString("type").equals("eval")) {
                            addEvaluation(new SPIEEvaluation(item));
                        } else {
                            moreInfoItems.add(item);
                        }
                    }
                } catch (JSONException e) {
                    Log.e("[SPIE_CCWJson]", e.toString());
                }
            }
        }
        // Non-branded builds add a default page for each of the three policy files the data did
        // not supply; with null data all three are added.
        if(!MainProgramActivity.IS_BRANDED) {
            // Build Harassment section if not included in symposium data
            if (!gotHarassment) {
                SPIEMoreItem item = new SPIEMoreItem();
                item.setMaxversion(0);
                item.setVersion(0);
                item.setTitle("Harassment Policy");
                item.setType("html");
                item.setSubTitle("Reporting of Harassing, Unethical or Inappropriate Behavior");
                item.setContent("harassment.txt");
                moreInfoItems.add(item);
            }
            // Build Privacy section if not included in symposium data
            if (!gotPrivacy) {
                SPIEMoreItem item = new SPIEMoreItem();
                item.setMaxversion(0);
                item.setVersion(0);
                item.setTitle("SPIE Privacy Policies");
                item.setType("html");
                item.setSubTitle("SPIE is committed to protecting the security of your personal data.");
                item.setContent("privacy.txt");
                moreInfoItems.add(item);
            }
            // Build Event Policies section if not included in symposium data
            if (!gotPolicies) {
                SPIEMoreItem item = new SPIEMoreItem();
                item.setMaxversion(0);
                item.setVersion(0);
                item.setTitle("SPIE Event Policies");
                item.setType("html");
                item.setSubTitle("Policies and Conditions for all SPIE Events");
                item.setContent("policies.txt");
                moreInfoItems.add(item);
            }
        }
    }

    TreeMap<String, SPIELocale> getLocales() {
        return this.locales;
    }

    /**
     * Finds the distinct parents of type 12 and type 5 events whose code starts with this
     * symposium's code, ordered by type then start time. One exhibit object is created per parent
     * id and added to exhibits, which is not cleared first. exhibitIdList becomes the comma-joined
     * ids.
     */
    void loadExhibits() {
        String q = "SELECT DISTINCT parentid FROM Event WHERE type IN (12,5) AND code LIKE '" + this.code
                + "%' ORDER BY type,startdatetime";

        try {
            Cursor c = db.rawQuery(q, null);
            // Sized from the row count. If the query throws, exhibitIds keeps its previous value,
            // and the loop below uses that.
            this.exhibitIds = new String[c.getCount()];

            int index = 0;
            while (c.moveToNext()) {
                this.exhibitIds[index] = c.getString(0);
                index++;
            }
            c.close();
        } catch (Exception e) {
            Log.e("[SPIE_SPIESymposium]", e.toString());
        }

        // Each id must parse as an integer. hasExhibit becomes true at the first id and is not
        // reset here.
        for(String e : this.exhibitIds ) {
            SPIEExhibit exhibit = new SPIEExhibit(context, this.symposiumId, Integer.parseInt(e));
            exhibits.put(Integer.parseInt(e), exhibit);
            this.hasExhibit = true;
        }
        this.exhibitIdList = TextUtils.join(",", this.exhibitIds);
    }


    //region SPIESymposium

    TreeMap<String, SPIELocale> getBooths(int exhibitorId) {
        // Looks the id up in the exhibits map, which is keyed by exhibit id. Returns null for an
        // unknown id or an empty booth map.
        SPIEExhibit exhibit = exhibits.get(exhibitorId);
        if (exhibit != null) {
            TreeMap<String, SPIELocale> locales = exhibit.getBooths();
            if (locales != null && !locales.isEmpty()) {
                return locales;
            }
        }

        return null;
    }

    /**
     * Returns null when the exhibit is unknown or has no booths; otherwise the exhibit itself
     * resolves the booth name.
     */
    int[] getExhibitorIdsFromBooth(int eventId, String boothName) {
        SPIEExhibit exhibit = exhibits.get(eventId);
        if (exhibit != null) {
            TreeMap<String, SPIELocale> booths = exhibit.getBooths();
            if ((booths != null) && !booths.isEmpty()) {
                return exhibit.getExhibitorIdsFromBooth(boothName);
            }
        }

        return null;
    }


    /**
     * Exceptions from the room lookup are logged and treated as no locale; true requires a locale
     * whose description names an existing file.
     */
    public boolean hasLocale(String roomName) {
        SPIELocale locale = null;
        try {
            locale = getLocaleForRoom(roomName);
        } catch (Exception e) {
            Log.e("[SPIE_SPIESymposium]", e.toString());
        }

        return (locale != null && CCWDownloadHelper.fileExists(context, getCode() + "/" + locale.getDescription()));
    }

    /**
     * A booth locale counts only when the file named by its description exists under the code
     * directory.
     */
    SPIELocale getLocaleForBooth(int eventId, String boothName) {
        SPIEExhibit exhibit = exhibits.get(eventId);
        if (exhibit != null) {
            TreeMap<String, SPIELocale> locales = exhibit.getBooths();
            if (locales != null && !locales.isEmpty()) {
                SPIELocale locale = locales.get(boothName);
                if (locale != null && CCWDownloadHelper.fileExists(context, getCode() + "/" + locale.getDescription())) {
                    return locale;
                }
            }
        }

        return null;
    }


    /**
     * Returns null before loadJSONData has filled locales, for an unknown room, or when the plan
     * file is missing.
     */
    SPIELocale getLocaleForRoom(String roomName) {

        if (locales != null) {
            SPIELocale locale = locales.get(roomName);
            if (locale != null && CCWDownloadHelper.fileExists(context, getCode() + "/" + locale.getDescription())) {
                return locale;
            }
        }

        return null;
    }

    /**
     * Finds today's earliest start hour and latest end hour among events at three levels under the
     * listed symposia: direct children other than type 0, grandchildren and great-grandchildren.
     * Both are returned as today's calendars at whole hours. For example, events 08:30-10:15 and
     * 13:00-17:45 give 08:00 and 18:00.
     */
    HashMap<String, Calendar> getMinMaxTimesForToday() {
        Calendar today = Calendar.getInstance();
        // Builds the device's current date as yyyy-MM-dd with zero padding. Starts are compared as
        // text strictly between 00:00:00 and 23:59:59, so an event starting exactly at midnight is
        // left out.
        String date = today.get(Calendar.YEAR) + "-" + String.format(Locale.US, "%02d", today.get(Calendar.MONTH) + 1) + "-" + String.format(Locale.US, "%02d", today.get(Calendar.DAY_OF_MONTH));
        String startDate = date + " 00:00:00";
        String endDate = date + " 23:59:59";

        String sql = "SELECT MIN(CAST(strftime('%H', e.startdatetime) AS INTEGER)),MAX(CAST(strftime('%H', e.enddatetime) AS INTEGER)) FROM Event e " +
                "WHERE (((e.parentid IN (" + symposiumIdList + ") AND e.type<>0) OR (e.parentid IN (SELECT id FROM Event e2 WHERE parentid IN (" + symposiumIdList + "))) OR (e.parentid IN (SELECT e2.id FROM Event e2 WHERE e2.parentid IN (SELECT e3.id FROM Event e3 WHERE e3.parentid IN (" + symposiumIdList + ")))))) " +
                "AND e.startdatetime>'" + startDate + "' " +
                "AND e.startdatetime<'" + endDate + "'";

        Cursor cursor = db.rawQuery(sql, null);

        HashMap<String, Calendar> pair = new HashMap<>();

        if (cursor.moveToFirst()) {
            int min = cursor.getInt(0);
            // Adding 1 rounds the latest end up to the next full hour. An end in hour 23 sets hour
            // 24, which a lenient Calendar rolls over to midnight of the next day.
            int max = cursor.getInt(1) + 1;

            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, min);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);

            pair.put("startdatetime", c);

            c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, max);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);

            pair.put("enddatetime", c);
        }

        cursor.close();

        return pair;
    }

    /**
     * Passes a null scheme query, so the eventType and type switches of the three-argument form
     * decide the query.
     */
    Cursor getEventCursor(int eventType, int type) {
        return getEventCursor(eventType, type, null);
    }

    /**
     * With a scheme query, only its filters apply, on e.symposiumid, and rows are grouped by note.
     * Without one, eventType chooses either a specialised cursor method or a type filter, and type
     * then chooses the grouping and ordering of a shared event query over the listed symposia.
     */
    Cursor getEventCursor(int eventType, int type, SPIEConfSchemeTypeQuery configSchemeTypeQuery) {
        String symparentids = symposiumIdList;

        String whereInQueryStatement = "";
        if (configSchemeTypeQuery != null) {
            if (configSchemeTypeQuery.getEventIds() != null && configSchemeTypeQuery.getEventIds().size() > 0) {
                // Ids, location keys, types and subtypes are joined without quotes, so numbers
                // work directly and text values must already carry their own quotes. The start and
                // end dates are wrapped in quotes here.
                whereInQueryStatement += " AND e.id in (" + StringUtils.join(configSchemeTypeQuery.getEventIds(), ",") + ")";
            }
            if (configSchemeTypeQuery.getStartDate() != null) {
                whereInQueryStatement += " AND e.startdatetime >= '" + configSchemeTypeQuery.getStartDate() + "'";
            }
            if (configSchemeTypeQuery.getEndDate() != null) {
                whereInQueryStatement += " AND e.startdatetime <= '" + configSchemeTypeQuery.getEndDate() + "'";
            }
            if (configSchemeTypeQuery.getLocationKeys() != null && configSchemeTypeQuery.getLocationKeys().size() > 0) {
                whereInQueryStatement += " AND e.locationkey in (" + StringUtils.join(configSchemeTypeQuery.getLocationKeys(), ",") + ")";
            }
            if (configSchemeTypeQuery.getEventTypes() != null && configSchemeTypeQuery.getEventTypes().size() > 0) {
                whereInQueryStatement += " AND e.type in (" + StringUtils.join(configSchemeTypeQuery.getEventTypes(), ",") + ")";
            }
            if (configSchemeTypeQuery.getSubTypes() != null && configSchemeTypeQuery.getSubTypes().size() > 0) {
                whereInQueryStatement += " AND e.subtype in (" + StringUtils.join(configSchemeTypeQuery.getSubTypes(), ",") + ")";
            }
        }

        // events of type 7 are reported as type 2 when type 2 is listed
        String strType = "CASE WHEN e.type=7 AND " + eventType + "=2 THEN 2 ELSE e.type END";

        if (configSchemeTypeQuery != null) {
            String strSQLStatement = "SELECT DISTINCT e.ROWID AS _id,itemid, e.locationkey,e.id,e.code,e.title,e.note,e.note AS section," + strType + " AS type,e.location,MIN(e.startdatetime) AS startdatetime,MAX(e.enddatetime) AS enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e  " +
                    "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 " +
                    "WHERE e.symposiumid = " + symposiumId + whereInQueryStatement + " GROUP BY e.id ORDER BY e.note,e.startdatetime,e.title";
            return DatabaseHelper.cursorForQuery(strSQLStatement);
        } else {
            if (eventType == 0) {
                return getConferencesCursor(type);
            }

            // closes the parent id clause and adds the type and date conditions
            String typeFilter;
            // Each typeFilter starts by closing the parenthesis opened by "WHERE (e.parentid IN
            // (...)" in the queries below. For example, type 1 yields "WHERE (e.parentid IN (1,2)
            // AND e.type=1)" followed by the date window.
            if (eventType == 1) {
                if (isOnlineOnly) {
                    typeFilter = " AND e.type=" + eventType + ")";
                } else {
                    typeFilter = " AND e.type=" + eventType + ")" + safeDateRange("e");
                }
            } else if (eventType == 2) {
                if (isOnlineOnly) {
                    // For online-only symposia, the special-event list keeps only events starting
                    // after the last conference day and before the DF end. safeDateRange returns
                    // an empty string for them, so no second window applies.
                    typeFilter = " AND e.type IN (2,5,6,12,18)) AND e.startdatetime BETWEEN strftime('%Y-%m-%d 23:59:59', s.enddate) AND s.dfenddate" + safeDateRange("e");
                } else {
                    typeFilter = " AND e.type IN (2,5,6,12,18))" + safeDateRange("e");
                }
            } else if (eventType == 7) {
                return getSessionsCursor(type);
            } else if (eventType == 15) {
                // Type 15 uses its own type number, and safeDateRange still drops the window for
                // online-only symposia.
                typeFilter = " AND e.type=" + eventType + ")" + safeDateRange("e");
            } else if (eventType == 17) {
                return getTracksCursor(type);
            } else if (eventType == 19) {
                return getRatedEventsCursor(type);
            } else if (eventType == 23) {
                return getRequestedEventsCursor(type);
            } else if (eventType == 51) {
                return getLiveOnlineEvents(type);
            } else {
                // Any other eventType gets no type condition. type then picks the layout. 0 or 13:
                // day sections, undated or bit-262144 events last as 'On Demand'. 6: by title. 16:
                // saved events first. 19: numeric order of the code from its third character. 18:
                // by location key. 14: by track description. 22/23: availability sections. Any
                // other value groups by note.
                typeFilter = ")" + safeDateRange("e");
            }

            //Grouped by day, undated events last as On Demand
            if (type == 0 || type == 13)
                return DatabaseHelper.cursorForQuery("SELECT DISTINCT e.ROWID AS _id,itemid,e.locationkey,e.id,e.code,e.title,e.note,CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE strftime('%Y-%m-%d 00:00:00',e.startdatetime) END AS section,CASE WHEN e.status&128>0 THEN 'Cancelled' WHEN e.location='' AND e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE e.location END AS location,strftime('%s', e.startdatetime,'utc') AS eventstart,CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 1 ELSE 0 END AS sort," + strType + " AS type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e  " +
                        "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 " +
                        "INNER JOIN Symposium s ON s.id=e.parentid " +
                        "WHERE (e.parentid IN (" + symparentids + ")" + typeFilter + " GROUP BY e.id ORDER BY sort,eventstart,e.title");
                //Sorted by title
            else if (type == 6)
                return DatabaseHelper.cursorForQuery("SELECT DISTINCT e.ROWID AS _id,itemid, e.locationkey,e.id,e.code,e.title,e.note,'' AS section," + strType + " AS type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e  " +
                        "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 " +
                        "INNER JOIN Symposium s ON s.id=e.parentid " +
                        "WHERE (e.parentid IN (" + symparentids + ")" + typeFilter + " GROUP BY e.id ORDER BY e.title,e.startdatetime");
                //Scheduled events first, then by date
            else if (type == 16)
                return DatabaseHelper.cursorForQuery("SELECT DISTINCT e.ROWID AS _id,itemid, e.locationkey,e.id,e.code,e.title,e.note,'' AS section," + strType + " AS type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e  " +
                        "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 " +
                        "INNER JOIN Symposium s ON s.id=e.parentid " +
                        "WHERE (e.parentid IN (" + symparentids + ")" + typeFilter + " GROUP BY e.id ORDER BY CASE WHEN m.itemid IS NULL THEN 1 ELSE 0 END,e.startdatetime");
                //Sorted by the number in the event code
            else if (type == 19)
                return DatabaseHelper.cursorForQuery("SELECT DISTINCT e.ROWID AS _id,itemid, e.locationkey,e.id,e.code,e.title,e.note,'' AS section," + strType + " AS type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e  " +
                        "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 " +
                        "INNER JOIN Symposium s ON s.id=e.parentid " +
                        "WHERE (e.parentid IN (" + symparentids + ")" + typeFilter + " ORDER BY CAST(SUBSTR(e.code,3) AS SIGNED)");
                //Grouped by location
            else if (type == 18)
                return DatabaseHelper.cursorForQuery("SELECT DISTINCT e.ROWID AS _id,itemid, e.locationkey,e.id,e.code,e.title,e.note,e.location AS section," + strType + " AS type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e  " +
                        "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 " +
                        "INNER JOIN Symposium s ON s.id=e.parentid " +
                        "WHERE (e.parentid IN (" + symparentids + ")" + typeFilter + " ORDER BY locationkey");
                //Grouped by track
            else if (type == 14)
                return DatabaseHelper.cursorForQuery("SELECT DISTINCT e.ROWID AS _id,itemid, e.locationkey,e.id,e.code,e.title,e.note,t.description AS section," + strType + " AS type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e  " +
                        "LEFT OUTER JOIN ItemCategory i ON i.itemid=e.id  " +
                        "LEFT OUTER JOIN Track t on t.id=i.categoryid  " +
                        "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 " +
                        "INNER JOIN Symposium s ON s.id=e.parentid " +
                        "WHERE (e.parentid IN (" + symparentids + ")" + typeFilter + " GROUP BY e.id ORDER BY t.description,e.startdatetime");
                //Grouped by availability
            else if (type == 23 || type == 22)
                return DatabaseHelper.cursorForQuery("SELECT DISTINCT e.ROWID AS _id,itemid, e.locationkey,e.id,e.code,e.title,e.note,CASE WHEN (e.status & 512)>0 THEN 'Live Online' WHEN (e.status & 2096)>0 THEN 'Available On the SPIE Digital Library' ELSE 'Abstracts Only' END AS section," + strType + " AS type,e.location,CASE WHEN (e.status & 512)!=0 THEN e.startdatetime ELSE '0' END AS startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e  " +
                        "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 " +
                        "INNER JOIN Symposium s ON s.id=e.parentid " +
                        "WHERE (e.parentid IN (" + symparentids + ")" + typeFilter + " GROUP BY e.id ORDER BY section DESC,startdatetime,title");
            else
                //Default display, grouped by note
                return DatabaseHelper.cursorForQuery("SELECT DISTINCT e.ROWID AS _id,itemid, e.locationkey,e.id,e.code,e.title,e.note,e.note AS section," + strType + " AS type,e.location,MIN(e.startdatetime) AS startdatetime,MAX(e.enddatetime) AS enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e  " +
                        "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 " +
                        "INNER JOIN Symposium s ON s.id=e.parentid " +
                        "WHERE (e.parentid IN (" + symparentids + ")" + typeFilter + " GROUP BY e.id ORDER BY e.note,e.startdatetime,e.title");
        }
    }
    //endregion


	private Cursor getConferencesCursor(int position) 
	{
		// Lists type 0 and 16 events of the listed symposia with the earliest start and latest end
		// of their type-7 children; events without a type-7 child are dropped by the inner join.
		// This default query, ordered by type and code, survives only when position is 10.
		String sql = "SELECT DISTINCT e.ROWID AS _id,itemid,e.id,e.parentid,e.code,e.title,e.note,'' AS section,e.type,MIN(e2.startdatetime) AS startdatetime,MAX(e2.enddatetime) AS enddatetime,e.location,e.locationkey,e.childcount,e.status, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
					" FROM Event e " + 
					" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
					" INNER JOIN Event e2 ON e2.parentid=e.id AND e2.type=7" + 
					" WHERE e.parentid IN (" + symposiumIdList + ") AND (e.type=0 OR e.type=16) " +
					" GROUP BY e.id " +
					" ORDER BY e.type,e.code";
		// Position 6 sorts by title. 13 gives one row per day and title inside the date window,
		// and 14 sorts by track. Every other position except 10 builds day sections that put
		// 'Check Back For Times' (a child with an empty start) and 'On Demand' (status bit 262144)
		// last.
		if (position == 6)
			sql = "SELECT DISTINCT e.ROWID AS _id,itemid,e.id,e.parentid,e.code,e.title,e.note,'' AS section,e.type,MIN(e2.startdatetime) AS startdatetime,MAX(e2.enddatetime) AS enddatetime,e.location,e.locationkey,e.childcount,e.status, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
			" FROM Event e " + 
			" INNER JOIN Event e2 ON e2.parentid=e.id AND e2.type=7" +
			" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
			" WHERE e.parentid IN (" + symposiumIdList + ") AND (e.type=0 OR e.type=16) " +
			" GROUP BY e.id " +
			" ORDER BY e.title," +
			"MIN(e2.startdatetime)";
		else if (position == 13)
			sql = "SELECT e.ROWID AS _id,itemid,e.id,e.parentid,e.code,e.title,e.note,strftime('%Y-%m-%d 00:00:00',e2.startdatetime) AS section,e.type,MIN(e2.startdatetime) AS startdatetime,MAX(e2.enddatetime) AS enddatetime,e.location,e.locationkey,e.childcount,e.status,strftime('%Y%m%d',e2.startdatetime) AS day, (strftime('%H',MIN(e2.startdatetime)) * 12) + (strftime('%M',MIN(e2.startdatetime)) / 5) AS startindex,(strftime('%H',MAX(e2.enddatetime)) * 12) + (strftime('%M',MAX(e2.enddatetime)) / 5) AS endindex " +
		" FROM Event e " + 
		" INNER JOIN Event e2 ON e2.parentid=e.id AND e2.type=7" +
		" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
		" WHERE e.type=0 AND e.parentid IN (" + symposiumIdList + ") " + safeDateRange("e2") +
		" GROUP BY section,e.title " +
		" ORDER BY MIN(e2.startdatetime),e.title";
		else if (position == 14)
		{
			// Position 14 reads the event's own start and end rather than its children's, and
			// needs at least one track link per event.
			sql = "SELECT e.ROWID AS _id,m.itemid,e.id,e.parentid,e.code,e.title,e.note,t.description AS section,e.type,e.startdatetime,e.enddatetime,e.location,e.locationkey,e.childcount,e.status, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
			" FROM Event e " +
			" INNER JOIN ItemCategory i ON i.itemid=e.id" +
			" INNER JOIN Track t ON t.id=i.categoryid" +
			" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
			" WHERE e.type=0 AND e.parentid IN (" + symposiumIdList + ") " +
			" GROUP BY e.id " +
			" ORDER BY t.description,e.title";
		}
		else if (position != 10)
		{
			sql = "SELECT e.ROWID AS _id,itemid,e.id,e.parentid,e.code,e.title,e.note,CASE WHEN e2.startdatetime='' THEN 'Check Back For Times' WHEN (e.status & 262144) > 0 THEN 'On Demand' ELSE strftime('%Y-%m-%d 00:00:00',e2.startdatetime) END AS section," +
					"CASE WHEN e.status&128>0 THEN 'Cancelled' WHEN e.location='' OR e2.startdatetime='' THEN '' WHEN (e.status & 262144) > 0 THEN 'On Demand' ELSE e.location END AS location,CASE WHEN e2.startdatetime='' OR (e.status & 262144) > 0 THEN 1 ELSE 0 END AS sort,e.type,MIN(e2.startdatetime) AS startdatetime,MAX(e2.enddatetime) AS enddatetime,e.locationkey,e.childcount,e.status,strftime('%Y%m%d',e2.startdatetime) AS day, (strftime('%H',MIN(e2.startdatetime)) * 12) + (strftime('%M',MIN(e2.startdatetime)) / 5) AS startindex,(strftime('%H',MAX(e2.enddatetime)) * 12) + (strftime('%M',MAX(e2.enddatetime)) / 5) AS endindex " +
					" FROM Event e " + 
					" INNER JOIN Event e2 ON e2.parentid=e.id AND e2.type=7" +
					" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
					" WHERE e.type=0 AND e.parentid IN (" + symposiumIdList + ") " + safeDateRange("e2") +
					" GROUP BY section,e.title " +
					" ORDER BY sort,MIN(e2.startdatetime),e.title";
		}
		
		return DatabaseHelper.cursorForQuery(sql);
	}

	private Cursor getSessionsCursor(int position) 
	{
		// Lists type-7 events whose parent belongs to a listed symposium. Location and location
		// key come from the parent when the event's own are empty or NULL, and subtype 2 is
		// reported as type 2. This default, grouped by the parent's title, is kept only for
		// position 10.
		String sql = "SELECT e.ROWID AS _id,itemid,CASE WHEN e.locationkey='' OR e.locationkey IS NULL THEN e2.locationkey ELSE e.locationkey END AS locationkey,e.id,e.title,e.note" +
							",e2.title AS section,CASE WHEN e.subtype=2 THEN e.subtype ELSE e.type END AS type,CASE WHEN e.location='' OR e.location IS NULL THEN e2.location ELSE e.location END AS location,e.startdatetime,e.enddatetime,e.status,e.code, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
							" FROM Event e " +
							" INNER JOIN Event e2 on e2.id=e.parentid AND e2.parentid IN (" + symposiumIdList + ") " +
							" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
							" WHERE e.type=7" + safeDateRange("e") +
							" GROUP BY e.id " +
							" ORDER BY e.note,e2.title,e.startdatetime,e.parentid";
		if (position == 6)
			sql = "SELECT e.ROWID AS _id,itemid,CASE WHEN e.locationkey='' OR e.locationkey IS NULL THEN e2.locationkey ELSE e.locationkey END AS locationkey,e.id,e.title,e.note,'' AS section" +
			",CASE WHEN e.subtype=2 THEN e.subtype ELSE e.type END AS type,CASE WHEN e.location='' OR e.location IS NULL THEN e2.location ELSE e.location END AS location,e.startdatetime,e.enddatetime,e.status,e.code, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
			" FROM Event e " +
			" INNER JOIN Event e2 on e2.id=e.parentid AND e2.parentid IN (" + symposiumIdList + ") " +
			" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
			" WHERE e.type=7" + safeDateRange("e") +
			" GROUP BY e.id " +
			" ORDER BY e.title,e.startdatetime,e.parentid";

		else if (position == 13)
		{
			// Position 13 makes one section per start day and orders by day, then the parent's
			// code and start.
			sql = "SELECT e.ROWID AS _id,itemid,CASE WHEN e.locationkey='' OR e.locationkey IS NULL THEN e2.locationkey ELSE e.locationkey END AS locationkey,e.id,e.code,e.title,e.note" +
			",strftime('%Y-%m-%d 00:00:00',e.startdatetime) AS section,CASE WHEN e.subtype=2 THEN e.subtype ELSE e.type END AS type,CASE WHEN e.location='' OR e.location IS NULL THEN e2.location ELSE e.location END AS location,e.startdatetime,e.enddatetime,e.status,e.code, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
			" FROM Event e " +
			" INNER JOIN Event e2 on e2.id=e.parentid AND e2.parentid IN (" + symposiumIdList + ") " +
			" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
			" WHERE e.type=7" + safeDateRange("e") +
			" GROUP BY e.id " +
			" ORDER BY day,e2.code,MIN(e.startdatetime),e.title,e.parentid";
		}
		else if (position != 10)
		{
			// Other positions build day sections with 'On Demand' events last. Two location
			// columns are produced, and the second applies the parent fallback.
			sql = "SELECT e.ROWID AS _id,itemid,CASE WHEN e.locationkey='' OR e.locationkey IS NULL THEN e2.locationkey ELSE e.locationkey END AS locationkey,e.id,e.title,e.note" +
			",CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE strftime('%Y-%m-%d 00:00:00',e.startdatetime) END AS section" +
			",CASE WHEN e.status&128>0 THEN 'Cancelled' WHEN e.location='' AND e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE e.location END AS location,strftime('%s', e.startdatetime,'utc') AS eventstart," +
			"CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 1 ELSE 0 END AS sort,CASE WHEN e.subtype=2 THEN e.subtype ELSE e.type END AS type,CASE WHEN e.location='' OR e.location IS NULL THEN e2.location ELSE e.location END AS location,e.startdatetime,e.enddatetime,e.status,e.code, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
			" FROM Event e " +
			" INNER JOIN Event e2 on e2.id=e.parentid AND e2.parentid IN (" + symposiumIdList + ") " +
			" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
			" WHERE e.type=7" + safeDateRange("e") +
			" GROUP BY e.id " +
			" ORDER BY sort,eventstart,e.title,e.parentid";		
		}
		
		return DatabaseHelper.cursorForQuery(sql);
	}

	private Cursor getTracksCursor(int position) 
	{
		// One row per track linked through ItemCategory to type 0, 1 or 16 events of the listed
		// symposia. Type-5 tracks take their range from those events and other tracks from the
		// events' children. This default is kept only for position 6; every other position groups
		// by section and description, so a track spanning several days appears once per day.
		String sql = "SELECT t.ROWID AS _id,m.itemid,'' AS locationkey,t.id,t.description AS title,CASE WHEN t.type = 5 THEN 'COURSE ONLY TRACK' ELSE 'TRACK' END AS note" +
							",'' AS section,17 AS type,'' AS location,CASE WHEN t.type=5 THEN MIN(e.startdatetime) ELSE MIN(e2.startdatetime) END AS startdatetime,CASE WHEN t.type=5 THEN MAX(e.enddatetime) ELSE MAX(e2.enddatetime) END AS enddatetime,IFNULL(e2.status,e.status),e.code,0 AS status, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
							" FROM Track t INNER JOIN ItemCategory i ON i.categoryid=t.id AND i.itemid=e.id INNER JOIN Event e ON e.id=i.itemid AND e.type IN (0,1,16) AND e.parentid IN (" + symposiumIdList + ")" +
							" LEFT OUTER JOIN Event e2 ON e2.parentid=e.id" +
							" LEFT OUTER JOIN MySchedule m ON m.itemid=t.id" +
							" GROUP BY t.id" +
							" ORDER BY t.description";
		if (position == 13)
		{
			sql = "SELECT t.ROWID AS _id,m.itemid,'' AS locationkey,t.id,t.description AS title,CASE WHEN t.type = 5 THEN 'COURSE ONLY TRACK' ELSE 'TRACK' END AS note" +
							",strftime('%Y-%m-%d 00:00:00',IFNULL(e2.startdatetime,e.startdatetime)) AS section,17 AS type,'' AS location,MIN(IFNULL(e2.startdatetime,e.startdatetime)) AS startdatetime,MAX(IFNULL(e2.enddatetime,e.enddatetime)) AS enddatetime,IFNULL(e2.status,e.status),e.code,0 AS status, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
							" FROM Track t INNER JOIN ItemCategory i ON i.categoryid=t.id AND i.itemid=e.id INNER JOIN Event e ON e.id=i.itemid AND e.type IN (0,1,16) AND e.parentid IN (" + symposiumIdList + ")" + safeDateRange("e2") +
							" LEFT OUTER JOIN Event e2 ON e2.parentid=e.id" +
							" LEFT OUTER JOIN MySchedule m ON m.itemid=t.id" +
							" GROUP BY section,t.description" +
							" ORDER BY startdatetime,t.description";				
		}
		else if (position != 6)
		{
			sql = 	"SELECT t.ROWID AS _id,m.itemid,'' AS locationkey,t.id,t.description AS title,CASE WHEN t.type = 5 THEN 'COURSE ONLY TRACK' ELSE 'TRACK' END AS note" +
			",CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE strftime('%Y-%m-%d 00:00:00',IFNULL(e2.startdatetime,e.startdatetime)) END AS section" +
			",CASE WHEN e.status&128>0 THEN 'Cancelled' WHEN e.location='' AND IFNULL(e2.startdatetime,e.startdatetime)='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE e.location END AS location,strftime('%s', IFNULL(e2.startdatetime,e.startdatetime),'utc') AS eventstart," +
			"CASE WHEN IFNULL(e2.startdatetime,e.startdatetime)='' OR (e.status & 262144) > 0 THEN 1 ELSE 0 END AS sort,17 AS type,'' AS location,MIN(IFNULL(e2.startdatetime,e.startdatetime)) AS startdatetime,MAX(IFNULL(e2.enddatetime,e.enddatetime)) AS enddatetime,IFNULL(e2.status,e.status),e.code,0 AS status, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
			" FROM Track t INNER JOIN ItemCategory i ON i.categoryid=t.id AND i.itemid=e.id INNER JOIN Event e ON e.id=i.itemid AND e.type IN (0,1,16) AND e.parentid IN (" + symposiumIdList + ")" + safeDateRange("e2") +
			" LEFT OUTER JOIN Event e2 ON e2.parentid=e.id" +
			" LEFT OUTER JOIN MySchedule m ON m.itemid=t.id" +
			" GROUP BY section,t.description" +
			" ORDER BY sort,eventstart,t.description";
		}
		
		return DatabaseHelper.cursorForQuery(sql);
	}

	private Cursor getRatedEventsCursor(int position) 
	{
		// Lists events with bit 4 or 8 set in a Status row for a listed symposium. The default
		// gives day sections sorted by title; position 6 drops the sections.
		String sql = 	"SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey,e.id,e.code,e.title,e.note" +
				",strftime('%Y-%m-%d 00:00:00',e.startdatetime) AS section,e.type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
				" FROM Event e " +
				" INNER JOIN Status s ON s.itemid=e.id" +
				" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
				" WHERE s.symposiumid IN (" + symposiumIdList + ") AND (s.status&(4|8))>0" +				
				" GROUP BY e.id" +
				" ORDER BY e.title";
		// For position 21 the section is 'Liked' when bit 4 of the user's status is set and
		// 'Disliked' otherwise. ORDER BY section DESC lists 'Liked' first, because 'L' sorts after 'D'.
		if (position == 6)
			sql = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey,e.id,e.code,e.title,e.note,'' AS section,e.type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
				" FROM Event e " + 
				" INNER JOIN Status s ON s.itemid=e.id" +
				" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
				" WHERE s.symposiumid IN (" + symposiumIdList + ") AND (s.status&(4|8))>0 GROUP BY e.id ORDER BY e.title";
		else if (position == 21)
			sql = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey,e.id,e.code,e.title,e.note,CASE WHEN (s.status&4"
				+ ")=4 THEN 'Liked' ELSE 'Disliked' END AS section,e.type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
				" FROM Event e " + 
				" INNER JOIN Status s ON s.itemid=e.id" +
				" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
				" WHERE s.symposiumid IN (" + symposiumIdList + ") AND (s.status&(4|8))>0 GROUP BY e.id ORDER BY section DESC";
		
		return DatabaseHelper.cursorForQuery(sql);
	}

	private Cursor getRequestedEventsCursor(int position) 
	{
		// The default lists events whose Status row has bit 4096, inside the date window.
		// Positions 6 and 21 instead test bits 4 or 8 on the event's own status column, without
		// the Status join.
		String sql = 	"SELECT DISTINCT e.ROWID AS _id,itemid,e.locationkey,e.id,e.code,e.title,e.note" +
						",strftime('%Y-%m-%d 00:00:00',e.startdatetime) AS section,e.type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
						" FROM Event e " +
						" INNER JOIN Status s ON s.itemid=e.id" +
						" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
						" WHERE (s.status&(4096))>0" + safeDateRange("e") +
						" GROUP BY e.id" +
						" ORDER BY e.title";
		if (position == 21)
		{
			sql = 	"SELECT DISTINCT e.ROWID AS _id,itemid,e.locationkey,e.id,e.code,e.title" +
					",e.note,CASE WHEN (e.status&4"
					+ ")=4 THEN 'Liked' ELSE 'Disliked' END AS section,e.type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
					" FROM Event e " +
					" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
					" WHERE (e.status&(4|8))>0" + safeDateRange("e") +
					" GROUP BY e.id" +
					" ORDER BY section DESC";
				
		}
		else if (position == 6) {
			sql = 	"SELECT DISTINCT e.ROWID AS _id,itemid,e.locationkey,e.id,e.code,e.title,e.note" +
			",'' AS section,e.type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
					" FROM Event e " +
					" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
					" WHERE (e.status&(4|8))>0" + safeDateRange("e") +
					" GROUP BY e.id" +
					" ORDER BY e.title";
		}
		
		return DatabaseHelper.cursorForQuery(sql);
	}



	
	/*
	 *  --------------------------------------------------------------------------------
	 *  safeDateRange()
	 *  --------------------------------------------------------------------------------
	 */
	public String safeDateRange(String prefix) {
		// Widen the range to cover both the conference and the DF dates, plus two days on each side.
		// Online-only symposia get no date restriction.
		Calendar conferenceStartCal = DatabaseHelper.getCalendarForDateString(dates.get(0).get(0));
		// Takes the earlier start and later end of the conference and DF periods, then widens by
		// two days on each side. For example, a conference from day 10 to 14 and DF from day 8 to
		// 20 give a window from day 6 to day 22.
		Calendar conferenceEndCal = DatabaseHelper.getCalendarForDateString(dates.get(0).get(1));
		Calendar dfStartCal = DatabaseHelper.getCalendarForDateString(dfStartDate);
		Calendar dfEndCal = DatabaseHelper.getCalendarForDateString(dfEndDate);
		if (!conferenceStartCal.before(dfStartCal)) conferenceStartCal=dfStartCal;
		if (!conferenceEndCal.after(dfEndCal)) conferenceEndCal=dfEndCal;
		conferenceEndCal.add(Calendar.DAY_OF_YEAR,2);
		conferenceStartCal.add(Calendar.DAY_OF_YEAR,-2);

		// Both bounds are strict, and events with both times empty always pass. With prefix "e"
		// the clause reads " AND ((e.startdatetime>'...' AND e.enddatetime<'...') OR
		// (e.startdatetime='' AND e.enddatetime=''))".
		return (isOnlineOnly ? "" : " AND ((" +prefix+ ".startdatetime>'"+ DatabaseHelper.getSQLDateForDate(conferenceStartCal) +"' AND " +prefix+ ".enddatetime<'"+ DatabaseHelper.getSQLDateForDate(conferenceEndCal) + "') OR ("+prefix+".startdatetime='' AND "+prefix+".enddatetime=''))");
	}


	/**
	 * Turns grid rows into per-day layouts keyed by yyyyMMdd. Each day holds its weekday name, its
	 * items with a column index so overlapping items sit side by side, and start and end slots
	 * rounded to whole hours. Rows must arrive sorted by day, because a day is closed when the
	 * value changes. Returns null when no cursor is available.
	 */
	TreeMap<String,HashMap<String,Object>> gridDataForEventType(int eventType) {
		String df = "yyyyMMdd";
		String ddf = "EEEE";
		TreeMap <String,HashMap<String,Object>> list = new TreeMap <String,HashMap<String,Object>>();

		// Get the grid rows for the given event type
		Cursor gridCursor = getGridCursor(eventType);
		if (gridCursor == null) return null;

		int iDay = gridCursor.getColumnIndex("day");
		int iStartIndex = gridCursor.getColumnIndex("startindex");
		int iEndIndex = gridCursor.getColumnIndex("endindex");
		int iId = gridCursor.getColumnIndex("_id");
		int iTitle = gridCursor.getColumnIndex("title");
		int iLocation = gridCursor.getColumnIndex("location");
		int iType = gridCursor.getColumnIndex("type");

		// Loop through the results grouping by start and end times for each day
		String dayString2 = "";
		Date tempDate;
		SimpleDateFormat sdf = new SimpleDateFormat(df,Locale.US);
		// The weekday formatter uses the default locale, so day names follow the device language.
		SimpleDateFormat sddf = new SimpleDateFormat(ddf);

		float startTime = 0;
		float endTime = 0;
		int startIndex;
		int endIndex;
		String day="";
		boolean[] slotOccupied;
		boolean isOccupied;
		ArrayList<SPIEGridItem> gridItems = null;
		ArrayList<boolean[]> columns = null;
		HashMap<String,Object> gridData;

		// Loop through results and extract a time list
		while (gridCursor.moveToNext()) {
			day = gridCursor.getString(iDay);
			// If we don't have a day available, skip
			if (day == null) continue;

			startIndex = gridCursor.getInt(iStartIndex);
			// Two slots (10 minutes) are added to every item's end, padding its footprint in the
			// column search.
			endIndex = gridCursor.getInt(iEndIndex)+2;
			// A new day value closes the previous day, if there is one, and starts fresh columns
			// and bounds.
			if (!dayString2.equals(day)) {
				columns = new ArrayList<boolean[]>();
				// Reset the columns array and map of indexes with slot indexes
				slotOccupied= new boolean[24*12];
				columns.add(slotOccupied);

				if(dayString2.length() != 0) {
					gridData = new HashMap<String, Object>();
					tempDate=null;
					try {
						tempDate = sdf.parse(dayString2);
					} catch (ParseException e3) {}
					if (tempDate != null) {
						// Round start time down to nearest hour
						startTime = (float)Math.floor(startTime/12);
						// Round end time up to nearest hour
						endTime = (float)Math.ceil(endTime/12);
						// Hours are slot/12. A day spanning slots 102 to 140 gives floor 8 and
						// ceil 12 (from 11.67). Spans under two hours grow by an hour on each side
						// when above zero, so 9 to 10 becomes 8 to 11. The bounds are then stored
						// back as slots, here 96 and 144.
						if (endTime - startTime < 2) {
							startTime  =(startTime  > 0 ? startTime-1 : startTime);
							endTime = (endTime > 0 ? endTime+1 : endTime);
						}
						endTime *= 12;
						startTime *= 12;
						gridData.put("day", sddf.format(tempDate) );
						gridData.put("events", gridItems);
						gridData.put("startTime", (int) startTime);
						gridData.put("endTime", (int) endTime);
						list.put(dayString2,gridData);
					}
				}
				gridItems = new ArrayList<SPIEGridItem>();

				// Reset start and end times
				startTime = 2.1474836E09F;		// Some arbitrarily large number
				// With the start seeded near Integer.MAX_VALUE just above and the end at 0, the
				// first item of the day sets both bounds.
				endTime = 0;
				dayString2 = day;
			}

			// Keeps the day's bounds as the smallest start and largest padded end seen so far.
			if (endIndex>endTime) endTime = endIndex;
			if (startIndex<startTime) startTime = startIndex;

			// If we have some grid items to display in columns
			if (columns != null) {
				// Find the first column where the item does not collide with other events
				int columnIndex = 0;
				// Columns are scanned left to right, and the first whose slots from startIndex+2
				// to endIndex-1 are free is used. Example: A starting at slot 100 with end 110
				// marks 100-111. B starting at 110 checks from 112 and shares column 0, while B
				// starting at 108 hits slot 110 and moves on.
				isOccupied = false;
				for (boolean[] column : columns) {
					// Ends beyond the day are clamped to 287, the last of the 288 slots, which
					// also bounds the marking loop below.
					if (endIndex >= column.length) endIndex = column.length-1;
					isOccupied = false;
					for (int index=startIndex+2;index<endIndex;index++) {
						if (column[index]) {
							columnIndex++;
							isOccupied = true;
							break;
						}
					}
					if (!isOccupied) break;
				}
				// Add a new column for a collision
				if (isOccupied) {
					slotOccupied= new boolean[24*12];
					columns.add(slotOccupied);
				}
				// Add this item to the column
				slotOccupied = columns.get(columnIndex);
				for (int index=startIndex;index<endIndex;index++) slotOccupied[index]=true;
				columns.set(columnIndex, slotOccupied);

				// The stored end index is the padded and possibly clamped value, not the raw one.
				gridItems.add(new SPIEGridItem(columnIndex,
						gridCursor.getInt(iType),
						gridCursor.getInt(iId),
						gridCursor.getString(iTitle),
						gridCursor.getString(iLocation),
						startIndex, endIndex));
			}
		}

		// Closes the last day, since no later row changes the value. With no rows at all, day is
		// empty, parsing fails and an empty map is returned.
		gridData = new HashMap<String, Object>();
		tempDate=null;
		try {
			tempDate = sdf.parse(String.valueOf(day));
		} catch (ParseException e3) {}
		if (tempDate != null) {
			// Rounded to whole hours as the other days are
			startTime = (float)Math.floor(startTime/12);
			endTime = (float)Math.ceil(endTime/12);
			if (endTime - startTime < 2) {
				startTime  =(startTime  > 0 ? startTime-1 : startTime);
				endTime = (endTime > 0 ? endTime+1 : endTime);
			}
			endTime *= 12;
			startTime *= 12;
			gridData.put("day", sddf.format(tempDate) );
			gridData.put("events", gridItems);
			gridData.put("startTime", (int) startTime);
			gridData.put("endTime", (int) endTime);
			list.put(dayString2,gridData);
		}

		gridCursor.close();

		return list;
	}

	/**
	 * Returns the row set for one grid type, each case supplying the day, startindex, endindex,
	 * _id, title, location and type columns that gridDataForEventType reads. Types without a case
	 * leave the query null.
	 */
	private Cursor getGridCursor(int eventType) {
		String query = null;
		String symposiumIds = symposiumIdList;
		switch (eventType) {
		// Conferences: one row per title per day, using the earliest type-7 child start and latest
		// child end.
		case 0:
			query = "SELECT e.ROWID AS _id,"
			+ "e.location,e.title,"
			+ "e.type,"
			+ "MIN(strftime('%Y-%m-%d %H:%M:00', e2.startdatetime)) AS startdatetime,"
			+ "strftime('%Y%m%d',MIN(e2.startdatetime)) AS day,"
			+ "(strftime('%H',MIN(e2.startdatetime)) * 12) + (strftime('%M',MIN(e2.startdatetime)) / 5) AS startindex,"
			+ "(strftime('%H',MAX(e2.enddatetime)) * 12) + (strftime('%M',MAX(e2.enddatetime)) / 5) AS endindex "
			+ " FROM Event e "
			+ " INNER JOIN Event e2 ON e2.parentid=e.id AND e2.type=7 "
			+ "WHERE e.type=0 AND e.parentid IN (" + symposiumIds + ") "
			+ " GROUP BY strftime('%j',MIN(e2.startdatetime,'localtime')),e.title "
			+ " ORDER BY day,MIN(e2.startdatetime),e.title";
			break;
		case 7:
			query = "SELECT e.ROWID AS _id,"
			+ "e.location,e.title,"
			+ "CASE WHEN e.subtype=2 THEN e.subtype ELSE e.type END AS type,"
			+ "strftime('%Y-%m-%d 00:00:00', e.startdatetime) AS startdatetime,"
			+ "strftime('%Y%m%d',e.startdatetime) AS day,"
			+ "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"
			+ "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex "
			+ " FROM Event e "
			+ " INNER JOIN Event e2 on e2.id=e.parentid AND e2.parentid IN (" + symposiumIds + ") "
			+ " WHERE e.type=7"
			+ " GROUP BY e.id "
			+ " ORDER BY day,e2.code,MIN(e.startdatetime),e.title,e2.id";
			break;
		// Saved items: conference-level events summarised from their type-7 children per day, plus
		// every other saved event, ordered by day and start.
		case 10:
			query = "SELECT e.ROWID AS _id,"
			+ "e.title AS title,"
			+ "e.type AS type,"
			+ "e.location AS location,"
			+ "MIN(e2.startdatetime) AS startdatetime,"
			+ "MAX(e2.enddatetime) AS enddatetime,"
			+ "strftime('%Y%m%d',e2.startdatetime) AS day, "
			+ "(strftime('%H',MIN(e2.startdatetime)) * 12) + (strftime('%M',MIN(e2.startdatetime)) / 5) AS startindex,"
			+ "(strftime('%H',MAX(e2.enddatetime)) * 12) + (strftime('%M',MAX(e2.enddatetime)) / 5) AS endindex "
			+ "FROM Event e INNER JOIN Event e2 ON e2.parentid=e.id AND e2.type=7 "
			+ "WHERE e.id IN (SELECT m.itemid FROM MySchedule m WHERE m.status=0 AND m.symposiumid IN (" + symposiumIds + ")) "
			+ "GROUP BY day,e.id "
			+ " UNION SELECT e.ROWID AS _id,"
			+ "e.title AS title,"
			+ "CASE WHEN e.code IN ('Remarks','Panel') THEN 2 ELSE e.type END AS type,"
			+ "e.location AS location,"
			+ "e.startdatetime AS startdatetime,"
			+ "e.enddatetime AS enddatetime,"
			+ "strftime('%Y%m%d',e.startdatetime) AS day, "
			+ "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"
			+ "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex "
			+ "FROM Event e "
			+ "WHERE e.type<>0 AND e.id IN (SELECT m.itemid FROM MySchedule m WHERE m.status=0 AND m.symposiumid IN (" + symposiumIds + ")) "
			+ "GROUP BY e.id "
			+ "ORDER BY day,startdatetime,e.title";
			break;
		case 1:
		case 2:
		case 15:
		case 18:
		case 51:
			String type_list;
			// Types 1, 15 and 18 filter on their own number. Types 2 and 51 cover types 2, 5, 6
			// and 12, and also include events whose parent is one of the exhibits.
			if (eventType==1||eventType==15||eventType==18) {
				type_list = " AND e.type=" + eventType + ")";
			} else {
				// Include the exhibition items as well
				if (exhibitIdList.length() != 0) symposiumIds += "," + exhibitIdList;
				type_list = " AND e.type IN (2,5,6,12))";
			}
			// Only events with both times after 1900 are included, which leaves out undated events
			// stored as empty strings.
			query = "SELECT DISTINCT e.ROWID AS _id,"
			+ "e.location,"
			+ "e.title AS title,"
			+ "CASE WHEN e.type=7 AND " + eventType + "=2 THEN 2 ELSE e.type END AS type,"
			+ "e.location AS location,"
			+ "strftime('%Y-%m-%d 00:00:00', e.startdatetime) AS startdatetime,"
			+ "strftime('%Y%m%d',e.startdatetime) AS day, "
			+ "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"
			+ "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex "
			+ " FROM Event e "
			+ " LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 "
			+ "WHERE (e.parentid IN (" + symposiumIds + ")"
			+ type_list
			+ " AND (e.startdatetime>'1900-01-01 00:00:00' AND e.enddatetime>'1900-01-01 00:00:00') "
			+ " ORDER BY e.startdatetime,e.title";
			break;
		case 17:
			// Tracks: one row per track per day, spanning the linked events or their children.
			query = "SELECT t.ROWID AS _id,t.description AS title,t.type AS type,'' AS location,"
			+ "MIN(IFNULL(e2.startdatetime,e.startdatetime)) AS startdatetime,"
			+ "MAX(IFNULL(e2.enddatetime,e.enddatetime)) AS enddatetime,"
			+ "strftime('%Y%m%d',IFNULL(e2.startdatetime,e.startdatetime)) AS day, "
			+ "(strftime('%H',MIN(IFNULL(e2.startdatetime,e.startdatetime))) * 12) + (strftime('%M',MIN(IFNULL(e2.startdatetime,e.startdatetime))) / 5) AS startindex,"
			+ "(strftime('%H',MAX(IFNULL(e2.enddatetime,e.enddatetime))) * 12) + (strftime('%M',MAX(IFNULL(e2.enddatetime,e.enddatetime))) / 5) AS endindex "
			+ "FROM Track t "
			+ "INNER JOIN ItemCategory i ON i.categoryid=t.id AND i.itemid=e.id "
			+ "INNER JOIN Event e ON e.id=i.itemid AND e.type IN (0,1,16) AND e.parentid IN (" + symposiumIdList + ")" + safeDateRange("e2") + " "
			+ "LEFT OUTER JOIN Event e2 ON e2.parentid=e.id "
			+ "GROUP BY day,t.description "
			+ "ORDER BY day,startdatetime,t.description";
			break;
		default:
			break;
		}

		return DatabaseHelper.cursorForQuery(query);
	}


	/*
	 * getEventForId
	 */
	SPIEEvent getEventForId(int eventId) {
		// The cache key is the code followed by the id, so code ABC and id 55 give "ABC55". A miss
		// builds a new event and caches it.
		String cacheKey = code + eventId;
		SPIEEvent event=null;
		if (eventCache.containsKey(cacheKey)) {
			event = eventCache.get(cacheKey);
		} else {
			event = new SPIEEvent(context,eventId);
			addEventToCache(event);
		}
		return event;
	}


	/*
	 * getEventForId
	 */
	SPIEEvent getEventForId(long eventRowId) {
		// Treats the row as an Event row, since 4 is not 17.
		return getEventForId(eventRowId,4);
	}


	/*
	 * getEventForId
	 */
	SPIEEvent getEventForId(long eventRowId, int eventType) {
		// The row id is turned into an id through Track for type 17 and Event otherwise. An
		// unknown row gives id 0, and the key is then the code plus "0".
		int eventId = getEventIdForRowId(eventRowId,eventType);
		String cacheKey = code + eventId;
		SPIEEvent event=null;
		if (eventCache.containsKey(cacheKey)) {
			event = eventCache.get(cacheKey);
			// A cache hit refreshes the My Schedule flag; the int-id overload returns hits without
			// this refresh.
			event.updateIsInMySchedule();
		} else {
			// A miss is built from the row id, as a track for type 17.
			event = (eventType==17 ? new SPIETrack(context,eventRowId) : new SPIEEvent(context,eventRowId));
			addEventToCache(event);
		}
		return event;
	}


	/*
	 * addEventToCache
	 */
	private void addEventToCache(SPIEEvent event) {
		// When 200 entries are present, the first key in insertion order is evicted, so the 201st
		// insert drops the oldest. Reads do not reorder a LinkedHashMap in insertion mode, so the
		// cache is first-in-first-out rather than least-recently-used.
		String cacheKey = code + event.eventId;

		// Drop the oldest entry once the cache is full
		if (eventCache.size() >= 200) {
			String first = eventCache.keySet().iterator().next();
			eventCache.remove(first);
		}
		eventCache.put(cacheKey, event);
	}


	/*
	 * getExhibitorForId
	 */
	public SPIEExhibitor getExhibitorForId(int exhibitorId) {
		// A cache hit returns the stored object; a miss loads the exhibitor and caches it.
		SPIEExhibitor exhibitor = null;
		if (exhibitorCache.containsKey(exhibitorId)) {
			exhibitor = exhibitorCache.get(exhibitorId);
		} else {
			exhibitor = new SPIEExhibitor(context,exhibitorId);
			addExhibitorToCache(exhibitor);
		}
		return exhibitor;
	}


	/*
	 * getExhibitorForRowId
	 */
	SPIEExhibitor getExhibitorForRowId(long exhibitorRowId) {
		// A missing row gives id 0, which is then loaded and cached like any other id.
		int exhibitorId = getExhibitorIdForRowId(exhibitorRowId);
		return getExhibitorForId(exhibitorId);
	}


	/*
	 * addExhibitorToCache
	 */
	private void addExhibitorToCache(SPIEExhibitor exhibitor) {
		// Same first-in-first-out eviction at 200 entries, keyed by exhibitor id.
		int exhibitorId = exhibitor.getExhibitorId();
		// Drop the oldest entry once the cache is full
		if (exhibitorCache.size() >= 200) {
			Integer first = exhibitorCache.keySet().iterator().next();
			exhibitorCache.remove(first);
		}
		exhibitorCache.put(exhibitorId, exhibitor);
	}


	/*
	 * ----------------------------------------
	 * getEventsForIds
	 * ----------------------------------------
	 */
	Cursor getEventsForIds(int type,String rowIds, String date) {

		// Returns events from the comma-separated rowIds whose start falls on the same yyyyMMdd
		// day as date. Types 1, 2, 7, 10 and 15 use the event's own times, and type 0 summarises
		// type-7 children per day. Any other type leaves the query null.
		String query = null;
		switch (type) {
		case 1:
		case 2:
		case 7:
		case 10:
		case 15:
			query = "SELECT DISTINCT e.ROWID AS _id,"
			+ "itemid,e.locationkey,e.id,e.code,e.title,e.note,"
			+ "strftime('%Y-%m-%d 00:00:00',e.startdatetime) AS section,"
			+ "CASE WHEN e.type=7 AND " + type + "=2 THEN 2 ELSE e.type END AS type,"
			+ "e.location,e.startdatetime,e.enddatetime,e.status,e.players,"
			+ "e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, "
			+ "strftime('%Y%m%d',e.startdatetime) AS day, "
			+ "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"
			+ "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex "
			+ " FROM Event e "
			+ " LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 "
			+ "WHERE e.ROWID IN (" + rowIds + ") "
			+ "AND strftime('%Y%m%d',e.startdatetime)=strftime('%Y%m%d','" + date + "') "
			+ "ORDER BY e.startdatetime,e.title";
			break;
		case 0:
			query = "SELECT DISTINCT e.ROWID AS _id,"
			+ "itemid,e.id,e.parentid,e.code,"
			+ "e.title,e.note,"
			+ "strftime('%Y-%m-%d 00:00:00',e2.startdatetime) AS section,"
			+ "e.type,"
			+ "MIN(e2.startdatetime) AS startdatetime,MAX(e2.enddatetime) AS enddatetime,"
			+ "e.location,e.locationkey,e.childcount,e.status,"
			+ "strftime('%Y%m%d',e2.startdatetime) AS day, "
			+ "(strftime('%H',MIN(e2.startdatetime)) * 12) + (strftime('%M',MIN(e2.startdatetime)) / 5) AS startindex,"
			+ "(strftime('%H',MAX(e2.enddatetime)) * 12) + (strftime('%M',MAX(e2.enddatetime)) / 5) AS endindex "
			+ " FROM Event e "
			+ " INNER JOIN Event e2 ON e2.parentid=e.id AND e2.type=7 "
			+ "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 "
			+ "WHERE e.type=0 "
			+ "AND e.ROWID IN (" + rowIds + ") "
			+ "AND strftime('%Y%m%d',e2.startdatetime)=strftime('%Y%m%d','" + date + "') "
			+ "GROUP BY section,e.title  "
			+ "ORDER BY MIN(e2.startdatetime),e.title";
			break;
		}

		return DatabaseHelper.cursorForQuery(query);
	}


	/**
	 * A missing row makes getInt fail on the empty cursor; the exception is logged and 0 is
	 * returned.
	 */
	int getEventTypeForRowId(long rowId) {
		int eventType = 0;
		String query = "SELECT type FROM Event  WHERE ROWID=" + rowId;
		try {
			Cursor c = db.rawQuery(query,null);
			c.moveToFirst();
			eventType = c.getInt(0);
			c.close();
		} catch (Exception why) {
			Log.e("[SPIE_SPIESymposium]",why.toString());;
		}
		return eventType;
	}


	/**
	 * dbId selects the table: 0 Event by id, 1 Exhibitor by id, 2 Participant by person id with
	 * Contact as the fallback. Any other value returns 0, which also means not found.
	 */
	long getRowIdForItemId(int id,int dbId) {
		long idForId = 0L;
		String query = null;
		String query2 = null;
		switch (dbId) {
		case 0:
			query = "SELECT ROWID FROM Event WHERE id=" + id;
			break;
		case 1:
			query = "SELECT ROWID FROM Exhibitor WHERE id=" + id;
			break;
		case 2:
			// Fall back to the contact list when no participant matches
			query = "SELECT ROWID FROM Participant WHERE personid=" + id;
			query2 = "SELECT ROWID FROM CONTACT WHERE id=" + id;
			break;
		default:
			return 0L;
		}

		try {
			Cursor c = db.rawQuery(query,null);
			if (c.moveToFirst()) {
				idForId = c.getLong(0);
			} else {
				idForId = 0L;
			}
			// The Contact lookup runs only for people, and only when the Participant lookup found
			// nothing.
			if ((idForId == 0L) && (dbId == 2)) {
				c.close();
				c = db.rawQuery(query2,null);
				if (c.moveToFirst()) {
					idForId = c.getLong(0);
				}
			}
			c.close();

		} catch (Exception why) {
			Log.e("[SPIE_SPIESymposium]",why.toString());;
		}
		return idForId;
	}


	/**
	 * Returns 0 when no Event row has this id or the query fails.
	 */
	long getRowIdForEventId(int eventId) {
		long rowId = 0L;
		String query = "SELECT ROWID FROM Event  WHERE id=" + eventId;
		try {
			Cursor c = db.rawQuery(query,null);
			if (c.moveToFirst()) {
				rowId = c.getLong(0);
			}
			c.close();
		} catch (Exception why) {
			Log.e("[SPIE_SPIESymposium]",why.toString());;
		}
		return rowId;
	}


	/**
	 * Returns 0 when no Exhibitor row has this id or the query fails.
	 */
	long getRowIdForExhibitorId(int exhibitorId) {
		long rowId = 0L;
		String query = "SELECT ROWID FROM Exhibitor  WHERE id=" + exhibitorId;
		try {
			Cursor c = db.rawQuery(query,null);
			if (c.moveToFirst()) {
				rowId = c.getLong(0);
			}
			c.close();
		} catch (Exception why) {
			Log.e("[SPIE_SPIESymposium]",why.toString());;
		}
		return rowId;
	}


	// Get the event ID in symposium for a given row ID
	private int getEventIdForRowId(long rowId,int eventType) {
		// Reads from the Track table for type 17 and the Event table otherwise; returns 0 when the
		// row is missing.
		int eventId = 0;
		String query;
		if (eventType==17) {
			query = "SELECT id FROM Track WHERE ROWID=" + rowId;
		} else {
			query = "SELECT id FROM Event WHERE ROWID=" + rowId;
		}
		try {
			Cursor c = db.rawQuery(query,null);
			if (c.moveToFirst()) {
				eventId = c.getInt(0);
			}
			c.close();
		} catch (Exception why) {
			Log.e("[SPIE_SPIESymposium]",why.toString());;
		}
		return eventId;
	}


	// Get the exhibitor ID in a symposium for a given row ID
	private int getExhibitorIdForRowId(long rowId) {
		// Returns 0 when no Exhibitor row has this rowid or the query fails.
		int exhibitorId = 0;
		String query = "SELECT id FROM Exhibitor WHERE ROWID=" + rowId;
		try {
			Cursor c = db.rawQuery(query,null);
			if (c.moveToFirst()) {
				exhibitorId = c.getInt(0);
			}
			c.close();
		} catch (Exception why) {
			Log.e("[SPIE_SPIESymposium]",why.toString());;
		}
		return exhibitorId;
	}


	// Returns cursor for upcoming events
	Cursor getUpcomingEvents(String location, int section) {
		// Lists today's events from the search index for the listed symposia, where the start
		// converted to local time equals date(). section picks the order: 18 by location, with
		// location sections; 7 by a fixed type ranking, with named sections; 6 by title; anything
		// else by start time.
		String mysql = "";

		String typeExcludeList = "(0,16)";
		SPIEConferencesApp app = ((SPIEConferencesApp) context.getApplicationContext());
		// Types 0 and 16 are always excluded, and type 15 is also excluded unless the app's
		// IS_INTERNAL flag is set.
		if (!app.IS_INTERNAL) {
			typeExcludeList = "(0,16,15)";
		}
		
		switch (section) {
			default:	

				mysql = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey AS locationkey,e.location,e.id AS id,"
						+ "e.title AS title,e.note AS note,e.code,'' AS section,"
						+ "CASE WHEN e.subtype=2 AND e.type=7 THEN e.subtype ELSE e.type END AS type,"
						+ "e.location AS location,e.startdatetime AS startdatetime,e.enddatetime AS enddatetime,e.status, "
						+ "strftime('%Y%m%d',e.startdatetime) AS day, "
						+ "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"
						+ "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  "
						+ "FROM Event e LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 "
						+ "WHERE e.id IN (SELECT id FROM ftsSearch WHERE parenttype=0 AND symposiumid IN ("
						+ symposiumIdList
						+ ")) AND strftime('%Y-%m-%d',e.startdatetime,'localtime')=date() "
						+ "AND e.type NOT IN "
						+ typeExcludeList
						+ " GROUP BY e.id "
						+ "ORDER BY e.startdatetime,e.title";
				
				break;
			case 18:		

				mysql = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey AS locationkey,e.location,e.id AS id,"
						+ "e.title AS title,e.note AS note,e.code,e.location AS section,"
						+ "CASE WHEN e.subtype=2 AND e.type=7 THEN e.subtype ELSE e.type END AS type,"
						+ "e.location AS location,e.startdatetime AS startdatetime,e.enddatetime AS enddatetime,e.status, "
						+ "strftime('%Y%m%d',e.startdatetime) AS day, "
						+ "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"
						+ "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  "
						+ "FROM Event e LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 "
						+ "WHERE e.id IN (SELECT id FROM ftsSearch WHERE parenttype=0 AND symposiumid IN ("
						+ symposiumIdList
						+ ")) AND strftime('%Y-%m-%d',e.startdatetime,'localtime')=date() "
						+ "AND e.type NOT IN "
						+ typeExcludeList
						+ " GROUP BY e.id "
						+ "ORDER BY e.location,e.startdatetime";
				
				break;
			case 7:		

				// Section names follow the type, and sort ranks them: Conferences 1, Courses 2,
				// Exhibitor Presentations 3, Presentations 4, Sessions 5, Special Events 6, Other
				// Events 7, Personal 8.
				mysql = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey AS locationkey,e.location,e.id AS id,"
						+ "e.title AS title,e.note AS note,e.code,"
						+ "CASE WHEN e.type=0 THEN 'Conferences' WHEN e.type=1 THEN 'Courses' WHEN e.type=2 THEN 'Special Events' "
								+ "WHEN e.type=3 THEN 'Presentations' WHEN e.type=6 THEN 'Exhibitor Presentations' WHEN e.type=7 THEN 'Sessions' WHEN e.type=14 THEN 'Personal' ELSE 'Other Events' END AS section,"
						+ "CASE WHEN e.subtype=2 AND e.type=7 THEN e.subtype ELSE e.type END AS type,"
						+ "e.location,e.startdatetime AS startdatetime,e.enddatetime AS enddatetime,e.status, "
						+ "strftime('%Y%m%d',e.startdatetime) AS day, "
						+ "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"
						+ "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex "
						+ ",CASE WHEN e.type=0 THEN 1 WHEN e.type=1 THEN 2 WHEN e.type=2 THEN 6 WHEN e.type=3 THEN 4 WHEN e.type=6 THEN 3 WHEN e.type=7 THEN 5 WHEN e.type=14 THEN 8 ELSE 7 END AS sort "
						+ "FROM Event e LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 "
						+ "WHERE e.id IN (SELECT id FROM ftsSearch WHERE parenttype=0 AND symposiumid IN ("
						+ symposiumIdList
						+ ")) AND strftime('%Y-%m-%d',e.startdatetime,'localtime')=date() "
						+ "AND e.type NOT IN "
						+ typeExcludeList
						+ " GROUP BY e.id "
						+ "ORDER BY sort,e.startdatetime";
				
				break;
			case 6:		
				
				mysql = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey AS locationkey,e.location,e.id AS id,"
						+ "e.title AS title,e.note AS note,e.code,'' AS section,"
						+ "CASE WHEN e.subtype=2 AND e.type=7 THEN e.subtype ELSE e.type END AS type,"
						+ "e.location AS location,e.startdatetime AS startdatetime,e.enddatetime AS enddatetime,e.status, "
						+ "strftime('%Y%m%d',e.startdatetime) AS day, "
						+ "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"
						+ "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  "
						+ "FROM Event e LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 "
						+ "WHERE e.id IN (SELECT id FROM ftsSearch WHERE parenttype=0 AND symposiumid IN ("
						+ symposiumIdList
						+ ")) AND strftime('%Y-%m-%d',e.startdatetime,'localtime')=date() "
						+ "AND e.type NOT IN "
						+ typeExcludeList
						+ " GROUP BY e.id "
						+ "ORDER BY e.title,e.startdatetime";
				break;
		}
		
		return DatabaseHelper.cursorForQuery(mysql);
	}

	// Returns cursor for upcoming online events
	Cursor getUpcomingOnlineEvents(String location, int section) {
		// Here location is treated as a date-time. The method lists events with status bit 512
		// whose local start is at or before it and whose local end is at or after it. They are
		// ordered by the absolute difference between the strftime('%s') values of the start's time
		// of day and the given value.
		String mysql = "";

		String typeExcludeList = "(0,16)";
		SPIEConferencesApp app = ((SPIEConferencesApp) context.getApplicationContext());
		if (!app.IS_INTERNAL) {
			typeExcludeList = "(0,16,15)";
		}

		// Escape quotes before the value goes into the SQL string
		location = location == null ? null : location.replace("'", "''");
		
		switch (section) {
			default:	

				// section works as in getUpcomingEvents, minus the location grouping: 7 ranks by
				// type and 6 sorts by title.
				mysql = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey AS locationkey,e.location,e.id AS id,"
						+ "e.title AS title,e.note AS note,e.code,'' AS section,"
						+ "CASE WHEN e.subtype=2 AND e.type=7 THEN e.subtype ELSE e.type END AS type,"
						+ "e.location AS location,e.startdatetime AS startdatetime,e.enddatetime AS enddatetime,e.status, "
						+ "strftime('%Y%m%d',e.startdatetime) AS day, "
						+ "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"
						+ "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  "
						+ "FROM Event e LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=1 AND m.status=0 "
						+ "WHERE e.status&512 AND e.id IN (SELECT id FROM ftsSearch WHERE parenttype=0 AND symposiumid IN ("
						+ symposiumIdList + ")) AND datetime(e.startdatetime,'localtime')<=datetime('" 
						+ location + "','localtime') AND datetime(e.enddatetime,'localtime')>= datetime('" 
						+ location + "','localtime') AND e.type NOT IN "
						+ typeExcludeList
						+ " GROUP BY e.id "
						+ "ORDER BY abs(strftime('%s',time(e.startdatetime))-strftime('%s','" 
						+ location + "')),e.title";
				
				break;
			case 7:

				mysql = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey AS locationkey,e.location,e.id AS id,"
						+ "e.title AS title,e.note AS note,e.code,CASE WHEN e.type=0 THEN 'Conferences' WHEN e.type=1 THEN 'Courses' WHEN e.type=2 THEN 'Special Events' "
								+ "WHEN e.type=3 THEN 'Presentations' WHEN e.type=6 THEN 'Exhibitor Presentations' WHEN e.type=7 THEN 'Sessions' WHEN e.type=14 THEN 'Personal' ELSE 'Other Events' END AS section,"
						+ "CASE WHEN e.subtype=2 AND e.type=7 THEN e.subtype ELSE e.type END AS type,"
						+ "e.location,e.startdatetime AS startdatetime,e.enddatetime AS enddatetime,e.status, "
						+ "strftime('%Y%m%d',e.startdatetime) AS day, "
						+ "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"
						+ "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex "
						+ ",CASE WHEN e.type=0 THEN 1 WHEN e.type=1 THEN 2 WHEN e.type=2 THEN 6 WHEN e.type=3 THEN 4 WHEN e.type=6 THEN 3 WHEN e.type=7 THEN 5 WHEN e.type=14 THEN 8 ELSE 7 END AS sort "
						+ "FROM Event e LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=1 AND m.status=0 "
						+ "WHERE e.status&512 AND e.id IN (SELECT id FROM ftsSearch WHERE parenttype=0 AND symposiumid IN ("
						+ symposiumIdList + ")) AND datetime(e.startdatetime,'localtime')<=datetime('"
						+ location + "','localtime') AND datetime(e.enddatetime,'localtime')>= datetime('"
						+ location + "','localtime') AND e.type NOT IN "
						+ typeExcludeList
						+ " GROUP BY e.id "
						+ "ORDER BY sort,abs(strftime('%s',time(e.startdatetime))-strftime('%s','" 
						+ location + "'))";
				
				break;
			case 6:

				mysql = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey AS locationkey,e.location,e.id AS id,"
						+ "e.title AS title,e.note AS note,e.code,'' AS section,"
						+ "CASE WHEN e.subtype=2 AND e.type=7 THEN e.subtype ELSE e.type END AS type,"
						+ "e.location AS location,e.startdatetime AS startdatetime,e.enddatetime AS enddatetime,e.status, "
						+ "strftime('%Y%m%d',e.startdatetime) AS day, "
						+ "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"
						+ "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  "
						+ "FROM Event e LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=1 AND m.status=0 "
						+ "WHERE e.status&512 AND e.id IN (SELECT id FROM ftsSearch WHERE parenttype=0 AND symposiumid IN ("
						+ symposiumIdList + ")) AND datetime(e.startdatetime,'localtime')<=datetime('"
						+ location + "','localtime') AND datetime(e.enddatetime,'localtime')>= datetime('"
						+ location + "','localtime') AND e.type NOT IN "
						+ typeExcludeList
						+ " GROUP BY e.id "
						+ "ORDER BY e.title,abs(strftime('%s',time(e.startdatetime))-strftime('%s','" 
						+ location + "'))";
				
				break;
		}

		return DatabaseHelper.cursorForQuery(mysql);
	}

	// Returns cursor for all today events
	Cursor getTodayLiveEvents() {
		// Events that are direct children of a listed symposium, or three levels down through two
		// Event parents, with status bit 512 and a start date equal to date('now').
		return DatabaseHelper
				.cursorForQuery("SELECT DISTINCT e.ROWID AS _id,itemid, e.locationkey,e.id,e.code,e.title,e.note,strftime('%Y-%m-%d %H:%M:%S',e.startdatetime) AS section,e.type AS type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, "
						+ "strftime('%Y%m%d',e.startdatetime) AS day, "
						+ "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"
						+ "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  "
						+ "FROM Event e "
						+ "LEFT OUTER JOIN Event s ON e.parentid=s.id "
						+ "LEFT OUTER JOIN Event c on s.parentid=c.id "
						+ "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 "
						+ "WHERE (e.parentid IN (" + symposiumIdList + ") OR c.parentid IN ("
						+ symposiumIdList + ")) AND e.status&512 AND date(e.startdatetime) = date('now') "
						+ "GROUP BY e.id ORDER BY e.startdatetime,e.title");
	}

	// Returns cursor for my schedule events
	Cursor getMyScheduleTodayEvents(int section) {
		// Reaches the same events as getTodayLiveEvents but keeps only those saved as type 0,
		// whatever their status, without the 512 bit. section orders them as in getUpcomingEvents.
		String mysql = "";

		switch (section) {
			default:	

				mysql = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey AS locationkey,e.location,e.id AS id,"
						+ "e.title AS title,e.note AS note,e.code,'' AS section,"
						+ "CASE WHEN e.subtype=2 AND e.type=7 THEN e.subtype ELSE e.type END AS type,"
						+ "e.location AS location,e.startdatetime AS startdatetime,e.enddatetime AS enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, "
						+ "strftime('%Y%m%d',e.startdatetime) AS day, "
						+ "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"
						+ "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  "
						+ "FROM Event e "
						+ "LEFT OUTER JOIN Event s ON e.parentid=s.id "
						+ "LEFT OUTER JOIN Event c on s.parentid=c.id "
						+ "INNER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 "
						+ "WHERE (e.parentid IN ("
						+ symposiumIdList
						+ ") OR c.parentid IN ("
						+ symposiumIdList
						+ ")) AND date(e.startdatetime) = date('now') "
						+ "GROUP BY e.id ORDER BY e.startdatetime,e.title";	
				
				break;
			case 18:		

				mysql = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey AS locationkey,e.location,e.id AS id,"
						+ "e.title AS title,e.note AS note,e.code,e.location AS section,"
						+ "CASE WHEN e.subtype=2 AND e.type=7 THEN e.subtype ELSE e.type END AS type,"
						+ "e.location AS location,e.startdatetime AS startdatetime,e.enddatetime AS enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, "
						+ "strftime('%Y%m%d',e.startdatetime) AS day, "
						+ "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"
						+ "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  "
						+ "FROM Event e "
						+ "LEFT OUTER JOIN Event s ON e.parentid=s.id "
						+ "LEFT OUTER JOIN Event c on s.parentid=c.id "
						+ "INNER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 "
						+ "WHERE (e.parentid IN ("
						+ symposiumIdList
						+ ") OR c.parentid IN ("
						+ symposiumIdList
						+ ")) AND date(e.startdatetime) = date('now') "
						+ "GROUP BY e.id ORDER BY e.location,e.startdatetime";	
				
				break;
			case 7:		
				
				mysql = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey AS locationkey,e.location,e.id AS id,"
						+ "e.title AS title,e.note AS note,e.code,"
						+ "CASE WHEN e.type=0 THEN 'Conferences' WHEN e.type=1 THEN 'Courses' WHEN e.type=2 THEN 'Special Events' "
								+ "WHEN e.type=3 THEN 'Presentations' WHEN e.type=6 THEN 'Exhibitor Presentations' WHEN e.type=7 THEN 'Sessions' WHEN e.type=14 THEN 'Personal' ELSE 'Other Events' END AS section,"
						+ "CASE WHEN e.subtype=2 AND e.type=7 THEN e.subtype ELSE e.type END AS type,"
						+ "e.location,e.startdatetime AS startdatetime,e.enddatetime AS enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, "
						+ "strftime('%Y%m%d',e.startdatetime) AS day, "
						+ "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"
						+ "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex "
						+ ",CASE WHEN e.type=0 THEN 1 WHEN e.type=1 THEN 2 WHEN e.type=2 THEN 6 WHEN e.type=3 THEN 4 WHEN e.type=6 THEN 3 WHEN e.type=7 THEN 5 WHEN e.type=14 THEN 8 ELSE 7 END AS sort "
						+ "FROM Event e "
						+ "LEFT OUTER JOIN Event s ON e.parentid=s.id "
						+ "LEFT OUTER JOIN Event c on s.parentid=c.id "
						+ "INNER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 "
						+ "WHERE (e.parentid IN ("
						+ symposiumIdList
						+ ") OR c.parentid IN ("
						+ symposiumIdList
						+ ")) AND date(e.startdatetime) = date('now') "
						+ "GROUP BY e.id ORDER BY sort,e.startdatetime";
				
				break;
			case 6:		
				
				mysql = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey AS locationkey,e.location,e.id AS id,"
						+ "e.title AS title,e.note AS note,e.code,'' AS section,"
						+ "CASE WHEN e.subtype=2 AND e.type=7 THEN e.subtype ELSE e.type END AS type,"
						+ "e.location AS location,e.startdatetime AS startdatetime,e.enddatetime AS enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, "
						+ "strftime('%Y%m%d',e.startdatetime) AS day, "
						+ "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"
						+ "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  "
						+ "FROM Event e "
						+ "LEFT OUTER JOIN Event s ON e.parentid=s.id "
						+ "LEFT OUTER JOIN Event c on s.parentid=c.id "
						+ "INNER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 "
						+ "WHERE (e.parentid IN ("
						+ symposiumIdList
						+ ") OR c.parentid IN ("
						+ symposiumIdList
						+ ")) AND date(e.startdatetime) = date('now') "
						+ "GROUP BY e.id ORDER BY e.title,e.startdatetime";
				break;
		}
		
		return DatabaseHelper.cursorForQuery(mysql);
	}

	// Returns cursor for all presentations associated to a specific Expo Location
	Cursor getPresentationsForLocation(String locationKey,
			Boolean showUpcomingOnly) {
		// Escape quotes before the value goes into the SQL string
		locationKey = locationKey == null ? null : locationKey.replace("'", "''");
		// Lists every event at one location key except types 0 and 7, optionally only those
		// starting after DatabaseHelper.getTodaysDate(). The My Schedule join has no type
		// condition, so a saved row of any type sets itemid.
		return DatabaseHelper.cursorForQuery("SELECT e.ROWID AS _id,m.itemid,strftime('%Y-%m-%d 00:00:00',e.startdatetime) AS section,e.*, "
				+ "strftime('%Y%m%d',e.startdatetime) AS day, "
				+ "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"
				+ "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  "
				+ "FROM Event e "
				+ "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id "
				+ "WHERE e.type NOT IN (0,7)"
				+ " AND e.locationkey = '"
				+ locationKey
				+ "'"
				+ (showUpcomingOnly ? " AND DATETIME(e.startdatetime) > DATETIME('"
						+ DatabaseHelper.getTodaysDate() + "')"
						: "") + " ORDER BY e.startdatetime");
	}
	
	// Returns cursor for all online events	
	Cursor getOnlineEvents() {
		// Great-grandchildren of the listed symposia with status bit 16 or 32 set. & binds tighter
		// than > in SQLite, so this reads (status&48)>0. Sections are publication dates, newest
		// first.
		return DatabaseHelper.cursorForQuery("SELECT DISTINCT e.ROWID AS _id,itemid, e.locationkey,e.id,e.code,e.title,e.note,e.pubdate AS section,e.type AS type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, "
				+ "strftime('%Y%m%d',e.startdatetime) AS day, "
				+ "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"
				+ "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  "
				+ "FROM Event e "
				+ "INNER JOIN Event s ON e.parentid=s.id "
				+ "INNER JOIN Event c on s.parentid=c.id "
				+ "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 "
				+ "WHERE c.parentid IN ("
				+ symposiumIdList
				+ ") AND (e.status&48>0) GROUP BY e.id "
				+ "ORDER BY e.pubdate DESC,e.title");
	}


	
	
	/**
	 * Filter 6 lists bit-512 events by title with no sections and requires a parent event. Any
	 * other filter sections by start date-time and orders chronologically.
	 */
	Cursor getLiveOnlineEvents(int filter) {
		Cursor cursor;
		String filterText = "";
		if (filter == 6) {
			filterText = "SELECT DISTINCT e.ROWID AS _id,itemid, e.locationkey,e.id,e.code,e.title,e.note,'' AS section,e.type AS type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e INNER JOIN Event s ON e.parentid=s.id LEFT OUTER JOIN Event c on s.parentid=c.id LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 WHERE (e.parentid IN (" + this.symposiumIdList + ") OR c.parentid IN (" + this.symposiumIdList + ")) AND e.status&512 GROUP BY e.id ORDER BY e.title";
		} else {
			filterText = "SELECT DISTINCT e.ROWID AS _id,itemid, e.locationkey,e.id,e.code,e.title,e.note,strftime('%Y-%m-%d %H:%M:%S',e.startdatetime) AS section,e.type AS type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e LEFT OUTER JOIN Event s ON e.parentid=s.id LEFT OUTER JOIN Event c on s.parentid=c.id LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 WHERE (e.parentid IN (" + this.symposiumIdList + ") OR c.parentid IN (" + this.symposiumIdList + ")) AND e.status&512 GROUP BY e.id ORDER BY e.startdatetime,e.title";
		}
		cursor = DatabaseHelper.cursorForQuery(filterText);
		return cursor;
	}
	

	/**
	 * Great-grandchild events whose Status row has bit 4096. Filter 6 orders by title; otherwise
	 * the availability sections from bits 512 and 2096 are used.
	 */
	Cursor getPaperRequestEvents(int filter) {
		Cursor cursor;
		String filterText = "";
		if (filter == 6) {
			filterText = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey,e.id,e.code,e.title,e.note,'' AS section,e.type AS type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e INNER JOIN Event s ON e.parentid=s.id INNER JOIN Event c on s.parentid=c.id INNER JOIN Status st ON st.itemid=e.id LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 WHERE c.parentid IN (" + this.symposiumIdList + ") AND (st.status&4096) GROUP BY e.id ORDER BY e.title";
		} else {
			filterText = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey,e.id,e.code,e.title,e.note,CASE WHEN (e.status & 512)>0 THEN 'Live Online' WHEN (e.status & 2096)>0 THEN 'Available On the SPIE Digital Library' ELSE 'Abstracts Only' END AS section,e.type AS type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e INNER JOIN Event s ON e.parentid=s.id INNER JOIN Event c on s.parentid=c.id INNER JOIN Status st ON st.itemid=e.id LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 WHERE c.parentid IN (" + this.symposiumIdList + ") AND (st.status&4096) GROUP BY e.id ORDER BY section DESC,e.startdatetime,e.title";
		}
		cursor = DatabaseHelper.cursorForQuery(filterText);
		return cursor;
	}
	
	Cursor getPresentationsById(String idString) {
		// idString is a comma-separated id list placed directly in the IN clause. Only
		// great-grandchildren of the listed symposia qualify, sectioned by publication date.
		Cursor cursor = DatabaseHelper.cursorForQuery("SELECT DISTINCT e.ROWID AS _id,itemid, e.locationkey,e.id,e.code,e.title,e.note,e.pubdate AS section,e.type AS type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e INNER JOIN Event s ON e.parentid=s.id INNER JOIN Event c on s.parentid=c.id LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 WHERE c.parentid IN (" + this.symposiumIdList + ") AND e.id IN (" + idString + ") GROUP BY e.id ORDER BY e.title");
		return cursor;
	}	
	
	Cursor getTripReportEvents() {
		// The first half covers active saved events with presenters, bios, notes and status. The
		// UNION adds events that have a note but no type-0 My Schedule row. Results are ordered by
		// start, title and presenter sequence.
		Cursor cursor = DatabaseHelper.cursorForQuery("SELECT DISTINCT e.title AS title,e.note AS eventcode, e.startdatetime AS startdatetime, e.enddatetime AS enddatetime, e.description AS description, e.players AS players, p.name AS name, p.lastname AS lastname, p.affiliation AS affiliation, pb.bio AS bio, n.content AS note, pe.sequence AS sequence, s.status AS status FROM Event e INNER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 LEFT OUTER JOIN Note n ON n.itemid=m.itemid LEFT OUTER JOIN ParticipantEvent pe ON pe.eventid=m.itemid AND pe.presenter=1 LEFT OUTER JOIN ParticipantBio pb ON pb.id=pe.bioid LEFT OUTER JOIN Status s ON s.itemid=e.id LEFT OUTER JOIN Participant p ON p.id=pe.participantid AND p.symposiumid=" + this.symposiumId + " WHERE m.symposiumid=" + this.symposiumId + " GROUP BY e.id UNION SELECT DISTINCT e.title AS title,e.note AS eventcode, e.startdatetime AS startdatetime, e.enddatetime, e.description AS description, e.players AS players, p.name AS name, p.lastname AS lastname, p.affiliation AS affiliation, pb.bio AS bio, n.content AS note, pe.sequence AS sequence, s.status AS status FROM Event e INNER JOIN Note n ON n.itemid=e.id AND n.itemid NOT IN (SELECT itemid FROM MySchedule WHERE type=0) LEFT OUTER JOIN ParticipantEvent pe ON pe.eventid=n.itemid AND pe.presenter=1 LEFT OUTER JOIN ParticipantBio pb ON pb.id=pe.bioid LEFT OUTER JOIN Status s ON s.itemid=e.id LEFT OUTER JOIN Participant p ON p.id=pe.participantid AND p.symposiumid=" + this.symposiumId + " WHERE n.symposiumid=" + this.symposiumId + " GROUP BY e.id ORDER BY e.startdatetime,e.title,pe.sequence");
		return cursor;
	}

	Cursor getTripReportExhibitors() {
		// Active saved exhibitors, plus exhibitors with a note but no type-1 My Schedule row,
		// ordered by company.
		Cursor cursor = DatabaseHelper.cursorForQuery("SELECT DISTINCT e.id AS id, e.company AS company, e.country AS country, e.city AS city, e.boothstring AS boothstring, e.visited AS visited, e.address1 AS address1, e.address2 AS address2, e.state AS state, e.zip AS zip, e.description AS description, n.content AS note FROM Exhibitor e INNER JOIN MySchedule m ON m.itemid=e.id AND m.type=1 AND m.status=0 LEFT OUTER JOIN Note n ON n.itemid=m.itemid WHERE m.symposiumid = " + this.symposiumId + " UNION SELECT DISTINCT e.id AS id, e.company AS company, e.country AS country, e.city AS city, e.boothstring AS boothstring, e.visited AS visited, e.address1 AS address1, e.address2 AS address2, e.state AS state, e.zip AS zip, e.description AS description, n.content AS note FROM Exhibitor e INNER JOIN Note n ON n.itemid=e.id AND n.itemid NOT IN (SELECT itemid FROM MySchedule WHERE type=1) WHERE n.symposiumid = " + this.symposiumId + " ORDER BY e.company");
		return cursor;
	}

	Cursor getTripReportPeople() {
		// Built in three appends. The first part covers saved people (type 2) with their events
		// and bios. The second covers people reached through type-2 notes whose item has no type-2
		// row, where the note's itemid is matched against ParticipantEvent.participantid.
		StringBuilder append = new StringBuilder().append("SELECT DISTINCT p.id AS id,p.personid, p.name AS name, p.lastname AS lastname, p.affiliation AS affiliation, e.title AS title, e.note AS eventcode, pe.role AS role, pe.bioid AS bioid, pb.bio AS bio, n.content AS note FROM MySchedule m INNER JOIN Participant p ON p.personid=m.itemid AND p.symposiumid IN (").append(this.symposiumIdList).append(") LEFT JOIN ParticipantEvent pe ON pe.participantid=p.id LEFT JOIN Event e ON e.id=pe.eventid LEFT OUTER JOIN ParticipantBio pb ON pb.id=pe.bioid LEFT OUTER JOIN Note n ON n.itemid=m.itemid AND n.type=2 WHERE m.symposiumid=");
		append.append(this.symposiumId).append(" AND m.type=2 UNION SELECT DISTINCT p.id AS id,p.personid, p.name AS name, p.lastname AS lastname, p.affiliation AS affiliation, e.title AS title, e.note AS eventcode, pe.role AS role, pe.bioid AS bioid, pb.bio AS bio, n.content AS note FROM Note n LEFT JOIN ParticipantEvent pe ON n.itemid=pe.participantid LEFT OUTER JOIN ParticipantBio pb ON pb.id=pe.bioid LEFT OUTER JOIN Event e ON e.id=pe.eventid LEFT OUTER JOIN Participant p ON p.id=pe.participantid AND p.symposiumid IN (").append(this.symposiumIdList).append(") WHERE n.symposiumid=");
		Cursor cursor = DatabaseHelper.cursorForQuery(append.append(this.symposiumId).append(" AND n.type = 2 AND n.itemid NOT IN (SELECT itemid FROM MySchedule WHERE type=2) ORDER BY p.lastname,p.name").toString());
		return cursor;
	}

	Cursor getTripReportConnections() {
		// Every contact of this symposium, with any note whose itemid equals the contact id.
		Cursor cursor = DatabaseHelper.cursorForQuery("SELECT DISTINCT c.id AS id, c.name AS name, c.lastname AS lastname, c.affiliation AS affiliation, c.jobtitle AS jobtitle, c.email AS email, c.phone AS phone, c.web AS web, c.address1 AS address1, c.address2 AS address2, c.city AS city, c.state AS state, c.country AS country, c.postalcode AS postalcode, n.content AS note FROM Contact c LEFT OUTER JOIN Note n on n.itemid = c.id WHERE c.symposiumid=" + this.symposiumId + " ORDER BY c.lastname, c.name");
		return cursor;
	}
	
	String locationForLocationKey(String locationkey) {
		// Returns the first matching event's location, or an empty string. A null key is bound as
		// the text "null".
		String location = "";
		String sql = "SELECT e.location FROM Event e WHERE e.locationkey = ? LIMIT 1";
		try {
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(locationkey) });
			if (cursor.moveToFirst()) {
				location = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("[SPIE_SPIESymposium]", e.toString());
		}
		return location;
	}
	
	/**
	 * One evaluation per event type; a later one replaces the earlier.
	 */
	private void addEvaluation(SPIEEvaluation evaluation) {
		this.evaluations.put(evaluation.getEventType(), evaluation);
	}
	
	/**
	 * Returns an empty string when the event is already evaluated or no evaluation exists for its
	 * type; otherwise the evaluation builds the URL.
	 */
	String getEvaluationURLForEvent(SPIEEvent event) {
		SPIEEvaluation evaluation;
		if ((!event.evaluated) && (this.evaluations.containsKey(event.type)) && ((evaluation = evaluations.get(event.type)) != null)) {
			return evaluation.getUrlForEvent(event);
		}
		return "";
	}
	
	/**
	 * After marking the row evaluated, a freshly loaded event replaces the cached one under code
	 * plus id, so later lookups see evaluated as true.
	 */
	void updateEvalStatusForEventId(int eventId) {
		String sql = "UPDATE Event SET evaluated=1 WHERE id=" + eventId;
		db.execSQL(sql);
		this.eventCache.put(this.code + eventId, new SPIEEvent(context, eventId));
	}
	
	/**
	 * Lookup order: the localized.json map, then an Android string resource named by the key, then
	 * nullString, then the key itself. Empty values count as missing at every step. For example, a
	 * key "welcome" with no JSON entry, no resource and a null nullString returns "welcome".
	 */
	String localizeString(String string, String nullString) {
		if (this.localizedStrings == null) {
			this.loadLocalized();
		}
		String localized = localizedStrings.get(string);
		if (localized == null || localized.length() == 0) {
			int id = context.getResources().getIdentifier(string, "string", context.getPackageName());
			if (id != 0) {
				localized = context.getString(id);
			}
			if (localized == null || localized.length() == 0) {
				if (nullString != null) {
					localized = nullString;
				} else {
					localized = string;
				}
			}
		}
		return localized;
	}
	
	/**
	 * The resource text is resolved first and then used as the key, so a JSON entry keyed by that
	 * text overrides the resource.
	 */
	String localizeString(int resourceId, String nullString) {
		return this.localizeString(context.getResources().getString(resourceId), nullString);
	}
	
	@Override
	public String getCode() {
		return code;
	}
	
	/**
	 * Clears only the localized strings; the next localizeString call reloads them.
	 */
	void reset() {
		localizedStrings = null;
	}
	
	/**
	 * Unknown names return null; string must be non-null.
	 */
	public HashMap<String, Object> getTagHashMap(String string) {
		HashMap<String, Object> tagHashMap = null;
		if (string.equals("today")) {
			tagHashMap = this.todayTagHashMap;
		} else if (string.equals("virtual")) {
			tagHashMap = this.virtualTagHashMap;
		} else if (string.equals("connect")) {
			tagHashMap = this.connectTagHashMap;
		}
		return tagHashMap;
	}
	
	/**
	 * Unknown names return null; s must be non-null.
	 */
	public HashMap<Integer, HashMap<String, Object>> getTagHashMaps(String s) {
		HashMap<Integer, HashMap<String, Object>> map = null;
		if (s.equals("list")) {
			map = this.eventListTagHashMaps;
		} else if (s.equals("detail")) {
			map = this.eventDetailTagHashMap;
		} else if (s.equals("search")) {
			map = this.searchTagHashMaps;
		} else if (s.equals("schedule")) {
			map = this.myScheduleTagHashMaps;
		} else if (s.equals("exhibitor"))
			map = this.exhibitorTagHashMaps;
		return map;
	}
	
	/**
	 * Unknown names are ignored and change nothing.
	 */
	public void setTagHashMap(String s, HashMap<String, Object> tagHashMaps) {
		if(s.equals("today")) {
			this.todayTagHashMap = tagHashMaps;
		} else if (s.equals("virtual")) {
			this.virtualTagHashMap = tagHashMaps;
		} else if (s.equals("connect")) {
			this.connectTagHashMap = tagHashMaps;
		}
	}
	
	public void setTagHashMaps(String s, HashMap<Integer, HashMap<String, Object>> tagHashMaps) {
		if (s.equals("list")) {
			this.eventListTagHashMaps = tagHashMaps;
		} else if (s.equals("detail")) {
			this.eventDetailTagHashMap = tagHashMaps;
		} else if (s.equals("search")) {
			this.searchTagHashMaps = tagHashMaps;
		}else if (s.equals("schedule")) {
			this.myScheduleTagHashMaps = tagHashMaps;
		} else if (s.equals("exhibitor"))
			this.exhibitorTagHashMaps = tagHashMaps;
	}
	
	/**
	 * True once now passes the end date-time plus the given days; for example, with days 2 it
	 * turns true 48 hours after the end. A null or empty end gives false.
	 */
	public boolean afterSymposiumByDays(int days) {
		String endDateTime = this.getEndDateTime();
		if (!(endDateTime == null || endDateTime.equals(""))) {
			Calendar endDate = DatabaseHelper.getCalendarForDateString(endDateTime);
			endDate.add(Calendar.DATE, days);
			Calendar currentDate = Calendar.getInstance();
			if (currentDate.after(endDate)) {
				return true;
			}
		}
		return false;
	}
	
	public String getDfStartDate() {
		return dfStartDate;
	}
	
	public String getDfEndDate() {
		return dfEndDate;
	}
	
	/**
	 * False when no DF end is set; otherwise true once the DF end is before the given calendar.
	 */
	public boolean afterDF(Calendar calendar) {
		if (!(dfEndDate == null || dfEndDate.equals(""))) {
			Calendar endDate = DatabaseHelper.getCalendarForDateString(dfEndDate);
			if (endDate.before(calendar)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * False when no DF start is set; otherwise true while the DF start is after the given
	 * calendar.
	 */
	public boolean beforeDF(Calendar calendar) {
		if (!(dfStartDate == null || dfStartDate.equals(""))) {
			Calendar startDate = DatabaseHelper.getCalendarForDateString(dfStartDate);
			if (startDate.after(calendar)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Delegates to duringDF(), which checks the current moment.
	 */
	public boolean duringDF(Calendar calendar) {
		return this.duringDF();
	}
	
	/**
	 * True only strictly between the DF start and end, and only when both dates are set.
	 */
	public boolean duringDF() {
		if (!(dfStartDate == null || dfStartDate.equals(""))) {
			Calendar startDate = DatabaseHelper.getCalendarForDateString(dfStartDate);
			if(!(dfEndDate == null || dfEndDate.equals(""))) {
				Calendar endDate = DatabaseHelper.getCalendarForDateString(dfEndDate);
				Calendar currentDate = Calendar.getInstance();
				if (startDate.before(currentDate) && endDate.after(currentDate)) {
					return true;
				} 
			}
		}
		return false;
	}
}
