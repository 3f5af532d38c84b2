/*
 * ActiveAndroid model and static queries for sync objects, storing each object once by object id
 * as its type plus protobuf bytes. saveOrUpdate serializes through toProto, and every lookup turns
 * bytes back into message, user, group or file models through the shared parseResult. get and
 * delete match on both type and id, while batchGet matches on id alone and keys its result by the
 * parsed object's id.
 */
package com.belreria.android.core.session.sync;

import android.database.DatabaseUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.object.UMSFileInfo;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;
import com.dorviren.core.util.UMSStringUtils;
import com.dorviren.proto.DorviRenProto.UMSProtoFileInfo;
import com.dorviren.proto.DorviRenProto.UMSProtoGroupObject;
import com.dorviren.proto.DorviRenProto.UMSProtoMessage;
import com.dorviren.proto.DorviRenProto.UMSProtoUserObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Table(name = "belreria_sync_object")
class SyncObjectDB extends Model {
    /**
     * Unique with REPLACE on conflict, so saving an object whose id is already stored replaces
     * that row even when the stored type differs.
     */
    @Column(notNull = true, unique = true, index = true, name = "object_id", onUniqueConflict = Column.ConflictAction.REPLACE)
    private String objectID;
    @Column(notNull = true, name = "object_type")
    SyncObjectType objectType;
    @Column(name = "object")
    private byte[] object;

    public SyncObjectDB() {
    }


    static boolean saveOrUpdate(SyncObject object) {
        if (object != null && object.getObjectID() != null) {
            SyncObjectDB objectDB = new SyncObjectDB();
            objectDB.objectID = object.getObjectID();
            objectDB.objectType = object.getObjectType();
            // The whole object is kept as serialized protobuf; only id and type are queryable
            // columns.
            objectDB.object = object.toProto().toByteArray();
            // True when ActiveAndroid assigned a row id.
            return objectDB.save() != null;
        }
        else {
            return false;
        }
    }

    public static Map<String, SyncObject> batchGet(Set<String> objectIDs) {
        // Object ids are quoted as SQL string literals
        List<String> quotedIDs = new ArrayList<>();
        if (objectIDs != null) {
            for (String objectID : objectIDs) {
                // sqlEscapeString wraps each id in single quotes and doubles any embedded quotes,
                // so ids are embedded as literals; a null id becomes NULL, which an IN comparison
                // never matches.
                quotedIDs.add(objectID != null ? DatabaseUtils.sqlEscapeString(objectID) : "NULL");
            }
        }
        String where = "object_id IN (" + UMSStringUtils.join(quotedIDs, ",") + ")";
        List<SyncObjectDB> dbs = new Select().from(SyncObjectDB.class).where(where).execute();
        Map<String, SyncObject> list = new HashMap<>();
        // Rows whose type is unsupported or whose bytes fail to parse are dropped, and ids with no
        // row are simply absent from the map.
        for (SyncObjectDB db : dbs) {
            SyncObject object = parseResult(db);
            if (object != null) {
                list.put(object.getObjectID(), object);
            }
        }
        return list;
    }

    static SyncObject get(SyncObjectType type, String objectID) {
        // Both conditions apply, so an id stored under another type is not found.
        SyncObjectDB objectDB = new Select().from(SyncObjectDB.class)
                .where("object_type=?", type)
                .where("object_id=?", objectID).executeSingle();

        return parseResult(objectDB);
    }

    /**
     * Returns null when the type or bytes are missing, when the type is not MESSAGE, USER,
     * GROUP or FILE, or when the bytes fail to parse.
     */
    private static SyncObject parseResult(final SyncObjectDB objectDB) {
        if (objectDB != null && objectDB.objectType != null && objectDB.object != null) {
            try {
                // Each case parses the bytes with the proto class for that type and fills a new
                // model through initWithProto.
                switch (objectDB.objectType) {
                    case MESSAGE: {
                        UMSProtoMessage protoMessage = UMSProtoMessage.parseFrom(objectDB.object);
                        UMSMessage message = new UMSMessage();
                        message.initWithProto(protoMessage);
                        return message;
                    }
                    case USER: {
                        UMSProtoUserObject protoUser = UMSProtoUserObject.parseFrom(objectDB.object);
                        UMSUser user = new UMSUser();
                        user.initWithProto(protoUser);
                        return user;
                    }
                    case GROUP: {
                        UMSProtoGroupObject protoGroup = UMSProtoGroupObject.parseFrom(objectDB.object);
                        UMSGroup group = new UMSGroup();
                        group.initWithProto(protoGroup);
                        return group;
                    }
                    case FILE: {
                        UMSProtoFileInfo protoFile = UMSProtoFileInfo.parseFrom(objectDB.object);
                        UMSFileInfo file = new UMSFileInfo();
                        file.initWithProto(protoFile);
                        return file;
                    }
                    default:
                        break;
                }
            } catch (InvalidProtocolBufferException e) {
                // A parse failure is only printed to standard error, and the method falls through
                // to return null.
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Removes the row only when both type and id match, leaving an id stored under another type in
     * place.
     */
    public static List<SyncObjectDB> delete(SyncObjectType type, String objectID) {
        return new Delete().from(SyncObjectDB.class)
                .where("object_type=?", type)
                .where("object_id=?", objectID).execute();
    }
}
