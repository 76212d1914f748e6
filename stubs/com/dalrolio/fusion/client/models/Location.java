// Stand-in for the Yelp Fusion API client (not served by any registry): a business's address lines.
package com.dalrolio.fusion.client.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Location {
	@SerializedName("display_address")
	private ArrayList<String> displayAddress;

	public ArrayList<String> getDisplayAddress() {
		return displayAddress;
	}
}
