/*
 * An immutable pair of latitude and longitude deltas, both required. The Builder's build() lists
 * whichever are absent in an IllegalStateException, and the constructor null-checks again before
 * storing them.
 */
package com.dalrolio.clientlib.entities;

final class AutoValue_Span extends Span {

  private final Double latitudeDelta;
  private final Double longitudeDelta;

  private AutoValue_Span(
      Double latitudeDelta,
      Double longitudeDelta) {
    if (latitudeDelta == null) {
      throw new NullPointerException("Null latitudeDelta");
    }
    this.latitudeDelta = latitudeDelta;
    if (longitudeDelta == null) {
      throw new NullPointerException("Null longitudeDelta");
    }
    this.longitudeDelta = longitudeDelta;
  }

  @Override
  public Double latitudeDelta() {
    return latitudeDelta;
  }

  @Override
  public Double longitudeDelta() {
    return longitudeDelta;
  }

  @Override
  public String toString() {
    return "Span{"
         + "latitudeDelta=" + latitudeDelta + ", "
         + "longitudeDelta=" + longitudeDelta
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Span) {
      Span that = (Span) o;
      // Uses Double.equals, so NaN deltas compare equal, and 0.0 and -0.0 compare unequal even
      // though == would say otherwise.
      return (this.latitudeDelta.equals(that.latitudeDelta()))
           && (this.longitudeDelta.equals(that.longitudeDelta()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each delta in order, multiplies by 1000003 and XORs the Double hash.
    // Overflow wraps.
    int h = 1;
    h *= 1000003;
    h ^= this.latitudeDelta.hashCode();
    h *= 1000003;
    h ^= this.longitudeDelta.hashCode();
    return h;
  }

  static final class Builder extends Span.Builder {
    private Double latitudeDelta;
    private Double longitudeDelta;
    Builder() {
    }
    Builder(Span source) {
      this.latitudeDelta = source.latitudeDelta();
      this.longitudeDelta = source.longitudeDelta();
    }
    @Override
    public Span.Builder latitudeDelta(Double latitudeDelta) {
      this.latitudeDelta = latitudeDelta;
      return this;
    }
    @Override
    public Span.Builder longitudeDelta(Double longitudeDelta) {
      this.longitudeDelta = longitudeDelta;
      return this;
    }
    @Override
    public Span build() {
      // A builder with only latitudeDelta set fails with "Missing required properties:
      // longitudeDelta".
      String missing = "";
      if (this.latitudeDelta == null) {
        missing += " latitudeDelta";
      }
      if (this.longitudeDelta == null) {
        missing += " longitudeDelta";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Span(
          this.latitudeDelta,
          this.longitudeDelta);
    }
  }

}
