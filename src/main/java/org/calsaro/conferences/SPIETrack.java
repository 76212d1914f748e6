/*
 * Loads one conference track from the local SQLite database as an event, lists its member events,
 * and mirrors the track into the device calendar. The constructor runs buildEvent with a WHERE on
 * the track's ROWID. buildEvent fills the inherited fields, including eventId, which the calendar
 * and child-event methods then use to key their queries. Calendar writes go through the
 * CalendarContract provider only when both calendar permissions are granted. Each inserted
 * provider row id is recorded in the CalendarEvent table so deleteFromCalendar can remove it
 * later.
 */
package org.calsaro.conferences;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;

public class SPIETrack extends SPIEEvent {
    final String TAG="[SPIE_SPIETrack]";
    /**
     * Builds a track row with its time span. For each member event of type 0, 1 or 16, it prefers
     * a status-1 child of type 7 over the event's own times, and MIN/MAX reduce these to one start
     * and end. startindex and endindex count 5-minute slots, hour*12 plus minute/5, so 09:35 gives
     * 115; this is the scale the time scroll view uses. A non-null MySchedule itemid marks the
     * track as saved. type is the literal 17, and tracks of type 5 are noted as course-only.
     */
    String query=  "SELECT t.ROWID AS _id,m.itemid,t.id,t.description AS title,"+
            "CASE WHEN t.type = 5 THEN 'COURSE ONLY TRACK' ELSE 'TRACK' END AS note,"+
            "strftime('%Y-%m-%d 00:00:00',IFNULL(e2.startdatetime,e.startdatetime)) AS section,"+
            "17 AS type,'See events' AS location,MIN(IFNULL(e2.startdatetime,e.startdatetime)) AS startdatetime,"+
            "MAX(IFNULL(e2.enddatetime,e.enddatetime)) AS enddatetime,IFNULL(e2.status,e.status) AS status,e.code, "+
            "strftime('%Y%m%d',e.startdatetime) AS day, "+
            "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"+
            "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex "+
            " FROM Track t "+
            "INNER JOIN ItemCategory i ON i.categoryid=t.id AND i.itemid=e.id "+
            "INNER JOIN Event e ON e.id=i.itemid AND e.type IN (0,1,16) "+
            "LEFT OUTER JOIN Event e2 ON e2.parentid=e.id AND e2.type=7 AND e2.status=1 "+
            "LEFT OUTER JOIN MySchedule m on m.itemid=t.id AND m.status=0 AND m.type=0 "+
            "LEFT OUTER JOIN CalendarEvent c on c.eventid=t.id "+
            "LEFT OUTER JOIN Note n on n.itemid=t.id AND n.type=0";

    SPIETrack(Context context, long id) {
        super(context);
        buildEvent(context,query+ " WHERE t.ROWID="+id);
    }

    @Override
    void buildEvent(Context context, String query) {
        try {
            symposium=SPIESymposium.getInstance();
            Cursor c=db.rawQuery(query,null);
            dates=new ArrayList<>();
            // dates and hasNoParticipants are reset before the query runs, so a failed lookup
            // still leaves an empty date list; this path never marks the track as having
            // participants.
            hasNoParticipants=true;
            if (c.moveToFirst()) {
                rowId=c.getInt(c.getColumnIndex("_id"));
                title=c.getString(c.getColumnIndex("title"));
                note=c.getString(c.getColumnIndex("note"));
                eventId=c.getInt(c.getColumnIndex("id"));
                // MySchedule is outer-joined, so a track not in the schedule yields a NULL itemid,
                // which getInt reads as 0.
                isInMySchedule=c.getInt(c.getColumnIndex("itemid"))!=0;
                day=c.getInt(c.getColumnIndex("day"));
                startIndex=c.getInt(c.getColumnIndex("startindex"));
                endIndex=c.getInt(c.getColumnIndex("endindex"));
                updated=0;
                location=c.getString(c.getColumnIndex("location"));
                locationKey="";
                // Matches the literal 17 in the query; the same number selects both the event type
                // and the analytics type.
                type=17;
                eventType= DatabaseHelper.SPIEEventType.valueOf(type);
                addDate(c.getString(c.getColumnIndex("startdatetime")),c.getString(c.getColumnIndex("enddatetime")));
                analyticsType= SPIEAnalytics.SPIEAnalyticsEventType.valueOf(type);
                typeStr=symposium.localizeString(R.string.label_track,null);
                while (c.moveToNext()) {
                    addDate(c.getString(c.getColumnIndex("startdatetime")),c.getString(c.getColumnIndex("enddatetime")));
                }
                c.close();
                // The note is keyed by symposium, the track id and note type 0, matching the Note
                // join on n.type=0 in the query.
                userNote=new SPIENote(context,symposiumId,eventId,0,title);
                userNote.setTitle(title);
            } else {
                Log.e(TAG, "No detail record returned.");
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Inserts one calendar event per start/end pair in dates, using provider calendar id 1, an
     * alarm flag and the device's default time zone. A pair is skipped if either string fails to
     * convert. Nothing is written unless both read and write calendar permissions are granted. The
     * new provider row id is the last path segment of the returned URI.
     */
    void addToCalendar(Context context) {
        try {
            for (ArrayList<String> dd:dates) {
                ContentResolver cr = context.getContentResolver();
                ContentValues values = new ContentValues();

                Calendar c1 = DatabaseHelper.ConvertDateStringToCalendar(dd.get(0));
                if (c1 != null) {
                    values.put(CalendarContract.Events.DTSTART, c1.getTimeInMillis());
                    Calendar c2 = DatabaseHelper.ConvertDateStringToCalendar(dd.get(1));
                    if (c2 != null) {
                        values.put(CalendarContract.Events.DTEND, c2.getTimeInMillis());
                        values.put(CalendarContract.Events.TITLE, title);
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                        values.put(CalendarContract.Events.CALENDAR_ID, 1);
                        values.put(CalendarContract.Events.HAS_ALARM, 1);

                        boolean writePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)
                                == PackageManager.PERMISSION_GRANTED;
                        boolean readPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
                                == PackageManager.PERMISSION_GRANTED;

                        if (writePermission && readPermission) {
                            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

                            if (uri != null) {
                                String eventID = uri.getLastPathSegment();

                                // Link rows already stored for this track are deleted before the
                                // new id is inserted, so each successful insert replaces what was
                                // recorded earlier.
                                db.execSQL("DELETE FROM CalendarEvent WHERE eventid=?", new String[]{String.valueOf(eventId)});
                                SPIEConferencesApp application = (SPIEConferencesApp) context.getApplicationContext();
                                SPIESymposium symposium = application.getSymposium();
                                // symposiumid comes from the application's current symposium, not
                                // from this object's own symposium field.
                                db.execSQL("INSERT INTO CalendarEvent (calendareventid,eventid,symposiumid) VALUES (?,?,?)",
                                        new String[]{eventID, String.valueOf(eventId), String.valueOf(symposium.symposiumId)});
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG,e.toString());
        }
    }

    @Override
    void deleteFromCalendar(Context context) {
        boolean writePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)
                == PackageManager.PERMISSION_GRANTED;
        boolean readPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
                == PackageManager.PERMISSION_GRANTED;

        if (writePermission && readPermission) {
            ContentResolver cr = context.getContentResolver();

            Cursor c = db.rawQuery("SELECT calendareventid FROM CalendarEvent WHERE eventid=?",
                    new String[]{String.valueOf(eventId)});
            if (c != null) {
                while (c.moveToNext()) {
                    String eventID = c.getString(c.getColumnIndex("calendareventid"));
                    try {
                        cr.delete(CalendarContract.Events.CONTENT_URI, "_id=?", new String[]{eventID});
                    } catch (Exception e) {
                        Log.e(TAG, "Couldn't remove event: " + e.toString());
                    }
                }
                c.close();
                db.execSQL("DELETE FROM CalendarEvent WHERE eventid=?", new String[]{String.valueOf(eventId)});
            }
        }
    }

    /**
     * Maps each distinct start day of the given event's children, as a yyyyMMdd key, to a weekday
     * name. TreeMap orders keys as strings, which for yyyyMMdd is date order. The parameter
     * shadows the eventId field, so any event id can be passed. Returns an empty map when there
     * are no children or on error.
     */
    public TreeMap<String,String> getDaysForEvent(int eventId) {
        TreeMap<String,String>daysArray=new TreeMap<>();
        String query="SELECT DISTINCT strftime('%Y%m%d',e.startdatetime) FROM Event e"+
                " WHERE e.parentid="+eventId+" ORDER BY e.startdatetime";
        try {
            Cursor c;
            Calendar cal= Calendar.getInstance();
            SimpleDateFormat dayFormatter=new SimpleDateFormat("yyyyMMdd",Locale.US);
            // No locale is given here, so weekday names follow the device's default locale, unlike
            // the US-locale day parser above.
            SimpleDateFormat dayLabelFormatter=new SimpleDateFormat("EEEE");
            String label;
            c = db.rawQuery(query, null);
            while (c.moveToNext()) {
                label=c.getString(0);
                cal.setTime(dayFormatter.parse(c.getString(0)));
                daysArray.put(label,dayLabelFormatter.format(cal.getTime()));
            }
            c.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return daysArray;
    }

    @Override
    Cursor getChildEvents(int type) {
        String query;
        if (type==6) {
            query = "SELECT e.ROWID AS _id,m.itemid,e.locationkey,e.id,e.title,e.note,e.code,"+
            "'' AS section,e.type,e.location,e.startdatetime,e.enddatetime,e.status, strftime('%Y%m%d',e.startdatetime) AS day," +
            " (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex," +
            "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
            " FROM Event e INNER JOIN ItemCategory i ON i.itemid=e.id AND i.type=3 AND i.categoryid=" + eventId +
            " LEFT OUTER JOIN MySchedule m ON m.itemid=e.id WHERE e.type IN (0,1,16) " +
            "ORDER BY e.title,e.startdatetime";
        } else {
            // The inner join on e2 drops type 0 and 16 events that have no type-7 child. day,
            // startindex and endindex come from the parent event e, while section, startdatetime
            // and enddatetime come from the children e2.
            query="SELECT e.ROWID AS _id,m.itemid AS itemid,e.locationkey AS locationkey,e.id AS id,"+
                    "e.title AS title,e.note AS note,e.code AS code,"+
                    "strftime('%Y-%m-%d 00:00:00',e2.startdatetime) AS section,e.type AS type,"+
                    "e.location AS location,MIN(e2.startdatetime) AS startdatetime,"+
                    "MAX(e2.enddatetime) AS enddatetime,e.status AS status, strftime('%Y%m%d',e.startdatetime) AS day, "+
                    "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"+
                    "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex "+
                    " FROM Event e INNER JOIN ItemCategory i ON i.itemid=e.id AND i.type=3 AND i.categoryid="+eventId+
                    " INNER JOIN Event e2 ON e2.parentid=e.id AND e2.type=7 LEFT OUTER JOIN MySchedule m ON m.itemid=e.id "+
                    "WHERE e.type IN (0,16) GROUP BY section,e.id"+
                    " UNION SELECT e.ROWID AS _id,m.itemid AS itemid,e.locationkey AS locationkey,e.id AS id,"+
                    "e.title AS title,e.note AS note,e.code AS code,"+
                    "strftime('%Y-%m-%d 00:00:00',e.startdatetime) AS section,e.type AS type,"+
                    "e.location AS location,MIN(e.startdatetime) AS startdatetime,"+
                    "MAX(e.enddatetime) AS enddatetime,e.status AS status, strftime('%Y%m%d',e.startdatetime) AS day, "+
                    "(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,"+
                    "(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex "+
                    " FROM Event e INNER JOIN ItemCategory i ON i.itemid=e.id AND i.type=3 AND i.categoryid="+eventId+
                    " LEFT OUTER JOIN MySchedule m ON m.itemid=e.id WHERE e.type=1 GROUP BY section,e.id "+
                    "ORDER BY startdatetime,e.title";
        }
        return DatabaseHelper.cursorForQuery(query);
    }

    @Override
    public String getTypeStr() {
        return symposium.localizeString(R.string.label_track,null);
    }

}
