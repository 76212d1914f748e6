/*
 * Holds three index-aligned lists of row ids, item ids and item types, with a current index for
 * paging through them. Entries come from a database Cursor, from add, or from a Parcel. get(idx)
 * and get() return one entry as a map keyed rowId, itemId and itemType; goToNext and goToPrevious
 * move the index within bounds. The indexOf overloads and setStartItem also move the index, so a
 * lookup followed by get() returns the entry found.
 */
package org.calsaro.conferences;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class SPIEItemCollection implements Parcelable {

	/**
	 * Position i in each of the three lists describes the same item; add and the Cursor
	 * constructor append to all three together to keep them aligned.
	 */
	private ArrayList<Long> rowIds;
	private ArrayList<Integer> itemIds;
	private ArrayList<Integer> itemTypes;
	/**
	 * Current position; it is -1 after a failed lookup, which get() treats as out of range.
	 */
	private int index;
	/**
	 * Set only by the (pid, ptype) constructor, and otherwise only written to and read from a
	 * Parcel.
	 */
	private int parentId;
	private int parentType;
	static final String TAG = "[SPIE_SPIEItemColl]";
	
	SPIEItemCollection() {
		rowIds = new ArrayList<Long>();
		itemIds = new ArrayList<Integer>();
		itemTypes = new ArrayList<Integer>();
		index = 0;
	}
	SPIEItemCollection(int pid, int ptype) {
		this();
		parentId = pid;
		parentType = ptype;
		
	}
	/**
	 * Reads every row after the cursor's current position and leaves the cursor open. A missing
	 * type column gives type 0. An exception ends reading but keeps the rows added so far.
	 */
	SPIEItemCollection(Cursor c) {
		this();
		try {
			int rowIdIndex = c.getColumnIndex("_id");
			int itemIdIndex = c.getColumnIndex("id");
			int itemTypeIndex = c.getColumnIndex("type");
			while (c.moveToNext()) {
				rowIds.add(Long.valueOf(c.getLong(rowIdIndex)));
				itemIds.add(Integer.valueOf(c.getInt(itemIdIndex)));
				if (itemTypeIndex != -1)
				{
					itemTypes.add(Integer.valueOf(c.getInt(itemTypeIndex)));
				}
				else{
					
					itemTypes.add(Integer.valueOf(0));
					
				}
			
			}
		}
		catch (Exception ex) {
			Log.e(TAG, ex.toString());
		}
	}
	/**
	 * Reads fields in the exact order writeToParcel writes them.
	 */
	protected SPIEItemCollection(Parcel in) {
		parentId = in.readInt();
		parentType = in.readInt();
		rowIds = in.readArrayList(Long.class.getClassLoader());
		itemIds = in.readArrayList(Integer.class.getClassLoader());
		itemTypes = in.readArrayList(Integer.class.getClassLoader());
		index = in.readInt();
	}

	public void add(long rowId, int itemId, int type) {
		// A row id already present is ignored, so duplicates never enter; the long is boxed to
		// Long, so contains compares by value.
		if (rowIds.contains(rowId)) {
			return;
		}
		rowIds.add(rowId);
		itemIds.add(itemId);
		itemTypes.add(type);
	}
	/**
	 * The parameter type picks the overload: indexOf(5L) searches row ids and indexOf(5) searches
	 * item ids.
	 */
	int indexOf(long rowId) {
		try {
			index = rowIds.indexOf(rowId);
			return index;
		}
		catch(Exception ex) {
			Log.e(TAG, ex.toString());
			return -1;
		}
	}
	public int indexOf(int itemId){
		try {
			index = itemIds.indexOf(itemId);
			return index;
		}
		catch(Exception ex) {
			Log.e(TAG, ex.toString());
			return -1;
		}	
	}
	int size() {
		try {
			return rowIds.size();
		}
		catch(Exception ex) {
			Log.e(TAG, ex.toString());
			return 0;
		}
		
	}
	/**
	 * No bounds check; an idx outside 0..size()-1 throws IndexOutOfBoundsException.
	 */
	HashMap<String, Object> get(int idx) {
		HashMap<String, Object> itemData = new HashMap<>();	
		itemData.put("rowId",rowIds.get(idx));
		itemData.put("itemId", itemIds.get(idx));
		itemData.put("itemType", itemTypes.get(idx));
		return itemData;

	}
	HashMap<String, Object> get() {
		HashMap<String, Object> itemData = new HashMap<>();
		if (index >= 0 && index < rowIds.size()) {
			itemData.put("rowId",rowIds.get(index));
			itemData.put("itemId", itemIds.get(index));
			itemData.put("itemType", itemTypes.get(index));
		}
		else {
			Log.d(TAG,"Index out of range: " + index + " Size: " + rowIds.size());
			// The cast keeps rowId a Long, as in the in-range case, so callers can cast the value
			// the same way.
			itemData.put("rowId",(long)0);
			itemData.put("itemId", 0);
			itemData.put("itemType", 0);
		}
		return itemData;
	}
	boolean goToNext() {
		// On an empty list size()-1 is -1, so this is false and the index stays put.
		if (index < rowIds.size() - 1) {
			index++;
			return true;
		}
		return false;
	}
	boolean goToPrevious(){
		if (index > 0) {
			index--;
			return true;
		}
		return false;
	}
	int getIndex(){
		return index;
	}
	void setIndex(int i) {
		index = i;
	}
	void setStartItem(long rowId) {
		// Gives -1 when the row id is absent.
		index = rowIds.indexOf(rowId);
	}
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Changing this order requires the same change in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(parentId);
		dest.writeInt(parentType);
		dest.writeList(rowIds);
		dest.writeList(itemIds);
		dest.writeList(itemTypes);
		dest.writeInt(index);
	}

	public static final Parcelable.Creator<SPIEItemCollection> CREATOR = new Parcelable.Creator<SPIEItemCollection>() {

			public SPIEItemCollection createFromParcel(Parcel in) {

			return new SPIEItemCollection(in);
		}

			public SPIEItemCollection[] newArray(int size) {

			return new SPIEItemCollection[size];
		}
	};

}
