// Server replacement for this project's tests and start: search.data (protocol.md 2.5) over the
// messages the caller can see (text, sender, target, mentions, attachments by type and content
// type) and the team's public groups, a page at a time.
package com.belreria.testserver;

import com.dorviren.core.UMSContentType;
import com.dorviren.core.UMSException;
import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.AttachmentType;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.message.UMSConvType;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.packages.UMSSearchResult;
import com.dorviren.core.sync.SyncObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class SearchCommands {

    private final ServerState state;

    SearchCommands(ServerState state) {
        this.state = state;
    }

    void register(Map<String, Commands.Command> handlers) {
        handlers.put("search.data", this::search);
    }

    /**
     * objectType "message" or "group"; key (comma-separated terms, all must match); filter and sort
     * as JSON object text; page (from 0) of count results. Without a key or a filter nothing matches.
     */
    private Object search(Commands.Call call) {
        Commands.Params p = call.params;
        String objectType = p.required("objectType");
        List<String> terms = new ArrayList<String>();
        for (String term : p.str("key") == null ? new String[0] : p.str("key").split(",")) {
            if (!term.trim().isEmpty()) terms.add(term.trim().toLowerCase());
        }
        UMSJSONObject filter = p.object("filter");
        if (filter == null) filter = new UMSJSONObject();
        List<SyncObject<?>> hits = new ArrayList<SyncObject<?>>();
        if (!"message".equals(objectType) && !"group".equals(objectType)) {
            throw new UMSException(400, "unknown objectType: " + objectType);
        } else if (!terms.isEmpty() || !filter.isEmpty()) {
            if ("message".equals(objectType)) {
                for (UMSMessage message : state.messages.values()) {
                    if (visible(message, call.uid) && matches(message, terms, filter, call.uid)) hits.add(message);
                }
            } else {
                String teamID = state.users.get(call.uid).getTeamID();
                for (UMSGroup group : state.groups.values()) {
                    if (group.getType() == UMSGroup.GroupType.PUBLIC && !group.isDelete() && teamID.equals(group.getTeamID())
                            && contains(group.getName(), terms)) hits.add(group);
                }
            }
        }
        sort(hits, p.object("sort"));

        int page = Math.max(p.integer("page", 0), 0);
        int count = Math.max(p.integer("count", 20), 1);
        int from = Math.min(page * count, hits.size());
        int to = Math.min(from + count, hits.size());
        UMSJSONArray found = new UMSJSONArray();
        for (SyncObject<?> hit : hits.subList(from, to)) {
            found.add(hit.toJSONObject());
        }
        UMSSearchResult result = new UMSSearchResult(hits.size(), to < hits.size() ? page + 1 : -1);
        if ("message".equals(objectType)) {
            result.setMessageResult(found);
        } else {
            result.setGroupResult(found);
        }
        return result;
    }

    /** A direct message of the user, or a message of a group the user is in. */
    private boolean visible(UMSMessage message, String uid) {
        if (message.isDelete()) return false;
        if (message.getConvType() == UMSConvType.DIRECT) return uid.equals(message.getFrom()) || uid.equals(message.getTo());
        Map<String, Integer> groupMembers = state.members.get(message.getTo());
        return groupMembers != null && groupMembers.containsKey(uid);
    }

    /**
     * Terms are looked for in the text and in the attachments' text and file names. Filters: from
     * (uid), to (uid or gid), messagetype "mention" (the user is in the mentions attribute or
     * tagged as {@code <@uid|name>} in the text), attachmenttype (an attachment of that type) and
     * contentType (a file attachment of a compatible type, e.g. image/*).
     */
    private static boolean matches(UMSMessage message, List<String> terms, UMSJSONObject filter, String uid) {
        StringBuilder text = new StringBuilder(String.valueOf(message.getText()));
        List<Attachment> attachments = message.getAttachments() == null ? new ArrayList<Attachment>() : message.getAttachments();
        for (Attachment attachment : attachments) {
            text.append('\n').append(attachment.getText());
            if (attachment.getBody() instanceof FileAttachmentBody) {
                text.append('\n').append(((FileAttachmentBody) attachment.getBody()).getFilename());
            }
        }
        if (!contains(text.toString(), terms)) return false;
        for (String key : filter.keySet()) {
            String value = filter.getValueAsString(key);
            boolean match = false;
            if (key.equals("from")) {
                match = value.equals(message.getFrom());
            } else if (key.equals("to")) {
                match = value.equals(message.getTo());
            } else if (key.equals("messagetype")) {
                UMSJSONArray mentions = message.getMentions();
                match = value.equalsIgnoreCase("mention") && (mentions != null && mentions.contains(uid)
                        || String.valueOf(message.getText()).contains("<@" + uid + "|")
                        || String.valueOf(message.getText()).contains("<@" + uid + ">"));
            } else if (key.equals("attachmenttype") || key.equals("contentType")) {
                for (Attachment attachment : attachments) {
                    if (key.equals("attachmenttype")) {
                        match |= attachment.getType() != null && attachment.getType().name().equalsIgnoreCase(value);
                    } else if (attachment.getType() == AttachmentType.FILE && attachment.getBody() instanceof FileAttachmentBody) {
                        UMSContentType wanted = UMSContentType.valueOf(value);
                        match |= wanted != null && wanted.isCompatible(((FileAttachmentBody) attachment.getBody()).getContentType());
                    }
                }
            } else {
                throw new UMSException(400, "unknown filter: " + key);
            }
            if (!match) return false;
        }
        return true;
    }

    private static boolean contains(String text, List<String> terms) {
        for (String term : terms) {
            if (text == null || !text.toLowerCase().contains(term)) return false;
        }
        return true;
    }

    /** Sorts by the fields of the sort object in turn ("asc" or "desc"), on the objects' JSON values. */
    private static void sort(List<SyncObject<?>> hits, final UMSJSONObject sort) {
        if (sort == null) return;
        Collections.sort(hits, new Comparator<SyncObject<?>>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(SyncObject<?> a, SyncObject<?> b) {
                for (String field : sort.keySet()) {
                    Comparable x = (Comparable) a.toJSONObject().get(field);
                    Comparable y = (Comparable) b.toJSONObject().get(field);
                    int order = x == null || y == null ? 0 : x.compareTo(y);
                    if (order != 0) return "desc".equalsIgnoreCase(sort.getValueAsString(field)) ? -order : order;
                }
                return 0;
            }
        });
    }
}
