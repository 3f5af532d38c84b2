package com.dorviren.proto;

import com.google.b.dl;
import com.google.b.dm;
import com.google.b.fj;
import com.google.b.gi;

/**
 * Group types whose index and wire number are equal. getNumber returns the number, and
 * getValueDescriptor looks up by index.
 */
public enum DorviRenProto$UMSProtoGroupType
    implements gi
{
  GROUP_TYPE_MUC(0, 0),
  GROUP_TYPE_PRIVATE(1, 1),
  GROUP_TYPE_PUBLIC(2, 2),
  ;

  public static final int GROUP_TYPE_MUC_VALUE = 0;
  public static final int GROUP_TYPE_PRIVATE_VALUE = 1;
  public static final int GROUP_TYPE_PUBLIC_VALUE = 2;
  private static fj<DorviRenProto$UMSProtoGroupType> internalValueMap;
  private static final DorviRenProto$UMSProtoGroupType[] VALUES;
  private final int index;
  private final int value;

  public final int getNumber()
  {
    return this.value;
  }

  /**
   * Maps a wire number to its constant. Any number other than 0, 1 or 2 returns null, so callers
   * must check for null.
   */
  public static DorviRenProto$UMSProtoGroupType valueOf(int value)
  {
    switch (value)
    {
    default:
      return null;
    case 0:
      return GROUP_TYPE_MUC;
    case 1:
      return GROUP_TYPE_PRIVATE;
    // Case 2 leaves the switch and reaches the return below.
    case 2:
    }
    return GROUP_TYPE_PUBLIC;
  }

  public static fj<DorviRenProto$UMSProtoGroupType> internalGetValueMap()
  {
    return internalValueMap;
  }

  public final dm getValueDescriptor()
  {
    return (dm)getDescriptor().e().get(this.index);
  }

  public final dl getDescriptorForType()
  {
    return getDescriptor();
  }

  public static final dl getDescriptor()
  {
    return (dl)DorviRenProto.getDescriptor().h().get(10);
  }

  /**
   * Throws IllegalArgumentException if the descriptor belongs to another type.
   */
  public static DorviRenProto$UMSProtoGroupType valueOf(dm desc)
  {
    if (desc.f() != getDescriptor())
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    return VALUES[desc.a()];
  }

  /**
   * values() builds a new array on each call, so one copy is kept for valueOf(dm).
   */
  static
  {
    internalValueMap = new DorviRenProto$UMSProtoGroupType$1();
    VALUES = values();
  }

  private DorviRenProto$UMSProtoGroupType(int index, int value)
  {
    this.index = index;
    this.value = value;
  }
}
