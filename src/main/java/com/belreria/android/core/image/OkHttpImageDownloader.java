/*
 * Downloads network images for Universal Image Loader through the shared OkHttp client. An
 * Authorization header carrying the current SDK token is added only when the image address has the
 * same scheme and host as the configured file host. Successful bodies are returned as buffered,
 * length-reporting streams; any other outcome closes the body and throws IOException.
 */
package com.belreria.android.core.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.sdk.Logger;
import com.belreria.android.sdk.session.http.UMSOkHttpClient;
import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class OkHttpImageDownloader extends BaseImageDownloader {

    public OkHttpImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        Logger.trace("download image from network : " + imageUri);
        // Characters in the allowed set, including existing "%" escapes and URL delimiters, are
        // kept as they are; others, such as spaces or non-ASCII, are percent-encoded.
        String encodedUrl = Uri.encode(imageUri, "@#&=*+-_.,:!?()/~'%");

        Request.Builder requestBuilder = new Request.Builder().url(encodedUrl);
        // The token check uses the unencoded address.
        if (isFileHostUri(imageUri)) {
            requestBuilder.header("Authorization", "BelreriaAuth " + BelreriaSdk.getInstance().currentToken());
        }

        Response response = UMSOkHttpClient.getInstance()
                .executeAsResponse(requestBuilder);

        if (response != null && response.body() != null && response.isSuccessful()) {
            InputStream inputStream = response.body().byteStream();
            // OkHttp reports -1 when the length is unknown; ContentLengthInputStream reports this
            // length to the loader.
            int length = (int) response.body().contentLength();
            return new ContentLengthInputStream(new BufferedInputStream(inputStream, 32 * 1024), length);
        } else {
            // The body is closed so its connection is released before the failure is reported as
            // an IOException.
            if (response != null && response.body() != null) {
                response.body().close();
            }
            throw new IOException("load file from network failed :" + imageUri);
        }
    }

    private static boolean isFileHostUri(String imageUri) {
        String fileHost = BelreriaSdk.getInstance().currentEnv().getFileHost();
        if (TextUtils.isEmpty(fileHost) || TextUtils.isEmpty(imageUri)) {
            return false;
        }
        Uri fileHostUri = Uri.parse(fileHost);
        Uri targetUri = Uri.parse(imageUri);
        String host = fileHostUri.getHost();
        String scheme = fileHostUri.getScheme();
        // Scheme and host are compared case-insensitively; port and path are ignored, and an empty
        // file host or address gives false.
        return host != null && host.equalsIgnoreCase(targetUri.getHost())
                && scheme != null && scheme.equalsIgnoreCase(targetUri.getScheme());
    }
}
