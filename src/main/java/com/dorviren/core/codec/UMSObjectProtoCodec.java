package com.dorviren.core.codec;

import com.google.protobuf.ByteString;
import com.google.protobuf.Message;
import com.dorviren.core.packages.UMSObject;
import com.dorviren.core.packages.UMSProtoCodecObject;
import com.dorviren.core.util.ClassUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Protobuf counterpart of UMSObjectJSONCodec. An object is written as the bytes of its toProto()
 * message, and read back by parsing those bytes with the message class's static parseFrom and
 * handing the message to initWithProto of a new instance.
 */
public class UMSObjectProtoCodec implements UMSObjectCodec<UMSProtoCodecObject> {

	private static UMSObjectProtoCodec instance = new UMSObjectProtoCodec();

	public static UMSObjectProtoCodec getInstance(){
		return instance;
	}

	public byte[] encode(UMSProtoCodecObject object) {
		return object.toProto().toByteArray();
	}

	/**
	 * The message class is the type argument the object class gives its UMSObject (or
	 * UMSProtoCodecObject) superclass, e.g. UMSProtoUserObject for UMSUser.
	 */
	public <T extends UMSProtoCodecObject> T decode(Class<T> objectClass, byte[] bytes) {
		return (T) decodeObject(objectClass, getProtoClass(objectClass), ByteString.copyFrom(bytes));
	}

	public <T extends UMSObject> T decode(Class<T> objectClass, Class pbClass, ByteString bytes) {
		return (T) decodeObject(objectClass, pbClass, bytes);
	}

	private UMSProtoCodecObject decodeObject(Class objectClass, Class pbClass, ByteString bytes) {
		UMSProtoCodecObject object = (UMSProtoCodecObject) ClassUtil.newInstance(objectClass);
		object.initWithProto(parseFrom(pbClass, bytes));
		return object;
	}

	private static Message parseFrom(Class pbClass, ByteString bytes) {
		try {
			return (Message) pbClass.getMethod("parseFrom", ByteString.class).invoke(null, bytes);
		} catch (InvocationTargetException e) {
			// e.g. InvalidProtocolBufferException for malformed bytes
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("can not parse " + pbClass.getName(), e);
		}
	}

	private static Class getProtoClass(Class objectClass) {
		for (Class type = objectClass; type != null; type = type.getSuperclass()) {
			List<Type> supers = new ArrayList<Type>(Arrays.asList(type.getGenericInterfaces()));
			supers.add(type.getGenericSuperclass());
			for (Type superType : supers) {
				if (superType instanceof ParameterizedType) {
					for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
						if (argument instanceof Class && Message.class.isAssignableFrom((Class) argument)) {
							return (Class) argument;
						}
					}
				}
			}
		}
		throw new IllegalArgumentException("no protobuf message class for " + objectClass.getName());
	}

	public boolean isSupport(Object object) {
		return object instanceof UMSProtoCodecObject;
	}
}
