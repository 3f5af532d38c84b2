// Server replacement for this project's tests and start: the commands of "me" (profile, avatar,
// devices, user settings) and the two release paths the app reads from hosts of its own
// (/version.json of the download host, the build-history list of the distribution service).
package com.belreria.testserver;

import com.dorviren.core.UMSException;
import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.object.UserConstants;
import com.dorviren.core.object.UserSettingConstants.NoticeMsgType;
import com.dorviren.core.packages.ClientSessionInfo;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncOperation;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class UserCommands {

    /** Status of an online session in device.list. */
    private static final int ONLINE = 4;

    private final ServerState state;
    /** The online sessions (device.list) and where KICK_OUT goes. */
    private final Gateway gateway;

    UserCommands(ServerState state, Gateway gateway) {
        this.state = state;
        this.gateway = gateway;
    }

    void register(Map<String, Commands.Command> handlers) {
        handlers.put("user.update", this::updateUser);
        handlers.put("user.update_avatar", this::updateAvatar);
        handlers.put("device.list", this::devices);
        handlers.put("device.kickout", this::kickout);
        handlers.put("user_setting.show", call -> settings(call.uid).toString());
        handlers.put("user_setting.update", this::updateSettings);
    }

    // ---------------------------------------------------------------- profile

    /** Changes the given fields; the changed user goes to the team's CONTACT folder. */
    private Object updateUser(Commands.Call call) {
        Commands.Params p = call.params;
        if (p.str("fullName") == null && p.str("gender") == null && p.str("jobTitle") == null && p.str("phones") == null) {
            throw new UMSException(400, "nothing to update");
        }
        UMSUser user = state.users.get(call.uid);
        if (p.str("fullName") != null) {
            user.setFullname(p.required("fullName").trim());
        }
        if (p.str("gender") != null) {
            user.setGender(UMSUser.Gender.valueOf(p.integer("gender", 0)));
        }
        if (p.str("jobTitle") != null) {
            user.setAttribute(UserConstants.JOB_TITLE, p.str("jobTitle"));
        }
        if (p.str("phones") != null) {
            user.setPhones(p.str("phones"));
        }
        contactChanged(user);
        return user;
    }

    private Object updateAvatar(Commands.Call call) {
        UMSUser user = state.users.get(call.uid);
        user.setAvatar(call.params.required("avatar"));
        contactChanged(user);
        return Boolean.TRUE;
    }

    private void contactChanged(UMSUser user) {
        user.setUpdateTime(System.currentTimeMillis());
        state.changeObject(FolderID.teamContactFolderID(user.getTeamID()), SyncOperation.UPDATE, user.getObjectID(), null, user);
    }

    // ---------------------------------------------------------------- devices

    /** The user's online sessions, with the device each one named in its handshake. */
    private Object devices(Commands.Call call) {
        List<ClientSessionInfo> result = new ArrayList<ClientSessionInfo>();
        List<Gateway.Session> sessions = gateway.online.get(call.uid);
        for (int i = 0; sessions != null && i < sessions.size(); i++) {
            Gateway.Session session = sessions.get(i);
            // a logged-out (kicked) session is no longer the user's
            if (!state.tokens.containsKey(session.token)) {
                continue;
            }
            UMSJSONObject json = UMSJSONObject.newObject()
                    .append("sessionID", session.sessionID)
                    .append("uid", session.uid)
                    .append("createDate", session.createDate)
                    .append("lastActiveDate", System.currentTimeMillis())
                    .append("status", ONLINE)
                    .append("serverID", Gateway.SERVER_ID);
            if (session.deviceInfo != null) {
                json.append("deviceInfo", session.deviceInfo.toJSONObject());
            }
            ClientSessionInfo info = new ClientSessionInfo();
            info.initWithJSON(json);
            result.add(info);
        }
        return result;
    }

    /** KICK_OUT to the named devices of the user, whose tokens are revoked; true if one was. */
    private Object kickout(Commands.Call call) {
        List<String> revoked = state.revokeTokens(call.uid, call.params.list("devices"));
        for (String token : revoked) {
            gateway.kickout(token);
        }
        return !revoked.isEmpty();
    }

    // ---------------------------------------------------------------- user settings

    /**
     * The user's settings: the stored key/value pairs over the defaults, with mobileMsgType as its
     * number and the mute hours as ints.
     */
    private UMSJSONObject settings(String uid) {
        UMSJSONObject stored = state.settings.get(uid);
        UMSJSONObject result = UMSJSONObject.newObject()
                .append("mobileMsgType", NoticeMsgType.EVERYTHING.getNumber())
                .append("startTime", 0)
                .append("endTime", 0);
        if (stored != null) {
            result.putAll(stored);
            String type = stored.getValueAsString("mobileMsgType");
            if (type != null && !type.matches("\\d+")) {
                result.put("mobileMsgType", NoticeMsgType.valueOf(type).getNumber());
            }
            result.put("startTime", result.getValueAsInt("startTime", 0));
            result.put("endTime", result.getValueAsInt("endTime", 0));
        }
        return result;
    }

    private Object updateSettings(Commands.Call call) {
        UMSJSONObject stored = state.settings.computeIfAbsent(call.uid, uid -> UMSJSONObject.newObject());
        for (Map.Entry<String, ?> entry : call.params.values.entrySet()) {
            stored.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Boolean.TRUE;
    }

    // ---------------------------------------------------------------- releases

    /**
     * GET /version.json: the latest published release ({_version, _build, _changelog,
     * _download_url}), 404 before any. GET /api/v2/app/...: every release, newest first
     * ([{id, version, change_log, update_at, file}]).
     */
    void serve(HttpServer http) {
        http.createContext("/version.json", exchange -> {
            UMSJSONObject latest;
            synchronized (state) {
                latest = state.releases.isEmpty() ? null : state.releases.get(state.releases.size() - 1);
            }
            if (latest == null) {
                answer(exchange, 404, "no release published");
                return;
            }
            answer(exchange, 200, UMSJSONObject.newObject()
                    .append("_version", latest.getValueAsString("version"))
                    .append("_build", latest.getValueAsInt("build", 0))
                    .append("_changelog", latest.getValueAsString("changelog"))
                    .append("_download_url", latest.getValueAsString("url")).toString());
        });
        http.createContext("/api/v2/app/", exchange -> {
            UMSJSONArray list = new UMSJSONArray();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            synchronized (state) {
                for (int i = state.releases.size() - 1; i >= 0; i--) {
                    UMSJSONObject release = state.releases.get(i);
                    list.add(UMSJSONObject.newObject()
                            .append("id", release.getValueAsString("build"))
                            .append("version", release.getValueAsString("version"))
                            .append("change_log", release.getValueAsString("changelog"))
                            .append("update_at", format.format(new Date(release.getValueAsLong("time", 0L))))
                            .append("file", release.getValueAsString("url")));
                }
            }
            answer(exchange, 200, list.toString());
        });
    }

    /** Adds a release; its apk address names this server, which holds no apk (it answers 404). */
    void publish(String baseUrl, String version, int build, String changelog) {
        synchronized (state) {
            state.releases.add(UMSJSONObject.newObject()
                    .append("version", version)
                    .append("build", build)
                    .append("changelog", changelog)
                    .append("time", System.currentTimeMillis())
                    .append("url", baseUrl + "/release/belreria-" + version + ".apk"));
        }
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        TestServer.send(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
