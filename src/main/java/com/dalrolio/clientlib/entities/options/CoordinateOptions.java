package com.dalrolio.clientlib.entities.options;

/**
 * The position a search is made around, with its optional accuracy and altitude. Instances come
 * from builder().
 */
public abstract class CoordinateOptions {

  CoordinateOptions() {
  }

  public abstract Double latitude();
  public abstract Double longitude();
  public abstract Double accuracy();
  public abstract Double altitude();
  public abstract Double altitudeAccuracy();

  public static Builder builder() {
    return new AutoValue_CoordinateOptions.Builder();
  }

  public abstract static class Builder {
    public abstract Builder latitude(Double latitude);
    public abstract Builder longitude(Double longitude);
    public abstract Builder accuracy(Double accuracy);
    public abstract Builder altitude(Double altitude);
    public abstract Builder altitudeAccuracy(Double altitudeAccuracy);

    public abstract CoordinateOptions build();
  }
}
