/*
 * Sends app usage events to Flurry Analytics, or to Logcat while a debugger is attached. The
 * logSort and log overloads build a map of parameters and funnel into the four-argument log
 * method. That method adds the shared user id, symposium code, item identifier and item type
 * before sending. The static fields spieId and symposiumCode are read on every call, and
 * logAnalytics acts as a one-shot switch that the main log method resets. The two enums map
 * numeric sort and event codes to the names that are reported.
 */
package org.calsaro.conferences;

import android.os.Debug;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class SPIEAnalytics {
    /**
     * Constant names are sent as the event name through action.toString(), so renaming one changes
     * the reported event.
     */
    public enum SPIEAnalyticsAction {
        List, Sort, ToggleView, View, Search, ToggleSave, Rate, Tab, Share, Locate, Scan, Card,Chat;
    }

    public enum SPIEAnalyticsSortType {
        /**
         * Codes are not contiguous: 1 has no constant, so valueOf(1) returns null.
         */
        none(-1), date(0), comp(2), name(3), booth(4), alpha(5), title(6), type(7), aff(8), session(9), conf(10),
        visited(11), symp(12), grid(13), track(14), tech(15), saved(16), event(17), loc(18),
        no(19), cat(20), rated(21), published(22), live(23);
        private final int value;
        private static final Map<Integer, SPIEAnalyticsSortType> map = new HashMap<Integer, SPIEAnalyticsSortType>();

        SPIEAnalyticsSortType(int value) {
            this.value = value;
        }
        static {
            for (SPIEAnalyticsSortType sortType : SPIEAnalyticsSortType.values()) {
                map.put(sortType.value, sortType);
            }
        }
        /**
         * Overloads the enum's built-in valueOf(String) with a lookup by numeric code in the map
         * filled by the static block; an unknown code gives null.
         */
        public static SPIEAnalyticsSortType valueOf(int pageType) {
            return map.get(pageType);
        }
        public int getValue() {
            return value;
        }
    }

    public enum SPIEAnalyticsEventType {
        None(-1), Conf(0), Course(1), SpecialEvent(2), Pres(3), Other(4), Exhibit(5), Exhibitor(6), Session(7),
        /**
         * Codes 13 and 23 are skipped, so valueOf returns null for them.
         */
        ExhibitorInExhibit(8), All(9), MySchedule(10), Per(11), JobFair(12), Personal(14), NonTech(15),
        VirtualConf(16), Track(17), Industry(18), Rated(19), UserAffiliated(20), Online(21), ExhibitorDemoVideo(22), Break(24);
        private final int value;
        private static Map<Integer, SPIEAnalyticsEventType> map = new HashMap<Integer, SPIEAnalyticsEventType>();
        SPIEAnalyticsEventType(int value) {
            this.value = value;
        }
        static {
            for (SPIEAnalyticsEventType eventType : SPIEAnalyticsEventType.values()) {
                map.put(eventType.value, eventType);
            }
        }
        public static SPIEAnalyticsEventType valueOf(int pageType) {
            return map.get(pageType);
        }
        public int getValue() {
            return value;
        }
    }

    static SPIEAnalytics instance;
    static final String TAG = "SPIEAnalytics";
    /**
     * Setting this to false suppresses only the next call to the four-argument log, which sets it
     * back to true whether or not it logged.
     */
    static boolean logAnalytics = true;
    static String spieId = "0";
    static String symposiumCode = "";

    private SPIEAnalytics() {

    }

    /**
     * Creates the single instance on first call and returns it afterwards; the logging methods are
     * static and do not need it.
     */
    public static SPIEAnalytics start(){
       if (instance == null){
           instance = new SPIEAnalytics();
       }
       return instance;
    }

    static void logSort(SPIEEvent event) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The event's numeric sort code is turned into its constant name, so 3 becomes "name".
        params.put("sort", SPIEAnalyticsSortType.valueOf(event.getSort()).toString());
        params.put("search","0");
        log(SPIEAnalyticsAction.Sort, event.analyticsType.toString(), event.getEventId(), params);
    }

    static void logSort(SPIEExhibit exhibit) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sort", SPIEAnalyticsSortType.valueOf(exhibit.getSort()).toString());
        params.put("search","0");
        log(SPIEAnalyticsAction.Sort, "Exhibit", exhibit.getExhibitId(), params);
    }

    static void logSort(String type, int sort, int identifier) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sort", SPIEAnalyticsSortType.valueOf(sort).toString());
        params.put("search","0");
        log(SPIEAnalyticsAction.Sort, type, identifier, params);
    }

    static void log(SPIEEvent event) {
        log(SPIEAnalyticsAction.View, event.analyticsType.toString(), event.getEventId(), null);
    }

    static void log(SPIEParticipant participant) {
        log(SPIEAnalyticsAction.View, "Person", participant.getParticipantId());
    }

    static void log(SPIEExhibitor exhibitor) {
        log(SPIEAnalyticsAction.View, "Exhibitor", exhibitor.getExhibitorId());
    }

    static void log(SPIEAnalyticsAction action, String eventType, int identifier) {
        log(action, eventType, identifier, null);
    }

    /**
     * Adds its keys to the caller's map in place, so a reused map keeps them. Example: action
     * View, type Person, identifier 42 and spieId "0" send event "View" with u=0, i=42 and
     * t=Person, plus s.
     */
    static void log(SPIEAnalyticsAction action, String eventType, int identifier, HashMap<String, String> params) {
        if (logAnalytics) {
            if (params == null) {
                params = new HashMap<String, String>();
            }
            params.put("u", String.valueOf(spieId));
            params.put("s", String.valueOf(symposiumCode));
            params.put("i", String.valueOf(identifier));
            params.put("t", String.valueOf(eventType));
            // With a debugger attached nothing reaches Flurry; the action and parameters go to
            // Logcat under TAG instead.
            if (Debug.isDebuggerConnected()) {
                Log.d(TAG, "Action: " + action + " params: " + params.toString());
            } else {
                FlurryAgent.logEvent(action.toString(), params);
            }
        }
        logAnalytics = true;
    }
}
