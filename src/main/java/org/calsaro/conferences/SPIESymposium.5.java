package org.calsaro.conferences;
import android.database.Cursor;

/**
 * Builds list cursors for a symposium's conferences, sessions, tracks, and rated or requested
 * events. Each method picks its query by position, and positions without their own branch keep the
 * first query. Every variant aliases a ROWID to _id, which Android's CursorAdapter requires.
 */
public class SPIESymposium extends SPIEEvent {

	/**
	 * Spliced verbatim into every IN (...) clause, so it must already be valid SQL list contents,
	 * such as comma-separated ids.
	 */
	private String symposiumIdList;

	/**
	 * The INNER JOIN on child events of type 7 drops conferences with no such child. Start and end
	 * are the earliest and latest child times.
	 */
	private Cursor getConferencesCursor(int position) 
	{
		// startindex and endindex count five-minute slots since midnight. For 09:35 that is 9*12 +
		// 35/5 = 115. The integer division drops leftover minutes, so 09:39 also gives 115, and a
		// day spans slots 0 to 287.
		String sql = "SELECT DISTINCT e.ROWID AS _id,itemid,e.id,e.parentid,e.code,e.title,e.note,'' AS section,e.type,MIN(e2.startdatetime) AS startdatetime,MAX(e2.enddatetime) AS enddatetime,e.location,e.locationkey,e.childcount,e.status, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
					" FROM Event e " + 
					" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
					" INNER JOIN Event e2 ON e2.parentid=e.id AND e2.type=7" + 
					" WHERE e.parentid IN (" + symposiumIdList + ") AND (e.type=0 OR e.type=16) " +
					" GROUP BY e.id " +
					" ORDER BY e.type,e.code";
		// Same rows as the first query, with no section, ordered by title and then by earliest
		// child start.
		if (position == 6)
			sql = "SELECT DISTINCT e.ROWID AS _id,itemid,e.id,e.parentid,e.code,e.title,e.note,'' AS section,e.type,MIN(e2.startdatetime) AS startdatetime,MAX(e2.enddatetime) AS enddatetime,e.location,e.locationkey,e.childcount,e.status, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
			" FROM Event e " + 
			" INNER JOIN Event e2 ON e2.parentid=e.id AND e2.type=7" +
			" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
			" WHERE e.parentid IN (" + symposiumIdList + ") AND (e.type=0 OR e.type=16) " +
			" GROUP BY e.id " +
			" ORDER BY e.title," +
			"MIN(e2.startdatetime)";
		else if (position == 13)
			sql = "SELECT e.ROWID AS _id,itemid,e.id,e.parentid,e.code,e.title,e.note,strftime('%Y-%m-%d 00:00:00',e2.startdatetime) AS section,e.type,MIN(e2.startdatetime) AS startdatetime,MAX(e2.enddatetime) AS enddatetime,e.location,e.locationkey,e.childcount,e.status,strftime('%Y%m%d',e2.startdatetime) AS day, (strftime('%H',MIN(e2.startdatetime)) * 12) + (strftime('%M',MIN(e2.startdatetime)) / 5) AS startindex,(strftime('%H',MAX(e2.enddatetime)) * 12) + (strftime('%M',MAX(e2.enddatetime)) / 5) AS endindex " +
		" FROM Event e " + 
		" INNER JOIN Event e2 ON e2.parentid=e.id AND e2.type=7" +
		" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
		" WHERE e.type=0 AND e.parentid IN (" + symposiumIdList + ") " + safeDateRange("e2") +
		" GROUP BY section,e.title " +
		" ORDER BY MIN(e2.startdatetime),e.title";
		else if (position == 14)
		{
			// ItemCategory can tag one event with several tracks. GROUP BY e.id keeps one row per
			// event, so its section carries only one of those track descriptions.
			sql = "SELECT e.ROWID AS _id,m.itemid,e.id,e.parentid,e.code,e.title,e.note,t.description AS section,e.type,e.startdatetime,e.enddatetime,e.location,e.locationkey,e.childcount,e.status, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
			" FROM Event e " +
			" INNER JOIN ItemCategory i ON i.itemid=e.id" +
			" INNER JOIN Track t ON t.id=i.categoryid" +
			" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
			" WHERE e.type=0 AND e.parentid IN (" + symposiumIdList + ") " +
			" GROUP BY e.id " +
			" ORDER BY t.description,e.title";
		}
		else if (position != 10)
		{
			// Sort is 1 for rows with no start time, or with status bit 262144, which this query
			// labels 'On Demand', and 0 otherwise. Ordering by it first puts every dated row ahead
			// of those. Position 10 skips this branch and keeps the first query.
			sql = "SELECT e.ROWID AS _id,itemid,e.id,e.parentid,e.code,e.title,e.note,CASE WHEN e2.startdatetime='' THEN 'Check Back For Times' WHEN (e.status & 262144) > 0 THEN 'On Demand' ELSE strftime('%Y-%m-%d 00:00:00',e2.startdatetime) END AS section," +
					"CASE WHEN e.status&128>0 THEN 'Cancelled' WHEN e.location='' OR e2.startdatetime='' THEN '' WHEN (e.status & 262144) > 0 THEN 'On Demand' ELSE e.location END AS location,CASE WHEN e2.startdatetime='' OR (e.status & 262144) > 0 THEN 1 ELSE 0 END AS sort,e.type,MIN(e2.startdatetime) AS startdatetime,MAX(e2.enddatetime) AS enddatetime,e.locationkey,e.childcount,e.status,strftime('%Y%m%d',e2.startdatetime) AS day, (strftime('%H',MIN(e2.startdatetime)) * 12) + (strftime('%M',MIN(e2.startdatetime)) / 5) AS startindex,(strftime('%H',MAX(e2.enddatetime)) * 12) + (strftime('%M',MAX(e2.enddatetime)) / 5) AS endindex " +
					" FROM Event e " + 
					" INNER JOIN Event e2 ON e2.parentid=e.id AND e2.type=7" +
					" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
					" WHERE e.type=0 AND e.parentid IN (" + symposiumIdList + ") " + safeDateRange("e2") +
					" GROUP BY section,e.title " +
					" ORDER BY sort,MIN(e2.startdatetime),e.title";
		}
		
		return DatabaseHelper.cursorForQuery(sql);
	}

	private Cursor getSessionsCursor(int position) 
	{
		// Location and locationkey fall back to the parent conference's values when the session's
		// own are empty or NULL. Type reports the subtype instead when subtype is 2.
		String sql = "SELECT e.ROWID AS _id,itemid,CASE WHEN e.locationkey='' OR e.locationkey IS NULL THEN e2.locationkey ELSE e.locationkey END AS locationkey,e.id,e.title,e.note" +
							",e2.title AS section,CASE WHEN e.subtype=2 THEN e.subtype ELSE e.type END AS type,CASE WHEN e.location='' OR e.location IS NULL THEN e2.location ELSE e.location END AS location,e.startdatetime,e.enddatetime,e.status,e.code, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
							" FROM Event e " +
							" INNER JOIN Event e2 on e2.id=e.parentid AND e2.parentid IN (" + symposiumIdList + ") " +
							" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
							" WHERE e.type=7" + safeDateRange("e") +
							" GROUP BY e.id " +
							" ORDER BY e.note,e2.title,e.startdatetime,e.parentid";
		// Same rows as the first query, with no section, ordered by title rather than by note and
		// parent title.
		if (position == 6)
			sql = "SELECT e.ROWID AS _id,itemid,CASE WHEN e.locationkey='' OR e.locationkey IS NULL THEN e2.locationkey ELSE e.locationkey END AS locationkey,e.id,e.title,e.note,'' AS section" +
			",CASE WHEN e.subtype=2 THEN e.subtype ELSE e.type END AS type,CASE WHEN e.location='' OR e.location IS NULL THEN e2.location ELSE e.location END AS location,e.startdatetime,e.enddatetime,e.status,e.code, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
			" FROM Event e " +
			" INNER JOIN Event e2 on e2.id=e.parentid AND e2.parentid IN (" + symposiumIdList + ") " +
			" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
			" WHERE e.type=7" + safeDateRange("e") +
			" GROUP BY e.id " +
			" ORDER BY e.title,e.startdatetime,e.parentid";

		else if (position == 13)
		{
			// Sections by calendar day, then orders by parent code within each day.
			sql = "SELECT e.ROWID AS _id,itemid,CASE WHEN e.locationkey='' OR e.locationkey IS NULL THEN e2.locationkey ELSE e.locationkey END AS locationkey,e.id,e.code,e.title,e.note" +
			",strftime('%Y-%m-%d 00:00:00',e.startdatetime) AS section,CASE WHEN e.subtype=2 THEN e.subtype ELSE e.type END AS type,CASE WHEN e.location='' OR e.location IS NULL THEN e2.location ELSE e.location END AS location,e.startdatetime,e.enddatetime,e.status,e.code, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
			" FROM Event e " +
			" INNER JOIN Event e2 on e2.id=e.parentid AND e2.parentid IN (" + symposiumIdList + ") " +
			" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
			" WHERE e.type=7" + safeDateRange("e") +
			" GROUP BY e.id " +
			" ORDER BY day,e2.code,MIN(e.startdatetime),e.title,e.parentid";
		}
		else if (position != 10)
		{
			// Eventstart is epoch seconds from strftime('%s'), so ordering follows the start
			// instant rather than the date text. Position 10 skips this branch and keeps the first
			// query.
			sql = "SELECT e.ROWID AS _id,itemid,CASE WHEN e.locationkey='' OR e.locationkey IS NULL THEN e2.locationkey ELSE e.locationkey END AS locationkey,e.id,e.title,e.note" +
			",CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE strftime('%Y-%m-%d 00:00:00',e.startdatetime) END AS section" +
			",CASE WHEN e.status&128>0 THEN 'Cancelled' WHEN e.location='' AND e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE e.location END AS location,strftime('%s', e.startdatetime,'utc') AS eventstart," +
			"CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 1 ELSE 0 END AS sort,CASE WHEN e.subtype=2 THEN e.subtype ELSE e.type END AS type,CASE WHEN e.location='' OR e.location IS NULL THEN e2.location ELSE e.location END AS location,e.startdatetime,e.enddatetime,e.status,e.code, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
			" FROM Event e " +
			" INNER JOIN Event e2 on e2.id=e.parentid AND e2.parentid IN (" + symposiumIdList + ") " +
			" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
			" WHERE e.type=7" + safeDateRange("e") +
			" GROUP BY e.id " +
			" ORDER BY sort,eventstart,e.title,e.parentid";		
		}
		
		return DatabaseHelper.cursorForQuery(sql);
	}

	private Cursor getTracksCursor(int position) 
	{
		// Every track row reports type 17 and status 0, whatever its events hold. Tracks of type 5
		// take their times from the tagged events themselves; other tracks take them from those
		// events' children in e2.
		String sql = "SELECT t.ROWID AS _id,m.itemid,'' AS locationkey,t.id,t.description AS title,CASE WHEN t.type = 5 THEN 'COURSE ONLY TRACK' ELSE 'TRACK' END AS note" +
							",'' AS section,17 AS type,'' AS location,CASE WHEN t.type=5 THEN MIN(e.startdatetime) ELSE MIN(e2.startdatetime) END AS startdatetime,CASE WHEN t.type=5 THEN MAX(e.enddatetime) ELSE MAX(e2.enddatetime) END AS enddatetime,IFNULL(e2.status,e.status),e.code,0 AS status, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
							" FROM Track t INNER JOIN ItemCategory i ON i.categoryid=t.id AND i.itemid=e.id INNER JOIN Event e ON e.id=i.itemid AND e.type IN (0,1,16) AND e.parentid IN (" + symposiumIdList + ")" +
							" LEFT OUTER JOIN Event e2 ON e2.parentid=e.id" +
							" LEFT OUTER JOIN MySchedule m ON m.itemid=t.id" +
							" GROUP BY t.id" +
							" ORDER BY t.description";
		// Groups by day and track description, so a track appears once for each day its events
		// fall on. Position 6 keeps the first query.
		if (position == 13)
		{
			sql = "SELECT t.ROWID AS _id,m.itemid,'' AS locationkey,t.id,t.description AS title,CASE WHEN t.type = 5 THEN 'COURSE ONLY TRACK' ELSE 'TRACK' END AS note" +
							",strftime('%Y-%m-%d 00:00:00',IFNULL(e2.startdatetime,e.startdatetime)) AS section,17 AS type,'' AS location,MIN(IFNULL(e2.startdatetime,e.startdatetime)) AS startdatetime,MAX(IFNULL(e2.enddatetime,e.enddatetime)) AS enddatetime,IFNULL(e2.status,e.status),e.code,0 AS status, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
							" FROM Track t INNER JOIN ItemCategory i ON i.categoryid=t.id AND i.itemid=e.id INNER JOIN Event e ON e.id=i.itemid AND e.type IN (0,1,16) AND e.parentid IN (" + symposiumIdList + ")" + safeDateRange("e2") +
							" LEFT OUTER JOIN Event e2 ON e2.parentid=e.id" +
							" LEFT OUTER JOIN MySchedule m ON m.itemid=t.id" +
							" GROUP BY section,t.description" +
							" ORDER BY startdatetime,t.description";				
		}
		else if (position != 6)
		{
			// IFNULL falls back to the tagged event when it has no child row, because the LEFT
			// OUTER JOIN leaves e2 columns NULL then.
			sql = 	"SELECT t.ROWID AS _id,m.itemid,'' AS locationkey,t.id,t.description AS title,CASE WHEN t.type = 5 THEN 'COURSE ONLY TRACK' ELSE 'TRACK' END AS note" +
			",CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE strftime('%Y-%m-%d 00:00:00',IFNULL(e2.startdatetime,e.startdatetime)) END AS section" +
			",CASE WHEN e.status&128>0 THEN 'Cancelled' WHEN e.location='' AND IFNULL(e2.startdatetime,e.startdatetime)='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE e.location END AS location,strftime('%s', IFNULL(e2.startdatetime,e.startdatetime),'utc') AS eventstart," +
			"CASE WHEN IFNULL(e2.startdatetime,e.startdatetime)='' OR (e.status & 262144) > 0 THEN 1 ELSE 0 END AS sort,17 AS type,'' AS location,MIN(IFNULL(e2.startdatetime,e.startdatetime)) AS startdatetime,MAX(IFNULL(e2.enddatetime,e.enddatetime)) AS enddatetime,IFNULL(e2.status,e.status),e.code,0 AS status, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
			" FROM Track t INNER JOIN ItemCategory i ON i.categoryid=t.id AND i.itemid=e.id INNER JOIN Event e ON e.id=i.itemid AND e.type IN (0,1,16) AND e.parentid IN (" + symposiumIdList + ")" + safeDateRange("e2") +
			" LEFT OUTER JOIN Event e2 ON e2.parentid=e.id" +
			" LEFT OUTER JOIN MySchedule m ON m.itemid=t.id" +
			" GROUP BY section,t.description" +
			" ORDER BY sort,eventstart,t.description";
		}
		
		return DatabaseHelper.cursorForQuery(sql);
	}

	/**
	 * Events are chosen through Status rows with bit 4 or 8 set (mask 12), scoped by s.symposiumid
	 * rather than by the event's parent.
	 */
	private Cursor getRatedEventsCursor(int position) 
	{
		String sql = 	"SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey,e.id,e.code,e.title,e.note" +
				",strftime('%Y-%m-%d 00:00:00',e.startdatetime) AS section,e.type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
				" FROM Event e " +
				" INNER JOIN Status s ON s.itemid=e.id" +
				" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
				" WHERE s.symposiumid IN (" + symposiumIdList + ") AND (s.status&(4|8))>0" +				
				" GROUP BY e.id" +
				" ORDER BY e.title";
		// For position 21 the section is 'Liked' when bit 4 of e.status is set and 'Disliked'
		// otherwise. ORDER BY section DESC lists 'Liked' first, because 'L' sorts after 'D'.
		if (position == 6)
			sql = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey,e.id,e.code,e.title,e.note,'' AS section,e.type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
				" FROM Event e " + 
				" INNER JOIN Status s ON s.itemid=e.id" +
				" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
				" WHERE s.symposiumid IN (" + symposiumIdList + ") AND (s.status&(4|8))>0 GROUP BY e.id ORDER BY e.title";
		else if (position == 21)
			sql = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey,e.id,e.code,e.title,e.note,CASE WHEN (e.status&4"
				+ ")=4 THEN 'Liked' ELSE 'Disliked' END AS section,e.type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
				" FROM Event e " + 
				" INNER JOIN Status s ON s.itemid=e.id" +
				" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
				" WHERE s.symposiumid IN (" + symposiumIdList + ") AND (s.status&(4|8))>0 GROUP BY e.id ORDER BY section DESC";
		
		return DatabaseHelper.cursorForQuery(sql);
	}

	/**
	 * The first query filters Status bit 4096 and has no symposium filter. The position 21 and 6
	 * variants instead test bits 4 and 8 on Event.status and join no Status table.
	 */
	private Cursor getRequestedEventsCursor(int position) 
	{
		String sql = 	"SELECT DISTINCT e.ROWID AS _id,itemid,e.locationkey,e.id,e.code,e.title,e.note" +
						",strftime('%Y-%m-%d 00:00:00',e.startdatetime) AS section,e.type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
						" FROM Event e " +
						" INNER JOIN Status s ON s.itemid=e.id" +
						" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
						" WHERE (s.status&(4096))>0" + safeDateRange("e") +
						" GROUP BY e.id" +
						" ORDER BY e.title";
		if (position == 21)
		{
			sql = 	"SELECT DISTINCT e.ROWID AS _id,itemid,e.locationkey,e.id,e.code,e.title" +
					",e.note,CASE WHEN (e.status&4"
					+ ")=4 THEN 'Liked' ELSE 'Disliked' END AS section,e.type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
					" FROM Event e " +
					" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
					" WHERE (e.status&(4|8))>0" + safeDateRange("e") +
					" GROUP BY e.id" +
					" ORDER BY section DESC";
				
		}
		else if (position == 6) {
			sql = 	"SELECT DISTINCT e.ROWID AS _id,itemid,e.locationkey,e.id,e.code,e.title,e.note" +
			",'' AS section,e.type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex " +
					" FROM Event e " +
					" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0" +
					" WHERE (e.status&(4|8))>0" + safeDateRange("e") +
					" GROUP BY e.id" +
					" ORDER BY e.title";
		}
		
		return DatabaseHelper.cursorForQuery(sql);
	}

}
