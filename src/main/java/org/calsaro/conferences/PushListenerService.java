/*
 * Extends the QuickBlox FCM push listener so that, after the library's own handling, every
 * incoming push message is also shown as a local notification titled "New Message".
 */
package org.calsaro.conferences;

import com.quickblox.messages.services.fcm.QBFcmPushListenerService;

import java.util.Map;

public class PushListenerService extends QBFcmPushListenerService {

    @Override
    protected void sendPushMessage(Map payload, String from, String message) {
        super.sendPushMessage(payload, from, message);
        // show it as a local notification
        AlarmReceiver.fireCustomNotification(getApplicationContext(), 1, "New Message", message);
    }
}
