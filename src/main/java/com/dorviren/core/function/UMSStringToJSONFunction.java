package com.dorviren.core.function;

import com.dorviren.core.json.UMSJSONObject;

public class UMSStringToJSONFunction implements UMSFunction<String, UMSJSONObject> {

    /**
     * Holds no state, so one shared instance serves all callers.
     */
    public static final UMSStringToJSONFunction INSTANCE = new UMSStringToJSONFunction();

    @Override
    public UMSJSONObject apply(String input) {
        return new UMSJSONObject(input);
    }
}
