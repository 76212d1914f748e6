package org.calsaro.conferences;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.util.Log;

import java.util.Calendar;

/**
 * Restores the normal ringer when the current time falls outside the span of the user's scheduled
 * events.
 */
public class AlarmReceiverForRingerMode extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
	     Log.d(MainProgramActivity.TAG, "Reset ringer mode to normal");
	     AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	     
	     SPIEConferencesApp appData = (SPIEConferencesApp)context.getApplicationContext();
	     SPIESymposium symposium = appData.getSymposium();
	     // Relies on row order: the first row's start and the last row's end are taken as the
	     // bounds of the span.
	     Cursor cursor = symposium.getMyScheduleEventsForNotification();
	     
	     // If we have events to display
	     if(cursor.moveToFirst())
	     {
	     	// Get the startdatetime column from the 1st entry
	        int startDateTimeColumn = cursor.getColumnIndex("startdatetime");
	         
	        String oldestStartDateTime = cursor.getString(startDateTimeColumn);
	        
	        // Get the last entry in the cursor
	        if(cursor.moveToLast())
	        {
	        	int endDateTimeColumn = cursor.getColumnIndex("enddatetime");
	        	String newestEndDateTime = cursor.getString(endDateTimeColumn);
	        	
	        	// Convert database strings to date objects
	        	Calendar oldestStartDateTimeCalendar = DatabaseHelper.getCalendarForDateString(oldestStartDateTime);
	    		Calendar newestEndDateTimeCalendar = DatabaseHelper.getCalendarForDateString(newestEndDateTime);
	    		Calendar now = Calendar.getInstance();
	    		
	    		// If now is not between the start and end dates of the first and last events then we set the ringer mode to normal
	    		if ((!oldestStartDateTimeCalendar.before(now)) ||  (!newestEndDateTimeCalendar.after(now)))
	    		{
	    			 // Now equal to either bound also counts as outside, so the ringer is reset at
	    			 // those exact moments too.
	    			 audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	    		}
	   	     
	    		cursor.close();
	        }
	     }
		 // No events scheduled.  Set back to normal ringer mode
		 else
		 {
			 audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL); 
		 }
	 }
}
