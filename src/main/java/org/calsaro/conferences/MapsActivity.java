/*
 * Shows a Google map of the markers passed in the launching intent. When a marker's info window is
 * tapped, it fetches business details through a Retrofit call and fills a shared dialog with them.
 * onCreate reads the extras, builds the dialog and asks for the map. onMapReady adds one pin per
 * SPIEMarker and records each pin id in markerInfo, which the info-window adapter and the click
 * handler both use to find the SPIEMarker again. After the callback fills the dialog, an AsyncTask
 * downloads the business photo and sets it on the same dialog when it finishes.
 */
package org.calsaro.conferences;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dalrolio.fusion.client.models.Business;
import com.dalrolio.fusion.client.models.Hour;
import com.dalrolio.fusion.client.models.Open;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An activity that displays a Google map with one or more markers.
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {

    /**
     * Null until onMapReady assigns it, so nothing may touch the map before that callback runs.
     */
    GoogleMap mMap;
    String mapTitle, mapType;
    Context context;
    /**
     * The empty list is replaced in onCreate by the list carried in the intent, which onMapReady
     * then iterates.
     */
    ArrayList<SPIEMarker> markers = new ArrayList<>();
    /**
     * Keys are the ids that Marker.getId returns for pins added in onMapReady; values are the
     * SPIEMarkers those pins were built from.
     */
    HashMap<String, SPIEMarker> markerInfo;
    View alertDialogView;
    /**
     * Static so that LoadYelpImageTask, a static nested class, can reach the dialog from
     * onPostExecute.
     */
    static Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        Intent intent = getIntent();
        context = this;
        markerInfo = new HashMap<>();

        // The title and type are shown in the action bar by setUpMenu; a missing type falls back
        // to "Locations".
        mapTitle = intent.getStringExtra("maptitle");
        mapType = intent.getStringExtra("maptype");
        if (mapType == null)
            mapType = "Locations";

        markers = intent.getParcelableArrayListExtra("markers");

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Map setup is asynchronous; markers are added only when onMapReady is called back.
        mapFragment.getMapAsync(this);


        alertDialogView = View.inflate(context, R.layout.yelp_detail_layout, null);
        // One dialog is created here and reused for every tapped marker; its content view holds
        // the detail views that the Retrofit callback looks up by id.
        dialog = new Dialog(getParent());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.yelp_detail_layout);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the shared menu and titles are reset for this screen after
        // returning from another one.
        setUpMenu();
    }

    public void setUpMenu() {
        MainProgramActivity.hideMenuOption(R.id.sort);
        MainProgramActivity.hideMenuOption(R.id.share);

        MainProgramActivity.setActionBarTitles(mapType, mapTitle);
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Adds a marker for each location and moves the camera to it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnInfoWindowClickListener(this);
        mMap.setInfoWindowAdapter(new MyInfoWindowAdapter());
        for (SPIEMarker specificMarker : markers) {
            LatLng specificLatLng = new LatLng(specificMarker.getLatitude(), specificMarker.getLongitude());
            // The camera moves once per marker, so it ends centred on the last marker in the list
            // at zoom 14.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(specificLatLng, 14));
            MarkerOptions mOpts = new MarkerOptions()
                    .position(new LatLng(specificMarker.getLatitude(), specificMarker.getLongitude()))
                    .icon(BitmapDescriptorFactory.defaultMarker(specificMarker.getIsVenue() ? BitmapDescriptorFactory.HUE_RED : BitmapDescriptorFactory.HUE_AZURE));
            Marker theMarker = mMap.addMarker(mOpts);
            markerInfo.put(theMarker.getId(), specificMarker);
            // With exactly one marker its info window opens at once; with more, none opens until
            // the user taps a pin.
            if (markers.size() == 1)
                theMarker.showInfoWindow();
        }
    }

    @Override
    public void onInfoWindowClick(final Marker marker) {
        // The tap does nothing when there is no connection.
        if (CCWDownloadHelper.isConnected(context)) {
            SPIEMarker clickedMarker = markerInfo.get(marker.getId());
            // A marker missing from markerInfo is requested with the id "0".
            String businessId = clickedMarker != null ? clickedMarker.getId() : "0";

            Callback callback = new Callback<Business>() {
                @Override
                public void onResponse(Call<Business> call, Response<Business> response) {
                    // Retrofit gives a null body for non-success responses; the dialog is then not
                    // shown.
                    final Business business = response.body();
                    if (business == null) {
                        return;
                    }

                    ImageView imgView = (ImageView) dialog.findViewById(R.id.yelpDetailImageView);
                    // Clears the previous business's photo so it is not shown while the new one
                    // downloads.
                    imgView.setImageBitmap(null);

                    TextView titleText = (TextView) dialog.findViewById(R.id.yelpDetailTitleTextView);
                    TextView reviewsText = (TextView) dialog.findViewById(R.id.yelpDetailReviewsTextView);
                    TextView addressText = (TextView) dialog.findViewById(R.id.yelpDetailAddressTextView);
                    TextView phoneText = (TextView) dialog.findViewById(R.id.yelpDetailPhoneTextView);
                    TextView hoursText = (TextView) dialog.findViewById(R.id.yelpDetailIsOpenTextView);

                    titleText.setText(business.getName());
                    // Pluralises the count, for example 1 gives "1 review" and 0 or 5 give "0
                    // reviews" or "5 reviews".
                    reviewsText.setText(business.getReviewCount() + " review" + (business.getReviewCount() == 1 ? "" : "s"));
                    addressText.setText(TextUtils.join("\n", business.getLocation().getDisplayAddress()));
                    phoneText.setText(business.getDisplayPhone());
                    String openHoursStr = "";
                    // A closed business shows red "CLOSED". Otherwise it shows green "OPEN •"
                    // followed by today's hours, which can be an empty string when no hours are
                    // known.
                    if (business.getIsClosed()) {
                        hoursText.setTextColor(Color.RED);
                        openHoursStr = "CLOSED";
                    } else {
                        openHoursStr = "OPEN \u2022 " + getOpenHours(context, business);
                        hoursText.setTextColor(Color.argb(255, 40, 120, 76));
                    }
                    hoursText.setText(openHoursStr);

                    Button callBtn = (Button) dialog.findViewById(R.id.yeldDetailCallButton);
                    callBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent dialIntent = new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + business.getPhone()));
                        }
                    });

                    Button openBtn = (Button) dialog.findViewById(R.id.yeldDetailOpenButton);
                    openBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the business page in whatever app handles ACTION_VIEW for that
                            // URL.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(business.getUrl()));
                            startActivity(intent);
                        }
                    });

                    // rating image
                    ImageView ratingImageView = (ImageView) dialog.findViewById(R.id.yelpDetailRatingImageView);
                    Resources resources = context.getResources();
                    // Starts from the stars0 drawable and switches to the marker's own drawable
                    // only when its name is longer than one character; getIdentifier returns 0 for
                    // a name it cannot find.
                    int resourceId = resources.getIdentifier("stars0", "drawable", context.getPackageName());
                    if (clickedMarker != null) {
                        String imgName = clickedMarker.getDrawable();
                        if (imgName != null && imgName.length() > 1) {
                            resourceId = resources.getIdentifier(clickedMarker.getDrawable(), "drawable", context.getPackageName());
                        }
                    }
                    ratingImageView.setImageResource(resourceId);

                    // pic
                    LoadYelpImageTask loadImageTask = new LoadYelpImageTask();
                    // The photo loads off the main thread, so the dialog is shown first and the
                    // picture appears when the task finishes.
                    loadImageTask.execute(new String[]{business.getImageUrl()});

                    // show the dialog
                    dialog.show();
                }


                @Override
                public void onFailure(Call<Business> call, Throwable t) {
                    // Also reached on network errors and when the response cannot be converted.
                    Toast.makeText(getBaseContext(), "Could not contact Yelp", Toast.LENGTH_LONG).show();
                }
            };

            // get the business
            if (alertDialogView.getParent() != null)
                ((ViewGroup) alertDialogView.getParent()).removeView(alertDialogView);

            // enqueue runs the request asynchronously; on Android, Retrofit delivers onResponse
            // and onFailure on the main thread, where touching the dialog is allowed.
            MainProgramActivity.yelpFusionAPI.getBusiness(businessId).enqueue(callback);
        }
    }

    /**
     * Reads only the first Hour block. It returns "" when there are no hours, otherwise it formats
     * each open span whose day equals today's index and joins them with ", ". For example, spans
     * 0900–1200 and 1300–1700 today give "09:00 - 12:00, 13:00 - 17:00" in 24-hour mode.
     */
    static String getOpenHours(Context context, Business business) {
        // format current day
        if (business.getHours() == null || business.getHours().isEmpty()) {
            return "";
        }
        Hour hour = business.getHours().get(0);
        int currentDay = getDayOfWeek();
        ArrayList<String> openDays = new ArrayList<>();
        for (Open open : hour.getOpen()) {
            if (open.getDay() == currentDay) {
                openDays.add(formatOpenHours(context, open.getStart(), open.getEnd()));
            }
        }
        return TextUtils.join(", ", openDays);
    }

    /**
     * Maps Calendar's Sunday=1…Saturday=7 to Monday=0…Sunday=6: Monday (2) gives 0, Saturday (7)
     * gives 5, and Sunday (1) is special-cased to 6.
     */
    public static int getDayOfWeek() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (day == Calendar.SUNDAY) {
            return 6;
        }
        return day - 2;
    }

    /**
     * Treats the last two characters as minutes and the rest as hours. "0930" and "1745" give
     * "09:30 - 17:45" in 24-hour mode. In 12-hour mode 9 becomes "9:30 AM" and 17 becomes "5:45
     * PM"; hour 0 shows as 12 AM and hour 12 as 12 PM. The hour part must parse as an integer in
     * 12-hour mode, or parseInt throws.
     */
    public static String formatOpenHours(Context context, String open, String close) {
        // split "HHMM" into hours and minutes
        String openMins = open.substring(open.length() - 2);
        String closeMins = close.substring(close.length() - 2);
        String openHours = open.substring(0, open.length() - 2);
        String closeHours = close.substring(0, close.length() - 2);
        // time format
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        if (is24HourFormat) {
            return openHours + ":" + openMins + " - " + closeHours + ":" + closeMins;
        }
        // 12 hour format
        int openTime = Integer.parseInt(openHours);
        int closeTime = Integer.parseInt(closeHours);
        String openSuffix = openTime <= 11 ? " AM" : " PM";
        String openTimeStr = (openTime > 12 ? openTime - 12 : (openTime == 0 ? 12 : openTime)) + ":" + openMins + openSuffix;
        String closeSuffix = closeTime <= 11 ? " AM" : " PM";
        String closeTimeStr = (closeTime > 12 ? closeTime - 12 : (closeTime == 0 ? 12 : closeTime)) + ":" + closeMins + closeSuffix;

        return openTimeStr + " - " + closeTimeStr;
    }


    public static class LoadYelpImageTask extends AsyncTask<String, Void, Bitmap> {

        protected Bitmap doInBackground(String... urls) {
            Bitmap bitmap = null;
            // Downloads each URL in turn and keeps only the last bitmap.
            for (String url : urls) {
                bitmap = CCWDownloadHelper.getBitmapFromURL(url);
            }
            return bitmap;
        }

        /**
         * Runs on the main thread; a null result leaves the image view empty.
         */
        protected void onPostExecute(Bitmap result) {
            ImageView imgView = (ImageView) dialog.findViewById(R.id.yelpDetailImageView);
            imgView.setImageBitmap(result);
        }
    }

    // Custom info window adapter
    class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        /**
         * Inflated once and reused for every marker, so each getInfoContents call overwrites the
         * same views.
         */
        private final View contentsView;

        MyInfoWindowAdapter() {
            contentsView = View.inflate(context, R.layout.yelp_info_layout, null);
        }

        /**
         * Returning null keeps the map's default window frame and makes the map call
         * getInfoContents for the inner content.
         */
        @Override
        public View getInfoWindow(Marker marker) {
            // The default behaviour works fine for info windows. So we return null here.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {

            // An unknown marker gets an empty title and no stars.
            SPIEMarker clickedMarker = markerInfo.get(marker.getId());
            String title = "";
            String reviewCount = "";
            String imgName = "";
            if (clickedMarker != null) {
                title = clickedMarker.getLabel();
                reviewCount = clickedMarker.getDescription();
                imgName = clickedMarker.getDrawable();
            }

            TextView titleTxt = (TextView) contentsView.findViewById(R.id.yelpTitleTextView);
            titleTxt.setText(title);

            TextView reviewTxt = (TextView) contentsView.findViewById(R.id.yelpReviewCount);
            if (reviewCount.length() > 0)
                reviewTxt.setText(reviewCount);

            ImageView starsImage = (ImageView) contentsView.findViewById(R.id.yelpRatingImageView);
            // Stars are shown only for a drawable name longer than one character; otherwise the
            // image is removed from the layout.
            if (imgName != null && imgName.length() > 1) {
                starsImage.setVisibility(View.VISIBLE);
                Resources resources = context.getResources();
                int resourceId = resources.getIdentifier(imgName, "drawable", context.getPackageName());
                starsImage.setImageResource(resourceId);
            } else {
                starsImage.setVisibility(View.GONE);
            }

            // show the contents and return
            return contentsView;
        }
    }
}
