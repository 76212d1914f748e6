/*
 * A review: its text excerpt, numeric rating, three rating image links, creation time and author.
 * Callers set fields on a Builder and call build().
 */
package com.dalrolio.clientlib.entities;

/**
 * A review of a business, with its rating images and author. Instances come from builder().
 */
public abstract class Review {

  /**
   * Being package-private, the constructor confines subclasses to this package; other code uses
   * builder().
   */
  Review() {
  }

  public abstract String id();
  public abstract String excerpt();
  public abstract Double rating();
  public abstract String ratingImageUrl();
  public abstract String ratingImageLargeUrl();
  public abstract String ratingImageSmallUrl();
  public abstract Long timeCreated();
  public abstract User user();

  /**
   * Returns a new, empty builder for each call.
   */
  public static Builder builder() {
    return new AutoValue_Review.Builder();
  }

  public abstract static class Builder {
    public abstract Builder id(String id);
    public abstract Builder excerpt(String excerpt);
    public abstract Builder rating(Double rating);
    public abstract Builder ratingImageUrl(String ratingImageUrl);
    public abstract Builder ratingImageLargeUrl(String ratingImageLargeUrl);
    public abstract Builder ratingImageSmallUrl(String ratingImageSmallUrl);
    public abstract Builder timeCreated(Long timeCreated);
    public abstract Builder user(User user);

    public abstract Review build();
  }
}
