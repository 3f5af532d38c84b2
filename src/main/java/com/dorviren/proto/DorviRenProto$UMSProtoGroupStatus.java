package com.dorviren.proto;

import com.google.b.dl;
import com.google.b.dm;
import com.google.b.fj;
import com.google.b.gi;

/**
 * Index and number differ here: indexes 0, 1, 2 hold numbers 1, 3, 5, so STATUS_REVIEW is index 1,
 * number 3.
 */
public enum DorviRenProto$UMSProtoGroupStatus
    implements gi {
  /**
   * <code>STATUS_DELETE = 1;</code>
   */
  STATUS_DELETE(0, 1),
  /**
   * <code>STATUS_REVIEW = 3;</code>
   */
  STATUS_REVIEW(1, 3),
  /**
   * <code>STATUS_APPROVED = 5;</code>
   */
  STATUS_APPROVED(2, 5),
  ;

  /**
   * <code>STATUS_DELETE = 1;</code>
   */
  public static final int STATUS_DELETE_VALUE = 1;
  /**
   * <code>STATUS_REVIEW = 3;</code>
   */
  public static final int STATUS_REVIEW_VALUE = 3;
  /**
   * <code>STATUS_APPROVED = 5;</code>
   */
  public static final int STATUS_APPROVED_VALUE = 5;


  public final int getNumber() {
    return value;
  }

  /**
   * Takes the number, not the index: valueOf(3) is STATUS_REVIEW, valueOf(2) is null.
   */
  public static DorviRenProto$UMSProtoGroupStatus valueOf(int value) {
    switch (value) {
      case 1: return STATUS_DELETE;
      case 3: return STATUS_REVIEW;
      case 5: return STATUS_APPROVED;
      default: return null;
    }
  }

  public static fj<DorviRenProto$UMSProtoGroupStatus>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static fj<DorviRenProto$UMSProtoGroupStatus>
      internalValueMap =
        new DorviRenProto$UMSProtoGroupStatus$1();

  public final dm
      getValueDescriptor() {
    // Uses the index, so STATUS_APPROVED looks up position 2, not 5.
    return getDescriptor().e().get(index);
  }
  public final dl
      getDescriptorForType() {
    return getDescriptor();
  }
  public static final dl
      getDescriptor() {
    // 11 is this enum's fixed position in the list from h().
    return DorviRenProto.getDescriptor().h().get(11);
  }

  private static final DorviRenProto$UMSProtoGroupStatus[] VALUES = values();

  public static DorviRenProto$UMSProtoGroupStatus valueOf(
      dm desc) {
    if (desc.f() != getDescriptor()) {
      throw new IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    // VALUES has three entries, so desc.a() must be an index 0-2; a number such as 5 would fall
    // outside the array.
    return VALUES[desc.a()];
  }

  private final int index;
  private final int value;

  private DorviRenProto$UMSProtoGroupStatus(int index, int value) {
    this.index = index;
    this.value = value;
  }
}
