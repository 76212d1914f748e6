/*
 * Fills a list of presentations with a session chair's report and lets the chair record, for each
 * one, whether it was presented, which journals are recommended, and free-text comments. newView
 * builds one ViewHolder per row view, and bindView hands each cursor row to setViews. setViews
 * resolves column indexes and localized type labels on its first call, then fills the title, code
 * label, section header, date or presenter note and report fields. The row's button opens a dialog
 * prefilled from a Bundle, and saving inserts or replaces a SessionReport row, then notifies
 * CONTENT_URI so observers requery. A static counter is reset when the dialog opens and is
 * adjusted by onJournalsSelected to stop a fourth journal from being checked.
 */
package org.calsaro.conferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class SessionChairReportCursorAdapter extends EventsCursorAdapter {
    /**
     * Log tag for the per-row debug output of event id and recommended journals.
     */
    final String TAG = "[SPIE_SCRCursor]";
    
    /**
     * Column indexes resolved once by setViews; getColumnIndex returns -1 for an absent column,
     * and the -1 checks below use that to skip the optional report fields.
     */
    private int sectionCol, startDateCol, endDateCol, titleCol, noteCol, itemIdCol, eventIdCol, startIndexCol, endIndexCol, locationCol;
    private int typeCol, dayCol, codeCol, parentTypeCol, presenterCol, affiliationCol, statusCol, presentedCol, recommendedJournalCol, presentationCommentsCol, reportStatusCol, playersCol;
    
    /**
     * Must be an Activity, because showSessionChairReport casts it to one to find the dialog's
     * parent.
     */
    private Context context;
    int layout;
    /**
     * Chooses how section headers are formatted in setViews: 0 gives a weekday name, 22 gives
     * weekday plus day and month, and other values show the raw section text.
     */
    public int sortBy;
    /**
     * Set true after the first bind, so the indexes and prefixes resolved then are reused for
     * every later row and cursor.
     */
    private boolean colNamesLoaded;
    private SimpleDateFormat sdfDb;
    private SimpleDateFormat sqlDateFormat;
    private SimpleDateFormat time24Format;
    private SimpleDateFormat time12Format;
    private SimpleDateFormat time12FormatAMPM;
    private Calendar startDateCal;
    private Calendar endDateCal;
    private boolean is24HourClock;
    /**
     * Writable database from the DatabaseHelper singleton, used only by the dialog's save handler.
     */
    private SQLiteDatabase db;
	private String description;
    
	/**
	 * Static, so each new adapter overwrites it, and the save handler notifies whichever URI the
	 * most recent constructor parsed.
	 */
	public static Uri CONTENT_URI;

    /**
     * Static formatters and calendar shared by all instances; the section column is parsed with
     * this pattern before being reformatted.
     */
    private static SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static SimpleDateFormat sdfDayOfWeek = new SimpleDateFormat("EEEE", Locale.US);
    private static SimpleDateFormat sdfDateWithDay = new SimpleDateFormat("EEEE, d MMMM", Locale.US);
    private static Calendar dateCal = Calendar.getInstance();
    /**
     * Count of journal boxes checked in the open dialog, shared between showSessionChairReport
     * (which resets and seeds it) and onJournalsSelected (which keeps it current).
     */
    private static int journalsSelected = 0;

    /**
     * Localized labels indexed by event type number, filled on the first bind.
     */
    private String[] codePrefixes;
    
    /**
     * Caches a row's child views so that each bind reuses them instead of searching the layout
     * again.
     */
    private static class ViewHolder {
        TextView titleTextView, noteTextView, sectionTextView, conferenceCodeTextView, descTextView, presentedTextView, noShowTextView, recommendedJournalsTextView, presentationCommentsTextView;
        Button reportStatusButton;
    }

    /**
     * Uses the child-events content URI and shows no description row.
     */
    public SessionChairReportCursorAdapter(Context context, Cursor c, int layout, int sortBy) {
    	this(context, c, layout, sortBy, "content://org.calsaro.conferences.childevents.data", null);
    }

    public SessionChairReportCursorAdapter(Context context, Cursor c, int layout, int sortBy, String contentUri) {
    	this(context, c, layout, sortBy, contentUri, null);
    }

    /**
     * The description, if not null, is shown above the first row only.
     */
    public SessionChairReportCursorAdapter(Context context, Cursor c, int layout, int sortBy, String contentUri, String description) {
        super(context, c, layout, sortBy, contentUri, description);
        
        this.context = context;
        this.layout = layout;
        this.sortBy = sortBy;
        this.description = description;
        this.colNamesLoaded = false;
        
        sdfDb = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sqlDateFormat = new SimpleDateFormat("EEEE|MMM|MMMM", Locale.getDefault());
        time24Format = new SimpleDateFormat("k:mm", Locale.getDefault());
        time12Format = new SimpleDateFormat("h:mm", Locale.US);
        time12FormatAMPM = new SimpleDateFormat("h:mm a", Locale.US);
        startDateCal = Calendar.getInstance();
        endDateCal = Calendar.getInstance();
        is24HourClock = android.text.format.DateFormat.is24HourFormat(this.context);

		CONTENT_URI = Uri.parse(contentUri);        
        
        // The database is opened once here and held for the adapter's life.
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
    }
    
    /**
     * Binds one cursor row to a recycled row view; the view must carry the ViewHolder set by
     * newView.
     */
    private void setViews(View view, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        
        // The symposium supplies localized strings and the time-zone offset added to section
        // timestamps.
        SPIESymposium sym = ((SPIEConferencesApp) this.context.getApplicationContext()).getSymposium();

        // One-time setup, run on the first bind only.
        if (!colNamesLoaded) {
            eventIdCol = cursor.getColumnIndex("id");
            titleCol = cursor.getColumnIndex("title");
            noteCol = cursor.getColumnIndex("note");
            itemIdCol = cursor.getColumnIndex("itemid");
            typeCol = cursor.getColumnIndex("type");
            dayCol = cursor.getColumnIndex("day");
            startIndexCol = cursor.getColumnIndex("startindex");
            endIndexCol = cursor.getColumnIndex("endindex");
            locationCol = cursor.getColumnIndex("location");
            sectionCol = cursor.getColumnIndex("section");
            startDateCol = cursor.getColumnIndex("startdatetime");
            endDateCol = cursor.getColumnIndex("enddatetime");
            codeCol = cursor.getColumnIndex("code");
            parentTypeCol = cursor.getColumnIndex("mstype");
            presentedCol = cursor.getColumnIndex("presented");
            recommendedJournalCol = cursor.getColumnIndex("recommendedjournals");
            presentationCommentsCol = cursor.getColumnIndex("presentationcomments");
            reportStatusCol = cursor.getColumnIndex("reportstatus");
            presenterCol = cursor.getColumnIndex("presenter");
            affiliationCol = cursor.getColumnIndex("affiliation");
            statusCol = cursor.getColumnIndex("status");
            playersCol = cursor.getColumnIndex("players");
            
            // Array position is the event type code; an empty entry marks a type number with no
            // label key.
            String[] typeStrings = { "label_conference", "label_course", "", "label_paper", "label_other", "label_exhibition",
            		"", "label_session", "", "", "", "", "label_job_fair", "", "label_personal", "label_non_tech",
            		"label_virtual_conf", "label_track", "", "", "", "", "", "", "label_break" };
            		
            codePrefixes = new String[typeStrings.length];

            // i and j always move together, so codePrefixes[k] is the localized form of
            // typeStrings[k].
            for (int i = 0, j = 0; i < typeStrings.length; i++, j++)
            	codePrefixes[j] = sym.localizeString(typeStrings[i], null);
                        
            colNamesLoaded = true;
        }
                
        String title = cursor.getString(titleCol);
        String note = cursor.getString(noteCol);
        String code = cursor.getString(codeCol);
        holder.titleTextView.setText(Html.fromHtml(title));
        // Plain-text title with HTML tags stripped, later passed to the dialog.
        String titleText = Html.fromHtml(title).toString();

        int type = cursor.getInt(typeCol);
        int day = cursor.getInt(dayCol);
        // Optional report columns default to 0 or "" when the cursor lacks them.
        int presentedStatus = presentedCol != -1 ? (cursor.getInt(presentedCol)) : 0;
        String recommendedJournals = recommendedJournalCol != -1 ? (cursor.getString(recommendedJournalCol)) : "";
        String presentationComments = presentationCommentsCol != -1 ? (cursor.getString(presentationCommentsCol)) : "";
        final int eventId = cursor.getInt(eventIdCol);

        // The event is loaded by id on every bind; its status bits decide below which note, report
        // fields and button appear.
        final SPIEEvent currEvent = new SPIEEvent(context, eventId);

        String startDate = cursor.getString(startDateCol);
        String endDate = cursor.getString(endDateCol);

        // Day and type are stored as view tags so code holding only the view can read them.
        view.setTag(R.id.event_day, day);
        view.setTag(R.id.event_type, type);
        
        // Types 0 and 1 show label plus code, for example type 0 with code "ab12" becomes the
        // conference label, a space and "AB12" after upper-casing; other types keep their note or
        // fall back to the type label.
        if (type == 0 || type == 1)
        	note = codePrefixes[type] + " " + code;
        else if (note == null) 
        	note = codePrefixes[type];
        
		// Rows whose parent type is 4 get the user-item background; all others get the standard
		// selector.
		if (parentTypeCol != -1 && cursor.getInt(parentTypeCol) == 4)
	        view.setBackgroundResource(R.drawable.list_item_user_selector);
		else
			view.setBackgroundResource(R.drawable.list_item_selector);
		
        holder.conferenceCodeTextView.setText(note.toUpperCase());
        final String codeText = note.toUpperCase();
        
        holder.sectionTextView.setVisibility(View.GONE);
                
        int position = cursor.getPosition();
        
        // showSectionView holds one flag per cursor position from the base adapter, so only rows
        // starting a new group show a header.
        if (showSectionView != null && showSectionView.length > 0 && showSectionView[position]) {
        	String section = cursor.getString(sectionCol);
        	if (section != null && section.length() > 0) {
                holder.sectionTextView.setVisibility(View.VISIBLE);

                // Sorted by 0: the section timestamp is shifted by timeZoneOffset milliseconds and
                // shown as a weekday; an unparseable value is kept only if it contains "On
                // Demand", otherwise blanked.
                if (sortBy == 0) {
                	try {
                		dateCal.setTime(sdfDateTime.parse(section));
                		dateCal.add(Calendar.MILLISECOND, sym.timeZoneOffset);
                		section = sdfDayOfWeek.format(dateCal.getTime());
                	} catch (ParseException e) {
                		if (!section.contains("On Demand"))
                			section = "";
                	}
                }
                
                // Sorted by 22: values containing "On" are left as they are, others are parsed and
                // shown as weekday, day and month without a time-zone shift, or blanked if
                // unparseable.
                if (sortBy == 22 && !section.contains("On")) {                	
                	try {
                		dateCal.setTime(sdfDateTime.parse(section));
            			section = sdfDateWithDay.format(dateCal.getTime());
                	} catch (ParseException e) {
                		section = "";
                	}                	
    			}
                
            	holder.sectionTextView.setText(section);
        	}
        }
        
        // Only the row at position 0 carries the description; every other row hides it, which
        // matters because row views are recycled.
        if (position == 0 && description != null) {
        	holder.descTextView.setVisibility(View.VISIBLE);
            String desc = fromHtml(description + "<br/>").toString().trim();
        	holder.descTextView.setText(desc);

        	// A click listener makes the text view clickable, so taps on the description are
        	// consumed and do not select the row.
        	holder.descTextView.setOnClickListener(new View.OnClickListener() {
        		@Override
                public void onClick(View v) {
        			// Do nothing
        			
                }
        	});
        } else
        	holder.descTextView.setVisibility(View.GONE);

        // Keeps the formatted date range up to the first "(", dropping whatever follows it.
        String dates = StringUtils.substringBefore(SPIEUtilities.formatDates(startDate, endDate, true), "(");
        String noteString = "On Demand";
        
        // With bit 0x40000 set, the note is "Not Yet Published" when none of the 0x830 bits are
        // set and stays "On Demand" otherwise; without that bit it shows the dates.
        if ((currEvent.getStatus() & 0x40000) > 0) {
        	if ((currEvent.getStatus() & 0x830) <= 0)
        		noteString = "Not Yet Published";
        } else
        	noteString = dates;
        
        if (presentedCol > -1) {
            String presenter = cursor.getString(presenterCol);
            
            // The presenter line is added only when neither the 0x40000 bit nor any 0x830 bit is
            // set; a null presenter still shows an empty "Presenter:" label.
            if ((currEvent.getStatus() & 0x40000) <= 0 && (currEvent.getStatus() & 0x830) <= 0)
	            if (presenter != null) {
	            	String affiliation = "";
	            	
	            	if (affiliationCol > -1) {
	            		affiliation = cursor.getString(affiliationCol); 
	            		// A null affiliation adds nothing; otherwise it is appended after a comma.
	            		affiliation = affiliation != null ? ", " + affiliation : "";         
	            	}
	                	
	            	noteString += "<br><b>Presenter: " + presenter + affiliation + "</b>";
	            } else
	            	noteString += "<br><b>Presenter: </b>";

        }

        // Turns off the base adapter's conflict display for this list.
        showConflicts = false;
        
        holder.noteTextView.setText(Html.fromHtml(noteString));
        		
        Log.d(TAG, "eventID: " + eventId);
        Log.d(TAG, "recommendedJournals: " + recommendedJournals);
        
        // presented 1 shows the presented marker and 2 the no-show marker; INVISIBLE keeps their
        // space so the row layout does not shift.
        if (presentedCol != -1) {
            if (presentedStatus == 1)
            	holder.presentedTextView.setVisibility(View.VISIBLE);
            else
            	holder.presentedTextView.setVisibility(View.INVISIBLE);
            
            if (presentedStatus == 2)
            	holder.noShowTextView.setVisibility(View.VISIBLE);
            else
            	holder.noShowTextView.setVisibility(View.INVISIBLE);
            	
        }

        if (recommendedJournalCol != -1) {
            // Uses the same status test as the presenter line, so journals show only for rows that
            // received a presenter line.
            if ((currEvent.getStatus() & 0x40000) <= 0 && (currEvent.getStatus() & 0x830) <= 0) {
	            holder.recommendedJournalsTextView.setVisibility(View.VISIBLE);
	            
	            if (recommendedJournals != null && !recommendedJournals.equals(""))
	            	holder.recommendedJournalsTextView.setText("Recommended Journals: " + recommendedJournals);            
	            else
	            	holder.recommendedJournalsTextView.setText("Recommended Journals: ");         
            } else
            	holder.recommendedJournalsTextView.setVisibility(View.GONE);
        }

        if (presentationCommentsCol != -1) {
	        // A null comment hides the field; an empty string still shows it.
	        if (presentationComments != null) {
	        	holder.presentationCommentsTextView.setText(presentationComments);
	        	holder.presentationCommentsTextView.setVisibility(View.VISIBLE);
	        } else
	        	holder.presentationCommentsTextView.setVisibility(View.GONE);
        }

        if (reportStatusCol != -1) {
            // A nonzero report status means a report was saved, which the save handler marks by
            // writing 1.
            if (cursor.getInt(reportStatusCol) != 0) 
                holder.reportStatusButton.setText("Update");
            else 
                holder.reportStatusButton.setText("Mark & Comment");
        }
        
        // Final copies so the click listener below can capture this row's values.
        final String presentationTitle = titleText;
        final String presentationCode = codeText;
        final int presented = presentedStatus;
        final String recommendedJournalsList = recommendedJournals;
        final String comments = presentationComments;

        holder.reportStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Bundles everything the dialog needs to prefill itself; sessionId comes from the
            	// event's parentId.
            	Bundle extras = new Bundle();
                extras.putInt("eventId", eventId);
                extras.putInt("sessionId", currEvent.parentId);
            	extras.putString("title", presentationTitle);
            	extras.putString("code", presentationCode);
                extras.putInt("presented", presented);
                extras.putString("recommendedJournals", recommendedJournalsList);
                extras.putString("comments", comments);

                showSessionChairReport(extras);
            }
        });

        // Events with bit 0x40000 set cannot be reported on, so their button is hidden.
        if ((currEvent.getStatus() & 0x40000) > 0) 
            holder.reportStatusButton.setVisibility(View.GONE);
        else
            holder.reportStatusButton.setVisibility(View.VISIBLE);
        
    }
    
	/**
	 * Builds, prefills and shows the report dialog for one presentation described by extras.
	 */
	private void showSessionChairReport(final Bundle extras) {
		// Uses the activity's parent as the dialog context when it has one, and the activity
		// itself otherwise.
		Context myContext = ((Activity) this.context).getParent();
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(myContext != null ? myContext : this.context);
		View layout = View.inflate(this.context, R.layout.fragment_session_chair_report_dialog, null);
		dialogBuilder.setView(layout);
		final AlertDialog reportDialog = dialogBuilder.create();
				   
		final RadioButton presentedSelect = (RadioButton) layout.findViewById(R.id.SCRpresentedSelect);
		final RadioButton noShowSelect = (RadioButton) layout.findViewById(R.id.SCRnoShowSelect);
		final CheckBox oeCheck = (CheckBox) layout.findViewById(R.id.SCRoe);
		final CheckBox jboCheck = (CheckBox) layout.findViewById(R.id.SCRjbo);
		final CheckBox jeiCheck = (CheckBox) layout.findViewById(R.id.SCRjei);
		final CheckBox jnpCheck = (CheckBox) layout.findViewById(R.id.SCRjnp);
		final CheckBox jpeCheck = (CheckBox) layout.findViewById(R.id.SCRjpe);
		final CheckBox jarsCheck = (CheckBox) layout.findViewById(R.id.SCRjars);
		final CheckBox jmiCheck = (CheckBox) layout.findViewById(R.id.SCRjmi);
		final CheckBox nphCheck = (CheckBox) layout.findViewById(R.id.SCRnph);
		final CheckBox jatisCheck = (CheckBox) layout.findViewById(R.id.SCRjatis);
		final CheckBox jm3Check = (CheckBox) layout.findViewById(R.id.SCRjm3);
		final CheckBox apCheck = (CheckBox) layout.findViewById(R.id.SCRap);
		final CheckBox jomCheck = (CheckBox) layout.findViewById(R.id.SCRjom);
		final EditText comments = (EditText) layout.findViewById(R.id.SCRpresentationCommentsEdit);

		final Button cancelButton = (Button) layout.findViewById(R.id.SCRcancel);
		final Button saveButton = (Button) layout.findViewById(R.id.SCRsave);

		final int presented = extras.getInt("presented");
		String recommendedJournals = extras.getString("recommendedJournals");
		String presentationComments = extras.getString("comments");
	    final int eventId = extras.getInt("eventId");

	    String presentationTitle = extras.getString("title");
	    String presentationCode = extras.getString("code");
        final int sessionId = extras.getInt("sessionId");

		
		TextView title = (TextView) layout.findViewById(R.id.SCRpresentationTitle);
		title.setText(presentationTitle);
		TextView code = (TextView) layout.findViewById(R.id.SCRpresentationCode);
		code.setText(presentationCode);
		
    	// Save becomes enabled only when something is already recorded or the user picks a radio
    	// option.
    	if (extras != null) {
    		if (presented == 1) {
	    		presentedSelect.setChecked(true);
	    		saveButton.setEnabled(true);
	    	}
    		if (presented == 2) {
	    		noShowSelect.setChecked(true);
	    		saveButton.setEnabled(true);
	    	}
	    	
	    	// Resets the shared counter before seeding it from this presentation's saved journals.
	    	journalsSelected = 0;
	    	
    		// Journals are found by substring in the saved ", "-joined list, for example "JBO,
    		// JMI" checks JBO and JMI and sets the counter to 2; any non-null value, even empty,
    		// enables save.
    		if (recommendedJournals != null) {
    			saveButton.setEnabled(true);

    			if (recommendedJournals.contains("OE")) {
	    			oeCheck.setChecked(true);
	    			journalsSelected++;
	    		}
				if (recommendedJournals.contains("JBO")) {
			    	jboCheck.setChecked(true);
	    			journalsSelected++;
			    }
				if (recommendedJournals.contains("JEI")) {
			    	jeiCheck.setChecked(true);
	    			journalsSelected++;
			    }
				if (recommendedJournals.contains("JNP")) {
			    	jnpCheck.setChecked(true);
	    			journalsSelected++;
			    }
				if (recommendedJournals.contains("JPE")) {
			    	jpeCheck.setChecked(true);
	    			journalsSelected++;
			    }
				if (recommendedJournals.contains("JARS")) {
			    	jarsCheck.setChecked(true);
	    			journalsSelected++;
			    }
				if (recommendedJournals.contains("JMI")) {
			    	jmiCheck.setChecked(true);
	    			journalsSelected++;
			    }
				if (recommendedJournals.contains("NPH")) {
			    	nphCheck.setChecked(true);
	    			journalsSelected++;
			    }
				if (recommendedJournals.contains("JATIS")) {
			    	jatisCheck.setChecked(true);
	    			journalsSelected++;
			    }
				if (recommendedJournals.contains("JM3")) {
			    	jm3Check.setChecked(true);
	    			journalsSelected++;
			    }
				if (recommendedJournals.contains("AP")) {
			    	apCheck.setChecked(true);
	    			journalsSelected++;
			    }
				if (recommendedJournals.contains("JOM")) {
			    	jomCheck.setChecked(true);
	    			journalsSelected++;
			    }
    		} 

    		if (presentationComments != null) {
    			comments.setText(presentationComments);
    			saveButton.setEnabled(true);
    		}
    	}

    	// Choosing either radio option enables save.
    	presentedSelect.setOnClickListener(new View.OnClickListener() {
    		@Override
		    public void onClick(View v) {
    	    	saveButton.setEnabled(true);
    	    }
        });
        
    	noShowSelect.setOnClickListener(new View.OnClickListener() {
    		@Override
		    public void onClick(View v) {
    	    	saveButton.setEnabled(true);
    	    }
        });
        
        // Returning false leaves touches to the EditText's own handling.
        comments.setOnTouchListener(new View.OnTouchListener() {
    		@Override
		    public boolean onTouch(View v, MotionEvent ev) {
					return false;
    	    }
        });        
        
    	// Dismisses without writing anything.
    	cancelButton.setOnClickListener(new View.OnClickListener() {
    		@Override
		    public void onClick(View v) {
    	    	reportDialog.dismiss();
    	    }
        });
    	
    	saveButton.setOnClickListener(new View.OnClickListener() {
    		@SuppressWarnings("unchecked")
			@Override
		    public void onClick(View v) {
    			List choices = new ArrayList();
    			
    			// 1 when presented is chosen; the no-show check comes after it, so a no-show gives
    			// 2, and neither gives 0.
    			int presentedValue = presentedSelect.isChecked() ? 1 : 0;
    			
    			if (noShowSelect.isChecked())
    				presentedValue = 2;
    			if (oeCheck.isChecked())
    				choices.add("OE");
    			if (jboCheck.isChecked())
    				choices.add("JBO");
    			if (jeiCheck.isChecked())
    				choices.add("JEI");
    			if (jnpCheck.isChecked())
    				choices.add("JNP");
    			if (jpeCheck.isChecked())
    				choices.add("JPE");
    			if (jarsCheck.isChecked())
    				choices.add("JARS");
    			if (jmiCheck.isChecked())
    				choices.add("JMI");
    			if (nphCheck.isChecked())
    				choices.add("NPH");
    			if (jatisCheck.isChecked())
    				choices.add("JATIS");
    			if (jm3Check.isChecked())
    				choices.add("JM3");
    			if (apCheck.isChecked())
    				choices.add("AP");
    			if (jomCheck.isChecked())
    				choices.add("JOM");

    			// Joins with ", ", for example OE and JMI give "OE, JMI", the same form the
    			// prefill parses by substring.
    			String selectedJournals = TextUtils.join(", ", choices);

    			final String commentsText = comments.getText().toString();

    			ContentValues values = new ContentValues();
    			
    			values.put("eventid", eventId);
    			values.put("sessionid", sessionId);
    			values.put("presented", presentedValue);
    			values.put("recommendedjournals", selectedJournals);
    			values.put("presentationcomments", commentsText);
    			// Report status 1 makes the row's button read "Update" after the list requeries.
    			values.put("reportstatus", 1);

    			String tableName = "SessionReport";

    			// CONFLICT_REPLACE deletes any row that conflicts on a unique constraint before
    			// inserting, so saving again overwrites that report rather than failing.
    			db.insertWithOnConflict(tableName, "eventid", values, SQLiteDatabase.CONFLICT_REPLACE);
    			reportDialog.dismiss();
    			// Notifying the URI lets observing cursors reload so the row shows the new values.
    			context.getApplicationContext().getContentResolver().notifyChange(CONTENT_URI, null);
    	    }
        });

    	reportDialog.show();		
	}

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {    
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(layout, parent, false);

        ViewHolder holder = new ViewHolder();
        
        holder.sectionTextView = (TextView) view.findViewById(R.id.SCRsection);
        // Clickable section header, so taps on it are consumed and do not select the row below.
        holder.sectionTextView.setOnClickListener(new View.OnClickListener() {
    		@Override
		    public void onClick(View v) {
					// Do nothing
    	    }
        });        
        holder.conferenceCodeTextView = (TextView) view.findViewById(R.id.SCRconferenceCode);
        holder.titleTextView = (TextView) view.findViewById(R.id.SCRtitle);
        holder.noteTextView = (TextView) view.findViewById(R.id.SCRnote);
        holder.descTextView = (TextView) view.findViewById(R.id.SCRdescription);

        holder.presentedTextView = (TextView) view.findViewById(R.id.SCRpresented);
        holder.noShowTextView = (TextView) view.findViewById(R.id.SCRnoShow);

        holder.recommendedJournalsTextView = (TextView) view.findViewById(R.id.SCRrecommendedJournals);
        holder.presentationCommentsTextView = (TextView) view.findViewById(R.id.SCRpresentationComments);

        holder.reportStatusButton = (Button) view.findViewById(R.id.SCRreportStatus);
        // A focusable button inside a list row would take focus away from the row; turning focus
        // off keeps row clicks working alongside the button.
        holder.reportStatusButton.setFocusable(false);
        holder.reportStatusButton.setFocusableInTouchMode(false);

        view.setTag(holder);
        
        return view;
    }
    
   @Override
    public void bindView(View view, Context context, Cursor cursor) {
        setViews(view, cursor);
    }
    
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // Runs the base adapter's filter query unchanged.
        Cursor cursor = super.runQueryOnBackgroundThread(constraint);
        
		return cursor;
    }
    
    /**
     * Deprecation-aware version of Html.fromHtml
     */
    @SuppressWarnings("deprecation")
	private static Spanned fromHtml(String source)
    { 
	    // API N and later take a mode flag; FROM_HTML_MODE_LEGACY matches the behavior of the
	    // older single-argument call used below it.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
	        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
	    else
	        return Html.fromHtml(source);
    }
    
	/**
	 * Click handler for a journal checkbox; isChecked already reflects the new state, and the hint
	 * view is found three parents up from the box.
	 */
	public static void onJournalsSelected(View v) { 
		TextView selectText = (TextView) ((View) v.getParent().getParent().getParent()).findViewById(R.id.SCRselect3);
	    boolean checked = ((CheckBox) v).isChecked();

	    // With three counted, checking a fourth unchecks it and turns the hint bold red, leaving
	    // the count at 3; unchecking one drops it to 2 and restores the hint style.
	    if (journalsSelected >= 3) {
	      if (checked) {
	    	  selectText.setTypeface(Typeface.DEFAULT_BOLD);
	    	  selectText.setTextColor(Color.RED);
	    	  ((CheckBox) v).setChecked(false);
	    	  } else {
		    	  journalsSelected--;
		    	  selectText.setTypeface(Typeface.DEFAULT);
		    	  selectText.setTextColor(Color.DKGRAY);
	    	  }
	    } else if (journalsSelected < 3) {
	      if (checked)
	    	  journalsSelected++;
	      else
	    	  journalsSelected--;
	    }	    
	  }
}
