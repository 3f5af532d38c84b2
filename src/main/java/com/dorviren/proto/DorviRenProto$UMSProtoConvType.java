package com.dorviren.proto;

import com.google.b.dl;
import com.google.b.dm;
import com.google.b.fj;
import com.google.b.gi;

/**
 * Index and wire number coincide for all three constants.
 */
public enum DorviRenProto$UMSProtoConvType
    implements gi {
  /**
   * <code>UNKNOWN_CONV = 0;</code>
   */
  UNKNOWN_CONV(0, 0),
  /**
   * <code>DIRECT = 1;</code>
   */
  DIRECT(1, 1),
  /**
   * <code>GROUP = 2;</code>
   */
  GROUP(2, 2),
  ;

  /**
   * <code>UNKNOWN_CONV = 0;</code>
   */
  public static final int UNKNOWN_CONV_VALUE = 0;
  /**
   * <code>DIRECT = 1;</code>
   */
  public static final int DIRECT_VALUE = 1;
  /**
   * <code>GROUP = 2;</code>
   */
  public static final int GROUP_VALUE = 2;


  public final int getNumber() {
    return value;
  }

  /**
   * Unknown numbers give null, not an exception.
   */
  public static DorviRenProto$UMSProtoConvType valueOf(int value) {
    switch (value) {
      case 0: return UNKNOWN_CONV;
      case 1: return DIRECT;
      case 2: return GROUP;
      default: return null;
    }
  }

  public static fj<DorviRenProto$UMSProtoConvType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static fj<DorviRenProto$UMSProtoConvType>
      internalValueMap =
        new DorviRenProto$UMSProtoConvType$1();

  public final dm
      getValueDescriptor() {
    // Index-based lookup, so reordering the constants breaks it.
    return getDescriptor().e().get(index);
  }
  public final dl
      getDescriptorForType() {
    return getDescriptor();
  }
  public static final dl
      getDescriptor() {
    // Position 2 in the list from h() must match this enum's place in the file.
    return DorviRenProto.getDescriptor().h().get(2);
  }

  /**
   * values() copies on every call, so the array is cached.
   */
  private static final DorviRenProto$UMSProtoConvType[] VALUES = values();

  public static DorviRenProto$UMSProtoConvType valueOf(
      dm desc) {
    // Rejects descriptors from any other enum by reference identity.
    if (desc.f() != getDescriptor()) {
      throw new IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    return VALUES[desc.a()];
  }

  private final int index;
  private final int value;

  private DorviRenProto$UMSProtoConvType(int index, int value) {
    this.index = index;
    this.value = value;
  }
}
