package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * Read view of an attachment; each has-method tells whether its field is set before its getter is
 * used.
 */
public interface DorviRenProto$UMSProtoAttachmentOrBuilder extends ga {

  boolean hasType();

  DorviRenProto$UMSProtoAttachmentType getType();

  boolean hasFallback();

  String getFallback();

  j getFallbackBytes();

  boolean hasColor();

  String getColor();

  j getColorBytes();

  boolean hasText();

  String getText();

  j getTextBytes();

  /**
   * getBody returns j, the same type as the Bytes getters, and has no String form.
   */
  boolean hasBody();

  j getBody();

  boolean hasAttributes();

  String getAttributes();

  j getAttributesBytes();
}
