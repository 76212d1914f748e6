/*
 * Holds a section title, description, type and a list of SPIELocation objects, and can be passed
 * between Android components as a Parcelable. Locations are added one at a time with setLocation
 * or replaced as a whole with setLocations. writeToParcel writes title, description and the list,
 * and the private constructor reads them back in that order. The type is not written, so a section
 * rebuilt from a parcel has a null type.
 */
package org.calsaro.conferences;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SPIESection  implements Parcelable
{
	private String title;
	private String description;
	private String type;
	private ArrayList<SPIELocation> locations;
	
	public SPIESection(String title, String description) {
		super();
		this.title = title;
		this.description = description;
		this.locations = new ArrayList<SPIELocation>();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * The index must lie between 0 and the list size minus one; otherwise ArrayList.get throws
	 * IndexOutOfBoundsException.
	 */
	public SPIELocation getLocation(int whichLocation) {
		return this.locations.get(whichLocation);
	}
	
	/**
	 * Appends to the list and keeps the locations already there.
	 */
	public void setLocation(SPIELocation loc) {
		this.locations.add(loc);
	}

	public ArrayList<SPIELocation> getLocations() {
		return locations;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes to that list show up in
	 * this section.
	 */
	public void setLocations(ArrayList<SPIELocation> locations) {
		this.locations = locations;
	}
	
	/*
	 * Parcel stuff
	 */
	public static final Parcelable.Creator<SPIESection> CREATOR = new Parcelable.Creator<SPIESection>()
	{
		@Override
		public SPIESection createFromParcel(Parcel source)
		{
			return new SPIESection(source);
		}
		@Override
		public SPIESection[] newArray(int size)
		{
			return new SPIESection[size];
		}
	};
	/**
	 * Must read fields in the same order writeToParcel writes them. Each location must be a type
	 * that Parcel.writeList and readList can handle.
	 */
	private SPIESection(Parcel source)
	{
		title = source.readString();
		description = source.readString();
		this.locations = new ArrayList<SPIELocation>();
		source.readList(this.locations, null);
	}
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(title);
		dest.writeString(description);
		dest.writeList(this.locations);
	}	
	@Override
	public int describeContents()
	{
		return 0;
	}
}
