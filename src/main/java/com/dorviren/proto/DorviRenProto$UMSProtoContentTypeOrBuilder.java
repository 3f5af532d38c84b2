package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * Content type split into primary and sub parts, each present or absent on its own.
 */
public interface DorviRenProto$UMSProtoContentTypeOrBuilder extends ga {

  boolean hasPrimaryType();

  String getPrimaryType();

  j getPrimaryTypeBytes();

  boolean hasSubType();

  String getSubType();

  j getSubTypeBytes();
}
