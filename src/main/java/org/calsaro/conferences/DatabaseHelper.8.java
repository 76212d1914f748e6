package org.calsaro.conferences;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Every static method here reads this field, so it must hold an open database before any of
     * them is called.
     */
    static SQLiteDatabase db;
    /**
     * Shared by several methods. The two-argument getCalendarForDateString sets this formatter's
     * time zone and never resets it, so that zone stays for every later parse and format that goes
     * through it.
     */
    static final SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static ArrayList<HashMap<String, String>> ftsBuildSelects;

    /**
     * True only when the row exists and its personid matches. Any exception gives false.
     */
    public static boolean checkRowIdInParticipantTable(long rowid, int personid) {
        try {
            Cursor c = db.rawQuery("SELECT personid FROM Participant WHERE ROWID=" + rowid, null);
            if (c.moveToNext()) {
                return c.getInt(c.getColumnIndexOrThrow("personid")) == personid;
            } else {
                c.close();
                return false;
            }
        } catch (Exception e) {
            Log.e("[SPIE_DatabaseHelper]", e.toString());
        }

        return false;
    }

    /**
     * A null, empty or unparseable string leaves the calendar at the current time rather than
     * failing.
     */
    static Calendar getCalendarForDateString(String datestring) {
        Calendar calendar = Calendar.getInstance();

        if (datestring != null && !datestring.equals("")) {
            try {
                calendar.setTime(sdfDateTime.parse(datestring));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            calendar = Calendar.getInstance();
        }

        return calendar;
    }

    /**
     * The zone is applied to the shared formatter before parsing, so the string is read as a time
     * in that zone. An empty zone keeps whatever zone was set last.
     */
    static Calendar getCalendarForDateString(String datestring, String timezone) {
        if (timezone != null && timezone.length() > 0) {
            TimeZone tz = TimeZone.getTimeZone(timezone);
            if (tz != null) {
                sdfDateTime.setTimeZone(tz);
            }
        }
        return getCalendarForDateString(datestring);
    }

    /**
     * Returns null when no rows match or the query throws. Otherwise the caller owns the cursor
     * and must close it. GROUP BY id keeps one row per symposium id.
     */
    static Cursor getSubSymposiaCursor(int id) {
        Cursor rsubs = null;

        try {
            String sql = "SELECT ROWID AS _id,id,supersymposiumid,exhibitid,startdate,enddate,title,location,code," +
                    "datetime(exhibitstart,'localtime') AS exhibitstart," +
                    "datetime(exhibitend,'localtime') AS exhibitend " +
                    "FROM Symposium " +
                    " WHERE supersymposiumid = " + id +
                    " GROUP BY id " +
                    " ORDER BY code";
            rsubs = db.rawQuery(sql, null);

            if (rsubs.getCount() > 0) {
                return rsubs;
            } else {
                rsubs.close();
                rsubs = null;
            }
        } catch (Exception e) {
            Log.e("[SPIE_DatabaseHelper]", e.toString());
        }

        return rsubs;
    }

    /**
     * Covers the symposium itself and its sub-symposia and skips exhibitid 0, ordered by exhibit
     * start. Returns an empty array on error.
     */
    static String[] getExhibitIdsForSymposium(int id) {
        Cursor rsubs = null;
        try {
            String sql = "SELECT exhibitid FROM Symposium " +
                    " WHERE (supersymposiumid = " + id + " OR id = " + id + ") AND exhibitid<>0" +
                    " GROUP BY id " + " ORDER BY exhibitstart";

            rsubs = db.rawQuery(sql, null);
            String[] exhibitIdList = new String[rsubs.getCount()];
            int i = 0;
            while (rsubs.moveToNext()) {
                exhibitIdList[i++] = rsubs.getString(0);
            }
            rsubs.close();
            return exhibitIdList;
        } catch (Exception e) {
            Log.e("[SPIE_DatabaseHelper]", e.toString());
        }
        return new String[0];
    }

    static String getTodaysDate() {
        return sdfDateTime.format(Calendar.getInstance().getTime());
    }

    static String getSQLDateForDate(Calendar thedate) {
        return sdfDateTime.format(thedate.getTime());
    }

    /**
     * The delete runs first, so there is at most one row per filename and symposium. Blank content
     * leaves no row.
     */
    static void writeMoreInfoToDb(Context context, String where, String content) {
        ExecSQLQuery("DELETE FROM MoreItem WHERE filename=" + DatabaseUtils.sqlEscapeString(String.valueOf(where)) + " AND symposiumid=" + symposiumId(context) + ";");

        if (content != null && content.trim().length() > 0) {
            String sqlInsert = "INSERT INTO MoreItem (symposiumid,filename,data) VALUES (?,?,?)";
            SQLiteStatement statement = db.compileStatement(sqlInsert);
            db.beginTransaction();
            try {
                statement.bindLong(1, symposiumId(context));
                statement.bindString(2, where);
                statement.bindString(3, content);
                statement.execute();
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("[SPIE_DatabaseHelper]", "writeMoreInfoToDb " + e.toString());
            } finally {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "More items downloaded and saved");
            }
        }
        else
            Log.d("[SPIE_DatabaseHelper]", "There are no more items");
    }

    static void updateUserProfileTable(ContentValues values, String whereClause, String[] whereArgs) {
        db.update("UserProfile", values, whereClause, whereArgs);
    }

    public static void removeScheduleEventsWithNoPersonId()
    {
        // Removes schedule items whose events involve a participant with personid 0.
        String deleteMyScheduleSQL = "DELETE FROM MySchedule where itemid in (SELECT DISTINCT e.id FROM ParticipantEvent pe INNER JOIN Event e on e.id=pe.eventid WHERE pe.participantid IN (SELECT id FROM Participant WHERE personid=0))";
        db.execSQL(deleteMyScheduleSQL);
    }

    /**
     * Each matched event first has any MySchedule row with its itemid deleted, so the insert
     * leaves one row per item. Rows are written with type 4 and synced 2. Returns true when at
     * least one event matched.
     */
    public static boolean addUserAffiliatedEventsToMySchedule(String personid, int symposiumid) {
        boolean added = false;
        String authorSQL = "SELECT DISTINCT e.id,pe.presenter,e.status FROM ParticipantEvent pe INNER JOIN Event e on e.id=pe.eventid WHERE pe.participantid IN (SELECT id FROM Participant WHERE personid=?)";
        Cursor c = db.rawQuery(authorSQL, new String[]{personid});
        if (c.getCount() > 0) {
            // symposiumid is concatenated, while item and status are bound per row.
            String insert = "INSERT INTO MySchedule (symposiumid,itemid,type,status,synced) VALUES (" + symposiumid + ", ?, 4, ?, 2);";
            SQLiteStatement statement = db.compileStatement(insert);
            while (c.moveToNext()) {
                int id = c.getInt(0);
                ExecSQLQuery("DELETE FROM MySchedule WHERE itemid=" + id);
                statement.clearBindings();
                statement.bindLong(1, id);
                statement.bindLong(2, c.getInt(1));
                statement.execute();
            }
            added = true;
        }

        c.close();
        Log.d("[SPIE_DatabaseHelper]", "Items saved to my schedule");
        return added;
    }

    /**
     * Columns come from the map's keySet and are bound in that same order. Null values become SQL
     * NULL. The table name and keys go into the SQL text as given. Any failure returns false.
     */
    static boolean insert(String table, HashMap<String, String> params) {
        try {
            ArrayList<String> qmarks = new ArrayList<String>();
            ArrayList<String> fields = new ArrayList<String>();
            for (String key : params.keySet()) {
                qmarks.add("?");
                fields.add(key);
            }
            String sql = "INSERT INTO " + table + " (" + TextUtils.join(",", fields) + ") VALUES (" + TextUtils.join(",", qmarks) + ")";
            SQLiteStatement statement = db.compileStatement(sql);
            int i = 1;
            for (String k : fields) {
                if (params.get(k) != null) {
                    statement.bindString(i, params.get(k));
                } else {
                    statement.bindNull(i);
                }
                i++;
            }
            statement.execute();
            statement.close();
            return true;
        } catch (Exception e) {
            Log.e("insert", e.toString());
            return false;
        } finally {
            Log.d("[SPIE_DatabaseHelper]", "Insert complete");
        }
    }

    static boolean update(String table, HashMap<String, String> params, String whereClause) {
        return update(table, params, whereClause, true);
    }

    /**
     * With ignoreNullValues, null entries are left out of SET. Returns false when nothing remains
     * to set. whereClause is inserted verbatim.
     */
    static boolean update(String table, HashMap<String, String> params, String whereClause, boolean ignoreNullValues) {
        try {
            ArrayList<String> booleans = new ArrayList<>();
            ArrayList<String> fields = new ArrayList<>();
            for (String key : params.keySet()) {
                if (!ignoreNullValues || params.get(key) != null) {
                    booleans.add(key + "=?");
                    fields.add(key);
                }
            }
            if (booleans.size() == 0) return false;

            String sql = "UPDATE " + table + " SET " + TextUtils.join(",", booleans) + " WHERE " + whereClause;
            SQLiteStatement statement = db.compileStatement(sql);
            int i = 1;
            for (String k : fields) {
                String v = params.get(k);
                if (v != null) {
                    statement.bindString(i, v);
                } else if (!ignoreNullValues) {
                    statement.bindNull(i);
                }
                i++;
            }
            statement.execute();
            statement.close();
            return true;
        } catch (Exception e) {
            Log.e("update", e.toString());
            return false;
        } finally {
            Log.d("[SPIE_DatabaseHelper]", "Update complete");
        }
    }

    /**
     * Produces yyyyMMdd'T'HHmmss with no zone suffix, using the shared formatter's zone for
     * parsing. Unparseable input yields the current time.
     */
    static String getICalenderFormattedTimeString(String datetimestring) {
        Calendar cal = getCalendarForDateString(datetimestring);
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SimpleDateFormat sdfTime = new SimpleDateFormat("HHmmss", Locale.US);

        return sdfDate.format(cal.getTime()) + "T" + sdfTime.format(cal.getTime());
    }

    /**
     * Reads "zip" when the cursor has that column, otherwise "postalcode". With city C, state S
     * and country N the city line is "C, S N". Without a state it is "C, N".
     */
    static String formatAddress(Cursor c) {
        String adr = "";
        String a1 = c.getString(c.getColumnIndexOrThrow("address1"));
        String a2 = c.getString(c.getColumnIndexOrThrow("address2"));
        String city = c.getString(c.getColumnIndexOrThrow("city"));
        String state = c.getString(c.getColumnIndexOrThrow("state"));
        String country = c.getString(c.getColumnIndexOrThrow("country"));
        String zip;
        if (c.getColumnIndex("zip") == -1) {
            zip = c.getString(c.getColumnIndexOrThrow("postalcode"));
        } else {
            zip = c.getString(c.getColumnIndexOrThrow("zip"));
        }

        if (a1 != null && a1.length() > 0) {
            adr += a1 + "\n";
        }

        if (a2 != null && a2.length() > 0) {
            adr += a2 + "\n";
        }

        String cityLine = "";
        if (city != null && city.length() > 0) {
            cityLine = city;
        }
        if (state != null && state.length() > 0) {
            cityLine += (city != null && city.length() > 0 ? ", " : "") + state + " ";
        }

        if (country != null && country.length() > 0) {
            if (state != null && state.length() > 0) {
                cityLine += country;
            } else {
                cityLine += (city != null && city.length() > 0 ? ", " : "") + country;
            }
        }

        //Append city line
        adr += cityLine;

        if (zip != null && zip.length() > 0) {
            // When the city line is empty, the zip is appended with no leading newline.
            adr += (cityLine.length() > 0 ? "\n" : cityLine) + zip;
        }

        return adr;
    }

    static String formatDateString(Context context, String startDate, String endDate) {
        return formatDateString(context, startDate, endDate, false, true, false);
    }

    static String formatDateString(Context context, String startDate, String endDate, boolean timeOnly) {
        return formatDateString(context, startDate, endDate, timeOnly, true, false);
    }

    /**
     * Returns "" when startDate is null, either date fails to parse, or the start year is before
     * 2000. The "EEEE|MMM|MMMM" split yields [0] weekday, [1] short month and [2] full month.
     */
    static String formatDateString(Context context, String startDate, String endDate, boolean timeOnly, boolean eblanks, boolean longmonth) {
        Calendar scal = Calendar.getInstance();

        SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat sdfDateTimeF = new SimpleDateFormat("EEEE|MMM|MMMM", Locale.getDefault());

        Calendar ecal = null;
        String formattedTime = "";

        boolean is24HR = DateFormat.is24HourFormat(context);
        SimpleDateFormat sdfTime24 = null;
        SimpleDateFormat sdfTime12 = null;
        if (is24HR) {
            // "k" counts hours 1–24, so midnight formats as "24:00".
            sdfTime24 = new SimpleDateFormat("k:mm", Locale.US);
        } else {
            sdfTime12 = new SimpleDateFormat("h:mm", Locale.US);
            // In 12-hour mode sdfTime24 holds the pattern with the AM/PM marker, and sdfTime12
            // holds the one without it.
            sdfTime24 = new SimpleDateFormat("h:mm a", Locale.US);
        }

        if (startDate != null) {
            try {
                scal.setTime(sdfDateTime.parse(startDate));

                if (endDate != null) {
                    ecal = Calendar.getInstance();
                    ecal.setTime(sdfDateTime.parse(endDate));
                }
            } catch (ParseException e) {
                Log.e("[SPIE_DatabaseHelper]", e.toString());
                return "";
            }

            String monthIndex = "1";
            if (longmonth) {
                monthIndex = "2";
            }

            String[] dayformatter = sdfDateTimeF.format(scal.getTime()).split("\\|");
            String blank = "";
            if (eblanks) {
                blank = "\n";
            }

            if (scal.get(Calendar.YEAR) < 2000) return "";

            // Only the day of year is compared, so two dates with the same day number in different
            // years count as the same day.
            if (ecal == null || scal.get(Calendar.DAY_OF_YEAR) == ecal.get(Calendar.DAY_OF_YEAR)) {
                if (ecal != null) {
                    // In 12-hour mode, when both times share AM/PM, the start drops the marker,
                    // giving "9:00 - 10:30 AM".
                    if (is24HR) {
                        formattedTime = sdfTime24.format(scal.getTime()) + " - " + sdfTime24.format(ecal.getTime());
                    } else if (scal.get(Calendar.AM_PM) == ecal.get(Calendar.AM_PM)) {
                        formattedTime = sdfTime12.format(scal.getTime()) + " - " + sdfTime24.format(ecal.getTime());
                    } else {
                        formattedTime = sdfTime24.format(scal.getTime()) + " - " + sdfTime24.format(ecal.getTime());
                    }
                } else {
                    if (is24HR) {
                        formattedTime = sdfTime24.format(scal.getTime());
                    } else {
                        formattedTime = sdfTime24.format(scal.getTime());
                    }
                }

                if (timeOnly) return formattedTime;

                // Gives weekday, comma, full month, two spaces, day of month, a bullet, then the
                // time, plus a newline when eblanks is set.
                return dayformatter[0] + ", " + dayformatter[2] + "  " + scal.get(Calendar.DAY_OF_MONTH) + " \u2022 " + formattedTime + blank;
            } else {
                String[] edayformatter = sdfDateTimeF.format(ecal.getTime()).split("\\|");
                // A range within one month always uses the full month name. longmonth only affects
                // ranges that cross months, where monthIndex picks short (1) or full (2).
                if (scal.get(Calendar.MONTH) == ecal.get(Calendar.MONTH)) {
                    return scal.get(Calendar.DAY_OF_MONTH) + " - " + ecal.get(Calendar.DAY_OF_MONTH) + "  " + dayformatter[2] + "  " + scal.get(Calendar.YEAR) + blank;
                } else {
                    return scal.get(Calendar.DAY_OF_MONTH) + "  " + dayformatter[Integer.parseInt(monthIndex)] + " - " + ecal.get(Calendar.DAY_OF_MONTH) + "  " + edayformatter[Integer.parseInt(monthIndex)] + "  " + scal.get(Calendar.YEAR) + blank;
                }
            }
        }

        return "";
    }

    /**
     * Buckets by elapsed seconds: under 60 is "Just posted", then minutes, hours (under 24 h),
     * days (under 168 h), weeks (under 1176 h, i.e. 49 days), else months counted as weeks / 7.
     * Example: 100 days = 2400 h → 100 days → 14 weeks → 2, giving "Posted 2 months ago". A post
     * time in the future gives a negative diff and so "Just posted".
     */
    static String postedString(Context context, String datestring) {
        String postedAgoStr = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date postDate;
        try {
            postDate = sdf.parse(datestring);
        } catch (ParseException e) {
            Log.e("[SPIE_DatabaseHelper]", e.toString());
            return "";
        }

        Date nowDate = new Date();
        long diff = TimeUnit.MILLISECONDS.toSeconds(nowDate.getTime() - postDate.getTime());
        String unit;

        if (diff < 60) {
            unit = "Just posted";
        } else if (diff < 3600) {
            diff = diff / 60;
            unit = "Posted %d minute%s ago";
        } else if (diff / 3600 < 24) {
            diff = diff / 3600;
            unit = "Posted %d hour%s ago";
        } else if (diff / 3600 < 168) {
            diff = (diff / 3600) / 24;
            unit = "Posted %d day%s ago";
        } else if (diff / 3600 < 1176) {
            diff = ((diff / 3600) / 24) / 7;
            unit = "Posted %d week%s ago";
        } else {
            diff = (((diff / 3600) / 24) / 7) / 7;
            unit = "Posted %d month%s ago";
        }

        if (diff == 0) diff = 1;

        // The plural "s" is added only when the count is above 1.
        postedAgoStr = String.format(unit, diff, diff > 1 ? "s" : "");

        return postedAgoStr;
    }

    /**
     * Returns null when the string does not parse.
     */
    static Calendar ConvertDateStringToCalendar(String datestring) {
        Calendar scal = null;
        SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date sdate = sdfDateTime.parse(datestring);
            scal = Calendar.getInstance();
            scal.setTime(sdate);
        } catch (ParseException e) {
            Log.e("[SPIE_DatabaseHelper]", e.toString());
        }
        return scal;
    }

    /**
     * Returns null when the string does not parse.
     */
    static Date ConvertDateStringToDate(String datestring) {
        Date sdate = null;
        SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            sdate = sdfDateTime.parse(datestring);
        } catch (ParseException e) {
            Log.e("[SPIE_DatabaseHelper]", e.toString());
        }
        return sdate;
    }

    public static String symposiumIdList(Context context) {
        return ((SPIEConferencesApp) context.getApplicationContext()).getSymposium().getSymposiumIdList();
    }

    private static String exhibitIdList(Context context) {
        return ((SPIEConferencesApp) context.getApplicationContext()).getSymposium().getExhibitIdList();
    }

    private static int symposiumId(Context context) {
        return ((SPIEConferencesApp) context.getApplicationContext()).getSymposium().getSymposiumId();
    }

    private static String symposiumCode(Context context) {
        return ((SPIEConferencesApp) context.getApplicationContext()).getSymposium().getCode();
    }

    private static Boolean isPastEvent(Context context) {
        return ((SPIEConferencesApp) context.getApplicationContext()).getSymposium().getStatus() == 0;
    }

    public static void dumpCursor(Cursor c) {
        DatabaseUtils.dumpCursor(c);
    }

    /**
     * Returns null if the query throws. Otherwise the caller must close the cursor.
     */
    public static Cursor cursorForQuery(String query) {
        Cursor result = null;
        try {
            result = db.rawQuery(query, null);
        } catch (Exception e) {
            Log.e("[SPIE_DatabaseHelper]", e.toString());
        }
        return result;
    }


    /**
     * These settings stay in effect on this connection until changed. With the journal off, an
     * interrupted write cannot be rolled back. Also starts a fresh FTS select list for the coming
     * download.
     */
    public static void prepareForDownload(Context context) {
        db.rawQuery("PRAGMA synchronous=OFF;", null).close();
        db.rawQuery("PRAGMA temp_store=MEMORY;", null).close();
        db.rawQuery("PRAGMA journal_mode=OFF;", null).close();

        //Clear FTS Selects
        ftsBuildSelects = new ArrayList<>();

    }

    /**
     * The date is stored as epoch milliseconds. A null name or body is stored as the text "null"
     * via String.valueOf.
     */
    public static void logEvent(Date date, String name, String body, boolean iserror) {
        String sql = "INSERT INTO LOGGING (startdatetime,name,body,isError) VALUES (" + date.getTime() + "," + DatabaseUtils.sqlEscapeString(String.valueOf(name)) + "," + DatabaseUtils.sqlEscapeString(String.valueOf(body)) + "," + (iserror ? "1" : "0") + ");";
        ExecSQLQuery(sql);
    }

    public static void clearRegStatus() {
        String sql = "UPDATE Symposium SET regstatus = 0";
        ExecSQLQuery(sql);
    }

    public static void clearBadgeId() {
        String sql = "UPDATE Symposium SET badgeid = NULL";
        ExecSQLQuery(sql);
    }

    public static void clearUserProfileTable() {
        String sql = "DELETE FROM UserProfile";
        ExecSQLQuery(sql);
    }

    public static void clearMyScheduleTable() {
        String sql = "DELETE FROM MySchedule";
        ExecSQLQuery(sql);
    }

    public static void clearStatusTable() {
        String sql = "DELETE FROM Status";
        ExecSQLQuery(sql);
    }

    public static void clearContactsTable() {
        String sql = "DELETE FROM Contact";
        ExecSQLQuery(sql);
    }

    public static void clearSessionReportTable() {
        String sql = "DELETE FROM SessionReport";
        ExecSQLQuery(sql);
    }

    public static void clearMoreTable() {
        String sql = "DELETE FROM MoreItem";
        ExecSQLQuery(sql);
    }

    public static void clearCacheLog()
    {
        String sql = "DELETE FROM CacheLog";
        ExecSQLQuery(sql);
    }

    public static void clearTaskTable()
    {
        String sql = "DELETE FROM Task";
        ExecSQLQuery(sql);
    }

    /**
     * An existing note gets the new content appended after ", ". With no note, a new one of type 2
     * is inserted for the current symposium.
     */
    public static void saveOrUpdateParticipantNote(Context context, String participantid, String content, String title)
    {
        Cursor c = db.rawQuery("Select * FROM NOTE WHERE itemid=?", new String[]{participantid});
        if(c.moveToFirst())
        {
            String existingContent = c.getString(c.getColumnIndexOrThrow("content"));
            if(!existingContent.equals(""))
            {
                content = existingContent + ", " + content;
            }
            String updateNoteSQL = "UPDATE NOTE SET content=" + (content != null ? DatabaseUtils.sqlEscapeString(content) : "NULL")
            + ",modified=DATETIME('now','localtime') WHERE itemid=" + DatabaseUtils.sqlEscapeString(String.valueOf(participantid));
            ExecSQLQuery(updateNoteSQL);
        }else{
            String insertNoteSQL = "INSERT INTO NOTE (symposiumid,itemid,title,modified,type,content) VALUES (" + symposiumId(context) + "," + DatabaseUtils.sqlEscapeString(String.valueOf(participantid)) + "," + DatabaseUtils.sqlEscapeString(String.valueOf(title)) + ",DATETIME('now','localtime'),2," + DatabaseUtils.sqlEscapeString(String.valueOf(content)) + ")";
            ExecSQLQuery(insertNoteSQL);

        }
    }

    /**
     * Codes are not contiguous (13 is absent), so the int lookup returns null for 13 and for any
     * other unmapped code.
     */
    public static enum SPIEEventType{
        None(-1),
        Conference(0),
        Course(1),
        Special(2),
        Presentation(3),
        Other(4),
        Exhibit(5),
        Exhibitor(6),
        Session(7),
        ExhibitorInExhibit(8),
        All(9),
        MySchedule(10),
        SessionEvent(11),
        JobFair(12),
        Personal(14),
        NonTech(15),
        VirtualConf(16),
        Track(17),
        IndustryProgram(18),
        Rated(19);

        private static final Map<Integer,SPIEEventType> map = new HashMap<Integer,SPIEEventType>();

        static {
            for (SPIEEventType loc : SPIEEventType.values()) {
                map.put(loc.value, loc);
            }
        }

        /**
         * This int overload returns null for an unmapped code. The built-in valueOf(String) still
         * looks up by constant name.
         */
        public static SPIEEventType valueOf(int loc) {
            return map.get(loc);
        }

        private final int value;
        private SPIEEventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    @Override
    public void onCreate(SQLiteDatabase iDB) { }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
