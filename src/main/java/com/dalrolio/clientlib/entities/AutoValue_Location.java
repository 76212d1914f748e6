/*
 * An immutable-field value type for a place: address lines, city, coordinate, codes, cross
 * streets, display lines, accuracy and neighborhoods. The nested Builder collects each property
 * through chained setters, and build() hands them all to the private constructor. No property is
 * required, so any field may be null, and equals, hashCode and toString guard each field against
 * null. The three ArrayList fields are stored by reference and are not copied. Changing a caller's
 * list after build therefore shows through the accessors and shifts equals and hashCode results.
 */
package com.dalrolio.clientlib.entities;

import java.util.ArrayList;

final class AutoValue_Location extends Location {

  private final ArrayList<String> address;
  private final String city;
  private final Coordinate coordinate;
  private final String countryCode;
  private final String crossStreets;
  private final ArrayList<String> displayAddress;
  private final Double geoAccuracy;
  private final ArrayList<String> neighborhoods;
  private final String postalCode;
  private final String stateCode;

  /**
   * Private, so Builder.build() is the only way in. Unlike the other entities, nothing is
   * null-checked here, so an all-null Location is valid.
   */
  private AutoValue_Location(
      ArrayList<String> address,
      String city,
      Coordinate coordinate,
      String countryCode,
      String crossStreets,
      ArrayList<String> displayAddress,
      Double geoAccuracy,
      ArrayList<String> neighborhoods,
      String postalCode,
      String stateCode) {
    this.address = address;
    this.city = city;
    this.coordinate = coordinate;
    this.countryCode = countryCode;
    this.crossStreets = crossStreets;
    this.displayAddress = displayAddress;
    this.geoAccuracy = geoAccuracy;
    this.neighborhoods = neighborhoods;
    this.postalCode = postalCode;
    this.stateCode = stateCode;
  }

  @Override
  public ArrayList<String> address() {
    return address;
  }

  @Override
  public String city() {
    return city;
  }

  @Override
  public Coordinate coordinate() {
    return coordinate;
  }

  @Override
  public String countryCode() {
    return countryCode;
  }

  @Override
  public String crossStreets() {
    return crossStreets;
  }

  @Override
  public ArrayList<String> displayAddress() {
    return displayAddress;
  }

  @Override
  public Double geoAccuracy() {
    return geoAccuracy;
  }

  @Override
  public ArrayList<String> neighborhoods() {
    return neighborhoods;
  }

  @Override
  public String postalCode() {
    return postalCode;
  }

  @Override
  public String stateCode() {
    return stateCode;
  }

  /**
   * Null fields print as "null" and the lists print in ArrayList form, such as "[12 Main St, Suite
   * 4]".
   */
  @Override
  public String toString() {
    return "Location{"
         + "address=" + address + ", "
         + "city=" + city + ", "
         + "coordinate=" + coordinate + ", "
         + "countryCode=" + countryCode + ", "
         + "crossStreets=" + crossStreets + ", "
         + "displayAddress=" + displayAddress + ", "
         + "geoAccuracy=" + geoAccuracy + ", "
         + "neighborhoods=" + neighborhoods + ", "
         + "postalCode=" + postalCode + ", "
         + "stateCode=" + stateCode
        + "}";
  }

  /**
   * Matches any Location, not only this class, because the other side is read through its
   * accessors.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Location) {
      Location that = (Location) o;
      // Each term treats null as equal only to null and otherwise delegates to the field's own
      // equals. For geoAccuracy this is Double.equals, so NaN equals NaN and 0.0 differs from
      // -0.0.
      return ((this.address == null) ? (that.address() == null) : this.address.equals(that.address()))
           && ((this.city == null) ? (that.city() == null) : this.city.equals(that.city()))
           && ((this.coordinate == null) ? (that.coordinate() == null) : this.coordinate.equals(that.coordinate()))
           && ((this.countryCode == null) ? (that.countryCode() == null) : this.countryCode.equals(that.countryCode()))
           && ((this.crossStreets == null) ? (that.crossStreets() == null) : this.crossStreets.equals(that.crossStreets()))
           && ((this.displayAddress == null) ? (that.displayAddress() == null) : this.displayAddress.equals(that.displayAddress()))
           && ((this.geoAccuracy == null) ? (that.geoAccuracy() == null) : this.geoAccuracy.equals(that.geoAccuracy()))
           && ((this.neighborhoods == null) ? (that.neighborhoods() == null) : this.neighborhoods.equals(that.neighborhoods()))
           && ((this.postalCode == null) ? (that.postalCode() == null) : this.postalCode.equals(that.postalCode()))
           && ((this.stateCode == null) ? (that.stateCode() == null) : this.stateCode.equals(that.stateCode()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Fields are folded in declaration order: multiply by 1000003, then XOR the field's hash,
    // using 0 for null. With a null address, h is 1000003 after the first field. Overflow wraps
    // silently. The fields and their order match equals, so equal objects hash alike.
    int h = 1;
    h *= 1000003;
    h ^= (address == null) ? 0 : this.address.hashCode();
    h *= 1000003;
    h ^= (city == null) ? 0 : this.city.hashCode();
    h *= 1000003;
    h ^= (coordinate == null) ? 0 : this.coordinate.hashCode();
    h *= 1000003;
    h ^= (countryCode == null) ? 0 : this.countryCode.hashCode();
    h *= 1000003;
    h ^= (crossStreets == null) ? 0 : this.crossStreets.hashCode();
    h *= 1000003;
    h ^= (displayAddress == null) ? 0 : this.displayAddress.hashCode();
    h *= 1000003;
    h ^= (geoAccuracy == null) ? 0 : this.geoAccuracy.hashCode();
    h *= 1000003;
    h ^= (neighborhoods == null) ? 0 : this.neighborhoods.hashCode();
    h *= 1000003;
    h ^= (postalCode == null) ? 0 : this.postalCode.hashCode();
    h *= 1000003;
    h ^= (stateCode == null) ? 0 : this.stateCode.hashCode();
    return h;
  }

  /**
   * A mutable accumulator. Each setter overwrites one slot and returns this for chaining, and the
   * slots stay set after build(), so a reused builder produces copies that share the same lists.
   */
  static final class Builder extends Location.Builder {
    private ArrayList<String> address;
    private String city;
    private Coordinate coordinate;
    private String countryCode;
    private String crossStreets;
    private ArrayList<String> displayAddress;
    private Double geoAccuracy;
    private ArrayList<String> neighborhoods;
    private String postalCode;
    private String stateCode;
    Builder() {
    }
    /**
     * Seeds every slot from an existing Location's accessors so that only changed fields need
     * setting. The list references are shared with the source.
     */
    Builder(Location source) {
      this.address = source.address();
      this.city = source.city();
      this.coordinate = source.coordinate();
      this.countryCode = source.countryCode();
      this.crossStreets = source.crossStreets();
      this.displayAddress = source.displayAddress();
      this.geoAccuracy = source.geoAccuracy();
      this.neighborhoods = source.neighborhoods();
      this.postalCode = source.postalCode();
      this.stateCode = source.stateCode();
    }
    @Override
    public Location.Builder address(ArrayList<String> address) {
      this.address = address;
      return this;
    }
    @Override
    public Location.Builder city(String city) {
      this.city = city;
      return this;
    }
    @Override
    public Location.Builder coordinate(Coordinate coordinate) {
      this.coordinate = coordinate;
      return this;
    }
    @Override
    public Location.Builder countryCode(String countryCode) {
      this.countryCode = countryCode;
      return this;
    }
    @Override
    public Location.Builder crossStreets(String crossStreets) {
      this.crossStreets = crossStreets;
      return this;
    }
    @Override
    public Location.Builder displayAddress(ArrayList<String> displayAddress) {
      this.displayAddress = displayAddress;
      return this;
    }
    @Override
    public Location.Builder geoAccuracy(Double geoAccuracy) {
      this.geoAccuracy = geoAccuracy;
      return this;
    }
    @Override
    public Location.Builder neighborhoods(ArrayList<String> neighborhoods) {
      this.neighborhoods = neighborhoods;
      return this;
    }
    @Override
    public Location.Builder postalCode(String postalCode) {
      this.postalCode = postalCode;
      return this;
    }
    @Override
    public Location.Builder stateCode(String stateCode) {
      this.stateCode = stateCode;
      return this;
    }
    @Override
    public Location build() {
      return new AutoValue_Location(
          this.address,
          this.city,
          this.coordinate,
          this.countryCode,
          this.crossStreets,
          this.displayAddress,
          this.geoAccuracy,
          this.neighborhoods,
          this.postalCode,
          this.stateCode);
    }
  }

}
