/*
 * Loads one exhibit's title, dates and exhibitor count from the local database during
 * construction. When there are more than 200 exhibitors, it also splits them into groups by booth
 * sequence and by company initial, keeping labels in boothIndex and companyIndex and first/last
 * sequences in boothSequences. The sort field (2 by company, 4 by booth, 20 by category) picks
 * which group, list and scroll state the combined accessors read and write. getLoaderURL turns the
 * current sort, group and category into a content URI, and the cursor methods run the matching
 * exhibitor queries for those ranges.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

class SPIEExhibit extends SPIEEvent {
	private static final String TAG = "[SPIE_"+SPIEExhibit.class.getSimpleName()+"]";
	private static final String EXHIBITORS_URL = "content://org.calsaro.conferences.exhibitors.data";
	/**
	 * Set once in the constructor; a value above 200 turns on grouping and adds min/max parameters
	 * to the loader URI.
	 */
	private int exhibitorCount;
	/**
	 * 2 sorts by company, 4 by booth and 20 by category; it starts at 2.
	 */
	private int sort;
	/**
	 * One label per company group, such as A-C; filled only when there are more than 200
	 * exhibitors.
	 */
	private ArrayList<String> companyIndex;
	/**
	 * One label per booth group, written as first booth, newline, last booth.
	 */
	private ArrayList<String> boothIndex;
	/**
	 * Flat list of first/last sequence pairs, two entries per booth group; null unless there are
	 * more than 200 exhibitors.
	 */
	private ArrayList<Integer> boothSequences;
	private int selectedCompanyGroup;
	private int selectedBoothGroup;
	/**
	 * Stays -1 until a category is chosen; it is sent as cat in the loader URI.
	 */
	private int selectedCategory;
	private int companyScrollPosition;
	private int boothScrollPosition;
	private int companyListPosition;
	private int companyListIndex;
	private int boothListPosition;
	private int boothListIndex;
	private int categoryListIndex;
	private int categoryListPosition;
	/**
	 * Null until loadBooths or setBooths fills it.
	 */
	private TreeMap<String,SPIELocale> booths;
	private boolean hasGroups;

	SPIEExhibit(Context context, int symposiumId, int exhibitId) {
		this.context = symposium.context;
		this.symposiumId = symposiumId;
		this.eventId = exhibitId;
		this.exhibitorCount = 0;
		this.selectedCompanyGroup = 0;
		this.selectedBoothGroup = 0;
		this.boothListPosition = 0;
		this.boothListIndex = 0;
		this.companyListPosition = 0;
		this.companyListIndex = 0;
		this.companyScrollPosition = 0;
		this.boothScrollPosition = 0;
		this.sort = 2;
		this.categoryListPosition = 0;
		this.categoryListIndex = 0;
		this.selectedCategory = -1;
		this.companyIndex = new ArrayList<String>();
		this.boothIndex = new ArrayList<String>();

		// Get exhibit title and dates
		String select = "SELECT DISTINCT e.title,e.startdatetime,e.enddatetime,e.type FROM Event e WHERE e.parentid = " + this.eventId + " ORDER BY startdatetime";

		try {
			// Rows are the exhibit's child events ordered by start time. The first row sets title
			// and type, and each row adds a [start, end] pair to dates. With no rows, getString
			// throws; this is logged and leaves dates empty.
			Cursor cur = db.rawQuery(select, null);
			this.dates = new ArrayList<>();

			cur.moveToFirst();
			this.title = cur.getString(0);
			this.type = cur.getInt(3);

			// Type 12 is labelled Job Fair whatever title is stored, matching getMenuTitle.
			if(this.type == 12)
				this.title = "Job Fair";

			ArrayList<String> date = new ArrayList<>();
			date.add(cur.getString(1));
			date.add(cur.getString(2));

			this.dates.add(date);

			while(cur.moveToNext()) {
				date = new ArrayList<>();
				date.add(cur.getString(1));
				date.add(cur.getString(2));

				this.dates.add(date);
			}
			cur.close();
		}
		catch(Exception e) {
			Log.e(TAG+"_1", e.toString());
		}

		// Get exhibitor count
		select = "SELECT COUNT(*) FROM Exhibitor ex WHERE ex.exhibitid="+ this.eventId +" GROUP BY ex.exhibitid";

		try {
			Cursor cur = db.rawQuery(select, null);

			// GROUP BY yields no row when the exhibit has no exhibitors, so the count stays 0.
			if(cur.moveToFirst())
				this.exhibitorCount = cur.getInt(0);

			cur.close();
		}
		catch(Exception e) {
			Log.e(TAG+"_2", e.toString());
		}

		int groupCount = 200;

		// If exhibit has more than 200 exhibitors, create groups for boothIndex and companyIndex
		if(this.exhibitorCount > 200) {
			// Very large exhibits keep groups of about 200 and spread a small remainder across
			// them. For example, 1030 exhibitors gives 5 groups with remainder 30, so each group
			// grows by ceil(30/5)=6 to 206. A remainder of 50 or more is left to form an extra,
			// smaller group at the end.
			if((this.exhibitorCount/4) > 200) {
				double groups = Math.floor(this.exhibitorCount / 200.0f);
				int rem = (this.exhibitorCount % 200);

				if(rem < 50) {
					double rem2 = Math.ceil((this.exhibitorCount % 200) / groups);
					groupCount += rem2;
				}
			}
			else {
				// Otherwise there are about four groups: 301 exhibitors gives 75 plus
				// ceil(1/4.0)=1, so 76 per group.
				groupCount = (this.exhibitorCount/4);
				groupCount += Math.ceil((this.exhibitorCount % 4) / 4.0f);
			}

			this.boothSequences = new ArrayList<>();

			// Build first/last sequence pairs for each booth group
			int seq = 0;
			// Each pass adds one group's first and last sequence; for 301 exhibitors this gives
			// 1,76 77,152 153,228 229,304, and the final entry is then clamped to the count, here
			// 301.
			while(seq < this.exhibitorCount) {
				this.boothSequences.add(seq += 1);
				this.boothSequences.add(seq += (groupCount-1));
			}
			this.boothSequences.set(this.boothSequences.size()-1,this.exhibitorCount);

			select = "SELECT booth,sequence FROM ExhibitorBooth e WHERE e.exhibitid="+ this.eventId +" AND sequence IN ("+ TextUtils.join(",", this.boothSequences) +") ORDER BY sequence";
			Cursor cur = db.rawQuery(select, null);

			int i = 0;
			String letter = "";
			// Rows arrive in sequence order, in pairs. The first row of each pair gives the
			// lowercased opening booth (not assigned becomes NA), and the second completes the
			// label. The pairing relies on each requested sequence matching exactly one row.
			while(cur.moveToNext()) {
				if(i == 0) {
					letter = cur.getString(0).toLowerCase();
					letter = letter.equals("not assigned") ? "NA" : letter;
					i++;
				}
				else {
					this.boothIndex.add(letter + "\n" + cur.getString(0));
					i = 0;
				}
			}
			cur.close();

			select = "SELECT UPPER(SUBSTR(e.company, 1,1)) AS letter, COUNT(*) AS count FROM Exhibitor e WHERE e.exhibitid = "+ this.eventId +" GROUP BY UPPER(SUBSTR(e.company, 1,1)) ORDER BY letter";
			cur = db.rawQuery(select, null);

			// Merge initial letters into ranges of at most groupCount exhibitors
			int i1 = 0;
			String start = "";
			String end = "";
			while(cur.moveToNext()) {
				String l = cur.getString(0);
				int count = cur.getInt(1);

				// Letter counts are added to the open range until the total would exceed
				// groupCount; the range is then closed as start or start-end, and the current
				// letter opens the next range. With groupCount 75 and A 30, B 40, C 20, D 60 this
				// gives A-B, C and D. A single letter above groupCount forms a range on its own.
				if(i1 != 0) {
					i1 += count;

					if(i1 <= groupCount) {
						end = l;
						continue;
					}

					if(end.length() > 0)
						start = start+"-"+end;

					this.companyIndex.add(start);
					end = "";
				}

				start = l;
				i1 = count;
			}
			cur.close();
			// Closes the last open range, which the loop never adds itself.
			this.companyIndex.add(end.length() > 0 && !end.equals(start) ? start+"-"+end : start);
		}

		this.floorPlans = new ArrayList<>();
		loadCategories(1);
	}

	public int getExhibitId() {
		return eventId;
	}

	ArrayList<String> getCompanyIndex() {
		return this.companyIndex;
	}

	ArrayList<String> getBoothIndex() {
		return this.boothIndex;
	}

	int getExhibitorCount() {
		return this.exhibitorCount;
	}

	TreeMap<String, SPIELocale> getBooths() {
		return this.booths;
	}

	public ArrayList getBoothSequences() {
		return boothSequences;
	}

	ArrayList<SPIEImage> getFloorPlans() {
		return floorPlans;
	}

	boolean hasFloorPlans() {
		return floorPlans.size() > 0;
	}

	Uri getLoaderURL() {
		String url = "";

		// Only grouped exhibits pass a min/max range, and with sort 20 both bounds are 0.
		if(this.exhibitorCount > 200) {
			int group = getSelectedGroup();
			HashMap<String,String> groupMinMax = getGroupMinMax(group);

			url = EXHIBITORS_URL +"?sortby="+ this.sort +"&id="+ eventId +"&min="+ groupMinMax.get("min") +"&max="+ groupMinMax.get("max") +"&cat="+ this.selectedCategory;
		}
		else {
			url = EXHIBITORS_URL +"?sortby="+ this.sort +"&id="+ eventId +"&cat="+ this.selectedCategory;
		}

		return Uri.parse(url);
	}

	/**
	 * @return the companyListIndex
	 */
	public int getCompanyListIndex() {
		return companyListIndex;
	}

	/**
	 * @param companyListIndex the companyListIndex to set
	 */
	public void setCompanyListIndex(int companyListIndex) {
		this.companyListIndex = companyListIndex;
	}

	/**
	 * @return the companyListPosition
	 */
	public int getCompanyListPosition() {
		return companyListPosition;
	}

	/**
	 * @param companyListPosition the companyListPosition to set
	 */
	public void setCompanyListPosition(int companyListPosition) {
		this.companyListPosition = companyListPosition;
	}

	/**
	 * @return the boothListIndex
	 */
	public int getBoothListIndex() {
		return boothListIndex;
	}

	/**
	 * @param boothListIndex the boothListIndex to set
	 */
	public void setBoothListIndex(int boothListIndex) {
		this.boothListIndex = boothListIndex;
	}

	/**
	 * @return the boothListPosition
	 */
	public int getBoothListPosition() {
		return boothListPosition;
	}

	/**
	 * @param boothListPosition the boothListPosition to set
	 */
	public void setBoothListPosition(int boothListPosition) {
		this.boothListPosition = boothListPosition;
	}

	/**
	 * @return the selectedCompanyGroup
	 */
	int getSelectedCompanyGroup() {
		return selectedCompanyGroup;
	}

	/**
	 * @param selectedCompanyGroup the selectedCompanyGroup to set
	 */
	void setSelectedCompanyGroup(int selectedCompanyGroup) {
		this.selectedCompanyGroup = selectedCompanyGroup;
	}

	/**
	 * @return the selectedBoothGroup
	 */
	int getSelectedBoothGroup() {
		return selectedBoothGroup;
	}

	/**
	 * @param selectedBoothGroup the selectedBoothGroup to set
	 */
	void setSelectedBoothGroup(int selectedBoothGroup) {
		this.selectedBoothGroup = selectedBoothGroup;
	}

	/**
	 * @return the boothScrollPosition
	 */
	int getBoothScrollPosition() {
		return boothScrollPosition;
	}

	/**
	 * @param boothScrollPosition the boothScrollPosition to set
	 */
	void setBoothScrollPosition(int boothScrollPosition) {
		this.boothScrollPosition = boothScrollPosition;
	}

	/**
	 * @return the companyScrollPosition
	 */
	int getCompanyScrollPosition() {
		return companyScrollPosition;
	}

	/**
	 * @param companyScrollPosition the companyScrollPosition to set
	 */
	public void setCompanyScrollPosition(int companyScrollPosition) {
		this.companyScrollPosition = companyScrollPosition;
	}

	/**
	 * @return the sort
	 */
	@Override
	public int getSort() {
		return sort;
	}

	/**
	 * @param sort the sort to set
	 */
	public void setSort(int sort) {
		this.sort = sort;
	}

	/**
	 * @return the listIndex
	 */
	int getListViewIndex() {
		// Sort 2 reads the company state; every other sort, category included, reads the booth
		// state.
		return this.sort == 2 ? this.companyListIndex : this.boothListIndex;
	}

	/**
	 * @param index the listViewIndex to set
	 */
	void setListViewIndex(int index) {
		// With sort 2, both the company and booth index are set; other sorts set only the booth
		// index.
		if(this.sort == 2) this.companyListIndex = index;
		this.boothListIndex = index;
	}

	/**
	 * @return the listPosition
	 */
	int getListViewPosition() {
		// Same sort rule as getListViewIndex, applied to list positions.
		return this.sort == 2 ? this.companyListPosition : this.boothListPosition;
	}

	/**
	 * @param position the listPosition to set
	 */
	void setListViewPosition(int position) {
		if(this.sort == 2) this.companyListPosition = position;
		this.boothListPosition = position;
	}

	int getSelectedGroup() {
		int group;

		// Sort 2 maps to the company group, 20 to the category, and any other value to the booth
		// group.
		if(this.sort == 2)
			group = this.selectedCompanyGroup;
		else if(this.sort == 20)
			group = this.selectedCategory;
		else
			group = this.selectedBoothGroup;

		return group;
	}

	void setSelectedGroup(int index) {
		// Here sort 4 picks the booth group, and any sort other than 2 or 4 writes the category.
		if(this.sort == 2)
			this.selectedCompanyGroup = index;
		else if(this.sort == 4)
			this.selectedBoothGroup = index;
		else
			this.selectedCategory = index;
	}

	public int getScrollPosition() {
		// Sort 2 reads the company scroll position; all other sorts share the booth one.
		return this.sort == 2 ? this.companyScrollPosition : this.boothScrollPosition;
	}

	void setScrollPosition(int position) {
		// Sort 2 sets both scroll positions; other sorts set only the booth one.
		if(this.sort == 2) this.companyScrollPosition = position;
		this.boothScrollPosition = position;
	}

	void setBooths(TreeMap<String, SPIELocale> booths) {
		this.booths = booths;
	}

	public int getCategoryListPosition() {
		return categoryListPosition;
	}

	public void setCategoryListPosition(int categoryListPosition) {
		this.categoryListPosition = categoryListPosition;
	}

	public int getCategoryListIndex() {
		return categoryListIndex;
	}

	public void setCategoryListIndex(int categoryListIndex) {
		this.categoryListIndex = categoryListIndex;
	}

	public int getSelectedCategory() {
		return selectedCategory;
	}

	public void setSelectedCategory(int selectedCategory) {
		this.selectedCategory = selectedCategory;
	}

	/**
	 * Get string based on exhibit sort and group index
	 * @param index group index
	 * @return group label for the current sort
	 */
	String getGroupString(int index) {
		// The index must fall within the list for the current sort; both lists are filled only
		// when exhibitorCount exceeds 200.
		return sort == 2 ? companyIndex.get(index) : boothIndex.get(index);
	}

	/**
	 * Return HashMap of exhibitor group min and max
	 * @param index group index to get min/max of
	 * @return map with "min" and "max" entries
	 */
	private HashMap<String, String> getGroupMinMax(int index) {
		String[] match;
		HashMap<String, String> map = new HashMap<String, String>();

		// A company label such as A-C yields min A and max C; a single-letter label has no max
		// entry.
		if(sort == 2) {
			match = TextUtils.split(getGroupString(index), "-");

			map.put("min",match[0]);

			if(match.length > 1)
				map.put("max",match[1]);
		}
		else if(sort == 20) {
			map.put("min","0");
			map.put("max","0");
		}
		else {
			// Booth group n reads entries 2n and 2n+1; for 301 exhibitors, group 1 gives 77 and
			// 152.
			map.put("min",String.valueOf(boothSequences.get(index*2)));
			map.put("max",String.valueOf(boothSequences.get((index*2)+1)));
		}

		return map;
	}

	void loadBooths() {
		String jsonString = "";
		// Takes the data column of the first matching venues or locations item; if none matches or
		// the query fails, an empty string is passed on.
		String query1 = "SELECT data FROM MoreItem WHERE filename IN ('venues.json','locations.json') AND symposiumid="+ this.symposiumId;

		try {
			Cursor c1 = db.rawQuery(query1, null);
			if(c1.moveToFirst()) {
				jsonString = c1.getString(0);
				c1.close();
			}
		} catch(Exception e) {
			Log.e(TAG+"_3",e.toString());
		}

		this.booths = CCWJson.getBooths(jsonString, String.valueOf(this.eventId));
	}

	public int[] getExhibitorIdsFromBooth(String booth) {
		String select = "SELECT b.ROWID AS _id,m.itemid,b.exhibitorid " +
				"FROM ExhibitorBooth b " +
				"LEFT OUTER JOIN MySchedule m ON m.itemid=b.exhibitorid AND m.type=1 AND m.status=0 " +
				"WHERE booth = ? AND b.exhibitid="+ this.eventId +" GROUP BY exhibitorid ORDER BY sequence";
		Cursor cur;
		try {
			// The booth is bound as a parameter, and the result holds one id per exhibitor in
			// booth sequence order. Any failure yields an empty array.
			cur = db.rawQuery(select, new String[]{booth});

			int[] ids = new int[cur.getCount()];

			for (int i = 0; i < cur.getCount(); i++) {
				cur.moveToPosition(i);
				ids[i] = cur.getInt(cur.getColumnIndex("exhibitorid"));
			}

			cur.close();

			return ids;
		} catch(Exception ex) {
			Log.e(TAG+"_4", ex.toString());
		}

		return new int[]{};
	}

	Cursor getExhibitorCategories(int exhibitorId) {
		// Type 1 categories are labelled Applications and all others Technologies; results are
		// sorted by type, then by name ignoring case.
		String select = "SELECT c.ROWID AS _id,c.type,c.id,c.description AS title," +
				"CASE WHEN c.type=1 THEN 'Applications' ELSE 'Technologies' END AS section " +
				"FROM ItemCategory i " +
				"INNER JOIN Category c ON " +
				" i.categoryid=c.id AND c.type=i.type " +
				"WHERE i.itemid="+ exhibitorId +" " +
				"GROUP BY c.ROWID ORDER BY c.type,c.description COLLATE NOCASE";

		return DatabaseHelper.cursorForQuery(select);
	}

	Cursor getExhibitorsByInitialGroupCursor(int exhibitId, String min, String max) {
		String states = "";
		String select = "";
		Cursor cur = null;

		// An empty min drops the initial filter and lists every exhibitor; otherwise min and max
		// are bound as an inclusive range on e.initial.
		if(!min.isEmpty())
			states = "(e.initial>=? AND e.initial<=?) AND ";

		// boothstring reads, for example, BOOTHS 101, 102 for two booths, BOOTH 101 for one and
		// BOOTH NOT ASSIGNED for none.
		select = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.id,e.company,e.country," +
				"'BOOTH'||CASE WHEN COUNT(b.booth)>1 THEN 'S' ELSE '' END||' '||CASE WHEN COUNT(b.booth)=0 THEN 'NOT ASSIGNED' ELSE GROUP_CONCAT(b.booth,', ') END AS boothstring," +
				"e.visited," +
				"(SELECT COUNT(*)>0 FROM Sponsor WHERE exhibitorid=e.id) AS sponsor " +
				"FROM Exhibitor e " +
				"LEFT OUTER JOIN ExhibitorBooth b ON b.exhibitorid=e.id " +
				"LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=1 AND m.status=0 " +
				"WHERE "+ states +"e.exhibitid="+ exhibitId +" " +
				"GROUP BY e.id ORDER BY e.company COLLATE NOCASE";

		try {
			// Returns null if the query throws.
			cur = states.length() > 0 ? db.rawQuery(select,new String[]{min,max}) : db.rawQuery(select,null);
		}
		catch(Exception e) {
			Log.e(TAG+"_6",e.toString());
		}

		return cur;
	}

	Cursor getExhibitorsByBoothGroupCursor(int exhibitId, String min, String max) {
		String states = "";
		String select = "";
		Cursor cur = null;

		// Here the filter depends on max. Bounds are inclusive sequence numbers from
		// boothSequences, and the inner join leaves out exhibitors with no booth row.
		if(!max.isEmpty())
			states = " AND (b.sequence>=? AND b.sequence<=?)";

		select = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.id,e.company,e.country," +
				"'BOOTH'||CASE WHEN COUNT(b.booth)>1 THEN 'S' ELSE '' END||' '||CASE WHEN COUNT(b.booth)=0 THEN 'NOT ASSIGNED' ELSE GROUP_CONCAT(b.booth,', ') END AS boothstring," +
				"e.visited," +
				"(SELECT COUNT(*)>0 FROM Sponsor WHERE exhibitorid=e.id) AS sponsor " +
				"FROM Exhibitor e " +
				"INNER JOIN ExhibitorBooth b ON b.exhibitorid=e.id " +
				"LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=1 AND m.status=0 " +
				"WHERE e.exhibitid="+ exhibitId + states +
				" GROUP BY e.id ORDER BY b.sequence";

		try {
			// Returns null if the query throws.
			cur = states.length() > 0 ? db.rawQuery(select,new String[]{min,max}) : db.rawQuery(select,null);
		}
		catch(Exception e) {
			Log.e(TAG+"_7",e.toString());
		}

		return cur;
	}

	Cursor getExhibitorsByCategoryCursor(int exhibitId, int categoryId) {
		// Limited to exhibitors tagged with categoryId under this exhibit, with the same
		// boothstring and sponsor flag as the other exhibitor queries.
		String select = "SELECT e.ROWID AS _id,m.itemid,e.*," +
				"(SELECT COUNT(*)>0 FROM Sponsor WHERE exhibitorid=e.id) AS sponsor," +
				"'BOOTH'||CASE WHEN COUNT(b.booth)>1 THEN 'S' ELSE '' END||' '||CASE WHEN COUNT(b.booth)=0 THEN 'NOT ASSIGNED' ELSE GROUP_CONCAT(b.booth,', ') END AS boothstring " +
				" FROM Exhibitor AS e " +
				"INNER JOIN ItemCategory AS i ON i.itemid = e.id AND i.categoryid = "+ categoryId +
				" LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=1 AND m.status=0 " +
				"LEFT OUTER JOIN ExhibitorBooth b ON b.exhibitorid=e.id " +
				"WHERE i.parenteventid = "+ exhibitId +" GROUP BY e.id ORDER BY e.company COLLATE NOCASE";

		return DatabaseHelper.cursorForQuery(select);
	}

	String getMenuTitle() {
		return this.type == 12 ? "Job Fair" : "Exhibit";
	}


}
