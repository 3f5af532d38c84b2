// Server replacement for this project's tests and start: the conversation and chat commands beside
// message.send (protocol.md 2.2, 2.4 #38-39): withdraw, forward, discussion replies, read index,
// adding and removing favorites, tags, attachment text, stick on top and a group chat's notification
// level and settings, each with the sync changes of protocol.md 4.7. (group.create and
// groupuser.invite, also for private group chats, are in GroupCommands.)
package com.belreria.testserver;

import com.dorviren.core.UMSException;
import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.message.UMSReplyMessage;
import com.dorviren.core.object.GroupConstants;
import com.dorviren.core.object.GroupUser;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncFolderType;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MessageCommands {

    /** Replies per message.reply_list page, as many as the chat loads per page. */
    static final int REPLY_PAGE_SIZE = 20;

    private final ServerState state;
    /** message.send, which forwarding goes through. */
    private Commands.Command send;

    MessageCommands(ServerState state) {
        this.state = state;
    }

    /** Registers after message.send, which forward and forward_attachment reuse. */
    void register(Map<String, Commands.Command> handlers) {
        send = handlers.get("message.send");
        handlers.put("message.delete", this::delete);
        handlers.put("message.forward", this::forward);
        handlers.put("message.forward_attachment", this::forwardAttachment);
        handlers.put("message.reply_list", this::replyList);
        handlers.put("message.update_read", this::updateRead);
        handlers.put("message.favorite", this::favorite);
        handlers.put("message.remove_favorite", this::removeFavorite);
        handlers.put("message.add_tag", this::addTag);
        handlers.put("message.remove_tag", this::removeTag);
        handlers.put("message.update_attachment", this::updateAttachment);
        handlers.put("sync.stick_on_top", this::stickOnTop);
        handlers.put("group.update_notification", this::updateNotification);
        handlers.put("group.update_setting", this::updateSetting);
    }

    // ---------------------------------------------------------------- messages

    private static FolderID conversationOf(UMSMessage message) {
        return FolderID.convFolderID(message.getConvType(), message.getFrom(), message.getTo());
    }

    /** The message "objectID" names, in a conversation the caller can see; 404 otherwise. */
    private UMSMessage visibleMessage(Commands.Call call) {
        return visibleMessage(call.uid, call.params.required("objectID"));
    }

    private UMSMessage visibleMessage(String uid, String objectID) {
        UMSMessage message = state.messages.get(objectID);
        if (message == null || !state.viewers(conversationOf(message)).contains(uid)) {
            throw new UMSException(404, "no such message: " + objectID);
        }
        return message;
    }

    /** Stores an edit of the message: UPDATE in its conversation with the message. */
    private UMSMessage updated(UMSMessage message) {
        message.setUpdateTime(System.currentTimeMillis());
        state.change(conversationOf(message), SyncOperation.UPDATE, message.getObjectID(), message.getItemID(), null, message);
        return message;
    }

    /** Withdraw: only the sender, while still in the conversation; the item stays, marked deleted. */
    private Object delete(Commands.Call call) {
        UMSMessage message = visibleMessage(call);
        if (!call.uid.equals(message.getFrom())) {
            throw new UMSException(403, "only the sender can withdraw a message");
        }
        if (message.isDelete()) {
            throw new UMSException(400, "the message is already withdrawn");
        }
        message.setAttribute(UMSMessage.DELETE_ATTRIBUTE, true);
        return updated(message);
    }

    /** A copy of the message's text and attachments, sent to "to" as a new message. */
    private Object forward(Commands.Call call) {
        UMSMessage source = visibleMessage(call);
        UMSJSONArray attachments = UMSJSONArray.newArray();
        if (source.getAttachments() != null) {
            for (Attachment attachment : source.getAttachments()) attachments.add(attachment.toJSONObject());
        }
        return resend(call, source.getObjectID(), source.getText(), attachments);
    }

    /** The given attachments sent to "to" as a new message; objectID names the message they came from. */
    private Object forwardAttachment(Commands.Call call) {
        UMSJSONArray attachments = UMSJSONArray.newArray();
        attachments.addAll(call.params.objects("attachments"));
        if (attachments.isEmpty()) {
            throw new UMSException(400, "missing parameter: attachments");
        }
        String objectID = call.params.str("objectID");
        return resend(call, state.messages.containsKey(objectID) ? visibleMessage(call.uid, objectID).getObjectID() : null, null, attachments);
    }

    private Object resend(Commands.Call call, String originID, String text, UMSJSONArray attachments) {
        UMSJSONObject attributes = call.params.object("attributes");
        if (attributes == null) attributes = UMSJSONObject.newObject();
        if (originID != null) attributes.put(UMSMessage.ORIGIN_MESSAGE_ID_ATTRIBUTE, originID);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("to", call.params.required("to"));
        params.put("text", text);
        if (!attachments.isEmpty()) params.put("attachments", attachments);
        params.put("attributes", attributes);
        return send.run(new Commands.Call(call.uid, call.token, new Commands.Params(params)));
    }

    /** The replies to a message, REPLY_PAGE_SIZE a page: page 1 the latest, later pages older; each oldest first. */
    private Object replyList(Commands.Call call) {
        UMSMessage parent = visibleMessage(call.uid, call.params.required("replyID"));
        int page = Math.max(call.params.integer("page", 1), 1);
        boolean withObject = call.params.bool("withObject", false);
        List<SyncItem> replies = new ArrayList<SyncItem>();
        for (SyncItem item : state.folder(conversationOf(parent)).items.values()) {
            UMSMessage message = state.messages.get(item.getObjectID());
            if (message != null && parent.getObjectID().equals(message.getReplyID())) replies.add(item);
        }
        int end = Math.max(replies.size() - (page - 1) * REPLY_PAGE_SIZE, 0);
        List<UMSReplyMessage> result = new ArrayList<UMSReplyMessage>();
        for (SyncItem item : replies.subList(Math.max(end - REPLY_PAGE_SIZE, 0), end)) {
            result.add(withObject ? new UMSReplyMessage(item.getObjectID(), state.messages.get(item.getObjectID()))
                    : new UMSReplyMessage(item.getObjectID()));
        }
        return result;
    }

    /** The caller's conversation list item of a conversation, or 404. */
    private SyncItem convListItem(Commands.Call call, String key) {
        FolderID conv = state.readableFolder(call.params.required(key), call.uid);
        SyncItem item = conv.folderType != SyncFolderType.CONVERSATION ? null
                : state.folder(FolderID.convListFolderID(call.uid)).byObject.get(conv.toString());
        if (item == null) {
            throw new UMSException(404, "no conversation " + conv + " in the list");
        }
        return item;
    }

    private Object updateRead(Commands.Call call) {
        SyncItem item = convListItem(call, "folderID");
        int itemID = call.params.integer("itemID", -1);
        if (itemID > item.getAttributes().getValueAsInt(SyncItem.HAS_READ, -1)) {
            state.change(FolderID.convListFolderID(call.uid), SyncOperation.UPDATE_ITEM, item.getObjectID(), item.getItemID(),
                    UMSJSONObject.newObject().append(SyncItem.HAS_READ, itemID), null);
        }
        return Boolean.TRUE;
    }

    private Object stickOnTop(Commands.Call call) {
        SyncItem item = convListItem(call, "convFolderID");
        state.change(FolderID.convListFolderID(call.uid), SyncOperation.UPDATE_ITEM, item.getObjectID(), item.getItemID(),
                UMSJSONObject.newObject().append(SyncItem.STICK_ON_TOP, call.params.bool("isTop", false)), null);
        return Boolean.TRUE;
    }

    /** ADD_ITEM (or UN_DELETE_ITEM) of the message in the caller's favorites, with its item ID. */
    private Object favorite(Commands.Call call) {
        UMSMessage message = visibleMessage(call);
        state.addOrRestore(FolderID.favoriteMessageFolderID(call.uid), message.getObjectID(),
                UMSJSONObject.newObject().append(UMSMessage.ITEMID_ATTRIBUTE, message.getItemID()), message);
        return Boolean.TRUE;
    }

    /** DELETE_ITEM in the user's FAVORITE_LIST; false if the message is not a favorite. */
    private Object removeFavorite(Commands.Call call) {
        String objectID = call.params.required("objectID");
        FolderID favorites = FolderID.favoriteMessageFolderID(call.uid);
        SyncItem item = state.folder(favorites).byObject.get(objectID);
        if (item == null || item.isDelete()) {
            return Boolean.FALSE;
        }
        state.change(favorites, SyncOperation.DELETE_ITEM, objectID, item.getItemID(), null, state.messages.get(objectID));
        return Boolean.TRUE;
    }

    private Object addTag(Commands.Call call) {
        UMSMessage message = visibleMessage(call);
        String tag = call.params.required("tag").trim().toLowerCase();
        UMSJSONArray tags = message.getHashtags();
        if (tags != null && tags.contains(tag)) {
            return message;
        }
        message.addHashtag(tag);
        return updated(message);
    }

    private Object removeTag(Commands.Call call) {
        UMSMessage message = visibleMessage(call);
        UMSJSONArray tags = message.getHashtags();
        String tag = call.params.required("tag").trim().toLowerCase();
        if (tags == null || !tags.contains(tag)) {
            throw new UMSException(404, "the message has no tag " + tag);
        }
        message.removeHashtag(tag);
        return updated(message);
    }

    /** The text of the sender's own attachment whose ID (the body url) is "url". */
    private Object updateAttachment(Commands.Call call) {
        UMSMessage message = visibleMessage(call);
        if (!call.uid.equals(message.getFrom())) {
            throw new UMSException(403, "only the sender can change an attachment");
        }
        String url = call.params.required("url");
        for (Attachment attachment : message.getAttachments() == null ? new ArrayList<Attachment>() : message.getAttachments()) {
            if (url.equals(attachment.getAttachmentID())) {
                attachment.setText(call.params.str("text"));
                return updated(message);
            }
        }
        throw new UMSException(404, "no attachment " + url);
    }

    // ---------------------------------------------------------------- groups

    /** The caller's own notification level for the group, on the caller's group list item. */
    private Object updateNotification(Commands.Call call) {
        UMSGroup group = state.memberGroup(call.params.required("gid"), call.uid);
        GroupConstants.GroupNotificationType type = GroupConstants.GroupNotificationType.valueOf(call.params.integer("type", -1));
        if (type == null) {
            throw new UMSException(400, "unknown notification type: " + call.params.str("type"));
        }
        state.changeObject(FolderID.groupListFolderID(call.uid), SyncOperation.UPDATE_ITEM, group.getObjectID(),
                UMSJSONObject.newObject().append(GroupConstants.GROUP_NOTIFICATION_TYPE, type.getNumber()), null);
        return Boolean.TRUE;
    }

    /** The settings of the group's type given as parameters are merged into its settings; creator and admins only. */
    private Object updateSetting(Commands.Call call) {
        UMSGroup group = state.memberGroup(call.params.required("gid"), call.uid);
        if (state.role(group, call.uid) < GroupUser.Role.ADMIN.getNumber()) {
            throw new UMSException(403, "only the creator and admins can change the settings");
        }
        for (String key : GroupConstants.getGroupSettings(group.getType()).keySet()) {
            if (call.params.str(key) != null) group.getSettings().put(key, call.params.str(key));
        }
        state.groupChanged(group);
        return group;
    }
}
