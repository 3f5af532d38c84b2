/*
 * Declares a two-way codec between objects and bytes; CodecType binds the JSON and protobuf codec
 * singletons to their media types.
 */
package com.dorviren.core.codec;

import com.dorviren.core.UMSContentType;
import com.dorviren.core.UMSException;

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

	/**
	 * 编码类型
	 */
	public enum CodecType {

		JSON(UMSObjectJSONCodec.getInstance(), UMSContentType.APPLICATION_JSON),

		PROTOBUF(UMSObjectProtoCodec.getInstance(), UMSContentType.APPLICATION_PB);

		private UMSObjectCodec codec;

		private UMSContentType contentType;

		private CodecType(UMSObjectCodec codec, UMSContentType contentType) {
			this.codec = codec;
			this.contentType = contentType;
		}

		public UMSObjectCodec getCodec() {
			return codec;
		}

		/**
		 * Compares with equals, so only exactly application/json or application/proto-buf match,
		 * without wildcards or parameters; anything else, including null, throws UMSException with
		 * code 1.
		 */
		public static CodecType getType(UMSContentType contentType) {

			for (CodecType codecType : values()) {
				if (codecType.contentType.equals(contentType)) {
					return codecType;
				}
			}
			throw new UMSException(1, "unsupported media type.");
		}
	}
}
