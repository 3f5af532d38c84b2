/*
 * Holds an HTTP status, a header map and a body that is read lazily. The stream given at
 * construction is drained into a byte array on the first getBody call, and later reads use that
 * array. String views decode the body with a given charset or one detected by HttpUtils, and
 * getContentLength takes the header value or else the body size.
 */
package com.dorviren.core.http;

import com.dorviren.core.util.NumberUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * 包装了HTTP响应的具体实现
 */
public class UMSHttpResponse {

    private final int status;
    private final Map<String, String> headers;
    private final InputStream input;
    /**
     * Null until getBody first drains input; after that it is the only source of body data.
     */
    private byte[] body;
    /**
     * -1 means unknown; any negative value makes getContentLength measure the body instead.
     */
    private long contentLength = -1;

    public UMSHttpResponse(int status, Map<String, String> headers, InputStream input) {
        this.status = status;
        this.headers = headers;
        this.input = input;
    }

    public UMSHttpResponse(int status, Map<String, String> headers, byte[] body) {
        this.status = status;
        this.headers = headers;
        // body stays unset and the array is wrapped as a stream, so getBody copies it once through
        // that stream.
        this.input = new ByteArrayInputStream(body);
    }

    /**
     * 返回HTTP状态码
     * @return Http状态码
     */
    public int getStatus() {
        return status;
    }

    /**
     * 返回HTTP响应头字典，包括了Content-Length, Content-Type等.
     * @return HTTP响应头字典
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * 获取HTTP响应内容
     * @return HTTP响应内容
     */
    public byte[] getBody() {
        // Once cached, the stream has been consumed, so the cached array must be returned rather
        // than reading input again.
        if (body != null) {
            return body;
        }

        try {
            body = IOUtils.toByteArray(input);
        } catch (IOException e) {
            // Read failures become ApiHttpClientExcpetion, which is unchecked because getBody
            // declares no throws.
            throw new UMSApiHttpClient.ApiHttpClientExcpetion("read input stream error", e);
        }

        return body;
    }

    /**
     * 获取响应内容的输入流
     * @return 输入流对象
     */
    public InputStream getInput() {
        // After getBody the original stream is exhausted, so a new stream over the cached bytes is
        // returned; before it, a caller who reads the raw stream leaves getBody only what remains.
        return body != null ? new ByteArrayInputStream(body) : input;
    }

    public String getBodyAsString(String charset) {
        if (getBody() == null) {
            return null;
        }

        String bodyString;
        try {
            // An unknown charset name falls back to the platform default charset.
            bodyString = new String(getBody(), charset);
        } catch (UnsupportedEncodingException e) {
            bodyString = new String(body);
        }

        return bodyString;
    }

    public String getBodyAsString() {
        String charset = HttpUtils.detectCharset(this);
        // e.g. a text/plain header with no charset and a body with no XML or meta tag decodes as
        // utf-8.
        if (charset == null) charset = "utf-8";
        return getBodyAsString(charset);
    }

    /**
     * 获取Http响应头的指定内容
     * @param name Http响应头参数名
     * @return 参数对应的值
     */
    public String getHeader(String name) {
        if (headers == null) return null;

        String head = headers.get(name);
        // The lower-case retry lets "Content-Type" also find a "content-type" key, but keys in
        // other casings are not found.
        if (head == null) {
            head = headers.get(name.toLowerCase());
        }
        return head;
    }

    /**
     * 获取HTTP响应内容的内容长度
     * @return Http响应内容的内容长度（整数）
     */
    public long getContentLength() {
        String contentLengthHeader = getHeader("Content-Length");
        if (contentLengthHeader != null) {
            // When the header is present it is parsed again on every call and overwrites the
            // field.
            contentLength = NumberUtils.toLong(contentLengthHeader.trim(), -1);
        }
        // A negative value means no usable header, so the whole body is read to measure it.
        if (contentLength < 0) {
            contentLength = getBody().length;
        }
        return contentLength;
    }
}
