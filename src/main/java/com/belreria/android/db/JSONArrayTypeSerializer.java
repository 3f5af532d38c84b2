/*
 * ActiveAndroid type serializer that stores UMSJSONArray fields as their JSON string. On load it
 * rebuilds the array, and returns null when the stored value is null or cannot be parsed.
 */
package com.belreria.android.db;

import com.activeandroid.serializer.TypeSerializer;
import com.dorviren.core.json.UMSJSONArray;

final public class JSONArrayTypeSerializer extends TypeSerializer{

	@Override
	public Class<?> getDeserializedType() {
		return UMSJSONArray.class;
	}

	@Override
	public Class<?> getSerializedType() {
		return String.class;
	}

	@Override
	public String serialize(Object data) {
		return ((UMSJSONArray)data).toJSONString();
	}

	@Override
	public UMSJSONArray deserialize(Object data) {
		try{
			if(data!=null){
				UMSJSONArray json = UMSJSONArray.fromObject(data);
				return json;
			}
		}
		catch(Exception e){		
		}
		return null;
	}

}
