package org.calsaro.conferences;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Must be opened before any static method here runs; every method uses it directly.
     */
    static SQLiteDatabase db;

    /**
     * Shared across callers; SimpleDateFormat is not thread-safe, so use it from one thread at a
     * time. Locale.US keeps the digits ASCII.
     */
    static final SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private static int peopleFilters = 0;

    // Database filter strings for people
    public static String peopleFilterQuery = "";

    private static ArrayList<HashMap<String, String>> ftsBuildSelects = null;

	private static void updateEventDescription(String desc)
	{

        SQLiteStatement stmt = db.compileStatement("UPDATE Event SET description=?,textfld1=? WHERE id=?;");
        db.beginTransaction();

        try {
            for (String line : desc.split("\n")) {
                // The trailing space keeps a final empty field, since split drops trailing empty
                // strings: "12\tText\t" yields only 2 fields, but "12\tText\t " yields 3, the last
                // being " ". Lines with fewer than 3 fields are skipped.
                String[] fields = (line + " ").split("\t");
                if (fields.length >= 3) {
                    stmt.clearBindings();
                    stmt.bindString(1, fields[1]);
                    stmt.bindString(2, fields[2]);
                    // A non-numeric id throws, skipping setTransactionSuccessful, so every update
                    // in this call is rolled back, not just that line.
                    stmt.bindLong(3, Integer.parseInt(fields[0]));
                    stmt.execute();
                }
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("[SPIE_DatabaseHelper]", e.toString());
        } finally {
            db.endTransaction();
            Log.d("[SPIE_DatabaseHelper]", "Descriptions downloaded and saved");
        }

	}
	
	private static void updateCourseEventDescription(String desc)
	{

        SQLiteStatement stmt = db.compileStatement("UPDATE Event SET description=? WHERE id=?;");
        db.beginTransaction();

        try {
            for (String line : desc.split("\n")) {
                // Same three-field rule as event descriptions, although only the id and the
                // description are written.
                String[] fields = (line + " ").split("\t");
                if (fields.length >= 3) {

                    stmt.clearBindings();
                    stmt.bindString(1, fields[1]);
                    stmt.bindLong(2, Integer.parseInt(fields[0]));
                    stmt.execute();
                }
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("[SPIE_DatabaseHelper]", e.toString());
        } finally {
            db.endTransaction();
            Log.d("[SPIE_DatabaseHelper]", "Descriptions downloaded and saved");
        }

	}

    static void writeNewsToDb(Context context, String strResult, boolean updateNewNews) {

        if (strResult == null || strResult.length() == 0) return;

        String newNewsQuery = "SELECT newsid FROM News WHERE symposiumid IN (" + symposiumIdList(context) + ") AND seen = 1";

        String deleteQuery = "DELETE FROM News WHERE symposiumid IN (" + symposiumIdList(context) + ")";

        SQLiteStatement stmt = db.compileStatement("INSERT INTO News(symposiumid,newsid,title,subtitle,body,'action',actionlabel,location,locationkey,displaydate,displayenddate,status,type,audience,priority) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
        db.beginTransaction();

        Cursor readCursor = cursorForQuery(newNewsQuery);

        // The delete runs inside the transaction, so a later failure before
        // setTransactionSuccessful also restores the old news rows.
        ExecSQLQuery(deleteQuery);

        try {
            JSONArray json = new JSONArray(strResult);
            for (int i = 0; i < json.length(); i++) {

                // A non-object element throws ClassCastException, which is not caught here; the
                // finally block still ends the transaction, rolling it back.
                JSONObject e = (JSONObject) json.get(i);

                stmt.clearBindings();
                // Every row is stored under the current symposium, whatever the JSON says, and
                // status is always stored as 0.
                stmt.bindLong(1, symposiumId(context));
                stmt.bindString(2, stringForKey(e, "newsid", ""));
                stmt.bindString(3, stringForKey(e, "title", ""));
                stmt.bindString(4, stringForKey(e, "subtitle", ""));
                stmt.bindString(5, stringForKey(e, "body", ""));
                stmt.bindString(6, stringForKey(e, "action", ""));
                stmt.bindString(7, stringForKey(e, "actionlabel", ""));
                stmt.bindString(8, stringForKey(e, "location", ""));
                stmt.bindString(9, stringForKey(e, "locationkey", ""));
                stmt.bindString(10, stringForKey(e, "displaydate", ""));
                stmt.bindString(11, stringForKey(e, "displayenddate", ""));
                stmt.bindLong(12, 0);
                stmt.bindString(13, stringForKey(e, "type", ""));
                stmt.bindString(14, stringForKey(e, "audience", ""));
                stmt.bindString(15, stringForKey(e, "priority", ""));

                stmt.execute();

            }

            if (readCursor.getCount()>0) {
                ArrayList<String> tmpArray = new ArrayList<>();
                while (readCursor.moveToNext()) {
                    tmpArray.add(String.valueOf(readCursor.getInt(0)));
                }
                String readListStr = String.join(",", tmpArray);
                // Restores the seen flag for news ids that had it before the rows were replaced.
                String updateWhereQuery = "UPDATE News SET seen = 1 WHERE newsid IN (" + readListStr + ")";
                ExecSQLQuery(updateWhereQuery);
            }

            db.setTransactionSuccessful();


        } catch (JSONException e) {
            Log.e("[SPIE_DatabaseHelper]", e.toString());
        } finally {
            db.endTransaction();
            Log.d("[SPIE_DatabaseHelper]", "News downloaded and saved");

        }
    }

    /**
     * Returns the default both when the key is absent and when getString throws.
     */
    private static String stringForKey(JSONObject json, String key, String defaultValue) {
        if (json.has(key)) {
            String valueStr = defaultValue;
            try {
                valueStr = json.getString(key);
            } catch (JSONException e) {
                Log.e("[SPIE_DatabaseHelper]",e.toString());
            }
            return valueStr;
        } else {
            return defaultValue;
        }
    }

    /**
     * The eight selected columns line up with the ftsSearch column list in updateSearchTable: id,
     * symposiumid, parentid, parenttype, type, name, description, other. Any type not listed under
     * parenttype 0 leaves sql empty.
     */
    private static HashMap<String, String> ftsSelect(Context context, int type, int parenttype) {

        String sql = "";

        HashMap<String, String> result = new HashMap<>();

        int symposiumId = symposiumId(context);
        String code = "";
        String eventIdList = "";
        // The id list covers the current symposium and every symposium whose supersymposiumid
        // points at it; code comes only from the current one.
        String query = "SELECT DISTINCT id,code FROM Symposium WHERE (id=" + symposiumId + " OR supersymposiumid=" + symposiumId + ")";
        try
        {
            Cursor cursor = db.rawQuery(query, null);
            String[] eventIDs = new String[cursor.getCount()];
            int j = 0;
            while (cursor.moveToNext())
            {
                int evId = cursor.getInt(0);
                eventIDs[j++] = cursor.getString(0);
                if(evId == symposiumId)
                    code = cursor.getString(1);
            }
            cursor.close();
            eventIdList = TextUtils.join(",", eventIDs);
        }
        catch (Exception e)
        {
            Log.e("[SPIE_DatabaseHelper]",e.toString());
        }

        switch (parenttype) {
            case 0: {
                switch (type)
                {
                    case 0:
                        sql = "SELECT e.id," + symposiumId + ",e.parentid," + parenttype + "," + type + ",e.title||' '||IFNULL(e.code,' '),'',IFNULL((SELECT DISTINCT group_concat(p.name||' '||p.lastname||' '||p.affiliation,' ') FROM Participant p INNER JOIN ParticipantEvent pe ON p.id=pe.participantid AND pe.eventid=e.id),' ')||' '||IFNULL(e.location,' ')||' '||IFNULL(e.textfld1,' ')||' '||IFNULL(e.textfld2,' ') FROM Event e WHERE e.parentid IN (" + eventIdList + ") AND e.type=" + type;
                        break;
                    case 1:
                        sql = "SELECT e.id," + symposiumId + ",e.parentid," + parenttype + "," + type + ",e.title||' '||IFNULL(e.code,' ' ),description,IFNULL((SELECT DISTINCT group_concat(p.name||' '||p.lastname||' '||p.affiliation,' ') FROM Participant p INNER JOIN ParticipantEvent pe ON p.id=pe.participantid AND pe.eventid=e.id),' ' )||' '||IFNULL(e.location,' ' )||' '||IFNULL(e.textfld1,' ' )||' '||IFNULL(e.textfld2,' ' ) FROM Event e WHERE e.parentid IN (" + eventIdList + ") AND type=" + type;
                        break;
                    case 2:
                        // Type 2 also indexes events of types 5 and 6, all stored under type 2.
                        sql = "SELECT id," + symposiumId + ",parentid," + parenttype + "," + type + ",title||' '||IFNULL(code,' ' ),description,IFNULL(players,' ' )||' '||IFNULL(location,' ' )||' '||IFNULL(textfld1,' ' )||' '||IFNULL(textfld2,' ' ) FROM Event WHERE parentid IN (" + eventIdList + ") AND type IN (2,5,6)";
                        break;
                    case 3:
                        // Matches events three levels down: children of events whose parent is in
                        // the symposium list.
                        sql = "SELECT e.id," + symposiumId + ",e.parentid," + parenttype + "," + type + ",IFNULL(e.title,' ' )||' '||IFNULL(e.code,' ' ),e.description,IFNULL(e.players,' ' )||' '||IFNULL(e.location,' ' )||' '||IFNULL(e.textfld1,' ' )||' '||IFNULL(e.textfld2,' ' ) FROM Event e WHERE parentid IN (SELECT e2.id FROM Event e2 INNER JOIN Event e3 ON e2.parentid=e3.id WHERE e3.parentid IN (" + eventIdList + "))";
                        break;
                    case 7:
                        // Only children of type-0 events are included; GROUP BY keeps one row per
                        // event.
                        sql = "SELECT e.id," + symposiumId + ",e.parentid," + parenttype + "," + type + ",e.title||' '||IFNULL(e.code,' ' ),'',IFNULL((SELECT DISTINCT group_concat(p.name||' '||p.lastname||' '||p.affiliation,' ') FROM Participant p INNER JOIN ParticipantEvent pe ON p.id=pe.participantid AND pe.eventid=e.id),' ' )||' '||IFNULL(e.location,' ' )||' '||IFNULL(e.textfld1,' ' )||' '||IFNULL(e.textfld2,' ' ) FROM Event e WHERE e.parentid IN (SELECT e3.id FROM Event e3 WHERE e3.parentid IN (" + eventIdList + ") AND e3.type=0) AND e.type=" + type + " GROUP BY e.id";
                        break;
                    case 15:
                        sql = "SELECT id," + symposiumId + ",parentid," + parenttype + "," + type + ",title||' '||IFNULL(code,' ' ),description,IFNULL(players,' ' )||' '||IFNULL(location,' ' )||' '||IFNULL(textfld1,' ' )||' '||IFNULL(textfld2,' ' ) FROM Event WHERE parentid IN (" + eventIdList + ") AND  type=" + type;
                        break;
                }
                break;
            }
            case 1: {
                // With an empty code the pattern is '%', which matches every code.
                sql = "SELECT id," + symposiumId + ",exhibitid," + parenttype + "," + type + ",company,description,IFNULL(keywords,' ')||' '||IFNULL(boothstring,' ')||' '||IFNULL(country,' ')||' '||IFNULL(city,' ') FROM Exhibitor WHERE exhibitid IN (SELECT parentid FROM Event WHERE code LIKE '" + code + "%' AND type IN (5,12))";
                break;
            }
            default: {
                // Participants use the symposium id as their parentid.
                sql = "SELECT p.personid as id," + symposiumId + "," + symposiumId + "," + parenttype + "," + type + ",p.name||' '||lastname,IFNULL(p.affiliation,' '),IFNULL(p.email,' ')||' '||IFNULL(p.web,' ') FROM Participant p WHERE p.symposiumid=" + symposiumId;
                break;
            }
        }


        result.put("sql", sql);

        result.put("type", Integer.toString(type));
        result.put("parenttype", Integer.toString(parenttype));

        return result;

    }



    static void updateSearchTable(int symposiumId)
    {
        if (ftsBuildSelects != null) {
            for (HashMap<String, String> ftsSelect : ftsBuildSelects) {
                Log.d("[SPIE_DatabaseHelper]", ftsSelect.toString());

                String type = ftsSelect.get("type");
                String parentType = ftsSelect.get("parenttype");
                String sql = ftsSelect.get("sql");

                // The stored sql already has the symposium id it was built with; this delete uses
                // the argument, so both must name the same symposium or old rows stay alongside
                // the new ones.
                ExecSQLQuery("DELETE FROM ftsSearch WHERE type=" + type + " AND parenttype=" + parentType + " AND symposiumid=" + symposiumId);
                ExecSQLQuery("INSERT INTO ftsSearch (id,symposiumid,parentid,parenttype,type,name,description,other) " + sql);
                Log.d("SQL", sql);

            }

        }
    }
    
    static ArrayList<Integer> getMyScheduleUpdates() {

        ArrayList<Integer> updatedEvents = new ArrayList<>();

        if (tableExists("EventBU")) {

            // Reports scheduled events (MySchedule type 0) missing from the EventBU snapshot or
            // differing in start, end, location key, status or parent. A NULL in any compared
            // column fails the equality, so such an event is always reported.
            String updatedEventsQuery = "SELECT id FROM Event WHERE id NOT IN (SELECT e.id FROM Event e INNER JOIN EventBU bue ON bue.id=e.id AND e.startdatetime=bue.startdatetime AND e.enddatetime=bue.enddatetime AND e.locationkey=bue.locationkey AND e.status=bue.status and e.parentid=bue.parentid) AND id IN (SELECT itemid FROM MySchedule WHERE type=0)";
            Cursor updatedEventsCursor = db.rawQuery(updatedEventsQuery, null);

            while (updatedEventsCursor.moveToNext()) {
                updatedEvents.add(updatedEventsCursor.getInt(0));
            }

            updatedEventsCursor.close();

            // The snapshot is dropped after one comparison, so a second call returns an empty list
            // until EventBU is recreated.
            String dropSql = "DROP TABLE IF EXISTS EventBU";
            ExecSQLQuery(dropSql);
        }
        return updatedEvents;
    }

    // Get the cursor for the list of conferences
    static Cursor getSymposiaCursor() {

        // _id is the alias that Android's CursorAdapter requires.
        String symposiaQuery = "SELECT s.ROWID AS _id," +
                "s.id," +
                "s.supersymposiumid," +
                "s.title," +
                "s.subtitle," +
                "s.location," +
                "s.code," +
                "s.published," +
                "datetime(s.exhibitstart,'localtime') AS exhibitstart," +
                "datetime(s.exhibitend,'localtime') AS exhibitend," +
                "CASE WHEN IFNULL(s.startdate,'') = '' OR DATE('now') BETWEEN s.enddate AND s.dfenddate " +
                "THEN s.dfstartdate " +
                "WHEN DATE('now') BETWEEN s.enddate AND s2.dfenddate " +
                "THEN s2.dfstartdate " +
                "ELSE s.startdate " +
                "END as currentstartdate," +
                "CASE WHEN IFNULL(s.enddate,'') = '' OR DATE('now') BETWEEN s.enddate AND s.dfenddate " +
                "THEN s.dfenddate " +
                "WHEN DATE('now') BETWEEN s.enddate AND s2.dfenddate " +
                "THEN s2.dfenddate " +
                "ELSE s.enddate " +
                "END as currentenddate," +
                "CASE WHEN strftime('%Y-%m-%d 23:59:59', " +
                "CASE WHEN DATE('now') BETWEEN s.enddate AND s.dfenddate " +
                "THEN s.dfenddate " +
                "WHEN DATE('now') BETWEEN s.enddate AND s2.dfenddate " +
                "THEN s2.dfenddate " +
                "ELSE s.enddate" +
                "\n END)>=DATE('now') THEN 'Current & Upcoming Events' ELSE 'Past Events' END AS section," +
                "s.exhibitid," +
                "s.code," +
                "s.published," +
                "CASE WHEN DATE('now') BETWEEN s.enddate AND s.dfenddate OR DATE('now') BETWEEN s.enddate AND s2.dfenddate THEN 2 ELSE s.status END AS status " +
                "FROM Symposium s " +
                "LEFT OUTER JOIN Symposium s2 ON s2.id=s.supersymposiumid " +
                "WHERE s.spieevent=1 AND s.supersymposiumid=0 " +
                "ORDER BY CASE WHEN strftime('%Y-%m-%d 23:59:59', currentenddate)>=DATE('now') THEN 0 ELSE 1 END, " +
                "CASE WHEN strftime('%Y-%m-%d 23:59:59', currentenddate)>=DATE('now') THEN currentstartdate ELSE julianday() - julianday(currentstartdate) END";

        Cursor cursor = null;

        if (tableExists("Symposium")) {

            try {
                cursor = db.rawQuery(symposiaQuery, null);
            } catch (Exception e) {
                Log.e("[SPIE_DatabaseHelper]", e.toString());
            }
        }

        // Null when the table is missing or the query fails; callers must check.
        return cursor;

    }

    static boolean symposiumExists(int symposiumId) {
        int symposiumExists = 0;
        // Id 0 is treated as no symposium without querying.
        if (symposiumId == 0) return false;
        String query = "SELECT id FROM Symposium WHERE id=" + symposiumId;
        if (tableExists("Symposium")) {
            try {
                Cursor cursor = db.rawQuery(query, null);
                symposiumExists = cursor.getCount();
                cursor.close();
            } catch (Exception e) {
                Log.e("[SPIE_DatabaseHelper]", e.toString());
            }
        }
        return symposiumExists > 0;
    }

    static String getSymposiumCodeFromId(int symposiumID) {

        String symposiumCode = "";

        String symposiumCodeQuery = "SELECT code FROM Symposium WHERE id=" + symposiumID;

        if (tableExists("Symposium")) {
            try {
                Cursor cursor = db.rawQuery(symposiumCodeQuery, null);
                if (cursor.moveToFirst()) {
                    symposiumCode = cursor.getString(cursor.getColumnIndexOrThrow("code"));

                }
                cursor.close();
            } catch (Exception e) {
                Log.e("[SPIE_DatabaseHelper]", e.toString());
            }
        }

        return symposiumCode;

    }

    static int symposiumIdForCode(String symposiumCode) {

        int symposiumParentId = 0;
        int symposiumId = 0;

        if (tableExists("Symposium")) {
            try {
                Cursor cursor = db.rawQuery("SELECT id,supersymposiumid FROM Symposium WHERE code = ?", new String[]{symposiumCode});
                if (cursor.moveToFirst()) {
                    symposiumId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    symposiumParentId = cursor.getInt(cursor.getColumnIndexOrThrow("supersymposiumid"));

                }
                cursor.close();
            } catch (Exception e) {
                Log.e("[SPIE_DatabaseHelper]", e.toString());
            }
        }

        // A sub-symposium code resolves to its parent's id; an unknown code gives 0. With
        // duplicate codes the first row wins.
        return (symposiumParentId == 0) ? symposiumId : symposiumParentId;

    }

    // Get the cursor for my schedule notifications
    static Cursor getNotificationDetailForEvents(SQLiteDatabase db){

        // Only unhandled (status 0) event entries whose start is still ahead in local time.
        String query = "SELECT e.id,e.startdatetime,e.enddatetime,m.status FROM MySchedule m INNER JOIN Event e on e.id=m.itemid AND e.startdatetime>DATETIME('now','localtime') WHERE m.status=0 AND m.type=0";

        return cursorForQuery(query);
    }


    static Cursor getFirstNewsAlert(Context context) {
        Date now = new Date();
        String nowStr = sdfDateTime.format(now);

        // displaydate is compared as text against local time, so it must be stored as "yyyy-MM-dd
        // HH:mm:ss". At most one unseen type-9 alert is returned.
        String newsAlertquery = "SELECT * FROM News WHERE seen <> 1 AND TYPE = 9 AND symposiumid IN (" + symposiumIdList(context) + ") AND displaydate<=datetime('now','localtime') LIMIT 1";
        return cursorForQuery(newsAlertquery);
    }

    // Update the db filters for people
    static void updateSearchQueryPeopleFilters(int selectedPeopleFilters) {

        peopleFilters = selectedPeopleFilters;
        peopleFilterQuery = filterStringForPeopleFilters(peopleFilters);

    }

    /**
     * Builds a fragment starting with " AND", so it must be appended to an existing WHERE clause
     * that has alias p and a regtype column. Masks equal to exactly 0x20000, 0x10000 or 0x8000 get
     * fixed clauses; any other mix goes through the combining branch. Bits outside these four are
     * ignored.
     */
    private static String filterStringForPeopleFilters(int selectedPeopleFilters) {

        String qString = "";

        boolean appAttendeeNone = (selectedPeopleFilters & 0x10000) > 0;
        boolean appAttendeeBoth = (selectedPeopleFilters & 0x20000) > 0;
        boolean registrationBoth = (selectedPeopleFilters & 0x40000) > 0;
        boolean appAttendeeOnly = (selectedPeopleFilters & 0x8000) > 0;

        if (selectedPeopleFilters == 0x20000) {
            qString += " AND regtype IN ('XR','XRT')";
        } else if (selectedPeopleFilters == 0x10000) {
            qString += " AND regtype NOT IN ('XR','XRT') AND regtype IS NOT NULL AND p.id IS NULL";
        } else if (selectedPeopleFilters == 0x8000)  {
            qString +=  " AND p.id IS NOT NULL";
        } else {
            // Worked example: 0x8000|0x20000 gives " AND ((p.id IS NOT NULL) OR regtype IN
            // ('XR','XRT'))", while 0 gives " AND ((p.id IS NULL))".
            String conditionLeadIn = " AND ((p.id IS NULL";
            if (appAttendeeOnly) {
                conditionLeadIn = " AND ((p.id IS NOT NULL";
            }
            qString += conditionLeadIn;
            if (registrationBoth) {
                qString += " AND regtype IS NOT NULL";
            }
            qString += ")";
            if (appAttendeeNone || appAttendeeBoth) {
                conditionLeadIn = qString + " AND ";
                if (appAttendeeOnly) {
                    conditionLeadIn = qString + " OR";
                }
                if (appAttendeeNone && appAttendeeBoth) {
                    conditionLeadIn += " regtype IS NOT NULL";
                } else if (appAttendeeNone) {
                    conditionLeadIn += " regtype NOT IN ('XR','XRT')";
                } else {
                    conditionLeadIn +=  " regtype IN ('XR','XRT')";
                }
                qString =  conditionLeadIn;
            }
            // qString is never empty here, so the group opened by the lead-in is always closed.
            if (qString.length() > 0) {
                qString += ")";
            }
        }
        return qString;
    }

}
