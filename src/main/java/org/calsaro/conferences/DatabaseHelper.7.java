package org.calsaro.conferences;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import java.util.ArrayList;

/**
 * Builds and runs the raw SQL behind full and quick search over events, participants and
 * exhibitors, using the filter state that updateSearchQueryFilters leaves in the static fields
 * below.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Every static method here reads through this one handle, so it must be assigned before any of
	 * them runs.
	 */
	static SQLiteDatabase db;

	private static String eventSearchFields = "";
	private static boolean searchEventTitle = false;
	private static boolean searchEventDesc = false;
	private static String partSearchFields = "";
	private static boolean searchPartsName = false;
	private static boolean searchPartsAffiliation = false;
	private static String exhSearchFields = "";
	private static boolean searchExhName = false;
	private static boolean searchExhDesc = false;

	private static String includeSelect;

	/**
	 * Resets all field flags and rebuilds the match patterns and includeSelect from the given
	 * filter names. Names not listed in the switch are ignored, and an empty list turns every
	 * field flag off.
	 */
	static void updateSearchQueryFilters(ArrayList<String> inputFilters) {

		ArrayList<String> includeArray = new ArrayList<String>();
		boolean includePast = false;
		boolean includeUnpublished = false;

		searchEventDesc = false;
		searchEventTitle = false;
		searchPartsName = false;
		searchPartsAffiliation = false;
		searchExhDesc = false;
		searchExhName = false;

		for (String inputFilter : inputFilters) {

			switch (inputFilter) {
				case "searchEventTitle":

					searchEventTitle = true;
					break;

				case "searchEventDesc":

					searchEventDesc = true;
					break;

				case "includeCourses":

					includeArray.add("e.type=1");
					break;

				case "includePapers":

					includeArray.add("(e.type=3 AND e.subtype IN (0,2))");
					break;

				case "includePosters":

					includeArray.add("(e.type=3 AND e.subtype=1)");
					break;

				case "includeOther":

					includeArray.add("(e.type NOT IN (3,1))");
					break;

				case "includePast":

					includePast = true;
					break;

				case "includeUnpublished":

					includeUnpublished = true;
					break;

				case "searchPartsName":

					searchPartsName = true;
					break;

				case "searchPartsAffiliation":

					searchPartsAffiliation = true;
					break;

				case "searchExhName":

					searchExhName = true;
					break;

				case "searchExhDesc":

					searchExhDesc = true;
					break;
			}
		}

		// The combined pattern has one placeholder and the description-only pattern has two, so
		// prepareQuery passes the input once or twice. When neither flag is set, the previous
		// pattern is kept but never read, because prepareQuery checks the flags first.
		if (searchEventTitle && searchEventDesc) {
			eventSearchFields = "%s*";
		} else if (searchEventTitle) {
			eventSearchFields = "name:%s*";
		} else if (searchEventDesc) {
			eventSearchFields = "description:%s* OR other:%s*";
		}

		// The event type filter applies only when at least one event field is searched and at
		// least one type was chosen.
		if (includeArray.size() > 0 && (searchEventTitle || searchEventDesc)) {
			includeSelect = "(" + TextUtils.join(" OR ", includeArray) + ")";

			if (!includePast) {
				// Compares against the current UTC time, so events that have already started are
				// dropped unless includePast is set.
				includeSelect += " AND (datetime(e.startdatetime)>=datetime('now','utc'))";
			}

			if (!includeUnpublished) {
				// Keeps an event only if at least one of the bits 16 or 32 (mask 48) is set in its
				// status.
				includeSelect += " AND (e.status&48>0)";
			}

		} else {

			// An always-false condition, so the filtered half of an event query returns no rows.
			includeSelect = "0=1";
		}

		if (searchPartsName && searchPartsAffiliation) {
			partSearchFields = "%s*";
		} else if (searchPartsName) {
			partSearchFields = "name:%s*";
		} else if (searchPartsAffiliation) {
			partSearchFields = "description:%s* OR other:%s*";
		}

		if (searchExhName && searchExhDesc) {
			exhSearchFields = "%s*";
		} else if (searchExhName) {
			exhSearchFields = "name:%s*";
		} else if (searchExhDesc) {
			exhSearchFields = "description:%s* OR other:%s*";
		}
	}

	/**
	 * Returns an FTS MATCH expression with the "*" prefix operator. For example, input "las" with
	 * only searchEventTitle set gives "name:las*". It returns "" if no field of the requested type
	 * or any later type is selected.
	 */
	private static String prepareQuery(String input, int searchtype) {
		// no break: when no field of a type is selected, the next type's fields are tried
		switch (searchtype) {
			case 0:
				if (searchEventTitle) {

					return String.format(eventSearchFields, input);

				} else if (searchEventDesc) {

					return String.format(eventSearchFields, input, input);
				}
			case 1:
				if (searchPartsName) {

					return String.format(partSearchFields, input);

				} else if (searchPartsAffiliation) {

					return String.format(partSearchFields, input, input);
				}
			case 2:
				if (searchExhName) {

					return String.format(exhSearchFields, input);

				} else if (searchExhDesc) {

					return String.format(exhSearchFields, input, input);
				}
		}

		return "";
	}

	static int[] getSearchCounts(Context context, String searchString) {

		// Searches shorter than three characters are rejected with null rather than zero counts.
		if (searchString.length() < 3) {
			return null;
		}

		// Doubles single quotes because the term is placed inside a quoted SQL literal.
		searchString = searchString.replace("'", "''");

		int[] returnArray = new int[] {
			0,
			0,
			0,
			0
		};

		// Each COUNT row always exists, and ORDER BY type puts them in the order participants,
		// exhibitors, events, so i maps to indices 0, 1 and 2. The fourth slot is never filled.
		int i = 0;
		final String query = "SELECT 0"
				+ " AS type,COUNT(*) FROM Participant p WHERE p.id IN (SELECT id FROM ftsSearch WHERE ftsSearch MATCH '"
				+ prepareQuery(searchString, 1) + "' AND type=2"
				+ " AND symposiumid IN ("+ symposiumIdList(context) +")) UNION "

			+ "SELECT 1"
				+ " AS type,COUNT(*) FROM Exhibitor e WHERE e.id IN "
				+ "(SELECT id FROM ftsSearch WHERE ftsSearch MATCH '" + prepareQuery(searchString, 2)
				+ "' AND type=1"
				+ " AND symposiumid IN ("+ symposiumIdList(context) +")) UNION "

			+ "SELECT 2"
				+ " AS type,COUNT(DISTINCT id) FROM Event e WHERE e.type NOT IN (24) AND e.id IN (SELECT id FROM ftsSearch WHERE"
				+ " ftsSearch MATCH '" + prepareQuery(searchString, 0)
				+ "' AND parenttype=0 AND symposiumid IN ("+ symposiumIdList(context)
				+")) AND "+ includeSelect + peopleFilterQuery + " ORDER BY type";

		try {

			Cursor cursor = db.rawQuery(query, null);

			while (cursor.moveToNext()) {
				returnArray[i] = cursor.getInt(1);
				i++;
			}

			cursor.close();

		} catch (Exception e) {
			Log.e("getSearchCounts", e.getMessage());
		}

		// If the query fails, the error is logged and whatever counts were filled so far are
		// returned, zeros by default.
		return returnArray;
	}

	static Cursor getSearchCursor(Context context, String searchString, int searchType, int searchSort) {

		if (searchString.length() < 3) {
			return null;
		}

		// A hyphen that follows a non-space becomes a space, so "x-ray" is searched as "x ray". A
		// leading hyphen, or one after a space, is left in place.
		searchString = searchString.replaceAll("([^ ])-", "$1 ").replace("'", "''");
		String query;

		// An event with an empty start time or status bit 262144 is put in the "On Demand" section
		// with sort=1, so it lists after dated events.
		String theSelect = "CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE strftime('%Y-%m-%d 00:00:00',e.startdatetime) END AS section,"
				                + "CASE WHEN e.status&128>0 THEN 'Cancelled' WHEN e.location='' AND e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE e.location END AS location,"
				                + "strftime('%s', e.startdatetime,'utc') AS eventstart,"
				                + "CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 1 ELSE 0 END AS sort";

		// Both halves of the event UNION must yield the same number of columns. Every branch below
		// therefore sets theSelect and theSelect2 to the same column count. The sort string may
		// only use columns the chosen select provides, such as eventstart, which exists only in
		// the default select.
		String theSelect2 = "'Sorted by title' AS section";
		String sort = " sort,eventstart,title";

		if (searchSort == 18) {
			theSelect = "e.location AS section";
			theSelect2 = theSelect;
			sort = " e.location,startdatetime,title";
		} else if (searchSort == 6) {
			theSelect = "'Sorted by title' AS section";
			sort = " title,startdatetime";
		} else if (searchSort == 22 || searchSort == 23) {
			theSelect = "'Available On the SPIE Digital Library' AS section";
			theSelect2 = "CASE WHEN (e.status & 512)>0 THEN 'Live Online' WHEN (e.status & 2096)>0 THEN 'Available On the SPIE Digital Library' ELSE 'Abstracts Only' END AS section";
			sort = " section DESC,startdatetime,title";
		} else {
			theSelect2 = theSelect;
		}

		switch (searchType) {

			default:
				// startindex and endindex count 5-minute slots from midnight. For example, 14:35
				// gives 14*12 + 35/5 = 175.
				query = "SELECT DISTINCT e.ROWID AS _id,m.itemid AS itemid,e.locationkey,e.id AS id,e.code AS code,e.title AS title,e.note AS note,"
						+ theSelect
						+",e.type AS type,e.location,strftime('%Y-%m-%d %H:%M:%S', e.startdatetime) AS startdatetime,strftime('%Y-%m-%d %H:%M:%S', e.enddatetime) AS enddatetime,e.status AS status,e.textfld1 AS textfld1,e.textfld1 AS textfld2, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex ";

						// Types 0 and 7 are always included. Only the second half of the UNION is
						// narrowed by includeSelect.
						query += " FROM Event e"
						+ " LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0"
						+ " AND m.status=0 WHERE e.type IN (0,7)"
						+ " AND e.id IN (SELECT id FROM ftsSearch WHERE ftsSearch MATCH '"
						+ prepareQuery(searchString, 0) + "' AND parenttype=0"
						+ " AND symposiumid IN ("+ symposiumIdList(context)
						+")) ";

						query += " GROUP BY section,e.id"

						+ " UNION SELECT DISTINCT e.ROWID AS _id,m.itemid AS itemid,e.locationkey,e.id AS id,e.code AS code,e.title AS title,e.note AS note," + theSelect2 +",e.type AS type,e.location,strftime('%Y-%m-%d %H:%M:%S', e.startdatetime) AS startdatetime,strftime('%Y-%m-%d %H:%M:%S', e.enddatetime) AS enddatetime,e.status AS status,e.textfld1 AS textfld1,e.textfld1 AS textfld2, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex ";

					// Type 24 is excluded here and also in the count and quick search queries.
					query += " FROM Event e"
							+ " LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0"
							+ " AND m.status=0 WHERE e.type NOT IN (0,7,24)"
							+ " AND e.id IN (SELECT id FROM ftsSearch WHERE ftsSearch MATCH '"
							+ prepareQuery(searchString, 0) + "' AND parenttype=0"
							+ " AND symposiumid IN ("+ symposiumIdList(context) +")) AND "+ includeSelect + " GROUP BY section,e.id";

					query += " ORDER BY" + sort;

				break;

			case 1:

				if (searchSort == 8) {
					sort = " p.affiliation,p.lastname,p.name";
					theSelect = "'Sorted by affiliation'";
				} else {
					sort = " p.lastname,p.name,p.affiliation";
					theSelect = "'Sorted by name'";
				}

				query = "SELECT DISTINCT p.ROWID AS _id, m.itemid, p.id AS id,personid,name,lastname,'' AS role,affiliation AS affiliation,"
						+ theSelect
						+" AS section,'' AS bio,email,phone,web,profileid,image,0 AS presenter,exhibitorid, " +
						"(CASE WHEN p.regtype IS NULL THEN '' ELSE 'Attendee' END) as registrationtypeuserreadable, p.regtype as regtype "

						+ " FROM Participant p LEFT OUTER JOIN ParticipantEvent pe on p.id = pe.participantid LEFT OUTER JOIN MySchedule m ON m.itemid=p.id AND m.type=2"
						+ " AND m.status=0 WHERE "
						+ "p.personid IN (SELECT id FROM ftsSearch WHERE ftsSearch MATCH '"
						+ prepareQuery(searchString, 1) + "' AND type=2"
						+ " AND symposiumid IN ("+ symposiumIdList(context)
						+"))" + peopleFilterQuery + " ORDER BY" + sort;

				break;

			case 2:

				if (searchSort == 4) {

					sort = " e.exhibitid,b.sequence,company COLLATE NOCASE";
					theSelect = "'Sorted by booth'";

				} else {

					sort = " company,b.sequence COLLATE NOCASE";
					theSelect = "'Sorted by company'";
				}

				// Builds the booth label. Two booths give "BOOTHS 101, 102", one gives "BOOTH
				// 101", and none gives "BOOTH NOT ASSIGNED".
				query = "SELECT DISTINCT e.ROWID AS _id, m.itemid,booth,e.id AS id," +
						"company,'BOOTH'||CASE WHEN COUNT(b.booth)>1 THEN 'S' ELSE '' END||' '||" +
						"CASE WHEN COUNT(b.booth)=0 THEN 'NOT ASSIGNED' ELSE GROUP_CONCAT(b.booth,', ') END AS boothstring,country,"
						+ theSelect
						+" AS section,1 AS type,e.status,(SELECT COUNT(*)>0 FROM Sponsor WHERE exhibitorid=e.id) AS sponsor FROM Exhibitor e"

						+ " LEFT OUTER JOIN ExhibitorBooth b ON b.exhibitorid=e.id LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=1"
						+ " AND m.status=0 WHERE "
						+ "e.id IN (SELECT id FROM ftsSearch WHERE ftsSearch MATCH '"
						+ prepareQuery(searchString, 2) + "' AND type=1"
						+ " AND symposiumid IN ("
					+ symposiumIdList(context)+")) GROUP BY e.id ORDER BY" + sort;

				break;
		}

		return cursorForQuery(query);
	}

	/**
	 * Unlike getSearchCursor, this applies no minimum length and ignores the field flags, matching
	 * "term*" against all indexed columns. Results are capped at 200 rows.
	 */
	static Cursor getQuickSearchCursor(Context context, String searchString, int searchType, int searchSort, int parentid) {

			searchString = searchString.replaceAll("([^ ])-", "$1 ").replace("'", "''");

			String query;
			String searchQuery = "";
			String searchQuery2 = "";

			String theSelect = "CASE WHEN e.startdatetime='' " +
					"OR (e.status & 262144) > 0 " +
					"THEN 'On Demand' " +
					"ELSE strftime('%Y-%m-%d 00:00:00',e.startdatetime) " +
					"END AS section," +
					"CASE WHEN e.status&128>0 " +
					"THEN 'Cancelled' " +
					"WHEN e.location='' AND e.startdatetime='' OR (e.status & 262144) > 0 " +
					"THEN 'On Demand' " +
					"ELSE e.location " +
					"END AS location," +
					"strftime('%s', e.startdatetime,'utc') AS eventstart," +
					"CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 1 ELSE 0 END AS sort";

			String sort = " sort,eventstart,e.title";

			if (searchSort == 6) {
				theSelect = "'Sorted by title' AS section";
				sort = " e.title,e.startdatetime";
			} else if (searchSort == 22 || searchSort == 23) {
				theSelect = "CASE WHEN (e.status & 512)>0 " +
						"THEN 'Live Online' " +
						"WHEN (e.status & 2096)>0 " +
						"OR e.type=0 " +
						"THEN 'Available On the SPIE Digital Library' " +
						"ELSE 'Abstracts Only' " +
						"END AS section";
				sort = " section DESC,startdatetime,title";
			}

			switch (searchType) {

				default:

					query = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey,e.id AS id,e.code AS code," +
							"e.title AS title,e.note AS note,"
							+ theSelect
							+ ",e.type AS type,e.location,strftime('%Y-%m-%d %H:%M:%S', e.startdatetime) " +
							"AS startdatetime,strftime('%Y-%m-%d %H:%M:%S', e.enddatetime) AS enddatetime," +
							"e.status AS status,e.textfld1 AS textfld1,e.textfld1 AS textfld2, " +
							"strftime('%Y%m%d',e.startdatetime) AS day, " +
							"(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex," +
							"(strftime('%H',e.enddatetime) * 12) + " +
							"(strftime('%M',e.enddatetime) / 5) AS endindex  " +
							"FROM Event e LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0"
							+ " AND m.status=0 ";

					query += "WHERE e.id IN (SELECT id FROM ftsSearch WHERE ftsSearch MATCH '"
							+ String.format("%s*", searchString) + "' " +
							"AND parenttype=0"
							+ " AND symposiumid IN ("+ symposiumIdList(context)
							+")) " + "AND e.type NOT IN (24) ";

					query += "GROUP BY e.id ORDER BY" + sort + " LIMIT 200";

					break;

				case 1:
				case 3:


					if (searchSort == 8) {
						sort = " p.affiliation,p.lastname,p.name";
						theSelect = "'Sorted by affiliation'";
					} else {
						sort = " p.lastname,p.name,p.affiliation";
						theSelect = "'Sorted by name'";
					}

					// Type 3 reuses the participant query from type 1 and adds the QuickbloxUser
					// joins plus an extra WHERE filter.
					if (searchType == 3) {

						String tmpPeopleFilterQuery = "";

						if (String.valueOf(MessagingService.messagingService().currentQuickbloxUserId()).length() != 0) {
							tmpPeopleFilterQuery = " AND (q.quickbloxid IS NULL or q.quickbloxid != " +
									SPIEUser.getInstance(context).personId + ") " +
									" AND regtype IS NOT NULL ";
						}

						searchQuery = " LEFT OUTER JOIN QuickbloxUser q on p.personid = q.personid " +
								"LEFT OUTER JOIN QuickbloxUserDialog qd on q.quickbloxid = qd.quickbloxid ";
						searchQuery2 = tmpPeopleFilterQuery;
					}

					query = "SELECT DISTINCT p.ROWID AS _id, m.itemid, p.id AS id,p.personid,name,lastname,'' AS role," +
							"affiliation AS affiliation,"
							+ theSelect
							+ " AS section,'' AS bio,email,phone,web,profileid,image,0 AS presenter," +
							"exhibitorid," +
							"" +
							"(CASE WHEN p.regtype IS NULL THEN '' ELSE 'Attendee' END) as registrationtypeuserreadable, p.regtype as regtype  " +
							"" +
							"FROM Participant p LEFT OUTER JOIN ParticipantEvent pe on p.id = pe.participantid LEFT OUTER JOIN MySchedule m ON m.itemid=p.id AND m.type=2"
							+ " AND m.status=0"
							+ searchQuery
							+ " WHERE " + "p.personid IN (SELECT id FROM ftsSearch WHERE ftsSearch MATCH '"
							+ String.format("%s*", searchString) + "' AND type=2"
							+ " AND symposiumid IN (" + symposiumIdList(context) + "))" + peopleFilterQuery
							+searchQuery2
							+" ORDER BY" + sort
							+ " LIMIT 200";

					break;

				case 2:

					if (searchSort == 4) {

						sort = " e.exhibitid,b.sequence,company COLLATE NOCASE";
						theSelect = "'Sorted by booth'";

					} else {

						sort = " company,b.sequence COLLATE NOCASE";
						theSelect = "'Sorted by company'";
					}

					// Only exhibitors whose index row has the given parentid are returned.
					query = "SELECT DISTINCT e.ROWID AS _id, m.itemid,booth,e.id AS id,company," +
							"'BOOTH'||CASE WHEN COUNT(b.booth)>1 THEN 'S' ELSE '' END||' '||" +
							"CASE WHEN COUNT(b.booth)=0 THEN 'NOT ASSIGNED' ELSE " +
							"GROUP_CONCAT(b.booth,', ') END AS boothstring,"
							+ "country," + theSelect + " AS section,1 AS type,e.status," +
							"(SELECT COUNT(*)>0 FROM Sponsor WHERE exhibitorid=e.id) AS sponsor " +
							"FROM Exhibitor e LEFT OUTER JOIN ExhibitorBooth b ON b.exhibitorid=e.id " +
							"LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=1"
							+ " AND m.status=0 WHERE e.id IN " +
							"(SELECT id FROM ftsSearch WHERE ftsSearch MATCH '"
							+ String.format("%s*", searchString) + "' "
							+ "AND parentid=" + parentid
							+ " AND type=1"
							+ " AND symposiumid IN (" + symposiumIdList(context)
							+")) GROUP BY e.id ORDER BY"
						+ sort + " LIMIT 200";

					break;
			}

		return cursorForQuery(query);
	}

	/**
	 * Appended verbatim right after a closing parenthesis in WHERE clauses, so it must be empty or
	 * begin with " AND ".
	 */
	public static String peopleFilterQuery = "";

	/**
	 * Merges all type-2 notes of each person into one row keyed by personid, with the contents
	 * joined by ", ". Rows are ordered by symposiumid and personid, so that person's notes arrive
	 * together.
	 */
	static void updateNoteTable() {

		Cursor noteCursor;
		String note;

		ArrayList<String> quicknotes = new ArrayList<String>();

		try {

			noteCursor = db.rawQuery("SELECT itemid,content,name || ' ' || lastname AS name,personid,n.symposiumid FROM Note " +
					"n INNER JOIN Participant ON itemid=id WHERE type=2" +
					" ORDER BY n.symposiumid,personid", null);

			while (noteCursor.moveToNext()) {

				int nextID = 0;

				// Peeks at the next row's personid. On the last row the peek fails and nextID
				// stays 0, which flushes the final group.
				if (noteCursor.moveToNext()) {
					nextID = noteCursor.getInt(noteCursor.getColumnIndexOrThrow("personid"));
				}

				// Steps back to the current row. After a failed peek past the end, this returns to
				// the last row.
				noteCursor.moveToPrevious();

				// The same person follows, so this content is only collected and the write waits
				// for the group's last row.
				if (nextID == noteCursor.getInt(noteCursor.getColumnIndexOrThrow("personid"))) {
					quicknotes.add(noteCursor.getString(noteCursor.getColumnIndexOrThrow("content")));
				} else {

					// String.valueOf turns a NULL name, which SQLite produces when either name
					// part is NULL, into the text "null" instead of failing on replace.
					note = noteCursor.getString(noteCursor.getColumnIndexOrThrow("symposiumid")) + "," +
							noteCursor.getString(noteCursor.getColumnIndexOrThrow("personid")) + ",'" +
							String.valueOf(noteCursor.getString(noteCursor.getColumnIndexOrThrow("name"))).replace("'", "''") + "'," +
							"DATETIME('now','localtime'),2,";

					quicknotes.add(noteCursor.getString(noteCursor.getColumnIndexOrThrow("content")));

					if (!note.equals("")) {
						ExecSQLQuery("DELETE FROM Note WHERE itemid=" +
								noteCursor.getString(noteCursor.getColumnIndexOrThrow("personid")));
						ExecSQLQuery("INSERT INTO NOTE (symposiumid,itemid,title,modified,type,content) " +
								"VALUES ("+ note +"'"+ TextUtils.join(", ", quicknotes).replace("'", "''") +"')");
						quicknotes = new ArrayList<String>();
					}
				}

				// Runs for every row after any merged insert, removing the source note by its own
				// itemid.
				ExecSQLQuery("DELETE FROM Note WHERE itemid="+ noteCursor.getString(noteCursor.getColumnIndexOrThrow("itemid")));
			}

			noteCursor.close();
		} catch (Exception e) {
			Log.e("[SPIE_DatabaseHelper]", e.toString());
		}
	}
}
