package org.calsaro.conferences;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SPIESymposium extends SPIEEvent {
    private static final int MAX_CACHE_ITEMS = 200;
    private static SPIESymposium instance;

    final String TAG = "[SPIE_SPIESymposium]";

    private int published;
    private int regStatus;
    private String timeZoneID;
    private String venue;
    private String symposiumIdList;
    private String currentSymposium;
    private String dfStartDate;
    private String dfEndDate;
    private Date updatedDate;
    private String exhibitIdList;
    private String[] exhibitIds;
    private LinkedHashMap<Integer, SPIEExhibit> exhibits;
    private HashMap<Integer, Boolean> hasEventType;
    private HashMap<Integer, SPIEEvaluation> evaluations;
    private LinkedHashMap<String, SPIEEvent> eventCache;
    private LinkedHashMap<Integer, SPIEExhibitor> exhibitorCache;
    boolean hasExhibit;

    boolean pastEvent;
    boolean isOnlineOnly;
    boolean isHybrid;
    boolean isInPersonOnly;
    boolean usesLeadRetrieval;
    String chatURL;
    String chatToken;
    private String badgeId;

    boolean hasMoreInfo;
    boolean hasJobFair;
    boolean hasIndustryProgram;
    boolean hasTracks;
    boolean hasLiveOnlineContent;
    boolean hasPublishedContent;
    boolean hasNews;
    boolean hasExhibitorProductDemos;

    int timeZoneOffset; // device offset minus symposium offset, in ms

    private TreeMap<String, SPIELocale> locales;
    private ArrayList<SPIETaskListItem> customTasks;
    private ArrayList<SPIESection> venueLocations = null;
    private ArrayList<SPIESection> nearbyLocations = null;
    private ArrayList<SPIEMoreItem> moreInfoItems = null;
    private HashMap<String, String> localizedStrings = null;
    private ArrayList<String> myScheduleItems;

    private HashMap<String, Object> connectTagHashMap;
    private HashMap<String, Object> todayTagHashMap;
    private HashMap<String, Object> virtualTagHashMap;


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

        eventId = id;
        symposiumId = id;
        this.context = context;

        this.hasEventType = null;
        // retrieve all required members with single query from database

        String query = "SELECT s.*,c.updatedate, strftime('%Y%m%d',s.startdate) AS startday, CAST(strftime('%Y%m%d',s.enddate) AS int)+1 AS endday,past_event FROM Symposium s LEFT OUTER JOIN CacheLog c ON c.updateurl='" + id + "' WHERE s.id=" + id;

        try {
            Cursor cursor = db.rawQuery(query, null);
            dates = new ArrayList<>();
            exhibits = new LinkedHashMap<>();
            floorPlans = new ArrayList<>();
            evaluations = new HashMap<>();
            eventCache = new LinkedHashMap<>();
            exhibitorCache = new LinkedHashMap<>();
            hasExhibit = false;
            exhibitIdList = "";
            exhibitIds = new String[0];

            // With no matching row, every field keeps its default and code stays null. The id list
            // below is still built.
            if (cursor.moveToFirst()) {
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

                String symposiumDirPath = context.getFilesDir() + "/" + code;
                File symposiumDir = new File(symposiumDirPath);
                // mkdir creates only the last path level. On failure the error is logged and
                // loading continues.
                if (!symposiumDir.exists()) {
                    boolean success = symposiumDir.mkdir();
                    if (!success) {
                        Log.e(TAG, "Couldn't create symposium directory: " + symposiumDirPath);
                    }
                }

                Calendar sDate = DatabaseHelper.getCalendarForDateString(dates.get(0).get(0));
                Calendar eDate = DatabaseHelper.getCalendarForDateString(dates.get(0).get(1));
                eDate.add(Calendar.HOUR_OF_DAY,23);  // get back to 11pm on the end date

                // 0 = past, 2 = upcoming, 1 = in progress
                Calendar nDateCal = Calendar.getInstance();
                // && binds tighter than ||, so each test reads "both dates on one side of now, or
                // the DF check". The past test runs first and wins when both could hold, so a
                // symposium after its DF window counts as past even if its dates are still ahead.
                if (sDate.before(nDateCal) && eDate.before(nDateCal) || afterDF(Calendar.getInstance())) {
                    status = 0;
                } else if (sDate.after(nDateCal) && eDate.after(nDateCal) || beforeDF(Calendar.getInstance())) {
                    status = 2;
                } else {
                    status = 1;
                }

                isOnlineOnly = cursor.getInt(cursor.getColumnIndexOrThrow("status")) == 2;
                if (cursor.getInt(cursor.getColumnIndex("status")) == 3) {
                    isHybrid = true;
                    // A hybrid symposium (status 3) counts as online-only only while the current
                    // time is inside its DF window. Outside that window it is neither online-only
                    // nor in-person-only.
                    isOnlineOnly = duringDF(Calendar.getInstance());
                }
                else {
                    isHybrid = false;
                }
                isInPersonOnly = cursor.getInt(cursor.getColumnIndexOrThrow("status")) == 1;

                String updateDateStr = cursor.getString(cursor.getColumnIndexOrThrow("updatedate"));
                updatedDate = null;
                // updatedDate stays null when there is no CacheLog row (the join is outer), when
                // the value is empty, or when it cannot be parsed.
                if (updateDateStr != null && updateDateStr.length() > 0) {
                    try {
                        updatedDate = DatabaseHelper.sdfDateTime.parse(updateDateStr);
                    } catch (ParseException e) {
                        updatedDate = null;
                    }
                }

                // get timezone offset for this symposium

                query = "SELECT regionid FROM TimeZone WHERE code = '" + code + "'";
                Cursor tzCursor = db.rawQuery(query,null);
                if (tzCursor.moveToFirst()) {
                    timeZoneID = tzCursor.getString(0);
                    TimeZone phoneTZ = TimeZone.getDefault();
                    TimeZone symposiumTZ = TimeZone.getTimeZone(timeZoneID);
                    // Both offsets are taken at the current instant, so daylight saving applies
                    // only as it stands now. The value then stays fixed for the life of this
                    // object. Example: a device at UTC-5 and a symposium at UTC+1 give -18,000,000
                    // - 3,600,000 = -21,600,000 ms. With no TimeZone row, timeZoneID stays null
                    // and the offset stays 0.
                    timeZoneOffset = phoneTZ.getOffset(System.currentTimeMillis()) - symposiumTZ.getOffset(System.currentTimeMillis());
                }
                tzCursor.close();
            }
            cursor.close();

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // get symposium id list

        query = "SELECT DISTINCT id,exhibitid FROM Symposium WHERE (id=" + id + " OR supersymposiumid=" + id + ")";
        try {
            Cursor cursor = db.rawQuery(query, null);
            String[] symposiumIds = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                symposiumIds[i] = cursor.getString(0);
                cursor.getInt(1);
                i++;
            }
            cursor.close();
            symposiumIdList = TextUtils.join(",", symposiumIds);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // Assigned last, so getInstance returns the most recently constructed symposium, or null
        // before any has been constructed.
        SPIESymposium.instance = this;
    }

    public void open () {

        try {
            // retrieve items chosen to display in MySchedule

            int symposiumId = this.symposiumId;
            // Items are "itemid-type" strings, so item 17 of type 3 is "17-3". Only rows with
            // status 0 are kept.
            String query = "SELECT m.itemid || '-' || m.type FROM MySchedule m WHERE m.symposiumid=" + symposiumId + " AND m.status=0";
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

            // The ids are written in the same "id-type" form as the MySchedule rows, with type
            // fixed at 2. For example, exhibitor 345 becomes "345-2".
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

            loadExhibits();

            // check for Job Fair events (type = 12)

            query = "SELECT id FROM Event WHERE type=12 AND code LIKE '" + code + "%'";
            Cursor cursor = db.rawQuery(query,null);
            hasJobFair = cursor.moveToFirst();
            cursor.close();

            // check if industry program (type = 18) has more than 5 entries

            query = "SELECT id FROM Event WHERE type=18 AND parentid=" + symposiumId;
            cursor = db.rawQuery(query,null);
            // At least 6 rows are needed; exactly 5 gives false.
            hasIndustryProgram = cursor.getCount() > 5;
            cursor.close();

            query = "SELECT * FROM ContentLink WHERE symposiumid = " + symposiumId + " AND contenttype = 10";
            cursor = DatabaseHelper.cursorForQuery(query);
            hasExhibitorProductDemos = cursor.getCount() > 0;
            cursor.close();

            // check if any events within symposium have live online content
            query = "SELECT * FROM Event e WHERE status&512 AND parentid = " + symposiumId + safeDateRange("e");
            cursor = DatabaseHelper.cursorForQuery(query);
            hasLiveOnlineContent = cursor.getCount() > 0;
            cursor.close();

            hasPublishedContent = published > 0;

            moreInfoItems = null; // force a reload of More Info items
            loadJSONData();
            loadCustomTasks();

            SPIEUser.getInstance(context).updateSymposium(this);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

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
     * This compares the whole value with NONE. The tests below each mask a single bit, so one
     * regStatus can carry several roles at once.
     */
    public boolean isRegistered() { return getRegStatus() != SPIEUserTypes.RegType.NONE.getValue(); }
    boolean isTechnicalAttendee() { return (getRegStatus() & SPIEUserTypes.AttendeeType.TECHNICAL.getValue()) != 0; }
    boolean isLimitedAttendee() { return (getRegStatus() & SPIEUserTypes.AttendeeType.LIMITED.getValue()) != 0; }
    boolean isExhibitRep() { return (getRegStatus() & SPIEUserTypes.RoleType.EXHIBITOR.getValue()) != 0; }

    void saveBadgeId(String badgeId) {

        SQLiteStatement update = null;
        try {
            update = db.compileStatement("UPDATE Symposium SET badgeid = ? WHERE id = ?");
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
            if (update != null) {
                update.close();
            }
        }
        SQLiteStatement stmt = db.compileStatement("SELECT badgeid FROM Symposium WHERE id=?");

        try {
            stmt.bindLong(1, symposiumId);
            // The field is reread from the row rather than copied from the argument, so it holds
            // whatever the table stores even if the update above failed.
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
        // A badge id of "0" counts as no badge, the same as null.
        return this.badgeId != null && !this.badgeId.equals("0");
    }

    void updateRegStatus() {
        Cursor cursor = DatabaseHelper.cursorForQuery("SELECT regstatus FROM Symposium WHERE id=" + symposiumId);
        // The value falls back to 0 when the row is missing.
        regStatus = cursor != null && cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndexOrThrow("regstatus")) : 0;
    }


    String getVenue() { return venue; }

    String getTimeZoneID() { return timeZoneID; }

    String getSymposiumIdList() {
        // This is normally filled by the constructor. The query runs again only if it is still
        // null, for example when the constructor query threw.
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

    void toggleVisitedForExhibitor(int exhibitorId) {
        // A NULL visited is treated as 0, so the first toggle sets it to 1.
        DatabaseHelper.ExecSQLQuery("UPDATE Exhibitor SET visited=CASE WHEN (visited=0 or visited is null) THEN 1 ELSE 0 END WHERE id=" + exhibitorId);
    }

    void toggleTaskCompleted(int taskId) {
        // When completed is NULL, "completed=0" is also NULL, so the ELSE branch sets it to 0
        // rather than 1.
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
        // The symposium's own floor plans are searched before the exhibits, which are walked in
        // insertion order. The first name match wins.
        for (SPIEImage i : floorPlans) {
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
     * Integer.parseInt throws NumberFormatException for a non-numeric id.
     */
    SPIEExhibit getExhibit(String id) { return exhibits.get(Integer.parseInt(id));}
    SPIEExhibit getExhibit(int id) { return exhibits.get(id);}

    ArrayList<String> getMyScheduleItems() { return myScheduleItems; }

    ArrayList<SPIESection> getVenueLocations() {
        return venueLocations;
    }
    void setVenueLocations(String json) {
        venueLocations = loadLocationSections(json);
    }
    ArrayList<SPIESection> getNearbyLocations() {
        return nearbyLocations;
    }
    void setNearbyLocations(String json) {
        nearbyLocations = loadLocationSections(json);
    }

    ArrayList<SPIEMoreItem> getMoreInfoItems() {
        // The query reruns on every call while the items are null, including when no info_v1.json
        // row exists.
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

    boolean getHasMoreInfo() {
        // This is false both before the items are loaded and when the list is empty.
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
        // Required keys are section, locations, title and type. Any JSONException, including one
        // bad location, discards the whole listing and returns null.
        if (json != null && json.length() != 0) {
            try {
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

    private void loadLocalized() {
        localizedStrings = new HashMap<>();
        try {
            Cursor cursor = db.rawQuery("SELECT data FROM MoreItem WHERE filename = 'localized.json' AND symposiumid=?", new String[]{String.valueOf(symposiumId)});
            if (cursor.moveToFirst()) {
                String data = cursor.getString(0);
                JSONObject jon = new JSONObject(data);
                Iterator<?> keys = jon.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    // getString turns non-string values into their string form. The map is left
                    // empty, not null, when there is no localized.json row.
                    localizedStrings.put(key, jon.getString(key));
                }
            }
            cursor.close();
        } catch (JSONException e) {
            Log.e("[SPIE_CCWJson]", e.toString());
        }
    }

    /**
     * Builds the map once per instance and answers from it on every later call. So isOnlineOnly at
     * the first call decides which query is used, and a later change to it has no effect here.
     * Types the query does not cover always return false.
     */
    boolean hasEventType(int type) {
        if (hasEventType == null) {
            hasEventType = new HashMap<>();
            String query;
            if (isOnlineOnly) {
                // Type 7 counts grandchildren, meaning events whose parent is an event under the
                // symposium list. Types 2, 5, 6 and 12 are all reported as type 2. In online-only
                // mode they count only if they start after 23:59:59 on the end date and no later
                // than dfenddate.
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
                    // Each row is (type, count, min), and a type is present only when count
                    // exceeds min. Tracks use min 2, so 3 tracks are needed: 2 tracks gives 2 > 2,
                    // which is false.
                    hasEventType.put(cursor.getInt(0), cursor.getInt(1) > cursor.getInt(2));
                }
                cursor.close();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

            // type 17 counts tracks
            Boolean hasT = hasEventType.get(17);
            // hasTracks is set only here, so it stays false until hasEventType has been called
            // once.
            hasTracks = hasT != null && hasT;
        }

        Boolean hasIt = hasEventType.get(type);
        return hasIt != null && hasIt;
    }
}
