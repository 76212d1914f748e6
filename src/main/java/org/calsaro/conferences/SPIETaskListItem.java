/*
 * Models one to-do item on a conference participant's task list and moves it between JSON, the
 * SQLite Task table and objects built for a role and task type. Items are built from a JSON object
 * of string properties, from a Task row (by ROWID or from an open cursor), or from a type, role
 * and event that are filled in by per-role methods. Every builder skips rows or JSON marked hidden
 * or with a positive version. Title and detail text is localized when empty, and its date, time
 * and event placeholders are filled by updateString. save() either flips the completed flag of an
 * existing matching task or inserts a new Task row and keeps its ROWID.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class SPIETaskListItem {

    /**
     * Log tag shared by the item and its nested enums.
     */
    static final String TAG = "[SPIE_SPIETaskListItem]";

    /**
     * Task kinds whose int values are the numbers stored in the Task table's type column, so the
     * constants' values must not be renumbered once rows exist.
     */
    public enum SPIETaskType {
        BADGEPICKUP(0),
        CHECKIN(1),
        REVIEWDOCUMENT(2),
        PRESENT(3),
        LOCATEEVENT(4),
        LEADEVENT(5),
        SESSIONREPORT(6),
        SUBMITSESSIONREPORT(7),
        CHECKEQUIPMENT(8),
        COMPLETESURVEY(9),
        MANUSCRIPTASSESSMENTS(10),
        CONFIRMPARTICIPANTS(11),
        ATTENDEVENT(12),
        PLANNINGMEETING(13),
        EVENTADDON(14),
        SETUPPOSTER(15),
        OTHER(16),
        CUSTOM(17),
        PARENTEVENT(18);

        /**
         * Maps an exact, case-sensitive constant name to its stored int. valueOf throws on null or
         * unknown names, and that is logged and turned into OTHER's value 16, so "CHECKIN" gives 1
         * but "checkin" gives 16.
         */
        public static int valueForName(String name)	{
            int value = OTHER.getValue();
            try {
                value = SPIETaskType.valueOf(name).getValue();
            }
            catch (Exception e) {
                Log.d(TAG, e.toString());
            }
            return value;
        }

        /**
         * Linear scan over all constants; an int with no matching constant, such as 42 read from
         * the database, falls back to OTHER instead of throwing.
         */
        public static SPIETaskType typeForValue(int value) {
            for (SPIETaskType type : SPIETaskType.values()) {
                if (type.getValue() == value)
                    return type;
            }
            return OTHER;
        }

        public int getValue()
        {
            return value;
        }
        private final int value;

        private SPIETaskType(int value)
        {
            this.value = value;
        }
    }

    /**
     * Which section a task is sorted into; the int is what the sectionsort column stores.
     */
    public enum SPIETaskSectionSort {
        FIRST(0),
        DATE(1),
        LAST(2);

        public int getValue()
        {
            return value;
        }
        private final int value;

        private SPIETaskSectionSort(int value)
        {
            this.value = value;
        }

        /**
         * Same rule as the task type lookup, but unknown or null names fall back to DATE (1).
         */
        public static int valueForName(String name)	{
            int value = SPIETaskSectionSort.DATE.getValue();
            try {
                value = SPIETaskSectionSort.valueOf(name).getValue();
            }
            catch (Exception e) {
                Log.d(TAG, e.toString());
            }
            return value;
        }

        /**
         * Unknown stored values fall back to DATE, matching the default that setUp assigns.
         */
        public static SPIETaskSectionSort typeForValue(int value) {
            for (SPIETaskSectionSort type : SPIETaskSectionSort.values()) {
                if (type.getValue() == value)
                    return type;
            }
            return DATE;
        }
    }

    /**
     * Task priority; the int is what the priority column stores.
     */
    public enum SPIETaskPriority
    {
        NORMAL(0),
        HIGH(1),
        LOW(2);

        private final int value;
        private SPIETaskPriority(int value){ this.value = value;}

        /**
         * Case-sensitive name lookup; unknown or null names give NORMAL's value 0.
         */
        public static int valueForName(String name)	{
            int value = SPIETaskPriority.NORMAL.getValue();
            try {
                value = SPIETaskPriority.valueOf(name).getValue();
            }
            catch (Exception e) {
                Log.d(TAG, e.toString());
            }
            return value;
        }

        /**
         * Unknown stored values fall back to NORMAL.
         */
        public static SPIETaskPriority typeForValue(int value) {
            for (SPIETaskPriority type : SPIETaskPriority.values()) {
                if (type.getValue() == value)
                    return type;
            }
            return NORMAL;
        }

        public int getValue() {return value;}
    }

    /**
     * Fields are package-private and are read directly by other classes in the package, for
     * example the custom-task copy in the type/role/event constructor.
     */
    SPIETaskType type;
    /**
     * Id of the event or other record this task refers to; together with itemType, type and role
     * it identifies an existing task in save().
     */
    int itemId;
    /**
     * Numeric event type, as produced by eventTypeFromString for JSON input.
     */
    int itemType;
    SPIETaskPriority priority;
    SPIETaskSectionSort sectionSort;
    int sequence;
    int id;
    Calendar dateTime;
    /**
     * Offset applied to dateTime when filling the offset placeholders; -1 means none is set and
     * keeps the offset placeholders untouched. Role defaults use minutes, e.g. 20 or 120.
     */
    int offset;
    String location;
    String locationKey;
    String detail;
    String title;
    String action;
    String actionLabel;
    String note;
    boolean hidden;
    boolean custom;
    SPIEUserTypes.RoleType role;
    int version;
    /**
     * Database handle, taken from the symposium singleton in setUp or from DatabaseHelper in the
     * rowid constructor; save() needs it set.
     */
    protected SQLiteDatabase db;
    private Context context;
    boolean completed;
    /**
     * ROWID of this task in the Task table; save() toggles completion on this row and stores the
     * ROWID of a new insert here.
     */
    int rowId;

    /**
     * Bare item with defaults only; type, role, title and detail stay null until set.
     */
    SPIETaskListItem()
    {
        setUp();
    }

    /**
     * Resets the shared defaults every other builder relies on. action and actionLabel start as
     * empty strings because the setAction helpers call length() on them, and offset starts at the
     * -1 sentinel so role defaults can tell an unset offset from a chosen one.
     */
    void setUp() {
        context = SPIESymposium.getInstance().context;
        db = ((SPIESymposium) SPIESymposium.getInstance()).db;
        itemId = 0;
        itemType = 0;
        sequence = 0;
        sectionSort =  SPIETaskSectionSort.DATE;
        priority = SPIETaskPriority.NORMAL;
        version = 0;
        offset = -1;
        note = "";
        action = "";
        actionLabel = "";
    }

    /**
     * Builds a custom task from server JSON. Each value is read as a string and stored under its
     * lowercased key, so later lookups use lowercase names such as "itemid" and "sectionsort".
     */
    SPIETaskListItem(JSONObject json)
    {
        final HashMap<String, String> properties = new HashMap<String, String>();
        Iterator<String> iter = json.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                properties.put(key.toLowerCase(), json.getString(key));
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
        }

        // Hidden or versioned entries (version > 0) are skipped entirely: setUp is not run, so db
        // and context stay null and the item carries only Java defaults.
        boolean hidden = (intForKey(properties, "hidden", 0) != 0);
        int version = intForKey(properties, "version", 0);
        if (version <= 0 && !hidden) {
            setUp(); //ensure properties get initialized
            id = intForKey(properties, "id", 0);
            // role, type, priority and sectionsort must hold constant names in any letter case; a
            // missing key gives "", and valueOf then throws out of this constructor.
            role = SPIEUserTypes.RoleType.valueOf(stringForKey(properties, "role", "").toUpperCase(Locale.US));
            title = stringForKey(properties, "title", "");
            detail = stringForKey(properties, "detail", "");
            itemId = intForKey(properties, "itemid", 0);
            // itemtype is a lowercase event-type name mapped to its number, e.g. "session" gives
            // 7; unknown names give -1.
            itemType = SPIETaskListItem.eventTypeFromString(stringForKey(properties, "itemtype", ""));
            sequence = intForKey(properties, "sequence", 0);
            type = SPIETaskType.valueOf(stringForKey(properties, "type", "").toUpperCase(Locale.US));
            priority = SPIETaskPriority.valueOf(stringForKey(properties, "priority", "").toUpperCase(Locale.US));
            sectionSort = SPIETaskSectionSort.valueOf(stringForKey(properties, "sectionsort", "").toUpperCase(Locale.US));
            action = stringForKey(properties, "action", "");
            actionLabel = stringForKey(properties, "actionlabel", "");
            location = stringForKey(properties, "location", "");
            dateTime = SPIEUtilities.calendarFromDateString(stringForKey(properties, "datetime", ""));
            // A missing offset keeps the -1 sentinel, so role defaults still apply later.
            offset = intForKey(properties, "offset", -1);
            this.version = intForKey(properties, "version", 0);
            // Everything built from JSON is marked custom.
            custom = true;
        }
    }

    /**
     * Loads one Task row by ROWID. If no row matches, the item gets defaults and only remembers
     * the rowid. Any failure is logged and leaves the item partly built.
     */
    SPIETaskListItem(Context context, int rowid) {
        try {
            this.db = DatabaseHelper.getInstance(context).getWritableDatabase();
            // The rowid is an int, so concatenating it into the SQL cannot change the statement's
            // shape. The ROWID is aliased to _id because buildTask reads it under that name.
            final String sql = "SELECT t.ROWID _id,t.itemid,t.itemtype,t.title,t.detail,t.sequence,t.type,"
                + "t.priority,t.role,t.completed,"
                + "t.sectionsort,t.offset,t.datetime,t.action,t.actionlabel,t.version,t.hidden,"
                + "t.custom,t.location FROM Task t WHERE ROWID = " + rowid;
            final Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                buildTask(cursor);
            } else {
                setUp();
                this.rowId = rowid;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Builds from a cursor that the caller has already positioned on a row. The cursor must expose
     * the same column names as the rowid query above; a missing column makes getColumnIndex return
     * -1 and the read fails, which is logged.
     */
    SPIETaskListItem(Cursor cursor) {
        try {
            buildTask(cursor);
        } 
        catch (Exception e)	{
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Rows with a positive version or a hidden flag are left unbuilt, the same filter used for
     * JSON. Enum columns are stored as ints and mapped back through typeForValue, so out-of-range
     * values fall back to OTHER, NORMAL and DATE instead of failing.
     */
    private void buildTask(Cursor cursor) {
        int version = cursor.getInt(cursor.getColumnIndex("version"));
        boolean hidden = cursor.getInt(cursor.getColumnIndex("hidden")) > 0;
        if (version <= 0 && !hidden) {
            setUp(); //ensure properties get initialized
            rowId = cursor.getInt(cursor.getColumnIndex("_id"));
            role = SPIEUserTypes.RoleType.typeForValue((int)cursor.getLong(cursor.getColumnIndex("role")));
            type = SPIETaskType.typeForValue((int)cursor.getLong(cursor.getColumnIndex("type")));
            itemId = cursor.getInt(cursor.getColumnIndex("itemid"));
            itemType = cursor.getInt(cursor.getColumnIndex("itemtype"));
            detail = cursor.getString(cursor.getColumnIndex("detail"));
            title = cursor.getString(cursor.getColumnIndex("title"));
            sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
            priority = SPIETaskPriority.typeForValue((int)cursor.getLong(cursor.getColumnIndex("priority")));
            sectionSort = SPIETaskSectionSort.typeForValue((int)cursor.getLong(cursor.getColumnIndex("sectionsort")));
            action = cursor.getString(cursor.getColumnIndex("action"));
            actionLabel = cursor.getString(cursor.getColumnIndex("actionlabel"));
            location = cursor.getString(cursor.getColumnIndex("location"));
            dateTime = SPIEUtilities.calendarFromDateString(cursor.getString(cursor.getColumnIndex("datetime")));
            offset = cursor.getInt(cursor.getColumnIndex("offset"));
            completed = cursor.getInt(cursor.getColumnIndex("completed")) != 0;
            this.version = cursor.getInt(cursor.getColumnIndex("version"));
            custom = (cursor.getInt(cursor.getColumnIndex("custom")) > 0);
        }
    }

    /**
     * Persists the task. Non-custom, non-add-on tasks are first matched by itemid, itemtype, type
     * and role; a match means the task is already listed, so only its completion is flipped.
     * CUSTOM and EVENTADDON tasks skip the check and insert a new row on each call. type and role
     * must be non-null here.
     */
    public void save() {
        boolean taskExists = false;
        if (type != SPIETaskType.CUSTOM && type != SPIETaskType.EVENTADDON) {
            String sql = "SELECT COUNT(*) FROM Task WHERE " +
                "itemid=" + itemId + " AND itemtype=" + itemType +
                " AND type=" + type.getValue() + " AND role=" + role.getValue();
            // COUNT(*) always returns exactly one row, so moveToFirst and getLong(0) are safe to
            // call without checking.
            Cursor count = db.rawQuery(sql, null);
            count.moveToFirst();
            taskExists = (count.getLong(0) > 0);
            count.close();
            // Flips completed on the row at this item's rowId, not on the matched row: 0 becomes 1
            // and any other value becomes 0.
            if (taskExists) {
                DatabaseHelper.ExecSQLQuery("UPDATE Task SET completed=" +
                    "CASE WHEN completed=0 THEN 1 ELSE 0 END WHERE ROWID=" + rowId);
            }
        }
        if (!taskExists) {
            try {
                // A task with neither title nor detail is not stored.
                if (SPIEUtilities.stringIsNullOrEmpty(title) && SPIEUtilities.stringIsNullOrEmpty(detail)) {
                    return;
                }
                String sql = "INSERT INTO Task (symposiumid,itemid,itemtype,title,detail," +
                    "sectionsort,sequence,type,priority,role," +
                    "datetime,offset,action,actionlabel,version,completed,location)" +
                    " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                // Placeholders are bound in the column order of the INSERT list, 1 to 17; adding a
                // column means adding a placeholder and shifting every later index.
                SQLiteStatement stmt = db.compileStatement(sql);
                stmt.bindLong(1, SPIESymposium.getInstance().symposiumId);
                stmt.bindLong(2, itemId);
                stmt.bindLong(3, itemType);
                stmt.bindString(4, title);
                stmt.bindString(5, detail);
                stmt.bindLong(6, sectionSort.getValue());
                stmt.bindLong(7, sequence);
                stmt.bindLong(8, type.getValue());
                stmt.bindLong(9, priority.getValue());
                stmt.bindLong(10, role.getValue());
                // A null dateTime is stored as an empty string. Otherwise it is written in the
                // same yyyy-MM-dd HH:mm:ss pattern that updateString uses.
                String dateString = "";
                if (dateTime != null) {
                    SimpleDateFormat dbdateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    dateString = dbdateformat.format(dateTime.getTime());
                }
                stmt.bindString(11, dateString);
                stmt.bindLong(12, offset);
                stmt.bindString(13, action != null ? action : "");
                stmt.bindString(14, actionLabel != null ? actionLabel : "");
                stmt.bindLong(15, version);
                stmt.bindLong(16, completed ? 1 : 0);
                stmt.bindString(17, location != null ? location : "");
                // executeInsert returns the new ROWID, or -1 on failure, in which case rowId keeps
                // its earlier value.
                long result = stmt.executeInsert();
                if (result >= 0) {
                    rowId = (int)result;
                }
            } catch (Exception e) {
                Log.e(TAG, Arrays.toString(e.getStackTrace()));
            }
        }
    }

    /**
     * Returns the stored string for a trimmed key, or defaultValue when the key is absent. Lookups
     * are case-sensitive, so keys must match the lowercased keys built in the JSON constructor.
     */
    @SuppressWarnings("SameParameterValue")
    String stringForKey(final HashMap<String, String> dictionary, String key, String defaultValue) {
        String value = defaultValue;
        final String skey = key.trim();
        final Object dvalue = dictionary.get(skey);
        if (dvalue != null) {
            try {
                value = dictionary.get(skey.trim());
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
        }
        return value;
    }

    @SuppressWarnings("SameParameterValue")
    int intForKey(final HashMap<String, String> dictionary, String key, int defaultValue) {
        int value = defaultValue;
        final String skey = key.trim();
        if (dictionary.get(skey) != null) {
            try {
                //noinspection ConstantConditions
                final String dvalue = dictionary.get(skey);
                value = Integer.parseInt(dvalue);
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
        }
        return value;
    }

    /**
     * Fills detail and title from localized strings named tag plus "_detail" and "_title", e.g.
     * "task_spkr_checkin_title". Text that is already non-empty is kept, and placeholders are
     * substituted either way.
     */
    void titleAndDetailFromLocalized(String tag, SPIEEvent event) {
        detail = updateString(detail, event, tag + "_detail");
        title = updateString(title, event, tag + "_title");
    }

    /**
     * Placeholder substitution with no event and no localization tag, so only the dateTime-based
     * fields are filled.
     */
    String updateString(String s) {
        return updateString(s, null, null);
    }

    /**
     * Resolves display text. Empty text is first replaced by the localized string for tag. The
     * date comes from the event's first date string, or otherwise from this item's dateTime.
     * Without a date or text, s is returned unchanged. Any exception, such as an event with an
     * empty dates list, turns the result into an empty string.
     */
    String updateString(String s, SPIEEvent event, String tag) {
        SPIESymposium si = SPIESymposium.getInstance();
        if (SPIEUtilities.stringIsNullOrEmpty(s) && tag != null && tag.length() > 0) {
            s = si.localizeString(tag, null);
        }

        try {
            String dateText = null;
            if (event != null) {
                final ArrayList<String> d = event.dates.get(0);
                dateText = d.get(0);
            } else if (dateTime != null) {
                SimpleDateFormat dbdateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                dateText = dbdateformat.format(dateTime.getTime());
            }
            if (dateText != null && s != null) {
                // Event title and location placeholders are only filled when an event is given.
                if (event != null) {
                    s = s.replace("<event_title>", event.title);
                    s = s.replace("<event_location>", event.location);
                }
                final ArrayList<String> ev = SPIEUtilities.formatDateTime(context,dateText, 0);
                // formatDateTime is used only when it yields exactly two parts, a date and a time.
                // For example, a date "D" and a time "T" make <event_datetime> "D T".
                if (ev.size() == 2) {
                    String formatted = ev.get(0) + " " + ev.get(1);
                    s = s.replace("<event_datetime>", formatted);
                    s = s.replace("<event_date>",ev.get(0));
                    s = s.replace("<event_time>", ev.get(1));
                }
                // Offset placeholders use the same date shifted by this item's offset, and are
                // left as written when the offset is the -1 sentinel.
                if (this.offset != -1) {
                    final ArrayList<String> offsetEv = SPIEUtilities.formatDateTime(context, dateText, this.offset);
                    if (offsetEv.size() == 2) {
                        String formatted = offsetEv.get(0) + " " + offsetEv.get(1);
                        s = s.replace("<offset_datetime>", formatted);
                        s = s.replace("<offset_date>", offsetEv.get(0));
                        s = s.replace("<offset_time>", offsetEv.get(1));
                    }
                }
            }
        }
        catch (Exception e)	{
            Log.e(TAG, e.toString());
            s = "";
        }
        return s;
    }

    /**
     * If the symposium has a custom task for this type and role, setUp runs and then its fields
     * are copied. The role methods below still run. They only fill action and actionLabel when
     * those are empty, and the title and detail are only localized when empty, so the custom text
     * is kept and only its placeholders are filled.
     */
    SPIETaskListItem(SPIETaskType type, SPIEUserTypes.RoleType role, SPIEEvent event) {
        // A symposium-level custom task for this type and role replaces the generated defaults.
        SPIETaskListItem task = SPIESymposium.getInstance().customTaskOfType(type, role);
        if (task != null) {
            setUp();
            this.id = task.id;
            this.role = task.role;
            this.title = task.title;
            this.detail = task.detail;
            this.itemId = task.itemId;
            this.itemType = task.itemType;
            this.sequence = task.sequence;
            this.type = task.type;
            this.priority = task.priority;
            this.sectionSort = task.sectionSort;
            this.action = task.action;
            this.actionLabel = task.actionLabel;
            this.dateTime = task.dateTime;
            this.version = task.version;
            this.offset = task.offset;
            this.location = task.location;
            this.locationKey = task.locationKey;
            this.custom = task.custom;
            this.hidden = task.hidden;
        } else {
            setUp();
            this.role = role;
            this.type = type;
            // Without an event, a generated task has no item id, date or location.
            if (event != null) {
                itemId = event.eventId;
                itemType = event.type;
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                dateTime = Calendar.getInstance();
                final String dateStr = event.dates.get(0).get(0);
                final String tz = (event == null || event.symposium == null) ? null : event.symposium.getTimeZoneID();
                // The event's first date string is parsed in the symposium's time zone when one is
                // known.
                dateTime = DatabaseHelper.getCalendarForDateString(dateStr, tz);
                location = event.location;
            }
        }

        // Badge pick-up is handled the same way for every role and always goes in the FIRST
        // section.
        if (type == SPIETaskType.BADGEPICKUP) {
            setActionForLocation("registration", "Badge Pick-up", "", "Locate");
            titleAndDetailFromLocalized("task_badge_pickup", null);
            this.sectionSort =  SPIETaskSectionSort.FIRST;
            this.type = SPIETaskType.BADGEPICKUP;
        }
        else {
            // The switch uses this.role, which may come from the custom task copied above. Roles
            // without a case get no action or text from this step.
            switch (this.role) {
                case AUTHORPRESENTER:
                    presenterTask(type, event);
                    break;
                case SESSIONCHAIR:
                    sessionChairTask(type, event);
                    break;
                case CONFCHAIR:
                    conferenceChairTask(type, event);
                    break;
                case INSTRUCTOR:
                    instructorTask(type, event);
                    break;
                case EXHIBITOR:
                    exhibitorTask(type, event);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps a lowercase event-type name to its numeric code. Matching is case-sensitive, so
     * "session" gives 7, while "Session", "none" or any unlisted name gives -1. The map is rebuilt
     * on every call.
     */
    static int eventTypeFromString(String eventTypeString) {
        final HashMap<String, Integer> eventTypeStringValues = new HashMap<>();

        eventTypeStringValues.put("none", -1);
        eventTypeStringValues.put("conference", 0);
        eventTypeStringValues.put("course", 1);
        eventTypeStringValues.put("specialevent", 2);
        eventTypeStringValues.put("presentation", 3);
        eventTypeStringValues.put("other", 4);
        eventTypeStringValues.put("exhibit", 5);
        eventTypeStringValues.put("exhibitor", 6);
        eventTypeStringValues.put("session", 7);
        eventTypeStringValues.put("exhibitorinexhibit", 8);
        eventTypeStringValues.put("all", 9);
        eventTypeStringValues.put("myschedule", 10);
        eventTypeStringValues.put("sessionevent", 11);
        eventTypeStringValues.put("jobfair", 12);
        eventTypeStringValues.put("personal", 14);
        eventTypeStringValues.put("nontech", 15);
        eventTypeStringValues.put("virtualconference", 16);
        eventTypeStringValues.put("track", 17);
        eventTypeStringValues.put("industryprogram", 18);
        eventTypeStringValues.put("rated", 19);
        eventTypeStringValues.put("online", 21);
        eventTypeStringValues.put("productdemovideo", 22);
        eventTypeStringValues.put("requested", 23);
        eventTypeStringValues.put("break", 24);

        final Integer type = eventTypeStringValues.get(eventTypeString);
        if (type == null || type == -1) return -1;

        return type;
    }

    /**
     * Author/presenter tasks; each case dereferences event, so event must be non-null for these
     * types.
     */
    void presenterTask(SPIETaskType type, SPIEEvent event) {
        switch (type) {
            case CHECKIN:
                // Check-in is skipped for subType 1, which the PRESENT case marks as a poster,
                // leaving those items without check-in text.
                if (event.subType != 1) {
                    // Defaults the offset to 120 only when none was supplied, so a custom task's
                    // own offset wins.
                    offset = offset == -1 ? 120 : offset;
                    setActionForLocation("speaker_checkin", "Speaker Check-In", "Upload your presentation", "Locate");
                    titleAndDetailFromLocalized("task_spkr_checkin", event);
                }
                break;
            case PRESENT:
                offset = offset != -1 ? offset : 20;
                // The room link uses the event's own location key.
                setActionForLocation(event.locationKey, event.location, "", "Locate My Room");
                if (event.subType == 1) { //poster
                    titleAndDetailFromLocalized("task_poster_present", event);
                }
                else {
                    titleAndDetailFromLocalized("task_spkr_present", event);
                }
                // Sequence 1 against 0 for the room task orders presenting after locating the
                // room.
                sequence = 1;
                break;
            case LOCATEEVENT:
                offset = offset != -1 ? offset : 20;
                setActionForLocation(event.locationKey, event.location, "", "Locate My Room");
                titleAndDetailFromLocalized("task_spkr_room", event);
                sequence = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Session chair tasks. Report tasks only apply to an event with children; with a null event or
     * no children they leave the item unchanged.
     */
    void sessionChairTask(SPIETaskType type, SPIEEvent event) {
        boolean childless = (event == null || event.childCount == 0);
        switch (type) {
            case CHECKIN:
                setActionForLocation("chair_services", "Chair Services", "", "Locate");
                titleAndDetailFromLocalized("task_session_chr_checkin", null);
                sectionSort = SPIETaskSectionSort.FIRST;
                sequence = 1;
                break;
            case REVIEWDOCUMENT:
                // The document link uses the location field as a file name; no action is set when
                // that file does not exist.
                setActionForFileNamed(location, "", "View");
                titleAndDetailFromLocalized("task_session_chr_briefing", null);
                sectionSort = SPIETaskSectionSort.FIRST;
                sequence = 2;
                break;
            case CONFIRMPARTICIPANTS:
                titleAndDetailFromLocalized("task_session_chr_confirm", null);
                sectionSort = SPIETaskSectionSort.DATE;
                sequence = 2;
                break;
            case CHECKEQUIPMENT:
                // Equipment check defaults to 20 unless an offset is already set. The event may be
                // null here, in which case updateString uses dateTime instead.
                offset = offset != -1 ? offset : 20;
                titleAndDetailFromLocalized("task_session_chr_equip", event);
                sectionSort = SPIETaskSectionSort.DATE;
                sequence = 3;
                break;
            case SUBMITSESSIONREPORT:
                if (!childless) {
                    setActionForEvent(event, "View Report");
                    titleAndDetailFromLocalized("task_session_chr_submit", event);
                    // Completion mirrors whether the event's session report was already sent,
                    // overriding the default false.
                    this.completed = event.getSessionReportSent();
                    this.sectionSort = SPIETaskSectionSort.DATE;
                    this.sequence = 3;
                }
                break;
            case SESSIONREPORT:
                if (!childless) {
                    setActionForEvent(event, "View Report");
                    titleAndDetailFromLocalized("task_session_chr_report", event);
                    this.completed = event.getSessionReportSent();
                    this.sectionSort = SPIETaskSectionSort.DATE;
                    this.sequence = 2;
                }
                break;
            case LEADEVENT:
                // Room task needs an event for its location key and is skipped without one.
                if (event != null) {
                    offset = offset != -1 ? offset : 20;
                    setActionForLocation(event.locationKey, event.location, "", "Locate My Room");
                    titleAndDetailFromLocalized("task_session_chr_room", event);
                    sequence = 1;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Conference chair tasks. Failures here, such as a null event for LEADEVENT, are logged and
     * leave the item partly filled.
     */
    void conferenceChairTask(SPIETaskType type, SPIEEvent event) {
        try {
            switch (type) {
                case CHECKIN:
                    setActionForLocation("chair_services", "Chair Services", "", "Locate");
                    titleAndDetailFromLocalized("task_conf_chr_checkin", null);
                    sectionSort = SPIETaskSectionSort.FIRST;
                    sequence = 1;
                    break;
                case LEADEVENT:
                    setActionForLocation(event.locationKey, event.location, "", "Locate My Room");
                    titleAndDetailFromLocalized("task_conf_chr_room", event);
                    sectionSort = SPIETaskSectionSort.DATE;
                    sequence = 2;
                    break;
                case MANUSCRIPTASSESSMENTS:
                    // Worked value: -28 * 24 * 60 = -40320 minutes, so the offset placeholders
                    // show a moment 28 days before the symposium start set on the next line.
                    offset = offset == -1 ? -28 * 24 * 60 : offset; //default offset of 28 days, in minutes
                    dateTime = SPIEUtilities.calendarFromDateString(SPIESymposium.getInstance().getStartDateTime());
                    titleAndDetailFromLocalized("task_conf_chr_assessments", null);
                    sectionSort = SPIETaskSectionSort.LAST;
                    break;
                case CONFIRMPARTICIPANTS:
                    titleAndDetailFromLocalized("task_conf_chr_confirm", null);
                    sectionSort = SPIETaskSectionSort.DATE;
                    sequence = 1;
                    break;
                case REVIEWDOCUMENT:
                    setActionForFileNamed(location, "", "View");
                    titleAndDetailFromLocalized("task_conf_chr_briefing", null);
                    sectionSort = SPIETaskSectionSort.FIRST;
                    sequence = 2;
                    break;
                case PLANNINGMEETING:
                    titleAndDetailFromLocalized("task_conf_chr_planning", event);
                    sectionSort = SPIETaskSectionSort.DATE;
                    // Sequence 99 keeps planning meetings after the other DATE tasks numbered 1
                    // and 2 here.
                    sequence = 99;
                    break;
                default:
                    break;
            }
        }
        catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Instructor tasks; LEADEVENT dereferences event, so it needs one.
     */
    void instructorTask(SPIETaskType type, SPIEEvent event) {
        switch (type) {
            case CHECKIN:
                setActionForLocation("course_desk", "Course Materials Desk", "", "Locate");
                titleAndDetailFromLocalized("task_instr_checkin", null);
                sectionSort = SPIETaskSectionSort.FIRST;
                sequence = 1;
                break;
            case LEADEVENT:
                // Room reminder defaults to 20 unless an offset was supplied.
                offset = offset == -1 ? 20 : offset;
                setActionForLocation(event.locationKey, event.location, "", "Locate My Room");
                titleAndDetailFromLocalized("task_instr_room", event);
                sequence = 1;
                break;
            case REVIEWDOCUMENT:
                setActionForFileNamed(location, "", "View");
                titleAndDetailFromLocalized("task_instr_briefing", null);
                sectionSort = SPIETaskSectionSort.FIRST;
                sequence = 2;
                break;
            case CHECKEQUIPMENT:
                titleAndDetailFromLocalized("task_instr_equip", null);
                sequence = 1;
                break;
            case COMPLETESURVEY:
                titleAndDetailFromLocalized("task_instr_eval", null);
                sequence = 2;
                break;
            default:
                break;
        }
    }

    /**
     * Exhibitor tasks get no role-specific changes; only badge pick-up or custom fields apply.
     */
    void exhibitorTask(SPIETaskType type, SPIEEvent event) {
    }

    /**
     * Builds a map link only when no action is set yet and the symposium knows a locale for the
     * room key. If the action is still empty afterwards, actionLabel becomes null so no button
     * label is shown. Otherwise the given label fills an empty label, keeping a custom one.
     */
    private void setActionForLocation(String key, String location, String subtitle, String label) {
        final SPIESymposium si = SPIESymposium.getInstance();
        final SPIELocale locale = si.getLocaleForRoom(key);
        if (action.length() == 0 && locale != null) {
            action = SPIELinkHandler.linkForLocation(key, location, subtitle);
        }
        if (action.length() == 0) {
            actionLabel = null;
        }
        else if (actionLabel.length() == 0) {
            actionLabel = label;
        }
    }

    /**
     * Links a document only when no action is set and the named file exists; the label is filled
     * only in that case.
     */
    private void setActionForFileNamed(String fname, String subtitle, String label) {
        if (action.length() == 0 && SPIEUtilities.fileExists(fname)) {
            action = SPIELinkHandler.linkForFileNamed(fname, subtitle);
            if (actionLabel.length() == 0) {
                actionLabel = label;
            }
        }
    }

    /**
     * Links to the event itself when no action is set yet; a null event leaves action and label as
     * they are.
     */
    private void setActionForEvent(SPIEEvent event, String label) {
        if (action.length() == 0 && event != null) {
            action = SPIELinkHandler.linkForEvent(event);
            if (actionLabel.length() == 0) {
                actionLabel = label;
            }
        }
    }
}
