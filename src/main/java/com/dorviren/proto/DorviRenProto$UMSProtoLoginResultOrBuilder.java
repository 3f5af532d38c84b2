package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * Declares only readers; the boolean flags need their has methods to tell unset from false.
 */
public abstract interface DorviRenProto$UMSProtoLoginResultOrBuilder extends ga
{
  public abstract boolean hasToken();

  public abstract String getToken();

  public abstract j getTokenBytes();

  public abstract boolean hasUrl();

  public abstract String getUrl();

  public abstract j getUrlBytes();

  public abstract boolean hasUser();

  public abstract DorviRenProto$UMSProtoUserObject getUser();

  public abstract DorviRenProto$UMSProtoUserObjectOrBuilder getUserOrBuilder();

  public abstract boolean hasTeam();

  public abstract DorviRenProto$UMSProtoTeamObject getTeam();

  public abstract DorviRenProto$UMSProtoTeamObjectOrBuilder getTeamOrBuilder();

  public abstract boolean hasIsNewTeam();

  public abstract boolean getIsNewTeam();

  public abstract boolean hasIsNewUser();

  public abstract boolean getIsNewUser();

  /**
   * hasHasSetPassword tests whether the flag is present. getHasSetPassword returns its value.
   */
  public abstract boolean hasHasSetPassword();

  public abstract boolean getHasSetPassword();

  public abstract boolean hasSecurityURL();

  public abstract String getSecurityURL();

  public abstract j getSecurityURLBytes();
}
