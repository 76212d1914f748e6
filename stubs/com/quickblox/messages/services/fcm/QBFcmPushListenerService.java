// Stand-in for the QuickBlox chat SDK (not served by any registry): the push service PushListenerService extends; it hands each push's data on to sendPushMessage.
package com.quickblox.messages.services.fcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class QBFcmPushListenerService extends FirebaseMessagingService {
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Map<String, String> data = remoteMessage.getData();
		sendPushMessage(data, remoteMessage.getFrom(), data.get("message"));
	}

	protected void sendPushMessage(Map data, String from, String message) {
		Log.d("QBFcmPushListenerService", "push from " + from + ": " + message);
	}
}
