package org.calsaro.conferences;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

/**
 * Interface to the SPIE database for notes
 */
public class SPIENote {
    /**
     * Holds one user note for an event, exhibitor or participant, plus the related note and
     * description read from that item's own table. Type codes are 0 event, 1 exhibitor and 2
     * participant.
     */
    final String TAG = "[SPIE_SPIENote]";

    private Context context;
    private int symposiumId;
    private int itemId;
    private int type;
    private String title;
    private String content;
    private String modified;
    private String note;
    private String description;
    private boolean isEditing;
    private SQLiteDatabase db;

    /**
     * Constructor, which initializes the attributes
     */
    private SPIENote() {
        // Context and database both come from the SPIESymposium singleton, so it must exist before
        // any note is built. Every other constructor starts here.
        this.context = ((SPIESymposium)SPIESymposium.getInstance()).context;
        this.itemId = 0;
        // -1 matches no type code, so getTypeString returns "" until a type is set.
        this.type = -1;
        this.title = "";
        this.content = "";
        this.modified = "";
        this.note = "";
        this.description = "";
        this.isEditing = false;
        this.db = ((SPIESymposium)SPIESymposium.getInstance()).db;
    }

    /**
     * Constructor, which creates an instance of a note
     * @param context The context
     * @param symposiumId The symposium ID
     * @param itemId The item ID (event, exhibitor or participant)
     * @param type The type: 0 = event; 1 = exhibitor, 2 = participant
     * @param title The title of the note
     */
    SPIENote(Context context,int symposiumId,int itemId,int type,String title) {
        this();

        this.symposiumId = symposiumId;
        this.itemId = itemId;
        this.type = type;
        this.title = title;

        // strftime gives modified as "YYYY-MM-DD HH:MM:SS", the form getLastSaved passes on for
        // formatting.
        String sql = "SELECT content,strftime('%Y-%m-%d %H:%M:%S', modified) AS modified FROM Note WHERE type=" + type + " AND itemid=" + itemId;

        try {
            Cursor cursor = db.rawQuery(sql,null);
            if (cursor.moveToFirst()) {
                this.content = cursor.getString(cursor.getColumnIndex("content"));
                this.modified = cursor.getString(cursor.getColumnIndex("modified"));
                // isEditing is true only when an existing row was found. Otherwise content and
                // modified stay "".
                this.isEditing = true;
            }
            cursor.close();

            // Fill in the related content
            relatedContent();
        } catch (Exception e) {
            Log.e(TAG,e.toString());
        }
    }

    /**
     * Constructor, which fetches a note by its ROWID
     * @param context The context
     * @param rowId The ROWID
     */
    SPIENote(Context context,long rowId) {
        this();

        // Unlike the other constructors, this one replaces the symposium's context with the
        // caller's.
        this.context = context;
        this.isEditing = false;

        String sql = "SELECT symposiumid,itemid,type,title,content,strftime('%Y-%m-%d %H:%M:%S', modified) AS modified FROM Note WHERE ROWID=" + rowId;

        try {
            Cursor cursor = db.rawQuery(sql,null);
            if (cursor.moveToFirst()) {
                this.symposiumId = cursor.getInt(cursor.getColumnIndex("symposiumid"));
                this.itemId = cursor.getInt(cursor.getColumnIndex("itemid"));
                this.type = cursor.getInt(cursor.getColumnIndex("type"));
                this.title = cursor.getString(cursor.getColumnIndex("title"));
                this.content = cursor.getString(cursor.getColumnIndex("content"));
                this.modified = cursor.getString(cursor.getColumnIndex("modified"));
                this.isEditing = true;
            }
            cursor.close();

            // Fill in the related content
            relatedContent();
        } catch (Exception e) {
            Log.e(TAG,e.toString());
        }

    }

    /**
     * Constructor, which fetches a note by its item ID
     * @param context The context
     * @param itemId The item ID
     */
    SPIENote(Context context,int itemId) {
        this();

        // This matches on itemid alone, so if several notes share the ID, the first row returned
        // is used.
        String sql = "SELECT symposiumid,itemid,type,title,content,strftime('%Y-%m-%d %H:%M:%S', modified) AS modified FROM Note WHERE itemId=" + itemId;

        try {
            Cursor cursor = db.rawQuery(sql,null);
            if (cursor.moveToFirst()) {
                this.symposiumId = cursor.getInt(cursor.getColumnIndex("symposiumid"));
                this.itemId = cursor.getInt(cursor.getColumnIndex("itemid"));
                this.type = cursor.getInt(cursor.getColumnIndex("type"));
                this.title = cursor.getString(cursor.getColumnIndex("title"));
                this.content = cursor.getString(cursor.getColumnIndex("content"));
                // This constructor never sets isEditing, so getIsEditing stays false even when a
                // row is loaded.
                this.modified = cursor.getString(cursor.getColumnIndex("modified"));
            }
            cursor.close();

            // Fill in the related content
            relatedContent();
        } catch (Exception e) {
            Log.e(TAG,e.toString());
        }

    }

    /**
     * Save the note
     * @return True if successful; false if not
     */
    public boolean save() {

        try {
            // Delete the record if it already exists
            String sql = "DELETE FROM Note WHERE type=" + type + " AND itemid=" + itemId;

            // Start transaction
            db.beginTransaction();

            try {
                // Delete the existing record
                db.execSQL(sql);

                // Insert the record
                sql = "INSERT INTO Note (symposiumid,itemid,title,content,type,modified) VALUES (?,?,?,?,?,DATETIME('now','localtime'))";
                SQLiteStatement statement = db.compileStatement(sql);
                statement.bindLong(1,symposiumId);
                statement.bindLong(2,itemId);
                // bindString throws on null, so a null title or content ends in a rollback and a
                // false return.
                statement.bindString(3,title);
                statement.bindString(4,content);
                statement.bindLong(5,type);
                statement.execute();
                statement.close();

                db.setTransactionSuccessful();
            } finally {
                // End transaction
                db.endTransaction();
            }

            return true;

        } catch (Exception e) {
            Log.e(TAG,e.toString());
        }

        return false;
    }

    /**
     * Delete the record
     */
    public void delete() {

        // This runs outside a transaction and without a catch, so database errors reach the
        // caller, unlike save.
        String sql = "DELETE FROM Note WHERE type=" + type + " AND itemid=" + itemId;
        db.execSQL(sql);
    }

    /**
     * Get item ID
     * @return The item ID
     */
    public int getItemId() { return itemId; }

    /**
     * Get the type
     * @return The type
     */
    public int getType() { return type; }

    /**
     * Set the type
     * @param type The type
     */
    public void setType(int type) { this.type = type; }

    /**
     * Get the title
     * @return The title
     */
    public String getTitle() { return title; }

    /**
     * Get the title with a suggested default
     * @param title The suggested title if no current title exists
     * @return The title
     */
    public String getTitle(String title) {

        // An empty stored title, the default for a new note, falls back to the suggestion.
        if (this.title.length() == 0) {
            return title;
        }

        return this.title;
    }

    /**
     * Set the title
     * @param title The title
     */
    public void setTitle(String title) { this.title = title; }

    /**
     * Get the note content
     * @return The note content
     */
    public String getContent() { return content; }

    /**
     * Set the note content
     * @param content The note content
     */
    public void setContent(String content) { this.content = content; }

    /**
     * Get the date/time modified
     * @return The date/time modified
     */
    public String getModified() { return modified; }

    /**
     * Set the date/time modified
     * @param modified The date/time modified
     */
    public void setModified(String modified) { this.modified = modified; }

    /**
     * Get related description
     * @return The description
     */
    public String getRelatedDescription() { return description; }

    /**
     * Get related note
     * @return The note
     */
    public String getRelatedNote() { return note; }

    /**
     * Get last saved string
     * @return The last save text or empty
     */
    String getLastSaved() {
        if (modified != null && modified.length() > 0) {
            return "Last saved " + DatabaseHelper.formatDateString(context,modified,null);
        }

        return "";
    }

    /**
     * Get the type in string form
     * @return The type or empty string
     */
    public String getTypeString() {

        if (this.type == 0) {
            return "Event";
        } else if (this.type == 1) {
            return "Exhibitor";
        } else if (this.type == 2) {
            return "Person";
        }

        return "";
    }

    /**
     * Are we editing the note?
     * @return True if so; false if not
     */
    boolean getIsEditing() { return this.isEditing; }

    /**
     * Static method to check if an item note exists
     * @param context The context
     * @param itemId The item ID
     * @param type The type: 0 = event; 1 = exhibitor; 2 = participant
     * @return True if the note exists; false if not
     */
    static boolean itemHasNote(Context context,int itemId,int type) {
        // This opens its own handle through DatabaseHelper, so it needs no SPIENote instance.
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();

        String sql = "SELECT COUNT(*) FROM Note WHERE type=" + type + " AND itemid=" + itemId;
        Cursor cursor = db.rawQuery(sql,null);
        boolean hasNote = false;
        if (cursor.moveToFirst()) {
            hasNote = cursor.getInt(0) != 0;
        }
        cursor.close();

        return hasNote;
    }

    /**
     * Fetch the related description and note
     */
    private void relatedContent() {
        String sql = null;
        // Types other than 0, 1 and 2 leave sql null. The query then lands in the catch, and note
        // and description keep their "" defaults.
        if (this.type == 0) {
           sql = "SELECT e.note,e.description FROM Event e WHERE e.id=" + this.itemId;
        } else if (this.type == 1) {
            sql = " SELECT ex.boothstring AS note,ex.description FROM Exhibitor ex WHERE ex.id=" + this.itemId;
        } else if (this.type == 2) {
            // Participants have no related text. This yields empty strings only when the
            // participant row exists.
            sql = " SELECT '' AS note,'' AS description FROM Participant p WHERE p.id=" + this.itemId;
        }

        try {
            Cursor cursor = db.rawQuery(sql,null);
            // If several rows match, the last row's values are kept.
            while (cursor.moveToNext()) {
                note = cursor.getString(0);
                description = cursor.getString(1);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e(TAG,e.toString());
        }
    }

}
