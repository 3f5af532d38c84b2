/*
 * Serializes UMSJSONCodecObject instances as UTF-8 JSON text and rebuilds them by creating an
 * instance of the requested class and letting it fill itself from a UMSJSONObject. The byte,
 * string and object overloads of decode chain down to decode(T, UMSJSONObject), which mutates and
 * returns the given object.
 */
package com.dorviren.core.codec;

import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.packages.UMSJSONCodecObject;
import com.dorviren.core.packages.UMSObject;
import com.dorviren.core.util.ClassUtil;
import com.dorviren.core.util.UMSStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMSObjectJSONCodec implements UMSObjectCodec<UMSJSONCodecObject> {
	
	private static UMSObjectJSONCodec instance = new UMSObjectJSONCodec();
	
	public static UMSObjectJSONCodec getInstance(){
		return instance;
	}

	public byte[] encode(UMSJSONCodecObject object) {
		return UMSStringUtils.toBytesUTF8(object.toJSONString());
	}

	public <T extends UMSJSONCodecObject> T decode(Class<T> objectClass, byte[] bytes) {
		return decode(objectClass, UMSStringUtils.fromBytesUTF8(bytes));
	}

	public <T extends UMSJSONCodecObject> T decode(Class<T> objectClass, String json) {
		return decode(objectClass, new UMSJSONObject(json));
	}

	public <T extends UMSJSONCodecObject> T decode(Class<T> objectClass, UMSJSONObject json) {
		// ClassUtil creates the empty target, and its fields are set only by initWithJSON in the
		// next step.
		T object = (T) ClassUtil.newInstance(objectClass);
		return decode(object, json);
	}

	public <T extends UMSJSONCodecObject> T decode(T t, UMSJSONObject json) {
		t.initWithJSON(json);
		return t;
	}
	
	public <T extends UMSObject> List<T> decode(Class<T> objectClass, UMSJSONArray array) {

		List<T> result;
		// Null or empty arrays give Collections.emptyList(), which cannot be modified; otherwise
		// each element is decoded in order into a presized list.
		if (array == null || array.isEmpty()) {
			result = Collections.emptyList();
		} else {
			result = new ArrayList<>(array.size());
			for (int i = 0; i < array.size(); i++) {
				UMSJSONObject object = array.getJSONObject(i);
				result.add(decode(objectClass, object));
			}
		}
		return result;
	}

	public boolean isSupport(Object object) {
		return object instanceof UMSJSONCodecObject;
	}
}
