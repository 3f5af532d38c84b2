package com.dorviren.proto;

import com.google.b.dl;
import com.google.b.dm;
import com.google.b.fj;
import com.google.b.gi;

/**
 * Index and number differ here. CREATOR is index 0 but number 9, and ADMIN is index 1 but number
 * 7. Keep the declaration order equal to the index order.
 */
public enum DorviRenProto$UMSProtoGroupUserRole
    implements gi
{
  GROUP_USER_ROLE_CREATOR(0, 9),
  GROUP_USER_ROLE_ADMIN(1, 7),
  GROUP_USER_ROLE_MEMBER(2, 3),
  GROUP_USER_ROLE_NONMEMBER(3, 1),
  ;

  public static final int GROUP_USER_ROLE_ADMIN_VALUE = 7;
  public static final int GROUP_USER_ROLE_CREATOR_VALUE = 9;
  public static final int GROUP_USER_ROLE_MEMBER_VALUE = 3;
  public static final int GROUP_USER_ROLE_NONMEMBER_VALUE = 1;
  private static fj<DorviRenProto$UMSProtoGroupUserRole> internalValueMap;
  private static final DorviRenProto$UMSProtoGroupUserRole[] VALUES;
  private final int index;
  private final int value;

  public final int getNumber()
  {
    return this.value;
  }

  /**
   * Only 9, 7, 3 and 1 map to roles. The numbers 2, 4, 5, 6, 8 and any other value return null.
   */
  public static DorviRenProto$UMSProtoGroupUserRole valueOf(int value)
  {
    switch (value)
    {
    case 2:
    case 4:
    case 5:
    case 6:
    case 8:
    default:
      return null;
    case 9:
      return GROUP_USER_ROLE_CREATOR;
    case 7:
      return GROUP_USER_ROLE_ADMIN;
    case 3:
      return GROUP_USER_ROLE_MEMBER;
    // Case 1 falls out of the switch to the return below.
    case 1:
    }
    return GROUP_USER_ROLE_NONMEMBER;
  }

  public static fj<DorviRenProto$UMSProtoGroupUserRole> internalGetValueMap()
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
    return (dl)DorviRenProto.getDescriptor().h().get(14);
  }

  /**
   * Throws IllegalArgumentException for a descriptor of another type. VALUES follows declaration
   * order, which matches each index.
   */
  public static DorviRenProto$UMSProtoGroupUserRole valueOf(dm desc)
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
    internalValueMap = new DorviRenProto$UMSProtoGroupUserRole$1();
    VALUES = values();
  }

  private DorviRenProto$UMSProtoGroupUserRole(int index, int value)
  {
    this.index = index;
    this.value = value;
  }
}
