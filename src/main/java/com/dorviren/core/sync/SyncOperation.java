/*
 * Pairs each sync operation with its protobuf operation value and resolves either that value or
 * its wire number back to a constant, falling back to UNKNOWN_OP for anything unmatched.
 */
package com.dorviren.core.sync;

import com.dorviren.core.lang.UMSEnum;
import com.dorviren.proto.DorviRenProto;

/**
 * Sync operations, mapped to their proto counterparts.
 */
public enum SyncOperation implements UMSEnum<DorviRenProto.UMSProtoOperation> {

	UNKNOWN_OP(DorviRenProto.UMSProtoOperation.UNKNOWN_OP),

	ADD_ITEM(DorviRenProto.UMSProtoOperation.ADD_ITEM),

	UPDATE(DorviRenProto.UMSProtoOperation.UPDATE),

	UPDATE_ITEM(DorviRenProto.UMSProtoOperation.UPDATE_ITEM),

	DELETE(DorviRenProto.UMSProtoOperation.DELETE),

	DELETE_ITEM(DorviRenProto.UMSProtoOperation.DELETE_ITEM),

	UN_DELETE_ITEM(DorviRenProto.UMSProtoOperation.UN_DELETE_ITEM);

	private DorviRenProto.UMSProtoOperation pbType;

	SyncOperation(DorviRenProto.UMSProtoOperation pbType) {
		this.pbType = pbType;
	}

	@Override
	public DorviRenProto.UMSProtoOperation toProto() {
		return this.pbType;
	}

	@Override
	public int getNumber() {
		return pbType.getNumber();
	}

	/**
	 * Linear scan over all constants; an unmatched operation returns UNKNOWN_OP instead of
	 * throwing.
	 */
	public static SyncOperation valueOf(DorviRenProto.UMSProtoOperation operation) {
		for (SyncOperation op: SyncOperation.values()) {
			if (operation == op.toProto()) {
				return op;
			}
		}

		return SyncOperation.UNKNOWN_OP;
	}

	/**
	 * Matches by proto wire number, so numbers no constant carries map to UNKNOWN_OP.
	 */
	public static SyncOperation valueOf(int protoNumber) {
		for (SyncOperation op: SyncOperation.values()) {
			if (protoNumber == op.getNumber()) {
				return op;
			}
		}

		return SyncOperation.UNKNOWN_OP;
	}
}
