/*
 * Declares read-only access to a file's raw bytes, its attribute map and single attributes, its
 * filename and its content type.
 */
package com.dorviren.core.packages;

import com.dorviren.core.UMSContentType;
import com.dorviren.core.json.UMSJSONObject;

public interface UMSFile {

    byte[] getData();

    UMSJSONObject getAttributes();
    String getAttribute(String key);

    String getFilename();

    UMSContentType getContentType();
}
