package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

import java.util.List;

/**
 * Declares only readers. Primitive fields such as appID and the two times need their has methods
 * to tell unset from zero.
 */
public abstract interface DorviRenProto$UMSProtoMessageOrBuilder extends ga
{
  public abstract boolean hasObjectID();

  public abstract String getObjectID();

  public abstract j getObjectIDBytes();

  public abstract boolean hasReplyID();

  public abstract String getReplyID();

  public abstract j getReplyIDBytes();

  public abstract boolean hasFrom();

  public abstract String getFrom();

  public abstract j getFromBytes();

  public abstract boolean hasTo();

  public abstract String getTo();

  public abstract j getToBytes();

  public abstract boolean hasText();

  public abstract String getText();

  public abstract j getTextBytes();

  public abstract List<DorviRenProto$UMSProtoAttachment> getAttachmentsList();

  /**
   * Valid indexes run from 0 to getAttachmentsCount() minus one.
   */
  public abstract DorviRenProto$UMSProtoAttachment getAttachments(int index);

  public abstract int getAttachmentsCount();

  public abstract List<? extends DorviRenProto$UMSProtoAttachmentOrBuilder> getAttachmentsOrBuilderList();

  public abstract DorviRenProto$UMSProtoAttachmentOrBuilder getAttachmentsOrBuilder(int index);

  public abstract boolean hasMessageType();

  public abstract DorviRenProto$UMSProtoMessageType getMessageType();

  public abstract boolean hasTeamID();

  public abstract String getTeamID();

  public abstract j getTeamIDBytes();

  public abstract boolean hasAttributes();

  /**
   * Attributes come back only as j, with no String form, unlike the text fields.
   */
  public abstract j getAttributes();

  public abstract boolean hasAppID();

  public abstract int getAppID();

  public abstract boolean hasCreateTime();

  /**
   * A long cannot be null, so check hasCreateTime before trusting zero.
   */
  public abstract long getCreateTime();

  public abstract boolean hasUpdateTime();

  public abstract long getUpdateTime();

  public abstract boolean hasConvType();

  public abstract DorviRenProto$UMSProtoConvType getConvType();
}
