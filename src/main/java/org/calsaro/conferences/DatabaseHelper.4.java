package org.calsaro.conferences;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads feed text into SQLite tables through the shared db. Rows are separated by newlines and
 * columns by tabs. Each load runs in one transaction, so it commits whole or not at all.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Every write method uses this one handle, so it must be open before any of them is called.
	 */
	static SQLiteDatabase db;
	
	/**
	 * FTS select descriptions are queued here after a successful full load, for a later search
	 * index build.
	 */
	private static ArrayList<HashMap<String, String>> ftsBuildSelects;

	
	static void writeSymposiaToDb(String content) {
		String mInsertProgramSQL = "INSERT INTO Symposium (id,supersymposiumid,code,title,location,venue,subtitle,startdate,enddate,description,exhibitid,exhibitstart,exhibitend,status,spieevent,published,dfstartdate,dfenddate,longitude,latitude,chaturl,usesleadretrieval,past_event) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
		
		String[] rows = content.split("\n");
		Log.d("[SPIE_DatabaseHelper]", rows.length + " symposia found");

        StringBuffer ids = new StringBuffer();
        ArrayList<String> idValues = new ArrayList<String>();
        for (String row: rows) {
            // The first column of each row is the symposium id.
            idValues.add(row.split("\t")[0]);
            ids.append("?").append(", ");
        }
        // Drops the trailing ", ". For three rows, "?, ?, ?, " becomes "?, ?, ?", one placeholder
        // per id in idValues.
        String idsstr = ids.substring(0, ids.length()-2);

		SQLiteStatement mInsertStatement = db.compileStatement(mInsertProgramSQL);
		db.beginTransaction(); 

        // Keeps only symposia that a Note or MySchedule row points at, either directly or through
        // the supersymposium. Every other symposium is removed before the feed is applied.
        ExecSQLQuery("DELETE FROM Symposium WHERE id IN (SELECT id FROM Symposium s WHERE s.id NOT IN (SELECT DISTINCT symposiumid FROM Note UNION SELECT DISTINCT symposiumid FROM MySchedule) AND s.supersymposiumid NOT IN (SELECT DISTINCT symposiumid FROM Note UNION SELECT DISTINCT symposiumid FROM MySchedule))");
        // Rows that are about to be re-inserted are deleted first, so the inserts below cannot
        // collide on id.
        db.execSQL("DELETE FROM Symposium WHERE id IN ("+idsstr+")", idValues.toArray());
        // Every kept row is marked past. Only symposia present in this feed get past_event reset
        // to 0 by the inserts, so a symposium kept for notes but missing from the feed stays past.
        ExecSQLQuery("UPDATE Symposium SET past_event= 1");
		String[] cols;
		String row = "";
		try {
			for(int i=0;i<rows.length;i++) {	
				row = rows[i];
				cols = row.split("\t");
				// Rows with fewer than 16 columns are logged and skipped, not inserted.
				if (cols.length>=16) {
					mInsertStatement.clearBindings();
					for (int col=0; col<cols.length;col++){
						// Only the last column is normalised: "True"/"true" become "1", and
						// "False"/"false"/"null" become "0".
						if (col==cols.length-1) {
							if (cols[col].equals("True") || cols[col].equals("true")) cols[col] = "1";
							else if (cols[col].equals("False") || cols[col].equals("false") || cols[col].equals("null")) cols[col]="0";
						}	
						mInsertStatement.bindString(col+1,cols[col]);

					}
					// Parameter 23 is past_event. It is bound after the column loop, so it
					// overrides any value the row supplied there.
					mInsertStatement.bindString(22+1,"0"); //past_event
					mInsertStatement.execute();
				}
				else Log.d("[SPIE_DatabaseHelper]", cols.length + " symposiaItems found");
			}
			db.setTransactionSuccessful();
		} catch (Error e) {
			Log.d("[SPIE_DatabaseHelper]", "writeSymposiaToDb " + row);
		} finally {
			db.endTransaction();
			Log.d("[SPIE_DatabaseHelper]", "Symposia downloaded and saved");
		}
	}
	
	static void writeTimeZonesToDb(String content) {
		SQLiteStatement mInsertStatement = db.compileStatement("INSERT INTO TimeZone (regionid,code) VALUES (?,?);");;
		db.beginTransaction(); 
		// The time zone table is fully replaced on every load.
		ExecSQLQuery("DELETE FROM TimeZone");
		try {
			String[] rows = content.split("\n");
			Log.d("[SPIE_DatabaseHelper]", rows.length + " time zones found");
			
			for (String row:rows) {
				mInsertStatement.clearBindings();
				String[] cols = row.split("\t");

				for (int col=0; col<cols.length;col++){
					mInsertStatement.bindString(col+1,cols[col]);
				}    
				mInsertStatement.execute();
			}   
			db.setTransactionSuccessful();
		} catch (Error e) {
			Log.d("[SPIE_DatabaseHelper]", "writeTimeZonesToDb failed " );  
		} finally {
            db.endTransaction();
			Log.d("[SPIE_DatabaseHelper]", "Time Zones downloaded and saved");
		} 
	}
	
	

	
	
	private static void writeParticipantsToDb(Context context, String content){

		// Null or blank content leaves the existing participants untouched.
		if(content==null || content.trim().length()<1){
			Log.d("[SPIE_DatabaseHelper]", "There are no participants");
		}
		else{
			String sql = "INSERT INTO Participant (personid,symposiumid,name,lastname,lastinitial,occupation,affiliation,profileid,image,phone,email,web,id) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?);";
			SQLiteStatement statement = db.compileStatement(sql);
			db.beginTransaction();

			// All participants of the listed symposia are cleared and then rebuilt from this
			// content.
			ExecSQLQuery("DELETE FROM Participant WHERE symposiumid IN ("+symposiumIdList(context)+")");

			String[] cols;
			
			try {
				String[] rows = content.split("\n");
				for (String row:rows) {
					cols = row.split("\t");
	
					//SymposiumID
					statement.clearBindings();
					for (int col=0; col<cols.length;col++)
						statement.bindString(col+1,cols[col]);
					// Parameter 2 is always overwritten with the current symposium id, whatever
					// the feed put in column 2.
					statement.bindString(2,String.valueOf(symposiumId(context)));
					statement.execute();
				}
				
				//inserting into FTS table for search
				ftsBuildSelects.add(ftsSelect(context, 2, 2));

				db.setTransactionSuccessful();
			} catch (Error e) {
				Log.e("[SPIE_DatabaseHelper]", "writeParticipantsToDb: " + e.toString());
			} finally {
				db.endTransaction();
				Log.d("[SPIE_DatabaseHelper]", "Participants downloaded and saved");
			}
		}
	}
	
	//(personid,symposiumid,name,lastname,lastinitial,affiliation,profileid,image,phone,email,web,regtype,status,exhibitorid,id)
	private static void writeAttendeesToDb(Context context, String content){

		if(content==null || content.trim().length()<1){
			Log.d("[SPIE_DatabaseHelper]", "There are no attendees");
		}
		else{
			db.beginTransaction(); 
			// Attendees are staged in a temp table and merged into Participant. The table is
			// dropped again before commit.
			ExecSQLQuery("DROP TABLE IF EXISTS Attendee");
			ExecSQLQuery("CREATE TEMP TABLE Attendee (id INTEGER,personid INTEGER,symposiumid INTEGER DEFAULT 0,name TEXT,lastname TEXT,lastinitial TEXT,affiliation TEXT,occupation TEXT,image TEXT,phone TEXT,email TEXT,web TEXT,profileid TEXT,regtype TEXT,status INTEGER,exhibitorid INTEGER);");
			// The personid index serves the correlated lookups in the UPDATE and INSERT below.
			ExecSQLQuery("CREATE INDEX pid ON Attendee (personid)");
			String sql = "INSERT INTO Attendee (personid,symposiumid,name,lastname,lastinitial,affiliation,profileid,image,phone,email,web,regtype,status,exhibitorid,id) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
			SQLiteStatement statement = db.compileStatement(sql);
			try {
				String[] rows = content.split("\n");
				for (String row : rows) {
					String[] cols = row.split("\t");

					// SymposiumID
					statement.clearBindings();
					for (int col = 0; col < cols.length; col++)
						statement.bindString(col + 1, cols[col]);
					statement.bindString(2, String.valueOf(symposiumId(context)));
					statement.execute();
				}
				// Runs for every Participant row. A participant with no matching attendee gets
				// NULL regtype, status and exhibitorid, because the subquery returns no row.
				ExecSQLQuery("UPDATE Participant SET (regtype,status,exhibitorid)=(SELECT regtype,status,exhibitorid FROM Attendee a WHERE a.personid=Participant.personid)");
				// Attendees whose personid is not yet a participant are added as new participants.
				ExecSQLQuery("INSERT INTO Participant (personid,symposiumid,name,lastname,lastinitial,occupation,affiliation,profileid,image,phone,email,web,regtype,status,exhibitorid,id) SELECT personid,symposiumid,name,lastname,lastinitial,occupation,affiliation,profileid,image,phone,email,web,regtype,status,exhibitorid,id FROM Attendee WHERE personid NOT IN (SELECT personid FROM Participant)");
				ExecSQLQuery("DROP TABLE IF EXISTS Attendee");

				// inserting into FTS table for search
				ftsBuildSelects.add(ftsSelect(context, 2, 2));

				db.setTransactionSuccessful();
			} catch (Error e) {
				Log.e("[SPIE_DatabaseHelper]", "writeAttendeesToDb: " + e.toString());
			} finally {
                db.endTransaction();
				Log.d("[SPIE_DatabaseHelper]", "Attendees downloaded and saved");
			}
		}
	}

    private static void writeParticipantRolesToDb(Context context, String content) {
        // roles0 and roles are parallel: the feed code at index i maps to the label at index i.
        // Both arrays must keep the same length and order.
        String[] roles0={"Speaker","ProgComm","SessChr","Instructor","Chr","MeetingVIP","CoChr","PanelMember","SympComm","PanelModerator","TrackChr","SympChair","Review","Pres"};
        String[] roles={"Author","Program Committee","Session Chair","Instructor","Chair","VIP","Co-Chair","Panel Member","Symposium Committee","Panel Moderator","Track Chair","Symposium Chair","Review","Presenter/Author"};
        HashMap<String,String> rolemap = new HashMap<String,String>();

        for (int i=0;i<roles0.length;i++) rolemap.put(roles0[i], roles[i]);

        SQLiteStatement statement = db.compileStatement("INSERT INTO ParticipantEvent (participantid,symposiumid,eventid,role,presenter,sequence,bioid) VALUES (?,?,?,?,?,?,?);");
        db.beginTransaction();

        try {
            ExecSQLQuery("DELETE FROM ParticipantEvent WHERE symposiumid IN (" + symposiumIdList(context) + ")");

            String[] rows = content.split("\n");
            for (String row : rows) {
                String[] cols = row.split("\t");
                statement.clearBindings();
                // Each row must have at least 7 columns. A shorter row throws an exception that is
                // not caught here, which rolls back the whole load.
                statement.bindString(1, cols[0]);
                statement.bindString(2, cols[1]);
                statement.bindString(3, cols[2]);
                String str = cols[3];
                String str2 = "";
                if (rolemap.get(str) != null) {
                    String tmpstr = rolemap.get(str);
                    if (tmpstr != null) {
                        str = tmpstr;
                    }
                } else {
                    Log.d("writeParticipantRoles", str);
                    // unknown roles are stored as an empty string
                    str = str2;
                }
                statement.bindString(4, str);
                statement.bindString(5, cols[4]);
                statement.bindString(6, cols[5]);
                statement.bindString(7, cols[6]);
                statement.execute();
            }
            db.setTransactionSuccessful();
        } catch (Error e) {
            Log.e("[SPIE_DatabaseHelper]", "writeParticipantRolesToDb: " + e.toString());
        } finally {
            db.endTransaction();
            Log.d("[SPIE_DatabaseHelper]", "Participant roles downloaded and saved");
        }
    }

        private static void writeParticipantBiosToDb (Context context, String content){
            SQLiteStatement statement = db.compileStatement("INSERT INTO ParticipantBio (symposiumid,id,bio) VALUES (?,?,?);");
            db.beginTransaction();

            try {
                // Only the current symposium's bios are cleared. Bios of other symposia stay.
                ExecSQLQuery("DELETE FROM ParticipantBio WHERE symposiumid=" + symposiumId(context) + ";");
                String[] rows = content.split("\n");
                for (String row : rows) {
                    String[] cols = row.split("\t");
                    statement.clearBindings();
                    for (int col = 0; col < cols.length; col++)
                        statement.bindString(col + 1, cols[col]);
                    statement.execute();
                }
                db.setTransactionSuccessful();
            } catch (Error e) {
                Log.e("[SPIE_DatabaseHelper]", "writeParticipantBiosToDb: " + e.toString());
            } finally {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "Participant bios downloaded and saved");
            }
        }
	
	private static void deleteDeltaEvent(String id, int type) {
        // A delta row first removes any event with the same id and type, so the insert that
        // follows acts as a replace.
        db.execSQL("DELETE FROM Event WHERE type=? AND id=?", new Object[]{type, id});
    }


	
	private static void addEvents(Context context, String content, int type, boolean isDelta) {
		String sql = "", clearEventsSQL = "";

		// Nothing happens unless the Event table exists. Empty content returns before any backup
		// or change.
		if (tableExists("Event")) {
			if (content.length() == 0)
				return;
			
			// EventBU is created and filled from Event only once, before the first event load
			// changes Event.
			if (!tableExists("EventBU")) {
				CreateEventBUTable();
				CopyTable("Event","EventBU");
			}

		// The symposium id is concatenated into each INSERT as the last value, so it is not a
		// bound parameter.
		SPIESymposium symposium = ((SPIEConferencesApp)context.getApplicationContext()).getSymposium();
				
		switch (type) {
		case 0://conferences
			sql = "INSERT INTO Event (id,parentid,code,title,startdatetime,enddatetime,location,locationkey,childcount,note,type,symposiumid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"+ symposium.getSymposiumId() + ");";
			clearEventsSQL = "DELETE FROM Event WHERE type="+type+" AND parentid IN ("+ symposiumIdList(context) + ")";
			break;
		case 1: //courses
			sql = "INSERT INTO Event (id,parentid,title,startdatetime,enddatetime,code,textfld1,textfld2,memberprice,nonmemberprice,note,location,locationkey,status,type,symposiumid) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"+ symposium.getSymposiumId() + ");";

			clearEventsSQL = "DELETE FROM Event WHERE type="+type+" AND parentid IN ("+ symposiumIdList(context) + ")";
			break;
		case 3:
			if(isPastEvent(context).booleanValue()){
				// for past symposia, bit 512 is cleared from status
				sql = "INSERT INTO Event (id,parentid,title,code,startdatetime,enddatetime,location,locationkey,note,subtype,status,players,productid,pubdate,onlinemeetingid,onlinemeetingtype,chatchannelid,videoid,type,symposiumid) VALUES (?,?,?,?,?,?,?,?,?,?,(?&~512),?,?,?,?,?,?,?,?,"+ symposium.getSymposiumId() + ")";
			}
			else{
				sql = "INSERT INTO Event (id,parentid,title,code,startdatetime,enddatetime,location,locationkey,note,subtype,status,players,productid,pubdate,onlinemeetingid,onlinemeetingtype,chatchannelid,videoid,type,symposiumid) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"+ symposium.getSymposiumId() + ")";
			}
			// Type 3 events sit two levels below a listed symposium. Their parent is a child of a
			// child of a symposium in the list.
			clearEventsSQL = "DELETE FROM Event WHERE parentid IN (SELECT e2.id FROM Event e2 INNER JOIN Event e3 ON e2.parentid=e3.id WHERE e3.parentid IN ("+ symposiumIdList(context) + ")) AND type="+type;
			break;
		case 15:
			sql = "INSERT INTO Event (id,parentid,title,textfld1,textfld2,type,startdatetime,enddatetime,location,locationkey,note,symposiumid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"+ symposium.getSymposiumId() + ");";
			clearEventsSQL = "DELETE FROM Event WHERE type="+type+" AND parentid IN ("+ symposiumIdList(context) + ")";
			break;
		case 18:
		case 16:
			sql = "INSERT INTO Event (id,parentid,title,startdatetime,enddatetime,note,description,type,symposiumid) VALUES (?, ?, ?, ?, ?, ?, ?, ?,"+ symposium.getSymposiumId() + ");";
			clearEventsSQL = "DELETE FROM Event WHERE type="+type+" AND parentid IN ("+ symposiumIdList(context) + ")";
			break;
		
		case 24:
			sql = "INSERT INTO Event (id,parentid,title,startdatetime,enddatetime,location,locationkey,type,symposiumid) VALUES (?, ?, ?, ?, ?, ?, ?, ?,"+ symposium.getSymposiumId() + ");";
			clearEventsSQL = "DELETE FROM Event WHERE type="+type+" AND (parentid IN (SELECT id FROM Event WHERE parentid=(SELECT id FROM Event WHERE parentid IN ("+ symposiumIdList(context) + "))) OR (SELECT id FROM Event WHERE type=0 AND parentid IN ("+ symposiumIdList(context) + ")))";;
			break;
		}
		
		SQLiteStatement mInsertStatement = db.compileStatement(sql);
		db.beginTransaction(); 
		
		if (!isDelta) {
            ExecSQLQuery(clearEventsSQL);
            // Full loads also clear events of this type that have an empty parentid.
            ExecSQLQuery("DELETE FROM EVENT WHERE type=" + type+ " AND parentid = ''");
        }

		String[] cols;
		String[] rows;
		
		try {
			rows = content.split("\n");
			
			for (String row : rows)
				if (row.trim().length() > 0) {
					// The -1 limit keeps trailing empty fields, so "a\tb\t\t" gives 4 columns, not
					// 2, and the bind count matches the placeholders.
					cols = row.split("\t",-1);

					if (isDelta) deleteDeltaEvent(cols[0],type);
					mInsertStatement.clearBindings();
					for (int col = 0; col < cols.length; col++) {
						mInsertStatement.bindString(col + 1, cols[col]);
					}

                    mInsertStatement.execute();
                }  
			db.setTransactionSuccessful();

			if (!isDelta)
				ftsBuildSelects.add(ftsSelect(context, type, 0));
		} catch (Exception e) {
			Log.d("LoadEvents", e.toString());
			} finally {
				db.endTransaction();
				Log.d("[SPIE_DatabaseHelper]", "Events downloaded and saved");
		}
	}
	}
	
	private static void writeConferencesToDb(Context context, String content, boolean isDelta) {
		// Row layout: column 10 is skipped and description is stored empty. Columns 8 and 11 must
		// parse as ints.
		String sql = "INSERT INTO Event (id,parentid,code,title,startdatetime,enddatetime,location,locationkey,childcount,note,description,type,chatchannelid,symposiumid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"+ ((SPIEConferencesApp)context.getApplicationContext()).getSymposium().getSymposiumId() + ");";
		String clearEventsSQL = "DELETE FROM Event WHERE type=0" + " AND parentid IN ("+ symposiumIdList(context) + ")";
		if (tableExists("Event")){

        if (!tableExists("EventBU")) {
            CreateEventBUTable();
            CopyTable("Event", "EventBU");
        }

        SQLiteStatement mInsertStatement = db.compileStatement(sql);
        
        db.beginTransaction();
        if (!isDelta) ExecSQLQuery(clearEventsSQL);
        String[] cols;
        
        String noteFormat = context.getResources().getStringArray(R.array.note_formats)[0];
        
        try {
            String [] rows = content.split("\n");
                     
            for (String row:rows){
                if (row.trim().length()>0) {
                    cols = row.split("\t",-1);
                    
                    if (isDelta) deleteDeltaEvent(cols[0],0);

                    mInsertStatement.clearBindings();
                    
                    mInsertStatement.bindString(1, cols[0]);//id
                    mInsertStatement.bindString(2, cols[1]);//parentid
                    mInsertStatement.bindString(3, cols[2]);
                    mInsertStatement.bindString(4, cols[3]);
                    mInsertStatement.bindString(5, cols[4]);
                    mInsertStatement.bindString(6, cols[5]);
                    mInsertStatement.bindString(7, cols[6]);
                    mInsertStatement.bindString(8, cols[7]);
                    // A value that is not numeric throws NumberFormatException. That is caught
                    // below and the load rolls back.
                    mInsertStatement.bindLong(9, Integer.parseInt(cols[8]));
                    mInsertStatement.bindString(10, cols[9]);//note
                    mInsertStatement.bindString(11, "");//description
                    mInsertStatement.bindLong(12, Integer.parseInt(cols[11]));
                    mInsertStatement.bindString(13, cols[12]);
                    
                    mInsertStatement.execute();
                }
            }   
            db.setTransactionSuccessful();

            ftsBuildSelects.add(ftsSelect(context, 0, 0));
        } catch (Exception e) {
            Log.d("[SPIE_DatabaseHelper]", e.toString());
        }
        db.endTransaction();
		}
		else 
			Log.d("[SPIE_DatabaseHelper]", "There are no conferences");
	}

	private static void writeSessionsToDb(Context context, String content, boolean isDelta) {

		String sql = "INSERT INTO Event (id,parentid,title,code,startdatetime,enddatetime,location,locationkey,childcount,note,description,type,subtype,onlinemeetingid,onlinemeetingtype,symposiumid) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"+ ((SPIEConferencesApp)context.getApplicationContext()).getSymposium().getSymposiumId() + ")" ;
		// Sessions (type 7) are cleared when their parent is a direct child of a listed symposium.
		String clearEventsSQL = "DELETE FROM Event WHERE type=7 AND parentid IN (SELECT id FROM Event WHERE parentid IN ("+ symposiumIdList(context) + "))";
		
		if (tableExists("Event")){
        if (!tableExists("EventBU")) {
            CreateEventBUTable();
            CopyTable("Event", "EventBU");
        }

        SQLiteStatement mInsertStatement = db.compileStatement(sql);
		
		db.beginTransaction();
        if (!isDelta) ExecSQLQuery(clearEventsSQL); 
		String[] cols;
		
		String noteFormat = context.getResources().getStringArray(R.array.note_formats)[7];
		
		try {
            String [] rows = content.split("\n");
                     
            for (String row:rows){
                if (row.trim().length()>0) {
                    cols = row.split("\t",-1);
                    
                    // The delta delete runs before the column-count check, so a short delta row
                    // removes the session without reinserting it.
                    if (isDelta) deleteDeltaEvent(cols[0],7);
                    // Rows with fewer than 11 columns are skipped. Columns 8, 11 and 12 must parse
                    // as ints.
                    if (cols.length>=11) {
                        mInsertStatement.clearBindings();
                        mInsertStatement.bindString(1, cols[0]);
                        mInsertStatement.bindString(2, cols[1]);
                        mInsertStatement.bindString(3, cols[2]);
                        mInsertStatement.bindString(4, cols[3]);
                        mInsertStatement.bindString(5, cols[4]);
                        mInsertStatement.bindString(6, cols[5]);
                        mInsertStatement.bindString(7, cols[6]);
                        mInsertStatement.bindString(8, cols[7]);
                        mInsertStatement.bindLong(9, Integer.parseInt(cols[8]));
                        mInsertStatement.bindString(10, cols[9]);//note
                        mInsertStatement.bindString(11, cols[10]);//description
                        mInsertStatement.bindLong(12, Integer.parseInt(cols[11]));
                        mInsertStatement.bindLong(13, Integer.parseInt(cols[12]));//subtype

                        mInsertStatement.execute();
                    }

                }
            }   
            db.setTransactionSuccessful();
            ftsBuildSelects.add(ftsSelect(context, 7, 0));
        } catch (Exception e) {
            Log.d("[SPIE_DatabaseHelper]", e.toString());
        }
        db.endTransaction();
		}
		else 
			Log.d("[SPIE_DatabaseHelper]", "There are no sessions");
	}

}
