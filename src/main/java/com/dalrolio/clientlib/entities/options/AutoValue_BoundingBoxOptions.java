/*
 * Holds an immutable box given by four coordinates, a south-west and a north-east
 * latitude/longitude pair, with value-based equality and hashing. Callers fill a mutable Builder
 * through chained setters and call build(), which rejects the box if any of the four values is
 * still null. The private constructor repeats the null checks, so every instance holds four
 * non-null values.
 */
package com.dalrolio.clientlib.entities.options;

final class AutoValue_BoundingBoxOptions extends BoundingBoxOptions {

  private AutoValue_BoundingBoxOptions(
      final Double swLatitude,
      final Double swLongitude,
      final Double neLatitude,
      final Double neLongitude) {
    if (swLatitude == null) {
      throw new NullPointerException("Null swLatitude");
    }
    this.swLatitude = swLatitude;
    if (swLongitude == null) {
      throw new NullPointerException("Null swLongitude");
    }
    this.swLongitude = swLongitude;
    if (neLatitude == null) {
      throw new NullPointerException("Null neLatitude");
    }
    this.neLatitude = neLatitude;
    if (neLongitude == null) {
      throw new NullPointerException("Null neLongitude");
    }
    this.neLongitude = neLongitude;
  }

  /**
   * Set once in the constructor and never null, so this accessor and the ones below can return the
   * value unchecked.
   */
  private final Double swLatitude;
  @Override
  public Double swLatitude() {
    return swLatitude;
  }

  private final Double swLongitude;
  @Override
  public Double swLongitude() {
    return swLongitude;
  }

  private final Double neLatitude;
  @Override
  public Double neLatitude() {
    return neLatitude;
  }

  private final Double neLongitude;
  @Override
  public Double neLongitude() {
    return neLongitude;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any BoundingBoxOptions subtype can be equal, because the comparison goes through its
    // accessors; Double.equals treats NaN as equal to NaN and 0.0 as unequal to -0.0.
    if (o instanceof BoundingBoxOptions) {
      BoundingBoxOptions that = (BoundingBoxOptions) o;
      return (this.swLatitude.equals(that.swLatitude()))
           && (this.swLongitude.equals(that.swLongitude()))
           && (this.neLatitude.equals(that.neLatitude()))
           && (this.neLongitude.equals(that.neLongitude()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each coordinate's hash in a fixed order, so equal boxes
    // always hash alike, while swapping two coordinates generally changes the result.
    int h = 1;
    h *= 1000003;
    h ^= this.swLatitude.hashCode();
    h *= 1000003;
    h ^= this.swLongitude.hashCode();
    h *= 1000003;
    h ^= this.neLatitude.hashCode();
    h *= 1000003;
    h ^= this.neLongitude.hashCode();
    return h;
  }

  static final class Builder extends BoundingBoxOptions.Builder {
    private Double swLatitude;
    private Double swLongitude;
    private Double neLatitude;
    private Double neLongitude;
    Builder() {
    }
    /**
     * Copies all four values from an existing box, so a changed copy can be built without touching
     * the source.
     */
    Builder(BoundingBoxOptions source) {
      this.swLatitude = source.swLatitude();
      this.swLongitude = source.swLongitude();
      this.neLatitude = source.neLatitude();
      this.neLongitude = source.neLongitude();
    }
    @Override
    public BoundingBoxOptions.Builder swLatitude(Double swLatitude) {
      this.swLatitude = swLatitude;
      return this;
    }
    @Override
    public BoundingBoxOptions.Builder swLongitude(Double swLongitude) {
      this.swLongitude = swLongitude;
      return this;
    }
    @Override
    public BoundingBoxOptions.Builder neLatitude(Double neLatitude) {
      this.neLatitude = neLatitude;
      return this;
    }
    @Override
    public BoundingBoxOptions.Builder neLongitude(Double neLongitude) {
      this.neLongitude = neLongitude;
      return this;
    }
    @Override
    public BoundingBoxOptions build() {
      // Gathers every null property before failing, so one exception names them all; with
      // swLatitude and neLongitude unset the message reads 'Missing required properties:
      // swLatitude neLongitude'.
      String missing = "";
      if (this.swLatitude == null) {
        missing += " swLatitude";
      }
      if (this.swLongitude == null) {
        missing += " swLongitude";
      }
      if (this.neLatitude == null) {
        missing += " neLatitude";
      }
      if (this.neLongitude == null) {
        missing += " neLongitude";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_BoundingBoxOptions(
          this.swLatitude,
          this.swLongitude,
          this.neLatitude,
          this.neLongitude);
    }
  }

}
