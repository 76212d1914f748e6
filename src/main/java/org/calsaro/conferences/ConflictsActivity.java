/*
 * Shows one event's code, title and note, and below them the My Schedule events that conflict with
 * it, listed through a cursor loader. onCreate reads the event id and fills the header. Each
 * onResume restarts loader 1001, whose onCreateLoader builds a fresh adapter and the conflicts
 * query for that id. A finished cursor goes to the adapter together with its section-header flags,
 * and a reset empties the list.
 */
package org.calsaro.conferences;

import android.app.ActionBar;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import org.calsaro.conferences.databinding.ActivityConflictsBinding;

/**
 * Shows one event (extra "id", the event id) and the My Schedule events whose times overlap it.
 * It is started on its own, over the tabs; a tap on a listed event opens its detail.
 */
public class ConflictsActivity extends ProgramActivity {
    private ActivityConflictsBinding binding;
    private EventsCursorAdapter conflictsAdapter = null;
    private int eventId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConflictsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A missing extra gives id 0, and that id is still used to build the event and its
        // conflicts query.
        eventId = getIntent().getIntExtra("id", 0);
        SPIEEvent event = new SPIEEvent(this, eventId);
        binding.conflictsCodeTextView.setText(event.getCode());
        // A null title shows as empty text instead of being passed to Html.fromHtml.
        binding.conflictsTitleTextView.setText(event.getTitle() == null ? "" : Html.fromHtml(event.getTitle()));
        binding.conflictsNoteTextView.setText(event.note);

        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setHomeButtonEnabled(true);
            bar.setDisplayHomeAsUpEnabled(true);
            setTitle("Conflicts");
        }

        binding.conflictsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                showEventDetail(id, itemCollection);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so events taken out of My Schedule meanwhile drop off the list.
        getLoaderManager().restartLoader(1001, null, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // restartLoader calls this on every resume, so each resume builds and attaches a new
        // adapter, which stays empty until the cursor arrives.
        conflictsAdapter = new EventsCursorAdapter(this, null, R.layout.event_detail_list_item_with_myschedule, 0, CONFLICTS_URL);
        binding.conflictsListView.setAdapter(conflictsAdapter);
        return new SPIECursorLoader(this, symposium.getMyScheduleConflictsForEvent(eventId), Uri.parse(CONFLICTS_URL));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> objectLoader, Cursor cursor) {
        // The section flags are set before the swap, so the rows that swapCursor rebinds read
        // flags that match the new cursor.
        conflictsAdapter.showSectionView = getSectionViewLogicalArray(cursor);
        conflictsAdapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> objectLoader) {
        // Drops the old cursor so the list no longer reads it after the loader releases it.
        conflictsAdapter.swapCursor(null);
    }
}
