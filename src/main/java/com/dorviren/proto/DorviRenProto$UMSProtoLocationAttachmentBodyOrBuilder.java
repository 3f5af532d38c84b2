package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * Latitude and longitude are primitive doubles, so a zero coordinate and an absent one differ only
 * through hasLatitude or hasLongitude.
 */
public abstract interface DorviRenProto$UMSProtoLocationAttachmentBodyOrBuilder extends ga
{
  public abstract boolean hasTitle();

  public abstract String getTitle();

  public abstract j getTitleBytes();

  public abstract boolean hasLatitude();

  public abstract double getLatitude();

  public abstract boolean hasLongitude();

  public abstract double getLongitude();

  public abstract boolean hasAddress();

  public abstract String getAddress();

  public abstract j getAddressBytes();
}
