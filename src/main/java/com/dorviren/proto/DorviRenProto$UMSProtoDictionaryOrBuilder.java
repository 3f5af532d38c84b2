package com.dorviren.proto;

import com.google.b.ga;

import java.util.List;

/**
 * Repeated key/value pairs; getPairs(index) takes 0 to getPairsCount() minus 1.
 */
public interface DorviRenProto$UMSProtoDictionaryOrBuilder extends ga {

  List<DorviRenProto$UMSProtoKeyValuePair>
      getPairsList();

  DorviRenProto$UMSProtoKeyValuePair getPairs(int index);

  int getPairsCount();

  List<? extends DorviRenProto$UMSProtoKeyValuePairOrBuilder>
      getPairsOrBuilderList();

  DorviRenProto$UMSProtoKeyValuePairOrBuilder getPairsOrBuilder(
      int index);
}
