package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * Declares only readers. getDeviceInfoOrBuilder reads the same field as getDeviceInfo.
 */
public abstract interface DorviRenProto$UMSProtoHandshakeOrBuilder extends ga
{
  public abstract boolean hasToken();

  public abstract String getToken();

  public abstract j getTokenBytes();

  public abstract boolean hasAcceptLanguage();

  public abstract String getAcceptLanguage();

  public abstract j getAcceptLanguageBytes();

  public abstract boolean hasDeviceInfo();

  public abstract DorviRenProto$UMSProtoDeviceInfo getDeviceInfo();

  public abstract DorviRenProto$UMSProtoDeviceInfoOrBuilder getDeviceInfoOrBuilder();
}
