/*
 * Checks that UMSJSONObject parses nested objects, arrays, string escapes and the true and null
 * literals. It also checks that writing an object out and parsing it again gives an equal object,
 * and that malformed text throws UMSJSONException with a message.
 */
package com.dorviren.core.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class UMSJSONObjectTest {

    @Test
    public void readsAndWritesNestedObjectsAndArrays() {
        String text = "{\"a\":{\"b\":[1,\"x\\\"y\",true,null,{\"c\":2.5}]},\"d\":\"\\u00e9\"}";
        UMSJSONObject json = UMSJSONObject.fromString(text);
        UMSJSONArray array = json.getJSONObject("a").getJSONArray("b");
        assertEquals(5, array.size());
        assertEquals("x\"y", array.get(1));
        assertEquals(Boolean.TRUE, array.get(2));
        assertNull(array.get(3));
        // The number 2.5 must come back as a value equal to the boxed Double 2.5, not as a string
        // or a float.
        assertEquals(2.5, ((UMSJSONObject) array.get(4)).get("c"));
        assertEquals("\u00e9", json.getString("d"));
        assertEquals(json, UMSJSONObject.fromString(json.toJSONString()));
    }

    @Test
    public void rejectsMalformedText() {
        // Covers a missing value, a trailing comma, an unquoted key, array items without a comma,
        // text after the closing brace and an unterminated string.
        for (String bad : new String[]{"{\"a\":}", "{\"a\":1,}", "{a:1}", "[1 2]", "{\"a\":1} x", "\"open"}) {
            try {
                new UMSJSONObject(bad);
                fail("accepted " + bad);
            } catch (UMSJSONException expected) {
                assertTrue(expected.getMessage() != null);
            }
        }
    }
}
