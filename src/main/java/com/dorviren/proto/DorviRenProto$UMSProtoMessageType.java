package com.dorviren.proto;

import com.google.b.dl;
import com.google.b.dm;
import com.google.b.fj;
import com.google.b.gi;

/**
 * Message types whose index and wire number are equal. getNumber returns the number, and
 * getValueDescriptor looks up by index.
 */
public enum DorviRenProto$UMSProtoMessageType
    implements gi
{
  NORMAL_MSG(0, 0),
  SUBSCRIPTION_MSG(1, 1),
  SYSTEM_MSG(2, 2),
  ;

  public static final int NORMAL_MSG_VALUE = 0;
  public static final int SUBSCRIPTION_MSG_VALUE = 1;
  public static final int SYSTEM_MSG_VALUE = 2;
  private static fj<DorviRenProto$UMSProtoMessageType> internalValueMap;
  private static final DorviRenProto$UMSProtoMessageType[] VALUES;
  private final int index;
  private final int value;

  public final int getNumber()
  {
    return this.value;
  }

  /**
   * Any number other than 0, 1 or 2 returns null, so callers must handle null.
   */
  public static DorviRenProto$UMSProtoMessageType valueOf(int value)
  {
    switch (value)
    {
    default:
      return null;
    case 0:
      return NORMAL_MSG;
    case 1:
      return SUBSCRIPTION_MSG;
    // Case 2 falls out of the switch to the return below.
    case 2:
    }
    return SYSTEM_MSG;
  }

  public static fj<DorviRenProto$UMSProtoMessageType> internalGetValueMap()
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
    return (dl)DorviRenProto.getDescriptor().h().get(1);
  }

  /**
   * Throws IllegalArgumentException for a descriptor of another type.
   */
  public static DorviRenProto$UMSProtoMessageType valueOf(dm desc)
  {
    if (desc.f() != getDescriptor())
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    return VALUES[desc.a()];
  }

  /**
   * VALUES keeps one copy of values() for valueOf(dm).
   */
  static
  {
    internalValueMap = new DorviRenProto$UMSProtoMessageType$1();
    VALUES = values();
  }

  private DorviRenProto$UMSProtoMessageType(int index, int value)
  {
    this.index = index;
    this.value = value;
  }
}
