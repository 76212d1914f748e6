/*
 * The address and map position of a business, read through its accessors. Callers fill a Builder
 * and call build(). Three parts are lists of text, and coordinate holds a nested Coordinate value.
 */
package com.dalrolio.clientlib.entities;

import java.util.ArrayList;

/**
 * The address and position of a business. Instances come from builder().
 */
public abstract class Location {

  /**
   * The package-private constructor keeps subclasses inside this package, so outside code obtains
   * instances only through builder().
   */
  Location() {
  }

  public abstract ArrayList<String> address();
  public abstract String city();
  /**
   * Holds a Coordinate, which cannot be built with a null latitude or longitude.
   */
  public abstract Coordinate coordinate();
  public abstract String countryCode();
  public abstract String crossStreets();
  public abstract ArrayList<String> displayAddress();
  public abstract Double geoAccuracy();
  public abstract ArrayList<String> neighborhoods();
  public abstract String postalCode();
  public abstract String stateCode();

  /**
   * Gives a fresh, empty builder on each call, so separate builds never share state.
   */
  public static Builder builder() {
    return new AutoValue_Location.Builder();
  }

  public abstract static class Builder {
    public abstract Builder address(ArrayList<String> address);
    public abstract Builder city(String city);
    public abstract Builder coordinate(Coordinate coordinate);
    public abstract Builder countryCode(String countryCode);
    public abstract Builder crossStreets(String crossStreets);
    public abstract Builder displayAddress(ArrayList<String> displayAddress);
    public abstract Builder geoAccuracy(Double geoAccuracy);
    public abstract Builder neighborhoods(ArrayList<String> neighborhoods);
    public abstract Builder postalCode(String postalCode);
    public abstract Builder stateCode(String stateCode);

    public abstract Location build();
  }
}
