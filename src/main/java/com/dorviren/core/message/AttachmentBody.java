/*
 * Base for typed attachment payloads: each subclass maps to a protobuf message, judges its own
 * validity and mocks itself.
 */
package com.dorviren.core.message;

import com.google.protobuf.Message;
import com.dorviren.core.packages.UMSObject;

public abstract class AttachmentBody<P extends Message> extends UMSObject<P> {

    public abstract boolean valid();

    @Override
    public abstract AttachmentBody mock();
}
