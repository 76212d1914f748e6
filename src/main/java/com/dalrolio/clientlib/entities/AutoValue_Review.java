/*
 * An immutable review record in which only id is required. The excerpt, rating, rating image URLs,
 * creation time and User may each be null. The Builder gathers values through chained setters, and
 * build() rejects a missing id with IllegalStateException before calling the private constructor.
 * equals, hashCode and toString cover all eight fields, comparing id directly and the rest
 * null-safely. The copy constructor lets a caller start from an existing Review and change a few
 * fields.
 */
package com.dalrolio.clientlib.entities;

final class AutoValue_Review extends Review {

  private final String id;
  private final String excerpt;
  private final Double rating;
  private final String ratingImageUrl;
  private final String ratingImageLargeUrl;
  private final String ratingImageSmallUrl;
  private final Long timeCreated;
  private final User user;

  private AutoValue_Review(
      String id,
      String excerpt,
      Double rating,
      String ratingImageUrl,
      String ratingImageLargeUrl,
      String ratingImageSmallUrl,
      Long timeCreated,
      User user) {
    // Guards id because equals and hashCode dereference it without a null check.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    this.excerpt = excerpt;
    this.rating = rating;
    this.ratingImageUrl = ratingImageUrl;
    this.ratingImageLargeUrl = ratingImageLargeUrl;
    this.ratingImageSmallUrl = ratingImageSmallUrl;
    this.timeCreated = timeCreated;
    this.user = user;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String excerpt() {
    return excerpt;
  }

  @Override
  public Double rating() {
    return rating;
  }

  @Override
  public String ratingImageUrl() {
    return ratingImageUrl;
  }

  @Override
  public String ratingImageLargeUrl() {
    return ratingImageLargeUrl;
  }

  @Override
  public String ratingImageSmallUrl() {
    return ratingImageSmallUrl;
  }

  @Override
  public Long timeCreated() {
    return timeCreated;
  }

  @Override
  public User user() {
    return user;
  }

  @Override
  public String toString() {
    return "Review{"
         + "id=" + id + ", "
         + "excerpt=" + excerpt + ", "
         + "rating=" + rating + ", "
         + "ratingImageUrl=" + ratingImageUrl + ", "
         + "ratingImageLargeUrl=" + ratingImageLargeUrl + ", "
         + "ratingImageSmallUrl=" + ratingImageSmallUrl + ", "
         + "timeCreated=" + timeCreated + ", "
         + "user=" + user
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Review) {
      Review that = (Review) o;
      // id is tested first with no null guard, since the constructor forbids null. Differing ids
      // end the comparison before any other field is read.
      return this.id.equals(that.id())
           && ((this.excerpt == null) ? (that.excerpt() == null) : this.excerpt.equals(that.excerpt()))
           && ((this.rating == null) ? (that.rating() == null) : this.rating.equals(that.rating()))
           && ((this.ratingImageUrl == null) ? (that.ratingImageUrl() == null) : this.ratingImageUrl.equals(that.ratingImageUrl()))
           && ((this.ratingImageLargeUrl == null) ? (that.ratingImageLargeUrl() == null) : this.ratingImageLargeUrl.equals(that.ratingImageLargeUrl()))
           && ((this.ratingImageSmallUrl == null) ? (that.ratingImageSmallUrl() == null) : this.ratingImageSmallUrl.equals(that.ratingImageSmallUrl()))
           && ((this.timeCreated == null) ? (that.timeCreated() == null) : this.timeCreated.equals(that.timeCreated()))
           && ((this.user == null) ? (that.user() == null) : this.user.equals(that.user()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Fields are folded in declaration order: multiply by 1000003, then XOR the field's hash.
    // Nullable fields contribute 0 when null. This matches the fields compared in equals, so equal
    // reviews hash alike.
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= (excerpt == null) ? 0 : this.excerpt.hashCode();
    h *= 1000003;
    h ^= (rating == null) ? 0 : this.rating.hashCode();
    h *= 1000003;
    h ^= (ratingImageUrl == null) ? 0 : this.ratingImageUrl.hashCode();
    h *= 1000003;
    h ^= (ratingImageLargeUrl == null) ? 0 : this.ratingImageLargeUrl.hashCode();
    h *= 1000003;
    h ^= (ratingImageSmallUrl == null) ? 0 : this.ratingImageSmallUrl.hashCode();
    h *= 1000003;
    h ^= (timeCreated == null) ? 0 : this.timeCreated.hashCode();
    h *= 1000003;
    h ^= (user == null) ? 0 : this.user.hashCode();
    return h;
  }

  static final class Builder extends Review.Builder {
    private String id;
    private String excerpt;
    private Double rating;
    private String ratingImageUrl;
    private String ratingImageLargeUrl;
    private String ratingImageSmallUrl;
    private Long timeCreated;
    private User user;
    Builder() {
    }
    /**
     * Copies each property reference from source, including the User, so the new builder starts
     * equal to source.
     */
    Builder(Review source) {
      this.id = source.id();
      this.excerpt = source.excerpt();
      this.rating = source.rating();
      this.ratingImageUrl = source.ratingImageUrl();
      this.ratingImageLargeUrl = source.ratingImageLargeUrl();
      this.ratingImageSmallUrl = source.ratingImageSmallUrl();
      this.timeCreated = source.timeCreated();
      this.user = source.user();
    }
    @Override
    public Review.Builder id(String id) {
      this.id = id;
      return this;
    }
    @Override
    public Review.Builder excerpt(String excerpt) {
      this.excerpt = excerpt;
      return this;
    }
    @Override
    public Review.Builder rating(Double rating) {
      this.rating = rating;
      return this;
    }
    @Override
    public Review.Builder ratingImageUrl(String ratingImageUrl) {
      this.ratingImageUrl = ratingImageUrl;
      return this;
    }
    @Override
    public Review.Builder ratingImageLargeUrl(String ratingImageLargeUrl) {
      this.ratingImageLargeUrl = ratingImageLargeUrl;
      return this;
    }
    @Override
    public Review.Builder ratingImageSmallUrl(String ratingImageSmallUrl) {
      this.ratingImageSmallUrl = ratingImageSmallUrl;
      return this;
    }
    @Override
    public Review.Builder timeCreated(Long timeCreated) {
      this.timeCreated = timeCreated;
      return this;
    }
    @Override
    public Review.Builder user(User user) {
      this.user = user;
      return this;
    }
    @Override
    public Review build() {
      // Only id is checked, so a builder holding just an id yields a valid Review. With no id, the
      // message reads "Missing required properties: id".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Review(
          this.id,
          this.excerpt,
          this.rating,
          this.ratingImageUrl,
          this.ratingImageLargeUrl,
          this.ratingImageSmallUrl,
          this.timeCreated,
          this.user);
    }
  }

}
