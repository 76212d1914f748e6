/*
 * An immutable pair of a center Coordinate and a Span, both required. The Builder rejects a
 * missing property with IllegalStateException, and the constructor repeats the check with
 * NullPointerException. Because both fields are non-null, equals and hashCode use them without
 * null guards.
 */
package com.dalrolio.clientlib.entities;

final class AutoValue_Region extends Region {

  private final Coordinate center;
  private final Span span;

  /**
   * These checks can only fail if build()'s own check is bypassed, since build() already stops on
   * null.
   */
  private AutoValue_Region(
      Coordinate center,
      Span span) {
    if (center == null) {
      throw new NullPointerException("Null center");
    }
    this.center = center;
    if (span == null) {
      throw new NullPointerException("Null span");
    }
    this.span = span;
  }

  @Override
  public Coordinate center() {
    return center;
  }

  @Override
  public Span span() {
    return span;
  }

  @Override
  public String toString() {
    return "Region{"
         + "center=" + center + ", "
         + "span=" + span
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Region) {
      Region that = (Region) o;
      return (this.center.equals(that.center()))
           && (this.span.equals(that.span()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.center.hashCode();
    h *= 1000003;
    h ^= this.span.hashCode();
    return h;
  }

  static final class Builder extends Region.Builder {
    private Coordinate center;
    private Span span;
    Builder() {
    }
    Builder(Region source) {
      this.center = source.center();
      this.span = source.span();
    }
    @Override
    public Region.Builder center(Coordinate center) {
      this.center = center;
      return this;
    }
    @Override
    public Region.Builder span(Span span) {
      this.span = span;
      return this;
    }
    @Override
    public Region build() {
      // Names every missing property at once. With neither set, the message is "Missing required
      // properties: center span".
      String missing = "";
      if (this.center == null) {
        missing += " center";
      }
      if (this.span == null) {
        missing += " span";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Region(
          this.center,
          this.span);
    }
  }

}
