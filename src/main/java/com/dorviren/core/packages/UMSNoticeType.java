/*
 * Maps each notice type to its protobuf enum constant and supplies the decoder that rebuilds a
 * notice body from JSON or from protobuf bytes. The base decoders return null. SYNC_CHANGE and
 * KICK_OUT override both decoders, while PUSH_MSG builds a body only from protobuf, so every other
 * type yields no body. Lookup from a number or a proto constant scans the constants in declaration
 * order and falls back to UNKNOWN.
 */
package com.dorviren.core.packages;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.lang.UMSEnum;
import com.dorviren.core.logger.UMSLogger;
import com.dorviren.core.message.UMSPushMessage;
import com.dorviren.core.sync.SyncChangeSet;
import com.dorviren.proto.DorviRenProto;

public enum UMSNoticeType implements UMSEnum<DorviRenProto.UMSProtoNoticeType> {

    /**
     * 未知类型
     */
    UNKNOWN(DorviRenProto.UMSProtoNoticeType.UNKNOWN_NOTICE),

    /**
     * app进入后台
     */
    APP_BACKGROUND(DorviRenProto.UMSProtoNoticeType.APP_BACKGROUND),
    /**
     * app切换到前台
     */
    APP_FOREGROUND(DorviRenProto.UMSProtoNoticeType.APP_FOREGROUND),
    /**
     * 存储桶数据变更
     */
    SYNC_CHANGE(DorviRenProto.UMSProtoNoticeType.SYNC_CHANGE) {

        @Override
        public UMSObject decodeFromJSON(UMSJSONObject body) {

            SyncChangeSet syncChangeSet = new SyncChangeSet();
            syncChangeSet.initWithJSON(body);
            return syncChangeSet;
        }

        @Override
        public UMSObject decodeFromProto(ByteString body) {

            // A malformed body is rethrown unchecked, so the whole notice decode fails.
            try {
                DorviRenProto.UMSProtoSyncChangeSet parsedFrom = DorviRenProto.UMSProtoSyncChangeSet.parseFrom(body);
                SyncChangeSet syncChangeSet = new SyncChangeSet();
                syncChangeSet.initWithProto(parsedFrom);
                return syncChangeSet;
            } catch (InvalidProtocolBufferException e) {
                throw new RuntimeException(e);
            }
        }
    },
    /**
     * 正在输入
     */
    TYPING(DorviRenProto.UMSProtoNoticeType.TYPING),
    /**
     * 新文件
     */
    NEW_FILE(DorviRenProto.UMSProtoNoticeType.NEW_FILE),
    /**
     * 踢下线
     */
    KICK_OUT(DorviRenProto.UMSProtoNoticeType.KICK_OUT) {

        @Override
        public UMSObject decodeFromJSON(UMSJSONObject jsonObject) {

            KickoutBody kickoutBody = new KickoutBody();
            // A null JSON body still yields an empty KickoutBody rather than null.
            if (jsonObject != null) {

                kickoutBody.initWithJSON(jsonObject);
            }
            return kickoutBody;
        }

        @Override
        public UMSObject decodeFromProto(ByteString feature) {

            KickoutBody kickoutBody = new KickoutBody();
            if (feature != null) {
                try {
                    // Parse errors are logged, not thrown, and the empty KickoutBody is still
                    // returned.
                    DorviRenProto.UMSProtoKickoutBody kickoutBodyPb = DorviRenProto.UMSProtoKickoutBody.parseFrom(feature);
                    kickoutBody.initWithProto(kickoutBodyPb);
                } catch (InvalidProtocolBufferException e) {
                    UMSLogger.error("UMSNoticeType", e);
                }
            }
            return kickoutBody;
        }

    },
    /**
     * 推送消息
     */
    PUSH_MSG(DorviRenProto.UMSProtoNoticeType.PUSH_MSG) {
        @Override
        public UMSObject decodeFromJSON(UMSJSONObject body) {

            // Defers to the base decoder, so a PUSH_MSG body read from JSON is null.
            return super.decodeFromJSON(body);
        }

        @Override
        public UMSObject decodeFromProto(ByteString body) {

            DorviRenProto.UMSProtoPushMessage parsedFrom = null;
            try {

                parsedFrom = DorviRenProto.UMSProtoPushMessage.parseFrom(body);
            } catch (InvalidProtocolBufferException e) {

                // As with SYNC_CHANGE, a parse error is rethrown unchecked.
                throw new RuntimeException(e);
            }
            UMSPushMessage pushMessage = null;
            if (parsedFrom != null) {

                pushMessage = new UMSPushMessage();
                pushMessage.initWithProto(parsedFrom);
            }
            return pushMessage;
        }
    };

    /**
     * The protobuf constant each type wraps; both toProto and getNumber read it.
     */
    DorviRenProto.UMSProtoNoticeType pbType;

    UMSNoticeType(DorviRenProto.UMSProtoNoticeType pbType) {

        this.pbType = pbType;
    }

    @Override
    public DorviRenProto.UMSProtoNoticeType toProto() {

        return this.pbType;
    }

    /**
     * Compares against each constant's protobuf number. A value matching TYPING's proto number
     * returns TYPING, and a number no constant carries returns UNKNOWN.
     */
    public static UMSNoticeType valueOf(int value) {

        for (UMSNoticeType p : values()) {

            if (value == p.getNumber()) {

                return p;
            }
        }
        return UNKNOWN;
    }

    @Override
    public int getNumber() {

        return this.pbType.getNumber();
    }

    /**
     * Matches by identity on the proto constant; null or an unmapped constant returns UNKNOWN.
     */
    public static UMSNoticeType valueOf(DorviRenProto.UMSProtoNoticeType value) {

        for (UMSNoticeType p : values()) {

            if (value == p.pbType) {

                return p;
            }
        }
        return UNKNOWN;
    }


    /**
     * Default for types without a body: returns null, which UMSNotice stores as the body.
     */
    public UMSObject decodeFromJSON(UMSJSONObject body) {

        return null;
    }

    public UMSObject decodeFromProto(ByteString body) {

        return null;
    }
}
