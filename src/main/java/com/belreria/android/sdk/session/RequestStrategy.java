/*
 * Chooses how a request goes through a BelreriaClient. SHORT always uses shortRequest and LONG
 * always uses longRequest; each returns the client's response promise without waiting on it.
 */
package com.belreria.android.sdk.session;

import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.packages.UMSRequest;
import com.dorviren.core.packages.UMSResponse;

public enum RequestStrategy {

    /**
     * Checks isConnected at call time, so each request follows the connection state at the moment
     * it is made, with shortRequest when the client is not connected.
     */
    SMART {
        @Override
        public UMSPromise<UMSResponse> doRequest(BelreriaClient client, UMSRequest request) {
            if (client.isConnected()) {
                return client.longRequest(request);
            } else {
                return client.shortRequest(request);
            }
        }
    },
    SHORT {
        @Override
        public UMSPromise<UMSResponse> doRequest(BelreriaClient client, UMSRequest request) {
            return client.shortRequest(request);
        }
    },
    LONG {
        @Override
        public UMSPromise<UMSResponse> doRequest(BelreriaClient client, UMSRequest request) {
            return client.longRequest(request);
        }
    };

    public abstract UMSPromise<UMSResponse> doRequest(BelreriaClient client, UMSRequest request);
}
