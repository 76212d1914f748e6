package org.calsaro.conferences;
import android.database.Cursor;

/**
 * Each query aliases ROWID as _id because Android cursor adapters require a column with that name.
 * GROUP BY e.id keeps one row per event when several MySchedule rows match.
 */
public class SPIESymposium extends SPIEEvent {

	/**
	 * Spliced unquoted into every "IN (...)" clause, so it must hold a comma-separated id list. A
	 * null field becomes the text "null", which matches no row.
	 */
	private String symposiumIdList;

	// Returns cursor for upcoming events
	Cursor getUpcomingEvents(String location, int section) {
		// The location argument is not read here. Only events whose start falls on the current
		// date are returned.
		String mysql = "";

		// Types 0 and 16 are always left out. Type 15 is left out too unless the app reports
		// IS_INTERNAL.
		String typeExcludeList = "(0,16)";
		SPIEConferencesApp app = ((SPIEConferencesApp) context.getApplicationContext());
		if (!app.IS_INTERNAL) {
			typeExcludeList = "(0,16,15)";
		}
		
		// Section picks the grouping and order. 18 groups and orders by location, 7 by a fixed
		// type order, 6 by title, and any other value by start time then title.
		switch (section) {
			default:	

				// startindex and endindex count five-minute slots from midnight, from 0 to 287.
				// For 14:37 the slot is 14*12 + 37/5 = 168 + 7 = 175. For type-7 rows with subtype
				// 2, the type column reports 2.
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

				// The sort column fixes the order of type groups: 0, 1, 6, 3, 7, 2, then any other
				// type, with 14 last.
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
		// Location here is a date-time string, not a place. Only rows whose start is at or before
		// it and whose end is at or after it, both in local time, are returned. Rows must also
		// have status bit 512 set.
		String mysql = "";

		// Same type exclusions as getUpcomingEvents: 0 and 16 always, and 15 unless IS_INTERNAL.
		String typeExcludeList = "(0,16)";
		SPIEConferencesApp app = ((SPIEConferencesApp) context.getApplicationContext());
		if (!app.IS_INTERNAL) {
			typeExcludeList = "(0,16,15)";
		}

		// Escape quotes before the value goes into the SQL string
		location = location == null ? null : location.replace("'", "''");
		
		// Section values 7 and 6 group by type and by title. Any other value gives a single list.
		// Every branch orders last by a time difference built from the location string.
		switch (section) {
			default:	

				// This join matches MySchedule rows of type 1, where the other queries use type 0.
				// A null location becomes the text "null"; SQLite's datetime() returns NULL for
				// it, so no rows match.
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
		// The LEFT joins walk up to two parents. A row qualifies if its own parent, or the parent
		// of its grandparent, is in symposiumIdList. Rows must have status bit 512 set and start
		// on today's date.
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
		// Unlike the upcoming queries, the INNER JOIN keeps only events with a type-0 MySchedule
		// row, and no event types are excluded.
		String mysql = "";

		// Section values work as in getUpcomingEvents. 18 orders by location, 7 by fixed type
		// order, 6 by title, and any other value by start time then title.
		switch (section) {
			default:	

				// An event qualifies if its parent, or the parent of its grandparent, is in
				// symposiumIdList. Events further down are not matched.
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
				
				// Because no types are excluded here, type 0 rows can appear, and they sort first.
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
		// Types 0 and 7 are always left out. Section is the start date at midnight, so rows group
		// by day. showUpcomingOnly is unboxed, so passing null throws a NullPointerException. With
		// it true, only events starting after DatabaseHelper.getTodaysDate() remain.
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
		// The INNER joins keep only events exactly three levels below a symposium in
		// symposiumIdList. status&48>0 passes rows with bit 16, bit 32 or both set. Rows are
		// ordered newest pubdate first, and pubdate also serves as the section.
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

}
