package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * Group record; type and status are enums, members is an int, and settings and attributes are
 * strings.
 */
public interface DorviRenProto$UMSProtoGroupObjectOrBuilder extends ga {

  boolean hasTeamID();

  String getTeamID();

  j getTeamIDBytes();

  boolean hasCreateTime();

  long getCreateTime();

  boolean hasUpdateTime();

  long getUpdateTime();

  boolean hasObjectID();

  String getObjectID();

  j getObjectIDBytes();

  boolean hasAttributes();

  String getAttributes();

  j getAttributesBytes();

  boolean hasName();

  String getName();

  j getNameBytes();

  boolean hasDescription();

  String getDescription();

  j getDescriptionBytes();

  boolean hasCustomID();

  String getCustomID();

  j getCustomIDBytes();

  boolean hasType();

  DorviRenProto$UMSProtoGroupType getType();

  boolean hasMembers();

  int getMembers();

  boolean hasAvatar();

  String getAvatar();

  j getAvatarBytes();

  boolean hasSettings();

  String getSettings();

  j getSettingsBytes();

  /**
   * Only the numbers 1, 3 and 5 have UMSProtoGroupStatus constants.
   */
  boolean hasStatus();

  DorviRenProto$UMSProtoGroupStatus getStatus();
}
