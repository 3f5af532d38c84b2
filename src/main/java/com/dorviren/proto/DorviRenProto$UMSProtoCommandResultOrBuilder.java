package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * getCode is an int; getResultInfo returns j and has no String form.
 */
public interface DorviRenProto$UMSProtoCommandResultOrBuilder extends ga {

  boolean hasCode();

  int getCode();

  boolean hasResultInfo();

  j getResultInfo();
}
