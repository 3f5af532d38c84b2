package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * The int and long getters cannot signal absence, so test with the matching has method.
 */
public abstract interface DorviRenProto$UMSProtoHandshakeACKOrBuilder extends ga
{
  public abstract boolean hasCode();

  public abstract int getCode();

  public abstract boolean hasMessage();

  public abstract String getMessage();

  public abstract j getMessageBytes();

  public abstract boolean hasHeartBeatInterval();

  /**
   * Check hasHeartBeatInterval first, because an unset interval and zero look alike here.
   */
  public abstract int getHeartBeatInterval();

  public abstract boolean hasSessionID();

  public abstract String getSessionID();

  public abstract j getSessionIDBytes();

  public abstract boolean hasServerID();

  public abstract String getServerID();

  public abstract j getServerIDBytes();

  public abstract boolean hasSystemTime();

  public abstract long getSystemTime();

  public abstract boolean hasToken();

  public abstract String getToken();

  public abstract j getTokenBytes();
}
