package org.calsaro.conferences;

import android.database.Cursor;
import android.util.Log;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

//region SPIESymposium
public class SPIESymposium extends SPIEEvent {

    /**
     * Spliced as-is into SQL IN (...) lists, so it must hold comma-separated ids.
     */
    private String symposiumIdList;
    private TreeMap<String, SPIELocale> locales;

    private LinkedHashMap<Integer, SPIEExhibit> exhibits;

    /**
     * Changes the filters for event types 1 and 2 only.
     */
    boolean isOnlineOnly;

    /**
     * Returns null for an unknown id or an exhibit without booths, never an empty map.
     */
    TreeMap<String, SPIELocale> getBooths(int exhibitorId) {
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
     * Looks up the same exhibits map as getBooths. Returns null before asking the exhibit when it
     * has no booths.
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


    public boolean hasLocale(String roomName) {
        SPIELocale locale = null;
        try {
            locale = symposium.getLocaleForRoom(roomName);
        } catch (Exception e) {
            Log.e("[SPIE_SPIESymposium]", e.toString());
        }

        // True only when a locale is found and its file has been downloaded under
        // "<code>/<description>". An exception is logged and counts as no locale.
        return (locale != null && CCWDownloadHelper.fileExists(context, symposium.getCode() + "/" + locale.getDescription()));
    }

    SPIELocale getLocaleForBooth(int eventId, String boothName) {
        SPIEExhibit exhibit = exhibits.get(eventId);
        if (exhibit != null) {
            TreeMap<String, SPIELocale> locales = exhibit.getBooths();
            if (locales != null && !locales.isEmpty()) {
                SPIELocale locale = locales.get(boothName);
                // A booth whose locale file is not downloaded yields null, the same as an unknown
                // booth.
                if (locale != null && CCWDownloadHelper.fileExists(context, getCode() + "/" + locale.getDescription())) {
                    return locale;
                }
            }
        }

        return null;
    }


    SPIELocale getLocaleForRoom(String roomName) {

        if (locales != null) {
            SPIELocale locale = locales.get(roomName);
            // A room whose locale file is not downloaded yields null, the same as an unknown room.
            if (locale != null && CCWDownloadHelper.fileExists(context, getCode() + "/" + locale.getDescription())) {
                return locale;
            }
        }

        return null;
    }

    HashMap<String, Calendar> getMinMaxTimesForToday() {
        Calendar today = Calendar.getInstance();
        // Built as zero-padded yyyy-MM-dd so it compares as text against startdatetime.
        // Calendar.MONTH counts from 0, so March (2) becomes "03".
        String date = today.get(Calendar.YEAR) + "-" + String.format(Locale.US, "%02d", today.get(Calendar.MONTH) + 1) + "-" + String.format(Locale.US, "%02d", today.get(Calendar.DAY_OF_MONTH));
        String startDate = date + " 00:00:00";
        String endDate = date + " 23:59:59";

        // Covers events up to three levels below the symposium ids: direct children with a type
        // other than 0, grandchildren, and great-grandchildren. The strict > and < comparisons
        // leave out events starting exactly at 00:00:00 or 23:59:59.
        String sql = "SELECT MIN(CAST(strftime('%H', e.startdatetime) AS INTEGER)),MAX(CAST(strftime('%H', e.enddatetime) AS INTEGER)) FROM Event e " +
                "WHERE (((e.parentid IN (" + symposiumIdList + ") AND e.type<>0) OR (e.parentid IN (SELECT id FROM Event e2 WHERE parentid IN (" + symposiumIdList + "))) OR (e.parentid IN (SELECT e2.id FROM Event e2 WHERE e2.parentid IN (SELECT e3.id FROM Event e3 WHERE e3.parentid IN (" + symposiumIdList + ")))))) " +
                "AND e.startdatetime>'" + startDate + "' " +
                "AND e.startdatetime<'" + endDate + "'";

        Cursor cursor = db.rawQuery(sql, null);

        HashMap<String, Calendar> pair = new HashMap<>();

        // An aggregate without GROUP BY always returns exactly one row. Both keys are therefore
        // set even when no event matches today, and the hours then come from NULL columns.
        if (cursor.moveToFirst()) {
            int min = cursor.getInt(0);
            // One is added so the window covers the whole hour of the latest end. An event ending
            // at 17:45 gives 18:00. An end hour of 23 gives 24, which a lenient Calendar rolls to
            // 00:00 on the next day.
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
     * Same as passing no query object, so the eventType and type branches apply.
     */
    Cursor getEventCursor(int eventType, int type) {
        return getEventCursor(eventType, type, null);
    }

    Cursor getEventCursor(int eventType, int type, SPIEConfSchemeTypeQuery configSchemeTypeQuery) {
        String symparentids = symposiumIdList;

        String whereInQueryStatement = "";
        if (configSchemeTypeQuery != null) {
            // Each filter is added only when its value is non-null and, for lists, non-empty. An
            // empty list means no restriction, not "match nothing".
            if (configSchemeTypeQuery.getEventIds() != null && configSchemeTypeQuery.getEventIds().size() > 0) {
                whereInQueryStatement += " AND e.id in (" + StringUtils.join(configSchemeTypeQuery.getEventIds(), ",") + ")";
            }
            if (configSchemeTypeQuery.getStartDate() != null) {
                // Both bounds compare startdatetime as text and are inclusive. An end date given
                // without a time excludes events later that same day, because a longer string with
                // the same prefix sorts after it.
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

        // With a query object the rows are selected by e.symposiumid instead of the parent id
        // lists, eventType only affects the reported type, and the type display modes are ignored.
        // GROUP BY e.id folds the rows added by the MySchedule join back to one per event, with
        // the earliest start and latest end.
        if (configSchemeTypeQuery != null) {
            // startindex and endindex count five-minute slots from midnight using integer
            // division, so 09:35 gives 9*12 + 35/5 = 115.
            String strSQLStatement = "SELECT DISTINCT e.ROWID AS _id,itemid, e.locationkey,e.id,e.code,e.title,e.note,e.note AS section," + strType + " AS type,e.location,MIN(e.startdatetime) AS startdatetime,MAX(e.enddatetime) AS enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e  " +
                    "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 " +
                    "WHERE e.symposiumid = " + symposiumId + whereInQueryStatement + " GROUP BY e.id ORDER BY e.note,e.startdatetime,e.title";
            return DatabaseHelper.cursorForQuery(strSQLStatement);
        } else {
            // These event types return their own cursors before typeFilter is built, so the type
            // display modes below never apply to them.
            if (eventType == 0) {
                return getConferencesCursor(type);
            }

            // closes the parent id clause and adds the type and date conditions
            String typeFilter;
            if (eventType == 1) {
                // Online-only type 1 events get no safeDateRange condition.
                if (isOnlineOnly) {
                    typeFilter = " AND e.type=" + eventType + ")";
                } else {
                    typeFilter = " AND e.type=" + eventType + ")" + safeDateRange("e");
                }
            } else if (eventType == 2) {
                if (isOnlineOnly) {
                    // Online-only sessions must start after the last second of the symposium's
                    // enddate and no later than s.dfenddate. This depends on every query below
                    // joining Symposium as s.
                    typeFilter = " AND e.type IN (2,5,6,12,18)) AND e.startdatetime BETWEEN strftime('%Y-%m-%d 23:59:59', s.enddate) AND s.dfenddate" + safeDateRange("e");
                } else {
                    typeFilter = " AND e.type IN (2,5,6,12,18))" + safeDateRange("e");
                }
            } else if (eventType == 7) {
                return getSessionsCursor(type);
            } else if (eventType == 15) {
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
                return DatabaseHelper.cursorForQuery("SELECT DISTINCT e.ROWID AS _id,itemid, e.locationkey,e.id,e.code,e.title,e.note,location AS section," + strType + " AS type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e  " +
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
}
//endregion
