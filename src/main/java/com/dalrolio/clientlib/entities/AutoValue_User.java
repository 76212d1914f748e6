/*
 * An immutable user record with a required id and an optional image URL and name. The Builder's
 * build() refuses a missing id, and the private constructor repeats the check. equals and hashCode
 * use id unguarded and the other two fields null-safely.
 */
package com.dalrolio.clientlib.entities;

final class AutoValue_User extends User {

  private final String id;
  private final String imageUrl;
  private final String name;

  private AutoValue_User(
      String id,
      String imageUrl,
      String name) {
    // A second guard behind build(). equals and hashCode call id methods directly and depend on it
    // being non-null.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    this.imageUrl = imageUrl;
    this.name = name;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String imageUrl() {
    return imageUrl;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String toString() {
    return "User{"
         + "id=" + id + ", "
         + "imageUrl=" + imageUrl + ", "
         + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof User) {
      User that = (User) o;
      // Any User with the same id, and with image URL and name both equal or both null, matches,
      // whatever its concrete class.
      return this.id.equals(that.id())
           && ((this.imageUrl == null) ? (that.imageUrl() == null) : this.imageUrl.equals(that.imageUrl()))
           && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and then XORs each field's hash in the order id, imageUrl, name, using
    // 0 for a null optional field.
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= (imageUrl == null) ? 0 : this.imageUrl.hashCode();
    h *= 1000003;
    h ^= (name == null) ? 0 : this.name.hashCode();
    return h;
  }

  static final class Builder extends User.Builder {
    private String id;
    private String imageUrl;
    private String name;
    Builder() {
    }
    Builder(User source) {
      this.id = source.id();
      this.imageUrl = source.imageUrl();
      this.name = source.name();
    }
    @Override
    public User.Builder id(String id) {
      this.id = id;
      return this;
    }
    @Override
    public User.Builder imageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }
    @Override
    public User.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public User build() {
      // Only id is required. A builder given just a name fails with "Missing required properties:
      // id".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_User(
          this.id,
          this.imageUrl,
          this.name);
    }
  }

}
