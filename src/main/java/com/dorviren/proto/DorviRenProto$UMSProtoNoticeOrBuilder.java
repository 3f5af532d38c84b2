package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * The body comes back only as j, with no String getter.
 */
public abstract interface DorviRenProto$UMSProtoNoticeOrBuilder extends ga
{
  public abstract boolean hasUdid();

  public abstract String getUdid();

  public abstract j getUdidBytes();

  public abstract boolean hasTo();

  public abstract String getTo();

  public abstract j getToBytes();

  public abstract boolean hasType();

  public abstract DorviRenProto$UMSProtoNoticeType getType();

  public abstract boolean hasBody();

  public abstract j getBody();
}
