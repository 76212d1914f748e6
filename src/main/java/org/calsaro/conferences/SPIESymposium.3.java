package org.calsaro.conferences;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one symposium's data. In the MySchedule queries below, type 0 is an event, 1 an exhibitor
 * and 2 a person, and only status 0 counts as scheduled.
 */
public class SPIESymposium extends SPIEEvent {

    private TreeMap<String, SPIELocale> locales;
    private ArrayList<SPIESection> venueLocations;
    private ArrayList<SPIESection> nearbyLocations;
    private ArrayList<SPIETaskListItem> customTasks;
    private String[] exhibitIds;
    private String exhibitIdList;
    private String symposiumIdList;
    boolean hasNews;
    boolean hasExhibit;
    private ArrayList<SPIEMoreItem> moreInfoItems;
    private String currentSymposium;
    private LinkedHashMap<Integer, SPIEExhibit> exhibits;
    /**
     * Sort 3 orders by last name, name, affiliation; any other value puts affiliation first.
     * COLLATE NOCASE applies only to the last sort key. The subqueries keep one Participant row
     * per saved person: the first by lastname, name, affiliation, or the row with a null id for
     * that personid.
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
     * Not filtered by MySchedule type, so any saved item whose itemid matches an Event id
     * contributes its locationkey.
     */
    Cursor getMyScheduleRooms() {
        String q = "SELECT e.locationkey FROM MySchedule m INNER JOIN Event e ON e.id=m.itemid WHERE m.status=0 AND m.symposiumid=" + this.symposiumId;
        return DatabaseHelper.cursorForQuery(q);
    }
    /**
     * DISTINCT lists a booth once even when several saved exhibitors share it.
     */
    Cursor getMyScheduleBooths() {
        String q = "SELECT DISTINCT b.booth FROM ExhibitorBooth b INNER JOIN MySchedule m ON m.itemid=b.exhibitorid AND m.type=1 AND m.status=0 WHERE m.symposiumid = " + this.symposiumId;
        return DatabaseHelper.cursorForQuery(q);
    }

    /**
     * Returns null for a type other than 0, 1 or 2, so callers must handle null.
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
     * Default sorts: events 0, exhibitors 2, people 3 (last name first).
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
     * Matches rows of any status, so an item with a nonzero status still counts as present.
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
     * startindex and endindex are 5-minute slots of the day: hour * 12 + minute / 5 with integer
     * division. For example, 09:37 gives 108 + 7 = 115. Two events overlap when one starts inside
     * the other; an event that starts exactly when the other ends is not a conflict. The given
     * event itself and types 0 and 5 are excluded. GROUP BY drops duplicates from repeated
     * MySchedule rows.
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
     * UNION keeps all three rows because their type labels differ. COUNT still returns a row when
     * there are no matches, so the map always has events, people, exhibitors and total. Events
     * include MySchedule types 0, 4 and 17 whose itemid matches either an Event or a Track.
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

        try (SQLiteStatement s = db.compileStatement(sql)) {
            count = (int) s.simpleQueryForLong();
        } catch (Error e) {
            Log.e("[SPIE_SPIESymposium]", "CountLiveEventFailed: " + e);
        }
        return count;
    }

    /**
     * Rows with status 0 go to the added lists; any other status goes to the deleted (d-prefixed)
     * lists. Type 0 goes to the event lists and every other type to the exhibitor lists. Empty
     * lists still emit their key, for example "&eids=12,15&xids=&deids=7&dxids=". Only rows with
     * synced 0 or 1 are sent.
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
     * Returns null when the Event table does not exist or the query throws. The result is not
     * limited to this symposium. Events are kept when their start minus 15 minutes compares as
     * text greater than the getTodaysDate value, so both must use the same date format.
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
        String sql = "UPDATE MySchedule SET updated=0 WHERE symposiumid=" + this.symposiumId;
        db.execSQL(sql);
    }

    /**
     * Returns "" when no row matches or the query throws. A null filename is bound as the text
     * "null".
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
     * Sort 0 orders by modified time, then title; any other value orders by title. The preview is
     * the first 300 characters of the content.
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
     * UNION also removes identical rows. Only title is sorted descending, and type stays
     * ascending. Modified times are converted to local time.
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

    /**
     * Deletes by ROWID alone, without checking the symposium.
     */
    void deleteNote(long id) {
        String sql = "DELETE FROM Note WHERE ROWID=" + id;
        db.execSQL(sql);
    }

    /**
     * The exhibits map must already be filled by loadExhibits so that booths and exhibit floor
     * plans can attach. Any exception logs and stops processing the remaining rows.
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

                // info_v1.json matches no case and falls to the default branch.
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
                        // Both venues.json and locations.json replace locales and venueLocations,
                        // so whichever row comes last wins, while floorPlans keeps growing across
                        // both.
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
                                    if (l.getImage() != null) {
                                        String filePath = this.code + "/" + l.getImage();
                                        // A floor plan is added only when its image file is
                                        // already downloaded under the symposium code folder.
                                        if (CCWDownloadHelper.fileExists(context, filePath)) {
                                            if (l.getType().equals("exhibit")) {
                                                // An exhibit location id that is not an integer
                                                // throws here and ends the whole load.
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
                        loadLocalized();
                        break;
                    default:
                        loadMoreInfoItems(data);
                        moreInfoData = data;
                        break;
                }
            }

            c.close();
            // This call decides the final list, because loadMoreInfoItems replaces moreInfoItems
            // each time. Without an info_v1.json row it runs with null and leaves only the
            // built-in policy items.
            loadMoreInfoItems(moreInfoData);
            this.hasNews = hasNews();

        } catch (Exception e) {
            Log.e("[SPIE_SPIESymposium]", "loadJSONData: " + e.toString());
        }

    }

    void loadCustomTasks() {
        if(this.customTasks != null && !this.currentSymposium.equals(this.code)) {
            return;
        }
        // The list is reset before parsing, so a parse failure leaves it empty.
        this.customTasks = new ArrayList<SPIETaskListItem>();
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
                for (Integer affiliatedEvent : SPIEUser.instance.affiliatedEvents) {
                    affiliatedEventStrings.add(affiliatedEvent.toString());
                }
                String affiliatedEventString = String.join(",", affiliatedEventStrings);

                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SPIETaskListItem temp = new SPIETaskListItem(jsonObject);
                        // A task is kept for lookup when it is neither CUSTOM nor EVENTADDON, or
                        // when its role bits share none with the user's roles. Otherwise it is
                        // saved instead.
                        if((temp.type != SPIETaskListItem.SPIETaskType.CUSTOM && temp.type != SPIETaskListItem.SPIETaskType.EVENTADDON) || ((temp.role.getValue() & SPIEUser.instance.roles) == 0)) {
                            this.customTasks.add(temp);
                        } else if(temp.type == SPIETaskListItem.SPIETaskType.EVENTADDON) {
                            // An EVENTADDON is saved once for each affiliated event of its
                            // itemType. Title and detail are restored after each save so that the
                            // next event's placeholders are filled from the template, not from the
                            // previous result.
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
     * Returns the first task of the type whose role bits overlap the given role, or null.
     * loadCustomTasks must have run first.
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
     * If the array fails to parse, the method returns with an empty list and no built-in policy
     * items.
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
                    // The defaults maxversion 4 and version 0 accept items that set neither field.
                    // An item is kept only when version <= 4 <= maxversion; for example, version 2
                    // with maxversion 3 is skipped.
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
                        // A missing title, type, subTitle or content throws JSONException, and
                        // only that item is skipped.
                        item.setTitle(jsonObject.getString("title"));
                        item.setType(jsonObject.getString("type"));
                        item.setSubTitle(jsonObject.getString("subTitle"));
                        String content = jsonObject.getString("content");
                        // Only items that pass the version filter mark a policy as present, and
                        // the match ignores case.
                        if(content.equalsIgnoreCase("harassment.txt")){
                            gotHarassment = true;
                        } else if (content.equalsIgnoreCase("policies.txt")){
                            gotPolicies = true;
                        } else if (content.equalsIgnoreCase("privacy.txt")){
                            gotPrivacy = true;
                        }
                        item.setContent(content);
                        // typeStr, when present, replaces subTitle.
                        if (jsonObject.has("typeStr")) item.setSubTitle(jsonObject.getString("typeStr"));
                        if (jsonObject.has("icon")) item.setIcon(jsonObject.getString("icon"));
                        if (jsonObject.has("params")) item.setParams(jsonObject.getJSONObject("params"));
                        // Eval items go to the evaluations, not to moreInfoItems.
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
        // Builds without branding get a fallback item for each of the three policies the data did
        // not supply.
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

    void loadExhibits() {
        // Collects parentid values from events of type 12 or 5 whose code starts with this
        // symposium's code. LIKE also treats % and _ inside the code as wildcards.
        String q = "SELECT DISTINCT parentid FROM Event WHERE type IN (12,5) AND code LIKE '" + this.code
                + "%' ORDER BY type,startdatetime";

        try {
            Cursor c = db.rawQuery(q, null);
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

        // Every parentid must parse as an integer. hasExhibit becomes true only when at least one
        // id exists and is never reset to false here.
        for(String e : this.exhibitIds ) {
            SPIEExhibit exhibit = new SPIEExhibit(context, this.symposiumId, Integer.parseInt(e));
            exhibits.put(Integer.parseInt(e), exhibit);
            this.hasExhibit = true;
        }
        this.exhibitIdList = TextUtils.join(",", this.exhibitIds);
    }

}
