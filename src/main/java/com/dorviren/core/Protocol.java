/*
 * Enumerates the connection schemes, each with a plain and a secure scheme name, and finds the
 * entry for a scheme name or a URL.
 */
package com.dorviren.core;

public enum Protocol {
    /**
     * 普通HTTP请求
     */
    HTTP("http", "https"),
    /**
     * ums网关客户端连接端口
     */
    GW("umsgw", "umsgws"),
    /**
     * 服务端RPC服务提供端口
     */
    RPC("umsrpc", "umsrpcs"),
    /**
     * 客户端Push端口
     */
    PUSH("umspush", "umspushs"),

    WEB_SOCKET("ws", "wss"),
    ;

    private String schema;

    private String secureSchema;

    Protocol(String schema, String secureSchema) {
        this.schema = schema;
        this.secureSchema = secureSchema;
    }

    public String getSchema() {
        return schema;
    }

    public String getSecureSchema() {
        return secureSchema;
    }

    /**
     * Matches either scheme name exactly and case-sensitively, returning null when none matches.
     */
    public static Protocol valueOfString(String schema) {
        Protocol[] schemas = Protocol.values();
        for (Protocol s : schemas) {
            if (schema.equals(s.getSchema()) || schema.equals(s.getSecureSchema())) {
                return s;
            }
        }
        return null;
    }

    public static Protocol parseFrom(String url) {
        if (url != null) {
            for (Protocol schema : values()) {
                if (url.startsWith(schema.getSchema() + "://") || url.startsWith(schema.getSecureSchema() + "://")) {
                    return schema;
                }
            }
        }
        return null;
    }

}
