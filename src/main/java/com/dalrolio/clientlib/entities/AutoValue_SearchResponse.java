/*
 * A search result holding a required list of businesses, a required total count and an optional
 * Region. The Builder's build() reports missing required fields together, and the constructor
 * null-checks the same two again. The businesses list is kept by reference, not copied.
 */
package com.dalrolio.clientlib.entities;

import java.util.ArrayList;

/**
 * AutoValue produced on top of {@link SearchResponse}.
 */
final class AutoValue_SearchResponse extends SearchResponse {

  private final ArrayList<Business> businesses;
  private final Region region;
  private final Integer total;

  private AutoValue_SearchResponse(
      ArrayList<Business> businesses,
      Region region,
      Integer total) {
    // businesses and total must be non-null, while region may be null. Equality and hashing rely
    // on this split.
    if (businesses == null) {
      throw new NullPointerException("Null businesses");
    }
    this.businesses = businesses;
    this.region = region;
    if (total == null) {
      throw new NullPointerException("Null total");
    }
    this.total = total;
  }

  @Override
  public ArrayList<Business> businesses() {
    return businesses;
  }

  @Override
  public Region region() {
    return region;
  }

  @Override
  public Integer total() {
    return total;
  }

  @Override
  public String toString() {
    return "SearchResponse{"
         + "businesses=" + businesses + ", "
         + "region=" + region + ", "
         + "total=" + total
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SearchResponse) {
      SearchResponse that = (SearchResponse) o;
      // businesses and total are compared without null guards. region is equal only when both are
      // null or Region.equals agrees.
      return (this.businesses.equals(that.businesses()))
           && ((this.region == null) ? (that.region() == null) : this.region.equals(that.region()))
           && (this.total.equals(that.total()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in the order businesses, region, total. Each step multiplies by 1000003 and
    // then XORs, with a null region contributing 0.
    int h = 1;
    h *= 1000003;
    h ^= this.businesses.hashCode();
    h *= 1000003;
    h ^= (region == null) ? 0 : this.region.hashCode();
    h *= 1000003;
    h ^= this.total.hashCode();
    return h;
  }

  static final class Builder extends SearchResponse.Builder {
    private ArrayList<Business> businesses;
    private Region region;
    private Integer total;
    Builder() {
    }
    Builder(SearchResponse source) {
      this.businesses = source.businesses();
      this.region = source.region();
      this.total = source.total();
    }
    @Override
    public SearchResponse.Builder businesses(ArrayList<Business> businesses) {
      this.businesses = businesses;
      return this;
    }
    @Override
    public SearchResponse.Builder region(Region region) {
      this.region = region;
      return this;
    }
    @Override
    public SearchResponse.Builder total(Integer total) {
      this.total = total;
      return this;
    }
    @Override
    public SearchResponse build() {
      // Collects every absent required name before throwing. With both missing, the message is
      // "Missing required properties: businesses total".
      String missing = "";
      if (this.businesses == null) {
        missing += " businesses";
      }
      if (this.total == null) {
        missing += " total";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SearchResponse(
          this.businesses,
          this.region,
          this.total);
    }
  }

}
