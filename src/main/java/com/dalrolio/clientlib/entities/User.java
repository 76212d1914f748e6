/*
 * The author of a review: an id, an image link and a name. Callers make one by setting a Builder's
 * fields and calling build().
 */
package com.dalrolio.clientlib.entities;

/**
 * The author of a review. Instances come from builder().
 */
public abstract class User {

  User() {
  }

  public abstract String id();
  public abstract String imageUrl();
  public abstract String name();

  public static Builder builder() {
    return new AutoValue_User.Builder();
  }

  public abstract static class Builder {
    public abstract Builder id(String id);
    public abstract Builder imageUrl(String imageUrl);
    public abstract Builder name(String name);

    public abstract User build();
  }
}
