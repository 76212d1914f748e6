package org.calsaro.conferences;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;
import java.util.ArrayList;

/**
 * Every method here is static and works through the shared db field, so that field must be
 * assigned before any of them runs.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Shared by all static methods. ExecSQLQuery catches and logs the exception raised while this
	 * is null, but the other methods let it propagate.
	 */
	static SQLiteDatabase db;

	private static void CreateEventTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS Event (id INT," +
				"parentid INT DEFAULT 0," +
				"title TEXT DEFAULT NULL," +
				"code TEXT," +
				"type INT," +
				"startdatetime TEXT DEFAULT NULL," +
				"enddatetime TEXT DEFAULT NULL," +
				"location TEXT," +
				"locationkey TEXT," +
				"memberprice Numeric," +
				"nonmemberprice Numeric," +
				"description TEXT," +
				"textfld1 TEXT," +
				"textfld2 TEXT," +
				"note TEXT DEFAULT NULL," +
				"childcount INT DEFAULT 0," +
				"status INT DEFAULT 0," +
				"subtype INT," +
				"players TEXT," +
				"eventidentifier TEXT," +
				"productid Numeric," +
				"evaluated INT DEFAULT 0," +
				"pubdate TEXT DEFAULT NULL," +
				"onlinemeetingid TEXT DEFAULT NULL," +
				"onlinemeetingtype TEXT DEFAULT NULL," +
				"regaddendum TEXT DEFAULT NULL," +
				"nonregaddendum TEXT DEFAULT NULL," +
				"addaddendumdfonly INTEGER DEFAULT 0," +
				"chatchannelid TEXT DEFAULT NULL," +
				"videoid TEXT DEFAULT NULL);");
		// This runs on every call, whether the table was just created or already existed. The
		// indexes below are built only after it.
		alterEventTable();
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Eventid ON Event(id);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Eventparentid ON Event(parentid);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Eventtype ON Event(type);");
	}

	private static void CreateEventBUTable()
	{
		// The columns must match Event in count and order. CopyTable fills this table with INSERT
		// ... SELECT *, which pairs columns by position.
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS EventBU (id INT," +
				"parentid INT DEFAULT 0," +
				"title TEXT DEFAULT NULL," +
				"code TEXT," +
				"type INT," +
				"startdatetime TEXT DEFAULT NULL," +
				"enddatetime TEXT DEFAULT NULL," +
				"location TEXT," +
				"locationkey TEXT," +
				"memberprice Numeric," +
				"nonmemberprice Numeric," +
				"description TEXT," +
				"textfld1 TEXT," +
				"textfld2 TEXT," +
				"note TEXT DEFAULT NULL," +
				"childcount INT DEFAULT 0," +
				"status INT DEFAULT 0," +
				"subtype INT," +
				"players TEXT," +
				"eventidentifier TEXT," +
				"productid Numeric," +
				"evaluated INT DEFAULT 0," +
				"pubdate TEXT DEFAULT NULL," +
				"onlinemeetingid TEXT DEFAULT NULL," +
				"onlinemeetingtype TEXT DEFAULT NULL," +
				"regaddendum TEXT DEFAULT NULL," +
				"nonregaddendum TEXT DEFAULT NULL," +
				"addaddendumdfonly INTEGER DEFAULT 0," +
				"chatchannelid TEXT DEFAULT NULL," +
				"videoid TEXT DEFAULT NULL);");
	}

	private static void CreateExhibitorTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS Exhibitor (companyid INT, logo TEXT, id INT, company TEXT, initial TEXT, phone TEXT, email TEXT, web TEXT, address1 TEXT, address2 TEXT, city TEXT, state TEXT, zip TEXT, country TEXT, description TEXT, keywords TEXT, ismember INT, isfeatured INT, issponsor INT, " +
		             "visited INT, type INT DEFAULT 0, status INT DEFAULT 0, boothstring TEXT, exhibitid INT, bannerlink TEXT, companyad TEXT, primaryname TEXT, primarytitle TEXT, primaryemail TEXT, secondaryname TEXT, secondarytitle TEXT, secondaryemail TEXT, isdigital TEXT);");
		alterExhibitorTable();
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Exhibitorid ON Exhibitor(id);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Exhibitorinitial ON Exhibitor(initial);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Exhibitorexhibitid ON Exhibitor(exhibitid);");
	}

	private static void CreateExhibitorBoothTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS ExhibitorBooth (exhibitorid INT, booth TEXT, venue TEXT, sequence INT, exhibitid INT, groupindex TEXT);");
	}

	private static void CreateMyScheduleTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS MySchedule (symposiumid INT DEFAULT 0, itemid INT, type INT, status INT DEFAULT 0, updated INT DEFAULT 0, synced INT DEFAULT 0 );");
		alterMyScheduleTable();
		ExecSQLQuery(" CREATE INDEX IF NOT EXISTS MyScheduleitemid ON MySchedule( itemid );");
		ExecSQLQuery(" CREATE INDEX IF NOT EXISTS MySchedulesymposiumid ON MySchedule( symposiumid );");
		ExecSQLQuery(" CREATE INDEX IF NOT EXISTS MyScheduletype ON MySchedule( type );");
	}

	private static void CreateCategoryTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS Category (id INT, description TEXT, type INT);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Categoryitemid ON Category(id);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Categoryparentid ON Category(type);");
	}

	private static void CreateVirtualEventEventsTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS VirtualEventEvents (parentid INT, eventid INT, symposiumid INT);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Conferenceid ON VirtualEventEvents(parentid);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Eventid ON VirtualEventEvents(eventid);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Symposiumid ON VirtualEventEvents(symposiumid);");
	}

	private static void CreateItemCategoryTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS ItemCategory (parenteventid INT, itemid INT, categoryid INT, type INT);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS ItemCatitemid ON ItemCategory(itemid);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS ItemCatcatid ON ItemCategory(categoryid);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS ItemCatparentid ON ItemCategory(parenteventid);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS ItemCatparentid ON ItemCategory(type);");
	}

	private static void CreateTrackTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS Track (symposiumid INT, id INT, description TEXT, status INT, type INT);");
	}

	private static void CreateNoteTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS Note " + "(symposiumid INT, " + "itemid INT, " + "GUID TEXT DEFAULT NULL, " + "title TEXT, " + "content TEXT, " + "modified Numeric DEFAULT NULL, " + "type INT, " + "status INT DEFAULT 0, " + "synced INT DEFAULT 0, " + "description TEXT" + ");");
	}

	private static void CreateNotificationTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS Notification " + "(id TEXT, " + "symposiumid INT, " + "title TEXT, " + "body TEXT, " + "style TEXT, " + "status INTEGER, " + "itemid TEXT, " + "itemtype INTEGER, " + "senderid TEXT, " + "sendertype INTEGER, " + "received TIMESTAMP DEFAULT CURRENT_TIMESTAMP" + ");");
	}

	private static void CreateMoreItemTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS  MoreItem (data TEXT,filename TEXT,symposiumid INTEGER)");
	}

	private static void CreateNewsTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS News (newsid INT, symposiumid INT, title TEXT, subtitle TEXT, body TEXT, action TEXT, actionlabel TEXT, location TEXT, locationkey TEXT, displaydate TEXT, displayenddate TEXT, " +
				"status INT DEFAULT 0, type INT,audience INT,priority INT DEFAULT 0,osversion TEXT DEFAULT NULL,appversion TEXT DEFAULT NULL,backgroundcolor TEXT DEFAULT NULL,image TEXT DEFAULT NULL);");
		alterNewsTable();
	}

	private static void CreateSponsorTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS Sponsor (symposiumid INT, eventid INT, description TEXT, exhibitorid INT, displayname TEXT);");
	}

	private static void CreateTaxonomyTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS Taxonomy (symposiumid INT, eventid INT, taxon TEXT, score INT);");
	}

	private static void CreateTimeZoneTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS TimeZone (regionid TEXT, code TEXT);");
	}

	private static void CreateProductDemoTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS ProductDemo (symposiumid INT, exhibitid INT, exhibitorid INT, eventid INT);");
	}

	private static void CreateContentLinkTable()
	{
		// Unlike most tables here, there is no IF NOT EXISTS. A second call fails inside
		// ExecSQLQuery, which only logs it, and alterContentLinkTable still runs.
		ExecSQLQuery("CREATE TABLE ContentLink (ownerid INTEGER," + "ownertype INTEGER," + "contenttype INTEGER," + "contentsource TEXT," + "linktype INTEGER," + "linktarget TEXT," + "description TEXT," + "title TEXT," + "sequence INTEGER," + "symposiumid INTEGER" + ");");
		alterContentLinkTable();
	}

	private static void CreateActionLogTable()
	{
		ExecSQLQuery("CREATE TABLE ActionLog (actiontype TEXT DEFAULT NULL," + "modified TIMESTAMP DEFAULT CURRENT_TIMESTAMP," + "eventid INTEGER," + "target TEXT," + "status INTEGER," + "count INTEGER DEFAULT 1," + "data TEXT," + "synced INTEGER DEFAULT 0," + "recordname TEXT" + ");");
	}

	private static void CreateTaskTable()
	{
		ExecSQLQuery("CREATE TABLE " + "Task" + " (" + "symposiumid INTEGER," + "itemid INTEGER," + "itemtype INTEGER," + "title TEXT," + "detail TEXT," + "sectionsort STRING," + "sequence INTEGER," + "type STRING," + "priority STRING," + "role INTEGER," + "completed INTEGER," + "section INTEGER," + "datetime INTEGER," + "action TEXT," + "actionlabel TEXT," + "location TEXT," + "version INTEGER," + "offset INTEGER," + "custom INTEGER," + "hidden INTEGER" + ");");
		alterTaskTable();
	}

	public static void CreateQuickbloxUserTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS QuickbloxUser (quickbloxid INTEGER,personid INTEGER,symposiumid INTEGER);");
	}

	public static void CreateQuickbloxUserMessages()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS QuickbloxMessage (quickbloxid STRING,senderid INTEGER,quickbloxdialogid STRING,updatedate INTEGER,body STRING);");
	}

	public static void CreateQuickbloxDialog()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS QuickbloxDialog (quickbloxdialogid STRING,name STRING,dateupdatedmessages INTEGER,hasunreadmessages INTEGER DEFAULT 0);");
	}

	public static void CreateQuickbloxDialogUser()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS QuickbloxUserDialog (quickbloxdialogid STRING,quickbloxid STRING);");
	}

	//region Logging
	public static void CreateLoggingTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS Logging (startdatetime INTEGER,name STRING,body STRING,isError STRING);");
	}
	//endregion

	static void ExecSQLQuery(String sqlStatement)
	{
		// Every failure, including bad SQL or a null db, is logged and swallowed. Callers carry on
		// as if the statement ran.
		try
		{
			db.execSQL(sqlStatement);
		}
		catch (Exception e)
		{
			Log.e("[SPIE_DatabaseHelper]", "ExecSQLQuery: " + e.toString());
			Log.e("[SPIE_DatabaseHelper]", "Query: " + sqlStatement);
		}
	}

	private static void CopyTable(String existingTableName, String copyTableName)
	{
		// The copy table is emptied first, so the copy holds only the source's current rows. The
		// copy table itself is never created here.
		ExecSQLQuery("DELETE FROM " + copyTableName);
		
		// The source is recreated with IF NOT EXISTS, so its existing rows are kept. A name not
		// listed falls through and is copied only if it already exists.
		switch(existingTableName)
		{
			case "Participant":
				CreateParticipantTable();
				break;

			case "ParticipantBio":
				CreateParticipantBioTable();
				break;

			case "Exhibitor":
				CreateExhibitorTable();
				break;

			case "ParticipantEvent":
				CreateParticipantEventTable();
				break;

			case "ExhibitorBooth":
				CreateExhibitorBoothTable();
				break;

			case "Note":
				CreateNoteTable();
				break;

			case "Event":
				CreateEventTable();
				break;

			case "Track":
				CreateTrackTable();
				break;

			case "Category":
				CreateCategoryTable();
				break;

			case "ItemCategory":
				CreateItemCategoryTable();
				break;

			case "MySchedule":
				CreateMyScheduleTable();
				break;

			case "VirtualEventEvents":
				CreateVirtualEventEventsTable();
				break;

			case "Symposium":
				CreateSymposiumTable();
				break;

			default:
				break;
		}
		
		// Columns are matched by position. If the two tables differ in column count, the insert
		// fails and is only logged, leaving the copy empty.
		ExecSQLQuery("INSERT INTO "+copyTableName+" SELECT * FROM "+existingTableName);
	}

	static void writeMyScheduleUpdates(ArrayList<Integer> itemsWithUpdates)
	{
		// Listed items get updated=1 and every other row gets 0. An empty list gives "IN ()",
		// which SQLite treats as false, so all rows are reset to 0.
		ExecSQLQuery("UPDATE MySchedule SET updated=CASE WHEN itemid IN (" + TextUtils.join(",", itemsWithUpdates) + ") THEN 1 ELSE 0 END");
	}

	/**
	 * Returns the stored updatedate for the key, or "" when no row exists.
	 */
	static String getMostRecentUpdateDate(String updateUrlPostfix)
	{
		Cursor update = db.rawQuery("SELECT updatedate FROM CacheLog WHERE updateurl=?;", new String[] {updateUrlPostfix});

		String dateString = "";

		if (update != null && update.moveToFirst())
		{
			// Throws if the query yields no updatedate column.
			dateString = update.getString(update.getColumnIndexOrThrow("updatedate"));
			update.close();
		}

		return dateString;
	}

	static boolean shouldCheckForUpdates(String updateUrlPostfix, int updateFrequencyHours)
	{
		// This compares text, so it is correct only when updatedate has the same "YYYY-MM-DD
		// HH:MM:SS" shape. For example, with 6 hours, a stored 10:00 against a current 15:00 gives
		// 1 and so no update.
		String fetchQuery = "SELECT updatedate>DATETIME('now','-" + updateFrequencyHours + " hours','localtime') FROM CacheLog WHERE updateurl=?;";

		// True is the fallback when there is no row for the key, or when the query throws.
		boolean updatesRequired = true;
		try
		{
			Cursor updateDates = db.rawQuery(fetchQuery, new String[] {updateUrlPostfix});

			if (updateDates.moveToFirst())
			{
				updatesRequired = updateDates.getInt(0) == 0;
			}
			updateDates.close();
		}
		catch (Exception e)
		{

		}

		return updatesRequired;
	}

	static boolean symposiumIsLoaded(int symposiumId)
	{
		if(!tableExists("CacheLog"))
			return false;

		// CacheLog is keyed by updateurl. A symposium counts as loaded when some row's updateurl
		// is exactly its id as text.
		String fetchQuery = "SELECT * FROM CacheLog WHERE updateurl='"+symposiumId+"'";
		Cursor historyRows = db.rawQuery(fetchQuery,null);
		boolean symposiumIsLoaded = false;

		if(historyRows != null)
		{
			symposiumIsLoaded = historyRows.moveToFirst();
			historyRows.close();
		}
		return symposiumIsLoaded;
	}

	static void setUpdateCompletedToNow(String updateUrlPostfix)
	{
		try
		{
			// Delete then insert keeps at most one row per updateurl. The delete is outside the
			// transaction, and a failure there is only logged.
			db.execSQL("DELETE FROM CacheLog WHERE updateurl=?;", new Object[] {updateUrlPostfix});
		}
		catch(Exception ee)
		{
			Log.e("[SPIE_DatabaseHelper]", "setUpdateCompletedToNow " + ee.toString());
		}

		// DATETIME('now') is UTC, with no 'localtime' modifier.
		SQLiteStatement logUpdate = db.compileStatement("INSERT INTO CacheLog (updateurl,updatedate) VALUES (?, DATETIME('now'));");

		db.beginTransaction();

		try
		{
			logUpdate.clearBindings();
			logUpdate.bindString(1, updateUrlPostfix);
			logUpdate.execute();
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}

	static void setUpdateDate(String updateUrlPostfix, String updateDate)
	{
		try
		{
			db.execSQL("DELETE FROM CacheLog WHERE updateurl=?;", new Object[] {updateUrlPostfix});
		}
		catch(Exception ee)
		{
			Log.e("[SPIE_DatabaseHelper]", "setUpdateCompletedToNow "+ee.toString());
		}

		// The date is stored as given. shouldCheckForUpdates compares it as text, so callers
		// should use the "YYYY-MM-DD HH:MM:SS" shape.
		SQLiteStatement logUpdate = db.compileStatement("INSERT INTO CacheLog (updateurl,updatedate) VALUES (?, ?);");

		db.beginTransaction();

		try
		{
			logUpdate.clearBindings();
			logUpdate.bindString(1, updateUrlPostfix);
			logUpdate.bindString(2, updateDate);
			logUpdate.execute();
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}

	/**
	 * Not synchronized itself, but it calls the synchronized private overload, so writes are still
	 * serialized on the class lock.
	 */
	static void updateDeltaData(Context context, int dataTypeCode, String updateUrl, String content)
	{
		updateData(context, dataTypeCode, updateUrl, content, true);
	}

	static synchronized void updateData(Context context, int dataTypeCode, String updateUrl, String content)
	{
		updateData(context, dataTypeCode, updateUrl, content, false);
	}

	private synchronized static void updateData(Context context, int dataTypeCode, String updateUrl, String content, boolean isDelta)
	{
		// The last four characters of the URL, e.g. "1234" from "...?sym=1234". This throws for a
		// URL shorter than four characters.
		String postfix = updateUrl.substring(updateUrl.length()-4);
		// A code not listed writes nothing, but the CacheLog entry is still refreshed below.
		switch(dataTypeCode)
		{
			case 0:
				writeConferencesToDb(context, content, isDelta);
				break;
			case 1:
				writeSessionsToDb(context, content, isDelta);
				break;
			case 2:
				writeCoursesToDb(context, content, isDelta);
				break;
			case 3:
				writeSpecialEventsToDb(context, content, symposiumCode(context), isDelta);
				break;
			case 4:
				writePresentationsToDb(context, content, isDelta);
				break;
			case 5:
				writeExhibitorsToDb(context, content, postfix, isDelta);
				break;
			case 6:
				writeExhibitorDescriptionsToDb(content);
				break;
			case 7:
				writeExhibitorBoothsToDb(content, postfix, isDelta);
				break;
			case 8:
				writeParticipantsToDb(context, content);
				break;
			case 9:
				writeParticipantRolesToDb(context, content);
				break;
			case 10:
				writeParticipantBiosToDb(context, content);
				break;
			case 11:
				writeCourseDescriptionsToDb(content);
				break;
			case 12:
				writePresentationDescriptionsToDb(content);
				break;
			case 13:
				writeEventDescriptionsToDb(content);
				break;
			case 14:
				writeCategoriesToDb(content, isDelta);
				break;
			case 15:
				writeItemCategoriesToDb(context, content, isDelta);
				break;
			case 16:
				writeNonTechToDb(context, content, isDelta);
				break;
			case 17:
				writeTracksToDb(context, content, isDelta);
				break;
			case 18:
				writeVirtualEventsToDb(context, content, isDelta);
				break;
			case 19:
				writeVirtualEventEventsToDb(context, content, isDelta);
				break;
			case 20:
				writeJobFairToDb(context, content, symposiumCode(context), isDelta);
				break;
			case 21:
				writeNewsToDb(context, content, isDelta);
				break;
			case 22:
				writeJobFairBoothsToDb(content, symposiumCode(context), isDelta);
				break;
			case 23:
				writeSponsorsToDb(content, symposiumCode(context));
				break;
			case 24:
				writeTaxonomyToDb(context, content);
				break;
			case 25:
				writeProductDemosToDb(context, content);
				break;
			case 26:
				writeContentLinksToDb(context, content);
				break;
			case 27:
				writeBreaksToDb(context, content, isDelta);
				break;
			case 28:
				writeAttendeesToDb(context, content);
				break;
		}

		// The key is the part after '?' when there is exactly one '?', e.g. "x=1" from "a/b?x=1".
		// Otherwise the whole URL is used.
		String[] updateUrlParams = updateUrl.split("\\?");
		//If it is simply a url string use the full string so we can call it to check for update results the same
		setUpdateCompletedToNow(updateUrlParams.length == 2 ? updateUrlParams[1] : updateUrl);
	}

	static void writeContactToDb(Context context, String contactData, Boolean isLead)
	{
		// A limit of -1 keeps trailing empty fields, so the field count does not shrink when the
		// last values are blank.
		String[] inputRowColumns = contactData.split("\t", -1);
		SQLiteStatement insert = db.compileStatement("INSERT INTO Contact (id,name,lastname,jobtitle,affiliation,email,web,phone,address1,address2,city,state,country,postalcode,symposiumid,type) " +
             	"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

		db.beginTransaction();
		int columnIndex = 1;
		// Field 0 is never stored; field 1 is the id. Fewer than two fields throws
		// ArrayIndexOutOfBoundsException here, before the transaction is ended.
		String contactId = inputRowColumns[1];
		try
		{
			// The delete runs inside the transaction, so if the insert throws an SQLException,
			// ending the transaction unsuccessful also restores the old row.
			db.execSQL("DELETE FROM Contact WHERE id = ?", new Object[] {contactId});
		}
		catch (Exception e)
		{
			Log.e("[SPIE_DatabaseHelper]", "ExecSQLQuery: " + e.toString());
		}

		try
		{
			insert.clearBindings();

			// Field i is bound to parameter i. With 15 fields, parameters 1 to 14 are filled,
			// symposiumid goes to 15 and type to 16, which matches the 16 placeholders.
			for (; columnIndex < inputRowColumns.length; columnIndex++)
			{
				insert.bindString(columnIndex, inputRowColumns[columnIndex]);
			}

			insert.bindLong(columnIndex, symposiumId(context));
			// A type of 1 marks a lead. updateLeadType sets the same value.
			insert.bindLong(columnIndex + 1, isLead ? 1 : 0); //type
			insert.execute();

			db.setTransactionSuccessful();
		}
		catch (Error e)
		{
			Log.d("[SPIE_DatabaseHelper]", "writeContactToDb failed");
		}
		finally
		{
			db.endTransaction();
			Log.d("[SPIE_DatabaseHelper]", "Contact saved");
		}
	}

	static void updateLeadType(int id)
	{
		SQLiteStatement update = db.compileStatement("UPDATE Contact SET type=? WHERE id=?;");

		db.beginTransaction();

		try
		{
			update.bindLong(1, 1); //type
			update.bindLong(2, id); //id
			db.setTransactionSuccessful();
			update.execute();
		}
		catch (Error e)
		{
			Log.d("[SPIE_DatabaseHelper]", "updateLeadType failed");
		}
		finally
		{
			db.endTransaction();
			Log.d("[SPIE_DatabaseHelper]", "Lead type updated");
		}
	}

	static void updateLeadSyncedStatus(String id)
	{
		SQLiteStatement update = db.compileStatement("UPDATE Contact SET synced=? WHERE id=?;");

		db.beginTransaction();

		try
		{
			// A value of 2 is what this method writes to synced.
			update.bindLong(1, 2); //synced
			update.bindString(2, id); //id
			db.setTransactionSuccessful();
			update.execute();
		}
		catch (Error e)
		{
			Log.d("[SPIE_DatabaseHelper]", "updateLeadSyncedStatus failed");
		}
		finally
		{
			db.endTransaction();
			Log.d("[SPIE_DatabaseHelper]", "Lead synced");
		}
	}

	static void deleteContact(int id)
	{
		// Any failure, including no matching table, is only logged by ExecSQLQuery.
		ExecSQLQuery("DELETE FROM Contact WHERE id = " + id);
	}
}
