/*
 * Loads every ContentLink row for one owner, in sequence order, and groups the links by content
 * type. Callers can then fetch or count the links of a type, or get the sources of type-3 links as
 * a comma-separated string. All database reading happens in the constructor; later calls only read
 * the in-memory map.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class SPIEContentLinkCollection {
    final String TAG = "[SPIE_SPIEContLinkColl]";
    private SQLiteDatabase db;
    /**
     * Maps each content type to its links; each list keeps the sequence order of the query.
     */
    private HashMap<Integer,ArrayList<SPIEContentLink>> collection;
    private Context context;

    public SPIEContentLinkCollection(Context context, int ownerId) {
        this.context = context;
        this.collection = new HashMap<Integer,ArrayList<SPIEContentLink>>();
        this.db = DatabaseHelper.getInstance(context).getWritableDatabase();

        String sql = "SELECT * FROM ContentLink WHERE ownerid = "+ownerId+" ORDER by sequence";
        try {
            Cursor cursor = this.db.rawQuery(sql,null);
            while (cursor.moveToNext()) {
                SPIEContentLink contentLink = new SPIEContentLink();
                contentLink.setOwnerId(cursor.getInt(cursor.getColumnIndex("ownerid")));
                contentLink.setOwnerType(cursor.getInt(cursor.getColumnIndex("ownertype")));
                contentLink.setContentType(cursor.getInt(cursor.getColumnIndex("contenttype")));
                contentLink.setContentSource(cursor.getString(cursor.getColumnIndex("contentsource")));
                contentLink.setLinkType(cursor.getInt(cursor.getColumnIndex("linktype")));
                contentLink.setLinkTarget(cursor.getString(cursor.getColumnIndex("linktarget")));
                contentLink.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
                contentLink.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                contentLink.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                // The list for a type is created when its first link arrives.
                if (this.collection.get(contentLink.getContentType()) == null) {
                    ArrayList<SPIEContentLink> collectionList = new ArrayList<>();
                    this.collection.put(contentLink.getContentType(), collectionList);
                }
                this.collection.get(contentLink.getContentType()).add(contentLink);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Returns null, not an empty list, for a type with no links, while linkCountForContentType
     * returns 0 for that case.
     */
    public ArrayList<SPIEContentLink> getLinksOfContentType(int contentType) {
        return this.collection.get(contentType);
    }

    public int linkCountForContentType(int contentType) {
        if (this.collection.get(contentType) != null) {
            return this.collection.get(contentType).size();
        } else { return 0; }
    }

    public String presentationIds() {
        // content type 3: presentation links
        ArrayList<SPIEContentLink> links = this.collection.get(3);
        if (links == null) { links = new ArrayList<>(); }
        String[] ids = new String[links.size()];
        for (int i = 0; i < links.size(); i++) {
            ids[i] = links.get(i).getContentSource();
        }
        // Example: sources "12" and "15" give "12,15"; with no type-3 links the result is an empty
        // string.
        return TextUtils.join(",",ids);

    }
}
