/*
 * Stores recent search queries for suggestions under this authority, which must match the manifest
 * entry and any SearchRecentSuggestions that saves into it.
 */
package org.calsaro.conferences;

import android.content.SearchRecentSuggestionsProvider;

public class MySearchSuggestionProvider extends SearchRecentSuggestionsProvider {
    public final static String AUTHORITY = "org.calsaro.conferences.MySearchSuggestionProvider";
    public final static int MODE = DATABASE_MODE_QUERIES;

    public MySearchSuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
