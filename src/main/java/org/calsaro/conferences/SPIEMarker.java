/*
 * Holds one point given by latitude and longitude, with an id, label, description, drawable name
 * and venue flag, and lets Android pass it between components as a Parcelable. A parcel carries no
 * field names, so writeToParcel and the private Parcel constructor must handle the fields in the
 * same order and with the same types.
 */
package org.calsaro.conferences;

import android.os.Parcel;
import android.os.Parcelable;

public class SPIEMarker implements Parcelable {
    private String id;
    private String drawable;
    private double latitude;
    private double longitude;
    private String label;
    private String description;
    private boolean isVenue;

    /**
     * Longitude comes before latitude in the parameter list. This form sets drawable to an empty
     * string and isVenue to false.
     */
    public SPIEMarker(String id, double longitude, double latitude, String label, String description) {
        this.id = id;
        this.longitude = longitude;
        this.latitude = latitude;
        this.label = label;
        this.description = description;
        this.drawable = "";
        this.isVenue = false;
    }

    /**
     * isVenue keeps its default of false here; setIsVenue changes it afterwards.
     */
    public SPIEMarker(String id, double longitude, double latitude, String label, String description, String drawable) {
        this.id = id;
        this.drawable = drawable;
        this.longitude = longitude;
        this.latitude = latitude;
        this.label = label;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDrawable() {
        return drawable;
    }

    public void setDrawable(String drawable) {
        this.drawable = drawable;
    }

    public void setIsVenue(boolean isVenue) {
        this.isVenue = isVenue;
    }

    public boolean getIsVenue() {
        return isVenue;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.id);
        out.writeDouble(this.longitude);
        out.writeDouble(this.latitude);
        out.writeString(this.label);
        out.writeString(this.description);
        out.writeString(this.drawable);
        // The flag is written as a one-element boolean array, so the reader must read back an
        // array of exactly that length.
        out.writeBooleanArray(new boolean[] {this.isVenue});
    }

    /**
     * Android uses this static CREATOR to rebuild markers, singly or as arrays, from a Parcel.
     */
    public static final Parcelable.Creator<SPIEMarker> CREATOR = new Parcelable.Creator<SPIEMarker>() {
        public SPIEMarker createFromParcel(Parcel in) {
            return new SPIEMarker(in);
        }

        public SPIEMarker[] newArray(int size) {
            return new SPIEMarker[size];
        }
    };

    // Reads the fields in the same order writeToParcel writes them
    private SPIEMarker(Parcel in) {
        this.id = in.readString();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.label = in.readString();
        this.description = in.readString();
        this.drawable = in.readString();
        // readBooleanArray fills an existing array whose length must match the written one, so the
        // array is pre-sized to one element.
        boolean[] isVenueArray = {false};
        in.readBooleanArray(isVenueArray);
        isVenue = isVenueArray[0];
    }
}
