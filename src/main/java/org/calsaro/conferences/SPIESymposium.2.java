package org.calsaro.conferences;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public class SPIESymposium extends SPIEEvent {

    private ArrayList<String> myScheduleItems;
    private LinkedHashMap<String, SPIEEvent> eventCache;
    private LinkedHashMap<Integer, SPIEExhibitor> exhibitorCache;

    boolean usesLeadRetrieval;
    boolean isOnlineOnly;
    private String symposiumIdList;

    boolean isUpdateAvailable() {
        String urlString;
        String result;

        String myDate = DatabaseHelper.getMostRecentUpdateDate(String.valueOf(symposiumId));
        try {
            // The date is URL-encoded because it is sent as a query parameter. If encoding fails,
            // the method reports no update.
            urlString =  LoadingActivity.EXTERNAL_SERVICE_URL + "checkforupdates.aspx?id=" + symposiumId + "&date=" +
                    URLEncoder.encode(myDate,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("[SPIE_SPIESymposium]", e.toString());
            return false;
        }

        result = CCWDownloadHelper.getHttpReturn(urlString);
        // Only a response of exactly "1" after trimming means an update is available. A null or
        // any other response counts as none.
        return (result != null && result.trim().equals("1")) ? true: false;
    }

    Cursor getParticipantInitials() {
        // This includes participants of this symposium and of every symposium whose
        // supersymposiumid points to it.
        return DatabaseHelper.cursorForQuery("SELECT lastinitial AS initial FROM Participant WHERE symposiumid IN " +
                "(SELECT id FROM Symposium where id=" + symposiumId + " OR supersymposiumid=" + symposiumId + ") " +
                "GROUP BY lastinitial ORDER BY lastinitial");
    }

    Cursor getParticipantAffiliationInitials() {
        return DatabaseHelper.cursorForQuery("SELECT UPPER(SUBSTR(affiliation, 1, 1)) AS affinitial FROM Participant " +
                "WHERE symposiumid IN (SELECT id FROM Symposium where id=" + symposiumId +
                " OR supersymposiumid=" + symposiumId + ") GROUP BY affinitial ORDER BY affinitial");
    }

    Cursor getParticipantsByInitialCursor(String initial, int symposiumMode) {
        String sql = "SELECT p.ROWID AS _id,itemid, " +
                "p.id,p.personid,p.name,p.lastname,'' AS role,p.affiliation,'' AS section,p.email,p.phone,p.web,p.profileid,p.image,pe.presenter AS presenter, " +
                "(CASE WHEN p.regtype IS NULL THEN '' ELSE 'Attendee' END) as registrationtypeuserreadable, " +
                "p.regtype as regtype " +
                " FROM Participant p " +
                "LEFT OUTER JOIN ParticipantEvent pe on p.id = pe.participantid AND pe.presenter = 1 AND pe.symposiumid IN (" + symposiumIdList + ") " +
                "LEFT OUTER JOIN MySchedule m ON m.itemid=p.personid AND m.type=2 AND m.status=0 AND m.symposiumid IN (" + symposiumIdList + ") ";

        // Mode 3 filters by last-name initial. Every other mode filters by the first character of
        // the affiliation. GROUP BY personid collapses the extra rows produced by the joins into
        // one row per person.
        if (symposiumMode == 3) {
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
        // Returns null if the query throws.
        return cursor;
    }

    Cursor getMessageParticipants() {

        String symposiumFilter = "";
        // The current user is excluded only when a personId is set. Only people with a dialog are
        // returned, each with the newest non-null message body.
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

    Cursor getConnectionsToShare() {
        return DatabaseHelper.cursorForQuery("SELECT DISTINCT c.ROWID AS _id,c.id,IFNULL(c.name,p.name) AS name,IFNULL(c.lastname,p.lastname) AS lastname," +
                "IFNULL(c.affiliation,p.affiliation) AS affiliation,IFNULL(c.jobtitle,p.occupation) AS jobtitle," +
                "IFNULL(c.email,p.email) AS email,IFNULL(c.web,p.web) AS web,IFNULL(c.phone,p.phone) AS phone,2 AS type," +
                "c.address1,c.address2,c.city,c.state,c.country,c.postalcode,n.content FROM Contact c " +
                "LEFT OUTER JOIN Participant p ON p.personid=c.id " +
                "LEFT OUTER JOIN Note n ON n.itemid=c.id  ORDER BY UPPER(IFNULL(c.lastname,p.lastname))" +
                ",UPPER(IFNULL(c.name,p.name))");
    }

    Cursor getNews() {
        return DatabaseHelper.cursorForQuery("SELECT ROWID _id,title,body,subtitle,displaydate,action,actionlabel,priority FROM News WHERE " +
                "type=8 AND displaydate<=datetime('now','localtime') AND symposiumid = " + symposiumId +
                " ORDER BY priority DESC,displaydate DESC");
    }

    Cursor getNewsBanner() {
        // Returns at most one type 10 item: the highest priority one, and the newest of those,
        // among items already displayable.
        return DatabaseHelper.cursorForQuery("SELECT ROWID _id,title,body,subtitle,displaydate,action,actionlabel FROM News WHERE " +
                "type=10 AND displaydate<=datetime('now','localtime') AND symposiumid = " + symposiumId + " ORDER BY priority DESC,displaydate DESC LIMIT 1" );
    }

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

        // The seen count is stored per symposium code, so the result can be negative. This count
        // covers every type except 9, while getNews lists only type 8. If the count query fails,
        // newsTotal stays 0.
        return newsTotal - context.getApplicationContext().getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE).getInt("seenNewsCount" + code,0);
    }

    String getNewsAction(long rowId) {
        Cursor cursor = DatabaseHelper.cursorForQuery("SELECT action FROM News WHERE ROWID = " + rowId);
        // Returns null when no News row has this ROWID.
        return cursor.moveToFirst() ?  cursor.getString(0) : null;
    }

    // MySchedule

    boolean hasVisitedExhibitor(int exhibitorId) {
        Cursor cursor = DatabaseHelper.cursorForQuery("SELECT visited FROM Exhibitor WHERE id = " + exhibitorId);
        // An exhibitor id that is not found counts as not visited.
        return cursor.moveToFirst() && cursor.getInt(0) == 1;
    }

    boolean eventIsInMySchedule(int eventId) {
        return itemIsInMySchedule(eventId, 0);
    }

    boolean personIsInMySchedule(int id) {
        return itemIsInMySchedule(id, 2);
    }

    boolean exhibitorIsInMySchedule(int id) {
        return itemIsInMySchedule(id, 1);
    }

    private boolean itemIsInMySchedule(int id, int type) {
        try {
            // Keys are "id-type", so event 42 is "42-0". Any exception, such as myScheduleItems
            // not being loaded yet, is treated as not in the schedule.
            return myScheduleItems.contains(id + "-" + type);
        } catch (Exception e) {
            Log.e("[SPIE_SPIESymposium]", e.toString());
            return false;
        }
    }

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
            // In mode 0, items with status bit 262144 set or with an empty start time go into an
            // "On Demand" section. The sort value of 1 places that section after the dated days.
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
            // Modes 22 and 23 group single events by status bits. Parent events and tracks are
            // always placed in the digital library section.
            sectionSub1 = "CASE WHEN (e.status & 512)>0 THEN 'Live Online' WHEN (e.status & 2096)>0 THEN 'Available On the SPIE Digital Library' ELSE 'Abstracts Only' END ";
            sectionFieldList = "'Available On the SPIE Digital Library' ";
            sectionSub2 = "'Available On the SPIE Digital Library' ";
            sortOrder = " ORDER BY section DESC,startdatetime,sortTitle";
        }

        // This is a three-part UNION of parent events (types 0 and 7, timed by the span of their
        // child events), other events, and tracks. Each part must yield the same columns, which is
        // why mode 0 adds the "sort" column to all three section fragments together. getByKeyword
        // and sortOrder attach to the last part, and the ORDER BY sorts the whole union.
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

        cursor = db.rawQuery(sql, null);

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

        // Type 17 also matches rows of type 0 for the same item id, so toggling a track removes
        // any event row with that id as well. The SELECT above uses the same pair of types so that
        // the status it reads comes from the rows deleted here.
        String deleteSql = (type == 17) ?
                "DELETE FROM MySchedule WHERE itemid=" + itemId + " AND (type=" + type + " OR type = 0)" :
                "DELETE FROM MySchedule WHERE itemid=" + itemId + " AND type=" + type;

        DatabaseHelper.ExecSQLQuery(deleteSql);


        // After the delete, a row is written back only when the item becomes active (0) or when
        // the old row had synced = 2. In that second case a status 2 row is kept instead of the
        // item simply disappearing. The new row leaves synced to the column default.
        if (synced == 2 || currentStatus == 0) {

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

            if (type == 0) {
                // Only events get a notification. Online-only symposia never schedule one, and any
                // removal cancels it.
                if ((currentStatus == 0) && !isOnlineOnly) {
                    AlarmReceiver.scheduleNotificationForEvent(context, itemId, startDateTime);
                } else {
                    AlarmReceiver.cancelNotificationForEvent(context, itemId);
                }
            }
        }

        if (type == 0 || type == 17) {
            // eventCache is keyed by String and exhibitorCache by Integer. The int here autoboxes
            // to Integer, which matches the exhibitor keys. Passing a String there, or an int to
            // eventCache, would remove nothing and leave a stale cached entry.
            eventCache.remove(String.valueOf(itemId));
        } else if (type == 1) {
            exhibitorCache.remove(itemId);
        }

        // The new status is returned: 0 means the item is now in the schedule, 2 means it was
        // removed.
        return currentStatus;
    }

    void upsertMyScheduleItems(ArrayList<String> myScheduleItems, int type, int status) {
        // An empty list returns early because "IN ()" with no placeholders is not valid SQL.
        if (myScheduleItems.size() == 0) return;

        // Delete conflicting records
        String placeholders = TextUtils.join(",", Collections.nCopies(myScheduleItems.size(), "?"));
        try {
            // This matches on itemid alone, so rows of every type and symposium with these ids are
            // replaced. A failure is only logged, and the inserts below still run.
            db.execSQL("DELETE FROM MySchedule WHERE itemid IN (" + placeholders + ")", myScheduleItems.toArray());
        } catch (Exception e) {
            Log.e("[SPIE_SPIESymposium]", e.toString());
        }

        // Insert the new items into MySchedule with synced = 2
        SQLiteStatement insertStmt = db.compileStatement(
                "INSERT INTO MySchedule (symposiumid,itemid,type,status,synced) VALUES (?, ?, ?, ?, 2);");
        db.beginTransaction();
        // There is no catch here. If one insert fails, the transaction ends without being marked
        // successful, every insert is rolled back, and the exception reaches the caller.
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
            db.endTransaction();
            Log.d("[SPIE_SPIESymposium]", "Items saved to my schedule");
        }
    }

    Cursor getMyScheduleExhibitors(int symposiumMode) {
        String fieldList;
        // Mode 2 sorts by company and mode 4 by booth sequence. The default puts visited = 0
        // before visited = 1. DISTINCT keeps repeated joined rows from showing twice.
        if (symposiumMode == 2) {
            fieldList = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.id,e.company,e.country,e.city,e.boothstring,e.visited,CASE WHEN s.exhibitorid IS NULL THEN 0 ELSE 1 END AS sponsor FROM Exhibitor e " +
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
}
