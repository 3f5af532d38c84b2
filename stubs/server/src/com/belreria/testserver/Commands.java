// Server replacement for this project's tests and start: the /command/* dispatcher shared by the
// gateway and the HTTP front end (command name -> handler), and the handlers for accounts, login,
// sync reads and message.send (with the shared-files folder of a group chat).
package com.belreria.testserver;

import com.dorviren.core.UMSException;
import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.AttachmentType;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.message.UMSConvType;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.message.UMSMessageType;
import com.dorviren.core.object.UMSFileInfo;
import com.dorviren.core.object.UMSTeam;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.object.UserConstants;
import com.dorviren.core.packages.LoginResult;
import com.dorviren.core.protobuf.UMSProtobufUtils;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncFolder;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;
import com.dorviren.core.sync.SyncOperation;
import com.dorviren.core.util.UMSPasswordUtils;
import com.dorviren.core.util.UuidUtil;
import com.dorviren.proto.DorviRenProto;
import com.google.protobuf.ByteString;

import org.apache.commons.io.FilenameUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Commands {

    /** One command: returns the result object (UMSObject, array/list of them, String or Boolean). */
    interface Command {
        Object run(Call call);
    }

    /** The caller (uid/token null when not logged in) and the request parameters. */
    static final class Call {
        final String uid;
        final String token;
        final Params params;

        Call(String uid, String token, Params params) {
            this.uid = uid;
            this.token = token;
            this.params = params;
        }
    }

    private final Map<String, Command> handlers = new HashMap<String, Command>();
    /** Commands that need no login. */
    private final Set<String> open = new HashSet<String>();
    private final ServerState state;
    private final SecureRandom random = new SecureRandom();
    /** umsgw://host:port handed out in login results. */
    volatile String gatewayUrl;
    /** Uploads, stored files and voice slices. */
    final FileHost files;
    /** "me", devices, user settings and the release lists. */
    final UserCommands users;

    Commands(ServerState state, Gateway gateway) {
        this.state = state;
        files = new FileHost(state);
        users = new UserCommands(state, gateway);
        open.add("account.login_type");
        open.add("account.login.get_code");
        open.add("auth.login");
        open.add("auth.logout");
        handlers.put("account.login_type", this::loginType);
        handlers.put("account.login.get_code", this::getCode);
        handlers.put("auth.login", this::login);
        handlers.put("auth.logout", this::logout);
        handlers.put("sync.checkout", this::checkout);
        handlers.put("sync.changes", this::changes);
        handlers.put("sync.fetch", this::fetch);
        handlers.put("sync.fetch_by_ids", this::fetchByIds);
        handlers.put("sync.fetch_object", this::fetchObject);
        handlers.put("message.send", this::send);
        new MessageCommands(state).register(handlers);
        new PushCommands(state).register(handlers, open);
        new SearchCommands(state).register(handlers);
        users.register(handlers);
        new GroupCommands(state).register(handlers);
        files.register(handlers);
    }

    /**
     * Runs a command under the state lock and encodes its outcome as a CommandResult: code 0 with
     * the result (object proto, UMSProtoList for arrays, UTF-8 text otherwise), or the error code
     * with its message.
     */
    DorviRenProto.UMSProtoCommandResult execute(String name, Map<String, ?> params, String token) {
        synchronized (state) {
            try {
                Command command = handlers.get(name);
                if (command == null) {
                    throw new UMSException(404, "unknown command: " + name);
                }
                String uid = state.uidOf(token);
                if (uid == null && !open.contains(name)) {
                    throw new UMSException(401, "not logged in");
                }
                Object result = command.run(new Call(uid, token, new Params(params)));
                return result(0, UMSProtobufUtils.toByteString(result));
            } catch (UMSException e) {
                return result(e.getCode(), ByteString.copyFromUtf8(String.valueOf(e.getMessage())));
            } catch (RuntimeException e) {
                TestServer.log("command " + name + " failed: " + e);
                e.printStackTrace();
                return result(500, ByteString.copyFromUtf8(String.valueOf(e)));
            }
        }
    }

    static DorviRenProto.UMSProtoCommandResult result(int code, ByteString info) {
        return DorviRenProto.UMSProtoCommandResult.newBuilder().setCode(code).setResultInfo(info).build();
    }

    // ---------------------------------------------------------------- account and login

    private static String email(Params p) {
        String email = p.required("email").trim().toLowerCase();
        int at = email.indexOf('@');
        if (at <= 0 || at == email.length() - 1) {
            throw new UMSException(400, "invalid email: " + email);
        }
        return email;
    }

    private Object loginType(Call call) {
        UMSUser user = state.userByEmail(email(call.params));
        boolean password = user != null && state.passwords.containsKey(user.getObjectID());
        return (password ? UserConstants.LoginType.password : UserConstants.LoginType.code).name();
    }

    private Object getCode(Call call) {
        String email = email(call.params);
        int range = UserConstants.VERIFY_CODE_MAX_VALUE - UserConstants.VERIFY_CODE_MIN_VALUE;
        String code = String.valueOf(UserConstants.VERIFY_CODE_MIN_VALUE + random.nextInt(range));
        state.codes.put(email, code);
        TestServer.log("login code for " + email + ": " + code);
        return "sent";
    }

    /**
     * tokenType "password" checks the stored password; "code" checks the last code sent and
     * creates the user (and the team of the email's domain) on first login.
     */
    private Object login(Call call) {
        Params p = call.params;
        String email = email(p);
        String secret = p.required("token");
        String tokenType = p.required("tokenType");
        UMSUser user = state.userByEmail(email);
        boolean newUser = false;
        boolean newTeam = false;
        if (UserConstants.LoginType.password.name().equals(tokenType)) {
            String salted = user == null ? null : state.passwords.get(user.getObjectID());
            if (salted == null || !salted.equals(UMSPasswordUtils.saltPassword(user.getObjectID(), secret))) {
                throw new UMSException(401, "wrong email or password");
            }
        } else if (UserConstants.LoginType.code.name().equals(tokenType)) {
            if (!secret.equals(state.codes.get(email))) {
                throw new UMSException(401, "wrong or expired code");
            }
            state.codes.remove(email);
            if (user == null) {
                String domain = email.substring(email.indexOf('@') + 1);
                UMSTeam team = state.teamByDomain(domain);
                newTeam = team == null;
                if (newTeam) {
                    team = state.createTeam(domain, domain);
                }
                user = state.createUser(team, email, null, null, newTeam ? UMSUser.UserRole.OWNER : UMSUser.UserRole.NORMAL,
                        UMSUser.UserStatus.ACTIVE);
                newUser = true;
            }
        } else {
            throw new UMSException(400, "unknown tokenType: " + tokenType);
        }
        if (user.isDelete()) {
            throw new UMSException(403, "account disabled");
        }
        String token = state.issueToken(user.getObjectID(), p.str("udid"));
        LoginResult result = new LoginResult(user, state.teams.get(user.getTeamID()), token, newUser, newTeam,
                state.passwords.containsKey(user.getObjectID()));
        result.setUrl(gatewayUrl);
        return result;
    }

    private Object logout(Call call) {
        if (call.token != null) {
            state.tokens.remove(call.token);
        }
        return Boolean.TRUE;
    }

    // ---------------------------------------------------------------- sync reads

    private String teamOf(Call call) {
        return state.users.get(call.uid).getTeamID();
    }

    private Object checkout(Call call) {
        FolderID id = state.readableFolder(call.params.str("folderID"), call.uid);
        return state.checkout(id, call.params.integer("limit", -1), teamOf(call));
    }

    private Object changes(Call call) {
        Params p = call.params;
        FolderID id = state.readableFolder(p.str("folderID"), call.uid);
        Integer end = p.str("endVersion") == null ? null : p.integer("endVersion", 0);
        return state.changes(id, p.integer("startVersion", 0), end, p.bool("withObject", id.folderType.defaultWithObject()),
                teamOf(call));
    }

    private Object fetch(Call call) {
        Params p = call.params;
        FolderID id = state.readableFolder(p.str("folderID"), call.uid);
        return state.fetch(id, p.integer("startID", -1), p.integer("endID", Integer.MAX_VALUE), p.bool("withObject", true),
                teamOf(call));
    }

    private Object fetchByIds(Call call) {
        Params p = call.params;
        FolderID id = state.readableFolder(p.str("folderID"), call.uid);
        List<Integer> itemIDs = new ArrayList<Integer>();
        for (String itemID : p.list("itemIDs")) {
            itemIDs.add(Params.toInt("itemIDs", itemID));
        }
        return state.fetch(id, itemIDs, p.bool("withObject", true), teamOf(call));
    }

    /** Only the requested IDs of the requested type that exist. */
    private Object fetchObject(Call call) {
        SyncObjectType type = SyncObjectType.valueOf(call.params.integer("type", 0));
        List<SyncObject> result = new ArrayList<SyncObject>();
        for (String objectID : new LinkedHashSet<String>(call.params.list("objectIDs"))) {
            SyncObject object = state.typeOf(objectID) == type ? state.object(objectID, teamOf(call)) : null;
            if (object != null) result.add(object);
        }
        return result;
    }

    // ---------------------------------------------------------------- messages

    /**
     * Stores the message as the next item of its conversation, then updates the conversation
     * list of every participant (protocol.md 4.7).
     */
    private Object send(Call call) {
        Params p = call.params;
        String to = p.required("to");
        UMSUser sender = state.users.get(call.uid);
        UMSConvType convType;
        FolderID conv;
        Collection<String> participants = new LinkedHashSet<String>();
        SyncObjectType toType = state.typeOf(to);
        if (toType == SyncObjectType.USER) {
            UMSUser receiver = state.user(to, sender.getTeamID());
            if (receiver == null || !sender.getTeamID().equals(receiver.getTeamID())) {
                throw new UMSException(404, "no such user: " + to);
            }
            convType = UMSConvType.DIRECT;
            conv = FolderID.convFolderID(call.uid, to);
            participants.add(call.uid);
            participants.add(to);
        } else if (toType == SyncObjectType.GROUP) {
            state.memberGroup(to, call.uid);
            convType = UMSConvType.GROUP;
            conv = FolderID.convFolderID(to);
            participants.addAll(state.members.get(to).keySet());
        } else {
            throw new UMSException(400, "invalid receiver: " + to);
        }

        UMSMessage message = new UMSMessage(UuidUtil.getMessageID(), call.uid, to, convType, UMSMessageType.NORMAL);
        message.setTeamID(sender.getTeamID());
        message.setText(p.str("text"));
        message.setReplyID(p.str("replyID"));
        for (UMSJSONObject attachment : p.objects("attachments")) {
            message.addAttachment(new Attachment(attachment));
        }
        UMSJSONObject attributes = p.object("attributes");
        if (attributes != null) {
            message.setAttributes(attributes);
        }
        int itemID = state.nextItemID(conv);
        message.setAttribute(UMSMessage.ITEMID_ATTRIBUTE, itemID);
        state.messages.put(message.getObjectID(), message);
        state.change(conv, SyncOperation.ADD_ITEM, message.getObjectID(), itemID, null, message);

        // a reply turns its parent into a discussion
        UMSMessage parent = message.getReplyID() == null ? null : state.messages.get(message.getReplyID());
        if (parent != null && !parent.isDiscuss()
                && FolderID.convFolderID(parent.getConvType(), parent.getFrom(), parent.getTo()).equals(conv)) {
            parent.setDiscuss(true);
            parent.setUpdateTime(System.currentTimeMillis());
            state.change(conv, SyncOperation.UPDATE, parent.getObjectID(), parent.getItemID(), null, parent);
        }

        int version = state.folder(conv).version();
        for (String uid : participants) {
            touchConversation(uid, conv, version, uid.equals(call.uid) ? itemID : -1);
        }
        if (convType == UMSConvType.GROUP) {
            shareFiles(message);
        }

        return message;
    }

    /**
     * ADD_ITEM in the group's shared-files folder for each file attachment of the message: a FILE
     * object whose attributes name the message and the attachment (its url).
     */
    private void shareFiles(UMSMessage message) {
        for (Attachment attachment : message.getAttachments() == null ? new ArrayList<Attachment>() : message.getAttachments()) {
            if (attachment.getType() != AttachmentType.FILE) continue;
            FileAttachmentBody body = (FileAttachmentBody) attachment.getBody();
            String name = body.getFilename() == null ? "" : body.getFilename();
            UMSFileInfo file = new UMSFileInfo(SyncObjectType.FILE.newObjectID(), name, FilenameUtils.getExtension(name),
                    String.valueOf(body.getContentType()), body.getFileSize(), message.getTeamID(), message.getFrom());
            file.addAttribute("messageID", message.getObjectID());
            file.addAttribute("url", body.getUrl());
            state.files.put(file.getObjectID(), file);
            state.addItem(FolderID.groupFileFolderID(message.getTo()), file.getObjectID(), null, file);
        }
    }

    /** ADD_ITEM (or UN_DELETE_ITEM) / UPDATE_ITEM of the conversation in the user's CONV_LIST. */
    private void touchConversation(String uid, FolderID conv, int version, int read) {
        FolderID list = FolderID.convListFolderID(uid);
        SyncFolder folderObject = new SyncFolder(conv, state.folder(conv).updateTime);
        UMSJSONObject added = new UMSJSONObject().append(SyncFolder.LATEST_CHANGE_VERSION_ATTRIBUTE, version)
                .append(SyncItem.HAS_READ, read).append(SyncItem.STICK_ON_TOP, false);
        if (state.addOrRestore(list, conv.toString(), added, folderObject)) {
            return;
        }
        UMSJSONObject args = new UMSJSONObject();
        args.put(SyncFolder.LATEST_CHANGE_VERSION_ATTRIBUTE, version);
        if (read >= 0) {
            args.put(SyncItem.HAS_READ, read);
        }
        state.changeObject(list, SyncOperation.UPDATE_ITEM, conv.toString(), args, folderObject);
    }

    // ---------------------------------------------------------------- parameters

    /**
     * Request parameters: strings over the gateway (value.toString()), JSON types over HTTP. Each
     * getter accepts both.
     */
    static final class Params {
        final Map<String, ?> values;

        Params(Map<String, ?> values) {
            this.values = values == null ? new HashMap<String, Object>() : values;
        }

        String str(String key) {
            Object value = values.get(key);
            return value == null ? null : value.toString();
        }

        String required(String key) {
            String value = str(key);
            if (value == null || value.trim().isEmpty()) {
                throw new UMSException(400, "missing parameter: " + key);
            }
            return value;
        }

        int integer(String key, int defaultValue) {
            Object value = values.get(key);
            if (value == null) return defaultValue;
            if (value instanceof Number) return ((Number) value).intValue();
            return toInt(key, value.toString());
        }

        static int toInt(String key, String value) {
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw new UMSException(400, "not a number: " + key + "=" + value);
            }
        }

        boolean bool(String key, boolean defaultValue) {
            String value = str(key);
            if (value == null) return defaultValue;
            return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("t") || value.equals("1");
        }

        /** A list of scalars: a JSON array, or its text, or comma-separated text. */
        List<String> list(String key) {
            Object value = values.get(key);
            if (value instanceof String && UMSJSONArray.isJSONArray(((String) value).trim())) {
                value = UMSJSONArray.fromString(((String) value).trim());
            }
            List<String> result = new ArrayList<String>();
            if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) result.add(String.valueOf(item));
            } else if (value != null) {
                for (String item : value.toString().split(",")) {
                    if (!item.trim().isEmpty()) result.add(item.trim());
                }
            }
            return result;
        }

        /** A JSON object, or its text. */
        UMSJSONObject object(String key) {
            return toObject(key, values.get(key));
        }

        /** A JSON array of objects, or its text. */
        List<UMSJSONObject> objects(String key) {
            Object value = values.get(key);
            if (value instanceof String) {
                if (!UMSJSONArray.isJSONArray(((String) value).trim())) {
                    throw new UMSException(400, "not a JSON array: " + key);
                }
                value = UMSJSONArray.fromString(((String) value).trim());
            }
            List<UMSJSONObject> result = new ArrayList<UMSJSONObject>();
            if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) result.add(toObject(key, item));
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        private static UMSJSONObject toObject(String key, Object value) {
            if (value == null) return null;
            if (value instanceof Map) return new UMSJSONObject((Map<String, ?>) value);
            String text = value.toString().trim();
            if (!UMSJSONObject.isJSONObject(text)) {
                throw new UMSException(400, "not a JSON object: " + key);
            }
            return UMSJSONObject.fromString(text);
        }
    }
}
