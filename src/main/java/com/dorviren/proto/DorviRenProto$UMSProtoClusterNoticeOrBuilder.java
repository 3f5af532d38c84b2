package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.gj;
import com.google.b.j;

/**
 * A notice plus device IDs; the index getters take 0 to getDeviceIDsCount() minus 1.
 */
public interface DorviRenProto$UMSProtoClusterNoticeOrBuilder extends ga {

  boolean hasNotice();

  DorviRenProto$UMSProtoNotice getNotice();

  DorviRenProto$UMSProtoNoticeOrBuilder getNoticeOrBuilder();

  gj getDeviceIDsList();

  int getDeviceIDsCount();

  String getDeviceIDs(int index);

  j getDeviceIDsBytes(int index);
}
