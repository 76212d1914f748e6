package org.calsaro.conferences;

import android.database.Cursor;
import android.util.Log;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Symposium-level data access: list queries scoped to symposiumIdList, evaluation lookup by event
 * type, localized strings and named tag maps for each screen.
 */
public class SPIESymposium extends SPIEEvent {
	private static SPIESymposium instance = null;
	private LinkedHashMap<String, SPIEEvent> eventCache;
	private HashMap<String, String> localizedStrings = null;
	private String symposiumIdList;
	private HashMap<String, Object> todayTagHashMap;
	private HashMap<String, Object> virtualTagHashMap;
	private HashMap<String, Object> connectTagHashMap;
	private HashMap<Integer, HashMap<String, Object>> eventListTagHashMaps;	
	private HashMap<Integer, HashMap<String, Object>> eventDetailTagHashMap;
	private HashMap<Integer, HashMap<String, Object>> myScheduleTagHashMaps;	
	private HashMap<Integer, HashMap<String, Object>> exhibitorTagHashMaps;
	private HashMap<Integer, HashMap<String, Object>> searchTagHashMaps;
	private HashMap<Integer, SPIEEvaluation> evaluations;
	private String dfStartDate;
	private String dfEndDate;
	
	
	Cursor getLiveOnlineEvents(int filter) {
		Cursor cursor;
		String filterText = "";
		if (filter == 6) {
			// startindex/endindex count five-minute slots from midnight, so 09:35 gives 9*12 +
			// 35/5 = 115 and a day spans 0..287. Filter 6 leaves section empty and sorts by title.
			// Every other filter uses the start time as section and sorts by time.
			filterText = "SELECT DISTINCT e.ROWID AS _id,itemid, e.locationkey,e.id,e.code,e.title,e.note,'' AS section,e.type AS type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e INNER JOIN Event s ON e.parentid=s.id LEFT OUTER JOIN Event c on s.parentid=c.id LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 WHERE (e.parentid IN (" + this.symposiumIdList + ") OR c.parentid IN (" + this.symposiumIdList + ")) AND e.status&512 GROUP BY e.id ORDER BY e.title";
		} else {
			// _id is aliased from ROWID because Android cursor adapters need a column of that
			// name. symposiumIdList is pasted into IN (...), so it must be a non-empty
			// comma-separated id list or the statement fails.
			filterText = "SELECT DISTINCT e.ROWID AS _id,itemid, e.locationkey,e.id,e.code,e.title,e.note,strftime('%Y-%m-%d %H:%M:%S',e.startdatetime) AS section,e.type AS type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e LEFT OUTER JOIN Event s ON e.parentid=s.id LEFT OUTER JOIN Event c on s.parentid=c.id LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 WHERE (e.parentid IN (" + this.symposiumIdList + ") OR c.parentid IN (" + this.symposiumIdList + ")) AND e.status&512 GROUP BY e.id ORDER BY e.startdatetime,e.title";
		}
		cursor = DatabaseHelper.cursorForQuery(filterText);
		return cursor;
	}
	

	Cursor getPaperRequestEvents(int filter) {
		Cursor cursor;
		String filterText = "";
		if (filter == 6) {
			// Both joins to parent events are INNER, so only items two levels below a listed
			// symposium appear. The paper request flag is read from Status, not Event.
			filterText = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey,e.id,e.code,e.title,e.note,'' AS section,e.type AS type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e INNER JOIN Event s ON e.parentid=s.id INNER JOIN Event c on s.parentid=c.id INNER JOIN Status st ON st.itemid=e.id LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 WHERE c.parentid IN (" + this.symposiumIdList + ") AND (st.status&4096) GROUP BY e.id ORDER BY e.title";
		} else {
			// ORDER BY section DESC compares the label text, so rows come out as 'Live Online',
			// then 'Available On the SPIE Digital Library', then 'Abstracts Only'. The first CASE
			// branch that matches wins, so a row with bit 512 is always 'Live Online'.
			filterText = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey,e.id,e.code,e.title,e.note,CASE WHEN (e.status & 512)>0 THEN 'Live Online' WHEN (e.status & 2096)>0 THEN 'Available On the SPIE Digital Library' ELSE 'Abstracts Only' END AS section,e.type AS type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e INNER JOIN Event s ON e.parentid=s.id INNER JOIN Event c on s.parentid=c.id INNER JOIN Status st ON st.itemid=e.id LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 WHERE c.parentid IN (" + this.symposiumIdList + ") AND (st.status&4096) GROUP BY e.id ORDER BY section DESC,e.startdatetime,e.title";
		}
		cursor = DatabaseHelper.cursorForQuery(filterText);
		return cursor;
	}
	
	Cursor getPresentationsById(String idString) {
		// idString goes into IN (...) as is, so it must be a non-empty comma-separated list of
		// ids. pubdate fills the section column here.
		Cursor cursor = DatabaseHelper.cursorForQuery("SELECT DISTINCT e.ROWID AS _id,itemid, e.locationkey,e.id,e.code,e.title,e.note,e.pubdate AS section,e.type AS type,e.location,e.startdatetime,e.enddatetime,e.status,e.players,e.textfld1,e.textfld2,e.memberprice,e.nonmemberprice, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex  FROM Event e INNER JOIN Event s ON e.parentid=s.id INNER JOIN Event c on s.parentid=c.id LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 WHERE c.parentid IN (" + this.symposiumIdList + ") AND e.id IN (" + idString + ") GROUP BY e.id ORDER BY e.title");
		return cursor;
	}	
	
	Cursor getTripReportEvents() {
		// The UNION returns scheduled events (MySchedule type 0, status 0) plus events that have a
		// note but are not in MySchedule, so notes on unscheduled items still reach the report.
		Cursor cursor = DatabaseHelper.cursorForQuery("SELECT DISTINCT e.title AS title,e.note AS eventcode, e.startdatetime AS startdatetime, e.enddatetime AS enddatetime, e.description AS description, e.players AS players, p.name AS name, p.lastname AS lastname, p.affiliation AS affiliation, pb.bio AS bio, n.content AS note, pe.sequence AS sequence, s.status AS status FROM Event e INNER JOIN MySchedule m ON m.itemid=e.id AND m.type=0 AND m.status=0 LEFT OUTER JOIN Note n ON n.itemid=m.itemid LEFT OUTER JOIN ParticipantEvent pe ON pe.eventid=m.itemid AND pe.presenter=1 LEFT OUTER JOIN ParticipantBio pb ON pb.id=pe.bioid LEFT OUTER JOIN Status s ON s.itemid=e.id LEFT OUTER JOIN Participant p ON p.id=pe.participantid AND p.symposiumid=" + this.symposiumId + " WHERE m.symposiumid=" + this.symposiumId + " GROUP BY e.id UNION SELECT DISTINCT e.title AS title,e.note AS eventcode, e.startdatetime AS startdatetime, e.enddatetime, e.description AS description, e.players AS players, p.name AS name, p.lastname AS lastname, p.affiliation AS affiliation, pb.bio AS bio, n.content AS note, pe.sequence AS sequence, s.status AS status FROM Event e INNER JOIN Note n ON n.itemid=e.id AND n.itemid NOT IN (SELECT itemid FROM MySchedule WHERE type=0) LEFT OUTER JOIN ParticipantEvent pe ON pe.eventid=n.itemid AND pe.presenter=1 LEFT OUTER JOIN ParticipantBio pb ON pb.id=pe.bioid LEFT OUTER JOIN Status s ON s.itemid=e.id LEFT OUTER JOIN Participant p ON p.id=pe.participantid AND p.symposiumid=" + this.symposiumId + " WHERE n.symposiumid=" + this.symposiumId + " GROUP BY e.id ORDER BY e.startdatetime,e.title,pe.sequence");
		return cursor;
	}

	Cursor getTripReportExhibitors() {
		// Same two-part shape as the event report, with MySchedule type 1 for exhibitors.
		Cursor cursor = DatabaseHelper.cursorForQuery("SELECT DISTINCT e.id AS id, e.company AS company, e.country AS country, e.city AS city, e.boothstring AS boothstring, e.visited AS visited, e.address1 AS address1, e.address2 AS address2, e.state AS state, e.zip AS zip, e.description AS description, n.content AS note FROM Exhibitor e INNER JOIN MySchedule m ON m.itemid=e.id AND m.type=1 AND m.status=0 LEFT OUTER JOIN Note n ON n.itemid=m.itemid WHERE m.symposiumid = " + this.symposiumId + " UNION SELECT DISTINCT e.id AS id, e.company AS company, e.country AS country, e.city AS city, e.boothstring AS boothstring, e.visited AS visited, e.address1 AS address1, e.address2 AS address2, e.state AS state, e.zip AS zip, e.description AS description, n.content AS note FROM Exhibitor e INNER JOIN Note n ON n.itemid=e.id AND n.itemid NOT IN (SELECT itemid FROM MySchedule WHERE type=1) WHERE n.symposiumid = " + this.symposiumId + " ORDER BY e.company");
		return cursor;
	}

	Cursor getTripReportPeople() {
		// People use MySchedule and Note type 2. In the first branch MySchedule.itemid is matched
		// to Participant.personid.
		StringBuilder append = new StringBuilder().append("SELECT DISTINCT p.id AS id,p.personid, p.name AS name, p.lastname AS lastname, p.affiliation AS affiliation, e.title AS title, e.note AS eventcode, pe.role AS role, pe.bioid AS bioid, pb.bio AS bio, n.content AS note FROM MySchedule m INNER JOIN Participant p ON p.personid=m.itemid AND p.symposiumid IN (").append(this.symposiumIdList).append(") LEFT JOIN ParticipantEvent pe ON pe.participantid=p.id LEFT JOIN Event e ON e.id=pe.eventid LEFT OUTER JOIN ParticipantBio pb ON pb.id=pe.bioid LEFT OUTER JOIN Note n ON n.itemid=m.itemid AND n.type=2 WHERE m.symposiumid=");
		// In this branch the note's itemid is matched to ParticipantEvent.participantid.
		append.append(this.symposiumId).append(" AND m.type=2 UNION SELECT DISTINCT p.id AS id,p.personid, p.name AS name, p.lastname AS lastname, p.affiliation AS affiliation, e.title AS title, e.note AS eventcode, pe.role AS role, pe.bioid AS bioid, pb.bio AS bio, n.content AS note FROM Note n LEFT JOIN ParticipantEvent pe ON n.itemid=pe.participantid LEFT OUTER JOIN ParticipantBio pb ON pb.id=pe.bioid LEFT OUTER JOIN Event e ON e.id=pe.eventid LEFT OUTER JOIN Participant p ON p.id=pe.participantid AND p.symposiumid IN (").append(this.symposiumIdList).append(") WHERE n.symposiumid=");
		Cursor cursor = DatabaseHelper.cursorForQuery(append.append(this.symposiumId).append(" AND n.type = 2 AND n.itemid NOT IN (SELECT itemid FROM MySchedule WHERE type=2) ORDER BY p.lastname,p.name").toString());
		return cursor;
	}

	Cursor getTripReportConnections() {
		// With LEFT OUTER JOIN, a contact with several notes yields one row per distinct note.
		Cursor cursor = DatabaseHelper.cursorForQuery("SELECT DISTINCT c.id AS id, c.name AS name, c.lastname AS lastname, c.affiliation AS affiliation, c.jobtitle AS jobtitle, c.email AS email, c.phone AS phone, c.web AS web, c.address1 AS address1, c.address2 AS address2, c.city AS city, c.state AS state, c.country AS country, c.postalcode AS postalcode, n.content AS note FROM Contact c LEFT OUTER JOIN Note n on n.itemid = c.id WHERE c.symposiumid=" + this.symposiumId + " ORDER BY c.lastname, c.name");
		return cursor;
	}
	
	/**
	 * Returns "" when no event has the key or the query throws. A null key is bound as the text
	 * "null".
	 */
	String locationForLocationKey(String locationkey) {
		String location = "";
		String sql = "SELECT e.location FROM Event e WHERE e.locationkey = ? LIMIT 1";
		try {
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(locationkey) });
			if (cursor.moveToFirst()) {
				location = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("[SPIE_SPIESymposium]", e.toString());
		}
		return location;
	}
	
	/**
	 * Keyed by event type, so a later evaluation for the same type replaces the earlier one.
	 */
	private void addEvaluation(SPIEEvaluation evaluation) {
		this.evaluations.put(evaluation.getEventType(), evaluation);
	}
	
	/**
	 * Returns "" if the event is already evaluated or no evaluation is registered for its type.
	 */
	String getEvaluationURLForEvent(SPIEEvent event) {
		SPIEEvaluation evaluation;
		if ((!event.evaluated) && (this.evaluations.containsKey(event.type)) && ((evaluation = evaluations.get(event.type)) != null)) {
			return evaluation.getUrlForEvent(event);
		}
		return "";
	}
	
	/**
	 * The row is updated before the event is rebuilt from the database, so the cached copy under
	 * code + eventId carries evaluated=1.
	 */
	void updateEvalStatusForEventId(int eventId) {
		String sql = "UPDATE Event SET evaluated=1 WHERE id=" + eventId;
		db.execSQL(sql);
		this.eventCache.put(this.code + eventId, new SPIEEvent(context, eventId));
	}
	
	/**
	 * Lookup order: the loaded table, then an Android string resource of the same name, then
	 * nullString, then the key itself. An empty string counts as missing at each step.
	 */
	String localizeString(String string, String nullString) {
		if (this.localizedStrings == null) {
			this.loadLocalized();
		}
		String localized = localizedStrings.get(string);
		if (localized == null || localized.length() == 0) {
			int id = context.getResources().getIdentifier(string, "string", context.getPackageName());
			// getIdentifier returns 0 when no resource has that name.
			if (id != 0) {
				localized = context.getString(id);
			}
			if (localized == null || localized.length() == 0) {
				if (nullString != null) {
					localized = nullString;
				} else {
					localized = string;
				}
			}
		}
		return localized;
	}
	
	String localizeString(int resourceId, String nullString) {
		// The resource's text, not its name, is used as the lookup key.
		return this.localizeString(context.getResources().getString(resourceId), nullString);
	}
	
	@Override
	public String getCode() {
		return code;
	}
	
	/**
	 * Clearing the table makes the next localizeString call reload it.
	 */
	void reset() {
		localizedStrings = null;
	}
	
	/**
	 * Unknown names return null. A null name throws.
	 */
	public HashMap<String, Object> getTagHashMap(String string) {
		HashMap<String, Object> tagHashMap = null;
		if (string.equals("today")) {
			tagHashMap = this.todayTagHashMap;
		} else if (string.equals("virtual")) {
			tagHashMap = this.virtualTagHashMap;
		} else if (string.equals("connect")) {
			tagHashMap = this.connectTagHashMap;
		}
		return tagHashMap;
	}
	
	public HashMap<Integer, HashMap<String, Object>> getTagHashMaps(String s) {
		HashMap<Integer, HashMap<String, Object>> map = null;
		if (s.equals("list")) {
			map = this.eventListTagHashMaps;
		} else if (s.equals("detail")) {
			map = this.eventDetailTagHashMap;
		} else if (s.equals("search")) {
			map = this.searchTagHashMaps;
		} else if (s.equals("schedule")) {
			map = this.myScheduleTagHashMaps;
		} else if (s.equals("exhibitor"))
			map = this.exhibitorTagHashMaps;
		return map;
	}
	
	/**
	 * Unknown names are ignored and nothing is stored.
	 */
	public void setTagHashMap(String s, HashMap<String, Object> tagHashMaps) {
		if(s.equals("today")) {
			this.todayTagHashMap = tagHashMaps;
		} else if (s.equals("virtual")) {
			this.virtualTagHashMap = tagHashMaps;
		} else if (s.equals("connect")) {
			this.connectTagHashMap = tagHashMaps;
		}
	}
	
	public void setTagHashMaps(String s, HashMap<Integer, HashMap<String, Object>> tagHashMaps) {
		if (s.equals("list")) {
			this.eventListTagHashMaps = tagHashMaps;
		} else if (s.equals("detail")) {
			this.eventDetailTagHashMap = tagHashMaps;
		} else if (s.equals("search")) {
			this.searchTagHashMaps = tagHashMaps;
		}else if (s.equals("schedule")) {
			this.myScheduleTagHashMaps = tagHashMaps;
		} else if (s.equals("exhibitor"))
			this.exhibitorTagHashMaps = tagHashMaps;
	}
	
	/**
	 * True only when the current time is strictly later than the end time plus the given days (for
	 * days = 2, two days after the end). Returns false when there is no end time.
	 */
	public boolean afterSymposiumByDays(int days) {
		String endDateTime = this.getEndDateTime();
		if (!(endDateTime == null || endDateTime.equals(""))) {
			Calendar endDate = DatabaseHelper.getCalendarForDateString(endDateTime);
			endDate.add(Calendar.DATE, days);
			Calendar currentDate = Calendar.getInstance();
			if (currentDate.after(endDate)) {
				return true;
			}
		}
		return false;
	}
	
	public String getDfStartDate() {
		return dfStartDate;
	}
	
	public String getDfEndDate() {
		return dfEndDate;
	}
	
	/**
	 * Returns false when dfEndDate is unset.
	 */
	public boolean afterDF(Calendar calendar) {
		if (!(dfEndDate == null || dfEndDate.equals(""))) {
			Calendar endDate = DatabaseHelper.getCalendarForDateString(dfEndDate);
			if (endDate.before(calendar)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns false when dfStartDate is unset.
	 */
	public boolean beforeDF(Calendar calendar) {
		if (!(dfStartDate == null || dfStartDate.equals(""))) {
			Calendar startDate = DatabaseHelper.getCalendarForDateString(dfStartDate);
			if (startDate.after(calendar)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean duringDF(Calendar calendar) {
		return this.duringDF();
	}
	
	/**
	 * Needs both dates. Both bounds are strict, so the exact start or end instant counts as
	 * outside.
	 */
	public boolean duringDF() {
		if (!(dfStartDate == null || dfStartDate.equals(""))) {
			Calendar startDate = DatabaseHelper.getCalendarForDateString(dfStartDate);
			if(!(dfEndDate == null || dfEndDate.equals(""))) {
				Calendar endDate = DatabaseHelper.getCalendarForDateString(dfEndDate);
				Calendar currentDate = Calendar.getInstance();
				if (startDate.before(currentDate) && endDate.after(currentDate)) {
					return true;
				} 
			}
		}
		return false;
	}
}
