package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * Device details, all strings, each with a has-method and a Bytes getter.
 */
public interface DorviRenProto$UMSProtoDeviceInfoOrBuilder extends ga {

  boolean hasDeviceOS();

  String getDeviceOS();

  j getDeviceOSBytes();

  boolean hasDeviceModel();

  String getDeviceModel();

  j getDeviceModelBytes();

  boolean hasLanguage();

  String getLanguage();

  j getLanguageBytes();

  boolean hasTimezone();

  String getTimezone();

  j getTimezoneBytes();

  boolean hasUdid();

  String getUdid();

  j getUdidBytes();

  boolean hasClientVersion();

  String getClientVersion();

  j getClientVersionBytes();

  boolean hasSdkVersion();

  String getSdkVersion();

  j getSdkVersionBytes();
}
