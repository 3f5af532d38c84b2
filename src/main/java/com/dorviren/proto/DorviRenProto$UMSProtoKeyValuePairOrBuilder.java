package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * Declares only readers. Key and value each have their own presence test.
 */
public abstract interface DorviRenProto$UMSProtoKeyValuePairOrBuilder extends ga
{
  public abstract boolean hasKey();

  public abstract String getKey();

  public abstract j getKeyBytes();

  public abstract boolean hasValue();

  public abstract String getValue();

  public abstract j getValueBytes();
}
