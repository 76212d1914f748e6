/*
 * Loads one exhibitor's details from the app's SQLite database into an in-memory object and
 * exposes them through getters. Both loading constructors build a SELECT that joins Exhibitor with
 * its booths, schedule entry and note, then pass it to buildExhibitor. buildExhibitor reads
 * details from the first row, collects booths from every row, loads categories by company id,
 * checks for a product-demo link and builds the content link collection. hasNote, getUserNote,
 * getExhibitStatus and the representatives cursor go back to the database on each call instead of
 * using loaded fields. Exceptions are logged, and the fields not yet set keep their defaults.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;

public class SPIEExhibitor {

	/**
	 * Log tag for every error message written by this class.
	 */
	final String TAG = "[SPIE_SPIEExh]";
    // Public variables
    public SPIEContentLinkCollection contentLinkCollection;
    
    // Private variables
    private SQLiteDatabase db;
    /**
     * Set only in buildExhibitor; hasNote, getUserNote and getExhibitorRepresentativesCursor pass
     * it on, so after the Context-only constructor they receive null.
     */
    private Context context;
    private long rowId;
    /**
     * True when the MySchedule join matched and m.itemid came back greater than zero; an unmatched
     * LEFT JOIN gives null, which an SQLite cursor reads as 0 here.
     */
    private boolean isInMySchedule;
    /**
     * Snapshot of the noteid column at load time or of setHasNote; the hasNote() method queries
     * the database instead of returning this value.
     */
    private boolean hasNote;
    private int exhibitId;
    private int exhibitorId;
    private int companyId;
    private String logoURL;
    private String company;
    private String description;
    private String formattedAddress;
    private boolean hasVisited;
    /**
     * One entry per result row. The id query's GROUP BY returns a single row, so the list then
     * holds one booth value; the rowId query returns one row per booth. An exhibitor with no booth
     * still yields one row, so the list holds a single null.
     */
    private ArrayList<String> booths;
    private ArrayList<SPIECategory> categories;
    /**
     * Replaced with a new instance on every getUserNote call.
     */
    private SPIENote userNote;
    private boolean isMember;
    private boolean sponsor;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String country;
    private String zip;
    private String web;
    private String email;
    private String type;
    /**
     * From the id query this is computed: booths 101 and 205 give "BOOTHS 101, 205", and no booth
     * gives "BOOTH NOT ASSIGNED". The rowId query reads the stored e.boothstring column instead.
     */
    private String boothString;
    
    /**
     * True when at least one ContentLink row for this exhibitor has contenttype 10; productDemoId
     * then holds contentsource from the first such row.
     */
    protected boolean hasProductDemo;
    protected int productDemoId;

    /**
     * Opens the database but loads nothing, so every field keeps its default until a setter runs.
     */
    SPIEExhibitor(Context context){
    	DatabaseHelper helper = DatabaseHelper.getInstance(context);
	    db = helper.getWritableDatabase();
    }

    
    /**
     * Looks up by exhibitor id. GROUP BY e.id folds the booth join into one row, and COUNT and
     * GROUP_CONCAT over b.booth build boothstring. The id is concatenated straight into the SQL
     * text.
     */
    SPIEExhibitor(Context context, int id){

    	DatabaseHelper helper = DatabaseHelper.getInstance(context);
	    db = helper.getWritableDatabase();
	    
    	// COUNT(b.booth) picks the wording: 1 booth gives 'BOOTH'+''+' '+'101' = "BOOTH 101", 3
    	// give "BOOTHS a, b, c", 0 gives "BOOTH NOT ASSIGNED". The Sponsor subquery yields 1 or 0.
    	String query = "SELECT e.ROWID AS _id,m.itemid,e.id,e.email,e.logo,e.companyid,e.company,e.description,e.address1,e.address2,e.city,e.state,e.country,e.zip,e.ismember,e.web,e.exhibitid," +
    					                                                    "'BOOTH'||CASE WHEN COUNT(b.booth)>1 THEN 'S' ELSE '' END||' '||" +
    					                                                    "CASE WHEN COUNT(b.booth)=0 THEN 'NOT ASSIGNED' ELSE GROUP_CONCAT(b.booth,', ') END AS boothstring," +
    					                                                    "b.booth,IFNULL(n.itemid,0) AS noteid,(SELECT COUNT(*)>0 FROM Sponsor WHERE exhibitorid=e.id) AS sponsor,e.type,e.visited FROM Exhibitor e " +
				                                                            "LEFT OUTER JOIN ExhibitorBooth b ON b.exhibitorid=e.id " + 
    					                                                    "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=1 AND m.status=0 " +
				                                                            "LEFT OUTER JOIN Note n ON n.itemid=e.id AND n.type=1 " +
    					                                                    "WHERE e.id = " + id + " GROUP BY e.id ORDER BY e.company";
    	
    	buildExhibitor(context, query);
    }
    
    /**
     * Looks up by the table's ROWID. With no GROUP BY, one row comes back per joined booth, and
     * buildExhibitor adds each to booths.
     */
    SPIEExhibitor(Context context, long rowId){

    	DatabaseHelper helper = DatabaseHelper.getInstance(context);
	    db = helper.getWritableDatabase();
    	
    	String query = "SELECT e.ROWID AS _id,m.itemid,e.id,e.email,e.logo,e.companyid,e.company,e.boothstring,e.description,e.address1,e.address2,e.city,e.state,e.country,e.zip,e.ismember,e.web,e.exhibitid," +
					                                                    "e.boothstring,b.booth,IFNULL(n.itemid,0) AS noteid,(SELECT COUNT(*)>0 FROM Sponsor WHERE exhibitorid=e.id) AS sponsor,e.type,e.visited FROM Exhibitor e " +
			                                                            "LEFT OUTER JOIN ExhibitorBooth b ON b.exhibitorid=e.id " + 
					                                                    "LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=1 AND m.status=0 " +
			                                                            "LEFT OUTER JOIN Note n ON n.itemid=e.id AND n.type=1 " +
					                                                    "WHERE e.ROWID = " + rowId;

    	buildExhibitor(context, query);
    }

	/**
	 * Order matters: details come from the first row, then the loop reads later rows for booths,
	 * then the note and categories are built. The demo check and the content links run even when
	 * no row came back, with exhibitorId then 0. An exception anywhere skips every later step.
	 */
	private void buildExhibitor(Context context, String query) {
		try {
	          
	        this.context = context;
	        
	        // The same cursor variable is reused for the category query below.
	        Cursor cursor = db.rawQuery(query, null);
	        
	        // Created before the row check, so getBooths returns an empty list, not null, when no
	        // row matches.
	        booths = new ArrayList<String>();
	        
	        // The first row holds the exhibitor details; further rows only add booths
	        if (cursor.moveToFirst()){
	        	
	        	// Supplies symposiumId for the note built after the booth loop.
	        	SPIESymposium symp =  SPIESymposium.getInstance();
	        	
	        	isInMySchedule = cursor.getInt(cursor.getColumnIndex("itemid"))>0;
	        	
	        	rowId = cursor.getLong(cursor.getColumnIndex("_id"));
	            
	            exhibitorId = cursor.getInt(cursor.getColumnIndex("id"));
	            
	            companyId = cursor.getInt(cursor.getColumnIndex("companyid"));
	            
	            exhibitId = cursor.getInt(cursor.getColumnIndex("exhibitid"));
	               	            
	            logoURL = cursor.getString(cursor.getColumnIndex("logo"));
	            
	            
	            company = cursor.getString(cursor.getColumnIndex("company"));
	            
	            web = cursor.getString(cursor.getColumnIndex("web"));
	            
	            // The subquery's COUNT(*)>0 yields 0 or 1.
	            sponsor = cursor.getInt(cursor.getColumnIndex("sponsor"))!=0;
	            email = cursor.getString(cursor.getColumnIndex("email"));
	            address1 = cursor.getString(cursor.getColumnIndex("address1"));
	            address2 = cursor.getString(cursor.getColumnIndex("address2"));
	            city = cursor.getString(cursor.getColumnIndex("city"));
	            state = cursor.getString(cursor.getColumnIndex("state"));
	            country = cursor.getString(cursor.getColumnIndex("country"));
	            zip = cursor.getString(cursor.getColumnIndex("zip"));	            
	            // Only a stored value of exactly 1 counts as visited.
	            hasVisited = cursor.getInt(cursor.getColumnIndex("visited"))==1;	            
	            // formatAddress is given the cursor while it still sits on the first row, so it
	            // must run before the moveToNext loop moves it.
	            formattedAddress = DatabaseHelper.formatAddress(cursor);
	            type = cursor.getString(cursor.getColumnIndex("type"));
	            isMember = cursor.getInt(cursor.getColumnIndex("ismember"))!=0;
	            boothString = cursor.getString(cursor.getColumnIndex("boothstring"));
	            description = cursor.getString(cursor.getColumnIndex("description"));
	            hasNote = cursor.getInt(cursor.getColumnIndex("noteid"))!=0;
	             
		        // The first row's booth, which is null when the booth join found nothing.
		        booths.add(cursor.getString(cursor.getColumnIndex("booth")));

		        // A null or empty description is replaced by a fixed sentence, so once a row has
		        // loaded getDescription never returns null or empty.
		        if (description == null || description.length()==0) {
		        	description = "A description for this exhibitor is not available.";
		        }
		        
		        
	            // Any further rows differ only by booth, so only that column is read from them.
	            while (cursor.moveToNext()){  
	            	booths.add(cursor.getString(cursor.getColumnIndex("booth")));
	            }
	            
	            
	            // The note is keyed on the current symposium, this exhibitor's id and item type 1;
	            // its title is company and country joined by CRLF.
	            userNote = new SPIENote(context, symp.symposiumId, exhibitorId, 1, company);	

	            userNote.setTitle(company + "\r\n" + country);
	            
		        // Add categories    	        		       
		        categories = new ArrayList<SPIECategory>();
		        SPIECategory category;
		        
		        // Categories are matched on the company id, not the exhibitor id, and on equal
		        // type. Section reads 'Applications' for type 1 and 'Technologies' for any other.
		        // Rows are sorted by type, then title ignoring case.
		        String categoryQuery = "SELECT c.ROWID AS _id,c.type,c.id,c.description AS title," +
		        		"CASE WHEN c.type=1 THEN 'Applications' ELSE 'Technologies' END AS section " +
		        				"FROM ItemCategory i INNER JOIN Category c ON  " +
		        				"i.categoryid=c.id AND c.type=i.type " +
		        				"WHERE i.itemid=" + companyId + " GROUP BY c.ROWID ORDER BY c.type,c.description COLLATE NOCASE";
	 	          
		        cursor = null;
		        // Wrapped in its own try so a category failure is logged while the demo check and
		        // content links below still run.
		        try {

		        	cursor = db.rawQuery(categoryQuery, null);

		        	while (cursor.moveToNext()){
		        		category = new SPIECategory();
		        		category.rowId = cursor.getInt(cursor.getColumnIndex("_id"));
		        		category.id = cursor.getInt(cursor.getColumnIndex("id"));
		        		category.type = cursor.getInt(cursor.getColumnIndex("type"));
		        		category.title = cursor.getString(cursor.getColumnIndex("title"));
		        		category.section = cursor.getString(cursor.getColumnIndex("section"));
		        		categories.add(category);
	               	}
		         
		        	cursor.close();

		        }
		        catch (Exception e){
		        	Log.e(TAG, e.toString());
		        }
	            	       
	        }
	        else {
	        	// exhibitorId stays 0 here, so the demo and content-link lookups below run with
	        	// owner id 0.
	        	Log.e(TAG, "No detail record returned.");
	        }
	        
	        // Check if this exhibitor has a product demo.
	        query = "SELECT contentsource FROM ContentLink WHERE ownerid=" + exhibitorId + " AND contenttype=10";
	        Cursor demoCursor = db.rawQuery(query, null);
	        // moveToFirst is true when any matching row exists; only the first row's contentsource
	        // is kept.
	        hasProductDemo = demoCursor.moveToFirst();
	        if (hasProductDemo) {
	            productDemoId = demoCursor.getInt(demoCursor.getColumnIndex("contentsource"));
	        }
	        demoCursor.close();
	        
	        // Get the content links for this exhibitor.
	        contentLinkCollection = new SPIEContentLinkCollection(context, exhibitorId);
	        
	        // Closes the category cursor, or the detail cursor when no row matched and no category
	        // cursor was opened.
	        if (cursor!=null)
	        	cursor.close();
	    	    
		}
		catch (Exception ex){
			Log.e(TAG, ex.toString());
		}
	}
	
	public int getExhibitorId() {
		return exhibitorId;
	}

	public long getRowId() {
		return rowId;
	}

	public int getCompanyId() {
		return companyId;
	}

	public String getEmail() {
		return email;
	}

	public String getType() {
		return type;
	}

	public int getExhibitId() {
		return exhibitId;
	}

	public void setExhibitId(int exhibitId) {
		this.exhibitId = exhibitId;
	}

	public String getBoothString() {
		return boothString;
	}

	public String getDescription() {
		return description;
	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getCountry() {
		return country;
	}

	public String getZip() {
		return zip;
	}

	public String getWeb() {
		return web;
	}

	/**
	 * Returns an HTML anchor that uses the web value as both href and text, without underline,
	 * e.g. example.org becomes a link reading example.org. Returns an empty string for a null or
	 * empty value.
	 */
	public String getFormattedWeb() {
		if (web != null && web.length()!=0)
			return "<a href=\"" + web + "\" style=\"text-decoration:none;\">" + web + "</a>";
		else
			return "";
	}
	
	public boolean isInMySchedule() {
		return isInMySchedule;
	}

	public void setInMySchedule(boolean isInMySchedule) {
		this.isInMySchedule = isInMySchedule;
	}

	// Check for database changes to the note
	public boolean hasNote() {
		// Queries the database on each call, so a note added or removed after loading is
		// reflected.
		return SPIENote.itemHasNote(context, exhibitorId, 1);
	}

	public void setHasNote(boolean hasNote) {
		this.hasNote = hasNote;
	}

	public ArrayList<String> getBooths() {
		return booths;
	}

	public void setBooths(ArrayList<String> booths) {
		this.booths = booths;
	}

	public String getCompany() {
		return company;
	}

	public String getFormattedAddress() {
		return formattedAddress;
	}

	public boolean isMember() {
		return isMember;
	}

	/**
	 * Package-private, unlike the other getters.
	 */
	boolean isSponsor() {
		return sponsor;
	}

	public String getLogoURL() {
		return logoURL;
	}

	public ArrayList<SPIECategory> getCategories() {
		return categories;
	}

	/**
	 * Builds a new SPIENote on every call, keyed on the current symposium, and replaces the note created
	 * during loading.
	 */
	public SPIENote getUserNote() {
		
		userNote = new SPIENote(context, SPIESymposium.getInstance().symposiumId, exhibitorId, 1, company);
		userNote.setTitle(company + "\r\n" + country);
		
		return userNote;
	}
	
	public SPIEContentLinkCollection getContentLinkCollection() {
		return contentLinkCollection;
	}
	
	/**
	 * Returns the status of the first Event row whose parentid equals exhibitId. It stays 0 when
	 * the query fails or returns no row.
	 */
	public int getExhibitStatus() {
		int result = 0;
		String sql = "SELECT status FROM Event WHERE parentid=?";
		// Compiled outside the try, so a compile failure reaches the caller; the finally closes
		// the statement once it exists.
		SQLiteStatement stmt = db.compileStatement(sql);
		
		try {
			// Keyed on exhibitId, not exhibitorId.
			stmt.bindLong(1, (long) exhibitId);
			result = (int) stmt.simpleQueryForLong(); 
		}
		catch(Exception e) {
			Log.e(TAG,  "CountSyncedFailed: " + e.toString());
		}
		finally {
			stmt.close();
		}
		
		return result;
	}

	// Get an array of the productIds for this exhibitor.  These will be in the contentLinkCollection.
	public int[] getLiveProductDemos() {
		// Reads links of content type 13. Returns null when the collection returns null.
		// Integer.parseInt throws NumberFormatException on a non-numeric link target, and that
		// reaches the caller.
		ArrayList<SPIEContentLink> contentArray = contentLinkCollection.getLinksOfContentType(13);
		int[] demos = null;
		
		if (contentArray != null) {
			demos = new int[contentArray.size()];
			for (int i = 0; i < contentArray.size(); i++) {
				demos[i] = Integer.parseInt(contentArray.get(i).getLinkTarget());
			}
		}
		return demos;
				
	}
	/**
	 * Returns one row per personid of participants linked to this exhibitor within the current
	 * symposium list, sorted by last name, then name ignoring case. presenter comes only from
	 * ParticipantEvent rows with presenter=1, and a null regtype gives '' instead of 'Attendee'.
	 * DatabaseHelper.peopleFilterQuery is appended as further WHERE text.
	 */
	public Cursor getExhibitorRepresentativesCursor() {
		
		String symposiumIds = DatabaseHelper.symposiumIdList(context);
		// build query to get exhibitor representatives
		String query = 
				"SELECT p.ROWID AS _id," +
				"itemid, p.id,p.personid,p.name,p.lastname,'' AS role,p.affiliation,'' AS section,p.email,p.phone,p.web,p.profileid,p.image," +
				"pe.presenter AS presenter," +
				" (CASE WHEN p.regtype IS NULL THEN '' ELSE 'Attendee' END) as registrationtypeuserreadable," +
				" p.regtype as regtype " +
				" FROM Participant p" +

				" LEFT OUTER JOIN ParticipantEvent pe on p.id = pe.participantid AND pe.presenter = 1 AND pe." +
				"symposiumid IN (" + symposiumIds + ") " +

				"LEFT OUTER JOIN MySchedule m ON " +
				"m.itemid=p.personid AND m.type=2 AND " +
				"m.status=0 AND " +
				"m.symposiumid IN (" + symposiumIds + ") " +

				"WHERE " + 

				"p.symposiumid IN (" + symposiumIds + ")" +
				DatabaseHelper.peopleFilterQuery +				
				" AND exhibitorid = " + exhibitorId + " " +

				"GROUP BY " +
				"p.personid " +
				"ORDER BY p.lastname, p.name COLLATE NOCASE";

		return DatabaseHelper.cursorForQuery(query);
	}
	
	public boolean getHasVisited() {
		return hasVisited;
	}


	public void setHasVisited(boolean hasVisited) {
		this.hasVisited = hasVisited;
	}
}
