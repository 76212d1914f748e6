/*
 * Shows one conference participant's detail screen: name, affiliation, contact fields, profile
 * picture, exhibitor booth and the events the person takes part in. onCreate builds the fixed
 * views and displayContent, which runs again from onResume, fills them for the current rowId.
 * displayContent reuses the cached participant unless the row changed, then asks the loader for
 * that person's events. onCreateLoader makes a fresh events adapter, and onLoadFinished fills it
 * and reveals the events section. setUpMenu runs only after participant is set and wires the menu
 * bar actions to that participant.
 */
package org.calsaro.conferences;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

public class ParticipantDetailActivity extends ProgramPagingActivity {
		
	Context context;
	/**
	 * True only when the launching intent asked for it (default false); it is passed to the
	 * participant constructor and is one condition for offering the convert-to-lead button.
	 */
	boolean checkContacts;
	

	ExhibitorsCursorAdapter.ViewHolder exhibitorViewHolder;
	LinearLayout boothLinearLayout;
	LinearLayout eventLinearLayout;
	private TextView personEventsSectionTitle;
	
	SPIEListView personEventsListView;

	private EventsCursorAdapter personEventsAdapter = null;
	/**
	 * Static, so it is shared by every instance of this activity; it decides whether the events
	 * loader must be restarted for a different person or can be reused.
	 */
	static long currentRowId; // id of the person being displayed
	
	SPIEParticipant participant;
	
	private SPIEExhibitor exhibitor;
		private ExhibitorsCursorAdapter exhibitorsAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views exist if the base class looks any
		// of them up during its own setup.
		setContentView(R.layout.activity_participant_detail);
				
		super.onCreate(savedInstanceState);	
		context = this;
		// Reads the inherited intent, so it is only valid after super.onCreate has run.
		checkContacts = intent.getBooleanExtra("checkContacts", false);	

		boothLinearLayout = (LinearLayout) findViewById(R.id.personSectionBoothInfoLayout);
		
		personEventsSectionTitle = (TextView) findViewById(R.id.personEventsSectionTitle);
		eventLinearLayout = (LinearLayout) findViewById(R.id.personEventsLinearLayout);
		
		personEventsListView = (SPIEListView) findViewById(R.id.personEventsListView);		
		personEventsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				
				// relatedItemCollection is rebuilt in onLoadFinished from the same cursor the list
				// shows, so the clicked id can be stepped through alongside the other listed
				// events.
				showEventDetail(id, relatedItemCollection);
			}
		});
		
		
		
		// exhibitor info
		View v = View.inflate(this, R.layout.exhibitor_list_item, boothLinearLayout);
		// With a root given, View.inflate attaches the row to boothLinearLayout and returns that
		// root, so v is the booth layout and the lookups below search the inflated row inside it.
		exhibitorViewHolder = new ExhibitorsCursorAdapter.ViewHolder();
		
		exhibitorViewHolder.sectionTextView = (TextView) v.findViewById(R.id.sectionTextView);
		exhibitorViewHolder.boothTextView = (TextView) v.findViewById(R.id.exhibitorBoothTextView);
		exhibitorViewHolder.companyTextView = (TextView) v.findViewById(R.id.exhibitorCompanyTextView);
		exhibitorViewHolder.countryTextView = (TextView) v.findViewById(R.id.exhibitorCountryTextView);
		exhibitorViewHolder.myScheduleButton = (ImageButton) v.findViewById(R.id.myScheduleImageButton);
		exhibitorViewHolder.visitedButton = (ImageButton) v.findViewById(R.id.visitedImageButton);
		exhibitorViewHolder.sponsor = (ImageView) v.findViewById(R.id.sponsor);
	}

	@Override
	boolean displayContent() {
		super.displayContent();
				
		// A new participant is built only on first display or when rowId differs, so an onResume
		// for the same person reuses the existing object.
		if(participant == null || rowId != participant.getRowId()){
			participant = new SPIEParticipant(this, rowId, checkContacts);	
		}
		isInMySchedule = participant.isInMySchedule();
				
		final TextView nameTextView = (TextView) findViewById(R.id.personNameTextView);
		TextView affiliationTextView = (TextView) findViewById(R.id.personAffliationTextView);
		TextView jobTitleTextView = (TextView) findViewById(R.id.personJobTitleTextView);
		TextView addressTextView = (TextView) findViewById(R.id.personAddressTextView);
		
		TextView emailTextView = (TextView) findViewById(R.id.personCardEmailTextView);
		TextView phoneTextView = (TextView) findViewById(R.id.personCardPhoneTextView);
		TextView webTextView = (TextView) findViewById(R.id.personCardWebTextView);
		
		LinearLayout contactLayout = (LinearLayout) findViewById(R.id.personContactLinearLayout);
		final ImageButton profileImageButton = (ImageButton) findViewById(R.id.profileImageButton);
		final Button convertToLeadButton = (Button) findViewById(R.id.convertToLeadButton);
				
		// A row id of 0 marks a participant that could not be loaded; that case hides the whole
		// detail layout, shows a toast and returns false.
		if(participant.getRowId() != 0l){
			((LinearLayout)findViewById(R.id.personDetailLinearLayout)).setVisibility(View.VISIBLE);
			hasNote = participant.hasNote();
			
			nameTextView.setText(participant.getFullName());
			affiliationTextView.setText(participant.getAffiliation());
			jobTitleTextView.setText(participant.getJobTitle());
			addressTextView.setText(participant.getAddress());
			
			// hide the fields if no values
			if(participant.getAffiliation() != null && !participant.getAffiliation().equals("")){
				affiliationTextView.setVisibility(View.VISIBLE);
			}
			else{
				affiliationTextView.setVisibility(View.GONE);
			}
			
			if(participant.getJobTitle() != null && !participant.getJobTitle().equals("")){
				jobTitleTextView.setVisibility(View.VISIBLE);
			}
			else{
				jobTitleTextView.setVisibility(View.GONE);
			}
			
			if(participant.getAddress() != null && !participant.getAddress().equals("")){
				addressTextView.setVisibility(View.VISIBLE);
			}
			else{
				addressTextView.setVisibility(View.GONE);
			}
										
			// Email and phone are shown only in internal builds, while the web address is shown
			// whenever it is non-empty.
			if(!participant.getEmail().equals("") && MainProgramActivity.IS_INTERNAL){
				emailTextView.setVisibility(View.VISIBLE);
				emailTextView.setText(participant.getEmail());
				Linkify.addLinks(emailTextView, Linkify.ALL);
			}
			else{
				emailTextView.setVisibility(View.GONE);
			}
			
			
			if(!participant.getPhone().equals("") && MainProgramActivity.IS_INTERNAL){
				phoneTextView.setVisibility(View.VISIBLE);
				phoneTextView.setText(participant.getPhone());
				Linkify.addLinks(phoneTextView, Linkify.ALL);
			}
			else{
				phoneTextView.setVisibility(View.GONE);
			}
			if(participant.getWeb().equals("")){
				webTextView.setVisibility(View.GONE);
			}
			else{
				webTextView.setVisibility(View.VISIBLE);
				webTextView.setText(participant.getWeb());
				Linkify.addLinks(webTextView, Linkify.ALL);
			}
			
			// The contact block is hidden only when all three raw values are empty.
			if(participant.getEmail().equals("") && participant.getPhone().equals("") && participant.getWeb().equals("")){
				contactLayout.setVisibility(View.GONE);
			}
			else{
				contactLayout.setVisibility(View.VISIBLE);					
			}
			
			// The placeholder is set first so a previous person's picture does not stay visible
			// while the new one downloads, and the button is enabled only when a profile id
			// exists.
			profileImageButton.setImageResource(R.drawable.profile);
			profileImageButton.setEnabled(!participant.getProfileId().equals(""));
			profileImageButton.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					String url = "https://profiles.example/app/profiles/viewer.aspx?profile="+participant.getProfileId();
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(i);					
				}
			});
			if(!participant.getProfileImage().equals("")){
				// The download runs on its own thread, and each result is posted to
				// ProgramActivity.handler so the ImageButton is changed on the thread that owns
				// it; a null bitmap falls back to the placeholder.
				Thread t = new Thread(){		
					@Override
					public void run() {
						final Bitmap bitmap = CCWDownloadHelper.getBitmapFromURL("https://profiles.example/images/profiles/"+participant.getProfileImage());
					
						if(bitmap != null){
							ProgramActivity.handler.post(new Runnable() {
								@Override
								public void run() {
									profileImageButton.setImageBitmap(bitmap);
								}
							});
						}
						else{
							ProgramActivity.handler.post(new Runnable() {
								@Override
								public void run() {
									profileImageButton.setImageResource(R.drawable.profile);
								}
							});
						}
					}
				};
				t.start();
			}
			// show convert to lead if neccessary
			if(symposium.usesLeadRetrieval && checkContacts && participant.getLeadType() == 0){
				convertToLeadButton.setVisibility(View.VISIBLE);
				convertToLeadButton.setEnabled(true);			
			}
			else{
				convertToLeadButton.setVisibility(View.GONE);				
			}
			
			convertToLeadButton.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					DatabaseHelper.updateLeadType(participant.getPersonId());
					SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.Scan, "Lead", participant.getPersonId());
					// Disabling after one click stops the same person being updated and logged
					// again while the screen stays open.
					convertToLeadButton.setEnabled(false);					
				}
			});
			
			
			personEventsListView = ( SPIEListView) findViewById(R.id.personEventsListView);
			// The events section stays hidden until onLoadFinished finds at least one row.
			eventLinearLayout.setVisibility(View.GONE);
						
			// reload the events when a different person is shown or this instance has no adapter yet
			if(currentRowId != rowId || personEventsAdapter == null){
				// restartLoader drops the old result and queries again for the new person;
				// initLoader reuses an existing loader and its data when the same person is shown
				// again by this instance.
				getLoaderManager().restartLoader(1006, null, (LoaderManager.LoaderCallbacks<Cursor>) activity);
			}
			else{
				getLoaderManager().initLoader(1006, null, (LoaderManager.LoaderCallbacks<Cursor>) activity);
			}
			currentRowId = rowId;
			
			
			exhibitorsAdapter = new ExhibitorsCursorAdapter(activity, null, R.layout.exhibitor_list_item);
			exhibitor = symposium.getExhibitorForId(participant.getExhibitorId()); 
			
			// The booth card and its section title are shown only when the exhibitor is found, has
			// a company, and the registration type is "XR" or "XRT".
			if(exhibitor != null && exhibitor.getCompany() != null && 
				participant.getRegistrationType() != null && 
				(participant.getRegistrationType().equals("XR") || participant.getRegistrationType().equals("XRT"))){
				
				exhibitorsAdapter.setViews(exhibitorViewHolder, exhibitor);

				boothLinearLayout.setVisibility(View.VISIBLE);
				personEventsSectionTitle.setVisibility(View.VISIBLE);
				
				boothLinearLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						SPIELinkHandler.showExhibitorDetail(exhibitor.getExhibitorId());					
					}
				});
	
			}
			else{
				boothLinearLayout.setVisibility(View.GONE);
				personEventsSectionTitle.setVisibility(View.GONE);				
			}
			
			setUpMenu();
			
			// "Person" is the default title; it is replaced by the readable registration type only
			// under the same "XR"/"XRT" rule as the booth card, and it goes through localizeString
			// either way.
			String str = "Person";
			if(participant.getRegistrationTypeUserReadable() != null &&
					participant.getRegistrationTypeUserReadable().length() > 0 &&
					participant.getRegistrationType() != null &&
					(participant.getRegistrationType().equals("XR") || participant.getRegistrationType().equals("XRT"))){
				str = participant.getRegistrationTypeUserReadable();
			}
			
			MainProgramActivity.setActionBarTitles(symposium.localizeString(str, str), null);
			
			SPIEAnalytics.log(participant);
			return true;
		}
		else{
			((LinearLayout)findViewById(R.id.personDetailLinearLayout)).setVisibility(View.GONE);
			Toast.makeText(this, "Could not load the participant", Toast.LENGTH_LONG).show();
			return false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running displayContent on every resume refreshes note, schedule and lead state after
		// returning from another screen.
		displayContent();	
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void setUpMenu(){
		super.setUpMenu();
		// participant must already be set, because the listeners and initial button states below
		// read it.
		setMenuState();
		
		MainProgramActivity.hideMenuOption(R.id.sort);
		// hide the menu bar buttons that don't apply to a person
		menuBarFragment.hideMenuBarLocate();
		menuBarFragment.hideMenuBarRate();
		menuBarFragment.hideMenuBarPaperRequest();
		menuBarFragment.hideMenuBarSPIEConnect();
		menuBarFragment.hideMenuBarRequestInfo();
		
		
		menuBarFragment.showMenuBarProfile();
		
		
		// The message button is shown only when messaging is enabled for this symposium.
		if(MessagingService.messagingService().messagingEnabled(symposium)){
			menuBarFragment.showMenuBarMessage();
		}
								
		// set the initial states of the buttons
		// note
		menuBarFragment.setNote(participant.hasNote());
		menuBarFragment.noteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openNote(participant.getUserNote());
			}
		});					
		
		// my schedule
		menuBarFragment.setMySchedule(participant.isInMySchedule());
		menuBarFragment.myScheduleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle returns the new stored state, and the button is set from that value
				// rather than flipped locally.
				boolean newValue = MainProgramActivity.toggleMyScheduleStatus(context, participant.getPersonId(), 2);
				menuBarFragment.setMySchedule(newValue);
			}
		});			
		
		

					
		menuBarFragment.profileBtn.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				String url = "https://profiles.example/app/profiles/viewer.aspx?profile="+participant.getProfileId();
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);					
			}
		});
		
		menuBarFragment.messageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {		
				// Get the user from Quickblox before displaying the dialog detail activity		
				
				if(participant.getQuickbloxUserId() == 0){
					MessagingService.messagingService().getUserForParticipant(participant, symposium, new QBEntityCallback<QBUser>() {					
						@Override
						public void onSuccess(QBUser user, Bundle params) {
							showDialogDetail(null, participant);
						}
						
						@Override
						public void onError(QBResponseException errors) {
							// The dialog is built on the parent activity and cannot be dismissed
							// by cancel or an outside touch, only by its OK button.
							AlertDialog.Builder builder = new AlertDialog.Builder(ParticipantDetailActivity.this.getParent());
							builder.setTitle("Not Registered")
								.setMessage("The user isn't currently registered for chat. Please try again later.")
								.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								});
							AlertDialog alert = builder.create();
							alert.show();
							alert.setCancelable(false);
							alert.setCanceledOnTouchOutside(false);
						}
					});
				}
				else{
					showDialogDetail(null, participant);						
				}
			}
		});
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {	
		switch(item.getItemId())
		{
			case R.id.share:
				sharePerson(participant.getPersonId());
				return true;

			default:
				// Returning false lets other handlers process any item other than share.
				return false;
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		
		// A new adapter is created and attached on every loader creation, so after a restart the
		// list is bound to a fresh adapter with no cursor until onLoadFinished.
		personEventsAdapter = new EventsCursorAdapter(activity, null,
				R.layout.event_detail_list_item_with_myschedule,
				0, "content://org.calsaro.conferences.events.data");
		personEventsAdapter.showSectionView = new boolean[] { true, true };

		personEventsListView.setAdapter(personEventsAdapter);
				
		// The loader queries the child events content URI using the participant's event list, so
		// participant must be set before the loader starts.
		return new SPIECursorLoader(this, participant.getEvents(), Uri.parse("content://org.calsaro.conferences.childevents.data"));
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Rebuilt on every load so click navigation matches the rows now in the list.
		relatedItemCollection = new SPIEItemCollection(cursor);
		
		
		if(cursor.getCount() > 0){
			// The visibility change is posted to run after the current callback returns; with no
			// rows the section stays hidden from displayContent.
			new Handler().post(new Runnable() {				
				@Override
				public void run() {
					eventLinearLayout.setVisibility(View.VISIBLE);					
				}
			});
		}
		
		
		// swapCursor leaves the previous cursor open for the loader, which owns and closes it.
		personEventsAdapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Removing the cursor from the adapter before the loader closes it keeps the list from
		// reading a closed cursor.
		personEventsAdapter.swapCursor(null);
	}
	
	
}
