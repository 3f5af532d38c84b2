package com.dorviren.proto;

import com.google.b.dl;
import com.google.b.dm;
import com.google.b.fj;
import com.google.b.gi;

/**
 * Each constant holds its declaration index and its wire number; here both run 0 to 4 and match.
 */
public enum DorviRenProto$UMSProtoAttachmentType
    implements gi {
  /**
   * <code>ATTACHMENT_TYPE_NULL = 0;</code>
   */
  ATTACHMENT_TYPE_NULL(0, 0),
  /**
   * <code>ATTACHMENT_TYPE_FILE = 1;</code>
   */
  ATTACHMENT_TYPE_FILE(1, 1),
  /**
   * <code>ATTACHMENT_TYPE_LINK = 2;</code>
   */
  ATTACHMENT_TYPE_LINK(2, 2),
  /**
   * <code>ATTACHMENT_TYPE_LOCATION = 3;</code>
   */
  ATTACHMENT_TYPE_LOCATION(3, 3),
  /**
   * <code>ATTACHMENT_TYPE_AUDIO = 4;</code>
   */
  ATTACHMENT_TYPE_AUDIO(4, 4),
  ;

  /**
   * <code>ATTACHMENT_TYPE_NULL = 0;</code>
   */
  public static final int ATTACHMENT_TYPE_NULL_VALUE = 0;
  /**
   * <code>ATTACHMENT_TYPE_FILE = 1;</code>
   */
  public static final int ATTACHMENT_TYPE_FILE_VALUE = 1;
  /**
   * <code>ATTACHMENT_TYPE_LINK = 2;</code>
   */
  public static final int ATTACHMENT_TYPE_LINK_VALUE = 2;
  /**
   * <code>ATTACHMENT_TYPE_LOCATION = 3;</code>
   */
  public static final int ATTACHMENT_TYPE_LOCATION_VALUE = 3;
  /**
   * <code>ATTACHMENT_TYPE_AUDIO = 4;</code>
   */
  public static final int ATTACHMENT_TYPE_AUDIO_VALUE = 4;


  public final int getNumber() {
    return value;
  }

  /**
   * Any number outside 0-4 gives null rather than an exception, so callers must check for null.
   */
  public static DorviRenProto$UMSProtoAttachmentType valueOf(int value) {
    switch (value) {
      case 0: return ATTACHMENT_TYPE_NULL;
      case 1: return ATTACHMENT_TYPE_FILE;
      case 2: return ATTACHMENT_TYPE_LINK;
      case 3: return ATTACHMENT_TYPE_LOCATION;
      case 4: return ATTACHMENT_TYPE_AUDIO;
      default: return null;
    }
  }

  public static fj<DorviRenProto$UMSProtoAttachmentType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static fj<DorviRenProto$UMSProtoAttachmentType>
      internalValueMap =
        new DorviRenProto$UMSProtoAttachmentType$1();

  public final dm
      getValueDescriptor() {
    // Looks up by index, not number, so constants must stay in their declaration order.
    return getDescriptor().e().get(index);
  }
  public final dl
      getDescriptorForType() {
    return getDescriptor();
  }
  public static final dl
      getDescriptor() {
    // 13 is a fixed position in the list from h() and must stay in step with DorviRenProto's
    // descriptor.
    return DorviRenProto.getDescriptor().h().get(13);
  }

  /**
   * Cached once because values() returns a fresh copy on every call.
   */
  private static final DorviRenProto$UMSProtoAttachmentType[] VALUES = values();

  public static DorviRenProto$UMSProtoAttachmentType valueOf(
      dm desc) {
    // Compared by reference, so a value from any other enum's descriptor is rejected.
    if (desc.f() != getDescriptor()) {
      throw new IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    // VALUES is in declaration order, so desc.a() must give an index within 0-4.
    return VALUES[desc.a()];
  }

  private final int index;
  private final int value;

  private DorviRenProto$UMSProtoAttachmentType(int index, int value) {
    this.index = index;
    this.value = value;
  }
}
