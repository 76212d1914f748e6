package com.dalrolio.clientlib.entities.options;

/**
 * The box a search is limited to, given by its south-west and north-east corners. Instances come
 * from builder().
 */
public abstract class BoundingBoxOptions {

  BoundingBoxOptions() {
  }

  public abstract Double swLatitude();
  public abstract Double swLongitude();
  public abstract Double neLatitude();
  public abstract Double neLongitude();

  public static Builder builder() {
    return new AutoValue_BoundingBoxOptions.Builder();
  }

  public abstract static class Builder {
    public abstract Builder swLatitude(Double swLatitude);
    public abstract Builder swLongitude(Double swLongitude);
    public abstract Builder neLatitude(Double neLatitude);
    public abstract Builder neLongitude(Double neLongitude);

    public abstract BoundingBoxOptions build();
  }
}
