/*
 * Maps each kind of sync object to its Java class, its protobuf message class, its proto type
 * value and its empty-array class, and decodes payloads into objects of that kind. Callers resolve
 * a constant from a proto type, a proto number or an object ID, then call decodeFromProto or
 * decodeFromJSON on it. Those methods hand the stored classes to the shared proto or JSON codec
 * singleton. Unmatched lookups fall back to UNKNOWN, whose overrides return null or an empty list,
 * so the codecs are not reached with its null classes.
 */
package com.dorviren.core.sync;

import com.google.protobuf.ByteString;
import com.dorviren.core.codec.UMSObjectJSONCodec;
import com.dorviren.core.codec.UMSObjectProtoCodec;
import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.lang.UMSEnum;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.object.UMSFileInfo;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.object.UMSTeam;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.util.Base62Utils;
import com.dorviren.core.util.ClassUtil;
import com.dorviren.core.util.UuidUtil;
import com.dorviren.proto.DorviRenProto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DorviRen defined object types.
 */
public enum SyncObjectType implements UMSEnum<DorviRenProto.UMSProtoObjectType> {
	/**
	 * UNKNOWN carries null type and proto classes, so it replaces every decode method with a fixed
	 * null or empty result; its array class is SyncObject[].
	 */
	UNKNOWN (null, null, DorviRenProto.UMSProtoObjectType.OBJECT_UNKNOWN, new SyncObject[0].getClass()) {
		@Override
		public SyncObject decodeFromProto(ByteString payload) {
			return null;
		}

		@Override
		public List<SyncObject> decodeFromProto(List<ByteString> objectBytes) {
			return Collections.emptyList();
		}

		@Override
		public SyncObject decodeFromJSON(UMSJSONObject json) {
			return null;
		}

		@Override
		public List<SyncObject> decodeFromJSON(UMSJSONArray jsonArray) {
			return Collections.emptyList();
		}
	},

	MESSAGE (UMSMessage.class, DorviRenProto.UMSProtoMessage.class, DorviRenProto.UMSProtoObjectType.OBJECT_MESSAGE, UMSMessage.EMPTY_ARRAY.getClass()),

	USER (UMSUser.class, DorviRenProto.UMSProtoUserObject.class, DorviRenProto.UMSProtoObjectType.OBJECT_USER, UMSUser.EMPTY_ARRAY.getClass()),

	GROUP(UMSGroup.class, DorviRenProto.UMSProtoGroupObject.class, DorviRenProto.UMSProtoObjectType.OBJECT_GROUP, UMSGroup.EMPTY_ARRAY.getClass()),

	Folder(SyncFolder.class, DorviRenProto.UMSProtoFolderObject.class, DorviRenProto.UMSProtoObjectType.OBJECT_FOLDER, SyncFolder.EMPTY_ARRAY.getClass()),

	TEAM(UMSTeam.class, DorviRenProto.UMSProtoTeamObject.class, DorviRenProto.UMSProtoObjectType.OBJECT_TEAM, UMSTeam.EMPTY_ARRAY.getClass()),

	FILE(UMSFileInfo.class, DorviRenProto.UMSProtoFileInfo.class, DorviRenProto.UMSProtoObjectType.OBJECT_FILE, UMSFileInfo.EMPTY_ARRAY.getClass());

	/**
	 * Set once in the constructor; null only for UNKNOWN.
	 */
	private Class<? extends SyncObject> typeClass;

	private Class pbClass;
	private Class arrayClass;
	private DorviRenProto.UMSProtoObjectType pbType;
	

	private SyncObjectType(Class<? extends SyncObject> typeClass, Class pbClass, DorviRenProto.UMSProtoObjectType type, Class arrayClass) {
		this.typeClass = typeClass;
		this.pbClass = pbClass;
		this.pbType = type;
		this.arrayClass = arrayClass;
	}

	@Override
	public DorviRenProto.UMSProtoObjectType toProto() {
		return pbType;
	}

	@Override
	public int getNumber() {
		return pbType.getNumber();
	}

	/**
	 * Linear scan comparing enum identity; UNKNOWN holds OBJECT_UNKNOWN, so that value and any
	 * unmatched one both yield UNKNOWN.
	 */
	public static SyncObjectType valueOf(DorviRenProto.UMSProtoObjectType objectType) {
		for (SyncObjectType oType: SyncObjectType.values()) {
			if (oType.pbType == objectType) {
				return oType;
			}
		}

		return UNKNOWN;
	}

	/**
	 * Same scan by wire number, e.g. the number of OBJECT_USER returns USER; a number no constant
	 * carries returns UNKNOWN rather than throwing.
	 */
	public static SyncObjectType valueOf(int pbObjectType) {
		for (SyncObjectType oType: SyncObjectType.values()) {
			if (oType.getNumber() == pbObjectType) {
				return oType;
			}
		}

		return UNKNOWN;
	}

    /**
     * Decodes one payload through the proto codec singleton, passing this constant's target class
     * and protobuf message class.
     */
    public SyncObject decodeFromProto(ByteString payload) {
		java.lang.Class<? extends SyncObject> myClass = this.getTypeClass();
		UMSObjectProtoCodec codec = UMSObjectProtoCodec.getInstance();
		return codec.decode(myClass, pbClass, payload);
	}

	public List<SyncObject> decodeFromProto(List<ByteString> payloadList) {
		List<SyncObject> objects ;
		// Null and empty input both give the shared immutable empty list, so callers must not add
		// to the result.
		if (payloadList == null || payloadList.isEmpty()) {
			objects = Collections.emptyList();
		} else {
			objects = new ArrayList<SyncObject>(payloadList.size());

			// Each payload is decoded in order and the result is added as returned, so output
			// index i matches input index i.
			for (ByteString payload : payloadList) {
				SyncObject object = decodeFromProto(payload);
				objects.add(object);
			}
		}
		return objects;
	}

	public SyncObject decodeFromJSON(UMSJSONObject json) {
		java.lang.Class<? extends SyncObject> myClass = this.getTypeClass();
		UMSObjectJSONCodec codec = UMSObjectJSONCodec.getInstance();
		return codec.decode(myClass, json);
	}

	public List<SyncObject> decodeFromJSON(UMSJSONArray jsonArray) {
		// Null or empty array gives the immutable empty list; otherwise each element is decoded by
		// index, keeping order.
		if (jsonArray != null && !jsonArray.isEmpty()) {
			List<SyncObject> objects = new ArrayList<SyncObject>(jsonArray.size());
			
			for (int i=0; i < jsonArray.size(); ++i) {
				UMSJSONObject jsonObject = jsonArray.getJSONObject(i);
				SyncObject object = decodeFromJSON(jsonObject);
				objects.add(object);
			}
			return objects;
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * Folder IDs are not produced here; every other constant, including UNKNOWN, delegates to
	 * UuidUtil.getUuid with itself.
	 */
	public String newObjectID() {
		if (this == Folder) {
			throw new UnsupportedOperationException("can not generate folder uuid.");
		}

		return UuidUtil.getUuid(this);
	}

	public static SyncObjectType getObjectTypeByID(String objectID) {
		// folder IDs contain a '/' after the first character
		if (objectID.indexOf('/') > 0) {
			return Folder;
		}

		// IDs without a slash past the first character, such as "ab" or "/b", are resolved by
		// UuidUtil.
		return UuidUtil.getObjectTypeById(objectID);
	}

	/**
	 * True only when the ID resolves to this exact constant, so a folder-style ID matches only
	 * Folder.
	 */
	public boolean isObjectID(String objectID) {
        return this == SyncObjectType.getObjectTypeByID(objectID);
	}

	public Class<? extends SyncObject> getTypeClass() {
		return typeClass;
	}

	public Class getArrayClass() {
		return arrayClass;
	}

	/**
	 * Delegates to Base62Utils.decode on the whole ID string; it does not check which type the ID
	 * belongs to.
	 */
	public static long objectIDToNumber(String objectId) {
		return Base62Utils.decode(objectId);
	}

	/**
	 * Creates a fresh instance of the type class through ClassUtil and returns whatever that
	 * instance's own mock() produces.
	 */
	public SyncObject mock() {
		SyncObject object = (SyncObject) ClassUtil.newInstance(typeClass);
		return object.mock();
	}
}
