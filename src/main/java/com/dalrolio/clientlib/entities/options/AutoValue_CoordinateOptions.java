/*
 * Holds an immutable geographic point in which latitude and longitude are required, while
 * accuracy, altitude and altitudeAccuracy may be null. A Builder gathers the values through
 * chained setters, and build() refuses to create the point until both required coordinates are
 * set. The private constructor checks those two again and stores the optional values as given.
 */
package com.dalrolio.clientlib.entities.options;

final class AutoValue_CoordinateOptions extends CoordinateOptions {

  private AutoValue_CoordinateOptions(
      final Double latitude,
      final Double longitude,
      final Double accuracy,
      final Double altitude,
      final Double altitudeAccuracy) {
    if (latitude == null) {
      throw new NullPointerException("Null latitude");
    }
    this.latitude = latitude;
    if (longitude == null) {
      throw new NullPointerException("Null longitude");
    }
    this.longitude = longitude;
    // The three optional values are stored without checks, so their accessors can return null.
    this.accuracy = accuracy;
    this.altitude = altitude;
    this.altitudeAccuracy = altitudeAccuracy;
  }

  private final Double latitude;
  @Override
  public Double latitude() {
    return latitude;
  }

  private final Double longitude;
  @Override
  public Double longitude() {
    return longitude;
  }

  private final Double accuracy;
  @Override
  public Double accuracy() {
    return accuracy;
  }

  private final Double altitude;
  @Override
  public Double altitude() {
    return altitude;
  }

  private final Double altitudeAccuracy;
  @Override
  public Double altitudeAccuracy() {
    return altitudeAccuracy;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Required coordinates are compared directly; each optional one counts as equal when both
    // sides are null or when Double.equals holds, so a point with no altitude never equals one
    // with altitude 0.0.
    if (o instanceof CoordinateOptions) {
      CoordinateOptions that = (CoordinateOptions) o;
      return (this.latitude.equals(that.latitude()))
           && (this.longitude.equals(that.longitude()))
           && ((this.accuracy == null) ? (that.accuracy() == null) : this.accuracy.equals(that.accuracy()))
           && ((this.altitude == null) ? (that.altitude() == null) : this.altitude.equals(that.altitude()))
           && ((this.altitudeAccuracy == null) ? (that.altitudeAccuracy() == null) : this.altitudeAccuracy.equals(that.altitudeAccuracy()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes in each field by multiplying by 1000003 and XORing its hash, with a null optional
    // value contributing 0, which keeps the hash consistent with equals.
    int h = 1;
    h *= 1000003;
    h ^= this.latitude.hashCode();
    h *= 1000003;
    h ^= this.longitude.hashCode();
    h *= 1000003;
    h ^= (this.accuracy == null) ? 0 : this.accuracy.hashCode();
    h *= 1000003;
    h ^= (this.altitude == null) ? 0 : this.altitude.hashCode();
    h *= 1000003;
    h ^= (this.altitudeAccuracy == null) ? 0 : this.altitudeAccuracy.hashCode();
    return h;
  }

  static final class Builder extends CoordinateOptions.Builder {
    private Double latitude;
    private Double longitude;
    private Double accuracy;
    private Double altitude;
    private Double altitudeAccuracy;
    Builder() {
    }
    /**
     * Copies all five values, nulls included, from an existing point so a modified copy can be
     * built.
     */
    Builder(CoordinateOptions source) {
      this.latitude = source.latitude();
      this.longitude = source.longitude();
      this.accuracy = source.accuracy();
      this.altitude = source.altitude();
      this.altitudeAccuracy = source.altitudeAccuracy();
    }
    /**
     * Setters accept null for any property; a null latitude or longitude is only caught when
     * build() runs.
     */
    @Override
    public CoordinateOptions.Builder latitude(Double latitude) {
      this.latitude = latitude;
      return this;
    }
    @Override
    public CoordinateOptions.Builder longitude(Double longitude) {
      this.longitude = longitude;
      return this;
    }
    @Override
    public CoordinateOptions.Builder accuracy(Double accuracy) {
      this.accuracy = accuracy;
      return this;
    }
    @Override
    public CoordinateOptions.Builder altitude(Double altitude) {
      this.altitude = altitude;
      return this;
    }
    @Override
    public CoordinateOptions.Builder altitudeAccuracy(Double altitudeAccuracy) {
      this.altitudeAccuracy = altitudeAccuracy;
      return this;
    }
    @Override
    public CoordinateOptions build() {
      // Lists every missing required coordinate before failing; with neither set the message is
      // 'Missing required properties: latitude longitude'. Unset optional values never cause an
      // error.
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
      return new AutoValue_CoordinateOptions(
          this.latitude,
          this.longitude,
          this.accuracy,
          this.altitude,
          this.altitudeAccuracy);
    }
  }

}
