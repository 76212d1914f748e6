/*
 * Shows the sections and locations passed in the launching intent as an expandable list and, when
 * a child row is tapped, opens a floor plan image, a map or a nearby-business search for that
 * location. onCreate reads the locations and the venue longitude and latitude from the intent
 * extras and checks Google Play Services once. All three feed the child-click listener, which
 * first picks a path by whether the location has an image and then by its type string. Each
 * destination screen is started through MainProgramActivity.addToActivityGroup rather than
 * startActivity, and setUpMenu runs on every resume to hide share and sort and set the action bar
 * titles.
 */
package org.calsaro.conferences;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.dalrolio.fusion.client.models.Business;
import com.dalrolio.fusion.client.models.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses the activity and symposium members inherited from ProgramActivity; symposium supplies the
 * code that prefixes image paths and the title and venue text of the venue marker.
 */
public class LocationFloorplanListActivity extends ProgramActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.location_floorplan_listactivity);

        // A missing "locations" extra yields null, which makes onCreate show an error toast and
        // finish instead of building the list; missing coordinates default to 0.
        final ArrayList<SPIESection> sectionLocations = getIntent().getParcelableArrayListExtra("locations");
        final double venueLong = getIntent().getDoubleExtra("venuelong", 0);
        final double venueLat = getIntent().getDoubleExtra("venuelat", 0);
        boolean gaIsAvailable;

        final GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        // The status code is kept so that the click handler can later ask whether a failed check
        // is one the user can resolve.
        final int result = googleApi.isGooglePlayServicesAvailable(this);

        gaIsAvailable=(result== ConnectionResult.SUCCESS);

        if (sectionLocations != null) {
            ExpandableListView expLV = (ExpandableListView) this.findViewById(R.id.locationExpandableListView);
            expLV.setAdapter(new LocationExpandableListAdapter(this, sectionLocations));
            // Copied into a final local so the anonymous listener can capture it.
            final boolean finalGaIsAvailable = gaIsAvailable;
            expLV.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView elv, View v, int groupPosition, int childPosition, long id) {
                    // Group position selects the section and child position the location within
                    // it, so the adapter must show rows in the same order as sectionLocations.
                    final SPIELocation l = sectionLocations.get(groupPosition).getLocation(childPosition);
                    // The same map is both the analytics payload and, in the yelpcat branch, the
                    // search query parameters, so the title put here is also sent with that
                    // search.
                    final HashMap<String, String> event = new HashMap<String, String>();
                    event.put("title", l.getTitle());
                    SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, "Location", 0, event);

                    String type=l.getType();

                    // A location with an image is always treated as a floor plan, whatever its
                    // type; the map and search branches below run only when the image is null.
                    if (l.getImage()!=null) {
                        // The image must already be downloaded under a folder named by the
                        // symposium code, e.g. code ABC and image f.png gives ABC/f.png; if it is
                        // absent the tap is consumed and nothing opens.
                        if(!CCWDownloadHelper.fileExists(activity, symposium.getCode()+"/"+l.getImage()))
                            return true;
                        Intent intent = new Intent(activity, LocationFloorplanActivity.class);
                        intent.putExtra("title", "Floor Plan");
                        intent.putExtra("subtitle", l.getTitle());
                        intent.putExtra("image", l.getImage());
                        intent.putExtra("type", l.getType());
                        intent.putExtra("id", l.getId());

                        MainProgramActivity.addToActivityGroup(activity, "FloorPlan", intent);
                    }
                    else {
                        // Without Play Services no map branch runs: the install prompt is offered
                        // only when the error is user-resolvable, and the listener returns false
                        // in either case.
                        if (!finalGaIsAvailable) {
                            if(googleApi.isUserResolvableError(result)) {
                                // The dialog is built on the parent activity that embeds this one,
                                // not on this activity itself.
                                AlertDialog.Builder builder = new AlertDialog.Builder(LocationFloorplanListActivity.this.getParent());
                                builder.setMessage("This app use Google Play Services to display map locations").setTitle("Install Google Play Services?");
                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            // Tries the store app's market scheme first and falls
                                            // back to the web store page when no activity can
                                            // handle that URI.
                                            LocationFloorplanListActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")));
                                        } catch (android.content.ActivityNotFoundException anfe) {
                                            LocationFloorplanListActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")));
                                        }
                                    }
                                });
                                builder.setNeutralButton("Not now", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                builder.create().show();
                            }
                            return false;
                        }

                        // The venue marker goes first in every marker list sent to MapsActivity,
                        // with an empty id and setIsVenue(true) to set it apart from location and
                        // business markers.
                        final SPIEMarker venueMarker = new SPIEMarker("", venueLong, venueLat, symposium.getTitle(), symposium.getVenue());
                        venueMarker.setIsVenue(true);

                        // Types other than the four handled cases open nothing but still return
                        // true.
                        switch(type) {
                            // map and venue share one path: a two-marker list of the venue and the
                            // location's own coordinates; venue also adds a maptype label, and
                            // both use the type itself as the activity group key.
                            case "map":
                            case "venue":
                                ArrayList<SPIEMarker> markers = new ArrayList<>();
                                markers.add(venueMarker);
                                markers.add(new SPIEMarker(l.getId(), l.getLongitude(), l.getLatitude(), l.getTitle(), l.getDescription()));
                                Intent intent = new Intent(activity, MapsActivity.class);
                                intent.putParcelableArrayListExtra("markers", markers);
                                intent.putExtra("maptitle", l.getTitle());
                                if (type.equals("venue"))
                                    intent.putExtra("maptype", "Event Venue");

                                // An ActivityNotFoundException from the launch is shown as a toast
                                // instead of ending the app.
                                try {
                                    MainProgramActivity.addToActivityGroup(activity, type, intent);
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    Toast.makeText(getBaseContext(), "Google Maps is required for this action.", Toast.LENGTH_LONG).show();
                                }
                                break;
                            case "yelpcat":
                                // Both search branches do nothing when offline, while still
                                // consuming the tap.
                                if (CCWDownloadHelper.isConnected(activity)) {
                                    Callback<SearchResponse> yelpCallback = new Callback<SearchResponse>() {
                                        @Override
                                        public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                                            // Runs when the Retrofit response arrives; a null
                                            // body, as Retrofit gives for a non-success HTTP code,
                                            // ends quietly with no map and no toast.
                                            SearchResponse searchResponse = response.body();
                                            if (searchResponse == null) {
                                                return;
                                            }

                                            ArrayList<SPIEMarker> markers = new ArrayList<>();
                                            markers.add(venueMarker);
                                            for (Business business : searchResponse.getBusinesses()) {
                                                int reviewCount = business.getReviewCount();
                                                // The rating is scaled by ten and truncated to form
                                                // an icon name, e.g. 4.5 becomes 45 and the marker
                                                // gets "stars45"; the review text is plural unless
                                                // the count is exactly 1.
                                                int rating = (int)(business.getRating()*10);
                                                markers.add(new SPIEMarker(business.getId(), business.getCoordinates().getLongitude(), business.getCoordinates().getLatitude(), business.getName(), reviewCount + " review" + (reviewCount == 1 ? "" : "s"), "stars"+rating));
                                            }
                                            Intent intent = new Intent(activity, MapsActivity.class);
                                            intent.putParcelableArrayListExtra("markers", markers);
                                            intent.putExtra("maptitle", l.getTitle());
                                            intent.putExtra("maptype", "Nearby");

                                            try {
                                                MainProgramActivity.addToActivityGroup(activity, "YelpCategory", intent);
                                            } catch (android.content.ActivityNotFoundException anfe) {
                                                Toast.makeText(getBaseContext(), "Google Maps is required for this action.", Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<SearchResponse> call, Throwable t) {
                                            // Called only when no HTTP response arrives, such as
                                            // on a network error; non-success HTTP codes go to
                                            // onResponse instead.
                                            Toast.makeText(getBaseContext(), "Could not contact Yelp", Toast.LENGTH_LONG).show();
                                        }
                                    };

                                    // These query keys are added after the analytics log has
                                    // already run, onto the map that still holds title, so the
                                    // search receives categories, radius 1600, the venue longitude
                                    // and latitude, and title.
                                    event.put("categories", l.getCategory());
                                    event.put("radius", "1600");
                                    event.put("longitude", Double.toString(venueLong));
                                    event.put("latitude", Double.toString(venueLat));
                                    // The search is centred on the venue coordinates from the
                                    // intent, not on the tapped location.
                                    MainProgramActivity.yelpFusionAPI.getBusinessSearch(event).enqueue(yelpCallback);
                                }
                                break;
                            case "yelp":
                                // The location's own id is sent as the business id for a
                                // single-business lookup.
                                if (CCWDownloadHelper.isConnected(activity)) {
                                    Callback<Business> yelpCallback = new Callback<Business>() {
                                        @Override
                                        public void onResponse(Call<Business> call, Response<Business> response) {
                                            Business business = response.body();
                                            if (business == null) {
                                                return;
                                            }

                                            ArrayList<SPIEMarker> markers = new ArrayList<>();
                                            markers.add(venueMarker);

                                            SPIEMarker marker = null;
                                            String description = l.getDescription();
                                            // An empty location description makes the marker show
                                            // the business's name, review count and star icon;
                                            // otherwise the location's title and description
                                            // replace them, while the coordinates still come from
                                            // the business.
                                            if (description.length()==0) {
                                                int reviewCount = business.getReviewCount();
                                                int rating = (int) (business.getRating() * 10);
                                                marker = new SPIEMarker(business.getId(), business.getCoordinates().getLongitude(), business.getCoordinates().getLatitude(), business.getName(), reviewCount + " review" + (reviewCount == 1 ? "" : "s"), "stars" + rating);
                                            } else {
                                                marker = new SPIEMarker(business.getId(), business.getCoordinates().getLongitude(), business.getCoordinates().getLatitude(), l.getTitle(), description);
                                            }

                                            markers.add(marker);

                                            Intent intent = new Intent(activity, MapsActivity.class);
                                            intent.putParcelableArrayListExtra("markers", markers);
                                            // No maptype extra is set here, unlike the venue and
                                            // Nearby maps.
                                            intent.putExtra("maptitle", l.getTitle());

                                            try {
                                                MainProgramActivity.addToActivityGroup(activity, "YelpBusiness", intent);
                                            } catch (android.content.ActivityNotFoundException anfe) {
                                                Toast.makeText(getBaseContext(), "Google Maps is required for this action.", Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<Business> call, Throwable t) {
                                            Toast.makeText(getBaseContext(), "Could not download information.", Toast.LENGTH_LONG).show();
                                        }
                                    };

                                    MainProgramActivity.yelpFusionAPI.getBusiness(l.getId()).enqueue(yelpCallback);
                                }
                                break;
                        }
                    }

                    // True marks the click as handled; only the no-Play-Services path returns
                    // false.
                    return true;
                }
            });
            // Opens the first section with animation so its locations are visible on arrival.
            expLV.expandGroup(0, true);
        } else {
            Toast.makeText(this.getBaseContext(), "There was a problem loading the data", Toast.LENGTH_LONG).show();
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only at creation, so the shared menu and titles are reset
        // whenever this screen comes back to the front.
        this.setUpMenu();
    }
    @Override
    public void setUpMenu() {
        super.setUpMenu();

        // hide the share and sort buttons and set the titles

        MainProgramActivity.hideMenuOption(R.id.share);
        MainProgramActivity.hideMenuOption(R.id.sort);

        // The subtitle comes from the launching intent's title extra and is null when that extra
        // is absent.
        MainProgramActivity.setActionBarTitles("More", this.getIntent().getStringExtra("title"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {

        // Added with item id Menu.NONE, the value onOptionsItemSelected matches to show the about
        // box.
        MenuItem item = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Help/About");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id) {

            // Up navigation finishes the activity; both handled cases still go on to the
            // superclass and return its result.
            case android.R.id.home:

                this.finish();

                break;
            // Menu.NONE is 0, so any menu item whose id is 0 opens the about box, not only
            // Help/About.
            case Menu.NONE: {
                SymposiaListActivity.showAboutBox(this);
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after the back press so the closing screen slides out to the right.
        this.overridePendingTransition(R.anim.slide_2_right, R.anim.slide_1_right);
    }
}
