/*
 * Keeps one shared OkHttpClient with fixed timeouts and a bounded connection pool, and offers two
 * groups of helpers around it. The static parseMultiPart overloads each build a new
 * multipart/form-data builder holding one part, made from a byte array, a File, a UMSFile or an
 * InputStream, and optionally wrap that part so an UploadProgressListener receives progress. The
 * instance methods take a Request.Builder, build it and run it on the shared client, either
 * blocking (returning a Response or the body text) or queued (reporting to a Callback or a
 * UMSPromise). parseQueryParam flattens a map into key=value pairs joined by '&'.
 */
package com.belreria.android.sdk.session.http;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.dorviren.core.concurrent.UMSDefaultPromise;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.packages.UMSFile;
import com.dorviren.core.util.UMSStringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class UMSOkHttpClient {

	/**
	 * Created once in the constructor and shared by every request sent through this instance, so
	 * all calls share its timeouts and pool.
	 */
	private OkHttpClient client;
	/**
	 * All three timeouts are in milliseconds and are applied with TimeUnit.MILLISECONDS: 10*1000
	 * is 10 s to connect, 30 s per read and 60 s per write.
	 */
	public static final long DEFAULT_CONN_TIME_OUT = 10*1000;
	public static final long DEFAULT_READ_TIME_OUT = 30*1000;
	public static final long DEFAULT_WRITE_TIME_OUT = 60*1000;

	/**
	 * 获取http client
	 */
	public static synchronized UMSOkHttpClient getInstance(){
		// The method is synchronized, so threads racing on the first call still create exactly one
		// instance.
		if(instance == null){
			instance = new UMSOkHttpClient();
		}
		return instance;
	}
	/**
	 * Stays null until the first getInstance call and then holds that single client for the rest
	 * of the process.
	 */
	private static UMSOkHttpClient instance;

	/**
	 * The pool keeps at most 10 idle connections, and each idle connection is kept for 10*1000 ms
	 * = 10 s before it can be evicted.
	 */
	private static final int MAX_IDLE_CONNECTIONS = 10;
	private static final long KEEP_ALIVE_DURATION_MS = 10 * 1000;

	private UMSOkHttpClient(){
		client = new OkHttpClient();
		client.setConnectTimeout(DEFAULT_CONN_TIME_OUT, TimeUnit.MILLISECONDS);
		client.setReadTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.MILLISECONDS);
		client.setWriteTimeout(DEFAULT_WRITE_TIME_OUT, TimeUnit.MILLISECONDS);
		// Declared final so the anonymous shutdown Runnable below can capture it.
		final ConnectionPool connPool = new ConnectionPool(MAX_IDLE_CONNECTIONS, KEEP_ALIVE_DURATION_MS);
		client.setConnectionPool(connPool);
		// close pool connection when jvm is shutdown
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			@Override
			public void run() {
				// Closes the pooled idle connections when the JVM shuts down.
				connPool.evictAll();
			}
		}));
	}

	/**
	 * 上传文件的类的形式组合
	 * @param uploadProgressListener 上传进度的接口回调函数
	 */
	public static MultipartBuilder parseMultiPart(String name,String filename,
												  byte[] value,UploadProgressListener uploadProgressListener){
		// Every overload starts from a fresh builder, so each returned builder holds exactly the
		// one part added here; callers can add more parts before building.
		MultipartBuilder multipartBuilder = getMultipartBuilder();
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), value);
		if(uploadProgressListener != null){
			// Only the wrapped body is added to the part, so progress is reported for this part
			// alone.
			requestBody = new ProgressMultiBody(requestBody,uploadProgressListener);
		}
		multipartBuilder.addFormDataPart(name, filename, requestBody);
		return multipartBuilder;
	}

	/**
	 * 以流的形式上传文件
	 */
	public static MultipartBuilder parseMultiPart(String name,File file,
												  UploadProgressListener uploadProgressListener){
		MultipartBuilder multipartBuilder = getMultipartBuilder();
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
		// The part's filename is the file's own name (no directory), taken from File.getName.
		String filename = file.getName();
		if(uploadProgressListener != null){
			requestBody = new ProgressMultiBody(requestBody,uploadProgressListener);
		}
		multipartBuilder.addFormDataPart(name, filename, requestBody);
		return multipartBuilder;
	}

	/**
	 * 以流的形式上传文件
	 */
	public static MultipartBuilder parseMultiPart(String name,UMSFile umsFile,
												  UploadProgressListener uploadProgressListener){
		MultipartBuilder multipartBuilder = getMultipartBuilder();
		// Uses the UMSFile's content type when it is non-null and falls back to
		// application/octet-stream, so a file with no type still uploads as raw bytes.
		RequestBody requestBody = RequestBody.create(MediaType.parse(umsFile.getContentType()!=null?umsFile.getContentType().toString():"application/octet-stream"), umsFile.getData());
		String filename = umsFile.getFilename();
		if(uploadProgressListener != null){
			requestBody = new ProgressMultiBody(requestBody,uploadProgressListener);
		}
		multipartBuilder.addFormDataPart(name, filename, requestBody);
		return multipartBuilder;
	}

	/**
	 * @param filename 文件名
	 */
	public static MultipartBuilder parseMultiPart(String name,String filename,
												  InputStream ins,UploadProgressListener uploadProgressListener){
		MultipartBuilder multipartBuilder = getMultipartBuilder();
		// Unlike the other overloads, no media type is passed here; the body comes entirely from
		// StreamRequestBody.create.
		RequestBody requestBody = StreamRequestBody.create(ins);
		if(uploadProgressListener != null){
			requestBody = new ProgressMultiBody(requestBody,uploadProgressListener);
		}
		multipartBuilder.addFormDataPart(name, filename, requestBody);
		return multipartBuilder;
	}

	private static MultipartBuilder getMultipartBuilder(){
		MultipartBuilder multipartBuilder = new MultipartBuilder();
		// FORM makes the built body multipart/form-data.
		multipartBuilder.type(MultipartBuilder.FORM);
		return multipartBuilder;
	}

	public Response executeAsResponse(Request.Builder request) throws IOException{
		// Blocks the calling thread; the caller receives the open Response, including non-2xx
		// responses, and an IOException is thrown on network failure.
		return client.newCall(request.build()).execute();
	}
	/**
	 * send a async request
	 */
	public UMSPromise<Response> executeAsPromise(Request.Builder request){
		// The promise is returned at once and settled later on OkHttp's dispatcher thread.
		final UMSDefaultPromise<Response> promise = new UMSDefaultPromise<Response>();
		client.newCall(request.build()).enqueue(new Callback(){
			@Override
			public void onFailure(Request req, IOException e) {
				// Network failures reject the promise with the IOException.
				promise.reject(e);
			}

			@Override
			public void onResponse(Response response) {
				// Any HTTP response, including error statuses, resolves the promise; callers must
				// check the status themselves.
				promise.resolve(response);
			}});
		return promise;
	}

	/**
	 * send a async request
	 */
	public void executeAsync(Request.Builder request,Callback callback){
		// The given Callback is invoked on OkHttp's dispatcher thread, not the caller's.
		client.newCall(request.build()).enqueue(callback);
	}

	/**
	 * send a sync request and return the body as string
	 */
	public String executeAsString(Request.Builder request) throws IOException{
		// Blocks, then reads the whole body into memory as one String; the status code is not
		// checked, so an error page is returned like any other body.
		return client.newCall(request.build()).execute().body().string();
	}


	/**
	 * key=value&key=value&key=value
	 */
	public static String parseQueryParam(Map<String, ?> nameValues){
		// A null map yields the empty string.
		StringBuffer s = new StringBuffer();
		if(nameValues == null){
			return s.toString();
		}
		for(Map.Entry<String, ?> nv : nameValues.entrySet()){
			// Only String and String[] values are written; values of any other type are skipped,
			// and keys and values are appended as given, without encoding.
			if(nv.getValue() instanceof String){
				s.append(nv.getKey()+"="+nv.getValue()+"&");
			}else if(nv.getValue() instanceof String[]){
				// An array repeats the key once per element: {"a":"1","b":["x","y"]} builds
				// "a=1&b=x&b=y&" (pair order follows the map's iteration).
				for(String str : (String[])nv.getValue()){
					s.append(nv.getKey()+"="+str+"&");
				}
			}
		}
		// Each pair was appended with a trailing '&', which is passed to UMSStringUtils.trim here.
		UMSStringUtils.trim(s, '&');
		return s.toString();
	}
}
