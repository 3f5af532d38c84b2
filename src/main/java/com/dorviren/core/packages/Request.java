package com.dorviren.core.packages;

import com.dorviren.core.UMSContentType;

import java.util.Map;

/**
 * 请求的
 */
public interface Request {
    /**
     *以X-开头的请求id标示
     */
    public static final String REQUEST_ID_HEADER = "X-RequestID";

    /**
     * 请求内容格式类型。
     *
     * @return 请求内容格式类型。
     */
    UMSContentType getContentType();

    /**
     * 接受的内容格式类型。
     *
     * @return accept类型。
     */
    UMSContentType getAccept();

    /**
     * 获取请求ID
     * @return 请求ID
     */
    String getRequestID();

    /**
     * 请求的绝对URI
     *
     * @return 请求全局uri
     */
    String getUri();

    /**
     * 获取头部信息
     *
     * @param name 头部信息的名字
     * @return 头部信息内容
     */
    String getHeader(String name);

    /**
     * 访问参数
     *
     * @param name 内容名称
     * @return the method parameter object.
     */
    Object getParameter(String name);


    /**
     * Returns the parameters of this request.
     *
     * @return the parameters.
     */
    Map<String, Object> getParameters();

    /**
     * 获取头部信息，参见getHeader。
     *
     * @return the request headers.
     */
    Map<String, String> getHeaders();
    
    /**
     * 是否开启TRACE
     * @return true if trace is on
     */
    boolean isTrace();
}
