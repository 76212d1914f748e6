package com.dalrolio.clientlib.entities;

/**
 * A point given by latitude and longitude in degrees. Instances come from builder().
 */
public abstract class Coordinate {

  Coordinate() {
  }

  public abstract Double latitude();
  public abstract Double longitude();

  public static Builder builder() {
    return new AutoValue_Coordinate.Builder();
  }

  public abstract static class Builder {
    public abstract Builder latitude(Double latitude);
    public abstract Builder longitude(Double longitude);

    public abstract Coordinate build();
  }
}
