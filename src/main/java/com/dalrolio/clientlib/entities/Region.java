package com.dalrolio.clientlib.entities;

/**
 * The map area of a search result: its center and its span. Instances come from builder().
 */
public abstract class Region {

  Region() {
  }

  public abstract Coordinate center();
  public abstract Span span();

  public static Builder builder() {
    return new AutoValue_Region.Builder();
  }

  public abstract static class Builder {
    public abstract Builder center(Coordinate center);
    public abstract Builder span(Span span);

    public abstract Region build();
  }
}
