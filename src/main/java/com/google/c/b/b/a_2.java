package com.google.c.b.b;

// Holds a block of data bytes together with its error-correction bytes.
final class a_2 {
  private final byte[] a;
  private final byte[] b;

  a_2(byte[] data, byte[] errorCorrection) {
      // Stores both arrays as passed, so callers share them with this object.
      this.a = data;
      this.b = errorCorrection;
    }

  public byte[] a() {
    return this.a;
    }

  public byte[] b() {
    return this.b;
    }
}
