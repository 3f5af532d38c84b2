package com.dorviren.proto;

import com.google.b.dl;
import com.google.b.dm;
import com.google.b.fj;
import com.google.b.gi;

/**
 * Object types whose index and wire number are equal, from 0 to 6. Keep the declaration order
 * equal to the index order.
 */
public enum DorviRenProto$UMSProtoObjectType
    implements gi
{
  OBJECT_UNKNOWN(0, 0),
  OBJECT_MESSAGE(1, 1),
  OBJECT_USER(2, 2),
  OBJECT_GROUP(3, 3),
  OBJECT_FOLDER(4, 4),
  OBJECT_TEAM(5, 5),
  OBJECT_FILE(6, 6),
  ;

  public static final int OBJECT_FILE_VALUE = 6;
  public static final int OBJECT_FOLDER_VALUE = 4;
  public static final int OBJECT_GROUP_VALUE = 3;
  public static final int OBJECT_MESSAGE_VALUE = 1;
  public static final int OBJECT_TEAM_VALUE = 5;
  public static final int OBJECT_UNKNOWN_VALUE = 0;
  public static final int OBJECT_USER_VALUE = 2;
  private static fj<DorviRenProto$UMSProtoObjectType> internalValueMap;
  private static final DorviRenProto$UMSProtoObjectType[] VALUES;
  private final int index;
  private final int value;

  public final int getNumber()
  {
    return this.value;
  }

  /**
   * Only 0 to 6 map to constants. Negative numbers and anything above 6 return null.
   */
  public static DorviRenProto$UMSProtoObjectType valueOf(int value)
  {
    switch (value)
    {
    default:
      return null;
    case 0:
      return OBJECT_UNKNOWN;
    case 1:
      return OBJECT_MESSAGE;
    case 2:
      return OBJECT_USER;
    case 3:
      return OBJECT_GROUP;
    case 4:
      return OBJECT_FOLDER;
    case 5:
      return OBJECT_TEAM;
    // Case 6 falls out of the switch to the return below.
    case 6:
    }
    return OBJECT_FILE;
  }

  public static fj<DorviRenProto$UMSProtoObjectType> internalGetValueMap()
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
    return (dl)DorviRenProto.getDescriptor().h().get(4);
  }

  /**
   * Throws IllegalArgumentException for a descriptor of another type. Otherwise it indexes VALUES,
   * which follows declaration order.
   */
  public static DorviRenProto$UMSProtoObjectType valueOf(dm desc)
  {
    if (desc.f() != getDescriptor())
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    return VALUES[desc.a()];
  }

  /**
   * VALUES keeps one copy of values(), which would otherwise allocate a new array on each call.
   */
  static
  {
    internalValueMap = new DorviRenProto$UMSProtoObjectType$1();
    VALUES = values();
  }

  private DorviRenProto$UMSProtoObjectType(int index, int value)
  {
    this.index = index;
    this.value = value;
  }
}
