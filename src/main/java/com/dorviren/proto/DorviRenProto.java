/*
 * Defines the wire types of a messaging protocol: fifteen enums and thirty-nine message classes,
 * all tied to one FileDescriptor that DorviRenProto's static block builds from embedded descriptor
 * text. Each enum maps among Java constants, wire numbers and EnumValueDescriptors, and finds its
 * EnumDescriptor by a fixed position in that file. Each message class is a thin typed view over an
 * immutable DynamicMessage. Its getters read fields by number through ProtoMessage helpers, and
 * its Builder writes fields by number through ProtoBuilder, which converts enums and nested
 * wrappers into the forms DynamicMessage stores. The first use of any message class runs the
 * static block, because its default instance reads a Descriptor field set there; enum constants
 * need DorviRenProto only once a descriptor method is called.
 */
package com.dorviren.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holder for the generated types, never instantiated. Its only state is the static FileDescriptor
 * plus the Descriptor and FieldAccessorTable fields that the static block at the end assigns once.
 * Nested enums and message classes reach that state through getDescriptor() and the
 * internal_static fields.
 */
public final class DorviRenProto {

    /**
     * Private, so no instance of the holder can be created; every member is static or a nested
     * type.
     */
    private DorviRenProto() {
    }

    /**
     * The body is empty, so the registry is left as it was and even a null argument does nothing.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    /**
     * Tags each frame kind with a wire number. Each constant carries two ints: its position in the
     * descriptor's value list, which getValueDescriptor uses, and its wire number, which getNumber
     * returns. The two part ways from REQUEST on because numbers 3 and 4 are skipped: REQUEST is
     * position 3 but number 5, and PONG is position 8 but number 10.
     */
    public enum UMSProtoPackageType
            implements ProtocolMessageEnum {
        /**
         * The first argument is the position in the value list and the second the wire number; the
         * first three constants have both equal, 0 to 2.
         */
        HEARTBEAT(0, 0),
        HANDSHAKE(1, 1),
        HANDSHAKE_ACK(2, 2),
        /**
         * No constant has number 3 or 4, so valueOf(3) and valueOf(4) return null even though
         * positions 3 and 4 exist.
         */
        REQUEST(3, 5),
        RESPONSE(4, 6),
        NOTICE(5, 7),
        CLUSTER_NOTICE(6, 8),
        PING(7, 9),
        /**
         * Last constant, position 8 and number 10. A new constant needs its position equal to its
         * place in declaration order, because VALUES is indexed by position.
         */
        PONG(8, 10);

        /**
         * The *_VALUE constants repeat the wire numbers as compile-time ints, usable where a
         * constant expression is needed, such as a case label. They are listed alphabetically, and
         * each must equal the second argument of the same-named constant: CLUSTER_NOTICE_VALUE is
         * 8, as in CLUSTER_NOTICE(6, 8).
         */
        public static final int CLUSTER_NOTICE_VALUE = 8;
        public static final int HANDSHAKE_ACK_VALUE = 2;
        public static final int HANDSHAKE_VALUE = 1;
        public static final int HEARTBEAT_VALUE = 0;
        public static final int NOTICE_VALUE = 7;
        public static final int PING_VALUE = 9;
        public static final int PONG_VALUE = 10;
        public static final int REQUEST_VALUE = 5;
        public static final int RESPONSE_VALUE = 6;
        /**
         * Not final, but assigned exactly once, in the static block, before any outside caller can
         * reach internalGetValueMap.
         */
        private static EnumLiteMap<UMSProtoPackageType> internalValueMap;
        /**
         * One copy of values() taken at class setup, since values() returns a new array on every
         * call; indexed by descriptor position, not wire number.
         */
        private static final UMSProtoPackageType[] VALUES;
        /**
         * Position in the descriptor's value list; read only by getValueDescriptor.
         */
        private final int index;
        /**
         * Wire number written to and read from serialized data; returned by getNumber.
         */
        private final int value;

        static {
            // Java initializes enum constants before any other static initializer of the enum, so
            // all nine exist by the time this runs.
            internalValueMap = new EnumLiteMap<UMSProtoPackageType>() {

                // Delegates to valueOf(int), so a number with no constant maps to null here as
                // well.
                public UMSProtoPackageType findValueByNumber(int number) {
                    return UMSProtoPackageType.valueOf(number);
                }
            };
            // Taken after the constants exist, so the array holds all nine in declaration order.
            VALUES = values();
        }

        /**
         * Returns the wire number, not the position: REQUEST.getNumber() is 5 while
         * REQUEST.ordinal() is 3.
         */
        public final int getNumber() {
            return this.value;
        }

        /**
         * Each listed number returns its constant directly except 10, whose case label sits last
         * with no statement, so control leaves the switch and reaches return PONG. Any unlisted
         * number, such as 3, -1 or 11, takes the default branch and returns null, so callers must
         * check the result for null.
         */
        public static UMSProtoPackageType valueOf(int value) {
            switch (value) {
                default:
                    return null;
                case 0:
                    return HEARTBEAT;
                case 1:
                    return HANDSHAKE;
                case 2:
                    return HANDSHAKE_ACK;
                case 5:
                    return REQUEST;
                case 6:
                    return RESPONSE;
                case 7:
                    return NOTICE;
                case 8:
                    return CLUSTER_NOTICE;
                case 9:
                    return PING;
                case 10:
            }
            return PONG;
        }

        /**
         * Exposes the number-to-constant map built in the static block; lookups through it return
         * null for any number valueOf(int) does not list.
         */
        public static EnumLiteMap<UMSProtoPackageType> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Looks the value up by position, so PONG fetches entry 8 of getDescriptor().getValues().
         * The first such call runs DorviRenProto's static block if nothing has yet.
         */
        public final EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(this.index);
        }

        /**
         * The same EnumDescriptor for every constant; it forwards to the static getDescriptor.
         */
        public final EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        /**
         * Fetched from the file descriptor on every call and not cached here; the first call runs
         * DorviRenProto's static block, which builds the FileDescriptor from the embedded text.
         */
        public static final EnumDescriptor getDescriptor() {
            // Entry 0 of DorviRenProto's list must be this enum.
            return DorviRenProto.getDescriptor().getEnumTypes().get(0);
        }

        /**
         * VALUES is indexed by descriptor.getIndex(), which must be the position, so a getIndex() of 3 yields
         * REQUEST even though its number is 5. A descriptor of another enum, compared by identity,
         * throws.
         */
        public static UMSProtoPackageType valueOf(EnumValueDescriptor descriptor) {
            if (descriptor.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            return VALUES[descriptor.getIndex()];
        }

        /**
         * index must match the constant's place in the descriptor's value list and value its wire
         * number, or getValueDescriptor and getNumber would describe different entries.
         */
        private UMSProtoPackageType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    /**
     * Three message kinds whose positions and wire numbers coincide, 0 to 2, so getNumber() and
     * ordinal() agree for each constant.
     */
    public enum UMSProtoMessageType
        implements ProtocolMessageEnum
    {
      /**
       * Position 0, number 0; an unset message-kind field whose default is the first value
       * resolves to this constant.
       */
      NORMAL_MSG(0, 0),
      SUBSCRIPTION_MSG(1, 1),
      SYSTEM_MSG(2, 2),
      ;

      /**
       * The three *_VALUE constants equal the second constructor arguments, 0, 1 and 2.
       */
      public static final int NORMAL_MSG_VALUE = 0;
      public static final int SUBSCRIPTION_MSG_VALUE = 1;
      public static final int SYSTEM_MSG_VALUE = 2;
      /**
       * Assigned in the static block at the bottom of the enum, which Java runs after the
       * constants are created although it appears after the methods.
       */
      private static EnumLiteMap<UMSProtoMessageType> internalValueMap;
      /**
       * Filled from values() in the static block; valueOf(EnumValueDescriptor) indexes it by
       * position.
       */
      private static final UMSProtoMessageType[] VALUES;
      private final int index;
      private final int value;

      /**
       * Same as ordinal() for this enum, since every constant's number equals its position.
       */
      public final int getNumber()
      {
        return this.value;
      }

      /**
       * 0 and 1 return directly; case 2 is empty and drops out of the switch to return SYSTEM_MSG.
       * Any other value, such as 3 or -1, takes the default branch and yields null.
       */
      public static UMSProtoMessageType valueOf(int value)
      {
        switch (value)
        {
        default:
          return null;
        case 0:
          return NORMAL_MSG;
        case 1:
          return SUBSCRIPTION_MSG;
        case 2:
        }
        return SYSTEM_MSG;
      }

      /**
       * Returns the map set in the static block; before that block runs no caller can reach this
       * method.
       */
      public static EnumLiteMap<UMSProtoMessageType> internalGetValueMap()
      {
        return internalValueMap;
      }

      /**
       * Looks up by position, so SUBSCRIPTION_MSG fetches entry 1 of the descriptor's values.
       */
      public final EnumValueDescriptor getValueDescriptor()
      {
        return (EnumValueDescriptor)getDescriptor().getValues().get(this.index);
      }

      public final EnumDescriptor getDescriptorForType()
      {
        return getDescriptor();
      }

      public static final EnumDescriptor getDescriptor()
      {
        // Position 1 of the file's enum types; every call here goes through
        // DorviRenProto.getDescriptor().
        return (EnumDescriptor)DorviRenProto.getDescriptor().getEnumTypes().get(1);
      }

      /**
       * A descriptor from any other enum type fails the reference check and throws
       * IllegalArgumentException. Otherwise the position picks the constant; here positions and
       * numbers agree, so index 2 yields SYSTEM_MSG with number 2.
       */
      public static UMSProtoMessageType valueOf(EnumValueDescriptor desc)
      {
        if (desc.getType() != getDescriptor())
          throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        return VALUES[desc.getIndex()];
      }

      /**
       * VALUES keeps one copy of values() for valueOf(EnumValueDescriptor).
       */
      static
      {
        // Stateless adapter; its only job is to route number lookups to valueOf(int).
        internalValueMap = new EnumLiteMap<UMSProtoMessageType>() {
          public UMSProtoMessageType findValueByNumber(int number)
          {
            return UMSProtoMessageType.valueOf(number);
          }
        };
        // Runs after the constants are initialized, so VALUES holds NORMAL_MSG, SUBSCRIPTION_MSG
        // and SYSTEM_MSG in that order.
        VALUES = values();
      }

      /**
       * Stores the position and wire number passed by each constant's declaration.
       */
      private UMSProtoMessageType(int index, int value)
      {
        this.index = index;
        this.value = value;
      }
    }

    /**
     * Conversation kind, with positions and numbers equal from 0 to 2. Unlike the enums that fill
     * their statics in a static block, this one uses field initializers, which Java runs in
     * textual order after the three constants: internalValueMap first, then VALUES further down.
     */
    public enum UMSProtoConvType
        implements ProtocolMessageEnum {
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


      /**
       * Returns the wire number; for GROUP that is 2, the same as its position.
       */
      public final int getNumber() {
        return value;
      }

      /**
       * Every case returns directly. 0, 1 and 2 map to their constants, and anything else, such as
       * 3 or -1, yields null.
       */
      public static UMSProtoConvType valueOf(int value) {
        switch (value) {
          case 0: return UNKNOWN_CONV;
          case 1: return DIRECT;
          case 2: return GROUP;
          default: return null;
        }
      }

      /**
       * Hands out the single map built when the enum was initialized; repeated calls return the
       * same object.
       */
      public static EnumLiteMap<UMSProtoConvType>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * Initialized where declared, after the constants; the anonymous class keeps no state and
       * defers to valueOf(int).
       */
      private static EnumLiteMap<UMSProtoConvType>
          internalValueMap =
            new EnumLiteMap<UMSProtoConvType>() {
              // Lookups through the map inherit valueOf(int)'s null result for unknown numbers.
              public UMSProtoConvType findValueByNumber(int number) {
                return UMSProtoConvType.valueOf(number);
              }
            };

      /**
       * Uses the stored position, so DIRECT fetches entry 1 of the descriptor's value list.
       */
      public final EnumValueDescriptor
          getValueDescriptor() {
        return getDescriptor().getValues().get(index);
      }
      /**
       * Forwards to the static getDescriptor, so every constant reports the same EnumDescriptor.
       */
      public final EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      /**
       * Nothing is cached here; each call walks DorviRenProto.getDescriptor() again, and the first
       * one runs that class's static block.
       */
      public static final EnumDescriptor
          getDescriptor() {
        // Position 2 in the list from getEnumTypes() must match this enum's place in the file.
        return DorviRenProto.getDescriptor().getEnumTypes().get(2);
      }

      /**
       * Declared below the methods that read it, which works because those methods only run once
       * class initialization has executed this initializer.
       */
      private static final UMSProtoConvType[] VALUES = values();

      /**
       * Checks the descriptor's owning type by reference before indexing, so a descriptor from
       * another enum throws IllegalArgumentException instead of picking a constant by position.
       */
      public static UMSProtoConvType valueOf(
          EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.getIndex()];
      }

      /**
       * Position in the descriptor's value list, used only by getValueDescriptor.
       */
      private final int index;
      /**
       * Wire number; getNumber returns it.
       */
      private final int value;

      /**
       * Records each constant's position and wire number from its declaration.
       */
      private UMSProtoConvType(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }

    /**
     * Eight folder kinds numbered 0 to 7, with position equal to number, so valueOf(n) and
     * VALUES[n] name the same constant for each n from 0 to 7.
     */
    public enum UMSProtoFolderType
        implements ProtocolMessageEnum {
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


      /**
       * Returns the wire number; for BOT_LIST that is 7.
       */
      public final int getNumber() {
        return value;
      }

      /**
       * Eight explicit cases each return their constant; 8, any larger number or any negative
       * number yields null.
       */
      public static UMSProtoFolderType valueOf(int value) {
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

      /**
       * Returns the map built by the field initializer below; the same instance on every call.
       */
      public static EnumLiteMap<UMSProtoFolderType>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * Field initializer run after the eight constants; lookups delegate to valueOf(int).
       */
      private static EnumLiteMap<UMSProtoFolderType>
          internalValueMap =
            new EnumLiteMap<UMSProtoFolderType>() {
              // Unknown numbers come back null, as in valueOf(int).
              public UMSProtoFolderType findValueByNumber(int number) {
                return UMSProtoFolderType.valueOf(number);
              }
            };

      /**
       * Uses the stored position: FAVORITE_LIST fetches entry 6 of the descriptor's values.
       */
      public final EnumValueDescriptor
          getValueDescriptor() {
        return getDescriptor().getValues().get(index);
      }
      /**
       * Forwards to the static getDescriptor; identical for all eight constants.
       */
      public final EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      /**
       * Each call goes through DorviRenProto.getDescriptor(), so the first call here runs that
       * class's static block.
       */
      public static final EnumDescriptor
          getDescriptor() {
        // 3 is this enum's fixed position in the list from getEnumTypes(); changing the enum order in the file
        // breaks it.
        return DorviRenProto.getDescriptor().getEnumTypes().get(3);
      }

      /**
       * One copy of the constants in declaration order, used for position lookups.
       */
      private static final UMSProtoFolderType[] VALUES = values();

      /**
       * The type check runs first, so a descriptor of another enum throws IllegalArgumentException
       * instead of indexing VALUES.
       */
      public static UMSProtoFolderType valueOf(
          EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        // desc.getIndex() is used directly as an index into declaration order, so it must be 0-7.
        return VALUES[desc.getIndex()];
      }

      /**
       * Position in the value list; read by getValueDescriptor.
       */
      private final int index;
      /**
       * Wire number; read by getNumber.
       */
      private final int value;

      /**
       * Stores the position and wire number given in each constant's declaration.
       */
      private UMSProtoFolderType(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }

    /**
     * Seven object kinds numbered 0 to 6 in declaration order. Its statics are filled in a static
     * block at the end, the same layout as UMSProtoMessageType.
     */
    public enum UMSProtoObjectType
        implements ProtocolMessageEnum
    {
      /**
       * Position 0 and number 0; each later constant raises both by one up to OBJECT_FILE(6, 6).
       */
      OBJECT_UNKNOWN(0, 0),
      OBJECT_MESSAGE(1, 1),
      OBJECT_USER(2, 2),
      OBJECT_GROUP(3, 3),
      OBJECT_FOLDER(4, 4),
      OBJECT_TEAM(5, 5),
      OBJECT_FILE(6, 6),
      ;

      /**
       * The *_VALUE constants are listed alphabetically, not by number; each still equals its
       * constant's second argument, e.g. OBJECT_FILE_VALUE 6 and OBJECT_FILE(6, 6).
       */
      public static final int OBJECT_FILE_VALUE = 6;
      public static final int OBJECT_FOLDER_VALUE = 4;
      public static final int OBJECT_GROUP_VALUE = 3;
      public static final int OBJECT_MESSAGE_VALUE = 1;
      public static final int OBJECT_TEAM_VALUE = 5;
      public static final int OBJECT_UNKNOWN_VALUE = 0;
      public static final int OBJECT_USER_VALUE = 2;
      /**
       * Assigned once in the static block at the end of the enum.
       */
      private static EnumLiteMap<UMSProtoObjectType> internalValueMap;
      private static final UMSProtoObjectType[] VALUES;
      private final int index;
      private final int value;

      /**
       * Returns the wire number; equal to the position for each of the seven constants.
       */
      public final int getNumber()
      {
        return this.value;
      }

      /**
       * 0 to 5 return directly; case 6 is empty and falls out of the switch to return OBJECT_FILE.
       * 7 and above, or any negative number, hit default and yield null.
       */
      public static UMSProtoObjectType valueOf(int value)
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
        case 6:
        }
        return OBJECT_FILE;
      }

      /**
       * Returns the map set in the static block below.
       */
      public static EnumLiteMap<UMSProtoObjectType> internalGetValueMap()
      {
        return internalValueMap;
      }

      /**
       * Uses the position: OBJECT_TEAM fetches entry 5 of the descriptor's values.
       */
      public final EnumValueDescriptor getValueDescriptor()
      {
        return (EnumValueDescriptor)getDescriptor().getValues().get(this.index);
      }

      public final EnumDescriptor getDescriptorForType()
      {
        return getDescriptor();
      }

      /**
       * Position 4 of the file's enum types, read through DorviRenProto.getDescriptor() on each
       * call.
       */
      public static final EnumDescriptor getDescriptor()
      {
        return (EnumDescriptor)DorviRenProto.getDescriptor().getEnumTypes().get(4);
      }

      /**
       * A descriptor from another enum type throws IllegalArgumentException; otherwise its
       * position picks the constant from VALUES.
       */
      public static UMSProtoObjectType valueOf(EnumValueDescriptor desc)
      {
        if (desc.getType() != getDescriptor())
          throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        return VALUES[desc.getIndex()];
      }

      /**
       * Runs after the seven constants exist, so VALUES captures all of them in declaration order.
       */
      static
      {
        internalValueMap = new EnumLiteMap<UMSProtoObjectType>() {
          public UMSProtoObjectType findValueByNumber(int number)
          {
            return UMSProtoObjectType.valueOf(number);
          }
        };
        VALUES = values();
      }

      /**
       * Stores the position and wire number from each constant's declaration.
       */
      private UMSProtoObjectType(int index, int value)
      {
        this.index = index;
        this.value = value;
      }
    }

    /**
     * Kinds of change in a sync change: seven operations numbered 0 to 6, read by
     * UMSProtoSyncChange.getOperation and written by its Builder's setOperation.
     */
    public enum UMSProtoOperation
            implements ProtocolMessageEnum {
        /**
         * Keep the first argument equal to the declaration position, because valueOf(EnumValueDescriptor) uses it to
         * index VALUES.
         */
        UNKNOWN_OP(0, 0),
        ADD_ITEM(1, 1),
        UPDATE(2, 2),
        UPDATE_ITEM(3, 3),
        DELETE(4, 4),
        DELETE_ITEM(5, 5),
        UN_DELETE_ITEM(6, 6);
    
        /**
         * Alphabetical list of the wire numbers; each equals the second argument of the same-named
         * constant, e.g. DELETE_ITEM_VALUE 5 and DELETE_ITEM(5, 5).
         */
        public static final int ADD_ITEM_VALUE = 1;
        public static final int DELETE_ITEM_VALUE = 5;
        public static final int DELETE_VALUE = 4;
        public static final int UNKNOWN_OP_VALUE = 0;
        public static final int UN_DELETE_ITEM_VALUE = 6;
        public static final int UPDATE_ITEM_VALUE = 3;
        public static final int UPDATE_VALUE = 2;
        /**
         * Assigned once in the static block below, after the constants are created.
         */
        private static EnumLiteMap<UMSProtoOperation> internalValueMap;
        /**
         * Position-indexed copy of the seven constants, filled in the static block.
         */
        private static final UMSProtoOperation[] VALUES;
        /**
         * Position in the value list, read by getValueDescriptor.
         */
        private final int index;
        /**
         * Wire number, read by getNumber.
         */
        private final int value;

        static {
            // Java creates the seven constants before this block runs, so the map and VALUES see
            // them all.
            internalValueMap = new EnumLiteMap<UMSProtoOperation>() {
              public UMSProtoOperation findValueByNumber(int number)
              {
                return UMSProtoOperation.valueOf(number);
              }
            };
            VALUES = values();
        }

        /**
         * Returns the wire number; UPDATE_ITEM gives 3.
         */
        public final int getNumber() {
            return this.value;
        }

        /**
         * 0 to 5 return directly; case 6 has no body, so 6 exits the switch into return
         * UN_DELETE_ITEM. Any number outside 0 to 6 returns null.
         */
        public static UMSProtoOperation valueOf(int value) {
            switch (value) {
                default:
                    return null;
                case 0:
                    return UNKNOWN_OP;
                case 1:
                    return ADD_ITEM;
                case 2:
                    return UPDATE;
                case 3:
                    return UPDATE_ITEM;
                case 4:
                    return DELETE;
                case 5:
                    return DELETE_ITEM;
                case 6:
            }
            return UN_DELETE_ITEM;
        }

        /**
         * Returns the map built in the static block; its lookups return null for unknown numbers.
         */
        public static EnumLiteMap<UMSProtoOperation> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Uses the position: DELETE fetches entry 4 of the descriptor's values.
         */
        public final EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(this.index);
        }

        /**
         * Same EnumDescriptor for every constant, taken from the static getDescriptor.
         */
        public final EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final EnumDescriptor getDescriptor() {
            // Position 5 in DorviRenProto's list must be this enum.
            return DorviRenProto.getDescriptor().getEnumTypes().get(5);
        }

        /**
         * Checks the owning type by reference first, so a descriptor from another enum throws
         * IllegalArgumentException; a matching one's position, 0 to 6, picks the constant.
         */
        public static UMSProtoOperation valueOf(EnumValueDescriptor descriptor) {
            if (descriptor.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            return VALUES[descriptor.getIndex()];
        }

        /**
         * Stores the position and wire number from each constant's declaration.
         */
        private UMSProtoOperation(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    /**
     * Gender of a user object, read by UMSProtoUserObject.getGender and written by its Builder's
     * setGender; three values, 0 to 2, with position equal to number.
     */
    public enum UMSProtoUserGender
            implements ProtocolMessageEnum {
        GENDER_NONE(0, 0),
        GENDER_MALE(1, 1),
        GENDER_FEMALE(2, 2);

        /**
         * Alphabetical list of the three wire numbers, matching GENDER_FEMALE(2, 2),
         * GENDER_MALE(1, 1) and GENDER_NONE(0, 0).
         */
        public static final int GENDER_FEMALE_VALUE = 2;
        public static final int GENDER_MALE_VALUE = 1;
        public static final int GENDER_NONE_VALUE = 0;
        /**
         * Assigned once in the static block below.
         */
        private static EnumLiteMap<UMSProtoUserGender> internalValueMap;
        private static final UMSProtoUserGender[] VALUES;
        private final int index;
        private final int value;

        static {
            // Runs after the three constants exist; the map delegates to valueOf(int).
            internalValueMap = new EnumLiteMap<UMSProtoUserGender>() {

                public UMSProtoUserGender findValueByNumber(int number) {
                    return UMSProtoUserGender.valueOf(number);
                }
            };
            VALUES = values();
        }

        /**
         * Returns the wire number, equal to the position for all three constants.
         */
        public final int getNumber() {
            return this.value;
        }

        /**
         * 0 and 1 return directly; case 2 is empty and falls out of the switch to return
         * GENDER_FEMALE. Any other number yields null.
         */
        public static UMSProtoUserGender valueOf(int value) {
            switch (value) {
                default:
                    return null;
                case 0:
                    return GENDER_NONE;
                case 1:
                    return GENDER_MALE;
                case 2:
            }
            return GENDER_FEMALE;
        }

        /**
         * Returns the map built in the static block.
         */
        public static EnumLiteMap<UMSProtoUserGender> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Uses the position: GENDER_MALE fetches entry 1 of the descriptor's values.
         */
        public final EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(this.index);
        }

        /**
         * Forwards to the static getDescriptor, shared by all three constants.
         */
        public final EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final EnumDescriptor getDescriptor() {
            // Entry 6 of DorviRenProto's list must be this enum.
            return DorviRenProto.getDescriptor().getEnumTypes().get(6);
        }

        public static UMSProtoUserGender valueOf(EnumValueDescriptor descriptor) {
            if (descriptor.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            // descriptor.getIndex() must be the declaration position, because it indexes VALUES directly.
            return VALUES[descriptor.getIndex()];
        }

        /**
         * Stores the position and wire number from each constant's declaration.
         */
        private UMSProtoUserGender(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    /**
     * User role with sparse wire numbers 0, 9 and 10 at positions 0, 1 and 2, so for two of the
     * three constants the number from getNumber differs from the position used by
     * getValueDescriptor.
     */
    public enum UMSProtoUserRole
            implements ProtocolMessageEnum {
        ROLE_NORMAL(0, 0),
        /**
         * ROLE_ADMIN is position 1 but number 9: getNumber() returns 9, while getValueDescriptor()
         * fetches entry 1.
         */
        ROLE_ADMIN(1, 9),
        ROLE_OWNER(2, 10);

        /**
         * The wire numbers as constants; ROLE_ADMIN_VALUE is 9, not ROLE_ADMIN's position 1.
         */
        public static final int ROLE_ADMIN_VALUE = 9;
        public static final int ROLE_NORMAL_VALUE = 0;
        public static final int ROLE_OWNER_VALUE = 10;
        /**
         * Assigned once in the static block below.
         */
        private static EnumLiteMap<UMSProtoUserRole> internalValueMap;
        private static final UMSProtoUserRole[] VALUES;
        private final int index;
        private final int value;

        static {
            // Runs after the three constants exist, so the map can resolve 0, 9 and 10.
            internalValueMap = new EnumLiteMap<UMSProtoUserRole>() {

                public UMSProtoUserRole findValueByNumber(int number) {
                    return UMSProtoUserRole.valueOf(number);
                }
            };
            VALUES = values();
        }

        /**
         * Returns 0, 9 or 10; never the position.
         */
        public final int getNumber() {
            return this.value;
        }

        /**
         * Only 0, 9 and 10 map to constants, and 10 reaches return ROLE_OWNER by leaving the
         * switch from its empty case. 1 to 8 return null, so valueOf(1) is null even though
         * ROLE_ADMIN sits at position 1; never pass a position here.
         */
        public static UMSProtoUserRole valueOf(int value) {
            switch (value) {
                default:
                    return null;
                case 0:
                    return ROLE_NORMAL;
                case 9:
                    return ROLE_ADMIN;
                case 10:
            }
            return ROLE_OWNER;
        }

        /**
         * Returns the map built in the static block; lookups by 9 give ROLE_ADMIN, by 1 give null.
         */
        public static EnumLiteMap<UMSProtoUserRole> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Uses the stored position: ROLE_OWNER fetches entry 2 of the value list, whose wire
         * number is 10.
         */
        public final EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(this.index);
        }

        /**
         * Forwards to the static getDescriptor; all three constants share it.
         */
        public final EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        /**
         * Position 7 of the file's enum types, fetched on every call.
         */
        public static final EnumDescriptor getDescriptor() {
            return DorviRenProto.getDescriptor().getEnumTypes().get(7);
        }

        /**
         * VALUES is indexed by position, not number, so a descriptor.getIndex() of 1 yields ROLE_ADMIN.
         */
        public static UMSProtoUserRole valueOf(EnumValueDescriptor descriptor) {
            // Reference comparison against this enum's descriptor; any other enum's value
            // descriptor throws IllegalArgumentException before VALUES is touched.
            if (descriptor.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            return VALUES[descriptor.getIndex()];
        }

        /**
         * Stores the position and the possibly different wire number, e.g. 2 and 10 for
         * ROLE_OWNER.
         */
        private UMSProtoUserRole(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    /**
     * Index and wire number coincide for all 4 constants.
     */
    public enum UMSProtoUserStatus
        implements ProtocolMessageEnum {
      /**
       * <code>USER_STATUS_INACTIVE = 0;</code>
       */
      USER_STATUS_INACTIVE(0, 0),
      /**
       * <code>USER_STATUS_ACTIVE = 1;</code>
       */
      USER_STATUS_ACTIVE(1, 1),
      /**
       * <code>USER_STATUS_DISABLE = 2;</code>
       */
      USER_STATUS_DISABLE(2, 2),
      /**
       * <code>USER_STATUS_DELETED = 3;</code>
       */
      USER_STATUS_DELETED(3, 3),
      /**
       * Ends the constant list; the members after it see all four constants during initialization.
       */
      ;

      /**
       * <code>USER_STATUS_INACTIVE = 0;</code>
       */
      public static final int USER_STATUS_INACTIVE_VALUE = 0;
      /**
       * <code>USER_STATUS_ACTIVE = 1;</code>
       */
      public static final int USER_STATUS_ACTIVE_VALUE = 1;
      /**
       * <code>USER_STATUS_DISABLE = 2;</code>
       */
      public static final int USER_STATUS_DISABLE_VALUE = 2;
      /**
       * <code>USER_STATUS_DELETED = 3;</code>
       */
      public static final int USER_STATUS_DELETED_VALUE = 3;

      /**
       * Returns the wire number, 0 to 3, equal to the position.
       */
      public final int getNumber() {
        return value;
      }

      /**
       * Four explicit cases; 4 and above, or any negative number, fall to default and return null.
       */
      public static UMSProtoUserStatus valueOf(int value) {
        switch (value) {
          case 0: return USER_STATUS_INACTIVE;
          case 1: return USER_STATUS_ACTIVE;
          case 2: return USER_STATUS_DISABLE;
          case 3: return USER_STATUS_DELETED;
          default: return null;
        }
      }

      /**
       * Returns the map built by the field initializer below.
       */
      public static EnumLiteMap<UMSProtoUserStatus>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * Field initializer run after the four constants; the anonymous map defers to valueOf(int).
       */
      private static EnumLiteMap<UMSProtoUserStatus>
          internalValueMap =
            new EnumLiteMap<UMSProtoUserStatus>() {
              // Unknown numbers come back null, as from valueOf(int).
              public UMSProtoUserStatus findValueByNumber(int number) {
                return UMSProtoUserStatus.valueOf(number);
              }
            };

      /**
       * Uses the stored position: USER_STATUS_DELETED fetches entry 3 of the descriptor's values.
       */
      public final EnumValueDescriptor
          getValueDescriptor() {
        return getDescriptor().getValues().get(index);
      }
      /**
       * The same EnumDescriptor for every constant.
       */
      public final EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      /**
       * Position 8 of the file's enum types, fetched through DorviRenProto on every call.
       */
      public static final EnumDescriptor
          getDescriptor() {
        return DorviRenProto.getDescriptor().getEnumTypes().get(8);
      }

      /**
       * Copy of the four constants in declaration order, indexed by position.
       */
      private static final UMSProtoUserStatus[] VALUES = values();

      /**
       * Converts a value descriptor back to a constant by position after checking its owning type.
       */
      public static UMSProtoUserStatus valueOf(
          EnumValueDescriptor desc) {
        // Compares by reference, so only this enum's own descriptor passes; anything else throws
        // IllegalArgumentException.
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        // Positions 0 to 3 pick USER_STATUS_INACTIVE through USER_STATUS_DELETED.
        return VALUES[desc.getIndex()];
      }

      /**
       * Position in the value list, read by getValueDescriptor.
       */
      private final int index;
      /**
       * Wire number, read by getNumber.
       */
      private final int value;

      /**
       * Stores the position and wire number from each constant's declaration.
       */
      private UMSProtoUserStatus(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }

    /**
     * Index and wire number coincide for all 5 constants.
     */
    public enum UMSProtoUserSettingMsgType
        implements ProtocolMessageEnum {
      /**
       * <code>EVERYTHING = 0;</code>
       */
      EVERYTHING(0, 0),
      /**
       * <code>DIRECTMESSAGE_MENTION = 1;</code>
       */
      DIRECTMESSAGE_MENTION(1, 1),
      /**
       * <code>DIRECTMESSAGE = 2;</code>
       */
      DIRECTMESSAGE(2, 2),
      /**
       * <code>MENTION = 3;</code>
       */
      MENTION(3, 3),
      /**
       * <code>NOTHING = 4;</code>
       */
      NOTHING(4, 4),
      /**
       * Ends the five constants; later static initializers can rely on all of them existing.
       */
      ;

      /**
       * <code>EVERYTHING = 0;</code>
       */
      public static final int EVERYTHING_VALUE = 0;
      /**
       * <code>DIRECTMESSAGE_MENTION = 1;</code>
       */
      public static final int DIRECTMESSAGE_MENTION_VALUE = 1;
      /**
       * <code>DIRECTMESSAGE = 2;</code>
       */
      public static final int DIRECTMESSAGE_VALUE = 2;
      /**
       * <code>MENTION = 3;</code>
       */
      public static final int MENTION_VALUE = 3;
      /**
       * <code>NOTHING = 4;</code>
       */
      public static final int NOTHING_VALUE = 4;

      /**
       * Returns the wire number, 0 to 4, equal to the position.
       */
      public final int getNumber() {
        return value;
      }

      /**
       * Five explicit cases; any number outside 0 to 4 takes default and returns null.
       */
      public static UMSProtoUserSettingMsgType valueOf(int value) {
        switch (value) {
          case 0: return EVERYTHING;
          case 1: return DIRECTMESSAGE_MENTION;
          case 2: return DIRECTMESSAGE;
          case 3: return MENTION;
          case 4: return NOTHING;
          default: return null;
        }
      }

      /**
       * Returns the map built by the field initializer below.
       */
      public static EnumLiteMap<UMSProtoUserSettingMsgType>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * Field initializer that runs after the five constants; lookups defer to valueOf(int).
       */
      private static EnumLiteMap<UMSProtoUserSettingMsgType>
          internalValueMap =
            new EnumLiteMap<UMSProtoUserSettingMsgType>() {

                // Returns null for unknown numbers, as valueOf(int) does.
                public UMSProtoUserSettingMsgType findValueByNumber(int number) {
                    return UMSProtoUserSettingMsgType.valueOf(number);
                }
            };

      /**
       * Uses the stored position: MENTION fetches entry 3 of the descriptor's values.
       */
      public final EnumValueDescriptor
          getValueDescriptor() {
        return getDescriptor().getValues().get(index);
      }
      /**
       * Forwards to the static getDescriptor, shared by all five constants.
       */
      public final EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      /**
       * Position 9 of the file's enum types, fetched through DorviRenProto on each call.
       */
      public static final EnumDescriptor
          getDescriptor() {
        return DorviRenProto.getDescriptor().getEnumTypes().get(9);
      }

      /**
       * Copy of the constants in declaration order, indexed by position.
       */
      private static final UMSProtoUserSettingMsgType[] VALUES = values();

      /**
       * Turns a value descriptor back into a constant after confirming it belongs to this enum.
       */
      public static UMSProtoUserSettingMsgType valueOf(
          EnumValueDescriptor desc) {
        // A descriptor from any other enum type fails this reference check and throws
        // IllegalArgumentException.
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        // Position 4 yields NOTHING, position 0 EVERYTHING.
        return VALUES[desc.getIndex()];
      }

      /**
       * Position in the value list, read by getValueDescriptor.
       */
      private final int index;
      /**
       * Wire number, read by getNumber.
       */
      private final int value;

      /**
       * Stores the position and wire number given in each constant's declaration.
       */
      private UMSProtoUserSettingMsgType(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }

    /**
     * Group kinds 0 to 2, read by UMSProtoGroupObject.getType and written by its Builder's
     * setType; positions and numbers coincide.
     */
    public enum UMSProtoGroupType
        implements ProtocolMessageEnum
    {
      /**
       * Position 0, number 0; GROUP_TYPE_PRIVATE and GROUP_TYPE_PUBLIC follow at 1 and 2.
       */
      GROUP_TYPE_MUC(0, 0),
      GROUP_TYPE_PRIVATE(1, 1),
      GROUP_TYPE_PUBLIC(2, 2),
      ;

      /**
       * Wire numbers as compile-time constants, matching each constant's second argument.
       */
      public static final int GROUP_TYPE_MUC_VALUE = 0;
      public static final int GROUP_TYPE_PRIVATE_VALUE = 1;
      public static final int GROUP_TYPE_PUBLIC_VALUE = 2;
      /**
       * Assigned once in the static block at the end of the enum.
       */
      private static EnumLiteMap<UMSProtoGroupType> internalValueMap;
      private static final UMSProtoGroupType[] VALUES;
      private final int index;
      private final int value;

      /**
       * Returns the wire number, equal to the position here.
       */
      public final int getNumber()
      {
        return this.value;
      }

      /**
       * 0 and 1 return directly; case 2 is empty and falls out to return GROUP_TYPE_PUBLIC. Any
       * other number yields null.
       */
      public static UMSProtoGroupType valueOf(int value)
      {
        switch (value)
        {
        default:
          return null;
        case 0:
          return GROUP_TYPE_MUC;
        case 1:
          return GROUP_TYPE_PRIVATE;
        case 2:
        }
        return GROUP_TYPE_PUBLIC;
      }

      /**
       * Returns the map set in the static block below.
       */
      public static EnumLiteMap<UMSProtoGroupType> internalGetValueMap()
      {
        return internalValueMap;
      }

      /**
       * Uses the stored position: GROUP_TYPE_PRIVATE fetches entry 1 of the descriptor's values.
       */
      public final EnumValueDescriptor getValueDescriptor()
      {
        return (EnumValueDescriptor)getDescriptor().getValues().get(this.index);
      }

      public final EnumDescriptor getDescriptorForType()
      {
        return getDescriptor();
      }

      /**
       * Position 10 of the file's enum types, fetched on every call.
       */
      public static final EnumDescriptor getDescriptor()
      {
        return (EnumDescriptor)DorviRenProto.getDescriptor().getEnumTypes().get(10);
      }

      /**
       * Rejects descriptors of other enum types with IllegalArgumentException, then maps position
       * 0 to 2 to the constant.
       */
      public static UMSProtoGroupType valueOf(EnumValueDescriptor desc)
      {
        if (desc.getType() != getDescriptor())
          throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        return VALUES[desc.getIndex()];
      }

      /**
       * values() builds a new array on each call, so one copy is kept for valueOf(EnumValueDescriptor).
       */
      static
      {
        // The map resolves numbers through valueOf(int), returning null for anything outside 0 to
        // 2.
        internalValueMap = new EnumLiteMap<UMSProtoGroupType>() {
          public UMSProtoGroupType findValueByNumber(int number) {
            return UMSProtoGroupType.valueOf(number);
          }
        };
        VALUES = values();
      }

      /**
       * Stores the position and wire number from each constant's declaration.
       */
      private UMSProtoGroupType(int index, int value)
      {
        this.index = index;
        this.value = value;
      }
    }

    /**
     * Group status with odd wire numbers 1, 3 and 5 at positions 0, 1 and 2; no constant has
     * number 0.
     */
    public enum UMSProtoGroupStatus
        implements ProtocolMessageEnum {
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
      /**
       * Ends the constant list; static field initializers below run after these three exist.
       */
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


      /**
       * STATUS_APPROVED.getNumber() is 5 although it is third in declaration order.
       */
      public final int getNumber() {
        return value;
      }

      /**
       * Only 1, 3 and 5 match; 0, 2, 4 and anything else return null. So valueOf(0), the default
       * for an int, yields null rather than a constant.
       */
      public static UMSProtoGroupStatus valueOf(int value) {
        switch (value) {
          case 1: return STATUS_DELETE;
          case 3: return STATUS_REVIEW;
          case 5: return STATUS_APPROVED;
          default: return null;
        }
      }

      /**
       * Returns the map built by the field initializer below.
       */
      public static EnumLiteMap<UMSProtoGroupStatus>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * Field initializer run after the three constants; lookups go through valueOf(int).
       */
      private static EnumLiteMap<UMSProtoGroupStatus>
          internalValueMap =
            new EnumLiteMap<UMSProtoGroupStatus>() {
              // Number 3 gives STATUS_REVIEW; numbers without a constant give null.
              public UMSProtoGroupStatus findValueByNumber(int number) {
                return UMSProtoGroupStatus.valueOf(number);
              }
            };

      /**
       * By position: STATUS_REVIEW fetches entry 1 of the value list, whose number is 3.
       */
      public final EnumValueDescriptor
          getValueDescriptor() {
        return getDescriptor().getValues().get(index);
      }
      /**
       * Forwards to the static getDescriptor, the same for all three constants.
       */
      public final EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      public static final EnumDescriptor
          getDescriptor() {
        // 11 is this enum's fixed position in the list from getEnumTypes().
        return DorviRenProto.getDescriptor().getEnumTypes().get(11);
      }

      /**
       * Copy of the three constants in declaration order; positions 0 to 2 index it.
       */
      private static final UMSProtoGroupStatus[] VALUES = values();

      public static UMSProtoGroupStatus valueOf(
          EnumValueDescriptor desc) {
        // Reference check against this enum's descriptor; any other enum's value descriptor throws
        // IllegalArgumentException.
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        // VALUES has three entries, so desc.getIndex() must be an index 0-2; a number such as 5 would fall
        // outside the array.
        return VALUES[desc.getIndex()];
      }

      /**
       * Position in the value list, 0 to 2.
       */
      private final int index;
      /**
       * Wire number, 1, 3 or 5.
       */
      private final int value;

      /**
       * Stores the position and wire number; STATUS_DELETE passes 0 and 1.
       */
      private UMSProtoGroupStatus(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }

    /**
     * Notice kinds 0 to 7, read by UMSProtoNotice.getType and written by its Builder's setType;
     * positions and numbers coincide.
     */
    public enum UMSProtoNoticeType
        implements ProtocolMessageEnum
    {
      /**
       * Position 0, number 0; each later constant raises both by one up to PUSH_MSG(7, 7).
       */
      UNKNOWN_NOTICE(0, 0),
      APP_BACKGROUND(1, 1),
      APP_FOREGROUND(2, 2),
      SYNC_CHANGE(3, 3),
      TYPING(4, 4),
      NEW_FILE(5, 5),
      KICK_OUT(6, 6),
      PUSH_MSG(7, 7),
      ;

      /**
       * Alphabetical list of the eight wire numbers; each equals the second argument of its
       * constant.
       */
      public static final int APP_BACKGROUND_VALUE = 1;
      public static final int APP_FOREGROUND_VALUE = 2;
      public static final int KICK_OUT_VALUE = 6;
      public static final int NEW_FILE_VALUE = 5;
      public static final int PUSH_MSG_VALUE = 7;
      public static final int SYNC_CHANGE_VALUE = 3;
      public static final int TYPING_VALUE = 4;
      public static final int UNKNOWN_NOTICE_VALUE = 0;
      /**
       * Assigned once in the static block at the end of the enum.
       */
      private static EnumLiteMap<UMSProtoNoticeType> internalValueMap;
      private static final UMSProtoNoticeType[] VALUES;
      private final int index;
      private final int value;

      /**
       * Returns the wire number; KICK_OUT gives 6.
       */
      public final int getNumber()
      {
        return this.value;
      }

      /**
       * 0 to 6 return directly; case 7 is empty and falls out of the switch to return PUSH_MSG. 8
       * and above, or any negative number, yield null.
       */
      public static UMSProtoNoticeType valueOf(int value)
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
        case 7:
        }
        return PUSH_MSG;
      }

      /**
       * Returns the map set in the static block below.
       */
      public static EnumLiteMap<UMSProtoNoticeType> internalGetValueMap()
      {
        return internalValueMap;
      }

      /**
       * Uses the stored position: TYPING fetches entry 4 of the descriptor's values.
       */
      public final EnumValueDescriptor getValueDescriptor()
      {
        return (EnumValueDescriptor)getDescriptor().getValues().get(this.index);
      }

      public final EnumDescriptor getDescriptorForType()
      {
        return getDescriptor();
      }

      /**
       * Position 12 of the file's enum types, fetched through DorviRenProto on each call.
       */
      public static final EnumDescriptor getDescriptor()
      {
        return (EnumDescriptor)DorviRenProto.getDescriptor().getEnumTypes().get(12);
      }

      /**
       * A descriptor from another enum type throws IllegalArgumentException; a matching one's
       * position picks the constant.
       */
      public static UMSProtoNoticeType valueOf(EnumValueDescriptor desc)
      {
        if (desc.getType() != getDescriptor())
          throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        return VALUES[desc.getIndex()];
      }

      static
      {
        // Runs after all eight constants exist; the map delegates to valueOf(int).
        internalValueMap = new EnumLiteMap<UMSProtoNoticeType>() {
          public UMSProtoNoticeType findValueByNumber(int number)
          {
            return UMSProtoNoticeType.valueOf(number);
          }
        };
        // Captures the eight constants in declaration order for position lookups.
        VALUES = values();
      }

      /**
       * Stores the position and wire number from each constant's declaration.
       */
      private UMSProtoNoticeType(int index, int value)
      {
        this.index = index;
        this.value = value;
      }
    }

    /**
     * Attachment kinds 0 to 4, read by UMSProtoAttachment.getType and written by its Builder's
     * setType.
     */
    public enum UMSProtoAttachmentType
        implements ProtocolMessageEnum {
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
      /**
       * Ends the five constants; the static field initializers below run after them.
       */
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


      /**
       * Returns the wire number, equal to the position for all five constants.
       */
      public final int getNumber() {
        return value;
      }

      /**
       * Five explicit cases; any number outside 0 to 4 returns null.
       */
      public static UMSProtoAttachmentType valueOf(int value) {
        switch (value) {
          case 0: return ATTACHMENT_TYPE_NULL;
          case 1: return ATTACHMENT_TYPE_FILE;
          case 2: return ATTACHMENT_TYPE_LINK;
          case 3: return ATTACHMENT_TYPE_LOCATION;
          case 4: return ATTACHMENT_TYPE_AUDIO;
          default: return null;
        }
      }

      /**
       * Returns the map built by the field initializer below.
       */
      public static EnumLiteMap<UMSProtoAttachmentType>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * Field initializer run after the constants; the map defers to valueOf(int).
       */
      private static EnumLiteMap<UMSProtoAttachmentType>
          internalValueMap =
            new EnumLiteMap<UMSProtoAttachmentType>() {
              // Unknown numbers come back null, as from valueOf(int).
              public UMSProtoAttachmentType findValueByNumber(int number) {
                return UMSProtoAttachmentType.valueOf(number);
              }
            };

      /**
       * Uses the stored position: ATTACHMENT_TYPE_LOCATION fetches entry 3.
       */
      public final EnumValueDescriptor
          getValueDescriptor() {
        return getDescriptor().getValues().get(index);
      }
      /**
       * Forwards to the static getDescriptor, shared by all five constants.
       */
      public final EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      public static final EnumDescriptor
          getDescriptor() {
        // 13 is a fixed position in the list from getEnumTypes() and must stay in step with DorviRenProto's
        // descriptor.
        return DorviRenProto.getDescriptor().getEnumTypes().get(13);
      }

      /**
       * Copy of the constants in declaration order, indexed by position.
       */
      private static final UMSProtoAttachmentType[] VALUES = values();

      public static UMSProtoAttachmentType valueOf(
          EnumValueDescriptor desc) {
        // Reference check against this enum's own descriptor; any other throws
        // IllegalArgumentException.
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        // VALUES is in declaration order, so desc.getIndex() must give an index within 0-4.
        return VALUES[desc.getIndex()];
      }

      /**
       * Position in the value list, read by getValueDescriptor.
       */
      private final int index;
      /**
       * Wire number, read by getNumber.
       */
      private final int value;

      /**
       * Stores the position and wire number from each constant's declaration.
       */
      private UMSProtoAttachmentType(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }

    /**
     * A member's role within a group, with wire numbers falling as positions rise: CREATOR is
     * position 0 with number 9, ADMIN 1 with 7, MEMBER 2 with 3 and NONMEMBER 3 with 1.
     */
    public enum UMSProtoGroupUserRole
        implements ProtocolMessageEnum
    {
      /**
       * getNumber() returns 9 for this constant, while getValueDescriptor() fetches entry 0.
       */
      GROUP_USER_ROLE_CREATOR(0, 9),
      GROUP_USER_ROLE_ADMIN(1, 7),
      GROUP_USER_ROLE_MEMBER(2, 3),
      GROUP_USER_ROLE_NONMEMBER(3, 1),
      ;

      /**
       * Alphabetical list of the wire numbers; none of them equals its constant's position.
       */
      public static final int GROUP_USER_ROLE_ADMIN_VALUE = 7;
      public static final int GROUP_USER_ROLE_CREATOR_VALUE = 9;
      public static final int GROUP_USER_ROLE_MEMBER_VALUE = 3;
      public static final int GROUP_USER_ROLE_NONMEMBER_VALUE = 1;
      /**
       * Assigned once in the static block at the end of the enum.
       */
      private static EnumLiteMap<UMSProtoGroupUserRole> internalValueMap;
      private static final UMSProtoGroupUserRole[] VALUES;
      private final int index;
      private final int value;

      /**
       * Returns 9, 7, 3 or 1; never the position.
       */
      public final int getNumber()
      {
        return this.value;
      }

      /**
       * Labels 2, 4, 5, 6, 8 and default share one return null. 9, 7 and 3 return directly, and 1
       * falls out of the switch to return GROUP_USER_ROLE_NONMEMBER. So valueOf(7) is
       * GROUP_USER_ROLE_ADMIN, while valueOf(0), valueOf(2) and valueOf(10) are null.
       */
      public static UMSProtoGroupUserRole valueOf(int value)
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
        case 1:
        }
        return GROUP_USER_ROLE_NONMEMBER;
      }

      /**
       * Returns the map set in the static block; lookups use wire numbers, not positions.
       */
      public static EnumLiteMap<UMSProtoGroupUserRole> internalGetValueMap()
      {
        return internalValueMap;
      }

      /**
       * Uses the stored position: GROUP_USER_ROLE_CREATOR fetches entry 0, whose number is 9.
       */
      public final EnumValueDescriptor getValueDescriptor()
      {
        return (EnumValueDescriptor)getDescriptor().getValues().get(this.index);
      }

      public final EnumDescriptor getDescriptorForType()
      {
        return getDescriptor();
      }

      /**
       * Position 14 of the file's enum types, fetched on every call.
       */
      public static final EnumDescriptor getDescriptor()
      {
        return (EnumDescriptor)DorviRenProto.getDescriptor().getEnumTypes().get(14);
      }

      /**
       * Checks the owning type by reference, then picks by position: index 2 yields
       * GROUP_USER_ROLE_MEMBER, whose number is 3.
       */
      public static UMSProtoGroupUserRole valueOf(EnumValueDescriptor desc)
      {
        if (desc.getType() != getDescriptor())
          throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        return VALUES[desc.getIndex()];
      }

      static
      {
        // Runs after the four constants exist; the map delegates to valueOf(int).
        internalValueMap = new EnumLiteMap<UMSProtoGroupUserRole>() {
          public UMSProtoGroupUserRole findValueByNumber(int number)
          {
            return UMSProtoGroupUserRole.valueOf(number);
          }
        };
        // Captures the four constants in declaration order for position lookups.
        VALUES = values();
      }

      /**
       * Stores the position and the differing wire number, e.g. 3 and 1 for
       * GROUP_USER_ROLE_NONMEMBER.
       */
      private UMSProtoGroupUserRole(int index, int value)
      {
        this.index = index;
        this.value = value;
      }
    }

    /**
     * Shared base of the message classes below. Each message wraps an immutable DynamicMessage built
     * over its descriptor from this file; the typed getters of a subclass read its fields by number.
     */
    public abstract static class ProtoMessage<M extends ProtoMessage<M, B>, B extends ProtoBuilder<M, B>>
            extends AbstractMessage {
        /**
         * The wrapped message. Package-private and final so ProtoBuilder.toValue and mergeFrom can
         * hand it straight to DynamicMessage; no code here reassigns it after construction.
         */
        final DynamicMessage dynamic;

        /**
         * Stores the given DynamicMessage without checking its descriptor; the typed getters then
         * look fields up by number in whatever descriptor it carries.
         */
        ProtoMessage(DynamicMessage dynamic) {
            this.dynamic = dynamic;
        }

        /**
         * Factory that lets generic code such as nested, nestedList and ProtoBuilder.buildPartial
         * create the right subclass; each subclass returns a new instance of itself around the
         * argument, so the receiver serves only as a type token.
         */
        abstract M wrap(DynamicMessage dynamic);

        /**
         * Each subclass returns a new Builder seeded with its own DEFAULT_INSTANCE.
         */
        public abstract B newBuilderForType();

        /**
         * Copies this message's fields into a new builder through mergeFrom, which unwraps this to
         * its DynamicMessage; the builder then holds its own field values, and this message, being
         * immutable, does not change.
         */
        public B toBuilder() {
            return newBuilderForType().mergeFrom(this);
        }

        /**
         * Creates a throwaway builder only to read its default instance, which for each subclass
         * here is that subclass's DEFAULT_INSTANCE.
         */
        public M getDefaultInstanceForType() {
            return newBuilderForType().getDefaultInstanceForType();
        }

        /**
         * Returns a new parser on every call. It fills a fresh builder from the stream and returns
         * buildPartial, so missing required fields are not reported in parsePartialFrom;
         * AbstractParser's parseFrom methods check isInitialized afterwards and throw if it is
         * false.
         */
        public Parser<M> getParserForType() {
            return new AbstractParser<M>() {
                public M parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                        throws InvalidProtocolBufferException {
                    // A new builder per parse, so separate parses share no mutable state.
                    B builder = newBuilderForType();
                    try {
                        // Decodes every field in the stream into the builder, using the registry
                        // for extensions.
                        builder.mergeFrom(input, registry);
                    } catch (InvalidProtocolBufferException e) {
                        // On a decoding error the fields read so far are attached to the
                        // exception, where callers can fetch them with getUnfinishedMessage.
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        // Other I/O failures are rethrown as InvalidProtocolBufferException with
                        // the original message text and the partial result; the original exception
                        // is not attached as the cause.
                        throw new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(builder.buildPartial());
                    }
                    // The message may still lack required fields at this point; parseFrom on
                    // AbstractParser performs that check.
                    return builder.buildPartial();
                }
            };
        }

        /**
         * Parses through a new parser; input that leaves a required field unset throws. The
         * receiver only selects the subclass and the descriptor.
         */
        M parse(ByteString data) throws InvalidProtocolBufferException {
            return getParserForType().parseFrom(data);
        }

        /**
         * Same as the ByteString form, for a byte array.
         */
        M parse(byte[] data) throws InvalidProtocolBufferException {
            return getParserForType().parseFrom(data);
        }

        /**
         * Taken from the wrapped message, so it is the descriptor the DynamicMessage was built
         * with.
         */
        public Descriptor getDescriptorForType() {
            return dynamic.getDescriptorForType();
        }

        /**
         * Lists only fields that are set, keyed by FieldDescriptor. Values are in DynamicMessage
         * form, so enums appear as EnumValueDescriptor and messages as DynamicMessage, not as this
         * file's wrapper types.
         */
        public Map<FieldDescriptor, Object> getAllFields() {
            return dynamic.getAllFields();
        }

        /**
         * Presence as DynamicMessage reports it; for a singular field, whether a value was set or
         * parsed.
         */
        public boolean hasField(FieldDescriptor field) {
            return dynamic.hasField(field);
        }

        /**
         * Returns the raw stored value or the field's default: an EnumValueDescriptor for an enum
         * field and a DynamicMessage for a message field, never a wrapper.
         */
        public Object getField(FieldDescriptor field) {
            return dynamic.getField(field);
        }

        /**
         * Element count of a repeated field; 0 when it holds none.
         */
        public int getRepeatedFieldCount(FieldDescriptor field) {
            return dynamic.getRepeatedFieldCount(field);
        }

        /**
         * Raw element at index, in DynamicMessage form like getField.
         */
        public Object getRepeatedField(FieldDescriptor field, int index) {
            return dynamic.getRepeatedField(field, index);
        }

        /**
         * Fields read from the wire whose numbers the descriptor does not know; writeTo emits them
         * again.
         */
        public UnknownFieldSet getUnknownFields() {
            return dynamic.getUnknownFields();
        }

        /**
         * True only if every required field the descriptor declares is set, nested messages
         * included, as DynamicMessage computes it.
         */
        public boolean isInitialized() {
            return dynamic.isInitialized();
        }

        /**
         * Serializes the wrapped message, unknown fields included; the wrapper adds nothing to the
         * bytes.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            dynamic.writeTo(output);
        }

        /**
         * Size of what writeTo writes.
         */
        public int getSerializedSize() {
            return dynamic.getSerializedSize();
        }

        /**
         * Resolves the field by number on each call. findFieldByNumber returns null for a number
         * the descriptor lacks, and DynamicMessage then fails on it, so each typed getter depends
         * on its hard-coded number existing in the descriptor.
         */
        Object value(int number) {
            return dynamic.getField(dynamic.getDescriptorForType().findFieldByNumber(number));
        }

        /**
         * Same lookup for one element of a repeated field; index must be below count(number).
         */
        Object value(int number, int index) {
            return dynamic.getRepeatedField(dynamic.getDescriptorForType().findFieldByNumber(number), index);
        }

        /**
         * For a singular field, whether it was set; value() still returns a default when it is
         * not, so getters give a value either way and only this tells the cases apart.
         */
        boolean has(int number) {
            return dynamic.hasField(dynamic.getDescriptorForType().findFieldByNumber(number));
        }

        /**
         * Number of elements in the repeated field with this number.
         */
        int count(int number) {
            return dynamic.getRepeatedFieldCount(dynamic.getDescriptorForType().findFieldByNumber(number));
        }

        /**
         * Casts the stored value; an unset field yields its default value rather than null.
         */
        String string(int number) {
            return (String) value(number);
        }

        /**
         * One element of a repeated string field, cast to String.
         */
        String string(int number, int index) {
            return (String) value(number, index);
        }

        /**
         * Encodes the String as UTF-8 again on each call, so every call allocates a new
         * ByteString; "héllo" yields 6 bytes because é takes two.
         */
        ByteString stringBytes(int number) {
            return ByteString.copyFromUtf8(string(number));
        }

        /**
         * Per-element form of the UTF-8 conversion above.
         */
        ByteString stringBytes(int number, int index) {
            return ByteString.copyFromUtf8(string(number, index));
        }

        /**
         * Casts to ByteString; an unset field gives the field's default bytes.
         */
        ByteString bytes(int number) {
            return (ByteString) value(number);
        }

        /**
         * One element of a repeated bytes field.
         */
        ByteString bytes(int number, int index) {
            return (ByteString) value(number, index);
        }

        /**
         * Unboxes an Integer, so the field must be one DynamicMessage stores as Integer; any other
         * stored type throws ClassCastException.
         */
        int int32(int number) {
            return (Integer) value(number);
        }

        /**
         * Unboxes a Long; used by every getter that returns long.
         */
        long int64(int number) {
            return (Long) value(number);
        }

        /**
         * Unboxes a Boolean; an unset field gives its default.
         */
        boolean bool(int number) {
            return (Boolean) value(number);
        }

        /**
         * Unboxes a Double; used by the latitude and longitude getters.
         */
        double float64(int number) {
            return (Double) value(number);
        }

        /**
         * DynamicMessage stores enum fields as EnumValueDescriptor; each enum getter turns this
         * into a constant through valueOf(EnumValueDescriptor).
         */
        EnumValueDescriptor enumValue(int number) {
            return (EnumValueDescriptor) value(number);
        }

        <T extends ProtoMessage<T, ?>> T nested(int number, T type) {
            // type supplies only its wrap factory; its own fields are ignored. An unset message
            // field yields the field type's default DynamicMessage, so the result is an empty
            // wrapper rather than null.
            return type.wrap((DynamicMessage) value(number));
        }

        <T extends ProtoMessage<T, ?>> T nested(int number, int index, T type) {
            // Wraps one element of a repeated message field; index must be below count(number).
            return type.wrap((DynamicMessage) value(number, index));
        }

        <T extends ProtoMessage<T, ?>> List<T> nestedList(int number, T type) {
            // Builds a new list on every call, wrapping each element in a new instance, so two
            // calls return different wrapper objects over the same DynamicMessages.
            List<T> list = new ArrayList<T>();
            for (Object element : (List<?>) value(number)) {
                list.add(type.wrap((DynamicMessage) element));
            }
            // The caller cannot add or remove through the result; an empty field yields an empty
            // list.
            return Collections.unmodifiableList(list);
        }

        @SuppressWarnings("unchecked")
        ProtocolStringList stringList(int number) {
            // Copies the strings into a LazyStringArrayList and returns its unmodifiable view, so
            // writes to the returned list are refused and never reach the message.
            return new LazyStringArrayList((List<String>) value(number)).getUnmodifiableView();
        }

        @SuppressWarnings("unchecked")
        List<ByteString> bytesList(int number) {
            // Casts and returns the list DynamicMessage holds, without the copy that stringList
            // and nestedList make.
            return (List<ByteString>) value(number);
        }
    }

    /**
     * Shared base of the message builders: a DynamicMessage.Builder underneath. Values handed in are
     * stored the way DynamicMessage keeps them (enums as value descriptors, messages as their
     * DynamicMessage).
     */
    public abstract static class ProtoBuilder<M extends ProtoMessage<M, B>, B extends ProtoBuilder<M, B>>
            extends AbstractMessage.Builder<B> {
        /**
         * Used both to answer getDefaultInstanceForType and to call wrap when building, so each
         * built message has the same subclass as this default.
         */
        private final M defaultInstance;
        /**
         * The mutable store for all field values; every setter, merge and clear writes here.
         */
        private final DynamicMessage.Builder dynamic;

        /**
         * Starts with no fields set, using only the default instance's descriptor; nothing else is
         * copied from the default instance.
         */
        ProtoBuilder(M defaultInstance) {
            this.defaultInstance = defaultInstance;
            this.dynamic = DynamicMessage.newBuilder(defaultInstance.getDescriptorForType());
        }

        @SuppressWarnings("unchecked")
        private B self() {
            // Unchecked cast so inherited setters can return the concrete Builder type; correct
            // only because each subclass passes its own type as B.
            return (B) this;
        }

        /**
         * Converts a value into what DynamicMessage.Builder accepts. Order matters: a ProtoBuilder
         * is first built into a ProtoMessage, which the next check then unwraps, so a builder
         * passed to set takes two steps. Lists are converted element by element into a new
         * ArrayList; strings, numbers, booleans and ByteString pass through unchanged.
         */
        private static Object toValue(Object value) {
            if (value instanceof ProtocolMessageEnum) {
                // Enum constants become their EnumValueDescriptor, the form DynamicMessage expects
                // for enum fields.
                return ((ProtocolMessageEnum) value).getValueDescriptor();
            }
            if (value instanceof ProtoBuilder) {
                // build(), not buildPartial, so a nested builder with unset required fields throws
                // here rather than when the outer message is built.
                value = ((ProtoBuilder<?, ?>) value).build();
            }
            if (value instanceof ProtoMessage) {
                // Hands over the wrapped DynamicMessage itself; it is immutable, so sharing it
                // between messages is fine.
                return ((ProtoMessage<?, ?>) value).dynamic;
            }
            // Lets setField take a whole list for a repeated field; each element goes through the
            // same conversion, so a list of wrappers becomes a list of DynamicMessage.
            if (value instanceof List) {
                List<Object> values = new ArrayList<Object>();
                for (Object element : (List<?>) value) {
                    values.add(toValue(element));
                }
                return values;
            }
            return value;
        }

        /**
         * Builds first, then checks: the partial result is made even when required fields are
         * missing, so the exception can name them.
         */
        public M build() {
            M result = buildPartial();
            if (!result.isInitialized()) {
                // Thrown as UninitializedMessageException, an unchecked exception, listing the
                // missing required fields.
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Turns the current fields into an immutable DynamicMessage and wraps it in the default
         * instance's subclass; no required-field check is made.
         */
        public M buildPartial() {
            return defaultInstance.wrap(dynamic.buildPartial());
        }

        /**
         * Creates a new builder and merges a partial build of this one into it, so the copy does
         * not share field storage with this builder; required fields are not checked.
         */
        public B clone() {
            return defaultInstance.newBuilderForType().mergeFrom(buildPartial());
        }

        /**
         * Removes every field value and unknown field; the descriptor stays the same.
         */
        public B clear() {
            dynamic.clear();
            return self();
        }

        /**
         * Unwraps this file's wrappers to their DynamicMessage before merging; any other Message
         * is passed as is. DynamicMessage merge rules apply: singular fields set in other
         * overwrite, repeated fields append, and a message of another type throws
         * IllegalArgumentException.
         */
        public B mergeFrom(Message other) {
            dynamic.mergeFrom(other instanceof ProtoMessage ? ((ProtoMessage<?, ?>) other).dynamic : other);
            return self();
        }

        /**
         * Reads fields straight into the builder; numbers the descriptor lacks go to the unknown
         * field set.
         */
        public B mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            dynamic.mergeFrom(input, registry);
            return self();
        }

        /**
         * The same default instance passed to the constructor, shared by every builder of the
         * subclass.
         */
        public M getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * The descriptor of the message under construction.
         */
        public Descriptor getDescriptorForType() {
            return dynamic.getDescriptorForType();
        }

        /**
         * False while any required field the descriptor declares is unset; build() uses this
         * check.
         */
        public boolean isInitialized() {
            return dynamic.isInitialized();
        }

        /**
         * Raw view of set fields, in DynamicMessage form.
         */
        public Map<FieldDescriptor, Object> getAllFields() {
            return dynamic.getAllFields();
        }

        /**
         * Presence of a singular field in the builder.
         */
        public boolean hasField(FieldDescriptor field) {
            return dynamic.hasField(field);
        }

        /**
         * Raw value or default of a field, in DynamicMessage form.
         */
        public Object getField(FieldDescriptor field) {
            return dynamic.getField(field);
        }

        /**
         * Current element count of a repeated field.
         */
        public int getRepeatedFieldCount(FieldDescriptor field) {
            return dynamic.getRepeatedFieldCount(field);
        }

        /**
         * Raw element at index of a repeated field.
         */
        public Object getRepeatedField(FieldDescriptor field, int index) {
            return dynamic.getRepeatedField(field, index);
        }

        /**
         * Unknown fields collected while merging from a stream.
         */
        public UnknownFieldSet getUnknownFields() {
            return dynamic.getUnknownFields();
        }

        /**
         * Returns a DynamicMessage.Builder, not one of this file's Builder classes, for a
         * message-typed field.
         */
        public Message.Builder newBuilderForField(FieldDescriptor field) {
            return dynamic.newBuilderForField(field);
        }

        /**
         * Every typed setter arrives here through set(); toValue converts enums and wrappers
         * before DynamicMessage checks the value against the field type.
         */
        public B setField(FieldDescriptor field, Object value) {
            dynamic.setField(field, toValue(value));
            return self();
        }

        /**
         * Resets one field to unset; has() then returns false for it.
         */
        public B clearField(FieldDescriptor field) {
            dynamic.clearField(field);
            return self();
        }

        /**
         * Replaces one element of a repeated field after the same conversion as setField.
         */
        public B setRepeatedField(FieldDescriptor field, int index, Object value) {
            dynamic.setRepeatedField(field, index, toValue(value));
            return self();
        }

        /**
         * Appends one converted element to a repeated field.
         */
        public B addRepeatedField(FieldDescriptor field, Object value) {
            dynamic.addRepeatedField(field, toValue(value));
            return self();
        }

        /**
         * Replaces the unknown field set wholesale.
         */
        public B setUnknownFields(UnknownFieldSet unknownFields) {
            dynamic.setUnknownFields(unknownFields);
            return self();
        }

        /**
         * Looks the field up by number on every call; a number the descriptor lacks gives null,
         * which the following DynamicMessage call then rejects.
         */
        private FieldDescriptor field(int number) {
            return dynamic.getDescriptorForType().findFieldByNumber(number);
        }

        /**
         * Shared by every typed setter; the number is the field's wire number, e.g. 7 for setText.
         */
        B set(int number, Object value) {
            return setField(field(number), value);
        }

        /**
         * Appends one element; the list keeps insertion order, so adding twice gives entries at
         * indices 0 and 1.
         */
        B add(int number, Object value) {
            return addRepeatedField(field(number), value);
        }

        /**
         * Adds elements one at a time through add, so if one element fails, the ones before it
         * have already been appended.
         */
        B addAll(int number, Iterable<?> values) {
            for (Object value : values) {
                add(number, value);
            }
            // An empty iterable leaves the field unchanged and still returns the builder.
            return self();
        }

        /**
         * Clears the field with this number; for a repeated field that empties the list.
         */
        B clear(int number) {
            return clearField(field(number));
        }

        /**
         * Rebuilds the repeated field without one element: copies the current list, removes at
         * index and writes the whole list back. With [a, b, c] and index 1 the field becomes [a,
         * c]; an index outside the list throws IndexOutOfBoundsException before anything is
         * written.
         */
        B remove(int number, int index) {
            // Copies into a list this method owns, so the removal changes nothing until setField
            // replaces the field below.
            List<Object> values = new ArrayList<Object>((List<?>) dynamic.getField(field(number)));
            // Because index is an int, Java picks List.remove(int index), not remove(Object).
            values.remove(index);
            // Writes the shortened list back in one step; its elements are already in
            // DynamicMessage form, so no conversion is needed.
            dynamic.setField(field(number), values);
            return self();
        }
    }

    /**
     * Read-only view of a package: a type tag and an opaque body. UMSProtoPackage implements it;
     * its Builder does not, since it only extends ProtoBuilder.
     */
    public abstract interface UMSProtoPackageOrBuilder
            extends MessageOrBuilder {
        public abstract boolean hasType();

        public abstract UMSProtoPackageType getType();

        public abstract boolean hasBody();

        public abstract ByteString getBody();
    }

    /**
     * Outer frame: field 1 holds the frame's UMSProtoPackageType and field 2 its payload as raw
     * bytes. The layout here repeats in every message class below: a shared DEFAULT_INSTANCE over
     * the empty DynamicMessage, a wrap factory, static parseFrom entry points and getters that
     * name fixed field numbers.
     */
    public static final class UMSProtoPackage
            extends ProtoMessage<UMSProtoPackage, UMSProtoPackage.Builder>
            implements UMSProtoPackageOrBuilder {
        /**
         * Reading DorviRenProto's Descriptor field here runs its static block the first time any
         * code touches this class. The default DynamicMessage has no fields set, so every has
         * method on it returns false.
         */
        private static final UMSProtoPackage DEFAULT_INSTANCE = new UMSProtoPackage(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoPackage_descriptor));

        /**
         * Package-private; outside code gets instances only from parseFrom, the builder or
         * getDefaultInstance.
         */
        UMSProtoPackage(DynamicMessage dynamic) { super(dynamic); }
        /**
         * Lets ProtoMessage and ProtoBuilder create instances of this type around any
         * DynamicMessage.
         */
        UMSProtoPackage wrap(DynamicMessage dynamic) { return new UMSProtoPackage(dynamic); }
        /**
         * A fresh, empty builder on each call.
         */
        public Builder newBuilderForType() { return new Builder(); }
        /**
         * The shared instance with nothing set; its getters return field defaults.
         */
        public static UMSProtoPackage getDefaultInstance() { return DEFAULT_INSTANCE; }
        /**
         * Starts from no fields set; call the setters, then build().
         */
        public static Builder newBuilder() { return new Builder(); }
        /**
         * Parses through the default instance's parser; malformed bytes or an absent required
         * field throw InvalidProtocolBufferException.
         */
        public static UMSProtoPackage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        /**
         * Same as the ByteString form, for a byte array.
         */
        public static UMSProtoPackage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        /**
         * Field 1; false on the default instance.
         */
        public boolean hasType() { return has(1); }
        /**
         * An unset type still resolves to the field's default enum value, so this returns a
         * constant rather than null; use hasType to tell the two cases apart.
         */
        public UMSProtoPackageType getType() { return UMSProtoPackageType.valueOf(enumValue(1)); }
        public boolean hasBody() { return has(2); }
        /**
         * Field 2, returned as raw bytes; decoding them is up to the caller.
         */
        public ByteString getBody() { return bytes(2); }

        /**
         * Two setters, for fields 1 and 2; parsing or setField can write the same fields too.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoPackage, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            /**
             * toValue turns the constant into its EnumValueDescriptor before it is stored.
             */
            public Builder setType(UMSProtoPackageType value) { return set(1, value); }
            /**
             * Stores the ByteString itself; ByteString is immutable, so later use by the caller
             * cannot change it.
             */
            public Builder setBody(ByteString value) { return set(2, value); }
        }
    }

    /**
     * Read view of a chat message; each string field has both a String getter and a Bytes getter
     * returning its UTF-8 encoding.
     */
    public abstract interface UMSProtoMessageOrBuilder extends MessageOrBuilder
    {
      public abstract boolean hasObjectID();

      public abstract String getObjectID();

      public abstract ByteString getObjectIDBytes();

      public abstract boolean hasReplyID();

      public abstract String getReplyID();

      public abstract ByteString getReplyIDBytes();

      public abstract boolean hasFrom();

      public abstract String getFrom();

      public abstract ByteString getFromBytes();

      public abstract boolean hasTo();

      public abstract String getTo();

      public abstract ByteString getToBytes();

      public abstract boolean hasText();

      public abstract String getText();

      public abstract ByteString getTextBytes();

      public abstract List<UMSProtoAttachment> getAttachmentsList();

      public abstract UMSProtoAttachment getAttachments(int index);

      public abstract int getAttachmentsCount();

      public abstract List<? extends UMSProtoAttachmentOrBuilder> getAttachmentsOrBuilderList();

      public abstract UMSProtoAttachmentOrBuilder getAttachmentsOrBuilder(int index);

      public abstract boolean hasMessageType();

      public abstract UMSProtoMessageType getMessageType();

      public abstract boolean hasTeamID();

      public abstract String getTeamID();

      public abstract ByteString getTeamIDBytes();

      public abstract boolean hasAttributes();

      /**
       * Attributes come back only as ByteString, with no String form, unlike the text fields.
       */
      public abstract ByteString getAttributes();

      public abstract boolean hasAppID();

      public abstract int getAppID();

      public abstract boolean hasCreateTime();

      public abstract long getCreateTime();

      public abstract boolean hasUpdateTime();

      public abstract long getUpdateTime();

      public abstract boolean hasConvType();

      public abstract UMSProtoConvType getConvType();
    }

    /**
     * Field numbers do not follow getter order: objectID 1, from 2, to 3, convType 4, messageType
     * 5, appID 6, text 7, createTime 8, updateTime 9, attributes 10, replyID 11, attachments 12,
     * teamID 13.
     */
    public static final class UMSProtoMessage
            extends ProtoMessage<UMSProtoMessage, UMSProtoMessage.Builder>
            implements UMSProtoMessageOrBuilder {
        /**
         * First use of the class reads the Descriptor field and so runs DorviRenProto's static
         * block.
         */
        private static final UMSProtoMessage DEFAULT_INSTANCE = new UMSProtoMessage(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoMessage_descriptor));

        UMSProtoMessage(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoMessage wrap(DynamicMessage dynamic) { return new UMSProtoMessage(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoMessage getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        /**
         * Throws InvalidProtocolBufferException on malformed input or when a required field is
         * absent.
         */
        public static UMSProtoMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        /**
         * Field 1; the getters below address each field by its own number, whatever the order
         * here.
         */
        public boolean hasObjectID() { return has(1); }
        public String getObjectID() { return string(1); }
        public ByteString getObjectIDBytes() { return stringBytes(1); }
        /**
         * Field 11, though it is listed second among the getters.
         */
        public boolean hasReplyID() { return has(11); }
        public String getReplyID() { return string(11); }
        public ByteString getReplyIDBytes() { return stringBytes(11); }
        public boolean hasFrom() { return has(2); }
        public String getFrom() { return string(2); }
        public ByteString getFromBytes() { return stringBytes(2); }
        public boolean hasTo() { return has(3); }
        public String getTo() { return string(3); }
        public ByteString getToBytes() { return stringBytes(3); }
        public boolean hasText() { return has(7); }
        public String getText() { return string(7); }
        public ByteString getTextBytes() { return stringBytes(7); }
        /**
         * Field 12 is repeated; each call wraps every element in a new UMSProtoAttachment and
         * returns an unmodifiable list.
         */
        public List<UMSProtoAttachment> getAttachmentsList() { return nestedList(12, UMSProtoAttachment.getDefaultInstance()); }
        /**
         * index must be below getAttachmentsCount(); the element comes back as a new wrapper.
         */
        public UMSProtoAttachment getAttachments(int index) { return nested(12, index, UMSProtoAttachment.getDefaultInstance()); }
        /**
         * 0 when no attachment was added or parsed.
         */
        public int getAttachmentsCount() { return count(12); }
        /**
         * The same list as getAttachmentsList; the wildcard return type lets it serve as the
         * OrBuilder view.
         */
        public List<? extends UMSProtoAttachmentOrBuilder> getAttachmentsOrBuilderList() { return getAttachmentsList(); }
        public UMSProtoAttachmentOrBuilder getAttachmentsOrBuilder(int index) { return getAttachments(index); }
        public boolean hasMessageType() { return has(5); }
        /**
         * Field 5, converted from its value descriptor by position.
         */
        public UMSProtoMessageType getMessageType() { return UMSProtoMessageType.valueOf(enumValue(5)); }
        public boolean hasTeamID() { return has(13); }
        public String getTeamID() { return string(13); }
        public ByteString getTeamIDBytes() { return stringBytes(13); }
        public boolean hasAttributes() { return has(10); }
        public ByteString getAttributes() { return bytes(10); }
        public boolean hasAppID() { return has(6); }
        /**
         * Field 6, unboxed from the Integer DynamicMessage stores.
         */
        public int getAppID() { return int32(6); }
        public boolean hasCreateTime() { return has(8); }
        /**
         * Field 8; unset gives the field default, so check hasCreateTime before trusting it.
         */
        public long getCreateTime() { return int64(8); }
        public boolean hasUpdateTime() { return has(9); }
        public long getUpdateTime() { return int64(9); }
        public boolean hasConvType() { return has(4); }
        /**
         * Field 4; an unset value still resolves to a constant.
         */
        public UMSProtoConvType getConvType() { return UMSProtoConvType.valueOf(enumValue(4)); }

        /**
         * Setters are listed by field number; addAttachments appends to field 12 rather than
         * replacing it.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoMessage, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setObjectID(String value) { return set(1, value); }
            public Builder setFrom(String value) { return set(2, value); }
            public Builder setTo(String value) { return set(3, value); }
            public Builder setConvType(UMSProtoConvType value) { return set(4, value); }
            public Builder setMessageType(UMSProtoMessageType value) { return set(5, value); }
            public Builder setText(String value) { return set(7, value); }
            public Builder setCreateTime(long value) { return set(8, value); }
            public Builder setUpdateTime(long value) { return set(9, value); }
            public Builder setAttributes(ByteString value) { return set(10, value); }
            public Builder setReplyID(String value) { return set(11, value); }
            public Builder addAttachments(UMSProtoAttachment value) { return add(12, value); }
            /**
             * Builds the nested builder first through toValue, so one with missing required fields
             * throws here.
             */
            public Builder addAttachments(UMSProtoAttachment.Builder value) { return add(12, value); }
            public Builder setTeamID(String value) { return set(13, value); }
        }
    }

    /**
     * Read view of a folder's change batch; objects are raw bytes, changes are nested messages.
     */
    public abstract interface UMSProtoSyncChangeSetOrBuilder
            extends MessageOrBuilder {
        public abstract boolean hasFolderID();

        public abstract String getFolderID();

        public abstract ByteString getFolderIDBytes();

        /**
         * objects is a repeated list of raw ByteString with no OrBuilder view, unlike changes. An index must be
         * below getObjectsCount.
         */
        public abstract List<ByteString> getObjectsList();

        public abstract int getObjectsCount();

        public abstract ByteString getObjects(int index);

        public abstract List<UMSProtoSyncChange> getChangesList();

        public abstract UMSProtoSyncChange getChanges(int index);

        public abstract int getChangesCount();

        public abstract List<? extends UMSProtoSyncChangeOrBuilder> getChangesOrBuilderList();

        public abstract UMSProtoSyncChangeOrBuilder getChangesOrBuilder(int index);
    }

    /**
     * A folder's batch of changes: folderID in field 1, repeated changes in field 2 and repeated
     * raw objects in field 3.
     */
    public static final class UMSProtoSyncChangeSet
            extends ProtoMessage<UMSProtoSyncChangeSet, UMSProtoSyncChangeSet.Builder>
            implements UMSProtoSyncChangeSetOrBuilder {
        private static final UMSProtoSyncChangeSet DEFAULT_INSTANCE = new UMSProtoSyncChangeSet(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoSyncChangeSet_descriptor));

        UMSProtoSyncChangeSet(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoSyncChangeSet wrap(DynamicMessage dynamic) { return new UMSProtoSyncChangeSet(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoSyncChangeSet getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoSyncChangeSet parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoSyncChangeSet parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        /**
         * Field 1, the only singular field here.
         */
        public boolean hasFolderID() { return has(1); }
        public String getFolderID() { return string(1); }
        public ByteString getFolderIDBytes() { return stringBytes(1); }
        /**
         * Returned straight from the DynamicMessage without copying, unlike getChangesList.
         */
        public List<ByteString> getObjectsList() { return bytesList(3); }
        public int getObjectsCount() { return count(3); }
        /**
         * index must be below getObjectsCount().
         */
        public ByteString getObjects(int index) { return bytes(3, index); }
        /**
         * New wrappers on every call, in an unmodifiable list, in the order they were added or
         * parsed.
         */
        public List<UMSProtoSyncChange> getChangesList() { return nestedList(2, UMSProtoSyncChange.getDefaultInstance()); }
        /**
         * Wraps one element of field 2.
         */
        public UMSProtoSyncChange getChanges(int index) { return nested(2, index, UMSProtoSyncChange.getDefaultInstance()); }
        public int getChangesCount() { return count(2); }
        public List<? extends UMSProtoSyncChangeOrBuilder> getChangesOrBuilderList() { return getChangesList(); }
        /**
         * Same object as getChanges(index).
         */
        public UMSProtoSyncChangeOrBuilder getChangesOrBuilder(int index) { return getChanges(index); }

        /**
         * addChanges and addObjects append; nothing here removes an element.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoSyncChangeSet, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setFolderID(String value) { return set(1, value); }
            public Builder addChanges(UMSProtoSyncChange value) { return add(2, value); }
            /**
             * The builder passed in is built at this point; later changes to it are not seen.
             */
            public Builder addChanges(UMSProtoSyncChange.Builder value) { return add(2, value); }
            public Builder addObjects(ByteString value) { return add(3, value); }
        }
    }

    /**
     * Read view of one versioned change.
     */
    public abstract interface UMSProtoSyncChangeOrBuilder
            extends MessageOrBuilder {
        public abstract boolean hasObjectID();

        public abstract String getObjectID();

        public abstract ByteString getObjectIDBytes();

        public abstract boolean hasVersion();

        public abstract int getVersion();

        public abstract boolean hasOperation();

        public abstract UMSProtoOperation getOperation();

        public abstract boolean hasArguments();

        public abstract String getArguments();

        public abstract ByteString getArgumentsBytes();

        public abstract boolean hasCreateTime();

        public abstract long getCreateTime();

        public abstract boolean hasItemID();

        public abstract int getItemID();
    }

    /**
     * One versioned change: version 1, operation 2, objectID 3, itemID 4, createTime 5, arguments
     * 6; the Builder's setters follow those numbers in order.
     */
    public static final class UMSProtoSyncChange
            extends ProtoMessage<UMSProtoSyncChange, UMSProtoSyncChange.Builder>
            implements UMSProtoSyncChangeOrBuilder {
        private static final UMSProtoSyncChange DEFAULT_INSTANCE = new UMSProtoSyncChange(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoSyncChange_descriptor));

        UMSProtoSyncChange(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoSyncChange wrap(DynamicMessage dynamic) { return new UMSProtoSyncChange(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoSyncChange getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoSyncChange parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoSyncChange parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        /**
         * Field 3, though it is listed first.
         */
        public boolean hasObjectID() { return has(3); }
        public String getObjectID() { return string(3); }
        public ByteString getObjectIDBytes() { return stringBytes(3); }
        public boolean hasVersion() { return has(1); }
        /**
         * Field 1, unboxed from Integer.
         */
        public int getVersion() { return int32(1); }
        public boolean hasOperation() { return has(2); }
        /**
         * Field 2; the value descriptor's position picks the UMSProtoOperation constant.
         */
        public UMSProtoOperation getOperation() { return UMSProtoOperation.valueOf(enumValue(2)); }
        public boolean hasArguments() { return has(6); }
        public String getArguments() { return string(6); }
        public ByteString getArgumentsBytes() { return stringBytes(6); }
        public boolean hasCreateTime() { return has(5); }
        /**
         * Field 5, a long.
         */
        public long getCreateTime() { return int64(5); }
        public boolean hasItemID() { return has(4); }
        /**
         * Field 4, an int.
         */
        public int getItemID() { return int32(4); }

        /**
         * Six setters for fields 1 to 6.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoSyncChange, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setVersion(int value) { return set(1, value); }
            /**
             * Stored as the constant's EnumValueDescriptor.
             */
            public Builder setOperation(UMSProtoOperation value) { return set(2, value); }
            public Builder setObjectID(String value) { return set(3, value); }
            public Builder setItemID(int value) { return set(4, value); }
            public Builder setCreateTime(long value) { return set(5, value); }
            public Builder setArguments(String value) { return set(6, value); }
        }
    }

    /**
     * Read view of a sync item: string attributes alongside a raw object.
     */
    public abstract interface UMSProtoSyncItemOrBuilder
            extends MessageOrBuilder {
        public abstract boolean hasItemID();

        public abstract int getItemID();

        public abstract boolean hasObjectID();

        public abstract String getObjectID();

        public abstract ByteString getObjectIDBytes();

        public abstract boolean hasAttributes();

        public abstract String getAttributes();

        public abstract ByteString getAttributesBytes();

        /**
         * object is raw ByteString, while attributes is a String. hasObject tells an unset object from an empty
         * one.
         */
        public abstract boolean hasObject();

        public abstract ByteString getObject();
    }

    /**
     * A sync item: objectID 1, itemID 2, attributes 3, object 4.
     */
    public static final class UMSProtoSyncItem
            extends ProtoMessage<UMSProtoSyncItem, UMSProtoSyncItem.Builder>
            implements UMSProtoSyncItemOrBuilder {
        private static final UMSProtoSyncItem DEFAULT_INSTANCE = new UMSProtoSyncItem(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoSyncItem_descriptor));

        UMSProtoSyncItem(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoSyncItem wrap(DynamicMessage dynamic) { return new UMSProtoSyncItem(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoSyncItem getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoSyncItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoSyncItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        /**
         * Field 2, unboxed from Integer.
         */
        public boolean hasItemID() { return has(2); }
        public int getItemID() { return int32(2); }
        public boolean hasObjectID() { return has(1); }
        public String getObjectID() { return string(1); }
        public ByteString getObjectIDBytes() { return stringBytes(1); }
        public boolean hasAttributes() { return has(3); }
        public String getAttributes() { return string(3); }
        public ByteString getAttributesBytes() { return stringBytes(3); }
        public boolean hasObject() { return has(4); }
        /**
         * Field 4 as raw bytes; an unset field gives the field default.
         */
        public ByteString getObject() { return bytes(4); }

        /**
         * Setters for fields 1 to 4 in number order.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoSyncItem, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setObjectID(String value) { return set(1, value); }
            public Builder setItemID(int value) { return set(2, value); }
            public Builder setAttributes(String value) { return set(3, value); }
            public Builder setObject(ByteString value) { return set(4, value); }
        }
    }

    /**
     * Read view of a folder entry: an object id and its update time.
     */
    public interface UMSProtoFolderObjectOrBuilder extends MessageOrBuilder {

      boolean hasUpdateTime();

      long getUpdateTime();

      boolean hasObjectID();

      String getObjectID();

      ByteString getObjectIDBytes();
    }

    /**
     * objectID is field 1 and updateTime field 2.
     */
    public static final class UMSProtoFolderObject
            extends ProtoMessage<UMSProtoFolderObject, UMSProtoFolderObject.Builder>
            implements UMSProtoFolderObjectOrBuilder {
        private static final UMSProtoFolderObject DEFAULT_INSTANCE = new UMSProtoFolderObject(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoFolderObject_descriptor));

        UMSProtoFolderObject(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoFolderObject wrap(DynamicMessage dynamic) { return new UMSProtoFolderObject(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoFolderObject getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoFolderObject parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoFolderObject parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasUpdateTime() { return has(2); }
        /**
         * Field 2, a long; unset gives the field default.
         */
        public long getUpdateTime() { return int64(2); }
        public boolean hasObjectID() { return has(1); }
        public String getObjectID() { return string(1); }
        public ByteString getObjectIDBytes() { return stringBytes(1); }

        /**
         * Two setters, objectID then updateTime.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoFolderObject, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setObjectID(String value) { return set(1, value); }
            public Builder setUpdateTime(long value) { return set(2, value); }
        }
    }

    /**
     * Read view of a checkout result: a latest change plus its items.
     */
    public abstract interface UMSProtoSyncCheckoutResultOrBuilder
            extends MessageOrBuilder {
        public abstract List<UMSProtoSyncItem> getItemsList();

        public abstract UMSProtoSyncItem getItems(int index);

        public abstract int getItemsCount();

        public abstract List<? extends UMSProtoSyncItemOrBuilder> getItemsOrBuilderList();

        public abstract UMSProtoSyncItemOrBuilder getItemsOrBuilder(int index);

        public abstract boolean hasLatestChange();

        public abstract UMSProtoSyncChange getLatestChange();

        public abstract UMSProtoSyncChangeOrBuilder getLatestChangeOrBuilder();
    }

    /**
     * latestChange in field 1 is a single nested UMSProtoSyncChange; items in field 2 is repeated.
     */
    public static final class UMSProtoSyncCheckoutResult
            extends ProtoMessage<UMSProtoSyncCheckoutResult, UMSProtoSyncCheckoutResult.Builder>
            implements UMSProtoSyncCheckoutResultOrBuilder {
        private static final UMSProtoSyncCheckoutResult DEFAULT_INSTANCE = new UMSProtoSyncCheckoutResult(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoSyncCheckoutResult_descriptor));

        UMSProtoSyncCheckoutResult(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoSyncCheckoutResult wrap(DynamicMessage dynamic) { return new UMSProtoSyncCheckoutResult(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoSyncCheckoutResult getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoSyncCheckoutResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoSyncCheckoutResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        /**
         * New wrappers on each call, returned as an unmodifiable list.
         */
        public List<UMSProtoSyncItem> getItemsList() { return nestedList(2, UMSProtoSyncItem.getDefaultInstance()); }
        public UMSProtoSyncItem getItems(int index) { return nested(2, index, UMSProtoSyncItem.getDefaultInstance()); }
        public int getItemsCount() { return count(2); }
        public List<? extends UMSProtoSyncItemOrBuilder> getItemsOrBuilderList() { return getItemsList(); }
        public UMSProtoSyncItemOrBuilder getItemsOrBuilder(int index) { return getItems(index); }
        public boolean hasLatestChange() { return has(1); }
        /**
         * Unset yields an empty UMSProtoSyncChange wrapper, not null; hasLatestChange tells the
         * two apart.
         */
        public UMSProtoSyncChange getLatestChange() { return nested(1, UMSProtoSyncChange.getDefaultInstance()); }
        /**
         * Same object as getLatestChange().
         */
        public UMSProtoSyncChangeOrBuilder getLatestChangeOrBuilder() { return getLatestChange(); }

        public static final class Builder extends ProtoBuilder<UMSProtoSyncCheckoutResult, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setLatestChange(UMSProtoSyncChange value) { return set(1, value); }
            /**
             * Builds the passed builder first; missing required fields in it throw here.
             */
            public Builder setLatestChange(UMSProtoSyncChange.Builder value) { return set(1, value); }
            public Builder addItems(UMSProtoSyncItem value) { return add(2, value); }
            /**
             * Appends one item built from the builder.
             */
            public Builder addItems(UMSProtoSyncItem.Builder value) { return add(2, value); }
        }
    }

    /**
     * Read view of a user record with fourteen fields.
     */
    public abstract interface UMSProtoUserObjectOrBuilder
            extends MessageOrBuilder {
        public abstract boolean hasObjectID();

        public abstract String getObjectID();

        public abstract ByteString getObjectIDBytes();

        public abstract boolean hasUsername();

        public abstract String getUsername();

        public abstract ByteString getUsernameBytes();

        public abstract boolean hasEmail();

        public abstract String getEmail();

        public abstract ByteString getEmailBytes();

        public abstract boolean hasFullname();

        public abstract String getFullname();

        public abstract ByteString getFullnameBytes();

        public abstract boolean hasGender();

        public abstract UMSProtoUserGender getGender();

        public abstract boolean hasTeamID();

        public abstract String getTeamID();

        public abstract ByteString getTeamIDBytes();

        public abstract boolean hasStatus();

        public abstract UMSProtoUserStatus getStatus();

        public abstract boolean hasAvatar();

        public abstract String getAvatar();

        public abstract ByteString getAvatarBytes();

        public abstract boolean hasAttributes();

        public abstract String getAttributes();

        public abstract ByteString getAttributesBytes();

        public abstract boolean hasIsBot();

        public abstract boolean getIsBot();

        public abstract boolean hasCreateTime();

        public abstract long getCreateTime();

        public abstract boolean hasUpdateTime();

        public abstract long getUpdateTime();

        public abstract boolean hasRole();

        public abstract UMSProtoUserRole getRole();

        public abstract boolean hasPhones();

        public abstract String getPhones();

        public abstract ByteString getPhonesBytes();
    }

    /**
     * A user record: objectID 1, username 2, teamID 3, role 4, status 5, email 6, fullname 7,
     * gender 8, avatar 9, phones 10, createTime 11, updateTime 12, attributes 13, isBot 14.
     */
    public static final class UMSProtoUserObject
            extends ProtoMessage<UMSProtoUserObject, UMSProtoUserObject.Builder>
            implements UMSProtoUserObjectOrBuilder {
        private static final UMSProtoUserObject DEFAULT_INSTANCE = new UMSProtoUserObject(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoUserObject_descriptor));

        UMSProtoUserObject(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoUserObject wrap(DynamicMessage dynamic) { return new UMSProtoUserObject(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoUserObject getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoUserObject parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoUserObject parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasObjectID() { return has(1); }
        public String getObjectID() { return string(1); }
        public ByteString getObjectIDBytes() { return stringBytes(1); }
        public boolean hasUsername() { return has(2); }
        public String getUsername() { return string(2); }
        public ByteString getUsernameBytes() { return stringBytes(2); }
        public boolean hasEmail() { return has(6); }
        public String getEmail() { return string(6); }
        public ByteString getEmailBytes() { return stringBytes(6); }
        public boolean hasFullname() { return has(7); }
        public String getFullname() { return string(7); }
        public ByteString getFullnameBytes() { return stringBytes(7); }
        public boolean hasGender() { return has(8); }
        /**
         * Field 8; unset still yields a constant.
         */
        public UMSProtoUserGender getGender() { return UMSProtoUserGender.valueOf(enumValue(8)); }
        public boolean hasTeamID() { return has(3); }
        public String getTeamID() { return string(3); }
        public ByteString getTeamIDBytes() { return stringBytes(3); }
        public boolean hasStatus() { return has(5); }
        /**
         * Field 5, converted by position to a UMSProtoUserStatus constant.
         */
        public UMSProtoUserStatus getStatus() { return UMSProtoUserStatus.valueOf(enumValue(5)); }
        public boolean hasAvatar() { return has(9); }
        public String getAvatar() { return string(9); }
        public ByteString getAvatarBytes() { return stringBytes(9); }
        public boolean hasAttributes() { return has(13); }
        public String getAttributes() { return string(13); }
        public ByteString getAttributesBytes() { return stringBytes(13); }
        public boolean hasIsBot() { return has(14); }
        /**
         * Field 14, unboxed from Boolean.
         */
        public boolean getIsBot() { return bool(14); }
        public boolean hasCreateTime() { return has(11); }
        public long getCreateTime() { return int64(11); }
        public boolean hasUpdateTime() { return has(12); }
        public long getUpdateTime() { return int64(12); }
        public boolean hasRole() { return has(4); }
        /**
         * Field 4. The lookup goes by position, so a stored ROLE_ADMIN, wire number 9, comes back
         * through index 1.
         */
        public UMSProtoUserRole getRole() { return UMSProtoUserRole.valueOf(enumValue(4)); }
        public boolean hasPhones() { return has(10); }
        /**
         * Field 10, a single string, not a repeated list.
         */
        public String getPhones() { return string(10); }
        public ByteString getPhonesBytes() { return stringBytes(10); }

        /**
         * Fourteen setters, one per field, in number order.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoUserObject, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setObjectID(String value) { return set(1, value); }
            public Builder setUsername(String value) { return set(2, value); }
            public Builder setTeamID(String value) { return set(3, value); }
            /**
             * Stores ROLE_ADMIN as its value descriptor; the wire bytes then carry 9.
             */
            public Builder setRole(UMSProtoUserRole value) { return set(4, value); }
            public Builder setStatus(UMSProtoUserStatus value) { return set(5, value); }
            public Builder setEmail(String value) { return set(6, value); }
            public Builder setFullname(String value) { return set(7, value); }
            public Builder setGender(UMSProtoUserGender value) { return set(8, value); }
            public Builder setAvatar(String value) { return set(9, value); }
            public Builder setPhones(String value) { return set(10, value); }
            public Builder setCreateTime(long value) { return set(11, value); }
            public Builder setUpdateTime(long value) { return set(12, value); }
            public Builder setAttributes(String value) { return set(13, value); }
            public Builder setIsBot(boolean value) { return set(14, value); }
        }
    }

    /**
     * Read view of a group record.
     */
    public interface UMSProtoGroupObjectOrBuilder extends MessageOrBuilder {

      boolean hasTeamID();

      String getTeamID();

      ByteString getTeamIDBytes();

      boolean hasCreateTime();

      long getCreateTime();

      boolean hasUpdateTime();

      long getUpdateTime();

      boolean hasObjectID();

      String getObjectID();

      ByteString getObjectIDBytes();

      boolean hasAttributes();

      String getAttributes();

      ByteString getAttributesBytes();

      boolean hasName();

      String getName();

      ByteString getNameBytes();

      boolean hasDescription();

      String getDescription();

      ByteString getDescriptionBytes();

      boolean hasCustomID();

      String getCustomID();

      ByteString getCustomIDBytes();

      boolean hasType();

      UMSProtoGroupType getType();

      boolean hasMembers();

      int getMembers();

      boolean hasAvatar();

      String getAvatar();

      ByteString getAvatarBytes();

      boolean hasSettings();

      String getSettings();

      ByteString getSettingsBytes();

      boolean hasStatus();

      UMSProtoGroupStatus getStatus();
    }

    /**
     * A group record: objectID 1, name 2, teamID 3, type 4, avatar 5, description 6, members 7,
     * createTime 8, updateTime 9, attributes 10, settings 11, status 12, customID 13.
     */
    public static final class UMSProtoGroupObject
            extends ProtoMessage<UMSProtoGroupObject, UMSProtoGroupObject.Builder>
            implements UMSProtoGroupObjectOrBuilder {
        private static final UMSProtoGroupObject DEFAULT_INSTANCE = new UMSProtoGroupObject(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoGroupObject_descriptor));

        UMSProtoGroupObject(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoGroupObject wrap(DynamicMessage dynamic) { return new UMSProtoGroupObject(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoGroupObject getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoGroupObject parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoGroupObject parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasTeamID() { return has(3); }
        public String getTeamID() { return string(3); }
        public ByteString getTeamIDBytes() { return stringBytes(3); }
        public boolean hasCreateTime() { return has(8); }
        public long getCreateTime() { return int64(8); }
        public boolean hasUpdateTime() { return has(9); }
        public long getUpdateTime() { return int64(9); }
        public boolean hasObjectID() { return has(1); }
        public String getObjectID() { return string(1); }
        public ByteString getObjectIDBytes() { return stringBytes(1); }
        public boolean hasAttributes() { return has(10); }
        public String getAttributes() { return string(10); }
        public ByteString getAttributesBytes() { return stringBytes(10); }
        public boolean hasName() { return has(2); }
        public String getName() { return string(2); }
        public ByteString getNameBytes() { return stringBytes(2); }
        public boolean hasDescription() { return has(6); }
        public String getDescription() { return string(6); }
        public ByteString getDescriptionBytes() { return stringBytes(6); }
        public boolean hasCustomID() { return has(13); }
        public String getCustomID() { return string(13); }
        public ByteString getCustomIDBytes() { return stringBytes(13); }
        public boolean hasType() { return has(4); }
        /**
         * Field 4, converted by position to a UMSProtoGroupType.
         */
        public UMSProtoGroupType getType() { return UMSProtoGroupType.valueOf(enumValue(4)); }
        public boolean hasMembers() { return has(7); }
        /**
         * Field 7, an int.
         */
        public int getMembers() { return int32(7); }
        public boolean hasAvatar() { return has(5); }
        public String getAvatar() { return string(5); }
        public ByteString getAvatarBytes() { return stringBytes(5); }
        public boolean hasSettings() { return has(11); }
        public String getSettings() { return string(11); }
        public ByteString getSettingsBytes() { return stringBytes(11); }
        public boolean hasStatus() { return has(12); }
        /**
         * Field 12; STATUS_REVIEW, stored with number 3, comes back through position 1.
         */
        public UMSProtoGroupStatus getStatus() { return UMSProtoGroupStatus.valueOf(enumValue(12)); }

        /**
         * Thirteen setters, in field-number order.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoGroupObject, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setObjectID(String value) { return set(1, value); }
            public Builder setName(String value) { return set(2, value); }
            public Builder setTeamID(String value) { return set(3, value); }
            public Builder setType(UMSProtoGroupType value) { return set(4, value); }
            public Builder setAvatar(String value) { return set(5, value); }
            public Builder setDescription(String value) { return set(6, value); }
            public Builder setMembers(int value) { return set(7, value); }
            public Builder setCreateTime(long value) { return set(8, value); }
            public Builder setUpdateTime(long value) { return set(9, value); }
            public Builder setAttributes(String value) { return set(10, value); }
            public Builder setSettings(String value) { return set(11, value); }
            public Builder setStatus(UMSProtoGroupStatus value) { return set(12, value); }
            public Builder setCustomID(String value) { return set(13, value); }
        }
    }

    /**
     * Read view of a group membership entry.
     */
    public abstract interface UMSProtoGroupUserOrBuilder extends MessageOrBuilder
    {
      public abstract boolean hasUid();

      public abstract String getUid();

      public abstract ByteString getUidBytes();

      public abstract boolean hasUser();

      public abstract UMSProtoUserObject getUser();

      public abstract UMSProtoUserObjectOrBuilder getUserOrBuilder();

      public abstract boolean hasGid();

      public abstract String getGid();

      public abstract ByteString getGidBytes();

      public abstract boolean hasProps();

      public abstract String getProps();

      public abstract ByteString getPropsBytes();

      public abstract boolean hasRole();

      public abstract UMSProtoGroupUserRole getRole();

      public abstract boolean hasJoinTime();

      public abstract long getJoinTime();

      public abstract boolean hasIsDelete();

      public abstract boolean getIsDelete();
    }

    /**
     * Membership entry: isDelete 1, gid 2, uid 3, user 4, role 5, joinTime 6, props 7.
     */
    public static final class UMSProtoGroupUser
            extends ProtoMessage<UMSProtoGroupUser, UMSProtoGroupUser.Builder>
            implements UMSProtoGroupUserOrBuilder {
        private static final UMSProtoGroupUser DEFAULT_INSTANCE = new UMSProtoGroupUser(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoGroupUser_descriptor));

        UMSProtoGroupUser(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoGroupUser wrap(DynamicMessage dynamic) { return new UMSProtoGroupUser(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoGroupUser getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoGroupUser parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoGroupUser parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasUid() { return has(3); }
        public String getUid() { return string(3); }
        public ByteString getUidBytes() { return stringBytes(3); }
        public boolean hasUser() { return has(4); }
        /**
         * Field 4 as a nested UMSProtoUserObject; unset gives an empty wrapper, not null.
         */
        public UMSProtoUserObject getUser() { return nested(4, UMSProtoUserObject.getDefaultInstance()); }
        public UMSProtoUserObjectOrBuilder getUserOrBuilder() { return getUser(); }
        public boolean hasGid() { return has(2); }
        public String getGid() { return string(2); }
        public ByteString getGidBytes() { return stringBytes(2); }
        public boolean hasProps() { return has(7); }
        public String getProps() { return string(7); }
        public ByteString getPropsBytes() { return stringBytes(7); }
        public boolean hasRole() { return has(5); }
        /**
         * Field 5; a stored number 7 comes back as GROUP_USER_ROLE_ADMIN through position 1.
         */
        public UMSProtoGroupUserRole getRole() { return UMSProtoGroupUserRole.valueOf(enumValue(5)); }
        public boolean hasJoinTime() { return has(6); }
        public long getJoinTime() { return int64(6); }
        public boolean hasIsDelete() { return has(1); }
        /**
         * Field 1, unboxed from Boolean.
         */
        public boolean getIsDelete() { return bool(1); }

        /**
         * Setters cover fields 2 to 7.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoGroupUser, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setGid(String value) { return set(2, value); }
            public Builder setUid(String value) { return set(3, value); }
            public Builder setUser(UMSProtoUserObject value) { return set(4, value); }
            /**
             * The passed builder is built immediately; missing required fields in it throw here.
             */
            public Builder setUser(UMSProtoUserObject.Builder value) { return set(4, value); }
            public Builder setRole(UMSProtoGroupUserRole value) { return set(5, value); }
            public Builder setJoinTime(long value) { return set(6, value); }
            public Builder setProps(String value) { return set(7, value); }
        }
    }

    /**
     * Read view of a team record.
     */
    public abstract interface UMSProtoTeamObjectOrBuilder
            extends MessageOrBuilder {
        public abstract boolean hasObjectID();

        public abstract String getObjectID();

        public abstract ByteString getObjectIDBytes();

        public abstract boolean hasName();

        public abstract String getName();

        public abstract ByteString getNameBytes();

        public abstract boolean hasDescription();

        public abstract String getDescription();

        public abstract ByteString getDescriptionBytes();

        public abstract boolean hasSettings();

        public abstract String getSettings();

        public abstract ByteString getSettingsBytes();

        public abstract boolean hasMembers();

        public abstract int getMembers();

        public abstract boolean hasAttributes();

        public abstract String getAttributes();

        public abstract ByteString getAttributesBytes();

        public abstract boolean hasCreateTime();

        public abstract long getCreateTime();

        public abstract boolean hasUpdateTime();

        public abstract long getUpdateTime();

        public abstract boolean hasDomain();

        public abstract String getDomain();

        public abstract ByteString getDomainBytes();
    }

    /**
     * A team record: objectID 1, name 2, domain 3, description 4, members 5, createTime 6,
     * updateTime 7, attributes 8, settings 9.
     */
    public static final class UMSProtoTeamObject
            extends ProtoMessage<UMSProtoTeamObject, UMSProtoTeamObject.Builder>
            implements UMSProtoTeamObjectOrBuilder {
        private static final UMSProtoTeamObject DEFAULT_INSTANCE = new UMSProtoTeamObject(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoTeamObject_descriptor));

        UMSProtoTeamObject(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoTeamObject wrap(DynamicMessage dynamic) { return new UMSProtoTeamObject(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoTeamObject getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoTeamObject parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoTeamObject parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasObjectID() { return has(1); }
        public String getObjectID() { return string(1); }
        public ByteString getObjectIDBytes() { return stringBytes(1); }
        public boolean hasName() { return has(2); }
        public String getName() { return string(2); }
        public ByteString getNameBytes() { return stringBytes(2); }
        public boolean hasDescription() { return has(4); }
        public String getDescription() { return string(4); }
        public ByteString getDescriptionBytes() { return stringBytes(4); }
        public boolean hasSettings() { return has(9); }
        public String getSettings() { return string(9); }
        public ByteString getSettingsBytes() { return stringBytes(9); }
        public boolean hasMembers() { return has(5); }
        /**
         * Field 5, an int.
         */
        public int getMembers() { return int32(5); }
        public boolean hasAttributes() { return has(8); }
        public String getAttributes() { return string(8); }
        public ByteString getAttributesBytes() { return stringBytes(8); }
        public boolean hasCreateTime() { return has(6); }
        public long getCreateTime() { return int64(6); }
        public boolean hasUpdateTime() { return has(7); }
        public long getUpdateTime() { return int64(7); }
        public boolean hasDomain() { return has(3); }
        public String getDomain() { return string(3); }
        public ByteString getDomainBytes() { return stringBytes(3); }

        /**
         * Nine setters in field-number order.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoTeamObject, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setObjectID(String value) { return set(1, value); }
            public Builder setName(String value) { return set(2, value); }
            public Builder setDomain(String value) { return set(3, value); }
            public Builder setDescription(String value) { return set(4, value); }
            public Builder setMembers(int value) { return set(5, value); }
            public Builder setCreateTime(long value) { return set(6, value); }
            public Builder setUpdateTime(long value) { return set(7, value); }
            public Builder setAttributes(String value) { return set(8, value); }
            public Builder setSettings(String value) { return set(9, value); }
        }
    }

    /**
     * The body comes back only as ByteString, with no String getter.
     */
    public abstract interface UMSProtoNoticeOrBuilder extends MessageOrBuilder
    {
      /**
       * Field 3 of UMSProtoNotice.
       */
      public abstract boolean hasUdid();

      public abstract String getUdid();

      public abstract ByteString getUdidBytes();

      public abstract boolean hasTo();

      public abstract String getTo();

      public abstract ByteString getToBytes();

      public abstract boolean hasType();

      public abstract UMSProtoNoticeType getType();

      public abstract boolean hasBody();

      public abstract ByteString getBody();
    }

    /**
     * A notice: type 1, to 2, udid 3, body 4.
     */
    public static final class UMSProtoNotice
            extends ProtoMessage<UMSProtoNotice, UMSProtoNotice.Builder>
            implements UMSProtoNoticeOrBuilder {
        private static final UMSProtoNotice DEFAULT_INSTANCE = new UMSProtoNotice(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoNotice_descriptor));

        UMSProtoNotice(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoNotice wrap(DynamicMessage dynamic) { return new UMSProtoNotice(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoNotice getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoNotice parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoNotice parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasUdid() { return has(3); }
        public String getUdid() { return string(3); }
        public ByteString getUdidBytes() { return stringBytes(3); }
        public boolean hasTo() { return has(2); }
        public String getTo() { return string(2); }
        public ByteString getToBytes() { return stringBytes(2); }
        public boolean hasType() { return has(1); }
        /**
         * Field 1, converted by position to a UMSProtoNoticeType constant.
         */
        public UMSProtoNoticeType getType() { return UMSProtoNoticeType.valueOf(enumValue(1)); }
        public boolean hasBody() { return has(4); }
        /**
         * Field 4, returned as raw bytes.
         */
        public ByteString getBody() { return bytes(4); }

        /**
         * Setters for fields 1 to 4 in number order.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoNotice, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setType(UMSProtoNoticeType value) { return set(1, value); }
            public Builder setTo(String value) { return set(2, value); }
            public Builder setUdid(String value) { return set(3, value); }
            public Builder setBody(ByteString value) { return set(4, value); }
        }
    }

    /**
     * Read view of a content type split into primary and sub parts.
     */
    public interface UMSProtoContentTypeOrBuilder extends MessageOrBuilder {

      boolean hasPrimaryType();

      String getPrimaryType();

      ByteString getPrimaryTypeBytes();

      boolean hasSubType();

      String getSubType();

      ByteString getSubTypeBytes();
    }

    /**
     * primaryType is field 1, subType field 2.
     */
    public static final class UMSProtoContentType
            extends ProtoMessage<UMSProtoContentType, UMSProtoContentType.Builder>
            implements UMSProtoContentTypeOrBuilder {
        private static final UMSProtoContentType DEFAULT_INSTANCE = new UMSProtoContentType(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoContentType_descriptor));

        UMSProtoContentType(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoContentType wrap(DynamicMessage dynamic) { return new UMSProtoContentType(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoContentType getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoContentType parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoContentType parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasPrimaryType() { return has(1); }
        public String getPrimaryType() { return string(1); }
        public ByteString getPrimaryTypeBytes() { return stringBytes(1); }
        public boolean hasSubType() { return has(2); }
        public String getSubType() { return string(2); }
        public ByteString getSubTypeBytes() { return stringBytes(2); }

        /**
         * Two setters, primary then sub type.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoContentType, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setPrimaryType(String value) { return set(1, value); }
            public Builder setSubType(String value) { return set(2, value); }
        }
    }

    /**
     * Read view with one boolean flag.
     */
    public abstract interface UMSProtoKickoutBodyOrBuilder extends MessageOrBuilder
    {
      public abstract boolean hasForce();

      public abstract boolean getForce();
    }

    /**
     * Single-field message; force is field 1.
     */
    public static final class UMSProtoKickoutBody
            extends ProtoMessage<UMSProtoKickoutBody, UMSProtoKickoutBody.Builder>
            implements UMSProtoKickoutBodyOrBuilder {
        private static final UMSProtoKickoutBody DEFAULT_INSTANCE = new UMSProtoKickoutBody(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoKickoutBody_descriptor));

        UMSProtoKickoutBody(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoKickoutBody wrap(DynamicMessage dynamic) { return new UMSProtoKickoutBody(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoKickoutBody getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoKickoutBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoKickoutBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasForce() { return has(1); }
        /**
         * Unset gives the field default; hasForce tells it apart from an explicit value.
         */
        public boolean getForce() { return bool(1); }

        public static final class Builder extends ProtoBuilder<UMSProtoKickoutBody, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setForce(boolean value) { return set(1, value); }
        }
    }

    /**
     * Read view of a push payload.
     */
    public abstract interface UMSProtoPushMessageOrBuilder
            extends MessageOrBuilder {
        public abstract boolean hasAlert();

        public abstract String getAlert();

        public abstract ByteString getAlertBytes();

        public abstract boolean hasBadge();

        public abstract int getBadge();

        public abstract boolean hasSound();

        public abstract String getSound();

        public abstract ByteString getSoundBytes();

        public abstract boolean hasAttributes();

        public abstract UMSProtoDictionary getAttributes();

        public abstract UMSProtoDictionaryOrBuilder getAttributesOrBuilder();
    }

    /**
     * A push payload: alert 1, sound 2, badge 3, attributes 4, the last a nested dictionary.
     */
    public static final class UMSProtoPushMessage
            extends ProtoMessage<UMSProtoPushMessage, UMSProtoPushMessage.Builder>
            implements UMSProtoPushMessageOrBuilder {
        private static final UMSProtoPushMessage DEFAULT_INSTANCE = new UMSProtoPushMessage(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoPushMessage_descriptor));

        UMSProtoPushMessage(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoPushMessage wrap(DynamicMessage dynamic) { return new UMSProtoPushMessage(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoPushMessage getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoPushMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoPushMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasAlert() { return has(1); }
        public String getAlert() { return string(1); }
        public ByteString getAlertBytes() { return stringBytes(1); }
        public boolean hasBadge() { return has(3); }
        /**
         * Field 3, an int; unset gives the field's declared default.
         */
        public int getBadge() { return int32(3); }
        public boolean hasSound() { return has(2); }
        public String getSound() { return string(2); }
        public ByteString getSoundBytes() { return stringBytes(2); }
        public boolean hasAttributes() { return has(4); }
        /**
         * Field 4 as a nested UMSProtoDictionary; unset gives an empty dictionary, not null.
         */
        public UMSProtoDictionary getAttributes() { return nested(4, UMSProtoDictionary.getDefaultInstance()); }
        public UMSProtoDictionaryOrBuilder getAttributesOrBuilder() { return getAttributes(); }

        /**
         * Setters for fields 1 to 4; setAttributes has overloads for a built dictionary and a
         * builder.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoPushMessage, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setAlert(String value) { return set(1, value); }
            public Builder setSound(String value) { return set(2, value); }
            public Builder setBadge(int value) { return set(3, value); }
            public Builder setAttributes(UMSProtoDictionary value) { return set(4, value); }
            public Builder setAttributes(UMSProtoDictionary.Builder value) { return set(4, value); }
        }
    }

    /**
     * A file or one slice of it: sliceID and sliceCount are ints, getSliceData returns ByteString, and sums
     * exist per slice and per file.
     */
    public interface UMSProtoFileOrBuilder extends MessageOrBuilder {

      /**
       * Field 1 of UMSProtoFile.
       */
      boolean hasFid();

      String getFid();

      ByteString getFidBytes();

      boolean hasFileSize();

      long getFileSize();

      boolean hasFileName();

      String getFileName();

      ByteString getFileNameBytes();

      boolean hasSliceID();

      int getSliceID();

      boolean hasSliceCount();

      int getSliceCount();

      boolean hasSliceData();

      ByteString getSliceData();

      boolean hasSliceSum();

      String getSliceSum();

      ByteString getSliceSumBytes();

      boolean hasFileSum();

      String getFileSum();

      ByteString getFileSumBytes();

      boolean hasAttributes();

      String getAttributes();

      ByteString getAttributesBytes();

      boolean hasUrl();

      String getUrl();

      ByteString getUrlBytes();

      boolean hasType();

      UMSProtoContentType getType();

      UMSProtoContentTypeOrBuilder getTypeOrBuilder();
    }

    /**
     * A file or slice: fid 1, type 2, attributes 3, sliceID 4, sliceCount 5, fileSize 6, sliceSum
     * 7, fileSum 8, sliceData 9, fileName 10, url 11.
     */
    public static final class UMSProtoFile
            extends ProtoMessage<UMSProtoFile, UMSProtoFile.Builder>
            implements UMSProtoFileOrBuilder {
        private static final UMSProtoFile DEFAULT_INSTANCE = new UMSProtoFile(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoFile_descriptor));

        UMSProtoFile(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoFile wrap(DynamicMessage dynamic) { return new UMSProtoFile(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoFile getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoFile parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoFile parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasFid() { return has(1); }
        public String getFid() { return string(1); }
        public ByteString getFidBytes() { return stringBytes(1); }
        public boolean hasFileSize() { return has(6); }
        public long getFileSize() { return int64(6); }
        public boolean hasFileName() { return has(10); }
        public String getFileName() { return string(10); }
        public ByteString getFileNameBytes() { return stringBytes(10); }
        public boolean hasSliceID() { return has(4); }
        public int getSliceID() { return int32(4); }
        public boolean hasSliceCount() { return has(5); }
        public int getSliceCount() { return int32(5); }
        public boolean hasSliceData() { return has(9); }
        /**
         * Field 9 as raw bytes.
         */
        public ByteString getSliceData() { return bytes(9); }
        public boolean hasSliceSum() { return has(7); }
        public String getSliceSum() { return string(7); }
        public ByteString getSliceSumBytes() { return stringBytes(7); }
        public boolean hasFileSum() { return has(8); }
        public String getFileSum() { return string(8); }
        public ByteString getFileSumBytes() { return stringBytes(8); }
        public boolean hasAttributes() { return has(3); }
        public String getAttributes() { return string(3); }
        public ByteString getAttributesBytes() { return stringBytes(3); }
        public boolean hasUrl() { return has(11); }
        public String getUrl() { return string(11); }
        public ByteString getUrlBytes() { return stringBytes(11); }
        public boolean hasType() { return has(2); }
        /**
         * Field 2 as a nested UMSProtoContentType; unset gives an empty wrapper.
         */
        public UMSProtoContentType getType() { return nested(2, UMSProtoContentType.getDefaultInstance()); }
        public UMSProtoContentTypeOrBuilder getTypeOrBuilder() { return getType(); }

        /**
         * Eleven setters in field-number order.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoFile, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setFid(String value) { return set(1, value); }
            public Builder setType(UMSProtoContentType value) { return set(2, value); }
            /**
             * Builds the content-type builder at once; later edits to it are not seen.
             */
            public Builder setType(UMSProtoContentType.Builder value) { return set(2, value); }
            public Builder setAttributes(String value) { return set(3, value); }
            public Builder setSliceID(int value) { return set(4, value); }
            public Builder setSliceCount(int value) { return set(5, value); }
            public Builder setFileSize(long value) { return set(6, value); }
            public Builder setSliceSum(String value) { return set(7, value); }
            public Builder setFileSum(String value) { return set(8, value); }
            public Builder setSliceData(ByteString value) { return set(9, value); }
            public Builder setFileName(String value) { return set(10, value); }
            public Builder setUrl(String value) { return set(11, value); }
        }
    }

    /**
     * Read view of a client device's details.
     */
    public interface UMSProtoDeviceInfoOrBuilder extends MessageOrBuilder {

      boolean hasDeviceOS();

      String getDeviceOS();

      ByteString getDeviceOSBytes();

      boolean hasDeviceModel();

      String getDeviceModel();

      ByteString getDeviceModelBytes();

      boolean hasLanguage();

      String getLanguage();

      ByteString getLanguageBytes();

      boolean hasTimezone();

      String getTimezone();

      ByteString getTimezoneBytes();

      boolean hasUdid();

      String getUdid();

      ByteString getUdidBytes();

      boolean hasClientVersion();

      String getClientVersion();

      ByteString getClientVersionBytes();

      boolean hasSdkVersion();

      String getSdkVersion();

      ByteString getSdkVersionBytes();
    }

    /**
     * Device details: udid 1, deviceOS 2, deviceModel 3, sdkVersion 4, clientVersion 5, language
     * 6, timezone 7.
     */
    public static final class UMSProtoDeviceInfo
            extends ProtoMessage<UMSProtoDeviceInfo, UMSProtoDeviceInfo.Builder>
            implements UMSProtoDeviceInfoOrBuilder {
        private static final UMSProtoDeviceInfo DEFAULT_INSTANCE = new UMSProtoDeviceInfo(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoDeviceInfo_descriptor));

        UMSProtoDeviceInfo(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoDeviceInfo wrap(DynamicMessage dynamic) { return new UMSProtoDeviceInfo(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoDeviceInfo getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoDeviceInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoDeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasDeviceOS() { return has(2); }
        public String getDeviceOS() { return string(2); }
        public ByteString getDeviceOSBytes() { return stringBytes(2); }
        public boolean hasDeviceModel() { return has(3); }
        public String getDeviceModel() { return string(3); }
        public ByteString getDeviceModelBytes() { return stringBytes(3); }
        public boolean hasLanguage() { return has(6); }
        public String getLanguage() { return string(6); }
        public ByteString getLanguageBytes() { return stringBytes(6); }
        public boolean hasTimezone() { return has(7); }
        public String getTimezone() { return string(7); }
        public ByteString getTimezoneBytes() { return stringBytes(7); }
        /**
         * Field 1, listed late among the getters.
         */
        public boolean hasUdid() { return has(1); }
        public String getUdid() { return string(1); }
        public ByteString getUdidBytes() { return stringBytes(1); }
        public boolean hasClientVersion() { return has(5); }
        public String getClientVersion() { return string(5); }
        public ByteString getClientVersionBytes() { return stringBytes(5); }
        public boolean hasSdkVersion() { return has(4); }
        public String getSdkVersion() { return string(4); }
        public ByteString getSdkVersionBytes() { return stringBytes(4); }

        /**
         * Seven setters, one per field, in number order.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoDeviceInfo, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setUdid(String value) { return set(1, value); }
            public Builder setDeviceOS(String value) { return set(2, value); }
            public Builder setDeviceModel(String value) { return set(3, value); }
            public Builder setSdkVersion(String value) { return set(4, value); }
            public Builder setClientVersion(String value) { return set(5, value); }
            public Builder setLanguage(String value) { return set(6, value); }
            public Builder setTimezone(String value) { return set(7, value); }
        }
    }

    /**
     * Read view of a handshake: token, device info and accepted language.
     */
    public abstract interface UMSProtoHandshakeOrBuilder extends MessageOrBuilder
    {
      public abstract boolean hasToken();

      public abstract String getToken();

      public abstract ByteString getTokenBytes();

      public abstract boolean hasAcceptLanguage();

      public abstract String getAcceptLanguage();

      public abstract ByteString getAcceptLanguageBytes();

      public abstract boolean hasDeviceInfo();

      public abstract UMSProtoDeviceInfo getDeviceInfo();

      public abstract UMSProtoDeviceInfoOrBuilder getDeviceInfoOrBuilder();
    }

    /**
     * token is field 1, deviceInfo field 2, acceptLanguage field 3.
     */
    public static final class UMSProtoHandshake
            extends ProtoMessage<UMSProtoHandshake, UMSProtoHandshake.Builder>
            implements UMSProtoHandshakeOrBuilder {
        private static final UMSProtoHandshake DEFAULT_INSTANCE = new UMSProtoHandshake(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoHandshake_descriptor));

        UMSProtoHandshake(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoHandshake wrap(DynamicMessage dynamic) { return new UMSProtoHandshake(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoHandshake getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoHandshake parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoHandshake parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasToken() { return has(1); }
        public String getToken() { return string(1); }
        public ByteString getTokenBytes() { return stringBytes(1); }
        public boolean hasAcceptLanguage() { return has(3); }
        public String getAcceptLanguage() { return string(3); }
        public ByteString getAcceptLanguageBytes() { return stringBytes(3); }
        public boolean hasDeviceInfo() { return has(2); }
        /**
         * Field 2 as a nested UMSProtoDeviceInfo; unset gives an empty wrapper, not null.
         */
        public UMSProtoDeviceInfo getDeviceInfo() { return nested(2, UMSProtoDeviceInfo.getDefaultInstance()); }
        public UMSProtoDeviceInfoOrBuilder getDeviceInfoOrBuilder() { return getDeviceInfo(); }

        /**
         * Three setters; setDeviceInfo accepts a built message or a builder.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoHandshake, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setToken(String value) { return set(1, value); }
            public Builder setDeviceInfo(UMSProtoDeviceInfo value) { return set(2, value); }
            public Builder setDeviceInfo(UMSProtoDeviceInfo.Builder value) { return set(2, value); }
            public Builder setAcceptLanguage(String value) { return set(3, value); }
        }
    }

    /**
     * Read view of a handshake acknowledgement.
     */
    public abstract interface UMSProtoHandshakeACKOrBuilder extends MessageOrBuilder
    {
      public abstract boolean hasCode();

      public abstract int getCode();

      public abstract boolean hasMessage();

      public abstract String getMessage();

      public abstract ByteString getMessageBytes();

      public abstract boolean hasHeartBeatInterval();

      public abstract int getHeartBeatInterval();

      public abstract boolean hasSessionID();

      public abstract String getSessionID();

      public abstract ByteString getSessionIDBytes();

      public abstract boolean hasServerID();

      public abstract String getServerID();

      public abstract ByteString getServerIDBytes();

      public abstract boolean hasSystemTime();

      public abstract long getSystemTime();

      public abstract boolean hasToken();

      public abstract String getToken();

      public abstract ByteString getTokenBytes();
    }

    /**
     * Handshake reply: code 1, heartBeatInterval 2, message 3, systemTime 4, sessionID 5, token 6,
     * serverID 7.
     */
    public static final class UMSProtoHandshakeACK
            extends ProtoMessage<UMSProtoHandshakeACK, UMSProtoHandshakeACK.Builder>
            implements UMSProtoHandshakeACKOrBuilder {
        private static final UMSProtoHandshakeACK DEFAULT_INSTANCE = new UMSProtoHandshakeACK(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoHandshakeACK_descriptor));

        UMSProtoHandshakeACK(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoHandshakeACK wrap(DynamicMessage dynamic) { return new UMSProtoHandshakeACK(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoHandshakeACK getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoHandshakeACK parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoHandshakeACK parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasCode() { return has(1); }
        /**
         * Field 1, an int; an unset code gives the field default, so use hasCode to tell them
         * apart.
         */
        public int getCode() { return int32(1); }
        public boolean hasMessage() { return has(3); }
        public String getMessage() { return string(3); }
        public ByteString getMessageBytes() { return stringBytes(3); }
        public boolean hasHeartBeatInterval() { return has(2); }
        /**
         * Field 2, an int.
         */
        public int getHeartBeatInterval() { return int32(2); }
        public boolean hasSessionID() { return has(5); }
        public String getSessionID() { return string(5); }
        public ByteString getSessionIDBytes() { return stringBytes(5); }
        public boolean hasServerID() { return has(7); }
        public String getServerID() { return string(7); }
        public ByteString getServerIDBytes() { return stringBytes(7); }
        public boolean hasSystemTime() { return has(4); }
        public long getSystemTime() { return int64(4); }
        public boolean hasToken() { return has(6); }
        public String getToken() { return string(6); }
        public ByteString getTokenBytes() { return stringBytes(6); }

        /**
         * Seven setters in field-number order.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoHandshakeACK, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setCode(int value) { return set(1, value); }
            public Builder setHeartBeatInterval(int value) { return set(2, value); }
            public Builder setMessage(String value) { return set(3, value); }
            public Builder setSystemTime(long value) { return set(4, value); }
            public Builder setSessionID(String value) { return set(5, value); }
            public Builder setToken(String value) { return set(6, value); }
            public Builder setServerID(String value) { return set(7, value); }
        }
    }

    /**
     * Read view of a request: ids, content negotiation, headers, body and file attachments.
     */
    public abstract interface UMSProtoRequestOrBuilder
            extends MessageOrBuilder {
        public abstract boolean hasUri();

        public abstract String getUri();

        public abstract ByteString getUriBytes();

        public abstract boolean hasRequestID();

        public abstract String getRequestID();

        public abstract ByteString getRequestIDBytes();

        public abstract boolean hasContentType();

        public abstract UMSProtoContentType getContentType();

        public abstract UMSProtoContentTypeOrBuilder getContentTypeOrBuilder();

        public abstract boolean hasAccept();

        public abstract UMSProtoContentType getAccept();

        public abstract UMSProtoContentTypeOrBuilder getAcceptOrBuilder();

        public abstract boolean hasHeaders();

        public abstract UMSProtoDictionary getHeaders();

        public abstract UMSProtoDictionaryOrBuilder getHeadersOrBuilder();

        public abstract boolean hasBody();

        public abstract ByteString getBody();

        public abstract List<UMSProtoFile> getAttachmentsList();

        public abstract UMSProtoFile getAttachments(int index);

        public abstract int getAttachmentsCount();

        public abstract List<? extends UMSProtoFileOrBuilder> getAttachmentsOrBuilderList();

        public abstract UMSProtoFileOrBuilder getAttachmentsOrBuilder(int index);
    }

    /**
     * A request: requestID 1, uri 2, headers 3, contentType 4, accept 5, body 9, attachments 10;
     * numbers 6 to 8 have no getter.
     */
    public static final class UMSProtoRequest
            extends ProtoMessage<UMSProtoRequest, UMSProtoRequest.Builder>
            implements UMSProtoRequestOrBuilder {
        private static final UMSProtoRequest DEFAULT_INSTANCE = new UMSProtoRequest(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoRequest_descriptor));

        UMSProtoRequest(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoRequest wrap(DynamicMessage dynamic) { return new UMSProtoRequest(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoRequest getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasUri() { return has(2); }
        public String getUri() { return string(2); }
        public ByteString getUriBytes() { return stringBytes(2); }
        public boolean hasRequestID() { return has(1); }
        public String getRequestID() { return string(1); }
        public ByteString getRequestIDBytes() { return stringBytes(1); }
        public boolean hasContentType() { return has(4); }
        /**
         * Field 4; a new UMSProtoContentType wrapper, empty when unset.
         */
        public UMSProtoContentType getContentType() { return nested(4, UMSProtoContentType.getDefaultInstance()); }
        public UMSProtoContentTypeOrBuilder getContentTypeOrBuilder() { return getContentType(); }
        public boolean hasAccept() { return has(5); }
        /**
         * Field 5, the same message type as contentType but a separate field.
         */
        public UMSProtoContentType getAccept() { return nested(5, UMSProtoContentType.getDefaultInstance()); }
        public UMSProtoContentTypeOrBuilder getAcceptOrBuilder() { return getAccept(); }
        public boolean hasHeaders() { return has(3); }
        /**
         * Field 3 as a nested UMSProtoDictionary.
         */
        public UMSProtoDictionary getHeaders() { return nested(3, UMSProtoDictionary.getDefaultInstance()); }
        public UMSProtoDictionaryOrBuilder getHeadersOrBuilder() { return getHeaders(); }
        public boolean hasBody() { return has(9); }
        public ByteString getBody() { return bytes(9); }
        /**
         * Field 10, repeated; new wrappers in an unmodifiable list on each call.
         */
        public List<UMSProtoFile> getAttachmentsList() { return nestedList(10, UMSProtoFile.getDefaultInstance()); }
        public UMSProtoFile getAttachments(int index) { return nested(10, index, UMSProtoFile.getDefaultInstance()); }
        public int getAttachmentsCount() { return count(10); }
        public List<? extends UMSProtoFileOrBuilder> getAttachmentsOrBuilderList() { return getAttachmentsList(); }
        public UMSProtoFileOrBuilder getAttachmentsOrBuilder(int index) { return getAttachments(index); }

        /**
         * Setters cover fields 1 to 5, 9 and 10; addAttachments appends.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoRequest, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setRequestID(String value) { return set(1, value); }
            public Builder setUri(String value) { return set(2, value); }
            public Builder setHeaders(UMSProtoDictionary value) { return set(3, value); }
            public Builder setHeaders(UMSProtoDictionary.Builder value) { return set(3, value); }
            public Builder setContentType(UMSProtoContentType value) { return set(4, value); }
            public Builder setContentType(UMSProtoContentType.Builder value) { return set(4, value); }
            public Builder setAccept(UMSProtoContentType value) { return set(5, value); }
            public Builder setAccept(UMSProtoContentType.Builder value) { return set(5, value); }
            public Builder setBody(ByteString value) { return set(9, value); }
            public Builder addAttachments(UMSProtoFile value) { return add(10, value); }
            public Builder addAttachments(UMSProtoFile.Builder value) { return add(10, value); }
        }
    }

    /**
     * Read view of a response.
     */
    public abstract interface UMSProtoResponseOrBuilder
            extends MessageOrBuilder {
        public abstract boolean hasUri();

        public abstract String getUri();

        public abstract ByteString getUriBytes();

        public abstract boolean hasRequestID();

        public abstract String getRequestID();

        public abstract ByteString getRequestIDBytes();

        public abstract boolean hasHeaders();

        public abstract UMSProtoDictionary getHeaders();

        public abstract UMSProtoDictionaryOrBuilder getHeadersOrBuilder();

        public abstract boolean hasBody();

        public abstract ByteString getBody();

        public abstract boolean hasContentType();

        public abstract UMSProtoContentType getContentType();

        public abstract UMSProtoContentTypeOrBuilder getContentTypeOrBuilder();
    }

    /**
     * A response: requestID 1, uri 2, headers 3, contentType 4, body 5; body is field 5 here but
     * field 9 in UMSProtoRequest.
     */
    public static final class UMSProtoResponse
            extends ProtoMessage<UMSProtoResponse, UMSProtoResponse.Builder>
            implements UMSProtoResponseOrBuilder {
        private static final UMSProtoResponse DEFAULT_INSTANCE = new UMSProtoResponse(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoResponse_descriptor));

        UMSProtoResponse(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoResponse wrap(DynamicMessage dynamic) { return new UMSProtoResponse(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoResponse getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasUri() { return has(2); }
        public String getUri() { return string(2); }
        public ByteString getUriBytes() { return stringBytes(2); }
        public boolean hasRequestID() { return has(1); }
        public String getRequestID() { return string(1); }
        public ByteString getRequestIDBytes() { return stringBytes(1); }
        public boolean hasHeaders() { return has(3); }
        public UMSProtoDictionary getHeaders() { return nested(3, UMSProtoDictionary.getDefaultInstance()); }
        public UMSProtoDictionaryOrBuilder getHeadersOrBuilder() { return getHeaders(); }
        public boolean hasBody() { return has(5); }
        /**
         * Field 5 as raw bytes.
         */
        public ByteString getBody() { return bytes(5); }
        public boolean hasContentType() { return has(4); }
        public UMSProtoContentType getContentType() { return nested(4, UMSProtoContentType.getDefaultInstance()); }
        public UMSProtoContentTypeOrBuilder getContentTypeOrBuilder() { return getContentType(); }

        /**
         * Five setters in field-number order.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoResponse, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setRequestID(String value) { return set(1, value); }
            public Builder setUri(String value) { return set(2, value); }
            public Builder setHeaders(UMSProtoDictionary value) { return set(3, value); }
            public Builder setHeaders(UMSProtoDictionary.Builder value) { return set(3, value); }
            public Builder setContentType(UMSProtoContentType value) { return set(4, value); }
            public Builder setContentType(UMSProtoContentType.Builder value) { return set(4, value); }
            public Builder setBody(ByteString value) { return set(5, value); }
        }
    }

    /**
     * getCode is an int; getResultInfo returns ByteString and has no String form.
     */
    public interface UMSProtoCommandResultOrBuilder extends MessageOrBuilder {

      /**
       * Field 1 of UMSProtoCommandResult.
       */
      boolean hasCode();

      int getCode();

      boolean hasResultInfo();

      ByteString getResultInfo();
    }

    /**
     * A command outcome: code in field 1, resultInfo bytes in field 2.
     */
    public static final class UMSProtoCommandResult
            extends ProtoMessage<UMSProtoCommandResult, UMSProtoCommandResult.Builder>
            implements UMSProtoCommandResultOrBuilder {
        private static final UMSProtoCommandResult DEFAULT_INSTANCE = new UMSProtoCommandResult(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoCommandResult_descriptor));

        UMSProtoCommandResult(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoCommandResult wrap(DynamicMessage dynamic) { return new UMSProtoCommandResult(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoCommandResult getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoCommandResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoCommandResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasCode() { return has(1); }
        public int getCode() { return int32(1); }
        public boolean hasResultInfo() { return has(2); }
        public ByteString getResultInfo() { return bytes(2); }

        /**
         * Two setters, code then resultInfo.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoCommandResult, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setCode(int value) { return set(1, value); }
            public Builder setResultInfo(ByteString value) { return set(2, value); }
        }
    }

    /**
     * Read view of one string key and value.
     */
    public abstract interface UMSProtoKeyValuePairOrBuilder extends MessageOrBuilder
    {
      public abstract boolean hasKey();

      public abstract String getKey();

      public abstract ByteString getKeyBytes();

      public abstract boolean hasValue();

      public abstract String getValue();

      public abstract ByteString getValueBytes();
    }

    /**
     * key is field 1, value field 2.
     */
    public static final class UMSProtoKeyValuePair
            extends ProtoMessage<UMSProtoKeyValuePair, UMSProtoKeyValuePair.Builder>
            implements UMSProtoKeyValuePairOrBuilder {
        private static final UMSProtoKeyValuePair DEFAULT_INSTANCE = new UMSProtoKeyValuePair(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoKeyValuePair_descriptor));

        UMSProtoKeyValuePair(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoKeyValuePair wrap(DynamicMessage dynamic) { return new UMSProtoKeyValuePair(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoKeyValuePair getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoKeyValuePair parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoKeyValuePair parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasKey() { return has(1); }
        public String getKey() { return string(1); }
        public ByteString getKeyBytes() { return stringBytes(1); }
        public boolean hasValue() { return has(2); }
        public String getValue() { return string(2); }
        public ByteString getValueBytes() { return stringBytes(2); }

        /**
         * Two setters; nothing here stops two pairs in a dictionary from sharing a key.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoKeyValuePair, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setKey(String value) { return set(1, value); }
            public Builder setValue(String value) { return set(2, value); }
        }
    }

    /**
     * Read view of a list of key-value pairs.
     */
    public interface UMSProtoDictionaryOrBuilder extends MessageOrBuilder {

      List<UMSProtoKeyValuePair>
          getPairsList();

      UMSProtoKeyValuePair getPairs(int index);

      int getPairsCount();

      List<? extends UMSProtoKeyValuePairOrBuilder>
          getPairsOrBuilderList();

      UMSProtoKeyValuePairOrBuilder getPairsOrBuilder(
          int index);
    }

    /**
     * A list of key-value pairs in repeated field 1; it is kept as a list, so order and duplicate
     * keys are preserved.
     */
    public static final class UMSProtoDictionary
            extends ProtoMessage<UMSProtoDictionary, UMSProtoDictionary.Builder>
            implements UMSProtoDictionaryOrBuilder {
        private static final UMSProtoDictionary DEFAULT_INSTANCE = new UMSProtoDictionary(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoDictionary_descriptor));

        UMSProtoDictionary(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoDictionary wrap(DynamicMessage dynamic) { return new UMSProtoDictionary(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoDictionary getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoDictionary parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoDictionary parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        /**
         * New wrappers on each call, in insertion order, as an unmodifiable list.
         */
        public List<UMSProtoKeyValuePair> getPairsList() { return nestedList(1, UMSProtoKeyValuePair.getDefaultInstance()); }
        public UMSProtoKeyValuePair getPairs(int index) { return nested(1, index, UMSProtoKeyValuePair.getDefaultInstance()); }
        /**
         * Number of pairs; duplicate keys each count.
         */
        public int getPairsCount() { return count(1); }
        public List<? extends UMSProtoKeyValuePairOrBuilder> getPairsOrBuilderList() { return getPairsList(); }
        public UMSProtoKeyValuePairOrBuilder getPairsOrBuilder(int index) { return getPairs(index); }

        /**
         * Pairs can be appended, cleared or removed by index.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoDictionary, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder addPairs(UMSProtoKeyValuePair value) { return add(1, value); }
            public Builder addPairs(UMSProtoKeyValuePair.Builder value) { return add(1, value); }
            /**
             * Empties field 1 through clear(number).
             */
            public Builder clearPairs() { return clear(1); }
            /**
             * Removes the pair at index by rewriting the whole list; removing index 0 from three
             * pairs leaves two, shifted down.
             */
            public Builder removePairs(int index) { return remove(1, index); }
        }
    }

    /**
     * Read view of a plain list of byte strings.
     */
    public abstract interface UMSProtoListOrBuilder extends MessageOrBuilder
    {
      public abstract List<ByteString> getItemsList();

      public abstract int getItemsCount();

      public abstract ByteString getItems(int index);
    }

    /**
     * Repeated bytes in field 1, with no other fields.
     */
    public static final class UMSProtoList
            extends ProtoMessage<UMSProtoList, UMSProtoList.Builder>
            implements UMSProtoListOrBuilder {
        private static final UMSProtoList DEFAULT_INSTANCE = new UMSProtoList(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoList_descriptor));

        UMSProtoList(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoList wrap(DynamicMessage dynamic) { return new UMSProtoList(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoList getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        /**
         * Returned straight from the DynamicMessage, not copied.
         */
        public List<ByteString> getItemsList() { return bytesList(1); }
        public int getItemsCount() { return count(1); }
        public ByteString getItems(int index) { return bytes(1, index); }

        /**
         * Only appending is offered.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoList, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder addItems(ByteString value) { return add(1, value); }
        }
    }

    /**
     * Read view of a session record.
     */
    public abstract interface UMSProtoSessionInfoOrBuilder
            extends MessageOrBuilder {
        public abstract boolean hasSessionID();

        public abstract String getSessionID();

        public abstract ByteString getSessionIDBytes();

        public abstract boolean hasUid();

        public abstract String getUid();

        public abstract ByteString getUidBytes();

        public abstract boolean hasCreateDate();

        public abstract long getCreateDate();

        public abstract boolean hasLastActiveDate();

        public abstract long getLastActiveDate();

        public abstract boolean hasServerID();

        public abstract String getServerID();

        public abstract ByteString getServerIDBytes();

        public abstract boolean hasDeviceInfo();

        public abstract UMSProtoDeviceInfo getDeviceInfo();

        public abstract UMSProtoDeviceInfoOrBuilder getDeviceInfoOrBuilder();

        public abstract boolean hasStatus();

        public abstract int getStatus();
    }

    /**
     * A session record: sessionID 1, createDate 2, lastActiveDate 3, status 4, serverID 5,
     * deviceInfo 6, uid 8; number 7 has no getter.
     */
    public static final class UMSProtoSessionInfo
            extends ProtoMessage<UMSProtoSessionInfo, UMSProtoSessionInfo.Builder>
            implements UMSProtoSessionInfoOrBuilder {
        private static final UMSProtoSessionInfo DEFAULT_INSTANCE = new UMSProtoSessionInfo(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoSessionInfo_descriptor));

        UMSProtoSessionInfo(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoSessionInfo wrap(DynamicMessage dynamic) { return new UMSProtoSessionInfo(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoSessionInfo getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoSessionInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoSessionInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasSessionID() { return has(1); }
        public String getSessionID() { return string(1); }
        public ByteString getSessionIDBytes() { return stringBytes(1); }
        public boolean hasUid() { return has(8); }
        public String getUid() { return string(8); }
        public ByteString getUidBytes() { return stringBytes(8); }
        public boolean hasCreateDate() { return has(2); }
        /**
         * Field 2, a long.
         */
        public long getCreateDate() { return int64(2); }
        public boolean hasLastActiveDate() { return has(3); }
        public long getLastActiveDate() { return int64(3); }
        public boolean hasServerID() { return has(5); }
        public String getServerID() { return string(5); }
        public ByteString getServerIDBytes() { return stringBytes(5); }
        public boolean hasDeviceInfo() { return has(6); }
        /**
         * Field 6 as a nested UMSProtoDeviceInfo; unset gives an empty wrapper.
         */
        public UMSProtoDeviceInfo getDeviceInfo() { return nested(6, UMSProtoDeviceInfo.getDefaultInstance()); }
        public UMSProtoDeviceInfoOrBuilder getDeviceInfoOrBuilder() { return getDeviceInfo(); }
        public boolean hasStatus() { return has(4); }
        /**
         * Field 4, a plain int rather than an enum.
         */
        public int getStatus() { return int32(4); }

        /**
         * Setters for fields 1 to 6 and 8.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoSessionInfo, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setSessionID(String value) { return set(1, value); }
            public Builder setCreateDate(long value) { return set(2, value); }
            public Builder setLastActiveDate(long value) { return set(3, value); }
            public Builder setStatus(int value) { return set(4, value); }
            public Builder setServerID(String value) { return set(5, value); }
            public Builder setDeviceInfo(UMSProtoDeviceInfo value) { return set(6, value); }
            public Builder setDeviceInfo(UMSProtoDeviceInfo.Builder value) { return set(6, value); }
            public Builder setUid(String value) { return set(8, value); }
        }
    }

    /**
     * Read view of a login result.
     */
    public abstract interface UMSProtoLoginResultOrBuilder extends MessageOrBuilder
    {
      public abstract boolean hasToken();

      public abstract String getToken();

      public abstract ByteString getTokenBytes();

      public abstract boolean hasUrl();

      public abstract String getUrl();

      public abstract ByteString getUrlBytes();

      public abstract boolean hasUser();

      public abstract UMSProtoUserObject getUser();

      public abstract UMSProtoUserObjectOrBuilder getUserOrBuilder();

      public abstract boolean hasTeam();

      public abstract UMSProtoTeamObject getTeam();

      public abstract UMSProtoTeamObjectOrBuilder getTeamOrBuilder();

      public abstract boolean hasIsNewTeam();

      public abstract boolean getIsNewTeam();

      public abstract boolean hasIsNewUser();

      public abstract boolean getIsNewUser();

      public abstract boolean hasHasSetPassword();

      public abstract boolean getHasSetPassword();

      public abstract boolean hasSecurityURL();

      public abstract String getSecurityURL();

      public abstract ByteString getSecurityURLBytes();
    }

    /**
     * A login result: user 1, team 2, token 3, url 4, isNewUser 5, isNewTeam 6, hasSetPassword 7,
     * securityURL 8.
     */
    public static final class UMSProtoLoginResult
            extends ProtoMessage<UMSProtoLoginResult, UMSProtoLoginResult.Builder>
            implements UMSProtoLoginResultOrBuilder {
        private static final UMSProtoLoginResult DEFAULT_INSTANCE = new UMSProtoLoginResult(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoLoginResult_descriptor));

        UMSProtoLoginResult(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoLoginResult wrap(DynamicMessage dynamic) { return new UMSProtoLoginResult(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoLoginResult getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoLoginResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoLoginResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasToken() { return has(3); }
        public String getToken() { return string(3); }
        public ByteString getTokenBytes() { return stringBytes(3); }
        public boolean hasUrl() { return has(4); }
        public String getUrl() { return string(4); }
        public ByteString getUrlBytes() { return stringBytes(4); }
        public boolean hasUser() { return has(1); }
        /**
         * Field 1 as a nested UMSProtoUserObject; unset gives an empty wrapper.
         */
        public UMSProtoUserObject getUser() { return nested(1, UMSProtoUserObject.getDefaultInstance()); }
        public UMSProtoUserObjectOrBuilder getUserOrBuilder() { return getUser(); }
        public boolean hasTeam() { return has(2); }
        /**
         * Field 2 as a nested UMSProtoTeamObject.
         */
        public UMSProtoTeamObject getTeam() { return nested(2, UMSProtoTeamObject.getDefaultInstance()); }
        public UMSProtoTeamObjectOrBuilder getTeamOrBuilder() { return getTeam(); }
        public boolean hasIsNewTeam() { return has(6); }
        public boolean getIsNewTeam() { return bool(6); }
        public boolean hasIsNewUser() { return has(5); }
        public boolean getIsNewUser() { return bool(5); }
        public boolean hasHasSetPassword() { return has(7); }
        /**
         * Field 7; unset gives the field's default.
         */
        public boolean getHasSetPassword() { return bool(7); }
        public boolean hasSecurityURL() { return has(8); }
        public String getSecurityURL() { return string(8); }
        public ByteString getSecurityURLBytes() { return stringBytes(8); }

        /**
         * Eight setters; user and team each accept a built message or a builder.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoLoginResult, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setUser(UMSProtoUserObject value) { return set(1, value); }
            public Builder setUser(UMSProtoUserObject.Builder value) { return set(1, value); }
            public Builder setTeam(UMSProtoTeamObject value) { return set(2, value); }
            public Builder setTeam(UMSProtoTeamObject.Builder value) { return set(2, value); }
            public Builder setToken(String value) { return set(3, value); }
            public Builder setUrl(String value) { return set(4, value); }
            public Builder setIsNewUser(boolean value) { return set(5, value); }
            public Builder setIsNewTeam(boolean value) { return set(6, value); }
            public Builder setHasSetPassword(boolean value) { return set(7, value); }
            public Builder setSecurityURL(String value) { return set(8, value); }
        }
    }

    /**
     * Read view of a notice addressed to a set of devices.
     */
    public interface UMSProtoClusterNoticeOrBuilder extends MessageOrBuilder {

      boolean hasNotice();

      UMSProtoNotice getNotice();

      UMSProtoNoticeOrBuilder getNoticeOrBuilder();

      ProtocolStringList getDeviceIDsList();

      int getDeviceIDsCount();

      String getDeviceIDs(int index);

      ByteString getDeviceIDsBytes(int index);
    }

    /**
     * notice is field 1, a nested UMSProtoNotice; deviceIDs is repeated field 2.
     */
    public static final class UMSProtoClusterNotice
            extends ProtoMessage<UMSProtoClusterNotice, UMSProtoClusterNotice.Builder>
            implements UMSProtoClusterNoticeOrBuilder {
        private static final UMSProtoClusterNotice DEFAULT_INSTANCE = new UMSProtoClusterNotice(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoClusterNotice_descriptor));

        UMSProtoClusterNotice(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoClusterNotice wrap(DynamicMessage dynamic) { return new UMSProtoClusterNotice(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoClusterNotice getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoClusterNotice parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoClusterNotice parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasNotice() { return has(1); }
        /**
         * Unset gives an empty UMSProtoNotice wrapper.
         */
        public UMSProtoNotice getNotice() { return nested(1, UMSProtoNotice.getDefaultInstance()); }
        public UMSProtoNoticeOrBuilder getNoticeOrBuilder() { return getNotice(); }
        /**
         * A copy in an unmodifiable list; editing it does not touch the message.
         */
        public ProtocolStringList getDeviceIDsList() { return stringList(2); }
        public int getDeviceIDsCount() { return count(2); }
        public String getDeviceIDs(int index) { return string(2, index); }
        /**
         * UTF-8 encoding of one device id, rebuilt on each call.
         */
        public ByteString getDeviceIDsBytes(int index) { return stringBytes(2, index); }

        public static final class Builder extends ProtoBuilder<UMSProtoClusterNotice, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setNotice(UMSProtoNotice value) { return set(1, value); }
            public Builder setNotice(UMSProtoNotice.Builder value) { return set(1, value); }
            /**
             * Appends each id in iteration order; a null element reaches DynamicMessage and fails
             * there, after the earlier ids were added.
             */
            public Builder addAllDeviceIDs(Iterable<? extends String> values) { return addAll(2, values); }
        }
    }

    /**
     * Read view of a batch outcome: succeeded ids, failed ids and extra text.
     */
    public interface UMSBatchRequestResultOrBuilder extends MessageOrBuilder {

      ProtocolStringList getSuccessList();

      int getSuccessCount();

      String getSuccess(int index);

      ByteString getSuccessBytes(int index);

      ProtocolStringList getFailList();

      int getFailCount();

      String getFail(int index);

      ByteString getFailBytes(int index);

      boolean hasExtra();

      String getExtra();

      ByteString getExtraBytes();
    }

    /**
     * success is repeated field 1, fail repeated field 2, extra field 3.
     */
    public static final class UMSBatchRequestResult
            extends ProtoMessage<UMSBatchRequestResult, UMSBatchRequestResult.Builder>
            implements UMSBatchRequestResultOrBuilder {
        private static final UMSBatchRequestResult DEFAULT_INSTANCE = new UMSBatchRequestResult(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSBatchRequestResult_descriptor));

        UMSBatchRequestResult(DynamicMessage dynamic) { super(dynamic); }
        UMSBatchRequestResult wrap(DynamicMessage dynamic) { return new UMSBatchRequestResult(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSBatchRequestResult getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSBatchRequestResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSBatchRequestResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        /**
         * A copy of the success ids as an unmodifiable list.
         */
        public ProtocolStringList getSuccessList() { return stringList(1); }
        public int getSuccessCount() { return count(1); }
        public String getSuccess(int index) { return string(1, index); }
        public ByteString getSuccessBytes(int index) { return stringBytes(1, index); }
        /**
         * A copy of the failed ids, built the same way.
         */
        public ProtocolStringList getFailList() { return stringList(2); }
        public int getFailCount() { return count(2); }
        public String getFail(int index) { return string(2, index); }
        public ByteString getFailBytes(int index) { return stringBytes(2, index); }
        public boolean hasExtra() { return has(3); }
        public String getExtra() { return string(3); }
        public ByteString getExtraBytes() { return stringBytes(3); }

        /**
         * Lists can only be extended, through addAllSuccess and addAllFail.
         */
        public static final class Builder extends ProtoBuilder<UMSBatchRequestResult, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            /**
             * Appends each id to field 1 in iteration order.
             */
            public Builder addAllSuccess(Iterable<? extends String> values) { return addAll(1, values); }
            public Builder addAllFail(Iterable<? extends String> values) { return addAll(2, values); }
            public Builder setExtra(String value) { return set(3, value); }
        }
    }

    /**
     * Read view of a message attachment.
     */
    public interface UMSProtoAttachmentOrBuilder extends MessageOrBuilder {

      boolean hasType();

      UMSProtoAttachmentType getType();

      boolean hasFallback();

      String getFallback();

      ByteString getFallbackBytes();

      boolean hasColor();

      String getColor();

      ByteString getColorBytes();

      boolean hasText();

      String getText();

      ByteString getTextBytes();

      /**
       * getBody returns ByteString, the same type as the Bytes getters, and has no String form.
       */
      boolean hasBody();

      ByteString getBody();

      boolean hasAttributes();

      String getAttributes();

      ByteString getAttributesBytes();
    }

    /**
     * An attachment: type 1, body 2, text 3, fallback 4, attributes 5, color 6.
     */
    public static final class UMSProtoAttachment
            extends ProtoMessage<UMSProtoAttachment, UMSProtoAttachment.Builder>
            implements UMSProtoAttachmentOrBuilder {
        private static final UMSProtoAttachment DEFAULT_INSTANCE = new UMSProtoAttachment(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoAttachment_descriptor));

        UMSProtoAttachment(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoAttachment wrap(DynamicMessage dynamic) { return new UMSProtoAttachment(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoAttachment getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoAttachment parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoAttachment parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasType() { return has(1); }
        /**
         * Field 1, converted by position to a UMSProtoAttachmentType.
         */
        public UMSProtoAttachmentType getType() { return UMSProtoAttachmentType.valueOf(enumValue(1)); }
        public boolean hasFallback() { return has(4); }
        public String getFallback() { return string(4); }
        public ByteString getFallbackBytes() { return stringBytes(4); }
        public boolean hasColor() { return has(6); }
        public String getColor() { return string(6); }
        public ByteString getColorBytes() { return stringBytes(6); }
        public boolean hasText() { return has(3); }
        public String getText() { return string(3); }
        public ByteString getTextBytes() { return stringBytes(3); }
        public boolean hasBody() { return has(2); }
        /**
         * Field 2 as raw bytes.
         */
        public ByteString getBody() { return bytes(2); }
        public boolean hasAttributes() { return has(5); }
        public String getAttributes() { return string(5); }
        public ByteString getAttributesBytes() { return stringBytes(5); }

        /**
         * Six setters in field-number order.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoAttachment, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setType(UMSProtoAttachmentType value) { return set(1, value); }
            public Builder setBody(ByteString value) { return set(2, value); }
            public Builder setText(String value) { return set(3, value); }
            public Builder setFallback(String value) { return set(4, value); }
            public Builder setAttributes(String value) { return set(5, value); }
            public Builder setColor(String value) { return set(6, value); }
        }
    }

    /**
     * Read view of a file attachment's metadata.
     */
    public interface UMSProtoFileAttachmentBodyOrBuilder extends MessageOrBuilder {

      boolean hasFilename();

      String getFilename();

      ByteString getFilenameBytes();

      boolean hasFileSize();

      long getFileSize();

      boolean hasContentType();

      UMSProtoContentType getContentType();

      UMSProtoContentTypeOrBuilder getContentTypeOrBuilder();

      boolean hasUrl();

      String getUrl();

      ByteString getUrlBytes();

      boolean hasThumbnailUrl();

      String getThumbnailUrl();

      ByteString getThumbnailUrlBytes();
    }

    /**
     * File attachment body: url 1, thumbnailUrl 2, contentType 3, fileSize 4, filename 5.
     */
    public static final class UMSProtoFileAttachmentBody
            extends ProtoMessage<UMSProtoFileAttachmentBody, UMSProtoFileAttachmentBody.Builder>
            implements UMSProtoFileAttachmentBodyOrBuilder {
        private static final UMSProtoFileAttachmentBody DEFAULT_INSTANCE = new UMSProtoFileAttachmentBody(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoFileAttachmentBody_descriptor));

        UMSProtoFileAttachmentBody(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoFileAttachmentBody wrap(DynamicMessage dynamic) { return new UMSProtoFileAttachmentBody(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoFileAttachmentBody getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoFileAttachmentBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoFileAttachmentBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasFilename() { return has(5); }
        public String getFilename() { return string(5); }
        public ByteString getFilenameBytes() { return stringBytes(5); }
        public boolean hasFileSize() { return has(4); }
        public long getFileSize() { return int64(4); }
        public boolean hasContentType() { return has(3); }
        /**
         * Field 3 as a nested UMSProtoContentType; unset gives an empty wrapper.
         */
        public UMSProtoContentType getContentType() { return nested(3, UMSProtoContentType.getDefaultInstance()); }
        public UMSProtoContentTypeOrBuilder getContentTypeOrBuilder() { return getContentType(); }
        public boolean hasUrl() { return has(1); }
        public String getUrl() { return string(1); }
        public ByteString getUrlBytes() { return stringBytes(1); }
        public boolean hasThumbnailUrl() { return has(2); }
        public String getThumbnailUrl() { return string(2); }
        public ByteString getThumbnailUrlBytes() { return stringBytes(2); }

        /**
         * Five setters in field-number order.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoFileAttachmentBody, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setUrl(String value) { return set(1, value); }
            public Builder setThumbnailUrl(String value) { return set(2, value); }
            public Builder setContentType(UMSProtoContentType value) { return set(3, value); }
            public Builder setContentType(UMSProtoContentType.Builder value) { return set(3, value); }
            public Builder setFileSize(long value) { return set(4, value); }
            public Builder setFilename(String value) { return set(5, value); }
        }
    }

    /**
     * Declares only readers. Each of the six string fields has a String getter, a ByteString getter and a
     * presence test.
     */
    public abstract interface UMSProtoLinkAttachmentBodyOrBuilder extends MessageOrBuilder
    {
      /**
       * Field 4 of UMSProtoLinkAttachmentBody.
       */
      public abstract boolean hasTitle();

      public abstract String getTitle();

      public abstract ByteString getTitleBytes();

      public abstract boolean hasTitleLink();

      public abstract String getTitleLink();

      public abstract ByteString getTitleLinkBytes();

      public abstract boolean hasImageUrl();

      public abstract String getImageUrl();

      public abstract ByteString getImageUrlBytes();

      public abstract boolean hasAuthorIcon();

      public abstract String getAuthorIcon();

      public abstract ByteString getAuthorIconBytes();

      public abstract boolean hasAuthorName();

      public abstract String getAuthorName();

      public abstract ByteString getAuthorNameBytes();

      public abstract boolean hasAuthorLink();

      public abstract String getAuthorLink();

      public abstract ByteString getAuthorLinkBytes();
    }

    /**
     * Link attachment body: authorName 1, authorLink 2, authorIcon 3, title 4, titleLink 5,
     * imageUrl 6.
     */
    public static final class UMSProtoLinkAttachmentBody
            extends ProtoMessage<UMSProtoLinkAttachmentBody, UMSProtoLinkAttachmentBody.Builder>
            implements UMSProtoLinkAttachmentBodyOrBuilder {
        private static final UMSProtoLinkAttachmentBody DEFAULT_INSTANCE = new UMSProtoLinkAttachmentBody(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoLinkAttachmentBody_descriptor));

        UMSProtoLinkAttachmentBody(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoLinkAttachmentBody wrap(DynamicMessage dynamic) { return new UMSProtoLinkAttachmentBody(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoLinkAttachmentBody getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoLinkAttachmentBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoLinkAttachmentBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasTitle() { return has(4); }
        public String getTitle() { return string(4); }
        public ByteString getTitleBytes() { return stringBytes(4); }
        public boolean hasTitleLink() { return has(5); }
        public String getTitleLink() { return string(5); }
        public ByteString getTitleLinkBytes() { return stringBytes(5); }
        public boolean hasImageUrl() { return has(6); }
        public String getImageUrl() { return string(6); }
        public ByteString getImageUrlBytes() { return stringBytes(6); }
        public boolean hasAuthorIcon() { return has(3); }
        public String getAuthorIcon() { return string(3); }
        public ByteString getAuthorIconBytes() { return stringBytes(3); }
        public boolean hasAuthorName() { return has(1); }
        public String getAuthorName() { return string(1); }
        public ByteString getAuthorNameBytes() { return stringBytes(1); }
        public boolean hasAuthorLink() { return has(2); }
        public String getAuthorLink() { return string(2); }
        public ByteString getAuthorLinkBytes() { return stringBytes(2); }

        /**
         * Six setters in field-number order.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoLinkAttachmentBody, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setAuthorName(String value) { return set(1, value); }
            public Builder setAuthorLink(String value) { return set(2, value); }
            public Builder setAuthorIcon(String value) { return set(3, value); }
            public Builder setTitle(String value) { return set(4, value); }
            public Builder setTitleLink(String value) { return set(5, value); }
            public Builder setImageUrl(String value) { return set(6, value); }
        }
    }

    /**
     * Read view of a location attachment.
     */
    public abstract interface UMSProtoLocationAttachmentBodyOrBuilder extends MessageOrBuilder
    {
      public abstract boolean hasTitle();

      public abstract String getTitle();

      public abstract ByteString getTitleBytes();

      public abstract boolean hasLatitude();

      public abstract double getLatitude();

      public abstract boolean hasLongitude();

      public abstract double getLongitude();

      public abstract boolean hasAddress();

      public abstract String getAddress();

      public abstract ByteString getAddressBytes();
    }

    /**
     * Location attachment body: longitude 1, latitude 2, address 3, title 4; longitude comes first
     * by number.
     */
    public static final class UMSProtoLocationAttachmentBody
            extends ProtoMessage<UMSProtoLocationAttachmentBody, UMSProtoLocationAttachmentBody.Builder>
            implements UMSProtoLocationAttachmentBodyOrBuilder {
        private static final UMSProtoLocationAttachmentBody DEFAULT_INSTANCE = new UMSProtoLocationAttachmentBody(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoLocationAttachmentBody_descriptor));

        UMSProtoLocationAttachmentBody(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoLocationAttachmentBody wrap(DynamicMessage dynamic) { return new UMSProtoLocationAttachmentBody(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoLocationAttachmentBody getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoLocationAttachmentBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoLocationAttachmentBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasTitle() { return has(4); }
        public String getTitle() { return string(4); }
        public ByteString getTitleBytes() { return stringBytes(4); }
        public boolean hasLatitude() { return has(2); }
        /**
         * Field 2, unboxed from Double.
         */
        public double getLatitude() { return float64(2); }
        public boolean hasLongitude() { return has(1); }
        /**
         * Field 1, unboxed from Double.
         */
        public double getLongitude() { return float64(1); }
        public boolean hasAddress() { return has(3); }
        public String getAddress() { return string(3); }
        public ByteString getAddressBytes() { return stringBytes(3); }

        /**
         * Four setters; setLongitude writes field 1 and setLatitude field 2.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoLocationAttachmentBody, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setLongitude(double value) { return set(1, value); }
            public Builder setLatitude(double value) { return set(2, value); }
            public Builder setAddress(String value) { return set(3, value); }
            public Builder setTitle(String value) { return set(4, value); }
        }
    }

    /**
     * Read view of an audio attachment.
     */
    public interface UMSProtoAudioAttachmentBodyOrBuilder extends MessageOrBuilder {

      boolean hasDuring();

      int getDuring();

      boolean hasFileSize();

      long getFileSize();

      boolean hasContentType();

      UMSProtoContentType getContentType();

      UMSProtoContentTypeOrBuilder getContentTypeOrBuilder();

      boolean hasUrl();

      String getUrl();

      ByteString getUrlBytes();
    }

    /**
     * Audio attachment body: url 1, during 2, contentType 3, fileSize 4.
     */
    public static final class UMSProtoAudioAttachmentBody
            extends ProtoMessage<UMSProtoAudioAttachmentBody, UMSProtoAudioAttachmentBody.Builder>
            implements UMSProtoAudioAttachmentBodyOrBuilder {
        private static final UMSProtoAudioAttachmentBody DEFAULT_INSTANCE = new UMSProtoAudioAttachmentBody(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoAudioAttachmentBody_descriptor));

        UMSProtoAudioAttachmentBody(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoAudioAttachmentBody wrap(DynamicMessage dynamic) { return new UMSProtoAudioAttachmentBody(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoAudioAttachmentBody getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoAudioAttachmentBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoAudioAttachmentBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasDuring() { return has(2); }
        /**
         * Field 2, an int.
         */
        public int getDuring() { return int32(2); }
        public boolean hasFileSize() { return has(4); }
        public long getFileSize() { return int64(4); }
        public boolean hasContentType() { return has(3); }
        public UMSProtoContentType getContentType() { return nested(3, UMSProtoContentType.getDefaultInstance()); }
        public UMSProtoContentTypeOrBuilder getContentTypeOrBuilder() { return getContentType(); }
        public boolean hasUrl() { return has(1); }
        public String getUrl() { return string(1); }
        public ByteString getUrlBytes() { return stringBytes(1); }

        /**
         * Four setters in field-number order.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoAudioAttachmentBody, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setUrl(String value) { return set(1, value); }
            public Builder setDuring(int value) { return set(2, value); }
            public Builder setContentType(UMSProtoContentType value) { return set(3, value); }
            public Builder setContentType(UMSProtoContentType.Builder value) { return set(3, value); }
            public Builder setFileSize(long value) { return set(4, value); }
        }
    }

    /**
     * Read view of a reply that embeds the replied-to message.
     */
    public abstract interface UMSProtoReplyMessageOrBuilder
            extends MessageOrBuilder {
        public abstract boolean hasObjectID();

        public abstract String getObjectID();

        public abstract ByteString getObjectIDBytes();

        public abstract boolean hasMessage();

        public abstract UMSProtoMessage getMessage();

        public abstract UMSProtoMessageOrBuilder getMessageOrBuilder();
    }

    /**
     * objectID is field 1; message is field 2, a nested UMSProtoMessage.
     */
    public static final class UMSProtoReplyMessage
            extends ProtoMessage<UMSProtoReplyMessage, UMSProtoReplyMessage.Builder>
            implements UMSProtoReplyMessageOrBuilder {
        private static final UMSProtoReplyMessage DEFAULT_INSTANCE = new UMSProtoReplyMessage(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoReplyMessage_descriptor));

        UMSProtoReplyMessage(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoReplyMessage wrap(DynamicMessage dynamic) { return new UMSProtoReplyMessage(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoReplyMessage getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoReplyMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoReplyMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasObjectID() { return has(1); }
        public String getObjectID() { return string(1); }
        public ByteString getObjectIDBytes() { return stringBytes(1); }
        public boolean hasMessage() { return has(2); }
        /**
         * Unset gives an empty UMSProtoMessage wrapper, not null.
         */
        public UMSProtoMessage getMessage() { return nested(2, UMSProtoMessage.getDefaultInstance()); }
        public UMSProtoMessageOrBuilder getMessageOrBuilder() { return getMessage(); }

        /**
         * setMessage accepts a built message or a builder, which is built at once.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoReplyMessage, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setObjectID(String value) { return set(1, value); }
            public Builder setMessage(UMSProtoMessage value) { return set(2, value); }
            public Builder setMessage(UMSProtoMessage.Builder value) { return set(2, value); }
        }
    }

    /**
     * Read view of an upload result.
     */
    public abstract interface UMSProtoUploadResultOrBuilder
            extends MessageOrBuilder {
        public abstract boolean hasSliceID();

        public abstract int getSliceID();

        public abstract boolean hasSize();

        public abstract long getSize();

        public abstract boolean hasFid();

        public abstract String getFid();

        public abstract ByteString getFidBytes();

        public abstract boolean hasUrl();

        public abstract String getUrl();

        public abstract ByteString getUrlBytes();

        public abstract boolean hasThumbnailUrl();

        public abstract String getThumbnailUrl();

        public abstract ByteString getThumbnailUrlBytes();

        public abstract boolean hasContentType();

        public abstract UMSProtoContentType getContentType();

        public abstract UMSProtoContentTypeOrBuilder getContentTypeOrBuilder();

        public abstract boolean hasAttributes();

        public abstract String getAttributes();

        public abstract ByteString getAttributesBytes();
    }

    /**
     * Upload result: url 1, fid 2, sliceID 3, thumbnailUrl 4, contentType 5, size 6, attributes 7.
     */
    public static final class UMSProtoUploadResult
            extends ProtoMessage<UMSProtoUploadResult, UMSProtoUploadResult.Builder>
            implements UMSProtoUploadResultOrBuilder {
        private static final UMSProtoUploadResult DEFAULT_INSTANCE = new UMSProtoUploadResult(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoUploadResult_descriptor));

        UMSProtoUploadResult(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoUploadResult wrap(DynamicMessage dynamic) { return new UMSProtoUploadResult(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoUploadResult getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoUploadResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoUploadResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasSliceID() { return has(3); }
        public int getSliceID() { return int32(3); }
        public boolean hasSize() { return has(6); }
        /**
         * Field 6, a long.
         */
        public long getSize() { return int64(6); }
        public boolean hasFid() { return has(2); }
        public String getFid() { return string(2); }
        public ByteString getFidBytes() { return stringBytes(2); }
        public boolean hasUrl() { return has(1); }
        public String getUrl() { return string(1); }
        public ByteString getUrlBytes() { return stringBytes(1); }
        public boolean hasThumbnailUrl() { return has(4); }
        public String getThumbnailUrl() { return string(4); }
        public ByteString getThumbnailUrlBytes() { return stringBytes(4); }
        public boolean hasContentType() { return has(5); }
        /**
         * Field 5 as a nested UMSProtoContentType.
         */
        public UMSProtoContentType getContentType() { return nested(5, UMSProtoContentType.getDefaultInstance()); }
        public UMSProtoContentTypeOrBuilder getContentTypeOrBuilder() { return getContentType(); }
        public boolean hasAttributes() { return has(7); }
        public String getAttributes() { return string(7); }
        public ByteString getAttributesBytes() { return stringBytes(7); }

        /**
         * Seven setters in field-number order.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoUploadResult, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setUrl(String value) { return set(1, value); }
            public Builder setFid(String value) { return set(2, value); }
            public Builder setSliceID(int value) { return set(3, value); }
            public Builder setThumbnailUrl(String value) { return set(4, value); }
            public Builder setContentType(UMSProtoContentType value) { return set(5, value); }
            public Builder setContentType(UMSProtoContentType.Builder value) { return set(5, value); }
            public Builder setSize(long value) { return set(6, value); }
            public Builder setAttributes(String value) { return set(7, value); }
        }
    }

    /**
     * Read view of a search result.
     */
    public abstract interface UMSProtoSearchResultOrBuilder
            extends MessageOrBuilder {
        public abstract boolean hasUser();

        public abstract String getUser();

        public abstract ByteString getUserBytes();

        public abstract boolean hasGroup();

        public abstract String getGroup();

        public abstract ByteString getGroupBytes();

        public abstract boolean hasOther();

        public abstract String getOther();

        public abstract ByteString getOtherBytes();

        public abstract boolean hasTotalNum();

        public abstract int getTotalNum();

        public abstract boolean hasNextPage();

        public abstract int getNextPage();

        public abstract boolean hasMessage();

        public abstract String getMessage();

        public abstract ByteString getMessageBytes();
    }

    /**
     * Search result: totalNum 1, nextPage 2, user 3, group 4, message 5, other 6; the matches come
     * back as strings.
     */
    public static final class UMSProtoSearchResult
            extends ProtoMessage<UMSProtoSearchResult, UMSProtoSearchResult.Builder>
            implements UMSProtoSearchResultOrBuilder {
        private static final UMSProtoSearchResult DEFAULT_INSTANCE = new UMSProtoSearchResult(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoSearchResult_descriptor));

        UMSProtoSearchResult(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoSearchResult wrap(DynamicMessage dynamic) { return new UMSProtoSearchResult(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoSearchResult getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoSearchResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoSearchResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasUser() { return has(3); }
        public String getUser() { return string(3); }
        public ByteString getUserBytes() { return stringBytes(3); }
        public boolean hasGroup() { return has(4); }
        public String getGroup() { return string(4); }
        public ByteString getGroupBytes() { return stringBytes(4); }
        public boolean hasOther() { return has(6); }
        public String getOther() { return string(6); }
        public ByteString getOtherBytes() { return stringBytes(6); }
        public boolean hasTotalNum() { return has(1); }
        /**
         * Field 1, an int.
         */
        public int getTotalNum() { return int32(1); }
        public boolean hasNextPage() { return has(2); }
        public int getNextPage() { return int32(2); }
        public boolean hasMessage() { return has(5); }
        public String getMessage() { return string(5); }
        public ByteString getMessageBytes() { return stringBytes(5); }

        /**
         * Six setters in field-number order.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoSearchResult, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setTotalNum(int value) { return set(1, value); }
            public Builder setNextPage(int value) { return set(2, value); }
            public Builder setUser(String value) { return set(3, value); }
            public Builder setGroup(String value) { return set(4, value); }
            public Builder setMessage(String value) { return set(5, value); }
            public Builder setOther(String value) { return set(6, value); }
        }
    }

    /**
     * Read view of a ping reply.
     */
    public abstract interface UMSProtoPingResultOrBuilder
            extends MessageOrBuilder {
        public abstract boolean hasMsg();

        public abstract String getMsg();

        public abstract ByteString getMsgBytes();

        public abstract boolean hasUid();

        public abstract String getUid();

        public abstract ByteString getUidBytes();

        public abstract boolean hasUdid();

        public abstract String getUdid();

        public abstract ByteString getUdidBytes();

        public abstract boolean hasSystemTime();

        public abstract long getSystemTime();

        public abstract boolean hasIp();

        public abstract String getIp();

        public abstract ByteString getIpBytes();

        public abstract boolean hasLanguage();

        public abstract String getLanguage();

        public abstract ByteString getLanguageBytes();
    }

    /**
     * Ping reply: msg 1, uid 2, ip 3, udid 4, systemTime 5, language 6.
     */
    public static final class UMSProtoPingResult
            extends ProtoMessage<UMSProtoPingResult, UMSProtoPingResult.Builder>
            implements UMSProtoPingResultOrBuilder {
        private static final UMSProtoPingResult DEFAULT_INSTANCE = new UMSProtoPingResult(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoPingResult_descriptor));

        UMSProtoPingResult(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoPingResult wrap(DynamicMessage dynamic) { return new UMSProtoPingResult(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoPingResult getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoPingResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoPingResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasMsg() { return has(1); }
        public String getMsg() { return string(1); }
        public ByteString getMsgBytes() { return stringBytes(1); }
        public boolean hasUid() { return has(2); }
        public String getUid() { return string(2); }
        public ByteString getUidBytes() { return stringBytes(2); }
        public boolean hasUdid() { return has(4); }
        public String getUdid() { return string(4); }
        public ByteString getUdidBytes() { return stringBytes(4); }
        public boolean hasSystemTime() { return has(5); }
        /**
         * Field 5, a long.
         */
        public long getSystemTime() { return int64(5); }
        public boolean hasIp() { return has(3); }
        public String getIp() { return string(3); }
        public ByteString getIpBytes() { return stringBytes(3); }
        public boolean hasLanguage() { return has(6); }
        public String getLanguage() { return string(6); }
        public ByteString getLanguageBytes() { return stringBytes(6); }

        /**
         * Six setters in field-number order.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoPingResult, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setMsg(String value) { return set(1, value); }
            public Builder setUid(String value) { return set(2, value); }
            public Builder setIp(String value) { return set(3, value); }
            public Builder setUdid(String value) { return set(4, value); }
            public Builder setSystemTime(long value) { return set(5, value); }
            public Builder setLanguage(String value) { return set(6, value); }
        }
    }

    /**
     * Read view of stored file metadata.
     */
    public interface UMSProtoFileInfoOrBuilder extends MessageOrBuilder {

      boolean hasTeamID();

      String getTeamID();

      ByteString getTeamIDBytes();

      boolean hasCreateTime();

      long getCreateTime();

      boolean hasUpdateTime();

      long getUpdateTime();

      boolean hasObjectID();

      String getObjectID();

      ByteString getObjectIDBytes();

      boolean hasAttributes();

      String getAttributes();

      ByteString getAttributesBytes();

      boolean hasFileName();

      String getFileName();

      ByteString getFileNameBytes();

      boolean hasFileSize();

      long getFileSize();

      boolean hasContentType();

      String getContentType();

      ByteString getContentTypeBytes();

      boolean hasFileSuffix();

      String getFileSuffix();

      ByteString getFileSuffixBytes();

      boolean hasCreator();

      String getCreator();

      ByteString getCreatorBytes();

      boolean hasEtag();

      String getEtag();

      ByteString getEtagBytes();
    }

    /**
     * File metadata: objectID 1, fileName 2, fileSuffix 3, contentType 4, creator 5, teamID 6,
     * fileSize 7, createTime 8, updateTime 9, etag 10, attributes 11.
     */
    public static final class UMSProtoFileInfo
            extends ProtoMessage<UMSProtoFileInfo, UMSProtoFileInfo.Builder>
            implements UMSProtoFileInfoOrBuilder {
        private static final UMSProtoFileInfo DEFAULT_INSTANCE = new UMSProtoFileInfo(
                DynamicMessage.getDefaultInstance(internal_static_com_dorviren_proto_UMSProtoFileInfo_descriptor));

        UMSProtoFileInfo(DynamicMessage dynamic) { super(dynamic); }
        UMSProtoFileInfo wrap(DynamicMessage dynamic) { return new UMSProtoFileInfo(dynamic); }
        public Builder newBuilderForType() { return new Builder(); }
        public static UMSProtoFileInfo getDefaultInstance() { return DEFAULT_INSTANCE; }
        public static Builder newBuilder() { return new Builder(); }
        public static UMSProtoFileInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }
        public static UMSProtoFileInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT_INSTANCE.parse(data);
        }

        public boolean hasTeamID() { return has(6); }
        public String getTeamID() { return string(6); }
        public ByteString getTeamIDBytes() { return stringBytes(6); }
        public boolean hasCreateTime() { return has(8); }
        public long getCreateTime() { return int64(8); }
        public boolean hasUpdateTime() { return has(9); }
        public long getUpdateTime() { return int64(9); }
        public boolean hasObjectID() { return has(1); }
        public String getObjectID() { return string(1); }
        public ByteString getObjectIDBytes() { return stringBytes(1); }
        public boolean hasAttributes() { return has(11); }
        public String getAttributes() { return string(11); }
        public ByteString getAttributesBytes() { return stringBytes(11); }
        public boolean hasFileName() { return has(2); }
        public String getFileName() { return string(2); }
        public ByteString getFileNameBytes() { return stringBytes(2); }
        public boolean hasFileSize() { return has(7); }
        public long getFileSize() { return int64(7); }
        public boolean hasContentType() { return has(4); }
        /**
         * Field 4 is read as a String here, unlike the nested UMSProtoContentType used by other
         * file messages.
         */
        public String getContentType() { return string(4); }
        public ByteString getContentTypeBytes() { return stringBytes(4); }
        public boolean hasFileSuffix() { return has(3); }
        public String getFileSuffix() { return string(3); }
        public ByteString getFileSuffixBytes() { return stringBytes(3); }
        public boolean hasCreator() { return has(5); }
        public String getCreator() { return string(5); }
        public ByteString getCreatorBytes() { return stringBytes(5); }
        public boolean hasEtag() { return has(10); }
        public String getEtag() { return string(10); }
        public ByteString getEtagBytes() { return stringBytes(10); }

        /**
         * Eleven setters in field-number order.
         */
        public static final class Builder extends ProtoBuilder<UMSProtoFileInfo, Builder> {
            Builder() { super(DEFAULT_INSTANCE); }
            public Builder setObjectID(String value) { return set(1, value); }
            public Builder setFileName(String value) { return set(2, value); }
            public Builder setFileSuffix(String value) { return set(3, value); }
            public Builder setContentType(String value) { return set(4, value); }
            public Builder setCreator(String value) { return set(5, value); }
            public Builder setTeamID(String value) { return set(6, value); }
            public Builder setFileSize(long value) { return set(7, value); }
            public Builder setCreateTime(long value) { return set(8, value); }
            public Builder setUpdateTime(long value) { return set(9, value); }
            public Builder setEtag(String value) { return set(10, value); }
            public Builder setAttributes(String value) { return set(11, value); }
        }
    }

    /**
     * The Descriptor fields below are static final, so the language requires each to be assigned exactly
     * once in the static block. If the block throws before reaching one of them, class
     * initialization fails with ExceptionInInitializerError, and every later use of the class
     * fails with NoClassDefFoundError.
     */
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoPackage_descriptor;
    /**
     * The FieldAccessorTable fields are not final. The static block below assigns each one once, immediately after
     * the Descriptor field of the same name, because its constructor is handed that Descriptor value.
     */
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoPackage_fieldAccessorTable;
    /**
     * Same pairing as the UMSProtoPackage fields above; the static block fills this one from
     * position 1 of the file's message types, and UMSProtoMessage's DEFAULT_INSTANCE is built on
     * it.
     */
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoMessage_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoMessage_fieldAccessorTable;
    /**
     * Filled from position 2; UMSProtoSyncChangeSet reads it when it is first used.
     */
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoSyncChangeSet_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoSyncChangeSet_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoSyncChange_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoSyncChange_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoSyncItem_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoSyncItem_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoFolderObject_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoFolderObject_fieldAccessorTable;
    /**
     * Read by UMSProtoUserObject's DEFAULT_INSTANCE; filled from position 7.
     */
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoSyncCheckoutResult_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoSyncCheckoutResult_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoUserObject_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoUserObject_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoGroupObject_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoGroupObject_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoGroupUser_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoGroupUser_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoTeamObject_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoTeamObject_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoNotice_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoNotice_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoContentType_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoContentType_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoKickoutBody_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoKickoutBody_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoPushMessage_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoPushMessage_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoFile_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoFile_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoDeviceInfo_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoDeviceInfo_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoHandshake_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoHandshake_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoHandshakeACK_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoHandshakeACK_fieldAccessorTable;
    /**
     * Read by UMSProtoRequest's DEFAULT_INSTANCE; filled from position 19.
     */
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoRequest_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoRequest_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoResponse_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoResponse_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoCommandResult_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoCommandResult_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoKeyValuePair_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoKeyValuePair_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoDictionary_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoDictionary_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoList_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoList_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoSessionInfo_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoSessionInfo_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoLoginResult_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoLoginResult_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoClusterNotice_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoClusterNotice_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSBatchRequestResult_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSBatchRequestResult_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoAttachment_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoAttachment_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoFileAttachmentBody_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoFileAttachmentBody_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoLinkAttachmentBody_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoLinkAttachmentBody_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoLocationAttachmentBody_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoLocationAttachmentBody_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoAudioAttachmentBody_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoAudioAttachmentBody_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoReplyMessage_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoReplyMessage_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoUploadResult_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoUploadResult_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoSearchResult_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoSearchResult_fieldAccessorTable;
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoPingResult_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoPingResult_fieldAccessorTable;
    /**
     * The last pair, filled from position 38.
     */
    static final Descriptor
            internal_static_com_dorviren_proto_UMSProtoFileInfo_descriptor;
    static FieldAccessorTable
            internal_static_com_dorviren_proto_UMSProtoFileInfo_fieldAccessorTable;
    /**
     * Not final because it is assigned inside the assigner callback, which a static final field
     * would not allow; written there once and only read afterwards.
     */
    static FileDescriptor descriptor;

    static {
        // The text is split across several array elements rather than kept as one literal. Each
        // element is a compile-time constant, and the class file limits any single constant to
        // 65535 bytes of modified UTF-8, so new text belongs in a new element rather than a longer
        // one. The escapes must stay exactly as written, because any changed character changes the
        // content handed to internalBuildGeneratedFileFrom.
        java.lang.String[] descriptorData = {
            "\n\023DorviRenProto.proto\022\022com.dorviren.proto\""
            + "V\n\017UMSProtoPackage\0225\n\004type\030\001 \002(\0162\'.com.d"
            + "orviren.proto.UMSProtoPackageType\022\014\n\004bod"
            + "y\030\002 \001(\014\"\352\002\n\017UMSProtoMessage\022\020\n\010objectID\030"
            + "\001 \002(\t\022\014\n\004from\030\002 \002(\t\022\n\n\002to\030\003 \002(\t\0226\n\010convType\030"
            + "\004 \002(\0162$.com.dorviren.proto.UMSProtoConvT"
            + "ype\022<\n\013messageType\030\005 \002(\0162\'.com.dorviren."
            + "proto.UMSProtoMessageType\022\r\n\005appID\030\006 \001(\r"
            + "\022\014\n\004text\030\007 \001(\t\022\022\n\ncreateTime\030\010 \001(\004\022\022\n\nupd",
            "ateTime\030\t \001(\004\022\022\n\nattributes\030\n \001(\014\022\017\n\007rep"
            + "lyID\030\013 \001(\t\022;\n\013attachments\030\014 \003(\0132&.com.do"
            + "rviren.proto.UMSProtoAttachment\022\016\n\006teamI"
            + "D\030\r \001(\t\"s\n\025UMSProtoSyncChangeSet\022\020\n\010fold"
            + "erID\030\001 \002(\t\0227\n\007changes\030\002 \003(\0132&.com.dorvir"
            + "en.proto.UMSProtoSyncChange\022\017\n\007objects\030\003"
            + " \003(\014\"\250\001\n\022UMSProtoSyncChange\022\017\n\007version\030\001"
            + " \002(\r\0228\n\toperation\030\002 \002(\0162%.com.dorviren.p"
            + "roto.UMSProtoOperation\022\020\n\010objectID\030\003 \002(\t"
            + "\022\016\n\006itemID\030\004 \002(\r\022\022\n\ncreateTime\030\005 \002(\004\022\021\n\t",
            "arguments\030\006 \001(\t\"X\n\020UMSProtoSyncItem\022\020\n\010ob"
            + "jectID\030\001 \002(\t\022\016\n\006itemID\030\002 \002(\r\022\022\n\nattribute"
            + "s\030\003 \001(\t\022\016\n\006object\030\004 \001(\014\"<\n\024UMSProtoFolder"
            + "Object\022\020\n\010objectID\030\001 \002(\t\022\022\n\nupdateTime\030\002"
            + " \002(\004\"\217\001\n\032UMSProtoSyncCheckoutResult\022<\n\014l"
            + "atestChange\030\001 \002(\0132&.com.dorviren.proto.U"
            + "MSProtoSyncChange\0223\n\005items\030\002 \003(\0132$.com.do"
            + "rviren.proto.UMSProtoSyncItem\"\233\003\n\022UMSPro"
            + "toUserObject\022\020\n\010objectID\030\001 \002(\t\022\020\n\busername"
            + "\030\002 \002(\t\022\016\n\006teamID\030\003 \002(\t\022?\n\004role\030\004 \002(\0162$.co",
            "m.dorviren.proto.UMSProtoUserRole:\013ROLE_N"
            + "ORMAL\022L\n\006status\030\005 \002(\0162&.com.dorviren.prot"
            + "o.UMSProtoUserStatus:\024USER_STATUS_INACTI"
            + "VE\022\r\n\005email\030\006 \001(\t\022\020\n\bfullname\030\007 \001(\t\0226\n\006ge"
            + "nder\030\010 \001(\0162&.com.dorviren.proto.UMSProto"
            + "UserGender\022\016\n\006avatar\030\t \001(\t\022\016\n\006phones\030\n \001("
            + "\t\022\022\n\ncreateTime\030\013 \002(\004\022\022\n\nupdateTime\030\f \002(\004"
            + "\022\022\n\nattributes\030\r \001(\t\022\r\n\005isBot\030\016 \001(\b\"\350\002\n\023U"
            + "MSProtoGroupObject\022\020\n\010objectID\030\001 \002(\t\022\014\n\004n"
            + "ame\030\002 \001(\t\022\016\n\006teamID\030\003 \002(\t\022C\n\004type\030\004 \002(\0162%",
            ".com.dorviren.proto.UMSProtoGroupType:\016GR"
            + "OUP_TYPE_MUC\022\016\n\006avatar\030\005 \001(\t\022\023\n\013descripti"
            + "on\030\006 \001(\t\022\017\n\007members\030\007 \001(\r\022\022\n\ncreateTime\030"
            + "\010 \002(\004\022\022\n\nupdateTime\030\t \002(\004\022\022\n\nattributes\030\n"
            + " \001(\t\022\020\n\010settings\030\013 \001(\t\022F\n\006status\030\014 \002(\0162\'."
            + "com.dorviren.proto.UMSProtoGroupStatus:\r"
            + "STATUS_REVIEW\022\020\n\010customID\030\r \001(\t\"\317\001\n\021UMSP"
            + "rotoGroupUser\022\020\n\010isDelete\030\001 \001(\b\022\013\n\003gid\030\002"
            + " \001(\t\022\013\n\003uid\030\003 \001(\t\0224\n\004user\030\004 \001(\0132&.com.dor"
            + "viren.proto.UMSProtoUserObject\0227\n\004role\030\005",
            " \001(\0162).com.dorviren.proto.UMSProtoGroupU"
            + "serRole\022\020\n\010joinTime\030\006 \001(\004\022\r\n\005props\030\007 \001(\t"
            + "\"\270\001\n\022UMSProtoTeamObject\022\020\n\010objectID\030\001 \002("
            + "\t\022\014\n\004name\030\002 \001(\t\022\016\n\006domain\030\003 \001(\t\022\023\n\013descr"
            + "iption\030\004 \001(\t\022\017\n\007members\030\005 \001(\r\022\022\n\ncreateTi"
            + "me\030\006 \002(\004\022\022\n\nupdateTime\030\007 \002(\004\022\022\n\nattribute"
            + "s\030\b \001(\t\022\020\n\010settings\030\t \001(\t\"n\n\016UMSProtoNot"
            + "ice\0224\n\004type\030\001 \002(\0162&.com.dorviren.proto.UM"
            + "SProtoNoticeType\022\n\n\002to\030\002 \002(\t\022\014\n\004udid\030\003 \001("
            + "\t\022\f\n\004body\030\004 \001(\f\";\n\023UMSProtoContentType\022\023",
            "\n\013primaryType\030\001 \002(\t\022\017\n\007subType\030\002 \001(\t\"$\n\023U"
            + "MSProtoKickoutBody\022\r\n\005force\030\001 \001(\b\"\201\001\n\023UM"
            + "SProtoPushMessage\022\r\n\005alert\030\001 \002(\t\022\r\n\005soun"
            + "d\030\002 \001(\t\022\020\n\005badge\030\003 \001(\r:\0011\022:\n\nattributes\030"
            + "\004 \001(\0132&.com.dorviren.proto.UMSProtoDicti"
            + "onary\"\362\001\n\014UMSProtoFile\022\013\n\003fid\030\001 \001(\t\0225\n\004ty"
            + "pe\030\002 \002(\0132\'.com.dorviren.proto.UMSProtoCo"
            + "ntentType\022\022\n\nattributes\030\003 \001(\t\022\017\n\007sliceID"
            + "\030\004 \001(\r\022\022\n\nsliceCount\030\005 \001(\r\022\020\n\010fileSize\030\006"
            + " \001(\004\022\020\n\bsliceSum\030\007 \001(\t\022\017\n\007fileSum\030\b \001(\t\022\021"
            + "\n\tsliceData\030\t \001(\f\022\020\n\bfileName\030\n \001(\t\022\013\n\003ur"
            + "l\030\013 \001(\t\"\230\001\n\022UMSProtoDeviceInfo\022\f\n\004udid\030\001"
            + " \001(\t\022\020\n\bdeviceOS\030\002 \001(\t\022\023\n\013deviceModel\030\003 \001"
            + "(\t\022\022\n\nsdkVersion\030\004 \001(\t\022\025\n\rclientVersion\030\005"
            + " \001(\t\022\020\n\blanguage\030\006 \001(\t\022\020\n\btimezone\030\007 \001(\t\""
            + "v\n\021UMSProtoHandshake\022\r\n\005token\030\001 \001(\t\022:\n\nde"
            + "viceInfo\030\002 \001(\0132&.com.dorviren.proto.UMSP"
            + "rotoDeviceInfo\022\026\n\016acceptLanguage\030\003 \001(\t\"\230"
            + "\001\n\024UMSProtoHandshakeACK\022\f\n\004code\030\001 \002(\r\022\031\n\021"
            + "heartBeatInterval\030\002 \002(\r\022\017\n\007message\030\003 \001(\t\022"
            + "\022\n\nsystemTime\030\004 \001(\004\022\021\n\tsessionID\030\005 \001(\t\022\r\n"
            + "\005token\030\006 \001(\t\022\020\n\bserverID\030\007 \001(\t\"\246\002\n\017UMSPro"
            + "toRequest\022\021\n\trequestID\030\001 \002(\t\022\013\n\003uri\030\002 \002(\t"
            + "\0227\n\007headers\030\003 \001(\0132&.com.dorviren.proto.U"
            + "MSProtoDictionary\022<\n\013contentType\030\004 \001(\0132\'."
            + "com.dorviren.proto.UMSProtoContentType\0227"
            + "\n\006accept\030\005 \001(\0132\'.com.dorviren.proto.UMSP"
            + "rotoContentType\022\f\n\004body\030\t \001(\f\0225\n\013attachme"
            + "nts\030\n \003(\0132 .com.dorviren.proto.UMSProtoFi"
            + "le\"\267\001\n\020UMSProtoResponse\022\021\n\trequestID\030\001 \002("
            + "\t\022\013\n\003uri\030\002 \002(\t\0227\n\007headers\030\003 \001(\0132&.com.do"
            + "rviren.proto.UMSProtoDictionary\022<\n\013conte"
            + "ntType\030\004 \001(\0132\'.com.dorviren.proto.UMSPro"
            + "toContentType\022\f\n\004body\030\005 \001(\f\"9\n\025UMSProtoCo"
            + "mmandResult\022\f\n\004code\030\001 \002(\r\022\022\n\nresultInfo\030"
            + "\002 \002(\f\"2\n\024UMSProtoKeyValuePair\022\013\n\003key\030\001 \002("
            + "\t\022\r\n\005value\030\002 \002(\t\"M\n\022UMSProtoDictionary\0227\n"
            + "\005pairs\030\001 \003(\0132(.com.dorviren.proto.UMSProt"
            + "oKeyValuePair\"\035\n\fUMSProtoList\022\r\n\005items\030\001"
            + " \003(\014\"\277\001\n\023UMSProtoSessionInfo\022\021\n\tsessionID"
            + "\030\001 \002(\t\022\022\n\ncreateDate\030\002 \002(\003\022\026\n\016lastActiveD"
            + "ate\030\003 \002(\003\022\016\n\006status\030\004 \002(\005\022\020\n\bserverID\030\005 \002("
            + "\t\022:\n\ndeviceInfo\030\006 \001(\0132&.com.dorviren.pro"
            + "to.UMSProtoDeviceInfo\022\013\n\003uid\030\b \001(\t\"\205\002\n\023U"
            + "MSProtoLoginResult\0224\n\004user\030\001 \002(\0132&.com.do"
            + "rviren.proto.UMSProtoUserObject\0224\n\004team\030"
            + "\002 \002(\0132&.com.dorviren.proto.UMSProtoTeamOb"
            + "ject\022\r\n\005token\030\003 \002(\t\022\013\n\003url\030\004 \002(\t\022\030\n\tisNew"
            + "User\030\005 \001(\b:\005false\022\030\n\tisNewTeam\030\006 \001(\b:\005fal"
            + "se\022\035\n\016hasSetPassword\030\007 \001(\b:\005false\022\023\n\013secur"
            + "ityURL\030\b \001(\t\"^\n\025UMSProtoClusterNotice\0222\n\006"
            + "notice\030\001 \002(\0132\".com.dorviren.proto.UMSProt"
            + "oNotice\022\021\n\tdeviceIDs\030\002 \003(\t\"E\n\025UMSBatchReq"
            + "uestResult\022\017\n\007success\030\001 \003(\t\022\f\n\004fail\030\002 \003(\t"
            + "\022\r\n\005extra\030\003 \001(\t\"\237\001\n\022UMSProtoAttachment\0228\n"
            + "\004type\030\001 \002(\0162*.com.dorviren.proto.UMSProto"
            + "AttachmentType\022\f\n\004body\030\002 \001(\f\022\f\n\004text\030\003 \001(\t"
            + "\022\020\n\bfallback\030\004 \001(\t\022\022\n\nattributes\030\005 \001(\t\022\r"
            + "\n\005color\030\006 \001(\t\"\241\001\n\032UMSProtoFileAttachment"
            + "Body\022\013\n\003url\030\001 \001(\t\022\024\n\fthumbnailUrl\030\002 \001(\t\022<"
            + "\n\013contentType\030\003 \001(\0132\'.com.dorviren.proto."
            + "UMSProtoContentType\022\020\n\bfileSize\030\004 \001(\004\022\020\n\b"
            + "filename\030\005 \001(\t\"\214\001\n\032UMSProtoLinkAttachmen"
            + "tBody\022\022\n\nauthorName\030\001 \001(\t\022\022\n\nauthorLink\030\002"
            + " \001(\t\022\022\n\nauthorIcon\030\003 \001(\t\022\r\n\005title\030\004 \001(\t\022\021"
            + "\n\ttitleLink\030\005 \001(\t\022\020\n\bimageUrl\030\006 \001(\t\"e\n\036UM"
            + "SProtoLocationAttachmentBody\022\021\n\tlongitud"
            + "e\030\001 \001(\001\022\020\n\blatitude\030\002 \001(\001\022\017\n\007address\030\003 \001("
            + "\t\022\r\n\005title\030\004 \001(\t\"\212\001\n\033UMSProtoAudioAttachm"
            + "entBody\022\013\n\003url\030\001 \001(\t\022\016\n\006during\030\002 \001(\r\022<\n\013c"
            + "ontentType\030\003 \001(\0132\'.com.dorviren.proto.UM"
            + "SProtoContentType\022\020\n\bfileSize\030\004 \001(\004\"^\n\024UM"
            + "SProtoReplyMessage\022\020\n\bobjectID\030\001 \002(\t\0224\n\007"
            + "message\030\002 \001(\0132#.com.dorviren.proto.UMSPr"
            + "otoMessage\"\267\001\n\024UMSProtoUploadResult\022\013\n\003ur"
            + "l\030\001 \001(\t\022\013\n\003fid\030\002 \001(\t\022\017\n\007sliceID\030\003 \001(\r\022\024\n\f"
            + "thumbnailUrl\030\004 \001(\t\022<\n\013contentType\030\005 \001(\0132"
            + "\'.com.dorviren.proto.UMSProtoContentType\022"
            + "\f\n\004size\030\006 \001(\003\022\022\n\nattributes\030\007 \001(\t\"w\n\024UMS"
            + "ProtoSearchResult\022\020\n\btotalNum\030\001 \001(\005\022\020\n\bne"
            + "xtPage\030\002 \001(\005\022\014\n\004user\030\003 \001(\t\022\r\n\005group\030\004 \001(\t"
            + "\022\017\n\007message\030\005 \001(\t\022\r\n\005other\030\006 \001(\t\"n\n\022UMSPr"
            + "otoPingResult\022\013\n\003msg\030\001 \001(\t\022\013\n\003uid\030\002 \001(\t\022\n"
            + "\n\002ip\030\003 \001(\t\022\f\n\004udid\030\004 \001(\t\022\022\n\nsystemTime\030\005 \001"
            + "(\003\022\020\n\blanguage\030\006 \001(\t\"\334\001\n\020UMSProtoFileInfo"
            + "\022\020\n\bobjectID\030\001 \002(\t\022\020\n\bfileName\030\002 \001(\t\022\022\n\nfileS"
            + "uffix\030\003 \001(\t\022\023\n\013contentType\030\004 \001(\t\022\017\n\007creato"
            + "r\030\005 \001(\t\022\016\n\006teamID\030\006 \001(\t\022\020\n\bfileSize\030\007 \001(\004"
            + "\022\022\n\ncreateTime\030\010 \002(\004\022\022\n\nupdateTime\030\t \002(\004\022"
            + "\014\n\004etag\030\n \001(\t\022\022\n\nattributes\030\013 \001(\t*\225\001\n\023UM"
            + "SProtoPackageType\022\r\n\tHEARTBEAT\020\000\022\r\n\tHAND"
            + "SHAKE\020\001\022\021\n\rHANDSHAKE_ACK\020\002\022\013\n\007REQUEST\020\005\022"
            + "\f\n\010RESPONSE\020\006\022\n\n\006NOTICE\020\007\022\022\n\016CLUSTER_NOT"
            + "ICE\020\b\022\010\n\004PING\020\t\022\010\n\004PONG\020\n*K\n\023UMSProtoMessa"
            + "geType\022\016\n\nNORMAL_MSG\020\000\022\024\n\020SUBSCRIPTION_MS"
            + "G\020\001\022\016\n\nSYSTEM_MSG\020\002*;\n\020UMSProtoConvType\022\020"
            + "\n\fUNKNOWN_CONV\020\000\022\n\n\006DIRECT\020\001\022\t\n\005GROUP\020\002*"
            + "\230\001\n\022UMSProtoFolderType\022\022\n\016UNKNOWN_FOLDER\020\000"
            + "\022\020\n\fCONVERSATION\020\001\022\013\n\007CONTACT\020\002\022\016\n\nGROUP_"
            + "LIST\020\003\022\017\n\013GROUP_USERS\020\004\022\r\n\tCONV_LIST\020\005\022\021\n\r"
            + "FAVORITE_LIST\020\006\022\f\n\010BOT_LIST\020\007*\224\001\n\022UMSProtoO"
            + "bjectType\022\022\n\016OBJECT_UNKNOWN\020\000\022\022\n\016OBJECT_M"
            + "ESSAGE\020\001\022\017\n\013OBJECT_USER\020\002\022\020\n\014OBJECT_GROUP"
            + "\020\003\022\021\n\rOBJECT_FOLDER\020\004\022\017\n\013OBJECT_TEAM\020\005\022\017\n"
            + "\013OBJECT_FILE\020\006*\177\n\021UMSProtoOperation\022\016\n\nUN"
            + "KNOWN_OP\020\000\022\014\n\010ADD_ITEM\020\001\022\n\n\006UPDATE\020\002\022\017\n\013"
            + "UPDATE_ITEM\020\003\022\n\n\006DELETE\020\004\022\017\n\013DELETE_ITEM\020"
            + "\005\022\022\n\016UN_DELETE_ITEM\020\006*I\n\022UMSProtoUserGend"
            + "er\022\017\n\013GENDER_NONE\020\000\022\017\n\013GENDER_MALE\020\001\022\021\n\rG"
            + "ENDER_FEMALE\020\002*C\n\020UMSProtoUserRole\022\017\n\013ROL"
            + "E_NORMAL\020\000\022\016\n\nROLE_ADMIN\020\t\022\016\n\nROLE_OWNER\020"
            + "\n*x\n\022UMSProtoUserStatus\022\030\n\024USER_STATUS_IN"
            + "ACTIVE\020\000\022\026\n\022USER_STATUS_ACTIVE\020\001\022\027\n\023USER_"
            + "STATUS_DISABLE\020\002\022\027\n\023USER_STATUS_DELETED\020\003"
            + "*t\n\032UMSProtoUserSettingMsgType\022\016\n\nEVERYTH"
            + "ING\020\000\022\031\n\025DIRECTMESSAGE_MENTION\020\001\022\021\n\rDIREC"
            + "TMESSAGE\020\002\022\013\n\007MENTION\020\003\022\013\n\007NOTHING\020\004*V\n\021U"
            + "MSProtoGroupType\022\022\n\016GROUP_TYPE_MUC\020\000\022\026\n\022G"
            + "ROUP_TYPE_PRIVATE\020\001\022\025\n\021GROUP_TYPE_PUBLIC\020"
            + "\002*P\n\023UMSProtoGroupStatus\022\021\n\rSTATUS_DELETE\020"
            + "\001\022\021\n\rSTATUS_REVIEW\020\003\022\023\n\017STATUS_APPROVED\020\005"
            + "*\227\001\n\022UMSProtoNoticeType\022\022\n\016UNKNOWN_NOTICE"
            + "\020\000\022\022\n\016APP_BACKGROUND\020\001\022\022\n\016APP_FOREGROUND"
            + "\020\002\022\017\n\013SYNC_CHANGE\020\003\022\n\n\006TYPING\020\004\022\014\n\010NEW_FI"
            + "LE\020\005\022\014\n\010KICK_OUT\020\006\022\014\n\010PUSH_MSG\020\007*\237\001\n\026UMS"
            + "ProtoAttachmentType\022\030\n\024ATTACHMENT_TYPE_NU"
            + "LL\020\000\022\030\n\024ATTACHMENT_TYPE_FILE\020\001\022\030\n\024ATTACHM"
            + "ENT_TYPE_LINK\020\002\022\034\n\030ATTACHMENT_TYPE_LOCATI"
            + "ON\020\003\022\031\n\025ATTACHMENT_TYPE_AUDIO\020\004*\212\001\n\025UMSPr"
            + "otoGroupUserRole\022\033\n\027GROUP_USER_ROLE_CREAT"
            + "OR\020\t\022\031\n\025GROUP_USER_ROLE_ADMIN\020\007\022\032\n\026GROUP_"
            + "USER_ROLE_MEMBER\020\003\022\035\n\031GROUP_USER_ROLE_NON"
            + "MEMBER\020\001"
        };
        // This callback is the only place that stores into descriptor. It is passed to internalBuildGeneratedFileFrom
        // together with descriptorData.
        InternalDescriptorAssigner assigner =
                new InternalDescriptorAssigner() {
                    /**
                     * Stores root in DorviRenProto.descriptor and returns null, doing no further setup.
                     */
                    public ExtensionRegistry assignDescriptors(
                            FileDescriptor root) {
                        // The static block reads this value right after internalBuildGeneratedFileFrom returns, so it has to
                        // be stored before that call finishes.
                        descriptor = root;
                        // Returning null tells internalBuildGeneratedFileFrom there are no
                        // extensions to register, so it does no further work with the descriptor.
                        return null;
                    }
                };
        // The second argument is an empty FileDescriptor array. The lines that follow read getDescriptor() at
        // once, so they depend on assigner.assignDescriptors having been called by the time this returns. If it
        // has not been called, descriptor is still null, the next line throws
        // NullPointerException, and class initialization fails.
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new FileDescriptor[]{
                }, assigner);
        // From here on, each pair runs in a fixed order: the Descriptor field first, then the FieldAccessorTable
        // built from it. Swapping the two lines in a pair would pass the still-null Descriptor field to
        // the FieldAccessorTable constructor. The indices passed to get() run 0, 1, 2 … with no gaps or repeats,
        // in the same order as the field declarations.
        internal_static_com_dorviren_proto_UMSProtoPackage_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names are passed to FieldAccessorTable exactly as spelled and in this order. The trailing comma
        // inside the array literal adds no element, so this array has two entries.
        internal_static_com_dorviren_proto_UMSProtoPackage_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoPackage_descriptor,
                        new java.lang.String[]{"Type", "Body",});
        // Position 1 must be the UMSProtoMessage type, since UMSProtoMessage's DEFAULT_INSTANCE is
        // built over whatever this field holds.
        internal_static_com_dorviren_proto_UMSProtoMessage_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // This is the longest name list among the first few tables. Its thirteen entries must stay
        // in step with the same-named Descriptor field on the line before.
        internal_static_com_dorviren_proto_UMSProtoMessage_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoMessage_descriptor,
                        new java.lang.String[]{"ObjectID", "From", "To", "ConvType",
                                    "MessageType", "AppID", "Text", "CreateTime", "UpdateTime", "Attributes",
                                    "ReplyID", "Attachments", "TeamID",});
        // Index 2. A wrong index here would not fail at compile time; the table on the next line
        // would simply be built from whatever Descriptor value get(2) returns.
        internal_static_com_dorviren_proto_UMSProtoSyncChangeSet_descriptor =
                getDescriptor().getMessageTypes().get(2);
        // Three names, in the order of the field numbers 1, 2 and 3 that UMSProtoSyncChangeSet's
        // getters use.
        internal_static_com_dorviren_proto_UMSProtoSyncChangeSet_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoSyncChangeSet_descriptor,
                        new java.lang.String[]{"FolderID", "Changes", "Objects",});
        // Position 3 must be the UMSProtoSyncChange type, since that class's default instance and
        // its parser are built on this field.
        internal_static_com_dorviren_proto_UMSProtoSyncChange_descriptor =
                getDescriptor().getMessageTypes().get(3);
        // Six names, Version through Arguments, in the same order as the Builder's setters for
        // fields 1 to 6.
        internal_static_com_dorviren_proto_UMSProtoSyncChange_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoSyncChange_descriptor,
                        new java.lang.String[]{"Version", "Operation", "ObjectID", "ItemID",
                                    "CreateTime", "Arguments",});
        // Position 4 feeds UMSProtoSyncItem's DEFAULT_INSTANCE.
        internal_static_com_dorviren_proto_UMSProtoSyncItem_descriptor =
                getDescriptor().getMessageTypes().get(4);
        // Four names in the order of fields 1 to 4 that UMSProtoSyncItem's getters use.
        internal_static_com_dorviren_proto_UMSProtoSyncItem_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoSyncItem_descriptor,
                        new java.lang.String[]{"ObjectID", "ItemID", "Attributes", "Object",});
        // Position 5 feeds UMSProtoFolderObject.
        internal_static_com_dorviren_proto_UMSProtoFolderObject_descriptor =
                getDescriptor().getMessageTypes().get(5);
        // Two names, objectID's field 1 first, then updateTime's field 2.
        internal_static_com_dorviren_proto_UMSProtoFolderObject_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoFolderObject_descriptor,
                        new java.lang.String[]{"ObjectID", "UpdateTime",});
        // Position 6 feeds UMSProtoSyncCheckoutResult.
        internal_static_com_dorviren_proto_UMSProtoSyncCheckoutResult_descriptor =
                getDescriptor().getMessageTypes().get(6);
        // LatestChange is field 1 and Items field 2, matching the getters' numbers.
        internal_static_com_dorviren_proto_UMSProtoSyncCheckoutResult_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoSyncCheckoutResult_descriptor,
                        new java.lang.String[]{"LatestChange", "Items",});
        // Position 7 feeds UMSProtoUserObject.
        internal_static_com_dorviren_proto_UMSProtoUserObject_descriptor =
                getDescriptor().getMessageTypes().get(7);
        // Fourteen names in field-number order, 1 to 14, the same order as the Builder's setters.
        internal_static_com_dorviren_proto_UMSProtoUserObject_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoUserObject_descriptor,
                        new java.lang.String[]{"ObjectID", "Username", "TeamID", "Role", "Status",
                                    "Email", "Fullname", "Gender", "Avatar", "Phones", "CreateTime", "UpdateTime",
                                    "Attributes", "IsBot",});
        // Position 8 feeds UMSProtoGroupObject.
        internal_static_com_dorviren_proto_UMSProtoGroupObject_descriptor =
                getDescriptor().getMessageTypes().get(8);
        // Thirteen names for fields 1 to 13, ObjectID through CustomID.
        internal_static_com_dorviren_proto_UMSProtoGroupObject_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoGroupObject_descriptor,
                        new java.lang.String[]{"ObjectID", "Name", "TeamID", "Type", "Avatar",
                                    "Description", "Members", "CreateTime", "UpdateTime", "Attributes", "Settings",
                                    "Status", "CustomID",});
        // Position 9 feeds UMSProtoGroupUser.
        internal_static_com_dorviren_proto_UMSProtoGroupUser_descriptor =
                getDescriptor().getMessageTypes().get(9);
        // Seven names for fields 1 to 7; IsDelete comes first because it is field 1.
        internal_static_com_dorviren_proto_UMSProtoGroupUser_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoGroupUser_descriptor,
                        new java.lang.String[]{"IsDelete", "Gid", "Uid", "User", "Role", "JoinTime",
                                    "Props",});
        // Position 10 feeds UMSProtoTeamObject.
        internal_static_com_dorviren_proto_UMSProtoTeamObject_descriptor =
                getDescriptor().getMessageTypes().get(10);
        // Nine names for fields 1 to 9; Domain is third because it is field 3.
        internal_static_com_dorviren_proto_UMSProtoTeamObject_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoTeamObject_descriptor,
                        new java.lang.String[]{"ObjectID", "Name", "Domain", "Description",
                                    "Members", "CreateTime", "UpdateTime", "Attributes", "Settings",});
        // Position 11 feeds UMSProtoNotice.
        internal_static_com_dorviren_proto_UMSProtoNotice_descriptor =
                getDescriptor().getMessageTypes().get(11);
        // Type, To, Udid and Body match fields 1 to 4 as the getters number them.
        internal_static_com_dorviren_proto_UMSProtoNotice_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoNotice_descriptor,
                        new java.lang.String[]{"Type", "To", "Udid", "Body",});
        // Position 12 feeds UMSProtoContentType.
        internal_static_com_dorviren_proto_UMSProtoContentType_descriptor =
                getDescriptor().getMessageTypes().get(12);
        // PrimaryType is field 1, SubType field 2.
        internal_static_com_dorviren_proto_UMSProtoContentType_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoContentType_descriptor,
                        new java.lang.String[]{"PrimaryType", "SubType",});
        // Position 13 feeds UMSProtoKickoutBody.
        internal_static_com_dorviren_proto_UMSProtoKickoutBody_descriptor =
                getDescriptor().getMessageTypes().get(13);
        // A one-element array; the trailing comma adds nothing.
        internal_static_com_dorviren_proto_UMSProtoKickoutBody_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoKickoutBody_descriptor,
                        new java.lang.String[]{"Force",});
        // Position 14 feeds UMSProtoPushMessage.
        internal_static_com_dorviren_proto_UMSProtoPushMessage_descriptor =
                getDescriptor().getMessageTypes().get(14);
        // Alert, Sound, Badge and Attributes match fields 1 to 4.
        internal_static_com_dorviren_proto_UMSProtoPushMessage_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoPushMessage_descriptor,
                        new java.lang.String[]{"Alert", "Sound", "Badge", "Attributes",});
        // Position 15 feeds UMSProtoFile.
        internal_static_com_dorviren_proto_UMSProtoFile_descriptor =
                getDescriptor().getMessageTypes().get(15);
        // Eleven names for fields 1 to 11, Fid through Url.
        internal_static_com_dorviren_proto_UMSProtoFile_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoFile_descriptor,
                        new java.lang.String[]{"Fid", "Type", "Attributes", "SliceID", "SliceCount",
                                    "FileSize", "SliceSum", "FileSum", "SliceData", "FileName", "Url",});
        // Position 16 feeds UMSProtoDeviceInfo.
        internal_static_com_dorviren_proto_UMSProtoDeviceInfo_descriptor =
                getDescriptor().getMessageTypes().get(16);
        // Seven names for fields 1 to 7, Udid through Timezone.
        internal_static_com_dorviren_proto_UMSProtoDeviceInfo_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoDeviceInfo_descriptor,
                        new java.lang.String[]{"Udid", "DeviceOS", "DeviceModel", "SdkVersion",
                                    "ClientVersion", "Language", "Timezone",});
        // Position 17 feeds UMSProtoHandshake.
        internal_static_com_dorviren_proto_UMSProtoHandshake_descriptor =
                getDescriptor().getMessageTypes().get(17);
        // Token, DeviceInfo and AcceptLanguage match fields 1 to 3.
        internal_static_com_dorviren_proto_UMSProtoHandshake_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoHandshake_descriptor,
                        new java.lang.String[]{"Token", "DeviceInfo", "AcceptLanguage",});
        // Position 18 feeds UMSProtoHandshakeACK.
        internal_static_com_dorviren_proto_UMSProtoHandshakeACK_descriptor =
                getDescriptor().getMessageTypes().get(18);
        // Seven names for fields 1 to 7, Code through ServerID.
        internal_static_com_dorviren_proto_UMSProtoHandshakeACK_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoHandshakeACK_descriptor,
                        new java.lang.String[]{"Code", "HeartBeatInterval", "Message", "SystemTime",
                                    "SessionID", "Token", "ServerID",});
        // Position 19 feeds UMSProtoRequest.
        internal_static_com_dorviren_proto_UMSProtoRequest_descriptor =
                getDescriptor().getMessageTypes().get(19);
        // Seven names in field order even though the numbers jump: Accept is field 5, Body field 9
        // and Attachments field 10.
        internal_static_com_dorviren_proto_UMSProtoRequest_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoRequest_descriptor,
                        new java.lang.String[]{"RequestID", "Uri", "Headers", "ContentType",
                                    "Accept", "Body", "Attachments",});
        // Position 20 feeds UMSProtoResponse.
        internal_static_com_dorviren_proto_UMSProtoResponse_descriptor =
                getDescriptor().getMessageTypes().get(20);
        // Five names for fields 1 to 5, RequestID through Body.
        internal_static_com_dorviren_proto_UMSProtoResponse_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoResponse_descriptor,
                        new java.lang.String[]{"RequestID", "Uri", "Headers", "ContentType", "Body",});
        // Position 21 feeds UMSProtoCommandResult.
        internal_static_com_dorviren_proto_UMSProtoCommandResult_descriptor =
                getDescriptor().getMessageTypes().get(21);
        // Code is field 1, ResultInfo field 2.
        internal_static_com_dorviren_proto_UMSProtoCommandResult_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoCommandResult_descriptor,
                        new java.lang.String[]{"Code", "ResultInfo",});
        // Position 22 feeds UMSProtoKeyValuePair.
        internal_static_com_dorviren_proto_UMSProtoKeyValuePair_descriptor =
                getDescriptor().getMessageTypes().get(22);
        // Key is field 1, Value field 2.
        internal_static_com_dorviren_proto_UMSProtoKeyValuePair_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoKeyValuePair_descriptor,
                        new java.lang.String[]{"Key", "Value",});
        // Position 23 feeds UMSProtoDictionary.
        internal_static_com_dorviren_proto_UMSProtoDictionary_descriptor =
                getDescriptor().getMessageTypes().get(23);
        // One name, for the repeated pairs in field 1.
        internal_static_com_dorviren_proto_UMSProtoDictionary_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoDictionary_descriptor,
                        new java.lang.String[]{"Pairs",});
        // Position 24 feeds UMSProtoList.
        internal_static_com_dorviren_proto_UMSProtoList_descriptor =
                getDescriptor().getMessageTypes().get(24);
        // One name, for the repeated items in field 1.
        internal_static_com_dorviren_proto_UMSProtoList_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoList_descriptor,
                        new java.lang.String[]{"Items",});
        // Position 25 feeds UMSProtoSessionInfo.
        internal_static_com_dorviren_proto_UMSProtoSessionInfo_descriptor =
                getDescriptor().getMessageTypes().get(25);
        // Seven names in field order; Uid is last because it is field 8, and field 7 has no name
        // here.
        internal_static_com_dorviren_proto_UMSProtoSessionInfo_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoSessionInfo_descriptor,
                        new java.lang.String[]{"SessionID", "CreateDate", "LastActiveDate", "Status",
                                    "ServerID", "DeviceInfo", "Uid",});
        // Position 26 feeds UMSProtoLoginResult.
        internal_static_com_dorviren_proto_UMSProtoLoginResult_descriptor =
                getDescriptor().getMessageTypes().get(26);
        // Eight names for fields 1 to 8, User through SecurityURL.
        internal_static_com_dorviren_proto_UMSProtoLoginResult_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoLoginResult_descriptor,
                        new java.lang.String[]{"User", "Team", "Token", "Url", "IsNewUser",
                                    "IsNewTeam", "HasSetPassword", "SecurityURL",});
        // Position 27 feeds UMSProtoClusterNotice.
        internal_static_com_dorviren_proto_UMSProtoClusterNotice_descriptor =
                getDescriptor().getMessageTypes().get(27);
        // Notice is field 1, DeviceIDs field 2.
        internal_static_com_dorviren_proto_UMSProtoClusterNotice_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoClusterNotice_descriptor,
                        new java.lang.String[]{"Notice", "DeviceIDs",});
        // Position 28 feeds UMSBatchRequestResult.
        internal_static_com_dorviren_proto_UMSBatchRequestResult_descriptor =
                getDescriptor().getMessageTypes().get(28);
        // Success, Fail and Extra match fields 1 to 3.
        internal_static_com_dorviren_proto_UMSBatchRequestResult_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSBatchRequestResult_descriptor,
                        new java.lang.String[]{"Success", "Fail", "Extra",});
        // Position 29 feeds UMSProtoAttachment.
        internal_static_com_dorviren_proto_UMSProtoAttachment_descriptor =
                getDescriptor().getMessageTypes().get(29);
        // Six names for fields 1 to 6, Type through Color.
        internal_static_com_dorviren_proto_UMSProtoAttachment_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoAttachment_descriptor,
                        new java.lang.String[]{"Type", "Body", "Text", "Fallback", "Attributes",
                                    "Color",});
        // Position 30 feeds UMSProtoFileAttachmentBody.
        internal_static_com_dorviren_proto_UMSProtoFileAttachmentBody_descriptor =
                getDescriptor().getMessageTypes().get(30);
        // Five names for fields 1 to 5, Url through Filename.
        internal_static_com_dorviren_proto_UMSProtoFileAttachmentBody_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoFileAttachmentBody_descriptor,
                        new java.lang.String[]{"Url", "ThumbnailUrl", "ContentType", "FileSize",
                                    "Filename",});
        // Position 31 feeds UMSProtoLinkAttachmentBody.
        internal_static_com_dorviren_proto_UMSProtoLinkAttachmentBody_descriptor =
                getDescriptor().getMessageTypes().get(31);
        // Six names for fields 1 to 6, AuthorName through ImageUrl.
        internal_static_com_dorviren_proto_UMSProtoLinkAttachmentBody_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoLinkAttachmentBody_descriptor,
                        new java.lang.String[]{"AuthorName", "AuthorLink", "AuthorIcon", "Title",
                                    "TitleLink", "ImageUrl",});
        // Position 32 feeds UMSProtoLocationAttachmentBody.
        internal_static_com_dorviren_proto_UMSProtoLocationAttachmentBody_descriptor =
                getDescriptor().getMessageTypes().get(32);
        // Longitude comes first because it is field 1; Latitude is field 2.
        internal_static_com_dorviren_proto_UMSProtoLocationAttachmentBody_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoLocationAttachmentBody_descriptor,
                        new java.lang.String[]{"Longitude", "Latitude", "Address", "Title",});
        // Position 33 feeds UMSProtoAudioAttachmentBody.
        internal_static_com_dorviren_proto_UMSProtoAudioAttachmentBody_descriptor =
                getDescriptor().getMessageTypes().get(33);
        // Url, During, ContentType and FileSize match fields 1 to 4.
        internal_static_com_dorviren_proto_UMSProtoAudioAttachmentBody_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoAudioAttachmentBody_descriptor,
                        new java.lang.String[]{"Url", "During", "ContentType", "FileSize",});
        // Position 34 feeds UMSProtoReplyMessage.
        internal_static_com_dorviren_proto_UMSProtoReplyMessage_descriptor =
                getDescriptor().getMessageTypes().get(34);
        // ObjectID is field 1, Message field 2.
        internal_static_com_dorviren_proto_UMSProtoReplyMessage_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoReplyMessage_descriptor,
                        new java.lang.String[]{"ObjectID", "Message",});
        // Position 35 feeds UMSProtoUploadResult.
        internal_static_com_dorviren_proto_UMSProtoUploadResult_descriptor =
                getDescriptor().getMessageTypes().get(35);
        // Seven names for fields 1 to 7, Url through Attributes.
        internal_static_com_dorviren_proto_UMSProtoUploadResult_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoUploadResult_descriptor,
                        new java.lang.String[]{"Url", "Fid", "SliceID", "ThumbnailUrl", "ContentType",
                                    "Size", "Attributes",});
        // Position 36 feeds UMSProtoSearchResult.
        internal_static_com_dorviren_proto_UMSProtoSearchResult_descriptor =
                getDescriptor().getMessageTypes().get(36);
        // Six names for fields 1 to 6, TotalNum through Other.
        internal_static_com_dorviren_proto_UMSProtoSearchResult_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoSearchResult_descriptor,
                        new java.lang.String[]{"TotalNum", "NextPage", "User", "Group", "Message",
                                    "Other",});
        // Position 37 feeds UMSProtoPingResult.
        internal_static_com_dorviren_proto_UMSProtoPingResult_descriptor =
                getDescriptor().getMessageTypes().get(37);
        // Six names for fields 1 to 6, Msg through Language.
        internal_static_com_dorviren_proto_UMSProtoPingResult_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoPingResult_descriptor,
                        new java.lang.String[]{"Msg", "Uid", "Ip", "Udid", "SystemTime", "Language",});
        // Index 38, the last one. There are 39 Descriptor/FieldAccessorTable pairs declared above, so the indices run from
        // 0 through 38. Adding a pair at the end means declaring both fields and continuing here
        // with get(39).
        internal_static_com_dorviren_proto_UMSProtoFileInfo_descriptor =
                getDescriptor().getMessageTypes().get(38);
        // Eleven names for fields 1 to 11, ObjectID through Attributes; after this the block ends
        // with every Descriptor and FieldAccessorTable field assigned.
        internal_static_com_dorviren_proto_UMSProtoFileInfo_fieldAccessorTable = new
                FieldAccessorTable(
                        internal_static_com_dorviren_proto_UMSProtoFileInfo_descriptor,
                        new java.lang.String[]{"ObjectID", "FileName", "FileSuffix", "ContentType",
                                    "Creator", "TeamID", "FileSize", "CreateTime", "UpdateTime", "Etag", "Attributes",});
    }

    /**
     * Returns whatever the callback stored. Any outside caller of this static method triggers
     * class initialization first, so it sees the value the static block left behind: the object
     * set in assigner.assignDescriptors, or nothing at all if initialization threw.
     */
    public static FileDescriptor getDescriptor() {
        // Inside the static block this is read before any table is built. That is why the internalBuildGeneratedFileFrom
        // call has to come first in the block.
        return descriptor;
    }
}
