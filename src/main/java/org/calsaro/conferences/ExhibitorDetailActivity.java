/*
 * Shows one exhibitor's screen inside the paging program activity. displayContent loads the
 * exhibitor for the inherited rowId, logs a first visit for registered users inside the duringDF
 * window, restores the saved tab from the symposium's tag maps, and then opens either the detail
 * tab or the representatives tab. The detail tab builds its sections from the exhibitor's
 * content-link collection and its live demo events, fetching remote images on background threads
 * and posting them back through the inherited handler. The representatives tab runs a cursor
 * loader whose callbacks fill a participant list. API responses then close the action-log sync
 * that displayContent opened.
 */
package org.calsaro.conferences;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Registered in onCreate as the listener on both singleton listeners, so it receives update-status
 * changes and mobile API responses. Fields such as symposium, rowId, handler, activity,
 * menuBarFragment, stateHashMap and relatedItemCollection are not declared here and come from the
 * superclass.
 */
public class ExhibitorDetailActivity extends ProgramPagingActivity implements UpdateListener.OnCustomUpdateListener, SPIEMobileAPIListener.OnCustomUpdateListener {
	/**
	 * Which of the two tabs is showing. It is stored under the "selectedView" key of the
	 * per-exhibitor tag map, so the tab survives leaving the screen and coming back.
	 */
	enum SelectedView
	{
		DETAIL, REPRESENTATIVE
	}
	
	/**
	 * Set to this activity in onCreate and used by listeners and helpers that need a Context.
	 */
	Context context;
	
	/**
	 * Filled from the loaded exhibitor in displayContent. It keys the saved tab state, action-log
	 * entries, visited and my-schedule status, and the representatives query.
	 */
	int exhibitorId;
	/**
	 * String form of the exhibit id, sent in API calls. In showLocateMenuOption an empty value
	 * selects the room lookup instead of the booth lookup.
	 */
	String exhibitId;
	SPIEExhibitor exhibitor;
	String presentationIds;
	
	TextView exhibitorBoothTextView;
	TextView exhibitorCompanyNameTextView;
	TextView exhibitorAddressTextView;
	
	TextView exhibitorWebTextView;
	LinearLayout exhibitorWebLinearLayout;
	
	TextView exhibitorDescriptionTextView;
	
	ImageView exhibitorLogoImageView;
	ImageView exhibitorBannerImageView;
	ImageView exhibitorCorpMemImageView;
	ImageView sponsorImageView;
	
	ImageView giveawayImage;
	TextView giveawayDescription;
	
	ImageView productDemoVideo;
	LinearLayout liveProductDemoLayout;
	TextView liveProductDemoTitle;
	TextView productDemoVideoTitle;
	
	/**
	 * Parallel to companyAdVideoImages: slot i of each list belongs to the same video ad, and
	 * showDetailView indexes both by the ad's position.
	 */
	ArrayList<RelativeLayout> companyAdVideoLayout;
	ArrayList<ImageView> companyAdVideoImages;
	LinearLayout companyAdDisableLayout;
	TextView companyAdTitle;
	
	/**
	 * Five fixed icon buttons filled in onCreate order. Slots past the number of social links are
	 * hidden.
	 */
	ArrayList<ImageButton> socialMediaLinks;
	TextView socialMediaTitle;
	
	LinearLayout giveawayLayout;
	Button giveawayButton;
	/**
	 * Resolved only when the exhibitor has a product demo. The video click listener reads its
	 * videoId at tap time.
	 */
	SPIEEvent productDemoEvent;
	
	SPIEProfile profileInfo;
	
	Button exhibitorDetailButton;
	Button exhibitorRepresentativesButton;
	
	ScrollView exhibitorDetailView;
	
	/**
	 * Null until displayContent restores it from the tag map. After that, each show method sets it
	 * to its own tab.
	 */
	SelectedView selectedView;
	
	SPIEListView exhibitorRepresentativeListView;
	Button companyAdRegisterBtn;
	/**
	 * First booth of the exhibitor, used by the locate menu and the floor-plan screen. If the
	 * exhibitor has no booths, it keeps its previous value.
	 */
	String locationKey;
	
	SPIEContentLinkCollection collection;
	
	/**
	 * Created in onCreateLoader with no cursor, and given its cursor in onLoadFinished.
	 */
	private ParticipantCursorAdapter participantCursorAdapter = null;
	
	/**
	 * Saved state for the exhibitor on screen, holding "id" and "selectedView". saveState also
	 * stores it in stateHashMap, keyed by exhibitor id.
	 */
	private HashMap<String, Object> tagHashMap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_exhibitor_detail);
		super.onCreate(savedInstanceState);
		
		context = this;
		
		productDemoVideo = findViewById(R.id.productDemoVideo);
		productDemoVideoTitle = findViewById(R.id.productDemoTitle);

		// The three lists are filled in a fixed order, so slot 0 holds the views numbered 1, slot
		// 1 holds those numbered 2, and so on. The detail tab places ads and social links by that
		// position.
		companyAdVideoImages = new ArrayList<>();
		companyAdVideoLayout = new ArrayList<>();
		socialMediaLinks = new ArrayList<>();

		ImageView companyAdVideoImage;

		companyAdVideoImage = findViewById(R.id.companyAdVideo1Image);
		companyAdVideoImages.add(companyAdVideoImage);

		companyAdVideoImage = findViewById(R.id.companyAdVideo2Image);
		companyAdVideoImages.add(companyAdVideoImage);

		companyAdVideoImage = findViewById(R.id.companyAdVideo3Image);
		companyAdVideoImages.add(companyAdVideoImage);

		companyAdVideoImage = findViewById(R.id.companyAdVideo4Image);
		companyAdVideoImages.add(companyAdVideoImage);

		companyAdVideoImage = findViewById(R.id.companyAdVideo5Image);
		companyAdVideoImages.add(companyAdVideoImage);

		RelativeLayout companyAdVideoInfo;

		companyAdVideoInfo = findViewById(R.id.companyAdVideo1);
		companyAdVideoLayout.add(companyAdVideoInfo);

		companyAdVideoInfo = findViewById(R.id.companyAdVideo2);
		companyAdVideoLayout.add(companyAdVideoInfo);

		companyAdVideoInfo = findViewById(R.id.companyAdVideo3);
		companyAdVideoLayout.add(companyAdVideoInfo);

		companyAdVideoInfo = findViewById(R.id.companyAdVideo4);
		companyAdVideoLayout.add(companyAdVideoInfo);

		companyAdVideoInfo = findViewById(R.id.companyAdVideo5);
		companyAdVideoLayout.add(companyAdVideoInfo);
		
		giveawayLayout = findViewById(R.id.giveawayLayout);
		giveawayImage = findViewById(R.id.giveawayImage);
		giveawayDescription = findViewById(R.id.giveawayDescription);
		giveawayButton = findViewById(R.id.giveawayButton);

		ImageButton socialMedia;

		socialMedia = findViewById(R.id.socialMedia1);
		socialMediaLinks.add(socialMedia);

		socialMedia = findViewById(R.id.socialMedia2);
		socialMediaLinks.add(socialMedia);

		socialMedia = findViewById(R.id.socialMedia3);
		socialMediaLinks.add(socialMedia);

		socialMedia = findViewById(R.id.socialMedia4);
		socialMediaLinks.add(socialMedia);

		socialMedia = findViewById(R.id.socialMedia5);
		socialMediaLinks.add(socialMedia);
		
		socialMediaTitle = findViewById(R.id.socialMediaTitle);
		
		companyAdDisableLayout = findViewById(R.id.companyAdsDisabledLayout);
		companyAdRegisterBtn = findViewById(R.id.companyAdsDisabledButton);
		companyAdTitle = findViewById(R.id.companyAdTitle);
		
		exhibitorBoothTextView = findViewById(R.id.exhibitorBoothTextView);
		exhibitorCompanyNameTextView = findViewById(R.id.exhibitorCompanyNameTextView);
		exhibitorAddressTextView = findViewById(R.id.exhibitorAddressTextView);
		
		exhibitorWebTextView = findViewById(R.id.exhibitorWebTextView);
		exhibitorDescriptionTextView = findViewById(R.id.exhibitorDescriptionTextView);
		
		exhibitorWebLinearLayout = findViewById(R.id.exhibitorWebLinearLayout);
		
		exhibitorLogoImageView = findViewById(R.id.exhibitorLogoImageView);
		exhibitorBannerImageView = findViewById(R.id.exhibitorBannerImage);
		exhibitorCorpMemImageView = findViewById(R.id.exhibitorCorpMemberLogoImageView);
		sponsorImageView = findViewById(R.id.exhibitorSponsorImageView);
		
		// The profile is read once here. The giveaway entry and the request-info form take name
		// and email from it.
		profileInfo = SPIEUser.getInstance(context).profile;
		
		exhibitorDetailButton = findViewById(R.id.showDetailButton);
		exhibitorRepresentativesButton = findViewById(R.id.showRepresentativesButton);
		
		exhibitorDetailView = findViewById(R.id.exhibitorScrollView);
		
		exhibitorRepresentativeListView = findViewById(R.id.exhibitorRepresentativeListView);
		liveProductDemoTitle = findViewById(R.id.liveProductDemoTitle);
		liveProductDemoLayout = findViewById(R.id.liveProductDemoLayout);

		exhibitorRepresentativeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
				// State is saved before leaving for the person detail, so coming back restores the
				// representatives tab. The row id is resolved against relatedItemCollection, which
				// onLoadFinished fills.
				saveState(exhibitorId);
				showPersonDetail(id, relatedItemCollection);
			}
		});
		
		exhibitorDetailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDetailView();
			}
		});
		
		exhibitorRepresentativesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRepresentativesView();
			}
		});
		
		// Cleared so that the first displayContent takes the tab from the saved tag map instead of
		// keeping an earlier value.
		selectedView = null;
		
		// Both singletons report to this activity: UpdateListener through updateStatusChanged, and
		// SPIEMobileAPIListener through apiResponse.
		UpdateListener checker = UpdateListener.getInstance();
		checker.setListener(this);

		SPIEMobileAPIListener reqChecker = SPIEMobileAPIListener.getInstance();
		reqChecker.setListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Content is rebuilt from the symposium on every resume, not only after create.
		displayContent();
	}

	@Override
	public void onPause() {	
		// State is saved before the superclass pause, so the current tab is stored under this
		// exhibitor.
		saveState(exhibitorId);
		super.onPause();
	}

	@Override
	boolean displayContent() {
		super.displayContent();

		// The exhibitor is looked up again on every call, so paging to another row replaces every
		// value set below.
		exhibitor = symposium.getExhibitorForRowId(rowId);

		SPIEExhibitor ex = exhibitor;

		exhibitId = String.valueOf(ex.getExhibitId());
		exhibitorId = ex.getExhibitorId();
		
		// Visits are logged only for registered users inside the duringDF window. Action type 0 is
		// logged at most once per exhibitor: an existing count for this exhibitor id skips the
		// log.
		if (symposium.isRegistered() && symposium.duringDF(Calendar.getInstance())) {
			int swipeCount = SPIEActionLog.countForActionType(0, Integer.toString(exhibitorId));

			if (swipeCount == 0) {
				SPIEActionLog.logAction(0, Integer.toString(exhibitor.getExhibitorId()), exhibitor.getExhibitId());
			}

			// The unsynced count is not filtered by exhibitor, so pending type-0 entries from
			// earlier visits also trigger a send. apiResponse later passes the outcome to
			// finishActionSync.
			if (SPIEActionLog.CountForNotSyncedActionsOfType(0) > 0) {
				SPIEMobileAPI api = new SPIEMobileAPI(activity);
				api.logExhibitorPersonConnection(MainProgramActivity.spieId, symposium.getCode(), SPIEActionLog.startActionSync(0));
			}
		}
		
		ArrayList<String> booths = exhibitor.getBooths();

		// Only the first booth becomes the location key. With an empty list, the value from a
		// previous exhibitor stays.
		if (booths.size() > 0) {
			locationKey = booths.get(0);
		}
		
		// hasNote and isInMySchedule are inherited fields. They are set before setUpMenu, which
		// reads menu state from them.
		hasNote = ex.hasNote();
		isInMySchedule = ex.isInMySchedule();
		
		setUpMenu();

		collection = exhibitor.getContentLinkCollection();

		// Before tagHashMap is replaced, the previous exhibitor's map is saved under the id stored
		// in it. The "id" value may be a String from a fresh map or an int put there by saveState,
		// and toString followed by parseInt accepts both.
		if (tagHashMap != null) {
			saveState(Integer.parseInt(tagHashMap.get("id").toString()));
		}

		// Get the state if it exists
		tagHashMap = (HashMap<String, Object>) symposium.getTagHashMaps("exhibitor").get(exhibitorId);
		// A missing entry means this exhibitor has no saved state, so a fresh map defaults to the
		// detail tab.
		if (tagHashMap == null) {
			tagHashMap = new HashMap<String, Object>();
			tagHashMap.put("id", exhibitId);
			tagHashMap.put("selectedView", SelectedView.DETAIL);
		}
		
		// The map is consulted only when no tab is set yet. A tab chosen during this activity's
		// life therefore wins over saved state on later reloads.
		if (selectedView == null) {
			selectedView = (SelectedView) tagHashMap.get("selectedView");
		}

		if (symposium.isOnlineOnly) {
			exhibitorBoothTextView.setVisibility(View.GONE);
		}
		else {
			exhibitorBoothTextView.setVisibility(View.VISIBLE);
			exhibitorBoothTextView.setText(this.exhibitor.getBoothString().toUpperCase());
		}
		exhibitorCompanyNameTextView.setText(this.exhibitor.getCompany());
		exhibitorAddressTextView.setText(this.exhibitor.getFormattedAddress());
		
		exhibitorCorpMemImageView.setVisibility(exhibitor.isMember() ? View.VISIBLE : View.GONE);
		sponsorImageView.setVisibility(exhibitor.isSponsor() ? View.VISIBLE : View.GONE);
		
		// Linkify makes the web address tappable. An empty string hides the whole web row.
		if (this.exhibitor.getWeb().length() > 0) {
			exhibitorWebLinearLayout.setVisibility(View.VISIBLE);
			exhibitorWebTextView.setText(this.exhibitor.getWeb());
			Linkify.addLinks(exhibitorWebTextView, Linkify.ALL);
		}
		else {
			exhibitorWebLinearLayout.setVisibility(View.GONE);
		}

		// Content type 3 links only set presentationIds. Otherwise the field keeps its earlier
		// value.
		if (collection.linkCountForContentType(3) > 0) {
			presentationIds = collection.presentationIds();
		}

		// For use when the loader gets data.
		getApplicationContext().getContentResolver().notifyChange(Uri.parse("content://org.calsaro.conferences.childevents.data"), null);//null content observer

		// The restored tab decides which show method runs. Both methods also reload the logo.
		switch (selectedView)
		{
			case REPRESENTATIVE:
			{
				showRepresentativesView();
				break;
			}
			case DETAIL:
			{
				showDetailView();
			}
		}
		
		MainProgramActivity.setActionBarTitles("Exhibitor","");

		SPIEAnalytics.log(exhibitor);
		
		return true;

	}

	/**
	 * Downloads the logo on a new thread, because network calls may not run on the UI thread, then
	 * posts back to the handler to update the view. A null bitmap hides the logo. Both show
	 * methods call this, so every tab switch starts another download.
	 */
	private void commonLoadUpperSection() {
		final String logo = exhibitor.getLogoURL();
		Thread thread = new Thread() {
			@Override
			public void run() {
				Bitmap logoImage = null;
				
				// Only NumberFormatException is caught here. When it occurs, logoImage stays null
				// and the logo view is hidden.
				try {
					logoImage = CCWDownloadHelper.getBitmapFromURL("https://society.example//images/exhibitions/logo/" + logo);	
				}
				catch (NumberFormatException e) { }

				final Bitmap logoImg = logoImage;

				// Views may only be changed on the UI thread, so the result is handed over through
				// the inherited handler.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (logoImg != null) {
							exhibitorLogoImageView.setVisibility(View.VISIBLE);
							exhibitorLogoImageView.setImageBitmap(logoImg);
						}
						else {
							exhibitorLogoImageView.setVisibility(View.GONE);
						}
					}
				});
			}
		};
		thread.start();
	}

	/**
	 * Builds every section of the detail tab from the exhibitor and its content links. Each
	 * section is explicitly shown or hidden, so a reload for another exhibitor leaves no earlier
	 * content visible. It ends by marking DETAIL as the selected tab.
	 */
	private void showDetailView() {
		commonLoadUpperSection();
		
		toggleDetailButtons(exhibitorDetailButton);
		
		exhibitorDetailView.setVisibility(View.VISIBLE);
		exhibitorRepresentativeListView.setVisibility(View.GONE);
		
		// The description is rendered as HTML through the inherited fromHtml, then only email
		// addresses are linkified.
		exhibitorDescriptionTextView.setText(fromHtml(exhibitor.getDescription()));
		Linkify.addLinks(exhibitorDescriptionTextView, Linkify.EMAIL_ADDRESSES);
		
		// Content type 2: banner ad
		if (collection.linkCountForContentType(2) > 0) {
			// Only the first banner link is used. Its image is fetched off the UI thread, like the
			// logo.
			final SPIEContentLink bannerAd = collection.getLinksOfContentType(2).get(0);
			Thread thread = new Thread() {
				@Override
				public void run() {
					Bitmap bannerAdImage = null;

					try {
						bannerAdImage = CCWDownloadHelper.getBitmapFromURL("https://society.example/" + bannerAd.getContentSource());
					}
					catch (NumberFormatException e) { }

					final Bitmap bannerAdImg = bannerAdImage;

					handler.post(new Runnable() {
						@Override
						public void run() {
							if (bannerAdImg != null) {
								exhibitorBannerImageView.setVisibility(View.VISIBLE);
								exhibitorBannerImageView.setImageBitmap(bannerAdImg);
							}
							else {
								exhibitorBannerImageView.setVisibility(View.GONE);
							}
						}
					});
				}
			};
			thread.start();
			
			// A tap opens the banner's link target in whatever app handles the URI. A null target
			// does nothing.
			exhibitorBannerImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (bannerAd.getLinkTarget() != null) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bannerAd.getLinkTarget())));
					}
				}
			});
		}
		else {
			exhibitorBannerImageView.setVisibility(View.GONE);
		}

		// Each live demo id becomes a row in liveProductDemoLayout. A null or empty array hides
		// both the title and the layout.
		int[] productDemos = exhibitor.getLiveProductDemos();

		if (productDemos != null && productDemos.length > 0) {
			liveProductDemoTitle.setVisibility(View.VISIBLE);
			liveProductDemoLayout.setVisibility(View.VISIBLE);
			// Old rows are removed first, because this method runs again on every tab switch and
			// reload.
			liveProductDemoLayout.removeAllViews();
			View productDemoViews[] = new View[productDemos.length];

			for (int i = 0; i < productDemos.length; i++) {
				// Each demo is loaded as a full SPIEEvent and rendered with the event list row
				// layout that includes the my-schedule button.
				final SPIEEvent demo = new SPIEEvent(this, productDemos[i]);
				productDemoViews[i] = View.inflate(activity, R.layout.event_detail_list_item_with_myschedule, null);

				TextView conferenceCode = productDemoViews[i].findViewById(R.id.eventDetailListConferenceCodeTextView);
				TextView title = productDemoViews[i].findViewById(R.id.eventDetailListTitleTextView);
				TextView note = productDemoViews[i].findViewById(R.id.eventDetailListNoteTextView);

				ImageButton myScheduleButton = productDemoViews[i].findViewById(R.id.myScheduleImageButton);
				ImageButton myScheduleConflictButton = productDemoViews[i].findViewById(R.id.myScheduleConflictImageView);

				ImageView ratingImageView = productDemoViews[i].findViewById(R.id.ratingImageView);

				TextView updateText = productDemoViews[i].findViewById(R.id.eventDetailListUpdatedTextView);

				title.setText(Html.fromHtml(demo.title));

				conferenceCode.setText("PRODUCT DEMONSTRATION");
				
				String date = SPIEUtilities.formatDates(demo.getStartDateTime(), demo.getEndDateTime(), true);
				// Keeps only the text before the first "(" of the formatted date range, then adds
				// the location on a new line. For "A (B)" this keeps "A ". With no "(",
				// substringBefore returns the whole string.
				note.setText(StringUtils.substringBefore(date, "(") + "\n" + demo.location);

				// Demo rows never show the conflict icon or the updated label.
				myScheduleConflictButton.setVisibility(View.GONE);
				updateText.setVisibility(View.GONE);

				EventsCursorAdapter.setRating(ratingImageView, demo.status);

				EventsCursorAdapter.setMyScheduleButton(context, myScheduleButton, demo.eventId, demo.type, demo.isInMySchedule, demo.day, demo.startIndex, demo.endIndex, false, EventsCursorAdapter.CONTENT_URI);

				productDemoViews[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The event type is looked up from the demo's row id so the matching event
						// detail opens.
						showEventDetail(demo.rowId, symposium.getEventTypeForRowId(demo.rowId));
					}
				});
				
				liveProductDemoLayout.addView(productDemoViews[i]);
			}
		}
		else {
			liveProductDemoTitle.setVisibility(View.GONE);
			liveProductDemoLayout.setVisibility(View.GONE);
		}
		
		categoryListView = findViewById(R.id.categoryListView);
		
		categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			}
		});

		// The category list is shown with its adapter only when the exhibitor has categories, and
		// hidden otherwise.
		ArrayList<SPIECategory> categories = exhibitor.getCategories();

		if (categories.size() > 0) {
			categoryListView.setVisibility(View.VISIBLE);
			ExhibitorCategoryArrayAdapter adapter = new ExhibitorCategoryArrayAdapter(this, R.layout.exhibitor_detail_category_item, categories);
			categoryListView.setAdapter(adapter);
		}
		else {
			categoryListView.setVisibility(View.GONE);
		}

		// Giveaways are shown from 28 days before the symposium start until its end. For a start
		// on day 30 of a month with 31 days, the window opens on day 2.
		Calendar startDate = DatabaseHelper.getCalendarForDateString(symposium.getStartDateTime());
		startDate.add(Calendar.DATE, -28);

		Calendar endDate = DatabaseHelper.getCalendarForDateString(symposium.getEndDateTime());

		// Content type 1: giveaway
		if (collection.linkCountForContentType(1) > 0 && Calendar.getInstance().after(startDate) && Calendar.getInstance().before(endDate)) {
			giveawayLayout.setVisibility(View.VISIBLE);
			final SPIEContentLink giveaway = collection.getLinksOfContentType(1).get(0);

			// A null description shows as empty text.
			giveawayDescription.setText(giveaway.getDescription() != null ? fromHtml(giveaway.getDescription()) : "");

			Thread thread = new Thread() {
				@Override
				public void run() {
					Bitmap bitmap = null;

					try {
						bitmap = CCWDownloadHelper.getBitmapFromURL("https://society.example/" + giveaway.getContentSource());
					}
					catch (NumberFormatException e) { }

					final Bitmap img = bitmap;

					handler.post(new Runnable() {
						@Override
						public void run() {
							if (img != null) {
								giveawayImage.setVisibility(View.VISIBLE);
								giveawayImage.setImageBitmap(img);
							}
							else {
								giveawayImage.setVisibility(View.GONE);
							}
						}
					});
				}
			};
			thread.start();

			// The entry button appears only for online-only symposia. Otherwise the giveaway is
			// shown without a way to enter.
			if (symposium.isOnlineOnly) {
				giveawayButton.setVisibility(View.VISIBLE);
				// Any earlier type-1 action for this exhibitor counts as an entry, so the button
				// stays disabled on later visits.
				int giveawayCount = SPIEActionLog.countForActionType(1, Integer.toString(exhibitorId));

				if (giveawayCount > 0) {
					giveawayButton.setEnabled(false);
					giveawayButton.setText("Giveaway Entered");
				}
				else {
					giveawayButton.setEnabled(true);
					giveawayButton.setText("Yes, enter the giveaway");
				}

				// A tap sends the entry with the profile's name and email, disables the button at
				// once, and logs a type-1 action. That logged action is what keeps the button
				// disabled on later visits.
				giveawayButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						SPIEMobileAPI api = new SPIEMobileAPI(activity);
						api.sendGiveawayEntry(profileInfo.getName(), profileInfo.getEmail(), exhibitId, Integer.toString(exhibitorId));
						giveawayButton.setText("Giveaway Entered");
						giveawayButton.setEnabled(false);
						SPIEActionLog.logAction(1, Integer.toString(exhibitorId), exhibitor.getExhibitId());
					}
				});
			}
			else {
				giveawayButton.setVisibility(View.GONE);
			}
		}
		else {
			giveawayLayout.setVisibility(View.GONE);
		}

		if (exhibitor.hasProductDemo) {
			productDemoEvent = symposium.getEventForId(exhibitor.productDemoId);
		}
		
		// The thumbnail appears only for a demo with a non-empty videoId while duringDF is true.
		// The hasProductDemo test comes first, so productDemoEvent is read only when a demo
		// exists.
		if (exhibitor.hasProductDemo && productDemoEvent.videoId != null && !productDemoEvent.videoId.equals("") && symposium.duringDF(Calendar.getInstance())) {
			productDemoVideo.setVisibility(View.VISIBLE);
			productDemoVideoTitle.setVisibility(View.VISIBLE);
			
			if (symposium.duringDF(Calendar.getInstance())) {
				if (symposium.isRegistered())
					productDemoVideo.setImageResource(R.drawable.video_placeholder_product_demo);
				else
					productDemoVideo.setImageResource(R.drawable.registertoview);
			} else if (symposium.beforeDF(Calendar.getInstance())) {
				if (symposium.isRegistered())
					productDemoVideo.setImageResource(R.drawable.preevent_video_image_registered);
				else
					productDemoVideo.setImageResource(R.drawable.preevent_video_image);
				
			} else {
				productDemoVideo.setImageResource(R.drawable.video_placeholder_product_demo);
			}
		}
		else {
			productDemoVideo.setVisibility(View.GONE);
			productDemoVideoTitle.setVisibility(View.GONE);
		}
		
		// The listener is attached even while the view is hidden. Registered users open the player
		// URL built from the demo's videoId. Everyone else is sent to the registration page in
		// WebViewActivity.
		productDemoVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (symposium.isRegistered()) {
					
					final String videoUrl = "https://players.brightcove.net/YOUR_ACCOUNT_ID/YOUR_PLAYER_ID_default/index.html?videoId=" + productDemoEvent.videoId;
					Intent playerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
					startActivity(playerIntent);
					
					// The player opens either way, but the view is logged with the API only when
					// the device is online.
					if (CCWDownloadHelper.isConnected(context))
					{
						SPIEProfile profile = SPIEUser.getInstance(context).profile;
						SPIEMobileAPI api = new SPIEMobileAPI(activity);
						api.logRawDownload(SPIEAnalytics.spieId, profile.getEmail(), Integer.toString(symposium.getRegStatus()), Integer.toString(productDemoEvent.eventId), "34");
					}
				}
				else {
					// The registration URL is built from the symposium code and passed as both
					// page URL and subtitle.
					String browserUrlString = "https://society.example/" + symposium.getCode() + "/registration";
					Intent browserIntent = new Intent(activity, WebViewActivity.class);
					browserIntent.putExtra("url", browserUrlString);
					browserIntent.putExtra("title", "Conference Registration");
					browserIntent.putExtra("subtitle", browserUrlString);
					browserIntent.putExtra("isReg", true);
					browserIntent.putExtra("symposium", symposium.symposiumId);

					startActivity(browserIntent);
				}
			}
		});
		
		// Content type 0: company video ads
		ArrayList<SPIEContentLink> companyVideoAds = collection.getLinksOfContentType(0);
		
		// Up to five ads are shown, one per fixed slot. Ads past the fifth are ignored, and unused
		// or null slots are hidden and reset to the blank placeholder.
		if (companyVideoAds != null && companyVideoAds.size() > 0) {
			companyAdTitle.setVisibility(View.VISIBLE);
			
			for (int i = 0; i < companyAdVideoImages.size(); i++) {
				if (i < companyVideoAds.size() && companyVideoAds.get(i) != null) {
					// The video id is the text from the last '/' up to the first '?', or to the
					// end of the string. The slice keeps the leading slash, so the thumbnail path
					// below needs no slash after "vi". For "host/abc123?t=5" the id is "/abc123".
					String url = companyVideoAds.get(i).getContentSource().trim();

					int videoIndex = url.indexOf("?");

					videoIndex = videoIndex < 0 ? url.length() : videoIndex;

					String youTubeId = url.substring(url.lastIndexOf('/'), videoIndex);
					
					// Picasso loads the thumbnail asynchronously into the matching slot's image
					// view.
					Picasso.get()
						.load("https://img.youtube.com/vi" + youTubeId + "/mqdefault.jpg")
						.into(companyAdVideoImages.get(i));
					
					companyAdVideoLayout.get(i).setVisibility(View.VISIBLE);
				}
				else {
					companyAdVideoLayout.get(i).setVisibility(View.GONE);
					companyAdVideoImages.get(i).setImageResource(R.drawable.video_placeholder_blank);
				}
			}

			companyAdDisableLayout.setVisibility(View.GONE);

			// Click handlers are bound in a second pass over the same ads, limited by both list
			// sizes and skipping null entries.
			for (int i = 0; i < companyVideoAds.size() && i < companyAdVideoLayout.size(); i++) {
				if (companyVideoAds.get(i) == null) continue;
				String url = companyVideoAds.get(i).getContentSource();

				int videoIndex = url.indexOf("?");

				videoIndex = videoIndex < 0 ? url.length() : videoIndex;

				final String youTubeId = url.substring(url.lastIndexOf('/'), videoIndex);

				companyAdVideoLayout.get(i).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The YouTube app URI is tried first. If no activity handles it,
						// startActivity throws and the ad's full URL opens instead. When offline,
						// only a toast is shown.
						if (CCWDownloadHelper.isConnected(context)) {
							// Attempt to launch YouTube app
							Intent videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + youTubeId));

							// If that fails launch a web browser
							Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

							try {
								startActivity(videoIntent);
							} catch (Exception e) {
								startActivity(webIntent);
							}
						} else {
							Toast toast = Toast.makeText(context, "No network connection", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				});
			}
		}
		else {
			// With no ads, every slot is hidden. companyAdDisableLayout is not changed in this
			// branch.
			companyAdTitle.setVisibility(View.GONE);
			for (int i = 0; i < companyAdVideoLayout.size(); i++) {
				companyAdVideoLayout.get(i).setVisibility(View.GONE);
			}
		}
		
		// Content type 4: social media links
		ArrayList<SPIEContentLink> socialMediaArray = collection.getLinksOfContentType(4);

		// Each link fills one of five icon slots, in order. Link types 5 to 8 pick the Facebook,
		// Instagram, LinkedIn or Twitter icon. Any other type leaves whatever icon the slot
		// already had, but still shows it.
		if (socialMediaArray != null && socialMediaArray.size() > 0) {
			socialMediaTitle.setVisibility(View.VISIBLE);
			for (int i = 0; i < socialMediaLinks.size(); i++) {
				if (i < socialMediaArray.size()) {
					switch (socialMediaArray.get(i).getLinkType()) {
						case 5:
							socialMediaLinks.get(i).setImageResource(R.drawable.facebook);
							break;
						case 6:
							socialMediaLinks.get(i).setImageResource(R.drawable.instagram);
							break;
						case 7:
							socialMediaLinks.get(i).setImageResource(R.drawable.linkedin);
							break;
						case 8:
							socialMediaLinks.get(i).setImageResource(R.drawable.twitter);
							break;
					}
					socialMediaLinks.get(i).setVisibility(View.VISIBLE);
				}
				else {
					socialMediaLinks.get(i).setVisibility(View.GONE);
				}
			}
			
			// Link target and type are copied into finals per slot, so each listener keeps its own
			// link.
			for (int i = 0; i < socialMediaArray.size() && i < socialMediaLinks.size(); i++) {

				final String url = socialMediaArray.get(i).getLinkTarget();
				final int socialType = socialMediaArray.get(i).getLinkType();
				
				socialMediaLinks.get(i).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {						
						// Each case derives an app deep link and a browser URL from the stored
						// target. If nothing matches, both keep their initial values.
						String appUrl = "";
						String browserUrl = "";

						Intent appIntent;
						Intent browserIntent;

						switch (socialType) {
							case 5: // Facebook
								// Takes the path segment after facebook.com, up to the next '/' or
								// '?'. For "facebook.com/acme?ref=x" this gives "acme".
								Pattern fbPAttern = Pattern.compile("facebook.com/([^/?]+)");
								Matcher fbMatcher = fbPAttern.matcher(url);

								if (fbMatcher.find()) {
									appUrl = "fb://profile/" + fbMatcher.group(1);
									browserUrl = "https://facebook.com/" + fbMatcher.group(1);
								}
								break;
							case 6: // Instagram
								// Accepts a full or partial profile URL, an @handle or a bare
								// name. The last group holds the username, made of lowercase
								// letters, digits and underscores. Both "instagram.com/acme_co"
								// and "@acme_co" give "acme_co".
								Pattern instaPattern = Pattern.compile("((https://)?([w]+\\.)?instagram.com/|@)?([a-z0-9\\_]+)");
								Matcher instaMatcher = instaPattern.matcher(url);

								if (instaMatcher.find()) {
									appUrl = "instagram://user?username=" + instaMatcher.group(instaMatcher.groupCount());
									browserUrl = "https://instagram.com/" + instaMatcher.group(instaMatcher.groupCount());
								}
								break;
							case 7: // LinkedIn
								// Matches the first "/section/name/" pair in the path, allowing a
								// "-beta" suffix on the section. ".../company/acme/" gives
								// "company" and, from the last group, "acme".
								Pattern linkedinPattern = Pattern.compile("/([a-z]+)(-beta)?/([^/]+)/");
								Matcher linkedinMatcher = linkedinPattern.matcher(url);

								if (linkedinMatcher.find()) {
									appUrl = "linkedin://" + linkedinMatcher.group(1) + "/" + linkedinMatcher.group(linkedinMatcher.groupCount());
									browserUrl = "https://linkedin.com/" + linkedinMatcher.group(1) + "/" + linkedinMatcher.group(linkedinMatcher.groupCount());
								}
								break;
							case 8: // Twitter
								// group() is the whole match, so a leading @ stays in the screen
								// name: "@acme" gives "@acme".
								if (url.contains("@")){
									Pattern p = Pattern.compile("@?([a-zA-Z0-9_]+)");
									Matcher m = p.matcher(url);
									if (m.find()) {
										appUrl = "twitter://user?screen_name=" + m.group();
										browserUrl = "https://twitter.com/" + m.group();
									}
								}
								else {
									// Without an @, the text after the last '/' is the screen
									// name, so "twitter.com/acme" gives "acme". A trailing slash
									// leaves it empty, and no URLs are built.
									String screenName = url.substring(url.lastIndexOf("/") + 1);

									if (!screenName.equals("")) {
										appUrl = "twitter://user?screen_name=" + screenName;
										browserUrl = "https://twitter.com/" + screenName;
									}
								}
								break;
						}

						appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
						browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl));

						// The app link is tried first. If it cannot be started, the browser URL is
						// tried, and a second failure is only logged.
						try {
							startActivity(appIntent);
						} catch (Exception e) {
							try {
								startActivity(browserIntent);
							} catch (Exception e2) {
								Log.e("[SPIE_ProgramActivity]", e2.toString());
							}
						}
					}
				});
			}
		}
		else {			
			socialMediaTitle.setVisibility(View.GONE);
			for (int i = 0; i < socialMediaLinks.size(); i++) {
				socialMediaLinks.get(i).setVisibility(View.GONE);
			}
		}

		selectedView = SelectedView.DETAIL;
	}

	/**
	 * initLoader creates loader 1000 if it does not exist, and restartLoader then forces a fresh
	 * query, so the list follows the current exhibitorId. The callbacks are this activity, reached
	 * through the inherited activity field. State is saved at once so the tab choice is kept.
	 */
	private void showRepresentativesView() {
		commonLoadUpperSection();
		
		toggleDetailButtons(exhibitorRepresentativesButton);

		exhibitorRepresentativeListView.setVisibility(View.VISIBLE);
		exhibitorDetailView.setVisibility(View.GONE);
		
		getLoaderManager().initLoader(1000, null, (LoaderManager.LoaderCallbacks<Cursor>)activity);
		getLoaderManager().restartLoader(1000, null, (LoaderManager.LoaderCallbacks<Cursor>)activity);
		
		selectedView = SelectedView.REPRESENTATIVE;
	
		saveState(exhibitorId);
	}

	/**
	 * Only the share item is handled here. Any other item returns false so it can be handled
	 * elsewhere.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.share)
		{
			shareExhibitor(exhibitor.getExhibitorId());
			return true;
		}
		return false;
	}

	/**
	 * Refreshes every menu-bar button for the current exhibitor and binds their click listeners.
	 * displayContent calls it on every load, and the listeners read the activity's fields at click
	 * time.
	 */
	@Override
	public void setUpMenu() {
		super.setUpMenu();
		setMenuState();

		MainProgramActivity.hideMenuOption(R.id.sort);
		
		// Locate is shown only when the resolved locale has a floor-plan file on the device.
		showLocateMenuOption(this, locationKey, exhibitId);
		
		MainProgramActivity.setActionBarTitles("Exhibitor", "");
		
		menuBarFragment.showMenuBarVisited();
		menuBarFragment.setVisited(symposium.hasVisitedExhibitor(exhibitorId));
		menuBarFragment.hideMenuBarRate();
		menuBarFragment.hideMenuBarPaperRequest();

		// Exhibit status flag 0x400 enables the live connect option
		if (symposium.duringDF(Calendar.getInstance()) && ((exhibitor.getExhibitStatus() & 0x400) > 0)) {
			menuBarFragment.showMenuBarSPIEConnect();
		}
		else {
			menuBarFragment.hideMenuBarSPIEConnect();
		}

		// Same window as the giveaway: from 28 days before the start until the end, with both
		// bounds exclusive.
		Calendar myScheduleStart = DatabaseHelper.getCalendarForDateString(symposium.getStartDateTime());
		myScheduleStart.add(Calendar.DATE, -28);
		Calendar myScheduleEnd = DatabaseHelper.getCalendarForDateString(symposium.getEndDateTime());
		
		// Request info is offered only for online-only symposia inside that window. It is shown
		// but disabled when the exhibitor has no email.
		if (symposium.isOnlineOnly && Calendar.getInstance().after(myScheduleStart) && Calendar.getInstance().before(myScheduleEnd)) {
			menuBarFragment.showMenuBarRequestInfo();
			if (exhibitor.getEmail() != null && !exhibitor.getEmail().equals("")) {
				menuBarFragment.enableMenuBarRequestInfo();
			}
			else {
				menuBarFragment.disableMenuBarRequestInfo();
			}
		}
		else {
			menuBarFragment.hideMenuBarRequestInfo();
		}

		// Opens the floor plan as a modal screen for this exhibit, using the first booth as the
		// location key. The action is logged to analytics.
		menuBarFragment.locateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				Intent intent = new Intent(context, LocationFloorplanActivity.class);
				intent.putExtra("locationkey", locationKey);
				intent.putExtra("title", exhibitor.getBoothString());
				intent.putExtra("subtitle", exhibitor.getCompany());
				intent.putExtra("id", exhibitId);
				intent.putExtra("type", "exhibit");
				intent.putExtra("modal", true);
				intent.putExtra("city", exhibitor.getCity());
				intent.putExtra("country", exhibitor.getCountry());
				startActivity(intent);
				
				SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.Locate, "Exhibitor", exhibitor.getExhibitorId());
			}
			
		});
		
		menuBarFragment.visitedBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// After the update, the button is refreshed by reading the visited status back
				// from the symposium rather than assuming the new value.
				MainProgramActivity.updateVisitedStatus(context, exhibitorId);
				menuBarFragment.setVisited(symposium.hasVisitedExhibitor(exhibitorId));
			}
		});
		
		menuBarFragment.setNote(exhibitor.hasNote());
		
		menuBarFragment.noteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openNote(exhibitor.getUserNote());
			}
		});
		
		menuBarFragment.setMySchedule(exhibitor.isInMySchedule());

		menuBarFragment.myScheduleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The returned flag is the new my-schedule state and sets the button directly.
				boolean isAdded = MainProgramActivity.toggleMyScheduleStatus(context, exhibitorId, 1);
				menuBarFragment.setMySchedule(isAdded);
			}
		});
		
		menuBarFragment.SPIEConnectBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean registered = symposium.isRegistered();

				if (registered) {
					if (CCWDownloadHelper.isConnected(context)) {
						// The token request runs off the UI thread. On error code "0", the connect
						// page opens with the returned exhibit code, exhibitor name and token. A
						// null response or any other code does nothing visible.
						new Thread(new Runnable() {
							@Override
							public void run() {
								String urlString = LoadingActivity.newSpiePublicationsUrl + "getSPIEConnectToken?spieId=" + MainProgramActivity.spieId + "&exhibitId=" + exhibitId + "&exhibitorId=" + exhibitorId;
								String connectResponse = CCWDownloadHelper.getHttpReturn(urlString);
								if (connectResponse != null) {
									String result = CCWJson.getItemFromTag(connectResponse, "SPIEConnect");
									Log.d("[SPIE_ProgramActivity]", "SPIE id: " + result);
									String errorCode = CCWJson.getItemFromTag(connectResponse, "errorcode");
									String errorText = CCWJson.getItemFromTag(connectResponse, "errortext");
									String token = CCWJson.getItemFromTag(connectResponse, "token");
									String code = CCWJson.getItemFromTag(connectResponse, "exhibitcode");
									String exhibitorName = CCWJson.getItemFromTag(connectResponse, "exhibitorname");

									if (errorCode.equals("0")) {
										String browserUrlString = "https://connect.society.example/" + code + "/" + exhibitorName + "/" + token;
										startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(browserUrlString)));
									}
								}
							}
						}).start();
					}
					else {
						Toast toast = Toast.makeText(context, "No connection", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
				else {
					// The dialog is attached to the hosting activity's parent. Because it is not
					// cancelable, only its two buttons close it.
					AlertDialog.Builder dialog = new AlertDialog.Builder(ExhibitorDetailActivity.this.activity.getParent());
					dialog.setTitle("Chat Live With A Company Representative")
						.setMessage("Register and chat live via text or video with a company representative during the event.")
						.setIcon(R.drawable.mb_livechat)
						.setPositiveButton("LATER", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// do nothing
							}
						})
						.setNeutralButton("REGISTER NOW", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								String browserUrlString = "https://society.example/" + symposium.getCode() + "/registration";

								Intent browserIntent = new Intent(ExhibitorDetailActivity.this.activity.getParent(), WebViewActivity.class);
								browserIntent.putExtra("url", browserUrlString);
								browserIntent.putExtra("title", "Conference Registration");
								browserIntent.putExtra("subtitle", browserUrlString);
								browserIntent.putExtra("isReg", true);
								browserIntent.putExtra("symposium", symposium.symposiumId);
								startActivity(browserIntent);
							}
						});

					dialog.setCancelable(false);
					AlertDialog alert = dialog.create();
					alert.show();
				}
			}
		});

		menuBarFragment.requestInfoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before the event window, only an explanatory dialog is shown and no form opens.
				if (symposium.beforeDF(Calendar.getInstance())) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(ExhibitorDetailActivity.this.activity.getParent());
					dialog.setTitle("Send A Request For Information")
							.setMessage("Send a request to the exhibitor for additional information about their products and services during the event.")
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// do nothing
								}
							});
					dialog.setCancelable(false);
					AlertDialog alert = dialog.create();
					alert.show();
				}
				else {
					boolean registered = symposium.isRegistered();

					// Registered users get a form prefilled from the profile, with focus on the
					// interest field.
					if (registered) {
						final Dialog dialog = new Dialog(ExhibitorDetailActivity.this.getParent());
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.dialog_request_info);
						dialog.show();

						Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
						Button buttonSend = dialog.findViewById(R.id.buttonSend);

						final EditText name = (EditText) dialog.findViewById(R.id.requestInfoName);
						final EditText email = (EditText) dialog.findViewById(R.id.requestInfoEmail);
						final EditText interest = (EditText) dialog.findViewById(R.id.requestInfoInterest);
						final TextView error = (TextView) dialog.findViewById(R.id.RequestInfoError);
						
						error.setVisibility(View.GONE);
						interest.requestFocus();
						
						name.setText(profileInfo.getName());
						email.setText(profileInfo.getEmail());
						
						buttonCancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						
						buttonSend.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String nameTxt = name.getText().toString();
								String emailTxt = email.getText().toString();
								String interestTxt = interest.getText().toString();
								
								// All three fields must be non-empty. Otherwise the error label
								// shows, nothing is sent and the dialog stays open.
								if (nameTxt.equals("") || emailTxt.equals("") || interestTxt.equals("")) {
									error.setVisibility(View.VISIBLE);
								}
								else {
									error.setVisibility(View.GONE);

									SPIEMobileAPI api = new SPIEMobileAPI(activity);
									api.sendInfoRequest(nameTxt, emailTxt, interestTxt, exhibitId, Integer.toString(exhibitorId));
									dialog.dismiss();
								}
							}
						});
						
					}
					else {
						// Unregistered users inside the window get a prompt that can open the
						// registration page.
						AlertDialog.Builder dialog = new AlertDialog.Builder(ExhibitorDetailActivity.this.activity.getParent());
						dialog.setTitle("Request Information from this Exhibitor")
							.setMessage("Register to send a request for information to this exhibitor.")
							.setIcon(R.drawable.mb_request_info)
							.setPositiveButton("LATER", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// do nothing
								}
							})
							.setNeutralButton("REGISTER NOW", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									String browserUrlString = "https://society.example/" + symposium.getCode() + "/registration";

									Intent browserIntent = new Intent(ExhibitorDetailActivity.this.activity.getParent(), WebViewActivity.class);
									browserIntent.putExtra("url", browserUrlString);
									browserIntent.putExtra("title", "Conference Registration");
									browserIntent.putExtra("subtitle", browserUrlString);
									browserIntent.putExtra("isReg", true);
									browserIntent.putExtra("symposium", symposium.symposiumId);
									startActivity(browserIntent);
								}
							});

						dialog.setCancelable(false);
						AlertDialog alert = dialog.create();
						alert.show();
					}
				}
			}
		});
	}

	/**
	 * An empty exhibitId means a room lookup by locationKey. Otherwise exhibitId is parsed as an
	 * int for the booth lookup. Any exception is logged and leaves locale null, which hides
	 * Locate. Locate is also hidden when no file named by the locale description exists in the
	 * symposium code's folder.
	 */
	public void showLocateMenuOption(Context context, String locationKey, String exhibitId) {		
		
		SPIELocale locale = null;
		
		try {			
			if (exhibitId.length() == 0) {
				locale = symposium.getLocaleForRoom(locationKey);
			}
			else {
				locale = symposium.getLocaleForBooth(Integer.parseInt(exhibitId), locationKey);
			}
		}
		catch (Exception e) {
			Log.e("[SPIE_ProgramActivity]", e.toString());
		}
		
		if (locale != null && CCWDownloadHelper.fileExists(context, symposium.getCode() + "/" + locale.getDescription())) {
			menuBarFragment.showMenuBarLocate();
		}
		else {
			menuBarFragment.hideMenuBarLocate();
		}
	}
	
	/**
	 * Highlights the selected button with the primary colour and resets the other to the plain
	 * style. A disabled representatives button gets white at alpha 153 of 255, which is 60%, so it
	 * looks dimmed.
	 */
	@Override
	void toggleDetailButtons(Button selected) {
		selected.setBackgroundResource(R.drawable.event_button_selected);
		selected.setTextColor(spiePrimaryColor);
		
		if (selected != exhibitorRepresentativesButton) {
			exhibitorRepresentativesButton.setBackgroundResource(R.drawable.event_button);
			if (!exhibitorRepresentativesButton.isEnabled()) {
				exhibitorRepresentativesButton.setTextColor(Color.argb(153, 255, 255, 255));
			}
			else {
				exhibitorRepresentativesButton.setTextColor(Color.WHITE);
			}
		}
		if (selected != exhibitorDetailButton) {
			exhibitorDetailButton.setBackgroundResource(R.drawable.event_button);
			exhibitorDetailButton.setTextColor(Color.WHITE);
		}
	}

	/**
	 * Only the finished status triggers work. Registration status is refreshed before the screen
	 * is rebuilt, so registration-gated sections use the new value.
	 */
	@Override
	public void updateStatusChanged() {
		// Status 3: update finished
		if (UpdateListener.getInstance().getStatus() == 3) {
			symposium.updateRegStatus();
			displayContent();
		}
	}
	
	/**
	 * Writes the current tab into tagHashMap under the given id, stores that map in stateHashMap
	 * under the same id, and then hands the whole state map to the symposium under "exhibitor".
	 * While tagHashMap is null, only the existing state map is stored.
	 */
	private void saveState(
			int exhibitorId)
	{
		// Do this in case the view has been selected by tag.
		// Or the person has clicked a different exhibitor.
		if (tagHashMap != null) {
			tagHashMap.put("id", exhibitorId);
			tagHashMap.put("selectedView", selectedView);
			stateHashMap.put(exhibitorId, tagHashMap);
		}
		
		// Save this away
		symposium.setTagHashMaps("exhibitor", stateHashMap);
	}

	/**
	 * A new adapter with no cursor is attached first, so the list stays empty until
	 * onLoadFinished. The loader wraps the exhibitor's representatives cursor together with a
	 * content URI that carries the exhibitor id.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		
		participantCursorAdapter = new ParticipantCursorAdapter(activity, null, R.layout.people_list_item);
		exhibitorRepresentativeListView.setAdapter(participantCursorAdapter);

		String str = "content://org.calsaro.conferences.exhibitorrepresentatives.data?type=8&sortby=3&exhibitorid=" + exhibitorId;
		return new SPIECursorLoader(this, exhibitor.getExhibitorRepresentativesCursor(), Uri.parse(str));
	}

	/**
	 * relatedItemCollection is built from the same cursor that the adapter shows, so list row ids
	 * resolve in showPersonDetail.
	 */
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		relatedItemCollection = getItemCollection(cursor);
		participantCursorAdapter.swapCursor(cursor);
	}

	/**
	 * Closes the sync that displayContent opened: error code 0 reports success to
	 * finishActionSync, and a positive code reports failure. Methods other than
	 * logExhibitorPersonConnection are ignored. Code -3 shows a toast, and other negative codes do
	 * nothing.
	 */
	@Override
	public void apiResponse(SPIEMobileAPIResponse response) {
		if (response.errorCode == 0) {
			switch (response.method) {
				case "logExhibitorPersonConnection":
					SPIEActionLog.finishActionSync(true, 0);
					break;
			}
		}
		else if (response.errorCode > 0) {
			switch (response.method) {
				case "logExhibitorPersonConnection":
					SPIEActionLog.finishActionSync(false, 0);
					break;
			}
		}
		// Error code -3: no connection
		else if (response.errorCode == -3) {
			Toast toast = Toast.makeText(this, "No connection", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
