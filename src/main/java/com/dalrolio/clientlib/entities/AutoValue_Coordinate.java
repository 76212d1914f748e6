/*
 * An immutable Coordinate that can only be made through its Builder. The builder collects latitude
 * and longitude, and build() refuses to go on if either is missing. The private constructor checks
 * for null again, so an instance never holds a null value. Equality and hashing both use the two
 * values, so any Coordinate with equal latitude and longitude counts as the same.
 */
package com.dalrolio.clientlib.entities;

/**
 * Coordinate value in which latitude and longitude are both required.
 */
final class AutoValue_Coordinate extends Coordinate {

  private final Double latitude;
  private final Double longitude;

  private AutoValue_Coordinate(
      Double latitude,
      Double longitude) {
    if (latitude == null) {
      throw new NullPointerException("Null latitude");
    }
    this.latitude = latitude;
    if (longitude == null) {
      throw new NullPointerException("Null longitude");
    }
    this.longitude = longitude;
  }

  @Override
  public Double latitude() {
    return latitude;
  }

  @Override
  public Double longitude() {
    return longitude;
  }

  @Override
  public String toString() {
    return "Coordinate{"
         + "latitude=" + latitude + ", "
         + "longitude=" + longitude
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Coordinate and reads it through its accessors, so the other object need not be
    // this class; Double.equals treats NaN as equal to NaN and 0.0 as unequal to -0.0.
    if (o instanceof Coordinate) {
      Coordinate that = (Coordinate) o;
      return (this.latitude.equals(that.latitude()))
           && (this.longitude.equals(that.longitude()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field, multiplies by 1000003 and XORs in that field's hash; two
    // 0.0 values hash to 0, so the result is 1000003 * 1000003 wrapped to int.
    int h = 1;
    h *= 1000003;
    h ^= this.latitude.hashCode();
    h *= 1000003;
    h ^= this.longitude.hashCode();
    return h;
  }

  static final class Builder extends Coordinate.Builder {
    private Double latitude;
    private Double longitude;
    Builder() {
    }
    @Override
    public Coordinate.Builder latitude(Double latitude) {
      this.latitude = latitude;
      return this;
    }
    @Override
    public Coordinate.Builder longitude(Double longitude) {
      this.longitude = longitude;
      return this;
    }
    @Override
    public Coordinate build() {
      // Collects every absent name before throwing, so one message lists them all, e.g. "Missing
      // required properties: latitude longitude" when neither was set.
      String missing = "";
      if (this.latitude == null) {
        missing += " latitude";
      }
      if (this.longitude == null) {
        missing += " longitude";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Coordinate(
          this.latitude,
          this.longitude);
    }
  }

}
