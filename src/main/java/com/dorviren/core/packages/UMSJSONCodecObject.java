/*
 * Adds initWithJSON, which fills an existing instance from a JSON object, to the two JSON-aware
 * interfaces it extends.
 */
package com.dorviren.core.packages;

import com.dorviren.core.json.UMSJSONAware;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.json.UMSJSONObjectAware;

public interface UMSJSONCodecObject extends UMSJSONAware, UMSJSONObjectAware {

    void initWithJSON(UMSJSONObject jsonObject);
}
