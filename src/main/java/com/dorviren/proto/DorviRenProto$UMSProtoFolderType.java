package com.dorviren.proto;

import com.google.b.dl;
import com.google.b.dm;
import com.google.b.fj;
import com.google.b.gi;

/**
 * Eight constants whose index equals their wire number, 0 through 7.
 */
public enum DorviRenProto$UMSProtoFolderType
    implements gi {
  /**
   * <code>UNKNOWN_FOLDER = 0;</code>
   */
  UNKNOWN_FOLDER(0, 0),
  /**
   * <code>CONVERSATION = 1;</code>
   */
  CONVERSATION(1, 1),
  /**
   * <code>CONTACT = 2;</code>
   */
  CONTACT(2, 2),
  /**
   * <code>GROUP_LIST = 3;</code>
   */
  GROUP_LIST(3, 3),
  /**
   * <code>GROUP_USERS = 4;</code>
   */
  GROUP_USERS(4, 4),
  /**
   * <code>CONV_LIST = 5;</code>
   */
  CONV_LIST(5, 5),
  /**
   * <code>FAVORITE_LIST = 6;</code>
   */
  FAVORITE_LIST(6, 6),
  /**
   * <code>BOT_LIST = 7;</code>
   */
  BOT_LIST(7, 7),
  ;

  /**
   * <code>UNKNOWN_FOLDER = 0;</code>
   */
  public static final int UNKNOWN_FOLDER_VALUE = 0;
  /**
   * <code>CONVERSATION = 1;</code>
   */
  public static final int CONVERSATION_VALUE = 1;
  /**
   * <code>CONTACT = 2;</code>
   */
  public static final int CONTACT_VALUE = 2;
  /**
   * <code>GROUP_LIST = 3;</code>
   */
  public static final int GROUP_LIST_VALUE = 3;
  /**
   * <code>GROUP_USERS = 4;</code>
   */
  public static final int GROUP_USERS_VALUE = 4;
  /**
   * <code>CONV_LIST = 5;</code>
   */
  public static final int CONV_LIST_VALUE = 5;
  /**
   * <code>FAVORITE_LIST = 6;</code>
   */
  public static final int FAVORITE_LIST_VALUE = 6;
  /**
   * <code>BOT_LIST = 7;</code>
   */
  public static final int BOT_LIST_VALUE = 7;


  public final int getNumber() {
    return value;
  }

  /**
   * Any number outside 0-7 gives null, so a caller must check before using the result.
   */
  public static DorviRenProto$UMSProtoFolderType valueOf(int value) {
    switch (value) {
      case 0: return UNKNOWN_FOLDER;
      case 1: return CONVERSATION;
      case 2: return CONTACT;
      case 3: return GROUP_LIST;
      case 4: return GROUP_USERS;
      case 5: return CONV_LIST;
      case 6: return FAVORITE_LIST;
      case 7: return BOT_LIST;
      default: return null;
    }
  }

  public static fj<DorviRenProto$UMSProtoFolderType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static fj<DorviRenProto$UMSProtoFolderType>
      internalValueMap =
        new DorviRenProto$UMSProtoFolderType$1();

  public final dm
      getValueDescriptor() {
    // Uses index, so the constants must keep the declaration order the descriptor has.
    return getDescriptor().e().get(index);
  }
  public final dl
      getDescriptorForType() {
    return getDescriptor();
  }
  public static final dl
      getDescriptor() {
    // 3 is this enum's fixed position in the list from h(); changing the enum order in the file
    // breaks it.
    return DorviRenProto.getDescriptor().h().get(3);
  }

  /**
   * Cached, since values() returns a new copy on each call.
   */
  private static final DorviRenProto$UMSProtoFolderType[] VALUES = values();

  public static DorviRenProto$UMSProtoFolderType valueOf(
      dm desc) {
    // Reference check rejects a value that belongs to another enum's descriptor.
    if (desc.f() != getDescriptor()) {
      throw new IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    // desc.a() is used directly as an index into declaration order, so it must be 0-7.
    return VALUES[desc.a()];
  }

  private final int index;
  private final int value;

  private DorviRenProto$UMSProtoFolderType(int index, int value) {
    this.index = index;
    this.value = value;
  }
}
