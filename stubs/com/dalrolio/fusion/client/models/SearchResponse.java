// Stand-in for the Yelp Fusion API client (not served by any registry): a business search's answer, as MapsActivity and LocationFloorplanListActivity read it.
package com.dalrolio.fusion.client.models;

import java.util.ArrayList;

public class SearchResponse {
	private ArrayList<Business> businesses;

	public ArrayList<Business> getBusinesses() {
		return businesses;
	}
}
