/*
 * Lists news items through a CursorLoader on the news provider and shows the first row of the
 * symposium's news banner above the list. onCreate wires item clicks and starts loader 1017.
 * onCreateLoader builds and attaches the NewsCursorAdapter, and onLoadFinished swaps in the loaded
 * cursor, toggles the empty message and saves how many items were seen. Tapping a list item or the
 * banner button looks up that row's action by id and hands it to SPIELinkHandler. The banner is
 * reloaded on every resume.
 */
package org.calsaro.conferences;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NewsListActivity extends ProgramActivity {
    private SPIEListView lv;
    public Activity activity = null;
    NewsCursorAdapter newsAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news_list);
        lv = findViewById(R.id.newsListView);
        // activity must be set before the loader starts because restartLoader below uses it as the
        // callbacks object.
        this.activity = this;

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For a CursorAdapter, id is the row's _id column, which loadItem passes to
                // getNewsAction.
                loadItem(id);
            }
        });

        // The cast requires this activity to implement LoaderManager.LoaderCallbacks<Cursor>;
        // restartLoader replaces any earlier loader with id 1017 and calls onCreateLoader again.
        getLoaderManager().restartLoader(1017, null, (LoaderManager.LoaderCallbacks<Cursor>) activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadNewsBanner();

        this.setUpMenu();
    }

    @Override
    public void setUpMenu() {
        super.setUpMenu();

        MainProgramActivity.hideMenuOption(R.id.share);
        MainProgramActivity.hideMenuOption(R.id.sort);

        String title = "News";
        String subTitle = "Event news & information";
        MainProgramActivity.setActionBarTitles(title, subTitle);
    }

    public void loadNewsBanner() {
        // load news banner
        final Cursor c = symposium.getNewsBanner();
        LinearLayout bannerLayout = findViewById(R.id.newsBanner);
        // Only the first banner row is shown, and with no rows the whole banner is hidden.
        if (c.moveToFirst()) {
            bannerLayout.setVisibility(View.VISIBLE);

            // get data.
            String title = c.getString(c.getColumnIndex("title"));
            String subTitle = c.getString(c.getColumnIndex("subtitle"));
            String body = c.getString(c.getColumnIndex("body"));
            String actionLabel = c.getString(c.getColumnIndex("actionlabel"));
            c.getString(c.getColumnIndex("action"));
            // Captured as final so the button listener opens this row's action.
            final long rowId = c.getLong(c.getColumnIndex("_id"));

            // set data.
            TextView textView = bannerLayout.findViewById(R.id.newsBannerTitle);
            if (title.length() > 0) {
                textView.setText(fromHtml(title));
            } else {
                textView.setVisibility(View.GONE);
            }

            textView = bannerLayout.findViewById(R.id.newsBannerBody);
            if (body.length() > 0) {
                textView.setText(fromHtml(body));
            } else {
                textView.setVisibility(View.GONE);
            }

            textView = bannerLayout.findViewById(R.id.newsBannerSubTitle);
            if (subTitle.length() > 0) {
                textView.setText(fromHtml(subTitle));
            } else {
                textView.setVisibility(View.GONE);
            }

            // The click listener is attached even when the label is empty and the button is
            // hidden.
            Button button = bannerLayout.findViewById(R.id.newsBannerActionBtn);
            if (actionLabel.length() > 0) {
                button.setText(fromHtml(actionLabel));
            } else {
                button.setVisibility(View.GONE);
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadItem(rowId);
                }
            });
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // The adapter is created here with no cursor and replaced each time a loader is created;
        // rows appear once onLoadFinished swaps a cursor in.
        newsAdapter = new NewsCursorAdapter(this,
                null,
                R.layout.news_list_item);

        lv.setAdapter(newsAdapter);

        return new CursorLoader(this, Uri.parse("content://org.calsaro.conferences.news.data"), null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        newsAdapter.swapCursor(cursor);
        TextView noItems = findViewById(R.id.noNewsTextView);

        if (cursor == null || cursor.getCount() <= 0) {
            noItems.setVisibility(View.VISIBLE);
        } else {
            noItems.setVisibility(View.GONE);
        }

        // update the news count seen.
        SharedPreferences.Editor prefs = getSharedPreferences("SPIE_CONF_PREFS", 0).edit();
        // The count is keyed by symposium.code so each symposium keeps its own seen count; with a
        // null cursor nothing is written, and apply commits an empty edit.
        if (cursor != null) {
            prefs.putInt("seenNewsCount" + symposium.code, cursor.getCount());
        }

        prefs.apply();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Releasing the cursor here stops the adapter from using one the loader is about to close.
        newsAdapter.swapCursor(null);
    }

    private void loadItem(long rowId) {
        String action = symposium.getNewsAction(rowId);
        SPIELinkHandler linkHandler = new SPIELinkHandler();
        linkHandler.loadAction(action, "News", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports every menu item as handled without acting on it.
        return true;
    }
}
