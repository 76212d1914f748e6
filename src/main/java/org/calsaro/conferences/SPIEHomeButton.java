/*
 * The button is built by inflating the given layout, which must have a RelativeLayout root, and
 * moving its children into this LinearLayout. Children are made non-clickable so touches reach the
 * button. The setters then update the title, subtitle and count views found by id. When context is
 * not an Activity, or the root is not a RelativeLayout, the constructor returns early, the text
 * views stay null, and the setters throw NullPointerException.
 */
package org.calsaro.conferences;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/*
 * Rounded rectangle button with title, subtitle and a count of new items.
 */

public class SPIEHomeButton extends LinearLayout {
	
	/**
	 * type and spans are stored for callers and not read inside this class.
	 */
	private int type;
	private FixedLineTextView titleTextView;
	private FixedLineTextView subTitleTextView;
	private TextView newCountTextView;
	private int spans;

	public SPIEHomeButton(Context context, AttributeSet attrs, int layoutResId) {
	    super(context);

	    // Render an existing layout file.       
	    if (!(context instanceof Activity))
	    	return;
	    
	    View testView = ((Activity)context).getLayoutInflater().inflate(layoutResId, null, false);
	    if (!(testView instanceof RelativeLayout))
	    	return;
	    RelativeLayout view = (RelativeLayout)testView;
	    
	    setBackgroundResource(R.drawable.rounded_rect_button);
	    // Each child is detached from the inflated root before addView, since a view can have only
	    // one parent and addView throws otherwise.
	    while (view.getChildCount() > 0) {
	    	View childView = view.getChildAt(0);
	    	view.removeViewAt(0);
	    	addView(childView);
	    	childView.setClickable(false);
	    	childView.setFocusable(false);
	    	childView.setFocusableInTouchMode(false);
	    }
	    view.removeAllViews();
		setClickable(true);
		setFocusable(true);
		setFocusableInTouchMode(false);
		
		// The layout must hold these ids, and titleText and subTitleText must be
		// FixedLineTextView, or the casts throw ClassCastException.
		titleTextView = (FixedLineTextView)findViewById(R.id.titleText);
		subTitleTextView = (FixedLineTextView)findViewById(R.id.subTitleText);
		newCountTextView = (TextView) findViewById(R.id.newCountTextView);
		
		spans = 0;
	}
	
	public void setTitleText(CharSequence titleText) {
		titleTextView.setText(titleText);
	}
	
	public void setSubTitleText(CharSequence subTitleText) {
		subTitleTextView.setText(subTitleText);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}


	public int getSpans() {
		return spans;
	}

	public void setSpans(int spans) {
		this.spans = spans;
	}
	
	
	public void setTitleTextSize(float titleTextSize) {
		titleTextView.setTextSize(titleTextSize);
	}
	
	public void setTitleMaxLines(int maxLines) {
		titleTextView.setMaxLines(maxLines);
	}

	
	public int getTitleLength() {
		return titleTextView.getText().length();
	}
	
	/**
	 * A fixed value that does not depend on the button's content.
	 */
	public int getMinButtonHeight() {
		return 65;
	}
	
	public void setSubTitleTextSize(float subTitleTextSize) {
		subTitleTextView.setTextSize(subTitleTextSize);
	}
	
	public int getSubTitleLength() {
		return subTitleTextView.getText().length();
	}
	
	public void setNewCount(int newCount) {
		// Zero or negative hides the badge with INVISIBLE, so it keeps its layout space. The text
		// is set either way; 3 gives "3 NEW".
		if (newCount <= 0) {
			newCountTextView.setVisibility(View.INVISIBLE);
		}
		else {
			newCountTextView.setVisibility(View.VISIBLE);
		}
		String newText = newCount + " NEW";
		newCountTextView.setText(newText);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Only the title color changes: #333333 when enabled, Color.GRAY when disabled; the
		// subtitle keeps its color.
		if (enabled) {
			titleTextView.setTextColor(Color.parseColor("#333333"));
		}
		else {
			titleTextView.setTextColor(Color.GRAY);
		}
	}
	
	
}
