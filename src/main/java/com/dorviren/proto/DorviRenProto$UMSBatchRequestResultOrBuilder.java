package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.gj;
import com.google.b.j;

/**
 * Read view of a batch result: success and fail string lists plus an optional extra string.
 */
public interface DorviRenProto$UMSBatchRequestResultOrBuilder extends ga {

  gj getSuccessList();

  int getSuccessCount();

  String getSuccess(int index);

  j getSuccessBytes(int index);

  gj getFailList();

  int getFailCount();

  String getFail(int index);

  j getFailBytes(int index);

  boolean hasExtra();

  String getExtra();

  j getExtraBytes();
}
