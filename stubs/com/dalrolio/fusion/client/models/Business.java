// Stand-in for the Yelp Fusion API client (not served by any registry): a business, as MapsActivity and LocationFloorplanListActivity read it.
package com.dalrolio.fusion.client.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Business {
	private String id;
	private String name;
	@SerializedName("image_url")
	private String imageUrl;
	@SerializedName("is_closed")
	private boolean isClosed;
	private String url;
	@SerializedName("review_count")
	private int reviewCount;
	private double rating;
	private Coordinates coordinates;
	private Location location;
	private String phone;
	@SerializedName("display_phone")
	private String displayPhone;
	private ArrayList<Hour> hours;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean getIsClosed() {
		return isClosed;
	}

	public String getUrl() {
		return url;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public double getRating() {
		return rating;
	}

	public Coordinates getCoordinates() {
		return coordinates;
	}

	public Location getLocation() {
		return location;
	}

	public String getPhone() {
		return phone;
	}

	public String getDisplayPhone() {
		return displayPhone;
	}

	public ArrayList<Hour> getHours() {
		return hours;
	}
}
