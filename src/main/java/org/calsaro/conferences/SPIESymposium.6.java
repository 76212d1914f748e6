package org.calsaro.conferences;
import android.database.Cursor;
import android.util.Log;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TreeMap;

public class SPIESymposium extends SPIEEvent {
	
	// Fields
	boolean isOnlineOnly;
	private String symposiumIdList;
	private LinkedHashMap<String,SPIEEvent> eventCache;
	private LinkedHashMap<Integer,SPIEExhibitor> exhibitorCache;

	
	/*
	 *  --------------------------------------------------------------------------------
	 *  safeDateRange()
	 *  --------------------------------------------------------------------------------
	 */
	public String safeDateRange(String prefix) {
		// Widen the range to cover both the conference and the DF dates, plus two days on each side.
		// Online-only symposia get no date restriction.
		Calendar conferenceStartCal = DatabaseHelper.getCalendarForDateString(dates.get(0).get(0));
		Calendar conferenceEndCal = DatabaseHelper.getCalendarForDateString(dates.get(0).get(1));
		Calendar dfStartCal = DatabaseHelper.getCalendarForDateString(dfStartDate);
		Calendar dfEndCal = DatabaseHelper.getCalendarForDateString(dfEndDate);
		if (!conferenceStartCal.before(dfStartCal)) conferenceStartCal=dfStartCal;
		if (!conferenceEndCal.after(dfEndCal)) conferenceEndCal=dfEndCal;
		conferenceEndCal.add(Calendar.DAY_OF_YEAR,2);
		conferenceStartCal.add(Calendar.DAY_OF_YEAR,-2);

		return (isOnlineOnly ? "" : " AND ((" +prefix+ ".startdatetime>'"+ DatabaseHelper.getSQLDateForDate(conferenceStartCal) +"' AND " +prefix+ ".enddatetime<'"+ DatabaseHelper.getSQLDateForDate(conferenceEndCal) + "') OR ("+prefix+".startdatetime='' AND "+prefix+".enddatetime=''))");
	}


	/**
	 * Builds one grid entry per day, keyed by yyyyMMdd so the TreeMap iterates days in date order.
	 * Each value holds the weekday name, the items, and the visible start/end slot. Slots are
	 * 5-minute steps, 12 per hour, 288 per day. With no usable rows the map comes back empty; it
	 * is null only when no cursor is returned.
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
			// Pads each item's end by two slots (10 minutes). An item 9:00–10:00 has start 108 and
			// end 120, stored as 122.
			endIndex = gridCursor.getInt(iEndIndex)+2;
			// Rows arrive ordered by day, so a change of day means the previous day is complete
			// and is stored before the column state is reset.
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
						// A window shorter than two hours is widened by an hour on each side, but
						// not past 0. Hours 9–10 become 8–11, or slots 96–132 after the multiply
						// below.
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

				// Reset start time
				startTime = 2.1474836E09F;		// Some arbitrarily large number
				dayString2 = day;
			}

			if (endIndex>endTime) endTime = endIndex;
			if (startIndex<startTime) startTime = startIndex;

			// If we have some grid items to display in columns
			if (columns != null) {
				// Find the first column where the item does not collide with other events
				int columnIndex = 0;
				isOccupied = false;
				for (boolean[] column : columns) {
					// Clamps the end to the last slot (287), so items ending at or after midnight
					// stay inside the 288-slot array.
					if (endIndex >= column.length) endIndex = column.length-1;
					isOccupied = false;
					// The collision test starts two slots into the item. Two items can therefore
					// share up to 10 minutes, which matches the end padding, without needing a new
					// column.
					for (int index=startIndex+2;index<endIndex;index++) {
						if (column[index]) {
							// columnIndex counts columns that collide. If every column collides it
							// equals columns.size(), the index of the column added just below.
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
				// Marks the full padded range, from startIndex to the clamped end, as taken in the
				// chosen column.
				for (int index=startIndex;index<endIndex;index++) slotOccupied[index]=true;
				columns.set(columnIndex, slotOccupied);

				gridItems.add(new SPIEGridItem(columnIndex,
						gridCursor.getInt(iType),
						gridCursor.getInt(iId),
						gridCursor.getString(iTitle),
						gridCursor.getString(iLocation),
						startIndex, endIndex));
			}
		}

		// Stores the last day, since no later change of day triggers its flush. With no rows, day
		// is "" and parsing fails, so nothing is added.
		gridData = new HashMap<String, Object>();
		tempDate=null;
		try {
			tempDate = sdf.parse(String.valueOf(day));
		} catch (ParseException e3) {}
		if (tempDate != null) {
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
	 * Every query derives slot indexes as hour*12 + minute/5, using SQLite integer division. For
	 * example, 14:35 gives 168 + 7 = 175. Each query also returns the columns gridDataForEventType
	 * reads: _id, title, location, type, day, startindex and endindex.
	 */
	private Cursor getGridCursor(int eventType) {
		String query = null;
		String symposiumIds = symposiumIdList;
		switch (eventType) {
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
			if (eventType==1||eventType==15||eventType==18) {
				type_list = " AND e.type=" + eventType + ")";
			} else {
				// Include the exhibition items as well
				if (exhibitIdList.length() != 0) symposiumIds += "," + exhibitIdList;
				type_list = " AND e.type IN (2,5,6,12))";
			}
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
		// Cache keys are the symposium code followed by the event id, so ids from different
		// symposia do not clash in the cache.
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
		return getEventForId(eventRowId,4);
	}


	/*
	 * getEventForId
	 */
	SPIEEvent getEventForId(long eventRowId, int eventType) {
		// The row id is first mapped to an event id, or a Track id for type 17, so both overloads
		// share one cache key form. If no row matches, the id is 0.
		int eventId = getEventIdForRowId(eventRowId,eventType);
		String cacheKey = code + eventId;
		SPIEEvent event=null;
		if (eventCache.containsKey(cacheKey)) {
			event = eventCache.get(cacheKey);
			// A cached event may have been added to or removed from My Schedule since it was
			// cached, so its flag is refreshed on each hit.
			event.updateIsInMySchedule();
		} else {
			event = (eventType==17 ? new SPIETrack(context,eventRowId) : new SPIEEvent(context,eventRowId));
			addEventToCache(event);
		}
		return event;
	}


	/*
	 * addEventToCache
	 */
	private void addEventToCache(SPIEEvent event) {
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
		int exhibitorId = getExhibitorIdForRowId(exhibitorRowId);
		return getExhibitorForId(exhibitorId);
	}


	/*
	 * addExhibitorToCache
	 */
	private void addExhibitorToCache(SPIEExhibitor exhibitor) {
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
	 * Returns 0 both for an event of type 0 and when the row is missing or the query fails,
	 * because a failed read is only logged.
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
	 * dbId selects the table: 0 is Event, 1 is Exhibitor, 2 is Participant. Any other dbId, and
	 * any lookup with no match, gives 0.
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
			// A Participant match of row id 0 is treated like no match and also triggers the
			// CONTACT lookup.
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

	// ---------------------------------------------------------------------------
	// Private fields
	// ---------------------------------------------------------------------------
	private String dfStartDate;
	private String dfEndDate;
	private String exhibitIdList;
}
