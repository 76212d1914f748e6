package org.calsaro.conferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;

public class SPIELinkHandler
{
    /**
     * The context is read again from the symposium before each navigation, so later changes to
     * the symposium's context are seen here.
     */
    private static Context localContext = SPIESymposium.getInstance().context;
    /**
     * loadAction refreshes this, but static helpers called directly use whatever instance was read
     * last.
     */
    private static SPIESymposium symposium = SPIESymposium.getInstance();
    private static final String TAG = "SPIE_SPIELinkHandler";

    /**
     * action and title reach showWebContent as its title and subtitle, in that order.
     */
    public void loadAction(String urlString, String action, String title)
    {
        try
        {
            final URI uri = new URI(urlString);
            final String scheme = uri.getScheme();
            // A URI without a scheme, such as a relative path, is ignored.
            if (scheme == null)
            {
                return;
            }
            symposium = SPIESymposium.getInstance();
            // Lower-casing lets "HTTP" match; a scheme with no case falls through, and nothing
            // happens.
            switch (scheme.toLowerCase())
            {
                case "https":
                case "http":
                    showWebContent(urlString, action, title);
                    break;
                case "loc":
                    displayLocationForURI(uri);
                    break;
                case "spieconf":
                    String command = uri.getAuthority().toLowerCase();
                    String dataString = uri.getQuery();
                    if (command.equals("locate"))
                    {
                        displayLocationForURI(uri);
                        break;

                    }
                    else {
                        switch (command)
                        {
                            case "event":
                                // A missing or non-numeric query makes parseInt throw; the catch
                                // below handles it.
                                showEventDetail(Integer.parseInt(dataString));
                                break;
                            case "exhibitor":
                                showExhibitorDetail(Integer.parseInt(dataString));
                                break;
                            case "eventlist":
                                loadVirtualEventList(Integer.parseInt(dataString));
                                break;
                            case "query":
                                displayQueryEventsForURI(uri);
                                break;
                            case "exhibit":
                                loadExhibitorsList(Integer.parseInt(dataString));
                                break;
                            default:
                                break;
                        }
                    }
            }
        } catch (Exception e)
        {
            String message = e.getMessage();
            Objects.requireNonNull(message);
            Log.e(TAG, message);
        }

    }

    public void displayQueryEventsForURI(URI uri)
    {
        localContext = SPIESymposium.getInstance().context;
        Intent displayIntent = new Intent(localContext, EventsListURIActivity.class);
        displayIntent.putExtra("uri", uri.toString());
        MainProgramActivity.addToActivityGroup((Activity) localContext, "EventsListURIActivity", displayIntent);
        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, "EventsListURIActivity", 0);
    }

    public void displayLocationForURI(URI uri)
    {
        String scheme = uri.getScheme();
        try
        {
            String title = "";
            String desc = "";
            String subtitle = "";
            // splitQuery is the call that can throw UnsupportedEncodingException, which the catch
            // below handles.
            Map<String, String> query = SPIEConfScheme.splitQuery(uri);
            String floor = null;
            if (scheme.equalsIgnoreCase("loc"))
            {
                floor = uri.getAuthority();
                // Removes every slash, not only the leading one.
                title = uri.getPath().replace("/", "");
            }
            else if (scheme.equalsIgnoreCase("spieconf"))
            {
                if (uri.getAuthority().equalsIgnoreCase("locate"))
                {
                    floor = uri.getPath().replace("/", "");
                    title = query.get("title");
                    subtitle = query.get("name");
                    desc = query.get("body");
                }
            }
            // floor stays null for a spieconf URI whose authority is not "locate", so no screen
            // opens.
            if (floor != null)
            {
                locateRoom(title, floor, desc, subtitle);
                SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.Locate, "Other", 0);
            }
        }
        catch (UnsupportedEncodingException e)
        {
            Log.e(TAG, e.toString());
        }
    }

    public static String linkForLocation(String floorName, String title, String desc)
    {
        String link = "";
        try
        {
            // StandardCharsets needs API 19, hence the KITKAT check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {

                // URLEncoder encodes a space as '+'; in the path it is written as %20, so "Hall A" becomes "Hall%20A".
                link = "spieconf://locate/" + URLEncoder.encode(floorName, StandardCharsets.UTF_8.toString()).replace("+", "%20") + "?title=" + URLEncoder.encode(title, StandardCharsets.UTF_8.toString()) + "&name=" + URLEncoder.encode(title, StandardCharsets.UTF_8.toString()) + (desc == null ? "" : "&body=" + URLEncoder.encode(desc, StandardCharsets.UTF_8.toString()));
            }
        }
        catch (Exception ex)
        {
            Log.d(TAG, ex.toString());
        }
        return link;
    }

    public static String linkForFileNamed(String fileName, String title)
    {
        String link = "";
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                String encodedName = URLEncoder.encode(fileName, StandardCharsets.UTF_8.toString());
                link = "spieconf://file?title=" + URLEncoder.encode(title, StandardCharsets.UTF_8.toString()) + "&name=" + encodedName;
            }
        }
        catch (Exception ex)
        {
            Log.d(TAG, ex.toString());
        }
        return link;
    }

    //spieconf://event?ID

    public static String linkForEvent(SPIEEvent event)
    {
        return "spieconf://event?" + event.eventId;
    }

    public static void showEventDetail(int eventId)
    {
        localContext = SPIESymposium.getInstance().context;
        showEventDetail(localContext, eventId);
    }

    /**
     * The collection holds just this event, so the paging screen has a single page; context must
     * be an Activity or the cast throws.
     */
    public static void showEventDetail(Context context, int eventId)
    {
        Intent detailIntent = new Intent(context, EventDetailPagingActivity.class);
        long rowId = symposium.getRowIdForEventId(eventId);
        SPIEItemCollection events = new SPIEItemCollection();
        events.add(rowId, eventId, 9);
        detailIntent.putExtra("rowId", rowId);
        detailIntent.putExtra("itemCollection", events);
        MainProgramActivity.addToActivityGroup((Activity) context, "EventDetailPagingActivity", detailIntent);
    }

    public static void showPersonDetail(int personId)
    {
        // The collection holds only the row id, with item id and type 0; checkContacts is passed
        // as true.
        long rowId = symposium.getRowIdForItemId(personId, 2);
        SPIEItemCollection c = new SPIEItemCollection();
        c.add(rowId, 0, 0);
        localContext = SPIESymposium.getInstance().context;
        Intent intent = new Intent(localContext, ParticipantDetailActivity.class);
        intent.putExtra("rowId", rowId);
        intent.putExtra("itemCollection", c);
        intent.putExtra("checkContacts", true);
        MainProgramActivity.addToActivityGroup((Activity) localContext, "ParticipantDetailActivity", intent);
    }

    public static void showExhibitorDetail(int exhibitorId)
    {
        long rowId = symposium.getRowIdForExhibitorId(exhibitorId);
        SPIEItemCollection c = new SPIEItemCollection();
        c.add(rowId, 0, 0);
        localContext = SPIESymposium.getInstance().context;
        Intent intent = new Intent(localContext, ExhibitorDetailActivity.class);
        intent.putExtra("rowId", rowId);
        intent.putExtra("itemCollection", c);
        MainProgramActivity.addToActivityGroup((Activity) localContext, "ExhibitorDetailActivity", intent);
    }

    /**
     * Started directly with startActivity rather than through addToActivityGroup.
     */
    static public void showWebContent(String resourcePath, String title, String subtitle)
    {
        localContext = SPIESymposium.getInstance().context;
        Intent intent = new Intent(localContext, WebViewActivity.class);
        intent.putExtra("url", resourcePath);
        intent.putExtra("title", title);
        intent.putExtra("subtitle", subtitle);
        ((Activity) localContext).startActivity(intent);
    }

    static public void showHTMLContent(String resourcePath, String title, String subtitle)
    {
        localContext = SPIESymposium.getInstance().context;
        Intent intent = new Intent(localContext, WebViewActivity.class);
        // The html extra holds the text getMoreInfoItem returns for resourcePath, not the path
        // itself.
        intent.putExtra("html", symposium.getMoreInfoItem(resourcePath));
        intent.putExtra("title", title);
        intent.putExtra("subtitle", subtitle);
        ((Activity) localContext).startActivity(intent);
    }

    public static void loadExhibitorsList(int exhibitId)
    {
        localContext = SPIESymposium.getInstance().context;
        Intent intent = new Intent(localContext, ExhibitorListActivity.class);
        intent.putExtra("exhibitId", exhibitId);
        // The analytics category comes from the exhibit's type through
        // SPIEAnalyticsEventType.valueOf.
        String category = SPIEAnalytics.SPIEAnalyticsEventType.valueOf(symposium.getExhibit(exhibitId).type).toString();
        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, category, exhibitId);
        MainProgramActivity.addToActivityGroup((Activity) localContext, "ExhibitorListActivity", intent);
    }

    public static void loadVirtualEventList(int eventType)
    {
        localContext = SPIESymposium.getInstance().context;
        Intent intent = new Intent(localContext, VirtualEventListActivity.class);
        String title;
        String desc;
        // Only 22 and 18 open a screen; any other value returns before anything is started or
        // logged. Each title comes from a string resource and each description from a string key.
        switch (eventType)
        {
            case 22:
                title = symposium.localizeString(R.string.label_prod_demo, null);
                desc = symposium.localizeString("product_demo_desc", null);
                intent.putExtra("title", title);
                intent.putExtra("desc", desc);
                String category = "Product Demo Videos";
                SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, category, 0);
                break;
            case 18:
                title = symposium.localizeString(R.string.label_industry_program, null);
                desc = symposium.localizeString("industry_program_desc", null);
                intent.putExtra("title", title);
                intent.putExtra("desc", desc);
                category = "Industry";
                SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, category, 0);
                break;
            default:
                return;
        }
        intent.putExtra("eventtype", eventType);
        MainProgramActivity.addToActivityGroup((Activity) localContext, "VirtualEventListActivity", intent);
    }

    public static void showCustomEventList(URI uri)
    {

    }

    /**
     * An empty or null floor opens nothing. The subtitle extra is always empty, and subtitle, or
     * title when it is null, goes into eventTitle, with desc in dateTime; ("Talk", "L2", null,
     * null) sends title "Talk", dateTime "" and eventTitle "Talk".
     */
    public static void locateRoom(String title, String floor, String desc, String subtitle)
    {
        if (floor == null || floor.length() == 0)
        {
            return;
        }
        localContext = SPIESymposium.getInstance().context;
        Intent intent = new Intent(localContext, LocationFloorplanActivity.class);
        if (title == null)
        {
            title = "";
        }
        if (desc == null)
        {
            desc = "";
        }
        if (subtitle == null)
        {
            subtitle = title;
        }
        intent.putExtra("locationkey", floor);
        intent.putExtra("title", title);
        intent.putExtra("subtitle", "");
        intent.putExtra("exhibitid", "0");
        intent.putExtra("type", "room");
        intent.putExtra("modal", true);
        intent.putExtra("dateTime", desc);
        intent.putExtra("eventTitle", subtitle);
        ((Activity) localContext).startActivity(intent);
    }


}
