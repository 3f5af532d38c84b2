package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * Like the audio body but with filename and thumbnail URL; file size is a long.
 */
public interface DorviRenProto$UMSProtoFileAttachmentBodyOrBuilder extends ga {

  boolean hasFilename();

  String getFilename();

  j getFilenameBytes();

  boolean hasFileSize();

  long getFileSize();

  boolean hasContentType();

  DorviRenProto$UMSProtoContentType getContentType();

  DorviRenProto$UMSProtoContentTypeOrBuilder getContentTypeOrBuilder();

  boolean hasUrl();

  String getUrl();

  j getUrlBytes();

  boolean hasThumbnailUrl();

  String getThumbnailUrl();

  j getThumbnailUrlBytes();
}
