/*
 * Handles incoming Firebase push messages in three steps, all driven by the data payload keys
 * (symposium_code, type, id, style and the update_* keys). Each message is stored as a
 * Notification row. Its update fields are then applied to the matching Event or Exhibitor row.
 * Finally, when it belongs to the symposium currently open in the app, it is rebroadcast locally
 * with the same data as intent extras. onNewToken only logs the new registration token.
 */
package org.calsaro.conferences;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class SPIEMessagingService extends FirebaseMessagingService {
    private static final String TAG="[SPIE_SPIEMessagingSer]";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        Map<String, String> data = remoteMessage.getData();

        Log.d(TAG, "**** Start sendMessage ****");

        //send notification to the main activity. the main activity will handle the ui update
        Intent intent = new Intent("MainProgramActivityNote");
        // One map is reused: first for the Notification row, then, after clear(), for the item
        // update columns.
        HashMap<String, String> map = new HashMap<>();
        RemoteMessage.Notification notification = remoteMessage.getNotification();

        String symposium_code = data.get("symposium_code");
        // The numeric id found for the code is stored with the notification and later compared
        // with the open symposium before broadcasting.
        int symposium_id = DatabaseHelper.symposiumIdForCode(symposium_code);

        String type = data.get("type");
        String id = data.get("id");

        map.put("id",remoteMessage.getMessageId());
        map.put("symposiumid", String.valueOf(symposium_id));
        // Data-only messages have no notification block, so title and body are left out of the
        // row.
        if (notification!=null) {
            map.put("title",notification.getTitle());
            map.put("body",notification.getBody());
        }
        map.put("style",data.get("style"));
        map.put("itemid",data.get("id"));
        map.put("itemtype",type);
        DatabaseHelper.insert("Notification",map);

        // Clearing keeps the notification columns from being written into the Event or Exhibitor
        // update.
        map.clear();
        map.put("startdatetime", data.get("update_start"));
        map.put("enddatetime", data.get("update_end"));

        String location = data.get("update_location");
        if (location != null) {
            map.put("location", location);
            // The key drops every run of characters outside the regex class, so "Room 101-B"
            // becomes "Room101B".
            map.put("locationkey", location.replaceAll("[^A-z0-9]+", ""));
        }
        map.put("status", data.get("update_status"));

        // A missing type becomes "unknown", which matches neither branch below, so no item row is
        // updated.
        if (type==null) {
            type = "unknown";
        }
        // Matching ignores case, so "Event" or "BOOTH" also select a table.
        if (type.compareToIgnoreCase("event") == 0 || type.compareToIgnoreCase("location") == 0) {
            DatabaseHelper.update("Event", map, idClause(id));
        }
        else if (type.compareToIgnoreCase("exhibitor") == 0 || type.compareToIgnoreCase("booth") == 0) {
            DatabaseHelper.update("Exhibitor", map, idClause(id));
        }

        // Only broadcast updates that belong to the current symposium
        if (symposium_id == ((SPIEConferencesApp)getApplicationContext()).getSymposium().symposiumId) {
            intent.putExtra("symposium_code", data.get("symposium_code"));
            intent.putExtra("style", data.get("style"));
            intent.putExtra("item_type", data.get("type"));
            intent.putExtra("item_id", data.get("id"));
            intent.putExtra("update_location", data.get("update_location"));
            intent.putExtra("update_start", data.get("update_start"));
            intent.putExtra("update_end", data.get("update_end"));
            intent.putExtra("update_status", data.get("update_status"));

            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }

        Log.d(TAG, "***** End sendMessage *****");
    }

    private static String idClause(String id) {
        // Builds the WHERE clause with the id quoted and escaped, so 42 gives id='42'. A null id
        // gives id=NULL, which in SQL matches no rows.
        return "id=" + (id == null ? "NULL" : DatabaseUtils.sqlEscapeString(id));
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
    }
}
