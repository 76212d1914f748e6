package org.calsaro.conferences;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * Reads values out of the backend's JSON replies and the venue/location listing files.
 *
 * The listing (venues.json or locations.json) holds, beside "listing", the floor-plan shapes:
 * "locales": {"<locationkey>": ["rect",x,y,w,h,"<plan image>"], ...} for rooms, and
 * "booths": {"<exhibit id>": {"<booth>": ["poly",[x,y],...,"<plan image>"], ...}} for booths.
 */
public class CCWJson {
    static final String TAG = "[SPIE_CCWJson]";

    /**
     * Returns the top-level value under key as text, or null when the key is absent or null or the
     * text is not a JSON object.
     */
    public static String getItemFromTag(String json, String key) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            if (object.isNull(key)) {
                return null;
            }
            return object.get(key).toString();
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * The room shapes, keyed by location key; null if the listing has none or cannot be read.
     */
    public static TreeMap<String, SPIELocale> getLocales(String json) {
        try {
            return localesFrom(new JSONObject(json).optJSONObject("locales"));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * The booth shapes of one exhibit, keyed by booth; null if it has none or the listing cannot be
     * read.
     */
    public static TreeMap<String, SPIELocale> getBooths(String json, String exhibitId) {
        try {
            JSONObject booths = new JSONObject(json).optJSONObject("booths");
            return booths == null ? null : localesFrom(booths.optJSONObject(exhibitId));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    private static TreeMap<String, SPIELocale> localesFrom(JSONObject shapes) throws JSONException {
        if (shapes == null) {
            return null;
        }
        TreeMap<String, SPIELocale> locales = new TreeMap<>();
        Iterator<String> keys = shapes.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            locales.put(key, new SPIELocale(key, shapes.getJSONArray(key)));
        }
        return locales;
    }
}
