/*
 * Holds one evaluation link taken from a more-item: its type, its title and a URL template with
 * @-placeholders, plus an event type and an offer-before-end flag read from the item's JSON
 * params. getUrlForEvent fills that template for a given event, and the other members are plain
 * accessors.
 */
package org.calsaro.conferences;

import android.util.Log;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SPIEEvaluation {
	private final String TAG = "SPIEEvaluation";
	private int eventType;
	private boolean offerBeforeEnd;
	private String type;
	private String title;
	private String url;
	private SPIEEvent event;

	SPIEEvaluation(SPIEMoreItem item) {
		this.type = item.getType();
		this.title = item.getTitle();
		this.url = item.getContent();
		JSONObject json = item.getParams();

		try {
			// Absent keys fall back to -1 and false; if a present key fails to parse, the
			// exception is only logged and the remaining fields keep their Java defaults of 0 or
			// false.
			if(json.has("eventType"))
				this.eventType = json.getInt("eventType");
			else
				this.eventType = -1;

			if(json.has("offerBeforeEnd"))
				this.offerBeforeEnd = json.getBoolean("offerBeforeEnd");
			else
				this.offerBeforeEnd = false;
		} catch (JSONException e1) {
			Log.d(TAG, e1.getMessage());
		}
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrlForEvent(SPIEEvent event) {
		String url = "";
		try {
			url = this.url;
			// Placeholders are replaced one at a time, so if a step throws, the string substituted
			// so far is returned. Title, code and presenter are URL-encoded but id and date are
			// not; for example, eventId 7 and title "A B" turn "id=@id&t=@title" into
			// "id=7&t=A+B".
			url = url.replace("@id", String.valueOf(event.eventId));
			url = url.replace("@title", URLEncoder.encode(event.title, "UTF-8"));
			url = url.replace("@code", URLEncoder.encode(event.code, "UTF-8"));
			url = url.replace("@presenter", URLEncoder.encode(event.presenter, "UTF-8"));
			url = url.replace("@date", event.getStartDateTime());
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}

		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public boolean isOfferBeforeEnd() {
		return offerBeforeEnd;
	}

	public void setOfferBeforeEnd(boolean offerBeforeEnd) {
		this.offerBeforeEnd = offerBeforeEnd;
	}

	public SPIEEvent getEvent() {
		return event;
	}

	public void setEvent(SPIEEvent event) {
		this.event = event;
	}
}
