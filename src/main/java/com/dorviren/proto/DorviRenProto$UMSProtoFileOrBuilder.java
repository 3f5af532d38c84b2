package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * A file or one slice of it: sliceID and sliceCount are ints, getSliceData returns j, and sums
 * exist per slice and per file.
 */
public interface DorviRenProto$UMSProtoFileOrBuilder extends ga {

  boolean hasFid();

  String getFid();

  j getFidBytes();

  boolean hasFileSize();

  long getFileSize();

  boolean hasFileName();

  String getFileName();

  j getFileNameBytes();

  boolean hasSliceID();

  int getSliceID();

  boolean hasSliceCount();

  int getSliceCount();

  boolean hasSliceData();

  j getSliceData();

  boolean hasSliceSum();

  String getSliceSum();

  j getSliceSumBytes();

  boolean hasFileSum();

  String getFileSum();

  j getFileSumBytes();

  boolean hasAttributes();

  String getAttributes();

  j getAttributesBytes();

  boolean hasUrl();

  String getUrl();

  j getUrlBytes();

  boolean hasType();

  DorviRenProto$UMSProtoContentType getType();

  DorviRenProto$UMSProtoContentTypeOrBuilder getTypeOrBuilder();
}
