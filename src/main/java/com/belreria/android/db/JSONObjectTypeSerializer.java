/*
 * ActiveAndroid type serializer that stores UMSJSONObject fields as their JSON string. On load it
 * rebuilds the object, and returns null when the stored value is null or cannot be parsed.
 */
package com.belreria.android.db;

import com.activeandroid.serializer.TypeSerializer;
import com.dorviren.core.json.UMSJSONObject;

final public class JSONObjectTypeSerializer extends TypeSerializer{

	@Override
	public Class<?> getDeserializedType() {
		return UMSJSONObject.class;
	}

	@Override
	public Class<?> getSerializedType() {
		return String.class;
	}

	@Override
	public String serialize(Object data) {
		return ((UMSJSONObject)data).toJSONString();
	}

	@Override
	public UMSJSONObject deserialize(Object data) {
		try{
			if(data!=null){
				UMSJSONObject json = UMSJSONObject.fromObject(data);
				return json;
			}
		}
		catch(Exception e){		
		}
		return null;
	}

}
