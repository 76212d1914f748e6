// Stand-in for the Yelp Fusion API client (not served by any registry): one opening slot: day 0 = Monday, start and end "HHMM".
package com.dalrolio.fusion.client.models;

public class Open {
	private int day;
	private String start;
	private String end;

	public int getDay() {
		return day;
	}

	public String getStart() {
		return start;
	}

	public String getEnd() {
		return end;
	}
}
