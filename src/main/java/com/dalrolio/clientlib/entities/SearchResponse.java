package com.dalrolio.clientlib.entities;

import java.util.ArrayList;

/**
 * A search reply: the businesses found, the total match count and the region they lie in.
 * Instances come from builder().
 */
public abstract class SearchResponse {

  SearchResponse() {
  }

  public abstract ArrayList<Business> businesses();
  public abstract Region region();
  public abstract Integer total();

  public static Builder builder() {
    return new AutoValue_SearchResponse.Builder();
  }

  public abstract static class Builder {
    public abstract Builder businesses(ArrayList<Business> businesses);
    public abstract Builder region(Region region);
    public abstract Builder total(Integer total);

    public abstract SearchResponse build();
  }
}
