package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * Declares only readers. Each of the six string fields has a String getter, a j getter and a
 * presence test.
 */
public abstract interface DorviRenProto$UMSProtoLinkAttachmentBodyOrBuilder extends ga
{
  public abstract boolean hasTitle();

  public abstract String getTitle();

  public abstract j getTitleBytes();

  public abstract boolean hasTitleLink();

  public abstract String getTitleLink();

  public abstract j getTitleLinkBytes();

  public abstract boolean hasImageUrl();

  public abstract String getImageUrl();

  public abstract j getImageUrlBytes();

  public abstract boolean hasAuthorIcon();

  public abstract String getAuthorIcon();

  public abstract j getAuthorIconBytes();

  public abstract boolean hasAuthorName();

  public abstract String getAuthorName();

  public abstract j getAuthorNameBytes();

  public abstract boolean hasAuthorLink();

  public abstract String getAuthorLink();

  public abstract j getAuthorLinkBytes();
}
