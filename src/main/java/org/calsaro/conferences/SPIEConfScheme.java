/*
 * Splits a URI's raw query into a map of UTF-8-decoded keys and values, keeping the order in which
 * keys first appear.
 */
package org.calsaro.conferences;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class SPIEConfScheme {

    public static Map<String, String> splitQuery(URI uriWithQuery) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        String query = uriWithQuery.getRawQuery();
        if (query == null) {
            return query_pairs;
        }
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            // A pair without "=" maps to an empty value, and a repeated key keeps its last value:
            // "a=1&b&a=2" gives a as 2 and b as empty.
            query_pairs.put(URLDecoder.decode(idx < 0 ? pair : pair.substring(0, idx), "UTF-8"),
                    URLDecoder.decode(idx < 0 ? "" : pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }
}
