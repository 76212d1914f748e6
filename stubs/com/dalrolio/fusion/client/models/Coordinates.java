// Stand-in for the Yelp Fusion API client (not served by any registry): a business's position.
package com.dalrolio.fusion.client.models;

public class Coordinates {
	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
