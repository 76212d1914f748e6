/*
 * Base for detail screens that page through a list of items with previous and next buttons and an
 * "n of m" counter. onCreate installs the menu bar fragment, attaches the shared "detail" state
 * map and reads the row id, type and item collection from the intent. Without a collection, it
 * builds a one-item collection so displayContent works the same way in both cases. displayContent
 * reads the current item's ids, writes the row id back into the intent, updates the counter and
 * dims the buttons at either end. setMenuState pushes hasNote and isInMySchedule into the menu bar
 * fragment.
 */
package org.calsaro.conferences;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

public abstract class ProgramPagingActivity extends ProgramActivity {
    boolean hasNote, isInMySchedule;

    Intent intent;
    long rowId;
    int itemId;
    int itemType;
    int type;

    ImageButton nextButton;
    ImageButton prevButton;

    SPIEItemCollection relatedItemCollection;
    HashMap<String, Object> item;

    /**
     * Fetched from the symposium under "detail", created if it is missing and stored back, so
     * every paging screen shares one map even across instances.
     */
    static HashMap<Integer, HashMap<String, Object>> stateHashMap;

    TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuBarFragment = new MenuBarFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.menuBarFragment, menuBarFragment).commit();
        stateHashMap = symposium.getTagHashMaps("detail");
        if (stateHashMap == null) {
            stateHashMap = new HashMap<>();
        }
        symposium.setTagHashMaps("detail", stateHashMap);
        nowButton = (ImageButton) findViewById(R.id.nowImageButton);
        prevButton = (ImageButton) findViewById(R.id.prevImageButton);
        nextButton = (ImageButton) findViewById(R.id.nextImageButton);
        countText = (TextView) findViewById(R.id.eventCountText);

        intent = getIntent();
        rowId = intent.getLongExtra("rowId", 0);
        type = intent.getIntExtra("type", 0x04);
        // The intent may carry an item collection for paging
        itemCollection = intent.getParcelableExtra("itemCollection");
        if (itemCollection != null) {
            // Positions the collection on the row that was tapped, so paging starts from that row.
            itemCollection.setStartItem(rowId);
            if (itemCollection.size() == 1) { // only one in list, so don't need paging, so hide paging buttons
                nextButton.setVisibility(View.INVISIBLE);
                if (nowButton!= null) {
                    // With a single item, the next button becomes INVISIBLE and the now button is
                    // aligned to the parent's right edge so it takes that place.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)nowButton.getLayoutParams();
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                prevButton.setVisibility(View.INVISIBLE);
                countText.setVisibility(View.INVISIBLE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
                prevButton.setVisibility(View.VISIBLE);
                countText.setVisibility(View.VISIBLE);
            }
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemCollection != null) {
                        // goToNext returns false at the end of the list, and then nothing changes.
                        // After a successful move, the previous button goes back to full alpha,
                        // and displayContent dims next if the move reached the last item.
                        if (itemCollection.goToNext()) {
                            displayContent();
                            prevButton.setAlpha((float) 1.0);
                        }
                    }
                }
            });
            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemCollection != null) {
                        if (itemCollection.goToPrevious()) {
                            displayContent();
                            nextButton.setAlpha((float) 1.0);
                        }
                    }
                }
            });
        } else {
            // The fallback collection holds only this row, so the paging controls stay hidden and
            // the counter takes no space.
            itemCollection = new SPIEItemCollection(0,0);
            itemCollection.add(rowId, 0, 0);
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            countText.setVisibility(View.GONE);
        }
    }

    boolean displayContent() {
        boolean ok = true;
        // For example, index 0 in a list of 3 shows "1 of 3" and dims previous to 0.2, while index
        // 2 shows "3 of 3" and dims next. With one item, both are dimmed. Alpha is only lowered
        // here; the click listeners raise it again.
        int index = itemCollection.getIndex();
        item = itemCollection.get();
        // The item map must hold a Long "rowId" and Integer "itemId" and "itemType"; a missing key
        // fails when the value is unboxed.
        rowId = (Long) item.get("rowId");
        itemId = (Integer) item.get("itemId");
        itemType = (Integer) item.get("itemType");
        // The row id is written back into the intent so later reads of the intent reflect the item
        // now on screen.
        intent.putExtra("rowId", rowId);
        countText.setText(index + 1 + " of " + itemCollection.size());
        if (index == itemCollection.size() - 1) {
            nextButton.setAlpha((float) 0.2);
        }
        if (index == 0) {
            prevButton.setAlpha((float) 0.2);
        }
        return ok;
    }

    void setMenuState() {
        menuBarFragment.setMySchedule(isInMySchedule);
        menuBarFragment.setNote(hasNote);
    }
}
