package com.dorviren.core.sync;

import com.google.protobuf.Message;
import com.dorviren.core.packages.UMSObject;

/**
 * DorviRen Abstract Definition Class for Sync Objects
 * <P>
 * Each SyncObject has three required properties: <li>ID. ID is one ordinary
 * string to identify different objects.
 * <li>IsDeleted. Indicates whether the object is deleted.
 * <li>UpdateTime. The time of the last modification of the object.
 * <p>
 * In addition, there is an extra property {@link #getCreateTime()}.
 */
public abstract class SyncObject<P extends Message> extends UMSObject<P> {

	/**
	 * Get the object id of this {@link SyncObject}, it is suggested to use
	 * {@link com.dorviren.core.util.UuidUtil#getUuid(SyncObjectType)} to create objectID.
	 * 
	 * @return the objectId.
	 */
	abstract public String getObjectID();

	/**
	 * Get the object type of this {@link SyncObject}.
	 * 
	 * @return The objectType of this object
	 */
	public abstract SyncObjectType getObjectType();

	/**
	 * Indicate the object is 'Deleted'.
	 * 
	 * @return true for 'Deleted'.
	 */
	abstract public boolean isDelete();

	/**
	 * Get the update time of last modified of this object.
	 * 
	 * @return The update timestamp
	 */
	abstract public long getUpdateTime();

	/**
	 * Get the create time of this object.
	 * 
	 * @return The create timestamp
	 */
	abstract public long getCreateTime();

	/**
	 * Generate a mock object.
	 * 
	 * @return A mock object.
	 */
	@Override
	public abstract SyncObject mock();
}
