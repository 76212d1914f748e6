package com.dalrolio.clientlib.entities;

/**
 * The extent of a region, in degrees of latitude and longitude. Instances come from builder().
 */
public abstract class Span {

  Span() {
  }

  public abstract Double latitudeDelta();
  public abstract Double longitudeDelta();

  public static Builder builder() {
    return new AutoValue_Span.Builder();
  }

  public abstract static class Builder {
    public abstract Builder latitudeDelta(Double latitudeDelta);
    public abstract Builder longitudeDelta(Double longitudeDelta);

    public abstract Span build();
  }
}
