/*
 * Shows the symposium's more-info items in a list and opens the matching screen when one is
 * tapped. onCreate reads the venue sections, nearby sections and item list once from symposium,
 * scans the venue sections for a venue coordinate, and hands the items to MoreItemsListAdapter.
 * The click listener indexes the same item list by position, so the adapter and the listener must
 * share it. Each click dispatches on the item's type and then logs a View event with the type and
 * title, and setUpMenu sets the shared action bar for this screen.
 */
package org.calsaro.conferences;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreListActivity extends ProgramActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_listactivity);

        final ListView lv = (ListView) findViewById(R.id.infoListView);
        final ArrayList<SPIESection> venueLocations = symposium.getVenueLocations();
        final ArrayList<SPIESection> nearbyLocations = symposium.getNearbyLocations();
        final List<SPIEMoreItem> moreItems = symposium.getMoreInfoItems();

        // get lat and long of venue for navigation.
        double venueLat = 0.0, venueLong = 0.0;
        // Coordinates stay 0.0 when venueLocations is null or holds no venue entry, and those
        // zeros are still sent with location intents.
        if (venueLocations != null) {
            for (SPIESection section : venueLocations) {
                for (SPIELocation location : section.getLocations()) {
                    // The inner break leaves only the current section; the outer loop stops once
                    // the latitude found is above zero, so with a zero or negative latitude later
                    // sections are still scanned and a later venue entry replaces the values.
                    if (location.getType().equals("venue")) {
                        venueLong = location.getLongitude();
                        venueLat = location.getLatitude();
                        break;
                    }
                }
                if (venueLat > 0) {
                    break;
                }
            }
        }

        lv.setAdapter(new MoreItemsListAdapter(MoreListActivity.this, R.layout.more_items_item, moreItems));
        // Copied into final locals because the anonymous listener can only capture effectively
        // final variables, and venueLat and venueLong are reassigned above.
        final double finalVenueLong = venueLong;
        final double finalVenueLat = venueLat;
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> analyticsData = new HashMap<>();

                // position maps straight into moreItems, the same list that backs the adapter.
                SPIEMoreItem item = moreItems.get(position);
                Intent showIntent;
                switch (item.getType()) {
                    case "locations":
                        // When both location lists are null nothing opens, but the analytics event
                        // below is still logged, without a type.
                        if (venueLocations != null || nearbyLocations != null) {
                            showIntent = new Intent(MoreListActivity.this.activity, LocationFloorplanListActivity.class);
                            // Content picks the list: venues.json or locations.json send venue
                            // sections, or show a coming-soon toast and log nothing when those are
                            // null; nearby.json sends nearby sections; any other content opens the
                            // screen with no locations extra.
                            if (item.getContent().equals("venues.json") || item.getContent().equals("locations.json")) {
                                if (venueLocations == null) {
                                    Toast.makeText(MoreListActivity.this.activity, item.getTitle() + " are coming soon.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                showIntent.putParcelableArrayListExtra("locations", venueLocations);
                            }

                            if (item.getContent().equals("nearby.json")) {
                                showIntent.putParcelableArrayListExtra("locations", nearbyLocations);
                            }

                            // send the lat, long
                            showIntent.putExtra("venuelat", finalVenueLat);
                            showIntent.putExtra("venuelong", finalVenueLong);
                            showIntent.putExtra("title", item.getTitle());
                            // Opened through the activity group rather than startActivity, unlike
                            // the Twitter and Instagram items below.
                            MainProgramActivity.addToActivityGroup(MoreListActivity.this.activity, "MoreListActivity", showIntent);

                            analyticsData.put("type", "locations");
                        }

                        break;
                    case "twitter":
                        String twitterUrl = item.getContent();
                        if (twitterUrl.charAt(0) == '@') {
                            twitterUrl = "https://twitter.com/" + twitterUrl.substring(1);
                        } else if (twitterUrl.charAt(0) == '#'){
                            twitterUrl = "https://twitter.com/hashtag/" + twitterUrl.substring(1);
                        } else {
                            twitterUrl = "https://twitter.com/search?q=" + item.getContent();
                        }

                        showIntent = new Intent(MoreListActivity.this.activity, WebViewActivity.class);
                        showIntent.putExtra("url", twitterUrl);
                        showIntent.putExtra("title", "Twitter");
                        showIntent.putExtra("subtitle", item.getContent());

                        startActivity(showIntent);

                        analyticsData.put("type", "twitter");

                        break;
                    case "instagram":
                        String content = item.getContent();
                        String instagramUrl;
                        // Same first-character rule as Twitter: '@name' maps to a profile path,
                        // '#tag' to tags/tag, and plain text to explore/tags/text.
                        if (content.charAt(0) == '@') {
                            instagramUrl = "https://instagram.com/" + content.substring(1);
                        } else if (content.charAt(0) == '#'){
                            instagramUrl = "https://instagram.com/tags/" + content.substring(1);
                        } else {
                            instagramUrl = "https://instagram.com/explore/tags/" + content;
                        }

                        showIntent = new Intent(MoreListActivity.this.activity, WebViewActivity.class);
                        showIntent.putExtra("url", instagramUrl);
                        showIntent.putExtra("title", "Instagram");
                        showIntent.putExtra("subtitle", item.getContent());

                        startActivity(showIntent);

                        analyticsData.put("type", "instagram");
                        break;
                    case "link":
                        // Link items pass their content both as the action and as the third
                        // argument, with the label 'Web'.
                        new SPIELinkHandler().loadAction(item.getContent(), "Web", item.getContent());

                        analyticsData.put("type", "link");
                        break;
                    case "html":
                        showHTMLContent(item.getContent(), "Information", item.getTitle());

                        analyticsData.put("type", "html");
                        break;
                }

                // Logged for every tapped item, including types that match no case above.
                analyticsData.put("title", item.getTitle());
                SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, "MoreItem", 0, analyticsData);
            }
        });


        // onResume runs after onCreate and shows a longer toast for the same condition, so
        // starting without a connection shows both.
        if (!CCWDownloadHelper.isConnected(this)) {
            Toast.makeText(this, "Internet connection required for some features", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-run on each resume so the shared menu and action bar are set for this screen whenever
        // it comes to the front.
        this.setUpMenu();

        if (!CCWDownloadHelper.isConnected(this)) {
            Toast.makeText(this, "Internet connectivity is required for some functions.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setUpMenu() {
        super.setUpMenu();

        MainProgramActivity.hideMenuOption(R.id.sort);
        MainProgramActivity.hideMenuOption(R.id.share);

        // The title goes through symposium.localizeString with a null second argument, and the
        // subtitle is left blank.
        String title = symposium.localizeString("More", null);
        String subTitle = "";
        MainProgramActivity.setActionBarTitles(title, subTitle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
