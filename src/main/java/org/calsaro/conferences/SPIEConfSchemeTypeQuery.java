/*
 * Parses a link's query string into event filters and rebuilds a filter query from them. The
 * constructor first registers the accepted keys, with their value kinds and the field each one
 * fills. It then splits the URI query and writes each known value into that field by reflection.
 * cursorFilter reads the same fields back the same way to produce a query string. Date values are
 * widened into a start and end time, explicit startDate and endDate parameters override them, and
 * a query with no filter key other than title is rejected with UnsupportedEncodingException.
 */
package org.calsaro.conferences;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SPIEConfSchemeTypeQuery extends SPIEConfScheme {
    private List<Integer> eventIds;
    private List<Integer> eventTypes;
    private List<Integer> subTypes;
    private List<String> dates;
    private List<String> locationKeys;
    private String title;
    private String startDate;
    private String endDate;

    /**
     * Both maps must share the same keys, and each property name must equal a field declared in
     * this class, because reflection looks fields up by that name. Renaming a field without
     * updating keyToProperty breaks both parsing and cursorFilter.
     */
    private HashMap<String, SPIEConfSchemeQueryParameterType> possibleKeysAndType;
    private HashMap<String, String> keyToProperty;

    private void applyMapToFields(Map<String, String> map) throws IllegalAccessException, UnsupportedEncodingException {
        boolean filterFound = false;
        // Keys not registered in setupPossibleKeys, such as startDate, are skipped here.
        for (String key : map.keySet()) {
            if (possibleKeysAndType.containsKey(key)) {
                String value = map.get(key);
                SPIEConfSchemeQueryParameterType type = possibleKeysAndType.get(key);
                String propertyName = keyToProperty.get(key);
                if (!propertyName.equals("title")) {
                    filterFound = true;
                }
                Field field = null;
                try {
                    // The fields are private, but reflection called from their declaring class may
                    // set them without setAccessible.
                    field = this.getClass().getDeclaredField(propertyName);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                switch (type) {
                    case String:
                        field.set(this, value);
                        break;
                    case StringList:
                        // Arrays.asList gives a fixed-size list backed by the split array, so
                        // entries can be read or replaced but not added or removed.
                        field.set(this, Arrays.asList(value.split(",")));
                        break;
                    case IntegerList:
                        List<String> intStrList = Arrays.asList(value.split(","));
                        List<Integer> intList = new ArrayList<>();
                        for (String eventTypeStr : intStrList)
                            intList.add(Integer.parseInt(eventTypeStr));
                        try {
                            field.set(this, intList);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                }
            }
        }
        // A query carrying only a title (or no known key) is rejected
        if (!filterFound) throw new UnsupportedEncodingException();

        // Example: date=D gives startDate "D 00:00:00" and endDate "D 23:59:59", while date=D
        // 08:00,E gives startDate "D 08:00" and endDate "E 23:59:59". Only the first two entries
        // are used, and a time is detected by a space, which decoding also produces from + or %20.
        if (dates != null) {
            if (dates.size() > 0) {
                startDate = dates.get(0);
                if (dates.size() > 1) {
                    endDate = dates.get(1);
                } else {
                    // With one entry, the end is that entry's day part, before any space, at the
                    // last second of the day, even when the entry had its own time.
                    endDate = startDate.split(" ")[0];
                    endDate = endDate + " 23:59:59";
                }

                if (startDate.split(" ").length == 1) {
                    startDate = startDate + " 00:00:00";
                }

                if (endDate.split(" ").length == 1) {
                    endDate = endDate + " 23:59:59";
                }
            }
        }

        // These raw values replace any derived from date, without adding a missing time part.
        if (map.containsKey("startDate")) {
            startDate = map.get("startDate");
        }
        if (map.containsKey("endDate")) {
            endDate = map.get("endDate");
        }
    }

    private void setupPossibleKeys() {
        possibleKeysAndType = new HashMap<>();
        possibleKeysAndType.put("id", SPIEConfSchemeQueryParameterType.IntegerList);
        possibleKeysAndType.put("type", SPIEConfSchemeQueryParameterType.IntegerList);
        possibleKeysAndType.put("subtype", SPIEConfSchemeQueryParameterType.IntegerList);
        possibleKeysAndType.put("date", SPIEConfSchemeQueryParameterType.StringList);
        possibleKeysAndType.put("loc", SPIEConfSchemeQueryParameterType.StringList);
        possibleKeysAndType.put("title", SPIEConfSchemeQueryParameterType.String);

        keyToProperty = new HashMap<>();
        keyToProperty.put("id", "eventIds");
        keyToProperty.put("type", "eventTypes");
        keyToProperty.put("subtype", "subTypes");
        keyToProperty.put("date", "dates");
        keyToProperty.put("loc", "locationKeys");
        keyToProperty.put("title", "title");
    }

    /**
     * Builds "?" followed by key=value pairs joined with "&", skipping title and any null field.
     * The pair order follows HashMap iteration and is not fixed. Example: eventIds [3, 4] and date
     * D give the pairs id=3,4, startDate=D%2000:00:00 and endDate=D%2023:59:59. With no fields set
     * the result is just "?".
     */
    public String cursorFilter() {
        List<String> pairs = new ArrayList<>();
        for (String key : possibleKeysAndType.keySet()) {
            if (key.equals("title")) continue;

            String propertyName = keyToProperty.get(key);

            if (key.equals("date")) {
                if (startDate != null) {
                    // Only spaces are encoded here, as %20; other characters in the dates are
                    // written as stored.
                    pairs.add("startDate=" + String.join("%20", startDate.split(" ")));
                }
                if (endDate != null) {
                    pairs.add("endDate=" + String.join("%20", endDate.split(" ")));
                }
                continue;
            }

            try {
                Field field = this.getClass().getDeclaredField(propertyName);
                if (field != null && field.get(this) != null) {
                    String value = "";
                    switch (possibleKeysAndType.get(key)) {
                        case String:
                            String str = (String) field.get(this);
                            value = URLEncoder.encode(str, StandardCharsets.UTF_8.toString());
                            break;
                        case StringList:
                            List<String> strList = (List<String>) field.get(this);
                            List<String> urlEncodedList = new ArrayList<>();
                            for (String listStr : strList) {
                                // Each entry is encoded on its own so that the separating commas
                                // stay literal.
                                urlEncodedList.add(URLEncoder.encode(listStr, StandardCharsets.UTF_8.toString()));
                            }
                            value = String.join(",", urlEncodedList);
                            break;
                        case IntegerList:
                            List<Integer> intList = (List<Integer>) field.get(this);
                            List<String> intStrList = new ArrayList<>();
                            for (Integer integer : intList) {
                                intStrList.add(String.valueOf(integer));
                            }
                            value = String.join(",", intStrList);
                            break;
                    }

                    pairs.add(key + "=" + value);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return "?" + String.join("&", pairs);
    }

    public SPIEConfSchemeTypeQuery(URI uri) throws UnsupportedEncodingException {
        // Must run before applyMapToFields, which reads both maps.
        setupPossibleKeys();
        Map<String, String> map = splitQuery(uri);
        try {
            applyMapToFields(map);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public List<Integer> getEventIds() {
        return eventIds;
    }

    public List<Integer> getEventTypes() {
        return eventTypes;
    }

    public List<Integer> getSubTypes() {
        return subTypes;
    }

    public List<String> getLocationKeys() {
        return locationKeys;
    }

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Chooses how a value is parsed in applyMapToFields and formatted in cursorFilter; a new kind
     * needs a case in both switches.
     */
    public enum SPIEConfSchemeQueryParameterType {
        IntegerList,
        StringList,
        String
    }
}
