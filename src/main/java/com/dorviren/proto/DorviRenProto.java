package com.dorviren.proto;

import com.google.b.df;
import com.google.b.dq;
import com.google.b.dr;
import com.google.b.eb;
import com.google.b.ev;

/**
 * Holder of static state only: the class is final and its constructor private, so it is never
 * subclassed or instantiated. Everything here is set up once, in the static block, when the class
 * is first initialized.
 */
public final class DorviRenProto {

    /**
     * Private and empty so no instance can be created from outside this class.
     */
    private DorviRenProto() {
    }

    /**
     * The body is empty, so calling this never changes the registry. The argument is never read,
     * which means a null registry is accepted without error.
     */
    public static void registerAllExtensions(com.google.b.eb registry) {
    }

    /**
     * The df fields below are static final, so the language requires each to be assigned exactly
     * once in the static block. If the block throws before reaching one of them, class
     * initialization fails with ExceptionInInitializerError, and every later use of the class
     * fails with NoClassDefFoundError.
     */
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoPackage_descriptor;
    /**
     * The ev fields are not final. The static block below assigns each one once, immediately after
     * the df field of the same name, because its constructor is handed that df value.
     */
    static ev
            internal_static_com_dorviren_proto_UMSProtoPackage_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoMessage_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoMessage_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoSyncChangeSet_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoSyncChangeSet_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoSyncChange_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoSyncChange_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoSyncItem_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoSyncItem_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoFolderObject_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoFolderObject_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoSyncCheckoutResult_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoSyncCheckoutResult_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoUserObject_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoUserObject_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoGroupObject_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoGroupObject_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoGroupUser_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoGroupUser_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoTeamObject_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoTeamObject_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoNotice_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoNotice_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoContentType_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoContentType_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoKickoutBody_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoKickoutBody_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoPushMessage_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoPushMessage_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoFile_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoFile_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoDeviceInfo_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoDeviceInfo_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoHandshake_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoHandshake_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoHandshakeACK_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoHandshakeACK_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoRequest_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoRequest_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoResponse_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoResponse_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoCommandResult_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoCommandResult_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoKeyValuePair_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoKeyValuePair_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoDictionary_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoDictionary_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoList_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoList_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoSessionInfo_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoSessionInfo_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoLoginResult_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoLoginResult_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoClusterNotice_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoClusterNotice_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSBatchRequestResult_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSBatchRequestResult_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoAttachment_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoAttachment_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoFileAttachmentBody_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoFileAttachmentBody_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoLinkAttachmentBody_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoLinkAttachmentBody_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoLocationAttachmentBody_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoLocationAttachmentBody_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoAudioAttachmentBody_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoAudioAttachmentBody_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoReplyMessage_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoReplyMessage_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoUploadResult_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoUploadResult_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoSearchResult_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoSearchResult_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoPingResult_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoPingResult_fieldAccessorTable;
    static final com.google.b.df
            internal_static_com_dorviren_proto_UMSProtoFileInfo_descriptor;
    static ev
            internal_static_com_dorviren_proto_UMSProtoFileInfo_fieldAccessorTable;
    /**
     * This field cannot be final. It is assigned inside the anonymous class's method, and a static
     * final may only be assigned directly in the static initializer. Until the callback below
     * runs, it holds null.
     */
    static com.google.b.dq descriptor;

    static {
        // The text is split across several array elements rather than kept as one literal. Each
        // element is a compile-time constant, and the class file limits any single constant to
        // 65535 bytes of modified UTF-8, so new text belongs in a new element rather than a longer
        // one. The escapes must stay exactly as written, because any changed character changes the
        // content handed to dq.a.
        java.lang.String[] descriptorData = {
            "\n\023DorviRenProto.proto\022\022com.dorviren.proto\""
            + "V\n\017UMSProtoPackage\0225\n\004type\030\001 \002(\0162\'.com.u"
            + "mscloud.proto.UMSProtoPackageType\022\014\n\004bod"
            + "y\030\002 \001(\014\"\352\002\n\017UMSProtoMessage\022\020\n\010objectID\030"
            + "\001 \002(\t\022\014\n\004from\030\002 \002(\t\022\n\n\002to\030\003 \002(\t\0226\n\010convType\030"
            + "\004 \002(\0162$.com.dorviren.proto.UMSProtoConvT"
            + "ype\022<\n\013messageType\030\005 \002(\0162\'.com.dorviren."
            + "proto.UMSProtoMessageType\022\r\n\005appID\030\006 \001(\r"
            + "\022\014\n\004text\030\007 \001(\t\022\022\n\ncreateTime\030\010 \001(\004\022\022\n\nupd",
            "ateTime\030\t \001(\004\022\022\n\nattributes\030\n \001(\014\022\017\n\007rep"
            + "lyID\030\013 \001(\t\022;\n\013attachments\030\014 \003(\0132&.com.um"
            + "scloud.proto.UMSProtoAttachment\022\016\n\006teamI"
            + "D\030\r \001(\t\"s\n\025UMSProtoSyncChangeSet\022\020\n\010fold"
            + "erID\030\001 \002(\t\0227\n\007changes\030\002 \003(\0132&.com.umsclo"
            + "ud.proto.UMSProtoSyncChange\022\017\n\007objects\030\003"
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
            + "MSProtoSyncChange\0223\n\005items\030\002 \003(\0132$.com.um"
            + "scloud.proto.UMSProtoSyncItem\"\233\003\n\022UMSPro"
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
            + " \001(\t\022\013\n\003uid\030\003 \001(\t\0224\n\004user\030\004 \001(\0132&.com.ums"
            + "cloud.proto.UMSProtoUserObject\0227\n\004role\030\005",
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
            + "\t\022\013\n\003uri\030\002 \002(\t\0227\n\007headers\030\003 \001(\0132&.com.um"
            + "scloud.proto.UMSProtoDictionary\022<\n\013conte"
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
            + "MSProtoLoginResult\0224\n\004user\030\001 \002(\0132&.com.um"
            + "scloud.proto.UMSProtoUserObject\0224\n\004team\030"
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
        // This callback is the only place that stores into descriptor. It is passed to dq.a
        // together with descriptorData.
        com.google.b.dr assigner =
                new com.google.b.dr() {

                    public com.google.b.eb a(
                            com.google.b.dq root) {
                        // The static block reads this value right after dq.a returns, so it has to
                        // be stored before that call finishes.
                        descriptor = root;
                        // The callback returns null; nothing else in this class looks at its
                        // return value.
                        return null;
                    }
                };
        // The second argument is an empty dq array. The lines that follow read getDescriptor() at
        // once, so they depend on assigner.a having been called by the time this returns. If it
        // has not been called, descriptor is still null, the next line throws
        // NullPointerException, and class initialization fails.
        com.google.b.dq.a(descriptorData,
                new com.google.b.dq[]{
                }, assigner);
        // From here on, each pair runs in a fixed order: the df field first, then the ev table
        // built from it. Swapping the two lines in a pair would pass the still-null df field to
        // the ev constructor. The indices passed to get() run 0, 1, 2 … with no gaps or repeats,
        // in the same order as the field declarations.
        internal_static_com_dorviren_proto_UMSProtoPackage_descriptor =
                getDescriptor().g().get(0);
        // The names are passed to ev exactly as spelled and in this order. The trailing comma
        // inside the array literal adds no element, so this array has two entries.
        internal_static_com_dorviren_proto_UMSProtoPackage_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoPackage_descriptor,
                        new java.lang.String[]{"Type", "Body",});
        // Index 1. Every get() call after this uses the next integer, so inserting a new pair
        // anywhere means renumbering every later call.
        internal_static_com_dorviren_proto_UMSProtoMessage_descriptor =
                getDescriptor().g().get(1);
        // This is the longest name list among the first few tables. Its thirteen entries must stay
        // in step with the same-named df field on the line before.
        internal_static_com_dorviren_proto_UMSProtoMessage_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoMessage_descriptor,
                        new java.lang.String[]{"ObjectID", "From", "To", "ConvType",
                                    "MessageType", "AppID", "Text", "CreateTime", "UpdateTime", "Attributes",
                                    "ReplyID", "Attachments", "TeamID",});
        // Index 2. A wrong index here would not fail at compile time; the table on the next line
        // would simply be built from whatever df value get(2) returns.
        internal_static_com_dorviren_proto_UMSProtoSyncChangeSet_descriptor =
                getDescriptor().g().get(2);
        internal_static_com_dorviren_proto_UMSProtoSyncChangeSet_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoSyncChangeSet_descriptor,
                        new java.lang.String[]{"FolderID", "Changes", "Objects",});
        // Index 3. Nothing in this class checks an index against its field's name, so the order of
        // these calls carries the whole mapping.
        internal_static_com_dorviren_proto_UMSProtoSyncChange_descriptor =
                getDescriptor().g().get(3);
        internal_static_com_dorviren_proto_UMSProtoSyncChange_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoSyncChange_descriptor,
                        new java.lang.String[]{"Version", "Operation", "ObjectID", "ItemID",
                                    "CreateTime", "Arguments",});
        // Index 4.
        internal_static_com_dorviren_proto_UMSProtoSyncItem_descriptor =
                getDescriptor().g().get(4);
        internal_static_com_dorviren_proto_UMSProtoSyncItem_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoSyncItem_descriptor,
                        new java.lang.String[]{"ObjectID", "ItemID", "Attributes", "Object",});
        // Index 5.
        internal_static_com_dorviren_proto_UMSProtoFolderObject_descriptor =
                getDescriptor().g().get(5);
        internal_static_com_dorviren_proto_UMSProtoFolderObject_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoFolderObject_descriptor,
                        new java.lang.String[]{"ObjectID", "UpdateTime",});
        // Index 6.
        internal_static_com_dorviren_proto_UMSProtoSyncCheckoutResult_descriptor =
                getDescriptor().g().get(6);
        internal_static_com_dorviren_proto_UMSProtoSyncCheckoutResult_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoSyncCheckoutResult_descriptor,
                        new java.lang.String[]{"LatestChange", "Items",});
        // Index 7.
        internal_static_com_dorviren_proto_UMSProtoUserObject_descriptor =
                getDescriptor().g().get(7);
        // Fourteen names here, the most of any table in this block.
        internal_static_com_dorviren_proto_UMSProtoUserObject_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoUserObject_descriptor,
                        new java.lang.String[]{"ObjectID", "Username", "TeamID", "Role", "Status",
                                    "Email", "Fullname", "Gender", "Avatar", "Phones", "CreateTime", "UpdateTime",
                                    "Attributes", "IsBot",});
        // Index 8.
        internal_static_com_dorviren_proto_UMSProtoGroupObject_descriptor =
                getDescriptor().g().get(8);
        internal_static_com_dorviren_proto_UMSProtoGroupObject_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoGroupObject_descriptor,
                        new java.lang.String[]{"ObjectID", "Name", "TeamID", "Type", "Avatar",
                                    "Description", "Members", "CreateTime", "UpdateTime", "Attributes", "Settings",
                                    "Status", "CustomID",});
        // Index 9.
        internal_static_com_dorviren_proto_UMSProtoGroupUser_descriptor =
                getDescriptor().g().get(9);
        internal_static_com_dorviren_proto_UMSProtoGroupUser_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoGroupUser_descriptor,
                        new java.lang.String[]{"IsDelete", "Gid", "Uid", "User", "Role", "JoinTime",
                                    "Props",});
        // Index 10.
        internal_static_com_dorviren_proto_UMSProtoTeamObject_descriptor =
                getDescriptor().g().get(10);
        internal_static_com_dorviren_proto_UMSProtoTeamObject_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoTeamObject_descriptor,
                        new java.lang.String[]{"ObjectID", "Name", "Domain", "Description",
                                    "Members", "CreateTime", "UpdateTime", "Attributes", "Settings",});
        // Index 11.
        internal_static_com_dorviren_proto_UMSProtoNotice_descriptor =
                getDescriptor().g().get(11);
        internal_static_com_dorviren_proto_UMSProtoNotice_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoNotice_descriptor,
                        new java.lang.String[]{"Type", "To", "Udid", "Body",});
        // Index 12.
        internal_static_com_dorviren_proto_UMSProtoContentType_descriptor =
                getDescriptor().g().get(12);
        internal_static_com_dorviren_proto_UMSProtoContentType_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoContentType_descriptor,
                        new java.lang.String[]{"PrimaryType", "SubType",});
        // Index 13.
        internal_static_com_dorviren_proto_UMSProtoKickoutBody_descriptor =
                getDescriptor().g().get(13);
        // A single-entry name list. The trailing comma still yields an array of length 1.
        internal_static_com_dorviren_proto_UMSProtoKickoutBody_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoKickoutBody_descriptor,
                        new java.lang.String[]{"Force",});
        // Index 14.
        internal_static_com_dorviren_proto_UMSProtoPushMessage_descriptor =
                getDescriptor().g().get(14);
        internal_static_com_dorviren_proto_UMSProtoPushMessage_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoPushMessage_descriptor,
                        new java.lang.String[]{"Alert", "Sound", "Badge", "Attributes",});
        // Index 15.
        internal_static_com_dorviren_proto_UMSProtoFile_descriptor =
                getDescriptor().g().get(15);
        internal_static_com_dorviren_proto_UMSProtoFile_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoFile_descriptor,
                        new java.lang.String[]{"Fid", "Type", "Attributes", "SliceID", "SliceCount",
                                    "FileSize", "SliceSum", "FileSum", "SliceData", "FileName", "Url",});
        // Index 16.
        internal_static_com_dorviren_proto_UMSProtoDeviceInfo_descriptor =
                getDescriptor().g().get(16);
        internal_static_com_dorviren_proto_UMSProtoDeviceInfo_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoDeviceInfo_descriptor,
                        new java.lang.String[]{"Udid", "DeviceOS", "DeviceModel", "SdkVersion",
                                    "ClientVersion", "Language", "Timezone",});
        // Index 17.
        internal_static_com_dorviren_proto_UMSProtoHandshake_descriptor =
                getDescriptor().g().get(17);
        internal_static_com_dorviren_proto_UMSProtoHandshake_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoHandshake_descriptor,
                        new java.lang.String[]{"Token", "DeviceInfo", "AcceptLanguage",});
        // Index 18.
        internal_static_com_dorviren_proto_UMSProtoHandshakeACK_descriptor =
                getDescriptor().g().get(18);
        internal_static_com_dorviren_proto_UMSProtoHandshakeACK_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoHandshakeACK_descriptor,
                        new java.lang.String[]{"Code", "HeartBeatInterval", "Message", "SystemTime",
                                    "SessionID", "Token", "ServerID",});
        // Index 19.
        internal_static_com_dorviren_proto_UMSProtoRequest_descriptor =
                getDescriptor().g().get(19);
        internal_static_com_dorviren_proto_UMSProtoRequest_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoRequest_descriptor,
                        new java.lang.String[]{"RequestID", "Uri", "Headers", "ContentType",
                                    "Accept", "Body", "Attachments",});
        // Index 20.
        internal_static_com_dorviren_proto_UMSProtoResponse_descriptor =
                getDescriptor().g().get(20);
        internal_static_com_dorviren_proto_UMSProtoResponse_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoResponse_descriptor,
                        new java.lang.String[]{"RequestID", "Uri", "Headers", "ContentType", "Body",});
        // Index 21.
        internal_static_com_dorviren_proto_UMSProtoCommandResult_descriptor =
                getDescriptor().g().get(21);
        internal_static_com_dorviren_proto_UMSProtoCommandResult_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoCommandResult_descriptor,
                        new java.lang.String[]{"Code", "ResultInfo",});
        // Index 22.
        internal_static_com_dorviren_proto_UMSProtoKeyValuePair_descriptor =
                getDescriptor().g().get(22);
        internal_static_com_dorviren_proto_UMSProtoKeyValuePair_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoKeyValuePair_descriptor,
                        new java.lang.String[]{"Key", "Value",});
        // Index 23.
        internal_static_com_dorviren_proto_UMSProtoDictionary_descriptor =
                getDescriptor().g().get(23);
        internal_static_com_dorviren_proto_UMSProtoDictionary_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoDictionary_descriptor,
                        new java.lang.String[]{"Pairs",});
        // Index 24.
        internal_static_com_dorviren_proto_UMSProtoList_descriptor =
                getDescriptor().g().get(24);
        internal_static_com_dorviren_proto_UMSProtoList_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoList_descriptor,
                        new java.lang.String[]{"Items",});
        // Index 25.
        internal_static_com_dorviren_proto_UMSProtoSessionInfo_descriptor =
                getDescriptor().g().get(25);
        internal_static_com_dorviren_proto_UMSProtoSessionInfo_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoSessionInfo_descriptor,
                        new java.lang.String[]{"SessionID", "CreateDate", "LastActiveDate", "Status",
                                    "ServerID", "DeviceInfo", "Uid",});
        // Index 26.
        internal_static_com_dorviren_proto_UMSProtoLoginResult_descriptor =
                getDescriptor().g().get(26);
        internal_static_com_dorviren_proto_UMSProtoLoginResult_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoLoginResult_descriptor,
                        new java.lang.String[]{"User", "Team", "Token", "Url", "IsNewUser",
                                    "IsNewTeam", "HasSetPassword", "SecurityURL",});
        // Index 27.
        internal_static_com_dorviren_proto_UMSProtoClusterNotice_descriptor =
                getDescriptor().g().get(27);
        internal_static_com_dorviren_proto_UMSProtoClusterNotice_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoClusterNotice_descriptor,
                        new java.lang.String[]{"Notice", "DeviceIDs",});
        // Index 28. This is the one field whose name lacks the "Proto" infix, but it still takes
        // its place in the numeric order.
        internal_static_com_dorviren_proto_UMSBatchRequestResult_descriptor =
                getDescriptor().g().get(28);
        internal_static_com_dorviren_proto_UMSBatchRequestResult_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSBatchRequestResult_descriptor,
                        new java.lang.String[]{"Success", "Fail", "Extra",});
        // Index 29.
        internal_static_com_dorviren_proto_UMSProtoAttachment_descriptor =
                getDescriptor().g().get(29);
        internal_static_com_dorviren_proto_UMSProtoAttachment_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoAttachment_descriptor,
                        new java.lang.String[]{"Type", "Body", "Text", "Fallback", "Attributes",
                                    "Color",});
        // Index 30.
        internal_static_com_dorviren_proto_UMSProtoFileAttachmentBody_descriptor =
                getDescriptor().g().get(30);
        internal_static_com_dorviren_proto_UMSProtoFileAttachmentBody_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoFileAttachmentBody_descriptor,
                        new java.lang.String[]{"Url", "ThumbnailUrl", "ContentType", "FileSize",
                                    "Filename",});
        // Index 31.
        internal_static_com_dorviren_proto_UMSProtoLinkAttachmentBody_descriptor =
                getDescriptor().g().get(31);
        internal_static_com_dorviren_proto_UMSProtoLinkAttachmentBody_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoLinkAttachmentBody_descriptor,
                        new java.lang.String[]{"AuthorName", "AuthorLink", "AuthorIcon", "Title",
                                    "TitleLink", "ImageUrl",});
        // Index 32.
        internal_static_com_dorviren_proto_UMSProtoLocationAttachmentBody_descriptor =
                getDescriptor().g().get(32);
        internal_static_com_dorviren_proto_UMSProtoLocationAttachmentBody_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoLocationAttachmentBody_descriptor,
                        new java.lang.String[]{"Longitude", "Latitude", "Address", "Title",});
        // Index 33.
        internal_static_com_dorviren_proto_UMSProtoAudioAttachmentBody_descriptor =
                getDescriptor().g().get(33);
        internal_static_com_dorviren_proto_UMSProtoAudioAttachmentBody_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoAudioAttachmentBody_descriptor,
                        new java.lang.String[]{"Url", "During", "ContentType", "FileSize",});
        // Index 34.
        internal_static_com_dorviren_proto_UMSProtoReplyMessage_descriptor =
                getDescriptor().g().get(34);
        internal_static_com_dorviren_proto_UMSProtoReplyMessage_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoReplyMessage_descriptor,
                        new java.lang.String[]{"ObjectID", "Message",});
        // Index 35.
        internal_static_com_dorviren_proto_UMSProtoUploadResult_descriptor =
                getDescriptor().g().get(35);
        internal_static_com_dorviren_proto_UMSProtoUploadResult_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoUploadResult_descriptor,
                        new java.lang.String[]{"Url", "Fid", "SliceID", "ThumbnailUrl", "ContentType",
                                    "Size", "Attributes",});
        // Index 36.
        internal_static_com_dorviren_proto_UMSProtoSearchResult_descriptor =
                getDescriptor().g().get(36);
        internal_static_com_dorviren_proto_UMSProtoSearchResult_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoSearchResult_descriptor,
                        new java.lang.String[]{"TotalNum", "NextPage", "User", "Group", "Message",
                                    "Other",});
        // Index 37.
        internal_static_com_dorviren_proto_UMSProtoPingResult_descriptor =
                getDescriptor().g().get(37);
        internal_static_com_dorviren_proto_UMSProtoPingResult_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoPingResult_descriptor,
                        new java.lang.String[]{"Msg", "Uid", "Ip", "Udid", "SystemTime", "Language",});
        // Index 38, the last one. There are 39 df/ev pairs declared above, so the indices run from
        // 0 through 38. Adding a pair at the end means declaring both fields and continuing here
        // with get(39).
        internal_static_com_dorviren_proto_UMSProtoFileInfo_descriptor =
                getDescriptor().g().get(38);
        internal_static_com_dorviren_proto_UMSProtoFileInfo_fieldAccessorTable = new
                com.google.b.ev(
                        internal_static_com_dorviren_proto_UMSProtoFileInfo_descriptor,
                        new java.lang.String[]{"ObjectID", "FileName", "FileSuffix", "ContentType",
                                    "Creator", "TeamID", "FileSize", "CreateTime", "UpdateTime", "Etag", "Attributes",});
    }

    /**
     * Returns whatever the callback stored. Any outside caller of this static method triggers
     * class initialization first, so it sees the value the static block left behind: the object
     * set in assigner.a, or nothing at all if initialization threw.
     */
    public static com.google.b.dq getDescriptor() {
        // Inside the static block this is read before any table is built. That is why the dq.a
        // call has to come first in the block.
        return descriptor;
    }
}
