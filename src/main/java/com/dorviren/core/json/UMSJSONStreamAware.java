/*
 * Implemented by types that write their JSON form directly to a Writer.
 */
package com.dorviren.core.json;

import java.io.IOException;
import java.io.Writer;

public interface UMSJSONStreamAware {

    void writeJSONString(Writer out) throws IOException;
}
