/*
 * Holds one listed location's text fields and coordinates, and lets Android pass it between
 * components as a Parcelable. writeToParcel writes six strings and then two doubles, and CREATOR
 * rebuilds an instance through the private Parcel constructor, which reads them back in the same
 * sequence. A new field must go at the same position in both methods.
 */
package org.calsaro.conferences;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a location listing (venues.json, locations.json, nearby.json). type is map, venue,
 * exhibit, yelp or yelpcat; image names a floor plan stored under "<code>/". description is never
 * null.
 */
public class SPIELocation implements Parcelable
{
	private String title;
	private String type;
	/**
	 * Starts as the empty string, so a location whose setter is never called does not read as
	 * null.
	 */
	private String description = "";
	private String id;
	private String category;
	private String image;
	/**
	 * Both coordinates read 0.0 until they are set.
	 */
	private double longitude;
	private double latitude;

	/**
	 * Callers fill an instance from its listing through the setters after this.
	 */
	public SPIELocation() {
		super();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/*
	 * Parcel stuff
	 */
	public static final Parcelable.Creator<SPIELocation> CREATOR = new Parcelable.Creator<SPIELocation>()
	{
		@Override
		public SPIELocation createFromParcel(Parcel source)
		{
			// Android looks up CREATOR by name when it unparcels, so the field must stay public,
			// static and final.
			return new SPIELocation(source);
		}
		@Override
		public SPIELocation[] newArray(int size)
		{
			// The array holds only nulls, which the framework then fills.
			return new SPIELocation[size];
		}
	};
	/**
	 * Reads in the order writeToParcel writes.
	 */
	private SPIELocation(Parcel source)
	{
		title = source.readString();
		type = source.readString();
		description = source.readString();
		id = source.readString();
		category = source.readString();
		image = source.readString();
		// The doubles follow all six strings; swapping longitude and latitude here or in
		// writeToParcel would exchange the coordinates.
		longitude = source.readDouble();
		latitude = source.readDouble();
	}
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(title);
		dest.writeString(type);
		dest.writeString(description);
		dest.writeString(id);
		dest.writeString(category);
		dest.writeString(image);
		dest.writeDouble(longitude);
		dest.writeDouble(latitude);
	}
	@Override
	public int describeContents()
	{
		// 0 means the parcel carries no file descriptors.
		return 0;
	}
}
