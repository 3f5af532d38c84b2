package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * Declares only readers; primitive getters need their has method to tell unset from default.
 */
public abstract interface DorviRenProto$UMSProtoGroupUserOrBuilder extends ga
{
  public abstract boolean hasUid();

  public abstract String getUid();

  public abstract j getUidBytes();

  public abstract boolean hasUser();

  public abstract DorviRenProto$UMSProtoUserObject getUser();

  public abstract DorviRenProto$UMSProtoUserObjectOrBuilder getUserOrBuilder();

  public abstract boolean hasGid();

  public abstract String getGid();

  public abstract j getGidBytes();

  public abstract boolean hasProps();

  public abstract String getProps();

  public abstract j getPropsBytes();

  public abstract boolean hasRole();

  public abstract DorviRenProto$UMSProtoGroupUserRole getRole();

  public abstract boolean hasJoinTime();

  /**
   * A long cannot be null, so only hasJoinTime shows whether a join time was given.
   */
  public abstract long getJoinTime();

  public abstract boolean hasIsDelete();

  public abstract boolean getIsDelete();
}
