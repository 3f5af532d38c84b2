/*
 * Turns the server's upload reply into a UMSUploadResult by reading its "result" object and
 * filling a new result from it with initWithJSON.
 */
package com.belreria.android.sdk.session.http;

import com.dorviren.core.function.UMSFunction;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.packages.UMSUploadResult;

public class UploadResultConvert implements UMSFunction<UMSJSONObject,UMSUploadResult> {

	/**
	 * Keeps no state, so this one shared instance can be reused for every conversion.
	 */
	public static final UploadResultConvert INSTANCE = new UploadResultConvert();
	@Override
	public UMSUploadResult apply(UMSJSONObject input) {
		if(input != null){
			UMSJSONObject result = input.getJSONObject("result");
			if(result != null){
				UMSUploadResult uploadResult = new UMSUploadResult();
				uploadResult.initWithJSON(result);
				return uploadResult;
			}
		}
		// Reached when the input or its "result" object is null, so a missing result fails the
		// conversion instead of yielding null.
		throw new RuntimeException("upload error");
	}

}
