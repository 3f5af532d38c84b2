package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * Read view of an audio body; getDuring is an int while getFileSize is a long.
 */
public interface DorviRenProto$UMSProtoAudioAttachmentBodyOrBuilder extends ga {

  boolean hasDuring();

  int getDuring();

  boolean hasFileSize();

  long getFileSize();

  boolean hasContentType();

  DorviRenProto$UMSProtoContentType getContentType();

  DorviRenProto$UMSProtoContentTypeOrBuilder getContentTypeOrBuilder();

  boolean hasUrl();

  String getUrl();

  j getUrlBytes();
}
