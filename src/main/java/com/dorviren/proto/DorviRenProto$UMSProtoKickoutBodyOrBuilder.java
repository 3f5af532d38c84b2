package com.dorviren.proto;

import com.google.b.ga;

/**
 * A primitive boolean cannot be null, so only hasForce separates absent from false.
 */
public abstract interface DorviRenProto$UMSProtoKickoutBodyOrBuilder extends ga
{
  public abstract boolean hasForce();

  public abstract boolean getForce();
}
