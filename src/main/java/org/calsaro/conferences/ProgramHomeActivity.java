/*
 * Builds the home screen for one conference program. onResume fills the header with the title,
 * venue (or an online label) and dates. Unless a symposium is still opening, it then registers
 * one-shot layout listeners and rebuilds homeButtons. The listeners run on the next layout pass,
 * after the list is filled, and arrange the buttons into rows. homeButton appends a default entry
 * to spans for each button it creates, so the two lists stay index-aligned. Button clicks dispatch
 * on the stored type code to open a list screen, and update-status callbacks rebuild the buttons.
 */
package org.calsaro.conferences;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that hosts the home buttons and receives update-status callbacks through UpdateListener.
 */
@SuppressLint({"SetTextI18n", "UseSparseArrays"})
public class ProgramHomeActivity extends ProgramActivity implements UpdateListener.OnCustomUpdateListener {
    private FixedLineTextView titleTextView;
    private TextView venueTextView;
    private TextView locationTextView;
    private TextView eventDatesTextView;
    static List<SymposiumListItem> symposiumOptionsList;
    // Captured in onPause and compared in onResume, so calendar writing happens only when the
    // setting is switched on while this screen was away.
    private boolean currentSaveToCalendarSetting;
    private static final String TAG = "[SPIE_ProgramHomeAct]";
    // Rebuilt by updateSymposiumOptionsList. It is null until the first build, and the layout
    // listener checks for that case.
    List<SPIEHomeButton> homeButtons;
    private int currentExhibitId = 0;
    // Measured once from the scroll view on the first layout pass and reused afterwards, so later
    // passes keep the original available height.
    private int buttonContainerHeight;
    // Hold button spans
    ArrayList<Integer> spans = new ArrayList<>();
    // Span codes stored in spans: spanCols puts a button on its own row, leftCol starts a row
    // shared with the next button, and rightCol joins the row started by the previous button.
    final int spanCols = 0;
    final int leftCol = 1;
    final int rightCol = 2;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.program_home_activity);

        symposiumDetailLinearLayout = findViewById(R.id.symposiumDetailLinearLayout);
        symposiumOptionsList = new ArrayList<>();

        // Registers this screen so that updateStatusChanged is called when the update status
        // changes.
        UpdateListener.getInstance().setListener(this);

        titleTextView = findViewById(R.id.programEventTitleTextView);
        venueTextView = findViewById(R.id.programVenueTextView);
        locationTextView = findViewById(R.id.programLocationTextView);
        eventDatesTextView = findViewById(R.id.programEventDatesTextView);

        buttonContainerHeight = 0;

        MainProgramActivity.initConflicts();

        final SharedPreferences sp = getSharedPreferences("SPIE_CONF_PREFS", Activity.MODE_PRIVATE);
        // The flag key includes the symposium id, so the dialog appears once per symposium and
        // only when getPublished() is at least 1. The flag is set only by the GOT IT button, so
        // closing the dialog another way lets it appear again on the next create.
        boolean showDialog = !sp.getBoolean("published_content_onboarding" + symposium.getSymposiumId() , false) && symposium.getPublished() >= 1;
        if(showDialog) {
            LayoutInflater inflater = this.getLayoutInflater();
            // The builder uses the parent activity as its context, as the news-alert dialog does.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity.getParent());
            dialogBuilder.setView(inflater.inflate(R.layout.dl_published_dialog, null))
                    .setPositiveButton("GOT IT", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            sp.edit().putBoolean("published_content_onboarding" + symposium.getSymposiumId(), true).apply();
                        }
                    });
            AlertDialog dialog2 = dialogBuilder.create();

            dialog2.show();
        }
    }

    protected void onResume() {
        super.onResume();

        titleTextView.setText(symposium.getTitle());

        // Online-only events show the fixed Digital Forum label, hide the location, and take their
        // dates from the Df start/end pair instead.
        if (symposium.isOnlineOnly) {
            venueTextView.setText("Digital Forum");
            locationTextView.setVisibility(View.GONE);
        } else {
            venueTextView.setText(symposium.getVenue());
            locationTextView.setVisibility(View.VISIBLE);
            locationTextView.setText(symposium.getLocation());
        }

        if (symposium.isOnlineOnly) {
            eventDatesTextView.setText(DatabaseHelper.formatDateString(activity, symposium.getDfStartDate(), symposium.getDfEndDate(), false, false, true));
        } else {
            eventDatesTextView.setText(DatabaseHelper.formatDateString(activity, symposium.getStartDateTime(), symposium.getEndDateTime(), false, false, true));
        }

        setUpMenu();

        // While MainProgramActivity.openingSymposium is true, the button list and its layout are
        // left untouched.
        if (!MainProgramActivity.openingSymposium) {
            updateSymposiumDetailContainerHeight();
            updateSymposiumOptionsList();
        }

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean askedSaveToFullCalendar = sharedPrefs.getBoolean("askedSaveToFullCalendar", false);
        // Calendar permissions are requested only when events are waiting to sync and the user has
        // already been asked about saving to the full calendar.
        if (MainProgramActivity.getEventsToSync().size() > 0 && askedSaveToFullCalendar) {
            MainProgramActivity.checkCalendarPermissions(this);
        }

        boolean newCalendarSaveSetting = sharedPrefs.getBoolean("save_event_to_calendar_checkbox", false);
        // Acts only on a false-to-true change since the last onPause. The field starts false, so
        // the first resume with the setting already on also writes the imported events.
        if ((this.currentSaveToCalendarSetting != newCalendarSaveSetting) && newCalendarSaveSetting) {
            if (MainProgramActivity.calendarPermissionGranted(this, 0 , 0))
                MainProgramActivity.writeImportedEventsToCalendar(this);
        }
    }

    protected void onPause() {
        super.onPause();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.currentSaveToCalendarSetting = sharedPrefs.getBoolean("save_event_to_calendar_checkbox", false);
    }

    @SuppressWarnings("deprecation")
    private SPIEHomeButton homeButton(String title, String subTitle, final int type) {
        SPIEHomeButton homeButton = new SPIEHomeButton(activity, null, R.layout.home_button_layout);
        homeButton.setTitleText(title.toUpperCase());
        homeButton.setSubTitleText(subTitle);
        homeButton.setType(type);
        homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                switch (((SPIEHomeButton) view).getType()) {
                    case 0:
                        loadEventsList(activity);
                        break;
                    case 1:
                        loadPeopleList(activity);
                        break;
                    case 2:
                        // The tag is set in updateSymposiumOptionsList to the exhibit's id and is
                        // passed on to open that exhibit's list.
                        Integer exhibitId = (Integer) view.getTag();
                        if (currentExhibitId != exhibitId)
                            currentExhibitId = exhibitId;
                        loadExhibitorsList(exhibitId);
                        break;
                    case 3:
                        loadMoreItemsAndExtrasList(activity);
                        break;
                    case 5:
                        loadNewsList(activity);
                        break;
                    // Types 6 and 7 open the virtual event list with different fixed arguments.
                    case 6:
                        loadVirtualEventList(18);
                        break;
                    case 7:
                        loadVirtualEventList(22);
                        break;
                    default:
                        break;
                }
            }
        });
        spans.add(0);
        return homeButton;
    }

    @Override
    public void setUpMenu() {
        super.setUpMenu();

        MainProgramActivity.showMenuOption(R.id.help);
        MainProgramActivity.hideMenuOption(R.id.sort);
        MainProgramActivity.hideMenuOption(R.id.share);
        MainProgramActivity.hideMenuOption(R.id.dayofweek);
        // Only unbranded builds replace the action bar title with the generic one.
        if (!MainProgramActivity.IS_BRANDED) MainProgramActivity.setActionBarTitles("SPIE Events", null, true);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Always returns true so the menu is shown; which items appear is set in setUpMenu.
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up/home action goes to the symposia list with symposiumId 0, the same as
            // onBackPressed.
            case android.R.id.home:
                Intent programHomeIntent = new Intent(this, SymposiaListActivity.class);
                programHomeIntent.putExtra("symposiumId", 0);
                startActivity(programHomeIntent);
                return true;
            case R.id.help:
                SymposiaListActivity.showAboutBox(activity);
                return true;
            default:
                return false;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void updateSymposiumOptionsList() {
        // Builds homeButtons and spans from what the symposium contains. The button order here is
        // relied on by the span rules in the layout listener. If news exists, it also shows the
        // first news alert.
        boolean hasSpecialEvents = symposium.hasEventType(2);
        boolean hasCourses = symposium.hasEventType(1);
        boolean hasConferences = symposium.hasEventType(0);

        // hasExhibitors becomes true as soon as any exhibit reports at least one exhibitor.
        hasExhibitors = false;
        //Check if one of the exhibits has exhibitors
        for (SPIEExhibit exhibit : symposium.getExhibits().values()) {
            if (exhibit.getExhibitorCount() > 0) {
                hasExhibitors = true;
                break;
            }
        }

        // The subtitle is joined from parts, for example conferences plus special events give
        // "Conferences, presentations, & special events". Special events alone give "Special
        // events".
        String eventTypesList = "";
        if (hasConferences) {
            eventTypesList += "Conferences, presentations";
        }
        if (hasCourses) {
            eventTypesList += ", courses";
        }
        if (hasSpecialEvents) {
            if (eventTypesList.equals(""))
                eventTypesList += "Special events";
            else
                eventTypesList += ", & special events";
        }

        // Groups thousands, so a count of 1500 is shown as 1,500.
        DecimalFormat decimalFormat = new DecimalFormat("##,###");
        homeButtons = new ArrayList<>();
        // spans is cleared together with the rebuilt button list, because homeButton appends one
        // entry per button.
        spans.clear();

        // The Events and People buttons are added only when their cursors return rows.
        if (symposium.getEventCursor(0, 0).getCount() > 0)
            homeButtons.add(homeButton(symposium.localizeString("home_events", "Events"), eventTypesList, 0));
        if (symposium.getParticipantInitials().getCount() > 0)
            homeButtons.add(homeButton(symposium.localizeString("home_people", "People"), symposium.localizeString("home_people_subtitle", "Browse authors, chairs, and committee members"), 1));

        // One button per exhibit id in getExhibitIds order, with null exhibits skipped, so all
        // exhibit buttons sit next to each other in homeButtons.
        for (String id : symposium.getExhibitIds()) {
            SPIEExhibit currentExhibit = symposium.getExhibit(id);
            if (currentExhibit != null) {
                symposium.localizeString("home_exhibition", "Exhibition");

                String title = currentExhibit.getTitle();
                int count = currentExhibit.getExhibitorCount();
                String exhibitDates = DatabaseHelper.formatDateString(activity, currentExhibit.getStartDateTime(), currentExhibit.getEndDateTime(), false, false, false);
                SPIEHomeButton exhibitHomeButton;
                if (count > 0) {
                    if (symposium.isOnlineOnly) {
                        exhibitHomeButton = homeButton(title,
                                "Online • " + decimalFormat.format(count) +
                                        ((currentExhibit.getType() != 12) ? " exhibitors" : " employers"), 2);
                    } else {
                        exhibitHomeButton = homeButton(title, exhibitDates +
                                " • Browse " + decimalFormat.format(count) + ((currentExhibit.getType() != 12)
                                ? " exhibitors" : " employers"), 2);
                    }
                    exhibitHomeButton.setEnabled(true); //enable the button if there are exhibitors that can be seen in the list
                } else {
                    if (symposium.isOnlineOnly) {
                        exhibitHomeButton = homeButton(title, "Exhibitor list available soon", 2);
                    } else {
                        exhibitHomeButton = homeButton(title, exhibitDates + " • Exhibitor list available soon", 2);
                    }
                    exhibitHomeButton.setEnabled(false); //disable the button if there are no exhibitors available for the exhibit
                }
                // Read back by the click handler as the exhibit id to open.
                exhibitHomeButton.setTag(currentExhibit.getExhibitId());
                homeButtons.add(exhibitHomeButton);
            }
        }

        if (symposium.hasIndustryProgram) {
            SPIEHomeButton textHomeButton = homeButton(symposium.localizeString("home_industry_program", "Industry Program"), symposium.localizeString("home_industry_program_subtitle",
                            "Free presentations, demos and more"), 6);
            homeButtons.add(textHomeButton);
        }

        if (symposium.hasExhibitorProductDemos) {
            SPIEHomeButton prodDemButton = homeButton(symposium.localizeString("Product Demonstration Videos", getString(R.string.label_prod_demo)), symposium.localizeString("product_demo_subtitle",
                            "View exhibitor product demonstrations"), 7);
            homeButtons.add(prodDemButton);
        }

        // More and then News are added last. The layout listener pairs the final two buttons when
        // both flags are set.
        if (symposium.getHasMoreInfo()) {
            homeButtons.add(homeButton(symposium.localizeString("home_more", "More"), symposium.localizeString("home_more_subtitle", "Additional venue and event information"), 3));
        }

        if (symposium.hasNews) {
            SPIEHomeButton newsHomeButton = homeButton(symposium.localizeString("home_news", "News"), symposium.localizeString("home_news_subtitle", "Daily event highlights"), 5);
            newsHomeButton.setNewCount(symposium.newNewsCount());
            homeButtons.add(newsHomeButton);

            // Only the first alert row is used. It is marked seen in the News table before its
            // dialog is built.
            Cursor newsCursor = DatabaseHelper.getFirstNewsAlert(this);
            if(newsCursor.moveToFirst()) {
                final String title = newsCursor.getString(newsCursor.getColumnIndex("title"));
                final String body = newsCursor.getString(newsCursor.getColumnIndex("body"));
                final String actionLabel = newsCursor.getString(newsCursor.getColumnIndex("actionlabel"));
                final String action = newsCursor.getString(newsCursor.getColumnIndex("action"));
                final String subtitle = newsCursor.getString(newsCursor.getColumnIndex("subtitle"));
                long newsId = newsCursor.getLong(newsCursor.getColumnIndex("newsid"));

                String sql = "UPDATE News SET seen = 1 WHERE newsid = " + newsId;
                DatabaseHelper.ExecSQLQuery(sql);

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.getParent());
                dialogBuilder.setTitle(title)
                        .setMessage(body)
                        .setPositiveButton(actionLabel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SPIELinkHandler linkHandler = new SPIELinkHandler();
                                linkHandler.loadAction(action, title, subtitle);
                                dialog.dismiss();
                            }
                        })
                        .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
                // The dialog can be cancelled with back but not by touching outside it.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    // Registers two global layout listeners that each remove themselves after doing their work
    // once. The first sets the swipe-refresh layout's height to the detail container's height. The
    // second builds the rows of home buttons inside the button container.
    private void updateSymposiumDetailContainerHeight() {
        // Update container height
        final LinearLayout containerLayout = findViewById(R.id.symposiumDetailContainerLayout);
        if (containerLayout != null) {
            containerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.symposiumDetailSwipeRefreshLayout);
                    ViewGroup.LayoutParams pr = swipeRefreshLayout.getLayoutParams();

                    if (swipeRefreshLayout != null) pr.height = containerLayout.getHeight();
                    if (swipeRefreshLayout != null) swipeRefreshLayout.setLayoutParams(pr);

                    containerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            Log.d(TAG, "***** containerLayout is NULL *****");
        }

        final LinearLayout buttonContainerLayout = findViewById(R.id.buttonContainer);
        @SuppressLint({"LocalSuppress", "CutPasteId"})
        final ScrollView buttonContainerScrollView = findViewById(R.id.buttonContainerScrollView);

        if (buttonContainerLayout != null) {
            buttonContainerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    LinearLayout.LayoutParams rowLayoutParams;
                    LinearLayout.LayoutParams rowPadding;
                    LinearLayout linearLayout = null;

                    if (buttonContainerHeight == 0) {
                        buttonContainerHeight = buttonContainerScrollView.getHeight();
                    }
                    // Returning here skips the listener removal at the end, so the listener runs
                    // again on the next layout pass, once homeButtons may exist.
                    if (homeButtons == null) {
                        return;
                    }
                    // Clears the previous rows without requesting a new layout, so the container
                    // has no children before the rows are rebuilt.
                    buttonContainerLayout.removeAllViewsInLayout();

                    if (buttonContainerLayout.getChildCount() == 0 && !homeButtons.isEmpty()) {
                        float containerHeight = buttonContainerHeight;
                        float containerWidth = buttonContainerLayout.getWidth();
                        // Total the number of buttons
                        int numberOfButtons = homeButtons.size();
                        // Example, assuming pxToDp and dpToPx divide and multiply by a density of
                        // 2: a 1200px container is 600dp. With 10 buttons that gives 60dp, which
                        // is raised to 65dp (130px), so rowCount = round(1200 / 130) = 9. Each row
                        // is then about 66dp high, under the 75dp cap.
                        int buttonHeight = pxToDp(activity, containerHeight) / numberOfButtons;
                        buttonHeight = buttonHeight < 65 ? 65 : buttonHeight;
                        // Determine how many rows of button to layout
                        int rowCount = Math.round(containerHeight / dpToPx(activity, buttonHeight));
                        // Given the amount of buttons to layout, size them accordingly to fit the height of the container
                        int spec = pxToDp(activity, containerHeight / rowCount);
                        spec = spec > 75 ? 75 : spec; //max height for a grid item
                        // available width of container
                        int width = pxToDp(activity, containerWidth);
                        width = width > 450 ? 450 : width; //max width for a grid item

                        boolean hasSpannedJobFair = false;
                        boolean hasSpannedExhibit = false;

                        // The number of buttons beyond rowCount is how many pairs must share a
                        // row, and up to three pairs are marked. At the first level the order of
                        // preference is More with News, then the industry program button with the
                        // one before it when a job fair also exists, then the first two buttons.
                        if (homeButtons.size() - rowCount >= 1) {   //news and more - normal
                            if(symposium.getHasMoreInfo() && symposium.hasNews) {
                                spans.set(homeButtons.size() - 2, leftCol);
                                spans.set(homeButtons.size() - 1, rightCol);
                            } else if (symposium.hasJobFair && symposium.hasIndustryProgram) {    //more and job fair
                                hasSpannedJobFair = true;
                                // Pairs the last type-6 button with the button just before it.
                                int pos = getPosForButtonOfType(6);
                                spans.set(pos - 1, leftCol);
                                spans.set(pos, rightCol);
                            } else { //no more spanning
                                spans.set(0, leftCol);
                                spans.set(1, rightCol);
                            }
                        }
                        // At the second level, the job-fair pair is used if it was not taken
                        // already. Otherwise the first two buttons are paired if still unpaired,
                        // or else the two exhibit buttons when there are exactly two exhibits.
                        if (homeButtons.size() - rowCount >= 2) {//more and job fair or 1:1
                            if (!hasSpannedJobFair && symposium.hasJobFair && symposium.hasIndustryProgram) {
                                int pos = getPosForButtonOfType(6);
                                spans.set(pos - 1, leftCol);
                                spans.set(pos, rightCol);
                            } else if (spans.get(0) == 0) {
                                spans.set(0, leftCol);
                                spans.set(1, rightCol);
                            } else if (symposium.getExhibitIds().length == 2) {
                                hasSpannedExhibit = true;
                                int pos = getPosForButtonOfType(2);
                                spans.set(pos - 1, leftCol);
                                spans.set(pos, rightCol);
                            }
                        }
                        // At the third level, the two exhibits are paired if not done yet,
                        // otherwise the first two buttons if still unpaired.
                        if (homeButtons.size() - rowCount >= 3) {//only possible 1:1 with exhibit
                            if (!hasSpannedExhibit && symposium.getExhibitIds().length == 2) {
                                int pos = getPosForButtonOfType(2);
                                spans.set(pos - 1, leftCol);
                                spans.set(pos, rightCol);
                            } else if (spans.get(0) == 0) {
                                spans.set(0, leftCol);
                                spans.set(1, rightCol);
                            }
                        }

                        // Each row is at most 450dp wide, with vertical margins of 5 pixels.
                        rowLayoutParams = new LinearLayout.LayoutParams(
                                dpToPx(activity, width),
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );

                        // set margins for each row
                        rowLayoutParams.setMargins(0, 5, 0, 5);

                        // Each button has the row height spec and a weight of 1, so two buttons in
                        // a shared row split its width equally.
                        rowPadding = new LinearLayout.LayoutParams(
                                dpToPx(activity, width),
                                dpToPx(activity, spec),
                                1
                        );

                        rowPadding.setMargins(5, 0, 5, 0);

                        // Setup each home button and add it to the button container
                        int i = 0;
                        for (SPIEHomeButton button : homeButtons) {
                            int span = spans.get(i);
                            // spanCols and leftCol start a new row; a rightCol button goes into
                            // the row opened by the previous button. If the first button is marked
                            // rightCol, the null check skips adding it.
                            if (span != rightCol) {
                                linearLayout = new LinearLayout(activity);
                                buttonContainerLayout.addView(linearLayout, rowLayoutParams);
                            }
                            if (linearLayout != null) {
                                // A view can have only one parent, so a button still attached to
                                // an earlier row is detached before being added.
                                if (button.getParent() != null) {
                                    ((ViewGroup) button.getParent()).removeView(button);
                                }
                                linearLayout.addView(button, rowPadding);
                            }
                            i++;
                            // When rows are shorter than the button's minimum height, the text
                            // sizes shrink. Half-width buttons with titles over 20 characters, and
                            // any title over 35 characters, are then allowed two lines.
                            if (spec < button.getMinButtonHeight()) {
                                button.setTitleTextSize(14f);
                                button.setSubTitleTextSize(12f);
                                if (span != spanCols) {
                                    if (button.getTitleLength() > 20)
                                        button.setTitleMaxLines(2);
                                }
                            }
                            if (button.getTitleLength() > 35) {
                                button.setTitleMaxLines(2);
                            }
                        }
                    }

                    buttonContainerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            Log.d(TAG, "***** containerLayout is NULL *****");
        }
    }

    // Scans from the end of homeButtons backwards and returns the index of the last button of the
    // given type, or -1 if none matches.
    int getPosForButtonOfType(int type) {
        int pos = homeButtons.size() - 1;

        for(; pos >= 0; pos --) {
            SPIEHomeButton button = homeButtons.get(pos);
            int buttonType = button.getType();

            if(buttonType == type) {
                break;
            }
        }

        return pos;
    }

    // Each load method opens its list screen inside the activity group under a fixed name. All
    // except loadEventsList also log a View event.
    protected void loadNewsList(Activity instance) {
        Intent newsIntent = new Intent(instance, NewsListActivity.class);
        MainProgramActivity.addToActivityGroup(instance, "NewsListActivity", newsIntent);
        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, "News", 0);
    }

    protected void loadMoreItemsAndExtrasList(Activity instance) {
        Intent moreIntent = new Intent(instance, MoreListActivity.class);
        MainProgramActivity.addToActivityGroup(instance, "MoreListActivity", moreIntent);
        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, "More", 0);
    }

    protected void loadEventsList(Activity instance) {
        Intent eventListIntent = new Intent(instance, EventsListActivity.class);
        MainProgramActivity.addToActivityGroup(instance, "EventListActivity", eventListIntent);
    }

    static void loadPeopleList(Activity instance) {
        Intent peopleIntent = new Intent(instance, ParticipantListActivity.class);
        MainProgramActivity.addToActivityGroup(instance, "ParticipantListActivity", peopleIntent);
        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, "People", 0);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // Back returns to the symposia list with symposiumId 0 instead of just finishing this screen.
    public void onBackPressed() {
        Intent programHomeIntent = new Intent(this, SymposiaListActivity.class);
        programHomeIntent.putExtra("symposiumId", 0);
        startActivity(programHomeIntent);
    }

    @Override
    public void updateStatusChanged() {
        // Status 1 or 2 rebuilds homeButtons and spans, which can also show the first news alert
        // again. Rows on screen are arranged by the layout listener that onResume registers.
        int status = UpdateListener.getInstance().getStatus();
        if ((status == 1) || (status == 2)) {
            updateSymposiumOptionsList();
        }
    }
}
