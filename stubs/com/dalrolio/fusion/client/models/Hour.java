// Stand-in for the Yelp Fusion API client (not served by any registry): a business's weekly opening hours.
package com.dalrolio.fusion.client.models;

import java.util.ArrayList;

public class Hour {
	private ArrayList<Open> open;

	public ArrayList<Open> getOpen() {
		return open;
	}
}
