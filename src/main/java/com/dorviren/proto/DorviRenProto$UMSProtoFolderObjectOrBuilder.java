package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * Holds only an update time and an object ID.
 */
public interface DorviRenProto$UMSProtoFolderObjectOrBuilder extends ga {

  boolean hasUpdateTime();

  long getUpdateTime();

  boolean hasObjectID();

  String getObjectID();

  j getObjectIDBytes();
}
