/*
 * Models a media type as a lowercase primary type and subtype, with shared constants for common
 * types, parsing from header-style strings and from a protobuf message, and conversion back to
 * protobuf. Because both parts are lowercased at construction, equals and hashCode compare them
 * exactly, while isCompatible adds the wildcard matching that the isImage checks rely on.
 */
package com.dorviren.core;

import com.dorviren.core.protobuf.UMSProtoable;
import com.dorviren.core.util.UMSStringUtils;
import com.dorviren.core.util.UMSValidate;
import com.dorviren.proto.DorviRenProto;

public class UMSContentType implements UMSProtoable<DorviRenProto.UMSProtoContentType> {

	
	public static final String CONTENT_TYPE_WILDCARD = "*";

	/**
	 * Matches every type in isCompatible, since a * primary type accepts anything.
	 */
	public static final UMSContentType WILDCARD = new UMSContentType(CONTENT_TYPE_WILDCARD,
			CONTENT_TYPE_WILDCARD);

	public static final UMSContentType APPLICATION_JSON = new UMSContentType("application", "json");
	
	public static final UMSContentType MULTIPART_FORM = new UMSContentType("multipart", "form-data");
	
	public static final UMSContentType APPLICATION_OCTET = new UMSContentType("application", "octet-stream");

	public static final UMSContentType APPLICATION_PB = new UMSContentType("application", "proto-buf");

	public static final UMSContentType APPLICATION_XML = new UMSContentType("application", "xml");

	public static final UMSContentType[] EMPTY_ARRAY = new UMSContentType[0];

	public static final UMSContentType[] JSON_PB_ARRAY = new UMSContentType[] {
			APPLICATION_JSON, APPLICATION_PB};

	private final String primaryType;

	private final String subType;

	public static final UMSContentType APPLICATION_FORM_URLENCODED = new UMSContentType("application",
			"x-www-form-urlencoded");

	public static final UMSContentType TEXT_PLAIN = new UMSContentType("text", "plain");
	
	public static final UMSContentType TEXT_HTML = new UMSContentType("text", "html");
	
	public static final UMSContentType TEXT_XML = new UMSContentType("text", "xml");
	
	public static final UMSContentType IMAGE_JPEG = new UMSContentType("image", "jpeg");
	
	public static final UMSContentType IMAGE_PNG = new UMSContentType("image", "png");
	
	public static final UMSContentType IMAGE_GIF = new UMSContentType("image", "gif");
	
	public static final UMSContentType IMAGE_BMP = new UMSContentType("application", "x-bmp");
	
	public static final UMSContentType IMAGE_ALL = new UMSContentType("image", "*");

	public static final UMSContentType AUDIO_AMR = new UMSContentType("audio", "amr");

	public static final UMSContentType AUDIO_MP4 = new UMSContentType("audio", "mp4");

	public static final UMSContentType AUDIO_OGG = new UMSContentType("audio", "ogg");
	
	public static final UMSContentType AUDIO_MPEG = new UMSContentType("audio", "mpeg");

	public static final UMSContentType VIDEO_MP4 = new UMSContentType("video", "mp4");
	
	public static final UMSContentType VIDEO_MPEG = new UMSContentType("video", "mpeg");
	
	public static final UMSContentType VIDEO_OGG = new UMSContentType("video", "ogg");
	
	public static final UMSContentType VIDEO_QUICKTIME = new UMSContentType("video", "quicktime");

	public static final UMSContentType APPLICATION_PDF = new UMSContentType("application", "pdf");

	public static final UMSContentType APPLICATION_ZIP = new UMSContentType("application", "zip");
	
	public static final UMSContentType APPLICATION_GZIP = new UMSContentType("application", "gzip");
	
	public static final UMSContentType APPLICATION_RAR = new UMSContentType("application", "x-rar-compressed");
	
	public static final UMSContentType APPLICATION_MS_EXCEL = new UMSContentType("application", "vnd.ms-excel");
	
	public static final UMSContentType APPLICATION_OPENXML_EXCEL = new UMSContentType("application", "vnd.openxmlformats-officedocument.spreadsheetml.sheet");

	public static final UMSContentType APPLICATION_MS_POWERPOINT = new UMSContentType("application", "vnd.ms-powerpoint");
	
	public static final UMSContentType APPLICATION_OPENXML_POWERPOINT = new UMSContentType("application", "vnd.openxmlformats-officedocument.presentationml.presentation");

	public static final UMSContentType APPLICATION_MS_WORD = new UMSContentType("application", "vnd.openxmlformats-officedocument.wordprocessingml.document");

	public UMSContentType(String primaryType, String subType) {
		// primaryType must be non-empty, and a subType that UMSStringUtils.isBlank accepts is
		// stored as *, so such a type matches every subtype of its primary type.
		UMSValidate.notEmpty(primaryType, "ContentType primaryType can not empty.");
		this.primaryType = primaryType.toLowerCase();

		if (UMSStringUtils.isBlank(subType)) {
			this.subType = CONTENT_TYPE_WILDCARD;
		} else {
			this.subType = subType.toLowerCase();
		}
	}

	/**
	 * Returns null for blank input or for text that does not split into exactly two parts on '/'.
	 * Parameters after the first ';' are dropped, so "image/png;charset=x" yields image/png, while
	 * "text" yields null, and so does "image/" because split discards the trailing empty string.
	 */
	public static UMSContentType valueOf(String contentType) {
		
		UMSContentType type = null;
		if (!UMSStringUtils.isBlank(contentType)) {
			int idx = contentType.indexOf(';');
			if (idx > 0) {
				contentType = contentType.substring(0, idx);
			}
			String[] types = contentType.split("/");
			if (types.length == 2) {
				type = new UMSContentType(types[0], types[1]);
			}
		}
		return type;
	}

	/**
	 * Goes through the same constructor, so proto fields are lowercased and validated the same
	 * way.
	 */
	public static UMSContentType valueOf(DorviRenProto.UMSProtoContentType contentType) {
		return new UMSContentType(contentType.getPrimaryType(), contentType.getSubType());
	}

	public String getPrimaryType() {
		return primaryType;
	}

	public String getSubType() {
		return subType;

	}

	@Override
	public String toString() {
		// Gives primary/subtype without parameters, the same form valueOf parses back.
		return this.primaryType + '/' + this.subType;
	}

	@Override
	public DorviRenProto.UMSProtoContentType toProto() {
		// Writes the already-lowercased fields, so a round trip through valueOf(proto) yields an
		// equal instance.
		return DorviRenProto.UMSProtoContentType.newBuilder().setPrimaryType(primaryType).setSubType(subType)
				.build();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof UMSContentType)) {
			return false;
		}

		UMSContentType that = (UMSContentType) o;

		// Plain equals is enough because the constructor lowercased both fields.
		if (!primaryType.equals(that.primaryType)) {
			return false;
		}

		if (!subType.equals(that.subType)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Combines the same two fields that equals compares, keeping hashCode consistent with it.
		int result = primaryType.hashCode();
		result = 31 * result + subType.hashCode();
		return result;
	}

	/**
	 * 是否兼容
	 * 
	 * @param other
	 * @return
	 */
	public boolean isCompatible(UMSContentType other) {
		if (other == null) {
			return false;
		}

		if (primaryType.equals(CONTENT_TYPE_WILDCARD) || other.primaryType.equals(CONTENT_TYPE_WILDCARD)
				|| (primaryType.equalsIgnoreCase(other.primaryType) && (subType
						.equals(CONTENT_TYPE_WILDCARD) || other.subType.equals(CONTENT_TYPE_WILDCARD)))
				|| (primaryType.equalsIgnoreCase(other.primaryType) && subType
						.equalsIgnoreCase(other.subType))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否是图片
	 * 
	 * @param contentType
	 * @return
	 */
	public static boolean isImage(UMSContentType contentType) {
		// Any image/... type, or any type with a * primary type, passes; null fails.
		return IMAGE_ALL.isCompatible(contentType);
	}

	/**
	 * 是否是图片
	 * 
	 * @param contentType
	 * @return
	 */
	public static boolean isImage(String contentType) {
		// Unparsable strings become null through valueOf and so return false.
		return IMAGE_ALL.isCompatible(valueOf(contentType));
	}

}
