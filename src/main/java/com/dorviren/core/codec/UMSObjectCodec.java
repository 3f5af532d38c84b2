package com.dorviren.core.codec;

public interface UMSObjectCodec<T> {

	/**
	 * 序列化
	 * @param object
	 * @return
	 */
	byte[] encode(T object);

	/**
	 * 反序列化
	 * @param objectClass
	 * @param bytes
	 * @param <O>
	 * @return
	 */
	<O extends T> O decode(Class<O> objectClass, byte[] bytes);

	/**
	 * 是否支持
	 * @param object
	 * @return
	 */
	boolean isSupport(Object object);

}
