/*
 * Binds rows of an event cursor to list-item views, showing each event's code label, title, date
 * and location note, an optional section header, a schedule button, a rating, a conflict warning
 * and published-content icons. newView inflates the layout once and caches its child views in a
 * ViewHolder tagged on the row, and bindView then calls setViews, which resolves column indexes,
 * fills the holder and hands off to setMyScheduleButton, setRating and setConflictsButton. Section
 * headers depend on the showSectionView array, indexed by cursor position, and on sortBy, which
 * picks how the header text is formatted. Conflict values are cached per day in indexes and
 * currentDay. The section date formatters and dateCal are static, so every adapter instance shares
 * them.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.cursoradapter.widget.CursorAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class EventsCursorAdapter extends CursorAdapter {

    final String TAG = "[SPIE_EventsCursor]";
    /**
     * Ids of events the user is affiliated with, taken from SPIEUser in the constructor; rows
     * whose id is in this list get the user background.
     */
    private ArrayList<Integer> affiliatedEvents;
    /**
     * Static, so all adapters share it; each constructor resets it to false, which makes setViews
     * look up the column indexes and label table against the new cursor.
     */
    private static boolean colNamesLoaded;

    /**
     * CONTENT_URI is static and every constructor overwrites it, so it holds the URI of the most
     * recently created adapter. The schedule buttons of this adapter's rows use contentUri.
     */
    public static Uri CONTENT_URI;
    /**
     * Provider URI of this adapter, passed to every schedule button so a click notifies its
     * observers and decides whether alarms are used.
     */
    private Uri contentUri;
    /**
     * showSectionView holds one flag per cursor position telling whether that row starts a
     * section; when it is null or empty no header is shown.
     */
    boolean showSectionView[], showConflicts;
    int layout;
    Context context;
    /**
     * Values returned by MainProgramActivity.getConflicts for currentDay, one per slot index; they
     * are fetched again only when a row of a different day is bound.
     */
    private int[] indexes = new int[0];
    private int currentDay = 0;
    /**
     * Chooses the section header format: 0 shows the weekday, 9 shows a clickable "Session" header
     * leading to the parent event, 22 shows weekday, day and month.
     */
    public int sortBy;

    // Localized labels for event codes, indexed by event type
    private String[] codePrefixes;

    private Calendar startDateCal, endDateCal;
    // for dates from db
    private SimpleDateFormat sdfDb;
    // for localized reformatting
    private SimpleDateFormat sqlDateFormat, time24Format,
            time12Format, time12FormatAMPM;

    private boolean is24HourClock;
    private String description;

    /**
     * Hold new views for the ViewHolder pattern.
     */
    private static class ViewHolder {
        TextView conferenceCodeTextView, titleTextView,
                noteTextView, updatedTextView, descTextView;
        ImageButton conflictImageView, myScheduleButton, sectionArrowButton;
        ImageView ratingImageView, dlPublishedPaper, dlPublishedVideo, dlPublishedPaperVideo,
                dlPublishedOpenAccess, liveContent;
        RelativeLayout sectionView, descMoreLessGrad;
        TextView sectionTextView, sectionTypeTextView;
        /**
         * Id of the event last bound to this row, read back by the section header click listener
         * to find the parent event.
         */
        int eventId;
    }

    public EventsCursorAdapter(Context context, Cursor cursor,
                               int layout, int sortBy) {
        // Uses a fixed default provider URI and no description.
        this(context, cursor, layout, sortBy, "content://org." +
                "spie.conferences.events.data");
    }

    public EventsCursorAdapter(Context context, Cursor cursor,
                               int layout, int sortBy, String contentUri) {

        this(context, cursor, layout, sortBy, contentUri, null);
    }

    public EventsCursorAdapter(Context context, Cursor cursor,
                               int layout, int sortBy, String contentUri,
                               String description) {
        // FLAG_REGISTER_CONTENT_OBSERVER registers an observer on the cursor so the adapter's
        // onContentChanged runs when the cursor's data changes.
        super(context, cursor, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        this.context = context;
        this.layout = layout;
        this.sortBy = sortBy;
        this.description = description;
        // Starts without section headers until the flag array is assigned.
        showSectionView = null;
        colNamesLoaded = false;

        sdfDb = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sqlDateFormat = new SimpleDateFormat("EEEE|MMM|MMMM",
                Locale.getDefault());
        time24Format = new SimpleDateFormat("k:mm", Locale.getDefault());

        time12Format = new SimpleDateFormat("h:mm", Locale.US);
        time12FormatAMPM = new SimpleDateFormat("h:mm a", Locale.US);
        startDateCal = Calendar.getInstance();
        endDateCal = Calendar.getInstance();
        is24HourClock = DateFormat.is24HourFormat(context);
        showConflicts = true;

        this.contentUri = Uri.parse(contentUri);
        CONTENT_URI = this.contentUri;

        final SPIEUser user = SPIEUser.getInstance(this.context);
        affiliatedEvents = user.affiliatedEvents;
    }

    /**
     * Static formatters and calendar used to rebuild section header text; Locale.US keeps weekday
     * and month names in English whatever the device locale.
     */
    private static SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static SimpleDateFormat sdfDayOfWeek = new SimpleDateFormat("EEEE", Locale.US);
    private static SimpleDateFormat sdfDateWithDay = new SimpleDateFormat("EEEE, d MMMM", Locale.US);
    private static Calendar dateCal = Calendar.getInstance();

    private int eventIdCol, titleCol, noteCol, itemIdCol, typeCol, dayCol, startIndexCol, endIndexCol, locationCol, locationKeyCol, sectionCol, startDateCol, endDateCol, codeCol, statusCol, parentTypeCol, updatedCol;
    private int playersCol;

    private void setViews(final View view, final Cursor cursor) {
        int type, day, startIndex, endIndex;
        boolean isInSchedule;
        String code;
        String title, section, note, location, startDate, endDate;
        final ViewHolder holder = (ViewHolder) view.getTag();
        final SPIESymposium symposium = SPIESymposium.getInstance();

        int status;

        // Resolves every column by name; getColumnIndex returns -1 for a missing column, which the
        // checks on updated, status and players rely on.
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
            locationKeyCol = cursor.getColumnIndex("locationkey");
            sectionCol = cursor.getColumnIndex("section");
            startDateCol = cursor.getColumnIndex("startdatetime");
            endDateCol = cursor.getColumnIndex("enddatetime");
            updatedCol = cursor.getColumnIndex("updated");
            codeCol = cursor.getColumnIndex("code");
            parentTypeCol = cursor.getColumnIndex("mstype");
            statusCol = cursor.getColumnIndex("status");
            playersCol = cursor.getColumnIndex("players");

            // Label keys indexed by event type, so type 0 maps to label_conference, type 1 to
            // label_course and type 24 to label_break.
            String[] localizedNames = {
                    "label_conference", "label_course", "", "label_paper", "label_other",
                    "label_exhibition", "", "label_session", "", "", "", "",
                    "label_job_fair", "", "label_personal", "label_non_tech",
                    "label_virtual_conf", "label_track", "", "", "", "", "", "",
                    "label_break"
            };

            codePrefixes = new String[localizedNames.length];

            int stringsIndex = 0;
            // stringsIndex advances in step with i, so each entry is the localized form of the key
            // at the same position.
            for (int i = 0; i < codePrefixes.length; i++) {
                codePrefixes[i] = symposium.localizeString(localizedNames[stringsIndex++], null);
            }
        }

        title = cursor.getString(titleCol);
        // Titles may carry HTML markup, which is rendered rather than shown as text.
        holder.titleTextView.setText(Html.fromHtml(title));

        type = cursor.getInt(typeCol);

        // Type 22 rows get a fixed label; every other type takes its label from the note column,
        // which the type checks below may replace.
        if (type != 22) {
            code = cursor.getString(noteCol);
        } else {
            code = "Product Demonstration";
        }
        String shortCode = cursor.getString(codeCol);
        day = cursor.getInt(dayCol);
        startIndex = cursor.getInt(startIndexCol);
        endIndex = cursor.getInt(endIndexCol);
        // A positive item id marks the event as already in the user's schedule.
        isInSchedule = cursor.getInt(itemIdCol) > 0;

        startDate = cursor.getString(startDateCol);
        endDate = cursor.getString(endDateCol);

        // updatedCol is -1 when the cursor has no updated column, and the badge then stays hidden.
        if ((updatedCol != -1) && (cursor.getInt(updatedCol) == 1)) {

            holder.updatedTextView.setVisibility(View.VISIBLE);

        } else {

            holder.updatedTextView.setVisibility(View.GONE);
        }

        // Keep the event id on the holder for the click handlers.
        holder.eventId = cursor.getInt(eventIdCol);

        // Without a status column, status 0 leaves every bit test below unset: no rating, download
        // or live icons, and no status-based suppression of conflicts.
        if (statusCol != -1) {
            status = cursor.getInt(statusCol);
        } else {
            status = 0;
        }

        // Stash column values in the View.

        view.setTag(R.id.event_day, day);
        // Keyed tags leave the unkeyed ViewHolder tag untouched, so getTag() still returns the
        // holder.
        view.setTag(R.id.event_type, type);

        // Types 0 and 1 join their localized label with the short code, for example type 1 with
        // code "SC100" shows the course label followed by "SC100", uppercased; other types fall
        // back to their label only when the note column is null.
        if (type == 0 || type == 1) {
            code = codePrefixes[type] + " " + shortCode;
        } else {
            if (code == null) {
                code = codePrefixes[type];
            }
        }

        int id = cursor.getInt(eventIdCol);
        boolean isAffiliated = affiliatedEvents.contains(id);

        // Affiliation wins over the type 24 break background, and each branch sets a background so
        // a recycled row never keeps the previous one.
        if (isAffiliated) {

            view.setBackgroundResource(R.drawable.list_item_user_selector);
        }

        // Handle break background 
        else if (cursor.getInt(typeCol) == 24) {

            view.setBackgroundResource(R.drawable.list_item_break_selector);
        } else {

            view.setBackgroundResource(R.drawable.list_item_selector);
        }

        holder.conferenceCodeTextView.setText(code.toUpperCase());

        // Since this view is recycled, we must cancel it for any position
        // that isn't a section start.

        holder.sectionView.setVisibility(View.GONE);
        // Listeners are cleared as well, so only rows bound with sortBy 9 keep the parent-event
        // click behavior.
        holder.sectionView.setOnClickListener(null);
        holder.sectionArrowButton.setOnClickListener(null);
        holder.sectionTextView.setOnClickListener(null);
        int cursorPosition = cursor.getPosition();

        if (showSectionView != null && showSectionView.length > 0) {

            // The length check covers a flag array shorter than the cursor; positions past its end
            // get no header.
            if (showSectionView.length > cursorPosition &&
                    showSectionView[cursorPosition]) {

                section = cursor.getString(sectionCol);


                // A null or empty section column leaves the header hidden.
                if ((section != null) && (section.length() > 0)) {

                    holder.sectionView.setVisibility(View.VISIBLE);
                    if (sortBy == 0) {
                        try {
                            // The section holds a "yyyy-MM-dd HH:mm:ss" string; the symposium's
                            // offset in milliseconds is added before the weekday is taken, so a
                            // time near midnight can land on the previous or next day.
                            dateCal.setTime(sdfDateTime.parse(section));
                            dateCal.add(Calendar.MILLISECOND,
                                    symposium.timeZoneOffset);
                            section = sdfDayOfWeek.format(dateCal.getTime());
                        } catch (ParseException e) {
                            // Text that does not parse is blanked unless it holds one of the two
                            // placeholders, which are kept as they are.
                            if (!(section.contains("On Demand") || section.contains("Check Back For Times"))) {
                                section = "";
                            }

                            // 'Check Back For Times' becomes 'On Demand' once the conference has ended.
                            if (section.contains("Check Back For Times")) {
                                Calendar currentDate = Calendar.getInstance();
                                Calendar conferenceEndDate = DatabaseHelper.getCalendarForDateString(
                                        symposium.getEndDateTime());
                                // Compares the current time against the conference end parsed from
                                // getEndDateTime.
                                if (currentDate.after(conferenceEndDate)) {
                                    section = "On Demand";
                                }
                            }
                        }
                    } else if (sortBy == 9) {
                        // Set an OnClickListener so we can take the user to
                        // the parent event.
                        View.OnClickListener goToParentListener =
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ViewHolder holder =
                                                (ViewHolder) v.getTag();
                                        // The click may come from the header, arrow or text view;
                                        // the loop climbs parents until a tag casts to a
                                        // ViewHolder, which is the row root tagged in newView.
                                        View sectionView = (View) v.getParent();

                                        while (holder == null &&
                                                sectionView != null) {
                                            holder = (ViewHolder)
                                                    sectionView.getTag();
                                            sectionView = (View)
                                                    sectionView.getParent();
                                        }

                                        SPIEEvent sessionEvent = symposium.
                                                getEventForId(holder.eventId);

                                        // A negative parent row id means there is no parent and
                                        // the click does nothing; the cast needs the adapter's
                                        // context to be a ProgramActivity.
                                        if ((sessionEvent != null) &&
                                                (sessionEvent.getParentRowId() >= 0L)) {
                                            ((ProgramActivity) EventsCursorAdapter
                                                    .this.context).goToParent(
                                                    sessionEvent.getParentRowId());
                                        }
                                    }
                                };
                        holder.sectionView.setOnClickListener(goToParentListener);
                        holder.sectionArrowButton.setOnClickListener(goToParentListener);
                        holder.sectionTextView.setOnClickListener(goToParentListener);
                    }

                    // session sort by sections. Show date in format:
                    // Friday, 20 February
                    // Show "On Demand" instead of date.
                    if (sortBy == 22) {
                        // Text containing "On", such as "On Demand", is kept; anything else is
                        // reparsed and shown as full weekday, day number and month name, or
                        // blanked if it does not parse.
                        if (!section.contains("On")) {
                            try {
                                dateCal.setTime(sdfDateTime.parse(section));
                                section = sdfDateWithDay.format(dateCal.getTime());
                            } catch (ParseException e) {
                                section = "";
                            }
                        }
                    }
                    //Set text
                    String sectionType = (sortBy == 9) ? "Session" : "";
                    if (sectionType.length() > 0) {
                        holder.sectionTypeTextView.setText(sectionType);
                        holder.sectionTypeTextView.setVisibility(View.VISIBLE);
                        //Make arrow appear when a section type "session" exists
                        holder.sectionArrowButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.sectionTypeTextView.setVisibility(View.GONE);
                        holder.sectionArrowButton.setVisibility(View.GONE);
                    }

                    holder.sectionTextView.setText(section);
                }
            }
        }

        // The description appears only above the first row, and not when that row is type 0.
        if (cursorPosition == 0 && description != null && type != 0) {
            holder.descTextView.setVisibility(View.VISIBLE);
            // fromHtml turns the markup into plain text, and trim removes the surrounding
            // whitespace, including what the added line break produces.
            String strDescription = fromHtml(description + "<br/>").toString().trim();
            holder.descTextView.setText(strDescription);

            // make paragraph clickable
            holder.descTextView.setOnClickListener(v -> {});


        } else {
            holder.descTextView.setVisibility(View.GONE);
        }


        // The formatted dates are cut at the first "(", dropping it and everything after; text
        // without "(" is kept whole.
        note = SPIEUtilities.formatDates(startDate, endDate, true);
        if (note != null) {
            note = StringUtils.substringBefore(note, "(");
        }
        location = cursor.getString(locationCol);

        if (location != null && location.trim().length() > 0) {
            // With bit 0x40000 set the location is not appended; instead the note becomes "Not Yet
            // Published" when none of bits 0x800, 0x20 and 0x10 is set, otherwise "On Demand".
            if ((status & 0x40000) > 0) {
                if ((status & 0x830) <= 0) {
                    note = "Not Yet Published";
                } else {
                    note = "On Demand";
                }
            } else {
                // Otherwise the location goes on its own line under the date text.
                if (!note.equals(""))
                    note += "\n";
                note += location;
            }
        }

        // Note priority: type 22 shows the company column, online-only type 1 shows level and
        // length fields, other online-only rows without bit 0x200 show players or nothing, and all
        // remaining rows show the date and location note.
        if (cursor.getInt(typeCol) == 22 && cursor.getColumnIndex("company") >= 0) {
            holder.noteTextView.setText(cursor.getString(
                    cursor.getColumnIndex("company")));
        } else if (cursor.getInt(typeCol) == 1 && symposium.isOnlineOnly) {
            holder.noteTextView.setText("Level: " +
                    cursor.getString(cursor.getColumnIndex("textfld1"))
                    + " Length: " +
                    cursor.getString(cursor.getColumnIndex("textfld2")) + " hrs.");
        } else if (symposium.isOnlineOnly && (status & 0x200) == 0) {
            holder.noteTextView.setText("");
            if (playersCol > -1) {
                String players = cursor.getString(cursor.getColumnIndex("players"));
                if (players != null) {
                    holder.noteTextView.setText(players);
                }
            }
            showConflicts = false;
        } else {
            holder.noteTextView.setText(note);
        }

        int eventId = cursor.getInt(eventIdCol);
        // hasLocale matters only for type 24 rows, whose locate button is tinted gray when it is
        // false.
        boolean hasLocale = symposium.hasLocale(cursor.getString(locationKeyCol));
        setMyScheduleButton(context, holder.myScheduleButton,
                eventId, type, isInSchedule, day, startIndex, endIndex, hasLocale, contentUri);
        setRating(holder.ratingImageView, status);

        // Hidden first so a recycled row shows the icon only if this event's own check sets it.
        holder.conflictImageView.setVisibility(View.GONE);

        // Set conflicts button for sessions in a day

        int sessionStatus = status;
        // Recomputed for every row: conflicts are checked unless status bit 0x800 is set, the
        // displayed code contains "poster" in any case, or the type is 24.
        if ((sessionStatus & 0x800) != 0x800 &&
                ((holder.conferenceCodeTextView.getText().toString()).toLowerCase(Locale.ROOT)).contains("poster")
                == false && type != 24) {
            showConflicts = true;
        } else showConflicts = false;

        // Also skips types 0, 5, 7 and 17, online-only symposiums, and conferences whose end has
        // already passed.
        if ((showConflicts && type != 0 && type != 5 && type != 7 && type != 17) && symposium.isOnlineOnly == false && DatabaseHelper.getCalendarForDateString(symposium.getEndDateTime()).after(Calendar.getInstance())) {

            if (currentDay != day) {
                indexes = MainProgramActivity.getConflicts(day);
                currentDay = day;
            }

            if (indexes != null) {
                // A one-slot event sums the values at both ends; in the schedule, 1 and 1 give 2,
                // not above 2, so the icon stays hidden, while 2 and 1 give 3 and it shows; an
                // event not in the schedule gets the icon here whatever the values.
                if (endIndex - startIndex == 1) {

                    setConflictsButton(holder, eventId,
                            (indexes[startIndex] + indexes[endIndex] > 2) ||
                                    !isInSchedule);
                }

                // Longer events scan only the inner slots, so start 3 and end 6 check slots 4 and
                // 5; a value above 1, or any positive value when not scheduled, shows the icon,
                // and the loop stops once it is visible.
                for (int i = startIndex + 1; i < endIndex; i++) {
                    if (indexes[i] > 0) {
                        boolean ok = (indexes[i] > 1) || !isInSchedule;
                        setConflictsButton(holder, eventId, ok);
                    }

                    if (holder.conflictImageView.getVisibility() == View.VISIBLE) {
                        break;
                    }
                }
            }
        }

        // Setting visibility of the download icons for published content
        holder.dlPublishedVideo.setVisibility(View.GONE);
        holder.dlPublishedPaper.setVisibility(View.GONE);
        holder.dlPublishedPaperVideo.setVisibility(View.GONE);
        boolean foundDLIcon = false;
        // Bits 0x10 and 0x20 together pick the combined icon; otherwise the first set bit of the
        // two picks a single icon.
        if ((sessionStatus & 0x30) == 0x30) {
            foundDLIcon = true;
            holder.dlPublishedPaperVideo.setVisibility(View.VISIBLE);
        } else if ((sessionStatus & 0x10) > 0) {
            foundDLIcon = true;
            holder.dlPublishedVideo.setVisibility(View.VISIBLE);
        } else if ((sessionStatus & 0x20) > 0) {
            foundDLIcon = true;
            holder.dlPublishedPaper.setVisibility(View.VISIBLE);
        }
        // The open access icon needs bit 0x40 and one of the download icons already shown.
        if (foundDLIcon && (sessionStatus & 0x40) > 0) {
            holder.dlPublishedOpenAccess.setVisibility(View.VISIBLE);
        } else {
            holder.dlPublishedOpenAccess.setVisibility(View.GONE);
        }
        //show live content
        if (((sessionStatus & 0x200) > 0)) {
            holder.liveContent.setVisibility(View.VISIBLE);
        } else {
            holder.liveContent.setVisibility(View.GONE);
        }
    }

    /**
     * When ok is true the icon is shown and opens ConflictsActivity with the event id under "id";
     * when false it is hidden.
     */
    private void setConflictsButton(ViewHolder holder, int eventId, boolean ok) {
        if (ok) {

            // Kept unfocusable so the button does not take focus away from the list row.
            holder.conflictImageView.setFocusable(false);
            holder.conflictImageView.setFocusableInTouchMode(false);
            holder.conflictImageView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ConflictsActivity.class);
                            intent.putExtra("id", eventId);
                            context.startActivity(intent);
                        }
                    });

            holder.conflictImageView.setVisibility(View.VISIBLE);

        } else {

            holder.conflictImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates with the adapter's own context and attachToRoot false, leaving the list to
        // attach the row itself.
        View view = LayoutInflater.from(this.context).inflate(
                layout, parent, false);

        // Creates a ViewHolder and stores references to the child views
        // we want to bind data to.

        ViewHolder holder = new ViewHolder();

        holder.sectionView =
                (RelativeLayout) view.findViewById(R.id.sectionView);
        holder.sectionTextView =
                (TextView) view.findViewById(R.id.sectionTextView);
        holder.sectionTypeTextView =
                (TextView) view.findViewById(R.id.sectionTypeTextView);
        holder.sectionArrowButton =
                (ImageButton) view.findViewById(R.id.sectionDetailArrowButton);
        // Placeholder listener; setViews clears it on every bind and sets one again only for
        // sortBy 9 headers.
        holder.sectionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing when section textview is clicked.
            }
        });

        holder.conferenceCodeTextView =
                (TextView) view.findViewById(R.id.eventDetailListConferenceCodeTextView);

        holder.titleTextView =
                (TextView) view.findViewById(R.id.eventDetailListTitleTextView);
        holder.noteTextView =
                (TextView) view.findViewById(R.id.eventDetailListNoteTextView);
        holder.updatedTextView =
                (TextView) view.findViewById(R.id.eventDetailListUpdatedTextView);

        holder.descTextView = view.findViewById(R.id.descTextView);

        holder.myScheduleButton = (ImageButton)
                view.findViewById(R.id.myScheduleImageButton);
        holder.myScheduleButton.setFocusable(false);
        holder.myScheduleButton.setFocusableInTouchMode(false);
        // Hidden until setMyScheduleButton sets its state during bind.
        holder.myScheduleButton.setVisibility(View.GONE);

        holder.updatedTextView.setVisibility(View.GONE);

        holder.conflictImageView =
                (ImageButton) view.findViewById(R.id.myScheduleConflictImageView);
        holder.ratingImageView =
                (ImageView) view.findViewById(R.id.ratingImageView);

        // Initialise download icons
        holder.dlPublishedPaper =
                (ImageView) view.findViewById(R.id.dl_paper);
        holder.dlPublishedVideo =
                (ImageView) view.findViewById(R.id.dl_video);
        holder.dlPublishedPaperVideo =
                (ImageView) view.findViewById(R.id.dl_paper_video);
        holder.dlPublishedOpenAccess =
                (ImageView) view.findViewById(R.id.dl_open_access);
        holder.liveContent =
                (ImageView) view.findViewById(R.id.zoomIconLiveContent);


        // The holder becomes the row's unkeyed tag, which setViews and the header click listener
        // read back with getTag().
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // The ViewHolder pattern prevents using findViewById() on
        // each item in our custom CursorAdapter, so we bind the view.

        setViews(view, cursor);
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {

        return super.runQueryOnBackgroundThread(constraint);
    }

    /**
     * API 24 and later use HtmlCompat in compact mode; older versions use the single-argument
     * Html.fromHtml.
     */
    private static Spanned fromHtml(String source) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_COMPACT);
        } else
            return Html.fromHtml(source);
    }

    /**
     * Bit 4 shows thumbs up and takes priority over bit 8, which shows thumbs down; with neither
     * bit set the icon is hidden.
     */
    public static void setRating(ImageView ratingImageView, int status) {

        if ((status & 4) > 0) {

            ratingImageView.setImageResource(R.drawable.menu_thumbsup);
            ratingImageView.setVisibility(View.VISIBLE);

        } else if ((status & 8) > 0) {

            ratingImageView.setImageResource(R.drawable.menu_thumbsdown);
            ratingImageView.setVisibility(View.VISIBLE);

        } else {

            ratingImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Negative ids hide the button, type 24 shows a locate button, and every other type shows an
     * add or remove schedule toggle whose starting look comes from isInSchedule.
     */
    public static void setMyScheduleButton(final Context context,
                                           final ImageButton myScheduleButton, final int eventId,
                                           final int type, final boolean isInSchedule,
                                           final int day, final int startIndex, final int endIndex,
                                           final boolean hasLocale, final Uri contentUri) {
        if (eventId < 0) {
            myScheduleButton.setVisibility(View.GONE);

        } else if (type == 24){
            myScheduleButton.setVisibility(View.VISIBLE);

            myScheduleButton.setImageResource(R.drawable.mb_locate);
            // Padding is in pixels, wider than the 15 used for the schedule icon.
            myScheduleButton.setPadding(40,0,40,0);

            if (hasLocale) {
                myScheduleButton.setImageTintList(null);
            } else {
                // Gray tint marks a break whose location has no locale; the click does nothing in
                // either case.
                myScheduleButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.DarkGray)));
            }

            myScheduleButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empty because nothing happens when map button is clicked

                        }
                    });

        } else {

            myScheduleButton.setVisibility(View.VISIBLE);

            myScheduleButton.setImageResource(R.drawable.list_my_schedule_add);
            myScheduleButton.setPadding(15,0,15,0);
            myScheduleButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageButton myScheduleButton = (ImageButton) v;

                            // Alarms are skipped when this list's URI is the schedule or conflicts
                            // provider.
                            boolean useAlarms =
                                    !contentUri.toString().equals(
                                            "content://org.calsaro.conferences.myschedule.data") &&
                                            !contentUri.toString().equals(
                                                    "content://org.calsaro.conferences.conflicts.data");

                            // Type 17 is passed on as 17 and every other type as 0; a returned
                            // status of 0 switches the button to remove, any other value back to
                            // add.
                            int status = MainProgramActivity.updateMyScheduleStatus(
                                    context, eventId,
                                    (type == 17) ? 17 : 0, useAlarms);



                            if (status == 0) {
                                myScheduleButton.setImageResource(
                                        R.drawable.list_my_schedule_rem);
                                myScheduleButton.setImageTintList(
                                        ColorStateList.valueOf(
                                            context.getResources().getColor(R.color.SPIE_ACCENT_COLOR, null)));
                                myScheduleButton.setTag("remove");
                            } else {
                                myScheduleButton.setImageResource(
                                        R.drawable.list_my_schedule_add);
                                myScheduleButton.setImageTintList(null);
                                myScheduleButton.setTag("add");
                            }

                            // Types 0, 5, 7 and 17 never update the conflict counts. The change
                            // notification then tells observers of contentUri to reload.
                            if (type != 0 && type != 5 && type != 7 && type != 17) {
                                MainProgramActivity.updateConflicts(day,
                                        startIndex, endIndex, status);
                            }

                            // send change notification
                            context.getApplicationContext().getContentResolver().notifyChange(contentUri, null);
                        }
                    });

            // Starting state matches what the click handler sets: remove icon with accent tint
            // when scheduled, add icon without tint otherwise, with the tag holding "remove" or
            // "add" to match.
            if (isInSchedule) {
                myScheduleButton.setImageResource(R.drawable.list_my_schedule_rem);
                myScheduleButton.setImageTintList(
                        ColorStateList.valueOf(
                                context.getResources().getColor(R.color.SPIE_ACCENT_COLOR)));
                myScheduleButton.setTag("remove");

            } else {
                myScheduleButton.setImageResource(R.drawable.list_my_schedule_add);
                myScheduleButton.setImageTintList(null);
                myScheduleButton.setTag("add");
            }
        }
    }
}
