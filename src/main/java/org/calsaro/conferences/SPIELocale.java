/*
 * Turns a JSON array of the form [type, ..., description] into typed content. The content is a
 * Rect for "rect", x and y coordinate arrays for "poly", or a string for "yelp". All parsing
 * happens in the constructor; the getters and setters then only read or replace the stored fields.
 */
package org.calsaro.conferences;

import android.graphics.Rect;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

public class SPIELocale {
    private static final String TAG = "SPIELocale";

    private String type;
    private String description;
    private Object content;
    private String key;

    public SPIELocale(String key, JSONArray arr) {
        try {
            // Fields are assigned in the order type, description, key. A JSONException at any step
            // is only logged, so every later field, including key, stays null. Content also stays
            // null for an unknown type.
            type = arr.getString(0);
            description = arr.getString(arr.length() - 1);
            this.key = key;

            switch(type) {
                case "rect":
                    // Elements 1 to 4 are x, y, width and height, so ["rect",10,20,30,40,"d"]
                    // gives Rect(10, 20, 40, 60).
                    Rect r = new Rect(arr.getInt(1), arr.getInt(2), arr.getInt(1) + arr.getInt(3), arr.getInt(2) + arr.getInt(4));
                    content = r;
                    break;
                case "poly":
                    // Every element between the type and the description is an [x, y] pair. Row 0
                    // collects the x values and row 1 the y values, so ["poly",[1,2],[3,4],"d"]
                    // gives {{1,3},{2,4}}.
                    int[][] pointsArr = new int[2][arr.length()-2];
                    for(int i=1; i<arr.length()-1; i++) {
                        JSONArray point = arr.getJSONArray(i);
                        pointsArr[0][i-1] = point.getInt(0);
                        pointsArr[1][i-1] = point.getInt(1);
                    }
                    content = pointsArr;
                    break;
                case "yelp":
                    content = arr.getString(1);
                    break;
            }
        } catch(JSONException e) {
            Log.e(TAG, e.toString());
        }

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
