// Server replacement for this project's tests and start: push.register (protocol.md 2.1 #5), which
// stores a device's push token for the user signed in on that device.
package com.belreria.testserver;

import com.dorviren.core.UMSException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class PushCommands {

    private final ServerState state;

    PushCommands(ServerState state) {
        this.state = state;
    }

    /** push.register comes as plain HTTP without Authorization, so it is open. */
    void register(Map<String, Commands.Command> handlers, Set<String> open) {
        open.add("push.register");
        handlers.put("push.register", this::registerPush);
    }

    /**
     * type ("xiaomi" or "gcm"), udid, pushToken. The device is known by its udid only: the token is
     * stored for the user whose login token is bound to that udid.
     */
    private Object registerPush(Commands.Call call) {
        String type = call.params.required("type");
        if (!"xiaomi".equals(type) && !"gcm".equals(type)) {
            throw new UMSException(400, "unknown push type: " + type);
        }
        String udid = call.params.required("udid");
        String pushToken = call.params.required("pushToken");
        boolean signedIn = false;
        for (String[] owner : state.tokens.values()) {
            if (udid.equals(owner[1])) {
                state.pushTokens.computeIfAbsent(owner[0], uid -> new HashMap<String, String[]>())
                        .put(udid, new String[]{type, pushToken});
                signedIn = true;
            }
        }
        if (!signedIn) {
            throw new UMSException(401, "no user signed in on device " + udid);
        }
        return Boolean.TRUE;
    }
}
