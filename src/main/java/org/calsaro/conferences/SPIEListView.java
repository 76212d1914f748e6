/*
 * A white ListView that records its scroll spot whenever scrolling stops: the first visible row
 * and that row's top offset. It scrolls back to that spot after a layout change. Both values are
 * static, so every instance shares them, and each constructor resets them to zero, so a new list
 * starts at the top. addView and removeView are overridden to only log.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class SPIEListView extends ListView {

	/**
	 * Static, so a value saved by one list is restored by any other instance that lays out later.
	 */
	private static int index = 0;
	private static int position = 0;
	public int getIndex() {
		return index = getFirstVisiblePosition();
	}
	public int getPosition() {

		View view = getChildAt(0);
		// Offset of the first child's top from the padding edge; it is negative when that row is
		// partly scrolled off, e.g. -30 after 30 px, and 0 with no children.
		int listTop = view == null ? 0 : view.getTop() - getPaddingTop();
		position = listTop;
		return position;
	}
	public void setIndex(int i) {
		index = i;
	}
	public void setPosition(int i) {
		position = i;
	}
	public SPIEListView(Context context) {
		super(context, null);
		setUp();
	}
	public SPIEListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUp();
	}
	private void setUp() {
		
		index = 0;
		position = 0;
		setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Recording only at idle means the saved spot is where the user stopped, not a
				// mid-fling frame.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					getIndex();
					getPosition();
				}
			}
		});	
		this.setBackgroundColor(Color.WHITE);
	}	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Restores only when size or position changed, so ordinary relayouts do not reset the
		// scroll.
		if (changed) {
			setSelectionFromTop(index, position);
		}
	}
	@Override
	public void setSelectionFromTop(int index2,int position2) {
		
		super.setSelectionFromTop(index2,position2);
				
	}
	@Override
	public void removeView(View i ){
		
		Log.d("[SPIE_SPIEListView]","removeView: " + i.toString());

	}
	@Override
	public void addView(View child, int i ){
		
		Log.d("[SPIE_SPIEListView]","addView: " + child.toString());
	}
	
}
