/*
 * Holds the signed-in user's profile and, per symposium, the roles the user has on events. A
 * single lazily created instance is kept in a static field; clearUserInstance drops it so the next
 * getInstance builds a new profile. updateSymposium rebuilds the role data from the database,
 * after which hasRole and shouldSeeTaskList test the combined role bitmask.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class SPIEUser {
    static final String TAG="[SPIE_SPIEUser]";
    static SPIEUser instance;
    public SPIEProfile profile;
    public String personId;
    public int roles;
    public HashMap<Integer,Integer> eventRole;
    public ArrayList<Integer> affiliatedEvents;

    private SPIEUser(Context context) {
        profile=new SPIEProfile(context);
        this.personId=profile.getSpieId();
    }

    public static SPIEUser getInstance(Context context) {
        if (instance==null) {
            instance=new SPIEUser(context);
        }
        return instance;
    }

    public static void clearUserInstance() {
        instance=null;
    }

    /**
     * Resets the role data before querying, so an exception leaves it empty. Each ParticipantEvent
     * row for this person in the symposium maps to the assigned event's type-7 children not
     * themselves assigned to the person, or to the event itself when it has type 0. When neither
     * matches, the assigned event id is used. Roles are OR-ed into a bitmask. A repeated event id
     * keeps the last role in eventRole and is added again to affiliatedEvents. Tasks are added
     * only if the query completes.
     */
    void updateSymposium(SPIESymposium symposium) {
        eventRole=new HashMap<>();
        affiliatedEvents=new ArrayList<>();
        roles=0;
        SQLiteDatabase db;
        DatabaseHelper dh;
        String query="SELECT CASE WHEN s.id IS NULL THEN pe.eventid ELSE s.id END AS eventid,pe.role "+
                "FROM Participant p INNER JOIN ParticipantEvent pe ON pe.participantid=p.id "+
                "LEFT OUTER JOIN Event s ON (s.parentId=pe.eventid AND s.type=7 AND s.id NOT IN (SELECT eventid FROM ParticipantEvent WHERE participantid IN (SELECT id FROM Participant where personid=p.personid))) "+
                "OR (s.id=pe.eventid AND s.type=0)" +
                "WHERE p.personid="+personId+" AND p.symposiumid="+symposium.symposiumId;
        dh= DatabaseHelper.getInstance(symposium.context);
        db=dh.getWritableDatabase();
        try {
            Cursor c=db.rawQuery(query, null);
            while (c.moveToNext()) {
                int eventId=c.getInt(0);
                int role= SPIEUserTypes.RoleType.valueForLabel(c.getString(1));
                roles|=role;
                eventRole.put(eventId,role);
                affiliatedEvents.add(eventId);
            }
            c.close();
            SPIETaskList.addTasksForUserEvents();
        } catch (Exception e) {
            Log.e(TAG,e.toString());
        }
    }

    public SPIEProfile updateProfile(Context context) {
        profile=new SPIEProfile(context);
        return profile;
    }

    boolean hasRole(SPIEUserTypes.RoleType roleType) {
        int role=roleType.getValue();
        return (role&roles)>0;
    }

    boolean shouldSeeTaskList() {
        // True when any of the presenter, chair or instructor bits is set and the current
        // symposium reports the user as registered.
        int role=SPIEUserTypes.RoleType.PRESENTER.getValue() | SPIEUserTypes.RoleType.CHAIR.getValue() |
                SPIEUserTypes.RoleType.INSTRUCTOR.getValue();
        return (roles&role)>0 && SPIESymposium.getInstance().isRegistered();
    }

}
