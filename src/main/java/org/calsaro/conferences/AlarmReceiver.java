/*
 * Turns alarm broadcasts into status-bar notifications and manages the alarms that produce them.
 * Static methods register one-shot wake-up alarms with AlarmManager: for a scheduled event fifteen
 * minutes before its start, and for a task at its due time shifted by its offset. When an alarm
 * fires, onReceive reads the extras and posts either an event reminder or a task notification,
 * each opening MainProgramActivity on the saved symposium id. Each alarm's PendingIntent uses the
 * event or task id as its request code, so the cancel methods rebuild a matching intent to remove
 * it, and updateNotificationsForEvents cancels and reschedules every event alarm from the
 * database.
 */
package org.calsaro.conferences;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class AlarmReceiver extends BroadcastReceiver
{
	private static final String TAG = "[SPIE_AlarmReceiver]";

	/**
	 * Shared intent reused by both cancel methods; each call sets its data first, because a
	 * PendingIntent only matches a registered alarm when component and data agree with the intent
	 * used to schedule it, while extras are ignored.
	 */
	private static Intent alarmIntent;
	@Override
	public void onReceive(Context context, Intent intent) {

		// An eventId extra wins if both keys are present; a broadcast with neither key, or with no
		// extras at all, posts nothing.
		if (intent.getExtras() != null) {
			if (intent.getExtras().containsKey("eventId")) {
				loadMyScheduleAndScheduleNotifications(context, intent.getExtras().getInt("eventId", 0));
			} else if (intent.getExtras().containsKey("taskId")) {
				fireTaskNotification(context, intent.getExtras().getInt("taskId"));
			}
		}
	}

	/**
	 * Posts a notification with the given title and text. requestCode serves both as the
	 * PendingIntent request code and as the notification id, so a later call with the same code
	 * replaces the earlier notification. Any exception is logged and swallowed, so callers never
	 * see a failure.
	 */
	public static void fireCustomNotification(Context context, int requestCode, String message, String bodyText) {
		try {
			Intent notificationIntent = new Intent(context, MainProgramActivity.class);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Reads the last saved symposium id, 0 when none has been stored, so tapping the
			// notification reopens the schedule for that symposium.
			int lastSymposiumId = context.getSharedPreferences("SPIE_CONF_PREFS", context.MODE_PRIVATE).getInt("symposiumId", 0);
			notificationIntent.putExtra("symposiumId", lastSymposiumId);
			notificationIntent.putExtra("itemType", "myschedule");
			PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_IMMUTABLE);


			NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(),"SPIEConf")
					.setContentTitle(message)
					.setContentText(bodyText)
					.setSmallIcon(R.drawable.ic_launcher_notification)
					.setContentIntent(contentIntent)
					.setGroup("SPIE_GROUP _KEY")
					.setPriority(NotificationCompat.PRIORITY_MAX);

			RemoteViews contentView = null;
			if (android.os.Build.VERSION.SDK_INT >= 21) {
				contentView = new RemoteViews(context.getPackageName(), R.layout.notification_expanded_21);
			} else {
				contentView = new RemoteViews(context.getPackageName(), R.layout.notification_expanded);
			}
			contentView.setTextViewText(R.id.notifyDetailTextView, bodyText);
			contentView.setImageViewResource(R.id.notifyMainIconImageView, R.drawable.ic_launcher);

			NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
			bigTextStyle.bigText(bodyText);
			bigTextStyle.setBigContentTitle(message);
			bigTextStyle.setSummaryText(message);
			builder.setStyle(bigTextStyle);

			NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			// Notification channels exist only from Android 8.0 (API 26); creating one with an id
			// that already exists does not reset the user's settings for it, so this runs on every
			// post.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel mChannel = new NotificationChannel(
						"YOUR_CHANNEL_ID", "Channel human readable title",
						NotificationManager.IMPORTANCE_DEFAULT
				);

				mNotifyMgr.createNotificationChannel(mChannel);
				builder.setChannelId("YOUR_CHANNEL_ID");
			}

			mNotifyMgr.notify(requestCode, builder.build());

		} catch (Exception exception) {
			Log.e(TAG, exception.toString());
		}
	}

	/**
	 * Loads the task whose row id is requestCode and posts its title and detail, reusing that id
	 * as the notification id; the tap intent also carries the id as notificationTaskId.
	 */
	private void fireTaskNotification(Context context, int requestCode) {
		try {
			SPIETaskListItem taskItem = new SPIETaskListItem(context, requestCode);
			Intent notificationIntent = new Intent(context, MainProgramActivity.class);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			int lastSymposiumId = context.getSharedPreferences("SPIE_CONF_PREFS", context.MODE_PRIVATE).getInt("symposiumId", 0);
			notificationIntent.putExtra("symposiumId", lastSymposiumId);
			notificationIntent.putExtra("itemType", "myschedule");
			notificationIntent.putExtra("notificationTaskId", requestCode);
			PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), "SPIEConf")
					.setContentTitle(taskItem.title)
					.setContentText(taskItem.detail)
					.setSmallIcon(R.drawable.ic_launcher_notification)
					.setContentIntent(contentIntent)
					.setGroup("SPIE_GROUP _KEY")
					.setPriority(NotificationCompat.PRIORITY_MAX);

			RemoteViews contentView = null;
			if (android.os.Build.VERSION.SDK_INT >= 21) {
				contentView = new RemoteViews(context.getPackageName(), R.layout.notification_expanded_21);
			} else {
				contentView = new RemoteViews(context.getPackageName(), R.layout.notification_expanded);
			}
			contentView.setTextViewText(R.id.notifyDetailTextView, taskItem.detail);
			contentView.setImageViewResource(R.id.notifyMainIconImageView, R.drawable.ic_launcher);
			NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
			bigTextStyle.bigText(taskItem.detail);
			bigTextStyle.setBigContentTitle(taskItem.title);
			bigTextStyle.setSummaryText("Task");
			builder.setStyle(bigTextStyle);

			NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel mChannel = new NotificationChannel(
						"YOUR_CHANNEL_ID", "Channel human readable title",
						NotificationManager.IMPORTANCE_DEFAULT
				);

				mNotifyMgr.createNotificationChannel(mChannel);
				builder.setChannelId("YOUR_CHANNEL_ID");
			}

			mNotifyMgr.notify(requestCode, builder.build());

		} catch (Exception exception) {
			Log.e(TAG, exception.toString());
		}
	}

	/**
	 * Builds the reminder for the event whose id is requestCode: the title says it starts in 15
	 * minutes, and the body lists each of the event's date entries followed by its location.
	 * Despite the name, it posts a notification and schedules nothing.
	 */
	private void loadMyScheduleAndScheduleNotifications(Context context, int requestCode) {
		try {
			SPIEEvent scheduleEvent = new SPIEEvent(context, requestCode);
			String title = scheduleEvent.getTitle();
			String location = scheduleEvent.getLocation();
			String eventMessage = "'" + title + "' will begin in 15 minutes";
			// An empty or missing location is shown as 'N/A'.
			if (location == null || location.length()==0) {
				location = "N/A";
			}
			Intent notificationIntent = new Intent(context, MainProgramActivity.class);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			int lastSymposiumId = context.getSharedPreferences("SPIE_CONF_PREFS", context.MODE_PRIVATE).getInt("symposiumId", 0);
			notificationIntent.putExtra("symposiumId", lastSymposiumId);
			notificationIntent.putExtra("itemType", "myschedule");
			notificationIntent.putExtra("notificationEventId", requestCode);
			PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

			StringBuilder datesStringBuilder = new StringBuilder();
			// One formatted line per date entry; an event with no dates yields a body holding only
			// the location.
			for (ArrayList<String> arrayList : scheduleEvent.dates) {
				datesStringBuilder.append(DatabaseHelper.formatDateString(context, arrayList.get(0), arrayList.get(1), true));
				datesStringBuilder.append("\n");
			}
			String messageLocationText = datesStringBuilder.toString() + location;
			Spanned detailMessage = fromHtml(messageLocationText);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(),"SPIEConf")
					.setContentTitle(eventMessage)
					.setContentText(detailMessage)
					.setSmallIcon(R.drawable.ic_launcher_notification)
					.setContentIntent(contentIntent)
					.setGroup("SPIE_GROUP _KEY")
					.setPriority(NotificationCompat.PRIORITY_MAX);

			RemoteViews contentView = null;
			if (android.os.Build.VERSION.SDK_INT >= 21) {
				contentView = new RemoteViews(context.getPackageName(), R.layout.notification_expanded_21);
			} else {
				contentView = new RemoteViews(context.getPackageName(), R.layout.notification_expanded);
			}
			contentView.setTextViewText(R.id.notifyDetailTextView, detailMessage);
			contentView.setImageViewResource(R.id.notifyMainIconImageView, R.drawable.ic_launcher);
			// The expanded view shows the plain title with a fixed 'Begins in 15 minutes' line
			// instead of the dates and location shown when collapsed.
			NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
			bigTextStyle.bigText("Begins in 15 minutes");
			bigTextStyle.setBigContentTitle(title);
			bigTextStyle.setSummaryText("Upcoming Event");
			builder.setStyle(bigTextStyle);

			NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

				NotificationChannel mChannel = new NotificationChannel(
						"YOUR_CHANNEL_ID", "Channel human readable title",
						NotificationManager.IMPORTANCE_DEFAULT
				);

				mNotifyMgr.createNotificationChannel(mChannel);
				builder.setChannelId("YOUR_CHANNEL_ID");
			}

			mNotifyMgr.notify(requestCode, builder.build());

		} catch (Exception exception) {
			Log.e(TAG, exception.toString());
		}
	}


	/**
	 * Schedules the task's alarm, doing nothing when the task has no date or its date has already
	 * passed. The request code is the task's row id and the intent data is 'task', which keeps
	 * task alarms apart from event alarms with the same numeric id.
	 */
	public static void scheduleNotificationForTask(Context context, SPIETaskListItem taskItem) {
		if (taskItem.dateTime == null) {
			return;
		}

		Calendar todayTime = Calendar.getInstance();
		if (todayTime.after(taskItem.dateTime)) {
			return;
		}

		Calendar alarmTime = taskItem.dateTime;
		// A nonzero offset moves the alarm earlier by that many minutes plus one more hour: a task
		// due at 14:00 with offset 10 fires at 12:50.
		if (taskItem.offset != 0) {
			alarmTime.add(Calendar.MINUTE, -taskItem.offset);
			alarmTime.add(Calendar.HOUR, -1);
		}

		long alarmTimeInMS = alarmTime.getTimeInMillis();
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("taskId", taskItem.rowId);
		intent.setData(Uri.parse("task"));
		// FLAG_UPDATE_CURRENT makes rescheduling the same task replace the extras of the existing
		// PendingIntent, and AlarmManager.set with that PendingIntent replaces the old alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, taskItem.rowId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (alarmManager != null) {
			alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTimeInMS, pendingIntent);
		}
	}

	/**
	 * Cancels a task alarm by rebuilding an intent with the same component, data and request code
	 * used when scheduling; the taskId extra need not match.
	 */
	public static void cancelNotificationForTask(Context context, int rowId) {

		if (alarmIntent == null) {
			alarmIntent = new Intent(context, AlarmReceiver.class);
		}
		alarmIntent.setData(Uri.parse("task"));
		PendingIntent pi = PendingIntent.getBroadcast(context,rowId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		if (manager != null) {
			manager.cancel(pi);
		}
	}

	/**
	 * Schedules an event reminder 15 minutes before firstStartDate. The date is read in the time
	 * zone of the event's symposium when both the symposium singleton and the event's symposium
	 * exist; otherwise a null zone is passed through. A 09:00 start gives an 08:45 alarm, and if
	 * the time is already 08:50 nothing is scheduled.
	 */
	public static void scheduleNotificationForEvent(Context context, int eventId, String firstStartDate) {

		SPIESymposium symposium = SPIESymposium.getInstance();
		SPIEEvent scheduleEvent = null;

		if (symposium != null) {
			scheduleEvent = new SPIEEvent(context, eventId);
		}

		String timeZoneID = (scheduleEvent != null && scheduleEvent.symposium != null) ? scheduleEvent.symposium.getTimeZoneID() : null;

		Calendar alarmTime = DatabaseHelper.getCalendarForDateString(firstStartDate, timeZoneID);
		alarmTime.add(Calendar.MINUTE, -15);

		Calendar todayTime = Calendar.getInstance();
		if (todayTime.before(alarmTime)) {

			long alarmTimeInMS = alarmTime.getTimeInMillis();

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			Log.d(TAG, "Alarm scheduled for: " + sdf.format(alarmTime.getTime()) + "; ");

			Intent intent = new Intent(context, AlarmReceiver.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("eventId", eventId);
			// The event id is the request code and the intent has no data, which matches what
			// cancelNotificationForEvent builds.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, eventId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			if (alarmManager != null) {
				alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTimeInMS, pendingIntent);
			}
		}
	}

	public static void cancelNotificationForEvent(Context context, int eventId) {

		if (alarmIntent == null) {
			alarmIntent = new Intent(context, AlarmReceiver.class);
		}
		// Event alarms carry no data; clear any left over from a task cancel so the intents match
		alarmIntent.setData(null);
		PendingIntent pi = PendingIntent.getBroadcast(context,eventId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		if (manager != null) {
			manager.cancel(pi);
		}
	}

	/**
	 * Rebuilds every event alarm from the database: each row's alarm is cancelled first, then set
	 * again only when its status column is 0 and the display_notifications_checkbox preference,
	 * false by default, is on. With the preference off, the loop just clears all event alarms.
	 */
	public static void updateNotificationsForEvents(Context context) {

		SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		boolean displayNotifications = sharedPreferences.getBoolean("display_notifications_checkbox", false);
		Cursor cursor = DatabaseHelper.getNotificationDetailForEvents(db);

		if (cursor != null) {
			// Column indexes are looked up once by name and reused for every row.
			int removeColumn = cursor.getColumnIndex("status");
			int idColumn = cursor.getColumnIndex("id");
			int startDateTimeColumn = cursor.getColumnIndex("startdatetime");

			while (cursor.moveToNext()) {

				int eventID = cursor.getInt(idColumn);
				int removeFromSchedule = cursor.getInt(removeColumn);
				String startDateTime = cursor.getString(startDateTimeColumn);

				//Cancel Previous Schedule
				AlarmReceiver.cancelNotificationForEvent(context, eventID);

				//Schedule New Alarm
				if (removeFromSchedule == 0 && displayNotifications) {
					scheduleNotificationForEvent(context, eventID, startDateTime);
				}
				Log.d(TAG, eventID + ", " + startDateTime);
			}
		}
	}

	/**
	 * Parses HTML into styled text, passing FROM_HTML_MODE_LEGACY on Android 7.0 (API 24) and
	 * later and using the one-argument form on older releases, where the flag version does not
	 * exist.
	 */
	public static Spanned fromHtml(String html){
		Spanned result;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
		} else {
			result = Html.fromHtml(html);
		}
		return result;
	}
}
