package com.dorviren.proto;

import com.google.b.dl;
import com.google.b.dm;
import com.google.b.fj;
import com.google.b.gi;

/**
 * Notice types whose index and wire number are equal, from 0 to 7. Keep the declaration order
 * equal to the index order.
 */
public enum DorviRenProto$UMSProtoNoticeType
    implements gi
{
  UNKNOWN_NOTICE(0, 0),
  APP_BACKGROUND(1, 1),
  APP_FOREGROUND(2, 2),
  SYNC_CHANGE(3, 3),
  TYPING(4, 4),
  NEW_FILE(5, 5),
  KICK_OUT(6, 6),
  PUSH_MSG(7, 7),
  ;

  public static final int APP_BACKGROUND_VALUE = 1;
  public static final int APP_FOREGROUND_VALUE = 2;
  public static final int KICK_OUT_VALUE = 6;
  public static final int NEW_FILE_VALUE = 5;
  public static final int PUSH_MSG_VALUE = 7;
  public static final int SYNC_CHANGE_VALUE = 3;
  public static final int TYPING_VALUE = 4;
  public static final int UNKNOWN_NOTICE_VALUE = 0;
  private static fj<DorviRenProto$UMSProtoNoticeType> internalValueMap;
  private static final DorviRenProto$UMSProtoNoticeType[] VALUES;
  private final int index;
  private final int value;

  public final int getNumber()
  {
    return this.value;
  }

  /**
   * Only 0 to 7 map to constants. Negative numbers and anything above 7 return null.
   */
  public static DorviRenProto$UMSProtoNoticeType valueOf(int value)
  {
    switch (value)
    {
    default:
      return null;
    case 0:
      return UNKNOWN_NOTICE;
    case 1:
      return APP_BACKGROUND;
    case 2:
      return APP_FOREGROUND;
    case 3:
      return SYNC_CHANGE;
    case 4:
      return TYPING;
    case 5:
      return NEW_FILE;
    case 6:
      return KICK_OUT;
    // Case 7 falls out of the switch to the return below.
    case 7:
    }
    return PUSH_MSG;
  }

  public static fj<DorviRenProto$UMSProtoNoticeType> internalGetValueMap()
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
    return (dl)DorviRenProto.getDescriptor().h().get(12);
  }

  /**
   * Throws IllegalArgumentException for a descriptor of another type. Otherwise it indexes VALUES,
   * which follows declaration order.
   */
  public static DorviRenProto$UMSProtoNoticeType valueOf(dm desc)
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
    internalValueMap = new DorviRenProto$UMSProtoNoticeType$1();
    VALUES = values();
  }

  private DorviRenProto$UMSProtoNoticeType(int index, int value)
  {
    this.index = index;
    this.value = value;
  }
}
