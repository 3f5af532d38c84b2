/*
 * Names the server environments, each holding an API host and a file host that the getters return
 * with a scheme prefix. The setters replace hosts on the shared enum constant, so the change is
 * seen by every user of that constant.
 */
package com.belreria.android.sdk.session;

import java.net.URI;

public enum Env {

    DEV("localhost:8080", "localhost:2088"),
    TEST("api-test.service.example", "file-test.service.example"),
    SANDBOX("api-sandbox.service.example", "file-sandbox.service.example"),
    PRODUCT("api.service.example", "file.service.example"),
    CUSTOM {
        @Override
        public String toString() {
            String host = getApiHost();
            if (host == null) {
                return super.toString();
            }
            URI apiUri = URI.create(host);
            return super.toString() + "_" + apiUri.getHost();
        }
    };


    private String apiHost;
    private String fileHost;

    private Env(String host, String fileHost) {
        if (host == null || fileHost == null) {
            throw new NullPointerException("apiHost or fileHost");
        }
        this.apiHost = host;
        this.fileHost = fileHost;
    }

    public String getValue() {
        return toString();
    }

    public void setApiHost(String apiHost) {
        this.apiHost = apiHost;
    }

    public void setFileHost(String fileHost) {
        this.fileHost = fileHost;
    }

    public String getApiHost() {
        return getApiHost(false);
    }
    public String getApiHost(boolean ssl) {
        if (apiHost == null) {
            return null;
        }
        return (apiHost.contains("://") ? "" : (ssl ? "https://" : "http://")) + apiHost;
    }

    public String getFileHost() {
        return getFileHost(false);
    }

    public String getFileHost(boolean ssl) {
        if (fileHost == null) {
            return null;
        }
        return  (fileHost.contains("://") ? "" : (ssl ? "https://" : "http://")) + fileHost;
    }

    private Env(){}

}
