package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

import java.util.List;

/**
 * getItems(index) accepts an index from 0 to getItemsCount() minus one.
 */
public abstract interface DorviRenProto$UMSProtoListOrBuilder extends ga
{
  public abstract List<j> getItemsList();

  public abstract int getItemsCount();

  public abstract j getItems(int index);
}
