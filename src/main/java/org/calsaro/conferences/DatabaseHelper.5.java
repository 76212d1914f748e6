package org.calsaro.conferences;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class DatabaseHelper extends SQLiteOpenHelper
{
    static SQLiteDatabase db;
    private static ArrayList <HashMap<String,String>> ftsBuildSelects;

    //WRITE COURSES TO DATABASE
    private static void writeCoursesToDb(Context context, String sResult, boolean isDeltaFlag)
    {
        addEvents(context, sResult, 1, isDeltaFlag);
    }

    //WRITE NON-TECH TO DATABASE
    private static void writeNonTechToDb(Context context, String sResult, boolean isDeltaFlag)
    {
        addEvents(context, sResult, 15, isDeltaFlag);
    }

    //WRITE VIRTUAL EVENTS TO DB
    private static void writeVirtualEventsToDb(Context context, String sResult, boolean isDeltaFlag)
    {
        String sqlStatementForBulkData = "INSERT INTO Event " +
                "(id,parentid,title,type,startdatetime,enddatetime,note,description,symposiumid) VALUES " +
                "(?, ?, ?, ?, ?, ?, ?, ?," + ((SPIEConferencesApp) context.getApplicationContext()).getSymposium().getSymposiumId() + ");";
        String sqlStatementForDelete =
                "DELETE FROM Event WHERE type IN (18,16) AND parentid IN (" + symposiumIdList(context) + ")";
        SQLiteStatement sqliteStatement = db.compileStatement(sqlStatementForBulkData);
        db.beginTransaction();
        if (!isDeltaFlag)
            ExecSQLQuery(sqlStatementForDelete);
        try
        {
            String[] tokensForCR = sResult.split("\n");
            for (String crToken : tokensForCR)
            {
                if (crToken.trim().length() > 0)
                {
                    String[] virtualItems = crToken.split("\t", -1);
                    int type = Integer.parseInt(virtualItems[3]);
                    if (isDeltaFlag) {
                        sqlStatementForDelete = "DELETE FROM Event WHERE type=? AND id=?";
                        db.execSQL(sqlStatementForDelete, new Object[]{type, virtualItems[0]});
                        deleteDeltaEvent(virtualItems[0], type);
                    }
                    sqliteStatement.clearBindings();
                    //bind event values
                    for (int iter = 0; iter < virtualItems.length; iter++)
                    {
                        sqliteStatement.bindString(iter + 1, virtualItems[iter]);
                    }
                    sqliteStatement.execute();
                    ftsBuildSelects.add(ftsSelect(context, type, 0));
                }
            }
            db.setTransactionSuccessful();
        }
        catch (Exception e) { Log.d("LoadEvents", e.toString());}
        finally
        {
            db.endTransaction();
            Log.d("[SPIE_DatabaseHelper]", "Events downloaded and saved");
        }
    }

    //WRITE VIRTUAL/EVENTS TO DB
    private static void writeVirtualEventEventsToDb(Context context, String sResult, boolean isDeltaFlag)
    {
        String sqlStatementForDelete =
                "DELETE FROM VirtualEventEvents WHERE symposiumid IN (" + symposiumIdList(context) + ")";
        ExecSQLQuery(sqlStatementForDelete);
        String sqlStatementForBulkData =
                "INSERT INTO VirtualEventEvents " +
                        "(symposiumid,parentid,eventid) VALUES " +
                        "(?,?,?);";

        SQLiteStatement sqliteStatement_ = db.compileStatement(sqlStatementForBulkData);
        db.beginTransaction();
        try
        {
            String[] veeCR = sResult.split("\n");
            for (String veeCRItem : veeCR)
            {
                String[] veItems = veeCRItem.split("\t");
                //[0]symposiumid,[1]parentid,[2]eventid
                if (veItems.length >= 3)
                {
                    sqliteStatement_.clearBindings();
                    //bind event values
                    sqliteStatement_.bindString(1, veItems[0]);
                    sqliteStatement_.bindString(2, veItems[1]);
                    sqliteStatement_.bindString(3, veItems[2]);
                    sqliteStatement_.execute();
                }
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
            Log.d("[SPIE_DatabaseHelper]","Virtual Conf/Pres downloaded and saved");
        }
    }

    //WRITE EVENTS TO DATABASE (ALL EVENT TYPES, INCL. SPECIALS)
    private static void writeSpecialEventsToDb(Context context, String sResult, String eventcode, boolean isDeltaFlag) {
        if (sResult != null && sResult.trim().length() > 0) {
            SPIESymposium symposium = ((SPIEConferencesApp)context.getApplicationContext()).getSymposium();
            String sqlDeleteStatementByCode = "";
            String sqlItemStatement = "";
            db.beginTransaction();
            SQLiteStatement sqliteStatement = null;
            if (!isDeltaFlag) { //Full download
                // back up the Event table once before replacing its rows
                if (!tableExists("EventBU")) {
                    CreateEventBUTable();
                    CopyTable("Event", "EventBU");
                }
                sqlDeleteStatementByCode = "DELETE FROM Event WHERE type IN (2,5,6,12,18,22) AND (code LIKE ? OR parentid IN (" + symposiumIdList(context) + "))";
                db.execSQL(sqlDeleteStatementByCode, new Object[]{eventcode + "%"});
            }
            try {
                if (isPastEvent(context))
                    sqlItemStatement = "INSERT INTO Event " +
                            "(id,parentid,title,players,type,startdatetime,enddatetime,location,locationkey,note," +
                            "onlinemeetingid,onlinemeetingtype,nonregaddendum,regaddendum,addaddendumdfonly," +
                            "status,chatchannelid,code,symposiumid) VALUES " +
                            "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,(?&~512),?,?,?," + symposium.getSymposiumId() + ")";
                else
                    sqlItemStatement = "INSERT INTO Event " +
                            "(id,parentid,title,players,type,startdatetime,enddatetime,location,locationkey,note," +
                            "onlinemeetingid,onlinemeetingtype,nonregaddendum,regaddendum,addaddendumdfonly," +
                            "status,chatchannelid,code,symposiumid) VALUES " +
                            "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," + symposium.getSymposiumId() + ")";

                sqliteStatement = db.compileStatement(sqlItemStatement);
                String[] tokens = sResult.split("\n");
                for (String token : tokens) {
                    if (token.trim().length() > 0) {
                        String[] eventItems = token.split("\t", -1);
                        if (isDeltaFlag)
                            deleteDeltaEvent(eventItems[0], Integer.parseInt(eventItems[5]));
                        sqliteStatement.clearBindings();
                        //bind event values
                        for (int iter = 0; iter < eventItems.length; iter++) {
                            sqliteStatement.bindString(iter + 1, eventItems[iter]);
                        }
                        //Bind eventcode
                        sqliteStatement.bindString(eventItems.length+1, eventcode);
                        sqliteStatement.execute();
                    }
                }
                db.setTransactionSuccessful();
                ftsBuildSelects.add(ftsSelect(context, 2, 0));
            } finally {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "Special events downloaded and saved");
            }
        } else {
            Log.d("[SPIE_DatabaseHelper]", "There are no special events");
        }
    }

    private static void writeJobFairToDb(Context context, String sResult, String eventcode, boolean isDeltaFlag)
    {
        String sqlDeleteStatement = "";
        String itemDbDeleteString = "SELECT DISTINCT parentid FROM Event WHERE type=12 AND code LIKE ?";
        Cursor resultsDb = db.rawQuery(itemDbDeleteString, new String[]{eventcode + "%"});
        ArrayList<String> exhibitIds;
        exhibitIds = new ArrayList();
        while (resultsDb.moveToNext())
            exhibitIds.add(resultsDb.getString(0));
        resultsDb.close();
        sqlDeleteStatement = "DELETE FROM Exhibitor WHERE exhibitid IN (" + TextUtils.join(",", exhibitIds) + ")";
        try
        {
            db.beginTransaction();
            ExecSQLQuery(sqlDeleteStatement);
            String insertStr =
                    "INSERT INTO Exhibitor (companyid,id,company,initial,phone,email,web," +
                            "address1,address2,city,state,zip,country,ismember,isfeatured," +
                            "issponsor,boothstring,exhibitid,type,description) VALUES " +
                            "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
            SQLiteStatement sqliteStatement = db.compileStatement(insertStr);
            String companyCRs[] = sResult.split("\n");
            for (String companyCR : companyCRs)
            {
                String companyItems[] = companyCR.split("\t");
                if (companyItems.length >= 18)
                {
                    sqliteStatement.clearBindings();
                    //bind exhibitor values
                    for (int iter = 0; iter < companyItems.length; iter++)
                        sqliteStatement.bindString(iter + 1, companyItems[iter]);
                    sqliteStatement.execute();
                } else
                    Log.w(MainProgramActivity.TAG, "exhibitorItems length != 18! length = " + companyItems.length);
            }
            db.setTransactionSuccessful();
            ftsBuildSelects.add(ftsSelect(context, 1, 1));
        }
        catch (Exception e)	{ Log.e("[SPIE_DatabaseHelper]", e.toString()); }
        finally
        {
            db.endTransaction();
            Log.d("[SPIE_DatabaseHelper]", "Job fair downloaded and saved");
        }
    }

    private static void writeExhibitorsToDb(Context context, String sResult, String exhibitid, boolean isDeltaFlag)
    {
        try
        {
            String sqlDeleteStatement = "DELETE FROM Exhibitor WHERE exhibitid=" + exhibitid;
            String insertString = 	"INSERT INTO Exhibitor (companyid,logo,id,company,initial,phone," +
                    "email,web,address1,address2,city,state,zip," +
                    "country,ismember,isfeatured,issponsor,boothstring," +
                    "exhibitid,type,isdigital) VALUES " +
                    "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
            SQLiteStatement sqliteStatement = db.compileStatement(insertString);
            db.beginTransaction();
            ExecSQLQuery(sqlDeleteStatement);
            Log.d("[SPIE_DatabaseHelper]",exhibitid + ":" + sResult.length());
            try
            {
                String companyCRs[] = sResult.split("\n");
                for (String companyCR : companyCRs)
                {
                    String companyItems[] = companyCR.split("\t", -1);
                    if (companyItems.length >= 20)
                    {
                        sqliteStatement.clearBindings();
                        //bind exhibitor values
                        for (int iter = 0; iter < companyItems.length; iter++)
                            sqliteStatement.bindString(iter + 1, companyItems[iter]);
                        sqliteStatement.execute();
                    } else
                        Log.w(MainProgramActivity.TAG, "exhibitorItems length = " + companyItems.length);
                }
                db.setTransactionSuccessful();
                ftsBuildSelects.add(ftsSelect(context, 1, 1));

            } finally
            {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "Exhibitors downloaded and saved");
            }
        }
        catch (Exception e) { Log.d("[SPIE_DatabaseHelper]", "Exhibitors failed to load"); }
    }

    private static void writeExhibitorBoothsToDb(String sResult, String exhibitid, boolean isDeltaFlag)
    {
        if (sResult != null && sResult.length() > 0)
        {
            String sqlDeleteStatement = "DELETE FROM ExhibitorBooth WHERE exhibitid=" + exhibitid;
            String insertString = "INSERT INTO ExhibitorBooth (exhibitorid,booth,sequence,exhibitid) VALUES (?,?,?,?);";
            SQLiteStatement sqliteStatement = db.compileStatement(insertString);
            db.beginTransaction();
            ExecSQLQuery(sqlDeleteStatement);
            try
            {
                String boothCRs[] = sResult.split("\n");
                for (String boothCR : boothCRs)
                {
                    String boothItems[] = boothCR.split("\t");
                    sqliteStatement.clearBindings();
                    //bind exhibitorBooth values
                    for (int iter = 0; iter < boothItems.length; iter++)
                        sqliteStatement.bindString(iter + 1, boothItems[iter]);
                    sqliteStatement.execute();
                }
                db.setTransactionSuccessful();
            } finally
            {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "Exhibitor booths downloaded and saved");
            }
        }
    }

    private static void writeJobFairBoothsToDb(String sResult, String eventcode, boolean isDeltaFlag)
    {
        if (sResult != null && sResult.length() > 0)
        {
            String sqlDeleteStatement = "";
            String itemDbDeleteString = "SELECT DISTINCT parentid FROM Event WHERE type=12 AND code LIKE ?";
            Cursor resultsDb = db.rawQuery(itemDbDeleteString, new String[]{eventcode + "%"});
            ArrayList<String> exhibitIds;
            exhibitIds = new ArrayList();
            while (resultsDb.moveToNext())
                exhibitIds.add(resultsDb.getString(0));
            resultsDb.close();
            sqlDeleteStatement = "DELETE FROM ExhibitorBooth WHERE exhibitid IN (" + TextUtils.join(",", exhibitIds) + ") OR exhibitid IS NULL";
            String insertString = "INSERT INTO ExhibitorBooth (exhibitorid,booth,sequence,exhibitid,groupindex) VALUES (?,?,?,?,?);";
            SQLiteStatement sqliteStatement = db.compileStatement(insertString);
            db.beginTransaction();
            ExecSQLQuery(sqlDeleteStatement);
            try
            {
                String boothCRs[] = sResult.split("\n");
                for (String boothCR : boothCRs)
                {
                    String boothItems[] = boothCR.split("\t");
                    sqliteStatement.clearBindings();
                    //bind exhibitorBooth values
                    for (int iter = 0; iter < boothItems.length; iter++)
                        sqliteStatement.bindString(iter + 1, boothItems[iter]);
                    sqliteStatement.execute();
                }
                db.setTransactionSuccessful();
            } finally
            {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "Exhibitor booths downloaded and saved");
            }
        }
    }

    private static void writeSponsorsToDb(String sResult, String eventcode)
    {
        if (sResult != null && sResult.length() > 0)
        {
            String sqlDeleteStatement = "";
            String itemDbDeleteString = "SELECT DISTINCT parentid FROM Event WHERE type=5 AND code LIKE ?";
            Cursor resultsDb = db.rawQuery(itemDbDeleteString, new String[]{eventcode + "%"});
            ArrayList<String> eventIds;
            eventIds = new ArrayList();
            while (resultsDb.moveToNext())
                eventIds.add(resultsDb.getString(0));
            resultsDb.close();
            sqlDeleteStatement = "DELETE FROM Sponsor WHERE eventid IN (" + TextUtils.join(",", eventIds) + ")";
            String insertString = "INSERT INTO Sponsor (eventid,description,exhibitorid,displayname) VALUES (?,?,?,?);";
            SQLiteStatement sqliteStatement = db.compileStatement(insertString);
            db.beginTransaction();
            ExecSQLQuery(sqlDeleteStatement);
            try
            {
                String sponsorCRs[] = sResult.split("\n");
                for (String sponsorCR : sponsorCRs)
                {
                    String sponsorItems[] = sponsorCR.split("\t");
                    sqliteStatement.clearBindings();
                    //bind sponsor values
                    for (int iter = 0; iter < sponsorItems.length; iter++)
                        sqliteStatement.bindString(iter + 1, sponsorItems[iter]);
                    sqliteStatement.execute();
                }
                db.setTransactionSuccessful();
            } finally
            {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "Sponsors downloaded and saved");
            }
        }
    }

    private static void writeTaxonomyToDb(Context context, String sResult)
    {
        if (sResult != null && sResult.length() > 0)
        {
            String sqlDeleteStatement = "DELETE FROM Taxonomy WHERE symposiumid IN (" + symposiumIdList(context) + ")";
            String insertString = 	"INSERT INTO Taxonomy (eventid,taxon,score,symposiumid) VALUES " +
                    "(?,?,?,?);";
            SQLiteStatement sqliteStatement = db.compileStatement(insertString);
            db.beginTransaction();
            ExecSQLQuery(sqlDeleteStatement);
            try
            {
                String taxCRs[] = sResult.split("\n");
                for (String taxonCR : taxCRs)
                {
                    String taxonItems[] = taxonCR.split("\t");
                    sqliteStatement.clearBindings();
                    //bind taxonomy values
                    for (int iter = 0; iter < taxonItems.length; iter++)
                        sqliteStatement.bindString(iter + 1, taxonItems[iter]);
                    sqliteStatement.execute();
                }
                db.setTransactionSuccessful();
            } finally
            {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "Taxonomy downloaded and saved");
            }
        }
    }

    private static void writeProductDemosToDb(Context context, String sResult)
    {
        if (sResult != null && sResult.length() > 0)
        {
            String sqlDeleteStatement = "DELETE FROM ProductDemo WHERE symposiumid IN (" + symposiumIdList(context) + ")";
            String insertString = "INSERT INTO ProductDemo (exhibitorid,eventid,exhibitid,symposiumid) VALUES " +
                    "(?,?,?,?);";
            SQLiteStatement sqliteStatement = db.compileStatement(insertString);
            db.beginTransaction();
            ExecSQLQuery(sqlDeleteStatement);
            try
            {
                String prodDemoCRs[] = sResult.split("\n");
                for (String prodDemoCR : prodDemoCRs)
                {
                    String prodDemoItem[] = prodDemoCR.split("\t");
                    sqliteStatement.clearBindings();
                    //bind product demo values
                    for (int iter = 0; iter < prodDemoItem.length; iter++)
                        sqliteStatement.bindString(iter + 1, prodDemoItem[iter]);
                    sqliteStatement.bindLong(4,  symposiumId(context));
                    sqliteStatement.execute();
                }
                db.setTransactionSuccessful();
            } finally
            {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "Product Demo downloaded and saved");
            }
        }
    }

    private static void writeContentLinksToDb(Context context, String sResult)
    {
        if (sResult != null && sResult.length() > 0)
        {
            SQLiteStatement sqliteStatement = db.compileStatement(
                    "INSERT INTO ContentLink " +
                            "(ownerid,ownertype,contentsource,contenttype," +
                            "linktarget,linktype,sequence,description,title,symposiumid) " +
                            "VALUES (?,?,?,?,?,?,?,?,?,?);");
            db.beginTransaction();
            ExecSQLQuery("DELETE FROM ContentLink"); //NOTE these are only managed as full sync
            try
            {
                String contentLinkCRs[] = sResult.split("\n");
                for (String contentLinkCR : contentLinkCRs)
                {
                    String contentLinkItem[] = contentLinkCR.split("\t");
                    sqliteStatement.clearBindings();
                    //bind content link values
                    for (int iter = 0; iter < contentLinkItem.length; iter++)
                        sqliteStatement.bindString(iter + 1, contentLinkItem[iter]);
                    sqliteStatement.bindLong(10, symposiumId(context));
                    int contentType=contentLinkItem.length>3 && StringUtils.isNotBlank(contentLinkItem[3]) ? Integer.parseInt(contentLinkItem[3]) : -1; //element 3 is content type
                    if (contentType!=-1 && contentType==10) {
                        db.execSQL("UPDATE Event SET type = 22 WHERE id = ?", new Object[]{contentLinkItem[2]}); //element 2, content source
                    }
                    sqliteStatement.execute();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "Content Links downloaded and saved");
            }
        }
    }

    private static void writeExhibitorDescriptionsToDb(String sResult)
    {
        if (sResult != null && sResult.length() > 0)
        {
            SQLiteStatement stmt = db.compileStatement("UPDATE Exhibitor SET description=?,keywords=? WHERE id=?;");
            db.beginTransaction();
            try
            {
                String[] crSplit = sResult.split("\n");
                for (String exhibitorDescCR : crSplit)
                {
                    String[] exhibitorDescItem = exhibitorDescCR.split("\t");
                    if (exhibitorDescItem.length >= 2)
                    {
                        stmt.clearBindings();
                        stmt.bindString(1, exhibitorDescItem[1]);//description
                        if (exhibitorDescItem.length >= 3)
                            stmt.bindString(2, exhibitorDescItem[2]);//keywords
                        stmt.bindString(3, exhibitorDescItem[0]);//exhibitorid
                        stmt.execute();
                    }
                }
                db.setTransactionSuccessful();
            } finally
            {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "Exhibitor descriptions downloaded and saved");
            }
        }
    }

    private static void writeCategoriesToDb(String sResult, boolean isDeltaFlag)
    {
        String sqlDeleteStatement = "DELETE FROM Category";
        String insertString =	"INSERT INTO Category (id,description,type) VALUES (?,?,?);";
        SQLiteStatement sqliteStatement = db.compileStatement(insertString);
        db.beginTransaction();
        ExecSQLQuery(sqlDeleteStatement);
        try
        {
            String categoryCRs[] = sResult.split("\n");
            for (String categoryCR : categoryCRs)
            {
                String categoryItems[] = categoryCR.split("\t");
                if (categoryItems.length >= 3)
                {
                    sqliteStatement.clearBindings();
                    //bind category values
                    sqliteStatement.bindString(1, categoryItems[0]);
                    sqliteStatement.bindString(2, categoryItems[1]);
                    sqliteStatement.bindString(3, categoryItems[2]);
                    sqliteStatement.execute();
                }
            }
            db.setTransactionSuccessful();
        } finally
        {
            db.endTransaction();
            Log.d("[SPIE_DatabaseHelper]", "Categories downloaded and saved");
        }
    }

    private static void writeTracksToDb(Context context, String sResult, boolean isDeltaFlag)
    {
        String sqlDeleteStatement = "DELETE FROM Track WHERE symposiumid IN (" + symposiumIdList(context) + ")";
        String insertString =	"INSERT INTO Track (symposiumid,id,description,type,status) VALUES (?,?,?,?,?);";
        SQLiteStatement sqliteStatement = db.compileStatement(insertString);
        db.beginTransaction();
        ExecSQLQuery(sqlDeleteStatement);
        try
        {
            String trackCRs[] = sResult.split("\n");
            for (String trackCR : trackCRs)
            {
                String trackItems[] = trackCR.split("\t");
                if (trackItems.length >= 5)
                {
                    sqliteStatement.clearBindings();
                    //bind track values
                    sqliteStatement.bindString(1, trackItems[0]);
                    sqliteStatement.bindString(2, trackItems[1]);
                    sqliteStatement.bindString(3, trackItems[2]);
                    sqliteStatement.bindString(4, trackItems[3]);
                    sqliteStatement.bindString(5, trackItems[4]);
                    sqliteStatement.execute();
                }
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
            Log.d("[SPIE_DatabaseHelper]", "Tracks downloaded and saved");
        }
    }

    private static void writeItemCategoriesToDb(Context context, String sResult, boolean isDeltaFlag)
    {
        String exhibitIds = exhibitIdList(context);
        String sqlDeleteStatement =
                "DELETE FROM ItemCategory WHERE " +
                        "parenteventid IN (" + symposiumIdList(context) +
                        (exhibitIds.length() > 0 ? "," + exhibitIds : "") + ")";
        String insertString =	"INSERT INTO ItemCategory VALUES (?, ?, ?, ?);";
        SQLiteStatement sqliteStatement = db.compileStatement(insertString);
        db.beginTransaction();
        ExecSQLQuery(sqlDeleteStatement);
        try
        {
            String itemCategoryCRs[] = sResult.split("\n");
            for (String itemCategoryCR : itemCategoryCRs)
            {
                String itemCategoryItems[] = itemCategoryCR.split("\t");
                if (itemCategoryItems.length >= 4)
                {
                    sqliteStatement.clearBindings();
                    //bind ItemCategory values
                    sqliteStatement.bindString(1, itemCategoryItems[0]);
                    sqliteStatement.bindString(2, itemCategoryItems[1]);
                    sqliteStatement.bindString(3, itemCategoryItems[2]);
                    sqliteStatement.bindString(4, itemCategoryItems[3]);
                    sqliteStatement.execute();
                }
            }
            db.setTransactionSuccessful();
        } finally
        {
            db.endTransaction();
            Log.d("[SPIE_DatabaseHelper]", "Exhibitor categories downloaded and saved");
        }
    }

    private static void writePresentationsToDb(Context context, String sResult, boolean isDeltaFlag)
    {
        addEvents(context, sResult, 3, isDeltaFlag);
    }

    private static void writeBreaksToDb(Context context, String sResult, boolean isDeltaFlag)
    {
        addEvents(context, sResult, 24, isDeltaFlag);
    }

    //WRITE PRESENTATION DESCRIPTIONS TO DATABASE
    private static void writePresentationDescriptionsToDb(String sResult)
    {
        try
        {
            String dropStatement = "DROP TABLE IF EXISTS presentation_descriptions;";
            ExecSQLQuery(dropStatement);
        }
        catch (Exception e) { Log.e("[SPIE_DatabaseHelper]", "writePresentationDescriptionsToDb " + e.toString());}

        updateEventDescription(sResult);
    }

    //WRITE COURSE DESCRIPTIONS TO DATABASE
    private static void writeCourseDescriptionsToDb(String sResult)
    {
        try
        {
            String dropStatement = "DROP TABLE IF EXISTS course_descriptions;";
            ExecSQLQuery(dropStatement);
        }
        catch (Exception e) { Log.e("[SPIE_DatabaseHelper]", "writeCourseDescriptionsToDb " + e.toString());}

        updateCourseEventDescription(sResult);
    }

    //WRITE EVENT DESCRIPTIONS TO DATABASE
    private static void writeEventDescriptionsToDb(String sResult)
    {
        try
        {
            String dropStatement = "DROP TABLE IF EXISTS event_descriptions;";
            ExecSQLQuery(dropStatement);
        }
        catch (Exception e) { Log.e("[SPIE_DatabaseHelper]", "writeEventDescriptionsToDb " + e.toString()); }
        //** update description and keywords
        updateEventDescription(sResult);
    }

}
