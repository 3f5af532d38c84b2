package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * Stored file metadata; create and update times are longs, and the content type here is a plain
 * string, not the UMSProtoContentType message.
 */
public interface DorviRenProto$UMSProtoFileInfoOrBuilder extends ga {

  boolean hasTeamID();

  String getTeamID();

  j getTeamIDBytes();

  boolean hasCreateTime();

  long getCreateTime();

  boolean hasUpdateTime();

  long getUpdateTime();

  boolean hasObjectID();

  String getObjectID();

  j getObjectIDBytes();

  boolean hasAttributes();

  String getAttributes();

  j getAttributesBytes();

  boolean hasFileName();

  String getFileName();

  j getFileNameBytes();

  boolean hasFileSize();

  long getFileSize();

  boolean hasContentType();

  String getContentType();

  j getContentTypeBytes();

  boolean hasFileSuffix();

  String getFileSuffix();

  j getFileSuffixBytes();

  boolean hasCreator();

  String getCreator();

  j getCreatorBytes();

  boolean hasEtag();

  String getEtag();

  j getEtagBytes();
}
